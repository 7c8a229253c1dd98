/*
 * A value object with setters for eight payment fields and no getters; equals and hashCode both
 * use all eight, so two instances can be matched through a HashMap or HashSet. Setting a field
 * after an instance is stored in such a collection changes its hash, so fill every field before
 * storing it.
 */
package za.co.sb.payments.client.model;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

/**
 * The values that make two payments the same payment for the duplicate check of
 * PaymentInstructionUtil: equal when every value is equal.
 */
public class PaymentInstructionParams {

	private String orderingAccountNumber;
	private String beneficiaryAccountNo;
	/**
	 * The flags start as FALSE, so an unset flag equals an explicit FALSE but not a null passed to
	 * setIban or setCdi.
	 */
	private Boolean iban = Boolean.FALSE;
	private Boolean cdi = Boolean.FALSE;
	private BigDecimal amount;
	private String currency;
	private BigDecimal beneficiaryTransAmount;
	private Date valueDate;

	public void setOrderingAccountNumber(String orderingAccountNumber) {
		this.orderingAccountNumber = orderingAccountNumber;
	}

	public void setBeneficiaryAccountNo(String beneficiaryAccountNo) {
		this.beneficiaryAccountNo = beneficiaryAccountNo;
	}

	public void setIban(Boolean iban) {
		this.iban = iban;
	}

	public void setCdi(Boolean cdi) {
		this.cdi = cdi;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setBeneficiaryTransAmount(BigDecimal beneficiaryTransAmount) {
		this.beneficiaryTransAmount = beneficiaryTransAmount;
	}

	public void setValueDate(Date valueDate) {
		this.valueDate = valueDate;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof PaymentInstructionParams)) {
			return false;
		}
		PaymentInstructionParams that = (PaymentInstructionParams) other;
		// Objects.equals treats two nulls as equal. BigDecimal.equals compares scale too, so
		// amounts 10.0 and 10.00 do not match, and Date compares to the millisecond.
		return Objects.equals(orderingAccountNumber, that.orderingAccountNumber)
				&& Objects.equals(beneficiaryAccountNo, that.beneficiaryAccountNo) && Objects.equals(iban, that.iban)
				&& Objects.equals(cdi, that.cdi) && Objects.equals(amount, that.amount)
				&& Objects.equals(currency, that.currency)
				&& Objects.equals(beneficiaryTransAmount, that.beneficiaryTransAmount)
				&& Objects.equals(valueDate, that.valueDate);
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields equals compares, keeping equal objects in the same hash
		// bucket.
		return Objects.hash(orderingAccountNumber, beneficiaryAccountNo, iban, cdi, amount, currency,
				beneficiaryTransAmount, valueDate);
	}
}

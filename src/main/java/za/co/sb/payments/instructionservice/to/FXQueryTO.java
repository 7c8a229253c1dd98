/*
 * Holds the inputs of an FX query as a mutable bean: a debit/credit indicator, an international
 * bank code, and a currency code with an amount for each of the originating and target sides. Each
 * field starts null. It is only read or replaced whole through its getter and setter, with no
 * check on codes or amounts. The two Data methods pass this bean to TransferObjectUtil for
 * conversion to and from the Data model.
 */
package za.co.sb.payments.instructionservice.to;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class FXQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String debitCreditIndicator;

	private String internationalBankCode;

	/**
	 * A BigDecimal, whereas the target amount below is kept as text, so comparing or converting
	 * between the two sides needs a parse first.
	 */
	private BigDecimal originatingCurrencyAmount;

	private String originatingCurrencyCode;

	private String targetCurrencyAmount;

	private String targetCurrencyCode;

	public String getDebitCreditIndicator() {
		return debitCreditIndicator;
	}

	public void setDebitCreditIndicator(String debitCreditIndicator) {
		this.debitCreditIndicator = debitCreditIndicator;
	}

	public String getInternationalBankCode() {
		return internationalBankCode;
	}

	public void setInternationalBankCode(String internationalBankCode) {
		this.internationalBankCode = internationalBankCode;
	}

	public BigDecimal getOriginatingCurrencyAmount() {
		return originatingCurrencyAmount;
	}

	public void setOriginatingCurrencyAmount(BigDecimal originatingCurrencyAmount) {
		this.originatingCurrencyAmount = originatingCurrencyAmount;
	}

	public String getOriginatingCurrencyCode() {
		return originatingCurrencyCode;
	}

	public void setOriginatingCurrencyCode(String originatingCurrencyCode) {
		this.originatingCurrencyCode = originatingCurrencyCode;
	}

	public String getTargetCurrencyAmount() {
		return targetCurrencyAmount;
	}

	public void setTargetCurrencyAmount(String targetCurrencyAmount) {
		this.targetCurrencyAmount = targetCurrencyAmount;
	}

	public String getTargetCurrencyCode() {
		return targetCurrencyCode;
	}

	public void setTargetCurrencyCode(String targetCurrencyCode) {
		this.targetCurrencyCode = targetCurrencyCode;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

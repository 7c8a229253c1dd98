/*
 * Describes both sides of a payment for compliance purposes. The credit and debit accounts each
 * carry a currency, number, type and residence. The object also holds the debit BIC, destination
 * country, payment type, source of funds, transfer currency and three indicators. The accessors
 * only store and return values, and Data conversion goes through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ComplianceRequestTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The credit fields mirror the debit fields below, except that only the debit side has a BIC.
	 * Code that fills both sides must not expect a credit BIC.
	 */
	private String creditAccountCurrency;

	private String creditAccountNumber;

	private String creditAccountType;

	private String creditResidence;

	private String debitAccountBic;

	private String debitAccountCurrency;

	private String debitAccountNumber;

	private String debitAccountType;

	private String debitResidence;

	private String destinationCountry;

	/**
	 * A text indicator, unlike the two boolean indicators that follow. It can be null, whereas
	 * those two default to false.
	 */
	private String interAccountCustomerIndicator;

	/**
	 * Primitive boolean that defaults to false. Its getter is named getInterCustomerIndicator
	 * rather than isInterCustomerIndicator. JavaBean naming accepts either form for a boolean, but
	 * callers compiled against this name would break if it changed.
	 */
	private boolean interCustomerIndicator;

	/**
	 * Also a primitive that defaults to false; it is read through isOnUsIndicator, so a request
	 * that was never set reports false.
	 */
	private boolean onUsIndicator;

	/**
	 * Free-text fields; paymentType and sourceOfFunds are stored exactly as passed, with no
	 * validation.
	 */
	private String paymentType;

	private String sourceOfFunds;

	private String transferCurrency;

	public String getCreditAccountCurrency() {
		return creditAccountCurrency;
	}

	public void setCreditAccountCurrency(String creditAccountCurrency) {
		this.creditAccountCurrency = creditAccountCurrency;
	}

	public String getCreditAccountNumber() {
		return creditAccountNumber;
	}

	public void setCreditAccountNumber(String creditAccountNumber) {
		this.creditAccountNumber = creditAccountNumber;
	}

	public String getCreditAccountType() {
		return creditAccountType;
	}

	public void setCreditAccountType(String creditAccountType) {
		this.creditAccountType = creditAccountType;
	}

	public String getCreditResidence() {
		return creditResidence;
	}

	public void setCreditResidence(String creditResidence) {
		this.creditResidence = creditResidence;
	}

	public String getDebitAccountBic() {
		return debitAccountBic;
	}

	public void setDebitAccountBic(String debitAccountBic) {
		this.debitAccountBic = debitAccountBic;
	}

	public String getDebitAccountCurrency() {
		return debitAccountCurrency;
	}

	public void setDebitAccountCurrency(String debitAccountCurrency) {
		this.debitAccountCurrency = debitAccountCurrency;
	}

	public String getDebitAccountNumber() {
		return debitAccountNumber;
	}

	public void setDebitAccountNumber(String debitAccountNumber) {
		this.debitAccountNumber = debitAccountNumber;
	}

	public String getDebitAccountType() {
		return debitAccountType;
	}

	public void setDebitAccountType(String debitAccountType) {
		this.debitAccountType = debitAccountType;
	}

	public String getDebitResidence() {
		return debitResidence;
	}

	public void setDebitResidence(String debitResidence) {
		this.debitResidence = debitResidence;
	}

	public String getDestinationCountry() {
		return destinationCountry;
	}

	public void setDestinationCountry(String destinationCountry) {
		this.destinationCountry = destinationCountry;
	}

	public String getInterAccountCustomerIndicator() {
		return interAccountCustomerIndicator;
	}

	public void setInterAccountCustomerIndicator(String interAccountCustomerIndicator) {
		this.interAccountCustomerIndicator = interAccountCustomerIndicator;
	}

	public boolean getInterCustomerIndicator() {
		return interCustomerIndicator;
	}

	public void setInterCustomerIndicator(boolean interCustomerIndicator) {
		this.interCustomerIndicator = interCustomerIndicator;
	}

	public boolean isOnUsIndicator() {
		return onUsIndicator;
	}

	public void setOnUsIndicator(boolean onUsIndicator) {
		this.onUsIndicator = onUsIndicator;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getSourceOfFunds() {
		return sourceOfFunds;
	}

	public void setSourceOfFunds(String sourceOfFunds) {
		this.sourceOfFunds = sourceOfFunds;
	}

	public String getTransferCurrency() {
		return transferCurrency;
	}

	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}

	/**
	 * Delegates entirely to TransferObjectUtil; no field is transformed before or after the call.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Holds one transaction as text for export: accounts, amount, currency, dates, identifiers and
 * statuses, all as Strings with no parsing or checks. PaymentTransactionExportListTO groups these
 * rows into one list.
 */
package za.co.sb.payments.common.to.instruction;

import za.co.sb.core.to.TransferObject;

public class TransactionExportTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	/**
	 * Text rather than BigDecimal, so it carries whatever formatting its producer chose and must
	 * be parsed before summing.
	 */
	private String amount;

	private String batchId;

	private String beneficiaryName;

	/**
	 * Separate from the list-level bic of PaymentTransactionExportListTO; nothing keeps the two
	 * equal.
	 */
	private String bic;

	private String clientStatus;

	private String currency;

	private String debitAccNo;

	private String instructionId;

	/**
	 * Text here, whereas TransactionCRUDTO holds the transaction id as a Long; converting between
	 * them is up to the caller, and a non-numeric id cannot be converted.
	 */
	private String transactionId;

	private String transactionType;

	/**
	 * Kept as text; its date format is whatever the producer wrote.
	 */
	private String valueDate;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getClientStatus() {
		return clientStatus;
	}

	public void setClientStatus(String clientStatus) {
		this.clientStatus = clientStatus;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getDebitAccNo() {
		return debitAccNo;
	}

	public void setDebitAccNo(String debitAccNo) {
		this.debitAccNo = debitAccNo;
	}

	public String getInstructionId() {
		return instructionId;
	}

	public void setInstructionId(String instructionId) {
		this.instructionId = instructionId;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getValueDate() {
		return valueDate;
	}

	public void setValueDate(String valueDate) {
		this.valueDate = valueDate;
	}
}

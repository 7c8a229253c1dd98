/*
 * Presents one transaction as a row in which nearly every scalar is a String, including the
 * amount, all keys and the value date. Alongside these it holds a list of MonetaryAmountTO entries
 * and optional resident and non-resident BOP party objects. TransactionListTO collects these rows.
 * Accessors store and return values unchanged, and conversion to and from Data is delegated to
 * TransferObjectUtil. Moving values into the typed fields of TransactionCRUDTO or
 * TransactionQueryTO needs parsing by the caller.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.bopthirdpartyservice.to.NonResidentTO;
import za.co.sb.payments.bopthirdpartyservice.to.ResidentTO;

public class TransactionTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountName;

	private String accountNumber;

	private String accountOwnerName;

	private String accountServicingBank;

	/**
	 * Text, not a BigDecimal as in TransactionCRUDTO, so arithmetic or ordering needs parsing
	 * first. Compared as Strings, "9" sorts after "10".
	 */
	private String amount;

	private String bopInstructionKey;

	private String bopTransactionId;

	private String cdiNumber;

	private String currency;

	/**
	 * Keys here, including instructionGroupKey and transactionKey, are Strings. Turning one into a
	 * number with Long.parseLong throws NumberFormatException on null, empty or non-numeric text.
	 */
	private String entityKey;

	private String flow;

	/**
	 * A flag held as text, so its true or false form is whatever the caller supplies. Unlike the
	 * primitive booleans of TransactionCRUDTO, it can also be null.
	 */
	private String hideBenficiaryEnabled;

	private String iban;

	private String instructionGroupKey;

	private String instrumentTxTypeName;

	/**
	 * Stored by reference and null until set. This list is separate from the single amount String,
	 * and nothing keeps the two in step.
	 */
	private List<MonetaryAmountTO> monetaryAmount;

	/**
	 * nonResident and resident are independent, so both, either or neither may be set; nothing
	 * here enforces a choice.
	 */
	private NonResidentTO nonResident;

	private String reference;

	private String reportingQualifier;

	private ResidentTO resident;

	/**
	 * A single status text per row; TransactionListTO carries its status entries in a separate
	 * list.
	 */
	private String status;

	private String trackingReferenceNumber;

	private String transactionKey;

	private String transactionType;

	/**
	 * Text, while TransactionQueryTO filters on the long fields valueFromDate and valueToDate, so
	 * matching the two needs conversion by the caller.
	 */
	private String valueDate;

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getAccountOwnerName() {
		return accountOwnerName;
	}

	public void setAccountOwnerName(String accountOwnerName) {
		this.accountOwnerName = accountOwnerName;
	}

	public String getAccountServicingBank() {
		return accountServicingBank;
	}

	public void setAccountServicingBank(String accountServicingBank) {
		this.accountServicingBank = accountServicingBank;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBopInstructionKey() {
		return bopInstructionKey;
	}

	public void setBopInstructionKey(String bopInstructionKey) {
		this.bopInstructionKey = bopInstructionKey;
	}

	public String getBopTransactionId() {
		return bopTransactionId;
	}

	public void setBopTransactionId(String bopTransactionId) {
		this.bopTransactionId = bopTransactionId;
	}

	public String getCdiNumber() {
		return cdiNumber;
	}

	public void setCdiNumber(String cdiNumber) {
		this.cdiNumber = cdiNumber;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(String entityKey) {
		this.entityKey = entityKey;
	}

	public String getFlow() {
		return flow;
	}

	public void setFlow(String flow) {
		this.flow = flow;
	}

	public String getHideBenficiaryEnabled() {
		return hideBenficiaryEnabled;
	}

	public void setHideBenficiaryEnabled(String hideBenficiaryEnabled) {
		this.hideBenficiaryEnabled = hideBenficiaryEnabled;
	}

	public String getIban() {
		return iban;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public String getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(String instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public String getInstrumentTxTypeName() {
		return instrumentTxTypeName;
	}

	public void setInstrumentTxTypeName(String instrumentTxTypeName) {
		this.instrumentTxTypeName = instrumentTxTypeName;
	}

	public List<MonetaryAmountTO> getMonetaryAmount() {
		return monetaryAmount;
	}

	public void setMonetaryAmount(List<MonetaryAmountTO> monetaryAmount) {
		this.monetaryAmount = monetaryAmount;
	}

	public NonResidentTO getNonResident() {
		return nonResident;
	}

	public void setNonResident(NonResidentTO nonResident) {
		this.nonResident = nonResident;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getReportingQualifier() {
		return reportingQualifier;
	}

	public void setReportingQualifier(String reportingQualifier) {
		this.reportingQualifier = reportingQualifier;
	}

	public ResidentTO getResident() {
		return resident;
	}

	public void setResident(ResidentTO resident) {
		this.resident = resident;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTrackingReferenceNumber() {
		return trackingReferenceNumber;
	}

	public void setTrackingReferenceNumber(String trackingReferenceNumber) {
		this.trackingReferenceNumber = trackingReferenceNumber;
	}

	public String getTransactionKey() {
		return transactionKey;
	}

	public void setTransactionKey(String transactionKey) {
		this.transactionKey = transactionKey;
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

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns whatever TransferObjectUtil.beanFromData yields for this instance and data; use that
	 * result rather than assuming this object was filled.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

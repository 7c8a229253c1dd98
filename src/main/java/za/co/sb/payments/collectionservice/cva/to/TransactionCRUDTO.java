/*
 * Holds one collection transaction's full set of account, bank, mandate, amount and status values
 * as a bean of private fields, each with a plain getter and setter. It extends AbstractCRUDTO, and
 * its two conversion methods hand the whole bean to TransferObjectUtil. No method checks or
 * derives a value, so the caller decides which fields are filled. Fields left unset stay null,
 * because every field, including the numeric keys and dates, is an object type.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.math.BigDecimal;
import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TransactionCRUDTO extends AbstractCRUDTO {

	/**
	 * Fixed at 1. Java serialization therefore accepts streams written before fields were added or
	 * removed: a field missing from the stream comes back null, and an extra field in the stream
	 * is ignored.
	 */
	private static final long serialVersionUID = 1L;

	private String accountCurrency;

	/**
	 * A Long, so it may be null when the account has no key yet; unboxing it into a long without a
	 * check would throw.
	 */
	private Long accountKey;

	private String accountName;

	private String accountNumber;

	private String accountOwnerName;

	/**
	 * Held as a BigDecimal, so the amount keeps its exact decimal digits and scale, unlike the
	 * text amount kept on TransactionTO.
	 */
	private BigDecimal amount;

	/**
	 * A nested transfer object held by reference. The setter stores the caller's object and the
	 * getter returns that same object, so changes made through either one show in both.
	 */
	private AddressTO bankAddressTO;

	private String bankCode;

	private String branchSortCode;

	private String chargesPaidBy;

	private String countryCode;

	private String currency;

	private String debtorReference;

	private String description;

	private String destination;

	/**
	 * Kept as a Long, while responseDate is kept as text. Code that compares or orders the two
	 * dates must convert one of them first.
	 */
	private Long executionDate;

	private String iban;

	private String inFileStatus;

	private String instructionKey;

	private String internationalBankCode;

	/**
	 * Also held by reference. It is null unless a caller sets it.
	 */
	private IssueLogTO issueLogTO;

	private String mandateID;

	private String mandateReference;

	private String nib;

	private String nuit;

	private String responseDate;

	private String serviceLevel;

	private String shortName;

	private String status;

	private String statusCode;

	private String statusDesc;

	private String transactionId;

	private String transactionReference;

	public String getAccountCurrency() {
		return accountCurrency;
	}

	public void setAccountCurrency(String accountCurrency) {
		this.accountCurrency = accountCurrency;
	}

	public Long getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(Long accountKey) {
		this.accountKey = accountKey;
	}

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

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public AddressTO getBankAddressTO() {
		return bankAddressTO;
	}

	public void setBankAddressTO(AddressTO bankAddressTO) {
		this.bankAddressTO = bankAddressTO;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBranchSortCode() {
		return branchSortCode;
	}

	public void setBranchSortCode(String branchSortCode) {
		this.branchSortCode = branchSortCode;
	}

	public String getChargesPaidBy() {
		return chargesPaidBy;
	}

	public void setChargesPaidBy(String chargesPaidBy) {
		this.chargesPaidBy = chargesPaidBy;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getDebtorReference() {
		return debtorReference;
	}

	public void setDebtorReference(String debtorReference) {
		this.debtorReference = debtorReference;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getIban() {
		return iban;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public String getInFileStatus() {
		return inFileStatus;
	}

	public void setInFileStatus(String inFileStatus) {
		this.inFileStatus = inFileStatus;
	}

	public String getInstructionKey() {
		return instructionKey;
	}

	public void setInstructionKey(String instructionKey) {
		this.instructionKey = instructionKey;
	}

	public String getInternationalBankCode() {
		return internationalBankCode;
	}

	public void setInternationalBankCode(String internationalBankCode) {
		this.internationalBankCode = internationalBankCode;
	}

	public IssueLogTO getIssueLogTO() {
		return issueLogTO;
	}

	public void setIssueLogTO(IssueLogTO issueLogTO) {
		this.issueLogTO = issueLogTO;
	}

	public String getMandateID() {
		return mandateID;
	}

	public void setMandateID(String mandateID) {
		this.mandateID = mandateID;
	}

	public String getMandateReference() {
		return mandateReference;
	}

	public void setMandateReference(String mandateReference) {
		this.mandateReference = mandateReference;
	}

	public String getNib() {
		return nib;
	}

	public void setNib(String nib) {
		this.nib = nib;
	}

	public String getNuit() {
		return nuit;
	}

	public void setNuit(String nuit) {
		this.nuit = nuit;
	}

	public String getResponseDate() {
		return responseDate;
	}

	public void setResponseDate(String responseDate) {
		this.responseDate = responseDate;
	}

	public Long getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(Long executionDate) {
		this.executionDate = executionDate;
	}

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getTransactionReference() {
		return transactionReference;
	}

	public void setTransactionReference(String transactionReference) {
		this.transactionReference = transactionReference;
	}

	/**
	 * Conversion is delegated to TransferObjectUtil with this bean. The class adds no mapping of
	 * its own, so its fields and accessors are all it contributes.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Passes this instance and the data to TransferObjectUtil and returns whatever that call
	 * returns. It does not itself copy values into this object.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

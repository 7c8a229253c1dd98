/*
 * Holds one debtor record for create, update and delete work: account and bank details, two
 * addresses, several status fields, collection settings, a transaction limit, child lists such as
 * audit trails and mandates, and conversion to and from the framework's Data form. Each field
 * stands alone: no setter checks, copies or derives anything. Object and list fields stay null,
 * booleans false and whenModified zero until a caller sets them.
 */
package za.co.sb.payments.debtorservice.to;

import java.math.BigDecimal;
import java.util.List;
import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * One of five separate status strings, with authoriseStatus, customerStatus, endorseStatusCode
	 * and inFileStatus; setting one leaves the others unchanged.
	 */
	private String status;

	/**
	 * Independent of transactionLimitCurrency; the two are not kept in step.
	 */
	private String accountCurrency;

	private String accountNumber;

	private String accountType;

	private String accountTypeDesc;

	/**
	 * A primitive, so an unset value reads as false and cannot be told apart from an explicit
	 * false.
	 */
	private boolean accountValidationWarnings;

	/**
	 * The elements are this package's CounterPartyAuditTrailTO subtype, whose Data conversion is
	 * given the subtype rather than the beneficiary base class.
	 */
	private List<CounterPartyAuditTrailTO> auditTrails;

	private String authoriseStatus;

	/**
	 * The bank branch and counterparty addresses are separate AddressTO references; if both are
	 * set from one object, a later edit shows in both.
	 */
	private AddressTO bankBranchAddress;

	private String bankBranchName;

	/**
	 * bankCountryCode, bic, branchSortCode and internationalBankBicCode are separate strings; none
	 * is filled from another.
	 */
	private String bankCountryCode;

	private String bankGroupId;

	private String bic;

	private String branchSortCode;

	/**
	 * canAuthorise, hasDAPPermission and initiator are primitives that read false until set, so a
	 * record built without setting them reports all three as false.
	 */
	private boolean canAuthorise;

	private String classification;

	private List<DebtorCollectionHistoryTO> collectionHistory;

	/**
	 * collectionType, collectionTypeNames and linkedCollectionProfiles are set separately, so
	 * nothing here keeps the strings in line with the list.
	 */
	private String collectionType;

	private String collectionTypeNames;

	private AddressTO counterPartyAddress;

	private String counterPartyName;

	private String counterPartyReference;

	/**
	 * Holds a single string, not a list of records.
	 */
	private String counterPartyTransactionHistoryList;

	private String creditDebitIndicator;

	private String customerid;

	/**
	 * Held as a String, while entityKey is a Long and CounterPartyQueryTO takes a Long
	 * customerKey, so building that query from this record needs a parse, and a parse fails on
	 * non-numeric text.
	 */
	private String customerKey;

	private String customerName;

	private String customerStatus;

	/**
	 * Held apart from auditTrails; the two lists are filled independently.
	 */
	private List<DebtorUpdatedAudit> debtorUpdateAuditList;

	/**
	 * Plain text stored as given; no status change sets or clears it.
	 */
	private String declineReason;

	private String endorseStatusCode;

	/**
	 * A Long, so it is null until set, unlike the primitive whenModified.
	 */
	private Long entityKey;

	private String entityType;

	private String financialInstitutionName;

	private boolean hasDAPPermission;

	private String iban;

	private String inFileStatus;

	private boolean initiator;

	private String internationalBankBicCode;

	/**
	 * Stored as given; nothing here reads it together with overrideIssues or the warning flag.
	 */
	private IssueLogTO issueLogTO;

	/**
	 * CustomerPaymentProfileTO compares by name only, so contains and remove on this list match
	 * any profile with the same name, whatever its entity key.
	 */
	private List<CustomerPaymentProfileTO> linkedCollectionProfiles;

	/**
	 * Null until set, like the other child lists, so callers should check for null before looping.
	 */
	private List<DebtorMandateDetailsTO> mandateDetails;

	private String nib;

	private String nuit;

	private String originatingChannel;

	private boolean overrideIssues;

	private String referenceIDX;

	/**
	 * Kept as a BigDecimal, with its currency in transactionLimitCurrency. Compare limits with
	 * compareTo, because equals also weighs scale and treats 100.0 and 100.00 as different.
	 */
	private BigDecimal transactionLimit;

	/**
	 * A limit without a currency is allowed here; the two setters run independently.
	 */
	private String transactionLimitCurrency;

	/**
	 * A primitive long, so it is never null and reads zero until set.
	 */
	private long whenModified;

	public String getAccountCurrency() {
		return accountCurrency;
	}

	public void setAccountCurrency(String accountCurrency) {
		this.accountCurrency = accountCurrency;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getAccountTypeDesc() {
		return accountTypeDesc;
	}

	public void setAccountTypeDesc(String accountTypeDesc) {
		this.accountTypeDesc = accountTypeDesc;
	}

	public boolean isAccountValidationWarnings() {
		return accountValidationWarnings;
	}

	public void setAccountValidationWarnings(boolean accountValidationWarnings) {
		this.accountValidationWarnings = accountValidationWarnings;
	}

	public List<CounterPartyAuditTrailTO> getAuditTrails() {
		return auditTrails;
	}

	public void setAuditTrails(List<CounterPartyAuditTrailTO> auditTrails) {
		this.auditTrails = auditTrails;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public AddressTO getBankBranchAddress() {
		return bankBranchAddress;
	}

	public void setBankBranchAddress(AddressTO bankBranchAddress) {
		this.bankBranchAddress = bankBranchAddress;
	}

	public String getBankBranchName() {
		return bankBranchName;
	}

	public void setBankBranchName(String bankBranchName) {
		this.bankBranchName = bankBranchName;
	}

	public String getBankCountryCode() {
		return bankCountryCode;
	}

	public void setBankCountryCode(String bankCountryCode) {
		this.bankCountryCode = bankCountryCode;
	}

	public String getBankGroupId() {
		return bankGroupId;
	}

	public void setBankGroupId(String bankGroupId) {
		this.bankGroupId = bankGroupId;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getBranchSortCode() {
		return branchSortCode;
	}

	public void setBranchSortCode(String branchSortCode) {
		this.branchSortCode = branchSortCode;
	}

	public boolean isCanAuthorise() {
		return canAuthorise;
	}

	public void setCanAuthorise(boolean canAuthorise) {
		this.canAuthorise = canAuthorise;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public List<DebtorCollectionHistoryTO> getCollectionHistory() {
		return collectionHistory;
	}

	public void setCollectionHistory(List<DebtorCollectionHistoryTO> collectionHistory) {
		this.collectionHistory = collectionHistory;
	}

	public String getCollectionType() {
		return collectionType;
	}

	public void setCollectionType(String collectionType) {
		this.collectionType = collectionType;
	}

	public String getCollectionTypeNames() {
		return collectionTypeNames;
	}

	public void setCollectionTypeNames(String collectionTypeNames) {
		this.collectionTypeNames = collectionTypeNames;
	}

	public AddressTO getCounterPartyAddress() {
		return counterPartyAddress;
	}

	public void setCounterPartyAddress(AddressTO counterPartyAddress) {
		this.counterPartyAddress = counterPartyAddress;
	}

	public String getCounterPartyName() {
		return counterPartyName;
	}

	public void setCounterPartyName(String counterPartyName) {
		this.counterPartyName = counterPartyName;
	}

	public String getCounterPartyReference() {
		return counterPartyReference;
	}

	public void setCounterPartyReference(String counterPartyReference) {
		this.counterPartyReference = counterPartyReference;
	}

	public String getCounterPartyTransactionHistoryList() {
		return counterPartyTransactionHistoryList;
	}

	public void setCounterPartyTransactionHistoryList(String counterPartyTransactionHistoryList) {
		this.counterPartyTransactionHistoryList = counterPartyTransactionHistoryList;
	}

	public String getCreditDebitIndicator() {
		return creditDebitIndicator;
	}

	public void setCreditDebitIndicator(String creditDebitIndicator) {
		this.creditDebitIndicator = creditDebitIndicator;
	}

	public String getCustomerid() {
		return customerid;
	}

	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}

	public String getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(String customerKey) {
		this.customerKey = customerKey;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerStatus() {
		return customerStatus;
	}

	public void setCustomerStatus(String customerStatus) {
		this.customerStatus = customerStatus;
	}

	public List<DebtorUpdatedAudit> getDebtorUpdateAuditList() {
		return debtorUpdateAuditList;
	}

	public void setDebtorUpdateAuditList(List<DebtorUpdatedAudit> debtorUpdateAuditList) {
		this.debtorUpdateAuditList = debtorUpdateAuditList;
	}

	public String getDeclineReason() {
		return declineReason;
	}

	public void setDeclineReason(String declineReason) {
		this.declineReason = declineReason;
	}

	public String getEndorseStatusCode() {
		return endorseStatusCode;
	}

	public void setEndorseStatusCode(String endorseStatusCode) {
		this.endorseStatusCode = endorseStatusCode;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getFinancialInstitutionName() {
		return financialInstitutionName;
	}

	public void setFinancialInstitutionName(String financialInstitutionName) {
		this.financialInstitutionName = financialInstitutionName;
	}

	public boolean isHasDAPPermission() {
		return hasDAPPermission;
	}

	public void setHasDAPPermission(boolean hasDAPPermission) {
		this.hasDAPPermission = hasDAPPermission;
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

	public boolean isInitiator() {
		return initiator;
	}

	public void setInitiator(boolean initiator) {
		this.initiator = initiator;
	}

	public String getInternationalBankBicCode() {
		return internationalBankBicCode;
	}

	public void setInternationalBankBicCode(String internationalBankBicCode) {
		this.internationalBankBicCode = internationalBankBicCode;
	}

	public IssueLogTO getIssueLogTO() {
		return issueLogTO;
	}

	public void setIssueLogTO(IssueLogTO issueLogTO) {
		this.issueLogTO = issueLogTO;
	}

	public List<CustomerPaymentProfileTO> getLinkedCollectionProfiles() {
		return linkedCollectionProfiles;
	}

	public void setLinkedCollectionProfiles(List<CustomerPaymentProfileTO> linkedCollectionProfiles) {
		this.linkedCollectionProfiles = linkedCollectionProfiles;
	}

	public List<DebtorMandateDetailsTO> getMandateDetails() {
		return mandateDetails;
	}

	public void setMandateDetails(List<DebtorMandateDetailsTO> mandateDetails) {
		this.mandateDetails = mandateDetails;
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

	public String getOriginatingChannel() {
		return originatingChannel;
	}

	public void setOriginatingChannel(String originatingChannel) {
		this.originatingChannel = originatingChannel;
	}

	/**
	 * Read through getOverrideIssues rather than an is-prefixed name like the other booleans, so
	 * code that reads it must call this name.
	 */
	public boolean getOverrideIssues() {
		return overrideIssues;
	}

	public void setOverrideIssues(boolean overrideIssues) {
		this.overrideIssues = overrideIssues;
	}

	public String getReferenceIDX() {
		return referenceIDX;
	}

	public void setReferenceIDX(String referenceIDX) {
		this.referenceIDX = referenceIDX;
	}

	public BigDecimal getTransactionLimit() {
		return transactionLimit;
	}

	public void setTransactionLimit(BigDecimal transactionLimit) {
		this.transactionLimit = transactionLimit;
	}

	public String getTransactionLimitCurrency() {
		return transactionLimitCurrency;
	}

	public void setTransactionLimitCurrency(String transactionLimitCurrency) {
		this.transactionLimitCurrency = transactionLimitCurrency;
	}

	public long getWhenModified() {
		return whenModified;
	}

	public void setWhenModified(long whenModified) {
		this.whenModified = whenModified;
	}

	/**
	 * Hands this record to TransferObjectUtil for conversion to Data.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Builds a record from Data through TransferObjectUtil, passing this instance; use the
	 * returned object.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}

	/**
	 * The status accessors sit after the conversion methods, though status is the first field
	 * declared.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

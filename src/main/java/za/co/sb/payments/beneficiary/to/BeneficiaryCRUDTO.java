/*
 * Holds one beneficiary record as bean properties: account and bank fields, the counterparty's
 * name, address and identity, corresponding and intermediary bank fields, and a transaction limit.
 * It also holds nested alert, additional-reference, audit-trail, history and payment-profile
 * collections. Every setter stores the given reference and every getter returns it, so nested
 * lists and transfer objects are shared with the caller, not copied. Object fields start null and
 * the primitive boolean flags start false, so an unset flag reads the same as one set to false.
 * The record converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.beneficiary.to;

import java.math.BigDecimal;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BeneficiaryCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String accountCurrency;

	private String accountGroup;

	/**
	 * Also a field of BeneficiaryDetailPerfTO and a filter in BeneficiaryQueryTO, all as Strings,
	 * so leading zeros are kept exactly as given.
	 */
	private String accountNumber;

	private String accountType;

	/**
	 * Held as text although the record also has primitive boolean flags. No check here limits its
	 * values, and it may be null.
	 */
	private String accountTypeCheckReq;

	private String accountTypeDesc;

	/**
	 * Primitive, so it reads false until set. The reader isAccountValidationWarnings gives the
	 * JavaBeans property name accountValidationWarnings.
	 */
	private boolean accountValidationWarnings;

	/**
	 * Starts null, so a caller must create and set an AlertDetailsListTO before calling
	 * addPayAlertDetails on it. Entries added through the returned instance show up in this
	 * record.
	 */
	private AlertDetailsListTO alertDetailsListTO;

	/**
	 * Text, not boolean, so unlike the primitive flags it can be null, and its values are not
	 * limited here.
	 */
	private String allowDirectAccountFlag;

	/**
	 * Null until set and kept by reference, like the other lists here.
	 */
	private List<CounterPartyAuditTrailTO> auditTrails;

	private String authoriseStatus;

	/**
	 * This field and counterPartyAddress are separate references. Setting one AddressTO instance
	 * on both makes a change through either visible in both.
	 */
	private AddressTO bankBranchAddress;

	private String bankBranchName;

	private String bankCountryCode;

	private String bankGroupId;

	/**
	 * Starts null. The list object's incrementList creates its inner list on first use, but this
	 * field itself must be set before that can be called.
	 */
	private BeneficiaryAdditionalReferenceListTO beneficiaryAdditionalReferenceListTO;

	private String bic;

	private String billerBic;

	private String billerConcatenatedReference;

	private String branchSortCode;

	/**
	 * Primitive and read through isCanAuthorise, so the JavaBeans property name is canAuthorise
	 * and an unset value is false.
	 */
	private boolean canAuthorise;

	private String cdiName;

	private String cdiNumber;

	private String classification;

	private String correspondingBankBicCode;

	private String correspondingBankName;

	private String correspondingBankTownName;

	private AddressTO counterPartyAddress;

	private String counterPartyName;

	private String counterPartyReference;

	/**
	 * Null until set. The setter keeps the caller's list itself, so a later clear by the caller
	 * empties this record's history too.
	 */
	private List<BeneficiaryTransactionHistoryTO> counterPartyTransactionHistoryList;

	private String creditDebitIndicator;

	/**
	 * Long, so an unset key is null, and unboxing it into a long without a check throws
	 * NullPointerException. BeneficiaryQueryTO holds customerKey with the same type.
	 */
	private Long customerKey;

	private String customerName;

	private String declineReason;

	private String endorseStatusCode;

	private String entityCategory;

	/**
	 * Long here and in most transfer objects of this package, but a String in
	 * BeneficiaryAdditionalReferenceTO, so keys moved between those need conversion.
	 */
	private Long entityKey;

	private String entityName;

	private String entityType;

	private String financialInstitutionName;

	private String gender;

	/**
	 * The reader isHasDAPPermission gives the JavaBeans property name hasDAPPermission. An unset
	 * value reads false.
	 */
	private boolean hasDAPPermission;

	private String iban;

	private String identificationNumber;

	private String identificationType;

	/**
	 * Read through getIgnoreCDIBenRefWarnings rather than an is method. JavaBeans also accepts get
	 * for a boolean, so the property is still ignoreCDIBenRefWarnings.
	 */
	private boolean ignoreCDIBenRefWarnings;

	private boolean initiator;

	private String intermediaryBankBicCode;

	private String intermediaryBankName;

	private String intermediaryBankTownName;

	private String internationalBankBicCode;

	/**
	 * A plain list kept apart from paymentProfileListTO. Nothing here keeps the two in step, and
	 * either can be null on its own.
	 */
	private List<CustomerPaymentProfileTO> linkedPaymentProfiles;

	/**
	 * A Long while most codes here are Strings, so a category that arrives as text must be parsed
	 * before it is set. Null means unset.
	 */
	private Long msgCategory;

	private String nationality;

	private String originatingChannel;

	/**
	 * Read through getOverrideIssues. Like the other get-style boolean readers here, it still
	 * yields a boolean property named after the field.
	 */
	private boolean overrideIssues;

	private String passportCountry;

	private boolean payAlertFapEnabled;

	/**
	 * Starts null and is shared by reference with whoever sets it.
	 */
	private PaymentProfileListTO paymentProfileListTO;

	/**
	 * Also present under the same name and type in BeneficiaryDetailPerfTO and BeneficiaryQueryTO.
	 */
	private String referenceIDX;

	private String secondReference;

	private boolean serviceLevelMobile;

	private String supportText;

	private String surname;

	/**
	 * BigDecimal equals also compares scale, so 100.0 and 100.00 are not equal although compareTo
	 * returns 0; compare limits with compareTo. The currency sits apart in
	 * transactionLimitCurrency, and nothing here ties the two together.
	 */
	private BigDecimal transactionLimit;

	private String transactionLimitCurrency;

	/**
	 * Text here but a java.util.Date in AlertDetailsTO, so moving a timestamp between them needs a
	 * conversion. As text it orders lexically, not by time, unless its format is fixed-width.
	 */
	private String whenModified;

	/**
	 * fileData and fileType are both plain text. Nothing here checks that one matches the other or
	 * limits the size of fileData.
	 */
	private String fileData;

	private String fileType;

	/**
	 * Primitive like payAlertFapEnabled, so both read false when never set. Each is a separate
	 * field, and neither setter changes the other.
	 */
	private boolean payAlertAllowed;

	public String getAccountCurrency() {
		return accountCurrency;
	}

	public void setAccountCurrency(String accountCurrency) {
		this.accountCurrency = accountCurrency;
	}

	public String getAccountGroup() {
		return accountGroup;
	}

	public void setAccountGroup(String accountGroup) {
		this.accountGroup = accountGroup;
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

	public String getAccountTypeCheckReq() {
		return accountTypeCheckReq;
	}

	public void setAccountTypeCheckReq(String accountTypeCheckReq) {
		this.accountTypeCheckReq = accountTypeCheckReq;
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

	public AlertDetailsListTO getAlertDetailsListTO() {
		return alertDetailsListTO;
	}

	/**
	 * Stores the given instance itself, so later additions through the caller's reference reach
	 * this record.
	 */
	public void setAlertDetailsListTO(AlertDetailsListTO alertDetailsListTO) {
		this.alertDetailsListTO = alertDetailsListTO;
	}

	public String getAllowDirectAccountFlag() {
		return allowDirectAccountFlag;
	}

	public void setAllowDirectAccountFlag(String allowDirectAccountFlag) {
		this.allowDirectAccountFlag = allowDirectAccountFlag;
	}

	public List<CounterPartyAuditTrailTO> getAuditTrails() {
		return auditTrails;
	}

	/**
	 * Keeps the caller's list rather than copying it. If an unmodifiable list is passed, later
	 * adds through getAuditTrails throw UnsupportedOperationException.
	 */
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

	public BeneficiaryAdditionalReferenceListTO getBeneficiaryAdditionalReferenceListTO() {
		return beneficiaryAdditionalReferenceListTO;
	}

	public void setBeneficiaryAdditionalReferenceListTO(BeneficiaryAdditionalReferenceListTO beneficiaryAdditionalReferenceListTO) {
		this.beneficiaryAdditionalReferenceListTO = beneficiaryAdditionalReferenceListTO;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getBillerBic() {
		return billerBic;
	}

	public void setBillerBic(String billerBic) {
		this.billerBic = billerBic;
	}

	public String getBillerConcatenatedReference() {
		return billerConcatenatedReference;
	}

	public void setBillerConcatenatedReference(String billerConcatenatedReference) {
		this.billerConcatenatedReference = billerConcatenatedReference;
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

	public String getCdiName() {
		return cdiName;
	}

	public void setCdiName(String cdiName) {
		this.cdiName = cdiName;
	}

	public String getCdiNumber() {
		return cdiNumber;
	}

	public void setCdiNumber(String cdiNumber) {
		this.cdiNumber = cdiNumber;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public String getCorrespondingBankBicCode() {
		return correspondingBankBicCode;
	}

	public void setCorrespondingBankBicCode(String correspondingBankBicCode) {
		this.correspondingBankBicCode = correspondingBankBicCode;
	}

	public String getCorrespondingBankName() {
		return correspondingBankName;
	}

	public void setCorrespondingBankName(String correspondingBankName) {
		this.correspondingBankName = correspondingBankName;
	}

	public String getCorrespondingBankTownName() {
		return correspondingBankTownName;
	}

	public void setCorrespondingBankTownName(String correspondingBankTownName) {
		this.correspondingBankTownName = correspondingBankTownName;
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

	public List<BeneficiaryTransactionHistoryTO> getCounterPartyTransactionHistoryList() {
		return counterPartyTransactionHistoryList;
	}

	public void setCounterPartyTransactionHistoryList(List<BeneficiaryTransactionHistoryTO> counterPartyTransactionHistoryList) {
		this.counterPartyTransactionHistoryList = counterPartyTransactionHistoryList;
	}

	public String getCreditDebitIndicator() {
		return creditDebitIndicator;
	}

	public void setCreditDebitIndicator(String creditDebitIndicator) {
		this.creditDebitIndicator = creditDebitIndicator;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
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

	public String getEntityCategory() {
		return entityCategory;
	}

	public void setEntityCategory(String entityCategory) {
		this.entityCategory = entityCategory;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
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

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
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

	public String getIdentificationNumber() {
		return identificationNumber;
	}

	public void setIdentificationNumber(String identificationNumber) {
		this.identificationNumber = identificationNumber;
	}

	public String getIdentificationType() {
		return identificationType;
	}

	public void setIdentificationType(String identificationType) {
		this.identificationType = identificationType;
	}

	public boolean getIgnoreCDIBenRefWarnings() {
		return ignoreCDIBenRefWarnings;
	}

	public void setIgnoreCDIBenRefWarnings(boolean ignoreCDIBenRefWarnings) {
		this.ignoreCDIBenRefWarnings = ignoreCDIBenRefWarnings;
	}

	public boolean isInitiator() {
		return initiator;
	}

	public void setInitiator(boolean initiator) {
		this.initiator = initiator;
	}

	public String getIntermediaryBankBicCode() {
		return intermediaryBankBicCode;
	}

	public void setIntermediaryBankBicCode(String intermediaryBankBicCode) {
		this.intermediaryBankBicCode = intermediaryBankBicCode;
	}

	public String getIntermediaryBankName() {
		return intermediaryBankName;
	}

	public void setIntermediaryBankName(String intermediaryBankName) {
		this.intermediaryBankName = intermediaryBankName;
	}

	public String getIntermediaryBankTownName() {
		return intermediaryBankTownName;
	}

	public void setIntermediaryBankTownName(String intermediaryBankTownName) {
		this.intermediaryBankTownName = intermediaryBankTownName;
	}

	public String getInternationalBankBicCode() {
		return internationalBankBicCode;
	}

	public void setInternationalBankBicCode(String internationalBankBicCode) {
		this.internationalBankBicCode = internationalBankBicCode;
	}

	public List<CustomerPaymentProfileTO> getLinkedPaymentProfiles() {
		return linkedPaymentProfiles;
	}

	/**
	 * Keeps the caller's list by reference. A null argument clears the field.
	 */
	public void setLinkedPaymentProfiles(List<CustomerPaymentProfileTO> linkedPaymentProfiles) {
		this.linkedPaymentProfiles = linkedPaymentProfiles;
	}

	public Long getMsgCategory() {
		return msgCategory;
	}

	public void setMsgCategory(Long msgCategory) {
		this.msgCategory = msgCategory;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getOriginatingChannel() {
		return originatingChannel;
	}

	public void setOriginatingChannel(String originatingChannel) {
		this.originatingChannel = originatingChannel;
	}

	public boolean getOverrideIssues() {
		return overrideIssues;
	}

	public void setOverrideIssues(boolean overrideIssues) {
		this.overrideIssues = overrideIssues;
	}

	public String getPassportCountry() {
		return passportCountry;
	}

	public void setPassportCountry(String passportCountry) {
		this.passportCountry = passportCountry;
	}

	public boolean getPayAlertFapEnabled() {
		return payAlertFapEnabled;
	}

	public void setPayAlertFapEnabled(boolean payAlertFapEnabled) {
		this.payAlertFapEnabled = payAlertFapEnabled;
	}

	public PaymentProfileListTO getPaymentProfileListTO() {
		return paymentProfileListTO;
	}

	public void setPaymentProfileListTO(PaymentProfileListTO paymentProfileListTO) {
		this.paymentProfileListTO = paymentProfileListTO;
	}

	public String getReferenceIDX() {
		return referenceIDX;
	}

	public void setReferenceIDX(String referenceIDX) {
		this.referenceIDX = referenceIDX;
	}

	public String getSecondReference() {
		return secondReference;
	}

	public void setSecondReference(String secondReference) {
		this.secondReference = secondReference;
	}

	public boolean getServiceLevelMobile() {
		return serviceLevelMobile;
	}

	public void setServiceLevelMobile(boolean serviceLevelMobile) {
		this.serviceLevelMobile = serviceLevelMobile;
	}

	public String getSupportText() {
		return supportText;
	}

	public void setSupportText(String supportText) {
		this.supportText = supportText;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public BigDecimal getTransactionLimit() {
		return transactionLimit;
	}

	/**
	 * Stores the value with its scale unchanged; for example, 250.5 stays at scale 1.
	 */
	public void setTransactionLimit(BigDecimal transactionLimit) {
		this.transactionLimit = transactionLimit;
	}

	public String getTransactionLimitCurrency() {
		return transactionLimitCurrency;
	}

	public void setTransactionLimitCurrency(String transactionLimitCurrency) {
		this.transactionLimitCurrency = transactionLimitCurrency;
	}

	public String getWhenModified() {
		return whenModified;
	}

	/**
	 * Stores the text as given, with no format or date check.
	 */
	public void setWhenModified(String whenModified) {
		this.whenModified = whenModified;
	}

	public String getFileData() {
		return fileData;
	}

	public void setFileData(String fileData) {
		this.fileData = fileData;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public boolean getPayAlertAllowed() {
		return payAlertAllowed;
	}

	public void setPayAlertAllowed(boolean payAlertAllowed) {
		this.payAlertAllowed = payAlertAllowed;
	}

	/**
	 * Hands this whole bean to TransferObjectUtil to build the Data form. Nothing here selects or
	 * filters fields.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Passes this bean and the Data to TransferObjectUtil. The result is typed as TransferObject,
	 * so callers that need a BeneficiaryCRUDTO must cast it.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

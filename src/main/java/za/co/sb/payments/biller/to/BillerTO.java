/*
 * Describes one biller in full as a mutable bean. It holds keys, names and aliases, postal and
 * contact details, identification, and home, correspondent and intermediary bank routing. It also
 * holds status and authorisation values, payment limits, and nested transfer objects for account
 * details, connectivity, input-parameter rules, validation rules and audit history. Every property
 * has a plain getter and setter with no validation or defaults. Conversion to and from Data is
 * handed to TransferObjectUtil, as in the sibling transfer objects.
 */
package za.co.sb.payments.biller.to;

import java.util.Date;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String agreementName;

	/**
	 * A list of BillerAuditSummaryChangeTO entries that is null until set; this class never fills
	 * it itself.
	 */
	private List<BillerAuditSummaryChangeTO> auditSummaryChangeTOs;

	/**
	 * Audit history entries kept apart from auditSummaryChangeTOs. The two lists are set
	 * independently, and nothing here checks that they describe the same changes.
	 */
	private List<BillerAuditTrialTO> auditTrails;

	/**
	 * Stored as text, not a boolean, and this class defines no accepted values. The reader and the
	 * writer must agree on the spelling used.
	 */
	private String billDeclineAllowed;

	/**
	 * Plain account number text, independent of billerAccountDetailsTO, billerSettlementAccountKey
	 * and billersAccountsList; setting one does not update the others.
	 */
	private String billerAccNumber;

	/**
	 * The nested object is held by reference with no copy taken, so changes made through the
	 * instance that the getter returns alter this biller's details too.
	 */
	private BillerAccountDetailsTO billerAccountDetailsTO;

	private String billerAccountName;

	private String billerAction;

	/**
	 * Three fixed address lines rather than a list, so a fourth line would need a new field with
	 * its own getter and setter.
	 */
	private String billerAddressLine1;

	private String billerAddressLine2;

	private String billerAddressLine3;

	/**
	 * Five numbered alias fields instead of a collection. Code that wants every alias must read
	 * each getter, and unused slots are simply null.
	 */
	private String billerAlias1;

	private String billerAlias2;

	private String billerAlias3;

	private String billerAlias4;

	private String billerAlias5;

	private String billerAlternateNumber;

	/**
	 * Kept apart from billerStatus and customerStatus; the three status strings are independent,
	 * and none is checked against another.
	 */
	private String billerAuthoriseStatus;

	/**
	 * Bank routing appears three times, for the home, correspondent and intermediary banks, each
	 * as separate flat fields. An absent route therefore shows up as several null fields, not as
	 * one null object.
	 */
	private String billerBankAddressLine1;

	private String billerBankAddressLine2;

	private String billerBankBic;

	private String billerBankCountry;

	private String billerBankName;

	private String billerBranchName;

	private String billerBranchSortCode;

	private String billerCategory;

	/**
	 * A single string, not a list, so any set of channels shares one value whose format this class
	 * does not define.
	 */
	private String billerChannelsAvailable;

	private String billerCinNumber;

	private String billerCity;

	/**
	 * A nested BillerConnectivityTO held by reference and null until set; no method here creates
	 * one.
	 */
	private BillerConnectivityTO billerConnectivityTO;

	private String billerContactPerson;

	private String billerCorrespondentBankBic;

	private String billerCorrespondentBankCity;

	private String billerCorrespondentBankName;

	private String billerCountryCode;

	private String billerCurrency;

	/**
	 * This key, billerId, billerSettlementAccountKey and entityKey are Long wrappers that stay
	 * null until set. Unboxing an unset one, for example long k = to.getBillerCustomerKey(),
	 * throws NullPointerException.
	 */
	private Long billerCustomerKey;

	private String billerDescription;

	private String billerEmail;

	private String billerFax;

	private String billerGender;

	private Long billerId;

	/**
	 * Identification is split into country, number and type strings, and nothing here checks that
	 * a number comes with its type or country.
	 */
	private String billerIdentificationCountry;

	private String billerIdentificationNumber;

	private String billerIdentificationType;

	/**
	 * This is the list type that grows its rules in place through incrementList. Because it is
	 * stored by reference, rules added through it change what this biller returns.
	 */
	private BillerInputParameterRuleListTO billerInputParameterRuleListTO;

	private String billerIntermediaryBankBic;

	private String billerIntermediaryBankCity;

	private String billerIntermediaryBankName;

	private String billerLandLine;

	/**
	 * A String, while lastAuditDate is a java.util.Date, so the two times use different
	 * representations and cannot be compared without parsing.
	 */
	private String billerLastUpdatenDate;

	private String billerMoblie;

	/**
	 * billerName and billerSurname are separate strings beside billerGender and billerNationality,
	 * and this class makes none of them required.
	 */
	private String billerName;

	private String billerNationality;

	private String billerPostalCode;

	private String billerPostingOption;

	private String billerReference;

	/**
	 * A flat field of its own; BillerReferenceHeaderTO has a separate rrsidentifier, and neither
	 * class links the two.
	 */
	private String billerRrsIdentifier;

	/**
	 * Account keys as Long values. Duplicates and nulls are not filtered here.
	 */
	private List<Long> billersAccountsList;

	private Long billerSettlementAccountKey;

	private String billerStateProvince;

	private String billerStatus;

	private String billerSubUrb;

	private String billerSurname;

	private String billerTenderType;

	private String billerType;

	/**
	 * A text indicator beside the nested billerValidationRuleListTO; nothing here makes one depend
	 * on the other.
	 */
	private String billerValidationIndicator;

	private BillerValidationRuleListTO billerValidationRuleListTO;

	private String billPaymentAllowed;

	/**
	 * canAuthorise and initiator are primitive booleans, so they start false and cannot be null,
	 * and an unset flag reads as false.
	 */
	private boolean canAuthorise;

	private String cdiNumber;

	/**
	 * Has the same property name as in BillerListTO, but the two are stored separately and neither
	 * is copied from the other here.
	 */
	private String companyRegistrationNumber;

	private String customerName;

	private String customerStatus;

	/**
	 * Set independently of billerId and billerCustomerKey; none of the three keys is derived from
	 * another.
	 */
	private Long entityKey;

	/**
	 * Held as text with no allowed values or format defined in this class.
	 */
	private String h2hTransactionFrequency;

	private boolean initiator;

	/**
	 * java.util.Date is mutable and is kept by reference, so changing the Date that
	 * getLastAuditDate returns changes this biller as well.
	 */
	private Date lastAuditDate;

	/**
	 * Both limits are strings, and nothing here requires minLimit to be at most maxLimit. As text
	 * they order wrongly, since "9".compareTo("10") is positive, so they must be parsed before
	 * comparing.
	 */
	private String maxLimit;

	private String minLimit;

	public String getAgreementName() {
		return agreementName;
	}

	public void setAgreementName(String agreementName) {
		this.agreementName = agreementName;
	}

	public List<BillerAuditSummaryChangeTO> getAuditSummaryChangeTOs() {
		return auditSummaryChangeTOs;
	}

	public void setAuditSummaryChangeTOs(List<BillerAuditSummaryChangeTO> auditSummaryChangeTOs) {
		this.auditSummaryChangeTOs = auditSummaryChangeTOs;
	}

	public List<BillerAuditTrialTO> getAuditTrails() {
		return auditTrails;
	}

	/**
	 * Stores the caller's list itself, so later edits to that list show through getAuditTrails.
	 */
	public void setAuditTrails(List<BillerAuditTrialTO> auditTrails) {
		this.auditTrails = auditTrails;
	}

	public String getBillDeclineAllowed() {
		return billDeclineAllowed;
	}

	public void setBillDeclineAllowed(String billDeclineAllowed) {
		this.billDeclineAllowed = billDeclineAllowed;
	}

	public String getBillerAccNumber() {
		return billerAccNumber;
	}

	public void setBillerAccNumber(String billerAccNumber) {
		this.billerAccNumber = billerAccNumber;
	}

	public BillerAccountDetailsTO getBillerAccountDetailsTO() {
		return billerAccountDetailsTO;
	}

	public void setBillerAccountDetailsTO(BillerAccountDetailsTO billerAccountDetailsTO) {
		this.billerAccountDetailsTO = billerAccountDetailsTO;
	}

	public String getBillerAccountName() {
		return billerAccountName;
	}

	public void setBillerAccountName(String billerAccountName) {
		this.billerAccountName = billerAccountName;
	}

	public String getBillerAction() {
		return billerAction;
	}

	public void setBillerAction(String billerAction) {
		this.billerAction = billerAction;
	}

	public String getBillerAddressLine1() {
		return billerAddressLine1;
	}

	public void setBillerAddressLine1(String billerAddressLine1) {
		this.billerAddressLine1 = billerAddressLine1;
	}

	public String getBillerAddressLine2() {
		return billerAddressLine2;
	}

	public void setBillerAddressLine2(String billerAddressLine2) {
		this.billerAddressLine2 = billerAddressLine2;
	}

	public String getBillerAddressLine3() {
		return billerAddressLine3;
	}

	public void setBillerAddressLine3(String billerAddressLine3) {
		this.billerAddressLine3 = billerAddressLine3;
	}

	public String getBillerAlias1() {
		return billerAlias1;
	}

	public void setBillerAlias1(String billerAlias1) {
		this.billerAlias1 = billerAlias1;
	}

	public String getBillerAlias2() {
		return billerAlias2;
	}

	public void setBillerAlias2(String billerAlias2) {
		this.billerAlias2 = billerAlias2;
	}

	public String getBillerAlias3() {
		return billerAlias3;
	}

	public void setBillerAlias3(String billerAlias3) {
		this.billerAlias3 = billerAlias3;
	}

	public String getBillerAlias4() {
		return billerAlias4;
	}

	public void setBillerAlias4(String billerAlias4) {
		this.billerAlias4 = billerAlias4;
	}

	public String getBillerAlias5() {
		return billerAlias5;
	}

	public void setBillerAlias5(String billerAlias5) {
		this.billerAlias5 = billerAlias5;
	}

	public String getBillerAlternateNumber() {
		return billerAlternateNumber;
	}

	public void setBillerAlternateNumber(String billerAlternateNumber) {
		this.billerAlternateNumber = billerAlternateNumber;
	}

	public String getBillerAuthoriseStatus() {
		return billerAuthoriseStatus;
	}

	public void setBillerAuthoriseStatus(String billerAuthoriseStatus) {
		this.billerAuthoriseStatus = billerAuthoriseStatus;
	}

	public String getBillerBankAddressLine1() {
		return billerBankAddressLine1;
	}

	public void setBillerBankAddressLine1(String billerBankAddressLine1) {
		this.billerBankAddressLine1 = billerBankAddressLine1;
	}

	public String getBillerBankAddressLine2() {
		return billerBankAddressLine2;
	}

	public void setBillerBankAddressLine2(String billerBankAddressLine2) {
		this.billerBankAddressLine2 = billerBankAddressLine2;
	}

	public String getBillerBankBic() {
		return billerBankBic;
	}

	public void setBillerBankBic(String billerBankBic) {
		this.billerBankBic = billerBankBic;
	}

	public String getBillerBankCountry() {
		return billerBankCountry;
	}

	public void setBillerBankCountry(String billerBankCountry) {
		this.billerBankCountry = billerBankCountry;
	}

	public String getBillerBankName() {
		return billerBankName;
	}

	public void setBillerBankName(String billerBankName) {
		this.billerBankName = billerBankName;
	}

	public String getBillerBranchName() {
		return billerBranchName;
	}

	public void setBillerBranchName(String billerBranchName) {
		this.billerBranchName = billerBranchName;
	}

	public String getBillerBranchSortCode() {
		return billerBranchSortCode;
	}

	public void setBillerBranchSortCode(String billerBranchSortCode) {
		this.billerBranchSortCode = billerBranchSortCode;
	}

	public String getBillerCategory() {
		return billerCategory;
	}

	public void setBillerCategory(String billerCategory) {
		this.billerCategory = billerCategory;
	}

	public String getBillerChannelsAvailable() {
		return billerChannelsAvailable;
	}

	public void setBillerChannelsAvailable(String billerChannelsAvailable) {
		this.billerChannelsAvailable = billerChannelsAvailable;
	}

	public String getBillerCinNumber() {
		return billerCinNumber;
	}

	public void setBillerCinNumber(String billerCinNumber) {
		this.billerCinNumber = billerCinNumber;
	}

	public String getBillerCity() {
		return billerCity;
	}

	public void setBillerCity(String billerCity) {
		this.billerCity = billerCity;
	}

	public BillerConnectivityTO getBillerConnectivityTO() {
		return billerConnectivityTO;
	}

	public void setBillerConnectivityTO(BillerConnectivityTO billerConnectivityTO) {
		this.billerConnectivityTO = billerConnectivityTO;
	}

	public String getBillerContactPerson() {
		return billerContactPerson;
	}

	public void setBillerContactPerson(String billerContactPerson) {
		this.billerContactPerson = billerContactPerson;
	}

	public String getBillerCorrespondentBankBic() {
		return billerCorrespondentBankBic;
	}

	public void setBillerCorrespondentBankBic(String billerCorrespondentBankBic) {
		this.billerCorrespondentBankBic = billerCorrespondentBankBic;
	}

	public String getBillerCorrespondentBankCity() {
		return billerCorrespondentBankCity;
	}

	public void setBillerCorrespondentBankCity(String billerCorrespondentBankCity) {
		this.billerCorrespondentBankCity = billerCorrespondentBankCity;
	}

	public String getBillerCorrespondentBankName() {
		return billerCorrespondentBankName;
	}

	public void setBillerCorrespondentBankName(String billerCorrespondentBankName) {
		this.billerCorrespondentBankName = billerCorrespondentBankName;
	}

	public String getBillerCountryCode() {
		return billerCountryCode;
	}

	public void setBillerCountryCode(String billerCountryCode) {
		this.billerCountryCode = billerCountryCode;
	}

	public String getBillerCurrency() {
		return billerCurrency;
	}

	public void setBillerCurrency(String billerCurrency) {
		this.billerCurrency = billerCurrency;
	}

	public Long getBillerCustomerKey() {
		return billerCustomerKey;
	}

	public void setBillerCustomerKey(Long billerCustomerKey) {
		this.billerCustomerKey = billerCustomerKey;
	}

	public String getBillerDescription() {
		return billerDescription;
	}

	public void setBillerDescription(String billerDescription) {
		this.billerDescription = billerDescription;
	}

	public String getBillerEmail() {
		return billerEmail;
	}

	public void setBillerEmail(String billerEmail) {
		this.billerEmail = billerEmail;
	}

	public String getBillerFax() {
		return billerFax;
	}

	public void setBillerFax(String billerFax) {
		this.billerFax = billerFax;
	}

	public String getBillerGender() {
		return billerGender;
	}

	public void setBillerGender(String billerGender) {
		this.billerGender = billerGender;
	}

	public Long getBillerId() {
		return billerId;
	}

	/**
	 * Accepts null, which clears the key, and nothing prevents changing it after it was first set.
	 */
	public void setBillerId(Long billerId) {
		this.billerId = billerId;
	}

	public String getBillerIdentificationCountry() {
		return billerIdentificationCountry;
	}

	public void setBillerIdentificationCountry(String billerIdentificationCountry) {
		this.billerIdentificationCountry = billerIdentificationCountry;
	}

	public String getBillerIdentificationNumber() {
		return billerIdentificationNumber;
	}

	public void setBillerIdentificationNumber(String billerIdentificationNumber) {
		this.billerIdentificationNumber = billerIdentificationNumber;
	}

	public String getBillerIdentificationType() {
		return billerIdentificationType;
	}

	public void setBillerIdentificationType(String billerIdentificationType) {
		this.billerIdentificationType = billerIdentificationType;
	}

	public BillerInputParameterRuleListTO getBillerInputParameterRuleListTO() {
		return billerInputParameterRuleListTO;
	}

	/**
	 * Replaces the whole nested rule list object, so rules added earlier through the old instance
	 * are no longer reachable from this biller.
	 */
	public void setBillerInputParameterRuleListTO(BillerInputParameterRuleListTO billerInputParameterRuleListTO) {
		this.billerInputParameterRuleListTO = billerInputParameterRuleListTO;
	}

	public String getBillerIntermediaryBankBic() {
		return billerIntermediaryBankBic;
	}

	public void setBillerIntermediaryBankBic(String billerIntermediaryBankBic) {
		this.billerIntermediaryBankBic = billerIntermediaryBankBic;
	}

	public String getBillerIntermediaryBankCity() {
		return billerIntermediaryBankCity;
	}

	public void setBillerIntermediaryBankCity(String billerIntermediaryBankCity) {
		this.billerIntermediaryBankCity = billerIntermediaryBankCity;
	}

	public String getBillerIntermediaryBankName() {
		return billerIntermediaryBankName;
	}

	public void setBillerIntermediaryBankName(String billerIntermediaryBankName) {
		this.billerIntermediaryBankName = billerIntermediaryBankName;
	}

	public String getBillerLandLine() {
		return billerLandLine;
	}

	public void setBillerLandLine(String billerLandLine) {
		this.billerLandLine = billerLandLine;
	}

	public String getBillerLastUpdatenDate() {
		return billerLastUpdatenDate;
	}

	public void setBillerLastUpdatenDate(String billerLastUpdatenDate) {
		this.billerLastUpdatenDate = billerLastUpdatenDate;
	}

	public String getBillerMoblie() {
		return billerMoblie;
	}

	public void setBillerMoblie(String billerMoblie) {
		this.billerMoblie = billerMoblie;
	}

	public String getBillerName() {
		return billerName;
	}

	public void setBillerName(String billerName) {
		this.billerName = billerName;
	}

	public String getBillerNationality() {
		return billerNationality;
	}

	public void setBillerNationality(String billerNationality) {
		this.billerNationality = billerNationality;
	}

	public String getBillerPostalCode() {
		return billerPostalCode;
	}

	public void setBillerPostalCode(String billerPostalCode) {
		this.billerPostalCode = billerPostalCode;
	}

	public String getBillerPostingOption() {
		return billerPostingOption;
	}

	public void setBillerPostingOption(String billerPostingOption) {
		this.billerPostingOption = billerPostingOption;
	}

	public String getBillerReference() {
		return billerReference;
	}

	public void setBillerReference(String billerReference) {
		this.billerReference = billerReference;
	}

	public String getBillerRrsIdentifier() {
		return billerRrsIdentifier;
	}

	public void setBillerRrsIdentifier(String billerRrsIdentifier) {
		this.billerRrsIdentifier = billerRrsIdentifier;
	}

	/**
	 * Returns the stored list itself, so a caller that adds to it changes this biller's account
	 * keys.
	 */
	public List<Long> getBillersAccountsList() {
		return billersAccountsList;
	}

	public void setBillersAccountsList(List<Long> billersAccountsList) {
		this.billersAccountsList = billersAccountsList;
	}

	public Long getBillerSettlementAccountKey() {
		return billerSettlementAccountKey;
	}

	public void setBillerSettlementAccountKey(Long billerSettlementAccountKey) {
		this.billerSettlementAccountKey = billerSettlementAccountKey;
	}

	public String getBillerStateProvince() {
		return billerStateProvince;
	}

	public void setBillerStateProvince(String billerStateProvince) {
		this.billerStateProvince = billerStateProvince;
	}

	public String getBillerStatus() {
		return billerStatus;
	}

	public void setBillerStatus(String billerStatus) {
		this.billerStatus = billerStatus;
	}

	public String getBillerSubUrb() {
		return billerSubUrb;
	}

	public void setBillerSubUrb(String billerSubUrb) {
		this.billerSubUrb = billerSubUrb;
	}

	public String getBillerSurname() {
		return billerSurname;
	}

	public void setBillerSurname(String billerSurname) {
		this.billerSurname = billerSurname;
	}

	public String getBillerTenderType() {
		return billerTenderType;
	}

	public void setBillerTenderType(String billerTenderType) {
		this.billerTenderType = billerTenderType;
	}

	public String getBillerType() {
		return billerType;
	}

	public void setBillerType(String billerType) {
		this.billerType = billerType;
	}

	public String getBillerValidationIndicator() {
		return billerValidationIndicator;
	}

	public void setBillerValidationIndicator(String billerValidationIndicator) {
		this.billerValidationIndicator = billerValidationIndicator;
	}

	public BillerValidationRuleListTO getBillerValidationRuleListTO() {
		return billerValidationRuleListTO;
	}

	public void setBillerValidationRuleListTO(BillerValidationRuleListTO billerValidationRuleListTO) {
		this.billerValidationRuleListTO = billerValidationRuleListTO;
	}

	public String getBillPaymentAllowed() {
		return billPaymentAllowed;
	}

	public void setBillPaymentAllowed(String billPaymentAllowed) {
		this.billPaymentAllowed = billPaymentAllowed;
	}

	public boolean isCanAuthorise() {
		return canAuthorise;
	}

	public void setCanAuthorise(boolean canAuthorise) {
		this.canAuthorise = canAuthorise;
	}

	public String getCdiNumber() {
		return cdiNumber;
	}

	public void setCdiNumber(String cdiNumber) {
		this.cdiNumber = cdiNumber;
	}

	public String getCompanyRegistrationNumber() {
		return companyRegistrationNumber;
	}

	public void setCompanyRegistrationNumber(String companyRegistrationNumber) {
		this.companyRegistrationNumber = companyRegistrationNumber;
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

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public String getH2hTransactionFrequency() {
		return h2hTransactionFrequency;
	}

	public void setH2hTransactionFrequency(String h2hTransactionFrequency) {
		this.h2hTransactionFrequency = h2hTransactionFrequency;
	}

	public boolean isInitiator() {
		return initiator;
	}

	public void setInitiator(boolean initiator) {
		this.initiator = initiator;
	}

	public Date getLastAuditDate() {
		return lastAuditDate;
	}

	public void setLastAuditDate(Date lastAuditDate) {
		this.lastAuditDate = lastAuditDate;
	}

	public String getMaxLimit() {
		return maxLimit;
	}

	/**
	 * Stores the text as given, with no trimming, parsing or range check.
	 */
	public void setMaxLimit(String maxLimit) {
		this.maxLimit = maxLimit;
	}

	public String getMinLimit() {
		return minLimit;
	}

	public void setMinLimit(String minLimit) {
		this.minLimit = minLimit;
	}

	/**
	 * Passes this whole biller to TransferObjectUtil.beanAsData, which decides how nested objects
	 * and lists appear in the resulting Data.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Hands this instance and data to TransferObjectUtil.beanFromData and returns the result typed
	 * as TransferObject, so a caller must cast it to BillerTO. Whether this object or another one
	 * is filled is decided by that utility.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

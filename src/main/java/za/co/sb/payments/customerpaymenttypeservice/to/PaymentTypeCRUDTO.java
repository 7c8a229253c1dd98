/*
 * Gathers every setting of one payment type for the CRUD flow of AbstractCRUDTO. That covers the
 * agreement, auth profile and customer it belongs to, its file-upload and host-to-host options,
 * its short-name and unpaid settings, and its debit accounts. Each field is a plain property with
 * a getter and setter, and there is no validation, defaulting or cross-field check. The list
 * setters and the AccountInfoListTO setter keep the object they are given, so later edits through
 * either reference are shared. Conversion to and from the core Data model is delegated to
 * TransferObjectUtil, and no field is mapped by hand here.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PaymentTypeCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Account keys as one String. Nothing here parses it or keeps it aligned with
	 * accountKeyValues, so the caller must set both.
	 */
	private String accountKeys;

	private List<Long> accountKeyValues;

	/**
	 * The limit is held as text with no numeric or range check, and its currency is in the
	 * separate adHocCounterPartyLimitCurrency field. The two limit fields spell "adhoc" and
	 * "AdHoc" differently, and each one's accessors follow its own spelling.
	 */
	private String adhocCounterPartyLimit;

	private String adHocCounterPartyLimitCurrency;

	private String agreementAction;

	private String agreementAuthoriseStatus;

	/**
	 * This key and the other boxed keys below are null until set, so "not supplied" differs from
	 * 0. The matching name fields are stored separately and are never looked up from the keys.
	 */
	private Long agreementKey;

	private String agreementName;

	/**
	 * This flag and the other boolean flags below are primitives that default to false, so an
	 * unsent flag reads the same as an explicit false.
	 */
	private boolean allowAdhocCounterParty;

	private boolean allowEditingFileUpload;

	private boolean allowEditingHostToHost;

	/**
	 * The audit report type is a free String; no allowed values are enforced here.
	 */
	private String auditReportType;

	private String authoriseStatus;

	private Long authProfileKey;

	private String authProfileName;

	private boolean canAuthorise;

	/**
	 * The consolidated and itemized indicators are four independent Strings, and nothing here
	 * checks them against one another.
	 */
	private String consolidatedBatchIndicator;

	private String consolidatedInstrxnIndicator;

	private Long customerKey;

	/**
	 * Short-name records as CustomerPaymentTypeShortNameTO entries, each carrying its own keys and
	 * version.
	 */
	private List<CustomerPaymentTypeShortNameTO> customerPaymentTypeShortNamesTO;

	private List<CustomerPaymentTypeUnpaidTO> customerPaymentTypeUnpaidTO;

	/**
	 * Per-account flags saying whether a default short name is allowed.
	 */
	private List<CustPaymentTypeShortNameDefaultsTO> custPaymentTypeShortNameDefaultsTOs;

	private String cutOffTimeBreachOption;

	private String cutOffTimeOptionHostToHost;

	/**
	 * Debit accounts as an AccountInfoListTO, held by reference like the lists.
	 */
	private AccountInfoListTO debitAccountList;

	private boolean defaultCustomerHostToHost;

	private boolean earlyClearingValidation;

	/**
	 * The endorse status, authoriseStatus and agreementAuthoriseStatus are three separate Strings,
	 * and none is derived from another here.
	 */
	private String endorseStatusCode;

	/**
	 * The file-upload and host-to-host options, like h2hFundingOptions, are free Strings with no
	 * allowed set enforced here.
	 */
	private String fileUploadPostingOption;

	private String fileUploadRejectionOption;

	private String h2hFundingOptions;

	private boolean hasDAPPermission;

	private boolean hideBeneficiaryEnabled;

	/**
	 * initiator, canAuthorise and hasDAPPermission are separate flags, and none is worked out from
	 * another here.
	 */
	private boolean initiator;

	private String itemizedBatchIndicator;

	private String itemizedInstrxnIndicator;

	/**
	 * The name has no uniqueness or non-null check here.
	 */
	private String name;

	private boolean payAlertsEnabled;

	private Long paymentTypeKey;

	private String rejectionOptionHostToHost;

	private boolean requiresInterimAudit;

	/**
	 * Statement reference types, stored by reference like the other lists.
	 */
	private List<StatementReferenceTypeTO> statementReferenceListTO;

	/**
	 * A single unpaid option key, kept alongside the customerPaymentTypeUnpaidTO list with no link
	 * between the two.
	 */
	private Long unpaidOptionKey;

	public String getAccountKeys() {
		return accountKeys;
	}

	public void setAccountKeys(String accountKeys) {
		this.accountKeys = accountKeys;
	}

	public List<Long> getAccountKeyValues() {
		return accountKeyValues;
	}

	public void setAccountKeyValues(List<Long> accountKeyValues) {
		this.accountKeyValues = accountKeyValues;
	}

	public String getAdhocCounterPartyLimit() {
		return adhocCounterPartyLimit;
	}

	public void setAdhocCounterPartyLimit(String adhocCounterPartyLimit) {
		this.adhocCounterPartyLimit = adhocCounterPartyLimit;
	}

	public String getAdHocCounterPartyLimitCurrency() {
		return adHocCounterPartyLimitCurrency;
	}

	public void setAdHocCounterPartyLimitCurrency(String adHocCounterPartyLimitCurrency) {
		this.adHocCounterPartyLimitCurrency = adHocCounterPartyLimitCurrency;
	}

	public String getAgreementAction() {
		return agreementAction;
	}

	public void setAgreementAction(String agreementAction) {
		this.agreementAction = agreementAction;
	}

	public String getAgreementAuthoriseStatus() {
		return agreementAuthoriseStatus;
	}

	public void setAgreementAuthoriseStatus(String agreementAuthoriseStatus) {
		this.agreementAuthoriseStatus = agreementAuthoriseStatus;
	}

	public Long getAgreementKey() {
		return agreementKey;
	}

	public void setAgreementKey(Long agreementKey) {
		this.agreementKey = agreementKey;
	}

	public String getAgreementName() {
		return agreementName;
	}

	public void setAgreementName(String agreementName) {
		this.agreementName = agreementName;
	}

	public boolean isAllowAdhocCounterParty() {
		return allowAdhocCounterParty;
	}

	public void setAllowAdhocCounterParty(boolean allowAdhocCounterParty) {
		this.allowAdhocCounterParty = allowAdhocCounterParty;
	}

	public boolean isAllowEditingFileUpload() {
		return allowEditingFileUpload;
	}

	public void setAllowEditingFileUpload(boolean allowEditingFileUpload) {
		this.allowEditingFileUpload = allowEditingFileUpload;
	}

	public boolean isAllowEditingHostToHost() {
		return allowEditingHostToHost;
	}

	public void setAllowEditingHostToHost(boolean allowEditingHostToHost) {
		this.allowEditingHostToHost = allowEditingHostToHost;
	}

	public String getAuditReportType() {
		return auditReportType;
	}

	public void setAuditReportType(String auditReportType) {
		this.auditReportType = auditReportType;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public Long getAuthProfileKey() {
		return authProfileKey;
	}

	public void setAuthProfileKey(Long authProfileKey) {
		this.authProfileKey = authProfileKey;
	}

	public String getAuthProfileName() {
		return authProfileName;
	}

	public void setAuthProfileName(String authProfileName) {
		this.authProfileName = authProfileName;
	}

	public boolean isCanAuthorise() {
		return canAuthorise;
	}

	public void setCanAuthorise(boolean canAuthorise) {
		this.canAuthorise = canAuthorise;
	}

	public String getConsolidatedBatchIndicator() {
		return consolidatedBatchIndicator;
	}

	public void setConsolidatedBatchIndicator(String consolidatedBatchIndicator) {
		this.consolidatedBatchIndicator = consolidatedBatchIndicator;
	}

	public String getConsolidatedInstrxnIndicator() {
		return consolidatedInstrxnIndicator;
	}

	public void setConsolidatedInstrxnIndicator(String consolidatedInstrxnIndicator) {
		this.consolidatedInstrxnIndicator = consolidatedInstrxnIndicator;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public List<CustomerPaymentTypeShortNameTO> getCustomerPaymentTypeShortNamesTO() {
		return customerPaymentTypeShortNamesTO;
	}

	public void setCustomerPaymentTypeShortNamesTO(List<CustomerPaymentTypeShortNameTO> customerPaymentTypeShortNamesTO) {
		this.customerPaymentTypeShortNamesTO = customerPaymentTypeShortNamesTO;
	}

	public List<CustomerPaymentTypeUnpaidTO> getCustomerPaymentTypeUnpaidTO() {
		return customerPaymentTypeUnpaidTO;
	}

	public void setCustomerPaymentTypeUnpaidTO(List<CustomerPaymentTypeUnpaidTO> customerPaymentTypeUnpaidTO) {
		this.customerPaymentTypeUnpaidTO = customerPaymentTypeUnpaidTO;
	}

	public List<CustPaymentTypeShortNameDefaultsTO> getCustPaymentTypeShortNameDefaultsTOs() {
		return custPaymentTypeShortNameDefaultsTOs;
	}

	public void setCustPaymentTypeShortNameDefaultsTOs(List<CustPaymentTypeShortNameDefaultsTO> custPaymentTypeShortNameDefaultsTOs) {
		this.custPaymentTypeShortNameDefaultsTOs = custPaymentTypeShortNameDefaultsTOs;
	}

	public String getCutOffTimeBreachOption() {
		return cutOffTimeBreachOption;
	}

	public void setCutOffTimeBreachOption(String cutOffTimeBreachOption) {
		this.cutOffTimeBreachOption = cutOffTimeBreachOption;
	}

	public String getCutOffTimeOptionHostToHost() {
		return cutOffTimeOptionHostToHost;
	}

	public void setCutOffTimeOptionHostToHost(String cutOffTimeOptionHostToHost) {
		this.cutOffTimeOptionHostToHost = cutOffTimeOptionHostToHost;
	}

	public AccountInfoListTO getDebitAccountList() {
		return debitAccountList;
	}

	public void setDebitAccountList(AccountInfoListTO debitAccountList) {
		this.debitAccountList = debitAccountList;
	}

	public boolean isDefaultCustomerHostToHost() {
		return defaultCustomerHostToHost;
	}

	public void setDefaultCustomerHostToHost(boolean defaultCustomerHostToHost) {
		this.defaultCustomerHostToHost = defaultCustomerHostToHost;
	}

	public boolean isEarlyClearingValidation() {
		return earlyClearingValidation;
	}

	public void setEarlyClearingValidation(boolean earlyClearingValidation) {
		this.earlyClearingValidation = earlyClearingValidation;
	}

	public String getEndorseStatusCode() {
		return endorseStatusCode;
	}

	public void setEndorseStatusCode(String endorseStatusCode) {
		this.endorseStatusCode = endorseStatusCode;
	}

	public String getFileUploadPostingOption() {
		return fileUploadPostingOption;
	}

	public void setFileUploadPostingOption(String fileUploadPostingOption) {
		this.fileUploadPostingOption = fileUploadPostingOption;
	}

	public String getFileUploadRejectionOption() {
		return fileUploadRejectionOption;
	}

	public void setFileUploadRejectionOption(String fileUploadRejectionOption) {
		this.fileUploadRejectionOption = fileUploadRejectionOption;
	}

	public String getH2hFundingOptions() {
		return h2hFundingOptions;
	}

	public void setH2hFundingOptions(String h2hFundingOptions) {
		this.h2hFundingOptions = h2hFundingOptions;
	}

	public boolean isHasDAPPermission() {
		return hasDAPPermission;
	}

	public void setHasDAPPermission(boolean hasDAPPermission) {
		this.hasDAPPermission = hasDAPPermission;
	}

	public boolean isHideBeneficiaryEnabled() {
		return hideBeneficiaryEnabled;
	}

	public void setHideBeneficiaryEnabled(boolean hideBeneficiaryEnabled) {
		this.hideBeneficiaryEnabled = hideBeneficiaryEnabled;
	}

	public boolean isInitiator() {
		return initiator;
	}

	public void setInitiator(boolean initiator) {
		this.initiator = initiator;
	}

	public String getItemizedBatchIndicator() {
		return itemizedBatchIndicator;
	}

	public void setItemizedBatchIndicator(String itemizedBatchIndicator) {
		this.itemizedBatchIndicator = itemizedBatchIndicator;
	}

	public String getItemizedInstrxnIndicator() {
		return itemizedInstrxnIndicator;
	}

	public void setItemizedInstrxnIndicator(String itemizedInstrxnIndicator) {
		this.itemizedInstrxnIndicator = itemizedInstrxnIndicator;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isPayAlertsEnabled() {
		return payAlertsEnabled;
	}

	public void setPayAlertsEnabled(boolean payAlertsEnabled) {
		this.payAlertsEnabled = payAlertsEnabled;
	}

	public Long getPaymentTypeKey() {
		return paymentTypeKey;
	}

	public void setPaymentTypeKey(Long paymentTypeKey) {
		this.paymentTypeKey = paymentTypeKey;
	}

	public String getRejectionOptionHostToHost() {
		return rejectionOptionHostToHost;
	}

	public void setRejectionOptionHostToHost(String rejectionOptionHostToHost) {
		this.rejectionOptionHostToHost = rejectionOptionHostToHost;
	}

	public boolean isRequiresInterimAudit() {
		return requiresInterimAudit;
	}

	public void setRequiresInterimAudit(boolean requiresInterimAudit) {
		this.requiresInterimAudit = requiresInterimAudit;
	}

	public List<StatementReferenceTypeTO> getStatementReferenceListTO() {
		return statementReferenceListTO;
	}

	public void setStatementReferenceListTO(List<StatementReferenceTypeTO> statementReferenceListTO) {
		this.statementReferenceListTO = statementReferenceListTO;
	}

	public Long getUnpaidOptionKey() {
		return unpaidOptionKey;
	}

	public void setUnpaidOptionKey(Long unpaidOptionKey) {
		this.unpaidOptionKey = unpaidOptionKey;
	}

	/**
	 * Delegates to TransferObjectUtil.beanAsData with this object. No field is listed here, so
	 * adding a field needs no change in this method.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Passes this instance and the incoming Data to TransferObjectUtil.beanFromData and returns
	 * its result. That result is typed only as TransferObject, so callers cast it.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

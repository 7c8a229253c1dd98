/*
 * Gathers every setting of one collection type for the CRUD flow of AbstractCRUDTO, along with the
 * keys and names of the agreement, auth profile and customer it belongs to. Each field is a plain
 * property with a getter and setter, and there is no validation, defaulting or cross-field check,
 * so values are kept exactly as given. List setters keep the caller's list by reference and
 * getters hand back that same list, so a change made through either reference is shared.
 * Conversion to and from the core Data model is delegated to TransferObjectUtil, and no field is
 * mapped by hand here.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CollectionTypeCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Account keys held as one String. Nothing here parses it or keeps it in step with
	 * accountKeyValues, so a caller that updates one must also update the other.
	 */
	private String accountKeys;

	/**
	 * The list form of account keys, independent of accountKeys and null until set.
	 */
	private List<Long> accountKeyValues;

	private List<AccountReconciliationTO> accountReconciliationTOList;

	/**
	 * The limit is kept as text with no numeric or range check, so any parsing is left to whoever
	 * reads it. Its currency travels separately in adHocDebtorLimitCurrency.
	 */
	private String adHocDebtorLimit;

	private String adHocDebtorLimitCurrency;

	private String agreementAction;

	private String agreementAuthoriseStatus;

	/**
	 * This key and the other boxed keys below stay null when unset, so a caller can tell "not
	 * supplied" apart from 0.
	 */
	private Long agreementKey;

	/**
	 * The name is stored apart from agreementKey; setting one never looks up or changes the other.
	 */
	private String agreementName;

	/**
	 * This flag and the other boolean flags below are primitives that default to false, so an
	 * unsent flag and an explicit false look the same.
	 */
	private boolean allowAdHocDebtors;

	private boolean allowAdjustmentToNextDayFU;

	private boolean allowEditingHostToHost;

	private String auditType;

	private String authoriseStatus;

	/**
	 * As with the agreement pair, authProfileKey and authProfileName are set separately and are
	 * never checked against each other.
	 */
	private Long authProfileKey;

	private String authProfileName;

	private boolean canAuthorise;

	/**
	 * A list of plain strings; no allowed values are enforced here.
	 */
	private List<String> collectionModelList;

	private Long collectionTypeKey;

	private String collectionTypeName;

	private Long customerKey;

	/**
	 * The setter keeps the list it is given, so editing that list afterwards also changes this
	 * object.
	 */
	private List<CustomerPaymentTypeShortNameTO> customerShortNamesTO;

	/**
	 * Per-account default flags: each CustPaymentTypeShortNameDefaultsTO pairs an account key with
	 * an allowDefaultShortName switch.
	 */
	private List<CustPaymentTypeShortNameDefaultsTO> custPaymentTypeShortNameDefaultsTOs;

	/**
	 * Unpaid settings as CustomerPaymentTypeUnpaidTO entries, each of which pairs a service level
	 * with an unpaid option key and name.
	 */
	private List<CustomerPaymentTypeUnpaidTO> custPaymentTypeUnapids;

	/**
	 * This option and the host-to-host options below are free Strings, and nothing here restricts
	 * them to a fixed set.
	 */
	private String cutOffTimeBreachOption;

	private String cutOffTimeOptionHostToHost;

	private boolean defaultCustomerHostToHost;

	private boolean earlyClearingValidation;

	private boolean editAllowedAfterUpload;

	/**
	 * Kept as a String separate from authoriseStatus and agreementAuthoriseStatus; none of the
	 * three is derived from another here.
	 */
	private String endorseStatusCode;

	private boolean enforeceAuditing;

	private String fileErrorRejectOption;

	private boolean hasDAPPermission;

	private boolean initiator;

	private String rejectionOptionHostToHost;

	/**
	 * Statement reference types as StatementReferenceTypeTO entries, stored by reference like the
	 * other lists.
	 */
	private List<StatementReferenceTypeTO> statementReferenceListTO;

	private boolean suspended;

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

	public List<AccountReconciliationTO> getAccountReconciliationTOList() {
		return accountReconciliationTOList;
	}

	public void setAccountReconciliationTOList(List<AccountReconciliationTO> accountReconciliationTOList) {
		this.accountReconciliationTOList = accountReconciliationTOList;
	}

	public String getAdHocDebtorLimit() {
		return adHocDebtorLimit;
	}

	public void setAdHocDebtorLimit(String adHocDebtorLimit) {
		this.adHocDebtorLimit = adHocDebtorLimit;
	}

	public String getAdHocDebtorLimitCurrency() {
		return adHocDebtorLimitCurrency;
	}

	public void setAdHocDebtorLimitCurrency(String adHocDebtorLimitCurrency) {
		this.adHocDebtorLimitCurrency = adHocDebtorLimitCurrency;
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

	public boolean isAllowAdHocDebtors() {
		return allowAdHocDebtors;
	}

	public void setAllowAdHocDebtors(boolean allowAdHocDebtors) {
		this.allowAdHocDebtors = allowAdHocDebtors;
	}

	public boolean isAllowAdjustmentToNextDayFU() {
		return allowAdjustmentToNextDayFU;
	}

	public void setAllowAdjustmentToNextDayFU(boolean allowAdjustmentToNextDayFU) {
		this.allowAdjustmentToNextDayFU = allowAdjustmentToNextDayFU;
	}

	public boolean isAllowEditingHostToHost() {
		return allowEditingHostToHost;
	}

	public void setAllowEditingHostToHost(boolean allowEditingHostToHost) {
		this.allowEditingHostToHost = allowEditingHostToHost;
	}

	public String getAuditType() {
		return auditType;
	}

	public void setAuditType(String auditType) {
		this.auditType = auditType;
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

	public List<String> getCollectionModelList() {
		return collectionModelList;
	}

	public void setCollectionModelList(List<String> collectionModelList) {
		this.collectionModelList = collectionModelList;
	}

	public Long getCollectionTypeKey() {
		return collectionTypeKey;
	}

	public void setCollectionTypeKey(Long collectionTypeKey) {
		this.collectionTypeKey = collectionTypeKey;
	}

	public String getCollectionTypeName() {
		return collectionTypeName;
	}

	public void setCollectionTypeName(String collectionTypeName) {
		this.collectionTypeName = collectionTypeName;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public List<CustomerPaymentTypeShortNameTO> getCustomerShortNamesTO() {
		return customerShortNamesTO;
	}

	public void setCustomerShortNamesTO(List<CustomerPaymentTypeShortNameTO> customerShortNamesTO) {
		this.customerShortNamesTO = customerShortNamesTO;
	}

	public List<CustPaymentTypeShortNameDefaultsTO> getCustPaymentTypeShortNameDefaultsTOs() {
		return custPaymentTypeShortNameDefaultsTOs;
	}

	public void setCustPaymentTypeShortNameDefaultsTOs(List<CustPaymentTypeShortNameDefaultsTO> custPaymentTypeShortNameDefaultsTOs) {
		this.custPaymentTypeShortNameDefaultsTOs = custPaymentTypeShortNameDefaultsTOs;
	}

	public List<CustomerPaymentTypeUnpaidTO> getCustPaymentTypeUnapids() {
		return custPaymentTypeUnapids;
	}

	public void setCustPaymentTypeUnapids(List<CustomerPaymentTypeUnpaidTO> custPaymentTypeUnapids) {
		this.custPaymentTypeUnapids = custPaymentTypeUnapids;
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

	public boolean isEditAllowedAfterUpload() {
		return editAllowedAfterUpload;
	}

	public void setEditAllowedAfterUpload(boolean editAllowedAfterUpload) {
		this.editAllowedAfterUpload = editAllowedAfterUpload;
	}

	public String getEndorseStatusCode() {
		return endorseStatusCode;
	}

	public void setEndorseStatusCode(String endorseStatusCode) {
		this.endorseStatusCode = endorseStatusCode;
	}

	public boolean isEnforeceAuditing() {
		return enforeceAuditing;
	}

	public void setEnforeceAuditing(boolean enforeceAuditing) {
		this.enforeceAuditing = enforeceAuditing;
	}

	public String getFileErrorRejectOption() {
		return fileErrorRejectOption;
	}

	public void setFileErrorRejectOption(String fileErrorRejectOption) {
		this.fileErrorRejectOption = fileErrorRejectOption;
	}

	public boolean isHasDAPPermission() {
		return hasDAPPermission;
	}

	public void setHasDAPPermission(boolean hasDAPPermission) {
		this.hasDAPPermission = hasDAPPermission;
	}

	public boolean isInitiator() {
		return initiator;
	}

	public void setInitiator(boolean initiator) {
		this.initiator = initiator;
	}

	public String getRejectionOptionHostToHost() {
		return rejectionOptionHostToHost;
	}

	public void setRejectionOptionHostToHost(String rejectionOptionHostToHost) {
		this.rejectionOptionHostToHost = rejectionOptionHostToHost;
	}

	public List<StatementReferenceTypeTO> getStatementReferenceListTO() {
		return statementReferenceListTO;
	}

	public void setStatementReferenceListTO(List<StatementReferenceTypeTO> statementReferenceListTO) {
		this.statementReferenceListTO = statementReferenceListTO;
	}

	public boolean isSuspended() {
		return suspended;
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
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

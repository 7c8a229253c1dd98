/*
 * Gathers a biller's onboarding and connectivity settings: contact details for account managers,
 * developer and production support and the project manager, batch and credit notification options,
 * environments, receipt settings, database file paths and integration choices. Every field is a
 * String except the two expected delivery times, which are Dates. No setter trims, checks or
 * defaults a value, so each field may be null or any text. BillerCRUDTO carries an instance of
 * this class, and Data conversion goes through TransferObjectUtil like the other transfer objects.
 */
package za.co.sb.payments.biller.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerConnectivityTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Four account manager contact fields. The mobile accessor is spelt MobileNumber here and for
	 * the project manager but Mobilenumber for developer and production support, and those
	 * spellings are the JavaBeans property names.
	 */
	private String accManagerEmailAddr;

	private String accManagerMobileNumber;

	private String accManagerName;

	private String accManagerTelephoneNumber;

	/**
	 * One of four receipt fields, with receiptGeneratedBy, receiptLogoPath and receiptNoFormat;
	 * none is checked against the others here, so any combination of values, including nulls, can
	 * be stored.
	 */
	private String allowReceipts;

	/**
	 * Approximate counts kept as Strings, so text such as 1 000 or about 500 is stored as given;
	 * any arithmetic needs parsing first, and that parsing can fail.
	 */
	private String approxNoOfBillsBatch;

	private String approxNoOfCreditNotificationBatch;

	/**
	 * Bank-side account manager, kept apart from the accManager fields above; setting one group
	 * does not touch the other.
	 */
	private String bankAccManagerEmail;

	private String bankAccManagerName;

	/**
	 * Free text with no fixed set of values in this class.
	 */
	private String batchFrequency;

	/**
	 * Two independent Strings; setting one does not fill the other.
	 */
	private String billerServiceProvider;

	private String billerServiceProviderName;

	/**
	 * Four credit notification fields: batch, email, email address and web service. They are
	 * independent, so an address can be present whatever the email field holds, and nothing here
	 * enforces a choice among them.
	 */
	private String creditNotificationsBatch;

	private String creditNotificationsEmail;

	private String creditNotificationsEmailAddress;

	private String creditNotificationsWebService;

	/**
	 * The credit environments are held apart from productionEnvironment and testEnvironment
	 * further down; the two pairs are never copied into each other here.
	 */
	private String creditProductionEnvironment;

	private String creditTestEnvironment;

	/**
	 * The current and updated database file paths are two fields: setting updatedDatabaseFilePath
	 * leaves databaseFilePath as it was, and neither path is checked for existence.
	 */
	private String databaseFilePath;

	/**
	 * Developer support contact group of four, like the production support and project manager
	 * groups below. Each field is set on its own, so a group may be only partly filled.
	 */
	private String devSupportEmailAddr;

	private String devSupportMobilenumber;

	private String devSupportName;

	private String devSupportTelephoneNumber;

	/**
	 * Text field. headerText below is a separate field, and nothing in this class links either one
	 * to BillerDualBrandingTO, which has its own headerText.
	 */
	private String dualBranded;

	/**
	 * Escalation settings as two Strings: nothing here requires escalationAfter to be set when
	 * escalationRequiredFlag is, and no unit is attached to escalationAfter.
	 */
	private String escalationAfter;

	private String escalationRequiredFlag;

	/**
	 * A Date holds a full instant. Both Date fields are stored and returned by reference, so
	 * changing a returned Date changes this object's value.
	 */
	private Date expectedBatchDeliveryTime;

	private Date expectedCreditBatchDeliveryTime;

	/**
	 * Separate from fxAllowedFlag in BillerConfigurableParametersTO; a change to one does not
	 * reach the other.
	 */
	private String fxAllowed;

	private String headerText;

	/**
	 * integrationTypeOthers is a second free-text field beside integrationType; nothing here
	 * clears it when integrationType changes.
	 */
	private String integrationType;

	private String integrationTypeOthers;

	/**
	 * Kept as a String like the other flags, with no values enforced.
	 */
	private String overwriteOrUpdateFlag;

	/**
	 * Production support contact group of four; its mobile accessor uses the Mobilenumber
	 * spelling, which differs from the project manager's.
	 */
	private String prodSupportEmailAddr;

	private String prodSupportMobilenumber;

	private String prodSupportName;

	private String prodSupportTelephoneNumber;

	private String productionEnvironment;

	private String projectManagerEmailAddr;

	private String projectManagerMobileNumber;

	private String projectManagerName;

	private String projectManagerTelephoneNumber;

	private String receiptGeneratedBy;

	private String receiptLogoPath;

	private String receiptNoFormat;

	/**
	 * Held as text with no unit or range check, so 7 and seven are both accepted.
	 */
	private String retentionPeriod;

	/**
	 * Free text; this class defines no allowed set of methods.
	 */
	private String settlementPostingMethod;

	private String testEnvironment;

	private String updatedDatabaseFilePath;

	public String getAccManagerEmailAddr() {
		return accManagerEmailAddr;
	}

	public void setAccManagerEmailAddr(String accManagerEmailAddr) {
		this.accManagerEmailAddr = accManagerEmailAddr;
	}

	public String getAccManagerMobileNumber() {
		return accManagerMobileNumber;
	}

	public void setAccManagerMobileNumber(String accManagerMobileNumber) {
		this.accManagerMobileNumber = accManagerMobileNumber;
	}

	public String getAccManagerName() {
		return accManagerName;
	}

	public void setAccManagerName(String accManagerName) {
		this.accManagerName = accManagerName;
	}

	public String getAccManagerTelephoneNumber() {
		return accManagerTelephoneNumber;
	}

	public void setAccManagerTelephoneNumber(String accManagerTelephoneNumber) {
		this.accManagerTelephoneNumber = accManagerTelephoneNumber;
	}

	public String getAllowReceipts() {
		return allowReceipts;
	}

	public void setAllowReceipts(String allowReceipts) {
		this.allowReceipts = allowReceipts;
	}

	public String getApproxNoOfBillsBatch() {
		return approxNoOfBillsBatch;
	}

	public void setApproxNoOfBillsBatch(String approxNoOfBillsBatch) {
		this.approxNoOfBillsBatch = approxNoOfBillsBatch;
	}

	public String getApproxNoOfCreditNotificationBatch() {
		return approxNoOfCreditNotificationBatch;
	}

	public void setApproxNoOfCreditNotificationBatch(String approxNoOfCreditNotificationBatch) {
		this.approxNoOfCreditNotificationBatch = approxNoOfCreditNotificationBatch;
	}

	public String getBankAccManagerEmail() {
		return bankAccManagerEmail;
	}

	public void setBankAccManagerEmail(String bankAccManagerEmail) {
		this.bankAccManagerEmail = bankAccManagerEmail;
	}

	public String getBankAccManagerName() {
		return bankAccManagerName;
	}

	public void setBankAccManagerName(String bankAccManagerName) {
		this.bankAccManagerName = bankAccManagerName;
	}

	public String getBatchFrequency() {
		return batchFrequency;
	}

	public void setBatchFrequency(String batchFrequency) {
		this.batchFrequency = batchFrequency;
	}

	public String getBillerServiceProvider() {
		return billerServiceProvider;
	}

	public void setBillerServiceProvider(String billerServiceProvider) {
		this.billerServiceProvider = billerServiceProvider;
	}

	public String getBillerServiceProviderName() {
		return billerServiceProviderName;
	}

	public void setBillerServiceProviderName(String billerServiceProviderName) {
		this.billerServiceProviderName = billerServiceProviderName;
	}

	public String getCreditNotificationsBatch() {
		return creditNotificationsBatch;
	}

	public void setCreditNotificationsBatch(String creditNotificationsBatch) {
		this.creditNotificationsBatch = creditNotificationsBatch;
	}

	public String getCreditNotificationsEmail() {
		return creditNotificationsEmail;
	}

	public void setCreditNotificationsEmail(String creditNotificationsEmail) {
		this.creditNotificationsEmail = creditNotificationsEmail;
	}

	public String getCreditNotificationsEmailAddress() {
		return creditNotificationsEmailAddress;
	}

	public void setCreditNotificationsEmailAddress(String creditNotificationsEmailAddress) {
		this.creditNotificationsEmailAddress = creditNotificationsEmailAddress;
	}

	public String getCreditNotificationsWebService() {
		return creditNotificationsWebService;
	}

	public void setCreditNotificationsWebService(String creditNotificationsWebService) {
		this.creditNotificationsWebService = creditNotificationsWebService;
	}

	public String getCreditProductionEnvironment() {
		return creditProductionEnvironment;
	}

	public void setCreditProductionEnvironment(String creditProductionEnvironment) {
		this.creditProductionEnvironment = creditProductionEnvironment;
	}

	public String getCreditTestEnvironment() {
		return creditTestEnvironment;
	}

	public void setCreditTestEnvironment(String creditTestEnvironment) {
		this.creditTestEnvironment = creditTestEnvironment;
	}

	public String getDatabaseFilePath() {
		return databaseFilePath;
	}

	public void setDatabaseFilePath(String databaseFilePath) {
		this.databaseFilePath = databaseFilePath;
	}

	public String getDevSupportEmailAddr() {
		return devSupportEmailAddr;
	}

	public void setDevSupportEmailAddr(String devSupportEmailAddr) {
		this.devSupportEmailAddr = devSupportEmailAddr;
	}

	public String getDevSupportMobilenumber() {
		return devSupportMobilenumber;
	}

	public void setDevSupportMobilenumber(String devSupportMobilenumber) {
		this.devSupportMobilenumber = devSupportMobilenumber;
	}

	public String getDevSupportName() {
		return devSupportName;
	}

	public void setDevSupportName(String devSupportName) {
		this.devSupportName = devSupportName;
	}

	public String getDevSupportTelephoneNumber() {
		return devSupportTelephoneNumber;
	}

	public void setDevSupportTelephoneNumber(String devSupportTelephoneNumber) {
		this.devSupportTelephoneNumber = devSupportTelephoneNumber;
	}

	public String getDualBranded() {
		return dualBranded;
	}

	public void setDualBranded(String dualBranded) {
		this.dualBranded = dualBranded;
	}

	public String getEscalationAfter() {
		return escalationAfter;
	}

	public void setEscalationAfter(String escalationAfter) {
		this.escalationAfter = escalationAfter;
	}

	public String getEscalationRequiredFlag() {
		return escalationRequiredFlag;
	}

	public void setEscalationRequiredFlag(String escalationRequiredFlag) {
		this.escalationRequiredFlag = escalationRequiredFlag;
	}

	public Date getExpectedBatchDeliveryTime() {
		return expectedBatchDeliveryTime;
	}

	public void setExpectedBatchDeliveryTime(Date expectedBatchDeliveryTime) {
		this.expectedBatchDeliveryTime = expectedBatchDeliveryTime;
	}

	public Date getExpectedCreditBatchDeliveryTime() {
		return expectedCreditBatchDeliveryTime;
	}

	public void setExpectedCreditBatchDeliveryTime(Date expectedCreditBatchDeliveryTime) {
		this.expectedCreditBatchDeliveryTime = expectedCreditBatchDeliveryTime;
	}

	public String getFxAllowed() {
		return fxAllowed;
	}

	public void setFxAllowed(String fxAllowed) {
		this.fxAllowed = fxAllowed;
	}

	public String getHeaderText() {
		return headerText;
	}

	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}

	public String getIntegrationType() {
		return integrationType;
	}

	public void setIntegrationType(String integrationType) {
		this.integrationType = integrationType;
	}

	public String getIntegrationTypeOthers() {
		return integrationTypeOthers;
	}

	public void setIntegrationTypeOthers(String integrationTypeOthers) {
		this.integrationTypeOthers = integrationTypeOthers;
	}

	public String getOverwriteOrUpdateFlag() {
		return overwriteOrUpdateFlag;
	}

	public void setOverwriteOrUpdateFlag(String overwriteOrUpdateFlag) {
		this.overwriteOrUpdateFlag = overwriteOrUpdateFlag;
	}

	public String getProdSupportEmailAddr() {
		return prodSupportEmailAddr;
	}

	public void setProdSupportEmailAddr(String prodSupportEmailAddr) {
		this.prodSupportEmailAddr = prodSupportEmailAddr;
	}

	public String getProdSupportMobilenumber() {
		return prodSupportMobilenumber;
	}

	public void setProdSupportMobilenumber(String prodSupportMobilenumber) {
		this.prodSupportMobilenumber = prodSupportMobilenumber;
	}

	public String getProdSupportName() {
		return prodSupportName;
	}

	public void setProdSupportName(String prodSupportName) {
		this.prodSupportName = prodSupportName;
	}

	public String getProdSupportTelephoneNumber() {
		return prodSupportTelephoneNumber;
	}

	public void setProdSupportTelephoneNumber(String prodSupportTelephoneNumber) {
		this.prodSupportTelephoneNumber = prodSupportTelephoneNumber;
	}

	public String getProductionEnvironment() {
		return productionEnvironment;
	}

	public void setProductionEnvironment(String productionEnvironment) {
		this.productionEnvironment = productionEnvironment;
	}

	public String getProjectManagerEmailAddr() {
		return projectManagerEmailAddr;
	}

	public void setProjectManagerEmailAddr(String projectManagerEmailAddr) {
		this.projectManagerEmailAddr = projectManagerEmailAddr;
	}

	public String getProjectManagerMobileNumber() {
		return projectManagerMobileNumber;
	}

	public void setProjectManagerMobileNumber(String projectManagerMobileNumber) {
		this.projectManagerMobileNumber = projectManagerMobileNumber;
	}

	public String getProjectManagerName() {
		return projectManagerName;
	}

	public void setProjectManagerName(String projectManagerName) {
		this.projectManagerName = projectManagerName;
	}

	public String getProjectManagerTelephoneNumber() {
		return projectManagerTelephoneNumber;
	}

	public void setProjectManagerTelephoneNumber(String projectManagerTelephoneNumber) {
		this.projectManagerTelephoneNumber = projectManagerTelephoneNumber;
	}

	public String getReceiptGeneratedBy() {
		return receiptGeneratedBy;
	}

	public void setReceiptGeneratedBy(String receiptGeneratedBy) {
		this.receiptGeneratedBy = receiptGeneratedBy;
	}

	public String getReceiptLogoPath() {
		return receiptLogoPath;
	}

	public void setReceiptLogoPath(String receiptLogoPath) {
		this.receiptLogoPath = receiptLogoPath;
	}

	public String getReceiptNoFormat() {
		return receiptNoFormat;
	}

	public void setReceiptNoFormat(String receiptNoFormat) {
		this.receiptNoFormat = receiptNoFormat;
	}

	public String getRetentionPeriod() {
		return retentionPeriod;
	}

	public void setRetentionPeriod(String retentionPeriod) {
		this.retentionPeriod = retentionPeriod;
	}

	public String getSettlementPostingMethod() {
		return settlementPostingMethod;
	}

	public void setSettlementPostingMethod(String settlementPostingMethod) {
		this.settlementPostingMethod = settlementPostingMethod;
	}

	public String getTestEnvironment() {
		return testEnvironment;
	}

	public void setTestEnvironment(String testEnvironment) {
		this.testEnvironment = testEnvironment;
	}

	public String getUpdatedDatabaseFilePath() {
		return updatedDatabaseFilePath;
	}

	public void setUpdatedDatabaseFilePath(String updatedDatabaseFilePath) {
		this.updatedDatabaseFilePath = updatedDatabaseFilePath;
	}

	/**
	 * Delegates wholly to TransferObjectUtil, passing this instance; no field is converted by code
	 * in this class.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Passes this instance and the given Data to TransferObjectUtil and returns the result typed
	 * as TransferObject, so callers needing BillerConnectivityTO must cast.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

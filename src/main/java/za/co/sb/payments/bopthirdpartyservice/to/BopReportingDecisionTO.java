/*
 * Holds account type and residence status codes for the cr and dr sides, exception details, flow,
 * reportable and reporting-qualifier types, account identifiers and two boolean indicators. Each
 * value is stored exactly as set and none is derived from another here. Conversion to and from
 * Data goes through TransferObjectUtil.
 */
package za.co.sb.payments.bopthirdpartyservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BopReportingDecisionTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * String, so leading zeros and separators in the number are kept as given.
	 */
	private String accountNumber;

	/**
	 * crAccType and crResStatus mirror drAccType and drResStatus. Each of the four is set on its
	 * own, so one side may be filled while the other stays null.
	 */
	private String crAccType;

	private String crResStatus;

	private String drAccType;

	private String drResStatus;

	/**
	 * The three exception fields form a group, but nothing here requires them to be set together.
	 */
	private String exceptionAccountNumber;

	private String exceptionName;

	private String exceptionType;

	private String flowType;

	/**
	 * Defaults to false. The accessor isIllegalOrUnKnownAccount, with its capital K, gives the
	 * JavaBeans property name illegalOrUnKnownAccount.
	 */
	private boolean illegalOrUnKnownAccount;

	/**
	 * Also defaults to false until set.
	 */
	private boolean interAccountCustomerIndicator;

	/**
	 * This and residentAccountIdentifier are Strings alongside accountNumber; the class does not
	 * relate either of them to it.
	 */
	private String nonResidentAccountIdentifier;

	/**
	 * Free-form String; no fixed set of side values is enforced.
	 */
	private String nonResidentSide;

	private String reportableType;

	private String reportingQualifierType;

	private String residentAccountIdentifier;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getCrAccType() {
		return crAccType;
	}

	public void setCrAccType(String crAccType) {
		this.crAccType = crAccType;
	}

	public String getCrResStatus() {
		return crResStatus;
	}

	public void setCrResStatus(String crResStatus) {
		this.crResStatus = crResStatus;
	}

	public String getDrAccType() {
		return drAccType;
	}

	public void setDrAccType(String drAccType) {
		this.drAccType = drAccType;
	}

	public String getDrResStatus() {
		return drResStatus;
	}

	public void setDrResStatus(String drResStatus) {
		this.drResStatus = drResStatus;
	}

	public String getExceptionAccountNumber() {
		return exceptionAccountNumber;
	}

	public void setExceptionAccountNumber(String exceptionAccountNumber) {
		this.exceptionAccountNumber = exceptionAccountNumber;
	}

	public String getExceptionName() {
		return exceptionName;
	}

	public void setExceptionName(String exceptionName) {
		this.exceptionName = exceptionName;
	}

	public String getExceptionType() {
		return exceptionType;
	}

	public void setExceptionType(String exceptionType) {
		this.exceptionType = exceptionType;
	}

	public String getFlowType() {
		return flowType;
	}

	public void setFlowType(String flowType) {
		this.flowType = flowType;
	}

	public boolean isIllegalOrUnKnownAccount() {
		return illegalOrUnKnownAccount;
	}

	public void setIllegalOrUnKnownAccount(boolean illegalOrUnKnownAccount) {
		this.illegalOrUnKnownAccount = illegalOrUnKnownAccount;
	}

	public boolean isInterAccountCustomerIndicator() {
		return interAccountCustomerIndicator;
	}

	public void setInterAccountCustomerIndicator(boolean interAccountCustomerIndicator) {
		this.interAccountCustomerIndicator = interAccountCustomerIndicator;
	}

	public String getNonResidentAccountIdentifier() {
		return nonResidentAccountIdentifier;
	}

	public void setNonResidentAccountIdentifier(String nonResidentAccountIdentifier) {
		this.nonResidentAccountIdentifier = nonResidentAccountIdentifier;
	}

	public String getNonResidentSide() {
		return nonResidentSide;
	}

	public void setNonResidentSide(String nonResidentSide) {
		this.nonResidentSide = nonResidentSide;
	}

	public String getReportableType() {
		return reportableType;
	}

	public void setReportableType(String reportableType) {
		this.reportableType = reportableType;
	}

	public String getReportingQualifierType() {
		return reportingQualifierType;
	}

	public void setReportingQualifierType(String reportingQualifierType) {
		this.reportingQualifierType = reportingQualifierType;
	}

	public String getResidentAccountIdentifier() {
		return residentAccountIdentifier;
	}

	public void setResidentAccountIdentifier(String residentAccountIdentifier) {
		this.residentAccountIdentifier = residentAccountIdentifier;
	}

	/**
	 * Delegates to TransferObjectUtil.beanAsData with this instance.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * The result comes back as a TransferObject and must be cast to BopReportingDecisionTO for
	 * typed use.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

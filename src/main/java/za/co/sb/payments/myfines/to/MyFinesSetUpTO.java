/*
 * Represents one fines set-up row with identity fields (customer key, entity key, name, number,
 * type), workflow state (action, status, authorise status, decline reason, modification time),
 * three permission flags, and nested audit trails, payment profiles and alert details. Everything
 * is plain get/set state with no logic linking fields. The bean is converted to and from Data via
 * TransferObjectUtil.
 */
package za.co.sb.payments.myfines.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MyFinesSetUpTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String action;

	/**
	 * A String despite the TOs suffix, so no list of change objects is held here.
	 */
	private String auditSummaryChangeTOs;

	private List<MyFinesSetUpAuditTrailTO> auditTrails;

	private String authoriseStatus;

	private String bankGroupId;

	/**
	 * Primitive booleans default to false, so a fresh instance reads as unable to authorise,
	 * lacking the permission and not the initiator until the setters say otherwise.
	 */
	private boolean canAuthorise;

	/**
	 * A String here, while MyFinesSetUpCRUDTO and MyFinesSetUpQueryTO use Long. Moving a key
	 * across needs a conversion: Long.valueOf("42") gives 42, and a non-numeric string throws
	 * NumberFormatException.
	 */
	private String customerKey;

	/**
	 * Structured profiles, kept beside the paymentProfiles String. The two are independent, and
	 * nothing here keeps them in step.
	 */
	private List<CustomerPaymentProfileTO> customerPaymentProfileList;

	private String declineReason;

	private Long entityKey;

	/**
	 * Alert details for this row as a plain List, not the AlertDetailsListTO wrapper that
	 * MyFinesSetUpCRUDTO uses.
	 */
	private List<AlertDetailsTO> finePayAlersList;

	private boolean hasDAPPermission;

	private boolean initiator;

	private String name;

	private String number;

	/**
	 * A single String, separate from customerPaymentProfileList.
	 */
	private String paymentProfiles;

	private String status;

	private String submissionMechanism;

	private String type;

	/**
	 * Modification time as text, not a Date, so no date parsing or checking happens here.
	 */
	private String whenModified;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAuditSummaryChangeTOs() {
		return auditSummaryChangeTOs;
	}

	public void setAuditSummaryChangeTOs(String auditSummaryChangeTOs) {
		this.auditSummaryChangeTOs = auditSummaryChangeTOs;
	}

	public List<MyFinesSetUpAuditTrailTO> getAuditTrails() {
		return auditTrails;
	}

	public void setAuditTrails(List<MyFinesSetUpAuditTrailTO> auditTrails) {
		this.auditTrails = auditTrails;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public String getBankGroupId() {
		return bankGroupId;
	}

	public void setBankGroupId(String bankGroupId) {
		this.bankGroupId = bankGroupId;
	}

	/**
	 * Boolean getters use the is prefix, so under bean naming the properties are canAuthorise,
	 * hasDAPPermission and initiator.
	 */
	public boolean isCanAuthorise() {
		return canAuthorise;
	}

	public void setCanAuthorise(boolean canAuthorise) {
		this.canAuthorise = canAuthorise;
	}

	public String getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(String customerKey) {
		this.customerKey = customerKey;
	}

	public List<CustomerPaymentProfileTO> getCustomerPaymentProfileList() {
		return customerPaymentProfileList;
	}

	public void setCustomerPaymentProfileList(List<CustomerPaymentProfileTO> customerPaymentProfileList) {
		this.customerPaymentProfileList = customerPaymentProfileList;
	}

	public String getDeclineReason() {
		return declineReason;
	}

	public void setDeclineReason(String declineReason) {
		this.declineReason = declineReason;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public List<AlertDetailsTO> getFinePayAlersList() {
		return finePayAlersList;
	}

	public void setFinePayAlersList(List<AlertDetailsTO> finePayAlersList) {
		this.finePayAlersList = finePayAlersList;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPaymentProfiles() {
		return paymentProfiles;
	}

	public void setPaymentProfiles(String paymentProfiles) {
		this.paymentProfiles = paymentProfiles;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSubmissionMechanism() {
		return submissionMechanism;
	}

	public void setSubmissionMechanism(String submissionMechanism) {
		this.submissionMechanism = submissionMechanism;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWhenModified() {
		return whenModified;
	}

	public void setWhenModified(String whenModified) {
		this.whenModified = whenModified;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Describes a recall batch for the CRUD base type: assignment id, country, creation time, customer
 * key, two status fields, initiate type, classification, a transaction count and the list of
 * RecallTransactionTO entries. The count and the list are separate fields, and nothing here
 * derives one from the other. The bean is converted to and from Data by TransferObjectUtil.
 */
package za.co.sb.payments.recallservice.to;

import java.util.Date;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class RecallBatchTo extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String assignmentIdentification;

	private String countryCode;

	/**
	 * Stored by reference as given, with no copy.
	 */
	private Date creationDateTime;

	/**
	 * Primitive long, so a batch with no customer key set carries 0.
	 */
	private long customerKey;

	/**
	 * Held apart from status. Both are free-form Strings and neither is checked here.
	 */
	private String entityStatus;

	private String initiateType;

	/**
	 * Set by the caller, not computed from recallTransactionTOList, so a list of 4 with this left
	 * unset still reports 0.
	 */
	private int numberOfTransactions;

	private String recallClassification;

	/**
	 * Null until set. The getter returns the caller's list itself, so edits through either
	 * reference are shared.
	 */
	private List<RecallTransactionTO> recallTransactionTOList;

	private String status;

	public String getAssignmentIdentification() {
		return assignmentIdentification;
	}

	public void setAssignmentIdentification(String assignmentIdentification) {
		this.assignmentIdentification = assignmentIdentification;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public Date getCreationDateTime() {
		return creationDateTime;
	}

	public void setCreationDateTime(Date creationDateTime) {
		this.creationDateTime = creationDateTime;
	}

	public long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(long customerKey) {
		this.customerKey = customerKey;
	}

	public String getEntityStatus() {
		return entityStatus;
	}

	public void setEntityStatus(String entityStatus) {
		this.entityStatus = entityStatus;
	}

	public String getInitiateType() {
		return initiateType;
	}

	public void setInitiateType(String initiateType) {
		this.initiateType = initiateType;
	}

	public int getNumberOfTransactions() {
		return numberOfTransactions;
	}

	public void setNumberOfTransactions(int numberOfTransactions) {
		this.numberOfTransactions = numberOfTransactions;
	}

	public String getRecallClassification() {
		return recallClassification;
	}

	public void setRecallClassification(String recallClassification) {
		this.recallClassification = recallClassification;
	}

	public List<RecallTransactionTO> getRecallTransactionTOList() {
		return recallTransactionTOList;
	}

	public void setRecallTransactionTOList(List<RecallTransactionTO> recallTransactionTOList) {
		this.recallTransactionTOList = recallTransactionTOList;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

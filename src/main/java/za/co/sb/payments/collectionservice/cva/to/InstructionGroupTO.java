/*
 * Describes one instruction group as a row of summary values: key, references, file name, dates,
 * display amount and currency, statuses and collection type. Its accessors store and return values
 * unchanged, and conversion to and from Data is delegated to TransferObjectUtil with this
 * instance.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionGroupTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, so null means no key; it is the only numeric instance field, the others being
	 * Strings or Dates.
	 */
	private Long instructionGroupKey;

	private String customerBatchReference;

	private String fileName;

	private String submissionMechanism;

	/**
	 * A String rather than a boolean, so any value can be stored and callers decide how to read
	 * it.
	 */
	private String allowEditingFileUpload;

	private Date dateCreated;

	/**
	 * Text, unlike the BigDecimal displayAmount in InstructionGroupCRUDTO.
	 */
	private String displayAmount;

	private String displayCurrency;

	/**
	 * One String covering both counts; nothing here splits it or checks its form.
	 */
	private String successfulAndFailedInstructions;

	/**
	 * Held apart from dateCreated; both Dates are passed through by reference, not copied.
	 */
	private Date interchangeCreationDate;

	private String collectionType;

	/**
	 * Kept beside status; the setters update each independently, so the two can disagree.
	 */
	private String displayStatus;

	private String status;

	public String getCollectionType() {
		return collectionType;
	}

	public void setCollectionType(String collectionType) {
		this.collectionType = collectionType;
	}

	public String getDisplayStatus() {
		return displayStatus;
	}

	public void setDisplayStatus(String displayStatus) {
		this.displayStatus = displayStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(Long instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public String getCustomerBatchReference() {
		return customerBatchReference;
	}

	public void setCustomerBatchReference(String customerBatchReference) {
		this.customerBatchReference = customerBatchReference;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getSubmissionMechanism() {
		return submissionMechanism;
	}

	public void setSubmissionMechanism(String submissionMechanism) {
		this.submissionMechanism = submissionMechanism;
	}

	public String getAllowEditingFileUpload() {
		return allowEditingFileUpload;
	}

	public void setAllowEditingFileUpload(String allowEditingFileUpload) {
		this.allowEditingFileUpload = allowEditingFileUpload;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getDisplayAmount() {
		return displayAmount;
	}

	public void setDisplayAmount(String displayAmount) {
		this.displayAmount = displayAmount;
	}

	public String getDisplayCurrency() {
		return displayCurrency;
	}

	public void setDisplayCurrency(String displayCurrency) {
		this.displayCurrency = displayCurrency;
	}

	public String getSuccessfulAndFailedInstructions() {
		return successfulAndFailedInstructions;
	}

	public void setSuccessfulAndFailedInstructions(String successfulAndFailedInstructions) {
		this.successfulAndFailedInstructions = successfulAndFailedInstructions;
	}

	public Date getInterchangeCreationDate() {
		return interchangeCreationDate;
	}

	public void setInterchangeCreationDate(Date interchangeCreationDate) {
		this.interchangeCreationDate = interchangeCreationDate;
	}

	/**
	 * Passes this bean to TransferObjectUtil.beanAsData and returns the resulting Data.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

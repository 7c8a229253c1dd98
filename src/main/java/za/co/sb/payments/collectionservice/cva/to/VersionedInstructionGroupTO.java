/*
 * Describes one instruction group: its key, a version, its status and display status, creation
 * date, display amount and currency, submission mechanism, file name and batch reference. It also
 * holds two flags, whether the viewer is the last authoriser and whether the file upload may be
 * edited. All of them are plain bean properties with no checks.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class VersionedInstructionGroupTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String customerBatchReference;

	private String collectionType;

	/**
	 * A java.util.Date is mutable and is stored and returned by reference. Calling setTime on the
	 * returned object changes this group's creation date.
	 */
	private Date dateCreated;

	/**
	 * Amount and currency are kept already formatted as text, separate from any numeric value.
	 */
	private String displayAmount;

	private String displayCurrency;

	private String submissionMechanism;

	private String fileName;

	/**
	 * Kept as text, not boolean, so callers must agree on its values. A null or unexpected string
	 * is not read as false here.
	 */
	private String allowEditingFileUpload;

	private String displayStatus;

	private Long instructionGroupKey;

	/**
	 * Primitive boolean, so it is false until set. Its getter follows the bean "is" form.
	 */
	private boolean lastAuthoriser;

	private String status;

	/**
	 * A nullable Long; null means no version was supplied.
	 */
	private Long version;

	public String getDisplayStatus() {
		return displayStatus;
	}

	public void setDisplayStatus(String displayStatus) {
		this.displayStatus = displayStatus;
	}

	public Long getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(Long instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	/**
	 * Named with the boolean "is" prefix, so bean tools that map properties by getter name see it
	 * as lastAuthoriser.
	 */
	public boolean isLastAuthoriser() {
		return lastAuthoriser;
	}

	public void setLastAuthoriser(boolean lastAuthoriser) {
		this.lastAuthoriser = lastAuthoriser;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	public String getCustomerBatchReference() {
		return customerBatchReference;
	}

	public void setCustomerBatchReference(String customerBatchReference) {
		this.customerBatchReference = customerBatchReference;
	}

	public String getCollectionType() {
		return collectionType;
	}

	public void setCollectionType(String collectionType) {
		this.collectionType = collectionType;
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

	public String getSubmissionMechanism() {
		return submissionMechanism;
	}

	public void setSubmissionMechanism(String submissionMechanism) {
		this.submissionMechanism = submissionMechanism;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getAllowEditingFileUpload() {
		return allowEditingFileUpload;
	}

	public void setAllowEditingFileUpload(String allowEditingFileUpload) {
		this.allowEditingFileUpload = allowEditingFileUpload;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

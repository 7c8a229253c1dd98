/*
 * Holds one summary of an instruction group and converts itself to and from Data through
 * TransferObjectUtil. The summary covers payment type details, file name, amount and currency,
 * creation date, batch reference, two status strings and the group key. InstructionGroupListTO
 * gathers these objects into its list. Each setter stores only its own value.
 */
package za.co.sb.payments.instructionservice.to;

import java.math.BigDecimal;
import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionGroupTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * paymentType, paymentTypeKey and paymentTypeName are three separate fields; setting one does
	 * not fill in the others.
	 */
	private String paymentType;

	private Long paymentTypeKey;

	private String paymentTypeName;

	private String fileName;

	/**
	 * amount is a BigDecimal and currency a separate String, so the number carries no currency of
	 * its own.
	 */
	private BigDecimal amount;

	private String currency;

	/**
	 * A mutable Date held by reference, so a caller that changes it after setting it changes this
	 * object too.
	 */
	private Date dateCreated;

	private String customerBatchReference;

	/**
	 * displayStatus and status are stored apart, and nothing here derives one from the other.
	 */
	private String displayStatus;

	private Long instructionGroupKey;

	private String status;

	private String submissionMechanism;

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

	public String getCustomerBatchReference() {
		return customerBatchReference;
	}

	public void setCustomerBatchReference(String customerBatchReference) {
		this.customerBatchReference = customerBatchReference;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Long getPaymentTypeKey() {
		return paymentTypeKey;
	}

	public void setPaymentTypeKey(Long paymentTypeKey) {
		this.paymentTypeKey = paymentTypeKey;
	}

	public String getPaymentTypeName() {
		return paymentTypeName;
	}

	public void setPaymentTypeName(String paymentTypeName) {
		this.paymentTypeName = paymentTypeName;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

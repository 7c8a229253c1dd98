/*
 * Gathers the header of an interim audit report for a batch: capture, edit, repair and authorising
 * users, comments, statuses, payment type, submission mechanism, creation and acceptance dates,
 * money and count totals, and a list of IARBatchInstructionDetailsTO rows for the batch's
 * instructions. The class computes nothing; totals arrive already worked out and are held apart
 * from the detail list, so nothing ties totalInstructions to the list's size. Each field has its
 * own accessor pair, and the whole bean converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InterimAuditBatchDetailsReportTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Dates are java.util.Date objects held by reference; a caller that changes one after setting
	 * it changes the report too.
	 */
	private Date acceptedDate;

	private String auditor;

	/**
	 * Held as one String, separate from finalAuthoriser, so the two can differ or both be null.
	 */
	private String authorisers;

	private String batchComments;

	/**
	 * Detail rows for the batch's instructions; the list is stored and returned as given, not
	 * copied.
	 */
	private List<IARBatchInstructionDetailsTO> batchInstructionDetails;

	/**
	 * BigDecimal keeps the batch total exact without binary rounding; null when unset.
	 */
	private BigDecimal batchTotal;

	private String capturerId;

	private String capturerName;

	private String complianceInformation;

	private Date dateCreated;

	private String editingUser;

	private String finalAuthoriser;

	private String instractionComments;

	/**
	 * instructionStatus and status are two distinct String fields; nothing here derives one from
	 * the other.
	 */
	private String instructionStatus;

	private String paymentType;

	private String repairUser;

	private String status;

	private String submissionMechanism;

	/**
	 * The counts use BigDecimal, not an integer type, so compare them with compareTo rather than
	 * equals: new BigDecimal("5") and new BigDecimal("5.0") are unequal by equals but compareTo
	 * returns 0.
	 */
	private BigDecimal totalInstructions;

	/**
	 * Error and error-free record counts are held separately; nothing here checks that, say, 3 and
	 * 7 add up to a totalInstructions of 10.
	 */
	private BigDecimal totalOfErrorDetailRecords;

	private BigDecimal totalOfErrorFreeRecords;

	public Date getAcceptedDate() {
		return acceptedDate;
	}

	public void setAcceptedDate(Date acceptedDate) {
		this.acceptedDate = acceptedDate;
	}

	public String getAuditor() {
		return auditor;
	}

	public void setAuditor(String auditor) {
		this.auditor = auditor;
	}

	public String getAuthorisers() {
		return authorisers;
	}

	public void setAuthorisers(String authorisers) {
		this.authorisers = authorisers;
	}

	public String getBatchComments() {
		return batchComments;
	}

	public void setBatchComments(String batchComments) {
		this.batchComments = batchComments;
	}

	/**
	 * Returns the held list itself, so changes by the caller alter this report's rows.
	 */
	public List<IARBatchInstructionDetailsTO> getBatchInstructionDetails() {
		return batchInstructionDetails;
	}

	public void setBatchInstructionDetails(List<IARBatchInstructionDetailsTO> batchInstructionDetails) {
		this.batchInstructionDetails = batchInstructionDetails;
	}

	public BigDecimal getBatchTotal() {
		return batchTotal;
	}

	public void setBatchTotal(BigDecimal batchTotal) {
		this.batchTotal = batchTotal;
	}

	public String getCapturerId() {
		return capturerId;
	}

	public void setCapturerId(String capturerId) {
		this.capturerId = capturerId;
	}

	public String getCapturerName() {
		return capturerName;
	}

	public void setCapturerName(String capturerName) {
		this.capturerName = capturerName;
	}

	public String getComplianceInformation() {
		return complianceInformation;
	}

	public void setComplianceInformation(String complianceInformation) {
		this.complianceInformation = complianceInformation;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getEditingUser() {
		return editingUser;
	}

	public void setEditingUser(String editingUser) {
		this.editingUser = editingUser;
	}

	public String getFinalAuthoriser() {
		return finalAuthoriser;
	}

	public void setFinalAuthoriser(String finalAuthoriser) {
		this.finalAuthoriser = finalAuthoriser;
	}

	public String getInstractionComments() {
		return instractionComments;
	}

	public void setInstractionComments(String instractionComments) {
		this.instractionComments = instractionComments;
	}

	public String getInstructionStatus() {
		return instructionStatus;
	}

	public void setInstructionStatus(String instructionStatus) {
		this.instructionStatus = instructionStatus;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getRepairUser() {
		return repairUser;
	}

	public void setRepairUser(String repairUser) {
		this.repairUser = repairUser;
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

	public BigDecimal getTotalInstructions() {
		return totalInstructions;
	}

	public void setTotalInstructions(BigDecimal totalInstructions) {
		this.totalInstructions = totalInstructions;
	}

	public BigDecimal getTotalOfErrorDetailRecords() {
		return totalOfErrorDetailRecords;
	}

	public void setTotalOfErrorDetailRecords(BigDecimal totalOfErrorDetailRecords) {
		this.totalOfErrorDetailRecords = totalOfErrorDetailRecords;
	}

	public BigDecimal getTotalOfErrorFreeRecords() {
		return totalOfErrorFreeRecords;
	}

	public void setTotalOfErrorFreeRecords(BigDecimal totalOfErrorFreeRecords) {
		this.totalOfErrorFreeRecords = totalOfErrorFreeRecords;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

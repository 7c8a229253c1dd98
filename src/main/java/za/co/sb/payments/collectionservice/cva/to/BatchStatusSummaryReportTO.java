/*
 * Holds one row of a batch status summary report: keys, statuses, a grouping, and instruction and
 * batch counts. Besides the bean accessors it has a copy constructor, and it converts to and from
 * Data via TransferObjectUtil.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BatchStatusSummaryReportTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private Date dateCreated;

	private String grouping;

	/**
	 * Boxed, so it stays null until set, while the int counters below start at zero; a row with no
	 * grouping id can therefore be told apart from one with id zero.
	 */
	private Integer groupingId;

	private String instructionGroupKey;

	private String instructionKey;

	private String instructionStatus;

	/**
	 * The counts are plain ints with no checks, so negative values are accepted and nothing here
	 * keeps processed plus partially processed within totalNumberOfInstructions.
	 */
	private int numOfInstructionsPartiallyProcessed;

	private int numOfInstructionsProcessed;

	private String status;

	private int totalNumberOfBatches;

	private int totalNumberOfInstructions;

	private String transactionFeedback;

	/**
	 * Declaring the copy constructor removes Java's implicit no-argument constructor, so this one
	 * keeps new BatchStatusSummaryReportTO() available with every field at its default.
	 */
	public BatchStatusSummaryReportTO() {
	}

	/** A copy of other, field by field. */
	public BatchStatusSummaryReportTO(BatchStatusSummaryReportTO other) {
		// The copy is shallow: dateCreated refers to the same Date object, so mutating it through
		// either instance changes both; a null other throws NullPointerException on this first
		// read.
		this.dateCreated = other.dateCreated;
		this.grouping = other.grouping;
		this.groupingId = other.groupingId;
		this.instructionGroupKey = other.instructionGroupKey;
		this.instructionKey = other.instructionKey;
		this.instructionStatus = other.instructionStatus;
		this.numOfInstructionsPartiallyProcessed = other.numOfInstructionsPartiallyProcessed;
		this.numOfInstructionsProcessed = other.numOfInstructionsProcessed;
		this.status = other.status;
		this.totalNumberOfBatches = other.totalNumberOfBatches;
		this.totalNumberOfInstructions = other.totalNumberOfInstructions;
		this.transactionFeedback = other.transactionFeedback;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getGrouping() {
		return grouping;
	}

	public void setGrouping(String grouping) {
		this.grouping = grouping;
	}

	public Integer getGroupingId() {
		return groupingId;
	}

	public void setGroupingId(Integer groupingId) {
		this.groupingId = groupingId;
	}

	public String getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(String instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public String getInstructionKey() {
		return instructionKey;
	}

	public void setInstructionKey(String instructionKey) {
		this.instructionKey = instructionKey;
	}

	public String getInstructionStatus() {
		return instructionStatus;
	}

	public void setInstructionStatus(String instructionStatus) {
		this.instructionStatus = instructionStatus;
	}

	public int getNumOfInstructionsPartiallyProcessed() {
		return numOfInstructionsPartiallyProcessed;
	}

	public void setNumOfInstructionsPartiallyProcessed(int numOfInstructionsPartiallyProcessed) {
		this.numOfInstructionsPartiallyProcessed = numOfInstructionsPartiallyProcessed;
	}

	public int getNumOfInstructionsProcessed() {
		return numOfInstructionsProcessed;
	}

	public void setNumOfInstructionsProcessed(int numOfInstructionsProcessed) {
		this.numOfInstructionsProcessed = numOfInstructionsProcessed;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getTotalNumberOfBatches() {
		return totalNumberOfBatches;
	}

	public void setTotalNumberOfBatches(int totalNumberOfBatches) {
		this.totalNumberOfBatches = totalNumberOfBatches;
	}

	public int getTotalNumberOfInstructions() {
		return totalNumberOfInstructions;
	}

	public void setTotalNumberOfInstructions(int totalNumberOfInstructions) {
		this.totalNumberOfInstructions = totalNumberOfInstructions;
	}

	public String getTransactionFeedback() {
		return transactionFeedback;
	}

	public void setTransactionFeedback(String transactionFeedback) {
		this.transactionFeedback = transactionFeedback;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Passes this instance and data to TransferObjectUtil.beanFromData and returns what it builds,
	 * so callers should use the returned object rather than assume this one was filled.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

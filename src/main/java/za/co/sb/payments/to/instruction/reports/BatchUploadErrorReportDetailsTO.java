/*
 * Describes one uploaded batch that had errors: its id, creation date, customer reference, file
 * name, payment status and type name. It also holds a list of InstructionUploadErrorTO, and each
 * of those holds a list of TransactionUploadErrorTO. Together they form a batch, instruction and
 * transaction hierarchy. Conversion to and from Data goes through TransferObjectUtil.
 */
package za.co.sb.payments.to.instruction.reports;

import java.util.Date;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BatchUploadErrorReportDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The Date is mutable and the getter hands it out by reference, so callers that edit it change
	 * this object.
	 */
	private Date batchCreationDate;

	private Long batchId;

	private String customerBatchReference;

	private String fileName;

	/**
	 * This list is null until set, and the getter returns the stored list itself. An empty list
	 * and a missing one are different states, and callers must handle both.
	 */
	private List<InstructionUploadErrorTO> instructionUploadErrors;

	private String paymentStatus;

	private String paymentTypeName;

	public Date getBatchCreationDate() {
		return batchCreationDate;
	}

	public void setBatchCreationDate(Date batchCreationDate) {
		this.batchCreationDate = batchCreationDate;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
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

	public List<InstructionUploadErrorTO> getInstructionUploadErrors() {
		return instructionUploadErrors;
	}

	public void setInstructionUploadErrors(List<InstructionUploadErrorTO> instructionUploadErrors) {
		this.instructionUploadErrors = instructionUploadErrors;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public String getPaymentTypeName() {
		return paymentTypeName;
	}

	public void setPaymentTypeName(String paymentTypeName) {
		this.paymentTypeName = paymentTypeName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

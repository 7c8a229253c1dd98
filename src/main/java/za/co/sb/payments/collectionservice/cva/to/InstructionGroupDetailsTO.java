/*
 * Gathers an instruction group's descriptive values: identity and reference fields, dates, status,
 * the instructions and their audit entries, and a FileMapperTemplateRequestListTO of templates.
 * Each accessor stores or returns the reference unchanged, and nothing is computed. Conversion to
 * and from Data goes through TransferObjectUtil with this instance.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.util.Date;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestListTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionGroupDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String bic;

	private String customerBatchReference;

	/**
	 * A Date here, while InstructionGroupCRUDTO holds dateCreated as a primitive long; getter and
	 * setter pass the same mutable Date instance through, so a caller changing it changes this
	 * object too.
	 */
	private Date dateCreated;

	/**
	 * Kept as a String, unlike the BigDecimal displayAmount in InstructionGroupCRUDTO.
	 */
	private String displayAmount;

	private String displayCurrency;

	private String fileName;

	/**
	 * Null until set; held separately from instructions, and nothing here links an audit entry to
	 * its instruction.
	 */
	private List<InstructionAuditTO> instructionAudits;

	private Long instructionGroupKey;

	private List<InstructionTO> instructions;

	/**
	 * The paymentType text and paymentTypeKey are stored independently; setting one does not
	 * update the other.
	 */
	private String paymentType;

	private Long paymentTypeKey;

	private String source;

	private String status;

	private String submissionMechanism;

	/**
	 * Null until set; the getter returns the stored object itself.
	 */
	private FileMapperTemplateRequestListTO templates;

	/**
	 * Primitive long defaulting to 0 when never set.
	 */
	private long version;

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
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

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public List<InstructionAuditTO> getInstructionAudits() {
		return instructionAudits;
	}

	public void setInstructionAudits(List<InstructionAuditTO> instructionAudits) {
		this.instructionAudits = instructionAudits;
	}

	public Long getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(Long instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public List<InstructionTO> getInstructions() {
		return instructions;
	}

	public void setInstructions(List<InstructionTO> instructions) {
		this.instructions = instructions;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public Long getPaymentTypeKey() {
		return paymentTypeKey;
	}

	public void setPaymentTypeKey(Long paymentTypeKey) {
		this.paymentTypeKey = paymentTypeKey;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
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

	public FileMapperTemplateRequestListTO getTemplates() {
		return templates;
	}

	public void setTemplates(FileMapperTemplateRequestListTO templates) {
		this.templates = templates;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	/**
	 * Passes the whole object, including nested lists and templates, to
	 * TransferObjectUtil.beanAsData.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns whatever TransferObjectUtil.beanFromData yields for this instance and data.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

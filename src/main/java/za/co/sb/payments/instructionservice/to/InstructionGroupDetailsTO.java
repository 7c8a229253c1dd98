/*
 * Holds the details of one instruction group: customer and bank identifiers, status strings,
 * counts, audit and instruction lists, an issue log, and version and modification stamps. The
 * static copy method moves every field from one instance to another by direct assignment.
 * returnAsData and returnInstanceFromData pass the object to TransferObjectUtil for conversion to
 * and from Data. Apart from copy, each method reads or writes only its own field.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.Date;
import java.util.List;
import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionGroupDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String action;

	private String bic;

	private boolean canRepair;

	private String customerBatchReference;

	private String customerBIC;

	private String customerId;

	private String customerName;

	private String customerStatus;

	private Date dateCreated;

	/**
	 * displayAmount is a String here, whereas InstructionGroupCRUDTO holds a BigDecimal; this
	 * class does no parsing or formatting between the two.
	 */
	private String displayAmount;

	private String displayCurrency;

	private boolean domestic;

	private String fileName;

	/**
	 * The field can't be named final because that is a Java keyword, so isFinal and setFinal
	 * expose it under that name while copy refers to finalValue.
	 */
	private boolean finalValue;

	private String finalStatus;

	private List<InstructionAuditTO> instructionAudits;

	/**
	 * A primitive long kept apart from the instructions list; nothing here updates it when the
	 * list changes, so the count and the list size can differ.
	 */
	private long instructionCount;

	private Long instructionGroupKey;

	private List<InstructionTO> instructions;

	private IssueLogTO interimDAPIssues;

	private boolean noInterimDAP;

	private String paymentType;

	private Long paymentTypeKey;

	private String source;

	private String status;

	private String submissionMechanism;

	private String templates;

	/**
	 * version is a nullable Long while versionNumber is a primitive long that defaults to 0; they
	 * are set separately and nothing here keeps them in step.
	 */
	private Long version;

	private long versionNumber;

	private Date whenModified;

	/** Copies every property of source into target. */
	public static void copy(InstructionGroupDetailsTO target, InstructionGroupDetailsTO source) {
		// Fields are assigned directly rather than through the setters. A null target or source
		// throws NullPointerException on this first line, before any field changes.
		target.action = source.action;
		target.bic = source.bic;
		target.canRepair = source.canRepair;
		target.customerBatchReference = source.customerBatchReference;
		target.customerBIC = source.customerBIC;
		target.customerId = source.customerId;
		target.customerName = source.customerName;
		target.customerStatus = source.customerStatus;
		// Only references are copied: dateCreated and whenModified are mutable Dates, so changing
		// one through target also changes it as seen through source.
		target.dateCreated = source.dateCreated;
		target.displayAmount = source.displayAmount;
		target.displayCurrency = source.displayCurrency;
		target.domestic = source.domestic;
		target.fileName = source.fileName;
		target.finalValue = source.finalValue;
		target.finalStatus = source.finalStatus;
		// The audit list, instruction list and issue log are shared, not duplicated: adding an
		// instruction to target's list also adds it to source's.
		target.instructionAudits = source.instructionAudits;
		target.instructionCount = source.instructionCount;
		target.instructionGroupKey = source.instructionGroupKey;
		target.instructions = source.instructions;
		target.interimDAPIssues = source.interimDAPIssues;
		target.noInterimDAP = source.noInterimDAP;
		target.paymentType = source.paymentType;
		target.paymentTypeKey = source.paymentTypeKey;
		target.source = source.source;
		target.status = source.status;
		target.submissionMechanism = source.submissionMechanism;
		target.templates = source.templates;
		target.version = source.version;
		target.versionNumber = source.versionNumber;
		// At this point every instance field has been copied; a field added to the class stays
		// untouched on target unless a matching line is added here.
		target.whenModified = source.whenModified;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public boolean getCanRepair() {
		return canRepair;
	}

	public void setCanRepair(boolean canRepair) {
		this.canRepair = canRepair;
	}

	public String getCustomerBatchReference() {
		return customerBatchReference;
	}

	public void setCustomerBatchReference(String customerBatchReference) {
		this.customerBatchReference = customerBatchReference;
	}

	public String getCustomerBIC() {
		return customerBIC;
	}

	public void setCustomerBIC(String customerBIC) {
		this.customerBIC = customerBIC;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerStatus() {
		return customerStatus;
	}

	public void setCustomerStatus(String customerStatus) {
		this.customerStatus = customerStatus;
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

	public boolean isDomestic() {
		return domestic;
	}

	public void setDomestic(boolean domestic) {
		this.domestic = domestic;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean isFinal() {
		return finalValue;
	}

	public void setFinal(boolean finalValue) {
		this.finalValue = finalValue;
	}

	public String getFinalStatus() {
		return finalStatus;
	}

	public void setFinalStatus(String finalStatus) {
		this.finalStatus = finalStatus;
	}

	/**
	 * Returns the stored list itself, so a caller that adds to it changes this object and any
	 * object that copy shares the list with.
	 */
	public List<InstructionAuditTO> getInstructionAudits() {
		return instructionAudits;
	}

	public void setInstructionAudits(List<InstructionAuditTO> instructionAudits) {
		this.instructionAudits = instructionAudits;
	}

	public long getInstructionCount() {
		return instructionCount;
	}

	public void setInstructionCount(long instructionCount) {
		this.instructionCount = instructionCount;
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

	public IssueLogTO getInterimDAPIssues() {
		return interimDAPIssues;
	}

	public void setInterimDAPIssues(IssueLogTO interimDAPIssues) {
		this.interimDAPIssues = interimDAPIssues;
	}

	public boolean isNoInterimDAP() {
		return noInterimDAP;
	}

	public void setNoInterimDAP(boolean noInterimDAP) {
		this.noInterimDAP = noInterimDAP;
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

	public String getTemplates() {
		return templates;
	}

	public void setTemplates(String templates) {
		this.templates = templates;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	public long getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(long versionNumber) {
		this.versionNumber = versionNumber;
	}

	public Date getWhenModified() {
		return whenModified;
	}

	public void setWhenModified(Date whenModified) {
		this.whenModified = whenModified;
	}

	/**
	 * Passes this object to TransferObjectUtil.beanAsData and returns its result.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Hands this object and the Data to TransferObjectUtil.beanFromData and returns whatever
	 * TransferObject it produces.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Extends AbstractCRUDTO with the fields of one fines set-up entry: name, number, type, unique
 * number, originating channel and payment type names. It also holds a pay-alert flag, an issue
 * log, a payment profile list, raw file data and a file type. The same class is the element type
 * of the lists in ImportFinesSummaryListTO and MyFinesCRUDListTO. Conversion to and from Data goes
 * through TransferObjectUtil.
 */
package za.co.sb.payments.to.myfines;

import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.common.to.instruction.PaymentProfileListTO;

public class MyFinesSetUpCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * fileData is a single String, so any file content must already be text when set. No size
	 * limit or encoding is applied here.
	 */
	private String fileData;

	private String fileType;

	private String inFileStatus;

	/**
	 * The nested issue log and payment profile list start null, so read them only after a null
	 * check.
	 */
	private IssueLogTO issueLogTO;

	private String name;

	private String number;

	private String originatingChannel;

	/**
	 * This is a primitive boolean read through getPayAlertAllowed, so it is false until set.
	 */
	private boolean payAlertAllowed;

	private PaymentProfileListTO paymentProfileListTO;

	/**
	 * paymentTypeNames is one String rather than a list, so several names, if present, share one
	 * value that this class does not split.
	 */
	private String paymentTypeNames;

	private String type;

	private String uniqueNum;

	public String getFileData() {
		return fileData;
	}

	public void setFileData(String fileData) {
		this.fileData = fileData;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getInFileStatus() {
		return inFileStatus;
	}

	public void setInFileStatus(String inFileStatus) {
		this.inFileStatus = inFileStatus;
	}

	public IssueLogTO getIssueLogTO() {
		return issueLogTO;
	}

	public void setIssueLogTO(IssueLogTO issueLogTO) {
		this.issueLogTO = issueLogTO;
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

	public String getOriginatingChannel() {
		return originatingChannel;
	}

	public void setOriginatingChannel(String originatingChannel) {
		this.originatingChannel = originatingChannel;
	}

	public boolean getPayAlertAllowed() {
		return payAlertAllowed;
	}

	public void setPayAlertAllowed(boolean payAlertAllowed) {
		this.payAlertAllowed = payAlertAllowed;
	}

	public PaymentProfileListTO getPaymentProfileListTO() {
		return paymentProfileListTO;
	}

	public void setPaymentProfileListTO(PaymentProfileListTO paymentProfileListTO) {
		this.paymentProfileListTO = paymentProfileListTO;
	}

	public String getPaymentTypeNames() {
		return paymentTypeNames;
	}

	public void setPaymentTypeNames(String paymentTypeNames) {
		this.paymentTypeNames = paymentTypeNames;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUniqueNum() {
		return uniqueNum;
	}

	public void setUniqueNum(String uniqueNum) {
		this.uniqueNum = uniqueNum;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

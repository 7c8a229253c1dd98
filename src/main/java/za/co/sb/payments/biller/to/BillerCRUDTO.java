/*
 * Bundles what one create, read, update or delete request on a biller carries: identifiers and
 * customer details, authorisation status and decline reason, and the upload file name, time and
 * message. It also holds nested connectivity, database reference and issue log objects. It extends
 * AbstractCRUDTO and, like the other transfer objects, hands Data conversion to
 * TransferObjectUtil. Nested objects are held by reference, not copied.
 */
package za.co.sb.payments.biller.to;

import java.sql.Timestamp;
import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String authoriseStatus;

	private BillerConnectivityTO billerConnectivityTO;

	/**
	 * The biller is identified twice, as this String and as billerkey; nothing here keeps the two
	 * in step, and the same holds for customerid and customerKey.
	 */
	private String billerId;

	/**
	 * The accessors spell this billerkey, and customerid below, with a lowercase k and i, which
	 * fixes their JavaBeans property names; renaming the accessors changes those names.
	 */
	private Long billerkey;

	private String customerid;

	private Long customerKey;

	private String customerName;

	private String customerStatus;

	/**
	 * A java.sql.Timestamp rather than the java.util.Date used in the other transfer objects;
	 * Timestamp also keeps fractional seconds down to nanoseconds.
	 */
	private Timestamp dateAndTimeOfUpload;

	private String declineReason;

	/**
	 * A mutable builder returned as is, so text a caller appends through getFileMsg accumulates in
	 * this object; it stays null until set.
	 */
	private StringBuilder fileMsg;

	private String fileName;

	private IssueLogTO issueLogTO;

	private String name;

	/**
	 * Held apart from billerId above; BillerDatabaseReferenceTO has its own billerId, which this
	 * class does not sync.
	 */
	private BillerDatabaseReferenceTO referenceTO;

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public BillerConnectivityTO getBillerConnectivityTO() {
		return billerConnectivityTO;
	}

	public void setBillerConnectivityTO(BillerConnectivityTO billerConnectivityTO) {
		this.billerConnectivityTO = billerConnectivityTO;
	}

	public String getBillerId() {
		return billerId;
	}

	public void setBillerId(String billerId) {
		this.billerId = billerId;
	}

	public Long getBillerkey() {
		return billerkey;
	}

	public void setBillerkey(Long billerkey) {
		this.billerkey = billerkey;
	}

	public String getCustomerid() {
		return customerid;
	}

	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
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

	public Timestamp getDateAndTimeOfUpload() {
		return dateAndTimeOfUpload;
	}

	public void setDateAndTimeOfUpload(Timestamp dateAndTimeOfUpload) {
		this.dateAndTimeOfUpload = dateAndTimeOfUpload;
	}

	public String getDeclineReason() {
		return declineReason;
	}

	public void setDeclineReason(String declineReason) {
		this.declineReason = declineReason;
	}

	public StringBuilder getFileMsg() {
		return fileMsg;
	}

	public void setFileMsg(StringBuilder fileMsg) {
		this.fileMsg = fileMsg;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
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

	public BillerDatabaseReferenceTO getReferenceTO() {
		return referenceTO;
	}

	public void setReferenceTO(BillerDatabaseReferenceTO referenceTO) {
		this.referenceTO = referenceTO;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

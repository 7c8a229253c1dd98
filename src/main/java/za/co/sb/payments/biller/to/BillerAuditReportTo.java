/*
 * Holds one biller audit report: the biller and user it concerns, when it ran, counts of
 * successful, failed and total references, and the per-reference details in a nested list of
 * BillerAuditReportReferenceTo. The class only stores values and computes or checks nothing.
 * TransferObjectUtil does the Data conversion.
 */
package za.co.sb.payments.biller.to;

import java.util.Date;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerAuditReportTo implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String actionFlag;

	/**
	 * Stored and returned as the same list reference with no copy, so changes a caller makes to
	 * the list after setting it show up here.
	 */
	private List<BillerAuditReportReferenceTo> auditReportReferenceTos;

	private String bankName;

	/**
	 * Boxed Long, so it can be null, unlike the three counts below, which start at 0.
	 */
	private Long billerID;

	private String billerName;

	private String channelName;

	private String companyRegistrationNumber;

	/**
	 * Kept as a String, as is printedDateAndTime, so no date parsing or formatting happens here;
	 * whenModified is the only Date field.
	 */
	private String dateAndTime;

	/**
	 * Nothing here ties failed and success to totalReferences: success 8 and failed 2 with
	 * totalReferences 5 is accepted as is.
	 */
	private long failed;

	private String fileName;

	private String printedDateAndTime;

	private long success;

	private long totalReferences;

	private String userName;

	/**
	 * A mutable Date shared by reference: changing the object returned by getWhenModified changes
	 * this report's value too.
	 */
	private Date whenModified;

	public String getActionFlag() {
		return actionFlag;
	}

	public void setActionFlag(String actionFlag) {
		this.actionFlag = actionFlag;
	}

	public List<BillerAuditReportReferenceTo> getAuditReportReferenceTos() {
		return auditReportReferenceTos;
	}

	public void setAuditReportReferenceTos(List<BillerAuditReportReferenceTo> auditReportReferenceTos) {
		this.auditReportReferenceTos = auditReportReferenceTos;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public Long getBillerID() {
		return billerID;
	}

	public void setBillerID(Long billerID) {
		this.billerID = billerID;
	}

	public String getBillerName() {
		return billerName;
	}

	public void setBillerName(String billerName) {
		this.billerName = billerName;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getCompanyRegistrationNumber() {
		return companyRegistrationNumber;
	}

	public void setCompanyRegistrationNumber(String companyRegistrationNumber) {
		this.companyRegistrationNumber = companyRegistrationNumber;
	}

	public String getDateAndTime() {
		return dateAndTime;
	}

	public void setDateAndTime(String dateAndTime) {
		this.dateAndTime = dateAndTime;
	}

	public long getFailed() {
		return failed;
	}

	public void setFailed(long failed) {
		this.failed = failed;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getPrintedDateAndTime() {
		return printedDateAndTime;
	}

	public void setPrintedDateAndTime(String printedDateAndTime) {
		this.printedDateAndTime = printedDateAndTime;
	}

	public long getSuccess() {
		return success;
	}

	public void setSuccess(long success) {
		this.success = success;
	}

	public long getTotalReferences() {
		return totalReferences;
	}

	public void setTotalReferences(long totalReferences) {
		this.totalReferences = totalReferences;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Date getWhenModified() {
		return whenModified;
	}

	public void setWhenModified(Date whenModified) {
		this.whenModified = whenModified;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

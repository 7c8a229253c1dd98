/*
 * Holds one account-verification batch as a mutable bean extending AbstractCRUDTO. It keeps counts
 * and keys, status and descriptive strings, three time values, and the list of per-account
 * request/response records. Setters store values without checks and getters return them as stored.
 * The Data conversions defer to TransferObjectUtil. Instances travel inside AVSBatchDetailListTO
 * and as the batch of an AVSExportListTO.
 */
package za.co.sb.payments.accountverificationservice.to;

import java.util.Date;
import java.sql.Timestamp;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AVSBatchDetailTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive long, so a count that was never set reads as 0 rather than null.
	 */
	private long accountCount;

	/**
	 * Boxed, unlike accountCount and customerKey, so an unset batch identifier reads as null. Code
	 * that unboxes it into a long must check for null first or get a NullPointerException.
	 */
	private Long batchID;

	private String batchStatus;

	private String countryCode;

	private String countryName;

	/**
	 * createdDate and whenModified are java.sql.Timestamp, but responseDate is java.util.Date.
	 * Code moving values between these fields has to allow for the two types.
	 */
	private Timestamp createdDate;

	/**
	 * Primitive, so an unset key reads as 0. AVSQueryTO holds its customerKey as a nullable Long
	 * instead.
	 */
	private long customerKey;

	private String description;

	private String interchangeName;

	/**
	 * Each element is an AVSRequestResponseTO. The getter returns the stored list itself, so
	 * adding or removing through it changes this batch.
	 */
	private List<AVSRequestResponseTO> requestlistTO;

	private Date responseDate;

	private String serviceType;

	private String submissionMechanism;

	private Timestamp whenModified;

	public long getAccountCount() {
		return accountCount;
	}

	public void setAccountCount(long accountCount) {
		this.accountCount = accountCount;
	}

	public Long getBatchID() {
		return batchID;
	}

	public void setBatchID(Long batchID) {
		this.batchID = batchID;
	}

	public String getBatchStatus() {
		return batchStatus;
	}

	public void setBatchStatus(String batchStatus) {
		this.batchStatus = batchStatus;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public Timestamp getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Timestamp createdDate) {
		this.createdDate = createdDate;
	}

	public long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(long customerKey) {
		this.customerKey = customerKey;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getInterchangeName() {
		return interchangeName;
	}

	public void setInterchangeName(String interchangeName) {
		this.interchangeName = interchangeName;
	}

	public List<AVSRequestResponseTO> getRequestlistTO() {
		return requestlistTO;
	}

	public void setRequestlistTO(List<AVSRequestResponseTO> requestlistTO) {
		this.requestlistTO = requestlistTO;
	}

	public Date getResponseDate() {
		return responseDate;
	}

	public void setResponseDate(Date responseDate) {
		this.responseDate = responseDate;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getSubmissionMechanism() {
		return submissionMechanism;
	}

	public void setSubmissionMechanism(String submissionMechanism) {
		this.submissionMechanism = submissionMechanism;
	}

	public Timestamp getWhenModified() {
		return whenModified;
	}

	public void setWhenModified(Timestamp whenModified) {
		this.whenModified = whenModified;
	}

	/**
	 * Conversion to and from Data is done by TransferObjectUtil on this whole bean, including the
	 * nested request list.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

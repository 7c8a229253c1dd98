/*
 * Holds one interchange's fields as a plain bean with no logic: each setter stores its argument as
 * given and each getter returns it unchanged. No field is checked, trimmed or derived from
 * another, and because all are wrapper or reference types, any of them can be null, which is
 * distinct from zero for the two counts.
 */
package za.co.sb.payments.common.to.instruction;

import java.util.Date;

import za.co.sb.core.to.TransferObject;

/** One uploaded payment file (interchange): who sent it, when, by which channel, and how it fared. */
public class InterchangeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private Long interchangeKey;
	private String fileName;
	private String userId;
	/**
	 * Date is mutable and the setter stores the reference, so a caller that later changes its Date
	 * object changes this record too.
	 */
	private Date dateCreated;
	private String statusCode;
	private String originatingChannel;
	/**
	 * Null here means the count was never set, while 0 is a real value; numberOfErrors is not
	 * checked against this total.
	 */
	private Integer numberOfTransactions;
	private Integer numberOfErrors;

	public Long getInterchangeKey() {
		return interchangeKey;
	}

	public void setInterchangeKey(Long interchangeKey) {
		this.interchangeKey = interchangeKey;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getOriginatingChannel() {
		return originatingChannel;
	}

	public void setOriginatingChannel(String originatingChannel) {
		this.originatingChannel = originatingChannel;
	}

	public Integer getNumberOfTransactions() {
		return numberOfTransactions;
	}

	public void setNumberOfTransactions(Integer numberOfTransactions) {
		this.numberOfTransactions = numberOfTransactions;
	}

	public Integer getNumberOfErrors() {
		return numberOfErrors;
	}

	public void setNumberOfErrors(Integer numberOfErrors) {
		this.numberOfErrors = numberOfErrors;
	}
}

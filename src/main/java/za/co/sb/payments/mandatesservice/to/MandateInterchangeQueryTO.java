/*
 * Carries query values for mandate interchanges as plain bean properties: a customer key, a file
 * name, a from/to date range, a list of statuses and a user id. No checks tie the fields together,
 * so a fromDate after toDate is stored as given. The two Data methods hand the bean to
 * TransferObjectUtil.
 */
package za.co.sb.payments.mandatesservice.to;

import java.util.Date;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MandateInterchangeQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive long, so an unset key reads as 0 and cannot be told apart from a real key of 0.
	 */
	private long customerKey;

	private String fileName;

	/**
	 * Date is mutable and the setters store the reference as given, so a caller who changes that
	 * Date later also changes this range.
	 */
	private Date fromDate;

	private List<String> statusList;

	private Date toDate;

	private String userId;

	public long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(long customerKey) {
		this.customerKey = customerKey;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public List<String> getStatusList() {
		return statusList;
	}

	public void setStatusList(List<String> statusList) {
		this.statusList = statusList;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

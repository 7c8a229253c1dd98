/*
 * Holds the search filters for finding deposit batches: ids, references, cash type, store, status,
 * user, a creation date range and a difference flag. Boxed fields can be null to mean not given,
 * while primitive fields always carry a value. It does no checks, such as the order of the two
 * dates, and Data conversion goes through TransferObjectUtil.
 */
package za.co.sb.payments.cashdeposit.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CashDepositQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String bagNumber;

	/**
	 * Boxed Long, so null can mark the filter as not given, unlike customerKey.
	 */
	private Long batchId;

	private String cashType;

	private String cashTypeEntityKey;

	private String customerBatchReference;

	/**
	 * Primitive long, so it is 0 whenever the caller leaves it unset.
	 */
	private long customerKey;

	/**
	 * Primitive boolean, so it is always either true or false and false by default.
	 */
	private boolean difference;

	/**
	 * A Long here, while the other transfer objects in this package hold entityKey as a String.
	 */
	private Long entityKey;

	/**
	 * The from and to dates are stored separately with no check that from is not after to.
	 */
	private Date fromCreateDate;

	private String status;

	private String storeName;

	private Date toCreateDate;

	private String userId;

	public String getBagNumber() {
		return bagNumber;
	}

	public void setBagNumber(String bagNumber) {
		this.bagNumber = bagNumber;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public String getCashType() {
		return cashType;
	}

	public void setCashType(String cashType) {
		this.cashType = cashType;
	}

	public String getCashTypeEntityKey() {
		return cashTypeEntityKey;
	}

	public void setCashTypeEntityKey(String cashTypeEntityKey) {
		this.cashTypeEntityKey = cashTypeEntityKey;
	}

	public String getCustomerBatchReference() {
		return customerBatchReference;
	}

	public void setCustomerBatchReference(String customerBatchReference) {
		this.customerBatchReference = customerBatchReference;
	}

	public long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(long customerKey) {
		this.customerKey = customerKey;
	}

	/**
	 * A boolean read through a get method rather than is; any code that finds getters by name must
	 * expect getDifference.
	 */
	public boolean getDifference() {
		return difference;
	}

	public void setDifference(boolean difference) {
		this.difference = difference;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public Date getFromCreateDate() {
		return fromCreateDate;
	}

	public void setFromCreateDate(Date fromCreateDate) {
		this.fromCreateDate = fromCreateDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public Date getToCreateDate() {
		return toCreateDate;
	}

	public void setToCreateDate(Date toCreateDate) {
		this.toCreateDate = toCreateDate;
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

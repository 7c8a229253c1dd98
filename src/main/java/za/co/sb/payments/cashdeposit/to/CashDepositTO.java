/*
 * Summarises one deposit batch for list display: id, references, account, store, status, user,
 * file name, dates, bag count and the amount and difference as text. Setters store values as given
 * and getters return them, with nothing derived. Data conversion passes this object to
 * TransferObjectUtil.
 */
package za.co.sb.payments.cashdeposit.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CashDepositTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so a batch not yet stored can hold null.
	 */
	private Long batchId;

	private String cashTypeEntityKey;

	private String customerBatchReference;

	private Date dateCreated;

	private String depositAccount;

	/**
	 * Text, not a number, so it prints as set and needs parsing before any arithmetic.
	 */
	private String depositAmount;

	/**
	 * Text here, unlike the boolean difference filter in CashDepositQueryTO.
	 */
	private String difference;

	private String entityKey;

	private String fileName;

	/**
	 * Boxed count, null when unknown; it is not taken from any bag list.
	 */
	private Long numberOfBags;

	/**
	 * A Date here, whereas CashDepositDetailsTO keeps releaseDate as a String.
	 */
	private Date releaseDate;

	private String status;

	private String storeName;

	private String subMechanism;

	private String userId;

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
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

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getDepositAccount() {
		return depositAccount;
	}

	public void setDepositAccount(String depositAccount) {
		this.depositAccount = depositAccount;
	}

	public String getDepositAmount() {
		return depositAmount;
	}

	public void setDepositAmount(String depositAmount) {
		this.depositAmount = depositAmount;
	}

	public String getDifference() {
		return difference;
	}

	public void setDifference(String difference) {
		this.difference = difference;
	}

	public String getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(String entityKey) {
		this.entityKey = entityKey;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Long getNumberOfBags() {
		return numberOfBags;
	}

	public void setNumberOfBags(Long numberOfBags) {
		this.numberOfBags = numberOfBags;
	}

	public Date getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(Date releaseDate) {
		this.releaseDate = releaseDate;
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

	public String getSubMechanism() {
		return subMechanism;
	}

	public void setSubMechanism(String subMechanism) {
		this.subMechanism = subMechanism;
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

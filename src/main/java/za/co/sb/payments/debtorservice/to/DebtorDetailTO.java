/*
 * Holds one debtor's detail record: the bank country code, branch sort code and account number,
 * the counterparty name, the capturer and creation date, a reference, a status description, an
 * action with its authorise status, and collection type names. Setters store values without
 * checks. The getters and setters are not in field order, and every field is independent of the
 * others. Data conversion goes through TransferObjectUtil.
 */
package za.co.sb.payments.debtorservice.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorDetailTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String bankCountryCode;

	private String branchSortCode;

	private String accountNumber;

	private String capturer;

	private String counterPartyName;

	/**
	 * The Date is stored by reference, so the caller's instance and this field are the same
	 * object.
	 */
	private Date creationDate;

	private String referenceIDX;

	private String statusDesc;

	/**
	 * Held as a String, while DebtorInitTO holds entityKey as a Long, so moving the value between
	 * the two needs a parse or a format.
	 */
	private String entityKey;

	private String action;

	private String authoriseStatus;

	private String collectionTypeNames;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getCapturer() {
		return capturer;
	}

	public void setCapturer(String capturer) {
		this.capturer = capturer;
	}

	public String getCounterPartyName() {
		return counterPartyName;
	}

	public void setCounterPartyName(String counterPartyName) {
		this.counterPartyName = counterPartyName;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public String getReferenceIDX() {
		return referenceIDX;
	}

	public void setReferenceIDX(String referenceIDX) {
		this.referenceIDX = referenceIDX;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public String getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(String entityKey) {
		this.entityKey = entityKey;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public String getCollectionTypeNames() {
		return collectionTypeNames;
	}

	public void setCollectionTypeNames(String collectionTypeNames) {
		this.collectionTypeNames = collectionTypeNames;
	}

	public String getBankCountryCode() {
		return bankCountryCode;
	}

	public void setBankCountryCode(String bankCountryCode) {
		this.bankCountryCode = bankCountryCode;
	}

	public String getBranchSortCode() {
		return branchSortCode;
	}

	public void setBranchSortCode(String branchSortCode) {
		this.branchSortCode = branchSortCode;
	}

	/**
	 * Relies on TransferObjectUtil.beanAsData for the whole mapping. A property added with a
	 * getter and setter is left to that helper.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Holds one debtor's reference, account number, branch sort code, counterparty name, creation date
 * and capturer as a bean, converted to and from Data by passing itself to TransferObjectUtil.
 */
package za.co.sb.payments.to.debtors;

import java.util.Date;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorDetailTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Its accessors sit after the Data methods, and under JavaBeans naming they expose the
	 * property referenceIDX.
	 */
	private String referenceIDX;

	/**
	 * Account number kept as a String, so leading zeros are kept and no digit check is made.
	 */
	private String accountNumber;

	private String branchSortCode;

	private String counterPartyName;

	/**
	 * Mutable java.util.Date stored and returned by reference, so changing the returned object
	 * changes this record too.
	 */
	private Date creationDate;

	private String capturer;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getBranchSortCode() {
		return branchSortCode;
	}

	public void setBranchSortCode(String branchSortCode) {
		this.branchSortCode = branchSortCode;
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

	public String getCapturer() {
		return capturer;
	}

	public void setCapturer(String capturer) {
		this.capturer = capturer;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}

	public String getReferenceIDX() {
		return referenceIDX;
	}

	public void setReferenceIDX(String referenceIDX) {
		this.referenceIDX = referenceIDX;
	}
}

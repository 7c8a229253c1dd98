/*
 * Holds debtor search criteria (account, bank, BIC, IBAN, branch, country, counterparty,
 * collection type, reference, action, authorise status and customer key) on top of what
 * ListQueryTransferObject provides. Setters store each value without checks. The fields are not
 * checked against one another, so an IBAN and an account number can both be set to values that
 * disagree. Data conversion is done by TransferObjectUtil.
 */
package za.co.sb.payments.debtorservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorQueryTO extends ListQueryTransferObject {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	private String accountType;

	private String action;

	private String authoriseStatus;

	private String bankName;

	private String bicCode;

	private String branchSortCode;

	private String collectionTypeName;

	private String counterPartyName;

	private String countryCode;

	/**
	 * A primitive long, so it reads 0 until set, and an unset key cannot be told apart from a key
	 * of 0.
	 */
	private long customerKey;

	/**
	 * A plain String. Nothing validates its format or length here.
	 */
	private String iban;

	private String referenceIDX;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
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

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBicCode() {
		return bicCode;
	}

	public void setBicCode(String bicCode) {
		this.bicCode = bicCode;
	}

	public String getBranchSortCode() {
		return branchSortCode;
	}

	public void setBranchSortCode(String branchSortCode) {
		this.branchSortCode = branchSortCode;
	}

	public String getCollectionTypeName() {
		return collectionTypeName;
	}

	public void setCollectionTypeName(String collectionTypeName) {
		this.collectionTypeName = collectionTypeName;
	}

	public String getCounterPartyName() {
		return counterPartyName;
	}

	public void setCounterPartyName(String counterPartyName) {
		this.counterPartyName = counterPartyName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(long customerKey) {
		this.customerKey = customerKey;
	}

	public String getIban() {
		return iban;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public String getReferenceIDX() {
		return referenceIDX;
	}

	public void setReferenceIDX(String referenceIDX) {
		this.referenceIDX = referenceIDX;
	}

	/**
	 * Mapping goes through TransferObjectUtil.beanAsData given this object, so any fields
	 * inherited from ListQueryTransferObject are handled by that helper.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Holds one counterparty as a flat row of text for export: reference, name, country, first address
 * line, account and bank codes, limit, collection types and status. Every field is a String, the
 * limit included, so values arrive already formatted and no setter parses or checks them.
 */
package za.co.sb.payments.debtorservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CounterPartyExportTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Held as text, like the field of the same name in DebtorCRUDTO.
	 */
	private String referenceIDX;

	private String counterPartyName;

	private String countryCode;

	/**
	 * Only the first address line is carried, unlike the full AddressTO used elsewhere in this
	 * package.
	 */
	private String addressLine1;

	private String counterPartyReference;

	private String accountNumber;

	private String accountType;

	private String branchSortCode;

	private String bic;

	/**
	 * A string here, while DebtorCRUDTO keeps its limit as a BigDecimal with a separate currency,
	 * so copying between the two needs an explicit conversion.
	 */
	private String transactionLimit;

	/**
	 * All collection types share this one string, whereas DebtorCRUDTO has a list of linked
	 * profiles as well as its own name strings.
	 */
	private String collectionTypes;

	private String status;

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

	public String getAddressLine1() {
		return addressLine1;
	}

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public String getCounterPartyReference() {
		return counterPartyReference;
	}

	public void setCounterPartyReference(String counterPartyReference) {
		this.counterPartyReference = counterPartyReference;
	}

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

	public String getBranchSortCode() {
		return branchSortCode;
	}

	public void setBranchSortCode(String branchSortCode) {
		this.branchSortCode = branchSortCode;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getTransactionLimit() {
		return transactionLimit;
	}

	public void setTransactionLimit(String transactionLimit) {
		this.transactionLimit = transactionLimit;
	}

	public String getCollectionTypes() {
		return collectionTypes;
	}

	public void setCollectionTypes(String collectionTypes) {
		this.collectionTypes = collectionTypes;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

/*
 * Holds one counterparty's details: account, name, references, classification, status and action
 * text, a creation date, and two nested AddressTO objects for the bank and the counterparty.
 * Values are stored as given with no checks or defaults. Conversion to and from Data goes through
 * TransferObjectUtil.
 */
package za.co.sb.payments.beneficiary.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CounterPartyDetailTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	/**
	 * Free text; nothing here limits the values it holds.
	 */
	private String action;

	private String authoriseStatus;

	/**
	 * Held by reference; the getter returns the same AddressTO, so changes made through it show up
	 * here.
	 */
	private AddressTO bankAddress;

	private String bankCountryCode;

	/**
	 * Kept as String here, while BillerTO keeps billerId as Long; converting between them needs
	 * parsing, which fails on non-numeric text.
	 */
	private String billerId;

	private String cdiNumber;

	private String cinNumber;

	private AddressTO counterPartyAddress;

	/**
	 * Mutable Date returned as the stored instance, so callers that change it change this record.
	 */
	private Date creationDate;

	/**
	 * Also a String, whereas other transfer objects in this package use a Long entityKey.
	 */
	private String entityKey;

	private String secondReference;

	private String statusDesc;

	private String counterPartyName;

	private String referenceIDX;

	private String classification;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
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

	public AddressTO getBankAddress() {
		return bankAddress;
	}

	public void setBankAddress(AddressTO bankAddress) {
		this.bankAddress = bankAddress;
	}

	public String getBankCountryCode() {
		return bankCountryCode;
	}

	public void setBankCountryCode(String bankCountryCode) {
		this.bankCountryCode = bankCountryCode;
	}

	public String getBillerId() {
		return billerId;
	}

	public void setBillerId(String billerId) {
		this.billerId = billerId;
	}

	public String getCdiNumber() {
		return cdiNumber;
	}

	public void setCdiNumber(String cdiNumber) {
		this.cdiNumber = cdiNumber;
	}

	public String getCinNumber() {
		return cinNumber;
	}

	public void setCinNumber(String cinNumber) {
		this.cinNumber = cinNumber;
	}

	public AddressTO getCounterPartyAddress() {
		return counterPartyAddress;
	}

	public void setCounterPartyAddress(AddressTO counterPartyAddress) {
		this.counterPartyAddress = counterPartyAddress;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public String getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(String entityKey) {
		this.entityKey = entityKey;
	}

	public String getSecondReference() {
		return secondReference;
	}

	public void setSecondReference(String secondReference) {
		this.secondReference = secondReference;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public String getCounterPartyName() {
		return counterPartyName;
	}

	public void setCounterPartyName(String counterPartyName) {
		this.counterPartyName = counterPartyName;
	}

	public String getReferenceIDX() {
		return referenceIDX;
	}

	public void setReferenceIDX(String referenceIDX) {
		this.referenceIDX = referenceIDX;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	/**
	 * Returns the Data that TransferObjectUtil.beanAsData builds from this object.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns what TransferObjectUtil.beanFromData gives for this object and the supplied Data,
	 * typed only as TransferObject.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

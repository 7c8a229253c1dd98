/*
 * Describes a beneficiary on top of the framework's AbstractCRUDTO: account and branch details,
 * international bank codes, counterparty name and reference, a transaction limit and its alerts.
 * Two members are themselves transfer objects, the alert list and the branch address, so the bean
 * nests other TOs. Data conversion for the whole bean is handed to TransferObjectUtil.
 */
package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BeneficiaryCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	/**
	 * A nested list object rather than a plain List. It is null until set, so callers reading
	 * alerts must check for null before calling getList on it.
	 */
	private AlertDetailsListTO alertDetailsListTO;

	/**
	 * Carries only a country code, since AddressTO holds no other field.
	 */
	private AddressTO bankBranchAddress;

	private String branchSortCode;

	private String cdiNumber;

	private String counterPartyName;

	private String counterPartyReference;

	private String iban;

	private String intermediaryBankBicCode;

	private String internationalBankBicCode;

	private String referenceIDX;

	/**
	 * Kept as a string, so it is not checked as a number here. It is read together with
	 * transactionLimitCurrency.
	 */
	private String transactionLimit;

	private String transactionLimitCurrency;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public AlertDetailsListTO getAlertDetailsListTO() {
		return alertDetailsListTO;
	}

	public void setAlertDetailsListTO(AlertDetailsListTO alertDetailsListTO) {
		this.alertDetailsListTO = alertDetailsListTO;
	}

	public AddressTO getBankBranchAddress() {
		return bankBranchAddress;
	}

	public void setBankBranchAddress(AddressTO bankBranchAddress) {
		this.bankBranchAddress = bankBranchAddress;
	}

	public String getBranchSortCode() {
		return branchSortCode;
	}

	public void setBranchSortCode(String branchSortCode) {
		this.branchSortCode = branchSortCode;
	}

	public String getCdiNumber() {
		return cdiNumber;
	}

	public void setCdiNumber(String cdiNumber) {
		this.cdiNumber = cdiNumber;
	}

	public String getCounterPartyName() {
		return counterPartyName;
	}

	public void setCounterPartyName(String counterPartyName) {
		this.counterPartyName = counterPartyName;
	}

	public String getCounterPartyReference() {
		return counterPartyReference;
	}

	public void setCounterPartyReference(String counterPartyReference) {
		this.counterPartyReference = counterPartyReference;
	}

	public String getIban() {
		return iban;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public String getIntermediaryBankBicCode() {
		return intermediaryBankBicCode;
	}

	public void setIntermediaryBankBicCode(String intermediaryBankBicCode) {
		this.intermediaryBankBicCode = intermediaryBankBicCode;
	}

	public String getInternationalBankBicCode() {
		return internationalBankBicCode;
	}

	public void setInternationalBankBicCode(String internationalBankBicCode) {
		this.internationalBankBicCode = internationalBankBicCode;
	}

	public String getReferenceIDX() {
		return referenceIDX;
	}

	public void setReferenceIDX(String referenceIDX) {
		this.referenceIDX = referenceIDX;
	}

	public String getTransactionLimit() {
		return transactionLimit;
	}

	public void setTransactionLimit(String transactionLimit) {
		this.transactionLimit = transactionLimit;
	}

	public String getTransactionLimitCurrency() {
		return transactionLimitCurrency;
	}

	public void setTransactionLimitCurrency(String transactionLimitCurrency) {
		this.transactionLimitCurrency = transactionLimitCurrency;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns the helper's result for this bean and the given Data. TransferObjectUtil decides how
	 * the nested alert list and address are rebuilt.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

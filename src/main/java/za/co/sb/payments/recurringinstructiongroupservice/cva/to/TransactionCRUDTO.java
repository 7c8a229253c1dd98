/*
 * Holds one transaction's details for create, read, update and delete work, on top of what
 * AbstractCRUDTO carries. The details are account name, number and currency, the amount and
 * currency, a nested bank address, bop fields, routing codes, and exchange rate and quotation
 * data. Values are plain fields set and read without checks, and the bean converts to and from
 * Data through TransferObjectUtil. TransactionTemplateCRUDTO extends it with template and
 * instruction fields.
 */
package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TransactionCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept apart from currency, so the account's currency and the transaction currency can differ;
	 * neither is checked against the other here.
	 */
	private String accountCurrency;

	private String accountName;

	private String accountNumber;

	/**
	 * The only numeric field in this class; exchangeRate, quotation and quotationDate are Strings,
	 * so no rate is ever applied to this amount within the class.
	 */
	private BigDecimal amount;

	/**
	 * Nested AddressTO held by reference, so the caller's object and this transaction share it.
	 */
	private AddressTO bankAddressTO;

	private String bopCodes;

	private String bopReasonForPayment;

	private String branchSortCode;

	private String cdiNumber;

	private String currency;

	private String description;

	private String exchangeRate;

	private String fileType;

	private String fxContract;

	private String iban;

	private String instrumentTxPayAlert;

	private String internationalBankCode;

	private String quotation;

	/**
	 * Quotation date as text rather than a Date, so its format is whatever the caller supplies.
	 */
	private String quotationDate;

	private String quotationMethod;

	private String rateSource;

	public String getAccountCurrency() {
		return accountCurrency;
	}

	public void setAccountCurrency(String accountCurrency) {
		this.accountCurrency = accountCurrency;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public AddressTO getBankAddressTO() {
		return bankAddressTO;
	}

	public void setBankAddressTO(AddressTO bankAddressTO) {
		this.bankAddressTO = bankAddressTO;
	}

	public String getBopCodes() {
		return bopCodes;
	}

	public void setBopCodes(String bopCodes) {
		this.bopCodes = bopCodes;
	}

	public String getBopReasonForPayment() {
		return bopReasonForPayment;
	}

	public void setBopReasonForPayment(String bopReasonForPayment) {
		this.bopReasonForPayment = bopReasonForPayment;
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

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getFxContract() {
		return fxContract;
	}

	public void setFxContract(String fxContract) {
		this.fxContract = fxContract;
	}

	public String getIban() {
		return iban;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public String getInstrumentTxPayAlert() {
		return instrumentTxPayAlert;
	}

	public void setInstrumentTxPayAlert(String instrumentTxPayAlert) {
		this.instrumentTxPayAlert = instrumentTxPayAlert;
	}

	public String getInternationalBankCode() {
		return internationalBankCode;
	}

	public void setInternationalBankCode(String internationalBankCode) {
		this.internationalBankCode = internationalBankCode;
	}

	public String getQuotation() {
		return quotation;
	}

	public void setQuotation(String quotation) {
		this.quotation = quotation;
	}

	public String getQuotationDate() {
		return quotationDate;
	}

	public void setQuotationDate(String quotationDate) {
		this.quotationDate = quotationDate;
	}

	public String getQuotationMethod() {
		return quotationMethod;
	}

	public void setQuotationMethod(String quotationMethod) {
		this.quotationMethod = quotationMethod;
	}

	public String getRateSource() {
		return rateSource;
	}

	public void setRateSource(String rateSource) {
		this.rateSource = rateSource;
	}

	/**
	 * Passes this object to TransferObjectUtil.beanAsData; TransactionTemplateCRUDTO overrides it
	 * with the same call on itself.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Reads the given Data into this instance through TransferObjectUtil.beanFromData and returns
	 * that result; the subclass repeats the same pattern.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

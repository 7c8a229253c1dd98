/*
 * Holds one transaction's data: account details, amounts in payment and account currency, bank
 * routing codes, addresses, FX rate details and status. Fields are stored as given with no checks,
 * and nested objects such as the exchange rate list and the addresses are kept by reference.
 * InstructionSummaryUtils reads statusCode and amount from these objects to total an instruction,
 * so those two fields decide how a transaction is counted.
 */
package za.co.sb.payments.common.to.instruction;

import java.math.BigDecimal;
import java.util.List;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.common.to.AddressTO;
import za.co.sb.payments.instructionservice.to.AlertDetailsListTO;

public class TransactionCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String accountCurrency;

	/**
	 * Kept apart from amount; nothing here converts one into the other, so a caller that changes
	 * amount or exchangeRate must set this too.
	 */
	private BigDecimal accountCurrencyAmount;

	private String accountName;

	/**
	 * SummaryAuditReportUtils.Account splits this at the first dash: 1234-07 gives number 1234 and
	 * serial 07, while 1234 alone gives a null serial.
	 */
	private String accountNumber;

	private String accountTypeDescription;

	private AlertDetailsListTO alertDetailsListTO;

	/**
	 * InstructionSummaryUtils skips a transaction whose amount is null, so it adds nothing to any
	 * total; any non-null amount always adds to the instruction total.
	 */
	private BigDecimal amount;

	/**
	 * One of three AddressTO fields with beneficiaryAddr and ownerAddressTO; each is stored by
	 * reference and may be null independently of the others.
	 */
	private AddressTO bankAddressTO;

	private String bankCode;

	private AddressTO beneficiaryAddr;

	/**
	 * CollectionsUtils.getCountyCodeFromBIC reads the country from this code, e.g. abcdzajj gives
	 * ZA after upper-casing.
	 */
	private String bicCode;

	private String bopCodes;

	private String bopReasonForPayment;

	private BOPSynthesisDetailsTO bopSynthesisDetailsTO;

	private String branchSortCode;

	private String cdiNumber;

	private String correspondentBankCode;

	private String currency;

	private String description;

	/**
	 * Kept as text; no date format is checked here, so callers must agree on one.
	 */
	private String executionDate;

	/**
	 * Text, unlike the BigDecimal rate of TransactionExchangeRateCRUDTO, so it must be parsed
	 * before use in arithmetic.
	 */
	private String exchangeRate;

	private String exchangeRateInformation;

	private String fxContract;

	private String iban;

	private String intermediaryBankCode;

	private String nib;

	private AddressTO ownerAddressTO;

	private String quotation;

	/**
	 * PaymentConstants.setQuotation can derive a quotation from this method and two currencies:
	 * Multiplier with EUR and GBP gives EUR/GBP, any other method gives GBP/EUR, and a null method
	 * gives null.
	 */
	private String quotationMethod;

	/**
	 * PaymentConstants.getRateRequestType maps a code to display text, e.g. INR to Indicative
	 * rate; both RFQ and RTR map to Request for quote, and the reverse lookup returns RFQ, so an
	 * RTR source does not round-trip.
	 */
	private String rateSource;

	private String serviceLevel;

	/**
	 * InstructionSummaryUtils counts TS as error-free and TF, TR, RJ, UP and TE as errors; any
	 * other code, null included, adds only to the instruction total.
	 */
	private String statusCode;

	/**
	 * Kept by reference and null until set; the getter returns the same list, so edits through it
	 * change this object.
	 */
	private List<TransactionExchangeRateCRUDTO> transactionExchangeRateList;

	/**
	 * A Long, so null means no identifier yet, whereas TransactionExportTO keeps its transaction
	 * id as text.
	 */
	private Long transactionId;

	private String transactionPurposeCode;

	public String getAccountCurrency() {
		return accountCurrency;
	}

	public void setAccountCurrency(String accountCurrency) {
		this.accountCurrency = accountCurrency;
	}

	public BigDecimal getAccountCurrencyAmount() {
		return accountCurrencyAmount;
	}

	public void setAccountCurrencyAmount(BigDecimal accountCurrencyAmount) {
		this.accountCurrencyAmount = accountCurrencyAmount;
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

	public String getAccountTypeDescription() {
		return accountTypeDescription;
	}

	public void setAccountTypeDescription(String accountTypeDescription) {
		this.accountTypeDescription = accountTypeDescription;
	}

	public AlertDetailsListTO getAlertDetailsListTO() {
		return alertDetailsListTO;
	}

	public void setAlertDetailsListTO(AlertDetailsListTO alertDetailsListTO) {
		this.alertDetailsListTO = alertDetailsListTO;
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

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public AddressTO getBeneficiaryAddr() {
		return beneficiaryAddr;
	}

	public void setBeneficiaryAddr(AddressTO beneficiaryAddr) {
		this.beneficiaryAddr = beneficiaryAddr;
	}

	public String getBicCode() {
		return bicCode;
	}

	public void setBicCode(String bicCode) {
		this.bicCode = bicCode;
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

	public BOPSynthesisDetailsTO getBopSynthesisDetailsTO() {
		return bopSynthesisDetailsTO;
	}

	public void setBopSynthesisDetailsTO(BOPSynthesisDetailsTO bopSynthesisDetailsTO) {
		this.bopSynthesisDetailsTO = bopSynthesisDetailsTO;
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

	public String getCorrespondentBankCode() {
		return correspondentBankCode;
	}

	public void setCorrespondentBankCode(String correspondentBankCode) {
		this.correspondentBankCode = correspondentBankCode;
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

	public String getExchangeRateInformation() {
		return exchangeRateInformation;
	}

	public void setExchangeRateInformation(String exchangeRateInformation) {
		this.exchangeRateInformation = exchangeRateInformation;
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

	public String getIntermediaryBankCode() {
		return intermediaryBankCode;
	}

	public void setIntermediaryBankCode(String intermediaryBankCode) {
		this.intermediaryBankCode = intermediaryBankCode;
	}

	public String getNib() {
		return nib;
	}

	public void setNib(String nib) {
		this.nib = nib;
	}

	public AddressTO getOwnerAddressTO() {
		return ownerAddressTO;
	}

	public void setOwnerAddressTO(AddressTO ownerAddressTO) {
		this.ownerAddressTO = ownerAddressTO;
	}

	public String getQuotation() {
		return quotation;
	}

	public void setQuotation(String quotation) {
		this.quotation = quotation;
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

	public String getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(String executionDate) {
		this.executionDate = executionDate;
	}

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public List<TransactionExchangeRateCRUDTO> getTransactionExchangeRateList() {
		return transactionExchangeRateList;
	}

	public void setTransactionExchangeRateList(List<TransactionExchangeRateCRUDTO> transactionExchangeRateList) {
		this.transactionExchangeRateList = transactionExchangeRateList;
	}

	public Long getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(Long transactionId) {
		this.transactionId = transactionId;
	}

	public String getTransactionPurposeCode() {
		return transactionPurposeCode;
	}

	public void setTransactionPurposeCode(String transactionPurposeCode) {
		this.transactionPurposeCode = transactionPurposeCode;
	}
}

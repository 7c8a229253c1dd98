/*
 * Holds one transaction's full set of editable values as a flat, mutable bean. It covers account
 * and beneficiary identifiers, amounts and currencies, bank routing codes, biller details, BOP
 * reporting objects, FX quotation data, status text and flags, and nested lists of exchange-rate
 * deals, pay-code values and documents. Every field is written and read only through its plain
 * setter and getter; none of them validates, converts, copies or derives anything. Fields a caller
 * never sets stay null for objects and false for primitive booleans. Conversion to and from the
 * Data model is handed whole to TransferObjectUtil through returnAsData and
 * returnInstanceFromData.
 */
package za.co.sb.payments.instructionservice.to;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.bopthirdpartyservice.to.BopReportingDecisionTO;

/**
 * Besides its accessors, the class defines only returnAsData and returnInstanceFromData; anything
 * else comes from AbstractCRUDTO.
 */
public class TransactionCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String accountCurrency;

	/**
	 * Held apart from amount. No code here converts one into the other using exchangeRate, so a
	 * caller that changes one must update the other itself if the two are meant to agree.
	 */
	private BigDecimal accountCurrencyAmount;

	private String accountIbanNumber;

	private Long accountKey;

	private String accountName;

	private String accountNumber;

	private String accountOwnerName;

	private String accountType;

	private String accountTypeDescription;

	/**
	 * Nested objects such as this one and bankAddressTO are stored by reference and are null until
	 * set, so reading through them needs a null check first.
	 */
	private AlertDetailsListTO alertDetailsListTO;

	/**
	 * BigDecimal equals also compares scale, so 100.0 and 100.00 are unequal by equals while
	 * compareTo returns 0. Use compareTo when checking amounts.
	 */
	private BigDecimal amount;

	private AddressTO bankAddressTO;

	private String bankCode;

	private String bankToBank;

	/**
	 * This is one of four currency codes on this object, along with currency, accountCurrency and
	 * transactionLimitCurrency. All four are plain Strings, and nothing checks that they are valid
	 * or that they agree.
	 */
	private String baseCurrency;

	private String beneficiaryKey;

	private String bicCode;

	/**
	 * Kept apart from bicCode and branchSortCode; nothing here fills it from either of them.
	 */
	private String bicOrSortCode;

	/**
	 * A date held as a String, so its format is whatever the caller supplies and nothing parses
	 * it. quotationDate, by contrast, is a java.util.Date.
	 */
	private String billDueDate;

	private String billerObligationCategoryKey;

	private String billerObligationKey;

	/**
	 * A primitive flag, so a fresh instance reports false, which cannot be told apart from an
	 * explicit setBillerPayment(false).
	 */
	private boolean billerPayment;

	private String billerRegion;

	private BillsTO billsTO;

	private String bopCodes;

	private String bopReasonForPayment;

	/**
	 * Stored as given and null until set; no BOP decision or synthesis is worked out inside this
	 * class.
	 */
	private BopReportingDecisionTO bopReportingDecisionTO;

	private BOPSynthesisDetailsTO bopSynthesisDetailsTO;

	private String branchSortCode;

	private String cdiNumber;

	private String chargesPaidBy;

	private String complianceInfo;

	/**
	 * copyPaymentAction and editPaymentAction are independent flags, and nothing stops both from
	 * being true at once.
	 */
	private boolean copyPaymentAction;

	private String counterPartyType;

	private String countryCode;

	private String currency;

	private String customerId;

	private String debtorReference;

	private String description;

	private String destination;

	/**
	 * Null until set. The getter returns the stored list itself, so adding documents through it
	 * changes this object.
	 */
	private List<TransferDocTO> docSightFundsTransferDocumentList;

	private String dsRequired;

	private boolean editPaymentAction;

	private String entryClass;

	/**
	 * Stored as text, unlike the BigDecimal rate in each entry of transactionExchangeRateList.
	 * Numeric use needs parsing by the caller, and nothing keeps the two in step.
	 */
	private String exchangeRate;

	private String exchangeRateInformation;

	private String fileType;

	private String finalStatus;

	private String firstBillerRef;

	private String fxContract;

	/**
	 * Separate from accountIbanNumber; neither is validated or copied into the other.
	 */
	private String iban;

	private String inputSequenceNumber;

	private String instructionCode;
	private String regulatoryReporting;
	private String instructionText;

	/**
	 * Wrapper Long, so an unset key stays null rather than 0. Unboxing it into a long while it is
	 * null throws NullPointerException, and transactionId behaves the same way.
	 */
	private Long instructionKey;

	/**
	 * The numeric type and instrumentTxTypeName are stored apart; setting one does not look up or
	 * refresh the other.
	 */
	private Long instrumentTxType;

	/**
	 * Another primitive flag that defaults to false. Its reader uses the get prefix, like
	 * billerPayment, copyPaymentAction and editPaymentAction.
	 */
	private boolean instrumentTxTypeForced;

	private String instrumentTxTypeName;

	private String intermediaryBankCode;

	private String internationalBankCode;

	/**
	 * Keeps the very array passed in, so later writes to that array by the caller show through
	 * getPaymentAdvice.
	 */
	private byte[] paymentAdvice;

	/**
	 * Independent of paymentAdvice: storing the bytes does not set this flag, and clearing them
	 * does not clear it, so callers must keep the two consistent.
	 */
	private boolean paymentAdvicePresent;

	private String paymentReasonDisplay;

	private String pensionFund;

	private String quotation;

	/**
	 * java.util.Date is mutable and stored by reference, so changing the passed Date afterwards
	 * changes what getQuotationDate returns.
	 */
	private Date quotationDate;

	private String quotationMethod;

	private String rateRequestType;

	private String rateSource;

	private String secondBillerRef;

	private String serialNumber;

	private String shortName;

	private String statusCode;

	/**
	 * Separate from statusDescription below; each has its own accessors, and setting one leaves
	 * the other unchanged.
	 */
	private String statusDesc;

	private String statusDescription;

	private String submissionFlag;

	private String submissionMechanism;

	private boolean swiftAdvicePresent;

	private String trackingReferenceNumber;

	/**
	 * The list reference is stored and returned as is, so edits to the list obtained from the
	 * getter alter this object's contents. It is null until set.
	 */
	private List<TransactionExchangeRateCRUDTO> transactionExchangeRateList;

	private Long transactionId;

	private String transactionLimitCurrency;

	/**
	 * This list is shared the same way as transactionExchangeRateList: the getter hands back the
	 * stored list itself.
	 */
	private List<TransactionPayCodeValueTO> transactionPayCodeValueTOList;

	private String transactionReference;

	private String transactionType;

	private String txnUnpaidReturnedStatus;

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

	public String getAccountIbanNumber() {
		return accountIbanNumber;
	}

	public void setAccountIbanNumber(String accountIbanNumber) {
		this.accountIbanNumber = accountIbanNumber;
	}

	public Long getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(Long accountKey) {
		this.accountKey = accountKey;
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

	public String getAccountOwnerName() {
		return accountOwnerName;
	}

	public void setAccountOwnerName(String accountOwnerName) {
		this.accountOwnerName = accountOwnerName;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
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

	public String getBankToBank() {
		return bankToBank;
	}

	public void setBankToBank(String bankToBank) {
		this.bankToBank = bankToBank;
	}

	public String getBaseCurrency() {
		return baseCurrency;
	}

	public void setBaseCurrency(String baseCurrency) {
		this.baseCurrency = baseCurrency;
	}

	public String getBeneficiaryKey() {
		return beneficiaryKey;
	}

	public void setBeneficiaryKey(String beneficiaryKey) {
		this.beneficiaryKey = beneficiaryKey;
	}

	public String getBicCode() {
		return bicCode;
	}

	public void setBicCode(String bicCode) {
		this.bicCode = bicCode;
	}

	public String getBicOrSortCode() {
		return bicOrSortCode;
	}

	public void setBicOrSortCode(String bicOrSortCode) {
		this.bicOrSortCode = bicOrSortCode;
	}

	public String getBillDueDate() {
		return billDueDate;
	}

	public void setBillDueDate(String billDueDate) {
		this.billDueDate = billDueDate;
	}

	public String getBillerObligationCategoryKey() {
		return billerObligationCategoryKey;
	}

	public void setBillerObligationCategoryKey(String billerObligationCategoryKey) {
		this.billerObligationCategoryKey = billerObligationCategoryKey;
	}

	public String getBillerObligationKey() {
		return billerObligationKey;
	}

	public void setBillerObligationKey(String billerObligationKey) {
		this.billerObligationKey = billerObligationKey;
	}

	/**
	 * A primitive boolean read through a get prefix rather than is. The JavaBeans rules accept
	 * both forms, so the property name is still billerPayment.
	 */
	public boolean getBillerPayment() {
		return billerPayment;
	}

	public void setBillerPayment(boolean billerPayment) {
		this.billerPayment = billerPayment;
	}

	public String getBillerRegion() {
		return billerRegion;
	}

	public void setBillerRegion(String billerRegion) {
		this.billerRegion = billerRegion;
	}

	public BillsTO getBillsTO() {
		return billsTO;
	}

	public void setBillsTO(BillsTO billsTO) {
		this.billsTO = billsTO;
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

	public BopReportingDecisionTO getBopReportingDecisionTO() {
		return bopReportingDecisionTO;
	}

	public void setBopReportingDecisionTO(BopReportingDecisionTO bopReportingDecisionTO) {
		this.bopReportingDecisionTO = bopReportingDecisionTO;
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

	public String getChargesPaidBy() {
		return chargesPaidBy;
	}

	public void setChargesPaidBy(String chargesPaidBy) {
		this.chargesPaidBy = chargesPaidBy;
	}

	public String getComplianceInfo() {
		return complianceInfo;
	}

	public void setComplianceInfo(String complianceInfo) {
		this.complianceInfo = complianceInfo;
	}

	public boolean getCopyPaymentAction() {
		return copyPaymentAction;
	}

	public void setCopyPaymentAction(boolean copyPaymentAction) {
		this.copyPaymentAction = copyPaymentAction;
	}

	public String getCounterPartyType() {
		return counterPartyType;
	}

	public void setCounterPartyType(String counterPartyType) {
		this.counterPartyType = counterPartyType;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getDebtorReference() {
		return debtorReference;
	}

	public void setDebtorReference(String debtorReference) {
		this.debtorReference = debtorReference;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public List<TransferDocTO> getDocSightFundsTransferDocumentList() {
		return docSightFundsTransferDocumentList;
	}

	public void setDocSightFundsTransferDocumentList(List<TransferDocTO> docSightFundsTransferDocumentList) {
		this.docSightFundsTransferDocumentList = docSightFundsTransferDocumentList;
	}

	public String getDsRequired() {
		return dsRequired;
	}

	public void setDsRequired(String dsRequired) {
		this.dsRequired = dsRequired;
	}

	public boolean getEditPaymentAction() {
		return editPaymentAction;
	}

	public void setEditPaymentAction(boolean editPaymentAction) {
		this.editPaymentAction = editPaymentAction;
	}

	public String getEntryClass() {
		return entryClass;
	}

	public void setEntryClass(String entryClass) {
		this.entryClass = entryClass;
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

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getFinalStatus() {
		return finalStatus;
	}

	public void setFinalStatus(String finalStatus) {
		this.finalStatus = finalStatus;
	}

	public String getFirstBillerRef() {
		return firstBillerRef;
	}

	public void setFirstBillerRef(String firstBillerRef) {
		this.firstBillerRef = firstBillerRef;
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

	public String getInputSequenceNumber() {
		return inputSequenceNumber;
	}

	public void setInputSequenceNumber(String inputSequenceNumber) {
		this.inputSequenceNumber = inputSequenceNumber;
	}

	public String getInstructionCode() {
		return instructionCode;
	}

	public void setInstructionCode(String instructionCode) {
		this.instructionCode = instructionCode;
	}

	public String getRegulatoryReporting() {
		return regulatoryReporting;
	}

	public void setRegulatoryReporting(String regulatoryReporting) {
		this.regulatoryReporting = regulatoryReporting;
	}

	public String getInstructionText() {
		return instructionText;
	}

	public void setInstructionText(String instructionText) {
		this.instructionText = instructionText;
	}

	public Long getInstructionKey() {
		return instructionKey;
	}

	public void setInstructionKey(Long instructionKey) {
		this.instructionKey = instructionKey;
	}

	public Long getInstrumentTxType() {
		return instrumentTxType;
	}

	public void setInstrumentTxType(Long instrumentTxType) {
		this.instrumentTxType = instrumentTxType;
	}

	public boolean getInstrumentTxTypeForced() {
		return instrumentTxTypeForced;
	}

	public void setInstrumentTxTypeForced(boolean instrumentTxTypeForced) {
		this.instrumentTxTypeForced = instrumentTxTypeForced;
	}

	public String getInstrumentTxTypeName() {
		return instrumentTxTypeName;
	}

	public void setInstrumentTxTypeName(String instrumentTxTypeName) {
		this.instrumentTxTypeName = instrumentTxTypeName;
	}

	public String getIntermediaryBankCode() {
		return intermediaryBankCode;
	}

	public void setIntermediaryBankCode(String intermediaryBankCode) {
		this.intermediaryBankCode = intermediaryBankCode;
	}

	public String getInternationalBankCode() {
		return internationalBankCode;
	}

	public void setInternationalBankCode(String internationalBankCode) {
		this.internationalBankCode = internationalBankCode;
	}

	public byte[] getPaymentAdvice() {
		return paymentAdvice;
	}

	public void setPaymentAdvice(byte[] paymentAdvice) {
		this.paymentAdvice = paymentAdvice;
	}

	/**
	 * Uses the is prefix, unlike the get-style boolean readers above. Both are valid bean readers,
	 * but changing a prefix changes the method that callers compile against.
	 */
	public boolean isPaymentAdvicePresent() {
		return paymentAdvicePresent;
	}

	public void setPaymentAdvicePresent(boolean paymentAdvicePresent) {
		this.paymentAdvicePresent = paymentAdvicePresent;
	}

	public String getPaymentReasonDisplay() {
		return paymentReasonDisplay;
	}

	public void setPaymentReasonDisplay(String paymentReasonDisplay) {
		this.paymentReasonDisplay = paymentReasonDisplay;
	}

	public String getPensionFund() {
		return pensionFund;
	}

	public void setPensionFund(String pensionFund) {
		this.pensionFund = pensionFund;
	}

	public String getQuotation() {
		return quotation;
	}

	public void setQuotation(String quotation) {
		this.quotation = quotation;
	}

	public Date getQuotationDate() {
		return quotationDate;
	}

	public void setQuotationDate(Date quotationDate) {
		this.quotationDate = quotationDate;
	}

	public String getQuotationMethod() {
		return quotationMethod;
	}

	public void setQuotationMethod(String quotationMethod) {
		this.quotationMethod = quotationMethod;
	}

	public String getRateRequestType() {
		return rateRequestType;
	}

	public void setRateRequestType(String rateRequestType) {
		this.rateRequestType = rateRequestType;
	}

	public String getRateSource() {
		return rateSource;
	}

	public void setRateSource(String rateSource) {
		this.rateSource = rateSource;
	}

	public String getSecondBillerRef() {
		return secondBillerRef;
	}

	public void setSecondBillerRef(String secondBillerRef) {
		this.secondBillerRef = secondBillerRef;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public String getStatusDescription() {
		return statusDescription;
	}

	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
	}

	public String getSubmissionFlag() {
		return submissionFlag;
	}

	public void setSubmissionFlag(String submissionFlag) {
		this.submissionFlag = submissionFlag;
	}

	public String getSubmissionMechanism() {
		return submissionMechanism;
	}

	public void setSubmissionMechanism(String submissionMechanism) {
		this.submissionMechanism = submissionMechanism;
	}

	public boolean isSwiftAdvicePresent() {
		return swiftAdvicePresent;
	}

	public void setSwiftAdvicePresent(boolean swiftAdvicePresent) {
		this.swiftAdvicePresent = swiftAdvicePresent;
	}

	public String getTrackingReferenceNumber() {
		return trackingReferenceNumber;
	}

	public void setTrackingReferenceNumber(String trackingReferenceNumber) {
		this.trackingReferenceNumber = trackingReferenceNumber;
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

	public String getTransactionLimitCurrency() {
		return transactionLimitCurrency;
	}

	public void setTransactionLimitCurrency(String transactionLimitCurrency) {
		this.transactionLimitCurrency = transactionLimitCurrency;
	}

	public List<TransactionPayCodeValueTO> getTransactionPayCodeValueTOList() {
		return transactionPayCodeValueTOList;
	}

	public void setTransactionPayCodeValueTOList(List<TransactionPayCodeValueTO> transactionPayCodeValueTOList) {
		this.transactionPayCodeValueTOList = transactionPayCodeValueTOList;
	}

	public String getTransactionReference() {
		return transactionReference;
	}

	public void setTransactionReference(String transactionReference) {
		this.transactionReference = transactionReference;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getTxnUnpaidReturnedStatus() {
		return txnUnpaidReturnedStatus;
	}

	public void setTxnUnpaidReturnedStatus(String txnUnpaidReturnedStatus) {
		this.txnUnpaidReturnedStatus = txnUnpaidReturnedStatus;
	}

	/**
	 * Passes the whole object to TransferObjectUtil.beanAsData and returns its result unchanged.
	 * This class adds no field selection or formatting, so a newly added field depends on that
	 * utility to be carried across.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Hands this instance and data to TransferObjectUtil.beanFromData and returns whatever comes
	 * back. Callers should use the returned TransferObject rather than assume this object was
	 * filled in.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Holds one instruction as a mutable bean extending AbstractCRUDTO. Its fields cover account,
 * amount and currency details, FX rates and quotations, batch and status values, display and
 * validation flags, and nested objects such as transaction lists, debit instructions, audit
 * entries and issue logs. Almost every member is a plain field with a getter and setter that store
 * and return references without copying. Two methods add behaviour:
 * getTotalNumberOfCreditTransactions falls back to parsing totalNoOfInstructions when its own int
 * is zero, and addCreditTransaction creates the creditTransactions list on first use. Conversion
 * to and from Data is handed to TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String accountCurrency;

	/**
	 * accountCurrency pairs with this amount; both are independent of currency and amount further
	 * down, and nothing keeps the pairs consistent.
	 */
	private BigDecimal accountCurrencyAmount;

	private Long accountKey;

	private String accountName;

	private String accountNumber;

	/**
	 * A nested AccountTO kept beside the flat accountKey, accountName, accountNumber and
	 * accountType fields; setting one does not update the other, so a caller may find them
	 * disagreeing.
	 */
	private AccountTO accountTO;

	private String accountType;

	private String afcState;

	private String amlInfo;

	/**
	 * Held as a String while accountCurrencyAmount, baseAmount and displayAmount are BigDecimal;
	 * any arithmetic needs a parse first, and null or blank text is returned unchanged.
	 */
	private String amount;

	private boolean awaitingNextBusinessday;

	/**
	 * Base amount and base currency are a separate pair from accountCurrency and
	 * accountCurrencyAmount; nothing here converts between them.
	 */
	private BigDecimal baseAmount;

	private String baseCurrency;

	private String batchId;

	private String batchStatus;

	/**
	 * The batch total is a BigDecimal while the batch id and status are text; none of them is
	 * derived from the transaction lists.
	 */
	private BigDecimal batchTotal;

	private String bicCode;

	private boolean billerValidationIndicator;

	private String calculateAmountField;

	private boolean canRepair;

	private String chargesPaidBy;

	/**
	 * Primitive long, so an unset creation time reads as 0 and cannot be null, unlike the String
	 * dateCreated kept alongside; neither is derived from the other.
	 */
	private long createdDateAsTime;

	/**
	 * Exchange rates and quotations on the debit and credit sides are all held as text, unlike the
	 * BigDecimal effectiveRate of FXResultTO, so copying a rate across needs a parse or toString.
	 */
	private String creditExchangeRate;

	private String creditQuotation;

	/**
	 * Two separate lists of the same element type: creditTransactionList here and
	 * creditTransactions below. addCreditTransaction appends only to creditTransactions, so
	 * entries added that way never appear in creditTransactionList.
	 */
	private List<TransactionCRUDTO> creditTransactionList;

	private List<TransactionCRUDTO> creditTransactions;

	private String currency;

	private String customerID;

	private String customerName;

	private Long customerPaymentProfileKey;

	private String customerPaymentProfileName;

	private String customerStatusDescription;

	private String dateCreated;

	private String dealConfirm;

	private String debitExchangeRate;

	/**
	 * A list of this same type, so instructions can nest; each nested element carries every field
	 * of this class, including its own debitInstruction list, and this field stays null until a
	 * list is set.
	 */
	private List<InstructionCRUDTO> debitInstruction;

	private String debitQuotation;

	private String debitReference;

	private List<TransactionCRUDTO> debitTransactions;

	private String description;

	/**
	 * Stored independently; nothing derives it from amount or accountCurrencyAmount, and
	 * hideAmount does not clear it.
	 */
	private BigDecimal displayAmount;

	private String enhancedUnpaidNarrativeValue;

	private boolean eriVisible;

	private String exchangeRateInformation;

	/**
	 * executionDate and executionDateCopy are two independent Long fields; nothing in this class
	 * copies one into the other, so they agree only when callers set both.
	 */
	private Long executionDate;

	private Long executionDateCopy;

	private String fundingOptions;

	private String fxContract;

	private boolean fxInvolved;

	private String fxOnInstruction;

	private boolean hideAmount;

	private boolean ignoreCDIBenRefWarnings;

	private InstructionAuditListTO instructionAuditListTO;

	/**
	 * instructionCount (int), numOfInstruction (BigDecimal), totalNoOfInstructions (String),
	 * totalNumberOfCreditTransactions (int) and totalNumberOfCreditTxns (Long) are separate
	 * fields. The only link between any of them is getTotalNumberOfCreditTransactions reading
	 * totalNoOfInstructions, so setting one count never updates the others.
	 */
	private int instructionCount;

	/**
	 * Typed as List<TransferObject>, so it can hold InstrTransTypeCustPayCodevaluesTO or any other
	 * TransferObject mixed together; readers must check and cast each element.
	 */
	private List<TransferObject> instructionCustomerPayCodeValues;

	private Long instructionGroupKey;

	private Long instructionId;

	private String instrumentClassification;

	private Long instrumentKey;

	private InstrumentTO instrumentTO;

	/**
	 * Text here, while H2HAuditReportInfoTO holds an interchange key as a Long; moving a key from
	 * there means Long.toString, and moving it back means Long.parseLong, which throws
	 * NumberFormatException on non-numeric or blank text.
	 */
	private String interchangeKey;

	/**
	 * A second IssueLogTO beside issueLogTO; each reference is set on its own, and nothing here
	 * merges the two.
	 */
	private IssueLogTO interimDAPIssues;

	/**
	 * The field name starts with is, so its accessors become getIsInstructionSplitAllowed and
	 * setIsInstructionSplitAllowed, giving the JavaBeans property name isInstructionSplitAllowed.
	 */
	private boolean isInstructionSplitAllowed;

	private IssueLogTO issueLogTO;

	private String legalDebitCustomerNumber;

	private boolean limitWarning;

	private String nominatedAccountCurrency;

	private Long nominatedAccountKey;

	private boolean nominatedBillingRequired;

	private BigDecimal numOfInstruction;

	private List<OwntransferDebitAccountTO> owntransferDebitAccountTOList;

	private String paymentMethod;

	private String paymentType;

	/**
	 * A field name starting with capitals keeps that case in its accessors, as with
	 * RFQSAcallRequired further down.
	 */
	private boolean PBDSAcallRequired;

	private boolean pbdVisible;

	private String postingOption;

	private String rateRequestType;

	private String rateSource;

	private boolean RFQSAcallRequired;

	private boolean rfqVisible;

	private String selectedInstructionProcessingOption;

	private String serviceLevel;

	private boolean skipAllMetroValidations;

	/**
	 * Starts as Boolean.FALSE, so a new object reads as false, unlike the other wrapper fields,
	 * which start null; the setter accepts null, which replaces that default.
	 */
	private Boolean skipDuplicatePaymentCheckWarning = Boolean.FALSE;

	private String statusCode;

	private String statusDesc;

	private String submissionCode;

	private String submissionMechanism;

	private boolean submissionUpdateFlag;

	private String totalCreditActCurAmt;

	/**
	 * Read by getTotalNumberOfCreditTransactions whenever that int is 0, so this text must hold a
	 * plain whole number, optionally with surrounding spaces, or be null or blank.
	 */
	private String totalNoOfInstructions;

	private int totalNumberOfCreditTransactions;

	private Long totalNumberOfCreditTxns;

	/**
	 * A single TransactionCRUDTO held apart from the debit and credit lists; it is neither added
	 * to nor taken from any of them.
	 */
	private TransactionCRUDTO transactionCRUDTO;

	private String transactionStatus;

	private Long uniqueId;

	/**
	 * Primitive long that reads as 0 until set; nothing in this class updates it when other
	 * setters run.
	 */
	private long whenModified;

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

	public AccountTO getAccountTO() {
		return accountTO;
	}

	public void setAccountTO(AccountTO accountTO) {
		this.accountTO = accountTO;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getAfcState() {
		return afcState;
	}

	public void setAfcState(String afcState) {
		this.afcState = afcState;
	}

	public String getAmlInfo() {
		return amlInfo;
	}

	public void setAmlInfo(String amlInfo) {
		this.amlInfo = amlInfo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public boolean getAwaitingNextBusinessday() {
		return awaitingNextBusinessday;
	}

	public void setAwaitingNextBusinessday(boolean awaitingNextBusinessday) {
		this.awaitingNextBusinessday = awaitingNextBusinessday;
	}

	public BigDecimal getBaseAmount() {
		return baseAmount;
	}

	public void setBaseAmount(BigDecimal baseAmount) {
		this.baseAmount = baseAmount;
	}

	public String getBaseCurrency() {
		return baseCurrency;
	}

	public void setBaseCurrency(String baseCurrency) {
		this.baseCurrency = baseCurrency;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getBatchStatus() {
		return batchStatus;
	}

	public void setBatchStatus(String batchStatus) {
		this.batchStatus = batchStatus;
	}

	public BigDecimal getBatchTotal() {
		return batchTotal;
	}

	public void setBatchTotal(BigDecimal batchTotal) {
		this.batchTotal = batchTotal;
	}

	public String getBicCode() {
		return bicCode;
	}

	public void setBicCode(String bicCode) {
		this.bicCode = bicCode;
	}

	public boolean getBillerValidationIndicator() {
		return billerValidationIndicator;
	}

	public void setBillerValidationIndicator(boolean billerValidationIndicator) {
		this.billerValidationIndicator = billerValidationIndicator;
	}

	public String getCalculateAmountField() {
		return calculateAmountField;
	}

	public void setCalculateAmountField(String calculateAmountField) {
		this.calculateAmountField = calculateAmountField;
	}

	public boolean getCanRepair() {
		return canRepair;
	}

	public void setCanRepair(boolean canRepair) {
		this.canRepair = canRepair;
	}

	public String getChargesPaidBy() {
		return chargesPaidBy;
	}

	public void setChargesPaidBy(String chargesPaidBy) {
		this.chargesPaidBy = chargesPaidBy;
	}

	public long getCreatedDateAsTime() {
		return createdDateAsTime;
	}

	public void setCreatedDateAsTime(long createdDateAsTime) {
		this.createdDateAsTime = createdDateAsTime;
	}

	public String getCreditExchangeRate() {
		return creditExchangeRate;
	}

	public void setCreditExchangeRate(String creditExchangeRate) {
		this.creditExchangeRate = creditExchangeRate;
	}

	public String getCreditQuotation() {
		return creditQuotation;
	}

	public void setCreditQuotation(String creditQuotation) {
		this.creditQuotation = creditQuotation;
	}

	public List<TransactionCRUDTO> getCreditTransactionList() {
		return creditTransactionList;
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later changes the caller makes show
	 * through getCreditTransactionList, and changes made by anyone holding the returned list show
	 * to the caller.
	 */
	public void setCreditTransactionList(List<TransactionCRUDTO> creditTransactionList) {
		this.creditTransactionList = creditTransactionList;
	}

	public List<TransactionCRUDTO> getCreditTransactions() {
		return creditTransactions;
	}

	public void setCreditTransactions(List<TransactionCRUDTO> creditTransactions) {
		this.creditTransactions = creditTransactions;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCustomerID() {
		return customerID;
	}

	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public Long getCustomerPaymentProfileKey() {
		return customerPaymentProfileKey;
	}

	public void setCustomerPaymentProfileKey(Long customerPaymentProfileKey) {
		this.customerPaymentProfileKey = customerPaymentProfileKey;
	}

	public String getCustomerPaymentProfileName() {
		return customerPaymentProfileName;
	}

	public void setCustomerPaymentProfileName(String customerPaymentProfileName) {
		this.customerPaymentProfileName = customerPaymentProfileName;
	}

	public String getCustomerStatusDescription() {
		return customerStatusDescription;
	}

	public void setCustomerStatusDescription(String customerStatusDescription) {
		this.customerStatusDescription = customerStatusDescription;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getDealConfirm() {
		return dealConfirm;
	}

	public void setDealConfirm(String dealConfirm) {
		this.dealConfirm = dealConfirm;
	}

	public String getDebitExchangeRate() {
		return debitExchangeRate;
	}

	public void setDebitExchangeRate(String debitExchangeRate) {
		this.debitExchangeRate = debitExchangeRate;
	}

	public List<InstructionCRUDTO> getDebitInstruction() {
		return debitInstruction;
	}

	/**
	 * Keeps the given list by reference; its elements are full InstructionCRUDTO objects, so the
	 * nesting depth is whatever the caller builds.
	 */
	public void setDebitInstruction(List<InstructionCRUDTO> debitInstruction) {
		this.debitInstruction = debitInstruction;
	}

	public String getDebitQuotation() {
		return debitQuotation;
	}

	public void setDebitQuotation(String debitQuotation) {
		this.debitQuotation = debitQuotation;
	}

	public String getDebitReference() {
		return debitReference;
	}

	public void setDebitReference(String debitReference) {
		this.debitReference = debitReference;
	}

	public List<TransactionCRUDTO> getDebitTransactions() {
		return debitTransactions;
	}

	public void setDebitTransactions(List<TransactionCRUDTO> debitTransactions) {
		this.debitTransactions = debitTransactions;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BigDecimal getDisplayAmount() {
		return displayAmount;
	}

	public void setDisplayAmount(BigDecimal displayAmount) {
		this.displayAmount = displayAmount;
	}

	public String getEnhancedUnpaidNarrativeValue() {
		return enhancedUnpaidNarrativeValue;
	}

	public void setEnhancedUnpaidNarrativeValue(String enhancedUnpaidNarrativeValue) {
		this.enhancedUnpaidNarrativeValue = enhancedUnpaidNarrativeValue;
	}

	public boolean getEriVisible() {
		return eriVisible;
	}

	public void setEriVisible(boolean eriVisible) {
		this.eriVisible = eriVisible;
	}

	public String getExchangeRateInformation() {
		return exchangeRateInformation;
	}

	public void setExchangeRateInformation(String exchangeRateInformation) {
		this.exchangeRateInformation = exchangeRateInformation;
	}

	public Long getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(Long executionDate) {
		this.executionDate = executionDate;
	}

	public Long getExecutionDateCopy() {
		return executionDateCopy;
	}

	public void setExecutionDateCopy(Long executionDateCopy) {
		this.executionDateCopy = executionDateCopy;
	}

	public String getFundingOptions() {
		return fundingOptions;
	}

	public void setFundingOptions(String fundingOptions) {
		this.fundingOptions = fundingOptions;
	}

	public String getFxContract() {
		return fxContract;
	}

	public void setFxContract(String fxContract) {
		this.fxContract = fxContract;
	}

	public boolean getFxInvolved() {
		return fxInvolved;
	}

	public void setFxInvolved(boolean fxInvolved) {
		this.fxInvolved = fxInvolved;
	}

	public String getFxOnInstruction() {
		return fxOnInstruction;
	}

	public void setFxOnInstruction(String fxOnInstruction) {
		this.fxOnInstruction = fxOnInstruction;
	}

	public boolean getHideAmount() {
		return hideAmount;
	}

	public void setHideAmount(boolean hideAmount) {
		this.hideAmount = hideAmount;
	}

	public boolean getIgnoreCDIBenRefWarnings() {
		return ignoreCDIBenRefWarnings;
	}

	public void setIgnoreCDIBenRefWarnings(boolean ignoreCDIBenRefWarnings) {
		this.ignoreCDIBenRefWarnings = ignoreCDIBenRefWarnings;
	}

	public InstructionAuditListTO getInstructionAuditListTO() {
		return instructionAuditListTO;
	}

	public void setInstructionAuditListTO(InstructionAuditListTO instructionAuditListTO) {
		this.instructionAuditListTO = instructionAuditListTO;
	}

	public int getInstructionCount() {
		return instructionCount;
	}

	public void setInstructionCount(int instructionCount) {
		this.instructionCount = instructionCount;
	}

	public List<TransferObject> getInstructionCustomerPayCodeValues() {
		return instructionCustomerPayCodeValues;
	}

	/**
	 * Stores the list as given; its elements keep whatever concrete TransferObject type the caller
	 * put in.
	 */
	public void setInstructionCustomerPayCodeValues(List<TransferObject> instructionCustomerPayCodeValues) {
		this.instructionCustomerPayCodeValues = instructionCustomerPayCodeValues;
	}

	public Long getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(Long instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public Long getInstructionId() {
		return instructionId;
	}

	public void setInstructionId(Long instructionId) {
		this.instructionId = instructionId;
	}

	public String getInstrumentClassification() {
		return instrumentClassification;
	}

	public void setInstrumentClassification(String instrumentClassification) {
		this.instrumentClassification = instrumentClassification;
	}

	public Long getInstrumentKey() {
		return instrumentKey;
	}

	public void setInstrumentKey(Long instrumentKey) {
		this.instrumentKey = instrumentKey;
	}

	public InstrumentTO getInstrumentTO() {
		return instrumentTO;
	}

	public void setInstrumentTO(InstrumentTO instrumentTO) {
		this.instrumentTO = instrumentTO;
	}

	public String getInterchangeKey() {
		return interchangeKey;
	}

	public void setInterchangeKey(String interchangeKey) {
		this.interchangeKey = interchangeKey;
	}

	public IssueLogTO getInterimDAPIssues() {
		return interimDAPIssues;
	}

	public void setInterimDAPIssues(IssueLogTO interimDAPIssues) {
		this.interimDAPIssues = interimDAPIssues;
	}

	public boolean getIsInstructionSplitAllowed() {
		return isInstructionSplitAllowed;
	}

	public void setIsInstructionSplitAllowed(boolean isInstructionSplitAllowed) {
		this.isInstructionSplitAllowed = isInstructionSplitAllowed;
	}

	public IssueLogTO getIssueLogTO() {
		return issueLogTO;
	}

	public void setIssueLogTO(IssueLogTO issueLogTO) {
		this.issueLogTO = issueLogTO;
	}

	public String getLegalDebitCustomerNumber() {
		return legalDebitCustomerNumber;
	}

	public void setLegalDebitCustomerNumber(String legalDebitCustomerNumber) {
		this.legalDebitCustomerNumber = legalDebitCustomerNumber;
	}

	public boolean getLimitWarning() {
		return limitWarning;
	}

	public void setLimitWarning(boolean limitWarning) {
		this.limitWarning = limitWarning;
	}

	public String getNominatedAccountCurrency() {
		return nominatedAccountCurrency;
	}

	public void setNominatedAccountCurrency(String nominatedAccountCurrency) {
		this.nominatedAccountCurrency = nominatedAccountCurrency;
	}

	public Long getNominatedAccountKey() {
		return nominatedAccountKey;
	}

	public void setNominatedAccountKey(Long nominatedAccountKey) {
		this.nominatedAccountKey = nominatedAccountKey;
	}

	public boolean getNominatedBillingRequired() {
		return nominatedBillingRequired;
	}

	public void setNominatedBillingRequired(boolean nominatedBillingRequired) {
		this.nominatedBillingRequired = nominatedBillingRequired;
	}

	public BigDecimal getNumOfInstruction() {
		return numOfInstruction;
	}

	public void setNumOfInstruction(BigDecimal numOfInstruction) {
		this.numOfInstruction = numOfInstruction;
	}

	public List<OwntransferDebitAccountTO> getOwntransferDebitAccountTOList() {
		return owntransferDebitAccountTOList;
	}

	public void setOwntransferDebitAccountTOList(List<OwntransferDebitAccountTO> owntransferDebitAccountTOList) {
		this.owntransferDebitAccountTOList = owntransferDebitAccountTOList;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	/**
	 * Uses the is prefix, while RFQSAcallRequired is read through getRFQSAcallRequired; callers
	 * must use each accessor's own name.
	 */
	public boolean isPBDSAcallRequired() {
		return PBDSAcallRequired;
	}

	public void setPBDSAcallRequired(boolean PBDSAcallRequired) {
		this.PBDSAcallRequired = PBDSAcallRequired;
	}

	public boolean getPbdVisible() {
		return pbdVisible;
	}

	public void setPbdVisible(boolean pbdVisible) {
		this.pbdVisible = pbdVisible;
	}

	public String getPostingOption() {
		return postingOption;
	}

	public void setPostingOption(String postingOption) {
		this.postingOption = postingOption;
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

	public boolean getRFQSAcallRequired() {
		return RFQSAcallRequired;
	}

	public void setRFQSAcallRequired(boolean RFQSAcallRequired) {
		this.RFQSAcallRequired = RFQSAcallRequired;
	}

	public boolean getRfqVisible() {
		return rfqVisible;
	}

	public void setRfqVisible(boolean rfqVisible) {
		this.rfqVisible = rfqVisible;
	}

	public String getSelectedInstructionProcessingOption() {
		return selectedInstructionProcessingOption;
	}

	public void setSelectedInstructionProcessingOption(String selectedInstructionProcessingOption) {
		this.selectedInstructionProcessingOption = selectedInstructionProcessingOption;
	}

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	/**
	 * Another is-prefixed accessor on a primitive boolean, like isPBDSAcallRequired and
	 * isSubmissionUpdateFlag; most other flags in this class use get.
	 */
	public boolean isSkipAllMetroValidations() {
		return skipAllMetroValidations;
	}

	public void setSkipAllMetroValidations(boolean skipAllMetroValidations) {
		this.skipAllMetroValidations = skipAllMetroValidations;
	}

	/**
	 * Declared to return Boolean rather than boolean, so an if or ! on the result unboxes it and
	 * throws NullPointerException once null has been stored through the setter; until then it
	 * returns the initial Boolean.FALSE.
	 */
	public Boolean isSkipDuplicatePaymentCheckWarning() {
		return skipDuplicatePaymentCheckWarning;
	}

	public void setSkipDuplicatePaymentCheckWarning(Boolean skipDuplicatePaymentCheckWarning) {
		this.skipDuplicatePaymentCheckWarning = skipDuplicatePaymentCheckWarning;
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

	public String getSubmissionCode() {
		return submissionCode;
	}

	public void setSubmissionCode(String submissionCode) {
		this.submissionCode = submissionCode;
	}

	public String getSubmissionMechanism() {
		return submissionMechanism;
	}

	public void setSubmissionMechanism(String submissionMechanism) {
		this.submissionMechanism = submissionMechanism;
	}

	public boolean isSubmissionUpdateFlag() {
		return submissionUpdateFlag;
	}

	public void setSubmissionUpdateFlag(boolean submissionUpdateFlag) {
		this.submissionUpdateFlag = submissionUpdateFlag;
	}

	public String getTotalCreditActCurAmt() {
		return totalCreditActCurAmt;
	}

	public void setTotalCreditActCurAmt(String totalCreditActCurAmt) {
		this.totalCreditActCurAmt = totalCreditActCurAmt;
	}

	public String getTotalNoOfInstructions() {
		return totalNoOfInstructions;
	}

	public void setTotalNoOfInstructions(String totalNoOfInstructions) {
		this.totalNoOfInstructions = totalNoOfInstructions;
	}

	/**
	 * The screens that build an instruction from fetched details (copy, edit, repair) keep its
	 * number of credits in totalNoOfInstructions; that count stands when this one is unset.
	 */
	public int getTotalNumberOfCreditTransactions() {
		// Example: with the field at 0 and totalNoOfInstructions " 7 ", the result is 7 after
		// trimming; with the field at 3, the result is 3 whatever the text says; with the field at
		// 0 and null or blank text, the result is 0. Text such as "7.0", "abc" or a number beyond
		// the int range makes Integer.parseInt throw NumberFormatException, and a count explicitly
		// set to 0 cannot be told apart from an unset one.
		return totalNumberOfCreditTransactions == 0 && totalNoOfInstructions != null && !totalNoOfInstructions.trim().isEmpty()
				? Integer.parseInt(totalNoOfInstructions.trim()) : totalNumberOfCreditTransactions;
	}

	/**
	 * Stores the raw value with no check; storing 0 brings back the fallback to
	 * totalNoOfInstructions, and a negative count is kept and returned as is.
	 */
	public void setTotalNumberOfCreditTransactions(int totalNumberOfCreditTransactions) {
		this.totalNumberOfCreditTransactions = totalNumberOfCreditTransactions;
	}

	public Long getTotalNumberOfCreditTxns() {
		return totalNumberOfCreditTxns;
	}

	public void setTotalNumberOfCreditTxns(Long totalNumberOfCreditTxns) {
		this.totalNumberOfCreditTxns = totalNumberOfCreditTxns;
	}

	public TransactionCRUDTO getTransactionCRUDTO() {
		return transactionCRUDTO;
	}

	public void setTransactionCRUDTO(TransactionCRUDTO transactionCRUDTO) {
		this.transactionCRUDTO = transactionCRUDTO;
	}

	public String getTransactionStatus() {
		return transactionStatus;
	}

	public void setTransactionStatus(String transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

	public Long getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(Long uniqueId) {
		this.uniqueId = uniqueId;
	}

	public long getWhenModified() {
		return whenModified;
	}

	public void setWhenModified(long whenModified) {
		this.whenModified = whenModified;
	}

	/**
	 * Appends to the list held in creditTransactions, creating an ArrayList on first use. If a
	 * list was given through setCreditTransactions, that same caller-owned list grows, and an
	 * unmodifiable list would make add throw UnsupportedOperationException. Null items and
	 * duplicates are appended as given, and creditTransactionList is never touched.
	 */
	public void addCreditTransaction(TransactionCRUDTO item) {
		if (creditTransactions == null) {
			creditTransactions = new ArrayList<TransactionCRUDTO>();
		}
		creditTransactions.add(item);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Passes both this instance and the incoming Data to TransferObjectUtil.beanFromData and
	 * returns its result typed only as TransferObject, so a caller wanting an InstructionCRUDTO
	 * must cast.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

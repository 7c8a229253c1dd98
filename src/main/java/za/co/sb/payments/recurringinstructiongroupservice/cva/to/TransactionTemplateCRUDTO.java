/*
 * Extends TransactionCRUDTO with what a transaction template carries: account and beneficiary keys
 * and an optional ad hoc BeneficiaryCRUDTO. It also adds alert details, bank and country codes,
 * instruction and instrument type data, status, a limit, and two row flags. Inherited fields keep
 * their own accessors, and this class adds only plain getters and setters, so a full template is
 * the union of both field sets. Conversion to and from Data is redefined here to pass this
 * subclass instance to TransferObjectUtil.
 */
package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TransactionTemplateCRUDTO extends TransactionCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Held as a String even though the inherited amount is a BigDecimal, so any account-currency
	 * amount is text supplied by the caller.
	 */
	private String accountCurrencyAmount;

	private Long accountKey;

	private String accountOwnerName;

	private String accountType;

	/**
	 * Kept alongside beneficiaryKey; both can be set at the same time, and this class does not
	 * choose between them.
	 */
	private BeneficiaryCRUDTO adhocBeneficiary;

	/**
	 * Nested alert details list, held by reference like the other nested transfer objects.
	 */
	private AlertDetailsListTO alertDetailsListTO;

	private String bankCode;

	private Long beneficiaryKey;

	private String bicCode;

	private String cdiName;

	/**
	 * InstructionTemplateTO has a field of the same name with its own accessors; the two objects
	 * do not share the value.
	 */
	private String chargesPaidBy;

	private String counterPartyType;

	private String countryCode;

	private String customerId;

	private String entryClass;

	private String instructionCode;

	/**
	 * Boxed Long, so null means no instruction key has been linked.
	 */
	private Long instructionKey;

	private String instructionText;

	private Long instrumentTxType;

	/**
	 * Primitive boolean read through getInstrumentTxTypeForced rather than an is accessor; it is
	 * false until set.
	 */
	private boolean instrumentTxTypeForced;

	private String instrumentTxTypeName;

	private String intermediaryBankCode;

	/**
	 * Both row flags are primitive booleans with an is prefix, read through getIsDeleted and
	 * getIsNewTransaction. They start false, so a new template is marked neither deleted nor new
	 * until set.
	 */
	private boolean isDeleted;

	private boolean isNewTransaction;

	private String paymentReasonDisplay;

	private String regulatoryReporting;

	private String shortName;

	private String statusCode;

	private String statusDesc;

	private String submissionFlag;

	/**
	 * Boxed Long separate from instructionKey; either one may be null on its own.
	 */
	private Long transactionId;

	/**
	 * Limit held as a BigDecimal, with its currency as text in transactionLimitCurrency; this
	 * class does not compare it with amount.
	 */
	private BigDecimal transactionLimit;

	private String transactionLimitCurrency;

	private String transactionType;

	public String getAccountCurrencyAmount() {
		return accountCurrencyAmount;
	}

	public void setAccountCurrencyAmount(String accountCurrencyAmount) {
		this.accountCurrencyAmount = accountCurrencyAmount;
	}

	public Long getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(Long accountKey) {
		this.accountKey = accountKey;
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

	public BeneficiaryCRUDTO getAdhocBeneficiary() {
		return adhocBeneficiary;
	}

	public void setAdhocBeneficiary(BeneficiaryCRUDTO adhocBeneficiary) {
		this.adhocBeneficiary = adhocBeneficiary;
	}

	public AlertDetailsListTO getAlertDetailsListTO() {
		return alertDetailsListTO;
	}

	public void setAlertDetailsListTO(AlertDetailsListTO alertDetailsListTO) {
		this.alertDetailsListTO = alertDetailsListTO;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public Long getBeneficiaryKey() {
		return beneficiaryKey;
	}

	public void setBeneficiaryKey(Long beneficiaryKey) {
		this.beneficiaryKey = beneficiaryKey;
	}

	public String getBicCode() {
		return bicCode;
	}

	public void setBicCode(String bicCode) {
		this.bicCode = bicCode;
	}

	public String getCdiName() {
		return cdiName;
	}

	public void setCdiName(String cdiName) {
		this.cdiName = cdiName;
	}

	public String getChargesPaidBy() {
		return chargesPaidBy;
	}

	public void setChargesPaidBy(String chargesPaidBy) {
		this.chargesPaidBy = chargesPaidBy;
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

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getEntryClass() {
		return entryClass;
	}

	public void setEntryClass(String entryClass) {
		this.entryClass = entryClass;
	}

	public String getInstructionCode() {
		return instructionCode;
	}

	public void setInstructionCode(String instructionCode) {
		this.instructionCode = instructionCode;
	}

	public Long getInstructionKey() {
		return instructionKey;
	}

	public void setInstructionKey(Long instructionKey) {
		this.instructionKey = instructionKey;
	}

	public String getInstructionText() {
		return instructionText;
	}

	public void setInstructionText(String instructionText) {
		this.instructionText = instructionText;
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

	public boolean getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public boolean getIsNewTransaction() {
		return isNewTransaction;
	}

	public void setIsNewTransaction(boolean isNewTransaction) {
		this.isNewTransaction = isNewTransaction;
	}

	public String getPaymentReasonDisplay() {
		return paymentReasonDisplay;
	}

	public void setPaymentReasonDisplay(String paymentReasonDisplay) {
		this.paymentReasonDisplay = paymentReasonDisplay;
	}

	public String getRegulatoryReporting() {
		return regulatoryReporting;
	}

	public void setRegulatoryReporting(String regulatoryReporting) {
		this.regulatoryReporting = regulatoryReporting;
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

	public String getSubmissionFlag() {
		return submissionFlag;
	}

	public void setSubmissionFlag(String submissionFlag) {
		this.submissionFlag = submissionFlag;
	}

	public Long getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(Long transactionId) {
		this.transactionId = transactionId;
	}

	public BigDecimal getTransactionLimit() {
		return transactionLimit;
	}

	public void setTransactionLimit(BigDecimal transactionLimit) {
		this.transactionLimit = transactionLimit;
	}

	public String getTransactionLimitCurrency() {
		return transactionLimitCurrency;
	}

	public void setTransactionLimitCurrency(String transactionLimitCurrency) {
		this.transactionLimitCurrency = transactionLimitCurrency;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	/**
	 * Passes this template, including its inherited part, to TransferObjectUtil.beanAsData.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Hands this template and the Data to TransferObjectUtil.beanFromData and returns its result
	 * as a TransferObject.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

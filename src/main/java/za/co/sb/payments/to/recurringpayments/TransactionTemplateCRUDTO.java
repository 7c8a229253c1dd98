/*
 * Bundles the fields of a transaction template for create, read, update and delete work under
 * AbstractCRUDTO: payee account details, amount and limits, routing codes, reporting text, and two
 * nested transfer objects for an ad hoc beneficiary and a bank address. Every value is a plain
 * field with a getter and setter and no validation, so any string, including null or empty, is
 * kept as given. Conversion to and from Data is handed, with this instance, to TransferObjectUtil.
 */
package za.co.sb.payments.to.recurringpayments;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.common.to.AddressTO;
import za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO;

public class TransactionTemplateCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String accountName;

	private String accountNumber;

	private String accountOwnerName;

	/**
	 * A nested BeneficiaryCRUDTO, null unless set. It is stored and returned by reference, so
	 * edits made through the getter reach this template.
	 */
	private BeneficiaryCRUDTO adhocBeneficiary;

	/**
	 * Kept as a String, so no numeric format, sign or scale is checked here. Parsing, and any
	 * failure on a malformed value, fall to whoever reads it.
	 */
	private String amount;

	/**
	 * Another nested transfer object held by reference, null until set.
	 */
	private AddressTO bankAddressTO;

	/**
	 * Stored as a String key rather than a number, unlike the long customer keys in the recall
	 * types.
	 */
	private String beneficiaryKey;

	/**
	 * One String holds the whole value, and this class does no splitting or joining of it.
	 */
	private String bopCodes;

	private String bopReasonForPayment;

	private String branchSortCode;

	private String cdiName;

	private String cdiNumber;

	private String customerId;

	private String description;

	private String fileType;

	private String iban;

	private String instructionCode;

	private String instructionText;

	private String instrumentTxTypeName;

	private String internationalBankCode;

	private String regulatoryReporting;

	private String transactionId;

	/**
	 * String-typed like amount, with its currency in the separate transactionLimitCurrency field.
	 * Nothing here keeps the two values consistent with each other.
	 */
	private String transactionLimit;

	private String transactionLimitCurrency;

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

	/**
	 * Returns the live nested object, not a copy.
	 */
	public BeneficiaryCRUDTO getAdhocBeneficiary() {
		return adhocBeneficiary;
	}

	public void setAdhocBeneficiary(BeneficiaryCRUDTO adhocBeneficiary) {
		this.adhocBeneficiary = adhocBeneficiary;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public AddressTO getBankAddressTO() {
		return bankAddressTO;
	}

	public void setBankAddressTO(AddressTO bankAddressTO) {
		this.bankAddressTO = bankAddressTO;
	}

	public String getBeneficiaryKey() {
		return beneficiaryKey;
	}

	public void setBeneficiaryKey(String beneficiaryKey) {
		this.beneficiaryKey = beneficiaryKey;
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

	public String getCdiName() {
		return cdiName;
	}

	public void setCdiName(String cdiName) {
		this.cdiName = cdiName;
	}

	public String getCdiNumber() {
		return cdiNumber;
	}

	public void setCdiNumber(String cdiNumber) {
		this.cdiNumber = cdiNumber;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getIban() {
		return iban;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public String getInstructionCode() {
		return instructionCode;
	}

	public void setInstructionCode(String instructionCode) {
		this.instructionCode = instructionCode;
	}

	public String getInstructionText() {
		return instructionText;
	}

	public void setInstructionText(String instructionText) {
		this.instructionText = instructionText;
	}

	public String getInstrumentTxTypeName() {
		return instrumentTxTypeName;
	}

	public void setInstrumentTxTypeName(String instrumentTxTypeName) {
		this.instrumentTxTypeName = instrumentTxTypeName;
	}

	public String getInternationalBankCode() {
		return internationalBankCode;
	}

	public void setInternationalBankCode(String internationalBankCode) {
		this.internationalBankCode = internationalBankCode;
	}

	public String getRegulatoryReporting() {
		return regulatoryReporting;
	}

	public void setRegulatoryReporting(String regulatoryReporting) {
		this.regulatoryReporting = regulatoryReporting;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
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

	/**
	 * Hands this whole template to TransferObjectUtil.beanAsData and returns its result; the class
	 * maps no field by hand.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Passes this instance and the incoming Data to TransferObjectUtil.beanFromData and returns
	 * the result. The return type is only TransferObject, so a caller that needs this class's
	 * accessors must cast.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

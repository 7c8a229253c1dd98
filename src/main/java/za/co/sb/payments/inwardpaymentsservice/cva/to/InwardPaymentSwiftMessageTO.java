/*
 * Carries one inward payment message as many independent fields plus the whole message text in
 * swiftContent. Amounts, the exchange rate, charges and codes are all kept as strings, so nothing
 * here checks numbers or formats. Only dateReceived and valueDate are typed, as java.util.Date.
 * Nothing in the class keeps the separate fields consistent with swiftContent or with each other.
 */
package za.co.sb.payments.inwardpaymentsservice.cva.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InwardPaymentSwiftMessageTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Held as text, so leading zeros and separators stay exactly as set. It shares its name with
	 * accountNumber on InwardPaymentsCRUDTO, so a copy by name between the two carries it across.
	 */
	private String accountNumber;

	/**
	 * The institution and correspondent properties are plain strings, each set on its own with no
	 * lookup or check. They cover account-with, intermediary, ordering, sending, third
	 * reimbursement, and both sender and receiver correspondents.
	 */
	private String accountWithInstitution;

	private String bankOperationCode;

	private String beneficiaryCustomer;

	/**
	 * chargesPaidBy, sendersCharges and receiversCharges are three unrelated strings, so setting
	 * one does not adjust the others.
	 */
	private String chargesPaidBy;

	/**
	 * creditAmount and debitAmount are strings, unlike the BigDecimal amount on
	 * InwardPaymentsCRUDTO. Callers must turn them into numbers themselves; new
	 * BigDecimal("1500.00") works, but text that is not a number throws NumberFormatException.
	 */
	private String creditAmount;

	/**
	 * There are three currency fields: currency, debitAccountCurrency and transferCurrency. Each
	 * is set independently, and none is checked against an amount.
	 */
	private String currency;

	/**
	 * Date is mutable and the getter returns the stored instance, so changing the returned Date
	 * changes this TO. The same holds for valueDate.
	 */
	private Date dateReceived;

	private String debitAccountCurrency;

	private String debitAmount;

	/**
	 * Kept as text, so a rate such as "18.25" keeps its exact digits here until a caller parses
	 * it.
	 */
	private String instructedAmountExchangeRate;

	private String instructionCode;

	/**
	 * The property name is spelled exactly as this field, getter and setter are. Copying by name,
	 * as MapStruct does, only matches a property with the identical spelling.
	 */
	private String instructionCodeAddtionalInfo;

	private String intermediaryInstitution;

	/**
	 * Seven orderingCustomer properties, from Account through Number, each hold one part of the
	 * ordering customer as separate text. No combined form is built from them.
	 */
	private String orderingCustomerAccount;

	private String orderingCustomerAddress;

	private String orderingCustomerCode;

	private String orderingCustomerCountryCode;

	private String orderingCustomerDetails;

	private String orderingCustomerIdentifier;

	private String orderingCustomerNumber;

	private String orderingInstitution;

	private String receiversCharges;

	private String receiversCorrespondent;

	/**
	 * Code, country and narrative for regulatory reporting are three separate strings, with no
	 * link enforced between them.
	 */
	private String regulatoryReportingCode;

	private String regulatoryReportingCountry;

	private String regulatoryReportingNarrative;

	private String sendersCharges;

	private String sendersCorrespondent;

	/**
	 * Sender-to-receiver information is split into a code and a narrative, and each is stored
	 * independently.
	 */
	private String senderToReceiverCode;

	private String senderToReceiverNarrative;

	private String sendingInstitution;

	/**
	 * Status is free text, and no set of allowed values is enforced here.
	 */
	private String status;

	/**
	 * Holds the whole message text. The other properties are not derived from it in this class, so
	 * updating one leaves the other unchanged.
	 */
	private String swiftContent;

	private String thirdReimbursementInstitution;

	/**
	 * The time indication is kept as four separate strings: code, sign, offset and time. The class
	 * never joins them, so a caller needing one combined value must build it from all four.
	 */
	private String timeIndicationCode;

	private String timeIndicationOffset;

	private String timeIndicationSign;

	private String timeIndicationTime;

	/**
	 * Shares its name with transactionReference on InwardPaymentsCRUDTO, so a copy by name between
	 * the two carries it across.
	 */
	private String transactionReference;

	private String transactionTypeCode;

	private String transferCurrency;

	/**
	 * A mutable Date that the getter returns as stored, just like dateReceived.
	 */
	private Date valueDate;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getAccountWithInstitution() {
		return accountWithInstitution;
	}

	public void setAccountWithInstitution(String accountWithInstitution) {
		this.accountWithInstitution = accountWithInstitution;
	}

	public String getBankOperationCode() {
		return bankOperationCode;
	}

	public void setBankOperationCode(String bankOperationCode) {
		this.bankOperationCode = bankOperationCode;
	}

	public String getBeneficiaryCustomer() {
		return beneficiaryCustomer;
	}

	public void setBeneficiaryCustomer(String beneficiaryCustomer) {
		this.beneficiaryCustomer = beneficiaryCustomer;
	}

	public String getChargesPaidBy() {
		return chargesPaidBy;
	}

	public void setChargesPaidBy(String chargesPaidBy) {
		this.chargesPaidBy = chargesPaidBy;
	}

	public String getCreditAmount() {
		return creditAmount;
	}

	public void setCreditAmount(String creditAmount) {
		this.creditAmount = creditAmount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Date getDateReceived() {
		return dateReceived;
	}

	/**
	 * Keeps the caller's Date reference without copying it, so later changes the caller makes to
	 * that Date show up here.
	 */
	public void setDateReceived(Date dateReceived) {
		this.dateReceived = dateReceived;
	}

	public String getDebitAccountCurrency() {
		return debitAccountCurrency;
	}

	public void setDebitAccountCurrency(String debitAccountCurrency) {
		this.debitAccountCurrency = debitAccountCurrency;
	}

	public String getDebitAmount() {
		return debitAmount;
	}

	public void setDebitAmount(String debitAmount) {
		this.debitAmount = debitAmount;
	}

	public String getInstructedAmountExchangeRate() {
		return instructedAmountExchangeRate;
	}

	public void setInstructedAmountExchangeRate(String instructedAmountExchangeRate) {
		this.instructedAmountExchangeRate = instructedAmountExchangeRate;
	}

	public String getInstructionCode() {
		return instructionCode;
	}

	public void setInstructionCode(String instructionCode) {
		this.instructionCode = instructionCode;
	}

	public String getInstructionCodeAddtionalInfo() {
		return instructionCodeAddtionalInfo;
	}

	public void setInstructionCodeAddtionalInfo(String instructionCodeAddtionalInfo) {
		this.instructionCodeAddtionalInfo = instructionCodeAddtionalInfo;
	}

	public String getIntermediaryInstitution() {
		return intermediaryInstitution;
	}

	public void setIntermediaryInstitution(String intermediaryInstitution) {
		this.intermediaryInstitution = intermediaryInstitution;
	}

	public String getOrderingCustomerAccount() {
		return orderingCustomerAccount;
	}

	public void setOrderingCustomerAccount(String orderingCustomerAccount) {
		this.orderingCustomerAccount = orderingCustomerAccount;
	}

	public String getOrderingCustomerAddress() {
		return orderingCustomerAddress;
	}

	public void setOrderingCustomerAddress(String orderingCustomerAddress) {
		this.orderingCustomerAddress = orderingCustomerAddress;
	}

	public String getOrderingCustomerCode() {
		return orderingCustomerCode;
	}

	public void setOrderingCustomerCode(String orderingCustomerCode) {
		this.orderingCustomerCode = orderingCustomerCode;
	}

	public String getOrderingCustomerCountryCode() {
		return orderingCustomerCountryCode;
	}

	public void setOrderingCustomerCountryCode(String orderingCustomerCountryCode) {
		this.orderingCustomerCountryCode = orderingCustomerCountryCode;
	}

	public String getOrderingCustomerDetails() {
		return orderingCustomerDetails;
	}

	public void setOrderingCustomerDetails(String orderingCustomerDetails) {
		this.orderingCustomerDetails = orderingCustomerDetails;
	}

	public String getOrderingCustomerIdentifier() {
		return orderingCustomerIdentifier;
	}

	public void setOrderingCustomerIdentifier(String orderingCustomerIdentifier) {
		this.orderingCustomerIdentifier = orderingCustomerIdentifier;
	}

	public String getOrderingCustomerNumber() {
		return orderingCustomerNumber;
	}

	public void setOrderingCustomerNumber(String orderingCustomerNumber) {
		this.orderingCustomerNumber = orderingCustomerNumber;
	}

	public String getOrderingInstitution() {
		return orderingInstitution;
	}

	public void setOrderingInstitution(String orderingInstitution) {
		this.orderingInstitution = orderingInstitution;
	}

	public String getReceiversCharges() {
		return receiversCharges;
	}

	public void setReceiversCharges(String receiversCharges) {
		this.receiversCharges = receiversCharges;
	}

	public String getReceiversCorrespondent() {
		return receiversCorrespondent;
	}

	public void setReceiversCorrespondent(String receiversCorrespondent) {
		this.receiversCorrespondent = receiversCorrespondent;
	}

	public String getRegulatoryReportingCode() {
		return regulatoryReportingCode;
	}

	public void setRegulatoryReportingCode(String regulatoryReportingCode) {
		this.regulatoryReportingCode = regulatoryReportingCode;
	}

	public String getRegulatoryReportingCountry() {
		return regulatoryReportingCountry;
	}

	public void setRegulatoryReportingCountry(String regulatoryReportingCountry) {
		this.regulatoryReportingCountry = regulatoryReportingCountry;
	}

	public String getRegulatoryReportingNarrative() {
		return regulatoryReportingNarrative;
	}

	public void setRegulatoryReportingNarrative(String regulatoryReportingNarrative) {
		this.regulatoryReportingNarrative = regulatoryReportingNarrative;
	}

	public String getSendersCharges() {
		return sendersCharges;
	}

	public void setSendersCharges(String sendersCharges) {
		this.sendersCharges = sendersCharges;
	}

	public String getSendersCorrespondent() {
		return sendersCorrespondent;
	}

	public void setSendersCorrespondent(String sendersCorrespondent) {
		this.sendersCorrespondent = sendersCorrespondent;
	}

	public String getSenderToReceiverCode() {
		return senderToReceiverCode;
	}

	public void setSenderToReceiverCode(String senderToReceiverCode) {
		this.senderToReceiverCode = senderToReceiverCode;
	}

	public String getSenderToReceiverNarrative() {
		return senderToReceiverNarrative;
	}

	public void setSenderToReceiverNarrative(String senderToReceiverNarrative) {
		this.senderToReceiverNarrative = senderToReceiverNarrative;
	}

	public String getSendingInstitution() {
		return sendingInstitution;
	}

	public void setSendingInstitution(String sendingInstitution) {
		this.sendingInstitution = sendingInstitution;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSwiftContent() {
		return swiftContent;
	}

	public void setSwiftContent(String swiftContent) {
		this.swiftContent = swiftContent;
	}

	public String getThirdReimbursementInstitution() {
		return thirdReimbursementInstitution;
	}

	public void setThirdReimbursementInstitution(String thirdReimbursementInstitution) {
		this.thirdReimbursementInstitution = thirdReimbursementInstitution;
	}

	public String getTimeIndicationCode() {
		return timeIndicationCode;
	}

	public void setTimeIndicationCode(String timeIndicationCode) {
		this.timeIndicationCode = timeIndicationCode;
	}

	public String getTimeIndicationOffset() {
		return timeIndicationOffset;
	}

	public void setTimeIndicationOffset(String timeIndicationOffset) {
		this.timeIndicationOffset = timeIndicationOffset;
	}

	public String getTimeIndicationSign() {
		return timeIndicationSign;
	}

	public void setTimeIndicationSign(String timeIndicationSign) {
		this.timeIndicationSign = timeIndicationSign;
	}

	public String getTimeIndicationTime() {
		return timeIndicationTime;
	}

	public void setTimeIndicationTime(String timeIndicationTime) {
		this.timeIndicationTime = timeIndicationTime;
	}

	public String getTransactionReference() {
		return transactionReference;
	}

	public void setTransactionReference(String transactionReference) {
		this.transactionReference = transactionReference;
	}

	public String getTransactionTypeCode() {
		return transactionTypeCode;
	}

	public void setTransactionTypeCode(String transactionTypeCode) {
		this.transactionTypeCode = transactionTypeCode;
	}

	public String getTransferCurrency() {
		return transferCurrency;
	}

	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}

	public Date getValueDate() {
		return valueDate;
	}

	/**
	 * Stores the given Date reference as is, so the caller and this TO share one object.
	 */
	public void setValueDate(Date valueDate) {
		this.valueDate = valueDate;
	}

	/**
	 * The whole mapping to Data is decided by TransferObjectUtil, and this class adds no
	 * conversion logic.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns what the utility builds from this instance and data, so callers should use the
	 * returned object.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

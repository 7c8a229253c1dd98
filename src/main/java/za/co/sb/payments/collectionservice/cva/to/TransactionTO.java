/*
 * Carries one transaction for display, with every value as text: amount, entity key, instruction
 * group key and value date included. TransactionQueryTO keeps the same names as BigDecimal or
 * long, so code moving values between them must parse or format them and cope with null or badly
 * formed text. No accessor trims or validates a value.
 */
package za.co.sb.payments.collectionservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TransactionTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	private String accountOwnerName;

	private String accountServicingBank;

	/**
	 * Text, not BigDecimal, so any arithmetic or sorting on it needs parsing first; a string sort
	 * puts "100" before "20".
	 */
	private String amount;

	private String cdiNumber;

	private String currency;

	/**
	 * Text here, while TransactionQueryTO holds this key as a Long.
	 */
	private String entityKey;

	private String iban;

	private String instructionGroupKey;

	private String reference;

	private String status;

	private String transactionKey;

	private String transactionType;

	/**
	 * The value date is kept as text, in whatever form the producer wrote it; no format is
	 * enforced here.
	 */
	private String valueDate;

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

	public String getAccountServicingBank() {
		return accountServicingBank;
	}

	public void setAccountServicingBank(String accountServicingBank) {
		this.accountServicingBank = accountServicingBank;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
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

	public String getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(String entityKey) {
		this.entityKey = entityKey;
	}

	public String getIban() {
		return iban;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public String getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(String instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTransactionKey() {
		return transactionKey;
	}

	public void setTransactionKey(String transactionKey) {
		this.transactionKey = transactionKey;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getValueDate() {
		return valueDate;
	}

	public void setValueDate(String valueDate) {
		this.valueDate = valueDate;
	}

	/**
	 * The bean is handed to TransferObjectUtil for conversion; the class has no mapping of its
	 * own.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

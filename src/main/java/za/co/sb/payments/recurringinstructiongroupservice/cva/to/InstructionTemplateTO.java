/*
 * Holds one instruction template's values as a mutable bean with a getter and setter per field. It
 * converts itself to and from the core Data model through TransferObjectUtil. Callers fill it
 * through the setters and then call returnAsData, or call returnInstanceFromData on an instance to
 * read values out of a Data. No method checks or converts its input, and every field is an object
 * type, so each reads null until it is set.
 */
package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionTemplateTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String chargesPaidBy;

	private String creditReference;

	/**
	 * Debit total is kept as a String, unlike instructionAmount, so no arithmetic or scale applies
	 * to it here; whatever text the caller sets is what travels.
	 */
	private String debitTotal;

	private String fromAccount;

	private String fundingOption;

	/**
	 * Held as a BigDecimal, so the amount keeps the scale it was given; 100.50 stays at two
	 * decimal places.
	 */
	private BigDecimal instructionAmount;

	/**
	 * A boxed Long, so null means no key has been set, which is not the same as a key of zero.
	 */
	private Long instructionKey;

	private String postingOption;

	private String serviceLevel;

	private Long totalTransactions;

	private String transferCurrency;

	public String getChargesPaidBy() {
		return chargesPaidBy;
	}

	public void setChargesPaidBy(String chargesPaidBy) {
		this.chargesPaidBy = chargesPaidBy;
	}

	public String getCreditReference() {
		return creditReference;
	}

	public void setCreditReference(String creditReference) {
		this.creditReference = creditReference;
	}

	public String getDebitTotal() {
		return debitTotal;
	}

	public void setDebitTotal(String debitTotal) {
		this.debitTotal = debitTotal;
	}

	public String getFromAccount() {
		return fromAccount;
	}

	public void setFromAccount(String fromAccount) {
		this.fromAccount = fromAccount;
	}

	public String getFundingOption() {
		return fundingOption;
	}

	public void setFundingOption(String fundingOption) {
		this.fundingOption = fundingOption;
	}

	public BigDecimal getInstructionAmount() {
		return instructionAmount;
	}

	public void setInstructionAmount(BigDecimal instructionAmount) {
		this.instructionAmount = instructionAmount;
	}

	public Long getInstructionKey() {
		return instructionKey;
	}

	public void setInstructionKey(Long instructionKey) {
		this.instructionKey = instructionKey;
	}

	public String getPostingOption() {
		return postingOption;
	}

	public void setPostingOption(String postingOption) {
		this.postingOption = postingOption;
	}

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	public Long getTotalTransactions() {
		return totalTransactions;
	}

	public void setTotalTransactions(Long totalTransactions) {
		this.totalTransactions = totalTransactions;
	}

	public String getTransferCurrency() {
		return transferCurrency;
	}

	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}

	/**
	 * Passes this object to TransferObjectUtil.beanAsData and returns that result unchanged.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Hands this instance and the given Data to TransferObjectUtil.beanFromData and returns its
	 * result typed as TransferObject, so callers cast it before using the template getters.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

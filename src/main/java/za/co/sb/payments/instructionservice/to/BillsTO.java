/*
 * Describes one bill: biller reference, bill and transaction identifiers, two currency codes, a
 * due date, an instruction key and a nested DynamicFieldValueListTO. The accessors only store and
 * return values, and conversion to and from Data is delegated to TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String billerReference;

	private Long billKey;

	private String currencyCode;

	/**
	 * Held as a String rather than a Date, so its format is whatever the caller supplied; nothing
	 * here parses or checks it.
	 */
	private String dueDate;

	/**
	 * The property is spelled dynamicFeildValueTO in the field and in both accessors. Renaming
	 * only one side breaks the matching get/set pair under JavaBean naming.
	 */
	private DynamicFieldValueListTO dynamicFeildValueTO;

	/**
	 * A String, while billKey and transactionId are Long, so these three keys are not
	 * interchangeable.
	 */
	private String instructionKey;

	private Long transactionId;

	/**
	 * Stored separately from currencyCode; the class never checks that the two agree.
	 */
	private String transactionLimitCurrency;

	public String getBillerReference() {
		return billerReference;
	}

	public void setBillerReference(String billerReference) {
		this.billerReference = billerReference;
	}

	public Long getBillKey() {
		return billKey;
	}

	public void setBillKey(Long billKey) {
		this.billKey = billKey;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public DynamicFieldValueListTO getDynamicFeildValueTO() {
		return dynamicFeildValueTO;
	}

	public void setDynamicFeildValueTO(DynamicFieldValueListTO dynamicFeildValueTO) {
		this.dynamicFeildValueTO = dynamicFeildValueTO;
	}

	public String getInstructionKey() {
		return instructionKey;
	}

	public void setInstructionKey(String instructionKey) {
		this.instructionKey = instructionKey;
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

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

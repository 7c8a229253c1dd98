/*
 * Collects search criteria for transactions: account and owner identifiers, currency, an amount
 * range, reference and key text, status codes, a search type and a value-date range. It only
 * stores what the caller sets. No accessor checks that fromAmount is at most toAmount or that
 * valueFromDate comes before valueToDate. Object fields default to null and the three long fields
 * to 0, and conversion to Data goes through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TransactionQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	private String accountOwnerName;

	private String cdiNumber;

	private String currency;

	private String debitAccountNumber;

	/**
	 * A Long here, while TransactionTO keeps entityKey as a String, so moving a value between the
	 * two needs conversion by the caller.
	 */
	private Long entityKey;

	/**
	 * fromAmount and toAmount are separate bounds, and either may be null. A range given in
	 * reverse, such as 500 to 100, is stored exactly as given.
	 */
	private BigDecimal fromAmount;

	private String iban;

	/**
	 * A primitive long, so a new query reports 0 here, the same as an explicit
	 * setInstructionGroupKey(0). A 0 therefore cannot mean "not given" as distinct from a real 0
	 * key.
	 */
	private long instructionGroupKey;

	private String reference;

	private String searchType;

	/**
	 * The array is kept by reference, so changing its elements after setStatusCodes changes the
	 * query.
	 */
	private String[] statusCodes;

	private BigDecimal toAmount;

	/**
	 * The key is held as text here, whereas TransactionKeyTO holds a Long.
	 */
	private String transactionKey;

	private String transactionTypeName;

	/**
	 * Both value dates are primitive longs. Their unit is not stated or checked here, and when
	 * left unset both read 0.
	 */
	private long valueFromDate;

	private long valueToDate;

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

	public String getDebitAccountNumber() {
		return debitAccountNumber;
	}

	public void setDebitAccountNumber(String debitAccountNumber) {
		this.debitAccountNumber = debitAccountNumber;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public BigDecimal getFromAmount() {
		return fromAmount;
	}

	public void setFromAmount(BigDecimal fromAmount) {
		this.fromAmount = fromAmount;
	}

	public String getIban() {
		return iban;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public long getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(long instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public String[] getStatusCodes() {
		return statusCodes;
	}

	public void setStatusCodes(String[] statusCodes) {
		this.statusCodes = statusCodes;
	}

	public BigDecimal getToAmount() {
		return toAmount;
	}

	public void setToAmount(BigDecimal toAmount) {
		this.toAmount = toAmount;
	}

	public String getTransactionKey() {
		return transactionKey;
	}

	public void setTransactionKey(String transactionKey) {
		this.transactionKey = transactionKey;
	}

	public String getTransactionTypeName() {
		return transactionTypeName;
	}

	public void setTransactionTypeName(String transactionTypeName) {
		this.transactionTypeName = transactionTypeName;
	}

	public long getValueFromDate() {
		return valueFromDate;
	}

	public void setValueFromDate(long valueFromDate) {
		this.valueFromDate = valueFromDate;
	}

	public long getValueToDate() {
		return valueToDate;
	}

	public void setValueToDate(long valueToDate) {
		this.valueToDate = valueToDate;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

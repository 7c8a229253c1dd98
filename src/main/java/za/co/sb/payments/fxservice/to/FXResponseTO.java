/*
 * Carries the outcome of an FX request: rate, currency pair, debit and transfer amounts with their
 * currencies, an error code, a deal id and related lists. It also holds a validity flag, a
 * GroupIssueTO and pre-booked results. Amounts are Strings, while rate is a BigDecimal. No field
 * is derived from another, and conversion to and from Data goes through TransferObjectUtil.
 */
package za.co.sb.payments.fxservice.to;

import java.math.BigDecimal;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.to.instruction.GroupIssueTO;

public class FXResponseTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String currencyPair;

	/**
	 * A String, not a BigDecimal, so any arithmetic needs parsing first, and nothing here checks
	 * that the text is numeric.
	 */
	private String debitAmount;

	private String debitAmoutCurrency;

	private String errorCode;

	private String fxDealId;

	/**
	 * Held by reference from another package, and null until set.
	 */
	private GroupIssueTO groupIssueTO;

	private List<PreBookedResults> preBookedResults;

	/**
	 * The only numeric amount-type field here; it is not applied to debitAmount or transferAmount
	 * by this class.
	 */
	private BigDecimal rate;

	private String rfqTimeToLive;

	/**
	 * Stored and returned as the same list, and null until set.
	 */
	private List<TransactionExchangeRateCRUDTO> transactionExchangeRateList;

	private String transferAmount;

	private String transferAmountCurrency;

	/**
	 * A primitive boolean, so it reads false until set, and its getter is isValidResponse. Nothing
	 * here ties it to errorCode.
	 */
	private boolean validResponse;

	/**
	 * A String here, while FXRequestTO keeps valueDate as a primitive long.
	 */
	private String valueDate;

	public String getCurrencyPair() {
		return currencyPair;
	}

	public void setCurrencyPair(String currencyPair) {
		this.currencyPair = currencyPair;
	}

	public String getDebitAmount() {
		return debitAmount;
	}

	public void setDebitAmount(String debitAmount) {
		this.debitAmount = debitAmount;
	}

	public String getDebitAmoutCurrency() {
		return debitAmoutCurrency;
	}

	public void setDebitAmoutCurrency(String debitAmoutCurrency) {
		this.debitAmoutCurrency = debitAmoutCurrency;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getFxDealId() {
		return fxDealId;
	}

	public void setFxDealId(String fxDealId) {
		this.fxDealId = fxDealId;
	}

	public GroupIssueTO getGroupIssueTO() {
		return groupIssueTO;
	}

	public void setGroupIssueTO(GroupIssueTO groupIssueTO) {
		this.groupIssueTO = groupIssueTO;
	}

	public List<PreBookedResults> getPreBookedResults() {
		return preBookedResults;
	}

	public void setPreBookedResults(List<PreBookedResults> preBookedResults) {
		this.preBookedResults = preBookedResults;
	}

	public BigDecimal getRate() {
		return rate;
	}

	public void setRate(BigDecimal rate) {
		this.rate = rate;
	}

	public String getRfqTimeToLive() {
		return rfqTimeToLive;
	}

	public void setRfqTimeToLive(String rfqTimeToLive) {
		this.rfqTimeToLive = rfqTimeToLive;
	}

	public List<TransactionExchangeRateCRUDTO> getTransactionExchangeRateList() {
		return transactionExchangeRateList;
	}

	public void setTransactionExchangeRateList(List<TransactionExchangeRateCRUDTO> transactionExchangeRateList) {
		this.transactionExchangeRateList = transactionExchangeRateList;
	}

	public String getTransferAmount() {
		return transferAmount;
	}

	public void setTransferAmount(String transferAmount) {
		this.transferAmount = transferAmount;
	}

	public String getTransferAmountCurrency() {
		return transferAmountCurrency;
	}

	public void setTransferAmountCurrency(String transferAmountCurrency) {
		this.transferAmountCurrency = transferAmountCurrency;
	}

	public boolean isValidResponse() {
		return validResponse;
	}

	public void setValidResponse(boolean validResponse) {
		this.validResponse = validResponse;
	}

	public String getValueDate() {
		return valueDate;
	}

	public void setValueDate(String valueDate) {
		this.valueDate = valueDate;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Holds the values of an FX quote or deal response: amounts and rate as BigDecimal; identifiers,
 * currencies and times as strings; plus lists of extra time details and PreBookedResults entries.
 * Nothing here computes one value from another, so debitAmount is not derived from transferAmount
 * and rate, and each amount's currency is its own field. Lists are null until set and are returned
 * by reference. It converts to and from Data by passing itself to TransferObjectUtil.
 */
package za.co.sb.payments.to.fx;

import java.math.BigDecimal;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class FXResponseTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * List of strings, held and returned by reference; null rather than empty until set.
	 */
	private List<String> additionalTimeDetail;

	private String countryCode;

	/**
	 * Currency pair as one string; it is not split or checked against the separate currency
	 * fields.
	 */
	private String currencyPair;

	private BigDecimal debitAmount;

	/**
	 * The property name follows this spelling, debitAmoutCurrency, so name-based lookups must use
	 * it exactly.
	 */
	private String debitAmoutCurrency;

	private String fxDealCurrency;

	private String fxDealId;

	private String fxQuoteID;

	/**
	 * PreBookedResults is a type in this package; the list is stored and returned as given.
	 */
	private List<PreBookedResults> preBookedResults;

	/**
	 * Rate is kept as given; no rounding or scale is applied here.
	 */
	private BigDecimal rate;

	private String relatedTradeID;

	/**
	 * Times and the time-to-live are held as text, so no parsing or time zone handling happens in
	 * this class; valueDate is likewise a String, not a date type.
	 */
	private String responseRecTime;

	private String rfqTimeToLive;

	private BigDecimal transferAmount;

	private String transferAmountCurrency;

	private String valueDate;

	public List<String> getAdditionalTimeDetail() {
		return additionalTimeDetail;
	}

	public void setAdditionalTimeDetail(List<String> additionalTimeDetail) {
		this.additionalTimeDetail = additionalTimeDetail;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCurrencyPair() {
		return currencyPair;
	}

	public void setCurrencyPair(String currencyPair) {
		this.currencyPair = currencyPair;
	}

	public BigDecimal getDebitAmount() {
		return debitAmount;
	}

	public void setDebitAmount(BigDecimal debitAmount) {
		this.debitAmount = debitAmount;
	}

	public String getDebitAmoutCurrency() {
		return debitAmoutCurrency;
	}

	public void setDebitAmoutCurrency(String debitAmoutCurrency) {
		this.debitAmoutCurrency = debitAmoutCurrency;
	}

	public String getFxDealCurrency() {
		return fxDealCurrency;
	}

	public void setFxDealCurrency(String fxDealCurrency) {
		this.fxDealCurrency = fxDealCurrency;
	}

	public String getFxDealId() {
		return fxDealId;
	}

	public void setFxDealId(String fxDealId) {
		this.fxDealId = fxDealId;
	}

	public String getFxQuoteID() {
		return fxQuoteID;
	}

	public void setFxQuoteID(String fxQuoteID) {
		this.fxQuoteID = fxQuoteID;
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

	public String getRelatedTradeID() {
		return relatedTradeID;
	}

	public void setRelatedTradeID(String relatedTradeID) {
		this.relatedTradeID = relatedTradeID;
	}

	public String getResponseRecTime() {
		return responseRecTime;
	}

	public void setResponseRecTime(String responseRecTime) {
		this.responseRecTime = responseRecTime;
	}

	public String getRfqTimeToLive() {
		return rfqTimeToLive;
	}

	public void setRfqTimeToLive(String rfqTimeToLive) {
		this.rfqTimeToLive = rfqTimeToLive;
	}

	public BigDecimal getTransferAmount() {
		return transferAmount;
	}

	public void setTransferAmount(BigDecimal transferAmount) {
		this.transferAmount = transferAmount;
	}

	public String getTransferAmountCurrency() {
		return transferAmountCurrency;
	}

	public void setTransferAmountCurrency(String transferAmountCurrency) {
		this.transferAmountCurrency = transferAmountCurrency;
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

/*
 * Carries the inputs of an FX request: amounts, several currency fields, bank identifiers,
 * customer and account details, timing values and any pre-booked results. No field is derived from
 * another, and nothing is validated. Time values come in three forms: currentDate and valueDate
 * are primitive longs, reqtimestamp and responsePubTime are Dates, and responseRecTime is a
 * String. Conversion to and from Data is delegated to TransferObjectUtil.
 */
package za.co.sb.payments.fxservice.to;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class FXRequestTO implements TransferObject {

	/**
	 * Java serialization compares this value on read, so changing it breaks earlier serialized
	 * forms.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Stored and returned as the same list object, and null until set.
	 */
	private List<String> additionalTimeDetail;

	/**
	 * One of three BigDecimal amounts, with buyCurrencyAmount and sellCurrencyAmount. None is
	 * calculated from the others here, so setting one leaves the rest as they were.
	 */
	private BigDecimal amount;

	/**
	 * One of five currency fields, with buyCurrency, orderCurrency, sellCurrency and
	 * transferCurrency. Each is an independent String.
	 */
	private String beneficaryCurrency;

	private String beneficiaryBIC;

	/**
	 * Held in a capitalised field reached through getBIC and setBIC, and separate from
	 * beneficiaryBIC.
	 */
	private String BIC;

	private String buyCurrency;

	private BigDecimal buyCurrencyAmount;

	private String contactNumber;

	private String country;

	/**
	 * A primitive long, so it reads 0 until set. This class does no conversion to or from Date.
	 */
	private long currentDate;

	private String customerNumber;

	private String fxQuoteID;

	private String initiatinguserid;

	private String instrumentType;

	private String orderCurrency;

	private String orderingAccount;

	/**
	 * Uses the same element type as FXResponseTO's preBookedResults. A list from one can be set on
	 * the other directly, sharing the same list object.
	 */
	private List<PreBookedResults> preBookedResults;

	private String relatedTradeID;

	/**
	 * Dates are held by reference, so later changes to the caller's Date show through.
	 */
	private Date reqtimestamp;

	private String reqType;

	private Date responsePubTime;

	/**
	 * A String, unlike the Date fields beside it, so no parsing happens here.
	 */
	private String responseRecTime;

	private String segmentCode;

	private String sellCurrency;

	private BigDecimal sellCurrencyAmount;

	private String sourceApplication;

	private String transferCurrency;

	/**
	 * A primitive long here, where FXResponseTO keeps valueDate as a String. Moving it between the
	 * two needs explicit conversion.
	 */
	private long valueDate;

	public List<String> getAdditionalTimeDetail() {
		return additionalTimeDetail;
	}

	public void setAdditionalTimeDetail(List<String> additionalTimeDetail) {
		this.additionalTimeDetail = additionalTimeDetail;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getBeneficaryCurrency() {
		return beneficaryCurrency;
	}

	public void setBeneficaryCurrency(String beneficaryCurrency) {
		this.beneficaryCurrency = beneficaryCurrency;
	}

	public String getBeneficiaryBIC() {
		return beneficiaryBIC;
	}

	public void setBeneficiaryBIC(String beneficiaryBIC) {
		this.beneficiaryBIC = beneficiaryBIC;
	}

	public String getBIC() {
		return BIC;
	}

	public void setBIC(String BIC) {
		this.BIC = BIC;
	}

	public String getBuyCurrency() {
		return buyCurrency;
	}

	public void setBuyCurrency(String buyCurrency) {
		this.buyCurrency = buyCurrency;
	}

	public BigDecimal getBuyCurrencyAmount() {
		return buyCurrencyAmount;
	}

	public void setBuyCurrencyAmount(BigDecimal buyCurrencyAmount) {
		this.buyCurrencyAmount = buyCurrencyAmount;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public long getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(long currentDate) {
		this.currentDate = currentDate;
	}

	public String getCustomerNumber() {
		return customerNumber;
	}

	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}

	public String getFxQuoteID() {
		return fxQuoteID;
	}

	public void setFxQuoteID(String fxQuoteID) {
		this.fxQuoteID = fxQuoteID;
	}

	public String getInitiatinguserid() {
		return initiatinguserid;
	}

	public void setInitiatinguserid(String initiatinguserid) {
		this.initiatinguserid = initiatinguserid;
	}

	public String getInstrumentType() {
		return instrumentType;
	}

	public void setInstrumentType(String instrumentType) {
		this.instrumentType = instrumentType;
	}

	public String getOrderCurrency() {
		return orderCurrency;
	}

	public void setOrderCurrency(String orderCurrency) {
		this.orderCurrency = orderCurrency;
	}

	public String getOrderingAccount() {
		return orderingAccount;
	}

	public void setOrderingAccount(String orderingAccount) {
		this.orderingAccount = orderingAccount;
	}

	public List<PreBookedResults> getPreBookedResults() {
		return preBookedResults;
	}

	public void setPreBookedResults(List<PreBookedResults> preBookedResults) {
		this.preBookedResults = preBookedResults;
	}

	public String getRelatedTradeID() {
		return relatedTradeID;
	}

	public void setRelatedTradeID(String relatedTradeID) {
		this.relatedTradeID = relatedTradeID;
	}

	public Date getReqtimestamp() {
		return reqtimestamp;
	}

	public void setReqtimestamp(Date reqtimestamp) {
		this.reqtimestamp = reqtimestamp;
	}

	public String getReqType() {
		return reqType;
	}

	public void setReqType(String reqType) {
		this.reqType = reqType;
	}

	public Date getResponsePubTime() {
		return responsePubTime;
	}

	public void setResponsePubTime(Date responsePubTime) {
		this.responsePubTime = responsePubTime;
	}

	public String getResponseRecTime() {
		return responseRecTime;
	}

	public void setResponseRecTime(String responseRecTime) {
		this.responseRecTime = responseRecTime;
	}

	public String getSegmentCode() {
		return segmentCode;
	}

	public void setSegmentCode(String segmentCode) {
		this.segmentCode = segmentCode;
	}

	public String getSellCurrency() {
		return sellCurrency;
	}

	public void setSellCurrency(String sellCurrency) {
		this.sellCurrency = sellCurrency;
	}

	public BigDecimal getSellCurrencyAmount() {
		return sellCurrencyAmount;
	}

	public void setSellCurrencyAmount(BigDecimal sellCurrencyAmount) {
		this.sellCurrencyAmount = sellCurrencyAmount;
	}

	public String getSourceApplication() {
		return sourceApplication;
	}

	public void setSourceApplication(String sourceApplication) {
		this.sourceApplication = sourceApplication;
	}

	public String getTransferCurrency() {
		return transferCurrency;
	}

	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}

	public long getValueDate() {
		return valueDate;
	}

	public void setValueDate(long valueDate) {
		this.valueDate = valueDate;
	}

	/**
	 * Passes this bean to TransferObjectUtil.beanAsData. Primitive fields that were never set go
	 * in as 0.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns the result of TransferObjectUtil.beanFromData typed as TransferObject, so callers
	 * must cast to use FXRequestTO methods.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Describes one pre-booked FX deal, used as the element type of the preBookedResults lists in both
 * FXRequestTO and FXResponseTO. It holds balances, amounts, a rate, a currency pair and date
 * strings. Some amounts are BigDecimal and others are String, and no value is calculated from
 * another. Conversion to and from Data is delegated to TransferObjectUtil.
 */
package za.co.sb.payments.fxservice.to;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PreBookedResults implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A String, while dealBalance is a BigDecimal, so comparing the two needs parsing first.
	 */
	private String availableBalance;

	/**
	 * Not computed here from rate or any other amount; it holds whatever was last set.
	 */
	private BigDecimal calculatedAmount;

	private String coverNumber;

	private String currencyPair;

	/**
	 * A BigDecimal, so use compareTo rather than equals when scale may differ, such as 5.0 and
	 * 5.00.
	 */
	private BigDecimal dealBalance;

	private String dealCurrency;

	private String dealType;

	/**
	 * endDt, startDt and expireDate are free Strings, and nothing checks their format or that
	 * startDt comes before endDt.
	 */
	private String endDt;

	private String expireDate;

	/**
	 * Stored as a String, like availableBalance and utilisationAmount, so no numeric check
	 * applies.
	 */
	private String origianlDealAmount;

	/**
	 * A BigDecimal, separate from FXResponseTO's own rate field.
	 */
	private BigDecimal rate;

	private String startDt;

	/**
	 * Not deducted from dealBalance or availableBalance by this class.
	 */
	private String utilisationAmount;

	public String getAvailableBalance() {
		return availableBalance;
	}

	public void setAvailableBalance(String availableBalance) {
		this.availableBalance = availableBalance;
	}

	public BigDecimal getCalculatedAmount() {
		return calculatedAmount;
	}

	public void setCalculatedAmount(BigDecimal calculatedAmount) {
		this.calculatedAmount = calculatedAmount;
	}

	public String getCoverNumber() {
		return coverNumber;
	}

	public void setCoverNumber(String coverNumber) {
		this.coverNumber = coverNumber;
	}

	public String getCurrencyPair() {
		return currencyPair;
	}

	public void setCurrencyPair(String currencyPair) {
		this.currencyPair = currencyPair;
	}

	public BigDecimal getDealBalance() {
		return dealBalance;
	}

	public void setDealBalance(BigDecimal dealBalance) {
		this.dealBalance = dealBalance;
	}

	public String getDealCurrency() {
		return dealCurrency;
	}

	public void setDealCurrency(String dealCurrency) {
		this.dealCurrency = dealCurrency;
	}

	public String getDealType() {
		return dealType;
	}

	public void setDealType(String dealType) {
		this.dealType = dealType;
	}

	public String getEndDt() {
		return endDt;
	}

	public void setEndDt(String endDt) {
		this.endDt = endDt;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getOrigianlDealAmount() {
		return origianlDealAmount;
	}

	public void setOrigianlDealAmount(String origianlDealAmount) {
		this.origianlDealAmount = origianlDealAmount;
	}

	public BigDecimal getRate() {
		return rate;
	}

	public void setRate(BigDecimal rate) {
		this.rate = rate;
	}

	public String getStartDt() {
		return startDt;
	}

	public void setStartDt(String startDt) {
		this.startDt = startDt;
	}

	public String getUtilisationAmount() {
		return utilisationAmount;
	}

	public void setUtilisationAmount(String utilisationAmount) {
		this.utilisationAmount = utilisationAmount;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

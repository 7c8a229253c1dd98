/*
 * Holds one FX deal linked to a transaction: currency pair, deal type and number, validity dates,
 * the rate and four deal amounts. Values are stored as given, and TransactionCRUDTO keeps a list
 * of these objects.
 */
package za.co.sb.payments.common.to.instruction;

import java.math.BigDecimal;
import za.co.sb.core.to.AbstractCRUDTO;

public class TransactionExchangeRateCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Not derived from originalDealAmount, dealBalance or utilizedAmount; nothing here keeps the
	 * four amounts consistent, so a caller changing one must update the others itself.
	 */
	private BigDecimal availableDealBalance;

	/**
	 * Stored as given; nothing checks that it matches fxCurrency.
	 */
	private String currencyPair;

	private BigDecimal dealBalance;

	private String dealType;

	/**
	 * Both dates are plain text; no format is checked and nothing ensures startDate comes before
	 * expiryDate.
	 */
	private String expiryDate;

	private String fecNumber;

	private String fxCurrency;

	private BigDecimal originalDealAmount;

	/**
	 * A BigDecimal, so it keeps the exact decimal digits it was given, unlike the text
	 * exchangeRate on TransactionCRUDTO.
	 */
	private BigDecimal rate;

	private String retId;

	private String startDate;

	private BigDecimal utilizedAmount;

	public BigDecimal getAvailableDealBalance() {
		return availableDealBalance;
	}

	public void setAvailableDealBalance(BigDecimal availableDealBalance) {
		this.availableDealBalance = availableDealBalance;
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

	public String getDealType() {
		return dealType;
	}

	public void setDealType(String dealType) {
		this.dealType = dealType;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getFecNumber() {
		return fecNumber;
	}

	public void setFecNumber(String fecNumber) {
		this.fecNumber = fecNumber;
	}

	public String getFxCurrency() {
		return fxCurrency;
	}

	public void setFxCurrency(String fxCurrency) {
		this.fxCurrency = fxCurrency;
	}

	public BigDecimal getOriginalDealAmount() {
		return originalDealAmount;
	}

	public void setOriginalDealAmount(BigDecimal originalDealAmount) {
		this.originalDealAmount = originalDealAmount;
	}

	public BigDecimal getRate() {
		return rate;
	}

	public void setRate(BigDecimal rate) {
		this.rate = rate;
	}

	public String getRetId() {
		return retId;
	}

	public void setRetId(String retId) {
		this.retId = retId;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public BigDecimal getUtilizedAmount() {
		return utilizedAmount;
	}

	public void setUtilizedAmount(BigDecimal utilizedAmount) {
		this.utilizedAmount = utilizedAmount;
	}
}

/*
 * Carries the figures of one foreign-exchange deal applied to a transaction: currency pair, deal
 * type and number, rate, original amount, balance, utilised amount, and start and expiry dates.
 * Values pass through plain accessors with no checks, and Data conversion is delegated to
 * TransferObjectUtil. TransactionCRUDTO keeps a list of these.
 */
package za.co.sb.payments.instructionservice.to;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TransactionExchangeRateCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String currencyPair;

	/**
	 * Stored, not computed. Nothing here derives it from originalDealAmount or utilizedAmount, so
	 * any relation among the three must be kept by the caller.
	 */
	private BigDecimal dealBalance;

	private String dealType;

	/**
	 * Both dates are Strings, so neither their format nor whether startDate comes before
	 * expiryDate is checked.
	 */
	private String expiryDate;

	private String fecNumber;

	private String fxCurrency;

	private BigDecimal originalDealAmount;

	private BigDecimal rate;

	private String startDate;

	private BigDecimal utilizedAmount;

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

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

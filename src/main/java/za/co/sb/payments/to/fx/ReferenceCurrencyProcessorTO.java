/*
 * Holds the values for converting an amount against a reference currency: the deal and target
 * currencies, their pair, the target buy rate and the converted amount. No conversion is computed
 * here; the converted amount is only stored as set. Both BigDecimal values stay null until a
 * setter runs.
 */
package za.co.sb.payments.to.fx;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ReferenceCurrencyProcessorTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private BigDecimal convertAmountAgainstReferencedCurrency;

	/**
	 * currencyPair is stored independently of dealCurrency and targetCurrency, so nothing checks
	 * that the pair matches them.
	 */
	private String currencyPair;

	private String dealCurrency;

	private String targetCurrency;

	private BigDecimal targetCurrencyBuyRate;

	public BigDecimal getConvertAmountAgainstReferencedCurrency() {
		return convertAmountAgainstReferencedCurrency;
	}

	public void setConvertAmountAgainstReferencedCurrency(BigDecimal convertAmountAgainstReferencedCurrency) {
		this.convertAmountAgainstReferencedCurrency = convertAmountAgainstReferencedCurrency;
	}

	public String getCurrencyPair() {
		return currencyPair;
	}

	public void setCurrencyPair(String currencyPair) {
		this.currencyPair = currencyPair;
	}

	public String getDealCurrency() {
		return dealCurrency;
	}

	public void setDealCurrency(String dealCurrency) {
		this.dealCurrency = dealCurrency;
	}

	public String getTargetCurrency() {
		return targetCurrency;
	}

	public void setTargetCurrency(String targetCurrency) {
		this.targetCurrency = targetCurrency;
	}

	public BigDecimal getTargetCurrencyBuyRate() {
		return targetCurrencyBuyRate;
	}

	public void setTargetCurrencyBuyRate(BigDecimal targetCurrencyBuyRate) {
		this.targetCurrencyBuyRate = targetCurrencyBuyRate;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Hands this instance and data to TransferObjectUtil.beanFromData and returns its result
	 * unchanged, typed as TransferObject.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Holds the outcome of an FX lookup as a mutable bean: a currency pair and a quotation method as
 * text, and the effective rate as a BigDecimal, each null until set; TransferObjectUtil handles
 * conversion to and from Data.
 */
package za.co.sb.payments.instructionservice.to;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class FXResultTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String currencyPair;

	/**
	 * Kept at whatever scale the setter was given, since this class does no rounding.
	 */
	private BigDecimal effectiveRate;

	private String quotationMethod;

	public String getCurrencyPair() {
		return currencyPair;
	}

	public void setCurrencyPair(String currencyPair) {
		this.currencyPair = currencyPair;
	}

	public BigDecimal getEffectiveRate() {
		return effectiveRate;
	}

	public void setEffectiveRate(BigDecimal effectiveRate) {
		this.effectiveRate = effectiveRate;
	}

	public String getQuotationMethod() {
		return quotationMethod;
	}

	public void setQuotationMethod(String quotationMethod) {
		this.quotationMethod = quotationMethod;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

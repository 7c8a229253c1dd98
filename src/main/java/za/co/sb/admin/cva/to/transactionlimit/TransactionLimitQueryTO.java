package za.co.sb.admin.cva.to.transactionlimit;

import java.math.BigDecimal;

import za.co.sb.core.to.TransferObject;

/**
 * A currency's buy rate against the reference currency, and how it is quoted (DIRECT or INDIRECT).
 */
public class TransactionLimitQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String currencyCode;

	private BigDecimal buyRate;

	private String notation;

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public BigDecimal getBuyRate() {
		return buyRate;
	}

	public void setBuyRate(BigDecimal buyRate) {
		this.buyRate = buyRate;
	}

	public String getNotation() {
		return notation;
	}

	public void setNotation(String notation) {
		this.notation = notation;
	}
}

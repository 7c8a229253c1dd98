package za.co.sb.admin.cva.to.transactionlimit;

import za.co.sb.core.to.TransferObject;

/**
 * Asks for the buy rates of a bank's currencies against its reference currency.
 */
public class TransactionLimitInputQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String bic;

	private String referenceCurrencyCode;

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getReferenceCurrencyCode() {
		return referenceCurrencyCode;
	}

	public void setReferenceCurrencyCode(String referenceCurrencyCode) {
		this.referenceCurrencyCode = referenceCurrencyCode;
	}
}

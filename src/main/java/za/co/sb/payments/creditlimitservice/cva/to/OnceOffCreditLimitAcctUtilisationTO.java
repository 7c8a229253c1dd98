/*
 * Describes one once-off utilisation entry: a product, an amount and an effective date range.
 * CreditLimitAcctUtilisationQueryTO holds a list of these.
 */
package za.co.sb.payments.creditlimitservice.cva.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class OnceOffCreditLimitAcctUtilisationTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Text, not a number, so the amount is neither validated nor summed here.
	 */
	private String amount;

	/**
	 * No check that the from date comes before the to date; either may be null.
	 */
	private Date effectiveFromDate;

	private Date effectiveToDate;

	private String product;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public Date getEffectiveFromDate() {
		return effectiveFromDate;
	}

	public void setEffectiveFromDate(Date effectiveFromDate) {
		this.effectiveFromDate = effectiveFromDate;
	}

	public Date getEffectiveToDate() {
		return effectiveToDate;
	}

	public void setEffectiveToDate(Date effectiveToDate) {
		this.effectiveToDate = effectiveToDate;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

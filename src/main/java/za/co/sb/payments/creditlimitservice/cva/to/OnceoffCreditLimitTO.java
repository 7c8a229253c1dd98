/*
 * Holds the once-off part of a credit limit for one product: an amount, allocated and unallocated
 * amounts, and a utilisation figure, all as Strings. CreditLimitCRUDTO carries a list of these.
 */
package za.co.sb.payments.creditlimitservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class OnceoffCreditLimitTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The class computes none of these amounts from the others; each value is exactly what its
	 * setter was given.
	 */
	private String allocatedAmount;

	private String amount;

	private String product;

	private String unallocatedAmount;

	/**
	 * Stored as text with no unit or range check.
	 */
	private String utilisation;

	public String getAllocatedAmount() {
		return allocatedAmount;
	}

	public void setAllocatedAmount(String allocatedAmount) {
		this.allocatedAmount = allocatedAmount;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getUnallocatedAmount() {
		return unallocatedAmount;
	}

	public void setUnallocatedAmount(String unallocatedAmount) {
		this.unallocatedAmount = unallocatedAmount;
	}

	public String getUtilisation() {
		return utilisation;
	}

	public void setUtilisation(String utilisation) {
		this.utilisation = utilisation;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

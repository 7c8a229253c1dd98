/*
 * Holds only a product String as a transfer object and converts to and from Data through
 * TransferObjectUtil. Unlike OnceOffCreditLimitAcctUtilisationTO, it has no amount or date fields.
 */
package za.co.sb.payments.creditlimitservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PermanentCreditLimitAcctUtilisationTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String product;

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

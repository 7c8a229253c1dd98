/*
 * Bundles a BOP custom-data TO and a BOP transaction TO into one object, which
 * InwardPaymentsCRUDTO holds as a single property. Conversion to and from Data is handed to
 * TransferObjectUtil.
 */
package za.co.sb.payments.inwardpaymentsservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.bopthirdpartyservice.to.BOPTransactionTO;
import za.co.sb.payments.bopthirdpartyservice.to.CustomDataTO;

public class BOPSynthesisDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Both nested TOs can be null, and this class never creates them, so callers must set them or
	 * check for null.
	 */
	private CustomDataTO customData;

	private BOPTransactionTO transaction;

	public CustomDataTO getCustomData() {
		return customData;
	}

	public void setCustomData(CustomDataTO customData) {
		this.customData = customData;
	}

	public BOPTransactionTO getTransaction() {
		return transaction;
	}

	public void setTransaction(BOPTransactionTO transaction) {
		this.transaction = transaction;
	}

	/**
	 * Passes this instance to TransferObjectUtil; the class adds no conversion logic of its own.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

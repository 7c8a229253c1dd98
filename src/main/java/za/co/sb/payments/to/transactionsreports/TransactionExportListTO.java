/*
 * Wraps a single TransactionsExportMapTO from the transactions reports service package so that it
 * can travel as a TransferObject, with Data conversion through TransferObjectUtil.
 */
package za.co.sb.payments.to.transactionsreports;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.transactionsreportsservice.to.TransactionsExportMapTO;

public class TransactionExportListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; the getter hands back this same object, not a copy.
	 */
	private TransactionsExportMapTO transactionsExportMapTO;

	public TransactionsExportMapTO getTransactionsExportMapTO() {
		return transactionsExportMapTO;
	}

	public void setTransactionsExportMapTO(TransactionsExportMapTO transactionsExportMapTO) {
		this.transactionsExportMapTO = transactionsExportMapTO;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

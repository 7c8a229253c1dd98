/*
 * Maps String keys to CreditTransactionListTO groups for an export and turns itself into Data and
 * back through TransferObjectUtil; TransactionExportListTO wraps one instance of it.
 */
package za.co.sb.payments.transactionsreportsservice.to;

import java.util.Map;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.to.transactionsreports.CreditTransactionListTO;

public class TransactionsExportMapTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The setter keeps the caller's map as it is, so key order and mutability are whatever that
	 * map gives, and the field stays null until set.
	 */
	private Map<String,CreditTransactionListTO> creditTransactionMap;

	public Map<String,CreditTransactionListTO> getCreditTransactionMap() {
		return creditTransactionMap;
	}

	public void setCreditTransactionMap(Map<String,CreditTransactionListTO> creditTransactionMap) {
		this.creditTransactionMap = creditTransactionMap;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Carries two separate lists for one response: the transactions and their order management
 * statuses. Nothing links the two, so their sizes and orders need not match.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TransactionListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<TransactionTO> transactions;

	private List<OrderManagementStatusTO> transactionStatusList;

	public List<TransactionTO> getTransactions() {
		return transactions;
	}

	/**
	 * Stores the caller's list itself, not a copy; later changes to that list show here. An unset
	 * list is null, not empty.
	 */
	public void setTransactions(List<TransactionTO> transactions) {
		this.transactions = transactions;
	}

	public List<OrderManagementStatusTO> getTransactionStatusList() {
		return transactionStatusList;
	}

	public void setTransactionStatusList(List<OrderManagementStatusTO> transactionStatusList) {
		this.transactionStatusList = transactionStatusList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

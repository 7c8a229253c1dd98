/*
 * Holds a list of currency rate rows, started as an empty ArrayList, so a new instance returns an
 * empty list until another is set.
 */
package za.co.sb.admin.cva.to.transactionlimit;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

public class TransactionLimitQueryListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The getter returns this list itself, not a copy, so rows added through it are kept in the
	 * object.
	 */
	private List<TransactionLimitQueryTO> transactionLimitQueryListTO = new ArrayList<TransactionLimitQueryTO>();

	public List<TransactionLimitQueryTO> getTransactionLimitQueryListTO() {
		return transactionLimitQueryListTO;
	}

	public void setTransactionLimitQueryListTO(List<TransactionLimitQueryTO> transactionLimitQueryListTO) {
		this.transactionLimitQueryListTO = transactionLimitQueryListTO;
	}
}

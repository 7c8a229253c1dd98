/*
 * Carries transaction export rows plus one BIC for the set; the setter replaces the row list,
 * incrementList grows it, and both list getters return it.
 */
package za.co.sb.payments.common.to.instruction;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.to.ListTransferObject;

public class PaymentTransactionExportListTO extends ListTransferObject<TransactionExportTO> {

	private static final long serialVersionUID = 1L;

	private String bic;

	private List<TransactionExportTO> transactionExportList;

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public List<TransactionExportTO> getTransactionExportList() {
		return transactionExportList;
	}

	public void setTransactionExportList(List<TransactionExportTO> transactionExportList) {
		this.transactionExportList = transactionExportList;
	}

	public List<TransactionExportTO> getList() {
		return transactionExportList;
	}

	/**
	 * Appends into whatever list the setter stored, changing that caller's object; a null list is
	 * first replaced by a new one.
	 */
	public void incrementList(List<TransactionExportTO> subList) {
		if (transactionExportList == null) {
			transactionExportList = new ArrayList<TransactionExportTO>();
		}
		transactionExportList.addAll(subList);
	}
}

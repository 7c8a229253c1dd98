/*
 * Extends BaseErrorReport with a list of TransactionErrorReport entries, nesting per-transaction
 * reports under one report; both Data conversions delegate to TransferObjectUtil with this
 * instance.
 */
package za.co.sb.payments.instructionservice.to.report;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionErrorReport extends BaseErrorReport {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored by reference and may be null; the getter returns the live list.
	 */
	private List<TransactionErrorReport> transactions;

	public List<TransactionErrorReport> getTransactions() {
		return transactions;
	}

	public void setTransactions(List<TransactionErrorReport> transactions) {
		this.transactions = transactions;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

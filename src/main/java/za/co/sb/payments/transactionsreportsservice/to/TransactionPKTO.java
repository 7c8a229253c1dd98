/*
 * Holds the BigInteger pair of instruction key and transaction id, the same pair of fields that
 * TransactionsQueryTO and UnpaidTransactionTO carry. Both setters store values as given, and Data
 * conversion goes through TransferObjectUtil.
 */
package za.co.sb.payments.transactionsreportsservice.to;

import java.math.BigInteger;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TransactionPKTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike a long, a BigInteger holds integers of any size and can be null when unset.
	 */
	private BigInteger instructionKey;

	private BigInteger transactionId;

	public BigInteger getInstructionKey() {
		return instructionKey;
	}

	public void setInstructionKey(BigInteger instructionKey) {
		this.instructionKey = instructionKey;
	}

	public BigInteger getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(BigInteger transactionId) {
		this.transactionId = transactionId;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

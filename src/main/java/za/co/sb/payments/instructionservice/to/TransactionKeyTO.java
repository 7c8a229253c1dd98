/*
 * Wraps a single Long transaction key as a TransferObject, as used in the key list of
 * TransactionGroupActionCRUDTO.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TransactionKeyTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private Long transactionKey;

	public Long getTransactionKey() {
		return transactionKey;
	}

	public void setTransactionKey(Long transactionKey) {
		this.transactionKey = transactionKey;
	}

	/**
	 * Declaring the one-argument constructor removes Java's implicit default one, so this explicit
	 * no-argument constructor keeps new TransactionKeyTO() available. It leaves the key null.
	 */
	public TransactionKeyTO() {
	}

	public TransactionKeyTO(Long transactionKey) {
		this.transactionKey = transactionKey;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

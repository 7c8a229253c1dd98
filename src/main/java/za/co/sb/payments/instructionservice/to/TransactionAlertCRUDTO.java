/*
 * Ties a list of alert details to one transaction, identified by instruction key, transaction ID
 * and version number, on top of the fields inherited from AbstractCRUDTO. Conversion to and from
 * Data goes through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TransactionAlertCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * The nested list object is held by reference, so changes made through it after it is set show
	 * up here.
	 */
	private AlertDetailsListTO alertDetailsListTO;

	/**
	 * All three keys are boxed Long, so each is null until set rather than 0.
	 */
	private Long instructionKey;

	private Long transactionId;

	private Long txnVersionNumber;

	public AlertDetailsListTO getAlertDetailsListTO() {
		return alertDetailsListTO;
	}

	public void setAlertDetailsListTO(AlertDetailsListTO alertDetailsListTO) {
		this.alertDetailsListTO = alertDetailsListTO;
	}

	public Long getInstructionKey() {
		return instructionKey;
	}

	public void setInstructionKey(Long instructionKey) {
		this.instructionKey = instructionKey;
	}

	public Long getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(Long transactionId) {
		this.transactionId = transactionId;
	}

	public Long getTxnVersionNumber() {
		return txnVersionNumber;
	}

	public void setTxnVersionNumber(Long txnVersionNumber) {
		this.txnVersionNumber = txnVersionNumber;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

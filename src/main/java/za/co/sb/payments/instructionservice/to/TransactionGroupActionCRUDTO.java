/*
 * Pairs one instruction key and one status string with a list of TransactionKeyTO entries, so a
 * single object can name many transactions together. All values are stored as given: a null or
 * empty key list, or duplicate keys, are passed on unchanged.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TransactionGroupActionCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private Long instructionKey;

	private String status;

	/**
	 * The list is stored by reference and is null until set.
	 */
	private List<TransactionKeyTO> transactionKeysTO;

	public Long getInstructionKey() {
		return instructionKey;
	}

	public void setInstructionKey(Long instructionKey) {
		this.instructionKey = instructionKey;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<TransactionKeyTO> getTransactionKeysTO() {
		return transactionKeysTO;
	}

	public void setTransactionKeysTO(List<TransactionKeyTO> transactionKeysTO) {
		this.transactionKeysTO = transactionKeysTO;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Holds a list of banking service attribute name-value entries for the ListTransferObject base,
 * which reads it through getList; it grows only by whole batches through incrementList, or is
 * replaced by the setter.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BankingServiceAttributeListTO extends ListTransferObject<BankingServiceAttributeTO> {

	private static final long serialVersionUID = 1L;

	private List<BankingServiceAttributeTO> bankingServiceAttributeTO;

	public List<BankingServiceAttributeTO> getBankingServiceAttributeTO() {
		return bankingServiceAttributeTO;
	}

	public void setBankingServiceAttributeTO(List<BankingServiceAttributeTO> bankingServiceAttributeTO) {
		this.bankingServiceAttributeTO = bankingServiceAttributeTO;
	}

	public List<BankingServiceAttributeTO> getList() {
		return bankingServiceAttributeTO;
	}

	/**
	 * Creates the list on first use, then appends the batch in order with duplicates kept; a null
	 * subList makes addAll throw NullPointerException.
	 */
	public void incrementList(List<BankingServiceAttributeTO> subList) {
		if (bankingServiceAttributeTO == null) {
			bankingServiceAttributeTO = new ArrayList<BankingServiceAttributeTO>();
		}
		bankingServiceAttributeTO.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

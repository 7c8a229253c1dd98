/*
 * Collects InwardTransactionAuditTO records for the ListTransferObject framework and converts
 * itself to and from Data through TransferObjectUtil. Both getters expose one backing list, which
 * incrementList extends in place.
 */
package za.co.sb.payments.inwardpaymentsservice.cva.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InwardTransactionAuditListTO extends ListTransferObject<InwardTransactionAuditTO> {

	private static final long serialVersionUID = 1L;

	private List<InwardTransactionAuditTO> inwardTransactionAuditTOs;

	public List<InwardTransactionAuditTO> getInwardTransactionAuditTOs() {
		return inwardTransactionAuditTOs;
	}

	public void setInwardTransactionAuditTOs(List<InwardTransactionAuditTO> inwardTransactionAuditTOs) {
		this.inwardTransactionAuditTOs = inwardTransactionAuditTOs;
	}

	/**
	 * Returns the same list as getInwardTransactionAuditTOs, not a copy. It is null until the list
	 * is set or incremented.
	 */
	public List<InwardTransactionAuditTO> getList() {
		return inwardTransactionAuditTOs;
	}

	/**
	 * Creates an ArrayList on first use, then appends in order and keeps duplicates, so 1 stored
	 * record plus a 2-record subList leaves 3. A null subList throws NullPointerException.
	 */
	public void incrementList(List<InwardTransactionAuditTO> subList) {
		if (inwardTransactionAuditTOs == null) {
			inwardTransactionAuditTOs = new ArrayList<InwardTransactionAuditTO>();
		}
		inwardTransactionAuditTOs.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Holds a list of inward payment types in a backing field named list, so getList and setList form
 * an ordinary list property. incrementList appends batches to that list.
 */
package za.co.sb.payments.inwardpaymentsservice.cva.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InwardPaymentTypeListTO extends ListTransferObject<InwardPaymentTypeTO> {

	private static final long serialVersionUID = 1L;

	private List<InwardPaymentTypeTO> list;

	public List<InwardPaymentTypeTO> getList() {
		return list;
	}

	/**
	 * Stores the caller's list itself, so later incrementList calls append into that same list. An
	 * unmodifiable list makes those calls throw UnsupportedOperationException.
	 */
	public void setList(List<InwardPaymentTypeTO> list) {
		this.list = list;
	}

	/**
	 * Creates an ArrayList when none is set, then appends with duplicates kept. A null subList
	 * throws NullPointerException.
	 */
	public void incrementList(List<InwardPaymentTypeTO> subList) {
		if (list == null) {
			list = new ArrayList<InwardPaymentTypeTO>();
		}
		list.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Holds a list of InwardPaymentsTO items for the ListTransferObject framework and converts itself
 * to and from Data through TransferObjectUtil. Both getters expose one backing list, and
 * incrementList grows that list in place, creating it on first use.
 */
package za.co.sb.payments.inwardpaymentsservice.cva.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InwardPaymentsListTO extends ListTransferObject<InwardPaymentsTO> {

	private static final long serialVersionUID = 1L;

	private List<InwardPaymentsTO> inwardPaymentsTOList;

	public List<InwardPaymentsTO> getInwardPaymentsTOList() {
		return inwardPaymentsTOList;
	}

	public void setInwardPaymentsTOList(List<InwardPaymentsTO> inwardPaymentsTOList) {
		this.inwardPaymentsTOList = inwardPaymentsTOList;
	}

	/**
	 * Returns the same list object as getInwardPaymentsTOList, not a copy, so changes made through
	 * either getter show in both. It is null until the list is set or incremented.
	 */
	public List<InwardPaymentsTO> getList() {
		return inwardPaymentsTOList;
	}

	/**
	 * Appends subList in order and keeps duplicates, so 2 stored items plus a 3-item subList leave
	 * 5. A null subList makes addAll throw NullPointerException, and a list passed to the setter
	 * must allow additions.
	 */
	public void incrementList(List<InwardPaymentsTO> subList) {
		if (inwardPaymentsTOList == null) {
			inwardPaymentsTOList = new ArrayList<InwardPaymentsTO>();
		}
		inwardPaymentsTOList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Wraps a growable list of InwardPaymentTypeTO entries for list transfer and exposes it both under
 * its own name and through getList. Data conversion goes through TransferObjectUtil.
 */
package za.co.sb.payments.inwardpaymenttypeservice.cva.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InwardPaymentTypeListTO extends ListTransferObject<InwardPaymentTypeTO> {

	private static final long serialVersionUID = 1L;

	private List<InwardPaymentTypeTO> inwardPaymentTypeList;

	public List<InwardPaymentTypeTO> getInwardPaymentTypeList() {
		return inwardPaymentTypeList;
	}

	public void setInwardPaymentTypeList(List<InwardPaymentTypeTO> inwardPaymentTypeList) {
		this.inwardPaymentTypeList = inwardPaymentTypeList;
	}

	/**
	 * Same reference as getInwardPaymentTypeList; it is null until the setter or incrementList
	 * assigns a list.
	 */
	public List<InwardPaymentTypeTO> getList() {
		return inwardPaymentTypeList;
	}

	/**
	 * Starts an ArrayList when none is held and appends the sub-list in order, keeping duplicates:
	 * one held entry plus a sub-list of two gives three. A null subList throws from addAll.
	 */
	public void incrementList(List<InwardPaymentTypeTO> subList) {
		if (inwardPaymentTypeList == null) {
			inwardPaymentTypeList = new ArrayList<InwardPaymentTypeTO>();
		}
		inwardPaymentTypeList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

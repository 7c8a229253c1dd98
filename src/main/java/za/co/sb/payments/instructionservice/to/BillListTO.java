/*
 * Wraps a list of BillsTO entries for the ListTransferObject base; getList and getBillsList return
 * the same field.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillListTO extends ListTransferObject<BillsTO> {

	private static final long serialVersionUID = 1L;

	private List<BillsTO> billsList;

	public List<BillsTO> getBillsList() {
		return billsList;
	}

	public void setBillsList(List<BillsTO> billsList) {
		this.billsList = billsList;
	}

	public List<BillsTO> getList() {
		return billsList;
	}

	/**
	 * Creates the list only when it is null, then appends every entry of subList in order; a null
	 * subList makes addAll throw NullPointerException.
	 */
	public void incrementList(List<BillsTO> subList) {
		if (billsList == null) {
			billsList = new ArrayList<BillsTO>();
		}
		billsList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

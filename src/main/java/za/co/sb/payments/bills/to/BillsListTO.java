package za.co.sb.payments.bills.to;

import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

/**
 * The customer's bills of one status (and bill indicator) for the bills awaiting payment list.
 */
public class BillsListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<BillsTO> billsList;

	public List<BillsTO> getBillsList() {
		return billsList;
	}

	public void setBillsList(List<BillsTO> billsList) {
		this.billsList = billsList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

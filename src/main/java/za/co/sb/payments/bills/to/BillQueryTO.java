/*
 * Wraps a list of BillsTxnQueryTO entries, each carrying one instruction key, and converts to and
 * from Data through TransferObjectUtil.
 */
package za.co.sb.payments.bills.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<BillsTxnQueryTO> billTxnList;

	/**
	 * Returns the stored list itself, which is null until set.
	 */
	public List<BillsTxnQueryTO> getBillTxnList() {
		return billTxnList;
	}

	public void setBillTxnList(List<BillsTxnQueryTO> billTxnList) {
		this.billTxnList = billTxnList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

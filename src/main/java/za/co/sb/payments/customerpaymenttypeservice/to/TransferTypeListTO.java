/*
 * Holds transfer-type entries as a list transfer object; getList and getTransferTypeList return
 * the same field, which incrementList creates on first use and then extends.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TransferTypeListTO extends ListTransferObject<TransferTypeTO> {

	private static final long serialVersionUID = 1L;

	private List<TransferTypeTO> transferTypeList;

	public List<TransferTypeTO> getTransferTypeList() {
		return transferTypeList;
	}

	public void setTransferTypeList(List<TransferTypeTO> transferTypeList) {
		this.transferTypeList = transferTypeList;
	}

	public List<TransferTypeTO> getList() {
		return transferTypeList;
	}

	/**
	 * Appends in order and keeps duplicates: starting from null, batches of 4 then 1 give 5
	 * entries. A null subList makes addAll throw NullPointerException.
	 */
	public void incrementList(List<TransferTypeTO> subList) {
		if (transferTypeList == null) {
			transferTypeList = new ArrayList<TransferTypeTO>();
		}
		transferTypeList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

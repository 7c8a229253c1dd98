/*
 * Holds a growable list of cash store transfer objects. Callers can set the list at once with
 * setList or append to it in chunks with incrementList. The object converts itself to and from the
 * framework's Data form through TransferObjectUtil, passing itself as the bean.
 */
package za.co.sb.payments.cashdeposit.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CashStoreListTO extends ListTransferObject<CashStoreTO> {

	private static final long serialVersionUID = 1L;

	private List<CashStoreTO> list;

	public List<CashStoreTO> getList() {
		return list;
	}

	public void setList(List<CashStoreTO> list) {
		this.list = list;
	}

	/**
	 * Creates the list on first use, so a chunk can be appended before any setList call. A null
	 * subList makes ArrayList.addAll throw.
	 */
	public void incrementList(List<CashStoreTO> subList) {
		if (list == null) {
			list = new ArrayList<CashStoreTO>();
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

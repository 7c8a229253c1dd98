/*
 * Holds a list of CashDepositTO entries as a ListTransferObject, and can grow it in pieces through
 * incrementList.
 */
package za.co.sb.payments.cashdeposit.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CashDepositListTO extends ListTransferObject<CashDepositTO> {

	private static final long serialVersionUID = 1L;

	private List<CashDepositTO> list;

	public List<CashDepositTO> getList() {
		return list;
	}

	public void setList(List<CashDepositTO> list) {
		this.list = list;
	}

	/**
	 * Creates the list lazily, then appends subList in order, keeping duplicates: from null,
	 * adding 2 then 3 items leaves 5. A null subList throws NullPointerException, and a list set
	 * earlier that cannot be changed throws on addAll.
	 */
	public void incrementList(List<CashDepositTO> subList) {
		if (list == null) {
			list = new ArrayList<CashDepositTO>();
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

/*
 * Accumulating list holder, built the same way as the mandate instruction one, for
 * MandateInterchangeTO items. The field starts null until setList or incrementList assigns it, and
 * getList returns it as is.
 */
package za.co.sb.payments.mandatesservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MandateInterchangeListTO extends ListTransferObject<MandateInterchangeTO> {

	private static final long serialVersionUID = 1L;

	private List<MandateInterchangeTO> list;

	public List<MandateInterchangeTO> getList() {
		return list;
	}

	public void setList(List<MandateInterchangeTO> list) {
		this.list = list;
	}

	/**
	 * Appending sub-lists of 3 and then 2 items to a fresh instance gives one list of 5, in call
	 * order.
	 */
	public void incrementList(List<MandateInterchangeTO> subList) {
		if (list == null) {
			list = new ArrayList<MandateInterchangeTO>();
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

/*
 * Holds a list of StaticAuthorisationEventTO items for ListTransferObject. Callers can set the
 * list whole or grow it batch by batch.
 */
package za.co.sb.payments.staticauthorisationservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class StaticAuthorisationEventListTO extends ListTransferObject<StaticAuthorisationEventTO> {

	private static final long serialVersionUID = 1L;

	private List<StaticAuthorisationEventTO> list;

	public List<StaticAuthorisationEventTO> getList() {
		return list;
	}

	public void setList(List<StaticAuthorisationEventTO> list) {
		this.list = list;
	}

	/**
	 * Lazily creates an ArrayList, then appends all of subList in order. A null subList makes
	 * addAll throw NullPointerException.
	 */
	public void incrementList(List<StaticAuthorisationEventTO> subList) {
		if (list == null) {
			list = new ArrayList<StaticAuthorisationEventTO>();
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

/*
 * Holds CollectionTypeNameTO entries for the ListTransferObject contract, with the list field
 * exposed directly through getList and setList.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CollectionTypeNamesListTO extends ListTransferObject<CollectionTypeNameTO> {

	private static final long serialVersionUID = 1L;

	private List<CollectionTypeNameTO> list;

	public List<CollectionTypeNameTO> getList() {
		return list;
	}

	public void setList(List<CollectionTypeNameTO> list) {
		this.list = list;
	}

	/**
	 * Creates the list lazily and then appends, so after chunks of 4 and 1 the list holds 5
	 * entries in that order. A null subList throws NullPointerException.
	 */
	public void incrementList(List<CollectionTypeNameTO> subList) {
		if (list == null) {
			list = new ArrayList<CollectionTypeNameTO>();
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

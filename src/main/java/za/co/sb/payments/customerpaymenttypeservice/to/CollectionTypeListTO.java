/*
 * Collects CollectionTypeTO rows for the ListTransferObject contract. getList and
 * getCollectionTypeList return the same field, and incrementList appends further chunks to it.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CollectionTypeListTO extends ListTransferObject<CollectionTypeTO> {

	private static final long serialVersionUID = 1L;

	private List<CollectionTypeTO> collectionTypeList;

	public List<CollectionTypeTO> getCollectionTypeList() {
		return collectionTypeList;
	}

	public void setCollectionTypeList(List<CollectionTypeTO> collectionTypeList) {
		this.collectionTypeList = collectionTypeList;
	}

	public List<CollectionTypeTO> getList() {
		return collectionTypeList;
	}

	/**
	 * Creates an ArrayList on the first call if none was set; otherwise it appends to the list
	 * already held, including one passed in through the setter. Duplicates stay, and a null
	 * subList throws.
	 */
	public void incrementList(List<CollectionTypeTO> subList) {
		if (collectionTypeList == null) {
			collectionTypeList = new ArrayList<CollectionTypeTO>();
		}
		collectionTypeList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

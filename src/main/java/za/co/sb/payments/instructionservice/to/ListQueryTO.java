/*
 * Generic list query whose queryList holds items of a Serializable type T; it extends
 * ListQueryTransferObject, and conversion of this instance to and from Data goes through
 * TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.io.Serializable;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ListQueryTO<T extends Serializable> extends ListQueryTransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored by reference; T is erased at run time, so the list itself keeps no record of its
	 * element type.
	 */
	private List<T> queryList;

	public List<T> getQueryList() {
		return queryList;
	}

	public void setQueryList(List<T> queryList) {
		this.queryList = queryList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

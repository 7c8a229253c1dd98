/*
 * Carries a list of DynamicFeildValueTO items, filled whole through the setter or in batches
 * through incrementList, and converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.bills.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DynamicFieldValueListTO extends ListTransferObject<DynamicFeildValueTO> {

	private static final long serialVersionUID = 1L;

	private List<DynamicFeildValueTO> dynamicFeildList;

	public List<DynamicFeildValueTO> getDynamicFeildList() {
		return dynamicFeildList;
	}

	public void setDynamicFeildList(List<DynamicFeildValueTO> dynamicFeildList) {
		this.dynamicFeildList = dynamicFeildList;
	}

	/**
	 * Returns the same reference as getDynamicFeildList, which is null until it is set or
	 * incremented.
	 */
	public List<DynamicFeildValueTO> getList() {
		return dynamicFeildList;
	}

	/**
	 * Creates the list on first use, then appends in order and keeps duplicates: null then [a,b]
	 * gives [a,b], and a later [c] gives [a,b,c].
	 */
	public void incrementList(List<DynamicFeildValueTO> subList) {
		if (dynamicFeildList == null) {
			dynamicFeildList = new ArrayList<DynamicFeildValueTO>();
		}
		dynamicFeildList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

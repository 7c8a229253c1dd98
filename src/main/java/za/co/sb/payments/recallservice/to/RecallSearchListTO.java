/*
 * Holds search results as a list of generic Data objects instead of typed beans, so the shape of
 * each row depends on whoever filled it. The list is null until set.
 */
package za.co.sb.payments.recallservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class RecallSearchListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<Data> recallList;

	public List<Data> getRecallList() {
		return recallList;
	}

	public void setRecallList(List<Data> recallList) {
		this.recallList = recallList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

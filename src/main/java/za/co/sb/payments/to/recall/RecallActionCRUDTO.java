/*
 * Extends AbstractCRUDTO with a list of Long recall ids. Data conversion goes through
 * TransferObjectUtil with this instance.
 */
package za.co.sb.payments.to.recall;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class RecallActionCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * The list is null until set and returned by reference. It may hold duplicates or null
	 * elements, since nothing here checks them.
	 */
	private List<Long> recallIds;

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}

	public List<Long> getRecallIds() {
		return recallIds;
	}

	public void setRecallIds(List<Long> recallIds) {
		this.recallIds = recallIds;
	}
}

/*
 * A list query that carries several DebtorHistoryQueryTO criteria. They can be set as a whole list
 * or added one at a time, and Data conversion is done by TransferObjectUtil.
 */
package za.co.sb.payments.debtorservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorHistoryListQueryTO extends ListQueryTransferObject {

	private static final long serialVersionUID = 1L;

	private List<DebtorHistoryQueryTO> queryTOs;

	public List<DebtorHistoryQueryTO> getQueryTOs() {
		return queryTOs;
	}

	public void setQueryTOs(List<DebtorHistoryQueryTO> queryTOs) {
		this.queryTOs = queryTOs;
	}

	/**
	 * Creates an ArrayList on the first add when the list is null. Otherwise it appends to the
	 * list that was set, so an unmodifiable list passed to setQueryTOs makes this throw. Null
	 * items and duplicates are accepted.
	 */
	public void addDebtorHistoryQueryTO(DebtorHistoryQueryTO item) {
		if (queryTOs == null) {
			queryTOs = new ArrayList<DebtorHistoryQueryTO>();
		}
		queryTOs.add(item);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

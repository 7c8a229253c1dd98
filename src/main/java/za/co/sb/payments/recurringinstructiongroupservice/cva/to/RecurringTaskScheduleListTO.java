/*
 * Collects RecurringPaymentsViewTO rows in one list. The list is exposed both by its own accessor
 * and through getList from ListTransferObject, and it can grow by whole batches through
 * incrementList.
 */
package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class RecurringTaskScheduleListTO extends ListTransferObject<RecurringPaymentsViewTO> {

	private static final long serialVersionUID = 1L;

	private List<RecurringPaymentsViewTO> recurringTaskSchedulesView;

	public List<RecurringPaymentsViewTO> getRecurringTaskSchedulesView() {
		return recurringTaskSchedulesView;
	}

	public void setRecurringTaskSchedulesView(List<RecurringPaymentsViewTO> recurringTaskSchedulesView) {
		this.recurringTaskSchedulesView = recurringTaskSchedulesView;
	}

	/**
	 * Returns the same list object as getRecurringTaskSchedulesView, so both accessors see the
	 * same changes.
	 */
	public List<RecurringPaymentsViewTO> getList() {
		return recurringTaskSchedulesView;
	}

	/**
	 * Creates an empty ArrayList on first use, then appends every element of subList in order;
	 * batches of 3 and 2 leave 5 rows. A null subList makes addAll throw NullPointerException.
	 */
	public void incrementList(List<RecurringPaymentsViewTO> subList) {
		if (recurringTaskSchedulesView == null) {
			recurringTaskSchedulesView = new ArrayList<RecurringPaymentsViewTO>();
		}
		recurringTaskSchedulesView.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Wraps a list of CreditLimitTO summaries for the ListTransferObject contract; getList and
 * getCreditLimitList return the same field.
 */
package za.co.sb.payments.creditlimitservice.cva.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CreditLimitListTO extends ListTransferObject<CreditLimitTO> {

	private static final long serialVersionUID = 1L;

	private List<CreditLimitTO> creditLimitList;

	public List<CreditLimitTO> getCreditLimitList() {
		return creditLimitList;
	}

	public void setCreditLimitList(List<CreditLimitTO> creditLimitList) {
		this.creditLimitList = creditLimitList;
	}

	public List<CreditLimitTO> getList() {
		return creditLimitList;
	}

	/**
	 * Creates the list on first use and appends each batch in order, so batches of 10 and then 4
	 * leave 14 items. Passing null throws NullPointerException from addAll.
	 */
	public void incrementList(List<CreditLimitTO> subList) {
		if (creditLimitList == null) {
			creditLimitList = new ArrayList<CreditLimitTO>();
		}
		creditLimitList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

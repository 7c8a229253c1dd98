/*
 * Holds CustomerPaymentTypeShortNameTO records for the ListTransferObject contract, with the list
 * exposed directly through getList and setList.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CustomerShortNamesListTO extends ListTransferObject<CustomerPaymentTypeShortNameTO> {

	private static final long serialVersionUID = 1L;

	private List<CustomerPaymentTypeShortNameTO> list;

	public List<CustomerPaymentTypeShortNameTO> getList() {
		return list;
	}

	public void setList(List<CustomerPaymentTypeShortNameTO> list) {
		this.list = list;
	}

	/**
	 * Creates the list on the first call, then appends each chunk in order and keeps duplicates,
	 * so chunks of 10 and 7 give 17 records. A null subList throws NullPointerException.
	 */
	public void incrementList(List<CustomerPaymentTypeShortNameTO> subList) {
		if (list == null) {
			list = new ArrayList<CustomerPaymentTypeShortNameTO>();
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

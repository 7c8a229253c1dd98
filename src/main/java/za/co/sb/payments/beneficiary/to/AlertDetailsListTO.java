/*
 * Keeps an ordered, growable list of AlertDetailsTO entries and converts itself to and from Data
 * through TransferObjectUtil. The list is handed out by reference, not copied. Both adding methods
 * recreate the list when it has been set to null.
 */
package za.co.sb.payments.beneficiary.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AlertDetailsListTO extends ListTransferObject<AlertDetailsTO> {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so getList returns an empty list rather than null until
	 * setAlertDetailsList(null) is called.
	 */
	private List<AlertDetailsTO> alertDetailsList = new ArrayList<AlertDetailsTO>();

	public List<AlertDetailsTO> getAlertDetailsList() {
		return alertDetailsList;
	}

	public void setAlertDetailsList(List<AlertDetailsTO> alertDetailsList) {
		this.alertDetailsList = alertDetailsList;
	}

	public void addPayAlertDetails(AlertDetailsTO item) {
		if (alertDetailsList == null) {
			alertDetailsList = new ArrayList<AlertDetailsTO>();
		}
		alertDetailsList.add(item);
	}

	public List<AlertDetailsTO> getList() {
		return alertDetailsList;
	}

	/**
	 * A null subList makes addAll throw NullPointerException. Duplicates are kept and entries are
	 * appended after the existing ones, so 2 held plus 3 given makes 5.
	 */
	public void incrementList(List<AlertDetailsTO> subList) {
		if (alertDetailsList == null) {
			alertDetailsList = new ArrayList<AlertDetailsTO>();
		}
		alertDetailsList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Holds a list of ACDebtorDetailsTO for ListTransferObject, exposes it both by name and through
 * getList, and converts itself to and from Data via TransferObjectUtil.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ACDebtorDetailsListTO extends ListTransferObject<ACDebtorDetailsTO> {

	private static final long serialVersionUID = 1L;

	private List<ACDebtorDetailsTO> debtorDetailsList;

	public List<ACDebtorDetailsTO> getDebtorDetailsList() {
		return debtorDetailsList;
	}

	public void setDebtorDetailsList(List<ACDebtorDetailsTO> debtorDetailsList) {
		this.debtorDetailsList = debtorDetailsList;
	}

	public List<ACDebtorDetailsTO> getList() {
		return debtorDetailsList;
	}

	/**
	 * Creates the list on first use, so it is non-null after any call, even for an empty subList;
	 * entries are appended in order with duplicates kept, and a null subList throws
	 * NullPointerException.
	 */
	public void incrementList(List<ACDebtorDetailsTO> subList) {
		if (debtorDetailsList == null) {
			debtorDetailsList = new ArrayList<ACDebtorDetailsTO>();
		}
		debtorDetailsList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

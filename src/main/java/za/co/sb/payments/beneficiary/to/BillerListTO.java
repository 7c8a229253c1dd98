/*
 * Gathers biller records into one list that ListTransferObject code reaches through getList, and
 * that can be filled in pieces with incrementList.
 */
package za.co.sb.payments.beneficiary.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerListTO extends ListTransferObject<BillerTO> {

	private static final long serialVersionUID = 1L;

	private List<BillerTO> billerList;

	public List<BillerTO> getBillerList() {
		return billerList;
	}

	public void setBillerList(List<BillerTO> billerList) {
		this.billerList = billerList;
	}

	/**
	 * Returns the same list object as getBillerList, not a copy.
	 */
	public List<BillerTO> getList() {
		return billerList;
	}

	/**
	 * Creates the list on first use, then appends the whole sub-list in order; a null subList
	 * makes addAll throw NullPointerException.
	 */
	public void incrementList(List<BillerTO> subList) {
		if (billerList == null) {
			billerList = new ArrayList<BillerTO>();
		}
		billerList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

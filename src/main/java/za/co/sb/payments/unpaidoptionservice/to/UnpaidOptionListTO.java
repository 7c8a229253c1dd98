/*
 * Holds a list of UnpaidOptionTO items and converts the whole object to and from the generic Data
 * form through TransferObjectUtil. The list starts null. addUnpaidOptionTO and incrementList
 * create it on first use. getUnpaidOptions and getList return that same list object, or null when
 * nothing was ever added or set.
 */
package za.co.sb.payments.unpaidoptionservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class UnpaidOptionListTO extends ListTransferObject<UnpaidOptionTO> {

	private static final long serialVersionUID = 1L;

	private List<UnpaidOptionTO> unpaidOptions;

	public List<UnpaidOptionTO> getUnpaidOptions() {
		return unpaidOptions;
	}

	public void setUnpaidOptions(List<UnpaidOptionTO> unpaidOptions) {
		this.unpaidOptions = unpaidOptions;
	}

	public void addUnpaidOptionTO(UnpaidOptionTO item) {
		if (unpaidOptions == null) {
			unpaidOptions = new ArrayList<UnpaidOptionTO>();
		}
		unpaidOptions.add(item);
	}

	public List<UnpaidOptionTO> getList() {
		return unpaidOptions;
	}

	/**
	 * Appends every element of subList to the end of the list. A null subList makes addAll throw
	 * NullPointerException.
	 */
	public void incrementList(List<UnpaidOptionTO> subList) {
		if (unpaidOptions == null) {
			unpaidOptions = new ArrayList<UnpaidOptionTO>();
		}
		unpaidOptions.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

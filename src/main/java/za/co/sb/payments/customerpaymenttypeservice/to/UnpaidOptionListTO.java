/*
 * Holds unpaid options as a list transfer object. Items are added one at a time through
 * addUnpaidOptionTO or as a batch through incrementList, and getList and getUnpaidOptionTOList
 * read the same field.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class UnpaidOptionListTO extends ListTransferObject<UnpaidOptionTO> {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty ArrayList, so the null checks below only matter after
	 * setUnpaidOptionTOList(null); a list passed to that setter is then appended to in place.
	 */
	private List<UnpaidOptionTO> unpaidOptionTOList = new ArrayList<UnpaidOptionTO>();

	public List<UnpaidOptionTO> getUnpaidOptionTOList() {
		return unpaidOptionTOList;
	}

	public void setUnpaidOptionTOList(List<UnpaidOptionTO> unpaidOptionTOList) {
		this.unpaidOptionTOList = unpaidOptionTOList;
	}

	/**
	 * ArrayList accepts null, so a null item is stored as an entry.
	 */
	public void addUnpaidOptionTO(UnpaidOptionTO item) {
		if (unpaidOptionTOList == null) {
			unpaidOptionTOList = new ArrayList<UnpaidOptionTO>();
		}
		unpaidOptionTOList.add(item);
	}

	public List<UnpaidOptionTO> getList() {
		return unpaidOptionTOList;
	}

	public void incrementList(List<UnpaidOptionTO> subList) {
		if (unpaidOptionTOList == null) {
			unpaidOptionTOList = new ArrayList<UnpaidOptionTO>();
		}
		unpaidOptionTOList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

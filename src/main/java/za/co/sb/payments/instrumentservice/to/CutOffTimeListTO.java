/*
 * Wraps a list of CutOffTimeTO for ListTransferObject: getList and getCutOffTimeList return the
 * same field, and incrementList appends chunks to it. Data conversion delegates to
 * TransferObjectUtil.
 */
package za.co.sb.payments.instrumentservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CutOffTimeListTO extends ListTransferObject<CutOffTimeTO> {

	private static final long serialVersionUID = 1L;

	private List<CutOffTimeTO> cutOffTimeList;

	public List<CutOffTimeTO> getCutOffTimeList() {
		return cutOffTimeList;
	}

	public void setCutOffTimeList(List<CutOffTimeTO> cutOffTimeList) {
		this.cutOffTimeList = cutOffTimeList;
	}

	public List<CutOffTimeTO> getList() {
		return cutOffTimeList;
	}

	/**
	 * The first call creates an empty ArrayList, and later calls append in order. A null subList
	 * throws NullPointerException from addAll after the list has been created.
	 */
	public void incrementList(List<CutOffTimeTO> subList) {
		if (cutOffTimeList == null) {
			cutOffTimeList = new ArrayList<CutOffTimeTO>();
		}
		cutOffTimeList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

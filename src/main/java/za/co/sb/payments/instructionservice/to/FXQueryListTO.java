/*
 * Paged list holder for FXQueryTO items: addFXQueryTO and incrementList append to one lazily
 * created list, getList exposes that same list, and Data conversion goes through
 * TransferObjectUtil's bean helpers.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class FXQueryListTO extends ListTransferObject<FXQueryTO> {

	private static final long serialVersionUID = 1L;

	private List<FXQueryTO> FXQueryTOList;

	public List<FXQueryTO> getFXQueryTOList() {
		return FXQueryTOList;
	}

	public void setFXQueryTOList(List<FXQueryTO> FXQueryTOList) {
		this.FXQueryTOList = FXQueryTOList;
	}

	public void addFXQueryTO(FXQueryTO item) {
		if (FXQueryTOList == null) {
			FXQueryTOList = new ArrayList<FXQueryTO>();
		}
		FXQueryTOList.add(item);
	}

	public List<FXQueryTO> getList() {
		return FXQueryTOList;
	}

	/**
	 * Appends rather than replaces, so calling it once per page gathers every page in one list; a
	 * null subList makes addAll throw NullPointerException.
	 */
	public void incrementList(List<FXQueryTO> subList) {
		if (FXQueryTOList == null) {
			FXQueryTOList = new ArrayList<FXQueryTO>();
		}
		FXQueryTOList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Holds a list of FX query transfer objects that callers can replace whole or grow one item or one
 * batch at a time. Both growing methods create an ArrayList on first use, so a fresh instance
 * needs no setList call first.
 */
package za.co.sb.payments.cva.to.instruction;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.common.to.instruction.FXQueryTO;

public class FXQueryListTO extends ListTransferObject<FXQueryTO> {

	private static final long serialVersionUID = 1L;

	private List<FXQueryTO> list;

	public List<FXQueryTO> getList() {
		return list;
	}

	/**
	 * Keeps the given list itself, so later adds through this object also change the caller's
	 * list.
	 */
	public void setList(List<FXQueryTO> list) {
		this.list = list;
	}

	public void addFXQueryTO(FXQueryTO item) {
		if (list == null) {
			list = new ArrayList<FXQueryTO>();
		}
		list.add(item);
	}

	public void incrementList(List<FXQueryTO> subList) {
		if (list == null) {
			list = new ArrayList<FXQueryTO>();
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

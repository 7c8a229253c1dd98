/*
 * Wraps a list of InstrumentDetailsTO for ListTransferObject; getList and getInstrumentDetailsList
 * return one shared field, which incrementList grows chunk by chunk. Data conversions delegate to
 * TransferObjectUtil.
 */
package za.co.sb.payments.instrumentservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstrumentDetailsListTO extends ListTransferObject<InstrumentDetailsTO> {

	private static final long serialVersionUID = 1L;

	private List<InstrumentDetailsTO> instrumentDetailsList;

	public List<InstrumentDetailsTO> getInstrumentDetailsList() {
		return instrumentDetailsList;
	}

	public void setInstrumentDetailsList(List<InstrumentDetailsTO> instrumentDetailsList) {
		this.instrumentDetailsList = instrumentDetailsList;
	}

	/**
	 * Returns the same reference as getInstrumentDetailsList, so setInstrumentDetailsList also
	 * changes what getList sees; it stays null until set or first incremented.
	 */
	public List<InstrumentDetailsTO> getList() {
		return instrumentDetailsList;
	}

	/**
	 * A null subList makes addAll throw NullPointerException.
	 */
	public void incrementList(List<InstrumentDetailsTO> subList) {
		if (instrumentDetailsList == null) {
			instrumentDetailsList = new ArrayList<InstrumentDetailsTO>();
		}
		instrumentDetailsList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

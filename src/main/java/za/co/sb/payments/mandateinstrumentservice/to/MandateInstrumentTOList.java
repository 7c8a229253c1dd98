/*
 * Wraps a growable list of MandateInstrumentTO entries for list transfer. The list can be set
 * whole or built up in parts, and Data conversion goes through TransferObjectUtil.
 */
package za.co.sb.payments.mandateinstrumentservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MandateInstrumentTOList extends ListTransferObject<MandateInstrumentTO> {

	private static final long serialVersionUID = 1L;

	private List<MandateInstrumentTO> mandateInstrumentTOList;

	public List<MandateInstrumentTO> getMandateInstrumentTOList() {
		return mandateInstrumentTOList;
	}

	public void setMandateInstrumentTOList(List<MandateInstrumentTO> mandateInstrumentTOList) {
		this.mandateInstrumentTOList = mandateInstrumentTOList;
	}

	/**
	 * Hands back the same list as getMandateInstrumentTOList; both stay null until a list is set
	 * or incrementList runs.
	 */
	public List<MandateInstrumentTO> getList() {
		return mandateInstrumentTOList;
	}

	/**
	 * Creates the ArrayList on the first call, then appends each sub-list in order with duplicates
	 * kept: sub-lists of two and three give five entries. A null subList throws from addAll.
	 */
	public void incrementList(List<MandateInstrumentTO> subList) {
		if (mandateInstrumentTOList == null) {
			mandateInstrumentTOList = new ArrayList<MandateInstrumentTO>();
		}
		mandateInstrumentTOList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

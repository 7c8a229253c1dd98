/*
 * Gathers transaction-type pay code value rows in a single list. getList hands back the same
 * reference as the named getter, and incrementList appends to it.
 */
package za.co.sb.payments.common.to.instruction;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.to.ListTransferObject;

public class InstrTransTypeCustPayCodevaluesListTO extends ListTransferObject<InstrTransTypeCustPayCodevaluesTO> {

	private static final long serialVersionUID = 1L;

	private List<InstrTransTypeCustPayCodevaluesTO> instrTransCusPayCodeValuesTO;

	public List<InstrTransTypeCustPayCodevaluesTO> getInstrTransCusPayCodeValuesTO() {
		return instrTransCusPayCodeValuesTO;
	}

	public void setInstrTransCusPayCodeValuesTO(List<InstrTransTypeCustPayCodevaluesTO> instrTransCusPayCodeValuesTO) {
		this.instrTransCusPayCodeValuesTO = instrTransCusPayCodeValuesTO;
	}

	public List<InstrTransTypeCustPayCodevaluesTO> getList() {
		return instrTransCusPayCodeValuesTO;
	}

	/**
	 * With no list yet, an ArrayList is made first. Each batch is then added at the end without
	 * removing duplicates, so two calls of 4 rows leave 8. A null batch throws, and a list passed
	 * to the setter must support addAll.
	 */
	public void incrementList(List<InstrTransTypeCustPayCodevaluesTO> subList) {
		if (instrTransCusPayCodeValuesTO == null) {
			instrTransCusPayCodeValuesTO = new ArrayList<InstrTransTypeCustPayCodevaluesTO>();
		}
		instrTransCusPayCodeValuesTO.addAll(subList);
	}
}

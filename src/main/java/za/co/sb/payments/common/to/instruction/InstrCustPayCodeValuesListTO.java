/*
 * Holds pay code value rows in one list, which getList and the named getter both return and which
 * incrementList grows.
 */
package za.co.sb.payments.common.to.instruction;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.to.ListTransferObject;

public class InstrCustPayCodeValuesListTO extends ListTransferObject<InstrumentCusPayCodeValuesTO> {

	private static final long serialVersionUID = 1L;

	private List<InstrumentCusPayCodeValuesTO> instrumentCusPayCodeValuesTO;

	public List<InstrumentCusPayCodeValuesTO> getInstrumentCusPayCodeValuesTO() {
		return instrumentCusPayCodeValuesTO;
	}

	public void setInstrumentCusPayCodeValuesTO(List<InstrumentCusPayCodeValuesTO> instrumentCusPayCodeValuesTO) {
		this.instrumentCusPayCodeValuesTO = instrumentCusPayCodeValuesTO;
	}

	public List<InstrumentCusPayCodeValuesTO> getList() {
		return instrumentCusPayCodeValuesTO;
	}

	/**
	 * Creates the ArrayList on first use, then appends in order and keeps duplicates: batches of 2
	 * then 3 give 5. A null batch makes addAll throw, and a list supplied through the setter must
	 * allow additions.
	 */
	public void incrementList(List<InstrumentCusPayCodeValuesTO> subList) {
		if (instrumentCusPayCodeValuesTO == null) {
			instrumentCusPayCodeValuesTO = new ArrayList<InstrumentCusPayCodeValuesTO>();
		}
		instrumentCusPayCodeValuesTO.addAll(subList);
	}
}

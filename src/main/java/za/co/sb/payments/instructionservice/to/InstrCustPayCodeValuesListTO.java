/*
 * Wraps a list of InstrumentCusPayCodeValuesTO as a ListTransferObject; getList returns the same
 * field the named accessor uses, and incrementList appends batches to it.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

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
	 * Creates an ArrayList on the first call, then appends every element of subList in order; a
	 * null subList throws NullPointerException, and a list given earlier through the setter is
	 * itself extended.
	 */
	public void incrementList(List<InstrumentCusPayCodeValuesTO> subList) {
		if (instrumentCusPayCodeValuesTO == null) {
			instrumentCusPayCodeValuesTO = new ArrayList<InstrumentCusPayCodeValuesTO>();
		}
		instrumentCusPayCodeValuesTO.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

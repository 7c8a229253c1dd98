/*
 * Wraps a list of InstrTransTypeCustPayCodevaluesTO as a ListTransferObject; getList and
 * getInstrTransCusPayCodeValuesTO return the same reference, which is null until set or first
 * incremented.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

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
	 * Appends subList to the held list, first starting an empty ArrayList if there is none; for
	 * example, two calls with 2 and 3 items leave 5 items, duplicates included, and a null subList
	 * throws NullPointerException.
	 */
	public void incrementList(List<InstrTransTypeCustPayCodevaluesTO> subList) {
		if (instrTransCusPayCodeValuesTO == null) {
			instrTransCusPayCodeValuesTO = new ArrayList<InstrTransTypeCustPayCodevaluesTO>();
		}
		instrTransCusPayCodeValuesTO.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

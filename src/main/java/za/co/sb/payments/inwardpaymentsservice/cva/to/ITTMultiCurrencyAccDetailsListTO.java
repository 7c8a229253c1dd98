/*
 * Holds a list of multi-currency account entries. A single backing list is exposed both under its
 * own name and through getList, and incrementList grows it by appending batches.
 */
package za.co.sb.payments.inwardpaymentsservice.cva.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ITTMultiCurrencyAccDetailsListTO extends ListTransferObject<ITTMultiCurrencyAccDetailsTO> {

	private static final long serialVersionUID = 1L;

	private List<ITTMultiCurrencyAccDetailsTO> multiCurrencyAccDetailsListTO;

	public List<ITTMultiCurrencyAccDetailsTO> getMultiCurrencyAccDetailsListTO() {
		return multiCurrencyAccDetailsListTO;
	}

	public void setMultiCurrencyAccDetailsListTO(List<ITTMultiCurrencyAccDetailsTO> multiCurrencyAccDetailsListTO) {
		this.multiCurrencyAccDetailsListTO = multiCurrencyAccDetailsListTO;
	}

	/**
	 * Returns the same list as getMultiCurrencyAccDetailsListTO. With no setList, the list can
	 * only be set through the named setter or incrementList.
	 */
	public List<ITTMultiCurrencyAccDetailsTO> getList() {
		return multiCurrencyAccDetailsListTO;
	}

	/**
	 * Creates an ArrayList on first use, then appends. For example, null plus [a, b] gives [a, b],
	 * and adding [c] then gives [a, b, c]. Duplicates are kept, and a null subList throws
	 * NullPointerException from addAll.
	 */
	public void incrementList(List<ITTMultiCurrencyAccDetailsTO> subList) {
		if (multiCurrencyAccDetailsListTO == null) {
			multiCurrencyAccDetailsListTO = new ArrayList<ITTMultiCurrencyAccDetailsTO>();
		}
		multiCurrencyAccDetailsListTO.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Holds a list of DebitLimitsTO entries alongside an array of limit period strings. The list is
 * exposed both as debitLimitsList and through ListTransferObject's getList.
 */
package za.co.sb.payments.customerlimitservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class LimitsListTO extends ListTransferObject<DebitLimitsTO> {

	private static final long serialVersionUID = 1L;

	private List<DebitLimitsTO> debitLimitsList;

	/**
	 * The array is stored and returned by reference, and it is not tied to the list entries by
	 * index or length.
	 */
	private String[] limitPeriod;

	public List<DebitLimitsTO> getDebitLimitsList() {
		return debitLimitsList;
	}

	public void setDebitLimitsList(List<DebitLimitsTO> debitLimitsList) {
		this.debitLimitsList = debitLimitsList;
	}

	public String[] getLimitPeriod() {
		return limitPeriod;
	}

	public void setLimitPeriod(String[] limitPeriod) {
		this.limitPeriod = limitPeriod;
	}

	public List<DebitLimitsTO> getList() {
		return debitLimitsList;
	}

	/**
	 * Creates the list lazily, then appends every entry of subList in order. A null subList throws
	 * NullPointerException.
	 */
	public void incrementList(List<DebitLimitsTO> subList) {
		if (debitLimitsList == null) {
			debitLimitsList = new ArrayList<DebitLimitsTO>();
		}
		debitLimitsList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Collects debtor detail records from a counterparty search, along with a BIC and two more lists.
 * Only counterPartyList is the generic list: getList, addDebtorDetail and incrementList all read
 * or grow it. debtorDetailTOs and unUsedDebtorList change only through their setters.
 */
package za.co.sb.payments.debtorservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CounterPartyListTO extends ListTransferObject<DebtorDetailTO> {

	private static final long serialVersionUID = 1L;

	private String bic;

	private List<DebtorDetailTO> counterPartyList;

	/**
	 * Despite its name, this holds a single string, not a list of records.
	 */
	private String debtorDetailList;

	private List<DebtorDetailTO> debtorDetailTOs;

	private List<DebtorDetailTO> unUsedDebtorList;

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public List<DebtorDetailTO> getCounterPartyList() {
		return counterPartyList;
	}

	public void setCounterPartyList(List<DebtorDetailTO> counterPartyList) {
		this.counterPartyList = counterPartyList;
	}

	public String getDebtorDetailList() {
		return debtorDetailList;
	}

	public void setDebtorDetailList(String debtorDetailList) {
		this.debtorDetailList = debtorDetailList;
	}

	public List<DebtorDetailTO> getDebtorDetailTOs() {
		return debtorDetailTOs;
	}

	public void setDebtorDetailTOs(List<DebtorDetailTO> debtorDetailTOs) {
		this.debtorDetailTOs = debtorDetailTOs;
	}

	public List<DebtorDetailTO> getUnUsedDebtorList() {
		return unUsedDebtorList;
	}

	public void setUnUsedDebtorList(List<DebtorDetailTO> unUsedDebtorList) {
		this.unUsedDebtorList = unUsedDebtorList;
	}

	public void addDebtorDetail(DebtorDetailTO item) {
		// Created on the first add, so records can be added before any setter runs; a null item is
		// stored like any other.
		if (counterPartyList == null) {
			counterPartyList = new ArrayList<DebtorDetailTO>();
		}
		counterPartyList.add(item);
	}

	public List<DebtorDetailTO> getList() {
		return counterPartyList;
	}

	public void incrementList(List<DebtorDetailTO> subList) {
		// Uses the same lazy creation as addDebtorDetail and appends in order, keeping duplicates;
		// a null subList makes addAll throw NullPointerException.
		if (counterPartyList == null) {
			counterPartyList = new ArrayList<DebtorDetailTO>();
		}
		counterPartyList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Holds a growable list of DebtorBankDetailTO entries for list transfer, though the element type's
 * name differs from this class's name. Data conversion goes through TransferObjectUtil.
 */
package za.co.sb.payments.mandatesservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorBankAccountDetailsTOList extends ListTransferObject<DebtorBankDetailTO> {

	private static final long serialVersionUID = 1L;

	private List<DebtorBankDetailTO> debtorBankAccountDetailsTOList;

	public List<DebtorBankDetailTO> getDebtorBankAccountDetailsTOList() {
		return debtorBankAccountDetailsTOList;
	}

	public void setDebtorBankAccountDetailsTOList(List<DebtorBankDetailTO> debtorBankAccountDetailsTOList) {
		this.debtorBankAccountDetailsTOList = debtorBankAccountDetailsTOList;
	}

	/**
	 * Same reference as getDebtorBankAccountDetailsTOList, so a change through one is seen through
	 * the other.
	 */
	public List<DebtorBankDetailTO> getList() {
		return debtorBankAccountDetailsTOList;
	}

	/**
	 * Creates the ArrayList only when none is held, then appends each sub-list in order and keeps
	 * duplicates. An empty sub-list leaves the count as it was, and a null one throws from addAll.
	 */
	public void incrementList(List<DebtorBankDetailTO> subList) {
		if (debtorBankAccountDetailsTOList == null) {
			debtorBankAccountDetailsTOList = new ArrayList<DebtorBankDetailTO>();
		}
		debtorBankAccountDetailsTOList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

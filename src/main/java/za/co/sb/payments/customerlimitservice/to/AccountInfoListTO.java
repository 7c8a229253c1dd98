/*
 * Collects AccountInfoTO entries in one list that serves both as the accounts property and as the
 * ListTransferObject list, so getAccounts and getList return the same reference.
 */
package za.co.sb.payments.customerlimitservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AccountInfoListTO extends ListTransferObject<AccountInfoTO> {

	private static final long serialVersionUID = 1L;

	private List<AccountInfoTO> accounts;

	public List<AccountInfoTO> getAccounts() {
		return accounts;
	}

	public void setAccounts(List<AccountInfoTO> accounts) {
		this.accounts = accounts;
	}

	public List<AccountInfoTO> getList() {
		return accounts;
	}

	/**
	 * Creates an empty ArrayList on first use, then appends. For example, two held accounts plus a
	 * sub-list of three leaves five. A null sub-list makes addAll throw NullPointerException.
	 */
	public void incrementList(List<AccountInfoTO> subList) {
		if (accounts == null) {
			accounts = new ArrayList<AccountInfoTO>();
		}
		accounts.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Collects AccountTransactionTO items into one list that ListTransferObject code reads through
 * getList and can grow through incrementList. The named accessors and the list methods share one
 * field, so a list set with setAccountTransactionTOList is the same list that later increments
 * append to.
 */
package za.co.sb.payments.consolidatedunpaidservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AccountTransactionListTO extends ListTransferObject<AccountTransactionTO> {

	private static final long serialVersionUID = 1L;

	private List<AccountTransactionTO> accountTransactionTOList;

	public List<AccountTransactionTO> getAccountTransactionTOList() {
		return accountTransactionTOList;
	}

	public void setAccountTransactionTOList(List<AccountTransactionTO> accountTransactionTOList) {
		this.accountTransactionTOList = accountTransactionTOList;
	}

	public List<AccountTransactionTO> getList() {
		return accountTransactionTOList;
	}

	/**
	 * Creates an ArrayList on the first call when no list is set, then appends subList in order,
	 * so calls with 2 and then 3 items leave getList holding 5. A null subList throws
	 * NullPointerException.
	 */
	public void incrementList(List<AccountTransactionTO> subList) {
		if (accountTransactionTOList == null) {
			accountTransactionTOList = new ArrayList<AccountTransactionTO>();
		}
		accountTransactionTOList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

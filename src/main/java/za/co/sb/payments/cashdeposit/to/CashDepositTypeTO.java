/*
 * Describes one cash deposit type: its name, its status, and the accounts and cash stores linked
 * to it.
 */
package za.co.sb.payments.cashdeposit.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CashDepositTypeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Both lists are kept as the caller's references and are null until set.
	 */
	private List<AccountTO> accountList;

	private String cashDepositTypeName;

	private List<CashStoreTO> cashStoreList;

	private String status;

	public List<AccountTO> getAccountList() {
		return accountList;
	}

	public void setAccountList(List<AccountTO> accountList) {
		this.accountList = accountList;
	}

	public String getCashDepositTypeName() {
		return cashDepositTypeName;
	}

	public void setCashDepositTypeName(String cashDepositTypeName) {
		this.cashDepositTypeName = cashDepositTypeName;
	}

	public List<CashStoreTO> getCashStoreList() {
		return cashStoreList;
	}

	public void setCashStoreList(List<CashStoreTO> cashStoreList) {
		this.cashStoreList = cashStoreList;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Passes this type, with both nested lists, to TransferObjectUtil.beanAsData.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

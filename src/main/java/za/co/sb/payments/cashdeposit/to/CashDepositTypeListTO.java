/*
 * Holds a list of deposit types as a ListTransferObject, plus two flags that go with the list.
 */
package za.co.sb.payments.cashdeposit.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CashDepositTypeListTO extends ListTransferObject<CashDepositTypeTO> {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive flags, false until set, so an unset flag cannot be told from false.
	 */
	private boolean activeEntity;

	private boolean customerLookup;

	private List<CashDepositTypeTO> list;

	public boolean isActiveEntity() {
		return activeEntity;
	}

	public void setActiveEntity(boolean activeEntity) {
		this.activeEntity = activeEntity;
	}

	public boolean isCustomerLookup() {
		return customerLookup;
	}

	public void setCustomerLookup(boolean customerLookup) {
		this.customerLookup = customerLookup;
	}

	public List<CashDepositTypeTO> getList() {
		return list;
	}

	public void setList(List<CashDepositTypeTO> list) {
		this.list = list;
	}

	/**
	 * Creates the list on first use and appends subList in order, duplicates kept; a null subList
	 * throws NullPointerException.
	 */
	public void incrementList(List<CashDepositTypeTO> subList) {
		if (list == null) {
			list = new ArrayList<CashDepositTypeTO>();
		}
		list.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Carries a customer id and name with a list of VETTransactionTO rows, under ListTransferObject.
 * Rows can be added one at a time or in chunks, and both ways create the list on first use.
 * getList and getVetTransactionTOList return the same list.
 */
package za.co.sb.payments.to.transactionsreports;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class VETTransactionsListTO extends ListTransferObject<VETTransactionTO> {

	private static final long serialVersionUID = 1L;

	private String customerId;

	private String customerName;

	private List<VETTransactionTO> vetTransactionTOList;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public List<VETTransactionTO> getVetTransactionTOList() {
		return vetTransactionTOList;
	}

	public void setVetTransactionTOList(List<VETTransactionTO> vetTransactionTOList) {
		this.vetTransactionTOList = vetTransactionTOList;
	}

	/**
	 * Creates the list if it is absent, then appends the item. A null item is stored as it is,
	 * since ArrayList accepts nulls.
	 */
	public void addVETTransactionTO(VETTransactionTO item) {
		if (vetTransactionTOList == null) {
			vetTransactionTOList = new ArrayList<VETTransactionTO>();
		}
		vetTransactionTOList.add(item);
	}

	public List<VETTransactionTO> getList() {
		return vetTransactionTOList;
	}

	/**
	 * Uses the same lazy creation, then addAll keeps order and duplicates. An empty list plus a
	 * chunk of 4 gives 4 entries, and a null chunk throws a NullPointerException.
	 */
	public void incrementList(List<VETTransactionTO> subList) {
		if (vetTransactionTOList == null) {
			vetTransactionTOList = new ArrayList<VETTransactionTO>();
		}
		vetTransactionTOList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

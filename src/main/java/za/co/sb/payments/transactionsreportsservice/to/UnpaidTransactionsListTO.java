/*
 * Collects UnpaidTransactionTO entries with the country flag, customer id and customer name they
 * share. getList and getUnpaidTransactionTOList return the same field, and both
 * addUnpaidTransactionTO and incrementList create the ArrayList on first use, so entries can be
 * added singly or in batches in any order.
 */
package za.co.sb.payments.transactionsreportsservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class UnpaidTransactionsListTO extends ListTransferObject<UnpaidTransactionTO> {

	private static final long serialVersionUID = 1L;

	private String countryFlag;

	private String customerId;

	private String customerName;

	private List<UnpaidTransactionTO> unpaidTransactionTOList;

	public String getCountryFlag() {
		return countryFlag;
	}

	public void setCountryFlag(String countryFlag) {
		this.countryFlag = countryFlag;
	}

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

	public List<UnpaidTransactionTO> getUnpaidTransactionTOList() {
		return unpaidTransactionTOList;
	}

	/**
	 * Stores the caller's list itself, so later add calls change that list, and an unmodifiable
	 * one makes them throw UnsupportedOperationException.
	 */
	public void setUnpaidTransactionTOList(List<UnpaidTransactionTO> unpaidTransactionTOList) {
		this.unpaidTransactionTOList = unpaidTransactionTOList;
	}

	/**
	 * Appends one item, null included, with no duplicate check; e.g. adding a to a null list gives
	 * [a].
	 */
	public void addUnpaidTransactionTO(UnpaidTransactionTO item) {
		if (unpaidTransactionTOList == null) {
			unpaidTransactionTOList = new ArrayList<UnpaidTransactionTO>();
		}
		unpaidTransactionTOList.add(item);
	}

	public List<UnpaidTransactionTO> getList() {
		return unpaidTransactionTOList;
	}

	/**
	 * The batch form of addUnpaidTransactionTO: [a] followed by incrementList([b, c]) gives [a, b,
	 * c]; a null subList throws NullPointerException from addAll, and an empty one leaves an empty
	 * non-null list.
	 */
	public void incrementList(List<UnpaidTransactionTO> subList) {
		if (unpaidTransactionTOList == null) {
			unpaidTransactionTOList = new ArrayList<UnpaidTransactionTO>();
		}
		unpaidTransactionTOList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

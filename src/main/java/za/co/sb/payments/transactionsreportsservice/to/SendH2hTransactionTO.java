/*
 * Carries a request to send transaction reports for one customer: a nullable customer key, a list
 * of person keys, a report count and the query that selects the transactions. Values are only
 * stored and returned, with no checks between them.
 */
package za.co.sb.payments.transactionsreportsservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class SendH2hTransactionTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private Long customerKey;

	/**
	 * The setter keeps the caller's list itself rather than a copy, so later changes to that list
	 * show here.
	 */
	private List<LongTO> personKeyList;

	/**
	 * Primitive int, so an unset count reads as 0 rather than null.
	 */
	private int reportCount;

	private TransactionsQueryTO transactionsQueryTO;

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public List<LongTO> getPersonKeyList() {
		return personKeyList;
	}

	public void setPersonKeyList(List<LongTO> personKeyList) {
		this.personKeyList = personKeyList;
	}

	public int getReportCount() {
		return reportCount;
	}

	public void setReportCount(int reportCount) {
		this.reportCount = reportCount;
	}

	public TransactionsQueryTO getTransactionsQueryTO() {
		return transactionsQueryTO;
	}

	public void setTransactionsQueryTO(TransactionsQueryTO transactionsQueryTO) {
		this.transactionsQueryTO = transactionsQueryTO;
	}

	/**
	 * Passes this instance to TransferObjectUtil.beanAsData; no field is converted in this class.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Passes this instance and the given Data to TransferObjectUtil.beanFromData and returns its
	 * result.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Carries a query's date range, report type and service level together with a list of
 * TransactionsQueryTO results, under ListTransferObject. Results can be added in chunks with
 * incrementList, and getList and getTransactionQueryList both return the same list.
 */
package za.co.sb.payments.to.transactionsreports;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TransactionQueryListTO extends ListTransferObject<TransactionsQueryTO> {

	private static final long serialVersionUID = 1L;

	/**
	 * A long here, while TransactionsQueryTO keeps its range as Date. No conversion between the
	 * two happens in this class, and an unset bound reads as 0.
	 */
	private long fromDate;

	private String reportType;

	private String serviceLevel;

	private long toDate;

	private List<TransactionsQueryTO> transactionQueryList;

	public long getFromDate() {
		return fromDate;
	}

	public void setFromDate(long fromDate) {
		this.fromDate = fromDate;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	public long getToDate() {
		return toDate;
	}

	public void setToDate(long toDate) {
		this.toDate = toDate;
	}

	public List<TransactionsQueryTO> getTransactionQueryList() {
		return transactionQueryList;
	}

	public void setTransactionQueryList(List<TransactionsQueryTO> transactionQueryList) {
		this.transactionQueryList = transactionQueryList;
	}

	public List<TransactionsQueryTO> getList() {
		return transactionQueryList;
	}

	/**
	 * Creates the list on first use, then appends every element of subList in order and keeps
	 * duplicates. For example, starting from null, a chunk of 2 and then a chunk of 3 leave 5
	 * entries. An empty chunk still creates an empty list, and a null chunk makes addAll throw a
	 * NullPointerException.
	 */
	public void incrementList(List<TransactionsQueryTO> subList) {
		if (transactionQueryList == null) {
			transactionQueryList = new ArrayList<TransactionsQueryTO>();
		}
		transactionQueryList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

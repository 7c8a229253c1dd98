/*
 * Wraps a list of BatchStatusSummaryReportTO rows with report header values: bic, customer
 * details, a date range, a groupBy value and a calculated total. getList and
 * getBatchStatusSummaryReportTOList return the same list, and incrementList grows it; everything
 * converts to and from Data via TransferObjectUtil.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BatchStatusSummaryReportTOList extends ListTransferObject<BatchStatusSummaryReportTO> {

	private static final long serialVersionUID = 1L;

	private List<BatchStatusSummaryReportTO> batchStatusSummaryReportTOList;

	private String bic;

	/**
	 * Only stored through its setter; nothing here derives it from the rows, so it can differ from
	 * the list's contents.
	 */
	private int calculatedTotal;

	private String customerId;

	private String customerName;

	private String customerStatus;

	/**
	 * The dates here are Strings, unlike the Date fields of BatchStatusSummaryReportQueryTO, and
	 * are kept as given with no parsing or format check.
	 */
	private String fromDate;

	private String groupBy;

	private String toDate;

	public List<BatchStatusSummaryReportTO> getBatchStatusSummaryReportTOList() {
		return batchStatusSummaryReportTOList;
	}

	public void setBatchStatusSummaryReportTOList(List<BatchStatusSummaryReportTO> batchStatusSummaryReportTOList) {
		this.batchStatusSummaryReportTOList = batchStatusSummaryReportTOList;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public int getCalculatedTotal() {
		return calculatedTotal;
	}

	public void setCalculatedTotal(int calculatedTotal) {
		this.calculatedTotal = calculatedTotal;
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

	public String getCustomerStatus() {
		return customerStatus;
	}

	public void setCustomerStatus(String customerStatus) {
		this.customerStatus = customerStatus;
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getGroupBy() {
		return groupBy;
	}

	public void setGroupBy(String groupBy) {
		this.groupBy = groupBy;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public List<BatchStatusSummaryReportTO> getList() {
		return batchStatusSummaryReportTOList;
	}

	/**
	 * Lazily creates an ArrayList, so the list is non-null afterwards even for an empty subList;
	 * rows are appended after existing ones, e.g. 2 rows plus a 3-row subList gives 5, and a null
	 * subList throws NullPointerException.
	 */
	public void incrementList(List<BatchStatusSummaryReportTO> subList) {
		if (batchStatusSummaryReportTOList == null) {
			batchStatusSummaryReportTOList = new ArrayList<BatchStatusSummaryReportTO>();
		}
		batchStatusSummaryReportTOList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

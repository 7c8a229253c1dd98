/*
 * Wraps the per-account ConsolidatedUnpaidReportTO sections of a report together with a customer
 * name and a report date, and exposes the sections through the ListTransferObject contract.
 * getList and getConsolidatedUnpaidList read the same field, and incrementList grows it, so
 * batches added over several calls end up in one list in call order.
 */
package za.co.sb.payments.consolidatedunpaidservice.to;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ConsolidatedUnpaidReportTOList extends ListTransferObject<ConsolidatedUnpaidReportTO> {

	private static final long serialVersionUID = 1L;

	private List<ConsolidatedUnpaidReportTO> consolidatedUnpaidList;

	private String customerName;

	/**
	 * Kept apart from each section's fromDate; nothing here derives one from the other.
	 */
	private Date reportDate;

	public List<ConsolidatedUnpaidReportTO> getConsolidatedUnpaidList() {
		return consolidatedUnpaidList;
	}

	public void setConsolidatedUnpaidList(List<ConsolidatedUnpaidReportTO> consolidatedUnpaidList) {
		this.consolidatedUnpaidList = consolidatedUnpaidList;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public Date getReportDate() {
		return reportDate;
	}

	public void setReportDate(Date reportDate) {
		this.reportDate = reportDate;
	}

	public List<ConsolidatedUnpaidReportTO> getList() {
		return consolidatedUnpaidList;
	}

	/**
	 * Starts an ArrayList when the field is null, then appends. If the field was set to a
	 * fixed-size or unmodifiable list, addAll throws UnsupportedOperationException.
	 */
	public void incrementList(List<ConsolidatedUnpaidReportTO> subList) {
		if (consolidatedUnpaidList == null) {
			consolidatedUnpaidList = new ArrayList<ConsolidatedUnpaidReportTO>();
		}
		consolidatedUnpaidList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

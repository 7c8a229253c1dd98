/*
 * Gathers audit report entries into one list that can grow page by page: incrementList appends
 * each sublist, and getList and getBillerAuditReportTos return that same list object. Data
 * conversion goes through TransferObjectUtil.
 */
package za.co.sb.payments.biller.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerAuditReportListTo extends ListTransferObject<BillerAuditReportTo> {

	private static final long serialVersionUID = 1L;

	private List<BillerAuditReportTo> billerAuditReportTos;

	public List<BillerAuditReportTo> getBillerAuditReportTos() {
		return billerAuditReportTos;
	}

	public void setBillerAuditReportTos(List<BillerAuditReportTo> billerAuditReportTos) {
		this.billerAuditReportTos = billerAuditReportTos;
	}

	public List<BillerAuditReportTo> getList() {
		return billerAuditReportTos;
	}

	public void incrementList(List<BillerAuditReportTo> subList) {
		// Creates the list on first use, so getList returns null before any set or increment;
		// calls with 3 then 2 entries give 5 in arrival order, with duplicates kept.
		if (billerAuditReportTos == null) {
			billerAuditReportTos = new ArrayList<BillerAuditReportTo>();
		}
		billerAuditReportTos.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

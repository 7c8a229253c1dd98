/*
 * Collects the values of a report: customer id and name, a bic and a report logo bic, a service
 * level, a from and to date, and a list of VETTransactionTO rows. These are plain fields with no
 * checks, so a from date after the to date is accepted as given. Data conversion is delegated to
 * TransferObjectUtil.
 */
package za.co.sb.payments.to.transactionsreports;

import java.util.Date;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ReturnedRedirectedReportsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String bic;

	private String customerId;

	private String customerName;

	/**
	 * java.util.Date is mutable and is stored and returned by reference, so changing the returned
	 * Date changes this object's range too.
	 */
	private Date fromDate;

	private String reportLogoBic;

	private String serviceLevel;

	private Date toDate;

	/**
	 * Null until set. Unlike VETTransactionsListTO, this class has no add method that creates the
	 * list on demand.
	 */
	private List<VETTransactionTO> vetTransactionTOList;

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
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

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public String getReportLogoBic() {
		return reportLogoBic;
	}

	public void setReportLogoBic(String reportLogoBic) {
		this.reportLogoBic = reportLogoBic;
	}

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public List<VETTransactionTO> getVetTransactionTOList() {
		return vetTransactionTOList;
	}

	public void setVetTransactionTOList(List<VETTransactionTO> vetTransactionTOList) {
		this.vetTransactionTOList = vetTransactionTOList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Describes one account's section of an unpaid report: its number, name and BIC, a start date, and
 * the ConsolidatedUnpaidTransactionTO rows for it. Unlike the query object, it keeps only a
 * fromDate and has no end date.
 */
package za.co.sb.payments.consolidatedunpaidservice.to;

import java.util.Date;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ConsolidatedUnpaidReportTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	private String accountName;

	private String accountBic;

	/**
	 * Date is mutable and the setter keeps the reference, so a caller that changes its Date after
	 * setting it also changes this value.
	 */
	private Date fromDate;

	private List<ConsolidatedUnpaidTransactionTO> transactions;

	public String getAccountBic() {
		return accountBic;
	}

	public void setAccountBic(String accountBic) {
		this.accountBic = accountBic;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public List<ConsolidatedUnpaidTransactionTO> getTransactions() {
		return transactions;
	}

	/**
	 * Stored as given, with no copy and no null check, so readers must handle a null list.
	 */
	public void setTransactions(List<ConsolidatedUnpaidTransactionTO> transactions) {
		this.transactions = transactions;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

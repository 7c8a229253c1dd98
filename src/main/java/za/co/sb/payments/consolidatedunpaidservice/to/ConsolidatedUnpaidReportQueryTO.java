/*
 * Gathers the criteria for a consolidated unpaid report: a date range, a list of account strings
 * and one typed account. Nothing here relates fromDate to toDate or the list to typedAccount, so
 * any ordering or precedence between them is left to the code that reads the object.
 */
package za.co.sb.payments.consolidatedunpaidservice.to;

import java.util.List;
import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ConsolidatedUnpaidReportQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private Date fromDate;

	private Date toDate;

	private List<String> accounts;

	private String typedAccount;

	public List<String> getAccounts() {
		return accounts;
	}

	/**
	 * Stores the caller's list reference without a copy, so later changes to that list show
	 * through getAccounts.
	 */
	public void setAccounts(List<String> accounts) {
		this.accounts = accounts;
	}

	public String getTypedAccount() {
		return typedAccount;
	}

	public void setTypedAccount(String typedAccount) {
		this.typedAccount = typedAccount;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

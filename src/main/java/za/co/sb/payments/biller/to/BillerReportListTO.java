/*
 * Wraps the rows of a biller report, a list of BillerReportTO, together with header values:
 * account, bank, branch, beneficiary, begin and end dates and a transaction total. Several header
 * values have a second Print field, and nothing here derives one from the other, so the code that
 * fills this object sets both. The row list is exposed by getReportList and getList alike and
 * grown in place by incrementList.
 */
package za.co.sb.payments.biller.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerReportListTO extends ListTransferObject<BillerReportTO> {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	private String bankName;

	private String beneficiaryID;

	private String beneficiaryName;

	private String branchName;

	private String reportBeginDate;

	/**
	 * Separate from reportBeginDate and not computed from it, so updating only one of them leaves
	 * the two disagreeing.
	 */
	private String reportBeginDatePrint;

	private String reportEndDate;

	private List<BillerReportTO> reportList;

	/**
	 * The total is text, not a number, and this class never sums reportList into it. It keeps
	 * whatever value was set, even after incrementList adds rows.
	 */
	private String totalTrancation;

	private String totalTrancationPrint;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBeneficiaryID() {
		return beneficiaryID;
	}

	public void setBeneficiaryID(String beneficiaryID) {
		this.beneficiaryID = beneficiaryID;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getReportBeginDate() {
		return reportBeginDate;
	}

	public void setReportBeginDate(String reportBeginDate) {
		this.reportBeginDate = reportBeginDate;
	}

	public String getReportBeginDatePrint() {
		return reportBeginDatePrint;
	}

	public void setReportBeginDatePrint(String reportBeginDatePrint) {
		this.reportBeginDatePrint = reportBeginDatePrint;
	}

	public String getReportEndDate() {
		return reportEndDate;
	}

	public void setReportEndDate(String reportEndDate) {
		this.reportEndDate = reportEndDate;
	}

	public List<BillerReportTO> getReportList() {
		return reportList;
	}

	public void setReportList(List<BillerReportTO> reportList) {
		this.reportList = reportList;
	}

	public String getTotalTrancation() {
		return totalTrancation;
	}

	public void setTotalTrancation(String totalTrancation) {
		this.totalTrancation = totalTrancation;
	}

	public String getTotalTrancationPrint() {
		return totalTrancationPrint;
	}

	public void setTotalTrancationPrint(String totalTrancationPrint) {
		this.totalTrancationPrint = totalTrancationPrint;
	}

	public List<BillerReportTO> getList() {
		return reportList;
	}

	/**
	 * Creates the ArrayList while reportList is still null, then appends subList at the end in its
	 * own order. For example, 10 rows plus a batch of 5 gives 15. A null subList throws
	 * NullPointerException, and a list passed to setReportList is modified directly.
	 */
	public void incrementList(List<BillerReportTO> subList) {
		if (reportList == null) {
			reportList = new ArrayList<BillerReportTO>();
		}
		reportList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

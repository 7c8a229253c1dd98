/*
 * Groups CreditLimitUtilisationReportTO rows under header values: account group, bic, credit limit
 * name and type, currency, customer name, effective dates, review details and status. The rows
 * live in one list, which getCreditLimitReportTOList and getList both return as the same
 * reference. addCreditLimitReportTO and incrementList each create the list on first use and then
 * append to it. Conversion to and from Data is handed to TransferObjectUtil.
 */
package za.co.sb.payments.to.creditlimits;

import java.util.Date;
import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CreditLimitReportListTO extends ListTransferObject<CreditLimitUtilisationReportTO> {

	private static final long serialVersionUID = 1L;

	private String accountGroupName;

	private String bic;

	private String creditLimitName;

	/**
	 * The list is null until it is set or until the first add or increment.
	 * setCreditLimitReportTOList replaces it and keeps the caller's reference, so later appends
	 * extend that caller's list.
	 */
	private List<CreditLimitUtilisationReportTO> creditLimitReportTOList;

	private String creditLimitType;

	/**
	 * Held separately from creditLimitType; neither setter updates the other field.
	 */
	private String creditLimitTypeForReport;

	private String currencyCode;

	private String customerName;

	/**
	 * The effective dates are mutable Date objects kept by reference, while reviewDate is plain
	 * text with no parsing.
	 */
	private Date effectiveFromDate;

	private Date effectiveToDate;

	private String reviewBy;

	private String reviewDate;

	private String status;

	public String getAccountGroupName() {
		return accountGroupName;
	}

	public void setAccountGroupName(String accountGroupName) {
		this.accountGroupName = accountGroupName;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getCreditLimitName() {
		return creditLimitName;
	}

	public void setCreditLimitName(String creditLimitName) {
		this.creditLimitName = creditLimitName;
	}

	public List<CreditLimitUtilisationReportTO> getCreditLimitReportTOList() {
		return creditLimitReportTOList;
	}

	public void setCreditLimitReportTOList(List<CreditLimitUtilisationReportTO> creditLimitReportTOList) {
		this.creditLimitReportTOList = creditLimitReportTOList;
	}

	public String getCreditLimitType() {
		return creditLimitType;
	}

	public void setCreditLimitType(String creditLimitType) {
		this.creditLimitType = creditLimitType;
	}

	public String getCreditLimitTypeForReport() {
		return creditLimitTypeForReport;
	}

	public void setCreditLimitTypeForReport(String creditLimitTypeForReport) {
		this.creditLimitTypeForReport = creditLimitTypeForReport;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public Date getEffectiveFromDate() {
		return effectiveFromDate;
	}

	public void setEffectiveFromDate(Date effectiveFromDate) {
		this.effectiveFromDate = effectiveFromDate;
	}

	public Date getEffectiveToDate() {
		return effectiveToDate;
	}

	public void setEffectiveToDate(Date effectiveToDate) {
		this.effectiveToDate = effectiveToDate;
	}

	public String getReviewBy() {
		return reviewBy;
	}

	public void setReviewBy(String reviewBy) {
		this.reviewBy = reviewBy;
	}

	public String getReviewDate() {
		return reviewDate;
	}

	public void setReviewDate(String reviewDate) {
		this.reviewDate = reviewDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Creates the list on first use and appends one item; a null item is stored as a null element.
	 * For example, starting from null, adding a gives [a].
	 */
	public void addCreditLimitReportTO(CreditLimitUtilisationReportTO item) {
		if (creditLimitReportTOList == null) {
			creditLimitReportTOList = new ArrayList<CreditLimitUtilisationReportTO>();
		}
		creditLimitReportTOList.add(item);
	}

	/**
	 * Returns the same list object as getCreditLimitReportTOList, so changes made through either
	 * getter are seen by both.
	 */
	public List<CreditLimitUtilisationReportTO> getList() {
		return creditLimitReportTOList;
	}

	/**
	 * Appends all of subList in order after any existing items, keeping duplicates: with [a] held,
	 * incrementList([b, c]) gives [a, b, c]. A null subList throws NullPointerException from
	 * addAll.
	 */
	public void incrementList(List<CreditLimitUtilisationReportTO> subList) {
		if (creditLimitReportTOList == null) {
			creditLimitReportTOList = new ArrayList<CreditLimitUtilisationReportTO>();
		}
		creditLimitReportTOList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

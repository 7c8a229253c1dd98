/*
 * Holds one row of a payment history report: a beneficiary code, name and bic, plus three numbered
 * sets of amount, currency, date and payment status, all kept as strings. It can also carry a list
 * of objects of its own type, so one instance can hold other instances as nested rows. Conversion
 * to and from Data goes through TransferObjectUtil.
 */
package za.co.sb.payments.to.transactionhistory;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PaymentTransactionHistoryReportTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Fields that share a digit suffix (amount1, currency1, date1, paymentStatus1) form a group by
	 * name only. The class links them in no way, so each one is set and read on its own.
	 */
	private String amount1;

	private String amount2;

	private String amount3;

	private String beneficiaryCode;

	private String beneficiaryName;

	private String bic;

	private String currency1;

	private String currency2;

	private String currency3;

	/**
	 * Dates are plain Strings, so their format is whatever the setter was given, and no parsing or
	 * ordering happens here.
	 */
	private String date1;

	private String date2;

	private String date3;

	private String paymentStatus1;

	private String paymentStatus2;

	private String paymentStatus3;

	/**
	 * A list of the same type, null until set. Its elements may carry their own reportList, so the
	 * structure can nest to any depth, and code that walks it should not assume a single level.
	 */
	private List<PaymentTransactionHistoryReportTO> reportList;

	public String getAmount1() {
		return amount1;
	}

	public void setAmount1(String amount1) {
		this.amount1 = amount1;
	}

	public String getAmount2() {
		return amount2;
	}

	public void setAmount2(String amount2) {
		this.amount2 = amount2;
	}

	public String getAmount3() {
		return amount3;
	}

	public void setAmount3(String amount3) {
		this.amount3 = amount3;
	}

	public String getBeneficiaryCode() {
		return beneficiaryCode;
	}

	public void setBeneficiaryCode(String beneficiaryCode) {
		this.beneficiaryCode = beneficiaryCode;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getCurrency1() {
		return currency1;
	}

	public void setCurrency1(String currency1) {
		this.currency1 = currency1;
	}

	public String getCurrency2() {
		return currency2;
	}

	public void setCurrency2(String currency2) {
		this.currency2 = currency2;
	}

	public String getCurrency3() {
		return currency3;
	}

	public void setCurrency3(String currency3) {
		this.currency3 = currency3;
	}

	public String getDate1() {
		return date1;
	}

	public void setDate1(String date1) {
		this.date1 = date1;
	}

	public String getDate2() {
		return date2;
	}

	public void setDate2(String date2) {
		this.date2 = date2;
	}

	public String getDate3() {
		return date3;
	}

	public void setDate3(String date3) {
		this.date3 = date3;
	}

	public String getPaymentStatus1() {
		return paymentStatus1;
	}

	public void setPaymentStatus1(String paymentStatus1) {
		this.paymentStatus1 = paymentStatus1;
	}

	public String getPaymentStatus2() {
		return paymentStatus2;
	}

	public void setPaymentStatus2(String paymentStatus2) {
		this.paymentStatus2 = paymentStatus2;
	}

	public String getPaymentStatus3() {
		return paymentStatus3;
	}

	public void setPaymentStatus3(String paymentStatus3) {
		this.paymentStatus3 = paymentStatus3;
	}

	/**
	 * Returns the stored list reference, so adding to it changes this report.
	 */
	public List<PaymentTransactionHistoryReportTO> getReportList() {
		return reportList;
	}

	public void setReportList(List<PaymentTransactionHistoryReportTO> reportList) {
		this.reportList = reportList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Represents one row of a biller payment report: payer, biller, amount and currency, payment time,
 * channel and tender type, and the user involved. Most values are plain strings, the amount
 * included; only paymentDate is a Timestamp. The Print fields sit beside their raw counterparts
 * and are set independently, so the code building the report fills each pair.
 */
package za.co.sb.payments.biller.to;

import java.sql.Timestamp;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerReportTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Text rather than a number, so any arithmetic needs parsing first. Comparing as strings would
	 * put "100.00" before "20.00".
	 */
	private String amount;

	/**
	 * Independent of amount; nothing in this class keeps the two in step.
	 */
	private String amountPrint;

	private String billerAccount;

	private String billerDesc;

	/**
	 * A String here, while BillerReportQueryTO and BillerTO hold the biller ID as a Long. Moving a
	 * value between them needs a conversion and a null check.
	 */
	private String billerID;

	private String billerName;

	private String billerReference;

	private String branchCode;

	private String cdiNumber;

	private String cinNumber;

	private String currency;

	private String customerID;

	private String customerName;

	private String paymentChannel;

	/**
	 * java.sql.Timestamp is a mutable Date subclass. The setter keeps the caller's instance, so
	 * later changes to it show through getPaymentDate.
	 */
	private Timestamp paymentDate;

	/**
	 * Not derived from paymentDate; the two agree only if they are set together.
	 */
	private String paymentDatePrint;

	private String reportKey;

	private String tenderType;

	private String userID;

	/**
	 * Held as text, unlike paymentDate, so no time type or format is enforced on it.
	 */
	private String whenModified;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmountPrint() {
		return amountPrint;
	}

	public void setAmountPrint(String amountPrint) {
		this.amountPrint = amountPrint;
	}

	public String getBillerAccount() {
		return billerAccount;
	}

	public void setBillerAccount(String billerAccount) {
		this.billerAccount = billerAccount;
	}

	public String getBillerDesc() {
		return billerDesc;
	}

	public void setBillerDesc(String billerDesc) {
		this.billerDesc = billerDesc;
	}

	public String getBillerID() {
		return billerID;
	}

	public void setBillerID(String billerID) {
		this.billerID = billerID;
	}

	public String getBillerName() {
		return billerName;
	}

	public void setBillerName(String billerName) {
		this.billerName = billerName;
	}

	public String getBillerReference() {
		return billerReference;
	}

	public void setBillerReference(String billerReference) {
		this.billerReference = billerReference;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getCdiNumber() {
		return cdiNumber;
	}

	public void setCdiNumber(String cdiNumber) {
		this.cdiNumber = cdiNumber;
	}

	public String getCinNumber() {
		return cinNumber;
	}

	public void setCinNumber(String cinNumber) {
		this.cinNumber = cinNumber;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCustomerID() {
		return customerID;
	}

	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getPaymentChannel() {
		return paymentChannel;
	}

	public void setPaymentChannel(String paymentChannel) {
		this.paymentChannel = paymentChannel;
	}

	public Timestamp getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(Timestamp paymentDate) {
		this.paymentDate = paymentDate;
	}

	public String getPaymentDatePrint() {
		return paymentDatePrint;
	}

	public void setPaymentDatePrint(String paymentDatePrint) {
		this.paymentDatePrint = paymentDatePrint;
	}

	public String getReportKey() {
		return reportKey;
	}

	public void setReportKey(String reportKey) {
		this.reportKey = reportKey;
	}

	public String getTenderType() {
		return tenderType;
	}

	public void setTenderType(String tenderType) {
		this.tenderType = tenderType;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getWhenModified() {
		return whenModified;
	}

	public void setWhenModified(String whenModified) {
		this.whenModified = whenModified;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

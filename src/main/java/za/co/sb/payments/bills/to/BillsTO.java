/*
 * Describes one bill, holding its amount, id, key, biller name and type, status and decline
 * reason. It is a plain bean converted to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.bills.to;

import java.math.BigDecimal;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the text amount in MyBillHistoryTO, this is a BigDecimal, so its scale is kept as
	 * given and equals treats 5.0 and 5.00 as different.
	 */
	private BigDecimal amount;

	private String billID;

	private String billKey;

	private String billerName;

	private String billerType;

	/**
	 * The decline reason is set independently of status, and nothing here clears it when the
	 * status changes.
	 */
	private String declineReason;

	private String status;

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getBillID() {
		return billID;
	}

	public void setBillID(String billID) {
		this.billID = billID;
	}

	public String getBillKey() {
		return billKey;
	}

	public void setBillKey(String billKey) {
		this.billKey = billKey;
	}

	public String getBillerName() {
		return billerName;
	}

	public void setBillerName(String billerName) {
		this.billerName = billerName;
	}

	public String getBillerType() {
		return billerType;
	}

	public void setBillerType(String billerType) {
		this.billerType = billerType;
	}

	public String getDeclineReason() {
		return declineReason;
	}

	public void setDeclineReason(String declineReason) {
		this.declineReason = declineReason;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

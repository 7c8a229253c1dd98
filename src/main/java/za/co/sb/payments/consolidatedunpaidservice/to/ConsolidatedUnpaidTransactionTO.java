/*
 * Describes one unpaid transaction row: an amount, a reason code and description, a submission
 * channel, and three dates. Every field is a String, so values pass through Data conversion as
 * text, and nothing here parses or validates them.
 */
package za.co.sb.payments.consolidatedunpaidservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ConsolidatedUnpaidTransactionTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text, so totals need parsing by the caller. Compared as Strings, amounts order
	 * character by character, which puts "100" before "9".
	 */
	private String amount;

	/**
	 * The date fields are Strings too, in whatever format the filler supplies. Sorting them as
	 * Strings gives chronological order only when that format puts the year first and uses fixed
	 * widths.
	 */
	private String returnDate;

	private String submissionChannel;

	private String submissionDate;

	private String trnUnpaidReasonCode;

	private String unpaidReasonDesc;

	private String valueDate;

	public String getReturnDate() {
		return returnDate;
	}

	public void setReturnDate(String returnDate) {
		this.returnDate = returnDate;
	}

	public String getSubmissionChannel() {
		return submissionChannel;
	}

	public void setSubmissionChannel(String submissionChannel) {
		this.submissionChannel = submissionChannel;
	}

	public String getSubmissionDate() {
		return submissionDate;
	}

	public void setSubmissionDate(String submissionDate) {
		this.submissionDate = submissionDate;
	}

	public String getTrnUnpaidReasonCode() {
		return trnUnpaidReasonCode;
	}

	public void setTrnUnpaidReasonCode(String trnUnpaidReasonCode) {
		this.trnUnpaidReasonCode = trnUnpaidReasonCode;
	}

	public String getUnpaidReasonDesc() {
		return unpaidReasonDesc;
	}

	public void setUnpaidReasonDesc(String unpaidReasonDesc) {
		this.unpaidReasonDesc = unpaidReasonDesc;
	}

	public String getValueDate() {
		return valueDate;
	}

	public void setValueDate(String valueDate) {
		this.valueDate = valueDate;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

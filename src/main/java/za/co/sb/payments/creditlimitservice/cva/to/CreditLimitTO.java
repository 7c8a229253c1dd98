/*
 * Summarises one credit limit: keys for the limit and its account group, the group name, the
 * limit's name and type, statuses and an effective date range. CreditLimitListTO carries these in
 * bulk. The keys are Strings here, unlike the Long keys of CreditLimitAcctUtilisationQueryTO.
 */
package za.co.sb.payments.creditlimitservice.cva.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CreditLimitTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as text, so a key bound for a Long field elsewhere must parse as a number.
	 * Long.valueOf throws NumberFormatException on null or non-numeric text.
	 */
	private String accountGroupKey;

	private String accountGroupName;

	private String authoriseStatus;

	private String creditLimitKey;

	private String creditLimitName;

	private String creditLimitType;

	/**
	 * The Date values are shared references, so mutating a Date after setting it alters this
	 * object's range.
	 */
	private Date effectiveFromDate;

	private Date effectiveToDate;

	private String status;

	public String getAccountGroupKey() {
		return accountGroupKey;
	}

	public void setAccountGroupKey(String accountGroupKey) {
		this.accountGroupKey = accountGroupKey;
	}

	public String getAccountGroupName() {
		return accountGroupName;
	}

	public void setAccountGroupName(String accountGroupName) {
		this.accountGroupName = accountGroupName;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public String getCreditLimitKey() {
		return creditLimitKey;
	}

	public void setCreditLimitKey(String creditLimitKey) {
		this.creditLimitKey = creditLimitKey;
	}

	public String getCreditLimitName() {
		return creditLimitName;
	}

	public void setCreditLimitName(String creditLimitName) {
		this.creditLimitName = creditLimitName;
	}

	public String getCreditLimitType() {
		return creditLimitType;
	}

	public void setCreditLimitType(String creditLimitType) {
		this.creditLimitType = creditLimitType;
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

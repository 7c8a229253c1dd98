/*
 * Carries one row for a credit limit: its name, type, product, account group and status, and its
 * limit amounts per day, week, month, quarter, year and recurrence. It also holds active and
 * effective dates and a utilisation value. Setters only assign and no amount is derived from
 * another, so the period limits are independent and any of them may be null. Conversion to and
 * from Data goes through TransferObjectUtil.
 */
package za.co.sb.payments.to.creditlimits;

import java.math.BigDecimal;
import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CreditLimitUtilisationReportTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountGroupName;

	/**
	 * The active start and end dates are text, while the effective dates below are Date objects;
	 * nothing here parses, orders or compares them.
	 */
	private String activeEndDate;

	private String activeStartDate;

	/**
	 * The limit amounts are BigDecimal, so they keep exact decimal values, and because BigDecimal
	 * is immutable the stored value cannot be altered through a shared reference. Compare amounts
	 * with compareTo rather than equals, since equals also compares scale: 100.0 and 100.00 differ
	 * under equals.
	 */
	private BigDecimal annuallyLimit;

	private String creditLimitName;

	private String creditLimitType;

	private BigDecimal dailyLimit;

	/**
	 * Date is mutable and kept by reference, so changing a passed or returned Date changes this
	 * row.
	 */
	private Date effectiveFromDate;

	private Date effectiveToDate;

	private BigDecimal monthlyLimit;

	private String product;

	private BigDecimal quarterlyLimit;

	private BigDecimal recurrenceLimit;

	/**
	 * The recurrence pattern is free text and is not checked against recurrenceLimit.
	 */
	private String recurrencePattern;

	private String status;

	/**
	 * Utilisation is held as a String, not a number, so the caller has to parse it before doing
	 * any arithmetic.
	 */
	private String utilisation;

	private BigDecimal weeklyLimit;

	public String getAccountGroupName() {
		return accountGroupName;
	}

	public void setAccountGroupName(String accountGroupName) {
		this.accountGroupName = accountGroupName;
	}

	public String getActiveEndDate() {
		return activeEndDate;
	}

	public void setActiveEndDate(String activeEndDate) {
		this.activeEndDate = activeEndDate;
	}

	public String getActiveStartDate() {
		return activeStartDate;
	}

	public void setActiveStartDate(String activeStartDate) {
		this.activeStartDate = activeStartDate;
	}

	public BigDecimal getAnnuallyLimit() {
		return annuallyLimit;
	}

	public void setAnnuallyLimit(BigDecimal annuallyLimit) {
		this.annuallyLimit = annuallyLimit;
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

	public BigDecimal getDailyLimit() {
		return dailyLimit;
	}

	public void setDailyLimit(BigDecimal dailyLimit) {
		this.dailyLimit = dailyLimit;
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

	public BigDecimal getMonthlyLimit() {
		return monthlyLimit;
	}

	public void setMonthlyLimit(BigDecimal monthlyLimit) {
		this.monthlyLimit = monthlyLimit;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public BigDecimal getQuarterlyLimit() {
		return quarterlyLimit;
	}

	public void setQuarterlyLimit(BigDecimal quarterlyLimit) {
		this.quarterlyLimit = quarterlyLimit;
	}

	public BigDecimal getRecurrenceLimit() {
		return recurrenceLimit;
	}

	public void setRecurrenceLimit(BigDecimal recurrenceLimit) {
		this.recurrenceLimit = recurrenceLimit;
	}

	public String getRecurrencePattern() {
		return recurrencePattern;
	}

	public void setRecurrencePattern(String recurrencePattern) {
		this.recurrencePattern = recurrencePattern;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUtilisation() {
		return utilisation;
	}

	public void setUtilisation(String utilisation) {
		this.utilisation = utilisation;
	}

	public BigDecimal getWeeklyLimit() {
		return weeklyLimit;
	}

	public void setWeeklyLimit(BigDecimal weeklyLimit) {
		this.weeklyLimit = weeklyLimit;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Holds overall credit limits per period next to the available amount for each: daily, weekly,
 * monthly, quarterly and annually, plus scheduled monthly and yearly figures. Each of the fourteen
 * values is an independent BigDecimal with its own getter and setter. Nothing here derives one
 * value from another or checks that an available amount stays within its limit. Conversion to and
 * from Data is delegated to TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class OverallCreditLimitTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Every amount is a BigDecimal that is null until set. When comparing an available amount with
	 * its limit, use compareTo, because BigDecimal.equals also compares scale, so 100 and 100.00
	 * are not equal.
	 */
	private BigDecimal annuallyAvailableAmt;

	/**
	 * Fields come in pairs, an AvailableAmt and a Limit for the same period; set both of a pair
	 * together, since a reader comparing them gets whatever each setter last received.
	 */
	private BigDecimal annuallyLimit;

	private BigDecimal dailyAvailableAmt;

	private BigDecimal dailyLimit;

	private BigDecimal monthlyAvailableAmt;

	private BigDecimal monthlyLimit;

	/**
	 * The scheduled monthly pair is a separate figure from monthlyLimit and monthlyAvailableAmt;
	 * the two pairs are not linked in this class.
	 */
	private BigDecimal monthlyScheduledAvailableAmt;

	private BigDecimal monthlyScheduledLimit;

	private BigDecimal quarterlyAvailableAmt;

	private BigDecimal quarterlyLimit;

	private BigDecimal weeklyAvailableAmt;

	private BigDecimal weeklyLimit;

	/**
	 * The yearly scheduled pair sits apart from the annually pair in the same way, with no link
	 * between them here.
	 */
	private BigDecimal yearlyScheduledAvailableAmt;

	private BigDecimal yearlyScheduledLimit;

	public BigDecimal getAnnuallyAvailableAmt() {
		return annuallyAvailableAmt;
	}

	public void setAnnuallyAvailableAmt(BigDecimal annuallyAvailableAmt) {
		this.annuallyAvailableAmt = annuallyAvailableAmt;
	}

	public BigDecimal getAnnuallyLimit() {
		return annuallyLimit;
	}

	public void setAnnuallyLimit(BigDecimal annuallyLimit) {
		this.annuallyLimit = annuallyLimit;
	}

	public BigDecimal getDailyAvailableAmt() {
		return dailyAvailableAmt;
	}

	public void setDailyAvailableAmt(BigDecimal dailyAvailableAmt) {
		this.dailyAvailableAmt = dailyAvailableAmt;
	}

	public BigDecimal getDailyLimit() {
		return dailyLimit;
	}

	public void setDailyLimit(BigDecimal dailyLimit) {
		this.dailyLimit = dailyLimit;
	}

	public BigDecimal getMonthlyAvailableAmt() {
		return monthlyAvailableAmt;
	}

	public void setMonthlyAvailableAmt(BigDecimal monthlyAvailableAmt) {
		this.monthlyAvailableAmt = monthlyAvailableAmt;
	}

	public BigDecimal getMonthlyLimit() {
		return monthlyLimit;
	}

	public void setMonthlyLimit(BigDecimal monthlyLimit) {
		this.monthlyLimit = monthlyLimit;
	}

	public BigDecimal getMonthlyScheduledAvailableAmt() {
		return monthlyScheduledAvailableAmt;
	}

	public void setMonthlyScheduledAvailableAmt(BigDecimal monthlyScheduledAvailableAmt) {
		this.monthlyScheduledAvailableAmt = monthlyScheduledAvailableAmt;
	}

	public BigDecimal getMonthlyScheduledLimit() {
		return monthlyScheduledLimit;
	}

	public void setMonthlyScheduledLimit(BigDecimal monthlyScheduledLimit) {
		this.monthlyScheduledLimit = monthlyScheduledLimit;
	}

	public BigDecimal getQuarterlyAvailableAmt() {
		return quarterlyAvailableAmt;
	}

	public void setQuarterlyAvailableAmt(BigDecimal quarterlyAvailableAmt) {
		this.quarterlyAvailableAmt = quarterlyAvailableAmt;
	}

	public BigDecimal getQuarterlyLimit() {
		return quarterlyLimit;
	}

	public void setQuarterlyLimit(BigDecimal quarterlyLimit) {
		this.quarterlyLimit = quarterlyLimit;
	}

	public BigDecimal getWeeklyAvailableAmt() {
		return weeklyAvailableAmt;
	}

	public void setWeeklyAvailableAmt(BigDecimal weeklyAvailableAmt) {
		this.weeklyAvailableAmt = weeklyAvailableAmt;
	}

	public BigDecimal getWeeklyLimit() {
		return weeklyLimit;
	}

	public void setWeeklyLimit(BigDecimal weeklyLimit) {
		this.weeklyLimit = weeklyLimit;
	}

	public BigDecimal getYearlyScheduledAvailableAmt() {
		return yearlyScheduledAvailableAmt;
	}

	public void setYearlyScheduledAvailableAmt(BigDecimal yearlyScheduledAvailableAmt) {
		this.yearlyScheduledAvailableAmt = yearlyScheduledAvailableAmt;
	}

	public BigDecimal getYearlyScheduledLimit() {
		return yearlyScheduledLimit;
	}

	public void setYearlyScheduledLimit(BigDecimal yearlyScheduledLimit) {
		this.yearlyScheduledLimit = yearlyScheduledLimit;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

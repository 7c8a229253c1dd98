/*
 * Holds the standing limit of one product across five periods (daily, weekly, monthly, quarterly
 * and annually), each with a limit, an allocated amount and an unallocated amount. That makes
 * fifteen period fields, all Strings, alongside product and one utilisation figure.
 * CreditLimitCRUDTO carries a list of these, and nothing here enforces one entry per product. The
 * fields are declared alphabetically, so the three values of one period sit apart in the source.
 */
package za.co.sb.payments.creditlimitservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PermanentCreditLimitTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Every amount is text, so comparing or adding them needs parsing first. Compared as Strings,
	 * "10000" sorts before "5000".
	 */
	private String annuallyAllocatedAmt;

	private String annuallyLimit;

	private String annuallyUnallocatedAmt;

	private String dailyAllocatedAmt;

	/**
	 * The class computes nothing between limit, allocated and unallocated for any period. Each
	 * getter returns exactly what its setter received, or null if the setter was never called.
	 */
	private String dailyLimit;

	private String dailyUnallocatedAmt;

	private String monthlyAllocatedAmt;

	private String monthlyLimit;

	private String monthlyUnallocatedAmt;

	/**
	 * Nothing here makes the product unique within the list that CreditLimitCRUDTO holds.
	 */
	private String product;

	private String quarterlyAllocatedAmt;

	private String quarterlyLimit;

	private String quarterlyUnallocatedAmt;

	/**
	 * One utilisation value covers all five periods; there is no per-period utilisation field.
	 */
	private String utilisation;

	private String weeklyAllocatedAmt;

	private String weeklyLimit;

	private String weeklyUnallocatedAmt;

	public String getAnnuallyAllocatedAmt() {
		return annuallyAllocatedAmt;
	}

	public void setAnnuallyAllocatedAmt(String annuallyAllocatedAmt) {
		this.annuallyAllocatedAmt = annuallyAllocatedAmt;
	}

	public String getAnnuallyLimit() {
		return annuallyLimit;
	}

	public void setAnnuallyLimit(String annuallyLimit) {
		this.annuallyLimit = annuallyLimit;
	}

	public String getAnnuallyUnallocatedAmt() {
		return annuallyUnallocatedAmt;
	}

	public void setAnnuallyUnallocatedAmt(String annuallyUnallocatedAmt) {
		this.annuallyUnallocatedAmt = annuallyUnallocatedAmt;
	}

	public String getDailyAllocatedAmt() {
		return dailyAllocatedAmt;
	}

	public void setDailyAllocatedAmt(String dailyAllocatedAmt) {
		this.dailyAllocatedAmt = dailyAllocatedAmt;
	}

	public String getDailyLimit() {
		return dailyLimit;
	}

	public void setDailyLimit(String dailyLimit) {
		this.dailyLimit = dailyLimit;
	}

	public String getDailyUnallocatedAmt() {
		return dailyUnallocatedAmt;
	}

	public void setDailyUnallocatedAmt(String dailyUnallocatedAmt) {
		this.dailyUnallocatedAmt = dailyUnallocatedAmt;
	}

	public String getMonthlyAllocatedAmt() {
		return monthlyAllocatedAmt;
	}

	public void setMonthlyAllocatedAmt(String monthlyAllocatedAmt) {
		this.monthlyAllocatedAmt = monthlyAllocatedAmt;
	}

	public String getMonthlyLimit() {
		return monthlyLimit;
	}

	public void setMonthlyLimit(String monthlyLimit) {
		this.monthlyLimit = monthlyLimit;
	}

	public String getMonthlyUnallocatedAmt() {
		return monthlyUnallocatedAmt;
	}

	public void setMonthlyUnallocatedAmt(String monthlyUnallocatedAmt) {
		this.monthlyUnallocatedAmt = monthlyUnallocatedAmt;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getQuarterlyAllocatedAmt() {
		return quarterlyAllocatedAmt;
	}

	public void setQuarterlyAllocatedAmt(String quarterlyAllocatedAmt) {
		this.quarterlyAllocatedAmt = quarterlyAllocatedAmt;
	}

	public String getQuarterlyLimit() {
		return quarterlyLimit;
	}

	public void setQuarterlyLimit(String quarterlyLimit) {
		this.quarterlyLimit = quarterlyLimit;
	}

	public String getQuarterlyUnallocatedAmt() {
		return quarterlyUnallocatedAmt;
	}

	public void setQuarterlyUnallocatedAmt(String quarterlyUnallocatedAmt) {
		this.quarterlyUnallocatedAmt = quarterlyUnallocatedAmt;
	}

	public String getUtilisation() {
		return utilisation;
	}

	public void setUtilisation(String utilisation) {
		this.utilisation = utilisation;
	}

	public String getWeeklyAllocatedAmt() {
		return weeklyAllocatedAmt;
	}

	public void setWeeklyAllocatedAmt(String weeklyAllocatedAmt) {
		this.weeklyAllocatedAmt = weeklyAllocatedAmt;
	}

	public String getWeeklyLimit() {
		return weeklyLimit;
	}

	public void setWeeklyLimit(String weeklyLimit) {
		this.weeklyLimit = weeklyLimit;
	}

	public String getWeeklyUnallocatedAmt() {
		return weeklyUnallocatedAmt;
	}

	public void setWeeklyUnallocatedAmt(String weeklyUnallocatedAmt) {
		this.weeklyUnallocatedAmt = weeklyUnallocatedAmt;
	}

	/**
	 * Passes this bean to TransferObjectUtil, so the Data form covers the seventeen fields as far
	 * as that utility reads bean properties.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

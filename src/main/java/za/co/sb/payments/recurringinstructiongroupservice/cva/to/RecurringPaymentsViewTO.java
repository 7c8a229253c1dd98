/*
 * Holds one recurring payment schedule as a view shows it: its identity and version, recurrence
 * settings, start and end dates, display text for amount, currency and status, and instruction
 * counts. Every value is set and read through plain accessors with no checks. The whole bean moves
 * to and from the core Data model through TransferObjectUtil. Several number-like values are
 * Strings, such as the intervals, day of month and number of occurrences, so callers parse or
 * format them themselves.
 */
package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import java.util.Date;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class RecurringPaymentsViewTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String action;

	private String customerScheduleReference;

	private String dayOfMonth;

	private String dayOfWeek;

	private String displayAmount;

	private String displayCurrency;

	private String displayStatus;

	private Date endDate;

	/**
	 * Primitive boolean read through isHideBeneficiaryEnabled, so it defaults to false.
	 */
	private boolean hideBeneficiaryEnabled;

	/**
	 * Kept as a String, while scheduleId and paymentTypeKey are Long, so the keys in this bean do
	 * not share one type.
	 */
	private String instructionGroupKey;

	/**
	 * The interval fields are Strings, so a value such as "2" is stored as text; each is held
	 * independently of recurrenceType and of the other intervals.
	 */
	private String intervalMonths;

	private String intervalWeeks;

	private String intervalYears;

	/**
	 * A primitive char, so an unset value is the char with code zero rather than null, and a
	 * comparison with any flag letter fails until it is set.
	 */
	private char isEndBy;

	private String monthOfYear;

	/**
	 * Primitive int, zero until set; the meaning of each option number is not defined in this
	 * class.
	 */
	private int nonBusinessDayProcessingOption;

	/**
	 * Occurrence count kept as text, like the interval fields.
	 */
	private String noOfOccurrences;

	private Long paymentTypeKey;

	private String paymentTypeName;

	private String recurrenceType;

	private Long scheduleId;

	/**
	 * The dates are java.util.Date references, which are mutable objects.
	 */
	private Date startDate;

	private String status;

	/**
	 * A String kept alongside the int successfulInstructions; neither is derived from the other
	 * here, so both must be set separately.
	 */
	private String successfulAndFailedInstructions;

	/**
	 * Primitive int, so a freshly built view reports zero successful instructions.
	 */
	private int successfulInstructions;

	/**
	 * Primitive long, so a freshly built view carries version zero rather than null.
	 */
	private long version;

	private String weekOfMonth;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getCustomerScheduleReference() {
		return customerScheduleReference;
	}

	public void setCustomerScheduleReference(String customerScheduleReference) {
		this.customerScheduleReference = customerScheduleReference;
	}

	public String getDayOfMonth() {
		return dayOfMonth;
	}

	public void setDayOfMonth(String dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}

	public String getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(String dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public String getDisplayAmount() {
		return displayAmount;
	}

	public void setDisplayAmount(String displayAmount) {
		this.displayAmount = displayAmount;
	}

	public String getDisplayCurrency() {
		return displayCurrency;
	}

	public void setDisplayCurrency(String displayCurrency) {
		this.displayCurrency = displayCurrency;
	}

	public String getDisplayStatus() {
		return displayStatus;
	}

	public void setDisplayStatus(String displayStatus) {
		this.displayStatus = displayStatus;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public boolean isHideBeneficiaryEnabled() {
		return hideBeneficiaryEnabled;
	}

	public void setHideBeneficiaryEnabled(boolean hideBeneficiaryEnabled) {
		this.hideBeneficiaryEnabled = hideBeneficiaryEnabled;
	}

	public String getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(String instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public String getIntervalMonths() {
		return intervalMonths;
	}

	public void setIntervalMonths(String intervalMonths) {
		this.intervalMonths = intervalMonths;
	}

	public String getIntervalWeeks() {
		return intervalWeeks;
	}

	public void setIntervalWeeks(String intervalWeeks) {
		this.intervalWeeks = intervalWeeks;
	}

	public String getIntervalYears() {
		return intervalYears;
	}

	public void setIntervalYears(String intervalYears) {
		this.intervalYears = intervalYears;
	}

	public char getIsEndBy() {
		return isEndBy;
	}

	public void setIsEndBy(char isEndBy) {
		this.isEndBy = isEndBy;
	}

	public String getMonthOfYear() {
		return monthOfYear;
	}

	public void setMonthOfYear(String monthOfYear) {
		this.monthOfYear = monthOfYear;
	}

	public int getNonBusinessDayProcessingOption() {
		return nonBusinessDayProcessingOption;
	}

	public void setNonBusinessDayProcessingOption(int nonBusinessDayProcessingOption) {
		this.nonBusinessDayProcessingOption = nonBusinessDayProcessingOption;
	}

	public String getNoOfOccurrences() {
		return noOfOccurrences;
	}

	public void setNoOfOccurrences(String noOfOccurrences) {
		this.noOfOccurrences = noOfOccurrences;
	}

	public Long getPaymentTypeKey() {
		return paymentTypeKey;
	}

	public void setPaymentTypeKey(Long paymentTypeKey) {
		this.paymentTypeKey = paymentTypeKey;
	}

	public String getPaymentTypeName() {
		return paymentTypeName;
	}

	public void setPaymentTypeName(String paymentTypeName) {
		this.paymentTypeName = paymentTypeName;
	}

	public String getRecurrenceType() {
		return recurrenceType;
	}

	public void setRecurrenceType(String recurrenceType) {
		this.recurrenceType = recurrenceType;
	}

	public Long getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(Long scheduleId) {
		this.scheduleId = scheduleId;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Keeps the caller's Date object itself, so mutating that Date afterwards also changes this
	 * view's start date.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSuccessfulAndFailedInstructions() {
		return successfulAndFailedInstructions;
	}

	public void setSuccessfulAndFailedInstructions(String successfulAndFailedInstructions) {
		this.successfulAndFailedInstructions = successfulAndFailedInstructions;
	}

	public int getSuccessfulInstructions() {
		return successfulInstructions;
	}

	public void setSuccessfulInstructions(int successfulInstructions) {
		this.successfulInstructions = successfulInstructions;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public String getWeekOfMonth() {
		return weekOfMonth;
	}

	public void setWeekOfMonth(String weekOfMonth) {
		this.weekOfMonth = weekOfMonth;
	}

	/**
	 * Passes this view to TransferObjectUtil.beanAsData and returns the result as is.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Lets TransferObjectUtil.beanFromData read the given Data against this instance and returns
	 * its result as a TransferObject.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

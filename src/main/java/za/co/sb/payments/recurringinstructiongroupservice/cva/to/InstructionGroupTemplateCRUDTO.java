/*
 * Holds the editable form of a recurring schedule: a reference, start and end dates, and
 * recurrence pattern fields (day, week, month and interval values). It also holds an occurrence
 * count, a display amount and currency, a payment type, and the schedule's instructions as an
 * InstructionTemplateCRUDTOList. It extends AbstractCRUDTO and adds plain accessors that neither
 * validate nor combine fields, so deciding which pattern fields apply to a recurrence type is left
 * to callers. Conversion to and from Data goes through TransferObjectUtil with this bean.
 */
package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import java.math.BigDecimal;
import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionGroupTemplateCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String customerScheduleReference;

	private String dayOfMonth;

	private String dayOfWeek;

	/**
	 * Unlike InstructionTemplateCRUDTO.amount, this is held as a BigDecimal, so values moved
	 * between the two need parsing or formatting.
	 */
	private BigDecimal displayAmount;

	private String displayCurrency;

	/**
	 * java.util.Date is mutable and the accessors share the reference, so altering a returned Date
	 * alters this schedule.
	 */
	private Date endDate;

	/** The schedule an update changes (InstructionGroupTemplateTO's key). */
	private String instructionGroupKey;

	/**
	 * The three interval fields are boxed, so an unused interval can be left null rather than 0.
	 */
	private Integer intervalMonths;

	private Integer intervalWeeks;

	private Integer intervalYears;

	private char isEndBy;

	private String monthOfYear;

	/**
	 * Primitive int that defaults to 0 when never set; this class gives no meaning to any value.
	 */
	private int nonBusinessDayProcessingOption;

	/**
	 * Boxed Long, so null keeps an absent count apart from 0.
	 */
	private Long noOfOccurrences;

	private Long paymentTypeKey;

	private String paymentTypeName;

	private String recurrenceType;

	/**
	 * A wrapper object, not a List; its contents come from InstructionTemplateCRUDTOList.getList,
	 * which is null until that wrapper is filled.
	 */
	private InstructionTemplateCRUDTOList recurringInstructionCRUDTOList;

	private Date startDate;

	private String token;

	/**
	 * Kept as text and not computed from recurringInstructionCRUDTOList, so the caller must keep
	 * the two consistent.
	 */
	private String totalNoOfInstructions;

	private String weekOfMonth;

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

	public BigDecimal getDisplayAmount() {
		return displayAmount;
	}

	public void setDisplayAmount(BigDecimal displayAmount) {
		this.displayAmount = displayAmount;
	}

	public String getDisplayCurrency() {
		return displayCurrency;
	}

	public void setDisplayCurrency(String displayCurrency) {
		this.displayCurrency = displayCurrency;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(String instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public Integer getIntervalMonths() {
		return intervalMonths;
	}

	public void setIntervalMonths(Integer intervalMonths) {
		this.intervalMonths = intervalMonths;
	}

	public Integer getIntervalWeeks() {
		return intervalWeeks;
	}

	public void setIntervalWeeks(Integer intervalWeeks) {
		this.intervalWeeks = intervalWeeks;
	}

	public Integer getIntervalYears() {
		return intervalYears;
	}

	public void setIntervalYears(Integer intervalYears) {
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

	public Long getNoOfOccurrences() {
		return noOfOccurrences;
	}

	public void setNoOfOccurrences(Long noOfOccurrences) {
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

	public InstructionTemplateCRUDTOList getRecurringInstructionCRUDTOList() {
		return recurringInstructionCRUDTOList;
	}

	public void setRecurringInstructionCRUDTOList(InstructionTemplateCRUDTOList recurringInstructionCRUDTOList) {
		this.recurringInstructionCRUDTOList = recurringInstructionCRUDTOList;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTotalNoOfInstructions() {
		return totalNoOfInstructions;
	}

	public void setTotalNoOfInstructions(String totalNoOfInstructions) {
		this.totalNoOfInstructions = totalNoOfInstructions;
	}

	public String getWeekOfMonth() {
		return weekOfMonth;
	}

	public void setWeekOfMonth(String weekOfMonth) {
		this.weekOfMonth = weekOfMonth;
	}

	/**
	 * Hands this whole bean to TransferObjectUtil.beanAsData; no field is converted here.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns what TransferObjectUtil.beanFromData builds from this instance and the given Data.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

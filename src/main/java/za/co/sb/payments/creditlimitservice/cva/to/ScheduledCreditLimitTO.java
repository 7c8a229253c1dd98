/*
 * Describes a scheduled credit limit with an active start and end date, a product, a recurrence
 * pattern and limit, and allocated, unallocated and utilisation figures. Each value has a plain
 * getter and setter with no checks. TransferObjectUtil converts the object to and from Data.
 */
package za.co.sb.payments.creditlimitservice.cva.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ScheduledCreditLimitTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * No ordering between activeStartDate and activeEndDate is enforced, and either may be null.
	 */
	private Date activeEndDate;

	private Date activeStartDate;

	/**
	 * The amounts and the utilisation are held as Strings, not numbers, so nothing here checks
	 * their format or does arithmetic on them. Any parsing falls to whoever reads them.
	 */
	private String allocatedAmount;

	private String product;

	private String recurrenceLimit;

	private String recurrencePattern;

	private String unallocatedAmount;

	private String utilisation;

	public Date getActiveEndDate() {
		return activeEndDate;
	}

	public void setActiveEndDate(Date activeEndDate) {
		this.activeEndDate = activeEndDate;
	}

	public Date getActiveStartDate() {
		return activeStartDate;
	}

	public void setActiveStartDate(Date activeStartDate) {
		this.activeStartDate = activeStartDate;
	}

	public String getAllocatedAmount() {
		return allocatedAmount;
	}

	public void setAllocatedAmount(String allocatedAmount) {
		this.allocatedAmount = allocatedAmount;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getRecurrenceLimit() {
		return recurrenceLimit;
	}

	public void setRecurrenceLimit(String recurrenceLimit) {
		this.recurrenceLimit = recurrenceLimit;
	}

	public String getRecurrencePattern() {
		return recurrencePattern;
	}

	public void setRecurrencePattern(String recurrencePattern) {
		this.recurrencePattern = recurrencePattern;
	}

	public String getUnallocatedAmount() {
		return unallocatedAmount;
	}

	public void setUnallocatedAmount(String unallocatedAmount) {
		this.unallocatedAmount = unallocatedAmount;
	}

	public String getUtilisation() {
		return utilisation;
	}

	public void setUtilisation(String utilisation) {
		this.utilisation = utilisation;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Passes this object and the incoming Data to TransferObjectUtil and returns whatever that
	 * call yields.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

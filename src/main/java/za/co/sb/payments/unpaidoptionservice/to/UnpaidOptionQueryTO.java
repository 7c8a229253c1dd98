/*
 * Carries the criteria for looking up unpaid options: a customer key, an off-us option, an option
 * key, a name and a page size, each with its own getter and setter, and converts itself to and
 * from Data through TransferObjectUtil.
 */
package za.co.sb.payments.unpaidoptionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class UnpaidOptionQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * customerKey and unpaidOptionKey are boxed Longs, so an unset key stays null and is told
	 * apart from a key of zero.
	 */
	private Long customerKey;

	private String offUsOption;

	/**
	 * pageSize is a primitive int, so it reads 0 until setPageSize is called.
	 */
	private int pageSize;

	private Long unpaidOptionKey;

	private String unpaidOptionName;

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public String getOffUsOption() {
		return offUsOption;
	}

	public void setOffUsOption(String offUsOption) {
		this.offUsOption = offUsOption;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public Long getUnpaidOptionKey() {
		return unpaidOptionKey;
	}

	public void setUnpaidOptionKey(Long unpaidOptionKey) {
		this.unpaidOptionKey = unpaidOptionKey;
	}

	public String getUnpaidOptionName() {
		return unpaidOptionName;
	}

	public void setUnpaidOptionName(String unpaidOptionName) {
		this.unpaidOptionName = unpaidOptionName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Holds one unpaid option's fields on top of the AbstractCRUDTO base: account and customer keys,
 * the option's key and name, an endorse status code, a narrative and the on-us and off-us options.
 * Values are stored as given, and Data conversion goes through TransferObjectUtil.
 */
package za.co.sb.payments.unpaidoptionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class UnpaidOptionCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive long, so an unset account key reads 0, while customerKey and unpaidOptionKey are
	 * Long; only those two can be null to show a missing key.
	 */
	private long accountKey;

	private Long customerKey;

	private String endorseStatusCode;

	private String enhancedUnpaidNarrative;

	/**
	 * offUsOption and onUsOption are separate Strings with no shared default; setting one leaves
	 * the other unchanged.
	 */
	private String offUsOption;

	private String onUsOption;

	private Long unpaidOptionKey;

	private String unpaidOptionName;

	public long getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(long accountKey) {
		this.accountKey = accountKey;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public String getEndorseStatusCode() {
		return endorseStatusCode;
	}

	public void setEndorseStatusCode(String endorseStatusCode) {
		this.endorseStatusCode = endorseStatusCode;
	}

	public String getEnhancedUnpaidNarrative() {
		return enhancedUnpaidNarrative;
	}

	public void setEnhancedUnpaidNarrative(String enhancedUnpaidNarrative) {
		this.enhancedUnpaidNarrative = enhancedUnpaidNarrative;
	}

	public String getOffUsOption() {
		return offUsOption;
	}

	public void setOffUsOption(String offUsOption) {
		this.offUsOption = offUsOption;
	}

	public String getOnUsOption() {
		return onUsOption;
	}

	public void setOnUsOption(String onUsOption) {
		this.onUsOption = onUsOption;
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

	/**
	 * Hands this instance to TransferObjectUtil.beanAsData; nothing in this class selects which
	 * properties are converted.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Hands this instance and the given Data to TransferObjectUtil.beanFromData and returns what
	 * it gives back.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

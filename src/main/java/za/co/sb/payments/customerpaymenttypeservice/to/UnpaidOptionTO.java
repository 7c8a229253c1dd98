/*
 * Describes one unpaid option as String settings plus two Long keys, and converts to and from Data
 * through TransferObjectUtil.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class UnpaidOptionTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String bic;

	private String currencyCode;

	/**
	 * Boxed, so null means no account key was set; unboxing it into a long throws
	 * NullPointerException.
	 */
	private Long nominatedAccountKey;

	/**
	 * offUsOption and onUsOption are free text, and no value is checked here, so callers decide
	 * which strings are valid.
	 */
	private String offUsOption;

	private String onUsOption;

	private String serviceLevel;

	/**
	 * A String with no default, so a new object reads null here.
	 */
	private String status;

	/**
	 * A nullable Long, while UnpaidOptionQueryTO holds its unpaidOptionKey as a primitive long, so
	 * copying a null key into the query throws NullPointerException on unboxing.
	 */
	private Long unpaidOptionKey;

	private String unpaidOptionName;

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public Long getNominatedAccountKey() {
		return nominatedAccountKey;
	}

	public void setNominatedAccountKey(Long nominatedAccountKey) {
		this.nominatedAccountKey = nominatedAccountKey;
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

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

/*
 * Carries one unpaid option, by key and name, against a service level, and delegates Data
 * conversion to TransferObjectUtil.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CustomerPaymentTypeUnpaidTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The service level is free text; no set of allowed values is enforced here.
	 */
	private String serviceLevel;

	/**
	 * A boxed key that stays null until set and is never checked against unpaidOptionName.
	 */
	private Long unpaidOptionKey;

	private String unpaidOptionName;

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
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

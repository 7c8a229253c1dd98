/*
 * Holds LUClient, the ordering-account currency and type, and readOnly and valid flags, converting
 * to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.bopthirdpartyservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CustomDataTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The field name starts with two capitals. Under the JavaBeans rule, getLUClient yields
	 * property name LUClient, not lUClient, so any key that must match this property keeps that
	 * spelling.
	 */
	private String LUClient;

	private String orderingAccountCurrency;

	private String orderingAccountType;

	/**
	 * Both readOnly and valid default to false, so a fresh instance reports false for each until
	 * set.
	 */
	private boolean readOnly;

	private boolean valid;

	public String getLUClient() {
		return LUClient;
	}

	public void setLUClient(String LUClient) {
		this.LUClient = LUClient;
	}

	public String getOrderingAccountCurrency() {
		return orderingAccountCurrency;
	}

	public void setOrderingAccountCurrency(String orderingAccountCurrency) {
		this.orderingAccountCurrency = orderingAccountCurrency;
	}

	public String getOrderingAccountType() {
		return orderingAccountType;
	}

	public void setOrderingAccountType(String orderingAccountType) {
		this.orderingAccountType = orderingAccountType;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Carries one cash store's name, number, authStatus and its nested cash centre transfer object. It
 * converts itself to and from the framework's Data form by handing itself to TransferObjectUtil as
 * the bean. All fields stay null until their setters are called.
 */
package za.co.sb.payments.cashdeposit.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CashStoreTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String authStatus;

	private CashCentreTO cashCentreTO;

	private String name;

	private String number;

	public String getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}

	public CashCentreTO getCashCentreTO() {
		return cashCentreTO;
	}

	public void setCashCentreTO(CashCentreTO cashCentreTO) {
		this.cashCentreTO = cashCentreTO;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * The conversion reads this instance's bean properties, so it picks up whatever the setters
	 * last stored, nulls included.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * The instance passed is this one, but the caller gets whatever
	 * TransferObjectUtil.beanFromData returns and should use that result.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

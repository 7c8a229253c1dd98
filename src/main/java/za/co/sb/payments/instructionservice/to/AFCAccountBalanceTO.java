/*
 * Carries an account's identifying details, an AFC state number and a money value as one transfer
 * object. It is turned into and built from the core Data model through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AFCAccountBalanceTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private AccountInfoTO accountInfoTO;

	/**
	 * Boxed Integer, so the state can be absent (null) rather than defaulting to zero.
	 */
	private Integer afcState;

	private MoneyTO moneyTO;

	public AccountInfoTO getAccountInfoTO() {
		return accountInfoTO;
	}

	public void setAccountInfoTO(AccountInfoTO accountInfoTO) {
		this.accountInfoTO = accountInfoTO;
	}

	public Integer getAfcState() {
		return afcState;
	}

	public void setAfcState(Integer afcState) {
		this.afcState = afcState;
	}

	public MoneyTO getMoneyTO() {
		return moneyTO;
	}

	public void setMoneyTO(MoneyTO moneyTO) {
		this.moneyTO = moneyTO;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

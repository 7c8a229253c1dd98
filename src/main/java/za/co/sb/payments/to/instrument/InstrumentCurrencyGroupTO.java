/*
 * Wraps one array of transfer currency strings and converts to and from Data through
 * TransferObjectUtil.
 */
package za.co.sb.payments.to.instrument;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstrumentCurrencyGroupTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The setter keeps the caller's array and the getter returns it, so writing an element through
	 * either reference changes this object. The array is null until set.
	 */
	private String[] transferCurrenciesArray;

	public String[] getTransferCurrenciesArray() {
		return transferCurrenciesArray;
	}

	public void setTransferCurrenciesArray(String[] transferCurrenciesArray) {
		this.transferCurrenciesArray = transferCurrenciesArray;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

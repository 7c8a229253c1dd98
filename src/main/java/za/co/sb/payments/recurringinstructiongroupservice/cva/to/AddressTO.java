/*
 * Holds only a country code for an address and converts it to and from Data through
 * TransferObjectUtil.
 */
package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AddressTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set. The setter takes any string without checking its form.
	 */
	private String countryCode;

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Describes a counterparty by BIC/SWIFT code, country code and currency, with Data conversion
 * through TransferObjectUtil. CuttOffLimitRequestResponseTO holds a list of these objects.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CounterPartyDetailTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * All three values are plain strings with no format checks, so any length or case rules for
	 * the codes are left to callers.
	 */
	private String bicSwiftCode;

	private String countryCode;

	private String currency;

	public String getBicSwiftCode() {
		return bicSwiftCode;
	}

	public void setBicSwiftCode(String bicSwiftCode) {
		this.bicSwiftCode = bicSwiftCode;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Carries a mandate instrument's key together with its authentication type and country code, all
 * as strings, and TransferObjectUtil converts it to and from Data.
 */
package za.co.sb.payments.mandateinstrumentservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MandateInstrumentTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String authenticationType;

	private String countryCode;

	/**
	 * The key is a String here, not a Long as in most of these transfer objects, so it is stored
	 * and compared as text.
	 */
	private String mandateInstrumentKey;

	public String getAuthenticationType() {
		return authenticationType;
	}

	public void setAuthenticationType(String authenticationType) {
		this.authenticationType = authenticationType;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getMandateInstrumentKey() {
		return mandateInstrumentKey;
	}

	public void setMandateInstrumentKey(String mandateInstrumentKey) {
		this.mandateInstrumentKey = mandateInstrumentKey;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

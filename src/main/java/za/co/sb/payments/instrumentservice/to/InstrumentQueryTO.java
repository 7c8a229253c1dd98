/*
 * Carries two nullable query values, a country code and an instrument classification, with plain
 * getters and setters; both Data conversions delegate to TransferObjectUtil with this instance.
 */
package za.co.sb.payments.instrumentservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstrumentQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Neither field is checked, so a query with both values null can still be built.
	 */
	private String countryCode;

	private String instrumentClassification;

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getInstrumentClassification() {
		return instrumentClassification;
	}

	public void setInstrumentClassification(String instrumentClassification) {
		this.instrumentClassification = instrumentClassification;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Groups cut-off entries for an instrument in a country: a country name and code, an instrument
 * classification and name, a time zone, and a list of CurrencyGroupCutOffTimeTO. Each field is
 * nullable and is set independently, and both Data conversions delegate to TransferObjectUtil.
 */
package za.co.sb.payments.instrumentservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CutOffTimeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String country;

	/**
	 * country and countryCode are separate strings, with no check that they agree.
	 */
	private String countryCode;

	/**
	 * Held by reference: the getter returns the same list, so changes made through it alter this
	 * object; null means no entries have been set.
	 */
	private List<CurrencyGroupCutOffTimeTO> currencyGroupCutOffTimes;

	private String instrumentClassification;

	private String instrumentName;

	private String timeZone;

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public List<CurrencyGroupCutOffTimeTO> getCurrencyGroupCutOffTimes() {
		return currencyGroupCutOffTimes;
	}

	public void setCurrencyGroupCutOffTimes(List<CurrencyGroupCutOffTimeTO> currencyGroupCutOffTimes) {
		this.currencyGroupCutOffTimes = currencyGroupCutOffTimes;
	}

	public String getInstrumentClassification() {
		return instrumentClassification;
	}

	public void setInstrumentClassification(String instrumentClassification) {
		this.instrumentClassification = instrumentClassification;
	}

	public String getInstrumentName() {
		return instrumentName;
	}

	public void setInstrumentName(String instrumentName) {
		this.instrumentName = instrumentName;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Carries settings for building a verification response. It holds a report flag, a map from status
 * codes to descriptions, an interchange key, and a locale and time zone. Setters store values as
 * given and getters return them as stored. The Data conversions defer to TransferObjectUtil.
 */
package za.co.sb.payments.accountverificationservice.to;

import java.util.Locale;
import java.util.Map;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AVSResponceTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive boolean with isVerificationReport as its getter, so an unset flag reads as false.
	 */
	private boolean verificationReport;

	/**
	 * Stored and returned by reference. A caller changing the map after setting it changes what
	 * this object holds, and an unset map is null.
	 */
	private Map<String, String> statusCodeToDescriptionMapping;

	private Long interchangeKey;

	private Locale locale;

	/**
	 * The time zone is kept as a String while the locale is a java.util.Locale. Nothing here
	 * parses or checks the zone text.
	 */
	private String timeZone;

	public Long getInterchangeKey() {
		return interchangeKey;
	}

	public void setInterchangeKey(Long interchangeKey) {
		this.interchangeKey = interchangeKey;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public boolean isVerificationReport() {
		return verificationReport;
	}

	public void setVerificationReport(boolean verificationReport) {
		this.verificationReport = verificationReport;
	}

	public Map<String, String> getStatusCodeToDescriptionMapping() {
		return statusCodeToDescriptionMapping;
	}

	public void setStatusCodeToDescriptionMapping(Map<String, String> statusCodeToDescriptionMapping) {
		this.statusCodeToDescriptionMapping = statusCodeToDescriptionMapping;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

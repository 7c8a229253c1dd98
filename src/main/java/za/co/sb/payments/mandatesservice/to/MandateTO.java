/*
 * Extends the mandate instruction bean with a country code, an authentication date, an instrument
 * key and a reference number. returnAsData and returnInstanceFromData are declared here and pass
 * this. What TransferObjectUtil receives is therefore the subclass instance, carrying these added
 * properties together with the inherited ones.
 */
package za.co.sb.payments.mandatesservice.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MandateTO extends MandateInstructionTO {

	private static final long serialVersionUID = 1L;

	private String countryCode;

	/**
	 * Shared by reference with whoever set it, so changing the passed Date alters this field.
	 */
	private Date mandateAuthenticationDate;

	private String mandateInstrumentKey;

	private String mandateReferenceNumber;

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public Date getMandateAuthenticationDate() {
		return mandateAuthenticationDate;
	}

	public void setMandateAuthenticationDate(Date mandateAuthenticationDate) {
		this.mandateAuthenticationDate = mandateAuthenticationDate;
	}

	public String getMandateInstrumentKey() {
		return mandateInstrumentKey;
	}

	public void setMandateInstrumentKey(String mandateInstrumentKey) {
		this.mandateInstrumentKey = mandateInstrumentKey;
	}

	public String getMandateReferenceNumber() {
		return mandateReferenceNumber;
	}

	public void setMandateReferenceNumber(String mandateReferenceNumber) {
		this.mandateReferenceNumber = mandateReferenceNumber;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

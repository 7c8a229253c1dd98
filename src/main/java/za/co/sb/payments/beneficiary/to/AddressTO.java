/*
 * Holds a postal address as eight independent String fields, each stored and returned unchanged.
 * Nothing is checked, trimmed or combined. The Data conversions defer to TransferObjectUtil.
 */
package za.co.sb.payments.beneficiary.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AddressTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The three address lines are separate fields. The class never joins them, so any formatting
	 * order is up to callers.
	 */
	private String addressLine1;

	private String addressLine2;

	private String addressLine3;

	private String countryCode;

	private String countrySubDivision;

	private String postalCode;

	/**
	 * Spelled subUrb, so its accessors are getSubUrb and setSubUrb, and the bean property name is
	 * subUrb. Name-based lookups must use that exact spelling.
	 */
	private String subUrb;

	private String townName;

	public String getAddressLine1() {
		return addressLine1;
	}

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	public String getAddressLine3() {
		return addressLine3;
	}

	public void setAddressLine3(String addressLine3) {
		this.addressLine3 = addressLine3;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountrySubDivision() {
		return countrySubDivision;
	}

	public void setCountrySubDivision(String countrySubDivision) {
		this.countrySubDivision = countrySubDivision;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getSubUrb() {
		return subUrb;
	}

	public void setSubUrb(String subUrb) {
		this.subUrb = subUrb;
	}

	public String getTownName() {
		return townName;
	}

	public void setTownName(String townName) {
		this.townName = townName;
	}

	/**
	 * Both conversions pass this object to TransferObjectUtil, which handles every address field.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Moves a single countryList string in and out of a Data map that uses the key "CountryList" and
 * carries this class's name.
 */
package za.co.sb.admin.messagealert.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class CountrySearchTO implements TransferObject {
	private static final long serialVersionUID = 2417614173206036032L;
	private String countryList;

	/**
	 * A null field still gets its key, written with a null value, so the map always has the same
	 * one-key shape.
	 */
	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";

		if (getCountryList() != null) {
			data.addValue("CountryList", getCountryList().toString());
		} else {
			data.addValue("CountryList", null);
		}

		return data;
	}

	/**
	 * Leaves the receiver untouched and returns a new CountrySearchTO. A missing key is caught and
	 * ignored, so countryList stays null. If the class name does not match, a RuntimeException is
	 * thrown instead.
	 */
	public TransferObject returnInstanceFromData(Data data) {

		if (this.getClass().getName().equals(data.getDTOClassName())) {
			CountrySearchTO instance = new CountrySearchTO();
			try {
				if (data.getValue("CountryList") != null) {
					instance.setCountryList(new String(data.getValue("CountryList")));
				}
			} catch (KeyNotFoundException knfe) {
			}
			return instance;
		} else {
			throw new RuntimeException(
					"DTO Name does not match the current class - " + this.getClass().getName());
		}

	}

	public String getCountryList() {
		return countryList;
	}

	public void setCountryList(String countryList) {
		this.countryList = countryList;
	}
}

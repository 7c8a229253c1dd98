/*
 * Holds eight string fields and converts them to and from a generic Data record keyed by field
 * name. returnAsData stamps the record with this class's name and writes every field.
 * returnInstanceFromData checks that stamp before building a fresh instance from the values it
 * finds. Both methods use the same eight key names, so when a field is added or renamed, both must
 * be changed together.
 */
package za.co.sb.payments.biller.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

/**
 * Transfer Object DispensationTO.
 */
public class DispensationTO implements TransferObject {

	/**
	 * Builds a new Data record on each call. addValue is called for every key, passing null when
	 * the field is unset, so the set of keys written does not depend on which fields are filled.
	 */
	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
		// Key names here must match the ones read in returnInstanceFromData. For example, the
		// category field is written under "Category", not under the field's own lowercase name.
		if (getCategory() != null) data.addValue("Category", getCategory().toString()); else data.addValue("Category", null);
		if (getCustomsClientNumber() != null) data.addValue("CustomsClientNumber", getCustomsClientNumber().toString()); else data.addValue("CustomsClientNumber", null);
		if (getAuthIssuer() != null) data.addValue("AuthIssuer", getAuthIssuer().toString()); else data.addValue("AuthIssuer", null);
		if (getADInternalAuthNumberDate() != null) data.addValue("ADInternalAuthNumberDate", getADInternalAuthNumberDate().toString()); else data.addValue("ADInternalAuthNumberDate", null);
		if (getADInternalAuthNumber() != null) data.addValue("ADInternalAuthNumber", getADInternalAuthNumber().toString()); else data.addValue("ADInternalAuthNumber", null);
		if (getSARBAuthRefNumber() != null) data.addValue("SARBAuthRefNumber", getSARBAuthRefNumber().toString()); else data.addValue("SARBAuthRefNumber", null);
		if (getSARBAuthAppNumber() != null) data.addValue("SARBAuthAppNumber", getSARBAuthAppNumber().toString()); else data.addValue("SARBAuthAppNumber", null);
		if (getSectionOfRulings() != null) data.addValue("SectionOfRulings", getSectionOfRulings().toString()); else data.addValue("SectionOfRulings", null);
		return data;
	}

	/**
	 * Returns a new instance and leaves this one untouched. This object is used only to supply the
	 * expected class name.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		// The record must carry exactly the fully qualified name of this object's class. Any other
		// stamp goes to the exception below.
		if (this.getClass().getName().equals(data.getDTOClassName()))	{
			DispensationTO instance = new DispensationTO();
			try {
				// Each field is read in its own try block, so a missing key leaves only that field
				// null and the rest still load. A null value is also skipped, so the setter is
				// never called with null.
				if (data.getValue("Category") != null) instance.setCategory(new String(data.getValue("Category")));
			} catch (KeyNotFoundException e) {}
			try {
				if (data.getValue("CustomsClientNumber") != null) instance.setCustomsClientNumber(new String(data.getValue("CustomsClientNumber")));
			} catch (KeyNotFoundException e) {}
			try {
				if (data.getValue("AuthIssuer") != null) instance.setAuthIssuer(new String(data.getValue("AuthIssuer")));
			} catch (KeyNotFoundException e) {}
			try {
				if (data.getValue("ADInternalAuthNumberDate") != null) instance.setADInternalAuthNumberDate(new String(data.getValue("ADInternalAuthNumberDate")));
			} catch (KeyNotFoundException e) {}
			try {
				if (data.getValue("ADInternalAuthNumber") != null) instance.setADInternalAuthNumber(new String(data.getValue("ADInternalAuthNumber")));
			} catch (KeyNotFoundException e) {}
			try {
				if (data.getValue("SARBAuthRefNumber") != null) instance.setSARBAuthRefNumber(new String(data.getValue("SARBAuthRefNumber")));
			} catch (KeyNotFoundException e) {}
			try {
				if (data.getValue("SARBAuthAppNumber") != null) instance.setSARBAuthAppNumber(new String(data.getValue("SARBAuthAppNumber")));
			} catch (KeyNotFoundException e) {}
			try {
				if (data.getValue("SectionOfRulings") != null) instance.setSectionOfRulings(new String(data.getValue("SectionOfRulings")));
			} catch (KeyNotFoundException e) {}
			return instance;
		} else {
			// The message names the expected class, not the one found in the record.
			throw new java.lang.RuntimeException("DTO Name does not match the current class - " + this.getClass().getName() );
		}
	}

	private static final long serialVersionUID = -4409154258742139873L;

	public DispensationTO() {
	}

	private String category;

	private String CustomsClientNumber;

	private String AuthIssuer;

	private String ADInternalAuthNumberDate;

	private String ADInternalAuthNumber;

	private String SARBAuthRefNumber;

	private String SARBAuthAppNumber;

	private String SectionOfRulings;

	public String getCategory() {
		return category;
	}

	public void setCategory(String Category) {
		category = Category;
	}
	public String getCustomsClientNumber() {
		return CustomsClientNumber;
	}

	public void setCustomsClientNumber(String CustomsClientNumber) {
		this.CustomsClientNumber = CustomsClientNumber;
	}
	public String getAuthIssuer() {
		return AuthIssuer;
	}

	public void setAuthIssuer(String AuthIssuer) {
		this.AuthIssuer = AuthIssuer;
	}
	public String getADInternalAuthNumberDate() {
		return ADInternalAuthNumberDate;
	}

	public void setADInternalAuthNumberDate(String ADInternalAuthNumberDate) {
		this.ADInternalAuthNumberDate = ADInternalAuthNumberDate;
	}
	public String getADInternalAuthNumber() {
		return ADInternalAuthNumber;
	}

	public void setADInternalAuthNumber(String ADInternalAuthNumber) {
		this.ADInternalAuthNumber = ADInternalAuthNumber;
	}
	public String getSARBAuthRefNumber() {
		return SARBAuthRefNumber;
	}

	public void setSARBAuthRefNumber(String SARBAuthRefNumber) {
		this.SARBAuthRefNumber = SARBAuthRefNumber;
	}
	public String getSARBAuthAppNumber() {
		return SARBAuthAppNumber;
	}

	public void setSARBAuthAppNumber(String SARBAuthAppNumber) {
		this.SARBAuthAppNumber = SARBAuthAppNumber;
	}
	public String getSectionOfRulings() {
		return SectionOfRulings;
	}

	public void setSectionOfRulings(String SectionOfRulings) {
		this.SectionOfRulings = SectionOfRulings;
	}

}

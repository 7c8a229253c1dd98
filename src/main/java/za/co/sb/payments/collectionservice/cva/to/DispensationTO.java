/*
 * Carries eight optional string properties and converts them to and from a generic Data map.
 * returnAsData writes every property under a fixed key and stamps the map with this class's name.
 * returnInstanceFromData checks that stamp, then builds a fresh instance from the same keys. The
 * two methods share no state, so the keys and the stamp are the whole contract between them, and a
 * key renamed on one side must be renamed on the other. For example, with only category set to
 * "X", the Data holds Category="X" plus seven null entries, and reading it back gives an object
 * with the same value in every field.
 */
package za.co.sb.payments.collectionservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

/**
 * Transfer object whose properties are all plain strings, written to Data and read back under keys
 * that match the getter names.
 */
public class DispensationTO implements TransferObject {

	private static final long serialVersionUID = -4409154258742139873L;

	/**
	 * Stored under the key "Category" with a capital letter. Unlike the capitalised fields below,
	 * its setter parameter has exactly its name, so that setter needs this.
	 */
	private String category;
	/**
	 * These fields are capitalised, and the setter parameters differ from them only in case. The
	 * setters therefore assign them without this.
	 */
	private String CustomsClientNumber;
	private String AuthIssuer;
	private String ADInternalAuthNumberDate;
	private String ADInternalAuthNumber;
	private String SARBAuthRefNumber;
	private String SARBAuthAppNumber;
	private String SectionOfRulings;

	/**
	 * Every property is written under its own key, with null when unset, so the read side always
	 * finds each key.
	 */
	public Data returnAsData() {
		Data data = new DataImpl();
		// The read side compares this name exactly, so Data written by a subclass carries the
		// subclass name and is rejected by a plain DispensationTO reader.
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";

		// toString on a String returns the same text, so each branch either stores the value or
		// stores an explicit null.
		if (getCategory() != null) {
			data.addValue("Category", getCategory().toString());
		} else {
			data.addValue("Category", null);
		}
		if (getCustomsClientNumber() != null) {
			data.addValue("CustomsClientNumber", getCustomsClientNumber().toString());
		} else {
			data.addValue("CustomsClientNumber", null);
		}
		if (getAuthIssuer() != null) {
			data.addValue("AuthIssuer", getAuthIssuer().toString());
		} else {
			data.addValue("AuthIssuer", null);
		}
		// ADInternalAuthNumberDate is a String here. It passes through as written, with no
		// epoch-millisecond conversion.
		if (getADInternalAuthNumberDate() != null) {
			data.addValue("ADInternalAuthNumberDate", getADInternalAuthNumberDate().toString());
		} else {
			data.addValue("ADInternalAuthNumberDate", null);
		}
		if (getADInternalAuthNumber() != null) {
			data.addValue("ADInternalAuthNumber", getADInternalAuthNumber().toString());
		} else {
			data.addValue("ADInternalAuthNumber", null);
		}
		if (getSARBAuthRefNumber() != null) {
			data.addValue("SARBAuthRefNumber", getSARBAuthRefNumber().toString());
		} else {
			data.addValue("SARBAuthRefNumber", null);
		}
		if (getSARBAuthAppNumber() != null) {
			data.addValue("SARBAuthAppNumber", getSARBAuthAppNumber().toString());
		} else {
			data.addValue("SARBAuthAppNumber", null);
		}
		if (getSectionOfRulings() != null) {
			data.addValue("SectionOfRulings", getSectionOfRulings().toString());
		} else {
			data.addValue("SectionOfRulings", null);
		}

		return data;
	}

	/**
	 * Rejects Data built for another class by throwing RuntimeException. Each key is read in its
	 * own try, so a missing key leaves only that field null and the rest are still read.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		// Only the class name stamped by returnAsData is checked, and this object's own fields are
		// never read, so any DispensationTO instance can serve as the factory.
		if (this.getClass().getName().equals(data.getDTOClassName())) {
			DispensationTO instance = new DispensationTO();

			// Each key is read twice, once to test and once to copy. A key that is present with a
			// null value skips the setter, which leaves that field null just as an absent key
			// does.
			try {
				if (data.getValue("Category") != null) {
					instance.setCategory(new String(data.getValue("Category")));
				}
			} catch (KeyNotFoundException e) {
			}

			try {
				if (data.getValue("CustomsClientNumber") != null) {
					instance.setCustomsClientNumber(new String(data.getValue("CustomsClientNumber")));
				}
			} catch (KeyNotFoundException e) {
			}

			try {
				if (data.getValue("AuthIssuer") != null) {
					instance.setAuthIssuer(new String(data.getValue("AuthIssuer")));
				}
			} catch (KeyNotFoundException e) {
			}

			try {
				if (data.getValue("ADInternalAuthNumberDate") != null) {
					instance.setADInternalAuthNumberDate(
							new String(data.getValue("ADInternalAuthNumberDate")));
				}
			} catch (KeyNotFoundException e) {
			}

			try {
				if (data.getValue("ADInternalAuthNumber") != null) {
					instance.setADInternalAuthNumber(new String(data.getValue("ADInternalAuthNumber")));
				}
			} catch (KeyNotFoundException e) {
			}

			try {
				if (data.getValue("SARBAuthRefNumber") != null) {
					instance.setSARBAuthRefNumber(new String(data.getValue("SARBAuthRefNumber")));
				}
			} catch (KeyNotFoundException e) {
			}

			try {
				if (data.getValue("SARBAuthAppNumber") != null) {
					instance.setSARBAuthAppNumber(new String(data.getValue("SARBAuthAppNumber")));
				}
			} catch (KeyNotFoundException e) {
			}

			try {
				if (data.getValue("SectionOfRulings") != null) {
					instance.setSectionOfRulings(new String(data.getValue("SectionOfRulings")));
				}
			} catch (KeyNotFoundException e) {
			}

			// Fields whose keys were absent or null stay null, so a Data missing every key still
			// yields an instance with all fields unset instead of an error.
			return instance;
		} else {
			// The message names this class, not the class name found in data.
			throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
		}
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCustomsClientNumber() {
		return CustomsClientNumber;
	}

	public void setCustomsClientNumber(String customsClientNumber) {
		CustomsClientNumber = customsClientNumber;
	}

	public String getAuthIssuer() {
		return AuthIssuer;
	}

	public void setAuthIssuer(String authIssuer) {
		AuthIssuer = authIssuer;
	}

	public String getADInternalAuthNumberDate() {
		return ADInternalAuthNumberDate;
	}

	public void setADInternalAuthNumberDate(String aDInternalAuthNumberDate) {
		ADInternalAuthNumberDate = aDInternalAuthNumberDate;
	}

	public String getADInternalAuthNumber() {
		return ADInternalAuthNumber;
	}

	public void setADInternalAuthNumber(String aDInternalAuthNumber) {
		ADInternalAuthNumber = aDInternalAuthNumber;
	}

	public String getSARBAuthRefNumber() {
		return SARBAuthRefNumber;
	}

	public void setSARBAuthRefNumber(String sARBAuthRefNumber) {
		SARBAuthRefNumber = sARBAuthRefNumber;
	}

	public String getSARBAuthAppNumber() {
		return SARBAuthAppNumber;
	}

	public void setSARBAuthAppNumber(String sARBAuthAppNumber) {
		SARBAuthAppNumber = sARBAuthAppNumber;
	}

	/**
	 * Read and written under the key "SectionOfRulings", the last key that both conversion methods
	 * handle.
	 */
	public String getSectionOfRulings() {
		return SectionOfRulings;
	}

	public void setSectionOfRulings(String sectionOfRulings) {
		SectionOfRulings = sectionOfRulings;
	}

}

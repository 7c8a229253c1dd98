/*
 * Converts an audit record of who updated and authorised a debtor, when, and which fields changed,
 * to and from the generic Data map used by transfer objects. returnAsData writes scalar values
 * under fixed keys and each FieldDetails element as a numbered child, and returnInstanceFromData
 * reads the same keys back into a new instance. Dates travel as epoch-millisecond strings.
 * Equality and hashing look only at the updater and the update time, ignoring the authorisation
 * fields and the field list.
 */
package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorUpdatedAudit implements TransferObject {
	private static final long serialVersionUID = -5904255791778196336L;

	private String updatedBy;
	private Date updatedDateTime;
	private Date authorisedDateTime;
	private String authorisedBy;
	/**
	 * Serialised as children keyed "FieldDetailsList.<n>", with n counting from zero.
	 */
	private List<FieldDetails> fieldDetailsList;
	
	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
		if (this.getUpdatedBy() != null) {
			data.addValue("UpdatedBy", this.getUpdatedBy().toString());
		}
		else {
			data.addValue("UpdatedBy", null);
		}
		if (this.getUpdatedDateTime() != null) {
		    // The date is stored as its millisecond count, so a Date of 1500 ms becomes "1500" and
		    // is parsed back with Long.parseLong.
		    data.addValue("UpdatedDateTime", Long.toString(this.getUpdatedDateTime().getTime()));
		}
		else {
			data.addValue("UpdatedDateTime", null);
		}
		if (this.getAuthorisedDateTime() != null) {
		    data.addValue("AuthorisedDateTime", Long.toString(this.getAuthorisedDateTime().getTime()));
		}
		else {
			data.addValue("AuthorisedDateTime", null);
		}
		if (this.getAuthorisedBy() != null) {
			data.addValue("AuthorisedBy", this.getAuthorisedBy().toString());
		}
		else {
			data.addValue("AuthorisedBy", null);
		}
		if (this.getFieldDetailsList() != null) {
			// storedIndex only advances after a successful addChild, so when an element throws
			// NullValueException it is logged and skipped and the stored keys stay gapless; if
			// element 1 of three fails, elements 0 and 2 are stored as "FieldDetailsList.0" and
			// "FieldDetailsList.1".
			int storedIndex = 0;
			for (int i=0; i<this.getFieldDetailsList().size(); i++) {
				try {
				    data.addChild("FieldDetailsList." + storedIndex, TransferObjectUtil.returnAsData((this.getFieldDetailsList().get(i))));
					storedIndex++;
				}
				catch (NullValueException ex) {
					System.err.println(ex.getMessage());
				}
			}
		}
		return (data);		
	}
	
	public TransferObject returnInstanceFromData (Data data) {
		// The Data must name exactly this class; any other DTO class name raises a
		// RuntimeException instead of a partial copy.
		if (this.getClass().getName().equals(data.getDTOClassName()) == true) {
			DebtorUpdatedAudit instance = new DebtorUpdatedAudit();
            try {
		    	if (data.getValue("UpdatedBy") != null) {
				instance.setUpdatedBy(new String(data.getValue("UpdatedBy")));
			}
		    }
		    catch (KeyNotFoundException e){
		    	/*If this Exception is thrown, just ignore it!!!*/
		    }
			String UpdatedDateTimeTm = data.getValue("UpdatedDateTime");
			// A null or blank value leaves the date null; non-numeric text makes Long.parseLong
			// throw NumberFormatException.
			if ((UpdatedDateTimeTm != null) && (UpdatedDateTimeTm.trim().equals("") == false)) {
				Date UpdatedDateTimeTime = new Date(Long.parseLong(UpdatedDateTimeTm));
				instance.setUpdatedDateTime(UpdatedDateTimeTime);
			} else {
				instance.setUpdatedDateTime(null);
			}
			String AuthorisedDateTimeTm = data.getValue("AuthorisedDateTime");
			if ((AuthorisedDateTimeTm != null) && (AuthorisedDateTimeTm.trim().equals("") == false)) {
				Date AuthorisedDateTimeTime = new Date(Long.parseLong(AuthorisedDateTimeTm));
				instance.setAuthorisedDateTime(AuthorisedDateTimeTime);
			} else {
				instance.setAuthorisedDateTime(null);
			}
            try {
		    	if (data.getValue("AuthorisedBy") != null) {
				instance.setAuthorisedBy(new String(data.getValue("AuthorisedBy")));
			}
		    }
		    catch (KeyNotFoundException e){
		    	/*If this Exception is thrown, just ignore it!!!*/
		    }
            try {
		    	List FieldDetailsListKeys = data.getChildrenKeyList();
				ArrayList FieldDetailsListList = new ArrayList();
			Class fieldDetailsListClass = null;
			TransferObject fieldDetailsListTO = null;
			for (int i=0; i<FieldDetailsListKeys.size(); i++) {
				// Together with the next check this accepts only keys where "FieldDetailsList"
				// starts at index 0, so a key such as "X.FieldDetailsList.0" is skipped.
				if (((String)FieldDetailsListKeys.get(i)).indexOf("FieldDetailsList") > -1) {
					if (((String)FieldDetailsListKeys.get(i)).indexOf("FieldDetailsList") < 1) {
					    try {
						
							// Each child is created reflectively from the class name recorded in
							// that child, not fixed to FieldDetails, so the class needs an
							// accessible no-argument constructor.
							fieldDetailsListClass = Class.forName(data.getChild((String)FieldDetailsListKeys.get(i)).getDTOClassName());
						    fieldDetailsListTO = (TransferObject)fieldDetailsListClass.newInstance();
						    // ArrayList.add(index, element) needs the index to be at most the
						    // current size, so children must be met in an order where each index
						    // fits; ".0" then ".1" works, while ".1" before ".0" throws
						    // IndexOutOfBoundsException.
						    FieldDetailsListList.add(Integer.parseInt((((String)FieldDetailsListKeys.get(i)).split("\\."))[1]), TransferObjectUtil.returnInstanceFromData(fieldDetailsListTO, data.getChild((String)FieldDetailsListKeys.get(i))));
						}
						catch (ClassNotFoundException ex) {
							System.err.println(ex.getMessage());
						    throw new RuntimeException(ex);
						}
						catch (InstantiationException ex) {
							System.err.println(ex.getMessage());
						    throw new RuntimeException(ex);
						}
						catch (IllegalAccessException ex) {
							System.err.println(ex.getMessage());
						    throw new RuntimeException(ex);
						}
					}
				}
			}
			// Once the child key list has been read, the list is set even when no key matched, so
			// the instance then holds an empty list rather than null.
			instance.setFieldDetailsList(FieldDetailsListList);
		    }
		    catch (KeyNotFoundException e){
		    	/*If this Exception is thrown, just ignore it!!!*/
		    }
            return instance;
		}
		else {
			throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
		}
	}

	/**
	 * @return the updatedBy
	 */
	public String getUpdatedBy() {
		return updatedBy;
	}

	/**
	 * @param updatedBy the updatedBy to set
	 */
	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	/**
	 * @return the updatedDateTime
	 */
	public Date getUpdatedDateTime() {
		return updatedDateTime;
	}

	/**
	 * @param updatedDateTime the updatedDateTime to set
	 */
	public void setUpdatedDateTime(Date updatedDateTime) {
		this.updatedDateTime = updatedDateTime;
	}

	/**
	 * @return the authorisedDateTime
	 */
	public Date getAuthorisedDateTime() {
		return authorisedDateTime;
	}

	/**
	 * @param authorisedDateTime the authorisedDateTime to set
	 */
	public void setAuthorisedDateTime(Date authorisedDateTime) {
		this.authorisedDateTime = authorisedDateTime;
	}

	/**
	 * @return the authorisedBy
	 */
	public String getAuthorisedBy() {
		return authorisedBy;
	}

	/**
	 * @param authorisedBy the authorisedBy to set
	 */
	public void setAuthorisedBy(String authorisedBy) {
		this.authorisedBy = authorisedBy;
	}

	/**
	 * @return the fieldDetailsList
	 */
	public List<FieldDetails> getFieldDetailsList() {
		return fieldDetailsList;
	}

	/**
	 * @param fieldDetailsList the fieldDetailsList to set
	 */
	public void setFieldDetailsList(List<FieldDetails> fieldDetailsList) {
		this.fieldDetailsList = fieldDetailsList;
	}
	
	@Override
	public boolean equals(Object debtor) {
		if(debtor instanceof DebtorUpdatedAudit) {
			DebtorUpdatedAudit debtorAudit = (DebtorUpdatedAudit) debtor;
			
			// Both times go through the same formatter, which drops milliseconds, so 10:00:00.100
			// and 10:00:00.900 on the same day compare equal; null times match only each other.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss"); 
			String updatedDateString = debtorAudit.getUpdatedDateTime() == null ? null : dateFormat.format(debtorAudit.getUpdatedDateTime());
			String thisUpdatedDateString = this.updatedDateTime == null ? null : dateFormat.format(this.updatedDateTime);
			// Surrounding spaces in the updater are ignored, so "abc " equals "abc".
			String updatedByString = debtorAudit.getUpdatedBy() == null ? null : debtorAudit.getUpdatedBy().trim();
			String thisUpdatedByString = this.updatedBy == null ? null : this.updatedBy.trim();
			
			if(Objects.equals(thisUpdatedByString, updatedByString) && Objects.equals(thisUpdatedDateString, updatedDateString)) {
				return  true;
			} else {
				return false;
			}
		}
		
		
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes only the trimmed updater, which keeps objects that equals treats as equal in the
		// same bucket; a null updater hashes to 0.
		return this.updatedBy == null ? 0 : this.updatedBy.trim().hashCode();
	}
}

/*
 * Holds an audit record of who updated and who authorised a debtor, when each happened, and which
 * field values changed. It converts that record to and from the generic Data key/value form.
 * returnAsData writes each scalar under a fixed key, writes dates as epoch-millisecond strings,
 * and writes each FieldDetails entry as a child keyed "FieldDetailsList.<n>".
 * returnInstanceFromData reverses this, rebuilding each child from the class name that child
 * records. The two methods must agree on every key name. equals and hashCode look only at the
 * trimmed updater and the update time to the second.
 */
package za.co.sb.payments.debtorservice.to;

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

public class DebtorUpdatedAudit implements TransferObject{
	private static final long serialVersionUID = -5904255791778196336L;

	private String updatedBy;
	
	private Date updatedDateTime;
	private Date authorisedDateTime;
	
	private String authorisedBy;

	/**
	 * Per-field before/after values; when null, returnAsData writes no children at all.
	 */
	private List<FieldDetails> fieldDetailsList;
	
	public DebtorUpdatedAudit() {
	}
	
	/**
	 * Tags the Data with this class name so returnInstanceFromData can check it on the way back.
	 * Null scalars are still added, with a null value, rather than left out.
	 */
	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(getClass().getName());
		String currentKey = "";

		if (getUpdatedBy() != null) {
			data.addValue("UpdatedBy", getUpdatedBy().toString());
		}
		else {
			data.addValue("UpdatedBy", null);		
		}

		if (getUpdatedDateTime() != null) {
			// Dates are stored as milliseconds since the epoch, e.g. a Date whose getTime() is
			// 1000 is stored as "1000".
			data.addValue("UpdatedDateTime", Long.toString(getUpdatedDateTime().getTime()));
		}
		else {
			data.addValue("UpdatedDateTime", null);		
		}

		if (getAuthorisedDateTime() != null) {
			data.addValue("AuthorisedDateTime", Long.toString(getAuthorisedDateTime().getTime()));
		}
		else {
			data.addValue("AuthorisedDateTime", null);		
		}

		if (getAuthorisedBy() != null) {
			data.addValue("AuthorisedBy", getAuthorisedBy().toString());
		}
		else {
			data.addValue("AuthorisedBy", null);		
		}

		if (getFieldDetailsList() != null) {
			int written = 0;
			for (int i =0 ; i < getFieldDetailsList().size(); i++) {
				try {
					data.addChild("FieldDetailsList."+ written,
							TransferObjectUtil.returnAsData(getFieldDetailsList().get(i)));
					written++;
				}
				catch (NullValueException ex) {
					// An element that raises NullValueException is reported and skipped; the rest
					// are still added, each at the next index.
					System.err.println(ex.getMessage());
				}
			}
		}
		return data;
	}

	/**
	 * Builds and returns a new audit from Data written by returnAsData; the receiver is used only
	 * for its class name. Data tagged with any other class name makes this throw a
	 * RuntimeException.
	 */
	public TransferObject returnInstanceFromData(final Data data) {
		if (getClass().getName().equals(data.getDTOClassName())) {
			DebtorUpdatedAudit to = new DebtorUpdatedAudit();

			try {
				if (data.getValue("UpdatedBy") != null) {
					to.setUpdatedBy(new String(data.getValue("UpdatedBy")));
				}
			}
			catch (KeyNotFoundException ex) {	}

			// A null or blank date string gives a null date; any other value is parsed as epoch
			// milliseconds, so a non-numeric value makes Long.parseLong throw
			// NumberFormatException.
			String UpdatedDateTimeTm = data.getValue("UpdatedDateTime");
					if (UpdatedDateTimeTm != null &&
							!UpdatedDateTimeTm.trim().equals("")) {
						Date UpdatedDateTimeTime = new Date(Long.parseLong(UpdatedDateTimeTm));
						to.setUpdatedDateTime(UpdatedDateTimeTime);
					}
					else {
						to.setUpdatedDateTime(null);
					}
					
			String AuthorisedDateTimeTm = data.getValue("AuthorisedDateTime");
					if (AuthorisedDateTimeTm != null &&
							!AuthorisedDateTimeTm.trim().equals("")) {
						Date AuthorisedDateTimeTime = new Date(Long.parseLong(AuthorisedDateTimeTm));
						to.setAuthorisedDateTime(AuthorisedDateTimeTime);
					}
					else {
						to.setAuthorisedDateTime(null);
					}
							
			try {
				if (data.getValue("AuthorisedBy") != null) {
					to.setAuthorisedBy(new String(data.getValue("AuthorisedBy")));
				}
			}
			catch (KeyNotFoundException ex) {	}
							
			try {
				List FieldDetailsListKeys = data.getChildrenKeyList();
				List FieldDetailsListList = new ArrayList();
			    Class fieldDetailsListClass = null;
			    TransferObject fieldDetailsListTO = null;
			    
				for (int i = 0; i < FieldDetailsListKeys.size(); i++) {					
					// only child keys starting with "FieldDetailsList"; the index after the dot is the list position
					if (((String)FieldDetailsListKeys.get(i)).indexOf("FieldDetailsList") > -1 &&
						((String)FieldDetailsListKeys.get(i)).indexOf("FieldDetailsList") < 1) {
						try {
							// The class name recorded on the child, not FieldDetails, decides what
							// gets created, and that class needs an accessible no-argument
							// constructor for newInstance.
							fieldDetailsListClass = Class.forName(data.getChild((String)FieldDetailsListKeys.get(i)).getDTOClassName());
							fieldDetailsListTO = (TransferObject)fieldDetailsListClass.newInstance();
							// Each element is inserted at the index taken from its key, e.g.
							// "FieldDetailsList.2" goes to position 2. ArrayList.add(int, E)
							// throws IndexOutOfBoundsException when that index exceeds the current
							// size, so no key may carry an index greater than the number of
							// elements already added.
							FieldDetailsListList.add(Integer.parseInt(((String)FieldDetailsListKeys.get(i)).split("\\.")[1]),
									TransferObjectUtil.returnInstanceFromData(fieldDetailsListTO,  data.getChild((String)FieldDetailsListKeys.get(i))));
				    }
				    catch (ClassNotFoundException ex) {
				        System.err.println(ex.getMessage());
				        // Reflection failures are logged and rethrown unchecked, which aborts the
				        // whole rebuild.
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
			// When no child key matches, this sets an empty list, so a null list written by
			// returnAsData comes back as an empty one.
			to.setFieldDetailsList(FieldDetailsListList);
		}
		catch (KeyNotFoundException ex) {	}
		return to;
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

public Date getUpdatedDateTime() {
	return updatedDateTime;
}

public void setUpdatedDateTime(Date updatedDateTime) {
	this.updatedDateTime = updatedDateTime;
}

public Date getAuthorisedDateTime() {
	return authorisedDateTime;
}

public void setAuthorisedDateTime(Date authorisedDateTime) {
	this.authorisedDateTime = authorisedDateTime;
}

public String getAuthorisedBy() {
	return authorisedBy;
}

public void setAuthorisedBy(String authorisedBy) {
	this.authorisedBy = authorisedBy;
}

public List<FieldDetails> getFieldDetailsList() {
	return fieldDetailsList;
}

public void setFieldDetailsList(List<FieldDetails> fieldDetailsList) {
	this.fieldDetailsList = fieldDetailsList;
}

/**
 * Two audits are equal when updatedBy matches after trimming and updatedDateTime matches to the
 * second in the default time zone. Milliseconds, the authorisation fields and the field list are
 * ignored, e.g. 10:15:30.120 equals 10:15:30.980. A null updatedBy or update time matches only a
 * null one.
 */
@Override
public boolean equals(Object debtor){
	if(debtor instanceof DebtorUpdatedAudit){
		DebtorUpdatedAudit debtorAudit = (DebtorUpdatedAudit)debtor;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		String updatedDateString = debtorAudit.getUpdatedDateTime() == null ? null : dateFormat.format(debtorAudit.getUpdatedDateTime());
		String thisUpdatedDateString = updatedDateTime == null ? null : dateFormat.format(updatedDateTime);
		if(Objects.equals(this.updatedBy == null ? null : this.updatedBy.trim(), debtorAudit.getUpdatedBy() == null ? null : debtorAudit.getUpdatedBy().trim()) &&
				Objects.equals(thisUpdatedDateString, updatedDateString)){
			return true;
		}
		else{
			return false;
		}
	}
	return false;
}

@Override
public int hashCode() {
	// Uses the same trimmed name and second-precision date text as equals, so audits that are
	// equal also hash the same.
	String by = updatedBy == null ? null : updatedBy.trim();
	String date = updatedDateTime == null ? null : new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(updatedDateTime);
	return Objects.hash(by, date);
}
}

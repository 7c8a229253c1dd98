/*
 * Holds update and authorisation names and times together with a list of FieldDetails entries, and
 * converts them to and from the flat Data map. Scalar values are stored as text, with dates as
 * epoch milliseconds. Each list element becomes a nested child Data, which is rebuilt through
 * reflection from the class name stored in that child. Equality and hashing look only at the
 * trimmed updater name and the update time to the second, so audits with different field lists can
 * still be equal.
 */
package za.co.sb.payments.instructionservice.to;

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
	private List<FieldDetails> fieldDetailsList;

	/**
	 * All four scalar keys are always written, as null when unset. A null list writes no children
	 * at all.
	 */
	@Override
	public Data returnAsData(){

	    Data d = new DataImpl();
	    d.setDTOClassName(this.getClass().getName());
	    String currentKey = "";

	    if(getUpdatedBy()!=null){ d.addValue("UpdatedBy",getUpdatedBy().toString());}else{d.addValue("UpdatedBy",null);}
	    if(getUpdatedDateTime()!=null){ d.addValue("UpdatedDateTime",Long.toString(getUpdatedDateTime().getTime()));}else{d.addValue("UpdatedDateTime",null);}
	    if(getAuthorisedDateTime()!=null){ d.addValue("AuthorisedDateTime",Long.toString(getAuthorisedDateTime().getTime()));}else{d.addValue("AuthorisedDateTime",null);}
	    if(getAuthorisedBy()!=null){ d.addValue("AuthorisedBy",getAuthorisedBy().toString());}else{d.addValue("AuthorisedBy",null);}
	    // Each element is stored under the child key "FieldDetailsList.<index>", and that index
	    // alone restores its position. An element that raises NullValueException is printed and
	    // left out, and the next element takes its index, so no index is missing from the keys.
	    if(getFieldDetailsList()!=null){ 
	    	int written = 0;
	    	for(int i = 0 ;i<getFieldDetailsList().size();i++){ 
	    		try {
					// TransferObjectUtil.returnAsData turns the element into its own Data. The
					// reader expects that Data to carry the element's class name.
					d.addChild("FieldDetailsList."+written,TransferObjectUtil.returnAsData(getFieldDetailsList().get(i)));
					written++;
				} catch (NullValueException ex) {
					System.err.println(ex.getMessage());
				}
	    	}
	    }

		return d;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public TransferObject returnInstanceFromData(Data d){
		if(  !this.getClass().getName().equals(d.getDTOClassName())) {
			throw new RuntimeException("DTO Name does not match the current class - "+this.getClass().getName());
		}
		DebtorUpdatedAudit inst = new DebtorUpdatedAudit ();
		
		try {
			if(d.getValue("UpdatedBy")!=null){
				inst.setUpdatedBy(new String (d.getValue("UpdatedBy")));
			}
		} catch (KeyNotFoundException k){}

		// Null, empty or whitespace-only text gives a null date. Other text must parse as a long,
		// or NumberFormatException is thrown.
		String UpdatedDateTimeTm =  d.getValue("UpdatedDateTime");
		Date UpdatedDateTimeTime = null;

		if(UpdatedDateTimeTm!=null && !UpdatedDateTimeTm.trim().equals("")) {
			UpdatedDateTimeTime = new Date(  Long.parseLong(UpdatedDateTimeTm) );
			inst.setUpdatedDateTime(UpdatedDateTimeTime);
		} else {
			inst.setUpdatedDateTime(null);
		}
	
		String AuthorisedDateTimeTm =  d.getValue("AuthorisedDateTime");
		Date AuthorisedDateTimeTime = null;

		if(AuthorisedDateTimeTm!=null && !AuthorisedDateTimeTm.trim().equals("")) {
			AuthorisedDateTimeTime = new Date(  Long.parseLong(AuthorisedDateTimeTm) );
			inst.setAuthorisedDateTime(AuthorisedDateTimeTime);
		} else {
			inst.setAuthorisedDateTime(null);
		}
	
		try {
			if(d.getValue("AuthorisedBy")!=null){
				inst.setAuthorisedBy(new String (d.getValue("AuthorisedBy")));
			}
		} catch (KeyNotFoundException k){}

		try {

			List FieldDetailsListKeys = d.getChildrenKeyList();
			ArrayList FieldDetailsListList = new java.util.ArrayList();
			Class fieldDetailsListClass = null;
			TransferObject fieldDetailsListTO = null;
			// The two indexOf tests together accept only keys where "FieldDetailsList" starts at
			// position 0. A key such as "OldFieldDetailsList.0" is skipped.
			for( int i = 0 ; i<FieldDetailsListKeys.size(); i++){

			   // child keys have the form "FieldDetailsList.<index>"
			   if(((String)FieldDetailsListKeys.get(i)).indexOf("FieldDetailsList")> -1 && ((String)FieldDetailsListKeys.get(i)).indexOf("FieldDetailsList")<1 ){
					try {
						// The element type comes from the child's stored class name, not from
						// FieldDetails, and newInstance needs a no-argument constructor. Each
						// reflection failure is printed and rethrown as RuntimeException.
						fieldDetailsListClass = Class.forName(d.getChild((String)FieldDetailsListKeys.get(i)).getDTOClassName());
						fieldDetailsListTO = (TransferObject)fieldDetailsListClass.newInstance();
						// ArrayList.add(index, e) inserts at the number after the dot, so each
						// key's index must be no larger than the list's current size. Keys 0, 1, 2
						// in that order work, but a first key of "FieldDetailsList.1" on the empty
						// list throws IndexOutOfBoundsException. A key with no dot fails at
						// split()[1].
						FieldDetailsListList.add(Integer.parseInt(((String)FieldDetailsListKeys.get(i)).split("\\.")[1]),
								TransferObjectUtil.returnInstanceFromData(fieldDetailsListTO,d.getChild((String)FieldDetailsListKeys.get(i))));

					} catch (ClassNotFoundException ex) {
						System.err.println(ex.getMessage());
						throw new RuntimeException(ex);
					} catch (InstantiationException ex) {
						System.err.println(ex.getMessage());
						throw new RuntimeException(ex);
					} catch (IllegalAccessException ex) {
						System.err.println(ex.getMessage());
						throw new RuntimeException(ex);
					}
			   }	
			}
			inst.setFieldDetailsList(FieldDetailsListList);
		} catch (KeyNotFoundException k){}
		 
		return inst;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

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
	 * Two audits are equal when updatedBy matches after trimming and the update times match to the
	 * second. Milliseconds are dropped, so 10:15:30.100 equals 10:15:30.900 but not 10:15:31.000.
	 * The authorised fields and the field list are not compared, and a null updatedBy or update
	 * time matches only a null one.
	 */
	@Override
	public boolean equals(Object debtor) {
		if(debtor instanceof DebtorUpdatedAudit){
			DebtorUpdatedAudit debtorAudit = (DebtorUpdatedAudit)debtor;
			// Both dates go through this one formatter in the JVM's default time zone, so they are
			// compared as formatted in that same zone.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
			String updatedDateString = debtorAudit.getUpdatedDateTime() == null ? null : dateFormat.format(debtorAudit.getUpdatedDateTime());
			
			String thisUpdatedDateString = updatedDateTime == null ? null : dateFormat.format(updatedDateTime);
			if(Objects.equals(updatedBy == null ? null : updatedBy.trim(), debtorAudit.getUpdatedBy() == null ? null : debtorAudit.getUpdatedBy().trim()) &&
				Objects.equals(thisUpdatedDateString, updatedDateString)){
			
				return true;	
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Built from the same trimmed name and second-resolution date string that equals compares, so
	 * equal audits always get the same hash.
	 */
	@Override
	public int hashCode() {
		String by = updatedBy == null ? null : updatedBy.trim();
		String date = updatedDateTime == null ? null : new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(updatedDateTime);
		return Objects.hash(by, date);
	}

}

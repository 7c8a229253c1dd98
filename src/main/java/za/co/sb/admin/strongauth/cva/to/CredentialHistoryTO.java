/*
 * Carries a set of keys, counters, names and state text, and converts them to and from the generic
 * Data structure that TransferObject works with. returnAsData writes each field under a key equal
 * to its field name, as a string. returnInstanceFromData checks the class name stored in the Data
 * and then reads the same keys back into a new instance. The two methods must agree on key names
 * and on the timestamp text format, so a field added to one has to be added to the other. ActionId
 * and ReasonCode are primitives, so they are always written and read back as 0 when their key is
 * missing.
 */
package za.co.sb.admin.strongauth.cva.to;

import java.sql.Timestamp;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class CredentialHistoryTO implements TransferObject {

	private static final long serialVersionUID = -6391198607337367579L;

	/**
	 * Primitive, so it can never be null; it is written unconditionally and parsed back with
	 * Long.parseLong.
	 */
	private long ActionId;
	private long ReasonCode;
	
	/**
	 * The only field that is not written with a plain toString; see the T=/N= format used in
	 * returnAsData and parsed in returnInstanceFromData.
	 */
	private Timestamp BackupExpiryDate;
	/**
	 * Wrapper types let these fields be absent (null), which the other TransferObject methods keep
	 * distinct from 0.
	 */
	private Long BackupExtensionCounter;
	private Long BackupUseCounter;
	private String Comments;
	private Long BankKey;
	private Long CustomerKey;
	private Long DesignatedPersonKey;
	private Long PersonKey;
	private Long ErrorCounter;
	private String PrevState;
	private Long ResyncCounter;
	
	private String CredentialName;
	private String BankName;
	private String CustomerName;
	private String CustomerId;
	private String DesignatedPersonName;
		

	/**
	 * Builds a DataImpl tagged with this class's name and adds one string entry per field. Null
	 * wrapper and String fields are still added, with a null value, instead of being skipped.
	 */
	public Data returnAsData() {

		Data data = new DataImpl();
		// returnInstanceFromData compares against exactly this name, so Data built here can only
		// be read back by this same class.
		data.setDTOClassName(this.getClass().getName());

		String currentKey = "";
		

		// Primitives need no null check; an ActionId of 42 is stored as "42".
		data.addValue("ActionId", java.lang.Long.toString(getActionId()));

		data.addValue("ReasonCode", java.lang.Long.toString(getReasonCode()));

		// Timestamp is encoded as "T=<millis>N=<nanos>"
		if (getBackupExpiryDate()!=null) {
	      	// For a Timestamp at 1500 ms, getTime() is 1500 and getNanos() is 500000000, giving
	      	// "T=1500N=500000000". getTime already includes the millisecond part of the fraction
	      	// that getNanos also reports.
	      	data.addValue("BackupExpiryDate", ("T=" + getBackupExpiryDate().getTime() + "N=" + getBackupExpiryDate().getNanos()));
		} else {
			data.addValue("BackupExpiryDate", null);
		}

		if (getBackupExtensionCounter()!=null) {
	      	data.addValue("BackupExtensionCounter", getBackupExtensionCounter().toString());
		} else {
			data.addValue("BackupExtensionCounter", null);
		}

		if (getBackupUseCounter()!=null) {
	      	data.addValue("BackupUseCounter", getBackupUseCounter().toString());
		} else {
			data.addValue("BackupUseCounter", null);
		}

		if (getComments()!=null) {
	      	data.addValue("Comments", getComments().toString());
		} else {
			data.addValue("Comments", null);
		}

		if (getBankKey()!=null) {
	      	data.addValue("BankKey", getBankKey().toString());
		} else {
			data.addValue("BankKey", null);
		}

		if (getCustomerKey()!=null) {
	      	data.addValue("CustomerKey", getCustomerKey().toString());
		} else {
			data.addValue("CustomerKey", null);
		}

		if (getDesignatedPersonKey()!=null) {
	      	data.addValue("DesignatedPersonKey", getDesignatedPersonKey().toString());
		} else {
			data.addValue("DesignatedPersonKey", null);
		}

		if (getPersonKey()!=null) {
	      	data.addValue("PersonKey", getPersonKey().toString());
		} else {
			data.addValue("PersonKey", null);
		}

		if (getErrorCounter()!=null) {
	      	data.addValue("ErrorCounter", getErrorCounter().toString());
		} else {
			data.addValue("ErrorCounter", null);
		}

		if (getPrevState()!=null) {
	      	data.addValue("PrevState", getPrevState().toString());
		} else {
			data.addValue("PrevState", null);
		}

		if (getResyncCounter()!=null) {
	      	data.addValue("ResyncCounter", getResyncCounter().toString());
		} else {
			data.addValue("ResyncCounter", null);
		}

		if (getCredentialName()!=null) {
	      	data.addValue("CredentialName", getCredentialName().toString());
		} else {
			data.addValue("CredentialName", null);
		}

		if (getBankName()!=null) {
	      	data.addValue("BankName", getBankName().toString());
		} else {
			data.addValue("BankName", null);
		}

		if (getCustomerName()!=null) {
	      	data.addValue("CustomerName", getCustomerName().toString());
		} else {
			data.addValue("CustomerName", null);
		}

		if (getCustomerId()!=null) {
	      	data.addValue("CustomerId", getCustomerId().toString());
		} else {
			data.addValue("CustomerId", null);
		}

		if (getDesignatedPersonName()!=null) {
	      	data.addValue("DesignatedPersonName", getDesignatedPersonName().toString());
		} else {
			data.addValue("DesignatedPersonName", null);
		}

		return data;
	}

	/**
	 * Fills a fresh instance rather than this one; this object only supplies the class name to
	 * check. For every field except BackupExpiryDate, a missing key is caught as
	 * KeyNotFoundException and the field keeps its default, 0 or null.
	 */
	public TransferObject returnInstanceFromData(Data data) {

		// The match is exact on the runtime class name, so Data tagged with any other class is
		// rejected with a RuntimeException before any field is read.
		if (this.getClass().getName().equals(data.getDTOClassName()) == false) {
			throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName()); 
		}

		CredentialHistoryTO instance = new CredentialHistoryTO();
		
		// Only a missing key is skipped. A key that is present with a null or non-numeric value
		// throws NumberFormatException, which is not caught here.
		try {			instance.setActionId(java.lang.Long.parseLong(data.getValue("ActionId")));
		} catch (KeyNotFoundException e) {}
		try {			instance.setReasonCode(java.lang.Long.parseLong(data.getValue("ReasonCode")));
		} catch (KeyNotFoundException e) {}

     		// This read is outside any try block, so unlike the other fields a missing
     		// BackupExpiryDate key propagates out of the method as KeyNotFoundException.
     		String BackupExpiryDateTS = data.getValue("BackupExpiryDate");
     		// A null or blank value gives a null timestamp rather than a parse attempt.
     		if (BackupExpiryDateTS != null && !BackupExpiryDateTS.trim().equals("")) {
                        // Takes the digits between "T=" and "N=" as milliseconds; for
                        // "T=1500N=500000000" this is 1500.
                        long BackupExpiryDateTime = Long.parseLong(BackupExpiryDateTS.substring(BackupExpiryDateTS.indexOf("T=")+2,BackupExpiryDateTS.indexOf("N=")));
                        // Everything after "N=" is the nanosecond field, 500000000 in the same
                        // example.
                        int BackupExpiryDateNano = Integer.parseInt(BackupExpiryDateTS.substring(BackupExpiryDateTS.indexOf("N=")+2));
                        java.sql.Timestamp BackupExpiryDateTStmp = new java.sql.Timestamp(BackupExpiryDateTime);
                        // The millisecond constructor only carries millisecond precision. setNanos
                        // then overwrites the fraction with the exact stored value, so full
                        // nanosecond precision comes back.
                        BackupExpiryDateTStmp.setNanos(BackupExpiryDateNano);
                        instance.setBackupExpiryDate(BackupExpiryDateTStmp);
                } else {
                        instance.setBackupExpiryDate(null);
                }

		try {
			// Wrapper fields are set only when the stored value is non-null, so a null written by
			// returnAsData reads back as null instead of failing in the Long constructor.
			if (data.getValue("BackupExtensionCounter")!=null) {
				// The Long constructor parses a decimal string; a non-numeric value throws
				// NumberFormatException, which the KeyNotFoundException handler does not catch.
				instance.setBackupExtensionCounter(new Long(data.getValue("BackupExtensionCounter")));	
			}
		} catch (KeyNotFoundException e) {}

		try {
			if (data.getValue("BackupUseCounter")!=null) {
				instance.setBackupUseCounter(new Long(data.getValue("BackupUseCounter")));	
			}
		} catch (KeyNotFoundException e) {}

		try {
			if (data.getValue("Comments")!=null) {
				// String values are stored under their field name exactly as returnAsData wrote
				// them.
				instance.setComments(new String(data.getValue("Comments")));	
			}
		} catch (KeyNotFoundException e) {}

		try {
			if (data.getValue("BankKey")!=null) {
				instance.setBankKey(new Long(data.getValue("BankKey")));	
			}
		} catch (KeyNotFoundException e) {}

		try {
			if (data.getValue("CustomerKey")!=null) {
				instance.setCustomerKey(new Long(data.getValue("CustomerKey")));	
			}
		} catch (KeyNotFoundException e) {}

		try {
			if (data.getValue("DesignatedPersonKey")!=null) {
				instance.setDesignatedPersonKey(new Long(data.getValue("DesignatedPersonKey")));	
			}
		} catch (KeyNotFoundException e) {}

		try {
			if (data.getValue("PersonKey")!=null) {
				instance.setPersonKey(new Long(data.getValue("PersonKey")));	
			}
		} catch (KeyNotFoundException e) {}

		try {
			if (data.getValue("ErrorCounter")!=null) {
				instance.setErrorCounter(new Long(data.getValue("ErrorCounter")));	
			}
		} catch (KeyNotFoundException e) {}

		try {
			if (data.getValue("PrevState")!=null) {
				instance.setPrevState(new String(data.getValue("PrevState")));	
			}
		} catch (KeyNotFoundException e) {}

		try {
			if (data.getValue("ResyncCounter")!=null) {
				instance.setResyncCounter(new Long(data.getValue("ResyncCounter")));	
			}
		} catch (KeyNotFoundException e) {}

		try {
			if (data.getValue("CredentialName")!=null) {
				instance.setCredentialName(new String(data.getValue("CredentialName")));	
			}
		} catch (KeyNotFoundException e) {}

		try {
			if (data.getValue("BankName")!=null) {
				instance.setBankName(new String(data.getValue("BankName")));	
			}
		} catch (KeyNotFoundException e) {}

		try {
			if (data.getValue("CustomerName")!=null) {
				instance.setCustomerName(new String(data.getValue("CustomerName")));	
			}
		} catch (KeyNotFoundException e) {}

		try {
			if (data.getValue("CustomerId")!=null) {
				instance.setCustomerId(new String(data.getValue("CustomerId")));	
			}
		} catch (KeyNotFoundException e) {}

		try {
			if (data.getValue("DesignatedPersonName")!=null) {
				instance.setDesignatedPersonName(new String(data.getValue("DesignatedPersonName")));	
			}
		} catch (KeyNotFoundException e) {}

		// Any field whose key was missing keeps its default value in the returned instance.
		return instance;
	}

	/**
	 * Default constructor
	 */
	public CredentialHistoryTO() {

	}

	/*
	 * Start of getter and setter methods
	 */	
	public long getActionId() {
		return ActionId;
	}
	public void setActionId(long ActionId) {
		this.ActionId=ActionId;
	}

	/**
	 * Returns the stored Timestamp itself, so a change made through the returned object also
	 * changes this one.
	 */
	public java.sql.Timestamp getBackupExpiryDate() {
		return BackupExpiryDate;
	}
	public void setBackupExpiryDate(java.sql.Timestamp BackupExpiryDate) {
		this.BackupExpiryDate=BackupExpiryDate;
	}

	public Long getBackupExtensionCounter() {
		return BackupExtensionCounter;
	}
	public void setBackupExtensionCounter(Long BackupExtensionCounter) {
		this.BackupExtensionCounter=BackupExtensionCounter;
	}

	public Long getBackupUseCounter() {
		return BackupUseCounter;
	}
	public void setBackupUseCounter(Long BackupUseCounter) {
		this.BackupUseCounter=BackupUseCounter;
	}

	public String getComments() {
		return Comments;
	}
	public void setComments(String Comments) {
		this.Comments=Comments;
	}

	public Long getBankKey() {
		return BankKey;
	}
	public void setBankKey(Long BankKey) {
		this.BankKey=BankKey;
	}

	public Long getCustomerKey() {
		return CustomerKey;
	}
	public void setCustomerKey(Long CustomerKey) {
		this.CustomerKey=CustomerKey;
	}

	public Long getDesignatedPersonKey() {
		return DesignatedPersonKey;
	}
	public void setDesignatedPersonKey(Long DesignatedPersonKey) {
		this.DesignatedPersonKey=DesignatedPersonKey;
	}

	public Long getPersonKey() {
		return PersonKey;
	}
	public void setPersonKey(Long PersonKey) {
		this.PersonKey=PersonKey;
	}

	public Long getErrorCounter() {
		return ErrorCounter;
	}
	public void setErrorCounter(Long ErrorCounter) {
		this.ErrorCounter=ErrorCounter;
	}

	public String getPrevState() {
		return PrevState;
	}
	public void setPrevState(String PrevState) {
		this.PrevState=PrevState;
	}

	public Long getResyncCounter() {
		return ResyncCounter;
	}
	public void setResyncCounter(Long ResyncCounter) {
		this.ResyncCounter=ResyncCounter;
	}

	public String getCredentialName() {
		return CredentialName;
	}
	public void setCredentialName(String CredentialName) {
		this.CredentialName=CredentialName;
	}

	public String getBankName() {
		return BankName;
	}
	public void setBankName(String BankName) {
		this.BankName=BankName;
	}

	public String getCustomerName() {
		return CustomerName;
	}
	public void setCustomerName(String CustomerName) {
		this.CustomerName=CustomerName;
	}

	public String getCustomerId() {
		return CustomerId;
	}
	public void setCustomerId(String CustomerId) {
		this.CustomerId=CustomerId;
	}

	public String getDesignatedPersonName() {
		return DesignatedPersonName;
	}
	public void setDesignatedPersonName(String DesignatedPersonName) {
		this.DesignatedPersonName=DesignatedPersonName;
	}

	public long getReasonCode() {
		return ReasonCode;
	}
	public void setReasonCode(long ReasonCode) {
		this.ReasonCode=ReasonCode;
	}
	/*
	 * End of getter and setter methods
	 */

}

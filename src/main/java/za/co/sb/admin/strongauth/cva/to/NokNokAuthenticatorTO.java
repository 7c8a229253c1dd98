/*
 * Carries a description, a handle, an int status and two long timestamps, and converts them to and
 * from Data in the same one-key-per-field form. The two String fields are written as their value
 * or null, and are set on reading only when non-null. The three primitives are always written with
 * toString and parsed back with parseLong or parseInt, so each one stays 0 when its key is
 * missing.
 */
package za.co.sb.admin.strongauth.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class NokNokAuthenticatorTO implements TransferObject {

	private static final long serialVersionUID = 5138415290998054210L;

			private String Description;
		/**
		 * Kept as a raw long whose unit this class does not fix; it is serialised as its decimal
		 * digits.
		 */
		private long CreatedTimeStamp;
	private String Handle;
			/**
			 * An int, unlike the other numeric fields, so it is converted with Integer.toString
			 * and Integer.parseInt.
			 */
			private int Status;
		private long LastUsedTimeStamp;
			
						

	public Data returnAsData() {

		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());

		String currentKey = "";
		

		if (getDescription()!=null) {
	      	data.addValue("Description", getDescription().toString());
		} else {
			data.addValue("Description", null);
		}

		// A CreatedTimeStamp of 1700 is stored as "1700"; primitives are never written as null.
		data.addValue("CreatedTimeStamp", java.lang.Long.toString(getCreatedTimeStamp()));

		if (getHandle()!=null) {
	      	data.addValue("Handle", getHandle().toString());
		} else {
			data.addValue("Handle", null);
		}

		data.addValue("Status", java.lang.Integer.toString(getStatus()));

		data.addValue("LastUsedTimeStamp", java.lang.Long.toString(getLastUsedTimeStamp()));

		return data;
	}

	public TransferObject returnInstanceFromData(Data data) {

		if (this.getClass().getName().equals(data.getDTOClassName()) == false) {
			throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName()); 
		}

		NokNokAuthenticatorTO instance = new NokNokAuthenticatorTO();
		
		try {
			if (data.getValue("Description")!=null) {
				instance.setDescription(new String(data.getValue("Description")));	
			}
		} catch (KeyNotFoundException e) {}

		try {
			// Only a missing key is skipped. A present key holding null or non-numeric text throws
			// NumberFormatException, which is not caught.
			instance.setCreatedTimeStamp(java.lang.Long.parseLong(data.getValue("CreatedTimeStamp")));
		} catch (KeyNotFoundException e) {}

		try {
			if (data.getValue("Handle")!=null) {
				instance.setHandle(new String(data.getValue("Handle")));	
			}
		} catch (KeyNotFoundException e) {}

		try {
			// Values outside the int range cause parseInt to throw NumberFormatException, so Data
			// written for this field must come from an int.
			instance.setStatus(java.lang.Integer.parseInt(data.getValue("Status")));
		} catch (KeyNotFoundException e) {}

		try {
			instance.setLastUsedTimeStamp(java.lang.Long.parseLong(data.getValue("LastUsedTimeStamp")));
		} catch (KeyNotFoundException e) {}

		return instance;
	}

	/**
	 * Default constructor
	 */
	public NokNokAuthenticatorTO() {

	}

	/**
	 * Sets all five fields directly, with no validation of the status or timestamps.
	 */
	public NokNokAuthenticatorTO(String Description, long CreatedTimeStamp, String Handle, int Status, long LastUsedTimeStamp) {
		this.Description = Description;
		this.CreatedTimeStamp = CreatedTimeStamp;
		this.Handle = Handle;
		this.Status = Status;
		this.LastUsedTimeStamp = LastUsedTimeStamp;
	}

	/*
	 * Start of getter and setter methods
	 */	
	public String getDescription() {
		return Description;
	}
	public void setDescription(String Description) {
		this.Description=Description;
	}

	public long getCreatedTimeStamp() {
		return CreatedTimeStamp;
	}
	public void setCreatedTimeStamp(long CreatedTimeStamp) {
		this.CreatedTimeStamp=CreatedTimeStamp;
	}

	public String getHandle() {
		return Handle;
	}
	public void setHandle(String Handle) {
		this.Handle=Handle;
	}

	public int getStatus() {
		return Status;
	}
	public void setStatus(int Status) {
		this.Status=Status;
	}

	public long getLastUsedTimeStamp() {
		return LastUsedTimeStamp;
	}
	public void setLastUsedTimeStamp(long LastUsedTimeStamp) {
		this.LastUsedTimeStamp=LastUsedTimeStamp;
	}

	/*
	 * End of getter and setter methods
	 */

}

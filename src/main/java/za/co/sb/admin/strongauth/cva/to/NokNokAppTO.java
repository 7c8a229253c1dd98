/*
 * Carries two strings, Name and Id, and converts them to and from Data. returnAsData writes each
 * under its field name, null included. returnInstanceFromData checks the stored class name and
 * then builds a new instance, leaving a field null when its key is missing or its value is null.
 */
package za.co.sb.admin.strongauth.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class NokNokAppTO implements TransferObject {

	private static final long serialVersionUID = 4236827248100435325L;

			private String Name;
			
			private String Id;
						

	public Data returnAsData() {

		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());

		String currentKey = "";
		

		if (getName()!=null) {
	      	data.addValue("Name", getName().toString());
		} else {
			data.addValue("Name", null);
		}

		if (getId()!=null) {
	      	data.addValue("Id", getId().toString());
		} else {
			data.addValue("Id", null);
		}

		return data;
	}

	public TransferObject returnInstanceFromData(Data data) {

		// The runtime class name must match exactly; otherwise a RuntimeException is thrown before
		// any value is read.
		if (this.getClass().getName().equals(data.getDTOClassName()) == false) {
			throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName()); 
		}

		NokNokAppTO instance = new NokNokAppTO();
		
		try {
			if (data.getValue("Name")!=null) {
				instance.setName(new String(data.getValue("Name")));	
			}
		} catch (KeyNotFoundException e) {}

		try {
			if (data.getValue("Id")!=null) {
				instance.setId(new String(data.getValue("Id")));	
			}
		} catch (KeyNotFoundException e) {}

		return instance;
	}

	/**
	 * Default constructor
	 */
	public NokNokAppTO() {

	}

	/**
	 * Assigns both values as given, with no null checks.
	 */
	public NokNokAppTO(String Name, String Id) {
		this.Name = Name;
		this.Id = Id;
	}

	/*
	 * Start of getter and setter methods
	 */	
	public String getName() {
		return Name;
	}
	public void setName(String Name) {
		this.Name=Name;
	}

	public String getId() {
		return Id;
	}
	public void setId(String Id) {
		this.Id=Id;
	}

	/*
	 * End of getter and setter methods
	 */

}

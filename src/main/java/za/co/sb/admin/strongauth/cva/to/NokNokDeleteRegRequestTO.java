/*
 * Carries a user name, a handle and an optional nested CredentialHistoryTO, and converts them to
 * and from Data. The strings are stored as values, while the nested object is stored as a child
 * Data built by TransferObjectUtil. On reading, the child's recorded class name is loaded by
 * reflection and instantiated, and that instance is filled through TransferObjectUtil. The nested
 * part depends on CredentialHistoryTO's own Data format, so the two classes must stay in step.
 */
package za.co.sb.admin.strongauth.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class NokNokDeleteRegRequestTO implements TransferObject {

	private static final long serialVersionUID = 5176230077860964507L;

		private String UserName;
				
			private String Handle;
	private CredentialHistoryTO CredentialHistory;
		
	public Data returnAsData() {

		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());

		String currentKey = "";
		

		if (getUserName()!=null) {
	      	data.addValue("UserName", getUserName().toString());
		} else {
			data.addValue("UserName", null);
		}

		if (getHandle()!=null) {
	      	data.addValue("Handle", getHandle().toString());
		} else {
			data.addValue("Handle", null);
		}

		// A null history adds no child entry at all, whereas a null string is still added with a
		// null value.
		if (getCredentialHistory()!=null) {
			try {
	      		data.addChild("CredentialHistory", TransferObjectUtil.returnAsData(getCredentialHistory()));
			} catch (NullValueException ex) {
                		// A NullValueException from building the child is only printed to stderr,
                		// and the Data is returned without the CredentialHistory child.
                		System.err.println(ex.getMessage());
	         	}
		}

		return data;
	}

	public TransferObject returnInstanceFromData(Data data) {

		// The runtime class name must match exactly; otherwise a RuntimeException is thrown before
		// any field is read.
		if (this.getClass().getName().equals(data.getDTOClassName()) == false) { 
			throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName()); 
		}

		NokNokDeleteRegRequestTO instance = new NokNokDeleteRegRequestTO();
		
		try {
			if (data.getValue("UserName")!=null) {
				instance.setUserName(new String(data.getValue("UserName")));	
			}
		} catch (KeyNotFoundException e) {}

		try {
			if (data.getValue("Handle")!=null) {
				instance.setHandle(new String(data.getValue("Handle")));	
			}
		} catch (KeyNotFoundException e) {}

		try {
         		// The class to create is taken from the child's stored DTO class name, not from
         		// the field type. newInstance needs an accessible no-argument constructor, which
         		// CredentialHistoryTO provides.
         		Class credentialHistoryClass = Class.forName(data.getChild("CredentialHistory").getDTOClassName());
         		TransferObject credentialHistoryTO = (TransferObject) credentialHistoryClass.newInstance();
         		// The filled object is cast to CredentialHistoryTO, so the child must describe
         		// that type.
         		instance.setCredentialHistory((CredentialHistoryTO) TransferObjectUtil.returnInstanceFromData(credentialHistoryTO, 								data.getChild("CredentialHistory")));
      		} catch (ClassNotFoundException ex) {
			System.err.println(ex.getMessage());
			// Each reflection failure is printed and then rethrown unchecked, so a bad class name
			// in the child aborts the whole read.
			throw new RuntimeException(ex);
		} catch (InstantiationException ex) {
         		System.err.println(ex.getMessage());
			throw new RuntimeException(ex);
		} catch (IllegalAccessException ex) {
	         	System.err.println(ex.getMessage());
			throw new RuntimeException(ex);
         	} catch (KeyNotFoundException e) {}

		return instance;
	}

	/**
	 * Default constructor
	 */
	public NokNokDeleteRegRequestTO() {

	}

	public NokNokDeleteRegRequestTO(String UserName, String Handle) {
		this.UserName = UserName;
		this.Handle = Handle;
	}

	/**
	 * The history object is stored by reference, as given, and may be null.
	 */
	public NokNokDeleteRegRequestTO(String UserName, String Handle, CredentialHistoryTO CredentialHistory) {
		this.UserName = UserName;
		this.Handle = Handle;
		this.CredentialHistory = CredentialHistory;
	}
	/*
	 * Start of getter and setter methods
	 */	
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String UserName) {
		this.UserName=UserName;
	}

	public String getHandle() {
		return Handle;
	}
	public void setHandle(String Handle) {
		this.Handle=Handle;
	}

	public CredentialHistoryTO getCredentialHistory() {
		return CredentialHistory;
	}
	public void setCredentialHistory(CredentialHistoryTO CredentialHistory) {
		this.CredentialHistory=CredentialHistory;
	}

	/*
	 * End of getter and setter methods
	 */

}

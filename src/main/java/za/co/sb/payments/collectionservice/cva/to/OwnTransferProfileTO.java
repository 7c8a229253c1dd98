package za.co.sb.payments.collectionservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

/**
 * Class for holding a Customers CVA payment  profile details for own transfers.
 */
public class OwnTransferProfileTO implements TransferObject, Comparable{

	/**
	 * serialVersionUID indicates to the serializable mechanism that when creating java objects for this class, 
	 * they must all have this number, thus helping the serializable mechanism
	 * to avoid incompatibilities caused by concurrent changes in the class that's being serialized.
	 */
	private static final long serialVersionUID = -7395600452653356074L;
	
	//This method returns a Data type instance from the specific pieces of information passed to it.
	@Override
	public Data returnAsData() {
		
		// Every key is written even when its field is null, so reading back finds the key with a
		// null value and leaves that field null.
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
	
		if (getOwnTransferProfileName() != null) 
		{  
			data.addValue("OwnTransferProfileName", getOwnTransferProfileName().toString());
		}else{  
			data.addValue("OwnTransferProfileName", null);
		}
		if (getEntityKey() != null) 
		{  
			data.addValue("EntityKey", getEntityKey().toString());
		}else{  
			data.addValue("EntityKey", null);
		}
		if (getManualEntryServiceName() != null) 
		{  
			data.addValue("ManualEntryServiceName", getManualEntryServiceName().toString());
		}else{  
			data.addValue("ManualEntryServiceName", null);
		}
	
		return data;
	}

	//This method creates a OwnTransferProfileTO object from the specific pieces of information contained in the ‘data’ parameter
	@Override
	public TransferObject returnInstanceFromData(Data data) {
		
		// Data built by another class is refused, so a payload is never loaded into the wrong
		// transfer object type.
		if (!this.getClass().getName().equals(data.getDTOClassName())) {
			throw new RuntimeException("DTO Name does not match the current class - "+ this.getClass().getName());
		}

		OwnTransferProfileTO instance = new OwnTransferProfileTO();
		try {
			// Each key has its own try, so a missing key leaves only that field null while the
			// others still load.
			if (data.getValue("OwnTransferProfileName") != null) {
				instance.setOwnTransferProfileName(new String(data.getValue("OwnTransferProfileName")));
			}
		} catch (KeyNotFoundException knfe) {}
		try {
			if (data.getValue("EntityKey") != null) {
				// Text that is not a whole number, such as "12a", makes new Long throw
				// NumberFormatException, which is not caught here.
				instance.setEntityKey(new Long(data.getValue("EntityKey")));
			}
		} catch (KeyNotFoundException knfe) {}
		try {
			if (data.getValue("ManualEntryServiceName") != null) {
				instance.setManualEntryServiceName(new String(data.getValue("ManualEntryServiceName")));
			}
		} catch (KeyNotFoundException knfe) {}
	
		return instance;
	}

	private String ownTransferProfileName = null; 
	private Long entityKey = null;
	private String manualEntryServiceName = null;
	
	public OwnTransferProfileTO(String ownTransferProfileName, Long entityKey, String manualEntryServiceName) {
	
		super();
		this.ownTransferProfileName = ownTransferProfileName;
		this.entityKey = entityKey;
		this.manualEntryServiceName = manualEntryServiceName;
		
	}
	
	public OwnTransferProfileTO() {
	
		super();	
	}

	public String getOwnTransferProfileName() {
		return ownTransferProfileName;
	}

	public void setOwnTransferProfileName(String ownTransferProfileName) {
		this.ownTransferProfileName = ownTransferProfileName;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public String getManualEntryServiceName() {
		return manualEntryServiceName;
	}

	public void setManualEntryServiceName(String manualEntryServiceName) {
		this.manualEntryServiceName = manualEntryServiceName;
	}

	public String toString() {
		return getOwnTransferProfileName();
	}
	
	/**
	*when comparing this OwnTransferProfileTO object to another object, return true if the other is an OwnTransferProfileTO with the same profile name else returns false.
	*/
	public boolean equals(Object object) {
		
		// Only the profile name counts, and entity key and service name are ignored. A profile
		// with a null name equals nothing, not even itself.
		if (object instanceof OwnTransferProfileTO) {
			OwnTransferProfileTO profile = (OwnTransferProfileTO) object;
			return ( this.getOwnTransferProfileName() != null && this.getOwnTransferProfileName().equals( profile.getOwnTransferProfileName() ) );
		}
		
		return false;
	}

	public int hashCode() {
		return getOwnTransferProfileName() == null ? 0 : getOwnTransferProfileName().hashCode();
	}


	public int compareTo(Object anotherProfile) {
		
		if (!(anotherProfile instanceof OwnTransferProfileTO)) {
			throw new ClassCastException("[OwnTransferProfileTO - compareTo] - a OwnTransferProfileTO object expected.");
		}
		// Orders by profile name with case-sensitive String.compareTo, so "Zeta" sorts before
		// "alpha". This profile's name must not be null.
		return this.toString().compareTo(((OwnTransferProfileTO)anotherProfile).toString());
	}
}

package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

/** This TO is used to query the Service Level
 *
 */
public class ServiceLevelQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/** The Name of the Service Level Set */
	private String serviceLevelSetName;

	/** The searchString to query the Service Level Set */
	private String serviceLevel;

	/**
	 * Writes both keys every time, using a null value when the field is null. The capitalised key
	 * names must match the ones read in returnInstanceFromData.
	 */
	public Data returnAsData() {
	    Data data = new DataImpl();
	    // Set the Class name into the DTO
	    data.setDTOClassName(this.getClass().getName());
	    // Check for the existence of the attributes
	    String currentKey = "";
	    if (getServiceLevelSetName() != null) {
	        data.addValue("ServiceLevelSetName", getServiceLevelSetName().toString());
	    } else {
	        data.addValue("ServiceLevelSetName", null);
	    }
	    if (getServiceLevel() != null) {
	        data.addValue("ServiceLevel", getServiceLevel().toString());
	    } else {
	        data.addValue("ServiceLevel", null);
	    }
	    return data;
	}

	/**
	 * Returns a fresh instance and throws a RuntimeException unless the stored class name equals
	 * this class name exactly. A null or missing value leaves the field null.
	 */
	public TransferObject returnInstanceFromData(Data data) {
	    // check the name to ensure you are trying to create the correct DTO
	    if (this.getClass().getName().equals(data.getDTOClassName())) {
	        ServiceLevelQueryTO _instance = new ServiceLevelQueryTO();
	        try {
	            if (data.getValue("ServiceLevelSetName") != null) {
	                _instance.setServiceLevelSetName(new String(data.getValue("ServiceLevelSetName")));
	            }
	        } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
	        try {
	            if (data.getValue("ServiceLevel") != null) {
	                _instance.setServiceLevel(new String(data.getValue("ServiceLevel")));
	            }
	        } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
	        return _instance;
	    } else {
	        throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
	    }
	}

	public String getServiceLevelSetName() {
		return serviceLevelSetName;
	}

	public void setServiceLevelSetName(String serviceLevelSetName) {
		this.serviceLevelSetName = serviceLevelSetName;
	}

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}


}

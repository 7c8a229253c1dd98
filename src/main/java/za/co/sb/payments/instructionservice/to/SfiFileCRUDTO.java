package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/** This TO carries a SFI file along with its action
 *
 */
public class SfiFileCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 5541854547416235345L;


	/** Name of the SFI File */
	private String sfiFileName;

	/** Type of SFI File */
	private String sfiFileType;

	/** Encoded ByteStream of SFI File */
	private String encodedByteStreamSfiFile;

	/** Destination Country code */
	private String destinationCountryCode;

	/** Absolute Path name of SFI file */
	private String absolutePathName;

	/**
	 * Writes the five file fields and the inherited Action, using a null value when a field is
	 * null. VersionNumber is then always written as a number string.
	 */
	public Data returnAsData() {
	    Data data = new DataImpl();
	    // Set the Class name into the DTO
	    data.setDTOClassName(this.getClass().getName());
	    // Check for the existence of the attributes
	    String currentKey = "";
	    if (getSfiFileName() != null) {
	        data.addValue("SfiFileName", getSfiFileName().toString());
	    } else {
	        data.addValue("SfiFileName", null);
	    }
	    if (getSfiFileType() != null) {
	        data.addValue("SfiFileType", getSfiFileType().toString());
	    } else {
	        data.addValue("SfiFileType", null);
	    }
	    // The encoded file content travels as a single string value, and nothing here decodes or
	    // checks it.
	    if (getEncodedByteStreamSfiFile() != null) {
	        data.addValue("EncodedByteStreamSfiFile", getEncodedByteStreamSfiFile().toString());
	    } else {
	        data.addValue("EncodedByteStreamSfiFile", null);
	    }
	    if (getDestinationCountryCode() != null) {
	        data.addValue("DestinationCountryCode", getDestinationCountryCode().toString());
	    } else {
	        data.addValue("DestinationCountryCode", null);
	    }
	    if (getAbsolutePathName() != null) {
	        data.addValue("AbsolutePathName", getAbsolutePathName().toString());
	    } else {
	        data.addValue("AbsolutePathName", null);
	    }
	    if (getAction() != null) {
	        data.addValue("Action", getAction().toString());
	    } else {
	        data.addValue("Action", null);
	    }
	    data.addValue("VersionNumber", Long.toString(getVersionNumber()));
	    return data;
	}

	/**
	 * Returns a new instance, and this object is not changed. Throws a RuntimeException unless the
	 * stored class name equals this class name exactly.
	 */
	public TransferObject returnInstanceFromData(Data data) {
	    // check the name to ensure you are trying to create the correct DTO
	    if (this.getClass().getName().equals(data.getDTOClassName())) {
	        SfiFileCRUDTO _instance = new SfiFileCRUDTO();
	        try {
	            // A null value or a missing key leaves the field null, which matches how
	            // returnAsData writes nulls.
	            if (data.getValue("SfiFileName") != null) {
	                _instance.setSfiFileName(new String(data.getValue("SfiFileName")));
	            }
	        } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
	        try {
	            if (data.getValue("SfiFileType") != null) {
	                _instance.setSfiFileType(new String(data.getValue("SfiFileType")));
	            }
	        } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
	        try {
	            if (data.getValue("EncodedByteStreamSfiFile") != null) {
	                _instance.setEncodedByteStreamSfiFile(new String(data.getValue("EncodedByteStreamSfiFile")));
	            }
	        } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
	        try {
	            if (data.getValue("DestinationCountryCode") != null) {
	                _instance.setDestinationCountryCode(new String(data.getValue("DestinationCountryCode")));
	            }
	        } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
	        try {
	            if (data.getValue("AbsolutePathName") != null) {
	                _instance.setAbsolutePathName(new String(data.getValue("AbsolutePathName")));
	            }
	        } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
	        try {
	            // Action and VersionNumber come from AbstractCRUDTO and are restored through its
	            // setters.
	            if (data.getValue("Action") != null) {
	                _instance.setAction(new String(data.getValue("Action")));
	            }
	        } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
	        try {
	            // A missing VersionNumber leaves whatever value the new instance starts with. A
	            // value that is not a valid long throws NumberFormatException, which is not caught
	            // here.
	            _instance.setVersionNumber(Long.parseLong(data.getValue("VersionNumber")));
	        } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
	        return _instance;
	    } else {
	        throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
	    }
	}


	/**
	 * @return the encodedByteStreamSfiFile
	 */
	public String getEncodedByteStreamSfiFile() {
		return encodedByteStreamSfiFile;
	}

	/**
	 * @param encodedByteStreamSfiFile the encodedByteStreamSfiFile to set
	 */
	public void setEncodedByteStreamSfiFile(String encodedByteStreamSfiFile) {
		this.encodedByteStreamSfiFile = encodedByteStreamSfiFile;
	}

	/**
	 * @return the sfiFileName
	 */
	public String getSfiFileName() {
		return sfiFileName;
	}

	/**
	 * @param sfiFileName the sfiFileName to set
	 */
	public void setSfiFileName(String sfiFileName) {
		this.sfiFileName = sfiFileName;
	}

	/**
	 * @return the sfiFileType
	 */
	public String getSfiFileType() {
		return sfiFileType;
	}

	/**
	 * @param sfiFileType the sfiFileType to set
	 */
	public void setSfiFileType(String sfiFileType) {
		this.sfiFileType = sfiFileType;
	}

	/**
	 * @return the destinationCountryCode
	 */
	public String getDestinationCountryCode() {
		return destinationCountryCode;
	}

	/**
	 * @param destinationCountryCode the destinationCountryCode to set
	 */
	public void setDestinationCountryCode(String destinationCountryCode) {
		this.destinationCountryCode = destinationCountryCode;
	}

	/**
	 * @return the absolutePathName
	 */
	public String getAbsolutePathName() {
		return absolutePathName;
	}

	/**
	 * @param absolutePathName the absolutePathName to set
	 */
	public void setAbsolutePathName(String absolutePathName) {
		this.absolutePathName = absolutePathName;
	}





}

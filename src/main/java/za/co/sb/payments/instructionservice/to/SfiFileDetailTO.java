/*
 * Describes one uploaded file: its upload time, destination, error message, name, type,
 * interchange ID, person ID and status. All eight values are Strings stored as given, so nothing
 * here parses or checks them. Conversion to and from Data goes through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class SfiFileDetailTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text rather than a date type, so its format is set by whoever fills it, and sorting
	 * by it compares strings, not times.
	 */
	private String dateTimeUploaded;

	private String destination;

	/**
	 * No rule here ties the error message to the status; the two are set independently.
	 */
	private String errorMessage;

	private String fileName;

	private String fileType;

	private String interchangeID;

	private String personID;

	private String status;

	public String getDateTimeUploaded() {
		return dateTimeUploaded;
	}

	public void setDateTimeUploaded(String dateTimeUploaded) {
		this.dateTimeUploaded = dateTimeUploaded;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getInterchangeID() {
		return interchangeID;
	}

	public void setInterchangeID(String interchangeID) {
		this.interchangeID = interchangeID;
	}

	public String getPersonID() {
		return personID;
	}

	public void setPersonID(String personID) {
		this.personID = personID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

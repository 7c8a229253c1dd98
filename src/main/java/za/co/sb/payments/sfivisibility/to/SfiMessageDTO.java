/*
 * Carries one submitted file between layers: its content as a byte array or as a Base64 string,
 * plus a file name, customer reference and destination country code. returnAsData flattens the
 * four string fields into a keyed Data record tagged with this class name. returnInstanceFromData
 * rebuilds a new instance from such a record. Both methods use the same key names, so changing a
 * key in one without the other breaks the round trip.
 */
package za.co.sb.payments.sfivisibility.to;

import java.text.MessageFormat;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class SfiMessageDTO implements TransferObject {

  	private static final long serialVersionUID = 6665443002801763147L;
	
	// fileContentAsByteArray is not carried over by returnAsData/returnInstanceFromData
	private byte[] fileContentAsByteArray;
	private String fileContentAsBase64EncodedString;
	private String fileName;
	private String customerRef;
	private String destinationCountryCode;

	/**
	 * Each of the four keys is written on every call, with null standing in for an unset field
	 * rather than the key being left out.
	 */
	@Override
	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
		if (getFileContentAsBase64EncodedString() != null) {
			data.addValue("FileContentAsBase64EncodedString", getFileContentAsBase64EncodedString().toString());
		} else {
			data.addValue("FileContentAsBase64EncodedString", null);
		}
		if (getFileName() != null) {
			data.addValue("FileName", getFileName().toString());
		} else {
			data.addValue("FileName", null);
		}
		if (getCustomerRef() != null) {
			data.addValue("CustomerRef", getCustomerRef().toString());
		} else {
			data.addValue("CustomerRef", null);
		}
		if (getDestinationCountryCode() != null) {
			data.addValue("DestinationCountryCode", getDestinationCountryCode().toString());
		} else {
			data.addValue("DestinationCountryCode", null);
		}
		return data;
	}

	/**
	 * Works as a factory: the receiver is used only for its class name, and a separate new object
	 * is filled and returned. A record tagged with any other class name throws RuntimeException.
	 * Inside a matching record, a missing key or a null value leaves that field null without
	 * stopping the remaining fields.
	 */
	@Override
	public TransferObject returnInstanceFromData(Data data) {
		if (this.getClass().getName().equals(data.getDTOClassName())) {
			SfiMessageDTO instance = new SfiMessageDTO();
			try {
				if (data.getValue("FileContentAsBase64EncodedString") != null) {
					instance.setFileContentAsBase64EncodedString(new String(data.getValue("FileContentAsBase64EncodedString")));
				}
			} catch (KeyNotFoundException e) {}
			try {
				if (data.getValue("FileName") != null) {
					instance.setFileName(new String(data.getValue("FileName")));
				}
			} catch (KeyNotFoundException e) {}
			try {
				if (data.getValue("CustomerRef") != null) {
					instance.setCustomerRef(new String(data.getValue("CustomerRef")));
				}
			} catch (KeyNotFoundException e) {}
			try {
				if (data.getValue("DestinationCountryCode") != null) {
					instance.setDestinationCountryCode(new String(data.getValue("DestinationCountryCode")));
				}
			} catch (KeyNotFoundException e) {}
			return instance;
		} else {
			throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
		}
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setCustomerRef(String customerRef) {
		this.customerRef = customerRef;
	}

	public String getCustomerRef() {
		return customerRef;
	}
	
	public String getFileContentAsBase64EncodedString() {
		return fileContentAsBase64EncodedString;
	}

	public void setFileContentAsBase64EncodedString(String fileContentAsBase64EncodedString) {
		this.fileContentAsBase64EncodedString = fileContentAsBase64EncodedString;
	}

	public byte[] getFileContentAsByteArray() {
		return fileContentAsByteArray;
	}

	public void setFileContentAsByteArray(byte[] fileContentAsByteArray) {
		this.fileContentAsByteArray = fileContentAsByteArray;
	}

	public String getDestinationCountryCode() {
		return destinationCountryCode;
	}

	public void setDestinationCountryCode(String destinationCountryCode) {
		this.destinationCountryCode = destinationCountryCode;
	}

	/**
	 * The byte array reaches MessageFormat as a plain object, so it prints as its type and
	 * identity hash rather than its bytes.
	 */
	public java.lang.String toString() {
		String pattern = "ByteArray: [{0}], Base64EncodedString: [{1}], FileName: [{2}], CustomerRef: [{3}], DesintationCountryCode: [{4}]";
		Object[] arguments = {fileContentAsByteArray, fileContentAsBase64EncodedString, fileName, customerRef, destinationCountryCode};
		return MessageFormat.format(pattern, arguments);
	}

}

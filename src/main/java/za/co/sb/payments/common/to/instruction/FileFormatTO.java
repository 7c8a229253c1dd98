/*
 * Pairs a format key with its display text. Both are held as the caller's own StringBuilder
 * objects, so appends made elsewhere show here.
 */
package za.co.sb.payments.common.to.instruction;

import za.co.sb.core.to.TransferObject;

public class FileFormatTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private StringBuilder fileFormatKey;

	private StringBuilder fileFormatValue;

	public StringBuilder getFileFormatKey() {
		return fileFormatKey;
	}

	public void setFileFormatKey(StringBuilder fileFormatKey) {
		this.fileFormatKey = fileFormatKey;
	}

	public StringBuilder getFileFormatValue() {
		return fileFormatValue;
	}

	public void setFileFormatValue(StringBuilder fileFormatValue) {
		this.fileFormatValue = fileFormatValue;
	}

	/** The combo boxes that offer the formats show the format's text. */
	@Override
	public String toString() {
		// Null text gives an empty string. Otherwise the builder's current contents are read on
		// each call.
		return fileFormatValue == null ? "" : fileFormatValue.toString();
	}
}

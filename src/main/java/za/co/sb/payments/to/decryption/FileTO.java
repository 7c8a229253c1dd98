/*
 * Adds a file name and raw byte content to the FileTO it extends, and converts itself to and from
 * Data by passing itself to TransferObjectUtil.
 */
package za.co.sb.payments.to.decryption;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class FileTO extends za.co.sb.payments.cva.viz.decryption.to.FileTO {

	private static final long serialVersionUID = 1L;

	private String fileName;

	private byte[] fileContent;

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Returns the stored byte array itself, so writes to it change this object's content.
	 */
	public byte[] getFileContent() {
		return fileContent;
	}

	public void setFileContent(byte[] fileContent) {
		this.fileContent = fileContent;
	}
}

/*
 * Holds a biller logo as raw bytes together with a file name and header text, converted to and
 * from Data through TransferObjectUtil.
 */
package za.co.sb.payments.biller.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerDualBrandingTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The array itself is stored and returned, not a copy, so writing into the returned bytes
	 * changes the logo held here; the field may be null.
	 */
	private byte[] billerLogo;

	private String fileName;

	private String headerText;

	public byte[] getBillerLogo() {
		return billerLogo;
	}

	public void setBillerLogo(byte[] billerLogo) {
		this.billerLogo = billerLogo;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getHeaderText() {
		return headerText;
	}

	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

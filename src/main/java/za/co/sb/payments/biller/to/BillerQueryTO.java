/*
 * Holds the criteria for looking up a biller: three numeric keys, a name, a country and a file
 * name. A flag records whether that file name exists.
 */
package za.co.sb.payments.biller.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * These Long wrappers stay null when a criterion is not given, so a missing key can be told
	 * apart from zero. Unboxing an unset one into a long throws NullPointerException.
	 */
	private Long billerCustomerKey;

	private Long billerID;

	private Long billerKey;

	private String billerName;

	private String country;

	private String fileName;

	/**
	 * A primitive boolean starts as false and cannot be null, so an unset flag reads the same as
	 * an explicit false.
	 */
	private boolean fileNameExists;

	public Long getBillerCustomerKey() {
		return billerCustomerKey;
	}

	public void setBillerCustomerKey(Long billerCustomerKey) {
		this.billerCustomerKey = billerCustomerKey;
	}

	public Long getBillerID() {
		return billerID;
	}

	public void setBillerID(Long billerID) {
		this.billerID = billerID;
	}

	public Long getBillerKey() {
		return billerKey;
	}

	public void setBillerKey(Long billerKey) {
		this.billerKey = billerKey;
	}

	public String getBillerName() {
		return billerName;
	}

	public void setBillerName(String billerName) {
		this.billerName = billerName;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean isFileNameExists() {
		return fileNameExists;
	}

	public void setFileNameExists(boolean fileNameExists) {
		this.fileNameExists = fileNameExists;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

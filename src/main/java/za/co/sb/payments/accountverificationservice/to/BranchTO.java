/*
 * Describes a bank branch as string fields: the bank, BIC code, branch code and name, city, and
 * physical address. No field is checked or derived here. The Data conversions defer to
 * TransferObjectUtil.
 */
package za.co.sb.payments.accountverificationservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BranchTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String bankName;

	/**
	 * Spelled bicCode, so the bean property is bicCode. AVSRequestResponseTO names the same kind
	 * of value BIC, so a copy that pairs properties by name would not join the two.
	 */
	private String bicCode;

	private String branchCode;

	private String branchName;

	private String cityName;

	private String physicalAddress;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBicCode() {
		return bicCode;
	}

	public void setBicCode(String bicCode) {
		this.bicCode = bicCode;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getPhysicalAddress() {
		return physicalAddress;
	}

	public void setPhysicalAddress(String physicalAddress) {
		this.physicalAddress = physicalAddress;
	}

	/**
	 * Both conversions are done by TransferObjectUtil on this object, with no field mapping
	 * written here.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

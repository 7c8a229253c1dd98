/*
 * Holds lookup criteria made of a CDI number, name and country code and a biller account number,
 * plus a boolean named createBeneficiaryIndicator. It converts to and from Data through
 * TransferObjectUtil.
 */
package za.co.sb.payments.beneficiary.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CdiQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String billerAccountNumber;

	private String cdiCountryCode;

	private String cdiName;

	private String cdiNumber;

	/**
	 * Primitive, so false unless set.
	 */
	private boolean createBeneficiaryIndicator;

	public String getBillerAccountNumber() {
		return billerAccountNumber;
	}

	public void setBillerAccountNumber(String billerAccountNumber) {
		this.billerAccountNumber = billerAccountNumber;
	}

	public String getCdiCountryCode() {
		return cdiCountryCode;
	}

	public void setCdiCountryCode(String cdiCountryCode) {
		this.cdiCountryCode = cdiCountryCode;
	}

	public String getCdiName() {
		return cdiName;
	}

	public void setCdiName(String cdiName) {
		this.cdiName = cdiName;
	}

	public String getCdiNumber() {
		return cdiNumber;
	}

	public void setCdiNumber(String cdiNumber) {
		this.cdiNumber = cdiNumber;
	}

	/**
	 * Read with get rather than is; JavaBeans accepts either for a boolean, but callers looking
	 * for isCreateBeneficiaryIndicator will not find it.
	 */
	public boolean getCreateBeneficiaryIndicator() {
		return createBeneficiaryIndicator;
	}

	public void setCreateBeneficiaryIndicator(boolean createBeneficiaryIndicator) {
		this.createBeneficiaryIndicator = createBeneficiaryIndicator;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Carries a service level and a beneficiary country as two strings, each null until set and stored
 * unchanged, with no check on either value.
 */
package za.co.sb.payments.common.to;

import za.co.sb.core.to.TransferObject;

public class CheckCDITO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String serviceLevel;

	private String beneficiaryCountry;

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	public String getBeneficiaryCountry() {
		return beneficiaryCountry;
	}

	public void setBeneficiaryCountry(String beneficiaryCountry) {
		this.beneficiaryCountry = beneficiaryCountry;
	}
}

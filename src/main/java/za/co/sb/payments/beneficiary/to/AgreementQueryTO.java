/*
 * Carries a single banking-service string as a query, stored without checks. The Data conversions
 * defer to TransferObjectUtil.
 */
package za.co.sb.payments.beneficiary.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AgreementQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String bankingService;

	public String getBankingService() {
		return bankingService;
	}

	public void setBankingService(String bankingService) {
		this.bankingService = bankingService;
	}

	/**
	 * The whole conversion, of the one field held here, is left to TransferObjectUtil.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Wraps a single AgreementProductListTO; the field starts null, so it must be set before the
 * products can be read, and the getter returns the same instance that was set.
 */
package za.co.sb.admin.cva.to.agreement;

import za.co.sb.core.to.TransferObject;

/**
 * The accounts list of an agreement: its products.
 */
public class AgreementDetailListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private AgreementProductListTO agreementProductListTO;

	public AgreementProductListTO getAgreementProductListTO() {
		return agreementProductListTO;
	}

	public void setAgreementProductListTO(AgreementProductListTO agreementProductListTO) {
		this.agreementProductListTO = agreementProductListTO;
	}
}

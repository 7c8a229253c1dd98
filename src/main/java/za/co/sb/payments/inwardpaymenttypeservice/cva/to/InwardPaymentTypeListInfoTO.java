/*
 * Bundles an agreement result and a list of inward payment types into one TransferObject so that
 * both travel together. Neither part is checked against the other, and either may be null.
 */
package za.co.sb.payments.inwardpaymenttypeservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InwardPaymentTypeListInfoTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Named agreementListTO but typed AgreementResultTO, whose own list sits behind getAgreements.
	 */
	private AgreementResultTO agreementListTO;

	private InwardPaymentTypeListTO inwardPaymentTypeList;

	public AgreementResultTO getAgreementListTO() {
		return agreementListTO;
	}

	public void setAgreementListTO(AgreementResultTO agreementListTO) {
		this.agreementListTO = agreementListTO;
	}

	public InwardPaymentTypeListTO getInwardPaymentTypeList() {
		return inwardPaymentTypeList;
	}

	public void setInwardPaymentTypeList(InwardPaymentTypeListTO inwardPaymentTypeList) {
		this.inwardPaymentTypeList = inwardPaymentTypeList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Bundles a payment-type list with two separate agreement results into one transfer object, which
 * converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PaymentTypeListInfoTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Held apart from agreementListTO although both have the same type; nothing copies one into
	 * the other, so each is set on its own and either may be null.
	 */
	private AgreementResultTO agreementListH2HTO;

	private AgreementResultTO agreementListTO;

	private PaymentTypeListTO paymentTypeList;

	public AgreementResultTO getAgreementListH2HTO() {
		return agreementListH2HTO;
	}

	public void setAgreementListH2HTO(AgreementResultTO agreementListH2HTO) {
		this.agreementListH2HTO = agreementListH2HTO;
	}

	public AgreementResultTO getAgreementListTO() {
		return agreementListTO;
	}

	public void setAgreementListTO(AgreementResultTO agreementListTO) {
		this.agreementListTO = agreementListTO;
	}

	public PaymentTypeListTO getPaymentTypeList() {
		return paymentTypeList;
	}

	public void setPaymentTypeList(PaymentTypeListTO paymentTypeList) {
		this.paymentTypeList = paymentTypeList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

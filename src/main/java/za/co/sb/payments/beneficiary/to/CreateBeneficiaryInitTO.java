/*
 * Bundles two lists, payment profiles as a PaymentProfileListTO and currencies as a
 * CurrencyListTO, and converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.beneficiary.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.reference.to.CurrencyListTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CreateBeneficiaryInitTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Both lists are held by reference and may be null; the getters return the same objects the
	 * setters received.
	 */
	private PaymentProfileListTO paymentProfileListTO;

	private CurrencyListTO referenceCurrencies;

	public PaymentProfileListTO getPaymentProfileListTO() {
		return paymentProfileListTO;
	}

	public void setPaymentProfileListTO(PaymentProfileListTO paymentProfileListTO) {
		this.paymentProfileListTO = paymentProfileListTO;
	}

	public CurrencyListTO getReferenceCurrencies() {
		return referenceCurrencies;
	}

	public void setReferenceCurrencies(CurrencyListTO referenceCurrencies) {
		this.referenceCurrencies = referenceCurrencies;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

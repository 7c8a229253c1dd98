/*
 * Bundles what an initial debtor request carries: an entity key, a future-dated instruction flag,
 * a PaymentProfileListTO and a list of reference currencies. Setters store values as given, and
 * TransferObjectUtil does the Data conversion.
 */
package za.co.sb.payments.debtorservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.reference.to.CurrencyListTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorInitTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Long, so it can be null, while the boolean below reads false until it is set.
	 */
	private Long entityKey;

	private boolean futureDatedInstruction;

	private PaymentProfileListTO paymentProfileListTO;

	/**
	 * Holds the CurrencyListTO reference, with no copy made.
	 */
	private CurrencyListTO referenceCurrencies;

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public boolean isFutureDatedInstruction() {
		return futureDatedInstruction;
	}

	public void setFutureDatedInstruction(boolean futureDatedInstruction) {
		this.futureDatedInstruction = futureDatedInstruction;
	}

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

/*
 * Gathers inputs for a compliance query: base and transfer currencies, destination country, the
 * ordering account's BIC, a payment classification, the selected account number and the current
 * InstrumentTO. Three strings ending in DataKey sit beside value fields with similar names, so a
 * caller can supply both. The accessors only store and return values, and conversion to and from
 * Data goes through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ComplianceQueryTo implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The three DataKey fields are plain independent strings. Nothing here looks them up or checks
	 * them against baseCurrency or selectedAccountNumber.
	 */
	private String accNumDataKey;

	private String accountTypeDataKey;

	private String baseCurrDataKey;

	private String baseCurrency;

	/**
	 * Keeps the InstrumentTO reference exactly as given, so later changes to that object are also
	 * seen through this query.
	 */
	private InstrumentTO currentInstrumentTo;

	private String destinationCountry;

	private String orderingAccountBic;

	private String paymentClassification;

	private String selectedAccountNumber;

	private String transferCurrency;

	public String getAccNumDataKey() {
		return accNumDataKey;
	}

	public void setAccNumDataKey(String accNumDataKey) {
		this.accNumDataKey = accNumDataKey;
	}

	public String getAccountTypeDataKey() {
		return accountTypeDataKey;
	}

	public void setAccountTypeDataKey(String accountTypeDataKey) {
		this.accountTypeDataKey = accountTypeDataKey;
	}

	public String getBaseCurrDataKey() {
		return baseCurrDataKey;
	}

	public void setBaseCurrDataKey(String baseCurrDataKey) {
		this.baseCurrDataKey = baseCurrDataKey;
	}

	public String getBaseCurrency() {
		return baseCurrency;
	}

	public void setBaseCurrency(String baseCurrency) {
		this.baseCurrency = baseCurrency;
	}

	public InstrumentTO getCurrentInstrumentTo() {
		return currentInstrumentTo;
	}

	public void setCurrentInstrumentTo(InstrumentTO currentInstrumentTo) {
		this.currentInstrumentTo = currentInstrumentTo;
	}

	public String getDestinationCountry() {
		return destinationCountry;
	}

	public void setDestinationCountry(String destinationCountry) {
		this.destinationCountry = destinationCountry;
	}

	public String getOrderingAccountBic() {
		return orderingAccountBic;
	}

	public void setOrderingAccountBic(String orderingAccountBic) {
		this.orderingAccountBic = orderingAccountBic;
	}

	public String getPaymentClassification() {
		return paymentClassification;
	}

	public void setPaymentClassification(String paymentClassification) {
		this.paymentClassification = paymentClassification;
	}

	public String getSelectedAccountNumber() {
		return selectedAccountNumber;
	}

	public void setSelectedAccountNumber(String selectedAccountNumber) {
		this.selectedAccountNumber = selectedAccountNumber;
	}

	public String getTransferCurrency() {
		return transferCurrency;
	}

	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns the TransferObjectUtil result typed as TransferObject, so a caller that needs a
	 * ComplianceQueryTo must cast it.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

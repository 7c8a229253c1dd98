/*
 * Gathers the facts about one payment that travel between banks: residency and account type on the
 * ordering and recipient sides, product, currency, destination country, sources of funds and data,
 * and a list of exchange control descriptions. It is a flat bean with no checks or derived values,
 * so each field holds only what a caller set. Conversion to and from Data is delegated to
 * TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BanktoBankInformationTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String description;

	private String destinationCountryCode;

	/**
	 * Held by reference and returned as is, so it is null until set and edits made through the
	 * getter change this object's list.
	 */
	private List<ExchangeControlDescriptionTO> exchangeControlDescription;

	/**
	 * A string, unlike the boolean onUsIndicator beside it, so it can hold more than two values or
	 * be null; nothing here relates the two.
	 */
	private String interAccountIndicator;

	/**
	 * Primitive, so an unset instance reads as false.
	 */
	private boolean onUsIndicator;

	/**
	 * Only the ordering side carries a BIC here; the recipient side is described by account type
	 * and residency alone.
	 */
	private String orderingAccountBIC;

	private String orderingAccountType;

	private String orderingResidency;

	private String product;

	private String recipientAccountType;

	private String recipientResidency;

	/**
	 * Like sourceOfFunds, a free string with no allowed set checked here.
	 */
	private String sourceOfData;

	private String sourceOfFunds;

	private String transferCurrency;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDestinationCountryCode() {
		return destinationCountryCode;
	}

	public void setDestinationCountryCode(String destinationCountryCode) {
		this.destinationCountryCode = destinationCountryCode;
	}

	public List<ExchangeControlDescriptionTO> getExchangeControlDescription() {
		return exchangeControlDescription;
	}

	public void setExchangeControlDescription(List<ExchangeControlDescriptionTO> exchangeControlDescription) {
		this.exchangeControlDescription = exchangeControlDescription;
	}

	public String getInterAccountIndicator() {
		return interAccountIndicator;
	}

	public void setInterAccountIndicator(String interAccountIndicator) {
		this.interAccountIndicator = interAccountIndicator;
	}

	public boolean isOnUsIndicator() {
		return onUsIndicator;
	}

	public void setOnUsIndicator(boolean onUsIndicator) {
		this.onUsIndicator = onUsIndicator;
	}

	public String getOrderingAccountBIC() {
		return orderingAccountBIC;
	}

	public void setOrderingAccountBIC(String orderingAccountBIC) {
		this.orderingAccountBIC = orderingAccountBIC;
	}

	public String getOrderingAccountType() {
		return orderingAccountType;
	}

	public void setOrderingAccountType(String orderingAccountType) {
		this.orderingAccountType = orderingAccountType;
	}

	public String getOrderingResidency() {
		return orderingResidency;
	}

	public void setOrderingResidency(String orderingResidency) {
		this.orderingResidency = orderingResidency;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getRecipientAccountType() {
		return recipientAccountType;
	}

	public void setRecipientAccountType(String recipientAccountType) {
		this.recipientAccountType = recipientAccountType;
	}

	public String getRecipientResidency() {
		return recipientResidency;
	}

	public void setRecipientResidency(String recipientResidency) {
		this.recipientResidency = recipientResidency;
	}

	public String getSourceOfData() {
		return sourceOfData;
	}

	public void setSourceOfData(String sourceOfData) {
		this.sourceOfData = sourceOfData;
	}

	public String getSourceOfFunds() {
		return sourceOfFunds;
	}

	public void setSourceOfFunds(String sourceOfFunds) {
		this.sourceOfFunds = sourceOfFunds;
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
	 * Passes this instance and the incoming Data to the utility and returns that utility's result.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

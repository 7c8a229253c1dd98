/*
 * Bundles values for one transfer: three boolean flags, an array of charges-paid-by strings, an
 * int threshold and two separate account lists, inward and general, each field stored as given
 * with no checks.
 */
package za.co.sb.payments.common.to.instruction;

import za.co.sb.core.to.TransferObject;

public class SetupPaymentScreenTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Like the other two flags, false until set, so an unset flag reads as not allowed.
	 */
	private boolean allowACCollections;

	private boolean allowAdhocCounterparty;

	private boolean allowDAPforManyToOneAccounts;

	/**
	 * The array itself is stored and returned, not copied, so changes to it after setting are seen
	 * by every holder.
	 */
	private String[] chargesPaidBy;

	/**
	 * Defaults to 0 when never set; the class does not limit its range.
	 */
	private int futureDateThreshold;

	/**
	 * A separate reference from paymentAccountListTO; either may be null until set.
	 */
	private PaymentAccountListTO inwardPaymentAccountListTO;

	private PaymentAccountListTO paymentAccountListTO;

	public boolean isAllowACCollections() {
		return allowACCollections;
	}

	public void setAllowACCollections(boolean allowACCollections) {
		this.allowACCollections = allowACCollections;
	}

	public boolean isAllowAdhocCounterparty() {
		return allowAdhocCounterparty;
	}

	public void setAllowAdhocCounterparty(boolean allowAdhocCounterparty) {
		this.allowAdhocCounterparty = allowAdhocCounterparty;
	}

	public boolean isAllowDAPforManyToOneAccounts() {
		return allowDAPforManyToOneAccounts;
	}

	public void setAllowDAPforManyToOneAccounts(boolean allowDAPforManyToOneAccounts) {
		this.allowDAPforManyToOneAccounts = allowDAPforManyToOneAccounts;
	}

	public String[] getChargesPaidBy() {
		return chargesPaidBy;
	}

	public void setChargesPaidBy(String[] chargesPaidBy) {
		this.chargesPaidBy = chargesPaidBy;
	}

	public int getFutureDateThreshold() {
		return futureDateThreshold;
	}

	public void setFutureDateThreshold(int futureDateThreshold) {
		this.futureDateThreshold = futureDateThreshold;
	}

	public PaymentAccountListTO getInwardPaymentAccountListTO() {
		return inwardPaymentAccountListTO;
	}

	public void setInwardPaymentAccountListTO(PaymentAccountListTO inwardPaymentAccountListTO) {
		this.inwardPaymentAccountListTO = inwardPaymentAccountListTO;
	}

	public PaymentAccountListTO getPaymentAccountListTO() {
		return paymentAccountListTO;
	}

	public void setPaymentAccountListTO(PaymentAccountListTO paymentAccountListTO) {
		this.paymentAccountListTO = paymentAccountListTO;
	}
}

package za.co.sb.payments.cva.utils.debtor;

import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;

/**
 * Display texts and customer data the debtor reports need.
 */
public interface DebtorPrintDataProvider
{
	String retrieveEntityStatus(String status);

	String retrieveAuthorisationStatus(String key, String authStatus);

	/** Puts the current customer's id, status and name on the debtor. */
	void setCustomerData(DebtorCRUDTO debtor);

	String retrieveValue(String key);
}

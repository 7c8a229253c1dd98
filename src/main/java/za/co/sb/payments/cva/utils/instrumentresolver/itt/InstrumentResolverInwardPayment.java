package za.co.sb.payments.cva.utils.instrumentresolver.itt;

import za.co.sb.payments.common.to.instruction.InstrumentTO;

/**
 * Answers the inward payment screens: the customer account an inward payment credits and the
 * instrument that books it.
 */
public interface InstrumentResolverInwardPayment
{
	Long getAccountKeyForBenAccount(String accountNumber, String accountCurrency);

	InstrumentTO getInwardPaymentTransferInstrument(String accountNumber, String transferCurrency, String accountCurrency);
}

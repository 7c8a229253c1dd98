/*
 * Finds one of the customer's credit accounts by domestic account number and an optional currency.
 * It then returns either the account's key or the instrument that the inherited lookup gives for
 * that account in the transfer currency. Both public lookups share one linear search, so when
 * several accounts match, the first in list order wins. A missing setup TO or account list gives
 * an empty search, not an error.
 */
package za.co.sb.payments.cva.utils.instrumentresolver.itt;

import java.util.Collections;
import java.util.List;

import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountListTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountTO;
import za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolver;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.InstrumentNotAvailableException;

/**
 * Inward payment resolver over the "InwardPayment" instruments and the credit accounts of the
 * setup TO's inward payment account list.
 */
public abstract class InstrumentResolverInwardPaymentAbstract extends InstrumentResolver implements InstrumentResolverInwardPayment
{
	protected InstrumentResolverInwardPaymentAbstract()
	{
	}

	protected InstrumentResolverInwardPaymentAbstract(SetupPaymentScreenTO setupPaymentScreenTO)
	{
		super(setupPaymentScreenTO);
	}

	/**
	 * Subclasses supply the exception so that its key can become display text;
	 * getInwardPaymentTransferInstrument throws whatever this returns.
	 */
	protected abstract InstrumentNotAvailableException getInstrumentNotAvailableException(String message);

	protected String getClassification()
	{
		return "InwardPayment";
	}

	public PaymentAccountListTO getPaymentAccountListTO()
	{
		return setupPaymentScreenTO == null ? null : setupPaymentScreenTO.getInwardPaymentAccountListTO();
	}

	protected List<PaymentAccountTO> getOrderingAccounts()
	{
		PaymentAccountListTO list = getPaymentAccountListTO();
		// Inward payments search the credit accounts. A null list or sublist becomes an empty
		// list, so findAccount loops zero times and returns null.
		return list == null || list.getCreditAccountList() == null ? Collections.<PaymentAccountTO>emptyList()
				: list.getCreditAccountList();
	}

	/** The key of the customer account with the number and currency; null when there is none. */
	public Long getAccountKeyForBenAccount(String accountNumber, String accountCurrency)
	{
		PaymentAccountTO account = findAccount(accountNumber, accountCurrency);
		return account == null ? null : account.getAccountID();
	}

	/** @throws InstrumentNotAvailableException when the payment's account is not one of the customer's */
	public InstrumentTO getInwardPaymentTransferInstrument(String accountNumber, String transferCurrency, String accountCurrency)
	{
		PaymentAccountTO account = findAccount(accountNumber, accountCurrency);
		if (account == null)
		{
			throw getInstrumentNotAvailableException(INSTRUMENT_NOT_AVAILABLE);
		}
		// Service level and country go in as null, and the search uses the account's key, not its
		// number.
		return findInstrument(account.getAccountID(), transferCurrency, null, null);
	}

	private PaymentAccountTO findAccount(String accountNumber, String accountCurrency)
	{
		for (PaymentAccountTO account : getOrderingAccounts())
		{
			// The number must match exactly, case included, while the currency match ignores case
			// and a null currency matches any. For example, number 123 with currency null returns
			// the first account numbered 123, whatever its currency.
			if (account.getDomesticAccountNumber() != null && account.getDomesticAccountNumber().equals(accountNumber)
					&& (accountCurrency == null || accountCurrency.equalsIgnoreCase(account.getCurrencyCode())))
			{
				return account;
			}
		}
		return null;
	}
}

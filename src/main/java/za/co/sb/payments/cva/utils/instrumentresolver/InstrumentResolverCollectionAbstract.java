/*
 * Implements the collection queries on the shared InstrumentResolver. getClassification names the
 * "Collection" instruments and getOrderingAccounts supplies the customer's credit accounts. Each
 * public query passes its keys to an inherited finder: findInstrument for one instrument,
 * findInstruments for all matches, or serviceLevels for the choice list. The matching rules
 * therefore sit in the base class and not here.
 */
package za.co.sb.payments.cva.utils.instrumentresolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountListTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountTO;
import za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO;

/**
 * Collection resolver over the "Collection" instruments of the setup TO. A collection is made into
 * one of the customer's credit accounts, so those are its ordering accounts.
 */
public abstract class InstrumentResolverCollectionAbstract extends InstrumentResolver implements InstrumentResolverCollection
{
	protected InstrumentResolverCollectionAbstract()
	{
	}

	/**
	 * Hands the screen's setup TO to the base resolver, which the inherited finders and
	 * getPaymentAccountListTO then read from.
	 */
	protected InstrumentResolverCollectionAbstract(SetupPaymentScreenTO setupPaymentScreenTO)
	{
		super(setupPaymentScreenTO);
	}

	protected String getClassification()
	{
		return "Collection";
	}

	protected List<PaymentAccountTO> getOrderingAccounts()
	{
		PaymentAccountListTO list = getPaymentAccountListTO();
		// Falls back to an empty list when the account list or its credit accounts are absent, so
		// callers can loop without null checks.
		return list == null || list.getCreditAccountList() == null ? Collections.<PaymentAccountTO>emptyList()
				: list.getCreditAccountList();
	}

	public InstrumentTO getCollectionInstrument(Long accountKey, String currency, String serviceLevel, String countryCode)
	{
		return findInstrument(accountKey, currency, serviceLevel, countryCode);
	}

	public List<InstrumentTO> getCollectionCurrentInstrument(Long accountKey, String currency, String serviceLevel, String countryCode)
	{
		return findInstruments(accountKey, currency, serviceLevel, countryCode);
	}

	public Long getMaximumDebitTransactionsAllowed(Long accountKey, String currency, String serviceLevel, String countryCode)
	{
		// Reads the limit straight off the single matching instrument returned by findInstrument.
		return findInstrument(accountKey, currency, serviceLevel, countryCode).getMaxDebitTransactionsAllowed();
	}

	public SortedSet<String> getServiceLevelList(Long accountKey, String currency, String countryCode)
	{
		return serviceLevels(accountKey, currency, countryCode);
	}

	/** The debtor bank countries the instruments name as allowed. */
	public SortedSet<String> getDebtorBankCountries(Long accountKey, String currency, String serviceLevel, String countryCode)
	{
		// A TreeSet keeps the countries sorted and drops a code that several instruments both
		// name.
		SortedSet<String> countries = new TreeSet<String>();
		// The countryCode parameter is not passed on; null goes in its place, so the result does
		// not depend on it.
		for (InstrumentTO instrument : findInstruments(accountKey, currency, serviceLevel, null))
		{
			addAll(countries, instrument.getAllowedCountryCodes());
		}
		return countries;
	}

}

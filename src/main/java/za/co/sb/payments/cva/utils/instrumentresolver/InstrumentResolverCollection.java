/*
 * Declares what the collection screens ask of a resolver. It finds the accounts to collect into
 * and the instruments that match an account, currency, service level and debtor country. It reads
 * flags off a chosen instrument, and it builds the choice lists (service levels, debtor bank
 * countries, allowed and restricted countries) that fill the screen.
 */
package za.co.sb.payments.cva.utils.instrumentresolver;

import java.util.List;
import java.util.SortedSet;

import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountListTO;

/**
 * Answers the collection screens: the instrument that collects into a customer account from
 * debtors in a currency, service level and debtor bank country.
 */
public interface InstrumentResolverCollection
{
	PaymentAccountListTO getPaymentAccountListTO();

	List<Data> getOrderingAccountsList();

	/**
	 * The abstract resolver returns the one matching instrument here, while
	 * getCollectionCurrentInstrument returns every match for the same four keys.
	 */
	InstrumentTO getCollectionInstrument(Long accountKey, String currency, String serviceLevel, String countryCode);

	List<InstrumentTO> getCollectionCurrentInstrument(Long accountKey, String currency, String serviceLevel, String countryCode);

	boolean isAllowedInBatch(InstrumentTO instrument);

	Boolean isInstructionSplitAllowed(InstrumentTO instrument);

	boolean isSubmissionCodeAllowed(InstrumentTO instrument);

	Long getMaximumDebitTransactionsAllowed(Long accountKey, String currency, String serviceLevel, String countryCode);

	SortedSet<String> getServiceLevelList(Long accountKey, String currency, String countryCode);

	/**
	 * The abstract resolver merges the allowed country codes of all matching instruments into one
	 * sorted set.
	 */
	SortedSet<String> getDebtorBankCountries(Long accountKey, String currency, String serviceLevel, String countryCode);

	List<String> getAllowedCountries(Long accountKey, String currency, String serviceLevel, String countryCode,
			Long instrumentTransactionTypeKey);

	List<String> getRestrictedCountryCodeList(Long accountKey, String currency, Long instrumentTransactionTypeKey);
}

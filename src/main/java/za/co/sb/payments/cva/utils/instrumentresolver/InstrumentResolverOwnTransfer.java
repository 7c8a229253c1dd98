/*
 * Declares what the own-transfer screens ask of a resolver. It looks up the customer's debit and
 * credit accounts by key or by number and BIC. It finds the transfer currencies and instruments
 * for a debit account and reads rules from them: FX, mandatory references, rate types and batch
 * use. The filter methods and allowMultipleDebits work on the chosen debit account keys when one
 * transfer draws from several accounts.
 */
package za.co.sb.payments.cva.utils.instrumentresolver;

import java.util.List;
import java.util.SortedSet;

import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountTO;

/**
 * Answers the own-transfer screens: the accounts of the customer and the instrument that moves
 * money from a debit account in a transfer currency.
 */
public interface InstrumentResolverOwnTransfer
{
	List<InstrumentTO> getInstruments();

	int getThresholdDate();

	/**
	 * Returns the matching debit account itself, found by domestic number and, when given, BIC;
	 * null when none matches.
	 */
	PaymentAccountTO getAccountKey(String accountNumber, String bic);

	PaymentAccountTO getCreditAccount(String accountNumber, String bic);

	SortedSet<String> getTransferCurrenciesForOrderingAccount(Long accountKey);

	InstrumentTO getOwnTransferInstrument(Long accountKey, String currency, String creditAccountCurrency);

	List<InstrumentTO> getOwnTransferInstrumentList(Long accountKey, String currency, String creditAccountCurrency);

	boolean isAllowedInBatch(InstrumentTO instrument);

	boolean isFXinvolved(Long accountKey, String currency, String creditAccountCurrency);

	List<Data> getOrderingAccountsList();

	PaymentAccountTO getOrderingAccount(Long accountKey);

	boolean isDebitReferenceMandatory(Long accountKey, String currency, String creditAccountCurrency);

	boolean isCreditReferenceMandatory(Long accountKey, String currency, String creditAccountCurrency);

	SortedSet<String> getRateRequestTypes(Long accountKey, String currency, String creditAccountCurrency);

	List<PaymentAccountTO> filterDebitAccountList(List<Long> accountKeys, String currency, String creditAccountCurrency);

	List<PaymentAccountTO> filterCreditAccountList(List<Long> debitAccountKeys, String currency, String creditAccountCurrency);

	/**
	 * Example: an instrument allowing 3 debit transactions with numberOfDebits 3 gives false in
	 * the abstract resolver, since 3 is not above 3.
	 */
	boolean allowMultipleDebits(List<Long> debitAccountKeys, String currency, String creditAccountCurrency, int numberOfDebits);
}

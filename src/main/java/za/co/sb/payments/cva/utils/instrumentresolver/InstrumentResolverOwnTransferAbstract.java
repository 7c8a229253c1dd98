package za.co.sb.payments.cva.utils.instrumentresolver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.SortedSet;

import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountListTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountTO;
import za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO;

/**
 * Own-transfer resolver over the "InterAccountTransfer" instruments of the setup TO.
 */
public abstract class InstrumentResolverOwnTransferAbstract extends InstrumentResolver implements InstrumentResolverOwnTransfer
{
	protected InstrumentResolverOwnTransferAbstract()
	{
	}

	protected InstrumentResolverOwnTransferAbstract(SetupPaymentScreenTO setupPaymentScreenTO)
	{
		super(setupPaymentScreenTO);
	}

	protected String getClassification()
	{
		return "InterAccountTransfer";
	}

	public List<InstrumentTO> getInstruments()
	{
		return getOwnInstruments();
	}

	/** The number of days ahead a transfer may be dated. */
	public int getThresholdDate()
	{
		return setupPaymentScreenTO == null ? 0 : setupPaymentScreenTO.getFutureDateThreshold();
	}

	public PaymentAccountTO getAccountKey(String accountNumber, String bic)
	{
		PaymentAccountListTO list = getPaymentAccountListTO();
		return list == null ? null : find(list.getDebitAccountList(), accountNumber, bic);
	}

	public PaymentAccountTO getCreditAccount(String accountNumber, String bic)
	{
		PaymentAccountListTO list = getPaymentAccountListTO();
		return list == null ? null : find(list.getCreditAccountList(), accountNumber, bic);
	}

	public InstrumentTO getOwnTransferInstrument(Long accountKey, String currency, String creditAccountCurrency)
	{
		return single(getOwnTransferInstrumentList(accountKey, currency, creditAccountCurrency));
	}

	public List<InstrumentTO> getOwnTransferInstrumentList(Long accountKey, String currency, String creditAccountCurrency)
	{
		return findInstruments(accountKey, currency, null, null);
	}

	/** True when the transfer currency differs from the debit account's or the credit account's currency. */
	public boolean isFXinvolved(Long accountKey, String currency, String creditAccountCurrency)
	{
		return isFXinvolved(accountKey, currency) || (creditAccountCurrency != null && !creditAccountCurrency.equalsIgnoreCase(currency));
	}

	public PaymentAccountTO getOrderingAccount(Long accountKey)
	{
		return findOrderingAccount(accountKey);
	}

	public boolean isDebitReferenceMandatory(Long accountKey, String currency, String creditAccountCurrency)
	{
		return anyYes(getOwnTransferInstrumentList(accountKey, currency, creditAccountCurrency), InstrumentTO::getDebitReferenceMandatory);
	}

	public boolean isCreditReferenceMandatory(Long accountKey, String currency, String creditAccountCurrency)
	{
		return anyYes(getOwnTransferInstrumentList(accountKey, currency, creditAccountCurrency), InstrumentTO::getCreditReferenceMandatory);
	}

	public SortedSet<String> getRateRequestTypes(Long accountKey, String currency, String creditAccountCurrency)
	{
		return rateRequestTypes(getOwnTransferInstrumentList(accountKey, currency, creditAccountCurrency));
	}

	/**
	 * The debit accounts that may be added to those chosen (the keys) in a transfer from several
	 * accounts: the others that have an own-transfer instrument in the currency.
	 */
	public List<PaymentAccountTO> filterDebitAccountList(List<Long> accountKeys, String currency, String creditAccountCurrency)
	{
		List<PaymentAccountTO> accounts = new ArrayList<PaymentAccountTO>();
		for (PaymentAccountTO account : getOrderingAccounts())
		{
			if (!accountKeys.contains(account.getAccountID())
					&& !getOwnTransferInstrumentList(account.getAccountID(), currency, creditAccountCurrency).isEmpty())
			{
				accounts.add(account);
			}
		}
		return accounts;
	}

	/**
	 * The accounts the debit accounts can transfer to: none unless each debit account has an
	 * own-transfer instrument in the currency; otherwise the credit accounts in the credit
	 * currency (any when null), the debit accounts themselves left out.
	 */
	public List<PaymentAccountTO> filterCreditAccountList(List<Long> debitAccountKeys, String currency, String creditAccountCurrency)
	{
		List<PaymentAccountTO> accounts = new ArrayList<PaymentAccountTO>();
		PaymentAccountListTO list = getPaymentAccountListTO();
		if (list == null || list.getCreditAccountList() == null)
		{
			return accounts;
		}
		for (Long debitAccountKey : new HashSet<Long>(debitAccountKeys))
		{
			if (getOwnTransferInstrumentList(debitAccountKey, currency, creditAccountCurrency).isEmpty())
			{
				return accounts;
			}
		}
		for (PaymentAccountTO account : list.getCreditAccountList())
		{
			if (!debitAccountKeys.contains(account.getAccountID())
					&& (creditAccountCurrency == null || creditAccountCurrency.equalsIgnoreCase(account.getCurrencyCode())))
			{
				accounts.add(account);
			}
		}
		return accounts;
	}

	/**
	 * Whether another debit account may be added: each debit account's own-transfer instruments
	 * allow more debit transactions than the number already captured.
	 */
	public boolean allowMultipleDebits(List<Long> debitAccountKeys, String currency, String creditAccountCurrency, int numberOfDebits)
	{
		if (debitAccountKeys.isEmpty())
		{
			return false;
		}
		for (Long accountKey : debitAccountKeys)
		{
			List<InstrumentTO> instruments = getOwnTransferInstrumentList(accountKey, currency, creditAccountCurrency);
			if (instruments.isEmpty())
			{
				return false;
			}
			for (InstrumentTO instrument : instruments)
			{
				if (instrument.getMaxDebitTransactionsAllowed() == null || instrument.getMaxDebitTransactionsAllowed().longValue() <= numberOfDebits)
				{
					return false;
				}
			}
		}
		return true;
	}

	/** The account with the number, and the BIC when one is given. */
	static PaymentAccountTO find(List<PaymentAccountTO> accounts, String accountNumber, String bic)
	{
		if (accounts != null)
		{
			for (PaymentAccountTO account : accounts)
			{
				if (account.getDomesticAccountNumber() != null && account.getDomesticAccountNumber().equals(accountNumber)
						&& (bic == null || bic.equalsIgnoreCase(account.getBicCode())))
				{
					return account;
				}
			}
		}
		return null;
	}
}

package za.co.sb.payments.cva.utils.instrumentresolver;

import java.util.List;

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

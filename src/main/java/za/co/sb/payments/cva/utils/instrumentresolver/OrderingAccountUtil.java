package za.co.sb.payments.cva.utils.instrumentresolver;

import za.co.sb.payments.common.to.instruction.PaymentAccountListTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountTO;

/**
 * Looks an ordering (debit) account up by its key in a payment account list.
 */
public class OrderingAccountUtil
{
	private OrderingAccountUtil()
	{
	}

	/** Null when the key, the list or the account is missing. */
	public static PaymentAccountTO getOrderingAccount(Long accountKey, PaymentAccountListTO paymentAccountListTO)
	{
		if (accountKey != null && paymentAccountListTO != null && paymentAccountListTO.getDebitAccountList() != null)
		{
			for (PaymentAccountTO account : paymentAccountListTO.getDebitAccountList())
			{
				if (accountKey.equals(account.getAccountID()))
				{
					return account;
				}
			}
		}
		return null;
	}
}

package za.co.sb.payments.common.client.utils;

/**
 * Whether an edited beneficiary's account type must be checked again.
 */
public final class BeneficiaryAccountTypeCheckHelper
{
	private BeneficiaryAccountTypeCheckHelper()
	{
	}

	/** "Y" when the account number or currency changed, else "N". */
	public static String checkIfAccNumOrCurrencyChanged(String oldAccountNumber, String newAccountNumber, String oldCurrency,
			String newCurrency)
	{
		return differ(oldAccountNumber, newAccountNumber) || differ(oldCurrency, newCurrency) ? "Y" : "N";
	}

	private static boolean differ(String a, String b)
	{
		return a == null ? b != null : !a.equals(b);
	}
}

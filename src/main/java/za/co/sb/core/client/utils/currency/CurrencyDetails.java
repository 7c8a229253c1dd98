package za.co.sb.core.client.utils.currency;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.numberformat.SBNumberFormatProvider;
import za.co.sb.core.reference.to.CurrencyTO;
import za.co.sb.core.reference.to.ReferenceDataTO;

/**
 * Currency codes and amount formatting. The number of decimals of a currency is its ISO 4217
 * minor unit; the list of codes comes from the server with the reference data (model
 * "Reference"), fetched when first asked for and kept for the session.
 */
public class CurrencyDetails
{

	private static final int DEFAULT_DIGITS = 2;

	private static CurrencyDetails instance;

	private List<String> currencyCodeList;

	protected CurrencyDetails()
	{
	}

	public static synchronized CurrencyDetails getInstance()
	{
		if (instance == null)
		{
			instance = new CurrencyDetails();
		}
		return instance;
	}

	public synchronized List<String> getCurrencyCodeList()
	{
		if (currencyCodeList == null)
		{
			ReferenceDataTO referenceData = (ReferenceDataTO) FlowFactory.getInstance().getFlowController().getTO("Reference");
			List<String> codes = new ArrayList<String>();
			for (CurrencyTO currency : referenceData.getCurrencyList().getCurrencies())
			{
				codes.add(currency.getCurrencyCode());
			}
			currencyCodeList = codes;
		}
		return currencyCodeList;
	}

	/** The currency's decimals; 2 for a code that is not an ISO currency or has no minor unit. */
	public int getCurrencyDigits(String currencyCode)
	{
		try
		{
			int digits = Currency.getInstance(currencyCode).getDefaultFractionDigits();
			return digits < 0 ? DEFAULT_DIGITS : digits;
		}
		catch (IllegalArgumentException e)
		{
			return DEFAULT_DIGITS;
		}
	}

	/** The amount with grouping and the currency's decimals, in the client's locale. */
	public String getFormattedAmount(String amount, String currencyCode)
	{
		return getFormattedAmount(Internationalizer.getInstance().getLocale(), amount, currencyCode);
	}

	/** The amount with grouping and the currency's decimals, in the locale. */
	public String getFormattedAmount(Locale locale, String amount, String currencyCode)
	{
		return format(locale, amount, getCurrencyDigits(currencyCode));
	}

	/** The amount with grouping and two decimals, in the client's locale. */
	public String getformattedAmount(String amount)
	{
		return getformattedAmount(Internationalizer.getInstance().getLocale(), amount);
	}

	/** The amount with grouping and two decimals, in the locale. */
	public String getformattedAmount(Locale locale, String amount)
	{
		return format(locale, amount, DEFAULT_DIGITS);
	}

	/** Text that is not a number is returned as it is. */
	private String format(Locale locale, String amount, int digits)
	{
		BigDecimal value;
		try
		{
			value = new BigDecimal(amount.trim());
		}
		catch (NumberFormatException e)
		{
			return amount;
		}
		NumberFormat format = SBNumberFormatProvider.getInstance().getNumberInstance(locale);
		format.setMinimumFractionDigits(digits);
		format.setMaximumFractionDigits(digits);
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(value);
	}
}

/*
 * Singleton that picks an AccountFormatter by BIC. The constructor loads every ServiceLoader
 * provider into a map keyed by its getBic value, and unknown codes fall back to a shared
 * DefaultAccountFormatter.
 */
package za.co.sb.platform.accountformatter;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

public final class AccountFormatterFactory
{
    private final static AccountFormatter DEFAULT_FORMATTER = new DefaultAccountFormatter();
    private final Map<String, AccountFormatter> formatters = new HashMap<>();

    private AccountFormatterFactory()
    {
        ServiceLoader<AccountFormatter> load = ServiceLoader.load(AccountFormatter.class);
        for (AccountFormatter formatter : load)
        {
            formatters.put(formatter.getBic(), formatter);
        }
    }

    private static final class SingletonHelper
    {
        private static final AccountFormatterFactory INSTANCE = new AccountFormatterFactory();
    }

    public static AccountFormatterFactory getInstance()
    {
        return SingletonHelper.INSTANCE;
    }

    public AccountFormatter getAccountFormatter(String bic)
    {
        String bicCode;
        // An 11-character BIC ending in XXX is cut to 8 characters, so ABCDZAJJXXX looks up
        // ABCDZAJJ; other values, null included, are used unchanged.
        if (bic != null && bic.length() == 11 && bic.endsWith("XXX"))
        {
            bicCode = bic.substring(0, 8);
        }
        else
        {
            bicCode = bic;
        }
        return formatters.getOrDefault(bicCode, DEFAULT_FORMATTER);
    }

}

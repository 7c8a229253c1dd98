/*
 * Constants-only class of account type codes held as one-digit strings; the private constructor
 * blocks instantiation.
 */
package za.co.sb.platform.accountformatter;

public final class AccountTypes
{
    public static final String CURRENT_ACCOUNTS           = "1";
    public static final String SAVINGS_ACCOUNTS           = "2";
    public static final String TRANSMISSION_ACCOUNTS      = "3";
    public static final String BOND_ACCOUNTS              = "4";
    public static final String SUBSCRIPTION_SHARE_ACCOUNTS = "6";

    private AccountTypes()
    {

    }
}

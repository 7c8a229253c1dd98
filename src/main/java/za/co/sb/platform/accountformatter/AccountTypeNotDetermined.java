/*
 * Checked exception with no fields or message; DefaultAccountFormatter throws it from
 * getAccountType.
 */
package za.co.sb.platform.accountformatter;

public class AccountTypeNotDetermined extends Exception
{
    private static final long serialVersionUID = -7367334413369530693L;
}

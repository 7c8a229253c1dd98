/*
 * Checked exception with no fields that getAccountType on AccountFormatter may declare.
 */
package za.co.sb.platform.accountformatter;

public class InvalidAccountNumberLength extends Exception
{
    private static final long serialVersionUID = -8223471283770090131L;
}

package za.co.sb.platform.accountformatter;

/**
 * Interface to be implemented when writing custom account number logic
 *
 */
public interface AccountFormatter
{
    String getAccountNo(String accountNo, String sortCode);

    String getAccountType(String accountNo, String sortCode) throws InvalidAccountNumberLength, AccountTypeNotDetermined;

    /**
     * Key AccountFormatterFactory stores this under; an 11-character XXX form is never matched.
     */
    String getBic();

}

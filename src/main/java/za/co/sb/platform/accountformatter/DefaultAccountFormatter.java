/*
 * Fallback that the factory returns for unmatched BICs: it passes account numbers through
 * unchanged, ignores the sort code, and always throws AccountTypeNotDetermined for type lookups.
 */
package za.co.sb.platform.accountformatter;

class DefaultAccountFormatter implements AccountFormatter
{
    @Override
    public String getAccountNo(String accountNo, String sortCode)
    {
        return accountNo;
    }

    @Override
    public String getAccountType(String accountNo, String sortCode)
            throws InvalidAccountNumberLength, AccountTypeNotDetermined
    {
        throw new AccountTypeNotDetermined();
    }

    @Override
    public String getBic()
    {
        return "";
    }
}

/*
 * Gathers the fields of one BIC directory search: bank name, BIC or SWIFT text, branch name, city,
 * country code, account number and a preferred branch codes flag. Every text field is null until
 * set, and nothing here checks or combines them. The flag is a primitive boolean, so it is false
 * unless set, and its getter uses the get prefix rather than is.
 */
package za.co.sb.core.reference.to;

import za.co.sb.core.to.TransferObject;

/**
 * Search criteria for the BIC directory.
 */
public class BICCodeQueryTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    private String bankName;

    private String bicSwift;

    private String branchName;

    private String city;

    private String countryCode;

    /**
     * Defaults to false, so preferred branch codes are off unless a caller turns them on.
     */
    private boolean providePreferredBranchCodes;

    private String accountNumber;

    public String getBankName()
    {
        return bankName;
    }

    public void setBankName(String bankName)
    {
        this.bankName = bankName;
    }

    public String getBicSwift()
    {
        return bicSwift;
    }

    public void setBicSwift(String bicSwift)
    {
        this.bicSwift = bicSwift;
    }

    public String getBranchName()
    {
        return branchName;
    }

    public void setBranchName(String branchName)
    {
        this.branchName = branchName;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    /**
     * Named with get rather than is, so bean tools that look for isProvidePreferredBranchCodes for
     * a boolean may not find this property.
     */
    public boolean getProvidePreferredBranchCodes()
    {
        return providePreferredBranchCodes;
    }

    public void setProvidePreferredBranchCodes(boolean providePreferredBranchCodes)
    {
        this.providePreferredBranchCodes = providePreferredBranchCodes;
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public String getAccountNumber()
    {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber)
    {
        this.accountNumber = accountNumber;
    }
}

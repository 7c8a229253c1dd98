/*
 * One result entry from the billing remote's findAccount, holding the same four fields as the
 * query object: entity key, domestic account number, SWIFT BIC code and currency. Setters store
 * values as given without checks, so unset fields read back as null.
 */
package za.co.sb.platform.accountbilling.to;

import java.io.Serializable;

import za.co.sb.core.to.TransferObject;

public class AccountSummaryTO implements TransferObject
{
    private static final long serialVersionUID = -5039834535905955917L;
    /**
     * Held as any Serializable; this class does not fix the concrete key type.
     */
    private Serializable entityKey;
    private String domesticAccountNumber;
    private String swiftBicCode;
    private String currency;


    public Serializable getEntityKey()
    {
        return this.entityKey;
    }

    public void setEntityKey(Serializable entityKey)
    {
        this.entityKey = entityKey;
    }

    public String getDomesticAccountNumber()
    {
        return domesticAccountNumber;
    }

    public void setDomesticAccountNumber(String domesticAccountNumber)
    {
        this.domesticAccountNumber = domesticAccountNumber;
    }

    public String getSwiftBicCode()
    {
        return swiftBicCode;
    }

    public void setSwiftBicCode(String swiftBicCode)
    {
        this.swiftBicCode = swiftBicCode;
    }

    public String getCurrency()
    {
        return currency;
    }

    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

}

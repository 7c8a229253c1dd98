/*
 * Carries one currency code as text, which stays null until it is set.
 */
package za.co.sb.core.reference.to;

import za.co.sb.core.to.TransferObject;

public class CurrencyTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    private String currencyCode;

    public String getCurrencyCode()
    {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode)
    {
        this.currencyCode = currencyCode;
    }
}

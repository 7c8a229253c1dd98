/*
 * Holds two free-text address lines as a transfer object. Both start null and are set
 * independently.
 */
package za.co.sb.core.contact.to;

import za.co.sb.core.to.TransferObject;

public class AddressTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    /**
     * Lines are kept exactly as given, with no trimming, length limit or null check.
     */
    private String addressLine1;

    private String addressLine2;

    public String getAddressLine1()
    {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1)
    {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2()
    {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2)
    {
        this.addressLine2 = addressLine2;
    }
}

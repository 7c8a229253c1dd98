/*
 * Carries a single sign-on exchange with an external system as a plain bean. It holds the external
 * system's name, URL and id, the customer key, whether a new token is wanted, the old and new
 * token ids, and an armored public key. Each field has an unchecked getter and setter.
 */
package za.co.sb.core.authentication.to;

import za.co.sb.core.to.TransferObject;

/**
 * A single sign-on request to an external system and the token the server issues for it.
 */
public class SingleSignOnTO implements TransferObject
{
    /**
     * A fixed serial id keeps the class id of the serialized form the same when the class changes.
     */
    private static final long serialVersionUID = 1L;

    private String externalSystemName;

    private String externalSystemURL;

    private String externalId;

    /**
     * A primitive long, so it reads as 0 until set.
     */
    private long customerKey;

    /**
     * Reads as false until set; its getter is named getNewTokenRequired rather than
     * isNewTokenRequired.
     */
    private boolean newTokenRequired;

    private String oldSSOTokenID;

    private String newSSOTokenID;

    private String publicKeyArmored;

    public String getExternalSystemName()
    {
        return externalSystemName;
    }

    public void setExternalSystemName(String externalSystemName)
    {
        this.externalSystemName = externalSystemName;
    }

    public String getExternalSystemURL()
    {
        return externalSystemURL;
    }

    public void setExternalSystemURL(String externalSystemURL)
    {
        this.externalSystemURL = externalSystemURL;
    }

    public String getExternalId()
    {
        return externalId;
    }

    public void setExternalId(String externalId)
    {
        this.externalId = externalId;
    }

    public long getCustomerKey()
    {
        return customerKey;
    }

    public void setCustomerKey(long customerKey)
    {
        this.customerKey = customerKey;
    }

    public boolean getNewTokenRequired()
    {
        return newTokenRequired;
    }

    public void setNewTokenRequired(boolean newTokenRequired)
    {
        this.newTokenRequired = newTokenRequired;
    }

    public String getOldSSOTokenID()
    {
        return oldSSOTokenID;
    }

    public void setOldSSOTokenID(String oldSSOTokenID)
    {
        this.oldSSOTokenID = oldSSOTokenID;
    }

    public String getNewSSOTokenID()
    {
        return newSSOTokenID;
    }

    public void setNewSSOTokenID(String newSSOTokenID)
    {
        this.newSSOTokenID = newSSOTokenID;
    }

    public String getPublicKeyArmored()
    {
        return publicKeyArmored;
    }

    public void setPublicKeyArmored(String publicKeyArmored)
    {
        this.publicKeyArmored = publicKeyArmored;
    }
}

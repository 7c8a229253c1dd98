/*
 * A change request for one credential. It is a raw HashMap of parameters, keyed by names such as
 * the TOKEN_PARAM_* and PASS_PARAM_NEW_PASS constants, plus a separate credential name field. The
 * static factories preset that name for a token change or a password change. Equality and hashing
 * use only the name and ignore the map contents.
 */
package za.co.sb.platform.preaccessservice.to;

import java.util.HashMap;

/**
 * State change request object passed as posting parameter. Primary key identifers must always accompany
 * the request.
 */
public class CredentialStateChangeRequest extends HashMap
{
    /**
     * Map keys the caller uses with put() to carry token parameters. This class never reads them
     * itself.
     */
    public static final String TOKEN_PARAM_TOKEN_SERIAL_NUMBER = "TOKEN_SERIAL_NUMBER";
    public static final String TOKEN_PARAM_ONE_TIME_PASS = "ONE_TIME_PASSWORD";
    public static final String TOKEN_PARAM_RESPONSE_1 = "RESPONSE_1";
    public static final String TOKEN_PARAM_RESPONSE_2 = "RESPONSE_2";
    public static final String PASS_PARAM_NEW_PASS = "PASSWORD";

    private static final long serialVersionUID = -219423846007075831L;

    private String credentialName;

    public static CredentialStateChangeRequest getTokenStateChangeRequest()
    {
        CredentialStateChangeRequest request = new CredentialStateChangeRequest();
        request.setCredentialName("VASCOGO3");
        return request;
    }

    public static CredentialStateChangeRequest getPasswordStateChangeRequest()
    {
        CredentialStateChangeRequest request = new CredentialStateChangeRequest();
        request.setCredentialName("PASSWORD");
        return request;
    }

    public String getCredentialName()
    {
        return credentialName;
    }

    public void setCredentialName(String credentialName)
    {
        this.credentialName = credentialName;
    }

    /**
     * Overrides HashMap equality. Two requests with the same non-null credential name are equal
     * whatever their entries hold, so a Set of requests keeps at most one per name. If this name
     * is null, only the same instance is equal.
     */
    public boolean equals(Object other)
    {
        if (credentialName == null || other == null || getClass() != other.getClass())
           return this == other;

        CredentialStateChangeRequest csp = (CredentialStateChangeRequest) other;
        return credentialName.equals(csp.getCredentialName());
    }

    /**
     * Hashes by credential name, or by instance identity when the name is null.
     */
    public int hashCode()
    {
       return credentialName == null ? System.identityHashCode(this) : credentialName.hashCode();
    }
}

package za.co.sb.platform.enhancedfxservice.ejbexception;

import java.io.Serializable;

/**
 * The requested original currency could not be found in the system.
 * 
 */
public class OriginalCurrencyNotFoundException extends EFXBusinessException {

    /**
     * Kept fixed so serialized instances keep deserializing on both sides of a remote call.
     */
    private static final long serialVersionUID = 258906909142245681L;
    
    /**
     * Constructor
     * 
     * @param domain
     * @param messageNumber
     * @param params
     * @param cause
     */
    public OriginalCurrencyNotFoundException(String domain, int messageNumber, Serializable[] params, Throwable cause, String localisedMessage) {
        // Passes the arguments to the parent in the same order; the form below differs only in
        // having no cause.
        super(domain, messageNumber, params, cause,localisedMessage);
    }
    
    /**
     * Constructor
     * 
     * @param domain
     * @param messageNumber
     * @param params
     */
    public OriginalCurrencyNotFoundException(String domain, int messageNumber, Serializable[] params, String localisedMessage) {
        super(domain, messageNumber, params,localisedMessage);
    }
}

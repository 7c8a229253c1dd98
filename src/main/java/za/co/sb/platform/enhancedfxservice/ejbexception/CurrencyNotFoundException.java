package za.co.sb.platform.enhancedfxservice.ejbexception;

import java.io.Serializable;

/**
 * The requested currency could not be found in the system.
 * 
 */
public class CurrencyNotFoundException extends EFXBusinessException {

    /**
     * Kept fixed so serialized instances still deserialize across remote calls; changing it breaks
     * peers that hold the other value.
     */
    private static final long serialVersionUID = -7665666066284877381L;
    
    /**
     * Constructor
     * 
     * @param domain
     * @param messageNumber
     * @param params
     * @param cause
     */
    public CurrencyNotFoundException(String domain, int messageNumber, Serializable[] params, Throwable cause, String localisedMessage) {
        // Forwards every argument unchanged; the constructor without a cause does the same.
        super(domain, messageNumber, params, cause, localisedMessage);
    }
    
    /**
     * Constructor
     * 
     * @param domain
     * @param messageNumber
     * @param params
     */
    public CurrencyNotFoundException(String domain, int messageNumber, Serializable[] params, String localisedMessage) {
        super(domain, messageNumber, params, localisedMessage);
    }
}

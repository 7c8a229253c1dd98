package za.co.sb.platform.enhancedfxservice.ejbexception;

import java.io.Serializable;

/**
 * The requested currency could not be found in the system.
 * 
 */
public class TargetCurrencyNotFoundException extends EFXBusinessException {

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
    public TargetCurrencyNotFoundException(String domain, int messageNumber, Serializable[] params, Throwable cause, String localisedMessage) {
        // Forwards everything to EFXBusinessException unchanged; the cause-less form below behaves
        // the same way.
        super(domain, messageNumber, params, cause, localisedMessage);
    }
    
    /**
     * Constructor
     * 
     * @param domain
     * @param messageNumber
     * @param params
     */
    public TargetCurrencyNotFoundException(String domain, int messageNumber, Serializable[] params, String localisedMessage) {
        super(domain, messageNumber, params, localisedMessage);
    }
}

/*
 * Base checked type for enhanced FX business errors, extended by the currency and institution
 * not-found exceptions; both constructors forward domain, message number, parameters and localised
 * message unchanged to BusinessException.
 */
package za.co.sb.platform.enhancedfxservice.ejbexception;

import com.jalremex.bph.exception.BusinessException;

import java.io.Serializable;

public class EFXBusinessException extends BusinessException {

    private static final long serialVersionUID = 4745427608262712972L;

    /**
     * 
     * Constructor
     * 
     * @param domain
     * @param number
     * @param params
     * @param cause
     */
    public EFXBusinessException(String domain, int number, Serializable[] params, Throwable cause, String localisedMessage) {
        // Keeps the underlying failure as the cause.
        super(domain, number, params, cause, localisedMessage);
    }
    
    /**
     * 
     * Constructor
     * 
     * @param domain
     * @param number
     * @param params
     */
    public EFXBusinessException(String domain, int number, Serializable[] params, String localisedMessage) {
        // Variant without a cause.
        super(domain, number, params, localisedMessage);
    }
}

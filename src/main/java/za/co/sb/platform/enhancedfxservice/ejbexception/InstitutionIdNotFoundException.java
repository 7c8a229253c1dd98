package za.co.sb.platform.enhancedfxservice.ejbexception;

import java.io.Serializable;

/**
 * The EFX Appserver was unable to resolve the Ultimate Banking Institution for the request submitter
 */
public class InstitutionIdNotFoundException extends EFXBusinessException {

    /**
     * Must stay fixed for serialized instances to deserialize across remote calls.
     */
    private static final long serialVersionUID = -6465986166623511093L;

    public InstitutionIdNotFoundException(String domain, int number, Serializable[] params,
                    Throwable cause, String localisedMessage) {
        // Forwards unchanged; the second form leaves out the cause.
        super(domain, number, params, cause, localisedMessage);

    }

    public InstitutionIdNotFoundException(String domain, int number, Serializable[] params,
                    String localisedMessage) {
        super(domain, number, params, localisedMessage);
    }

}

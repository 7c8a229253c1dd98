/*
 * Unchecked exception for a screen XML resource that cannot be found, carrying the location and
 * screen id as message parameters in that order.
 */
package za.co.sb.core.client.validation.framework.exceptions;

import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;

public class InvalidXmlLocationException extends TanzaniteRuntimeException {

	private static final long serialVersionUID = 6561472046801422551L;

	public InvalidXmlLocationException(String xmlLocation, String screenId) {
		super("ERRinvalidXmlLocation", new String[]{xmlLocation,screenId});
	}
}

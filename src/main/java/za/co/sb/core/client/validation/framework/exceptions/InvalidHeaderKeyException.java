/*
 * Unchecked exception raised under resource key ERRinvalidHeaderKey, passing header key, screen id
 * and XML location as message parameters in that order.
 */
package za.co.sb.core.client.validation.framework.exceptions;

import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;

public class InvalidHeaderKeyException extends TanzaniteRuntimeException {

	private static final long serialVersionUID = 6561472046801422551L;

	public InvalidHeaderKeyException(String headerKey, String screenId,String xmlLocation )
	{
		super("ERRinvalidHeaderKey", new String[]{headerKey,screenId,xmlLocation});
	}
}

/*
 * Unchecked exception under resource key ERRinvalidValue whose five message parameters are, in
 * order, the XML tag, its value, header key, screen id and XML location.
 */
package za.co.sb.core.client.validation.framework.exceptions;

import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;

public class InvalidValueException extends TanzaniteRuntimeException {

	private static final long serialVersionUID = 6561472046801422551L;

	public InvalidValueException(String xmlTag, String xmlValueForTag, String headerKey, String screenId,String xmlLocation )
	{
		super("ERRinvalidValue", new String[]{xmlTag,xmlValueForTag,headerKey,screenId,xmlLocation});
	}
}

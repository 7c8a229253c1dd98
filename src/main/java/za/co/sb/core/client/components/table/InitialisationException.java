/*
 * Exception type for table initialisation failures. Its four constructors pass a message, plus
 * optional String arguments and an optional cause, unchanged to TanzaniteRuntimeException.
 */
package za.co.sb.core.client.components.table;

import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;

public class InitialisationException extends TanzaniteRuntimeException
{
	private static final long serialVersionUID = 1L;

	public InitialisationException(String message)
	{
		super(message);
	}

	public InitialisationException(String message, String[] arguments)
	{
		super(message, arguments);
	}

	public InitialisationException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public InitialisationException(String message, String[] arguments, Throwable cause)
	{
		super(message, arguments, cause);
	}

}

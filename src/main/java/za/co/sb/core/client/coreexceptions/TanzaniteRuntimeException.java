package za.co.sb.core.client.coreexceptions;

import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Unchecked exception identified by a text key and its parameters. getMessage gives the text of
 * the key (the key itself when no bundle holds it).
 */
public class TanzaniteRuntimeException extends RuntimeException
{

	private static final long serialVersionUID = 1L;

	private final String key;
	private final String[] params;

	public TanzaniteRuntimeException(String key)
	{
		this(key, null, null);
	}

	public TanzaniteRuntimeException(String key, String[] params)
	{
		this(key, params, null);
	}

	public TanzaniteRuntimeException(String key, Throwable cause)
	{
		this(key, null, cause);
	}

	public TanzaniteRuntimeException(String key, String[] params, Throwable cause)
	{
		super(key, cause);
		this.key = key;
		this.params = params;
	}

	@Override
	public String getMessage()
	{
		return key == null ? null : Internationalizer.getInstance().retrieveValue(key, params);
	}
}

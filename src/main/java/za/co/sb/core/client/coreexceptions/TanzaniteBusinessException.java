package za.co.sb.core.client.coreexceptions;

import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * A business rule was broken, e.g. an invalid date range. Identified by a text key and its
 * parameters; getMessage gives the text of the key (the key itself when no bundle holds it).
 * Unchecked, although many methods declare it.
 */
public class TanzaniteBusinessException extends RuntimeException
{

	private static final long serialVersionUID = 1L;

	private final String key;
	private final String[] params;

	public TanzaniteBusinessException(String key)
	{
		this(key, null);
	}

	public TanzaniteBusinessException(String key, String[] params)
	{
		super(key);
		this.key = key;
		this.params = params;
	}

	@Override
	public String getMessage()
	{
		return key == null ? null : Internationalizer.getInstance().retrieveValue(key, params);
	}
}

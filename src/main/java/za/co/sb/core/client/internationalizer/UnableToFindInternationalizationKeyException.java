package za.co.sb.core.client.internationalizer;

/**
 * Thrown by the domain based issue lookups of {@link Internationalizer} when no bundle holds the
 * key. The message names the domain and the key that were looked for.
 */
public class UnableToFindInternationalizationKeyException extends UnableToFindInternationalizationKeyExceptionAbstract
{

	private static final long serialVersionUID = 1L;

	public UnableToFindInternationalizationKeyException(String message)
	{
		super(message);
	}
}

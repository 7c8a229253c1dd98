package za.co.sb.core.client.internationalizer;

/**
 * Base of the exceptions thrown when a text lookup finds no entry. Unchecked, so that lookups
 * need no try block; callers that want a fallback catch it.
 */
public abstract class UnableToFindInternationalizationKeyExceptionAbstract extends RuntimeException
{

	private static final long serialVersionUID = 1L;

	protected UnableToFindInternationalizationKeyExceptionAbstract(String message)
	{
		super(message);
	}
}

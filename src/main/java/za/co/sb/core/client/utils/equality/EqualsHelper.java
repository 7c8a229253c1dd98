package za.co.sb.core.client.utils.equality;

/**
 * Null-safe tests used by the table code.
 */
public class EqualsHelper
{

	public boolean isNull(Object object)
	{
		return object == null;
	}

	public boolean isNotNull(Object object)
	{
		return object != null;
	}

	/** True only for Boolean.FALSE; null is neither true nor false. */
	public boolean isFalse(Boolean value)
	{
		return Boolean.FALSE.equals(value);
	}

	/** Equal strings, or both null. */
	public boolean isStringsEqual(String first, String second)
	{
		return first == null ? second == null : first.equals(second);
	}
}

package za.co.sb.payments.common.client.bopthirdparties.model;

/**
 * A combo box entry: a key the code works with and the text the user sees.
 */
public class ComboBoxItem
{
	private final String key;

	private final String displayName;

	public ComboBoxItem(String key, String displayName)
	{
		this.key = key;
		this.displayName = displayName;
	}

	public String getKey()
	{
		return key;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	/** Items are equal by key, so a combo selects its own entry for a new item with the same key. */
	@Override
	public boolean equals(Object other)
	{
		return other instanceof ComboBoxItem && java.util.Objects.equals(key, ((ComboBoxItem) other).key);
	}

	@Override
	public int hashCode()
	{
		return java.util.Objects.hashCode(key);
	}

	@Override
	public String toString()
	{
		return displayName;
	}
}

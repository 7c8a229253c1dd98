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

	@Override
	public String toString()
	{
		return displayName;
	}
}

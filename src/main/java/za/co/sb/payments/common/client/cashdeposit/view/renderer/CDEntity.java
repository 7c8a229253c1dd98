package za.co.sb.payments.common.client.cashdeposit.view.renderer;

/**
 * A cash deposit status or type as a combo box shows it: the text the user sees and the short
 * name (code) the server knows it by.
 */
public class CDEntity
{
	private final String displayName;

	private final String shortName;

	public CDEntity(String displayName, String shortName)
	{
		this.displayName = displayName;
		this.shortName = shortName;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public String getShortName()
	{
		return shortName;
	}

	@Override
	public String toString()
	{
		return displayName;
	}
}

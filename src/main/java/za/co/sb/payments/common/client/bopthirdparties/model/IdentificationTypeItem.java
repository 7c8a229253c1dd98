/*
 * Pairs an identification type with the text a combo box shows for it, and the whole object is the
 * combo box entry.
 */
package za.co.sb.payments.common.client.bopthirdparties.model;

import za.co.sb.platform.common.directory.IdentificationType;

/**
 * A combo box entry for an identification type, shown by its display text.
 */
public class IdentificationTypeItem
{
	private final IdentificationType identificationType;

	private final String displayName;

	public IdentificationTypeItem(IdentificationType identificationType, String displayName)
	{
		this.identificationType = identificationType;
		this.displayName = displayName;
	}

	public IdentificationType getIdentificationType()
	{
		return identificationType;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	/**
	 * Returning the display name lets a combo box that uses the default rendering show the entry
	 * without a custom renderer.
	 */
	@Override
	public String toString()
	{
		return displayName;
	}
}

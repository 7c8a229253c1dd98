/*
 * Sets input components to the standard 180 or 200 width through PaymentConstants; the private
 * constructor leaves only the static methods.
 */
package za.co.sb.payments.client.ui.utility;

import javax.swing.JComponent;

import za.co.sb.payments.common.utils.PaymentConstants;

/**
 * Standard sizes for input components.
 */
public final class UISettings
{
	private UISettings()
	{
	}

	public static void setStandard180Dimension(JComponent component)
	{
		PaymentConstants.setDimension(component, 180);
	}

	public static void setStandard200Dimension(JComponent component)
	{
		PaymentConstants.setStandard200Dimension(component);
	}
}

package za.co.sb.payments.cva.utils;

import javax.swing.JComponent;

import za.co.sb.payments.common.utils.PaymentConstants;

/**
 * Sizes of the collection screens' components.
 */
public final class CollectionConstants
{
	private CollectionConstants()
	{
	}

	/** Fixes a component at width x 25. */
	public static void setDimension(JComponent component, int width)
	{
		PaymentConstants.setDimension(component, width);
	}
}

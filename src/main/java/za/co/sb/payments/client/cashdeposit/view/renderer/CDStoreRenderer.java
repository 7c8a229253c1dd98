/*
 * Makes a combo list show each CDStoreEntity by its short name. Any other value, including null,
 * is passed unchanged to the default rendering.
 */
package za.co.sb.payments.client.cashdeposit.view.renderer;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a store in the store combo box by its short name.
 */
public class CDStoreRenderer extends DefaultListCellRenderer
{
	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus)
	{
		// Only the displayed text is swapped. Selection and focus are left to the default
		// renderer.
		Object text = value instanceof CDStoreEntity ? ((CDStoreEntity) value).getShortName() : value;
		return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
	}
}

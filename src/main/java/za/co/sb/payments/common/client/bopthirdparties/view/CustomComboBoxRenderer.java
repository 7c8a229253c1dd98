package za.co.sb.payments.common.client.bopthirdparties.view;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import za.co.sb.payments.common.client.bopthirdparties.model.ComboBoxItem;

/**
 * Shows combo box items by their display names; an empty entry stands for "no selection".
 */
public class CustomComboBoxRenderer extends DefaultListCellRenderer
{
	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus)
	{
		Object text = value instanceof ComboBoxItem ? ((ComboBoxItem) value).getDisplayName() : value == null ? " " : value;
		return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
	}
}

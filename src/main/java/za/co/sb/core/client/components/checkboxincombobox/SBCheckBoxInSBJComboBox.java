package za.co.sb.core.client.components.checkboxincombobox;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import za.co.sb.core.client.components.combobox.SBJComboBox;

/**
 * A combo box whose items are check boxes: choosing an item in the open list ticks or unticks
 * it, and the closed combo box shows the ticked items' texts joined by ", ".
 */
public class SBCheckBoxInSBJComboBox extends SBJComboBox
{
	private static final long serialVersionUID = 1L;

	private final List<Object> checkedItems = new ArrayList<Object>();

	public SBCheckBoxInSBJComboBox(Collection<?> items)
	{
		super();
		setRenderer(new CheckBoxRenderer());
		resetObjs(items, false);
	}

	/**
	 * Replaces the items, all ticked or all unticked.
	 */
	public void resetObjs(Collection<?> items, boolean checked)
	{
		removeAllItems();
		checkedItems.clear();
		for (Object item : items)
		{
			addItem(item);
			if (checked)
			{
				checkedItems.add(item);
			}
		}
		repaint();
	}

	/**
	 * @return the ticked items' texts in list order, joined by ", "; "" when none is ticked
	 */
	public String getSelectedItemsString()
	{
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < getItemCount(); i++)
		{
			Object item = getItemAt(i);
			if (checkedItems.contains(item))
			{
				text.append(text.length() == 0 ? "" : ", ").append(item);
			}
		}
		return text.toString();
	}

	/**
	 * An item chosen in the open list (a click, or Enter) is ticked or unticked before it is
	 * selected. The keys that move through the open list also select each item passed; those
	 * items stay as they are.
	 */
	@Override
	public void setSelectedItem(Object item)
	{
		AWTEvent event = EventQueue.getCurrentEvent();
		boolean passedByKey = event instanceof KeyEvent && ((KeyEvent) event).getKeyCode() != KeyEvent.VK_ENTER;
		if (isPopupVisible() && item != null && !passedByKey && !checkedItems.remove(item))
		{
			checkedItems.add(item);
		}
		super.setSelectedItem(item);
	}

	private class CheckBoxRenderer implements ListCellRenderer
	{
		private final JCheckBox checkBox = new JCheckBox();
		private final JLabel label = new JLabel();

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus)
		{
			if (index < 0)
			{
				label.setText(getSelectedItemsString());
				return label;
			}
			checkBox.setText(String.valueOf(value));
			checkBox.setSelected(checkedItems.contains(value));
			checkBox.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
			checkBox.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
			return checkBox;
		}
	}
}

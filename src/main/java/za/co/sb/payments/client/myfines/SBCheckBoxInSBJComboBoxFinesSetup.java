package za.co.sb.payments.client.myfines;

import java.awt.Component;
import java.util.Collection;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import za.co.sb.core.client.components.checkboxincombobox.SBCheckBoxInSBJComboBox;

/**
 * The check-box combo box of the fines set-up search: each item in the open list shows, as its
 * tooltip, the long text the tooltip map holds for it.
 */
public class SBCheckBoxInSBJComboBoxFinesSetup extends SBCheckBoxInSBJComboBox
{
	private static final long serialVersionUID = 1L;

	public SBCheckBoxInSBJComboBoxFinesSetup(Collection<?> items, final Map<String, String> toolTipMap)
	{
		super(items);
		final ListCellRenderer renderer = getRenderer();
		setRenderer(new ListCellRenderer()
		{
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus)
			{
				Component c = renderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (c instanceof JComponent && value != null)
				{
					((JComponent) c).setToolTipText(toolTipMap.get(value.toString().trim()));
				}
				return c;
			}
		});
	}
}

package za.co.sb.core.client.components.combobox;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 * A combo box model whose initial items are sorted by their text, ignoring case. Items added or
 * inserted later keep the place they are given (e.g. an "All" entry inserted at index 0).
 */
public class SBSortedComboBoxModel extends DefaultComboBoxModel
{
	private static final long serialVersionUID = 1L;

	static final Comparator<Object> BY_TEXT = new Comparator<Object>()
	{
		@Override
		public int compare(Object first, Object second)
		{
			return String.valueOf(first).compareToIgnoreCase(String.valueOf(second));
		}
	};

	public SBSortedComboBoxModel()
	{
		super();
	}

	public SBSortedComboBoxModel(Object[] items)
	{
		super(sorted(items));
	}

	public SBSortedComboBoxModel(Vector<?> items)
	{
		super(sorted(items.toArray()));
	}

	private static Object[] sorted(Object[] items)
	{
		Object[] copy = items.clone();
		Arrays.sort(copy, BY_TEXT);
		return copy;
	}
}

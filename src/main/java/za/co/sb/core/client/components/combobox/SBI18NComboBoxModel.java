package za.co.sb.core.client.components.combobox;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * A combo box model that is given Internationalizer keys and holds their texts: the elements and
 * the selected item are the displayed texts, and getKey maps a text back to its key. A sortable
 * model keeps its texts in order, ignoring case.
 */
public class SBI18NComboBoxModel extends DefaultComboBoxModel
{
	private static final long serialVersionUID = 1L;

	private final boolean sortable;
	private final Map<String, Object> keysByText = new HashMap<String, Object>();

	public SBI18NComboBoxModel()
	{
		this(false);
	}

	public SBI18NComboBoxModel(boolean sortable)
	{
		this.sortable = sortable;
	}

	public SBI18NComboBoxModel(Object[] keys)
	{
		this(keys, false);
	}

	public SBI18NComboBoxModel(Object[] keys, boolean sortable)
	{
		this(sortable);
		for (Object key : keys)
		{
			addElement(key);
		}
	}

	public SBI18NComboBoxModel(Vector<?> keys)
	{
		this(keys.toArray(), false);
	}

	public SBI18NComboBoxModel(Vector<?> keys, boolean sortable)
	{
		this(keys.toArray(), sortable);
	}

	/**
	 * @return the key whose text is the given one, or null when no element shows that text
	 */
	public String getKey(String text)
	{
		Object key = keysByText.get(text);
		return key == null ? null : key.toString();
	}

	@Override
	public void addElement(Object key)
	{
		String text = toText(key);
		if (!sortable)
		{
			super.addElement(text);
			return;
		}
		int index = 0;
		while (index < getSize() && SBSortedComboBoxModel.BY_TEXT.compare(getElementAt(index), text) <= 0)
		{
			index++;
		}
		super.insertElementAt(text, index);
	}

	@Override
	public void insertElementAt(Object key, int index)
	{
		super.insertElementAt(toText(key), index);
	}

	/**
	 * Takes a key or a displayed text (the combo box passes texts) and selects the text.
	 */
	@Override
	public void setSelectedItem(Object keyOrText)
	{
		if (keyOrText != null && !keysByText.containsKey(keyOrText) && keysByText.containsValue(keyOrText))
		{
			keyOrText = toText(keyOrText);
		}
		super.setSelectedItem(keyOrText);
	}

	private String toText(Object key)
	{
		String text = Internationalizer.getInstance().retrieveValue(String.valueOf(key));
		keysByText.put(text, key);
		return text;
	}
}

package za.co.sb.core.client.components.combobox;

/**
 * A combo box entry that shows a label and carries a value.
 */
public class SBComboBoxValue<V>
{
	private final String label;
	private final V value;

	public SBComboBoxValue(String label, V value)
	{
		this.label = label;
		this.value = value;
	}

	public V getValue()
	{
		return value;
	}

	/**
	 * The combo box shows this text.
	 */
	@Override
	public String toString()
	{
		return label;
	}
}

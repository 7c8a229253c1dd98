package za.co.sb.core.client.components.combobox;

import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Internationalized ComboBox Value class which can be used with a line-up key or
 * as part of an international list.
 * 
 */
public class SBI18NComboBoxValue<V> extends SBComboBoxValue<V>
{

	/**
	 * Constructs a SBI18NComboBoxValue internationalizing the label and applying
	 * the specified value to it.
	 * 
	 * @param key -
	 *            the key used to internationalize the label
	 * @param value -
	 *            the value
	 */
	public SBI18NComboBoxValue(String key, V value)
	{
		// The label is resolved once, here. Later changes to the Internationalizer do not update
		// an existing value.
		super(Internationalizer.getInstance().retrieveValue(key), value);
	}

}

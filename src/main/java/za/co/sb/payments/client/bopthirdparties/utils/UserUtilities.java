/*
 * Static Swing helpers for sizing components, filling a country combo, finding an item by key, and
 * marking mandatory or invalid fields. Every error helper goes through addError. addError both
 * marks the component with setInError and appends an SBMessage with the same code and params, so
 * the on-screen mark and the message list stay in step. Callers pass in one message list, let the
 * checks add to it, and then read what was collected.
 */
package za.co.sb.payments.client.bopthirdparties.utils;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

import za.co.sb.core.client.components.common.validations.ErrorState;
import za.co.sb.core.client.components.field.TextSupplier;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.payments.common.client.bopthirdparties.model.ComboBoxItem;

/**
 * Layout sizes and the required-field / identification checks shared by the BOP third party and cash
 * deposit screens. Each check marks the field in error and adds its message to the list.
 */
public final class UserUtilities
{
	public static final Insets LABEL_INSETS = new Insets(5, 10, 5, 5);

	public static final Insets INPUT_FIELD_INSETS = new Insets(5, 5, 5, 10);

	private static final int COMPONENT_HEIGHT = 20;

	private static final int LABEL_WIDTH = 200;

	private UserUtilities()
	{
	}

	/**
	 * Only the width varies. Every component sized here is 20 pixels high, and preferred and
	 * minimum sizes are set but the maximum is not.
	 */
	public static void setSBComponetsDimension(JComponent component, int width)
	{
		Dimension size = new Dimension(width, COMPONENT_HEIGHT);
		component.setPreferredSize(size);
		component.setMinimumSize(size);
	}

	public static void setLabelSize(JComponent label)
	{
		setSBComponetsDimension(label, LABEL_WIDTH);
	}

	public static void setupCountryComboBox(JComboBox combobox, List<ComboBoxItem> items)
	{
		combobox.setModel(new DefaultComboBoxModel<ComboBoxItem>(items.toArray(new ComboBoxItem[0])));
		// Index -1 leaves nothing selected, so addErrorToEmptyComboBox flags the combo until the
		// user picks an item.
		combobox.setSelectedIndex(-1);
	}

	/**
	 * Returns the first item whose key equals key, or null when none does or when key is null. An
	 * item with a null key throws NullPointerException.
	 */
	public static ComboBoxItem getItemForKey(List<ComboBoxItem> items, String key)
	{
		for (ComboBoxItem item : items)
		{
			if (item.getKey().equals(key))
			{
				return item;
			}
		}
		return null;
	}

	public static void addErrorToEmptyField(List<SBMessage> messages, SBTextField field, String[] params)
	{
		// Whitespace-only text counts as empty. For example, "   " trims to "" and is flagged.
		if (field.getText() == null || field.getText().trim().isEmpty())
		{
			addError(messages, field, "gERRmandatoryField", params);
		}
	}

	public static void addErrorToEmptyDateField(List<SBMessage> messages, TextSupplier field, String[] params)
	{
		String text = field.getLabelTextFromComponent();
		if (text == null || text.trim().isEmpty())
		{
			// The cast needs a field that implements ErrorState. Otherwise it throws
			// ClassCastException, and the same holds for the combo box below.
			addError(messages, (ErrorState) field, "gERRmandatoryField", params);
		}
	}

	public static void addErrorToEmptyComboBox(List<SBMessage> messages, JComboBox comboBox, String[] params)
	{
		if (comboBox.getSelectedItem() == null)
		{
			addError(messages, (ErrorState) comboBox, "gERRmandatoryFieldSelection", params);
		}
	}

	public static void addErrorToRegistrationField(List<SBMessage> messages, SBTextField field)
	{
		// These do no checking of their own. The caller decides the value is invalid, and the
		// message has no params.
		addError(messages, field, "PAY_ERRbopInvalidRegistrationNumber", null);
	}

	public static void addErrorToTrustField(List<SBMessage> messages, SBTextField field)
	{
		addError(messages, field, "PAY_ERRbopInvalidTrustNumber", null);
	}

	public static void addErrorToFSBField(List<SBMessage> messages, SBTextField field)
	{
		addError(messages, field, "PAY_ERRbopInvalidFSBNumber", null);
	}

	public static void addErrorToTaxField(List<SBMessage> messages, SBTextField field, String[] params)
	{
		addError(messages, field, "PAY_ERRbopTaxNumberMismatch", params);
	}

	public static void addErrorToVATField(List<SBMessage> messages, SBTextField field, String[] params)
	{
		addError(messages, field, "PAY_ERRbopVatNumberMismatch", params);
	}

	/**
	 * A field that is flagged twice gets two messages in the list.
	 */
	private static void addError(List<SBMessage> messages, ErrorState field, String code, String[] params)
	{
		field.setInError(code, params);
		messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, code, params));
	}
}

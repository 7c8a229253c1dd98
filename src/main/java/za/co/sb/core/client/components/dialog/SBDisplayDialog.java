package za.co.sb.core.client.components.dialog;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

import javax.swing.JOptionPane;

/**
 * Modal message and option dialogs for texts that are already translated. SBI18NDisplayDialog
 * adds the variants that take Internationalizer keys.
 */
public class SBDisplayDialog
{
	protected SBDisplayDialog()
	{
	}

	public static void showErrorDialog(Component parent, String message, String title)
	{
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
	}

	public static void showInformationDialog(Component parent, String message, String title)
	{
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showWarningMessage(Component parent, String message, String title, int messageType)
	{
		JOptionPane.showMessageDialog(parent, message, title, messageType);
	}

	/**
	 * Shows the options as buttons over the active window.
	 *
	 * @return the index of the chosen option, or JOptionPane.CLOSED_OPTION (-1) when the dialog
	 *         was closed without a choice
	 */
	public static int showOptionsDialog(String message, String title, int optionType, int messageType, Object[] options)
	{
		Object initialValue = (options == null || options.length == 0) ? null : options[0];
		return JOptionPane.showOptionDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),
				message, title, optionType, messageType, null, options, initialValue);
	}
}

/*
 * Translates Internationalizer keys and passes the texts on to the SBDisplayDialog helpers or
 * straight to JOptionPane. Option labels go through translate(Object[]), which translates only the
 * String entries and keeps every other object as it is. Lists of messages or issues are joined
 * into one text with newlines before it is shown.
 */
package za.co.sb.core.client.components.dialog;

import java.awt.Component;
import java.util.List;

import javax.swing.JOptionPane;

import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyException;
import za.co.sb.core.common.to.IssueTO;

/**
 * Modal dialogs whose message, title and option texts are Internationalizer keys. The option
 * dialogs return the index of the chosen option, or -1 when the dialog is closed without a
 * choice.
 */
public class SBI18NDisplayDialog extends SBDisplayDialog
{
	/**
	 * Only static methods; the private constructor allows no instances.
	 */
	private SBI18NDisplayDialog()
	{
	}

	public static int showI18NOptionsDialog(String messageKey, String titleKey, int optionType, int messageType,
			Object[] optionKeys)
	{
		// The message, the title and each String option are keys. A null option array stays null.
		return showOptionsDialog(translate(messageKey), translate(titleKey), optionType, messageType, translate(optionKeys));
	}

	public static int showI18NOptionsDialog(SBMessage message, String titleKey, int optionType, int messageType,
			Object[] optionKeys)
	{
		// The SBMessage already holds its final text, so only the title and options are
		// translated.
		return showOptionsDialog(message.getMessage(), translate(titleKey), optionType, messageType, translate(optionKeys));
	}

	public static int showI18NOptionsDialog(SBMessage message, String titleKey, String[] titleParams, int optionType,
			int messageType, Object[] optionKeys)
	{
		// The title key is filled with titleParams when it is translated.
		return showOptionsDialog(message.getMessage(), Internationalizer.getInstance().retrieveValue(titleKey, titleParams),
				optionType, messageType, translate(optionKeys));
	}

	/**
	 * Shows the messages one per line.
	 */
	public static int showI18NOptionsDialog(List<SBMessage> messages, String titleKey, int optionType, int messageType,
			Object[] optionKeys)
	{
		StringBuilder text = new StringBuilder();
		for (SBMessage message : messages)
		{
			// A newline goes only between messages. For "A" and "B" the text is "A\nB"; an empty
			// list gives an empty text.
			text.append(text.length() == 0 ? "" : "\n").append(message.getMessage());
		}
		return showOptionsDialog(text.toString(), translate(titleKey), optionType, messageType, translate(optionKeys));
	}

	/**
	 * Shows the issues one per line, followed by the message (e.g. a "do you wish to proceed"
	 * question).
	 */
	public static int showI18NOptionsDialog(String messageKey, String titleKey, int optionType, int messageType,
			Object[] optionKeys, List<? extends IssueTO> issues)
	{
		StringBuilder text = new StringBuilder();
		// With a null issue list, only the translated message is shown.
		if (issues != null)
		{
			for (IssueTO issue : issues)
			{
				// Each issue ends with a newline, so the message always comes last, on its own
				// line.
				text.append(issueText(issue)).append('\n');
			}
		}
		text.append(translate(messageKey));
		return showOptionsDialog(text.toString(), translate(titleKey), optionType, messageType, translate(optionKeys));
	}

	public static int showI18NWarningDialog(Component parent, String messageKey, String titleKey, int optionType)
	{
		// Returns the JOptionPane answer constant for the button that was pressed.
		return JOptionPane.showConfirmDialog(parent, translate(messageKey), translate(titleKey), optionType,
				JOptionPane.WARNING_MESSAGE);
	}

	public static void showI18NErrorDialog(Component parent, String messageKey, String titleKey)
	{
		showErrorDialog(parent, translate(messageKey), translate(titleKey));
	}

	public static void showI18NInformationDialog(Component parent, String messageKey, String titleKey)
	{
		showInformationDialog(parent, translate(messageKey), translate(titleKey));
	}

	public static void showI18NInformationDialog(Component parent, String messageKey, String titleKey, int messageType)
	{
		// The messageType given picks the icon; the texts are keys as elsewhere.
		showWarningMessage(parent, translate(messageKey), translate(titleKey), messageType);
	}

	public static void showI18NWarningMessage(Component parent, String messageKey, String titleKey, int messageType)
	{
		showWarningMessage(parent, translate(messageKey), translate(titleKey), messageType);
	}

	public static void showI18NMessageDialog(String messageKey, String titleKey)
	{
		// A null parent puts the dialog over a default frame rather than over any window.
		JOptionPane.showMessageDialog(null, translate(messageKey), translate(titleKey), JOptionPane.PLAIN_MESSAGE);
	}

	private static String translate(String key)
	{
		return Internationalizer.getInstance().retrieveValue(key);
	}

	private static Object[] translate(Object[] keys)
	{
		if (keys == null)
		{
			// Null passes through, so showOptionsDialog falls back to the buttons of the option
			// type.
			return null;
		}
		Object[] texts = new Object[keys.length];
		for (int i = 0; i < keys.length; i++)
		{
			// Non-String options, such as components or icons, are kept unchanged.
			texts[i] = keys[i] instanceof String ? translate((String) keys[i]) : keys[i];
		}
		return texts;
	}

	/**
	 * An issue's text from its domain and code, else its literal message, else its code.
	 */
	private static String issueText(IssueTO issue)
	{
		// The issue's fields become a warning SBMessage, and the text comes from that message.
		try
		{
			return new SBMessage(SBMessage.WARNING_MESSAGE, issue.getMessageCode(), issue.getMessage(), issue.getDomain(),
					issue.getMessageParams(), issue.getConstraint()).getMessage();
		}
		catch (UnableToFindInternationalizationKeyException e)
		{
			// When building or reading the SBMessage fails because a key is missing, the bare code
			// is shown instead of the whole dialog failing.
			return issue.getMessageCode();
		}
	}
}

package za.co.sb.payments.common.client.cashdeposit.view;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A document listener that reacts the same way to any change of the text.
 */
public abstract class SimpleDocumentListener implements DocumentListener
{
	public abstract void textUpdate(DocumentEvent event);

	public void insertUpdate(DocumentEvent event)
	{
		textUpdate(event);
	}

	public void removeUpdate(DocumentEvent event)
	{
		textUpdate(event);
	}

	public void changedUpdate(DocumentEvent event)
	{
		textUpdate(event);
	}
}

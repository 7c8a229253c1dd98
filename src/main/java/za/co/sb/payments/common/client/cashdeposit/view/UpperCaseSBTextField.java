package za.co.sb.payments.common.client.cashdeposit.view;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import za.co.sb.core.client.components.textfield.SBTextField;

/**
 * A text field that turns what is typed into capitals and takes at most the given number of
 * characters.
 */
public class UpperCaseSBTextField extends SBTextField
{
	private static final long serialVersionUID = 1L;

	public UpperCaseSBTextField(final int length)
	{
		super(length);
		setDocument(new PlainDocument()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException
			{
				if (text != null && getLength() + text.length() <= length)
				{
					super.insertString(offset, text.toUpperCase(), attributes);
				}
			}
		});
	}
}

package za.co.sb.payments.common.client.cashdeposit.view;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import za.co.sb.core.client.components.textfield.SBTextField;

/**
 * The customer reference of a cash deposit: letters, digits, spaces and - / . only, at most the
 * given number of characters.
 */
public class CustomerRefSBTextField extends SBTextField
{
	private static final long serialVersionUID = 1L;

	public CustomerRefSBTextField(final int length)
	{
		super(length);
		setDocument(new PlainDocument()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException
			{
				if (text != null && text.matches("[A-Za-z0-9 ./-]*") && getLength() + text.length() <= length)
				{
					super.insertString(offset, text, attributes);
				}
			}
		});
	}
}

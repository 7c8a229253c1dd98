package za.co.sb.payments.client.authenticatedmandates;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of a text field that takes digits only, up to a maximum length. An insert holding any
 * other character, or one that would make the text longer than the limit, is ignored.
 */
public class NumberOnlyTextDocument extends PlainDocument
{
	private static final long serialVersionUID = 1L;

	private final int maxLength;

	public NumberOnlyTextDocument(int maxLength)
	{
		this.maxLength = maxLength;
	}

	@Override
	public void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException
	{
		if (str == null || !str.matches("\\d*") || getLength() + str.length() > maxLength)
		{
			return;
		}
		super.insertString(offset, str, attributes);
	}
}

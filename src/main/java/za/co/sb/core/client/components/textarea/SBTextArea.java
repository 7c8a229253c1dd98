package za.co.sb.core.client.components.textarea;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import za.co.sb.core.client.components.common.validations.ErrorState;
import za.co.sb.core.client.components.databinderadapter.DataBindable;
import za.co.sb.core.client.components.field.TextSupplier;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBTextArea extends JTextArea implements ErrorState, DataBindable, TextSupplier
{
	/**
	 * Background restored by resetError.
	 */
	private Color		normalColor	= null;
	/**
	 * Points to this only in the constructors that take maxLength. The key listener reads the text
	 * through this field.
	 */
	private SBTextArea	textArea	= null;
	/**
	 * Read only by the key listener. With a limit of 0, every typed key is consumed.
	 */
	private int			charLimit	= 0;

	/**
	 * Creates a new empty text area.
	 */
	public SBTextArea()
	{
		super();
		// Captures the starting background so that resetError has a colour to restore.
		this.normalColor = this.getBackground();
	}

	/**
	 * Creates a new empty text area whose input is limited to the given number of
	 * characters.
	 */
	public SBTextArea(final int maxLength)
	{
		super();
		this.textArea = this;
		this.normalColor = this.getBackground();
		// Must follow the textArea assignment above. setKeyListener attaches the listener through
		// that field and would hit null otherwise.
		setKeyListener(maxLength);
	}

	/**
	 * Stops typing once the text reaches the character limit and cuts any longer text
	 * back to the limit.
	 */
	private void setKeyListener(final int maxLength)
	{
		this.charLimit = maxLength;
		// Only keyTyped acts; pressed and released events pass through untouched.
		this.textArea.addKeyListener(new KeyListener()
		{
			@Override
			public void keyPressed(final KeyEvent event)
			{
			}

			@Override
			public void keyReleased(final KeyEvent event)
			{
			}

			@Override
			public void keyTyped(final KeyEvent event)
			{
				final String str = SBTextArea.this.textArea.getText();
				final int selected = SBTextArea.this.textArea.getSelectionEnd() - SBTextArea.this.textArea.getSelectionStart();
				// Listeners see the text before the typed character is inserted. With a limit of
				// 5, typing into 4 characters is allowed and gives 5, then the next key is
				// consumed. Text longer than the limit, such as 7 characters set in code, is cut
				// to its first 5 on the next keystroke.
				if ((str.length() - selected) >= SBTextArea.this.charLimit)
				{
					event.consume();
					if (str.length() > SBTextArea.this.charLimit)
					{
						SBTextArea.this.textArea.setText(str.substring(0, SBTextArea.this.charLimit));
					}
				}

			}
		});
	}

	@Override
	public void replaceSelection(final String content)
	{
		String limited = content;
		if ((this.textArea != null) && (limited != null))
		{
			final int room = this.charLimit - (this.getDocument().getLength() - (this.getSelectionEnd() - this.getSelectionStart()));
			if (limited.length() > room)
			{
				limited = limited.substring(0, Math.max(0, room));
			}
		}
		super.replaceSelection(limited);
	}

	/**
	 * Constructs a new text area with the specified text displayed.
	 * 
	 * @param text
	 *            the text to be displayed, or null
	 */
	public SBTextArea(final String text)
	{
		super(text);
		this.normalColor = this.getBackground();
	}

	/**
	 * Constructs a new text area with the specified document. If <code>doc</code> is
	 * <code>null</code>, a default document is created.
	 * 
	 */
	public SBTextArea(final Document doc)
	{
		super(doc);
		this.normalColor = this.getBackground();
	}

	/**
	 * Constructs a new empty text area with the specified number of rows and columns.
	 * 
	 * @param rows
	 *            the number of rows &gt;= 0
	 * @param columns
	 *            the number of columns &gt;= 0
	 * @exception IllegalArgumentException
	 *                if the <code>rows</code> or <code>columns</code> argument is
	 *                negative.
	 */
	public SBTextArea(final int rows, final int columns)
	{
		super(rows, columns);
		this.normalColor = this.getBackground();
	}

	/**
	 * Constructs a new empty text area with the specified number of rows and columns,
	 * whose input is limited to <code>maxLength</code> characters.
	 * 
	 * @param rows
	 *            the number of rows &gt;= 0
	 * @param columns
	 *            the number of columns &gt;= 0
	 * @exception IllegalArgumentException
	 *                if the <code>rows</code> or <code>columns</code> argument is
	 *                negative.
	 */
	public SBTextArea(final int rows, final int columns, final int maxLength)
	{
		super(rows, columns);
		this.textArea = this;
		this.normalColor = this.getBackground();
		setKeyListener(maxLength);
	}

	/**
	 * Constructs a new text area with the specified text and number of rows and columns.
	 * 
	 * @param text
	 *            the text to be displayed, or null
	 * @param rows
	 *            the number of rows &gt;= 0
	 * @param columns
	 *            the number of columns &gt;= 0
	 * 
	 * @exception IllegalArgumentException
	 *                if the <code>rows</code> or <code>columns</code> argument is
	 *                negative.
	 */
	public SBTextArea(final String text, final int rows, final int columns)
	{
		super(text, rows, columns);
		this.normalColor = this.getBackground();
	}

	/**
	 * Constructs a new text area with the specified text and number of rows and columns,
	 * whose input is limited to <code>maxLength</code> characters.
	 * 
	 * @param text
	 *            the text to be displayed, or <code>null</code>
	 * @param rows
	 *            the number of rows &gt;= 0
	 * @param columns
	 *            the number of columns &gt;= 0
	 * @exception IllegalArgumentException
	 *                if the <code>rows</code> or <code>columns</code> argument is
	 *                negative.
	 */
	public SBTextArea(final String text, final int rows, final int columns, final int maxLength)
	{
		super(text, rows, columns);
		this.textArea = this;
		this.normalColor = this.getBackground();
		setKeyListener(maxLength);
	}

	/**
	 * Constructs a new text area with the specified document model, text, and number of
	 * rows and columns. If <code>doc</code> is <code>null</code>, a default document is
	 * created.
	 * 
	 * @param doc
	 *            the document model, or <code>null</code>
	 * @param text
	 *            the initial text to be displayed, or <code>null</code>
	 * @param rows
	 *            the number of rows &gt;= 0
	 * @param columns
	 *            the number of columns &gt;= 0
	 * @exception IllegalArgumentException
	 *                if the <code>rows</code> or <code>columns</code> argument is
	 *                negative.
	 */
	public SBTextArea(final Document doc, final String text, final int rows, final int columns)
	{
		super(doc, text, rows, columns);
		this.normalColor = this.getBackground();
	}

	/**
	 * Constructs a new text area with the specified document model, text, and number of
	 * rows and columns, whose input is limited to <code>maxLength</code> characters. If
	 * <code>doc</code> is <code>null</code>, a default document is created.
	 * 
	 * @param doc
	 *            the document model, or <code>null</code>
	 * @param text
	 *            the initial text to be displayed, or <code>null</code>
	 * @param rows
	 *            the number of rows &gt;= 0
	 * @param columns
	 *            the number of columns &gt;= 0
	 * @exception IllegalArgumentException
	 *                if the <code>rows</code> or <code>columns</code> argument is
	 *                negative.
	 */
	public SBTextArea(final Document doc, final String text, final int rows, final int columns, final int maxLength)
	{
		super(doc, text, rows, columns);
		this.textArea = this;
		this.normalColor = this.getBackground();
		setKeyListener(maxLength);
	}

	@Override
	protected javax.swing.text.Document createDefaultModel()
	{
		// Runs from the JTextArea constructor after rows is stored but before this class's fields
		// are initialised, so it must not read them.
		if (this.getRows() == 1)
		{
			// single-line area: line breaks are replaced with spaces
			return new PlainDocument()
			{
				@Override
				public void insertString(final int offset, final String text, final AttributeSet attrib)
						throws BadLocationException
				{
					// A null string inserts nothing.
					if (text == null)
					{
						return;
					}

					// Only '\n' is replaced. Swapping one character for one keeps the length, so
					// the offsets the document sees stay valid.
					char[] upper = text.toCharArray();
					for (int i = 0; i < upper.length; i++)
					{
						if (upper[i] == '\n')
						{
							upper[i] = ' ';
						}
					}
					super.insertString(offset, new String(upper), attrib);
				}
			};
		}
		else
		{
			// Multi-row areas wrap at word boundaries.
			super.setLineWrap(true);
			super.setWrapStyleWord(true);
			return super.getDocument();
		}
	}

	@Override
	public void setInError(final String errorMsgKey)
	{
		// Records the background before painting it red, unless it is red already from an earlier
		// call. resetError puts that colour back and clears the tooltip.
		if (!Color.RED.equals(this.getBackground()))
		{
			this.normalColor = this.getBackground();
		}
		this.setBackground(Color.RED);
		// The tooltip shows the translated message for the key, using the custom tooltip from
		// createToolTip.
		this.setToolTipText(Internationalizer.getInstance().retrieveValue(errorMsgKey));
	}

	@Override
	public void setInError(final String errorMsgKey, final String[] params)
	{
		if (!Color.RED.equals(this.getBackground()))
		{
			this.normalColor = this.getBackground();
		}
		this.setBackground(Color.RED);
		this.setToolTipText(Internationalizer.getInstance().retrieveValue(errorMsgKey, params));
	}

	@Override
	public void resetError()
	{
		this.setBackground(this.normalColor);
		this.setToolTipText(null);
	}

	@Override
	public Object getObjectFromComponent()
	{
		// Blank or whitespace-only text binds as null. Other text is returned untrimmed.
		if ((this.getText() != null) && !(this.getText().trim().isEmpty()))
		{
			return this.getText();
		}
		return null;
	}

	@Override
	public void setObjectOnComponent(final Object object)
	{
		if (object != null)
		{
			this.setText(object.toString());
		}
		else
		{
			// Null clears the area to empty text.
			this.setText("");
		}
	}

	@Override
	public String getLabelTextFromComponent()
	{
		return this.getText();
	}

	@Override
	public JToolTip createToolTip()
	{
		// Every tooltip on this area, including error messages, comes from ToolTipFactory.
		return new ToolTipFactory().createToolTip();
	}
}

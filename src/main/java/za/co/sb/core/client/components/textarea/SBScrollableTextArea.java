package za.co.sb.core.client.components.textarea;

import javax.swing.ScrollPaneConstants;

import za.co.sb.core.client.components.common.validations.ErrorState;
import za.co.sb.core.client.components.containers.SBScrollPane;
import za.co.sb.core.client.components.databinderadapter.DataBindable;
import za.co.sb.core.client.components.field.TextSupplier;

/**
 * Wraps one SBTextArea in a scroll pane and forwards text, size, error, enabled and binding calls
 * to it. The inner area, not the pane, holds the state.
 */
public class SBScrollableTextArea extends SBScrollPane implements ErrorState, DataBindable, TextSupplier
{
	private SBTextArea			textArea					= null;

	/**
	 * Creates a read-only text area with 2 rows and 10 columns.
	 */
	public SBScrollableTextArea()
	{
		// Uses 2 rows and 10 columns, and the resulting area is read-only.
		this(2, 10);
	}

	/**
	 * Creates a read-only text area.
	 * 
	 * @param row
	 *            - the number of rows
	 * @param column
	 *            - the number of columns
	 */
	public SBScrollableTextArea(final int row, final int column)
	{
		this.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		this.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		setup(row, column);
	}

	/**
	 * For fields with limited input, set maxLength
	 * 
	 * @param maxLength
	 */
	public SBScrollableTextArea(final int maxLength)
	{
		// Same 2 by 10 default, but the area is editable and capped at maxLength typed characters.
		this(2, 10, maxLength);
	}

	/**
	 * For fields with limited input, set maxLength
	 * 
	 * @param maxLength
	 */
	public SBScrollableTextArea(final int row, final int column, final int maxLength)
	{
		this.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		this.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		setupLimitedInput(row, column, maxLength);
	}

	/**
	 * @param row
	 *            - the number of rows
	 * @param column
	 *            - the number of columns
	 */
	private void setup(final int row, final int column)
	{
		this.setTextArea(new SBTextArea(row, column));
		// The row-and-column path leaves the area read-only. setupLimitedInput below makes it
		// editable.
		this.textArea.setEditable(false);
		this.setViewportView(this.textArea);
	}

	/**
	 * For fields with limited input, set maxLength
	 * 
	 * @param maxLength
	 */
	private void setupLimitedInput(final int row, final int column, final int maxLength)
	{
		this.setTextArea(new SBTextArea(row, column, maxLength));
		this.textArea.setEditable(true);
		this.setViewportView(this.textArea);
	}

	/**
	 * @return the textArea
	 */
	public SBTextArea getTextArea()
	{
		return textArea;
	}

	/**
	 * @param textArea
	 *            the textArea to set
	 */
	public void setTextArea(final SBTextArea textArea)
	{
		this.textArea = textArea;
	}

	public void setText(final String str)
	{
		this.textArea.setText(str);
	}

	public String getText()
	{
		return this.textArea.getText();
	}

	/**
	 * @return the cols
	 */
	public int getColumns()
	{
		return this.textArea.getColumns();
	}

	/**
	 * @param columns
	 *            the cols to set
	 */
	public void setColumns(final int columns)
	{
		this.textArea.setColumns(columns);
	}

	/**
	 * @return the rows
	 */
	public int getRows()
	{
		return this.textArea.getRows();
	}

	/**
	 * @param rows
	 *            the rows to set
	 */
	public void setRows(final int rows)
	{
		this.textArea.setRows(rows);
	}

	@Override
	public void setInError(final String errorMsgKey)
	{
		this.textArea.setInError(errorMsgKey);
	}

	@Override
	public void setInError(final String errorMsgKey, final String[] params)
	{
		this.textArea.setInError(errorMsgKey, params);
	}

	@Override
	public void resetError()
	{
		this.textArea.resetError();
	}

	@Override
	public void setEnabled(final boolean enabled)
	{
		// Enables only the inner area; the pane and its scroll bars keep their own state.
		// isEnabled reports the inner area's state.
		this.textArea.setEnabled(enabled);
	}

	@Override
	public boolean isEnabled()
	{
		return this.textArea.isEnabled();
	}

	@Override
	public Object getObjectFromComponent()
	{
		// Blank or whitespace-only text binds as null. Non-blank text is returned untrimmed.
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
			// Null clears the area to empty text instead of keeping the previous value.
			this.setText("");
		}
	}

	@Override
	public String getLabelTextFromComponent()
	{
		return this.getText();
	}

}

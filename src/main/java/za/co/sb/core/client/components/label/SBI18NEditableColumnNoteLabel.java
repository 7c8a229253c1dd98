package za.co.sb.core.client.components.label;

import javax.swing.SwingConstants;

/**
 * The note under a table with editable columns: the editable-column icon followed by the
 * "INIeditableColumnNote" text, left aligned.
 */
public class SBI18NEditableColumnNoteLabel extends SBI18NEditableColLabel
{
	private static final long serialVersionUID = 1L;

	public SBI18NEditableColumnNoteLabel()
	{
		super();
		setText("INIeditableColumnNote");
		setHorizontalAlignment(SwingConstants.LEFT);
	}
}

/*
 * Labels an editable column with the message for key INIeditableColumn, right-aligned, beside a 15
 * by 15 pixel icon.
 */
package za.co.sb.core.client.components.label;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

public class SBI18NEditableColLabel extends SBI18NLabel
{
	private static final long serialVersionUID = 1L;

	public SBI18NEditableColLabel()
	{
		// The empty ImageIcon is only a placeholder, replaced straight after construction.
		super("INIeditableColumn", new ImageIcon(), SwingConstants.RIGHT);
		setIcon(getEditableColumnIcon());
	}

	protected ImageIcon getEditableColumnIcon()
	{
		// The leading slash resolves the image from the classpath root rather than from this
		// class's package.
		URL url = getClass().getResource("/editableGrid.png");
		Image img = Toolkit.getDefaultToolkit().getImage(url);
		img = img.getScaledInstance(15, 15, java.awt.Image.SCALE_DEFAULT);
		return new ImageIcon(img);
	}
}

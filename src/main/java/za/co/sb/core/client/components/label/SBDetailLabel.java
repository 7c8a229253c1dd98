package za.co.sb.core.client.components.label;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * <html>
 * <h2>SBDetailLabel extends JLabel</h2>
 * </html>
 */
public class SBDetailLabel extends JLabel
{
	private String i18nMessage;

	/**
	 * Label that shows the detail icon and keeps its localized text only as a tooltip.
	 */
	public SBDetailLabel()
	{
		// The shared ToolTipManager is global, so this 20-second dismiss delay applies to every
		// tooltip in the application.
		ToolTipManager.sharedInstance().setDismissDelay(20000);

		try
		{
			// Loads from the classpath root. A missing resource gives a null URL, which
			// ImageIO.read rejects with IllegalArgumentException rather than IOException.
			setIcon (new ImageIcon (ImageIO.read (Thread.currentThread().getContextClassLoader().getResource ("detail.png"))));
		}
		catch (IOException e)
		{
			throw new RuntimeException ("Unable to find detail.png image", e); // THROW EXCEPTION
		}

		// Removes the gap so any text sits directly beside the icon.
		this.setIconTextGap (0);

		this.addMouseListener (new MouseAdapter()
		{
			@Override
			public void mouseClicked (MouseEvent event)
			{
				super.mouseClicked (event);
			}
		});
	}

	/**
	 * <p>
	 * Set text from internationalizing message
	 * </p>
	 *
	 * @param key
	 */
	public void setI18NMessage (final String key)
	{
		this.setI18NMessage (key, null);
	}

	/**
	 * <p>
	 * Set text from internationalizing message
	 * </p>
	 *
	 * @param key
	 * @param params
	 */
	public void setI18NMessage (final String key, final String [] params)
	{
		if (params == null)
		{
			this.i18nMessage = Internationalizer.getInstance().retrieveValue (key);
		}
		else
		{
			this.i18nMessage = Internationalizer.getInstance().retrieveValue (key, params);
		}

		// The message is only set as tooltip text; the label's own text is never changed.
		this.setToolTipText (this.i18nMessage);
	}

	@Override
	public JToolTip createToolTip()
	{
		// Every tooltip this label shows is built by the factory rather than by JLabel's default.
		return new ToolTipFactory().createToolTip();
	}
}

package za.co.sb.core.client.components.label;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

/**
 * A JLabel scaled in the I18N Ad J which get the text from i18n.
 */
public class SBI18NIconLabel extends SBI18NLabel
{
	private static final long serialVersionUID = -410828218331000122L;

	/**Icon types*/
	public static final int RED_ICON = 2;
	public static final int YELLOW_ICON = 3;
	public static final int GREEN_ICON = 4;
	public static final int BLUE_ICON = 5;

	/**
	 * @param key The Internationalized message key.
	 */
	public SBI18NIconLabel(String key)
	{
		super(key);
		// Wraps an empty CompoundIcon, which paints nothing and reports a width and height of 0.
		this.setIcon(new CompoundIcon());
	}

	/**
	 * @param key The Internationalized message key.
	 */
	public SBI18NIconLabel(String key, boolean mandatoryIcon, int iconType)
	{
		// The superclass calls the overriding setupImageLabel below, so the coloured icon is used
		// instead of the mandatory or optional icon.
		super(key, mandatoryIcon, iconType);
	}

	/**
	 * @param iconType int icon type
	 */
	@Override
	protected void setupImageLabel(int iconType)
	{
		this.setHorizontalTextPosition(SwingConstants.RIGHT);
		this.setIcon(new CompoundIcon(SBI18NIconLabel.getImageIconByNumber(iconType)));
	}

	/**
	 * @param iconType The Icon to retrieve
	 * @return ImageIcon
	 */
	public static ImageIcon getImageIconByNumber(int iconType)
	{
		URL url = null;

		switch (iconType)
		{
			case RED_ICON:
				url = Thread.currentThread().getContextClassLoader().getResource("red_icon.png");
				break;
			case YELLOW_ICON:
				url = Thread.currentThread().getContextClassLoader().getResource("yellow_icon.png");
				break;
			case GREEN_ICON:
				url = Thread.currentThread().getContextClassLoader().getResource("green_icon.png");
				break;
			case BLUE_ICON:
				url = Thread.currentThread().getContextClassLoader().getResource("blue_icon.png");
				break;
			default:
				url = Thread.currentThread().getContextClassLoader().getResource("required.png");
				break;
		}
		Image img = Toolkit.getDefaultToolkit().getImage(url);

		// Every coloured icon is drawn at 10 by 10 pixels.
		img = img.getScaledInstance(10, 10, java.awt.Image.SCALE_SMOOTH);

		return new ImageIcon(img);
	}

	/**
	 * Icon that paints its children left to right, each one centred vertically within
	 * getIconHeight.
	 */
	public static class CompoundIcon implements Icon
	{
		/**
		 * The contained icons
		 */
		private List<Icon> icons = new ArrayList<Icon>();

		/**
		 * The gap between two icons.
		 */
		private int gap;

		/**
		 * Create a CompoundIcon.
		 */
		public CompoundIcon ()
		{

		}

		/**
		 * Create a CompoundIcon with an icon.
		 */
		public CompoundIcon (Icon icon)
		{
			this.icons.add (icon);
		}

		/**
		 * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics,
		 *      int, int)
		 */
		public void paintIcon (Component c, Graphics g, int x, int y)
		{
			int height = this.getIconHeight ();

			for (Icon icon : icons)
			{
				// With one icon, height equals that icon's height, so the offset is 0. With a
				// total of 20 and an icon of 10, round(5.0) gives 5.
				int iconY = this.getOffset (height, icon.getIconHeight (), .5f);

				icon.paintIcon (c, g, x, y + iconY);

				x += icon.getIconWidth () + this.gap;
			}
		}

		/**
		 * @see javax.swing.Icon#getIconWidth()
		 */
		public int getIconWidth ()
		{
			int width = 0;

			// When the list is empty this adds (0 - 1) * 0, so an empty icon reports 0.
			width += (this.icons.size () - 1) * this.gap;

			for (Icon icon : this.icons)
			{
				width += icon.getIconWidth ();
			}

			return width;
		}

		/**
		 * @see javax.swing.Icon#getIconHeight()
		 */
		public int getIconHeight ()
		{
			int height = 0;

			// The icons are laid out horizontally, so the height is that of the tallest
			// icon.
			for (Icon icon : this.icons)
			{
				height = Math.max (height, icon.getIconHeight ());
			}

			return height;
		}

		/**
		 * Get the offset for the icon, given the icon's height.
		 */
		private int getOffset (int maxValue, int iconValue, float alignment)
		{
			float offset = (maxValue - iconValue) * alignment;

			return Math.round (offset);
		}

		/**
		 * Add an icon.
		 *
		 * @param icon - The icon to add.
		 */
		public void addIcon (Icon icon)
		{
			this.icons.add (icon);
		}

		/**
		 * Remove an icon.
		 *
		 * @param icon - The icon to remove.
		 */
		public void removeIcon (Icon icon)
		{
			// Removes only the first equal icon and does nothing if it is absent.
			this.icons.remove (icon);
		}

		/**
		 * Returns the {@link Icon} at the specified index.
		 */
		public Icon getIcon (int index)
		{
			// An index outside the list throws IndexOutOfBoundsException.
			return this.icons.get (index);
		}
	}
}

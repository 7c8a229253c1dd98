package za.co.sb.core.client.utils.graphics;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Turns look-and-feel icons, which are often painted rather than images, into ImageIcons.
 */
public class GraphicUtils
{

	private GraphicUtils()
	{
	}

	/** The icon itself when it is an ImageIcon, else the icon painted into an image; null stays null. */
	public static ImageIcon convertIconToImageIcon(Icon icon)
	{
		if (icon == null || icon instanceof ImageIcon)
		{
			return (ImageIcon) icon;
		}
		BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		icon.paintIcon(null, graphics, 0, 0);
		graphics.dispose();
		return new ImageIcon(image);
	}

	public static ImageIcon resizeAndConvertIconToImageIcon(Icon icon, int width, int height)
	{
		ImageIcon imageIcon = convertIconToImageIcon(icon);
		if (imageIcon == null)
		{
			return null;
		}
		return new ImageIcon(imageIcon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH));
	}
}

package za.co.sb.core.client.plaf.common;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;

public class SBLafUtilities
{

	private SBLafUtilities()
	{
	}

	/**
	 * Loads an image from the classpath, e.g. "/required.gif", through the component's class.
	 *
	 * @return the icon, or null when there is no such image
	 */
	public static ImageIcon loadImageIcon(Component component, String path)
	{
		URL url = (component == null ? SBLafUtilities.class : component.getClass()).getResource(path);
		return url == null ? null : new ImageIcon(url);
	}
}

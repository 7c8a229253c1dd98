package za.co.sb.core.client.components.label;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.validation.framework.ScreenHandler;
import za.co.sb.core.client.validation.framework.ValidationHandler;
import za.co.sb.core.client.validation.framework.exceptions.InvalidHeaderKeyException;
import za.co.sb.core.client.validation.screen.xml.LabelProp;
import za.co.sb.core.client.validation.screen.xml.ScreenDefinition;

/**
 * A JLabel scaled in the I18N Ad J which get the text from i18n.
 *
 * @extends SBI18NLabelLite
 */
public class SBI18NLabel extends SBI18NLabelLite
{
	private static final long serialVersionUID = 9037794319503497158L;

	/**Mandatory Icon Type*/
	public static final int ICON_MANDATORY_TYPE = 0;
	/**Mandatory Optional Icon Type*/
	public static final int ICON_MANDATORY_OPTIONAL_TYPE = 1;

	/**
	 * Builds the standard SBLabel.
	 */
	public SBI18NLabel()
	{
		// The Lite no-argument constructor has already run setStyle, so this second call only
		// re-applies the plain font.
		this.setStyle ();
	}

	/**
	 * Construct a an SBI18NLabel with specifiec key.
	 *
	 * @param key
	 */
	public SBI18NLabel(String key)
	{
		super(key);
		ScreenDefinition screenDefination = ScreenHandler.getInstance().getScreenDefinition();

		// With no screen definition, or an empty label list, no check is made and the label keeps
		// its default visibility.
		if (screenDefination != null)
		{
			String screenId = ValidationHandler.getInstance().getScreenId();
			String xmlLocation = ValidationHandler.getInstance().getXmlLocator();

			List labelList = screenDefination.getLabelProp();

			if (labelList.size() != 0)
			{
				boolean isheaderkeyValid = false;

				for (int i = 0; i < labelList.size(); i++)
				{
					LabelProp labelProp = (LabelProp) labelList.get(i);

					// getKey() is null when the key is null, which throws NullPointerException
					// here whenever the list is non-empty.
					if (this.getKey().equals(labelProp.getHeaderKey()))
					{
						isheaderkeyValid = true;

						// Only the first prop with a matching header key is applied, because the
						// loop breaks after it.
						if (labelProp.isVisible())
						{
							this.setVisible(true);
						}
						else
						{
							this.setVisible(false);
						}

						if (labelProp.isRequired())
						{
							// Required labels get required.png scaled to 10 by 10 pixels,
							// replacing any icon already set.
							URL url = Thread.currentThread().getContextClassLoader().getResource("required.png");
							Image img = Toolkit.getDefaultToolkit().getImage(url);
							img = img.getScaledInstance(10, 10, java.awt.Image.SCALE_SMOOTH);
							this.setIcon(new ImageIcon(img));
						}
						break;
					}
				}

				if (!isheaderkeyValid)
				{
					// The exception reports the screen id and XML location so a mismatched key can
					// be traced in the screen definition.
					throw new InvalidHeaderKeyException(key, screenId, xmlLocation);
				}
			}
		}
	}

	/**
	 * @param key The Internationalized message key.
	 */
	public SBI18NLabel(String key, int width, int height)
	{
		// Dimensions are applied only after the full check, so an invalid key throws before any
		// sizing happens.
		this(key);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * Constructs the JLabel passing a text i18n key and an icon,
	 * with it's alignment.
	 *
	 * @param key - The i18n text key.
	 * @param icon - The icon to use.
	 * @param horizontalAlignment - The jlabel's alignment.
	 */
	public SBI18NLabel(String key, Icon icon, int horizontalAlignment)
	{
		super(key, icon, horizontalAlignment);
		ScreenDefinition screenDefination = ScreenHandler.getInstance().getScreenDefinition();
		if (screenDefination != null)
		{
			String screenId = ValidationHandler.getInstance().getScreenId();
			String xmlLocation = ValidationHandler.getInstance().getXmlLocator();

			List labelList = screenDefination.getLabelProp();

			if (labelList.size() != 0)
			{
				boolean isheaderkeyValid = false;

				for (int i = 0; i < labelList.size(); i++)
				{
					LabelProp labelProp = (LabelProp) labelList.get(i);

					// This constructor applies visibility only and never the required icon, so the
					// icon passed in is kept.
					if (this.getKey().equals(labelProp.getHeaderKey()))
					{
						isheaderkeyValid = true;
						if (labelProp.isVisible())
						{
							this.setVisible(true);
						}
						else
						{
							this.setVisible(false);
						}
						break;
					}
				}

				if (!isheaderkeyValid)
				{
					throw new InvalidHeaderKeyException(key, screenId, xmlLocation);
				}
			}
		}
	}

	/**
	 * Constructs the JLabel passing a text i18n key and an icon,
	 * with it's alignment.
	 *
	 * @param key - The i18n text key.
	 * @param icon - The icon to use.
	 * @param horizontalAlignment - The jlabel's alignment.
	 */
	public SBI18NLabel(String key, Icon icon, int horizontalAlignment, int width, int height)
	{
		this(key, icon, horizontalAlignment);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * Constructs the JLabel passing a text i18n key and a list of FAP's.
	 *
	 * @param key - The i18n text key.
	 * @param faps - A list of FAP's that dictates whether this component is enabled.
	 */
	public SBI18NLabel(String key, List faps)
	{
		super(key, faps);
		ScreenDefinition screenDefination = ScreenHandler.getInstance().getScreenDefinition();
		if (screenDefination != null)
		{
			String screenId = ValidationHandler.getInstance().getScreenId();
			String xmlLocation = ValidationHandler.getInstance().getXmlLocator();

			List labelList = screenDefination.getLabelProp();

			if (labelList.size() != 0)
			{
				boolean isheaderkeyValid = false;

				for (int i = 0; i < labelList.size(); i++)
				{
					LabelProp labelProp = (LabelProp) labelList.get(i);

					if (this.getKey().equals(labelProp.getHeaderKey()))
					{
						isheaderkeyValid = true;
						if (labelProp.isVisible())
						{
							this.setVisible(true);
						}
						else
						{
							this.setVisible(false);
						}
						// Unlike the key-only constructor, this path uses required.gif without
						// scaling.
						if (labelProp.isRequired())
						{
							ImageIcon image = new ImageIcon(Thread.currentThread().getContextClassLoader().getResource("required.gif"));
							this.setIcon(image);
						}
						break;
					}
				}

				if (!isheaderkeyValid)
				{
					throw new InvalidHeaderKeyException(key, screenId, xmlLocation);
				}
			}
		}

		// The Lite constructor has already hidden the label for invalid faps; this also disables
		// it.
		if (!CheckFAP.isFAPSValid(faps))
		{
			this.setEnabled(false);
		}
	}

	/**
	 * Constructs the JLabel passing a text i18n key and a list of FAP's.
	 *
	 * @param key - The i18n text key.
	 * @param faps - A list of FAP's that dictates whether this component is enabled.
	 */
	public SBI18NLabel(String key, List faps, int width, int height)
	{
		this(key, faps);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * Constructs the JLabel with the specified faps.
	 *
	 * @param faps - A list of FAP's
	 */
	public SBI18NLabel(List faps)
	{
		super(faps);
		this.setStyle ();
	}

	/**
	 * Constructs the JLabel with the specified faps.
	 *
	 * @param faps - A list of FAP's
	 */
	public SBI18NLabel(List faps, int width, int height)
	{
		this(faps);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * Constructs the JLabel passing a text i18n key and a boolean indicating whether
	 * to add and image/icon and the icon necessary.
	 *
	 * @param key - The i18n text key.
	 * @param mandatoryIcon - A boolean indicating whether to add the icon or not.
	 *
	 */
	public SBI18NLabel(String key, boolean mandatoryIcon, int iconType)
	{
		// Calls the Lite constructor directly, so the screen-definition key check is skipped on
		// this path.
		super(key);

		//check if the icon is mandatory / mandatoryOptional
		if (mandatoryIcon)
		{
			//set up icon image
			this.setupImageLabel(iconType);
		}
	}

	/**
	 * Constructs the JLabel passing a text i18n key and a boolean indicating whether
	 * to add and image/icon and the icon necessary.
	 *
	 * @param key - The i18n text key.
	 * @param mandatoryIcon - A boolean indicating whether to add the icon or not.
	 *
	 */
	public SBI18NLabel(String key, boolean mandatoryIcon, int iconType, int width, int height)
	{
		this (key, mandatoryIcon, iconType);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * Constructs the JLabel passing a text i18n key and a boolean indicating whether
	 * to add and image/icon and the icon necessary.
	 *
	 * @param key - The i18n text key.
	 * @param mandatoryIcon - A boolean indicating whether to add the icon or not.
	 *
	 */
	public SBI18NLabel(String key, List faps, boolean mandatoryIcon, int iconType)
	{
		// The screen-definition check is skipped here as well; only the icon and fap rules apply.
		super(key, faps);

		//check if the icon is mandatory / mandatoryOptional
		if (mandatoryIcon)
		{
			//set up icon image
			this.setupImageLabel(iconType);
		}

		//check for fap validation
		if (!CheckFAP.isFAPSValid(faps))
		{
			this.setEnabled(false);
		}
	}

	/**
	 * Constructs the JLabel passing a text i18n key and a boolean indicating whether
	 * to add and image/icon and the icon necessary.
	 *
	 * @param key - The i18n text key.
	 * @param mandatoryIcon - A boolean indicating whether to add the icon or not.
	 *
	 */
	public SBI18NLabel(String key, List faps, boolean mandatoryIcon, int iconType, int width, int height)
	{
		this (key, faps, mandatoryIcon, iconType);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * The get the icon and set it up.
	 *
	 * @param iconType The mandatory label icon type
	 */
	protected void setupImageLabel(int iconType)
	{
		ImageIcon image = null;

		//check mandatory icon type to retrieve icon for
		if (iconType == SBI18NLabel.ICON_MANDATORY_TYPE)
		{
			//set the url for the required icon
			URL url = Thread.currentThread().getContextClassLoader().getResource("required.png");
			//load image into memory
			Image img = Toolkit.getDefaultToolkit().getImage(url);
			//scale the image to fit
			img = img.getScaledInstance(10, 10, java.awt.Image.SCALE_SMOOTH);
			//create the image icon to display
			image = new ImageIcon(img);
		}
		else
		{
			//else we set up the optional icon
			image = new ImageIcon(Thread.currentThread().getContextClassLoader().getResource("asterisk.gif"));
		}
		//display the icon
		this.setHorizontalTextPosition(SwingConstants.RIGHT);
		// Text sits to the right of the icon.
		this.setIcon(image);
	}
}

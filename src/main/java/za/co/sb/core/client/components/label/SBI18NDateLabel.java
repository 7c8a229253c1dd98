/*
 * Shows a label whose text is an internationalised message followed by a date pattern in
 * parentheses. Building it with a key resolves that text. When a screen definition is loaded, it
 * then applies the matching date-label entry's visibility and required marker, and rejects keys
 * that the definition does not list. Every text setter records its key, which getKey returns.
 */
package za.co.sb.core.client.components.label;

import java.awt.Font;
import java.util.List;

import javax.swing.ImageIcon;

import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.validation.framework.ScreenHandler;
import za.co.sb.core.client.validation.framework.ValidationHandler;
import za.co.sb.core.client.validation.framework.exceptions.InvalidHeaderKeyException;
import za.co.sb.core.client.validation.screen.xml.DateLabelProp;
import za.co.sb.core.client.validation.screen.xml.ScreenDefinition;

/**
 * A JLabel scaled in the I18N Ad J which get the text from i18n.
 */
public class SBI18NDateLabel extends SBLabel
{
	/**
	 * Appended in parentheses after the resolved message by every setText overload; initialise
	 * sets it to an empty string.
	 */
	private String pattern;
	private String key;

	/**
	 * Builds the standard SBLabel.
	 */
	public SBI18NDateLabel()
	{
		this.initialise();
	}

	private void initialise()
	{
		this.setStyle ();
		this.pattern = "";
	}

	/**
	 * @param key The Internationalized message key.
	 */
	public SBI18NDateLabel(String key)
	{
		this.key = key;
		// Must run before setText so that pattern is already an empty string rather than null when
		// the text is built.
		this.initialise();
		this.setText(key);
		ScreenDefinition screenDefination = ScreenHandler.getInstance().getScreenDefinition();
		if (screenDefination != null)
		{
			String screenId = ValidationHandler.getInstance().getScreenId();
			String xmlLocation = ValidationHandler.getInstance().getXmlLocator();

			List labelList = screenDefination.getDateLabelProp();

			// An empty list of date labels skips the key check, so any key is accepted.
			if (labelList.size() != 0)
			{
				boolean isheaderkeyValid = false;

				for (int i = 0; i < labelList.size(); i++)
				{
					DateLabelProp dateLabelProp = (DateLabelProp) labelList.get(i);

					// Only the first entry with a matching header key is applied, because of the
					// break below.
					if (this.key.equals(dateLabelProp.getHeaderKey()))
					{
						isheaderkeyValid = true;
						if (dateLabelProp.isVisible())
						{
							this.setVisible(true);
						}
						else
						{
							this.setVisible(false);
						}
						if (dateLabelProp.isRequired())
						{
							ImageIcon image = new ImageIcon(Thread.currentThread().getContextClassLoader().getResource("required.gif"));
							this.setIcon(image);
						}
						break;
					}
				}

				// A non-empty list with no matching header key makes construction fail.
				if (!isheaderkeyValid)
				{
					throw new InvalidHeaderKeyException(key, screenId, xmlLocation);
				}
			}
		}
	}

	/**
	 * @param key The Internationalized message key.
	 */
	public SBI18NDateLabel(String key, int width, int height)
	{
		// Delegates first so the screen-definition checks run before the size is applied.
		this(key);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	@Override
	public void setText(String key)
	{
		this.key = key;
		// An empty key is stored, but the displayed text stays as it was.
		if("".equals(key))
		{
			return;
		}
		super.setText(Internationalizer.getInstance().retrieveValue(key) + " (" + this.pattern + ")");
	}

	/**
	 * @see javax.swing.JLabel#setText(java.lang.String)
	 */
	public void setText(String key,String data)
	{
		this.key = key;
		if("".equals(key))
		{
			return;
		}
		super.setText(Internationalizer.getInstance().retrieveValue(key , new String[]{data}) + " (" + this.pattern + ")");
	}

	/**
	 * @return The Internationalized message key.
	 */
	public String getKey()
	{
		return key;
	}

	/** Set the style of the label. */
	private void setStyle()
	{
		// Keeps the current font family and size and clears any bold or italic style.
		Font currentFont = this.getFont ();
		this.setFont(new Font(currentFont.getName(), Font.PLAIN,
				currentFont.getSize()));
	}

	/**
	 * This overload updates the stored key, so getKey returns the given text key.
	 */
	public void setText(String textKey, String[] param)
	{
		// Unlike the other overloads, this one has no empty-key check, so an empty key is still
		// looked up.
		this.key = textKey;
		super.setText(Internationalizer.getInstance().retrieveValue(textKey,param)+ " (" + this.pattern + ")");
	}
}

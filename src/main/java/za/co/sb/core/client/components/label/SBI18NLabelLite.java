package za.co.sb.core.client.components.label;

import java.awt.Font;
import java.util.List;

import javax.swing.Icon;

import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * A JLabel scaled in the I18N Ad J which get the text from i18n.
 */
public class SBI18NLabelLite extends SBLabel
{
	private String key;

	private static final long serialVersionUID = 9037794319503497158L;

	/**
	 * Builds the standard SBLabel.
	 */
	public SBI18NLabelLite()
	{
		this.setStyle ();
	}

	public SBI18NLabelLite(String key)
	{
		this.key = key;
		this.setText(key);
		this.setStyle ();
	}

	public SBI18NLabelLite(String key, int width, int height)
	{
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
	public SBI18NLabelLite(String key, Icon icon, int horizontalAlignment)
	{
		this.key = key;
		this.setText(key);
		this.setIcon(icon);
		this.setHorizontalAlignment(horizontalAlignment);
		// setStyle runs after the text and icon are set, keeping the current font's name and size
		// but making it plain.
		this.setStyle ();
	}

	public SBI18NLabelLite(String key, Icon icon, int horizontalAlignment, int width, int height)
	{
		this(key, icon, horizontalAlignment);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * Constructs the JLabel passing a text i18n key and a list of FAP's.
	 *
	 * @param key - The i18n text key.
	 * @param faps - A list of FAP's that dictates whether this component is visible.
	 */
	public SBI18NLabelLite(String key, List<String> faps)
	{
		this.key = key;
		this.setText(key);
		this.setStyle ();

		// Invalid faps hide this label rather than disable it.
		if (!CheckFAP.isFAPSValid(faps))
		{
			this.setVisible (false);
		}
	}

	/**
	 * Constructs the JLabel passing a text i18n key and a list of FAP's.
	 *
	 * @param key - The i18n text key.
	 * @param faps - A list of FAP's that dictates whether this component is visible.
	 */
	public SBI18NLabelLite(String key, List<String> faps, int width, int height)
	{
		this(key, faps);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * Constructs the JLabel with the specified faps.
	 *
	 * @param faps - A list of FAP's
	 */
	public SBI18NLabelLite(List faps)
	{
		super(faps);
		this.setStyle ();
	}

	/**
	 * Constructs the JLabel with the specified faps.
	 *
	 * @param faps - A list of FAP's
	 */
	public SBI18NLabelLite(List faps, int width, int height)
	{
		this(faps);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * @param key The Internationalized message key.
	 */
	@Override
	public void setText(String key)
	{
		this.key = key;
		// An empty key is recorded but leaves the previous text on screen, so an empty key never
		// clears the label.
		if("".equals(key))
		{
			return;
		}
		super.setText(Internationalizer.getInstance().retrieveValue(key));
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
		// The single data value is passed as the only message parameter.
		super.setText(Internationalizer.getInstance().retrieveValue(key , new String[]{data}));
	}

	/**
	 * @return The Internationalized message key.
	 */
	public String getKey()
	{
		return key;
	}

  /** Set the style of the label. */
  protected void setStyle()
  {
    Font currentFont = this.getFont ();
    this.setFont(new Font(currentFont.getName(), Font.PLAIN,
                currentFont.getSize()));
  }

  /**
   * This overload updates the stored key, so getKey returns the given text key.
   */
  public void setText(String textKey, String[] param)
  {
    this.key = textKey;
    super.setText(Internationalizer.getInstance().retrieveValue(textKey,param));
  }

	/**
	 * <p>
	 * Use this method where long text will be prevented by layout manager(s) thereby
	 * making this attempt to use multiple lines. Then call this method on the label
	 * and see the label display over multiple rows for the displayed text.
	 * </p>
	 */
	public void wrapLongText()
	{
		// HTML tags make Swing wrap the text to the available width. Calling this twice nests the
		// tags, and any later setText drops the wrapping.
		super.setText("<html>" + super.getText() + "</html>");
	}
}

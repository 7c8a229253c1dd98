package za.co.sb.core.client.components.border;

import java.awt.Color;
import java.awt.Font;

import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Internationalized TitledBorder. Titles for borders are read from resource
 * files.
 */
public class SBI18NTitledBorder extends TitledBorder {

	/**
	 * Creates a titled border with no inner border, with the
	 * <code>TitledBorder.TOP</code> text position and the
	 * <code>TitledBorder.LEADING</code> justification.
	 * 
	 * @param title
	 *            the key used for retrieving the title text
	 */
	public SBI18NTitledBorder(final String title) {
		// The title is looked up once from the key; the border keeps the resolved text.
		super(null, Internationalizer.getInstance().retrieveValue(title), TitledBorder.LEADING, TitledBorder.TOP, null,
				null);
	}

	/**
	 * Constructor with an empty title.
	 * 
	 * @param border
	 */
	public SBI18NTitledBorder(final Border border) {
		// An empty title makes TitledBorder paint the inner border with no caption.
		super(border, "", TitledBorder.LEADING, TitledBorder.TOP, null, null);
	}

	/**
	 * Constructor with titleKey.
	 * 
	 * @param border
	 * @param titleKey
	 *            the key used for retrieving a value to set as the TitledBorder
	 *            title.
	 */
	public SBI18NTitledBorder(final Border border, final String titleKey) {
		super(border, Internationalizer.getInstance().retrieveValue(titleKey), TitledBorder.LEADING, TitledBorder.TOP,
				null, null);
	}

	/**
	 * Constructor with titleKey, titleJustification and titlePosition.
	 * 
	 * @param border
	 * @param titleKey
	 *            the key used for retrieving a value to set as the TitledBorder
	 *            title.
	 * @param titleJustification
	 *            an integer specifying the justification of the title within
	 *            the border.
	 * @param titlePosition
	 *            an integer specifying the vertical position of the title
	 *            relative to the border.
	 */
	public SBI18NTitledBorder(final Border border, final String titleKey, final int titleJustification,
			final int titlePosition) {
		// Justification and position go to TitledBorder unchanged, which rejects values outside
		// its constants with IllegalArgumentException.
		super(border, Internationalizer.getInstance().retrieveValue(titleKey), titleJustification, titlePosition, null,
				null);
	}

	/**
	 * Constructor with titleKey, titleJustification, titlePosition and
	 * titleFont.
	 * 
	 * @param border
	 * @param titleKey
	 *            the key used for retrieving a value to set as the TitledBorder
	 *            title.
	 * @param titleJustification
	 *            an integer specifying the justification of the title within
	 *            the border.
	 * @param titlePosition
	 *            an integer specifying the vertical position of the title
	 *            relative to the border.
	 * @param titleFont
	 *            the font for the title.
	 */
	@SuppressWarnings("unused")
	private SBI18NTitledBorder(final Border border, final String titleKey, final int titleJustification,
			final int titlePosition, final Font titleFont) {
		super(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null);
	}

	/**
	 * Constructor with titleKey, titleJustification, titlePosition, titleFont
	 * and titleColor.
	 * 
	 * @param border
	 * @param titleKey
	 *            the key used for retrieving a value to set as the TitledBorder
	 *            title.
	 * @param titleJustification
	 *            an integer specifying the justification of the title within
	 *            the border.
	 * @param titlePosition
	 *            an integer specifying the vertical position of the title
	 *            relative to the border.
	 * @param titleFont
	 *            the font for the title.
	 * @param titleColor
	 *            the color for the title.
	 */
	@SuppressWarnings("unused")
	private SBI18NTitledBorder(final Border border, final String titleKey, final int titleJustification,
			final int titlePosition, final Font titleFont, final Color titleColor) throws Exception {
		super(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null);
	}
}

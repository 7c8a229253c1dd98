package za.co.sb.core.client.components.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Internationalized TitledBorder for mandatory fields. Titles are read from
 * resource files and are drawn behind a "required" icon.
 */
public class SBI18NMandatoryTitledBorder extends TitledBorder {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Set by the title-only constructor and again on every paint that draws a title; the other
	 * constructors leave it null until then.
	 */
	private ImageIcon icon;
	
    /**
     * Creates a titled border with no inner border, with the
     * <code>TitledBorder.TOP</code> text position and the
     * <code>TitledBorder.LEADING</code> justification.
     *
     * @param title  the key used for retrieving the title text
     */
	public SBI18NMandatoryTitledBorder(final String title) {
		// The key is resolved once here; the border keeps the resolved text, not the key.
		super(null, Internationalizer.getInstance().retrieveValue(title), TitledBorder.LEADING, TitledBorder.TOP, null,
				null);
		setImageIcon();
	}

	/**
	 * Constructor with an empty title.
	 * 
	 * @param border
	 */
	public SBI18NMandatoryTitledBorder(final Border border) {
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
	public SBI18NMandatoryTitledBorder(final Border border, final String titleKey) {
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
	public SBI18NMandatoryTitledBorder(final Border border, final String titleKey, final int titleJustification,
			final int titlePosition) {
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
	private SBI18NMandatoryTitledBorder(final Border border, final String titleKey, final int titleJustification,
			final int titlePosition, final Font titleFont) {
		super(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null);
	}
	
	/**
	 * Loads "required.png" through the context class loader and scales it to 10 x 10. paintBorder
	 * calls this on every titled paint, so the image is fetched again each time.
	 */
	public void setImageIcon() {
		URL url = Thread.currentThread().getContextClassLoader().getResource("required.png");
		Image img = Toolkit.getDefaultToolkit().getImage(url);
		img = img.getScaledInstance(10, 10, Image.SCALE_SMOOTH);
		icon = new ImageIcon(img);
	}

	public ImageIcon getIcon() {
		return icon;
	}
	
    /**
     * Per-paint snapshot of font metrics and three layers of insets: outer spacing, the inner
     * border's own insets and inner spacing.
     */
    private static class Measurements {
    	private Font font;
        private int textAscent;
        private int textDescent;
        private int lineHeight;
        private String trimmedText;
        private int textWidth;
        private Border border;
        private Insets outerSpacing;
        private Insets borderInsets;
        private Insets innerSpacing;
		/**
		 * Adds the three layers on each side. A passed Insets is overwritten and returned; null
		 * gets a new one. Example: outer 2 + border 1 + inner 2 gives 5.
		 */
		public Insets getContentInsets(Insets insets) {
			if (insets == null) {
				insets = new Insets(0, 0, 0, 0);
			}
			insets.left = outerSpacing.left + borderInsets.left + innerSpacing.left;
			insets.right = outerSpacing.right + borderInsets.right
					+ innerSpacing.right;
			insets.top = outerSpacing.top + borderInsets.top + innerSpacing.top;
			insets.bottom = outerSpacing.bottom + borderInsets.bottom
					+ innerSpacing.bottom;
			return insets;
		}
		public Dimension getMinimumSize() {
			Insets insets = getContentInsets(null);
			int width = Math.max(insets.left + insets.right, textWidth + 10);
			return new Dimension(width, insets.top + insets.bottom);
		}
    }
    
    /**
     * Everything is recomputed from the current font, border, title and position, so changes show
     * on the next paint without any cache.
     */
    private Measurements getMeasurements(Component component) {
    	Measurements measurement = new Measurements();
		measurement.font = getFont(component);
		FontMetrics fmet = component.getFontMetrics(measurement.font);

		measurement.border = getBorder();
		// A missing inner border counts as zero insets, so the sums below never see null.
		if (measurement.border != null)
			measurement.borderInsets = measurement.border
					.getBorderInsets(component);
		else
			measurement.borderInsets = new Insets(0, 0, 0, 0);

		// A null or whitespace-only title is treated as no title. Ascent and descent then stay 0,
		// so no position case reserves room for text.
		if (title != null) {
			measurement.trimmedText = title.trim();
			if (measurement.trimmedText.length() == 0)
				measurement.trimmedText = null;
		}

		if (measurement.trimmedText != null) {
			
			measurement.textAscent = fmet.getAscent();
			measurement.textDescent = fmet.getDescent() + fmet.getLeading();
			FontRenderContext frc = new FontRenderContext(
					new AffineTransform(), false, false);
			LineMetrics lmet = measurement.font.getLineMetrics(measurement.trimmedText, 0,
					measurement.trimmedText.length(), frc);
			// The strike-through offset is truncated to int. If it comes out 0, a third of the
			// ascent is used instead; ascent 12 gives (int) 3.9996 = 3.
			measurement.lineHeight = (int) lmet.getStrikethroughOffset();
			if (measurement.lineHeight == 0)
				measurement.lineHeight = (int) (0.3333 * measurement.textAscent);
			// Three pixels of slack are added to the measured text width.
			measurement.textWidth = fmet.stringWidth(measurement.trimmedText) + 3;
		} else {
			measurement.textAscent = measurement.textDescent = 0;
		}
		// Both spacing layers start with 2 px on every side; the position cases below add the
		// title's room to one of them.
		measurement.innerSpacing = new Insets(2, 2, 2, 2);
		measurement.outerSpacing = new Insets(2, 2, 2, 2);
		switch (titlePosition) {
			case ABOVE_TOP:
				measurement.outerSpacing.top += measurement.textAscent
						+ measurement.textDescent + 2;
				break;
			// The title straddles the border line. The part below the line (descent plus
			// lineHeight) goes outside the border, and the rest of the ascent goes inside.
			case TOP:
				measurement.outerSpacing.top += measurement.textDescent + measurement.lineHeight;
				measurement.innerSpacing.top += measurement.textAscent - measurement.lineHeight;
				break;
			case BELOW_TOP:
				measurement.innerSpacing.top += measurement.textAscent + measurement.textDescent + 2;
				break;
			case ABOVE_BOTTOM:
				measurement.innerSpacing.bottom += measurement.textAscent + measurement.textDescent + 2;
				break;
			case BOTTOM:
				// Clamped at 0 so a lineHeight larger than the ascent cannot shrink the bottom
				// spacing.
				measurement.innerSpacing.bottom += Math.max(measurement.textAscent - measurement.lineHeight, 0);
				measurement.outerSpacing.bottom += measurement.textDescent + measurement.lineHeight;
				break;
			case BELOW_BOTTOM:
				measurement.outerSpacing.bottom += measurement.textAscent + measurement.textDescent;
				break;
			// Any other position value reserves only the ascent above the border.
			default:
				measurement.outerSpacing.top += measurement.textAscent;
				break;
		}
		return measurement;
    }
    
    /**
     * Maps DEFAULT_JUSTIFICATION, LEADING and TRAILING to LEFT or RIGHT by component orientation.
     * A null component counts as left-to-right.
     */
    private int getRealTitleJustification (Component component) {
		int returnVal;
		switch (titleJustification) {
		case TitledBorder.DEFAULT_JUSTIFICATION:
		case TitledBorder.LEADING:
			returnVal = component == null || component.getComponentOrientation().isLeftToRight() ? TitledBorder.LEFT
					: TitledBorder.RIGHT;
			break;
		case TitledBorder.TRAILING:
			returnVal = component == null || component.getComponentOrientation().isLeftToRight() ? TitledBorder.RIGHT
					: TitledBorder.LEFT;
			break;
		default:
			returnVal = titleJustification; // Absolute justifications are used as they are.
		}
		return returnVal;
    }

    
    @Override
    public void paintBorder(final Component component, final Graphics graphics, final int xValue,
    		final int yValue, final int width, final int height) {
    	Measurements mes = getMeasurements(component); 

    	Font oldFont = graphics.getFont();
		Color oldColor = graphics.getColor();

		// The inner border is drawn inside the outer spacing, so its size is the full size minus
		// that spacing on both sides.
		int borderWidth = width
				- (mes.outerSpacing.left + mes.outerSpacing.right);
		int borderHeight = height
				- (mes.outerSpacing.top + mes.outerSpacing.bottom);
		// Holds the inner border so that it can be painted piece by piece,
		// leaving a hole for the title.
		class BorderPainter {
			private Component component;
			private Border border;
			private int xValue, yValue;
			private int width, height;

			/**
			 * Creates a painter for the given border and bounds.
			 */
			public BorderPainter(Component component, Border border, int xValue,
					int yValue, int width, int height) {
				this.component = component;
				this.border = border;
				this.xValue = xValue;
				this.yValue = yValue;
				this.width = width;
				this.height = height;
			}
            /**
             * Paints the border on the component.
             * @param graphics
             */
            public void paint(Graphics graphics) {
				if (border != null) {
					border.paintBorder(component, graphics, xValue, yValue, width,
							height);
				}
			}
			/**
			 * Calls the borders paintBorder, but does it in a rectangle clipped to the specified rectangle.
			 * And clears the clip at the end.
			 * @param graphics
			 * @param clipX
			 * @param clipY
			 * @param clipWidth
			 * @param clipHeight
			 */
			private void paint(Graphics graphics, int clipX, int clipY,
					int clipWidth, int clipHeight) {
				// The old clip is restored in finally, so later strips and the caller are not left
				// clipped even if the border's paint throws.
				Shape oldClip = graphics.getClip();
				try {
					graphics.clipRect(clipX, clipY, clipWidth, clipHeight);
					paint(graphics);
				} finally {
					graphics.setClip(oldClip);
				}
			}
			/**
			 * Like paint, but you get to pick a hole (a rectangular space) that will not be painted, so that we can write text into the hole. 
			 * @param graphics   The graphics context to paint into.
			 * @param holeX      The x-coordinate of the hole that will have no border in it.
			 * @param holeY
			 * @param holeWidth
			 * @param holeHeight
			 */
			public void paintExcept(Graphics graphics, int holeX, int holeY,
					int holeWidth, int holeHeight) {
				// The hole is widened by the icon width because the icon sits left of the text.
				// The top strip height is taken from the hole's top before it moves down 2 and
				// grows 2. Example: yValue 10, holeY 14 and height 16 give a 4 px top strip, then
				// side strips from y 16 that are 18 high.
				holeWidth += getIcon().getIconWidth();
				int stripeHeight = holeY - yValue; //First we paint a strip along the top of the hole, stopping above it.
				holeY+=2;
				holeHeight++;
				holeHeight++;
				if (stripeHeight > 0)
					paint(graphics, xValue, yValue, width,
							stripeHeight);
				stripeHeight = holeHeight;
				// Then along both sides, stopping just before and just after the hole.
				if (stripeHeight > 0) {
					paint(graphics, xValue, holeY, holeX - xValue,
							stripeHeight);
					paint(graphics, holeX + holeWidth, holeY,
							this.xValue + width - (holeX + holeWidth),
							stripeHeight);
				}
				// And finally along the bottom.
				stripeHeight = height - ((holeY - yValue + holeHeight));
				if (stripeHeight > 0)
					paint(graphics, xValue, yValue + height
							- stripeHeight, width, stripeHeight);
			}
		}

		// The painter's top is 2 px below the outer spacing.
		BorderPainter borderPainter = new BorderPainter(component, getBorder(),
				xValue + mes.outerSpacing.left, yValue
						+ mes.outerSpacing.top + 2, borderWidth,
						borderHeight);

		// Horizontal position of the title
		int textX;
		// LEFT starts 7 px in (2 spacing + 5). Any justification other than LEFT, CENTER or RIGHT
		// after mapping ends in IllegalStateException.
		switch (getRealTitleJustification(component)) {
		case TitledBorder.LEFT:
			textX = xValue + 2 + 5;
			break;
		case TitledBorder.CENTER:
			// Example: borderWidth 200, textWidth 50 gives xValue + 75.
			textX = xValue + (borderWidth - mes.textWidth) / 2;
			break;
		case TitledBorder.RIGHT:
			textX = xValue + borderWidth - (mes.textWidth + 5);
			break;
		default:
			throw new IllegalStateException();
		}
		int textY;
		switch (titlePosition) {
		case ABOVE_TOP:
			textY = yValue + 2;
			break;
		case BELOW_TOP:
			textY = yValue + mes.outerSpacing.top + mes.borderInsets.top + 2;
			break;
		case ABOVE_BOTTOM:
			textY = yValue + height - mes.outerSpacing.bottom - mes.borderInsets.bottom - 2 - (mes.textAscent + mes.textDescent);
			break;
		case BOTTOM:
		case BELOW_BOTTOM:
			textY = yValue + height - (mes.textAscent + mes.textDescent);
			break;
		// TOP and any other value put the text so that lineHeight of it lies below the border's
		// top edge.
		default:
			textY = yValue + mes.outerSpacing.top + mes.borderInsets.top - mes.textAscent
			+ mes.lineHeight;
			break;
		}
		
		// Without a title the border is painted whole, with no hole.
		if (mes.trimmedText == null) {
			// No label to draw; simple border:
			borderPainter.paint(graphics);
		} else {
			//Label to draw; fancy border:
			try {
				// Font and colour are restored in finally, so the Graphics is handed back as it
				// was received.
				graphics.setFont(mes.font);
				graphics.setColor(getTitleColor());
                setImageIcon();
                graphics.drawImage(icon.getImage(), textX, 0, icon.getIconWidth(), icon.getIconHeight(), icon.getImageObserver());
				graphics.drawString(mes.trimmedText, textX + icon.getIconWidth(), icon.getIconHeight());
			} finally {
				graphics.setFont(oldFont);
				graphics.setColor(oldColor);
			}
			// The hole spans the icon plus the measured text width, and the text height, so the
			// border is not drawn over the title.
			borderPainter.paintExcept(graphics, textX, textY, mes.textWidth, mes.textAscent + mes.textDescent);
		}
	}
}

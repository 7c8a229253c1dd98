/*
 * Paints each JTable column header itself: a vertical three-colour gradient, left and right border
 * lines, an icon scaled to 15x15, text cut short with "..." when it does not fit, and a triangle
 * sort arrow. The render mode picks the colours and fonts, and the mouse listeners set it. They
 * map the pointer's x position to a view column and update every column whose header renderer is
 * of this class, then repaint the header. paintComponent caches the gradient paints and the cut
 * text, and rebuilds them only when the size, modes, icon, enabled state or text change. The
 * sorter mode is only read here and must be set from outside.
 */
package za.co.sb.core.client.components.table.header;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.graphics.GraphicUtils;

/**
 * TableCellRenderer for table headers that paints gradient backgrounds, borders and sort indicators.
 */
public class SBTableHeaderRenderer3 extends DefaultTableCellRenderer {
	/**
	 * Mouse-driven visual state; in paintComponent it selects the gradient, font colour, border
	 * colours and arrow outline colours.
	 */
	public enum RenderMode {MOUSE_OVER,MOUSE_PRESSED,NORMAL}
	
 	/**
 	 * One instance is registered as a mouse listener and a second as a motion listener, so
 	 * entered, exited, pressed and released events reach one instance and moved events reach the
 	 * other.
 	 */
 	protected class SBMouseInputListener implements MouseInputListener {
 		/**
 		 * Set by mouseEntered and mouseExited; read on release to choose between rollover and
 		 * normal.
 		 */
 		private boolean isOver=false;
		
 		@Override
        public void mouseDragged(MouseEvent e) {
 			// required implementation 
 		}
 		
 		@Override
 		public void mouseEntered(MouseEvent e) {
 			isOver=true;
 			// getColumnIndexAtX returns -1 when x is past the last column, so no column matches
 			// and every renderer falls back to NORMAL.
 			if (header.getTable().isEnabled()) setHeaderRenderers(header.getTable().getColumnModel().getColumnIndexAtX(e.getX()),RenderMode.MOUSE_OVER);
 		}
 		
 		@Override
 		public void mouseExited(MouseEvent e) {
 			isOver=false;
 			// Both the column at the exit point and all the others get NORMAL, so every header
 			// leaves rollover.
 			if (header.getTable().isEnabled()) setHeaderRenderers(header.getTable().getColumnModel().getColumnIndexAtX(e.getX()),RenderMode.NORMAL);
 		}
 		
 		@Override
 		public void mouseMoved(MouseEvent e) {
 			if (header.getTable().isEnabled()) setHeaderRenderers(header.getTable().getColumnModel().getColumnIndexAtX(e.getX()),RenderMode.MOUSE_OVER);
 		}
 		
 		@Override
 		public void mouseClicked(MouseEvent e) {
 			//  required implementation 
  		}
 		
 		@Override
 		public void mousePressed(MouseEvent e) {
 			// Only odd click counts show the pressed look, so the second click of a double click
 			// does not; any button other than the left is ignored.
 			if (header.getTable().isEnabled() && (e.getClickCount() % 2) == 1 && SwingUtilities.isLeftMouseButton(e)) {
  				setHeaderRenderers(header.getTable().getColumnModel().getColumnIndexAtX(e.getX()),RenderMode.MOUSE_PRESSED);
  			}
 		}
 		
  		@Override
 		public void mouseReleased(MouseEvent e) {
 			if (header.getTable().isEnabled()) {
 				// After a press, the rollover look comes back only if the pointer is still inside
 				// the header.
 				if (isOver) setHeaderRenderers(header.getTable().getColumnModel().getColumnIndexAtX(e.getX()),RenderMode.MOUSE_OVER);
 				else        setHeaderRenderers(header.getTable().getColumnModel().getColumnIndexAtX(e.getX()),RenderMode.NORMAL);
  			}
 		}
	}

	/**
	 * UNSORTED hides the arrow and frees its space in both the fit test and the layout.
	 */
	public enum SorterMode {ASCENDING,DESCENDING,UNSORTED}
	
	private static final Font  DISABLED_FONT              = new Font("Tahoma", Font.BOLD, 11);
	private static final Color DISABLED_FONT_COLOUR       = Color.LIGHT_GRAY;
	/**
	 * Gap in pixels used at the edges and between the icon, the text and the arrow.
	 */
	private static final int HEADER_HORIZONTAL_PADDING  = 7;
	private static final Color PRESSED_BOTTOM_COLOUR      = new Color( 68,122,171);
	/**
	 * Filled once in installUI in top, middle, bottom order, which matches the gradient stops 0,
	 * 0.5 and 1; the array is static, so all instances share it.
	 */
	private static final Color[] PRESSED_COLOURS           = new Color[3];
	private static final Font  PRESSED_FONT               = new Font("Tahoma", Font.BOLD, 11);
	private static final Color PRESSED_FONT_COLOUR        = Color.WHITE;
	private static final Color PRESSED_LEFT_BORDER_COLOUR = new Color( 97,174,244); 
	private static final Color PRESSED_MIDDLE_COLOUR      = new Color( 68,122,171);
	private static final Color PRESSED_RIGHT_BORDER_COLOUR= new Color( 47, 85,119);
	private static final Color PRESSED_TOP_COLOUR         = new Color( 68,122,171);
	private static final Color ROLLOVER_BOTTOM_COLOUR     = new Color(255,102, 51);
	private static final Color[] ROLLOVER_COLOURS          = new Color[3];
	private static final Color ROLLOVER_FONT_COLOUR       = Color.WHITE;
	private static final Color ROLLOVER_LEFT_BORDER_COLOUR= new Color(255,227, 15); 
	private static final Color ROLLOVER_MIDDLE_COLOUR     = new Color(236,159, 11);
	private static final Color ROLLOVER_RIGHT_BORDER_COLOUR=new Color(165,111,  7);
	private static final Color ROLLOVER_TOP_COLOUR        = Color.WHITE;
	private static final Font  ROLLOVVER_FONT             = new Font("Tahoma", Font.BOLD, 11);
	private static final long serialVersionUID = 1L;
	private static final Color SORT_ARROW_COLOUR             = new Color(255,167,  0);
	private static final Color SORT_ARROW_FIRST_BORDER_COLOUR= new Color(255,238,  0);
	private static final Color SORT_ARROW_SECOND_BORDER_COLOUR= new Color(178,116,  0);
	/**
	 * Width and height of the sort arrow triangle; the layout reserves this amount twice for it.
	 */
	private static final int SORT_INDICATOR_SIZE        = 7;
	private static final Color UNSELECTED_BOTTOM_COLOUR   = new Color( 68,122,171);
	private static final Color[] UNSELECTED_COLOURS        = new Color[3];
	private static final Font  UNSELECTED_FONT            = new Font("Tahoma", Font.BOLD, 11); 
	private static final Color UNSELECTED_FONT_COLOUR     = Color.WHITE;
	private static final Color UNSELECTED_LEFT_BORDER_COLOUR= new Color(157,220,255); 
	private static final Color UNSELECTED_MIDDLE_COLOUR   = new Color(110,154,194);
	private static final Color UNSELECTED_RIGHT_BORDER_COLOUR=new Color( 77,107,135);
	private static final Color UNSELECTED_TOP_COLOUR      = new Color(153,186,217);
	/**
	 * Every icon is scaled to exactly this size by squashIcon, whatever its aspect ratio.
	 */
	private static final int ICONHEIGHT = 15;
	private static final int ICONWIDTH  = 15;
	
	/**
	 * Scaled copy of the label icon; this copy is what gets painted.
	 */
	private ImageIcon displayIcon;
	/**
	 * Header text as painted, possibly cut short by squashText.
	 */
	private String displayText;
	private JTableHeader header;
	/**
	 * Paint height; formatIconAndPaint sets it to 22, so gradients, borders and vertical centring
	 * always span 22 pixels.
	 */
	private int height;
	private boolean iconChanged;
	private LinearGradientPaint pressedPaint;
	/**
	 * The previous* fields hold the state at the last formatText call; paintComponent compares
	 * against them to decide whether to recompute the text.
	 */
	private RenderMode previousRendermode;
	private SorterMode previousSorterMode;
	private RenderMode renderMode;
	private LinearGradientPaint rolloverPaint;
	private SorterMode sorterMode;
	private LinearGradientPaint unselectedPaint;
	/**
	 * Component width captured by formatText; the background and borders use it rather than the
	 * current getWidth().
	 */
	private int width;
	private boolean previousEnabled;
	private String previousText;

	/**
	 * frameHeader is cast to JTableHeader, and each renderer built here adds its own pair of
	 * listeners to it; any one of them updates every column's renderer.
	 */
	public SBTableHeaderRenderer3(JTableHeader frameHeader) {
		super();
		
		setOpaque(true);
		setPreferredSize(new Dimension(100, 22));
		
		// The modes start equal to their previous* copies; on the first paint, the width check (0
		// against the real width) still forces formatText.
		renderMode=RenderMode.NORMAL;
		previousRendermode=RenderMode.NORMAL; 
		sorterMode=SorterMode.UNSORTED;
		previousSorterMode=SorterMode.UNSORTED;
		displayText="";
		displayIcon=null;
		width=0;
		height=0;
		iconChanged=false;
		
		installUI(frameHeader);
		installListeners();
	}

    /**
     * Key resolved through Internationalizer on every getToolTipText call; while it is null, the
     * plain tooltip that squashText sets to the full text is returned.
     */
    private String i18nToolTip = null;
    public String getI18nToolTip() {
        return i18nToolTip;
    }
    public void setI18nToolTip(String i18nToolTip) {
        this.i18nToolTip = i18nToolTip;
    }
    @Override
    public String getToolTipText()
    {
        if (i18nToolTip == null)
            return super.getToolTipText();
        return Internationalizer.getInstance().retrieveValue(i18nToolTip);
    }
    @Override
    public void setToolTipText(String toolTip)
    {
        super.setToolTipText(toolTip);
    }

    /**
     * With this empty body no property change event is fired at all, including for text or icon;
     * cached state is refreshed by the comparisons in paintComponent instead.
     */
    @Override
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        /** overridden, so no property change events are fired */
    }
    
	/**
	 * Fixes the height at 22, rescales the current icon and rebuilds all three gradients from y=0
	 * to y=22, so the colour stops fall at 0, 11 and 22.
	 */
	private void formatIconAndPaint() {
		height    = 22;
		displayIcon   = squashIcon(GraphicUtils.convertIconToImageIcon(getIcon()));
		float[] DIST = { 0.0f, 0.5f, 1.0f };
		unselectedPaint         = new LinearGradientPaint( (float) 0.0, (float) 0.0, (float) 0.0, (float) height, DIST, UNSELECTED_COLOURS);
		rolloverPaint         = new LinearGradientPaint( (float) 0.0, (float) 0.0, (float) 0.0, (float) height, DIST, ROLLOVER_COLOURS);
		pressedPaint        = new LinearGradientPaint( (float) 0.0, (float) 0.0, (float) 0.0, (float) height, DIST, PRESSED_COLOURS);
	}
	
	/**
	 * Snapshots every field the change check compares, then recomputes displayText. squashText
	 * reads the current sorterMode and enabled state, not the snapshots.
	 */
	private void formatText() {
		width      = getWidth();
		previousSorterMode = sorterMode;
		previousRendermode = renderMode; 
		iconChanged    = false;
		previousEnabled = header.getTable().isEnabled();
		previousText = getText();
		displayText=squashText(getText());
	}
	
	/**
	 * A column with no header renderer of its own returns null here, which fails the instanceof
	 * test in setHeaderRenderers.
	 */
	private TableCellRenderer getHeaderRenderer(int columnIndex) {
		return header.getTable().getColumnModel().getColumn(columnIndex).getHeaderRenderer();
	}

	public RenderMode getRenderMode() {
		return renderMode;
	}

	public SorterMode getSorterMode() {
		return sorterMode;
	}

	/**
	 * Installs the mouse listeners on the table header.
	 */
	private void installListeners() {
 		// With a null header, no listeners are attached and the mouse does not change the look.
 		if (header!=null) {
 			header.addMouseListener(new SBMouseInputListener());
 			header.addMouseMotionListener(new SBMouseInputListener());
 		}
	}
	
	/**
	 * Install the UI for the JComponent <i>comp</i>
         *@param comp component
	 */
	private void installUI(JComponent comp) {
		// comp must be a JTableHeader, or the cast throws ClassCastException.
		this.header = (JTableHeader)comp;
		
		// The first instance fills the shared static arrays; later instances find them non-null
		// and leave them unchanged.
		if (UNSELECTED_COLOURS[0]==null) UNSELECTED_COLOURS[0]=UNSELECTED_TOP_COLOUR;
		if (UNSELECTED_COLOURS[1]==null) UNSELECTED_COLOURS[1]=UNSELECTED_MIDDLE_COLOUR;
		if (UNSELECTED_COLOURS[2]==null) UNSELECTED_COLOURS[2]=UNSELECTED_BOTTOM_COLOUR;

		if (ROLLOVER_COLOURS[0]==null) ROLLOVER_COLOURS[0]=ROLLOVER_TOP_COLOUR;
		if (ROLLOVER_COLOURS[1]==null) ROLLOVER_COLOURS[1]=ROLLOVER_MIDDLE_COLOUR;
		if (ROLLOVER_COLOURS[2]==null) ROLLOVER_COLOURS[2]=ROLLOVER_BOTTOM_COLOUR;

		if (PRESSED_COLOURS[0]==null) PRESSED_COLOURS[0]=PRESSED_TOP_COLOUR;
		if (PRESSED_COLOURS[1]==null) PRESSED_COLOURS[1]=PRESSED_MIDDLE_COLOUR;
		if (PRESSED_COLOURS[2]==null) PRESSED_COLOURS[2]=PRESSED_BOTTOM_COLOUR;
	}
	
	/**
	 * Test to see if the text and icon of the header will fit on the header without clipping
     *@param hasIcon if there an icon, or not.
     *@param isSorted if it is sorted, or not.
     *@param text heading text 
     *@return true if it fits, otherwise false  
	 */
	private boolean messageFitsOnRenderer(boolean hasIcon,boolean isSorted,String text) {
		Graphics2D g2D=(Graphics2D)getGraphics();
		// getGraphics returns null when the component is not displayable; the text then counts as
		// fitting and is not cut.
		if (g2D == null) return true;
		FontRenderContext context = g2D.getFontRenderContext();
		Rectangle2D bounds   = g2D.getFont().getStringBounds(text,context);
		// getGraphics hands out a new context, so it is disposed once the text is measured.
		g2D.dispose();
		
		// Sums the padding, icon, text, twice the arrow size and 10 spare pixels. Example: icon
		// 15, text 60, sorted gives 7+15+7+60+7+7+7+10 = 120, which fits only if the width is
		// above 120.
		double width = +(hasIcon ? HEADER_HORIZONTAL_PADDING : 0)+(hasIcon ? displayIcon.getIconWidth() : 0)+HEADER_HORIZONTAL_PADDING+bounds.getWidth()+HEADER_HORIZONTAL_PADDING+(isSorted ? SORT_INDICATOR_SIZE : 0)+(isSorted ? SORT_INDICATOR_SIZE : 0)+10.0;
		return (width < getWidth());
	}

	/**
	 * Paints the background in the given gradient paint.
         * @param g2D quality graphics for paint.
         * @param backgroundPaint gradient made from the top, middle and bottom colours.
	 */
	private void paintBackground(Graphics2D  g2D,LinearGradientPaint  backgroundPaint) {
		g2D.setPaint(backgroundPaint);
		// Uses the cached width, which formatText keeps equal to getWidth() before any painting.
		g2D.fillRect(0,0,width,height);
	}
	
	/**
	 * Paints the left and right borders.
         @param g2D quality graphics for paint.
         @param leftBorderColour select color
         @param rightBorderColour select color
	 */
	private void paintBorder(Graphics2D g2D,Color  leftBorderColour,Color  rightBorderColour) {
		g2D.setColor(leftBorderColour);
		g2D.drawLine (0,0,0,height);
		
		g2D.setColor(rightBorderColour);
		// The right border sits on the last pixel column, e.g. x=99 when the width is 100.
		g2D.drawLine (width-1,0,width-1,height);
	}
	
	@Override
	protected void paintComponent(Graphics graphics) {
		Graphics2D g2D=(Graphics2D) graphics;
		
		int wid=getWidth();
		int hgt=getHeight();
		// height is always 22 after formatIconAndPaint, so a component of any other height
		// rebuilds the paints on every paint.
		if (hgt != height) {
			formatIconAndPaint();
		}
		
		// Text is re-cut when the width, either mode, the icon, the table's enabled state or the
		// label text has changed since the last formatText.
		if ((wid != width) || (sorterMode != previousSorterMode) || (renderMode != previousRendermode) || ((hgt != height)&&(displayIcon != null)) || iconChanged
				|| (header.getTable().isEnabled() != previousEnabled) || (getText() == null ? previousText != null : !getText().equals(previousText))) {
			formatText();
		}		
		
		// Antialiasing smooths the text and the arrow edges; it is switched off again at the end
		// so it does not carry into later painting with the same Graphics.
		g2D.setRenderingHint(RenderingHints. KEY_ANTIALIASING,RenderingHints. VALUE_ANTIALIAS_ON);
		
		if (header.getTable().isEnabled()) {
			if (renderMode == RenderMode.NORMAL) {
				paintBackground (g2D,unselectedPaint);
				int xInt=paintIconAndText(g2D,UNSELECTED_FONT,UNSELECTED_FONT_COLOUR,displayIcon);
				// Normal and rollover swap the two arrow outline colours; pressed uses a single
				// colour with a thinner 1.0 stroke.
				if (sorterMode != SorterMode.UNSORTED) paintSorterArrow(g2D,SORT_ARROW_FIRST_BORDER_COLOUR,SORT_ARROW_SECOND_BORDER_COLOUR,xInt,(float) 1.5);
				paintBorder     (g2D,UNSELECTED_LEFT_BORDER_COLOUR ,UNSELECTED_RIGHT_BORDER_COLOUR);
			} else if (renderMode == RenderMode.MOUSE_OVER) {
 				paintBackground (g2D,rolloverPaint);
				int xInt=paintIconAndText(g2D,ROLLOVVER_FONT,ROLLOVER_FONT_COLOUR,displayIcon);
				if (sorterMode != SorterMode.UNSORTED) paintSorterArrow(g2D,SORT_ARROW_SECOND_BORDER_COLOUR,SORT_ARROW_FIRST_BORDER_COLOUR,xInt,(float) 1.5);
				paintBorder     (g2D,ROLLOVER_LEFT_BORDER_COLOUR ,ROLLOVER_RIGHT_BORDER_COLOUR);
			} else {
 				paintBackground (g2D,pressedPaint);
				int xInt=paintIconAndText(g2D,PRESSED_FONT,PRESSED_FONT_COLOUR,displayIcon);
				if (sorterMode != SorterMode.UNSORTED) paintSorterArrow(g2D,SORT_ARROW_COLOUR,SORT_ARROW_COLOUR,xInt,(float) 1.0);
				paintBorder     (g2D,PRESSED_LEFT_BORDER_COLOUR ,PRESSED_RIGHT_BORDER_COLOUR);
			}
		} else {
 			paintBackground (g2D,unselectedPaint);
			// When disabled, no icon or arrow is drawn; squashText likewise reserves no space for
			// them, so the fit test matches this painting.
			paintIconAndText(g2D,DISABLED_FONT,DISABLED_FONT_COLOUR,null);
			paintBorder     (g2D,UNSELECTED_LEFT_BORDER_COLOUR ,UNSELECTED_RIGHT_BORDER_COLOUR);
		}

		g2D.setRenderingHint(RenderingHints. KEY_ANTIALIASING,RenderingHints. VALUE_ANTIALIAS_OFF);
	}
	
	/**
	 * Paints the header icon and header text according to given Font font and Color fontColour.
         @param g2D quality graphics for paint.
         @param font font
         @param fontColour select color
         @param icon Icon
         @return x position following the painted icon and text, where the sort indicator starts.
	 */
	private int paintIconAndText(Graphics2D  g2D,Font font,Color fontColour,ImageIcon icon) {
		boolean hasIcon = (icon!= null);
		boolean hasText = (displayText != null) && !displayText.equals("");
		boolean isSorted = (sorterMode != SorterMode.UNSORTED);
		
		g2D.setFont (font);
		g2D.setColor(fontColour);
		Rectangle2D bounds   = g2D.getFont().getStringBounds(hasText ? displayText : "",g2D.getFontRenderContext());
		
		// vertical positioning of text and icon:
		int textY = ((int) ((height + bounds.getHeight()) * 0.5 + 0.5)) - g2D.getFontMetrics().getDescent();
		// A 15-pixel icon gives (22-15)/2 - 1 = 2.
		int iconY = hasIcon ? ((height - icon.getIconHeight()) / 2) - 1 : 0;

		// horizontal positioning of text and icon:
		int xInt;
		// Only LEFT and RIGHT are matched; any other value, including the renderer's default
		// LEADING, takes the centred branch.
		if (getHorizontalAlignment() == SwingConstants.LEFT) {
			xInt = HEADER_HORIZONTAL_PADDING;
		} else if (getHorizontalAlignment() == SwingConstants.RIGHT) {
			// Lays content out from the right edge inwards. Example: width 100, sorted, text 40,
			// no icon gives 99-7-7-7-40 = 38.
			xInt = width - 1;
			if (isSorted) {
 				xInt -= SORT_INDICATOR_SIZE;
				xInt -= SORT_INDICATOR_SIZE;
			}
			if (hasText) {
				xInt -= HEADER_HORIZONTAL_PADDING;
				xInt -= (int) (bounds.getWidth()+0.5);
			}
			if (hasIcon) {
				xInt -= HEADER_HORIZONTAL_PADDING;
				xInt -= icon.getIconWidth();
			}
		} else {
			// Subtracts the content width from width-1 and halves the rest. Example: width 100,
			// icon 15, text 40, sorted gives 99-15-7-40-7-7 = 23, so xInt = 11.
			xInt = width - 1;
			if (hasIcon) {
 				xInt -= icon.getIconWidth();
			}
			if (hasText) {
				xInt -= hasIcon ? HEADER_HORIZONTAL_PADDING : 0;
				xInt -= (int) (bounds.getWidth()+0.5);
			}
			if (isSorted) {
				xInt -= hasText ? HEADER_HORIZONTAL_PADDING : hasIcon ? HEADER_HORIZONTAL_PADDING : 0;
				xInt -= SORT_INDICATOR_SIZE;
			}
			xInt /= 2;
		}

		if (hasIcon) {
			icon.paintIcon(this,g2D,xInt,iconY);
			xInt += icon.getIconWidth();
		}
		if (hasText) {
			xInt += hasIcon ? HEADER_HORIZONTAL_PADDING : 0;
			g2D.drawString(displayText,xInt,textY);
			xInt += (int) (bounds.getWidth()+0.5);
		}
		// Returns the x just past the content plus one gap, which is where the sort arrow starts;
		// with neither icon nor text, it returns the start x unchanged.
		return xInt+(hasText ? HEADER_HORIZONTAL_PADDING : hasIcon ? HEADER_HORIZONTAL_PADDING : 0);
	}
	
	/**
	 * Paints the sort indicator (arrow).
         @param g2D quality graphics for paint.
         @param firstBorderColour select color
         @param secondBorderColour select color
         @param xInt left x position of the indicator
         @param strokeSize stroke width of the indicator border
	 */
	private void paintSorterArrow(Graphics2D g2D,Color firstBorderColour,Color secondBorderColour,int xInt,float strokeSize) {
		int nPoints=3;
		int[] xPoints=new int[nPoints];
		int[] yPoints=new int[nPoints];
		
		// Ascending draws the base at the bottom and the apex upward. With height 22: base at
		// y=7+7=14 from xInt to xInt+7, apex at (xInt+3, 6).
		if (sorterMode == SorterMode.ASCENDING) {
			xPoints[0]=xInt;
			yPoints[0]=((height-SORT_INDICATOR_SIZE) / 2)+SORT_INDICATOR_SIZE;
			xPoints[1]=xPoints[0]+SORT_INDICATOR_SIZE;
			yPoints[1]=yPoints[0];
			xPoints[2]=(xPoints[0]+xPoints[1]) / 2;
			yPoints[2]=(yPoints[0]-SORT_INDICATOR_SIZE)-1;
			g2D.setColor(SORT_ARROW_COLOUR);
			g2D.fillPolygon(xPoints,yPoints,nPoints);
			
			// This stroke stays set on g2D, so paintBorder, which paintComponent calls afterwards,
			// draws with it too.
			g2D.setStroke (new BasicStroke(strokeSize));
			g2D.setColor(firstBorderColour);
			g2D.drawLine (xPoints[0],yPoints[0],xPoints[1],yPoints[1]);
			g2D.setColor(secondBorderColour);
			g2D.drawLine (xPoints[2],yPoints[2],xPoints[0],yPoints[0]);
			g2D.setColor(secondBorderColour);
			g2D.drawLine (xPoints[1],yPoints[1],xPoints[2],yPoints[2]);
		} else {
			// Every mode other than ASCENDING lands here; paintComponent only calls this method
			// when the mode is not UNSORTED. The base is at y=6 and the apex points down to y=14.
			xPoints[0]=xInt;
			yPoints[0] =((height-SORT_INDICATOR_SIZE) / 2)-1;
			xPoints[1]=xPoints[0]+SORT_INDICATOR_SIZE;
			yPoints[1]=yPoints[0];
			xPoints[2]=(xPoints[0]+xPoints[1]) / 2;
			yPoints[2]=(yPoints[0]+SORT_INDICATOR_SIZE)+1;
			g2D.setColor(SORT_ARROW_COLOUR);
			g2D.fillPolygon(xPoints,yPoints,nPoints);
			
			g2D.setStroke (new BasicStroke(strokeSize));
			g2D.setColor(secondBorderColour);
			g2D.drawLine (xPoints[0],yPoints[0],xPoints[1],yPoints[1]);
			g2D.setColor(firstBorderColour);
			g2D.drawLine (xPoints[2],yPoints[2],xPoints[0],yPoints[0]);
			g2D.setColor(firstBorderColour);
			g2D.drawLine (xPoints[1],yPoints[1],xPoints[2],yPoints[2]);
		}
		
		yPoints=null;
		xPoints=null;
	}

	/**
	 * Sets the render mode of the header renderers of all columns.
	 * @param vCol The index of the column above which the mouse is currently
	 *        hovering. This column gets the given render mode, all others get NORMAL.
         @param renderMode render mode for the column under the mouse
	 */
	private void setHeaderRenderers(int vCol,RenderMode renderMode) {
		// Index i is a view column, and vCol comes from getColumnIndexAtX in view coordinates, so
		// the two match.
		for (int i=0;i < header.getTable().getColumnCount();i++) {
			TableCellRenderer component=getHeaderRenderer(i);
			
			if (component instanceof SBTableHeaderRenderer3) {
				SBTableHeaderRenderer3 headerRenderer=(SBTableHeaderRenderer3) component;
				if (i == vCol) {
					headerRenderer.setRenderMode(renderMode);
				} else {
					headerRenderer.setRenderMode(RenderMode.NORMAL);
				}
			}
		}
		// The whole header is repainted because setRenderMode does not repaint and several columns
		// may have changed.
		header.repaint();
	}
	
	@Override
	public void setIcon(Icon icon) {
		super.setIcon(icon);
		// The icon is rescaled at once, and the flag makes the next paint rerun formatText, since
		// the icon's space changes the fit.
		displayIcon   = squashIcon(GraphicUtils.convertIconToImageIcon(icon));
		iconChanged   = true;
	}

	/**
	 * Sets the render mode for the particular column.
         @param renderMode new render mode
         */
	public void setRenderMode(RenderMode renderMode){
		// Does not repaint; callers such as setHeaderRenderers repaint the header themselves.
		this.renderMode = renderMode;
	}
	
	/**
	 * Sets the sorter mode for this column.
         @param sorterMode new sorter mode
         */
	public void setSorterMode (SorterMode sorterMode){
		// Does not repaint; the next paint sees the change against previousSorterMode and re-cuts
		// the text.
		this.sorterMode = sorterMode;
	}
	
	private ImageIcon squashIcon(ImageIcon icon) {
		// A null icon passes through unchanged.
		if (icon == null) return icon;
		return new ImageIcon(icon.getImage().getScaledInstance(ICONWIDTH,ICONHEIGHT,Image. SCALE_SMOOTH));
	}

	/**
	 * The tooltip is set to the full text whether or not the text fits, so hovering over cut text
	 * shows all of it unless an i18n key overrides it.
	 */
	private String squashText(String text) {
		if (text == null) return text;

		// Icon and arrow space is only counted while the table is enabled, matching what
		// paintComponent draws.
		boolean hasIcon = (displayIcon != null) && (header.getTable().isEnabled());
		boolean isSorted = (sorterMode != SorterMode.UNSORTED) && (header.getTable().isEnabled());
		if (messageFitsOnRenderer(hasIcon,isSorted,text)) {
			setToolTipText(text);
			return text;
		}
		setToolTipText(text);
		
		// Grows a prefix one character at a time while prefix + next char + "..." still fits.
		// Example: for "Amount", "Amo..." fits but "Amou..." does not, so the result is "Amo...".
		// Text of one character, or none, that does not fit becomes "...".
		String squashed="";
		String next = "";
		if (text.length()>1)
		{
		    next = String.valueOf(text.charAt(0));
		}
		int i=0;
		while ((i < text.length()-1) && messageFitsOnRenderer(hasIcon,isSorted,squashed+next+"...")) {
			squashed+=text.charAt(i);
			next = String.valueOf(text.charAt(i + 1));
			i++;
		}
		return squashed+"...";
	}
}

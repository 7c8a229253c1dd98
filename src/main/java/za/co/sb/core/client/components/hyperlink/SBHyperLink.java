/*
 * Turns a JButton into a link: no content fill, a hand cursor, and text that turns blue or light
 * gray with the enabled state. The button draws its own text in paintComponent instead of using
 * the look-and-feel label, underlining it and shortening it with "..." when it does not fit. Every
 * border set on it is wrapped together with a dashed focus border, and borderInsets must match the
 * inner empty border, because painting places the text at its left inset.
 */
package za.co.sb.core.client.components.hyperlink;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JToolTip;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;

public class SBHyperLink extends JButton {

  private static final long serialVersionUID = 1;
  private static final Color ENABLED_LINK_COLOR = Color.blue;
  private static final Color DISABLED_LINK_COLOR = Color.LIGHT_GRAY;
  private Border border = BorderFactory.createEmptyBorder(2, 5, 2, 5);
  /**
   * Only setBorderInsets keeps this in step with the empty border; calling setBorder directly
   * leaves the text offset unchanged.
   */
  private Insets borderInsets = new Insets(2, 5, 2, 5);
  private Border focusBorder = new DashedBorder();

  /**
   * Creates a new instance of SBHyperLink
   */
  public SBHyperLink() {
    // Goes through the overridden setBorder, so the stored border becomes the empty border
    // combined with the dashed focus border.
    setBorder(border);
    setContentAreaFilled(false);
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    setForeground(ENABLED_LINK_COLOR);
    addMouseListener(new LinkMouseListener());
  }

  /**
   *
   * @param text
   * @param toolTip
   */
  public SBHyperLink(String text, String toolTip) {
    super(text);
    setBorder(border);
    setContentAreaFilled(false);
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    setForeground(ENABLED_LINK_COLOR);
    setToolTipText(toolTip);
    addMouseListener(new LinkMouseListener());
  }

  /**
   *
   * @param text
   * @param toolTip
   * @param width
   * @param height
   */
  public SBHyperLink(String text, String toolTip,int width, int height) {
    this(text,toolTip);
    ComponentDimensionUtility.setDimensions(this, width, height);
  }

  /**
   *
   * @param text
   */
  public SBHyperLink(String text) {
    this(text, null);
  }

  /**
   * 
   * @param text
   * @param width
   * @param height
   */
  public SBHyperLink(String text, int width, int height) {
    this(text, null,width, height);
  }

  /**
   * Wraps any border that is not already a compound border together with the focus border.
   * @param border
   */
  @Override
  public void setBorder(Border border) {
    // The wrapping call re-enters this method once: the second pass receives a CompoundBorder,
    // stores it and stops. A caller's own CompoundBorder is kept as it is, without the focus
    // border.
    super.setBorder(border);
    this.border = border;
    if (!(border instanceof CompoundBorder)) {
      setBorder(BorderFactory.createCompoundBorder(border, focusBorder));
    }
  }

  /**
   *
   * @param top
   * @param left
   * @param bottom
   * @param right
   */
  public void setBorderInsets(int top, int left, int bottom, int right) {
    // Both the border and the insets are rebuilt, so the painted text moves with the new left
    // padding.
    border = BorderFactory.createEmptyBorder(top, left, bottom, right);
    this.borderInsets = new Insets(top, left, bottom, right);
    setBorder(border);
  }

  private class LinkMouseListener extends MouseAdapter {

    /**
     * Creates a new instance of LinkMouseListener
     */
    public LinkMouseListener() {
    }

    /**
     *
     * @param e
     */
    @Override
    public void mouseEntered(MouseEvent e) {
    }
  }

  /**
   *
   * @param enabled
   */
  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Keeps the link colour tied to the enabled state after each change.
    setForeground(enabled ? ENABLED_LINK_COLOR : DISABLED_LINK_COLOR);
  }

  /**
   *
   * @param text
   */
  public void setSimpleText(String text) {
    super.setText(text);
  }

  /**
   * Paints the text underlined, truncated with "..." when it does not fit.
   * @param g
   */
  @Override
  protected void paintComponent(Graphics g) {
    // Works on a copy so that paint and font changes do not leak to the caller's Graphics; the
    // copy is released at the end.
    Graphics2D g2 = (Graphics2D) g.create();
    if (isOpaque()) {
      g2.setPaint(getBackground());
      g2.fillRect(0, 0, getWidth(), getHeight());
    }
    FontRenderContext frc = g2.getFontRenderContext();
    Font font = getFont();
    Rectangle2D bounds = font.getStringBounds(getText(), frc);
    String displayText = getText();
    // Truncation is tried only when the text plus the right inset is wider than the component and
    // the text is not blank.
    if ((bounds.getWidth() + getInsets().right) > getWidth() && !displayText.trim().isEmpty()) {
      double dotWidth = font.getStringBounds("...", frc).getWidth();
      double wWidth = font.getStringBounds("n", frc).getWidth();
      // Assumes each character is as wide as "n". For example, a width of 100, a "..." width of 12
      // and an "n" width of 8 give (100 - 12) / 8 = 11 characters followed by "...".
      int charsToDisplay = (int) ((getWidth() - dotWidth) / wWidth);
      // A zero or negative count, or a count longer than the text, keeps the full text.
      if (charsToDisplay > 0 && charsToDisplay <= displayText.length()) {
        displayText = displayText.substring(0, charsToDisplay) + "...";
      }
      bounds = font.getStringBounds(displayText, frc);
    }
    g2.setPaint(getForeground());
    // Puts the baseline a third of the text height below the vertical centre; the underline is
    // drawn one pixel lower.
    int textBaseLine = (int) (getHeight() / 2 + (bounds.getHeight() / 3));
    g2.drawString(displayText, borderInsets.left, textBaseLine);

    int lineLength = (int) bounds.getWidth() + (borderInsets.left);
    int lineHeight = (int) (getHeight() / 2 + (bounds.getHeight() / 3) + 1);
    // Nothing is underlined when there is no text.
    if (displayText!=null && !displayText.isEmpty()){
      g2.drawLine(borderInsets.left, lineHeight, lineLength, lineHeight);
    }
    g2.dispose();
  }

  /**
   * Border that draws a dashed rectangle while the component has focus.
   */
  private class DashedBorder extends AbstractBorder {

    public DashedBorder() {
    }

    @Override
    public Insets getBorderInsets(Component c) {
      // Reserves one pixel on each side so the dashed line does not cover the text.
      return new Insets(1, 1, 1, 1);
    }

    @Override
    public void paintBorder(Component component, Graphics g, int x, int y, int width, int height) {
      super.paintBorder(component, g, x, y, width, height);

      // Draws a gray dashed rectangle, one pixel on and one pixel off, only while the component
      // holds focus.
      if (component.hasFocus()) {
        float[] dashes = {1, 1};
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(Color.GRAY);
        g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, dashes, 0));
        g2.drawRect(x, y, width, height);
        g2.dispose();
      }
    }
  }
  @Override
  public JToolTip createToolTip() {
    return new ToolTipFactory().createToolTip();
  }
}

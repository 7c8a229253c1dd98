package za.co.sb.core.client.components.textslider;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.mutislider.MultiThumbSlider;

/**
 * <p>
 * {@link SBTextSlider} is a specialized {@link JPanel} that contains a
 * {@link JTextArea}. The recommended use is to call
 * {@link SBTextSlider#setVerticalSliderVisible(boolean)} and
 * {@link SBTextSlider#setHorizontalSliderVisible(boolean)} as required.
 * </p>
 * <p>
 * Sliders may be disabled, for help in limiting the scope of selection.
 * </p>
 * <p>
 * The {@link Color} of the lines created by the sliders may be set, such that
 * the text may be read.
 * </p>
 * <p>
 * The vertical slider must be inverted, such that the top of the text area
 * represents the initial slider position. Inversion is performed by default.
 * </p>
 */
public class SBTextSlider extends JPanel
{

  private static final long serialVersionUID = 3173728102900119233L;
  /**
   * Half-transparent so the text under a marker line stays readable.
   */
  private static final Color DEFAULT_LINES_COLOR = new Color(32, 255, 32, 128);
  private JScrollPane scrollPane;
  private JTextArea textArea;
  private MultiThumbSlider horizontalSlider;
  protected MultiThumbSlider verticalSlider;
  private Color verticalLinesColor = DEFAULT_LINES_COLOR;
  private Color horizontalLinesColor = DEFAULT_LINES_COLOR;
  /**
   * Thumb moves only change where lines are drawn on the text area, so the text area is what gets
   * repainted.
   */
  protected ChangeListener sliderListener = new ChangeListener()
  {

    @Override
    public void stateChanged(ChangeEvent event)
    {
      getTextArea().repaint();
    }
  };

  public SBTextSlider()
  {
    this(true, true);
  }

  @Override
  public void setEnabled(boolean enabled)
  {
    if (horizontalSlider != null)
    {
      horizontalSlider.setEnabled(enabled);
    }
    if (verticalSlider != null)
    {
      verticalSlider.setEnabled(enabled);
    }
    textArea.setEnabled(enabled);
  }

  public SBTextSlider(boolean verticalSlider, boolean horizontalSlider)
  {
    if (horizontalSlider)
    {
      createHorizontalSlider();
    }

    if (verticalSlider)
    {
      createVerticalSlider();
    }

    // Must run after the sliders are created. The scroll pane was first added while the panel
    // still had its default layout, and re-adding it here registers it with the BorderLayout.
    intialize();
  }

  private void intialize()
  {
    setLayout(new BorderLayout());
    add(getScrollPane(), BorderLayout.CENTER);
  }

  /**
   * Sets the given text on the text area. The bounds of the horizontal slider
   * are updated to the length of the longest line.
   *
   * @param text
   *          the text to be set
   */
  public void setText(String text)
  {
    int maxLength = 0;
    // The horizontal maximum is the longest line in characters, for example 5 for "abc\nhello".
    // Empty text leaves the previous maximum in place.
    if (!StringUtils.isEmpty(text) && horizontalSlider != null)
    {
      String[] lines = text.split("\\n");
      for (int i = 0; i < lines.length; i++)
      {
        maxLength = Math.max(maxLength, lines[i].length());
      }
      horizontalSlider.setMaximum(maxLength);
    }
    textArea.setText(text);
    if (verticalSlider != null)
    {
      // One slider step per line. An empty text area still counts as one line.
      verticalSlider.setMaximum(textArea.getLineCount());
    }
    // Scrolls the view back to the first line after new text is set.
    textArea.setCaretPosition(0);
  }

  /**
   *
   * @return the text associated to this text area
   */
  public String getText()
  {
    return textArea.getText();
  }

  /**
   * Sets the line color for the sliders
   *
   * @param color
   *          If the color is null, the default color is set
   */
  public void setLinesColor(Color color)
  {
    setVerticalLinesColor(color);
    setHorizontalLinesColor(color);
  }

  /**
   * Sets the line color for the vertical slider
   *
   * @param color
   *          If the color is null, the default color is set
   */
  public void setVerticalLinesColor(Color color)
  {
    if (color != null)
    {
      verticalLinesColor = color;
    }
    else
    {
      verticalLinesColor = DEFAULT_LINES_COLOR;
    }
    repaint();
  }

  /**
   * Sets the line color for the horizontal slider
   *
   * @param color
   *          If the color is null, the default color is set
   */
  public void setHorizontalLinesColor(Color color)
  {
    if (color != null)
    {
      horizontalLinesColor = color;
    }
    else
    {
      horizontalLinesColor = DEFAULT_LINES_COLOR;
    }
    repaint();
  }

  /**
   * @return the underlying vertical slider
   */
  public MultiThumbSlider getVerticalSlider()
  {
    return verticalSlider;
  }

  /**
   * @return the underlying horizontal slider
   */
  public MultiThumbSlider getHorizontalSlider()
  {
    return horizontalSlider;
  }

  /**
   * Sets the display of the vertical slider
   *
   * @param display
   *          true, to display the slider
   */
  public void setVerticalSliderVisible(boolean display)
  {
    // Does nothing when the slider is already in the requested state. Removing a slider discards
    // it, so showing it again builds a new one without the old thumbs.
    if (verticalSlider != null && !display)
    {
      removeVerticalSlider();
    }
    else if (verticalSlider == null && display)
    {
      createVerticalSlider();
    }
  }

  /**
   * Sets the display of the horizontal slider
   *
   * @param display
   *          true, to display the slider
   */
  public void setHorizontalSliderVisible(boolean display)
  {
    if (horizontalSlider != null && !display)
    {
      removeHorizontalSlider();
    }
    else if (horizontalSlider == null && display)
    {
      createHorizontalSlider();
    }
  }

  /**
   * Sets the font of this text area, keeping it monospaced
   *
   * @param font
   */
  public void setTextFont(Font font)
  {
    // Forced to monospaced so every column has the width of 'A', which the horizontal scale
    // assumes. A null font throws here.
    getTextArea().setFont(new Font("Monospaced", font.getStyle(), font.getSize()));
    fireFontUpdated();
  }

  /**
   * Sets the editable of this textfield
   *
   * @param editable
   */
  public void setTextEditable(boolean editable)
  {
    getTextArea().setEditable(editable);
  }

  /**
   * Sets the text color for this textfield
   *
   * @param color
   */
  public void setTextColor(Color color)
  {
    getTextArea().setForeground(color);
  }

  /**
   * Sets the background color for this textfield
   *
   * @param color
   */
  public void setTextBackgroundColor(Color color)
  {
    getTextArea().setBackground(color);
  }

  private void fireFontUpdated()
  {
    adjustHorizontalSliderValues();
    adjustVerticalSliderValues();
  }

  /**
   * Updates the pixels per value of the vertical slider from the font metrics
   */
  protected void adjustVerticalSliderValues()
  {
    if (verticalSlider != null)
    {
      FontMetrics fontMetrics = getTextArea().getFontMetrics(getTextArea().getFont());
      // Line height in pixels per slider step. The line drawing reads this property, so it must be
      // set before the first paint.
      verticalSlider.putClientProperty("FixedPixelsPerValue", fontMetrics.getHeight());
    }
  }

  private void adjustHorizontalSliderValues()
  {
    if (horizontalSlider != null)
    {
      FontMetrics fontMetrics = getTextArea().getFontMetrics(getTextArea().getFont());
      int charWidth = fontMetrics.charWidth('A');

      horizontalSlider.putClientProperty("FixedPixelsPerValue", charWidth);
    }
  }

  /**
   * Creates the vertical slider
   */
  protected void createVerticalSlider()
  {
    verticalSlider = new MultiThumbSlider(SwingConstants.VERTICAL);
    verticalSlider.setInverted(true);
    verticalSlider.addChangeListener(sliderListener);
    adjustVerticalSliderValues();
    displayHorizontalSlider();
  }

  private void createHorizontalSlider()
  {
    horizontalSlider = new MultiThumbSlider(SwingConstants.HORIZONTAL);
    horizontalSlider.addChangeListener(sliderListener);
    adjustHorizontalSliderValues();
    displayVerticalSlider();
  }

  private void removeVerticalSlider()
  {
    hideVerticalSlider();
    verticalSlider.removeChangeListener(sliderListener);
    verticalSlider = null;
  }

  private void removeHorizontalSlider()
  {
    hideHorizontalSlider();
    horizontalSlider.removeChangeListener(sliderListener);
    horizontalSlider = null;
  }

  private JScrollPane getScrollPane()
  {
    if (scrollPane == null)
    {
      JPanel viewport = new JPanel(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.weightx = 1;
      gbc.weighty = 1;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.insets = new Insets(5, 5, 5, 5);
      viewport.add(getTextArea(), gbc);
      // Assigned before the display calls below, so their nested getScrollPane calls return this
      // pane instead of building another.
      scrollPane = new JScrollPane(viewport);
      // Scrolls 16 pixels per wheel or arrow step.
      scrollPane.getVerticalScrollBar().setUnitIncrement(16);
      displayHorizontalSlider();
      displayVerticalSlider();
      add(scrollPane, BorderLayout.CENTER);
    }

    return scrollPane;
  }

  public void displayHorizontalSlider()
  {
    // Places the vertical slider as the row header.
    if (verticalSlider != null)
    {
      getScrollPane().setRowHeaderView(verticalSlider);
    }
  }

  protected void displayVerticalSlider()
  {
    // Places the horizontal slider as the column header.
    if (horizontalSlider != null)
    {
      getScrollPane().setColumnHeaderView(horizontalSlider);
    }
  }

  public void hideVerticalSlider()
  {
    getScrollPane().setRowHeaderView(null);
  }

  private void hideHorizontalSlider()
  {
    getScrollPane().setColumnHeaderView(null);
  }

  protected JTextArea getTextArea()
  {
    if (textArea == null)
    {
      textArea = new JTextArea()
      {
        private static final long serialVersionUID = 4726053294586150164L;

        @Override
        protected void paintComponent(Graphics graphics)
        {
          super.paintComponent(graphics);
          ((Graphics2D) graphics).setStroke(new BasicStroke(2f));
          drawVerticalLines(graphics);
          drawHorizontalLines(graphics);
        }
      };
      textArea.setFont(new Font("Monospaced", textArea.getFont().getStyle(), textArea.getFont().getSize()));
      // A tab counts as a single column, so character positions line up with the fixed-width
      // slider steps.
      textArea.setTabSize(1);
      textArea.setEditable(false);
    }

    return textArea;
  }

  private void drawHorizontalLines(Graphics graphics)
  {
    if (isDisplayed(verticalSlider))
    {
      graphics.setColor(horizontalLinesColor);
      Rectangle view = getTextArea().getVisibleRect();
      int[] values = verticalSlider.getValues();
      int pixelsPerValue = (Integer) verticalSlider.getClientProperty("FixedPixelsPerValue");
      for (int value : values)
      {
        // For example, a line height of 15 and value 3 give y 45. Values outside the visible
        // rectangle draw nothing.
        int yPos = value * pixelsPerValue;
        int endPoint = view.y + view.height;
        if (yPos >= view.y && yPos <= endPoint)
        {
          // A line exactly on the top or bottom edge is moved one pixel inward so the 2-pixel
          // stroke stays inside the visible area.
          if (yPos == view.y)
          {
            yPos++;
          }
          else if (yPos == endPoint)
          {
            yPos--;
          }
          graphics.drawLine(view.x, yPos, view.x + view.width, yPos);
        }
      }
    }
  }

  private void drawVerticalLines(Graphics graphics)
  {
    if (isDisplayed(horizontalSlider))
    {
      graphics.setColor(verticalLinesColor);
      Rectangle view = getTextArea().getVisibleRect();
      int[] values = horizontalSlider.getValues();
      int pixelsPerValue = (Integer) horizontalSlider.getClientProperty("FixedPixelsPerValue");
      for (int value : values)
      {
        // The edge test uses this position; the line itself is drawn 2 pixels further right.
        int xPos = value * pixelsPerValue;
        int endPoint = view.x + view.width;
        if (xPos >= view.x && xPos <= endPoint)
        {
          if (xPos == view.x)
          {
            xPos++;
          }
          else if (xPos == endPoint)
          {
            xPos--;
          }
          graphics.drawLine(xPos + 2, view.y, xPos + 2, view.y + view.height);
        }
      }
    }
  }

  private boolean isDisplayed(JComponent component)
  {
    // A header removed from the scroll pane is no longer displayable, so hiding a slider also
    // stops its lines being drawn.
    return component != null && component.isVisible() && component.isDisplayable();
  }
}

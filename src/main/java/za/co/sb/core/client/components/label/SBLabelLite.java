package za.co.sb.core.client.components.label;

import java.awt.Font;
import java.util.List;

import javax.swing.Icon;
import javax.swing.SwingConstants;

import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;

/**
 * SBLabelLite extends SBLabel. The SBLabelLite font is plain with another characteristics
 * similar to those of SBLabel.<br>
 */
public class SBLabelLite extends SBLabel {

  /**
   * Constructor for SBLabelLite. Sets the font style.
   * <p>
   * @param text A String with the default text for the component, this can be null.
   * @param icon An Icon, this can be null.
   * @param horizontalAlignment An Int specifying how the component should be horizontally aligned.
   */
  public SBLabelLite(String text, Icon icon, int horizontalAlignment) {
    // This runs SBLabel's constructor, including SBLabel's private bold setStyle. Only the
    // setStyle call below, made after it, turns the font plain.
    super(text, icon, horizontalAlignment);

    // Add the tool tip for the label
    // Only set the tool tip text if the label is not empty
    if (text != null && !text.equals("")) {
      // As in the parent, only non-empty text gets a tooltip.
      setToolTipText(getText());
    }

    // Set the style according to the standards
    setStyle();
  }

  /**
   * Constructor for SBLabelLite. Sets the font style and size.
   * <p>
   * @param text A String with the default text for the component, this can be null.
   * @param icon An Icon, this can be null.
   * @param horizontalAlignment An Int specifying how the component should be horizontally aligned.
   * @param width the int specifying the percentage width of the panel on which to layout the component.
   * @param height the int specifying the percentage height of the panel on which to layout the component.
   */
  public SBLabelLite(String text, Icon icon, int horizontalAlignment, int width, int height) {
    this(text, icon, horizontalAlignment);

    // Sizing happens after the plain font is set by the delegated constructor.
    ComponentDimensionUtility.setDimensions(this, width, height);
  }

  /**
   * Constructor for SBLabelLite. Sets the font style.
   * <p>
   * @param text A String with the default text for the component, this can be null.
   * @param horizontalAlignment An Int specifying how the component should be horizontally aligned.
   */
  public SBLabelLite(String text, int horizontalAlignment) {
    this(text, null, horizontalAlignment);
    // setStyle keeps name and size and sets PLAIN, so repeating it changes nothing.
    setStyle();
  }

  /**
   * Constructor for SBLabelLite. Sets the font style and size.
   * <p>
   * @param text A String with the default text for the component, this can be null.
   * @param horizontalAlignment An Int specifying how the component should be horizontally aligned.
   * @param width the int specifying the percentage width of the panel on which to layout the component.
   * @param height the int specifying the percentage height of the panel on which to layout the component.
   */
  public SBLabelLite(String text, int horizontalAlignment, int width, int height) {
    this(text, null, horizontalAlignment, width, height);
    setStyle();
  }

  /**
   * Constructor for SBLabelLite. Sets the font style.
   * <p>
   * @param text A String with the default text for the component, this can be null.
   */
  public SBLabelLite(String text) {
    this(text, null, SwingConstants.LEADING);
    setStyle();
  }

  /**
   * Constructor for SBLabelLite. Sets the font style and size.
   * <p>
   * @param text A String with the default text for the component, this can be null.
   * @param width the int specifying the percentage width of the panel on which to layout the component.
   * @param height the int specifying the percentage height of the panel on which to layout the component.
   */
  public SBLabelLite(String text, int width, int height) {
    this(text, null, SwingConstants.LEADING, width, height);
    setStyle();
  }

  /**
   * Constructor for SBLabelLite. Sets the font style.
   * <p>
   * @param image An Icon, this can be null.
   * @param horizontalAlignment An Int specifying how the component should be horizontally aligned.
   */
  public SBLabelLite(Icon image, int horizontalAlignment) {
    this(null, image, horizontalAlignment);
    setStyle();
  }

  /**
   * Constructor for SBLabelLite. Sets the font style and size.
   * <p>
   * @param image An Icon, this can be null.
   * @param horizontalAlignment An Int specifying how the component should be horizontally aligned.
   * @param width the int specifying the percentage width of the panel on which to layout the component.
   * @param height the int specifying the percentage height of the panel on which to layout the component.
   */
  public SBLabelLite(Icon image, int horizontalAlignment, int width, int height) {
    this(null, image, horizontalAlignment, width, height);
    setStyle();
  }

  /**
   * Constructor for SBLabelLite. Sets the font style.
   * <p>
   * @param image An Icon, this can be null.
   */
  public SBLabelLite(Icon image) {
    this(null, image, SwingConstants.CENTER);
    setStyle();
  }

  /**
   * Constructor for SBLabelLite. Sets the font style and size.
   * <p>
   * @param image An Icon, this can be null.
   * @param width the int specifying the percentage width of the panel on which to layout the component.
   * @param height the int specifying the percentage height of the panel on which to layout the component.
   */
  public SBLabelLite(Icon image, int width, int height) {
    this(null, image, SwingConstants.CENTER, width, height);
    setStyle();
  }

  /**
   * Constructor for SBLabelLite. Sets the font style and sets no text or image.
   * <p>
   */
  public SBLabelLite() {
    this("", null, SwingConstants.LEADING);
    setStyle();
  }

  /**
   * Constructor for SBLabelLite. Sets the font style and sets label text.
   * <p>
   */
  public SBLabelLite(String text, List faps) {
    // This super call goes to SBLabel's three-argument constructor, so the font is bold and the
    // tooltip is set before this point.
    super(text, null, SwingConstants.LEADING);
    // This must follow super() to replace the bold font that SBLabel applied.
    setStyle();

    // Enforce the FAP method.
    if (!CheckFAP.isFAPSValid(faps)) {
      // When CheckFAP rejects the list, the label stays visible but is disabled.
      setEnabled(false);
    }
  }

  /**
   * Constructor for SBLabelLite. Sets the font style, sets label text and size.
   * <p>
   */
  public SBLabelLite(String text, List faps, int width, int height) {
    this(text, faps);

    ComponentDimensionUtility.setDimensions(this, width, height);
  }

  /**
   * Constructor for SBLabelLite. Sets the font style and sets no text or image.
   * <p>
   */
  public SBLabelLite(List faps) {
    // Empty text means no tooltip is set by either class's setText.
    super("", null, SwingConstants.LEADING);
    setStyle();

    // Enforce the FAP method.
    if (!CheckFAP.isFAPSValid(faps)) {
      setEnabled(false);
    }
  }

  /**
   * Constructor for SBLabelLite. Sets the font style, sets no text or image and size.
   * <p>
   */
  public SBLabelLite(List faps, int width, int height) {
    this(faps);

    ComponentDimensionUtility.setDimensions(this, width, height);
  }

  /**
   * This private method is used to set the font style for this SBLabelLite. The font
   * will be plain.
   * <p>
   */
  private void setStyle() {
    // Get the standard font, this is made plain for this component.
    Font currentFont = getFont();
    // The same name and size are kept, and only the style changes. The font is not a UIResource,
    // so a look-and-feel update leaves it plain.
    setFont(new Font(currentFont.getName(), Font.PLAIN, currentFont.getSize()));
  }

  /*
   * Overrides the setText method to add the tooltip for the label. It is only set
   * if the label is not empty.
   */
  @Override
  public void setText(String text) {
    // JLabel's constructor calls setText too, so this override also runs during SBLabel's
    // constructor, before any field of this class is set.
    super.setText(text);

    // The tooltip is only set if the label is not empty.
    if (text != null && !text.equals("")) {
      setToolTipText(text);
    }
  }

}

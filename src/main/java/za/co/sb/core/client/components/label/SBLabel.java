package za.co.sb.core.client.components.label;

import java.awt.Font;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;

import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.databinderadapter.DataBindable;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;

/**
 * SBLabel extends the functionality of the standard JLabel. SBLabel makes it
 * easier for the developer to adhere to standards, it minimizes the need for
 * coded intervention.<br>
 *
 * <br>
 * The following standards are enforced by components of this type:<br>
 * <br>
 * a. Fonts -> These are bold for this component.<br>
 *
 */
public class SBLabel extends JLabel implements DataBindable {

  /**
   * Constructor for SBLabel. Sets the font style.
   * <p>
   * @param text A String with the default text for the component, this can be null.
   * @param icon An Icon, this can be null.
   * @param horizontalAlignment An Int specifying how the component should be horizontally aligned.
   */
  public SBLabel(String text, Icon icon, int horizontalAlignment) {
    // Label for standard
    super(text, icon, horizontalAlignment);

    // Add the tool tip for the label
    // Only set the tool tip text if the label is not empty
    if (text != null && !text.equals("")) {
      // This runs after super(), so getText() already holds the text. Null or empty text gets no
      // tooltip.
      setToolTipText(getText());
    }

    // Set the style of the label according to the standards
    setStyle();
  }

  /**
   * Constructor for SBLabel. Sets the font style and size for the component.
   * <p>
   * @param text A String with the default text for the component, this can be null.
   * @param icon An Icon, this can be null.
   * @param horizontalAlignment An Int specifying how the component should be horizontally aligned.
   * @param width the int specifying the percentage width of the panel on which to layout the component.
   * @param height the int specifying the percentage height of the panel on which to layout the component.
   */
  public SBLabel(String text, Icon icon, int horizontalAlignment, int width, int height) {
    // Delegating first means the text, tooltip and bold font are set before the size is applied.
    this(text, icon, horizontalAlignment);

    // Per the parameter docs, width and height are percentages of the enclosing panel.
    ComponentDimensionUtility.setDimensions(this, width, height);
  }

  /**
   * Constructor for SBLabel. Sets the font style.
   * <p>
   * @param text A String with the default text for the component, this can be null.
   * @param horizontalAlignment An Int specifying how the component should be horizontally aligned.
   */
  public SBLabel(String text, int horizontalAlignment) {
    this(text, null, horizontalAlignment);
    // setStyle keeps the current name and size and only sets the style, so calling it again on a
    // font that is already bold changes nothing.
    setStyle();
  }

  /**
   * Constructor for SBLabel. Sets the font style and size.
   * <p>
   * @param text A String with the default text for the component, this can be null.
   * @param horizontalAlignment An Int specifying how the component should be horizontally aligned.
   * @param width the int specifying the percentage width of the panel on which to layout the component.
   * @param height the int specifying the percentage height of the panel on which to layout the component.
   */
  public SBLabel(String text, int horizontalAlignment, int width, int height) {
    this(text, null, horizontalAlignment, width, height);
    setStyle();
  }

  /**
   * Constructor for SBLabel. Sets the font style.
   * <p>
   * @param text A String with the default text for the component, this can be null.
   */
  public SBLabel(String text) {
    this(text, null, SwingConstants.LEADING);
    setStyle();
  }

  /**
   * Constructor for SBLabel. Sets the font style and size.
   * <p>
   * @param text A String with the default text for the component, this can be null.
   * @param width the int specifying the percentage width of the panel on which to layout the component.
   * @param height the int specifying the percentage height of the panel on which to layout the component.
   */
  public SBLabel(String text, int width, int height) {
    this(text, null, SwingConstants.LEADING, width, height);
    setStyle();
  }

  /**
   * Constructor for SBLabel. Sets the font style.
   * <p>
   * @param image An Icon, this can be null.
   * @param horizontalAlignment An Int specifying how the component should be horizontally aligned.
   */
  public SBLabel(Icon image, int horizontalAlignment) {
    this(null, image, horizontalAlignment);
    setStyle();
  }

  /**
   * Constructor for SBLabel. Sets the font style and size.
   * <p>
   * @param image An Icon, this can be null.
   * @param horizontalAlignment An Int specifying how the component should be horizontally aligned.
   * @param width the int specifying the percentage width of the panel on which to layout the component.
   * @param height the int specifying the percentage height of the panel on which to layout the component.
   */
  public SBLabel(Icon image, int horizontalAlignment, int width, int height) {
    this(null, image, horizontalAlignment, width, height);
    setStyle();
  }

  /**
   * Constructor for SBLabel. Sets the font style.
   * <p>
   * @param image An Icon, this can be null.
   */
  public SBLabel(Icon image) {
    this(null, image, SwingConstants.CENTER);
    setStyle();
  }

  /**
   * Constructor for SBLabel. Sets the font style and size.
   * <p>
   * @param image An Icon, this can be null.
   * @param width the int specifying the percentage width of the panel on which to layout the component.
   * @param height the int specifying the percentage height of the panel on which to layout the component.
   */
  public SBLabel(Icon image, int width, int height) {
    this(null, image, SwingConstants.CENTER, width, height);
    setStyle();
  }

  /**
   * Constructor for SBLabel. Sets the font style and sets no text or image.
   * <p>
   */
  public SBLabel() {
    this("", null, SwingConstants.LEADING);
    setStyle();
  }

  /**
   * Constructor for SBLabel. Sets the font style and sets label text.
   * <p>
   */
  public SBLabel(String text, List faps) {
    // This calls JLabel directly, not this(...). The tooltip block of the three-argument
    // constructor is skipped, but JLabel's constructor still goes through the overridden setText,
    // so non-empty text still gets a tooltip.
    super(text, null, SwingConstants.LEADING);
    // This must follow super(), because the JLabel constructor installs the look-and-feel font
    // that setStyle reads.
    setStyle();

    // Enforce the FAP method.
    if (!CheckFAP.isFAPSValid(faps)) {
      // When CheckFAP rejects the list, the label is still shown with its text but is disabled.
      setEnabled(false);
    }
  }

  /**
   * Constructor for SBLabel. Sets the font style, sets label text and size.
   * <p>
   */
  public SBLabel(String text, List faps, int width, int height) {
    this(text, faps);

    ComponentDimensionUtility.setDimensions(this, width, height);
  }

  /**
   * Constructor for SBLabel. Sets the font style and sets no text or image.
   * <p>
   */
  public SBLabel(List faps) {
    // With empty text, the overridden setText sets no tooltip.
    super("", null, SwingConstants.LEADING);
    setStyle();

    // Enforce the FAP method.
    if (!CheckFAP.isFAPSValid(faps)) {
      setEnabled(false);
    }
  }

  /**
   * Constructor for SBLabel. Sets the font style, sets no text or image and size.
   * <p>
   */
  public SBLabel(List faps, int width, int height) {
    // The FAP check runs before sizing, so a disabled label is still sized.
    this(faps);

    ComponentDimensionUtility.setDimensions(this, width, height);
  }

  /**
   * This private method is used to set the font style for this SBLabel. The font
   * for this labelis boldened.
   * <p>
   */
  private void setStyle() {
    // Get the standard font, this is boldened for this component A.K.A. this label.
    Font currentFont = getFont();
    // The new Font is not a UIResource, so a later look-and-feel update keeps it instead of
    // putting the default back. Because this is private, SBLabelLite's own setStyle does not
    // replace it.
    setFont(new Font(currentFont.getName(), Font.BOLD, currentFont.getSize()));
  }

  /*
   * Overrides the setText method to add the tooltip for the label. It is only set
   * if the label is not empty.
   */
  @Override
  public void setText(String text) {
    // Null or "" leaves the previous tooltip as it was. Only non-empty text replaces it.
    super.setText(text);

    // The tooltip is only set if the label is not empty.
    if (text != null && !text.equals("")) {
      setToolTipText(text);
    }
  }

  /**
   * Whitespace-only text counts as no value and gives null. Other text is returned untrimmed; for
   * example, " ab " comes back as " ab ".
   */
  @Override
  public Object getObjectFromComponent() {
    // The label will only return the value if there is one.
    if (getText() == null || getText().trim().isEmpty()) {
      return null;
    }
    return getText();
  }

  /**
   * Null becomes "", so reading the value back gives null again. Any other object is shown through
   * its toString.
   */
  @Override
  public void setObjectOnComponent(Object object) {
    // If there is an object then update the label.
    if (object != null) {
      // The text of the label will automatically be updated.
      setText(object.toString());
    }
    else {
      // If the object is null then set the text to an empty string.
      setText("");
    }
  }

  /**
   * Each call builds a new factory and a new tooltip instance.
   */
  @Override
  public JToolTip createToolTip() {
    // Use the ToolTipFactory to create the default tooltip
    return new ToolTipFactory().createToolTip();
  }

}

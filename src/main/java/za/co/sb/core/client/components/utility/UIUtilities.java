package za.co.sb.core.client.components.utility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.math.NumberUtils;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.label.SBLabelLite;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Factory class for creating common components.
 */
public class UIUtilities
{

   /**
    * Default width of all input fields like text fields, combo boxes etc.
    */
   public static final int DEFAULT_INPUT_WIDTH = 200;
   /**
    * Passing -1 to setSelectedIndex clears the combo box selection.
    */
   private static final int NO_SELECTION = -1;
   private static final int NO_DELAY = 0;
   private static final int ONE_SECOND = 1000;
   private static final String REQUIRED_PNG = "required.png";
   private static final int REQUIRED_IMG_SIZE = 10;
   private static final int REQUIRED_PADDING = 15;
   /**
    * Size sentinel: if either width or height equals -1, setSize leaves the component's sizes
    * untouched.
    */
   private static final int DEFAULT_WIDTH_HEIGHT = -1;

   /**
    * Matches buttons, text components and combo boxes; disableInputs uses it to pick the inputs to
    * disable.
    */
   public static class InputsMatcher implements SBPanel.ComponentMatcher {

      @Override
      public boolean match(final Component component) {
         return component instanceof JButton || component instanceof JTextComponent || component instanceof JComboBox;
      }
   }

   /**
    * Timer listener that counts down once per tick, showing the remaining count in the button text. When the count runs out the original
    * text is restored, the button is enabled and the timer is stopped.
    */
   private static class ButtonEnabler implements ActionListener {

      private JButton button;
      private String originalText;
      private String template;
      private int counter;

      public ButtonEnabler(JButton button, final int counter, final String template) {
         this.button = button;
         this.counter = counter;
         // Must be read before showCounter runs, because showCounter overwrites the button text
         // with the countdown.
         originalText = button.getText();
         this.template = template;
         showCounter();
      }

      protected void showCounter() {
         // {0} is the original text and {1} the remaining count; MessageFormat treats single
         // quotes in the template as escapes.
         button.setText(MessageFormat.format(template, originalText, counter));
      }

      /**
       * Runs on each tick of the repeating Swing timer, so the source must be a javax.swing.Timer
       * or the cast fails.
       */
      @Override
      public void actionPerformed(final ActionEvent actionPerformed) {
         // Pre-decrement: with a counter of 3 the constructor shows 3, then 2 and 1 show after one
         // and two seconds, and the third tick restores the button, giving 3 seconds in all.
         if (--counter > 0) {
            showCounter();
         } else {
            // Restore button
            button.setText(originalText);
            // The button is enabled only here, after the last tick; the timer is then stopped so
            // it no longer repeats.
            button.setEnabled(true);
            ((Timer)actionPerformed.getSource()).stop();
         }
      }
   }

   /**
    * Loaded once at class initialisation and shared by every required label.
    */
   private static final ImageIcon REQUIRED_IMAGE_ICON = getRequiredIcon();
   private static final String ERR_MANDATORY_FIELD_ERR = "gERRmandatoryField";

   /**
    * Creates an SBLabel component with the specified width and the height.
    * @param label the label object.
    * @param width the width of the label.
    * @param height the height of the label.
    */
   public static void createLabel(final SBLabel label, final int width, final int height) {
      // Unlike setSize, this applies the dimensions unconditionally, even when one of them is -1.
      Dimension dimensions = new Dimension(width, height);
      label.setSize(dimensions);
      label.setMinimumSize(dimensions);
      label.setMaximumSize(dimensions);
      label.setPreferredSize(dimensions);
   }

   /**
    * Creates a titled SBPanel with a grid bag layout and adds one simple field per entry of the given arrays. All arrays are indexed
    * together, the number of fields being the length of <code>xCordinates</code>.
    * 
    * @return panel the panel created by this method
    * @param panelTitle the ini key of the title of the panel to be created
    * @param xCordinates the columns in the panel in which the components are to be placed.
    * @param yCordinates the rows in the panel where components are to be placed
    * @param horizonXWeights the weights for each component along the x-axis
    * @param horizonYWeights the weights for each component along the y-axis
    * @param labels the description of each component being added to the panel
    * @param dataKeys the keys of the components which are to be associated with the panel
    * @param labelNames the keys of the labels of the components which are to be associated to the labels
    * @param insets insets for the GridBagConstraint
    */
   public static SBPanel createPanel(final String panelTitle, final int[] xCordinates, final int[] yCordinates, final float[] horizonXWeights,
         final float[] horizonYWeights, final SBLabel[] labels, final String[] dataKeys, final String[] labelNames, final int[][] insets) {

      // Every array is read at index i for each entry of xCordinates, so a shorter array throws
      // ArrayIndexOutOfBoundsException. Each insets[i] needs at least four values. An empty
      // xCordinates gives an empty titled panel.
      SBPanel panel = new SBPanel();
      panel.setLayout(new GridBagLayout());
      panel.setBorder(new SBI18NTitledBorder(panelTitle));
      FluentGridBagHelper helper = new FluentGridBagHelper(panel);

      // For each label create a field associate with it placing the components in their respective positions
      for (int i = 0; i < xCordinates.length; i++) {
         // since X and Y coordinates passed in are of the same size and will be used to determine the number of
         // rows or columns so in the iteration of xCoordinates we are refering to the respective elements of all
         // the other arrays being passed as well.
         helper.x(xCordinates[i]).y(yCordinates[i]).anchorNW().fillHoriz().weightX(horizonXWeights[i]).weightY(horizonYWeights[i]).insets(insets[i][0], insets[i][1], insets[i][2], insets[i][3]).addSimpleField(dataKeys[i], labels[i], false, FillBehavior.NONE, labelNames[i]);
      }
      return panel;
   }

   /**
    * Creates a panel with one component to the left(left pull) and another to the right(right pull) of the panel
    * @param leftComponent internal left component
    * @param rightComponent internal right component.
    */
   public static SBPanel createHorizontalOppositeAlignedPanel(final Component leftComponent, final Component rightComponent) {
      SBPanel panel = new SBPanel();
      panel.setLayout(new BorderLayout());
      // BorderLayout keeps each side at its preferred width; the unused centre leaves the gap that
      // pushes the components apart.
      panel.add(leftComponent, BorderLayout.WEST);
      panel.add(rightComponent, BorderLayout.EAST);
      return panel;
   }

   /**
    * Creates a panel with two components pulled to the left of the panel. 
    * @param leftComponent the internal left component.
    * @param rightComponent the internal right component.
    */
   public static SBPanel createHorizontalLeftAlignedPanel(final Component leftComponent, final Component rightComponent) {
      SBPanel panel = new SBPanel();
      panel.setLayout(new FlowLayout(FlowLayout.LEFT));
      panel.add(leftComponent);
      panel.add(rightComponent);
      return panel;
   }

   /**
    * Create a panel with two components pulled to the left. The maximum height of the panel is the preferred height of the right
    * component plus the given offset.
    * @param leftComponent internal left component.
    * @param rightComponent internal right component. 
    * @param horisontalOffset added to the preferred height of the right component.
    */
   public static SBPanel createHorizontalLeftAlignedPanel(final Component leftComponent, final Component rightComponent, final int horisontalOffset) {
      SBPanel panel = createHorizontalLeftAlignedPanel(leftComponent, rightComponent);
      // Width is left unbounded so only the height is capped, e.g. a right component of preferred
      // height 22 with an offset of 6 gives a maximum height of 28.
      panel.setMaximumSize(new Dimension(Integer.MAX_VALUE, rightComponent.getPreferredSize().height + horisontalOffset));
      return panel;
   }

   /**
    * Creates a panel with two components vertically pulled, top and bottom.
    * @param upperComponent the upper component pulled to the top.
    * @param lowerComponent the lower component pulled to the bottom.
    * @return the created panel.
    */
   public static SBPanel createVerticalPanel(final Component upperComponent, final Component lowerComponent) {
      SBPanel panel = new SBPanel();
      panel.setLayout(new BorderLayout());
      panel.add(upperComponent, BorderLayout.NORTH);
      panel.add(lowerComponent, BorderLayout.SOUTH);
      return panel;
   }
   
   /**
    * Creates an instance of given button and sets the preferred size with given width and height
    * @param button The button to be created
    * @param action the action to be associated with the button
    * @param buttonName the name of the button(its ini key to determine it's description)
    */
   public static SBNavButton createButton(SBNavButton button, final String action, final String buttonName, final int width, final int height) {
      // The button argument is replaced by a new instance, so callers must use the returned
      // button; the reference they passed in is not changed.
      button = new SBNavButton(action, buttonName);
      button.setPreferredSize(new Dimension(width, height));
      return button;
   }

   /**
    * Create a description with the value being the value of the specified ini key. A non-required label with no dimension fixed.
    * @param iniKey the ini key containing the value of the label.
    * @param bold if true the label will appear bold, non-bold otherwise
    * @return a non-null label.
    */
   public static SBI18NLabel newSBI18NLabel(final String iniKey, final boolean bold) {
      return newSBI18NLabel(iniKey, false, bold, DEFAULT_WIDTH_HEIGHT, DEFAULT_WIDTH_HEIGHT);
   }

   /**
    * Create a non-required, non-bold label with the specified dimensions.
    * @param iniKey the ini key containing the value of the label.
    * @param width the width to be set unless either dimension is -1.
    * @param height the height to be set unless either dimension is -1.
    * @return a non-null label.
    */
   public static SBI18NLabel newSBI18NLabel(final String iniKey, final int width, final int height) {
      return newSBI18NLabel(iniKey, false, false, width, height);
   }

   /**
    * Create a non-required label with the specified dimensions.
    * @param iniKey the ini key containing the value of the label.
    * @param bold if true the label will appear bold, non-bold otherwise
    * @param width the width to be set unless either dimension is -1.
    * @param height the height to be set unless either dimension is -1.
    * @return a non-null label.
    */
   public static SBI18NLabel newSBI18NLabel(final String iniKey, final boolean bold, final int width, final int height) {
      return newSBI18NLabel(iniKey, false, bold, width, height);
   }

   /**
    * Fluent label creation of a label.
    * @param text the text of the label.
    * @param required if true then sets the label as required so it will appear along with the asterisk.
    * @param bold if true the label will appear bold, non-bold otherwise
    * @param width desired width also set the maxium and minimum fixed to this value, unless either dimension is -1.
    * @param height desired height also set the maxium and minimum fixed to this value, unless either dimension is -1.
    * @return a non-null label.
    */
   public static SBLabel newSBLabel(final String text, final boolean required, final boolean bold, final int width, final int height) {
      SBLabel result = new SBLabelLite(text);
      setSize(result, width, height);
      if (required) {
         result.setIcon(REQUIRED_IMAGE_ICON);
      }
      Font font = result.getFont();
      // deriveFont keeps family and size and changes only the style. Unlike the SBI18NLabel
      // variant, a non-bold label is explicitly set to plain.
      result.setFont(font.deriveFont(bold ? Font.BOLD : Font.PLAIN));
      return result;
   }

   /**
    * Add a padding to a given label
    */
   public static void addRequiredPadding(SBLabel label) {
      // Pads 15 pixels on the left only, which is more than the 10-pixel required icon.
      label.setBorder(new EmptyBorder(NumberUtils.INTEGER_ZERO, REQUIRED_PADDING, NumberUtils.INTEGER_ZERO, NumberUtils.INTEGER_ZERO));
   }
   
   /**
    * Fluent label creation of a label.
    * @param iniKey the ini key to get the value of the label. Also the name of the given label to be created.
    * @param required if true then sets the label as required so it will appear along with the asterisk.
    * @param bold if true the label will appear bold, non-bold otherwise
    * @param width desired width also set the maxium and minimum fixed to this value, unless either dimension is -1.
    * @param height desired height also set the maxium and minimum fixed to this value, unless either dimension is -1.
    * @return a non-null label.
    */
   public static SBI18NLabel newSBI18NLabel(final String iniKey, final boolean required, final boolean bold, final int width, final int height) {
      SBI18NLabel result = new SBI18NLabel(iniKey);
      setSize(result, width, height);
      if (required) {
         result.setIcon(REQUIRED_IMAGE_ICON);
      }
      if (bold) {
         Font font = result.getFont();
         // A new Font carries only name, style and size, so other attributes of the original font
         // are not kept.
         result.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
      }
      // The component name is set to the ini key; the SBLabel variant sets no name.
      result.setName(iniKey);
      return result;
   }

   /**
    * Set the fixed default size
    * @param component the component to have the fixed size.
    * @param width the width to be set; nothing is set if either dimension is -1.
    * @param height the height to be set; nothing is set if either dimension is -1.
    */
   public static void setSize(final Component component, final int width, final int height) {
      // Either dimension at -1 skips everything, e.g. (200, -1) sets neither the width nor the
      // height.
      if (width == DEFAULT_WIDTH_HEIGHT || height == DEFAULT_WIDTH_HEIGHT) {
         return;
      }
      // Setting minimum, maximum and preferred sizes to the same value fixes the size under
      // layouts that honour them.
      Dimension dimensions = new Dimension(width, height);
      component.setSize(dimensions);
      component.setMinimumSize(dimensions);
      component.setMaximumSize(dimensions);
      component.setPreferredSize(dimensions);
   }

   /**
    * Set a JButton to be disabled for a number of seconds and then become enabled.This can be used to help prevent accidental button clicks.
    * @param button the button to disable and later enable.
    * @param enableDelay the number of seconds to disable the button.
    * @param template the message format to use in text when the delay counter. For example "Please Wait [{0} count {1}]" where {0} replaced with the
    * original button text and {1} with the delay counter.
    */
   public static void setEnableDelay(final JButton button, final int enableDelay, final String template) {
      // A zero or negative delay enables the button at once and starts no timer.
      boolean enabled = enableDelay <= NO_DELAY;
      button.setEnabled(enabled);
      if (enabled) {
         return;
      }
      // Each call starts its own timer. A second call during a running countdown would capture the
      // countdown text as the text to restore.
      new Timer(ONE_SECOND, new ButtonEnabler(button, enableDelay, template)).start();
   }

   private static ImageIcon getRequiredIcon() {
      // Resolved through the context class loader, so the name is looked up from the classpath
      // root without a leading slash.
      URL url = Thread.currentThread().getContextClassLoader().getResource(REQUIRED_PNG);
      Image img = Toolkit.getDefaultToolkit().getImage(url);
      // Always scaled to 10 by 10 pixels, whatever the source aspect ratio.
      img = img.getScaledInstance(REQUIRED_IMG_SIZE, REQUIRED_IMG_SIZE, Image.SCALE_SMOOTH);
      return new ImageIcon(img);
   }

   /**
    * Create a fixed default width text field associate with the specified ini field key description. The field is not required by default.
    * @param headerKey this identifies the field reference ini value.
    * @return a non-null text field.
    */
   public static SBTextField newSBTextField(final String headerKey) {
      return newSBTextField(headerKey, DEFAULT_INPUT_WIDTH);
   }

   /**
    * Create a text field that identifies as the specified header with the specified fixed width, not required field type.
    * @param headerKey this identifies the field reference ini value.
    * @param width the fixed width for the text field. The height is set as a fixed height as well.
    * @return a non-null text field.
    */
   public static SBTextField newSBTextField(final String headerKey, final int width) {
      SBTextField result = new SBTextField(headerKey);
      // The height is fixed at 22. A width of -1 leaves the field unsized in both dimensions.
      setSize(result, width, 22);
      return result;
   }

   /**
    * Create a text field without any association to a field name.
    * @param width the fixed width for the text field. The height is set as a fixed height as well.
    * @param maxLength the maximum number of characters allowed to be entered in the component.
    * @return a non-null text field without an identifying field name.
    */
   public static SBTextField newSBTextField(final int width, final int maxLength) {
      SBTextField result = new SBTextField();
      result.setMaxLength(maxLength);
      setSize(result, width, 22);
      return result;
   }

   /**
    * Get the value of a text field where the field is required. If the value is empty then a mandatory message is added to the
    * <code>messages</code> collection.
    * @param textField the text field from which to return the trimmed value.
    * @param messages error messages will be added to this collection.
    * @param iniKey the field description used for populating the mandatory field message and marking th fields as in Error.
    * @return the value or null if the control has no text.
    */
   public static String getRequiredValue(final SBTextField textField, final Collection<SBMessage> messages, final String iniKey) {
      String value = getValue(textField);
      // The value is trimmed first, so whitespace-only input counts as empty.
      if (value.isEmpty()) {
         Internationalizer internationalizer = Internationalizer.getInstance();
         // The message parameter is the translated description for iniKey, not the key itself.
         String[] params = new String[] {internationalizer.retrieveValue(iniKey)};
         textField.setInError(ERR_MANDATORY_FIELD_ERR, params);
         // Requires a mutable collection. The field is marked in error before the message is
         // added.
         messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERR_MANDATORY_FIELD_ERR, params));
         // Returns null rather than the empty string, so callers must check for null.
         return null;
      }
      return value;
   }

   /**
    * Get the trimmed text value of a text field.
    * @param textField the text field from which to return the trimmed value.
    * @return the trimmed value, never null.
    */
   public static String getValue(final SBTextField textField) {
      return textField.getText().trim();
   }

   /**
    * Reset all of the specified text fields to empty.
    * @param textFields all of which to have their text reset.
    */
   public static void resetValue(SBTextField... textFields) {
      for (SBTextField textField : textFields) {
         textField.setText("");
      }
   }

   /**
    * Reset all of the specified SBJComboBox components unselecting any selections.
    * @param selects all of which to have their selection reset.
    */
   public static void resetValue(SBJComboBox... selects) {
      for (SBJComboBox select : selects) {
         select.setSelectedIndex(NO_SELECTION);
      }
   }

   /**
    * Disable all of the input components in the specified container. The matching will extend down the hierarchy of matching components as well.
    * Extending to child and grand child component. The inputs in this case are buttons, combo boxes and text components.
    * @param container the container to disabled inputs in.
    */
   public static void disableInputs(final SBPanel container) {
      for (Component component : container.getChildren(new InputsMatcher())) {
         component.setEnabled(false);
      }
   }

   /**
    * Disable all of the specified components.
    * @param components all of which to have their enabled property set to false.
    */
   public static void disable(final Component... components) {
      for (Component component : components) {
         component.setEnabled(false);
      }
   }

   /**
    * Enable all of the specified components.
    * @param components all of which to have their enabled property set to true.
    */
   public static void enable(final Component... components) {
      for (Component component : components) {
         component.setEnabled(true);
      }
   }

   /**
    * Select the specified value in the specified combo box unless the value is already selected.
    * @param value the value object to be selected in the <code>select</code> combo box.
    * @param select the combo box in which to select the value object.
    * @return true if the value has change, false otherwise.
    */
   public static boolean select(final Object value, final SBJComboBox select) {
      // EqualsBuilder compares null-safely, so two nulls count as equal and nothing is selected.
      // Arrays are compared element by element.
      if (new EqualsBuilder().append(select.getSelectedItem(), value).isEquals()) {
         return false;
      }
      select.setSelectedItem(value);
      return true;
   }

   /**
    * Shows all of the columns with the specified key names
    */
   public static void showColumns(SBTable3 table, String... columnKeys)
   {
      for (String columnKey : columnKeys)
         table.showColumn(columnKey);
   }

   /**
    * Hides all of the columns with the specified key names
    */
   public static void hideColumns(SBTable3 table, String... columnKeys)
   {
      for (String columnKey : columnKeys)
         table.hideColumn(columnKey);
   }
}

/*
 * A Swing formatted text field for whole numbers. Its value is kept as a number and edited through
 * a NumberFormatter on an integer format that has no grouping and parses to BigDecimal. The
 * optional size caps both the digits the format shows and the digits keyTyped lets through. Size
 * comes from a constructor argument or from the screen definition entry matching a header key, and
 * an invalid FAP list disables the field. The field listens to its own key events to block
 * non-digits and to commit null when emptied. Error state turns the background red with a
 * localized tooltip, and data binding reads and writes the committed value.
 */
package za.co.sb.core.client.components.textfield;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JToolTip;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.common.validations.ErrorState;
import za.co.sb.core.client.components.databinderadapter.DataBindable;
import za.co.sb.core.client.components.field.TextSupplier;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.validation.framework.ScreenHandler;
import za.co.sb.core.client.validation.framework.ValidationHandler;
import za.co.sb.core.client.validation.framework.exceptions.InvalidHeaderKeyException;
import za.co.sb.core.client.validation.screen.xml.IntegerFormattedFieldProp;
import za.co.sb.core.client.validation.screen.xml.ScreenDefinition;

/**
 * SBIntegerFormattedField. Inherits from Java Swing JFormattedTextField.
 * 
 * It implements Error state, internationalization and validation interfaces from Core.
 * 
 * 
 */
public class SBIntegerFormattedField extends JFormattedTextField implements KeyListener, ErrorState, DataBindable,
TextSupplier {

    /**
     * Field size
     */
    int             size         = 0;

    /**
     * Normal Color
     */
    private Color   normalColor;

	/**
	 * Used only by setUpFormat to report a failure while the formatter is being built.
	 */
	private static final Logger LOG = Logger.getLogger(SBIntegerFormattedField.class.getName());


    /***
     * Constructor for SBIntegerFormattedField.
     */
    public SBIntegerFormattedField() {

        // A size of 0 means no cap: setUpFormat leaves the integer-digit limit unset and keyTyped
        // skips its length check.
        size = 0;

        // Passing null leaves the field empty; setUpFormat also registers this field as its own
        // KeyListener.
        this.setUpFormat((BigInteger) null);
        // Captured after setup so resetError can restore the background the field started with.
        normalColor = this.getBackground();
    }

	/**
	 * Create an instance of SBIntegerFormattedField with a specified size
	 * @param size
	 */
	public SBIntegerFormattedField(int size) {
        // Assigned before setUpFormat because that method reads size to cap the integer digits.
        this.size = size;

        this.setUpFormat((BigInteger) null);
        normalColor = this.getBackground();
	}

    /**
     * Constructor for SBIntegerFormattedField with a particular size and dimensions.
     * 
     * @param size
     * @param width
     * @param height
     */
    public SBIntegerFormattedField(int size, int width, int height) {
        this(size);
        // Dimensions are applied only after the delegated constructor has finished building the
        // formatter.
        ComponentDimensionUtility.setDimensions(this, width, height);
    }

    /**
     * SBIntegerFormattedField Constructor
     * 
     * @param size
     * @param value
     */
    public SBIntegerFormattedField(int size, BigInteger value) {

        this.size = size;
        // The initial value goes through the new NumberFormatter, so it is shown capped to size
        // digits when size is non-zero.
        this.setUpFormat(value);
        normalColor = this.getBackground();
    }

    /**
     * Constructor for SBIntegerFormattedField.
     * 
     * @param size
     * @param value
     * @param width
     * @param height
     */
    public SBIntegerFormattedField(int size, BigInteger value, int width, int height) {
        this(size, value);
        ComponentDimensionUtility.setDimensions(this, width, height);
    }

    /**
     * Constructor for SBIntegerFormattedField.
     * 
     * @param headerKey
     */
    public SBIntegerFormattedField(String headerKey) {
        // With no screen definition, or an empty property list, size stays 0 and any header key is
        // accepted.
        ScreenDefinition screenDefination = ScreenHandler.getInstance().getScreenDefinition();
        if (screenDefination != null) {
            String screenId = ValidationHandler.getInstance().getScreenId();
            String xmlLocation = ValidationHandler.getInstance().getXmlLocator();
            List integerFormattedFieldPropList = screenDefination.getIntegerFormattedFieldProp();
            if (integerFormattedFieldPropList.size() != 0) {
                boolean isheaderkeyValid = false;
                int i = 0;
                while (i < integerFormattedFieldPropList.size()) {
                    IntegerFormattedFieldProp integerFormattedFieldProp = (IntegerFormattedFieldProp) integerFormattedFieldPropList
                            .get(i);
                    // A null headerKey throws NullPointerException here once the list has entries.
                    if (!headerKey.equals(integerFormattedFieldProp.getHeaderKey())) {
                        i++;
                        continue;
                    } else {
                        isheaderkeyValid = true;
                        // A missing or zero length keeps size at 0; for example, a length of 6
                        // gives size 6, so at most six digits.
                        if( integerFormattedFieldProp.getLength() != null &&
                                integerFormattedFieldProp.getLength().shortValue() != 0 ){
                            this.size = integerFormattedFieldProp.getLength().shortValue();
                        }
                        break;
                    }
                }
                if (!isheaderkeyValid) {
                    // Raised only when the list has entries and none matches, so the field is
                    // never built with an unknown key.
                    throw new InvalidHeaderKeyException(headerKey, screenId, xmlLocation);
                }
            }
        }
        normalColor = this.getBackground();
        // Runs after the lookup so the configured length is the one that caps the format.
        this.setUpFormat((BigInteger) null);
    }

    /**
     * Constructor for SBIntegerFormattedField.
     * 
     * @param headerKey
     * @param width
     * @param height
     */
    public SBIntegerFormattedField(String headerKey, int width, int height) {
        this(headerKey);
        ComponentDimensionUtility.setDimensions(this, width, height);
    }

    /**
     * Constructor for SBIntegerFormattedField.
     * 
     * @param faps
     */
    public SBIntegerFormattedField(List faps) {
        // An invalid FAP list only disables the field; formatting and key filtering are still set
        // up.
        if (!CheckFAP.isFAPSValid(faps)) {
            this.setEnabled(false);
        }
        normalColor = this.getBackground();
        this.setUpFormat((BigInteger) null);
    }

    /**
     * SBIntegerFormattedField Constructor.
     * 
     * @param faps
     * @param width
     * @param height
     */
    public SBIntegerFormattedField(List faps, int width, int height) {
        this(faps);
        ComponentDimensionUtility.setDimensions(this, width, height);
    }

    /**
     * Implementation for SBIntegerFormattedField.
     * 
     * @param headerKey
     * @param faps
     */
    public SBIntegerFormattedField(String headerKey, List faps) {
        // Same header-key lookup as the single-key constructor, followed by the FAP check.
        ScreenDefinition screenDefination = ScreenHandler.getInstance().getScreenDefinition();
        if (screenDefination != null) {
            String screenId = ValidationHandler.getInstance().getScreenId();
            String xmlLocation = ValidationHandler.getInstance().getXmlLocator();
            List integerFormattedFieldPropList = screenDefination.getIntegerFormattedFieldProp();
            if (integerFormattedFieldPropList.size() != 0) {
                boolean isheaderkeyValid = false;
                int i = 0;
                while (i < integerFormattedFieldPropList.size()) {
                    IntegerFormattedFieldProp integerFormattedFieldProp = (IntegerFormattedFieldProp) integerFormattedFieldPropList
                            .get(i);
                    if (!headerKey.equals(integerFormattedFieldProp.getHeaderKey())) {
                        i++;
                        continue;
                    } else {
                        isheaderkeyValid = true;
                        if( integerFormattedFieldProp.getLength() != null &&
                                integerFormattedFieldProp.getLength().shortValue() != 0 ){
                            this.size = integerFormattedFieldProp.getLength().shortValue();
                        }
                        break;
                    }
                }
                if (!isheaderkeyValid) {
                    throw new InvalidHeaderKeyException(headerKey, screenId, xmlLocation);
                }
            }
        }

        if (!CheckFAP.isFAPSValid(faps)) {
            this.setEnabled(false);
        }
        normalColor = this.getBackground();

        this.setUpFormat((BigInteger) null);
    }

    /**
     * Constructor for SBIntegerFormattedField
     * 
     * @param headerKey
     * @param faps
     * @param width
     * @param height
     */
    public SBIntegerFormattedField(String headerKey, List faps, int width, int height) {
        this(headerKey, faps);
        ComponentDimensionUtility.setDimensions(this, width, height);
    }

    /**
     * Creates a new instance of Number Format for SBIntegerFormattedField.
     * 
     * @param value
     */
    private void setUpFormat(BigInteger value) {
        try {
            // The locale's integer format has no fraction digits, and its parsing stops at the
            // decimal separator.
            NumberFormat numberFormat = DecimalFormat.getIntegerInstance();
            // Without grouping, the text holds digits only, so keyTyped can compare the text
            // length directly with size.
            numberFormat.setGroupingUsed( false );
            // Parsing to BigDecimal keeps large values exact instead of producing Long or Double.
            if (numberFormat instanceof DecimalFormat) {
                ((DecimalFormat) numberFormat).setParseBigDecimal(true);
            }
            if (this.size != 0) {
                // DecimalFormat keeps the least significant digits when formatting. With size 4,
                // the value 12345 is shown as 2345.
                numberFormat.setMaximumIntegerDigits(this.size);
            }
            // The factory is replaced each time, so an earlier formatter is dropped.
            this.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(numberFormat)));
            if( value == null ){
                setValue(null);
            } else {
                setValue(value);
            }
            // Key filtering is tied to this setup step, so every constructor gets it through
            // setUpFormat.
            addKeyListener(this);

        } catch (Exception e) {
			// Any failure is only logged, and the field keeps whatever formatter and value were
			// set before the exception.
			LOG.logp(Level.WARNING, SBIntegerFormattedField.class.getName(), "setUpFormat(BigInteger)", "Exception", e);
		}
    }

    /***
     * Method for key pressed for SBIntegerFormattedField.
     * 
     * @param event
     */
    public void keyPressed(KeyEvent event) {
        //Nothing for now.
    }

    /**
     * Method for key released for SBIntegerFormattedField.
     * 
     * @param event
     */
    public void keyReleased(KeyEvent event) {
    	String currentText = this.getText();
    
    	// An emptied field commits null, so losing focus does not bring back the last valid
    	// number.
    	if( currentText.isEmpty() || "".equals(currentText) ){
    		setValue(null);
    	}
    }

    /**
     * Method for key typed for SBIntegerFormattedField.
     * 
     * @param event
     */
    public void keyTyped(KeyEvent event) {
        char charecter = event.getKeyChar();
        String currentText = this.getText();
        // The delete character clears the value only when no text is left.
        if (charecter == KeyEvent.VK_DELETE) {
            if (currentText.length() == 0) {
                this.setValue(null);
            }
        } else {
        	if (KeyEvent.VK_BACK_SPACE == charecter) {
        		// Check if the field value is entirely deleted.
        		if (currentText != null && currentText.length() == 0) {
        			// Backspace that removes the last character commits null, as keyReleased does.
        			this.setValue(null);
        		}
            } else if (Character.isDigit(charecter)) {
                // For example, with size 3 the text 123 blocks a fourth digit, while 12 accepts
                // one.
                if( currentText != null && size != 0 && currentText.length() == size){
                    event.consume();
                }
            } else {
            	// Every other character is consumed, including minus, decimal point and letters,
            	// so only non-negative whole numbers can be typed.
            	event.consume();
            }
        }
    }

    /**
     * Method from ErrorState Interface.
     * 
     */
    public void setInError(String errorMsgKey) {
        // Paired with resetError, which puts back normalColor and clears the tooltip.
        this.setBackground(Color.RED);
        this.setToolTipText(Internationalizer.getInstance().retrieveValue(errorMsgKey));
    }

    /**
     * Method from ErrorState Interface.
     * 
     */
    public void setInError(String errorMsgKey, String[] params) {
        this.setBackground(Color.RED);
        this.setToolTipText(Internationalizer.getInstance().retrieveValue(errorMsgKey, params));
    }

    /**
     * Method from ErrorState Interface.
     * 
     */
    public void resetError() {
        this.setBackground(normalColor);
        this.setToolTipText(null);
    }

    /**
     * Returns the object stored in the component.
     * 
     * @return
     */
    public Object getObjectFromComponent() {
        // Returns the committed value, not uncommitted text; after parsing this is a BigDecimal.
        if (this.getValue() != null) {
            return this.getValue();
        } else {
            return null;
        }
    }

    /**
     * This method is used to set the object on SBIntegerFormattedField components.
     * 
     * @param object
     */
    public void setObjectOnComponent(Object object) {
        if (object != null) {
            this.setValue(object);
        } else {
            this.setValue(null);
        }
    }

	@Override
	public String getLabelTextFromComponent() {
		// Raw text, which can differ from the committed value while the user is editing.
		return this.getText();
	}
	
	/**
	 * Creates the tool tip through the ToolTipFactory.
	 */
	@Override
	public JToolTip createToolTip() {
		// Tooltips, including the error message from setInError, are drawn by the factory's
		// tooltip.
		return (new ToolTipFactory()).createToolTip();
	}

}

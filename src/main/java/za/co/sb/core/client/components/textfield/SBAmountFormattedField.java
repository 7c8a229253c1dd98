package za.co.sb.core.client.components.textfield;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.common.validations.ErrorState;
import za.co.sb.core.client.components.databinderadapter.DataBindable;
import za.co.sb.core.client.components.field.TextSupplier;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.client.utils.numberformat.SBNumberFormatProvider;
import za.co.sb.core.client.validation.framework.ScreenHandler;
import za.co.sb.core.client.validation.framework.ValidationHandler;
import za.co.sb.core.client.validation.framework.exceptions.InvalidHeaderKeyException;
import za.co.sb.core.client.validation.screen.xml.AmountFormattedFieldProp;
import za.co.sb.core.client.validation.screen.xml.ScreenDefinition;

/**
 * Formatted text field with amount formatting defaults
 * 
 */
public class SBAmountFormattedField extends JFormattedTextField implements KeyListener, ErrorState, DataBindable, TextSupplier {

	/**
	 * Background captured at construction; resetError restores it after setInError has painted the
	 * field red. The List constructors also capture it, so resetError works for them too.
	 */
	private Color normalColor;
	/**
	 * This class is used to verify whether the amount value is less than zero
	 */
	private class AmountInputVerifier extends InputVerifier {
		/**
		 * MessageFormat pattern; the doubled single quotes print literal quotes, so text "-5"
		 * gives the message "'-5' less than zero".
		 */
		private static final String LESS_THAN_ZERO_ERR = "''{0}'' less than zero";

		/**
		 * Whether the verified amount is rounded to whole units
		 */
		private boolean roundCents = false;
		
		public AmountInputVerifier(boolean roundCents) {
			super();
			this.roundCents = roundCents;
		}

		/**
		 * 
		 * @see javax.swing.InputVerifier#verify(javax.swing.JComponent)
		 */
		public boolean verify(final JComponent input) {
			// Empty text passes. Text that is negative or that the locale format cannot parse is
			// cleared, and false is returned so the field keeps focus.
			JTextField textField = (JTextField) input;
			String txtValue = textField.getText();

			// Check that the formatted field is a number or is empty, in which
			// case accept the empty field.
			if (!StringUtils.isNotEmpty(txtValue)) {
				return true;
			}
			try {
				NumberFormat format = amountEditFormat;
				// The cast to BigDecimal relies on setParseBigDecimal(true) in setUpFormat, which
				// is only set when the provider returns a DecimalFormat.
				BigDecimal number = (BigDecimal) format.parse(txtValue);
				// A negative amount is raised as a ParseException so that it goes through the same
				// clearing path as unparseable text.
				if (number.compareTo(BigDecimal.ZERO) == -1) {
					throw new ParseException(MessageFormat.format(LESS_THAN_ZERO_ERR, new Object[] { txtValue }), 0);
				}
				if(roundCents){
					// Rounds to whole units with HALF_UP and rewrites the text through the same
					// format. For example, 12.50 becomes 13 and 12.49 becomes 12, each shown with
					// the format's minimum fraction digits as zeros.
					textField.setText(format.format(number.setScale(NumberUtils.INTEGER_ZERO, RoundingMode.HALF_UP)));
				}
			}
			catch (ParseException e) {
				textField.setText("");
				return false;
			}
			return true;
		}
	}
	//	! Number format used to format amount for editing
	protected NumberFormat amountEditFormat;
	//	! Decimal format symbols used for formatting numbers
	private DecimalFormatSymbols decimalFormatSymbols;
	//	! Grouping separator e.g. comma
	protected char groupingSeparator;
	//	! Decimal separator e.g. point
	private char decimalSeparator;

	/**
	 * Zero means no overall length limit; keyTyped applies maxLength only when it is non-zero.
	 */
	private int maxLength = 0;

	/**
	 * SBAmountFormattedField constructor
	 */
	public SBAmountFormattedField() {

		super();
		this.setUpFormat(2, 2);
		this.addKeyListener(this);
		// Only this constructor and the int one install NegativeInputVerifier. The other
		// constructors install no verifier unless setRoundCents is called.
		setInputVerifier(new NegativeInputVerifier());
		normalColor = getBackground();
	}

	/**
	 * SBAmountFormattedField constructor. Uses a format of up to 32 integer digits
	 * and two fraction digits; the argument is not used.
	 * @param maxVal
	 */
	public SBAmountFormattedField(int maxVal) {
		super();
		this.setUpFormat(32, 1, 2, 2);
		this.addKeyListener(this);
		setInputVerifier(new NegativeInputVerifier());
		normalColor = getBackground();
	}

	/**
	 * SBAmountFormattedField constructor
	 * 
	 * @param value java.math.BigDecimal
	 */
	public SBAmountFormattedField(BigDecimal value) {

		super();
		this.setUpFormat(2, 2);
		this.addKeyListener(this);
		// value must not be null. Its toString text is placed in the field directly.
		super.setText(value.toString());
		normalColor = getBackground();
	}

	public SBAmountFormattedField(BigDecimal value, int width, int height) {
		this(value);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * SBAmountFormattedField constructor
	 * 
	 * @param maxFractionDigits int
	 */
	public SBAmountFormattedField(int maxFractionDigits, int minFractionDigits) {

		super();
		this.setUpFormat(maxFractionDigits, minFractionDigits);
		this.addKeyListener(this);
		normalColor = getBackground();

	}

	public SBAmountFormattedField(int maxFractionDigits, int minFractionDigits, Dimension dimn) {
		this(maxFractionDigits, minFractionDigits);
		ComponentDimensionUtility.setDimensions(this, dimn);
	}

	/**
	 * SBAmountFormattedField constructor
	 * 
	 * @param maxIntegerDigits int
	 * @param minIntegerDigits int
	 * @param maxFractionDigits int
	 * @param minFractionDigits int
	 */
	public SBAmountFormattedField(int maxIntegerDigits, int minIntegerDigits, int maxFractionDigits, int minFractionDigits) {

		super();
		this.setUpFormat(maxIntegerDigits, minIntegerDigits, maxFractionDigits, minFractionDigits);
		this.addKeyListener(this);
		normalColor = getBackground();

	}

	public SBAmountFormattedField(int maxIntegerDigits, int minIntegerDigits, int maxFractionDigits, int minFractionDigits, int width, int height) {
		this(maxIntegerDigits, minIntegerDigits, maxFractionDigits, minFractionDigits);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * SBAmountFormattedField constructor
	 * 
	 * @param currencyCode java.lang.String
	 */
	public SBAmountFormattedField(String currencyCode) {

		super();
		// A null currency code falls back to two fraction digits.
		int digits = 2;
		if (currencyCode != null) {
			// The currency's digit count becomes both the minimum and the maximum fraction digits.
			// A currency with 0 digits therefore makes keyTyped reject the decimal separator.
			digits = CurrencyDetails.getInstance().getCurrencyDigits(currencyCode);
		}
		this.setUpFormat(digits, digits);
		this.addKeyListener(this);
		normalColor = getBackground();

	}

	/**
	 * SBAmountFormattedField
	 * @param currencyCode
	 * @param width
	 * @param height
	 */
	public SBAmountFormattedField(String currencyCode, int width, int height) {
		this(currencyCode);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * SBAmountFormattedField
	 * @param currencyCode
	 * @param maxLength
	 */
	public SBAmountFormattedField(String currencyCode, int maxLength) {
		this(currencyCode);
		this.maxLength = maxLength;
	}

	/**
	 * @param currencyCode
	 * @param maxLength
	 * @param width
	 * @param height
	 */
	public SBAmountFormattedField(String currencyCode, int maxLength, int width, int height) {
		this(currencyCode, width, height);
		this.maxLength = maxLength;
	}

	/**
	 * SBAmountFormattedField constructor
	 * 
	 * When passed a FAP list it disables or enables the amount field.
	 * @param faps
	 */
	public SBAmountFormattedField(List faps) {
		// The List constructors call no setUpFormat and register no key listener, so
		// amountEditFormat stays null and typed keys are not filtered.
		super();
		normalColor = getBackground();
		if (!CheckFAP.isFAPSValid(faps)) {
			this.setEnabled(false);
		}
	}
    
    /**
     * SBAmountFormattedField constructor
     * @param faps
     * @param width
     * @param height
     */
    public SBAmountFormattedField(List faps,int width,int height) {
        this(faps);
		ComponentDimensionUtility.setDimensions(this, width, height);
    }

	/**
	 * Constructor: 
	 * Constructor with header Key and FAP List</br>
	 * Gets the header key as well as the FAP List via this constructor.
	 * When the validation file is parsed, the formatted field component
	 * of the screen grabs the appropriate AmountFormattedFieldProp value.
	 *  
	 * @param headerKey
	 * @param faps
	 */
	public SBAmountFormattedField(String headerKey, List faps) {
		super();
		normalColor = getBackground();
		ScreenDefinition screenDefination = ScreenHandler.getInstance().getScreenDefinition();
		if (screenDefination != null) {
			String screenId = ValidationHandler.getInstance().getScreenId();
			String xmlLocation = ValidationHandler.getInstance().getXmlLocator();
			List amountFormattedFieldPropList = screenDefination.getAmountFormattedFieldProp();

			// headerKey is checked only when a screen definition exists and its property list is
			// non-empty. Otherwise the field is left without a format.
			if (amountFormattedFieldPropList.size() != 0) {
				boolean isheaderkeyValid = false;
				int listSize = amountFormattedFieldPropList.size();
				for (int index = 0; index < listSize; index++) {
					AmountFormattedFieldProp amountFormattedFieldProp = (AmountFormattedFieldProp) amountFormattedFieldPropList.get(index);
					// headerKey must not be null here. The first matching entry wins, and a list
					// with no match throws InvalidHeaderKeyException.
					if (headerKey.equals(amountFormattedFieldProp.getHeaderKey())) {
						isheaderkeyValid = true;
						this.setUpFormat(2, 2);
						if (null != amountFormattedFieldProp.getValue()) {
							super.setText(amountFormattedFieldProp.getValue());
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
	}
	
	/**
	 * Constructor:</br>
	 *  
	 * @param headerKey
	 * @param faps
	 * @param width
	 * @param height
	 */
	public SBAmountFormattedField(String headerKey, List faps,int width,int height) {  
		this(headerKey,faps);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}
	
	/**
	 * SBAmountFormattedField constructor
	 * This constructor takes in the boolean to determine whether to round or
	 * not. The roundCents is used with the inputverifier.
	 * 
	 * @param roundCents
	 */
	public SBAmountFormattedField(boolean roundCents) {
		this();
		setRoundCents(roundCents);
	}

	public void setRoundCents(boolean roundCents){
		// Replaces any verifier already installed, including the NegativeInputVerifier set by the
		// no-arg constructor that SBAmountFormattedField(boolean) calls.
		setInputVerifier(new AmountInputVerifier(roundCents));
	}
	
	/**
	 * Sets up formatting for editing the number.
	 * 
	 * @param maxFractionDigits int
	 */
	private void setUpFormat(int maxFractionDigits, int minFractionDigits) {

		// Convert amount into editable format for displaying with the
		// requested decimal places
		SBNumberFormatProvider provider = SBNumberFormatProvider.getInstance();
		// The user's locale fixes the decimal and grouping separators that keyTyped and the
		// verifiers depend on.
		amountEditFormat = provider.getNumberInstance(UserSingleton.getLocale());
		amountEditFormat.setMaximumFractionDigits(maxFractionDigits);
		amountEditFormat.setMinimumFractionDigits(minFractionDigits);
		// If the provider returns something other than a DecimalFormat, the separator fields keep
		// their previous values, which is '\0' on first use, and parsing is not switched to
		// BigDecimal.
		if (amountEditFormat instanceof DecimalFormat) {
			decimalFormatSymbols = ((DecimalFormat) amountEditFormat).getDecimalFormatSymbols();
			groupingSeparator = decimalFormatSymbols.getGroupingSeparator();
			decimalSeparator = decimalFormatSymbols.getDecimalSeparator();
			((DecimalFormat)amountEditFormat).setParseBigDecimal(true);
		}

		// The same format serves as the default, display and edit formatter, so the text looks the
		// same with or without focus.
		this.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(amountEditFormat), new NumberFormatter(amountEditFormat), new NumberFormatter(amountEditFormat)));
	}

	/**
	 * Sets up formatting for editing the number.
	 * 
	 * @param maxFractionDigits int
	 */
	private void setUpFormat(int maxIntegerDigits, int minIntegerDigits, int maxFractionDigits, int minFractionDigits) {

		// Convert amount into editable format for displaying with the
		// requested integer and decimal places
		SBNumberFormatProvider provider = SBNumberFormatProvider.getInstance();
		amountEditFormat = provider.getNumberInstance(UserSingleton.getLocale());
		// These limits also bound the integer digits keyTyped allows. The two-argument overload
		// keeps the provider's default.
		amountEditFormat.setMaximumIntegerDigits(maxIntegerDigits);
		amountEditFormat.setMinimumIntegerDigits(minIntegerDigits);
		amountEditFormat.setMaximumFractionDigits(maxFractionDigits);
		amountEditFormat.setMinimumFractionDigits(minFractionDigits);
		if (amountEditFormat instanceof DecimalFormat) {
			decimalFormatSymbols = ((DecimalFormat) amountEditFormat).getDecimalFormatSymbols();
			groupingSeparator = decimalFormatSymbols.getGroupingSeparator();
			decimalSeparator = decimalFormatSymbols.getDecimalSeparator();
			((DecimalFormat)amountEditFormat).setParseBigDecimal(true);
		}


		this.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(amountEditFormat), new NumberFormatter(amountEditFormat), new NumberFormatter(amountEditFormat)));

	}

	/**
	 * @param event
	 */
	protected void processFocusEvent(FocusEvent event) {
		// On focus gain with user.language.format unset, every comma is stripped before editing,
		// so "1,234.50" becomes "1234.50". For "pt" or "fr" the text is set back unchanged, and
		// any other value leaves it untouched.
		if (event.getID() == FocusEvent.FOCUS_GAINED) {
			if (System.getProperty("user.language.format") != null) {
				if (System.getProperty("user.language.format").equals("pt") || System.getProperty("user.language.format").equals("fr")) {
					String formattedString = getText();
					setText(formattedString);
				}
			} else {
				String formattedString = getText().replaceAll(",", "");
				setText(formattedString);
			}
		}
		// Always called last so that focus handling in the superclass still runs after the text
		// change.
		super.processFocusEvent(event);
	}

	/**
	 * (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(KeyEvent)
	 * 
	 * @param event java.awt.event.KeyEvent
	 */
	public void keyPressed(KeyEvent event) {

	}

	/**
	 * (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(KeyEvent)
	 * 
	 * @param event java.awt.event.KeyEvent
	 */
	public void keyReleased(KeyEvent event) {
	}

	/**
	 * (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(KeyEvent)
	 * 
	 * @param event java.awt.event.KeyEvent
	 */
	public void keyTyped(KeyEvent event) {
		char chr = event.getKeyChar();
		String currentText = getText();
		String selectedText = getSelectedText();
		int maxFractionDigits = amountEditFormat.getMaximumFractionDigits();
		int minFractionDigits = amountEditFormat.getMinimumFractionDigits();
		int maxIntDigits = amountEditFormat.getMaximumIntegerDigits();
		String decimalPart = "";
		String integerPart = "";
		// 127 is Delete and 8 is Backspace. On empty text they clear the value so that getValue
		// returns null. Delete on non-empty text falls through unconsumed.
		if (chr == 127) {
			if (currentText.length() == 0)
				setValue(null);
		}
		// a backspace on non-empty text is passed on to handleOtherEvents
		else if (chr == 8 && currentText != null && currentText.length() == 0) {
			setValue(null);
		}
		else if (Character.isDigit(chr)) {	
			// With no selection and no decimal separator, the whole text is the integer part. With
			// maxLength 10 and 2 fraction digits the integer part stops at 10 - 2 - 1 = 7
			// characters; with 0 fraction digits no room is kept for a separator.
			if ((selectedText == null) && (!currentText.contains(String.valueOf(decimalSeparator)))){
				if ((currentText.length() == maxIntDigits && getCaretPosition() >= (currentText.length() - maxIntDigits))
						|| (maxLength != 0 && currentText.length() >= (maxLength - maxFractionDigits - (maxFractionDigits == 0 ? 0 : 1)))) {
					Toolkit.getDefaultToolkit().beep();
					event.consume();
				}
			}
			else if ((selectedText == null) && (currentText.contains(String.valueOf(decimalSeparator)))){
				// When text is selected, neither branch applies, so digits are never blocked
				// because they replace the selection.
				if (getCaretPosition() > currentText.indexOf(decimalSeparator)) {
					decimalPart = currentText.substring(currentText.indexOf(decimalSeparator) + 1);
					if ((decimalPart.length() == (maxFractionDigits) && (getCaretPosition() >= (currentText.length() - maxFractionDigits)))
							|| (maxLength != 0 && currentText.length() >= maxLength)) {
						Toolkit.getDefaultToolkit().beep();
						event.consume();
					}
				}
				else {
					integerPart = currentText.substring(0, currentText.indexOf(decimalSeparator));
					if ((integerPart.length() == maxIntDigits && getCaretPosition() >= (currentText.length() - maxIntDigits))
							|| (maxLength != 0 && currentText.length() >= maxLength)) 
					{
						Toolkit.getDefaultToolkit().beep();
						event.consume();
					}
				}
			}
		}

		else if ((decimalSeparator == chr)) {
			// With no fraction digits allowed, the separator is always consumed. Otherwise only
			// one separator may exist, unless the selection holds it and the typed one replaces
			// it.
			if ((maxFractionDigits == 0) && (minFractionDigits == 0)) {
				event.consume();
			}
			if (selectedText == null) {
				if (currentText != null && currentText.contains(String.valueOf(decimalSeparator))) {
					event.consume();
				}
			}
			else {
				if ((!selectedText.contains(String.valueOf(decimalSeparator))) && (currentText != null && currentText.contains(String.valueOf(decimalSeparator))) ) {
					event.consume();
				}
			}
		}

		else {
			// Everything else, including a minus sign or grouping separator, goes here. The
			// default implementation consumes it, so negative amounts cannot be typed.
			handleOtherEvents(event);
		}
	}

	/**
	 * Handle the events other than the digits and decimal separators. By
	 * default they are consumed; subclasses may override this, e.g. to allow
	 * a grouping separator to be typed.
	 * 
	 * @param event
	 */
	protected void handleOtherEvents(KeyEvent event) {
		event.consume();
	}

	/**
	 * Sets a component in error.
	 * 
	 * @param errorMsgKey The key into the Properties file for an appropriate
	 * message for the error
	 */
	public void setInError(String errorMsgKey) {
		// Red background plus a localised tooltip; resetError reverts both.
		this.setBackground(Color.RED);
		String errorText = Internationalizer.getInstance().retrieveValue(errorMsgKey);
		setToolTipText(errorText);
	}

    /**
     * Sets a component in error.
     * 
     * @param errorMsgKey The key into the Properties file for an appropriate
     * message for the error
     * @param params The parameters that will be used when creating the actual error message 
     */
    public void setInError(String errorMsgKey, String[] params) {
        this.setBackground(Color.RED);
        String errorText = Internationalizer.getInstance().retrieveValue(errorMsgKey, params);
        setToolTipText(errorText);
    }

	/**
	 * @param maxLength The maxLength to set.
	 */
	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	/**
	 * Resets component in error.
	 */
	public void resetError()
	{
		this.setBackground(normalColor);
		setToolTipText(null);
	}

	/**
	 * Get object from component
	 * @return Object value of the Amount field.
	 */
	public Object getObjectFromComponent()
	{
		if(this.getValue() != null) 
		{
			return this.getValue();
		}
		return null;
	}

	/**
	 * Set object on component
	 * @param object - The object value to be displayed in the Amount field.
	 */
	public void setObjectOnComponent(Object object)
	{
		if(object != null)
		{
			this.setValue(object);
		}
		else {
			this.setValue(null);
		}
	}

	/**
	 * Get label text from component.
	 * @return String value.
	 */
	public String getLabelTextFromComponent()
	{
		return this.getText();
	}
	
	/**
	 * Tooltips, including the error text from setInError, are built by ToolTipFactory.
	 */
	public JToolTip createToolTip() {
		return new ToolTipFactory().createToolTip();
	}

	/**
	 * This Class is used to verify whether the currency value is less than zero
	 */
	class NegativeInputVerifier extends InputVerifier {
		/* (non-Javadoc)
		 * @see javax.swing.InputVerifier#verify(javax.swing.JComponent)
		 */
		@Override
		public boolean verify(final JComponent input) {
			// Parses with the locale edit format, so decimal and grouping separators follow the
			// user's locale. Negative amounts and text the format cannot parse are cleared.
			JTextField textField = (JTextField) input;
			/* Blank input is accepted without verification */
			
            if (textField.getText() == null || "".equals(textField.getText())) {
				return true;
			}	
			try {
				// Leading and trailing spaces are trimmed first; zero is accepted.
				if (new BigDecimal(amountEditFormat.parse(textField.getText().trim()).toString()).compareTo(BigDecimal.ZERO) != -1) {  
					return true;
				}
				textField.setText("");
				return false;
			} catch (NumberFormatException e) {
				textField.setText("");  
				return false;
			} catch (ParseException e) {
				textField.setText("");
				return false;
			}
		}
	}
}

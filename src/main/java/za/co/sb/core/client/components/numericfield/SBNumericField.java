/*
 * Text field for numbers whose document accepts a single typed character only if it is a digit, or
 * a decimal point appended to text that has none, and beeps otherwise; multi-character inserts
 * such as pastes go in unchecked. On losing focus, the text is re-parsed as a float and rewritten
 * in Float.toString form. The field binds values as Float objects, shows an error with a red
 * background and an internationalized tooltip, and restores the earlier colour when the error is
 * cleared.
 */
package za.co.sb.core.client.components.numericfield;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import za.co.sb.core.client.components.common.validations.ErrorState;
import za.co.sb.core.client.components.databinderadapter.DataBindable;
import za.co.sb.core.client.components.field.TextSupplier;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBNumericField extends JTextField implements FocusListener,
		ErrorState, DataBindable, TextSupplier {

	private static final long serialVersionUID = -7929099757146839002L;
	private Color normalColor;

	/**
	 * Each constructor swaps in NumericDocument before setting any value, so an initial value
	 * passes through its insert rules.
	 */
	public SBNumericField() {
		super(null, 0);
		setField();
	}

	public SBNumericField(int nCols) {
		super(null, nCols);
		setField();
	}

	public SBNumericField(int nCols, int width, int height) {
		this(nCols);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	public SBNumericField(int nValue, int nCols) {
		super(null, nCols);
		setField();
		setValue(nValue);
	}

	public SBNumericField(int nValue, int nCols, int width, int height) {
		this(nValue, nCols);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	public SBNumericField(long nValue, int nCols) {
		super(null, nCols);
		setField();
		setValue(nValue);
	}

	public SBNumericField(long nValue, int nCols, int width, int height) {
		this(nValue, nCols);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	public SBNumericField(double nValue, int nCols) {
		super(null, nCols);
		setField();
		setValue(nValue);
	}

	public SBNumericField(double nValue, int nCols, int width, int height) {
		this(nValue, nCols);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	public SBNumericField(float nValue, int nCols) {
		super(null, nCols);
		setField();
		setValue(nValue);
	}

	public SBNumericField(float nValue, int nCols, int width, int height) {
		this(nValue, nCols);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * Installing a new document leaves the field empty; the field also listens to its own focus
	 * events so focusLost can normalise the text.
	 */
	public void setField() {
		Document doc = new NumericDocument();
		setDocument(doc);
		addFocusListener(this);
	}

	/**
	 * An empty string gives 0.0f; any other text must parse as a float, or NumberFormatException
	 * is thrown.
	 */
	public float getValue() {
		if (getText() == null || getText().isEmpty()) {
			return 0.0f;
		} else {
			return Float.parseFloat(getText());
		}
	}

	public void setValue(int intVal) {
		setText(String.valueOf(intVal));
	}

	public void setValue(long longVal) {
		setText(String.valueOf(longVal));
	}

	public void setValue(double doubleVal) {
		setText(String.valueOf(doubleVal));
	}

	public void setValue(float floatVal) {
		setText(String.valueOf(floatVal));
	}

	private void setValue(String str) {
		setText(String.valueOf(str));
	}

	public void focusGained(FocusEvent eventFocusGained) {
	}

	public void focusLost(FocusEvent eventFocusLost) {
		if (getText() == null || getText().trim().isEmpty()) {
			return;
		}
		// Example: "007" becomes "7.0". Non-numeric text, which a paste can bring in, makes
		// parseFloat throw out of the listener.
		float number = Float.parseFloat(getText());
		String str = Float.toString(number);
		setValue(str);
	}

	private static class NumericDocument extends PlainDocument {

		private static final long serialVersionUID = 7402392301859145146L;

		public NumericDocument() {

		}

		public void insertString(int offset, String str, AttributeSet attribute)
				throws BadLocationException {
			String currentText;
			String targetString;
			int decimalIndex;
			int lengthOfText;
			Toolkit controllerToolkit;
			AbstractDocument.Content content;

			// The content length counts the document's trailing newline, hence the minus one: for
			// text "12" it is 3, and targetString is the text as it would read after the insert.
			content = getContent();
			lengthOfText = content.length();
			currentText = content.getString(0, offset);
			targetString = currentText + str
					+ content.getString(offset, lengthOfText - offset - 1);

			// Strings of more than one character skip every check.
			if (str.length() > 1) {
				super.insertString(offset, str, attribute);
				return;
			}

			// At most one character remains here, so the loop runs at most once.
			for (int i = 0; i < str.length(); i++) {
				decimalIndex = targetString.indexOf('.');

				// The first point in targetString must sit at the old text length, meaning it is
				// appended with no earlier point. Example: with text "12", typing '.' at offset 2
				// gives "12." with the point at index 2 = 3 - 1, so it is accepted; at offset 1 it
				// gives "1.2" with index 1, so it falls through and beeps.
				if (str.charAt(i) == '.' && decimalIndex == lengthOfText - 1) {
					// Index 0 means the field was empty, so "0." is inserted instead of a lone
					// point.
					if (decimalIndex == 0) {
						str = "0.";
					}

					super.insertString(offset, str, attribute);

					return;
				} else if (!Character.isDigit(str.charAt(i))) {
					controllerToolkit = Toolkit.getDefaultToolkit();

					controllerToolkit.beep();

					return;
				}
			}

			super.insertString(offset, str, attribute);
		}
	}

	@Override
	public void setInError(String errorMsgKey) {
		// The background is saved only when it isn't already red, so a second error call does not
		// overwrite the saved colour with red.
		if (!Color.RED.equals(this.getBackground())) {
			this.normalColor = this.getBackground();
		}
		this.setBackground(Color.RED);
		this.setToolTipText(Internationalizer.getInstance().retrieveValue(
				errorMsgKey));

	}

	@Override
	public void setInError(String errorMsgKey, String[] params) {
		if (!Color.RED.equals(this.getBackground())) {
			this.normalColor = this.getBackground();
		}
		this.setBackground(Color.RED);
		this.setToolTipText(Internationalizer.getInstance().retrieveValue(
				errorMsgKey, params));

	}

	@Override
	public void resetError() {
		// normalColor is null until setInError has run once.
		this.setBackground(normalColor);
		this.setToolTipText(null);

	}

	@Override
	public Object getObjectFromComponent() {
		// Blank or whitespace-only text binds as null; otherwise the value is a Float from
		// getValue.
		if (getText() == null || getText().trim().isEmpty()) {
			return null;
		} else {
			return getValue();
		}
	}

	@Override
	public void setObjectOnComponent(Object object) {
		// Numbers go through the matching setValue, so a Double 2.5 shows "2.5" and a Long 7 shows
		// "7"; strings are set as they are, other objects via toString, and null shows "0.0".
		if (object != null) {
			if (object instanceof Long) {
				setValue(((Long) object).longValue());
			} else if (object instanceof Integer) {
				setValue(((Integer) object).intValue());
			} else if (object instanceof Double) {
				setValue(((Double) object).doubleValue());
			} else if (object instanceof Float) {
				setValue(((Float) object).floatValue());
			} else if (object instanceof String) {
				setValue((String) object);
			} else {
				setValue(object.toString());
			}
		} else {
			setValue((float) 0.0);
		}
	}

	@Override
	public String getLabelTextFromComponent() {
		return this.getText();
	}

	@Override
	public JToolTip createToolTip() {
		return new ToolTipFactory().createToolTip();
	}
}

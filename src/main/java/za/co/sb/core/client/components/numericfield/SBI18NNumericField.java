/*
 * Numeric field that, on losing focus, rewrites its text in the default locale's number format
 * with exactly two fraction digits. The text is parsed first as a plain Java double and only then
 * with the locale formatter.
 */
package za.co.sb.core.client.components.numericfield;

import java.awt.event.FocusEvent;
import java.text.NumberFormat;
import java.text.ParseException;

public class SBI18NNumericField extends SBNumericField {

	private static final long serialVersionUID = -951545123003946418L;

	private NumberFormat numberFormatter;

	/**
	 * The implicit super() call installs the numeric document before the formatter is created.
	 */
	public SBI18NNumericField() {
		setNumberFormat();
	}

	public SBI18NNumericField(int nCols) {
		super(nCols);
		setNumberFormat();
	}

	public SBI18NNumericField(int nCols, int width, int height) {
		super(nCols, width, height);
		setNumberFormat();
	}

	public SBI18NNumericField(int nValue, int nCols) {
		super(nValue, nCols);
		setNumberFormat();
	}

	public SBI18NNumericField(int nValue, int nCols, int width, int height) {
		super(nValue, nCols, width, height);
		setNumberFormat();
	}

	/**
	 * Calling this again replaces the formatter, discarding any settings changed through
	 * getNumberFormat.
	 */
	public void setNumberFormat() {
		numberFormatter = NumberFormat.getNumberInstance();
		numberFormatter.setMinimumFractionDigits(2);
		numberFormatter.setMaximumFractionDigits(2);
	}

	public NumberFormat getNumberFormat() {
		return this.numberFormatter;
	}

	private void setValue(String str) {
		setText(String.valueOf(str));
	}

	public void focusLost(FocusEvent eventFocusLost) {
		if (getText() == null || getText().trim().isEmpty()) {
			return;
		}
		double number;
		try {
			number = Double.parseDouble(getText());
		} catch (NumberFormatException e) {
			try {
				number = numberFormatter.parse(getText()).doubleValue();
			} catch (ParseException pe) {
				// The original exception from parseDouble is rethrown, not the ParseException.
				// Example: "1234.5" becomes "1,234.50" under an English locale.
				throw e;
			}
		}
		String str = numberFormatter.format(number);
		setValue(str);
	}
}

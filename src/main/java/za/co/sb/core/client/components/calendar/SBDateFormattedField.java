/*
 * A JFormattedTextField for typing a date into a digit mask built from the short date pattern that
 * DateConverter2 gives for the field's time zone, with a red-background error state. Values are
 * stored as rendered strings, and getDate and getFormattedValue parse the text back, treating text
 * equal to the text captured right after the mask was installed as no date. validateDate checks
 * that the text is complete and parseable and then sets or clears the error state, and
 * getFormattedValue also adjusts the time of day according to DateType.
 */
package za.co.sb.core.client.components.calendar;

import java.awt.Color;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JToolTip;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import za.co.sb.core.client.components.common.validations.ErrorState;
import za.co.sb.core.client.components.field.TextSupplier;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

public class SBDateFormattedField extends JFormattedTextField implements ErrorState, TextSupplier{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Background captured before any error colouring so resetError can restore it.
	 */
	private Color normalColor;
	/**
	 * Text shown right after the mask is installed and before any value is set; checkIfNull,
	 * validateDate and getDate treat matching text as no date entered.
	 */
	private String initialValue;
	private boolean inErrorState = false;
	private SBTimeZones timeZone;
	private SBDateFormats defaultDateFormat = SBDateFormats.SHORT;
	private SBDateFormats defaultTimeFormat = SBDateFormats.NONE;
	private Logger logger = Logger.getLogger(SBDateFormattedField.class.getName());
		
	/**
	 * Constructor
	 * 
	 */
	public SBDateFormattedField(SBTimeZones timeZone) throws ParseException{
		this.timeZone = timeZone;
		this.initialiseFormat();
	}

	public SBDateFormattedField(SBTimeZones timeZone, int width, int height) throws ParseException{
		this(timeZone);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}
	
	public SBDateFormattedField(Date value, SBTimeZones timeZone) throws ParseException{
		this.timeZone = timeZone;
		this.initialiseFormat();
		this.setValue(value);
	}	
	
	public SBDateFormattedField(Date value, SBTimeZones timeZone, int width, int height) throws ParseException{
		this(value, timeZone);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}
	
	/**
	 * Sets up the input mask from the date pattern, shared by the constructors.
	 * 
	 * @throws ParseException
	 */
	private void initialiseFormat() throws ParseException{
		this.normalColor = this.getBackground(); 
		try {
			SimpleDateFormat simpleDateFormat = DateConverter2.
			getSimpleDateFormat(defaultDateFormat, defaultTimeFormat, this.timeZone);
			String dateMask = convertPatternToMask(simpleDateFormat.toPattern());
			MaskFormatter mask = new MaskFormatter(dateMask);
			this.setFormatterFactory(new DefaultFormatterFactory(mask));
			simpleDateFormat.setLenient(false);
			// PERSIST keeps partial or invalid text when focus leaves instead of reverting it, so
			// validateDate can still see and flag it.
			this.setFocusLostBehavior( JFormattedTextField.PERSIST);
			this.initialValue = this.getText();
		} catch (Exception e) {
			this.logger.log(Level.SEVERE, e.getMessage());
		}
	}
	
	/**
	 * Turns the date pattern into a mask with digit placeholders.
	 * @param pattern
	 * @return the mask
	 */
	private String convertPatternToMask(String pattern) {
		// Date letters become '#', MaskFormatter's digit placeholder, and other characters stay as
		// literals; for example "dd/MM/yyyy" becomes "##/##/####".
		pattern = pattern.replace("d", "#");
		pattern = pattern.replace("M", "#");
		pattern = pattern.replace("y", "#");
		return pattern;
	}

	/**
	 * The value is held as the rendered string rather than as a Date; null clears the field.
	 */
	public void setValue(Date date) {
		if (date != null){
			String newDate = DateConverter2.renderDateAsString(date,
					defaultDateFormat, defaultTimeFormat, this.timeZone);
			super.setValue(newDate);
		}else{
			super.setValue(null);
		}
	}


	/**
	 * Set the value of the field from the date picker
	 * @param date
	 */
	public void setValueFromDatePicker(Date date){
		// Unlike setValue, there is no null branch here, so the date is passed straight to the
		// renderer.
		String newDate = DateConverter2.renderDateAsString(date, defaultDateFormat, defaultTimeFormat, timeZone);
		super.setValue(newDate);
	}
	
	public SBMessage validateDate(){
		String pattern = this.getPattern();
		String dateText = this.getText();
		// Checked in order: untouched text returns null without touching the error state, then
		// completeness, then parsing; only text that passes all three clears a previous error.
		if (this.getText().trim().equals(initialValue.trim())){
			return null;
		}else if (this.getText().trim().length() < pattern.length()){
			this.setInError("ERRincompleteDate", new String[]{pattern});
			return new SBMessage(SBMessage.ERROR_MESSAGE, "ERRincompleteDate", new String[]{pattern});
		}else{
			try {
				DateConverter2.parseStringForDate(dateText, defaultDateFormat, defaultTimeFormat, timeZone);
			} catch (ParseException e) {
				this.setInError("ERRinvalidDate", new String[]{pattern});
				return new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidDate", new String[]{pattern}); 
			}
		}
		this.resetError();
		//No exception was thrown. This means it was valid.
		return null;		
	}
	
	public String getPattern(){
		SimpleDateFormat simpleDateFormat = DateConverter2.
		getSimpleDateFormat(defaultDateFormat, defaultTimeFormat, this.timeZone);
		return simpleDateFormat.toPattern();
	}
	/**
	 *
	 * @return true if no date has been entered
	 */
	public boolean checkIfNull() {
		if (this.getText().trim().equals(initialValue.trim())){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * A parse failure becomes a business exception that carries the expected pattern for the
	 * message.
	 */
	public Date getDate() throws TanzaniteBusinessException {
		if (this.checkIfNull()){
			return null;
		}else{
			try {
				return DateConverter2.parseStringForDate(this.getText(), defaultDateFormat, defaultTimeFormat, timeZone);
			} catch (ParseException e) {
				throw new TanzaniteBusinessException("ERRinvalidDateFormat",  new String[]{getPattern()});
			}
		}
	}

	/**
	 * Returns the entered date with its time set to the start or end of the day,
	 * depending on the date type.
	 * 
	 * @param dateType
	 * @return the adjusted date, or null if no date was entered
	 * @throws TanzaniteBusinessException
	 */
	public Date getFormattedValue(DateType dateType) throws TanzaniteBusinessException {
		// FROM_DATE and TO_DATE use DateConverter2's minimize and maximize; DATE and DATE_MAX set
		// the time fields directly to 00:00:00.000 and 23:59:59.999 in the field's time zone.
		try {
			if (this.checkIfNull()){
				return null;
			}else{
				String dateText = this.getText();
				Date enteredDate = DateConverter2.parseStringForDate(dateText, defaultDateFormat, defaultTimeFormat, timeZone);
				if (dateType.equals(DateType.FROM_DATE)){
					return DateConverter2.minimizeTime(enteredDate, timeZone);
				}else if (dateType.equals(DateType.TO_DATE)){
					return DateConverter2.maximizeTime(enteredDate, timeZone);
				}else if(dateType.equals(DateType.DATE)) {
					// The calendar comes from DateConverter2 for the field's zone, so the hour
					// fields are set in that zone and not in the JVM default.
					Calendar calendar = DateConverter2.getCalendar(timeZone);
					calendar.setTime(enteredDate);
					calendar.set(Calendar.HOUR_OF_DAY, 0);
					calendar.set(Calendar.MINUTE, 0);
					calendar.set(Calendar.SECOND, 0);
					calendar.set(Calendar.MILLISECOND, 0);
					return calendar.getTime();
				}else if(dateType.equals(DateType.DATE_MAX)){
					Calendar calendar = DateConverter2.getCalendar(timeZone);
					calendar.setTime(enteredDate);
					calendar.set(Calendar.HOUR_OF_DAY, 23);
					calendar.set(Calendar.MINUTE, 59);
					calendar.set(Calendar.SECOND, 59);
					calendar.set(Calendar.MILLISECOND, 999);
					return calendar.getTime();
				}else{
					return DateConverter2.maximizeTime(enteredDate, timeZone);
				}
			}
		} catch (ParseException e) {
			// The message gets the pattern plus a word for the range end, or an empty string for
			// the other types.
			throw new TanzaniteBusinessException("ERRinvalidDate",  new String[]{getPattern(), resolveMessageKeyForDateType(dateType)});
		}
	
	}
	
	/**
	 * FROM_DATE and TO_DATE give a localized word with a leading space so it can be appended to
	 * the message; other types give an empty string.
	 */
	private String resolveMessageKeyForDateType(DateType dateType) {
		String returnVal = "";
		switch (dateType) {
							case FROM_DATE: returnVal = " " + Internationalizer.getInstance().retrieveValue("gINIfrom");
							break;
							case TO_DATE: returnVal = " " + Internationalizer.getInstance().retrieveValue("gINIto");
							break;
							default: break;
		}
		return returnVal;
	}

	/**
	 * The kind of date the field returns, which decides the time of day used.
	 */
	public static enum DateType{
		TO_DATE, FROM_DATE, DATE, DATE_MAX; 
		
		@Override
		public String toString(){
			switch (this) { 
			case TO_DATE: return "TO_DATE";
				case DATE: return "DATE";
				case DATE_MAX: return "DATE_MAX";
				default: return "FROM_DATE";
			}
		}
		
		/**
		 * Only the exact string "TO_DATE" maps to TO_DATE; anything else, including null, "DATE"
		 * and "DATE_MAX", gives FROM_DATE.
		 */
		public static DateType determineDateType(String dateType){
			if ("TO_DATE".equals(dateType)){
				return TO_DATE;
			}else{
				return FROM_DATE;
			}
		}		
	}

	/**
	 *
	 * @param errorMsgKey
	 * @param params
	 */
	@Override
	public void setInError(String errorMsgKey, String[] params) {
		// The key and parameters are resolved through Internationalizer, and the resulting text
		// becomes the field's tooltip.
		this.setErroneous(Internationalizer.getInstance().retrieveValue(errorMsgKey, params));
	}

	/**
	 *
	 * @param reason
	 */
	public void setErroneous(String reason){
		// The error state is kept in three places at once: the flag, the red background and the
		// tooltip text; resetError clears all three.
		this.inErrorState = true;
		this.setBackground(Color.RED);
		this.setToolTipText(reason);
		this.repaint();
	}

	@Override
	public void resetError() {
		this.inErrorState = false;
		this.setBackground(this.normalColor);
		this.setToolTipText(null);
		this.repaint();
	}

	@Override
	public void setInError(String errorMsgKey) {
		this.setErroneous(Internationalizer.getInstance().retrieveValue(errorMsgKey));
	}

	public void setInitialValue(String initialValue) {
		// Only the displayed text changes; the initialValue field used as the empty marker stays
		// as set in initialiseFormat.
		this.setText(initialValue);
	}
	
	public boolean isInError(){
		return this.inErrorState;
	}

	/**
	 * Returns the same flag as isInError.
	 */
	public boolean isErrorneous() {
		return this.inErrorState;
	}

	@Override
	public void validate() {		
		super.validate();
	}

	@Override
	public String getLabelTextFromComponent() {
		// Same rule as the wrapping calendar field: text shorter than the pattern after trimming
		// is reported as empty.
		if(this.getText().trim().length() < this.getPattern().length()){
			return "";
		}else{
			return this.getText();
		}
	}

	@Override
	public JToolTip createToolTip() {
		return new ToolTipFactory().createToolTip();
	}
	
}

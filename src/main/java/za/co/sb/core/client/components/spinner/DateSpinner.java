/*
 * A date/time spinner whose text editor shows a pattern chosen from SBDateFormats in a chosen
 * SBTimeZones zone. Construction installs a DateEditor, pulls its DefaultFormatter and DateFormat
 * into fields, then sets strict, commit-as-you-type editing through setters that delegate to those
 * fields. Values flow through setValue, getSelectedTime and the DataBindable/TextSupplier methods,
 * using DateConverter2 to default, round and render dates. A separate error mode records
 * background colours across the component tree, paints text components red, shows a localized
 * tooltip, and restores everything on resetError.
 */
package za.co.sb.core.client.components.spinner;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.text.DateFormat;
import java.text.Format;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JToolTip;
import javax.swing.SpinnerDateModel;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.InternationalFormatter;
import javax.swing.text.JTextComponent;

import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.databinderadapter.DataBindable;
import za.co.sb.core.client.components.field.TextSupplier;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

public class DateSpinner extends JSpinner implements DataBindable, TextSupplier {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Formatter of the current editor's text field; the commit, overwrite and allows-invalid
	 * setters need it non-null.
	 */
	public DefaultFormatter _formatter;
    public JSpinner.DateEditor _timeEditor;
    /**
     * Date format of the current editor; the time-zone and lenient setters need it non-null.
     */
    public DateFormat _format;
    
	private SBTimeZones timeZone;
	private SBDateFormats timeFormat;
	/**
	 * True between setInError and resetError; prevents red colours being recorded as the
	 * originals.
	 */
	protected boolean inErrorState=false;
	
	private DateSpinner(SBDateFormats inputTimeFormat, SBTimeZones inputTimeZone){
		this(inputTimeFormat,new Date(),inputTimeZone);
    }
	
	private DateSpinner(SBDateFormats inputTimeFormat, SBTimeZones inputTimeZone,int widthInPixels, int heightInPixels){
		this(inputTimeFormat,new Date(),inputTimeZone,widthInPixels,heightInPixels);
    }
	
	public DateSpinner(SBDateFormats inputTimeFormat, Date initialValue, SBTimeZones inputTimeZone){
		// The model has no lower or upper bound and uses Calendar.DATE as its step field.
		super(new SpinnerDateModel(initialValue, null, null, Calendar.DATE));
		// timeZone must be set before setFormat, because creating and customizing the editor reads
		// it.
		timeZone = inputTimeZone;
		timeFormat = inputTimeFormat;
		// setFormat must run before setTimeZone and customizeSpinner, since it assigns the _format
		// and _formatter they use.
		setFormat(DateConverter2.getTimePattern(inputTimeFormat));
		setTimeZone(DateConverter2.getTimeZone(inputTimeZone));
	    customizeSpinner();
	    updateText();
	}
    
    public DateSpinner(SBDateFormats inputTimeFormat, Date initialValue){
    	super(new SpinnerDateModel(initialValue, null, null, Calendar.DATE));
    	timeFormat=inputTimeFormat;
        // This constructor leaves timeZone unset and builds the editor directly from the pattern
        // instead of through createDateEditor.
        _timeEditor = new JSpinner.DateEditor(this, DateConverter2.getTimePattern(timeFormat));
        setEditor(_timeEditor);
        JFormattedTextField tf = _timeEditor.getTextField();
        JFormattedTextField.AbstractFormatter frmtr = tf.getFormatter();
        // Fails with IllegalStateException unless the formatter is a DefaultFormatter and, through
        // InternationalFormatter, exposes a DateFormat.
        if (frmtr instanceof DefaultFormatter) {
                _formatter = (DefaultFormatter)frmtr;
                if(frmtr instanceof InternationalFormatter){
                        Format frmt = ((InternationalFormatter)frmtr).getFormat();
                        if(frmt instanceof DateFormat){
                                _format = (DateFormat)frmt;
                        }
                }
                if(_format!=null){
	                //customize the spinner
	                customizeSpinner();
	                updateText();
                }else{
                	throw new IllegalStateException("The format is not an instance of SimpleDateFormat.");                 
                }
        } else {
                throw new IllegalStateException("The formatter is not an instance of DefaultFormatter.");
        }
    }
    
    public DateSpinner(SBDateFormats inputTimeFormat, Date initialValue, SBTimeZones inputTimeZone,int widthInPixels, int heightInPixels){
    	this(inputTimeFormat,initialValue, inputTimeZone);
    	ComponentDimensionUtility.setDimensions(this, widthInPixels,heightInPixels);
    }
    
    private void updateText(){    	
		// Copies the model value into the editor's text field so the text shows it at once.
		JComponent editorComponent = this.getEditor();	
		if(editorComponent instanceof DefaultEditor){
			DefaultEditor aeditor = (JSpinner.DefaultEditor) editorComponent;
			JFormattedTextField tf = aeditor.getTextField();
			tf.setValue(getValue());
		}
    }
    
    private void customizeDateEditor(){
    	JFormattedTextField tf = _timeEditor.getTextField();
        JFormattedTextField.AbstractFormatter frmtr = tf.getFormatter();
        if (frmtr instanceof DefaultFormatter) {
	        _formatter = (DefaultFormatter)frmtr;
	        if(frmtr instanceof InternationalFormatter){
	                Format frmt = ((InternationalFormatter)frmtr).getFormat();
	                if(frmt instanceof DateFormat){
	                        _format = (DateFormat)frmt;
	                        // Puts the editor's format in this spinner's zone, so text is rendered
	                        // and parsed in it.
	                        _format.setTimeZone(DateConverter2.getTimeZone(timeZone));
	                }
	        }
	        if(_format==null){
	        	throw new IllegalStateException("The format is not an instance of SimpleDateFormat.");        	
	        }
        }else {
                throw new IllegalStateException("The formatter is not an instance of DefaultFormatter.");
        }
    }
    
    public void setFormat(String format){
    	// Replaces the whole editor; customizeDateEditor then refreshes the cached formatter and
    	// format from the new one.
    	_timeEditor = createDateEditor(format);
        setEditor(_timeEditor);
    	customizeDateEditor();
    }
    
    protected void customizeSpinner(){
        // Strict parsing, committing each valid edit, rejecting edits that leave the text
        // unparseable and overwriting while typing.
        setLenient(false);
        setCommitsOnValidEdit(true);
        setAllowsInvalid(false);
        setOverwriteMode(true);
        
        //Support mouse wheel scrolling 
        SpinnerWheelSupport.installMouseWheelSupport(this);
    }
    
    protected DateEditor createDateEditor(String format) {
        DateEditor ed = new DateEditor(this,format);
        // Zone is applied before the editor is returned, so its first rendering already uses it.
        ed.getFormat().setTimeZone(DateConverter2.getTimeZone(timeZone));
        return ed;
    }

    public void setCommitsOnValidEdit(boolean commit) {
    	_formatter.setCommitsOnValidEdit(commit);
    }

    public boolean getCommitsOnValidEdit() {
        return _formatter.getCommitsOnValidEdit();
    }
    
    public void setOverwriteMode(boolean ovr) {
    	_formatter.setOverwriteMode(ovr);
    }

    public boolean getOverwriteMode() {
        return _formatter.getOverwriteMode();
    }    
    
    public void setAllowsInvalid(boolean allowsInvalid) {
        _formatter.setAllowsInvalid(allowsInvalid);
    }

    public boolean getAllowsInvalid() {
        return _formatter.getAllowsInvalid();
    }
    
    public void setTimeZone(TimeZone tz) {
        _format.setTimeZone(tz);
    }

    public TimeZone getTimeZone() {
        return _format.getTimeZone();
    }
    
    public void setLenient(boolean lenient) {
        _format.setLenient(lenient);
    }

    public boolean isLenient() {
        return _format.isLenient();
    }
    
    /**
     * Colours are captured when the error state is entered. resetError restores them.
     */
    public void setInError(String messageCode,String[] params) {
    	if(!inErrorState){
    		// Colours are recorded only on first entry, so a second error call keeps the pre-error
    		// colours.
    		recordColors(this);
    	}
    	inErrorState=true;
    	// Only JTextComponents among the recorded components turn red.
    	markTextFieldsInError();
    	this.setToolTipText(Internationalizer.getInstance().retrieveValue(messageCode, params));
    }
    
	/**
	 * Original backgrounds keyed by component, filled by recordColors and read by resetColors and
	 * markTextFieldsInError.
	 */
	private Map<Component,Color> componentColorMap = new HashMap<Component,Color>();
    
    /**
     * Records the container and, recursively, every descendant.
     */
    public void recordColors(Container container){
    	componentColorMap.put(container, container.getBackground());
    	Component[] components = container.getComponents();
    	for(Component curr :components){
    		componentColorMap.put(curr, curr.getBackground());
    		if(curr instanceof Container){
    			Container innerContainer = (Container)curr;
    			recordColors(innerContainer);
    		}
    	}
    }
    
    public void resetColors(){
    	// Restores every recorded component's background; entries remain in the map afterwards.
    	for(Component curr:componentColorMap.keySet()){
    		curr.setBackground(componentColorMap.get(curr));
    	}
    }
    
    public void markTextFieldsInError(){
    	for(Component curr:componentColorMap.keySet()){
    		if(curr instanceof JTextComponent){
    			JTextComponent textComponent = (JTextComponent)curr;
    			textComponent.setBackground(Color.RED);
    		}
    	}
    }
    
    public void resetError(){
    	inErrorState=false;
    	resetColors();
    	// Clearing the tooltip removes the error message shown by setInError.
    	this.setToolTipText(null);
    }
    
    public void setInError(String messageCode) {
    	if(!inErrorState){
    		recordColors(this);
    	}
    	inErrorState=true;
    	markTextFieldsInError();
    	this.setToolTipText(Internationalizer.getInstance().retrieveValue(messageCode));
    }
    
    public Date getSelectedTime(SBDateFormattedField.DateType dateType) {        
    	Date selectedDate = (Date)super.getValue();
        // FROM_DATE and TO_DATE hand the date to DateConverter2 in this spinner's zone; any other
        // type returns the raw model value.
        if (dateType==SBDateFormattedField.DateType.FROM_DATE){
        	return DateConverter2.minimizeSecondsAndMilliSeconds(selectedDate, timeZone);
		}else if(dateType==SBDateFormattedField.DateType.TO_DATE){
			return DateConverter2.maximizeSecondsAndMilliSeconds(selectedDate, timeZone);
		}
        return selectedDate;
    }
    
    public void setValue(Object val){
    	// A null value is replaced by DateConverter2.minimizeTime applied to the current instant,
    	// so the model never receives null.
    	if(val==null){
			val = DateConverter2.minimizeTime(new Date(), timeZone);
		}
    	super.setValue(val);
    }
    
    @Deprecated
    public Object getValue(){
    	return super.getValue();
    }
    
    public Object getObjectFromComponent(){
    	return getValue();
    }

	public void setObjectOnComponent(Object panelObject) {
		// Null and types other than Long or Date are ignored; a Long is read as epoch
		// milliseconds.
		if(panelObject!=null){
			if(panelObject instanceof Long){
				setValue(new Date((Long)panelObject));
			}
			if(panelObject instanceof Date){
				setValue((Date)panelObject);
			}
		}
	}

	public String getLabelTextFromComponent() {
		// Renders Long or Date values via DateConverter2 with SBDateFormats.NONE, this spinner's
		// time format and zone; anything else yields an empty string.
		if(this.getValue()!=null){
			if(this.getValue() instanceof Long){
				Date currentDate = new Date((Long)this.getValue());
				return DateConverter2.renderDateAsString(currentDate,SBDateFormats.NONE, timeFormat, timeZone);
			}
			if(this.getValue() instanceof Date){
				Date currentDate = (Date)this.getValue();
				return DateConverter2.renderDateAsString(currentDate,SBDateFormats.NONE, timeFormat, timeZone);
			}else{
				return "";	
			}
		}else{
			return "";
		}
	}
    
    @Override
	public JToolTip createToolTip() {
        // Uses the shared tooltip factory, which also styles the error tooltips set above.
        return new ToolTipFactory().createToolTip();
    }

}

package za.co.sb.core.client.components.textfield;

import java.awt.Color;
import java.text.Format;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JToolTip;

import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.common.validations.ErrorState;
import za.co.sb.core.client.components.databinderadapter.DataBindable;
import za.co.sb.core.client.components.field.TextSupplier;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Formatted Text Field that implements the interfaces needed for databinding.
 * It can be disabled via the List constructor used for Fapping.
 */
public class SBFormattedTextField extends JFormattedTextField implements ErrorState, DataBindable, TextSupplier {
    /**
     * Captured by every constructor.
     */
    private Color normalColor;

	/**
	 * SBFormattedTextField constructor.
	 *
	 */
	public SBFormattedTextField() {
		super();
		this.normalColor = getBackground();
	}
	
	/**
	 * SBFormattedTextField constructor.
	 *
	 * @param aValue 	the initial value to edit
	 */
	public SBFormattedTextField(Object aValue) {
		super(aValue);
		this.normalColor = getBackground();
	}
	
    /**
     * SBFormattedTextField
     * @param aValue the initial value to edit
     * @param width the width to set
     * @param height the height to set
     */
    public SBFormattedTextField(Object aValue,int width,int height) {
        this(aValue);
		ComponentDimensionUtility.setDimensions(this, width, height);        
    }
	
	/**
	 * SBFormattedTextField constructor.
	 * @param format the initial Format object
	 */
	public SBFormattedTextField(Format format) {
		super(format);
        this.normalColor = getBackground();
	}

    /**
     * SBFormattedTextField
     * @param format the initial Format object
     * @param width the width to set
     * @param height the height to set
     */
    public SBFormattedTextField(Format format,int width,int height) {
        this(format);
        ComponentDimensionUtility.setDimensions(this, width, height);
    }
    
    /**
     * SBFormattedTextField constructor
     * @param formatter the AbstractFormatter to use
     */
    public SBFormattedTextField(JFormattedTextField.AbstractFormatter formatter) {
        super(formatter);
        this.normalColor = getBackground();
    }

    /**
     * SBFormattedTextField
     * @param formatter the AbstractFormatter to use
     * @param width the width to set
     * @param height the height to set
     */
    public SBFormattedTextField(JFormattedTextField.AbstractFormatter formatter,int width,int height) {
        this(formatter);
        ComponentDimensionUtility.setDimensions(this, width, height);
    }
    
    /**
     * SBFormattedTextField constructor
     * @param factory the factory responsible for maintaining the AbstractFormatter instances
     */
    public SBFormattedTextField(JFormattedTextField.AbstractFormatterFactory factory) {
        super(factory);
        this.normalColor = getBackground();
    }
    
    /**
     * SBFormattedTextField
     * @param factory the factory responsible for maintaining the AbstractFormatter instances
     * @param width the width to set
     * @param height the height to set
     */
    public SBFormattedTextField(JFormattedTextField.AbstractFormatterFactory factory,int width,int height) {
        this(factory);
        ComponentDimensionUtility.setDimensions(this, width, height);
    }

	/**
	 * SBFormattedTextField constructor.
	 * @param factory the factory responsible for maintaining the AbstractFormatter instances
	 * @param currentValue the initial value to edit
	 */
	public SBFormattedTextField(JFormattedTextField.AbstractFormatterFactory factory, Object currentValue) {
		super(factory, currentValue);
        this.normalColor = getBackground();
	}

    /**
     * SBFormattedTextField
     * @param factory the factory responsible for maintaining the AbstractFormatter instances
     * @param currentValue the initial value to edit
     * @param width the width to set
     * @param height the height to set
     */
    public SBFormattedTextField(JFormattedTextField.AbstractFormatterFactory factory, Object currentValue,int width,int height) {
        this(factory,currentValue);
        ComponentDimensionUtility.setDimensions(this, width, height);
    }
	/**
	 * Null or whitespace-only text becomes "", so "   " is stored as "". Any other text is kept as
	 * given, spaces included.
	 */
	public void setText(String txt) {
		if(txt == null || "".equals(txt.trim())){
			super.setText("");
		}else{
			super.setText(txt);
		}
	}	
    
	/**
	 * SBFormattedTextField constructor.
	 * When passed a FAP list it disables or enables the text field.
	 * @param faps
	 */
	public SBFormattedTextField(List faps) {
		// The field is disabled when the FAP check fails.
		super();
		this.normalColor = getBackground();
		if(!CheckFAP.isFAPSValid(faps)) {
			this.setEnabled(false);
		}
	}
		
    /**
     * SBFormattedTextField
     * @param faps a List of FAP values
     * @param width the width to set
     * @param height the height to set
     */
    public SBFormattedTextField(List faps,int width,int height) {
        this(faps);
        ComponentDimensionUtility.setDimensions(this, width, height);
    }
    
    /**
     * Sets a component in error.
     * 
     * @param errorMsgKey The key into the Properties file for an appropriate
     * message for the error
     */
    public void setInError(String errorMsgKey)
    {
        // Red background plus a localised tooltip; resetError reverts both to the captured colour
        // and no tooltip.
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
     * Resets component in error.
     */
	public void resetError()
	{
		this.setBackground(normalColor);
		setToolTipText(null);
	}	

	/**
	 * Get object from component
	 * @return Object value of the text field.
	 */
	public Object getObjectFromComponent()
	{
		if(this.getValue() != null) 
		{
            // An empty String value is reported as null, so bound data cannot tell an empty text
            // value from an unset field.
            if (this.getValue() instanceof String && ((String)this.getValue()).isEmpty()) {
                return null;
            }
            return this.getValue();
		}
		return null;
	}

	/**
	 * Set object on component
	 * @param object - The object value to be displayed in the text field.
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
}

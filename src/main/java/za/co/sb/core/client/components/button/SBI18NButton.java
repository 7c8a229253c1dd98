package za.co.sb.core.client.components.button;

import java.util.List;

import javax.swing.JToolTip;

import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Internationalized JButton.  Names for buttons read from resource files.
 *
 *
 */
public class SBI18NButton extends SBCustomUITransparentButton {

    private String key;
    /**
     * The substitution values given at construction. setText(key, params) does not update this
     * field.
     */
    protected String[] params;

	private static final long serialVersionUID = -8911955646864897147L;

    /**
     * constructor
     *
     */
    public SBI18NButton() {
        super();
    }

    /**
     * constructor
     * 
     * @param key
     */
    public SBI18NButton(final String key) {
        super();
        this.key = key;
        // A null or empty key leaves the text empty and skips the lookup.
        setText(key);
    }

    /**
     * Constructs a <code>SBI18NButton</code> with an Internationalized 
     * display label.
     * @param key The key to lookup the desired text to display 
     * (from Internationalised string file)
     * @param width to set
     * @param height to set
     */
    public SBI18NButton(final String key, final int width, final int height) {
    	this(key);
    	ComponentDimensionUtility.setDimensions(this, width, height);
    }
    

    /**
     * Constructs a <code>SBI18NButton</code> with an Internationalized 
     * display label.
     * @param key The key to lookup the desired text to display 
     * (from Internationalised string file)
     * @param faps {@link List} of valid FAPs for this button
     */
    public SBI18NButton(final String key, final List faps) {
        super();
        this.key = key;
        setText(key);
        // Invalid FAPs only disable the button. There is no accessible flag here, so a later
        // setEnabled(true) enables it again.
        if (!CheckFAP.isFAPSValid(faps)) {
        	// disable the button if the FAPs are not valid
			 this.setEnabled(false);
		}
    }
    

    /**
     * Constructs a <code>SBI18NButton</code> with an Internationalized 
     * display label.
     * @param key The key to lookup the desired text to display 
     * (from Internationalised string file)
     * @param faps {@link List} of valid FAPs for this button
     * @param width of the button
     * @param height of the button
     */
    public SBI18NButton(final String key, final List faps, final int width, final int height) {
    	this(key, faps);
    	ComponentDimensionUtility.setDimensions(this, width, height);
    }

    /**
     * Constructs a <code>SBI18NButton</code> with an Internationalized 
     * display label.
     * @param key The key to lookup the desired text to display 
     * (from Internationalised string file)
     * @param params The parameters for text substitution in the message
     */
    public SBI18NButton(final String key, final String[] params) {
        super();
        this.params = params;
        this.key = key;
        // The params are interpolated into the looked-up text once, at construction.
        setText(key, params);
    }
    
	/**
	 * Constructs a <code>SBI18NButton</code> with an Internationalized 
	 * display label.
	 * @param key The key to lookup the desired text to display 
	 * (from Internationalised string file)
	 * @param params The parameters for text substitution in the message
	 * @param width of the button
	 * @param height of the button
	 */
	public SBI18NButton(final String key, final String[] params, final int width, final int height) {
		this(key, params);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

    /**
     * Constructs a <code>SBI18NButton</code> with an Internationalized 
     * display label.
     * @param key The key to lookup the desired text to display 
     * (from Internationalised string file)
     * @param faps {@link List} of valid FAPs for this button
     * @param params The parameters for text substitution in the message
     */
    public SBI18NButton(final String key, final List faps, final String[] params) {
        super();
        this.params = params;
        this.key = key;
        setText(key, params);
        if (!CheckFAP.isFAPSValid(faps)) {
        	// disable the button if the FAPs are not valid
			 this.setEnabled(false);
		}
    }
    
    /**
     * Constructs a <code>SBI18NButton</code> with an Internationalized 
     * display label.
     * @param key The key to lookup the desired text to display 
     * (from Internationalised string file)
     * @param faps {@link List} of valid FAPs for this button
     * @param params The parameters for text substitution in the message
     * @param width of the button
     * @param height of the button
     */
    public SBI18NButton(final String key, final List faps, final String[] params, final int width, final int height) {
    	this(key, faps, params);
    	ComponentDimensionUtility.setDimensions(this, width, height);
    }
	
	
    /**
     * Sets text
     * @param key - the text key to be internationalized
     */
    @Override
	public void setText(final String key) {
        // The superclass constructor calls this with null before the fields here are assigned; the
        // null return keeps that call from doing a lookup. The key is stored even when null or
        // empty, and the shown text is then left unchanged.
        this.key = key;
        if (key == null) {
            return;
        }
        if ("".equals(key)) {
            return;
        }
        super.setText(Internationalizer.getInstance().retrieveValue(key));
    }    

    /**
     * Sets text, interpolating parameters into the final message.
     * @param key  A key into the messages file for this message.
     * @param params The parameters for text substitution in the message
     */
    public void setText(final String key, final String[] params) {
        this.key = key;
        if (key == null) {
            return;
        }
        if ("".equals(key)) {
            return;
        }
        // The lookup takes the parameters, so the same key can yield different text.
        super.setText(Internationalizer.getInstance().retrieveValue(key, params));
    }
    
    /**
     * Returns the button's key.
     * @return key  The button's key.
     */
    public String getKey() {
        return key;
    }
    
    /**
     * @return the tool tip created by the {@link ToolTipFactory}
     */
    @Override
    public JToolTip createToolTip() {
    	return new ToolTipFactory().createToolTip();
    }

}

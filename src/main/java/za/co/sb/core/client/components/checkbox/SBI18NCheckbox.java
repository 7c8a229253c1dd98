package za.co.sb.core.client.components.checkbox;

import javax.swing.JToolTip;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * A convenience class that extends the SBCheckbox to allow for internationalisation. the label needs to be set as a 
 * key, the value of this key will be looked up through the Internationalizer.
 * 
 * @see Internationalizer
 */
public class SBI18NCheckbox extends SBCheckbox
{
    /**
     * The key that is used to define the checkbox's label.
     */
    String key;
    
    /**
     * Convenience constructor to initialize the checkbox
     */
    public SBI18NCheckbox()
    {
        super();
    }
    
    /**
     * Convenience constructor to initialize the checkbox. the argument is used as the lookup key of the checkbox's label.
     * @param key The key used to lookup the checkbox's label
     */
    public SBI18NCheckbox(String key)
    {
        // Uses super() rather than passing the key up, so the label is always set through the
        // overriding setText below and the key gets recorded.
        super();
        setText(key);
    }
    
    /**
     *  A convenience constructor that allows the size of the checkbox to be set
     * @param key The key used to lookup the checkbox's label
     * @param width The width
     * @param height The height
     */
    public SBI18NCheckbox(String key, int width, int height)
    {
        super();
        setText(key);
        ComponentDimensionUtility.setDimensions(this, width, height);
    }
    
    /**
     * Sets the label of the checkbox. Note the argument is used as the lookup key for the label
     * 
     */
    public void setText(String text)
    {
        // The raw key is kept so getKey can return it. The checkbox shows the value looked up for
        // that key, not the key itself.
        key = text;
        super.setText(Internationalizer.getInstance().retrieveValue(text));
    }
    
    /**
     * Returns the internationlized key value of the label.
     * @return A String representing the internationlized key for the key used to lookup the value
     */
    public String getKey()
    {
        return key;
    }
    
    /**
     * Same tooltip source as SBCheckbox. A new factory is created on every request.
     */
    public JToolTip createToolTip()
    {
        return (new ToolTipFactory()).createToolTip();
    }
    
    
}

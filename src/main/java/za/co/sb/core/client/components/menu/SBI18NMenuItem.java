/*
 * Menu item that treats any text it is given as a lookup key: setText records the key and shows
 * the value the Internationalizer returns for it. As a result, getKey gives back the key while the
 * item displays the looked-up text. Tooltips are built by ToolTipFactory.
 */
package za.co.sb.core.client.components.menu;

import javax.swing.JMenuItem;
import javax.swing.JToolTip;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBI18NMenuItem extends JMenuItem
{
    
    private static final long serialVersionUID = -1652932851780994980L;
    
    private String key;
    
    public SBI18NMenuItem(String key)
    {
        this.key = key;
        // Goes through the overridden setText, so the constructor's key is looked up too.
        setText(key);
    }
    
    public SBI18NMenuItem(String key, int width, int height)
    {
        this(key);
        ComponentDimensionUtility.setDimensions(this, width, height);
    }
    
    @Override
    public void setText(String key)
    {
        // Retrieve the internationalization reference text.
        this.key = key;
        
        // An empty key is still stored, but no lookup is made and the displayed text stays as it
        // was.
        if ("".equals(key) == true) {
            return;
        }
        
        super.setText(Internationalizer.getInstance().retrieveValue(key));
    }
    
    public String getKey()
    {
        return key;
    }
    
    public JToolTip createToolTip()
    {
        return new ToolTipFactory().createToolTip();
    }
}

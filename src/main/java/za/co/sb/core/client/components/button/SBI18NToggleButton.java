package za.co.sb.core.client.components.button;

import javax.swing.JToolTip;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Internationalized JToggleButton
 * 
 * @see SBToggleButton
 */
public class SBI18NToggleButton extends SBToggleButton {

	private String key;
	
	/**
     * Sets text
     * @param key - the text key to be internationalized
     */
	@Override
    public void setText(final String key) {
        // A null or empty key is remembered but does not change the shown text; any other key is
        // shown as its looked-up value.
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
     * Returns the toggle button's key.
     * @return key  The toggle button's key.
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

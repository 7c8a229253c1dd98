package za.co.sb.core.client.components.button;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButton;
import javax.swing.JToolTip;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Internationalized JRadioButton
 * 
 *
 */
public class SBI18NRadioButton extends JRadioButton {

	/**
	 * The last key passed to setText, or null for the icon and action constructors.
	 */
	private String key;
	
	private static final long serialVersionUID = -7525663402255660211L;
	
	
	/**
	 * Constructs a <code>SBI18NRadioButton</code> with no text or
	 * image and with the selected state unselected.
	 */
	public SBI18NRadioButton() {
		super();
		// Every constructor clears opacity so the parent's background shows through.
		setOpaque(false);
	}
	
	/**
	 * Constructs a <code>SBI18NRadioButton</code> with the specified
	 * image, no text and with the selected state unselected.
	 * @param icon to set
	 */
	public SBI18NRadioButton(final Icon icon) {
		super(icon);
		setOpaque(false);
	}
	
	/**
	 * Constructs a <code>SBI18NRadioButton</code> with the specified
	 * image, no text and with the selected state unselected, and sets its dimensions.
	 * @param icon to set
	 * @param width to set
	 * @param height to set
	 */
	public SBI18NRadioButton(final Icon icon, final int width, final int height) {
		this(icon);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}
	
	/**
	 * Creates a radiobutton where properties are taken from the
	 * Action supplied.
	 * @param action  An Action.
	 */
	public SBI18NRadioButton(final Action action) {
		// The action's name reaches the overridden setText, so it is looked up as a key rather
		// than shown as it is.
		super(action);
		setOpaque(false);
	}
	
	/**
	 * Creates a radiobutton where properties are taken from the
	 * Action supplied, and sets its dimensions.
	 * 
	 * @param action an Action. 
	 * @param width to set
	 * @param height to set
	 * @see #setAction(Action)
	 */
	public SBI18NRadioButton(final Action action, final int width, final int height) {
		this(action);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}
    
    /**
     * Constructs a radio button with no image and the supplied text.
     * 
     * @param text  a <code>key</code>,
     *     the text of the radio button.
     */
	public SBI18NRadioButton(final String text) {
		super();
		// Assigned before setText, which stores it again.
		key = text;
		setText(key);
		setOpaque(false);
	}
	
	/**
	 * Constructs a radio button with no image and the supplied text and sets its dimensions.
	 * 
	 * @param text  a <code>key</code>,
	 *     the text of the radio button.
	 * @param width to set
	 * @param height to set
	 */
	public SBI18NRadioButton(final String text, final int width, final int height) {
		this(text);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}
	
	/**
	 * Constructs a radio button with the specified image
	 * and selection state, but no text.
	 * 
	 * @param icon  the image that the button should display 
	 * @param selected if true, the button 
	 *      is initially selected; otherwise, the button is initially unselected 
	 */
	public SBI18NRadioButton(final Icon icon, final boolean selected) {
		super(icon, selected);
		setOpaque(false);
	}
	
	/**
	 * Constructs a radio button with the specified image and selection
	 * state, but no text. Sets its dimensions.
	 * 
	 * @param icon  the image that the button should display 
	 * @param selected if true, the button 
	 *      is initially selected; otherwise, the button is initially unselected
	 */
	public SBI18NRadioButton(final Icon icon, final boolean selected, final int width, final int height) {
		this(icon, selected);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}
	
	/** 
	 * Creates a radio button with text and specify
	 * the selection state.
	 * 
	 * @param text the text of the radio button
	 * @param selected if true, the button 
	 *      is initially selected; otherwise, the button is initially unselected 
	 */
	public SBI18NRadioButton(final String text, final boolean selected) {
		// The superclass constructor passes the text to the overridden setText, so it is
		// translated as a key and kept as the key.
		super(text, selected);
		setOpaque(false);
	}
	
	/**
	 * Creates a radio button with text, selection state 
	 * and sets its dimensions.
	 * 
	 * @param text the text of the radio button
	 * @param selected if true, the button 
	 *      is initially selected; otherwise, the button is initially unselected
	 * @param width to set
	 * @param height to set
	 */
	public SBI18NRadioButton(final String text, final boolean selected, final int width, final int height) {
		this(text, selected);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}
	
	/** 
	 * Creates a radio button with initial text and an icon.
	 * 
	 * @param text  the text of the radio button
	 * @param icon  the image that the button should display
	 */
	public SBI18NRadioButton(final String text, final Icon icon) {
		// The text is translated as a key through the overridden setText during superclass
		// construction.
		super(text, icon);
		setOpaque(false);
	}
	
	/** 
	 * Creates a radio button with initial text and an icon, and sets its dimensions.
	 * 
	 * @param text  the text of the radio button
	 * @param icon  the image that the button should display
	 * @param width to set
	 * @param height to set
	 */
	public SBI18NRadioButton(final String text, final Icon icon, final int width, final int height) {
		this(text, icon);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}
	
	/**
	 * Creates a radio button with initial text, an icon,
	 * and the specified selection state.
	 * @param text  the text of the radio button
	 * @param icon  the image that the button should display
	 * @param selected if true, the button is initially selected;
	 *     otherwise, the button is initially unselected
	 */
	public SBI18NRadioButton(final String text, final Icon icon, final boolean selected) {
		// The text is translated as a key through the overridden setText during superclass
		// construction.
		super(text, icon, selected);
		setOpaque(false);
	}

	/**
	 * Creates a radio button with initial text, an icon,
	 * and the specified selection state, and sets its dimensions.
	 * @param text  the text of the radio button
	 * @param icon  the image that the button should display
	 * @param selected if true, the button is initially selected;
	 *     otherwise, the button is initially unselected
	 * @param width to set
	 * @param height to set
	 */
	public SBI18NRadioButton(final String text, final Icon icon, final boolean selected, final int width, final int height) {
		this(text, icon, selected);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}
	
	
    /**
     * Sets text
     * @param key - the text key to be internationalized
     */
	@Override
    public void setText(final String key) {
        // A null or empty key is stored but leaves the shown text unchanged; any other key is
        // replaced by its looked-up value.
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
     * Returns the radio button's key.
     * @return key  The radio button's key.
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

package za.co.sb.core.client.components.textfield;

import java.awt.Dimension;
import java.util.List;

import javax.swing.text.Document;

/**
 * Implementation class for Large text field. This will create a text field with
 * a preferred width of 32767. It can be used to create a text field which
 * can use total width for a column it is added in a GridBagLayout.
 * 
 * 
 */
public class SBLargeTextField extends SBTextField
{
    /**
     * constructor for SBLargeTextField.
     * 
     * @param length
     */
    public SBLargeTextField(int length)
    {
        // Length limits and header-key lookup all come from SBTextField; this class only changes
        // the preferred width.
        super(length);
    }

    /**
     * constructor for SBLargeTextField.
     * 
     * @param length
     * @param width
     * @param height
     */
    public SBLargeTextField(int length, int width, int height)
    {
        super(length, width, height);
    }

    /**
     * constructor for SBLargeTextField.
     * 
     * @param doc
     * @param text
     * @param columns
     */
    public SBLargeTextField(Document doc, String text, int columns)
    {
        super(doc, text, columns);
    }

    /**
     * constructor for SBLargeTextField.
     * 
     * @param doc
     * @param text
     * @param columns
     * @param width
     * @param height
     */
    public SBLargeTextField(Document doc, String text, int columns, int width, int height)
    {
        super(doc, text, columns, width, height);
    }

    /**
     * default constructor for SBLargeTextField.
     */
    public SBLargeTextField()
    {
        super();
    }

    /**
     * constructor for SBLargeTextField.
     * 
     * @param headerKey
     */
    public SBLargeTextField(String headerKey)
    {
        super(headerKey);
    }

    /**
     * constructor for SBLargeTextField.
     * 
     * @param headerKey
     * @param width
     * @param height
     */
    public SBLargeTextField(String headerKey, int width, int height)
    {
        super(headerKey, width, height);
    }

    /**
     * constructor for SBLargeTextField.
     * 
     * @param faps
     */
    public SBLargeTextField(List faps)
    {
        super(faps);
    }

    /**
     * constructor for SBLargeTextField.
     * 
     * @param faps
     * @param width
     * @param height
     */
    public SBLargeTextField(List faps, int width, int height)
    {
        super(faps, width, height);
    }

    /**
     * constructor for SBLargeTextField.
     * 
     * @param headerKey
     * @param faps
     */
    public SBLargeTextField(String headerKey, List faps)
    {
        super(headerKey, faps);
    }

    /**
     * constructor for SBLargeTextField.
     * 
     * @param headerKey
     * @param faps
     * @param width
     * @param height
     */
    public SBLargeTextField(String headerKey, List faps, int width, int height)
    {
        super(headerKey, faps, width, height);
    }

    /**
     * @see javax.swing.JComponent#getPreferredSize()
     */
    public Dimension getPreferredSize()
    {
        // Only the width is overridden; the height stays as the superclass computed it.
        Dimension size = super.getPreferredSize();
        // Short.MAX_VALUE, 32767, exceeds any real column width, so the field asks for all the
        // horizontal space the layout can give it.
        size.width = Short.MAX_VALUE;
        return size;
    }

}

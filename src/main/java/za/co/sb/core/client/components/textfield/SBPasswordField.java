/*
 * A password field whose document refuses characters beyond maxLength, where 0 means unlimited.
 * The limit comes from a constructor argument or from the screen definition entry matching a
 * header key. Error state turns the background red with a localized tooltip, and resetError
 * restores the background captured at construction. Data binding reads the password as a char
 * array and writes char arrays or any object's string form.
 */
package za.co.sb.core.client.components.textfield;

import java.awt.Color;
import java.util.List;

import javax.swing.JPasswordField;
import javax.swing.JToolTip;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import za.co.sb.core.client.components.common.validations.ErrorState;
import za.co.sb.core.client.components.databinderadapter.DataBindable;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.validation.framework.ScreenHandler;
import za.co.sb.core.client.validation.framework.ValidationHandler;
import za.co.sb.core.client.validation.framework.exceptions.InvalidHeaderKeyException;
import za.co.sb.core.client.validation.screen.xml.PasswordFieldProp;
import za.co.sb.core.client.validation.screen.xml.ScreenDefinition;

/**
 * SBPasswordField class. It extends JPasswordField with a maximum length and error state. It implements
 * DataBindable and ErrorState interfaces from Core.
 * 
 * 
 * 
 */
public class SBPasswordField extends JPasswordField implements ErrorState, DataBindable
{

    /**
     * normalColor.
     */
    private Color normalColor;

    private static final long serialVersionUID = -3973915588038335342L;

    /**
     * maxLength.
     */
    int maxLength = 0;

    /**
     * Constructor for SBPasswordField.
     * 
     */
    public SBPasswordField()
    {
        super();
        // With no length given, maxLength stays 0 and TextDocument allows any length.
        normalColor = this.getBackground();
    }

    /**
     * Constructor for SBPasswordField.
     * 
     * @param length
     */
    public SBPasswordField(int length)
    {
        super();
        // The limit is read by TextDocument at each insert, so setting it after super() still
        // takes effect.
        setMaxLength(length);
        normalColor = this.getBackground();
    }

    /**
     * constructor for SBPasswordField.
     * 
     * @param length
     * @param width
     * @param height
     */
    public SBPasswordField(int length, int width, int height)
    {
        super();
        setMaxLength(length);
        // Dimensions are set before the background is captured; they do not change the colour.
        ComponentDimensionUtility.setDimensions(this, width, height);
        normalColor = this.getBackground();
    }

    /**
     * constructor for SBPasswordField.
     * 
     * @param headerKey
     */
    public SBPasswordField(String headerKey)
    {
        super();
        // Captured before the lookup, so the normal colour is stored even if the constructor then
        // throws.
        normalColor = this.getBackground();
        // With no screen definition, or an empty property list, no limit is set and any header key
        // is accepted.
        ScreenDefinition screenDefination = ScreenHandler.getInstance().getScreenDefinition();
        if (screenDefination != null)
        {
            String screenId = ValidationHandler.getInstance().getScreenId();
            String xmlLocation = ValidationHandler.getInstance().getXmlLocator();
            List passwordFieldPropList = screenDefination.getPasswordFieldProp();
            if (passwordFieldPropList.size() != 0)
            {
                boolean isheaderkeyValid = false;
                int i = 0;
                while (i < passwordFieldPropList.size())
                {
                    PasswordFieldProp passwordFieldProp = (PasswordFieldProp) passwordFieldPropList.get(i);
                    // A null headerKey throws NullPointerException once the list has entries.
                    if (!headerKey.equals(passwordFieldProp.getHeaderKey()))
                        i++;
                    else
                    {
                        isheaderkeyValid = true;
                        // A missing or zero configured length leaves the field unlimited.
                        if (passwordFieldProp.getMaxLength() != null && passwordFieldProp.getMaxLength().shortValue() != 0)
                        {
                            setMaxLength(passwordFieldProp.getMaxLength().shortValue());
                        }
                        break;
                    }
                }
                if (!isheaderkeyValid)
                {
                    // Thrown only when entries exist but none matches the header key.
                    throw new InvalidHeaderKeyException(headerKey, screenId, xmlLocation);
                }
            }
        }
    }

    /**
     * @param headerKey
     * @param width
     * @param height
     */
    public SBPasswordField(String headerKey, int width, int height)
    {
        this(headerKey);
        ComponentDimensionUtility.setDimensions(this, width, height);
    }

    /**
     * @see javax.swing.JTextField#createDefaultModel()
     */
    protected Document createDefaultModel()
    {
        // Called by the JPasswordField constructor, so every constructor here gets the
        // length-checking document.
        return new TextDocument();
    }

    /**
     * Returns the maxLength.
     * 
     * @return int
     */
    public int getMaxLength()
    {
        return maxLength;
    }

    /**
     * Sets the maxLength.
     * 
     * @param maxLength
     *            The maxLength to set
     */
    public void setMaxLength(int maxLength)
    {
        // No validation is done: 0 disables the limit, and the new value applies only to later
        // inserts, so existing text is not cut.
        this.maxLength = maxLength;
    }

    /**
     * @see za.co.sb.core.client.components.common.validations.ErrorState#setInError(java.lang.String)
     */
    public void setInError(String errorMsgKey)
    {
        // The message key is resolved through the Internationalizer, with params used as
        // substitutions in the overload below.
        this.setBackground(Color.RED);
        this.setToolTipText(Internationalizer.getInstance().retrieveValue(errorMsgKey));
    }

    /**
     * @see za.co.sb.core.client.components.common.validations.ErrorState#setInError(java.lang.String,
     *      java.lang.String[])
     */
    public void setInError(String errorMsgKey, String[] params)
    {
        this.setBackground(Color.RED);
        this.setToolTipText(Internationalizer.getInstance().retrieveValue(errorMsgKey, params));
    }

    /**
     * @see za.co.sb.core.client.components.common.validations.ErrorState#resetError()
     */
    public void resetError()
    {
        // Restores the colour captured in the constructor and removes the error tooltip.
        this.setBackground(normalColor);
        this.setToolTipText(null);
    }

    /**
     * Returns the object stored in the component.
     * 
     * @return
     */
    public Object getObjectFromComponent()
    {
        // An empty password is reported as null rather than an empty array.
        if (getPassword() != null && getPassword().length > 0)
            return getPassword();
        else
            return null;
    }

    /**
     * This method is used to set the object on PasswordField components.
     * 
     * @param object
     */
    public void setObjectOnComponent(Object object)
    {
        if (object != null)
        {
            // A char array is written as its characters; other values via toString, so a String
            // sets the password as it is.
            if (object instanceof char[])
                this.setText(new String((char[]) object));
            else
                this.setText(object.toString());
        }
        else
        {
            // Clears the field.
            this.setText(null);
        }
    }

    /**
     * Method for creating Tooltip for SBPasswordField.
     */
    public JToolTip createToolTip()
    {
        return (new ToolTipFactory()).createToolTip();
    }

    /**
     * Inner class, so it reads the enclosing field's current maxLength on every insert.
     */
    class TextDocument extends PlainDocument
    {
        private static final long serialVersionUID = -5254503491537028569L;

        /**
         * @param offs
         * @param str
         * @param attr
         * @throws BadLocationException
         * @see javax.swing.text.Document#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
         */
        public void insertString(int offs, String str, AttributeSet attr) throws BadLocationException
        {
            // A null insert is ignored.
            if (str == null)
                return;
            if (maxLength != 0)
            {
                // A full document rejects the whole insert.
                if (getLength() >= maxLength)
                    return;
                // Input that would overflow is cut to fit. With maxLength 8 and 6 characters
                // present, pasting abcd inserts only ab.
                if (getLength() + str.length() > maxLength)
                    str = str.substring(0, maxLength - getLength());
            }
            super.insertString(offs, str, attr);
        }
    }

}

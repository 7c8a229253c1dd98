/*
 * Narrows an amount field's key handling so that a minus sign is allowed only while the field is
 * blank. Every other character that reaches handleOtherEvents is consumed.
 */
package za.co.sb.core.client.components.textfield;

import java.awt.event.KeyEvent;

import org.apache.commons.lang.StringUtils;

/**
 * SBNegativeAmountFormattedField class.
 * 
 */
public class SBNegativeAmountFormattedField extends SBAmountFormattedField
{

    /**
     * Constructor for SBNegativeAmountFormattedField.
     * 
     * @param maxIntegerDigits
     * @param minIntegerDigits
     * @param maxFractionDigits
     * @param minFractionDigits
     */
    public SBNegativeAmountFormattedField(int maxIntegerDigits, int minIntegerDigits, int maxFractionDigits,
            int minFractionDigits)
    {
        super(maxIntegerDigits, minIntegerDigits, maxFractionDigits, minFractionDigits);
    }

    /**
     * Method for handling other events for SBNegativeAmountFormattedField.
     */
    protected void handleOtherEvents(KeyEvent event)
    {
        char character = event.getKeyChar();
        if (character == KeyEvent.VK_MINUS)
        {
            // Minus is kept only when the text is empty or whitespace, so it can be only the first
            // character typed.
            if (StringUtils.isNotBlank(getText()))
            {
                event.consume();
            }
        }
        else
        {
            // Any other character reaching this handler is discarded.
            event.consume();
        }

    }
}

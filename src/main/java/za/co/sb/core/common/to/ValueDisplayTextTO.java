package za.co.sb.core.common.to;

import za.co.sb.core.to.TransferObject;

/**
 * A value with the text shown for it; a combo box shows the text.
 */
public class ValueDisplayTextTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    private String value;

    private String displayText;

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getDisplayText()
    {
        return displayText;
    }

    public void setDisplayText(String displayText)
    {
        this.displayText = displayText;
    }

    /** Two items are equal when their values are, so a combo selects its own item for an equal one. */
    @Override
    public boolean equals(Object other)
    {
        return other instanceof ValueDisplayTextTO && java.util.Objects.equals(value, ((ValueDisplayTextTO) other).value);
    }

    @Override
    public int hashCode()
    {
        return java.util.Objects.hashCode(value);
    }

    public String toString()
    {
        return displayText;
    }
}

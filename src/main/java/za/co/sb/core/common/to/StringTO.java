/*
 * Wraps one String as a transfer object. The no-argument constructor leaves it null; the other
 * constructor sets it at once.
 */
package za.co.sb.core.common.to;

import za.co.sb.core.to.TransferObject;

/**
 * A single text value.
 */
public class StringTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    private String value;

    public StringTO()
    {
    }

    public StringTO(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}

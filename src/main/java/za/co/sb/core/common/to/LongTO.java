/*
 * Wraps one Long so that a number can travel as a transfer object; the value may be null.
 */
package za.co.sb.core.common.to;

import za.co.sb.core.to.TransferObject;

/**
 * A single number value.
 */
public class LongTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    private Long value;

    public Long getValue()
    {
        return value;
    }

    public void setValue(Long value)
    {
        this.value = value;
    }
}

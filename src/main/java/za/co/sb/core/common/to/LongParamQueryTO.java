/*
 * Wraps one Long as the parameter of a query. Because it is boxed, it starts null and may stay
 * null.
 */
package za.co.sb.core.common.to;

import za.co.sb.core.to.TransferObject;

/**
 * A query that takes one number parameter.
 */
public class LongParamQueryTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    private Long inputParam;

    public Long getInputParam()
    {
        return inputParam;
    }

    public void setInputParam(Long inputParam)
    {
        this.inputParam = inputParam;
    }
}

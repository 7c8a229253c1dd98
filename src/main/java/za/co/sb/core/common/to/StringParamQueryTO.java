/*
 * Carries a text input to a query and has a second text field for an output value. Both start null
 * and change only through their setters, and nothing here links the two.
 */
package za.co.sb.core.common.to;

import za.co.sb.core.to.TransferObject;

/**
 * A query that takes one text parameter.
 */
public class StringParamQueryTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    private String inputStringParam;

    private String outputStringParam;

    public String getInputStringParam()
    {
        return inputStringParam;
    }

    public void setInputStringParam(String inputStringParam)
    {
        this.inputStringParam = inputStringParam;
    }

    public String getOutputStringParam()
    {
        return outputStringParam;
    }

    public void setOutputStringParam(String outputStringParam)
    {
        this.outputStringParam = outputStringParam;
    }
}

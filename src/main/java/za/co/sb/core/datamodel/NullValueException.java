package za.co.sb.core.datamodel;

/**
 * Thrown when a null is given where a Data or transfer object is required.
 */
public class NullValueException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public NullValueException(String message)
    {
        super(message);
    }
}

package za.co.sb.core.datamodel;

/**
 * Thrown when a Data holds no value or child under the key asked for.
 */
public class KeyNotFoundException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public KeyNotFoundException(String message)
    {
        super(message);
    }
}

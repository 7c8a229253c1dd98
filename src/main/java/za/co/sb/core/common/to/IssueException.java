package za.co.sb.core.common.to;

/**
 * The checked exception the server services declare: a business failure described by issues.
 */
public class IssueException extends Exception
{
    private static final long serialVersionUID = 1L;

    public IssueException(String message)
    {
        super(message);
    }
}

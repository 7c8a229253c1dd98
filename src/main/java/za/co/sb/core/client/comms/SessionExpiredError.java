package za.co.sb.core.client.comms;

/**
 * The server no longer accepts this client's session; the flow controller's handleError deals
 * with it.
 */
public class SessionExpiredError extends Error
{
    private static final long serialVersionUID = 1L;

    public SessionExpiredError(String message, Throwable cause)
    {
        super(message, cause);
    }
}

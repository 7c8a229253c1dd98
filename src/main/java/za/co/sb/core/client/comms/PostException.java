package za.co.sb.core.client.comms;

/**
 * The server refused a post; the ini key names the message to show, e.g. gERR403NoPermissions.
 */
public class PostException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    private final String iniKey;

    public PostException(String iniKey)
    {
        super(iniKey);
        this.iniKey = iniKey;
    }

    public String getIniKey()
    {
        return iniKey;
    }
}

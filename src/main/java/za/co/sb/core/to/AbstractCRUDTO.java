package za.co.sb.core.to;

/**
 * A transfer object that is created, updated or deleted on the server: it carries the action to
 * take and the version number of the record it changes.
 */
public abstract class AbstractCRUDTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    private String action;

    private long versionNumber;

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public long getVersionNumber()
    {
        return versionNumber;
    }

    public void setVersionNumber(long versionNumber)
    {
        this.versionNumber = versionNumber;
    }
}

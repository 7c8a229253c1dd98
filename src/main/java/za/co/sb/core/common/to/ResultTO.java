package za.co.sb.core.common.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * The answer to a create, update or delete request: the resulting transfer object, if any, and
 * the issues the server raised.
 */
public class ResultTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    private TransferObject transferObject;

    private List<IssueTO> issues = new ArrayList<IssueTO>();

    public TransferObject getTransferObject()
    {
        return transferObject;
    }

    public void setTransferObject(TransferObject transferObject)
    {
        this.transferObject = transferObject;
    }

    public List<IssueTO> getIssues()
    {
        return issues;
    }

    public void setIssues(List<IssueTO> issues)
    {
        this.issues = issues;
    }
}

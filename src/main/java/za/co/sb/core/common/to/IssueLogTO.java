/*
 * Collects IssueTO entries in a list that starts empty. addIssue appends to whatever list is
 * current, so after setIssues(null) it throws NullPointerException.
 */
package za.co.sb.core.common.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * The issues raised while processing one request.
 */
public class IssueLogTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    private List<IssueTO> issues = new ArrayList<IssueTO>();

    public List<IssueTO> getIssues()
    {
        return issues;
    }

    public void setIssues(List<IssueTO> issues)
    {
        this.issues = issues;
    }

    public void addIssue(IssueTO issue)
    {
        issues.add(issue);
    }

    public boolean hasIssues()
    {
        // A null list and an empty list both count as having no issues.
        return issues != null && !issues.isEmpty();
    }
}

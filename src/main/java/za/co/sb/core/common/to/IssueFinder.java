package za.co.sb.core.common.to;

import java.util.List;

/**
 * Looks an issue up in a list of issues by its domain and message code.
 */
public class IssueFinder
{
    private IssueFinder()
    {
    }

    public static boolean hasIssue(String domain, String code, List<? extends IssueTO> issues)
    {
        return findIssue(domain, code, issues) != null;
    }

    /** @return the first issue with that domain and code, or null when none has them */
    public static IssueTO findIssue(String domain, String code, List<? extends IssueTO> issues)
    {
        if (issues != null)
        {
            for (IssueTO issue : issues)
            {
                if (issue != null && domain.equals(issue.getDomain()) && code.equals(issue.getMessageCode()))
                {
                    return issue;
                }
            }
        }
        return null;
    }
}

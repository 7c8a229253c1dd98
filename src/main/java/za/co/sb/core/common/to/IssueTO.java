/*
 * Holds one server issue as plain fields with getters and setters. IssueFinder matches entries on
 * domain and messageCode, so those two together identify which issue it is.
 */
package za.co.sb.core.common.to;

import za.co.sb.core.to.TransferObject;

/**
 * One issue the server reports: a message code within a domain, its parameters and type, and
 * the reference of the record (or the instruction, -1 for none) it is about.
 */
public class IssueTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    private String domain;

    private String messageCode;

    /**
     * The message text is stored apart from messageCode and messageParams; nothing here builds one
     * from the others.
     */
    private String message;

    /**
     * The array is kept and returned by reference, so changing it after setMessageParams also
     * changes this issue.
     */
    private String[] messageParams;

    private String issueType;

    private String constraint;

    private String issueReference;

    /**
     * A primitive long cannot be null, so -1 marks an unset instruction reference. Test against
     * -1, not 0, to see whether one was set.
     */
    private long instrIssueReference = -1;

    public String getDomain()
    {
        return domain;
    }

    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    public String getMessageCode()
    {
        return messageCode;
    }

    public void setMessageCode(String messageCode)
    {
        this.messageCode = messageCode;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String[] getMessageParams()
    {
        return messageParams;
    }

    public void setMessageParams(String[] messageParams)
    {
        this.messageParams = messageParams;
    }

    public String getIssueType()
    {
        return issueType;
    }

    public void setIssueType(String issueType)
    {
        this.issueType = issueType;
    }

    public String getConstraint()
    {
        return constraint;
    }

    public void setConstraint(String constraint)
    {
        this.constraint = constraint;
    }

    public String getIssueReference()
    {
        return issueReference;
    }

    public void setIssueReference(String issueReference)
    {
        this.issueReference = issueReference;
    }

    public long getInstrIssueReference()
    {
        return instrIssueReference;
    }

    public void setInstrIssueReference(long instrIssueReference)
    {
        this.instrIssueReference = instrIssueReference;
    }
}

/*
 * Pairs a report name with its row limit; both are null until set.
 */
package za.co.sb.core.reportlimitconfig.to;

import za.co.sb.core.to.TransferObject;

/**
 * The largest number of rows a report may hold.
 */
public class ReportLimitConfigTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    private String reportName;

    /**
     * An Integer, so it is null when no limit is set; unboxing that null into an int throws
     * NullPointerException.
     */
    private Integer limitSize;

    public String getReportName()
    {
        return reportName;
    }

    public void setReportName(String reportName)
    {
        this.reportName = reportName;
    }

    public Integer getLimitSize()
    {
        return limitSize;
    }

    public void setLimitSize(Integer limitSize)
    {
        this.limitSize = limitSize;
    }
}

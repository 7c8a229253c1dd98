/*
 * Holds one page of report limits. getReportLimits and getList return the same list, and
 * incrementList appends further pages to it.
 */
package za.co.sb.core.reportlimitconfig.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.ListTransferObject;

public class ReportLimitConfigListTO extends ListTransferObject<ReportLimitConfigTO>
{
    private static final long serialVersionUID = 1L;

    /**
     * Starts empty so incrementList works at once; setReportLimits swaps in the caller's own list.
     */
    private List<ReportLimitConfigTO> reportLimits = new ArrayList<ReportLimitConfigTO>();

    public List<ReportLimitConfigTO> getReportLimits()
    {
        return reportLimits;
    }

    public void setReportLimits(List<ReportLimitConfigTO> reportLimits)
    {
        this.reportLimits = reportLimits;
    }

    public List<ReportLimitConfigTO> getList()
    {
        return reportLimits;
    }

    public void incrementList(List<ReportLimitConfigTO> subList)
    {
        reportLimits.addAll(subList);
    }
}

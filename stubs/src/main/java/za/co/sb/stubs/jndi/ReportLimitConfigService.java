/*
 * Builds the limit list from a new Store's reportlimits rows.
 */
package za.co.sb.stubs.jndi;

import za.co.sb.core.reportlimitconfig.to.ReportLimitConfigListTO;
import za.co.sb.core.reportlimitconfig.to.ReportLimitConfigTO;
import za.co.sb.platform.reportlimitconfig.ReportLimitConfigServiceRemote;
import za.co.sb.stubs.server.Store;

/**
 * Stands in for the server's report limit configuration service: the limits of seed/reportlimits.csv.
 */
public class ReportLimitConfigService implements ReportLimitConfigServiceRemote
{
    public ReportLimitConfigListTO getReportLimits()
    {
        ReportLimitConfigListTO list = new ReportLimitConfigListTO();
        list.setReportLimits(Store.toBeans(new Store().rows("reportlimits"), ReportLimitConfigTO.class));
        return list;
    }
}

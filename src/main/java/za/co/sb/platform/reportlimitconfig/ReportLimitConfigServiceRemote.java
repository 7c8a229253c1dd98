package za.co.sb.platform.reportlimitconfig;

import javax.ejb.Remote;

import za.co.sb.core.reportlimitconfig.to.ReportLimitConfigListTO;

/**
 * Remote service providing the configured report limits.
 */
@Remote
public interface ReportLimitConfigServiceRemote {
    
    /**
     * getReportLimits() method provides the list of all report limits
     * in a ReportLimitConfigListTO.
     * @return ReportLimitConfigListTO reportLimit. 
     */
    ReportLimitConfigListTO getReportLimits();
}

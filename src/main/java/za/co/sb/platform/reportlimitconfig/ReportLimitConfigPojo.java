package za.co.sb.platform.reportlimitconfig;

import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import za.co.sb.core.reportlimitconfig.to.ReportLimitConfigListTO;
import za.co.sb.core.reportlimitconfig.to.ReportLimitConfigTO;
import za.co.sb.dataaccess.ParameterUtils;
import za.co.sb.dataaccess.cache.Cache;
import za.co.sb.dataaccess.cache.CacheFactory;
import za.co.sb.dataaccess.cache.LoadableCache;

/**
 * ReportLimitConfigPojo class provides access to report limit data from cache
 * through the getReportLimit() method, loading it from the report limit config service when needed.
 */
public class ReportLimitConfigPojo {

    private static final Logger LOG = Logger.getLogger(ReportLimitConfigPojo.class.getName());

    private static final String CACHE_PATH = "cache/ReportLimitConfig";

    protected static final String ALL_REPORTS_KEY = "allReportsKey";

    protected static final String DEFAULT_REPORT_NAME = "default";

    protected static final int DEFAULT_LIMIT_SIZE = -1;

    /**
     * All report limits sit in one map under the single ALL_REPORTS_KEY entry. A cache miss loads
     * the whole list from the remote service in one call.
     */
    private static final Cache<String, HashMap<String, Integer>> REPORT_LIMIT_CACHE = new LoadableCache<String, HashMap<String, Integer>>(
            /* Loadable cache backed by the distributed cache. */
            CacheFactory.<HashMap<String, Integer>>getDistributedCache(CACHE_PATH)) {
                @Override
                protected HashMap<String, Integer> loadValueFor(String key) {
                    try {
                        ReportLimitConfigServiceRemote reportLimitConfigServiceRemote = getService(
                                ReportLimitConfigServiceRemote.class);
                        ReportLimitConfigListTO reportLimitConfigListTO = reportLimitConfigServiceRemote
                                .getReportLimits();
                        return ReportLimitConfigPojo.populateReportLimitsMap(reportLimitConfigListTO);

                    } catch (NamingException e) {
                        // A failed lookup is rethrown unchecked, so it surfaces from the cache get
                        // inside getReportLimit.
                        throw new RuntimeException(e.getMessage(), e);
                    }
                }

            };

    /**
     * @param <T>
     *            the type of the proxy object we require to access
     * @param type
     *            the Class matching the type of the proxy object we require to
     *            access
     * @return The proxy object of the type type
     * @throws NamingException
     *             when the initial context could not find the requested remote interface proxy.
     */
    private static <T> T getService(Class<T> type) throws NamingException {
        // Starts as null so the finally block can tell whether the InitialContext constructor
        // itself threw.
        InitialContext ctx = null;
        try {
            ctx = new InitialContext();
            // The JNDI name is the fully qualified interface name. The cast is unchecked, so a
            // wrongly typed binding fails with a ClassCastException at the caller's assignment.
            return (T) ctx.lookup(type.getName());
        } finally {
            // Runs even when the lookup throws, so the context is always released.
            closeIgnoreErrors(ctx);
        }
    }

    /**
     * Closes the initial context catching and logging any exceptions.
     */
    private static void closeIgnoreErrors(InitialContext ctx) {
        if (ctx == null) {
            return;
        }

        // Close failures are only logged, so they never replace the lookup result or the lookup's
        // own exception.
        try {
            ctx.close();
        } catch (Exception e) {
            LOG.log(Level.WARNING, e.getMessage(), e);
        }
    }

    /**
     * populateReportLimitsMap() method receives the ReportLimitConfigListTO object and puts
     * each report limit element from the list into the hashMap.
     *
     * @param reportLimitConfigListTO
     *            ReportLimitConfigListTO reportLimitConfigListTO denotes the passed parameter
     *            reportLimitConfigListTO.
     * @return the map of report name to limit size.
     */
	private static HashMap<String, Integer> populateReportLimitsMap(ReportLimitConfigListTO reportLimitConfigListTO) {

		/** List object reportLimitsList denotes the list containing report Limits */
		List<ReportLimitConfigTO> reportLimitsList = reportLimitConfigListTO.getReportLimits();
		HashMap<String, Integer> reportLimitsMap = new HashMap<String, Integer>(reportLimitsList.size());
		for (ReportLimitConfigTO reportLimit : reportLimitsList) {
			// With duplicate report names, the later list entry wins.
			reportLimitsMap.put(reportLimit.getReportName(), reportLimit.getLimitSize());
		}

		return reportLimitsMap;
	}

    /**
     * getReportLimit() method gets the particular report Limit data from cache.
     *
     * @param reportName
     *            String reportName receives the report name.
     * @return the report limit size.
     */
	public int getReportLimit(String reportName) {
		// A null report name is rejected before the cache is touched.
		ParameterUtils.checkNotNull(reportName);

		HashMap<String, Integer> reportLimitsMap = REPORT_LIMIT_CACHE.get(ALL_REPORTS_KEY);

		Integer limit = reportLimitsMap.get(reportName);
		// The lookup order is the report's own limit, then the "default" entry, then -1. For
		// example, with {"default"=500}, an unknown report gives 500, and an empty map gives -1.
		return limit != null ? limit : getDefaultValue(reportLimitsMap);
	}

    /**
     * getDefaultValue() method gets the default report limit if the particular report is not present.
     *
     * @param reportLimitsMap
     *            HashMap<String, Integer> reportLimitsMap receives the report limit map.
     * @return the default report limit.
     */
	private Integer getDefaultValue(HashMap<String, Integer> reportLimitsMap) {
		/** Integer object defaultLimit denotes the default report limit value */
		Integer defaultLimit = reportLimitsMap.get(DEFAULT_REPORT_NAME);
		// Gives DEFAULT_LIMIT_SIZE (-1) when the map has no "default" entry.
		return defaultLimit != null ? defaultLimit.intValue() : DEFAULT_LIMIT_SIZE;
	}
}

package za.co.sb.platform.featuretoggle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import za.co.sb.core.reference.to.FeatureToggleEnhancedListTO;
import za.co.sb.core.reference.to.FeatureToggleEnhancedQueryTO;
import za.co.sb.core.reference.to.FeatureToggleEnhancedTO;
import za.co.sb.dataaccess.cache.Cache;
import za.co.sb.dataaccess.cache.CacheFactory;
import za.co.sb.dataaccess.cache.LoadableCache;

/**
 * A POJO consumer interface to obtain information on whether a feature is enabled or not.
 * 
 */
public class FeatureTogglePojo {

    // The Logger
    private static final Logger LOG = Logger.getLogger(FeatureTogglePojo.class.getName());

    //The key to lookup all of the featureToggle entries in the cache
    private static final String ALL_FEATURES_KEY = "allFeaturesKey";
    

    // This is the cache of persistable feature toggle instances
    private static final Cache<String, HashMap<FeatureToggleEnhancedQueryTO, FeatureToggleEnhancedTO>> FEATURE_TOGGLE_CACHE = new LoadableCache<String, HashMap<FeatureToggleEnhancedQueryTO, FeatureToggleEnhancedTO>>(CacheFactory.getDistributedCache("services/cache/za.co.sb.platform.featuretoggle.FeatureToggleEnhanced")) {

        	// Loads every toggle in one remote call whatever the key is; this class only ever asks
        	// for ALL_FEATURES_KEY.
        	@Override
        	protected HashMap<FeatureToggleEnhancedQueryTO, FeatureToggleEnhancedTO> loadValueFor(String ignoredKey ) {
	            try {
	                FeatureToggleEnhancedServiceRemote featureToggleServiceRemote = getService(FeatureToggleEnhancedServiceRemote.class);
	                FeatureToggleEnhancedListTO featureToggleListTO = featureToggleServiceRemote.getFeatureToggles();
	                return constructFeatureQueryToFeatureToggleMap(featureToggleListTO);
	            } catch (NamingException e) {
	                // Naming failures are made unchecked to fit the loader signature, and they
	                // reach whoever called get on the cache.
	                throw new RuntimeException(e.getMessage(), e);
	            }
        	}
        };

    /**
     * Returns the service remote interface
     * 
     * @throws NamingException
     */
    private static <T> T getService(Class<T> type) throws NamingException {
        InitialContext ctx = null;
        try {
            ctx = new InitialContext();
            // Looks the service up by the interface's fully qualified name; the context is closed
            // even when the lookup fails.
            return (T) ctx.lookup(type.getName());
        } finally {
            closeIgnoreErrors(ctx);
        }
    }

    private static void closeIgnoreErrors(InitialContext ctx) {
        if (ctx == null) {
            return;
        }

        try {
            // A failed close is only logged, so it cannot replace the lookup result or the
            // lookup's exception.
            ctx.close();
        } catch (Exception e) {
            LOG.log(Level.WARNING, e.getMessage(), e);
        }
    }

    /**
     * Constructs query to feature toggle mapping table
     * 
     * @return
     */
    private static HashMap<FeatureToggleEnhancedQueryTO, FeatureToggleEnhancedTO> constructFeatureQueryToFeatureToggleMap(FeatureToggleEnhancedListTO featureToggleListTO) {

        List<FeatureToggleEnhancedTO> featureToggles = featureToggleListTO.getFeatureToggle();

        HashMap<FeatureToggleEnhancedQueryTO, FeatureToggleEnhancedTO> queryToFeatureToggleTOMap = new HashMap<FeatureToggleEnhancedQueryTO, FeatureToggleEnhancedTO>(featureToggles.size());

        for (FeatureToggleEnhancedTO featureToggleTO : featureToggles) {
            // Keyed by the query TO, so lookups depend on its equals and hashCode; if a query
            // appears twice, the toggle listed last wins.
            queryToFeatureToggleTOMap.put(featureToggleTO.getFeatureToggleQueryTO(), featureToggleTO);
        }

        return queryToFeatureToggleTOMap;
    }

    /**
     * 
     * Tries to detect whether a feature is enabled. throws an illegal argument exception if the item configured does not exist or if the query TO is flawed.
     * 
     * @param featureToggleQueryTO
     *            The query identifying the feature toggle
     *            
     * @return True where a feature is enabled, otherwise false.
     */
    public boolean isFeatureToggleEnabled(FeatureToggleEnhancedQueryTO featureToggleQueryTO) {
    	
    	// Checked before the cache is touched, so a null query fails without starting a load.
    	if(featureToggleQueryTO == null) {
    		throw new IllegalArgumentException("The FeatureToggleQueryTO cannot be null.");
    	}

        // The whole map comes from the shared distributed cache; when it holds no entry, this call
        // starts the remote load.
        Map<FeatureToggleEnhancedQueryTO, FeatureToggleEnhancedTO> keyToFeatureToggleTOMap = FEATURE_TOGGLE_CACHE.get(ALL_FEATURES_KEY);

        return isFeatureToggleEnabled(featureToggleQueryTO, keyToFeatureToggleTOMap);
    }
    


	/**
     * Looks up the feature in the given mapping table.
     * 
     * @param featureToggleQueryTO
     * @param queryToFeatureToggleTOMap
     * @return
     */
    private boolean isFeatureToggleEnabled(FeatureToggleEnhancedQueryTO featureToggleQueryTO, Map<FeatureToggleEnhancedQueryTO, FeatureToggleEnhancedTO> queryToFeatureToggleTOMap) {

        // Null here means the query matches no configured toggle, which is reported as an error
        // and not treated as off.
        FeatureToggleEnhancedTO featureToggleTO = queryToFeatureToggleTOMap.get(featureToggleQueryTO);

        if (featureToggleTO == null) {
            // Seriously badly misconfigured or attempted to query an illegal type. In both cases, report this as an error
            throw new IllegalArgumentException("No such feature [" + featureToggleQueryTO + "]");
        }

        if (featureToggleTO.getStatus() == null) {
            // Seriously badly misconfigured. Report a runtime exception
            throw new IllegalArgumentException("Misconfigured feature toggle [" + featureToggleTO + "]");
        }

        // The comparison ignores case, so "ON" and "On" both enable the feature; any other status,
        // including an empty one, counts as off.
        if ("on".equals(featureToggleTO.getStatus().toLowerCase())) {
            return true;
        }

        // At this point seems like we are either configured off, so "not" on, but anything but on is considered off, hence this should be false
        return false;
    }

	public FeatureToggleEnhancedListTO getFeatureToggles() {

		Map<FeatureToggleEnhancedQueryTO, FeatureToggleEnhancedTO> keyToFeatureToggleTOMap = FEATURE_TOGGLE_CACHE.get(ALL_FEATURES_KEY);

        // Copies the cached values into a new list; the order follows HashMap iteration and is
        // unspecified.
        Iterator<FeatureToggleEnhancedTO> featureToggleIterator = keyToFeatureToggleTOMap.values().iterator();
        
        List<FeatureToggleEnhancedTO> featureToggleTO = new ArrayList<FeatureToggleEnhancedTO>(keyToFeatureToggleTOMap.values().size());
        
        while (featureToggleIterator.hasNext()) {
            FeatureToggleEnhancedTO featureToggleEntry = featureToggleIterator.next();
            featureToggleTO.add(featureToggleEntry);
        	
        }
        
        FeatureToggleEnhancedListTO featureToggleListTO = new FeatureToggleEnhancedListTO();
        
        featureToggleListTO.setFeatureToggle(featureToggleTO);
		
		return featureToggleListTO;
	}

}

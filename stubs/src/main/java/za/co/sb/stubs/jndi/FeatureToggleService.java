/*
 * Answers toggle queries from the store's featuretoggles rows, filtering on application, project,
 * feature and toggle, and copies each row's status into the result.
 */
package za.co.sb.stubs.jndi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import za.co.sb.core.reference.to.FeatureToggleEnhancedListTO;
import za.co.sb.core.reference.to.FeatureToggleEnhancedQueryTO;
import za.co.sb.core.reference.to.FeatureToggleEnhancedTO;
import za.co.sb.platform.featuretoggle.FeatureToggleEnhancedServiceRemote;
import za.co.sb.stubs.server.Store;

/**
 * Stands in for the server's feature toggle service: the toggles of seed/featuretoggles.csv.
 */
public class FeatureToggleService implements FeatureToggleEnhancedServiceRemote
{
    private final Store store;

    public FeatureToggleService()
    {
        this(new Store());
    }

    public FeatureToggleService(Store store)
    {
        this.store = store;
    }

    public FeatureToggleEnhancedListTO getFeatureToggles()
    {
        return getFeatureToggles(new FeatureToggleEnhancedQueryTO());
    }

    /** The toggles matching the query's set fields. */
    public FeatureToggleEnhancedListTO getFeatureToggles(FeatureToggleEnhancedQueryTO query)
    {
        List<FeatureToggleEnhancedTO> toggles = new ArrayList<FeatureToggleEnhancedTO>();
        for (Map<String, Object> row : store.find("featuretoggles", "application", query.getApplication(), "project",
                query.getProject(), "feature", query.getFeature(), "toggle", query.getToggle()))
        {
            FeatureToggleEnhancedTO toggle = new FeatureToggleEnhancedTO();
            toggle.setFeatureToggleQueryTO(Store.toBean(row, FeatureToggleEnhancedQueryTO.class));
            toggle.setStatus((String) row.get("status"));
            toggles.add(toggle);
        }
        FeatureToggleEnhancedListTO list = new FeatureToggleEnhancedListTO();
        list.setFeatureToggle(toggles);
        return list;
    }
}

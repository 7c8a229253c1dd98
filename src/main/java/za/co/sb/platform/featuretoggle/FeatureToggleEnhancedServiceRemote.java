package za.co.sb.platform.featuretoggle;

import javax.ejb.Remote;

import za.co.sb.core.reference.to.FeatureToggleEnhancedListTO;
import za.co.sb.core.reference.to.FeatureToggleEnhancedQueryTO;

/**
 * This service exposes featuretoggle information
 */

@Remote
public interface FeatureToggleEnhancedServiceRemote {

    /**
     * @return The current list of Feature toggles
     */
    FeatureToggleEnhancedListTO getFeatureToggles();

    /**
     * @return specific instance of a feature toggle
     * @param featureToggleQueryTO
     *            the Primary Key to obtain a specific feature toggle
     */
    FeatureToggleEnhancedListTO getFeatureToggles(FeatureToggleEnhancedQueryTO featureToggleQueryTO);

}

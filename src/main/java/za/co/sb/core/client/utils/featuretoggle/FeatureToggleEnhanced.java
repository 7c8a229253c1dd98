package za.co.sb.core.client.utils.featuretoggle;

import java.util.List;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.reference.to.FeatureToggleEnhancedListTO;
import za.co.sb.core.reference.to.FeatureToggleEnhancedQueryTO;
import za.co.sb.core.reference.to.FeatureToggleEnhancedTO;

/**
 * Tells whether a feature is switched on. The toggles are fetched once from the server (model
 * "FeatureToggleList") and kept for the session. A feature is on when its toggle's status is
 * "on", in any case; a feature with no toggle is off.
 */
public class FeatureToggleEnhanced
{

	private static FeatureToggleEnhanced instance;

	private final List<FeatureToggleEnhancedTO> featureToggles;

	private FeatureToggleEnhanced(FeatureToggleEnhancedListTO featureToggleList)
	{
		featureToggles = featureToggleList.getFeatureToggle();
	}

	public static synchronized FeatureToggleEnhanced getInstance()
	{
		if (instance == null)
		{
			instance = new FeatureToggleEnhanced((FeatureToggleEnhancedListTO) FlowFactory.getInstance().getFlowController().getTO("FeatureToggleList"));
		}
		return instance;
	}

	public boolean isFeatureEnabled(FeatureToggleEnhancedQueryTO feature)
	{
		for (FeatureToggleEnhancedTO featureToggle : featureToggles)
		{
			if (feature.equals(featureToggle.getFeatureToggleQueryTO()))
			{
				return "on".equalsIgnoreCase(featureToggle.getStatus());
			}
		}
		return false;
	}
}

/*
 * Holds one page of feature toggles. getFeatureToggle and getList return the same list, and
 * incrementList appends further pages to it.
 */
package za.co.sb.core.reference.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.ListTransferObject;

public class FeatureToggleEnhancedListTO extends ListTransferObject<FeatureToggleEnhancedTO>
{
    private static final long serialVersionUID = 1L;

    /**
     * Starts empty so a page can be appended at once; setFeatureToggle swaps in the caller's own
     * list.
     */
    private List<FeatureToggleEnhancedTO> featureToggle = new ArrayList<FeatureToggleEnhancedTO>();

    public List<FeatureToggleEnhancedTO> getFeatureToggle()
    {
        return featureToggle;
    }

    public void setFeatureToggle(List<FeatureToggleEnhancedTO> featureToggle)
    {
        this.featureToggle = featureToggle;
    }

    public List<FeatureToggleEnhancedTO> getList()
    {
        return featureToggle;
    }

    public void incrementList(List<FeatureToggleEnhancedTO> subList)
    {
        featureToggle.addAll(subList);
    }
}

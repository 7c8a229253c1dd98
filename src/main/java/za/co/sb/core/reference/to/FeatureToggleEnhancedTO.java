/*
 * Pairs a toggle's identifying query with its status text; both stay null until set.
 */
package za.co.sb.core.reference.to;

import za.co.sb.core.to.TransferObject;

/**
 * A feature toggle and its status, "on" when enabled.
 */
public class FeatureToggleEnhancedTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    /**
     * The toggle's identity lives in this query object, so entries can be matched by its
     * value-based equals.
     */
    private FeatureToggleEnhancedQueryTO featureToggleQueryTO;

    private String status;

    public FeatureToggleEnhancedQueryTO getFeatureToggleQueryTO()
    {
        return featureToggleQueryTO;
    }

    public void setFeatureToggleQueryTO(FeatureToggleEnhancedQueryTO featureToggleQueryTO)
    {
        this.featureToggleQueryTO = featureToggleQueryTO;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }
}

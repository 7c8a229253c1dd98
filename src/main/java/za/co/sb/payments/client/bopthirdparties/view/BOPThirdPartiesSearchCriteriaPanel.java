package za.co.sb.payments.client.bopthirdparties.view;

import java.util.HashMap;

import javax.swing.JPanel;

import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyQueryTO;

/**
 * Base class of the search criteria panels of the BOPThirdParties Search
 * Screen.
 */
public abstract class BOPThirdPartiesSearchCriteriaPanel extends JPanel {

    /**
     * In BOPLessSearchCriteriaPanel, getSearchCriteria uses the same map keys that
     * setSearchCriteria reads, so criteria taken from a panel can be put back onto it.
     */
    private static final long serialVersionUID = -5926288881497403047L;

    /**
     * This method retrieves the panel transfer object.
     * 
     * @return BOPThirdPartyQueryTO built from the panel values.
     */
    public abstract BOPThirdPartyQueryTO getPanelTO();
    
    /**
     * This method resets the panel content.
     */
    public abstract void reset();

    /**
     * 
     * @return the current search criteria
     */
    public abstract HashMap<String, Object> getSearchCriteria();

    /**
     * 
     * @param criteria the search criteria to show on the panel
     */
    public abstract void setSearchCriteria(HashMap<String, Object> criteria);

}

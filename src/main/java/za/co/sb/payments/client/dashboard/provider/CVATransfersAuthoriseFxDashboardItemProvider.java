/*
 * Supplies the count of own-transfer instructions awaiting authorisation for one dashboard item,
 * fetched from the flow controller under InstructionsGroupCount_AuthoriseOwnTransfers. fetchData
 * casts the returned transfer object and wraps its getIatAuthoriseInstructionCount value. Any
 * exception is logged as a warning and rethrown. notifyAction and getGetterMap share one mutable
 * map. A recognised action stores a StatusCode entry, and any other non-null action empties the
 * map.
 */
package za.co.sb.payments.client.dashboard.provider;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.navigation.AbstractFxDashboardItemProvider;
import za.co.sb.core.client.components.navigation.DashboardItemWrapper;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.payments.instructionservice.to.CVAPaymentsDashboardTO;

/**
 * Dashboard item provider for CV Transfers Authorisations
 *
 */
public class CVATransfersAuthoriseFxDashboardItemProvider extends AbstractFxDashboardItemProvider {
    //initialize logger
    private static final Logger LOG = LoggerFactory.getLoggerComponent().getLogger(CVATransfersAuthoriseFxDashboardItemProvider.class.getName());
    /** The getter map */
    private Map<String, Object> getterMap = new HashMap<>();
    private Map<String, String> actionMap = new HashMap<>();

    public CVATransfersAuthoriseFxDashboardItemProvider() {
        super("TransfersAuthorise");
        // The key is TransfersAuth, not the constructor name TransfersAuthorise. It maps to the
        // full word ForMyAuthorisation rather than a short code.
        actionMap.put("TransfersAuth", "ForMyAuthorisation");
    }

    /**@{inheritDoc} */
    @Override
    public DashboardItemWrapper fetchData() {
        try {            
            CVAPaymentsDashboardTO result = TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTOAsync("InstructionsGroupCount_AuthoriseOwnTransfers"));
            // A null cast result fails here with a NullPointerException, which the catch logs and
            // rethrows.
            return new DashboardItemWrapper(result.getIatAuthoriseInstructionCount());
        } catch (Exception e){
            LOG.warning("Error while running CVATransfersAuthoriseFxDashboardItemProvider.fetchData() " + e.getMessage()); throw e; 
        } 
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public void notifyAction(String action) {
        // Null is ignored. TransfersAuth gives {StatusCode=ForMyAuthorisation}, and any other
        // action clears the map.
        if (action != null) {
            if (actionMap.containsKey(action)) {
                getterMap.put("StatusCode", actionMap.get(action));
            }
            else {
                getterMap.clear();
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public Map<String, Object> getGetterMap() {
        // The live map is returned, so an entry read now can be removed by a later unknown action.
        return getterMap;
    }
}

/*
 * Supplies the collections repair instruction count for one dashboard item, along with that item's
 * status filter. fetchData asks the flow controller for the transfer object under
 * InstructionsGroupCount_RepairCollection, casts it and wraps the count for display. notifyAction
 * and getGetterMap share one mutable map. A known action writes a StatusCode entry into it, any
 * other non-null action empties it, and the getter returns that same map rather than a copy.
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
 * Provider for the CBCollections Repair dashboard item
 *
 */
public class CVACollectionsRepairFxDashboardItemProvider extends AbstractFxDashboardItemProvider {
    //initialize logger
    private static final Logger LOG = LoggerFactory.getLoggerComponent().getLogger(CVACollectionsRepairFxDashboardItemProvider.class.getName());
    /** The getter map */
    private Map<String, Object> getterMap = new HashMap<>();
    /**
     * Maps each action name to the status code placed in the getter map. Only CollectionsRepair is
     * registered, and it maps to CR.
     */
    private Map<String, String> actionMap = new HashMap<>();

    public CVACollectionsRepairFxDashboardItemProvider() {
        super("CollectionsRepair");
        actionMap.put("CollectionsRepair", "CR");
    }

    /**@{inheritDoc} */
    @Override
    public DashboardItemWrapper fetchData() {
        try {            
            CVAPaymentsDashboardTO result = TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTOAsync("InstructionsGroupCount_RepairCollection"));
            // If the cast yields null, this getter call throws a NullPointerException, which the
            // catch below logs and rethrows.
            return new DashboardItemWrapper(result.getCbRepairInstructionCount());    
        } catch (Exception e){
            LOG.warning("Error while running CVACollectionsRepairFxDashboardItemProvider.fetchData() " + e.getMessage()); throw e;
        }  
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public void notifyAction(String action) {
        // A null action leaves the map as it was. CollectionsRepair gives {StatusCode=CR}, and any
        // other name clears the map.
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
        return getterMap;
    }
}

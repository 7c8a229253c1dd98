/*
 * Supplies the count of own-transfer instructions needing repair for one dashboard item, fetched
 * from the flow controller under InstructionsGroupCount_RepairOwnTransfers. fetchData casts the
 * returned transfer object and wraps its getIatRepairInstructionCount value. Failures are logged
 * as warnings and rethrown. notifyAction writes or clears a StatusCode entry in one shared mutable
 * map, and getGetterMap hands out that same map rather than a copy.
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
 * Dashboard item provider for CV Transfers Repair
 *
 */
public class CVATransfersRepairFxDashboardItemProvider extends AbstractFxDashboardItemProvider {
    //initialize logger
    private static final Logger LOG = LoggerFactory.getLoggerComponent().getLogger(CVATransfersRepairFxDashboardItemProvider.class.getName());
    /** The getter map */
    private Map<String, Object> getterMap = new HashMap<>();
    private Map<String, String> actionMap = new HashMap<>();

    public CVATransfersRepairFxDashboardItemProvider() {
        super("TransfersRepair");
        // The only registered action is TransfersRepair, which maps to CR and matches the name
        // given to the base constructor.
        actionMap.put("TransfersRepair", "CR");
    }

    /**@{inheritDoc} */
    @Override
    public DashboardItemWrapper fetchData() {
        try {            
            CVAPaymentsDashboardTO result = TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTOAsync("InstructionsGroupCount_RepairOwnTransfers"));
            // If the cast returns null, this call throws a NullPointerException, which the catch
            // below logs and rethrows.
            return new DashboardItemWrapper(result.getIatRepairInstructionCount());
        } catch(Exception e) {
            LOG.warning("Error while running CVATransfersRepairFxDashboardItemProvider.fetchData() " + e.getMessage()); throw e;     
        } 
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public void notifyAction(String action) {
        // Null leaves the map untouched. TransfersRepair gives {StatusCode=CR}, and any other
        // action empties the map.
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

/*
 * Supplies the count of own-transfer instructions awaiting approval for one dashboard item,
 * fetched from the flow controller under InstructionsGroupCount_ApprovalsOwnTransfers. fetchData
 * casts the returned transfer object and wraps its getIatApproveInstructionCount value. Failures
 * are logged as warnings and rethrown. notifyAction and getGetterMap share one mutable map that
 * holds at most a StatusCode entry. A known action sets that entry, and any other non-null action
 * clears the map.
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
 * Dashboard item provider for CV Transfers Approvals 
 *
 */
public class CVATransfersApprovalsFxDashboardItemProvider extends AbstractFxDashboardItemProvider {
    //initialize logger
    private static final Logger LOG = LoggerFactory.getLoggerComponent().getLogger(CVATransfersApprovalsFxDashboardItemProvider.class.getName());
    /** The getter map */
    private Map<String, Object> getterMap = new HashMap<>();
    private Map<String, String> actionMap = new HashMap<>();

    public CVATransfersApprovalsFxDashboardItemProvider() {
        super("TransfersApprovals");
        // Maps TransfersApprovals to CA; this key equals the name passed to the base constructor.
        actionMap.put("TransfersApprovals", "CA");
    }

    /**@{inheritDoc} */
    @Override
    public DashboardItemWrapper fetchData() {
        try {          
            CVAPaymentsDashboardTO result = TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTOAsync("InstructionsGroupCount_ApprovalsOwnTransfers"));
            // A null result from the cast makes this call throw a NullPointerException, which is
            // logged and rethrown.
            return new DashboardItemWrapper(result.getIatApproveInstructionCount());
       } catch (Exception e){
            LOG.warning("Error while running CVATransfersApprovalsFxDashboardItemProvider.fetchData() " + e.getMessage()); throw e;                 
        }
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public void notifyAction(String action) {
        // Null is ignored. TransfersApprovals gives {StatusCode=CA}, and any other action name
        // empties the map.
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
        // This returns the field itself, so callers see every later put or clear.
        return getterMap;
    }
}

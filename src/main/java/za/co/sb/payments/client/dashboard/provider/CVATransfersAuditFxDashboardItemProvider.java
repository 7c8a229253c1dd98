/*
 * Supplies the count of own-transfer instructions under audit for one dashboard item, fetched from
 * the flow controller under InstructionsGroupCount_AuditOwnTransfers. fetchData casts the result,
 * wraps getIatAuditInstructionCount, and logs any exception as a warning before rethrowing it.
 * notifyAction keeps a shared map with at most one StatusCode entry, and getGetterMap returns that
 * same map.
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
 * Dashboard item provider for CV Transfers Audit
 *
 */
public class CVATransfersAuditFxDashboardItemProvider extends AbstractFxDashboardItemProvider {
    //initialized logger
    private static final Logger LOG = LoggerFactory.getLoggerComponent().getLogger(CVATransfersAuditFxDashboardItemProvider.class.getName());
    /** The getter map */
    private Map<String, Object> getterMap = new HashMap<>();
    private Map<String, String> actionMap = new HashMap<>();

    public CVATransfersAuditFxDashboardItemProvider() {
        super("TransfersAudit");
        // The single registered action is TransfersAudit, which maps to AI and matches the
        // constructor name.
        actionMap.put("TransfersAudit", "AI");
    }

    /**@{inheritDoc} */
    @Override
    public DashboardItemWrapper fetchData() {
        try {            
            CVAPaymentsDashboardTO result = TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTOAsync("InstructionsGroupCount_AuditOwnTransfers"));
            // If the cast yields null, this call throws a NullPointerException, which is caught,
            // logged and rethrown.
            return new DashboardItemWrapper(result.getIatAuditInstructionCount());
        } catch (Exception e){
            // Only the message is logged, so the stack trace is not in the warning. The same
            // exception then continues to the caller.
            LOG.warning("Error while running CVATransfersAuditFxDashboardItemProvider.fetchData() " + e.getMessage()); throw e;  
        } 
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public void notifyAction(String action) {
        // Null leaves the map as it is. TransfersAudit gives {StatusCode=AI}, and any other name
        // clears it.
        if (action != null) {
            if (actionMap.containsKey(action)) {
                getterMap.put("StatusCode", actionMap.get(action));
            }
            else {
                getterMap.clear();
            }
        }
    }

    /** {@inheritDoc}
     */
    @Override
    public Map<String, Object> getGetterMap() {
        return getterMap;
    }
}

/*
 * Supplies the count of payment instructions under audit for one dashboard item, fetched from the
 * flow controller under InstructionsGroupCount_AuditPayments. fetchData casts the returned
 * transfer object and wraps its getTppAuditInstructionCount value. On any exception it logs only
 * the message as a warning, then rethrows. notifyAction keeps one shared map that holds at most a
 * StatusCode entry, and getGetterMap returns that map directly.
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
 * {@link DashboardItemProvider} for the CBPayments Audit dashboard item.
 *
 */
public class CVAPaymentsAuditFxDashboardItemProvider extends AbstractFxDashboardItemProvider {
    //initialize logger
    private static final Logger LOG = LoggerFactory.getLoggerComponent().getLogger(CVAPaymentsAuditFxDashboardItemProvider.class.getName());
    /** The getter map */
    private Map<String, Object> getterMap = new HashMap<>();
    /**
     * Holds one entry, PaymentsAudit to AI, so here the action key matches the name passed to the
     * base constructor.
     */
    private Map<String, String> actionMap = new HashMap<>();

    public CVAPaymentsAuditFxDashboardItemProvider() {
        super("PaymentsAudit");
        actionMap.put("PaymentsAudit", "AI");
    }

    /**@{inheritDoc} */
    @Override
    public DashboardItemWrapper fetchData() {
        try {
        	
            CVAPaymentsDashboardTO result = TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTOAsync("InstructionsGroupCount_AuditPayments"));
            return new DashboardItemWrapper(result.getTppAuditInstructionCount());    
        } catch(Exception e){
            // Only e.getMessage() is written to the log, so the stack trace is not in the warning.
            // The same exception object is then passed on.
            LOG.warning("Error while running CVAPaymentsAuditFxDashboardItemProvider.fetchData() " + e.getMessage()); throw e;
        } 
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public void notifyAction(String action) {
        // Null leaves any earlier code in place. PaymentsAudit gives {StatusCode=AI}, and any
        // other action empties the map.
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

/*
 * Supplies the count of payment instructions awaiting approval for one dashboard item, fetched
 * from the flow controller under InstructionsGroupCount_ApprovePayments. fetchData casts the
 * returned transfer object and wraps its getTppApproveInstructionCount value. Failures are logged
 * as warnings and rethrown to the caller. notifyAction fills or empties the getter map, and
 * getGetterMap hands out that same map, so a caller holding it sees later changes.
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
 * {@link DashboardItemProvider} for the CBPayments Approve dashboard item.
 *
 */
public class CVAPaymentsApproveFxDashboardItemProvider extends AbstractFxDashboardItemProvider {
    //initialize logger
    private static final Logger LOG = LoggerFactory.getLoggerComponent().getLogger(CVAPaymentsApproveFxDashboardItemProvider.class.getName());
    /** The getter map */
    private Map<String, Object> getterMap = new HashMap<>();
    /**
     * Holds one entry, PaymentsApprovals to CA. This action key differs from the name given to the
     * base constructor.
     */
    private Map<String, String> actionMap = new HashMap<>();

    public CVAPaymentsApproveFxDashboardItemProvider() {
        super("PaymentsApprove");
        actionMap.put("PaymentsApprovals", "CA");
    }

    /**@{inheritDoc} */
    @Override
    public DashboardItemWrapper fetchData() {
    	try {
    		CVAPaymentsDashboardTO result = TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTOAsync("InstructionsGroupCount_ApprovePayments"));
        	// A null cast result makes this call throw a NullPointerException, which is caught,
        	// logged and rethrown below.
        	return new DashboardItemWrapper(result.getTppApproveInstructionCount());
    	}catch(Exception e) {
    		LOG.warning("Error while running CVAPaymentsApproveFxDashboardItemProvider.fetchData() " + e.getMessage()); throw e;
    	}
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public void notifyAction(String action) {
        // Null is ignored. PaymentsApprovals gives {StatusCode=CA}, and any other name clears the
        // map.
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

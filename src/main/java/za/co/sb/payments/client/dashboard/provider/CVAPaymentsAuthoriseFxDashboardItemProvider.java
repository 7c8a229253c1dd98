/*
 * Supplies the count of payment instructions awaiting authorisation for one dashboard item,
 * fetched from the flow controller under InstructionsGroupCount_AuthorisePayments. fetchData casts
 * the result, wraps getTppAuthoriseInstructionCount, and logs then rethrows any exception.
 * notifyAction and getGetterMap work on one shared mutable map. A known action stores a
 * StatusCode, and any other non-null action clears the map.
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
 * {@link DashboardItemProvider} for the CBPayments Authorise dashboard item.
 *
 */
public class CVAPaymentsAuthoriseFxDashboardItemProvider extends AbstractFxDashboardItemProvider {
    //initialize logger
    private static final Logger LOG = LoggerFactory.getLoggerComponent().getLogger(CVAPaymentsAuthoriseFxDashboardItemProvider.class.getName());
    /** The getter map */
    private Map<String, Object> getterMap = new HashMap<>();
    private Map<String, String> actionMap = new HashMap<>();

    public CVAPaymentsAuthoriseFxDashboardItemProvider() {
        super("PaymentsAuthorise");
        // The key is PaymentsAuth, not the constructor name PaymentsAuthorise. The stored status
        // code is the full word ForMyAuthorisation rather than a two-letter code.
        actionMap.put("PaymentsAuth", "ForMyAuthorisation");
    }

    /**@{inheritDoc} */
    @Override
    public DashboardItemWrapper fetchData() {
    	try {
	        CVAPaymentsDashboardTO result = TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTOAsync("InstructionsGroupCount_AuthorisePayments"));
	        // A null cast result fails here with a NullPointerException, which the catch logs and
	        // rethrows.
	        return new DashboardItemWrapper(result.getTppAuthoriseInstructionCount());
	    } catch (Exception e){
            LOG.warning("Error while running CVAPaymentsAuthoriseFxDashboardItemProvider.fetchData() " + e.getMessage()); throw e;
        }
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public void notifyAction(String action) {
    	// Null is ignored. PaymentsAuth gives {StatusCode=ForMyAuthorisation}, and anything else
    	// clears the map.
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
        // This is the live field, so an entry read now can vanish after a later unknown action.
        return getterMap;
    }
}

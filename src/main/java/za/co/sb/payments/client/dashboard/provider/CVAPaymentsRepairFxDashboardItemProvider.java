/*
 * Supplies the count of payment instructions needing repair for one dashboard item, fetched from
 * the flow controller under InstructionsGroupCount_RepairPayments. fetchData casts the returned
 * transfer object and wraps its getTppRepairInstructionCount value. Any exception is logged as a
 * warning and rethrown unchanged. notifyAction writes or clears a StatusCode entry in one shared
 * map, and getGetterMap returns that same map.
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
 * {@link DashboardItemProvider} for the CBPayments Repair dashboard item.
 *
 */
public class CVAPaymentsRepairFxDashboardItemProvider extends AbstractFxDashboardItemProvider {
    //initialize logger
    private static final Logger LOG = LoggerFactory.getLoggerComponent().getLogger(CVAPaymentsRepairFxDashboardItemProvider.class.getName());
    /** The getter map */
    private Map<String, Object> getterMap = new HashMap<>();
    private Map<String, String> actionMap = new HashMap<>();

    public CVAPaymentsRepairFxDashboardItemProvider() {
        super("PaymentsRepair");
        // The only registered action is PaymentsRepair, which maps to CR and matches the name
        // given to the base constructor.
        actionMap.put("PaymentsRepair", "CR");
    }

    /**@{inheritDoc} */
    @Override
    public DashboardItemWrapper fetchData() {
    	try {
    		CVAPaymentsDashboardTO result = TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTOAsync("InstructionsGroupCount_RepairPayments"));
            // If the cast returns null, this call throws a NullPointerException, which the catch
            // below logs and rethrows.
            return new DashboardItemWrapper(result.getTppRepairInstructionCount());
        } catch (Exception e){
            LOG.warning("Error while running CVAPaymentsRepairFxDashboardItemProvider.fetchData() " + e.getMessage()); throw e;     
        } 
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public void notifyAction(String action) {
        // Null leaves the map untouched. PaymentsRepair gives {StatusCode=CR}, and any other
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

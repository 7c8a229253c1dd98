/*
 * Supplies the count of bills awaiting payment for one dashboard item. The value is read under the
 * key BillsCount_AwaitingPayment and cast to the bills package's own CVAPaymentsDashboardTO.
 * fetchData wraps that count, and any exception is logged as a warning and rethrown. notifyAction
 * and getGetterMap share one mutable map that holds at most a StatusCode entry. A known action
 * sets that entry, and any other non-null action empties the map.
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
import za.co.sb.payments.bills.to.CVAPaymentsDashboardTO;

/**
 * Dashboard item provider for MyBills
 *
 */
public class CVAMyBillsFxDashboardItemProvider extends AbstractFxDashboardItemProvider {
    //initialize logger
    private static final Logger LOG = LoggerFactory.getLoggerComponent().getLogger(CVAMyBillsFxDashboardItemProvider.class.getName());
    /** The getter map */
    private Map<String, Object> getterMap = new HashMap<>();
    private Map<String, String> actionMap = new HashMap<>();

    public CVAMyBillsFxDashboardItemProvider() {
        super("MyBillsAwaitingPaymentCount");
        // The action this item recognises is BillsAwaitingPayment, not the name passed to the base
        // constructor, and it maps to AP.
        actionMap.put("BillsAwaitingPayment", "AP");
    }

    /**@{inheritDoc} */
    @Override
    public DashboardItemWrapper fetchData() {
        try {            
            CVAPaymentsDashboardTO result = TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTOAsync("BillsCount_AwaitingPayment"));
            return new DashboardItemWrapper(result.getBillsAwaitingPaymentCount());
        } catch (Exception e){
            LOG.warning("Error while running CVAMyBillsFxDashboardItemProvider.fetchData() " + e.getMessage()); throw e;
        } 
    }

    /** {@inheritDoc} */
    @Override
    public Map<String, Object> getGetterMap() {
        return getterMap;
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public void notifyAction(String action) {
        // Null is ignored. BillsAwaitingPayment gives {StatusCode=AP}, while an unknown name such
        // as Refresh empties the map.
        if (action != null) {
            if (actionMap.containsKey(action)) {
                getterMap.put("StatusCode", actionMap.get(action));
            }
            else {
                getterMap.clear();
            }
        }
    }
}

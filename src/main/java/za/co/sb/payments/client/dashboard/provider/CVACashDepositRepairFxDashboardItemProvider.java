/*
 * Provides the CashDepositRepair dashboard item. Its value is the count in the
 * CashDepositRepairCount transfer object, fetched through the flow controller and read as a
 * CountTO. notifyAction writes a status code into getterMap for a recognised action, and
 * getGetterMap returns that same live map.
 */
package za.co.sb.payments.client.dashboard.provider;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import za.co.sb.admin.to.CountTO;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.navigation.AbstractFxDashboardItemProvider;
import za.co.sb.core.client.components.navigation.DashboardItemWrapper;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.logging.factory.LoggerFactory;

public class CVACashDepositRepairFxDashboardItemProvider extends AbstractFxDashboardItemProvider{

	private static final Logger LOG = LoggerFactory.getLoggerComponent()
			.getLogger(CVACashDepositRepairFxDashboardItemProvider.class.getName());

	private Map<String, Object> getterMap = new HashMap<String, Object>();
	private Map<String, String> actionMap = new HashMap<String, String>();

	public CVACashDepositRepairFxDashboardItemProvider() {
		super ("CashDepositRepair");
		// Only this action is recognised, yielding a StatusCode of ACR.
		actionMap.put("CashDepositRepair", "ACR");
		
	}

	public Map<String, Object> getGetterMap() {
		return this.getterMap;
	}

	/**
	 * For example, CashDepositRepair gives StatusCode ACR, any other non-null action leaves the
	 * map empty, and null keeps the current entry.
	 */
	public void notifyAction(String action){
		if (action != null){
			if (actionMap.containsKey(action)){
				getterMap.put("StatusCode", actionMap.get(action));
			}else{
				getterMap.clear();
			}
		}
	}

	public DashboardItemWrapper fetchData(){
		try {

			CountTO result = TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTOAsync("CashDepositRepairCount"));

			return new DashboardItemWrapper(result.getCount());

		} catch (Exception e) {
			// The warning records the message, and the rethrow still passes the failure to the
			// caller.
			LOG.warning("Error while running CVACashDepositRepairFxDashboardItemProvider.fetchData() " + e.getMessage());
			throw e;
		}
	} 

}

/*
 * Supplies one dashboard item, registered with the base class as CashDepositAudit, whose value is
 * a count fetched through the flow controller. fetchData requests the CashDepositAuditCount
 * transfer object, takes it as a CountTO and wraps its count. notifyAction and getGetterMap share
 * getterMap, so a status code stored by an action is seen by anyone holding the returned map.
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

public class CVACashDepositAuditFxDashboardItemProvider extends AbstractFxDashboardItemProvider{

	private static final Logger LOG = LoggerFactory.getLoggerComponent()
			.getLogger(CVACashDepositAuditFxDashboardItemProvider.class.getName());

	private Map<String, Object> getterMap = new HashMap<String, Object>();
	private Map<String, String> actionMap = new HashMap<String, String>();

	public CVACashDepositAuditFxDashboardItemProvider() {
		super ("CashDepositAudit");
		// This is the only action key, and notifyAction turns it into a StatusCode of ACI.
		actionMap.put("CashDepositAudit", "ACI");
		
	}

	public Map<String, Object> getGetterMap() {
		return this.getterMap;
	}

	/**
	 * For example, CashDepositAudit sets StatusCode to ACI, any other action empties the map, and
	 * null leaves it as it was.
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

			CountTO result = TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTOAsync("CashDepositAuditCount"));

			return new DashboardItemWrapper(result.getCount());

		} catch (Exception e) {
			// The failure is logged as a warning and then rethrown, so the caller still receives
			// it.
			LOG.warning("Error while running CVACashDepositAuditFxDashboardItemProvider.fetchData() " + e.getMessage());
			throw e;
		}
	} 

}

/*
 * Feeds a dashboard item named CashDepositAuthorise with the count carried by the
 * CashDepositAuthoriseCount transfer object, read as a CountTO. getterMap is the state shared by
 * notifyAction and getGetterMap: it holds at most one StatusCode entry. Because getGetterMap hands
 * out the same map instance, holders see each change notifyAction makes.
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

public class CVACashDepositAuthoriseFxDashboardItemProvider extends AbstractFxDashboardItemProvider{

	private static final Logger LOG = LoggerFactory.getLoggerComponent()
			.getLogger(CVACashDepositAuthoriseFxDashboardItemProvider.class.getName());

	private Map<String, Object> getterMap = new HashMap<String, Object>();
	private Map<String, String> actionMap = new HashMap<String, String>();

	public CVACashDepositAuthoriseFxDashboardItemProvider() {
		super ("CashDepositAuthorise");
		// The action key is CashDepositAuth, not the CashDepositAuthorise name given to super, and
		// only this exact string maps to StatusCode FMA.
		actionMap.put("CashDepositAuth", "FMA");
		
	}

	public Map<String, Object> getGetterMap() {
		return this.getterMap;
	}

	/**
	 * A known action stores its code, an unknown one clears the map, and null changes nothing.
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

			CountTO result = TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTOAsync("CashDepositAuthoriseCount"));

			return new DashboardItemWrapper(result.getCount());

		} catch (Exception e) {
			// The exception is logged, then rethrown unchanged.
			LOG.warning("Error while running CVACashDepositAuthoriseFxDashboardItemProvider.fetchData() " + e.getMessage());
			throw e;
		}
	} 

}

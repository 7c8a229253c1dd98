/*
 * Provides the CollectionsAudit dashboard item, whose value is the audit instruction count in the
 * InstructionsGroupCount_AuditCollection transfer object, read as a CVAPaymentsDashboardTO. The
 * status code of the latest recognised action is kept in getterMap by notifyAction. getGetterMap
 * returns that same instance, so holders see each update or clear.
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

public class CVACollectionsAuditFxDashboardItemProvider extends AbstractFxDashboardItemProvider{

	private static final Logger LOG = LoggerFactory.getLoggerComponent()
			.getLogger(CVACollectionsAuditFxDashboardItemProvider.class.getName());

	private Map<String, Object> getterMap = new HashMap<String, Object>();
	private Map<String, String> actionMap = new HashMap<String, String>();

	public CVACollectionsAuditFxDashboardItemProvider() {
		super ("CollectionsAudit");
		// This is the only recognised action, stored as StatusCode AI.
		actionMap.put("CollectionsAudit", "AI");
		
	}

	public DashboardItemWrapper fetchData(){
		try {

			CVAPaymentsDashboardTO result = TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTOAsync("InstructionsGroupCount_AuditCollection"));

			// The dashboard shows just the audit count from the transfer object.
			return new DashboardItemWrapper(result.getCbAuditInstructionCount());

		} catch (Exception e) {
			// The failure is logged as a warning, then rethrown to the caller.
			LOG.warning("Error while running CVACollectionsAuditFxDashboardItemProvider.fetchData() " + e.getMessage());
			throw e;
		}
	} 

	/**
	 * For example, CollectionsAudit stores StatusCode AI, any other non-null action clears the
	 * map, and null keeps what is there.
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

	public Map<String, Object> getGetterMap() {
		return this.getterMap;
	}

}

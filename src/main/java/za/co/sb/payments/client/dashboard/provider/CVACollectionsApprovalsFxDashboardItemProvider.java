/*
 * Backs the CollectionsApprovals dashboard item. fetchData asks the flow controller for the
 * InstructionsGroupCount_ApproveCollection transfer object, takes it as a CVAPaymentsDashboardTO
 * and shows only its approve instruction count. notifyAction keeps getterMap in step with the
 * latest action, and getGetterMap exposes that same map.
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

public class CVACollectionsApprovalsFxDashboardItemProvider extends AbstractFxDashboardItemProvider{

	private static final Logger LOG = LoggerFactory.getLoggerComponent()
			.getLogger(CVACollectionsApprovalsFxDashboardItemProvider.class.getName());

	private Map<String, Object> getterMap = new HashMap<String, Object>();
	private Map<String, String> actionMap = new HashMap<String, String>();

	public CVACollectionsApprovalsFxDashboardItemProvider() {
		super ("CollectionsApprovals");
		// CollectionsApprovals is the single action key and maps to StatusCode CA.
		actionMap.put("CollectionsApprovals", "CA");
		
	}

	public DashboardItemWrapper fetchData(){
		try {

			CVAPaymentsDashboardTO result = TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTOAsync("InstructionsGroupCount_ApproveCollection"));

			// Only the approve count is read from the transfer object; its other counts are
			// ignored here.
			return new DashboardItemWrapper(result.getCbApproveInstructionCount());

		} catch (Exception e) {
			// The exception is logged with its message and rethrown.
			LOG.warning("Error while running CVACollectionsApprovalsFxDashboardItemProvider.fetchData() " + e.getMessage());
			throw e;
		}
	}

	/**
	 * For example, CollectionsApprovals stores StatusCode CA, any other non-null action empties
	 * the map, and null leaves it untouched.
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

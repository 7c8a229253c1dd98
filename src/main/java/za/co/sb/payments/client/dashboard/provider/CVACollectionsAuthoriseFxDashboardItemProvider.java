/*
 * Backs the CollectionsAuthorise dashboard item. fetchData requests the
 * InstructionsGroupCount_AuthoriseCollection transfer object through the flow controller, reads it
 * as a CVAPaymentsDashboardTO and wraps its authorise instruction count. getterMap, filled by
 * notifyAction and returned live by getGetterMap, carries the status code for the last recognised
 * action.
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

public class CVACollectionsAuthoriseFxDashboardItemProvider extends AbstractFxDashboardItemProvider{

	private static final Logger LOG = LoggerFactory.getLoggerComponent()
			.getLogger(CVACollectionsAuthoriseFxDashboardItemProvider.class.getName());

	private Map<String, Object> getterMap = new HashMap<String, Object>();
	private Map<String, String> actionMap = new HashMap<String, String>();

	public CVACollectionsAuthoriseFxDashboardItemProvider() {
		super ("CollectionsAuthorise");
		// The action key is CollectionsAuth, not the CollectionsAuthorise name given to super, and
		// its status code is the full word ForMyAuthorisation rather than a short code.
		actionMap.put("CollectionsAuth", "ForMyAuthorisation");
		
	}
	
	public DashboardItemWrapper fetchData(){
		try {

			CVAPaymentsDashboardTO result = TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTOAsync("InstructionsGroupCount_AuthoriseCollection"));

			// Only the authorise count is shown; the transfer object's other counts are ignored.
			return new DashboardItemWrapper(result.getCbAuthoriseInstructionCount());

		} catch (Exception e) {
			// The exception is logged before being rethrown, so callers still see it.
			LOG.warning("Error while running CVACollectionsAuthoriseFxDashboardItemProvider.fetchData() " + e.getMessage());
			throw e;
		}
	} 
	
	/**
	 * For example, CollectionsAuth sets StatusCode to ForMyAuthorisation, any other non-null
	 * action empties the map, and null changes nothing.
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

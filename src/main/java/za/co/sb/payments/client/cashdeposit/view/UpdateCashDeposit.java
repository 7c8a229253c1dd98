/*
 * Update version of the cash deposit screen: it loads the cash store list and the deposit's update
 * details into one map, and turns the parent's CRUD object into an update request.
 */
package za.co.sb.payments.client.cashdeposit.view;

import java.util.HashMap;
import java.util.Map;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.to.TransferObject;

public class UpdateCashDeposit extends RepairCashDeposit {

	private static final long serialVersionUID = -272000103563211323L;

	@Override
	public Object fetchInitializationData() {
		TransferObject cashStoreListTO = null;
		TransferObject cashDepositTO = null;
		Map<String, TransferObject> listResults = new HashMap<String, TransferObject>();

		cashStoreListTO = FlowFactory.getInstance().getFlowController().getTO(
				"CashStoreList");
		listResults.put("CashStoreList", cashStoreListTO);

		// This is looked up as CashDepositUpdateDetails with the parent's query object, but it is
		// stored under CashDepositDetails.
		cashDepositTO = FlowFactory.getInstance().getFlowController().getTO(
				"CashDepositUpdateDetails", detailsQueryTO);
		listResults.put("CashDepositDetails", cashDepositTO);

		return listResults;

	}
	
	@Override
	protected void setupCRUDTO() {
		// The parent's setup runs first, then the action, key and version set here replace its
		// values.
		super.setupCRUDTO();
		cashDepositCRUDTO.setAction("U");
		cashDepositCRUDTO.setEntityKey(getCurrentDepositTO().getEntityKey());
		cashDepositCRUDTO.setVersionNumber(getCurrentDepositTO().getVersionNumber());
	}
}

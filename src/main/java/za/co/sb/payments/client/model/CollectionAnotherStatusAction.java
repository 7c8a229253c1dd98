/*
 * Collection screen action that hides the authorisation panel through the model and searches
 * through the flow controller's "fetchCollectionBatches" action.
 */
package za.co.sb.payments.client.model;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupListTO;

class CollectionAnotherStatusAction extends CollectionAbstractScreenAction {
	private DefaultBatchCollectionListModel model = null;

	public CollectionAnotherStatusAction(DefaultBatchCollectionListModel model) {
		this.model = model;
	}

	public void prepareScreen() {
		model.fireHideAuthPanel();
	}

	public CollectionBatchListSearchResult search(Parameters params) {
		InstructionGroupListTO instructionGroupListTO = (InstructionGroupListTO) FlowFactory
				.getInstance().getFlowController()
				.getTO("fetchCollectionBatches", getQueryTO(params));
		// Dozer maps the collection-service list onto the common InstructionGroupListTO that the
		// result class expects; the status is read from the model when the search runs.
		return new CollectionBaseBatchListSearchResult(DozerMapper.map(instructionGroupListTO, za.co.sb.payments.common.to.instruction.InstructionGroupListTO.class), model
				.getSelectedStatus());
	}
}

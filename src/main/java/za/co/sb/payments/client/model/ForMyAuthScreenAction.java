/*
 * Sets up the batch list view for the for-my-authorisation screen and runs its search.
 * prepareScreen allows multi-interval selection and shows the authorise control. search sends the
 * query built from the parameters through the flow controller under
 * FetchBatchListForMyAuthorisation and wraps the returned MultipleAuthTO.
 */
package za.co.sb.payments.client.model;

import javax.swing.ListSelectionModel;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.payments.client.view.BatchInstructionListView;
import za.co.sb.payments.instructionservice.to.MultipleAuthTO;

class ForMyAuthScreenAction extends AbstractScreenAction {

    private BatchInstructionListView view = null;

    public ForMyAuthScreenAction(BatchInstructionListView view) {
        this.view = view;
    }

    public void prepareScreen() {
    	 this.view.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    	 this.view.setAuthoriseVisible(true);
    }

    public BatchListSearchResult search(Parameters params) {
        // The cast expects the flow to return a MultipleAuthTO; any other type throws
        // ClassCastException.
        return new ForMyAuthBatchListSearchResult(
                (MultipleAuthTO) FlowFactory.getInstance().getFlowController().getTO("FetchBatchListForMyAuthorisation", getQueryTO(params)));
    }
}

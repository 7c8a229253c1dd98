/*
 * Payment batch screen action that sets the view to single selection with authorisation hidden,
 * and searches through the flow controller's "InstructionGroupList" action, wrapping the result
 * with the model's currently selected status.
 */
package za.co.sb.payments.client.model;

import javax.swing.ListSelectionModel;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.payments.client.view.BatchInstructionListView;
import za.co.sb.payments.instructionservice.to.InstructionGroupListTO;

class AnotherStatusScreenAction extends AbstractScreenAction {
    private BatchInstructionListView view = null;
    private BatchInstructionListModel model = null;
    public AnotherStatusScreenAction(BatchInstructionListView view, BatchInstructionListModel model){
        this.view = view;
        this.model = model;
    }
    public void prepareScreen(){
        // single selection
        view.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        view.setAuthoriseVisible(false);
    }
    public BatchListSearchResult search(Parameters params){
    	// The query comes from the inherited getQueryTO, and the cast requires the flow to return
    	// an InstructionGroupListTO.
    	InstructionGroupListTO instructionGroupListTO=(InstructionGroupListTO)FlowFactory.getInstance().getFlowController().getTO("InstructionGroupList", getQueryTO(params));
        return new BaseBatchListSearchResult(instructionGroupListTO, model.getSelectedStatus());
    }
}

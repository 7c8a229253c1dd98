/*
 * Screen action for the "for my authorisation" status. Preparing the screen makes the owning list
 * model show the authorisation panel. Searching fetches the batches awaiting the user's
 * authorisation through the flow controller.
 */
package za.co.sb.payments.client.model;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.payments.collectionservice.cva.to.MultipleAuthTO;

class CollectionForMyAuthStatusAction extends CollectionAbstractScreenAction {

    private DefaultBatchCollectionListModel model = null;

    public CollectionForMyAuthStatusAction(DefaultBatchCollectionListModel defaultBatchCollectionListModel) {
        this.model = defaultBatchCollectionListModel;
    }

    @Override
    public void prepareScreen() {

        model.fireShowAuthPanel();
    }

    @Override
    public CollectionBatchListSearchResult search(Parameters searchParams) {
        // The query comes from the inherited getQueryTO, and the cast expects the flow to return a
        // MultipleAuthTO.
        return new CollectionForMyAuthBatchListSearchResult((MultipleAuthTO) FlowFactory.getInstance().getFlowController().getTO("fetchCollectionListForMyAuthorisation", getQueryTO(searchParams)));
    }
}

/*
 * Builds the search query for the paged mandate instruction table. It fills a single reused query
 * object with the current customer id, the date range, the contract reference and the status, so
 * it carries fewer filters than the mandates search. If the date lookup fails, a warning is logged
 * and an unchecked error is thrown. The paging model key names the paginated instruction fetch.
 */
package za.co.sb.payments.client.authenticatedmandates;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.payments.client.mandates.MandatesInstructionPaginationController;
import za.co.sb.payments.mandatesservice.cva.to.MandateSearchQueryTO;

public class CVAMandatesInstructionController extends MandatesInstructionPaginationController {

    private static final Logger LOG = LogFactory.getInstance(CVAMandatesInstructionController.class);
    /**
     * The same object is returned on every call, so each call overwrites the fields an earlier
     * result also shows.
     */
    private MandateSearchQueryTO searchQueryTO = new MandateSearchQueryTO();

    @Override
    public ListQueryTransferObject getListTransfertObjectForPagingTable() {

        searchQueryTO
                .setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
        // If either date lookup throws, a warning is logged and the error is passed on, so no
        // search runs with a previous or partly updated date range.
        try {
            searchQueryTO.setFromDate(getFromDate());
            searchQueryTO.setToDate(getToDate());
        } catch (TanzaniteBusinessException e) {
            LOG.warn("Cannot retrieve date range ");
            throw new IllegalStateException("Cannot retrieve date range", e);
        }
        searchQueryTO.setContractReference(getContractReference());
        searchQueryTO.setStatus(getStatus());
        return searchQueryTO;
    }

    @Override
    public String getModelKeyForPagingTable() {
        // This fixed key picks the paginated mandate instruction fetch for the paging table.
        return "fetchMandateInstructionPaginated";
    }
}

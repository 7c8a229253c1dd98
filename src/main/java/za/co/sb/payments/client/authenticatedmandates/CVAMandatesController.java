/*
 * Builds the search query for the paged mandates table by copying the inherited filter values into
 * one query object. The customer id is taken from the flow controller's current customer context
 * each time the query is built. The same query object is filled on every call and then returned.
 * If the date range cannot be read, a warning is logged and an unchecked error is thrown.
 */
package za.co.sb.payments.client.authenticatedmandates;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.payments.client.mandates.MandatesController;
import za.co.sb.payments.mandatesservice.cva.to.MandateSearchQueryTO;

public class CVAMandatesController extends MandatesController {

    private static final Logger LOG = LogFactory.getInstance(CVAMandatesController.class);
    /**
     * One instance is reused for the life of the controller, so every call returns the same object
     * with its fields overwritten.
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
        // The remaining filters are copied straight from the inherited getters, and the debtor
        // name is filled from getDebtorAccount.
        searchQueryTO.setContractReference(getContractReference());
        searchQueryTO.setMandateReferenceNumber(getMandateReference());
        searchQueryTO.setDebtorIdentificationNumber(getDebtorIdentification());
        searchQueryTO.setDebtorName(getDebtorAccount());
        searchQueryTO.setStatus(getStatus());
        searchQueryTO.setAcceptanceDateSelected(isAcceptanceDateSelected());
        searchQueryTO.setOriginationType(getOriginationType());
        searchQueryTO.setMandateType(getMandateType());
        searchQueryTO.setBankAccountNumber(getBankAccountNumberField());
        searchQueryTO.setBankName(getBankName());
        searchQueryTO.setInstallmentAmount(getInstallmentAmount());
        searchQueryTO.setMaxCollectionAmount(getMaxCollectionAmount());
        return searchQueryTO;
    }

}

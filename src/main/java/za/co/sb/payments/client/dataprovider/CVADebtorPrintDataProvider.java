/*
 * Debtor print provider. The three text lookups forward to the Internationalizer, and
 * setCustomerData copies the current customer's display code, status code and name from the flow
 * controller's customer context into the given debtor transfer object.
 */
package za.co.sb.payments.client.dataprovider;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.cva.utils.debtor.DebtorPrintDataProvider;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;

public class CVADebtorPrintDataProvider implements DebtorPrintDataProvider {

    @Override
    public String retrieveEntityStatus(String status) {
        return Internationalizer.getInstance().retreiveEntityStatus(status);
    }

    @Override
    public String retrieveAuthorisationStatus(String key, String authStatus) {
        return Internationalizer.getInstance().retreiveAuthorisationStatus(key, authStatus);
    }

    @Override
    public void setCustomerData(DebtorCRUDTO debtorTO) {
        // Each field re-fetches the customer context through FlowFactory, so all three values come
        // from whatever context is current at the moment of the call.
        debtorTO.setCustomerid(FlowFactory.getInstance().getFlowController().getCustomerContext().getDisplayCode());
        debtorTO.setCustomerStatus(FlowFactory.getInstance().getFlowController().getCustomerContext()
                .getStatusCode());
        debtorTO.setCustomerName(FlowFactory.getInstance().getFlowController().getCustomerContext().getName());

    }

    @Override
    public String retrieveValue(String key) {
        return Internationalizer.getInstance().retrieveValue(key);
    }

}

/*
 * Lists collection-classified recalls for the logged-in customer and refreshes that list after
 * actions complete. fetchInitializationData queries the recall service through the flow
 * controller, optionally narrowed by interchangeKey, and keeps the mapped result. notifyAction
 * lets the parent handle the action and then caches the parent's recall action object. getCRUDTO
 * later marks that object with action N and maps it, so notifyAction must run before getCRUDTO.
 */
package za.co.sb.payments.client.transactionsreports.recalls.view;

import java.util.logging.Logger;

import org.mapstruct.factory.Mappers;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.common.client.recalls.view.RecallsSearchListView;
import za.co.sb.payments.interfacemapper.RecallServiceMapper;
import za.co.sb.payments.recallservice.to.RecallQueryTO;
import za.co.sb.payments.to.recall.RecallActionCRUDTO;
import za.co.sb.payments.to.recall.RecallSearchListTO;

public class CVARecallsListView extends RecallsSearchListView implements ScreenComponent {

    private static final String CLASS_NAME = CVARecallsListView.class.getName();
    private static final RecallServiceMapper MAPPER = Mappers.getMapper(RecallServiceMapper.class);
    private static final Logger LOGGER = LoggerFactory.getLoggerComponent().getLogger(CLASS_NAME);
    protected RecallSearchListTO recallSearchListTO;
    private static final long serialVersionUID = 1L;
    /**
     * When set before the fetch, this narrows the query to that interchange and makes the screen
     * clear the table filter after loading.
     */
    private String interchangeKey;
    private RecallActionCRUDTO recallActionCRUDTO;
   

    public String getInterchangeKey() {
        return interchangeKey;
    }

    public void setInterchangeKey(String interchangeKey) {
        this.interchangeKey = interchangeKey;
    }

    private RecallQueryTO setDataForRecallQueryTO(Long customerKey) {
        RecallQueryTO query = new RecallQueryTO();
        query.setCustomerKey(customerKey);
        query.setRecallClassification("Collections");
        if (interchangeKey != null) {
            query.setInterchangeKey(interchangeKey);
        }
        return query;
    }

    @Override
    public Object fetchInitializationData() {
        RecallQueryTO query = setDataForRecallQueryTO(UserSingleton.getCustomerKey());
        // The flow reply is type-cast to the remote list type and then mapped to the client type;
        // the mapped result is also kept in recallSearchListTO.
        za.co.sb.payments.recallservice.to.RecallSearchListTO remoteTo = (za.co.sb.payments.recallservice.to.RecallSearchListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("FetchRecalls", query));
        recallSearchListTO = MAPPER.map(remoteTo);
        return recallSearchListTO;
    }

    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        super.setInitializationDataOnScreen(dataFromFetch);
        if (interchangeKey != null) {
            super.getScrollableTable().getSBAbstractTable3().clearFilter();
        }
    }

    @Override
    public void notifyAction(String actionKey) {
		super.notifyAction(actionKey);
        recallActionCRUDTO = super.getRecallActionCRUDTO();
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        // recallActionCRUDTO stays null until notifyAction has run, so calling this first throws
        // NullPointerException.
        recallActionCRUDTO.setAction("N");
        return MAPPER.map(recallActionCRUDTO);
    }

    @Override
    public void notifyActionDone(String actionKey) {
        // Only the audit submit, authorise submit and decline reason keys trigger a refresh; other
        // keys are ignored.
        if("SubmitAudit".equals(actionKey) || "SubmitAuthorise".equals(actionKey) || "DeclineReason".equals(actionKey)){
            try {
                // The reset and the filter clearing run before the refetch. A business error
                // during the refetch is logged, and the screen stays reset.
                super.reset();
                super.getScrollableTable().getSBTable3().filter(null);
                setInitializationDataOnScreen(fetchInitializationData());
            } catch (TanzaniteBusinessException ex) {
                LOGGER.info("exeception occurred..."+ex);
            }
        }
    }
}

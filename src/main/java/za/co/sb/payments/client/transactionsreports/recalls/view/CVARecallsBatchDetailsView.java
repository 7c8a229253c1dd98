/*
 * Supplies the recall batch details screen with its data. Each fetch method packs the instruction,
 * recall and customer keys into a query and sends it through the shared flow controller under a
 * named service key. It then casts the reply to the recall-service transfer object and maps it to
 * the client-side type the inherited view expects. The two methods differ only in their service
 * key and result type.
 */
package za.co.sb.payments.client.transactionsreports.recalls.view;

import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.payments.common.client.recalls.view.RecallsBatchDetailsView;
import za.co.sb.payments.interfacemapper.RecallServiceMapper;
import za.co.sb.payments.recallservice.to.RecallQueryTO;
import za.co.sb.payments.to.recall.RecallSearchListTO;
import za.co.sb.payments.to.recall.RecallTransactionListTO;

public class CVARecallsBatchDetailsView extends RecallsBatchDetailsView
        implements ScreenComponent {

    private static final long serialVersionUID = 1L;

    /**
     * One MapStruct mapper instance, created once and shared by every view, that turns
     * recall-service transfer objects into client transfer objects.
     */
    private static final RecallServiceMapper MAPPER = Mappers.getMapper(RecallServiceMapper.class);

    @Override
    protected RecallSearchListTO fetchAuditRecords(long instructionId, long recallId, long customerKey) {
        RecallQueryTO query = new RecallQueryTO();
        query.setCustomerKey(customerKey);
        query.setInstructionId(instructionId);
        query.setRecallId(recallId);
        // The cast must match what the flow returns for this key; any other type fails with
        // ClassCastException before mapping.
        return MAPPER.map((za.co.sb.payments.recallservice.to.RecallSearchListTO) FlowFactory.getInstance()
                .getFlowController().getTO("GetAuditTrailForRecalls", query));
    }

    @Override
    protected RecallTransactionListTO fetchRecallTransactions(long instructionId, long recallId, long customerKey) {
        RecallQueryTO query = new RecallQueryTO();
        query.setCustomerKey(customerKey);
        query.setInstructionId(instructionId);
        query.setRecallId(recallId);
        return MAPPER.map((za.co.sb.payments.recallservice.to.RecallTransactionListTO) FlowFactory.getInstance()
                .getFlowController().getTO("FetchRecalledTransactionsForInstruction", query));
    }

}

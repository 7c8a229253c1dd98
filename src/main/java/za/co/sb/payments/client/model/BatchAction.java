/*
 * Static helpers that send multi-batch actions through the flow controller and report success as a
 * boolean.
 */
package za.co.sb.payments.client.model;

import java.util.Arrays;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.payments.collectionservice.cva.to.BooleanTO;
import za.co.sb.payments.collectionservice.cva.to.MultipleAuthTO;
import za.co.sb.payments.collectionservice.cva.to.VersionedInstructionGroupTO;

public class BatchAction {
    public static boolean multipleDecline(SBPanel panel, MultipleDeclineModel declineModel){
        // Builds one versioned TO per batch in model order, for example 3 batches give keys and
        // versions from indices 0, 1 and 2.
        int batchCount=declineModel.getBatchCount();
        VersionedInstructionGroupTO[] batchTOs=new VersionedInstructionGroupTO[batchCount];
        for(int i=0; i<batchCount; i++){
            batchTOs[i]=new VersionedInstructionGroupTO();
            batchTOs[i].setInstructionGroupKey(declineModel.getBatchKey(i));
            batchTOs[i].setVersion(declineModel.getBatchVersion(i));
        }
        MultipleAuthTO declineTO=new MultipleAuthTO();
        declineTO.setBatchList(Arrays.asList(batchTOs));
        // The action name comes from the decline model; a null result counts as failure.
        BooleanTO result=(BooleanTO)FlowFactory.getInstance().getFlowController().getTO(declineModel.getDeeclineNavigationActionName(), declineTO);
        return result!=null && result.isSuccess();
    }
    public static boolean multipleAuthorisation(SBPanel panel, MultipleAuthModel authModel){
        // Returns false without using the panel or the model.
        return false;
    }
}

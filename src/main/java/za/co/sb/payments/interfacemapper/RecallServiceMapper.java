/*
 * MapStruct converts recall TOs between the recallservice package and the payments recall package.
 * Search and transaction lists go toward the payments types, while action and batch TOs go toward
 * recallservice. All four methods are named map and differ only by parameter type, so a fifth map
 * with a parameter type already used would not compile.
 */
package za.co.sb.payments.interfacemapper;

import org.mapstruct.Mapper;
import za.co.sb.payments.recallservice.to.RecallSearchListTO;
import za.co.sb.payments.recallservice.to.RecallTransactionListTO;
import za.co.sb.payments.to.recall.RecallActionCRUDTO;
import za.co.sb.payments.to.recall.RecallBatchTo;

@Mapper
public interface RecallServiceMapper {

	za.co.sb.payments.to.recall.RecallSearchListTO map(RecallSearchListTO recallSearchListTO);

	za.co.sb.payments.recallservice.to.RecallActionCRUDTO map(RecallActionCRUDTO recallActionCRUDTO);

	za.co.sb.payments.to.recall.RecallTransactionListTO map(RecallTransactionListTO recallTransactionListTO);

	za.co.sb.payments.recallservice.to.RecallBatchTo map(RecallBatchTo recallBatchTo);
}

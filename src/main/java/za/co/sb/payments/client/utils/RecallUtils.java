/*
 * Builds a recall batch for collection transactions. The batch header is filled from the first
 * transaction in the list. One recall transaction is then added per non-null entry whose status is
 * TS, PPT or ISF, all sharing the same instruction group key and reason.
 */
package za.co.sb.payments.client.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.payments.collectionservice.cva.to.TransactionCRUDTO;
import za.co.sb.payments.recallservice.to.RecallBatchTo;
import za.co.sb.payments.recallservice.to.RecallTransactionTO;

public class RecallUtils {
	
	private RecallUtils() {
	
	}
	
	/**
	 * These are the only status codes allowed into a recall, and the list is wrapped so it cannot
	 * be modified.
	 */
	private static final List<String> ALLOWED_STATUS = Collections.unmodifiableList(Arrays.asList("TS", "PPT", "ISF"));
	
	/**
	 * The header uses fixed values "RC", "Collections" and "CVA", with the current time and the
	 * session's customer key.
	 */
	private static RecallBatchTo setRecallBatchTOSubmit(TransactionCRUDTO transactionCRUDTO,int transactionSize){
		RecallBatchTo recallBatchTO = new RecallBatchTo();
		recallBatchTO.setEntityStatus("RC");
		recallBatchTO.setCountryCode(transactionCRUDTO.getCountryCode());
		recallBatchTO.setAssignmentIdentification(transactionCRUDTO.getDescription());
		recallBatchTO.setCreationDateTime(new Date());
		recallBatchTO.setNumberOfTransactions(transactionSize);
		recallBatchTO.setStatus("RC");
		recallBatchTO.setCustomerKey(UserSingleton.getCustomerKey());
		recallBatchTO.setRecallClassification("Collections");
		recallBatchTO.setInitiateType("CVA");
		return recallBatchTO;
	}

	/**
	 * An empty list returns null, and a null list or a null first element throws. The batch count
	 * is the number of transactions added to the batch, excluding null entries and entries the status filter skips below.
	 */
	public static RecallBatchTo prepareRecallSubmit(List<TransactionCRUDTO> recallTransactionCRUDTOList,
			Long instructionGroupKey, String recallReason) {
		if (!recallTransactionCRUDTOList.isEmpty()) {
			List<RecallTransactionTO> recallTransactionTOList = new ArrayList<>();
			// The count set here is the full list size, including nulls, and it is replaced once
			// filtering is done.
			RecallBatchTo recallBatchTO = RecallUtils.setRecallBatchTOSubmit(recallTransactionCRUDTOList.get(0),
					recallTransactionCRUDTOList.size());

			for (TransactionCRUDTO transactionCRUDTO : recallTransactionCRUDTOList) {
				if (transactionCRUDTO != null && ALLOWED_STATUS.contains(transactionCRUDTO.getStatusCode())) {
					RecallTransactionTO recallTransactionTO = new RecallTransactionTO();
					recallTransactionTO.setInstructionGroupKey(instructionGroupKey);
					recallTransactionTO.setInstructionKey(transactionCRUDTO.getInstructionKey());					
					recallTransactionTO.setTransactionId(transactionCRUDTO.getTransactionId());
					// The transaction description is used as both the cancellation identifier and
					// the original end-to-end identifier.
					recallTransactionTO.setCancellationIdentifier(transactionCRUDTO.getDescription());
					recallTransactionTO.setOriginalEndToEndIdentifier(transactionCRUDTO.getDescription());					
					recallTransactionTO.setCurrencyCode(transactionCRUDTO.getAccountCurrency());
					recallTransactionTO.setReasonCode(recallReason);
					recallTransactionTO
							.setMandateReferenceNumber(transactionCRUDTO.getMandateReference());

					recallTransactionTOList.add(recallTransactionTO);
				}
			}
			// For example, five inputs with one null and one status "X" give a count of 3, and if
			// every entry is filtered out the batch is still returned with a count of 0.
			recallBatchTO.setNumberOfTransactions(recallTransactionTOList.size());
			recallBatchTO.setRecallTransactionTOList(recallTransactionTOList);			
			return recallBatchTO;
		}
		return null;
	}
	
}

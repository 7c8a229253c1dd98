/*
 * Export popup for recall batch transactions: the caller stores a transaction list through the
 * setter, then writeToFile hands that list and the target file to the inherited exporter. Requests
 * built by the parent panel are converted by the shared mapper.
 */
package za.co.sb.payments.client.recalls.view;

import java.io.File;

import org.mapstruct.factory.Mappers;

import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.common.client.recalls.view.RecallsExportPanel;
import za.co.sb.payments.interfacemapper.RecallServiceMapper;
import za.co.sb.payments.to.recall.RecallBatchTo;
import za.co.sb.payments.to.recall.RecallTransactionListTO;

/**
 * Recalls batch transaction export popup
 *
 */
public class RecallsBatchTxnExportPopup extends RecallsExportPanel {

	private static final long serialVersionUID = 1L;
	private RecallTransactionListTO recallTransactionListTO;	
	/**
	 * Built once when the class loads and shared by all instances.
	 */
	private static final RecallServiceMapper MAPPER = Mappers.getMapper(RecallServiceMapper.class);

	
	/**
	 * @return the recallTransactionListTO
	 */
	public RecallTransactionListTO getRecallTransactionListTO() {
		return recallTransactionListTO;
	}

	/**
	 * @param recallTransactionListTO the recallTransactionListTO to set
	 */
	public void setRecallTransactionListTO(RecallTransactionListTO recallTransactionListTO) {
		this.recallTransactionListTO = recallTransactionListTO;
	}

	public void writeToFile(File file) {
		// The list must be set first; if it was never set, null is passed on.
		exporter.writeToFile(file, getRecallTransactionListTO());
	}
	
	@Override
	protected TransferObject prepareRequestTO(String key) {
		// The parent's request must be a RecallBatchTo, or the cast throws ClassCastException.
		return MAPPER.map((RecallBatchTo) super.prepareRequestTO(key));
	}
}

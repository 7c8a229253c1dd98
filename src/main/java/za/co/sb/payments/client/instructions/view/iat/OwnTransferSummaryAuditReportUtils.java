package za.co.sb.payments.client.instructions.view.iat;

import za.co.sb.payments.common.utils.SummaryAuditReportUtils;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;

public class OwnTransferSummaryAuditReportUtils {
	
	/**
	 * A null batch gives false. Otherwise the result depends only on the batch's customer BIC.
	 */
	public static boolean isPrintAllowedOTBatch(InstructionGroupDetailsTO batch) {
		return batch != null && SummaryAuditReportUtils.isPrintAllowed(batch.getCustomerBIC());
	}
	
	/**
	 * @param batch the batch whose 'isFinal' attribute gets queried to determine if a print button is enabled
	 * @return true if batch has been marked as 'final' and the batch is domestic.
	 */
	public static boolean isPrintBtnEnable(InstructionGroupDetailsTO batch) {
		// All three conditions must hold. A null batch gives false without calling either flag.
		return batch != null && batch.isFinal() && batch.isDomestic();
	}
	 
}

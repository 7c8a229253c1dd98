/*
 * Static helpers for the summary audit report on CVA batches. isPrintAllowed decides whether
 * printing is offered: a non-null batch, the feature toggle on, and a customer BIC accepted by
 * SummaryAuditReportUtils. isPrintEnabled requires a final, domestic batch.
 * fillSummaryIntoFirstTransaction copies batch-level totals onto the first transaction.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.math.BigDecimal;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.core.client.utils.featuretoggle.FeatureToggleEnhanced;
import za.co.sb.core.reference.to.FeatureToggleEnhancedQueryTO;
import za.co.sb.payments.common.utils.SummaryAuditReportUtils;
import za.co.sb.payments.instructionservice.to.IARBatchInstrTxnDetailsTO;
import za.co.sb.payments.instructionservice.to.IARBatchInstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;

/**
 * Summary audit report print utilities for CVA batches.
 */
public class CVASummaryAuditReportUtils {


    /**
     * The toggle is identified by four strings and is queried afresh on every call.
     */
    public static final FeatureToggleEnhancedQueryTO BATCH_DETAILS_FEATURE = new FeatureToggleEnhancedQueryTO("Collections 2", "Namibia Domestic Payments Reports", "Payment Batch Detail Screen", "Print_Summary_Audit");

    public static boolean isFeatureEnabled(FeatureToggleEnhancedQueryTO feature) {
        return FeatureToggleEnhanced.getInstance().isFeatureEnabled(feature);
    }

    public static boolean isPrintAllowed(InstructionGroupDetailsTO batch) {
        // A null batch short-circuits before the toggle or BIC lookup.
        return (batch != null && isFeatureEnabled(BATCH_DETAILS_FEATURE) && SummaryAuditReportUtils.isPrintAllowed(batch.getCustomerBIC()));
    }

    public static boolean isPrintEnabled(InstructionGroupDetailsTO batch) {
        return (batch != null && batch.isFinal() && batch.isDomestic());
    }

    public static void fillSummaryIntoFirstTransaction(IARBatchInstructionDetailsTO instruction) {
        // A null instruction, or an empty or null transaction list, makes this a no-op. Only
        // element 0 receives the totals, and later transactions are left untouched.
        if (instruction != null && !CollectionUtils.isEmpty(instruction.getBatchInstrTxnDetailsTO())) {
            IARBatchInstrTxnDetailsTO transaction = instruction.getBatchInstrTxnDetailsTO().get(0);
            transaction.setTotalOfErrorFreeRecords(instruction.getTotalOfErrorFreeRecords());
            transaction.setTotalOfErrorDetailRecords(instruction.getTotalOfErrorDetailRecords());
            transaction.setTotalRTGSProcessed(instruction.getTotalRTGSProcessed());
            // Only the rejected RTGS count needs conversion, from Long to BigDecimal. Every other
            // value is passed through as is.
            transaction.setTotalRTGSRejected(toBigDecimal(instruction.getTotalRTGSRejected()));
            transaction.setRTGSprocessedAmount(instruction.getRTGSprocessedAmount());
            transaction.setRTGSRejectedAmount(instruction.getRTGSRejectedAmount());
            transaction.setInstrucTotal(instruction.getTransferAmount());
            transaction.setInstCurrency(instruction.getTransferCurrency());
        }
    }

    /**
     * A null becomes BigDecimal.ZERO, so a missing count reads as 0. For example, 12L becomes 12.
     */
    protected static BigDecimal toBigDecimal(Long value) {
        return (value == null) ? BigDecimal.ZERO : BigDecimal.valueOf(value);
    }
}

package za.co.sb.payments.common.utils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import za.co.sb.payments.common.to.instruction.InstructionSummaryTO;
import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;
import za.co.sb.payments.to.instruction.reports.IARBatchInstrTxnDetailsTO;

/**
 * Totals of an instruction's transactions for the audit reports: all of them, those processed
 * without error and those that failed.
 */
public final class InstructionSummaryUtils
{
	/** How a transaction status counts: processed, failed, or still open. */
	public enum Type
	{
		POSITIVE, NEGATIVE, NEUTRAL
	}

	/** Successfully processed. */
	private static final List<String> POSITIVE_STATUSES = Arrays.asList("TS");

	/** Failed, rejected, cancelled, unpaid and expired. */
	private static final List<String> NEGATIVE_STATUSES = Arrays.asList("TF", "TR", "RJ", "UP", "TE");

	private InstructionSummaryUtils()
	{
	}

	/** How the transaction status of the given channel ("CVA") counts; null counts as NEUTRAL. */
	public static Type getTransactionTypeForCVA(String statusCode)
	{
		if (POSITIVE_STATUSES.contains(statusCode))
		{
			return Type.POSITIVE;
		}
		return NEGATIVE_STATUSES.contains(statusCode) ? Type.NEGATIVE : Type.NEUTRAL;
	}

	public static InstructionSummaryTO getInstructionSummaryDetailsForOT(List<TransactionCRUDTO> transactions, String channel)
	{
		InstructionSummaryTO summary = newSummary();
		for (TransactionCRUDTO transaction : transactions)
		{
			add(summary, transaction.getStatusCode(), transaction.getAmount());
		}
		return summary;
	}

	public static InstructionSummaryTO getInstructionSummaryDetailsForOTBatch(List<IARBatchInstrTxnDetailsTO> transactions,
			String channel)
	{
		InstructionSummaryTO summary = newSummary();
		for (IARBatchInstrTxnDetailsTO transaction : transactions)
		{
			add(summary, transaction.getStatus(), transaction.getAmount());
		}
		return summary;
	}

	private static InstructionSummaryTO newSummary()
	{
		InstructionSummaryTO summary = new InstructionSummaryTO();
		summary.setInstructionTotal(BigDecimal.ZERO);
		summary.setTotalsForErrorFreeTransactions(BigDecimal.ZERO);
		summary.setTotalsOfErrorDetailTransactions(BigDecimal.ZERO);
		return summary;
	}

	private static void add(InstructionSummaryTO summary, String status, BigDecimal amount)
	{
		if (amount == null)
		{
			return;
		}
		summary.setInstructionTotal(summary.getInstructionTotal().add(amount));
		Type type = getTransactionTypeForCVA(status);
		if (type == Type.POSITIVE)
		{
			summary.setTotalsForErrorFreeTransactions(summary.getTotalsForErrorFreeTransactions().add(amount));
		}
		else if (type == Type.NEGATIVE)
		{
			summary.setTotalsOfErrorDetailTransactions(summary.getTotalsOfErrorDetailTransactions().add(amount));
		}
	}
}

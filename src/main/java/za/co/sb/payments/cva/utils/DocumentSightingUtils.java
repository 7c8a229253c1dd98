package za.co.sb.payments.cva.utils;

import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * The reference a document sighting is filed under.
 */
public final class DocumentSightingUtils
{
	private DocumentSightingUtils()
	{
	}

	/** "instruction key-transaction id"; only the part present when one is missing. */
	public static String getInstructionTransactionID(TransactionCRUDTO transaction)
	{
		Long instruction = transaction.getInstructionKey();
		Long id = transaction.getTransactionId();
		if (instruction == null || id == null)
		{
			return instruction != null ? instruction.toString() : id != null ? id.toString() : "";
		}
		return instruction + "-" + id;
	}
}

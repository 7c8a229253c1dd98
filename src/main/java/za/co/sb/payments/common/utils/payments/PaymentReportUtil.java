package za.co.sb.payments.common.utils.payments;

import java.util.List;

import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.instructionservice.to.InstructionTO;

/**
 * Values of the payment batch reports.
 */
public final class PaymentReportUtil
{
	private PaymentReportUtil()
	{
	}

	public static String getI18NSubmissionMechanism(String submissionMechanism)
	{
		return PaymentConstants.getI18NSubmissionMechanism(submissionMechanism);
	}

	/** The bank code of the first instruction that has one; null when none has. */
	public static String fetchBicBankCodeFromInstructionList(List<InstructionTO> instructions)
	{
		if (instructions != null)
		{
			for (InstructionTO instruction : instructions)
			{
				if (instruction.getBankCode() != null)
				{
					return instruction.getBankCode();
				}
			}
		}
		return null;
	}
}

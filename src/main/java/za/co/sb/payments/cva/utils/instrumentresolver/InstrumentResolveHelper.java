package za.co.sb.payments.cva.utils.instrumentresolver;

import za.co.sb.payments.common.to.instruction.InstrumentTO;

/**
 * Instrument questions shared by the resolvers.
 */
public class InstrumentResolveHelper
{
	private InstrumentResolveHelper()
	{
	}

	/** Whether an instruction on this instrument may be split: "Y" allows it; null when no instrument. */
	public static Boolean isInstructionSplitAllowed(InstrumentTO instrument)
	{
		return instrument == null ? null : Boolean.valueOf("Y".equalsIgnoreCase(instrument.getInstructionSplitAllowed()));
	}
}

package za.co.sb.payments.common.utils.availablefunds;

/**
 * Outcome of the available funds check (AFC) of an instruction or account, as the number the
 * server sends.
 */
public enum AvailableFundsState
{
	NOT_APPLICABLE(0), SUCCESSFUL(1), BREACHED(2), TECHNICAL_ERROR(3);

	private final int state;

	private AvailableFundsState(int state)
	{
		this.state = state;
	}

	public int getState()
	{
		return state;
	}

	/** The state with the number; an unknown or null number is NOT_APPLICABLE. */
	public static AvailableFundsState getStateFor(Integer state)
	{
		for (AvailableFundsState value : values())
		{
			if (state != null && value.state == state.intValue())
			{
				return value;
			}
		}
		return NOT_APPLICABLE;
	}
}

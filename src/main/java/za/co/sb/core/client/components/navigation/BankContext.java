package za.co.sb.core.client.components.navigation;

/**
 * The bank the user works for. A bank id of -1 means no bank is selected (BankPanel refuses to
 * load then).
 */
public class BankContext implements Context
{
	private final Long bankId;

	public BankContext(Long bankId)
	{
		this.bankId = bankId;
	}

	public Long getBankId()
	{
		return bankId;
	}

	@Override
	public Long getContextId()
	{
		return bankId;
	}
}

/*
 * Navigational panel whose context id is its bank id, starting at -1. Before loading,
 * fetchInitializationData checks the flow controller's bank context, not this panel's field, and
 * throws ContextException while that bank id is -1.
 */
package za.co.sb.core.client.components.navigation;

public abstract class BankPanel extends ContextPanel implements ScreenComponent, NavigationalBankContextPanel
{
	private Long bankId = -1L;

	public BankPanel()
	{
	}

	public Long getBankId()
	{
		return bankId;
	}

	public void setBankId(Long bankId)
	{
		this.bankId = bankId;
	}

	@Override
	public void setContextId(Long contextId)
	{
		setBankId(contextId);
	}

	@Override
	public Long getContextId()
	{
		return getBankId();
	}

	@Override
	public void initializeScreen()
	{
	}

	@Override
	public Object fetchInitializationData()
	{
		if (FlowFactory.getInstance().getFlowController().getBankContext().getBankId() == -1)
			throw new ContextException();
		return null;
	}

}

/*
 * An action that passes its action key to the flow controller's fireAction when performed. Its
 * constructors can also set the translated name and FAP list through AbstractSBAction.
 */
package za.co.sb.core.client.components.button.action;

import java.awt.event.ActionEvent;

import za.co.sb.core.client.components.navigation.FlowFactory;

/**
 * {@link SBAction} which fires its action key on the flow controller.
 */
public class NavigationSBAction extends AbstractSBAction
{	
	private static final long serialVersionUID = 488935045174603849L;
	
	private String actionKey = null;

	public NavigationSBAction(final String actionKey)
	{
		// No name key is set here, so getNameKey returns null.
		this.actionKey = actionKey;
	}

	public NavigationSBAction(final String actionKey, final String nameKey)
	{
		super(nameKey);
		this.actionKey = actionKey;
	}
	
	public NavigationSBAction(final String actionKey, final String nameKey, final String... faps)
	{
		super(nameKey, faps);
		this.actionKey = actionKey;
	}

	@Override
	public void actionPerformed(final ActionEvent e)
	{
		FlowFactory.getInstance().getFlowController().fireAction(actionKey);
	}
	
}

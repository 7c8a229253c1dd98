/*
 * An action that runs a fixed array of SBActions in order, passing each the same event. It skips
 * any that is not both accessible and enabled.
 */
package za.co.sb.core.client.components.button.action;

import java.awt.event.ActionEvent;

/**
 * SBAction which combines one or more SBaction.
 */
public class SBMultipleAction extends AbstractSBAction
{

	private static final long serialVersionUID = 7677494434475661641L;
	private SBAction[] actions;

	public SBMultipleAction(final SBAction... actions)
	{
		setActions(actions);
	}

	public SBMultipleAction(final String nameKey, final SBAction... actions)
	{
		super(nameKey);
		setActions(actions);
	}

	public SBMultipleAction(final String nameKey, final SBAction[] actions, final String... faps)
	{
		super(nameKey, faps);
		setActions(actions);
	}

	private void setActions(final SBAction[] actions)
	{
		// A null array is rejected, but an empty array is allowed and makes the action do nothing.
		if (actions == null)
		{
			throw(new IllegalArgumentException("Action array can't be null"));
		}
		this.actions = actions;
	}

	@Override
	public void actionPerformed(final ActionEvent e)
	{
		for (final SBAction action : actions)
		{
			// Each child's state is checked at run time, so a child disabled after construction is
			// skipped.
			if (action.isAccessible() && action.isEnabled())
			{
				action.actionPerformed(e);
			}
		}
	}
}

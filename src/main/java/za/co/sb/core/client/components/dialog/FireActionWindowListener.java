package za.co.sb.core.client.components.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import za.co.sb.core.client.components.navigation.FlowFactory;

/**
 * Fires the dialog's close action through the flow controller when the user closes the window.
 */
public class FireActionWindowListener extends WindowAdapter
{
	private final String closeAction;

	public FireActionWindowListener(String closeAction)
	{
		this.closeAction = closeAction;
	}

	@Override
	public void windowClosing(WindowEvent e)
	{
		FlowFactory.getInstance().getFlowController().fireAction(closeAction);
	}
}

package za.co.sb.core.client.components.containers;

import java.awt.event.ActionEvent;

import za.co.sb.core.client.components.navigation.FlowFactory;

/**
 * A trail of hyperlinks to the screens above the current one. A clicked link (through
 * HyperLink_actionAdapter) fires its action command as a navigation action.
 */
public class SBBreadCrumbs extends SBPanel {
	private static final long serialVersionUID = 1L;

	void hyperLinkActionPerformed(ActionEvent e) {
		FlowFactory.getInstance().getFlowController().fireAction(e.getActionCommand());
	}
}

/*
 * BopThirdPartyDetails implementation for the case with no details type. prepareScreen hides the
 * entity, individual and tabbed panels and shows the empty placeholder. It also disables Save and
 * Reset, so saving and resetting cannot be started from this screen. The other methods do nothing
 * or return null.
 */
package za.co.sb.payments.client.bopthirdparties.view;

import java.util.List;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyCRUDTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyTO;
import za.co.sb.payments.client.bopthirdparties.model.BopThirdPartyDetails;

public class NullBopThirdPartyDetails extends SBPanel implements BopThirdPartyDetails {
	
	private static final long serialVersionUID = 1500539064418859368L;

	@Override
	public void resetErrors() {
		//Intentional empty body
	}

	@Override
	public void reset(BOPThirdPartyTO bopThirdPartyTO) {
		//Intentional empty body
	}

	@Override
	public void prepareScreen(BOPThirdPartyCreatePanel createPanel) {
		createPanel.getEntityPanel().setVisible(false);
        createPanel.getIndividualPanel().setVisible(false);
        createPanel.getTabbedPnl().setVisible(false);
        createPanel.emptyComponent.setVisible(true);
        createPanel.getBtnSave().setEnabled(false);
        createPanel.getBtnReset().setEnabled(false);
        this.setVisible(true);
	}

	@Override
	public List<SBMessage> validatePanelElements() {
		// Returns null, not an empty list, so callers that get this object see no message list.
		return null;
	}

	@Override
	public BOPThirdPartyCRUDTO setupBOPThirdPartyCRUDTO(BOPThirdPartyCRUDTO crudto) {
		// Returns null and does not use the object passed in.
		return null;
	}

}

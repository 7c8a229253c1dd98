/*
 * Contract for a details panel: clear its errors, reset its fields from a BOPThirdPartyTO, prepare
 * it against a create panel, validate it into messages, and copy its values into a CRUD object.
 */
package za.co.sb.payments.client.bopthirdparties.model;

import java.util.List;

import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyCRUDTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyTO;
import za.co.sb.payments.client.bopthirdparties.view.BOPThirdPartyCreatePanel;

public interface BopThirdPartyDetails {
	
	void resetErrors();

	void reset(BOPThirdPartyTO bopThirdPartyTO);

	void prepareScreen(BOPThirdPartyCreatePanel bopThirdPartyCreatePanel);

	List<SBMessage> validatePanelElements();

	BOPThirdPartyCRUDTO setupBOPThirdPartyCRUDTO(
			BOPThirdPartyCRUDTO bopThirdPartyCRUDTO);

}

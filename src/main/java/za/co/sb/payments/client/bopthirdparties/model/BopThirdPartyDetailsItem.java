/*
 * Combo box entry that copies the key and display name of an existing item and pairs them with a
 * details panel, which getPanel returns.
 */
package za.co.sb.payments.client.bopthirdparties.model;

import za.co.sb.payments.common.client.bopthirdparties.model.ComboBoxItem;

public class BopThirdPartyDetailsItem extends ComboBoxItem {
	private BopThirdPartyDetails detailsPanel;
	
	public BopThirdPartyDetailsItem(ComboBoxItem comboBoxItem, BopThirdPartyDetails panel) {
		super(comboBoxItem.getKey(), comboBoxItem.getDisplayName());
		detailsPanel = panel;
	}

	public BopThirdPartyDetails getPanel() {
		return detailsPanel;
	}

}

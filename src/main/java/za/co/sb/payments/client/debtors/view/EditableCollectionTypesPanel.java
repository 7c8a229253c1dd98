/*
 * Holds a selectable list built with available and selected collection-type label keys, and copies
 * its selected CustomerPaymentProfileTO items to and from a DebtorCRUDTO. The list is created
 * lazily, and the one-cell GridLayout makes its panel fill this one.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.List;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.list.SBSelectableList;
import za.co.sb.payments.debtorservice.to.CustomerPaymentProfileTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;

public class EditableCollectionTypesPanel extends SBPanel {

	private static final long serialVersionUID = 8643239857133369929L;
	private SBSelectableList selectableList = null;
	private SBPanel collectionTypePanel = null;

	public EditableCollectionTypesPanel() {

		this.setLayout(new GridLayout(1, 1));
		add(setupCollectionPanel());

	}

	private SBPanel setupCollectionPanel() {
		if (collectionTypePanel == null) {
			collectionTypePanel = new SBPanel();
			collectionTypePanel.setLayout(new GridBagLayout());
			FluentGridBagHelper gh = new FluentGridBagHelper(collectionTypePanel);
			gh.x(0).y(0).insets(5, 20, 0, 0).anchorNW().weightX(1.0f).weightY(1.0f).add(getSelectableList());
		}
		return collectionTypePanel;
	}

	public SBSelectableList getSelectableList() {
		if (selectableList == null) {
			selectableList = new SBSelectableList("PAY_INIavailableCollectionTypes", "PAY_INIselectedCollectionTypes");
		}
		return selectableList;
	}

	public void reset() {

		getSelectableList().reset();
	}

	public DebtorCRUDTO prepareCRUDTO(DebtorCRUDTO debtorCrudTo) {
		// Replaces the debtor's linked profiles with the list's current selection, exactly as the
		// list returns it.
		List<CustomerPaymentProfileTO> list = getSelectableList().getSelectedListElements();
		debtorCrudTo.setLinkedCollectionProfiles(list);
		return debtorCrudTo;
	}

	public void setupDefaultScreenLoad(DebtorCRUDTO debtorCRUDTO) {
		 // Loads the debtor's linked profiles into the list as its selection.
		 getSelectableList().setSelectedList(debtorCRUDTO.getLinkedCollectionProfiles());
	}

}

/*
 * Lets the user pick which payment profiles are linked to a beneficiary, using a two-sided
 * selectable list of available and selected profiles. setupDefaultScreenLoad fills the selected
 * side from a BeneficiaryCRUDTO, and prepareCRUDTO copies the selected side back into one. A label
 * and a disabled list start hidden; only their public getters give callers a way to show and fill
 * them.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.list.SBList;
import za.co.sb.core.client.components.list.SBListModel;
import za.co.sb.core.client.components.list.SBScrollableList;
import za.co.sb.core.client.components.list.SBSelectableList;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.beneficiary.to.CustomerPaymentProfileTO;

public class EditablePaymentProfilePanel extends SBPanel {

    private SBSelectableList selectableList = null;
    private SBI18NLabel profilesLinkedToAllBeneficiaries = null;
    private SBScrollableList list = null;
    private SBPanel fillPanel = null;

    public EditablePaymentProfilePanel() {
        initialize();
    }

    /**
     * Column 0 stacks the selectable list, the label and the read-only list, the last two indented
     * 490 pixels. The fill panel spans all three rows in column 1 with weight 1.0 both ways, so it
     * absorbs spare space and pins the other components to the top left.
     */
    private void initialize() {

        this.setLayout(new GridBagLayout());

		GridBagConstraints gc1 = new GridBagConstraints();
        gc1.anchor = GridBagConstraints.NORTHWEST;
		gc1.fill = GridBagConstraints.BOTH;
		gc1.weightx = 1.0d;
		gc1.weighty = 1.0d;
        gc1.insets = new Insets(0, 0, 0, 0);
		gc1.gridx = 1;
		gc1.gridy = 0;
		gc1.gridwidth = 1;
		gc1.gridheight = 3;

        GridBagConstraints gc2 = new GridBagConstraints(0, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
        GridBagConstraints gc3 = new GridBagConstraints(0, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 490, 0, 0), 0, 0);
		GridBagConstraints gc4 = new GridBagConstraints(0, 2, 1, 1, 0.0d, 0.0d,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 490, 10, 0), 0, 0);

		this.add(getSelectableList(), gc2);										// SBSelectableList
        this.add(getProfilesLinkedToAllBeneficiaries(), gc3);					// SBI18NLabel
        this.add(getList(), gc4);
        this.add(getFillPanel(), gc1);											// SBPanel
    }

    private SBPanel getFillPanel() {
        if (fillPanel == null) {
            fillPanel = new SBPanel();
        }
        return fillPanel;
    }

	public SBI18NLabel getProfilesLinkedToAllBeneficiaries() {
		if (profilesLinkedToAllBeneficiaries == null) {
			profilesLinkedToAllBeneficiaries = new SBI18NLabel("INIpaymentTypesToAllBeneficiaries");
			profilesLinkedToAllBeneficiaries.setVisible(false);
		}
		return profilesLinkedToAllBeneficiaries;
	}

    public SBScrollableList getList() {
        if (list == null) {
            // Disabled so it is display only, and fixed at 300x88 by setting the minimum,
            // preferred, maximum and current size.
            list = new SBScrollableList(new SBList(new SBListModel()));
			list.getList().setEnabled(false);
            list.setMinimumSize(new Dimension(300, 88));
            list.setPreferredSize(new Dimension(300, 88));
            list.setMaximumSize(new Dimension(300, 88));
			list.setSize(new Dimension(300, 88));
            list.setVisible(false);
        }

        return list;
    }

    public SBSelectableList getSelectableList() {
        if (selectableList == null) {
            selectableList = new SBSelectableList("INIavailablePaymentTypes", "INIselectedPaymentTypes");
        }

        return selectableList;
    }

    public SBScrollableList getAvailablePaymentProfiles() {
        return getSelectableList().getAvailableList();
    }

    public SBScrollableList getSelectedPaymentProfiles() {
        return getSelectableList().getSelectedList();
    }

	public void reset() {
		getSelectableList().reset();
	}

	public BeneficiaryCRUDTO prepareCRUDTO(BeneficiaryCRUDTO beneficiaryCrudTo) {

		// Copies the selected elements into a new ArrayList, so the CRUD TO holds its own list
		// rather than the component's collection.
		List<CustomerPaymentProfileTO> profileList = new ArrayList<CustomerPaymentProfileTO>(getSelectableList().getSelectedListElements());
		beneficiaryCrudTo.setLinkedPaymentProfiles(profileList);

		return beneficiaryCrudTo;
	}

    public void setupDefaultScreenLoad(BeneficiaryCRUDTO beneficiaryCRUDTO) {

        // Puts the beneficiary's existing linked profiles on the selected side.
        getSelectableList().setSelectedList(beneficiaryCRUDTO.getLinkedPaymentProfiles());
    }

}

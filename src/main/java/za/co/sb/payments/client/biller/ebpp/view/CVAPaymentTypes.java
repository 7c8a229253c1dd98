/*
 * Builds a panel where payment profiles are moved from an available list into a selected list, and
 * returns that selection as a transfer object. The selectable list, a hidden label and a hidden
 * read-only list are stacked in column 0. A filler panel in column 1 spans all three rows and
 * takes up the spare space. Each child is created once, by its getter, so initialize and callers
 * share the same instances. Callers clear the picker with reset and read the choices with
 * getSelecetdList.
 */
package za.co.sb.payments.client.biller.ebpp.view;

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
import za.co.sb.payments.biller.to.CustomerPaymentProfileTO;
import za.co.sb.payments.biller.to.PaymentProfileListTO;

public class CVAPaymentTypes extends SBPanel {

	private SBSelectableList selectableList = null;	
	private SBI18NLabel profilesLinkedToAllBeneficiaries = null;
	private SBScrollableList list = null;
	private SBPanel fillPanel = null;
	
	public CVAPaymentTypes() {
		initialize();
	}

	private void initialize() {
		this.setLayout(new GridBagLayout());
		
		// These constraints are for the filler: weight 1.0 both ways and fill BOTH across rows 0
		// to 2 make it absorb all extra space, which keeps the other components pinned at the
		// top-left.
		GridBagConstraints gc1 = new GridBagConstraints();
		gc1.anchor = GridBagConstraints.NORTHWEST;
		gc1.fill = GridBagConstraints.BOTH;
		gc1.weightx = 1.0;
		gc1.weighty = 1.0;
		gc1.insets = new Insets(0, 0, 0, 0);
		gc1.gridx = 1;
		gc1.gridy = 0;
		gc1.gridwidth = 1;
		gc1.gridheight = 3;

		GridBagConstraints gc2 = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
		// The 490-pixel left inset shifts the label, and the list under it, to the right of the
		// picker's left edge.
		GridBagConstraints gc3 = new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 490, 0, 0), 0, 0);
		GridBagConstraints gc4 = new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 490, 10, 0), 0, 0);		

		this.add(getSelectableList(), gc2);
		this.add(getProfilesLinkedToAllBeneficiaries(), gc3);
		this.add(getList(), gc4);
		this.add(getFillPanel(), gc1);

	}

	private SBPanel getFillPanel() {
		if(fillPanel == null) {
			fillPanel = new SBPanel();
		}
		return fillPanel;
	}

	public SBI18NLabel getProfilesLinkedToAllBeneficiaries() {
		if(profilesLinkedToAllBeneficiaries == null) {
			profilesLinkedToAllBeneficiaries = new SBI18NLabel("INIpaymentTypesToAllBeneficiaries");
			profilesLinkedToAllBeneficiaries.setVisible(false);			
		}
		return profilesLinkedToAllBeneficiaries;
	}
	
	public SBScrollableList getList() {
		if(list==null) {
			list = new SBScrollableList(new SBList(new SBListModel()));
			// The inner list is disabled so it only displays items, and the scroll pane gets the
			// same 300 by 88 as its minimum, preferred, maximum and current size, so GridBagLayout
			// cannot resize it.
			list.getList().setEnabled(false);
			list.setMinimumSize(new java.awt.Dimension(300, 88));
			list.setPreferredSize(new java.awt.Dimension(300, 88));
			list.setMaximumSize(new java.awt.Dimension(300, 88));
			list.setSize(new java.awt.Dimension(300, 88));
			list.setVisible(false);
		}
		return list;
	}

	public SBSelectableList getSelectableList() {
		if(selectableList==null) {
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
		// Unlike CVAPaymentTypesView.reset, this also disables both remove buttons after the
		// picker's own reset.
		getSelectableList().getRemoveAllBtn().setEnabled(false);
		getSelectableList().getRemoveBtn().setEnabled(false);		
	}
	
	public PaymentProfileListTO getSelecetdList(){
		PaymentProfileListTO listTO = new PaymentProfileListTO();
		// The selected elements are copied into a new ArrayList here, so the transfer object does
		// not hold the collection the picker returned.
		List<CustomerPaymentProfileTO> profileList = new ArrayList<CustomerPaymentProfileTO>(this.getSelectableList().getSelectedListElements());
		listTO.setPaymentProfiles(profileList);
		return listTO;		
	}
}

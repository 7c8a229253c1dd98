/*
 * Lays out the same picker arrangement as CVAPaymentTypes: a selectable list in row 0, a hidden
 * label and a hidden list indented 490 pixels below it, and a filler panel in column 1 that spans
 * the three rows and takes the extra space. Each child is built once by its getter and then
 * reused. This version also disables the label and the whole scroll pane. Its reset leaves the
 * remove buttons to the picker, and getSelecetdList passes the picker's selected elements on
 * without making its own copy.
 */
package za.co.sb.payments.client.biller.ebpp.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.list.SBList;
import za.co.sb.core.client.components.list.SBListModel;
import za.co.sb.core.client.components.list.SBScrollableList;
import za.co.sb.core.client.components.list.SBSelectableList;
import za.co.sb.payments.biller.to.PaymentProfileListTO;

public class CVAPaymentTypesView extends SBPanel {

	private SBSelectableList selectableList = null;	
	private SBI18NLabel profilesLinkedToAllBeneficiaries = null;
	private SBScrollableList list = null;
	private SBPanel fillPanel = null;
	
	public CVAPaymentTypesView() {
		initialize();
	}

	private void initialize() {
		this.setLayout(new GridBagLayout());
		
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
			// The label is disabled as well as hidden, so if a caller makes it visible it still
			// shows as disabled.
			profilesLinkedToAllBeneficiaries.setEnabled(false);
		}
		return profilesLinkedToAllBeneficiaries;
	}
	
	public SBScrollableList getList() {
		if(list==null) {
			list = new SBScrollableList(new SBList(new SBListModel()));
			list.getList().setEnabled(false);
			list.setMinimumSize(new java.awt.Dimension(300, 88));
			list.setPreferredSize(new java.awt.Dimension(300, 88));
			list.setMaximumSize(new java.awt.Dimension(300, 88));
			list.setSize(new java.awt.Dimension(300, 88));
			list.setVisible(false);
			// Both the scroll pane and its inner list are disabled, and the fixed 300 by 88
			// minimum, preferred and maximum size keep the layout from resizing it.
			list.setEnabled(false);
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
	}
	
	public PaymentProfileListTO getSelecetdList(){
		PaymentProfileListTO listTO = new PaymentProfileListTO();
		// The collection from getSelectedListElements is passed on as returned, whereas
		// CVAPaymentTypes first copies it into a new ArrayList.
		listTO.setPaymentProfiles(this.getSelectableList().getSelectedListElements());
		return listTO;		
	}
}

/*
 * Holds the parts that sit around an inward payment type detail view: a name-and-authorisation
 * panel created at construction, and a button row built on first request. The Update and Delete
 * buttons are borrowed from the detail view passed to the constructor, while the Back button is
 * created and cached here. The button row is built only once, so every later call returns the same
 * panel with the same buttons, and a caller may add or remove buttons on it afterwards. The class
 * is not a component itself; callers place the panels it returns.
 */
package za.co.sb.payments.client.inwardpaymenttypes.view;

import java.awt.GridBagLayout;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;

public class InwardPaymentTypeDetailPanel {

	// local i18n strings
	protected static final String BACK="Back";
	private static final String INI_BACK = "INIbackToList";
	private SBNavButton  backBtn;
	
	private InwardPaymentTypeNameAndAuthViewPanel paymentTypeNameAndAuthPanel;
	private AbstractInwardPaymentTypeDetailView cptDetailView;
	private SBPanel buttonPanel;

	public InwardPaymentTypeDetailPanel(String detailPanelBorderName, String cptLabelName, AbstractInwardPaymentTypeDetailView cptDetailView) {
		super();

		this.cptDetailView = cptDetailView;
		initialise(detailPanelBorderName, cptLabelName);
	}
	
	private void initialise(String detailPanelBorderName, String cptLabelName	) {
		paymentTypeNameAndAuthPanel = new InwardPaymentTypeNameAndAuthViewPanel(detailPanelBorderName, cptLabelName);
	}
	
	private SBNavButton getUpdateButton(){
		return cptDetailView.getUpdateButton();
	}
	
	private SBNavButton getDeleteButton(){
		return cptDetailView.getDeleteButton();
	}
	
	private SBNavButton getBackButton() {
		// The Back button is created on the first call and reused after that, so it keeps any
		// listeners or state attached to it.
		if(backBtn==null){
			backBtn = new SBNavButton(BACK, INI_BACK);
		}
		return backBtn;
	}
	
	public SBPanel getButtonPanel() {

		// The three buttons share row 0, in columns 0, 1 and 2. Update has no weight and keeps its
		// preferred width. Delete and Back each have weightx 1.0, so any spare width is split
		// between their two cells. Back is anchored EAST, so it sits at the right edge of its
		// cell.
		if(buttonPanel==null) {
			buttonPanel = new SBPanel();
			buttonPanel.setLayout(new GridBagLayout());
			java.awt.GridBagConstraints gbcBtnUpdate = new java.awt.GridBagConstraints();
			gbcBtnUpdate.insets = new java.awt.Insets(5,10,5,10); 
			gbcBtnUpdate.gridx = 0; 
			gbcBtnUpdate.gridy = 0; 
			gbcBtnUpdate.ipadx = 0; 
			gbcBtnUpdate.ipady = 0; 
			gbcBtnUpdate.fill = java.awt.GridBagConstraints.NONE; 
			gbcBtnUpdate.anchor = java.awt.GridBagConstraints.WEST;
			
			java.awt.GridBagConstraints gbcBtnDelete = new java.awt.GridBagConstraints();
			gbcBtnDelete.insets = new java.awt.Insets(5,10,5,10); 
			gbcBtnDelete.gridx = 1; 
			gbcBtnDelete.gridy = 0; 
			gbcBtnDelete.ipadx = 0; 
			gbcBtnDelete.ipady = 0; 
			gbcBtnDelete.fill = java.awt.GridBagConstraints.NONE; 
			gbcBtnDelete.anchor = java.awt.GridBagConstraints.WEST;
			gbcBtnDelete.weightx=1.0;
			gbcBtnDelete.weighty=1.0; 
			
			java.awt.GridBagConstraints gbcBtnBack = new java.awt.GridBagConstraints();
			gbcBtnBack.insets = new java.awt.Insets(5,10,5,10); 
			gbcBtnBack.gridx = 2; 
			gbcBtnBack.gridy = 0; 
			gbcBtnBack.ipadx = 0; 
			gbcBtnBack.ipady = 0; 
			gbcBtnBack.fill = java.awt.GridBagConstraints.NONE; 
			gbcBtnBack.anchor = java.awt.GridBagConstraints.EAST;
			gbcBtnBack.weightx=1.0;
			gbcBtnBack.weighty=1.0; 

			// Update and Delete come from cptDetailView, so that view must be able to supply them
			// by the time this panel is first built.
			buttonPanel.add(getUpdateButton(), gbcBtnUpdate);
			buttonPanel.add(getDeleteButton(), gbcBtnDelete);
			buttonPanel.add(getBackButton(), gbcBtnBack);
		}

		return buttonPanel;
	}
	
	public InwardPaymentTypeNameAndAuthViewPanel getCVAPaymentTypeNameAndAuthPanel() {
		return paymentTypeNameAndAuthPanel;
	}

	/**
	 * Only changes what later calls to getCVAPaymentTypeNameAndAuthPanel return; a panel already
	 * added to a container stays there.
	 */
	public void setPaymentTypeNameAndAuthPanel(
			InwardPaymentTypeNameAndAuthViewPanel paymentTypeNameAndAuthPanel) {
		this.paymentTypeNameAndAuthPanel = paymentTypeNameAndAuthPanel;
	}
	
	
	
}

/*
 * Builds the detail screen's display parts: two name-and-authorisation view panels and a button
 * row, and forwards field values into them. Update and delete buttons come from the owning
 * CustPaymentTypeDetailView, while the back button is created here on first use. The button row is
 * assembled once, on the first getButtonPanel call, so the view's button getters are only called
 * then.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class CustPaymentTypeDetailPanel { 

	private SBNavButton backBtn;
	protected static final String BACK = "Back";
	private static final String INI_BACK = "INIbackToList";

	// VIEW PANELS
	private PaymentTypeNameAndAuthViewPanel paymentTypeNameAndAuthPanel;
	private NameAndAuthViewPanel nameAndAuthPanel;
	private CustPaymentTypeDetailView cptDetailView;
	
 	SBPanel buttonPanel;
   
	/**
	 * Constructor
	 * @param detailPanelBorderName
	 * @param cptLabelName
	 * @param cptDetailView
	 */
	public CustPaymentTypeDetailPanel(String detailPanelBorderName, String cptLabelName, CustPaymentTypeDetailView cptDetailView) {
		// Stored before initialise; the view's button getters are not called here but later in
		// getButtonPanel.
		this.cptDetailView = cptDetailView;
		
		initialise(detailPanelBorderName, cptLabelName);
	}
	
	private void initialise(String detailPanelBorderName, String cptLabelName) {
		// VIEW PANEL
		nameAndAuthPanel = new NameAndAuthViewPanel(detailPanelBorderName, cptLabelName);
		// Built with the same border name and label as nameAndAuthPanel, as a separate instance.
		paymentTypeNameAndAuthPanel = new PaymentTypeNameAndAuthViewPanel(detailPanelBorderName, cptLabelName);
	}

	
	private SBNavButton getUpdateButton() {
		return this.cptDetailView.getUpdateButton();
	}
	
	private SBNavButton getDeleteButton() {
		return this.cptDetailView.getDeleteButton();
	}
	
	private SBNavButton getBackButton() {
		// Created once and reused, so the same back button is placed on the button row.
		if(backBtn == null) {
			backBtn = new SBNavButton(BACK, INI_BACK);
		}
		return backBtn;
	}
	/**
	 * Cpt Key Data Panel
	 */
	public SBPanel getNameAndAuthViewPanel() {
		return nameAndAuthPanel;
	}
	
	/**
	 * Button panel
	 */
	public SBPanel getButtonPanel() {
		// Three cells in row 0 with 5-pixel top/bottom and 10-pixel side insets. Update has no
		// weight and keeps its size at the left; delete and back each get weightx 1, splitting the
		// spare width, and back's EAST anchor pushes it to the right edge.
		if(buttonPanel == null) {
			buttonPanel = new SBPanel();
			buttonPanel.setLayout(new GridBagLayout());

			GridBagConstraints gbcBtnUpdate = new GridBagConstraints();
			gbcBtnUpdate.insets = new Insets(5, 10, 5, 10);
			gbcBtnUpdate.gridx = 0;
			gbcBtnUpdate.gridy = 0;
			gbcBtnUpdate.ipadx = 0;
			gbcBtnUpdate.ipady = 0;
			gbcBtnUpdate.fill = GridBagConstraints.NONE;
			gbcBtnUpdate.anchor = GridBagConstraints.WEST;
			
			GridBagConstraints gbcBtnDelete = new GridBagConstraints();
			gbcBtnDelete.insets = new Insets(5, 10, 5, 10);
			gbcBtnDelete.gridx = 1;
			gbcBtnDelete.gridy = 0;
			gbcBtnDelete.ipadx = 0;
			gbcBtnDelete.ipady = 0;
			gbcBtnDelete.fill = GridBagConstraints.NONE;
			gbcBtnDelete.anchor = GridBagConstraints.WEST;
			gbcBtnDelete.weightx = 1;
			gbcBtnDelete.weighty = 1;
			
			GridBagConstraints gbcBtnBack = new GridBagConstraints();
			gbcBtnBack.insets = new Insets(5, 10, 5, 10);
			gbcBtnBack.gridx = 2;
			gbcBtnBack.gridy = 0;
			gbcBtnBack.ipadx = 0;
			gbcBtnBack.ipady = 0;
			gbcBtnBack.fill = GridBagConstraints.NONE;
			gbcBtnBack.anchor = GridBagConstraints.EAST;
			gbcBtnBack.weightx = 1;
			gbcBtnBack.weighty = 1;
			
			buttonPanel.add(getUpdateButton(), gbcBtnUpdate);
			buttonPanel.add(getDeleteButton(), gbcBtnDelete);
			buttonPanel.add(getBackButton(), gbcBtnBack);
		}
		return buttonPanel;
	}
	
	
	public void setTxtCustPaymentType(String text) {
		this.nameAndAuthPanel.setTxtCustPaymentType(text);
	}
	
	public void setTxtAuthProf(String text) {
		 
			// A null profile is shown as the localized INInone value rather than left blank.
			if(text == null) {
				this.nameAndAuthPanel.setTxtAuthProf(Internationalizer.getInstance().retrieveValue("INInone"));
			}else {
				this.nameAndAuthPanel.setTxtAuthProf(text);
			}
		
	}
	
	public void setEnableAuditChkbox(boolean flag ) {
		this.nameAndAuthPanel.setEnableAuditChkbox(flag );
	}
	
	public void setAdHocBeneficiariesChkBox(boolean flag) {
		this.paymentTypeNameAndAuthPanel.setAdHocBeneficiariesChkBox(flag);
	}
	
	public PaymentTypeNameAndAuthViewPanel getPaymentTypeNameAndAuthPanel() {
		return paymentTypeNameAndAuthPanel;
	}

	/**
	 * Replacing this panel redirects later setAdHocBeneficiariesChkBox calls to the new one.
	 */
	public void setPaymentTypeNameAndAuthPanel(PaymentTypeNameAndAuthViewPanel paymentTypeNameAndAuthPanel) {
		this.paymentTypeNameAndAuthPanel = paymentTypeNameAndAuthPanel;
	}
	
	public void setTxtValueStatus(String text) {
		// Writes straight to the status label inside nameAndAuthPanel.
		this.nameAndAuthPanel.getLblValueStatus().setText(text);
	}
}

/*
 * A Swing panel that lets the user move payment profiles from an available list into a selected
 * list, then assigns the selection to every beneficiary held by the panel. initialize places the
 * dual list above a Submit/Cancel row, disables Submit, and hooks the list's transfer buttons so
 * Submit's enabled state follows the selection. setProfileListTo must be called before
 * setInitializationDataOnScreen, which fills the available list from it. validateScreen asks for
 * confirmation before a Cancel that would discard a selection, and blocks Submit when any selected
 * profile is inactive.
 */
package za.co.sb.payments.client.beneficiaries.importben;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.list.SBScrollableList;
import za.co.sb.core.client.components.list.SBSelectableList;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.beneficiary.to.CustomerPaymentProfileTO;
import za.co.sb.payments.common.to.instruction.PaymentProfileListTO;
import za.co.sb.payments.common.utils.PaymentConstants;

public class AddPaymentTypesPopup extends SBPanel implements ScreenComponent {

	/*****************************
	 * Logging related settings
	 *****************************/
	private String className = AddPaymentTypesPopup.class.getName();
	/**
	 * Logger named after the class; showInformationMessage writes FINE entry and exit traces to
	 * it.
	 */
	private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

	/*****************************
	 * Member Variables
	 *****************************/
	private SBSelectableList selectableList = null;
	private SBNavButton btnSubmit = null;
	private SBI18NButton btnCancel = null;
	private SBPanel bottomBtnPanel = null;
	/**
	 * Supplied through setProfileListTo; its payment profiles become the available list when
	 * screen data is set.
	 */
	private PaymentProfileListTO profileListTo =null;
	/**
	 * Beneficiaries that addPaymentTypesToBeneficiaries updates; the setter stores the result of
	 * DozerMapper.mapList rather than the caller's list.
	 */
	private List<BeneficiaryCRUDTO> beneficiaryCrudToListAddPymt=null;


	/*****************************
	 * Implemented methods
	 *****************************/
	public void initialize() {
		// The list goes in row 0 with no stretch, and the button row goes in row 1, filling the
		// width horizontally.
		GridBagConstraints gc_selectable_list = new GridBagConstraints(0, 0, 1, 1, 0d, 0d,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
		GridBagConstraints gc_btm_button_pnl = new GridBagConstraints(0, 1, 1, 1, 1d, 0d,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
		add(getSelectableList(),gc_selectable_list);
		add(getBottomBtnPanel(), gc_btm_button_pnl);

		// Submit starts disabled because nothing is selected yet; btnSubmit exists only after
		// getBottomBtnPanel has run on the line above.
		enableDisableSubmitButton(false);

		// initializeButtons reads the selectableList field directly, so it depends on
		// getSelectableList having created the list earlier in this method.
		initializeButtons();
	}

	public SBSelectableList getSelectableList() {
		if(selectableList == null){
			selectableList = new SBSelectableList("INIavailablePaymentTypes", "INIselectedPaymentTypes");
			// Minimum, preferred, maximum and current size are all 800x180, so the layout cannot
			// stretch or shrink the list.
			selectableList.setMinimumSize(new Dimension(800, 180));
			selectableList.setPreferredSize(new Dimension(800, 180));
			selectableList.setMaximumSize(new Dimension(800,180));
			selectableList.setSize(new Dimension(800,180));
		}
		return selectableList;
	}

	private  void initializeButtons() {
		// The add, add-all, remove and remove-all buttons are found by child position 4 to 7 of
		// SBSelectableList; a listener is attached only when that slot holds an SBI18NButton.
		Component[] arr = selectableList.getComponents();
		SBI18NButton add;
		SBI18NButton addAll;
		SBI18NButton remove;
		SBI18NButton removeAll;

		if(arr[4] instanceof SBI18NButton ){
			add = (SBI18NButton)arr[4];
			add.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					// Add and Add All always enable Submit.
					enableDisableSubmitButton(true);
				}
			});
		}
		if(arr[5] instanceof SBI18NButton ){
			addAll = (SBI18NButton)arr[5];
			addAll.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					enableDisableSubmitButton(true);
				}
			});
		}
		if(arr[6] instanceof SBI18NButton ){
			remove = (SBI18NButton)arr[6];
			remove.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					// Remove re-derives the state from the selected count through the no-argument
					// overload.
					enableDisableSubmitButton();
				}
			});
		}
		if(arr[7] instanceof SBI18NButton ){
			removeAll = (SBI18NButton)arr[7];
			removeAll .addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					// Remove All empties the selection, so Submit is disabled.
					enableDisableSubmitButton(false);
				}
			});
		}

	}

	public SBScrollableList getAvailablePaymentProfiles(){
		return getSelectableList().getAvailableList();
	}
	public SBScrollableList getSelectedPaymentProfiles(){
		return getSelectableList().getSelectedList();
	}

	public void reset() {
		getSelectableList().reset();
	}


	private SBNavButton getbtnSubmit(){
		if(btnSubmit == null){
			// The listener copies the current selection onto the held beneficiaries.
			btnSubmit = new SBNavButton("Submit", "INIsubmit");
			PaymentConstants.setStandard150Dimension(btnSubmit);
			btnSubmit.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					addPaymentTypesToBeneficiaries();
				}
			});
		}
		return btnSubmit;
	}


	private SBI18NButton getbtnCancel(){
		if(btnCancel == null){
			// The button's action name "Cancel" is the string that validateScreen tests for.
			btnCancel = new SBNavButton("Cancel", "PAY_INIcancel");

			PaymentConstants.setStandard150Dimension(btnCancel);
		}
		return btnCancel;
	}

	private SBPanel getBottomBtnPanel(){
		if(bottomBtnPanel == null){
			// Two equal cells hold Submit left-aligned and Cancel right-aligned; the row is fixed
			// at 800x50 to match the list width.
			bottomBtnPanel = new SBPanel(new GridLayout(1,2));
			SBPanel leftPanel = new SBPanel(new FlowLayout(FlowLayout.LEFT));
			leftPanel.add(getbtnSubmit());
			SBPanel rightPanel = new SBPanel(new FlowLayout(FlowLayout.RIGHT));
			rightPanel.add(getbtnCancel());
			bottomBtnPanel.add(leftPanel);
			bottomBtnPanel.add(rightPanel);

			Dimension dimensions = new Dimension(800,50);
			bottomBtnPanel.setSize(dimensions);
			bottomBtnPanel.setMinimumSize(dimensions);
			bottomBtnPanel.setMaximumSize(dimensions);
			bottomBtnPanel.setPreferredSize(dimensions);
		}
		return bottomBtnPanel;
	}

	@Override
	public boolean validateScreen(String action) {

		if("Cancel".equals(action)){
			// With an empty selection, Cancel proceeds without asking; otherwise only option 0,
			// "INIyes", lets it proceed.
			if(!selectableList.getSelectedListElements().isEmpty() ){
				String[] options = { "INIyes", "INIno" };
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning", 0, 2, options);
				if (returnValue == 0) {
					return true;
				}
				else{
					return false;
				}
			}
			return true;
		}
		else if("Submit".equals(action)){
			// Each selected element is mapped to CustomerPaymentProfileTO; the first inactive one
			// shows a message and stops the submit, and any other action passes.
			List<CustomerPaymentProfileTO> selectedprofileList=
					DozerMapper.mapList(getSelectableList().getSelectedListElements(),CustomerPaymentProfileTO.class);
			for(CustomerPaymentProfileTO custProfileTO:selectedprofileList){
				if(!custProfileTO.isActive()){
					showInformationMessage("PAY_ERRnoAvialablePaymentsTypes");
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}
	@Override
	public void initializeAndLayoutComponents() {
		initialize();
	}

	@Override
	public void notifyAction(String actionKey) {

	}
	

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Clears both lists before refilling the available side from profileListTo; a null or
		// empty profile list also shows a message.
		reset();
		getSelectableList().setAvailableList(profileListTo.getPaymentProfiles());
		if(profileListTo.getPaymentProfiles()==null || profileListTo.getPaymentProfiles().isEmpty()){
			showInformationMessage("PAY_ERRnoAvialablePaymentsTypes");
		}
	}

	public void addPaymentTypesToBeneficiaries(){

		// The same selected-list instance is assigned to every beneficiary; nothing happens when
		// the beneficiary list is null or empty.
		List<CustomerPaymentProfileTO> selectedprofileList=
				getSelectableList().getSelectedListElements();
		if(beneficiaryCrudToListAddPymt!=null && !beneficiaryCrudToListAddPymt.isEmpty()){
			for(BeneficiaryCRUDTO beneficiaryCRUDTO:beneficiaryCrudToListAddPymt){
				beneficiaryCRUDTO.setLinkedPaymentProfiles(selectedprofileList);
			}
		}
	}
	/**
	 * This method displays the information message based on the iniMessage Key
	 *
	 * @param iniMessage
	 */
	public void showInformationMessage(String iniMessage) {
		log.logp(Level.FINE, className, "showInformationMessage", "Entering into showInformationMessage method");
		SBMessage[] message = new SBMessage[1];
		// The message is built with ERROR_MESSAGE type, and the array holds only this one element.
		message[0] = new SBMessage(SBMessage.ERROR_MESSAGE, iniMessage);
		setMessage(message[0]);
		log.logp(Level.FINE, className, "showInformationMessage", "Exiting from showInformationMessage method");
	}

	public void enableDisableSubmitButton(boolean flag){
		// btnSubmit is created by getBottomBtnPanel, so both overloads need initialize to have run
		// first.
		btnSubmit.setEnabled(flag);
	}

	public void enableDisableSubmitButton(){
		// Exactly one selected element disables Submit; any other count enables it, so a count of
		// 3 leaves it enabled.
		if(getSelectableList().getSelectedListElements().size()==1){
			btnSubmit.setEnabled(false);
		}else{
			btnSubmit.setEnabled(true);
		}
	}

	/*****************************
	 * Getters/Setters
	 *****************************/

	public List<BeneficiaryCRUDTO> getBeneficiaryCrudToListAddPymt() {
		return beneficiaryCrudToListAddPymt;
	}

	public void setBeneficiaryCrudToListAddPymt(
			List<BeneficiaryCRUDTO> beneficiaryCrudToListAddPymt) {
		this.beneficiaryCrudToListAddPymt =DozerMapper.mapList(beneficiaryCrudToListAddPymt, BeneficiaryCRUDTO.class);
	}

	public PaymentProfileListTO getProfileListTo() {
		return profileListTo;
	}

	public void setProfileListTo(PaymentProfileListTO profileListTo) {
		this.profileListTo = profileListTo;
	}

}

/*
 * Builds a panel where the user moves payment profiles between an available list and a selected
 * list, then submits them for a set of fine records. initialize lays out the list and a
 * Submit/Cancel row, disables Submit, and hooks the list's add and remove buttons to enable or
 * disable Submit and clear messages. setProfileListTo must supply the profiles before
 * setInitializationDataOnScreen loads them. setFinesSetUpCRUDTOs supplies the records that Submit
 * fills. validateScreen confirms Cancel when something is selected and rejects Submit while any
 * selected profile is inactive; the Submit button's listener copies the active selected profiles
 * into every record.
 */
package za.co.sb.payments.client.importfines;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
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
import za.co.sb.payments.common.to.CustomerPaymentProfileTO;
import za.co.sb.payments.common.to.instruction.PaymentProfileListTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.to.myfines.MyFinesSetUpCRUDTO;

public class AddPaymentTypesPopup extends SBPanel implements
		ScreenComponent {
	/**
	 * Used both as the logger name and as the source class in the FINE log records written by
	 * showInformationMessage.
	 */
	private String className = AddPaymentTypesPopup.class.getName();
	private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
	/**
	 * Created lazily by getSelectableList; initializeButtons and validateScreen's Cancel branch
	 * read this field directly, so getSelectableList must have run first.
	 */
	private SBSelectableList selectableList = null;
	
	/** The submit button. */
	private SBNavButton btnSubmit = null;

	/** The Cancel button. */
	private SBI18NButton btnCancel = null;

	/** The bottom btn panel. */
	private SBPanel bottomBtnPanel = null;

	/**
	 * Must be set before setInitializationDataOnScreen, which reads it directly; a null value
	 * there throws NullPointerException.
	 */
	private PaymentProfileListTO profileListTo = null;
	/**
	 * Records that receive the chosen profiles when Submit is clicked; null or empty means the
	 * click writes nothing.
	 */
	private List<MyFinesSetUpCRUDTO> finesSetUpCRUDTOs = null;
	
	/**
	 * initialize the Payments Types Popup
	 */
	public void initialize() {
		GridBagConstraints gc_selectable_list = new GridBagConstraints(0, 0, 1,
				1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);

		GridBagConstraints gc_btm_button_pnl = new GridBagConstraints(0, 1, 1,
				1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);

		add(getSelectableList(), gc_selectable_list);
		add(getBottomBtnPanel(), gc_btm_button_pnl);
		// Must follow getBottomBtnPanel, which creates btnSubmit; Submit starts disabled until
		// something is added to the selected list.
		enableDisableSubmitButton(false);
		initializeButtons();
	}

	/**
	 * Gets the selectable list.
	 *
	 * @return the selectable list
	 */
	public SBSelectableList getSelectableList() {
		if (selectableList == null) {
			selectableList = new SBSelectableList("INIavailablePaymentTypes",
					"INIselectedPaymentTypes");
			selectableList.setMinimumSize(new Dimension(800, 180));
			selectableList.setPreferredSize(new Dimension(800, 180));
			selectableList.setMaximumSize(new Dimension(800, 180));
			selectableList.setSize(new Dimension(800, 180));
		}
		return selectableList;
	}
	
	private void initializeButtons(){
		// Relies on the list's internal child order: indexes 4 to 7 are treated as add, add all,
		// remove and remove all. With fewer than eight children this throws
		// ArrayIndexOutOfBoundsException.
		Component[] arr = selectableList.getComponents();
		if(arr[4] instanceof SBI18NButton){
			SBI18NButton add = (SBI18NButton)arr[4];
			add.addActionListener(new ActionListener() {		
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					enableDisableSubmitButton(true);				
				}
			});
		}if(arr[5] instanceof SBI18NButton){
			SBI18NButton addAll = (SBI18NButton)arr[5];
			addAll.addActionListener(new ActionListener() {		
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					enableDisableSubmitButton(true);								
				}
			});
		}if(arr[6] instanceof SBI18NButton){
			SBI18NButton remove = (SBI18NButton)arr[6];
			remove.addActionListener(new ActionListener() {		
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					// Clears any earlier message, such as an inactive-profile error, because
					// removing items may have cleared its cause.
					resetMessage();
					enableDisableSubmitButton();								
				}
			});
		}if(arr[7] instanceof SBI18NButton){
			SBI18NButton removeAll = (SBI18NButton)arr[7];
			removeAll.addActionListener(new ActionListener() {		
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					resetMessage();
					// Remove all empties the selected list, so Submit is disabled outright.
					enableDisableSubmitButton(false);					
				}
			});
		}
	}

	/**
	 * Gets the available payment profiles.
	 *
	 * @return the available payment profiles
	 */
	public SBScrollableList getAvailablePaymentProfiles() {
		return getSelectableList().getAvailableList();
	}

	/**
	 * Gets the selected payment profiles.
	 *
	 * @return the selected payment profiles
	 */
	public SBScrollableList getSelectedPaymentProfiles() {
		return getSelectableList().getSelectedList();
	}

	/**
	 * reset the form.
	 */
	public void reset() {
		getSelectableList().reset();
	}
	
	private SBNavButton getbtnSubmit() {
		if (btnSubmit == null) {
			btnSubmit = new SBNavButton("Submit", "INIsubmit");
			PaymentConstants.setStandard150Dimension(btnSubmit);
			btnSubmit.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					// Runs the profile copy directly on click; this listener does not itself call
					// validateScreen.
					addPaymentTypesToBeneficiaries();
				}

				
			});
		}
		return btnSubmit;
	}
	
	/**
	 * Gets the buttonCancel.
	 * 
	 * @return SBI18NButton Cancel button
	 */
	private SBI18NButton getbtnCancel() {
		if (btnCancel == null) {
			btnCancel = new SBNavButton("Cancel","PAY_INIcancel");
			PaymentConstants.setStandard150Dimension(btnCancel);
			
		}
		return btnCancel;
	}

	/**
	 * Gets the bottom button panel.
	 * 
	 * @return the bottom button panel
	 */
	private SBPanel getBottomBtnPanel() {
		if (bottomBtnPanel == null) {
			bottomBtnPanel = new SBPanel(new GridLayout(1, 2));

			SBPanel leftPanel = new SBPanel(new FlowLayout(FlowLayout.LEFT));
			leftPanel.add(getbtnSubmit());

			SBPanel rightPanel = new SBPanel(new FlowLayout(FlowLayout.RIGHT));
			rightPanel.add(getbtnCancel());

			bottomBtnPanel.add(leftPanel);
			bottomBtnPanel.add(rightPanel);

			Dimension dimensions = new Dimension(800, 50);

			bottomBtnPanel.setSize(dimensions);
			bottomBtnPanel.setMinimumSize(dimensions);
			bottomBtnPanel.setMaximumSize(dimensions);
			bottomBtnPanel.setPreferredSize(dimensions);
		}
		return bottomBtnPanel;
	}

	public boolean validateScreen(String action) {
		if ("Cancel".equals(action)) {
			// Cancel with an empty selection passes at once; otherwise only a dialog return of 0,
			// matching the first option "INIyes", lets the cancel go ahead.
			if (!selectableList.getSelectedListElements().isEmpty()) {
				String[] options1 = { "INIyes", "INIno" };
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
						"gWRNcancel", "INIwarning",
						0,
						2, options1);

				if (returnValue == 0) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		}
		
		// check if selected payment type is inactive
		if ("Submit".equals(action)){
			// Stops at the first inactive profile, clears old messages and shows one error naming
			// it. For example, selected [A active, B inactive, C inactive] names only B and
			// returns false.
			List<CustomerPaymentProfileTO> selectedprofileList = getSelectableList().getSelectedListElements();
			for (CustomerPaymentProfileTO custProfileTO : selectedprofileList) {
				if (!custProfileTO.isActive()) {
					resetMessage();
					String[] params = { custProfileTO.getCustomerPaymentProfileName() };
					setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRInactivePaymentType", params));
					return false;
				}
			}	
		}
		
		// Any action other than Cancel or Submit passes unchecked.
		return true;
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void initializeAndLayoutComponents() {
		initialize();
	}

	public void notifyAction(String arg0) {

	}

	public void setInitializationDataOnScreen(Object arg0) {
		// The argument is ignored; the list is reset so earlier selections do not carry over, and
		// the available list comes from profileListTo even when it is null or empty.
		reset();
		getSelectableList().setAvailableList(profileListTo.getPaymentProfiles());
		if (profileListTo.getPaymentProfiles() == null || profileListTo.getPaymentProfiles().isEmpty()) {
			// Clears earlier messages so only the no-profiles message is shown.
			resetMessage();
			showInformationMessage("PAY_ERRNoAvailablePaymentTypesForImport");
		}
	}
	
	/**
	 *add selected payment types to myfines record
	 */
	public void addPaymentTypesToBeneficiaries() {
		
		// Inactive profiles are dropped, then every record is given the same PaymentProfileListTO
		// instance holding the same active list. Changing it through one record therefore changes
		// it for all. For example, selected A (active) and B (inactive) with 3 records leaves all
		// three pointing at one object whose profiles are [A].
		List<CustomerPaymentProfileTO> selectedprofileList = getSelectableList().getSelectedListElements();
		List<CustomerPaymentProfileTO> activeProfileList = new ArrayList<CustomerPaymentProfileTO>();
		PaymentProfileListTO paymentProfileListTO = new PaymentProfileListTO();
		// With no records, the selection is read but nothing is written.
		if (finesSetUpCRUDTOs != null && !finesSetUpCRUDTOs.isEmpty()) {
			for (CustomerPaymentProfileTO paymentProfileTO : selectedprofileList) {
				if (paymentProfileTO.isActive()) {
					activeProfileList.add(paymentProfileTO);
				}
			}		
			
			for (MyFinesSetUpCRUDTO myFineCRUDTo : finesSetUpCRUDTOs) {
				paymentProfileListTO.setPaymentProfiles(activeProfileList);
				myFineCRUDTo.setPaymentProfileListTO(paymentProfileListTO);
			}
		}
	}
	
	/**
	 * Posts the given key as an ERROR_MESSAGE SBMessage on this panel, logging entry and exit at
	 * FINE level.
	 */
	public void showInformationMessage(String iniMessage){
		log.logp(Level.FINE, className, "showInformationMessage",
				"Entering into showInformationMessage method");
		SBMessage[] message = new SBMessage[1];
		message[0] = new SBMessage(SBMessage.ERROR_MESSAGE, iniMessage);
		setMessage(message[0]);
		log.logp(Level.FINE, className, "showInformationMessage",
				"Exiting from showInformationMessage method");
	}
	
	public void enableDisableSubmitButton(boolean flag)
	{
			// Reads btnSubmit directly, so this must not run before getbtnSubmit has created the
			// button.
			btnSubmit.setEnabled(flag);
	}

	public void enableDisableSubmitButton()
	{
		// Exactly one selected element disables Submit; zero, or two or more, enable it.
		if(getSelectableList().getSelectedListElements().size() == 1){
			btnSubmit.setEnabled(false);
		}else{
			btnSubmit.setEnabled(true);
		}
	}

	public PaymentProfileListTO getProfileListTo() {
		return profileListTo;
	}

	public void setProfileListTo(PaymentProfileListTO profileListTo) {
		this.profileListTo = profileListTo;
	}

	public List<MyFinesSetUpCRUDTO> getFinesSetUpCRUDTOs() {
		return finesSetUpCRUDTOs;
	}

	public void setFinesSetUpCRUDTOs(List<MyFinesSetUpCRUDTO> finesSetUpCRUDTOs) {
		this.finesSetUpCRUDTOs = finesSetUpCRUDTOs;
	}

}

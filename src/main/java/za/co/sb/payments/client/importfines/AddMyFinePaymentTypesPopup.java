/*
 * Builds a panel where the user moves payment profiles from an available list into a selected
 * list, with Submit and Cancel buttons in a row below. initialize lays out the list and the button
 * row, disables Submit, then hooks the list's add and remove buttons so Submit is switched on or
 * off as items move. setProfileListTo must supply the profiles before
 * setInitializationDataOnScreen runs. That method clears the list, loads the profiles as available
 * and posts a message when there are none. validateScreen asks for confirmation on Cancel once
 * anything is selected.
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
import za.co.sb.payments.common.to.instruction.PaymentProfileListTO;
import za.co.sb.payments.common.utils.PaymentConstants;

public class AddMyFinePaymentTypesPopup extends SBPanel implements
		ScreenComponent {

	/**
	 * Log records from this panel carry the ImportMyFinesRecordsView class name, both as the
	 * logger name and as the source class.
	 */
	private String className = ImportMyFinesRecordsView.class.getName();
	private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
	/**
	 * Created lazily by getSelectableList; initializeButtons and validateScreen read this field
	 * directly, so getSelectableList must have run first, as it does in initialize.
	 */
	private SBSelectableList selectableList = null;
	
	/** The submit button. */
	private SBNavButton btnSubmit = null;

	/** The Cancel button. */
	private SBI18NButton btnCancel = null;

	/** The bottom btn panel. */
	private SBPanel bottomBtnPanel = null;

	/**
	 * Must be set through setProfileListTo before setInitializationDataOnScreen, which reads it
	 * directly; a null value there throws NullPointerException.
	 */
	private PaymentProfileListTO profileListTo = null;

	/**
	 * initialize the Payments Types Popup
	 */
	public void initialize() {
		// The list sits in row 0 with no fill and a 10 px top and left margin; the button row in
		// row 1 has weightx 1.0 and stretches horizontally to the panel width.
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
		// Runs after the list is created and added, because it reads the list's child components.
		initializeButtons();
	}

	/**
	 * Gets the selectable list.
	 *
	 * @return the selectable list
	 */
	public SBSelectableList getSelectableList() {
		// Fixing minimum, preferred and maximum size all to 800 by 180 keeps layout managers from
		// resizing the list.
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
		// ArrayIndexOutOfBoundsException, and a child that is not an SBI18NButton is silently left
		// unhooked.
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
					// A single remove may leave items behind, so the result depends on the
					// selected list's size rather than a fixed value.
					enableDisableSubmitButton();								
				}
			});
		}if(arr[7] instanceof SBI18NButton){
			SBI18NButton removeAll = (SBI18NButton)arr[7];
			removeAll.addActionListener(new ActionListener() {		
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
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
			// Declared as SBI18NButton but built as an SBNavButton, the same type as Submit.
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
			// One row with two equal cells: Submit is left-aligned in the first and Cancel
			// right-aligned in the second; the row is fixed at 800 by 50 to match the list's
			// width.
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
		// Only "Cancel" is checked, and any other action passes. Cancel with an empty selection
		// passes at once; otherwise a yes/no dialog decides, and only a return of 0, matching the
		// first option "INIyes", lets the cancel go ahead.
		if ("Cancel".equals(action)) {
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

	/**
	 * The argument is ignored and the data comes from profileListTo. The list is reset first so
	 * earlier selections do not carry over, and a null or empty profile list still reaches
	 * setAvailableList before the message is shown.
	 */
	public void setInitializationDataOnScreen(Object arg0) {
		reset();
		getSelectableList().setAvailableList(profileListTo.getPaymentProfiles());
		if (profileListTo.getPaymentProfiles() == null || profileListTo.getPaymentProfiles().isEmpty()) {
			showInformationMessage("PAY_ERRnoAvialablePaymentsTypes");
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
		// Exactly one selected element disables Submit; zero, or two or more, enable it. For
		// example, 3 selected gives enabled and 1 gives disabled.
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

}

/*
 * Shows a popup where the user moves payment profiles from an available list to a selected list,
 * then attaches the selection to every debtor in the import list. Callers set profileListTo and
 * the debtor list first; initialize builds the layout and wires the list buttons;
 * setInitializationDataOnScreen fills the available list. The Submit button's enabled state
 * follows the add and remove buttons of the selectable list. Submit passes the selection to each
 * debtor, and validateScreen asks for confirmation before Cancel drops a non-empty selection.
 */
package za.co.sb.payments.client.debtors.importdebtor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.list.SBScrollableList;
import za.co.sb.core.client.components.list.SBSelectableList;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.debtorservice.to.CustomerPaymentProfileTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;
import za.co.sb.payments.debtorservice.to.PaymentProfileListTO;

/**
 * Popup panel used to select collection types and link them to the
 * debtors being imported.
 */
public class AddCollectionTypesPopup extends SBPanel implements
		ScreenComponent {

	/**
	 * Constant for serialVersionUID
	 */
	private static final long serialVersionUID = -4851309499214073305L;

	/** The logger. */
	private String className = AddCollectionTypesPopup.class.getName();
	private Logger log = LoggerFactory.getLoggerComponent().getLogger(
			className);

	/** The new collection type panel. */
	private SBSelectableList selectableList = null;

	/** The Debtor transfer object. */
	private List<DebtorCRUDTO> debtorCrudToListAddColl = null;

	private SBNavButton btnSubmit = null;
	private SBI18NButton btnCancel = null;
	private SBPanel bottomBtnPanel = null;
	private SBPanel collectionPopUpanel = null;
	/**
	 * The profileListTo
	 */
	private PaymentProfileListTO profileListTo = null;

	/**
	 * This method is used to create the new collection types panel.
	 */
	public void initialize() {
		this.setLayout(new GridLayout(1, 1));
		// The inner panel is built only once; a later call to initialize reuses it and adds it to
		// this panel again.
		if (collectionPopUpanel == null) {
			collectionPopUpanel = new SBPanel();
			collectionPopUpanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(
					collectionPopUpanel);
			helper.x(0).y(0).insets(0, 0, 0, 0).anchorNW().weightX(0.0F)
					.weightY(1.0F).add(getSelectableList());
			helper.x(0).y(1).insets(0, 0, 0, 0).anchorNW().fillHoriz()
					.weightX(1.0F).weightY(0.0F).add(getBottomBtnPanel());
		}
		this.add(collectionPopUpanel);
		// for making the submit button disabled in initial screen shown to user
		enableDisableSubmitButton(false);
		// initializeButtons reads the selectableList field directly, so it depends on
		// getSelectableList having run during the layout above.
		initializeButtons();

	}

	/**
	 * This method is used to enable disable submit button.
	 * 
	 * @param flag
	 */
	public void enableDisableSubmitButton(boolean flag) {

		// btnSubmit is null until getBottomBtnPanel has run, so calling this before initialize
		// throws a NullPointerException.
		btnSubmit.setEnabled(flag);
	}

	/**
	 * This method returns the list used to select collection types.
	 * 
	 * @return
	 */
	public SBSelectableList getSelectableList() {
		if (selectableList == null) {
			// The two message keys are the two list captions passed to the SBSelectableList
			// constructor.
			selectableList = new SBSelectableList("PAY_INIavailableCollectionTypes", "PAY_INIselectedCollectionTypes");
			// The same 800x180 size is set as minimum, preferred, maximum and actual size, so
			// layout managers keep the list at that size.
			Dimension selectableListDim = new Dimension(800, 180);
			selectableList.setMinimumSize(selectableListDim);
			selectableList.setPreferredSize(selectableListDim);
			selectableList.setMaximumSize(selectableListDim);
			selectableList.setSize(selectableListDim);
		}
		return selectableList;
	}

	/**
	 * Method used to add listeners to the popup buttons
	 */
	private void initializeButtons() {
		// Relies on the child order of SBSelectableList: slots 4 to 7 are treated as add, add all,
		// remove and remove all. The instanceof checks skip a slot that holds some other
		// component, but an array shorter than 8 throws ArrayIndexOutOfBoundsException.
		Component[] arr = selectableList.getComponents();
		if (arr[4] instanceof SBI18NButton) {
			SBI18NButton add = (SBI18NButton) arr[4];
			add.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					// Add and add all enable Submit without checking the list, and remove all
					// disables it.
					enableDisableSubmitButton(true);
				}
			});
		}
		if (arr[5] instanceof SBI18NButton) {
			SBI18NButton addAll = (SBI18NButton) arr[5];
			addAll.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					enableDisableSubmitButton(true);
				}
			});
		}
		if (arr[6] instanceof SBI18NButton) {
			SBI18NButton remove = (SBI18NButton) arr[6];
			remove.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					// Remove calls the no-argument overload, which decides from the current count
					// of selected elements.
					enableDisableSubmitButton();
				}
			});
		}
		if (arr[7] instanceof SBI18NButton) {
			SBI18NButton removeAll = (SBI18NButton) arr[7];
			removeAll.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					enableDisableSubmitButton(false);
				}
			});

		}
	}

	public void reset() {
		// Called first in setInitializationDataOnScreen, so each fill starts from a cleared list;
		// the Submit button state is not changed here.
		getSelectableList().reset();

	}

	/**
	 * This method displays the new collection submit button.
	 * 
	 * @return btnSubmit SBNavButton
	 */
	private SBNavButton getbtnSubmit() {
		if (btnSubmit == null) {
			// Created on the first call, which comes from getBottomBtnPanel; the listener copies
			// the current selection into the debtors.
			btnSubmit = new SBNavButton("Submit", "INIsubmit");
			PaymentConstants.setStandard150Dimension(btnSubmit);
			btnSubmit.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					addCollectionTypesToDebtors();
				}
			});
		}
		return btnSubmit;
	}

	/**
	 * This method displays the cancel button of the popup.
	 * 
	 * @return btnCancel SBI18NButton
	 */
	private SBI18NButton getbtnCancel() {
		if (btnCancel == null) {
			btnCancel = new SBNavButton("Cancel", "PAY_INIcancel");
			PaymentConstants.setDimension(btnCancel, 150);

		}
		return btnCancel;
	}

	private SBPanel getBottomBtnPanel() {
		if (bottomBtnPanel == null) {
			// A two-cell grid puts Submit left-aligned in one cell and Cancel right-aligned in the
			// other; the fixed 800-pixel width matches the list above.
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

	public void enableDisableSubmitButton() {
		// Exactly one selected element disables Submit; any other count, including zero, enables
		// it. For example, three selected elements leave Submit enabled.
		if (getSelectableList().getSelectedListElements().size() == 1) {
			btnSubmit.setEnabled(false);
		} else {
			btnSubmit.setEnabled(true);
		}
	}

	public void addCollectionTypesToDebtors() {
		// If the debtor list is null or empty, nothing happens; otherwise every debtor receives
		// the same selection list through its setter.
		List<CustomerPaymentProfileTO> selectedprofileList = getSelectableList().getSelectedListElements();
		if (debtorCrudToListAddColl != null
				&& !debtorCrudToListAddColl.isEmpty()) {
			for (DebtorCRUDTO debtorCRUDTO : debtorCrudToListAddColl) {
				debtorCRUDTO.setLinkedCollectionProfiles(selectedprofileList);

			}
		}

	}

	/**
	 * Validates the screen; on cancel with selected collection types the user
	 * is asked to confirm.
	 */
	public boolean validateScreen(String action) {

		// Only the action "Cancel" is checked; any other action, including null, passes
		// validation.
		if ("Cancel".equals(action)) {
			if (!selectableList.getSelectedListElements().isEmpty()) {
				// This runs only when something is selected: a YES answer returns true, and any
				// other result of the dialog returns false. With an empty selection, Cancel passes
				// without asking.
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
						"gWRNcancel", "INIwarning",
						JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
						new String[] { "INIyes", "INIno" });
				if (returnValue == JOptionPane.YES_OPTION) {
					return true;
				}
				return false;
			}
			return true;
		} else {
			return true;
		}
	}

	@Override
	public Object fetchInitializationData() {
		// Nothing is fetched here; setInitializationDataOnScreen ignores its argument and reads
		// profileListTo instead.
		return null;
	}

	public void initializeAndLayoutComponents() {
		initialize();
	}

	public void notifyAction(String arg0) {
	}

	public void setInitializationDataOnScreen(Object arg0) {
		// Reset comes first so that stale selections are cleared. profileListTo must already be
		// set, or the next line throws a NullPointerException.
		reset();
		getSelectableList().setAvailableList(profileListTo.getPaymentProfiles());
		if (profileListTo.getPaymentProfiles() == null || profileListTo.getPaymentProfiles().isEmpty()) {
			// The available list is still set when the profiles are null or empty; the message key
			// is then shown on this panel.
			showInformationMessage("PAY_ERRnoAvailableCollectionTypes");
		}
	}

	/**
	 * showInformationMessage method used to display an information message.
	 * 
	 * @param iniMessage
	 *            String
	 */
	public void showInformationMessage(String iniMessage) {
		log.logp(Level.FINE, className, "showInformationMessage",
				"Entering into showInformationMessage method");
		SBMessage[] message = new SBMessage[1];
		// The key is wrapped in one SBMessage of type ERROR_MESSAGE and passed to setMessage.
		message[0] = new SBMessage(SBMessage.ERROR_MESSAGE, iniMessage);
		this.setMessage(message[0]);
		log.logp(Level.FINE, className, "showInformationMessage",
				"Exiting from showInformationMessage method");
	}

	public SBScrollableList getAvailablePaymentProfiles() {
		// Both accessors return the inner lists of the selectable list, creating it first if
		// needed.
		return getSelectableList().getAvailableList();
	}

	public SBScrollableList getSelectedPaymentProfiles() {
		return getSelectableList().getSelectedList();
	}


	/**
	 * getter for {@link #debtorCrudToListAddColl}
	 * 
	 * @return the debtorCrudToListAddColl
	 */
	public List<DebtorCRUDTO> getDebtorCrudToListAddColl() {
		// The list is held by reference, so Submit changes the caller's DebtorCRUDTO objects
		// directly.
		return debtorCrudToListAddColl;
	}

	/**
	 * setter for {@link #debtorCrudToListAddColl}
	 * 
	 * @param debtorCrudToListAddColl
	 *            the debtorCrudToListAddColl to set
	 */
	public void setDebtorCrudToListAddColl(
			List<DebtorCRUDTO> debtorCrudToListAddColl) {
		// This must be set before Submit is pressed; a null or empty list makes Submit do nothing.
		this.debtorCrudToListAddColl = debtorCrudToListAddColl;
	}

	/**
	 * @return the profileListTo
	 */
	public PaymentProfileListTO getProfileListTo() {
		return profileListTo;
	}

	/**
	 * @param profileListTo
	 *            the profileListTo to set
	 */
	public void setProfileListTo(PaymentProfileListTO profileListTo) {
		this.profileListTo = profileListTo;
	}
}

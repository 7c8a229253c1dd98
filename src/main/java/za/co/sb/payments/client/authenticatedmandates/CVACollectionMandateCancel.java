/*
 * Shows a confirmation panel for cancelling either a mandate or a mandate instruction, and builds
 * the batch that carries the cancellation. The caller must set the selected mandate or instruction
 * before the components are first built, because the lazy getters read those fields once to choose
 * the heading text and the reason-code list. fetchInitializationData takes the instrument and
 * debtor-bank lists from the flow controller, and validateScreen checks both combo boxes on the
 * "Yes" action. getCRUDTO then writes the chosen reason and authentication type into the selected
 * item, adds it to a MandateBatchTO with action "C" and returns that batch. When both a mandate
 * and an instruction are set, the mandate is used.
 */
package za.co.sb.payments.client.authenticatedmandates;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.UIManager;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.client.mandates.MandateConstants;
import za.co.sb.payments.client.utils.ManageFileUploaded;
import za.co.sb.payments.mandateinstrumentservice.to.MandateInstrumentTO;
import za.co.sb.payments.mandateinstrumentservice.to.MandateInstrumentTOList;
import za.co.sb.payments.mandatesservice.to.DebtorBankAccountDetailsTOList;
import za.co.sb.payments.mandatesservice.to.MandateBatchTO;
import za.co.sb.payments.mandatesservice.to.MandateInstructionTO;
import za.co.sb.payments.mandatesservice.to.MandateTO;

public class CVACollectionMandateCancel extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	private SBPanel mainPnl;

	private SBNavButton yesButton;

	private SBNavButton noButton;

	private SBJComboBox reasonComboBox;

	private SBI18NLabel topPnl;

	private SBI18NLabel reasonTxt;

	private SBI18NLabel authTypeTxt;

	private SBI18NLabel bottomText;

	/**
	 * Kept across getCRUDTO calls; when a batch is already present, from setMandateBatchTO or an
	 * earlier call, the selected item is added to its existing instruction list.
	 */
	private MandateBatchTO mandateBatchTO;

	/**
	 * Used only when selectedMandateTO is null, since every branch tests the mandate first.
	 */
	private MandateInstructionTO selectedMandateInstructionTO;

	private MandateTO selectedMandateTO;

	/**
	 * Filled by fetchInitializationData and read by setResolvedInstrument to find an instrument
	 * key.
	 */
	private MandateInstrumentTOList mandateInstrumentTOList;

	/**
	 * Filled by fetchInitializationData and used in getCRUDTO to look up the debtor bank's BIC
	 * code by bank name.
	 */
	private DebtorBankAccountDetailsTOList bankDetailList;

	private SBJComboBox authenticationTypeCombo;

	@Override
	public void initializeAndLayoutComponents() {

		// The whole screen is the single panel that getMainpnl builds.
		FluentGridBagHelper fluentHelper = new FluentGridBagHelper(this);

		fluentHelper.add(getMainpnl());

	}

	@Override
	public Object fetchInitializationData() {

		mandateInstrumentTOList = new MandateInstrumentTOList();

		// Reads the list stored in the flow controller under the key "fetchMandateInstrument"; the
		// cast through Object allows the cast whatever getTO's declared return type is.
		mandateInstrumentTOList = (MandateInstrumentTOList) (Object) FlowFactory
				.getInstance()
				.getFlowController()
				.getTO(
						"fetchMandateInstrument");

		bankDetailList = new DebtorBankAccountDetailsTOList();
		bankDetailList = (DebtorBankAccountDetailsTOList) (Object) FlowFactory
				.getInstance().getFlowController()
				.getTO("fetchDebtorBankForMandate");

		// Both lists are kept in fields, so nothing is passed on to setInitializationDataOnScreen.
		return null;
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
	}

	@Override
	public void notifyAction(String action) {
	}

	private SBPanel getMainpnl() {
		// Built once; later changes to the selected mandate or instruction do not rebuild the
		// panel or the components inside it.
		if (mainPnl == null) {

			mainPnl = new SBPanel();

			SBPanel warningPnl = new SBPanel();
			FluentGridBagHelper fgbWarning = new FluentGridBagHelper(warningPnl);
			// The warning icon sits to the left of the heading text chosen by getToppnl.
			fgbWarning.weightX(1).add(new JLabel(UIManager.getIcon("OptionPane.warningIcon"))).add(getToppnl());

			SBPanel reasonPnl = new SBPanel();
			FluentGridBagHelper fgbReason = new FluentGridBagHelper(reasonPnl);
			fgbReason.weightX(1).add(getReasontxt()).add(getCancellationReasonComBx());

			SBPanel authTypePnl = new SBPanel();
			FluentGridBagHelper fggAuthType = new FluentGridBagHelper(authTypePnl);
			fggAuthType.weightX(1).add(getAuthTypetxt()).add(getAuthenticationTypeCombo());

			SBPanel bottomTextPnl = new SBPanel();
			FluentGridBagHelper fgbBottomText = new FluentGridBagHelper(bottomTextPnl);
			fgbBottomText.weightX(1).add(getBottomtext());

			SBPanel buttonsPnl = new SBPanel();
			FluentGridBagHelper fgbButtons = new FluentGridBagHelper(buttonsPnl);
			fgbButtons.add(getYesbutton()).add(getNobutton());

			FluentGridBagHelper fgbMain = new FluentGridBagHelper(mainPnl);
			// Five stacked rows: warning, reason, authentication type, confirmation text and
			// buttons, with the top inset giving the spacing between rows.
			fgbMain.fillBoth().insets(15, 0, 5, 0).add(warningPnl)
			.newRow().insets(15, 0, 0, 0).add(reasonPnl)
			.newRow().insets(25, 0, 0, 0).add(authTypePnl)
			.newRow().insets(25, 0, 0, 0).add(bottomTextPnl)
			.newRow().insets(15, 0, 0, 0).add(buttonsPnl);
		}
		return mainPnl;
	}

	/*
	 * On the "Yes" action, checks that a cancellation reason and an
	 * authentication type have been selected.
	 */
	@Override
	public boolean validateScreen(String action) {

		// Errors are cleared first so that fields the user has since corrected are no longer
		// marked.
		resetError();

		// Any other action, such as "No", passes without checks.
		if ("Yes".equalsIgnoreCase(action)) {

			int errorCount = 0;

			// A combo box counts as empty when nothing is selected or when its value is the
			// INI_SELECT placeholder.
			if ((getCancellationReasonComBx().getSelectedIndex() == -1)
					|| (MandateConstants.INI_SELECT
							.equalsIgnoreCase(MandateConstants
									.getValueFromCombobox(getCancellationReasonComBx())))) {
				getCancellationReasonComBx().setInError(
						"gERRcancelReason");
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
						"gERRcancelReason"));
				errorCount++;
			}

			// The mandatory-field message takes the translated authentication-type label as its
			// substitution, so the shared message names this field.
			if (getAuthenticationTypeCombo().getSelectedIndex() == -1
					|| MandateConstants.INI_SELECT.equalsIgnoreCase(MandateConstants.getValueFromCombobox(getAuthenticationTypeCombo()))) {
				String messageKey = Internationalizer.getInstance()
						.retrieveValue("INIauthenticationType");
				String[] messageSubstitutions = { messageKey };
				getAuthenticationTypeCombo().setInError("gERRmandatoryField",
						messageSubstitutions);
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField",
						messageSubstitutions));
				errorCount++;
			}

			// Both checks run before returning, so both fields can be marked in one pass.
			if (errorCount > 0) {
				return false;
			}

		}

		return true;
	}

	/*
	 * Reset Error on the screen
	 */
	private void resetError() {
		getCancellationReasonComBx().resetError();
		getAuthenticationTypeCombo().resetError();
		resetMessage();
	}

	private SBNavButton getYesbutton() {
		if (yesButton == null) {
			// "Yes" is the action string that validateScreen compares against.
			yesButton = new SBNavButton("Yes");
			yesButton.setText("INIyes");
		}
		return yesButton;
	}

	private SBNavButton getNobutton() {
		if (noButton == null) {
			// The "No" action passes validateScreen without any checks.
			noButton = new SBNavButton("No");
			noButton.setText("INIno");
		}
		return noButton;
	}

	/*
	 * selection of a reason from the combo box.
	 */
	private SBJComboBox getCancellationReasonComBx() {
		// The list is chosen on the first call only. A mandate gets the mandate reason codes, an
		// instruction with action "I" gets the initiate codes, and one with action "A" gets the
		// amend codes. Any other case keeps the empty combo box created below.
		if (reasonComboBox == null) {
			reasonComboBox = new SBJComboBox();
			if ((selectedMandateTO != null)) {

				reasonComboBox = new SBJComboBox(MandateConstants
						.getMandateReasonCodesList().toArray(
								new String[MandateConstants
										.getMandateReasonCodesList().size()]));

			} else if ((selectedMandateInstructionTO != null)
					&& "I"
							.equalsIgnoreCase(
									selectedMandateInstructionTO.getAction())) {
				reasonComboBox = new SBJComboBox(
						MandateConstants
								.getMandateInsInitiateReasonCodesList()
								.toArray(
										new String[MandateConstants
												.getMandateInsInitiateReasonCodesList()
												.size()]));

			} else if ((selectedMandateInstructionTO != null)
					&& "A"
							.equalsIgnoreCase(
									selectedMandateInstructionTO.getAction())) {
				reasonComboBox = new SBJComboBox(
						MandateConstants
								.getMandateInsAmendReasonCodesList()
								.toArray(
										new String[MandateConstants
												.getMandateInsAmendReasonCodesList()
												.size()]));

			}
			reasonComboBox.setSelectedItem(MandateConstants
					.getCancellationReasonMap().get(""));
			// Fixes the box at 300 by 20 pixels, matching the authentication-type box.
			MandateConstants.setBothDimensions(300, 20, reasonComboBox);
		}
		return reasonComboBox;
	}

	/*
	 * Text to be displayed on the top of the panel.
	 */
	private SBI18NLabel getToppnl() {
		if (topPnl == null) {
			topPnl = new SBI18NLabel();
			// If neither a mandate nor an instruction is set, the label is left without text.
			if (selectedMandateTO != null) {
				topPnl.setText("INIcancelPopUpForMandates");
			} else if (selectedMandateInstructionTO != null) {
				topPnl.setText("INIcancelPopUpForMandateInstruction");
			}
		}
		return topPnl;
	}

	private SBI18NLabel getReasontxt() {
		if (reasonTxt == null) {
			reasonTxt = new SBI18NLabel();
			reasonTxt.setText("INIcancellationReason");
		}
		return reasonTxt;
	}

	private SBI18NLabel getAuthTypetxt() {
		if (authTypeTxt == null) {
			authTypeTxt = new SBI18NLabel();
			authTypeTxt.setText("INIauthenticationType");
		}
		return authTypeTxt;
	}

	private SBI18NLabel getBottomtext() {
		if (bottomText == null) {
			bottomText = new SBI18NLabel();
			bottomText.setText("INIcancelConfirmationMessage");
		}
		return bottomText;
	}

	/*
	 * Builds the mandate batch with the selected mandate or mandate
	 * instruction marked for cancellation.
	 *
	 * @return the mandate batch
	 */
	@Override
	public AbstractCRUDTO getCRUDTO() {
		// A batch is created only when none was set or built before.
		if (mandateBatchTO == null) {
			mandateBatchTO = new MandateBatchTO();
		}

		List<MandateInstructionTO> mandateInstructionTOList = mandateBatchTO
				.getMandateInstructionTOList();
		// The entity status is set even when no reason is selected.
		mandateBatchTO.setEntityStatus("RC");
		if (mandateInstructionTOList == null) {
			mandateInstructionTOList = new ArrayList<MandateInstructionTO>();
		}

		// Without a valid reason, no item is added and no batch action is set, but the date,
		// customer and status below are still stamped.
		if (getCancellationReasonComBx().getSelectedIndex() != -1
				&& !(MandateConstants.INI_SELECT
						.equalsIgnoreCase(MandateConstants
								.getValueFromCombobox(getCancellationReasonComBx())))) {

			if ((selectedMandateTO != null)) {

				// Runs before the authentication type is set below, so the instrument is matched
				// on the mandate's previous authentication type, not on the combo box choice.
				setResolvedInstrument(selectedMandateTO);

				// Stores the value the cancellation reason map gives for the selected entry, not
				// the text shown.
				selectedMandateTO.setCancellationReason(MandateConstants
						.getValueFromCombobox(MandateConstants
								.getCancellationReasonMap(),
								getCancellationReasonComBx()));
				selectedMandateTO.setAmendmentReason(null);
				selectedMandateTO.setAction("C");
				// The creditor is recorded as the party that initiates the cancellation.
				selectedMandateTO.setInitiatingParty(selectedMandateTO
						.getCreditorName());
				// The BIC code is found from the debtor bank name in the list fetched at
				// initialization.
				selectedMandateTO.setBicCode(ManageFileUploaded
						.getBicCodeFromBankName(
								selectedMandateTO.getDebtorBankName(),
								bankDetailList));
				selectedMandateTO.setAuthenticationType(MandateConstants
						.getValueFromCombobox(MandateConstants.getAuthenticationTypeMapForCancellation(), getAuthenticationTypeCombo()));
				// Always submitted online from this screen
				selectedMandateTO.setSubmissionMechanism("Online");
				// Adding the MandateTO to List
				mandateInstructionTOList.add(selectedMandateTO);
				mandateBatchTO
						.setMandateInstructionTOList(mandateInstructionTOList);
				mandateBatchTO.setAction("C");

			} else if ((selectedMandateInstructionTO != null)) {

				// Setting reason and action flag
				selectedMandateInstructionTO.setCancellationReason(MandateConstants.getValueFromCombobox(
								MandateConstants
										.getCancellationReasonMap(),
								getCancellationReasonComBx()));
				// Any amendment reason is cleared. Unlike the mandate branch, this branch does not
				// change the instruction's instrument key, initiating party or BIC code.
				selectedMandateInstructionTO.setAmendmentReason(null);
				selectedMandateInstructionTO
						.setAction("C");
				selectedMandateInstructionTO.setAuthenticationType(MandateConstants
						.getValueFromCombobox(MandateConstants.getAuthenticationTypeMapForCancellation(), getAuthenticationTypeCombo()));
				// Always submitted online from this screen
				selectedMandateInstructionTO.setSubmissionMechanism("Online");
				// Adding the MandateInstructionTO to List
				mandateInstructionTOList.add(selectedMandateInstructionTO);

				mandateBatchTO
						.setMandateInstructionTOList(mandateInstructionTOList);
				mandateBatchTO.setAction("C");
			}
		}
		// Stamped on every call, so each call refreshes the creation time and customer key.
		mandateBatchTO.setCreationDateAndTime(new Date());
		mandateBatchTO.setCustomerID(UserSingleton.getCustomerKey());
		mandateBatchTO.setStatus("PR");
		return mandateBatchTO;
	}

	public MandateInstructionTO getSelectedMandateInstructionTO() {
		return selectedMandateInstructionTO;
	}

	public void setSelectedMandateInstructionTO(
			MandateInstructionTO selectedMandateInstructionTO) {
		this.selectedMandateInstructionTO = selectedMandateInstructionTO;
	}

	public MandateTO getSelectedMandateTO() {
		return selectedMandateTO;
	}

	/**
	 * Must be called before the screen is first built, because the reason list and heading are
	 * chosen once from this value.
	 */
	public void setSelectedMandateTO(MandateTO selectedMandateTO) {
		this.selectedMandateTO = selectedMandateTO;
	}

	public MandateBatchTO getMandateBatchTO() {
		return mandateBatchTO;
	}

	public void setMandateBatchTO(MandateBatchTO mandateBatchTO) {
		this.mandateBatchTO = mandateBatchTO;
	}

	public MandateInstrumentTOList getMandateInstrumentTOList() {
		return mandateInstrumentTOList;
	}

	public void setMandateInstrumentTOList(
			MandateInstrumentTOList mandateInstrumentTOList) {
		this.mandateInstrumentTOList = mandateInstrumentTOList;
	}

	/*
	 * Sets the mandate instrument key from the current matching instrument,
	 * if one is found.
	 */
	private void setResolvedInstrument(MandateTO mandateTO) {
		// Matches on the mandate's country code and authentication type within the list fetched at
		// initialization.
		MandateInstrumentResolver mandateInstrumentResolver = new MandateInstrumentResolver();
		MandateInstrumentTO mandateInstrumentTO = mandateInstrumentResolver
				.getCurrentMandateInstrument(mandateInstrumentTOList,
						mandateTO.getCountryCode(), mandateTO.getAuthenticationType());
		// If no instrument matches, the mandate keeps its existing instrument key.
		if (mandateInstrumentTO != null)
			mandateTO.setMandateInstrumentKey(mandateInstrumentTO
					.getMandateInstrumentKey());
	}

	public SBJComboBox getAuthenticationTypeCombo() {
		if (authenticationTypeCombo == null) {
			authenticationTypeCombo = new SBJComboBox();
			// Entries come from the authentication-type map used for cancellation; getCRUDTO uses
			// the same map to turn the selection back into a stored value.
			MandateConstants.setMapInCombobox(authenticationTypeCombo, MandateConstants.getAuthenticationTypeMapForCancellation());
			authenticationTypeCombo.setSelectedItem(MandateConstants
					.getAuthenticationTypeMapForCancellation().get(""));
			MandateConstants.setBothDimensions(300, 20, authenticationTypeCombo);
		}
		return authenticationTypeCombo;
	}

}

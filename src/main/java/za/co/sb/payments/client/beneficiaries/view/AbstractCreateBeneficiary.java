/*
 * Base of the ad-hoc beneficiary capture screen: it builds its detail panels lazily, fills the
 * country, currency and limit currency combos when the screen receives its data, and routes bank,
 * branch, intermediary and corresponding bank look-ups through one shared selectedBank field.
 * notifyAction clears that field before a look-up opens, the look-up's setter fills it, and
 * setNotifyReturnDataOnScreen writes it into the bank panel using the country classification
 * loaded at initialization. On "Crud", validateScreen runs the subclass checks and notifyAction
 * asks the subclass to prepare the CRUD TO, unless warnings were already overridden.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Collection;
import java.util.List;

import javax.swing.JOptionPane;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.accountverificationservice.to.BranchTO;
import za.co.sb.payments.instructionservice.to.AlertDetailsListTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryAdditionalReferenceListTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.beneficiary.to.CreateBeneficiaryInitTO;
import za.co.sb.payments.client.beneficiaries.classification.BeneficiaryCountryClassificationUtility;
import za.co.sb.payments.client.beneficiaries.view.navmodel.SelectBankNavigationDataModel;
import za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO;

/**
 * Base panel of the ad-hoc beneficiary capture (CreateAdhocBeneficiary): the beneficiary, address,
 * account, bank (with its non-domestic form), CDI and pay alert panels, the save, reset and cancel
 * buttons, the bank and branch look-ups and the "Crud" action. Subclasses lay the panels out and
 * supply the save button, the selection panel, the screen checks and the CRUD TO.
 */
public abstract class AbstractCreateBeneficiary extends SBPanel {

	private static final long serialVersionUID = 1L;

	protected SBPanel selectionPnl = null;
	protected SBPanel selectionPnlCDI = null;
	protected SBI18NLabel selectionNotelblCDI = null;
	protected EditableCDIDetailsPanel cdiDetailsPnl = null;
	protected EditableBeneficiaryDetailPanel beneficiaryDetailPanel = null;
	protected EditableAccountDetailsPanel accountDetailsPnl = null;
	protected EditableBankDetailsPanel bankDetailsPnl = null;
	protected EditableAddressDetailsPanel addressDetailsPanel = null;
	protected EditablePayAlertsPanel payAlertsPnl = null;
	/**
	 * Only read by getSelectIntBankDataModel: while true, no intermediary bank model is offered.
	 */
	protected boolean isDomesticOnly = true;
	protected BeneficiaryCRUDTO beneficiaryCrudTo = null;
	protected SBNavButton saveBtn = null;
	private SBI18NButton resetBtn = null;
	private SBNavButton cancelBtn = null;
	private SBPanel buttonResetCancelPnl = null;
	private AlertDetailsListTO payAlertDetailsList = null;
	/**
	 * The single answer slot of all four bank look-ups; null means no answer, so
	 * setNotifyReturnDataOnScreen writes nothing.
	 */
	protected SelectBankNavigationDataModel selectedBank = null;
	protected CreateBeneficiaryInitTO createBeneficiaryInitTO = null;
	/**
	 * Null until setInitializationDataOnScreen runs, and the bank and branch answers dereference
	 * it, so the screen must be initialized before a look-up returns.
	 */
	protected BeneficiaryCountryClassificationUtility beneficiaryCountryClassificationUtility = null;
	protected PaymentTypeCRUDTO paymentTypeDetailTO;
	protected BranchTO selectedBranchTO = null;
	protected boolean avsAccountSelected;
	protected boolean payAlertAllowedServiceAtt;
	private boolean dynamicReferenceAllowed;

	protected abstract void initialize();

	protected abstract SBNavButton getSaveBtn();

	public abstract SBPanel getSelectionPnl();

	/**
	 * Must not return null: validateScreen calls isEmpty on the result, and an empty list lets
	 * "Crud" through.
	 */
	protected abstract List<SBTitledMessages> validateScreenElements();

	/**
	 * Runs from notifyAction on "Crud"; getCRUDTO hands out beneficiaryCrudTo, which this class
	 * itself only clears in reset.
	 */
	public abstract void prepareCRUDTO();

	/**
	 * Each panel getter creates its panel on first use and returns the same instance afterwards,
	 * so any method may touch a panel without caring about call order.
	 */
	public EditableBeneficiaryDetailPanel getBeneficiaryDetailPanel() {
		if (beneficiaryDetailPanel == null) {
			beneficiaryDetailPanel = new EditableBeneficiaryDetailPanel();
		}
		return beneficiaryDetailPanel;
	}

	public EditableAccountDetailsPanel getAccountDetailsPnl() {
		if (accountDetailsPnl == null) {
			accountDetailsPnl = new EditableAccountDetailsPanel();
		}
		return accountDetailsPnl;
	}

	public EditableBankDetailsPanel getBankDetailsPnl() {
		if (bankDetailsPnl == null) {
			bankDetailsPnl = new EditableBankDetailsPanel();
		}
		return bankDetailsPnl;
	}

	public EditableAddressDetailsPanel getAddressDetailsPnl() {
		if (addressDetailsPanel == null) {
			addressDetailsPanel = new EditableAddressDetailsPanel();
		}
		return addressDetailsPanel;
	}

	public EditablePayAlertsPanel getPayAlertsPnl() {
		if (payAlertsPnl == null) {
			payAlertsPnl = new EditablePayAlertsPanel();
		}
		return payAlertsPnl;
	}

	public EditableCDIDetailsPanel getCdiDetailsPnl() {
		if (cdiDetailsPnl == null) {
			cdiDetailsPnl = new EditableCDIDetailsPanel(false);
		}
		return cdiDetailsPnl;
	}

	protected SBPanel getButtonResetCancelPnl() {
		if (buttonResetCancelPnl == null) {
			buttonResetCancelPnl = new SBPanel();
			// Right-aligned with a 15 pixel gap between buttons; Reset is added before Cancel, so
			// it sits on the left.
			buttonResetCancelPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 0));
			buttonResetCancelPnl.add(getResetBtn(), null);
			buttonResetCancelPnl.add(getCancelBtn(), null);
		}
		return buttonResetCancelPnl;
	}

	protected SBI18NButton getResetBtn() {
		if (resetBtn == null) {
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.setPreferredSize(new Dimension(100, 22));
			resetBtn.addActionListener(actionEvent -> {
				String[] options = {"INIreset", "INIcancel"};
				// "INIreset" is option 0, which equals JOptionPane.OK_OPTION, so only that answer
				// clears the screen; closing the dialog or choosing cancel keeps the input.
				if (SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", 0, JOptionPane.OK_CANCEL_OPTION, options) == JOptionPane.OK_OPTION) {
					reset();
				}
			});
		}
		return resetBtn;
	}

	protected SBNavButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new SBNavButton("Close", "INIcancel");
			cancelBtn.setPreferredSize(new Dimension(100, 22));
		}
		return cancelBtn;
	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		return beneficiaryCrudTo;
	}

	/**
	 * Loads the country classifications and fills the country, currency and limit currency combos.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// A fresh utility is built and loaded on every call; setupClassificationInfo throws
		// IllegalStateException if its properties resource is missing or unreadable.
		beneficiaryCountryClassificationUtility = new BeneficiaryCountryClassificationUtility();
		beneficiaryCountryClassificationUtility.setupClassificationInfo();
		setupCountryCombox(CountryDetails.getInstance().getCountryList(), getBeneficiaryDetailPanel().getCountryCmbox());
		setupCountryCombox(CountryDetails.getInstance().getCountryList(), getBankDetailsPnl().getCountryCmbox());
		// Filled only when empty, so repeated initialization does not duplicate currencies; the
		// blank item at index 0 is selected, leaving no currency chosen.
		if (getAccountDetailsPnl().getCurrencyCmbox().getItemCount() <= 0) {
			for (Object currency : CurrencyDetails.getInstance().getCurrencyCodeList()) {
				getAccountDetailsPnl().getCurrencyCmbox().addItem(currency);
			}
			getAccountDetailsPnl().getCurrencyCmbox().insertItemAt("", 0);
			getAccountDetailsPnl().getCurrencyCmbox().setSelectedIndex(0);
		}
		// createBeneficiaryInitTO is dereferenced without a null check, so it must be set before
		// this screen is populated.
		getAccountDetailsPnl().populateTransactionLimitCurrencies(createBeneficiaryInitTO.getReferenceCurrencies());
		getBeneficiaryDetailPanel().getBeneficiaryNametxt().requestFocusInWindow();
	}

	/**
	 * Fills an empty country combo, with no country selected.
	 */
	public void setupCountryCombox(Collection<CountryTO> countryTOList, SBJComboBox countryCmbox) {
		// The guard makes a second call a no-op for a combo that already has items; countryTOList
		// must be non-null whenever the combo is empty.
		if (countryCmbox.getItemCount() <= 0) {
			for (CountryTO country : countryTOList) {
				countryCmbox.addItem(country);
			}
			countryCmbox.setSelectedIndex(-1);
		}
	}

	/**
	 * Hands the typed bank details to the bank and branch look-ups and prepares the TO on "Crud"
	 * (unless the TO is being sent again with its warnings overridden).
	 */
	public void notifyAction(String action) {
		if ("SelectBank".equals(action) || "SelectBranch".equals(action) || "SelectSortCode".equals(action)
				|| "IntermediaryBank".equals(action) || "CorrespondingBank".equals(action)) {
			// Clearing the slot first means a look-up that is closed without a choice leaves it
			// null, so an earlier answer is not applied again.
			selectedBank = null;
		}
		if ("SelectBank".equals(action)) {
			getBankDetailsPnl().setBankModel(getAccountDetailsPnl().getAccountNumberTxt().getText());
		} else if ("SelectBranch".equals(action) || "SelectSortCode".equals(action)) {
			getBankDetailsPnl().setBranchModel();
		} else if ("Crud".equals(action) && (beneficiaryCrudTo == null || !beneficiaryCrudTo.getOverrideIssues())) {
			prepareCRUDTO();
		}
	}

	/**
	 * Puts the bank or branch chosen in a look-up into the bank panel, and the verified account or
	 * CDI chosen in a popup into the screen.
	 */
	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		if (selectedBank != null) {
			if ("SelectBank".equals(originalActionKey)) {
				// The classification of the chosen bank's country decides how its BIC and sort
				// code fields are shown; an unknown or null country gets the DEFAULT entry.
				getBankDetailsPnl().setSelectedBankFields(selectedBank, beneficiaryCountryClassificationUtility.findClassification(selectedBank.getCountry()));
			} else if ("SelectBranch".equals(originalActionKey) || "SelectSortCode".equals(originalActionKey)) {
				getBankDetailsPnl().setSelectedBranchFields(selectedBank, beneficiaryCountryClassificationUtility.findClassification(selectedBank.getCountry()));
			} else if ("IntermediaryBank".equals(originalActionKey)) {
				getBankDetailsPnl().getNonDomesticBankDetailsPnl().setSelectedIntBank(selectedBank);
			} else if ("CorrespondingBank".equals(originalActionKey)) {
				getBankDetailsPnl().getNonDomesticBankDetailsPnl().setSelectedCorBank(selectedBank);
			}
		}
		// These two checks do not depend on selectedBank, so they run even when no bank was
		// chosen.
		if ("VerifiedAccount".equals(originalActionKey)) {
			processPopupAdd();
		}
		if ("SelectCdi".equals(originalActionKey)) {
			getCdiDetailsPnl().updateBeneficiaryReferenceField(isDynamicReferenceAllowed());
		}
	}

	/**
	 * On "Crud" the screen's checks must pass: one message is shown as it is, several as a summary
	 * that lists them all.
	 */
	@Override
	public boolean validateScreen(String action) {
		if (!"Crud".equals(action)) {
			return true;
		}
		// Old messages and field errors are cleared first, so only the errors of this check remain
		// on screen.
		resetError();
		List<SBTitledMessages> errorMessages = validateScreenElements();
		if (errorMessages.isEmpty()) {
			return true;
		}
		// Example: one group holding one message is shown directly; two groups of one message
		// each, or one group of two, go to the summary instead.
		if (errorMessages.size() == 1 && errorMessages.get(0).getMessages().size() == 1) {
			setMessages(errorMessages.get(0).getMessages());
		} else {
			String[] param = {Internationalizer.getInstance().retrieveValue("INIviewAllErrors")};
			setMessages(errorMessages, "gERRmultipleErrorsOnData", param, 0, true);
		}
		return false;
	}

	/**
	 * Asks before leaving the screen; "yes" leaves it.
	 */
	@Override
	public boolean abortBackEvent() {
		String[] options = {"INIyes", "INIno"};
		// Option 0 equals OK_OPTION, so choosing "INIyes" returns false and the back event goes
		// ahead; any other answer returns true and keeps the user here.
		return SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning", 0, JOptionPane.OK_CANCEL_OPTION, options) != JOptionPane.OK_OPTION;
	}

	protected void reset() {
		resetError();
		// With the TO set to null, the next "Crud" always calls prepareCRUDTO, whatever override
		// flag the previous TO carried.
		beneficiaryCrudTo = null;
		getBeneficiaryDetailPanel().reset();
		getAccountDetailsPnl().reset();
		getBankDetailsPnl().reset();
		getBeneficiaryDetailPanel().getBeneficiaryNametxt().requestFocusInWindow();
	}

	/**
	 * Clears the screen message and the field errors of the beneficiary, account and bank panels.
	 */
	protected void resetError() {
		resetMessage();
		getBeneficiaryDetailPanel().resetError();
		getAccountDetailsPnl().resetError();
		getBankDetailsPnl().resetError();
	}

	/**
	 * In this class it does nothing and returns null; it is what runs when a "VerifiedAccount"
	 * answer reaches setNotifyReturnDataOnScreen.
	 */
	public Object processPopupAdd() {
		return null;
	}

	public SelectBankNavigationDataModel getSelectBankDataModel() {
		return getBankDetailsPnl().getBankModel();
	}

	public SelectBankNavigationDataModel getSelectBranchDataModel() {
		return getBankDetailsPnl().getBranchModel();
	}

	public SelectBankNavigationDataModel getSelectIntBankDataModel() {
		// Null while isDomesticOnly is true, so no intermediary bank model is built for
		// domestic-only capture.
		return isDomesticOnly ? null : getBankDetailsPnl().getNonDomesticBankDetailsPnl().getIntBankModel();
	}

	public SelectBankNavigationDataModel getSetupDefaultCorrespondingBankDetails() {
		return getBankDetailsPnl().getSetupDefaultCorrespondingBankDetails();
	}

	public SelectBankNavigationDataModel getSetupDefaultIntermediaryBankDetails() {
		return getBankDetailsPnl().getSetupDefaultIntermediaryBankDetails();
	}

	/**
	 * The bank, branch, intermediary and corresponding bank look-ups all answer into selectedBank;
	 * the action that opened the look-up says where it goes.
	 */
	public void setSelectedBank(SelectBankNavigationDataModel model) {
		// All four setters store into the same field; the action key passed later to
		// setNotifyReturnDataOnScreen decides which bank field the model fills.
		selectedBank = model;
	}

	public void setSelectedBranch(SelectBankNavigationDataModel model) {
		selectedBank = model;
	}

	public void setSelectedIntBank(SelectBankNavigationDataModel model) {
		selectedBank = model;
	}

	public void setSelectedCorBank(SelectBankNavigationDataModel model) {
		selectedBank = model;
	}

	/**
	 * The biller setters only pass their value on to the CDI panel, creating that panel if it does
	 * not exist yet.
	 */
	public void setSelectedBillerBranchSortCode(String selectedBillerBranchSortCode) {
		getCdiDetailsPnl().setSelectedBillerBranchSortCode(selectedBillerBranchSortCode);
	}

	public void setBillerAccNumber(String billerAccNumber) {
		getCdiDetailsPnl().setBillerAccNumber(billerAccNumber);
	}

	public void setBillerChannelsAvailable(String billerChannelsAvailable) {
		getCdiDetailsPnl().setBillerChannelsAvailable(billerChannelsAvailable);
	}

	public void setAllowDirectAccountFlag(String allowDirectAccountFlag) {
		getCdiDetailsPnl().setAllowDirectAccountFlag(allowDirectAccountFlag);
	}

	public void setBillerBic(String billerBic) {
		getCdiDetailsPnl().setBillerBic(billerBic);
	}

	public void setBeneficiaryAdditionalReferenceListTO(BeneficiaryAdditionalReferenceListTO beneficiaryAdditionalReferenceListTO) {
		getCdiDetailsPnl().setBeneficiaryAdditionalReferenceListTO(beneficiaryAdditionalReferenceListTO);
	}

	/**
	 * Read when a "SelectCdi" answer arrives, to decide how the CDI panel updates its beneficiary
	 * reference field.
	 */
	public boolean isDynamicReferenceAllowed() {
		return dynamicReferenceAllowed;
	}

	public void setDynamicReferenceAllowed(boolean dynamicReferenceAllowed) {
		this.dynamicReferenceAllowed = dynamicReferenceAllowed;
	}

	public BranchTO getSelectedBranchTO() {
		return selectedBranchTO;
	}

	public void setSelectedBranchTO(BranchTO selectedBranchTO) {
		this.selectedBranchTO = selectedBranchTO;
	}

	public AlertDetailsListTO getPayAlertDetailsList() {
		return payAlertDetailsList;
	}

	public void setPayAlertDetailsList(AlertDetailsListTO payAlertDetailsList) {
		this.payAlertDetailsList = payAlertDetailsList;
	}

	public boolean isPayAlertAllowedServiceAtt() {
		return payAlertAllowedServiceAtt;
	}

	public void setPayAlertAllowedServiceAtt(boolean payAlertAllowedServiceAtt) {
		this.payAlertAllowedServiceAtt = payAlertAllowedServiceAtt;
	}

	public PaymentTypeCRUDTO getPaymentTypeDetailTO() {
		return paymentTypeDetailTO;
	}

	public void setPaymentTypeDetailTO(PaymentTypeCRUDTO paymentTypeDetailTO) {
		this.paymentTypeDetailTO = paymentTypeDetailTO;
	}
}

/*
 * Edit screen for an existing beneficiary, built on the create-beneficiary screen. The navigation
 * model passed to setBeneficiaryNavigationModel supplies the stored beneficiary.
 * setInitializationDataOnScreen then copies it into a fresh working TO, derives the
 * beneficiary-type index and domestic flag from its classification, fetches account types, and
 * fills every panel. On "Crud", prepareCRUDTO rebuilds the working TO from the panels, with action
 * "R" or "U" chosen from the original's authorise status. validateScreen then asks for
 * confirmation, and getCRUDTO hands the TO to the flow controller. The reset button repeats the
 * copy-and-load steps, so the navigation model must be set before initialization data or reset is
 * used.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.NavigationDataModel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.beneficiary.to.AccountTypeListQueryTO;
import za.co.sb.payments.beneficiary.to.AccountTypeListTO;
import za.co.sb.payments.beneficiary.to.AddressTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryAdditionalReferenceListTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryEntityQueryTO;
import za.co.sb.payments.beneficiary.to.BillerTO;
import za.co.sb.payments.beneficiary.to.BillerValidationRuleTO;
import za.co.sb.payments.beneficiary.to.CreateBeneficiaryInitTO;
import za.co.sb.payments.beneficiary.to.PaymentProfileListTO;
import za.co.sb.payments.biller.to.BillerQueryTO;
import za.co.sb.payments.client.beneficiaries.view.navmodel.EditBeneficiaryNavigationDataModel;
import za.co.sb.payments.common.client.utils.BeneficiaryAccountTypeCheckHelper;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.interfacemapper.BeneficiaryServiceMapper;
import za.co.sb.payments.to.transactionhistory.PaymentTransactionHistoryReportTO;

/**
 * Represents the class for Edit beneficiary.
 *
 */
public class EditBeneficiary extends CreateBeneficiary implements ScreenComponent {

	/**
	 * Converts the biller TO returned by the flow controller into the beneficiary package's
	 * BillerTO, for use by setBankDetailsForCDI.
	 */
	private static final BeneficiaryServiceMapper BENEFICIARY_SERVICE_MAPPER = Mappers.getMapper(BeneficiaryServiceMapper.class);

	private static final long serialVersionUID = 6493531735475374211L;

	/**
	 * Navigation model of the beneficiary being edited. It is read by setupOriginalBeneficiary, by
	 * validateScreen for the stored account number and currency, and by the "PrintBeneficiaries"
	 * action.
	 */
	EditBeneficiaryNavigationDataModel originalBeneficiary = null;
	/**
	 * TO taken from originalBeneficiary by the last setupOriginalBeneficiary call. Its authorise
	 * status decides between "R" and "U", and its bank group, entity key and version number are
	 * copied into every prepared TO.
	 */
	BeneficiaryCRUDTO originalBeneficiaryCRUDTO = null;

	/** Represents the payment history panel value. */
	private PaymentHistoryPanel paymentHistoryPanel = null;

	/** Represents the cva Audit trail panel. */
	private CVAAuditTrailPanel paymentaudittrailPanel = null;
	
	/** Represents the cva beneficiaary crudTo. */
	private BeneficiaryCRUDTO beneficiaryCRUDTo = null;

	/** Represents the Pay Alert Allowed value. */
	private boolean payAlertAllowedServiceAtt;

	/** Main path value. */
	private String mainPath = null;

	/** Counter Party value. */
	private String CounterParty = null;

	/** Reference value. */
	private String Reference = null;

	/**
	 * Starts as an empty report TO and is replaced with the navigation model's report TO when the
	 * "PrintBeneficiaries" action is notified.
	 */
	private PaymentTransactionHistoryReportTO paymentTransactionHistoryReportTO = new PaymentTransactionHistoryReportTO();

	/**
	 * The tab pane is built once, with tabs in this order: address, account, bank, payment types,
	 * optional pay alert, history, audit trail. The pay alert tab depends on the flag at first
	 * build only, so setPayAlertAllowedServiceAtt must run before the first call. Later flag
	 * changes neither add nor remove it.
	 */
	@Override
	public SBI18NTabbedPane getTabPane() {
		if (tabPane == null) {
			tabPane = new SBI18NTabbedPane();

			tabPane.add("INIaddressDetails", getAddressDetailsPnl());
			tabPane.add("INIaccountDetails", getAccountDetailsPnl());
			tabPane.add("INIbankDetails", getBankDetailsPnl());
			tabPane.add("INIpaymentTypes", getPaymentProfilePnl());
			if (isPayAlertAllowedServiceAtt()) {
				tabPane.add("PAY_INIpayAlert", getPayAlertsPnl());
			}
			tabPane.add("PAY_INIpaymentHistory", getPaymentHistoryPnl());
			tabPane.add("PAY_INIauditTrails", getCVAAuditTrailPanel());
		}

		return tabPane;
	}

	/**
	 * Builds the editable detail panel lazily around the tab pane, which forces the tab pane to
	 * exist first.
	 */
	@Override
	public EditableBeneficiaryDetailPanelOnlineCapture getBeneficiaryDetailPanelOnline() {
		if (beneficiaryDetailPanelOnlineCapture == null) {
			beneficiaryDetailPanelOnlineCapture = new EditableBeneficiaryDetailPanelOnlineCapture(getTabPane());
		}
		return beneficiaryDetailPanelOnlineCapture;
	}

	@Override
	public EditableCDIDetailsPanel getCdiDetailsPnl() {

		if (cdiDetailsPnl == null) {
			cdiDetailsPnl = new EditableCDIDetailsPanel(true);
		}
		return cdiDetailsPnl;
	}

	/**
	 * Lazily fills the shared payAlertsPnl field with the editable variant; if the field is
	 * already set, that existing instance is returned unchanged.
	 */
	public EditablePayAlertsPanel getPayAlertsPanel() {
		if (payAlertsPnl == null) {
			payAlertsPnl = new EditablePayAlertsPanel();
		}
		return payAlertsPnl;
	}

	/**
	 * Must be called before setInitializationDataOnScreen or a reset, because
	 * setupOriginalBeneficiary dereferences this model without a null check.
	 */
	public void setBeneficiaryNavigationModel(EditBeneficiaryNavigationDataModel model) {
		originalBeneficiary = model;
	}

	/**
	 * Returns the working TO, which setupOriginalBeneficiary, prepareCRUDTO and setCRUDTO each
	 * replace.
	 */
	@Override
	public BeneficiaryCRUDTO getBeneficiaryCrudTo() {
		return beneficiaryCrudTo;
	}

	public PaymentHistoryPanel getPaymentHistoryPnl() {
		if (paymentHistoryPanel == null) {
			paymentHistoryPanel = new PaymentHistoryPanel();
		}

		return paymentHistoryPanel;
	}

	public CVAAuditTrailPanel getCVAAuditTrailPanel() {
		if (paymentaudittrailPanel == null) {
			paymentaudittrailPanel = new CVAAuditTrailPanel();
		}

		return paymentaudittrailPanel;
	}
	@Override
	protected SBI18NButton getResetBtn() {
		if (resetBtn == null) {
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.setPreferredSize(new Dimension(100, 22));
			resetBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					// Option index 0 is reset and 1 is cancel. Only a return of 0 discards the
					// edits; any other return leaves the screen as it is.
					String[] options = new String[] { "INIreset", "INIcancel" };
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", 0,
							2, options);
					if (returnValue == 0) {
						// Panels are cleared first, then the working TO is rebuilt from the
						// navigation model, so all unsaved edits are lost.
						reset();
						setupOriginalBeneficiary();
						// Type index mapping: "cdi" in any case gives 2, exactly "domestic" gives
						// 0, and anything else, including null, gives 1. isDomesticOnly is not
						// recomputed here.
						if (beneficiaryCrudTo.getClassification() != null && beneficiaryCrudTo.getClassification().equalsIgnoreCase("cdi")) {
							getBeneficiaryType().setSelectedIndex(2);
						} else if (beneficiaryCrudTo.getClassification() != null && beneficiaryCrudTo.getClassification().equals("domestic")) {
							getBeneficiaryType().setSelectedIndex(0);
						} else {
							getBeneficiaryType().setSelectedIndex(1);
						}
						// Runs after the type index is set, so the panels for that type receive
						// the reloaded values.
						setupDefaultScreenLoad();

					}
				}
			});
		}
		return resetBtn;
	}
	/*
	 * Load the original data to screen.
	 */
	private void setupDefaultScreenLoad() {

		// The status text is derived from both the action and the authorise status of the working
		// TO, and is shown on both the detail panel and the CDI panel.
		String statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(beneficiaryCrudTo.getAction(),
				beneficiaryCrudTo.getAuthoriseStatus());
		getBeneficiaryDetailPanelOnline().getStatus().setText(statusValue);
		getBeneficiaryDetailPanelOnline().getSubmissionMechanism()
				.setText(PaymentConstants.getI18NSubmissionMechanism(beneficiaryCrudTo.getOriginatingChannel()));
		getCdiDetailsPnl().getStatus().setText(statusValue);
		// Each optional value below is written only when non-null, so a missing value leaves the
		// panel's current content in place.
		if (beneficiaryCrudTo.getCounterPartyName() != null) {
			getCdiDetailsPnl().getCdiName().setText(beneficiaryCrudTo.getCounterPartyName());
		}
		if (beneficiaryCrudTo.getReferenceIDX() != null) {
			getBeneficiaryDetailPanelOnline().getReferenceIDXtxt().setText(beneficiaryCrudTo.getReferenceIDX());
			getCdiDetailsPnl().getBeneficiaryCode().setText(beneficiaryCrudTo.getReferenceIDX());

		}
		if (beneficiaryCrudTo.getCounterPartyReference() != null) {
			getBeneficiaryDetailPanelOnline().getReferenceTxt().setText(beneficiaryCrudTo.getCounterPartyReference());
			getCdiDetailsPnl().getBeneficiaryReference().setText(beneficiaryCrudTo.getCounterPartyReference());
		}
		// The second additional reference, at index 1, is shown only when the list has more than
		// two entries. For example, three entries display entry 1, while two entries leave the
		// field untouched.
		if (beneficiaryCrudTo.getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().size() > 2
				&& beneficiaryCrudTo.getBeneficiaryAdditionalReferenceListTO()
						.getAdditionalRefList().get(1).getReferenceDisplay() != null) {
			getCdiDetailsPnl().getBeneficiaryReference2().setText(beneficiaryCrudTo
					.getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().get(1).getReferenceDisplay());
		}
		// The whole additional reference list goes to the CDI panel so it can later be compared or
		// updated.
		if (beneficiaryCrudTo.getBeneficiaryAdditionalReferenceListTO() != null) {
			getCdiDetailsPnl().setUpdateBeneficiaryAdditionalReferenceListTO(beneficiaryCrudTo.getBeneficiaryAdditionalReferenceListTO());
		}
		if (beneficiaryCrudTo.getTransactionLimit() != null) {
			getAccountDetailsPnl().getTransactionLimit().setValue(beneficiaryCrudTo.getTransactionLimit());
			getCdiDetailsPnl().getTransactionLimit().setValue(beneficiaryCrudTo.getTransactionLimit());
		}
		// The currency is read from beneficiaryCRUDTo, the separate field set through
		// setBeneficiaryCRUDTo, rather than from the working TO; that field must be set before
		// this load.
		if (beneficiaryCRUDTo.getTransactionLimitCurrency() != null) {
			getAccountDetailsPnl().getTransactionLimitCurrency().setSelectedItem(beneficiaryCRUDTo.getTransactionLimitCurrency());
			getCdiDetailsPnl().getTransactionLimitCurrency().setSelectedItem(beneficiaryCRUDTo.getTransactionLimitCurrency());
		}
		// The address country code is resolved through CountryDetails and selected in both the
		// detail and CDI country combos. The branches below may select a different country in the
		// detail combo.
		if (beneficiaryCrudTo.getCounterPartyAddress() != null
				&& beneficiaryCrudTo.getCounterPartyAddress().getCountryCode() != null) {
			getBeneficiaryDetailPanelOnline().getCountryCmbox()
					.setSelectedItem(CountryDetails.getInstance().getCountry((beneficiaryCrudTo.getCounterPartyAddress().getCountryCode())));
			getCdiDetailsPnl().getCdiCountry()
					.setSelectedItem(CountryDetails.getInstance().getCountry((beneficiaryCrudTo.getCounterPartyAddress().getCountryCode())));
		}

		// "M" in any case selects "Male", and any other non-null value selects "FeMale"; a null
		// gender leaves the combo unchanged.
		if (beneficiaryCrudTo.getGender() != null) {
			if (beneficiaryCrudTo.getGender().equalsIgnoreCase("M")) {
				getBeneficiaryDetailPanelOnline().getGenderCmbox().setSelectedItem("Male");
			} else {
				getBeneficiaryDetailPanelOnline().getGenderCmbox().setSelectedItem("FeMale");
			}
		}

		// For "cdi" beneficiaries the CDI panel loads itself, the dynamic reference check runs,
		// and the remove-alert button is enabled only when alerts exist.
		if (beneficiaryCrudTo.getClassification() != null && (beneficiaryCrudTo.getClassification().equalsIgnoreCase("cdi"))) {
			getCdiDetailsPnl().setupDefaultScreenLoad(beneficiaryCrudTo);
			enableDynamicRefereceField();
			if (beneficiaryCrudTo.getAlertDetailsListTO().getAlertDetailsList().size() > 0) {
				getPayAlertsPnl().removeBtn.setEnabled(true);
			}
		} else {
			
			// Domestic and international beneficiaries load through the regular panels, using the
			// isDomesticOnly value set by determineClassifaction.
			getBeneficiaryDetailPanelOnline().setupDefaultScreenLoad(beneficiaryCrudTo, isDomesticOnly);
			getAccountDetailsPnl().setupDefaultScreenLoad(beneficiaryCrudTo);
			getBankDetailsPnl().setupDefaultScreenLoad(beneficiaryCrudTo, isDomesticOnly);
			// Domestic beneficiaries open on tab 0, which is the address details tab in
			// getTabPane's order.
			if (isDomesticOnly) {
				tabPane.setSelectedIndex(0);
			}
			// For international beneficiaries with an entity category other than "n", nationality
			// replaces the address country in the combo. The address panel is then loaded and the
			// reference IDX field, disabled at layout, becomes editable.
			if (!isDomesticOnly && beneficiaryCrudTo.getEntityCategory() != null
					&& !beneficiaryCrudTo.getEntityCategory().equalsIgnoreCase("n")) {

				getBeneficiaryDetailPanelOnline().getCountryCmbox()
						.setSelectedItem(CountryDetails.getInstance().getCountry((beneficiaryCrudTo.getNationality())));

				getAddressDetailsPnl().setupDefaultScreenLoad(beneficiaryCrudTo);
				getBeneficiaryDetailPanelOnline().getReferenceIDXtxt().setEnabled(true);
			}

			// For international beneficiaries with no category or "n", nationality is preferred
			// and the address country code is the fallback. The entity type is set to
			// NOT_APPLICABLE, which makes prepareCRUDTO skip the address panel.
			if (!isDomesticOnly && (beneficiaryCrudTo.getEntityCategory() == null
					|| beneficiaryCrudTo.getEntityCategory().equalsIgnoreCase("n"))) {
				if (beneficiaryCrudTo.getNationality() != null) {
					getBeneficiaryDetailPanelOnline().getCountryCmbox()
							.setSelectedItem(CountryDetails.getInstance().getCountry(beneficiaryCrudTo.getNationality()));
				} else {
					getBeneficiaryDetailPanelOnline().getCountryCmbox().setSelectedItem(
							CountryDetails.getInstance().getCountry(beneficiaryCrudTo.getCounterPartyAddress().getCountryCode()));
				}
				EditableBeneficiaryDetailPanelOnlineCapture.setSelectedEntityType(EditableBeneficiaryDetailPanelOnlineCapture.NOT_APPLICABLE);
			}
			// The account and bank panels are loaded again here, after the country combo has been
			// set.
			getAccountDetailsPnl().setupDefaultScreenLoad(beneficiaryCrudTo);
			getBankDetailsPnl().setupDefaultScreenLoad(beneficiaryCrudTo, isDomesticOnly);
		
			// In this branch the alert details are displayed even when the list is empty, and the
			// remove button is enabled only when at least one alert exists.
			if (beneficiaryCrudTo.getAlertDetailsListTO().getAlertDetailsList().size() > 0) {
				getPayAlertsPnl().removeBtn.setEnabled(true);
			}
			getPayAlertsPnl().displayPayAlertDetails(beneficiaryCrudTo.getAlertDetailsListTO());
		}

		// These steps run for every classification: payment profiles, alerts again when non-empty,
		// history from the working TO, and audit trail from beneficiaryCRUDTo.
		getPaymentProfilePnl().setupDefaultScreenLoad(beneficiaryCrudTo);
		if (beneficiaryCrudTo.getAlertDetailsListTO().getAlertDetailsList().size() > 0) {
			getPayAlertsPnl().displayPayAlertDetails(beneficiaryCrudTo.getAlertDetailsListTO());
		}
		getPaymentHistoryPnl().populateScreen(beneficiaryCrudTo);
		getCVAAuditTrailPanel().populateFullScreen(beneficiaryCRUDTo);
		getBeneficiaryDetailPanelOnline().getBeneficiaryNametxt().requestFocusInWindow();

	}

	/**
	 * Builds a brand-new working TO and copies the stored beneficiary into it field by field, so
	 * anything typed into the previous TO is dropped. Fields not copied here keep the new TO's
	 * defaults.
	 */
	private void setupOriginalBeneficiary() {

		beneficiaryCrudTo = new BeneficiaryCRUDTO();
		// Throws if setBeneficiaryNavigationModel was never called, since originalBeneficiary is
		// dereferenced directly.
		originalBeneficiaryCRUDTO = originalBeneficiary.getBeneficiaryCrudTo();

		beneficiaryCrudTo.setAccountCurrency(originalBeneficiaryCRUDTO.getAccountCurrency());
		beneficiaryCrudTo.setIban(originalBeneficiaryCRUDTO.getIban());
		beneficiaryCrudTo.setAccountNumber(originalBeneficiaryCRUDTO.getAccountNumber());
		beneficiaryCrudTo.setBankBranchAddress(originalBeneficiaryCRUDTO.getBankBranchAddress());
		beneficiaryCrudTo.setBankBranchName(originalBeneficiaryCRUDTO.getBankBranchName());
		beneficiaryCrudTo.setBankGroupId(originalBeneficiaryCRUDTO.getBankGroupId());
		beneficiaryCrudTo.setCounterPartyAddress(originalBeneficiaryCRUDTO.getCounterPartyAddress());
		beneficiaryCrudTo.setReferenceIDX(originalBeneficiaryCRUDTO.getReferenceIDX());
		beneficiaryCrudTo.setCounterPartyName(originalBeneficiaryCRUDTO.getCounterPartyName());
		beneficiaryCrudTo.setCounterPartyName(originalBeneficiaryCRUDTO.getCounterPartyName());
		beneficiaryCrudTo.setEntityCategory(originalBeneficiaryCRUDTO.getEntityCategory());
		beneficiaryCrudTo.setGender(originalBeneficiaryCRUDTO.getGender());
		beneficiaryCrudTo.setNationality(originalBeneficiaryCRUDTO.getNationality());
		beneficiaryCrudTo.setIdentificationType(originalBeneficiaryCRUDTO.getIdentificationType());
		beneficiaryCrudTo.setIdentificationNumber(originalBeneficiaryCRUDTO.getIdentificationNumber());
		beneficiaryCrudTo.setPassportCountry(originalBeneficiaryCRUDTO.getPassportCountry());

		beneficiaryCrudTo.setCounterPartyReference(originalBeneficiaryCRUDTO.getCounterPartyReference());
		beneficiaryCrudTo.setBranchSortCode(originalBeneficiaryCRUDTO.getBranchSortCode());
		beneficiaryCrudTo.setCdiName(originalBeneficiaryCRUDTO.getCdiName());
		beneficiaryCrudTo.setCdiNumber(originalBeneficiaryCRUDTO.getCdiNumber());
		beneficiaryCrudTo.setClassification(originalBeneficiaryCRUDTO.getClassification());
		beneficiaryCrudTo.setCorrespondingBankBicCode(originalBeneficiaryCRUDTO.getCorrespondingBankBicCode());
		beneficiaryCrudTo.setCorrespondingBankName(originalBeneficiaryCRUDTO.getCorrespondingBankName());
		beneficiaryCrudTo.setCorrespondingBankTownName(originalBeneficiaryCRUDTO.getCorrespondingBankTownName());
		beneficiaryCrudTo.setCreditDebitIndicator(originalBeneficiaryCRUDTO.getCreditDebitIndicator());
		beneficiaryCrudTo.setCustomerKey(originalBeneficiaryCRUDTO.getCustomerKey());
		beneficiaryCrudTo.setAction(originalBeneficiaryCRUDTO.getAction());
		beneficiaryCrudTo.setEntityKey(originalBeneficiaryCRUDTO.getEntityKey());
		beneficiaryCrudTo.setFinancialInstitutionName(originalBeneficiaryCRUDTO.getFinancialInstitutionName());
		beneficiaryCrudTo.setIban(originalBeneficiaryCRUDTO.getIban());
		beneficiaryCrudTo.setIntermediaryBankBicCode(originalBeneficiaryCRUDTO.getIntermediaryBankBicCode());
		beneficiaryCrudTo.setIntermediaryBankName(originalBeneficiaryCRUDTO.getIntermediaryBankName());
		beneficiaryCrudTo.setIntermediaryBankTownName(originalBeneficiaryCRUDTO.getIntermediaryBankTownName());
		beneficiaryCrudTo.setInternationalBankBicCode(originalBeneficiaryCRUDTO.getInternationalBankBicCode());
		beneficiaryCrudTo.setLinkedPaymentProfiles(originalBeneficiaryCRUDTO.getLinkedPaymentProfiles());
		// Forced to false so that the next "Crud" action rebuilds the TO in notifyAction, and so
		// that validateScreen shows its confirmation dialog.
		beneficiaryCrudTo.setOverrideIssues(false);
		beneficiaryCrudTo.setTransactionLimit(originalBeneficiaryCRUDTO.getTransactionLimit());
		beneficiaryCrudTo.setTransactionLimitCurrency(originalBeneficiaryCRUDTO.getTransactionLimitCurrency());
		beneficiaryCrudTo.setVersionNumber(originalBeneficiaryCRUDTO.getVersionNumber());
		beneficiaryCrudTo.setWhenModified(originalBeneficiaryCRUDTO.getWhenModified());
		beneficiaryCrudTo.setCounterPartyTransactionHistoryList(originalBeneficiaryCRUDTO.getCounterPartyTransactionHistoryList());
		beneficiaryCrudTo.setAuthoriseStatus(originalBeneficiaryCRUDTO.getAuthoriseStatus());
		// The original's counter party address must be non-null for these address copies to
		// succeed.
		beneficiaryCrudTo.getCounterPartyAddress().setAddressLine1(originalBeneficiaryCRUDTO.getCounterPartyAddress().getAddressLine1());
		beneficiaryCrudTo.getCounterPartyAddress().setAddressLine2(originalBeneficiaryCRUDTO.getCounterPartyAddress().getAddressLine2());
		beneficiaryCrudTo.getCounterPartyAddress().setAddressLine3(originalBeneficiaryCRUDTO.getCounterPartyAddress().getAddressLine3());
		beneficiaryCrudTo.getCounterPartyAddress().setCountryCode(originalBeneficiaryCRUDTO.getCounterPartyAddress().getCountryCode());
		beneficiaryCrudTo.getCounterPartyAddress().setSubUrb(originalBeneficiaryCRUDTO.getCounterPartyAddress().getSubUrb());
		beneficiaryCrudTo.getCounterPartyAddress().setTownName(originalBeneficiaryCRUDTO.getCounterPartyAddress().getTownName());
		beneficiaryCrudTo.getCounterPartyAddress().setPostalCode(originalBeneficiaryCRUDTO.getCounterPartyAddress().getPostalCode());
		beneficiaryCrudTo.getCounterPartyAddress().setCountrySubDivision(originalBeneficiaryCRUDTO.getCounterPartyAddress().getCountrySubDivision());
		
		// These two values are copied only when present, so the new TO's own defaults remain when
		// the original has none.
		if (originalBeneficiaryCRUDTO != null && originalBeneficiaryCRUDTO.getAllowDirectAccountFlag() != null) {
			beneficiaryCrudTo.setAllowDirectAccountFlag(originalBeneficiaryCRUDTO.getAllowDirectAccountFlag());
		}

		if (originalBeneficiaryCRUDTO != null && originalBeneficiaryCRUDTO.getBillerBic() != null) {
			beneficiaryCrudTo.setBillerBic(originalBeneficiaryCRUDTO.getBillerBic());
		}
        
		beneficiaryCrudTo.setBeneficiaryAdditionalReferenceListTO(originalBeneficiaryCRUDTO.getBeneficiaryAdditionalReferenceListTO());
		beneficiaryCrudTo.setAlertDetailsListTO(originalBeneficiaryCRUDTO.getAlertDetailsListTO());
		beneficiaryCrudTo.setAccountType(originalBeneficiaryCRUDTO.getAccountType());
		beneficiaryCrudTo.setAccountTypeDesc(originalBeneficiaryCRUDTO.getAccountTypeDesc());
		beneficiaryCrudTo.setAccountGroup(originalBeneficiaryCRUDTO.getAccountGroup());
		beneficiaryCrudTo.setOriginatingChannel(originalBeneficiaryCRUDTO.getOriginatingChannel());
		beneficiaryCrudTo.setSurname(originalBeneficiaryCRUDTO.getSurname());
	}

	/**
	 * Derives three values from the classification: isDomesticOnly, the type combo index and
	 * selectedBeneficiaryTypeIdx. "cdi" gives true and 2, "domestic" in any case gives true and 0,
	 * and anything else, including null, gives false and 1. prepareCRUDTO uses the index to choose
	 * which panels write the TO.
	 */
	private void determineClassifaction() {
		if (beneficiaryCrudTo.getClassification() != null && (beneficiaryCrudTo.getClassification().equalsIgnoreCase("cdi"))) {
			isDomesticOnly = true;
			getBeneficiaryType().setSelectedIndex(2);
			this.selectedBeneficiaryTypeIdx = 2;
		} else if (beneficiaryCrudTo.getClassification() != null && beneficiaryCrudTo.getClassification().equalsIgnoreCase("domestic")) {
			isDomesticOnly = true;
			getBeneficiaryType().setSelectedIndex(0);
			this.selectedBeneficiaryTypeIdx = 0;
		} else {
			isDomesticOnly = false;
			getBeneficiaryType().setSelectedIndex(1);
			this.selectedBeneficiaryTypeIdx = 1;
		}

	}

	@Override
	public void initializeScreen() {

	}

	@Override
	public void initializeAndLayoutComponents() {
		// The update flags are set before initialize() runs, so they are already in place during
		// it.
		isUpdate = true;
		isUpdateCheck = true;
		this.initialize();

		// Disabled by default; setupDefaultScreenLoad enables it again only for international
		// beneficiaries whose entity category is not "n".
		getBeneficiaryDetailPanelOnline().getReferenceIDXtxt().setEnabled(false);
	}

	@Override
	public Object fetchInitializationData() {
		// The init TO is kept in createBeneficiaryInitTO, but only its payment profile list is
		// returned; that list becomes the argument of setInitializationDataOnScreen.
		createBeneficiaryInitTO = (CreateBeneficiaryInitTO) FlowFactory.getInstance().getFlowController()
				.getTO("initUpdateBeneficiary", new CreateBeneficiaryInitTO());

		return createBeneficiaryInitTO.getPaymentProfileListTO();
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Order matters here. The copy must exist before classification reads it. The account-type
		// query needs the copied BIC. The profile list must be attached after
		// setupOriginalBeneficiary has replaced the TO, and the screen is filled last.
		super.setInitializationDataOnScreen(dataFromFetch);
		setupOriginalBeneficiary();
		determineClassifaction();
		fetchCbxAccountTypes();
		beneficiaryCrudTo.setPaymentProfileListTO((PaymentProfileListTO) dataFromFetch);
		setupDefaultScreenLoad();
		
		// The reference IDX field's component name is set to the original reference IDX value.
		getBeneficiaryDetailPanelOnline().getReferenceIDXtxt().setName(originalBeneficiaryCRUDTO.getReferenceIDX());
		
		getVerfiedAccountBtn().setVisible(false);

	}
	
	private void fetchCbxAccountTypes() {

		// The fetched TO is both returned and stored through setAccountTypeListTO. The list read
		// back from the getter therefore comes from this same fetch.
		AccountTypeListTO accountTypeListTO = fetchAccountTypeValues();

		List accountTypeList = getAccountTypeListTO().getAccountTypes();
		// The account type map is built even when the list is null or empty; the combo is updated
		// only when the list has entries.
		setupAccountTypeMap(accountTypeList);
		if (accountTypeList != null && !accountTypeList.isEmpty()) {
			updateCbxAccountType(accountTypeListTO);
		}
	}

	/**
	 * Queries account types by the working TO's international bank BIC. The result is stored in
	 * the accountTypeListTO field and through its setter, then returned.
	 */
	public AccountTypeListTO fetchAccountTypeValues() {
		AccountTypeListQueryTO accountTypeListQueryTO = new AccountTypeListQueryTO();
		accountTypeListQueryTO.setSwiftBICCode(beneficiaryCrudTo.getInternationalBankBicCode());
		accountTypeListQueryTO.setPageSize(-1);
		accountTypeListTO = (AccountTypeListTO) FlowFactory.getInstance().getFlowController().getTO("AccountTypeListData",
				accountTypeListQueryTO);
		setAccountTypeListTO(accountTypeListTO);
		return accountTypeListTO;
	}

	@Override
	public void notifyAction(String action) {

		// Any bank, branch, sort code, intermediary or corresponding bank selection clears
		// selectedBank before the specific handling below.
		if ("SelectBank".equals(action) || "SelectBranch".equals(action) || "IntermediaryBank".equals(action)
				|| "CorrespondingBank".equals(action) || "SelectSortCode".equals(action)) {
			selectedBank = null;
		}
		if ("SelectBank".equals(action)) {
			// The bank model is built from the text currently in the account number field.
			getBankDetailsPnl().setBankModel(getAccountDetailsPnl().getAccountNumberTxt().getText());
		} else if ("SelectBranch".equals(action)) {
			getBankDetailsPnl().setBranchModel();
		} else if ("SelectSortCode".equals(action)) {
			getBankDetailsPnl().setBranchModel();
		} else if ("Crud".equals(action)) {
			// The TO is rebuilt only when neither override-issues nor the CDI reference warning
			// flag is set; otherwise the previously prepared TO is kept as it is.
			if (!beneficiaryCrudTo.getOverrideIssues() && !beneficiaryCrudTo.getIgnoreCDIBenRefWarnings()) {
				prepareCRUDTO();
				// Repeats the action rule from prepareCRUDTO, and needs a non-null authorise
				// status on the original.
				if (originalBeneficiaryCRUDTO != null && originalBeneficiaryCRUDTO.getAuthoriseStatus().equalsIgnoreCase("ACR")) {
					beneficiaryCrudTo.setAction("R");
					beneficiaryCrudTo.setEntityType("beneficiary");
				} else {
					beneficiaryCrudTo.setAction("U");
				}
			}
		} else if ("PrintBeneficiaries".equals(action)) {
			setPaymentTransactionHistoryReportTO(originalBeneficiary.getPaymentTransactionHistoryReportTO());
		} else if (action.equalsIgnoreCase("AddPayAlert")) {
			// Once the table holds 5 or more rows, adding is disabled; for example, adding the
			// fifth alert disables the add button.
			if (getPayAlertsPnl().getPayAlertsTable().getSBAbstractTable3().getRowCount() >= 5) {
				getPayAlertsPnl().addBtn.setEnabled(false);
			}
		} else if (action.equalsIgnoreCase("RemovePayAlert")) {
			// One row is deleted if any exist. The remove button is disabled when the table
			// becomes empty, and add is re-enabled whenever rows remain. For example, 5 rows drop
			// to 4 with add enabled, while 1 row drops to 0 with remove disabled and add left
			// unchanged.
			if (getPayAlertsPnl().getPayAlertsTable().getSBTable3().getRowCount() > 0) {
				getPayAlertsPnl().deleteRowFromPayAlertsTable();
			}
			if (getPayAlertsPnl().getPayAlertsTable().getSBTable3().getRowCount() == 0) {
				getPayAlertsPnl().removeBtn.setEnabled(false);
			}
			if (getPayAlertsPnl().getPayAlertsTable().getSBTable3().getRowCount() > 0) {
				getPayAlertsPnl().displayTableValuesOnRemove();
				getPayAlertsPnl().addBtn.setEnabled(true);
			}
		}

	}

	@Override
	public void prepareCRUDTO() {
		if (beneficiaryCrudTo == null) {
			beneficiaryCrudTo = new BeneficiaryCRUDTO();
		}
		
		// A status equal to "ACR" in any case gives action "R" and entity type "beneficiary"; any
		// other status gives "U".
		if (originalBeneficiaryCRUDTO != null && originalBeneficiaryCRUDTO.getAuthoriseStatus().equalsIgnoreCase("ACR")) {
			beneficiaryCrudTo.setAction("R");
			beneficiaryCrudTo.setEntityType("beneficiary");
		} else {
			beneficiaryCrudTo.setAction("U");
		}

		beneficiaryCrudTo.setBankGroupId(originalBeneficiaryCRUDTO.getBankGroupId());
		// The classification comes from the inherited getClassification, so it follows the type
		// chosen on screen rather than the stored value.
		beneficiaryCrudTo.setClassification(getClassification());
		beneficiaryCrudTo.setEntityKey(originalBeneficiaryCRUDTO.getEntityKey());
		beneficiaryCrudTo.setVersionNumber(originalBeneficiaryCRUDTO.getVersionNumber());

		// Index 2 writes from the CDI panel and alerts, then sets the bank address from a biller
		// lookup. Other indexes write from the detail panel, then the address panel only for index
		// 1 with an applicable entity type, then account, bank and alerts.
		if (selectedBeneficiaryTypeIdx == 2) {
			beneficiaryCrudTo = getCdiDetailsPnl().prepareCRUDTO(beneficiaryCrudTo);
			beneficiaryCrudTo = getPayAlertsPnl().prepareCRUDTO(beneficiaryCrudTo);
			beneficiaryCrudTo = setBankDetailsForCDI(beneficiaryCrudTo);
		} else {
			beneficiaryCrudTo = getBeneficiaryDetailPanelOnline().prepareCRUDTO(beneficiaryCrudTo);
			if (selectedBeneficiaryTypeIdx == 1 && (EditableBeneficiaryDetailPanelOnlineCapture.getSelectedEntityType() != EditableBeneficiaryDetailPanelOnlineCapture.NOT_APPLICABLE)) {
				beneficiaryCrudTo = getAddressDetailsPnl().prepareCRUDTO(beneficiaryCrudTo);
			}
			beneficiaryCrudTo = getAccountDetailsPnl().prepareCRUDTO(beneficiaryCrudTo);
			beneficiaryCrudTo = getBankDetailsPnl().prepareCRUDTO(beneficiaryCrudTo);
			beneficiaryCrudTo =getPayAlertsPnl().prepareCRUDTO(beneficiaryCrudTo);
			
		}

		// Payment profiles are written last for every type, after which the channel and the pay
		// alert flag are set.
		beneficiaryCrudTo = getPaymentProfilePnl().prepareCRUDTO(beneficiaryCrudTo);
		beneficiaryCrudTo.setOriginatingChannel("Online capture");
		beneficiaryCrudTo.setPayAlertFapEnabled(payAlertAllowedServiceAtt);
	}

	/**
	 * Sets the bank branch address of the TO from the biller named by its CDI number, and returns
	 * the same TO. The CDI number must parse as a long, or Long.valueOf throws
	 * NumberFormatException.
	 */
	private BeneficiaryCRUDTO setBankDetailsForCDI(BeneficiaryCRUDTO beneficiaryCrud) {
		BillerQueryTO billerQueryTO = new BillerQueryTO();
		billerQueryTO.setBillerID(Long.valueOf(beneficiaryCrud.getCdiNumber()));
		BillerTO billerTO = BENEFICIARY_SERVICE_MAPPER
				.mapCommonBillerTO((za.co.sb.payments.biller.to.BillerTO) FlowFactory.getInstance().getFlowController()
						.getTO("fetchBillerDetailsForCDI", billerQueryTO));

		// The new address holds only the biller bank's country, city and first two address lines;
		// it replaces any bank branch address already on the TO.
		AddressTO addressTo = new AddressTO();
		addressTo.setCountryCode(billerTO.getBillerBankCountry());
		addressTo.setTownName(billerTO.getBillerBankCity());
		addressTo.setAddressLine1(billerTO.getBillerBankAddressLine1());
		addressTo.setAddressLine2(billerTO.getBillerBankAddressLine2());

		beneficiaryCrud.setBankBranchAddress(addressTo);
		return beneficiaryCrud;
	}

	@Override
	public void notifyReturn(String action) {

		// After an audit-trail export, a success message is built only when a main path is set,
		// with counter party, reference and path as its three arguments.
		if ("exportId".equals(action) && getMainPath() != null) {
			String[] filedummyPath = { getCounterParty(), getReference(), getMainPath() };
			SBMessage message = new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_MSGaudittrailSuccessfullyExported", filedummyPath);
			setMessage(message);
		}
	}

	@Override
	public void setupForNotifyReturn(String originalActionKey) {

	}

	@Override
	public Object fetchNotifyReturnData(String originalActionKey) {
		return null;
	}

	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		super.setNotifyReturnDataOnScreen(originalActionKey, dataFromFetch);
	}

	public void setPreviousScreenData(NavigationDataModel navigationDataModel) {

	}

	public void setPreviousScreenData(NavigationDataModel navigationdatamodel, String actionKey) {

	}

	public NavigationDataModel storeScreenData(String key, Map actionData) {
		return null;
	}

	@Override
	public void setCRUDTO(TransferObject transferObject) {
		// The cast throws ClassCastException for any TO that is not a BeneficiaryCRUDTO; the
		// setter on the next line assigns the same field again.
		beneficiaryCrudTo = (BeneficiaryCRUDTO) transferObject;

		setUpdatedBeneficiaryCRUDTO(beneficiaryCrudTo);
		// A null TO falls back to a copy of the navigation model's TO and is rebuilt from the panels, with
		// the action derived again from the original status.
		if (beneficiaryCrudTo == null) {
			setupOriginalBeneficiary();
			prepareCRUDTO();
			
			if (originalBeneficiaryCRUDTO != null && originalBeneficiaryCRUDTO.getAuthoriseStatus().equalsIgnoreCase("ACR")) {
				beneficiaryCrudTo.setAction("R");
				beneficiaryCrudTo.setEntityType("beneficiary");
			} else {
				beneficiaryCrudTo.setAction("U");
			}

		}
	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		// Every call activates the flow controller's glass pane before the TO is returned.
		FlowFactory.getInstance().getFlowController().activateGlasspane();

		return beneficiaryCrudTo;
	}

	@Override
	public boolean validateScreen(String action) {

		if (super.validateScreen(action)) {

			if ("Crud".equals(action)) {
				// Only the next statement depends on this null check; the override test below runs
				// on every "Crud" action.
				if (beneficiaryCrudTo != null && originalBeneficiary != null)
					 beneficiaryCrudTo.setAccountTypeCheckReq( BeneficiaryAccountTypeCheckHelper
					 .checkIfAccNumOrCurrencyChanged(beneficiaryCrudTo.getAccountNumber(), beneficiaryCrudTo.getAccountCurrency(),
								originalBeneficiary.getAccountNumber(), originalBeneficiary.getAccountCurrency()));
					
					// When issues are not being overridden, the user confirms the amendment. A
					// return of 0 (proceed) or -1 lets the action continue, and any other value
					// stops it.
					if (!beneficiaryCrudTo.getOverrideIssues()) {
						String[] options = new String[] { "INIproceed", "INIcancel" };
						int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("MSGbeneficiaryAmendment", "INIwarning",
								0, 2, options);
						if (returnValue == 0 || returnValue == -1) {
							return true;
						} else {
							return false;
						}

					} else {
						return true;
					}

			} else {
				return true;
			}
		} else {
			return false;
		}

	}

	@Override
	public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
		return super.overrideIssues(actionKey, issues);

	}

	@Override
	public void notifyActionDone(String actionKey) {
		super.notifyActionDone(actionKey);
	}

	/**
	 * The "updated" TO is the working TO itself, not a separate copy.
	 */
	public BeneficiaryCRUDTO getUpdatedBeneficiaryCRUDTO() {
		return beneficiaryCrudTo;
	}

	public void setUpdatedBeneficiaryCRUDTO(BeneficiaryCRUDTO beneficiaryCrud) {
		this.beneficiaryCrudTo = beneficiaryCrud;
	}

	public PaymentTransactionHistoryReportTO getPaymentTransactionHistoryReportTO() {
		return paymentTransactionHistoryReportTO;
	}

	public void setPaymentTransactionHistoryReportTO(PaymentTransactionHistoryReportTO paymentTransactionHistoryReportTO) {
		this.paymentTransactionHistoryReportTO = paymentTransactionHistoryReportTO;
	}

	/**
	 * Sets the separate TO that setupDefaultScreenLoad reads for the limit currency and the audit
	 * trail; it must be set before the screen loads.
	 */
	public void setBeneficiaryCRUDTo(BeneficiaryCRUDTO beneficiaryCRUDTo) {
		this.beneficiaryCRUDTo = beneficiaryCRUDTo;
	}

	/**
	 * @return the mainPath
	 */
	public String getMainPath() {
		return mainPath;
	}

	/**
	 * @param mainPath
	 *            the mainPath to set
	 */
	public void setMainPath(String mainPath) {
		this.mainPath = mainPath;
	}

	/**
	 * @return the counterParty
	 */
	public String getCounterParty() {
		return CounterParty;
	}

	/**
	 * @param counterParty
	 *            the counterParty to set
	 */
	public void setCounterParty(String counterParty) {
		CounterParty = counterParty;
	}

	/**
	 * @return the reference
	 */
	public String getReference() {
		return Reference;
	}

	/**
	 * @param reference
	 *            the reference to set
	 */
	public void setReference(String reference) {
		Reference = reference;
	}

	@Override
	public boolean isPayAlertAllowedServiceAtt() {
		return payAlertAllowedServiceAtt;
	}

	@Override
	public void setPayAlertAllowedServiceAtt(boolean payAlertAllowedServiceAtt) {
		this.payAlertAllowedServiceAtt = payAlertAllowedServiceAtt;
	}

	@Override
	public boolean isUpdateAdditionalRef() {
		// Additional-reference state lives in the CDI panel, so both accessors here delegate to
		// it.
		return getCdiDetailsPnl().isUpdateAdditionalRef();
	}

	@Override
	public void setUpdateBeneficiaryAdditionalReferenceListTO(BeneficiaryAdditionalReferenceListTO updateBeneficiaryAdditionalReferenceListTO) {
		getCdiDetailsPnl().setUpdateBeneficiaryAdditionalReferenceListTO(updateBeneficiaryAdditionalReferenceListTO);
	}

	/**
	 * Asks the flow controller whether the CDI biller allows a dynamic reference, then applies the
	 * answer to the CDI panel and the inherited dynamic-reference flag. Nothing changes when the
	 * CDI number is null, empty or not all digits.
	 */
	private void enableDynamicRefereceField() {

		BeneficiaryEntityQueryTO beneficiaryEntityQueryTO = new BeneficiaryEntityQueryTO();

		// The isEmpty check is needed because commons-lang isNumeric returns true for an empty
		// string, which Long.valueOf would then reject.
		if (StringUtils.isNumeric(beneficiaryCrudTo.getCdiNumber()) && !StringUtils.isEmpty(beneficiaryCrudTo.getCdiNumber())) {
			beneficiaryEntityQueryTO.setEntityKey(Long.valueOf(beneficiaryCrudTo.getCdiNumber()));

			BillerValidationRuleTO billerValidationRuleTO = (BillerValidationRuleTO) FlowFactory.getInstance().getFlowController()
					.getTO("checkIfDynamicReferenceAllowed", beneficiaryEntityQueryTO);

			getCdiDetailsPnl().updateBeneficiaryReferenceField(billerValidationRuleTO.isDynamicReferenceRequired());
			setDynamicReferenceAllowed(billerValidationRuleTO.isDynamicReferenceRequired());
		}
	}
}

/*
 * Shows the stored settings of one mandate default value template as read-only text, and records
 * which navigation action the user picked. Each value sits in an SBLabel that a lazy getter
 * creates once and passes to a StateAwareField. As a result, initializeAndLayoutComponents places
 * the same label objects that setInitializationDataOnScreen later fills, and the two can run in
 * either order. The selected transfer object must be set through its setter first:
 * fetchInitializationData returns it, and setInitializationDataOnScreen reads it from the field.
 * Coded values become display text through MandateConstants lookup maps, while amounts and dates
 * are formatted only when present.
 */
package za.co.sb.payments.client.mandatesdefaultvaluetemplate;

import java.util.Map;

import javax.swing.BorderFactory;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.payments.client.mandates.MandateConstants;
import za.co.sb.payments.mandatesdefaultvaluetemplate.to.MandatesDefaultValueTemplateTO;

/**
 * View Class for the mandate default value template details screen.
 */
public class DefaultValueTemplateView extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Update button.
	 */
	private SBNavButton updateButton;

	/**
	 * Back to list button.
	 */
	private SBNavButton backToList;

	/**
	 * Default Value Template name field.
	 */
	private StateAwareField defaultValueTemplateField;

	/**
	 * Label for Default Value Template name.
	 */
	private SBLabel defaultValueTempLbl;

	/**
	 * Tracking required field.
	 */
	private StateAwareField trackingRequiredField;
	/**
	 * Label for tracking required.
	 */
	private SBLabel trackingRequiredLbl;

	/**
	 * Authentication type field.
	 */
	private StateAwareField authenticationTypeField;

	/**
	 * Label for Authentication type.
	 */
	private SBLabel authenticationTypeLbl;

	/**
	 * Account number field.
	 */
	private StateAwareField accNumbrField;

	/**
	 * Label for account number.
	 */
	private SBLabel accNumberLbl;

	/**
	 * Shortname field.
	 */
	private StateAwareField shortNameField;

	/**
	 * Label for shortname.
	 */
	private SBLabel shortNameLbl;

	/**
	 * Ultimate creditor field.
	 */
	private StateAwareField ultimateCreditorField;

	/**
	 * Label for ultimate creditor.
	 */
	private SBLabel ultimateCreditorLbl;

	/**
	 * Client Reference field.
	 */
	private StateAwareField clientRefField;

	/**
	 * Label for client reference.
	 */
	private SBLabel clientRefLabel;

	/**
	 * Contact Number field.
	 */
	private StateAwareField contactNumberField;

	/**
	 * Label for contact number.
	 */
	private SBLabel contactNumberLbl;

	/**
	 * Email field.
	 */
	private StateAwareField emailAddressField;

	/**
	 * Label for email.
	 */
	private SBLabel emailLbl;

	/**
	 * Occurrence field.
	 */
	private StateAwareField occurenceField;

	/**
	 * Label for occurrence.
	 */
	private SBLabel occurenaceLbl;

	/**
	 * initial Collection Amount field.
	 */
	private StateAwareField initialCollAmtField;

	/**
	 * Label for initial Collection Amount.
	 */
	private SBLabel initialCollAmtLabel;

	/**
	 * DebitValue type field.
	 */
	private StateAwareField debitValueField;

	/**
	 * Label for debit valuetype.
	 */
	private SBLabel debitVlaueLabel;

	/**
	 * frequency field.
	 */
	private StateAwareField frequencyField;

	/**
	 * Label for frequency.
	 */
	private SBLabel frequencyLbl;

	/**
	 * Collection day field.
	 */
	private StateAwareField collDayField;

	/**
	 * Label for collection day.
	 */
	private SBLabel collDayLbl;

	/**
	 * Collection amount field.
	 */
	private StateAwareField collAmtField;

	/**
	 * Label for collection amount.
	 */
	private SBLabel collAmtLabel;

	/**
	 * Collection day adjustment field.
	 */
	private StateAwareField collDayAdjustmentField;

	/**
	 * Label for collection day adjustment.
	 */
	private SBLabel collDayAdjustmentLbl;

	/**
	 * Max Collection amount field.
	 */
	private StateAwareField maxCollAmtField;

	/**
	 * Label for Max collection amount.
	 */
	private SBLabel maxCollLbl;

	/**
	 * Revision frequency field.
	 */
	private StateAwareField revFreqField;

	/**
	 * Label for Revision frequency.
	 */
	private SBLabel revFreqLbl;

	/**
	 * Adjustment rate field.
	 */
	private StateAwareField adjustmentRateField;

	/**
	 * Label for Adjustment rate.
	 */
	private SBLabel adjustmentRateLbl;

	/**
	 * Adjustment amount field.
	 */
	private StateAwareField adjustmentAmtField;

	/**
	 * Label for Adjustment amount.
	 */
	private SBLabel adjustmentAmtLbl;

	/**
	 * Currently selected DefaultValueTemplateTO for which details would be displayed on the screen.
	 */
	private MandatesDefaultValueTemplateTO selectedMandatesDefaultValueTemplateTO;

	/**
	 * Initial collection date field.
	 */
	private StateAwareField initialCollectionDateField;

	/**
	 * Label for initial collection date.
	 */
	private SBLabel initialCollectionDateLbl;

	/**
	 * Initial collection currency field.
	 */
	private StateAwareField initialCollectionCurrencyField;

	/**
	 * Label for initial collection currency.
	 */
	private SBLabel initialCollectionCurrencyLbl;

	/**
	 * Collection currency field.
	 */
	private StateAwareField collectionCurrencyField;

	/**
	 * Label for collection currency.
	 */
	private SBLabel collectionCurrencyLbl;

	/**
	 * Revision commencement date field.
	 */
	private StateAwareField revisionCommencementDateField;

	/**
	 * Label for revision commencement date.
	 */
	private SBLabel revisionCommencementDateLbl;

	/**
	 * Adjustment currency field.
	 */
	private StateAwareField adjustmentCurrencyField;

	/**
	 * Label for adjustment currency.
	 */
	private SBLabel adjustmentCurrencyLbl;

	/**
	 * flag indicating if update was selected.
	 */
	private Boolean isUpdateSelected;

	/**
	 * Returns null until notifyAction or the setter has run, so a caller that unboxes the result
	 * to a boolean needs one of those calls first.
	 */
	public Boolean getIsUpdateSelected() {
		return isUpdateSelected;
	}

	/**
	 * Lets a caller preset or clear the flag; the next notifyAction call replaces it with true or
	 * false.
	 */
	public void setIsUpdateSelected(Boolean isUpdateSelected) {
		this.isUpdateSelected = isUpdateSelected;
	}

	/**
	 * Returns the same reference that fetchInitializationData hands out, or null when nothing has
	 * been selected.
	 */
	public MandatesDefaultValueTemplateTO getSelectedMandatesDefaultValueTemplateTO() {
		return selectedMandatesDefaultValueTemplateTO;
	}

	/**
	 * Must be called before the screen is filled, because setInitializationDataOnScreen reads this
	 * field and does nothing while it is null. The reference is kept as passed in.
	 */
	public void setSelectedMandatesDefaultValueTemplateTO(MandatesDefaultValueTemplateTO selectedDefaultValueTemplateTO) {
		this.selectedMandatesDefaultValueTemplateTO = selectedDefaultValueTemplateTO;
	}

	/**
	 * Nests bordered sub-panels and adds them to this panel as four stacked rows: mandate details,
	 * creditor details, collection details and buttons. It only places components and writes no
	 * values, so it does not depend on a template being selected.
	 */
	public void initializeAndLayoutComponents() {

		/* set up mandate details panel */
		SBPanel mandatesDetailsPanel = new SBPanel();
		// Each titled border gets an INI-prefixed string key, the same form used as the last
		// argument of every StateAwareField built by the getters below.
		mandatesDetailsPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INImandateDetails"));

		FluentGridBagHelper mandatesDeatilPanelHelper = new FluentGridBagHelper(mandatesDetailsPanel);
		// Weights are set at the head of the chain, ahead of the adds, and the three fields
		// (template name, tracking required, authentication type) share a single row.
		mandatesDeatilPanelHelper.weightX(1).weightY(1).add(getDefaultValueTemplateField()).add(getTrackingRequiredFeild())
				.add(getAuthenticationTypeField());

		/* set up creditor details panel */
		SBPanel creditorDetailsPanel = new SBPanel();
		creditorDetailsPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIcreditorDetails"));

		FluentGridBagHelper creditorDetailsPanelHelper = new FluentGridBagHelper(creditorDetailsPanel);
		// newRow splits the creditor block into two rows: account number and short name first,
		// then ultimate creditor, client reference, contact number and email.
		creditorDetailsPanelHelper.weightX(1).weightY(1).add(getAccNumbrField()).add(getShortNameField()).newRow()
				.add(getUltimateCreditorField()).add(getClientRefField()).add(getContactNumberField()).add(getEmailAddressField());

		/* set up Initial Upfront Collection panel */
		SBPanel initialUpfrontCollectionPanel = new SBPanel();
		initialUpfrontCollectionPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(),
				"INIinitialUpfrontCollection"));

		FluentGridBagHelper initialUpfrontCollectionPanelHelper = new FluentGridBagHelper(initialUpfrontCollectionPanel);
		// Each value gets its own row here, so date, amount and currency stack vertically, unlike
		// the row layouts in the other panels.
		initialUpfrontCollectionPanelHelper.weightX(1).weightY(1).add(getInitialCollectionDateField()).newRow()
				.add(getInitialCollAmtField()).newRow().add(getInitialCollectionCurrencyField());

		/* set up Ongoing Collection panel */
		SBPanel ongoingCollectionPanel = new SBPanel();
		ongoingCollectionPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIongoingCollection"));

		FluentGridBagHelper ongoingCollectionPanelHelper = new FluentGridBagHelper(ongoingCollectionPanel);
		// This chain sets no weights, while every other helper in this method starts with
		// weightX(1). It lays out three rows: debit value type, frequency and collection day; then
		// amount, currency and day adjustment; then the maximum amount alone.
		ongoingCollectionPanelHelper.add(getDebitValueField()).add(getFrequencyField()).add(getCollDayField()).newRow()
				.add(getCollAmtField()).add(getCollectionCurrencyField()).add(getCollDayAdjustmentField()).newRow()
				.add(getMaxCollAmtField());

		/* set up Revision Adjustment panel */
		SBPanel revisionAdjustmentPanel = new SBPanel();
		revisionAdjustmentPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIrevisionAdjustment"));

		FluentGridBagHelper revisionAdjustmentPanelHelper = new FluentGridBagHelper(revisionAdjustmentPanel);
		// This is the only helper that uses weightY(0); all five revision fields sit in one row.
		revisionAdjustmentPanelHelper.weightX(1).weightY(0).add(getRevFreqField()).add(getRevisionCommencementDateField())
				.add(getAdjustmentRateField()).add(getAdjustmentAmtField()).add(getAdjustmentCurrencyField());

		/* set up collection details panel */
		SBPanel collectionDetailsPanel = new SBPanel();

		FluentGridBagHelper collectionDetailsPanelHelper = new FluentGridBagHelper(collectionDetailsPanel);
		// Occurrence sits to the left of the initial and ongoing collection sub-panels in one row.
		// This panel has no border of its own and is framed by collectionDetailsMainPanel below.
		collectionDetailsPanelHelper.weightX(1).weightY(1).add(getOccurenceField()).add(initialUpfrontCollectionPanel)
				.add(ongoingCollectionPanel);

		/* set up collection details main panel */
		SBPanel collectionDetailsMainPanel = new SBPanel();
		collectionDetailsMainPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIcollectionDetails"));

		FluentGridBagHelper collectionDetailsPanelMainHelper = new FluentGridBagHelper(collectionDetailsMainPanel);
		// fillBoth is called only here and in the main helper, ahead of the adds. Placing the
		// inner collection panel and the revision panel in separate rows puts revision adjustment
		// beneath the collection blocks.
		collectionDetailsPanelMainHelper.weightX(1).weightY(1).fillBoth().add(collectionDetailsPanel).newRow()
				.add(revisionAdjustmentPanel);

		/* set up buttons panel */
		SBPanel btnPanel = new SBPanel();

		FluentGridBagHelper btnPanelHelper = new FluentGridBagHelper(btnPanel);
		// anchorE is called between the two adds, so it comes after the update button is placed
		// and before the back button is placed; moving it would change which button it precedes.
		btnPanelHelper.weightX(1).weightY(1).add(getUpdateButton()).anchorE().add(getBackToList());

		/* set up main panel */
		FluentGridBagHelper mainPanelHelper = new FluentGridBagHelper(this);
		// The four top-level blocks are added to this panel itself, one per row, with both weights
		// and fill set before the first add.
		mainPanelHelper.weightX(1).weightY(1).fillBoth().add(mandatesDetailsPanel).newRow().add(creditorDetailsPanel).newRow()
				.add(collectionDetailsMainPanel).newRow().add(btnPanel);
	}

	/**
	 * Returns the reference stored by setSelectedMandatesDefaultValueTemplateTO, or null when none
	 * was set; nothing is loaded or copied here.
	 */
	@Override
	public Object fetchInitializationData() {
		return selectedMandatesDefaultValueTemplateTO;
	}

	/**
	 * dataFromFetch is never read; every value comes from selectedMandatesDefaultValueTemplateTO.
	 * Plain text values are written as stored, coded values go through a MandateConstants map, and
	 * optional amounts and dates are guarded by null checks. When a guard fails, that label is
	 * left as it was.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Without a selected template, the method returns without touching any label.
		if (selectedMandatesDefaultValueTemplateTO != null) {
			// The name, authentication type and creditor values below are written straight from
			// the transfer object, with no lookup and no null check.
			getDefaultValueTempLbl().setText(selectedMandatesDefaultValueTemplateTO.getDefaultValueTemplateName());
			// The tracking indicator is a code, so the label shows whatever the tracking-required
			// map's get returns for it.
			getTrackingRequiredLbl().setText(
					MandateConstants.getTrackingRequiredMap().get(
							selectedMandatesDefaultValueTemplateTO.getTrackingIndicator()));
			getAuthenticationTypeLbl().setText(selectedMandatesDefaultValueTemplateTO.getAuthenticationType());
			getAccNumberLbl().setText(selectedMandatesDefaultValueTemplateTO.getCreditorAccountNumber());
			getShortNameLbl().setText(selectedMandatesDefaultValueTemplateTO.getCreditorAbbreviatedShortName());
			getUltimateCreditorLbl().setText(selectedMandatesDefaultValueTemplateTO.getUltimateCreditorName());
			getClientRefLabel().setText(selectedMandatesDefaultValueTemplateTO.getClientReference());
			getContactNumberLbl().setText(selectedMandatesDefaultValueTemplateTO.getCreditorTelephoneDetails());
			getEmailLbl().setText(selectedMandatesDefaultValueTemplateTO.getCreditorEmailDetails());
			// Occurrence is also a code and is shown through the occurrence map rather than as
			// stored.
			getOccurenaceLbl().setText(
					MandateConstants.getOccurenceMap().get(selectedMandatesDefaultValueTemplateTO.getInstallmentOccurrence()));

			// Dates are formatted with MandateConstants.YYYY_MM_DD only when present, so a null
			// first collection date skips this label.
			if (selectedMandatesDefaultValueTemplateTO.getFirstCollectionDate() != null) {
				getInitialCollectionDateLbl().setText(
						MandateConstants.YYYY_MM_DD.format(selectedMandatesDefaultValueTemplateTO.getFirstCollectionDate()));
			}

			// The initial currency is written only inside this check, so it appears only together
			// with an initial amount. setScale(2) gives two decimal places; for example, 150 shows
			// as 150.00 and 99.5 as 99.50.
			if (selectedMandatesDefaultValueTemplateTO.getFirstCollectionAmount() != null) {
				getInitialCollAmtLabel().setText(
						MandateConstants
								.getStringInObject(selectedMandatesDefaultValueTemplateTO.getFirstCollectionAmount().setScale(2)));
				getInitialCollectionCurrencyLbl().setText(
						MandateConstants.getStringInObject(selectedMandatesDefaultValueTemplateTO.getInitialCollectionCurrency()));
			}

			// The debit value type code is translated through its own map, in the same way as
			// tracking and occurrence.
			getDebitValueLabel().setText(
					MandateConstants.getDebitValueTypeMap().get(selectedMandatesDefaultValueTemplateTO.getDebitValueType()));
			// Frequency is translated first because the collection-day lookup below is chosen by
			// this display string, not by the raw frequency code.
			String frequency = MandateConstants.getFrequencyMap().get(selectedMandatesDefaultValueTemplateTO.getFrequency());
			getFrequencyLbl().setText(frequency);

			// The result is tested below for both null and empty before any lookup, so either case
			// simply skips the collection-day label.
			Map<String, String> collectionDayMap = MandateConstants.getCollectionDayMapForFrequency(frequency);

			// The day is shown only when the stored day is non-blank and the map for this
			// frequency has entries. A day code that the map does not hold still passes this test,
			// and the label gets the map's get result for it.
			if (StringUtils.isNotBlank(selectedMandatesDefaultValueTemplateTO.getCollectionDay())
					&& collectionDayMap != null && !collectionDayMap.isEmpty()) {
				getCollDayLbl().setText(collectionDayMap.get(selectedMandatesDefaultValueTemplateTO.getCollectionDay()));
			}

			// Collection currency is written only alongside a collection amount, mirroring the
			// initial amount block, with the same two-place scaling.
			if (selectedMandatesDefaultValueTemplateTO.getInstallmentAmount() != null) {
				getCollAmtLbl().setText(
						MandateConstants.getStringInObject(selectedMandatesDefaultValueTemplateTO.getInstallmentAmount().setScale(
								2)));
				getCollectionCurrencyLbl().setText(selectedMandatesDefaultValueTemplateTO.getInstallmentAmountCurrency());
			}
			// The date adjustment rule indicator is shown through the collection-day adjustment
			// map, without a null check on the indicator.
			getCollDayAdjustmentLbl().setText(
					MandateConstants.getCollectionDayAdjMap().get(
							selectedMandatesDefaultValueTemplateTO.getDateAdjustmentRuleIndicator()));

			// The maximum amount uses the same two-place scaling, for example 5000 shows as
			// 5000.00, and it has no currency label of its own.
			if (selectedMandatesDefaultValueTemplateTO.getMaxInstallmentAmount() != null) {
				getMaxCollLbl().setText(
						MandateConstants.getStringInObject(selectedMandatesDefaultValueTemplateTO.getMaxInstallmentAmount().setScale(
								2)));
			}

			// The revision frequency label is filled from the adjustment category, looked up in
			// the adjustment category map.
			getRevFreqLbl().setText(
					MandateConstants.getAdjustmentCategoryMap().get(selectedMandatesDefaultValueTemplateTO.getAdjustmentCategory()));

			// The revision commencement date uses the same YYYY_MM_DD format and null guard as the
			// initial collection date.
			if (selectedMandatesDefaultValueTemplateTO.getCommencementDate() != null) {
				getRevisionCommencementDateLbl().setText(
						MandateConstants.YYYY_MM_DD.format(selectedMandatesDefaultValueTemplateTO.getCommencementDate()));
			}

			// Rates are scaled to five decimal places, so 0.075 shows as 0.07500.
			if (selectedMandatesDefaultValueTemplateTO.getAdjustmentRate() != null) {
				getAdjustmentRateLbl().setText(
						MandateConstants.getStringInObject(selectedMandatesDefaultValueTemplateTO.getAdjustmentRate().setScale(5)));
			}

			// Adjustment currency is written only together with an adjustment amount, so the two
			// labels are filled as a pair.
			if (selectedMandatesDefaultValueTemplateTO.getAdjustmentAmount() != null) {
				getAdjustmentAmtLbl().setText(
						MandateConstants.getStringInObject(selectedMandatesDefaultValueTemplateTO.getAdjustmentAmount().setScale(2)));
				getAdjustmentCurrencyLbl().setText(selectedMandatesDefaultValueTemplateTO.getAdjustmentAmountCurrency());
			}

		}
	}

	/**
	 * Matching ignores case, so "update" and "UPDATE" both set true. Any other key sets false,
	 * including null, since equalsIgnoreCase on a null argument returns false. The update button
	 * is built with the string "update" and the back button with "backToList".
	 */
	public void notifyAction(String actionKey) {
		if ("update".equalsIgnoreCase(actionKey)) {
			isUpdateSelected = true;
		} else {
			isUpdateSelected = false;
		}
	}

	/**
	 * getter for update button.
	 */
	private SBNavButton getUpdateButton() {
		// Created on first use and then reused, so every call returns the same button instance.
		if (updateButton == null) {
			updateButton = new SBNavButton("update", "INIupdate");

		}
		return updateButton;
	}

	/**
	 * getter for backToList button.
	 */
	private SBNavButton getBackToList() {
		if (backToList == null) {
			// Built with the key "backToList", which notifyAction maps to false.
			backToList = new SBNavButton("backToList", "INIbackToList");

		}
		return backToList;
	}

	/**
	 * getter for DefaultValueTemplateField.
	 */
	private StateAwareField getDefaultValueTemplateField() {
		// The label comes from its own lazy getter, so this field and
		// setInitializationDataOnScreen share one SBLabel. The third constructor argument is false
		// for every field on this screen.
		if (defaultValueTemplateField == null) {
			defaultValueTemplateField = new StateAwareField("Default value template name", getDefaultValueTempLbl(), false,
					FillBehavior.NONE, "INIdefaultValueTemplateName");
		}
		return defaultValueTemplateField;
	}

	/**
	 * getter for DefaultValueTemplateLabel.
	 */
	private SBLabel getDefaultValueTempLbl() {
		if (defaultValueTempLbl == null) {
			defaultValueTempLbl = new SBLabel();
			// setSizeForComponents is applied once, at creation, and every value label on this
			// screen gets the same call.
			MandateConstants.setSizeForComponents(defaultValueTempLbl);
		}
		return defaultValueTempLbl;
	}

	/**
	 * getter for Tracking required feild.
	 */

	private StateAwareField getTrackingRequiredFeild() {
		if (trackingRequiredField == null) {
			// Receives the label that the tracking-required map result is written to, placed in
			// the mandate details row.
			trackingRequiredField = new StateAwareField("Tracking required", getTrackingRequiredLbl(), false, FillBehavior.NONE,
					"INItrackingRequired");
		}
		return trackingRequiredField;
	}

	/**
	 * getter for Tracking required Label.
	 */
	private SBLabel getTrackingRequiredLbl() {
		if (trackingRequiredLbl == null) {
			trackingRequiredLbl = new SBLabel();
			MandateConstants.setSizeForComponents(trackingRequiredLbl);
		}
		return trackingRequiredLbl;
	}

	/**
	 * getter for authentication type Field.
	 */
	private StateAwareField getAuthenticationTypeField() {
		if (authenticationTypeField == null) {
			// The authentication type label shows the stored value directly, with no map lookup.
			authenticationTypeField = new StateAwareField("Authentication type", getAuthenticationTypeLbl(), false,
					FillBehavior.NONE, "INIauthenticationType");
		}
		return authenticationTypeField;
	}

	/**
	 * getter for authentication type Label.
	 */
	private SBLabel getAuthenticationTypeLbl() {
		if (authenticationTypeLbl == null) {
			authenticationTypeLbl = new SBLabel();
			MandateConstants.setSizeForComponents(authenticationTypeLbl);
		}
		return authenticationTypeLbl;
	}

	/**
	 * getter for account number Field.
	 */
	private StateAwareField getAccNumbrField() {
		if (accNumbrField == null) {
			// Placed first in the creditor block, on the same row as the short name.
			accNumbrField = new StateAwareField("Account number", getAccNumberLbl(), false, FillBehavior.NONE, "INIaccountNumber");
		}
		return accNumbrField;
	}

	/**
	 * getter for account number Label.
	 */
	private SBLabel getAccNumberLbl() {
		if (accNumberLbl == null) {
			accNumberLbl = new SBLabel();
			MandateConstants.setSizeForComponents(accNumberLbl);
		}
		return accNumberLbl;
	}

	/**
	 * getter for shortname Field.
	 */
	private StateAwareField getShortNameField() {
		if (shortNameField == null) {
			// Holds the creditor abbreviated short name from the transfer object.
			shortNameField = new StateAwareField("Shortname", getShortNameLbl(), false, FillBehavior.NONE, "INIshortName");
		}
		return shortNameField;
	}

	/**
	 * getter for shortname Label.
	 */
	private SBLabel getShortNameLbl() {
		if (shortNameLbl == null) {
			shortNameLbl = new SBLabel();
			MandateConstants.setSizeForComponents(shortNameLbl);
		}
		return shortNameLbl;
	}

	/**
	 * getter for ulltimatecreditor Field.
	 */
	private StateAwareField getUltimateCreditorField() {
		if (ultimateCreditorField == null) {
			// Starts the second creditor row, after the newRow call in the layout.
			ultimateCreditorField = new StateAwareField("Ultimate creditor", getUltimateCreditorLbl(), false, FillBehavior.NONE,
					"INIultimateCreditor");
		}
		return ultimateCreditorField;
	}

	/**
	 * getter for ulltimatecreditor Label.
	 */
	private SBLabel getUltimateCreditorLbl() {
		if (ultimateCreditorLbl == null) {
			ultimateCreditorLbl = new SBLabel();
			MandateConstants.setSizeForComponents(ultimateCreditorLbl);
		}
		return ultimateCreditorLbl;
	}

	/**
	 * getter for client Reference Field.
	 */
	private StateAwareField getClientRefField() {
		if (clientRefField == null) {
			// Shows the stored client reference as text, without formatting.
			clientRefField = new StateAwareField("Client reference", getClientRefLabel(), false, FillBehavior.NONE,
					"INIclientReference");
		}
		return clientRefField;
	}

	/**
	 * getter for client Reference Label.
	 */
	private SBLabel getClientRefLabel() {
		if (clientRefLabel == null) {
			clientRefLabel = new SBLabel();
			MandateConstants.setSizeForComponents(clientRefLabel);
		}
		return clientRefLabel;
	}

	/**
	 * getter for contact number Field.
	 */
	private StateAwareField getContactNumberField() {
		if (contactNumberField == null) {
			// Filled from the creditor telephone details.
			contactNumberField = new StateAwareField("Contact number", getContactNumberLbl(), false, FillBehavior.NONE,
					"INIcontactNumber");
		}
		return contactNumberField;
	}

	/**
	 * getter for contact number Label.
	 */
	private SBLabel getContactNumberLbl() {
		if (contactNumberLbl == null) {
			contactNumberLbl = new SBLabel();
			MandateConstants.setSizeForComponents(contactNumberLbl);
		}
		return contactNumberLbl;
	}

	/**
	 * getter for email Field.
	 */
	private StateAwareField getEmailAddressField() {
		if (emailAddressField == null) {
			// Filled from the creditor email details; it is the last field in the creditor block.
			emailAddressField = new StateAwareField("Email address", getEmailLbl(), false, FillBehavior.NONE, "INIemailAddress");
		}
		return emailAddressField;
	}

	/**
	 * getter for email Label.
	 */
	private SBLabel getEmailLbl() {
		if (emailLbl == null) {
			emailLbl = new SBLabel();
			MandateConstants.setSizeForComponents(emailLbl);
		}
		return emailLbl;
	}

	/**
	 * getter for Occurence Field.
	 */
	private StateAwareField getOccurenceField() {
		if (occurenceField == null) {
			// Placed ahead of the initial and ongoing collection panels, in the same row as those
			// panels.
			occurenceField = new StateAwareField("Occurence", getOccurenaceLbl(), false, FillBehavior.NONE, "INIoccurence");
		}
		return occurenceField;
	}

	/**
	 * getter for Occurence Label.
	 */
	private SBLabel getOccurenaceLbl() {
		if (occurenaceLbl == null) {
			occurenaceLbl = new SBLabel();
			MandateConstants.setSizeForComponents(occurenaceLbl);
		}
		return occurenaceLbl;
	}

	/**
	 * getter for Initial Collection Amount Field.
	 */
	private StateAwareField getInitialCollAmtField() {
		if (initialCollAmtField == null) {
			// Its label shows the first collection amount scaled to two places, only when that
			// amount is present.
			initialCollAmtField = new StateAwareField("Initial collection amount", getInitialCollAmtLabel(), false,
					FillBehavior.NONE, "INIinitialCollectionAmount");
		}
		return initialCollAmtField;
	}

	/**
	 * getter for Initial Collection Amount Label.
	 */
	private SBLabel getInitialCollAmtLabel() {
		if (initialCollAmtLabel == null) {
			initialCollAmtLabel = new SBLabel();
			MandateConstants.setSizeForComponents(initialCollAmtLabel);
		}
		return initialCollAmtLabel;
	}

	/**
	 * getter for DebitValue type Field.
	 */
	private StateAwareField getDebitValueField() {
		if (debitValueField == null) {
			// Built with the caption "Default value type" and the key INIdebitValueType; its label
			// gets the debit value type map result.
			debitValueField = new StateAwareField("Default value type", getDebitValueLabel(), false, FillBehavior.NONE,
					"INIdebitValueType");
		}
		return debitValueField;
	}

	/**
	 * getter for label of Debittype.
	 */
	private SBLabel getDebitValueLabel() {
		if (debitVlaueLabel == null) {
			debitVlaueLabel = new SBLabel();
			MandateConstants.setSizeForComponents(debitVlaueLabel);

		}
		return debitVlaueLabel;
	}

	/**
	 * getter for frequency Field.
	 */
	private StateAwareField getFrequencyField() {
		if (frequencyField == null) {
			// The text written to this label is the same string used to choose the collection-day
			// map.
			frequencyField = new StateAwareField("Frequency", getFrequencyLbl(), false, FillBehavior.NONE, "INIfrequency");
		}
		return frequencyField;
	}

	/**
	 * getter for frequency Label.
	 */
	private SBLabel getFrequencyLbl() {
		if (frequencyLbl == null) {
			frequencyLbl = new SBLabel();
			MandateConstants.setSizeForComponents(frequencyLbl);
		}
		return frequencyLbl;
	}

	/**
	 * getter for collection day Field.
	 */
	private StateAwareField getCollDayField() {
		if (collDayField == null) {
			// Its label is written only when both the day and the day map pass the checks in
			// setInitializationDataOnScreen.
			collDayField = new StateAwareField("Collection day", getCollDayLbl(), false, FillBehavior.NONE, "INIcollectionDay");
		}
		return collDayField;
	}

	/**
	 * getter for collection day Label.
	 */
	private SBLabel getCollDayLbl() {
		if (collDayLbl == null) {
			collDayLbl = new SBLabel();
			MandateConstants.setSizeForComponents(collDayLbl);
		}

		return collDayLbl;
	}

	/**
	 * getter for collection amount Field.
	 */
	private StateAwareField getCollAmtField() {
		if (collAmtField == null) {
			// This is the only field on this screen built with FillBehavior.BOTH; all the others
			// use NONE.
			collAmtField = new StateAwareField("Collection amount", getCollAmtLbl(), false, FillBehavior.BOTH, "INIcollectionAmount");
		}
		return collAmtField;
	}

	/**
	 * getter for collection amount Label.
	 */
	private SBLabel getCollAmtLbl() {
		if (collAmtLabel == null) {
			collAmtLabel = new SBLabel();
			MandateConstants.setSizeForComponents(collAmtLabel);
		}

		return collAmtLabel;
	}

	/**
	 * getter for collection day adjustment Field.
	 */
	private StateAwareField getCollDayAdjustmentField() {
		if (collDayAdjustmentField == null) {
			// Its label shows the collection-day adjustment map result for the date adjustment
			// rule indicator.
			collDayAdjustmentField = new StateAwareField("Collection day adjustment", getCollDayAdjustmentLbl(), false,
					FillBehavior.NONE, "INIcollectionDayAdjustment");
		}
		return collDayAdjustmentField;
	}

	/**
	 * getter for collection day adjustment Label.
	 */
	private SBLabel getCollDayAdjustmentLbl() {
		if (collDayAdjustmentLbl == null) {
			collDayAdjustmentLbl = new SBLabel();
			MandateConstants.setSizeForComponents(collDayAdjustmentLbl);
		}
		return collDayAdjustmentLbl;
	}

	/**
	 * getter for max collection amount Field.
	 */
	private StateAwareField getMaxCollAmtField() {
		if (maxCollAmtField == null) {
			// Placed alone on the last row of the ongoing collection panel.
			maxCollAmtField = new StateAwareField("Maximum collection amount", getMaxCollLbl(), false, FillBehavior.NONE,
					"INImaximumCollectionAmount");
		}
		return maxCollAmtField;
	}

	/**
	 * getter for max collection amount Label.
	 */
	private SBLabel getMaxCollLbl() {
		if (maxCollLbl == null) {
			maxCollLbl = new SBLabel();
			MandateConstants.setSizeForComponents(maxCollLbl);
		}

		return maxCollLbl;
	}

	/**
	 * getter for revision frequency Field.
	 */
	private StateAwareField getRevFreqField() {
		if (revFreqField == null) {
			// Captioned as revision frequency, but its label is filled from the adjustment
			// category lookup.
			revFreqField = new StateAwareField("Revision frequency", getRevFreqLbl(), false, FillBehavior.NONE, "INIrevisionFrequency");
		}
		return revFreqField;
	}

	/**
	 * getter for revision frequency Label.
	 */
	private SBLabel getRevFreqLbl() {
		if (revFreqLbl == null) {
			revFreqLbl = new SBLabel();
			MandateConstants.setSizeForComponents(revFreqLbl);
		}
		return revFreqLbl;
	}

	/**
	 * getter for adjustment rate Field.
	 */
	private StateAwareField getAdjustmentRateField() {
		if (adjustmentRateField == null) {
			// Its label holds the five-place rate text, for example 0.07500.
			adjustmentRateField = new StateAwareField("Adjustment rate", getAdjustmentRateLbl(), false, FillBehavior.NONE,
					"INIadjustmentRate");
		}
		return adjustmentRateField;
	}

	/**
	 * getter for adjustment rate Label.
	 */
	private SBLabel getAdjustmentRateLbl() {
		if (adjustmentRateLbl == null) {
			adjustmentRateLbl = new SBLabel();
			MandateConstants.setSizeForComponents(adjustmentRateLbl);
		}
		return adjustmentRateLbl;
	}

	/**
	 * getter for adjustment amount Field.
	 */
	private StateAwareField getAdjustmentAmtField() {
		if (adjustmentAmtField == null) {
			// Its label is written under the same null check as the adjustment currency label.
			adjustmentAmtField = new StateAwareField("Adjustment amount", getAdjustmentAmtLbl(), false, FillBehavior.NONE,
					"INIadjustmentAmount");
		}
		return adjustmentAmtField;
	}

	/**
	 * getter for adjustment amount Label.
	 */
	private SBLabel getAdjustmentAmtLbl() {
		if (adjustmentAmtLbl == null) {
			adjustmentAmtLbl = new SBLabel();
			MandateConstants.setSizeForComponents(adjustmentAmtLbl);
		}
		return adjustmentAmtLbl;
	}

	/**
	 * getter for initial collection date Field.
	 */
	private StateAwareField getInitialCollectionDateField() {
		if (initialCollectionDateField == null) {
			// Placed on the first of the three stacked rows in the initial upfront collection
			// panel.
			initialCollectionDateField = new StateAwareField("Initial collection date", getInitialCollectionDateLbl(), false,
					FillBehavior.NONE, "INIinitialCollectionDate");
		}
		return initialCollectionDateField;
	}

	/**
	 * getter for initial collection date Label.
	 */
	private SBLabel getInitialCollectionDateLbl() {
		if (initialCollectionDateLbl == null) {
			initialCollectionDateLbl = new SBLabel();
			MandateConstants.setSizeForComponents(initialCollectionDateLbl);
		}
		return initialCollectionDateLbl;
	}

	/**
	 * getter for initial collection currency Field.
	 */
	private StateAwareField getInitialCollectionCurrencyField() {
		if (initialCollectionCurrencyField == null) {
			// Its label is written only when an initial collection amount exists, because both are
			// set inside one null check.
			initialCollectionCurrencyField = new StateAwareField("Initial Collection currency", getInitialCollectionCurrencyLbl(),
					false, FillBehavior.NONE, "INIinitialCollectionCurrency");
		}
		return initialCollectionCurrencyField;
	}

	/**
	 * getter for initial collection currency Label.
	 */
	private SBLabel getInitialCollectionCurrencyLbl() {
		if (initialCollectionCurrencyLbl == null) {
			initialCollectionCurrencyLbl = new SBLabel();
			MandateConstants.setSizeForComponents(initialCollectionCurrencyLbl);
		}
		return initialCollectionCurrencyLbl;
	}

	/**
	 * getter for collection currency Field.
	 */
	private StateAwareField getCollectionCurrencyField() {
		if (collectionCurrencyField == null) {
			// Sits between the collection amount and the day adjustment on the middle ongoing row.
			collectionCurrencyField = new StateAwareField("Collection currency", getCollectionCurrencyLbl(), false,
					FillBehavior.NONE, "INIcollectionCurrency");
		}
		return collectionCurrencyField;
	}

	/**
	 * getter for collection currency Label.
	 */
	private SBLabel getCollectionCurrencyLbl() {
		if (collectionCurrencyLbl == null) {
			collectionCurrencyLbl = new SBLabel();
			MandateConstants.setSizeForComponents(collectionCurrencyLbl);
		}
		return collectionCurrencyLbl;
	}

	/**
	 * getter for revision commencement date Field.
	 */
	private StateAwareField getRevisionCommencementDateField() {
		if (revisionCommencementDateField == null) {
			// Second in the revision row, after the revision frequency field.
			revisionCommencementDateField = new StateAwareField("Revision commencement date", getRevisionCommencementDateLbl(),
					false, FillBehavior.NONE, "INIrevisionCommencementDate");
		}
		return revisionCommencementDateField;
	}

	/**
	 * getter for revision commencement date Label.
	 */
	private SBLabel getRevisionCommencementDateLbl() {
		if (revisionCommencementDateLbl == null) {
			revisionCommencementDateLbl = new SBLabel();
			MandateConstants.setSizeForComponents(revisionCommencementDateLbl);
		}
		return revisionCommencementDateLbl;
	}

	/**
	 * getter for adjustment currency Field.
	 */
	private StateAwareField getAdjustmentCurrencyField() {
		if (adjustmentCurrencyField == null) {
			// Last in the revision row; its label is written only when an adjustment amount
			// exists.
			adjustmentCurrencyField = new StateAwareField("Adjustment currency", getAdjustmentCurrencyLbl(), false,
					FillBehavior.NONE, "INIadjustmentCurrency");
		}
		return adjustmentCurrencyField;
	}

	/**
	 * getter for adjustment currency Label.
	 */
	private SBLabel getAdjustmentCurrencyLbl() {
		if (adjustmentCurrencyLbl == null) {
			adjustmentCurrencyLbl = new SBLabel();
			MandateConstants.setSizeForComponents(adjustmentCurrencyLbl);
		}
		// Returns the single instance created on first call, the same one
		// setInitializationDataOnScreen writes to.
		return adjustmentCurrencyLbl;
	}

}

/*
 * fetchInitializationData loads the customer's creditor accounts and the participating banks into
 * fields. setInitializationDataOnScreen then fills the combos from them and, when a batch and a
 * valid row index were handed in, loads that instruction back onto the panels. On addToBatch,
 * validateScreen collects per-section messages and runs the duplicate-key check. notifyAction then
 * copies the panels into a MandateInstructionTO through prepareInstruction, overwriting the
 * selected row or appending a new one. setMandatesBatchTO, setSelectedMandateInstructionRow and
 * setDuplicateList must run before initialisation for editing and the duplicate check to take
 * effect. Components are built lazily by their getters, and the item listeners keep dependent
 * combos and enabled states in step with each choice.
 */
package za.co.sb.payments.client.authenticatedmandates;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.client.mandates.MandateConstants;
import za.co.sb.payments.client.utils.ManageFileUploaded;
import za.co.sb.payments.client.utils.MandateUtils;
import za.co.sb.payments.mandatesservice.to.CreditorAccountDetailTO;
import za.co.sb.payments.mandatesservice.to.CreditorAccountDetailTOList;
import za.co.sb.payments.mandatesservice.to.DebtorBankAccountDetailsTOList;
import za.co.sb.payments.mandatesservice.to.DebtorBankDetailTO;
import za.co.sb.payments.mandatesservice.to.MandateBatchTO;
import za.co.sb.payments.mandatesservice.to.MandateInstructionTO;

/**
 * Captures one mandate instruction of a mandate batch: the mandate details (tracking, authentication
 * type and channel), the debtor, the creditor and the collection details. "addToBatch" adds the
 * instruction to the batch of CreateMandateBatch, or replaces the row being edited. The default
 * value template screen reuses its panels, listeners and checks.
 */
public class CreateMandate extends SBPanel implements ScreenComponent
{
	private static final long serialVersionUID = 1L;
	/**
	 * Action key shared by the add-to-batch button, validateScreen and notifyAction, so all three
	 * must keep the same string.
	 */
	private static final String ADD_TO_BATCH = "addToBatch";
	private static final String VERIFY_ACCOUNTS = "verifyAccounts";
	/**
	 * Message key that takes the field's label as its parameter; every "required choice" check in
	 * this class uses it.
	 */
	private static final String MANDATORY = "gERRmandatoryField";

	private CreateMandateDebtorDetails debtorDetailsPanel;
	private CreateMandateCreditorDetails creditorDetailsPanel;
	private CreateMandateCollectionDetails collectionDetailsPanel;
	private SBI18NRadioButton trackingYesRadio;
	private SBI18NRadioButton trackingNoRadio;
	private SBPanel trackingPeriodRequiredPanel;
	private SBJComboBox authenticationTypeCombo;
	private StateAwareField authenticationTypeField;
	private SBI18NRadioButton ussdPushRadio;
	private SBI18NRadioButton useMobileNoOnRecordRadio;
	private SBI18NRadioButton useMobileNoOnMandateRadio;
	private SBPanel authenticationChannelPanel;
	/**
	 * The yes/no tracking radios join this group only when their getters first run, and
	 * getTrackingPeriodRequiredPanel calls both.
	 */
	private final ButtonGroup trackingGroup = new ButtonGroup();
	/**
	 * Holds only the two mobile-number radios. The USSD push radio is in no group, so
	 * clearSelection here leaves it untouched.
	 */
	private final ButtonGroup channelGroup = new ButtonGroup();
	private SBNavButton addToBatchButton;
	private SBI18NButton resetButton;
	private SBNavButton cancelButton;

	private CreditorAccountDetailTOList creditorAccountDetailList;
	private DebtorBankAccountDetailsTOList bankDetailList;
	private MandateBatchTO mandatesBatchTO;
	/**
	 * Index into the batch's instruction list of the row being edited. If it is null or outside
	 * the list, addToBatch appends a new instruction instead.
	 */
	private Integer selectedMandateInstructionRow;
	/**
	 * Keys built by duplicateKey for instructions already in the batch. setDuplicateList may
	 * replace this with null, which turns the duplicate check off.
	 */
	private List<String> duplicateList = new ArrayList<String>();
	/**
	 * Set only by the verifyAccounts action, so it stays null until that action has run.
	 */
	private MandateInstructionTO mandateAVSRequestTO;

	// ------------------------------------------------------------------ screen

	public void initializeAndLayoutComponents()
	{
		SBPanel mandateDetails = new SBPanel();
		mandateDetails.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INImandateInstructionDetails"));
		new FluentGridBagHelper(mandateDetails).weightX(1).weightY(1).add(getTrackingPeriodRequiredPanel()).add(getAuthenticationTypeField())
				.add(getAuthenticationChannelPanel());
		getDebtorDetailsPanel().setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIdebtorDetails"));
		getCreditorDetailsPanel().setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIcreditorDetails"));
		getCollectionDetailsPanel().setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIcollectionDetails"));

		SBPanel buttons = new SBPanel();
		// A weighted empty label takes up the spare width, which pushes reset and cancel to the
		// right while add-to-batch stays at the left.
		new FluentGridBagHelper(buttons).weightY(1).add(getAddToBatchButton()).fillBoth().weightX(1).add(new SBLabel("")).weightX(0.0F)
				.fillNone().anchorNE().add(getResetButton()).add(getCancelButton());

		// The sections are taller than the screen: they scroll together, the buttons stay below them.
		SBPanel sections = new SBPanel();
		new FluentGridBagHelper(sections).weightX(1).fillBoth().add(mandateDetails).newRow().add(getDebtorDetailsPanel()).newRow()
				.add(getCreditorDetailsPanel()).newRow().weightY(1).add(getCollectionDetailsPanel());
		// Gives the collection panel its content's full preferred size, so the panel is laid out
		// at full height inside the sections panel and the outer scroll pane scrolls it along with
		// the other sections.
		getCollectionDetailsPanel().setPreferredSize(getCollectionDetailsPanel().getViewport().getView().getPreferredSize());
		JScrollPane scroll = new JScrollPane(sections);
		// Each wheel or arrow step moves the view by 16 pixels.
		scroll.getVerticalScrollBar().setUnitIncrement(16);
		setLayout(new BorderLayout());
		add(scroll, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		// Listeners are attached only after the panels exist. The authentication type combo was
		// already given its placeholder in its getter, so that initial selection fires no handler.
		addListeners();
		// Hidden at start because the type listener only reacts to later selections. It shows
		// again as soon as the real-time type is chosen, including when populateForUpdate selects
		// it.
		getAuthenticationChannelPanel().setVisible(false);
	}

	/** The creditor accounts with their short names, and the banks that take part in mandates. */
	public Object fetchInitializationData()
	{
		// The query carries only the customer key; the service uses it to return that customer's
		// accounts and their short names.
		MandateBatchTO query = new MandateBatchTO();
		query.setCustomerID(UserSingleton.getCustomerKey());
		// Kept in a field because fillShortNames later looks up the short names for each chosen
		// account in this same list.
		setCreditorAccountDetailList((CreditorAccountDetailTOList) FlowFactory.getInstance().getFlowController()
				.getTO("fetchAccNumShortnmForMandates", query));
		// Also used by prepareInstruction to find the BIC code for the chosen bank name.
		bankDetailList = (DebtorBankAccountDetailsTOList) FlowFactory.getInstance().getFlowController().getTO("fetchDebtorBankForMandate");
		// The data lives in fields, so setInitializationDataOnScreen ignores its argument.
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		SBJComboBox accounts = getCreditorDetailsPanel().getAccountNumberCombo();
		if (creditorAccountDetailList != null && creditorAccountDetailList.getCreditorAccountDetailTOList() != null)
		{
			for (CreditorAccountDetailTO account : creditorAccountDetailList.getCreditorAccountDetailTOList())
			{
				// The list can hold one entry per account and short-name pair, so an account
				// number may repeat. Skipping numbers already present keeps each account once in
				// the combo.
				if (((javax.swing.DefaultComboBoxModel) accounts.getModel()).getIndexOf(account.getCreditorAccountNumber()) < 0)
				{
					accounts.addItem(account.getCreditorAccountNumber());
				}
			}
		}
		SBJComboBox banks = getDebtorDetailsPanel().getBankNameCombo();
		// The placeholder comes first so the bank check in validateScreenElementsDebtorDetails can
		// tell that no bank was chosen.
		banks.addItem(MandateConstants.INI_SELECT);
		if (bankDetailList != null && bankDetailList.getDebtorBankAccountDetailsTOList() != null)
		{
			for (DebtorBankDetailTO bank : bankDetailList.getDebtorBankAccountDetailsTOList())
			{
				banks.addItem(bank.getParticipatingAgentBank());
			}
		}
		banks.setSelectedItem(MandateConstants.INI_SELECT);
		// The currency labels all take the same fixed constant, and prepareInstruction copies that
		// text into the instruction's currency fields.
		getCollectionDetailsPanel().getCollectionCurrency().setText(MandateConstants.INI_ZAR);
		getCollectionDetailsPanel().getInitialCollectionCurrency().setText(MandateConstants.INI_ZAR);
		getCollectionDetailsPanel().getMaximumCollectionCurrencyTextField().setText(MandateConstants.INI_ZAR);
		getCollectionDetailsPanel().getAdjustmentCurrencyLabel().setText(MandateConstants.INI_ZAR);
		// Range-checks the index against the current list, so a stale or negative row leaves the
		// screen blank for a new instruction instead of throwing.
		if (selectedMandateInstructionRow != null && mandatesBatchTO != null && mandatesBatchTO.getMandateInstructionTOList() != null
				&& selectedMandateInstructionRow >= 0 && selectedMandateInstructionRow < mandatesBatchTO.getMandateInstructionTOList().size())
		{
			MandateInstructionTO instruction = mandatesBatchTO.getMandateInstructionTOList().get(selectedMandateInstructionRow);
			// populateForUpdate covers the mandate, creditor and collection details; the debtor
			// fields are filled here after it.
			populateForUpdate(instruction);
			getDebtorDetailsPanel().getDebtorNameTextField().setText(instruction.getDebtorName());
			getDebtorDetailsPanel().getAccountNumberTextField().setText(instruction.getDebtorAccountNumber());
			// Stored codes are mapped back to their display text through the same map that
			// prepareInstruction uses to turn the selection into a code.
			getDebtorDetailsPanel().getAccountTypeCombo().setSelectedItem(MandateConstants.getDebtorAccountTypeMap().get(instruction.getDebtorAccountType()));
			getDebtorDetailsPanel().getBankNameCombo().setSelectedItem(instruction.getDebtorBankName());
			getDebtorDetailsPanel().getSortCodeTextField().setText(instruction.getDebtorBankBranch());
			getDebtorDetailsPanel().getIdentificationTypeCombo().setSelectedItem(
					MandateConstants.getDebtorIdentificationTypeMap().get(instruction.getDebtorIdentificationType()));
			getDebtorDetailsPanel().getIdentificationNumberTextField().setText(instruction.getDebtorIdentificationNumber());
			getDebtorDetailsPanel().getContractReferenceTextField().setText(instruction.getContractReference());
			getDebtorDetailsPanel().getEmailAddressTextField().setText(instruction.getDebtorEmailDetails());
			getDebtorDetailsPanel().getUltimateDebtorTextField().setText(instruction.getUltimateDebtorName());
			// Removes the "+27-" that withPrefix added, so the field shows only the number the
			// user typed.
			getDebtorDetailsPanel().getContactNumberTextField().setText(withoutPrefix(instruction.getDebtorTelephoneDetails()));
		}
	}

	/** Checks every section before the instruction goes into the batch; a debtor may hold one mandate per contract. */
	public boolean validateScreen(String action)
	{
		// Clears the marks and message from any earlier attempt first, so stale errors never stay
		// after a later, clean action.
		resetError();
		// Only addToBatch is checked; every other action key, including verifyAccounts and Cancel,
		// passes unchecked.
		if (!ADD_TO_BATCH.equals(action))
		{
			return true;
		}
		List<SBTitledMessages> messages = new ArrayList<SBTitledMessages>();
		add(messages, "INImandateDetails", validateScreenElementsMandateDetails());
		add(messages, "INIdebtorDetails", validateScreenElementsDebtorDetails());
		add(messages, "INIcreditorDetails", validateScreenElementsCreditorDetails());
		add(messages, "INIcollectionDetails", validateScreenElementsCollectionDetails());
		// The duplicate check runs only once every section is clean. It builds a throwaway
		// instruction from the screen so the key matches how stored rows were keyed.
		if (messages.isEmpty() && duplicateList != null && duplicateList.contains(duplicateKey(prepareInstruction(new MandateInstructionTO()))))
		{
			setMessage(new SBMessage(JOptionPane.ERROR_MESSAGE, "gERRduplicateMandateInstruction"));
			return false;
		}
		if (messages.isEmpty())
		{
			return true;
		}
		// A lone error in a lone section is shown directly. Anything more, for example a missing
		// debtor name plus a missing account number, becomes one summary message with a "view all
		// errors" parameter and the grouped section messages.
		if (messages.size() == 1 && messages.get(0).getMessages().size() == 1)
		{
			setMessages(messages.get(0).getMessages());
		}
		else
		{
			String[] param = { Internationalizer.getInstance().retrieveValue("INIviewAllErrors") };
			setMessages(messages, "gERRmultipleErrorsOnData", param, JOptionPane.ERROR_MESSAGE, true);
		}
		return false;
	}

	public void notifyAction(String actionKey)
	{
		if (ADD_TO_BATCH.equals(actionKey))
		{
			// The first add creates the batch with the customer key and an empty list, so
			// getMandatesBatchTO returns null until then.
			if (mandatesBatchTO == null)
			{
				mandatesBatchTO = new MandateBatchTO();
				mandatesBatchTO.setCustomerID(UserSingleton.getCustomerKey());
				mandatesBatchTO.setMandateInstructionTOList(new ArrayList<MandateInstructionTO>());
			}
			List<MandateInstructionTO> instructions = mandatesBatchTO.getMandateInstructionTOList();
			// Editing refills the existing object in place, so its initiation date and action stay
			// as they were and the batch keeps the same row.
			if (selectedMandateInstructionRow != null && selectedMandateInstructionRow >= 0 && selectedMandateInstructionRow < instructions.size())
			{
				prepareInstruction(instructions.get(selectedMandateInstructionRow));
			}
			else
			{
				// A new row gets today's date and action "I"; prepareInstruction sets neither of
				// these.
				MandateInstructionTO instruction = prepareInstruction(new MandateInstructionTO());
				instruction.setMandateInitiationDate(new Date());
				instruction.setAction("I");
				instructions.add(instruction);
			}
		}
		else if (VERIFY_ACCOUNTS.equals(actionKey))
		{
			// Built from the current screen without validation, because validateScreen passes this
			// action through. The caller reads it with getMandateAVSRequestTO.
			mandateAVSRequestTO = prepareInstruction(new MandateInstructionTO());
		}
	}

	/** The screen's values on the instruction. */
	public MandateInstructionTO prepareInstruction(MandateInstructionTO instruction)
	{
		// Overwrites the given object's fields and returns the same object, so callers can pass a
		// fresh instance or a row already in the batch.
		CreateMandateDebtorDetails debtor = getDebtorDetailsPanel();
		CreateMandateCreditorDetails creditor = getCreditorDetailsPanel();
		CreateMandateCollectionDetails collection = getCollectionDetailsPanel();
		// Stored as "T" or "F". populateForUpdate reads anything other than "F" or "N" back as
		// yes.
		instruction.setTrackingIndicator(getTrackingYesRadio().isSelected() ? "T" : "F");
		instruction.setAuthenticationType(MandateConstants.getValueFromCombobox(MandateConstants.getCreationAuthenticationTypeMap(),
				getAuthenticationTypeCombo()));
		// Must follow setAuthenticationType, because the channel code is derived from the type
		// just stored.
		instruction.setDebtorAuthenticationRequired(authenticationChannel(instruction.getAuthenticationType()));
		instruction.setDebtorName(debtor.getDebtorNameTextField().getText());
		// The account name is taken from the debtor name field; the screen has no separate account
		// name field.
		instruction.setDebtorAccountName(debtor.getDebtorNameTextField().getText());
		instruction.setDebtorAccountNumber(debtor.getAccountNumberTextField().getText());
		instruction.setDebtorAccountType(MandateConstants.getValueFromCombobox(MandateConstants.getDebtorAccountTypeMap(), debtor.getAccountTypeCombo()));
		// The bank is stored as its display text, without a code map; the BIC lookup and populate
		// both use that text.
		instruction.setDebtorBankName(MandateConstants.getValueFromCombobox(debtor.getBankNameCombo()));
		instruction.setDebtorBankBranch(debtor.getSortCodeTextField().getText());
		if (bankDetailList != null && bankDetailList.getDebtorBankAccountDetailsTOList() != null)
		{
			// The BIC is set only when the bank list loaded. Otherwise an edited row keeps its old
			// BIC and a new row has none.
			instruction.setBicCode(ManageFileUploaded.getBicCodeFromBankName(instruction.getDebtorBankName(), bankDetailList));
		}
		instruction.setDebtorIdentificationType(MandateConstants.getValueFromCombobox(MandateConstants.getDebtorIdentificationTypeMap(),
				debtor.getIdentificationTypeCombo()));
		instruction.setDebtorIdentificationNumber(debtor.getIdentificationNumberTextField().getText());
		instruction.setContractReference(debtor.getContractReferenceTextField().getText());
		instruction.setDebtorEmailDetails(debtor.getEmailAddressTextField().getText());
		instruction.setUltimateDebtorName(debtor.getUltimateDebtorTextField().getText());
		// A blank number is stored as null, and any other number is stored with the "+27-" prefix.
		instruction.setDebtorTelephoneDetails(withPrefix(debtor.getContactNumberTextField().getText()));
		instruction.setCreditorAccountNumber(MandateConstants.getValueFromCombobox(creditor.getAccountNumberCombo()));
		instruction.setCreditorAbbreviatedShortName(MandateConstants.getValueFromCombobox(creditor.getShortNameCombo()));
		// The creditor name always comes from the logged-in customer, not from any field.
		instruction.setCreditorName(UserSingleton.getCustomerName());
		instruction.setUltimateCreditorName(creditor.getUltimateCredTextField().getText());
		instruction.setClientReference(creditor.getClientReferenceTextField().getText());
		instruction.setCreditorTelephoneDetails(withPrefix(creditor.getContactNumberTextField().getText()));
		instruction.setCreditorEmailDetails(creditor.getEmailTextField().getText());
		instruction.setInstallmentOccurrence(MandateConstants.getValueFromCombobox(MandateConstants.getOccurenceMap(), collection.getOccurenceCombo()));
		instruction.setDebitValueType(MandateConstants.getValueFromCombobox(MandateConstants.getDebitValueTypeMap(), collection.getDebitValueTypeCombo()));
		instruction.setFrequency(MandateConstants.getValueFromCombobox(MandateConstants.getFrequencyMap(), collection.getFrequencycombo()));
		// The day map is chosen by the frequency's display text, the same lookup the frequency
		// listener uses to fill the combo, so codes and labels line up.
		instruction.setCollectionDay(MandateConstants.getValueFromCombobox(
				MandateConstants.getCollectionDayMapForFrequency(MandateConstants.getValueFromCombobox(collection.getFrequencycombo())),
				collection.getCollectionDay()));
		instruction.setInstallmentAmount(MandateConstants.getAmountInBigDecimalDataType(collection.getCollectionAmount().getText()));
		instruction.setInstallmentAmountCurrency(collection.getCollectionCurrency().getText());
		instruction.setMaxInstallmentAmount(MandateConstants.getAmountInBigDecimalDataType(collection.getMaximumCollectionAmountTextField().getText()));
		// The first collection amount is optional, so a blank field is stored as null rather than
		// being parsed.
		instruction.setFirstCollectionAmount(StringUtils.isBlank(collection.getFirstCollectionAmount().getText()) ? null
				: MandateConstants.getAmountInBigDecimalDataType(collection.getFirstCollectionAmount().getText()));
		instruction.setFirstCollectionAmountCurrency(collection.getInitialCollectionCurrency().getText());
		instruction.setDateAdjustmentRuleIndicator(collection.getCollectionDayAdjustmentYesRadio().isSelected() ? "Y" : "N");
		instruction.setAdjustmentCategory(MandateConstants.getValueFromCombobox(MandateConstants.getAdjustmentCategoryMap(),
				collection.getAdjustmentCategoryCombo()));
		instruction.setAdjustmentRate(MandateConstants.getAmountInBigDecimalDataType(collection.getAdjustmentRateTextField().getText()));
		instruction.setAdjustmentAmount(MandateConstants.getAmountInBigDecimalDataType(collection.getAdjustmentAmountTextField().getText()));
		instruction.setAdjustmentAmountCurrency(collection.getAdjustmentCurrencyLabel().getText());
		// A date that cannot be read is stored as null instead of aborting the whole instruction;
		// the same applies to the commencement date below.
		try
		{
			instruction.setFirstCollectionDate(collection.getFirstCollectionDate().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE));
		}
		catch (TanzaniteBusinessException e)
		{
			instruction.setFirstCollectionDate(null);
		}
		try
		{
			instruction.setCommencementDate(collection.getRevisionCommencementDate().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE));
		}
		catch (TanzaniteBusinessException e)
		{
			instruction.setCommencementDate(null);
		}
		// Every instruction built on this screen is marked with the "Online" submission mechanism.
		instruction.setSubmissionMechanism("Online");
		return instruction;
	}

	/** The debtor authentication code: 0230/0229 for USSD push (mobile number on record / on the mandate), 0227 batch and same day, 0228 card and PIN. */
	private String authenticationChannel(String authenticationType)
	{
		// The mobile-number radios are checked before the type, so either choice wins over any
		// type. The type listener clears them for any type other than real-time, so in practice
		// they apply only with it. For example, type "BATCH" with neither radio selected gives
		// "0227", and an unknown type gives null.
		if (getUseMobileNoOnRecordRadio().isSelected())
		{
			return "0230";
		}
		if (getUseMobileNoOnMandateRadio().isSelected())
		{
			return "0229";
		}
		if ("SAME DAY".equalsIgnoreCase(authenticationType) || "BATCH".equalsIgnoreCase(authenticationType))
		{
			return "0227";
		}
		return "PREAUTH".equalsIgnoreCase(authenticationType) ? "0228" : null;
	}

	private static String withPrefix(String number)
	{
		// For example, "821112222" becomes "+27-821112222", while blank or whitespace input
		// becomes null.
		return StringUtils.isBlank(number) ? null : "+27-" + number;
	}

	private static String withoutPrefix(String number)
	{
		// Turns null into "" so setText never gets null, and removes every occurrence of the
		// prefix.
		return number == null ? "" : number.replace("+27-", "");
	}

	/**
	 * Package-visible and static so the batch screen can key stored rows exactly as the screen's
	 * values are keyed here. For example, short name "ABC", account "123", reference "R1" and
	 * occurrence "RCUR" give "ABC123R1RCUR", and any null part appears as "null".
	 */
	static String duplicateKey(MandateInstructionTO instruction)
	{
		return instruction.getCreditorAbbreviatedShortName() + instruction.getDebtorAccountNumber() + instruction.getContractReference()
				+ instruction.getInstallmentOccurrence();
	}

	private static void add(List<SBTitledMessages> messages, String title, List<SBMessage> section)
	{
		// Empty sections are left out, so an empty result list in validateScreen means every
		// section passed.
		if (!section.isEmpty())
		{
			messages.add(new SBTitledMessages(title, section));
		}
	}

	// ------------------------------------------------------------------ checks

	public List<SBMessage> validateScreenElementsMandateDetails()
	{
		List<SBMessage> messages = new ArrayList<SBMessage>();
		String type = MandateConstants.getValueFromCombobox(getAuthenticationTypeCombo());
		// validateCondition records an error when its condition is true, here when the placeholder
		// is still selected.
		new ValidationHelper(messages).setField(getAuthenticationTypeCombo()).validateCondition(MandateConstants.INI_SELECT.equals(type),
				"INIauthenticationType", MANDATORY);
		// With real-time, one of the two mobile-number radios must be chosen; choosing USSD push
		// alone is not enough.
		if (MandateConstants.INI_REALTIME.equals(type) && !getUseMobileNoOnRecordRadio().isSelected() && !getUseMobileNoOnMandateRadio().isSelected())
		{
			messages.add(new SBMessage(JOptionPane.ERROR_MESSAGE, MANDATORY,
					new String[] { Internationalizer.getInstance().retrieveValue("INIauthenticationChannel") }));
		}
		return messages;
	}

	public List<SBMessage> validateScreenElementsDebtorDetails()
	{
		List<SBMessage> messages = new ArrayList<SBMessage>();
		CreateMandateDebtorDetails debtor = getDebtorDetailsPanel();
		ValidationHelper helper = new ValidationHelper(messages);
		helper.setField(debtor.getDebtorNameTextField()).validateIfEmpty("INIdebtorName").endValidation();
		helper.setField(debtor.getAccountNumberTextField()).validateIfEmpty("INIaccountNumber").endValidation();
		helper.setField(debtor.getAccountTypeCombo()).validateCondition(
				MandateConstants.INI_SELECT.equals(MandateConstants.getValueFromCombobox(debtor.getAccountTypeCombo())), "INIaccountType", MANDATORY)
				.endValidation();
		helper.setField(debtor.getBankNameCombo()).validateCondition(
				MandateConstants.INI_SELECT.equals(MandateConstants.getValueFromCombobox(debtor.getBankNameCombo())), "INIbankName", MANDATORY)
				.endValidation();
		// The numeric check runs only when the field is not empty, so an empty sort code yields
		// one "required" error, not two.
		helper.setField(debtor.getSortCodeTextField()).validateIfEmpty("INIsortCodeNew").elseCheck().validateIfNumeric("INIsortCodeNew", "ERRInvalidInput")
				.endValidation();
		helper.setField(debtor.getContractReferenceTextField()).validateIfEmpty("INIcontractReference").endValidation();
		// The identity number is checked only for type code "I", and only when it was filled in;
		// any other type or an empty field passes.
		boolean southAfricanId = "I".equals(MandateConstants.getValueFromCombobox(MandateConstants.getDebtorIdentificationTypeMap(),
				debtor.getIdentificationTypeCombo()));
		helper.setField(debtor.getIdentificationNumberTextField()).ifNotEmpty().ifTrue(southAfricanId).validateCondition(
				!MandateUtils.isValidSouthAfricanID(debtor.getIdentificationNumberTextField().getText().trim()), "INIidentificationPassport",
				"ERRInvalidInput").endValidation();
		return messages;
	}

	public List<SBMessage> validateScreenElementsCreditorDetails()
	{
		List<SBMessage> messages = new ArrayList<SBMessage>();
		CreateMandateCreditorDetails creditor = getCreditorDetailsPanel();
		ValidationHelper helper = new ValidationHelper(messages);
		helper.setField(creditor.getAccountNumberCombo()).validateCondition(
				MandateConstants.INI_SELECT.equals(MandateConstants.getValueFromCombobox(creditor.getAccountNumberCombo())), "INIaccountNumber",
				MANDATORY).endValidation();
		helper.setField(creditor.getShortNameCombo()).validateCondition(
				MandateConstants.INI_SELECT.equals(MandateConstants.getValueFromCombobox(creditor.getShortNameCombo())), "INIshortName", MANDATORY)
				.endValidation();
		return messages;
	}

	public List<SBMessage> validateScreenElementsCollectionDetails()
	{
		List<SBMessage> messages = new ArrayList<SBMessage>();
		CreateMandateCollectionDetails collection = getCollectionDetailsPanel();
		ValidationHelper helper = new ValidationHelper(messages);
		selected(helper, collection.getOccurenceCombo(), "INIoccurence");
		selected(helper, collection.getDebitValueTypeCombo(), "INIdebitValueType");
		selected(helper, collection.getFrequencycombo(), "INIfrequency");
		// When the frequency has no days, the combo holds only the placeholder. No choice is then
		// possible, so the check is skipped.
		if (collection.getCollectionDay().getItemCount() > 1)
		{
			selected(helper, collection.getCollectionDay(), "INIcollectionDay");
		}
		// Only the collection and maximum amounts are required. The first collection amount, the
		// adjustment rate and amount, and the dates are not checked here.
		helper.setField(collection.getCollectionAmount()).validateIfEmpty("INIcollectionAmount").endValidation();
		helper.setField(collection.getMaximumCollectionAmountTextField()).validateIfEmpty("INImaximumCollectionAmount").endValidation();
		selected(helper, collection.getAdjustmentCategoryCombo(), "INIadjustmentCategory");
		return messages;
	}

	private static void selected(ValidationHelper helper, SBJComboBox combo, String label)
	{
		// Shared "a real item must be chosen" check for each collection combo, comparing the
		// chosen value against the placeholder.
		helper.setField(combo).validateCondition(MandateConstants.INI_SELECT.equals(MandateConstants.getValueFromCombobox(combo)), label, MANDATORY)
				.endValidation();
	}

	// ------------------------------------------------------------------ listeners, reset, update

	public void addListeners()
	{
		getAuthenticationTypeCombo().addItemListener(event -> {
			// Reacts only to SELECTED events, so the deselect event that Swing also fires on a
			// change is ignored.
			if (event.getStateChange() == ItemEvent.SELECTED)
			{
				boolean realTime = MandateConstants.INI_REALTIME.equals(MandateConstants.getValueFromCombobox(getAuthenticationTypeCombo()));
				getAuthenticationChannelPanel().setVisible(realTime);
				// Leaving real-time clears the mobile-number choice, so authenticationChannel
				// falls back to the type-based code.
				if (!realTime)
				{
					channelGroup.clearSelection();
				}
				revalidate();
			}
		});
		getUssdPushRadio().addActionListener(event -> {
			// The two mobile-number radios start disabled and become usable only once USSD push is
			// chosen.
			getUseMobileNoOnRecordRadio().setEnabled(true);
			getUseMobileNoOnMandateRadio().setEnabled(true);
		});
		getCollectionDetailsPanel().getFrequencycombo().addItemListener(event -> {
			if (event.getStateChange() == ItemEvent.SELECTED)
			{
				SBJComboBox days = getCollectionDetailsPanel().getCollectionDay();
				// The day list is rebuilt on every frequency change, so a day picked for an
				// earlier frequency never survives.
				days.removeAllItems();
				Map<String, String> dayMap = MandateConstants.getCollectionDayMapForFrequency(
						MandateConstants.getValueFromCombobox(getCollectionDetailsPanel().getFrequencycombo()));
				// Frequencies with no day map get only the placeholder, which the collection-day
				// check then skips.
				if (dayMap.isEmpty())
				{
					days.addItem(MandateConstants.INI_SELECT);
				}
				MandateConstants.setMapInCombobox(days, dayMap);
			}
		});
		getCollectionDetailsPanel().getAdjustmentCategoryCombo().addItemListener(event -> {
			if (event.getStateChange() == ItemEvent.SELECTED)
			{
				String category = MandateConstants.getValueFromCombobox(MandateConstants.getAdjustmentCategoryMap(),
						getCollectionDetailsPanel().getAdjustmentCategoryCombo());
				// Rate, amount and commencement date are enabled only for a non-blank category
				// other than "N" or "R". Disabled fields keep their values, and prepareInstruction
				// still reads them.
				boolean adjusted = StringUtils.isNotBlank(category) && !"N".equals(category) && !"R".equals(category);
				getCollectionDetailsPanel().getAdjustmentRateTextField().setEnabled(adjusted);
				getCollectionDetailsPanel().getAdjustmentAmountTextField().setEnabled(adjusted);
				getCollectionDetailsPanel().getRevisionCommencementDate().setEnabled(adjusted);
			}
		});
		getCreditorDetailsPanel().getAccountNumberCombo().addItemListener(event -> {
			if (event.getStateChange() == ItemEvent.SELECTED)
			{
				// Changing the creditor account refills the short names, which also drops any
				// short name chosen before.
				fillShortNames(MandateConstants.getValueFromCombobox(getCreditorDetailsPanel().getAccountNumberCombo()));
			}
		});
	}

	/** The short names of the chosen creditor account. */
	private void fillShortNames(String accountNumber)
	{
		SBJComboBox shortNames = getCreditorDetailsPanel().getShortNameCombo();
		shortNames.removeAllItems();
		// The placeholder comes first so the short-name check fails until a real name is chosen.
		shortNames.addItem(MandateConstants.INI_SELECT);
		if (creditorAccountDetailList != null && creditorAccountDetailList.getCreditorAccountDetailTOList() != null)
		{
			for (CreditorAccountDetailTO account : creditorAccountDetailList.getCreditorAccountDetailTOList())
			{
				// Only entries for the chosen account that actually have a short name are offered.
				if (accountNumber.equals(account.getCreditorAccountNumber()) && account.getCreditorAbbreviatedShortName() != null)
				{
					shortNames.addItem(account.getCreditorAbbreviatedShortName());
				}
			}
		}
	}

	/** Puts the instruction's mandate, creditor and collection details on the screen. */
	public void populateForUpdate(MandateInstructionTO instruction)
	{
		// Any tracking value other than "F" or "N" counts as yes, null included.
		getTrackingYesRadio().setSelected(!"F".equals(instruction.getTrackingIndicator()) && !"N".equals(instruction.getTrackingIndicator()));
		getTrackingNoRadio().setSelected(!getTrackingYesRadio().isSelected());
		// The type is set before the channel radios because its listener shows or hides the
		// channel panel and clears the radios for non-real-time types. Setting the radios
		// afterwards keeps them.
		getAuthenticationTypeCombo().setSelectedItem(MandateConstants.getCreationAuthenticationTypeMap().get(instruction.getAuthenticationType()));
		String channel = instruction.getDebtorAuthenticationRequired();
		if ("0230".equals(channel) || "0229".equals(channel))
		{
			getUssdPushRadio().setSelected(true);
			getUseMobileNoOnRecordRadio().setEnabled(true);
			getUseMobileNoOnMandateRadio().setEnabled(true);
			getUseMobileNoOnRecordRadio().setSelected("0230".equals(channel));
			getUseMobileNoOnMandateRadio().setSelected("0229".equals(channel));
		}
		CreateMandateCreditorDetails creditor = getCreditorDetailsPanel();
		// The account is set before the short name because its listener rebuilds the short-name
		// list.
		creditor.getAccountNumberCombo().setSelectedItem(instruction.getCreditorAccountNumber());
		creditor.getShortNameCombo().setSelectedItem(instruction.getCreditorAbbreviatedShortName());
		creditor.getUltimateCredTextField().setText(instruction.getUltimateCreditorName());
		creditor.getClientReferenceTextField().setText(instruction.getClientReference());
		creditor.getContactNumberTextField().setText(withoutPrefix(instruction.getCreditorTelephoneDetails()));
		creditor.getEmailTextField().setText(instruction.getCreditorEmailDetails());
		CreateMandateCollectionDetails collection = getCollectionDetailsPanel();
		collection.getOccurenceCombo().setSelectedItem(MandateConstants.getOccurenceMap().get(instruction.getInstallmentOccurrence()));
		collection.getDebitValueTypeCombo().setSelectedItem(MandateConstants.getDebitValueTypeMap().get(instruction.getDebitValueType()));
		String frequency = MandateConstants.getFrequencyMap().get(instruction.getFrequency());
		// The frequency is set before the collection day because its listener rebuilds the day
		// list.
		collection.getFrequencycombo().setSelectedItem(frequency);
		collection.getCollectionDay().setSelectedItem(MandateConstants.getCollectionDayMapForFrequency(frequency).get(instruction.getCollectionDay()));
		collection.getCollectionAmount().setValue(instruction.getInstallmentAmount());
		collection.getMaximumCollectionAmountTextField().setValue(instruction.getMaxInstallmentAmount());
		collection.getFirstCollectionAmount().setValue(instruction.getFirstCollectionAmount());
		collection.getFirstCollectionDate().setSelectedDate(instruction.getFirstCollectionDate());
		// Any indicator other than "N" selects yes, null included.
		collection.getCollectionDayAdjustmentYesRadio().setSelected(!"N".equals(instruction.getDateAdjustmentRuleIndicator()));
		collection.getCollectionDayAdjustmentNoRadio().setSelected("N".equals(instruction.getDateAdjustmentRuleIndicator()));
		// The category is set before rate and amount so its listener has already enabled or
		// disabled those fields.
		collection.getAdjustmentCategoryCombo().setSelectedItem(MandateConstants.getAdjustmentCategoryMap().get(instruction.getAdjustmentCategory()));
		collection.getAdjustmentRateTextField().setValue(instruction.getAdjustmentRate());
		collection.getAdjustmentAmountTextField().setValue(instruction.getAdjustmentAmount());
		collection.getRevisionCommencementDate().setSelectedDate(instruction.getCommencementDate());
	}

	public void reset()
	{
		getTrackingYesRadio().setSelected(true);
		// Selecting the placeholder fires the type listener when the selection changes, which
		// hides the channel panel.
		getAuthenticationTypeCombo().setSelectedItem(MandateConstants.INI_SELECT);
		// Cleared explicitly as well, because the listener does not fire when the placeholder was
		// already selected.
		channelGroup.clearSelection();
		getDebtorDetailsPanel().mandateDebtorDetailsReset();
		getCreditorDetailsPanel().mandateCreditorDetailsReset();
		getCollectionDetailsPanel().mandateCollectionDetailsReset();
	}

	public void resetError()
	{
		// Clears the field marks in every section before removing the screen message.
		getAuthenticationTypeCombo().resetError();
		getDebtorDetailsPanel().debtorDetailsResetError();
		getCreditorDetailsPanel().creditorDetailsResetError();
		getCollectionDetailsPanel().collectionDetailsResetError();
		resetMessage();
	}

	// ------------------------------------------------------------------ components

	public CreateMandateDebtorDetails getDebtorDetailsPanel()
	{
		if (debtorDetailsPanel == null)
		{
			debtorDetailsPanel = new CreateMandateDebtorDetails(false);
		}
		return debtorDetailsPanel;
	}

	public CreateMandateCreditorDetails getCreditorDetailsPanel()
	{
		if (creditorDetailsPanel == null)
		{
			creditorDetailsPanel = new CreateMandateCreditorDetails(false);
		}
		return creditorDetailsPanel;
	}

	public CreateMandateCollectionDetails getCollectionDetailsPanel()
	{
		if (collectionDetailsPanel == null)
		{
			collectionDetailsPanel = new CreateMandateCollectionDetails(false);
		}
		return collectionDetailsPanel;
	}

	public SBI18NRadioButton getTrackingYesRadio()
	{
		if (trackingYesRadio == null)
		{
			trackingYesRadio = new SBI18NRadioButton("INIyes", true);
			// Group membership is added on first creation only, so repeated calls never add the
			// radio twice.
			trackingGroup.add(trackingYesRadio);
		}
		return trackingYesRadio;
	}

	public SBI18NRadioButton getTrackingNoRadio()
	{
		if (trackingNoRadio == null)
		{
			trackingNoRadio = new SBI18NRadioButton("INIno");
			trackingGroup.add(trackingNoRadio);
		}
		return trackingNoRadio;
	}

	public SBPanel getTrackingPeriodRequiredPanel()
	{
		if (trackingPeriodRequiredPanel == null)
		{
			trackingPeriodRequiredPanel = new SBPanel();
			new FluentGridBagHelper(trackingPeriodRequiredPanel).weightX(1).fillHoriz().gridWidth(2).add(new SBI18NLabel("INItrackingRequired", true, 0))
					.newRow().gridWidth(1).add(getTrackingYesRadio()).add(getTrackingNoRadio());
		}
		return trackingPeriodRequiredPanel;
	}

	public SBJComboBox getAuthenticationTypeCombo()
	{
		if (authenticationTypeCombo == null)
		{
			authenticationTypeCombo = new SBJComboBox();
			// Filled and set to the placeholder before addListeners attaches the type listener, so
			// this selection triggers no handler.
			MandateConstants.setMapInCombobox(authenticationTypeCombo, MandateConstants.getCreationAuthenticationTypeMap());
			authenticationTypeCombo.setSelectedItem(MandateConstants.INI_SELECT);
			MandateConstants.setSizeForComponents(authenticationTypeCombo);
		}
		return authenticationTypeCombo;
	}

	public StateAwareField getAuthenticationTypeField()
	{
		if (authenticationTypeField == null)
		{
			authenticationTypeField = new StateAwareField("AuthenticationType", getAuthenticationTypeCombo(), true, FillBehavior.BOTH,
					"INIauthenticationType");
		}
		return authenticationTypeField;
	}

	public SBI18NRadioButton getUssdPushRadio()
	{
		if (ussdPushRadio == null)
		{
			ussdPushRadio = new SBI18NRadioButton("INIussdPush");
		}
		return ussdPushRadio;
	}

	public SBI18NRadioButton getUseMobileNoOnRecordRadio()
	{
		if (useMobileNoOnRecordRadio == null)
		{
			useMobileNoOnRecordRadio = new SBI18NRadioButton("INIuseMobileNumberOnRecord");
			// Disabled at creation; the USSD push listener or populateForUpdate enables it.
			useMobileNoOnRecordRadio.setEnabled(false);
			channelGroup.add(useMobileNoOnRecordRadio);
		}
		return useMobileNoOnRecordRadio;
	}

	public SBI18NRadioButton getUseMobileNoOnMandateRadio()
	{
		if (useMobileNoOnMandateRadio == null)
		{
			useMobileNoOnMandateRadio = new SBI18NRadioButton("INIuseMobileNumberOnMandate");
			useMobileNoOnMandateRadio.setEnabled(false);
			channelGroup.add(useMobileNoOnMandateRadio);
		}
		return useMobileNoOnMandateRadio;
	}

	public SBPanel getAuthenticationChannelPanel()
	{
		if (authenticationChannelPanel == null)
		{
			authenticationChannelPanel = new SBPanel();
			new FluentGridBagHelper(authenticationChannelPanel).weightX(1).fillHoriz().add(new SBI18NLabel("INIauthenticationChannel", true, 0))
					.newRow().add(getUssdPushRadio()).newRow().add(getUseMobileNoOnRecordRadio()).newRow().add(getUseMobileNoOnMandateRadio());
		}
		return authenticationChannelPanel;
	}

	private SBNavButton getAddToBatchButton()
	{
		if (addToBatchButton == null)
		{
			// Its action key is the one validateScreen and notifyAction test for.
			addToBatchButton = new SBNavButton(ADD_TO_BATCH, "INIaddToBatch");
		}
		return addToBatchButton;
	}

	private SBI18NButton getResetButton()
	{
		if (resetButton == null)
		{
			resetButton = new SBI18NButton("INIreset");
			// Reset runs locally on the screen without going through validation or notifyAction.
			resetButton.addActionListener(event -> reset());
		}
		return resetButton;
	}

	private SBNavButton getCancelButton()
	{
		if (cancelButton == null)
		{
			// The "Cancel" key is not ADD_TO_BATCH, so validateScreen lets it through without
			// checks.
			cancelButton = new SBNavButton("Cancel", "INIcancel");
		}
		return cancelButton;
	}

	// ------------------------------------------------------------------ values handed between screens

	public void setCreditorAccountDetailList(CreditorAccountDetailTOList creditorAccountDetailList)
	{
		this.creditorAccountDetailList = creditorAccountDetailList;
	}

	public MandateBatchTO getMandatesBatchTO()
	{
		// Returns the batch including any instruction added here, or null if nothing was handed in
		// and nothing was added yet.
		return mandatesBatchTO;
	}

	public void setMandatesBatchTO(MandateBatchTO mandatesBatchTO)
	{
		// Must be set before setInitializationDataOnScreen for a row to be loaded for editing.
		this.mandatesBatchTO = mandatesBatchTO;
	}

	public void setSelectedMandateInstructionRow(Integer selectedMandateInstructionRow)
	{
		// Null, or an index outside the batch's list, makes addToBatch append a new instruction
		// instead of editing.
		this.selectedMandateInstructionRow = selectedMandateInstructionRow;
	}

	public void setDuplicateList(List<String> duplicateList)
	{
		// Passing null turns the duplicate check in validateScreen off.
		this.duplicateList = duplicateList;
	}

	/** The debtor's details for the AVS-R check of the account (the verifyAccounts popup). */
	public MandateInstructionTO getMandateAVSRequestTO()
	{
		return mandateAVSRequestTO;
	}
}

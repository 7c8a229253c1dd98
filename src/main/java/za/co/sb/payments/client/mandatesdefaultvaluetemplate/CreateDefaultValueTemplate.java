/*
 * Builds a Swing screen for creating or updating a mandate default-value template. It reuses the
 * fields of a CreateMandate panel and of its creditor and collection sub-panels, and lays them out
 * in three titled sections above a button row. fetchInitializationData loads the customer's
 * creditor accounts. setInitializationDataOnScreen then fills the account combo and, in update
 * mode, copies the selected template into the fields. On either save key, validateScreen checks
 * the fields and notifyAction calls prepareCRUDTO to copy them into the transfer object that
 * getCRUDTO returns. isUpdateSelected must be set before getSaveButton first runs, and
 * setUpComponents must run before initialize.
 */
package za.co.sb.payments.client.mandatesdefaultvaluetemplate;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.authenticatedmandates.CreateMandate;
import za.co.sb.payments.client.authenticatedmandates.CreateMandateCollectionDetails;
import za.co.sb.payments.client.authenticatedmandates.CreateMandateCreditorDetails;
import za.co.sb.payments.client.mandates.MandateConstants;
import za.co.sb.payments.mandatesdefaultvaluetemplate.to.MandatesDefaultValueTemplateTO;
import za.co.sb.payments.mandatesservice.to.CreditorAccountDetailTO;
import za.co.sb.payments.mandatesservice.to.CreditorAccountDetailTOList;
import za.co.sb.payments.mandatesservice.to.MandateBatchTO;
import za.co.sb.payments.mandatesservice.to.MandateInstructionTO;

public class CreateDefaultValueTemplate extends SBPanel implements ScreenComponent
{
	/**
	 * Message key shared by every mandatory-field error on this screen; the field's label text is
	 * passed as its parameter.
	 */
	private static final String ERRORMANDATORY_FIELD = "gERRmandatoryField";
	/**
	 * Action key of the save button in update mode; notifyAction and validateScreen handle it the
	 * same way as "save".
	 */
	private static final String UPDATE_SAVE = "updateSave";

	private static final long serialVersionUID = 5343912934333876266L;
	private static final Logger LOGGER = LogFactory.getInstance(CreateDefaultValueTemplate.class);

	/**
	 * Wraps the template name field with its label key; it stays null until setUpComponents runs.
	 */
	protected StateAwareField defaultValueTemplate = null;
	protected SBTextField defaultValueTemplateNameField = null;
	protected SBNavButton saveButton = null;
	protected SBI18NButton resetButton = null;
	protected SBNavButton backButton = null;
	/**
	 * Request object carrying the customer ID for the account lookup in fetchInitializationData.
	 */
	protected MandateBatchTO accNumShortnmList;
	/**
	 * Account numbers already added to the account combo, used to add each number only once even
	 * if the loop in setInitializationDataOnScreen runs more than once.
	 */
	private Set<String> creditorAccountNumberSet = new HashSet<String>();
	/**
	 * Object built by prepareCRUDTO and returned by getCRUDTO; in update mode it is the same
	 * instance as the selected template.
	 */
	protected MandatesDefaultValueTemplateTO mandatesDefaultValueTemplateTO;
	/**
	 * Template being edited in update mode; prepareCRUDTO writes the screen values straight into
	 * this object.
	 */
	private MandatesDefaultValueTemplateTO selectedMandatesDefaultValueTemplateTO;
	/**
	 * Null is treated as false everywhere it is read.
	 */
	private Boolean isUpdateSelected;
	/**
	 * Created lazily by getMandateDetailsPanel; the creditor and collection panels are taken from
	 * it.
	 */
	private CreateMandate mandateDetailsPanel;
	private CreateMandateCreditorDetails creditorDetailsPanel;
	private CreateMandateCollectionDetails collectionDetailsPanel;
	private CreditorAccountDetailTOList creditorAccountDetailList;

	

	/**
	 * @return the selectedMandatesDefaultValueTemplateTO
	 */
	public MandatesDefaultValueTemplateTO getSelectedMandatesDefaultValueTemplateTO() 
	{
		return selectedMandatesDefaultValueTemplateTO;
	}


	/**
	 * @param selectedMandatesDefaultValueTemplateTO the selectedMandatesDefaultValueTemplateTO to set
	 */
	public void setSelectedMandatesDefaultValueTemplateTO(MandatesDefaultValueTemplateTO selectedMandatesDefaultValueTemplateTO) 
	{
		this.selectedMandatesDefaultValueTemplateTO = selectedMandatesDefaultValueTemplateTO;
	}

	/**
	 * @return the isUpdateSelected
	 */
	public Boolean getIsUpdateSelected() {
		return isUpdateSelected;
	}


	/**
	 * @param isUpdateSelected the isUpdateSelected to set
	 */
	public void setIsUpdateSelected(Boolean isUpdateSelected) {
		this.isUpdateSelected = isUpdateSelected;
	}


	// Default value template Mandate Details
	
	public SBTextField getDefaultValueTemplateNameField() 
	{
		// Created on first use with 30 columns, so every later call returns the same field.
		if(defaultValueTemplateNameField == null)
		{
			defaultValueTemplateNameField = new SBTextField(30);
			MandateConstants.setSizeForComponents(defaultValueTemplateNameField);
		}
		return defaultValueTemplateNameField;
	}

	public SBNavButton getSaveButton() 
	{
		if (saveButton == null) 
		{
			
			// The action key is fixed when the button is first created, so isUpdateSelected must
			// already be set by then; changing it afterwards does not change the button.
			if(isUpdateSelected != null && isUpdateSelected)
			{
				saveButton = new SBNavButton(UPDATE_SAVE, "INIsave");
			}
			else
			{
				saveButton = new SBNavButton("save", "INIsave");
			}
			MandateConstants.setButtonSize(saveButton);
		}
		return saveButton;
	}
	
	public SBI18NButton getResetButton() 
	{
		if (resetButton == null) 
		{
			resetButton = new SBI18NButton("INIreset");
			MandateConstants.setButtonSize(resetButton);
		}
		return resetButton;
	}
	
	public SBNavButton getBackButton() 
	{
		if (backButton == null) 
		{
			backButton = new SBNavButton("back", "INIbackToList");
			MandateConstants.setButtonSize(backButton);
		}
		return backButton;
	}

	protected void setUpComponents() 
	{
		// initialize adds this field to the layout, so this method must run before it.
		defaultValueTemplate = new StateAwareField("DefaultValueTemplateName", getDefaultValueTemplateNameField(), true, FillBehavior.BOTH, "INIdefaultValueTemplateName");
	}
	
	public void initialize()
	{
		SBPanel mandatesDetailsPanel = new SBPanel();
		mandatesDetailsPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INImandateInstructionDetails"));
		FluentGridBagHelper mandatesDeatilPanelHelper = new FluentGridBagHelper(mandatesDetailsPanel);
		// Mandate section: template name, tracking choice, authentication type and authentication
		// channel panel, added in that order.
		mandatesDeatilPanelHelper.weightX(1).weightY(1).add(defaultValueTemplate).add(getMandateDetailsPanel().getTrackingPeriodRequiredPanel()).
		add(getMandateDetailsPanel().getAuthenticationTypeField()).add(getMandateDetailsPanel().getAuthenticationChannelPanel());
		
		SBPanel creditorDetailPanel = new SBPanel();
		creditorDetailPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIcreditorDetails"));
		FluentGridBagHelper creditorDetailsPanelHelper = new FluentGridBagHelper(creditorDetailPanel);
		// Creditor section in two rows: account, contact number and short name, then ultimate
		// creditor, client reference and email.
		creditorDetailsPanelHelper.weightX(1).weightY(1).add(getCreditorDetailsPanel().getAccountNumber()).add(getCreditorDetailsPanel().getContactNumberMainPanel()).
		add(getCreditorDetailsPanel().getShortNameField()).newRow().add(getCreditorDetailsPanel().getUltimateCreditorField()).add(getCreditorDetailsPanel().getClientReferenceField()).
		add(getCreditorDetailsPanel().getEmailField());
		
		SBPanel collectionDetailsMainPanel = new SBPanel();
		collectionDetailsMainPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIcollectionDetails"));
		FluentGridBagHelper collectionDetailsPanelMainHelper = new FluentGridBagHelper(collectionDetailsMainPanel);
		// Occurrence, initial and ongoing collection panels share one row; the revision adjustment
		// panel goes on a new row spanning four columns and filling both ways.
		collectionDetailsPanelMainHelper.weightX(1).weightY(1).add(getCollectionDetailsPanel().getOccurenceField()).add(getCollectionDetailsPanel().getInitialPanel()).gridWidth(1).fillBoth().
		add(getCollectionDetailsPanel().getOngoingCollectionPanel()).newRow().gridWidth(4).weightX(1).weightY(1).fillBoth().add(getCollectionDetailsPanel().getRevisionAdjustmentPanel());
		
		SBPanel btnPanel = new SBPanel();
		FluentGridBagHelper btnPanelHelper = new FluentGridBagHelper(btnPanel);
		// The empty label takes all spare width (weightX 1), which keeps Save on the left and
		// pushes Reset and Back to the right, anchored north-east.
		btnPanelHelper.weightY(1).add(getSaveButton()).fillBoth().weightX(1).add(new SBLabel("")).weightX(0.0F).fillNone().anchorNE().add(getResetButton()).add(getBackButton());
		
		// Passes the panel's width at the moment initialize runs, and a height of 40, to
		// MandateConstants.setBothDimensions for the button row.
		MandateConstants.setBothDimensions(getWidth(), 40, btnPanel);
		
		FluentGridBagHelper mainPanelHelper = new FluentGridBagHelper(this);
		// Stacks the mandate, creditor, collection and button sections vertically, one per row,
		// all filling both ways.
		mainPanelHelper.weightX(1).weightY(1).fillBoth().add(mandatesDetailsPanel).newRow().add(creditorDetailPanel).newRow().add(collectionDetailsMainPanel).newRow().add(btnPanel);
	}
	
	public void initializeAndLayoutComponents() 
	{
		// Fixed order: the field wrapper is built before the layout uses it, and CreateMandate's
		// listeners and this screen's reset listener are attached after the components exist; the
		// channel panel starts hidden.
		setUpComponents();
		initialize();
		mandateDetailsPanel.addListeners();
		addListeners();
		getMandateDetailsPanel().getAuthenticationChannelPanel().setVisible(false);
	}

	@Override
	public Object fetchInitializationData() 
	{
		// Account numbers and short names are requested for the logged-in customer's key only.
		accNumShortnmList = new MandateBatchTO();
		accNumShortnmList.setCustomerID(UserSingleton.getCustomerKey());
		// The flow controller result is cast to CreditorAccountDetailTOList and passed through the
		// setter, which also gives it to CreateMandate.
		setCreditorAccountDetailList((CreditorAccountDetailTOList) FlowFactory.getInstance().getFlowController().getTO("fetchAccNumShortnmForMandates", accNumShortnmList));
		// Returns null, so setInitializationDataOnScreen ignores its argument and reads
		// creditorAccountDetailList instead; this method must therefore run first.
		return null;
	}
	
	public void setInitializationDataOnScreen(Object dataFromFetch) 
	{
		// A null list or an empty list skips the loop, but the combo is still set to the
		// placeholder below.
		if(creditorAccountDetailList != null && creditorAccountDetailList.getCreditorAccountDetailTOList() != null && !creditorAccountDetailList.getCreditorAccountDetailTOList().isEmpty())
		{
			for(CreditorAccountDetailTO creditorAccountDetailTO : creditorAccountDetailList.getCreditorAccountDetailTOList())
			{
				// Duplicate account numbers are skipped, e.g. two entries for account "123" with
				// different short names add only one combo item.
				if(!creditorAccountNumberSet.contains(creditorAccountDetailTO.getCreditorAccountNumber()))
				{
					creditorAccountNumberSet.add(creditorAccountDetailTO.getCreditorAccountNumber());
					getCreditorDetailsPanel().getAccountNumberCombo().addItem(creditorAccountDetailTO.getCreditorAccountNumber());
				}
			}
		}
		
		// Starts on the placeholder; in update mode populateForUpdate below selects the template's
		// account instead.
		getCreditorDetailsPanel().getAccountNumberCombo().setSelectedItem(MandateConstants.INI_SELECT);
		

		// The template is copied into the fields only when update mode is on and a template has
		// been set.
		if(isUpdateSelected != null && isUpdateSelected && selectedMandatesDefaultValueTemplateTO != null)
		{
			populateForUpdate(selectedMandatesDefaultValueTemplateTO);
		}
		
		// These run after populateForUpdate, so any initial collection currency copied from the
		// template is replaced here by INI_ZAR.
		getCollectionDetailsPanel().getCollectionCurrency().setText(MandateConstants.INI_ZAR);
		getCollectionDetailsPanel().getInitialCollectionCurrency().setText(MandateConstants.INI_ZAR);
		getCollectionDetailsPanel().getMaximumCollectionCurrencyTextField().setText(MandateConstants.INI_ZAR);
		getCollectionDetailsPanel().getAdjustmentCurrencyLabel().setText(MandateConstants.INI_ZAR);
	}
	
	public void populateForUpdate(MandatesDefaultValueTemplateTO mandatesDefaultValueTemplateTO)
	{
		// Each step reads from the same template; the collection step looks up the collection day
		// through the frequency label it has just selected.
		populateMandateDetailsForUpdate(mandatesDefaultValueTemplateTO);
		populateCreditorDetailsForUpdate(mandatesDefaultValueTemplateTO);
		populateCollectionDetailsForUpdate(mandatesDefaultValueTemplateTO);
	}
	
	public void populateMandateDetailsForUpdate(MandatesDefaultValueTemplateTO mandatesDefaultValueTemplateTO)
	{
		getDefaultValueTemplateNameField().setText(mandatesDefaultValueTemplateTO.getDefaultValueTemplateName());
		
		// Any value other than "T", "Y", "F" or "N" leaves both tracking radios unchanged.
		if("T".equals(mandatesDefaultValueTemplateTO.getTrackingIndicator()) || "Y".equals(mandatesDefaultValueTemplateTO.getTrackingIndicator()))
		{
			getMandateDetailsPanel().getTrackingYesRadio().setSelected(true);
		}
		else if("F".equals(mandatesDefaultValueTemplateTO.getTrackingIndicator()) || "N".equals(mandatesDefaultValueTemplateTO.getTrackingIndicator()))
		{
			getMandateDetailsPanel().getTrackingNoRadio().setSelected(true);
		}
		
		// The stored authentication type code is turned into its display label through the
		// creation authentication type map before the combo is selected.
		getMandateDetailsPanel().getAuthenticationTypeCombo().setSelectedItem(MandateConstants.getCreationAuthenticationTypeMap().get(mandatesDefaultValueTemplateTO.getAuthenticationType()));
		
		// The channel is restored only for the realtime type: "0230" means USSD push using the
		// mobile number on record, and "0229" means USSD push using the number on the mandate,
		// matching what prepareCRUDTO writes; any other code leaves the radios alone.
		if(MandateConstants.INI_REALTIME.equalsIgnoreCase(MandateConstants.getCreationAuthenticationTypeMap().get(mandatesDefaultValueTemplateTO.getAuthenticationType())))
		{
			if("0230".equalsIgnoreCase(mandatesDefaultValueTemplateTO.getAuthenticationChannel()))
			{
				// doClick is used rather than setSelected so that the radios fire their action
				// events, as a user click would.
				getMandateDetailsPanel().getUssdPushRadio().doClick();
				getMandateDetailsPanel().getUseMobileNoOnRecordRadio().doClick();
			}
			else if("0229".equalsIgnoreCase(mandatesDefaultValueTemplateTO.getAuthenticationChannel()))
			{
				getMandateDetailsPanel().getUssdPushRadio().doClick();
				getMandateDetailsPanel().getUseMobileNoOnMandateRadio().doClick();
			}
		}
	
	}
	
	public void populateCreditorDetailsForUpdate(MandatesDefaultValueTemplateTO mandatesDefaultValueTemplateTO)
	{
		// Account and short name are selected by their raw stored values, without any map lookup.
		getCreditorDetailsPanel().getAccountNumberCombo().setSelectedItem(mandatesDefaultValueTemplateTO.getCreditorAccountNumber());
		getCreditorDetailsPanel().getShortNameCombo().setSelectedItem(mandatesDefaultValueTemplateTO.getCreditorAbbreviatedShortName());
		getCreditorDetailsPanel().getUltimateCredTextField().setText(mandatesDefaultValueTemplateTO.getUltimateCreditorName());
		getCreditorDetailsPanel().getClientReferenceTextField().setText(mandatesDefaultValueTemplateTO.getClientReference());
		// prepareCRUDTO stores the number as "+27-" plus the digits; for values of at least four
		// characters the first four are dropped and the rest trimmed, so "+27-0821234567" gives
		// "0821234567".
		if(StringUtils.isNotBlank(mandatesDefaultValueTemplateTO.getCreditorTelephoneDetails()) && mandatesDefaultValueTemplateTO.getCreditorTelephoneDetails().length() >= 4)
		{
			getCreditorDetailsPanel().getContactNumberTextField().setText(mandatesDefaultValueTemplateTO.getCreditorTelephoneDetails().substring(4).trim());
		}
		// Runs after the step above and overwrites its result when the value holds "+27-",
		// removing every occurrence; a value without the prefix, such as "0821234567", keeps only
		// the result above, "234567".
		if( StringUtils.isNotBlank(mandatesDefaultValueTemplateTO.getCreditorTelephoneDetails()) && mandatesDefaultValueTemplateTO.getCreditorTelephoneDetails().contains("+27-"))
		{
			getCreditorDetailsPanel().getContactNumberTextField().setText(mandatesDefaultValueTemplateTO.getCreditorTelephoneDetails().replace("+27-",""));
		}
		
		getCreditorDetailsPanel().getEmailTextField().setText(mandatesDefaultValueTemplateTO.getCreditorEmailDetails());
		
	}
	
	public void populateCollectionDetailsForUpdate(MandatesDefaultValueTemplateTO mandatesDefaultValueTemplateTO)
	{
		// Occurrence, debit value type, frequency and adjustment category are stored as codes and
		// mapped to display labels before the combos are selected.
		getCollectionDetailsPanel().getOccurenceCombo().setSelectedItem(MandateConstants.getOccurenceMap().get(mandatesDefaultValueTemplateTO.getInstallmentOccurrence()));
		getCollectionDetailsPanel().getFirstCollectionDate().setSelectedDate(mandatesDefaultValueTemplateTO.getFirstCollectionDate());
		getCollectionDetailsPanel().getFirstCollectionAmount().setText(MandateConstants.getStringInObject(mandatesDefaultValueTemplateTO.getFirstCollectionAmount()));
		getCollectionDetailsPanel().getDebitValueTypeCombo().setSelectedItem(MandateConstants.getDebitValueTypeMap().get(mandatesDefaultValueTemplateTO.getDebitValueType()));
		// The frequency label picks the collection-day map, so the frequency combo must be set
		// before the day is looked up.
		String frequency =  MandateConstants.getFrequencyMap().get(mandatesDefaultValueTemplateTO.getFrequency());
		getCollectionDetailsPanel().getFrequencycombo().setSelectedItem(frequency);
		Map<String, String> collectionDayMap = MandateConstants.getCollectionDayMapForFrequency(frequency);
		// With no map, or an empty map, for that frequency the collection day combo is left
		// unchanged.
		if (collectionDayMap != null && !collectionDayMap.isEmpty())
		{
			getCollectionDetailsPanel().getCollectionDay().setSelectedItem(collectionDayMap.get(mandatesDefaultValueTemplateTO.getCollectionDay()));
		}
		getCollectionDetailsPanel().getCollectionAmount().setText(MandateConstants.getStringInObject(mandatesDefaultValueTemplateTO.getInstallmentAmount()));
		// Only "Y" or "N" select a radio; any other value leaves both adjustment radios as they
		// were.
		if("Y".equals(mandatesDefaultValueTemplateTO.getDateAdjustmentRuleIndicator()))
		{
			getCollectionDetailsPanel().getCollectionDayAdjustmentYesRadio().setSelected(true);
		}
		else if("N".equals(mandatesDefaultValueTemplateTO.getDateAdjustmentRuleIndicator()))
		{
			getCollectionDetailsPanel().getCollectionDayAdjustmentNoRadio().setSelected(true);
		}
		getCollectionDetailsPanel().getMaximumCollectionAmountTextField().setText(MandateConstants.getStringInObject(mandatesDefaultValueTemplateTO.getMaxInstallmentAmount()));
		getCollectionDetailsPanel().getAdjustmentCategoryCombo().setSelectedItem(MandateConstants.getAdjustmentCategoryMap().get(mandatesDefaultValueTemplateTO.getAdjustmentCategory()));
		getCollectionDetailsPanel().getAdjustmentRateTextField().setText(MandateConstants.getStringInObject(mandatesDefaultValueTemplateTO.getAdjustmentRate()));
		getCollectionDetailsPanel().getAdjustmentAmountTextField().setText(MandateConstants.getStringInObject(mandatesDefaultValueTemplateTO.getAdjustmentAmount()));
		
		// A null or empty currency on the template keeps the label's current text.
		if(mandatesDefaultValueTemplateTO.getInitialCollectionCurrency() != null && !mandatesDefaultValueTemplateTO.getInitialCollectionCurrency().isEmpty())
		{
			getCollectionDetailsPanel().getInitialCollectionCurrency().setText(mandatesDefaultValueTemplateTO.getInitialCollectionCurrency());
		}
		
		getCollectionDetailsPanel().getRevisionCommencementDate().setSelectedDate(mandatesDefaultValueTemplateTO.getCommencementDate());
	}
	
	
	public boolean resetConfirmationPopUp()
	{
		// The glass pane is deactivated before the modal warning is shown.
		FlowFactory.getInstance().getFlowController().deactivateGlasspane();
		int returnValue = SBI18NDisplayDialog.showI18NWarningDialog(this, "MSGreset", "INIwarning", JOptionPane.YES_NO_OPTION);
		// Only the Yes answer returns true; any other return value counts as No.
		return (returnValue == JOptionPane.YES_OPTION);
	}

	
	public void addListeners() 
	{
		getResetButton().addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent event) 
			{
				// Does nothing unless the user confirms the reset.
				if(resetConfirmationPopUp())
				{
					if((isUpdateSelected != null && isUpdateSelected))
					{
						// In update mode the fields are reloaded rather than cleared: the selected
						// template is mapped by DozerMapper into a MandateInstructionTO and passed
						// to CreateMandate.populateForUpdate.
						resetError();
						mandateDetailsPanel.populateForUpdate(DozerMapper.map(selectedMandatesDefaultValueTemplateTO, MandateInstructionTO.class));
					}
					else
					{
						reset();
					}
				}
			}
		});
	}
	
	public void reset()
	{
		// Clears the name field here and leaves the rest of the fields to CreateMandate.reset,
		// then clears the error marks.
		getDefaultValueTemplateNameField().setText("");
		mandateDetailsPanel.reset();
		resetError();
	}
	
	public void resetError()
	{
		// Clears the name field's error, then CreateMandate's errors, then the messages shown on
		// this panel.
		getDefaultValueTemplateNameField().resetError();
		mandateDetailsPanel.resetError();
		resetMessage();
	}
	
	
	@Override
	public AbstractCRUDTO getCRUDTO() 
	{
		// Returns null until prepareCRUDTO has run at least once.
		return mandatesDefaultValueTemplateTO;
	}

	
	public void notifyAction(String actionKey) 
	{
		// Both save keys build the transfer object; every other action key is ignored here.
		if("save".equalsIgnoreCase(actionKey) || UPDATE_SAVE.equalsIgnoreCase(actionKey))
		{
			prepareCRUDTO();
		}
	}
	
	public MandatesDefaultValueTemplateTO prepareCRUDTO() 
	{
		// In update mode the selected template is changed in place, so it must not be null there,
		// and its earlier values stay wherever a step below writes nothing.
		mandatesDefaultValueTemplateTO = (isUpdateSelected != null && isUpdateSelected) ? selectedMandatesDefaultValueTemplateTO : new MandatesDefaultValueTemplateTO();
		mandatesDefaultValueTemplateTO.setCustomerID(UserSingleton.getCustomerKey());
		mandatesDefaultValueTemplateTO.setDefaultValueTemplateName(getDefaultValueTemplateNameField().getText());
		// Always writes "T" or "F", although populateMandateDetailsForUpdate also accepts "Y" and
		// "N".
		mandatesDefaultValueTemplateTO.setTrackingIndicator((getMandateDetailsPanel().getTrackingYesRadio().isSelected()? "T" : "F"));
		mandatesDefaultValueTemplateTO.setAuthenticationType(MandateConstants.getValueFromCombobox(MandateConstants.getCreationAuthenticationTypeMap(), getMandateDetailsPanel().getAuthenticationTypeCombo()));
		
	    // Channel precedence: the mobile-on-record radio gives "0230" and the mobile-on-mandate
	    // radio gives "0229"; otherwise the type gives "0227" for SAME DAY or BATCH and "0228" for
	    // PREAUTH; any other case leaves the channel as it was.
	    if (getMandateDetailsPanel().getUseMobileNoOnRecordRadio().isSelected()) 
		{
			mandatesDefaultValueTemplateTO.setAuthenticationChannel("0230");
		}
		else if (getMandateDetailsPanel().getUseMobileNoOnMandateRadio().isSelected()) 
		{
			mandatesDefaultValueTemplateTO.setAuthenticationChannel("0229");
		}
		else if ("SAME DAY".equalsIgnoreCase(mandatesDefaultValueTemplateTO.getAuthenticationType()) || "BATCH".equalsIgnoreCase(mandatesDefaultValueTemplateTO.getAuthenticationType()))
		{
			mandatesDefaultValueTemplateTO.setAuthenticationChannel("0227");
		} 
		else if ("PREAUTH".equalsIgnoreCase(mandatesDefaultValueTemplateTO.getAuthenticationType())) 
		{
			mandatesDefaultValueTemplateTO.setAuthenticationChannel("0228");
		} 
		
		// Account and short name are saved as the combo values themselves, with no code map.
		mandatesDefaultValueTemplateTO.setCreditorAccountNumber(MandateConstants.getValueFromCombobox(getCreditorDetailsPanel().getAccountNumberCombo()));
		mandatesDefaultValueTemplateTO.setCreditorAbbreviatedShortName(MandateConstants.getValueFromCombobox(getCreditorDetailsPanel().getShortNameCombo()));
		mandatesDefaultValueTemplateTO.setUltimateCreditorName(getCreditorDetailsPanel().getUltimateCredTextField().getText());
		mandatesDefaultValueTemplateTO.setClientReference(getCreditorDetailsPanel().getClientReferenceTextField().getText());
		// The "+27-" prefix is added here; a blank contact number writes nothing, so in update
		// mode the earlier number is kept.
		if(StringUtils.isNotBlank(getCreditorDetailsPanel().getContactNumberTextField().getText()))
		{
			mandatesDefaultValueTemplateTO.setCreditorTelephoneDetails("+27-" + getCreditorDetailsPanel().getContactNumberTextField().getText());
		}
		
		mandatesDefaultValueTemplateTO.setCreditorEmailDetails(getCreditorDetailsPanel().getEmailTextField().getText());
		mandatesDefaultValueTemplateTO.setInstallmentOccurrence(MandateConstants.getValueFromCombobox(MandateConstants.getOccurenceMap(), getCollectionDetailsPanel().getOccurenceCombo()));
		// setScale(2) without a rounding mode pads "10.5" to 10.50 but throws ArithmeticException
		// for a value with more than two decimals such as "10.555"; a blank amount is stored as
		// null.
		if(StringUtils.isNotBlank(getCollectionDetailsPanel().getFirstCollectionAmount().getText())){
			mandatesDefaultValueTemplateTO.setFirstCollectionAmount(MandateConstants.getAmountInBigDecimalDataType(getCollectionDetailsPanel().getFirstCollectionAmount().getText()).setScale(2));
		}
		else{
			mandatesDefaultValueTemplateTO.setFirstCollectionAmount(null);
		}
		
		mandatesDefaultValueTemplateTO.setDebitValueType(MandateConstants.getValueFromCombobox(MandateConstants.getDebitValueTypeMap(), getCollectionDetailsPanel().getDebitValueTypeCombo()));
		mandatesDefaultValueTemplateTO.setFrequency(MandateConstants.getValueFromCombobox(MandateConstants.getFrequencyMap(), getCollectionDetailsPanel().getFrequencycombo()));
		// The collection-day map is chosen by the frequency combo's display label; with no map, or
		// an empty one, the collection day is not written.
		Map collectionDayMap = MandateConstants.getCollectionDayMapForFrequency(MandateConstants.getStringInObject(getCollectionDetailsPanel().getFrequencycombo().getSelectedItem()));
		if (collectionDayMap != null && !collectionDayMap.isEmpty()) 
		{
			mandatesDefaultValueTemplateTO.setCollectionDay(MandateConstants.getValueFromCombobox(collectionDayMap, getCollectionDetailsPanel().getCollectionDay()));
		}
		// The installment amount is stored without a scale, unlike the maximum amount below, which
		// is set to two decimals.
		mandatesDefaultValueTemplateTO.setInstallmentAmount(MandateConstants.getAmountInBigDecimalDataType(getCollectionDetailsPanel().getCollectionAmount().getText()));
		mandatesDefaultValueTemplateTO.setMaxInstallmentAmount(MandateConstants.getAmountInBigDecimalDataType(getCollectionDetailsPanel().getMaximumCollectionAmountTextField().getText()).setScale(2));
		mandatesDefaultValueTemplateTO.setAdjustmentCategory(MandateConstants.getValueFromCombobox(MandateConstants.getAdjustmentCategoryMap(), getCollectionDetailsPanel().getAdjustmentCategoryCombo()));
		// Always writes "Y" or "N", depending only on the Yes radio.
		mandatesDefaultValueTemplateTO.setDateAdjustmentRuleIndicator((getCollectionDetailsPanel().getCollectionDayAdjustmentYesRadio().isSelected()? "Y" : "N"));
		try 
		{
			// If reading the date fails, the error is logged, the date field is left as it was,
			// and building the object continues.
			mandatesDefaultValueTemplateTO.setFirstCollectionDate(getCollectionDetailsPanel().getFirstCollectionDate().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE));
		} 
		catch (TanzaniteBusinessException e) 
		{
			LOGGER.error("Exception occured in CreateDefaultValueTemplate.prepareCRUDTO(): " , e);
		}
		
		
		// Rate, amount, currency and commencement date are written only when the category is
		// present and is neither "N" nor "R"; otherwise those fields keep their earlier values.
		if(StringUtils.isNotBlank(mandatesDefaultValueTemplateTO.getAdjustmentCategory()) && !"N".equalsIgnoreCase(mandatesDefaultValueTemplateTO.getAdjustmentCategory()) && !"R".equalsIgnoreCase(mandatesDefaultValueTemplateTO.getAdjustmentCategory()))
		{
			mandatesDefaultValueTemplateTO.setAdjustmentCategory(MandateConstants.getValueFromCombobox(MandateConstants.getAdjustmentCategoryMap(), getCollectionDetailsPanel().getAdjustmentCategoryCombo()));
			// The rate is set to five decimals and the amount to two, and the same
			// ArithmeticException rule applies to values with more decimals.
			mandatesDefaultValueTemplateTO.setAdjustmentRate(MandateConstants.getAmountInBigDecimalDataType(getCollectionDetailsPanel().getAdjustmentRateTextField().getText()).setScale(5));
			mandatesDefaultValueTemplateTO.setAdjustmentAmount(MandateConstants.getAmountInBigDecimalDataType(getCollectionDetailsPanel().getAdjustmentAmountTextField().getText()).setScale(2));
			mandatesDefaultValueTemplateTO.setAdjustmentAmountCurrency(getCollectionDetailsPanel().getAdjustmentCurrencyLabel().getText());
			
			try 
			{
				mandatesDefaultValueTemplateTO.setCommencementDate(getCollectionDetailsPanel().getRevisionCommencementDate().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE));
			} 
			catch (TanzaniteBusinessException e) 
			{
				LOGGER.error("Exception occured in CreateDefaultValueTemplate.prepareCRUDTO(): " , e);
			}
		}
		
		
		// Both currencies are copied from the screen labels, which setInitializationDataOnScreen
		// sets to INI_ZAR.
		mandatesDefaultValueTemplateTO.setInitialCollectionCurrency(getCollectionDetailsPanel().getInitialCollectionCurrency().getText());
		
		mandatesDefaultValueTemplateTO.setInstallmentAmountCurrency(getCollectionDetailsPanel().getCollectionCurrency().getText());

		return mandatesDefaultValueTemplateTO;
	}
	
	@Override
	public boolean overrideIssues(String actionKey, List<IssueTO> issues) 
	{
		// Returns false for every action and every issue list.
		return false;
	}
	
	public boolean validateScreen(String action) 
	{
		// Earlier error marks and messages are cleared first, so only the current problems are
		// shown.
		resetError();
		// Only the two save keys are validated; any other action passes with true.
		if ("save".equalsIgnoreCase(action) || UPDATE_SAVE.equalsIgnoreCase(action)) 
		{
			List<SBTitledMessages> messages = validateScreenElements();
			if (!messages.isEmpty()) 
			{
				// A single message in a single section is shown directly; anything more is shown
				// through the multiple-errors message, with the localized "view all errors" text
				// as its parameter.
				if (messages.size() == 1 && messages.get(0).getMessages().size() == 1)
				{
					this.setMessages(messages.get(0).getMessages());
				} 
				else 
				{
					String[] param = { Internationalizer.getInstance().retrieveValue("INIviewAllErrors") };
					this.setMessages(messages, "gERRmultipleErrorsOnData", param, JOptionPane.ERROR_MESSAGE, true);
					this.revalidate();
					this.repaint();
				}
				return false;
			}
		}
		return true;
	}

	
	public List<SBTitledMessages> validateScreenElements() 
	{
		List<SBTitledMessages> titledMessages = new ArrayList<SBTitledMessages>();
		
		// Mandate details are checked here, while creditor and collection checks are delegated to
		// CreateMandate.
		List<SBMessage> messagesMandateDetails = validateScreenElementsMandateDetails();
		List<SBMessage> messagesCreditorDetails = getMandateDetailsPanel().validateScreenElementsCreditorDetails();
		List<SBMessage> messagesCollectionDetails = getMandateDetailsPanel().validateScreenElementsCollectionDetails();
		// Only sections that returned at least one message are added, each under its own localized
		// title.
		if (messagesMandateDetails != null && !messagesMandateDetails.isEmpty())
		{
			titledMessages.add(new SBTitledMessages("INImandateDetails", messagesMandateDetails));
		}
		if (messagesCreditorDetails != null && !messagesCreditorDetails.isEmpty())
		{
			titledMessages.add(new SBTitledMessages("INIcreditorDetails", messagesCreditorDetails));
		}
		if (messagesCollectionDetails != null && !messagesCollectionDetails.isEmpty())
		{
			titledMessages.add(new SBTitledMessages("INIcollectionDetails", messagesCollectionDetails));
		}
		return titledMessages;
	}

	
	public List<SBMessage> validateScreenElementsMandateDetails() 
	{
		List<SBMessage> mandateDetailsErrorMessages = new ArrayList<SBMessage>();
		
		// A blank name marks the field in error and adds a message.
		if (StringUtils.isBlank(getDefaultValueTemplateNameField().getText())) 
		{
			String[] params = { Internationalizer.getInstance().retrieveValue("INIdefaultValueTemplateName") };
			getDefaultValueTemplateNameField().setInError(ERRORMANDATORY_FIELD, params);
			mandateDetailsErrorMessages.add(new SBMessage(JOptionPane.ERROR_MESSAGE,ERRORMANDATORY_FIELD, params));
		}
		
		// No selection (-1) and the placeholder item are both treated as a missing authentication
		// type.
		if(getMandateDetailsPanel().getAuthenticationTypeCombo().getSelectedIndex() == -1 || MandateConstants.INI_SELECT.equalsIgnoreCase(MandateConstants.getValueFromCombobox(getMandateDetailsPanel().getAuthenticationTypeCombo())))
		{
			String[] params = { Internationalizer.getInstance().retrieveValue("INIauthenticationType") };
			getMandateDetailsPanel().getAuthenticationTypeCombo().setInError(ERRORMANDATORY_FIELD, params);
			mandateDetailsErrorMessages.add(new SBMessage(JOptionPane.ERROR_MESSAGE,ERRORMANDATORY_FIELD, params));
		}
		else if(MandateConstants.INI_REALTIME.equalsIgnoreCase(MandateConstants.getValueFromCombobox(getMandateDetailsPanel().getAuthenticationTypeCombo())))
		{
			// For realtime with USSD push, one of the two mobile-number radios must be chosen;
			// this adds a message but marks no field in error.
			if (getMandateDetailsPanel().getUssdPushRadio().isSelected()) 
			{
				if (!((getMandateDetailsPanel().getUseMobileNoOnRecordRadio().isSelected() || getMandateDetailsPanel().getUseMobileNoOnMandateRadio().isSelected())))
				{
					String[] params = { Internationalizer.getInstance().retrieveValue("INIauthenticationChannel") };
					mandateDetailsErrorMessages.add(new SBMessage(JOptionPane.ERROR_MESSAGE,ERRORMANDATORY_FIELD, params));
				}
			} 
		}
		
		return mandateDetailsErrorMessages;
	}
	
	public boolean abortBackEvent()
	{
		String[] options = new String[] { "INIyes", "INIno" };
		// Shows a warning with localized Yes and No labels.
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
		// Yes returns false, so the back event is not aborted; every other answer returns true and
		// keeps the user on the screen.
		if (returnValue == JOptionPane.YES_OPTION)
		{
			return false;
		}
		return true;
	}
	
	public CreateMandateCreditorDetails getCreditorDetailsPanel() 
	{
		if (creditorDetailsPanel == null)
		{
			// Taken once from CreateMandate and cached, so later calls reuse that instance.
			creditorDetailsPanel = getMandateDetailsPanel().getCreditorDetailsPanel();
		}
		return creditorDetailsPanel;
	}

	public CreateMandateCollectionDetails getCollectionDetailsPanel() 
	{
		if (collectionDetailsPanel == null)
		{
			// Cached in the same way as the creditor panel.
			collectionDetailsPanel = getMandateDetailsPanel().getCollectionDetailsPanel();
		}
		return collectionDetailsPanel;
	}

	public CreateMandate getMandateDetailsPanel() 
	{
		if(mandateDetailsPanel == null)
		{
			// Built on first use; the creditor and collection panel getters call this method, so
			// they also build it if needed.
			mandateDetailsPanel = new CreateMandate();
		}
		return mandateDetailsPanel;
	}


	/**
	 * @return the creditorAccountDetailList
	 */
	public CreditorAccountDetailTOList getCreditorAccountDetailList() {
		return creditorAccountDetailList;
	}


	/**
	 * @param creditorAccountDetailList the creditorAccountDetailList to set
	 */
	public void setCreditorAccountDetailList(
			CreditorAccountDetailTOList creditorAccountDetailList) {
		// The list is handed to CreateMandate as well as stored here.
		getMandateDetailsPanel().setCreditorAccountDetailList(creditorAccountDetailList);
		this.creditorAccountDetailList = creditorAccountDetailList;
	}
}

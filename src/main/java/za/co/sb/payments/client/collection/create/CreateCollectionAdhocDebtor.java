/*
 * Builds and drives the screen that captures an ad-hoc collection debtor. It lays out a
 * verified-account button, the debtor, account and bank detail panels, and submit and reset
 * controls in a grid. Edits to the BIC field trigger an account-type lookup through the flow
 * controller, which refills the account type combo box and two lookup maps. Callers must set the
 * credit account country, instruments, resolver, restricted countries, currency, credit account
 * id, service level and counterparty limit first, because layout, validation and prepareCRUDTO
 * read them. A verified account picked in a popup fills the fields and locks them until reset
 * re-enables them.
 */
package za.co.sb.payments.client.collection.create;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.accountverificationservice.to.AVSRequestResponseTO;
import za.co.sb.payments.accountverificationservice.to.BranchTO;
import za.co.sb.payments.beneficiary.country.classification.xml.BeneficiaryCountryClassification;
import za.co.sb.payments.beneficiary.country.classification.xml.DisplayCriteriaDomestic;
import za.co.sb.payments.beneficiary.country.classification.xml.DisplayType;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.client.verifiedAccount.VerifiedAccountSearchListView;
import za.co.sb.payments.collectionservice.cva.to.InstrumentTO;
import za.co.sb.payments.common.client.utils.AVSutils;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverCollection;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.debtorservice.to.AccountTypeListQueryTO;
import za.co.sb.payments.debtorservice.to.AccountTypeListTO;
import za.co.sb.payments.debtorservice.to.AccountTypeTO;
import za.co.sb.payments.debtorservice.to.CustomerPaymentProfileTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;

/**
 * CreateCollectionAdhocDebtor Page :
 * This Page captures the details of an ad-hoc debtor through screen elements.
 */
@SuppressWarnings(
{
	"unchecked", "serial", "rawtypes"
})
public class CreateCollectionAdhocDebtor extends AbstractCollectionCreateDebtor implements ScreenComponent, PopupAddParentPanel
{
	// Used only to log failures caught in validateAccountNumber.
	private static final Logger log = Logger.getLogger(CreateCollectionAdhocDebtor.class.getName());

	// Decides the reference field's maximum length, whether NIB input is shown ("MZ"), and which
	// bank country counts as domestic during validation.
	public String creditAccountCountry = null;
	public String serviceLevel = null;
	// Validation iterates this list, so it must be set before validation runs with a bank country
	// selected. The distinct getDomXborder values of its entries pick the bank country rule.
	private List<InstrumentTO> instrumentListTO = null;
	public String selectedDebtorCountryCode = null;
	// Two-letter country codes compared against characters five and six of a BIC, but only when
	// the resolver finds no instrument for the selected bank country.
	private List<String> restrictedCountryCodes = null;
	private InstrumentResolverCollection instrumentResolverCollection = null;
	// Set through setCreditAccountId and passed to every resolver call in validation.
	private Long creditAccountNumber = null;
	private String transferCurrency = null;
	
	// Holds at most the one profile added by prepareCRUDTO, so repeated calls reuse that first
	// profile.
	private List linkedCollectionProfiles = new ArrayList();
	
	// Cleared by reset; when no bank country is selected, validation and dynamicDisplay look up
	// the classification for this value.
	protected String selectedBankCountryCode = null;
	
	private static final String ADHOC = "Ad-hoc";
	
	// Last result of fetchAccountTypes. It stays null until a lookup runs, and validation then
	// skips the participating-bank flag.
	protected AccountTypeListTO accountTypeListTO = null;
	// When non-null, its "code-description" label is reselected after each account type refresh.
	private AccountTypeTO accountTypeTO = null;
	protected boolean isMemoCodeInValid = false;
	// Maps a capability group key to its "code-description" label. accountTypeMapRev holds the
	// reverse. Both are cleared before every lookup.
	protected HashMap<Long, String> accountTypeMap = new HashMap<Long, String>();
	protected HashMap<String, Long> accountTypeMapRev = new HashMap<String, Long>();
	// Forced back to false when validateAccountNumber finishes, whether or not it threw.
	protected boolean hasErrorOnAccountNumber = false;
	private SBPanel verifiedAccountButtonPnl = null;
	private SBNavButton verifiedAccountBtn = null;
	// Starts as an empty object, not null, so processPopupAdd always passes its null check.
	// Whether fields are filled then depends on getSelectedBranchTO.
	AVSRequestResponseTO selectedVerifiedAccount = new AVSRequestResponseTO();
	protected VerifiedAccountSearchListView verifiedAccountPopup;
	// Parsed into a BigDecimal in prepareCRUDTO, so it must hold a numeric string by then; null or
	// non-numeric text makes that constructor throw.
	protected String adhocCounterPartyLimit;
	protected String adhocCounterPartyCurrency;
	
	private static final String ERR_INVALID_DEBTOR_BANK_COUNTRY = "ERRinvalidDebtorBankCountry";
	private static final String INI_BANK_DETAILS = "INIbankDetails";
	
	public CreateCollectionAdhocDebtor(){
	}

	// Rows 0 to 3 each hold one panel spanning both columns; row 4 puts the submit button and the
	// reset/cancel panel side by side. Listeners are attached only after the panels exist. The
	// reference length comes from creditAccountCountry, so that field must already be set.
	@Override
	protected void initialize()
	{
		setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		helper.x(0).y(0).insets(5, 10, 0, 10).anchorNW().fillHoriz().weightX(1.0f).weightY(0).gridWidth(2).gridHeight(1).add(getVerifiedAccountButtonPnl());
		helper.x(0).y(1).insets(5, 10, 0, 10).anchorNW().fillHoriz().weightX(1.0f).weightY(0).gridWidth(2).gridHeight(1).add(getdebtorDetailPanel());
		helper.x(0).y(2).insets(5, 10, 0, 10).anchorNW().fillHoriz().weightX(1.0f).weightY(0).gridWidth(2).gridHeight(1).add(getAccountDetailsPnl());
		helper.x(0).y(3).insets(5, 10, 0, 10).anchorNW().fillHoriz().weightX(1.0f).weightY(0).gridWidth(2).gridHeight(1).add(getBankDetailsPnl());
		helper.x(0).y(4).insets(10, 10, 10, 10).anchorNW().fillNone().weightX(1.0f).weightY(0).gridWidth(1).gridHeight(1).add(getSaveBtn());
		helper.x(1).y(4).insets(10, 0, 10, 0).anchorNW().fillHoriz().weightX(1.0f).weightY(0).gridWidth(1).gridHeight(1).add(getButtonResetCancelPnl());
		addListeners();
		SBTextField creditRefTextField = getdebtorDetailPanel().getReferenceTxt();
		int maxLength = StatementReferenceUtil.getMaxLengthForCountry(creditAccountCountry);
		creditRefTextField.setMaxLength(maxLength);
	}
	
	// Every document event on the BIC field reruns the lookup. Once the text reaches eight
	// characters, each further keystroke starts another fetch.
	public void addListeners()
	{
		getBankDetailsPnl().getBicSwifttxt().getDocument().addDocumentListener(new DocumentListener()
		{	
			@Override
			public void changedUpdate(DocumentEvent e)
			{ 
				populateAccountTypes();
			}

			@Override
			public void removeUpdate(DocumentEvent e)
			{ 
				populateAccountTypes();					
			}

			@Override
			public void insertUpdate(DocumentEvent e)
			{ 
				populateAccountTypes();						
			}
		});
	}
	
	// Clears the combo box, both maps, messages and errors on every call. It fetches only when the
	// trimmed BIC has at least eight characters: "ABCDGBXX" fetches, while "ABCDGBX" leaves the
	// combo empty. The glasspane blocks input during the fetch and is always released at the end.
	protected void populateAccountTypes()
	{
		FlowFactory.getInstance().getFlowController().activateGlasspane();
		getAccountDetailsPnl().getAccountType().removeAllItems();
		accountTypeMap.clear();
		accountTypeMapRev.clear();
		resetMessage();
		resetError();
		if ((getBankDetailsPnl().getBicSwifttxt().getText() != null) && !(getBankDetailsPnl().getBicSwifttxt().getText().equals("")) && (getBankDetailsPnl().getBicSwifttxt().getText().trim().length() >= 8))
		{	
			getTruncatedBic();
			AccountTypeListTO accountTypeListTo = fetchAccountTypes();
			// Reads the list through the getter. fetchAccountTypes stores the same object it
			// returns, so this is the fresh result.
			List accountTypeList = getAccountTypeListTO().getAccountTypes();
			setupAccountTypeMap(accountTypeList);
			// An empty or null list leaves the combo box empty, but the maps are still rebuilt
			// from it.
			if(accountTypeList != null && !accountTypeList.isEmpty())
			{
				updateCbxAccountType(accountTypeListTo);
			}
			FlowFactory.getInstance().getFlowController().activateGlasspane();
		}
		// Restores a previously chosen account type if the refreshed combo box contains that
		// label.
		if (accountTypeTO != null)
		{
			getAccountDetailsPnl().getAccountType().setSelectedItem(accountTypeTO.getAccountTypeCode() + "-" + accountTypeTO.getAccountTypeDescription());
		}
		FlowFactory.getInstance().getFlowController().deactivateGlasspane();
	}
	
	// Shows a modal error dialog with a single OK option, telling the user to enter the BIC before
	// the account number.
	public void showBicError()
	{
		SBMessage message = new SBMessage(SBMessage.ERROR_MESSAGE, "ERRenterBicBeforeAccountNumber", new String[] {});
		String options[] =
		{
			"INIok"
		};
		SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIerror", 0, 0, options);
	}
	
	// Built lazily on first access: the verified-account button in a left-aligned flow with a 15
	// pixel horizontal gap.
	public SBPanel getVerifiedAccountButtonPnl()
	{
		if (verifiedAccountButtonPnl == null)
		{
			verifiedAccountButtonPnl = new SBPanel();
			verifiedAccountButtonPnl.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 0));
			verifiedAccountButtonPnl.add(getVerifiedAccountBtn(), null);
		}
		return verifiedAccountButtonPnl;
	}
	
	/* ------------------------------ verifiedAccountButtonPnl -----------------------*/
	public void setVerifiedAccountButtonPnl(SBPanel verifiedAccountButtonPnl)
	{
		this.verifiedAccountButtonPnl = verifiedAccountButtonPnl;
	}

	/* ------------------------------ VerifiedAccountBtn -----------------------*/
	public SBNavButton getVerifiedAccountBtn()
	{
		if (verifiedAccountBtn == null)
		{
			// The enabled state is fixed when the button is first built.
			// initializeAndLayoutComponents therefore sets the NIB input flag before initialize
			// creates this button.
			verifiedAccountBtn = new SBNavButton("VerifiedAccount", "INIverifiedAccount", AVSutils.getFAPS());
			verifiedAccountBtn.setMinimumSize(new Dimension(150, 22));
			verifiedAccountBtn.setEnabled(!isNibInput());
		}
		return verifiedAccountBtn;
	}

	public void setVerifiedAccountBtn(SBNavButton verifiedAccountBtn)
	{
		this.verifiedAccountBtn = verifiedAccountBtn;
	}

	@Override
	public EditableDebtorAccountDetailPanel getAccountDetailsPnl()
	{
		// The superclass call creates the panel and assigns the field. The titled border is added
		// only on that first creation.
		if (accountDetailsPnl == null)
		{
			super.getAccountDetailsPnl();
			this.accountDetailsPnl.setBorder(new SBI18NTitledBorder("INIaccountDetails"));
		}
		return accountDetailsPnl;

	}

	@Override
	public EditableDebtorBankDetailsPanel getBankDetailsPnl()
	{
		// Same lazy pattern as the account panel. The border title shares the key used for bank
		// detail validation messages.
		if (bankDetailsPnl == null)
		{
			super.getBankDetailsPnl();
			this.bankDetailsPnl.setBorder(new SBI18NTitledBorder(INI_BANK_DETAILS));
		}
		return bankDetailsPnl;
	}

	@Override
	protected SBI18NLabel getSelectionNotelbl()
	{
		if (selectionNotelbl == null)
		{
			selectionNotelbl = new SBI18NLabel("INIsaveBeneficiaryDetailsForFuture");
		}
		return selectionNotelbl;
	}

	@Override
	protected SBNavButton getSaveBtn()
	{
		if (saveBtn == null)
		{
			// The first argument is the navigation action the button fires; the second is its i18n
			// label key.
			saveBtn = new SBNavButton("Crud", "INIsubmit");
			saveBtn.setPreferredSize(new Dimension(100, 22));
		}
		return saveBtn;
	}
	
	public void setCreditAccountCountry(String creditAccountCountry)
	{
		this.creditAccountCountry = creditAccountCountry;
	}
	
	public void setServiceLevel(String serviceLevel)
	{
		this.serviceLevel = serviceLevel;
	}

	public void setInstrumentListTO(List<InstrumentTO> instruments)
	{
		this.instrumentListTO = instruments;
	}
	
	public void setSelectedDebtorCountryCode(String selectedDebtorCountryCode)
	{
		this.selectedDebtorCountryCode = selectedDebtorCountryCode;
	}
	
	// Collects messages per section, and each non-empty section becomes one titled group. Debtor
	// and account details are always checked. Bank details are skipped for NIB input; otherwise
	// they are checked by domestic or non-domestic rules, then against the instruments' kind, then
	// against restricted countries. An empty result means the screen passed.
	@Override
	protected List<SBTitledMessages> validateScreenElements()
	{
		List<SBTitledMessages> titledMessages = new ArrayList<SBTitledMessages>();
		List<SBMessage> message = getdebtorDetailPanel().validateScreenElements(new ArrayList<SBMessage>());
		if (!message.isEmpty())
		{
			titledMessages.add(new SBTitledMessages("PAY_INIdebtorDetails", message));
		}
		// The participating-bank flag is passed only once a lookup has produced a result.
		if (getAccountTypeListTO() != null)
		{
			message = getAccountDetailsPnl().validateScreenElements(new ArrayList<SBMessage>(), getAccountTypeListTO().isParticipatingBankFlag());
		}
		else
		{
			message = getAccountDetailsPnl().validateScreenElements(new ArrayList<SBMessage>());
		}
		if (!message.isEmpty())
		{
			titledMessages.add(new SBTitledMessages("INIaccountDetails", message));
		}
		
		if (isNibInput())
		{
			//no bank details for NIB beneficiaries
			return titledMessages;
		}
		
		String bankCountryCode = null;
		// A selected country equal to the credit account country counts as domestic unless the
		// nonDomestic flag is set. Example: credit account country "GB", bank country "GB", flag
		// false takes the domestic branch; bank country "FR" takes the non-domestic one.
		if (getBankDetailsPnl().getCountryCmbox().getSelectedIndex() != -1)
		{
			bankCountryCode = ((CountryTO) getBankDetailsPnl().getCountryCmbox().getSelectedItem()).getCountryCode();
			BeneficiaryCountryClassification beneficiaryCountryClassification = beneficiaryCountryClassificationUtility.findClassification(bankCountryCode);
			if(bankCountryCode.equals(creditAccountCountry) && !(nonDomestic))
			{
				// The panel is switched to domestic mode before its fields are checked here,
				// instead of calling the panel's own validateScreenElements.
				getBankDetailsPnl().setDomesticOnlyTestForAdhoc();
				message = new ArrayList<SBMessage>();
				if (getBankDetailsPnl().getBankNametxt().getText().trim().equals(""))
				{
					String params[] =
					{
						Internationalizer.getInstance().retrieveValue("INIbankName")
					};
					getBankDetailsPnl().getBankNametxt().setInError("gERRmandatoryField", params);
					message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
				}
				if (getBankDetailsPnl().getCountryCmbox().getSelectedIndex() == -1)
				{
					String params[] =
					{
						Internationalizer.getInstance().retrieveValue("INIcountryRegion")
					};
					getBankDetailsPnl().getCountryCmbox().setInError("gERRmandatoryFieldSelection", params);
					message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
				}
				DisplayCriteriaDomestic displayCriteria = beneficiaryCountryClassification.getDomestic();
				// Each inner list holds one field whose display type is OPTIONAL_MANDATORY. If
				// sort code and BIC are both enabled and both optional-mandatory, the group check
				// below gets two entries and reports the given key when it fails.
				List<List<SBTextField>> optMandatoryComponents = new ArrayList<>();
				if (getBankDetailsPnl().getSortCodetxt().isEnabled())
				{
					DisplayType displayType = displayCriteria.getSortCodeDisplay();
					switch (displayType)
					{
						case MANDATORY:
							getBankDetailsPnl().mandatoryTextfieldCheck(getBankDetailsPnl().getSortCodetxt(), "INIsortCode", message);
							break;
						case OPTIONAL_MANDATORY:
							//Sort Code/BIC are optional, only one of them is mandatory.
							ArrayList aList = new ArrayList();
							aList.add(getBankDetailsPnl().getSortCodetxt());
							optMandatoryComponents.add(aList);
							break;
						default:
							break;
					}
				}
				if (getBankDetailsPnl().getBicSwifttxt().isEnabled())
				{
					DisplayType displayType = displayCriteria.getBicDisplay();
					switch (displayType)
					{
						case MANDATORY:
							getBankDetailsPnl().mandatoryTextfieldCheck(getBankDetailsPnl().getBicSwifttxt(), "INIbicSwift", message);
							break;
						case OPTIONAL_MANDATORY:
							//Sort Code/BIC are optional, only one of them is mandatory.
							ArrayList aList = new ArrayList();
							aList.add(getBankDetailsPnl().getBicSwifttxt());
							optMandatoryComponents.add(aList);
							break;
						default:
							break;
					}
				}
				getBankDetailsPnl().optionalMandatoryTextFieldCheck(optMandatoryComponents, message, "ERRbicSortOrIntermediaryBank");
			}
			else
			{
				// Non-domestic countries are checked by the panel itself against that country's
				// classification.
				getBankDetailsPnl().setNonDomesticTestForAdhoc();
				message = getBankDetailsPnl().validateScreenElements(new ArrayList(), beneficiaryCountryClassification);
			}
		}
		else
		{
			// With no country selected, classification falls back to selectedBankCountryCode.
			message = getBankDetailsPnl().validateScreenElements(new ArrayList(), beneficiaryCountryClassificationUtility.findClassification(selectedBankCountryCode));
		}
				
		if (getBankDetailsPnl().getCountryCmbox().getSelectedIndex() != -1)
		{
			// The set keeps distinct instrument kinds, so the country rules below apply only when
			// every instrument has the same kind. Example: Domestic and Domestic give {Domestic}
			// and the domestic rule; Domestic and CrossBorder give two entries and no check here.
			Set<String> hashSet = new HashSet<>();
			for(InstrumentTO insto : instrumentListTO)
			{
				hashSet.add(insto.getDomXborder());
				bankCountryCode = ((CountryTO) getBankDetailsPnl().getCountryCmbox().getSelectedItem()).getCountryCode();
			}
			
			if(hashSet.size() == 1)
			{
				if(hashSet.iterator().next().equals("Domestic"))
				{
					// A country already chosen for earlier debtors takes precedence. Only when it
					// matches, or none was chosen, must the bank country equal the credit account
					// country.
					if(selectedDebtorCountryCode != null && !bankCountryCode.equals(selectedDebtorCountryCode))
					{
						message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRdebtorBankCountryNotsameforAllDebtors"));
					}
					else if (!bankCountryCode.equals(creditAccountCountry))
					{
						message.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERR_INVALID_DEBTOR_BANK_COUNTRY));
					}
				}
				
				if(hashSet.iterator().next().equals("CrossBorder"))
				{
					// Cross-border instruments only require the same bank country as earlier
					// debtors.
					if(selectedDebtorCountryCode != null && !bankCountryCode.equals(selectedDebtorCountryCode))
					{
						message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRdebtorBankCountryNotsameforAllDebtors"));
					}
				}
				
				else if(hashSet.iterator().next().equals("Both"))
				{
					// A null or empty allowed list imposes no restriction; otherwise the selected
					// bank country must be in it.
					List<String> allowedCountries = instrumentResolverCollection.getAllowedCountries(creditAccountNumber, transferCurrency, serviceLevel, null, null);
					if(allowedCountries != null && !allowedCountries.isEmpty() && !allowedCountries.contains(bankCountryCode))
					{
						message.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERR_INVALID_DEBTOR_BANK_COUNTRY));
					}
				}
				
				else if(hashSet.iterator().next().equals("Both"))
				{
					List<String> allowedCountries = instrumentResolverCollection.getAllowedCountries(creditAccountNumber, transferCurrency, serviceLevel, null, null);
					if(allowedCountries != null && !allowedCountries.isEmpty() && !allowedCountries.contains(bankCountryCode))
					{
						message.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERR_INVALID_DEBTOR_BANK_COUNTRY));
					}
				}
			}
		}
		
		// Bank detail messages block the restricted-country check, so at most one bank details
		// group comes from this method.
		if (!message.isEmpty())
		{
			titledMessages.add(new SBTitledMessages(INI_BANK_DETAILS, message));

		} 
		else
		{
			//Logic to check debtor branch country is allowed for credit account country.
			if (restrictedCountryCodes != null && !restrictedCountryCodes.isEmpty())
			{
				String bicCountryCode = null;
				if ((getBankDetailsPnl().getBicSwifttxt() != null) && !getBankDetailsPnl().getBicSwifttxt().getText().isEmpty())
				{
					// Characters five and six of a BIC are its ISO country code. A shorter
					// field yields no country code here.
					String bicText = getBankDetailsPnl().getBicSwifttxt().getText();
					if (bicText.length() >= 6)
					{
						bicCountryCode = bicText.substring(4, 6);
					}
				}
				else if ((getBankDetailsPnl().getSortCodetxt() == null) || getBankDetailsPnl().getSortCodetxt().getText().isEmpty())
				{
					// With both the BIC and sort code empty, the country is taken from characters
					// five and six of the selected intermediary bank's BIC.
					bicCountryCode = getBankDetailsPnl().getNonDomesticBankDetailsPnl().getSelectedIntermediaryBankDetails().getBicSwift().substring(4, 6);
				}
				
				try
				{
					// The restriction applies only when no collection instrument exists for the
					// selected bank country. If the resolver returns one, a restricted BIC country
					// is accepted.
					instrumentResolverCollection.getCollectionInstrument(creditAccountNumber, transferCurrency, serviceLevel, bankCountryCode);
				}
				catch (NoInstrumentFoundException ex)
				{
					//No instrument is found so check whether restricted country is selected.
					if (bicCountryCode != null && restrictedCountryCodes.contains(bicCountryCode))
					{
						message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidDebtorRestrictedCountry"));
						// The message list was empty on this path, so this group holds only the
						// restricted-country error.
						titledMessages.add(new SBTitledMessages(INI_BANK_DETAILS, message));
					}
				}
			}
		}
		return titledMessages;
	}

	// The raw list is kept as is and read during validation.
	public void setRestrictedCountryList(ArrayList aRestrictedCountryCodes)
	{
		this.restrictedCountryCodes = aRestrictedCountryCodes;
	}
	
	public void setInstrumentResolverCollection(InstrumentResolverCollection instrumentResolverCollection)
	{
		this.instrumentResolverCollection = instrumentResolverCollection;
	}
	
	public void setTransferCurrency(String transferCurrency)
	{
		this.transferCurrency = transferCurrency;
	}
	
	public void setCreditAccountId(Long creditAccountNumber)
	{
		this.creditAccountNumber = creditAccountNumber;
	}
	
	// Returns the screen to non-domestic, editable and error-free, and drops any built transfer
	// object. Bank details are not reset for NIB input. selectedBankCountryCode is cleared before
	// dynamicDisplay, so the layout follows the classification for no selected country.
	@Override
	protected void reset()
	{
		getBankDetailsPnl().setNonDomesticTestForAdhoc();
		enableFields();
		resetError();
		debtorCrudTo = null;
		getdebtorDetailPanel().reset();
		getAccountDetailsPnl().reset();
		if(!isNibInput())
		{
			getBankDetailsPnl().reset();
		}
		getdebtorDetailPanel().getBeneficiaryNametxt().requestFocusInWindow();
		selectedBankCountryCode = null;
		if(!isNibInput())
		{
			getBankDetailsPnl().dynamicDisplay(beneficiaryCountryClassificationUtility.findClassification(selectedBankCountryCode));
		}
	}
	
	@Override
	public void initializeScreen()
	{
	}

	// NIB input is decided before initialize so the verified-account button is built with the
	// right enabled state. Afterwards domestic-only is switched off and the non-domestic bank
	// layout is shown.
	public void initializeAndLayoutComponents()
	{
		if(isNibFeatureEnabled())
		{
			//show NIB input when the credit account country is MZ
			setNibInput("MZ".equals(creditAccountCountry));
		}
		initialize();
		isDomesticOnly = false;
		getBankDetailsPnl().showNonDomestic();
		getdebtorDetailPanel().showBeneficiaryDetails();
	}

	@Override
	public Object fetchInitializationData()
	{
		return null;
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		// The fixed or restricted country is set ahead of the superclass call so that call sees
		// it.
		if(isNibFeatureEnabled())
		{
			//NIB input fixes the country to MZ, otherwise MZ is a restricted country
			if(isNibInput())
			{
				setFixedCountry("MZ");
			}
			else
			{
				setRestrictedCountries("MZ");
			}
		}
		super.setInitializationDataOnScreen(null);
		getBankDetailsPnl().dynamicDisplay(beneficiaryCountryClassificationUtility.findClassification(selectedBankCountryCode));
		// Bank inputs are disabled only after dynamicDisplay has laid them out.
		if(isNibInput())
		{
			UIUtilities.disableInputs(getBankDetailsPnl());
		}
	}

	// A null argument makes it rebuild the transfer object from the current screen values.
	public void setCRUDTO(TransferObject arg0)
	{
		debtorCrudTo = (DebtorCRUDTO) arg0;
		if (debtorCrudTo == null)
		{
			prepareCRUDTO();
		}
	}
	
	// Starts from a new object and passes it through the debtor, account and bank panels in that
	// order, each returning the object to use next. The result is stamped as "Ad-hoc" and "Online
	// capture", linked to the collection profile, and given the counterparty limit and currency.
	@Override
	public void prepareCRUDTO()
	{
		debtorCrudTo = new DebtorCRUDTO();
		debtorCrudTo = getdebtorDetailPanel().prepareCRUDTO(debtorCrudTo);
		debtorCrudTo = getAccountDetailsPnl().prepareCRUDTO(debtorCrudTo);
		debtorCrudTo = getBankDetailsPnl().prepareCRUDTO(debtorCrudTo);
		debtorCrudTo.setClassification(ADHOC);
		debtorCrudTo.setOriginatingChannel("Online capture");
		
		CustomerPaymentProfileTO cusPayPofTo = new CustomerPaymentProfileTO();
		cusPayPofTo.setEntityKey(getCollectionProfileEntityKey());
		// The profile is added only when the list is empty, so a second call keeps the first
		// profile's entity key.
		if(linkedCollectionProfiles.isEmpty())
		{
			linkedCollectionProfiles.add(cusPayPofTo);
		}
		debtorCrudTo.setLinkedCollectionProfiles(linkedCollectionProfiles);
		debtorCrudTo.setAccountValidationWarnings(false);
		debtorCrudTo.setTransactionLimit(new BigDecimal(getAdhocCounterPartyLimit()));
		debtorCrudTo.setTransactionLimitCurrency(getAdhocCounterPartyCurrency());
	}
	
	// Builds the lookup query from the account number, the upper-cased trimmed BIC, the sort code
	// and the selected currency. The result is stored in accountTypeListTO and also returned. With
	// no country selected, the BIC must have at least six characters; callers ensure eight.
	public AccountTypeListTO fetchAccountTypes()
	{
		AccountTypeListQueryTO accountTypeListQueryTO = new AccountTypeListQueryTO();
		String selectedAccNumber = getAccountDetailsPnl().getAccountNumber();
		String selectedBic = getTruncatedBic(); 
		String countryCode = getCountryCode(); 
		String currencyCode = getCurrencyCode();
		accountTypeListQueryTO.setSortCode(getBankDetailsPnl().getSortCodetxt().getText());
		accountTypeListQueryTO.setSwiftBICCode(selectedBic.toUpperCase());
		accountTypeListQueryTO.setAccountNumber(selectedAccNumber);
		accountTypeListQueryTO.setCurrencyCode(currencyCode);
		if (countryCode == null)
		{
			// Characters five and six of the BIC give the country: "ABCDGBXX" sets "GB".
			String countryCodefromBIC = selectedBic.substring(4, 6);
			accountTypeListQueryTO.setCountryCode(countryCodefromBIC.toUpperCase());
		}
		else
		{
			accountTypeListQueryTO.setCountryCode(countryCode.toUpperCase());
		}
		// Page size -1 is passed so the query is not limited to one page.
		accountTypeListQueryTO.setPageSize(-1);
		// The flow controller resolves the request by the key "AccountTypeListDataDebtor"; the
		// returned object is cast to the list type.
		accountTypeListTO = (AccountTypeListTO) FlowFactory.getInstance().getFlowController().getTO("AccountTypeListDataDebtor", accountTypeListQueryTO);
		setAccountTypeListTO(accountTypeListTO);
		return accountTypeListTO;
	}
	
	// Returns the BIC field text trimmed, or an empty string when the text is null or empty.
	protected String getTruncatedBic()
	{
		String bic = "";
		if ((getBankDetailsPnl().getBicSwifttxt().getText() != null) && !getBankDetailsPnl().getBicSwifttxt().getText().isEmpty())
		{
			bic = getBankDetailsPnl().getBicSwifttxt().getText().trim();
		}
		return bic;	
	}
	
	// Index -1 means nothing is selected, and the method returns null. fetchAccountTypes then
	// takes the country from the BIC.
	public String getCountryCode()
	{
		if (getBankDetailsPnl().getCountryCmbox().getSelectedIndex() != -1)
			{
				return ((CountryTO) getBankDetailsPnl().getCountryCmbox().getSelectedItem()).getCountryCode();
			}
			else
			{
				return null;
			}
	}
	
	// Returns the selected item's toString, or null when nothing is selected.
	public String getCurrencyCode()
	{
		if (getAccountDetailsPnl().getCurrencyCmbox().getSelectedIndex() != -1)
			{
				return getAccountDetailsPnl().getCurrencyCmbox().getSelectedItem().toString();
			}
			else
			{
				return null;
			}
	}
	
	public void setAccountTypeListTO(AccountTypeListTO accountTypeListTO)
	{
		this.accountTypeListTO = accountTypeListTO;
	}
	
	// A single account type is handed to updateScreenWithAccountType, which fixes it as the only
	// choice. Two or more become "code-description" labels sorted case-insensitively: "20-Savings"
	// and "10-cheque" are added as "10-cheque", then "20-Savings".
	protected void updateCbxAccountType(AccountTypeListTO accountTypeListTO)
	{
		List<String> sortedAccountType = new ArrayList<String>();
		if ((getBankDetailsPnl().getBicSwifttxt() != null) && !(getBankDetailsPnl().getBicSwifttxt().toString().trim().isEmpty()))
		{
			getAccountDetailsPnl().getAccountType().removeAllItems();
			AccountTypeListTO listTO = accountTypeListTO;
			List accountTypeTOs = listTO.getAccountTypes();
			if ((accountTypeTOs != null) && (accountTypeTOs.size() == 1))
			{	
				updateScreenWithAccountType(listTO);
			}
			if ((accountTypeTOs != null) && (accountTypeTOs.size() > 1))
			{
				for (Iterator iterator = accountTypeTOs.iterator(); iterator.hasNext();)
				{
					AccountTypeTO accountTypeTo = (AccountTypeTO) iterator.next();
					String accountType = accountTypeTo.getAccountTypeCode() + "-" + accountTypeTo.getAccountTypeDescription();
					sortedAccountType.add(accountType);
				}
				Collections.sort(sortedAccountType, String.CASE_INSENSITIVE_ORDER);
				for (int j = 0; j < sortedAccountType.size(); j++)
				{
					getAccountDetailsPnl().getAccountType().addItem(sortedAccountType.get(j));
				}
			}
		}
		if ((sortedAccountType != null) && (sortedAccountType.size() == 1) && (sortedAccountType.get(0).equalsIgnoreCase("999-NON STANDARD BANK")))
		{
			getAccountDetailsPnl().getAccountType().setSelectedIndex(0);
		}
		// Reapplies a previously chosen account type after the items are replaced.
		if (accountTypeTO != null)
		{
			getAccountDetailsPnl().getAccountType().setSelectedItem(accountTypeTO.getAccountTypeCode() + "-" + accountTypeTO.getAccountTypeDescription());
		}
	}
	
	// Reads only the first entry. A non-null entry becomes the sole, selected and non-editable
	// item. A null entry, with a core banking description containing "Bankmaster" and no realtime
	// AMS, flags the memo code error and clears the account number and types.
	private void updateScreenWithAccountType( AccountTypeListTO listTO)
	{
	   List accountTypeTOs = listTO.getAccountTypes();
	   AccountTypeTO accountTypeTo = (AccountTypeTO) accountTypeTOs.get(0);
	   String accountType = "";
	   if (accountTypeTo != null)
	   {
		   accountType = accountTypeTo.getAccountTypeCode() + "-" + accountTypeTo.getAccountTypeDescription();
		   getAccountDetailsPnl().getAccountType().removeAllItems();
		   getAccountDetailsPnl().getAccountType().addItem(accountType);
		   getAccountDetailsPnl().getAccountType().setSelectedItem(accountType);
		   getAccountDetailsPnl().getAccountType().setEditable(false);
	   }
	   else if (listTO.getCoreBankingSystemDesc().contains("Bankmaster")
			&& !(listTO.isRealtimeAMSAvailable()))
		{
			showMemoCodeInvalid();
			getAccountDetailsPnl().setAccountNumber("");
			getAccountDetailsPnl().getAccountType().removeAllItems();
		}
	}
	
	// Sets the flag, shows the screen message, and marks the account number field with the same
	// error key.
	public void showMemoCodeInvalid()
	{
		isMemoCodeInValid = true;
		String accountNumberLabel[] = {Internationalizer.getInstance().retrieveValue("INIerror")};
		setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidAccountNumberMemoCode"));
		getAccountDetailsPnl().setAccountInError("ERRinvalidAccountNumberMemoCode");
	}
	
	// Works like populateAccountTypes but also requires a non-blank account number before
	// fetching. The glasspane is released at the end whether or not a fetch ran.
	protected void validateBIC()
	{
		FlowFactory.getInstance().getFlowController().activateGlasspane();
		getAccountDetailsPnl().getAccountType().removeAllItems();
		accountTypeMap.clear();
		accountTypeMapRev.clear();
		resetMessage();
		resetError();
		if ((getAccountDetailsPnl().getAccountNumber()!= null && !(getAccountDetailsPnl().getAccountNumber().trim().isEmpty())) && (getBankDetailsPnl().getBicSwifttxt().getText() != null) && !(getBankDetailsPnl().getBicSwifttxt().getText().equals("")) && (getBankDetailsPnl().getBicSwifttxt().getText().trim().length() >= 8))
		{
			getTruncatedBic();
			AccountTypeListTO accountTypeListTo = fetchAccountTypes();
			List accountTypeList = getAccountTypeListTO().getAccountTypes();
			setupAccountTypeMap(accountTypeList);
			if(accountTypeList != null && !accountTypeList.isEmpty())
			{
				updateCbxAccountType(accountTypeListTo);
			}
			FlowFactory.getInstance().getFlowController().activateGlasspane();
		}
		if (accountTypeTO != null)
		{
			getAccountDetailsPnl().getAccountType().setSelectedItem(accountTypeTO.getAccountTypeCode() + "-"  + accountTypeTO.getAccountTypeDescription());
		}
		FlowFactory.getInstance().getFlowController().deactivateGlasspane();
	}
	
	protected AccountTypeListTO getAccountTypeListTO()
	{
		return accountTypeListTO;
	}
	
	// Null entries are skipped. A repeated capability key or label keeps the last entry's value in
	// the affected map.
	protected void setupAccountTypeMap(List accountTypeList)
	{
		if (accountTypeList != null)
		{
			for (Iterator iterator = accountTypeList.iterator(); iterator.hasNext();)
			{
				AccountTypeTO accountTypeTo = (AccountTypeTO) iterator.next();
				if (accountTypeTo != null)
				{
					String accountType = accountTypeTo.getAccountTypeCode() + "-" + accountTypeTo.getAccountTypeDescription();
					accountTypeMap.put(accountTypeTo.getAccountCapabilityGroupKey(), accountType);
					accountTypeMapRev.put(accountType, accountTypeTo.getAccountCapabilityGroupKey());
				}
			}
		}
	}
	
	// Same lookup as validateBIC, but without the glasspane and with the BIC length measured
	// untrimmed. Any exception is only logged, which leaves the combo box as far as it got.
	protected void validateAccountNumber()
	{
		getAccountDetailsPnl().getAccountType().removeAllItems();
		accountTypeMap.clear();
		accountTypeMapRev.clear();
		resetMessage();
		resetError();
		try
		{
			if ((getAccountDetailsPnl().getAccountNumber() != null && !getAccountDetailsPnl().getAccountNumber().isEmpty()) && (getBankDetailsPnl().getBicSwifttxt().getText() != null) && !(getBankDetailsPnl().getBicSwifttxt().getText().equals("")) && (getBankDetailsPnl().getBicSwifttxt().getText().length() >= 8))
			{
				AccountTypeListTO accountTypeListTo = fetchAccountTypes();
				List accountTypeList = getAccountTypeListTO().getAccountTypes();
				setupAccountTypeMap(accountTypeList);
				if (accountTypeList != null && !accountTypeList.isEmpty())
				{
					updateCbxAccountType(accountTypeListTo);
				}
			}
			if (accountTypeTO != null)
			{
				getAccountDetailsPnl().getAccountType().setSelectedItem(accountTypeTO.getAccountTypeCode() + "-" + accountTypeTO.getAccountTypeDescription());
			}
		}
		catch (Exception e)
		{
			log.warning("Exception in CreateCollectionAdhocDebtor.validateAccountNumber()" + e.getMessage());
		}
		finally
		{
			// Reset in finally, so the flag ends false on success and on failure alike.
			hasErrorOnAccountNumber = false;
		}
	}

	/*-----------------------------Setter and getter for PopUp List------------*/
	public AVSRequestResponseTO getSelectedVerifiedAccount()
	{
		return selectedVerifiedAccount;
	}

	public void setSelectedVerifiedAccount(AVSRequestResponseTO selectedVerifiedAccount)
	{
		this.selectedVerifiedAccount = selectedVerifiedAccount;
	}
	
	// Copies the verified account's surname and account number onto the screen. Bank fields,
	// country and account type are filled, and the fields locked, only when getSelectedBranchTO
	// returns a branch. The account type entry named by the verified account is replaced by its
	// code from AVSutils, which is then selected. Returns the selected account either way.
	@Override
	public Object processPopupAdd()
	{
		if (getSelectedVerifiedAccount() != null)
		{
			this.getdebtorDetailPanel().getBeneficiaryNametxt().setText(getSelectedVerifiedAccount().getSurname());
			this.getAccountDetailsPnl().setAccountNumber(getSelectedVerifiedAccount().getAccountNumber());
			BranchTO branchTO = getSelectedBranchTO();
			if (branchTO != null)
			{
				this.getBankDetailsPnl().getBankNametxt().setText(branchTO.getBankName());
				this.getBankDetailsPnl().getBicSwifttxt().setText(branchTO.getBicCode());
				this.getBankDetailsPnl().getCitytxt().setText(branchTO.getCityName());
				this.getBankDetailsPnl().getBranchNametxt().setText(branchTO.getBranchName());
				this.getBankDetailsPnl().getSortCodetxt().setText(branchTO.getBranchCode());
				// The country is looked up from the verified account's country code, not from the
				// branch.
				this.getBankDetailsPnl().getCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry(getSelectedVerifiedAccount().getCountryCode()));
				this.getBankDetailsPnl().getNonDomesticBankDetailsPnl().getAddressLine1txt().setText(branchTO.getPhysicalAddress());
				getAccountDetailsPnl().getAccountType().removeItem(getSelectedVerifiedAccount().getAccountType());
				getAccountDetailsPnl().getAccountType().addItem(AVSutils.getAccountTypeCodeFromName(getSelectedVerifiedAccount().getAccountType()));
				getAccountDetailsPnl().getAccountType().setSelectedItem(AVSutils.getAccountTypeCodeFromName(getSelectedVerifiedAccount().getAccountType()));
				disableFields();
			}
		}
		return getSelectedVerifiedAccount();
	}

	// Locks every field that processPopupAdd fills, including the bank lookups and the address
	// line, so prefilled verified data cannot be edited.
	public void disableFields()
	{
		this.getdebtorDetailPanel().getBeneficiaryNametxt().setEnabled(false);
		this.getAccountDetailsPnl().setAccountNumberEnabled(false);
		this.getAccountDetailsPnl().getAccountType().setEnabled(false);
		this.getBankDetailsPnl().getBankNametxt().setEnabled(false);
		this.getBankDetailsPnl().getBankLookUp().setEnabled(false);
		this.getBankDetailsPnl().getCitytxt().setEnabled(false);
		this.getBankDetailsPnl().getBicSwifttxt().setEnabled(false);
		this.getBankDetailsPnl().getBranchNametxt().setEnabled(false);
		this.getBankDetailsPnl().getBranchLookup().setEnabled(false);
		this.getBankDetailsPnl().getSortCodetxt().setEnabled(false);
		this.getBankDetailsPnl().getSortCodeLookUp().setEnabled(false);
		this.getBankDetailsPnl().getCountryCmbox().setEnabled(false);
		this.getBankDetailsPnl().getNonDomesticBankDetailsPnl().getAddressLine1txt().setEnabled(false);
	}

	// Debtor name and account fields are always re-enabled. Bank fields stay disabled for NIB
	// input, matching setInitializationDataOnScreen.
	public void enableFields()
	{
		this.getdebtorDetailPanel().getBeneficiaryNametxt().setEnabled(true);
		this.getAccountDetailsPnl().setAccountNumberEnabled(true);
		this.getAccountDetailsPnl().getAccountType().setEnabled(true);
		if(isNibInput())
		{
			//bank details are not enabled for NIB input
			return;
		}
		this.getBankDetailsPnl().getBankNametxt().setEnabled(true);
		this.getBankDetailsPnl().getBankLookUp().setEnabled(true);
		this.getBankDetailsPnl().getCitytxt().setEnabled(true);
		this.getBankDetailsPnl().getBicSwifttxt().setEnabled(true);
		this.getBankDetailsPnl().getBranchNametxt().setEnabled(true);
		this.getBankDetailsPnl().getBranchLookup().setEnabled(true);
		this.getBankDetailsPnl().getSortCodetxt().setEnabled(true);
		this.getBankDetailsPnl().getSortCodeLookUp().setEnabled(true);
		this.getBankDetailsPnl().getCountryCmbox().setEnabled(true);
	}
	
	// Returns the raw string that prepareCRUDTO converts to the transaction limit.
	public String getAdhocCounterPartyLimit()
	{
		return adhocCounterPartyLimit;
	}

	public void setAdhocCounterPartyLimit(String adhocCounterPartyLimit)
	{
		this.adhocCounterPartyLimit = adhocCounterPartyLimit;
	}
	
	public String getAdhocCounterPartyCurrency()
	{
		return adhocCounterPartyCurrency;
	}
	
	public void setAdhocCounterPartyCurrency(String adhocCounterPartyCurrency)
	{
		this.adhocCounterPartyCurrency = adhocCounterPartyCurrency;
	}

}

/*
 * Builds and drives the Swing screen for capturing a once-off beneficiary during a payment,
 * switching between domestic, international and CDI layouts chosen in a combo box. initialize
 * places the sub-panels in a GridBagLayout. The type combo's listener lays the screen out again
 * and enables or disables panel fields for the chosen index, which is kept in
 * selectedBeneficiaryTypeIdx and read by validation, reset and classification. A complete typed
 * BIC triggers a service fetch of account types that fills the account type combo and two lookup
 * maps. On submit, validateScreenElements gathers per-panel messages and checks the bank country
 * against the payment's instruments and resolver; validateScreen may offer to switch to a biller
 * beneficiary, and prepareCRUDTO assembles the BeneficiaryCRUDTO from the active panels.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.reference.to.ReferenceDataTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.accountverificationservice.to.AVSRequestResponseTO;
import za.co.sb.payments.accountverificationservice.to.BranchTO;
import za.co.sb.payments.beneficiary.country.classification.xml.BeneficiaryCountryClassification;
import za.co.sb.payments.beneficiary.country.classification.xml.DisplayCriteriaDomestic;
import za.co.sb.payments.beneficiary.country.classification.xml.DisplayType;
import za.co.sb.payments.beneficiary.to.AccountTypeListQueryTO;
import za.co.sb.payments.beneficiary.to.AccountTypeListTO;
import za.co.sb.payments.beneficiary.to.AccountTypeTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryAdditionalReferenceListTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryAdditionalReferenceTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryEntityQueryTO;
import za.co.sb.payments.beneficiary.to.BillerListTO;
import za.co.sb.payments.beneficiary.to.BillerTO;
import za.co.sb.payments.beneficiary.to.CdiQueryTO;
import za.co.sb.payments.beneficiary.to.CreateBeneficiaryInitTO;
import za.co.sb.payments.client.instrumentresolver.InstrumentResolverThirdPartyImpl;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.client.verifiedAccount.VerifiedAccountSearchListView;
import za.co.sb.payments.common.client.utils.AVSutils;
import za.co.sb.payments.common.client.utils.CountryConversionUtil;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.InstrumentNotAvailableException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.instructionservice.to.CustomerKeyTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.interfacemapper.BeneficiaryServiceMapper;
import za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO;

/**
 * DESCRIPTION This class is the implementation of createBeneficiary in the Adhoc Payment flow. This class
 * will contain all the necessary methods for the Beneficiary panel. As this
 * module extends AbstractCreateBeneficiary, all the required fields and methods
 * are initially added to that class, since they are inherited by all the sub
 * flows.
 *
 */
@SuppressWarnings("serial")
public class CreateAdhocBeneficiary extends AbstractCreateBeneficiary implements ScreenComponent, PopupAddParentPanel
{
    /**
     * Single mapper instance shared by all screens of this class; prepareCRUDTO uses it to convert
     * the pay alert detail list into the form the CRUD transfer object accepts.
     */
    private static final BeneficiaryServiceMapper BENEFICIARY_SERVICE_MAPPER = Mappers.getMapper(BeneficiaryServiceMapper.class);
    /**
     * Country code of the debit account. It is compared with the selected bank country in
     * validateScreenElements and isSortCodeMandatory, and initialize uses it to cap the
     * beneficiary reference length, so it should be set before layout.
     */
    public String debitAccountCountry = null;
    /**
     * Service level passed in through setServiceLevel. It is compared case-insensitively with
     * "urgent" for the warning message and with MOBILE in prepareCRUDTO, and is handed to the
     * instrument resolver and the beneficiary detail panel.
     */
    public String normal = null;
    /**
     * Boxed flag from setNonDomestic. validateScreenElements unboxes it with !nonDomestic once a
     * bank country equal to the debit country is selected, so it must be non-null by then, while
     * isSortCodeMandatory compares with Boolean.FALSE and treats null as not domestic.
     */
    public Boolean nonDomestic = null;
    /**
     * Instruments available for the payment. validateScreenElements walks this list when a debit
     * account and currency are set, so it must be non-null in that case, collecting each
     * instrument's domestic or cross-border marker.
     */
    public List<InstrumentTO> instrumentListTO = null;
    /**
     * Bank country already chosen for the payment's other beneficiaries, set by the caller. It
     * differs from the lower-case selectedBeneficiaryCountryCode, which follows this screen's own
     * country combo; a mismatch with the combo raises an error only when no instrument is found.
     */
    public String SelectedBeneficiaryCountryCode = null;
    /**
     * Country codes compared with the country part of the beneficiary BIC when the resolver finds
     * no instrument; a null or empty list skips that check entirely.
     */
    public List<String> restrictedCountryCodes = null;
    /**
     * Resolver for the third-party transfer instrument, used twice in validateScreenElements and
     * also passed to the beneficiary detail panel in initializeAndLayoutComponents.
     */
    private InstrumentResolverThirdParty instrumentResolverThirdParty = null;
    /**
     * Together with transferCurrency, this must be non-null for the instrument, restricted country
     * and pay alert checks in validateScreenElements to run.
     */
    private Long debitAccountId = null;
    private String transferCurrency = null;
    private static final String MOBILE = "Mobile";
    protected String selectedBankCountryCode = null;
    /**
     * Passed to the beneficiary detail panel each time initializeAndLayoutComponents shows its
     * details, controlling whether pay alert parts appear.
     */
    private boolean payAlertsEnabledAdhocBeneficiary = false;
    /**
     * Chosen beneficiary type, matching the combo item order: 0 domestic, 1 international, 2 CDI.
     * Validation, reset, classification, the country listener and the sort code indicator all
     * branch on it.
     */
    protected int selectedBeneficiaryTypeIdx = 0;
    /** Tabbed Pane for CDI component */
    private SBI18NTabbedPane tabPaneCDI = null;
    private EditablePaymentProfilePanel paymentProfilePnl = null;
    /**
     * Country code last applied to the bank panel's dynamic display by the country listener, or
     * null when no country is selected. Keeping it lets the listener skip work when the same
     * country fires again.
     */
    protected String selectedBeneficiaryCountryCode = null;
    /**
     * User's country name in proper case, set in fetchInitializationData. The CDI setup paths
     * search the sorted country list for this exact name to set selectedCountryIndex.
     */
    protected String countryName = null;
    /** Service returns all the account types as List for a given BIC */
    protected AccountTypeListTO accountTypeListTO = null;
    /** To display all the account types in dropdown. accountCapabilityKey set as key and accountType as value */
    protected HashMap<Long, String> accountTypeMap = new HashMap<>();
    /** To update accont type accountType set as key and accountCapabilityKey set as value */
    protected HashMap<String, Long> accountTypeMapRev = new HashMap<>();
    /** Account type to select in the account type dropdown once it is populated */
    private AccountTypeTO accountTypeTO = null;
    /**
     * Created lazily by getCDIRadioButton and joined to beneficiaryTypeGroup; validateScreen
     * clicks it programmatically so its listener performs the CDI switch.
     */
    private SBI18NRadioButton cDIRadioButton;
    private ButtonGroup beneficiaryTypeGroup = new ButtonGroup();
    protected boolean hasErrorOnAccountNumber = false;
    protected String currencyFromAMS = null;
    /**
     * Set to true by showMemoCodeInvalid when the account type lookup reports an invalid memo
     * code; nothing in this class sets it back.
     */
    protected boolean isMemoCodeInValid = false;
    /** focus will be set to selected country index on clear */
    protected int selectedCountryIndex;
    private String className = CreateAdhocBeneficiary.class.getName();
    /**
     * Logger used at FINE level for the resolver exceptions and the transaction limit parse
     * failures that are caught and not rethrown.
     */
    private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    private SBNavButton verifiedAccountBtn = null;
    private SBPanel verifiedAccountButtonPnl = null;
    /**
     * Verified account picked in the popup. It starts as an empty object, so processPopupAdd
     * copies only the fields that are non-null and leaves the rest of the form as reset left it.
     */
    AVSRequestResponseTO selectedVerifiedAccount = new AVSRequestResponseTO();
    protected VerifiedAccountSearchListView verifiedAccountPopup;
    /**
     * Biller list returned by the fetchBillers call in validateScreen, searched for a biller whose
     * suspense account matches the typed account.
     */
    private BillerListTO billerListTO = null;
    /**
     * Loop index and per-reference match results reused across validateScreen calls; both are
     * reset before each comparison of prepared and update references.
     */
    private int count;
    List<Boolean> list = new ArrayList<>();
    /**
     * Marks an update of an existing beneficiary; validateScreen only shows the
     * references-not-updated notice in its last branch when this is true.
     */
    protected boolean isUpdate = false;
    private CdiQueryTO queryTO = null;
    /**
     * Additional biller references fetched for the redirect biller; handed to the CDI panel only
     * when its list is non-empty.
     */
    private BeneficiaryAdditionalReferenceListTO beneficiaryAdditionalReferenceListTO = null;
    private BeneficiaryCRUDTO beneficiaryCRUDTO = null;
    /**
     * Tabbed pane for the compact international view, created by getAccountBankAddressTabPane.
     * validateScreenElements and enableNonDomesticDetailsPanel set its preferred height.
     */
    private SBI18NTabbedPane tabPane = null;
    /**
     * Chooses the tabbed layout in initialize instead of stacked account and bank panels; the type
     * listener sets it back to false before laying out again.
     */
    private boolean showAccountAndBankDetailsTabPane = false;
    /**
     * When true, initializeAndLayoutComponents shows the full beneficiary details instead of the
     * domestic-only set; the type listener turns it on.
     */
    private boolean showNonBenecifiaryDetailsPnl = false;
    private SBJComboBox beneficiaryType = null;
    /**
     * Bank details panel that the BIC and country listeners were last attached to. initialize
     * compares it by identity so each panel instance gets its listeners once, even though
     * initialize runs on every type change.
     */
    private EditableBankDetailsPanel listenedBankDetailsPnl = null;
    /**
     * Index read from the combo in the type listener; it is a field so the anonymous listener can
     * write it.
     */
    int currentSelection;
    /**
     * Biller status value that makes a biller eligible as a redirect target, compared ignoring
     * case.
     */
    private static final String ACTIVE = "A";
    /**
     * Channel that must appear in the biller's available channels for a redirect to be offered.
     */
    private static final String BOL_CHANNEL = "BOL";
    private static final String ZAR = "ZAR";
    /**
     * Debit account BIC that makes the international layout use the ENTITYCATEGORY_SA entity
     * types, compared ignoring case.
     */
    private static final String SA_BIC_CODE = "SBZAZAJJ";
    /**
     * Localised prompt text put in the CDI name and number fields on initialisation, until a
     * lookup fills them.
     */
    String clickLookup = Internationalizer.getInstance().retrieveValue("INIclickLookup");
    /**
     * BIC of the debit account, set by the caller; a null value simply takes the non-SA branch in
     * enableNonDomesticDetailsPanel.
     */
    private String debitAccountBic;
    /**
     * Comma-separated bill indicators. A biller whose indicator is found in this string by
     * substring match, such as "03", is skipped when looking for a redirect target.
     */
    private final String statIndicator = "01,02,03,04,05,06";

    /**
     * @return the payAlertsEnabledAdhocBeneficiary
     */
    public boolean isPayAlertsEnabledAdhocBeneficiary()
    {
        return payAlertsEnabledAdhocBeneficiary;
    }

    /**
     * @param payAlertsEnableAdhocBeneficiary
     *            the payAlertsEnableAdhocBeneficiary to set
     */
    public void setPayAlertsEnabledAdhocBeneficiary(boolean payAlertsEnableAdhocBeneficiary)
    {
        this.payAlertsEnabledAdhocBeneficiary = payAlertsEnableAdhocBeneficiary;
    }

    /**
     * Method to Initialize and Arrange the components in the Adhoc Beneficiary
     * panel
     */
    @Override
    protected void initialize()
    {
        // Empties the panel first because the type listener calls this again through
        // initializeAndLayoutComponents, so each layout starts without the components of the
        // previous one.
        this.removeAll();
        this.setLayout(new GridBagLayout());
        // Row 1 is shared by the beneficiary detail panel and the CDI panel; the CDI panel starts
        // hidden and only the type switch makes it visible, so the two never show together.
        GridBagConstraints gc1 = new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0);
        this.add(getBeneficiaryDetailPanel(), gc1);
        this.add(getCdiDetailsPnl(), gc1);
        getCdiDetailsPnl().setVisible(false);

        // Stacked layout puts account details in row 2 and bank details in row 3, the latter
        // taking the spare height; the tabbed variant puts the address, account and bank tabs
        // together in row 2.
        if (!showAccountAndBankDetailsTabPane)
        {
            // regular view on domestic
            GridBagConstraints gc2 = new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0);
            this.add(getAccountDetailsPnl(), gc2);

            GridBagConstraints gc3 = new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 10, 0, 10), 0, 0);
            this.add(getBankDetailsPnl(), gc3);
        }
        else
        {
            // Compact view on International
            GridBagConstraints gc2 = new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0);
            this.add(getAccountBankAddressTabPane(), gc2);
        }

        // Row 4 stays empty; the submit button sits at the left of row 5 and the reset and cancel
        // panel at the right of the same row.
        GridBagConstraints gc5 = new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0);
        this.add(getSaveBtn(), gc5);
        GridBagConstraints gc6 = new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);
        this.add(getButtonResetCancelPnl(), gc6);
        // Called once for each bank details panel, after it exists, because the listeners
        // attach to its BIC field and its country combo box.
        if (listenedBankDetailsPnl != getBankDetailsPnl())
        {
            listenedBankDetailsPnl = getBankDetailsPnl();
            addListeners();
        }

        // The selection panel is added last but placed in row 0, so it appears above the others
        // whatever the add order.
        GridBagConstraints gc0 = new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0);
        this.add(getSelectionPnlForCdi(), gc0);
        getBeneficiaryDetailPanel().setParentPanel(this);
        SBTextField benefRefTextField = getBeneficiaryDetailPanel().getReferenceTxt();
        // The reference length limit is looked up per debit account country, so a different
        // debitAccountCountry only takes effect at the next layout.
        int maxLength = StatementReferenceUtil.getMaxLengthForCountry(debitAccountCountry);
        benefRefTextField.setMaxLength(maxLength);
    }

    /**
     * Method to initialize and arrange the Selection panel used to select the
     * Type of Beneficiary if Domestic, International or Cdi
     *
     * @return Selection Panel with the beneficiary type dropdown and the verified account button
     */
    public SBPanel getSelectionPnlForCdi()
    {
        // Built once. The note label's -140 right inset and the combo's 140 left inset offset one
        // another across the first two columns, and the empty label in column 2 takes all spare
        // width so the combo stays at the left.
        if (selectionPnlCDI == null)
        {
            selectionPnlCDI = new SBPanel();
            selectionPnlCDI.setLayout(new GridBagLayout());
            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, -140), 0, 0);
            selectionPnlCDI.add(getSelectionNotelblForCdi(), gc1);

            GridBagConstraints gc4 = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);
            // The verified account button sits under the note label in row 1, column 0.
            selectionPnlCDI.add(getVerifiedAccountBtn(), gc4);
            GridBagConstraints gc2 = new GridBagConstraints(1,  // gridx
                    0,  // gridy
                    1,  // gridwidth
                    1,  // gridheight
                    0.0,  // weightx
                    0.0,  // weighty
                    GridBagConstraints.NORTHWEST,  // align
                    GridBagConstraints.NONE,  // fill
                    new Insets(0, 140, 0, 0),  // insets
                    0,  // ipadx
                    0);  // ipady
            selectionPnlCDI.add(getBeneficiaryType(), gc2);
            GridBagConstraints gc3 = new GridBagConstraints(2, //gridx
                    0, // gridy
                    1, // gridwidth
                    1, // gridheight
                    1.0, // weightx
                    0.0, // weighty
                    GridBagConstraints.NORTHWEST, // align
                    GridBagConstraints.HORIZONTAL, // fill
                    new Insets(0, 0, 0, 0), // insets
                    0, // ipadx
                    0); // ipady
            selectionPnlCDI.add(new SBLabel(), gc3);
        }
        return selectionPnlCDI;
    }

    /**
     * Method to get the Verified Account Button used to retrieve the verified account
     *
     * @return the verified account button
     */
    public SBNavButton getVerifiedAccountBtn()
    {
        if (verifiedAccountBtn == null)
        {
            // Created once with a 200 by 22 minimum size; the third argument comes from
            // AVSutils.getFAPS().
            verifiedAccountBtn = new SBNavButton("VerifiedAccount", "INIverifiedAccount", AVSutils.getFAPS());
            verifiedAccountBtn.setMinimumSize(new Dimension(200, 22));
        }
        return verifiedAccountBtn;
    }

    /**
     * to set the Verified Account Button
     *
     * @param verifiedAccountBtn
     */
    public void setVerifiedAccountBtn(SBNavButton verifiedAccountBtn)
    {
        this.verifiedAccountBtn = verifiedAccountBtn;
    }

    public SBPanel getVerifiedAccountButtonPnl()
    {
        // Built lazily and wraps the same verified account button in a left-aligned flow with 15
        // pixel gaps; since a Swing component has only one parent, adding it here takes it out of
        // the selection panel.
        if (verifiedAccountButtonPnl == null)
        {
            verifiedAccountButtonPnl = new SBPanel();
            verifiedAccountButtonPnl.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 0));
            verifiedAccountButtonPnl.add(getVerifiedAccountBtn(), null);
        }

        return verifiedAccountButtonPnl;
    }

    public void setVerifiedAccountButtonPnl(SBPanel verifiedAccountButtonPnl)
    {
        this.verifiedAccountButtonPnl = verifiedAccountButtonPnl;
    }

    /**
     * This method will create a comobox with values Domestic, International,
     * Company and assign to Domestic by default It will also listen to change in
     * the combobox and adjust the panel accordingly
     *
     * @return ComboBox containing Domestic, International, Company
     */
    public SBJComboBox getBeneficiaryType()
    {
        // Items are added in the order that indexes 0, 1 and 2 of selectedBeneficiaryTypeIdx
        // depend on. The initial selection and the static type are set before the listener is
        // attached, so creating the combo does not trigger a layout.
        if (beneficiaryType == null)
        {
            beneficiaryType = new SBJComboBox();
            beneficiaryType.addItem(Internationalizer.getInstance().retrieveValue("INIdomesticOnly"));
            beneficiaryType.addItem(Internationalizer.getInstance().retrieveValue("INIdomesticAndOrInternational"));
            beneficiaryType.addItem(Internationalizer.getInstance().retrieveValue("PAY_INIcompany"));
            beneficiaryType.setSelectedIndex(0);
            EditableBeneficiaryDetailPanel.setSelectedType(0);
            selectedBeneficiaryTypeIdx = 0;
            beneficiaryType.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent actionEvnt)
                {
                    // The static type on EditableBeneficiaryDetailPanel is updated before any
                    // rebuild, so panels created during the new layout see the new type.
                    currentSelection = beneficiaryType.getSelectedIndex();
                    EditableBeneficiaryDetailPanel.setSelectedType(currentSelection);
                    // Only a real change of type rebuilds the screen. Reselecting the same item,
                    // or a programmatic selection after selectedBeneficiaryTypeIdx was already
                    // changed, skips straight to the warning check.
                    if (selectedBeneficiaryTypeIdx != currentSelection)
                    {
                        // this will change the value to full mode
                        showAccountAndBankDetailsTabPane = false;
                        showNonBenecifiaryDetailsPnl = true;
                        // Drops the current detail panel reference before the layout below runs,
                        // together with the two flags set just above.
                        beneficiaryDetailPanel = null;
                        initializeAndLayoutComponents();
                        switch (currentSelection)
                        {
                            case 0: // Domestic
                            {
                                enableDomesticDetailsPanel();
                                selectedBeneficiaryTypeIdx = 0;
                                resetError();
                                // Domestic and international reload the default adhoc transaction
                                // limit; the CDI case does not touch it.
                                populateTransactionLimit();
                                break;
                            }
                            case 1: // International
                            {
                                resetError();
                                enableNonDomesticDetailsPanel();
                                selectedBeneficiaryTypeIdx = 1;
                                populateTransactionLimit();
                                break;
                            }
                            case 2: // Company
                            {
                                resetError();
                                enableCDIDetailsPanel();
                                selectedBeneficiaryTypeIdx = 2;
                                break;
                            }
                            default:
                                break;
                        }

                        // The sort code required marker depends on the type index, so it is
                        // refreshed once the switch has enabled the matching panels.
                        changeSortCodeIndicator();
                    }

                    // Urgent payments in ZAR show this warning on every selection event, including
                    // ones that did not change the type; resetError clears earlier errors before
                    // the warning is set.
                    if ("urgent".equalsIgnoreCase(normal) && "ZAR".equalsIgnoreCase(transferCurrency))
                    {
                        resetError();
                        setMessage(new SBMessage(SBMessage.WARNING_MESSAGE, "WRNAddAdhocBeneOnusCDI"));
                    }

                    selectedBeneficiaryTypeIdx = currentSelection;
                }
            });
        }

        return beneficiaryType;
    }

    /**
     * This will display the label at top of this panel - = Payments to
     *
     * @return Label to be displayed on top of this panel.
     */
    public SBI18NLabel getSelectionNotelblForCdi()
    {
        if (selectionNotelblCDI == null)
        {
            selectionNotelblCDI = new SBI18NLabel("INIpaymentsToBeneficiary", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return selectionNotelblCDI;
    }

    /**
     * Displays error message if Account number entered before Bic
     */
    public void showBicError()
    {
        // Shows the error in a modal dialog with only the localised OK option, instead of on the
        // screen message area.
        SBMessage message = new SBMessage(SBMessage.ERROR_MESSAGE, "ERRenterBicBeforeAccountNumber", new String[0]);
        String[] options = { "INIok" };
        SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIerror", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, options);
    }

    /**
     * Panel specifically for the Cdi type of beneficiary, to be displayed once
     * the Cdi option is selected.
     *
     * @return Panel for complete CDI detail
     */
    @Override
    public EditableCDIDetailsPanel getCdiDetailsPnl()
    {
        if (this.cdiDetailsPnl == null)
        {
            // Created once with false passed to its constructor; every initialize call adds this
            // same instance back into row 1.
            this.cdiDetailsPnl = new EditableCDIDetailsPanel(false);
        }
        return this.cdiDetailsPnl;
    }

    /**
     * Resets the errors of all the panels inserted in the current panel.
     */
    @Override
    protected void resetError()
    {
        // Clears the inherited panels' errors and then the CDI panel's, so a type switch does not
        // leave stale CDI errors on screen.
        super.resetError();
        getCdiDetailsPnl().resetError();
    }

    /**
     * It will display Account and Bank detail in tabs, plus Pay Alerts when allowed.
     *
     * @return Tabbed Panel with Account Detail and Bank Detail
     */
    public SBI18NTabbedPane getTabPaneCDI()
    {
        if (tabPaneCDI == null)
        {
            // Tab order is account, bank and then pay alert, the last only when the pay alert
            // service attribute allows it; adding the two panels here moves them out of any
            // container that held them.
            tabPaneCDI = new SBI18NTabbedPane();
            tabPaneCDI.add("INIaccountDetails", getAccountDetailsPnl());
            tabPaneCDI.add("INIbankDetails", getBankDetailsPnl());
            if (isPayAlertAllowedServiceAtt())
            {
                tabPaneCDI.add("PAY_INIpayAlert", getPayAlertsPnl());
            }
        }
        return tabPaneCDI;
    }

    /**
     * Adds the listeners that repopulate the account types when the BIC code
     * changes and update the sort code indicator when the country changes.
     */
    public void addListeners()
    {
        /**
         * Repopulates the account types whenever the BIC code is changed.
         */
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

        // The sort code required marker is recalculated whenever the bank country combo fires an
        // action.
        getBankDetailsPnl().getCountryCmbox().addActionListener(e -> changeSortCodeIndicator());
    }

    /**
     * This method is used to populate account type based on BIC
     */
    protected void populateAccountTypes()
    {
        // The glass pane blocks input around the lookup; it is activated again after the fetch and
        // switched off once at the end of the method.
        FlowFactory.getInstance().getFlowController().activateGlasspane();
        // The combo and both lookup maps are cleared first, so a BIC that is empty or of the wrong
        // length leaves no account types on offer.
        getAccountDetailsPnl().getAccountType().removeAllItems();
        accountTypeMap.clear();
        accountTypeMapRev.clear();
        resetMessage();
        resetError();
        AccountTypeListTO accountTypeListTO;
        if (getBankDetailsPnl().getBicSwifttxt().getText() != null && !(getBankDetailsPnl().getBicSwifttxt().getText().equals("")))
        {
            // Only a full 8- or 11-character BIC triggers the service call. E.g. typing "AAAABBCC"
            // fetches on the 8th character, the 9th and 10th clear the list again, and the 11th
            // fetches once more.
            if (getBankDetailsPnl().getBicSwifttxt().getText().toString().trim().length() == 8 || getBankDetailsPnl().getBicSwifttxt().getText().toString().trim().length() == 11)
            {
                getTruncatedBic();

                // fetchAccountTypes also stores the response in the field, so getAccountTypeListTO
                // on the next line returns this same result.
                accountTypeListTO = fetchAccountTypes();
                List accountTypeList = getAccountTypeListTO().getAccountTypes();
                setupAccountTypeMap(accountTypeList);
                // The combo is filled only for a non-empty list; the maps are built beforehand and
                // are empty for an empty list.
                if ((accountTypeList != null) && !accountTypeList.isEmpty())
                {
                    updateCbxAccountType(accountTypeListTO);
                }
                FlowFactory.getInstance().getFlowController().activateGlasspane();
            }
        }

        // Reselects the remembered account type by its code-description string; when that string
        // is not among the items the combo keeps its current selection.
        if (accountTypeTO != null)
        {
            getAccountDetailsPnl().getAccountType().setSelectedItem(accountTypeTO.getAccountTypeCode() + "-" + accountTypeTO.getAccountTypeDescription());
        }
        FlowFactory.getInstance().getFlowController().deactivateGlasspane();
    }

    /**
     * Address details panel with a titled border.
     *
     * @return Panel for complete address details
     */
    @Override
    public EditableAddressDetailsPanel getAddressDetailsPnl()
    {
        if (this.addressDetailsPanel == null)
        {
            // The parent getter creates addressDetailsPanel; this override adds the titled border
            // only on that first creation.
            super.getAddressDetailsPnl();
            this.addressDetailsPanel.setBorder(new SBI18NTitledBorder("INIaddressDetails"));
        }

        return this.addressDetailsPanel;
    }

    @Override
    public EditableBankDetailsPanel getBankDetailsPnl()
    {
        if (this.bankDetailsPnl == null)
        {
            // Same pattern as the address panel: the parent creates the bank panel and the titled
            // border is added once.
            super.getBankDetailsPnl();
            this.bankDetailsPnl.setBorder(new SBI18NTitledBorder("INIbankDetails"));
        }

        return this.bankDetailsPnl;
    }

    /**
     * Creates the selection panel, which is kept hidden in the Adhoc flow.
     *
     * @return the hidden Selection Panel
     */
    @Override
    public SBPanel getSelectionPnl()
    {
        if (this.selectionPnl == null)
        {
            // Built once with an empty flow panel and kept hidden; in this flow the type is chosen
            // through getSelectionPnlForCdi instead.
            this.selectionPnl = new SBPanel();
            this.selectionPnl.setLayout(new GridBagLayout());
            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            SBPanel holderPnl = new SBPanel();
            holderPnl.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
            this.selectionPnl.add(holderPnl, gc1);
            this.selectionPnl.setVisible(false);
        }
        return this.selectionPnl;
    }

    public BeneficiaryCRUDTO getCreatedBeneficiary()
    {
        // Returns whatever prepareCRUDTO or setCRUDTO last stored; reset sets it back to null.
        return this.beneficiaryCrudTo;
    }

    /**
     * It will create the Save button.
     *
     * @return Save Button
     */
    @Override
    protected SBNavButton getSaveBtn()
    {
        if (this.saveBtn == null)
        {
            // The action name "Crud" is what validateScreen matches to run the biller redirect and
            // reference checks.
            this.saveBtn = new SBNavButton("Crud", "INIsubmit");
            this.saveBtn.setSize(new Dimension(100, 22));
        }
        return this.saveBtn;
    }

    /**
     * Sets the debit account country, used to resolve the country code for the
     * Instrument resolver.
     *
     * @param debitAccountCountry
     */
    public void setDebitAccountCountry(String debitAccountCountry)
    {
        this.debitAccountCountry = debitAccountCountry;
    }

    /**
     * Sets the service level, used by the Instrument resolver.
     *
     * @param normal
     */
    public void setServiceLevel(String normal)
    {
        this.normal = normal;
    }

    public void setInstrumentListTO(ArrayList<InstrumentTO> instruments)
    {
        this.instrumentListTO = instruments;
    }

    /**
     * Sets the Beneficiary Country code used by the Instrument resolver.
     * 
     * @param beneficiaryCountryCode
     */
    public void setSelectedBeneficiaryCountryCode(String beneficiaryCountryCode)
    {
        this.SelectedBeneficiaryCountryCode = beneficiaryCountryCode;
    }

    /**
     * This method will be invoked on selection of Save Button from the screen.
     * This method start the method to check all the necessary field is inserted on
     * the screen and in valid format.
     */
    @Override
    protected List<SBTitledMessages> validateScreenElements()
    {
        // Returns one titled group per section with errors; an empty list means the screen passed.
        // Domestic and international share one path, and CDI validates only its own panel.
        List<SBTitledMessages> titledMessages = new ArrayList<>();
        List<SBMessage> message = new ArrayList<>();
        String bankCountryCode = null;
        switch (selectedBeneficiaryTypeIdx)
        {
            case 0: // Domestic
            case 1: // International
                {
                    // Beneficiary details are checked first, each call given a fresh list so
                    // sections do not share messages.
                    message = getBeneficiaryDetailPanel().validateScreenElements(new ArrayList<SBMessage>());

                    if (message != null && message.size() != 0)
                    {
                        titledMessages.add(new SBTitledMessages("INIbeneficiaryDetails", message));
                    }
                    // Once account types have been fetched for a BIC, the participating bank flag
                    // from that response changes how the account panel validates; before any fetch
                    // the plain check runs.
                    if (this.getAccountTypeListTO() != null)
                    {
                        message = getAccountDetailsPnl().validateScreenElements(new ArrayList<SBMessage>(), this.getAccountTypeListTO().isParticipatingBankFlag());
                    }
                    else
                    {
                        message = getAccountDetailsPnl().validateScreenElements(new ArrayList<SBMessage>());
                    }

                    if (message != null && message.size() != 0)
                    {
                        titledMessages.add(new SBTitledMessages("INIaccountDetails", message));
                    }

                    // With a bank country selected, a country equal to the debit account's on a
                    // domestic payment uses the domestic display rules below; any other country
                    // uses the bank panel's own validation with that country's classification.
                    if (getBankDetailsPnl().getCountryCmbox().getSelectedIndex() != -1) // Bank details - offus

                    {
                        bankCountryCode = ((CountryTO) getBankDetailsPnl().getCountryCmbox().getSelectedItem()).getCountryCode();
                        BeneficiaryCountryClassification beneficiaryCountryClassification = beneficiaryCountryClassificationUtility.findClassification(bankCountryCode);
                        // !nonDomestic unboxes the field, so setNonDomestic must have been called
                        // before this comparison is reached.
                        if (bankCountryCode.equals(debitAccountCountry) && !nonDomestic)
                        {
                            message = new ArrayList<>();
                            // The bank name is required in this branch, and the field is marked in
                            // error with the localised field name as parameter.
                            if (getBankDetailsPnl().getBankNametxt().getText().trim().equals(""))
                            {
                                String[] params =
                                    {Internationalizer.getInstance().retrieveValue("INIbankName")};
                                getBankDetailsPnl().getBankNametxt().setInError("gERRmandatoryField", params);
                                message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
                            }

                            if (getBankDetailsPnl().getCountryCmbox().getSelectedIndex() == -1)
                            {
                                String[] params =
                                    {Internationalizer.getInstance().retrieveValue("INIcountryRegion")};
                                getBankDetailsPnl().getCountryCmbox().setInError("gERRmandatoryFieldSelection", params);
                                message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
                            }

                            // Domestic display rules for the bank country decide whether sort code
                            // and BIC are mandatory, one of several, or not checked.
                            DisplayCriteriaDomestic displayCriteria = beneficiaryCountryClassification.getDomestic();

                            // Fields of which at least one must be filled in
                            List<List<SBTextField>> optMandatoryComponents = new ArrayList<>();
                            // Sort code rules apply only while its field is enabled: MANDATORY
                            // checks it on its own, OPTIONAL_MANDATORY adds it as a group to the
                            // either-or list, and any other display type adds nothing.
                            if (getBankDetailsPnl().getSortCodetxt().isEnabled())
                            {
                                DisplayType displayType = displayCriteria.getSortCodeDisplay();
                                switch (displayType)
                                {
                                    case MANDATORY:
                                        {
                                            getBankDetailsPnl().mandatoryTextfieldCheck(getBankDetailsPnl().getSortCodetxt(), "INIsortCode", message);
                                            break;
                                        }
                                    case OPTIONAL_MANDATORY:
                                        {
                                            List<SBTextField> components = new ArrayList<>();
                                            components.add(getBankDetailsPnl().getSortCodetxt());
                                            optMandatoryComponents.add(components);
                                            break;
                                        }
                                    default:
                                        {
                                            break;
                                        }
                                }
                            }
                            // BIC rules follow the same pattern as the sort code, using the BIC
                            // display type from the same domestic criteria.
                            if (getBankDetailsPnl().getBicSwifttxt().isEnabled())
                            {
                                DisplayType displayType = displayCriteria.getBicDisplay();
                                switch (displayType)
                                {
                                    case MANDATORY:
                                        {
                                            getBankDetailsPnl().mandatoryTextfieldCheck(getBankDetailsPnl().getBicSwifttxt(), "INIbicSwift", message);
                                            break;
                                        }
                                    case OPTIONAL_MANDATORY:
                                        {
                                            List<SBTextField> components = new ArrayList<>();
                                            components.add(getBankDetailsPnl().getBicSwifttxt());
                                            optMandatoryComponents.add(components);
                                            break;
                                        }
                                    default:
                                        {
                                            break;
                                        }
                                }
                            }
                            // The collected groups go to the either-or check; e.g. with both sort
                            // code and BIC marked OPTIONAL_MANDATORY the list holds two
                            // single-field groups and ERRbicSortOrIntermediaryBank is the key used
                            // when none is filled.
                            getBankDetailsPnl().optionalMandatoryTextFieldCheck(optMandatoryComponents, message, "ERRbicSortOrIntermediaryBank");
                        }
                        else
                        {
                            message = getBankDetailsPnl().validateScreenElements(new ArrayList<SBMessage>(), beneficiaryCountryClassification);
                        }
                    }
                    else
                    {
                        // With no bank country selected, validation uses the classification for
                        // the country code the country listener recorded last.
                        message = getBankDetailsPnl().validateScreenElements(new ArrayList<SBMessage>(), beneficiaryCountryClassificationUtility.findClassification(selectedBeneficiaryCountryCode));
                    }

                    // Instrument, restricted country and pay alert checks run only when the caller
                    // supplied both a debit account and a transfer currency.
                    if ((debitAccountId != null) && (transferCurrency != null))
                    {
                        if (getBankDetailsPnl().getCountryCmbox().getSelectedIndex() != -1) // Bank details - offus

                        {
                            // Collects the distinct domestic or cross-border markers of the
                            // payment's instruments. The country code comes from the combo, not
                            // the instrument, so each loop pass reads the same value.
                            Set hashSet = new HashSet();
                            for (InstrumentTO insto : instrumentListTO)
                            {
                                hashSet.add(insto.getDomXborder());
                                bankCountryCode = ((CountryTO) getBankDetailsPnl().getCountryCmbox().getSelectedItem()).getCountryCode();
                            }

                            // Only a single kind of instrument is enforced: markers {Domestic}
                            // require the bank country to equal the debit account country,
                            // {CrossBorder} require it to differ, and a mix of both permits
                            // either.
                            if (hashSet.size() == 1)
                            {
                                // For Domestic-Onus disallow adhoc beneficiary navigation, if beneficiary bank country is not same as debit account bank country
                                if (hashSet.iterator().next().equals("Domestic"))
                                {
                                    if (!bankCountryCode.equals(debitAccountCountry))
                                    {
                                        message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidBeneficiaryBankCountry"));
                                    }
                                }
                                // For Cross-Border, disallow adhoc beneficiary navigation, if beneficiary bank country is same as debit account bank country
                                else
                                {
                                    if (hashSet.iterator().next().equals("CrossBorder"))
                                    {
                                        if (bankCountryCode.equals(debitAccountCountry))
                                        {
                                            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidBeneficiaryBankCountry"));
                                        }
                                    }
                                }
                            }
                        }

                        // Any bank detail error so far is reported and the resolver is skipped;
                        // only a clean bank section goes on to resolve an instrument.
                        if (message != null && message.size() != 0)
                        {
                            titledMessages.add(new SBTitledMessages("INIbankDetails", message));
                        }
                        else
                        {
                            InstrumentTO instrumentTO = null;
                            try
                            {
                                // Resolves the instrument from debit account, currency, service
                                // level and bank country and copies it into an InstrumentTO. Each
                                // resolver exception is only logged and leaves instrumentTO null,
                                // which the next check turns into an error.
                                instrumentTO = DozerMapper.map(instrumentResolverThirdParty.getThirdPartyTransferInstrument(debitAccountId, transferCurrency, normal, bankCountryCode), InstrumentTO.class);
                            }
                            catch (MultipleInstrumentFoundException ex)
                            {
                                log.logp(Level.FINE, CreateAdhocBeneficiary.class.getName(), "validateScreenElements", "MultipleInstrumentFoundException :" + ex.toString());
                            }
                            catch (NoInstrumentFoundException ex)
                            {
                                log.logp(Level.FINE, CreateAdhocBeneficiary.class.getName(), "validateScreenElements", "NoInstrumentFoundException :" + ex.toString());
                            }
                            catch (InstrumentNotAvailableException ex)
                            {
                                log.logp(Level.FINE, CreateAdhocBeneficiary.class.getName(), "validateScreenElements", "NoInstrumentFoundException :" + ex.toString());
                            }

                            // VALIDATING InstrumentTO
                            if (instrumentTO == null)
                            {
                                // A missing instrument is reported under a general error title
                                // rather than the bank details title.
                                message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRinvalidBeneficiaryAllowedCountry"));
                                titledMessages.add(new SBTitledMessages("INIerror", message));
                            }

                            // Validating the restricted country list
                            if (this.restrictedCountryCodes != null && (this.restrictedCountryCodes.size() > 0))
                            {
                                // The country part of a BIC is its fifth and sixth characters, so
                                // for a BIC written AAAABBCC the code is BB. A shorter typed BIC
                                // yields no country code here.
                                String bicCountryCode = null;
                                if (getBankDetailsPnl().getBicSwifttxt() != null && !getBankDetailsPnl().getBicSwifttxt().getText().isEmpty())
                                {
                                    String bicText = getBankDetailsPnl().getBicSwifttxt().getText();
                                    if (bicText.length() >= 6)
                                    {
                                        bicCountryCode = bicText.substring(4, 6);
                                    }
                                }
                                else if (getBankDetailsPnl().getSortCodetxt() == null || getBankDetailsPnl().getSortCodetxt().getText().isEmpty())
                                {
                                    // With no BIC and no sort code typed, the country part comes
                                    // from characters 5 and 6 of the selected intermediary bank's
                                    // BIC instead.
                                    bicCountryCode = getBankDetailsPnl().getNonDomesticBankDetailsPnl().getSelectedIntermediaryBankDetails().getBicSwift().substring(4, 6);
                                }

                                try
                                {
                                    // Resolves again only to find out whether
                                    // NoInstrumentFoundException is raised; the result is
                                    // discarded and the other two exceptions are just logged.
                                    instrumentResolverThirdParty.getThirdPartyTransferInstrument(debitAccountId, transferCurrency, normal, bankCountryCode);
                                }
                                catch (MultipleInstrumentFoundException ex)
                                {
                                    log.logp(Level.FINE, CreateAdhocBeneficiary.class.getName(), "validateScreenElements", "MultipleInstrumentFoundException :" + ex.toString());
                                }
                                catch (NoInstrumentFoundException ex)
                                {
                                    // No instrument together with a BIC country in the restricted
                                    // list gives the restricted country error; e.g. BIC country
                                    // "XX" with "XX" in the list fails, while a null BIC country
                                    // never does.
                                    if ((bicCountryCode != null) && this.restrictedCountryCodes.contains(bicCountryCode))
                                    {
                                        message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidBeneficiaryRestrictedCountry"));
                                        titledMessages.add(new SBTitledMessages("INIbankDetails", message));
                                    }

                                    // Reads the combo country again, then requires it to match
                                    // SelectedBeneficiaryCountryCode ignoring case: "GB" against
                                    // "gb" passes, "GB" against "US" adds an error. A null on
                                    // either side skips the comparison.
                                    bankCountryCode = ((CountryTO) getBankDetailsPnl().getCountryCmbox().getSelectedItem()).getCountryCode();

                                    if (this.SelectedBeneficiaryCountryCode != null && bankCountryCode != null)
                                    {
                                        if (!this.SelectedBeneficiaryCountryCode.equalsIgnoreCase(bankCountryCode))
                                        {
                                            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRbeneficiaryBankcountryNotsameforAllBeneficiaries"));
                                            titledMessages.add(new SBTitledMessages("INIbankDetails", message));
                                        }
                                    }
                                }
                                catch (InstrumentNotAvailableException ex)
                                {
                                    log.logp(Level.FINE, CreateAdhocBeneficiary.class.getName(), "validateScreenElements", "InstrumentNotAvailableException :" + ex.toString());
                                }
                            }
                        }

                        // Pay alert rows are validated on their own list and reported under the
                        // pay alert title.
                        message = getPayAlertsPnl().validatePayAlertsTable(new ArrayList<SBMessage>());
                        if (message != null && message.size() != 0)
                        {
                            titledMessages.add(new SBTitledMessages("PAY_INIpayAlert", message));
                        }
                    }

                    // For an international beneficiary with an entity type chosen, the address
                    // panel is validated and the tabbed pane resized: 375 pixels high for an
                    // entity, 325 for an individual.
                    if (selectedBeneficiaryTypeIdx == 1 && EditableBeneficiaryDetailPanel.getSelectedEntityType() != EditableBeneficiaryDetailPanel.ENTITYCATEGORY.NOT_APPLICABLE.getSelectedEntityIndex())
                    {
                        message = getAddressDetailsPnl().validateScreenElements(new ArrayList<SBMessage>());
                        if (message != null && message.size() != 0)
                        {
                            titledMessages.add(new SBTitledMessages("INIaddressDetails", message));
                        }

                        if (EditableBeneficiaryDetailPanel.getSelectedEntityType() == EditableBeneficiaryDetailPanel.ENTITYCATEGORY.ENTITY.getSelectedEntityIndex())
                        {
                            tabPane.setPreferredSize(new Dimension(0, 375));
                        }
                        else if (EditableBeneficiaryDetailPanel.getSelectedEntityType() == EditableBeneficiaryDetailPanel.ENTITYCATEGORY.INDIVIDUAL.getSelectedEntityIndex())
                        {
                            tabPane.setPreferredSize(new Dimension(0, 325));
                        }
                    }
                    break;
                }
            case 2: // CDI
                // The CDI panel's result is read with size() and no null check, so its validator
                // must return a list.
                message = getCdiDetailsPnl().validateScreenElements(new ArrayList<SBMessage>());

                if (message.size() != 0)
                {
                    titledMessages.add(new SBTitledMessages("INIaddAdhocCDIDetails", message));
                }
                break;
            default:
                break;
        }

        return titledMessages;
    }

    /**
     * Method override for validateScreen. Besides the super class validation it
     * offers to redirect the beneficiary to a CDI when the account number belongs
     * to a biller, and checks the mandatory biller references.
     *
     * @param action
     */
    @Override
    public boolean validateScreen(String action)
    {
        // Parent validation must pass first; the biller and reference checks below run only for
        // the "Crud" action, the submit button's action name.
        if (super.validateScreen(action))
        {
            if ("Crud".equals(action))
            {
                // The biller lookup for a redirect runs only for the domestic type, index 0.
                if ((getAccountDetailsPnl().getAccountNumberTxt().getText() != null) && ((selectedBeneficiaryTypeIdx != 2) && (selectedBeneficiaryTypeIdx != 1)))
                {
                    // Queries billers by the typed account number, marking the query as part of
                    // beneficiary creation.
                    queryTO = new CdiQueryTO();
                    queryTO.setBillerAccountNumber(getAccountDetailsPnl().getAccountNumberTxt().getText());
                    queryTO.setCreateBeneficiaryIndicator(true);
                    billerListTO = (BillerListTO) FlowFactory.getInstance().getFlowController().getTO("fetchBillers", queryTO);
                    if (billerListTO != null)
                    {
                        boolean redirectionIndicator = false;
                        BillerTO redirectionBillerTO = null;

                        // A biller becomes the redirect target when it is active, offered on BOL,
                        // its suspense account and bank BIC match the typed account and BIC
                        // ignoring case, its bill indicator is not in statIndicator, and both its
                        // direct account payment flag and migrated flag are N. The first such
                        // biller wins.
                        for (BillerTO billerTO : billerListTO.getBillerList())
                        {
                            if ((ACTIVE).equalsIgnoreCase(billerTO.getBillerStatus()))
                            {
                                if ((billerTO.getBillerChannelsAvailable().contains(BOL_CHANNEL)))
                                {
                                    if (billerTO.getBillerSuspenseAccount() != null && (getAccountDetailsPnl().getAccountNumberTxt()).getText().equalsIgnoreCase(billerTO.getBillerSuspenseAccount()) && (getBankDetailsPnl().getBicSwifttxt()).getText().equalsIgnoreCase(billerTO.getBillerBankBic()))
                                    {
                                        if (!redirectionIndicator && selectedBeneficiaryTypeIdx != 1)
                                        {
                                            String allowDirectAccountPaymentFlag = billerTO.getAllowDirectAccountPaymentFlag();
                                            if ((billerTO.getBillIndicator() != null) && (statIndicator).contains(billerTO.getBillIndicator()))
                                            {
                                                continue;
                                            }
                                            // A biller that allows direct account payment (flag Y)
                                            // does not trigger a redirect; it also cannot clear
                                            // one already found, because of the guard above.
                                            if (allowDirectAccountPaymentFlag != null && allowDirectAccountPaymentFlag.equalsIgnoreCase("Y"))
                                            {
                                                if (allowDirectAccountPaymentFlag != null && ("Y").equalsIgnoreCase(allowDirectAccountPaymentFlag))
                                                {
                                                    redirectionIndicator = false;
                                                }
                                            }
                                            else if (allowDirectAccountPaymentFlag != null && ("N").equalsIgnoreCase(allowDirectAccountPaymentFlag) && ("N").equalsIgnoreCase(billerTO.getIsMigrated()))
                                            {
                                               if (allowDirectAccountPaymentFlag != null && (allowDirectAccountPaymentFlag).equalsIgnoreCase("N"))
                                                {
                                                    redirectionIndicator = true;
                                                    redirectionBillerTO = billerTO;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (redirectionIndicator)
                        {
                            // Loads the additional references for the redirect biller's entity key
                            // before asking the user, so they are ready if the user proceeds.
                            if (redirectionBillerTO != null)
                            {
                                BeneficiaryEntityQueryTO beneficiaryEntityQueryTO = new BeneficiaryEntityQueryTO();
                                beneficiaryEntityQueryTO.setEntityKey(redirectionBillerTO.getEntityKey());
                                beneficiaryCRUDTO = (BeneficiaryCRUDTO) FlowFactory.getInstance().getFlowController().getTO("fetchBillerReferencesCVA", beneficiaryEntityQueryTO);
                                beneficiaryAdditionalReferenceListTO = beneficiaryCRUDTO.getBeneficiaryAdditionalReferenceListTO();
                            }
                            String[] options = {"INIproceed", "INIcancel"};
                            // Asks whether to switch to the biller beneficiary; a return of 0 is
                            // the first option, proceed.
                            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcdiaccountnumber", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                            if (returnValue == 0)
                            {
                                // Because the index is set to 2 first, the combo listener fired by
                                // setSelectedIndex sees no change and skips the layout; the CDI
                                // setup comes from the radio button listener run by doClick.
                                selectedBeneficiaryTypeIdx = 2;
                                beneficiaryType.setSelectedIndex(2);
                                getCDIRadioButton().doClick();

                                // Fills the CDI name, number and country from the biller and locks
                                // them; the biller's country name is added as a combo item before
                                // being selected.
                                getCdiDetailsPnl().getCdiName().setText(redirectionBillerTO.getBillerName());
                                getCdiDetailsPnl().getCdiName().setEnabled(false);
                                getCdiDetailsPnl().getCdiNumber().setText(Long.toString(redirectionBillerTO.getBillerId()));
                                getCdiDetailsPnl().getCdiNumber().setEnabled(false);
                                CountryTO countryTO = new CountryTO();
                                countryTO.setCountryName(CountryConversionUtil.countryCodeToCountryName(redirectionBillerTO.getBillerCountryCode()));
                                getCdiDetailsPnl().getCdiCountry().addItem(countryTO.getCountryName());
                                getCdiDetailsPnl().getCdiCountry().setSelectedItem(countryTO.getCountryName());
                                getCdiDetailsPnl().getCdiCountry().setEnabled(false);

                                getBankDetailsPnl().reset();

                                // Only a non-empty reference list is passed to the CDI panel; the
                                // redirect biller itself is always passed.
                                if (!beneficiaryAdditionalReferenceListTO.getAdditionalRefList().isEmpty())
                                {
                                    getCdiDetailsPnl().setBeneficiaryAdditionalReferenceListTO(beneficiaryAdditionalReferenceListTO);
                                }
                                getCdiDetailsPnl().setRedirectionBillerTO(redirectionBillerTO);
                                // Clears account and bank inputs and disables the bank panel,
                                // since the CDI beneficiary does not use them.
                                getAccountDetailsPnl().reset();
                                getBankDetailsPnl().reset();
                                getBankDetailsPnl().getSortCodeLookUp().setEnabled(false);
                                disableBankDetailsPanel();
                                // Every path after the redirect prompt returns false, so the save
                                // stops whether the user proceeds or cancels, and a proceeding
                                // user can review the filled CDI screen before submitting again.
                                if (isUpdate)
                                {
                                    return false;
                                }
                                return false;
                            }
                            else
                            {
                                return false;
                            }
                        }
                    }
                }

                // With more than two prepared references, the prepared list is first compared with
                // the update list, then each mandatory reference must have text.
                if (getCdiDetailsPnl().getPreparedBeneficiaryAdditionalReferenceListTO() != null && getCdiDetailsPnl().getPreparedBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().size() > 2)
                {
                    if (getCdiDetailsPnl().getUpdateBeneficiaryAdditionalReferenceListTO() != null && getCdiDetailsPnl().getUpdateBeneficiaryAdditionalReferenceListTO().getAdditionalRefList() != null)
                    {
                        List<BeneficiaryAdditionalReferenceTO> additionalRefList = getCdiDetailsPnl().getPreparedBeneficiaryAdditionalReferenceListTO().getAdditionalRefList();
                        List<BeneficiaryAdditionalReferenceTO> additionalRefereceList = getCdiDetailsPnl().getUpdateBeneficiaryAdditionalReferenceListTO().getAdditionalRefList();
                        count = 0;
                        list.clear();
                        // Pairs each prepared reference at index i with the update reference at
                        // index i + 1; the ++count and count-- read ahead one place and restore
                        // the index. E.g. prepared indexes 0, 1, 2 pair with update indexes 1, 2,
                        // 3.
                        while (additionalRefList.size() > count)
                        {
                            BeneficiaryAdditionalReferenceTO benRef = additionalRefList.get(count);
                            BeneficiaryAdditionalReferenceTO benefReference = additionalRefereceList.get(++count);
                            count--;

                            // Only mandatory update references are compared by hint text. If every
                            // compared hint matches, or none was compared, the user is told the
                            // references were not updated, and validation continues.
                            if ("Y".equalsIgnoreCase(benefReference.getReferenceMandatory()))
                            {
                                if (benRef.getHintText().equals(benefReference.getHintText()))
                                {
                                    list.add(true);
                                }
                                else
                                {
                                    list.add(false);
                                }
                            }
                            count++;
                        }

                        if (!list.contains(false))
                        {
                            SBI18NDisplayDialog.showI18NInformationDialog(new JFrame(), "MSGAdditionalCDIreferencesNotUpdated", "INImessage");
                        }
                    }

                    // A mandatory prepared reference whose hint text is the empty string counts as
                    // missing; a null hint is not flagged in this branch.
                    List<Boolean> mandatoryListIndicator = new ArrayList<>();
                    if (getCdiDetailsPnl().getPreparedBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().size() > 2)
                    {

                        for (BeneficiaryAdditionalReferenceTO benRefTO : getCdiDetailsPnl().getPreparedBeneficiaryAdditionalReferenceListTO().getAdditionalRefList())
                        {
                            if ("Y".equalsIgnoreCase(benRefTO.getReferenceMandatory()))
                            {
                                if (benRefTO.getHintText() != null && "".equalsIgnoreCase(benRefTO.getHintText()))
                                {
                                    mandatoryListIndicator.add(true);
                                }
                            }
                        }

                    }

                    // Any missing mandatory reference shows ERRmandatoryBillerReference and blocks
                    // the save; otherwise validation passes here.
                    if (mandatoryListIndicator.contains(true))
                    {
                        setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRmandatoryBillerReference"));
                        return false;
                    }
                    return true;
                }
                else if (getCdiDetailsPnl().getPreparedBeneficiaryAdditionalReferenceListTO() == null && getCdiDetailsPnl().getBeneficiaryAdditionalReferenceListTO() != null && getCdiDetailsPnl().getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().size() > 2)
                {
                    // With nothing prepared but more than two references loaded, a mandatory
                    // reference with a null hint blocks the save; an empty string is not flagged
                    // here.
                    List<Boolean> mandatoryListIndicator = new ArrayList<>();
                    for (BeneficiaryAdditionalReferenceTO benRefTO : getCdiDetailsPnl().getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList())
                    {
                        if ("Y".equalsIgnoreCase(benRefTO.getReferenceMandatory()))
                        {
                            if (benRefTO.getHintText() == null)
                            {
                                mandatoryListIndicator.add(true);
                            }
                        }
                    }

                    if (mandatoryListIndicator.contains(true))
                    {
                        setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRmandatoryBillerReference"));
                        return false;
                    }
                    return true;
                }
                else if (getCdiDetailsPnl().getPreparedBeneficiaryAdditionalReferenceListTO() == null && getCdiDetailsPnl().getBeneficiaryAdditionalReferenceListTO() == null && getCdiDetailsPnl().getUpdateBeneficiaryAdditionalReferenceListTO() != null
                        && getCdiDetailsPnl().getUpdateBeneficiaryAdditionalReferenceListTO().getAdditionalRefList() != null && getCdiDetailsPnl().getUpdateBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().size() > 2 && beneficiaryType.getSelectedIndex() == 2 && isUpdate)
                {
                    // Updating an existing CDI beneficiary with more than two update references
                    // and none loaded or prepared only shows a notice; the save still goes ahead.
                    SBI18NDisplayDialog.showI18NInformationDialog(new JFrame(), "MSGAdditionalCDIreferencesNotUpdated", "INImessage");
                }
            }

            return true;
        }
        return false;
    }

    /**
     * This method is used to find if the payment is domestic or CVA. This will
     * dictate various things required for screen dynamic display, it also
     * composes means of payment for instrument resolver
     *
     * @param nonDomestic
     */
    public void setNonDomestic(Boolean nonDomestic)
    {
        this.nonDomestic = nonDomestic;
    }

    /**
     * To set the Default CDI restricted country list
     *
     * @param arestrictedCountryCodes
     */
    public void setRestrictedCountryList(ArrayList arestrictedCountryCodes)
    {
        this.restrictedCountryCodes = arestrictedCountryCodes;
    }

    /**
     * Sets the instrument resolver used to resolve the third party transfer
     * instrument.
     *
     * @param instrumentResolverThirdParty
     */
    public void setInstrumentResolverThirdParty(InstrumentResolverThirdPartyImpl instrumentResolverThirdParty)
    {
        this.instrumentResolverThirdParty = instrumentResolverThirdParty;
    }

    /**
     * This can be Transfer currency or Payment currency
     *
     * @param transferCurrency
     */
    public void setTransferCurrency(String transferCurrency)
    {
        this.transferCurrency = transferCurrency;
    }

    /**
     * This is debit account id / debitCard id
     *
     * @param debitAccountNumber
     */
    public void setDebitAccountId(Long debitAccountNumber)
    {
        this.debitAccountId = debitAccountNumber;
    }

    /**
     * Reset the screen components to the default values
     */
    @Override
    protected void reset()
    {
        // Restores the bank panel's adhoc state and re-enables the fields a verified account
        // locked, then clears errors and the verified account flag.
        getBankDetailsPnl().setNonDomesticTestForAdhoc();
        enableFields();
        avsAccountSelected = false;
        resetError();
        if ("urgent".equalsIgnoreCase(normal) && "ZAR".equalsIgnoreCase(transferCurrency))
        {
            setMessage(new SBMessage(SBMessage.WARNING_MESSAGE, "WRNAddAdhocBeneOnusCDI"));
        }
        // Drops any built transfer object, so prepareCRUDTO must run again before the next save.
        beneficiaryCrudTo = null;
        getBeneficiaryDetailPanel().reset();
        // Address details are reset only for the international type.
        if ((selectedBeneficiaryTypeIdx != 2) && (selectedBeneficiaryTypeIdx != 0))
        {
            getAddressDetailsPnl().reset();
        }
        getAccountDetailsPnl().getAccountNumberTxt().setText("");
        getAccountDetailsPnl().getIbanNumberTxt().setText("");
        // Currency goes back to its first item and the account type to no selection.
        getAccountDetailsPnl().getCurrencyCmbox().setSelectedIndex(0);
        getAccountDetailsPnl().getAccountType().setSelectedIndex(-1);

        getBankDetailsPnl().reset();
        getBeneficiaryDetailPanel().getBeneficiaryNametxt().requestFocusInWindow();
        // selectedBankCountryCode is cleared before the bank panel's dynamic display, which
        // therefore uses the classification found for a null code.
        selectedBankCountryCode = null;

        getBankDetailsPnl().setResetAddressFieldAVS(false);

        getBankDetailsPnl().dynamicDisplay(beneficiaryCountryClassificationUtility.findClassification(selectedBankCountryCode));
        // For CDI, reset recomputes selectedCountryIndex: the country list is copied and sorted by
        // CountryTO's natural order, and the last index from 1 upward whose name equals the user's
        // country is kept, so index 0 is never chosen.
        if (selectedBeneficiaryTypeIdx == 2)
        {
            getCdiDetailsPnl().reset();
            List<CountryTO> sortedList = new ArrayList<>();
            for (CountryTO country : CountryDetails.getInstance().getCountryList())
            {
                sortedList.add(country);
            }
            Collections.sort(sortedList);
            for (int i = 1; i < sortedList.size(); i++)
            {
                if (sortedList.get(i).getCountryName().equals(this.getCountryName()))
                {
                    this.setSelectedCountryIndex(i);
                }
            }
            getCdiDetailsPnl().getCdiCountry().setSelectedIndex(-1);
            // enableCDIDetailsPanel runs after the -1 selection and selects index 0, so the CDI
            // country combo ends on its first item; it also repeats the country index search.
            enableCDIDetailsPanel();
            disableAccountDetailsPanel();
            disableBankDetailsPanel();
        }
    }

    /**
     * Implemented but empty method.
     */
    @Override
    public void initializeScreen()
    {
    }

    /**
     * Method to initialize and arrange all the components in this panel.
     */
    public void initializeAndLayoutComponents()
    {
        // The payment context is passed to the detail panel before initialize, so the panel has
        // service level, debit account, currency and resolver when it is laid out.
        getBeneficiaryDetailPanel().setNormal(normal);
        getBeneficiaryDetailPanel().setDebitAccountId(debitAccountId);
        getBeneficiaryDetailPanel().setTransferCurrency(transferCurrency);
        getBeneficiaryDetailPanel().setInstrumentResolverThirdParty(instrumentResolverThirdParty);
        initialize();

        isDomesticOnly = false;
        // Every layout starts in the non-domestic bank display with isDomesticOnly cleared.
        getBankDetailsPnl().showNonDomestic();

        // The flag picks full beneficiary details once the type has been switched, or the domestic
        // set before that, both using the pay alert setting.
        if (showNonBenecifiaryDetailsPnl)
        {
            getBeneficiaryDetailPanel().showBeneficiaryDetails(payAlertsEnabledAdhocBeneficiary);
        }
        else
        {
            getBeneficiaryDetailPanel().showDomesticBeneficiaryDetails(payAlertsEnabledAdhocBeneficiary);
            getBeneficiaryDetailPanel().getDomesticBeneficiaryDetailPnl().initialize(payAlertsEnabledAdhocBeneficiary);
        }
    }

    /**
     * This method will be used for the incoming data.
     *
     * @return always null
     */
    @Override
    public Object fetchInitializationData()
    {
        // Reads reference data and the customer key from the flow controller; the screen data
        // travels in createBeneficiaryInitTO and countryName rather than the return value.
        ReferenceDataTO referenceDataTO = (ReferenceDataTO) FlowFactory.getInstance().getFlowController().getTO("Reference");
        CustomerKeyTO customerKeyTO = (CustomerKeyTO) FlowFactory.getInstance().getFlowController().getTO("CustomerKey");
        // properCase needs a non-null country name from the customer key, since it calls length()
        // on it.
        this.setCountryName(properCase(customerKeyTO.getCountryName()));
        createBeneficiaryInitTO = new CreateBeneficiaryInitTO();
        createBeneficiaryInitTO.setReferenceCurrencies(referenceDataTO.getIndicativeCurrencyList());

        return null;
    }

    /**
     * This method is used to set the data received in the initialization data on
     * the screen
     *
     * @param dataFromFetch
     */
    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch)
    {
        if ("urgent".equalsIgnoreCase(normal) && "ZAR".equalsIgnoreCase(transferCurrency))
        {
            setMessage(new SBMessage(SBMessage.WARNING_MESSAGE, "WRNAddAdhocBeneOnusCDI"));
        }

        // The parent receives null, which matches what fetchInitializationData returns.
        super.setInitializationDataOnScreen(null);
        // A missing payment type detail is replaced by an empty one so its default adhoc limits
        // can be read; index 0 holds the amount and index 1 the currency.
        if (paymentTypeDetailTO == null)
        {
            paymentTypeDetailTO = new PaymentTypeCRUDTO();
        }
        String[] adhocLimits = paymentTypeDetailTO.getDefaultAdhocLimits();
        getAccountDetailsPnl().getTransactionLimit().setText(adhocLimits[0]);

        getAccountDetailsPnl().getTransactionLimitCurrency().setSelectedItem(adhocLimits[1]);

        try
        {
            // Commits the text into the formatted field's value; a parse failure is only logged
            // and the limit field keeps its earlier value.
            getAccountDetailsPnl().getTransactionLimit().commitEdit();
        }
        catch (ParseException e)
        {
            log.logp(Level.FINE, CreateAdhocBeneficiary.class.getName(), "setInitializationDataOnScreen", "ParseException :" + e.toString());

        }

        // The default limit is shown but cannot be changed on this screen.
        getAccountDetailsPnl().getTransactionLimit().setEnabled(Boolean.FALSE);
        getAccountDetailsPnl().getTransactionLimitCurrency().setEnabled(Boolean.FALSE);

        // Uses the currencies stored by fetchInitializationData, so that method must run first or
        // createBeneficiaryInitTO is null here.
        getCdiDetailsPnl().populateTransactionLimitCurrencies(createBeneficiaryInitTO.getReferenceCurrencies());
        setupCountryCombox(CountryDetails.getInstance().getCountryList(), getCdiDetailsPnl().getCdiCountry());
        getBankDetailsPnl().dynamicDisplay(beneficiaryCountryClassificationUtility.findClassification(selectedBankCountryCode));
        // The name and number fields show the lookup prompt and the CDI country starts with no
        // selection.
        getCdiDetailsPnl().getCdiName().setText(clickLookup);
        getCdiDetailsPnl().getCdiNumber().setText(clickLookup);
        getCdiDetailsPnl().getCdiCountry().setSelectedIndex(-1);
    }

    /**
     * Preparing the TO that is to be passed over to the module
     */
    @Override
    public void prepareCRUDTO()
    {
        // Always builds a new transfer object with action "create"; the classification string from
        // the type index decides which panels fill it.
        beneficiaryCrudTo = new BeneficiaryCRUDTO();
        beneficiaryCrudTo.setAction("create");
        beneficiaryCrudTo.setClassification(getClassification());
        if (beneficiaryCrudTo.getClassification().equals("cdi"))
        {
            // Each panel returns the object to keep using, so the result is reassigned after every
            // call; a biller concatenated reference, when present, becomes the counterparty
            // reference.
            beneficiaryCrudTo = getCdiDetailsPnl().prepareCRUDTO(beneficiaryCrudTo);
            if (beneficiaryCrudTo.getBillerConcatenatedReference() != null)
            {
                beneficiaryCrudTo.setCounterPartyReference(beneficiaryCrudTo.getBillerConcatenatedReference());
            }
        }
        else
        {
            beneficiaryCrudTo = getBeneficiaryDetailPanel().prepareCRUDTO(beneficiaryCrudTo);
            beneficiaryCrudTo = getAccountDetailsPnl().prepareCRUDTO(beneficiaryCrudTo);

            // Address details are added only for entity type "E" or "I".
            String selectedEntityType = getBeneficiaryDetailPanel().getEntityType();
            if (("E").equals(selectedEntityType) || ("I").equals(selectedEntityType))
            {
                beneficiaryCrudTo = getAddressDetailsPnl().prepareCRUDTO(beneficiaryCrudTo);
            }
            // Bank details are added last in the non-CDI branch.
            beneficiaryCrudTo = getBankDetailsPnl().prepareCRUDTO(beneficiaryCrudTo);
        }

        beneficiaryCrudTo.setOriginatingChannel("Online capture");
        // Pay alert details are mapped only when a list exists; account validation warnings are
        // always set to false.
        beneficiaryCrudTo.setPayAlertFapEnabled(payAlertAllowedServiceAtt);
        if (this.getPayAlertDetailsList() != null)
        {
            beneficiaryCrudTo.setAlertDetailsListTO(BENEFICIARY_SERVICE_MAPPER.map(this.getPayAlertDetailsList()));
        }
        beneficiaryCrudTo.setAccountValidationWarnings(false);
        // The MOBILE service level, compared ignoring case, sets the mobile flag; any other level
        // clears it.
        if (MOBILE.equalsIgnoreCase(normal))
        {
            beneficiaryCrudTo.setServiceLevelMobile(true);
        }
        else
        {
            beneficiaryCrudTo.setServiceLevelMobile(false);
        }
    }

    /**
     * Method use to get the classification of Beneficiary
     *
     * @return Classification of beneficiary
     */
    protected String getClassification()
    {
        // Index 0, 1 and 2 map to "domestic", "international" and "cdi"; any other value also
        // yields "international".
        switch (selectedBeneficiaryTypeIdx)
        {
            case 0: // Domestic
                return "domestic";
            case 1: // International
                return "international";
            case 2: // CDI
                return "cdi";
        }
        return "international";
    }

    public EditablePaymentProfilePanel getPaymentProfilePnl()
    {
        if (paymentProfilePnl == null)
        {

            // Created on first request and kept for later calls.
            paymentProfilePnl = new EditablePaymentProfilePanel();

        }

        return paymentProfilePnl;

    }

    /**
     * Adds a listener that updates the bank details display when the selected
     * country changes.
     */
    public void addCountryListener()
    {
        // Ignored for CDI. Clearing the country sets the recorded code to null; choosing a
        // different country re-runs the bank panel's dynamic display with its classification and
        // records it, so reselecting the same country does nothing.
        getBankDetailsPnl().getCountryCmbox().addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent actionEvent)
            {
                if (selectedBeneficiaryTypeIdx != 2)
                {
                    if (getBankDetailsPnl().getCountryCmbox().getSelectedIndex() == -1)
                    {

                        selectedBeneficiaryCountryCode = null;
                    }
                    else
                    {

                        String currentCountryCode = ((CountryTO) getBankDetailsPnl().getCountryCmbox().getSelectedItem()).getCountryCode();
                        if (currentCountryCode != null && !currentCountryCode.equals(selectedBeneficiaryCountryCode))
                        {

                            getBankDetailsPnl().dynamicDisplay(beneficiaryCountryClassificationUtility.findClassification(currentCountryCode));
                            selectedBeneficiaryCountryCode = (currentCountryCode);

                        }
                    }
                }
            }
        });
    }

    /**
     * Set TransferObject passed from other module
     *
     * @param transferObject
     */
    public void setCRUDTO(TransferObject transferObject)
    {
        // The argument must be a BeneficiaryCRUDTO or null, as anything else fails the cast; null
        // makes the screen build its own object from the current fields.
        beneficiaryCrudTo = (BeneficiaryCRUDTO) transferObject;
        if (beneficiaryCrudTo == null)
        {
            this.prepareCRUDTO();
        }

    }

    /**
     * @param selectedCdiName the selectedCdiName to set
     */
    public void setSelectedCdiName(String selectedCdiName)
    {
        // The CDI name, number and country code setters below all pass straight through to the CDI
        // panel.
        getCdiDetailsPnl().setSelectedCdiName(selectedCdiName);
    }

    /**
     * @param selectedCdiNumber the selectedCdiNumber to set
     */
    public void setSelectedCdiNumber(String selectedCdiNumber)
    {
        getCdiDetailsPnl().setSelectedCdiNumber(selectedCdiNumber);
    }

    /**
     * @param selectedCountryCode the selectedCountryCode to set
     */
    public void setSelectedCdiCountryCode(String selectedCountryCode)
    {
        getCdiDetailsPnl().setSelectedCdiCountryCode(selectedCountryCode);
    }

    /**
     * @return the createdBeneficiaryCRUDTO
     */
    public BeneficiaryCRUDTO getCreatedBeneficiaryCRUDTO()
    {
        return beneficiaryCrudTo;
    }

    /**
     * @param createdBeneficiaryCRUDTO the createdBeneficiaryCRUDTO to set
     */
    public void setCreatedBeneficiaryCRUDTO(BeneficiaryCRUDTO createdBeneficiaryCRUDTO)
    {
        this.beneficiaryCrudTo = createdBeneficiaryCRUDTO;
    }

    /**
     * Countryname of user's residence
     *
     * @return the countryName
     */
    public String getCountryName()
    {
        return countryName;
    }

    /**
     * Countryname of user's residence
     *
     * @param countryName the countryName to set
     */
    public void setCountryName(String countryName)
    {
        this.countryName = countryName;
    }

    /**
     * E.g. "UNITED KINGDOM" becomes "United kingdom": only the first character is upper-cased and
     * every later one lower-cased, including after spaces.
     */
    String properCase(String inputVal)
    {
        // Empty strings should be returned as-is.

        if (inputVal.length() == 0)
        {
            return "";
        }

        // Strings with only one character uppercased.

        if (inputVal.length() == 1)
        {
            return inputVal.toUpperCase();
        }

        // Otherwise uppercase first letter, lowercase the rest.

        return inputVal.substring(0, 1).toUpperCase() + inputVal.substring(1).toLowerCase();
    }

    /**
     * @return the selectedCountryIndex
     */
    public int getSelectedCountryIndex()
    {
        return selectedCountryIndex;
    }

    /**
     * @param selectedCountryIndex the selectedCountryIndex to set
     */
    public void setSelectedCountryIndex(int selectedCountryIndex)
    {
        this.selectedCountryIndex = selectedCountryIndex;
    }

    /**
     * @return the accountTypeListTO
     */
    protected AccountTypeListTO getAccountTypeListTO()
    {
        return accountTypeListTO;
    }

    public String getPartCdiNumber()
    {
        return getCdiDetailsPnl().getPartCdiNumber();
    }

    public String getPartCdiName()
    {
        return getCdiDetailsPnl().getPartCdiName();
    }

    public String getCdiCountryCode()
    {
        return getCdiDetailsPnl().getCdiCountryCode();
    }

    public String getAllowDirectAccountFlag()
    {
        return getCdiDetailsPnl().getAllowDirectAccountFlag();
    }

    public String getBillerBic()
    {
        return getCdiDetailsPnl().getBillerBic();
    }

    /**
     * Builds both lookups from code-description strings. E.g. code "A1" with description "SAVINGS"
     * gives "A1-SAVINGS" under its capability group key, and the reverse map maps that string back
     * to the key. Null entries are skipped, and a repeated key keeps the last value.
     */
    protected void setupAccountTypeMap(List accountTypeList)
    {
        // This local variable shadows the field of the same name, so the remembered account type
        // field is not changed here.
        AccountTypeTO accountTypeTO;
        accountTypeTO = null;
        if (accountTypeList != null)
        {
            for (Iterator iterator = accountTypeList.iterator(); iterator.hasNext();)
            {
                accountTypeTO = (AccountTypeTO) iterator.next();
                if (accountTypeTO != null)
                {
                    String accountType = accountTypeTO.getAccountTypeCode() + "-" + accountTypeTO.getAccountTypeDescription();
                    accountTypeMap.put(accountTypeTO.getAccountCapabilityGroupKey(), accountType);
                    accountTypeMapRev.put(accountType, accountTypeTO.getAccountCapabilityGroupKey());
                }
            }
        }
    }

    /**
     * Called only with a one-element list. A non-null entry becomes the sole item, selected and
     * not editable; a null entry, when the core banking description contains the checked name and
     * real-time AMS is unavailable, clears the account number and reports an invalid memo code.
     */
    private void updateScreenWithAccountType(AccountTypeListTO listTO)
    {
        List accountTypes = listTO.getAccountTypes();
        AccountTypeTO accountTypeTO = (AccountTypeTO) accountTypes.get(0);
        String accountType = "";
        if (accountTypeTO != null)
        {
            accountType = accountTypeTO.getAccountTypeCode() + "-" + accountTypeTO.getAccountTypeDescription();
            getAccountDetailsPnl().getAccountType().removeAllItems();
            getAccountDetailsPnl().getAccountType().addItem(accountType);

            getAccountDetailsPnl().getAccountType().setSelectedItem(accountType);
            getAccountDetailsPnl().getAccountType().setEditable(false);
        }
        else if ((listTO.getCoreBankingSystemDesc().contains("Bankmaster")) && (!listTO.isRealtimeAMSAvailable()))
        {
            showMemoCodeInvalid();
            getAccountDetailsPnl().getAccountNumberTxt().setText("");
            getAccountDetailsPnl().getAccountType().removeAllItems();
            return;
        }
    }

    public void showMemoCodeInvalid()
    {
        // Marks the memo code invalid and shows the same error key both as the screen message and
        // on the account number field.
        isMemoCodeInValid = true;
        String[] params =
            {Internationalizer.getInstance().retrieveValue("INIerror")};
        setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidAccountNumberMemoCode"));
        getAccountDetailsPnl().getAccountNumberTxt().setInError("ERRinvalidAccountNumberMemoCode");
    }

    private SBI18NRadioButton getCDIRadioButton()
    {
        if (cDIRadioButton == null)
        {
            // Built once and added to beneficiaryTypeGroup; its listener performs the CDI switch
            // that validateScreen triggers with doClick.
            cDIRadioButton = new SBI18NRadioButton("PAY_INIcdi");
            beneficiaryTypeGroup.add(cDIRadioButton);
            cDIRadioButton.setSelected(false);
            cDIRadioButton.setEnabled(true);
            cDIRadioButton.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent actionEvent)
                {
                    resetError();
                    if ("urgent".equalsIgnoreCase(normal) && "ZAR".equalsIgnoreCase(transferCurrency))
                    {
                        setMessage(new SBMessage(SBMessage.WARNING_MESSAGE, "WRNAddAdhocBeneOnusCDI"));
                    }
                    getCdiDetailsPnl().setVisible(true);
                    // Same country index search as in reset: sorted copy, matching names from
                    // index 1 upward, last match kept.
                    List<CountryTO> sortedList = new ArrayList<>();
                    for (CountryTO country : CountryDetails.getInstance().getCountryList())
                    {
                        sortedList.add(country);
                    }
                    Collections.sort(sortedList);
                    for (int i = 1; i < sortedList.size(); i++)
                    {
                        if (sortedList.get(i).getCountryName().equals(getCountryName()))
                        {
                            setSelectedCountryIndex(i);
                        }
                    }

                    // Here the CDI country combo is left with no selection, unlike
                    // enableCDIDetailsPanel, which selects index 0.
                    getCdiDetailsPnl().getCdiCountry().setSelectedIndex(-1);
                    getBeneficiaryDetailPanel().setVisible(false);
                    getVerifiedAccountBtn().setVisible(false);
                    disableAccountDetailsPanel();
                    disableBankDetailsPanel();
                    selectedBeneficiaryTypeIdx = 2;
                    // If a verified account filled the fields, they are locked again after the
                    // switch.
                    if (avsAccountSelected)
                    {
                        disableFields();
                    }
                }
            });
        }
        return cDIRadioButton;
    }

    private void disableAccountDetailsPanel()
    {
        // Greys the account labels and makes the inputs read-only or disabled for the CDI type;
        // the panels stay in the layout.
        getAccountDetailsPnl().setEnabled(false);
        getAccountDetailsPnl().getAccountIbanNoPnl().setForeground(Color.LIGHT_GRAY);
        getAccountDetailsPnl().getIbanNumberLbl().setEnabled(false);
        getAccountDetailsPnl().getCurrencyLbl().setEnabled(false);
        getAccountDetailsPnl().getTransactionLimitLbl().setEnabled(false);
        getAccountDetailsPnl().getTransactionLimitCurrencyLbl().setEnabled(false);
        getAccountDetailsPnl().getAccountNumberLbl().setEnabled(false);
        getAccountDetailsPnl().getAccountNumberTxt().setEditable(false);
        getAccountDetailsPnl().getAccountTypeLbl().setEnabled(false);
        getAccountDetailsPnl().getAccountType().setEnabled(false);
        getAccountDetailsPnl().getMandatoryIfParticipatingBank().setEnabled(false);
        getAccountDetailsPnl().getIbanNumberTxt().setEditable(false);
        getAccountDetailsPnl().getCurrencyCmbox().setEnabled(false);
        getAccountDetailsPnl().getTransactionLimit().setEditable(false);
        getAccountDetailsPnl().getTransactionLimitCurrency().setEnabled(false);
    }

    private void disableBankDetailsPanel()
    {
        // Bank labels, lookups and combos are disabled while text fields are made read-only; the
        // intermediary bank section is switched off through the shared helper.
        getBankDetailsPnl().getOptMandatoryBicSwiftlbl().setEnabled(false);
        getBankDetailsPnl().getOptMandatorySortCodelbl().setEnabled(false);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getAddressPanel().setEnabled(false);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getMandatoryIfNoBicOrSort().setEnabled(false);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getAddressLine1lbl().setEnabled(false);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getAddressLine2lbl().setEnabled(false);
        intermidiaryBankDetailsEnablement(false);
        getBankDetailsPnl().setEnabled(false);

        getBankDetailsPnl().getBankNamelbl().setEnabled(false);
        getBankDetailsPnl().getBankNametxt().setEditable(false);
        getBankDetailsPnl().getBankLookUp().setEnabled(false);
        getBankDetailsPnl().getBicSwiftlbl().setEnabled(false);
        getBankDetailsPnl().getBicSwifttxt().setEditable(false);
        getBankDetailsPnl().getCitylbl().setEnabled(false);
        getBankDetailsPnl().getCitytxt().setEditable(false);
        getBankDetailsPnl().getBranchLookup().setEnabled(false);
        getBankDetailsPnl().getBranchNamelbl().setEnabled(false);
        getBankDetailsPnl().getBranchNametxt().setEditable(false);
        getBankDetailsPnl().getSortCodelbl().setEnabled(false);
        getBankDetailsPnl().getSortCodetxt().setEditable(false);
        getBankDetailsPnl().getSortCodeLookUp().setEnabled(false);
        getBankDetailsPnl().getCountryCmbox().setEnabled(false);
        getBankDetailsPnl().getCountrylbl().setEnabled(false);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getIntermediaryBankDetailsBtn().setEnabled(false);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getAddressLine1txt().setEnabled(false);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getAddressLine2txt().setEnabled(false);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getCorrespondingBankDetailsBtn().setEnabled(false);
    }

    protected void updateCbxAccountType(AccountTypeListTO accountTypeListTO)
    {
        List<String> sortedAccountType = new ArrayList<>();

        if ((getBankDetailsPnl().getBicSwifttxt() != null && !getBankDetailsPnl().getBicSwifttxt().toString().trim().isEmpty()))
        {
            // With one account type the single-entry path is used; with several, code-description
            // strings are sorted ignoring case, so "b-Two" and "A-One" are listed as "A-One",
            // "b-Two".
            getAccountDetailsPnl().getAccountType().removeAllItems();
            List accountTypeTOs = accountTypeListTO.getAccountTypes();
            if (accountTypeTOs != null && accountTypeTOs.size() == 1)
            {
                updateScreenWithAccountType(accountTypeListTO);
            }

            if (accountTypeTOs != null && accountTypeTOs.size() > 1)
            {
                for (Iterator iterator = accountTypeTOs.iterator(); iterator.hasNext();)
                {
                    AccountTypeTO accountTypeTO = (AccountTypeTO) iterator.next();
                    String accountType = accountTypeTO.getAccountTypeCode() + "-" + accountTypeTO.getAccountTypeDescription();
                    sortedAccountType.add(accountType);
                }

                Collections.sort(sortedAccountType, String.CASE_INSENSITIVE_ORDER);
                for (int j = 0; j < sortedAccountType.size(); j++)
                {
                    getAccountDetailsPnl().getAccountType().addItem(sortedAccountType.get(j));
                }
            }
        }

        if (sortedAccountType != null && sortedAccountType.size() == 1 && sortedAccountType.get(0).equalsIgnoreCase("999-NON STANDARD BANK"))
        {
            getAccountDetailsPnl().getAccountType().setSelectedIndex(0);
        }
        // Reselects the remembered account type field, not the local loop variable, by its
        // code-description string.
        if (accountTypeTO != null)
        {
            getAccountDetailsPnl().getAccountType().setSelectedItem(accountTypeTO.getAccountTypeCode() + "-" + accountTypeTO.getAccountTypeDescription());
        }
    }

    /**
     * @param accountTypeListTO the accountTypeListTO to set
     */
    public void setAccountTypeListTO(AccountTypeListTO accountTypeListTO)
    {
        this.accountTypeListTO = accountTypeListTO;
    }

    /**
     * Returns the BIC text trimmed, or an empty string when there is no text.
     */
    protected String getTruncatedBic()
    {
        String bicValue = "";
        if (getBankDetailsPnl().getBicSwifttxt().getText() != null && (!getBankDetailsPnl().getBicSwifttxt().getText().isEmpty()))
        {
            bicValue = getBankDetailsPnl().getBicSwifttxt().getText().trim();
        }

        return bicValue;
    }

    public AccountTypeListTO fetchAccountTypes()
    {
        // Builds the query from the sort code, upper-cased BIC, account number and selected
        // currency.
        AccountTypeListQueryTO accountTypeListQueryTO = new AccountTypeListQueryTO();
        String selectedAccNumber = getAccountDetailsPnl().getAccountNumberTxt().getText();

        String selectedBic = getTruncatedBic();
        String countryCode = getCountryCode();
        String currencyCode = getCurrencyCode();
        String CountryCodefromBIC = "";
        accountTypeListQueryTO.setSortCode(getBankDetailsPnl().getSortCodetxt().getText());
        accountTypeListQueryTO.setSwiftBICCode(selectedBic.toUpperCase());
        accountTypeListQueryTO.setAccountNumber(selectedAccNumber);
        accountTypeListQueryTO.setCurrencyCode(currencyCode);
        // Without a selected country, the country comes from BIC characters 5 and 6, e.g.
        // "aaaabbcc" gives "BB"; this needs a BIC of at least six characters.
        if (countryCode == null)
        {
            CountryCodefromBIC = selectedBic.substring(4, 6);
            accountTypeListQueryTO.setCountryCode(CountryCodefromBIC.toUpperCase());
        }
        else
        {
            accountTypeListQueryTO.setCountryCode(countryCode.toUpperCase());
        }

        accountTypeListQueryTO.setPageSize(-1);
        // The response is stored in the field both by assignment and through the setter, so
        // validation and getAccountTypeListTO see it.
        accountTypeListTO = (AccountTypeListTO) FlowFactory.getInstance().getFlowController().getTO("AccountTypeListData", accountTypeListQueryTO);
        this.setAccountTypeListTO(accountTypeListTO);
        return accountTypeListTO;
    }

    public String getCountryCode()
    {

        // Returns null when no bank country is selected, which makes fetchAccountTypes fall back
        // to the BIC.
        if (getBankDetailsPnl().getCountryCmbox().getSelectedIndex() != -1)
        {
            return ((CountryTO) getBankDetailsPnl().getCountryCmbox().getSelectedItem()).getCountryCode();
        }

        return null;
    }

    public String getCurrencyCode()
    {

        // Returns the selected item's string form, or null when no currency is selected.
        if (getAccountDetailsPnl().getCurrencyCmbox().getSelectedIndex() != -1)
        {

            return getAccountDetailsPnl().getCurrencyCmbox().getSelectedItem().toString();
        }

        return null;
    }

    public AVSRequestResponseTO getSelectedVerifiedAccount()
    {
        return selectedVerifiedAccount;
    }

    public void setSelectedVerifiedAccount(AVSRequestResponseTO selectedVerifiedAccount)
    {
        this.selectedVerifiedAccount = selectedVerifiedAccount;
    }

    /**
     * This method is used to add the data to the panel
     */
    @Override
    public Object processPopupAdd()
    {
        // Resets the screen first, then copies each non-null field of the chosen verified account
        // into the form and disables it, and returns that same account.
        reset();
        if (getSelectedVerifiedAccount() != null)
        {
            if (getSelectedVerifiedAccount().getSurname() != null)
            {
                getBeneficiaryDetailPanel().getBeneficiaryNametxt().setText(getSelectedVerifiedAccount().getSurname());
                getBeneficiaryDetailPanel().getBeneficiaryNametxt().setEnabled(false);
            }

            if (getSelectedVerifiedAccount().getAccountNumber() != null)
            {
                getAccountDetailsPnl().getAccountNumberTxt().setText(getSelectedVerifiedAccount().getAccountNumber());
                getAccountDetailsPnl().getAccountNumberTxt().setEnabled(false);
            }

            BranchTO branchTO = getSelectedBranchTO();
            if (branchTO != null)
            {
                getBankDetailsPnl().setResetAddressFieldAVS(true);
                getBankDetailsPnl().setAddressTextFieldValue(branchTO.getPhysicalAddress());
                getBankDetailsPnl().getNonDomesticBankDetailsPnl().getAddressLine1txt().setText(branchTO.getPhysicalAddress());
                getBankDetailsPnl().getNonDomesticBankDetailsPnl().getAddressLine1txt().setEnabled(false);
                if (branchTO.getBankName() != null)
                {
                    getBankDetailsPnl().getBankNametxt().setText(branchTO.getBankName());
                    getBankDetailsPnl().getBankNametxt().setEnabled(false);
                }

                if (branchTO.getBicCode() != null)
                {
                    getBankDetailsPnl().getBicSwifttxt().setText(branchTO.getBicCode());
                    getBankDetailsPnl().getBicSwifttxt().setEnabled(false);
                }

                if (branchTO.getCityName() != null)
                {
                    getBankDetailsPnl().getCitytxt().setText(branchTO.getCityName());
                    getBankDetailsPnl().getCitytxt().setEnabled(false);
                }

                if (branchTO.getBranchName() != null)
                {
                    getBankDetailsPnl().getBranchNametxt().setText(branchTO.getBranchName());
                    getBankDetailsPnl().getBranchNametxt().setEnabled(false);
                }

                if (branchTO.getBranchCode() != null)
                {
                    // The sort code is made both disabled and not editable.
                    getBankDetailsPnl().getSortCodetxt().setText(branchTO.getBranchCode());
                    getBankDetailsPnl().getSortCodetxt().setEnabled(false);
                    getBankDetailsPnl().getSortCodetxt().setEditable(false);
                }
            }

            if (getSelectedVerifiedAccount().getCountryCode() != null)
            {
                // The country combo is set to the CountryTO looked up from the verified account's
                // country code.
                getBankDetailsPnl().getCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry(getSelectedVerifiedAccount().getCountryCode()));
                getBankDetailsPnl().getCountryCmbox().setEnabled(false);
            }

            if (getSelectedVerifiedAccount().getAccountType() != null)
            {
                // Removes the account type name as an item, then adds and selects the code that
                // AVSutils derives from that name.
                getAccountDetailsPnl().getAccountType().removeItem(getSelectedVerifiedAccount().getAccountType());
                getAccountDetailsPnl().getAccountType().addItem(AVSutils.getAccountTypeCodeFromName(getSelectedVerifiedAccount().getAccountType()));
                getAccountDetailsPnl().getAccountType().setSelectedItem(AVSutils.getAccountTypeCodeFromName(getSelectedVerifiedAccount().getAccountType()));
                getAccountDetailsPnl().getAccountType().setEnabled(false);
            }
            getBankDetailsPnl().getNonDomesticBankDetailsPnl().getCitytxt().setEnabled(false);
            getAccountDetailsPnl().getAccountType().getSelectedItem();
            // avsAccountSelected tells the CDI radio listener to lock these fields again after a
            // switch; reset clears it.
            avsAccountSelected = true;
            getBankDetailsPnl().getBankLookUp().setEnabled(false);
            getBankDetailsPnl().getBranchLookup().setEnabled(false);
            getBankDetailsPnl().getSortCodeLookUp().setEnabled(false);
        }

        return getSelectedVerifiedAccount();
    }

    public void disableFields()
    {
        // Locks the fields a verified account fills, except the beneficiary name; enableFields
        // reverses this and also re-enables the name.
        getAccountDetailsPnl().getAccountNumberTxt().setEnabled(false);
        getAccountDetailsPnl().getAccountType().setEnabled(false);
        getBankDetailsPnl().getBankNametxt().setEnabled(false);
        getBankDetailsPnl().getBankLookUp().setEnabled(false);
        getBankDetailsPnl().getCitytxt().setEnabled(false);
        getBankDetailsPnl().getBicSwifttxt().setEnabled(false);
        getBankDetailsPnl().getBranchNametxt().setEnabled(false);
        getBankDetailsPnl().getBranchLookup().setEnabled(false);
        getBankDetailsPnl().getSortCodetxt().setEnabled(false);
        getBankDetailsPnl().getSortCodeLookUp().setEnabled(false);
        getBankDetailsPnl().getCountryCmbox().setEnabled(false);

    }

    public void enableFields()
    {
        getBeneficiaryDetailPanel().getBeneficiaryNametxt().setEnabled(true);
        getAccountDetailsPnl().getAccountNumberTxt().setEnabled(true);
        getAccountDetailsPnl().getAccountType().setEnabled(true);
        getBankDetailsPnl().getBankNametxt().setEnabled(true);
        getBankDetailsPnl().getBankLookUp().setEnabled(true);
        getBankDetailsPnl().getCitytxt().setEnabled(true);
        getBankDetailsPnl().getBicSwifttxt().setEnabled(true);
        getBankDetailsPnl().getBranchNametxt().setEnabled(true);
        getBankDetailsPnl().getBranchLookup().setEnabled(true);
        getBankDetailsPnl().getSortCodetxt().setEnabled(true);
        getBankDetailsPnl().getSortCodeLookUp().setEnabled(true);
        getBankDetailsPnl().getCountryCmbox().setEnabled(true);

    }

    private void intermidiaryBankDetailsEnablement(boolean flag)
    {
        // One flag drives the whole intermediary bank section; text fields use setEditable, while
        // city, labels and the lookup button use setEnabled.
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getHideLink().setEnabled(flag);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getShowLink().setEnabled(flag);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getEditableMinimalIntermidiaryBankDetailsPanel().getDetailsPnl().setEnabled(flag);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getEditableMinimalIntermidiaryBankDetailsPanel().getIBankNameLbl().setEnabled(flag);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getEditableMinimalIntermidiaryBankDetailsPanel().getIBankNameTxt().setEditable(flag);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getEditableMinimalIntermidiaryBankDetailsPanel().getIBicSwiftLbl().setEnabled(flag);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getEditableMinimalIntermidiaryBankDetailsPanel().getIBicSwiftTxt().setEditable(flag);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getEditableMinimalIntermidiaryBankDetailsPanel().getICityLbl().setEnabled(flag);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getEditableMinimalIntermidiaryBankDetailsPanel().getICityTxt().setEnabled(flag);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getEditableMinimalIntermidiaryBankDetailsPanel().getLookUpIntBtn().setEnabled(flag);
    }

    private void enableDomesticDetailsPanel()
    {
        // Shows the verified account button, hides the CDI panel and turns account and bank inputs
        // back on; the transaction limit fields stay disabled, as setInitializationDataOnScreen
        // left them.
        getVerifiedAccountBtn().setVisible(true);
        getCdiDetailsPnl().setVisible(false);
        getAccountDetailsPnl().setEnabled(true);
        getBeneficiaryDetailPanel().getDomesticBeneficiaryDetailPnl().initialize(true);
        getAccountDetailsPnl().getAccountIbanNoPnl().setForeground(Color.DARK_GRAY);
        getAccountDetailsPnl().getIbanNumberLbl().setEnabled(true);
        getAccountDetailsPnl().getCurrencyLbl().setEnabled(true);
        getAccountDetailsPnl().getTransactionLimitLbl().setEnabled(true);
        getAccountDetailsPnl().getTransactionLimitCurrencyLbl().setEnabled(true);
        getBankDetailsPnl().getOptMandatoryBicSwiftlbl().setEnabled(true);
        getBankDetailsPnl().getOptMandatorySortCodelbl().setEnabled(true);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getAddressPanel().setEnabled(true);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getMandatoryIfNoBicOrSort().setEnabled(true);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getAddressLine1lbl().setEnabled(true);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getAddressLine2lbl().setEnabled(true);
        intermidiaryBankDetailsEnablement(true);
        getBankDetailsPnl().setEnabled(true);
        getBeneficiaryDetailPanel().setVisible(true);
        getBeneficiaryDetailPanel().showDomesticBeneficiaryDetails(true);
        getAccountDetailsPnl().getAccountNumberLbl().setEnabled(true);
        getAccountDetailsPnl().getAccountNumberTxt().setEditable(true);
        getAccountDetailsPnl().getIbanNumberTxt().setEditable(true);
        getAccountDetailsPnl().getCurrencyCmbox().setEnabled(true);
        getAccountDetailsPnl().getTransactionLimit().setEnabled(Boolean.FALSE);
        getAccountDetailsPnl().getTransactionLimitCurrency().setEnabled(Boolean.FALSE);
        getBankDetailsPnl().getBankNamelbl().setEnabled(true);
        getBankDetailsPnl().getBankNametxt().setEditable(true);
        getBankDetailsPnl().getBicSwifttxt().setEditable(true);
        getBankDetailsPnl().getBankLookUp().setEnabled(true);
        getBankDetailsPnl().getCitylbl().setEnabled(true);
        getBankDetailsPnl().getCitytxt().setEditable(true);
        getBankDetailsPnl().getBranchNamelbl().setEnabled(true);
        getBankDetailsPnl().getBranchNametxt().setEditable(true);
        getBankDetailsPnl().getBranchLookup().setEnabled(true);
        getBankDetailsPnl().getSortCodetxt().setEditable(true);
        getBankDetailsPnl().getSortCodeLookUp().setEnabled(true);
        getBankDetailsPnl().getCountrylbl().setEnabled(true);
        getBankDetailsPnl().getCountryCmbox().setEnabled(true);
        if (getBankDetailsPnl().isResetAddressFieldAVS() == false)
        {
            getBankDetailsPnl().getNonDomesticBankDetailsPnl().getAddressLine1txt().setEnabled(true);
        }

        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getAddressLine2txt().setEnabled(true);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getIntermediaryBankDetailsBtn().setEnabled(true);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getCorrespondingBankDetailsBtn().setEnabled(true);
    }

    private void enableNonDomesticDetailsPanel()
    {
        getCdiDetailsPnl().setVisible(false);
        getBeneficiaryDetailPanel().setVisible(true);
        // A debit BIC equal to SA_BIC_CODE, ignoring case, switches the entity types to
        // ENTITYCATEGORY_SA, re-initialises the non-domestic panel and sets the tab pane to 380
        // pixels high; otherwise only the flag is cleared.
        if (SA_BIC_CODE.equalsIgnoreCase(debitAccountBic))
        {
            getBeneficiaryDetailPanel().getEntityTypeCmbox().setModel(new DefaultComboBoxModel<>(EditableBeneficiaryDetailPanel.ENTITYCATEGORY_SA.values()));
            getBeneficiaryDetailPanel().getNonDomesticBeneficiaryDetailPnl().setIsSAOrderingaccount(true);
            getBeneficiaryDetailPanel().getNonDomesticBeneficiaryDetailPnl().initialize(true);
            getBeneficiaryDetailPanel().changeParentScreenLayout(1);
            getAccountBankAddressTabPane().setPreferredSize(new Dimension(0, 380));
            getBeneficiaryDetailPanel().setIsSAOrderingaccount(true);
        }
        else
        {
            getBeneficiaryDetailPanel().setIsSAOrderingaccount(false);
        }
        getVerifiedAccountBtn().setVisible(true);
        getAccountDetailsPnl().setEnabled(true);
        getAccountDetailsPnl().getAccountIbanNoPnl().setForeground(Color.DARK_GRAY);
        getAccountDetailsPnl().getIbanNumberLbl().setEnabled(true);
        getAccountDetailsPnl().getCurrencyLbl().setEnabled(true);
        getAccountDetailsPnl().getTransactionLimitLbl().setEnabled(true);
        getAccountDetailsPnl().getTransactionLimitCurrencyLbl().setEnabled(true);
        getBankDetailsPnl().getOptMandatoryBicSwiftlbl().setEnabled(true);
        getBankDetailsPnl().getOptMandatorySortCodelbl().setEnabled(true);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getAddressPanel().setEnabled(true);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getMandatoryIfNoBicOrSort().setEnabled(true);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getAddressLine1lbl().setEnabled(true);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getAddressLine2lbl().setEnabled(true);
        intermidiaryBankDetailsEnablement(true);
        // Shows non-domestic details without pay alerts and resets the shared entity type to
        // NOT_APPLICABLE.
        getBeneficiaryDetailPanel().showBeneficiaryDetails(false);
        EditableBeneficiaryDetailPanel.setSelectedEntityType(EditableBeneficiaryDetailPanel.NOT_APPLICABLE);
        getBankDetailsPnl().showNonDomestic();
        // The bank display uses the classification for the country the listener recorded last.
        getBankDetailsPnl().dynamicDisplay(beneficiaryCountryClassificationUtility.findClassification(selectedBeneficiaryCountryCode));
        getAccountDetailsPnl().setEnabled(true);
        getAccountDetailsPnl().getAccountNumberLbl().setEnabled(true);
        getAccountDetailsPnl().getAccountNumberTxt().setEditable(true);
        getAccountDetailsPnl().getIbanNumberTxt().setEditable(true);
        getAccountDetailsPnl().getCurrencyCmbox().setEnabled(true);
        getAccountDetailsPnl().getTransactionLimit().setEditable(Boolean.FALSE);
        getAccountDetailsPnl().getTransactionLimitCurrency().setEnabled(Boolean.FALSE);
        getBankDetailsPnl().setEnabled(true);
        getBankDetailsPnl().getBankNamelbl().setEnabled(true);
        getBankDetailsPnl().getBankNametxt().setEditable(true);
        getBankDetailsPnl().getBankLookUp().setEnabled(true);
        getBankDetailsPnl().getBicSwiftlbl().setEnabled(true);
        getBankDetailsPnl().getBicSwifttxt().setEditable(true);
        getBankDetailsPnl().getCitylbl().setEnabled(true);
        getBankDetailsPnl().getCitytxt().setEditable(true);
        getBankDetailsPnl().getBranchLookup().setEnabled(true);
        getBankDetailsPnl().getBranchNamelbl().setEnabled(true);
        getBankDetailsPnl().getBranchNametxt().setEditable(true);
        getBankDetailsPnl().getSortCodelbl().setEnabled(true);
        getBankDetailsPnl().getSortCodetxt().setEditable(true);
        getBankDetailsPnl().getSortCodeLookUp().setEnabled(true);
        getBankDetailsPnl().getCountryCmbox().setEnabled(true);
        getBankDetailsPnl().getCountrylbl().setEnabled(true);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getIntermediaryBankDetailsBtn().setEnabled(true);
        if (getBankDetailsPnl().isResetAddressFieldAVS() == false)
        {
            getBankDetailsPnl().getNonDomesticBankDetailsPnl().getAddressLine1txt().setEnabled(true);
        }

        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getAddressLine2txt().setEnabled(true);
        getBankDetailsPnl().getNonDomesticBankDetailsPnl().getCorrespondingBankDetailsBtn().setEnabled(true);
    }

    private void enableCDIDetailsPanel()
    {
        // Shows the CDI panel, recomputes selectedCountryIndex as reset does, selects the first
        // CDI country, hides the beneficiary details and verified account button, and disables the
        // account and bank panels.
        getCdiDetailsPnl().setVisible(true);
        List<CountryTO> sortedList = new ArrayList<>();
        for (CountryTO country : CountryDetails.getInstance().getCountryList())
        {
            sortedList.add(country);
        }
        Collections.sort(sortedList);
        // The search starts at index 1, so a user country that sorts first leaves
        // selectedCountryIndex unchanged.
        for (int i = 1; i < sortedList.size(); i++)
        {
            if (sortedList.get(i).getCountryName().equals(this.getCountryName()))
            {
                this.setSelectedCountryIndex(i);
            }
        }

        getCdiDetailsPnl().getCdiCountry().setSelectedIndex(0);
        getBeneficiaryDetailPanel().setVisible(false);
        getVerifiedAccountBtn().setVisible(false);
        disableAccountDetailsPanel();
        disableBankDetailsPanel();

    }

    public SBI18NTabbedPane getAccountBankAddressTabPane()
    {
        // The pane is created once, but the address, account and bank tabs are added on every
        // call, in that order.
        if (tabPane == null)
        {
            tabPane = new SBI18NTabbedPane();
        }
        tabPane.add("INIaddressDetails", getAddressDetailsPnl());
        tabPane.add("INIaccountDetails", getAccountDetailsPnl());
        tabPane.add("INIbankDetails", getBankDetailsPnl());
        return tabPane;
    }

    public boolean isShowAccountAndBankDetailsTabPane()
    {
        return showAccountAndBankDetailsTabPane;
    }

    public void setShowAccountAndBankDetailsTabPane(boolean showAccountAndBankDetailsTabPane)
    {
        // initialize reads this flag, so a change shows only at the next layout.
        this.showAccountAndBankDetailsTabPane = showAccountAndBankDetailsTabPane;
    }

    public boolean isShowNonBenecifiaryDetailsPnl()
    {
        return showNonBenecifiaryDetailsPnl;
    }

    public void setShowNonBenecifiaryDetailsPnl(boolean showNonBenecifiaryDetailsPnl)
    {
        this.showNonBenecifiaryDetailsPnl = showNonBenecifiaryDetailsPnl;
    }

    public String getDebitAccountBic()
    {
        return debitAccountBic;
    }

    public void setDebitAccountBic(String debitAccountBic)
    {
        this.debitAccountBic = debitAccountBic;
    }

    private void populateTransactionLimit()
    {
        // Reloads the default adhoc limits; paymentTypeDetailTO is made non-null in
        // setInitializationDataOnScreen, which must therefore run first.
        String[] adhocLimits = paymentTypeDetailTO.getDefaultAdhocLimits();
        getAccountDetailsPnl().getTransactionLimit().setText(adhocLimits[0]);
        getAccountDetailsPnl().getTransactionLimitCurrency().setSelectedItem(adhocLimits[1]);
        try
        {
            if (getAccountDetailsPnl().getTransactionLimit().getText() != null)
            {
                getAccountDetailsPnl().getTransactionLimit().commitEdit();
            }
        }
        catch (ParseException e)
        {
            log.logp(Level.FINE, CreateAdhocBeneficiary.class.getName(), "populateTransactionLimit", "ParseException :" + e.toString());

        }
    }

    protected void changeSortCodeIndicator()
    {
        // Adds the required icon to the sort code label when isSortCodeMandatory holds and removes
        // it otherwise; runs on bank country changes and type changes.
        SBLabel label = getBankDetailsPnl().getSortCodelbl();
        if (isSortCodeMandatory())
        {
            PaymentsUIUtils.addRequiredIcon(label);
            return;
        }
        PaymentsUIUtils.removeIcon(label);
    }

    protected boolean isSortCodeMandatory()
    {
        EditableBankDetailsPanel panel = getBankDetailsPnl();
        SBJComboBox countryInput = panel.getCountryCmbox();
        // True only for a domestic payment (nonDomestic exactly FALSE), an enabled sort code
        // field, type 0 or 1, a selected country equal to the debit country, and a domestic
        // classification marking the sort code MANDATORY. E.g. debit country "GB" with bank
        // country "US" returns false without a classification lookup.
        if (Boolean.FALSE.equals(nonDomestic) && panel.getSortCodetxt().isEnabled() && (selectedBeneficiaryTypeIdx == 0 || selectedBeneficiaryTypeIdx == 1)
                && countryInput.getSelectedIndex() != -1)
        {
            String bankCountryCode = ((CountryTO) countryInput.getSelectedItem()).getCountryCode();
            if (bankCountryCode.equals(debitAccountCountry))
            {
                BeneficiaryCountryClassification beneficiaryCountryClassification = beneficiaryCountryClassificationUtility.findClassification(bankCountryCode);
                DisplayCriteriaDomestic displayCriteria = beneficiaryCountryClassification.getDomestic();
                return displayCriteria.getSortCodeDisplay() == DisplayType.MANDATORY;
            }
        }
        return false;
    }
}

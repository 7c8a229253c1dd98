/*
 * Drives the screen for capturing a new beneficiary or editing one. The screen has three modes,
 * chosen by index in the type combo: 0 domestic, 1 domestic and/or international, and 2 company
 * (CDI). initialize() rebuilds the layout for the current mode, and getBeneficiaryType()'s
 * listener reruns it and toggles panels and tabs whenever the mode changes. On save,
 * validateScreen() and validateScreenElements() check the panels and look for duplicates in the
 * shared static counterparty list. prepareCRUDTO() then chains each visible panel's prepareCRUDTO
 * to fill one BeneficiaryCRUDTO. Typing a BIC triggers an account-type lookup that refills the
 * account type combo. Choosing a verified (AVS) account fills in bank and account fields and locks
 * them.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.mapstruct.factory.Mappers;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.containers.SBScrollPane;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.accountverificationservice.to.AVSRequestResponseTO;
import za.co.sb.payments.accountverificationservice.to.BranchTO;
import za.co.sb.payments.beneficiary.to.AccountTypeListQueryTO;
import za.co.sb.payments.beneficiary.to.AccountTypeListTO;
import za.co.sb.payments.beneficiary.to.AccountTypeTO;
import za.co.sb.payments.beneficiary.to.AddressTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryAdditionalReferenceListTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryAdditionalReferenceTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryDetailPerfTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryEntityQueryTO;
import za.co.sb.payments.beneficiary.to.BillerListTO;
import za.co.sb.payments.beneficiary.to.BillerTO;
import za.co.sb.payments.beneficiary.to.CdiQueryTO;
import za.co.sb.payments.beneficiary.to.CounterPartyListTO;
import za.co.sb.payments.beneficiary.to.CreateBeneficiaryInitTO;
import za.co.sb.payments.beneficiary.to.PaymentProfileListTO;
import za.co.sb.payments.biller.to.BillerQueryTO;
import za.co.sb.payments.client.verifiedAccount.VerifiedAccountSearchListView;
import za.co.sb.payments.common.client.utils.AVSutils;
import za.co.sb.payments.common.client.utils.CountryConversionUtil;
import za.co.sb.payments.interfacemapper.BeneficiaryServiceMapper;

public class CreateBeneficiary extends AbstractCreateBeneficiarySetup implements ScreenComponent, PopupAddParentPanel
{

	/**
	 * MapStruct-generated mapper, used only in setBankDetailsForCDI to turn the biller service's
	 * BillerTO into the beneficiary package's BillerTO.
	 */
	private static final BeneficiaryServiceMapper	BENEFICIARY_SERVICE_MAPPER												= Mappers.getMapper(BeneficiaryServiceMapper.class);

	private final static long 						serialVersionUID 															= -8866510041951420021L;
	/**
	 * Message key for a duplicate beneficiary code; it is sent with the localized
	 * "INIbeneficiaryCode" label as its single parameter.
	 */
	private static final String 					G_ERR_DUPLICATE_BENEFICIARY               									= "gERRduplicateBeneficiary";
	/**
	 * Key used both as the pay-alert tab title and as the pay-alert message group title.
	 */
	private static final String 					PAY_INI_PAYALERT															= "PAY_INIpayAlert";
	private static final String						INI_PAYMENT_TYPE															= "INIpaymentTypes";
	private static final String						INI_BENEFICIARY_CODE														= "INIbeneficiaryCode";
	private static final String						INI_BANKDETAILS																= "INIbankDetails";
	private static final String											INI_ACCOUNT_DETAILS															= "INIaccountDetails";


	/**
	 * Built lazily by getTabPane(). In domestic mode it sits inside domesticPnl; in modes 1 and 2
	 * it is added straight to this panel.
	 */
	protected SBI18NTabbedPane 										tabPane 																	= null;
	private EditablePaymentProfilePanel 					paymentProfilePnl 														= null;
	protected EditableAddressDetailsPanel 					addressDetailsPnl 														= null;
	protected SBJComboBox 											beneficiaryType 														= null;


	/**
	 * Payment profiles returned by fetchInitializationData and handed back through
	 * setInitializationDataOnScreen; setDefaultPaymentType reads them.
	 */
	private PaymentProfileListTO 									profileListTo             												= null;

	/**
	 * Mode that was last applied. The type listener compares it with currentSelection so the
	 * per-mode switch runs only on a real change, and only then updates it. getClassification,
	 * reset and validation branch on this value.
	 */
	protected int 													selectedBeneficiaryTypeIdx                          					= 0;
	/**
	 * Maps an account capability group key to "code-description" using the raw description.
	 * accountTypeMapRev holds the reverse. Both are cleared and rebuilt on every BIC change.
	 */
	protected HashMap<Long, String>									accountTypeMap             												= new HashMap<Long, String>();
	protected HashMap<String, Long>									accountTypeMapRev           											= new HashMap<String, Long>();
	protected AccountTypeListTO     								accountTypeListTO        												= null;
	private AccountTypeTO       									accountTypeTO           												= null;
	/**
	 * Declared for the account management service currency; no method in this class reads or
	 * writes it.
	 */
	protected String																							currencyFromAMS               														= null;

	/**
	 * Set by showAccountNumberInvalid; nothing in this class clears it.
	 */
	protected boolean																							hasErrorOnAccountNumber     										= false;
	protected boolean		 																			isMemoCodeInValid   		        										= false;
	protected boolean	        											isUpdate 																	= false;
	/**
	 * Static, so the value is shared by every instance of this screen.
	 */
	public static boolean							  													isUpdateCheck																= false;
	/**
	 * Static flag recomputed in validateScreenElements just before the account details panel is
	 * validated. It is true only in mode 1 with an entity type other than NOT_APPLICABLE.
	 */
	public static boolean																					isCurrencyMandatory 														= false;
	protected EditableBeneficiaryDetailPanelOnlineCapture																														 										beneficiaryDetailPanelOnlineCapture;
	/**
	 * Country code last applied to the bank details panel. addCountryListener uses it to skip
	 * redraws when the country is picked again, and reset clears it.
	 */
	protected String																							selectedBeneficiaryCountryCode              									= null;
	/**
	 * Controls whether the pay-alert tab is added and what setPayAlertFapEnabled receives. Set
	 * from outside through setPayAlertAllowedServiceAtt.
	 */
	protected boolean																							payAlertAllowedServiceAtt;
	private String 																								currency;

	/* AVS variables*/
	int																			  												currentSelection															= 0;
	/**
	 * Existing counterparties used by all duplicate-code checks. It is static, so one list serves
	 * every instance. While it is null the duplicate checks find nothing.
	 */
	private static CounterPartyListTO                               													counterPartyListTO                									= null;
	private SBPanel                              																				verifiedAccountPnl                            								= null;
	private SBNavButton                              																			verfiedAccountBtn                           								= null;
	/**
	 * Starts as an empty object rather than null, so processPopupAdd fills fields unless a caller
	 * has set this to null.
	 */
	AVSRequestResponseTO                              														selectedVerifiedAccount                     =  new AVSRequestResponseTO();
	protected VerifiedAccountSearchListView																 verifiedAccountPopup;
	/**
	 * Scratch list refilled in validateScreen; one flag per mandatory additional reference, true
	 * when its hint text is unchanged from the update list.
	 */
	private List<Boolean>  list  = new ArrayList<Boolean>();
	/**
	 * Additional biller references fetched for a redirection biller in validateScreen and passed
	 * to the CDI panel.
	 */
	private BeneficiaryAdditionalReferenceListTO   beneficiaryAdditionalReferenceListTO  = null;
	/**
	 * A biller whose bill indicator is found in this comma-separated string by a substring test is
	 * skipped during redirection detection; for example "03" matches.
	 */
	private static final String STAT_INDICATOR                                   = "01,02,03,04,05,06";
	private static final String ACTIVE                                           = "A";
	private static final String BOL_CHANNEL                                      = "BOL";

	/**
	 * Lazily creates the online-capture detail panel, giving it the tab pane so both refer to the
	 * same tabs. getDomesticPnl, initialize and the type listener all share this one instance.
	 */
	public EditableBeneficiaryDetailPanelOnlineCapture getBeneficiaryDetailPanelOnline()
	{
		if(beneficiaryDetailPanelOnlineCapture == null)
		{beneficiaryDetailPanelOnlineCapture = new EditableBeneficiaryDetailPanelOnlineCapture(getTabPane());}
		return beneficiaryDetailPanelOnlineCapture;
	}

	/**
	 * Localized prompt resolved once per instance and written into the empty CDI name and number
	 * fields in setInitializationDataOnScreen.
	 */
	String clickLookup = Internationalizer.getInstance().retrieveValue("INIclickLookup");
	/**
	 * Rebuilds the whole panel for currentSelection on a GridBag grid. Row 0 holds the type
	 * selector, row 1 the verified-account button, rows 2 and 3 the mode content, and row 4 the
	 * save and reset/cancel buttons. removeAll() runs first, so each call starts from an empty
	 * container. Every call also ends with addListeners().
	 */
	@Override
	protected void initialize()
	{
		removeAll();
		// The superclass is given the same tab pane instance this class builds, so code there and
		// getTabbedPane() work on the tabs shown here.
		super.setTabbedPane(getTabPane());
		setLayout(new GridBagLayout());

		GridBagConstraints gc0 = new GridBagConstraints(0, 0, 2, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
		add(getSelectionPnl(), gc0);
		GridBagConstraints gc01 = new GridBagConstraints(0, 1, 2, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
		add(getVerifiedAccountPnl(), gc01);
		GridBagConstraints gc1 = new GridBagConstraints(0, 2, 2, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 10, 0, 10), 0, 0);
		GridBagConstraints gc2 = new GridBagConstraints(0, 3, 2, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0);
		if (this.currentSelection == 0)
		{
			// Dropping domesticPnl forces getDomesticPnl to build a new wrapper. Swing moves a
			// child into the new parent, so the detail panel and tab pane shared with the other
			// modes are pulled back in.
			domesticPnl =null;
			this.remove(getCdiDetailsPnl());
			// The extra internal height of 170 gives the scroll pane a minimum height so the
			// domestic form keeps visible room.
			GridBagConstraints gbc6 = new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, new Insets(4, 5, 0, 10), 0, 170);
			scrollPane = new SBScrollPane(getDomesticPnl(), ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			add(scrollPane, gbc6);
		}
		else if(this.currentSelection == 1)
		{
			// Modes 1 and 2 place the detail panel (or the CDI panel) and the tab pane directly in
			// rows 2 and 3 instead of inside a scroll pane.
			this.remove(getCdiDetailsPnl());
			this.remove(scrollPane);
			this.add(getBeneficiaryDetailPanelOnline(), gc1);
			this.add(getTabPane(), gc2);
		}
		else
		{
			this.remove(scrollPane);
			this.add(getCdiDetailsPnl(), gc1);
			this.add(getTabPane(), gc2);
			getCdiDetailsPnl().setVisible(true);
		}
		GridBagConstraints gc3 = new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0);
		add(getSaveBtn(), gc3);
		GridBagConstraints gc4 = new GridBagConstraints(1, 4, 1, 1, 1, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0);
		add(getButtonResetCancelPnl(), gc4);
		revalidate();
		repaint();
		addListeners();
	}

	/**
	 * Gets the domestic pnl.
	 *
	 * @return the domestic pnl
	 */
	public SBPanel getDomesticPnl() {
		if(domesticPnl == null) {
			domesticPnl = new SBPanel();
			domesticPnl.setLayout(new GridBagLayout());
			GridBagConstraints beneBankDetailsConst = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0);
			domesticPnl.add(getBeneficiaryDetailPanelOnline(), beneBankDetailsConst);
			GridBagConstraints accountPaymentTypeConst = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0);
			domesticPnl.add(getBankDetailsPnl(), accountPaymentTypeConst);
			getBankDetailsPnl().setBorder(new SBI18NTitledBorder(INI_BANKDETAILS));
			GridBagConstraints accountDetailsConst = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0);
			domesticPnl.add(getAccountDetailsPnl(), accountDetailsConst);
			getAccountDetailsPnl().setBorder(new SBI18NTitledBorder(INI_ACCOUNT_DETAILS));
			GridBagConstraints paymentTypeConst = new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0);
			domesticPnl.add(getPaymentProfilePnl(), paymentTypeConst);
			getPaymentProfilePnl().setBorder(new SBI18NTitledBorder(INI_PAYMENT_TYPE));
			GridBagConstraints payAlertConst = new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0);
			domesticPnl.add(getTabPane(), payAlertConst);
		}
		return domesticPnl;
	}


	/* ##################################
						UI Components
					 ################################## */

	/* ------- Selection Panel Components -------*/

	/**
	 * Gets the selection pnl.
	 *
	 * @return the selection pnl
	 */
	@Override
	public SBPanel getSelectionPnl()
	{
		if (selectionPnl == null)
		{
			selectionPnl = new SBPanel();
			selectionPnl.setLayout(new GridBagLayout());
			GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(5, 0, 0, 0), 0, 0);
			selectionPnl.add(getSelectionNotelbl(), gc1);
			GridBagConstraints gc2 = new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 10, 0, 0), 0, 0);
			selectionPnl.add(getBeneficiaryType(), gc2);
			GridBagConstraints gc3 = new GridBagConstraints(2, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0), 0, 0);
			selectionPnl.add(new SBLabel(), gc3);
		}
		return selectionPnl;
	}

	/**
	 * Gets the verified account pnl.
	 *
	 * @return the verified account pnl
	 */
	public SBPanel getVerifiedAccountPnl()
	{
		if (verifiedAccountPnl == null)
		{
			verifiedAccountPnl = new SBPanel();
			verifiedAccountPnl.setLayout(new GridBagLayout());
			GridBagConstraints gc1 = new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(5, 0, 0, 0), 0, 0);
			verifiedAccountPnl.add(getVerfiedAccountBtn(), gc1);
		}
		return verifiedAccountPnl;
	}

	/**
	 * Sets the verified account pnl.
	 *
	 * @param verifiedAccountPnl the new verified account pnl
	 */
	public void setVerifiedAccountPnl(SBPanel verifiedAccountPnl) {
		this.verifiedAccountPnl = verifiedAccountPnl;
	}


	/**
	 * Gets the verfied account btn.
	 *
	 * @return the verfied account btn
	 */
	public SBNavButton getVerfiedAccountBtn()
	{
		if (verfiedAccountBtn == null) {
			verfiedAccountBtn = new SBNavButton("VerifiedAccount", "INIverifiedAccount", AVSutils.getFAPS());
			verfiedAccountBtn.setPreferredSize(new Dimension(200, 22));
		}
		return verfiedAccountBtn;
	}

	/**
	 * Sets the verfied account btn.
	 *
	 * @param verfiedAccountBtn the new verfied account btn
	 */
	public void setVerfiedAccountBtn(SBNavButton verfiedAccountBtn) {
		this.verfiedAccountBtn = verfiedAccountBtn;
	}


	/**
	 * Gets the selected verified account.
	 *
	 * @return the selected verified account
	 */
	public AVSRequestResponseTO getSelectedVerifiedAccount() {
		return selectedVerifiedAccount;
	}

	/**
	 * Sets the selected verified account.
	 *
	 * @param selectedVerifiedAccount the new selected verified account
	 */
	public void setSelectedVerifiedAccount(
			AVSRequestResponseTO selectedVerifiedAccount) {
		this.selectedVerifiedAccount = selectedVerifiedAccount;
	}


	/**
	 * Gets the beneficiary type.
	 *
	 * @return the beneficiary type
	 */
	public SBJComboBox getBeneficiaryType()
	{
		if(beneficiaryType == null)
		{
			beneficiaryType = new SBJComboBox();
			beneficiaryType.addItem(Internationalizer.getInstance().retrieveValue("INIdomesticOnly"));
			beneficiaryType.addItem(Internationalizer.getInstance().retrieveValue("INIdomesticAndOrInternational"));
			beneficiaryType.addItem(Internationalizer.getInstance().retrieveValue("PAY_INIcompany"));
			beneficiaryType.setSelectedIndex(0);
			this.selectedBeneficiaryTypeIdx = 0;
			EditableBeneficiaryDetailPanelOnlineCapture.setSelectedType(0);
			beneficiaryType.addActionListener(new ActionListener()
			{
				// On each selection the tabs are reinserted at fixed positions and the layout is
				// rebuilt. The per-mode visibility switch runs only when the index differs from
				// the last applied one. If an AVS account is loaded, its fields are locked again
				// afterwards because the relayout may have reset them.
				public void actionPerformed(ActionEvent actionEvnt)
				{
					currentSelection = beneficiaryType.getSelectedIndex();
					EditableBeneficiaryDetailPanelOnlineCapture.setSelectedType(currentSelection);
					// A standard JTabbedPane removes a component's existing tab before inserting
					// it, so these calls reorder the tabs to account details, bank details,
					// payment type and, if allowed, pay alert at indices 0 to 3.
					getTabbedPane().insertTab(INI_ACCOUNT_DETAILS, null, getAccountDetailsPnl(), null, 0);
					getTabbedPane().insertTab(INI_BANKDETAILS, null, getBankDetailsPnl(), null, 1);
					getTabbedPane().insertTab(INI_PAYMENT_TYPE, null, getPaymentProfilePnl(), null, 2);
					if (isPayAlertAllowedServiceAtt())
					{
						getTabbedPane().insertTab(PAY_INI_PAYALERT, null, getPayAlertsPnl(), null, 3);
					}
					initialize();
					if(selectedBeneficiaryTypeIdx != currentSelection)
					{
						switch (currentSelection) 
						{
							case 0:
							// Domestic mode. When updating, the beneficiary reference field is
							// locked and restored from the text kept in the field's name.
							getCdiDetailsPnl().setVisible(false);
							if(isUpdate)
							{
								getBeneficiaryDetailPanelOnline().getReferenceIDXtxt().setEnabled(false);
								getBeneficiaryDetailPanelOnline().getReferenceIDXtxt().setText(getBeneficiaryDetailPanelOnline().getReferenceIDXtxt().getName());
							}
							getBeneficiaryDetailPanelOnline().setVisible(true);
							getVerifiedAccountPnl().setVisible(true);
							getTabPane().setEnabledAt(0, true);
							getBeneficiaryDetailPanelOnline().changeAddOrRemoveAddressPanel(0,EditableBeneficiaryDetailPanelOnlineCapture.getSelectedEntityType());
							getBeneficiaryDetailPanelOnline().showDomesticBeneficiaryDetails();
							getAccountDetailsPnl().mandatoryCurrencyChk(0,EditableBeneficiaryDetailPanelOnlineCapture.getSelectedEntityType());
							getTabPane().setSelectedIndex(0);
							getBankDetailsPnl().showDomesticOnly();
							getBankDetailsPnl().dynamicDisplay(beneficiaryCountryClassificationUtility.findClassification(selectedBeneficiaryCountryCode));
							break;
							case 1:
							getCdiDetailsPnl().setVisible(false);
							getBeneficiaryDetailPanelOnline().setVisible(true);
							getTabPane().setEnabledAt(0, true);
							getBeneficiaryDetailPanelOnline().changeAddOrRemoveAddressPanel(1,EditableBeneficiaryDetailPanelOnlineCapture.getSelectedEntityType());
							getBeneficiaryDetailPanelOnline().showBeneficiaryDetails();
							getVerifiedAccountPnl().setVisible(true);
							getTabPane().setSelectedIndex(0);
							getAccountDetailsPnl().mandatoryCurrencyChk(1,EditableBeneficiaryDetailPanelOnlineCapture.getSelectedEntityType());
							// In mode 1 the reference field is locked only when updating a
							// beneficiary whose entity type is NOT_APPLICABLE; otherwise it is
							// editable.
							if (isUpdate && (EditableBeneficiaryDetailPanelOnlineCapture.getSelectedEntityType() == EditableBeneficiaryDetailPanelOnlineCapture.NOT_APPLICABLE))
							{
								getBeneficiaryDetailPanelOnline().getReferenceIDXtxt().setEnabled(false);
								getBeneficiaryDetailPanelOnline().getReferenceIDXtxt().setText(getBeneficiaryDetailPanelOnline().getReferenceIDXtxt().getName());
							}
							else {
								getBeneficiaryDetailPanelOnline().getReferenceIDXtxt().setEnabled(true);
							}
							getBankDetailsPnl().showNonDomestic();
							getBankDetailsPnl().dynamicDisplay(beneficiaryCountryClassificationUtility.findClassification(selectedBeneficiaryCountryCode));
							break;
							case 2:
							// Company mode shows the CDI panel, hides the detail and
							// verified-account panels, disables the first two tabs, and selects
							// tab 2.
							getCdiDetailsPnl().setVisible(true);
							getBeneficiaryDetailPanelOnline().setVisible(false);
							getBeneficiaryDetailPanelOnline().changeAddOrRemoveAddressPanel(2,EditableBeneficiaryDetailPanelOnlineCapture.getSelectedEntityType());
							getAccountDetailsPnl().mandatoryCurrencyChk(2,EditableBeneficiaryDetailPanelOnlineCapture.getSelectedEntityType());
							getTabPane().setEnabledAt(0, false);
							getVerifiedAccountPnl().setVisible(false);
							getTabPane().setEnabledAt(1, false);
							getTabPane().setEnabledAt(2, true);
							getTabPane().setSelectedIndex(2);
							break;
							default:
							break;
						}
					}
					// Recorded after the switch, so the next selection of the same index skips the
					// visibility changes.
					selectedBeneficiaryTypeIdx = currentSelection;
					if(avsAccountSelected)
					{
						disableFields();
					}
				}
			});
		}
		return beneficiaryType;
	}

	/**
	 * Gets the selection notelbl.
	 *
	 * @return the selection notelbl
	 */
	@Override
	public SBI18NLabel getSelectionNotelbl() 
	{
		// Lazily created i18n label for "INIpaymentsToBeneficiary" with the mandatory-field icon.
		if(selectionNotelbl == null) {
			selectionNotelbl = new SBI18NLabel("INIpaymentsToBeneficiary", true, SBI18NLabel.ICON_MANDATORY_TYPE);
		}
		return selectionNotelbl;
	}

	/**
	 * Getter methods
	 * 
	 */
	public SBI18NTabbedPane getTabPane() {
		if (tabPane == null) {
			tabPane = new SBI18NTabbedPane();
			tabPane.add("INIaddressDetails", getAddressDetailsPnl());
			tabPane.add(INI_ACCOUNT_DETAILS, getAccountDetailsPnl());
			tabPane.add(INI_BANKDETAILS, getBankDetailsPnl());
			tabPane.add(INI_PAYMENT_TYPE, getPaymentProfilePnl());
		}
		if (isPayAlertAllowedServiceAtt())
		{
			tabPane.add(PAY_INI_PAYALERT, getPayAlertsPnl());
		}
		return tabPane;
	}
	public EditableAddressDetailsPanel getAddressDetailsPnl() {
		if (addressDetailsPnl == null) {
			addressDetailsPnl = new EditableAddressDetailsPanel();
		}
		return addressDetailsPnl;
	}

	public BeneficiaryCRUDTO getBeneficiaryCrudTo() {
		return beneficiaryCrudTo;
	}

	public void setBeneficiaryCrudTo(BeneficiaryCRUDTO beneficiaryCrud) {
		this.beneficiaryCrudTo = beneficiaryCrud;
	}


	public EditablePaymentProfilePanel getPaymentProfilePnl() {
		if (paymentProfilePnl == null) {
			paymentProfilePnl = new EditablePaymentProfilePanel();
		}
		return paymentProfilePnl;
	}

	/**
	 * Created lazily; the false argument is passed to the CDI panel constructor.
	 */
	@Override
	public EditableCDIDetailsPanel getCdiDetailsPnl() {
		if (cdiDetailsPnl == null) {
			cdiDetailsPnl = new EditableCDIDetailsPanel(false);
		}
		return cdiDetailsPnl;
	}

	/**
	 * Gets the save btn.
	 *
	 * @return the save btn
	 */
	@Override
	protected SBNavButton getSaveBtn()
	{
		if (saveBtn == null)
		{
			saveBtn = new SBNavButton("Crud", "INIsave");
			saveBtn.setPreferredSize(new Dimension(100, 22));
		}
		return saveBtn;
	}

	/**
	 * Returns the form to its defaults. It unlocks the AVS-locked fields and clears the AVS flag.
	 * The address tab is reset only in mode 1, and focus goes to the CDI name in company mode. The
	 * country code is cleared before the bank panel is redrawn, so the bank panel shows the layout
	 * for having no country.
	 */
	@Override
	protected void reset()
	{
		/*set details to default*/
		super.reset();

		enableFields();
		avsAccountSelected = false;
		if(selectedBeneficiaryTypeIdx != 2 && selectedBeneficiaryTypeIdx != 0)
		{
			getTabPane().setSelectedIndex(0);
			getAddressDetailsPnl().reset();
		}

		getBeneficiaryDetailPanelOnline().resetError();
		getBeneficiaryDetailPanelOnline().reset();
		getBeneficiaryDetailPanelOnline().getBeneficiaryNametxt().requestFocusInWindow();
		selectedBeneficiaryCountryCode = null;
		getCdiDetailsPnl().resetError();
		getCdiDetailsPnl().reset();
		getPaymentProfilePnl().reset();
		if(selectedBeneficiaryTypeIdx == 2)
		{
			getCdiDetailsPnl().getCdiName().requestFocusInWindow();
		}
		getBankDetailsPnl().setResetAddressFieldAVS(false);
		getBankDetailsPnl().dynamicDisplay(beneficiaryCountryClassificationUtility.findClassification(selectedBeneficiaryCountryCode));
	}

	/**
	 * Reset error.
	 */
	@Override
	protected void resetError() {
		super.resetError();
		getCdiDetailsPnl().resetError();
		getBeneficiaryDetailPanelOnline().resetError();
	}

	/**
	 * Initialize and layout components.
	 */
	public void initializeAndLayoutComponents() {
		initialize();
	}

	/**
	 * Loads the init data through the "initCreateBeneficiary" flow. The full init object stays in
	 * a field, because setInitializationDataOnScreen reads its reference currencies; only the
	 * payment profile list is returned. This method must therefore run before
	 * setInitializationDataOnScreen.
	 */
	@Override
	public Object fetchInitializationData() {
		createBeneficiaryInitTO = (CreateBeneficiaryInitTO) FlowFactory.getInstance().getFlowController().getTO("initCreateBeneficiary", new CreateBeneficiaryInitTO());
		return createBeneficiaryInitTO.getPaymentProfileListTO();
	}

	/**
	 * Sets the initialization data on screen.
	 *
	 * @param dataFromFetch the new initialization data on screen
	 */
	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		super.setInitializationDataOnScreen(null);
		getCdiDetailsPnl().populateTransactionLimitCurrencies(createBeneficiaryInitTO.getReferenceCurrencies());
		setupCountryCombox(CountryDetails.getInstance().getCountryList(), getCdiDetailsPnl().getCdiCountry());
		getAddressDetailsPnl().getCountryCmbox().setSelectedItem(getAddressDetailsPnl().getDefaultCountry());
		profileListTo = (PaymentProfileListTO) dataFromFetch;
		setDefaultPaymentType();
		addBeneficiaryCountryListener();
		addCountryListener();
		getBankDetailsPnl().dynamicDisplay(beneficiaryCountryClassificationUtility.findClassification(selectedBeneficiaryCountryCode));

		getCdiDetailsPnl().getCdiName().setText(clickLookup);
		getCdiDetailsPnl().getCdiNumber().setText(clickLookup);

		// limit the beneficiary name to 40 characters
		getBeneficiaryDetailPanel().getBeneficiaryNametxt().setMaxLength(40);
	}



	/**
	 * sets default payment type.
	 */
	private void setDefaultPaymentType() {
		if (!isUpdate && profileListTo.getPaymentProfiles() != null
				&& profileListTo.getPaymentProfiles().size() == 1) {
			getPaymentProfilePnl().getSelectableList().setSelectedList(profileListTo.getPaymentProfiles());
		} else {
			getPaymentProfilePnl().getSelectableList().setAvailableList(profileListTo.getPaymentProfiles());
		}
	}

	/**
	 * adds listener to the beneficiary country drop down.
	 */
	private void addBeneficiaryCountryListener() {
		getBeneficiaryDetailPanelOnline().getCountryCmbox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (getBeneficiaryDetailPanelOnline().getCountryCmbox().getSelectedIndex() != -1)  {
					getBankDetailsPnl().getCountryCmbox().setSelectedIndex(getBeneficiaryDetailPanelOnline().getCountryCmbox().getSelectedIndex());
				}
			}
		});
	}

	/**
	 * Add action adapter for country code to retrieve the fields to be displayed
	 * as per country code listener
	 */
	public void addCountryListener() {
		getBankDetailsPnl().getCountryCmbox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				if (selectedBeneficiaryTypeIdx != 2) {
					if (getBankDetailsPnl().getCountryCmbox().getSelectedIndex() == -1) {
						selectedBeneficiaryCountryCode = null;
					} else {
						final String currentCountryCode = ((CountryTO)getBankDetailsPnl().getCountryCmbox().getSelectedItem()).getCountryCode();
						if(currentCountryCode != null && !currentCountryCode.equals(selectedBeneficiaryCountryCode)) {
							getBankDetailsPnl().dynamicDisplay(beneficiaryCountryClassificationUtility.findClassification(currentCountryCode));
							selectedBeneficiaryCountryCode = currentCountryCode;
						}
					}
				}
			}
		});
	}
	/**
	 * Validate beneficiary code.
	 *
	 * @param message the message
	 * @return the array list
	 */
	public ArrayList<SBMessage> validateBeneficiaryCode(ArrayList<SBMessage> message) {
		if(message == null) {
			message = new ArrayList<SBMessage>();
		}
		String entityType= getBeneficiaryDetailPanelOnline().getEntityType();
		String beneficiaryCode = getBeneficiaryDetailPanelOnline().getReferenceIDXtxt().getText();
		String accountNumber =getAccountDetailsPnl().getAccountNumberTxt().getText();
		// currency is a field, so when no currency is selected the value from an earlier call is
		// still used.
		if (getAccountDetailsPnl().getCurrencyCmbox().getSelectedItem() != null)  {
			
			currency = getAccountDetailsPnl().getCurrencyCmbox().getSelectedItem().toString();
		}
		int beneficiaryTypeIndex = getBeneficiaryType().getSelectedIndex();
		if ((StringUtils.isNotBlank(beneficiaryCode) && StringUtils.isNotBlank(accountNumber) && StringUtils.isNotBlank(currency) && counterPartyListTO != null))
		{

			if(!"n".equalsIgnoreCase(entityType))
			{

				final Iterator iter = counterPartyListTO.getCounterParty().iterator();

				while (iter.hasNext())
				{
					final BeneficiaryDetailPerfTO element = (BeneficiaryDetailPerfTO) iter.next();
					if (accountNumber.equalsIgnoreCase(element.getAccountNumber()) && currency.equalsIgnoreCase(element.getCurrency()) && beneficiaryCode.equals(element.getReferenceIDX()))
					{
						message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRduplicatBeneficiaryCodeCombination"));
						getTabPane().setSelectedIndex(1);
						return message;
					}
				}
			}

		}

		// Example: in mode 0 with entity type "c", this stage runs and a code equal to an existing
		// one fails even when the account differs. In mode 1 with entity "c", only the combination
		// check above applies.
		if (!((beneficiaryTypeIndex == 1 && entityType != null && !entityType.equalsIgnoreCase("n")))) {
			if (beneficiaryCode != null && counterPartyListTO!= null) {
				
				final Iterator iter = counterPartyListTO.getCounterParty().iterator();

				while (iter.hasNext()) {
					final BeneficiaryDetailPerfTO element = (BeneficiaryDetailPerfTO) iter.next();

					if (element.getReferenceIDX() != null && element.getReferenceIDX().equals(beneficiaryCode.trim())){
						final String[] params = new String[] { Internationalizer.getInstance().retrieveValue(INI_BENEFICIARY_CODE) };
						message.add(new SBMessage(SBMessage.ERROR_MESSAGE, G_ERR_DUPLICATE_BENEFICIARY, params));
						return message;
					}
				}
			}
		}

		return message;
	}

	
	/**
	 * Update version of validateBeneficiaryCode. It follows the same two stages but ignores a
	 * match when that match is the record being edited, by comparing with beneficiaryCrudTo. The
	 * second stage needs a non-blank code and compares without trimming. beneficiaryCrudTo must be
	 * set, for example through setCRUDTO, before this runs.
	 */
	public ArrayList<SBMessage> validateBeneficiaryCodeForUpdate(ArrayList<SBMessage> message) {
		if(message == null) {
			message = new ArrayList<SBMessage>();
		}
		String entityType= getBeneficiaryDetailPanelOnline().getEntityType();
		String beneficiaryCode = getBeneficiaryDetailPanelOnline().getReferenceIDXtxt().getText();
		String accountNumber=getAccountDetailsPnl().getAccountNumberTxt().getText();
		if (getAccountDetailsPnl().getCurrencyCmbox().getSelectedItem() != null)  {
			
			currency = getAccountDetailsPnl().getCurrencyCmbox().getSelectedItem().toString();
		}
		int beneficiaryTypeIndex = getBeneficiaryType().getSelectedIndex();
		if ((StringUtils.isNotBlank(beneficiaryCode) && StringUtils.isNotBlank(accountNumber) && StringUtils.isNotBlank(currency) && counterPartyListTO != null))
		{

			if(!"n".equalsIgnoreCase(entityType))
			{

				final Iterator iter = counterPartyListTO.getCounterParty().iterator();

				while (iter.hasNext())
				{
					final BeneficiaryDetailPerfTO element = (BeneficiaryDetailPerfTO) iter.next();

					if (accountNumber.equalsIgnoreCase(element.getAccountNumber())
							&& currency.equalsIgnoreCase(element.getCurrency())
							&& beneficiaryCode.equals(element.getReferenceIDX()))
					{
						//check for update
						if (!element.getAccountNumber().equalsIgnoreCase(beneficiaryCrudTo.getAccountNumber())
								|| !element.getCurrency().equalsIgnoreCase(beneficiaryCrudTo.getAccountCurrency())
								|| !element.getReferenceIDX().equals(beneficiaryCrudTo.getReferenceIDX()))
						{
							message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRduplicatBeneficiaryCodeCombination"));
							getTabPane().setSelectedIndex(1);
							return message;
						}
					}
				}
			}

		}
		if (!((beneficiaryTypeIndex == 1 && entityType != null && !entityType
				.equalsIgnoreCase("n"))))
		{


			if (StringUtils.isNotBlank(beneficiaryCode) && counterPartyListTO != null) {
					final Iterator iter = counterPartyListTO.getCounterParty().iterator();

					while (iter.hasNext()) {
						final BeneficiaryDetailPerfTO element = (BeneficiaryDetailPerfTO) iter.next();

						if (beneficiaryCode.equals(element.getReferenceIDX()) && !element.getReferenceIDX().equals(beneficiaryCrudTo.getReferenceIDX()))
						{
								final String[] params = new String[] { Internationalizer.getInstance().retrieveValue(INI_BENEFICIARY_CODE) };
								message.add(new SBMessage(SBMessage.ERROR_MESSAGE, G_ERR_DUPLICATE_BENEFICIARY, params));
								return message;
								
						}
					}
				}
			}
		

		return message;
	}

	/**
	 * Collects messages per section, adding a group only when it is not empty. Company mode checks
	 * the CDI details, pay alerts and CDI duplicate codes. The other modes check duplicate codes
	 * and beneficiary details (both titled "INIbeneficiaryDetails"), then account details, bank
	 * details and pay alerts, plus the address in mode 1 when an entity type applies.
	 */
	@Override
	protected List<SBTitledMessages> validateScreenElements() {
		List<SBTitledMessages> titledMessages = new ArrayList<SBTitledMessages>();
		ArrayList<SBMessage> message = null;

		if(selectedBeneficiaryTypeIdx == 2)
		{
			message = getCdiDetailsPnl().validateScreenElements(new ArrayList<SBMessage>());
			if(message != null && !message.isEmpty()) {
				titledMessages.add(new SBTitledMessages("PAY_INIcompanyDetails", message));
			}
			message = getPayAlertsPnl().validatePayAlertsTable(new ArrayList<SBMessage>());
			if(message != null && !message.isEmpty()) {
				titledMessages.add(new SBTitledMessages("PAY_INIpayAlert", message));
			}

			if(!isUpdate) {
				message = validateBeneficiaryCodeCompany(new ArrayList<SBMessage>());
				if(message != null && !message.isEmpty()) {
					titledMessages.add(new SBTitledMessages("PAY_INIcdiDetails", message));
				}
			}
			else {
				message = validateBeneficiaryCodeCompanyForUpdate(new ArrayList<SBMessage>());
				if(message != null && !message.isEmpty()) {
					titledMessages.add(new SBTitledMessages("PAY_INIcdiDetails", message));
				}
			}
		}
		else

		{
			if(!isUpdate)
			{

				message = validateBeneficiaryCode(new ArrayList<SBMessage>());
			}

			else

			{
				message = validateBeneficiaryCodeForUpdate(new ArrayList<SBMessage>());				
			}

			if(message != null && !message.isEmpty()) {
				titledMessages.add(new SBTitledMessages("INIbeneficiaryDetails", message));
			}

			message = getBeneficiaryDetailPanelOnline().validateScreenElements(new ArrayList<SBMessage>());
			if(message != null && !message.isEmpty()) {
				titledMessages.add(new SBTitledMessages("INIbeneficiaryDetails", message));
			}

			// Recomputed here so that the account details validation that follows sees the current
			// mode and entity type.
			isCurrencyMandatory = (selectedBeneficiaryTypeIdx == 1 && EditableBeneficiaryDetailPanelOnlineCapture.getSelectedEntityType() != EditableBeneficiaryDetailPanelOnlineCapture.NOT_APPLICABLE);
			// Once an account-type lookup has run, the account panel is validated with that
			// lookup's participating-bank flag; otherwise the overload without the flag is used.
			if(getAccountTypeListTO() != null )
			{
				message = getAccountDetailsPnl().validateScreenElements(new ArrayList<SBMessage>(),getAccountTypeListTO().isParticipatingBankFlag());
			}
			else
			{
				message = getAccountDetailsPnl().validateScreenElements(new ArrayList<SBMessage>());
			}

			if(message != null && !message.isEmpty()) {
				titledMessages.add(new SBTitledMessages(INI_ACCOUNT_DETAILS, message));
			}

			message = getBankDetailsPnl().validateScreenElements(new ArrayList<SBMessage>(), beneficiaryCountryClassificationUtility.findClassification(selectedBeneficiaryCountryCode));
			if(message != null && !message.isEmpty()) {
				titledMessages.add(new SBTitledMessages(INI_BANKDETAILS, message));
			}

			message = getPayAlertsPnl().validatePayAlertsTable(new ArrayList<SBMessage>());
			if(message != null && !message.isEmpty()) {
				titledMessages.add(new SBTitledMessages("PAY_INIpayAlert", message));
			}

			if (selectedBeneficiaryTypeIdx == 1 && EditableBeneficiaryDetailPanelOnlineCapture.getSelectedEntityType() != EditableBeneficiaryDetailPanelOnlineCapture.NOT_APPLICABLE)
			{
				message = getAddressDetailsPnl().validateScreenElements(new ArrayList<SBMessage>());
				if(message != null && !message.isEmpty()) {
					titledMessages.add(new SBTitledMessages("INIaddressDetails", message));
				}
			}
		}

		return titledMessages;
	}

	/**
	 * Builds a new CRUD object every time with action "create" and the classification of the last
	 * applied mode. Panels fill it in a fixed chain, each returning the object for the next. In
	 * company mode the CDI, pay-alert and biller bank details are used; otherwise the address
	 * (mode 1 with an entity type only), detail, account, bank and pay-alert panels. The payment
	 * profile panel is applied in every mode.
	 */
	@Override
	public void prepareCRUDTO() {
		beneficiaryCrudTo = new BeneficiaryCRUDTO();
		beneficiaryCrudTo.setAction("create");
		beneficiaryCrudTo.setClassification(getClassification());

		if(selectedBeneficiaryTypeIdx == 2)
		{
			beneficiaryCrudTo = getCdiDetailsPnl().prepareCRUDTO(beneficiaryCrudTo);
			beneficiaryCrudTo = getPayAlertsPnl().prepareCRUDTO(beneficiaryCrudTo);
			beneficiaryCrudTo = setBankDetailsForCDI(beneficiaryCrudTo);
		}
		else
		{
			if (currentSelection == 1)
			{
				if (EditableBeneficiaryDetailPanelOnlineCapture.getSelectedEntityType() != EditableBeneficiaryDetailPanelOnlineCapture.NOT_APPLICABLE)
				{
					beneficiaryCrudTo = getAddressDetailsPnl().prepareCRUDTO(beneficiaryCrudTo);
				}
			}
			beneficiaryCrudTo = getBeneficiaryDetailPanelOnline().prepareCRUDTO(beneficiaryCrudTo);
			beneficiaryCrudTo = getAccountDetailsPnl().prepareCRUDTO(beneficiaryCrudTo);
			beneficiaryCrudTo = getBankDetailsPnl().prepareCRUDTO(beneficiaryCrudTo);
			beneficiaryCrudTo = getPayAlertsPnl().prepareCRUDTO(beneficiaryCrudTo);
		}
		beneficiaryCrudTo = getPaymentProfilePnl().prepareCRUDTO(beneficiaryCrudTo);
		beneficiaryCrudTo.setOriginatingChannel("Online capture");
		beneficiaryCrudTo.setPayAlertFapEnabled(payAlertAllowedServiceAtt);
		if(beneficiaryCrudTo.getCounterPartyAddress()!= null )
		{
			// In the first address line, each two-character sequence "/n" becomes a space; for
			// example "1 Main/nRoad" becomes "1 Main Road". A null line stays null.
			String current = beneficiaryCrudTo.getCounterPartyAddress().getAddressLine1();
			String updated = null;
			if (current != null) { updated = current.replaceAll("/n", " ");}
			beneficiaryCrudTo.getCounterPartyAddress().setAddressLine1(updated);
		}
		beneficiaryCrudTo.setAccountValidationWarnings(false);
	}

	/**
	 * Method to set bank details for CDI beneficiary type.
	 *
	 * @param beneficiaryCrud   beneficiary tranfer object
	 * @return beneficiary tranfer object populated with bank details
	 */
	private BeneficiaryCRUDTO setBankDetailsForCDI(BeneficiaryCRUDTO beneficiaryCrud)
	{
		final BillerQueryTO billerQueryTO = new BillerQueryTO();
		billerQueryTO.setBillerID(Long.valueOf(beneficiaryCrud.getCdiNumber()));
		final BillerTO billerTO = BENEFICIARY_SERVICE_MAPPER.mapCommonBillerTO((za.co.sb.payments.biller.to.BillerTO) FlowFactory.getInstance().getFlowController().getTO("fetchBillerDetailsForCDI", billerQueryTO));
		final AddressTO addressTo = new AddressTO();
		addressTo.setCountryCode(billerTO.getBillerBankCountry());
		addressTo.setTownName(billerTO.getBillerBankCity());
		addressTo.setAddressLine1(billerTO.getBillerBankAddressLine1());
		addressTo.setAddressLine2(billerTO.getBillerBankAddressLine2());
		beneficiaryCrud.setBankBranchAddress(addressTo);
		beneficiaryCrud.setFinancialInstitutionName(billerTO.getBillerBankName());
		beneficiaryCrud.setInternationalBankBicCode(billerTO.getBillerBankBic());
		beneficiaryCrud.setBankBranchName(billerTO.getBillerBranchName());
		return beneficiaryCrud;
	}

	/**
	 * Gets the classification.
	 *
	 * @return the classification
	 */
	protected String getClassification()
	{
		switch (selectedBeneficiaryTypeIdx)
		{
		case 0:
		return "domestic";
		case 1:
		return "international";
		case 2:
		return "cdi";
		default:
		return "international";
		}
	}

	/**
	 * Company-mode duplicate check for creating a beneficiary. Unless the combo shows mode 1, it
	 * rejects the first existing counterparty whose reference equals the CDI beneficiary code
	 * exactly, with no trimming.
	 */
	public ArrayList<SBMessage> validateBeneficiaryCodeCompany(ArrayList<SBMessage> message) {
		if(message == null) {
			message = new ArrayList<SBMessage>();
		}
		String beneficiaryCode = getCdiDetailsPnl().getBeneficiaryCode().getText();
		int beneficiaryTypeSelected = getBeneficiaryType().getSelectedIndex();
		if (beneficiaryTypeSelected != 1 && beneficiaryCode != null && counterPartyListTO!= null) {
			Iterator iter = counterPartyListTO.getCounterParty().iterator();
			while (iter.hasNext())
			{
				BeneficiaryDetailPerfTO element = (BeneficiaryDetailPerfTO) iter.next();
				if (element.getReferenceIDX() != null && element.getReferenceIDX().equals(beneficiaryCode)) {
					final String[] params = new String[] { Internationalizer.getInstance().retrieveValue(INI_BENEFICIARY_CODE) };
					message.add(new SBMessage(SBMessage.ERROR_MESSAGE, G_ERR_DUPLICATE_BENEFICIARY, params));
					return message;
				}
			}
		}
		return message;
	}

	
	/**
	 * Update version of validateBeneficiaryCodeCompany. A matching reference is an error only when
	 * it differs from the reference of the beneficiary being edited, held in beneficiaryCrudTo.
	 */
	public ArrayList<SBMessage> validateBeneficiaryCodeCompanyForUpdate(ArrayList<SBMessage> message) {
		if(message == null) {
			message = new ArrayList<SBMessage>();
		}
		String beneficiaryCode = getCdiDetailsPnl().getBeneficiaryCode().getText();
		int beneficiaryTypeIndex = getBeneficiaryType().getSelectedIndex();
		if (beneficiaryTypeIndex != 1 && beneficiaryCode != null && counterPartyListTO!= null) {
			final Iterator iter = counterPartyListTO.getCounterParty().iterator();
			while (iter.hasNext())
			{
				final BeneficiaryDetailPerfTO element = (BeneficiaryDetailPerfTO) iter.next();
				if (element.getReferenceIDX() != null && element.getReferenceIDX().equals(beneficiaryCode))
				{
						if (!element.getReferenceIDX().equals(beneficiaryCrudTo.getReferenceIDX())) { //Check for business logic for update beneficiary			
					final String[] params = new String[] { Internationalizer.getInstance().retrieveValue(INI_BENEFICIARY_CODE) };
					message.add(new SBMessage(SBMessage.ERROR_MESSAGE, G_ERR_DUPLICATE_BENEFICIARY, params));
					return message;
				}
			}
		}
		}
		return message;
	}


	/**
	 * Add listeners.
	 */
	public void addListeners()
	{
		getBankDetailsPnl().getBicSwifttxt().getDocument().addDocumentListener(new DocumentListener()
		{
			public void changedUpdate(final DocumentEvent e)
			{
				populateAccountTypes();
				
			}

			public void removeUpdate(final DocumentEvent e)
			{
				populateAccountTypes();
			}

			public void insertUpdate(final DocumentEvent e)
			{
				populateAccountTypes();
			}
		});
	}

	/**
	 * Populate account types.
	 */
	protected void populateAccountTypes()
	{
		FlowFactory.getInstance().getFlowController().activateGlasspane();
		getAccountDetailsPnl().getAccountType().removeAllItems();
		accountTypeMap.clear();
		accountTypeMapRev.clear();
		resetMessage();
		resetError();
		// A lookup happens only when the trimmed BIC is 8 or 11 characters long; the query itself
		// uses the trimmed text, upper-cased.
		if ((getBankDetailsPnl().getBicSwifttxt().getText() != null) && (!getBankDetailsPnl().getBicSwifttxt().getText().equals("")) &&
				((getBankDetailsPnl().getBicSwifttxt().getText().trim().length() == 8) ||
						(getBankDetailsPnl().getBicSwifttxt().getText().trim().length() == 11)))
		{
			getTruncatedBic();
			// fetchAccountTypes also stores its result in accountTypeListTO, so the getter on the
			// next line reads this same response.
			AccountTypeListTO accountTypeListTOFetched = fetchAccountTypes();
			List accountTypeList = getAccountTypeListTO().getAccountTypes();
			setupAccountTypeMap(accountTypeList);
			if (accountTypeList != null && !accountTypeList.isEmpty())
			{
				updateCbxAccountType(accountTypeListTOFetched);
			}
			
			FlowFactory.getInstance().getFlowController().activateGlasspane();
		}
		if(accountTypeTO != null)
		{
			getAccountDetailsPnl().getAccountType().setSelectedItem(accountTypeTO.getAccountTypeCode() + "-" + getI18NaccountType(accountTypeTO.getAccountTypeDescription()));
		}
		FlowFactory.getInstance().getFlowController().deactivateGlasspane();
	}

	/**
	 * Gets the truncated bic.
	 *
	 * @return the truncated bic
	 */
	protected String getTruncatedBic()
	{
		String bicValue = "";
		if (getBankDetailsPnl().getBicSwifttxt().getText() != null && !getBankDetailsPnl().getBicSwifttxt().getText().isEmpty())
		{
			bicValue = getBankDetailsPnl().getBicSwifttxt().getText().trim();
		}
		return bicValue;
	}

	/**
	 * Fetch account types.
	 *
	 * @return the account type list to
	 */
	public AccountTypeListTO fetchAccountTypes()
	{
		AccountTypeListQueryTO accountTypeListQueryTO = new AccountTypeListQueryTO();
		String selectedAccNumber = getAccountDetailsPnl().getAccountNumberTxt().getText();
		String selectedBic= getTruncatedBic();
		String countryCode = getCountryCode();
		String currencyCode = getCurrencyCode();
		accountTypeListQueryTO.setSortCode(getBankDetailsPnl().getSortCodetxt().getText());
		accountTypeListQueryTO.setSwiftBICCode(selectedBic.toUpperCase());
		accountTypeListQueryTO.setAccountNumber(selectedAccNumber);
		accountTypeListQueryTO.setCurrencyCode(currencyCode);
		// With no bank country selected, the country comes from BIC characters 5 and 6 (ISO 9362);
		// for example "ABCDZAJJ" gives "ZA". The BIC must be at least 6 characters long, or
		// substring throws.
		if (countryCode  ==  null)
		{
			String countryCodefromBIC = selectedBic.substring(4, 6);
			accountTypeListQueryTO.setCountryCode(countryCodefromBIC.toUpperCase());
		}
		else
		{
			accountTypeListQueryTO.setCountryCode(countryCode.toUpperCase());
		}
		accountTypeListQueryTO.setPageSize(-1);
		accountTypeListTO = (AccountTypeListTO)FlowFactory.getInstance().getFlowController().getTO("AccountTypeListData", accountTypeListQueryTO);
		setAccountTypeListTO(accountTypeListTO);
		return accountTypeListTO;
	}

	/**
	 * Builds the account type lookup maps.
	 *
	 * @param accountTypeList             List of account types
	 */
	protected void setupAccountTypeMap(List accountTypeList)
	{
		if (accountTypeList != null)
		{
			for (Iterator iterator = accountTypeList.iterator(); iterator.hasNext();)
			{
				AccountTypeTO selectedAccountTypeTO = (AccountTypeTO) iterator.next();
				if(selectedAccountTypeTO != null)
				{
					String accountType = selectedAccountTypeTO.getAccountTypeCode() + "-" + selectedAccountTypeTO.getAccountTypeDescription();
					accountTypeMap.put(selectedAccountTypeTO.getAccountCapabilityGroupKey(), accountType);
					accountTypeMapRev.put(accountType, selectedAccountTypeTO.getAccountCapabilityGroupKey());
				}
			}
		}
	}

	/**
	 * Update cbx account type.
	 *
	 * @param accountTypeListTO the account type list to
	 */
	protected void updateCbxAccountType(AccountTypeListTO accountTypeListTO)
	{
		List<String> sortedAccountType= new ArrayList<String>();
		if ((getBankDetailsPnl().getBicSwifttxt().getText() != null) && (!getBankDetailsPnl().getBicSwifttxt().getText().trim().isEmpty()))
		{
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
					AccountTypeTO selectedAccountTypeTO = (AccountTypeTO) iterator.next();
					String accountType = selectedAccountTypeTO.getAccountTypeCode() + "-" + getI18NaccountType(selectedAccountTypeTO.getAccountTypeDescription());
					sortedAccountType.add(accountType);
				}
				Collections.sort(sortedAccountType, String.CASE_INSENSITIVE_ORDER);
				
				for (int j=0;j<sortedAccountType.size();j++) {
				    
					getAccountDetailsPnl().getAccountType().addItem(sortedAccountType.get(j));
				}
			}
		}
		
		// sortedAccountType is filled only in the several-types branch above.
		if(sortedAccountType.size() ==1 && sortedAccountType.get(0).equalsIgnoreCase("999-NON STANDARD BANK"))
		{
			getAccountDetailsPnl().getAccountType().setSelectedIndex(0);
		}
		
		if ( beneficiaryCrudTo != null && beneficiaryCrudTo.getAccountType() != null &&  beneficiaryCrudTo.getAccountTypeDesc() != null )
		{
			
			getAccountDetailsPnl().getAccountType().setSelectedItem( beneficiaryCrudTo.getAccountType() +"-"+ beneficiaryCrudTo.getAccountTypeDesc());
		}
		
		
	}
	/**
	 * get account type from i18n String
	 * 
	 * @param accountTypeDescription
	 * @return
	 */
	private String getI18NaccountType(String accountTypeDescription) {
		String account=null;
		if (accountTypeDescription != null) {
			account=Internationalizer.getInstance().retrieveValue("gINI",accountTypeDescription);
		}
		return account;
	}

	/**
	 * Update screen with account type.
	 *
	 * @param listTO the list to
	 */
	private void updateScreenWithAccountType(AccountTypeListTO listTO)
	{
		List accountTypes = listTO.getAccountTypes();
		AccountTypeTO selectedAccountTypeTO = (AccountTypeTO) accountTypes.get(0);
		String accountType = "";
		if (selectedAccountTypeTO != null)
		{
			accountType = selectedAccountTypeTO.getAccountTypeCode() + "-" + getI18NaccountType(selectedAccountTypeTO.getAccountTypeDescription());

			getAccountDetailsPnl().getAccountType().removeAllItems();
			getAccountDetailsPnl().getAccountType().addItem(accountType);
			getAccountDetailsPnl().getAccountType().setSelectedItem(accountType);
			getAccountDetailsPnl().getAccountType().setEditable(false);
		}
		else
		{
			if (listTO.getCoreBankingSystemDesc().contains("Bankmaster") && !listTO.isRealtimeAMSAvailable())
			{
				showMemoCodeInvalid();
				getAccountDetailsPnl().getAccountNumberTxt().setText("");
				getAccountDetailsPnl().getAccountType().removeAllItems();
			}
		}
	}

	/**
	 * Gets the country code.
	 *
	 * @return the country code
	 */
	public String getCountryCode()
	{
		if (getBankDetailsPnl().getCountryCmbox().getSelectedIndex() != -1)
		{
			return (((CountryTO)getBankDetailsPnl().getCountryCmbox().getSelectedItem())).getCountryCode();
		}
		return null;
	}

	/**
	 * Gets the currency code.
	 *
	 * @return the currency code
	 */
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

	/**
	 * Show account number invalid.
	 */
	public void showAccountNumberInvalid()
	{
		hasErrorOnAccountNumber = true;
		SBI18NDisplayDialog.showErrorDialog(this,Internationalizer.getInstance().retrieveValue("ERRInvalidAccountNumber"), Internationalizer.getInstance().retrieveValue("INIerror"));
	}

	/**
	 * Show memo code invalid.
	 */
	public void showMemoCodeInvalid()
	{
		isMemoCodeInValid = true;
		setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRinvalidAccountNumberMemoCode"));
		getAccountDetailsPnl().getAccountNumberTxt().setInError("ERRinvalidAccountNumberMemoCode");
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.FlowTarget#setCRUDTO(za.co.sb.core.to.TransferObject)
	 */
	public void setCRUDTO(TransferObject transferObject) {
		if (transferObject != null) {
			this.beneficiaryCrudTo=(BeneficiaryCRUDTO)transferObject;
			this.setCreatedBeneficiaryCRUDTO((BeneficiaryCRUDTO)transferObject);
		}
	}


	public BeneficiaryCRUDTO getCreatedBeneficiaryCRUDTO() {
		return beneficiaryCrudTo;
	}

	public void setCreatedBeneficiaryCRUDTO(BeneficiaryCRUDTO createdBeneficiaryCRUDTO) {
		this.beneficiaryCrudTo = createdBeneficiaryCRUDTO;
	}

	public String getPartCdiName() {
		return getCdiDetailsPnl().getPartCdiName();
	}

	public String getPartCdiNumber() {
		return getCdiDetailsPnl().getPartCdiNumber();
	}

	public String getCdiCountryCode() {
		return getCdiDetailsPnl().getCdiCountryCode();
	}

	public void setSelectedCdiName(String selectedCdiName) {
		getCdiDetailsPnl().setSelectedCdiName(selectedCdiName);
	}

	public void setSelectedCdiNumber(String selectedCdiNumber) {
		getCdiDetailsPnl().setSelectedCdiNumber(selectedCdiNumber);
	}

	public void setSelectedCdiCountryCode(String selectedCountryCode) {
		getCdiDetailsPnl().setSelectedCdiCountryCode(selectedCountryCode);
	}


	/**
	 * Gets the account type list to.
	 *
	 * @return the account type list to
	 */
	public AccountTypeListTO getAccountTypeListTO() {
		return accountTypeListTO;
	}

	/**
	 * Sets the account type list to.
	 *
	 * @param accountTypeListTO the new account type list to
	 */
	public void setAccountTypeListTO(AccountTypeListTO accountTypeListTO) {
		this.accountTypeListTO = accountTypeListTO;
	}


	/**
	 * Gets the counter party list to.
	 *
	 * @return the counter party list to
	 */
	public static CounterPartyListTO getCounterPartyListTO() {
		return counterPartyListTO;
	}

	/**
	 * Sets the counter party list to.
	 *
	 * @param counterPartyListTO the new counter party list to
	 */
	public static void setCounterPartyListTO(CounterPartyListTO counterPartyListTO) {
		CreateBeneficiary.counterPartyListTO = counterPartyListTO;
	}

	/**
	 * Checks if is pay alert allowed service atribute.
	 *
	 * @return true, if is pay alert allowed service atribute
	 */
	public boolean isPayAlertAllowedServiceAtt() {
		return payAlertAllowedServiceAtt;
	}

	/**
	 * Sets the pay alert allowed service atribute.
	 *
	 * @param payAlertAllowedServiceAtt the new pay alert allowed service atribute
	 */
	public void setPayAlertAllowedServiceAtt(boolean payAlertAllowedServiceAtt) {
		this.payAlertAllowedServiceAtt = payAlertAllowedServiceAtt;
	}

	/**
	 * @return the isCurrencyMandatory
	 */
	public static boolean isCurrencyMandatory() {
		return isCurrencyMandatory;
	}

	/**
	 * @param isCurrencyMandatory the isCurrencyMandatory to set
	 */
	public static void setCurrencyMandatory(boolean isCurrencyMandatory) {
		CreateBeneficiary.isCurrencyMandatory = isCurrencyMandatory;
	}

	/**
	 * Fills the form from the verified account chosen in the popup: the surname becomes the
	 * beneficiary name, and the account number, branch details and country are copied. The account
	 * type is shown as the code mapped from its name. The copied fields are then locked, and the
	 * verified account is returned to the caller.
	 */
	@Override
	public Object processPopupAdd() {
		if(getSelectedVerifiedAccount() != null )
		{
			getBeneficiaryDetailPanelOnline().getBeneficiaryNametxt().setText(getSelectedVerifiedAccount().getSurname());
			getAccountDetailsPnl().getAccountNumberTxt().setText(getSelectedVerifiedAccount().getAccountNumber());
			BranchTO branchTO = getSelectedBranchTO();
			if(branchTO != null)
			{
				getBankDetailsPnl().getBankNametxt().setText(branchTO.getBankName());
				getBankDetailsPnl().getBicSwifttxt().setText(branchTO.getBicCode());
				getBankDetailsPnl().getCitytxt().setText(branchTO.getCityName());
				getBankDetailsPnl().getBranchNametxt().setText(branchTO.getBranchName());
				getBankDetailsPnl().getSortCodetxt().setText(branchTO.getBranchCode());
				getBankDetailsPnl().setAddressTextFieldValue(branchTO.getPhysicalAddress());
				getBankDetailsPnl().setResetAddressFieldAVS(true);
			}
			// The country is resolved through CountryDetails from the verified account's code, so
			// the bank country listener fires and may redraw the bank panel.
			getBankDetailsPnl().getCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry(getSelectedVerifiedAccount().getCountryCode()));
			getAccountDetailsPnl().getAccountType().removeItem(getSelectedVerifiedAccount().getAccountType());
			getAccountDetailsPnl().getAccountType().addItem(AVSutils.getAccountTypeCodeFromName(getSelectedVerifiedAccount().getAccountType()));
			getAccountDetailsPnl().getAccountType().setSelectedItem(AVSutils.getAccountTypeCodeFromName(getSelectedVerifiedAccount().getAccountType()));
			getAccountDetailsPnl().getAccountType().getSelectedItem();
			disableFields();
		}
		return getSelectedVerifiedAccount();
	}

	/**
	 * Marks an AVS account as loaded and locks every field filled from it, including the lookup
	 * buttons. The type listener calls this again after a relayout, and reset() reverses it.
	 */
	public void disableFields()
	{
		avsAccountSelected = true;
		getBeneficiaryDetailPanelOnline().getBeneficiaryNametxt().setEnabled(false);
		getAccountDetailsPnl().getAccountNumberTxt().setEnabled(false);
		getAccountDetailsPnl().getAccountType().setEnabled(false);
		getBankDetailsPnl().getBankNametxt().setEnabled(false);
		getBankDetailsPnl().getBankLookUp().setEnabled(false);
		getBankDetailsPnl().getBicSwifttxt().setEnabled(false);
		getBankDetailsPnl().getCitytxt().setEnabled(false);
		getBankDetailsPnl().getBranchNametxt().setEnabled(false);
		getBankDetailsPnl().getBranchLookup().setEnabled(false);
		getBankDetailsPnl().getSortCodetxt().setEnabled(false);
		getBankDetailsPnl().getSortCodeLookUp().setEnabled(false);
		getBankDetailsPnl().getCountryCmbox().setEnabled(false);
	}


	/**
	 * Unlocks the fields that disableFields locks; it does not clear avsAccountSelected, which
	 * reset() does.
	 */
	public void enableFields()
	{
		getBeneficiaryDetailPanelOnline().getBeneficiaryNametxt().setEnabled(true);
		getAccountDetailsPnl().getAccountNumberTxt().setEnabled(true);
		getAccountDetailsPnl().getAccountType().setEnabled(true);
		getBankDetailsPnl().getBankNametxt().setEnabled(true);
		getBankDetailsPnl().getBankLookUp().setEnabled(true);
		getBankDetailsPnl().getBicSwifttxt().setEnabled(true);
		getBankDetailsPnl().getCitytxt().setEnabled(true);
		getBankDetailsPnl().getBranchNametxt().setEnabled(true);
		getBankDetailsPnl().getBranchLookup().setEnabled(true);
		getBankDetailsPnl().getSortCodetxt().setEnabled(true);
		getBankDetailsPnl().getSortCodeLookUp().setEnabled(true);
		getBankDetailsPnl().getCountryCmbox().setEnabled(true);
	}


	/**
	 * Runs the superclass checks first and fails when they fail; further checks apply only to the
	 * "Crud" action. It reads the beneficiaryType field directly, so initialize() must have run.
	 * For a domestic account number it may redirect to company mode; it then checks mandatory
	 * additional biller references. Any path not rejected returns true.
	 */
	@Override
	public boolean validateScreen(final String action)
	{
		if (super.validateScreen(action))
		{

			if ("Crud".equals(action) )

			{
				   // Only in mode 0 are billers looked up by the typed account number to see if it
				   // is a biller's suspense account.
				   if(getAccountDetailsPnl().getAccountNumberTxt().getText() != null && beneficiaryType.getSelectedIndex() !=2 && beneficiaryType.getSelectedIndex() !=1)
		            {
						final CdiQueryTO queryTO = new CdiQueryTO();
						queryTO.setBillerAccountNumber(getAccountDetailsPnl().getAccountNumberTxt().getText());
						queryTO.setCreateBeneficiaryIndicator(true);
						final BillerListTO billerListTO = (BillerListTO) FlowFactory.getInstance().getFlowController().getTO("fetchBillers", queryTO);
						if(billerListTO != null)
			            {
						boolean redirectionIndicator = false;
						BillerTO redirectionBillerTO = null;
						for (final BillerTO billerTO : billerListTO.getBillerList()) {
							// A biller qualifies only if it is active, offers the "BOL" channel,
							// has a suspense account equal to the account number, and has a bank
							// BIC equal to the BIC field. Once one biller sets the redirection
							// flag, no later biller is considered, so the first qualifying biller
							// with both flags "N" wins.
							if (ACTIVE.equalsIgnoreCase(billerTO.getBillerStatus()) && billerTO.getBillerChannelsAvailable().contains(BOL_CHANNEL)
									&& billerTO.getBillerSuspenseAccount() != null
									&& getAccountDetailsPnl().getAccountNumberTxt().getText().equalsIgnoreCase(billerTO.getBillerSuspenseAccount())
									&& getBankDetailsPnl().getBicSwifttxt().getText().equalsIgnoreCase(billerTO.getBillerBankBic()) && !redirectionIndicator
									&& beneficiaryType.getSelectedIndex() != 1){
								final String allowDirectAccountPaymentFlag = billerTO.getAllowDirectAccountPaymentFlag();
								// billers with a statement indicator are skipped
								if(billerTO.getBillIndicator() == null || !STAT_INDICATOR.contains(billerTO.getBillIndicator()))
								{
					                if ("Y".equalsIgnoreCase(allowDirectAccountPaymentFlag))
					                {
					                	redirectionIndicator = false;
						            }else if("N".equalsIgnoreCase(allowDirectAccountPaymentFlag) && "N".equalsIgnoreCase(billerTO.getIsMigrated())){
					                	redirectionIndicator = true;
					                	redirectionBillerTO = billerTO;
					                }
								}
							}
						}
						if(redirectionIndicator)
						{
							final BeneficiaryEntityQueryTO beneficiaryEntityQueryTO = new BeneficiaryEntityQueryTO();
							if(redirectionBillerTO != null)
							{
								beneficiaryEntityQueryTO.setEntityKey(redirectionBillerTO.getEntityKey());
								final BeneficiaryCRUDTO billerReferenceBeneficiaryCRUDTO = (BeneficiaryCRUDTO) FlowFactory.getInstance().getFlowController().getTO("fetchBillerReferencesCVA", beneficiaryEntityQueryTO);
								beneficiaryAdditionalReferenceListTO = billerReferenceBeneficiaryCRUDTO.getBeneficiaryAdditionalReferenceListTO();
							}
							// Either answer stops the save by returning false. Proceed switches to
							// company mode, which fires the type listener and relayout, then
							// pre-fills and locks the CDI name, number and country from the
							// biller.
							final String[] options = { "INIproceed", "INIcancel" };
							final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcdiaccountnumber", "INIwarning",
									0, 2, options);
							if (returnValue == 0) {
								beneficiaryType.setSelectedIndex(2);
								getCdiDetailsPnl().getCdiName().setText(redirectionBillerTO.getBillerName());
							    getCdiDetailsPnl().getCdiName().setEnabled(false);
							    getCdiDetailsPnl().getCdiNumber().setText(Long.toString(redirectionBillerTO.getBillerId()));
							    getCdiDetailsPnl().getCdiNumber().setEnabled(false);
							    final CountryTO countryTO = new CountryTO();
							    countryTO.setCountryName(CountryConversionUtil.countryCodeToCountryName(redirectionBillerTO.getBillerCountryCode()));
                                getCdiDetailsPnl().getCdiCountry().addItem(countryTO.getCountryName());
							    getCdiDetailsPnl().getCdiCountry().setSelectedItem(countryTO.getCountryName());
							    getCdiDetailsPnl().getCdiCountry().setEnabled(false);
							    getCdiDetailsPnl().setBeneficiaryAdditionalReferenceListTO(beneficiaryAdditionalReferenceListTO);
							    getCdiDetailsPnl().setRedirectionBillerTO(redirectionBillerTO);
								return false;
							}else {
								return false;
							}
						}
			            }
		            }

				 	// Applies when the CDI panel holds a prepared list of more than 2 additional
				 	// references.
				 	if(getCdiDetailsPnl().getPreparedBeneficiaryAdditionalReferenceListTO() != null && getCdiDetailsPnl().getPreparedBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().size() > 2)
				     {
				     if (getCdiDetailsPnl().getUpdateBeneficiaryAdditionalReferenceListTO() != null && getCdiDetailsPnl().getUpdateBeneficiaryAdditionalReferenceListTO().getAdditionalRefList()!=null)
				     {
				     int count=0;
				     list.clear();
				     List<BeneficiaryAdditionalReferenceTO> additionalRefList = getCdiDetailsPnl().getPreparedBeneficiaryAdditionalReferenceListTO().getAdditionalRefList();
				     List<BeneficiaryAdditionalReferenceTO> additionalRefereceList = getCdiDetailsPnl().getUpdateBeneficiaryAdditionalReferenceListTO().getAdditionalRefList();
				     // For each mandatory entry, the prepared reference at position count is
				     // compared with the update list's entry at count+1; count is raised and
				     // lowered again inside the loop. If every compared hint is unchanged, an
				     // information dialog is shown.
				     for (;additionalRefList.size() > count;count++)
				     {
				    	 BeneficiaryAdditionalReferenceTO benRef = additionalRefList.get(count);
					    	 count++;
					    	 BeneficiaryAdditionalReferenceTO benefReference = additionalRefereceList.get(count);
					    	 count--;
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
					    }
				      if(!list.contains(false))
				      {
				                 SBI18NDisplayDialog.showI18NInformationDialog(new JFrame(),"MSGAdditionalCDIreferencesNotUpdated","INImessage");
				      }
				     }
				     // Any mandatory prepared reference whose hint text is empty fails the save
				     // with "ERRmandatoryBillerReference".
				     List<Boolean> mandatoryListIndicator = new ArrayList<Boolean>();
					  if (getCdiDetailsPnl().getPreparedBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().size() > 2)
					  {
						  for (BeneficiaryAdditionalReferenceTO benRefTO : getCdiDetailsPnl().getPreparedBeneficiaryAdditionalReferenceListTO().getAdditionalRefList()) {
							  if ("Y".equalsIgnoreCase(benRefTO.getReferenceMandatory()) && "".equalsIgnoreCase(benRefTO.getHintText()))
							  {
								  mandatoryListIndicator.add(true);
							  }
						  }
					  }
						  if(mandatoryListIndicator.contains(true))
						  {
							  setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRmandatoryBillerReference"));
							  return false;
						  }
				     return true;
				     }
			 		else if(getCdiDetailsPnl().getPreparedBeneficiaryAdditionalReferenceListTO() == null && getCdiDetailsPnl().getBeneficiaryAdditionalReferenceListTO() != null && getCdiDetailsPnl().getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().size() > 2)
			        {
				     // With no prepared list, the fetched reference list is used instead, and
				     // mandatory references count as missing when their hint is null rather than
				     // empty.
				     List<Boolean> mandatoryListIndicator = new ArrayList<Boolean>();
				     for (BeneficiaryAdditionalReferenceTO benRefTO : getCdiDetailsPnl().getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList()) {
							  if ("Y".equalsIgnoreCase(benRefTO.getReferenceMandatory()) && benRefTO.getHintText() == null)
							  {
								  mandatoryListIndicator.add(true);
							  }
						  }
				     if(mandatoryListIndicator.contains(true))
					  {
						  setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRmandatoryBillerReference"));
						  return false;
					  }
				     return true;
			        }
			 		else if(getCdiDetailsPnl().getPreparedBeneficiaryAdditionalReferenceListTO() == null && getCdiDetailsPnl().getBeneficiaryAdditionalReferenceListTO() == null && getCdiDetailsPnl().getUpdateBeneficiaryAdditionalReferenceListTO() != null && getCdiDetailsPnl().getUpdateBeneficiaryAdditionalReferenceListTO().getAdditionalRefList()!= null && getCdiDetailsPnl().getUpdateBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().size() > 2 && beneficiaryType.getSelectedIndex()==2 && isUpdate)
			 		{
			 			 SBI18NDisplayDialog.showI18NInformationDialog(new JFrame(),"MSGAdditionalCDIreferencesNotUpdated","INImessage");
			 		}
				}
			return true;
		}
		return false;
	}

}

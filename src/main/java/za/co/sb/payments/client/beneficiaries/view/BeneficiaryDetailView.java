/*
 * Shows one beneficiary read-only: a label strip naming the payment type, a detail panel matched
 * to the beneficiary's classification, a tab pane of account, bank, address, payment type, pay
 * alert, history and audit trail views, and a row of Edit or Repair, Delete and Close buttons. The
 * lifecycle runs in order: the key, name and pay alert flag are set first,
 * initializeAndLayoutComponents builds the layout and the lookup query, fetchInitializationData
 * loads the latest authorisation event and the beneficiary through the flow controller, and
 * setInitializationDataOnScreen arranges tabs and buttons. notifyAction then prepares what the
 * next step reads back through getters: a navigation model for Edit or Repair, a delete transfer
 * object, bank models, a history report, or audit print and export data with an audit log entry.
 * The field beneficiaryCRUDTo is the shared state; the fetch result, report copies and setCRUDTO
 * each replace it, so every getter returns whichever object was stored last.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.beneficiary.to.AccountTypeListQueryTO;
import za.co.sb.payments.beneficiary.to.AccountTypeListTO;
import za.co.sb.payments.beneficiary.to.AccountTypeTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryEntityQueryTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryTransactionHistoryTO;
import za.co.sb.payments.beneficiary.to.BillerListTO;
import za.co.sb.payments.beneficiary.to.BillerTO;
import za.co.sb.payments.beneficiary.to.CdiQueryTO;
import za.co.sb.payments.beneficiary.to.CounterPartyAuditTrailTO;
import za.co.sb.payments.beneficiary.to.CounterPartyListTO;
import za.co.sb.payments.beneficiary.to.DeleteBeneficiaryTO;
import za.co.sb.payments.client.beneficiaries.view.navmodel.EditBeneficiaryNavigationDataModel;
import za.co.sb.payments.client.beneficiaries.view.navmodel.SelectBankNavigationDataModel;
import za.co.sb.payments.client.dataprovider.CVAAuditDataProvider;
import za.co.sb.payments.client.paymenttypes.view.CommonAuthAuditUtils;
import za.co.sb.payments.common.utils.HideBeneficairyCheck;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.AuditTrailUtil;
import za.co.sb.payments.cva.utils.auditreport.AuditReportUtils;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListQueryTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventTO;
import za.co.sb.payments.to.transactionhistory.PaymentTransactionHistoryReportTO;

public class BeneficiaryDetailView extends CommonAuthAuditUtils implements ScreenComponent
{

	private static final long serialVersionUID = -2331137272576862575L;

	/**
	 * Built lazily by getSelectionPnl; holds the fixed note label and the label whose text
	 * setInitializationDataOnScreen chooses from the beneficiary's classification.
	 */
	private SBPanel selectionPnl = null;

	private SBI18NLabel selectionNotelbl = null;

	private SBLabel typePaymentToBeneficiary = null;

	/**
	 * The three beneficiary detail panels below are alternatives: setInitializationDataOnScreen
	 * adds at most one of them, the CDI, domestic or non-domestic one, into grid row 1 with gc1.
	 */
	private CDIDetailsPanel cdiDetailsPanel = null;

	private DomesticBeneficiaryDetailPanel domesticBeneficiaryDetailPanel = null;

	private NonDomesticBeneficiaryDetailPanel nonDomesticBeneficiaryDetailPanel = null;

	private AccountDetailsPanel accountDetailPanel = null;

	private DomesticBankDetailsPanel domesticBankDetailPanel = null;

	private NonDomesticBankDetailsPanel nonDomesticBankDetailPanel = null;

	private PaymentProfilePanel paymentProfilePanel = null;

	private PaymentHistoryPanel paymentHistoryPanel = null;

	private EditablePayAlertsPanel payAlertsPanel = null;

	private SBI18NTabbedPane tabbedPane = null;

	/**
	 * The beneficiary being shown and the object the flow reads back through getCRUDTO and the
	 * getters further down. It starts as a read request holding only the key, is replaced by the
	 * fetch result, and is replaced again by the enriched copies built in notifyAction and by
	 * setCRUDTO.
	 */
	private BeneficiaryCRUDTO beneficiaryCRUDTo = null;

	/**
	 * First authorisation event found by setUpReportData for the selected beneficiary; it stays
	 * null when that query finds none, and fetchReportTO then returns null.
	 */
	protected StaticAuthorisationEventTO authorisationEventTO;

	private CVAAuditTrailPanel paymentaudittrailPanel = null;

	/**
	 * Action code captured from the beneficiary at the moment an Authorise action arrives; empty
	 * until then.
	 */
	private String previousBenActionCode = "";

	private DomesticAddressDetailsPanel domesticAddressDetailPanel = null;

	private NonDomesticAddressDetailsPanel nonDomesticAddressDetailPanel = null;

	/**
	 * Set only by a Delete action or its setter; while it is null, getCRUDTO falls back to the
	 * beneficiary itself.
	 */
	private DeleteBeneficiaryTO deleteBeneficiaryTO = null;

	/**
	 * Built in initializeAndLayoutComponents from selectedBeneficiaryKey and beneficiaryName, so
	 * both must be set before that call; fetchInitializationData sends it to look the beneficiary
	 * up.
	 */
	private BeneficiaryEntityQueryTO beneficiaryEntityQueryTO = null;

	private String beneficiaryName = null;

	/**
	 * Filled on an Edit or Repair action from the beneficiary as it stood before the report copy
	 * replaces it.
	 */
	private EditBeneficiaryNavigationDataModel beneficiaryNavigationModel = null;
	
	/**
	 * Filled on a PrintBeneficiaries action; the same instance is handed to the navigation model,
	 * so both see later changes to it.
	 */
	private PaymentTransactionHistoryReportTO paymentTransactionHistoryReportTO = new PaymentTransactionHistoryReportTO();

	/**
	 * Copied into the query and the read request during initializeAndLayoutComponents; setting it
	 * afterwards does not change which beneficiary is fetched.
	 */
	private Long selectedBeneficiaryKey = null;

	private SBPanel btnPanel = null;

	private SBNavButton editBtn = null;

	private SBNavButton repairBtn = null;

	private SBNavButton saveBtn = null;

	private SBNavButton deleteBtn = null;

	private SBNavButton closeBtn = null;

	/**
	 * Path of an exported audit trail; export clears it, and notifyReturn shows the success
	 * message only when it has been set again by the time the exportId return arrives.
	 */
	private String mainPath = null;

	/**
	 * Counterparty and reference below are the first two parameters of the export success message
	 * built in notifyReturn.
	 */
	private String counterParty = null;

	private String reference = null;

	/**
	 * Grid row 1 spanning two columns with full width, shared by whichever beneficiary detail
	 * panel is added, so that panel sits between the selection strip in row 0 and the tab pane in
	 * row 2.
	 */
	private GridBagConstraints gc1 = new GridBagConstraints(0, 1, 2, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0);

	private String className = BeneficiaryDetailView.class.getName();

	/**
	 * logger
	 */
	private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

	/**
	 * Built on a ViewIntermediaryBank action from the intermediary bank's name, BIC and town; the
	 * correspondent model below is built the same way on ViewCorrespondentBank.
	 */
	private SelectBankNavigationDataModel intBankModel = null;

	private SelectBankNavigationDataModel correspondingBankModel = null;

	/**
	 * Cell of the edit slot, column 0 row 0 of the button panel. Kept as a field so the Repair
	 * button can be placed into exactly the cell the Edit button leaves.
	 */
	GridBagConstraints gcEditBtn = null;

	/**
	 * Read once, when the tab pane is first built; it must be set before
	 * initializeAndLayoutComponents for the pay alert tab to appear.
	 */
	public boolean payAlertAllowedServiceAtt;

	public String getBeneficiary()
	{
		return beneficiary;
	}

	public void setBeneficiary(String beneficiary)
	{
		this.beneficiary = beneficiary;
	}

	/**
	 * Counts the audit trail views logged on this screen. The audit view is logged only the first
	 * time a change lands on the audit trail tab.
	 */
	private int count = 0;

	/**
	 * Marker compared, ignoring case, with "UnusedBeneficiary" in logAuditEvent and notifyAction
	 * to choose the entity name and message category of audit log entries.
	 */
	public String unusedBeneficiary;

	public String getUnusedBeneficiary()
	{
		return unusedBeneficiary;
	}

	public void setUnusedBeneficiary(String unusedBeneficiary)
	{
		this.unusedBeneficiary = unusedBeneficiary;
	}

	/**
	 * Marker compared, ignoring case, with "DormantBeneficiary"; its check runs after the other
	 * two, so when it matches its entity name and category replace theirs.
	 */
	public String dormantBeneficiary;

	public String getDormantBeneficiary()
	{
		return dormantBeneficiary;
	}

	public void setDormantBeneficiary(String dormantBeneficiary)
	{
		this.dormantBeneficiary = dormantBeneficiary;
	}

	/**
	 * Marker compared, ignoring case, with "Beneficiary"; its check runs first, so a matching
	 * unused or dormant marker overrides what it sets.
	 */
	public String beneficiary;

	/**
	 * Message categories sent with the audit log requests: the printed ones go out on auditPrint,
	 * the viewed one from logAuditEvent, and the exported ones on export, with separate values for
	 * the dormant and unusable lists.
	 */
	public static final Long MSG_CATEGORY_PRINTED = 1800019L;
	public static final Long MSG_CATEGORY_PRINTED_DORMANT = 1800022L;
	public static final Long MSG_CATEGORY_VIEWED_AUDITEVENT = 1800021L;
	public static final Long MSG_CATEGORY_EXPORTED = 1800020L;

	public static final Long MSG_CATEGORY_EXPORTED_UNUSED = 1800023L;
	public static final Long MSG_CATEGORY_EXPORTED_DORMANT = 1800024L;

	/**
	 * Lays out three rows: row 0 the selection strip, row 2 the tab pane, the only one with
	 * vertical weight 1 so it takes all spare height, and row 3 the button panel wrapped by the
	 * inherited helper. Row 1 is left empty here for the detail panel added later with gc1.
	 */
	private void initialize()
	{
		this.setLayout(new GridBagLayout());
		GridBagConstraints gc0 = new GridBagConstraints(0, 0, 2, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0);
		this.add(getSelectionPnl(), gc0);

		GridBagConstraints gc2 = new GridBagConstraints(0, 2, 2, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), 0, 0);
		this.add(getTabbedPane(), gc2);

		GridBagConstraints gc3 = new GridBagConstraints(0, 3, 5, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0);
		this.add(getCustom3ButtonPanelWithPanel(getBtnPanel()), gc3);
	}

	/**
	 * This method initializes selectionPnl
	 * 
	 * @return za.co.sb.core.client.components.containers.SBPanel
	 */
	private SBPanel getSelectionPnl()
	{
		// The third, empty label has horizontal weight 1 and soaks up spare width, which keeps the
		// two text labels packed at the left edge.
		if (selectionPnl == null)
		{

			(selectionPnl = new SBPanel()).setLayout(new GridBagLayout());

			GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			selectionPnl.add(getSelectionNotelbl(), gc1);

			GridBagConstraints gc2 = new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);
			selectionPnl.add(getTypePaymentToBeneficiary(), gc2);

			GridBagConstraints gc3 = new GridBagConstraints(2, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			selectionPnl.add(new SBLabel(), gc3);
		}
		return selectionPnl;
	}

	/**
	 * This method initializes selectionNotelbl
	 * 
	 * @return za.co.sb.core.client.components.label.SBI18NLabel
	 */
	public SBI18NLabel getSelectionNotelbl()
	{
		if (selectionNotelbl == null)
		{

			// Built from a translation key, unlike the label beside it, whose text is set directly
			// later.
			selectionNotelbl = new SBI18NLabel("INIpaymentsToBeneficiary");
		}
		return selectionNotelbl;
	}

	/**
	 * This method initializes typePaymentToBeneficiary
	 * 
	 * @return za.co.sb.core.client.components.label.SBLabel
	 */
	public SBLabel getTypePaymentToBeneficiary()
	{
		if (typePaymentToBeneficiary == null)
		{

			typePaymentToBeneficiary = new SBLabel();
		}
		return typePaymentToBeneficiary;
	}

	/**
	 * This method initializes accountDetailPanel
	 * 
	 * @return za.co.sb.payments.client.beneficiaries.view.AccountDetailsPanel
	 */
	public AccountDetailsPanel getAccountDetailPanel()
	{
		if (accountDetailPanel == null)
		{

			accountDetailPanel = new AccountDetailsPanel();
		}
		return accountDetailPanel;
	}

	/**
	 * This method initializes cdiDetailsPanel
	 * 
	 * @return za.co.sb.payments.client.beneficiaries.view.CDIDetailsPanel
	 */
	public CDIDetailsPanel getCDIDetailsPanel()
	{
		if (cdiDetailsPanel == null)
		{

			cdiDetailsPanel = new CDIDetailsPanel();
		}
		return cdiDetailsPanel;
	}

	/**
	 * This method initializes domesticBankDetailPanel
	 * 
	 * @return za.co.sb.payments.client.beneficiaries.view.DomesticBankDetailsPanel
	 */
	public DomesticBankDetailsPanel getDomesticBankDetailPanel()
	{
		if (domesticBankDetailPanel == null)
		{

			domesticBankDetailPanel = new DomesticBankDetailsPanel();
		}
		return domesticBankDetailPanel;
	}

	/**
	 * This method initializes domesticBeneficiaryDetailPanel
	 * 
	 * @return za.co.sb.payments.client.beneficiaries.view.DomesticBeneficiaryDetailPanel
	 */

	public DomesticBeneficiaryDetailPanel getDomesticBeneficiaryDetailPanel()
	{
		if (domesticBeneficiaryDetailPanel == null)
		{

			domesticBeneficiaryDetailPanel = new DomesticBeneficiaryDetailPanel();
		}
		return domesticBeneficiaryDetailPanel;
	}

	/**
	 * This method initializes domesticAddressDetailPanel
	 * 
	 * @return za.co.sb.payments.client.beneficiaries.view.DomesticAddressDetailsPanel
	 */

	public DomesticAddressDetailsPanel getDomesticAddressDetailPanel()
	{
		if (domesticAddressDetailPanel == null)
		{

			domesticAddressDetailPanel = new DomesticAddressDetailsPanel();
		}
		return domesticAddressDetailPanel;
	}

	/**
	 * This method initializes nonDomesticBankDetailPanel
	 * 
	 * @return za.co.sb.payments.client.beneficiaries.view.NonDomesticBankDetailsPanel
	 */
	public NonDomesticBankDetailsPanel getNonDomesticBankDetailPanel()
	{
		if (nonDomesticBankDetailPanel == null)
		{

			nonDomesticBankDetailPanel = new NonDomesticBankDetailsPanel();
		}
		return nonDomesticBankDetailPanel;
	}

	/**
	 * This method initializes nonDomesticBeneficiaryDetailPanel
	 * 
	 * @return za.co.sb.payments.client.beneficiaries.view.NonDomesticBeneficiaryDetailPanel
	 */
	public NonDomesticBeneficiaryDetailPanel getNonDomesticBeneficiaryDetailPanel(BeneficiaryCRUDTO beneficiaryCRUDTO)
	{
		if (nonDomesticBeneficiaryDetailPanel == null)
		{

			nonDomesticBeneficiaryDetailPanel = new NonDomesticBeneficiaryDetailPanel(beneficiaryCRUDTO);
		}
		return nonDomesticBeneficiaryDetailPanel;
	}

	/**
	 * This method initializes nonDomesticAddressDetailPanel
	 * 
	 * @return za.co.sb.payments.client.beneficiaries.view.NonDomesticAddressDetailsPanel
	 */
	public NonDomesticAddressDetailsPanel getNonDomesticAddressDetailPanel()
	{
		if (nonDomesticAddressDetailPanel == null)
		{

			nonDomesticAddressDetailPanel = new NonDomesticAddressDetailsPanel();
		}
		return nonDomesticAddressDetailPanel;
	}

	/**
	 * This method initializes paymentProfilePanel
	 * 
	 * @return za.co.sb.payments.client.beneficiaries.view.PaymentProfilePanel
	 */
	public PaymentProfilePanel getPaymentProfilePanel()
	{
		if (paymentProfilePanel == null)
		{

			paymentProfilePanel = new PaymentProfilePanel();

		}
		return paymentProfilePanel;
	}

	/**
	 * This method initializes paymentHistoryPanel
	 * 
	 * @return za.co.sb.payments.client.beneficiaries.view.PaymentHistoryPanel
	 */
	public PaymentHistoryPanel getPaymentHistoryPanel()
	{
		if (paymentHistoryPanel == null)
		{

			paymentHistoryPanel = new PaymentHistoryPanel();

		}
		return paymentHistoryPanel;
	}

	/**
	 * This method initializes CVAAuditTrailPanel
	 * 
	 * @return za.co.sb.payments.client.beneficiaries.view.CVAAuditTrailPanel
	 */
	public CVAAuditTrailPanel getCVAAuditTrailPanel()
	{
		if (paymentaudittrailPanel == null)
		{

			paymentaudittrailPanel = new CVAAuditTrailPanel();

		}
		return paymentaudittrailPanel;
	}

	/**
	 * This method initializes payAlertsPanel
	 * 
	 * @return za.co.sb.payments.client.beneficiaries.view.EditablePayAlertsPanel
	 */
	public EditablePayAlertsPanel getPayAlertsPanel()
	{
		if (payAlertsPanel == null)
		{

			this.payAlertsPanel = new EditablePayAlertsPanel(true);
		}
		return payAlertsPanel;
	}

	/**
	 * This method initializes tabbedPane
	 * 
	 * @return za.co.sb.core.client.components.containers.SBI18NTabbedPane
	 */
	public SBI18NTabbedPane getTabbedPane()
	{
		// Tabs are created in this order: account details at 0, payment types at 1, the optional
		// pay alert tab, payment history and audit trail. setInitializationDataOnScreen later
		// inserts bank and address tabs by index, which shifts these positions, so index-based
		// calls there depend on this order.
		if (tabbedPane == null)
		{

			tabbedPane = new SBI18NTabbedPane();

			tabbedPane.add("INIaccountDetails", getAccountDetailPanel());

			tabbedPane.add("INIpaymentTypes", getPaymentProfilePanel());

			if (isPayAlertAllowedServiceAtt())
			{

				tabbedPane.add("PAY_INIpayAlert", getPayAlertsPanel());

			}
			tabbedPane.add("PAY_INIpaymentHistory", getPaymentHistoryPanel());

			tabbedPane.add("PAY_INIauditTrails", getCVAAuditTrailPanel());

			tabbedPane.addChangeListener(new ChangeListener()
			{

				@Override
				public void stateChanged(ChangeEvent e)
				{
					// Compared by identity with the audit trail panel field, so the listener works
					// whatever index that tab ends up at after insertions.
					Component currentComponent = tabbedPane.getSelectedComponent();

					// log the audit event only on the first change that selects the audit trail tab
					if (count == 0 && currentComponent == paymentaudittrailPanel)
					{
						logAuditEvent();
						count++;
					}
				}
			});
			tabbedPane.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{

				}
			});

		}
		return tabbedPane;
	}

	/**
	 * Builds a fresh log request with the viewed category and sends it through the flow
	 * controller, ignoring the result. The entity name comes from the three markers checked in
	 * order, so the last match wins: a dormant marker beats an unused one, which beats the plain
	 * one; with no match the entity name stays unset.
	 */
	public void logAuditEvent()
	{
		BeneficiaryCRUDTO beneficiaryCRUDTO = new BeneficiaryCRUDTO();
		beneficiaryCRUDTO.setSupportText("View audit trail");
		beneficiaryCRUDTO.setMsgCategory(MSG_CATEGORY_VIEWED_AUDITEVENT);
		if ((getBeneficiary() != null) && (getBeneficiary().equalsIgnoreCase("Beneficiary")))
		{
			beneficiaryCRUDTO.setEntityName("Audit Trail");
		}

		if ((getUnusedBeneficiary() != null) && (getUnusedBeneficiary().equalsIgnoreCase("UnusedBeneficiary")))
		{

			beneficiaryCRUDTO.setEntityName("Unusable beneficiaries");
		}
		if ((getDormantBeneficiary() != null) && (getDormantBeneficiary().equalsIgnoreCase("DormantBeneficiary")))
		{
			beneficiaryCRUDTO.setEntityName("Dormant beneficiaries");
		}
		FlowFactory.getInstance().getFlowController().getTO("beneficiaryLogAuditTrailPrint", beneficiaryCRUDTO);
	}

	/**
	 * This method initializes btnPanel
	 * 
	 * @return za.co.sb.core.client.components.containers.SBPanel
	 */
	private SBPanel getBtnPanel()
	{
		// Row 0 is a five-column strip: Edit at 0, a filler at 1, Delete at 2, a filler at 3 and
		// Close at 4. The two fillers each have horizontal weight 1 and split spare width equally,
		// which holds Delete midway between Edit and Close; the row 1 filler spans four columns
		// and takes spare height.
		if (btnPanel == null)
		{
			GridBagConstraints gcFiller3 = new GridBagConstraints();
			gcFiller3.gridx = 0;
			gcFiller3.gridy = 1;
			gcFiller3.anchor = GridBagConstraints.NORTHWEST;
			gcFiller3.fill = GridBagConstraints.VERTICAL;
			// This later assignment replaces the one above, so the row 1 filler fills
			// horizontally.
			gcFiller3.fill = GridBagConstraints.HORIZONTAL;
			gcFiller3.gridwidth = 4;
			gcFiller3.weightx = 1.0;
			gcFiller3.weighty = 1.0;

			GridBagConstraints gcFiller2 = new GridBagConstraints();
			gcFiller2.gridx = 1;
			gcFiller2.gridy = 0;
			gcFiller2.anchor = GridBagConstraints.NORTHWEST;
			gcFiller2.fill = GridBagConstraints.HORIZONTAL;
			gcFiller2.weightx = 1.0;

			GridBagConstraints gcFiller1 = new GridBagConstraints();
			gcFiller1.gridx = 3;
			gcFiller1.gridy = 0;
			gcFiller1.anchor = GridBagConstraints.NORTHWEST;
			gcFiller1.fill = GridBagConstraints.HORIZONTAL;
			gcFiller1.weightx = 1.0;

			btnPanel = new SBPanel();
			btnPanel.setLayout(new GridBagLayout());

			gcEditBtn = new GridBagConstraints();
			gcEditBtn.anchor = GridBagConstraints.NORTHWEST;
			gcEditBtn.gridheight = 1;
			gcEditBtn.gridwidth = 1;
			gcEditBtn.gridx = 0;
			gcEditBtn.gridy = 0;
			gcEditBtn.insets = new Insets(0, 0, 0, 0);

			GridBagConstraints gcDeleteBtn = new GridBagConstraints();
			gcDeleteBtn.anchor = GridBagConstraints.NORTH;
			gcDeleteBtn.gridheight = 1;
			gcDeleteBtn.gridwidth = 1;
			gcDeleteBtn.gridx = 2;
			gcDeleteBtn.gridy = 0;
			gcDeleteBtn.insets = new Insets(0, 0, 0, 0);

			GridBagConstraints gcCloseBtn = new GridBagConstraints();
			gcCloseBtn.anchor = GridBagConstraints.NORTHEAST;
			gcCloseBtn.gridheight = 1;
			gcCloseBtn.gridwidth = 1;
			gcCloseBtn.gridx = 4;
			gcCloseBtn.gridy = 0;
			gcCloseBtn.insets = new Insets(0, 0, 0, 0);
			btnPanel.add(getEditBtn(), gcEditBtn);
			btnPanel.add(getDeleteBtn(), gcDeleteBtn);
			btnPanel.add(getCloseBtn(), gcCloseBtn);

			SBLabel filler1BtnPnl = new SBLabel("");
			btnPanel.add(filler1BtnPnl, gcFiller1);
			SBLabel filler2BtnPanel = new SBLabel("");
			btnPanel.add(filler2BtnPanel, gcFiller2);
			SBLabel filler3BtnPanel = new SBLabel("");
			btnPanel.add(filler3BtnPanel, gcFiller3);
		}
		return btnPanel;
	}

	/**
	 * This method initializes the Edit button
	 * 
	 * @return za.co.sb.core.client.components.button.SBNavButton
	 */
	private SBNavButton getEditBtn()
	{
		// The first constructor argument is the action name that the Edit branch of notifyAction
		// matches, the second the label key, and the list carries a single permission name.
		if (editBtn == null)
		{
			List<String> faps = new ArrayList<String>();
			faps.clear();
			faps.add("SelfPaymentsBeneficiaryUpdate");
			editBtn = new SBNavButton("Edit", "PAY_INIupdate", faps);
			editBtn.setPreferredSize(new Dimension(SMALLER_BUTTON_WIDTH, BUTTON_HEIGHT));
		}
		return editBtn;
	}

	/**
	 * This method initializes the Repair button
	 * 
	 * @return za.co.sb.core.client.components.button.SBNavButton
	 */
	private SBNavButton getRepairBtn()
	{
		// Created only when setInitializationDataOnScreen finds authorise status "ACR", where it
		// takes the Edit button's cell.
		if (repairBtn == null)
		{
			List<String> faps = new ArrayList<String>();
			faps.clear();
			faps.add("SelfPaymentsBeneficiaryRepair");
			repairBtn = new SBNavButton("Repair", "PAY_INIrepair", faps);
			repairBtn.setPreferredSize(new Dimension(SMALLER_BUTTON_WIDTH, BUTTON_HEIGHT));
		}
		return repairBtn;
	}

	/**
	 * @return the saveBtn
	 */
	protected SBNavButton getSaveBtn()
	{
		if (null == saveBtn)
		{
			saveBtn = new SBNavButton("Crud", "INIsave");
			saveBtn.setPreferredSize(new Dimension(SMALLER_BUTTON_WIDTH, BUTTON_HEIGHT));
			// Starts disabled.
			saveBtn.setEnabled(false);
		}
		return saveBtn;
	}

	/**
	 * This method initializes the Delete button
	 * 
	 * @return za.co.sb.core.client.components.button.SBNavButton
	 */
	private SBNavButton getDeleteBtn()
	{
		if (deleteBtn == null)
		{
			deleteBtn = new SBNavButton("Delete", "INIdelete");
			deleteBtn.setPreferredSize(new Dimension(SMALLER_BUTTON_WIDTH, BUTTON_HEIGHT));
		}
		return deleteBtn;
	}

	/**
	 * This method initializes the Close button
	 * 
	 * @return za.co.sb.core.client.components.button.SBNavButton
	 */
	private SBNavButton getCloseBtn()
	{
		if (closeBtn == null)
		{
			closeBtn = new SBNavButton("Close", "INIbackToList");
			closeBtn.setPreferredSize(new Dimension(SMALLER_BUTTON_WIDTH, BUTTON_HEIGHT));
		}
		return closeBtn;
	}

	@Override
	public void initializeScreen()
	{

	}

	/**
	 * Any exception while laying out or building the query is logged at SEVERE with its stack
	 * trace and rethrown as a runtime exception carrying the loading-failure key. The read request
	 * built afterwards holds only the key and action and is a placeholder until the fetched
	 * beneficiary replaces it.
	 */
	public void initializeAndLayoutComponents()
	{
		try
		{
			initialize();

			beneficiaryEntityQueryTO = new BeneficiaryEntityQueryTO();
			beneficiaryEntityQueryTO.setEntityKey(selectedBeneficiaryKey);
			beneficiaryEntityQueryTO.setBeneficiaryName(beneficiaryName);

		}
		catch (Exception e)
		{
			log.logp(Level.SEVERE, className, "BeneficiaryDetailView - Constructor ", CommonLogUtil.stack2string(e));
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}

		beneficiaryCRUDTo = new BeneficiaryCRUDTO();
		beneficiaryCRUDTo.setEntityKey(selectedBeneficiaryKey);
		beneficiaryCRUDTo.setAction("read");

	}

	@Override
	public Object fetchInitializationData()
	{
		// Runs the authorisation event lookup first so authorisationEventTO is ready for
		// fetchReportTO, then fetches the beneficiary with the query built during layout.
		setUpReportData();
		return (BeneficiaryCRUDTO) FlowFactory.getInstance().getFlowController().getTO("findBeneficiaryById", beneficiaryEntityQueryTO);
	}

	/**
	 * Expects the non-null beneficiary returned by fetchInitializationData and needs
	 * initializeAndLayoutComponents to have run, since it uses the button panel and tab pane
	 * fields directly.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		beneficiaryCRUDTo = (BeneficiaryCRUDTO) dataFromFetch;

		// Rebuilt with the same cell as in getBtnPanel, column 0 row 0, so the Repair button swap
		// below lands where Edit was.
		gcEditBtn = new GridBagConstraints();
		gcEditBtn.anchor = GridBagConstraints.NORTHWEST;
		gcEditBtn.gridheight = 1;
		gcEditBtn.gridwidth = 1;
		gcEditBtn.gridx = 0;
		gcEditBtn.gridy = 0;
		gcEditBtn.insets = new Insets(0, 0, 0, 0);

		// Example: a beneficiary that can be authorised, whose user is the initiator and lacks the
		// permission to authorise their own items, gets an information message and a disabled
		// Authorise button while Decline stays enabled; any other user gets both buttons enabled.
		if (beneficiaryCRUDTo.isCanAuthorise())
		{
			if (beneficiaryCRUDTo.isInitiator() && !AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsBeneficiaryAuthoriseOwn"))
			{
				resetMessage();
				setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGauthoriseDisableForInitiator"));
				activateAuthoriseButton(false);
			}
			else
			{
				activateAuthoriseButton(true);
			}
			activateDeclineButton(true);
		}

		else
		{
			// When authorisation is not possible, both buttons are disabled, and status "ACA" or
			// "PCA" in any case also shows a missing-permission error.
			if ("ACA".equalsIgnoreCase(beneficiaryCRUDTo.getAuthoriseStatus()) || "PCA".equalsIgnoreCase(beneficiaryCRUDTo.getAuthoriseStatus()))
			{
				resetMessage();
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gMSGNoAccessPermissionAndAuthClass"));
			}
			activateAuthoriseButton(false);
			activateDeclineButton(false);
		}

		// The audit button is enabled only for status exactly "ACI" together with the DAP
		// permission; "ACI" without that permission shows an error and disables it, and every
		// other status disables it silently.
		if (beneficiaryCRUDTo.isHasDAPPermission() && beneficiaryCRUDTo.getAuthoriseStatus() != null && beneficiaryCRUDTo.getAuthoriseStatus().equals("ACI"))
		{
			activateAuditButton(true);
		}
		else if (beneficiaryCRUDTo.getAuthoriseStatus() != null && beneficiaryCRUDTo.getAuthoriseStatus().equals("ACI"))
		{
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gMSGNoAuditAccessPermission"));
			activateAuditButton(false);
		}
		else
		{
			activateAuditButton(false);
		}

		// Status "ACR" replaces the Edit button with Repair in the same cell; Repair is not
		// touched by setAvailableFunctions below, so it keeps its enabled state.
		if (beneficiaryCRUDTo != null && beneficiaryCRUDTo.getAuthoriseStatus() != null && beneficiaryCRUDTo.getAuthoriseStatus().equals("ACR"))
		{
			btnPanel.remove(editBtn);
			btnPanel.add(getRepairBtn(), gcEditBtn);
		}

		// Classification "cdi" and "domestic" are compared exactly, "international" ignoring case;
		// a value matching none of them still gets the account type lookup and account details but
		// no detail panel or bank tab.
		if (beneficiaryCRUDTo.getClassification() != null && beneficiaryCRUDTo.getClassification().equals("cdi"))
		{
			getTypePaymentToBeneficiary().setText(Internationalizer.getInstance().retrieveValue("PAY_INIcompany"));

			this.add(getCDIDetailsPanel(), gc1);
			getCDIDetailsPanel().populateScreen(beneficiaryCRUDTo);
			// Bank details go in at index 1, giving account 0, bank 1, payment types 2; the first
			// two are disabled and payment types, now at index 2, is selected.
			tabbedPane.insertTab("INIbankDetails", null, getDomesticBankDetailPanel(), null, 1);
			tabbedPane.setEnabledAt(0, false);
			tabbedPane.setEnabledAt(1, false);
			tabbedPane.setSelectedIndex(2);
		}

		else
		{
			// Runs before any panel is populated so that the translated account type description
			// is already on the beneficiary when the panels read it.
			AccountTypeListTO accountTypeListTO = fetchAccountTypes();

			List accountTypeList = accountTypeListTO.getAccountTypes();

			String desc = setupAccountTypeMap(accountTypeList, beneficiaryCRUDTo.getAccountType());

			beneficiaryCRUDTo.setAccountTypeDesc(desc);

			if (beneficiaryCRUDTo.getClassification() != null && beneficiaryCRUDTo.getClassification().equals("domestic"))
			{
				getTypePaymentToBeneficiary().setText(Internationalizer.getInstance().retrieveValue("INIdomesticOnly"));

				this.add(getDomesticBeneficiaryDetailPanel(), gc1);
				getDomesticBeneficiaryDetailPanel().populateScreen(beneficiaryCRUDTo);
				// Bank details go in at index 1 and the account details tab at 0 is enabled and
				// selected.
				tabbedPane.insertTab("INIbankDetails", null, getDomesticBankDetailPanel(), null, 1);
				getDomesticBankDetailPanel().populateScreen(beneficiaryCRUDTo);
				tabbedPane.setEnabledAt(0, true);
				tabbedPane.setSelectedIndex(0);
			}

			if (beneficiaryCRUDTo.getClassification() != null && beneficiaryCRUDTo.getClassification().equalsIgnoreCase("international"))
			{
				getTypePaymentToBeneficiary().setText(Internationalizer.getInstance().retrieveValue("INIdomesticAndOrInternational"));

				this.add(getNonDomesticBeneficiaryDetailPanel(beneficiaryCRUDTo), gc1);
				getNonDomesticBeneficiaryDetailPanel(beneficiaryCRUDTo).populateScreen(beneficiaryCRUDTo);

				// The address tab is added only when the entity category is present and is not "n"
				// in any case. Either result of the country comparison inserts it at index 0 and
				// selects it, pushing account details to 1.
				if (beneficiaryCRUDTo.getEntityCategory() != null)
				{
					if (!beneficiaryCRUDTo.getEntityCategory().equalsIgnoreCase("n"))
					{
						if (CountryDetails.getInstance().getCountry(beneficiaryCRUDTo.getCounterPartyAddress().getCountryCode()).toString().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIsouthAfrica")))
						{
							tabbedPane.insertTab("INIaddressDetails", null, getNonDomesticAddressDetailPanel(), null, 0);
							getNonDomesticAddressDetailPanel().populateScreen(beneficiaryCRUDTo);
							tabbedPane.setSelectedIndex(0);
						}
						else
						{
							tabbedPane.insertTab("INIaddressDetails", null, getNonDomesticAddressDetailPanel(), null, 0);
							getNonDomesticAddressDetailPanel().populateScreen(beneficiaryCRUDTo);
							tabbedPane.setSelectedIndex(0);
						}
					}
				}

				// Inserted after the optional address tab. Example: with the address tab, the
				// order becomes address 0, account 1, bank 2, payment types 3; without it, account
				// 0, payment types 1, bank 2.
				tabbedPane.insertTab("INIbankDetails", null, getNonDomesticBankDetailPanel(), null, 2);
				getNonDomesticBankDetailPanel().populateScreen(beneficiaryCRUDTo);
			}

			getAccountDetailPanel().populateScreen(beneficiaryCRUDTo);
		}

		// The payment type, history and audit trail panels are populated for every classification.
		getPaymentProfilePanel().populateScreen(beneficiaryCRUDTo);

		getPaymentHistoryPanel().populateScreen(beneficiaryCRUDTo);

		getCVAAuditTrailPanel().populateFullScreen(beneficiaryCRUDTo);

		// The pay alert panel is filled and made read-only by disabling its add and remove buttons
		// and its table; this runs even when the pay alert tab was not added.
		getPayAlertsPanel().displayPayAlertDetails(beneficiaryCRUDTo.getAlertDetailsListTO());
		getPayAlertsPanel().addBtn.setEnabled(false);
		getPayAlertsPanel().removeBtn.setEnabled(false);
		getPayAlertsPanel().getPayAlertsTable().getSBTable3().setEnabled(false);

		// Uses the beneficiary's action code, which may disable Edit and Delete.
		setAvailableFunctions(beneficiaryCRUDTo.getAction());
	}

	/**
	 * Looks up the translated description of the given account type code
	 * 
	 * @param accountTypeList
	 * @param accountType
	 */
	protected String setupAccountTypeMap(List accountTypeList, String accountType)
	{
		if (accountTypeList != null)
		{
			Iterator iterator = accountTypeList.iterator();
			while (iterator.hasNext())
			{
				AccountTypeTO accountTypeTO = (AccountTypeTO) iterator.next();
				if ((accountTypeTO != null) && (accountTypeTO.getAccountTypeCode().equals(accountType)))
				{
					return getI18NaccountType(accountTypeTO.getAccountTypeDescription());
				}
			}
		}

		return "";
	}

	/**
	 * Looks the description up in the "gINI" translation group; a null description gives null
	 * rather than an empty string.
	 */
	private String getI18NaccountType(String accountTypeDescription)
	{
		String account = null;
		if (accountTypeDescription != null)
		{
			account = Internationalizer.getInstance().retrieveValue("gINI", accountTypeDescription);
		}

		return account;
	}

	/**
	 * Returns the international bank BIC code, or an empty string when none is set
	 * 
	 * @return BIC code
	 */
	String getBicCode()
	{
		if (beneficiaryCRUDTo.getInternationalBankBicCode() != null)
		{
			return beneficiaryCRUDTo.getInternationalBankBicCode();
		}
		else
		{
			return "";
		}
	}

	
	private String selectedBillerBranchSortCode = null;
	private String billerAccNumber = null;
	private String billerChannelsAvailable = null;
	private String allowDirectAccountFlag = null;
	private String billerBic = null;
	
	
	
	protected AccountTypeListTO accountTypeListTO = null;
	
	  protected HashMap<String, String> accountTypeMap = new HashMap<String, String>();
	
	
	/**
	 * Asks the flow controller for account types matching the branch sort code, BIC, account
	 * number and country, and keeps the result in accountTypeListTO. Needs a non-null bank branch
	 * address; when that address has no country code, the BIC must be at least six characters.
	 */
	public AccountTypeListTO fetchAccountTypes()
	{
		AccountTypeListQueryTO accountTypeListQueryTO = new AccountTypeListQueryTO();
		String selectedAccNumber = beneficiaryCRUDTo.getAccountNumber();
		String countryCode = beneficiaryCRUDTo.getBankBranchAddress().getCountryCode();

		accountTypeListQueryTO.setSortCode(beneficiaryCRUDTo.getBranchSortCode());
		accountTypeListQueryTO.setSwiftBICCode(getBicCode());
		accountTypeListQueryTO.setAccountNumber(selectedAccNumber);

		if (countryCode == null)
		{
			// characters 5 and 6 of a BIC are the country code
			String countryCodefromBIC = getBicCode().substring(4, 6);
			accountTypeListQueryTO.setCountryCode(countryCodefromBIC.toUpperCase());
		}
		else
		{
			// Upper-cased in both branches, so "za" and "ZA" send the same country code.
			accountTypeListQueryTO.setCountryCode(countryCode.toUpperCase());
		}
		accountTypeListQueryTO.setPageSize(-1);

		accountTypeListTO = (AccountTypeListTO) FlowFactory.getInstance().getFlowController().getTO("AccountTypeListData", accountTypeListQueryTO);

		return accountTypeListTO;
	}

	/**
	 * Fills the support text of the stored authorisation event from a CVA data provider,
	 * translates its action code, and returns the event for the report, which is null when
	 * setUpReportData found none. An "Audit" action in any case also fires Close through the flow
	 * controller.
	 */
	public TransferObject fetchReportTO(Object objectFromSetup, String action)
	{
		AuditReportUtils.setSupportTextData(new CVAAuditDataProvider(), authorisationEventTO);
		if (authorisationEventTO != null)
		{
			setAuthEventAction();
		}
		if (null != action && action.equalsIgnoreCase("Audit"))
		{
			FlowFactory.getInstance().getFlowController().fireAction("Close");
		}
		return authorisationEventTO;
	}

	/**
	 * Maps the one-letter action code to a translated label, for example "D" to the delete label;
	 * an unlisted code leaves the action report unchanged, and a null code would throw
	 * NullPointerException because the switch is on a String.
	 */
	private void setAuthEventAction()
	{
		String action = authorisationEventTO.getAction();
		switch (action)
		{
		case "U":
			authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIupdate"));
			break;
		case "C":
			authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIcreate"));
			break;
		case "D":
			authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIdelete"));
			break;
		case "S":
			authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIsuspend"));
			break;
		case "N":
			authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIactive"));
			break;
		case "R":
			authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIrepair"));
			break;
		case "X":
			authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIdecline"));
			break;
		case "T":
			authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIAdd"));
			break;
		default:
			break;
		}
	}

	/**
	 * Queries authorisation events for the selected key and the fixed beneficiary entity type,
	 * keeps the first one returned and sets its short entity name. When the result or its list is
	 * null or empty, authorisationEventTO keeps its previous value, null on first load.
	 */
	private void setUpReportData()
	{

		StaticAuthorisationEventListQueryTO authListQueryTO = new StaticAuthorisationEventListQueryTO();
		authListQueryTO.setTargetEntityKey(selectedBeneficiaryKey);
		authListQueryTO.setTargetEntityType("za.co.sb.payments.domain.Beneficiary");

		StaticAuthorisationEventListTO authorisationListTO = (StaticAuthorisationEventListTO) FlowFactory.getInstance().getFlowController().getTO("AuditPaymentReportDetails", authListQueryTO);
		if (authorisationListTO != null)
		{
			if (authorisationListTO.getList() != null && authorisationListTO.getList().size() > 0)
			{
				authorisationEventTO = authorisationListTO.getList().get(0);
				authorisationEventTO.setSimpleEntityType(AuditReportUtils.getSimpleEntityName(authorisationEventTO.getEntityType()));
			}

		}

	}

	/**
	 * Every action first clears the screen message. Edit and Repair build the navigation model
	 * from the current beneficiary and then replace it with the report copy; Delete prepares the
	 * delete request and records the counterparty name; Authorise keeps the action code before
	 * authorisation changes it.
	 */
	public void notifyAction(String arg0)
	{
		resetMessage();
		if ("Edit".equals(arg0) || "Repair".equals(arg0))
		{
			setBeneficiaryNavigationModel();
			BeneficiaryCRUDTO beneficiaryCRUDTO = fetchRepotInfo(beneficiaryCRUDTo);
			setBeneficiaryCRUDTo(beneficiaryCRUDTO);

		}
		else if ("Delete".equals(arg0))
		{
			setDeleteBeneficiaryTO();
			setBeneficiaryName(beneficiaryCRUDTo.getCounterPartyName());
		}
		else if ("Authorise".equals(arg0))
		{
			previousBenActionCode = beneficiaryCRUDTo.getAction();
		}
		else if ("ViewIntermediaryBank".equals(arg0))
		{
			intBankModel = new SelectBankNavigationDataModel();
			intBankModel.setBankName(beneficiaryCRUDTo.getIntermediaryBankName());
			intBankModel.setBicSwift(beneficiaryCRUDTo.getIntermediaryBankBicCode());
			intBankModel.setCity(beneficiaryCRUDTo.getIntermediaryBankTownName());

		}
		else if ("ViewCorrespondentBank".equals(arg0))
		{
			correspondingBankModel = new SelectBankNavigationDataModel();
			correspondingBankModel.setBankName(beneficiaryCRUDTo.getCorrespondingBankName());
			correspondingBankModel.setBicSwift(beneficiaryCRUDTo.getCorrespondingBankBicCode());
			correspondingBankModel.setCity(beneficiaryCRUDTo.getCorrespondingBankTownName());
		}

		 else if ("PrintBeneficiaries".equals(arg0) && beneficiaryCRUDTo.getCounterPartyTransactionHistoryList() != null)
		 {
			 List<BeneficiaryTransactionHistoryTO> beneficiaryHistoryTransactions = beneficiaryCRUDTo.getCounterPartyTransactionHistoryList();
			 CounterPartyListTO resultBic = (CounterPartyListTO) FlowFactory.getInstance().getFlowController().getTO("fetchBeneficiaryListReportLogo");
			 
			 
			 if(resultBic.getBic() != null && !resultBic.getBic().isEmpty()){
					paymentTransactionHistoryReportTO.setBic(resultBic.getBic());
				} else{
					// With no logo BIC from the lookup, null or empty, the report uses the fixed
					// "SBLOGO" code.
					paymentTransactionHistoryReportTO.setBic("SBLOGO");
			}
			  List<PaymentTransactionHistoryReportTO> resultList = new ArrayList<PaymentTransactionHistoryReportTO>();
			 if(beneficiaryHistoryTransactions != null && beneficiaryHistoryTransactions.size() > 0)
			 {
				 // The report holds a single row that summarises at most the first three
				 // transactions, each in its own numbered date, currency, amount and status slots.
				 PaymentTransactionHistoryReportTO tempHistoryReportTO = new PaymentTransactionHistoryReportTO();
				 tempHistoryReportTO.setBeneficiaryCode(beneficiaryCRUDTo.getReferenceIDX());
				 tempHistoryReportTO.setBeneficiaryName(beneficiaryCRUDTo.getCounterPartyName());
				 boolean checkForViewBeneficiaryDetailsFAP = HideBeneficairyCheck.checkForViewBeneficiaryDetailsFAP();
				 // If any transaction is hidden and the user lacks the view-details permission,
				 // the row's beneficiary code and name are blanked.
				 for(BeneficiaryTransactionHistoryTO currentBen : beneficiaryHistoryTransactions)
			     {
			    	if(currentBen.isHideBeneficiaryEnabled() && !checkForViewBeneficiaryDetailsFAP){
			    		tempHistoryReportTO.setBeneficiaryCode("");
				   		tempHistoryReportTO.setBeneficiaryName("");
				   		}
			    }
			
				 
				 
				 // Each slot is filled only when that transaction exists and is not hidden from
				 // this user. Example: four transactions with the second hidden and no permission
				 // give filled slots 1 and 3, an empty slot 2, a blank name and code, and the
				 // fourth ignored.
				 if(beneficiaryHistoryTransactions.size() >= 1 && showBeneficiaryDetails(beneficiaryHistoryTransactions , checkForViewBeneficiaryDetailsFAP , 0 ))
				 {
					 tempHistoryReportTO.setDate1(DateConverter2.renderDateAsString(beneficiaryHistoryTransactions.get(0).getDate(), SBDateFormats.MEDIUM, SBDateFormats.NONE, SBTimeZones.SERVER));
					 tempHistoryReportTO.setCurrency1(beneficiaryHistoryTransactions.get(0).getCurrency());
					 tempHistoryReportTO.setAmount1(beneficiaryHistoryTransactions.get(0).getAmount());
					 String statusCode1 =  beneficiaryHistoryTransactions.get(0).getStatus();

					 // Status "N" is swapped for "Active" before the transaction status lookup;
					 // other codes are looked up as they are.
					 if(("N").equals(statusCode1)){
						 statusCode1 = "Active";
					 	}
					 tempHistoryReportTO.setPaymentStatus1(Internationalizer.getInstance().retreiveTransactionStatus("cvatransactionstatus", statusCode1));
					 
				 	}
				 if(beneficiaryHistoryTransactions.size() >= 2 && showBeneficiaryDetails(beneficiaryHistoryTransactions , checkForViewBeneficiaryDetailsFAP , 1 ))
				 {
					 tempHistoryReportTO.setDate2(DateConverter2.renderDateAsString(beneficiaryHistoryTransactions.get(1).getDate(), SBDateFormats.MEDIUM, SBDateFormats.NONE, SBTimeZones.SERVER));
					 tempHistoryReportTO.setCurrency2(beneficiaryHistoryTransactions.get(1).getCurrency());
					 tempHistoryReportTO.setAmount2(beneficiaryHistoryTransactions.get(1).getAmount());
					 String statusCode2 =  beneficiaryHistoryTransactions.get(1).getStatus();
					 if(("N").equals(statusCode2)){
						 statusCode2 = "Active";
					 }
					 tempHistoryReportTO.setPaymentStatus2(Internationalizer.getInstance().retreiveTransactionStatus("cvatransactionstatus", statusCode2));

				 	}
				 
				 if(beneficiaryHistoryTransactions.size() >= 3 && showBeneficiaryDetails(beneficiaryHistoryTransactions , checkForViewBeneficiaryDetailsFAP , 2 ))
				 {
					 tempHistoryReportTO.setDate3(DateConverter2.renderDateAsString(beneficiaryHistoryTransactions.get(2).getDate(), SBDateFormats.MEDIUM, SBDateFormats.NONE, SBTimeZones.SERVER));
					 tempHistoryReportTO.setCurrency3(beneficiaryHistoryTransactions.get(2).getCurrency());
					 tempHistoryReportTO.setAmount3(beneficiaryHistoryTransactions.get(2).getAmount());
					 String statusCode3 =  beneficiaryHistoryTransactions.get(2).getStatus();
					 if(("N").equals(statusCode3)){
						 statusCode3 = "Active";
					 }
					 tempHistoryReportTO.setPaymentStatus3(Internationalizer.getInstance().retreiveTransactionStatus("cvatransactionstatus", statusCode3));

				 }
				 
				 
				 resultList.add(tempHistoryReportTO);
				 
			 }		 
			 // An empty history list leaves the report list empty, though the logo BIC was already
			 // set.
			 paymentTransactionHistoryReportTO.setReportList(resultList);
		    
		 }

		// Replaces the beneficiary with the report copy and translates its originating channel,
		// logs a print entry whose text, category and entity name come from the markers, with the
		// dormant one checked last and winning, then sets the logo BIC on the stored beneficiary.
		if ("auditPrint".equals(arg0))
		{
			BeneficiaryCRUDTO crudto = fetchRepotInfo(beneficiaryCRUDTo);

			if (crudto != null)
			{
				crudto.setOriginatingChannel(PaymentConstants.getI18NSubmissionMechanism(crudto.getOriginatingChannel()));
			}
			setBeneficiaryCRUDTo(crudto);

			// Audit Report

			BeneficiaryCRUDTO beneficiaryCRUDTO = new BeneficiaryCRUDTO();
			if ((getBeneficiary() != null) && (getBeneficiary().equalsIgnoreCase("Beneficiary")))
			{
				beneficiaryCRUDTO.setSupportText("print audit trail");
				beneficiaryCRUDTO.setMsgCategory(MSG_CATEGORY_PRINTED);
				beneficiaryCRUDTO.setEntityName("Audit Trail");
			}

			if ((getUnusedBeneficiary() != null) && (getUnusedBeneficiary().equalsIgnoreCase("UnusedBeneficiary")))
			{
				beneficiaryCRUDTO.setSupportText("print audit trail");
				beneficiaryCRUDTO.setMsgCategory(MSG_CATEGORY_PRINTED);
				beneficiaryCRUDTO.setEntityName("Unusable beneficiaries");
			}
			if ((getDormantBeneficiary() != null) && (getDormantBeneficiary().equalsIgnoreCase("DormantBeneficiary")))
			{
				beneficiaryCRUDTO.setSupportText("print dormant beneficiaries list");
				beneficiaryCRUDTO.setEntityName("Dormant beneficiaries");
				beneficiaryCRUDTO.setMsgCategory(MSG_CATEGORY_PRINTED_DORMANT);
			}
			beneficiaryCRUDTO = (BeneficiaryCRUDTO) FlowFactory.getInstance().getFlowController().getTO("beneficiaryLogAuditTrailPrint", beneficiaryCRUDTO);
				CounterPartyListTO resultBic = (CounterPartyListTO) FlowFactory.getInstance().getFlowController().getTO("fetchBeneficiaryListReportLogo");

				if (resultBic.getBic() != null && !resultBic.getBic().isEmpty())
				{
					beneficiaryCRUDTo.setBic(resultBic.getBic());
				}
				else
				{
					beneficiaryCRUDTo.setBic("SBLOGO");
				}

		}

		if ("export".equals(arg0))
		{
			// Cleared first, so the export success message in notifyReturn appears only if a path
			// is set after this point.
			setMainPath(null);
			BeneficiaryCRUDTO crudto = AuditTrailUtil.getSummaryDetails(beneficiaryCRUDTo);
			// The second reference is read from the CDI details panel's text field whatever the
			// classification; getCDIDetailsPanel creates that panel if it does not exist yet.
			crudto.setSecondReference(getCDIDetailsPanel().getBeneficiaryReference2().getText());
			setBeneficiaryCRUDTo(crudto);

			// Audit Report

			BeneficiaryCRUDTO beneficiaryCRUDTO = new BeneficiaryCRUDTO();
			// The export log entry uses the same marker order as print, with separate exported
			// categories and texts for the unusable and dormant lists.
			if ((getBeneficiary() != null) && (getBeneficiary().equalsIgnoreCase("Beneficiary")))
			{
				beneficiaryCRUDTO.setSupportText("Export audit trail");
				beneficiaryCRUDTO.setMsgCategory(MSG_CATEGORY_EXPORTED); 
				beneficiaryCRUDTO.setEntityName("Audit Trail");
			}

			if ((getUnusedBeneficiary() != null) && (getUnusedBeneficiary().equalsIgnoreCase("UnusedBeneficiary")))
			{
				beneficiaryCRUDTO.setSupportText("Export unusable beneficiary audit trail");
				beneficiaryCRUDTO.setMsgCategory(MSG_CATEGORY_EXPORTED_UNUSED);
				beneficiaryCRUDTO.setEntityName("Unusable beneficiaries");
			}
			if ((getDormantBeneficiary() != null) && (getDormantBeneficiary().equalsIgnoreCase("DormantBeneficiary")))
			{
				beneficiaryCRUDTO.setSupportText("Export dormant beneficiary audit trail");
				beneficiaryCRUDTO.setEntityName("Dormant beneficiaries");
				beneficiaryCRUDTO.setMsgCategory(MSG_CATEGORY_EXPORTED_DORMANT);
			}
			FlowFactory.getInstance().getFlowController().getTO("beneficiaryLogAuditTrailPrint", beneficiaryCRUDTO);

		}
	}

	/**
	 * Returns false only when the transaction at index count is hidden and the user lacks the
	 * view-details permission. Here count is the list index, not the audit counter field of the
	 * same name.
	 */
	private boolean showBeneficiaryDetails(
			List<BeneficiaryTransactionHistoryTO> beneficiaryHistoryTransactions,
			boolean checkForViewBeneficiaryDetailsFAP, int count) {
		if(beneficiaryHistoryTransactions.get(count).isHideBeneficiaryEnabled() && !checkForViewBeneficiaryDetailsFAP){
			return false;
		}
		return true;
	}

	/**
	 * Builds the report copy from the stored beneficiaryCRUDTo and adds the customer key and name
	 * from the customer context. Audit entries are blanked where a biller matches, the second
	 * reference is set, the copy is stored as the current beneficiary, and the country name and
	 * translated status are written onto it before it is returned.
	 */
	private BeneficiaryCRUDTO fetchRepotInfo(BeneficiaryCRUDTO beneficiaryCRUDTO)
	{
		BeneficiaryCRUDTO crudto = AuditTrailUtil.getSummaryDetails(beneficiaryCRUDTo);
		crudto.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
		crudto.setCustomerName(FlowFactory.getInstance().getFlowController().getCustomerContext().getStatusCode());
		crudto.setCustomerName(FlowFactory.getInstance().getFlowController().getCustomerContext().getName());

		CdiQueryTO cdiQueryTO = new CdiQueryTO();
		BillerListTO billerListTO = new BillerListTO();
		String cdiNo = null;
		cdiQueryTO.setBillerAccountNumber(crudto.getAccountNumber());
		cdiNo = crudto.getCdiNumber();
		// Billers are looked up by the beneficiary's account number; a biller matches when its id
		// or its CDI number, as a string, equals the beneficiary's CDI number.
		billerListTO = (BillerListTO) FlowFactory.getInstance().getFlowController().getTO("fetchBillers", cdiQueryTO);

		if (billerListTO != null)
		{
			if (billerListTO.getBillerList() != null)
			{
				List<BillerTO> billerList = billerListTO.getBillerList();
				for (BillerTO billerTO1 : billerList)
				{
					// blank the account number and branch sort code audit entries of a matching biller
					if (billerTO1.getBillerId() != null)
					{
						if (billerTO1.getBillerId().toString().equals(cdiNo))
						{
							List<CounterPartyAuditTrailTO> auditTrailTOs = crudto.getAuditTrails();
							
							for (CounterPartyAuditTrailTO auditTrailTO : auditTrailTOs)
							{
								// Audit entries whose description starts with "Account number" or
								// "Branch sort code " are blanked in place; both biller checks can
								// blank the same entries, which leaves the same result. Each
								// description must be non-null.
								if (auditTrailTO.getDescription().startsWith("Account number"))
								{
									auditTrailTO.setDescription("");
								}
								else
								{
									if (auditTrailTO.getDescription().startsWith("Branch sort code "))
									{
										auditTrailTO.setDescription("");
									}
								}
							}
						}
						
					}
					
					 if (billerTO1.getCdiNumber() != null)
					 {
						 if (billerTO1.getCdiNumber().toString().equals(cdiNo))
						 {
						 
						 List<CounterPartyAuditTrailTO> auditTrailTOs = crudto.getAuditTrails();
						 for (CounterPartyAuditTrailTO auditTrailTO : auditTrailTOs)
						 {
							 if (auditTrailTO.getDescription().startsWith("Account number"))
							 {
								 auditTrailTO.setDescription("");
							 }
							 else
							 {
								 if (auditTrailTO.getDescription().startsWith("Branch sort code "))
								 {
									 auditTrailTO.setDescription("");
								 }
							 }
						 }
						 }
					 }
					
				}
			}
		}
		if (beneficiaryCRUDTo != null)
		{
			if (beneficiaryCRUDTo.getBeneficiaryAdditionalReferenceListTO() != null)
			{

				if (beneficiaryCRUDTo.getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList() != null)
				{
					// With at least two additional references, the hint text of the second one,
					// index 1, becomes the second reference; with fewer it stays as the summary
					// copy set it.
					if (beneficiaryCRUDTo.getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().size() > 1)
					{
						String secondRef = beneficiaryCRUDTo.getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().get(1).getHintText();
						crudto.setSecondReference(secondRef);
					}
				}
			}

		}
		// Stored before the country and status are added; they are written onto the same object
		// afterwards, so the stored beneficiary gets them too.
		setBeneficiaryCRUDTo(crudto);

		// This adds the country name for the supplied country code for the audit report

		if (crudto.getCounterPartyAddress() != null)
		{
			if (crudto.getCounterPartyAddress().getCountryCode() != null)
			{

				String countryCode = crudto.getCounterPartyAddress().getCountryCode();

				CountryTO countryTO = CountryDetails.getInstance().getCountry(countryCode);
				if (countryTO != null)
				{
					String countryName = countryTO.getCountryName();
					// The country name, not the code, goes into the bank country code field for
					// the report; an unknown code leaves that field as the summary copy set it.
					crudto.setBankCountryCode(countryName);
				}
			}
		}

		String statusValue = null;

		// Needs a non-null action. Action "N" is translated as an entity status; any other action
		// is translated as an authorisation status together with the authorise status.
		if (crudto.getAction().equals("N"))
		{
			statusValue = Internationalizer.getInstance().retreiveEntityStatus(crudto.getAction());
		}
		else
		{
			statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(crudto.getAction(), crudto.getAuthoriseStatus());
		}
		crudto.setEndorseStatusCode(statusValue);

		return crudto;
	}

	/**
	 * Only an exportId return with an export path shows the success message, whose parameters are
	 * counterparty, reference and path in that order.
	 */
	public void notifyReturn(String arg0)
	{

		if ("exportId".equals(arg0) && getMainPath() != null)
		{
			String[] filedummyPath =
			{
					getCounterParty(), getReference(), getMainPath()
			};

			SBMessage message = new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_MSGaudittrailSuccessfullyExported", filedummyPath);
			setMessage(message);
		}

	}

	@Override
	public void setupForNotifyReturn(String originalActionKey)
	{

	}

	@Override
	public Object fetchNotifyReturnData(String originalActionKey)
	{

		return null;
	}

	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch)
	{

	}

	/**
	 * After a Delete action this returns the delete request; otherwise it returns the current
	 * beneficiary.
	 */
	@Override
	public AbstractCRUDTO getCRUDTO()
	{
		if (deleteBeneficiaryTO == null)
		{
			return getDeletedBeneficiaryCRUDTO();
		}
		else
			return deleteBeneficiaryTO;
	}

	/**
	 * A null argument is replaced by an empty beneficiary with no endorse status, so this path
	 * never leaves the stored beneficiary null.
	 */
	public void setCRUDTO(TransferObject transferObject)
	{

		BeneficiaryCRUDTO deletedBeneficiary = (BeneficiaryCRUDTO) transferObject;
		if (deletedBeneficiary == null)
		{
			deletedBeneficiary = new BeneficiaryCRUDTO();
			deletedBeneficiary.setEndorseStatusCode(null);
		}
		setDeletedBeneficiaryCRUDTO(deletedBeneficiary);
	}

	/**
	 * Delete and "Audit" (any case) each show a proceed or cancel dialog; any other action passes.
	 * For Delete, option 0 or a return of -1 lets the action go on; for Audit only option 0 does,
	 * so a cancel returning 1 stops either one.
	 */
	public boolean validateScreen(String arg0)
	{
		if ("Delete".equals(arg0))
		{
			String[] options =
			{
					"INIproceed", "INIcancel"
			};
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "MSGbeneficiaryDeletion");

			String[] titleParams =
			{
				Internationalizer.getInstance().retrieveValue("gINIbeneficiary").toLowerCase()
			};

			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "gINIconfirmDelete", titleParams, 0, 2, options);
			return (returnValue == 0 || returnValue == -1);

		}

		else if (arg0 != null && arg0.equalsIgnoreCase("Audit"))
		{
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNauditConfirmation");
			String[] options =
			{
					"INIproceed", "INIcancel"
			};
			int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIauditConfirmation", 0, 2, options);
			return (optionSelected == 0);
		}

		return true;
	}

	/**
	 * The deleted and authorised getters and setters below all read or write the same
	 * beneficiaryCRUDTo field.
	 */
	public BeneficiaryCRUDTO getDeletedBeneficiaryCRUDTO()
	{
		return beneficiaryCRUDTo;
	}

	public BeneficiaryCRUDTO getAuthorisedBeneficiaryCRUDTO()
	{
		return beneficiaryCRUDTo;
	}

	public void setAuthorisedBeneficiaryCRUDTO(BeneficiaryCRUDTO beneficiaryCrud)
	{
		beneficiaryCRUDTo = beneficiaryCrud;
	}

	public void setDeletedBeneficiaryCRUDTO(BeneficiaryCRUDTO beneficiaryCrud)
	{
		beneficiaryCRUDTo = beneficiaryCrud;
	}

	/**
	 * Copies the current beneficiary's account, bank, address and intermediary bank details into a
	 * new model. The model also keeps a reference to the beneficiary and to the shared history
	 * report object, so later changes to those objects show through.
	 */
	public void setBeneficiaryNavigationModel()
	{
		beneficiaryNavigationModel = new EditBeneficiaryNavigationDataModel();
		beneficiaryNavigationModel.setBeneficiaryCrudTo(beneficiaryCRUDTo);
		beneficiaryNavigationModel.setAccountCurrency(getBeneficiaryCRUDTo().getAccountCurrency());
		beneficiaryNavigationModel.setAccountIbanNumber(getBeneficiaryCRUDTo().getIban());
		beneficiaryNavigationModel.setAccountNumber(getBeneficiaryCRUDTo().getAccountNumber());
		beneficiaryNavigationModel.setBankBranchAddress(getBeneficiaryCRUDTo().getBankBranchAddress());
		beneficiaryNavigationModel.setBankBranchName(getBeneficiaryCRUDTo().getBankBranchName());
		beneficiaryNavigationModel.setBeneficiaryAddress(getBeneficiaryCRUDTo().getCounterPartyAddress());
		beneficiaryNavigationModel.setBeneficiaryCode(getBeneficiaryCRUDTo().getReferenceIDX());
		beneficiaryNavigationModel.setBeneficiaryName(getBeneficiaryCRUDTo().getCounterPartyName());
		beneficiaryNavigationModel.setBranchSortCode(getBeneficiaryCRUDTo().getBranchSortCode());
		beneficiaryNavigationModel.setFinancialInstitutionName(getBeneficiaryCRUDTo().getFinancialInstitutionName());
		beneficiaryNavigationModel.setIban(getBeneficiaryCRUDTo().getIban());
		beneficiaryNavigationModel.setIntermediaryBankBicCode(getBeneficiaryCRUDTo().getIntermediaryBankBicCode());
		beneficiaryNavigationModel.setIntermediaryBankName(getBeneficiaryCRUDTo().getIntermediaryBankName());
		beneficiaryNavigationModel.setIntermediaryBankTownName(getBeneficiaryCRUDTo().getIntermediaryBankTownName());
		beneficiaryNavigationModel.setInternationalBankBicCode(getBeneficiaryCRUDTo().getInternationalBankBicCode());
		beneficiaryNavigationModel.setLinkedPaymentProfiles(getBeneficiaryCRUDTo().getLinkedPaymentProfiles());
		beneficiaryNavigationModel.setPaymentTransactionHistoryReportTO(paymentTransactionHistoryReportTO);
		beneficiaryNavigationModel.setAccountType(getBeneficiaryCRUDTo().getAccountType());
		beneficiaryNavigationModel.setAccountTypeDesc(getBeneficiaryCRUDTo().getAccountTypeDesc());

	}

	private void setDeleteBeneficiaryTO()
	{
		deleteBeneficiaryTO = toDeleteBeneficiaryTO(beneficiaryCRUDTo);
	}

	/**
	 * Builds a delete request from the entity key, version number and classification. The name
	 * falls back to the CDI name when the counterparty name is null or empty. The argument must
	 * not be null.
	 */
	public static DeleteBeneficiaryTO toDeleteBeneficiaryTO(BeneficiaryCRUDTO beneficiaryCRUDTo)
	{
		DeleteBeneficiaryTO result = new DeleteBeneficiaryTO();
		result.setAction("delete");
		result.setEntityKey(beneficiaryCRUDTo.getEntityKey());
		result.setEntityVersionNumber(beneficiaryCRUDTo.getVersionNumber());
		String name = beneficiaryCRUDTo.getCounterPartyName();
		result.setBeneficiaryName(StringUtils.isEmpty(name) ? beneficiaryCRUDTo.getCdiName() : name);
		result.setClassification(beneficiaryCRUDTo.getClassification());
		return result;
	}

	/**
	 * Disables Edit and Delete for any status other than "N", null included. It never re-enables
	 * them, and leaves the Repair button alone.
	 */
	private void setAvailableFunctions(String status)
	{
		if (!"N".equals(status))
		{
			getEditBtn().setEnabled(false);
			getDeleteBtn().setEnabled(false);
		}
	}

	/**
	 * Must be called before initializeAndLayoutComponents, which copies the key into the query.
	 */
	public void setSelectedBeneficiaryKey(Long entityKey)
	{
		selectedBeneficiaryKey = entityKey;
	}

	public BeneficiaryCRUDTO getBeneficiaryCRUDTo()
	{
		return beneficiaryCRUDTo;
	}

	public DeleteBeneficiaryTO getDeleteBeneficiaryTO()
	{
		return deleteBeneficiaryTO;
	}

	public void setDeleteBeneficiaryTO(DeleteBeneficiaryTO deleteBeneficiaryTO)
	{
		this.deleteBeneficiaryTO = deleteBeneficiaryTO;
	}

	public EditBeneficiaryNavigationDataModel getBeneficiaryNavigationModel()
	{
		return beneficiaryNavigationModel;
	}

	public String getBeneficiaryName()
	{
		return beneficiaryName;
	}

	public void setBeneficiaryName(String beneficiaryName)
	{
		this.beneficiaryName = beneficiaryName;
	}

	public String getPreviousBenActionCode()
	{
		return previousBenActionCode;
	}

	public void setPreviousBenActionCode(String previousStatusCode)
	{
		this.previousBenActionCode = previousStatusCode;
	}

	public SelectBankNavigationDataModel getIntBankModel()
	{
		return intBankModel;
	}

	public SelectBankNavigationDataModel getCorrespondingBankModel()
	{
		return correspondingBankModel;
	}

	/**
	 * Replaces the shared beneficiary; getCRUDTO and the other getters return the new object from
	 * then on.
	 */
	public void setBeneficiaryCRUDTo(BeneficiaryCRUDTO beneficiaryCRUDTo)
	{
		this.beneficiaryCRUDTo = beneficiaryCRUDTo;
	}

	public String getMainPath()
	{
		return mainPath;
	}

	public void setMainPath(String mainPath)
	{
		this.mainPath = mainPath;
	}

	public String getCounterParty()
	{
		return counterParty;
	}

	public void setCounterParty(String counterParty)
	{
		this.counterParty = counterParty;
	}

	public String getReference()
	{
		return reference;
	}

	public void setReference(String reference)
	{
		this.reference = reference;
	}

	public PaymentTransactionHistoryReportTO getPaymentTransactionHistoryReportTO()
	{
		return paymentTransactionHistoryReportTO;
	}

	/**
	 * A navigation model built earlier keeps the previous report object; only models built after
	 * this call see the new one.
	 */
	public void setPaymentTransactionHistoryReportTO(PaymentTransactionHistoryReportTO paymentTransactionHistoryReportTO)
	{
		this.paymentTransactionHistoryReportTO = paymentTransactionHistoryReportTO;
	}

	public boolean isPayAlertAllowedServiceAtt()
	{
		return payAlertAllowedServiceAtt;
	}

	/**
	 * Takes effect only if called before the tab pane is first built.
	 */
	public void setPayAlertAllowedServiceAtt(boolean payAlertAllowedServiceAtt)
	{
		this.payAlertAllowedServiceAtt = payAlertAllowedServiceAtt;
	}

	public String getSelectedBillerBranchSortCode()
	{
		return selectedBillerBranchSortCode;
	}

	public void setSelectedBillerBranchSortCode(String selectedBillerBranchSortCode)
	{
		this.selectedBillerBranchSortCode = selectedBillerBranchSortCode;
	}

	public String getBillerAccNumber()
	{
		return billerAccNumber;
	}

	public void setBillerAccNumber(String billerAccNumber)
	{
		this.billerAccNumber = billerAccNumber;
	}

	public String getBillerChannelsAvailable()
	{
		return billerChannelsAvailable;
	}

	public void setBillerChannelsAvailable(String billerChannelsAvailable)
	{
		this.billerChannelsAvailable = billerChannelsAvailable;
	}

	public String getAllowDirectAccountFlag()
	{
		return allowDirectAccountFlag;
	}

	public void setAllowDirectAccountFlag(String allowDirectAccountFlag)
	{
		this.allowDirectAccountFlag = allowDirectAccountFlag;
	}

	public String getBillerBic()
	{
		return billerBic;
	}

	public void setBillerBic(String billerBic)
	{
		this.billerBic = billerBic;
	}
	

}

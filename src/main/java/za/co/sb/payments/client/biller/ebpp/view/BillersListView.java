/*
 * Shows one biller entry, held in a MyBillsTO, as a details panel, a five-tab panel and two groups
 * of action buttons, and turns button presses into transfer objects for the navigation flow.
 * Components are built lazily by getters that read billerCustTO, so that object must be set before
 * initializeAndLayoutComponents runs. fetchInitializationData pulls the audit trail, history,
 * permission flags and the latest authorisation event through the flow controller.
 * setInitializationDataOnScreen then fills the tabs and enables buttons from the entry's status
 * and permission flags. notifyAction, validateScreen and fetchReportTO prepare the CRUD, update or
 * report object for the chosen action.
 */
package za.co.sb.payments.client.biller.ebpp.view;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FieldState;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyExceptionAbstract;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.biller.to.AlertDetailsListTO;
import za.co.sb.payments.biller.to.AlertDetailsTO;
import za.co.sb.payments.biller.to.BillerListTO;
import za.co.sb.payments.biller.to.BillerQueryTO;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.biller.to.CustomerPaymentProfileTO;
import za.co.sb.payments.biller.to.DynamicFeildValueTO;
import za.co.sb.payments.biller.to.DynamicFieldValueListTO;
import za.co.sb.payments.biller.to.EBPPAuditTrailsTO;
import za.co.sb.payments.biller.to.EBPPBillerCRUDTO;
import za.co.sb.payments.biller.to.InstructionStatusTO;
import za.co.sb.payments.biller.to.MyBillsListTO;
import za.co.sb.payments.biller.to.MyBillsTO;
import za.co.sb.payments.biller.to.PaymentProfileListTO;
import za.co.sb.payments.client.dataprovider.CVAAuditDataProvider;
import za.co.sb.payments.common.client.utils.BillsUtil;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.cva.utils.auditreport.AuditReportUtils;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListQueryTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventTO;
import za.co.sb.payments.to.biller.AddBillsTO;

public class BillersListView extends SBPanel implements ScreenComponent {
	/**
	 * Each component field starts null and is created on the first call of its getter, which then
	 * returns the same instance. Code that reads a field directly relies on that getter having run
	 * first, such as the delete listener reading billerName or loadOnDefault using payAlertsView.
	 */
	SBPanel billerDetailsPanel = null;
	SBPanel billersTabbedPanel = null;
	SBPanel billersButtonPanel = null;
	SBLabel billerName = null;
	SBLabel billerID = null;
	SBLabel billerCountry = null;
	SBLabel transactionalLimit = null;
	SBLabel transactionalLimitCurrency = null;
	SBLabel status = null;
	StateAwareField billerNameLbl;
	StateAwareField billerIDLbl;
	StateAwareField billerCountryLbl;
	StateAwareField transactionLimitLbl;
	StateAwareField transactionLimitCurrencyLbl;
	StateAwareField statusLbl;
	SBNavButton authorise = null;
	SBNavButton auditBtn = null;
	SBNavButton decline = null;
	SBNavButton updateBtn = null;
	SBNavButton remove = null;
	SBNavButton backToList = null;
	CVAAdditionalInputFieldsView additionalInputFieldsView = null;
	CVAPaymentTypesView paymentTypesView = null;
	CVAPayAlertsView payAlertsView = null;
	CVAHistory history = null;
	CVAAuditTrail auditTrail = null;
	SBI18NTabbedPane tabPane = null;
	/**
	 * The biller entry shown by the screen. Every label getter, loadOnDefault and the button rules
	 * dereference it, so it must be set through setBillerCustTO before layout or data loading.
	 */
	MyBillsTO billerCustTO;
	/**
	 * The latest authorisation event for this entry, set by setUpReportData; it stays null when
	 * the query finds none.
	 */
	protected StaticAuthorisationEventTO authorisationEventTO;
	/**
	 * Only its biller ID is filled in this class, in fetchInitializationData.
	 */
	AddBillsTO addBillerCustTO = new AddBillsTO();
	MyBillsTO billerCustTOUpdate;

	public AddBillsTO getAddBillerCustTO() {
		return addBillerCustTO;
	}

	public void setAddBillerCustTO(AddBillsTO addBillerCustTO) {
		this.addBillerCustTO = addBillerCustTO;
	}

	/**
	 * Payment profiles already linked to the entry, rebuilt on every loadOnDefault call from the
	 * master profile list.
	 */
	List<CustomerPaymentProfileTO> selectedList = new ArrayList<>();
	MyBillsTO billerAuditTO;
	/**
	 * Both maps are static, so they are shared by every instance. getAllBillerStatus adds to them
	 * each time a status label is built and never clears them, and a repeated key overwrites the
	 * earlier entry. statusMap maps logical name to status code; reverseStatusMap maps the other
	 * way.
	 */
	private static Map<String, String> statusMap = new HashMap<>();
	private static Map<String, String> reverseStatusMap = new HashMap<>();
	private final SBI18NLabel lblAll = new SBI18NLabel("INIall");
	/**
	 * Raw status list from the last fetchAddBillsStatusEbpp call; its entries are cast to
	 * InstructionStatusTO when read.
	 */
	private List allCustStatusList = null;
	private PaymentProfileListTO paymentProfileListTO = null;
	/**
	 * Becomes true once the user picks Proceed in the delete dialog; validateScreen refuses the
	 * removeBiller action until then.
	 */
	boolean cancel = false;
	/**
	 * Returned by getCRUDTO. It is replaced by setCRUDTO from the delete dialog and from
	 * notifyAction for Audit and Authorise, and is set to null when the dialog is not confirmed.
	 */
	EBPPBillerCRUDTO billerCrudTO = new EBPPBillerCRUDTO();
	private String ebppBillerName;
	/**
	 * These keys double as button names, and notifyAction and validateScreen compare action keys
	 * against them case-insensitively.
	 */
	private static final String AUDIT = "Audit";
	private static final String REPAIR = "Repair";
	private static final String UPDATE = "Update";
	/**
	 * Keys of the additional-input table's columns. addLables writes row values under them, and
	 * additionalInfoCheck shows columns by these names.
	 */
	private static final String CAPTURE_ADDITIONAL_INFO = "captureAdditionalInfo";
	private static final String ADDITIONAL_INFO = "AdditionalInfo";
	private static final String DYNAMIC_REFERENCE = "dynamicReference";

	/**
	 * @return the paymentProfileListTO
	 */
	public PaymentProfileListTO getPaymentProfileListTO() {
		return paymentProfileListTO;
	}

	/**
	 * @param paymentProfileListTO the paymentProfileListTO to set
	 */
	public void setPaymentProfileListTO(PaymentProfileListTO paymentProfileListTO) {
		this.paymentProfileListTO = paymentProfileListTO;
	}

	public MyBillsTO getBillerCustTOUpdate() {
		return billerCustTOUpdate;
	}

	public void setBillerCustTOUpdate(MyBillsTO billerCustTOUpdate) {
		this.billerCustTOUpdate = billerCustTOUpdate;
	}

	public SBPanel getBillerDetailsPanel() {
		// Built once. The six fields wrap the label getters, so billerCustTO must be set before
		// the first call, and changeState only works after this has run because it reads the
		// fields assigned here.
		if (billerDetailsPanel == null) {
			billerDetailsPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(billerDetailsPanel);
			billerDetailsPanel.setBorder(new SBI18NTitledBorder("INIbillerDetails"));
			billerNameLbl = new StateAwareField("billerName", getBillerName(), false, FillBehavior.NONE,
					"INIMyBillsName");
			billerIDLbl = new StateAwareField("billerID", getBillerID(), false, FillBehavior.NONE, "INIMyBillsId");
			billerCountryLbl = new StateAwareField("billerCountry", getBillerCountry(), false, FillBehavior.NONE,
					"INIcountryRegion");
			transactionLimitLbl = new StateAwareField("transactionLimit", getTransactionalLimit(), false,
					FillBehavior.NONE, "INItransactionlimit");
			transactionLimitCurrencyLbl = new StateAwareField("transactionLimitCurrency",
					getTransactionalLimitCurrency(), false, FillBehavior.NONE, "INItransactionlimitcurrency");
			statusLbl = new StateAwareField("status", getStatus(), false, FillBehavior.NONE, "INIstatus");
			// Lays the fields out as two rows of three: name, ID and country, then limit, limit
			// currency and status.
			helper.weightX(1.0f).weightY(1.0f).fillHoriz().add(billerNameLbl).add(billerIDLbl).add(billerCountryLbl)
					.newRow().add(transactionLimitLbl).add(transactionLimitCurrencyLbl).add(statusLbl);
		}
		return billerDetailsPanel;
	}

	/**
	 * Switches all six detail fields to VIEW. Each getter returns null until getBillerDetailsPanel
	 * has built the fields, so calling this earlier throws NullPointerException.
	 */
	public void changeState() {
		getBillerNameLbl().setFieldState(FieldState.VIEW);
		getBillerIDLbl().setFieldState(FieldState.VIEW);
		getBillerCountryLbl().setFieldState(FieldState.VIEW);
		getTransactionLimitLbl().setFieldState(FieldState.VIEW);
		getTransactionLimitCurrencyLbl().setFieldState(FieldState.VIEW);
		getStatusLbl().setFieldState(FieldState.VIEW);
	}

	public SBPanel getBillersTabbedPanel() {
		if (billersTabbedPanel == null) {
			billersTabbedPanel = new SBPanel();
			// tabPane is assigned only here, together with the panel.
			tabPane = new SBI18NTabbedPane();
			FluentGridBagHelper helper = new FluentGridBagHelper(billersTabbedPanel);
			// Tab order is fixed: additional input fields, payment types, pay alerts, history,
			// audit trail. Creating the pay alerts tab here is what gives loadOnDefault a non-null
			// payAlertsView.
			tabPane.add("INIadditionalinputfields", getAdditionalInputFields());
			tabPane.add("INIpaymentTypes", getPaymentTypes());
			tabPane.add("INIpayalert", getPayAlerts());
			tabPane.add("INIhistory", getHistory());
			tabPane.add("INIauditTrail", getAuditTrail());
			helper.weightX(1.0f).weightY(1.0f).fillBoth().add(tabPane);
		}
		return billersTabbedPanel;
	}

	private CVAAuditTrail getAuditTrail() {
		if (auditTrail == null)
			auditTrail = new CVAAuditTrail();

		return auditTrail;
	}

	private CVAHistory getHistory() {
		if (history == null)
			history = new CVAHistory();
		return history;
	}

	private CVAPayAlertsView getPayAlerts() {
		if (payAlertsView == null)
			payAlertsView = new CVAPayAlertsView();
		return payAlertsView;
	}

	private CVAPaymentTypesView getPaymentTypes() {
		if (paymentTypesView == null)
			paymentTypesView = new CVAPaymentTypesView();
		return paymentTypesView;
	}

	private CVAAdditionalInputFieldsView getAdditionalInputFields() {
		if (additionalInputFieldsView == null)
			additionalInputFieldsView = new CVAAdditionalInputFieldsView();
		return additionalInputFieldsView;
	}

	public SBPanel getBillersButtonPanel() {
		if (billersButtonPanel == null) {
			billersButtonPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(billersButtonPanel);
			// Authorise, Audit and Decline are grouped on the left; Update or Repair, Remove and
			// Back are grouped on the right. Every button except Back is created disabled and
			// waits for setInitializationDataOnScreen.
			helper.weightX(1.0f).anchorW().add(addThreeButtons(getAuthorise(), getAudit(), getDecline())).anchorE()
					.add(addThreeButtons(getUpdate(), getRemove(), getBackToList()));
		}
		return billersButtonPanel;
	}

	/**
	 * Builds a new panel on each call, with the three buttons placed left to right in argument
	 * order.
	 */
	public SBPanel addThreeButtons(JButton button1, JButton button2, JButton button3) {
		SBPanel buttonsPanel = new SBPanel();
		FluentGridBagHelper helper = new FluentGridBagHelper(buttonsPanel);
		helper.weightX(1.0f).add(button1).add(button2).add(button3);
		return buttonsPanel;
	}

	public SBLabel getBillerName() {
		if (billerName == null) {
			billerName = new SBLabel();
			billerName.setText(billerCustTO.getBillerName());
		}
		return billerName;
	}

	public SBLabel getBillerID() {
		if (billerID == null) {
			billerID = new SBLabel();
			// The ID must be non-null, since its toString is called.
			billerID.setText(billerCustTO.getBillerID().toString());
		}
		return billerID;
	}

	public SBLabel getBillerCountry() {
		if (billerCountry == null) {
			billerCountry = new SBLabel();
			// Shows the country name found for the entry's country code, or null text when no
			// country in CountryDetails matches.
			billerCountry.setText(countryCodeToCountryName(billerCustTO.getCountry()));
		}
		return billerCountry;
	}

	public SBLabel getTransactionalLimit() {
		if (transactionalLimit == null) {
			transactionalLimit = new SBLabel();
			// The limit is turned into a string and then formatted by CurrencyDetails; a null
			// limit would throw before formatting.
			transactionalLimit.setText(CurrencyDetails.getInstance()
					.getformattedAmount(billerCustTO.getTransactionLimit().toString()));
		}
		return transactionalLimit;
	}

	public SBLabel getTransactionalLimitCurrency() {
		if (transactionalLimitCurrency == null) {
			transactionalLimitCurrency = new SBLabel();
			transactionalLimitCurrency.setText(billerCustTO.getLimitCurrency());
		}
		return transactionalLimitCurrency;
	}

	public SBLabel getStatus() {
		if (status == null) {
			status = new SBLabel();
			// Fills the shared status maps before the lookup below; the returned list is not used
			// here.
			getAllBillerStatus();
			// Unless the action is "N" (any case), the status code and the action are joined into
			// the lookup key. For example, status "ACT" with action "U" looks up "ACTU", while
			// action "N" looks up "ACT" alone. A key with no mapping leaves the label text null.
			if (!"N".equalsIgnoreCase(billerCustTO.getAction())) {
				status.setText(
						reverseStatusMap.get(billerCustTO.getAuthoriseStatus().concat(billerCustTO.getAction())));
			} else {
				status.setText(reverseStatusMap.get(billerCustTO.getAuthoriseStatus()));
			}
		}
		return status;
	}

	public SBNavButton getAuthorise() {
		if (authorise == null) {
			authorise = new SBNavButton("Authorise", "INIauthorise");
			authorise.setEnabled(false);
		}
		return authorise;
	}

	public SBNavButton getAudit() {
		if (auditBtn == null) {
			auditBtn = new SBNavButton(BillersListView.AUDIT, "INIaudit");
			auditBtn.setEnabled(false);
		}
		return auditBtn;
	}

	public SBNavButton getDecline() {
		if (decline == null) {
			decline = new SBNavButton("Decline", "INIdecline");
			decline.setEnabled(false);
		}
		return decline;
	}

	public SBNavButton getUpdate() {
		if (updateBtn == null) {
			// The button's kind is fixed when it is first built. An entry in status "ACR" gets a
			// Repair button with the SelfAdminMyBillsRepair list; anything else, including a null
			// entry, gets Update with SelfAdminMyBillsUpdate. Later status changes do not rebuild
			// it.
			List<String> faps = new ArrayList<>();
			if (billerCustTO != null && "ACR".equalsIgnoreCase(billerCustTO.getAuthoriseStatus())) {
				faps.add("SelfAdminMyBillsRepair");
				updateBtn = new SBNavButton(BillersListView.REPAIR, "INIrepair", faps);
			} else {
				faps.add("SelfAdminMyBillsUpdate");
				updateBtn = new SBNavButton(BillersListView.UPDATE, "INIupdate", faps);
			}
			updateBtn.setEnabled(false);
		}
		return updateBtn;
	}

	public SBNavButton getRemove() {
		if (remove == null) {
			// Choosing Proceed sets cancel and stores a CRUD object with the entry's key, ID and
			// name; any other outcome stores null as the CRUD object.
			remove = new SBNavButton("removeBiller", "INIdelete");
			remove.setEnabled(false);
			remove.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent actionEvnt) {
					String title = Internationalizer.getInstance().retrieveValue("INIwarning");
					String[] options = { "Proceed", "Cancel" };
					// The prompt reads the cached billerName label, so the details panel must have
					// been built before this button can be pressed.
					String[] param = { billerName.getText() };
					String message = Internationalizer.getInstance().retrieveValue("WRNdeteleMyBills", param);
					int returnValue = JOptionPane.showOptionDialog(null, message, title, JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE, null, options, null);
					// showOptionDialog returns the index of the chosen option, so 0 means Proceed.
					// Cancel gives 1 and closing the dialog gives CLOSED_OPTION (-1); both fall to
					// the else branch.
					if (returnValue == 0) {
						cancel = true;
						EBPPBillerCRUDTO billerCrudTOEBPP = new EBPPBillerCRUDTO();
						billerCrudTOEBPP.setEntityKey(billerCustTO.getEntityKey());
						billerCrudTOEBPP.setBillerID(String.valueOf(billerCustTO.getBillerID()));
						billerCrudTOEBPP.setBillerName(billerCustTO.getBillerName());
						setCRUDTO(billerCrudTOEBPP);
					} else
						setCRUDTO(null);
				}
			});
		}
		return remove;
	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		return billerCrudTO;
	}

	public void setCRUDTO(TransferObject transferObject) {
		// The cast means any transfer object other than an EBPPBillerCRUDTO throws
		// ClassCastException; null is accepted and makes getCRUDTO return null.
		billerCrudTO = (EBPPBillerCRUDTO) transferObject;

	}

	public SBNavButton getBackToList() {
		// Back to list is the one button this class never disables.
		if (backToList == null)
			backToList = new SBNavButton("backtolist", "INIbackToListEbpp");
		return backToList;
	}

	public MyBillsTO getBillerCustTO() {
		return billerCustTO;
	}

	public void setBillerCustTO(MyBillsTO billerCustTO) {
		this.billerCustTO = billerCustTO;
	}

	/**
	 * @return the billerNameLbl
	 */
	public StateAwareField getBillerNameLbl() {
		return billerNameLbl;
	}

	/**
	 * @param billerNameLbl the billerNameLbl to set
	 */
	public void setBillerNameLbl(StateAwareField billerNameLbl) {
		this.billerNameLbl = billerNameLbl;
	}

	/**
	 * @return the billerIDLbl
	 */
	public StateAwareField getBillerIDLbl() {
		return billerIDLbl;
	}

	/**
	 * @param billerIDLbl the billerIDLbl to set
	 */
	public void setBillerIDLbl(StateAwareField billerIDLbl) {
		this.billerIDLbl = billerIDLbl;
	}

	/**
	 * @return the billerCountryLbl
	 */
	public StateAwareField getBillerCountryLbl() {
		return billerCountryLbl;
	}

	/**
	 * @param billerCountryLbl the billerCountryLbl to set
	 */
	public void setBillerCountryLbl(StateAwareField billerCountryLbl) {
		this.billerCountryLbl = billerCountryLbl;
	}

	/**
	 * @return the transactionLimitLbl
	 */
	public StateAwareField getTransactionLimitLbl() {
		return transactionLimitLbl;
	}

	/**
	 * @param transactionLimitLbl the transactionLimitLbl to set
	 */
	public void setTransactionLimitLbl(StateAwareField transactionLimitLbl) {
		this.transactionLimitLbl = transactionLimitLbl;
	}

	/**
	 * @return the transactionLimitCurrencyLbl
	 */
	public StateAwareField getTransactionLimitCurrencyLbl() {
		return transactionLimitCurrencyLbl;
	}

	/**
	 * @param transactionLimitCurrencyLbl the transactionLimitCurrencyLbl to set
	 */
	public void setTransactionLimitCurrencyLbl(StateAwareField transactionLimitCurrencyLbl) {
		this.transactionLimitCurrencyLbl = transactionLimitCurrencyLbl;
	}

	/**
	 * @return the statusLbl
	 */
	public StateAwareField getStatusLbl() {
		return statusLbl;
	}

	/**
	 * @param statusLbl the statusLbl to set
	 */
	public void setStatusLbl(StateAwareField statusLbl) {
		this.statusLbl = statusLbl;
	}

	/**
	 * Returns the translated text of the INIall label.
	 */
	public String getI18NAll() {
		return lblAll.getText();
	}

	/**
	 * Asks the flow for all status entries. For each entry with physical names, it records a
	 * pairing between the first physical name and the logical name RetrieveStatusUtility gives for
	 * it; entries with null or empty name arrays are skipped. The returned list object must be
	 * non-null, since getStatusList is called on it.
	 */
	private MyBillsListTO getAllBillerStatus() {
		MyBillsTO inst = new MyBillsTO();
		MyBillsListTO billListTO = TypeCastTransferObject
				.typeCast(FlowFactory.getInstance().getFlowController().getTO("fetchAddBillsStatusEbpp", inst));
		allCustStatusList = billListTO.getStatusList();
		if (allCustStatusList != null) {
			for (int i = 0; i < allCustStatusList.size(); i++) {
				InstructionStatusTO billsStatusTO = (InstructionStatusTO) allCustStatusList.get(i);
				String[] phyicalNames = billsStatusTO.getPhyicalNames();
				// only the first physical name of each status is mapped
				if (phyicalNames != null && phyicalNames.length > 0) {
					String statusCod = phyicalNames[0];
					String intLogicalName = RetrieveStatusUtility.retrieveBillerCustStatus("allMyBillsStatus",
							statusCod);
					statusMap.put(intLogicalName, phyicalNames[0]);
					reverseStatusMap.put(phyicalNames[0], intLogicalName);
				}
			}
		}
		return billListTO;
	}

	/**
	 * Linear, case-insensitive search of the country list that returns the first matching name, or
	 * null when nothing matches. countryCode must be non-null because equalsIgnoreCase is called
	 * on it.
	 */
	public String countryCodeToCountryName(String countryCode) {
		Collection<CountryTO> countryTOList = CountryDetails.getInstance().getCountryList();
		String countryName = null;
		Iterator<CountryTO> iter = countryTOList.iterator();
		while (iter.hasNext()) {
			CountryTO country = iter.next();
			if (countryCode.equalsIgnoreCase(country.getCountryCode())) {
				countryName = country.getCountryName();
				break;
			}
		}
		return countryName;
	}

	/**
	 * Builds the panels first, then fills the additional input table from the biller's dynamic
	 * fields.
	 */
	public void initializeAndLayoutComponents() {
		initialize();
		addLables();
	}

	public void initialize() {
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		setLayout(new GridBagLayout());
		// Stacks three rows: details, tabs and buttons.
		helper.weightX(1.0f).weightY(1.0f).fillBoth().add(getBillerDetailsPanel()).newRow().weightX(1.0f)
				.add(getBillersTabbedPanel()).newRow().weightX(1.0f).add(getBillersButtonPanel());
	}

	@Override
	public Object fetchInitializationData() {
		// Makes four flow calls in sequence: the audit trail, the history, findBillerById for
		// permission flags, and the authorisation event query. The audit object, enriched with
		// history and trail descriptions, is what this method returns.
		billerAuditTO = (MyBillsTO) FlowFactory.getInstance().getFlowController()
				.getTO("fetchCVAEBPPAuditTrail", getBillerCustTO());
		addBillerCustTO.setBillerID(billerCustTO.getBillerID());
		MyBillsTO billHistory = (MyBillsTO) FlowFactory.getInstance().getFlowController().getTO("fetchCVAEBPPHistory",
				getBillerCustTO());
		// History is copied onto the audit object, so one MyBillsTO carries the data for both
		// tabs.
		billerAuditTO.setMyBillHistoryTOs(billHistory.getMyBillHistoryTOs());

		List<EBPPAuditTrailsTO> auditTrailsList = billerAuditTO.getAuditTrails();
		for (EBPPAuditTrailsTO ebppAuditTrailsTO : auditTrailsList) {
			String msgCategory = ebppAuditTrailsTO.getMsgCategory() != null
					? ebppAuditTrailsTO.getMsgCategory().toString()
					: null;
			String msgDomain = ebppAuditTrailsTO.getMsgDomain();
			String[] parameters = ebppAuditTrailsTO.getParameters();
			// Flags whether every parameter is null; an empty array also counts as all-null.
			boolean isParamsNull = true;
			for (int j = 0; j < parameters.length; j++) {
				if (parameters[j] != null) {
					isParamsNull = false;
				}
			}
			// For example, parameters [null, null] become ["null", null], and an empty array is
			// replaced by ["null"]. Arrays with any non-null value pass unchanged.
			if (isParamsNull) {
				if (parameters.length == 0) {
					parameters = new String[1];
				}
				parameters[0] = "null"; // the formatter gets at least one non-null parameter
			}
			String message = Internationalizer.getInstance().retreiveIssueValueForAuditFormatting(msgDomain, msgCategory,
					parameters);
			// The formatted text becomes the trail entry's description for the audit tab.
			ebppAuditTrailsTO.setDescription(message);
		}
		billerAuditTO.setAuditTrails(auditTrailsList);
		MyBillsTO myBillsTO = (MyBillsTO) FlowFactory.getInstance().getFlowController().getTO("findBillerById",
				getBillerCustTO());
		// Only the three permission flags are copied from the fresh lookup; the rest of
		// billerCustTO keeps the values it was opened with.
		billerCustTO.setCanAuthorise(myBillsTO.isCanAuthorise());
		billerCustTO.setHasDAPPermission(myBillsTO.isHasDAPPermission());
		billerCustTO.setInitiator(myBillsTO.isInitiator());
		// Looks up the latest authorisation event for the report using the entry's entity key.
		setUpReportData(billerCustTO.getEntityKey());
		return billerAuditTO;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		MyBillsTO billerToAudit = (MyBillsTO) dataFromFetch;

		// Fills the audit and history tabs, then the payment type and pay alert tabs via
		// loadOnDefault. The payment type list is then disabled.
		getAuditTrail().populateFullScreen(billerToAudit);
		getHistory().populateBillHistory(billerToAudit);

		loadOnDefault();
		getPaymentTypes().getSelectableList().enableComponents(false);

		// A user who may authorise always gets Decline, and also gets Authorise unless they are
		// the initiator; an initiator instead sees an information message and Authorise stays off.
		// Without authorise permission both buttons stay off, with an error message only when the
		// status is "ACA" or "PCA".
		if (billerCustTO.isCanAuthorise()) {
			if (billerCustTO.isInitiator()) {
				resetMessage();
				setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGauthoriseDisableForInitiator"));
				getAuthorise().setEnabled(false);
			} else
				getAuthorise().setEnabled(true);
			getDecline().setEnabled(true);
		} else {
			if ("ACA".equalsIgnoreCase(billerCustTO.getAuthoriseStatus())
					|| "PCA".equalsIgnoreCase(billerCustTO.getAuthoriseStatus())) {
				resetMessage();
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gMSGNoAccessPermissionAndAuthClass"));
			}
			getAuthorise().setEnabled(false);
			getDecline().setEnabled(false);
		}

		// Audit is enabled only for status exactly "ACI" with DAP permission; this comparison is
		// case-sensitive, unlike the other status checks. Status "ACI" without DAP permission adds
		// an error message.
		if (billerCustTO.isHasDAPPermission() && billerCustTO.getAuthoriseStatus() != null
				&& billerCustTO.getAuthoriseStatus().equals("ACI")) {
			getAudit().setEnabled(true);
		} else {
			if (billerCustTO.getAuthoriseStatus() != null && billerCustTO.getAuthoriseStatus().equals("ACI")) {
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gMSGNoAuditAccessPermission"));
				getAudit().setEnabled(false);
			} else {
				getAudit().setEnabled(false);
			}
		}

		// For example, "ACT" enables Update and Remove, while "ACR" enables Update (shown as
		// Repair) but not Remove. Other statuses leave both buttons as they were.
		if ("ACR".equalsIgnoreCase(billerCustTO.getAuthoriseStatus())
				|| "ACT".equalsIgnoreCase(billerCustTO.getAuthoriseStatus())) {

			if ("ACT".equalsIgnoreCase(billerCustTO.getAuthoriseStatus())) {
				getUpdate().setEnabled(true);
				getRemove().setEnabled(true);
			}

			if ("ACR".equalsIgnoreCase(billerCustTO.getAuthoriseStatus())) {
				getUpdate().setEnabled(true);
				getRemove().setEnabled(false);
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void addLables() {
		// Nothing happens without a biller ID, and the table keeps whatever data it had.
		if (billerCustTO.getBillerID() != null) {
			BillerQueryTO billerQueryTO = new BillerQueryTO();
			billerQueryTO.setBillerID(billerCustTO.getBillerID());
			// The fetched label list only decides whether rows are built and which columns show;
			// the rows themselves come from billerCustTO's own dynamic field values.
			DynamicFieldValueListTO dynamicFieldValueListTO = (DynamicFieldValueListTO) FlowFactory.getInstance()
					.getFlowController().getTO("billerDynamicLablefetch", billerQueryTO);
			if (dynamicFieldValueListTO != null && dynamicFieldValueListTO.getDynamicFeildList() != null) {
				additionalInfoCheck(dynamicFieldValueListTO);
				List<Data> tableData = new ArrayList<>();
				for (DynamicFeildValueTO tempTo : billerCustTO.getDynamicFeildValueTOList()) {
					Data newRow = new DataImpl();
					// A field gets a row if it has a non-empty value, a dynamic reference of
					// "true" (any case), or any additional information. For example, value "" with
					// reference "false" and no additional information is left out.
					if ((tempTo.getDynamicValue() != null && !tempTo.getDynamicValue().equalsIgnoreCase(""))
							|| (tempTo.getDynamicReference() != null
									&& tempTo.getDynamicReference().equalsIgnoreCase("true"))
							|| tempTo.getAdditionalInformation() != null) {
						newRow.addValue("Label", BillsUtil.setDynamicLabelValues(tempTo.getDynamicLabel()));
						newRow.addValue("Value", tempTo.getDynamicValue());
						newRow.addValue(DYNAMIC_REFERENCE, tempTo.getDynamicReference());
						// Any mandatory value other than "Y" (any case), including null, shows
						// "N".
						if ("Y".equalsIgnoreCase(tempTo.getMandatory())) {
							newRow.addValue("MandatoryIcon", "Y");
						} else {
							newRow.addValue("MandatoryIcon", "N");
						}
						// CAPTURE_ADDITIONAL_INFO is always written, possibly as null;
						// ADDITIONAL_INFO is written only when there is a value.
						newRow.addValue(CAPTURE_ADDITIONAL_INFO, tempTo.getAdditionalInformation());
						if (tempTo.getAdditionalInformation() != null)
							newRow.addValue(ADDITIONAL_INFO, tempTo.getAdditionalInformation());
						tableData.add(newRow);
					} 
				}
				getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().setData(tableData);
			} else {
				// When the biller has no label list, the table is cleared.
				getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().setData(null);
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void additionalInfoCheck(DynamicFieldValueListTO dynamicFieldValueListTO) {
		// Columns are changed only if at least one fetched field carries additional information.
		// The loop stops at the first such field, leaving both the additional info and dynamic
		// reference columns shown.
		for (DynamicFeildValueTO feildValueTO : dynamicFieldValueListTO.getDynamicFeildList()) {
			if (feildValueTO.getAdditionalInformation() != null) {
				getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3()
						.hideColumn(DYNAMIC_REFERENCE);
				getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().showColumn(ADDITIONAL_INFO);
				getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3()
						.showColumn(DYNAMIC_REFERENCE);
				break;
			}
		}
	}

	/**
	 * Splits the master profile list into profiles linked to this entry and the rest, matching by
	 * entity key. For example, master keys 1, 2 and 3 with linked key 2 give available 1 and 3 and
	 * selected 2. The selected items are the master list's own objects, which is how removeAll
	 * finds them.
	 */
	public void loadOnDefault() {
		if (getPaymentProfileListTO() != null) {
			// Works on a copy so that removeAll does not shrink the list held by
			// paymentProfileListTO.
			List<CustomerPaymentProfileTO> profileList = getclonedList(paymentProfileListTO);
			List<CustomerPaymentProfileTO> profileList1 = billerCustTO.getCustomerPaymentProfileList();
			selectedList = new ArrayList<>();
			for (CustomerPaymentProfileTO profileTO : profileList) {
				for (CustomerPaymentProfileTO profileTO1 : profileList1) {
					if (profileTO.getEntityKey().equals(profileTO1.getEntityKey())) {
						selectedList.add(profileTO);
						break;
					}
				}
			}

			// Skipped when either list is empty, since then nothing could be removed.
			if (!(profileList.isEmpty() || selectedList.isEmpty()))
				profileList.removeAll(selectedList);

			getPaymentTypes().getSelectableList().setAvailableList(profileList);
			getPaymentTypes().getSelectableList().setSelectedList(selectedList);
		}

		// Refreshes the name and ID labels from the entry even when no profile list is set.
		getBillerName().setText(billerCustTO.getBillerName());
		getBillerID().setText(billerCustTO.getBillerID().toString());
		AlertDetailsListTO alterDetailsList = new AlertDetailsListTO();
		// Pay alerts are shown only when the entry has an alert list. payAlertsView is read
		// directly, so getBillersTabbedPanel must have created it.
		if (billerCustTO.getBillerPayAlersList() != null) {
			for (AlertDetailsTO alter : billerCustTO.getBillerPayAlersList()) {
				alterDetailsList.addPayAlertDetails(alter);
			}
			payAlertsView.displayPayAlertDetails(alterDetailsList);
		}
	}

	/**
	 * Shallow copy: a new list holding the same profile objects.
	 */
	private List<CustomerPaymentProfileTO> getclonedList(PaymentProfileListTO profileListTO) {
		List<CustomerPaymentProfileTO> profileList = profileListTO.getPaymentProfiles();
		List<CustomerPaymentProfileTO> clonedList = new ArrayList<>();
		for (CustomerPaymentProfileTO profileTO : profileList) {
			clonedList.add(profileTO);
		}
		return clonedList;
	}

	/**
	 * Update, Repair and Decline hand the entry itself, as the same object, to billerCustTOUpdate.
	 * Audit and Authorise replace the CRUD object with one built from the entry. Keys are matched
	 * case-insensitively, and any other key changes nothing.
	 */
	public void notifyAction(String actionKey) {
		if (UPDATE.equalsIgnoreCase(actionKey) || REPAIR.equalsIgnoreCase(actionKey)) {
			setBillerCustTOUpdate(getBillerCustTO());
		}
		if (AUDIT.equalsIgnoreCase(actionKey)) {
			setCRUDTO(populateCRUDTO());
		}
		if ("Authorise".equalsIgnoreCase(actionKey)) {
			setCRUDTO(populateCRUDTO());
		}
		if ("Decline".equalsIgnoreCase(actionKey)) {
			setBillerCustTOUpdate(getBillerCustTO());
		}
	}

	/**
	 * Carries the entity key, status and action from the entry, plus the customer ID from the
	 * flow's customer context.
	 */
	private TransferObject populateCRUDTO() {
		EBPPBillerCRUDTO billerCRUDTO = new EBPPBillerCRUDTO();
		billerCRUDTO.setEntityKey(billerCustTO.getEntityKey());
		billerCRUDTO.setAuthoriseStatus(billerCustTO.getAuthoriseStatus());
		billerCRUDTO.setAction(billerCustTO.getAction());
		billerCRUDTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
		return billerCRUDTO;
	}

	/**
	 * Adds support text to the event, using an empty buffer when a translation key is missing, and
	 * then fills the action label. For the Audit action it also fires backtolist before returning.
	 * The result is null when setUpReportData found no event.
	 */
	public TransferObject fetchReportTO(Object objectFromSetup, String action) {

		try {
			AuditReportUtils.setSupportTextData(new CVAAuditDataProvider(), authorisationEventTO);
		} catch (UnableToFindInternationalizationKeyExceptionAbstract e) {
			authorisationEventTO.setSupportTextReport(new StringBuffer(""));
		}
		if (authorisationEventTO != null) {
			setAuthEventAction();
		}
		if(null != action && action.equalsIgnoreCase(BillersListView.AUDIT))
		FlowFactory.getInstance().getFlowController().fireAction("backtolist");
		return authorisationEventTO;
	}

	/**
	 * Maps the one-letter action code to its translated label; codes other than the eight listed
	 * leave the action report unchanged.
	 */
	private void setAuthEventAction() {

		String action = authorisationEventTO.getAction();
		switch (action) {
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
	 * Queries events for this entity key under the MyBills domain type and keeps only the first
	 * entry. An empty or null result leaves authorisationEventTO as it was.
	 */
	private void setUpReportData(Long key) {
		StaticAuthorisationEventListQueryTO authListQueryTO = new StaticAuthorisationEventListQueryTO();
		authListQueryTO.setTargetEntityKey(key);
		authListQueryTO.setTargetEntityType("za.co.sb.payments.domain.MyBills");
		StaticAuthorisationEventListTO authorisationListTO = (StaticAuthorisationEventListTO) FlowFactory.getInstance()
				.getFlowController().getTO("AuditPaymentReportDetails", authListQueryTO);
		if (authorisationListTO != null && authorisationListTO.getList() != null
				&& !authorisationListTO.getList().isEmpty()) {
			authorisationEventTO = authorisationListTO.getList().get(0);
			authorisationEventTO
					.setSimpleEntityType(AuditReportUtils.getSimpleEntityName(authorisationEventTO.getEntityType()));
		}
	}

	/**
	 * removeBiller passes only after the delete dialog was confirmed. Update and Repair pass only
	 * when validateScreenElements reports no errors; otherwise the errors are shown and the action
	 * fails. Every other action passes.
	 */
	public boolean validateScreen(String action) {
		if ("removeBiller".equalsIgnoreCase(action) && !cancel) {
			return false;
		} else if (UPDATE.equalsIgnoreCase(action) || REPAIR.equalsIgnoreCase(action)) {
			resetMessage();
			List<SBMessage> messages = new ArrayList<>();

			List<SBMessage> errorMessages = validateScreenElements(messages);
			if (errorMessages.isEmpty()) {
				return true;
			} else {
				setMessages(errorMessages);
				return false;
			}
		}
		return true;
	}

	/**
	 * Adds one ERRBillerInactive error when the biller lookup returns nothing, or when any
	 * returned biller has status "I". The loop stops at the first such biller, so at most one
	 * message is added. Each fetchData call here issues its own lookup.
	 */
	public List<SBMessage> validateScreenElements(List<SBMessage> messages) {
		if (messages == null) {
			messages = new ArrayList<>();
		}

		if (null == fetchData() || null == fetchData().getBillerList() || fetchData().getBillerList().isEmpty()) {
			resetMessage();
			messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRBillerInactive"));
		} else {
			Iterator iterator = fetchData().getBillerList().iterator();
			while (iterator.hasNext()) {
				BillerTO billerTO = (BillerTO) iterator.next();
				if (billerTO.getBillerStatus().equalsIgnoreCase("I")) {
					messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRBillerInactive"));
					break;
				}
			}
		}
		repaint();
		revalidate();
		return messages;
	}

	public String getEbppBillerName() {
		return ebppBillerName;
	}

	public void setEbppBillerName(String ebppBillerName) {
		this.ebppBillerName = ebppBillerName;
	}

	/**
	 * Builds the query from the entry's biller ID and name; fetchData uses it.
	 */
	public BillerQueryTO setupQueryTO() {

		BillerQueryTO queryTo = new BillerQueryTO();
		queryTo.setBillerID(billerCustTO.getBillerID());
		queryTo.setBillerName(billerCustTO.getBillerName());
		return queryTo;
	}

	/**
	 * Calls the billerLookupSearch flow on every invocation, and no result is cached.
	 */
	public BillerListTO fetchData() {
		return TypeCastTransferObject
				.typeCast(FlowFactory.getInstance().getFlowController().getTO("billerLookupSearch", setupQueryTO()));
	}
}

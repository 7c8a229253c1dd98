/*
 * Swing screen for editing a customer's existing biller link: a details block (name, ID, country,
 * transaction limit, currency, status), a tab area (additional input fields, payment types, pay
 * alerts, history, audit trail) and save, reset and cancel buttons. The flow framework calls
 * fetchInitializationData to load the audit trail and history through the flow controller, then
 * setInitializationDataOnScreen, which fills the widgets from billerCustTOUpdate. addLables
 * fetches the biller's dynamic label definitions and builds the rows of the additional input
 * table. On save, validateScreen gathers errors from every section, and notifyAction("save")
 * builds an EBPPBillerCRUDTO that getCRUDTO returns. billerCustTOUpdate must be set before the
 * lazy getters for name, ID and country first run, because each reads it, and the status maps are
 * static, so every instance shares them.
 */
package za.co.sb.payments.client.biller.ebpp.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.biller.to.AlertDetailsListTO;
import za.co.sb.payments.biller.to.AlertDetailsTO;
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
import za.co.sb.payments.common.client.utils.BillsUtil;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;

public class CVABillersUpdate extends  SBPanel implements ScreenComponent,PopupAddParentPanel {

	/**
	 * Biller shown by processPopupAdd through addBillersDetails; it starts as an empty BillerTO,
	 * so it is non-null unless the setter is given null.
	 */
	private BillerTO selectedBillers = new BillerTO();

	private SBPanel billerDetailsPanel = null;

	private SBPanel billerTabbedPanel = null;

	private SBPanel billerButtonPanel = null;

	private SBLabel billerName = null;

	private SBLabel billerID = null;

	private SBLabel country = null;

	private SBAmountFormattedField transactionLimit = null;

	private SBJComboBox transactionLimitCurrency = null;

	private CVAAdditionalInputFields additionalInputFields = null;

	private CVAPaymentTypes paymentTypes = null;

	private CVAPayAlerts payAlerts = null;

	private SBNavButton save = null;

	private SBI18NButton reset = null;

	private SBNavButton cancelBtn = null;

	/**
	 * Result of the last save; notifyAction("save") replaces it with a fresh object built by
	 * populateCRUDTO, and until then getCRUDTO returns this empty instance.
	 */
	EBPPBillerCRUDTO billerCrudTO = new EBPPBillerCRUDTO();

	/**
	 * Every payment profile the customer can pick from; when it is null, loadOnDefault leaves the
	 * payment type lists untouched.
	 */
	private PaymentProfileListTO paymentProfileListTO = null;

	/**
	 * Dynamic label definitions for the biller, fetched again on each addLables call;
	 * addLablesDefault and the additional input validation both loop over its list, so addLables
	 * must have run with a non-null result before they do.
	 */
	DynamicFieldValueListTO dynamicFieldValueListTO = null;

	/**
	 * Currency codes cached by fetchInitializationData for loadOnDefault; the TreeSet addAll in
	 * setTransactionCurrencyCmbox needs it to be non-null, so the fetch has to come first.
	 */
	private Collection<String> transactionCurrencyList = null;

	/**
	 * Compared with the country label text, which holds the display name produced by
	 * countryCodeToCountryName, not the country code.
	 */
	private static final String SOUTHAFRICA = "South Africa";

	/**
	 * The biller link being edited; it supplies the entity key, limit, currency, status, saved
	 * dynamic values, pay alerts and linked payment profiles.
	 */
	MyBillsTO billerCustTOUpdate;

	CVAHistory history = null;

	CVAAuditTrail auditTrail = null;

	SBLabel status = null;

	/**
	 * Raw status list from the last getAllBillerStatus call; each element is cast to
	 * InstructionStatusTO.
	 */
	private List allCustStatusList = null;

	/**
	 * Static maps shared by every instance and only ever added to or overwritten: statusMap goes
	 * from logical name to physical code, and reverseStatusMap goes the other way, with keys that
	 * are either a status code or a status code joined to an action.
	 */
	private static Map<String, String> statusMap = new HashMap<String, String>();

	private static Map<String, String> reverseStatusMap = new HashMap<String, String>();

	/**
	 * Read only by getStatus when the label is first built; when it is null the status label
	 * starts empty.
	 */
	MyBillsTO billerCustTO;

	private String ebppBillerName;

	/**
	 * Profiles of paymentProfileListTO already linked to this biller; loadOnDefault rebuilds it on
	 * each call.
	 */
	List<CustomerPaymentProfileTO> selectedList = new ArrayList<CustomerPaymentProfileTO>();

	MyBillsTO billerAuditTO;

	private static final String TRUE = "true";

	private static final String FALSE = "false";

	/**
	 * Set only by addLablesDefault, and only for a South African biller, from the registration
	 * definition's hint text; validateCustomerActive reports an error while it is still null and
	 * the label is set.
	 */
	private String companyRegistration = null;

	/**
	 * Running counter written into the KeyValue column; addLables sets it to 0, and
	 * addLablesDefault, the main addLables loop and updateInputParameters each add 1 per row, so
	 * rows are numbered 1, 2, 3 in build order.
	 */
	private int lableValue = 0;

	/**
	 * Internationalizer keys whose resolved text is compared case-insensitively with dynamic label
	 * names to pick out the registration, ID number and passport definitions.
	 */
	private static final String COMPANY_REGISTRATION_NUMBER = "PAY_INIcompanyRegNo";

	private static final String SOUTH_AFRICAN_ID_NUMBER = "PAY_INIsaIDNumber";

	private static final String PASSPORT = "PAY_INIpassport";

	private static final String ERR_MANDATORY_FIELD = "gERRmandatoryField";

	private static final String INI_PAYMENT_TYPES = "INIpaymentTypes";

	private static final String WARNING = "INIwarning";

	private String companyRegistrationLabel;

	/**
	 * Data keys of the additional input table's columns; the DynamicLabelEnglish key holds the
	 * untranslated label, which is used to match rows against definitions when present.
	 */
	private static final String KEYVALUE = "KeyValue";

	private static final String CANCEL = "INIcancel";

	private static final String PROCEED = "INIproceed";

	private static final String LABEL = "Label";

	private static final String ERR_INPUTPARAMETER_NOT_CAPTURED = "ERRInputParameterNotCaptured";

	private static final String MANDATORYICON = "MandatoryIcon";

	private static final String VALUE = "Value";

	private static final String DYNAMIC_REFERENCE = "dynamicReference";

	private static final String HINT_TEXT = "HintText";

	private static final String ADDITIONAL_INFO = "AdditionalInfo";

	/**
	 * Cleared at the start of addLables and set whenever a built row carries additional info;
	 * additionalInfoColumnCheck hides the AdditionalInfo column when it is still false.
	 */
	private boolean isAdditionalInfoColumn = false;

	private static final String CAPTURE_ADDITIONAL_INFO = "captureAdditionalInfo";

	private static final String DYNAMIC_LABEL_ENGLISH = "DynamicLabelEnglish";

	/**
	 * @return the companyRegistration
	 */
	public String getCompanyRegistration() {
		return companyRegistration;
	}

	/**
	 * @param companyRegistration
	 *            the companyRegistration to set
	 */
	public void setCompanyRegistration(String companyRegistration) {
		this.companyRegistration = companyRegistration;
	}

	/**
	 * @return the companyRegistrationLabel
	 */
	public String getCompanyRegistrationLabel() {
		return companyRegistrationLabel;
	}

	/**
	 * @param companyRegistrationLabel
	 *            the companyRegistrationLabel to set
	 */
	public void setCompanyRegistrationLabel(String companyRegistrationLabel) {
		this.companyRegistrationLabel = companyRegistrationLabel;
	}

	public MyBillsTO getBillerCustTO() {
		return billerCustTO;
	}

	public void setBillerCustTO(MyBillsTO billerCustTO) {
		this.billerCustTO = billerCustTO;
	}

	public List<CustomerPaymentProfileTO> getSelectedList() {
		return selectedList;
	}

	public void setSelectedList(List<CustomerPaymentProfileTO> selectedList) {
		this.selectedList = selectedList;
	}

	public MyBillsTO getBillerCustTOUpdate() {
		return billerCustTOUpdate;
	}

	public void setBillerCustTOUpdate(MyBillsTO billerCustTOUpdate) {
		this.billerCustTOUpdate = billerCustTOUpdate;
	}

	/**
	 * @return The panel for Biller details
	 */
	public SBPanel getBillerDetailsPanel() {
		// Built once; creating it calls the name, ID and country getters, which dereference
		// billerCustTOUpdate, so that must already be set.
		if (billerDetailsPanel == null) {
			billerDetailsPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(billerDetailsPanel);
			StateAwareField billername = new StateAwareField("billername", getBillerName(), false, FillBehavior.HORIZONTAL,
					"INIMyBillsName");
			StateAwareField billerid = new StateAwareField("billerid", getBillerID(), false, FillBehavior.HORIZONTAL,
					"INIMyBillsId");
			StateAwareField countryEBPP = new StateAwareField("country", getCountry(), false, FillBehavior.HORIZONTAL,
					"INIcountryRegion");
			StateAwareField transactionLimitEBPP = new StateAwareField("transactionLimit", getTransactionLimit(), false,
					FillBehavior.NONE, "INItransactionLimit");
			StateAwareField transactionLimitCurrencyEBPP = new StateAwareField("transactionLimitCurrency",
					getTransactionLimitCurrency(), false, FillBehavior.NONE, "INItransactionLimitCurrency");
			StateAwareField statusLbl = new StateAwareField("status", getStatus(), false, FillBehavior.NONE, "INIstatus");
			// Name, ID and country share the first row with full horizontal weight; newRow puts
			// the limit, currency and status fields on the second row with no fill.
			helper.weightX(1f).fillBoth().add(billername).anchorC().fillBoth().add(billerid).fillBoth().anchorC()
					.add(countryEBPP).newRow().add(transactionLimitEBPP).add(transactionLimitCurrencyEBPP).add(statusLbl);
			billerDetailsPanel.setBorder(new SBI18NMandatoryTitledBorder("INIbillerDetails"));

		}
		return billerDetailsPanel;
	}

	/**
	 * This method initializes status field..
	 *
	 * @return za.co.sb.core.client.components.label.SBLabel
	 */
	public SBLabel getStatus() {
		// The label is built once; later status changes are written by loadOnDefault instead.
		if (status == null) {
			status = new SBLabel();
			// Must run before the lookups below, because reverseStatusMap only holds entries after
			// this fetch.
			getAllBillerStatus();
			if (this.billerCustTO != null) {
				// For action "N" the key is the status code alone; otherwise it is status followed
				// by action, so status "P" with action "D" looks up "PD". A missing key makes the
				// map return null, and the label text is set to null.
				if ("N".equalsIgnoreCase(this.billerCustTO.getAction())) {
				status.setText(reverseStatusMap.get(this.billerCustTO.getStatus()));
				}else {
					status.setText(reverseStatusMap.get(this.billerCustTO.getStatus().concat(this.billerCustTO.getAction())));
				}
			}
		}
		return status;
	}

	/**
	 * This method adds stateawarefield and button in the panal..
	 *
	 * @return the panel holding the field and the button
	 */

	public SBPanel addStateAwareFieldButton(StateAwareField stateAwareField, JButton button) {
		// The field is added first and the button after it, anchored south-west so it lines up
		// with the bottom of the field.
		SBPanel panel = new SBPanel();
		FluentGridBagHelper helper = new FluentGridBagHelper(panel);
		helper.add(stateAwareField).anchorSW().add(button);
		return panel;
	}

	/**
	 * @return The tabbed panel for Biller details screen
	 */
	public SBPanel getBillerTabbedPanel() {
		if (billerTabbedPanel == null) {
			billerTabbedPanel = new SBPanel();
			// Tabs appear in the order they are added; each getter creates its tab lazily, so the
			// same instances serve later calls such as reset and loadOnDefault.
			SBI18NTabbedPane tabPane = new SBI18NTabbedPane();
			FluentGridBagHelper helper = new FluentGridBagHelper(billerTabbedPanel);
			helper.fillBoth().weightX(1f).weightY(1.0f).add(tabPane);
			tabPane.add("INIadditionalinputfields", getAdditionalInputFields());
			tabPane.add(INI_PAYMENT_TYPES, getPaymentTypes());
			tabPane.add("INIpayalert", getPayAlerts());
			tabPane.add("INIhistory", getHistory());
			tabPane.add("INIauditTrail", getAuditTrail());
		}
		return billerTabbedPanel;
	}

	/**
	 *
	 * @return CVAAuditTrail object
	 */
	private CVAAuditTrail getAuditTrail() {
		if (auditTrail == null) {
			auditTrail = new CVAAuditTrail();
		}
		return auditTrail;
	}

	/**
	 *
	 * @return CVAHistory object
	 */
	private CVAHistory getHistory() {
		if (history == null) {
			history = new CVAHistory();
		}
		return history;
	}

	/**
	 * @return The panel BillerButton
	 */
	public SBPanel getBillerButtonPanel() {
		if (billerButtonPanel == null) {
			billerButtonPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(billerButtonPanel);
			// Save sits at the west edge, and reset and cancel are grouped in one sub-panel at the
			// east edge.
			helper.weightX(1f).anchorW().add(getSave()).anchorE().add(addTwoButtons(getReset(), getCancel()));
		}
		return billerButtonPanel;
	}

	/**
	 * This method adds the two given buttons in the panal..
	 *
	 * @return the panel holding both buttons
	 */

	public SBPanel addTwoButtons(JButton button1, JButton button2) {
		SBPanel panel = new SBPanel();
		FluentGridBagHelper helper = new FluentGridBagHelper(panel);
		helper.add(button1).add(button2);
		return panel;
	}

	/**
	 * This method initializes billerName field..
	 *
	 * @return za.co.sb.core.client.components.label.SBLabel
	 */
	public SBLabel getBillerName() {
		if (billerName == null) {
			billerName = new SBLabel();
			billerName.setText(billerCustTOUpdate.getBillerName());
		}
		return billerName;
	}

	/**
	 * This method initializes billerID field..
	 *
	 * @return za.co.sb.core.client.components.label.SBLabel
	 */
	public SBLabel getBillerID() {
		if (billerID == null) {
			billerID = new SBLabel();
			billerID.setText(billerCustTOUpdate.getBillerID().toString());
		}
		return billerID;
	}

	/**
	 * This method initializes country field..
	 *
	 * @return za.co.sb.core.client.components.label.SBLabel
	 */
	public SBLabel getCountry() {
		if (country == null) {
			country = new SBLabel();
			country.setText(countryCodeToCountryName(billerCustTOUpdate.getCountry()));
		}
		return country;
	}

	/**
	 * This method initializes transactionLimit field..
	 *
	 * @return za.co.sb.core.client.components.textfield.SBAmountFormattedField
	 */
	public SBAmountFormattedField getTransactionLimit() {
		if (transactionLimit == null) {
			// Preferred, minimum and maximum sizes are all pinned to 200 by 22 so the grid layout
			// neither stretches nor shrinks the field.
			transactionLimit = new SBAmountFormattedField(35);
			transactionLimit.setPreferredSize(new Dimension(200, 22));
			transactionLimit.setMinimumSize(new Dimension(200, 22));
			transactionLimit.setMaximumSize(new Dimension(200, 22));
		}
		return transactionLimit;
	}

	/**
	 * This method initializes transactionLimitCurrency combo..
	 *
	 * @return za.co.sb.core.client.components.combobox.SBJComboBox
	 */
	public SBJComboBox getTransactionLimitCurrency() {
		if (transactionLimitCurrency == null) {
			transactionLimitCurrency = new SBJComboBox();
			// Same fixed 200 by 22 size as the transaction limit field, so the two line up on the
			// second row.
			transactionLimitCurrency.setPreferredSize(new Dimension(200, 22));
			transactionLimitCurrency.setMinimumSize(new Dimension(200, 22));
			transactionLimitCurrency.setMaximumSize(new Dimension(200, 22));
		}
		return transactionLimitCurrency;
	}

	/**
	 * This method initializes save button..
	 *
	 * @return za.co.sb.core.client.components.button.SBNavButton
	 */
	public SBNavButton getSave() {
		if (save == null) {
			// The action key "save" is the same string that notifyAction and validateScreen test
			// for.
			save = new SBNavButton("save", "INIsave");
		}
		return save;
	}

	/**
	 * This method initializes reset button..
	 *
	 * @return za.co.sb.core.client.components.button.SBI18NButton
	 */

	public SBI18NButton getReset() {
		if (reset == null) {
			reset = new SBI18NButton("INIreset");
			reset.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvnt) {
					// Index 0 is PROCEED, so only that choice resets the screen; any other return
					// value leaves it unchanged.
					String[] options = { PROCEED, CANCEL };
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNresetCancel", WARNING,
							JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
					if (returnValue == 0) {
						reset();
					}
				}
			});
		}
		return reset;
	}

	protected void reset() {
		// Clears widgets recursively and then blanks every Value cell before the defaults are
		// loaded again from billerCustTOUpdate.
		clearDataFromComponent(getBillerDetailsPanel().getComponents());
		int rows = getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().getRowCount();
		if (rows >= 1) {
			for (int row = 0; row < rows; row++) {
				getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().setValueAt("", row, VALUE);
			}
		}
		// HintText and AdditionalInfo are shown for the column reorder and hidden again
		// afterwards, so both end hidden whatever state they were in; addLables at the end may
		// show AdditionalInfo again.
		getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().showColumn(HINT_TEXT);
		getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().showColumn(ADDITIONAL_INFO);
		getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().resetColumnOrder();
		getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().hideColumn(HINT_TEXT);
		getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().hideColumn(ADDITIONAL_INFO);
		// Pay alert rows are cleared and the remove button disabled, since there is nothing left
		// to remove until loadOnDefault redisplays the saved alerts.
		getPayAlerts().getPayAlertsTable().resetTable();
		getPayAlerts().getPayAlertsTable().getSBTable3().resetColumnOrder();
		getPayAlerts().getRemoveBtn().setEnabled(false);
		getPayAlerts().reset();
		getPaymentTypes().reset();
		resetError();
		resetMessage();
		// Passing null reloads the defaults through loadOnDefault but skips repopulating history,
		// because that step needs a fetched object.
		setInitializationDataOnScreen(null);
		// Rebuilds the additional input rows from a fresh fetch, which also resets lableValue and
		// the company registration row.
		addLables();
	}

	/**
	 * Walks the component tree depth-first, unwrapping StateAwareField to its inner component;
	 * text fields are emptied and combos deselected with index -1, while labels such as name, ID,
	 * country and status keep their text.
	 */
	private void clearDataFromComponent(Component[] components) {
		for (Component component : components) {
			if (component instanceof StateAwareField) {
				component = ((StateAwareField) component).getComponent();
			}
			if (component instanceof SBTextField) {
				((SBTextField) component).setText("");
			} else if (component instanceof SBJComboBox) {
				((SBJComboBox) component).setSelectedIndex(-1);
			} else if (component instanceof SBPanel) {
				clearDataFromComponent(((SBPanel) component).getComponents());
			}
		}

	}

	public SBNavButton getCancel() {
		if (cancelBtn == null) {
			// The action key is "back", and abortBackEvent decides whether that navigation goes
			// ahead.
			cancelBtn = new SBNavButton("back", CANCEL);
		}
		return cancelBtn;
	}

	/**
	 *
	 * @return CVAPayAlerts object
	 */
	private CVAPayAlerts getPayAlerts() {
		if (payAlerts == null) {
			payAlerts = new CVAPayAlerts();
		}
		return payAlerts;
	}

	/**
	 *
	 * @return CVAPaymentTypes object
	 */
	public CVAPaymentTypes getPaymentTypes() {
		if (paymentTypes == null) {
			paymentTypes = new CVAPaymentTypes();
		}
		return paymentTypes;
	}

	/**
	 *
	 * @return CVAAdditionalInputFields object
	 */
	private CVAAdditionalInputFields getAdditionalInputFields() {
		if (additionalInputFields == null) {
			additionalInputFields = new CVAAdditionalInputFields();
		}
		return additionalInputFields;
	}

	/**
	 * This method initializes the screen.
	 *
	 * @return None
	 */
	public void initializeAndLayoutComponents() {
		// Layout first, then the pay alert cell controller, then the additional input rows;
		// addLables needs billerCustTOUpdate and a reachable flow controller.
		initialize();
		initializeListeners();
		addLables();
	}

	public void initialize() {
		// This method initializes the components for Biller Details Screen
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		// Three stacked rows: details fill horizontally, the tab panel takes all extra vertical
		// space through weightY 1, and the button row is reset to weightY 0 so it stays compact.
		helper.weightX(1f).fillHoriz().add(getBillerDetailsPanel()).newRow().fillBoth().weightY(1f)
				.add(getBillerTabbedPanel()).newRow().weightY(0.0f).fillHoriz().add(getBillerButtonPanel());
	}

	/**
	 * This method fetches the audit trail, formats its descriptions and then
	 * fetches the history of the biller.
	 *
	 * @return object
	 */
	@Override
	public Object fetchInitializationData() {
		// Cached for loadOnDefault, which runs later in setInitializationDataOnScreen.
		transactionCurrencyList = CurrencyDetails.getInstance().getCurrencyCodeList();
		this.billerAuditTO = (MyBillsTO) FlowFactory.getInstance().getFlowController().getTO("fetchCVAEBPPAuditTrail",
				this.getBillerCustTOUpdate());
		List<EBPPAuditTrailsTO> auditTrailsList = billerAuditTO.getAuditTrails();
		// Each audit entry gets a formatted description; the category is passed as a string, or as
		// null when absent.
		for (EBPPAuditTrailsTO ebppAuditTrailsTO : auditTrailsList) {
			String msgCategory = ebppAuditTrailsTO.getMsgCategory() != null ? ebppAuditTrailsTO.getMsgCategory().toString()
					: null;
			String msgDomain = ebppAuditTrailsTO.getMsgDomain();
			String[] parameters = ebppAuditTrailsTO.getParameters();
			boolean isParamsNull = true;
			// Checks whether every parameter is null; a single non-null entry keeps the array as
			// it is.
			for (int j = 0; j < parameters.length; j++) {
				if (parameters[j] != null) {
					isParamsNull = false;
				}
			}
			// With no usable parameter, the first slot becomes the text "null" so the formatter
			// always receives one argument; [null, null] becomes ["null", null], and an empty
			// array becomes ["null"].
			if (isParamsNull) {
				if (parameters.length == 0) {
					parameters = new String[1];
				}
				parameters[0] = "null";
			}
			String message = Internationalizer.getInstance().retreiveIssueValueForAuditFormatting(msgDomain, msgCategory,
					parameters);
			ebppAuditTrailsTO.setDescription(message);
		}
		this.billerAuditTO.setAuditTrails(auditTrailsList);
		// The history is attached to the audit result, which feeds both the audit trail tab and the
		// history tab.
		this.billerAuditTO.setMyBillHistoryTOs(((MyBillsTO) FlowFactory.getInstance().getFlowController()
				.getTO("fetchCVAEBPPHistory", this.getBillerCustTOUpdate())).getMyBillHistoryTOs());

		return this.billerAuditTO;
	}

	/**
	 * This method loads all details required on the screen like Table header,
	 * dropdowns, default values etc.
	 *
	 * @return void
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Set the initial data on the screen
		this.loadOnDefault();
		// Null is allowed here, as reset passes it; the audit trail tab then receives null and the
		// history tab is left alone.
		MyBillsTO billerToAudit = (MyBillsTO) dataFromFetch;
		getAuditTrail().populateFullScreen(billerToAudit);
		if (billerToAudit != null) {
			getHistory().populateBillHistory(billerToAudit);
		}
	}

	/**
	 * This method handles the remove button on pay alerts table.
	 *
	 * @return void
	 */
	public void setRemoveButton() {
		// Reads the payAlerts field directly, so the pay alert tab must already exist; it only
		// ever enables the button, never disables it.
		int count = payAlerts.getPayAlertsTable().getSBTable3().getRowCount();
		if (count > 0) {
			this.payAlerts.getRemoveBtn().setEnabled(true);
		}
	}
	/**
	 *This method clones the payment type list
	 * @param paymentProfileListTO2
	 *            the list holding the payment profiles
	 * @return clonedList
	 */
	private List<CustomerPaymentProfileTO> getclonedList(PaymentProfileListTO paymentProfileListTO2) {
		// Shallow copy: a new list holding the same profile objects, so removing entries from it
		// leaves the source list intact.
		List<CustomerPaymentProfileTO> profileList = paymentProfileListTO2.getPaymentProfiles();
		List<CustomerPaymentProfileTO> clonedList = new ArrayList<CustomerPaymentProfileTO>();
		for (CustomerPaymentProfileTO profileTO : profileList) {
			clonedList.add(profileTO);
		}
		return clonedList;
	}

	/**
	 * This method loads the list of item in the UI components with default value.
	 *
	 * @return void
	 */
	public void loadOnDefault() {
		// Needs transactionCurrencyList from the fetch and the status label from
		// getBillerDetailsPanel, since the status field is used directly below.
		setTransactionCurrencyCmbox(transactionCurrencyList);
		if (getPaymentProfileListTO() != null) {
			List<CustomerPaymentProfileTO> profileList = getclonedList(paymentProfileListTO);
			List<CustomerPaymentProfileTO> profileList1 = billerCustTOUpdate.getCustomerPaymentProfileList();
			selectedList = new ArrayList();
			// Splits all profiles into selected and available by entity key; with all keys {1, 2,
			// 3} and linked keys {2}, selected becomes [2] and available [1, 3]. The break adds
			// each profile at most once.
			for (CustomerPaymentProfileTO profileTO : profileList) {
				for (CustomerPaymentProfileTO profileTO1 : profileList1) {
					if (profileTO.getEntityKey().equals(profileTO1.getEntityKey())) {
						selectedList.add(profileTO);
						break;
					}
				}
			}
			if (profileList != null && !profileList.isEmpty() && selectedList != null && !selectedList.isEmpty()) {
				// The removed elements are the very objects stored in selectedList, so removeAll
				// takes them out of the copied list only.
				profileList.removeAll(selectedList);
			}
			getPaymentTypes().getSelectableList().setAvailableList(profileList);
			getPaymentTypes().getSelectableList().setSelectedList(selectedList);
		}
		getBillerName().setText(billerCustTOUpdate.getBillerName());
		getBillerID().setText(billerCustTOUpdate.getBillerID().toString());
		// Both the formatted text and the numeric value are set, because populateCRUDTO later
		// reads the value while validation checks the text.
		getTransactionLimit().setText(CurrencyDetails.getInstance()
				.getformattedAmount(billerCustTOUpdate.getTransactionLimit().toString()));
		getTransactionLimit().setValue(billerCustTOUpdate.getTransactionLimit());
		getTransactionLimitCurrency().setSelectedItem(billerCustTOUpdate.getCurrency());
		// Alerts are copied into a fresh list object and displayed only when the biller has a
		// non-null list; payAlerts is used directly, so the tab must already exist.
		AlertDetailsListTO alterDetailsList = new AlertDetailsListTO();
		if(billerCustTOUpdate.getBillerPayAlersList() != null){
			for (AlertDetailsTO alter : billerCustTOUpdate.getBillerPayAlersList()) {
				alterDetailsList.addPayAlertDetails(alter);
			}
			payAlerts.displayPayAlertDetails(alterDetailsList);
		}
		// Same key rule as getStatus (status alone for action "N", otherwise status plus action),
		// here read from billerCustTOUpdate so reset and initial load show the current status.
		if ("N".equalsIgnoreCase(this.billerCustTOUpdate.getAction())) {
			status.setText(reverseStatusMap.get(this.billerCustTOUpdate.getStatus()));
		}else {
			status.setText(reverseStatusMap.get(this.billerCustTOUpdate.getStatus().concat(this.billerCustTOUpdate.getAction())));
		}
	}

	/**
	 * This method loads the list of transaction currencies in the Transaction
	 * currency combo box UI component.
	 *
	 * @param currencyCodeTOList
	 *            the currency codes
	 * @return void
	 */

	public void setTransactionCurrencyCmbox(Collection<String> currencyCodeTOList) {
		// TreeSet sorts and removes duplicates; for example "USD", "EUR", "USD" become "EUR",
		// "USD". The combo is emptied before the items are added.
		Set<String> currencyCode = new TreeSet<String>();
		// Duplicates collapse and the items come out in natural string order.
		currencyCode.addAll(currencyCodeTOList);
		getTransactionLimitCurrency().removeAllItems();
		Iterator<String> iter = currencyCode.iterator();
		while (iter.hasNext()) {
			getTransactionLimitCurrency().addItem(iter.next());
		}
		getTransactionLimitCurrency().setSelectedItem(currencyCodeTOList);
	}

	/**
	 * This method handles the save, add pay alert and remove pay alert actions.
	 *
	 * @param actionKey
	 * @return void
	 */

	public void notifyAction(String actionKey) {
		// Save only builds the CRUD object; validateScreen("save") is where the checks happen.
		if ("save".equalsIgnoreCase(actionKey)) {
			setCRUDTO(populateCRUDTO());
		}
		if (actionKey.equalsIgnoreCase("AddPayAlert")) {
			// Five rows is the limit: reaching it disables the add button.
			if (this.getPayAlerts().getPayAlertsTable().getSBAbstractTable3().getRowCount() >= 5) {
				this.getPayAlerts().addBtn.setEnabled(false);
			}
		} else if (actionKey.equalsIgnoreCase("RemovePayAlert")) {

			// Removes the selected row or rows only when the table has any, then either disables
			// remove when the table is empty or refreshes the remaining rows and enables add
			// again, since the count is now below the limit.
			if (this.getPayAlerts().getPayAlertsTable().getSBTable3().getRowCount() > 0) {
				this.getPayAlerts().deleteRowFromPayAlertsTable();
			}
			if (this.getPayAlerts().getPayAlertsTable().getSBTable3().getRowCount() == 0) {
				this.getPayAlerts().removeBtn.setEnabled(false);
			}
			if (this.getPayAlerts().getPayAlertsTable().getSBTable3().getRowCount() > 0) {
				this.getPayAlerts().displayTableValuesOnRemove();
				this.getPayAlerts().addBtn.setEnabled(true);
			}
		}
	}

	/**
	 * The method populates the CRUDTO object.
	 *
	 * @return EBPPBillerCRUDTO filled from the screen
	 */
	private TransferObject populateCRUDTO() {
		// A new object is built on every save, so earlier results are never changed in place.
		EBPPBillerCRUDTO billerCRUDTO = new EBPPBillerCRUDTO();
		billerCRUDTO.setEntityKey(billerCustTOUpdate.getEntityKey());
		billerCRUDTO.setAuthoriseStatus(billerCustTOUpdate.getAuthoriseStatus());
		// ID and name come from the labels, which addBillersDetails may have replaced with the
		// popup's selection.
		billerCRUDTO.setBillerID(getBillerID().getText());
		billerCRUDTO.setBillerName(getBillerName().getText());
		// The label holds a display name, so it is turned back into a code; a name with no
		// matching country gives null.
		billerCRUDTO.setCountry(countryNameTOcountryCode(getCountry().getText()));
		// The value is rebuilt through its string form into a BigDecimal; validation only checks
		// the field text, so the value must also be set.
		billerCRUDTO.setTransactionLimit(new BigDecimal(getTransactionLimit().getValue().toString()));
		billerCRUDTO.setTransactionLimitCurrency(getTransactionLimitCurrency().getSelectedItem().toString());
		billerCRUDTO.setDynamicLableList(getDynamicFeildData());
		billerCRUDTO.setPaymentProfileListTO(getPaymentTypes().getSelecetdList());
		billerCRUDTO.setAlertDetailsListTO(getPayAlerts().getAlertDetails());
		// The customer key comes from the flow controller's customer context rather than from the
		// edited biller link.
		billerCRUDTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
		return billerCRUDTO;
	}

	/**
	 * The method fetches the data from table and then populates the
	 * DynamicFieldValueListTO list.
	 *
	 * @return DynamicFieldValueListTO
	 */
	public DynamicFieldValueListTO getDynamicFeildData() {
		// A row is sent when its value is non-empty, when it is a dynamic reference, or when it
		// carries capture info; a row with an empty value, reference "false" and no capture info
		// is dropped.
		DynamicFieldValueListTO dynamicFieldValueListTOEBPP = new DynamicFieldValueListTO();
		List<DynamicFeildValueTO> dynamicValueList = new ArrayList<DynamicFeildValueTO>();
		DynamicFeildValueTO dynamicFeildValueTO = null;
		for (Data data : getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().getTableModel().getData()) {
			dynamicFeildValueTO = new DynamicFeildValueTO();
			String dynamicValue = null;
			// The untranslated label is preferred so the saved label does not depend on the screen
			// language.
			String dynamicLable = (data.hasValueKey(DYNAMIC_LABEL_ENGLISH)) ? data.getValue(DYNAMIC_LABEL_ENGLISH)
					: data.getValue(LABEL);
			if (data.hasValueKey(VALUE)) {
				dynamicValue = data.getValue(VALUE);
			}
			String dynamicReference = data.getValue(DYNAMIC_REFERENCE);

			if ((dynamicValue != null && !"".equalsIgnoreCase(dynamicValue))
					|| (dynamicReference != null && TRUE.equalsIgnoreCase(dynamicReference))
					|| data.getValue(CAPTURE_ADDITIONAL_INFO) != null) {
				dynamicFeildValueTO.setDynamicLabel(dynamicLable);
				dynamicFeildValueTO.setDynamicValue(dynamicValue);
				// The reference is always normalised to the exact text "true" or "false".
				if (TRUE.equalsIgnoreCase(dynamicReference)) {
					dynamicFeildValueTO.setDynamicReference(dynamicReference);
				} else {
					dynamicFeildValueTO.setDynamicReference(FALSE);
				}
				// Copies the row's Y or N flag, not the definition's true or false value.
				dynamicFeildValueTO.setMandatory(data.getValue(MANDATORYICON));
				if (data.hasValueKey(HINT_TEXT) && data.getValue(HINT_TEXT) != null) {
					dynamicFeildValueTO.setDynamicHintText(data.getValue(HINT_TEXT));
				}
				if (data.hasValueKey(ADDITIONAL_INFO) && data.getValue(ADDITIONAL_INFO) != null) {
					dynamicFeildValueTO.setAdditionalInformation(data.getValue(ADDITIONAL_INFO));
				}
				dynamicValueList.add(dynamicFeildValueTO);
			}
		}
		dynamicFieldValueListTOEBPP.setDynamicFeildList(dynamicValueList);
		return dynamicFieldValueListTOEBPP;

	}

	/**
	 * The method calls addBillersDetails method to set the billers details on view.
	 *
	 * @return selectedBillers object of type Biller
	 */
	public Object processPopupAdd() {
		addBillersDetails();
		addLables();
		return this.selectedBillers;
	}

	/**
	 * Builds only the company registration row and replaces the whole table with it through
	 * setData; addLables later appends the other rows, so this row is always row 0, which the cell
	 * controller's row == 0 check relies on.
	 */
	private void addLablesDefault() {
		Data data;
		List<Data> tableData = new ArrayList<Data>();
		for (DynamicFeildValueTO tempData : this.dynamicFieldValueListTO.getDynamicFeildList()) {
			for (DynamicFeildValueTO tempTo : this.billerCustTOUpdate.getDynamicFeildValueTOList()) {
				data = new DataImpl();
				// Matching uses the translated registration label, and the stored Label column
				// keeps the raw name, so later comparisons in validation and the cell controller
				// still match.
				if (Internationalizer.getInstance().retrieveValue(COMPANY_REGISTRATION_NUMBER)
						.equalsIgnoreCase(tempData.getDynamicLabel())) {
					if (tempData.getDynamicLabel().equals(tempTo.getDynamicLabel())) {
						this.lableValue = this.lableValue + 1;
						data.addValue(KEYVALUE, String.valueOf(this.lableValue));
						data.addValue(LABEL, tempTo.getDynamicLabel());
						this.setCompanyRegistrationLabel(tempData.getDynamicLabel());
						if (tempData.getDynamicReference() != null && TRUE.equalsIgnoreCase(tempData.getDynamicReference())) {
							data.addValue(DYNAMIC_REFERENCE, tempData.getDynamicReference());
							data.addValue(VALUE, "");
						} else {
							// Only the first row of a South African biller takes its value from
							// the definition's hint text and records it as companyRegistration;
							// other cases keep the customer's saved value.
							if (this.lableValue == 1 && getCountry().getText() != null
									&& getCountry().getText().trim().equalsIgnoreCase(SOUTHAFRICA)) {
								data.addValue(VALUE, tempData.getDynamicHintText());
								this.setCompanyRegistration(tempData.getDynamicHintText());
							} else {
								data.addValue(VALUE, tempTo.getDynamicValue());
							}
							data.addValue(DYNAMIC_REFERENCE, FALSE);
						}
						// A mandatory flag other than "true", compared ignoring case, is stored as
						// "N".
						if (tempData.getMandatory().equalsIgnoreCase(TRUE)) {
							data.addValue(MANDATORYICON, "Y");
						} else {
							data.addValue(MANDATORYICON, "N");
						}
						data.addValue(HINT_TEXT, tempTo.getDynamicHintText());
						data.addValue(CAPTURE_ADDITIONAL_INFO, tempData.getAdditionalInformation());
						if (tempData.getAdditionalInformation() != null) {
							isAdditionalInfoColumn = true;
							data.addValue(ADDITIONAL_INFO, tempTo.getAdditionalInformation());
							// Turning AdditionalInfo on hides dynamicReference and then shows it
							// again around it, the same three steps used in addLables and
							// updateInputParameters.
							getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().hideColumn(DYNAMIC_REFERENCE);
							getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().showColumn(ADDITIONAL_INFO);
							getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().showColumn(DYNAMIC_REFERENCE);
						}
						tableData.add(data);
						break;
					}
				}
			}
		}
		getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().setData(tableData);
	}
	/**
	 * The method add the labels to the table data and sets it to the table for
	 * display.
	 *
	 * @return void
	 */

	private void addLables() {
		// With no biller ID the table is left as it is, though the cell controller and column
		// check below still run.
		if (billerCustTOUpdate.getBillerID() != null) {
			BillerQueryTO billerQueryTO = new BillerQueryTO();
			// Both the column flag and the row counter restart here, so each call numbers rows
			// from 1.
			this.isAdditionalInfoColumn = false;
			billerQueryTO.setBillerID(this.billerCustTOUpdate.getBillerID());
			this.dynamicFieldValueListTO = (DynamicFieldValueListTO) FlowFactory.getInstance().getFlowController()
					.getTO("billerDynamicLablefetch", billerQueryTO);

			this.lableValue = 0;
			Data data;
			Boolean flag = false;
			if (this.dynamicFieldValueListTO != null && this.dynamicFieldValueListTO.getDynamicFeildList() != null) {
				// Writes the registration row first; when the biller has no such definition,
				// setData leaves the table empty before the rows below are appended.
				addLablesDefault();
				List<Data> tableData = new ArrayList<Data>();
				// For each definition other than the registration number: a saved value with the
				// same label yields a row holding that value, or an empty one for a dynamic
				// reference, and flag records the match.
				for (DynamicFeildValueTO tempData : this.dynamicFieldValueListTO.getDynamicFeildList()) {
					for (DynamicFeildValueTO tempTo : this.billerCustTOUpdate.getDynamicFeildValueTOList()) {
						data = new DataImpl();
						flag = false;
						if (Internationalizer.getInstance().retrieveValue(COMPANY_REGISTRATION_NUMBER)
								.equalsIgnoreCase(tempData.getDynamicLabel())) {
							// Skips the registration definition, already handled by
							// addLablesDefault; flag stays false, but both fallback branches below
							// also exclude that label.
							continue;
						} else if (tempData.getDynamicLabel().equals(tempTo.getDynamicLabel())) {
							this.lableValue = this.lableValue + 1;
							data.addValue(KEYVALUE, String.valueOf(this.lableValue));
							// The displayed label goes through BillsUtil, while the untranslated
							// name is kept in DynamicLabelEnglish for matching and saving.
							data.addValue(LABEL, BillsUtil.setDynamicLabelValues(tempTo.getDynamicLabel()));
							data.addValue(DYNAMIC_LABEL_ENGLISH, tempData.getDynamicLabel());
							if (tempData.getDynamicReference() != null && TRUE.equalsIgnoreCase(tempData.getDynamicReference())) {
								data.addValue(VALUE, "");
								data.addValue(DYNAMIC_REFERENCE, tempData.getDynamicReference());
							} else {
								data.addValue(VALUE, tempTo.getDynamicValue());
								data.addValue(DYNAMIC_REFERENCE, FALSE);
							}
							if (tempData.getMandatory().equalsIgnoreCase(TRUE)) {
								data.addValue(MANDATORYICON, "Y");
							} else {
								data.addValue(MANDATORYICON, "N");
							}
							data.addValue(HINT_TEXT, tempTo.getDynamicHintText());
							data.addValue(CAPTURE_ADDITIONAL_INFO, tempData.getAdditionalInformation());
							if (tempData.getAdditionalInformation() != null) {
								this.isAdditionalInfoColumn = true;
								data.addValue(ADDITIONAL_INFO, tempTo.getAdditionalInformation());
								getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3()
										.hideColumn(DYNAMIC_REFERENCE);
								getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().showColumn(ADDITIONAL_INFO);
								getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3()
										.showColumn(DYNAMIC_REFERENCE);
							}
							tableData.add(data);
							flag = true;
							break;
						}
					}
					// A South African biller gets an empty row for each unmatched definition
					// except registration, SA ID number and passport, so those two are shown only
					// when a value was saved.
					if ("ZA".equalsIgnoreCase(billerCustTOUpdate.getCountry())
							&& !(Internationalizer.getInstance().retrieveValue(COMPANY_REGISTRATION_NUMBER)
									.equalsIgnoreCase(tempData.getDynamicLabel()))
							&& !(Internationalizer.getInstance().retrieveValue(SOUTH_AFRICAN_ID_NUMBER)
									.equalsIgnoreCase(tempData.getDynamicLabel()))
							&& !(Internationalizer.getInstance().retrieveValue(PASSPORT)
									.equalsIgnoreCase(tempData.getDynamicLabel()))
							&& !flag) {

						updateInputParameters(tempData, tableData);
					}
					// Any other country gets an empty row for every unmatched definition except
					// the registration number.
					if (!(Internationalizer.getInstance().retrieveValue(COMPANY_REGISTRATION_NUMBER)
							.equalsIgnoreCase(tempData.getDynamicLabel())) && !flag
							&& !"ZA".equalsIgnoreCase(billerCustTOUpdate.getCountry())) {
						updateInputParameters(tempData, tableData);
					}
				}
				if (!tableData.isEmpty()) {
					// insertData appends after the registration row written by setData; with no
					// rows built, the table keeps whatever addLablesDefault wrote.
					getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().insertData(tableData);
				}
			} else {
				// No definitions clears the table.
				getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().setData(null);
			}
		}
		setInputTableCellEditor();
		additionalInfoColumnCheck();
	}

	/**
	 * The method checks if the additional info Column required or not
	 */
	private void additionalInfoColumnCheck() {
		// The column is hidden only when no row turned it on during this build.
		if (!this.isAdditionalInfoColumn) {
			getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().hideColumn(ADDITIONAL_INFO);
		}
	}

	/**
	 * The method sets the billers details on view.
	 *
	 * @return void, sets the Biller details.
	 */
	private void addBillersDetails() {
		// Copies the popup's biller onto the three labels; the country code is turned into a
		// display name so later South Africa checks compare names.
		if (this.selectedBillers != null) {
			getBillerID().setText(String.valueOf(this.selectedBillers.getBillerId()));
			getBillerName().setText(this.selectedBillers.getBillerName());
			getCountry().setText(countryCodeToCountryName(this.selectedBillers.getBillerCountryCode()));
		}
	}

	/**
	 * The method populates the Data of type ArrayList.
	 *
	 * @param tempData
	 * @param tableData
	 *            list
	 * @return void
	 */
	private void updateInputParameters(DynamicFeildValueTO tempData, List<Data> tableData) {
		// Builds a row for a definition the customer has not filled; Value starts empty, the
		// definition's dynamic value becomes the hint text and its additional info fills
		// AdditionalInfo.
		Data data = new DataImpl();
		this.lableValue = this.lableValue + 1;
		data.addValue(KEYVALUE, String.valueOf(this.lableValue));
		data.addValue(LABEL, BillsUtil.setDynamicLabelValues(tempData.getDynamicLabel()));
		data.addValue(DYNAMIC_LABEL_ENGLISH, tempData.getDynamicLabel());
		if (tempData.getDynamicReference() != null && TRUE.equalsIgnoreCase(tempData.getDynamicReference())) {
			data.addValue(DYNAMIC_REFERENCE, tempData.getDynamicReference());
		} else {
			data.addValue(DYNAMIC_REFERENCE, FALSE);
		}
		if (tempData.getMandatory().equalsIgnoreCase(TRUE)) {
			data.addValue(MANDATORYICON, "Y");
		} else {
			data.addValue(MANDATORYICON, "N");
		}
		data.addValue(VALUE, "");
		data.addValue(HINT_TEXT, tempData.getDynamicValue());
		data.addValue(CAPTURE_ADDITIONAL_INFO, tempData.getAdditionalInformation());
		if (tempData.getAdditionalInformation() != null) {
			this.isAdditionalInfoColumn = true;
			data.addValue(ADDITIONAL_INFO, tempData.getAdditionalInformation());
			getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().hideColumn(DYNAMIC_REFERENCE);
			getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().showColumn(ADDITIONAL_INFO);
			getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().showColumn(DYNAMIC_REFERENCE);
		}
		tableData.add(data);
	}
	/**
	*
	* @return billerCrudTO object.
	*/

	@Override
	public AbstractCRUDTO getCRUDTO() {
		return billerCrudTO;
	}

	/**
	 * @param arg0
	 *            sets the CRUDTO
	 */

	public void setCRUDTO(TransferObject arg0) {
		// The argument must be an EBPPBillerCRUDTO, or the cast throws ClassCastException.
		billerCrudTO = (EBPPBillerCRUDTO) arg0;
	}

	/**
	 * @param countryCode
	 * @return returns country name corresponding to country code
	 */
	public String countryCodeToCountryName(String countryCode) {
		// Linear case-insensitive search that returns the first match; with no match the result is
		// null, and countryCode must be non-null because equalsIgnoreCase is called on it.
		Collection<CountryTO> countryTOList = CountryDetails.getInstance().getCountryList();
		String countryName = null;
		Iterator<CountryTO> iter= countryTOList.iterator();
		while (iter.hasNext()) {
			CountryTO countryDetails = iter.next();
			if (countryCode.equalsIgnoreCase(countryDetails.getCountryCode())) {
				countryName = countryDetails.getCountryName();
				return countryName;
			}
		}
		return countryName;
	}

	/**
	 * @return gets Payment Profile List TO
	 */
	public PaymentProfileListTO getPaymentProfileListTO() {
		return paymentProfileListTO;
	}

	/**
	 * @param paymentProfileListTO
	 *            sets Payment Profile List TO
	 */
	public void setPaymentProfileListTO(PaymentProfileListTO paymentProfileListTO) {
		this.paymentProfileListTO = paymentProfileListTO;
	}

	/**
	 * @param countryName
	 *            the country name to look up
	 * @return the country code for corresponding country name
	 */
	public String countryNameTOcountryCode(String countryName) {
		// Inverse of countryCodeToCountryName, with the same first-match and null rules;
		// countryName must be non-null.
		Collection<CountryTO> countryTOList = CountryDetails.getInstance().getCountryList();
		String countryCode = null;
		Iterator<CountryTO> iter= countryTOList.iterator();
		while (iter.hasNext()) {
			CountryTO countryDetails = iter.next();
			if (countryName.equalsIgnoreCase(countryDetails.getCountryName())) {
				countryCode = countryDetails.getCountryCode();
				return countryCode;
			}
		}
		return countryCode;
	}


	/**
	 * @return selectedBillers
	 */
	public BillerTO getSelectedBillers() {
		return selectedBillers;
	}

	/**
	 * @param selectedBillers
	 *            sets the parameter
	 */
	public void setSelectedBillers(BillerTO selectedBillers) {
		this.selectedBillers = selectedBillers;
	}


	/**
	 * @return List of all statuses.
	 */

	private MyBillsListTO getAllBillerStatus() {
		// Calls the service on every invocation and adds to the static maps; when two statuses
		// share a first code, the later one overwrites the earlier.
		MyBillsTO inst = new MyBillsTO();
		MyBillsListTO billListTO = (MyBillsListTO) TypeCastTransferObject
				.typeCast(FlowFactory.getInstance().getFlowController().getTO("fetchAddBillsStatusEbpp", inst));
		allCustStatusList = billListTO.getStatusList();
		if (allCustStatusList != null) {
			for (int i = 0; i < allCustStatusList.size(); i++) {
				InstructionStatusTO billsStatusTO = (InstructionStatusTO) allCustStatusList.get(i);
				String[] phyicalNames = billsStatusTO.getPhyicalNames();
				// only the first physical name of each status is mapped
				if (phyicalNames != null && phyicalNames.length > 0) {
					// With physical code X and logical name L, statusMap gets L to X and
					// reverseStatusMap gets X to L.
					String statusCod = phyicalNames[0];
					String intLogicalName = RetrieveStatusUtility
							.retrieveBillerCustStatus("allMyBillsStatus", statusCod);
					statusMap.put(intLogicalName, phyicalNames[0]);
					reverseStatusMap.put(phyicalNames[0], intLogicalName);
				}
			}
		}
		return billListTO;
	}
	/**
	 * Clears the errors shown on the screen.
	 */
	public void resetError() {
		// Also clears the screen message, and puts the additional input table back to a white
		// background with an empty tooltip.
		resetMessage();
		getPayAlerts().resetError();
		getTransactionLimit().resetError();
		getTransactionLimitCurrency().resetError();
		getAdditionalInputFields().getadditionalInputFieldsTable().setBackground(Color.WHITE);
		getAdditionalInputFields().getadditionalInputFieldsTable().setToolTipText("");
	}
	/**
	 * The method executes the validations performed on the screen elements.
	 *
	 * @param action
	 *            save: validates the screen; RemovePayAlert: confirms the removal
	 * @return boolean true if no errors found and false otherwise.
	 */

	public boolean validateScreen(String action) {
		// Save clears old errors and then collects every section's errors at once.
		if ("save".equals(action)) {
			resetError();
			List<SBTitledMessages> errorMessages = validateScreenElements();
			if (errorMessages.isEmpty()) {
				return true;
			} else {
				// A single section with a single message is shown directly; anything more is
				// replaced by one summary message whose parameter is the translated "view all
				// errors" text, with the full list attached.
				if (errorMessages.size() == 1 && errorMessages.get(0).getMessages().size() == 1) {
					setMessages(errorMessages.get(0).getMessages());
				} else {
					String param[] = { Internationalizer.getInstance().retrieveValue("INIviewAllErrors") };
					setMessages(errorMessages, "gERRmultipleErrorsOnData", param, JOptionPane.ERROR_MESSAGE, true);
					revalidate();
					repaint();
				}

				return false;
			}
		} else if ("RemovePayAlert".equals(action)) {
			resetError();
			// More than one selected row or exactly one both lead to the same confirmation, which
			// passes only when PROCEED, index 0, is chosen; with no row selected an error is shown
			// and removal is refused.
			int[] selectedRows = getPayAlerts().getPayAlertsTable().getSBTable3().getSelectedRows();
			if (selectedRows.length > 1) {
				String[] options = { PROCEED, CANCEL };
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNpayalertsremovedebpp", WARNING,
						JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
				return returnValue == 0;
			} else {
				int selectedRow = getPayAlerts().getPayAlertsTable().getSBTable3().getSelectedRow();
				if (selectedRow != -1) {
					String[] options = { PROCEED, CANCEL };
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNpayalertsremovedebpp", WARNING,
							JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
					return returnValue == 0;
				} else {
					this.showErrorMessage("PAY_ERRpayalertrownotselected");
					return false;
				}

			}
		}
		// Any other action, such as AddPayAlert, passes without checks.
		return true;
	}

	/**
	 * This method collects the validation messages of all sections of the screen.
	 *
	 * @return the titled error messages to display
	 */
	protected List<SBTitledMessages> validateScreenElements() {
		List<SBTitledMessages> titledMessages = new ArrayList<SBTitledMessages>();
		List<SBMessage> message = null;
		List<SBMessage> messagesBillerDetails = null;
		List<SBMessage> messageAdditionalInput = null;
		List<SBMessage> messagePaymentType = null;
		List<SBMessage> messagesCustomerActive = null;
		// All five checks run whatever the results, so each section gets its errors marked in one
		// pass.
		messagesCustomerActive = validateCustomerActive(messagesCustomerActive);
		messagesBillerDetails = validateScreenElementsBillerDetails(messagesBillerDetails);
		messageAdditionalInput = validateScreenElementsAdditionalInput(messageAdditionalInput);
		message = getPayAlerts().validatePayAlertsTable(new ArrayList<SBMessage>());
		messagePaymentType = validateScreenElementsPaymentType(new ArrayList<SBMessage>());
		// Sections are listed in this order: pay alerts, biller details, additional input, payment
		// types, customer details.
		if (message != null && !message.isEmpty()) {
			titledMessages.add(new SBTitledMessages("PAY_INIpayAlert", message));
		}
		if (messagesBillerDetails != null && !messagesBillerDetails.isEmpty()) {
			titledMessages.add(new SBTitledMessages("INIbillerDetails", messagesBillerDetails));
		}
		if (messageAdditionalInput != null && !messageAdditionalInput.isEmpty()) {
			titledMessages.add(new SBTitledMessages("INIadditionalInputFields", messageAdditionalInput));
		}
		if (messagePaymentType != null && !messagePaymentType.isEmpty()) {
			titledMessages.add(new SBTitledMessages(INI_PAYMENT_TYPES, messagePaymentType));
		}
		// No null check is needed here, because validateCustomerActive always returns a list.
		if (!messagesCustomerActive.isEmpty()) {
			titledMessages.add(new SBTitledMessages("INIcustomerDetails", messagesCustomerActive));
		}
		return titledMessages;
	}

	/**
	 * This method is used to show error messages to display.
	 *
	 * @param string iniMessage
	 * @return void. This sets the SBMessages
	 */
	public void showErrorMessage(String iniMessage) {
		SBMessage[] message = new SBMessage[1];
		message[0] = new SBMessage(JOptionPane.ERROR_MESSAGE, iniMessage);
		setMessage(message[0]);
	}

	/**
	 * This method is used to validate Customer Active. For South Africa it adds
	 * an error when the company registration is not captured.
	 *
	 * @param messagesCustomerActive
	 * @return errors to be diaplyed
	 */
	private List<SBMessage> validateCustomerActive(List<SBMessage> messagesCustomerActive){
		// Flags a South African biller whose registration row exists, shown by the label being
		// set, while no registration value was recorded by addLablesDefault.
		if (messagesCustomerActive == null) {
			messagesCustomerActive = new ArrayList<SBMessage>();
		}
		if (SOUTHAFRICA.equalsIgnoreCase(getCountry().getText()) && this.getCompanyRegistration() == null
				&& getCompanyRegistrationLabel() != null) {
			messagesCustomerActive.add(new SBMessage(JOptionPane.ERROR_MESSAGE, "ERRsaInputParam"));
		}
		repaint();
		revalidate();
		return messagesCustomerActive;
	}

	/**
	 * This method is used to validate screenElements BillerDetails:
	 * transactionLimit and transactionLimitCurrency are mandatory.
	 *
	 * @param messagesBillerDetails
	 * @return messages to be displayed
	 */
	public List<SBMessage> validateScreenElementsBillerDetails(List<SBMessage> messagesBillerDetails) {
		// The selected item is cast to String, so the combo must hold only strings, which
		// setTransactionCurrencyCmbox ensures.
		String transactionLimitCurrencyEBPP = (String) getTransactionLimitCurrency().getSelectedItem();
		if (messagesBillerDetails == null) {
			messagesBillerDetails = new ArrayList<SBMessage>();
		}
		// Only the field text is checked; blank or all-space text marks the field in error with
		// the translated field name as parameter.
		if (getTransactionLimit().getText().trim().equals("")) {
			String params[] = { Internationalizer.getInstance().retrieveValue("INItransactionLimit") };
			getTransactionLimit().setInError(ERR_MANDATORY_FIELD, params);
			messagesBillerDetails.add(new SBMessage(JOptionPane.ERROR_MESSAGE, ERR_MANDATORY_FIELD, params));
		}
		if (transactionLimitCurrencyEBPP == null || transactionLimitCurrencyEBPP.trim().equals("")) {
			String params[] = { Internationalizer.getInstance().retrieveValue("INItransactionLimitCurrency") };
			getTransactionLimitCurrency().setInError(ERR_MANDATORY_FIELD, params);
			messagesBillerDetails.add(new SBMessage(JOptionPane.ERROR_MESSAGE, ERR_MANDATORY_FIELD, params));
		}
		repaint();
		revalidate();
		return messagesBillerDetails;
	}

	/**
	 * This method is used to validate screenElements Additional Input : mandatory
	 * values and labels must be captured.
	 *
	 * @param messageAdditionalInput
	 * @return error messages to be displayed
	 */

	public List<SBMessage> validateScreenElementsAdditionalInput(List<SBMessage> messageAdditionalInput) {
		// Each row records its mandatory flag, and any non-empty value counts as an optional
		// parameter entered.
		int rows = getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().getRowCount();
		if (messageAdditionalInput == null) {
			messageAdditionalInput = new ArrayList<SBMessage>();
		}
		List<String> mandatoryCheckList = new ArrayList<String>();
		String isOptionalParametersEntered = "";
		if (rows >= 1) {
			for (int row = 0; row < rows; row++) {
				Data data = getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3().getDataForRow(row);
				mandatoryCheckList.add(data.getValue(MANDATORYICON));
				if ((data.getValue(VALUE) != null) && !(data.getValue(VALUE).isEmpty())) {
					isOptionalParametersEntered = data.getValue(VALUE);
				}
				// A registration row with a null value also counts as entered, so the South Africa
				// check below does not fire for that row alone.
				if (Internationalizer.getInstance().retrieveValue(COMPANY_REGISTRATION_NUMBER)
						.equalsIgnoreCase(data.getValue(LABEL)) && data.getValue(VALUE) == null) {
					isOptionalParametersEntered = "Default Parameter Captured";
				}
				// Each row is matched to its definition by untranslated label, or by Label when
				// that key is missing, and only mandatory definitions are checked.
				for (DynamicFeildValueTO tempData : this.dynamicFieldValueListTO.getDynamicFeildList()) {
					if (tempData != null && (data.hasValueKey(DYNAMIC_LABEL_ENGLISH) ? data.getValue(DYNAMIC_LABEL_ENGLISH)
							: data.getValue(LABEL)).equalsIgnoreCase(tempData.getDynamicLabel())) {
						if (TRUE.equalsIgnoreCase(tempData.getMandatory())) {
							String localValue = null;
							if (data.hasValueKey(VALUE)) {
								localValue = data.getValue(VALUE);
							}
							String label = data.getValue(LABEL);
							String dynamicReference = null;
							if (data.getValue(DYNAMIC_REFERENCE) != null) {
								dynamicReference = data.getValue(DYNAMIC_REFERENCE);
							} else {
								dynamicReference = FALSE;
							}
							String tempAdditionalInfo = data.getValue(CAPTURE_ADDITIONAL_INFO);
							String additionalInfo = null;
							if (data.hasValueKey(ADDITIONAL_INFO)) {
								additionalInfo = data.getValue(ADDITIONAL_INFO);
							}
							// The error needs a blank value, no dynamic reference, and either no
							// capture info or capture info with AdditionalInfo missing; a
							// mandatory row with a blank value but filled additional info passes.
							// The break stops after the first error for the row.
							if (((localValue == null || localValue.trim().equals("")) && !TRUE.equalsIgnoreCase(dynamicReference))
									&& (tempAdditionalInfo == null
											|| (additionalInfo == null && tempAdditionalInfo != null))) {
								String params[] = { label };
								messageAdditionalInput.add(new SBMessage(JOptionPane.ERROR_MESSAGE, ERR_MANDATORY_FIELD, params));
								getAdditionalInputFields().getadditionalInputFieldsTable().setInError(ERR_MANDATORY_FIELD,
										params);
								break;
							}
						}
					}
				}
			}
			// For South Africa, when no row is mandatory and nothing was entered, one "not
			// captured" error is added for the whole table.
			if (SOUTHAFRICA.equalsIgnoreCase(getCountry().getText()) && !mandatoryCheckList.contains("Y")
					&& isOptionalParametersEntered.isEmpty()) {
				String[] tempParams = {};
				messageAdditionalInput.add(new SBMessage(JOptionPane.ERROR_MESSAGE, ERR_INPUTPARAMETER_NOT_CAPTURED));
				getAdditionalInputFields().getadditionalInputFieldsTable().setInError(ERR_INPUTPARAMETER_NOT_CAPTURED,
						tempParams);
			}
		} else {
			// An empty table yields two mandatory errors, one for value and one for label, but
			// only the value one is marked on the table.
			String params[] = { Internationalizer.getInstance().retrieveValue("INIvalue") };
			String params1[] = { Internationalizer.getInstance().retrieveValue("INIlabel") };
			messageAdditionalInput.add(new SBMessage(JOptionPane.ERROR_MESSAGE, ERR_MANDATORY_FIELD, params));
			messageAdditionalInput.add(new SBMessage(JOptionPane.ERROR_MESSAGE, ERR_MANDATORY_FIELD, params1));
			getAdditionalInputFields().getadditionalInputFieldsTable().setInError(ERR_MANDATORY_FIELD, params);
		}
		repaint();
		revalidate();
		return messageAdditionalInput;
	}

	/**
	 * @return ebppBillerName.
	 */
	public String getEbppBillerName() {
		return ebppBillerName;
	}

	/**
	 * @param ebppBillerName.
	 */
	public void setEbppBillerName(String ebppBillerName) {
		this.ebppBillerName = ebppBillerName;
	}

	/**
	 * The method executes the validations performed on the pop up screen elements.
	 *
	 * @return Messages: If new payment type are added and it is added but active is
	 *         false, error should be generated and displayed in UI
	 */
	public List<SBMessage> validateScreenElementsPaymentType(List<SBMessage> messagePaymentType) {
		// Fetches the customer's reference profile list on every call and raises a single error
		// when any selected profile found in that list, by entity key, is inactive.
		boolean flag = false;
		BillerQueryTO billerQueryTO = new BillerQueryTO();
		billerQueryTO.setBillerCustomerKey(
				FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
		MyBillsListTO billerCustListTOReference = (MyBillsListTO) FlowFactory.getInstance().getFlowController()
				.getTO("fetchBillerCustListEbpp", billerQueryTO);
		List<CustomerPaymentProfileTO> profileList = getPaymentTypes().getSelecetdList().getPaymentProfiles();
		List<CustomerPaymentProfileTO> profileListReference = billerCustListTOReference.getPaymentProfileListTO()
				.getPaymentProfiles();
		for (CustomerPaymentProfileTO profileTO : profileList) {
			for (CustomerPaymentProfileTO profileTOReference : profileListReference) {
				if (profileTO.getEntityKey().equals(profileTOReference.getEntityKey()) && !profileTO.isActive()) {
					flag = true;
				}
			}
		}
		// One message is added however many profiles fail.
		if (flag == true) {
			String params[] = { Internationalizer.getInstance().retrieveValue(INI_PAYMENT_TYPES) };
			messagePaymentType.add(new SBMessage(JOptionPane.ERROR_MESSAGE, "gERRpaymentType", params));
		}
		return messagePaymentType;
	}

	/**
	 * Figure out if the cancel action is to be serviced or not. This method pops up
	 * a dialog box, and let the users to either confirm or abort the reset.
	 *
	 * @param none
	 * @return boolean canceled: if reset is aborted otherwise not aborted
	 */
	public boolean abortBackEvent() {

		// Plain JOptionPane with translated texts and no parent component; only the first option,
		// PROCEED, lets the back action go ahead.
		String[] options = { Internationalizer.getInstance().retrieveValue(PROCEED),
				Internationalizer.getInstance().retrieveValue(CANCEL) };
		String title = Internationalizer.getInstance().retrieveValue("PAY_INIwarning");
		String message = Internationalizer.getInstance().retrieveValue("WRNresetCancel");

		int optionSelected = JOptionPane.showOptionDialog(null, message, title, JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE, null, options, null);

		// Closing the dialog gives JOptionPane's -1, which also counts as abort.
		return optionSelected != 0;

	}

	/**
	 * The method sets the editable mode for cells in table.
	 *
	 * @param none
	 * @return void
	 */
	public void setInputTableCellEditor() {
		// Every cell is editable, and enabling decides which cells actually take input.
		getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3()
				.setEditableCellController(new EditableCellController() {
					@Override
					public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow,
							SBAbstractTable3 source) {
						return true;
					}

					@Override
					public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow,
							SBAbstractTable3 source) {
						String check = dataForRow.getValue(DYNAMIC_REFERENCE);
						// AdditionalInfo is disabled for dynamic reference rows and for rows
						// without capture info.
						if (((check != null && TRUE.equalsIgnoreCase(check))
								|| dataForRow.getValue(CAPTURE_ADDITIONAL_INFO) == null)
								&& ADDITIONAL_INFO.equalsIgnoreCase(colDataKey)) {
							return false;
						}
						// Value is disabled for dynamic references, for rows that take additional
						// info instead, and for row 0 of a South African biller when it is the
						// registration row, which holds the hint text placed by addLablesDefault.
						if (VALUE.equalsIgnoreCase(colDataKey) && ((check != null && TRUE.equalsIgnoreCase(check))
								|| ((SOUTHAFRICA.equalsIgnoreCase(getCountry().getText())
										&& Internationalizer.getInstance().retrieveValue(COMPANY_REGISTRATION_NUMBER)
												.equalsIgnoreCase(dataForRow.getValue(LABEL).trim()))
										&& row == 0)
								|| dataForRow.getValue(CAPTURE_ADDITIONAL_INFO) != null)) {
							return false;
						}
						return true;
					}
				});
	}

	/**
	 * The method sets the cell controller of the pay alerts table, which adjusts
	 * the maximum length of the email or number column to the alert type.
	 *
	 * @param none
	 * @return void
	 */
	protected void initializeListeners() {
		// The table is captured once when the controller is created, and the pay alerts tab is
		// created if needed.
		getPayAlerts().getPayAlertsTable().getSBTable3().setEditableCellController(new EditableCellController() {
			SBTable3 table = getPayAlerts().getPayAlertsTable().getSBTable3();

			@Override
			public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow,
					SBAbstractTable3 source) {
				return true;
			}

			@Override
			public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow,
					SBAbstractTable3 source) {
				// Checking the AlertType cell also adjusts the EmailOrNumber column: Email allows
				// 64 characters, while any other type allows 35 and trims the stored entry; a
				// 40-character number keeps its first 35 characters.
				if ("AlertType".equalsIgnoreCase(colDataKey)) {
					String combobox = (String) table.getTableModel().getValueAt(row, "AlertType");
					String emailOrNumber = (String) table.getTableModel().getValueAt(row, "EmailOrNumber");
					if ("Email".equalsIgnoreCase(combobox)) {
						getPayAlerts().updateBenefRefMaxLength(64);
					} else {
						if (emailOrNumber != null && emailOrNumber.length() >= 35) {
							table.getTableModel().setValueAt(emailOrNumber.substring(0, 35), row,
									"EmailOrNumber");
						}
						getPayAlerts().updateBenefRefMaxLength(35);
					}
				}
				return true;
			}
		});
	}
}

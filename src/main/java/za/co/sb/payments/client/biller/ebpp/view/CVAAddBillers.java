/*
 * Swing panel for adding an EBPP biller to the customer's bill list. The user picks a biller
 * through a look-up pop-up, enters a transaction limit and currency, fills the biller's dynamic
 * input fields, picks payment types and pay alerts, then saves. Components are built lazily by
 * their getters and laid out by initialize. processPopupAdd copies the chosen BillerTO into the
 * read-only detail fields and loads its dynamic labels into the additional-input table. Label
 * loading sets shared state (dynamicFieldValueListTO, companyRegistration, the value counter) that
 * validation later reads. On save, validateScreen groups each section's errors into titled
 * messages, and notifyAction packs the screen into the EBPPBillerCRUDTO that getCRUDTO returns.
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
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JOptionPane;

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
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.biller.to.BillerQueryTO;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.biller.to.CustomerPaymentProfileTO;
import za.co.sb.payments.biller.to.DynamicFeildValueTO;
import za.co.sb.payments.biller.to.DynamicFieldValueListTO;
import za.co.sb.payments.biller.to.EBPPBillerCRUDTO;
import za.co.sb.payments.biller.to.MyBillsListTO;
import za.co.sb.payments.biller.to.MyBillsTO;
import za.co.sb.payments.biller.to.PaymentProfileListTO;
import za.co.sb.payments.common.client.utils.BillsUtil;

/**
 * Implement add biller functionality where user can add billers to My bills screen by providing the PSP biller 
 * information.
 */
public class CVAAddBillers extends SBPanel implements ScreenComponent, PopupAddParentPanel {

	/**
	 * Biller chosen in the look-up pop-up. It starts as an empty BillerTO rather than null, so the
	 * null guards in addBillersDetails and addLables pass even before a look-up has happened.
	 */
	private BillerTO selectedBillers = new BillerTO();

	private SBPanel billerDetailsPanel = null;
	private SBPanel billerTabbedPanel = null;
	private SBPanel billerButtonPanel = null;
	private SBPanel billerPanel1 = null;
	private SBPanel billerPanel2 = null;
	private SBTextField billerName = null;
	private SBNavButton lookUp = null;
	private SBIntegerFormattedField billerId = null;
	private SBJComboBox country = null;
	private CountryTO countryTO = new CountryTO();
	private SBAmountFormattedField transactionLimit = null;
	private SBJComboBox transactionLimitCurrency = null;
	private CVAAdditionalInputFields additionalInputFields = null;
	private CVAPaymentTypes paymentTypes = null;
	private CVAPayAlerts payAlerts = null;
	private SBNavButton save = null;
	private SBI18NButton reset = null;
	private SBNavButton cancel = null;
	private SBI18NTabbedPane tabPane = null;
	/**
	 * Replaced wholesale by setCRUDTO when "save" is notified; until then getCRUDTO returns this
	 * empty instance.
	 */
	EBPPBillerCRUDTO billerCrudTO = new EBPPBillerCRUDTO();
	private PaymentProfileListTO paymentProfileListTO = null;
	/**
	 * The customer's existing bills, set from outside. validateScreenElementsBillerDetails
	 * dereferences it without a null check, so it must be set before a save is validated.
	 */
	private MyBillsListTO billerCustListTO = null;
	/**
	 * Dynamic labels fetched for the selected biller by addLables. addLablesDefault iterates it
	 * and validateScreenElementsAdditionalInput matches table rows against it, so both need
	 * addLables to have run with a non-null result.
	 */
	DynamicFieldValueListTO dynamicFieldValueListTO = null;
	
	private static final String TRUE = "true";
	/**
	 * Holds the hint text of the company-registration row, but only when the biller's country code
	 * is ZA. validateCustomerActive reports a missing South African input when this is null while
	 * companyRegistrationLabel is set.
	 */
	private String companyRegistration = null;
	/**
	 * Running counter used to number table rows in the "KeyValue" column. addLables resets it to
	 * 0, then addLablesDefault and the main loop of addLables keep incrementing it, so numbering
	 * continues across both. For example, labels [company reg, account, reference] get 1, 2 and 3.
	 */
	private int value = 0 ;
	/**
	 * Internationalizer keys whose resolved texts are compared case-insensitively against dynamic
	 * labels to pick out the special South African identity rows.
	 */
	private static final String COMPANY_REGISTRATION_NUMBER="PAY_INIcompanyRegNo";
	private static final String SOUTH_AFRICAN_ID_NUMBER="PAY_INIsaIDNumber";
	private static final String PASSPORT="PAY_INIpassport";
	private String companyRegistrationLabel;
	/**
	 * Keys into each additional-input row's Data map. HINT_TEXT, ADDITIONAL_INFO and
	 * DYNAMIC_REFERENCE also act as column keys for showColumn and hideColumn.
	 */
	private static final String LABEL = "Label";
	private static final String ERR_INPUTPARAMETER_NOT_CAPTURED="ERRInputParameterNotCaptured";
	private static final String MANDATORYICON = "MandatoryIcon";
	private static final String DATA_VALUE = "Value";
	private static final String HINT_TEXT = "HintText";
	public static final String FILLER = "filler";
	private static final String INI_PAYMENT_TYPES = "INIpaymentTypes";
	private static final String INI_PROCEED = "INIproceed";
	private static final String INI_CANCEL = "INIcancel";
	private static final String INI_WARNING = "INIwarning";
	/**
	 * Resolved once, when the class is initialised. It is the placeholder shown in the name and id
	 * fields and used as both code and name of the default country. Validation treats its presence
	 * as "no biller looked up yet".
	 */
	private static final String CLICK_LOOKUP = Internationalizer.getInstance().retrieveValue("INIclickLookup");
	private static final String DYNAMIC_REFERENCE = "dynamicReference";
	/**
	 * Compared with the country combo's selected display name, not with a country code.
	 */
	private static final String SOUTH_AFRICA = "South Africa";
	private static final String ERR_MANDATORY_FIELD = "gERRmandatoryField";
	private static final String ADDITIONAL_INFO = "AdditionalInfo";
	/**
	 * Set by label loading when any dynamic field carries additional information.
	 * additionalInfoColumnCheck hides the AdditionalInfo column when it stays false.
	 */
	private boolean isAdditionalInfoColumn = false;
	private static final String CAPTURE_ADDITIONAL_INFO = "captureAdditionalInfo";
	private static final String BACK_TO_SCREEN = "backtoscreen";
	private static final String DYNAMIC_LABEL_ENGLISH = "DynamicLabelEnglish";
	

	/**
	 * @return the companyRegistration
	 */
	public String getCompanyRegistration() {
		return companyRegistration;
	}

	/**
	 * @param companyRegistration the companyRegistration to set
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
	 * @param companyRegistrationLabel the companyRegistrationLabel to set
	 */
	public void setCompanyRegistrationLabel(String companyRegistrationLabel) {
		this.companyRegistrationLabel = companyRegistrationLabel;
	}
	
	/**
	 * @return the billerCustListTO
	 */
	public MyBillsListTO getBillerCustListTO() {
		return billerCustListTO;
	}

	/**
	 * @param billerCustListTO the billerCustListTO to set
	 */
	public void setBillerCustListTO(MyBillsListTO billerCustListTO) {
		this.billerCustListTO = billerCustListTO;
	}

	/**
	 * Sorted set of biller ids, exposed only through its getter and setter here.
	 */
	private Set<Long> addedBillerID = new TreeSet<Long>();

	/**
	 * Bordered panel holding the biller detail fields.
	 */
	public SBPanel getBillerDetailsPanel() {
		if (billerDetailsPanel == null) {
			billerDetailsPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(billerDetailsPanel);
			billerDetailsPanel.setBorder(new SBI18NMandatoryTitledBorder("INIbillerDetails"));

			// Only billerPanel1 is placed in the bordered panel. It already lays out the
			// transaction limit fields on its second row.
			helper.weightX(1).fillHoriz().add(getBillerPanel1());

		}
		return billerDetailsPanel;
	}

	/**
	 * Lays out biller name, biller id, country, the look-up button and the transaction limit fields.
	 *
	 */
	public SBPanel getBillerPanel1() {
		if (billerPanel1 == null) {
			billerPanel1 = new SBPanel();

			FluentGridBagHelper helper = new FluentGridBagHelper(billerPanel1);

			// Each StateAwareField wraps a component with a key and a label key.
			// clearDataFromComponent unwraps these wrappers to reach the real input.
			StateAwareField billername = new StateAwareField(
					"billername", getBillerName(), false, FillBehavior.NONE,
					"INIMyBillsName");

			StateAwareField billerid = new StateAwareField("billerid",
					getBillerID(), false, FillBehavior.NONE,
					"INIMyBillsId");
			StateAwareField lookUp2 = new StateAwareField("lookUp2",
					getLookUp(), false, FillBehavior.NONE,
					"");
			StateAwareField countryEBPP = new StateAwareField("country",
					getCountry(), false, FillBehavior.NONE,
					"INIcountryRegion");
			StateAwareField transactionLimitEBPP = new StateAwareField(
					"transactionLimit", getTransactionLimit(), false,
					FillBehavior.NONE, "INItransactionLimit");
			StateAwareField transactionLimitCurrencyEBPP = new StateAwareField(
					"transactionLimitCurrency", getTransactionLimitCurrency(),
					false, FillBehavior.NONE, "INItransactionLimitCurrency");

			// First row holds name, id, country and the look-up button; newRow puts the
			// transaction limit and its currency on a second row.
			helper.weightX(1).weightY(1).add(billername).add(billerid)
					.add(countryEBPP).add(lookUp2).newRow().add(transactionLimitEBPP).add(transactionLimitCurrencyEBPP);
		}
		return billerPanel1;
	}

	/**
	 * Set biller panel-2 for transaction limit, values
	 *
	 */
	public SBPanel getBillerPanel2() {
		if (billerPanel2 == null) {
			billerPanel2 = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(billerPanel2);
			// This panel shares the same transaction limit and currency components that
			// getBillerPanel1 wraps, because the getters return one cached instance each.
			StateAwareField transactionLimitEBPP = new StateAwareField(
					"transactionLimit", getTransactionLimit(), false,
					FillBehavior.NONE, "INItransactionlimit");
			StateAwareField filler = new StateAwareField(
					FILLER, new SBLabel(), false,
					FillBehavior.VERTICAL, "");
			StateAwareField filler1 = new StateAwareField(
					FILLER, new SBLabel(), false,
					FillBehavior.VERTICAL, "");
			StateAwareField filler2 = new StateAwareField(
					FILLER, new SBLabel(), false,
					FillBehavior.VERTICAL, "");
			StateAwareField filler3 = new StateAwareField(
					FILLER, new SBLabel(), false,
					FillBehavior.VERTICAL, "");
			StateAwareField filler4 = new StateAwareField(
					FILLER, new SBLabel(), false,
					FillBehavior.VERTICAL, "");
			StateAwareField transactionLimitCurrencyEBPP = new StateAwareField(
					"transactionLimitCurrency", getTransactionLimitCurrency(),
					false, FillBehavior.BOTH, "INItransactionlimitcurrency");

			// The labelled filler cells sit between and after the two real fields to take up the
			// extra horizontal space.
			helper.weightX(1).fillHoriz().add(transactionLimitEBPP).add(filler).add(filler2)
					.add(transactionLimitCurrencyEBPP).add(filler1).add(filler4).add(filler3);

		}
		return billerPanel2;
	}

	public SBPanel addStateAwareFieldButton(StateAwareField stateAwareField,
			JButton button) {
		SBPanel panel = new SBPanel();
		FluentGridBagHelper helper = new FluentGridBagHelper(panel);
		// Field first, then the button anchored south-west so it lines up with the field's
		// baseline row rather than its label.
		helper.add(stateAwareField).anchorSW().add(button);
		return panel;

	}

	public SBPanel getBillerTabbedPanel() {
		if (billerTabbedPanel == null) {
			billerTabbedPanel = new SBPanel();
			// The tab pane is created only here, so tabPane stays null until this getter has run
			// once.
			tabPane = new SBI18NTabbedPane();
			FluentGridBagHelper helper = new FluentGridBagHelper(
					billerTabbedPanel);
			helper.fillBoth().weightX(1).weightY(1).add(tabPane);
			// Tabs are added in this order, which is the order they appear: additional inputs,
			// payment types, pay alerts.
			tabPane.add("INIadditionalinputfields", getAdditionalInputFields());
			tabPane.add(INI_PAYMENT_TYPES, getPaymentTypes());
			tabPane.add("INIpayalert", getPayAlerts());
		}
		return billerTabbedPanel;
	}

	/**
	 * @return the button panel
	 */
	public SBPanel getBillerButtonPanel() {
		if (billerButtonPanel == null) {
			billerButtonPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(
					billerButtonPanel);
			// Save is anchored to the left edge; reset and cancel are grouped in one sub-panel
			// anchored right.
			helper.weightX(1).anchorW().add(getSave()).anchorE()
					.add(addTwoButtons(getReset(), getCancel()));
		}
		return billerButtonPanel;
	}

	/**
	 * Add two buttons in a panel
	 */
	public SBPanel addTwoButtons(JButton button1, JButton button2) {
		FluentGridBagHelper helper;
		SBPanel panel = new SBPanel();
		helper = new FluentGridBagHelper(panel);
		helper.add(button1).add(button2);
		return panel;
	}

	/**
	 *
	 * @return text field for biller name
	 */
	public SBTextField getBillerName() {

		if (billerName == null) {
			billerName = new SBTextField("INIBillerName");
			// All four size settings are fixed at 200 by 22 so the grid layout cannot stretch or
			// shrink the field.
			billerName.setPreferredSize(new Dimension(200, 22));
			billerName.setMaximumSize(new Dimension(200, 22));
			billerName.setMinimumSize(new Dimension(200, 22));
			billerName.setSize(new Dimension(200, 22));
			// Name and id are filled only from the look-up, so the user cannot type into them.
			billerName.setEnabled(false);
			billerName.setMaxLength(50);

		}
		return billerName;
	}

	/**
	 * Set up country with default values.
	 */
	public SBJComboBox setupCountry() {
		// Builds the combo only when country is already non-null. getCountry assigns a plain combo
		// first and then calls this, so the field is replaced by a new combo whose first item is
		// the placeholder country name. reset later relies on index 0 being that placeholder.
		if (country != null) {
			country = new SBJComboBox(true);

			country.addItem(getDefaultCountry().getCountryName());
			country.setSelectedItem(getDefaultCountry());
		}
		return country;
	}

	/**
	 *
	 * @return Integer field billerId
	 */
	public SBIntegerFormattedField getBillerID() {
		if (billerId == null) {
			// Integer field allowing 13 digits.
			billerId = new SBIntegerFormattedField(13);
			billerId.setPreferredSize(new Dimension(200, 22));
			billerId.setMaximumSize(new Dimension(200, 22));
			billerId.setMinimumSize(new Dimension(200, 22));
			billerId.setSize(new Dimension(200, 22));
			billerId.setEnabled(false);

		}
		return billerId;
	}

	/**
	 *
	 * @return country combobox
	 */
	public SBJComboBox getCountry() {
		if (country == null) {
			country = new SBJComboBox();
			// setupCountry replaces the combo just assigned to country, so the size and enablement
			// settings below apply to the replacement.
			setupCountry();

			country.setPreferredSize(new Dimension(200, 22));
			country.setMaximumSize(new Dimension(200, 22));
			country.setMinimumSize(new Dimension(200, 22));
			country.setSize(new Dimension(200, 22));
			country.setSelectedItem(getDefaultCountry());
			country.setEnabled(false);
		}
		return country;
	}

	/**
	 *
	 * @return amount formatted field for transaction limit
	 */
	public SBAmountFormattedField getTransactionLimit() {
		if (transactionLimit == null) {
			transactionLimit = new SBAmountFormattedField();
			transactionLimit.setPreferredSize(new Dimension(200, 22));
			transactionLimit.setMaximumSize(new Dimension(200, 22));
			transactionLimit.setMinimumSize(new Dimension(200, 22));
			transactionLimit.setSize(new Dimension(200, 22));
			// Caps the typed text at 38 characters; populateCRUDTO turns the field's value into a
			// BigDecimal.
			transactionLimit.setMaxLength(38);

		}
		return transactionLimit;
	}

	/**
	 *
	 * @return transactionLimitCurrency combobox
	 */
	public SBJComboBox getTransactionLimitCurrency() {
		if (transactionLimitCurrency == null) {

			// setTransactionCurrencyCmbox already assigns the field itself; it is assigned again
			// here and then sized.
			transactionLimitCurrency = setTransactionCurrencyCmbox();

			transactionLimitCurrency.setPreferredSize(new Dimension(200, 22));
			transactionLimitCurrency.setMaximumSize(new Dimension(200, 22));
			transactionLimitCurrency.setMinimumSize(new Dimension(200, 22));
			transactionLimitCurrency.setSize(new Dimension(200, 22));
		}

		return transactionLimitCurrency;

	}

	/**
	 * @return save button
	 */
	public SBNavButton getSave() {
		if (save == null) {
			save = new SBNavButton("save", "INIsave");
		}
		return save;
	}

	/**
	 *
	 * @return reset button
	 */
	public SBI18NButton getReset() {
		if (reset == null) {
			reset = new SBI18NButton("INIreset");

			reset.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent actionEvnt) {
					// The option keys are passed untranslated; the I18N dialog resolves them,
					// unlike abortBackEvent, which translates them itself.
					String[] options = { INI_PROCEED, INI_CANCEL };
					int returnValue = SBI18NDisplayDialog
							.showI18NOptionsDialog("WRNresetCancel", INI_WARNING,
									JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);

					// Index 0 is the first option, "proceed"; cancel or closing the dialog leaves
					// the screen untouched.
					if (returnValue == 0) {
						reset();
					}
				}
			});
		}
		return reset;
	}

	/**
	 * Reset screen data to the default values.
	 */
	protected void reset() {

		// call the reset methods of sub-objects.
		clearDataFromComponent(getBillerDetailsPanel().getComponents());
		// Clears the stored amount as well as the text emptied above; populateCRUDTO reads
		// getValue while validation reads getText.
		getTransactionLimit().setValue(null);

		// Both normally hidden columns are shown before the table data and column order are reset,
		// then hidden again, so they end hidden in the reset layout.
		getAdditionalInputFields().getadditionalInputFieldsTable()
				.getSBTable3().showColumn(HINT_TEXT);
		getAdditionalInputFields().getadditionalInputFieldsTable()
				.getSBTable3().showColumn(ADDITIONAL_INFO);
		getAdditionalInputFields().getadditionalInputFieldsTable().resetTable();
		getAdditionalInputFields().getadditionalInputFieldsTable()
				.getSBTable3().resetColumnOrder();
		getAdditionalInputFields().getadditionalInputFieldsTable()
				.getSBTable3().hideColumn(HINT_TEXT);
		getAdditionalInputFields().getadditionalInputFieldsTable()
				.getSBTable3().hideColumn(ADDITIONAL_INFO);
		getPayAlerts().getPayAlertsTable().getSBTable3().resetColumnOrder();
		getPayAlerts().getPayAlertsTable().resetTable();
		// No rows remain after the reset, so removal is disabled until an alert is added again.
		getPayAlerts().getRemoveBtn().setEnabled(false);
		getPayAlerts().reset();

		getPaymentTypes().reset();
		resetError();

		// No currency is selected, which validateScreenElementsBillerDetails reports as a missing
		// mandatory field.
		getTransactionLimitCurrency().setSelectedIndex(-1);
		// Index 0 is the look-up placeholder added by setupCountry; countries appended by
		// addBillersDetails come after it.
		getCountry().setSelectedIndex(0);
		getBillerName().setText(CLICK_LOOKUP);
		getBillerID().setText(CLICK_LOOKUP);
		getBillerID().setEnabled(false);
	}

	/**
	 * Clears the input components, descending into nested panels.
	 */
	private void clearDataFromComponent(Component[] components) {
		for (Component component : components) {
			Component comp =component;
			if (comp instanceof StateAwareField) {
				// Unwrap the field wrapper so the type tests below see the real input component.
				comp = ((StateAwareField) comp).getComponent();
			}
			
			if (comp instanceof SBTextField) {
				((SBTextField) comp).setText("");
				
			} else if (comp instanceof SBJComboBox) {
				((SBJComboBox) comp).setSelectedIndex(-1);
				
			} else if (comp instanceof SBIntegerFormattedField) {
				((SBIntegerFormattedField) comp).setText("");
			} else if (comp instanceof SBAmountFormattedField) {
				((SBAmountFormattedField) comp).setText("");
			}else if (comp instanceof SBPanel) {
				clearDataFromComponent(((SBPanel) comp).getComponents());
			}
		}
	}

	/**
	 *
	 * @return cancel button
	 */
	public SBNavButton getCancel() {
		if (cancel == null) {
			// Uses the "back" navigation key; abortBackEvent decides whether leaving goes ahead.
			cancel = new SBNavButton("back", "INIcancel");
		}
		return cancel;
	}

	/**
	 * Look up button
	 *
	 * @return SB Nav Button
	 */
	public SBNavButton getLookUp() {
		if (lookUp == null) {
			lookUp = new SBNavButton("lookUp", "INIlookUp");
		}
		return lookUp;
	}

	/**
	 * @return payAlerts screen
	 */
	private CVAPayAlerts getPayAlerts() {
		if (payAlerts == null) {
			payAlerts = new CVAPayAlerts();
		}
		return payAlerts;
	}

	/**
	 * @return Payment Types
	 */
	public CVAPaymentTypes getPaymentTypes() {
		if (paymentTypes == null) {
			paymentTypes = new CVAPaymentTypes();
		}
		return paymentTypes;
	}

	/**
	 * @return additional Input Fields
	 */
	private CVAAdditionalInputFields getAdditionalInputFields() {
		if (additionalInputFields == null) {
			additionalInputFields = new CVAAdditionalInputFields();
		}
		return additionalInputFields;
	}

	/**
	 * Initialise and lay out components.
	 */
	public void initializeAndLayoutComponents() {
		// initialize must run first so the tables exist before listeners are attached to them.
		initialize();

		initializeListeners();
	}

	/**
	 * Initialise the screen.
	 */
	public void initialize() {
		FluentGridBagHelper helper = new FluentGridBagHelper(this);

		// Detail panel stretches horizontally only; the tabbed panel takes all spare vertical
		// space; the button row gets none (weightY 0).
		helper.weightX(1).fillHoriz().add(getBillerDetailsPanel()).newRow()
				.fillBoth().weightY(1).add(getBillerTabbedPanel()).newRow()
				.weightY(0).fillHoriz().add(getBillerButtonPanel());
	}

	@Override
	public Object fetchInitializationData() {
		// The screen needs no fetched data; setInitializationDataOnScreen ignores its argument.
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Payment types offered for selection come from the list set through
		// setPaymentProfileListTO; if none was set, the available list is left as it is.
		if (getPaymentProfileListTO() != null) {
			getPaymentTypes().getSelectableList().setAvailableList(
					paymentProfileListTO.getPaymentProfiles());
		}

		getBillerName().setEnabled(false);
		getBillerName().setText(CLICK_LOOKUP);
		getBillerID().setText(CLICK_LOOKUP);
		getBillerID().setEnabled(false);
		getCountry().setEnabled(false);
	}

	/**
	 * Builds a new currency combo, fills it with every code from CurrencyDetails and leaves
	 * nothing selected. It also overwrites the transactionLimitCurrency field, so a direct call
	 * replaces the combo the screen uses.
	 */
	public SBJComboBox setTransactionCurrencyCmbox() {
		Collection currencyCodeTOList = CurrencyDetails.getInstance()
				.getCurrencyCodeList();
		transactionLimitCurrency = new SBJComboBox(true);
		if (transactionLimitCurrency.getItemCount() <= 0) {
			// The collection is raw and the iterator is typed String, so every currency code entry
			// must be a String or this loop fails on the cast.
			Iterator<String> iter = currencyCodeTOList.iterator();
			while (iter.hasNext()) {
				transactionLimitCurrency.addItem(iter.next());
			}
			transactionLimitCurrency.setSelectedIndex(-1);
		}
		return transactionLimitCurrency;
	}

	/**
	 * actionKey must be non-null: the first test is null-safe, but the pay-alert tests call a
	 * method on it.
	 */
	public void notifyAction(String actionKey) {

		if ("save".equalsIgnoreCase(actionKey)) {
			// populate CRUDTO and call save method
			setCRUDTO(populateCRUDTO());
		}
		// Pay alerts are capped at five rows: once five exist, the add button is disabled.
		if (actionKey.equalsIgnoreCase("AddPayAlert")) {
			if (getPayAlerts().getPayAlertsTable().getSBAbstractTable3()
					.getRowCount() >= 5) {
				getPayAlerts().addBtn.setEnabled(false);
			}
		} else if (actionKey.equalsIgnoreCase("RemovePayAlert")) {
			// Deletes the selected pay alert only when rows exist. With rows left it refreshes the
			// display and re-enables add, since the count is now below five; with none left it
			// disables remove.
			if (getPayAlerts().getPayAlertsTable().getSBTable3().getRowCount() > 0) {
				getPayAlerts().deleteRowFromPayAlertsTable();
			}
			if (getPayAlerts().getPayAlertsTable().getSBTable3().getRowCount() <= 0) {
				getPayAlerts().removeBtn.setEnabled(false);
			}
			if (getPayAlerts().getPayAlertsTable().getSBTable3().getRowCount() > 0) {
				getPayAlerts().displayTableValuesOnRemove();
				getPayAlerts().addBtn.setEnabled(true);
			}
		}
	}

	/**
	 * Asks the user to confirm leaving the screen.
	 * @return true if the back navigation should be aborted
	 */
	public boolean abortBackEvent() {
		// Options are translated here because JOptionPane shows them verbatim; the title key is
		// the warning key with a "PAY_" prefix.
		String[] options = { Internationalizer.getInstance().retrieveValue(INI_PROCEED),
				Internationalizer.getInstance().retrieveValue(INI_CANCEL) };
		String title = Internationalizer.getInstance().retrieveValue("PAY_" + INI_WARNING);
		String message = Internationalizer.getInstance().retrieveValue("WRNresetCancel");

		int optionSelected = JOptionPane.showOptionDialog(null, message, title, JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE, null, options, null);

		// Returns false, letting navigation continue, only when "proceed" (index 0) is chosen.
		// Cancel or closing the dialog (CLOSED_OPTION, -1) returns true and keeps the user on the
		// screen.
		if (optionSelected == 0) {
			return false;
		}
		return true;
	}

	/**
	 * To populate ebppBillerTO once the save button is clicked
	 * @return TransferObject
	 */
	private TransferObject populateCRUDTO() {
		EBPPBillerCRUDTO billerCRUDTO = new EBPPBillerCRUDTO();
		billerCRUDTO.setBillerID(getBillerID().getText());
		billerCRUDTO.setBillerName(getBillerName().getText());
		// The combo shows country names, so the name is mapped back to a code. If no country
		// matches, the code is null.
		billerCRUDTO.setCountry(countryNameTOcountryCode(getCountry()
				.getSelectedItem().toString()));
		// The amount value and both selected items must be non-null here; each is dereferenced
		// with toString.
		billerCRUDTO.setTransactionLimit(new BigDecimal(getTransactionLimit()
				.getValue().toString()));
		billerCRUDTO.setTransactionLimitCurrency(getTransactionLimitCurrency()
				.getSelectedItem().toString());

		billerCRUDTO.setDynamicLableList(getDynamicFeildData());
		billerCRUDTO.setPaymentProfileListTO(getPaymentTypes()
				.getSelecetdList());
		billerCRUDTO.setAlertDetailsListTO(getPayAlerts().getAlertDetails());
		// The customer key comes from the flow controller's current customer context, not from any
		// field on this screen.
		billerCRUDTO.setCustomerKey(FlowFactory.getInstance()
				.getFlowController().getCustomerContext().getCustomerId());
		return billerCRUDTO;
	}

	/**
	 * Collects the captured additional input fields from the table.
	 * @return the dynamic field values to save
	 */
	public DynamicFieldValueListTO getDynamicFeildData() {
		// Builds one DynamicFeildValueTO per table row worth saving. A row qualifies if it has a
		// non-empty value, is a dynamic reference ("true"), or carries a capture-additional-info
		// entry. Rows with none of these are dropped.
		DynamicFieldValueListTO dynamicFieldValueListTOEBPP = new DynamicFieldValueListTO();
		List<DynamicFeildValueTO> dynamicValueList = new ArrayList<DynamicFeildValueTO>();
		DynamicFeildValueTO dynamicFeildValueTO = null;
		for (int i = 0; i < getAdditionalInputFields()
				.getadditionalInputFieldsTable().getSBTable3().getRowCount(); i++) {
			Data data = getAdditionalInputFields().getadditionalInputFieldsTable()
					.getSBTable3().getDataForRow(i);
			dynamicFeildValueTO = new DynamicFeildValueTO();
			String dynamicValue = null;
			// Prefers the untranslated label stored by addLables; rows built by addLablesDefault
			// have no such key, so their Label value is used.
			String dynamicLable = data.hasValueKey(DYNAMIC_LABEL_ENGLISH) ? data
					.getValue(DYNAMIC_LABEL_ENGLISH) : data.getValue(LABEL);
			if (data.hasValueKey(DATA_VALUE)) {
				dynamicValue = data.getValue(DATA_VALUE);
			}
			
			String dynamicReference=data.getValue(DYNAMIC_REFERENCE);
			String mandatory = data.getValue(MANDATORYICON);
			// && binds tighter than ||, so this reads as: non-empty value, OR reference flag
			// "true", OR a capture-info entry present.
			if (dynamicValue != null && !"".equalsIgnoreCase(dynamicValue) 
					|| ((dynamicReference != null && dynamicReference.equalsIgnoreCase(TRUE))
					|| data.getValue(CAPTURE_ADDITIONAL_INFO) != null)) {
				dynamicFeildValueTO.setDynamicLabel(dynamicLable);
				dynamicFeildValueTO.setDynamicValue(dynamicValue);
				// Anything other than a case-insensitive "true", including null, is sent as the
				// string "false".
				if(dynamicReference!=null && dynamicReference.equalsIgnoreCase(TRUE)){
					dynamicFeildValueTO.setDynamicReference(dynamicReference);
				}else{
					dynamicFeildValueTO.setDynamicReference("false");
				}
				dynamicFeildValueTO.setMandatory(mandatory);
				if (data.hasValueKey(HINT_TEXT)&& data.getValue(HINT_TEXT)!=null) {
					dynamicFeildValueTO.setDynamicHintText(data.getValue(HINT_TEXT));
				}
				if (data.hasValueKey(ADDITIONAL_INFO)&& data.getValue(ADDITIONAL_INFO)!=null) {
					dynamicFeildValueTO.setAdditionalInformation(data.getValue(ADDITIONAL_INFO));
				}
				dynamicValueList.add(dynamicFeildValueTO);
			}
		}
		dynamicFieldValueListTOEBPP.setDynamicFeildList(dynamicValueList);
		return dynamicFieldValueListTOEBPP;
	}

	/**
	 * Returns to the screen and populates the selected biller's details and input fields.
	 */
	public Object processPopupAdd() {
		// Fires the back-to-screen action before filling the screen. The biller details must be
		// filled before addLables, which reads the selected biller's id and country code.
		FlowFactory.getInstance().getFlowController().fireAction(BACK_TO_SCREEN);
		addBillersDetails();
		addLables();
		return selectedBillers;

	}

	/**
	 * This method is used to add default south African input parameters to the table.
	 */
	public void addLablesDefault() {
		// Replaces the additional-input table with only the company-registration rows from
		// dynamicFieldValueListTO; every other label is skipped here. addLables then appends the
		// remaining rows after these.
		List<Data> tableData = new ArrayList<Data>();
		Data newRow;
		for (DynamicFeildValueTO tempData : dynamicFieldValueListTO
				.getDynamicFeildList()) {
			newRow = new DataImpl();
			if (Internationalizer.getInstance().retrieveValue(COMPANY_REGISTRATION_NUMBER)
					.equalsIgnoreCase(tempData.getDynamicLabel())) {
				// The shared counter numbers this row; addLables reset it to 0 just before calling
				// here.
				value++;
				newRow.addValue("KeyValue", String.valueOf(value));
				newRow.addValue(LABEL, tempData.getDynamicLabel());
				setCompanyRegistrationLabel(tempData.getDynamicLabel());
				// Only the first matching row, and only for a biller whose country code is ZA, is
				// prefilled with the field's hint text, which is also stored as
				// companyRegistration. Any later company-registration rows get an empty value.
				if (value == 1 && (getSelectedBillers().getBillerCountryCode()!=null &&
						"ZA".equalsIgnoreCase(getSelectedBillers().getBillerCountryCode())) && 
						(Internationalizer.getInstance().retrieveValue(COMPANY_REGISTRATION_NUMBER)
								.equalsIgnoreCase(tempData.getDynamicLabel()))) {			
					newRow.addValue(DATA_VALUE, tempData.getDynamicHintText());
					setCompanyRegistration(tempData.getDynamicHintText());

				} else {
					newRow.addValue(DATA_VALUE, "");
				}
				// getMandatory must be non-null; "true" in any case becomes "Y", anything else
				// "N". Validation looks for "Y".
				if(tempData.getMandatory().equalsIgnoreCase(TRUE)){
					newRow.addValue(MANDATORYICON, "Y");
				}else{
					newRow.addValue(MANDATORYICON, "N");
				}
				newRow.addValue(DYNAMIC_REFERENCE, tempData.getDynamicReference());
				// The TO's dynamic value goes into the HintText column and its hint text into
				// Value; the two are swapped relative to their names.
				newRow.addValue(HINT_TEXT, tempData.getDynamicValue());
				newRow.addValue(CAPTURE_ADDITIONAL_INFO, tempData.getAdditionalInformation());
				if (tempData.getAdditionalInformation() != null) {
					isAdditionalInfoColumn = true;
					
					// Shows the additional-info column. The dynamic-reference column is hidden
					// before, and shown again after, that column is shown.
					getAdditionalInputFields().getadditionalInputFieldsTable()
					.getSBTable3().hideColumn(DYNAMIC_REFERENCE);
				getAdditionalInputFields().getadditionalInputFieldsTable()
					.getSBTable3().showColumn(ADDITIONAL_INFO);
				getAdditionalInputFields().getadditionalInputFieldsTable()
					.getSBTable3().showColumn(DYNAMIC_REFERENCE);
				}
				tableData.add(newRow);
			}
		}

		// setData replaces any rows left from an earlier biller. A fresh cell controller is then
		// installed for the new rows.
		getAdditionalInputFields().getadditionalInputFieldsTable().getSBTable3()
				.setData(tableData);
		setInputTableCellEditor();
		
	}
	
	/**
	 * Fetches the selected biller's dynamic labels and populates the additional input parameters table.
	 *
	 */
	private void addLables() {
		// Clears the additional-info flag and the row counter before loading, so state from a
		// previously selected biller does not carry over.
		if (selectedBillers != null) {
			isAdditionalInfoColumn = false;
			BillerQueryTO billerQueryTO = new BillerQueryTO();
			billerQueryTO.setBillerID(selectedBillers.getBillerId());
			// Asks the flow controller for the biller's dynamic labels using only the biller id. A
			// null result, or a null field list, empties the table instead.
			dynamicFieldValueListTO = (DynamicFieldValueListTO) FlowFactory
					.getInstance().getFlowController()
					.getTO("billerDynamicLablefetch", billerQueryTO);
			value = 0;
			if (dynamicFieldValueListTO != null && dynamicFieldValueListTO.getDynamicFeildList()!=null) {
				addLablesDefault();

				List<Data> tableData = new ArrayList<Data>();
				Data newRow;
				for (DynamicFeildValueTO tempData : dynamicFieldValueListTO
						.getDynamicFeildList()) {
					newRow = new DataImpl();
					// The company-registration, South African ID and passport labels are all
					// skipped here. Of these, only company registration gets a row, added earlier
					// by addLablesDefault.
					if (Internationalizer.getInstance().retrieveValue(COMPANY_REGISTRATION_NUMBER)
							.equalsIgnoreCase(tempData.getDynamicLabel())
							|| Internationalizer.getInstance().
							retrieveValue(SOUTH_AFRICAN_ID_NUMBER).equalsIgnoreCase(tempData.getDynamicLabel())
							|| Internationalizer.getInstance().retrieveValue(PASSPORT).
							equalsIgnoreCase(tempData.getDynamicLabel())
							) {
						continue;

					} else {
						
						value++;
						newRow.addValue("KeyValue", String.valueOf(value));
						// The displayed label goes through BillsUtil. The raw label is kept under
						// DYNAMIC_LABEL_ENGLISH, which getDynamicFeildData and validation match
						// against.
						newRow.addValue(LABEL,BillsUtil.setDynamicLabelValues((tempData.getDynamicLabel())));
						newRow.addValue(DYNAMIC_LABEL_ENGLISH,(tempData.getDynamicLabel()));
						// Company-registration labels are skipped above, so this prefill branch is
						// not reached from this loop; such rows get their value from
						// addLablesDefault.
						if ((getSelectedBillers().getBillerCountryCode()!=null &&"ZA".equalsIgnoreCase(getSelectedBillers().getBillerCountryCode()))
								&&(Internationalizer.getInstance().retrieveValue(COMPANY_REGISTRATION_NUMBER)
								.equalsIgnoreCase(tempData.getDynamicLabel()) )){
							newRow.addValue(DATA_VALUE, tempData
									.getDynamicHintText());
							setCompanyRegistration(tempData.getDynamicHintText());
						} else {
							newRow.addValue(DATA_VALUE, "");
						}
						newRow.addValue(DYNAMIC_REFERENCE, tempData.getDynamicReference());
						if(tempData.getMandatory().equalsIgnoreCase(TRUE)){
							newRow.addValue(MANDATORYICON, "Y");
						}else{
							newRow.addValue(MANDATORYICON, "N");
						}
						newRow.addValue(HINT_TEXT, tempData
								.getDynamicValue());
						newRow.addValue(CAPTURE_ADDITIONAL_INFO, tempData
								.getAdditionalInformation());
						if (tempData.getAdditionalInformation() != null) {
							isAdditionalInfoColumn = true;
							getAdditionalInputFields().getadditionalInputFieldsTable()
								.getSBTable3().hideColumn(DYNAMIC_REFERENCE);
							getAdditionalInputFields().getadditionalInputFieldsTable()
								.getSBTable3().showColumn(ADDITIONAL_INFO);
							getAdditionalInputFields().getadditionalInputFieldsTable()
								.getSBTable3().showColumn(DYNAMIC_REFERENCE);
						}
						tableData.add(newRow);
						
					}

				}
				// insertData appends after the rows addLablesDefault set, so the table ends up
				// with company registration first, followed by the other labels.
				if (!tableData.isEmpty()) {
					getAdditionalInputFields().getadditionalInputFieldsTable()
							.getSBTable3().insertData(tableData);	
				}
				setInputTableCellEditor();
				
			} else {
				getAdditionalInputFields().getadditionalInputFieldsTable()
						.getSBTable3().setData(null);
			}
		}
		// Runs even when no biller is selected, so the AdditionalInfo column stays hidden unless
		// loading found additional information.
		additionalInfoColumnCheck();
	}

	/**
	 * If there are no additional informations then hide the additional info column.
	 */
	private void additionalInfoColumnCheck() {
		if (!isAdditionalInfoColumn) {
			getAdditionalInputFields().getadditionalInputFieldsTable()
					.getSBTable3().hideColumn(ADDITIONAL_INFO);
		}
		
	}

	/**
	 *
	 * This Method is used to populate Biller Details from the selected biller
	 */
	private void addBillersDetails() {
		if (selectedBillers != null) {
			// The id is shown as text; validation later compares this text with the customer's
			// existing biller ids.
			getBillerID().setText(String.valueOf(selectedBillers.getBillerId()));
			getBillerName().setText(selectedBillers.getBillerName());
			CountryTO countryTOEBPP = new CountryTO();
			countryTOEBPP.setCountryCode(selectedBillers.getBillerCountryCode());
			countryTOEBPP.setCountryName(countryCodeToCountryName(selectedBillers
					.getBillerCountryCode()));
			// Appends the biller's country name each time a biller is chosen, so names build up
			// after the placeholder at index 0. It is then selected by name. If the code has no
			// known country, a null name is added and selected.
			getCountry().addItem(countryTOEBPP.getCountryName());
			getCountry().setSelectedItem(
					countryCodeToCountryName(selectedBillers.getBillerCountryCode()));		
			}
	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		return billerCrudTO;
	}

	/**
	 * Stores the populated biller CRUD TO.
	 * @param crudTO
	 */
	public void setCRUDTO(TransferObject crudTO) {
		// Casts without a check, so anything passed must be an EBPPBillerCRUDTO.
		billerCrudTO = (EBPPBillerCRUDTO) crudTO;
	}

	// validate the screen and display error
	public boolean validateScreen(String action) {

		// For "save" this returns false when any section reported an error. A single message is
		// shown directly; otherwise a summary message carries the translated "view all errors"
		// text as its parameter.
		if ("save".equals(action)) {
			// to reset all error, including sub components.
			resetError();
			List<SBTitledMessages> errorMessages = validateScreenElements();

			if (!errorMessages.isEmpty()) {
				if (errorMessages.size() == 1
						&& errorMessages.get(0).getMessages().size() == 1) {
					// only one error, displays that
					setMessages(errorMessages.get(0).getMessages());

				} else {
					String[] param = { Internationalizer.getInstance()
							.retrieveValue("INIviewAllErrors") };
					setMessages(errorMessages, "gERRmultipleErrorsOnData",
							param, 0, true);

					revalidate();
					repaint();
				}

				return false;
			}
		} else if ("RemovePayAlert".equals(action)) {
			// to reset all error, including sub components.
			resetError();
			// Several selected rows and a single selected row lead to the same confirmation. The
			// removal goes ahead only if "proceed" (index 0) is chosen, and a missing selection is
			// reported as an error.
			int[] selectedRows = getPayAlerts().getPayAlertsTable()
					.getSBTable3().getSelectedRows();
			if (selectedRows.length > 1) {
				String[] options = { INI_PROCEED, INI_CANCEL };
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
						"PAY_WRNpayalertsremovedebpp", INI_WARNING,
						JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
				return returnValue == 0;
			} else {
				int selectedRow = getPayAlerts().getPayAlertsTable()
						.getSBTable3().getSelectedRow();
				// check selection
				if (selectedRow != -1) {
					String[] options = { INI_PROCEED, INI_CANCEL };
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
							"PAY_WRNpayalertsremovedebpp", INI_WARNING,
							JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
					return returnValue == 0;
				} else {
					showErrorMessage("PAY_ERRpayalertrownotselected");
					return false;
				}
			}
		}
		// Actions other than "save" and "RemovePayAlert", and a save with no errors, pass
		// validation.
		return true;
	}

	/**
	 * This method will populate the error message based on the input parameters.
	 * @param iniMessage
	 */
	public void showErrorMessage(String iniMessage) {
		// Builds a one-element array but passes only its single message to setMessage.
		SBMessage message[] = new SBMessage[1];
		message[0] = new SBMessage(SBMessage.ERROR_MESSAGE, iniMessage);
		setMessage(message[0]);
		return;
	}

	/**
	 * This method will reset the screen's errors, including sub components.
	 */
	public void resetError() {
		// reset all errors.
		this.resetMessage();
		getPayAlerts().resetError();
		getBillerID().resetError();
		getBillerName().resetError();
		getCountry().resetError();
		getTransactionLimit().resetError();
		getTransactionLimitCurrency().resetError();
		// The additional-input table is marked only by its background and tooltip, so both are
		// cleared here alongside the field error states.
		getAdditionalInputFields().getadditionalInputFieldsTable().setBackground(Color.WHITE);
		getAdditionalInputFields().getadditionalInputFieldsTable().setToolTipText("");
		
	
	}

	/**
	 * Validates all screen sections and groups the errors by section.
	 * @return List<SBTitledMessages>
	 */
	protected List<SBTitledMessages> validateScreenElements() {
		List<SBTitledMessages> titledMessages = new ArrayList<SBTitledMessages>();
		List<SBMessage> message = null;
		 List<SBMessage> messagePaymentType = null;
		List<SBMessage> messagesBillerDetails = null;
		List<SBMessage> messageAdditionalInput = null;
		  List<SBMessage> messagesCustomerActive = null;
		// Every section validator runs, even when an earlier one finds errors, because each also
		// flags its own fields in error. Groups are then added in this order: pay alerts, biller
		// details, additional inputs, payment types, customer details.
		messagesCustomerActive = validateCustomerActive(messagesCustomerActive);
		messagesBillerDetails = validateScreenElementsBillerDetails(messagesBillerDetails);
		messageAdditionalInput = validateScreenElementsAdditionalInput(messageAdditionalInput);
		message = getPayAlerts().validatePayAlertsTable(
				new ArrayList<SBMessage>());
		messagePaymentType = validateScreenElementsPaymentType(
				new ArrayList<SBMessage>());
	
		if (message != null && !message.isEmpty()) {
			  titledMessages.add(new SBTitledMessages("PAY_INIpayAlert",
					  message));
		}
		if (messagesBillerDetails != null && !messagesBillerDetails.isEmpty()) {
			titledMessages.add(new SBTitledMessages(
					"INIbillerDetails", messagesBillerDetails));
		}
		if (messageAdditionalInput != null && !messageAdditionalInput.isEmpty()) {
			titledMessages.add(new SBTitledMessages(
					"INIadditionalInputFields", messageAdditionalInput));
		}
		if (messagePaymentType != null && !messagePaymentType.isEmpty()) {
			  titledMessages.add(new SBTitledMessages(INI_PAYMENT_TYPES,
					  messagePaymentType));
		}
		
		if (messagesCustomerActive != null && !messagesCustomerActive.isEmpty()) {
			titledMessages.add(new SBTitledMessages(
					"INIcustomerDetails", messagesCustomerActive));
		}
		
		return titledMessages;
	}
	
	/**
	 * Looks up the country name for a country code.
	 * @param countryCode
	 * @return the country name, or null if not found
	 */
	public String countryCodeToCountryName(String countryCode) {
		// Linear, case-insensitive search of the country list. countryCode must be non-null,
		// because equalsIgnoreCase is called on it. The first match wins and null is returned when
		// nothing matches.
		Collection<CountryTO> countryTOList = CountryDetails.getInstance()
				.getCountryList();
		String countryName = null;
		Iterator<CountryTO> iter = countryTOList.iterator();
		while(iter.hasNext()) {
			CountryTO countryDetails = iter.next();
			if (countryCode.equalsIgnoreCase(countryDetails.getCountryCode())) {
				countryName = countryDetails.getCountryName();
				return countryName;
			}
		}
		return countryName;
	}

	/**
	 * @return the paymentProfileListTO
	 */
	public PaymentProfileListTO getPaymentProfileListTO() {
		return paymentProfileListTO;
	}

	/**
	 * @param paymentProfileListTO
	 */
	public void setPaymentProfileListTO(
			PaymentProfileListTO paymentProfileListTO) {
		this.paymentProfileListTO = paymentProfileListTO;
	}

	/**
	 * Looks up the country code for a country name.
	 * @param countryName
	 * @return the country code, or null if not found
	 */
	public String countryNameTOcountryCode(String countryName) {
		// Mirror of countryCodeToCountryName, matching on name. countryName must be non-null and
		// null is returned when nothing matches.
		Collection<CountryTO> countryTOList = CountryDetails.getInstance()
				.getCountryList();
		String countryCode = null;		
		Iterator<CountryTO> iter = countryTOList.iterator();
		while(iter.hasNext()) {
			CountryTO countryDetails = iter.next();
			if (countryName.equalsIgnoreCase(countryDetails.getCountryName())) {
				countryCode = countryDetails.getCountryCode();
				return countryCode;
			}
		}
		return countryCode;
	}

	/**
	 * Get the biller picked in the look-up.
	 *
	 */
	public BillerTO getSelectedBillers() {
		return selectedBillers;
	}

	/**
	 * Set the biller picked in the look-up.
	 *
	 */
	public void setSelectedBillers(BillerTO selectedBillers) {
		this.selectedBillers = selectedBillers;
	}
	
	/**
	 * Checks that a South African biller has its company registration captured.
	 * @param messagesCustomerActive
	 * @return message
	 */
	private List<SBMessage> validateCustomerActive(
			List<SBMessage> messagesCustomerActive) {
		// Accepts null and then creates the list. The check applies only when the selected country
		// name is South Africa.
		if (messagesCustomerActive == null) {
			messagesCustomerActive = new ArrayList<SBMessage>();
		}
		if (SOUTH_AFRICA.equalsIgnoreCase(getCountry().getSelectedItem().toString())) {
				// Error case: a company-registration row exists (its label was recorded) but no
				// registration was prefilled. For example, a biller shown as South Africa but with
				// a country code other than ZA.
				if (getCompanyRegistration()==null && getCompanyRegistrationLabel()!=null) {
					messagesCustomerActive.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRsaInputParam"));
				}
			}
		
		repaint();
		revalidate();
		return messagesCustomerActive;
	}

	/** To validate biller details screen elements. Mandatory fields and duplicate billers are validated here.
	 *
	 * @param messagesBillerDetails
	 */
	public List<SBMessage> validateScreenElementsBillerDetails(
			List<SBMessage> messagesBillerDetails) {
		if (messagesBillerDetails == null) {
			messagesBillerDetails = new ArrayList<SBMessage>();
		}
		
		// The look-up placeholder still in name or id means no biller was chosen. The translated
		// field name is passed as the message parameter and the field is flagged too.
		if (getBillerName().getText().trim().equals(CLICK_LOOKUP)) {
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INIBillerName") };
			getBillerName().setInError(ERR_MANDATORY_FIELD, params);
			messagesBillerDetails.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					ERR_MANDATORY_FIELD, params));
		}
		if (getBillerID().getText().trim().equals(CLICK_LOOKUP)) {
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INIbillerId") };
			getBillerID().setInError(ERR_MANDATORY_FIELD, params);
			messagesBillerDetails.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					ERR_MANDATORY_FIELD, params));
		}
		// Duplicate check: the text of the biller id field is compared as a string with each
		// existing bill's id. The first match adds ERRExistingBiller and stops the scan.
		if (billerCustListTO.getMyBillsTO() != null) {
			for (MyBillsTO billerCustTO : billerCustListTO.getMyBillsTO()) {
				String billerID = billerCustTO.getBillerID().toString();
				if (billerID.equals(getBillerID().getText().trim())) {
					messagesBillerDetails.add(new SBMessage(SBMessage.ERROR_MESSAGE,
							"ERRExistingBiller"));
					break;
				}
			}
		}

		// getDefaultCountry builds a fresh placeholder each call, so this compares the selected
		// item with the placeholder name, meaning no biller's country has been selected.
		if (getCountry().getSelectedItem().equals(getDefaultCountry().getCountryName())) {
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INIcountryRegion") };
			getCountry().setInError(ERR_MANDATORY_FIELD, params);
			messagesBillerDetails.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					ERR_MANDATORY_FIELD, params));
		}
	
		// An empty transaction limit is tested on its text, not its numeric value.
		if (getTransactionLimit().getText().trim().equals("")) {
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INItransactionLimit") };
			getTransactionLimit().setInError(ERR_MANDATORY_FIELD, params);
			messagesBillerDetails.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					ERR_MANDATORY_FIELD, params));		
		} 
				
		if (getTransactionLimitCurrency().getSelectedIndex() == -1) {
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INItransactionLimitCurrency") };
			getTransactionLimitCurrency().setInError(ERR_MANDATORY_FIELD,
					params);
			messagesBillerDetails.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					ERR_MANDATORY_FIELD, params));
		}

		repaint();
		revalidate();
		return messagesBillerDetails;
	}

/**
 * This Method is used to validate AdditionalInputParameter Screen.
 *	@param messageAdditionalInput
 *	@return message
 */
public List<SBMessage> validateScreenElementsAdditionalInput(
		List<SBMessage> messageAdditionalInput) {
		// Assumes dynamicFieldValueListTO is non-null whenever the table has rows, because each
		// row is matched against it.
		int rows = getAdditionalInputFields().getadditionalInputFieldsTable()
				.getSBTable3().getRowCount();
	if (messageAdditionalInput == null) {
		messageAdditionalInput = new ArrayList<SBMessage>();
	}
	List<String> mandatoryCheckList=new ArrayList<String>();
	// Ends up holding the last non-empty value seen in any row. It is used only to tell whether
	// anything at all was entered.
	String isOptionalParametersEntered="";
		if (rows >= 1) {
			for (int row = 0; row < rows; row++) {
				Data data = getAdditionalInputFields().getadditionalInputFieldsTable()
						.getSBTable3().getDataForRow(row);
				// Records each row's mandatory flag so the South Africa check below can tell if
				// any row was mandatory ("Y").
				mandatoryCheckList.add(data.getValue(MANDATORYICON));
				if(data.getValue(DATA_VALUE) != null && (!data.getValue(DATA_VALUE).isEmpty())){
					isOptionalParametersEntered=data.getValue(DATA_VALUE);
				}  
				// A company-registration row whose value key is null counts as captured input.
				if ((Internationalizer.getInstance().retrieveValue(COMPANY_REGISTRATION_NUMBER)
						.equalsIgnoreCase(data.getValue(LABEL)))&&(data.getValue(DATA_VALUE)==null)) {
						isOptionalParametersEntered="Default Parameter Captured";
					}
				 for(DynamicFeildValueTO tempData:dynamicFieldValueListTO.getDynamicFeildList()) {
					// Only dynamic fields that match this row's label (the untranslated label
					// preferred) and are mandatory are checked. All others are skipped.
					if (tempData == null || !(data.hasValueKey(DYNAMIC_LABEL_ENGLISH) ? data.getValue(DYNAMIC_LABEL_ENGLISH)
							: data.getValue(LABEL)).equalsIgnoreCase(tempData.getDynamicLabel()) || !tempData.getMandatory().equalsIgnoreCase(TRUE)) {
					continue;
					}
					String localValue=null;
					if (data.hasValueKey(DATA_VALUE)) {
						localValue = data.getValue(DATA_VALUE);
					}
					String label=data.getValue(LABEL);
					String dynamicReference=null;
					 if(data.getValue(DYNAMIC_REFERENCE)!=null){
						 dynamicReference=data.getValue(DYNAMIC_REFERENCE);				
					 }else{
						 dynamicReference="false";
					 }
					 String tempAdditionalInfo =  data.getValue(CAPTURE_ADDITIONAL_INFO);
					String additionalInfo = null;
					 if(data.hasValueKey(ADDITIONAL_INFO)){
						  additionalInfo = data.getValue(ADDITIONAL_INFO);
					 }
					 // Error when the value is blank, the row is not a dynamic reference, and
					 // either there is no capture-info entry or one exists but the AdditionalInfo
					 // cell is empty. For example, blank value, reference "false" and capture info
					 // "x" with no additional info gives an error.
					 if (((localValue == null || localValue.trim().equals("")) 
							&& !dynamicReference.equalsIgnoreCase(TRUE))
						    && (tempAdditionalInfo == null 
						|| (additionalInfo == null && tempAdditionalInfo != null ) ) ) {
						String[] params = { label };
						messageAdditionalInput.add(new SBMessage(SBMessage.ERROR_MESSAGE,
								ERR_MANDATORY_FIELD, params));
						getAdditionalInputFields().getadditionalInputFieldsTable().setInError(ERR_MANDATORY_FIELD, params);
						// At most one error per row, even if several dynamic fields share its
						// label.
						break;
					}
				}	
			}
			// For South Africa with no mandatory row at all, at least one value must have been
			// entered somewhere, or ERRInputParameterNotCaptured is added.
			if (SOUTH_AFRICA.equalsIgnoreCase(getCountry().getSelectedItem().toString())) {
				if (!mandatoryCheckList.contains("Y")&& isOptionalParametersEntered.isEmpty()) {
					String[] tempParams = {};
					messageAdditionalInput.add(new SBMessage(SBMessage.ERROR_MESSAGE,
							ERR_INPUTPARAMETER_NOT_CAPTURED));
					getAdditionalInputFields().getadditionalInputFieldsTable()
							.setInError(
									ERR_INPUTPARAMETER_NOT_CAPTURED,
									tempParams);	
				} 
			}
		} else {
			// With an empty table, two mandatory-field errors are added, one for value and one for
			// label, but the table is flagged with the value parameter only.
			String[] params = { Internationalizer.getInstance().retrieveValue("INIvalue") };
			String[] params1 = { Internationalizer.getInstance().retrieveValue("INIlabel") };
			messageAdditionalInput.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					ERR_MANDATORY_FIELD, params));
			messageAdditionalInput.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					ERR_MANDATORY_FIELD, params1));
				getAdditionalInputFields().getadditionalInputFieldsTable()
						.setInError(ERR_MANDATORY_FIELD, params);
			
		}
		repaint();
		revalidate();
		return messageAdditionalInput;
	}

	/**
	 * To get addedbillerId(which is added in My bills Screen)
	 *
	 */
	public Set<Long> getAddedBillerID() {
		return addedBillerID;
	}

	/**
	 * To set addedBillerID(which is added in My bills Screen)
	 *
	 */
	public void setAddedBillerID(Set<Long> addedBillerID) {
		this.addedBillerID = addedBillerID;
	}
	
	/**
	 * This Method is used to validate the selected payment types against the customer's stored profiles.
	 * @param messagePaymentType
	 * @return message
	 */
	public List<SBMessage> validateScreenElementsPaymentType(
			List<SBMessage> messagePaymentType) {
		// Set when any selected payment profile has the same entity key as one of the customer's
		// stored profiles and the selected profile is inactive. However many match, only one
		// gPaymentType error is added.
		boolean flag = false;
		BillerQueryTO billerQueryTO = new BillerQueryTO();
		billerQueryTO.setBillerCustomerKey(FlowFactory.getInstance()
				.getFlowController().getCustomerContext().getCustomerId());
		// Fetches the customer's biller list fresh from the flow controller rather than using
		// billerCustListTO. The result and its profile list are dereferenced without null checks.
		MyBillsListTO billerCustListTOReference = (MyBillsListTO) FlowFactory
				.getInstance().getFlowController()
				.getTO("fetchBillerCustListEbpp", billerQueryTO);
		List<CustomerPaymentProfileTO> profileList = getPaymentTypes()
				.getSelecetdList().getPaymentProfiles();
		List<CustomerPaymentProfileTO> profileListReference = billerCustListTOReference
				.getPaymentProfileListTO().getPaymentProfiles();
		for (CustomerPaymentProfileTO profileTO : profileList) {
			for (CustomerPaymentProfileTO profileTOReference : profileListReference) {
				if (profileTO.getEntityKey().equals(
						profileTOReference.getEntityKey()) && (!profileTO.isActive())
								) {
					flag = true;
				}
			}
		}
		if(flag){
			String[] params = { Internationalizer.getInstance().retrieveValue(
					INI_PAYMENT_TYPES) };
			// messagePaymentType is not defaulted here, so callers must pass a list, as
			// validateScreenElements does.
			messagePaymentType.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					"gERRpaymentType", params));		
		}
		return messagePaymentType;
	}

	
	/**
	 * This method will populate the default country
	 */
	public CountryTO getDefaultCountry() {
		// Returns a new placeholder country on every call and overwrites the countryTO field. Code
		// and name both equal the look-up placeholder text.
		countryTO = new CountryTO();
		countryTO.setCountryCode(CLICK_LOOKUP);
		countryTO.setCountryName(CLICK_LOOKUP);

		return countryTO;
	}

	/**
	 * Add editable cell controller to Payalert screen table columns.
	 */
	protected void initializeListeners() {

		getPayAlerts()
				.getPayAlertsTable()
				.getSBTable3()
				.setEditableCellController(new EditableCellController() {
					// Captured when the controller is created, so it refers to the pay-alert table
					// that exists at that point.
					SBTable3 table = getPayAlerts().getPayAlertsTable()
							.getSBTable3();

					@Override
					public boolean shouldCellBeEnabled(int row,
							String colDataKey, Object value, Data dataForRow,
							SBAbstractTable3 source) {

						// While the table queries the AlertType cell it also adjusts the alert
						// target. Email allows 64 characters. Any other type cuts the stored
						// EmailOrNumber to its first 35 characters and caps it at 35; a
						// 40-character address switched away from Email keeps only 35.
						if ("AlertType".equalsIgnoreCase(colDataKey)) {
							String combobox = (String) table.getTableModel()
									.getValueAt(row, "AlertType");
							String emailOrNumber = (String) table
									.getTableModel().getValueAt(row,
											"EmailOrNumber");
							if ("Email".equalsIgnoreCase(combobox)) {
								getPayAlerts().updateBenefRefMaxLength(64);
							} else {
								if (emailOrNumber != null
										&& emailOrNumber.length() >= 35) {
									table.getTableModel().setValueAt(
											emailOrNumber.substring(0, 35), row,
											"EmailOrNumber");
								}
								getPayAlerts().updateBenefRefMaxLength(35);

							}
						}
						// Every pay-alert cell is enabled and editable; the controller only
						// adjusts lengths as a side effect.
						return true;
					}

					@Override
					public boolean shouldCellBeEditable(int row,
							String colDataKey, Object value, Data dataForRow,
							SBAbstractTable3 source) {
						return true;

					}
				});
	}

	/**
	 * Add an editable cell controller to additionalInputFields table
	 * columns.
	 */
	public void setInputTableCellEditor() {

		// Replaced each time labels are loaded, so the rules below always read the current row's
		// Data.
		getAdditionalInputFields().getadditionalInputFieldsTable()
			.getSBTable3()
			.setEditableCellController(new EditableCellController() {
			
			@Override
			public boolean shouldCellBeEnabled(int row, String colDataKey,
					Object value, Data dataForRow, SBAbstractTable3 source) {
				String check = dataForRow.getValue(DYNAMIC_REFERENCE);
				
				// The AdditionalInfo cell is disabled for dynamic-reference rows and for rows with
				// no capture-info entry. It is enabled only where additional information is
				// expected.
				if (((check != null && TRUE.equalsIgnoreCase(check)) 
						|| dataForRow.getValue(CAPTURE_ADDITIONAL_INFO) == null)
					&& ADDITIONAL_INFO.equalsIgnoreCase(colDataKey)) {
						return false;
				} else if (DATA_VALUE.equalsIgnoreCase(colDataKey)) {
					// The Value cell is read-only for dynamic-reference rows and for rows with a
					// capture-info entry. It is also read-only for the company-registration row at
					// position 0 when the selected country is South Africa. That last test needs a
					// non-null Label for the trim call.
					if ((check != null && TRUE.equalsIgnoreCase(check))
							|| (SOUTH_AFRICA
								.equalsIgnoreCase(getCountry()
									.getSelectedItem().toString())
									&& Internationalizer.getInstance()
									.retrieveValue(COMPANY_REGISTRATION_NUMBER)
									.equalsIgnoreCase(
											dataForRow.getValue(LABEL)
													.trim()) && row == 0)
							|| dataForRow.getValue(CAPTURE_ADDITIONAL_INFO) != null) {
						return false;
					}
				}
				// All other cells, including Value on ordinary rows, stay enabled.
				return true;
			}

			@Override
			public boolean shouldCellBeEditable(int row, String colDataKey,
					Object value, Data dataForRow, SBAbstractTable3 source) {
				return true;
			}
		});
	}
}

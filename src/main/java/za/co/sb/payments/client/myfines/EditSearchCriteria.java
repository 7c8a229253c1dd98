/*
 * Shows and edits one stored fine-search criterion (document type, number and name), with tabs for
 * linked payment profiles, pay alerts, history and an audit trail. A caller must set finesDetailTO
 * before initializeAndLayoutComponents, because the lazy field getters read it. The caller may
 * also set aggregatorTO, paymentProfileListTO, the numbers and names sets and numbersMap before
 * that call. The flow first calls validateScreen, which can veto "Save" or "RemovePayAlert", and
 * then notifyAction. On Save, notifyAction builds the CRUD transfer object that getCRUDTO returns.
 * On print or export it builds auditReportTO from the rows now in the audit-trail table.
 */
package za.co.sb.payments.client.myfines;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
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
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.beneficiary.to.CounterPartyListTO;
import za.co.sb.payments.myfines.to.AlertDetailsListTO;
import za.co.sb.payments.myfines.to.AlertDetailsTO;
import za.co.sb.payments.myfines.to.BillerAggregatorTO;
import za.co.sb.payments.myfines.to.CustomerPaymentProfileTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpAuditTrailTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpCRUDTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpTO;
import za.co.sb.payments.myfines.to.PaymentProfileListTO;

public class EditSearchCriteria extends SBPanel implements ScreenComponent {

	private SBPanel mainPanel = null;
	protected SBPanel selectionPnl = null;
	protected SBPanel documentDetailPanel = null;

	private SBJComboBox typeCmbox = null;
	private SBTextField numberTxtField = null;
	private SBTextField nameTxtField = null;

	protected SBI18NTabbedPane tabbedPanel = null;
	private MyFinesSetupPaymentProfilePanel paymentProfilePnl = null;
	private MyFinesSetupPayAlerts payAlerts = null;

	private SBPanel buttonPanel = null;
	private SBPanel buttonSavePanel = null;
	protected SBNavButton saveBtn = null;

	private SBPanel buttonResetCancelPnl = null;
	protected SBI18NButton resetBtn = null;
	private SBNavButton cancelBtn = null;

	/**
	 * Tab panels for history and audit trail, created on first use by getHistory and
	 * getAuditTrail, so every caller shares one instance.
	 */
	CVAMyFinesSetupHistory history = null;
	CVAMyFinesSetupAuditTrail auditTrail = null;

	/**
	 * Base field size in pixels; the type combo box is built 20 pixels wider than the text fields.
	 */
	private static final int WIDTH = 200, HEIGHT = 22;
	private static final String filler = "filler";

	/**
	 * Tooltip text for the type list. BRN is also the type value that the number key filter,
	 * isSearchCriteria and typeValidationMap match against, while SAID is used only as tooltip
	 * text.
	 */
	private static final String BRN = "Business Registration Certificate Number";
	private static final String SAID = "South African Identity Number";

	private BillerAggregatorTO aggregatorTO;

	/**
	 * Existing document numbers, supplied by the caller, checked with numbersMap to reject a
	 * number and type pair that is already taken.
	 */
	private Set<String> numbers = new TreeSet<String>();

	/**
	 * Existing names, supplied by the caller; a match only raises a warning on Save and does not
	 * block it.
	 */
	private Set<String> names = new TreeSet<String>();

	private MyFinesSetUpTO finesDetailTO;

	/**
	 * Static, so one map is shared by every instance. It turns a stored status, or status plus
	 * action, into the status text on the audit report.
	 */
	private static Map<String, String> reverseStatusMap;

	private PaymentProfileListTO paymentProfileListTO;
	/**
	 * Rebuilt by populatePaymentProfiles to hold the profiles already linked to this record.
	 */
	List<CustomerPaymentProfileTO> selectedList = new ArrayList<CustomerPaymentProfileTO>();
	private Map<String, String> numbersMap = new HashMap<String, String>();

	/**
	 * Replaced on each Save by setCRUDTO; getCRUDTO returns whatever was built last.
	 */
	MyFinesSetUpCRUDTO myFinesCRUDTO = new MyFinesSetUpCRUDTO();

	private MyFinesSetUpTO finesauditTO;

	private MyFinesSetUpTO auditReportTO;

	/**
	 * Minimum number length per document type, filled by populateTypeValidationMap and checked in
	 * validateScreenElementsDocumentDetails.
	 */
	private Map<String, Integer> typeValidationMap = new HashMap<String, Integer>();

	public Map<String, Integer> getTypeValidationMap() {
		return typeValidationMap;
	}

	public void setTypeValidationMap(Map<String, Integer> typeValidationMap) {
		this.typeValidationMap = typeValidationMap;
	}

	public MyFinesSetUpTO getAuditReportTO() {
		return auditReportTO;
	}

	public void setAuditReportTO(MyFinesSetUpTO auditReportTO) {
		this.auditReportTO = auditReportTO;
	}

	public MyFinesSetUpTO getFinesauditTO() {
		return finesauditTO;
	}

	public void setFinesauditTO(MyFinesSetUpTO finesauditTO) {
		this.finesauditTO = finesauditTO;
	}

	public Map<String, String> getNumbersMap() {
		return numbersMap;
	}

	public void setNumbersMap(Map<String, String> numbersMap) {
		this.numbersMap = numbersMap;
	}

	public Set<String> getNumbers() {
		return numbers;
	}

	public void setNumbers(Set<String> numbers) {
		this.numbers = numbers;
	}

	public Set<String> getNames() {
		return names;
	}

	public void setNames(Set<String> names) {
		this.names = names;
	}

	public MyFinesSetUpTO getFinesDetailTO() {
		return finesDetailTO;
	}

	public void setFinesDetailTO(MyFinesSetUpTO finesDetailTO) {
		this.finesDetailTO = finesDetailTO;
	}

	public static Map<String, String> getReverseStatusMap() {
		return reverseStatusMap;
	}

	public static void setReverseStatusMap(Map<String, String> reverseStatusMap) {
		EditSearchCriteria.reverseStatusMap = reverseStatusMap;
	}

	public PaymentProfileListTO getPaymentProfileListTO() {
		return paymentProfileListTO;
	}

	public void setPaymentProfileListTO(PaymentProfileListTO paymentProfileListTO) {
		this.paymentProfileListTO = paymentProfileListTO;
	}

	public BillerAggregatorTO getAggregatorTO() {
		return aggregatorTO;
	}

	public void setAggregatorTO(BillerAggregatorTO aggregatorTO) {
		this.aggregatorTO = aggregatorTO;
	}

	/**
	 * Listeners are attached after populateAllDetails, so loading the stored values does not fire
	 * the type listener that blanks the number. The length rules are added last, so they are in
	 * place before any validation runs.
	 */
	public void initializeAndLayoutComponents() {

		initialize();
		populateAllDetails();
		initializeListeners();
		populateTypeValidationMap();
	}

	/**
	 * The type must be set before the number. Once listeners exist, as they do on reset, selecting
	 * the type blanks the number field, and the number written afterwards then survives.
	 */
	public void populateAllDetails() {

		getTypeCmbox().setSelectedItem(finesDetailTO.getType());
		getNameTxtField().setText(finesDetailTO.getName());
		getNumberTxtField().setText(finesDetailTO.getNumber());
		populatePaymentProfiles();
		populatePayAlerts();
		validatePayAlerts();

	}

	/**
	 * Nothing is shown when the stored list is null, so the table keeps whatever rows it already
	 * had.
	 */
	public void populatePayAlerts() {

		AlertDetailsListTO alterDetailsList = new AlertDetailsListTO();
		if (finesDetailTO.getFinePayAlersList() != null) {
			for (AlertDetailsTO alter : finesDetailTO.getFinePayAlersList()) {

				alterDetailsList.addPayAlertDetails(alter);
			}

			getPayAlerts().displayPayAlertDetails(alterDetailsList);

		}
	}

	/**
	 * Caps pay alerts at five: at five or more rows the add button is disabled.
	 */
	public void validatePayAlerts() {
		if (getPayAlerts().getPayAlertsTable().getSBAbstractTable3().getRowCount() >= 5) {
			getPayAlerts().addBtn.setEnabled(false);
		}
	}

	/**
	 * Splits the full profile list into available and selected by entity key. Example: available
	 * keys 1, 2, 3 with the record holding key 2 give selected [2] and available [1, 3].
	 */
	public void populatePaymentProfiles() {

		if (getPaymentProfileListTO() != null) {

			List<CustomerPaymentProfileTO> profileClonedList = getclonedList(paymentProfileListTO);

			List<CustomerPaymentProfileTO> profileList = finesDetailTO.getCustomerPaymentProfileList();
			selectedList = new ArrayList<CustomerPaymentProfileTO>();

			for (CustomerPaymentProfileTO profileTO : profileClonedList) {
				for (CustomerPaymentProfileTO profileTO1 : profileList) {
					if (profileTO.getEntityKey().equals(profileTO1.getEntityKey())) {
						selectedList.add(profileTO);
						break;
					}
				}
			}

			// selectedList holds the very instances taken from the copy, so removeAll takes them
			// out of the available side.
			if (profileClonedList != null && !profileClonedList.isEmpty()) {
				if (selectedList != null && !selectedList.isEmpty()) {
					profileClonedList.removeAll(selectedList);
				}
			}
			getPaymentProfilePnl().getSelectableList().setAvailableList(profileClonedList);
			getPaymentProfilePnl().getSelectableList().setSelectedList(selectedList);

		}

	}

	/**
	 * Copies into a new list so the removeAll in populatePaymentProfiles leaves the list held by
	 * paymentProfileListTO unchanged; the profile objects themselves are shared.
	 */
	private List<CustomerPaymentProfileTO> getclonedList(PaymentProfileListTO paymentProfileListTO) {

		List<CustomerPaymentProfileTO> profileList = paymentProfileListTO.getPaymentProfiles();

		List<CustomerPaymentProfileTO> clonedList = new ArrayList<CustomerPaymentProfileTO>();

		for (CustomerPaymentProfileTO profileTO : profileList) {
			clonedList.add(profileTO);
		}

		return clonedList;
	}

	@Override
	public Object fetchInitializationData() {

		return null;
	}

	/**
	 * The argument is ignored. The audit trail comes from finesauditTO, which must be set before
	 * this runs.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {

		getAuditTrail().populateAuditTrail(finesauditTO.getAuditTrails());
		updateAuditTrailButtonState();

	}

	/**
	 * Runs after validateScreen has allowed the action. Add and remove keep the pay-alert buttons
	 * in step with the row count, Save captures the screen values, and print or export builds the
	 * report transfer object.
	 */
	public void notifyAction(String actionKey) {

		if (actionKey.equalsIgnoreCase("AddPayAlert")) {
			if (getPayAlerts().getPayAlertsTable().getSBAbstractTable3().getRowCount() >= 5) {
				getPayAlerts().addBtn.setEnabled(false);
			}

		} else if (actionKey.equalsIgnoreCase("RemovePayAlert")) {

			// After a removal a slot is free, so the add button is re-enabled even if it had
			// reached the five-row cap.
			if (getPayAlerts().getPayAlertsTable().getSBTable3().getRowCount() > 0) {
				getPayAlerts().deleteRowFromPayAlertsTable();
				getPayAlerts().displayTableValuesOnRemove();
				getPayAlerts().addBtn.setEnabled(true);

			}

			// With no rows left there is nothing to remove, so the remove button is disabled.
			if (getPayAlerts().getPayAlertsTable().getSBTable3().getRowCount() == 0) {
				getPayAlerts().removeBtn.setEnabled(false);
			}

		}

		if ("Save".equalsIgnoreCase(actionKey)) {

			setCRUDTO(populateCRUDValues());

		}
		// Starts from the summary that MyFinesSetupAuditTrailUtil builds from finesauditTO, then
		// overlays the current record's type, name, number, status and submission mechanism.
		if ("printAuditTrail".equalsIgnoreCase(actionKey) || "exportAuditTrail".equalsIgnoreCase(actionKey)) {

			auditReportTO = new MyFinesSetUpTO();
			auditReportTO = MyFinesSetupAuditTrailUtil.getSummaryDetails(getFinesauditTO());
			auditReportTO.setType(finesDetailTO.getType());
			auditReportTO.setName(finesDetailTO.getName());
			auditReportTO.setNumber(finesDetailTO.getNumber());

			// Looks up status followed by action first, then status alone. Example: status "P"
			// with action "U" tries key "PU", and if that is absent it uses key "P".
			if (reverseStatusMap.containsKey(finesDetailTO.getAuthoriseStatus().concat(finesDetailTO.getAction()))) {
				auditReportTO.setStatus(reverseStatusMap.get(finesDetailTO.getAuthoriseStatus().concat(finesDetailTO.getAction())));

			}

			else {
				auditReportTO.setStatus(reverseStatusMap.get(finesDetailTO.getAuthoriseStatus()));
			}
			auditReportTO.setSubmissionMechanism(finesDetailTO.getSubmissionMechanism());

			// the report's generation time is carried in the bank group id field
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss zzz");
			sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
			auditReportTO.setBankGroupId(sdf.format(new Date()));

			SBTable3 table = getAuditTrail().getAuditTrailTable().getSBTable3();

			List<MyFinesSetUpAuditTrailTO> auditTrails = new ArrayList<MyFinesSetUpAuditTrailTO>();
			// Rebuilds the trail from the table as displayed. The DateAndTime cell must hold epoch
			// milliseconds as a numeric string, because Long.valueOf is applied to it.
			for (int row = 0; row < table.getRowCount(); row++) {
				Data dataForRow = table.getDataForRow(row);
				MyFinesSetUpAuditTrailTO auditTrailTO = new MyFinesSetUpAuditTrailTO();
				Long tempDate = Long.valueOf(dataForRow.getValue("DateAndTime"));
				Date auditDate = new Date(tempDate.longValue());
				auditTrailTO.setDateAndTime(auditDate);
				auditTrailTO.setEvent(dataForRow.getValue("Event"));
				auditTrailTO.setDescription(dataForRow.getValue("Description"));
				auditTrailTO.setUserName(dataForRow.getValue("UserName"));

				auditTrails.add(auditTrailTO);
			}

			auditReportTO.setAuditTrails(auditTrails);

			// The flow controller is expected to already hold a CounterPartyListTO under this key.
			CounterPartyListTO resultBic = (CounterPartyListTO) FlowFactory.getInstance().getFlowController().getTO("fetchBeneficiaryListReportLogo");

			// the customer BIC selects the report logo and is carried in the decline reason field
			auditReportTO.setDeclineReason(getCustomerBic(resultBic.getBic()));

		}
	}

	private static final String SAIDNUMBER = "South African ID Number";
	private static final String SBLOGO = "SBLOGO";

	/**
	 * Returns the BIC unchanged when it has text. For null or empty it returns "SBLOGO", so the
	 * report always gets a logo key.
	 */
	public String getCustomerBic(String bic) {

		if (bic != null && !bic.isEmpty()) {
			return bic;
		}
		return SBLOGO;
	}

	public void initialize() {

		this.setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		// The main panel fills the whole component in both directions.
		helper.weightX(1.0f).weightY(1.0f).fillBoth().add(getMainPanel());
	}

	public SBPanel getMainPanel() {
		if (null == mainPanel) {
			mainPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
			// Weights give the tab pane (20) most of the spare space, the buttons get a little
			// (1), and the selection panel gets none.
			helper.weightX(0.0f).weightY(0.0f).fillBoth().add(getSelectionPnl());
			helper.newRow().weightX(20.0f).weightY(20.0f).fillBoth().add(getTabPane());
			helper.newRow().weightX(1.0f).weightY(1.0f).fillBoth().add(getButtonPanel());
		}

		return mainPanel;
	}

	public SBPanel getSelectionPnl() {
		if (null == selectionPnl) {
			selectionPnl = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(selectionPnl);
			selectionPnl.setBorder(new SBI18NTitledBorder("INIdocumentDetails"));
			helper.weightX(1.0f).weightY(1.0f).fillBoth().anchorW().add(getDocumentDetailsPanel());
		}
		return selectionPnl;
	}

	public SBPanel getDocumentDetailsPanel() {

		if (null == documentDetailPanel) {
			documentDetailPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(documentDetailPanel);

			// Type and number are built with the flag set to true and name with it set to false.
			// Each field is wrapped with its label key.
			StateAwareField type = new StateAwareField("type", getTypeCmbox(), true, FillBehavior.NONE, "INItype");
			StateAwareField number = new StateAwareField("number", getNumberTxtField(), true, FillBehavior.NONE, "INIdocumentNumber");
			StateAwareField name = new StateAwareField("name", getNameTxtField(), false, FillBehavior.NONE, "INItxtName");

			StateAwareField filler1 = new StateAwareField(filler, new SBLabel(), false, FillBehavior.VERTICAL, "");
			StateAwareField filler2 = new StateAwareField(filler, new SBLabel(), false, FillBehavior.VERTICAL, "");

			// Type, number and name sit in one row, followed by two vertical fillers that absorb
			// the extra space.
			helper.weightX(1.0f).weightY(1.0f).fillBoth().add(type).add(number).add(name).add(filler1).add(filler2);

			helper.newRow().weightX(1.0f).weightY(1.0f).add(filler1);

		}

		return documentDetailPanel;
	}

	/**
	 * Created lazily. setupDocumentTypes fills the items from aggregatorTO, then the stored type
	 * is selected, so finesDetailTO must already be set.
	 */
	public SBJComboBox getTypeCmbox() {

		if (typeCmbox == null) {
			typeCmbox = new SBJComboBox(true);
			typeCmbox.setMinimumSize(new Dimension(WIDTH + 20, HEIGHT));
			typeCmbox.setPreferredSize(new Dimension(WIDTH + 20, HEIGHT));
			typeCmbox.setMaximumSize(new Dimension(WIDTH + 20, HEIGHT));
		
			setupDocumentTypes();

			typeCmbox.setSelectedItem(finesDetailTO.getType());

		}
		return typeCmbox;
	}

	/**
	 * With no aggregatorTO, the empty set is used and the combo box has no items. The selection is
	 * cleared so nothing looks chosen until a type is set.
	 */
	public void setupDocumentTypes() {

		Set<String> documentType = new TreeSet<>();
		if (null != aggregatorTO) {
			documentType = aggregatorTO.getDocumentList();
		}

		for (String type : documentType) {
			typeCmbox.addItem(type);
		}
		typeCmbox.setSelectedIndex(-1);

	}

	/**
	 * Sets selection colours and tooltips for the type list. Only an item whose text is exactly
	 * "BRN", ignoring case, gets the registration tooltip; every other selected item gets the ID
	 * tooltip.
	 */
	public class ComboBoxRenderer extends DefaultListCellRenderer {
		private static final long serialVersionUID = 1L;

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if (isSelected) {

				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());

				if ((null != value) && ("BRN".equalsIgnoreCase(value.toString()))) {
					list.setToolTipText(BRN);
				} else {
					list.setToolTipText(SAID);
				}

			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			setFont(list.getFont());
			setText((value == null) ? "" : value.toString());

			// Mirrors the same tooltip choice on the combo box itself, but only while some item is
			// selected.
			if ((typeCmbox.getSelectedIndex() != -1) && ("BRN".equalsIgnoreCase(value.toString()))) {
				typeCmbox.setToolTipText(BRN);
			} else if (typeCmbox.getSelectedIndex() != -1) {
				typeCmbox.setToolTipText(SAID);
			}
			return this;
		}
	}

	/**
	 * Capped at 13 characters. Both length rules in populateTypeValidationMap require at least 13,
	 * so those types need exactly 13 characters.
	 */
	public SBTextField getNumberTxtField() {
		if (numberTxtField == null) {
			numberTxtField = new SBTextField();

			numberTxtField.setMaxLength(13);
			numberTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			numberTxtField.setSize(new Dimension(WIDTH, HEIGHT));
			numberTxtField.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			numberTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));

			numberTxtField.setText(finesDetailTO.getNumber());

		}
		return numberTxtField;
	}

	/**
	 * Name is capped at 35 characters and is not checked for being present.
	 */
	public SBTextField getNameTxtField() {
		if (nameTxtField == null) {
			nameTxtField = new SBTextField();
			nameTxtField.setMaxLength(35);
			nameTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			nameTxtField.setSize(new Dimension(WIDTH, HEIGHT));
			nameTxtField.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			nameTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));

			nameTxtField.setText(finesDetailTO.getName());

		}
		return nameTxtField;
	}

	/**
	 * The tab titles are label keys; the fixed 275-pixel height keeps the tab area steady while
	 * the window resizes.
	 */
	public SBI18NTabbedPane getTabPane() {
		if (null == tabbedPanel) {
			tabbedPanel = new SBI18NTabbedPane();

			tabbedPanel.add("INIpaymentTypes", getPaymentProfilePnl());
			tabbedPanel.add("PAY_INIpayAlert", getPayAlerts());
			tabbedPanel.add("INIhistory", getHistory());
			tabbedPanel.add("INIauditTrail", getAuditTrail());
			tabbedPanel.setPreferredSize(new Dimension(50, 275));
			tabbedPanel.setMinimumSize(new Dimension(50, 275));
			tabbedPanel.setMaximumSize(new Dimension(50, 275));



		}
		return tabbedPanel;
	}

	public MyFinesSetupPaymentProfilePanel getPaymentProfilePnl() {

		if (null == paymentProfilePnl) {
			paymentProfilePnl = new MyFinesSetupPaymentProfilePanel();

		}

		return paymentProfilePnl;
	}

	private MyFinesSetupPayAlerts getPayAlerts() {

		if (null == payAlerts) {
			payAlerts = new MyFinesSetupPayAlerts();

		}

		return payAlerts;
	}

	/**
	 * Save sits left-aligned and Reset and Cancel right-aligned in the same row.
	 */
	private SBPanel getButtonPanel() {

		if (null == buttonPanel) {
			buttonPanel = new SBPanel();
			FluentGridBagHelper helper1 = new FluentGridBagHelper(buttonPanel);
			helper1.weightX(1.0f).weightY(0.0f).fillBoth().add(getButtonSavePanel()).add(getButtonResetCancelPanel());
		}

		return buttonPanel;
	}

	protected SBPanel getButtonSavePanel() {
		if (null == buttonSavePanel) {
			buttonSavePanel = new SBPanel();
			buttonSavePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 20, 10));
			buttonSavePanel.add(getSaveBtn(), null);
		}
		return buttonSavePanel;
	}

	protected SBNavButton getSaveBtn() {
		if (saveBtn == null) {
			saveBtn = new SBNavButton("Save", "PAY_INISave");
			saveBtn.setPreferredSize(new Dimension(100, 22));
		}
		return saveBtn;
	}

	protected SBPanel getButtonResetCancelPanel() {
		if (buttonResetCancelPnl == null) {
			buttonResetCancelPnl = new SBPanel();
			buttonResetCancelPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 20, 10));
			buttonResetCancelPnl.add(getResetBtn(), null);
			buttonResetCancelPnl.add(getCancelBtn(), null);
		}
		return buttonResetCancelPnl;
	}

	protected SBI18NButton getResetBtn() {
		if (resetBtn == null) {
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.setPreferredSize(new Dimension(100, 22));
			resetBtn.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent actionEvnt) {

					String[] options = { "INIreset", "INIcancel" };
					// Option 0 is "INIreset", so only that choice resets; cancelling or closing
					// the dialog leaves the screen as it is.
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNreset", "INIwarning", JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE, options);
					if (returnValue == 0) {
						reset();
					}

				}
			});
		}

		return resetBtn;
	}

	/**
	 * Clears the fields, the pay-alert table and the profile panel, then repopulates from
	 * finesDetailTO. Reset therefore brings back the stored values rather than leaving the screen
	 * blank.
	 */
	protected void reset() {

		clearDataFromComponent(getDocumentDetailsPanel().getComponents());
		getPayAlerts().getPayAlertsTable().getSBTable3().resetColumnOrder();
		getPayAlerts().getPayAlertsTable().resetTable();
		getPayAlerts().getRemoveBtn().setEnabled(false);
		getPayAlerts().reset();
		getPaymentProfilePnl().reset();
		resetError();
		populateAllDetails();

	}

	public void resetError() {
		resetMessage();
		getPayAlerts().resetError();
		getTypeCmbox().resetError();
		getNameTxtField().resetError();
		getNumberTxtField().resetError();
	}

	/**
	 * Walks the component tree. It unwraps each StateAwareField to its inner field and recurses
	 * into nested SBPanels. Text fields are blanked and combo boxes deselected; any other type is
	 * left as is.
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
			} else if (component instanceof SBIntegerFormattedField) {
				((SBIntegerFormattedField) component).setText("");
			} else if (component instanceof SBAmountFormattedField) {
				((SBAmountFormattedField) component).setText("");
			} else if (component instanceof SBPanel) {
				clearDataFromComponent(((SBPanel) component).getComponents());
			}
		}
	}

	private SBNavButton getCancelBtn() {
		if (cancelBtn == null) {
			// The button is created with "Close" and label key "INIcancel".
			cancelBtn = new SBNavButton("Close", "INIcancel");
			cancelBtn.setPreferredSize(new Dimension(100, 22));
		}
		return cancelBtn;
	}

	protected void initializeListeners() {

		// Gives the pay-alert table a cell controller so the contact value follows the alert type
		// of its row; both checks always return true.
		getPayAlerts().getPayAlertsTable().getSBTable3().setEditableCellController(new EditableCellController() {

			SBTable3 table = getPayAlerts().getPayAlertsTable().getSBTable3();

			@Override
			public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
				// This runs whenever the table asks about the AlertType cell. An existing value of
				// 15 or more characters is cut to its first 15, so a 20-character address becomes
				// its first 15 characters once the type is not Email.
				if ("AlertType".equalsIgnoreCase(colDataKey)) {
					String combobox = (String) table.getTableModel().getValueAt(row, "AlertType");
					String emailOrNumber = (String) table.getTableModel().getValueAt(row, "EmailOrNumber");

					if (!"Email".equalsIgnoreCase(combobox)) {
						if (emailOrNumber != null && emailOrNumber.length() >= 15) {

							table.getTableModel().setValueAt(emailOrNumber.substring(0, 15), row, "EmailOrNumber");

						}
					}
				}
				return true;

			}

			@Override
			public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
				// The shared editor takes the limit of the row being edited: Email allows 64
				// characters and any other alert type allows 15.
				if ("EmailOrNumber".equalsIgnoreCase(colDataKey)) {
					String combobox = (String) table.getTableModel().getValueAt(row, "AlertType");
					getPayAlerts().updateBenefRefMaxLength("Email".equalsIgnoreCase(combobox) ? 64 : 15);
				}
				return true;
			}

		});

		// Any change to a real type selection blanks the number, since a number entered for one
		// type may break the other type's rules. Deselection to index -1, as done by reset, leaves
		// the number alone.
		getTypeCmbox().addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (getTypeCmbox().getSelectedIndex() != -1) {
					getNumberTxtField().setText("");
				}
			}
		});

		// Filters typing by type: BRN accepts letters and digits only, SAIDNUMBER accepts digits
		// only, and any other type accepts everything.
		getNumberTxtField().addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				String searchCriteriaType = getTypeCmbox().getSelectedItem() != null ? getTypeCmbox().getSelectedItem().toString() : "";
				char limiter = e.getKeyChar();
				if (((BRN).equalsIgnoreCase(searchCriteriaType)) && (!(Character.isLetterOrDigit(limiter)))) {
					e.consume();
				} else if (((SAIDNUMBER).equalsIgnoreCase(searchCriteriaType)) && (!Character.isDigit(limiter))) {
					e.consume();
				}

			}
		});

		getNumberTxtField().addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				String selectedSearchCriteriaType = getTypeCmbox().getSelectedItem() != null ? getTypeCmbox().getSelectedItem().toString() : "";

				String selectedSearchCriteriaNumber = getNumberTxtField().getText();

				boolean isSearchCriteriaCleared = isSearchCriteria(selectedSearchCriteriaType, selectedSearchCriteriaNumber);
				if (isSearchCriteriaCleared) {
					getNumberTxtField().setText("");

				}

			}

			@Override
			public void focusGained(FocusEvent e) {

			}

		});

	}

	/**
	 * Returns true when the number is non-empty and breaks its type's rule. Example: type
	 * SAIDNUMBER with "12A4" gives true. An empty number, or a type outside the two rules, gives
	 * false.
	 */
	public boolean isSearchCriteria(String selectedSearchCriteriaType, String selectedSearchCriteriaNumber) {
		if (((BRN).equalsIgnoreCase(selectedSearchCriteriaType)) && (!selectedSearchCriteriaNumber.isEmpty()) && (!StringUtils.isAlphanumeric(selectedSearchCriteriaNumber))) {
			return true;
		} else if (((SAIDNUMBER).equalsIgnoreCase(selectedSearchCriteriaType)) && (!selectedSearchCriteriaNumber.isEmpty())
				&& (!StringUtils.isNumeric(selectedSearchCriteriaNumber))) {
			return true;
		}

		return false;

	}

	/**
	 * Returns false, letting the back navigation go ahead, only when the first option "INIyes" is
	 * chosen (index 0). Choosing "INIno" or closing the dialog (-1) returns true and stops it.
	 */
	public boolean abortBackEvent() {

		String[] options = { Internationalizer.getInstance().retrieveValue("INIyes"), Internationalizer.getInstance().retrieveValue("INIno") };
		String title = Internationalizer.getInstance().retrieveValue("PAY_INIwarning");
		String message = Internationalizer.getInstance().retrieveValue("WRNcancel");
		int optionSelected = JOptionPane.showOptionDialog(null, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, null);
		if (optionSelected == JOptionPane.OK_OPTION) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returning false stops the action before notifyAction sees it; any action other than Save or
	 * RemovePayAlert is allowed without checks.
	 */
	public boolean validateScreen(String action) {

		if ("Save".equals(action)) {
			resetError();
			List<SBTitledMessages> errorMessages = validateScreenElements();

			if (errorMessages.isEmpty()) {

				boolean nameIndicator = false;
				// Warns about a duplicate name only when the entered name differs from this
				// record's own name, ignoring case, and matches an entry in names. Proceed (index
				// 0) continues the save.
				String searchCriteriaNameEntered = getNameTxtField().getText().trim();
				for (String temp : names) {
					if (searchCriteriaNameEntered.equalsIgnoreCase(finesDetailTO.getName())) {

					} else {
						if (searchCriteriaNameEntered.equalsIgnoreCase(temp)) {
							nameIndicator = true;
							break;
						}
					}

				}

				if (nameIndicator) {

					String[] options = { "INIproceed", "INIcancel" };
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNduplicateName", "INIwarning", JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE, options);

					if (returnValue == 0) {
						return true;

					} else {
						return false;
					}

				} else {
					return true;
				}

			} else {
				// One error in one section is shown as is. Anything more becomes a single summary
				// message that carries all the titled groups.
				if (errorMessages.size() == 1 && errorMessages.get(0).getMessages().size() == 1) {
					setMessages(errorMessages.get(0).getMessages());
				} else {
					String[] param = { Internationalizer.getInstance().retrieveValue("INIviewAllErrors") };
					setMessages(errorMessages, "gERRmultipleErrorsOnData", param, 0, true);
					revalidate();repaint();
					
				}
				return false;
			}
		} else if ("RemovePayAlert".equals(action)) {

			resetError();
			// Selecting several rows or a single row leads to the same confirmation; with no row
			// selected an error is shown and the removal is stopped.
			int[] selectedRows = getPayAlerts().getPayAlertsTable().getSBTable3().getSelectedRows();

			if (selectedRows.length > 1) {

				String[] options = { "INIproceed", "INIcancel" };
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNPayAlertsRemovedMyFines", "INIwarning", JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE, options);

				if (returnValue == 0) {
					return true;
				} else {
					return false;
				}

			}

			else {

				int SelectedRow = getPayAlerts().getPayAlertsTable().getSBTable3().getSelectedRow();

				if (SelectedRow != -1) {

					String[] options = { "INIproceed", "INIcancel" };
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNPayAlertsRemovedMyFines", "INIwarning", JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE, options);

					if (returnValue == 0)
						return true;
					else
						return false;
				} else {
					showErrorMessage("PAY_ERRpayalertrownotselected");
					return false;
				}

			}

		}

		return true;
	}

	public void showErrorMessage(String iniMessage) {

		// Sets one error message in the screen's message area.
		SBMessage[] message = new SBMessage[1];
		message[0] = new SBMessage(SBMessage.ERROR_MESSAGE, iniMessage);
		setMessage(message[0]);
	}

	/**
	 * Collects errors by section and adds a titled group only for sections that have errors, so an
	 * empty list means the screen is valid.
	 */
	protected List<SBTitledMessages> validateScreenElements() {
		List<SBTitledMessages> titledMessages = new ArrayList<>();
		List<SBMessage> message = null;
		List<SBMessage> messagesDocumentDetails = null;

		messagesDocumentDetails = validateScreenElementsDocumentDetails(messagesDocumentDetails);
		message = getPayAlerts().validatePayAlertsTable(new ArrayList<SBMessage>());

		if (messagesDocumentDetails != null && !messagesDocumentDetails.isEmpty()) {
			titledMessages.add(new SBTitledMessages("INIdocumentDetails", messagesDocumentDetails));
		}
		if (message != null && !message.isEmpty()) {
			titledMessages.add(new SBTitledMessages("PAY_INIpayAlert", message));
		}

		return titledMessages;
	}

	/**
	 * The field marking (setInError) and the returned list are built together, so each error both
	 * marks its field and adds a message.
	 */
	public List<SBMessage> validateScreenElementsDocumentDetails(List<SBMessage> messagesDocumentDetails) {

		List<SBMessage> messagesTempDocumentDetails = null;
		if (null == messagesDocumentDetails) {
			messagesTempDocumentDetails = new ArrayList<>();
		}

		// Index -1 means no type is chosen. The number checks below run only once a type is
		// chosen.
		if (getTypeCmbox().getSelectedIndex() == -1) {
			String[] params = { Internationalizer.getInstance().retrieveValue("INItype") };
			getTypeCmbox().setInError("gERRmandatoryType", params);
			messagesTempDocumentDetails.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryType", params));
		}

		if ("".equals(getNumberTxtField().getText().trim())) {
			String[] params = { Internationalizer.getInstance().retrieveValue("INIdocumentNumber") };
			getNumberTxtField().setInError("gERRmandatoryField", params);
			messagesTempDocumentDetails.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
		}

		if (getTypeCmbox().getSelectedIndex() != -1) {

			String searchCriteriaNumberEntered = getNumberTxtField().getText().trim();

			String documentTypes = getTypeCmbox().getSelectedItem().toString().trim();

			String tempSearchCriteria = finesDetailTO.getNumber().trim().concat(finesDetailTO.getType().trim());

			// Keeping this record's own number and type unchanged is never a duplicate. Example:
			// stored "123" with type "X" and entered "123" with "X" skips the check for every
			// entry.
			for (String temp : numbers) {
				if (tempSearchCriteria.equalsIgnoreCase((searchCriteriaNumberEntered).concat(documentTypes))) {

				} else {
					// numbersMap is keyed by stored number followed by type. For example, number "123"
					// with type "X" looks up "123X". A duplicate needs both the number and the
					// type to match an existing entry. The loop breaks so only one duplicate
					// message is added.
					if ((searchCriteriaNumberEntered.equalsIgnoreCase(temp)) && (documentTypes.equalsIgnoreCase(numbersMap.get(temp + documentTypes)))) {

						getNumberTxtField().setInError("ERRDuplicateNumber");
						messagesTempDocumentDetails.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRDuplicateNumber"));
						break;

					}

				}

			}
		}

		// A length rule applies only when both type and number are present and a minimum exists
		// for that type. Example: SAIDNUMBER with 12 digits fails the 13 minimum, and the type
		// name and 13 are passed as message parameters.
		if ((getTypeCmbox().getSelectedIndex() != -1) && (!"".equals(getNumberTxtField().getText().trim()))) {
			String documentTypeSelected = getTypeCmbox().getSelectedItem().toString().trim();

			Integer minimumLength = typeValidationMap.get(documentTypeSelected);
			if (minimumLength != null) {
				if (getNumberTxtField().getText().trim().length() < minimumLength) {

					String[] params = { documentTypeSelected, String.valueOf(minimumLength) };
					getNumberTxtField().setInError("ERRMinimumLengthNumber", params);
					messagesTempDocumentDetails.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRMinimumLengthNumber", params));

				}
			}
		}

		repaint();revalidate();

		return messagesTempDocumentDetails;

	}

	private CVAMyFinesSetupHistory getHistory() {
		if (null == history) {
			history = new CVAMyFinesSetupHistory();
		}
		return history;

	}

	private CVAMyFinesSetupAuditTrail getAuditTrail() {
		if (null == auditTrail) {
			auditTrail = new CVAMyFinesSetupAuditTrail();
		}

		return auditTrail;
	}

	/**
	 * Builds a new transfer object from the current screen values. Entity key and authorise status
	 * come from the stored record, and the customer id comes from the flow controller's customer
	 * context.
	 */
	private TransferObject populateCRUDValues() {

		MyFinesSetUpCRUDTO myFinesTempCRUDTO = new MyFinesSetUpCRUDTO();

		myFinesTempCRUDTO.setType(getTypeCmbox().getSelectedItem().toString());
		myFinesTempCRUDTO.setNumber(getNumberTxtField().getText());
		myFinesTempCRUDTO.setName(getNameTxtField().getText());
		myFinesTempCRUDTO.setPaymentProfileListTO(getPaymentProfilePnl().getSelecetdList());
		myFinesTempCRUDTO.setAlertDetailsListTO(getPayAlerts().getAlertDetails());
		myFinesTempCRUDTO.setEntityKey(finesDetailTO.getEntityKey());
		myFinesTempCRUDTO.setAuthoriseStatus(finesDetailTO.getAuthoriseStatus());
		myFinesTempCRUDTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());

		return myFinesTempCRUDTO;

	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		return myFinesCRUDTO;
	}

	public void setCRUDTO(TransferObject transferObject) {
		myFinesCRUDTO = (MyFinesSetUpCRUDTO) transferObject;

	}

	/**
	 * Enables print and export only when the trail has rows. It never disables them, so buttons
	 * that are already enabled stay that way.
	 */
	public void updateAuditTrailButtonState() {
		if (getAuditTrail().getAuditTrailTable().getSBTable3().getRowCount() > 0) {
			getAuditTrail().getExportBtn().setEnabled(true);
			getAuditTrail().getPrintBtn().setEnabled(true);
		}
	}

	/**
	 * Both registration and ID numbers need at least 13 characters; keys must equal the combo box
	 * item text for the rule to apply.
	 */
	public void populateTypeValidationMap() {

		typeValidationMap.put(BRN, 13);
		typeValidationMap.put(SAIDNUMBER, 13);
	}
}

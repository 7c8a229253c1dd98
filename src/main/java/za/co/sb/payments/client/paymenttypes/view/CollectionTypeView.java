package za.co.sb.payments.client.paymenttypes.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.commons.lang.StringUtils;
import org.mapstruct.factory.Mappers;

import za.co.sb.admin.to.auditlog.AuditRecordTO;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyException;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.common.to.StringParamQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.collectionmodel.CollectionModelPanel;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CustomerPaymentTypeShortNameTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CustomerPaymentTypeUnpaidTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CustomerShortNamesListQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CustomerShortNamesListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.ServiceAttributeListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.StatementReferenceTypeTO;
import za.co.sb.payments.customerpaymenttypeservice.to.UnpaidOptionQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.UnpaidOptionTO;
import za.co.sb.payments.interfacemapper.CustomerPaymentTypeServiceMapper;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListQueryTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventTO;

/**
 * This is a Collection Types view.
 */

public class CollectionTypeView extends CommonAuthAuditUtils implements ScreenComponent {

	// --------------- attributes ----------------

	public static final String RECONCILIATION_OPTION = "ReconciliationOption";
	public static final String ATTRIBUTE_VALUE = "AttributeValue";

	/**
	 * This is set by showHideReconciliationColumn and is true only while some row holds NAEDO or
	 * AC.
	 */
	boolean collectionTypeHasNaedoAC = false;
	private static final long serialVersionUID = 963466428931646562L;

	private CollectionTypeDetailsPanel detailsPnl = null;
	private CollectionAccountsPanel collectionAccountsPnl = null;
	private SBI18NTabbedPane tabbedPane = null;
	protected TransferObject transferObject = null;
	protected Long instructionEntityKey = null;
	protected CollectionTypesButtonPanel collectionTypeButtonPanel = null;
	private CollectionTypeListTO collectionTypesListTO = null;
	protected CollectionTypeTO collectionTypesTO = null;
	protected String collectionTypeName = null;
	private CollectionStatementReferencePanel statementReferencePnl = null;
	private AuditPanel auditPnl = null;
	private FileUploadPanel fileUploadPnl = null;

	private CollectionTypeCRUDTO collectionTypeCRUDTO;

	protected static final String ERR_UPDATE_COLLECTION_TYPE = "PAY_ERRupdateCollectionType";
	private Long entityKey;
	private String entityName;
	private AccountInfoListTO debitAccountInfo;
	private CollectionTypeCRUDTO updatedCollectionTypeCRUDTO;
	/**
	 * This holds the rule most recently passed to setStatementReferenceExample.
	 */
	public String stReferenceCode = null;
	protected static final String BTN_AUTHORISE = "btnAuthorise";
	protected static final String BTN_AUDIT = "btnAudit";
	protected static final String BTN_DECLINE = "btnDecline";
	protected static final String DECLINE_ACTION = "Decline";
	protected static final String AUTHORISE_ACTION = "Authorise";
	protected static final String AUDIT_ACTION = "Audit";
	protected static final int BUTTON_HEIGHT = 22;
	protected static final int SMALLER_BUTTON_WIDTH = 100;
	/**
	 * This stays empty until a delete is confirmed in validateScreen, which sets it to
	 * "DeleteCollectionType".
	 */
	public String deleteCollType = "";

	private BusinessConnectPanel hostToHostPnl = null;

	private boolean showH2H = false;

	public boolean isShowH2H() {
		return showH2H;
	}

	public void setShowH2H(boolean showH2H) {
		this.showH2H = showH2H;

	}

	/**
	 * This panel displays the unpaid processing options for the selected payment type.
	 */
	private UnpaidProcessingOptionPanelView unpaidProcessingOptionPanelView = new UnpaidProcessingOptionPanelView();
	private CollectionModelPanel collectionModelPanel = null;

	private ServiceAttributeListTO serviceAttributeList;
	private ServiceAttributeListTO serviceAttributeListForUpdate;

	private static final CustomerPaymentTypeServiceMapper PAYMENTTYPE_SERVICE_MAPPER = Mappers
			.getMapper(CustomerPaymentTypeServiceMapper.class);

	// This map contains account_key, list of shortnames key-value pairs.
	private HashMap<Long, List<String>> shortNamesMap = new HashMap<Long, List<String>>();
	/**
	 * This holds the key of the last row visited by the accounts table listener.
	 */
	private Long currentAccountKey;
	protected StaticAuthorisationEventTO authorisationEventTO;

	private String defaultShortName = "";
	/**
	 * This maps account key to its default short name and is filled only for accounts whose
	 * service list flags a default.
	 */
	private Map<Long, String> accountDefaultShortName = new HashMap<Long, String>();

	public String getDefaultShortName() {
		return defaultShortName;
	}

	public void setDefaultShortName(String defaultShortName) {
		this.defaultShortName = defaultShortName;
	}

	/**
	 * @return Returns the collectionTypeCRUDTO.
	 */
	public CollectionTypeCRUDTO getCollectionTypeCRUDTO() {
		return collectionTypeCRUDTO;
	}

	/**
	 * @param collectionTypeCRUDTO The collectionTypeCRUDTO to set.
	 */
	public void setCollectionTypeCRUDTO(CollectionTypeCRUDTO collectionTypeCRUDTO) {
		this.collectionTypeCRUDTO = collectionTypeCRUDTO;
	}

	/**
	 * @return Returns the entityKey.
	 */
	@Override
	public Long getEntityKey() {
		return entityKey;
	}

	/**
	 * @param entityKey The entityKey to set.
	 */
	@Override
	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	/**
	 * @return Returns the entityName.
	 */
	public String getEntityName() {
		return entityName;
	}

	/**
	 * @param collectionTypeName The collectionTypeName to set.
	 */
	public void setEntityName(String collectionTypeName) {
		// The value goes into collectionTypeName, which names the type in the delete warning and
		// in the pending-instruction error. entityName is not changed.
		this.collectionTypeName = collectionTypeName;
	}

	// constructors

	/**
	 * Constructor for <code>CollectionTypeView</code>.
	 */
	public CollectionTypeView() {
		super();
	}

	// services

	@Override
	public void initializeScreen() {
	}

	/**
	 * Sets the CRUDTo.
	 */
	public void setCRUDTO(TransferObject crudTO) {
		// Any other type is ignored, and the previously held updated TO is kept.
		if (crudTO instanceof CollectionTypeCRUDTO) {
			this.updatedCollectionTypeCRUDTO = (CollectionTypeCRUDTO) crudTO;
		}
	}

	/**
	 * Notifies the component of an action.
	 * 
	 * @param action The action being performed.
	 */
	public void notifyAction(String action) {
		// The default is looked up for currentAccountKey, the last account the table listener
		// visited. The result is null if that account has no default.
		if ("Shortname".equals(action)) {
			setDefaultShortName(accountDefaultShortName.get(currentAccountKey));
		}
	}

	/**
	 * Gets the object that allows setup for the fetchReportTO Service Call
	 * 
	 * @param action The action being performed when preparing for the fetchReportTO
	 * @return Object The object for the fetchReportTO call. The object
	 *         here is null as the steps are
	 *         a) setSupportText - populate supporttext detail from data
	 *         b) setAuthEventAction - popultate Action message from data
	 *         b) return the initiated AuthorisationEventTO
	 *         c) user presses back
	 */
	public Object setupForFetchReportTO(String action) {
		// OK to return null. NOT NEED TO SETUP OBJECT FOR FETCHREPORT
		return null;
	}

	/**
	 * This method should find the xxxTO that will be used in the report.
	 * 
	 * @param objectFromSetup The object that is a result from the setup for fetching the report.
	 * @param action The action being performed.
	 * @return A <code>TransferObject</code> containing the xxxTO to use in the report.
	 */
	public TransferObject fetchReportTO(Object objectFromSetup, String action) {
		// do not call service, just fill in the support text and action of the loaded event
		setSupportTextData();
		if (authorisationEventTO != null) {
			// set the report action text from the event action code
			setAuthEventAction();
		}
		// The flow goes back before the event is returned to the report. The return value is null
		// when setUpReportData found no audit event.
		FlowFactory.getInstance().getFlowController().fireAction("Back");
		return authorisationEventTO;
	}

	private void setAuthEventAction() {
		String action = authorisationEventTO.getAction();
		switch (action) {
			case "U" :
				authorisationEventTO
						.setActionReport(Internationalizer.getInstance().retrieveValue("INIupdate"));
				break;
			case "C" :
				authorisationEventTO
						.setActionReport(Internationalizer.getInstance().retrieveValue("INIcreate"));
				break;
			case "D" :
				authorisationEventTO
						.setActionReport(Internationalizer.getInstance().retrieveValue("INIdelete"));
				break;
			case "S" :
				authorisationEventTO
						.setActionReport(Internationalizer.getInstance().retrieveValue("INIsuspend"));
				break;
			case "N" :
				authorisationEventTO
						.setActionReport(Internationalizer.getInstance().retrieveValue("INIactive"));
				break;
			case "R" :
				authorisationEventTO
						.setActionReport(Internationalizer.getInstance().retrieveValue("INIrepair"));
				break;
			case "X" :
				authorisationEventTO
						.setActionReport(Internationalizer.getInstance().retrieveValue("INIdecline"));
				break;
			case "T" :
				authorisationEventTO
						.setActionReport(Internationalizer.getInstance().retrieveValue("INIAdd"));
				break;
			// Unknown action codes leave the report action text unchanged.
			default:
				break;
		}
	}

	/**
	 * Notifies the component of a return after a pv view has finished and returned to the component.
	 */
	public void notifyReturn(String action) {
	}

	/**
	 * This method will be called from tab to submit the data to the app server.
	 * 
	 * @param action The action being performed.
	 * @return A <code>boolean</code> indicating the validation result.
	 */
	public boolean validateScreen(String action) {

		if ("DeleteCollectionType".equals(action)) {

			CollectionTypeTO collectionTypeTO = new CollectionTypeTO();
			// Both pending statuses are passed as one comma-separated string. The service returns
			// the matching instruction count in numberOfAccounts, and any count above zero blocks
			// the delete.
			collectionTypeTO.setStatus("PR,PE");
			collectionTypeTO
					.setCollectionTypeKey(collectionTypeCRUDTO.getCollectionTypeKey());
			collectionTypeTO = (CollectionTypeTO) TypeCastTransferObject.typeCast(
					FlowFactory.getInstance().getFlowController().getTO(
							"CountPendingCollectionInstructions", collectionTypeTO));
			if (collectionTypeTO.getNumberOfAccounts() > 0) {
				final String[] params = {this.collectionTypeName};
				final SBMessage msg = new SBMessage(SBMessage.ERROR_MESSAGE,
						"PAY_ERRpendingCollectionInstructions", params);
				setMessage(msg);
				return false;
			}
			String[] cname = {collectionTypeName};
			String[] options = {"INIdelete", "INIcancel"};
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNdeleteCollectionTypeMsg",
					cname);
			String[] titleParams = {"collectiontype"};
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "gINIconfirmDelete",
					titleParams, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);

			// JOptionPane.OK_OPTION and YES_OPTION are both 0. Index 0 of the options array is
			// "INIdelete", so only choosing delete gets here. Cancel or closing the dialog
			// discards the pending updated CRUD TO.
			if (returnValue == JOptionPane.OK_OPTION) {
				// may set a string here for what the reaction to the deleted entry is
				deleteCollType = "DeleteCollectionType";
				return true;
			} else {
				this.updatedCollectionTypeCRUDTO = null;
				return false;
			}
		} else if (action != null && action.equalsIgnoreCase("Audit")) {
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNauditConfirmation");
			String[] options = {"INIproceed", "INIcancel"};
			int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog(message,
					"INIauditConfirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
					options);
			// Index 0 is "INIproceed". Cancel or closing the dialog stops the audit.
			return optionSelected == 0 ? true : false;
		}

		// Every other action passes validation without a dialog.
		return true;

	}

	/**
	 * Layout the UI components on the screen.
	 */

	public void initializeAndLayoutComponents() {

		// We set the layout onto the panel so it will lay out its own components.
		setLayout(new GridBagLayout());

		if (!isShowH2H()) {
			// isShowH2H() is false inside this branch, so this always hides the checkbox.
			getDetailsPnl().getBConnectDefaulCheckBox().setVisible(isShowH2H());
			// Tab index 4 is the Business Connect tab only because getTabbedPane adds the tabs in
			// the order accounts, audit, file upload, statement reference, Business Connect, then
			// the optional unpaid tab. Adding, removing or reordering any tab there shifts this
			// index and removes the wrong one.
			getTabbedPane().removeTabAt(4);
		}

		// ==============================================================
		final GridBagConstraints gcDetailsPnl = new GridBagConstraints(
				/* gridx */0, /* gridy */0, /* gridwidth */1, /* gridheight */1, /* weightx */1.0, /* weighty */0.0,
				/* anchor */GridBagConstraints.NORTHWEST, /* fill */GridBagConstraints.BOTH,
				/* insets */new Insets(5, 2, 2, 15), /* ipadx */0, /* ipady */0);
		getDetailsPnl().setBorder(new SBI18NTitledBorder("PAY_INIcollectionTypeDetails"));
		add(getDetailsPnl(), gcDetailsPnl);

		final GridBagConstraints gcTabbedPane = new GridBagConstraints(
				/* gridx */0, /* gridy */2, /* gridwidth */1, /* gridheight */1, /* weightx */1.0, /* weighty */1.0,
				/* anchor */GridBagConstraints.NORTHWEST, /* fill */GridBagConstraints.BOTH,
				/* insets */new Insets(5, 5, 0, 5), /* ipadx */0, /* ipady */0);
		add(getTabbedPane(), gcTabbedPane);
		// ==============================================================
		final GridBagConstraints gcBtnPnl = new GridBagConstraints(
				/* gridx */0, /* gridy */3, /* gridwidth */1, /* gridheight */1, /* weightx */1.0, /* weighty */0.0,
				/* anchor */GridBagConstraints.NORTHWEST, /* fill */GridBagConstraints.BOTH,
				/* insets */new Insets(5, 5, 5, 5), /* ipadx */0, /* ipady */0);
		add(getCustom3ButtonPanelWithPanel(getCollectionTypeButtonPnl()), gcBtnPnl);

		// Buttons start disabled and are only turned back on in setInitializationDataOnScreen.
		activateAllButtons(false);

		// table listener to display the Reconciliation column only when NAEDO or AC is present
		final SBTable3 accountsTable = this.getCollectionAccountsPnl().getAccountTable();
		accountsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Intermediate events during a drag are skipped, so the column is toggled once per
				// selection change.
				if (!e.getValueIsAdjusting()) {
					showHideReconciliationColumn();
				}
			}
		});

		/**
		 * Listens to changes in rows and populates a map object with shortnames and key value pairs for each row
		 */

		accountsTable.getTableModel().addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent e) {
				// This walks every row from 0 through the event's last row, not just the changed
				// rows. Only accounts with no cached list cost a service call. When the loop ends,
				// currentAccountKey holds the key of the last row visited, and notifyAction and
				// getShortNamesListForAccounts read that key.
				for (int row = 0; row <= e.getLastRow(); row++) {
					SBTable3 table = getCollectionAccountsPnl().getAccountTable();
					Data rowData = table.getTableModel().getData().get(row);
					// AccountKey must hold a decimal number, or Long.parseLong throws
					// NumberFormatException.
					currentAccountKey = Long.parseLong(rowData.getValue("AccountKey"));

					if (currentAccountKey != null && shortNamesMap.get(currentAccountKey) == null) {
						CustomerShortNamesListQueryTO queryTO = new CustomerShortNamesListQueryTO();
						queryTO.setAccountKey(currentAccountKey);
						queryTO.setCustomerPaymentTypeKey(collectionTypeCRUDTO.getCollectionTypeKey());
						queryTO.setQueryType("COLLECTION");
						CustomerShortNamesListTO listTO = (CustomerShortNamesListTO) FlowFactory
								.getInstance().getFlowController().getTO(
										"fetchCustomerShortNamesById",
										queryTO);

						List<String> shortNames = new ArrayList<String>();
						for (CustomerPaymentTypeShortNameTO shortNameTO : listTO.getList()) {
							// If more than one short name is flagged as default, the last one in
							// the service list wins.
							if (shortNameTO.isDefaultShortName()) {
								accountDefaultShortName.put(currentAccountKey,
										shortNameTO.getShortName());
							}
							shortNames.add(shortNameTO.getShortName());
							// store the shortnames list in the map against the account key.
							shortNamesMap.put(currentAccountKey, shortNames);
						}
					}
				}
			}
		});

		accountsTable.setEditableCellController(new EditableCellController() {

			@Override
			public boolean shouldCellBeEnabled(int row, String colDataKey, Object value,
					Data dataForRow, SBAbstractTable3 source) {
				// Only the shortname column is gated. It is enabled only when a non-empty short
				// name list is cached for the row's account. Every other cell is always enabled
				// and editable.
				if ("shortname".equals(colDataKey)) {
					Long accountKey = Long.parseLong(dataForRow.getValue("AccountKey"));
					List<String> mappedShortNames = shortNamesMap.get(accountKey);
					if (mappedShortNames == null || mappedShortNames.size() == 0) {
						return false;
					}
				}
				return true;

			}

			@Override
			public boolean shouldCellBeEditable(int row, String colDataKey, Object value,
					Data dataForRow, SBAbstractTable3 source) {
				return true;

			}
		});

	}

	// --------------- Properties ----------------

	/**
	 * This method shows the Reconciliation column in case the option column holds NAEDO or AC and hides it otherwise
	 * 
	 */

	public void showHideReconciliationColumn() {
		SBTable3 accountsTable = this.getCollectionAccountsPnl().getAccountTable();
		boolean tableHasNaedoAC = false;
		collectionTypeHasNaedoAC = false;

		// The first row whose attribute value is NAEDO or AC, ignoring case, decides the result.
		// The flag is reset on every call so it always reflects the current rows.
		for (int row = 0; row < accountsTable.getRowCount(); row++) {
			String attributeValue = accountsTable.getDataForRow(row).getValue(ATTRIBUTE_VALUE);

			if (StringUtils.isNotEmpty(attributeValue)
					&& ("Direct Debits - NAEDO".equalsIgnoreCase(attributeValue)
							|| "Direct Debits - AC".equalsIgnoreCase(attributeValue))) {

				tableHasNaedoAC = true;
				collectionTypeHasNaedoAC = true;
				break;
			}
		}
		if (tableHasNaedoAC) {
			accountsTable.showColumn(RECONCILIATION_OPTION);
			changeToUnpaidDispute();
		} else {
			accountsTable.hideColumn(RECONCILIATION_OPTION);
			changeToUnpaid();
		}
	}

	/**
	 * This methods changes the words to Unpaid to unpaid Dispute under Processing option. To be used for Reconciliation
	 * Option
	 */
	public void changeToUnpaidDispute() {

		// The tab is found by its translated title, so this relies on the title still holding the
		// unrenamed text. Calling it twice renames nothing the second time.
		for (int tab = 0; tab < getTabbedPane().getTabCount(); tab++) {
			if (Internationalizer.getInstance().retrieveValue("PAY_INIunpaidProcessingOption")
					.equalsIgnoreCase(getTabbedPane().getTitleAt(tab))) {
				getTabbedPane().setTitleAt(tab,
						Internationalizer.getInstance().retrieveValue("INIunpaidDisputeProcessingOption"));
				break;
			}
		}
		SBTable3 table = getCVAUnpaidOptionsPanel().getTable()
				.getSBTable3();
		for (int column = 0; column < table.getColumnCount(); column++) {
			if (Internationalizer.getInstance().retrieveValue("PAY_INIunpaidOptionName")
					.equalsIgnoreCase(table.getColumnName(column))) {
				table.getColumnModel().getColumn(column).setHeaderValue(
						Internationalizer.getInstance().retrieveValue("INIunpaidDisputeOptionName"));
				table.repaint();
				break;
			}
		}

	}

	/**
	 * This methods changes the words Unpaid Dispute back to Unpaid under Processing option. To be used for
	 * Reconciliation Option
	 */
	public void changeToUnpaid() {

		// This reverses changeToUnpaidDispute by matching the dispute title. If the title was
		// never changed, nothing is renamed.
		for (int tab = 0; tab < getTabbedPane().getTabCount(); tab++) {
			if (Internationalizer.getInstance().retrieveValue("INIunpaidDisputeProcessingOption")
					.equalsIgnoreCase(getTabbedPane().getTitleAt(tab))) {
				getTabbedPane().setTitleAt(tab,
						Internationalizer.getInstance().retrieveValue("PAY_INIunpaidProcessingOption"));
				break;
			}
		}
		SBTable3 table = getCVAUnpaidOptionsPanel().getTable()
				.getSBTable3();
		for (int column = 0; column < table.getColumnCount(); column++) {
			if (Internationalizer.getInstance().retrieveValue("PAY_INIunpaidOptionName")
					.equalsIgnoreCase(table.getColumnName(column))) {
				table.getColumnModel().getColumn(column).setHeaderValue(
						Internationalizer.getInstance().retrieveValue("PAY_INIunpaidOptionName"));
				table.repaint();
				break;
			}
		}

	}

	/**
	 * Creates the reusable transfer object.
	 * 
	 * @return The <code>TransferObject</code> that can be reused in other methods.
	 */
	@Override
	public Object fetchInitializationData() {
		final CollectionTypeTO collectionTypesTO = new CollectionTypeTO();
		collectionTypesTO.setCollectionTypeName(this.entityName);
		collectionTypesTO.setCollectionTypeKey(entityKey);
		this.collectionTypeCRUDTO = (CollectionTypeCRUDTO) FlowFactory.getInstance()
				.getFlowController().getTO("CVACollectionTypeDetail", collectionTypesTO);
		// Credit accounts are fetched only when the detail came back.
		if (this.collectionTypeCRUDTO != null) {
			AccountInfoQueryTO aiquery = new AccountInfoQueryTO();
			aiquery.setAgreementKey( this.collectionTypeCRUDTO.getAgreementKey() );
			aiquery.setPaymentTypeKey( this.entityKey );
			debitAccountInfo = (AccountInfoListTO) TypeCastTransferObject.typeCast( FlowFactory.getInstance().getFlowController().getTO("CVACollectionTypeCreditAccountsForAgreement", aiquery));
		}

		// This loads the audit event that fetchReportTO later fills in and returns.
		setUpReportData();

		if (collectionTypeCRUDTO == null) {
			return null;
		}

		final StringParamQueryTO collectionModelQueryTO = new StringParamQueryTO();
		collectionModelQueryTO.setInputStringParam("collectionmodel");
		collectionModelQueryTO.setOutputStringParam(String.valueOf(collectionTypeCRUDTO.getAgreementKey()));
		// Available models are queried by the agreement key; the models for update are queried by
		// this collection type's key.
		serviceAttributeList = (ServiceAttributeListTO) FlowFactory.getInstance()
				.getFlowController().getTO("fetchCollectionModels", collectionModelQueryTO);

		final StringParamQueryTO collectionModelUpdateQueryTO = new StringParamQueryTO();
		collectionModelUpdateQueryTO.setInputStringParam("collectionmodel");
		collectionModelUpdateQueryTO.setOutputStringParam(String.valueOf(this.entityKey));
		serviceAttributeListForUpdate = (ServiceAttributeListTO) FlowFactory.getInstance()
				.getFlowController()
				.getTO("fetchCollectionModelsToUpdate", collectionModelUpdateQueryTO);

		return collectionTypeCRUDTO;
	}

	/**
	 * Initializes the screen with the reusable transfer object.
	 * 
	 * @param dataFromFetch The <code>Object</code> to set the details on the screen.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// When the detail fetch returned nothing, the screen is left unpopulated.
		if (collectionTypeCRUDTO != null) {
			populateDetailsPanel();

			String statmentRefExample = null;

			getAuditPnl().setAuditPanel(this.collectionTypeCRUDTO.getAuditType(),
					this.collectionTypeCRUDTO.isEnforeceAuditing());
			getFileUploadPnl().setFileUploadOptions(
					this.collectionTypeCRUDTO.getFileErrorRejectOption(),
					this.collectionTypeCRUDTO.getCutOffTimeBreachOption(),
					this.collectionTypeCRUDTO.isEditAllowedAfterUpload());
			getHostToHostPnl().setHostToHostOptions(
					this.collectionTypeCRUDTO.getRejectionOptionHostToHost(),
					this.collectionTypeCRUDTO.getCutOffTimeOptionHostToHost(),
					this.collectionTypeCRUDTO.isAllowEditingHostToHost());

			getCollectionAccountsPnl().getCollectionTypeAgreementTxt().setText(
					this.collectionTypeCRUDTO.getAgreementName());
			// The agreement's account list is filtered down to the accounts linked to this
			// collection type. The set only speeds up the lookup; duplicate entries in the
			// agreement list would still produce duplicate rows.
			Set<Long> debitKeys = new HashSet<Long>( collectionTypeCRUDTO.getAccountKeyValues() );
			List<Data> accountData = new ArrayList<Data>();
			for (AccountInfoTO account : debitAccountInfo.getAccounts()) {
				if (debitKeys.contains(account.getAccountKey()))
				{
				String country = CountryDetails.getInstance().getCountry(
						account.getCountryCode()).getCountryName();
				account.setCountryDisplayName(country);
				Data data = TransferObjectUtil.returnAsData(account);
				// The shortname cell starts with the translated label, not an actual short name.
				data.addValue("shortname", 
						Internationalizer.getInstance().retrieveValue("PAY_INIviewShortName"));
				// "Y" in any case marks the account for reconciliation. Any other value, including
				// null, stores "false". Both are stored as strings, not booleans.
				if(account.getReconciliationOption() !=null && "Y".equalsIgnoreCase(account.getReconciliationOption())){
					data.addValue(RECONCILIATION_OPTION, "true");
				}else{
					data.addValue(RECONCILIATION_OPTION, "false");
				}
				accountData.add(data);
			}
			}
			// Rows and accList are set only when at least one account matched, so accList keeps
			// its previous value otherwise.
			if( !accountData.isEmpty() )
			{
				this.getCollectionAccountsPnl().getAccountTable().getTableModel().insertData(accountData);
				getCollectionAccountsPnl().accList = debitAccountInfo;
			}
			List<StatementReferenceTypeTO> stRefToList = collectionTypeCRUDTO
					.getStatementReferenceListTO();
			for (StatementReferenceTypeTO refTo : stRefToList) {
				statmentRefExample = setStatementReferenceExample(refTo.getStatementReference(),
						refTo.getShortName());
				statementReferencePnl.populateStatementReferenceTab(
						refTo.getStatementReferenceType(), refTo.getPostingOptions(),
						statmentRefExample);
			}

			populateButtons();
			// An initiator who is also allowed to authorise gets the authorise button disabled
			// with an info message, but can still decline.
			if (collectionTypeCRUDTO.isCanAuthorise()) {
				if (collectionTypeCRUDTO.isInitiator()) {
					resetMessage();
					setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE,
							"gMSGauthoriseDisableForInitiator"));
					activateAuthoriseButton(false);
				} else {
					activateAuthoriseButton(true);
				}

				activateDeclineButton(true);

			} else {
				// The no-permission message is shown only for the ACA and PCA statuses. In every
				// case here both buttons are disabled.
				if ("ACA"
						.equalsIgnoreCase(collectionTypeCRUDTO.getAuthoriseStatus())
						|| "PCA"
								.equalsIgnoreCase(collectionTypeCRUDTO.getAuthoriseStatus())) {
					resetMessage();
					setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
							"gMSGNoAccessPermissionAndAuthClass"));
				}
				activateAuthoriseButton(false);
				activateDeclineButton(false);
			}

			// Audit is offered only with DAP permission and an ACI status, matching
			// case-insensitively.
			if (collectionTypeCRUDTO.isHasDAPPermission()
					&& collectionTypeCRUDTO.getAuthoriseStatus() != null
					&& collectionTypeCRUDTO.getAuthoriseStatus().equalsIgnoreCase("ACI")) {
				activateAuditButton(true);
			} else {
				activateAuditButton(false);
			}

			// In ACR status the repair button replaces the update button.
			if ("ACR".equals(collectionTypeCRUDTO.getAuthoriseStatus())) {
				// switch on repair button
				GridBagConstraints gbcBtnRepair = new GridBagConstraints();
				// btnRepair
				gbcBtnRepair.insets = new Insets(5, 10, 5, 10);
				gbcBtnRepair.gridx = 0;
				gbcBtnRepair.gridy = 0;
				gbcBtnRepair.ipadx = 0;
				gbcBtnRepair.ipady = 0;
				gbcBtnRepair.fill = GridBagConstraints.NONE;
				gbcBtnRepair.anchor = GridBagConstraints.WEST;

				getCollectionTypeButtonPnl().getUpdateButton().setVisible(false);
				getCollectionTypeButtonPnl().getRepairButton().setVisible(true);
			}

			collectionTypeButtonPanel.setAvailableFunctions(collectionTypeCRUDTO
					.getAuthoriseStatus());

			// These disables run after setAvailableFunctions, and nothing later in this method
			// re-enables the buttons. A null agreement status skips the check.
			if ((collectionTypeCRUDTO.getAgreementAuthoriseStatus() != null)
					&& ((!collectionTypeCRUDTO.getAgreementAuthoriseStatus().equals("ACT")) || collectionTypeCRUDTO
							.isSuspended())) {
				this.getCollectionTypeButtonPnl().getUpdateButton().setEnabled(false);
				this.getCollectionTypeButtonPnl().getRepairButton().setEnabled(false);
			}
			// Any agreement action other than "N" locks update and delete. A null action skips the
			// check.
			if ((collectionTypeCRUDTO.getAgreementAction() != null)
					&& !collectionTypeCRUDTO.getAgreementAction().equals("N")) {
				this.getCollectionTypeButtonPnl().getUpdateButton().setEnabled(false);
				this.getCollectionTypeButtonPnl().getDeleteButton().setEnabled(false);
			}

			if (collectionTypeCRUDTO.getCustPaymentTypeUnapids() != null) {
				setUpUnpaidOptionData(collectionTypeCRUDTO.getCustPaymentTypeUnapids());
			}

			getCollectionModelPnl().setView(true);
			// The collection model tab is added only when the agreement has at least one model. It
			// lands after all the tabs created in getTabbedPane.
			if (serviceAttributeList != null && serviceAttributeList.getList() != null
					&& serviceAttributeList.getList().size() > 0) {
				tabbedPane.addTab("gINIcollectionModel", getCollectionModelPnl());
				getCollectionModelPnl().setInitializationDataOnScreen(
						DozerMapper.map(serviceAttributeList,
								za.co.sb.admin.to.bankingservice.ServiceAttributeListTO.class),
						DozerMapper.map(serviceAttributeListForUpdate,
								za.co.sb.admin.to.bankingservice.ServiceAttributeListTO.class),
						PAYMENTTYPE_SERVICE_MAPPER.mapCollectionModel(collectionTypeCRUDTO
								.getCollectionModelList()));
			}

			// Selecting all rows fires the selection listener registered in
			// initializeAndLayoutComponents. That call shows or hides the reconciliation column
			// and renames the unpaid tab for the rows just inserted. If no rows were inserted, the
			// selection does not change and the listener is not called.
			getCollectionAccountsPnl().getAccountTable().selectAll();

		}
	}

	public String setStatementReferenceExample(String statementReference, String shortName) {
		StringBuffer stRefBuf = new StringBuffer("");
		stRefBuf.append(statementReference);
		stReferenceCode = stRefBuf.toString();
		// This substring covers the whole string, so stReferenceCode ends up equal to
		// statementReference. The field is left holding the last rule processed.
		stReferenceCode = stReferenceCode.substring(0, stRefBuf.length());
		HashMap statementReferenceExList = PaymentConstants.getStatmentReferenceEx();
		ArrayList<String> refExList = new ArrayList<String>();
		String[] tokens = StatementReferenceUtil.deconstructRule(stReferenceCode).toArray(
				new String[] {});
		boolean flag = false;
		// Tokens are looked up in rule order. Each token found in the example map contributes its
		// example text, and tokens not in the map are dropped. For example, short name "ABC" with
		// tokens mapping to "123" and "X" gives "ABCABC123X" minus the leading repeat, that is
		// "ABC123X".
		for (String s : tokens) {
			flag = false;
			if (statementReferenceExList.containsKey(s) && !flag) {
				refExList.add(statementReferenceExList.get(s).toString());
				flag = true;
			}

		}
		String stmtRef = "";
		for (String s : refExList) {
			stmtRef += s;
		}
		StringBuffer stmtRefExample = new StringBuffer("");
		// A null short name gives an example made of the token examples alone.
		if (shortName != null) {
			stmtRefExample = new StringBuffer(shortName);
		}
		stmtRefExample.append(stmtRef);
		return stmtRefExample.toString();
	}

	/**
	 * This is the details panel holding the collection type details.
	 * 
	 * @return The <code>CollectionTypeDetailsPanel</code>.
	 */
	private CollectionTypeDetailsPanel getDetailsPnl() {
		if (this.detailsPnl == null) {
			this.detailsPnl = new CollectionTypeDetailsPanel();
		}
		return this.detailsPnl;
	}

	/**
	 * This is the tabbed pane that contains the collection accounts, audit information, file upload options,
	 * statement references, Business Connect options and the unpaid processing options.
	 * 
	 * @return The <code>SBTabbedPane</code>.
	 */
	private SBI18NTabbedPane getTabbedPane() {
		if (this.tabbedPane == null) {
			this.tabbedPane = new SBI18NTabbedPane();

			// populate the tabbed pane
			this.tabbedPane.addTab("PAY_INIcollectionAccounts", getCollectionAccountsPnl());
			this.tabbedPane.add("PAY_INIaudit", getAuditPnl());
			this.tabbedPane.add("PAY_INIfileUpload", getFileUploadPnl());
			this.tabbedPane.add("PAY_INIstatementReference", getStatementReferencePnl());
			this.tabbedPane.add("PAY_INIBusinessConnect", getHostToHostPnl());
			// The unpaid tab exists only with this permission. The rename loops in
			// changeToUnpaidDispute and changeToUnpaid find no tab when it is absent.
			if (AccessPermissionsSingleton.getInstance().hasPermission("SelfAdminUnpaidOptionView") ) {
				this.tabbedPane.addTab("PAY_INIunpaidProcessingOption", getCVAUnpaidOptionsPanel());
			}
			// set the first tab as selected
			this.tabbedPane.setSelectedComponent(getCollectionAccountsPnl());
		}
		return this.tabbedPane;
	}

	/**
	 * This is the panel that allows to view the collection types unpaid options.
	 * 
	 * @return The <code>UnpaidProcessingOptionPanelView</code>.
	 */
	private UnpaidProcessingOptionPanelView getCVAUnpaidOptionsPanel() {
		return this.unpaidProcessingOptionPanelView;
	}

	/**
	 * This is the accounts panel holding the collection accounts.
	 * 
	 * @return The <code>CollectionAccountsPanel</code>.
	 */
	public CollectionAccountsPanel getCollectionAccountsPnl() {
		if (this.collectionAccountsPnl == null) {
			this.collectionAccountsPnl = new CollectionAccountsPanel();
		}
		return this.collectionAccountsPnl;
	}

	/**
	 * This is the panel for holding the statement references panel.
	 * 
	 * @return The <code>CollectionStatementReferencePanel</code>.
	 */
	public CollectionStatementReferencePanel getStatementReferencePnl() {
		if (this.statementReferencePnl == null) {
			this.statementReferencePnl = new CollectionStatementReferencePanel();
		}
		return this.statementReferencePnl;
	}

	/**
	 * This is the panel for holding the audit panel.
	 * 
	 * @return The <code>AuditPanel</code>.
	 */
	public AuditPanel getAuditPnl() {
		if (this.auditPnl == null) {
			this.auditPnl = new AuditPanel();
		}
		return this.auditPnl;
	}

	/**
	 * This is the panel for holding the file upload panel.
	 * 
	 * @return The <code>FileUploadPanel</code>.
	 */
	public FileUploadPanel getFileUploadPnl() {
		if (this.fileUploadPnl == null) {
			this.fileUploadPnl = new FileUploadPanel();
		}
		return this.fileUploadPnl;
	}

	/**
	 * This is the H2H panel for holding the BusinessConnectPanel
	 * 
	 * @return The <code>BusinessConnectPanel</code>.
	 */
	public BusinessConnectPanel getHostToHostPnl() {
		if (this.hostToHostPnl == null) {
			this.hostToHostPnl = new BusinessConnectPanel(false);
		}
		return this.hostToHostPnl;
	}

	/**
	 * Sets the instruction entity key.
	 * 
	 * @param instructionEntityKey the instructionEntityKey to set
	 */
	public void setInstructionEntityKey(Long instructionEntityKey) {
		this.instructionEntityKey = instructionEntityKey;
	}

	/**
	 * Retrieves the instruction entity key.
	 * 
	 * @return instructionEntityKey the instructionEntityKey
	 */
	public Long getInstructionEntityKey() {
		return this.instructionEntityKey;
	}

	/**
	 * Populates the details panel with data on the screen.
	 */
	private void populateDetailsPanel() {
		getDetailsPnl().populateCollectionTypesDetails(this.collectionTypeCRUDTO);
	}

	/**
	 * This panel is reponsible for holding the button panels.
	 * 
	 * @return The <code>CollectionTypesButtonPanel</code>.
	 */
	public CollectionTypesButtonPanel getCollectionTypeButtonPnl() {
		if (collectionTypeButtonPanel == null) {
			collectionTypeButtonPanel = new CollectionTypesButtonPanel();
		}

		return collectionTypeButtonPanel;
	}

	/**
	 * Retrieves the initialiozation transfer object for writing the changes.
	 * 
	 * @return The <code>AbstractCRUDTO</code>.
	 */
	@Override
	public AbstractCRUDTO getCRUDTO() {
		return this.collectionTypeCRUDTO;
	}

	private void populateButtons() {
		getCollectionTypeButtonPnl().setupButtonPanel();
	}

	/**
	 * Gets the updatedCollectionTypeCRUDTO attribute of this class.
	 * 
	 * @return The <code>CollectionTypeCRUDTO</code> value.
	 */
	public CollectionTypeCRUDTO getUpdatedCollectionTypeCRUDTO() {
		return updatedCollectionTypeCRUDTO;
	}

	/**
	 * Sets the updatedCollectionTypeCRUDTO attribute of this class.
	 * 
	 * @param updatedCollectionTypeCRUDTO The <code>CollectionTypeCRUDTO</code> value to set.
	 */
	public void setUpdatedCollectionTypeCRUDTO(CollectionTypeCRUDTO updatedCollectionTypeCRUDTO) {
		this.updatedCollectionTypeCRUDTO = updatedCollectionTypeCRUDTO;
	}

	/**
	 * Sets the transfer object for the main table.
	 * 
	 * @param collectionTypesListTO The <code>CollectionTypeListTO</code> to set.
	 */
	public void setCollectionTypesListTO(CollectionTypeListTO collectionTypesListTO) {
		this.collectionTypesListTO = collectionTypesListTO;
	}

	/**
	 * Retrieves the transfer object for the main table.
	 * 
	 * @return The <code>CollectionTypeListTO</code>.
	 */
	public CollectionTypeListTO getCollectionTypesListTO() {
		return collectionTypesListTO;
	}

	/**
	 * The key to know that it is being deleted, this will instruct the view to do something
	 * 
	 * @return the delete action key, or an empty string
	 */
	public String getDeleteCollType() {
		return this.deleteCollType;
	}

	public void setDeleteCollType(String deleteCollType) {
		this.deleteCollType = deleteCollType;
	}

	/**
	 * Get Audit Report from server to show its history
	 * 
	 */
	private void setUpReportData() {
		StaticAuthorisationEventListQueryTO authListQueryTO = new StaticAuthorisationEventListQueryTO();
		authListQueryTO.setTargetEntityKey(getEntityKey());
		authListQueryTO.setTargetEntityType(getEntityType());
		StaticAuthorisationEventListTO authorisationListTO = (StaticAuthorisationEventListTO) FlowFactory
				.getInstance().getFlowController().getTO("AuditPaymentReportDetails",
						authListQueryTO);
		if (authorisationListTO != null) {
			if (authorisationListTO.getList() != null && authorisationListTO.getList().size() > 0) {
				// Only the first event in the returned list is kept for the report.
				authorisationEventTO = authorisationListTO.getList()
						.get(0);
				authorisationEventTO.setSimpleEntityType(getSimpleEntityName(authorisationEventTO.getEntityType()));
			}
		}
	}
	
	private String getSimpleEntityName(String entityClassName) {
	    int dot = entityClassName.lastIndexOf('.');
	    // Only the part after the last dot is kept, for example "a.b.Agreement" gives "Agreement".
	    // With no dot, or a dot only at index 0, the name is returned unchanged.
	    return (dot > 0) ? entityClassName.substring(dot + 1) : entityClassName;
	}

	/**
	 * Set up the Support text
	 * 
	 */
	private void setSupportTextData() {
		if (authorisationEventTO != null && authorisationEventTO.getAuditRecordListTO() != null) {
			List detailsList = authorisationEventTO.getAuditRecordListTO().getAuditRecordList();

			if (detailsList != null && detailsList.size() > 0) {
				Iterator iterator = detailsList.iterator();
				StringBuffer supportText = new StringBuffer();

				while (iterator.hasNext()) {

					AuditRecordTO arto = (AuditRecordTO) iterator.next();

					try {

						if (arto.getMessageSubCategory() == null) {

							supportText.append(Internationalizer
									.getInstance()
									.retreiveIssueValueForAuditFormatting(
											arto.getMessageDomain(),
											arto.getMessageCategory(),
											getTokens(arto.getTokens()))
									+ "\n");
						} else { // has a subcategory

							supportText.append(Internationalizer
									.getInstance()
									.retreiveIssueValueForAuditFormatting(
											arto.getMessageDomain(),
											arto.getMessageSubCategory(),
											getTokens(arto.getTokens()))
									+ "\n");
						}
					} catch (UnableToFindInternationalizationKeyException e) {
						supportText.append(e.getMessage() + "\n");
					}
				}
				// Support text is set only when the event has at least one audit record. Otherwise
				// any text the event already holds is kept.
				authorisationEventTO.setSupportTextReport(supportText);
			}
		}
	}

	private String[] getTokens(String[] data) {
		// Callers must pass at least ten entries, or indexing throws
		// ArrayIndexOutOfBoundsException. Entries after the tenth are dropped, and null entries
		// become empty strings. The first token is swapped for the "INItoken" text only when it
		// matches the "INIvascoGo3Caps" text, ignoring case.
		String[] tokens = new String[10];
		String token_0 = data[0];
		String token_1 = data[1];
		String token_2 = data[2];
		String token_3 = data[3];
		String token_4 = data[4];
		String token_5 = data[5];
		String token_6 = data[6];
		String token_7 = data[7];
		String token_8 = data[8];
		String token_9 = data[9];

		// replace missing tokens with empty strings
		token_0 = (token_0 == null ? "" : token_0);
		token_1 = (token_1 == null ? "" : token_1);
		token_2 = (token_2 == null ? "" : token_2);
		token_3 = (token_3 == null ? "" : token_3);
		token_4 = (token_4 == null ? "" : token_4);
		token_5 = (token_5 == null ? "" : token_5);
		token_6 = (token_6 == null ? "" : token_6);
		token_7 = (token_7 == null ? "" : token_7);
		token_8 = (token_8 == null ? "" : token_8);
		token_9 = (token_9 == null ? "" : token_9);

		if (token_0.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIvascoGo3Caps"))) {
			token_0 = Internationalizer.getInstance().retrieveValue("INItoken");
		}

		tokens = new String[] {token_0, token_1, token_2, token_3, token_4, token_5, token_6, token_7, token_8,
				token_9};
		return tokens;
	}

	/**
	 * This method would return the list of shortnames for each account.
	 * 
	 * @return the shortnames of the current account
	 */

	public List<String> getShortNamesListForAccounts() {
		return shortNamesMap.get(currentAccountKey);
	}

	public void setShortNamesListForAccounts(List shortNamesList) {
		// This stores under the accounts panel's current key. getShortNamesListForAccounts reads
		// by currentAccountKey, which the table listener sets, so the two can refer to different
		// accounts.
		shortNamesMap.put(this.getCollectionAccountsPnl().getCurrentAccountKey(), shortNamesList);
	}

	protected void setUpUnpaidOptionData(List<CustomerPaymentTypeUnpaidTO> ptunpaidOptions) {
		List<UnpaidOptionTO> unpaidOptions = new ArrayList<UnpaidOptionTO>();
		for (CustomerPaymentTypeUnpaidTO cptunpaid : ptunpaidOptions) {
			UnpaidOptionQueryTO unpaidOptionQueryTO = new UnpaidOptionQueryTO();
			// Entries with no unpaid option key are skipped. Each remaining entry costs one
			// service call, and the service level comes from the customer record.
			if (cptunpaid.getUnpaidOptionKey() != null) {
				unpaidOptionQueryTO.setUnpaidOptionKey(cptunpaid.getUnpaidOptionKey());
				UnpaidOptionTO unpaidOptionTo = (UnpaidOptionTO) FlowFactory.getInstance()
						.getFlowController().getTO("fetchpaymentTypeUnpaidOptionList",
								unpaidOptionQueryTO);
				unpaidOptionTo.setServiceLevel(cptunpaid.getServiceLevel());
				unpaidOptions.add(unpaidOptionTo);
			}

		}
		getCVAUnpaidOptionsPanel().setupTable(unpaidOptions);

	}

	/**
	 * @return collectionModelPanel
	 */
	public CollectionModelPanel getCollectionModelPnl() {
		if (collectionModelPanel == null) {
			collectionModelPanel = new CollectionModelPanel();
		}
		return collectionModelPanel;

	}

}

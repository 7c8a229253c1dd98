package za.co.sb.payments.client.collection.view;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.InputStream;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.common.validations.DateValidation;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBDisplayDialog;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.DataCacheChecker;
import za.co.sb.core.client.components.utility.StringUtility;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.StringParamQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.client.model.BatchAction;
import za.co.sb.payments.client.model.BatchCollectionListModel;
import za.co.sb.payments.client.model.BatchCollectionListModelListener;
import za.co.sb.payments.client.model.DefaultBatchCollectionListModel;
import za.co.sb.payments.client.model.Parameters;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupDetailsTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupListTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupQueryTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionListTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionStatusTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.customerlimitservice.to.DebitLimitsTO;
import za.co.sb.payments.customerlimitservice.to.LimitsListTO;
import za.co.sb.payments.cva.utils.CollectionConstants;
import za.co.sb.payments.util.limits.LimitTypeEnum;
import za.co.sb.payments.util.limits.ProductTypeEnum;

/**
 * Collection list page.
 *
 */
public class CollectionListScreen extends SBPanel implements ScreenComponent {

	/**
	 * The error shown where date range exceeds the maximum defined.
	 */
	public static final String ERROR_INVALID_DATE_RANGE = "PAY_ERRuploadFileDateRangeExeeds";

	/**
	 * The maximum days allowed between the from date and the to date to allow a search should a file name be supplied
	 * on the search criteria.
	 */
	public static final int MAX_RANGE_DAYS = 30;
	
	/**
	 * This row limit applies both to the too-many-records message and to the cell controller's
	 * instruction counts.
	 */
	private static final int MAX_COUNT = 2000;

	private SBPanel mainSearchPanel;
	private SBPanel collectionsSearchPanel;

	private SBI18NLabel fileNameLabel = null;
	private SBI18NLabel batchIdLabel = null;
	private SBI18NLabel custBatchRefLabel = null;
	private SBI18NLabel statusLabel = null;

	private SBIntegerFormattedField batchIdTextField = null;
	private SBTextField custBatchRefTextField = null;
	private SBNavButton createButton = null;
	private SBButton btnReset = null;
	private SBButton btnSearch = null;
	private SBJComboBox statusComboTable = null;
	private SBJComboBox collTypeComboTable = null;

	private String instructionType = null;

	private SBI18NTitledBorder collectionsTitledBorder = new SBI18NTitledBorder("PAY_INIsearchBatches");
	private SBDateRangePanel collectionsDateRangePanel = null;

	protected SBScrollableTable3 tblInstructions = null;

	private final String className = CollectionListScreen.class.getName();
	private InstructionGroupDetailsTO instructionGroupDetailsTO = null;
	private Long instructionGroupKey = null;
	private String isEditingEnabled = null;
	private String submissionMech = null;
	private InstructionGroupQueryTO instructionGroupQueryTO = null;
	/**
	 * A raw set of the collection types seen in the loaded batches. It is never cleared, so types
	 * gathered by earlier loads stay in it.
	 */
	private Set collectionTypeList = new HashSet();
	private EntityKeyQueryTO entityTO;

	/*
	 * The internationalised text of "All", used as the "no filter" entry of the combo boxes.
	 */
	private final SBI18NLabel lblAll = new SBI18NLabel("INIall");
	private List<InstructionStatusTO> instStatuses = null;

	private String statusCode = null;

	private static final String AWAITING_CUSTOMER_APPROVAL = "CA";
	
	private static final String AWAITING_INTERIM_AUDIT = "AI";

	// virtual status: For my authorisation
	private static final String FOR_AUTHORISATION = "ForMyAuthorisation";

	// if status is for authorisation, we treat it as:
	private static final String PENDING_AUTHORISATION = "AA";
	private static final String PARTIALLY_AUTHORISED = "PA";
 
	private static final String AWAITING_CUSTOMER_REPAIR = "CR";

	// Authorise buttons
	private SBPanel authorisePanel = null;
	private SBButton authoriseButton = null;
	private SBButton declineButton = null;

	// Behind the scenes model to work with this GUI
	protected BatchCollectionListModel model = null;


	private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

	private String lastStatusSelected = null;
	private Date lastFromDate = null;
	private Date lastToDate = null;
	private final DataCacheChecker dataCacheChecker = new DataCacheChecker();

	/**
	 * The key is the display name of a status combo entry, and the value holds every physical
	 * status merged under it.
	 */
	private Map<String, List<String>> statusMap = new HashMap<String, List<String>>();

	/**
	 * This maps a logical status name to the display text in the combo.
	 */
	private final HashMap<String, String> logicalStatusNameMap = new HashMap<String, String>();

	/**
	 * This maps the combo display text back to the logical status name. It is used to turn the
	 * selection into status codes.
	 */
	private final HashMap<String, String> logicalStatusNameMap2 = new HashMap<String, String>();

	// check for global collection limit
	private boolean overallCollectionLimitNotExist = true;
	private LimitsListTO limitsListTO = null;
	private InstructionGroupListTO instructionGroupListTO;
	private Long instructionCountBatch;
	private Long errorInstructionCountBatch;
	/**
	 * The batch count being displayed in the table.
	 */
	private Long batchCount;

	/**
	 * Instance variables used in the case of a file upload being searched to show all instructions.
	 */
	private String fileInstructionGroupKey = null;
	private String fileName = null;
	private Date dateFrom;
	private Date dateTo;

	private SBTextField txtFileName = null;


	/**
	 * CollectionListScreen constructor comment.
	 */
	public CollectionListScreen() {

		// set-up the model
		model = new DefaultBatchCollectionListModel();
		model.addBatchCollectionListModelListener(modelListener);

	}

	// getters and setters//

	public InstructionGroupDetailsTO getInstructionGroupDetailsTO() {

		return instructionGroupDetailsTO;
	}

	public void setInstructionGroupDetailsTO(InstructionGroupDetailsTO instructionGroupDetailsTO) {

		this.instructionGroupDetailsTO = instructionGroupDetailsTO;
	}

	public EntityKeyQueryTO getEntityTO() {

		return entityTO;
	}

	public void setEntityTO(EntityKeyQueryTO entityTO) {

		this.entityTO = entityTO;
	}

	public void setInstructionGroupKey(Long instructionGroupKey) {

		this.instructionGroupKey = instructionGroupKey;
	}

	public String getInstructionGroupKeyString() {
		if (instructionGroupKey != null)
			return instructionGroupKey.toString();
		return null;
	}

	public Long getInstructionGroupKey() {
		if (instructionGroupKey != null)
			return instructionGroupKey;
		return null;
	}

	public String getStatusCode() {

		return statusCode;
	}

	public void setStatusCode(String statusCode) {

		this.statusCode = statusCode;
	}

	public String getIsEditingEnabled() {

		return isEditingEnabled;
	}

	public void setIsEditingEnabled(String isEditingEnabled) {

		this.isEditingEnabled = isEditingEnabled;
	}

	public String getSubmissionMech() {

		return submissionMech;
	}

	public void setSubmissionMech(String submissionMech) {

		this.submissionMech = submissionMech;

	}

	/**
	 * Gets the authorise button
	 *
	 * @return authorise button
	 */
	private SBButton getAuthoriseButton() {
		if (authoriseButton == null)
			authoriseButton = new SBButton(model.getAuthoriseAction());
		return authoriseButton;
	}

	/**
	 * Gets the decline button
	 *
	 * @return decline button
	 */
	private SBButton getDeclineButton() {
		if (declineButton == null)
			declineButton = new SBButton(model.getDeclineAction());
		return declineButton;
	}

	/**
	 * Set the decline reason
	 *
	 * @param declineReason decline reason
	 */
	public void setReason(String declineReason) {
		model.setDeclineReason(declineReason);
	}

	/**
	 * Set the action - the popup action.
	 *
	 * @param reasonPopupAction string value of popup action
	 */
	public void setAction(String reasonPopupAction) {
		model.setDeclinePopupAction(reasonPopupAction);
	}

	/**
	 * Get the title to use for any reason popup that comes up
	 *
	 * @return a String reference being a locale-independent key into the I18N data
	 */
	public String getReasonPopupTitle() {
		return "PAY_INIdeclineCollectionGroupReason";
	}

	// -----------------------------------------------
	// Model integration
	// -----------------------------------------------

	private BatchCollectionListModelListener modelListener = new BatchCollectionListModelListener() {

		/**
		 * Show authorise panel
		 */
		public void showAuthPanel() {
			// Multiple selection is only allowed while the authorise panel is showing. Hiding the
			// panel goes back to single selection.
			getInstructionsTable().getSBTable3().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			getAuthorisePanel().setVisible(true);
		}

		/**
		 * Hide authorise panel
		 */
		public void hideAuthPanel() {
			getInstructionsTable().getSBTable3().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			getAuthorisePanel().setVisible(false);
		}

		/**
		 * Show error message from the model
		 *
		 * @param title   String reference
		 * @param message String reference
		 */
		public void showError(String title, String message) {
			SBDisplayDialog.showErrorDialog(CollectionListScreen.this, message, title);
		}

		/**
		 * Show a warning popup regarding cut off times, and ask if the user would like to proceed.
		 *
		 * @return true if yes, else false
		 */
		public boolean proceedCutOffTime() {
			String[] options = new String[]{"INIproceed", "INIcancel"};
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcutoffTimeExceeded", "PAY_INIauthoriseConfirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
			// With a custom options array the dialog returns the index of the chosen option.
			// YES_OPTION (0) therefore means the first option, "Proceed". Closing the dialog
			// returns -1 and counts as no.
			return returnValue == JOptionPane.YES_OPTION;
		}

		/**
		 * Asks the user to confirm the authorisation.
		 *
		 * @return true if yes, else false
		 */
		public boolean proceedAuthorise() {
			String[] options = new String[]{"PAY_INIproceed", "INIcancel"};
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(getAuthProceedMessage(), "PAY_INIauthoriseConfirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
			return returnValue == JOptionPane.YES_OPTION;
		}

		/**
		 * Successful multiple authorisations popup.
		 */
		public void authoriseSuccessful(Long[] batchIDs) {

			resetMessages();

			// clear the table selection
			getInstructionsTable().getSBTable3().getSelectionModel().clearSelection();

			SBMessage sbMessage = new SBMessage(SBMessage.SUCCESS_MESSAGE, getSuccessAuthorisationMessage(), new String[]{StringUtility.array2string("<", batchIDs, ", ", ">")});
			// Reset data in table after authorisation
			doSearch();
			setMessage(sbMessage);

		}

		/**
		 * Unsuccessful multiple authorisations popup.
		 */
		public void authoriseUnSuccessful(Long[] batchIDs) {

			// clear the table selection
			getInstructionsTable().getSBTable3().getSelectionModel().clearSelection();

			SBMessage sbMessage = new SBMessage(SBMessage.ERROR_MESSAGE, getUnSuccessAuthorisationMessage(), new String[]{StringUtility.array2string("<", batchIDs, ", ", ">")});

			String[] buttonOptions = {"PAY_INIok"};
			SBI18NDisplayDialog.showI18NOptionsDialog(sbMessage, "INIerror", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, buttonOptions);
		}


		/**
		 * Failed limit check popup, asking whether to proceed.
		 */
		public boolean limitCheckUnSuccessful(Boolean collLimitFlag, Boolean overallFlag, List batchIDs) {
			resetMessages();

			// clear the table selection
			getInstructionsTable().getSBTable3().getSelectionModel().clearSelection();

			SBMessage sbMessage = null;

			// Both flags are unboxed, so neither may be null. The message key shows which of the
			// collection type and overall limits failed.
			if(collLimitFlag && overallFlag) {
				sbMessage = new SBMessage(SBMessage.WARNING_MESSAGE, getCollOverallLimitCheckUnSuccessful(), new String[]{StringUtility.list2string("<", batchIDs, ", ", ">")});
				
			}
			else if (collLimitFlag){
				sbMessage = new SBMessage(SBMessage.WARNING_MESSAGE, getCollTypelimitCheckUnSuccessful(), new String[]{StringUtility.list2string("<", batchIDs, ", ", ">")});
			}
			else if (overallFlag) {
				sbMessage = new SBMessage(SBMessage.WARNING_MESSAGE, getOverallLimitCheckUnSuccessful(), new String[]{StringUtility.list2string("<", batchIDs, ", ", ">")});
			}
			String[] buttonOptions = {"PAY_INIok", "INIcancel"};
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(sbMessage, "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions);
			// True lets the authorisation go ahead despite the failed limit check. It is returned
			// only when the first option is chosen.
			return returnValue == JOptionPane.YES_OPTION;
		}
	};

	protected String getCollTypelimitCheckUnSuccessful() {
		return "PAY_MSGcollTypelimitCheckUnSuccessful";
	}

	protected String getOverallLimitCheckUnSuccessful() {
		return "PAY_MSGoverallLimitCheckUnSuccessful";
	}

	protected String getCollOverallLimitCheckUnSuccessful(){
		return "PAY_MSGcollOverallLimitCheckUnSuccessful";
	}




	/**
	 * Gets a new instance of the authorise panel
	 *
	 * @return authorise panel
	 */
	private SBPanel getAuthorisePanel() {
		if (authorisePanel == null) {
			authorisePanel = new SBPanel();
			authorisePanel.setLayout(new BoxLayout(authorisePanel, BoxLayout.X_AXIS));

			authorisePanel.add(Box.createHorizontalStrut(10));
			authorisePanel.add(getAuthoriseButton());
			authorisePanel.add(Box.createHorizontalStrut(10));
			authorisePanel.add(getDeclineButton());
			authorisePanel.add(Box.createGlue());
		}
		return authorisePanel;
	}

	/**
	 * Reset messages
	 */
	public void resetMessages() {

		log.logp(Level.FINE, className, "resetMessages", "Entered into resetMessages");
		resetMessage();
		log.logp(Level.FINE, className, "resetMessages", "Exiting from resetMessages ");

	}

	protected String getSuccessAuthorisationMessage() {
		return "PAY_MSGmultipleCollectionAuthorisationSuccessful";
	}

	protected String getUnSuccessAuthorisationMessage() {
		return "PAY_MSGmultipleCollectionAuthorisationUnSuccessful";
	}

	protected String getAuthProceedMessage() {
		return "PAY_WRNproceedAuthoriseCollectionBatch";
	}
 
	/**
	 * Collects the initial search parameters, based on the status code the screen was opened with.
	 *
	 * @return Parameters
	 */
	private Parameters collectInitialParameters() {
		// When no status code was passed in, this is an ordinary first search built from the
		// screen fields.
		if (getStatusCode() == null) {
			return collectParameters(true);
		}

		Parameters searchParams = new Parameters();
		// An opening status code searches across all dates. The panel dates and the remembered
		// range are cleared so that a later cache comparison does not treat this as a dated
		// search.
		collectionsDateRangePanel.setToDate(null);
		collectionsDateRangePanel.setFromDate(null);
		lastFromDate = null;
		lastToDate = null;

		searchParams.put("From Date", null);
		searchParams.put("To Date", null);
		searchParams.put("Dashboard Call", Boolean.TRUE);
		searchParams.put("Payment Status", getStatusCode());
		searchParams.put("Status", getStatusCode());
		searchParams.put("File Name", getTxtFileName().getText());

		// CA, AI and CR are passed as their own status attribute. Any other opening code is
		// treated as "For my authorisation", and the Status set above is replaced with "AA,PA".
		if (getStatusCode().equals(AWAITING_CUSTOMER_APPROVAL)) {
			searchParams.put("Status Attribute", AWAITING_CUSTOMER_APPROVAL);
		} else if (getStatusCode().equals(AWAITING_INTERIM_AUDIT)) {
			searchParams.put("Status Attribute", AWAITING_INTERIM_AUDIT);
		} else 	if (getStatusCode().equals(AWAITING_CUSTOMER_REPAIR)) {
			searchParams.put("Status Attribute", AWAITING_CUSTOMER_REPAIR);
		} else {
			searchParams.put("Status Attribute", FOR_AUTHORISATION);
			searchParams.put("Status", StringUtility.concat(new String[]{PENDING_AUTHORISATION, ",", PARTIALLY_AUTHORISED}));
		}
		searchParams.put("Instruction Type", instructionType);

		return searchParams;


	}

	/**
	 * Collects the search parameters from the search criteria on the screen.
	 *
	 * @return Parameters
	 */
	private Parameters collectParameters() {

		// A file instruction group key switches to the file upload search, which clears the dates
		// and searches by that key as the batch id.
		if (fileInstructionGroupKey != null) {
			return collectFileUploadParameters();
		}
		return collectParameters(false);
	}

	private Parameters collectParameters(final boolean isDashboardCall) {
		Parameters params = new Parameters();

		// Deal with dates first.
		params.put("From Date", determineCorrectFromDate());
		params.put("To Date", determineCorrectToDate());

		String status = null;
		// The selected display text is mapped back to a logical name and then to the server status
		// codes. "All", or no selection, leaves the status null so no status filter is sent.
		if (!getStatus().equalsIgnoreCase(getI18NAll())) {
			status = logicalStatusNameMap2.get(getStatus());
			status = RetrieveStatusUtility.retreiveStatusCodes("cvainstructiongroupstatus", status);
		}

		log.logp(Level.FINE, className, "@@@@@@@@@@@@@@@@@@@@@@Inside collectParameters status" + status, "");
		// This compares against the internationalised "For my authorisation" text with case ignored. It
		// replaces whatever the lookup produced with the two statuses "AA,PA".
		if (Internationalizer.getInstance().retrieveValue("INIforMyAuthorisation").equalsIgnoreCase(getStatus())) {
			status = StringUtility.concat(new String[]{PENDING_AUTHORISATION, ",", PARTIALLY_AUTHORISED});
		}

		// This is remembered so that shouldRequestToServerBeSent can tell whether the status
		// filter has changed since the last search.
		lastStatusSelected = status;

		params.put("Status", status);
		params.put("Batch Id", getBatchIdTextField().getText());
		params.put("Batch Reference", getCustBatchRefTextField().getText());
		params.put("Instruction Type", getCollTypeCombo());
		params.put("File Name", getTxtFileName().getText());
		log.logp(Level.FINE, className, "@@@@@@@@@@@@@@@@@@@@@@Inside collectParameters instructionType" + instructionType, "");
		params.put("Dashboard Call", isDashboardCall);

		return params;

	}

	/**
	 * Returns the internationalised status selected by the user.
	 *
	 * @return the I18N status selected by the user.
	 */
	private String getStatus() {
		log.logp(Level.FINE, className, "getStatus", "Entering into getStatus");
		String selectedStatus = "";
		// No selection is treated the same as "All".
		if (statusComboTable.getSelectedItem() == null) {
			selectedStatus = getI18NAll();
		} else {
			if (statusComboTable.getSelectedItem().toString().equals(getI18NAll()))
				selectedStatus = getI18NAll();
			else
				selectedStatus = statusComboTable.getSelectedItem().toString();
		}

		log.logp(Level.FINE, className, "getStatus", "Exiting from getStatus");
		return selectedStatus;
	}


	/**
	 * Determines the to date to search on and remembers it.
	 *
	 * @return correct to date
	 */
	private Date determineCorrectToDate() {

		Long toDate;
		try {
			// The to date is remembered for the next cache comparison. A business exception from
			// the panel is rethrown unchecked, which ends parameter collection.
			if (getCollectionDateRangePanel().getToDate() == null) {
				toDate = null;
				lastToDate = null;
			} else {
				lastToDate = getCollectionDateRangePanel().getToDate();
				toDate = getCollectionDateRangePanel().getToDate().getTime();
			}
		} catch (TanzaniteBusinessException toDateException) {
			log.logp(Level.SEVERE, className, "getInstructionGroupQueryParameters ", CommonLogUtil.stack2string(toDateException));
			throw new TanzaniteRuntimeException(toDateException.getMessage());

		}
		// A new Date is built from the milliseconds, so the value sent to the model is a separate
		// instance from the one remembered.
		return (toDate != null) ? new Date(toDate) : null;


	}

	/**
	 * Determines the from date to search on and remembers it.
	 *
	 * @return correct from date
	 */
	private Date determineCorrectFromDate() {
		Long fromDate;
		try {
			// The from date is remembered in the same way as the to date, and an empty field
			// clears the remembered value.
			if (getCollectionDateRangePanel().getFromDate() == null) {
				fromDate = null;
				lastFromDate = null;
			} else {
				lastFromDate = getCollectionDateRangePanel().getFromDate();
				fromDate = getCollectionDateRangePanel().getFromDate().getTime();
			}
		} catch (TanzaniteBusinessException fromDateException) {
			log.logp(Level.SEVERE, className, "getInstructionGroupQueryParameters ", CommonLogUtil.stack2string(fromDateException));
			throw new TanzaniteRuntimeException(fromDateException.getMessage());

		}
		return (fromDate != null) ? new Date(fromDate) : null;
	}

	/**
	 * Checks if the date range is valid.
	 *
	 * @return true if valid, else false
	 */
	private boolean isDateRangeValid() {
		getCollectionDateRangePanel().resetError();
		try {
			List<SBMessage> messages = getCollectionDateRangePanel().validateFieldValue();
			if ((messages != null) && !messages.isEmpty()) {
				setMessages(messages);
				return false;
			} else if (!StringUtils.isNotEmpty(getTxtFileName().getText()) || (getCollectionDateRangePanel().getFromDate() != null && getCollectionDateRangePanel().getToDate() != null && ChronoUnit.DAYS.between(getCollectionDateRangePanel().getFromDate().toInstant(), getCollectionDateRangePanel().getToDate().toInstant()) <= MAX_RANGE_DAYS)) {
				return true;
			} else {
				getCollectionDateRangePanel().getFromCalendarTextField().setInError(ERROR_INVALID_DATE_RANGE);
				getCollectionDateRangePanel().getToCalendarTextField().setInError(ERROR_INVALID_DATE_RANGE);
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_INVALID_DATE_RANGE));
				return false;
			}

		} catch (TanzaniteBusinessException e) {
			log.logp(Level.FINE, className, "Date range valid", "Date range is not valid");
			return false;
		}

	}

	/**
	 * Checks if the batch ID is valid.
	 *
	 * @return true if valid, else false
	 */
	private boolean isBatchIdValid() {

		// Empty text means no batch id filter. Text that is only blanks is not empty, so it
		// reaches the parse and is rejected.
		if (!(getBatchIdTextField().getText().equalsIgnoreCase(""))) {
			try {
				new Long(getBatchIdTextField().getText().trim());
				return true;
			} catch (Exception e) {
				showInformationMessage("PAY_MSGBatchIdNumeric");
				log.logp(Level.FINE, className, "getInstructionGroupQueryParameters", "Error converting to long");
				return false;
			}
		} else if (getBatchIdTextField().getText().equalsIgnoreCase("")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets the table display
	 *
	 * @param data response list
	 */
	private void setupTable(List<Data> data) {

		// The row count is recorded before the rows are rewritten. The cell controller reads it to
		// decide whether the too-many-batches rule applies.
		batchCount = new Long(data.size());

		for (Data newData : data) {
			try {
				// The submission mechanism is replaced in place by its display text. A row without
				// that key is logged and still shown.
				newData.addValue("SubmissionMechanism", PaymentConstants.getI18NSubmissionMechanism(newData.getValue("SubmissionMechanism")));
			} catch (KeyNotFoundException ex) {
				log.logp(Level.SEVERE, className, "CollectionListScreen - setupTable ", CommonLogUtil.stack2string(ex));
			}
		}

		tblInstructions.getSBTable3().setData(data);


	}

	/**
	 * Creates the panel and layout of the collections screen grid bag layout is used .
	 *
	 */
	public void initializeAndLayoutComponents() {
		setLayout(new GridBagLayout());

		GridBagConstraints gcCreateButton = new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 15, 0, 0), 0, 0);
		add(getCreateButton(), gcCreateButton);

		GridBagConstraints gcSearchPanel = new GridBagConstraints(0, 2, 2, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 0, 0, 5), 0, 0);
		add(getMainSearchPanel(), gcSearchPanel);

		// This must follow getMainSearchPanel. addListeners uses the btnSearch and btnReset fields
		// directly, and they are only created while that panel is built.
		addListeners();

		// The model is told the opening status before it receives the opening search parameters.
		model.changeStatus(getStatusCode());
		model.setSearchParameters(collectInitialParameters());
	}

	/**
	 * Initialises the collections screen.
	 */
	public void initializeScreen() {
		resetMessage();
	}

	/**
	 * Fetches the collection batches, the search statuses and the collection limits used to initialise the screen.
	 *
	 * @return instructionGroupList TO
	 */
	public Object fetchInitializationData() {
		// Create the query object to get the initialisation data
		InstructionGroupQueryTO query = new InstructionGroupQueryTO();
		handleFileName(query);
		try {
			// A non-numeric file instruction group key throws NumberFormatException here. Only a
			// date panel business exception is caught, and it is only logged, so the query goes
			// out without dates.
			if (fileInstructionGroupKey != null) {
				query.setInstructionGroupKey(Long.valueOf(fileInstructionGroupKey));
			}
			query.setFromDate(getCollectionDateRangePanel().getFromDate());
			query.setToDate(getCollectionDateRangePanel().getToDate());
			query.setStatusAttribute(getStatusCode());
		} catch (TanzaniteBusinessException e) {
			log.warning("TanzaniteBusinessException in CollectionListScreen.fetchInitializationData()" + e.getMessage());
		}

		instructionGroupListTO = (InstructionGroupListTO) FlowFactory.getInstance().getFlowController().getTO("fetchCollectionBatches", query);

		InstructionListTO instructionList = (InstructionListTO) FlowFactory.getInstance().getFlowController().getTO("CVACollectionInstructionGroupSearchStatuses", new InstructionTO());

		instStatuses = instructionList.getStatuses();

		setupStatus(instStatuses);

		if (getStatusCode() != null) {
			String intLogicalName = null;
			if (getStatusCode().equalsIgnoreCase(FOR_AUTHORISATION)) {
				intLogicalName = Internationalizer.getInstance().retrieveValue("INIforMyAuthorisation");
			} else if (getStatusCode().equalsIgnoreCase(AWAITING_CUSTOMER_REPAIR)) {
				intLogicalName = Internationalizer.getInstance().retrieveValue("gINIinstructionCodeCR");

			} else if (getStatusCode().equalsIgnoreCase(PENDING_AUTHORISATION)) {
				intLogicalName = Internationalizer.getInstance().retrieveValue("gINIglobal.text.paymentStatus.PendingAuthorisation");

			} else if (getStatusCode().equalsIgnoreCase(AWAITING_INTERIM_AUDIT)) {
				intLogicalName = Internationalizer.getInstance().retrieveValue("gINIglobal.text.paymentStatus.AwaitingInterimAudit");

			} else {
				intLogicalName = RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", getStatusCode());
			}
			// This must come after setupStatus, so that the display name chosen for the opening
			// status is already an entry in the combo.
			getStatusComboTable().setSelectedItem(intLogicalName);
		}


		//requesting limits list
		limitsListTO = (LimitsListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("FetchLimitsListForCollection", new StringParamQueryTO()));
		if ((limitsListTO != null) && (limitsListTO.getDebitLimitsList() != null)) {
			for (int i = 0; i < limitsListTO.getDebitLimitsList().size(); i++) {
				DebitLimitsTO debitLimits = limitsListTO.getDebitLimitsList().get(i);
				// instructions limit does not exist for debits, all debits fall with into the overall limit
				// but debits are not checked against the overall limit
				if (LimitTypeEnum.OVERALL_LIMIT.getDescription().equals(debitLimits.getLimitType()) && ProductTypeEnum.COLLECTION.getCode().equals(debitLimits.getProductType()) && !"ABR".equalsIgnoreCase(debitLimits.getAuthoriseStatus()) && !"ACR".equalsIgnoreCase(debitLimits.getAuthoriseStatus())) {
					if ("ACT".equalsIgnoreCase(debitLimits.getAuthoriseStatus()) || "U".equalsIgnoreCase(debitLimits.getStatus()) || "D".equalsIgnoreCase(debitLimits.getStatus())) {

						// The flag is only ever cleared here and never set back to true. A null or
						// empty limits list leaves it true, and checkOverallCustomerLimit then
						// blocks the create flow.
						overallCollectionLimitNotExist = false;
					}
				}

			}
		}

		// batchCount must be set before setInitializationDataOnScreen installs the cell
		// controller, because that controller unboxes it.
		batchCount = (long) instructionGroupListTO.getInstructionGroups().size();
		return instructionGroupListTO;
	}

	/**
	 * Handles and sets a file name on the query object passed as argument.
	 *
	 * @param query the query to set the file name on
	 */
	protected void handleFileName(final InstructionGroupQueryTO query) {
		// A file name set by clicking a batch's file name, together with the dates worked out in
		// notifyAction, is copied onto the screen and into the query. The first fetch and the
		// following doSearch then use the same file and window.
		String name = getFileName();
		if (Objects.nonNull(name)) {
			getTxtFileName().setText(name);
			collectionsDateRangePanel.setFromDate(dateFrom);
			collectionsDateRangePanel.setToDate(dateTo);
			query.setFileName(name);
		}

	}

	/**
	 * The concrete implementation will do any necessary casting here to complete any translation from data to the
	 * screen and then will set this data on the screen.
	 *
	 * @param collectionBatchesList result of fetchInitializationData()
	 */
	public void setInitializationDataOnScreen(Object collectionBatchesList) {
		if (collectionBatchesList != null) {
			InstructionGroupListTO collectionBatchesListTO = (InstructionGroupListTO) collectionBatchesList;

			if (CollectionUtils.isNotEmpty(collectionBatchesListTO.getInstructionGroups())) {
				setupActionListeners();

				setupTable(collectionBatchesListTO);
				setupStatus(instStatuses);

			} else {
				setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults"));

			}

			// Collection types are gathered in a HashSet, so duplicates collapse and their order
			// in the combo is not fixed. "All" is always added first and then selected.
			Iterator iter = collectionBatchesListTO.getInstructionGroups().iterator();
			if (collTypeComboTable != null) {
				if (collectionBatchesListTO.getInstructionGroups().size() > 0) {
					collTypeComboTable.addItem(Internationalizer.getInstance().retrieveValue("INIall"));

					while (iter.hasNext()) {
						InstructionGroupTO instructionGroupTO = (InstructionGroupTO) iter.next();

						collectionTypeList.add(instructionGroupTO.getCollectionType());


					}

					Iterator collectionType = collectionTypeList.iterator();
					while (collectionType.hasNext()) {
						collTypeComboTable.addItem(collectionType.next());
					}
					collTypeComboTable.setSelectedItem(Internationalizer.getInstance().retrieveValue("INIall"));
				}
			}

		}

		// The search runs even when the initial list is null or empty.
		doSearch();


	}

	/**
	 * Do the search, validating and getting the parameters to run the query
	 */
	protected void doSearch() {
		if (setupForSearch()) {
			showSearchResults(model.search());
		}
	}

	/**
	 * Sets table contents for display
	 *
	 * @param instructionGroups response list
	 */
	public void setupTable(InstructionGroupListTO instructionGroups) {

		// check there are records, then carry out setup
		if (instructionGroups != null) {
			List<Data> instrDataList = new ArrayList<>();

			for (InstructionGroupTO child : instructionGroups.getInstructionGroups()) {
				child.setDisplayStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", child.getStatus()));
				instrDataList.add(TransferObjectUtil.returnAsData(child));
			}
			batchCount = new Long(instrDataList.size());
			tblInstructions.getSBTable3().setData(instrDataList);
		}
		if (tblInstructions.getSBTable3().getRowCount() == 0) {
			showInformationMessage("gMSGnoMatchingResults");
		}
	}

	/**
	 * Sets the drop down table contents for status of a batch
	 *
	 * @param statuses response list
	 */
	public void setupStatus(List<InstructionStatusTO> statuses) {
		// This fills the combo only while it is empty. It is called from fetchInitializationData
		// and again from setInitializationDataOnScreen, and the second call leaves the entries as
		// they are.
		if (statusComboTable.getItemCount() == 0) {
			statusComboTable.removeAllItems();

			for (InstructionStatusTO statusTO : statuses) {
				// Only the first physical name of each status is used to find its display name, so
				// each status must carry at least one. Statuses that share a display name are
				// merged into one combo entry whose physical names accumulate in statusMap.
				String intLogicalName = RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", statusTO.getPhyicalNames()[0]);
				if (statusMap.containsKey(intLogicalName)) {
					List<String> items = statusMap.get(intLogicalName);
					String[] physicalNames = statusTO.getPhyicalNames();
					items.addAll(Arrays.asList(physicalNames));
				} else {
					statusComboTable.addItem(intLogicalName);
					statusMap.put(intLogicalName, new ArrayList<String>(Arrays.asList(statusTO.getPhyicalNames())));
					logicalStatusNameMap.put(statusTO.getLogicalName(), intLogicalName);
					// For a merged entry, the reverse map keeps the logical name of the first
					// status seen with that display name.
					logicalStatusNameMap2.put(intLogicalName, statusTO.getLogicalName());
				}
			}

			// "For my authorisation" is offered only to users holding the collections authorise
			// permission. It maps to the FOR_AUTHORISATION pseudo-status rather than to a server
			// status.
			if (AccessPermissionsSingleton.getInstance().hasPermission("CollectionsManageOrders-CollectionsAuthorise")) {
				statusComboTable.addItem(Internationalizer.getInstance().retrieveValue("INIforMyAuthorisation"));
				logicalStatusNameMap.put(FOR_AUTHORISATION, Internationalizer.getInstance().retrieveValue("INIforMyAuthorisation"));
				logicalStatusNameMap2.put(Internationalizer.getInstance().retrieveValue("INIforMyAuthorisation"), FOR_AUTHORISATION);
			}
			// "All" is inserted last but at index 0 and is then selected, so every new screen
			// starts unfiltered.
			statusComboTable.insertItemAt(getI18NAll(), 0);
			statusComboTable.setSelectedIndex(0);
		}
	}

	protected String getSuccessDeclineMessage() {
		return "PAY_MSGMultipleCOLDeclined";
	}


	/**
	 * Performs any setup needed on return from a notification. Nothing is needed here.
	 *
	 * @param originalActionKey key of the original action
	 */
	public void setupForNotifyReturn(String originalActionKey) {
	}

	/**
	 * Fetches data after a return from a notification.
	 *
	 * @param originalActionKey key of the original action
	 * @return the Object value resulting from the fetch, always null
	 */
	public Object fetchNotifyReturnData(String originalActionKey) {
		if ("ShowReasonPopup".equals(originalActionKey)) {
			if (!model.hasDeclineReason()) {
				return null;
			}
		}

		return null;
	}

	/**
	 * Sets the fetched data in the table after a return from a notification.
	 *
	 * @param originalActionKey key of the original action
	 * @param dataFromFetch     object value resulting from fetch
	 */
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		if (dataFromFetch != null) {
			setupDataInTable(((InstructionGroupListTO) dataFromFetch).getInstructionGroups());
		}
	}

	/**
	 * Creates the collection button
	 *
	 * @return a SBNavButton instance
	 */
	public SBNavButton getCreateButton() {
		if (createButton == null) {
			List faps = new ArrayList();
			faps.add("CollectionsCollectionsCreate");
			createButton = new SBNavButton("selectCollectionTypeProfile", "PAY_INIcreateCollection", faps);
		}
		return createButton;
	}

	/**
	 * Creates the main search panel
	 *
	 * @return a SBPanel instance
	 */
	private SBPanel getMainSearchPanel() {
		if (mainSearchPanel == null) {
			mainSearchPanel = new SBPanel();
			mainSearchPanel.setLayout(new GridBagLayout());

			GridBagConstraints gcCollectionSearchPanel = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 10, 0, 0), 0, 0);
			mainSearchPanel.add(getCollectionSearchPanel(), gcCollectionSearchPanel);

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.ipadx = 0;
			gridBagConstraints.ipady = 20;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new Insets(10, 15, 0, 5);

			mainSearchPanel.add(getInstructionsTable(), gridBagConstraints);
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 4; // Beneath the search table
			gbc.insets = new Insets(0, 0, 5, 0);
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			// This is added to the screen itself, not to the main search panel. There the search
			// panel spans rows 2 and 3, so row 4 places the authorise buttons under it.
			add(getAuthorisePanel(), gbc);
		}
		return mainSearchPanel;
	}

	/**
	 * Creates the search panel Collection.
	 *
	 * @return a SBPanel instance
	 */
	private SBPanel getCollectionSearchPanel() {
		if (collectionsSearchPanel == null) {
			collectionsSearchPanel = new SBPanel(new GridBagLayout());
			collectionsSearchPanel.setBorder(collectionsTitledBorder);

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(5, 5, 5, 0);
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints3.gridx = 0;

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.insets = new Insets(15, 20, 0, 0);
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.ipadx = 0;
			gridBagConstraints4.ipady = 0;
			gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints4.gridx = 1;

			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.ipadx = 0;
			gridBagConstraints5.weightx = 0.0;
			gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints5.insets = new Insets(35, 20, 5, 0);

			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.ipadx = 0;
			gridBagConstraints8.ipady = 0;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.gridx = 4;

			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.gridwidth = 4;
			gridBagConstraints9.gridheight = 1;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.weighty = 0.0;
			gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;

			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.insets = new Insets(15, 200, 0, 0);
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.ipadx = 0;
			gridBagConstraints10.ipady = 0;
			gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints10.gridx = 1;

			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.ipadx = 0;
			gridBagConstraints11.weightx = 0.0;
			gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints11.insets = new Insets(35, 200, 5, 0);

			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.ipadx = 0;
			gridBagConstraints12.weightx = 0.0;
			gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints12.insets = new Insets(15, 380, 5, 0);

			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.insets = new Insets(35, 380, 0, 0);
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.ipadx = 0;
			gridBagConstraints13.ipady = 0;
			gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints13.gridx = 1;

			GridBagConstraints gridBagConstraintsTxtFileName = new GridBagConstraints();
			gridBagConstraintsTxtFileName.fill = GridBagConstraints.NONE;
			gridBagConstraintsTxtFileName.gridx = 1;
			gridBagConstraintsTxtFileName.gridy = 0;
			gridBagConstraintsTxtFileName.ipadx = 0;
			gridBagConstraintsTxtFileName.weightx = 0.0;
			gridBagConstraintsTxtFileName.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraintsTxtFileName.insets = new Insets(35, 560, 0, 0);

			GridBagConstraints gridBagConstraintsLblFileName = new GridBagConstraints();
			gridBagConstraintsLblFileName.insets = new Insets(15, 560, 5, 0);
			gridBagConstraintsLblFileName.gridy = 0;
			gridBagConstraintsLblFileName.ipadx = 0;
			gridBagConstraintsLblFileName.ipady = 0;
			gridBagConstraintsLblFileName.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraintsLblFileName.gridx = 1;

			statusLabel = new SBI18NLabel("PAY_INIstatus");
			batchIdLabel = new SBI18NLabel("PAY_INIbatchId");
			custBatchRefLabel = new SBI18NLabel("PAY_INIcustBatchRef");
			fileNameLabel = new SBI18NLabel("PAY_INIfileName");

			collectionsSearchPanel.add(getCollectionDateRangePanel(), gridBagConstraints3);

			collectionsSearchPanel.add(statusLabel, gridBagConstraints4);
			collectionsSearchPanel.add(getStatusComboTable(), gridBagConstraints5);

			collectionsSearchPanel.add(batchIdLabel, gridBagConstraints10);
			collectionsSearchPanel.add(getBatchIdTextField(), gridBagConstraints11);

			collectionsSearchPanel.add(custBatchRefLabel, gridBagConstraints12);
			collectionsSearchPanel.add(getCustBatchRefTextField(), gridBagConstraints13);

			collectionsSearchPanel.add(fileNameLabel, gridBagConstraintsLblFileName);
			collectionsSearchPanel.add(getTxtFileName(), gridBagConstraintsTxtFileName);

			collectionsSearchPanel.add(new SBLabel(), gridBagConstraints8);
			collectionsSearchPanel.add(getsearchbuttonPanel(), gridBagConstraints9);
		}
		return collectionsSearchPanel;
	}

	/**
	 * Returns the button panel
	 *
	 * @return a SBPanel instance
	 */
	private SBPanel getsearchbuttonPanel() {
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(5);
		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setVgap(0);

		SBPanel pnlButtons = new SBPanel();
		pnlButtons.setLayout(flowLayout);
		pnlButtons.add(getBtnSearch(), null);
		pnlButtons.add(getBtnReset(), null);
		return pnlButtons;
	}

	/**
	 * Returns the collection date range panel
	 *
	 * @return a SBDateRangePanel instance
	 */
	private SBDateRangePanel getCollectionDateRangePanel() {
		if (collectionsDateRangePanel == null) {
			// The default range is the last seven days up to today in the server time zone. The
			// reset button restores the same range.
			collectionsDateRangePanel = new SBDateRangePanel("PAY_INIcreateDate", DateUtilities.shiftDate(DateUtilities.getCurrentDate(), Calendar.DATE, -7), DateUtilities.getCurrentDate(), false, SBTimeZones.SERVER);
			collectionsDateRangePanel.setFromDate(DateUtilities.shiftDate(DateUtilities.getCurrentDate(), Calendar.DATE, -7));
			collectionsDateRangePanel.setToDate(DateUtilities.getCurrentDate());
	
		}
		return collectionsDateRangePanel;
	}

	/**
	 * Returns the batch ID text field
	 *
	 * @return a SBIntegerFormattedField instance
	 */
	private SBIntegerFormattedField getBatchIdTextField() {
		if (batchIdTextField == null) {
			// 19 is the number of digits in Long.MAX_VALUE. isBatchIdValid still parses the text
			// as a long.
			batchIdTextField = new SBIntegerFormattedField(19);
			CollectionConstants.setDimension(batchIdTextField, 150);
		}
		return batchIdTextField;
	}

	/**
	 * Returns the customer batch reference text field
	 *
	 * @return a SBTextField instance
	 */
	private SBTextField getCustBatchRefTextField() {
		if (custBatchRefTextField == null) {
			custBatchRefTextField = new SBTextField(30);
			CollectionConstants.setDimension(custBatchRefTextField, 150);
		}
		return custBatchRefTextField;
	}

	/**
	 * Returns the status combo table.
	 *
	 * @return a SBJComboBox instance
	 */
	private SBJComboBox getStatusComboTable() {
		if (statusComboTable == null) {
			statusComboTable = new SBJComboBox(true);
			CollectionConstants.setDimension(statusComboTable, 160);
		}
		return statusComboTable;
	}

	/**
	 * Returns the collection type combo table.
	 *
	 * @return a SBJComboBox instance
	 */
	private SBJComboBox getCollTypeComboTable() {
		if (collTypeComboTable == null) {
			collTypeComboTable = new SBJComboBox(true);
			CollectionConstants.setDimension(collTypeComboTable, 60);
		}
		return collTypeComboTable;
	}


	/**
	 * Returns the reset button
	 *
	 * @return a SBButton instance
	 */
	private SBButton getBtnReset() {
		if (btnReset == null) {
			btnReset = new SBButton();
			btnReset.setText("INIreset");
		}
		return btnReset;
	}

	/**
	 * Returns the search button
	 *
	 * @return a SBButton instance
	 */
	private SBButton getBtnSearch() {
		if (btnSearch == null) {
			btnSearch = new SBButton();
			btnSearch.setText("INIsearch");
		}
		return btnSearch;
	}

	/**
	 * Returns the search table
	 *
	 * @return a SBScrollableTable3 instance
	 */
	public SBScrollableTable3 getInstructionsTable() {

		if (tblInstructions == null) {
			// The table's columns are defined by a resource loaded through the context class
			// loader.
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_collectionBatchListTable.xml");

			tblInstructions = new SBScrollableTable3(new SBTable3(inputStream));

		}
		return tblInstructions;
	}

	/**
	 * Create the button, combo box, table and field listeners
	 */
	protected void addListeners() {
		btnSearch.addActionListener(new ThreadedActionListener() {

			public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
				return setupForSearch();
			}

			public Object performBackgroundTask(ThreadedActionContext actionContext) {
				return model.search();
			}

			public void updateScreen(ThreadedActionContext actionContext) {
				List<Data> data = (List<Data>) actionContext.getResultOfBackgroundTask();
				showSearchResults(data);
			}
		});
		btnReset.addActionListener(new ThreadedActionListener() {

			@Override
			public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
				// Reset restores the default last-seven-days range and selects "All". The search
				// then runs without setupForSearch, so neither the date range nor the batch id is
				// validated.
				resetMessage();
				getCollectionDateRangePanel().reset();
				getBatchIdTextField().setText("");
				getCustBatchRefTextField().setText("");
				getTxtFileName().setText("");
				getCollectionDateRangePanel().setFromDate(DateUtilities.shiftDate(DateUtilities.getCurrentDate(), Calendar.DATE, -7));
				getCollectionDateRangePanel().setToDate(DateUtilities.getCurrentDate());
				if (getCollTypeComboTable().getItemCount() > 0) {
					getCollTypeComboTable().setSelectedItem(getI18NAll());
				}

				statusComboTable.setSelectedItem(getI18NAll());

				boolean serverCallRequired = true;
				try {

					// Reset marks the search as a dashboard call. If collecting the parameters
					// fails, the error is only logged and the model searches with its previous
					// parameters.
					model.setSearchParameters(collectParameters(true));
				} catch (Exception e) {
					log.logp(Level.FINE, className, "shouldRequestBeSentToServer", "Error while determining if query should be sent to server");

				}
				return serverCallRequired;
			}

			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext) {
				// A stored query object takes precedence over the model's search.
				if (instructionGroupQueryTO != null) {
					return performQuery(instructionGroupQueryTO);
				}
				return model.search();
			}

			@Override
			public void updateScreen(ThreadedActionContext actionContext) {
				// The result is cast to a list of Data rows before it goes into the table.
				clearSearchTable();
				setupTable((List<Data>) actionContext.getResultOfBackgroundTask());
				if (tblInstructions.getSBTable3().getRowCount() == 0) {
					showInformationMessage("gMSGnoMatchingResults");
				}
			}

		});
		getStatusComboTable().addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent itemEvent) {
				if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
					model.changeStatus((String) itemEvent.getItem());
				}
			}
		});

		getInstructionsTable().getSBTable3().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent listSelection) {
				// Intermediate events during a drag are ignored. Only the final selection is
				// passed on.
				if (!listSelection.getValueIsAdjusting()) {
					int[] selectedIndeces = getInstructionsTable().getSBTable3().getSelectedRows();

					int[] selectedModelIndeces = new int[selectedIndeces.length];
					for (int i = 0; i < selectedIndeces.length; i++) {
						// Selected rows are view indices, and they are converted so the model
						// receives positions in the underlying data, which differ once the table
						// is sorted.
						selectedModelIndeces[i] = getInstructionsTable().getSBTable3().convertRowIndexToModel(selectedIndeces[i]);
					}

					model.batchSelectionChanged(selectedModelIndeces);

				}
			}
		});

		getBatchIdTextField().addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent focus) {
			}

			public void focusLost(FocusEvent focus) {
				// The raw batch id text goes to the model on every focus loss, whether or not it
				// is a valid number.
				getModel().setRawBatchID(getBatchIdTextField().getText());
			}
		});

		// The file name cell is only enabled for batches not created online
		getInstructionsTable().getSBAbstractTable3().setEditableCellController(new EditableCellController() {
			public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
				if ("FileName".equals(colDataKey)) {
					// Batches created online have no file behind them, so their FileName cell is
					// disabled. No cell in this table is editable.
					return !"Online creation".equals(dataForRow.getValue("SubmissionMechanism"));
				}
				return true;

			}

			public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
				return false;
			}
		});
		log.logp(Level.FINE, className, "addListeners", "Exiting from addListeners");
	}


	/**
	 * Returns the model
	 *
	 * @return a BatchCollectionListModel instance
	 */
	protected BatchCollectionListModel getModel() {
		return model;
	}

	/**
	 * Sets the display table with the Instruction Group Statuses
	 *
	 * @param collBatchList List<InstructionGroupTO>
	 */
	public void setupDataInTable(List<InstructionGroupTO> collBatchList) {
		if (collBatchList != null) {
			List<Data> detailList = new ArrayList<Data>();
			for (InstructionGroupTO detailTO : collBatchList) {
				detailTO.setDisplayStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", detailTO.getStatus()));
				detailList.add(TransferObjectUtil.returnAsData(detailTO));
			}
			tblInstructions.getSBTable3().setData(detailList);
		}
		if (tblInstructions.getSBTable3().getRowCount() == 0) {
			showInformationMessage("gMSGnoMatchingResults");

		}
	}

	/**
	 * Set an informational message.
	 *
	 * @param message internationalized message to display
	 */
	public void showInformationMessage(String message) {
		setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, message));
	}

	/**
	 * Method is used to get the selected row value and set the value to the property "instructionGroupKey".
	 *
	 * @param actionKey - ActionKey
	 */
	public void notifyAction(String actionKey) {
		// This relies on a key already stored by a double click or a batch report action. It may
		// be null.
		if ("BatchSummaryReport".equalsIgnoreCase(actionKey)) {
			entityTO = new EntityKeyQueryTO();
			entityTO.setEntityKey(instructionGroupKey);
		}

		if ("CollectionBatchReport".equalsIgnoreCase(actionKey)) {
			int row = getInstructionsTable().getSBTable3().getSelectedRow();
			Data rowData = getInstructionsTable().getSBTable3().getDataForRow(row);
			// The row's key text must parse as a Long. It becomes the current instruction group
			// key used by later report actions.
			String var_instructionGroupKey = rowData.getValue("InstructionGroupKey");
			setInstructionGroupKey(Long.valueOf(var_instructionGroupKey));

			instructionGroupDetailsTO = new InstructionGroupDetailsTO();
			EntityKeyQueryTO entityKeyQueryTO = new EntityKeyQueryTO();
			entityKeyQueryTO.setEntityKey(Long.valueOf(var_instructionGroupKey));
			instructionGroupDetailsTO = (InstructionGroupDetailsTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("FetchCollectionInstructionGroupDetails", entityKeyQueryTO));

			// The bank code is taken from the instructions before their status texts are
			// translated. It is only set when every instruction that has a bank code shares the
			// same one.
			String bic = fetchBicFromInstructionList(instructionGroupDetailsTO.getInstructions());
			instructionGroupDetailsTO.setStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", instructionGroupDetailsTO.getStatus()));
			if (bic != null) {
				instructionGroupDetailsTO.setBic(bic);
			}
			if (rowData.getValue("SubmissionMechanism") != null) {
				instructionGroupDetailsTO.setSubmissionMechanism(rowData.getValue("SubmissionMechanism"));
			}
			for (InstructionTO instructionTO : instructionGroupDetailsTO.getInstructions()) {
				instructionTO.setDisplayStatus(RetrieveStatusUtility.retrieveInstructionStatus("cvainstructionstatus", instructionTO.getStatusCode()));
			}

		}
		if ("DoubleClickAction".equals(actionKey)) {
			int key = getInstructionsTable().getSBTable3().getSelectedRow();
			Data data = getInstructionsTable().getSBTable3().getDataForRow(key);
			setInstructionGroupKey(Long.valueOf(data.getValue("InstructionGroupKey")));
			// Editing and submission values are only overwritten when the row carries them.
			// Otherwise the values from an earlier row remain.
			if (data.getValue("AllowEditingFileUpload") != null){
				setIsEditingEnabled(data.getValue("AllowEditingFileUpload"));
			}
			if (data.getValue("SubmissionMechanism") != null) {
				setSubmissionMech(data.getValue("SubmissionMechanism"));
			}
		}
		if ("FileNameListViewId".equals(actionKey)) {
			int row = getInstructionsTable().getSBTable3().getSelectedRow();
			// -1 means no row is selected. The file name and dates then keep their previous
			// values.
			if(row != -1) {
				final Data rowData = getInstructionsTable().getSBTable3().getDataForRow(row);
				setFileName(rowData.getValue("FileName"));
				String icDateStr = rowData.getValue("InterchangeCreationDate");
				if (StringUtils.isNotEmpty(icDateStr)) {
					// The interchange creation date is held as epoch milliseconds in text. A
					// non-numeric value throws NumberFormatException out of notifyAction.
					Date icDate = new Date(Long.parseLong(icDateStr));
					setDateFrom(icDate);
					// The window is the interchange creation date plus 29 days, capped at the
					// current date. It therefore stays under MAX_RANGE_DAYS, so isDateRangeValid
					// accepts it when the file name search runs. For example, a 1 March
					// interchange gives 1 March to 30 March, or to today if that is earlier.
					Date toDt = DateUtilities.shiftDate(icDate, Calendar.DATE, 29);
					Date now = DateUtilities.getCurrentDate();
					setDateTo(toDt.after(now) ? now : toDt);
				}
			}

		}
	}

	/**
	 * Get the transfer object to be used to get the reports
	 *
	 * @param action - Action key
	 * @return Null
	 */
	public Object setupForFetchReportTO(String action) {

		return null;
	}

	/**
	 * Returns the collection type selected in the collection type combo box.
	 *
	 * @return the selected collection type, or the i18n text 'All'
	 */
	protected String getCollTypeCombo() {
		log.logp(Level.FINE, className, "getCollType", "Entering into getCollType");
		// No selection, or the "All" entry, yields the display text of "All" rather than null.
		String selectedCollectionType = getI18NAll();

		if (getCollTypeComboTable().getSelectedItem() != null) {
			if (getCollTypeComboTable().getSelectedItem().toString().equals(getI18NAll()))
				selectedCollectionType = getI18NAll();
			else
				selectedCollectionType = collTypeComboTable.getSelectedItem().toString();
		}
		log.logp(Level.FINE, className, "getCollType", "Exiting from getStatus");

		return selectedCollectionType;
	}


	/**
	 * Method accepts a List of InstructionTO's and returns their BIC. They should all be the same; if any two
	 * differ, a null is returned.
	 *
	 * @param list List of instructions.
	 * @return String - bic, bank identifier code
	 */
	private String fetchBicFromInstructionList(List<InstructionTO> list) {

		String savedBic = null;
		// Instructions without a bank code are skipped. Codes are compared ignoring case, and the
		// first code seen is the one returned.
		if (list != null) {
			for (InstructionTO listItem : list) {
				if (listItem.getBankCode() != null) {
					if (savedBic != null) {
						if (!savedBic.equalsIgnoreCase(listItem.getBankCode())) {
							return null;
						}
					} else {
						savedBic = listItem.getBankCode();
					}
				}
			}
		}
		return savedBic;
	}

	/**
	 * Handle the return of a notification. On return from the reason popup with a decline reason the selected
	 * batches are declined; otherwise the search is run again.
	 *
	 * @param originalActionKey the key value defining the action you called and have returned.
	 */
	public void notifyReturn(String originalActionKey) {
		// A return from the reason popup without a decline reason takes the else branch and only
		// refreshes the list.
		if ("ShowReasonPopup".equals(originalActionKey) && model.hasDeclineReason()) {
			resetMessages();

			// The success message and the selected batch keys are built before doSearch. doSearch
			// clears the messages and the table selection, and the message is set afterwards so it
			// survives the refresh.
			boolean success = BatchAction.multipleDecline(this, model.adaptToMultipleDeclineModel());
			if (success) {
				SBMessage successMessage = new SBMessage(SBMessage.SUCCESS_MESSAGE, getSuccessDeclineMessage(), new String[]{StringUtility.array2string("<", model.getSelectedBatcheKeys(), ", ", ">")});
				// Reset data in table after decline
				doSearch();
				setMessage(successMessage);
			}
		} else {
			doSearch();
		}
	}


	/**
	 * Fetches fresh data from the server in accordance with the query passed to the method.
	 *
	 * @param queryTO - Query Transfer Object
	 * @return InstructionGroupListTO
	 */
	public InstructionGroupListTO performQuery(InstructionGroupQueryTO queryTO) {
		return (InstructionGroupListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("InstructionGroupList", queryTO));
	}


	/**
	 * Returns the i18n text 'All' for the screen
	 *
	 * @return the i18n text 'All'
	 */
	public String getI18NAll() {
		return lblAll.getText();
	}

	/**
	 * @param action - The action key
	 * @return boolean - Returns false if validation fails
	 */
	public boolean validateScreen(String action) {
		if ("selectCollectionTypeProfile".equals(action)) {
			if (!checkOverallCustomerLimit()) {
				return false;
			}
		}

		// Declining asks for confirmation first. Uploaded batches that cannot be edited are listed
		// in a separate warning.
		if ("ShowReasonPopup".equals(action)) {
			String[] options = new String[]{"PAY_INIdecline", "INIcancel"};
			
			//check if editing is enabled for all selected entries
			List keys = new ArrayList();
			// The selected rows are looked up with getDataForRow directly.
			int[] selectedModelIndeces = getInstructionsTable().getSBTable3().getSelectedRows();
			for (int i = 0; i < selectedModelIndeces.length; i++) {
				Data data = getInstructionsTable().getSBTable3().getDataForRow(selectedModelIndeces[i]);
				String isEditingEnabled = data.getValue("AllowEditingFileUpload");
				String submissionMech = data.getValue("SubmissionMechanism");
				String batchKey = data.getValue("InstructionGroupKey");
				
				// Both values are dereferenced, so each selected row must carry
				// AllowEditingFileUpload and SubmissionMechanism. Only uploaded batches with
				// editing turned off are listed in the warning.
				if (isEditingEnabled.equalsIgnoreCase("false") && submissionMech.trim().contains("Upload")){
					keys.add(batchKey);
				}
			}	
			int returnValue;
			//Warn about uploaded batches that cannot be edited
			if (keys !=null && keys.size()>0){
				SBMessage sbMessage = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_MSGdeclineConfirmationWarningMessageForUpload", new String[]{StringUtility.array2string("<", keys.toArray(), ", ", ">")});
				returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(sbMessage, "PAY_INIdeclineConfirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
			}else{
				returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_INIdeclineConfirmationWarningMessage", "PAY_INIdeclineConfirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);  
			}
			// Only the first option, "PAY_INIdecline", lets the reason popup open. Cancel or
			// closing the dialog stops it.
			if ( returnValue == JOptionPane.YES_OPTION) {
				return true;
			} else {
				return false;
			}

		}

		return true;
	}

	/**
	 * Checks if the overall limit exists for collections. If it doesn't, then show the error
	 *
	 * @return boolean - true if limit exists, else false
	 */
	protected boolean checkOverallCustomerLimit() {

		// This is true until fetchInitializationData finds a qualifying overall collection limit,
		// so creating a collection is refused until then.
		if (overallCollectionLimitNotExist) {
			showError("PAY_ERRnoOverallCollLimit");
			return false;
		}
		return true;
	}

	/**
	 * Method to show the messages
	 *
	 * @param issue - Issue
	 */
	protected void showError(String issue) {
		// perform translation
		final String message = Internationalizer.getInstance().retrieveValue(issue);
		String title = Internationalizer.getInstance().retrieveValue("PAY_INIoverallCollectionCustomerLimit");
		// This title is used only for this one message key. Every other issue uses the overall
		// collection limit title.
		if (issue.equalsIgnoreCase("ERRNoCreditLimiDefined")) {
			title = Internationalizer.getInstance().retrieveValue("PAY_INIcustomerCreditLimitTitle");
		}
		SBDisplayDialog.showErrorDialog(this, message, title);
	}

	/**
	 * Checks whether the server needs to be called, comparing the current search criteria with the last ones.
	 *
	 * @return boolean, true if back end server is called
	 */
	public boolean shouldRequestToServerBeSent() throws TanzaniteBusinessException {
		log.logp(Level.FINE, className, "shouldServerBeCalled", "Enter into the method");
		Date currentToDate = null;
		Date currentFromDate = null;
		boolean shouldRequestbeSentToServer;

		// Any date validation message means no server request. The remembered criteria are left
		// unchanged.
		if (getCollectionDateRangePanel().validateFieldValue().size() > 0) {
			shouldRequestbeSentToServer = false;
		} else {

			if (getCollectionDateRangePanel().getToDate() != null) {
				currentToDate = getCollectionDateRangePanel().getToDate();
			}
			if (getCollectionDateRangePanel().getFromDate() != null) {
				currentFromDate = getCollectionDateRangePanel().getFromDate();
			}

			String currentStatusSelected = null;
			if (!getStatus().equals(getI18NAll())) {

				String status = null;
				status = logicalStatusNameMap2.get(getStatus());
				status = RetrieveStatusUtility.retreiveStatusCodes("cvainstructiongroupstatus", status);
				currentStatusSelected = status;
			}

			// With no remembered status (the last search was unfiltered), only a "For my
			// authorisation" selection forces a call from this check alone. The cache checker and
			// the date check can still force one.
			if (lastStatusSelected == null) {
				String forMyAuthDesc = Internationalizer.getInstance().retrieveValue("INIforMyAuthorisation");
				if (getStatus().equalsIgnoreCase(forMyAuthDesc)) {

					shouldRequestbeSentToServer = true;
				} else {
					shouldRequestbeSentToServer = false;
				}
			} else if (lastStatusSelected.equalsIgnoreCase(currentStatusSelected)) {

				shouldRequestbeSentToServer = false;
			} else {
				shouldRequestbeSentToServer = true;
			}

			// A from date is required for the cached range to count as covering the request.
			// Without one, or when the new range is not inside the last searched range, a server
			// call is forced.
			boolean bDatevalidation = currentFromDate != null && DateValidation.isDateInRange(currentFromDate, currentToDate, lastFromDate, lastToDate);
			String forMyAuthDesc = Internationalizer.getInstance().retrieveValue("INIforMyAuthorisation");
			// The cache checker is only consulted when "For my authorisation" is not selected. For
			// that selection, the status checks above decide.
			boolean bServerCall = !getStatus().equalsIgnoreCase(forMyAuthDesc) && dataCacheChecker.goToServer();

			if (shouldRequestbeSentToServer || bServerCall || !bDatevalidation) {
				log.logp(Level.FINE, className, "@@@@@@@@@@@@@@@@@@@@@@shouldRequestToServerBeSent true", "");
				shouldRequestbeSentToServer = true;
			} else {
				log.logp(Level.FINE, className, "@@@@@@@@@@@@@@@@@@@@@@shouldRequestToServerBeSentfalse", "");
				shouldRequestbeSentToServer = false;
			}
		}
		return shouldRequestbeSentToServer;

	}

	/**
	 * When more batches than MAX_COUNT are shown, disables the batch key cell of online created batches and of
	 * batches with too many instructions.
	 */
	private void setupActionListeners() {


		// This runs after addListeners and sets another controller on the same table. It repeats
		// the FileName rule, and no cell it governs is editable.
		tblInstructions.getSBAbstractTable3().setEditableCellController(new EditableCellController() {
			public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
				if ("FileName".equals(colDataKey)) {
					return !"Online creation".equals(dataForRow.getValue("SubmissionMechanism"));
				}
				// The restriction only applies once the table holds more than MAX_COUNT (2000)
				// batches, and only to the InstructionGroupKey cell. batchCount is read on every
				// call, so it follows the latest table load.
				if (batchCount > MAX_COUNT && "InstructionGroupKey".equals(colDataKey)) {

					boolean actionSupplied = dataForRow.getValueKeyList().contains("SubmissionMechanism") && dataForRow.getValue("SubmissionMechanism") != null && dataForRow.getValue("SubmissionMechanism").equals("Online creation");
					// The value has the form "successful/failed". For example, "1500/700" gives
					// 700 failed and 2200 in all. That is over 2000, but the failed count is
					// non-zero and at most 2000, so the cell stays enabled. "2500/0" has no failed
					// part small enough, so the cell is disabled.
					String delimitedString = dataForRow.getValue("SuccessfulAndFailedInstructions");
					String succ = StringUtils.substringBefore(delimitedString, "/");
					String failed = StringUtils.substringAfter(delimitedString, "/");
					// Both counts are parsed before the online-creation test, so every row in this
					// branch must carry a numeric "x/y" value. The counts are kept in fields that
					// each call overwrites.
					errorInstructionCountBatch = Long.parseLong(failed);
					instructionCountBatch = Long.parseLong(succ) + errorInstructionCountBatch;
					// Online-created batches always have the key cell disabled here, whatever
					// their counts.
					if (actionSupplied) {
						return false;
					}
					if (instructionCountBatch <= MAX_COUNT) {
						return true;
					}
					if (errorInstructionCountBatch != 0 && errorInstructionCountBatch <= MAX_COUNT) {
						return true;
					}
					return false;
				} else {
					return true;
				}
			}

			public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
				return false;
			}
		});

	}

	/**
	 * Gets the instruction group key of the file upload for which all instructions are being searched.
	 *
	 * @return instructionGroupKey
	 */
	public String getFileInstructionGroupKey() {
		return fileInstructionGroupKey;
	}

	/**
	 * Sets the instruction group key of a file for which all instructions are being searched. Set to null otherwise.
	 *
	 * @param fileInstructionGroupKey - String value of the file instruction group key
	 */
	public void setFileInstructionGroupKey(String fileInstructionGroupKey) {
		this.fileInstructionGroupKey = fileInstructionGroupKey;
	}

	/**
	 * Collects file upload parameters to preform search of instructions related to a file upload.
	 *
	 * @return search parameters
	 */
	private Parameters collectFileUploadParameters() {
		// The dates are cleared both on the panel and in the remembered range, so the file search
		// is not bounded by dates.
		getCollectionDateRangePanel().setToDate(null);
		getCollectionDateRangePanel().setFromDate(null);
		lastFromDate = null;
		lastToDate = null;

		Parameters searchParams = new Parameters();

		searchParams.put("From Date", null);
		searchParams.put("To Date", null);
		searchParams.put("Dashboard Call", Boolean.FALSE);
		searchParams.put("Payment Status", null);
		searchParams.put("Status", null);
		searchParams.put("Status Attribute", null);
		searchParams.put("Batch Id", fileInstructionGroupKey);
		searchParams.put("Instruction Type", getCollTypeCombo());
		searchParams.put("File Name", getTxtFileName().getText());

		return searchParams;
	}

	/**
	 * Gets the file name value on which a search should be preformed.
	 *
	 * @return value to search on
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Sets a file name value on which a search should be preformed. This is set from the notifyAction method when
	 * the file name of a batch is clicked on.
	 *
	 * @param fileName value to set
	 */
	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Gets date to search.
	 *
	 * @return field value
	 */
	public Date getDateFrom() {
		return dateFrom;
	}

	/**
	 * Sets date to search.
	 *
	 * @param dateFrom field value
	 */
	public void setDateFrom(final Date dateFrom) {
		this.dateFrom = dateFrom;
	}

	/**
	 * Gets date to search.
	 *
	 * @return field value
	 */
	public Date getDateTo() {
		return dateTo;
	}

	/**
	 * Sets date to search.
	 *
	 * @param dateTo field value
	 */
	public void setDateTo(final Date dateTo) {
		this.dateTo = dateTo;
	}

	/**
	 * Returns, and creates if necessary, the file name field.
	 *
	 * @return the file name field
	 */
	private SBTextField getTxtFileName() {
		if (txtFileName == null) {
			txtFileName = new SBTextField("txtFileName");
			CollectionConstants.setDimension(txtFileName, 150);
		}
		return txtFileName;
	}

	/**
	 * Clears search table being displayed.
	 */
	private void clearSearchTable() {
		final SBTable3 table = tblInstructions.getSBTable3();
		if (table.getRowCount() > 0) {
			table.removeAllRows();
		}
	}

	/**
	 * Performs basic validation. Validates the date range and the batch id before performing a search. Should all
	 * validations be successful, search parameters are set on the model.
	 *
	 * @return true if all checks out ok, else false
	 */
	protected boolean setupForSearch() {
		log.logp(Level.FINE, className, "@@@@@@@@@@@@@@@@@@@@@@Inside setupForBackgroundTask 000000", "");

		resetMessages();
		// The selection is cleared before the table is reloaded. The selection listener then
		// reports an empty selection to the model rather than rows about to be replaced.
		getInstructionsTable().getSBTable3().getSelectionModel().clearSelection();
		// Both checks run before the result is combined, so date and batch id errors are shown
		// together.
		boolean validDateRange = isDateRangeValid();
		boolean validBatchId = isBatchIdValid();

		if (validDateRange && validBatchId) {
			log.logp(Level.FINE, className, "@@@@@@@@@@@@@@@@@@@@@@Inside setupForBackgroundTask 111111", "");
			// Search parameters reach the model only when both checks pass. Otherwise the model
			// keeps its previous parameters.
			model.setSearchParameters(collectParameters());
		}
		return validDateRange && validBatchId;
	}

	/**
	 * Sets the data on screen after a search has been performed.
	 *
	 * @param data result of search
	 */
	protected void showSearchResults(final List<Data> data) {
		log.logp(Level.FINE, className, "@@@@@@@@@@@@@@@@@@@@@@Inside updateScreen 0000000", "");
		clearSearchTable();
		if (data != null) {
			setupTable(data);

			// More than MAX_COUNT rows only adds an information message. All returned rows are
			// still shown.
			if (data.size() > MAX_COUNT) {
				showInformationMessage("gMSGTooManyRecordsFound");
			}
		}

		// An empty result, including a null one, shows the no-results message.
		if (tblInstructions.getSBTable3().getRowCount() == 0) {
			showInformationMessage("gMSGnoMatchingResults");
		}
	}
}

/*
 * Builds an abstract search-and-list screen for batches of payments or own transfers. A date
 * range, status, batch id, batch reference and file name filter sit above a table, with a create
 * button above and an authorise and decline bar below. A search reaches the server either as an
 * InstructionGroupQueryTO or as a Parameters map, taken from the form, from a dashboard status
 * code or from a file name handed in by another screen. A BatchListLogic chosen in the constructor
 * drives searching and the actions. lastFromDate, lastToDate and lastStatusSelected remember the
 * previous query so shouldRequestToServerBeSent can skip repeat requests.
 */
package za.co.sb.payments.client.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.RowFilter;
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
import za.co.sb.core.client.components.combobox.SBSortedComboBoxModel;
import za.co.sb.core.client.components.common.validations.DateValidation;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.NavigationDataModel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.DateRange;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.DataCacheChecker;
import za.co.sb.core.client.components.utility.StringUtility;
import za.co.sb.core.client.components.utility.SwingUtility;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.StringParamQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.client.model.BatchInstructionListModel;
import za.co.sb.payments.client.model.BatchListLogic;
import za.co.sb.payments.client.model.DefaultBatchInstructionListModel;
import za.co.sb.payments.client.model.InstructionNavigationModel;
import za.co.sb.payments.client.model.OwnTransferBatchListLogic;
import za.co.sb.payments.client.model.Parameters;
import za.co.sb.payments.client.model.PaymentBatchListLogic;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;
import za.co.sb.payments.common.utils.payments.PaymentReportUtil;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.instructionservice.to.AFCBatchInstrStateTO;
import za.co.sb.payments.instructionservice.to.CustomerPaymentProfileTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupListTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupQueryTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupTO;
import za.co.sb.payments.instructionservice.to.InstructionListTO;
import za.co.sb.payments.instructionservice.to.InstructionQueryTO;
import za.co.sb.payments.instructionservice.to.InstructionStatusTO;
import za.co.sb.payments.instructionservice.to.InstructionTO;
import za.co.sb.payments.instructionservice.to.OverallCustomerLimitTO;
import za.co.sb.payments.instructionservice.to.PaymentProfileListTO;
import za.co.sb.payments.instructionservice.to.TransferAgainQueryTO;

/**
 * Generic List Screen View for Inter Account Transfers and Payments
 * 
 */
public abstract class BatchInstructionListView extends SBPanel implements ScreenComponent {

    /**
     * Error message key when the date range for a file name search is missing or too long
     */
    public static final String ERROR_INVALID_DATE_RANGE = "PAY_ERRuploadFileDateRangeExeeds";
    /**
     * Constant to validate Date Range
     */
    public static final int    MAX_RANGE_DAYS           = 30;

    /**
     * Status constant for awaiting customer approval
     */
    private static final String AWAITING_CUSTOMER_APPROVAL = "CA";
    
    /**
     * Status constant for awaiting customer repair
     */
    private static final String AWAITING_CUSTOMER_REPAIR = "CR";
    
    /**
     * Status constant for awaiting interim audit
     */
    private static final String AWAITING_INTERIM_AUDIT = "AI";

    /**
     * Status attribute for instructions awaiting my authorisation
     */
    private static final String FOR_AUTHORISATION = "ForMyAuthorisation";
    
    /**
     * Status constant for pending authorisation
     */
    private static final String PENDING_AUTHORISATION = "AA";
    
    /**
     * Status constant(Internal) for partially authorised
     */
    private static final String PARTIALLY_AUTHORISED = "PA";

    /**
     * Row key in each table row's Data that holds the available-funds state as text. setAFCState
     * writes "0" here for every row before applying the server states, and getAFCStatusValue reads
     * it back through the table model, mapping a missing value to 0.
     */
    public static final String AFC_STATUS_COLUMN = "AFCStatus";
    public static final String AFC_STATES = "AvailableFundsStates";
    
    /**
     * Titled border for the search panel. initialize creates it from getBorderTitle before it
     * calls getPnlSearch, which applies it, so the panel gets a border only if this order is kept.
     */
    private SBI18NTitledBorder	borderFilter;
    private SBNavButton             btnCreate                   = null;
    private SBButton                btnReset                    = null;
    private SBButton                btnSearch                   = null;
    /**
     * Source class name passed to every log call in this screen.
     */
    private final String className = BatchInstructionListView.class.getName();
    private SBJComboBox             cmbStatus                   = null;
    /**
     * Consulted only in shouldRequestToServerBeSent: when its goToServer returns true a request is
     * sent, except while the for-my-authorisation status is selected, which ignores it.
     */
    private final DataCacheChecker  dataCacheChecker             = new DataCacheChecker();
    
    /**
     * Key of the batch last picked by a double click, a report, transfer-again or getGroupKey. It
     * keeps its old value when the picked row has no usable key.
     */
    private Long                    instructionGroupKey         = null;
    private InstructionGroupTO      instructionGroupTO          = null;
    /**
     * Holds the report TO between setupForFetchReportTO and fetchReportTO, first as a key-only TO
     * and then as the full server reply.
     */
    private InstructionGroupDetailsTO      instructionGroupDetails          = null;
    /**
     * Filled by the own-transfer batch detail report branch of notifyAction, replaced with an
     * empty TO by transfer-again in validateScreen, and exposed through its getter and setter.
     */
    private InstructionGroupDetailsTO      instructionGroupDetailsTO          = null;
 
    private InstructionCRUDTO       instructionCRUDTO           = null;
    
    private SBPanel                 authorisePanel              = null;
    private SBButton                authoriseButton             = null;
    private SBButton                declineButton               = null;
    /**
     * Starts true until fetchInitializationData stores the server's answer. When it is false,
     * checkOverallCustomerLimit blocks create and transfer-again and disables the matching button.
     */
    private boolean					overallCustomerLimitExist	= true;

    /**
     * Created in the constructor before the logic, because each logic object is built around this
     * model. Both are protected so subclasses can use them.
     */
    protected BatchInstructionListModel   model                       = null;
    protected BatchListLogic              logic                       = null;
    
    /**
     * Stays true only until the first collectParameters call. A dashboard status code therefore
     * shapes only the opening search; later searches come from the form or from a handed-over file
     * name.
     */
    private boolean					firstCall	= true;
    /**
     * Set by validateScreen to the transfer-again action name once the batch details are
     * requested.
     */
    private String                  actionType=null;
    private boolean                 fromBills ;
    private Integer                 instructionTotal    =null;
    /**
     * Compared against "payments" and "owntransfers" throughout. createLogic gives own-transfer
     * logic to any value other than "payments", while most other checks test each of the two
     * values explicitly.
     */
    private String                  instructionType     = null;

    /**
     * Record the previously input "from" date
     */
    private Date lastFromDate = null;
    
    /**
     * Record the previously selected status
     */
    private String lastStatusSelected = null;

    /**
     * Record the previously input "to" date
     */
    private Date lastToDate = null;

    /**
     * Its text is the localized "all" entry. getI18NAll returns it, and queries, filters and the
     * request check treat that text as "no status filter".
     */
    private final SBI18NLabel lblAll                      = new SBI18NLabel("INIall");
    private final Logger      log                         = LoggerFactory.getLoggerComponent().getLogger(className);
    private SBPanel           pnlButtons                  = null;
    private SBPanel           pnlSearch                   = null;
    private SBDateRangePanel  pnlDateCreatedRange         = null;
    /**
     * Maps a display status name to all physical status codes that share it. Only setupStatus
     * fills it; later statuses with an already known display name append their codes to the
     * existing list.
     */
    private Map<String, List<String>> statusMap           = new HashMap<String, List<String>>();
    // maintains the relation between logical status name and physical possible values
    private final HashMap<String, String> logicalStatusNameMap     = new HashMap<String, String>();
    /**
     * Maps a display status name to its logical name, the reverse of logicalStatusNameMap. The
     * query builders use it to turn the selected combo text into the logical name that
     * RetrieveStatusUtility expands into codes.
     */
    private final HashMap<String, String> logicalStatusNameMap_2   = new HashMap<String, String>();
    /**
     * Read directly by setupTable, setSearchData, validateScreen and getTblInstructions, while
     * other methods go through getInstructionsTable. A subclass must make both refer to the same
     * table.
     */
    protected SBScrollableTable3           tblInstructions             = null;
    /**
     * Message key to show once as information after returning to this screen.
     * setNotifyReturnDataOnScreen displays it and then clears it.
     */
    private String					xBorder                     = null;
    private Integer numberOfSuccessfulTx = 0;
	/**
	 * Written by setupForNotifyReturn and read by setNotifyReturnDataOnScreen. The date check runs
	 * in the setup step, and its result decides whether the returning screen searches again.
	 */
	private boolean				validDateRangeOnReturn	= false;
    private InstructionGroupCRUDTO  instructionGroupQuery;
    /**
     * Statuses fetched by fetchInitializationData and passed to setupStatus by
     * setInitializationDataOnScreen, so the fetch must run before the screen step.
     */
    private List                    instStatuses                = null;
    /**
     * Status code from the dashboard or from a double-clicked row. While it is set, the first
     * query is built as a dashboard call and the matching combo entry is preselected.
     */
    private String                  statusCode                  = null;
    /**
     * Copied from the SubmissionMechanism cell of a double-clicked row when that cell is
     * non-empty.
     */
    private String                  submissionMechanism;
    /**
     * fileName, dateFrom and dateTo are set by the FileNameListView action.
     * fetchInitializationData copies them into the form, and collectFileUploadParameters uses them
     * for one search and then clears fileName.
     */
    private String fileName=null;
    private Date dateFrom;
    private Date dateTo;
    private SBTextField txtFileName     =null;
    private BigDecimal batchTotal           =null;
    private SBIntegerFormattedField batchId  = null;
    
     /**
      * notifyAction writes the fetched profile list into paymentProfileListTO and also hands it to
      * the abstract setter. The key and name fields are never assigned here; values go only
      * through the abstract setters.
      */
     private SBTextField custBatchRefTextField = null;
     public PaymentProfileListTO paymentProfileListTO = null;
     public Long                 paymentProfileEntityKey = null;
     public String               paymentProfileName= null;


 
    /**
     * Payment profile accessors are implemented by subclasses. The SelectPaymentProfile branch of
     * notifyAction calls the setters with the profile data it fetched.
     */
    public abstract String getPaymentProfileName();

	public abstract void setPaymentProfileName(String paymentProfileName);

	public abstract PaymentProfileListTO getPaymentProfileListTO();

	public abstract void setPaymentProfileListTO(
			PaymentProfileListTO paymentProfileListTO);

	public abstract Long getPaymentProfileEntityKey();

	public abstract void setPaymentProfileEntityKey(Long paymentProfileEntityKey);

	

	/**
     * Set up the model and the logic.
     * @param instrType type of list - OwnTransfer / Payment
     */
    public BatchInstructionListView(String instrType) {
        // The type is stored before createLogic runs. No components are built here; they come
        // later through initializeAndLayoutComponents.
        this.instructionType = instrType;
        
        // The model must exist before createLogic, because both logic classes receive it in their
        // constructors.
        this.model = new DefaultBatchInstructionListModel();
        createLogic(instrType);
    }

    /**
     * Set up the logic for payments or own transfers.
     */
    private void createLogic(String instrType) {
    	// Only the exact text "payments" selects payment logic. Every other value, including null,
    	// gets own-transfer logic, and setPayment records which kind was chosen.
    	if("payments".equals(instrType))
		{
    		logic = new PaymentBatchListLogic(this, this.model);
    		logic.setPayment(true);
		}else{
			logic = new OwnTransferBatchListLogic(this, this.model);
			logic.setPayment(false);
		}
        
    }

    /**
     * Set up initial query data to the server to fetch data initially into the
     * screen it takes payment status
     */
    public InstructionGroupQueryTO setupInitialQuery() {
    	
    	
    	InstructionGroupQueryTO queryTO;
    	// A dashboard status code takes priority over the form. The date range is emptied both on
    	// screen and in the remembered last dates, so the query spans all dates and later request
    	// checks compare against an empty range.
    	if (getStatusCode() != null) {
          pnlDateCreatedRange.setToDate(null);
          pnlDateCreatedRange.setFromDate(null);
          lastFromDate = null;
          lastToDate   = null;
    		queryTO = new InstructionGroupQueryTO();
    		queryTO.setFromDate((Date) null);
    		queryTO.setToDate((Date) null);
    		// Marks the query as a dashboard call and sends the code both as payment status and as
    		// the only instruction status code, until a branch below overrides them.
    		queryTO.setDashboardCall(true);
    		queryTO.setPaymentStatus(getStatusCode());
    		queryTO.setInstructionStatusCodes(new String[] { getStatusCode() });
    		
    		// Approval, audit and repair codes become their own status attribute, and repair also
    		// forces the repair code as payment status and status list. Any other code is treated
    		// as a for-my-authorisation request: it asks for both the pending and the partially
    		// authorised codes, while the payment status stays the code passed in.
    		if(getStatusCode().equals(AWAITING_CUSTOMER_APPROVAL))
    			queryTO.setStatusAttribute(AWAITING_CUSTOMER_APPROVAL);
    		else if(getStatusCode().equals(AWAITING_INTERIM_AUDIT)) 
    			queryTO.setStatusAttribute(AWAITING_INTERIM_AUDIT);
    		else if(getStatusCode().equals(AWAITING_CUSTOMER_REPAIR)){
    			queryTO.setStatusAttribute(AWAITING_CUSTOMER_REPAIR);
    			queryTO.setPaymentStatus(AWAITING_CUSTOMER_REPAIR);
    			queryTO.setInstructionStatusCodes(new String[] { AWAITING_CUSTOMER_REPAIR });
    		}    		   
    		else{
    			queryTO.setStatusAttribute(FOR_AUTHORISATION);	
    			queryTO.setInstructionStatusCodes(new String[] {PENDING_AUTHORISATION, PARTIALLY_AUTHORISED});
    		}
    	} else {
    		// Without a status code the query is built from the current form fields.
    		queryTO = getInstructionGroupQueryParameters();
    	}
    	
    	// The search type mirrors instructionType for the two known values and is left unset for
    	// any other.
    	if ((queryTO != null)&& (instructionType != null)) {
			if (instructionType.equals("payments"))
				queryTO.setSearchType("payments");
			else if (instructionType.equals("owntransfers")) 
				queryTO.setSearchType("owntransfers");
		}
    	return queryTO;
    }
    
    

	private InstructionGroupQueryTO getInstructionGroupQueryParameters() {
		log.logp(Level.FINE, className,
				"getInstructionGroupQueryParameters",
				"Entered to getInstructionGroupQueryParameters ");
		InstructionGroupQueryTO queryTO = new InstructionGroupQueryTO();
		// Reading the dates through these helpers also updates lastFromDate and lastToDate as a
		// side effect.
		Date fromDate = determineCorrectFromDate();
		Date toDate = determineCorrectToDate();

		String status = null;

		// Any status other than "all" is translated twice: the combo text becomes its logical name
		// through logicalStatusNameMap_2, and the logical name becomes a comma-separated list of
		// codes through RetrieveStatusUtility.
		if (!getStatus().toString().equalsIgnoreCase(this.getI18NAll().toString())) {
			status = logicalStatusNameMap_2.get(getStatus());
			status = RetrieveStatusUtility.retreiveStatusCodes(
					"cvainstructiongroupstatus", status);
		}
		// The two personal statuses override that translation. For my repair becomes the single
		// repair code, and for my authorisation becomes "AA,PA", the pending and partially
		// authorised codes.
		if (getStatus() != null
				&& getStatus().equalsIgnoreCase(
						Internationalizer.getInstance().retrieveValue(
								"PAY_INIformyrepair")))
			status = AWAITING_CUSTOMER_REPAIR;
		if (getStatus() != null
				&& getStatus().equalsIgnoreCase(
						Internationalizer.getInstance().retrieveValue(
								"INIforMyAuthorisation")))
        {
            status = PENDING_AUTHORISATION+","+PARTIALLY_AUTHORISED;
        }
		
		// Remembered for shouldRequestToServerBeSent. It holds the codes actually queried, or null
		// when no status filter applies.
		lastStatusSelected = status;
		// With no status only the payment status is set, to null. Otherwise the comma-separated
		// codes are split, so "AA,PA" becomes the two entries AA and PA.
		if (status == null) {
			queryTO.setPaymentStatus(status);
		} else {
			queryTO.setInstructionStatusCodes(status.split(","));
		}
		queryTO.setFromDate(fromDate);
		queryTO.setToDate(toDate);
		// An empty batch id field adds no key. Otherwise the trimmed text is parsed as a Long and
		// becomes the instruction group key filter.
		if(!batchId.getText().equalsIgnoreCase("")){		    
		Long keyValue = Long.valueOf(batchId.getText().trim());
		queryTO.setInstructionGroupKey(keyValue);
		}
		// Only payment queries carry the file name; own-transfer queries ignore that field.
		if ((instructionType != null) && (instructionType.equals("payments"))) {
			queryTO.setSearchType("payments");
			queryTO.setFileName(txtFileName.getText());
		} else if ((instructionType != null) && (instructionType.equals("owntransfers"))) {
			queryTO.setSearchType("owntransfers");

		}
		
		log.logp(
				Level.FINE,
				className,
				"getInstructionGroupQueryParameters",
				String.format(
								"All values from InstructionListTO To date:%s From date:%s PaymentStatus: %s SearchType: %s",
								queryTO.getToDate(), queryTO.getFromDate(),
								queryTO.getPaymentStatus(), queryTO.getSearchType()));
 
		log.logp(Level.FINE, className,
				"getInstructionGroupQueryParameters",
				"Exiting from getInstructionGroupQueryParameters ");
		return queryTO;
	}
	
    @SuppressWarnings("unchecked")
	private Parameters collectDashboardCallParameters() {
        // As in the dashboard branch of setupInitialQuery, the form dates and the remembered dates
        // are cleared, so the dashboard search spans all dates.
        pnlDateCreatedRange.setToDate(null);
        pnlDateCreatedRange.setFromDate(null);
        lastFromDate = null;
        lastToDate   = null;
        Parameters searchParams = new Parameters();

        searchParams.put("From Date", null);
        searchParams.put("To Date",   null);
        searchParams.put("Dashboard Call", java.lang.Boolean.TRUE);
        // The same code goes into both Payment Status and Status. Only the catch-all branch below
        // replaces Status with the joined pending and partially authorised codes.
        searchParams.put("Payment Status", getStatusCode());
        searchParams.put("Status", getStatusCode());
        // The file name is still read from the form, so a dashboard search can carry whatever text
        // is typed there.
        searchParams.put("File Name", getTxtFileName().getText());

        if(getStatusCode().equals(AWAITING_CUSTOMER_APPROVAL))
            searchParams.put("Status Attribute", AWAITING_CUSTOMER_APPROVAL);
        else if(getStatusCode().equals(AWAITING_INTERIM_AUDIT)) 
            searchParams.put("Status Attribute", AWAITING_INTERIM_AUDIT);
        else if(getStatusCode().equals(AWAITING_CUSTOMER_REPAIR))
            searchParams.put("Status Attribute", AWAITING_CUSTOMER_REPAIR);
        else{
            searchParams.put("Status Attribute", FOR_AUTHORISATION);    
            // Status is built from the two codes with a comma between them, the same
            // comma-separated form that getInstructionGroupQueryParameters splits.
            searchParams.put("Status", StringUtility.concat(new String[]{PENDING_AUTHORISATION,",",PARTIALLY_AUTHORISED}));
        }
        searchParams.put("Instruction Type", instructionType);
        return searchParams;
    }


    public Parameters collectParameters() {
    	
    	// A dashboard search happens at most once. firstCall is cleared on the first pass whatever
    	// the outcome, so every later call falls through to the file-upload or form parameters.
    	boolean isDashboardCall = firstCall && (getStatusCode()!= null);
        firstCall               = false;
        
        if (isDashboardCall){
            return collectDashboardCallParameters();
        }
        
        // A pending handed-over file name wins over the form. collectFileUploadParameters clears
        // it, so only the next search uses it.
        if(getFileName() != null)
            return collectFileUploadParameters();
        else
            return collectSearchParameters();
    }

    /**
     * Collect data from the File Upload screen parameters, return them in a
     * Parameters object.
     */
    private Parameters collectFileUploadParameters() {

        // The handed-over dates are pushed into the form first, so the date readers below return
        // them and the remembered last dates match this search.
        pnlDateCreatedRange.setToDate(dateTo);
        pnlDateCreatedRange.setFromDate(dateFrom);

        Parameters searchParams = new Parameters();

        searchParams.put("From Date", determineCorrectFromDate());
        searchParams.put("To Date",   determineCorrectToDate());
        searchParams.put("Dashboard Call", java.lang.Boolean.FALSE);
        // A file-upload search carries no status filter of any kind; only the dates, file name and
        // type narrow it.
        searchParams.put("Payment Status", null);
        searchParams.put("Status", null);
        searchParams.put("Status Attribute", null);
        searchParams.put("File Name", getFileName());
        // Any instruction type other than "payments" is sent as own transfers here.
        if(instructionType.equals("payments"))
            searchParams.put("Instruction Type", "payments");
        else
            searchParams.put("Instruction Type", "owntransfers");

        // Clearing the file name makes this a one-shot search: the next collectParameters call
        // goes back to the form.
        setFileName(null);
        
        return searchParams;
    }
    
    /**
     * Collect data from the search criteria screen parameters, return them in a
     * Parameters object.
     */
     protected Parameters collectSearchParameters() {

        // The dates are read through the determine helpers so the remembered last dates follow
        // this search.
        Parameters params = new Parameters();
        params.put("From Date", determineCorrectFromDate());
        params.put("To Date", determineCorrectToDate());

        String status = null;
        // Same status translation as getInstructionGroupQueryParameters, including the repair and
        // for-my-authorisation overrides, and the result is remembered in lastStatusSelected.
        if (!getStatus().equalsIgnoreCase(getI18NAll())) {
            status = logicalStatusNameMap_2.get(getStatus());
            status = RetrieveStatusUtility.retreiveStatusCodes("cvainstructiongroupstatus", status);
        }
        if (Internationalizer.getInstance().retrieveValue("PAY_INIformyrepair").equalsIgnoreCase(getStatus()))
            status = AWAITING_CUSTOMER_REPAIR;
        if (Internationalizer.getInstance().retrieveValue("INIforMyAuthorisation").equalsIgnoreCase(getStatus()))
            status = StringUtility.concat(new String[] { PENDING_AUTHORISATION, ",", PARTIALLY_AUTHORISED });
        lastStatusSelected = status;
        params.put("Status",         status);
        // The batch id goes in as the raw field text, not parsed, so it may be an empty string.
        params.put("Batch Id",       batchId.getText());

        // The file name is sent only for payments, while the batch reference below is always
        // included.
        if(instructionType.equals("payments")) {
            params.put("File Name", txtFileName.getText());
        }
        params.put("Instruction Type", instructionType);
        params.put("Dashboard Call", java.lang.Boolean.FALSE);
        params.put("Batch Reference", getCustBatchRefTextField().getText());

        return params;
    }

    
    /**
     * Reads the to date from the panel and records it in lastToDate, or null when it is empty. It
     * returns a new Date built from the millisecond value. A business exception from the panel is
     * logged and rethrown as a runtime exception.
     */
    private Date determineCorrectToDate() {
    	Long toDate;
    	
    	try {
    		if(getPnlDateCreatedRange().getToDate() == null) {
    			toDate = null;
    			lastToDate = null;
    		}else {
    			lastToDate   = getPnlDateCreatedRange().getToDate();
    			toDate = getPnlDateCreatedRange().getToDate().getTime();
    		}
    	 
		} catch (TanzaniteBusinessException toDateException) {
			 log.logp(Level.SEVERE,this.className, "getInstructionGroupQueryParameters ", CommonLogUtil.stack2string(toDateException));
			 throw new TanzaniteRuntimeException(toDateException.getMessage());
		}
     return toDate!=null? new Date(toDate):null;
}
	/**
	 * Mirror of determineCorrectToDate for the from date, updating lastFromDate in the same way.
	 */
	private Date determineCorrectFromDate() {
    		Long fromDate;
			try {
				if(getPnlDateCreatedRange().getFromDate() ==null) {
					fromDate = null;
					lastFromDate = null;
				}else {
					lastFromDate = getPnlDateCreatedRange().getFromDate();
					fromDate = getPnlDateCreatedRange().getFromDate().getTime();
				}
			} catch (TanzaniteBusinessException fromDateException) {
				log.logp(Level.SEVERE,this.className, "getInstructionGroupQueryParameters ", CommonLogUtil.stack2string(fromDateException));
				throw new TanzaniteRuntimeException(fromDateException.getMessage());
			}
		return fromDate!=null? new Date(fromDate):null; 
	}
     
    /**
     * Always builds a form query: the dashboard flag is forced false whatever statusCode holds,
     * and the search type is set again exactly as the builder already does.
     */
    public InstructionGroupQueryTO setupQuery() {
		InstructionGroupQueryTO queryTO = getInstructionGroupQueryParameters();
		queryTO.setDashboardCall(false);

		if ((instructionType != null) && (instructionType.equals("payments")))
			queryTO.setSearchType("payments");
		else if ((instructionType != null)
				&& (instructionType.equals("owntransfers"))) 
			queryTO.setSearchType("owntransfers");
		
		return queryTO;
	}
    
    /**
     * Sends the query to the flow controller under the name InstructionGroupList and casts the
     * reply with TypeCastTransferObject.
     */
    public InstructionGroupListTO performQuery(InstructionGroupQueryTO queryTO) {
    	return (InstructionGroupListTO) TypeCastTransferObject.typeCast(
    			FlowFactory.getInstance().getFlowController().getTO("InstructionGroupList", queryTO));
    }
    
    /**
     * Set the table data for the TO - and set all the data in each row
     * 
     * @param instructionGroups instruction groups to show
     * @param afcStatesTO available funds states of the rows
     */
    public void setupTable(InstructionGroupListTO instructionGroups,
    		List<AFCBatchInstrStateTO> afcStatesTO) {
    	
    	// A null group list leaves the current rows in place. AFC states are still reset and the
    	// no-results check still runs against whatever the table holds.
    	if (instructionGroups != null) {
    		List<Data> instrDataList = new ArrayList<Data>();
    		
    		for (InstructionGroupTO child : instructionGroups.getInstructionGroups()) {
    			// Each group is localized before conversion. The status code gets its display text
    			// from the instruction group status list and the submission mechanism its
    			// translated label, so the table shows and filters on display values.
    			child.setDisplayStatus(RetrieveStatusUtility
    					.retrieveInstructionGroupStatus("cvainstructiongroupstatus", child.getStatus()));
    			child.setSubmissionMechanism(PaymentReportUtil.getI18NSubmissionMechanism(child.getSubmissionMechanism()));
    			instrDataList.add(TransferObjectUtil.returnAsData(child));
    		}
    		
    		tblInstructions.getSBTable3().setData(instrDataList);
    	}
    	// AFC states are applied after the rows are in the table, because setAFCState walks the
    	// table's current rows.
    	setAFCState(afcStatesTO);
		if (tblInstructions.getSBTable3().getRowCount() == 0) 
			showInformationMessage("gMSGnoMatchingResults");
    }

    /**
     * Replaces the table rows with Data that is already converted. Localization and AFC handling
     * are done around it by setSearchData.
     */
    @SuppressWarnings("unchecked")
    private void setupTable(List<Data> data) {
        tblInstructions.getSBTable3().setData(data);
    }

    /**
     * Set the table data for the search data - and set all the data in each row
     * 
     * @param searchData data list
     */
    public void setSearchData(List<Data> searchData) {
        // Each row's submission mechanism is replaced by its translated label. A row missing that
        // key is logged and left as is, and the loop goes on to the next row.
        for (Data data : searchData) {
            try {
                data.addValue("SubmissionMechanism", PaymentConstants.getI18NSubmissionMechanism(data.getValue("SubmissionMechanism")));
            } catch (KeyNotFoundException ex) {
                log.logp(Level.SEVERE, className, "BatchInstructionListView - setSearchData ", CommonLogUtil.stack2string(ex));
            }
        }

        setupTable(searchData);
        // With null, CollectionUtils.isEmpty is true, so every row's AFC state is reset to "0" and
        // setAFCState returns before the post-authorisation call.
        setAFCState(null);
        // The no-results message is added only if it is not already among the screen's messages,
        // so repeated empty searches don't stack copies.
        for(SBMessage message:getMessages()){
            if("MSGnoMatchingResults".equalsIgnoreCase(message.getMessageCode()))
            {
                return;
            }
        }
        if (tblInstructions.getSBTable3().getRowCount() == 0)
            showInformationMessage("MSGnoMatchingResults");
    }

    public void initializeAndLayoutComponents() {
        try {
            // Any failure while building the screen is logged and rethrown as a runtime exception
            // carrying the loading-failure key.
            initialize();
        } catch (Exception exception) {
            log.logp(Level.SEVERE, className, "BatchInstructionListView - Constructor ", CommonLogUtil.stack2string(exception));
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
    }
/**
 * Fetches the overall limit and the searchable statuses.
 */
    public Object fetchInitializationData() {
        log.logp(Level.FINE, className, "initializeScreen", "Entered into initializeScreen ");

        // A handed-over file name and its dates are copied into the form before the server calls,
        // so the first search uses them.
        if(getFileName()!=null){
            getTxtFileName().setText(getFileName());
            pnlDateCreatedRange.setFromDate(dateFrom);
            pnlDateCreatedRange.setToDate(dateTo);
        }

        OverallCustomerLimitTO overallLimitTO = null;
        // Which limit check runs depends on the subclass's create button name: names containing
        // "Payment" use the payment check, and names containing "OwnTransfer" use the transfer
        // check.
        if (getCreateButtonName().contains("Payment"))
        {
        	overallLimitTO = (OverallCustomerLimitTO) FlowFactory
					.getInstance().getFlowController().getTO("OverallLimitCheck");
        } else if (getCreateButtonName().contains("OwnTransfer"))
        {
        	overallLimitTO = (OverallCustomerLimitTO) FlowFactory
					.getInstance().getFlowController().getTO("OverallTransferLimitCheck");
        }
        // Stores whether a limit exists. checkOverallCustomerLimit later blocks create and
        // transfer-again when it is false.
        overallCustomerLimitExist = overallLimitTO.doesLimitExist();
        // Searchable statuses are fetched with an empty InstructionTO and kept in instStatuses.
        // The method returns null because its results live in fields.
        InstructionListTO instructionList = (InstructionListTO) FlowFactory
                .getInstance().getFlowController().getTO("CVAInstructionGroupSearchStatuses", new InstructionTO());

        instStatuses = instructionList.getStatuses();

        log.logp(Level.FINE, className, "initializeScreen", "Exiting from initializeScreen ");
        return null;
    }
/**
 * Sets the fetched statuses on the screen and starts the search.
 */
    public void setInitializationDataOnScreen(Object data) {
        // Fills the status combo; setupStatus does this only while the combo is empty.
        setupStatus(instStatuses);

        // A dashboard status code preselects its display text. For-my-authorisation and repair use
        // their localized labels, and any other code uses its instruction group status text.
        if(getStatusCode() != null){
            String intLogicalName = null;
            if (getStatusCode().equalsIgnoreCase(FOR_AUTHORISATION))
                intLogicalName = Internationalizer.getInstance().retrieveValue("INIforMyAuthorisation");
            else if(getStatusCode().equalsIgnoreCase(AWAITING_CUSTOMER_REPAIR))
            {
                intLogicalName = Internationalizer.getInstance().retrieveValue("PAY_INIformyrepair");
            }
            else {
                intLogicalName = RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", getStatusCode());
            }

            getCmbStatus().setSelectedItem(intLogicalName);
        }
        // The remembered status is reselected only when the combo holds that exact item, because
        // getIndexOf returns -1 otherwise.
        if ((lastStatusSelected!=null) && (((SBSortedComboBoxModel)cmbStatus.getModel()).getIndexOf(lastStatusSelected) != -1)){
            cmbStatus.setSelectedItem(lastStatusSelected);
        }
        // logic.search is queued through SwingUtility. Then the search button's action, which came
        // from logic.getSearchAction, is invoked directly with a null event.
        SwingUtility.queueAction(new Runnable(){
            public void run() {
                logic.search();
            }
        });
        
        getBtnSearch().getAction().actionPerformed(null);
    }


    /**
     * add Listeners.
     */
    protected void addListeners() {
        log.logp(Level.FINE, className, "addListeners", "Entering into addListeners");

        // Only the SELECTED half of a combo change is forwarded, so the logic gets each new status
        // once and not the deselection of the old one.
        getCmbStatus().addItemListener(new ItemListener() {
            public void itemStateChanged(final ItemEvent itemEvent) {
                if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                    logic.setStatus((String) itemEvent.getItem());
                }
            }
        });

        getInstructionsTable().getSBTable3().getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(final ListSelectionEvent listSelection) {
                        // Waits until the selection settles, then converts each selected view row
                        // to its model row, so sorting or filtering cannot point the logic at the
                        // wrong data. For example, view rows 0 and 2 may map to model rows 5 and
                        // 1.
                        if (!listSelection.getValueIsAdjusting()) {
                            int[] selectedIndeces = getInstructionsTable().getSBTable3().getSelectedRows();
                            int[] selectedModelIndeces = new int[selectedIndeces.length];
                            for (int i = 0; i < selectedIndeces.length; i++)
                            {
                                selectedModelIndeces[i] = getInstructionsTable().getSBTable3().convertRowIndexToModel(
                                        selectedIndeces[i]);
                            }
                            logic.setSelectedIndeces(selectedModelIndeces);
                        }
                    }
                });



        // The batch id reaches the logic only when the field loses focus, not on each keystroke.
        getBatchId().addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent focus) {
            }

            public void focusLost(FocusEvent focus) {
                logic.setBatchID(getBatchId().getText());
            }
        });


        // btnReset is used directly, so it must already exist. getPnlSearch creates it through
        // getPnlButtons, and initialize calls addListeners only after that.
        btnReset.addActionListener(new ThreadedActionListener(){
            /**
             * {@inheritDoc}
             *
             */
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // The batch reference and file name fields are cleared before the threaded
                // listener's own handling runs; this listener touches no other field.
                resetSrchPnlComponent();
                super.actionPerformed(actionEvent);
            }

            /**
             * {@inheritDoc}
             *
             */
            @Override
            public Object performBackgroundTask(ThreadedActionContext actionContext) {
                return super.performBackgroundTask(actionContext);
            }

            /**
             * {@inheritDoc}
             *
             */
            @Override
            public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                return super.setupForBackgroundTask(actionContext);
            }

        });
        log.logp(Level.FINE, className, "addListeners", "Exiting from addListeners");
    }

    /**
     * Clear Batch Ref & file name fields
     */
    public void resetSrchPnlComponent()
    {
        getCustBatchRefTextField().setText("");
        getTxtFileName().setText("");
    }

    protected BatchInstructionListModel getModel() {
        return model;
    }

    /**
     * Resets the date range; own transfers default to the last seven days.
     */
    public void resetDatePanel() {
        // The panel's own reset runs first. Own transfers then get the seven-day default that
        // getPnlDateCreatedRange also sets, while payments keep whatever the reset leaves.
        getPnlDateCreatedRange().reset();
        if(instructionType!=null && instructionType.equals("owntransfers")){
            getPnlDateCreatedRange().setFromDate(DateUtilities.shiftDate(DateUtilities.getCurrentDate(), 5, -7));
            getPnlDateCreatedRange().setToDate(DateUtilities.getCurrentDate());
        }
    }

    /**
     * Checks the date range; a file name search needs both dates within the maximum range.
     */
    public boolean isDateRangeValid() {
        // Old error marks are cleared first, so a range that is now valid no longer shows as in
        // error.
        getPnlDateCreatedRange().resetError();
        try {
            List<SBMessage> messages = getPnlDateCreatedRange().validateFieldValue();
            // Messages from the panel are shown and end the check. The file-name rule below
            // applies only to a range the panel already accepts.
            if (messages.size() > 0) {
                setMessages(messages);
                return false;
            } else if(StringUtils.isNotEmpty(getTxtFileName().getText())){
                if(getPnlDateCreatedRange().getFromDate() == null || getPnlDateCreatedRange().getToDate() == null ||
                        (ChronoUnit.DAYS.between(getPnlDateCreatedRange().getFromDate().toInstant(),
                        getPnlDateCreatedRange().getToDate().toInstant()) > MAX_RANGE_DAYS)) {
                    getPnlDateCreatedRange().getFromCalendarTextField().setInError(ERROR_INVALID_DATE_RANGE);
                    getPnlDateCreatedRange().getToCalendarTextField().setInError(ERROR_INVALID_DATE_RANGE);
                    setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_INVALID_DATE_RANGE));
                    return false;
                }
            }
             return true;
        } catch (TanzaniteBusinessException e) {
            // An exception from the panel counts as an invalid range and is logged only at FINE
            // level.
            log.logp(Level.FINE, className, "Date range valid", "Date range is not valid");
            return false;
        }
    }

    /**
     * Returns the date range validation messages.
     */
    public List<SBMessage> validateDateRange() {
        // Applies the same rules as isDateRangeValid but collects the messages instead of setting
        // them, although the calendar fields are still marked in error. An exception returns
        // whatever was gathered so far, which may be empty.
        List<SBMessage> messages = new ArrayList<SBMessage>();
        try {
            messages.addAll(getPnlDateCreatedRange().validateFieldValue());
            if (messages.size() == 0 && StringUtils.isNotEmpty(getTxtFileName().getText())) {
                if((getPnlDateCreatedRange().getFromDate() == null || getPnlDateCreatedRange().getToDate() == null) ||
                   ((getPnlDateCreatedRange().getFromDate() != null) && (getPnlDateCreatedRange().getToDate() != null) && 
                   (ChronoUnit.DAYS.between(getPnlDateCreatedRange().getFromDate().toInstant(),
                                             getPnlDateCreatedRange().getToDate().toInstant()) > MAX_RANGE_DAYS))) {
                    getPnlDateCreatedRange().getFromCalendarTextField().setInError(ERROR_INVALID_DATE_RANGE);
                    getPnlDateCreatedRange().getToCalendarTextField().setInError(ERROR_INVALID_DATE_RANGE);
                    messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_INVALID_DATE_RANGE));
                }
            }
        } catch (TanzaniteBusinessException e) {
            log.logp(Level.FINE, className, "Date range valid", "Date range is not valid");
        }
        return messages;
    }

    public void setBatchID(String batchID) {
        // The field's value is cleared first and then the text is written, so the new text is not
        // mixed with an earlier value.
        batchId.setValue(null);
        batchId.setText(batchID);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Get border title. Implemented by subclass
     */
    protected abstract String getBorderTitle();

    SBNavButton getBtnCreate() {
        // Created lazily with the create action's name and the subclass's button name. It is
        // package-visible rather than private.
        if (btnCreate == null) {
            btnCreate = new SBNavButton(PaymentAction.CREATE.getName(), getCreateButtonName());
        }
        return btnCreate;
    }

    private SBButton getBtnReset() {
        if (btnReset == null) {
            // Both search and reset buttons wrap actions taken from the logic, so the logic must
            // exist before the first call. The constructor ensures that.
            btnReset = new SBButton(logic.getResetAction());
        }
        return btnReset;
    }

    private SBButton getBtnSearch() {
        if (btnSearch == null) {
            btnSearch = new SBButton(logic.getSearchAction());
        }
        return btnSearch;
    }

    private SBJComboBox getCmbStatus() {
        if (cmbStatus == null) {
            // The status combo gets width 160; the other search inputs use the default of 150.
            cmbStatus = new SBJComboBox(true);
            setDimension(cmbStatus, 160);
        }
        return cmbStatus;
    }
    
    private SBIntegerFormattedField getBatchId() {
        if (batchId == null) {
            batchId = new SBIntegerFormattedField(19);
            setDimension(batchId);
        }
        return batchId;
    }

    private SBTextField getTxtFileName() {
        if(txtFileName == null){
            txtFileName = new SBTextField("txtFileName");
            setDimension(txtFileName);
        }
        return txtFileName;
    }
    

    /**
     * Get create button name. Implemented by subclass
     * 
     * @return name of the button
     */
    protected abstract String getCreateButtonName();

    @SuppressWarnings("unchecked")
	public ArrayList getFilters() throws TanzaniteBusinessException{
    	
        log.logp(Level.FINE, className, "getFilters", "Entered to getFilters ");    	
        	
        ArrayList filters = new ArrayList();
        
        // getPnlDateCreatedRange creates the panel when needed, so this test always passes. Empty
        // ends are widened to the usability minimum and maximum dates, so a half-filled range
        // still produces a filter.
        if (getPnlDateCreatedRange() != null) {
            Date fromDate = null;
            if (getPnlDateCreatedRange().getFromDate() != null) {
                fromDate = getPnlDateCreatedRange().getFromDate();
            }

            Date toDate = null;
            if (getPnlDateCreatedRange().getToDate() != null) {
                toDate = getPnlDateCreatedRange().getToDate();
            }
            if (fromDate == null) {
                fromDate = DateConverter2.getUsabilityMinimumDate(); // minimum
                                                                     // date
            }
            if (toDate == null) {
                toDate = DateConverter2.getUsabilityMaximumDate(); // max date
            }
            // The date range filter applies to table column 2.
            DateRange dateRange = new DateRange(2, fromDate, toDate);
            filters.add( dateRange );
        }
                // The status filter is an exact match on column 7, anchored with ^ and $, so a
                // status does not match a longer status that starts with the same text. It is
                // skipped for all, for my authorisation and for my repair.
                String forMyAuthDesc =  Internationalizer.getInstance().retrieveValue("INIforMyAuthorisation");
                String forMyRepair = Internationalizer.getInstance().retrieveValue("PAY_INIformyrepair");
		if (!getStatus().equalsIgnoreCase(forMyAuthDesc)
				&& !getStatus().equalsIgnoreCase(forMyRepair)
				&& !getStatus().equals(getI18NAll()))
			filters.add(RowFilter.regexFilter("^" + getStatus() + "$", 7));//Status Column
       
        
        log.logp(Level.FINE, className, "getFilters", "Exiting from getFilters ");
        return filters;
    }

    /**
     * Get i18n data from the combo box
     * 
     * @return I18N data
     */
    public String getI18NAll() {
        // The "all" text comes from the label, so every comparison uses the same translation as
        // the combo's first entry, which setupStatus inserts from this method.
        return lblAll.getText();
    }

    public Long getInstructionGroupKey() {
    	return instructionGroupKey;
    }

	public void setInstructionGroup(InstructionGroupTO instructionGroupTO) {
		this.instructionGroupTO = instructionGroupTO;	
	}

	public InstructionGroupTO getInstructionGroup() {
		return this.instructionGroupTO;
	}

	public void setInstructionGroupKey(Long instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public String getInstructionGroupKeyString() {
		// Returns null rather than the text "null" when no key is set.
		return instructionGroupKey != null ? instructionGroupKey.toString() : null;
	}
	/**
     * Get instructions table default implementation. Implemented in subclass
     */
    protected abstract SBScrollableTable3 getInstructionsTable();
    
    public int getAFCStatusValue(int modelRow) {
        // The stored state is cast to Integer, and a row with no state reads as 0.
        Integer statusValue = (Integer) getInstructionsTable().getSBTable3().getTableModel().getAbsoluteValueAt(modelRow, AFC_STATUS_COLUMN);
        return statusValue == null ? 0 : statusValue;
    }
    

	public Long getGroupKey() {

		// Converts the selected view row to a model row and copies that row's InstructionGroupKey
		// into instructionGroupKey when the row has one. Otherwise the previous key is returned
		// unchanged.
		SBTableModel3 tableModel = getInstructionsTable().getSBAbstractTable3()
				.getTableModel();
				
		int row = getInstructionsTable().getSBAbstractTable3().getSelectedRow();
        
        int modelRow = getInstructionsTable().getSBAbstractTable3().convertRowIndexToModel(row);
        
        if (tableModel.getDataForRow(modelRow).getValueMap().containsKey("InstructionGroupKey")) {
        	setInstructionGroupKey((Long) getInstructionsTable().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(modelRow, "InstructionGroupKey"));
        }
		return instructionGroupKey;
	}
    
    
    @SuppressWarnings("unchecked")
	public void setAFCState(List<AFCBatchInstrStateTO> afcStatesTO) {

		SBTableModel3 tableModel = getInstructionsTable()
				.getSBTable3().getTableModel();
		// Every row is reset to "0" first, so rows without a matching state show none and states
		// from an earlier search don't linger.
		int relCount = tableModel.getRowCount();
		for (int i = 0; i < relCount; i++) {
			tableModel.getDataForRow(i).addValue(AFC_STATUS_COLUMN, "0");
		}
		// An empty or null list stops here, before the repaint and before
		// logic.doPostAuthorisation.
		if (CollectionUtils.isEmpty(afcStatesTO))
			return;
		for (int i = 0; i < relCount; i++) {
			for (AFCBatchInstrStateTO afcStateTO : afcStatesTO) {
				// Each row's key column, named by getInstOrBatchKey, is parsed as a Long and
				// compared with every state's key. If several states share a key, the last one in
				// the list wins.
				boolean batchKeyMatched = Long.valueOf(tableModel.getDataForRow(i).getValue(getInstOrBatchKey())).equals(afcStateTO.getBatchInstrKey());

				if (batchKeyMatched) {
					tableModel.getDataForRow(i).addValue(
							AFC_STATUS_COLUMN,
							afcStateTO.getAfcState().toString());
				}
			}
		}
		// The repaint shows the new values, then the logic receives the full state list for its
		// post-authorisation handling.
		getInstructionsTable().getSBTable3().repaint();
		logic.doPostAuthorisation(afcStatesTO);
	}

    /**
     * Names the row column holding the batch or instruction key. setAFCState parses its value as a
     * Long, so the column must hold numeric text.
     */
    protected abstract String getInstOrBatchKey();
    /**
     * Inits buttons panel.
     */
    private SBPanel getPnlButtons() {
        if (pnlButtons == null) {
            // Search and reset sit left-aligned with 5-pixel gaps between them and no vertical
            // gap.
            FlowLayout flowLayout = new FlowLayout();
            flowLayout.setHgap(5);
            flowLayout.setAlignment(FlowLayout.LEFT);
            flowLayout.setVgap(0);
            pnlButtons = new SBPanel();
            pnlButtons.setLayout(flowLayout);
            pnlButtons.add(getBtnSearch(), null);
            pnlButtons.add(getBtnReset(), null);
        }
        return pnlButtons;
    }

    protected GridBagConstraints newSearchLabelGridBagConstraints(int gridx) {
        return newSearchGridBagConstraints(15, gridx);
    }

    protected static void setDimension(JComponent jComponent, int width)
    {
        // The height is fixed at 22. The minimum width is 30 less than the preferred width, so the
        // default 150 can shrink to 120 and the status combo's 160 to 130.
        Dimension dimension = new Dimension( width, 22);
        jComponent.setPreferredSize(dimension);
        jComponent.setSize(dimension);
        jComponent.setMinimumSize(new Dimension(width-30, 22));
        jComponent.setMaximumSize(dimension);
    }

    protected static void setDimension(JComponent jComponent)
    {
        setDimension(jComponent, 150);
    }

    protected GridBagConstraints newSearchInputGridBagConstraints(int gridx) {
        return newSearchGridBagConstraints(35, gridx);
    }

    /**
     * Every search cell sits on row 0 in the given column. A label and its input share the same
     * cell and differ only in top inset, 15 against 35, so with north-west anchoring the input
     * appears 20 pixels below its label.
     */
    protected GridBagConstraints newSearchGridBagConstraints(int top, int gridx) {
        GridBagConstraints result = new GridBagConstraints();
        result.fill = GridBagConstraints.HORIZONTAL;
        result.gridx = gridx;
        result.gridy = 0;
        result.ipadx = 0;
        result.weightx = 0.0;
        result.anchor = GridBagConstraints.NORTHWEST;
        result.insets = new Insets(top, 15, 0, 5);
        return result;
    }

    /**
     * Last grid column used in the search panel. The date range panel takes column 0, so the first
     * addSearchInput call lands in column 1.
     */
    private int lastSearchGridx;
    protected void addSearchInput(String headerKey,
            JComponent component) {
        SBI18NLabel label = new SBI18NLabel();
        label.setText(headerKey);
        // The column counter is bumped before placing, so each label and input pair gets a fresh
        // column.
        lastSearchGridx++;
        pnlSearch.add(label,     newSearchLabelGridBagConstraints(lastSearchGridx));
        pnlSearch.add(component, newSearchInputGridBagConstraints(lastSearchGridx));
    }
    
    /**
     * Inits search panel.
     */
    protected SBPanel getPnlSearch() {
        log.logp(Level.FINE, className, "getPnlSearch", "Entering into getPnlSearch");
        // The search panel is built once. Later calls return the same panel, and the column
        // counter is not advanced again.
        if (pnlSearch == null) {
            GridBagConstraints buttonsConstraints = new GridBagConstraints();
            buttonsConstraints.gridx = 0;
            buttonsConstraints.gridy = 1;
            buttonsConstraints.weighty = 0.0;
            buttonsConstraints.anchor = GridBagConstraints.NORTHWEST;
            buttonsConstraints.fill = GridBagConstraints.HORIZONTAL;

            GridBagConstraints fillerConstraints = new GridBagConstraints();
            fillerConstraints.gridy = 0;
            fillerConstraints.ipadx = 0;
            fillerConstraints.ipady = 0;
            fillerConstraints.fill = GridBagConstraints.HORIZONTAL;
            fillerConstraints.anchor = GridBagConstraints.NORTHWEST;
            fillerConstraints.weightx = 1.0;

            GridBagConstraints dateRangeConstraints = new GridBagConstraints();
            dateRangeConstraints.insets = new Insets(5, 5, 5, 0);
            dateRangeConstraints.gridy = 0;
            dateRangeConstraints.anchor = GridBagConstraints.NORTHWEST;
            dateRangeConstraints.gridx = 0;

            pnlSearch = new SBPanel();
            pnlSearch.setLayout(new GridBagLayout());
            pnlSearch.setBorder(borderFilter);
            pnlSearch.add(getPnlDateCreatedRange(), dateRangeConstraints);

            SBLabel lblFiller = new SBLabel();
            
            // Inputs take consecutive columns: status is 1 and batch id is 2, and for the two
            // known types batch reference is 3 and file name is 4. Any subclass inputs follow.
            addSearchInput("INIstatus",getCmbStatus());
            addSearchInput("PAY_INIbatchId",getBatchId());
            if (instructionType.equals("payments") || instructionType.equals("owntransfers")){
                addSearchInput("PAY_INIcustomerBatchReference",getCustBatchRefTextField());
                addSearchInput("PAY_INIfileName", getTxtFileName());
            }
            addExtraSearchInputs();
            // The filler takes the next free column with weightx 1 and absorbs spare width. With
            // no extra inputs it lands in column 5, and the button row below spans five columns, 0
            // to 4.
            fillerConstraints.gridx = ++lastSearchGridx;
            pnlSearch.add(lblFiller, fillerConstraints);
            buttonsConstraints.gridwidth = lastSearchGridx;
            pnlSearch.add(getPnlButtons(), buttonsConstraints);

        }
        log.logp(Level.FINE, className, "getPnlSearch", "Exiting from getPnlSearch");
        return pnlSearch;
    }

    /**
     * Hook for subclasses to add more fields through addSearchInput. It runs after the standard
     * inputs and before the filler, so added inputs take the following columns.
     */
    protected void addExtraSearchInputs() {

    }

    /**
     * Inits date range panel.
     */
    private SBDateRangePanel getPnlDateCreatedRange() {
        log.logp(Level.FINE, className, "getPnlDateCreatedRange", "Entering into getPnlDateCreatedRange");
        if (pnlDateCreatedRange == null) {
            // Both types start with the seven days up to today in the server time zone; own
            // transfers set the same range again explicitly.
            pnlDateCreatedRange = new SBDateRangePanel("PAY_INIdateCreated",
            		DateUtilities.shiftDate(DateUtilities.getCurrentDate(), 5, -7),
            		DateUtilities.getCurrentDate(),
                    false,SBTimeZones.SERVER);

            try {
                if(instructionType!=null && instructionType.equals("owntransfers") ){
                	pnlDateCreatedRange.setFromDate(DateUtilities.shiftDate(DateUtilities.getCurrentDate(), 5, -7));
                	pnlDateCreatedRange.setToDate(DateUtilities.getCurrentDate());
                }
                // The initial range is remembered as the last range, so
                // shouldRequestToServerBeSent has something to compare against before any search
                // has run.
                lastFromDate = pnlDateCreatedRange.getFromDate();
                lastToDate = pnlDateCreatedRange.getToDate();
            } catch (TanzaniteBusinessException e) {
                log.logp(Level.SEVERE, className, "getPnlDateCreatedRange", CommonLogUtil.stack2string(e));
            }
        }
        log.logp(Level.FINE, className, "getPnlDateCreatedRange", "Exiting from getPnlDateCreatedRange");
        return pnlDateCreatedRange;
    }

    protected abstract String getPreSelectedStatus();

    /**
     * Gets the selected status display value
     * @return selected status display value
     */
    private String getStatus() {
        log.logp(Level.FINE, className, "getStatus", "Entering into getStatus");
        String selectedStatus = null;
        // A missing selection counts as "all", so callers never get null from this method.
        if (cmbStatus.getSelectedItem() == null) {
            selectedStatus = getI18NAll();
        } else if (cmbStatus.getSelectedItem().toString().equals(getI18NAll())) {
            selectedStatus = getI18NAll();
        } else {
            selectedStatus = cmbStatus.getSelectedItem().toString();
        }
        log.logp(Level.FINE, className, "getStatus", "Exiting from getStatus");
        return selectedStatus;
    }

    /**
     * Inits views components & layout. Screen body to select Transfer, search
     * etc.
     */
    private void initialize() {
        log.logp(Level.FINE, className, "initialize", "Entering into initialize");

        // The border must exist before getPnlSearch applies it in the layout step below.
        borderFilter = new SBI18NTitledBorder(getBorderTitle());

        GridBagConstraints createButtonConstraints = new GridBagConstraints();
        createButtonConstraints.insets = new Insets(10, 5, 5, 5);
        createButtonConstraints.gridy = 0;
        createButtonConstraints.ipadx = 0;
        createButtonConstraints.ipady = 0;
        createButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
        createButtonConstraints.fill = GridBagConstraints.NONE;
        createButtonConstraints.gridx = 0;

        GridBagConstraints tableConstraints = new GridBagConstraints();
        tableConstraints.fill = GridBagConstraints.BOTH;
        tableConstraints.gridx = 0;
        tableConstraints.gridy = 2;
        tableConstraints.ipadx = 0;
        tableConstraints.ipady = 0;
        tableConstraints.weightx = 1.0;
        tableConstraints.weighty = 1.0;
        tableConstraints.insets = new Insets(5, 5, 5, 5);

        GridBagConstraints searchConstraints = new GridBagConstraints();
        searchConstraints.insets = new Insets(5, 5, 5, 5);
        searchConstraints.gridy = 1;
        searchConstraints.ipadx = 0;
        searchConstraints.ipady = 0;
        searchConstraints.fill = GridBagConstraints.HORIZONTAL;
        searchConstraints.weightx = 1.0;
        searchConstraints.weighty = 0;
        searchConstraints.anchor = GridBagConstraints.NORTHWEST;
        searchConstraints.gridx = 0;

        // The rows are: create button 0, search panel 1, table 2 and authorise bar 3. Only the
        // table has vertical weight, so it takes any extra height.
        setLayout(new GridBagLayout());
        setSize(new Dimension(800, 600));
        add(getPnlSearch(), searchConstraints);
        add(getInstructionsTable(), tableConstraints);
        add(getBtnCreate(), createButtonConstraints);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.insets = new Insets(0, 0, 5, 0);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;

        this.add(getAuthorisePanel(), gbc);
        // Listeners are added last, once the search panel has created btnReset and the table
        // exists.
        addListeners();
        log.logp(Level.FINE, className, "initialize", "Exiting from initialize");
    }

	public void initializeScreen() {
    }

    /**
     * Reacts to screen actions before navigation. It reads the selected row once and, depending on
     * the action, stores keys for the next screen, fetches payment profiles, prepares an
     * own-transfer batch report, or records a file name and date window.
     */
    public void notifyAction(final String action) {
    	// Messages and any follow-on action are cleared at the start, so only a branch below can
    	// request another action.
    	resetMessages();
    	setFireOtherAction(null);
        log.logp(Level.FINE, className, "notifyAction", "Entered into notifyAction ");

        // rowData stays null when no row is selected, and every row-based branch below then does
        // nothing.
        int row = getInstructionsTable().getSBTable3().getSelectedRow();
        Data rowData = null;
        if(row !=  -1){
            rowData = getInstructionsTable().getSBTable3().getDataForRow(row);
        }
        if("DoubleClickAction".equals(action)&&rowData!=null){
        	String groupKeyValue = rowData.getValue("InstructionGroupKey");
        	String statusCodeValue = rowData.getValue("Status");
        	String subMechanismValue = rowData.getValue("SubmissionMechanism");
        	
        	// Only non-empty cells replace the stored key, status code and submission mechanism;
        	// an empty cell keeps the earlier value.
        	if(groupKeyValue!=null && !"".equalsIgnoreCase(groupKeyValue))
        		setInstructionGroupKey(Long.valueOf(groupKeyValue));
        	if(statusCodeValue!=null && !"".equalsIgnoreCase(statusCodeValue))
        		setStatusCode(statusCodeValue);
        	if(subMechanismValue!=null && !"".equalsIgnoreCase(subMechanismValue))
        		setSubmissionMechanism(subMechanismValue);
        
        	
        }
        if("SelectPaymentProfile".equals(action)){
        	if (instructionType.equals("payments") || instructionType.equals("owntransfers")){
        	
        		StringParamQueryTO queryTO = new StringParamQueryTO();
        		// Payments ask for third-party payment profiles, and own transfers ask for
        		// inter-account transfer profiles.
        		String inputQueryString = instructionType.equals("payments")?"ThirdPartyPayment":"InterAccountTransfer";
        		queryTO.setInputStringParam(inputQueryString);
        		paymentProfileListTO = (PaymentProfileListTO) FlowFactory
			            	.getInstance().getFlowController().getTO("PaymentProfileList",queryTO);
        		
        		// More than one profile goes to the subclass as a list to choose from. Exactly one
        		// is applied at once and DoubleClickOnPaymentProfileAction is fired next. A null
        		// or empty result is still handed to the subclass.
        		if(paymentProfileListTO != null && paymentProfileListTO.getPaymentProfiles()!= null && paymentProfileListTO.getPaymentProfiles().size()>1){
        			setPaymentProfileListTO(paymentProfileListTO);
        		}else if(paymentProfileListTO != null && paymentProfileListTO.getPaymentProfiles()!= null && paymentProfileListTO.getPaymentProfiles().size()==1){
        			CustomerPaymentProfileTO customerPaymentProfileTO= paymentProfileListTO.getPaymentProfiles().get(0);
        			this.setPaymentProfileEntityKey(customerPaymentProfileTO.getEntityKey());
        			this.setPaymentProfileName(customerPaymentProfileTO.getCustomerPaymentProfileName());
        			setFireOtherAction("DoubleClickOnPaymentProfileAction");
        		}else{
        			setPaymentProfileListTO(paymentProfileListTO);
        		}
        	}
        	 // Messages are cleared again after the profile fetch.
        	 resetMessages();
        }
        
        if ("PrintOwnTransferBatchDetailReport".equals(action)&& rowData!=null) {
			    String groupKeyValue = rowData.getValue("InstructionGroupKey");
		            setInstructionGroupKey(Long.valueOf(groupKeyValue));
		                                   instructionGroupDetailsTO = new InstructionGroupDetailsTO();
		            InstructionQueryTO instructionQueryTO = new InstructionQueryTO();
		            instructionQueryTO.setInstructionGroupKey(Long.valueOf(groupKeyValue));
		            // Fetches the own-transfer batch details for the clicked key and swaps the
		            // status code for its display text.
		            instructionGroupDetailsTO = (InstructionGroupDetailsTO) TypeCastTransferObject.typeCast(FlowFactory
					.getInstance().getFlowController()
					.getTO("fetchOwnTransferBatchDetails", instructionQueryTO));
		            instructionGroupDetailsTO.setStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", 
		                                                                         instructionGroupDetailsTO.getStatus()));
		            if(instructionGroupDetailsTO.getInstructions()!=null && !instructionGroupDetailsTO.getInstructions().isEmpty()){
		            	// The batch BIC is taken from the first instruction's bank code when there
		            	// is at least one instruction.
		            	instructionGroupDetailsTO.setBic(instructionGroupDetailsTO.getInstructions().get(0).getBankCode());
		            }
		            List<InstructionTO> instructions=new ArrayList<InstructionTO>();
		            if(instructionGroupDetailsTO.getInstructions()!=null){
		            	instructions=	instructionGroupDetailsTO.getInstructions();
		            	// The instruction count is the number of distinct instruction keys, so
		            	// duplicates count once: keys 10, 10 and 11 give a count of 2.
		            	TreeMap<Long,Long> treeMap=new TreeMap<Long, Long>();
		            	for (InstructionTO instr : instructions) {
		            	treeMap.put(instr.getInstructionKey(), instr.getInstructionKey());
		            	}
		            	instructionGroupDetailsTO.setInstructionCount((long) treeMap.size());
		            }
		                     // Each execution date is read as epoch milliseconds from its string
		                     // form and written back as day/month/year text in the default time
		                     // zone. With no instructions the loop runs over an empty list.
		                     for (InstructionTO instructionTO : instructions) {
		                  	   SimpleDateFormat formatter=new SimpleDateFormat("dd/MM/yyyy");
		                  	   Calendar calendar =Calendar.getInstance();
		                  	   calendar.setTimeInMillis(Long.parseLong(instructionTO.getExecutionDate().toString()));
		                  	   instructionTO.setExecutionDateAsString(formatter.format(calendar.getTime()));
		                  	   
		                     }
		               
		               }
        
        if("FileNameListView".equals(action) && rowData!=null){
            // Stores the clicked file name and, when the row has an interchange creation date, a
            // date window starting there for the next load. Without that date only the file name
            // is set.
            setFileName(rowData.getValue("FileName"));
            String icDateStr = rowData.getValue("InterchangeCreationDate");
            if (StringUtils.isNotEmpty(icDateStr)) {
                Date icDate = new Date(Long.parseLong(icDateStr));
                setDateFrom(icDate);
                // The end date is the start shifted forward by 29, using the same field argument
                // as the seven-day defaults, and is capped at today. This keeps the window within
                // the MAX_RANGE_DAYS limit checked for file-name searches.
                Date toDt = DateUtilities.shiftDate(icDate, 5, 29);
    	        Date now = DateUtilities.getCurrentDate();
    	        setDateTo(toDt.after(now) ? now : toDt);
            }
        }
        log.logp(Level.FINE, className, "notifyAction", "Exiting from notifyAction ");
    }

	/**
	 * Set up data to retrieve the Report TO from the server.
	 * Select the Instruction Group key from the table row selected by the user.
	 * 
	 * @param action
	 *            action string
	 * @return TO to be sent to the server
	 */
	public Object setupForFetchReportTO(final String action) {
		// Only PrintReport is handled. The selected row's key, if non-empty, becomes
		// instructionGroupKey, and the returned TO is also kept in instructionGroupDetails.
		// fetchReportTO reads it from there, so this setup must run first.
		if ("PrintReport".equals(action)) {
			int row = getInstructionsTable().getSBTable3().getSelectedRow();
			Data rowData = getInstructionsTable().getSBTable3().getDataForRow(row);
			String groupKeyValue = rowData.getValue("InstructionGroupKey");

			if (groupKeyValue != null && !groupKeyValue.equals(""))
				setInstructionGroupKey(Long.valueOf(groupKeyValue));

			// Prepare TO
			InstructionGroupDetailsTO instructionGroupDetailsTO = new InstructionGroupDetailsTO();
			instructionGroupDetailsTO.setInstructionGroupKey(instructionGroupKey);
			instructionGroupDetails = instructionGroupDetailsTO;

			return instructionGroupDetailsTO;
		}
		return null;
	}

	/**
	 * Fetch the Report TO from the server. 
	 * 
	 * @param objectFromSetup
	 *            setup data
	 * @param action
	 *            action performed
	 * @return TO fetched from the server.
	 */
	public TransferObject fetchReportTO(final Object objectFromSetup, final String action) {

		if ("PrintReport".equals(action)) {
			
			EntityKeyQueryTO entityKeyQueryTO = new EntityKeyQueryTO();
			// Queries by the key stored during setup, then replaces instructionGroupDetails with
			// the full server reply.
			entityKeyQueryTO.setEntityKey(instructionGroupDetails.getInstructionGroupKey());
			instructionGroupDetails = (InstructionGroupDetailsTO) TypeCastTransferObject
					.typeCast(FlowFactory.getInstance().getFlowController()
							.getTO("FetchInstructionGroupDetails", entityKeyQueryTO));
			
						
			// The submission mechanism is translated only when present; a null or empty value is
			// written back unchanged.
			instructionGroupDetails.setSubmissionMechanism(instructionGroupDetails.getSubmissionMechanism()==null||instructionGroupDetails.getSubmissionMechanism().equals("")?instructionGroupDetails.getSubmissionMechanism():PaymentReportUtil.getI18NSubmissionMechanism(instructionGroupDetails.getSubmissionMechanism()));
			instructionGroupDetails.setCustomerStatus(Internationalizer.getInstance().retrieveValue( "gINI",instructionGroupDetails.getCustomerStatus()));
			
			// The BIC is looked up from the instruction list and set only when one is found;
			// otherwise the reply's own BIC is kept.
			String bic = PaymentReportUtil.fetchBicBankCodeFromInstructionList(instructionGroupDetails.getInstructions());
			instructionGroupDetails.setStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", 
					instructionGroupDetails.getStatus()));
			// Each instruction also gets display text for its own status code, taken from the
			// instruction status list rather than the group list.
			for(InstructionTO ist: instructionGroupDetails.getInstructions()){
				ist.setDisplayStatus(RetrieveStatusUtility.retrieveInstructionStatus("cvainstructionstatus", ist.getStatusCode()));  		
			}
			if(bic != null){
				instructionGroupDetails.setBic(bic);
			}
			
			return instructionGroupDetails;
		}
		return null;
		
	}

    public void notifyReturn(String action) {
    	 // Hands the finished action to the logic, which decides any follow-up on this screen.
    	 logic.actionDone(action);
    }

    /**
	 * set up information on the screen as applicable before calling the
	 * server
	 * 
	 * @param originalActionKey
	 *            - String
	 */
	public void setupForNotifyReturn(String originalActionKey) {
		
		// The date range is validated in the setup step, and the result is kept for
		// setNotifyReturnDataOnScreen.
		validDateRangeOnReturn = isDateRangeValid(); 
		

	}

	/**
	 * get information from the server as applicable.
	 * 
	 * @param originalActionKey
	 *            - String
	 */
	public Object fetchNotifyReturnData(String originalActionKey) {
		return null;
	}

	/**
	 * set the information onto the screen
	 * 
	 * @param originalActionKey
	 *            - String
	 * @param dataFromFetch
	 *            - Object
	 */
	public void setNotifyReturnDataOnScreen(String originalActionKey,
			Object dataFromFetch) {
		// After a return, the list is searched again when the date range was valid, except when
		// returning from ShowReasonPopup.
		if (validDateRangeOnReturn && !"ShowReasonPopup".equals(originalActionKey))  {
			logic.search();
		}
		
		// A pending message replaces the current ones and is shown once. It is then cleared so
		// later returns don't repeat it.
		if(xBorder != null && !xBorder.equals("")){
			resetMessage();
			setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE,xBorder));
			xBorder = null;
		}
	}

    /**
     * {@inheritDoc}
     *
     */
    public void resetMessages() {
        log.logp(Level.FINE, className, "resetMessages", "Entered into resetMessages");
        resetMessage();
        log.logp(Level.FINE, className, "resetMessages" , "Exiting from resetMessages ");
    }

    protected abstract void setPreSelectedStatus(String preSelectedStatus);

    public void setPreviousScreenData(NavigationDataModel previousData) {
        // Nothing to do
    }

    public void setPreviousScreenData(NavigationDataModel previousData, String action) {
        // Nothing to do
    }

    /**
     * Fills the status combo box
     * @param statuses available statuses
     */
	public void setupStatus(List<InstructionStatusTO> statuses) {

		log.logp(Level.FINE, className, "setupStatus",
				"Entered into setupStatus ");

		// The combo is filled only while it is empty, so later calls keep the existing items and
		// maps; removeAllItems then has nothing to remove.
		if (cmbStatus.getItemCount() == 0) {
			cmbStatus.removeAllItems();
			String intLogicalName;
			List<String> items;
			String[] physicalNames;
			for (InstructionStatusTO statusTO : statuses) {

				// Each status's display name comes from its first physical name only.
				intLogicalName = RetrieveStatusUtility
						.retrieveInstructionGroupStatus(
								"cvainstructiongroupstatus",
								statusTO.getPhyicalNames()[0]);
				// Statuses sharing a display name become one combo entry. The first adds the item
				// and entries in both name maps; later ones only append their physical names to
				// statusMap.
				if (statusMap.containsKey(intLogicalName)) {
					items = statusMap.get(intLogicalName);
					physicalNames = statusTO.getPhyicalNames();
					items.addAll(Arrays.asList(physicalNames));
				} else {
					cmbStatus.addItem(intLogicalName);
					statusMap.put(intLogicalName, new ArrayList<String>(Arrays
							.asList(statusTO.getPhyicalNames())));
					logicalStatusNameMap.put(statusTO.getLogicalName(),
							intLogicalName);
					logicalStatusNameMap_2.put(intLogicalName,
							statusTO.getLogicalName());
				}
			}
			// "All" is inserted at index 0, ahead of the server statuses.
			cmbStatus.insertItemAt(getI18NAll(), 0);
			//For Authorisation status
			if (AccessPermissionsSingleton.getInstance().hasPermission(
					"SelfPaymentsInstructionAuthorise")) {
				// The for-my-authorisation entry appears only with the authorise permission, and
				// both name maps learn its display name.
				cmbStatus.addItem(Internationalizer.getInstance()
						.retrieveValue("INIforMyAuthorisation"));
				logicalStatusNameMap.put("ForMyAuthorisation", Internationalizer
						.getInstance().retrieveValue("INIforMyAuthorisation"));
				logicalStatusNameMap_2.put(Internationalizer.getInstance()
						.retrieveValue("INIforMyAuthorisation"),
						"ForMyAuthorisation");
			}
			//For repair by
			if ((AccessPermissionsSingleton.getInstance().hasPermission(
					"SelfPaymentsInterAccountTransferRepair")
					&& this.instructionType.equals("owntransfers") || AccessPermissionsSingleton
					.getInstance().hasPermission(
							"SelfPaymentsThirdPartyPaymentRepair")
					&& this.instructionType.equals("payments"))) {
				// The repair entry needs the transfer repair permission on an own-transfer list or
				// the third-party repair permission on a payment list. && binds tighter than ||,
				// so each permission pairs with its own type.
				cmbStatus.addItem(Internationalizer.getInstance().retrieveValue(
						"PAY_INIformyrepair"));
				logicalStatusNameMap.put("ForMyRepair", Internationalizer
						.getInstance().retrieveValue("PAY_INIformyrepair"));
				logicalStatusNameMap_2.put(Internationalizer.getInstance()
						.retrieveValue("PAY_INIformyrepair"), "ForMyRepair");
			}
            
			// The "all" entry is selected last, using the INIall text from the Internationalizer.
			cmbStatus.setSelectedItem(Internationalizer.getInstance()
					.retrieveValue("INIall"));
			log.logp(Level.FINE, className, "setupStatus",
					"Exiting from setupStatus ");
		}

	}

    /**
	 * Checks if a new server call should be made to fetch the data
	 * 
	 * @return boolean
	 */
	public boolean shouldRequestToServerBeSent()
			throws TanzaniteBusinessException {
		log.logp(Level.FINE, className, "shouldServerBeCalled",
				"Enter into the method");
		Date currentToDate = null;
		Date currentFromDate = null;
		boolean shouldRequestbeSentToServer;

		// Any message from the date panel ends the check with no request.
		if (getPnlDateCreatedRange().validateFieldValue().size() > 0) {
			shouldRequestbeSentToServer = false;
		} else {
			if (getPnlDateCreatedRange().getToDate() != null) {
				currentToDate = getPnlDateCreatedRange().getToDate();
			}

			if (getPnlDateCreatedRange().getFromDate() != null) {
				currentFromDate = getPnlDateCreatedRange().getFromDate();
			}
			
			String currentStatusSelected = null;
			// The current status is null for "all", matching lastStatusSelected being null when
			// the last query had no status filter.
			if (!getStatus().equals(this.getI18NAll())) {
				currentStatusSelected = getStatus();
			}
			
			// A null last status means the last query had no status filter. From there only a
			// switch to "for my authorisation" or "for my repair" forces a request; any other
			// choice leaves the decision to the date and cache checks below.
			if (lastStatusSelected == null) {
                String forMyAuthDesc =  Internationalizer.getInstance().retrieveValue("INIforMyAuthorisation");
                String forMyRepairDesc = Internationalizer.getInstance().retrieveValue("PAY_INIformyrepair");
                if(getStatus().equalsIgnoreCase(forMyAuthDesc) || getStatus().equalsIgnoreCase(forMyRepairDesc)) {
                    shouldRequestbeSentToServer = true;
                } else {
                    shouldRequestbeSentToServer = false;
                }
            } else if (lastStatusSelected.equals(currentStatusSelected)) {
                // An unchanged status alone triggers no request, but the date and cache checks
                // below may still demand one.
                shouldRequestbeSentToServer = false;
            } else {
                shouldRequestbeSentToServer = true;
            }
			// The date check passes only when a from date is set and DateValidation.isDateInRange
			// accepts the current range against the last one. A blank from date therefore always
			// forces a request.
			boolean bDatevalidation = (currentFromDate != null)
					&& DateValidation.isDateInRange(currentFromDate,
							currentToDate, lastFromDate, lastToDate);
			String forMyAuthDesc =  Internationalizer.getInstance().retrieveValue("INIforMyAuthorisation");
			// The cache checker is consulted for every status except for my authorisation.
			boolean bServerCall = !getStatus().equalsIgnoreCase(forMyAuthDesc)  && dataCacheChecker.goToServer();
			// A request is sent when any of the three checks asks for one. For example, an
			// unchanged status with an accepted date range and the cache checker returning false
			// sends none.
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
     * Shows an information message.
     * @param message message key
     */
    public void showInformationMessage(final String message) {
        log.logp(Level.FINE, className, "showInformationMessage", "Entering into showInformationMessage method");
        // Shows a single information message with the given key through setMessage.
        SBMessage[] messages = new SBMessage[1];
        messages[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, message);
        setMessage(messages[0]);
        log.logp(Level.FINE, className, "showInformationMessage", "Exiting from showInformationMessage method");
    }

    /**
     * Shows an information message with a count parameter.
     * @param message message key
     * @param count count shown in the message
     */
    public void showInformationMessage(final String message, final String count) {
        SBMessage[] messages = new SBMessage[1];
        // Same as the single-key form, but passes the count as the message's only parameter.
        messages[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, message, new String[] { count });
        setMessage(messages[0]);
    }
    
    public boolean isOverallCustomerLimitExist() {
		return overallCustomerLimitExist;
	}

	public void setOverallCustomerLimitExist(boolean overallCustomerLimitExist) {
		this.overallCustomerLimitExist = overallCustomerLimitExist;
	}

    @SuppressWarnings("unchecked")
	public NavigationDataModel storeScreenData(String key, Map rowData) {
        log.logp(Level.FINE, className, "storeScreenData", "Entered into storeScreenData ");
        // Wraps the row map in a new InstructionNavigationModel. The key argument is not used.
        InstructionNavigationModel dataModel = new InstructionNavigationModel();
        dataModel.setRowData(rowData);
        log.logp(Level.FINE, className, "storeScreenData", "Exiting from storeScreenData ");
        return dataModel;
    }

    public String getXBorder() {
		return this.xBorder;
	}
	
	public void setXBorder(String xBorder) {
		this.xBorder = xBorder;	
	}

	public Integer getNoOfTransactions()
    {
        return this.numberOfSuccessfulTx;
    }
    
    public void setNoOfTransactions (Integer numTx)
    {
        this.numberOfSuccessfulTx = numTx;
    }

    
    
    public InstructionGroupCRUDTO getInstructionGroupQuery() {
		return instructionGroupQuery;
	}

	public String getStatusCode() {
		return statusCode;
	}
	
	public void setStatusCode(String statusCode) {
		
		this.statusCode = statusCode;
	}
	
	public void setStatus(String status){
		// Selects the item through the combo model, which also fires the item listener that
		// forwards the status to the logic.
		getCmbStatus().getModel().setSelectedItem(status);
	}

	/**
     * Validate the screen before calling the server with the intended action
     * 
     * @param action action string
     * @return true if valid
     */
    public boolean validateScreen(final String action) {
    	
    	// Transfer-again first checks the overall limit, then loads the selected batch's
    	// transfer-again details. A server issue shows its first entry as an error and stops the
    	// action.
    	if("TransferAction".equals(action)){
    		if (!checkOverallCustomerLimit(PaymentAction.CREATE)) {
    			return false;
    		}
			
			int row = this.getInstructionsTable().getSBTable3().getSelectedRow();
			Data rowData = null;
			
		    if(row !=  -1){
		            rowData = getInstructionsTable().getSBTable3().getDataForRow(row);
		    }
		    int index = tblInstructions.getSBTable3().getSelectedRow();
	        Data data = tblInstructions.getSBTable3().getDataForRow(index);
			// The transfer type comes from the selected row's PaymentTypeName, read through
			// tblInstructions.
			String transferType = data.getValue("PaymentTypeName");
			String groupKeyValue = rowData.getValue("InstructionGroupKey");
			setInstructionGroupKey(Long.valueOf(groupKeyValue));
			setActionType(action);					
			TransferAgainQueryTO transferAgainQueryTO = null;	
			
			instructionGroupDetailsTO = new InstructionGroupDetailsTO();
			transferAgainQueryTO = new TransferAgainQueryTO();
			transferAgainQueryTO.setInstructionGroupKey(Long.valueOf(groupKeyValue));
			transferAgainQueryTO.setTransferType(transferType);
       
            instructionCRUDTO = (InstructionCRUDTO) TypeCastTransferObject.typeCast(FlowFactory
                    .getInstance().getFlowController().getTO("FetchTransferAgainBatchDetails", transferAgainQueryTO));
  
            // Kept through the setter so getInstructionCRUDTO returns it, even when the reply
            // carries issues.
            setInstructionCRUDTO(instructionCRUDTO);
            if (instructionCRUDTO != null && instructionCRUDTO.getIssueLogTO() != null && instructionCRUDTO.getIssueLogTO().hasIssues()){
                List<IssueTO> issuesList = instructionCRUDTO.getIssueLogTO().getIssues();
                resetMessage();
                // Earlier messages are cleared and only the first issue is shown.
                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, issuesList.get(0).getMessageCode(),issuesList.get(0).getMessage(), "HistoryOrm",null,null));
                return false;
            }			
		}
    		
    	
		// Create also requires an overall limit, both for the create action and for
		// transfer-again.
		if (PaymentAction.CREATE.getName().equals(action) && !checkOverallCustomerLimit(PaymentAction.CREATE)) {
			return false;
		} 
		
		// A double click whose selected column is named "action" is refused, so the double-click
		// action does not go ahead from that column.
		String columnName = getInstructionsTable().getSBTable3().getModel().getColumnName(getInstructionsTable().getSBTable3().getSelectedColumn());
		
		if("DoubleClickAction".equals(action) && "action".equalsIgnoreCase(columnName)){
			return false;
		}

		return true;
	}
    
    protected boolean checkOverallCustomerLimit(PaymentAction action) {
    	// With no limit, an error dialog is shown and the action's button, found through
    	// PaymentAction, is disabled before false is returned.
    	if (!overallCustomerLimitExist) {
    		showError(action.getOverallLimitIssue());
			action.getButton(this).setEnabled(false);
			return false;
		} 
    	return true;
    }
    
    protected void showError(OverallCustomerLimitIssue issue){
		String transferTitle = "PAY_INIoverallCustomerPaymentLimitTitle";
		String messageCode = issue.getMessageCode();
		// Own transfers use the transfer title and remap the five message codes 300000 to 300004
		// onto 300011 to 300015. Any other code passes unchanged.
		if(this.instructionType.equals("owntransfers"))
		{
			transferTitle = "PAY_INIoverallCustomerTransferLimitTitle";
			if("300000".equals(messageCode)){
			    messageCode ="300011";
			} else if("300001".equals(messageCode)){
			    messageCode ="300012";
			} else if("300002".equals(messageCode)){
			    messageCode ="300013";
			} else if("300003".equals(messageCode)){
			    messageCode ="300014";
			} else if("300004".equals(messageCode)){
			    messageCode ="300015";
			}
		}
		
		// The message text is resolved from the issue's domain, the possibly remapped code and the
		// issue's parameters.
		String message = Internationalizer.getInstance().retreiveIssueValue(issue.getDomain(), messageCode, issue.getParameters());
		String title = Internationalizer.getInstance().retrieveValue(transferTitle);
		SBDisplayDialog.showErrorDialog(this, message, title);
	}
    
    private SBPanel getAuthorisePanel() {
        if (authorisePanel == null) {
            authorisePanel = new SBPanel();
            // The buttons run left to right, each preceded by a 10-pixel strut, with glue after
            // them so spare width goes to the right.
            authorisePanel.setLayout(new BoxLayout(authorisePanel, BoxLayout.X_AXIS));

            authorisePanel.add(Box.createHorizontalStrut(10));
            authorisePanel.add(getAuthoriseButton());
            authorisePanel.add(Box.createHorizontalStrut(10));
            authorisePanel.add(getDeclineButton());
            authorisePanel.add(Box.createGlue());
        }
        return authorisePanel;
    }

    private SBButton getAuthoriseButton() {

        if (authoriseButton == null) {
            // The authorise and decline buttons wrap actions from the logic, so their enabled
            // state follows those actions.
            authoriseButton = new SBButton(logic.getAuthoriseAction());
        }
        return authoriseButton;
    }

    private SBButton getDeclineButton() {
        if (declineButton == null) {
            declineButton = new SBButton(logic.getDeclineAction());
        }
        return declineButton;
    }
    
    public void setReason(String declineReason)
    {
    	// The decline reason is passed to the logic, which uses it for the decline action.
    	logic.setDeclineReason(declineReason);
    }

     public String getReasonPopupTitle(){
    	 return logic.getDeclinePopupTitle();
     }

	public String getSubmissionMechanism() {
		return submissionMechanism;
	}

	public void setSubmissionMechanism(String submissionMechanism) {
		this.submissionMechanism = submissionMechanism;
	}

    public void setSelectionMode(int selectionMode)
    {
        // The selection mode is applied to the table, which changes how many rows the selection
        // listener can pass to the logic.
        this.getInstructionsTable().getSBTable3().setSelectionMode(selectionMode);
    }

    public void setAuthoriseVisible(boolean isVisible)
    {
        // Shows or hides the whole authorise bar created in initialize.
        this.getAuthorisePanel().setVisible(isVisible);
    }

    public void clearSelection()
    {
        getInstructionsTable().getSBTable3().getSelectionModel().clearSelection();
    }

	private SBTextField getCustBatchRefTextField() {
		if (custBatchRefTextField == null ) {
			custBatchRefTextField = new SBTextField(30);
			
			setDimension(custBatchRefTextField);
		}
		return custBatchRefTextField;
	}

    public String getFileName() {
        return fileName;
    }

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

	public InstructionCRUDTO getInstructionCRUDTO() {
		return instructionCRUDTO;
	}

	public void setInstructionCRUDTO(InstructionCRUDTO instructionCRUDTO) {
		this.instructionCRUDTO = instructionCRUDTO;
	}
	
	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public boolean isFromBills() {
		return fromBills;
	}

	public void setFromBills(boolean fromBills) {
		this.fromBills = fromBills;
	}
	
	/**
	 * Returns the field itself, not getInstructionsTable, so it matches only if the subclass
	 * assigned the same table.
	 */
	public SBScrollableTable3 getTblInstructions() {
		return tblInstructions;
	}
	
	public BigDecimal getBatchTotal() {
		return batchTotal;
	}

	public void setBatchTotal(BigDecimal batchTotal) {
		this.batchTotal = batchTotal;
	}
	
	public Integer getInstructionTotal() {
		return instructionTotal;
	}

	public void setInstructionTotal(Integer instructionTotal) {
		this.instructionTotal = instructionTotal;
	}

	public InstructionGroupDetailsTO getInstructionGroupDetailsTO() {
		return instructionGroupDetailsTO;
	}

	public void setInstructionGroupDetailsTO(
			InstructionGroupDetailsTO instructionGroupDetailsTO) {
		this.instructionGroupDetailsTO = instructionGroupDetailsTO;
	}
}

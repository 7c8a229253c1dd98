/*
 * Swing search screen for unpaid, redirected and disputed transactions: it collects a date range
 * and optional filters, queries the flow controller, shows the rows in a table and prepares print,
 * export and send-to-host requests. initializeAndLayoutComponents must run before
 * fetchInitializationData, because the latter fills combos that layout creates. Search and Reset
 * use threaded listeners: getSearchCriteria builds a TransactionsQueryTO, performQuery fetches an
 * UnpaidTransactionsListTO, and updateScreen keeps it in unpaidTransactionsListTO, rebuilds the
 * table and records trQueryTO for Send. notifyAction maps table rows back to that list by model
 * index and stores the outcome in fields with public getters.
 */
package za.co.sb.payments.client.transactionsreports.unpaid.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;

import org.apache.commons.lang.StringUtils;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.calendar.SBDateFormattedField.DateType;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.combobox.SBSortedComboBoxModel;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyException;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.client.utils.featuretoggle.FeatureToggleEnhanced;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.StringParamQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.common.client.utils.PaymentFeatureToggleConstants;
import za.co.sb.payments.common.utils.CollectionsUtils;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeListInfoTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeTO;
import za.co.sb.payments.instructionservice.to.CustomerPaymentProfileTO;
import za.co.sb.payments.instructionservice.to.PaymentProfileListTO;
import za.co.sb.payments.instrumentservice.to.InstrumentDetailsListTO;
import za.co.sb.payments.instrumentservice.to.InstrumentDetailsTO;
import za.co.sb.payments.transactionsreportsservice.to.LongTO;
import za.co.sb.payments.transactionsreportsservice.to.SendH2hTransactionTO;
import za.co.sb.payments.transactionsreportsservice.to.TransactionQueryListTO;
import za.co.sb.payments.transactionsreportsservice.to.TransactionsExportMapTO;
import za.co.sb.payments.transactionsreportsservice.to.TransactionsQueryTO;
import za.co.sb.payments.transactionsreportsservice.to.UnpaidTransactionTO;
import za.co.sb.payments.transactionsreportsservice.to.UnpaidTransactionsListTO;

/**
 * This is UnpaidReportsListScreen Screen.
 */
@SuppressWarnings("serial")
public class UnpaidReportsListScreen extends SBPanel implements ScreenComponent {	
	/**
	 * Key for the "All" combo box item.
	 */   
	public static final String KEY_INI_ALL = "INIall";
	/**
	 * Localization key for the "Both" item; BOTH below holds its resolved text, and
	 * getSearchCriteria compares the debit/credit and feedback selections against it, ignoring
	 * case, to decide whether to filter.
	 */
	public static final String KEY_INI_BOTH = "INIboth";
	public static final String DISPUTE_REFERENCE = "DisputeReference";
	public static final String DISPUTE = "DISPUTE";
	/**
	 * Created inside getSearchCriteria3Panel and hidden there, so it is null until layout runs.
	 * The service-level listener toggles it for the EnDO level, and getSearchCriteria and
	 * collectLastSuccessfulSearchTO send the dispute reference only while it is visible.
	 */
	StateAwareField disputeReferenceField;
	private SBI18NRadioButton disputeRadioButton = null;
	private SBTextField txtDisputeReference = null;

	private SBPanel mainPanel = null;
	private SBPanel buttonPanel = null;
	private SBPanel searchPanel = null;
	private SBPanel searchCriteriaPanel = null;
	private SBPanel searchCriteria1Panel = null;
	private SBPanel searchCriteria2Panel = null;
	private SBPanel searchCriteria3Panel = null;
	private SBPanel radBtnsSearchCriteria1Panel = null;
	private SBPanel searchButtonPanel = null;
    private SBPanel tranTablePanel = null;
    private SBPanel datePanel = null;
    private SBPanel tranTypePanel = null;
    private SBPanel dateandRadBtnPanel = null;

	
	private SBNavButton btnPrint = null;
	private SBNavButton btncExport = null;
	private SBI18NButton btnSearch = null;
	private SBI18NButton btnReset = null;
	
	private SBScrollableTable3 tblTransList = null;
	
	private SBI18NMandatoryTitledBorder borderDateRange = new SBI18NMandatoryTitledBorder("PAY_INIdateRange");
	
	private SBJComboBox cbxServiceLevel = null;
	private SBJComboBox cbxTransferCurrency = null;
	
	private SBIntegerFormattedField txtPaymentId = null;
	private SBIntegerFormattedField txtTransactionId = null;

	private SBTextField txtAccountName = null;
	private SBTextField txtStatementReference = null;
	private SBTextField txtSortCode = null;
	private SBTextField txtBic = null;
	private SBIntegerFormattedField txtBatchId = null;
	
	private SBJComboBox cbxDebitOrCredit = null;
	
	private SBI18NLabel lblFrom = null;
	private SBI18NLabel lblTo = null;
	
	private SBI18NRadioButton actionDateRadioButton = null;
	private SBI18NRadioButton returnDateRadioButton = null;
	
	private SBI18NRadioButton unpaidsRadioButton = null;
	private SBI18NRadioButton redirectsRadioButton = null;
	
	private SBI18NTitledBorder borderFilter = new SBI18NTitledBorder("PAY_INIsearchUnpaidsRedirects");
	private SBI18NTitledBorder borderTable = new SBI18NTitledBorder("PAY_INItransactions");
	private SBI18NTitledBorder borderTranType = new SBI18NTitledBorder("PAY_INITransactiontype_Select");
	
	/**
	 * Resolved once per instance from KEY_INI_ALL. It is the first service-level item and the
	 * value that transaction type, currency and service-level selections are compared with,
	 * ignoring case, to mean no filter.
	 */
	private final String ALL = Internationalizer.getInstance().retrieveValue(UnpaidReportsListScreen.KEY_INI_ALL);
	private final String BOTH = Internationalizer.getInstance().retrieveValue(UnpaidReportsListScreen.KEY_INI_BOTH);
	
	private final String className = UnpaidReportsListScreen.class.getName();
	
	private static final Logger LOG = LoggerFactory.getLoggerComponent().getLogger(UnpaidReportsListScreen.class.getName());
	
	/**
	 * Result of the latest query. populateTable adds one table row per entry in list order, so a
	 * table model row index doubles as an index into its list, which notifyAction and the Print
	 * branch rely on.
	 */
	private UnpaidTransactionsListTO unpaidTransactionsListTO = null;
	
	/**
	 * Built by the Print branch of notifyAction from the visible table rows and exposed through
	 * getUnpaidTransactionsReportListTO.
	 */
	private UnpaidTransactionsListTO unpaidTransactionsReportListTO = null;
	
	private TransactionsExportMapTO transactionsExportMapTO;
	
	/**
	 * Query built by loadDataOnscreen for the initial load; it carries the default dates and the
	 * radio-button state at that moment.
	 */
	private TransactionsQueryTO transactionsQueryTO = null;
	
	private final int FIELD_WIDTH = 145;
	
	private BigInteger instructionKey;

    private BigInteger transactionId;
    
    private Date currentDate;
    
    private Date toDate;
    
    private Date fromDate;
    
    private String serviceLevelParam;
    
    private String debitCreditParam;
    
    private String serviceLevelValue;
    
    private TransactionQueryListTO transactionQueryListTO;
    
    private String customerId;
    
    private String customerName;
    
    private String transactionType;
    
	private Collection<String> transferCurrencyList = null;
	
	/**
	 * Outcome of validateScreen recorded when Search is clicked; both Search and Reset refresh the
	 * table and buttons in updateScreen only while it is true.
	 */
	private boolean flag = false;
	
	public static final String REPORT_TYPE_UNPAID = "UNPAID";
	
	public static final String REPORT_TYPE_VET = "VET";
	
	/**
	 * Public and mutable; the Export branch of notifyAction overwrites it for each row, so it
	 * keeps the last value set, even across separate exports.
	 */
	public String REPORT_TYPE = null;
	
	private SBCalendarTextField fromCalendarTextField = null;
	
	private SBCalendarTextField toCalendarTextField = null;
	
	/**
	 * Zone used by the calendar fields and by setDates when computing the default range.
	 */
	private SBTimeZones timeZone = SBTimeZones.SERVER;
	
	private UnpaidTransactionTO unpaidTransactionReportTO  = null;
	
	private String accountName;
	
	private String accountNumber;
	
	private String sortCode;
	
	private String bic;
	
	private String nib;
	
	private String nuit;
	
	private String mandateID;
	
	private String instructionType;
	
	private String countryCategory = null;
	
	private String orderingAccount = null;
	
	private SBTextField txtOrderingAccount = null;
	
	private SBPanel instrTypePanel =null;
	
	private SBPanel allPayColRadioBtnPanel= null;
	
	private SBPanel allPayColCbBoxPanel = null;

	private SBI18NRadioButton paymentsRadioButton = null;
	
	private SBI18NRadioButton allRadioButton = null;
	
	private SBI18NRadioButton collectionRadioButton = null;
	
	private SBJComboBox cbxInstrType = null;
	
	private SBI18NTitledBorder borderInstrType = new SBI18NTitledBorder("PAY_INIinstrType");
	
	private SBTextField txtServiceCode = null;
	
	private StringParamQueryTO queryTO = null;
	
	private PaymentProfileListTO paymentProfileListTO = null;
	
	private CollectionTypeListInfoTO collectionProfileListTO = null;
	
	private AgreementQueryTO agreementQueryTO = null;
	
	private SBTextField txtReason = null;
	
	private SBTextField txtSubmissionCode = null;
	
	private SBJComboBox cbxTransactionType = null;
	
	private SBJComboBox cbxFeedbackType = null;
	
	private String transactionTypeParam;
	
	private String feedBackTypeParam;

	private String beneficiaryAccountType;
	
	private static final String REPORT_UNPAID = "UNPAID";

	private SBNavButton btnSend = null;
		
	private SendH2hTransactionTO trH2HQueryTO = null;
	
	private Long customerKey;
	
	/**
	 * Snapshot of the last successful search built by collectLastSuccessfulSearchTO; the Send
	 * button embeds it in its request and checks its report type. It is null until a search has
	 * completed.
	 */
	private TransactionsQueryTO trQueryTO ;						

	/**
	 * Passed to the Send button's constructor together with its action and label keys.
	 */
	private List<String> cVAresendReportFaps = Arrays.asList("FundTransfersHostToHostSendToHost");
	/**
	 * Read once when the screen is constructed; when false, setNIBAndNUIT never copies the extra
	 * fields into print rows.
	 */
	private boolean mozNibFeature = FeatureToggleEnhanced.getInstance()
			.isFeatureEnabled(PaymentFeatureToggleConstants.DEBTORCHANGESFORMOZQUERYTO);
	private static final String COLLECTION = "COLLECTION";
	private static final String PAYMENT = "PAYMENT";
	private static final String MOZAMBIQUE_COUNTRY_CODE = "MZ";
	private static final String BANK_TRACE_NUMBER = "BankTraceNumber";
	/**
	 * Set by isBankTraceNumberAvailable when a returned row carries a bank trace number, which
	 * then shows the otherwise hidden trace number column.
	 */
	private boolean hasBankTraceNumber = false;

	/**
	 * Constructor
	 */
	public UnpaidReportsListScreen() { }
	
	/**
	 * This method prepare and join all the components (Panels & Textfields, etc...) on the form  
	 */
	public void initializeAndLayoutComponents() {		
		// loadScreen goes first so that combo models, default radio selections and disabled
		// buttons are in place before setupMainPanel lays the components out and registers
		// listeners.
		loadScreen();
		setLayout(new GridLayout(1,1));
		setSize(new Dimension(918, 286));
		add(setupMainPanel());		
		// The Send button stays disabled until a search returns rows that all share one feedback
		// type.
		getBtnSend().setEnabled(false);
		// getPnlDateRange, reached during layout, already called setDates before creating the
		// calendar fields so they show the default range; this call recomputes fromDate and toDate
		// for the initial query in loadDataOnscreen.
		setDates();
	}
	
	private void loadScreen() 
	{
		// Each getter creates its component on first use, so these calls also instantiate fields
		// that layout later places. Action date and the returned category are the default
		// selections, matching what resetSrchPnlComponents restores.
		setUpServiceLevel();
		getActionDateRadBtn().setSelected(true);
		getUnpaidsRadBtn().setSelected(true);
		getExportButton().setEnabled(false);
		getPrintButton().setEnabled(false);
		getTextServiceCode().setEnabled(false);
		setUpDebitCredit();
		SetUpTransactionType();
		SetUpFeedBackType();
	}
	public void loadDataOnscreen()
	{
		// Builds the initial query from the default dates set by setDates and the default radio
		// selections, without the other filters, and keeps the result in unpaidTransactionsListTO.
		// transferCurrencyList is loaded here for setInitializationDataOnScreen.
		transferCurrencyList = CurrencyDetails.getInstance().getCurrencyCodeList();
		transactionsQueryTO = new TransactionsQueryTO();
		transactionsQueryTO.setSearchByReturnDate(getReturnDateRadBtn().isSelected() ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
		transactionsQueryTO.setSearchByActionDate(getActionDateRadBtn().isSelected() ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
		
		transactionsQueryTO.setFromDate(fromDate);
		transactionsQueryTO.setToDate(toDate);
		
		// Index 0 is the All entry, so the transaction type filter is added only for a real
		// selection.
		if ((getCbxTransType().getSelectedItem() != null) && (getCbxTransType().getSelectedIndex()!=0)){
			transactionsQueryTO.setInstrumentTransactionType(getCbxTransType().getSelectedItem().toString());
		}
		// Maps the feedback label to a report type: "ACH return" gives VET, "Bank return" gives
		// UNPAID, and "Both" or any other text leaves the report type unset.
		if (getcbxFeedbackType().getSelectedItem() != null && ! ("Both".equalsIgnoreCase(getcbxFeedbackType().getSelectedItem().toString()))){
			if (getcbxFeedbackType().getSelectedItem().toString().equalsIgnoreCase("ACH return")){
				transactionsQueryTO.setReportType("VET");
			}
			else if (getcbxFeedbackType().getSelectedItem().toString().equalsIgnoreCase("Bank return")){
				transactionsQueryTO.setReportType("UNPAID");
			}
		}
		unpaidTransactionsListTO = performQuery(transactionsQueryTO);
	}

	
	/**
	 * This method retrieves the data that to be initialized to the TO object.  
	 */
	@Override
	public Object fetchInitializationData() {
		
		// Runs the initial query, loads the instruction-type sources and fills their combo, then
		// fills the service-level combo from the instruments, and returns the initial query
		// result. It uses cbxInstrType and cbxServiceLevel directly, so layout must already have
		// created them.
		this.loadDataOnscreen();
		// Cached here and later used for the customer keys in collectLastSuccessfulSearchTO and in
		// the Send request.
		customerKey = UserSingleton.getCustomerKey();
		populateInstructionNameCbBox();
		populateAllInstructionNameCbBox();
		// Selecting All in code matches the combo just filled with every instruction type.
		getAllRadBtn().setSelected(true); 
		InstrumentDetailsListTO instrumentListTO  = (InstrumentDetailsListTO)FlowFactory.getInstance().getFlowController()
			.getTO("getInstruments");
		
		// A HashSet removes duplicates after trimming, so levels "X " and "X" on two instruments
		// give a single entry; instruments with no service level are skipped.
		Set<String> serviceLevelsSet = new HashSet<String>();
		if(instrumentListTO != null){
			//Set the service levels
			for (InstrumentDetailsTO inst : instrumentListTO.getInstrumentDetailsList()) {
				if(inst.getServiceLevel() != null){
					serviceLevelsSet.add(inst.getServiceLevel().trim());
				}
			}
			
			// The raw level codes are sorted before populateServiceLevelCbBox translates them, so
			// the combo order follows the codes, not the displayed text. When no instrument list
			// comes back, the service-level combo is left as it was.
			Object[] sortedServiceLvlsObjectArray = serviceLevelsSet.toArray();
			Arrays.sort(sortedServiceLvlsObjectArray);
			populateServiceLevelCbBox(sortedServiceLvlsObjectArray);
		}
		
		return unpaidTransactionsListTO;
	}
	
	/**
	 * This method performs the query to populate the TO object. Returns the TO object
	 * @param transactionsQueryTO
	 * @return
	 */
	public UnpaidTransactionsListTO performQuery(TransactionsQueryTO transactionsQueryTO) {
        // Synchronous call through the flow controller under the "UnpaidTransactionList" key; the
        // Search and Reset listeners call it from their background step. The response passes
        // through TypeCastTransferObject before the cast.
        return (UnpaidTransactionsListTO) TypeCastTransferObject.typeCast(
            FlowFactory.getInstance().getFlowController().getTO("UnpaidTransactionList", transactionsQueryTO));
	}
	
	public void populateInstructionNameCbBox() {
		
		// Each profile source is fetched once: the null check on its query TO skips the call on
		// later invocations, so the combo can be rebuilt repeatedly from the cached lists.
		if(agreementQueryTO==null){
			agreementQueryTO=new AgreementQueryTO();
			agreementQueryTO.setUnpaidScreenFlow(Boolean.TRUE);
			agreementQueryTO.setBankingService("Active".toUpperCase());
			collectionProfileListTO = (CollectionTypeListInfoTO) FlowFactory.getInstance().getFlowController()
			.getTO("collectionProfileList",agreementQueryTO);
		}
		
		// Payment profiles are queried with fixed input and output parameters, and the response is
		// cached in paymentProfileListTO.
		if(queryTO==null){
			queryTO = new StringParamQueryTO();
			queryTO.setInputStringParam("ThirdPartyPayment");
			queryTO.setOutputStringParam("UnpaidFlow");
			paymentProfileListTO = (PaymentProfileListTO)FlowFactory.getInstance().getFlowController()
			.getTO("PaymentProfileList",queryTO);
		}
		
	}
	
	public void populateAllInstructionNameCbBox() {
		
		// Builds the combined list: every collection type name and every payment profile name is
		// split on commas, trimmed and added to a set. For example names "A, B" and "B,C" give A,
		// B, C, which are sorted and placed after the All item.
		cbxInstrType.removeAllItems();
		Set<String> instructionTypeName = new HashSet<String>();
		CollectionTypeListTO collectionTypeListTO = null;
		List<CollectionTypeTO> collectionTypeList = new ArrayList<CollectionTypeTO>();
		// collectionTypeListTO is dereferenced without a check, so a non-null
		// collectionProfileListTO must hold a collection type list.
		if(collectionProfileListTO!= null) {
			collectionTypeListTO=collectionProfileListTO.getCollectionTypeList();
			collectionTypeList=collectionTypeListTO.getCollectionTypeList();
			if( collectionTypeList!= null) {
				for (CollectionTypeTO collectionTypeTO : collectionTypeList) {
					StringTokenizer tokenizer=  new StringTokenizer(collectionTypeTO.getCollectionTypeName(),",");
					while(tokenizer.hasMoreElements()){
						instructionTypeName.add(tokenizer.nextToken().trim());
					}      
				}
			}	
		}
		// The combo is filled only in this branch; when paymentProfileListTO is null, the
		// collected collection names are not added, an information message is shown and a single
		// null item is placed in the combo.
		if(paymentProfileListTO != null) {
			List paymentProfile=paymentProfileListTO.getPaymentProfiles();   
			for(int i=0;i<paymentProfile.size();i++)
			{
			  StringTokenizer tokenizer=  new StringTokenizer(((CustomerPaymentProfileTO) paymentProfile.get(i)).getCustomerPaymentProfileName(),",");
			  while(tokenizer.hasMoreElements()){
					instructionTypeName.add(tokenizer.nextToken().trim());
				}
			 }
			//Sort payment profile key values & add to combox
			Object[] sortedInstructionTypeName = instructionTypeName.toArray();
			Arrays.sort(sortedInstructionTypeName);
			
			//adding item All to combobox
			cbxInstrType.addItem(Internationalizer.getInstance().retrieveValue(UnpaidReportsListScreen.KEY_INI_ALL));
			//adding the items to the combobox
			for(Object sorted : sortedInstructionTypeName){
				cbxInstrType.addItem(sorted.toString());
			}
			cbxInstrType.setSelectedItem(Internationalizer.getInstance().retrieveValue(UnpaidReportsListScreen.KEY_INI_ALL));
		} else {
			showInformationMessage("gMSGnoMatchingResults");
			cbxInstrType.addItem(null);	
		}
		
	}
	
	public void populatePaymentInstructionNameCbBox() {
		
		// Same construction as populateAllInstructionNameCbBox, limited to payment profile names;
		// the Payments radio button calls it.
		cbxInstrType.removeAllItems();
		if(paymentProfileListTO != null) {
			List paymentProfile=paymentProfileListTO.getPaymentProfiles();
			Set<String> instructionTypeName = new HashSet<String>();
			
			for(int i=0;i<paymentProfile.size();i++)
			{
			  StringTokenizer tokenizer=  new StringTokenizer(((CustomerPaymentProfileTO) paymentProfile.get(i)).getCustomerPaymentProfileName(),",");
			  while(tokenizer.hasMoreElements()){
				  instructionTypeName.add(tokenizer.nextToken().trim());
				}
			 }
			//Sort payment profile key values & add to combox
			Object[] sortedInstructionTypeName = instructionTypeName.toArray();
			Arrays.sort(sortedInstructionTypeName);
			
			//adding item All to combobox
			cbxInstrType.addItem(Internationalizer.getInstance().retrieveValue(UnpaidReportsListScreen.KEY_INI_ALL));
			//adding the items to the combobox
			for(Object sorted : sortedInstructionTypeName)
				cbxInstrType.addItem(sorted.toString());
			cbxInstrType.setSelectedItem(Internationalizer.getInstance().retrieveValue(UnpaidReportsListScreen.KEY_INI_ALL));
		}
		else {
			showInformationMessage("gMSGnoMatchingResults");
			cbxInstrType.addItem(null);	
		}
	}
	
	public void populateCollectionInstructionNameCbBox() {
		// Same construction limited to collection type names; the Collections radio button calls
		// it. A null collection type list yields only the All item.
		cbxInstrType.removeAllItems();
		CollectionTypeListTO collectionTypeListTO = null;
		if(collectionProfileListTO!= null) {
			collectionTypeListTO=collectionProfileListTO.getCollectionTypeList();
			List<CollectionTypeTO> collectionTypeList = new ArrayList<CollectionTypeTO>();
			collectionTypeList=collectionTypeListTO.getCollectionTypeList();
			Set<String> instructionTypeName = new HashSet<String>();
			if( collectionTypeList!= null) {
				for (CollectionTypeTO collectionTypeTO : collectionTypeList) {
					StringTokenizer tokenizer=  new StringTokenizer(collectionTypeTO.getCollectionTypeName(),",");
					while(tokenizer.hasMoreElements()){
						instructionTypeName.add(tokenizer.nextToken().trim());
					}  
	        	}
			}
			//Sort collection profile key values & add to combox
			Object[] sortedInstructionTypeName = instructionTypeName.toArray();
			Arrays.sort(sortedInstructionTypeName);
			
			//adding item All to combobox
			cbxInstrType.addItem(Internationalizer.getInstance().retrieveValue(UnpaidReportsListScreen.KEY_INI_ALL));
			//adding the items to the combobox
			for(Object sorted : sortedInstructionTypeName)
				cbxInstrType.addItem(sorted.toString());
			cbxInstrType.setSelectedItem(Internationalizer.getInstance().retrieveValue(UnpaidReportsListScreen.KEY_INI_ALL));
		} else {
			showInformationMessage("gMSGnoMatchingResults");
			cbxInstrType.addItem(null);	
		}
	}
	
	/**
	 * Method to populate the Service Level combo box
	 * @param sortedServiceLvlsObjectArray
	 */
	public void populateServiceLevelCbBox(Object[] sortedServiceLvlsObjectArray){
		
		// Rebuilds the combo with ALL first, then each level translated through the gINI bundle in
		// the order given, and finally selects ALL so the search starts without a service-level
		// filter.
		cbxServiceLevel.removeAllItems();
		
		//adding item All to combobox
		cbxServiceLevel.addItem(ALL);
		
		Internationalizer i18Ninstance = Internationalizer.getInstance();
		//adding the items to the combobox
		for(Object item : sortedServiceLvlsObjectArray){
			cbxServiceLevel.addItem(i18Ninstance.retrieveValue("gINI", item.toString()));
		}
		
		cbxServiceLevel.setSelectedItem(ALL);
	}
	
	
	/**
	 * This method sets up all the primary main panels and secondary sub-panels required for the Unpaids & Redirects List Screen 
	 */
	public SBPanel setupMainPanel()	{
		// Built once: the search panel on grid row 0 takes horizontal space only, while the table
		// panel on row 1 carries the vertical weight so it grows with the window.
		if(mainPanel == null){
			mainPanel = new SBPanel();
			
			mainPanel.setLayout(new GridBagLayout());

            FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);

            // Add search panel.
            helper .x(0) .y(0) .anchorNW() .fillHoriz()  .weightX(1.0f) .weightY(0.0f);
            helper .add(setupSearchPanel());

            // Add transaction list panel.
            helper .x(0) .y(1) .anchorNW() .fillBoth() .weightX(1.0f) .weightY(0.6f);
            helper .add(getTranListPanel());

            // Listeners are registered after both panels exist because setupActionListeners reads
            // the radio button and button fields directly rather than through their lazy getters.
            setupActionListeners();
		}
		return mainPanel;
	}
	
	/**
	 * Private method to set up the Search Panel of the List Screen. 
	 * @return a SBPanel instance
	 */
	private SBPanel setupSearchPanel() {
        // Criteria go on top, the Search and Reset buttons below, and an empty label in column 1
        // fills the remaining width so the criteria stay at the left.
        if (searchPanel == null){
			this.searchPanel = new SBPanel();
			this.searchPanel.setLayout(new GridBagLayout());
            this.searchPanel.setBorder(borderFilter);

			FluentGridBagHelper helper = new FluentGridBagHelper(this.searchPanel);

            // Add the search criteria panel.
            helper .x(0) .y(0) .anchorNW() .weightX(1.0f) .weightY(0.8f) .insets(3, 2, 5, 0);
            helper .add(getSearchCriteriaPanel());

            // Add the buttons.
            helper	.x(0) .y(1) .anchorNW() .weightX(1.0f) .weightY(0.2f) .insets(3, 5, 5, 0);
            helper	.add(getSearchButtonPanel());
            
            //Add the empty Panel to align the panel properly.
            helper	.x(1) .y(0) .anchorNW() .weightX(1.0f) .weightY(0.8f) .gridHeight(1) .insets(3, 5, 5, 5) .fillBoth();
            helper	.add(new SBLabel());
        }
		return this.searchPanel;
	}

	/**
	 * Method to set up the From Calendar Text Field. 
	 * @return a SBCalendarTextField instance
	 */
	public SBCalendarTextField getFromCalendarTextField() {
		// The field starts at fromDate when it is already set, which getPnlDateRange ensures by
		// calling setDates first; otherwise it is created without an initial date.
		if (fromCalendarTextField == null) {
			if (fromDate == null){
				 fromCalendarTextField = new SBCalendarTextField(timeZone);
			} else {
				 fromCalendarTextField = new SBCalendarTextField(fromDate, timeZone);
			}

			ComponentDimensionUtility.setDimensions(fromCalendarTextField,100,20);
		}
		return fromCalendarTextField;
	}
	
	/**
	 * Method to set up the To Calendar Text Field. 
	 * @return a SBCalendarTextField instance
	 */
	public SBCalendarTextField getToCalendarTextField() {
		// Same as the From field, seeded from toDate.
		if (toCalendarTextField == null){
			if (toDate == null){
				toCalendarTextField = new SBCalendarTextField(timeZone);
			} else {
				toCalendarTextField = new SBCalendarTextField(toDate,timeZone);
			}

			ComponentDimensionUtility.setDimensions(toCalendarTextField,100,20);
		}
			return toCalendarTextField;
	}
	
	/**
	 * This method initializes TranTypePanel.
	 * @return a SBPanel instance
	 */
	private SBPanel getTranTypePanel()	{
		// Returned, Redirected and Dispute share one ButtonGroup so at most one category is
		// selected at a time; getSearchCriteria maps the choice to "Returned", "Redirected" or
		// DISPUTE.
		if(tranTypePanel == null){
			tranTypePanel = new SBPanel();
			tranTypePanel.setLayout(new GridBagLayout());
            tranTypePanel.setBorder(borderTranType);
            ComponentDimensionUtility.setDimensions(tranTypePanel, 200, 110);

            // Set up the button group.
            ButtonGroup group = new ButtonGroup();
            group.add(getUnpaidsRadBtn());
            group.add(getRedirectsRadBtn());
            group.add(getDisputeRadBtn());

            FluentGridBagHelper helper = new FluentGridBagHelper(tranTypePanel);

            // Add the radio buttons.
            helper .weightX(1) .weightY(1) .add(getUnpaidsRadBtn())
                   .add(getRedirectsRadBtn()) .newRow()
                   .add(getDisputeRadBtn());
        }
		return tranTypePanel;		
		
	}
	
	/**
	 * Fixed-size field that appears only for the EnDO service level, through
	 * disputeReferenceField.
	 */
	private SBTextField getTxtDisputeReference() {
		if(txtDisputeReference == null){
			txtDisputeReference = new SBTextField(10);
			txtDisputeReference.setSize(new Dimension(140,22));
			txtDisputeReference.setMinimumSize(new Dimension(140,22));
			txtDisputeReference.setMaximumSize(new Dimension(140,22));
			txtDisputeReference.setPreferredSize(new Dimension(140,22));
		}
		return txtDisputeReference;
	}
	
	/**
	 * This method initializes searchCriteriaPanel.
	 * @return a SBPanel instance	 
	 */
	private SBPanel getSearchCriteriaPanel()
	{
		if(searchCriteriaPanel == null){
			searchCriteriaPanel = new SBPanel();
			
			FluentGridBagHelper helper = new FluentGridBagHelper(searchCriteriaPanel);
			helper	.x(0) .y(0) .insets(5, 0, 5, 0)	.anchorNW()	.weightX(0.3f) .weightY(1.0f) .add(getSearchCriteria1Panel());
			helper	.x(0) .y(1) .insets(0, 2, 5, 0)	.anchorNW()	.weightX(0.4f) .weightY(1.0f) .add(getSearchCriteria2Panel());
			helper	.x(0) .y(2) .insets(0, 2, 5, 0)	.anchorNW()	.weightX(0.3f) .weightY(1.0f) .add(getSearchCriteria3Panel());
			//Align the panel properly by adding a empty label
			GridBagConstraints gbcFill = new GridBagConstraints(3, 0, 1, 1, 1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0);
			// The empty label in column 3 with weight 1.0 takes up spare width so the three
			// criteria rows stay anchored at the top left.
			searchCriteriaPanel.add(new SBLabel(), gbcFill);			
		}
		return searchCriteriaPanel;		
	}
	
	/**
	 * This method initializes TransferCurrencyComboBox.
	 * @return a combo box instance
	 */
	private SBJComboBox getCbxTransferCurrency()
	{
		// Currencies are loaded later by setupTransferCurrCombox, which fills this combo only
		// while it is empty.
		if(cbxTransferCurrency == null){
			cbxTransferCurrency = new SBJComboBox(true);
			cbxTransferCurrency.setSize(new Dimension(FIELD_WIDTH, 22));
			cbxTransferCurrency.setMinimumSize(new Dimension(FIELD_WIDTH - 5, 22));
			cbxTransferCurrency.setMaximumSize(new Dimension(FIELD_WIDTH - 5, 22));
			cbxTransferCurrency.setPreferredSize(new Dimension(FIELD_WIDTH - 5, 22));
		}
		return cbxTransferCurrency;
	}
	
	/**
	 * This method initializes searchCriteria1Panel.
	 * @return a SBPanel instance
	 */
	private SBPanel getSearchCriteria1Panel()
	{
		// Top row of the criteria: date range with its radio buttons, instruction type selection
		// and transaction category, side by side.
		if(searchCriteria1Panel == null){
			searchCriteria1Panel = new SBPanel();
			searchCriteria1Panel.setLayout(new GridBagLayout());
			
			FluentGridBagHelper helper = new FluentGridBagHelper(searchCriteria1Panel);
			helper	.x(0) .y(0) .insets(5, 0, 5, 5) .anchorNW() .weightX(1.0f) .weightY(0.2f) .add(getDateandRadBtnPanel());
            helper .x(1) .y(0) .anchorNW()  .weightX(1.2f) .weightY(1.2f) .insets(5, 5, 5, 5) .add(getInstrTypePanel());
            helper .x(2) .y(0) .anchorNE()  .weightX(1.2f) .weightY(1.2f) .insets(5, 5, 5, 5) .add(getTranTypePanel());
		}
		return searchCriteria1Panel;		
	}

	/**
	 * This method initializes InstruTypePanel.
	 * @return a SBPanel instance	 
	 */
	private SBPanel getInstrTypePanel()	{
		// Radio buttons choosing All, Payments or Collections sit on top, and the instruction name
		// combo they refill sits below.
		if(instrTypePanel == null){
			instrTypePanel = new SBPanel();
			instrTypePanel.setLayout(new GridBagLayout());
            instrTypePanel.setBorder(borderInstrType);
            ComponentDimensionUtility.setDimensions(instrTypePanel, 300, 110);	

            FluentGridBagHelper helper = new FluentGridBagHelper(instrTypePanel);

            helper	.x(0) .y(0) .insets(0, 0, 5, 0)	.anchorNW() .fillNone() .weightX(0.5f) .weightY(1.0f) .add(getAllPayCollectionPanel());
            helper	.x(0) .y(2) .insets(5, 0, 5, 0)	.anchorNW()	.fillNone() .weightX(0.5f) .weightY(1.0f) .add(getAllPayColCbBoxPanel());
		}
		return instrTypePanel;		
	}
	
	/**
	 * This method initializes AllpayCollectionsPanel.
	 * @return a SBPanel instance
	 */
	private SBPanel getAllPayCollectionPanel()
	{
		// The three buttons share a ButtonGroup; their listeners refill cbxInstrType from the
		// cached profile lists, and getSearchCriteria sends PAYMENT or COLLECTION for the latter
		// two and no instruction type for All.
		if(allPayColRadioBtnPanel == null){
			allPayColRadioBtnPanel = new SBPanel();
			
			ButtonGroup group = new ButtonGroup();
	        group.add(getAllRadBtn());
	        group.add(getPaymentsRadBtn());
	        group.add(getCollectionRadBtn());
	        
	        FluentGridBagHelper helper = new FluentGridBagHelper(allPayColRadioBtnPanel);

	        helper	.x(0) .y(0) .insets(5, 0, 5, 0)		.anchorNW()	.fillNone() .weightX(0.5f) .weightY(1.0f) .add(getAllRadBtn());
	        helper	.x(1) .y(0) .insets(5, 0, 5, 0)		.anchorNW()	.fillNone() .weightX(0.5f) .weightY(1.0f) .add(getPaymentsRadBtn());
	        helper	.x(2) .y(0) .insets(5, 0, 5, 0)		.anchorNW()	.fillNone() .weightX(0.5f) .weightY(1.0f) .add(getCollectionRadBtn());
		}
		return allPayColRadioBtnPanel;		
	}
	
	private SBPanel getAllPayColCbBoxPanel()	{
		if(allPayColCbBoxPanel == null){
			allPayColCbBoxPanel = new SBPanel();
			
			FluentGridBagHelper helper = new FluentGridBagHelper(allPayColCbBoxPanel);
			
			helper	.x(0) .y(0) .insets(5, 0, 0, 0)		.anchorNW()	.fillNone() .weightX(0.5f) .weightY(1.0f) .add(getCbxInstrType());
		}
		return allPayColCbBoxPanel;		
	}
	
	private SBI18NRadioButton getAllRadBtn()
	{
		if(allRadioButton == null){
			allRadioButton = new SBI18NRadioButton("PAY_INIallUnpaid");
		}
		
		return allRadioButton;		
	}
	
	private SBI18NRadioButton getPaymentsRadBtn()
	{
		if(paymentsRadioButton == null){
			paymentsRadioButton = new SBI18NRadioButton("PAY_INIpaymentTypes");
		}
		return paymentsRadioButton;
	}
	
	private SBI18NRadioButton getCollectionRadBtn()
	{
		if(collectionRadioButton == null){
			collectionRadioButton = new SBI18NRadioButton("PAY_INIcollectionTypes");
		}
		return collectionRadioButton;		
	}
	
	/**
	 * Filled by the populate...InstructionNameCbBox methods; after a successful fill its first
	 * item is the localized All.
	 */
	private SBJComboBox getCbxInstrType() {
		if(cbxInstrType == null)
		{
			cbxInstrType = new SBJComboBox(true);
			cbxInstrType.setSize(new Dimension(240, 22));
			cbxInstrType.setMinimumSize(new Dimension(240, 22));
			cbxInstrType.setMaximumSize(new Dimension(240, 22));
			cbxInstrType.setPreferredSize(new Dimension(240, 22));	
		}
		return cbxInstrType;		
	} 
	
	

	/**
	 * 
	 * This method initializes radBtnsSearchCriteria1Panel.
	 * @return a SBPanel instance
	 */
	private SBPanel getRadBtnPanel() {
		// Action date and return date radio buttons; the choice becomes the searchByActionDate and
		// searchByReturnDate flags of each query, sent as the strings "true" and "false".
		if (radBtnsSearchCriteria1Panel == null){
			radBtnsSearchCriteria1Panel = new SBPanel();
			
			FluentGridBagHelper helper = new FluentGridBagHelper(radBtnsSearchCriteria1Panel);
			
			ButtonGroup group = new ButtonGroup();
            group.add(getActionDateRadBtn());
            group.add(getReturnDateRadBtn());
    
            helper	.x(0) .y(0) .insets(5, 0, 5, 1) .anchorNW() .add(getActionDateRadBtn());
            helper	.x(1) .y(0) .insets(5, 0, 5, 1) .anchorNW()	.add(getReturnDateRadBtn());					
		}
		return radBtnsSearchCriteria1Panel;		
	}

	/**
	 * This method initializes searchCriteria2Panel.
	 * @return a SBPanel instance	 
	 */
	private SBPanel getSearchCriteria2Panel()
	{
		// Second criteria row: transaction, instruction and batch identifiers, the service code
		// and the transaction type.
		if(searchCriteria2Panel == null){
			searchCriteria2Panel = new SBPanel();
			searchCriteria2Panel.setLayout(new GridBagLayout());
			
			FluentGridBagHelper helper = new FluentGridBagHelper(searchCriteria2Panel);
			helper	.x(0) .y(0) .insets(0, 5, 0, 5) .anchorNW() .weightX(0.0f) .weightY(0.0f) 
					.addSimpleField("txtTransactionId", getTxtTransactionId(), false, FillBehavior.NONE, "PAY_INItransactionId");		
		    helper	.x(1) .y(0) .insets(0, 5, 0, 5) .anchorNW() .weightX(0.0f) .weightY(1.0f)
		    		.addSimpleField("txtPaymentId", getTxtPaymentId(), false, FillBehavior.NONE, "PAY_INIinstructionId");		
		    helper	.x(2) .y(0) .insets(0, 5, 0, 5) .anchorNW() .weightX(0.0f) .weightY(0.0f) 
		    		.addSimpleField("txtBatchId", getTxtBatchId(), false, FillBehavior.NONE, "PAY_INIbatchId");
		    helper	.x(3) .y(0) .insets(0, 5, 0, 5) .anchorNW() .weightX(0.0f) .weightY(0.0f) 
		    		.addSimpleField("txtServiceCode", getTextServiceCode(),false, FillBehavior.NONE, "PAY_INIServiceCode");
		    helper	.x(4) .y(0) .insets(0, 5, 0, 5) .anchorNW() .weightX(0.0f) .weightY(0.0f) 
		    		.addSimpleField("cbxTransactionType", getCbxTransType(),false, FillBehavior.NONE, "PAY_INITransactiontype");
		}
		return searchCriteria2Panel;		
	}
	
	/**
	 * This method initializes ServiceCode Text Field.
	 * @return a SBTextField instance
	 */
	private SBTextField getTextServiceCode() 
	{	
	  	// The service code field stays disabled unless the selected service level is "Synchronous
	  	// credit" (see enableDisableServiceCode), and getSearchCriteria ignores its text while
	  	// disabled. Input is capped at 35 characters.
	  	if (txtServiceCode == null)	{
	  		txtServiceCode = new SBTextField("txtServiceCode");
	  		txtServiceCode = new SBTextField(15);
	  		txtServiceCode.setSize(new Dimension(FIELD_WIDTH - 5, 22));
	  		txtServiceCode.setMinimumSize(new Dimension(FIELD_WIDTH - 5, 22));
	  		txtServiceCode.setMaximumSize(new Dimension(FIELD_WIDTH - 5, 22));
	  		txtServiceCode.setPreferredSize(new Dimension(FIELD_WIDTH - 5, 22));
	  		txtServiceCode.setMaxLength(35);
	  	}
	  	
	  	return txtServiceCode;	
	}
	
	/**
	 * This method initializes searchCriteria3Panel.
	 * @return a SBPanel instance	 
	 */
	private SBPanel getSearchCriteria3Panel(){
		// Remaining rows: ordering account, currency, service level, debit/credit, reason, bank
		// codes, references, account name, submission code, feedback type, and the dispute
		// reference field, which starts hidden.
		if(searchCriteria3Panel == null) {
			searchCriteria3Panel = new SBPanel();
			searchCriteria3Panel.setLayout(new GridBagLayout());

			FluentGridBagHelper helper = new FluentGridBagHelper(searchCriteria3Panel);
			
			
		    helper	.x(0) .y(0) .insets(0, 5, 0, 5) .anchorNW() .weightX(0.0f) .weightY(1.0f)
		    		.addSimpleField("txtOrderingAccount", getTxtOrderingAccount(), false, FillBehavior.NONE, "PAY_INIorderingAccount");
		    helper	.x(1) .y(0) .insets(0, 5, 0, 5) .anchorNW() .weightX(0.0f) .weightY(0.0f)
		    		.addSimpleField("cbxTransferCurrency", getCbxTransferCurrency(), false, FillBehavior.NONE, "PAY_INItransferCurrency");
		    helper	.x(2) .y(0) .insets(0, 5, 0, 5) .anchorNW() .weightX(0.0f) .weightY(0.0f)
		    		.addSimpleField("cbxServiceLevel", getCbxServiceLevel(), false, FillBehavior.NONE, "PAY_INIserviceLevel");			
		    helper	.x(3) .y(0) .insets(0, 5, 0, 5) .anchorNW() .weightX(0.0f) .weightY(0.0f)
		    		.addSimpleField("cbxDebitOrCredit", getCbxDebiOrCredit(), false, FillBehavior.NONE, "PAY_INIdebitOrCredit");
		    helper	.x(4) .y(0) .insets(0, 5, 0, 5) .anchorNW() .weightX(0.0f) .weightY(0.0f)
		    		.addSimpleField("txtReason", getTxtReason(), false, FillBehavior.NONE, "PAY_INIReason");		    
		    helper	.x(0) .y(1) .insets(0, 5, 0, 5) .anchorNW() .weightX(0.0f) .weightY(0.0f)
		    		.addSimpleField("txtBic", getTxtBIC(), false, FillBehavior.NONE, "PAY_INIbicSwift");
		    helper	.x(1) .y(1) .insets(0, 5, 0, 5) .anchorNW() .weightX(0.0f) .weightY(1.0f)
		    		.addSimpleField("txtSortCode", getTxtSortCode(), false, FillBehavior.NONE, "PAY_INIsortCodeUnpaid");						
		    helper	.x(2) .y(1) .insets(0, 5, 0, 5) .anchorNW() .weightX(0.0f) .weightY(1.0f)
		    		.addSimpleField("txtStatementReference", getTxtStatementReference(), false, FillBehavior.NONE, "PAY_INIstatementReference");
		    helper	.x(3) .y(1) .insets(0, 5, 0, 5) .anchorNW() .weightX(0.0f) .weightY(1.0f)
		    		.addSimpleField("txtAccountName", getTxtAccountName(), false, FillBehavior.NONE, "PAY_INIaccountNameUnpaid");
		    helper	.x(4) .y(1) .insets(0, 5, 0, 5) .anchorNW() .weightX(0.0f) .weightY(1.0f)
		    		.addSimpleField("txtSubmissionCode", getTxtSubmissionCode(), false, FillBehavior.NONE, "PAY_INIsubmissionCode");
		    helper	.x(0) .y(2) .insets(0, 5, 0, 5) .anchorNW() .weightX(0.0f) .weightY(1.0f)
		    		.addSimpleField("cbxFeedbackType", getcbxFeedbackType(), false, FillBehavior.NONE, "PAY_INIFeedbackType");
		    // Kept in disputeReferenceField so the service-level listener and the query builders
		    // can toggle and test it later.
		    disputeReferenceField = new StateAwareField("txtDisputeReference", getTxtDisputeReference(), false, FillBehavior.NONE, "PAY_INIdisputeReference");
		    helper	.x(1) .y(2) .insets(0, 5, 0, 5) .anchorNW() .weightX(0.0f) .weightY(1.0f)
		    		.add(disputeReferenceField);
		    disputeReferenceField.setVisible(false);
		}
		return searchCriteria3Panel;		
	}
	
	/**
	 * This method initializes serviceLevelComboBox.
	 * @return CbxServiceLevel instance
	 */
	private SBJComboBox getCbxServiceLevel()
	{
		// Its model is replaced by an SBSortedComboBoxModel in setUpServiceLevel, and its items
		// come from populateServiceLevelCbBox.
		if(cbxServiceLevel == null){
			cbxServiceLevel = new SBJComboBox();
			cbxServiceLevel.setSize(new Dimension(FIELD_WIDTH, 22));
			cbxServiceLevel.setMinimumSize(new Dimension(FIELD_WIDTH - 5, 22));
			cbxServiceLevel.setMaximumSize(new Dimension(FIELD_WIDTH - 5, 22));
			cbxServiceLevel.setPreferredSize(new Dimension(FIELD_WIDTH - 5, 22));
		}
		return cbxServiceLevel;		
	}
	
	/**
	 * This method initializes AccountName Text Field.
	 * @return a SBTextField instance
	 */
	private SBTextField getTxtAccountName()
	{	
	  	if (txtAccountName == null)	{
	  		txtAccountName = new SBTextField("txtAccountName");
	  		txtAccountName.setSize(new Dimension(FIELD_WIDTH, 22));
	  		txtAccountName.setMinimumSize(new Dimension(FIELD_WIDTH - 5, 22));
	  		txtAccountName.setMaximumSize(new Dimension(FIELD_WIDTH - 5, 22));
	  		txtAccountName.setPreferredSize(new Dimension(FIELD_WIDTH - 5, 22));
	  		txtAccountName.setMaxLength(70);
	  	}
	  	
	  	return txtAccountName;	
	}
	
	private SBTextField getTxtStatementReference() {
		if(txtStatementReference == null){
			txtStatementReference = new SBTextField("txtStatementReference");
			txtStatementReference.setSize(new Dimension(FIELD_WIDTH, 22));
			txtStatementReference.setMinimumSize(new Dimension(FIELD_WIDTH - 5, 22));
			txtStatementReference.setMaximumSize(new Dimension(FIELD_WIDTH - 5, 22));
			txtStatementReference.setPreferredSize(new Dimension(FIELD_WIDTH - 5, 22));	
			txtStatementReference.setMaxLength(35);
		}
		return txtStatementReference;		
	}
	
	private SBIntegerFormattedField getTxtPaymentId() {
		if(txtPaymentId ==null){
			txtPaymentId = new SBIntegerFormattedField("txtPaymentId");
			txtPaymentId = new SBIntegerFormattedField(15);
			txtPaymentId.setSize(new Dimension(FIELD_WIDTH, 22));
			txtPaymentId.setMinimumSize(new Dimension(FIELD_WIDTH - 5, 22));
			txtPaymentId.setMaximumSize(new Dimension(FIELD_WIDTH - 5, 22));
			txtPaymentId.setPreferredSize(new Dimension(FIELD_WIDTH - 5, 22));			
		}
		return txtPaymentId;
	}
	
	private SBTextField getTxtSortCode() {
		if(txtSortCode == null) {
			txtSortCode = new SBTextField("txtSortCode");
			txtSortCode.setSize(new Dimension(FIELD_WIDTH, 22));
			txtSortCode.setMinimumSize(new Dimension(FIELD_WIDTH - 5, 22));
			txtSortCode.setMaximumSize(new Dimension(FIELD_WIDTH - 5, 22));
			txtSortCode.setPreferredSize(new Dimension(FIELD_WIDTH - 5, 22));
			txtSortCode.setMaxLength(15);
		}
		return txtSortCode;
	}
	
	/**
	 * toDate is today with maximizeTime applied. fromDate is today with minimizeTime applied,
	 * shifted back 7 days. For example, on the 15th the default range runs from the 8th to the
	 * 15th.
	 */
	private void setDates(){
		currentDate=DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(timeZone));
		fromDate = DateUtilities.shiftDate(
				currentDate, 
				Calendar.DAY_OF_MONTH, 
				-7);
        toDate = DateUtilities.maximizeTime(currentDate, DateConverter2.getTimeZone(timeZone));
	}
	
	private SBIntegerFormattedField getTxtTransactionId(){
		if(txtTransactionId == null){
			txtTransactionId = new SBIntegerFormattedField("txtTransactionId");
			txtTransactionId = new SBIntegerFormattedField(15);
			txtTransactionId.setSize(new Dimension(FIELD_WIDTH, 22));
			txtTransactionId.setMinimumSize(new Dimension(FIELD_WIDTH - 5, 22));
			txtTransactionId.setMaximumSize(new Dimension(FIELD_WIDTH - 5, 22));
			txtTransactionId.setPreferredSize(new Dimension(FIELD_WIDTH - 5, 22));
		}
		return txtTransactionId;
	}
	
	/**
	 * Method to get the date range panel.
	 * @return the date range panel.
	 */
	private SBPanel getPnlDateRange(){		
		if(datePanel == null){
			datePanel = new SBPanel();
			// Default dates must exist before the calendar fields below are created, since their
			// getters seed them from fromDate and toDate.
			setDates();
			datePanel.setLayout(new BorderLayout());
			lblTo = new SBI18NLabel("INIto");
			lblFrom = new SBI18NLabel("INIfrom");						
			
			// Set up the button group.
			ButtonGroup group = new ButtonGroup();
			group.add(getActionDateRadBtn());
	        group.add(getReturnDateRadBtn());
			       
			SBPanel toPanel = new SBPanel();
	        toPanel.setLayout(new GridLayout(0,1));
	        toPanel.add(lblTo);
	        
	        toPanel.add(getToCalendarTextField());
	        SBPanel fromPanel = new SBPanel();
	        fromPanel.setLayout(new GridLayout(0,1));
	        fromPanel.add(lblFrom);
	        fromPanel.add(getFromCalendarTextField());
	       
	        // This local panel puts From and To side by side with a 15-pixel gap; it is separate
	        // from the screen's mainPanel field.
	        SBPanel mainPanel = new SBPanel();
	        mainPanel.setLayout(new GridLayout(1,0,15,0));	        
	        mainPanel.setBorder(new EmptyBorder(0, 5, 5, 5));
	        mainPanel.add(fromPanel);
	        mainPanel.add(toPanel);
	        
	        datePanel.add(mainPanel, BorderLayout.NORTH);
		}
		return datePanel;		
	}
	
	private SBI18NRadioButton getActionDateRadBtn() {
		if(actionDateRadioButton == null ){
			actionDateRadioButton = new SBI18NRadioButton("PAY_INIsearchonactionDate");
		}
		return actionDateRadioButton;		
	}
	
	private SBI18NRadioButton getReturnDateRadBtn() {
		if(returnDateRadioButton == null ){
			returnDateRadioButton = new SBI18NRadioButton("PAY_INIsearchonreturnDate");
		}
		return returnDateRadioButton;		
	}
		
	private SBI18NRadioButton getUnpaidsRadBtn()
	{
		if(unpaidsRadioButton == null){
			unpaidsRadioButton = new SBI18NRadioButton("PAY_INIreturned");
		}
		return unpaidsRadioButton;
	}
	
	private SBI18NRadioButton getRedirectsRadBtn()
	{
		if(redirectsRadioButton == null){
			redirectsRadioButton = new SBI18NRadioButton("PAY_INIredirects");
		}
		return redirectsRadioButton;
	}
	
	private SBIntegerFormattedField getTxtBatchId(){
		if(txtBatchId == null){
			txtBatchId = new SBIntegerFormattedField("txtBatchId");
			txtBatchId = new SBIntegerFormattedField(15);
			txtBatchId.setSize(new Dimension(FIELD_WIDTH, 22));
			txtBatchId.setMinimumSize(new Dimension(FIELD_WIDTH - 5, 22));
			txtBatchId.setMaximumSize(new Dimension(FIELD_WIDTH - 5, 22));
			txtBatchId.setPreferredSize(new Dimension(FIELD_WIDTH - 5, 22));
		}
		return  txtBatchId;
	} 
	
	/**
	 * This method initializes BIC Text Field.
	 * @return a SBTextField instance	 
	 */
	private SBTextField getTxtBIC()
	{	
	  	if (txtBic == null)	{
	  		txtBic = new SBTextField("txtBic");
	  		txtBic.setSize(new Dimension(FIELD_WIDTH, 22));
	  		txtBic.setMinimumSize(new Dimension(FIELD_WIDTH - 5, 22));
	  		txtBic.setMaximumSize(new Dimension(FIELD_WIDTH - 5, 22));
	  		txtBic.setPreferredSize(new Dimension(FIELD_WIDTH - 5, 22));
	  		txtBic.setMaxLength(15);
	  	}
	  	
	  	return txtBic;	
	}
	
	/**
	 * This method initializes DebiOrCreditComboBox.
	 * @return a SBJComboBox instance	 
	 */
	private SBJComboBox getCbxDebiOrCredit()
	{
		if(cbxDebitOrCredit == null) {
			cbxDebitOrCredit = new SBJComboBox(true);
			
			cbxDebitOrCredit.setSize(new Dimension(FIELD_WIDTH, 22));
			cbxDebitOrCredit.setMinimumSize(new Dimension(FIELD_WIDTH - 5, 22));
			cbxDebitOrCredit.setMaximumSize(new Dimension(FIELD_WIDTH - 5, 22));
			cbxDebitOrCredit.setPreferredSize(new Dimension(FIELD_WIDTH - 5, 22));
		}
		return cbxDebitOrCredit;
	}
		
	/**
	 * This method initializes ButtonPanel.
	 * @return a SBPanel instance	 
	 */
	private SBPanel getSearchButtonPanel() {
		if(searchButtonPanel == null) {
			searchButtonPanel = new SBPanel();
			searchButtonPanel.setLayout(new GridBagLayout());
			
			FluentGridBagHelper helper = new FluentGridBagHelper(searchButtonPanel);
			
			// The buttons are created here rather than through getters, and setupActionListeners
			// expects them to exist when it runs.
			if(btnSearch == null){
				btnSearch = new SBI18NButton("INIsearch");
			}

			if(btnReset == null){
				btnReset = new SBI18NButton("INIreset");
			}
		    helper	.x(0) .y(0) .anchorSW() .insets(5, 5, 5, 5) .weightX(0.0f) .weightY(0.0f)
		    		.addSimpleField("btnSearch",btnSearch, false, FillBehavior.NONE, null);		
		    helper	.x(1) .y(0) .anchorSW() .insets(5, 5, 5, 5) .weightX(0.0f) .weightY(0.0f)
		    		.addSimpleField("btnReset",btnReset, false, FillBehavior.NONE, null);		
		}	
		return searchButtonPanel;
	}
	
	/**
	 * This method initializes TranListPanel.
	 * @return a SBPanel instance
	 */
	private SBPanel getTranListPanel()
	{
		// The table on grid row 0 takes the spare space; the print, export and send buttons sit
		// under it on the right.
		if(tranTablePanel == null){
			tranTablePanel = new SBPanel();
			GridBagLayout gridBagLayout1 = new GridBagLayout();
			tranTablePanel.setLayout(gridBagLayout1);
            tranTablePanel.setBorder(borderTable);
            GridBagConstraints gbcTransactionsList = new GridBagConstraints();
            gbcTransactionsList.insets = new Insets(5, 5, 5, 5);
            gbcTransactionsList.gridx = 0;
            gbcTransactionsList.gridy = 0;
            gbcTransactionsList.ipadx = 0;
            gbcTransactionsList.ipady = 0;
            gbcTransactionsList.fill = GridBagConstraints.BOTH;
            gbcTransactionsList.weightx = 1.0;
            gbcTransactionsList.weighty = 0.6;
            tranTablePanel.add(getTranListTable(), gbcTransactionsList);
            GridBagConstraints gbcTransactionsList1 = new GridBagConstraints();
            gbcTransactionsList1.insets = new Insets(5, 5, 5, 5);
            gbcTransactionsList1.gridx = 0;
            gbcTransactionsList1.gridy = 1;
            gbcTransactionsList1.anchor = GridBagConstraints.EAST;
            tranTablePanel.add(getButtonPanel(), gbcTransactionsList1);
		}
		return tranTablePanel;
	}
	
	/**
	 * This method initializes TranListTable.
	 * @return a SBTable instance
	 */
	private SBScrollableTable3 getTranListTable()
	{
		if(tblTransList == null){
			// The column layout is read from the pay_UnpaidTransactionsListTable.xml resource on
			// the context class loader. Dispute reference and bank trace number columns start
			// hidden and are shown by the service-level listener and isBankTraceNumberAvailable.
			tblTransList = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_UnpaidTransactionsListTable.xml")));
			tblTransList.getSBTable3().hideColumn(DISPUTE_REFERENCE);
			tblTransList.getSBTable3().hideColumn(BANK_TRACE_NUMBER);
		}
		
		return tblTransList;
	}
	
	/**
	 * This method initializes the button panel.
	 * @return a SBPanel instance
	 */
	private SBPanel getButtonPanel()	{
	
		// Print, Export and Send share one row; all three stay disabled until a search returns
		// rows with a single feedback type.
		if(buttonPanel == null){
			buttonPanel = new SBPanel();
			buttonPanel.setLayout(new GridBagLayout());            
			
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.insets = new Insets(5, 2, 2, 15);
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.EAST;
		    buttonPanel.add(getPrintButton(), gbc);
		    
		    gbc.gridx = 1;
		    gbc.insets = new Insets(5, 2, 2, 0);
		    gbc.anchor = GridBagConstraints.EAST;
		    buttonPanel.add(getExportButton(), gbc);
			gbc.gridx = 2;
			gbc.insets = new Insets(5, 2, 2, 5);
			gbc.anchor = GridBagConstraints.EAST;
			buttonPanel.add(getBtnSend(), gbc);
		}
		
		return buttonPanel;
	}
	
	public void enableDisableServiceCode(){
		// Compares with the displayed service level text; only an exact "Synchronous credit"
		// enables the field. The category radio buttons and the service-level listener call it.
		if (serviceLevelParam != null && serviceLevelParam.equals("Synchronous credit")) {
	  		txtServiceCode.setEnabled(true);
	  	} else {
	  		txtServiceCode.setEnabled(false);
	  	}
	}
	/**
	 * Initialize the action listener for the screen.
	 */
	private void setupActionListeners() {
        // Returned and Redirected re-evaluate the service code field from the current
        // serviceLevelParam.
        unpaidsRadioButton.addActionListener(new ThreadedActionListener()
			{
				public void actionPerformed(ActionEvent actionEvent)
				{
					enableDisableServiceCode();
			  	}
			});
        redirectsRadioButton.addActionListener(new ThreadedActionListener()
			{
				public void actionPerformed(ActionEvent actionEvent)
				{
					enableDisableServiceCode();
			  	}
			});
        // Search runs in a threaded listener: the overrides below validate, query in a background
        // step and refresh the screen from that step's result.
        btnSearch.addActionListener(new ThreadedActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				//Perform validation
				   try {
					// The typed dates are copied into fromDate and toDate; a parse problem is only
					// logged and leaves the earlier values in place.
					fromDate=getFromCalendarTextField().getSelectedDate(DateType.FROM_DATE);
					   toDate=getToCalendarTextField().getSelectedDate(DateType.TO_DATE);
				} catch (TanzaniteBusinessException e1) {
					LOG.warning("TanzaniteBusinessException in UnpaidReportsListScreen.actionPerformed()"+e1.getMessage());
				}
				resetMessage();
				resetError();
				
                // Stored so updateScreen can tell whether this search passed validation;
                // setupForBackgroundTask validates again and returns that result.
                flag = validateScreen();
				super.actionPerformed(actionEvent);
			}
			
			public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
				super.setupForBackgroundTask(actionContext);
				resetMessage();
			  	return validateScreen();
			}
			
            public Object performBackgroundTask(ThreadedActionContext actionContext) {
				super.performBackgroundTask(actionContext);

				// Its return value is what updateScreen reads through getResultOfBackgroundTask.
				TransactionsQueryTO query2TO = getSearchCriteria();
				
				return performQuery(query2TO);

	  		}
	  
			public void updateScreen(ThreadedActionContext actionContext) {
				
				// Stored before the flag check, so the field holds the new result even when the
				// table is not refreshed.
				unpaidTransactionsListTO = (UnpaidTransactionsListTO)actionContext.getResultOfBackgroundTask();
				
                // The category string is recorded for notifyAction and for trQueryTO, which
                // collectLastSuccessfulSearchTO builds next.
                if(flag){
					if(getRedirectsRadBtn().isSelected()){
						transactionType = "Redirected";
					}
					else if(getDisputeRadBtn().isSelected()){
						transactionType = DISPUTE;
					}
					else{
						transactionType = "Returned";
					}
					collectLastSuccessfulSearchTO();
					
                    // Remembered for the Export branch of notifyAction, which sends the level
                    // selected at the last search.
                    serviceLevelValue = getCbxServiceLevel().getSelectedItem().toString();
					
                    if(unpaidTransactionsListTO != null && unpaidTransactionsListTO.getList() != null && unpaidTransactionsListTO.getList().size() > 0){
						isBankTraceNumberAvailable(unpaidTransactionsListTO);
					}
					
			    	populateTable(unpaidTransactionsListTO);
			    	
			    	// Buttons are enabled only when every row has the same feedback type as the
			    	// first: for types [UNPAID, UNPAID] containsAll is true; for [UNPAID, VET] it
			    	// is false and Print, Export and Send are disabled. unpaidTransactionsListTO
			    	// must not be null here.
			    	List<String> feedbackType = new ArrayList<String>();
			    	List<String> feedbackTypefirst = new ArrayList<String>();
			    	
			    	List<UnpaidTransactionTO> unpaidTransactionsList = unpaidTransactionsListTO.getUnpaidTransactionTOList();
			    	if ((unpaidTransactionsList != null) && (unpaidTransactionsList.size() != 0)){
			    		for(UnpaidTransactionTO unpaidTransactionTO : unpaidTransactionsList) {
			    			feedbackType.add(unpaidTransactionTO.getFeedBackType());
			    		}
			    		feedbackTypefirst.add(feedbackType.get(0));
			    	}
			    	
					// The row count of the table model, set by populateTable just above, decides
					// between the no-results message and the feedback-type rule.
					if(getTranListTable().getSBTable3().getTableModel().getRowCount() == 0){ 
				   		//Display Info Message if no rows are displayed
				   		SBMessage[] message = new SBMessage[1];
				   		message[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults");
				   		setMessage(message[0]);

				   		getExportButton().setEnabled(false);		
				   		getPrintButton().setEnabled(false);
				   		getBtnSend().setEnabled(false);
					} else if (feedbackTypefirst.containsAll(feedbackType)){
				   		getExportButton().setEnabled(true);			   		
				   		getPrintButton().setEnabled(true);
				   		getBtnSend().setEnabled(true);
					}
					else{
						getExportButton().setEnabled(false);		
				   		getPrintButton().setEnabled(false);
				   		getBtnSend().setEnabled(false);
			    	}
                }
			}	
		});
        
        // Refill the instruction name combo for the chosen group from the cached lists before the
        // base listener runs.
        paymentsRadioButton.addActionListener(new ThreadedActionListener()
		{
			public void actionPerformed(ActionEvent actionEvent)
			{
				populatePaymentInstructionNameCbBox();
				super.actionPerformed(actionEvent);		  		
			}
		});           
        
        allRadioButton.addActionListener(new ThreadedActionListener()
		{
			public void actionPerformed(ActionEvent actionEvent)
			{
				populateAllInstructionNameCbBox();
				super.actionPerformed(actionEvent);	
			}
		
		});
        
        collectionRadioButton.addActionListener(new ThreadedActionListener()
		{
			public void actionPerformed(ActionEvent actionEvent)
			{
				populateCollectionInstructionNameCbBox();
				super.actionPerformed(actionEvent);	
			}
		});
            
        // Reset clears the fields and the table on the click, then runs a fresh query with the
        // default criteria in the background step.
        btnReset.addActionListener(new ThreadedActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {  
				resetSrchPnlComponents();
				super.actionPerformed(actionEvent);				
			}
			
            public Object performBackgroundTask(ThreadedActionContext actionContext) {
				super.performBackgroundTask(actionContext);	
				
				TransactionsQueryTO query2TO = getSearchCriteria();
				return performQuery(query2TO);

			}

			public void updateScreen(ThreadedActionContext actionContext) {
				
				unpaidTransactionsListTO = (UnpaidTransactionsListTO)actionContext.getResultOfBackgroundTask();
				// flag keeps the value from the last Search click; Reset does not change it, so
				// before any successful search the new result is stored but the table and buttons
				// are not refreshed.
				if(flag){
					if(getRedirectsRadBtn().isSelected())
						transactionType = "Redirected";
					else if(getDisputeRadBtn().isSelected()){
						transactionType = DISPUTE;
					}
					else
						transactionType = "Returned";
					
					collectLastSuccessfulSearchTO();
					
                    serviceLevelValue = getCbxServiceLevel().getSelectedItem().toString();
					
                    if(unpaidTransactionsListTO != null && unpaidTransactionsListTO.getList() != null && unpaidTransactionsListTO.getList().size() > 0){
						isBankTraceNumberAvailable(unpaidTransactionsListTO);
					}
					
			    	populateTable(unpaidTransactionsListTO);
			    	
			    	List<String> feedbackType = new ArrayList<String>();
			    	List<String> feedbackTypefirst = new ArrayList<String>();
			    	
			    	List<UnpaidTransactionTO> unpaidTransactionsList = unpaidTransactionsListTO.getUnpaidTransactionTOList();
			    	if ((unpaidTransactionsList != null) && (unpaidTransactionsList.size() != 0)){
			    		for(UnpaidTransactionTO unpaidTransactionTO : unpaidTransactionsList) {
			    			feedbackType.add(unpaidTransactionTO.getFeedBackType());
			    		}
			    		feedbackTypefirst.add(feedbackType.get(0));
			    	}
			    	
					if(getTranListTable().getSBTable3().getTableModel().getRowCount() == 0){ 
				   		//Display Info Message if no rows are displayed
				   		SBMessage[] message = new SBMessage[1];
				   		message[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults");
				   		setMessage(message[0]);

				   		getExportButton().setEnabled(false);		
				   		getPrintButton().setEnabled(false);
				   		getBtnSend().setEnabled(false);
					} else if (feedbackTypefirst.containsAll(feedbackType)){
				   		getExportButton().setEnabled(true);			   		
				   		getPrintButton().setEnabled(true);
				   		getBtnSend().setEnabled(true);
					}
					else{
						getExportButton().setEnabled(false);		
				   		getPrintButton().setEnabled(false);
				   		getBtnSend().setEnabled(false);
			    	}
				}
			}
		});        
	}

	/**
	 * This method retrieves the screen elements values and sets it to the TO object. Returns the TO object
	 * @return
	 */
	private TransactionsQueryTO getSearchCriteria()
	{
		// Builds a fresh query from the current field values; a field left empty or at its
		// All/Both value contributes nothing.
		TransactionsQueryTO query2TO = new TransactionsQueryTO();
		
		query2TO.setSearchByReturnDate(getReturnDateRadBtn().isSelected() ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
		query2TO.setSearchByActionDate(getActionDateRadBtn().isSelected() ? Boolean.TRUE.toString() : Boolean.FALSE.toString());

        Date toDate = null;
        Date fromDate = null;
		// Blank dates are widened to the usability minimum and maximum, so an empty From searches
		// from the earliest usable date; parse errors are logged and treated as blank.
		if(getPnlDateRange() != null){
			try{
				if(getFromCalendarTextField().getSelectedDate(DateType.FROM_DATE) != null){					
					fromDate = getFromCalendarTextField().getSelectedDate(DateType.FROM_DATE);					
				}
				if(getToCalendarTextField().getSelectedDate(DateType.TO_DATE) != null){					
					toDate = getToCalendarTextField().getSelectedDate(DateType.TO_DATE);					
				}								
			}catch (TanzaniteBusinessException e) {
				LOG.warning("TanzaniteBusinessException in UnpaidReportsListScreen.updateScreen()"+e.getMessage());
			}
			if(fromDate==null){
				fromDate=DateConverter2.getUsabilityMinimumDate();
			}
			if(toDate==null){
				toDate=DateConverter2.getUsabilityMaximumDate();
			}
		}
					
        query2TO.setFromDate(fromDate);
        query2TO.setToDate(toDate);
		
        // With All selected no instruction type name is set.
        if(getPaymentsRadBtn().isSelected()){
			query2TO.setInstructionTypeName(PAYMENT);
		}		
		if(getCollectionRadBtn().isSelected()){
			query2TO.setInstructionTypeName(COLLECTION);
		}			
		// Only an exactly empty string skips the filter; the text is handed to BigInteger as
		// typed.
		if(!("".equals(getTxtTransactionId().getText()))){
			query2TO.setTransactionId(new BigInteger(getTxtTransactionId().getText()));
		}			
		if(!("").equals(getTxtPaymentId().getText())){
			query2TO.setInstructionKey(new BigInteger(getTxtPaymentId().getText()));
		}
		if(!("").equals(getTxtBatchId().getText())){
			query2TO.setBatchId(new Long(getTxtBatchId().getText()));
		}
		
		// Unlike the other text fields, whitespace-only ordering account text is treated as empty.
		if(getTxtOrderingAccount().getText() != null && !("".equals(getTxtOrderingAccount().getText().trim())  )){
			query2TO.setOrderingAccount(getTxtOrderingAccount().getText());
		}
		if((getCbxTransType() != null) && (getCbxTransType().getSelectedItem() != null) && !ALL.equalsIgnoreCase(getCbxTransType().getSelectedItem().toString())){
			query2TO.setInstrumentTransactionType(getCbxTransType().getSelectedItem().toString());
		}
		if ((getCbxTransferCurrency() != null) && (getCbxTransferCurrency().getSelectedItem() != null) && !ALL.equalsIgnoreCase(getCbxTransferCurrency().getSelectedItem().toString())){
			query2TO.setTransferCurrency(getCbxTransferCurrency().getSelectedItem().toString());
		}	
		if ((getCbxServiceLevel() != null) && (getCbxServiceLevel().getSelectedItem() != null) && !ALL.equalsIgnoreCase(getCbxServiceLevel().getSelectedItem().toString())){
			query2TO.setServiceLevel(getCbxServiceLevel().getSelectedItem().toString());		
		}
		// The service code is sent only while the field is enabled, that is when the service level
		// is "Synchronous credit".
		if(getTextServiceCode().isEnabled() && !("").equals(getTextServiceCode().getText())){
			query2TO.setServiceCode(getTextServiceCode().getText());
		}
		if((getCbxDebiOrCredit() != null) && (getCbxDebiOrCredit().getSelectedItem() != null) && !BOTH.equalsIgnoreCase(getCbxDebiOrCredit().getSelectedItem().toString())){
			// "Credit" becomes "C"; any other non-Both choice, which in this combo is "Debit",
			// becomes "D".
			String debitOrCredit = (getCbxDebiOrCredit().getSelectedItem().toString().equalsIgnoreCase("Credit"))? "C" : "D";
			query2TO.setDebitOrCredit(debitOrCredit);
		}
		if(!("").equals(getTxtReason().getText())){
			query2TO.setReason(getTxtReason().getText());
		}
		if(!("").equals(getTxtBIC().getText())){
			query2TO.setBic(getTxtBIC().getText());
		}
		if(!("").equals(getTxtSortCode().getText())){
			query2TO.setSortCode(getTxtSortCode().getText());
		}	
		if(!("").equals(getTxtStatementReference().getText())){
			query2TO.setStatementReference(getTxtStatementReference().getText());
		}
		// Sent only while the dispute field is visible, which happens for the EnDO service level.
		if(disputeReferenceField.isVisible() && !("").equals(getTxtDisputeReference().getText())){
			query2TO.setDisputeReference(getTxtDisputeReference().getText());
		}
		if(!("").equals(getTxtAccountName().getText())){
			query2TO.setAccountName(getTxtAccountName().getText());
		}
		if(!("").equals(getTxtSubmissionCode().getText())){
			query2TO.setSubmissioncode(getTxtSubmissionCode().getText());
		}
		// Same label-to-report-type mapping as loadDataOnscreen: "ACH return" gives VET, "Bank
		// return" gives UNPAID.
		if (getcbxFeedbackType() != null && getcbxFeedbackType().getSelectedItem() != null && !BOTH.equalsIgnoreCase(getcbxFeedbackType().getSelectedItem().toString())){
			if (getcbxFeedbackType().getSelectedItem().toString().equalsIgnoreCase("ACH return")){
				query2TO.setReportType(REPORT_TYPE_VET);
			}
			else if (getcbxFeedbackType().getSelectedItem().toString().equalsIgnoreCase("Bank return")){
				query2TO.setReportType(REPORT_TYPE_UNPAID);
			}
		}
		// Returned is the category when neither Redirected nor Dispute is selected.
		String transactionCat = "Returned";
		if(getRedirectsRadBtn().isSelected()) {
			transactionCat = "Redirected";
		}
		else if(getDisputeRadBtn().isSelected()){
			transactionCat = DISPUTE;
		}
		query2TO.setTransactionType(transactionCat);
		
		return query2TO;
	}
	
	private SBNavButton getPrintButton(){
		if(btnPrint == null){
			// Print and Export are created with the names "Print" and "Export", the same keys
			// notifyAction handles.
			btnPrint = new SBNavButton("Print","INIprint",85,22);
		}
		return btnPrint;
	}
	
	private SBNavButton getExportButton(){
		if(btncExport == null){
			btncExport = new SBNavButton("Export","INIexport",85,22);
		}
		return btncExport;
}
	
	/**
	 * Method to add the values required for the Debit Or Credit combo box
	 * @return
	 */
	private List<String> getDebitOrCredit(){
		List<String> list = new ArrayList<String>();
		list.add("Both");
		list.add("Debit");
		list.add("Credit");
		return list;
		
	}
	
	/**
	 * Installs an empty sorted model that populateServiceLevelCbBox fills later; the listener
	 * reacts only to SELECTED events.
	 */
	private void setUpServiceLevel(){
		SBSortedComboBoxModel serviceLevel =new SBSortedComboBoxModel();
		getCbxServiceLevel().setModel(serviceLevel);
		
		if(getCbxServiceLevel().getSelectedIndex()==0){
			getTextServiceCode().setEnabled(false);
		}	
		
		cbxServiceLevel.addItemListener	(
				new ItemListener() {
					public void itemStateChanged(ItemEvent itemEvent) {  
						if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
							setServiceLevelParam(cbxServiceLevel.getSelectedItem().toString());
							// "EnDO", in any case, is the one level that shows the dispute
							// reference field and column; every other level hides them, and the
							// query builders then skip the dispute text. disputeReferenceField
							// must exist, so selections must follow layout.
							if("EnDO".equalsIgnoreCase(serviceLevelParam)){
								disputeReferenceField.setVisible(true);
								getTranListTable().getSBTable3().showColumn("DisputeReference");
							}
							else{
								disputeReferenceField.setVisible(false);
								getTranListTable().getSBTable3().hideColumn("DisputeReference");
							}
					    	enableDisableServiceCode();

						}
					}
				}
			);
	}
	
	private void setUpDebitCredit(){
		SBSortedComboBoxModel debitOrCredit = new SBSortedComboBoxModel(getDebitOrCredit().toArray());
		getCbxDebiOrCredit().setModel(debitOrCredit);
		getCbxDebiOrCredit().setSelectedIndex(0);
        // Keeps debitCreditParam equal to the selected text for the public getter.
        cbxDebitOrCredit.addItemListener(
        				new ItemListener() {
        					public void itemStateChanged(ItemEvent itemEvent) {  
        						if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
        							setDebitCreditParam(cbxDebitOrCredit.getSelectedItem().toString());
        						}
        					}
        				}
	            );
	}
	
	/**
	 * This method displays the data on the screen from the Model. 
	 */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
    	
    	// Stores the fetched result without filling the table; the currency combo is filled from
    	// the list read in loadDataOnscreen.
    	unpaidTransactionsListTO = (UnpaidTransactionsListTO)TypeCastTransferObject.typeCast(dataFromFetch);        
		//Disable buttons
		getBtnSend().setEnabled(false);
		
		setupTransferCurrCombox(transferCurrencyList);
	}

 /**
    * This method shall be used to populate the various values of the "DropBox" lists in the
    * SearchPage.
    */
	public void setupTransferCurrCombox(Collection<String> currencyCodeTOList)
	{
		// Fill the currency drop-box only once.
		if(getCbxTransferCurrency().getItemCount() <= 0)
		{
			for (Iterator<String> iter = currencyCodeTOList.iterator(); iter.hasNext();)
				getCbxTransferCurrency().addItem(iter.next());
			// Currency codes are added in the collection's iteration order, then "All" is inserted
			// in front and selected; collectLastSuccessfulSearchTO treats index 0 as no currency
			// filter.
			getCbxTransferCurrency().insertItemAt("All", 0);
			getCbxTransferCurrency().setSelectedIndex(0);
		}
	}

    /**
     *
     * This method shall be used to populate the value of the unpaids table.
     * @param unpaidTransactionsListTO
     */
	public void populateTable(UnpaidTransactionsListTO unpaidTransactionsListTO){
		// A null or empty list clears the table with setData(null); otherwise each entry is
		// localized in place and turned into a Data row in list order, keeping table model indexes
		// aligned with the list.
		List<UnpaidTransactionTO> unpaidTransactionsList=unpaidTransactionsListTO.getUnpaidTransactionTOList();
		if ((unpaidTransactionsList != null) && (unpaidTransactionsList.size() != 0)){
				List<Data> unpaidTransactionDataList = new ArrayList<Data>();
				Internationalizer i18NInstance = Internationalizer.getInstance();
				for (UnpaidTransactionTO unpaidTransactionTO : unpaidTransactionsList)
				{
					// The transaction type is lowercased and prefixed, so "Returned" looks up
					// "INIreturned"; a null type fails here.
					unpaidTransactionTO.setTransactionType(i18NInstance.retrieveValue("INI" + unpaidTransactionTO.getTransactionType().toLowerCase()));
					// The translated service level is written back into the TO, so later readers
					// of the list, such as notifyAction, see display values.
					unpaidTransactionTO.setServiceLevel(i18NInstance.retrieveValue("gINI", unpaidTransactionTO.getServiceLevel()));
					setUpInternationalizedDesc(unpaidTransactionTO);
					unpaidTransactionDataList.add(assembleDataObject(unpaidTransactionTO));
				}
				getTranListTable().getSBTable3().setData(unpaidTransactionDataList);
				
		}
		else{
			getTranListTable().getSBTable3().setData(null);
		}
	}
 
    /**
     * Method to get the description of the Reason Code
     * @param unpaidTransactionTO
     */
	private void setUpInternationalizedDesc(UnpaidTransactionTO unpaidTransactionTO) {
		// Sets a reason description only when BIC and reason code are present. UNPAID keys use
		// characters five and six of the BIC, which the BIC format reserves for the country code:
		// "ZA" there with reason code 02 gives "UNPAID_ZA_02". VET keys use the reason code alone,
		// as "VET_02". A BIC under six characters throws StringIndexOutOfBoundsException, which
		// this catch does not handle.
		try{
			if(unpaidTransactionTO != null && unpaidTransactionTO.getBic() != null && unpaidTransactionTO.getReasonCode() != null){
				if("UNPAID".equals(unpaidTransactionTO.getFeedBackType())){
					unpaidTransactionTO.setReasonCodeDescription(Internationalizer.getInstance().
							retrieveValue("UNPAID_" + unpaidTransactionTO.getBic().substring(4,6) + "_" + unpaidTransactionTO.getReasonCode()));
				}
				else if("VET".equals(unpaidTransactionTO.getFeedBackType())){
					unpaidTransactionTO.setReasonCodeDescription(Internationalizer.getInstance().
							retrieveValue("VET_" + unpaidTransactionTO.getReasonCode()));
				}
			}
		}catch (UnableToFindInternationalizationKeyException ue) {
				// A missing key is logged and the description stays as it was.
				LOG.log(Level.WARNING,"internationalizar key canot be found for this" + unpaidTransactionTO.getReasonCode()+ "reason code", ue);
		}
	}
        
	
  /**
   * Private method to assemble data object out of the TO.
   * @param unpaidTransactionTO this is the unpaid transaction to assemble the data from.
   * @return Data Reutrns the Data object.
   */	
	private Data assembleDataObject(UnpaidTransactionTO unpaidTransactionTO)
	{
		// Assemble DataImpl Object
		Data dataImpl = new DataImpl();
		
		// Builds one row keyed by column name. Transaction id, instruction key, business date,
		// debit/credit, currency and value date are dereferenced unchecked, so each must be
		// non-null; the other values are either skipped when null or passed as they are.
		if(unpaidTransactionTO.getEntityKey() != null) {
			dataImpl.addValue("EntityKey", unpaidTransactionTO.getEntityKey().toString());
		}
		dataImpl.addValue("TransactionIdKey", unpaidTransactionTO.getTransactionId().toString());
		dataImpl.addValue("InstructionKey", unpaidTransactionTO.getInstructionKey().toString());
		
		if(unpaidTransactionTO.getBatchId() != null){
			dataImpl.addValue("BatchId", unpaidTransactionTO.getBatchId().toString());
		}
		
		dataImpl.addValue("ReturnDate", unpaidTransactionTO.getBusinessDate().toString());
		
		// "C" in any case shows as "Cr"; every other value shows as "Dr".
		dataImpl.addValue("DebitCredit",unpaidTransactionTO.getDebitCredit().toString().equalsIgnoreCase("C") ? "Cr" :"Dr");
		
		if(unpaidTransactionTO.getTransactionAmount() != null) {
			dataImpl.addValue("Amount", unpaidTransactionTO.getTransactionAmount().toString());
		}
		else {
			// A missing amount is shown as 0.00 rather than left blank.
			dataImpl.addValue("Amount", "0.00");
		}
	
		dataImpl.addValue("Currency", unpaidTransactionTO.getTransferCurrency().toString());
		
		dataImpl.addValue("AccountName", unpaidTransactionTO.getBeneficiaryAccountName());
		
		dataImpl.addValue("SortCode", unpaidTransactionTO.getSortCode());
		
		dataImpl.addValue("BIC", unpaidTransactionTO.getBic());		
		
		if(unpaidTransactionTO.getBeneficiaryAccountNumber() != null) {
			dataImpl.addValue("AccountNumber", unpaidTransactionTO.getBeneficiaryAccountNumber().toString());
		}
		
		dataImpl.addValue("StatementReference", unpaidTransactionTO.getStatementReference());
		dataImpl.addValue(DISPUTE_REFERENCE, unpaidTransactionTO.getDisputeReference());
		dataImpl.addValue("Reason", unpaidTransactionTO.getReasonCodeDescription());
		
		if(unpaidTransactionTO.getServiceLevel() != null) {
			// The stored code "Synch" is shown as "Synchronous credit", the text that
			// enableDisableServiceCode and collectLastSuccessfulSearchTO test for.
			if(unpaidTransactionTO.getServiceLevel().toString().equalsIgnoreCase("Synch")){
					dataImpl.addValue("ServiceLevel", "Synchronous credit");
			}
			else
			{
				dataImpl.addValue("ServiceLevel", unpaidTransactionTO.getServiceLevel());
			}
		}
		
		dataImpl.addValue("ActionDate", unpaidTransactionTO.getValueDate().toString());
		dataImpl.addValue("ValueDate", unpaidTransactionTO.getValueDate().toString());
		dataImpl.addValue("ReturnType", unpaidTransactionTO.getReturnType());
		
		dataImpl.addValue("BankName", unpaidTransactionTO.getBankName());
		 
		dataImpl.addValue("ReasonCode", unpaidTransactionTO.getReasonCode());
		dataImpl.addValue("OrderingAccount", unpaidTransactionTO.getOrderingAccount());
		
		dataImpl.addValue("cptType", unpaidTransactionTO.getInstructionType());
		dataImpl.addValue("InstructionName", unpaidTransactionTO.getInstructionName());
		
		dataImpl.addValue("TransactionType", unpaidTransactionTO.getInstrumentTransactionType());
		
		// UNPAID rows read "Bank return" and VET rows "ACH return", the labels the feedback combo
		// and notifyAction compare with; other values leave the cell unset.
		if(unpaidTransactionTO.getFeedBackType() != null && unpaidTransactionTO.getFeedBackType().equalsIgnoreCase("UNPAID")){
			dataImpl.addValue("FeedbackType", "Bank return");
		}
		else if(unpaidTransactionTO.getFeedBackType() != null && unpaidTransactionTO.getFeedBackType().equalsIgnoreCase("VET")){
			dataImpl.addValue("FeedbackType", "ACH return");
		}
		 
		dataImpl.addValue("SubmissionCode", unpaidTransactionTO.getSubmissionCode());
		
		if(unpaidTransactionTO.getBeneficiaryAccountType() != null && !unpaidTransactionTO.getBeneficiaryAccountType().isEmpty()){
			dataImpl.addValue("AccountType", unpaidTransactionTO.getBeneficiaryAccountType());
		}

		// Always added, even when empty; the column stays hidden unless isBankTraceNumberAvailable
		// finds a value.
		dataImpl.addValue(BANK_TRACE_NUMBER, unpaidTransactionTO.getBankTraceNumber());

		return dataImpl;
	}
	
	/**
	 * Reset the search panel elements
	 */
	public void resetSrchPnlComponents(){
		// getSearchButtonPanel never returns null, so the reset always runs; it uses several
		// fields directly and therefore needs the layout to exist.
		if(getSearchButtonPanel() != null)
		{			
			//Reset all the elements
			resetMessage();
			resetError();
			getCbxTransferCurrency().setSelectedIndex(0);
        	txtAccountName.setText("");
        	txtPaymentId.setValue(null);
        	txtSortCode.setText("");
        	txtStatementReference.setText("");
        	txtDisputeReference.setText(null);
			txtOrderingAccount.setText("");
			txtTransactionId.setValue(null);
        	txtBic.setText("");
        	
        	txtBatchId.setValue(null);
        	// Selecting All in code is paired with an explicit refill of the instruction combo so
        	// the two stay in step.
        	getAllRadBtn().setSelected(true);
        	populateAllInstructionNameCbBox();
        	// Finds ALL among the items; if it is missing the loop ends with index equal to the
        	// count and index 0 is chosen. For items [ALL, L1, L2] index is 0; for [L1, L2] the
        	// loop ends at 2 and 0 is selected.
        	if (getCbxServiceLevel().getItemCount() > 0) {
				int index = 0;
				int numberOfItems = getCbxServiceLevel().getItemCount();
				while (index<numberOfItems){
					Object itemAtIndex = getCbxServiceLevel().getItemAt(index);
					if(itemAtIndex != null && ALL.equalsIgnoreCase(itemAtIndex.toString())){
						break;
					}
					index++;
				}
				getCbxServiceLevel().setSelectedIndex(index == numberOfItems ? 0 : index);
			}
        	getCbxDebiOrCredit().setSelectedIndex(0);
        	
        	getActionDateRadBtn().setSelected(true);
        	getUnpaidsRadBtn().setSelected(true);
			
			// The default range is recomputed from today and pushed into both calendar fields.
			setDates();
			getFromCalendarTextField().setSelectedDate(fromDate);
			getToCalendarTextField().setSelectedDate(toDate);			
						
			// Rows are removed only when the model holds data; each step of the chain is checked
			// for null first.
			if(getTranListTable() != null && getTranListTable().getSBTable3()!=null && getTranListTable().getSBTable3().getTableModel()!=null
				&& getTranListTable().getSBTable3().getTableModel().getData()!=null && getTranListTable().getSBTable3().getTableModel().getData().size()>0)
			{
				getTranListTable().getSBTable3().removeAllRows();// This resets and removes all the values in the table.
			}
			
			//Disable buttons
			getExportButton().setEnabled(false);
			getPrintButton().setEnabled(false);
			getBtnSend().setEnabled(false);
			
			txtReason.setText("");
			txtSubmissionCode.setText("");
			cbxTransactionType = null;
			// Restores the feedback combo's default; its listener updates feedBackTypeParam if the
			// selection changes.
			getcbxFeedbackType().setSelectedItem("Both");
		}

	}
	
	private SBI18NRadioButton getDisputeRadBtn() {
		if(disputeRadioButton == null) {
			disputeRadioButton = new 
				SBI18NRadioButton("PAY_INIdispute");
		}
			return disputeRadioButton;
		}

	/**
	 * Returns the CRUD TO, to be populated with the screen data.
	 * @return the CRUD TO.
	 */
	@Override
	public AbstractCRUDTO getCRUDTO()
	{
		// This screen supplies no CRUD transfer object.
		return null;
	}
	
	/**
	 * This method displays the information message on the message bar
	 * @param iniMessage
	 */
	public void showInformationMessage(String iniMessage) {
		// Fine-level entry and exit logs bracket posting a single information message to the
		// message bar.
		LOG.logp(Level.FINE,className,"showInformationMessage","Entering into showInformationMessage method" );
		SBMessage[] message = new SBMessage[1];
		message[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE,iniMessage);
		setMessage(message[0]);
		LOG.logp(Level.FINE,className,"showInformationMessage","Exiting from showInformationMessage method" );
		
	}
		
	/**
	 * Always reports the screen as valid for the given action.
	 */
	public boolean validateScreen(String action) 
	{
		return true;
	}
	
	public void resetError()
	{
		// Clears the date field errors and the service level combo error before a new search.
		resetDateError();
		
		getCbxServiceLevel().resetError();
		
	}
	
	public void resetDateError(){
		// Date Range.
		getToCalendarTextField().getTxtDate().resetError();
		getFromCalendarTextField().getTxtDate().resetError();
	}
	
	/**
	 * This method sets the CRUDTO
	 */
	public void setCRUDTO(TransferObject arg0) 
	{
		
	}
	
	/**
     * This method initializes the date range and radio button panel.
     *
     * @return A SBPanel instance.
     */
	private SBPanel getDateandRadBtnPanel()
	{
		if (dateandRadBtnPanel == null)
		{
			// Create the panel.
			dateandRadBtnPanel = new SBPanel();
			dateandRadBtnPanel.setBorder(borderDateRange);
			ComponentDimensionUtility.setDimensions(dateandRadBtnPanel, 300,110);
			
			FluentGridBagHelper helper = new FluentGridBagHelper(dateandRadBtnPanel);

            // Add the radio button panel.
            helper  .x(0) .y(0) .anchorNW() .weightX(0.2f) .weightY(0.2f) .insets(0, 0, 0, 0) .add(getRadBtnPanel());
            // Add the date panel.
            helper  .x(0) .y(1) .anchorNW() .weightX(1.0f) .weightY(0.2f) .insets(0, 0, 0, 0) .add(getPnlDateRange());
					            
		}

		return dateandRadBtnPanel;
	}
	
	/**
	 * Code placed here for screen behaviors
	 */

	public void notifyAction(String actionKey){
		// A double click records the selected row: the view index is mapped to the model index,
		// which also indexes unpaidTransactionsListTO because populateTable keeps the order. With
		// no selection (-1) nothing happens.
		if ("DoubleClickAction".equals(actionKey)){
			int rowIndex = tblTransList.getSBTable3().getSelectedRow();
		    if(rowIndex !=-1){
		    	int dataIndex = tblTransList.getSBTable3().convertRowIndexToModel(rowIndex);
				
		    	UnpaidTransactionTO sunpaidTransactionTO = unpaidTransactionsListTO.getUnpaidTransactionTOList().get(dataIndex);
		    	
		    	setTransactionId(sunpaidTransactionTO.getTransactionId());
				setInstructionKey(sunpaidTransactionTO.getInstructionKey());
				setCustomerId(unpaidTransactionsListTO.getCustomerId());
				setCustomerName(unpaidTransactionsListTO.getCustomerName());
				setOrderingAccount(sunpaidTransactionTO.getOrderingAccount());
				
				 // The TO holds raw codes while table cells hold labels, so both forms are
				 // accepted: "VET" or "ACH return" gives report type VET, "UNPAID" or "Bank
				 // return" gives UNPAID.
				 if (sunpaidTransactionTO.getFeedBackType() != null && (sunpaidTransactionTO.getFeedBackType().equalsIgnoreCase("ACH return") || sunpaidTransactionTO.getFeedBackType().equalsIgnoreCase("VET"))){
					 	sunpaidTransactionTO.setReportType(REPORT_TYPE_VET);
				 }
				 else if (sunpaidTransactionTO.getFeedBackType() != null && (sunpaidTransactionTO.getFeedBackType().equalsIgnoreCase("Bank return") || sunpaidTransactionTO.getFeedBackType().equalsIgnoreCase("UNPAID"))){
					 	sunpaidTransactionTO.setReportType(REPORT_TYPE_UNPAID);
				 }
				 // Stores the row's TO with its report type set, then the category of the last
				 // search rather than one read from the row.
				 setUnpaidTransactionReportTO(sunpaidTransactionTO);
			setTransactionType(transactionType);
		    }
		}
		
		
		// Export builds one TransactionsQueryTO per table row, in view order, holding the row's
		// transaction id and instruction key, plus list-level service level, country flag and
		// dates.
		if ("Export".equals(actionKey))	{
			setServiceLevelParam(serviceLevelValue);
			
			transactionQueryListTO = new TransactionQueryListTO();
			transactionQueryListTO.setTransactionQueryList(new ArrayList<TransactionsQueryTO>());
			transactionQueryListTO.setServiceLevel(serviceLevelValue);
			transactionQueryListTO.setCountryFlag(unpaidTransactionsListTO.getCountryFlag());
			
			try {
				// The From date comes from the parsed field value, the To date from the raw text
				// parsed with the short format in the user zone. A failure is logged and leaves
				// the dates unset, while the rows are still added.
				transactionQueryListTO.setFromDate(getFromCalendarTextField().getSelectedDate(DateType.FROM_DATE).getTime());
				String toStrDate=getToCalendarTextField().getTxtDate().getText();
				transactionQueryListTO.setToDate(DateConverter2.parseStringForDate(toStrDate, SBDateFormats.SHORT,SBDateFormats.NONE, SBTimeZones.USER).getTime());
				
			} catch (TanzaniteBusinessException e) {
				LOG.logp(Level.SEVERE,className, "getPnlDateRange",CommonLogUtil.stack2string(e));
			} catch (ParseException e) {    	
				LOG.logp(Level.SEVERE,className, "getPnlDateRange",CommonLogUtil.stack2string(e));
			}
				// Columns 0 and 1 are read by position for transaction id and instruction key;
				// both values must parse as BigInteger.
				for(int i=0; i<getTranListTable().getSBTable3().getTableModel().getRowCount(); i++) {
					Object paymentID = getTranListTable()
						.getSBTable3()
						.getTableModel()
						.getAbsoluteValueAt(
							getTranListTable()
								.getSBTable3()
									.convertRowIndexToModel(i), 0);
					Object instructionKey = getTranListTable()
	        			.getSBTable3().getTableModel().getAbsoluteValueAt(getTranListTable().getSBTable3().convertRowIndexToModel(i), 1);

					Object feedbackType = getTranListTable()
        			.getSBTable3().getTableModel().getAbsoluteValueAt(getTranListTable().getSBTable3().convertRowIndexToModel(i), "FeedbackType");
					
					TransactionsQueryTO query = new TransactionsQueryTO();
					query.setInstructionKey(new BigInteger(instructionKey.toString()));
					query.setTransactionId(new BigInteger(paymentID.toString()));
					
					if(feedbackType != null && feedbackType.toString().equalsIgnoreCase("ACH return")){
				    		REPORT_TYPE = REPORT_TYPE_VET;
				    	}
					else if(feedbackType != null && feedbackType.toString().equalsIgnoreCase("Bank return")){
							REPORT_TYPE = REPORT_TYPE_UNPAID;
				    	}

					// The list-level report type is overwritten per row, so the last row decides:
					// rows [ACH return, Bank return] leave UNPAID. A row without a feedback type
					// keeps the previous REPORT_TYPE.
					transactionQueryListTO.setReportType(REPORT_TYPE);
					transactionQueryListTO.getTransactionQueryList().add(query);
		    	}
		}
		
		// Print copies each visible row into a new UnpaidTransactionTO, reading the cells by
		// column name, collects them in reportsList, then calls the print flow.
		if (actionKey.equalsIgnoreCase("Print")){
			UnpaidTransactionsListTO reportsList = new UnpaidTransactionsListTO();
			reportsList.setCustomerId(unpaidTransactionsListTO.getCustomerId());
			reportsList.setCustomerName(unpaidTransactionsListTO.getCustomerName());
			
			// Redirected results are flagged as not the last page; every other category as the
			// last page.
			if(getRedirectsRadBtn().isSelected())
				reportsList.setLastPage(false);
			else
				reportsList.setLastPage(true);
			/// THESE FEILDS ARE ALREADY PRESENT INSIDE THE TABLE 
			for(int i=0; i<getTranListTable().getSBTable3().getTableModel().getRowCount(); i++) {
				Object batchNumber = getTranListTable()
					.getSBTable3()
					.getTableModel()
					.getAbsoluteValueAt(
						getTranListTable()
							.getSBTable3()
								.convertRowIndexToModel(i), "BatchId");
				Object amount = getTranListTable()
					.getSBTable3()
					.getTableModel()
					.getAbsoluteValueAt(
						getTranListTable()
							.getSBTable3()
								.convertRowIndexToModel(i), "Amount");
				Object accountName = getTranListTable()
					.getSBTable3()
					.getTableModel()
					.getAbsoluteValueAt(
						getTranListTable()
							.getSBTable3()
								.convertRowIndexToModel(i), "AccountName");
				Object sortCode = getTranListTable()
					.getSBTable3()
					.getTableModel()
					.getAbsoluteValueAt(
						getTranListTable()
							.getSBTable3()
								.convertRowIndexToModel(i), "SortCode");	
				Object accountNumber = getTranListTable()
				.getSBTable3()
				.getTableModel()
				.getAbsoluteValueAt(
					getTranListTable()
						.getSBTable3()
							.convertRowIndexToModel(i), "AccountNumber");		
				Object statementReference = getTranListTable()
				.getSBTable3()
				.getTableModel()
				.getAbsoluteValueAt(
					getTranListTable()
						.getSBTable3()
							.convertRowIndexToModel(i), "StatementReference");
				Object reason = getTranListTable()
				.getSBTable3()
				.getTableModel()
				.getAbsoluteValueAt(
					getTranListTable()
						.getSBTable3()
							.convertRowIndexToModel(i), "Reason");	
				// The date columns are cast to Date, so the table model must hold Date objects for
				// ActionDate, ValueDate and ReturnDate.
				Date actionDate = (Date)getTranListTable()
				.getSBTable3()
				.getTableModel()
				.getAbsoluteValueAt(
					getTranListTable()
						.getSBTable3()
							.convertRowIndexToModel(i), "ActionDate");
				Date valueDate = (Date)getTranListTable()
				.getSBTable3()
				.getTableModel()
				.getAbsoluteValueAt(
					getTranListTable()
						.getSBTable3()
							.convertRowIndexToModel(i), "ValueDate");	
				Date businessDate = (Date)getTranListTable()
				.getSBTable3()
				.getTableModel()
				.getAbsoluteValueAt(
					getTranListTable()
						.getSBTable3()
							.convertRowIndexToModel(i), "ReturnDate");		
				Object bankName = getTranListTable()
				.getSBTable3()
				.getTableModel()
				.getAbsoluteValueAt(
					getTranListTable()
						.getSBTable3()
							.convertRowIndexToModel(i), "BankName");
				Object debitCredit = getTranListTable()
				.getSBTable3()
				.getTableModel()
				.getAbsoluteValueAt(
					getTranListTable()
					.getSBTable3()
							.convertRowIndexToModel(i), "DebitCredit");
				Object currency = getTranListTable()
				.getSBTable3()
				.getTableModel()
				.getAbsoluteValueAt(
					getTranListTable()
						.getSBTable3()
							.convertRowIndexToModel(i), "Currency");

				Object instructionKey = getTranListTable()
				.getSBTable3()
				.getTableModel()
				.getAbsoluteValueAt(
					getTranListTable()
					.getSBTable3()
					.convertRowIndexToModel(i), "InstructionKey");

				Object transactionIdKey = getTranListTable()
				.getSBTable3()
				.getTableModel()
				.getAbsoluteValueAt(
					getTranListTable()
					.getSBTable3()
					.convertRowIndexToModel(i), "TransactionIdKey");
				Object bicSwift = getTranListTable()
				.getSBTable3()
				.getTableModel()
				.getAbsoluteValueAt(
					getTranListTable()
					.getSBTable3()
					.convertRowIndexToModel(i), "BIC");
				
				Object reasonCode = getTranListTable().getSBTable3().getTableModel().getAbsoluteValueAt(getTranListTable().getSBTable3().convertRowIndexToModel(i), "ReasonCode");
				
				Object orderingAccount = getTranListTable().getSBTable3().getTableModel().getAbsoluteValueAt(getTranListTable().getSBTable3().convertRowIndexToModel(i),"OrderingAccount");
				Object serviceLevel = getTranListTable().getSBTable3().getTableModel().getAbsoluteValueAt(getTranListTable().getSBTable3().convertRowIndexToModel(i),"ServiceLevel");
				
				UnpaidTransactionTO unpaidTransactionTO = new UnpaidTransactionTO();
				
				Object transactionType = getTranListTable().getSBTable3().getTableModel().getAbsoluteValueAt(getTranListTable().getSBTable3().convertRowIndexToModel(i),"TransactionType");
				Object feedbackType = getTranListTable().getSBTable3().getTableModel().getAbsoluteValueAt(getTranListTable().getSBTable3().convertRowIndexToModel(i),"FeedbackType");
				
				Object submissionCode = getTranListTable().getSBTable3().getTableModel().getAbsoluteValueAt(getTranListTable().getSBTable3().convertRowIndexToModel(i),"SubmissionCode");

				Object instructionType = getTranListTable().getSBTable3().getTableModel()
				.getAbsoluteValueAt(getTranListTable().getSBTable3().convertRowIndexToModel(i), "cptType");
				// The source TO for the same model row supplies the ordering account BIC and the
				// NIB, NUIT and mandate values, which assembleDataObject does not put into the
				// table.
				UnpaidTransactionTO unpaidTo = unpaidTransactionsListTO.getUnpaidTransactionTOList()
				.get(getTranListTable().getSBTable3().convertRowIndexToModel(i));
				// instructionType comes from the cptType cell.
				setNIBAndNUIT(unpaidTransactionTO, instructionType, unpaidTo);
					
				if(batchNumber != null){
					unpaidTransactionTO.setBatchNumber(batchNumber.toString());
				}
					// Everything but the batch number is copied only when the amount cell is
					// present, and only such rows are added to the list.
					if(amount != null){
						unpaidTransactionTO.setTransactionAmount(new BigDecimal(amount.toString()));
						if(accountName != null){
							unpaidTransactionTO.setBeneficiaryAccountName(accountName.toString());
						}
						
						if(sortCode != null){
							unpaidTransactionTO.setSortCode(sortCode.toString());
						}
						
						if(actionDate != null){
							// Each date is also kept as text in day/month/four-digit-year form,
							// formatted in the default time zone.
							SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
							Calendar calendar = 
		                         Calendar.getInstance();
		                         calendar.setTimeInMillis(actionDate.getTime());
		                         unpaidTransactionTO.setActionDateAsString(formatter.format(calendar.getTime()));
		                         unpaidTransactionTO.setActionDate(actionDate.getTime());
							}
						
						if(valueDate != null){
							SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
							Calendar calendar = 
		                         Calendar.getInstance();
		                         calendar.setTimeInMillis(valueDate.getTime());
		                         unpaidTransactionTO.setValueDateAsString(formatter.format(calendar.getTime()));
		                         unpaidTransactionTO.setValueDate(valueDate.getTime());									
							}
						
						if(accountNumber != null){
							unpaidTransactionTO.setBeneficiaryAccountNumber(accountNumber.toString());
							}
						
						if(statementReference!= null){
							unpaidTransactionTO.setStatementReference(statementReference.toString());
							}
						
						if(reason!= null){
							unpaidTransactionTO.setReasonCodeDescription(reason.toString());
						}
						
						if(serviceLevel!= null){
							unpaidTransactionTO.setServiceLevel(serviceLevel.toString());
						}
						
						if(businessDate != null){
							SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
							Calendar calendar = 
		                         Calendar.getInstance();
		                         calendar.setTimeInMillis(businessDate.getTime());
		                         unpaidTransactionTO.setBusinessDateAsString(formatter.format(calendar.getTime()));
		                         unpaidTransactionTO.setBusinessDate(businessDate.getTime());
							}
						
						if(currency != null)
							unpaidTransactionTO.setTransferCurrency(currency.toString());
						if(debitCredit != null)
							unpaidTransactionTO.setDebitCredit(debitCredit.toString());
						
						if(bankName != null)
							unpaidTransactionTO.setBankName(bankName.toString());
						
						if(instructionKey != null)
							unpaidTransactionTO.setInstructionKey(new BigInteger(instructionKey.toString()));
					
						if(transactionIdKey != null)
							unpaidTransactionTO.setTransactionId(new BigInteger(transactionIdKey.toString()));
					
						if(bicSwift != null)
							unpaidTransactionTO.setBic(bicSwift.toString());
						
						if(reasonCode != null)
							unpaidTransactionTO.setReasonCode(reasonCode.toString());
						
						if(orderingAccount != null)
							unpaidTransactionTO.setOrderingAccount(orderingAccount.toString());
						
						setCustomerId(unpaidTransactionsListTO.getCustomerId());
						
						setCustomerName(unpaidTransactionsListTO.getCustomerName());
						
						if(feedbackType != null)
							unpaidTransactionTO.setFeedBackType(feedbackType.toString());	
						
						if(submissionCode != null)
							unpaidTransactionTO.setSubmissionCode(submissionCode.toString());	
						
						if(transactionType != null)
							unpaidTransactionTO.setInstrumentTransactionType(transactionType.toString());
						
						reportsList.addUnpaidTransactionTO(unpaidTransactionTO);
					}			
					
					// Called on each row with the same reportsList, so after the loop it holds
					// every copied row; with an empty table it is never called and the previous
					// report list remains.
					setUnpaidTransactionsReportListTO(reportsList);
			}
				// The print flow is requested with an empty query and its return value is not
				// used; the rows reach it only through getUnpaidTransactionsReportListTO.
				FlowFactory.getInstance()
			       .getFlowController()
			           .getTO("CVAAuditPrintUnpaidTransaction", new TransactionsQueryTO());
		}
		
		// Copies the selected row's beneficiary details into fields for the account popup. The
		// account number is converted with toString, so it must be non-null.
		if("AccountDetailsPopup".equals(actionKey)){
			int rowIndex = tblTransList.getSBTable3().getSelectedRow();
		    if(rowIndex !=-1){
		    	int dataIndex = tblTransList.getSBTable3().convertRowIndexToModel(rowIndex);
		    	UnpaidTransactionTO sunpaidTransactionTO = unpaidTransactionsListTO.getUnpaidTransactionTOList().get(dataIndex);
		    	setAccountName(sunpaidTransactionTO.getBeneficiaryAccountName());
		    	setAccountNumber(sunpaidTransactionTO.getBeneficiaryAccountNumber().toString());
		    	setBic(sunpaidTransactionTO.getBic());
		    	setSortCode(sunpaidTransactionTO.getSortCode());
		    	setBeneficiaryAccountType(sunpaidTransactionTO.getBeneficiaryAccountType());
		    	setNib(sunpaidTransactionTO.getNib());
		    	setNuit(sunpaidTransactionTO.getNuit());
		    	setMandateID(sunpaidTransactionTO.getMandateID());
		    	setInstructionType(sunpaidTransactionTO.getInstructionType());
		    }
		}
	}
	
    private void setNIBAndNUIT(UnpaidTransactionTO unpaidTransactionTO, Object instructionType,
			UnpaidTransactionTO unpaidTo) {
		String orderingAccountBic = unpaidTo.getOrderingAccountBic();
		// The && short-circuits, so with the toggle off instructionType is never compared and may
		// be null. With it on, a COLLECTION row whose ordering account BIC carries the MZ country
		// code gets the extra fields; other rows keep them unset.
		boolean nibVisible = mozNibFeature && instructionType.equals(COLLECTION)
				&& CollectionsUtils.isBICCountryCode(orderingAccountBic, MOZAMBIQUE_COUNTRY_CODE);
		if (nibVisible) {
			unpaidTransactionTO.setNibVisible(nibVisible);
			// A missing NIB becomes an empty string; NUIT and mandate are copied as they are.
			unpaidTransactionTO.setNib((unpaidTo.getNib() == null) ? "" : unpaidTo.getNib());
			unpaidTransactionTO.setNuit(unpaidTo.getNuit());
			unpaidTransactionTO.setMandateID(unpaidTo.getMandateID());
		}
	}

	public String getTransactionIdString(){
		// Returns an empty string while no transaction has been selected by a double click.
		String transactionId="";
		
		if(this.transactionId!=null) {
			transactionId=this.transactionId.toString();
		}
		return transactionId;
	}

	public void notifyReturn(String arg0) {
		
	}
	
	/**
	 * @deprecated
	 */
	@Override
	@Deprecated
	public void initializeScreen() { }
	
	public BigInteger getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(BigInteger transactionId) {
		this.transactionId = transactionId;
	}
	
	public BigInteger getInstructionKey() {
		return instructionKey;
	}
	
	public void setInstructionKey(BigInteger instructionKey) {
		this.instructionKey =instructionKey;
	}

	public UnpaidTransactionsListTO getUnpaidTransactionsReportListTO() {
		return unpaidTransactionsReportListTO;
	}

	public void setUnpaidTransactionsReportListTO(UnpaidTransactionsListTO unpaidTransactionsReportListTO) {
		this.unpaidTransactionsReportListTO = unpaidTransactionsReportListTO;
	}
	
	public TransactionsExportMapTO getTransactionsExportMapTO() {
		return transactionsExportMapTO;
	}

	public void setTransactionsExportMapTO(TransactionsExportMapTO transactionsExportMapTO) {
		this.transactionsExportMapTO = transactionsExportMapTO;
	}
	
	public void setServiceLevelParam(String serviceLevelParam){
		this.serviceLevelParam=serviceLevelParam;
	}
	
	public String getServiceLevelParam(){
		return serviceLevelParam;
	}
	
	/**
	 * This method validates the screen elements and it returns the result as boolean value.
	 * @return
	 */
	public boolean validateScreen(){

        // Get the list of error messages.
        List<SBMessage> errorMessages = validateScreenElements();

        // Repaint and revalidate the screen.
        repaint();
        // The screen is repainted and revalidated before the check, so field error markers set by
        // validateDate show up.
        revalidate();

        // If there were no errors, return true.
        if (errorMessages.size() == 0){
            return true;
        }

        // Otherwise, add the error messages to the screen.
        resetMessage();
        setMessages(errorMessages);
        return false;
    }
	
	/**
     * Method to validate the screen.
     *
     * @return List containing the errors on the screen.
     */
    protected List<SBMessage> validateScreenElements(){

        List<SBMessage> errorMessages = new ArrayList<SBMessage>();
        // Any exception from validateDate is logged and nothing is added, so the screen is then
        // treated as valid.
        try{
            // Validate the date fields on the screen.
            errorMessages.addAll(validateDate(getPnlDateRange()));
        }catch(Exception e){
        	
        	LOG.warning("Exception in UnpaidReportsListScreen.validateScreenElements()"+e.getMessage());
        }

        // Return the list of error messages to the caller.
        return errorMessages;
    }
    
    /**
     * This method performs validation on the date fields.
     *
     * @param dateRangePanel The date range panel where the fields are.
     * @return List<SBMessage> List of error messages populated by this method.
     */
	protected List<SBMessage> validateDate(SBPanel dateRangePanel){
		
		// Earlier error markers are cleared first so each validation starts from a clean state.
		getFromCalendarTextField().getTxtDate().resetError();
		getToCalendarTextField().getTxtDate().resetError();
		
		getFromCalendarTextField().getTxtDate().repaint();
		getToCalendarTextField().getTxtDate().repaint();
		
        List<SBMessage> errorMessages = new ArrayList<SBMessage>();
        // Get the from and to date text fields.
        SBMessage errOnToDate = getToCalendarTextField().getTxtDate().validateDate();

        try{
        	// Format errors are collected for both fields, To first, and each field is marked in
        	// error as well as listed.
        	if(errOnToDate != null){
	        	errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "MSGinvalidToDateFormat",
	        			new String[]{Internationalizer.getInstance().retrieveValue("INIdate"), 
	        			getToCalendarTextField().getTxtDate().getPattern()}));
	        	getToCalendarTextField().getTxtDate().setInError("MSGinvalidToDateFormat", 
	        			new String[]{Internationalizer.getInstance().retrieveValue("PAY_INIdateSmallCase"), 
	        			getToCalendarTextField().getTxtDate().getPattern()});
	        }
	
	        SBMessage errOnFromDate = getFromCalendarTextField().getTxtDate().validateDate();
	        if(errOnFromDate != null){
	        	errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "MSGinvalidFromDateFormat",
	        			new String[]{Internationalizer.getInstance().retrieveValue("INIdate"), 
	        			getToCalendarTextField().getTxtDate().getPattern()}));
	        	getFromCalendarTextField().getTxtDate().setInError("MSGinvalidFromDateFormat", 
	        			new String[]{Internationalizer.getInstance().retrieveValue("PAY_INIdateSmallCase"), 
	        			getFromCalendarTextField().getTxtDate().getPattern()});
	        }
	        
	        
	        //Check for null in from date
	        String fromDate = getFromCalendarTextField().getTxtDate().getText();
	        String pattern = getFromCalendarTextField().getTxtDate().getPattern();
	        // A text shorter than the pattern counts as missing: with a 10-character pattern, 8
	        // typed characters raise the mandatory error. When the format check already failed,
	        // only that error is reported. The To check below reuses the From field's pattern.
	        if(getFromCalendarTextField().getTxtDate().getText() == null
	        		|| (errOnFromDate == null && fromDate.trim().length() < pattern.length())){
	        	errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
	        			"gERRmandatoryField",
	        			new String[]{Internationalizer.getInstance().retrieveValue("PAY_INIfromDateRange")}));
	        	getFromCalendarTextField().getTxtDate().setInError("gERRmandatoryField",
	        			new String[]{Internationalizer.getInstance().retrieveValue("PAY_INIfromDateRange")});
	        }
	        
	        //Check for null in to date
	        String toDate = getToCalendarTextField().getTxtDate().getText();
	        if(getToCalendarTextField().getTxtDate().getText() == null
	        		|| (errOnToDate == null && toDate.trim().length() < pattern.length())){
	        	errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
	        			"gERRmandatoryField",
	        			new String[]{Internationalizer.getInstance().retrieveValue("PAY_INItoDateRange")}));
	        	getToCalendarTextField().getTxtDate().setInError("gERRmandatoryField",
	        			new String[]{Internationalizer.getInstance().retrieveValue("PAY_INItoDateRange")});
	        }
	        
	        // The range check runs only when both fields are well formed and filled. Blank values
	        // fall back to the usability limits, and From after To marks both fields; equal dates
	        // pass.
	        if(errorMessages.size() == 0){
	        	Date validToDate = getToCalendarTextField().getSelectedDate(DateType.TO_DATE); 
	        			
	        	Date validFromDate =getFromCalendarTextField().getSelectedDate(DateType.FROM_DATE); 
	        	
	        	if(validFromDate == null){
	        		validFromDate = DateConverter2.getUsabilityMinimumDate();
	        	}
	        	if(validToDate == null){
	        		validToDate = DateConverter2.getUsabilityMaximumDate();
	        	}
	            if(validFromDate.after(validToDate)){
	                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_ERRinvalidDateRange"));
	                
	                getFromCalendarTextField().getTxtDate().setInError("MSGinvalidDateRange", 
	                		new String[]{Internationalizer.getInstance().retrieveValue("PAY_INIdateRange")});
	                getToCalendarTextField().getTxtDate().setInError("MSGinvalidDateRange", 
	                		new String[]{Internationalizer.getInstance().retrieveValue("PAY_INIdateRange")});

	            }
	        }
        }catch (TanzaniteBusinessException tbe){
        		LOG.warning("TanzaniteBusinessException in UnpaidReportsListScreen.validateScreenElements()"+tbe.getMessage());
        	
        }
        // Return with this list of error messages.
        return errorMessages;
    }
	
	public void setFromDate(Date fromDate){
		this.fromDate=fromDate;
	}
	
	public Date getFromDate(){
		return fromDate;
	}
	
	public void setToDate(Date toDate){
		this.toDate=toDate;
	}
	
	public Date getToDate(){
		return toDate;
	}
	
	public TransactionQueryListTO getTransactionQueryListTO() {
		return transactionQueryListTO;
	}
	
	public void setTransactionQueryListTO(TransactionQueryListTO transactionQueryListTO) {
		this.transactionQueryListTO = transactionQueryListTO;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	
	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}
	
	public String getDebitCreditParam(){
		return debitCreditParam;
	}
	
	public void setDebitCreditParam(String debitCreditParam){
		this.debitCreditParam=debitCreditParam;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getSortCode() {
		return sortCode;
	}

	public void setSortCode(String sortCode) {
		this.sortCode = sortCode;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public UnpaidTransactionTO getUnpaidTransactionReportTO() {
		return unpaidTransactionReportTO;
	}

	public void setUnpaidTransactionReportTO(
			UnpaidTransactionTO unpaidTransactionReportTO) {
		this.unpaidTransactionReportTO = unpaidTransactionReportTO;
	}
	
	public String getCountryCategory() {
		return countryCategory;
	}

	public void setCountryCategory(String countryCategory) {
		this.countryCategory = countryCategory;
	}

	
	public String getOrderingAccount() {
		return orderingAccount;
	}

	public void setOrderingAccount(String orderingAccount) {
		this.orderingAccount = orderingAccount;
	}

		
	private SBTextField getTxtOrderingAccount()
	{
		if(txtOrderingAccount == null) {
			txtOrderingAccount = new SBTextField("txtOrderingAccount");
			txtOrderingAccount.setSize(new Dimension(FIELD_WIDTH, 22));
			txtOrderingAccount.setMinimumSize(new Dimension(FIELD_WIDTH - 5, 22));
			txtOrderingAccount.setMaximumSize(new Dimension(FIELD_WIDTH - 5, 22));
			txtOrderingAccount.setPreferredSize(new Dimension(FIELD_WIDTH - 5, 22));
			// Ordering account input is capped at 34 characters.
			txtOrderingAccount.setMaxLength(34);
			
		}
		return txtOrderingAccount;
	}
	
	
	private SBJComboBox getCbxTransType(){
		// Its model is set in SetUpTransactionType, whose listener records the selection in
		// transactionTypeParam.
		if(cbxTransactionType == null){
			cbxTransactionType = new SBJComboBox(true);
			cbxTransactionType.setSize(new Dimension(FIELD_WIDTH-5, 22));
			cbxTransactionType.setMinimumSize(new Dimension(FIELD_WIDTH - 5, 22));
			cbxTransactionType.setMaximumSize(new Dimension(FIELD_WIDTH - 5, 22));
			cbxTransactionType.setPreferredSize(new Dimension(FIELD_WIDTH - 5, 22));
		}
		return cbxTransactionType;
	}
	
	private SBTextField getTxtReason()
	{
		if(txtReason == null) {
			txtReason = new SBTextField();
			txtReason.setSize(new Dimension(FIELD_WIDTH-5, 22));
			txtReason.setMinimumSize(new Dimension(FIELD_WIDTH - 5, 22));
			txtReason.setMaximumSize(new Dimension(FIELD_WIDTH - 5, 22));
			txtReason.setPreferredSize(new Dimension(FIELD_WIDTH - 5, 22));
		}
		return txtReason;
	}
	
	private SBTextField getTxtSubmissionCode()
	{
		if(txtSubmissionCode == null) {
			txtSubmissionCode = new SBTextField();
			txtSubmissionCode.setSize(new Dimension(FIELD_WIDTH-5, 22));
			txtSubmissionCode.setMinimumSize(new Dimension(FIELD_WIDTH - 5, 22));
			txtSubmissionCode.setMaximumSize(new Dimension(FIELD_WIDTH - 5, 22));
			txtSubmissionCode.setPreferredSize(new Dimension(FIELD_WIDTH - 5, 22));
		}
		return txtSubmissionCode;
	}
	
	private SBJComboBox getcbxFeedbackType(){
		if(cbxFeedbackType == null){
			cbxFeedbackType = new SBJComboBox();
			cbxFeedbackType.setSize(new Dimension(FIELD_WIDTH-5, 22));
			cbxFeedbackType.setMinimumSize(new Dimension(FIELD_WIDTH - 5, 22));
			cbxFeedbackType.setMaximumSize(new Dimension(FIELD_WIDTH - 5, 22));
			cbxFeedbackType.setPreferredSize(new Dimension(FIELD_WIDTH - 5, 22));
		}
		return cbxFeedbackType;
	}
	
	private List<String> getTransactionType_Value(){
		Internationalizer i18n = Internationalizer.getInstance();
		List<String> list = new ArrayList<String>();
		// The only value is the localized All, so index 0 of the transaction type combo means no
		// filter.
		list.add(i18n.retrieveValue("gINIall"));
		return list;
	}
    
	private void SetUpTransactionType(){
		SBSortedComboBoxModel transactionType = new SBSortedComboBoxModel(getTransactionType_Value().toArray());
		getCbxTransType().setModel(transactionType);
		getCbxTransType().setSelectedIndex(0);
        getCbxTransType().addItemListener(
                        new ItemListener() {
                                public void itemStateChanged(ItemEvent e) {
                                        if (e.getStateChange() == ItemEvent.SELECTED) {
                                                setTransactionTypeParam(getCbxTransType().getSelectedItem().toString());
                                        }
                                }
                        }
                );
	}
	
	private List<String> getFeedBackType_Value(){
		// Display labels for the feedback combo; wherever a query is built, "ACH return" and "Bank
		// return" map to VET and UNPAID, while "Both" sets no report type.
		List<String> list = new ArrayList<String>();
		list.add("ACH return");
		list.add("Bank return");
		list.add("Both");
		return list;
	}

	private void SetUpFeedBackType(){
		SBSortedComboBoxModel feedbackType = new SBSortedComboBoxModel(getFeedBackType_Value().toArray());
		getcbxFeedbackType().setModel(feedbackType);
		getcbxFeedbackType().setSelectedItem("Both");
        getcbxFeedbackType().addItemListener(
                        new ItemListener() {
                            public void itemStateChanged(ItemEvent itemEvent) {  
                                if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                                    // Records the newly selected label taken from the event item.
                                    setFeedBackTypeParam(itemEvent.getItem().toString());
                                }
                            }
                        }
                );
	}
	
	public String getTransactionTypeParam(){
		return transactionTypeParam;
	}
	
	public String getFeedBackTypeParam(){
		return feedBackTypeParam;
	}

	public void setTransactionTypeParam(String transactionTypeParam) {
		this.transactionTypeParam = transactionTypeParam;
	}

	public void setFeedBackTypeParam(String feedBackTypeParam) {
		this.feedBackTypeParam = feedBackTypeParam;
	}
	
	public String getBeneficiaryAccountType(){
		return beneficiaryAccountType;
	}
	
	public void setBeneficiaryAccountType(String beneficiaryAccountType){
		this.beneficiaryAccountType = beneficiaryAccountType;
	}

	 /**
     * This method sets up the button that sends the unpaid reports to the host.
      * @return SBNavButton instance
     */
    public SBNavButton getBtnSend() {
        if (btnSend == null) {
            // Created once with its listener. The send runs only after validation passes; the
            // background step builds the request from trQueryTO and the customer key and calls the
            // "SendTransactionReportsModel" flow.
            btnSend = new SBNavButton("sendH2hReports", "PAY_INIsendToHostUser", cVAresendReportFaps);
            btnSend.addActionListener(new ThreadedActionListener() {
                // Validation repeats the date checks, so an invalid range typed after the last
                // search blocks the send.
                public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                    super.setupForBackgroundTask(actionContext);
                    resetMessage();
                    return validateScreen();
                }

                public Object performBackgroundTask(ThreadedActionContext actionContext) {
                	createSendH2hTransactionCRUDTO();
                	
                    SendH2hTransactionTO result = null;
        				try {
							// Any exception becomes a null result, which updateScreen reports as
							// an unsuccessful send.
							result = (SendH2hTransactionTO) FlowFactory.getInstance().getFlowController().getTO("SendTransactionReportsModel", getQueryTO());
        				} catch (Exception e) {
        					result = null;
        				}
                    return result;
                }

                public void updateScreen(ThreadedActionContext actionContext) {

                	SendH2hTransactionTO result = (SendH2hTransactionTO) actionContext.getResultOfBackgroundTask();
                    String reportType = getTrQueryTO().getReportType();
                    // trQueryTO must carry UNPAID or VET; collectLastSuccessfulSearchTO sets one
                    // only when all rows share a recognized feedback type, which is also when the
                    // button is enabled. Any other value stops here with IllegalStateException
                    // before a message is shown.
                    if(!(REPORT_UNPAID.equals(reportType) || REPORT_TYPE_VET.equals(reportType))) {
                    	throw new IllegalStateException("Expect the Unpaid TO to be sent from server. Actual is ["+reportType+"]");
                    }
                    
                    if (result == null) {
                        setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "MSGEMUnpaidsSendUnsuccessful"));
                    } else if(result.getReportCount() > 0){
                        // A positive report count shows a success dialog; zero shows a warning
                        // dialog.
                        String message = Internationalizer.getInstance().retrieveValue("MSGIMUnpaidsSuccesfullySent");
                    	String title = Internationalizer.getInstance().retrieveValue("PAY_INIinfo");
                    	JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE);
                    } else {
                    	SBI18NDisplayDialog.showI18NWarningMessage(null,"PAY_WRNnoUserToSendAudit",
                    			"PAY_INIwarning",JOptionPane.WARNING_MESSAGE);
                    }
                }
            });
        }
        return btnSend;
    }

protected void createSendH2hTransactionCRUDTO() {
	// Wraps the customer key, a one-element key list and the last search into a new request, then
	// routes it through setQueryTO so getQueryTO returns it.
	trH2HQueryTO = new SendH2hTransactionTO();

	trH2HQueryTO.setCustomerKey(getCustomerKey());
	trH2HQueryTO.setPersonKeyList(getCustomerIds());
	trH2HQueryTO.setTransactionsQueryTO(getTrQueryTO());
	
	setQueryTO(trH2HQueryTO);
}

 public SendH2hTransactionTO getQueryTO() {
	 return trH2HQueryTO;
 }
 
 public Long getCustomerKey(){
	 return customerKey;
 }
 
 /**
  * Populate all the customer ids.
  * @return a list holding the customer key of the user.
  */
 public List<LongTO> getCustomerIds(){
 	// A single-entry list holding the key cached in fetchInitializationData.
 	List<LongTO> customerPersonList = new ArrayList<LongTO>();
 	LongTO key = new LongTO();
 	key.setValue(getCustomerKey());
 	customerPersonList.add(key);
 	return customerPersonList;
 }
 
 public TransactionsQueryTO getTrQueryTO() {
	 return trQueryTO;
 }
 
 public void setTrQueryTO(TransactionsQueryTO trQueryTO){
	 this.trQueryTO = trQueryTO;
 }
 
 /**
  * Writes the same field as setTrQueryTO.
  */
 public void setTransactionsQueryTO(TransactionsQueryTO trQueryTO){
	 this.trQueryTO = trQueryTO;
 }
 
 /**
  * Set the SendH2hTransactionTO to use as query TO. Any other TO type is ignored.
  * @param crudTO the TO to use as query TO.
  */
 public void setQueryTO(TransferObject crudTO) {
     if (crudTO instanceof SendH2hTransactionTO) {
    	 trH2HQueryTO = (SendH2hTransactionTO)crudTO;
     } 
 }
 
	 private void collectLastSuccessfulSearchTO(){
		 // Rebuilds trQueryTO from the current fields after a successful search. The report type
		 // follows the first row's feedback type only when every row matches it: [VET, VET] gives
		 // VET, [UNPAID, VET] gives none.
		 trQueryTO = new TransactionsQueryTO();
		 List<String> feedbackType = new ArrayList<String>();
		 List<String> feedbackTypefirst = new ArrayList<String>();
		 List<UnpaidTransactionTO> unpaidTransactionsList = unpaidTransactionsListTO.getUnpaidTransactionTOList();
		 if (unpaidTransactionsList != null && !unpaidTransactionsList.isEmpty()){
			 for(UnpaidTransactionTO unpaidTransactionTO : unpaidTransactionsList) {
				 feedbackType.add(unpaidTransactionTO.getFeedBackType());
			 }
			 feedbackTypefirst.add(feedbackType.get(0));
		 }
		 if(feedbackTypefirst != null && !feedbackTypefirst.isEmpty()){
			if(("ACH return".equalsIgnoreCase(feedbackTypefirst.get(0)) || feedbackTypefirst.get(0).equalsIgnoreCase("VET")) && feedbackTypefirst.containsAll(feedbackType)){
				trQueryTO.setReportType(REPORT_TYPE_VET);
			}
			else if(("Bank return".equalsIgnoreCase(feedbackTypefirst.get(0))  || feedbackTypefirst.get(0).equalsIgnoreCase("UNPAID")) && feedbackTypefirst.containsAll(feedbackType)){
				trQueryTO.setReportType(REPORT_TYPE_UNPAID);
			}
		 }

		// The customer key from fetchInitializationData is sent as a one-element list.
		List<Long> customerKeys = new ArrayList<Long>();
	    customerKeys.add(customerKey);
	    trQueryTO.setCustomerKeys(customerKeys);
	    if((cbxTransferCurrency.getSelectedItem()!=null) && (cbxTransferCurrency.getSelectedIndex()!=0)){
	    	trQueryTO.setTransferCurrency(cbxTransferCurrency.getSelectedItem().toString());
	    }
	    try 
	    {
	    	// Both date options send the same From and To values; the chosen option itself is not
	    	// recorded in trQueryTO.
	    	if (actionDateRadioButton.isSelected()){
	    		trQueryTO.setFromDate(this.getFromCalendarTextField().getSelectedDate(DateType.FROM_DATE)); 
	    		trQueryTO.setToDate(this.getToCalendarTextField().getSelectedDate(DateType.TO_DATE));
	        } 
	        else if (returnDateRadioButton.isSelected()){
	        	trQueryTO.setFromDate(this.getFromCalendarTextField().getSelectedDate(DateType.FROM_DATE));
	        	trQueryTO.setToDate(this.getToCalendarTextField().getSelectedDate(DateType.TO_DATE));
	        }
	    } 
	    catch (TanzaniteBusinessException e1) {
	    	LOG.info("Error during date detection");
	    }
	    if((cbxServiceLevel.getSelectedItem()!=null) && !(ALL.equalsIgnoreCase(getCbxServiceLevel().getSelectedItem().toString()))){
	    	// Reverse of assembleDataObject: the displayed "Synchronous credit" is sent as the
	    	// code "Synch"; other levels go as displayed.
	    	if(cbxServiceLevel.getSelectedItem().toString().equalsIgnoreCase("Synchronous credit")){
	    		trQueryTO.setServiceLevel("Synch");
	    	}
	    	else{
	    		trQueryTO.setServiceLevel(cbxServiceLevel.getSelectedItem().toString());
	    	}
	    }
	    if(getTextServiceCode().isEnabled() && !getTextServiceCode().getText().isEmpty()){
	    	trQueryTO.setServiceCode(getTextServiceCode().getText());
	    }
	    String transactionId = getTxtTransactionId().getText().toString();
	    if (!transactionId.trim().isEmpty()) {
	    	trQueryTO.setTransactionId(new BigInteger(transactionId));
	    }
	    
	    String instructionID = getTxtPaymentId().getText().toString();
	    if (!instructionID.trim().isEmpty()) {
	    	// Instruction and batch ids come from the field values, which must be BigDecimal,
	    	// rather than from the text as in getSearchCriteria.
	    	trQueryTO.setInstructionKey(((BigDecimal) getTxtPaymentId().getValue()).toBigInteger());
	    }
	    
	    String batchId = getTxtBatchId().getText().toString();
	    if (!batchId.trim().isEmpty()) {
	    	trQueryTO.setBatchId(((BigDecimal) getTxtBatchId().getValue()).longValue());
	    }
	    
	    // Index 0 is taken as Both here; otherwise "Credit" maps to "C" and anything else to "D".
	    if(getCbxDebiOrCredit().getSelectedItem()!=null  && (getCbxDebiOrCredit().getSelectedIndex()!=0)){
	    	String debitOrCredit = (getCbxDebiOrCredit().getSelectedItem().toString().equalsIgnoreCase("Credit"))? "C" : "D";
			trQueryTO.setDebitOrCredit(debitOrCredit);
	    }
	    
	    if(!getTxtOrderingAccount().getText().isEmpty()){
	    	trQueryTO.setOrderingAccount(getTxtOrderingAccount().getText());
	    }
	    
	    if(!getTxtBIC().getText().isEmpty()){
	    	trQueryTO.setBic(getTxtBIC().getText());
	    }
	    
	    if(!getTxtSortCode().getText().isEmpty()){
	    	trQueryTO.setSortCode(getTxtSortCode().getText());
	    }	
	    
	    if(!getTxtStatementReference().getText().isEmpty()){
	    	trQueryTO.setStatementReference(getTxtStatementReference().getText());
	    }
	    
	    if(disputeReferenceField.isVisible() && !getTxtDisputeReference().getText().isEmpty()){
	    	trQueryTO.setDisputeReference(getTxtDisputeReference().getText());
	    }
	    
	    if(!getTxtAccountName().getText().isEmpty()){
	    	trQueryTO.setAccountName(getTxtAccountName().getText());
	    }
	    
	    // The category recorded in updateScreen just before this method is called.
	    trQueryTO.setTransactionType(transactionType);	    
	    if(!getTxtReason().getText().isEmpty()){
	    	trQueryTO.setReason(getTxtReason().getText());
	    }
	        
	    if(!getTxtSubmissionCode().getText().isEmpty()){
	    	trQueryTO.setSubmissioncode(getTxtSubmissionCode().getText());
	    }
	    
	    if (getcbxFeedbackType().getSelectedItem() != null && !("Both".equalsIgnoreCase(getcbxFeedbackType().getSelectedItem().toString()))){
			if (getcbxFeedbackType().getSelectedItem().toString().equalsIgnoreCase("ACH return")){
				transactionsQueryTO.setReportType(REPORT_TYPE_VET);
			}
			else if (getcbxFeedbackType().getSelectedItem().toString().equalsIgnoreCase("Bank return")){
				transactionsQueryTO.setReportType(REPORT_TYPE_UNPAID);
			}
		}
	    
	    if ((getCbxTransType().getSelectedItem() != null) && (getCbxTransType().getSelectedIndex()!=0)){
	    	trQueryTO.setInstrumentTransactionType(getCbxTransType().getSelectedItem().toString());
		}

		if (txtReason.getText() != null && !txtReason.getText().trim().equals("")) {
			transactionsQueryTO.setReasonCodeDescription(txtReason.getText());
		}

		if (txtSubmissionCode.getText() != null && !txtSubmissionCode.getText().trim().equals("")) {
			transactionsQueryTO.setSubmissioncode(txtSubmissionCode.getText());
		}
	 }

	public String getNib() {
		return nib;
	}
	
	public void setNib(String nib) {
		this.nib=nib;
	}
	public String getNuit() {
		return nuit;
	}
	
	public void setNuit(String nuit) {
		this.nuit=nuit;
	}
	public String getMandateID() {
		return mandateID;
	}
	
	public void setMandateID(String mandateID) {
		this.mandateID=mandateID;
	}
	
	public String getInstructionType() {
		return this.instructionType;
	}
	public void setInstructionType(String instructionType) {
		this.instructionType = instructionType;
	}

	private void isBankTraceNumberAvailable(UnpaidTransactionsListTO unpaidTransactionsListTO){
		List<UnpaidTransactionTO> listOfUnpaids = unpaidTransactionsListTO.getUnpaidTransactionTOList();

		// Stops at the first row with a trace number; null and "" both count as empty under
		// StringUtils.isNotEmpty.
		for(UnpaidTransactionTO unpaidTransationTO: listOfUnpaids){
			if(StringUtils.isNotEmpty(unpaidTransationTO.getBankTraceNumber())){
				hasBankTraceNumber = true;
				break;
			}
		}

		if(hasBankTraceNumber)
			getTranListTable().getSBTable3().showColumn(BANK_TRACE_NUMBER);
	}
}

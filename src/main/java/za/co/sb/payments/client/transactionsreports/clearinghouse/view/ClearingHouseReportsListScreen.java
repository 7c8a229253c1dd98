package za.co.sb.payments.client.transactionsreports.clearinghouse.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.RowFilter;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.combobox.SBSortedComboBoxModel;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.DateRange;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.to.counterparties.CounterPartyListTO;
import za.co.sb.payments.to.counterparties.CounterPartyQueryTO;
import za.co.sb.payments.to.transactionsreports.ReturnedRedirectedReportsTO;
import za.co.sb.payments.to.transactionsreports.TransactionQueryListTO;
import za.co.sb.payments.to.transactionsreports.TransactionsQueryTO;
import za.co.sb.payments.to.transactionsreports.VETTransactionTO;
import za.co.sb.payments.to.transactionsreports.VETTransactionsListTO;

/** A UI to enquire VET transactions
 * 
 * This class represents a panel that contains the search fields, combo boxes
 * and the results table for the clearing house returned transactions, together
 * with the print and export actions.
 */
public class ClearingHouseReportsListScreen extends SBPanel implements ScreenComponent {

	/** serial uid */
     private static final long serialVersionUID = 7391995760066973306L;
   
     /** This button is used to reset the screen to the initialized state. */
     private SBI18NButton btnReset = null;
     
     /** This button is responsible for fetching the required results.*/
 	private SBI18NButton btnSearch = null;
 	
 	/** This button is used to print  the results.*/
	private SBNavButton btnPrint = null;

	/** This button is to used to export the results*/
	private SBNavButton btnExport = null;

	/** This label is used to represent the label for Transaction Id field */
	private SBI18NLabel lblTransactionId = null;
	
	/** This label is used to represent the label for Service Level  combo box */
	private SBI18NLabel lblServiceLevel = null;
	
	/** This label is used to represent the label for Account name field */
	private SBI18NLabel lblAccountName = null;
	
	/** This label is used to represent the label for Payment ID field  */
	private SBI18NLabel lblPaymentId = null;
	
	/** This label is used to represent the label for Sort Code field  */
	private SBI18NLabel lblSortCode = null;

	/** This label is used to represent the label for Statement Reference field  */
	private SBI18NLabel lblStatmtReference = null;
	
	/** This label is used to represent the label for Account Number field  */
	private SBI18NLabel lblAccNum = null;
	
	/** This label is used to represent the label for Reason  field  */
	private SBI18NLabel lblReason = null;
	
	/** This label is used to represent the label for Transaction Type  field  */
	private SBI18NLabel lblTransactnType = null;
	
	/** This field used to accept the transaction id */
	private SBIntegerFormattedField txtTransactionId = null;
	
	/** This field used to accept the payment id */
	private SBIntegerFormattedField txtPaymentId = null;

	/** This field used to accept the account number */
	private SBIntegerFormattedField txtAccountNumber = null;
	
	/** This field used to accept the Account Name */
	private SBTextField txtAccountName = null;
	
	/** This field used to accept the Sort Code */
	private SBTextField txtSortCode = null;

	/** This field used to accept the Statement Reference */
	private SBTextField txtStatmtReference = null;
	
	/** This field used to accept the reason */
	private SBTextField txtReasonField = null;
		
	/** This combo box used to accept the service level */
	private SBJComboBox cbxServiceLevel = null;

	/** This combo box used to accept the transaction type */
	private SBJComboBox cbxTransactionType = null;

	/** This panel displays the From Date and To Date Input boxes */
	private SBDateRangePanel dateRangePanel = null;
	
	/** This panel used to accept the search criteria from the user  */
	private SBPanel pnlSearchTransaction = null;
	
	/** This panel used to diaplay the results to the user */
	private SBPanel pnlTransactionsTable = null;
	
	/** This panel used to accept the advance search criteria from the user  */
	private SBPanel pnlAdvSearchOption = null;
	
	/** This panel holds the search and reset buttons  */
	private SBPanel pnlButton = null;
	
	/** This panel holds the date range and the transfer currency  */
	private SBPanel pnlDateRange = null;
	
	/** This panel used for the export and print option buttons*/
	private SBPanel pnlPrintAndExport = null;
	
	/** This scrollable table displays the search results to the user */
	private SBScrollableTable3 tblAchTransactionSrch = null;
	
	/** name of the logger class */
	private final String className = ClearingHouseReportsListScreen.class.getName();

	/** The logger */
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    
    /**transaction details action method name*/
    private static final String TRANSACTION_DTL_ACTION = "showACHTransactionDetails";
    
    /**Export action method name*/
    private static final String EXPORT_ACTION = "Export";
    
    /**Print action method name*/
    private static final String PRINT_ACTION = "Print";
    
    /**Report type VET*/
    private static final String REPORT_TYPE = "VET";
    
    /**
     * Report TO built by the print action. fetchNotifyReturnData, setupForFetchReportTO and
     * fetchReportTO return it, and it is null until the first print.
     */
    private ReturnedRedirectedReportsTO returnedRedirectedReportsTO = null;
    
    /**the transaction query list*/
    private TransactionQueryListTO transactionQueryListTO;

    /** List of transactions */
    private VETTransactionsListTO vetTransactionsListTO;
    
    /** Transaction Query TO*/
	private TransactionsQueryTO transactionsQueryTO;
	
	 /** The current date*/
	public Date currentDate;
	
	/** The to date of the search date range*/
	public Date toDate;
	
	/** The from date of the search date range*/
	public Date fromDate;
	
	/** Instruction key of the selected transaction*/
	private BigInteger instructionKey;
	
	/** Transaction Id of the selected transaction*/
	private BigInteger transactionId;
	
	/** Service Level param from search screen*/
	private String serviceLevelParam;
	
	/** The service level selected from the combobox*/
	private String serviceLevelValue;
	
	/** The customer ID */
	private String customerId;
	
	/** The customer name */
	private String customerName;
	
	/** The beneficiary Account Number */
	private String beneficiaryAccNumber;
	
	/** combo box used to accept the relavent type of Transfer Currency */
	private SBJComboBox cbxTransferCurrency = null;
	
	/** A list of transfer currency fetched with the initialization data */
	private Collection<String> transferCurrencyList = null;
	
	/** Field width of the search fields and combo boxes. */
    private final int FIELD_WIDTH = 130;
    
    /**
     * Maximum width for the search fields and the two search combos.
     */
    private final int MAX_FIELD_WIDTH = 260;
    
    /** Field width of combo box used to accept the relavent type of Transfer Currency */
    private final int TRANS_CUR_FIELD_WIDTH = 245;
    
    /**
     * Maximum width for the transfer currency combo.
     */
    private final int TRANS_CUR_MAX_WIDTH = 305;
    
    /** Result of the screen validation done on search button click */
	private boolean flag = false;
	
	/** The BIC used for the report logo */
	private String reportBIC = null;
    
    /**
     * Set from UserSingleton in fetchInitializationData and sent as the only customer key in every
     * query.
     */
    public Long customerKey;
      
    /* (non-Javadoc)
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#initializeAndLayoutComponents()
	 */
	public void initializeAndLayoutComponents() {
		// Order matters here. initialize builds the combos, the setUp methods give them models,
		// and addListeners runs last because it uses cbxServiceLevel directly.
		initialize();
		setUpServiceLevel();
		setUpTransactionType();
		addListeners();
	}
	
	/**
	 * Lays out the components of the screen.
	 */
	private void initialize() {
		this.setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		
		// The search panel gets no vertical weight, so the results table below takes all extra
		// height.
		helper.x(0).y(0).weightX(0.8f).weightY(0f).gridWidth(1).gridHeight(1).anchorNW().insets(3, 3, 5, 3).fillHoriz()
	    .add(getSrchPnl());
		
		helper.x(0).y(1).weightX(1.0f).weightY(1.0f).gridWidth(1).gridHeight(1).anchorNW().insets(0, 4, 5, 4).fillBoth()
	    .add(getTransactionDtlTblPnl());
		
		// Print and export start disabled because there is nothing to print or export before a
		// search.
		this.setVisible(true);
		/* While loading, disable print and export buttons by default */
		getBtnExport().setEnabled(false);
		getBtnPrint().setEnabled(false);
	}
	
	/**
	 * This method obtains the initialization data
	 * 
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#fetchInitializationData()
	 * @return (Object) is the data that will be fed back into SetupScreen
	 */
    @Override
	public Object fetchInitializationData() {
		transferCurrencyList = CurrencyDetails.getInstance().getCurrencyCodeList();
		/** call method for  loading data on screen*/
		this.loadDataOnscreen();
		CounterPartyQueryTO queryBic = new CounterPartyQueryTO();
		customerKey = UserSingleton.getCustomerKey();
		if(customerKey != null){
			queryBic.setCustomerKey(customerKey);
			CounterPartyListTO resultBic = (CounterPartyListTO)FlowFactory.getInstance().getFlowController().getTO("fetchBeneficiaryListReportLogo", queryBic);
		    // Falls back to "SBLOGO" when the lookup returns no BIC or an empty one. With no
		    // customer key, reportBIC stays null.
		    if(resultBic.getBic() != null && !resultBic.getBic().isEmpty()) {
		    	reportBIC = resultBic.getBic();
		    	
		    }else{
		    	reportBIC = "SBLOGO";
		    }
		}
		// Returns whatever list is already held. On the first load it is null, and
		// setInitializationDataOnScreen then leaves the field unchanged.
		return this.vetTransactionsListTO;
	}
    
    /**
	 * Loads data on Clearing House Reports Screen
	 * */
    public void loadDataOnscreen()  {
    	// Starts a fresh query TO tagged with the VET report type. getQueryParameters replaces it
    	// on every search.
    	transactionsQueryTO = new TransactionsQueryTO();
    	transactionsQueryTO.setReportType(REPORT_TYPE);
    }
    
	/**
	 * This method populates the query fields and calls the business-logic to fetch the list of VET transactions.
	 * @throws TanzaniteBusinessException 
	 */
    public VETTransactionsListTO performQuery() throws TanzaniteBusinessException{
    	   
    return(VETTransactionsListTO)TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("VetTransactionList", getQueryParameters()));
	}
	
    /**
     * This method will setup the screen with the data that was fetched from business-logic and execute on the EDT.
     * 
     * @param dataFromFetch (Object) is the data that was returned from business-logic in FetchinitializationData	
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {      
    	if (dataFromFetch != null)
    		this.vetTransactionsListTO = (VETTransactionsListTO) dataFromFetch;
       //Set up the combo box for Transfer Currency
    	setupTransferCurrCombox(transferCurrencyList);
    }
    
    /*
	 * This method will setup the Currency Code Drop down box
	 * 
	 */
    public void setupTransferCurrCombox(Collection<String> currencyCodeTOList) {
		// The combo is filled only while it is empty, so repeated calls add no duplicates. In that
		// case the list must not be null.
		if (getCbxTransferCurrency().getItemCount() <= 0) {
			Iterator<String> iter = currencyCodeTOList.iterator();

			while (iter.hasNext()) {
				getCbxTransferCurrency().addItem(iter.next());
			}
			// "All" is inserted after the codes so that it sits at index 0. The query, filter and
			// reset code all treat index 0 as "no currency restriction".
			getCbxTransferCurrency().insertItemAt("All", 0);
			getCbxTransferCurrency().setSelectedIndex(0);
		}
	}
    
    private SBJComboBox getCbxTransferCurrency() {
		if (cbxTransferCurrency == null) {
			cbxTransferCurrency = new SBJComboBox(true);
			cbxTransferCurrency.setSize(new Dimension(TRANS_CUR_FIELD_WIDTH, 22));
			cbxTransferCurrency.setMinimumSize(new Dimension(TRANS_CUR_FIELD_WIDTH, 22));
			cbxTransferCurrency.setMaximumSize(new Dimension(TRANS_CUR_MAX_WIDTH, 22));
			cbxTransferCurrency.setPreferredSize(new Dimension(TRANS_CUR_FIELD_WIDTH, 22));
		}
		return cbxTransferCurrency;
	}
    
/** Set up the transaction type combo box
	 */
	private void setUpTransactionType() {
		SBSortedComboBoxModel transactionType = new SBSortedComboBoxModel(getTransactionType().toArray());
		getCbxTransactionType().setModel(transactionType);
		getCbxTransactionType().setSelectedIndex(0);
	}
	
	/** sets the transaction type that need to be set on the combo box
	 * @return list
	 */
	private List<String> getTransactionType() {
		List<String> list = new ArrayList<String>();
		list.add("All");
		list.add("Normal");
		list.add("RTGS");
		list.add("Synchronous credit");

		return list;
	}

	/** Get the JComboBox for the Transaction Type
	 * @return the current JComboBox for the Transaction Type
	 */
	private SBJComboBox getCbxTransactionType() {
		if (cbxTransactionType == null) {
			cbxTransactionType = new SBJComboBox();
			cbxTransactionType.setSize(new Dimension(FIELD_WIDTH, 22));
			cbxTransactionType.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
			cbxTransactionType.setMaximumSize(new Dimension(MAX_FIELD_WIDTH, 22));
			cbxTransactionType.setPreferredSize(new Dimension(FIELD_WIDTH, 22));

		}
		return cbxTransactionType;
	}
	
	/** Set up the service level combo box
	 */
	private void setUpServiceLevel() {
		SBSortedComboBoxModel serviceLevel = new SBSortedComboBoxModel(getServiceLevel().toArray());
		getCbxServiceLevel().setModel(serviceLevel);
		getCbxServiceLevel().setSelectedIndex(0);
	}

	/** Get the Service Level 
	 * @return the list of services levels
	 */
	private List<String> getServiceLevel() {
		List<String> list = new ArrayList<String>();
		list.add("All");
		list.add(Internationalizer.getInstance().retrieveValue("PAY_INIsynchronousCredit"));
		list.add(Internationalizer.getInstance().retrieveValue("PAY_INIsynchronousDebitAndCredit"));
		list.add("Urgent");
		list.add("Normal");

		return list;
	}

	/** Get the JCombo Box for the service level
	 * @return the current JComboBox for the Service Level
	 */
	private SBJComboBox getCbxServiceLevel() {
		if (cbxServiceLevel == null) {
			cbxServiceLevel = new SBJComboBox();
			cbxServiceLevel.setSize(new Dimension(FIELD_WIDTH, 22));
			cbxServiceLevel.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
			cbxServiceLevel.setMaximumSize(new Dimension(MAX_FIELD_WIDTH, 22));
			cbxServiceLevel.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
		}
		return cbxServiceLevel;
	}

	/**This method will initialize and return the search panel
	 * @return the panel containing the search options and buttons
	 */
	private SBPanel getSrchPnl() {
		if (pnlSearchTransaction == null) {
			pnlSearchTransaction = new SBPanel();
			pnlSearchTransaction.setLayout(new GridBagLayout());
			pnlSearchTransaction.setBorder(new SBI18NTitledBorder("PAY_INIsearchClearingHouseReturnedTransactions"));
			FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(pnlSearchTransaction);
			fluentGridBagHelper.insets(2, 5, 5, 5).fillHoriz().anchorNW().x(0).y(0).weightX(0.0f).weightY(0.0f)
			.add(getDatePnl());
			fluentGridBagHelper.insets(2, 0, 0, 5).fillBoth().anchorNW().x(1).y(0).weightX(0f).weightY(0f)
			.add(getSearchDetailsPnl());
			// An empty label with weight 1 takes the spare width, so the date and search panels
			// stay packed to the left.
			fluentGridBagHelper.insets(2, 0, 5, 5).fillBoth().gridHeight(1).gridWidth(1).anchorNW().x(2).y(0)
			.weightX(1.0f).weightY(1.0f).add(new SBLabel());			
			fluentGridBagHelper.insets(0, 5, 0, 5).fillHoriz().anchorNW().x(0).y(1).weightX(0f).weightY(0f)
			.add(getBtnPnl());
		}
		return pnlSearchTransaction;
	}
	
	/**This method will draw the Date range picker panel
	 * @return the search date range panel
	 */
	private SBPanel getDatePnl(){
		if (pnlDateRange == null){
			pnlDateRange = new SBPanel();
			pnlDateRange.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(pnlDateRange);
			helper.x(0).y(0).insets(5, 2, 10, 10).weightX(1.0f).weightY(1.0f)
			.addSimpleField("dateRangePanel", getDateRangePnl(), false, FillBehavior.NONE, null);
			helper.x(0).y(1).insets(5, 9,22, 5).weightX(1.0f).weightY(1.0f)
			.addSimpleField("cbxTransferCurrency", getCbxTransferCurrency(), false, FillBehavior.NONE, "PAY_INItransferCurrency");
		}
		return pnlDateRange;
	}
	
	/**This method is used to fetch the Date range panel
	 * @return the search date range panel
	 */
	private SBDateRangePanel getDateRangePnl() {
		if (dateRangePanel == null) {
			// The default dates must exist before the panel is built, because the constructor
			// receives fromDate and toDate.
			setDates();
			dateRangePanel = new SBDateRangePanel("PAY_INIdateRange", fromDate, toDate, true, SBTimeZones.SERVER);
			//Fixing the size of the panel
			dateRangePanel.setMinimumSize(new Dimension(250, 100));
			dateRangePanel.setMaximumSize(new Dimension(250, 100));
			dateRangePanel.setPreferredSize(new Dimension(250, 100));
		}
		return dateRangePanel;
	}
	
	/**This method will draw the Search Panel, which contains the option that user want to search.
	 * @return search criteria panel
	 */
	private SBPanel getSearchDetailsPnl() {
		if (pnlAdvSearchOption == null) {
			pnlAdvSearchOption = new SBPanel();
			pnlAdvSearchOption.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(pnlAdvSearchOption);
			
			lblTransactionId = new SBI18NLabel("PAY_INItransactionId");
			lblAccountName = new SBI18NLabel("PAY_INIaccountName");
			lblPaymentId = new SBI18NLabel("PAY_INIpaymentId");
			lblSortCode = new SBI18NLabel("PAY_INIsortCode");
			lblStatmtReference = new SBI18NLabel("PAY_INIstatementReference");
			lblAccNum = new SBI18NLabel("PAY_INIaccountNum");
			lblReason = new SBI18NLabel("PAY_INIreason");
			lblTransactnType = new SBI18NLabel("PAY_INItransactionType");
			lblServiceLevel = new SBI18NLabel("PAY_INIserviceLevel");

			helper.x(0).y(0).insets(5, 5, 0, 20).anchorNW().fillNone()
			.addSimpleField("lblPaymentId", lblPaymentId, false, FillBehavior.NONE, null);
			helper.x(1).y(0).insets(5, 5, 0, 20).anchorNW().fillNone()
			.addSimpleField("lblTransactionId", lblTransactionId, false, FillBehavior.NONE, null);
			helper.x(2).y(0).insets(5, 5, 0, 20).anchorNW().fillNone()
			.addSimpleField("lblAccountName", lblAccountName, false, FillBehavior.NONE, null);
		
			helper.x(0).y(1).insets(0, 5, 13, 20).anchorNW().fillNone()
			.addSimpleField("txtPaymentId", getPaymentIdField(), false,FillBehavior.NONE, null);
			helper.x(1).y(1).insets(0, 5, 13, 20).anchorNW().fillNone()
			.addSimpleField("txtTransactionId", getTransactionIdField(), false,FillBehavior.NONE, null);
			helper.x(2).y(1).insets(0, 5, 13, 20).anchorNW().fillNone()
			.addSimpleField("txtAccountName", getAccountNameField(), false,FillBehavior.NONE, null);		
		
			helper.x(0).y(2).insets(5, 5, 0, 20).anchorNW().fillNone()
			.addSimpleField("lblAccNum", lblAccNum, false, FillBehavior.NONE, null);
			helper.x(1).y(2).insets(5, 5, 0, 20).anchorNW().fillNone()
			.addSimpleField("lblSortCode", lblSortCode, false, FillBehavior.NONE, null);
			helper.x(2).y(2).insets(5, 5, 0, 20).anchorNW().fillNone()
			.addSimpleField("lblStatmtReference", lblStatmtReference, false, FillBehavior.NONE, null);
			
			helper.x(0).y(3).insets(0, 5, 13, 20).anchorNW().fillNone()
			.addSimpleField("txtAccNum", getAccountNumberField(), false,FillBehavior.NONE, null);
			helper.x(1).y(3).insets(0, 5, 13, 20).anchorNW().fillNone()
			.addSimpleField("txtSortCode", getSortCodeField(), false,FillBehavior.NONE, null);
			helper.x(2).y(3).insets(0, 5, 13, 20).anchorNW().fillNone()
			.addSimpleField("txtStatmtReference", getStatmtReferenceField(), false,FillBehavior.NONE, null);
			
			helper.x(0).y(4).insets(5, 5, 2, 20).anchorNW().fillNone()
			.addSimpleField("lblTransactnType", lblTransactnType, false, FillBehavior.NONE, null);
			helper.x(1).y(4).insets(5, 5, 2, 20).anchorNW().fillNone()
			.addSimpleField("lblServiceLevel", lblServiceLevel, false, FillBehavior.NONE, null);		
			helper.x(2).y(4).insets(5, 5, 2, 20).anchorNW().fillNone()
			.addSimpleField("lblReason", lblReason, false, FillBehavior.NONE, null);
			
			helper.x(0).y(5).insets(0, 5, 13, 20).anchorNW().fillNone()
			.addSimpleField("txtTransactnType", getCbxTransactionType(), false, FillBehavior.NONE, null);

			helper.x(1).y(5).insets(0, 5, 13, 20).anchorNW().fillNone()
			.addSimpleField("cbxServiceLevel", getCbxServiceLevel(), false, FillBehavior.NONE, null);		

			helper.x(2).y(5).insets(0, 5, 13, 20).anchorNW().fillNone()
			.addSimpleField("txtReason", getReasonField(), false, FillBehavior.NONE,null);
		}
	
		return pnlAdvSearchOption;
	}
	
	/**This method is used to combine buttons - Search button and Reset button
	 * @return button panel
	 */
	private SBPanel getBtnPnl() {
		if (pnlButton == null) {
			pnlButton = new SBPanel();
			pnlButton.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(pnlButton);
			// The 0.05 and 0.95 weights keep Search and Reset side by side at the left instead of
			// spreading them out.
			helper.x(0).y(0).weightX(0.05f).weightY(0f).insets(5, 10, 5, 5)
			.anchorNW().add(getBtnSearch());
			helper.x(1).y(0).weightX(0.95f).weightY(0f).insets(5, 0, 5, 5)
			.anchorNW().add(getBtnReset());
		}
		return pnlButton;
	}
	
	/**This method will draw panel containing transaction details table and export and print buttons
	 * @return transactionDetails panel
	 */
	private SBPanel getTransactionDtlTblPnl(){
		if(pnlTransactionsTable == null){
			pnlTransactionsTable = new SBPanel();
			pnlTransactionsTable.setLayout(new GridBagLayout());
			pnlTransactionsTable.setBorder(new SBI18NTitledBorder("PAY_INItransactions"));
			FluentGridBagHelper helper = new FluentGridBagHelper(pnlTransactionsTable);
			helper.x(0).y(0).weightX(1.0f).weightY(0.95f).fillBoth().anchorNW()
			.addSimpleField("tblAchTransactionSrch", getTranListTable(),false, FillBehavior.BOTH, null);
			helper.x(0).y(1).weightX(1.0f).weightY(0.05f).fillHoriz().anchorNW()
			.add(getPrintExportPnl());
		}
		return pnlTransactionsTable;	
	}
	
	/**gets scrollable table which is used to represent the result
	 * @return tranListTable
	 */
	private SBScrollableTable3 getTranListTable() {
		if (tblAchTransactionSrch == null) {
			// Column definitions are loaded from "pay_transactiontable.xml" on the context class
			// loader. The column keys used in assembleDataObject and getSearchFilter are looked up
			// against that definition.
			tblAchTransactionSrch = new SBScrollableTable3(new SBTable3(Thread.currentThread()
					.getContextClassLoader().getResourceAsStream("pay_transactiontable.xml")));
		}
		return tblAchTransactionSrch;
	}

	
	/**Get the input field for transactionId on the search
	 * @return txtTransactionId
	 */
	private SBIntegerFormattedField getTransactionIdField() {
		if (txtTransactionId == null) {
			txtTransactionId = new SBIntegerFormattedField("transactionId");
			txtTransactionId.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
			txtTransactionId.setMaximumSize(new Dimension(MAX_FIELD_WIDTH, 22));
			txtTransactionId.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
			txtTransactionId.setSize(new Dimension(FIELD_WIDTH, 22));
		}
		return txtTransactionId;
	}
	
	/**Get the input field for Account Holder Name on the search
	 * @return txtAccountName
	 */
	private SBTextField getAccountNameField() {
		if (txtAccountName == null) {
			txtAccountName = new SBTextField("accountName");
			txtAccountName.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
			txtAccountName.setMaximumSize(new Dimension(MAX_FIELD_WIDTH, 22));
			txtAccountName.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
			txtAccountName.setSize(new Dimension(FIELD_WIDTH, 22));
			txtAccountName.setMaxLength(70);
		}
		return txtAccountName;
	}

	/**Get the input field for payment id on the search
	 * @return paymentIdField
	 */
	private SBIntegerFormattedField getPaymentIdField() {
		if (txtPaymentId == null) {
			txtPaymentId = new SBIntegerFormattedField("paymentId");
			txtPaymentId.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
			txtPaymentId.setMaximumSize(new Dimension(MAX_FIELD_WIDTH, 22));
			txtPaymentId.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
			txtPaymentId.setSize(new Dimension(FIELD_WIDTH, 22));
		}
		return txtPaymentId;
	}
	
	/**Get the input field for Sort Code on the search
	 * @return txtSortCode
	 */
	private SBTextField getSortCodeField() {
		if (txtSortCode == null) {
			txtSortCode = new SBTextField("sortCode");
			txtSortCode.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
			txtSortCode.setMaximumSize(new Dimension(MAX_FIELD_WIDTH, 22));
			txtSortCode.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
			txtSortCode.setSize(new Dimension(FIELD_WIDTH, 22));
			txtSortCode.setMaxLength(15);
		}
		return txtSortCode;
	}
	
	/** Get the input field for Statement Reference on the search
	 * @return txtStatmtReference
	 */
	private SBTextField getStatmtReferenceField() {
		if (txtStatmtReference == null) {
			txtStatmtReference = new SBTextField("statementReference");
			txtStatmtReference.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
			txtStatmtReference.setMaximumSize(new Dimension(MAX_FIELD_WIDTH, 22));
			txtStatmtReference.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
			txtStatmtReference.setSize(new Dimension(FIELD_WIDTH, 22));
			txtStatmtReference.setMaxLength(35);
		}
		return txtStatmtReference;
	}

	
	/**Get the input field for Account Number  on the search
	 * @return txtAccountNumber
	 */
	private SBIntegerFormattedField getAccountNumberField() {
		if (txtAccountNumber == null) {
			txtAccountNumber = new SBIntegerFormattedField("accountNumber");
			txtAccountNumber.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
			txtAccountNumber.setMaximumSize(new Dimension(MAX_FIELD_WIDTH, 22));
			txtAccountNumber.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
			txtAccountNumber.setSize(new Dimension(FIELD_WIDTH, 22));
		}
		return txtAccountNumber;
	}
	
	/**Get the input field for Reason  on the search
	 * @return txtReasonField
	 */
	private SBTextField getReasonField() {
		if (txtReasonField == null) {
			txtReasonField = new SBTextField("reason");
			txtReasonField.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
			txtReasonField.setMaximumSize(new Dimension(MAX_FIELD_WIDTH, 22));
			txtReasonField.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
			txtReasonField.setSize(new Dimension(FIELD_WIDTH, 22));
			txtReasonField.setMaxLength(30);
		}
		return txtReasonField;
	}
	
	
	/**This method will create panel containing the export and print buttons
	 * @return pnlexport
	 */
	private SBPanel getPrintExportPnl() {
		if (pnlPrintAndExport == null) {
			pnlPrintAndExport = new SBPanel();
			pnlPrintAndExport.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(5, 2, 2, 15);
			gbc.gridx = 2;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.fill = GridBagConstraints.NONE;
			// The weight together with the EAST anchor pushes Print to the right, with Export
			// placed just after it.
			gbc.weightx = 0.3;
			pnlPrintAndExport.add(getBtnPrint(), gbc);
			GridBagConstraints gbc1 = new GridBagConstraints();
			gbc1.insets = new Insets(5, 2, 2, 0);
			gbc1.gridx = 3;
			gbc1.gridy = 0;
			gbc1.anchor = GridBagConstraints.LINE_END;
			pnlPrintAndExport.add(getBtnExport(), gbc1);
		}
		return pnlPrintAndExport;
	}
	
	/** This method is used to fetch the value for print button
	 * @return the print button
	 */
	private SBI18NButton getBtnPrint(){
		if(btnPrint==null){
			btnPrint = new SBNavButton(PRINT_ACTION,"INIprint",85,22);
		}
		return btnPrint;
	}
	
	/** This method is used to fetch the value for Export button
	 * @return the export button
	 */
	private SBNavButton getBtnExport(){
		if(btnExport==null){
			btnExport = new SBNavButton(EXPORT_ACTION,"INIexport",85,22);
		}
		return btnExport;
	}
	
	/** This method is used to fetch the value for Search button.
	 * @return the search button
	 */
	private SBI18NButton getBtnSearch(){
		if(btnSearch==null){
			btnSearch = new SBI18NButton("INIsearch");
		}
		return btnSearch;		
	}
	
	/** This method is used to fetch the value for Reset button.
	 * @return the reset button
	 */
	private SBI18NButton getBtnReset(){
		if(btnReset==null){
			btnReset = new SBI18NButton("INIreset");
		}
		return btnReset;
	}
	
	/**This method puts the result in result table
	 * @param vetTransactionsListTO
	 */
	public void populateTable(VETTransactionsListTO vetTransactionsListTO) {
		SBTable3 transactionSearchResultsTable = getTranListTable().getSBTable3();
		List<VETTransactionTO> vetTransactionTOList = vetTransactionsListTO.getVetTransactionTOList();
		// A null or empty result clears the table rather than keeping old rows.
		if(vetTransactionTOList == null || vetTransactionTOList.size() == 0){
			transactionSearchResultsTable.setData(null);
		} else {
			List<Data> vetTransactionDataList = new ArrayList<Data>();
			for(VETTransactionTO vetTransactionTO : vetTransactionTOList){
				vetTransactionDataList.add(assembleDataObject(vetTransactionTO));
			}
			transactionSearchResultsTable.setData(vetTransactionDataList);			
		}
	}
	
	/** 
	 * assembles dataobject to put in result table
	 * @param vetTransactionTO
	 * @return the data row for the transaction
	 */
	private Data assembleDataObject(VETTransactionTO vetTransactionTO){
		 // transactionId, instructionKey, transactionAmount, reasonCodeDescription and valueDate
		 // are converted without null checks. Each must be set on every transaction, or building
		 // the row throws NullPointerException.
		 Data dataImpl = new DataImpl();
		 dataImpl.addValue("TransactionIdKey", vetTransactionTO.getTransactionId().toString());
		 dataImpl.addValue("PaymentID", vetTransactionTO.getInstructionKey().toString());
		 if(vetTransactionTO.getBatchReference()!= null){
			 dataImpl.addValue("BatchRef", vetTransactionTO.getBatchReference().toString());
		 }
		 if(vetTransactionTO.getActionDate()!= null){
			 dataImpl.addValue("ActionDate", vetTransactionTO.getActionDate().toString());
		 }
		 // PaymentTypeKey is filled from the instruction key, the same value as PaymentID.
		 dataImpl.addValue("PaymentTypeKey", vetTransactionTO.getInstructionKey().toString());
		 dataImpl.addValue("DebitCredit", vetTransactionTO.getDebitCredit());
		 dataImpl.addValue("Amount", vetTransactionTO.getTransactionAmount().toString());
		 dataImpl.addValue("AccountName", vetTransactionTO.getBeneficiaryAccountName());		 
		 if(vetTransactionTO.getSortCode()!= null){
			 dataImpl.addValue("SortCode", vetTransactionTO.getSortCode().toString());
		 }
		 // A missing beneficiary account number is stored as null rather than skipped.
		 dataImpl.addValue("AccountNumber", vetTransactionTO.getBeneficiaryAccountNumber()==null?null:vetTransactionTO.getBeneficiaryAccountNumber().toString());
		 dataImpl.addValue("StatementReference", vetTransactionTO.getStatementReference());
		 dataImpl.addValue("Reason", vetTransactionTO.getReasonCodeDescription().toString());
		 // ReturnDate comes from the business date, and the date range filter in getSearchFilter
		 // works on this column. Rows without a business date have no ReturnDate value.
		 if(vetTransactionTO.getBusinessDate()!= null){
			 dataImpl.addValue("ReturnDate", vetTransactionTO.getBusinessDate().toString());
		 }
		 if(vetTransactionTO.getBeneficiaryaAccountType()!= null){
			 dataImpl.addValue("AccountType", vetTransactionTO.getBeneficiaryaAccountType().toString());
		 	}
		 	if(vetTransactionTO.getServiceLevel()!= null){
		 		// The backend value "Synch" is shown as "Synchronous credit" so that it matches
		 		// the combo text used by the service level row filter. getQueryParameters maps it
		 		// back the other way.
		 		if(vetTransactionTO.getServiceLevel().equalsIgnoreCase("Synch")){
		 			dataImpl.addValue("ServiceLevel", "Synchronous credit");	 			
		 		}else{
		 			dataImpl.addValue("ServiceLevel", vetTransactionTO.getServiceLevel().toString());
		 			}
		 		}
		 	if(vetTransactionTO.getTransactionType()!= null){
		 		// The backend value "Synch Credit" is shown as "Synchronous credit" so that it
		 		// matches the combo text used by the transaction type row filter.
		 		// getQueryParameters maps it back the other way.
		 		if(vetTransactionTO.getTransactionType().equalsIgnoreCase("Synch Credit")){
		 			dataImpl.addValue("TransactionType", "Synchronous credit");
		 		}else{
		 			dataImpl.addValue("TransactionType", vetTransactionTO.getTransactionType());
		 		}
		 	}
		 dataImpl.addValue("Currency", vetTransactionTO.getTransferCurrency());
		 dataImpl.addValue("ValueDate", vetTransactionTO.getValueDate().toString());
		return dataImpl;
	}
	
	
	/**
     * This method displays an information message.
     * 
     * @param iniMessage (String) is the message to be displayed
     */
	public  void showInformationMessage(String iniMessage) {
		log.logp(Level.FINE, className, "showInformationMessage",
				"Entering into showInformationMessage method");
		SBMessage[] message = new SBMessage[1];
		message[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, iniMessage);
		setMessage(message[0]);
		log.logp(Level.FINE, className, "showInformationMessage", 
				"Exiting from showInformationMessage method");
	}
	
	/**
	 * Handles the transaction details, export and print actions of the screen.
	 */
	public void notifyAction(String action) {
		if (action.equalsIgnoreCase(TRANSACTION_DTL_ACTION)) {
			// Row index of the selection in the view. It is -1 when nothing is selected, and then
			// nothing is recorded.
			int rowIndex = getTranListTable().getSBTable3().getSelectedRow();
			if(rowIndex != -1){
				// The view may be sorted or filtered, so the view row must be mapped to the model
				// row. The model row equals the list index only because populateTable adds rows in
				// list order. That holds only while vetTransactionsListTO is still the list that
				// filled the table.
				int dataIndex = getTranListTable().getSBTable3().convertRowIndexToModel(rowIndex);
				VETTransactionTO vetTransactionTO = vetTransactionsListTO.getVetTransactionTOList().get(dataIndex);
				setTransactionId(vetTransactionTO.getTransactionId());
				setInstructionKey(vetTransactionTO.getInstructionKey());		
				setCustomerId(vetTransactionsListTO.getCustomerId());
				setCustomerName(vetTransactionsListTO.getCustomerName());
				setBeneficiaryAccNumber(vetTransactionTO.getBeneficiaryAccountNumber());

			}
		} 
		
		// Unlike the other two actions, the export action name is matched case-sensitively.
		if(action.equals(EXPORT_ACTION)){
			transactionQueryListTO = new TransactionQueryListTO();
			transactionQueryListTO.setTransactionQueryList(new ArrayList <TransactionsQueryTO>());
			transactionQueryListTO.setServiceLevel(serviceLevelValue);
			setServiceLevelParam(serviceLevelValue);
			transactionQueryListTO.setReportType(REPORT_TYPE);
			try {				
				// The panel dates are passed as epoch milliseconds. If reading them fails, the
				// error is logged and the export query keeps no dates.
				transactionQueryListTO.setFromDate(dateRangePanel.getFromDate().getTime());
				transactionQueryListTO.setToDate(dateRangePanel.getToDate().getTime());
			} catch (TanzaniteBusinessException e) {
				log.logp(Level.SEVERE, className, "getPnlDateRange", CommonLogUtil.stack2string(e));
			}		
			// Walks the view rows, so only rows that pass the current filter are exported, in
			// display order.
			for(int i = 0 ; i < getTranListTable().getSBTable3().getRowCount(); i++) {
		    	HashMap<String, Object> rowData = getTranListTable().getSBTable3().getTableModel()
		                .getAbsoluteValueAtRow(getTranListTable().getSBTable3().convertRowIndexToModel(i));
		    
		    	TransactionsQueryTO query = new TransactionsQueryTO();
		    	// Both keys are parsed back from the text that assembleDataObject stored, so those
		    	// cells must hold plain decimal integers or BigInteger throws
		    	// NumberFormatException.
		    	query.setInstructionKey(new BigInteger(rowData.get("PaymentID").toString()));
		    	query.setTransactionId(new BigInteger(rowData.get("TransactionIdKey").toString()));
		    	transactionQueryListTO.getTransactionQueryList().add(query);
		    }			
		}
		 
		if(action.equalsIgnoreCase(PRINT_ACTION)){
			returnedRedirectedReportsTO =  new ReturnedRedirectedReportsTO();
			VETTransactionsListTO reportList = new VETTransactionsListTO();
			// Walks the view rows, so the report holds only the rows that pass the current filter,
			// in display order.
			for(int i = 0 ; i < getTranListTable().getSBTable3().getRowCount(); i++) {
				// Each value is read from the model row behind view row i. A cell that was never
				// set comes back null and its setter is skipped below.
				Object actionDate =  getTranListTable().getSBTable3().getTableModel().getAbsoluteValueAt(getTranListTable().getSBTable3().convertRowIndexToModel(i),"ActionDate");
				Object accountName =  getTranListTable().getSBTable3().getTableModel().getAbsoluteValueAt(getTranListTable().getSBTable3().convertRowIndexToModel(i),"AccountName");
				Object debitCredit = getTranListTable().getSBTable3().getTableModel().getAbsoluteValueAt(getTranListTable().getSBTable3().convertRowIndexToModel(i),"DebitCredit");
				Object amount = getTranListTable().getSBTable3().getTableModel().getAbsoluteValueAt(getTranListTable().getSBTable3().convertRowIndexToModel(i),"Amount");
				Object accountNumber = getTranListTable().getSBTable3().getTableModel().getAbsoluteValueAt(getTranListTable().getSBTable3().convertRowIndexToModel(i),"AccountNumber");
				Object sortCode = getTranListTable().getSBTable3().getTableModel().getAbsoluteValueAt(getTranListTable().getSBTable3().convertRowIndexToModel(i),"SortCode");
				Object reason = getTranListTable().getSBTable3().getTableModel().getAbsoluteValueAt(getTranListTable().getSBTable3().convertRowIndexToModel(i),"Reason");
				Object transactionType = getTranListTable().getSBTable3().getTableModel().getAbsoluteValueAt(getTranListTable().getSBTable3().convertRowIndexToModel(i),"TransactionType");			
				Object batchNumber = getTranListTable().getSBTable3().getTableModel().getAbsoluteValueAt(getTranListTable().getSBTable3().convertRowIndexToModel(i),"BatchRef");
				Object serviceLevel = getTranListTable().getSBTable3().getTableModel().getAbsoluteValueAt(getTranListTable().getSBTable3().convertRowIndexToModel(i),"ServiceLevel");
								
				VETTransactionTO vetTransactionTO = new VETTransactionTO();
				if(actionDate!=null){
					// The table holds the value as text, so it is parsed back to a long. Text that
					// is not a whole number throws NumberFormatException.
					vetTransactionTO.setActionDate(Long.valueOf(actionDate.toString()));
				}
				if(debitCredit!=null){
					vetTransactionTO.setDebitCredit(debitCredit.toString());
				}
				if(amount!=null){
					// The amount is parsed back from its string form into a BigDecimal.
					vetTransactionTO.setTransactionAmount(new BigDecimal(amount.toString()));
				}
				if(accountName!=null){
					vetTransactionTO.setBeneficiaryAccountName(accountName.toString());
				}
				if(accountNumber!=null){
					vetTransactionTO.setBeneficiaryAccountNumber(accountNumber.toString());
				}
				if(sortCode!=null){
					vetTransactionTO.setSortCode(sortCode.toString());
				}
				if(reason!=null){
					vetTransactionTO.setReasonCodeDescription(reason.toString());
				}
				if(transactionType!=null){
					vetTransactionTO.setTransactionType(transactionType.toString());
				}
				if(batchNumber!=null){
					vetTransactionTO.setBatchReference(batchNumber.toString());
				}
				if(serviceLevel!=null){
					returnedRedirectedReportsTO.setServiceLevel(serviceLevel.toString());
				}
				// Uses the first transaction of the last search result, so the list must not be
				// empty. Print is only enabled after a search that left at least one visible row.
				// The successful and failed totals come from that first transaction and are copied
				// onto every report row.
				vetTransactionTO.setSuccessfulTransactions(vetTransactionsListTO.getVetTransactionTOList().get(0).getSuccessfulTransactions());
				vetTransactionTO.setFailedTransactions(vetTransactionsListTO.getVetTransactionTOList().get(0).getFailedTransactions());
				reportList.addVETTransactionTO(vetTransactionTO);
			}	
			returnedRedirectedReportsTO.setBic(vetTransactionsListTO.getVetTransactionTOList().get(0).getBicSwift());
			returnedRedirectedReportsTO.setVetTransactionTOList(reportList.getVetTransactionTOList());
			// These are the dates captured when Search was last clicked, not the values now in the
			// date panel.
			returnedRedirectedReportsTO.setFromDate(fromDate);
			returnedRedirectedReportsTO.setToDate(toDate);
			returnedRedirectedReportsTO.setCustomerId(vetTransactionsListTO.getCustomerId());
			returnedRedirectedReportsTO.setCustomerName(vetTransactionsListTO.getCustomerName());
			returnedRedirectedReportsTO.setReportLogoBic(reportBIC);	
			FlowFactory.getInstance().getFlowController().getTO("CVAAuditPrintVetTransaction", transactionsQueryTO);	
		}			
	}
	
	/**
	 * This method is used to notify the return from the printArea or export area
	 */
	public void notifyReturn(String originalActionKey) {
		
	}

	public void setCRUDTO(TransferObject transferObject) {
		
	}

	@Override
	public void initializeScreen() {
		
	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		return null;
	}
	
	/** 
	 * Reset Search fields on Reset button click 
	 */
	public void reset(){
		resetMessage();
		rstErrors();		
		// Uses the fields directly, so the search panel must already be built.
		txtTransactionId.setValue(null);
		txtPaymentId.setValue(null);
		txtAccountNumber.setValue(null);
		txtSortCode.setText("");
		txtReasonField.setText("");
		txtAccountName.setText("");
		txtStatmtReference.setText("");
		// setDates runs before the panel dates are set, so a reset restores the default 90-day
		// window relative to the current day.
		setUpTransactionType();
		setDates();
		setUpServiceLevel();
		getCbxTransferCurrency().setSelectedIndex(0);
		getDateRangePnl().setFromDate(fromDate);
		getDateRangePnl().setToDate(toDate);		
		// Rows are removed only when the table actually holds data.
		if (getTranListTable()!=null && getTranListTable().getSBTable3() != null && getTranListTable().getSBTable3().getTableModel() != null 
				&& getTranListTable().getSBTable3().getTableModel().getData() != null && getTranListTable().getSBTable3().getTableModel().getData().size() > 0) {
			getTranListTable().getSBTable3().removeAllRows();			
		}	
		// Print and export stay disabled until a search leaves at least one visible row.
		getBtnExport().setEnabled(false);
		getBtnPrint().setEnabled(false);
	}

	/** resets the errors on the date range and the service level
	 * 
	 */
	public void rstErrors(){
		getDateRangePnl().resetError();
		getCbxServiceLevel().resetError();
	}
	
	protected void addListeners(){	
		// Uses the field directly, so the combo must already exist. initializeAndLayoutComponents
		// calls this method last for that reason.
		cbxServiceLevel.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				// Keeps serviceLevelParam in step with the current selection. A null selection
				// leaves it unchanged.
				if(cbxServiceLevel!= null && cbxServiceLevel.getSelectedItem()!= null){
					setServiceLevelParam(cbxServiceLevel.getSelectedItem().toString());
				}
			}			
		});
		
		getBtnSearch().addActionListener(new ThreadedActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				try {
					// The search dates are captured at click time and used later by the print
					// report. If reading them fails, the previous dates are kept.
					fromDate = getDateRangePnl().getFromDate();
					toDate = getDateRangePnl().getToDate();		
				} catch (TanzaniteBusinessException e1) {
					log.warning("TanzaniteBusinessException in ClearingHouseReportsListScreen.actionPerformed()" + e1.getMessage());
				}
				resetMessage();
				rstErrors();
				// updateScreen reads flag later, so the validation result taken at click time
				// decides whether results are shown.
				flag = validateScreen();		
				super.actionPerformed(actionEvent);			
			}

			@Override
			public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
				super.setupForBackgroundTask(actionContext);
				resetMessage();
				return validateScreen();
			}

			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext) {
				super.performBackgroundTask(actionContext);
				try {
					vetTransactionsListTO =  performQuery();
				} catch (TanzaniteBusinessException tanzaniteBusinessException) {
					log.severe("TanzaniteBusinessException in ClearingHouseReportsListScreen.performBackgroundTask()" + tanzaniteBusinessException);
					// performBackgroundTask cannot throw the checked business exception, so it is
					// logged and rethrown unchecked.
					throw new RuntimeException(tanzaniteBusinessException);
				}
				// The query result goes into vetTransactionsListTO instead of being returned.
				// updateScreen and the print and export actions read that field.
				return null;
			}
			
			@Override
			public void updateScreen(ThreadedActionContext actionContext) {
				super.updateScreen(actionContext);
				// Results are shown only when the click-time validation passed and a service level
				// is selected.
				if(getCbxServiceLevel().getSelectedIndex()!= -1&&flag)	{
					// The service level shown with these results is kept for the export action,
					// which copies it into the export query.
					serviceLevelValue =  getCbxServiceLevel().getSelectedItem().toString();
					populateTable(vetTransactionsListTO);
					filterTransactionTable();			
					// Row count after filtering decides the outcome. No visible rows gives the
					// no-match message and disables print and export.
					if (getTranListTable().getSBTable3().getRowCount() == 0) {
						SBMessage[] message = new SBMessage[1];
						message[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults");
						setMessage(message[0]);
						getBtnExport().setEnabled(false);
						getBtnPrint().setEnabled(false);				
					}else{
						getBtnExport().setEnabled(true);
						getBtnPrint().setEnabled(true);
					}
				}
			}
		});
			
		getBtnReset().addActionListener(new ThreadedActionListener() {
		
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				reset();
				// After the reset the text fields and combos are cleared, so this re-filter
				// applies only the default date range.
				if(getSearchFilter()!= null) {
					filterTransactionTable();
				}
				super.actionPerformed(actionEvent);
			}			

			@Override
			public Object performBackgroundTask(final ThreadedActionContext actionContext) {
				// No query is made. The current list is passed through unchanged.
				return vetTransactionsListTO;
			}
			
			@Override
			public boolean setupForBackgroundTask(ThreadedActionContext actionContext){
				// Always allows the background step and hands it an empty query TO.
				actionContext.setResultOfsetupForBackgroundTask(new TransactionsQueryTO());
				return true;
			}
			
			@Override
			public void updateScreen(final ThreadedActionContext actionContext) {
				// The reset is applied again once the background step finishes.
				reset();
			}
			
		});
	}

	/**This method is called once the search button is clicked to fetch the values to be searched
	 * @return the query TO built from the search fields
	 * @throws TanzaniteBusinessException
	 */
	private TransactionsQueryTO getQueryParameters() throws TanzaniteBusinessException {
		// Each search replaces the query TO, so no criteria from an earlier search carry over.
		transactionsQueryTO = new TransactionsQueryTO();
		transactionsQueryTO.setReportType(REPORT_TYPE);	
		List<Long> customerKeys = new ArrayList<Long>();
		// The logged-in customer's key is the only key sent. If UserSingleton gave no key, the
		// list holds a single null.
		customerKeys.add(customerKey);
		transactionsQueryTO.setCustomerKeys(customerKeys);
		
		if (txtTransactionId.getText() != null && !txtTransactionId.getText().trim().equals("")) {
			// The text is parsed as a long before widening, so only values within long range are
			// accepted. Anything else throws NumberFormatException out of the query.
			transactionsQueryTO.setTransactionId(BigInteger.valueOf(Long.valueOf(txtTransactionId.getText())));
		}		
		if (txtAccountName.getText() != null && !txtAccountName.getText().trim().equals("")) {
			transactionsQueryTO.setAccountName(txtAccountName.getText());
		}	
		if (txtPaymentId.getText() != null && !txtPaymentId.getText().trim().equals("")) {
			transactionsQueryTO.setInstructionKey(BigInteger.valueOf(Long.valueOf(txtPaymentId.getText())));
		}	
		if (txtSortCode.getText() != null && !txtSortCode.getText().trim().equals("")) {
			transactionsQueryTO.setSortCode(txtSortCode.getText());
		}	
		if (txtStatmtReference.getText() != null && !txtStatmtReference.getText().trim().equals("")) {
			transactionsQueryTO.setStatementReference(txtStatmtReference.getText());
		}	
		if (txtAccountNumber.getText() != null && !txtAccountNumber.getText().trim().equals("")) {
			// Parsed as a long, so leading zeros are dropped. For example, "00123" is sent as 123.
			transactionsQueryTO.setAccountNumber(Long.valueOf(txtAccountNumber.getText()));
		}	
		if (txtReasonField.getText() != null && !txtReasonField.getText().trim().equals("")) {
			transactionsQueryTO.setReasonCodeDescription(txtReasonField.getText());
		}
		
		// Index 0 is the "All" entry, which means no transaction type restriction.
		if (cbxTransactionType.getSelectedItem() != null && cbxTransactionType.getSelectedIndex() != 0) {
			// Reverses the display mapping in assembleDataObject: "Synchronous credit" is sent to
			// the query as "Synch Credit".
			if (cbxTransactionType.getSelectedItem().toString().equalsIgnoreCase("Synchronous credit")){
				transactionsQueryTO.setTransactionType("Synch Credit");
			}else{
				transactionsQueryTO.setTransactionType(cbxTransactionType.getSelectedItem().toString());
			}
		}

		// Index 0 is the "All" entry, which means no service level restriction.
		if (cbxServiceLevel.getSelectedItem() != null && cbxServiceLevel.getSelectedIndex() != 0) {
			// Reverses the display mapping in assembleDataObject: "Synchronous credit" is sent to
			// the query as "Synch".
			if (cbxServiceLevel.getSelectedItem().toString().equalsIgnoreCase("Synchronous credit")){
				transactionsQueryTO.setServiceLevel("Synch");
			}else{
				transactionsQueryTO.setServiceLevel(cbxServiceLevel.getSelectedItem().toString());
			}
		}
		//Setting the Transfer Currency TO field.  
		if (cbxTransferCurrency.getSelectedItem() != null && cbxTransferCurrency.getSelectedIndex() != 0) {
			transactionsQueryTO.setTransferCurrency(cbxTransferCurrency.getSelectedItem().toString());
		}
		
		// Read again from the panel, not from the dates captured at click time. A failure here
		// propagates out of performQuery.
		transactionsQueryTO.setFromDate(dateRangePanel.getFromDate());
		transactionsQueryTO.setToDate(dateRangePanel.getToDate());
		return transactionsQueryTO;
	}
	
	/**This method builds the row filters for the fetched data from the search criteria the user entered;
	 * returns null when the date range is invalid*/
	private ArrayList getSearchFilter() {
		// Every column filter is this prefix plus the quoted user text, so matching ignores case
		// and may start anywhere in the cell. For example, typing "abc" gives "(?i).{0,}abc",
		// which matches a cell holding "XABC123".
		String regEx = "(?i).{0,}";
		repaint();
		revalidate();
		ArrayList filters = new ArrayList();
		List<SBMessage> errorMessages = new ArrayList<SBMessage>();
		
		String transactionId = getTransactionIdField().getText();
		if (transactionId != null && !transactionId.trim().isEmpty()) {
			String transactionIdFilter =  RegexUtility.quoteReplacement(txtTransactionId.getText());
			filters.add(RowFilter.regexFilter(regEx + transactionIdFilter, 
					getTranListTable().getSBTable3().getTableModel().getColumnDefinitionIndex("TransactionIdKey"))) ;
		}
		
		String paymentId = getPaymentIdField().getText();
		if (paymentId != null && !paymentId.trim().isEmpty()) {
			String paymentIdFilter = RegexUtility.quoteReplacement(txtPaymentId.getText());
			filters.add(RowFilter.regexFilter(regEx + paymentIdFilter, getTranListTable()
					.getSBTable3().getTableModel().getColumnDefinitionIndex("PaymentID"))) ;
		}

		String accountNumber = getAccountNumberField().getText();
		if (accountNumber != null && !accountNumber.trim().isEmpty()) {
			String accountNumFilter = RegexUtility.quoteReplacement(txtAccountNumber.getText());
			filters.add(RowFilter.regexFilter(regEx + accountNumFilter, getTranListTable()
					.getSBTable3().getTableModel().getColumnDefinitionIndex("AccountNumber"))) ;
		}

		String sortCode = getSortCodeField().getText();
		if (sortCode != null && !sortCode.trim().isEmpty()) {
			String sortCodeFilter = RegexUtility.quoteReplacement(txtSortCode.getText());
			filters.add(RowFilter.regexFilter(regEx + sortCodeFilter, getTranListTable()
					.getSBTable3().getTableModel().getColumnDefinitionIndex("SortCode"))) ;
		}
		
		String reason = getReasonField().getText();
		if (reason != null && !reason.trim().isEmpty()) {
			String reasonFilter = RegexUtility.quoteReplacement(txtReasonField.getText());
			filters.add(RowFilter.regexFilter(regEx + reasonFilter, getTranListTable()
					.getSBTable3().getTableModel().getColumnDefinitionIndex("Reason"))) ;
		}
		
		String accountName = getAccountNameField().getText();
		if (accountName != null && !accountName.trim().isEmpty()) {		
			String accountNameFilter = RegexUtility.quoteReplacement(txtAccountName.getText());
			filters.add(RowFilter.regexFilter(regEx + accountNameFilter, getTranListTable()
					.getSBTable3().getTableModel().getColumnDefinitionIndex("AccountName")));
		}
		
		String statementRef = getStatmtReferenceField().getText();
		if (statementRef != null && !statementRef.trim().isEmpty()) {		
			String statementRefFilter = RegexUtility.quoteReplacement(txtStatmtReference.getText());
			filters.add(RowFilter.regexFilter(regEx + statementRefFilter, getTranListTable()
					.getSBTable3().getTableModel().getColumnDefinitionIndex("StatementReference")));
		}
		
		if (getCbxServiceLevel().getSelectedItem() != null && getCbxServiceLevel().getSelectedIndex() != 0) {
			String serviceLevel = getCbxServiceLevel().getSelectedItem().toString();
			String filterCriteriaServiceLevel = RegexUtility.quoteReplacement(serviceLevel);
			filters.add(RowFilter.regexFilter(regEx + filterCriteriaServiceLevel, getTranListTable()
					.getSBTable3().getTableModel().getColumnDefinitionIndex("ServiceLevel")));
		}
		
		if (getCbxTransactionType().getSelectedItem() != null && getCbxTransactionType().getSelectedIndex() != 0) {
			// Only the transaction type is trimmed before quoting. The other combo values are used
			// as they stand.
			String transactionType = getCbxTransactionType().getSelectedItem().toString().trim();
			String filterCriteriaTransactionType = RegexUtility.quoteReplacement(transactionType);
			filters.add(RowFilter.regexFilter(regEx + filterCriteriaTransactionType, getTranListTable()
					.getSBTable3().getTableModel().getColumnDefinitionIndex("TransactionType")));
		}
		
		if (getCbxTransferCurrency().getSelectedItem() != null && getCbxTransferCurrency().getSelectedIndex() != 0) {
			String transferCurrency = getCbxTransferCurrency().getSelectedItem().toString();
			String filterCriteriaTransferCurrency = RegexUtility.quoteReplacement(transferCurrency);
			filters.add(RowFilter.regexFilter(regEx + filterCriteriaTransferCurrency, getTranListTable()
					.getSBTable3().getTableModel().getColumnDefinitionIndex("Currency")));
		}
		
		try {
			errorMessages.addAll(dateRangePanel.validateFieldValues());
			if (errorMessages.size() == 0) {
				// The date range filter always applies to the ReturnDate column, even when every
				// text field and combo is left empty.
				DateRange dateRange = new DateRange(
						getTranListTable().getSBTable3().getTableModel().getColumnDefinitionIndex("ReturnDate"), getDateRangePnl().getFromDate(), getDateRangePnl().getToDate());
				filters.add(dateRange);
			} else {
				// A null list means the date range failed validation. filterTransactionTable and
				// the reset listener skip filtering on null, so the table keeps its current
				// filter.
				filters = null;
			}
		} catch (TanzaniteBusinessException e) {
			log.warning("TanzaniteBusinessException in ClearingHouseReportsListScreen.getSearchFilter()" + e.getMessage());
		}
		
		return filters;
	}

	/**Applies the search filter to the transaction table when it is not null*/
	private void filterTransactionTable() {
		// A null list means the date range is invalid, and the table's existing filter is left in
		// place.
		if (getSearchFilter() != null)
			getTranListTable().getSBTable3().filter(getSearchFilter());
	}

	/**
	 * Sets the default date range to the last 90 days
	 */
	private void setDates() {
		// Today in the server time zone, with the time minimized. The default range then runs from
		// 90 days before that to today.
		currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));
		//By default setting the fromDate to 3 months
		fromDate = DateUtilities.shiftDate(currentDate, Calendar.DAY_OF_MONTH, -90);
		toDate = currentDate;
	}
	
	public TransactionQueryListTO getTransactionQueryListTO() {
		return transactionQueryListTO;
	}

	public void setTransactionQueryListTO(TransactionQueryListTO transactionQueryListTO) {
		this.transactionQueryListTO = transactionQueryListTO;
	}

	/**
	 * @return the instructionKey
	 */
	public BigInteger getInstructionKey() {
		return instructionKey;
	}

	/**
	 * @param instructionKey the instructionKey to set
	 */
	public void setInstructionKey(BigInteger instructionKey) {
		this.instructionKey = instructionKey;
	}

	/**
	 * @return the transactionId
	 */
	public BigInteger getTransactionId() {
		return transactionId;
	}

	/**
	 * @param transactionId the transactionId to set
	 */
	public void setTransactionId(BigInteger transactionId) {
		this.transactionId = transactionId;
	}
	
	/** Returns the transaction ID as a string
	 * @return the transaction ID, or an empty string when it is not set
	 */
	public String getTransactionIdString(){
		// An unset transaction id is returned as an empty string rather than null.
		if (transactionId != null) {
			return transactionId.toString();
		}
		return "";
	}
	
	/**
	 * Returns the report TO built by the print action.
	 */
    @Override
    public Object fetchNotifyReturnData(String originalActionKey) {
		// Null until the print action has run at least once.
		return returnedRedirectedReportsTO;
	}
    
    /**
     * Delegates the setup for the notify return to the parent panel.
     */
    @Override
    public void setupForNotifyReturn(String originalActionKey) {
    	super.setupForNotifyReturn(originalActionKey);
		}
    
   /* In this method we will receive the returned values from the Screen Controller*/
	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
				super.setNotifyReturnDataOnScreen(originalActionKey, dataFromFetch);
	}	
	
	/**
	 * This method returns the report TO that is passed on to fetchReportTO.
	 */
	public Object setupForFetchReportTO(String action) {
	   // The TO built by the last print action, or null if nothing has been printed.
	   return (Object) returnedRedirectedReportsTO;
	}
	 
	/**
	 * This method fetches the data that is required to generate the report in the required format.
	 */
	public TransferObject fetchReportTO(Object objectFromSetup, String action) {
	    return returnedRedirectedReportsTO;
	}
  	
	/**
	 * @param serviceLevelParam the serviceLevelParam to set
	 */
	public void setServiceLevelParam(String serviceLevelParam) {
		this.serviceLevelParam = serviceLevelParam;
	}

	/**
	 * @return the serviceLevelParam
	 */
	public String getServiceLevelParam() {
		return serviceLevelParam;
	}
	
	/**
	 * This method validates the screen elements and shows the error messages, if any.
	 * 
	 * @return (boolean) true if the screen has been validated successfully.
	 */
	
	public boolean validateScreen(){		
		List<SBMessage> errorMessages = validateScreenElements();
		repaint();
		revalidate();
		// No errors means the search may go ahead. Otherwise the screen messages are replaced by
		// the new errors.
		if (errorMessages.size() == 0) {
			/** No errors, Search available */
			return true;
		} 
		resetMessage();
		setMessages(errorMessages);
		return false;
	}
	
	/**
	 * Validate screen elements
	 * @return List
	 */
	protected List<SBMessage> validateScreenElements() {
	    List<SBMessage> errorMessages = new ArrayList<SBMessage>();
	    try {
			// If validation throws, the error is logged and the list stays empty, which
			// validateScreen then treats as a pass.
			errorMessages.addAll(validateDateFieldValues());
		} catch (TanzaniteBusinessException e) {
			log.warning("TanzaniteBusinessException in ClearingHouseReportsListScreen.validateScreenElements()" + e.getMessage());
		}
	    return errorMessages;
	}
	
	/**
	 * Method responsible for validating the date range values
	 * @return List (of error messages)
	 * @throws TanzaniteBusinessException 
	 */
	private List<SBMessage> validateDateFieldValues() throws TanzaniteBusinessException {
		List<SBMessage> errorMessages = new ArrayList<SBMessage>();
		getDateRangePnl().getFromCalendarTextField().getTxtDate().resetError();
		getDateRangePnl().getToCalendarTextField().getTxtDate().resetError();
		getDateRangePnl().getFromCalendarTextField().getTxtDate().repaint();
		getDateRangePnl().getToCalendarTextField().getTxtDate().repaint();
		SBMessage errOnToDate = getDateRangePnl().getToCalendarTextField().getTxtDate().validateDate();
		if(errOnToDate != null){
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "MSGinvalidToDateFormat",
					new String[] {Internationalizer.getInstance().retrieveValue("INIdate"), getDateRangePnl().getToCalendarTextField().getTxtDate().getPattern()}));
			getDateRangePnl().getToCalendarTextField().getTxtDate().setInError("MSGinvalidToDateFormat", 
					new String[]{Internationalizer.getInstance().retrieveValue("PAY_INItoDateRange"), getDateRangePnl().getToCalendarTextField().getTxtDate().getPattern()});
		}
		SBMessage errOnFromDate = getDateRangePnl().getFromCalendarTextField().getTxtDate().validateDate();

		if (errOnFromDate != null) {
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "MSGinvalidFromDateFormat", 
					new String[] {Internationalizer.getInstance().retrieveValue("INIdate"), getDateRangePnl().getFromCalendarTextField().getTxtDate().getPattern()}));
			getDateRangePnl().getFromCalendarTextField().getTxtDate().setInError("MSGinvalidFromDateFormat", 
					new String[]{Internationalizer.getInstance().retrieveValue("PAY_INIfromDateRange"), getDateRangePnl().getToCalendarTextField().getTxtDate().getPattern()});
		}
		
		String fromDate = getDateRangePnl().getFromCalendarTextField().getTxtDate().getText();
		String pattern = getDateRangePnl().getFromCalendarTextField().getTxtDate().getPattern();
		
		// A null text, or one shorter than the date pattern without a format error, counts as
		// missing. For example, with a ten-character pattern, eight typed characters give the
		// mandatory-field error.
		if (getDateRangePnl().getFromCalendarTextField().getTxtDate().getText() == null || (errOnFromDate == null && fromDate.trim().length() < pattern.length())) {
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", 
					new String[] {Internationalizer.getInstance().retrieveValue("PAY_INIfromDateRange")}));
			getDateRangePnl().getFromCalendarTextField().getTxtDate().setInError("gERRmandatoryField", 
					new String[] {Internationalizer.getInstance().retrieveValue("PAY_INIfromDateRange")});
			
		}	
		
		String toDate = getDateRangePnl().getToCalendarTextField().getTxtDate().getText();
		// The length check here uses the from field's pattern, held in pattern.
		if (getDateRangePnl().getToCalendarTextField().getTxtDate().getText() == null || (errOnToDate == null && toDate.trim().length() < pattern.length())) {
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", 
					new String[] {Internationalizer.getInstance().retrieveValue("PAY_INItoDateRange")}));
			getDateRangePnl().getToCalendarTextField().getTxtDate().setInError("gERRmandatoryField", 
					new String[] {Internationalizer.getInstance().retrieveValue("PAY_INItoDateRange")});
		}	

		// The range is compared only when both fields passed the earlier checks.
		if(errorMessages.size() ==0){
			Date validToDate = getDateRangePnl().getToDate();
			Date validFromDate = getDateRangePnl().getFromDate();
			
			// An open from date is replaced by the usability minimum date, so only a real
			// inversion fails.
			if (validFromDate == null) {
				validFromDate = DateConverter2.getUsabilityMinimumDate();
			}
			
			// An open to date is replaced by the usability maximum date.
			if (validToDate == null) {
				validToDate = DateConverter2.getUsabilityMaximumDate();
			}
			
			// Equal from and to dates pass. Only a from date later than the to date is an error.
			if (validFromDate.after(validToDate)) {
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRinvalidDateRange"));
				getDateRangePnl().getFromCalendarTextField().getTxtDate().setInError("MSGinvalidDateRange", 
						new String[] {Internationalizer.getInstance().retrieveValue("PAY_INIdateRange")});
				getDateRangePnl().getToCalendarTextField().getTxtDate().setInError("MSGinvalidDateRange", 
						new String[] {Internationalizer.getInstance().retrieveValue("PAY_INIdateRange")});
			}
		}
		return errorMessages;
	}
	
	/**
	 * Returns the selected customer Id
	 * @return the customerId
	 */
	public String getCustomerId() {
		return customerId;
	}

	/**
	 * Sets the customer Id
	 * @param customerId
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	/**
	 * @return the customerName
	 */
	public String getCustomerName() {
		return customerName;
	}

	/**
	 * @param customerName the customerName to set
	 */
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	
	/**
	 * @return the beneficiaryAccNumber
	 */
	public String getBeneficiaryAccNumber() {
		return beneficiaryAccNumber;
	}

	/**
	 * @param beneficiaryAccNumber the beneficiaryAccNumber to set
	 */
	public void setBeneficiaryAccNumber(String beneficiaryAccNumber) {
		this.beneficiaryAccNumber = beneficiaryAccNumber;
	}
}

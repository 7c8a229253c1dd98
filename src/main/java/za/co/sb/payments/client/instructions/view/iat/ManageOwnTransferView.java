/*
 * Shows one own-transfer instruction from its batch and turns the user's button actions into
 * transfer objects and report objects for the flow controller. initializeAndLayoutComponents lays
 * out the panels and prepares a "read" InstructionCRUDTO. fetchInitializationData then fills
 * instructionDetailsTO, the group details and the batch status count through flow-controller
 * calls, and setInitializationDataOnScreen pushes that data into the panels. notifyAction builds
 * the action transfer object or report object for the action named, and getCRUDTO,
 * getTransactionPrintTO and getInterimAuditPrintTO hand it out afterwards. validateScreen runs the
 * confirmation dialogs, and for DeleteSelected it also gathers the selected keys. Next and
 * Previous move through instructionKeyList and repeat the fetch and populate steps, while three
 * static audit fields are shared by every instance.
 */
package za.co.sb.payments.client.instructions.view.iat;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.mapstruct.factory.Mappers;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.cashmanutils.common_utils.status.PaymentStatus;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.utility.StringUtility;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.client.instructions.view.CurrencyDetailsAutoRate;
import za.co.sb.payments.client.instructions.view.CurrencyDetailsFEC;
import za.co.sb.payments.client.instructions.view.CurrencyDetailsIndicative;
import za.co.sb.payments.client.instructions.view.CurrencyDetailsRequestForQuote;
import za.co.sb.payments.client.instructions.view.InstructionAuditTrail;
import za.co.sb.payments.client.instructions.view.InstructionPayFromPanel;
import za.co.sb.payments.client.utils.OwnTransferUtils;
import za.co.sb.payments.common.client.instructions.view.CurrencyDetailsCombo;
import za.co.sb.payments.common.client.instructions.view.CurrencyDetailsERISA;
import za.co.sb.payments.common.client.instructions.view.CurrencyDetailsPBDSA;
import za.co.sb.payments.common.client.instructions.view.CurrencyDetailsRFQSA;
import za.co.sb.payments.common.client.utils.DocumentUtils;
import za.co.sb.payments.common.client.utils.FileConverter;
import za.co.sb.payments.common.to.instruction.FinalAuditInstructionReportTO;
import za.co.sb.payments.common.to.instruction.InstructionAuditTO;
import za.co.sb.payments.common.to.instruction.InstructionSummaryTO;
import za.co.sb.payments.common.to.instruction.InterimAuditInstructionReportTO;
import za.co.sb.payments.common.to.instruction.PaymentPrintTransactionTO;
import za.co.sb.payments.common.utils.InstructionSummaryUtils;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.history.HistoryUtils;
import za.co.sb.payments.common.utils.payments.instructions.FxReportHelper;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.cva.utils.bopsynthesis.CVAOTTAssembleSynthesisBopDetails;
import za.co.sb.payments.instructionservice.to.AccountTO;
import za.co.sb.payments.instructionservice.to.InstructionActionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionActionResultTO;
import za.co.sb.payments.instructionservice.to.InstructionAuditListTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupQueryTO;
import za.co.sb.payments.instructionservice.to.InstructionTO;
import za.co.sb.payments.instructionservice.to.InstrumentDetailsTO;
import za.co.sb.payments.instructionservice.to.InstrumentQueryTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionExchangeRateCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionGroupActionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionKeyTO;
import za.co.sb.payments.instructionservice.to.TransactionQueryTO;
import za.co.sb.payments.instructionservice.to.TransactionStatusTO;
import za.co.sb.payments.instructionservice.to.TransferDocTO;
import za.co.sb.payments.interfacemapper.BopthirdpartyserviceMapper;
import za.co.sb.payments.to.instruction.GroupIssueTO;
import za.co.sb.platform.common.utils.calculator.Calculator;
import za.co.sb.platform.common.utils.currency.CurrencyDetails;

/**
 * ManageOwnTransferView is the screen used to view and manage an own transfer instruction.
 */
public class ManageOwnTransferView extends SBPanel implements ScreenComponent {

	/**
	 * Maps the assembled BOP synthesis details into the type the print report expects, when the
	 * transaction report is built.
	 */
	private static final BopthirdpartyserviceMapper BOPTHIRDYPARTY_SERIVCE_MAPPER = Mappers.getMapper(BopthirdpartyserviceMapper.class);
    /**
     * The print status text is compared with this, ignoring case, to decide whether debit amounts
     * are hidden on the transaction report.
     */
    private static final String SUCCESSFULLY_PROCESSED_CONSTANT = "Successfully Processed";

    /**
     * Passed as the source class on every log record written here.
     */
    private static final String className = ManageOwnTransferView.class.getName();
    private static final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

    /**
     * Title key for the currency details tab, which the populate step always inserts at tab index
     * 1, between Transfer To and the audit trail.
     */
    private static final String INI_CURRENCY_DETAILS = "INIcurrencyDetails";

    /**
     * Row key that holds the transaction id as text; prepareDataForDelete and the print report
     * parse it back to a Long.
     */
    private static final String TRANSACTION_ID = "TransactionId";
    /**
     * Row key for the account number in both transaction tables.
     */
    private static final String ACCOUNT_NUMBER = "AccountNumber";
    /**
     * Row key for the displayed amount; the total calculation reads this column from the
     * transfer-from table.
     */
    private static final String AMOUNT = "Amount";
    /**
     * Status category passed to RetrieveStatusUtility when transaction status codes are turned
     * into descriptions.
     */
    private static final String CVA_TRANSACTION_STATUS = "cvatransactionstatus";
    /**
     * Status category used to turn batch status codes into descriptions for reports.
     */
    private static final String CVA_INSTRUCTION_GROUP_STATUS = "cvainstructiongroupstatus";
    /**
     * Status category used to turn instruction status codes into descriptions.
     */
    private static final String CVA_INSTRUCTION_STATUS = "cvainstructionstatus";

    private static final String CURRENCY_DETAILS = "CurrencyDetails";

    /**
     * Option key for the cancel button in the confirmation dialogs.
     */
    private static final String INI_CANCEL = "INIcancel";

    /**
     * Title key shared by the warning dialogs.
     */
    private static final String INI_WARNING = "INIwarning";

    /**
     * Option key for the proceed button in the confirmation dialogs.
     */
    private static final String INI_PROCEED = "INIproceed";

    /**
     * isFinal treats an instruction status as final when it appears in this list; List.contains
     * matches case exactly.
     */
    private static final List<String> INSTRUCTION_FAILED_STATUSES = Arrays.asList("ADI","DUT","ATI","TFB","TFI",
    		"TFBC","TFU","TFS","TFP","TFA","TFN","EQ","TFC","ADI","DUT","ATI","UTS","MFM","UPO","CNT","NOC","PDF","NFX",
    		"ISN","QFF","ETC","CCI","IBA","QPF","CPN","RPH","BNF","CDN","QDA","QTC","DFP","TCI","QDF","FCR","ACF",
    		"BNB","AMT","CTF","IER","URR","UEC","AON","CMN","CNC","CCN","CNP","FON","VON",
    		"FNP","SPN","SON","CNS","UOF","UON","VWS");
    /**
     * Codes checked by the same final-status test as the instruction list, so a status in either
     * list makes the instruction count as final.
     */
    private static final List<String> DEBIT_TRANSACTION_FAILED_STATUSES = Arrays.asList("NATD","TFCD","FNCD","ACID",
    		"TFID","ICCD","FNCD","INAD","NAND","FBKD","ERRD","TFFD","TFBD","SCID","MAND","ACLD","IACD","ACDD","INAD","MTOD",
    		"FAFD","BAND","FBBD","FCBD","BSND","IDPD","BMCD","FPRD","DUFD","TFTD","URRD","TFSD","IBDD","IAND",
    		"BSDD","BBND","ICCD","ITCD","NCID",
    		"NCED","NDBD","REPD","NROD","PADD","PACD","EFFD","QFCD","QCRD","QFDD","QFTD","QTDD","QPID","RMND","NRPD",
    		"NSCD","OACD","OAND","RNMD","INSD","ANAD","AIDD","TRFD","ACCD","ACND","ICPD","UVAD",
    		"ACPD","ACLD","ACDD","TRED","NAMD","IBTD","NNBD","FBBD",
    		"COMD","AGBD","ACTD","AMTD","BTLD",
    		"CMAD","CDID","CDND","ICAD",
    		"CDMD","CAGD","CNOD","CNTD","TSOD","INRD",
    		"NRDD","NRCD","ANMD",
    		"SBED","SBND","VALD","LMND","LDLD","LTND","LSDD","LLED",
    		"LDRD","LEXD","LUSD","LRUD","LITD","LTAD","LSUD","RAVD","RTMD","RTCD",
    		"RITD","RNSD","RIAD","RFOD",
    		"RBND","RNPD","RNUD","RWAD","RNRD","REWD","RRTD","RDPD",
    		"RIND","RIDD","RTRD","RTLD","BRFD","NNPD","NPSD","BNOD","TRSD","BTND",
    		"ANFD","MDND","AVSD","SERD",
    		"RTGD","RTOD","INVD","LAND","COED","TAXD","COYD","PMTD","BCND","DCND","DCID","SHRD",
    		"UKCD","ABFD","AFID","AFRD","AIRD","ARDD","AWFD","AWRD","BCGD","BCSD","BERD","BSRD",
    		"CCAD","CCTD","CFLD","CFTD","CLRD","CMLD","CNOD","CNOD","CWPD","DECD","DIRD","DNAD","DSDD","DSRD","DWDD","EISD","ENCD",
    		"ERBD","FACD","FAND","FAPD","FATD","FAUD","FCDD","FCHD","FCID","FDRD","FECD","FEID","FERD","FIRD","FMED","FNCD","FPDD","FPSD","FSCD","FTBD","FTLD","FUCD","FWCD","IDWD",
    		"INLD","INPD","IPMD","IUTD","MAND","MFFD","MRCD","MVND","NMCD","NMED","NOTD","NSAD","NSMD",
    		"OCND","PCSD","PNID","PNLD","PNRD","PSCD","PSDD","PSTD","RCHD","RCLD","REQD","SSRD",
    		"TARD","TEFD","TFDD","TFXD","TNOD","TNSD","UAQD","UTID","WSFD",
    		"UNKD","INQD","MLCD","CUSD","ACMD","RQND",
    		"CHAD","RCND","AMND","FNTD","CODD","PSAD","MARD","MTKD","MTCD","MCTD","PKPD","NKTD","NPKD",
    		"CKLD","NEKD","NIPD","MTTD","MTZD");

    /**
     * Row key whose value "Y" marks that a payment advice can be fetched for the transaction.
     */
    private static final String IS_PAYMENT_ADVICE = "isPaymentAdvice";
    /**
     * Row key holding the instruction key of the row, used in the payment advice query.
     */
    private static final String INSTRUCTION_KEY = "InstructionKey";
    private static final String STRING_Y = "Y";
    /**
     * File extension given when the advice bytes are written to a file for opening.
     */
    private static final String PDF = "pdf";
    /**
     * Action name that opens the payment advice of the selected row.
     */
    private static final String VIEW_PAYMENT_ADVICE = "ViewPaymentAdvice";
    /**
     * Base file name for the payment advice written to disk.
     */
    private static final String PAYMENT_ADVICE_FILE_NAME = "Payment Advice";

    // Number of active (non-deleted) instructions in the own transfer batch
    private int numberofInstructionsInBatch = 0;

    // Transaction status object
    private TransactionStatusTO statusTO = null;

    // Pane containing instruction-specific batch details
    private OwnTransferBatchDetailsPanel batchDetailsPnl = null;

    // Panel containing instruction details
    private OwnTransferDetailsPanel detailsPnl = null;

    // Panel containing a fetchEntity field to navigate to pay from transaction(s)
    private InstructionPayFromPanel payFromPnl = null;

    // Tabbed Pane to display transfer to transacation and currency details
    private SBI18NTabbedPane tabbedPane = null;

    // Panel displaying transfer to transaction details
    private TransferToPanel transferToPnl = null;

    // Panel displaying FEC details
    private CurrencyDetailsFEC currencyDetailsFECPnl = null;

    // Panel displaying indicative details
    private CurrencyDetailsIndicative currencyDetailsIndicativePnl = null;

    // Panel displaying the instruction audit trail
    private InstructionAuditTrail instructionAuditTrailPnl = null;

    // Panel displaying button for the instructions
    private ManageOwnTransferButtonPanel ownTransferButtonPnl = null;

    /**
     * Label shown to the left of the debit total value, created once on first use.
     */
    private SBLabel totalLbl = null;

    // unique entity key which identifies the payment instruction in the db repository
    private Long instructionEntityKey = null;

    // Command Rich Utility Data Transfer Object which identifies a instruction and acts as a field
    // for search queries
    private InstructionCRUDTO instructionCRUDTO = null;

    // Transfer object containing instruction parameters to display in the screen
    private InstructionDetailsTO instructionDetailsTO = null;

    // Transfer object used to generate a command for instruction actions to be performed on
    // the server
    private InstructionActionCRUDTO instructionActionCRUDTO = null;
    // String to identify current action performed on the instruction screen
    private String instructionAction = null;

    // Transfer to display key facts for the instruction
    private PaymentPrintTransactionTO printTO = null;

    /**
     * Report object filled by notifyAction for the audit report, export and summary actions, and
     * read back through getInterimAuditPrintTO.
     */
    private InterimAuditInstructionReportTO interimAuditPrintTO = null;

    /**
     * Only read and written through its getter and setter here.
     */
    private FinalAuditInstructionReportTO finalAuditPrintTO = null;

    /**
     * Static, so every instance shares it; populateDetails overwrites it with the status of the
     * instruction shown most recently.
     */
    private static String instructionStatusCodeForInterimAudit = null;
    /**
     * Static and shared across instances; set from the execution system of the last populated
     * instruction.
     */
    private static String executionSystemForFinalAudit = null;
    /**
     * Static and shared across instances; set from the transaction feedback status of the last
     * populated instruction.
     */
    private static String transactionFeedbackStatusForFinalAudit = null;

    /**
     * Payment advice PDF bytes keyed by transaction id, so a second view of the same advice skips
     * the server call.
     */
    private Map<String, byte[]> paymentAdviceMap = new HashMap<String, byte[]>();

    /** instructionTotal.*/
    private Integer instructionTotal = null;
    protected String selectedAccountNo;

    /**
     * Copied from the last action result in populateDetails; it sets the override flag in
     * notifyAction and picks the cut-off dialog text in validateScreen.
     */
    private boolean cutOffTimeExceeded = false;

    // Transfer Object used to store results for a instruction action
    private InstructionActionResultTO instructionActionResultTO = null;

    // The list of transactions to de deleted
    private List<TransactionKeyTO> transactionToDelete;

    // The command rich utility DTO containing the action to be performed on the
    // transaction
    private TransactionGroupActionCRUDTO transactionGroupActionCRUDTO;

    /**
     * Set by a confirmed DeleteSelected in validateScreen, and it makes getCRUDTO and setCRUDTO
     * use the transaction group object; setCRUDTO clears it once the result arrives.
     */
    private boolean deleteSelectedPressed = false;

    // Transfer object containing batch parameters for the instruction
    private InstructionGroupDetailsTO instructionGroupDetailsTO = null;
    // unique entity key which identifies the batch in the db repository
    private Long instructionGroupKey = null;

    // Scrollable table which displays transfer to transactions for the instruction
    protected SBScrollableTable3 transactionListTbl = null;
    /**
     * Bordered panel holding the transfer-from table and, at grid row 3, the debit total panel;
     * built on first use.
     */
    private SBPanel pnlTableInstr = null;


    // Border for the scroll table which gets updated with transfer from amount
    private SBI18NTitledBorder borderInstructionTable = null;

    /**
     * Only read and written through its getter and setter here.
     */
    private String currencyAmount = null;

    // Panel displaying AutoRate details
    private CurrencyDetailsAutoRate currencyDetailsAutoRatePnl = null;

    // Panel displaying RequestForQuote details
    private CurrencyDetailsRequestForQuote currencyDetailsRequestForQuotePnl = null;

    // Transaction list panel, not added to the screen
    public TransactionListPanel tranListPanel = new TransactionListPanel();

    // AFC enabled/disabled for the instruction
    private boolean checkAFC = true;

    /**
     * Label whose text getDebitTotalValue rewrites on each call.
     */
    private SBLabel debitTotalValue = null;
    /**
     * Built once; later calls return the same panel even when other transactions are passed.
     */
    private SBPanel debitAmountTotalPnl = null;

    /**
     * Recomputed by addNextPreviousBtn from instructionKeyIndex on each call.
     */
    private Boolean isFirstInstruction = false;

    private Boolean isLastInstruction = false;

    /**
     * Reused container for the Next and Previous buttons; it is emptied before each rebuild so
     * buttons do not pile up.
     */
    private SBPanel nextPreviousPanel = new SBPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));

    /**
     * Key text shown as the breadcrumb title, refreshed after each Next or Previous move.
     */
    private String instructionEntityKeyString = null;

    /**
     * Keys of the instructions the user can step through; instructionKeyIndex marks the one shown.
     */
    private String [] instructionKeyList;

    /**
     * Position in instructionKeyList of the instruction shown; Next and Previous change it by one.
     */
    private int instructionKeyIndex;

    /**
     * Key the Next or Previous listener resolves in its setup step and then fetches.
     */
    private Long instructionKey = null;

    // Transfer Object used to hold BOP synthesis data
    protected BOPSynthesisDetailsTO bopSynthesisDetailsTO;

    /**
     * Fetched on first need by getCurrentInstrument and reused after that.
     */
    protected InstrumentDetailsTO instrumentDetailsTO;

    // Holds the exchange rate field for each individual transaction
    private String exchangeRate;

    /**
     * Filled from the server in setInitializationDataOnScreen; its domestic account number decides
     * whether the BillingAccount column is shown.
     */
    private AccountTO billingAccount;

    /**
     * Documents of the selected credit, handed to the document popup by the ViewDocument action.
     */
    List<TransferDocTO> docSightDetailsTO = null;

    /**
     * Set to true by the ViewDocument action; this code never sets it back to false.
     */
    private boolean viewDoc = false;

    public boolean isViewDoc() {
        return viewDoc;
    }

    public void setViewDoc(boolean viewDoc) {
        this.viewDoc = viewDoc;
    }

    public List<TransferDocTO> getDocSightDetailsTO() {
        return docSightDetailsTO;
    }

    public void setDocSightDetailsTO(List<TransferDocTO> docSightDetailsTO) {
        this.docSightDetailsTO = docSightDetailsTO;
    }

    // Panel displaying RequestForQuote details
    private CurrencyDetailsRFQSA currencyDetailsRFQSAPnl = null;

    // Panel displaying exchange rate information details
    private CurrencyDetailsERISA currencyDetailsERISAPnl = null;

    /**
     * Combined pre-booked deal and exchange rate information panel, created on first use.
     */
    private CurrencyDetailsCombo currencyDetailsComboPnl = null;
    /**
     * Pre-booked deal panel, created on first use.
     */
    private CurrencyDetailsPBDSA currencyDetailsPBDSAPnl = null;

    /**
     * A copy of the selected credit's exchange rate entries, filled by getPreBookDeals for the
     * currency details popups.
     */
    private List<TransactionExchangeRateCRUDTO> transactionExchangeRateList;

    /**
     * The selected credit, stored for the exchange rate information popup by getPreBookDealsERI.
     */
    protected TransactionCRUDTO transactionCRUDTO = null;

    /**
     * Running sum of utilized amounts, rebuilt from zero on each call of
     * updateCurrencyDetailsRealtime.
     */
    protected BigDecimal utilizationamount;

	/**
	 * Scrollable table to display transactions
	 *
	 * @return the transactionListTbl
	 */
	public SBScrollableTable3 getTransactionListTbl() {
		// The table is built on first call from column definitions in an XML resource that the
		// thread's context class loader loads; later calls return the same table.
		if (transactionListTbl == null) {
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_manageTransactionTable.xml");
			transactionListTbl = new SBScrollableTable3(new SBTable3(inputStream));
		}
		return transactionListTbl;
	}

	/**
	 * This method returns a scroll table panel to display transactions in an instruction
	 * @return pnlTableInstr
	 */
	private SBPanel getPnlTransactionTable(){
		// Built once; setupTable later adds the debit total panel to this panel at grid row 3,
		// below the table at row 0.
		if (pnlTableInstr == null) {
			GridBagConstraints gridBagConstraints_tableInst = new GridBagConstraints();
			gridBagConstraints_tableInst.gridx = 0;
			gridBagConstraints_tableInst.fill = GridBagConstraints.BOTH;
			gridBagConstraints_tableInst.insets = new Insets(5, 5, 5, 0);
			gridBagConstraints_tableInst.weightx = 1.0;
			gridBagConstraints_tableInst.weighty = 1.0;
			gridBagConstraints_tableInst.gridy = 0;

			GridBagConstraints gridBagConstraints_pnlButtons = new GridBagConstraints();
			gridBagConstraints_pnlButtons.gridx = 0;
			gridBagConstraints_pnlButtons.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints_pnlButtons.insets = new Insets(5, 5, 5, 0);
			gridBagConstraints_pnlButtons.gridy = 1;

			pnlTableInstr = new SBPanel();
			pnlTableInstr.setLayout(new GridBagLayout());
			// The only border on the transfer-from table, titled from the INItransferFrom key.
			borderInstructionTable = new SBI18NTitledBorder("INItransferFrom");
			pnlTableInstr.setBorder(borderInstructionTable);
			pnlTableInstr.add(getTransactionListTbl(), gridBagConstraints_tableInst);
		}
		return pnlTableInstr;
	}
	/**
	 * @return the instructionTotal
	 */
	public Integer getInstructionTotal() {
		return instructionTotal;
	}

	/**
	 * @param instructionTotal the instructionTotal to set
	 */
	public void setInstructionTotal(Integer instructionTotal) {
		this.instructionTotal = instructionTotal;
	}

	public AccountTO getBillingAccount() {
		return billingAccount;
	}

	public void setBillingAccount(AccountTO billingAccount) {
		this.billingAccount = billingAccount;
	}


	/**
	 * Utility getter method for CRUDTO
	 *
	 * @return Returns the instructionCRUDTO.
	 */
	public InstructionCRUDTO getInstructionCRUDTO() {
		return instructionCRUDTO;
	}

	/**
	 * Utility setter method for CRUDTO
	 *
	 * @param instructionCRUDTO The instructionCRUDTO to set.
	 */
	public void setInstructionCRUDTO(InstructionCRUDTO instructionCRUDTO) {
		this.instructionCRUDTO = instructionCRUDTO;
	}

	/**
	 * Retrieve the billing account details for the instruction.
	 *
	 * @return AccountTO
	 */
	public AccountTO getBillingInstructionCRUDTO() {
		// The nominated account key is parsed as a Long from the text of the details panel's
		// instruction id field, so text that is not a number throws NumberFormatException.
		InstructionCRUDTO billingInstruction = new InstructionCRUDTO();
        billingInstruction.setNominatedAccountKey(new Long(getDetailsPnl().getInstructionIdTxt().getText()));

		// Server lookup through the flow controller; the caller reads getDomesticAccountNumber on
		// the result without a null check.
		AccountTO billingAccount = ((AccountTO) FlowFactory.getInstance().getFlowController().getTO("fetchBillingAccountDetails", billingInstruction ));

		return billingAccount;
	}


	public CurrencyDetailsRFQSA getCurrencyDetailsRFQSA() {
		// Created on first use and reused, so the populate step inserts the same panel instance
		// into the tab pane each time.
		if (currencyDetailsRFQSAPnl == null) {
			currencyDetailsRFQSAPnl = new CurrencyDetailsRFQSA("Instruction");
		}
		return currencyDetailsRFQSAPnl;
	}

	public CurrencyDetailsERISA getCurrencyDetailsERSA() {
		// Created on first use and then reused, as the RFQ panel is.
		if (currencyDetailsERISAPnl == null) {
			currencyDetailsERISAPnl = new CurrencyDetailsERISA();
		}
		return currencyDetailsERISAPnl;
	}

	public CurrencyDetailsPBDSA getCurrencyDetailsPBDSA() {
		if (currencyDetailsPBDSAPnl == null) {
			currencyDetailsPBDSAPnl = new CurrencyDetailsPBDSA("Instruction");
		}
		return currencyDetailsPBDSAPnl;
	}

	public CurrencyDetailsCombo getCurrencyDetailsCombo() {
		if (currencyDetailsComboPnl == null) {
			currencyDetailsComboPnl = new CurrencyDetailsCombo("Instruction");
		}
		return currencyDetailsComboPnl;
	}

	public List<TransactionExchangeRateCRUDTO> getTransactionExchangeRateList() {
		return transactionExchangeRateList;
	}

	public void setTransactionExchangeRateList(List<TransactionExchangeRateCRUDTO> transactionExchangeRateList) {
		this.transactionExchangeRateList = transactionExchangeRateList;
	}

	public TransactionCRUDTO getTransactionCRUDTO() {
		return transactionCRUDTO;
	}

	public void setTransactionCRUDTO(TransactionCRUDTO transactionCRUDTO) {
		this.transactionCRUDTO = transactionCRUDTO;
	}

	/**
	 * This method initilaizes the view and adds the components
	 */
	public void initialize() {
		// Five rows are stacked in one column: batch details, instruction details, transfer-from
		// table, tabbed pane and buttons. Only the table and tab rows have vertical weight, so
		// they take any extra height, and the table also gets 30 pixels of internal height
		// padding.
		setLayout(new GridBagLayout());
		GridBagConstraints gcBatchDetailsPnl = new GridBagConstraints(0,0, 1, 1, 1.0,0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(5,5,0,5),0,0);
		getBatchDetailsPnl().setBorder(new SBI18NTitledBorder("PAY_INIownTransferBatchDetails"));
		add(getBatchDetailsPnl(), gcBatchDetailsPnl);

		GridBagConstraints gcDetailsPnl = new GridBagConstraints(0, 1, 1, 1, 1.0,0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(5,5,0,5),0,0);
		getDetailsPnl().setBorder(new SBI18NTitledBorder("PAY_INIinstructionDetails"));
		add(getDetailsPnl(), gcDetailsPnl);

		GridBagConstraints gcTbl = new GridBagConstraints(0, 2, 1, 1, 1.0,1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH, new Insets(5,5,0,5),0,30);
		add(getPnlTransactionTable(), gcTbl);
		GridBagConstraints gcTabbedPane = new GridBagConstraints(0, 3, 1, 1, 1.0,1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH, new Insets(5,5,0,5),0,0);
		add(getTabbedPane(), gcTabbedPane);
		GridBagConstraints gcBtnPnl = new GridBagConstraints(0, 4, 1, 1, 1.0,0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5),0,0);
		add(getOwnTransferButtonPnl(), gcBtnPnl);
	}
	/**
	 * @param transactionsList
	 * @param currency
	 * @return label pnl
	 */
	private SBPanel getDebitTotalLabelPnl(List<TransactionCRUDTO> transactionsList, String currency) {
		// The label text comes from the arguments of the first call only; populateDetails calls
		// getDebitTotalValue itself to refresh the amount later.
		if (debitAmountTotalPnl == null) {
			debitAmountTotalPnl = new SBPanel();
			debitAmountTotalPnl.setLayout(new GridBagLayout());

			// The 200-pixel left inset pushes the Total label toward the amount column.
			GridBagConstraints gcEmptyLbl = new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(10, 200, 0, 30), 0,0);
			debitAmountTotalPnl.add(getTotalLbl(),gcEmptyLbl);

			GridBagConstraints gcCreditTotalVal = new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(10, 10, 0, 20), 0,0);
			debitAmountTotalPnl.add(getDebitTotalValue(transactionsList, currency),gcCreditTotalVal);

		}
		return debitAmountTotalPnl;
	}
	/**
	 * @return totalLbl
	 */
	public SBLabel getTotalLbl() {
		if (totalLbl == null) {
			totalLbl = new SBI18NLabel("PAY_INItotal");
		}
		return totalLbl;
	}
	/**
	 * @param transactionsList
	 * @param currency
	 * @return debitTotalValue
	 */
	private SBLabel getDebitTotalValue(List<TransactionCRUDTO> transactionsList, String currency) {
		// The label is created once, but its text is worked out again on every call.
		if(debitTotalValue == null) {
			debitTotalValue = new SBLabel();
		}
		// we only care about debit transactions
		boolean isTotalDrAmtCalculated = OwnTransferUtils.calculateTotalDrOrCrAmt(transactionListTbl, debitTotalValue, currency, AMOUNT);

		if(!isTotalDrAmtCalculated) {
			// The fallback reads element 0, so transactionsList must not be empty, and it only
			// runs when that first transaction has an account currency amount.
			TransactionCRUDTO transactionCRUDTOLoc = transactionsList.get(0);
			String totalAmount = null;
			if (transactionCRUDTOLoc != null && transactionCRUDTOLoc.getAccountCurrencyAmount() != null) {
				// The summed total is formatted for the user's locale and followed by the currency
				// in parentheses, for example 350.50 shown as "350.50 (USD)".
				totalAmount = CurrencyDetails.getInstance().getFormattedAmount(UserSingleton.getLocale(),calculateTransferAmountTotal(transactionsList), currency);
				debitTotalValue.setText(totalAmount + " ("+currency+")");
			}
		}
		return debitTotalValue;

	}

	/**
	 * @param transactionsList
	 * @return transfer amount total
	 */
	private String calculateTransferAmountTotal(List<TransactionCRUDTO> transactionsList){


		// Each row adds its account currency amount, or its amount when that is null. For example,
		// rows (100.00, 90) and (null, 50.5) give 100.00 + 50.5 = 150.50, returned through
		// BigDecimal.toString. A row where both values are null throws a NullPointerException in
		// BigDecimal.add.
		BigDecimal total = new BigDecimal(0);
		for (int i = 0; i < transactionsList.size(); i++ ){
			TransactionCRUDTO transactionCRUDTO = transactionsList.get(i);
			total = total.add(transactionCRUDTO.getAccountCurrencyAmount() == null? transactionCRUDTO.getAmount():transactionCRUDTO.getAccountCurrencyAmount());
		}

		return total.toString();

	}

	/**
	 * This method returns details panel
	 * @return OwnTransferDetailsPanel
	 */
	public OwnTransferDetailsPanel getDetailsPnl() {
		// Created on first use; initialize adds this instance to the screen, and later populate
		// calls fill the same one.
		if(detailsPnl == null) {
			detailsPnl = new OwnTransferDetailsPanel();
		}
		return detailsPnl;
	}

	/**
	 * This method returns details panel
	 * @return OwnTransferBatchDetailsPanel
	 */
	public OwnTransferBatchDetailsPanel getBatchDetailsPnl() {
		if(batchDetailsPnl == null) {
			batchDetailsPnl = new OwnTransferBatchDetailsPanel();
		}
		return batchDetailsPnl;
	}

	/**
	 * This method returns Pay From panel
	 * @return InstructionPayFromPanel
	 */
	public InstructionPayFromPanel getPayFromPnl() {
		// Created on first use; it is filled with the first debit transaction but is not added to
		// this panel by initialize.
		if(payFromPnl == null) {
			payFromPnl = new InstructionPayFromPanel();
		}
		return payFromPnl;
	}

	/**
	 * This method returns tabbed pane
	 * @return tabbedPane
	 */
	public SBI18NTabbedPane getTabbedPane() {
		// Tab order is Transfer To at index 0 and Audit Trail at index 1; the currency tab is
		// later inserted at index 1, which pushes the audit trail to index 2.
		if (tabbedPane == null) {
			tabbedPane = new SBI18NTabbedPane();
			tabbedPane.addTab("INItransferTo",getTransferToPnl());
			tabbedPane.addTab("INIauditTrail",getInstructionAuditTrail());
		}
		return tabbedPane;
	}

	/**
	 * Returns an TransferToPanel to display transaction details
	 * @return TransferToPanel
	 */
	public TransferToPanel getTransferToPnl() {
		// Created on first use; it holds the credit table, its own button panel and the Next and
		// Previous panel.
		if (transferToPnl == null) {
			transferToPnl = new TransferToPanel();
		}
		return transferToPnl;
	}

	/**
	 * Returns CurrencyDetailsFEC
	 * @return CurrencyDetailsFEC
	 */
	public CurrencyDetailsFEC getCurrencyDetailsFEC() {
		if (currencyDetailsFECPnl == null) {
			currencyDetailsFECPnl = new CurrencyDetailsFEC();
		}
		return currencyDetailsFECPnl;
	}
	/**
	 * Returns CurrencyDetailsIndicative
	 * @return CurrencyDetailsIndicative
	 */
	public CurrencyDetailsIndicative getCurrencyDetailsIndicative() {
		if (currencyDetailsIndicativePnl == null) {
			currencyDetailsIndicativePnl = new CurrencyDetailsIndicative();
		}
		return currencyDetailsIndicativePnl;
	}

	public InstructionAuditTrail getInstructionAuditTrail() {
		if (instructionAuditTrailPnl == null) {
			// Created on first use; its query is set up with an instruction key before each
			// performQuery.
			instructionAuditTrailPnl = new InstructionAuditTrail();
		}
		return instructionAuditTrailPnl;
	}

	/**
	 * @return ownTransferButtonPnl
	 */
	public ManageOwnTransferButtonPanel getOwnTransferButtonPnl() {
		// Created on first use; the populate step sets which buttons are enabled from the
		// instruction status.
		if (ownTransferButtonPnl == null) {
			ownTransferButtonPnl = new ManageOwnTransferButtonPanel();
		}
		return ownTransferButtonPnl;
	}

	/**
	 * Set the entity key
	 * @param aInstructionEntityKey
	 */
	public void setInstructionEntityKey(Long aInstructionEntityKey){
		// Used by initializeAndLayoutComponents only when no instructionKeyList was given.
		instructionEntityKey = aInstructionEntityKey;
	}

	public void setInstructionEntityKeyString(String aInstructionEntityKey){
		instructionEntityKeyString = aInstructionEntityKey;
	}

	/**
	 * Gets instructionEntityKeyString
	 * @return instructionEntityKeyString
	 */
	public String getInstructionEntityKeyString() {
		return instructionEntityKeyString;
	}

	/**
	 * Does nothing; the layout is built in initializeAndLayoutComponents.
	 */
	@Override
	public void initializeScreen() {
	}

	/**
	 * Fetches the instruction data; the data is kept in fields, so null is returned
	 * @return null
	 */
	@Override
	public Object fetchInitializationData() {
		// The fetched data stays in fields, so setInitializationDataOnScreen ignores its argument
		// and reads those fields.
		fetchData();
		return null;
	}
	/**
	 * This method initializes the screen and layout components
	 */
	public void initializeAndLayoutComponents() {
		// Layout comes first so the panels exist before any data is read into them.
		try {
			initialize();
			instructionCRUDTO = new InstructionCRUDTO();
            // When a key list was set, the entry at instructionKeyIndex replaces
            // instructionEntityKey; Long.valueOf throws on text that is not a number, and the
            // catch below turns that into a load failure.
            if (instructionKeyList != null) {
                instructionEntityKey = Long.valueOf(instructionKeyList[instructionKeyIndex]);
            }

			instructionCRUDTO.setInstructionId(instructionEntityKey);
			// The "read" action tells the FetchTPPInstructionDetails call to load the instruction
			// instead of changing it.
			instructionCRUDTO.setAction("read");
			// Setup audit trail for the QueryTO
			getInstructionAuditTrail().setupQuery(instructionEntityKey);
		}
		catch (Exception e) {
			// Any failure is logged with its stack trace and rethrown as an ERRloadingFailure
			// runtime exception, so the screen does not open half built.
			log.logp(Level.SEVERE, className, "ManageOwnTransferView - Constructor ", CommonLogUtil.stack2string(e));
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
	}

	/**
	 * Retrieve fetchEntity data
	 */
	private void fetchData() {
		// Display the relavant instruction parameters in the details pane
		instructionDetailsTO = (InstructionDetailsTO) TypeCastTransferObject.typeCast(
				(FlowFactory.getInstance().getFlowController().getTO("FetchTPPInstructionDetails", instructionCRUDTO))
		);

		// Runs the audit query that initializeAndLayoutComponents or a Next or Previous listener
		// set up.
		getInstructionAuditTrail().performQuery();

		// Group details are fetched only while the field is null, so a value from
		// setInstructionGroupDetailsTO or an earlier fetch skips this server call.
		if (instructionGroupDetailsTO == null) {
			InstructionGroupQueryTO instructionGroupQueryTO = new InstructionGroupQueryTO();
			instructionGroupQueryTO.setInstructionGroupKey(instructionDetailsTO.getBatchId());
			instructionGroupQueryTO.setSearchType("owntransfers");
			// A Transfer Object with the instruction group details
			instructionGroupDetailsTO =(InstructionGroupDetailsTO) TypeCastTransferObject.typeCast(
					FlowFactory.getInstance().getFlowController().getTO("FetchIATInstructionGroupDetails", instructionGroupQueryTO));
		}

		// Get statuses of all instructions of this batch
		EntityKeyQueryTO entityKeyQueryTO = new EntityKeyQueryTO();
		entityKeyQueryTO.setEntityKey(instructionDetailsTO.getBatchId());

		// Returns one status code per instruction in the batch.
		statusTO =(TransactionStatusTO) TypeCastTransferObject.typeCast(
				(FlowFactory.getInstance().getFlowController().getTO("InstructionStatusesForInstructionGroup", entityKeyQueryTO)));
		int countNonDeletedInstr = 0;

		// Only statuses in the fixed set, plus the insufficient-funds code, are counted; the
		// others are left out. For example, [CA, AA, XX] gives 2, which later enables the Stop
		// button.
		for (String instrStatus : statusTO.getStatus()) {
			if ("CA".equalsIgnoreCase(instrStatus)
					|| "AA".equalsIgnoreCase(instrStatus)
					|| "PA".equalsIgnoreCase(instrStatus)
					|| "WA".equalsIgnoreCase(instrStatus)
					|| "AI".equalsIgnoreCase(instrStatus)
					|| "BS".equalsIgnoreCase(instrStatus)
					|| "BF".equalsIgnoreCase(instrStatus)
					|| "BT".equalsIgnoreCase(instrStatus)
					|| "BQ".equalsIgnoreCase(instrStatus)
					|| "CR".equalsIgnoreCase(instrStatus)
					|| (PaymentStatus.INSUFFICIENT_FUNDS.getCode()).equals(instrStatus)) {
				countNonDeletedInstr++;
			}
		}

		numberofInstructionsInBatch = countNonDeletedInstr;

		// Copies the fetched details into instructionCRUDTO, which later reads the FX flag, repair
		// flag, credit transactions and version number from it.
		convertToInstructionCRUD(instructionDetailsTO);
	}

	/**
	 * Populate the screen with the fetched instruction data
	 */
	private void populateDetails() {

		// Panels are filled before the tables so the text fields that the print report later reads
		// are current.
		getDetailsPnl().populateInstructionLevelDetail(instructionDetailsTO);

		getBatchDetailsPnl().populateBatchDetails(instructionDetailsTO);
		// Add the data to the table
		List<TransactionCRUDTO> debitTransactions = instructionDetailsTO.getDebitTransactions();
		// The transfer-from table is filled only when a debit list exists; setupTable also returns
		// early on an empty list.
		if (debitTransactions != null) {
			setupTable(debitTransactions);
		}

		// An empty TransactionCRUDTO is used when there are no debits, so the calls below still
		// have an object to read.
		TransactionCRUDTO debitTransactionCRUDTO =  new TransactionCRUDTO();
		if (debitTransactions != null && debitTransactions.size() > 0) {
			debitTransactionCRUDTO = debitTransactions.get(0);
		}

		List<TransactionCRUDTO> creditTransactions = instructionDetailsTO.getCreditTransactions();

		// Likewise, an empty credit object is used when there are no credits.
		TransactionCRUDTO creditTransactionCRUDTO =  new TransactionCRUDTO();
		if (creditTransactions != null && creditTransactions.size() > 0) {
			creditTransactionCRUDTO = creditTransactions.get(0);
		}

		getPayFromPnl().populateDetails(debitTransactionCRUDTO);

		// These static setters publish the values to every instance of this view through the
		// static getters.
		setInstructionStatusCodeForInterimAudit(instructionDetailsTO.getStatus());
		setExecutionSystemForFinalAudit(instructionDetailsTO.getExecutionSystem());
		setTransactionFeedbackStatusForFinalAudit(instructionDetailsTO.getTransactionFeedbackStatus());

		boolean auditFlag = false;
		// Interim audit is enabled on the Transfer To panel only when the instruction status is
		// exactly "AI".
		auditFlag = instructionDetailsTO != null && instructionDetailsTO.getStatus().equals("AI");
		getTransferToPnl().setEnableInterimAudit(auditFlag);

		// populate transactions table includes setting up of the table
		if (debitTransactions.size() == 1) {
			getTransferToPnl().populateTransactions(creditTransactions, debitTransactionCRUDTO.getCurrency(), instructionDetailsTO.getStatus(), true, instructionCRUDTO.getFxOnInstruction());
		}
		else {
			getTransferToPnl().populateTransactions(creditTransactions, debitTransactionCRUDTO.getCurrency(), instructionDetailsTO.getStatus(), false, instructionCRUDTO.getFxOnInstruction());
		}

		// The debit total uses the first debit's account currency.
		String currency =instructionDetailsTO.getDebitTransactions().get(0).getAccountCurrency();

		getDebitTotalValue(debitTransactions,currency);

		// The credit total uses the first credit's account currency, or the debit currency when
		// that is null.
		getTransferToPnl().getCreditTotalLabelPnl(creditTransactions,creditTransactionCRUDTO.getAccountCurrency()==null?
				currency:creditTransactionCRUDTO.getAccountCurrency());

		// The Document column is shown as soon as one credit has account type "910", and the loop
		// then stops; each credit checked before that hides it. With no credits, the column is
		// left as it was.
		for(TransactionCRUDTO tx : creditTransactions){
			if (tx.getAccountType() != null && ("910".equals(tx.getAccountType()))) {
				getTransferToPnl().getTransactionTable().getSBAbstractTable3().showColumn("Document");
				break;
			} else {
				getTransferToPnl().getTransactionTable().getSBAbstractTable3().hideColumn("Document");
			}
		}


		TransactionCRUDTO fxTransactionCRUDTO = null;
		List<TransactionCRUDTO> fxTransactionCRUDTOList = null;

		// The FX side is chosen here. When the first debit's transfer currency matches its account
		// currency, the credit side carries the FX, but only if its account currency differs, and
		// the credit list is kept for the multi-credit panels. For example, debit ZAR/ZAR with
		// credit USD picks the credit, while a debit in USD from a ZAR account picks the debit
		// itself and leaves the list null.
		if (debitTransactionCRUDTO.getCurrency() != null && debitTransactionCRUDTO.getAccountCurrency() != null
				&& debitTransactionCRUDTO.getAccountCurrency().equals(debitTransactionCRUDTO.getCurrency())) {
			//Debit currencies match, the credit side carries the currency details if it differs
			if (!creditTransactionCRUDTO.getAccountCurrency().equals(debitTransactionCRUDTO.getCurrency())) {
				fxTransactionCRUDTO = creditTransactionCRUDTO;
				fxTransactionCRUDTOList = creditTransactions;
			}
		}
		else {
			fxTransactionCRUDTO = debitTransactionCRUDTO;
		}

		if (fxTransactionCRUDTO != null) {
			// In this flow the credit's rate request type text, ignoring case, picks the panel,
			// and the chosen panel is inserted at tab index 1 under the same title.
			if("Yes".equalsIgnoreCase(instructionCRUDTO.getFxOnInstruction())){
				if(fxTransactionCRUDTO.getRateRequestType() != null && "Exchange rate Information".equalsIgnoreCase(fxTransactionCRUDTO.getRateRequestType())){
					getCurrencyDetailsERSA().populateExchangeRateSA(DozerMapper.map(fxTransactionCRUDTO, za.co.sb.payments.common.to.instruction.TransactionCRUDTO.class));
					getTabbedPane().insertTab(INI_CURRENCY_DETAILS, null, getCurrencyDetailsERSA(), null, 1);
				} else if (fxTransactionCRUDTO.getRateRequestType() != null && "Request for quote".equalsIgnoreCase(fxTransactionCRUDTO.getRateRequestType())){
					getCurrencyDetailsRFQSA().populateRFQSA(DozerMapper.mapList(instructionDetailsTO.getCreditTransactions(),za.co.sb.payments.common.to.instruction.TransactionCRUDTO.class));
					getTabbedPane().insertTab(INI_CURRENCY_DETAILS, null, getCurrencyDetailsRFQSA(), null, 1);
				} else if (fxTransactionCRUDTO.getRateRequestType() != null && "Pre booked deal".equalsIgnoreCase(fxTransactionCRUDTO.getRateRequestType())){
					// A pre-booked deal that also has exchange rate information uses the combined
					// panel, filled with both the deal list and the FX transaction; otherwise it
					// uses the plain deal panel.
					if(fxTransactionCRUDTO.getExchangeRateInformation() != null){
						getCurrencyDetailsCombo().populatePBDSA(DozerMapper.mapList(instructionDetailsTO.getCreditTransactions(),za.co.sb.payments.common.to.instruction.TransactionCRUDTO.class));
						getCurrencyDetailsCombo().populateExchangeRateSA(DozerMapper.map(fxTransactionCRUDTO, za.co.sb.payments.common.to.instruction.TransactionCRUDTO.class));
						getTabbedPane().insertTab(INI_CURRENCY_DETAILS, null, getCurrencyDetailsCombo(), null, 1);
					} else {
						getCurrencyDetailsPBDSA().populatePBDSA(DozerMapper.mapList(instructionDetailsTO.getCreditTransactions(),za.co.sb.payments.common.to.instruction.TransactionCRUDTO.class));
						getTabbedPane().insertTab(INI_CURRENCY_DETAILS, null, getCurrencyDetailsPBDSA(), null, 1);
					}
				}
			}

			//Old flow
			else if(instructionCRUDTO.getFxOnInstruction() == null){
				// The quotation is worked out from the quotation method and the two currencies,
				// then stored on the FX transaction before the panels read it.
				fxTransactionCRUDTO.setQuotation(PaymentConstants.setQuotation(fxTransactionCRUDTO.getQuotationMethod(), debitTransactionCRUDTO.getCurrency(), fxTransactionCRUDTO.getAccountCurrency()));
				// The rate source picks the panel. Each source uses the IAT variant when a credit
				// list was recorded above, and the single-transaction variant when it was not.
				if ("FXC".equalsIgnoreCase(fxTransactionCRUDTO.getRateSource())) {
					if (fxTransactionCRUDTOList != null) {
						getCurrencyDetailsFEC().populateFECIAT(fxTransactionCRUDTO, fxTransactionCRUDTOList, debitTransactionCRUDTO.getAccountCurrencyAmount(), debitTransactionCRUDTO.getAccountCurrency(), instructionDetailsTO);
					} else {
						getCurrencyDetailsFEC().populateFEC(fxTransactionCRUDTO, debitTransactionCRUDTO.getAccountCurrencyAmount(), debitTransactionCRUDTO.getAccountCurrency());
					}

					getTabbedPane().insertTab(INI_CURRENCY_DETAILS, null, getCurrencyDetailsFEC(),null,1);
				}
				else if ("INR".equalsIgnoreCase(fxTransactionCRUDTO.getRateSource())) {
					if (fxTransactionCRUDTOList != null) {
						getCurrencyDetailsIndicative().populateIndicativeIAT(fxTransactionCRUDTO, fxTransactionCRUDTOList, debitTransactionCRUDTO.getAccountCurrencyAmount(), debitTransactionCRUDTO.getAccountCurrency(), instructionDetailsTO);
					} else {
						getCurrencyDetailsIndicative().populateIndicative(fxTransactionCRUDTO, debitTransactionCRUDTO.getAccountCurrencyAmount(), debitTransactionCRUDTO.getAccountCurrency());
					}
					getTabbedPane().insertTab(INI_CURRENCY_DETAILS, null, getCurrencyDetailsIndicative(),null,1);
				}
				else if ("ATR".equalsIgnoreCase(fxTransactionCRUDTO.getRateSource())) {
					if (fxTransactionCRUDTOList != null) {
						getCurrencyDetailsAutorate().populateAutoRateIAT(fxTransactionCRUDTO, fxTransactionCRUDTOList, debitTransactionCRUDTO.getAccountCurrencyAmount(), debitTransactionCRUDTO.getAccountCurrency(), instructionDetailsTO);
					} else {
						getCurrencyDetailsAutorate().populateAutoRate(fxTransactionCRUDTO);
					}
					getTabbedPane().insertTab(INI_CURRENCY_DETAILS, null, getCurrencyDetailsAutorate(),null,1);
				}
				else if ("RFQ".equalsIgnoreCase(fxTransactionCRUDTO.getRateSource()) || "RTR".equalsIgnoreCase(fxTransactionCRUDTO.getRateSource())) {
					if (fxTransactionCRUDTOList != null) {
						getCurrencyDetailsRequestForQuote().populateRequestForQuoteIAT(fxTransactionCRUDTO, fxTransactionCRUDTOList,	 debitTransactionCRUDTO.getAccountCurrencyAmount(), debitTransactionCRUDTO.getAccountCurrency(), instructionDetailsTO);
					} else {
						getCurrencyDetailsRequestForQuote().populateRequestForQuote(fxTransactionCRUDTO);
					}
					getTabbedPane().insertTab(INI_CURRENCY_DETAILS, null, getCurrencyDetailsRequestForQuote(),null,1);
				}
			}
		}
		// The audit table is built after the audit query has run.
		getInstructionAuditTrail().setupTable();

		// For final statuses IF and IS, the audit report buttons on the main button panel are
		// hidden; the copies on the Transfer To panel are handled by enableTableBottomButtons.
		if (instructionDetailsTO != null && instructionDetailsTO.getStatus() != null && (instructionDetailsTO.getStatus().equals("IF") || instructionDetailsTO.getStatus().equals("IS"))) {
			getOwnTransferButtonPnl().getPrintAuditReportBtn().setVisible(false);
			getOwnTransferButtonPnl().getExportAuditReportBtn().setVisible(false);
		}

		// Approve and Authorise instruction actions can have an overridable issue that needs to be cleared
		if (instructionActionResultTO != null) {
			// For status CA the approve button is enabled whatever the result says, and the
			// cut-off flag follows the result either way.
			if (("CA".equals(instructionDetailsTO.getStatus()))) {
				if (instructionActionResultTO.getCutoffTimeExceeded()) {
					cutOffTimeExceeded = true;
				}
				else {
					cutOffTimeExceeded = false;
				}
				getOwnTransferButtonPnl().setEnableApproveBtn(true);
			}
			else if (("AA".equals(instructionDetailsTO.getStatus())) || ("PA".equals(instructionDetailsTO.getStatus()))) {
				if (instructionActionResultTO.getCutoffTimeExceeded()) {
					cutOffTimeExceeded = true;
				}
				else {
					cutOffTimeExceeded = false;
				}
				// For AA and PA, the authorise button follows the canAuthorise flag of the last
				// action result.
				getOwnTransferButtonPnl().setEnableAuthoriseBtn(instructionActionResultTO.getCanAuthorise());
			}
		}

		if (instructionCRUDTO != null) {
			// The button panel gets the status, id, version and repair flag, and the repair flag
			// comes from instructionCRUDTO.
			getOwnTransferButtonPnl().setupButtonPanel(instructionDetailsTO.getStatus(), instructionDetailsTO.getInstructionId(), instructionDetailsTO.getVersionNumber(), instructionCRUDTO.getCanRepair());
		}
		else {
			getOwnTransferButtonPnl().setupButtonPanel(instructionDetailsTO.getStatus(), instructionDetailsTO.getInstructionId(), instructionDetailsTO.getVersionNumber(), false);
		}

		// Stopping is offered only when the batch has more than one counted instruction, since the
		// count excludes statuses outside the fixed set.
		if (numberofInstructionsInBatch > 1) {
			getOwnTransferButtonPnl().getStopBtn().setEnabled(true);
		}
		else {
			getOwnTransferButtonPnl().getStopBtn().setEnabled(false);
		}

		// BS, BF, BT and BQ disable Stop even when the count above enabled it, so this check must
		// stay after the count check.
		if ((instructionDetailsTO != null) && (instructionDetailsTO.getStatus() != null && ("BS".equalsIgnoreCase(instructionDetailsTO.getStatus())
				|| "BF".equalsIgnoreCase(instructionDetailsTO.getStatus())
				|| "BT".equalsIgnoreCase(instructionDetailsTO.getStatus())
				|| "BQ".equalsIgnoreCase(instructionDetailsTO.getStatus())))) {
			getOwnTransferButtonPnl().getStopBtn().setEnabled(false);
		}

		// Runs last so the button state is based on the freshly populated instruction.
		initPrintSummaryAuditButton();
	}

    /**
     * Shows and enables the print summary audit button according to the instruction
     */
    protected void initPrintSummaryAuditButton() {
        // Visibility depends only on the group, while the enabled state depends on both the group
        // and the instruction.
        SBNavButton button = getTransferToPnl().getOwnTransferButtonPanel().getPrintSummaryAuditBtn();
        button.setVisible(CVASummaryAuditReportUtils.isInstructionPrintAllowed(instructionGroupDetailsTO));
        button.setEnabled(CVASummaryAuditReportUtils.isInstructionPrintEnabled(instructionGroupDetailsTO, instructionDetailsTO));
    }

	/**
	 * @param aDataFromFetch - unused parameter
	 */
	public void setInitializationDataOnScreen(Object aDataFromFetch) {
		// Nothing is populated when the fetch produced no details; populateDetails fills the batch
		// panel again itself.
		if(instructionDetailsTO != null){
			getBatchDetailsPnl().populateBatchDetails(instructionDetailsTO);

			populateDetails();
		}

		// The Transfer To panel's audit buttons are enabled from the final-status test after the
		// data is on screen.
		enableTableBottomButtons();

		// The navigation buttons and their listeners are set up after the first populate, so the
		// first click already has data to move from.
		addNextPreviousBtn();
		setUpListeners();
		// The BillingAccount column is shown only when the billing account has a domestic account
		// number, and hidden otherwise.
		billingAccount = getBillingInstructionCRUDTO();
        if(billingAccount.getDomesticAccountNumber() != null) {
            transactionListTbl.getSBAbstractTable3().showColumn("BillingAccount");
        }
        else {
            transactionListTbl.getSBAbstractTable3().hideColumn("BillingAccount");
        }
	}

	/**
	 * Add Next & Previous buttons
	 */
	private void addNextPreviousBtn() {
	    // Both flags are reset first; index 0 counts as first even when it is also the last, so
	    // for a one-entry list only isFirstInstruction is set.
	    isFirstInstruction = false;
	    isLastInstruction = false;

	    if (instructionKeyIndex == 0) {
	        isFirstInstruction = true;
	    }
	    else if (instructionKeyIndex == instructionKeyList.length - 1) {
	        isLastInstruction = true;
	    }

	    // The navigation panel goes in grid row 4 of the Transfer To panel.
	    GridBagConstraints gcPanel = new GridBagConstraints(0, 4, 1, 1, 0.0,0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(5,0,0,0),0,0);
        // The panel is emptied before buttons are added again, since this method runs after every
        // Next or Previous move.
        nextPreviousPanel.removeAll();

	    // Buttons appear only when there are at least two keys: Next only at the first, Previous
	    // only at the last, and both in between. For example, with 3 keys, index 1 shows both and
	    // index 2 shows only Previous.
	    if (instructionKeyList != null && instructionKeyList.length > 1) {
    	    if (isFirstInstruction) {
    	        nextPreviousPanel.add(getOwnTransferButtonPnl().getNextBtn());
    	    }
    	    else if (isLastInstruction) {
                nextPreviousPanel.add(getOwnTransferButtonPnl().getPreviousBtn());
    	    }
    	    else {
    	        nextPreviousPanel.add(getOwnTransferButtonPnl().getPreviousBtn());
    	        nextPreviousPanel.add(getOwnTransferButtonPnl().getNextBtn());
    	    }
	    }

	    // Adding the same panel again moves it within its Swing container, so it is not
	    // duplicated.
	    getTransferToPnl().add(nextPreviousPanel, gcPanel);
	}

	private void setUpListeners() {
	    getOwnTransferButtonPnl().getPreviousBtn().addActionListener(new ThreadedActionListener(){
	        @Override
	        public void actionPerformed(ActionEvent actionEvent) {
	            super.actionPerformed(actionEvent);
	        }

	        @Override
	        public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
	            // The index moves in the setup step so the key is resolved before the fetch step
	            // uses it; at index 0 this step would go below the start of the array, but the
	            // Previous button is not shown there.
	            instructionKeyIndex -= 1;
	            instructionKey = new Long(instructionKeyList[instructionKeyIndex]);

	            return super.setupForBackgroundTask(actionContext);
	        }

			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext) {
				// A new "read" request for the new key, set up the same way as the first load.
				instructionCRUDTO = new InstructionCRUDTO();

				instructionCRUDTO.setInstructionId(instructionKey);
				instructionCRUDTO.setAction("read");
				// Setup audit trail for the QueryTO
				getInstructionAuditTrail().setupQuery(instructionKey);
				// Reloads the instruction details and the batch status count; the group details
				// stay as they were because the field is already set.
				fetchData();
				return super.performBackgroundTask(actionContext);
			}

	        @Override
	        public void updateScreen(ThreadedActionContext actionContext) {
	            // The screen is rebuilt in the same order as the first load: navigation buttons
	            // first, then the data.
	            addNextPreviousBtn();
	            populateDetails();
	            setInstructionEntityKeyString(instructionKey.toString());
	            // The breadcrumb title follows the instruction now shown.
	            FlowFactory.getInstance().getFlowController().refreshBreadCrumbTitle(getInstructionEntityKeyString());
	        }
	    });

	    getOwnTransferButtonPnl().getNextBtn().addActionListener(new ThreadedActionListener(){
	        @Override
	        public void actionPerformed(ActionEvent actionEvent) {
	            super.actionPerformed(actionEvent);
	        }

	        @Override
	        public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
	            // Moves forward one key; the Next button is shown only when a later key exists.
	            instructionKeyIndex += 1;
	            instructionKey = new Long(instructionKeyList[instructionKeyIndex]);

	            return super.setupForBackgroundTask(actionContext);
	        }

			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext) {
				instructionCRUDTO = new InstructionCRUDTO();

				instructionCRUDTO.setInstructionId(instructionKey);
				instructionCRUDTO.setAction("read");
				// Setup audit trail for the QueryTO
				getInstructionAuditTrail().setupQuery(instructionKey);
				fetchData();
				return super.performBackgroundTask(actionContext);
			}

	        @Override
	        public void updateScreen(ThreadedActionContext actionContext) {
	            // Same rebuild and breadcrumb refresh as for Previous.
	            addNextPreviousBtn();
	            populateDetails();
	            setInstructionEntityKeyString(instructionKey.toString());
	            FlowFactory.getInstance().getFlowController().refreshBreadCrumbTitle(getInstructionEntityKeyString());
	        }
	    });
	}

	/**
	 * This method copies data from the instruction details into this screen's CRUDTO
	 * @param detailObject
	 */
	private void convertToInstructionCRUD(InstructionDetailsTO detailObject) {
		instructionCRUDTO.setAction(detailObject.getAction());
		// Numeric and date values are stored as text; a null source value stays null.
		instructionCRUDTO.setAmount(detailObject.getAmount() != null ? detailObject.getAmount().toString() : null);
		instructionCRUDTO.setBatchId(detailObject.getBatchId() != null ? detailObject.getBatchId().toString() : null);
		instructionCRUDTO.setBatchStatus(detailObject.getBatchStatus());
		instructionCRUDTO.setCreditTransactions(detailObject.getCreditTransactions());
		instructionCRUDTO.setCurrency(detailObject.getCurrency());
		instructionCRUDTO.setCustomerID(detailObject.getCustomerId());
		instructionCRUDTO.setCustomerName(detailObject.getCustomerName());
		instructionCRUDTO.setCustomerStatusDescription(detailObject.getCustomerStatus());
		instructionCRUDTO.setDateCreated(detailObject.getDateCreated() != null ? detailObject.getDateCreated().toString() : null);
		instructionCRUDTO.setDebitTransactions(detailObject.getDebitTransactions());
		instructionCRUDTO.setDescription(detailObject.getDescription());
		instructionCRUDTO.setExecutionDate(detailObject.getExecutionDate());
		instructionCRUDTO.setInstructionId(detailObject.getInstructionId());
		instructionCRUDTO.setInterimDAPIssues(detailObject.getInterimDAPIssues());
		instructionCRUDTO.setPaymentType(detailObject.getPaymentType());
		instructionCRUDTO.setServiceLevel(detailObject.getServiceLevel());
		instructionCRUDTO.setStatusCode(detailObject.getStatus());
		instructionCRUDTO.setTotalNumberOfCreditTxns(detailObject.getTotalNumberOfCreditTxns());
		instructionCRUDTO.setVersionNumber(detailObject.getVersionNumber());
		// The submission mechanism is passed through getI18NSubmissionMechanism, which calls
		// contains on it, so a null value throws here.
		instructionCRUDTO.setSubmissionMechanism(getI18NSubmissionMechanism(detailObject.getSubmissionMechanism()));
		instructionCRUDTO.setInstructionGroupKey(detailObject.getInstructionGroupKey());
		instructionCRUDTO.setFundingOptions(detailObject.getFundingOptions());
		instructionCRUDTO.setFxOnInstruction(detailObject.getFxOnInstruction());
	}

	/**
	 * Converts the DB persisted submission mechanism format to constant value needed for i18n
	 * @param submissionMechanism
	 * @return submission mechanism
	 */
	public String getI18NSubmissionMechanism(String submissionMechanism){
		// When the value has a space, the spaces are removed, "INI" is put in front and the result
		// is looked up as a translation key; otherwise the value is returned as is. For example,
		// "File Upload" becomes the key "INIFileUpload".
		return ((submissionMechanism.contains(" ")) ? Internationalizer.getInstance().retrieveValue("INI"+submissionMechanism.replace(" ", "")) : submissionMechanism);
	}

	/**
	 * Fills the transfer from table with the given transactions
	 * @param transactions
	 */
    public void setupTable(List<TransactionCRUDTO> transactions) {
		// An empty or null list leaves the previous table contents and total panel in place.
		if (transactions == null || transactions.isEmpty()) {
			return;
		}
		List<Data> dataList = new ArrayList<Data>();

		for (int i = 0; i < transactions.size(); i++) {
			TransactionCRUDTO txnCRUDTO = transactions.get(i);
			Data oneRow = new DataImpl();

			// Each row value is added only when its source is non-null, so a row can lack some
			// keys.
			if (null != txnCRUDTO.getTransactionId()) {
				oneRow.addValue(TRANSACTION_ID, txnCRUDTO.getTransactionId().toString());
			}

			if (null != txnCRUDTO.getAccountNumber()) {
				oneRow.addValue(ACCOUNT_NUMBER, txnCRUDTO.getAccountNumber());
			}
			if (null != txnCRUDTO.getCurrency()) {
				// The AccountCurrency column is filled from the transaction's transfer currency.
				oneRow.addValue("AccountCurrency", txnCRUDTO.getCurrency().toString());
			}

			/*
			 * Calculate the rate
			 */
			if (null != txnCRUDTO.getAccountCurrency() && !txnCRUDTO.getAccountCurrency().toString().equals(txnCRUDTO.getCurrency())) {

				if (null != txnCRUDTO.getExchangeRate()) {
				    // Converts the transfer amount with the row's rate, quotation method and
				    // FEC/spot flag, then adds the account currency in parentheses.
				    oneRow.addValue(AMOUNT, calculateCreditAmount(txnCRUDTO.getAmount(), getRate(txnCRUDTO), getQuotationType(txnCRUDTO), isFecOrSpot(txnCRUDTO)).toString() + " ("+txnCRUDTO.getAccountCurrency()+")");
				}
				// Reads the first credit of the instruction on every row, so the instruction must
				// have at least one credit.
				TransactionCRUDTO creditTransactionCRUDTO = instructionDetailsTO.getCreditTransactions().get(0);
				if(creditTransactionCRUDTO.getTransactionExchangeRateList()!=null && !creditTransactionCRUDTO.getTransactionExchangeRateList().isEmpty()){
					oneRow.addValue(AMOUNT, String.valueOf(txnCRUDTO.getAccountCurrencyAmount()) + " ("+txnCRUDTO.getAccountCurrency()+")");
				}
				if(txnCRUDTO.getExchangeRateInformation() != null || creditTransactionCRUDTO.getExchangeRateInformation()!= null){
						// The instrument is fetched on first need and then reused for later rows.
						instrumentDetailsTO = getCurrentInstrument();
					    if(!"TS".equalsIgnoreCase(txnCRUDTO.getStatusCode())){
					    	if("YES".equalsIgnoreCase(instrumentDetailsTO.getHideAmount())){
					    		oneRow.addValue(AMOUNT, Internationalizer.getInstance().retrieveValue("PAY_INIhideDebitAmount"));
							}
					    }
				}
			} else {
				// In this branch the currencies match, so the transfer amount is shown formatted
				// for the user's locale in the account currency.
				oneRow.addValue(AMOUNT,
						CurrencyDetails.getInstance().getFormattedAmount(UserSingleton.getLocale(),
								txnCRUDTO.getAmount().toString(), txnCRUDTO.getAccountCurrency()));
			}

			//Add description
			if (null != txnCRUDTO.getDescription()) {
				oneRow.addValue("Description", txnCRUDTO.getDescription());
			}

			if (null != txnCRUDTO && null != txnCRUDTO.getAccountCurrency()) {
				// This column holds the raw transfer amount as plain text.
				oneRow.addValue("AccountCurrencyAmount", txnCRUDTO.getAmount().toString());
			}

			if (null != txnCRUDTO.getAccountCurrency()) {
				oneRow.addValue("CurrencyCode", txnCRUDTO.getAccountCurrency());
			}
			if (null != txnCRUDTO.getStatusCode()) {
				// The status code is turned into a description through the transaction status
				// category.
				oneRow.addValue("StatusDesc", RetrieveStatusUtility.retrieveTransactionStatus(CVA_TRANSACTION_STATUS, txnCRUDTO.getStatusCode()));
			}
			// Every row gets the link text, and setInitializationDataOnScreen decides whether the
			// column is visible.
			oneRow.addValue("BillingAccount", "View billing account");
			dataList.add(oneRow);
		}
		// Replaces the whole table data with the rows built above.
		getTransactionListTbl().getSBAbstractTable3().setData(dataList);

		//Add total debit amount label and value
		GridBagConstraints gcDebitTotalAmountLabel = new GridBagConstraints(0,3,1,1,1.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,0);
		// The total panel is added again at grid row 3 after each refresh; the first transaction's
		// transfer currency is used only when the panel is first built.
		getPnlTransactionTable().add(getDebitTotalLabelPnl(transactions, transactions.get(0).getCurrency()),gcDebitTotalAmountLabel);

	}
    /**
     * @param transactionCRUDTO
     * @return rate
     */
	private BigDecimal getRate(TransactionCRUDTO transactionCRUDTO) {
		// The exchange rate is parsed exactly as stored; text that is not a number throws
		// NumberFormatException.
		return new BigDecimal(new String(transactionCRUDTO.getExchangeRate()));
	}

	/**
	 * @param transactionCRUDTO
	 * @return quotation type
	 */
	private String getQuotationType(TransactionCRUDTO transactionCRUDTO) {
	    if (null != transactionCRUDTO.getQuotationMethod()) {
	        return transactionCRUDTO.getQuotationMethod();
	    }

	    return null;
	}

	/**
	 * @param transactionCRUDTO
	 * @return FEC or spot rate
	 */
	private Boolean isFecOrSpot(TransactionCRUDTO transactionCRUDTO) {
		// An FX contract gives TRUE; otherwise a rate source gives FALSE; with neither, the result
		// is TRUE. The value is passed as the fecOrSpot argument of the calculation.
		if (null != transactionCRUDTO.getFxContract()) {
			return Boolean.TRUE;
		} else if (null != transactionCRUDTO.getRateSource()) {
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	/**
	 *
	 * @return instrumentDetailsTO
	 */
    private InstrumentDetailsTO getCurrentInstrument() {

        // Looked up once, by the instruction's instrument id, through
        // fetchInstrumentDetailsForTransaction.
        if (this.instrumentDetailsTO == null) {

            InstrumentQueryTO instrumentQueryTO = null;

                instrumentQueryTO = new InstrumentQueryTO();

                instrumentQueryTO.setEntityKey(instructionDetailsTO.getInstrumentId());

                this.instrumentDetailsTO = (InstrumentDetailsTO) FlowFactory.getInstance().getFlowController().getTO("fetchInstrumentDetailsForTransaction", instrumentQueryTO);
        }

        return instrumentDetailsTO;
    }

	/**
	 * Passes all four arguments unchanged to Calculator.calculateDebitAmount and returns its
	 * result.
	 */
	public BigDecimal calculateCreditAmount(BigDecimal transferAmountTotal,BigDecimal rate, String quotationType, boolean fecOrSpot) {
		return Calculator.calculateDebitAmount(transferAmountTotal, rate, quotationType, fecOrSpot);
	}

	/**
	 * Enable the audit report buttons after data has been populated.
	 */
    private void enableTableBottomButtons() {
    	// Enable button if the instruction is final
    	boolean isFinal = isFinal(instructionDetailsTO.getStatus(),instructionDetailsTO.getExecutionSystem(), instructionDetailsTO.getTransactionFeedbackStatus());

    	getTransferToPnl().getOwnTransferButtonPanel().getPrintAuditReportBtn().setEnabled(isFinal);
    	getTransferToPnl().getOwnTransferButtonPanel().getExportAuditReportBtn().setEnabled(isFinal);

		// A group status of AA or PA disables both buttons even when the instruction is final.
		if ((instructionGroupDetailsTO.getStatus() != null) && (("AA".equals(instructionGroupDetailsTO.getStatus())) ||
			("PA".equals(instructionGroupDetailsTO.getStatus())))){
			getTransferToPnl().getOwnTransferButtonPanel().getPrintAuditReportBtn().setEnabled(false);
			getTransferToPnl().getOwnTransferButtonPanel().getExportAuditReportBtn().setEnabled(false);
		}
    }

    /**
     * Enable/disable delete selected btn
     */
    protected void setupDeleteSelectedListeners() {
    	// Only AA and PA set this up: the delete button starts disabled and is re-enabled on each
    	// selection change. Each call adds another selection listener.
    	String status = instructionDetailsTO.getStatus();

    	if ("AA".equals(status) || "PA".equals(status)) {
    		getTransferToPnl().getOwnTransferButtonPanel().getDeleteSelectedBtn().setEnabled(false);

    		getTransferToPnl().getTransactionTable().getSBAbstractTable3().getSelectionModel().addListSelectionListener(new ListSelectionListener(){
    			@Override
    			public void valueChanged(ListSelectionEvent listSelection) {
    				if (instructionActionResultTO != null) {
    					// With an action result, deleting follows the canAuthorise flag of the
    					// result.
    					getTransferToPnl().getOwnTransferButtonPanel().getDeleteSelectedBtn().setEnabled(instructionActionResultTO.getCanAuthorise());
    				}
    				else {
    					// Enable delete btn always when AFC data is not populated
    					getTransferToPnl().getOwnTransferButtonPanel().getDeleteSelectedBtn().setEnabled(true);
    				}
    			}
    		});
    	}
    }

    /**
     * Prepare data in list to be deleted on action
     */
    private void prepareDataForDelete() {
    	// The Transfer To table may be sorted, so view rows are converted to model rows before
    	// their data is read.
    	SBAbstractTable3 tblList = getTransferToPnl().getTransactionTable().getSBAbstractTable3();

    	int[] selectedRows = tblList.getSelectedRows();

    	transactionToDelete = new ArrayList<TransactionKeyTO>();

    	for (int selectedRow : selectedRows) {
    		int convertRowIndexToModel = tblList.convertRowIndexToModel(selectedRow);
    		Data rowData = tblList.getTableModel().getData().get(convertRowIndexToModel);

    		// The TransactionId of each selected row is parsed as a Long into the delete list;
    		// notifyAction reads this list for DeleteSelected.
    		transactionToDelete.add(new TransactionKeyTO(Long.valueOf(Long.parseLong(rowData.getValue(TRANSACTION_ID)))));
    	}

    	// Make the button disabled for now
    	getTransferToPnl().getOwnTransferButtonPanel().getDeleteSelectedBtn().setEnabled(false);
    }

	@Override
	public AbstractCRUDTO getCRUDTO() {
		// Copies the current AFC flag onto the instruction action object on every call, so
		// instructionActionCRUDTO must already be built by notifyAction.
		instructionActionCRUDTO.setCheckAFC(isCheckAFC());

		// Check if we should perform the delete selected or the approve reject ones
    	if ("AA".equals(instructionDetailsTO.getStatus())
    			|| "PA".equals(instructionDetailsTO.getStatus())) {
    		if (deleteSelectedPressed) {
    			return transactionGroupActionCRUDTO;
    		}
    		else {
    			return instructionActionCRUDTO;
    		}
    	}
    	else {
    		return instructionActionCRUDTO;
    	}
	}

	/**
	 * Follows the same choice as getCRUDTO, so the result is cast to the type that was sent.
	 */
	public void setCRUDTO(TransferObject transferObject) {
		// Check if we should perform the delete selected or the approve reject ones
    	if ("AA".equals(instructionDetailsTO.getStatus())
    			|| "PA".equals(instructionDetailsTO.getStatus())) {
    		if (!deleteSelectedPressed) {
    			instructionActionCRUDTO = ((InstructionActionCRUDTO) transferObject) ;
    		}
    		else {
    			transactionGroupActionCRUDTO = ((TransactionGroupActionCRUDTO) transferObject);
    			// The delete flag is cleared here, so the next action goes back to the instruction
    			// action object.
    			deleteSelectedPressed = false;

    			// When the returned group action has status BD or ID, the matching instruction in
    			// the cached group details is marked "ID".
    			for (InstructionTO to : instructionGroupDetailsTO.getInstructions()) {
    				if (to.getInstructionKey().longValue() == transactionGroupActionCRUDTO.getInstructionKey().longValue() && ("BD".equals(transactionGroupActionCRUDTO.getStatus())
    						|| "ID".equals(transactionGroupActionCRUDTO.getStatus()))) {
    					to.setStatusCode("ID");
    				}
    			}
    		}
    	}
    	else {
    		instructionActionCRUDTO = ((InstructionActionCRUDTO) transferObject) ;
    	}
	}

	public void notifyAction(String action) {
	    // Builds the summary audit report from the instruction, its audit list and the group; the
	    // shared block below may also run for some actions.
	    if ("PrintSummaryAuditReport".equals(action)) {
	        interimAuditPrintTO = CVASummaryAuditReportUtils.toReport(instructionDetailsTO,
	                getInstructionAuditListTO(), instructionGroupDetailsTO);
		}
		// These nine action names all get a fresh instruction action object with the instruction
		// key and version number, and they all rebuild the interim audit report.
		if (("Authorise").equals(action) || ("Approve").equals(action) ||
				("CancelOwnTransfer").equals(action) || ("DeleteOwnTransfer").equals(action) ||
				("AuditOwnTransferReport").equals(action) || ("PrintInterimAuditReport").equals(action) ||
				("ExportAudit").equals(action) || ("AuditOwnTransfer").equals(action) || ("PrintFinalAuditReport").equals(action)) {
			instructionActionCRUDTO = new InstructionActionCRUDTO();
			instructionActionCRUDTO.setInstructionKey(instructionDetailsTO.getInstructionId());
			instructionActionCRUDTO.setVersionNumber(instructionDetailsTO.getVersionNumber());

			// Override AFC issues if necessary
			if (cutOffTimeExceeded) {
				instructionActionCRUDTO.setOverrideIssues(true);
			}

			// Five names set an action string: authorise, approve, cancel, delete and
			// interimAuditComplete; the report and export actions leave it unset.
			if (("Authorise").equals(action)) {
				instructionActionCRUDTO.setAction("authorise");
			}
			if (("Approve").equals(action)) {
				instructionActionCRUDTO.setAction("approve");
			}
			if (("CancelOwnTransfer").equals(action)) {
				instructionActionCRUDTO.setAction("cancel");
			}
			if (("DeleteOwnTransfer").equals(action)) {
				instructionActionCRUDTO.setAction("delete");
			}
			// Export starts a fresh report and also stores the audit list and the batch status
			// description on instructionCRUDTO.
			if (("ExportAudit").equals(action)) {
				interimAuditPrintTO = new InterimAuditInstructionReportTO();
				instructionCRUDTO.setInstructionAuditListTO(getInstructionAuditTrail().getInstructionAuditListTO());
				instructionCRUDTO.setBatchStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus(CVA_INSTRUCTION_GROUP_STATUS, instructionGroupDetailsTO.getStatus()));
			}
			if (("AuditOwnTransfer").equals(action)) {
				instructionActionCRUDTO.setAction("interimAuditComplete");
			}
			// interimAuditPrintTO is replaced only for ExportAudit and these three report actions.
			// For Authorise, Approve, Cancel, Delete and AuditOwnTransfer, the report object built
			// earlier is filled again, or a new one is created when none exists yet.
			if (("AuditOwnTransferReport").equals(action) || ("PrintInterimAuditReport").equals(action) || ("PrintFinalAuditReport").equals(action)) {
				interimAuditPrintTO = new InterimAuditInstructionReportTO();
				// AuditOwnTransferReport gives report type "IA"; the interim and final print
				// actions give "FA".
				if (("AuditOwnTransferReport").equals(action)) {
					interimAuditPrintTO.setType("IA");
				} else {
					interimAuditPrintTO.setType("FA");
				}
				interimAuditPrintTO.setBatchId(instructionDetailsTO.getBatchId());
				interimAuditPrintTO.setCreatedDateAsTime(instructionDetailsTO.getDateCreated().getTime());
				interimAuditPrintTO.setPaymentType(instructionDetailsTO.getPaymentType());
				// An own-transfer report always counts one instruction.
				interimAuditPrintTO.setTotalNoOfInstructions(1L);

				InstructionSummaryTO instructionSummaryTO = new InstructionSummaryTO();
				// Error-free and error totals come from the credit transactions, summarised
				// through InstructionSummaryUtils with "CVA".
				instructionSummaryTO = InstructionSummaryUtils.getInstructionSummaryDetailsForOT(DozerMapper.mapList(instructionDetailsTO.getCreditTransactions(), za.co.sb.payments.common.to.instruction.TransactionCRUDTO.class), "CVA");

				interimAuditPrintTO.setTotalErrorFreeRecords(instructionSummaryTO.getTotalsForErrorFreeTransactions());
				interimAuditPrintTO.setTotalErrorRecords(instructionSummaryTO.getTotalsOfErrorDetailTransactions());
			}
			if (interimAuditPrintTO == null) {
				interimAuditPrintTO = new InterimAuditInstructionReportTO();
			}
			// The debit sub-list is emptied first, since the same report object can be filled
			// again by a later action.
			interimAuditPrintTO.getDebitInstructions().clear();
			List<TransactionCRUDTO> list = instructionDetailsTO.getDebitTransactions();
			interimAuditPrintTO.setBatchTotal(instructionDetailsTO.getBatchTotal());
			interimAuditPrintTO.setBatchDisplayCurrency(instructionDetailsTO.getCurrency());
			interimAuditPrintTO.setPaymentId(instructionDetailsTO.getInstructionId());
			// The first debit supplies the header fields, so the instruction needs at least one
			// debit here.
			TransactionCRUDTO transactionCRUDTO = (instructionDetailsTO.getDebitTransactions().get(0));
			interimAuditPrintTO.setDebitAccountBicSwift(transactionCRUDTO.getBicCode());

			// One sub-report is made per debit; its transfer amount is the account-currency amount
			// when both that amount and its currency are present, and the raw amount otherwise.
			// For example, account amount 500 with currency ZAR gives 500.
			for (TransactionCRUDTO tcRUDTO : list) {
				InterimAuditInstructionReportTO interimPrintTO = new InterimAuditInstructionReportTO();
				interimPrintTO.setBatchDisplayCurrency(tcRUDTO.getCurrency());
				interimPrintTO.setPaymentId(instructionDetailsTO.getInstructionId());
				interimPrintTO.setFromAccount(tcRUDTO.getAccountNumber());
				interimPrintTO.setFromAccountName(tcRUDTO.getAccountName());
				interimPrintTO.setInstructionTotal(tcRUDTO.getAccountCurrencyAmount());
				interimPrintTO.setDebitAccountCurrency(tcRUDTO.getAccountCurrency());
				interimPrintTO.setValueDate(instructionDetailsTO.getExecutionDate());
				if (tcRUDTO.getAccountCurrencyAmount() != null && tcRUDTO.getAccountCurrency() != null) {
					interimPrintTO.setTransferAmount(tcRUDTO.getAccountCurrencyAmount());
				} else {
					interimPrintTO.setTransferAmount(tcRUDTO.getAmount());
				}
				interimPrintTO.setTransferCurrency(tcRUDTO.getCurrency());
				interimPrintTO.setDebitReference(tcRUDTO.getDescription());
				interimPrintTO.setServiceLevel(instructionDetailsTO.getServiceLevel());
				interimPrintTO.setInstructionCount(list.size());
								interimAuditPrintTO.getDebitInstructions().add(interimPrintTO);
			}
			interimAuditPrintTO.setInstructionCount(list.size());
			// The instruction type is set only when there is more than one debit, and only for the
			// three report actions; other cases keep what the object already held.
			if (list.size() > 1) {
				if (("PrintFinalAuditReport").equals(action)) {
					interimAuditPrintTO.setInstructionType("FAReport");
				}
				else if (("PrintInterimAuditReport").equals(action)) {
					interimAuditPrintTO.setInstructionType("IAReport");
				}
				else if (("AuditOwnTransferReport").equals(action)) {
					interimAuditPrintTO.setInstructionType("IAOTReport");
				}
			}
			interimAuditPrintTO.setFromAccount(transactionCRUDTO.getAccountNumber());
			interimAuditPrintTO.setFromAccountName(transactionCRUDTO.getAccountName());
			interimAuditPrintTO.setInstructionTotal(instructionDetailsTO.getBatchTotal());
			interimAuditPrintTO.setDebitAccountCurrency(transactionCRUDTO.getAccountCurrency());
			interimAuditPrintTO.setValueDate(instructionDetailsTO.getExecutionDate());
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			Calendar calendar = Calendar.getInstance();
			// The execution date's text is parsed as epoch milliseconds and formatted as
			// dd/MM/yyyy in the default time zone; for example 0 gives 01/01/1970 in UTC.
			calendar.setTimeInMillis(Long.parseLong(instructionDetailsTO.getExecutionDate().toString()));
			interimAuditPrintTO.setValueDateAsString(formatter.format(calendar.getTime()));
			interimAuditPrintTO.setTransferAmount(transactionCRUDTO.getAmount());
			interimAuditPrintTO.setTransferCurrency(transactionCRUDTO.getCurrency());
			interimAuditPrintTO.setDebitReference(transactionCRUDTO.getDescription());
			interimAuditPrintTO.setServiceLevel(instructionDetailsTO.getServiceLevel());
			// When the service level matches one of the urgent values, ignoring case, it is
			// replaced by that value's display text.
			String serviceLevel = instructionDetailsTO.getServiceLevel();
	        if(Internationalizer.getInstance().retrieveValue("PAY_INIUrgentFPSValue").equalsIgnoreCase(serviceLevel)){
	            serviceLevel = Internationalizer.getInstance().retrieveValue("PAY_INIUrgentFPSDisplayText");
	        }
	        if(Internationalizer.getInstance().retrieveValue("PAY_INIUrgentCHAPSValue").equalsIgnoreCase(serviceLevel)){
                serviceLevel = Internationalizer.getInstance().retrieveValue("PAY_INIUrgentCHAPSDisplayText");
            }
			interimAuditPrintTO.setServiceLevel(serviceLevel);
			// For the final audit, when the group's first instruction has country "ZA", the batch
			// status comes from the instruction's batch status; otherwise the group's final status
			// is used, and a single space when that is null.
			if (("PrintFinalAuditReport").equals(action)) {
				List<InstructionTO> instructionsList = instructionGroupDetailsTO.getInstructions();
				if(instructionsList != null && instructionsList.get(0)!=null && "ZA".equalsIgnoreCase(instructionsList.get(0).getCountryCode())){
					interimAuditPrintTO.setBatchStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus(CVA_INSTRUCTION_GROUP_STATUS,instructionDetailsTO.getBatchStatus()));
				} else if(instructionGroupDetailsTO.getFinalStatus()!= null) {
					interimAuditPrintTO.setBatchStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus(CVA_INSTRUCTION_GROUP_STATUS,instructionGroupDetailsTO.getFinalStatus()));
				} else {
					interimAuditPrintTO.setBatchStatus(" ");
				}
			} else if (instructionGroupDetailsTO.getStatus() != null) {
				interimAuditPrintTO.setBatchStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus(CVA_INSTRUCTION_GROUP_STATUS,instructionDetailsTO.getBatchStatus()));
			}


			// The instruction status follows the same rule: "ZA" uses the current status,
			// otherwise the final status, otherwise a single space.
			if (("PrintFinalAuditReport").equals(action)) {
				if("ZA".equalsIgnoreCase(instructionDetailsTO.getCountryCode())){
					interimAuditPrintTO.setInstructionStatus(RetrieveStatusUtility.retrieveInstructionStatus(CVA_INSTRUCTION_STATUS,instructionDetailsTO.getStatus()));
				} else if(instructionDetailsTO.getFinalStatus()!= null) {
					interimAuditPrintTO.setInstructionStatus(RetrieveStatusUtility.retrieveInstructionStatus(CVA_INSTRUCTION_STATUS,instructionDetailsTO.getFinalStatus()));
				} else {
					interimAuditPrintTO.setInstructionStatus(" ");
				}
			} else if (instructionDetailsTO.getStatus() != null) {
				interimAuditPrintTO.setInstructionStatus(RetrieveStatusUtility.retrieveInstructionStatus(CVA_INSTRUCTION_STATUS,instructionDetailsTO.getStatus()));
			}

			interimAuditPrintTO.setCustomerId(instructionDetailsTO.getCustomerId());
			interimAuditPrintTO.setCustomerName(instructionDetailsTO.getCustomerName());
			// The "to" account and its currency come from the first credit.
			interimAuditPrintTO.setToAccount(instructionDetailsTO.getCreditTransactions().get(0).getAccountNumber());
			interimAuditPrintTO.setCreditAccountCurrency(instructionDetailsTO.getCreditTransactions().get(0).getAccountCurrency());

			interimAuditPrintTO.setOwnTransferId(instructionDetailsTO.getInstructionId());
			interimAuditPrintTO.setDescription(instructionDetailsTO.getDescription());

			// Sets the FX flags on the report and fills in utilized amounts and missing FEC
			// numbers on the first credit's exchange rate entries.
			updateCurrencyDetailsRealtime (instructionDetailsTO,interimAuditPrintTO);

			for (TransactionCRUDTO transactionCRUDTOTemp : instructionDetailsTO.getCreditTransactions()) {
				// For the final audit, each credit's description comes from its final status, or
				// from its status code when that is null.
				if (("PrintFinalAuditReport").equals(action)) {
					if (transactionCRUDTOTemp.getFinalStatus() != null) {
						transactionCRUDTOTemp.setStatusDesc(RetrieveStatusUtility.retrieveTransactionStatus(CVA_TRANSACTION_STATUS,transactionCRUDTOTemp.getFinalStatus()));
					} else {
						transactionCRUDTOTemp.setStatusDesc(RetrieveStatusUtility.retrieveTransactionStatus(CVA_TRANSACTION_STATUS,transactionCRUDTOTemp.getStatusCode()));
					}
				}

				// Interim reports overwrite the description only when the status code is
				// non-empty.
				if ((("AuditOwnTransferReport").equals(action)) || (("PrintInterimAuditReport").equals(action))) {
					if ((transactionCRUDTOTemp.getStatusCode() != null) && (!("".equals(transactionCRUDTOTemp.getStatusCode())))) {
						transactionCRUDTOTemp.setStatusDesc(RetrieveStatusUtility.retrieveTransactionStatus(CVA_TRANSACTION_STATUS,transactionCRUDTOTemp.getStatusCode()));
					}
				}
			}
			// The report holds the same credit objects that were just updated, not copies.
			interimAuditPrintTO.setCreditTransactions(instructionDetailsTO.getCreditTransactions());
			// Re-queries the audit trail for this instruction so the trail panel is current.
			getInstructionAuditTrail().setupQuery(instructionDetailsTO.getInstructionId());
			getInstructionAuditTrail().performQuery();

			List<InstructionTO> instructions = instructionGroupDetailsTO.getInstructions();
			// Group-level audits come first; the loop then appends each instruction's audits, and
			// it reuses the audit trail panel for each query.
			List<InstructionAuditTO> allAudits = DozerMapper.mapList(instructionGroupDetailsTO.getInstructionAudits(), InstructionAuditTO.class);

			for (InstructionTO instr : instructions) {
				getInstructionAuditTrail().setupQuery(instr.getInstructionKey());
				getInstructionAuditTrail().performQuery();

				allAudits.addAll(DozerMapper.mapList(getInstructionAuditTrail().getInstructionAuditListTO().getInstructionAuditTOs(), InstructionAuditTO.class));
			}

			//get a final authoriser time and date of the batch (last one)
			InstructionAuditTO finalAuditTO = HistoryUtils.getLastAuthorisedUserAuditTO(allAudits);

			if (null != finalAuditTO) {
				interimAuditPrintTO.setFinalAuthoriser(finalAuditTO.getAuditEventParameters()[0]);
				interimAuditPrintTO.setAcceptedDateAsTime(finalAuditTO.getAuditEventTimeStamp());
			}else{
				interimAuditPrintTO.setFinalAuthoriser("");
			}

			// The creation audit gives the creation time, and its user name fills both the capture
			// id and the capturer name.
			InstructionAuditTO instructionAuditTO = HistoryUtils.getInstructionCreateAuditTO(allAudits);

			//add instruction created time and instruction captured by
			if (null != instructionAuditTO) {
				interimAuditPrintTO.setInstructionCreatedTime(instructionAuditTO.getAuditEventTimeStamp());
				interimAuditPrintTO.setCaptureId(instructionAuditTO.getCustomerUserName());
				interimAuditPrintTO.setCapturerName(instructionAuditTO.getCustomerUserName());
			}

			// Each role list is joined with newlines, for example ["a","b"] becomes "a\nb", and an
			// empty list gives an empty string.
			String[] autorizers = HistoryUtils.getAutorizers(allAudits);
			if (autorizers.length > 0) {
				interimAuditPrintTO.setAuthorisers(StringUtils.join(autorizers, "\n"));
			} else {
				interimAuditPrintTO.setAuthorisers("");
			}
			String[] auditors = HistoryUtils.getAuditors(allAudits);
			if (auditors.length > 0) {
				interimAuditPrintTO.setAuditor(StringUtils.join(auditors, "\n"));
			} else {
				interimAuditPrintTO.setAuditor("");
			}
			String[] repairs = HistoryUtils.getRepairs(allAudits);
			if (repairs.length > 0) {
				interimAuditPrintTO.setRepairUser(StringUtils.join(repairs, "\n"));
			} else {
				interimAuditPrintTO.setRepairUser("");
			}
			String[] editors = HistoryUtils.getEditors(allAudits);
			if (editors.length > 0) {
				interimAuditPrintTO.setEditingUser(StringUtils.join(editors, "\n"));
			} else {
				interimAuditPrintTO.setEditingUser("");
			}
			String[] batchComments = HistoryUtils.getBatchComments(allAudits);
			if (batchComments.length > 0) {
				interimAuditPrintTO.setBatchComments(StringUtils.join(batchComments, "\n"));
			} else {
				interimAuditPrintTO.setBatchComments("");
			}
			String[] instrComments = HistoryUtils.getInstructionComments(allAudits);
			if (instrComments.length > 0) {
				interimAuditPrintTO.setInstractionComments(StringUtils.join(instrComments, "\n"));
			} else {
				interimAuditPrintTO.setInstractionComments("");
			}
		}

		// Records which step is being declined, for audit filtering: "approve" when the status is
		// CA, "authorise" for any other status.
		if (("Decline").equals(action)) {
			if (("CA").equals(instructionDetailsTO.getStatus())) {
				instructionAction = "approve";
			}
			else {
				instructionAction = "authorise";
			}
		}

		if (("PrintOwnTransferTransactionReport").equals(action)) {
			printTO = new PaymentPrintTransactionTO();
			SBAbstractTable3 tableMap = getTransferToPnl().getTransactionTable().getSBAbstractTable3();
			// The report describes the row selected in the Transfer To table.
			int rowNum = getTransferToPnl().getTransactionTable().getSBAbstractTable3().getSelectedRow();
			Data data = getTransferToPnl().getTransactionTable().getSBAbstractTable3().getDataForRow(rowNum);

			printTO.setTransactionId(Long.valueOf(tableMap.getValue(data, TRANSACTION_ID)));
			printTO.setAccountNumber(tableMap.getValue(data, ACCOUNT_NUMBER));
			printTO.setSerialNumber(tableMap.getValue(data, "SerialNumber"));
			printTO.setBicSwift(tableMap.getValue(data, "BicCode"));
			printTO.setSortCode(tableMap.getValue(data, "SortCode"));
			printTO.setAccountName(tableMap.getValue(data, "AccountName"));
			printTO.setCurrency(tableMap.getValue(data, "AccountCurrency"));
			// The Amount cell must hold a plain number; this value is later replaced by the sum of
			// all credit amounts.
			printTO.setTransferAmount(new BigDecimal(tableMap.getValue(data, AMOUNT)));
			printTO.setComplianceInformation(tableMap.getValue(data, "ComplianceInformation"));
			// When the transfer currency matches the row's currency, the credit amount is the
			// row's Amount. Otherwise it is the AccountCurrencyAmount cell, or zero with the
			// hide-amount text kept when the cell holds that text.
			if (getPayFromPnl().getTransferCurrencyTxt().getText().trim().equalsIgnoreCase(printTO.getCurrency())) {
				printTO.setCreditAmount(new BigDecimal(tableMap.getValue(data, AMOUNT)));
			} else {
				if (tableMap.getValue(data, "AccountCurrencyAmount") != null && (tableMap.getValue(data, "AccountCurrencyAmount").equals(Internationalizer.getInstance().retrieveValue("PAY_INIhideDebitAmount")))){
					printTO.setCreditAmountExchangeRateInformation(tableMap.getValue(data, "AccountCurrencyAmount"));
					printTO.setCreditAmount(BigDecimal.valueOf(0.0));
				}else{
					printTO.setCreditAmount(new BigDecimal(tableMap.getValue(data, "AccountCurrencyAmount")));
				}
			}
			printTO.setCreditReference(tableMap.getValue(data, "Description"));
			printTO.setOwnTransferId(getDetailsPnl().getInstructionIdTxt().getText());
			printTO.setTransactionStatus(tableMap.getValue(data, "StatusDesc"));
			printTO.setTransferCurrency(getPayFromPnl().getTransferCurrencyTxt().getText());
			printTO.setValueDate(getDetailsPnl().getValueDateTxt().getText());
			// The debit BIC is taken from the first or second debit, depending on the
			// transfer-from row selected, and is later overwritten by the chosen transaction's
			// BIC.
			if (getTransactionListTbl().getSBAbstractTable3().getSelectedRow() == 0) {
				printTO.setDebitAccountBicSwift(((instructionDetailsTO.getDebitTransactions().get(0))).getBicCode());
			}
			else if (getTransactionListTbl().getSBAbstractTable3().getSelectedRow() == 1){
				printTO.setDebitAccountBicSwift(((instructionDetailsTO.getDebitTransactions().get(1))).getBicCode());
			}
			printTO.setBatchId(instructionDetailsTO.getBatchId().toString());
			printTO.setDateCreated(getBatchDetailsPnl().getDateCreatedTxt().getText());
			printTO.setCustomerPaymentType(instructionDetailsTO.getPaymentType());
			printTO.setAmount(instructionDetailsTO.getAmount().toString());
			printTO.setBatchCurrency(instructionDetailsTO.getCurrency());
			printTO.setBatchStatus(getBatchDetailsPnl().getStatusTxt().getText());
			printTO.setStatusCode(instructionDetailsTO.getStatus());
			printTO.setDebitTransactionsCount(instructionDetailsTO.getDebitTransactions().size());

			// Keying by instruction key counts each key once, so keys 5, 7 and 5 give a total of
			// 2.
			TreeMap<Long, Long> treeMap = new TreeMap<Long,Long>();
			for (InstructionTO instr : instructionGroupDetailsTO.getInstructions()) {
				treeMap.put(instr.getInstructionKey(), instr.getInstructionKey());
			}
			printTO.setTotalNumOfInstr((long) treeMap.size());

			TransactionCRUDTO transactionCRUDTO = null;

			// Row 0 or 1 of the transfer-from table picks that debit, with type Debit and a count
			// of 1. No selection (-1) picks the first debit, with type Credit and a count equal to
			// the number of debits.
			if (getTransactionListTbl().getSBAbstractTable3().getSelectedRow() == 0) {
				transactionCRUDTO = (instructionDetailsTO.getDebitTransactions().get(0));
				printTO.setAccountType("Debit");
				printTO.setTransactionCount(1);
			}
			else if (getTransactionListTbl().getSBAbstractTable3().getSelectedRow() == 1) {
				transactionCRUDTO = (instructionDetailsTO.getDebitTransactions().get(1));
				printTO.setAccountType("Debit");
				printTO.setTransactionCount(1);
			} else if (getTransactionListTbl().getSBAbstractTable3().getSelectedRow() == -1) {
				transactionCRUDTO = (instructionDetailsTO.getDebitTransactions().get(0));
				printTO.setAccountType("Credit");
				printTO.setTransactionCount(instructionDetailsTO.getDebitTransactions().size());
			}

			// The group's last-modified time is shown as a short date in the server time zone.
			String lastModifiedDate = DateConverter2.renderDateAsString(instructionGroupDetailsTO.getWhenModified(), SBDateFormats.SHORT, SBDateFormats.NONE,
				SBTimeZones.SERVER);

			printTO.setLastModifiedDate(lastModifiedDate);
			printTO.setFromAccount(transactionCRUDTO.getAccountNumber());
			printTO.setFromAccountName(transactionCRUDTO.getAccountName());
			printTO.setDebitAmount(transactionCRUDTO.getAccountCurrencyAmount());
			printTO.setDebitAccountCurrency(transactionCRUDTO.getAccountCurrency());
			printTO.setFromAccountType(transactionCRUDTO.getAccountTypeDescription());
			printTO.setDebitAccountBicSwift(transactionCRUDTO.getBicCode());
			printTO.setDebitReference(transactionCRUDTO.getDebtorReference());
			// The instruction status is trimmed and looked up as a description through the
			// instruction status category.
			String status = Internationalizer.getInstance().retreiveStatus(CVA_INSTRUCTION_STATUS, instructionDetailsTO.getStatus().trim());
			printTO.setStatus(status);
			printTO.setCreditTransactions(instructionDetailsTO.getCreditTransactions());
			BigDecimal amount = new BigDecimal(0);

			// Sums all credit amounts, for example 100 + 250 = 350, and the sum sets both the
			// transfer amount and the total transfer amount.
			for (TransactionCRUDTO crudTO : instructionDetailsTO.getCreditTransactions()) {
				amount = amount.add(crudTO.getAmount());
			}
			printTO.setTransferAmount(amount);
			printTO.setCreatedDateAsTime(instructionDetailsTO.getDateCreated().getTime());
			printTO.setTotalTransferAmount(amount);
			printTO.setDebitReference(transactionCRUDTO.getDescription());

			List<TransactionCRUDTO> creditTransactions = instructionDetailsTO.getCreditTransactions();
			// With more than one credit, the instruction count is the number of debits; otherwise
			// it is the number of credits.
			if(instructionDetailsTO.getCreditTransactions().size() > 1) {
				printTO.setNumOfInstr(new BigDecimal(instructionDetailsTO.getDebitTransactions().size()));
			} else {
				printTO.setNumOfInstr(new BigDecimal(instructionDetailsTO.getCreditTransactions().size()));
			}

				TransactionCRUDTO creditTransactionCRUDTO = creditTransactions.get(0);
				TransactionCRUDTO creditTransactionCRUDTOfx = null;
				// Finds the credit whose id matches the printed transaction id; the last match
				// wins, and it stays null when none matches.
				for(TransactionCRUDTO creditTransactionfx : creditTransactions){
					if (printTO.getTransactionId().equals(creditTransactionfx.getTransactionId())){
						creditTransactionCRUDTOfx = creditTransactionfx;
					}
				}
				// With the FX flag "Yes", FxReportHelper fills the currency section from the
				// matched credit; otherwise every FX section is switched off.
				if(instructionDetailsTO.getFxOnInstruction() != null && "Yes".equalsIgnoreCase(instructionDetailsTO.getFxOnInstruction())){
						FxReportHelper.setCurrencyDetailsInReport(creditTransactionCRUDTOfx, printTO);
				}
				else {
					printTO.setFxInvolved(false);
					printTO.setPbdVisible(false);
					printTO.setRfqVisible(false);
					printTO.setEriVisible(false);
				}

				printTO.setTransactionCRUDTO(DozerMapper.map(creditTransactionCRUDTOfx, za.co.sb.payments.common.to.instruction.TransactionCRUDTO.class));

				if(instructionDetailsTO.getFxOnInstruction() != null){
					printTO.setFxOnInstruction(instructionDetailsTO.getFxOnInstruction());
				}
				// The account type set earlier from the selected row is replaced by the first
				// credit's account type description.
				printTO.setAccountType(creditTransactionCRUDTO.getAccountTypeDescription());
				printTO.setRateRequestType(transactionCRUDTO.getRateRequestType());
				printTO.setExchangeRateInformation(transactionCRUDTO.getExchangeRateInformation());

			// The debit sub-list is built when no transfer-from row is selected or when the first
			// Transfer To row is selected.
			if (getTransactionListTbl().getSBAbstractTable3().getSelectedRow() == -1 || getTransferToPnl().getTransactionTable().getSBAbstractTable3().getSelectedRow() == 0) {
				List<TransactionCRUDTO> list = instructionDetailsTO.getDebitTransactions();
				for (TransactionCRUDTO tranTO : list) {
					PaymentPrintTransactionTO pTO = new PaymentPrintTransactionTO();

					pTO.setOwnTransferId(getDetailsPnl().getInstructionIdTxt().getText());
					pTO.setFromAccount(tranTO.getAccountNumber());
					pTO.setFromAccountName(tranTO.getAccountName());
					pTO.setDebitAmount(tranTO.getAccountCurrencyAmount());
					pTO.setDebitAccountCurrency(tranTO.getAccountCurrency());
					pTO.setFromAccountType(tranTO.getAccountTypeDescription());
					pTO.setDebitAccountBicSwift(tranTO.getBicCode());
					pTO.setStatus(status);
					pTO.setDebitReference(tranTO.getDescription());
					pTO.setTransferCurrency(getPayFromPnl().getTransferCurrencyTxt().getText());
					pTO.setValueDate(getDetailsPnl().getValueDateTxt().getText());
					// When the transfer currency differs from the debit account currency, amounts
					// are hidden if the status is not "Successfully Processed" and the first
					// credit has exchange rate information. The loop reads that same first credit
					// on every pass, so the outcome depends only on it and on the status.
					if(!pTO.getTransferCurrency().equalsIgnoreCase(pTO.getDebitAccountCurrency())){
						for(int i = 0; i < instructionDetailsTO.getCreditTransactions().size(); i++) {
							String exchangeRateInformationCredit = creditTransactionCRUDTO.getExchangeRateInformation();
							if(!SUCCESSFULLY_PROCESSED_CONSTANT.equalsIgnoreCase(printTO.getStatus()) && exchangeRateInformationCredit != null){
								pTO.setHideAmount(true);
								break;
							}else{
								pTO.setHideAmount(false);
							}
						}
					}
					printTO.getDebitInstructions().add(pTO);

				}
			}


			TransactionCRUDTO fxTransactionCRUDTO = null;

			// Same FX-side choice as populateDetails, but made for the chosen debit against the
			// first credit.
			if (transactionCRUDTO.getAccountCurrency().equals(transactionCRUDTO.getCurrency())) {
				if (!creditTransactionCRUDTO.getAccountCurrency().equals(transactionCRUDTO.getCurrency())) {
					fxTransactionCRUDTO = creditTransactionCRUDTO;
				}
			}
			else {
				fxTransactionCRUDTO = transactionCRUDTO;
			}

			if (fxTransactionCRUDTO != null) {
				// The quotation is worked out before the rate fields are copied into the report.
				fxTransactionCRUDTO.setQuotation(PaymentConstants.setQuotation(fxTransactionCRUDTO.getQuotationMethod(), transactionCRUDTO.getCurrency(), fxTransactionCRUDTO.getAccountCurrency()));
				if (fxTransactionCRUDTO.getRateSource() != null) {
					// The rate source becomes the report's currency type, with its rate, quotation
					// and deal reference; the quotation date is shown short in server time when
					// present.
					printTO.setType(fxTransactionCRUDTO.getRateSource());
					printTO.setCurrencyRate(fxTransactionCRUDTO.getExchangeRate());
					printTO.setCurrencyQuotation(fxTransactionCRUDTO.getQuotation());

					printTO.setCurrencyDealRef(transactionCRUDTO.getFxContract());
					if (transactionCRUDTO.getQuotationDate() != null) {
						String convertedDate = DateConverter2.renderDateAsString(transactionCRUDTO.getQuotationDate(), SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER);

						printTO.setQuotationDate(convertedDate);
					}
				} else if (fxTransactionCRUDTO.getRateSource() != null) {
					printTO.setCurrencyType(getCurrencyDetailsIndicative().getTypeTxt().getText());
					printTO.setCurrencyRate(transactionCRUDTO.getExchangeRate() + "(" + transactionCRUDTO.getQuotation() + ")");
				}
			}
			// BOP data comes from the selected Transfer To row; the BOP section is visible only
			// when the synthesis has at least one monetary amount.
			prepareBoPData();
			if(null != bopSynthesisDetailsTO && null != bopSynthesisDetailsTO.getTransaction()){
				final boolean bopVisible = bopSynthesisDetailsTO.getTransaction().getMonetaryAmount() != null && bopSynthesisDetailsTO.getTransaction().getMonetaryAmount().size() > 0;
				printTO.setBopVisible(bopVisible);
				printTO.setBopSynthesisDetailsTO(BOPTHIRDYPARTY_SERIVCE_MAPPER.map(bopSynthesisDetailsTO));
			}
		}

		// Uses the keys that validateScreen gathered through prepareDataForDelete before this
		// action was notified.
		if (("DeleteSelected").equals(action)) {
			transactionGroupActionCRUDTO = new TransactionGroupActionCRUDTO();

			transactionGroupActionCRUDTO.setInstructionKey(instructionDetailsTO.getInstructionId());
			transactionGroupActionCRUDTO.setTransactionKeysTO(transactionToDelete);

			transactionGroupActionCRUDTO.setAction("delete");
		}

		// Rerelease instruction action
		if (("ReRelease").equals(action)) {
			// Re-release keeps an existing action object and only updates its key and the AFC
			// flag, which overrideIssues may have changed.
			if (instructionActionCRUDTO == null) {
				instructionActionCRUDTO = new InstructionActionCRUDTO();
			}

			instructionActionCRUDTO.setInstructionKey(instructionDetailsTO.getInstructionId());
			instructionActionCRUDTO.setCheckAFC(isCheckAFC());
		}
		// Prepares BOP data for the popup from the selected row.
		if (("BopSynthesisPopUp").equals(action)) {
			prepareBoPData();
		}
		if (VIEW_PAYMENT_ADVICE.equals(action)) {
			notifyViewPaymentAdviceAction(action);
		}

		// The Document link hands the documents of the credit selected to the document popup, to view only.
		if ("ViewDocument".equals(action)) {
			SBAbstractTable3 table = getTransferToPnl().getTransactionTable().getSBAbstractTable3();
			setViewDoc(true);
			setDocSightDetailsTO(instructionCRUDTO.getCreditTransactions().get(table.getSelectRowOnModel()).getDocSightFundsTransferDocumentList());
		}

		if (("CurrencyDetails").equals(action)) {
			SBAbstractTable3 table = getTransferToPnl().getTransactionTable().getSBAbstractTable3();
			int selectedRow = table.getSelectedRow();
			// The text in the CurrencyDetails cell of the selected row picks the popup. A
			// pre-booked deal with exchange rate information needs both the rate list and the
			// transaction, so the combined screen can show both.
			if ("Pre booked deal".equalsIgnoreCase(table.getTableModel().getAbsoluteValueAt(selectedRow,"CurrencyDetails").toString())) {
				TransactionCRUDTO transactionCRUDTOL = instructionCRUDTO.getCreditTransactions().get(table.getSelectRowOnModel());
				if(transactionCRUDTOL.getExchangeRateInformation() != null){
					getPreBookDeals(instructionCRUDTO,table.getSelectRowOnModel());
					getPreBookDealsERI(instructionCRUDTO,table.getSelectRowOnModel());
					FlowFactory.getInstance().getFlowController().fireAction("PreBookComboScreen");
				} else {
					getPreBookDeals(instructionCRUDTO,table.getSelectRowOnModel());
					FlowFactory.getInstance().getFlowController().fireAction("PreBookDealScreen");
				}
			}

			// Request for quote only needs the copied rate list before its screen opens.
			if ("Request for quote".equalsIgnoreCase(table.getTableModel().getAbsoluteValueAt(selectedRow,"CurrencyDetails").toString())) {
				getPreBookDeals(instructionCRUDTO,table.getSelectRowOnModel());
				FlowFactory.getInstance().getFlowController().fireAction("RFQSAScreen");
			}

			// The exchange rate information screen opens without any data prepared here.
			if ("Exchange rate Information".equalsIgnoreCase(table.getTableModel().getAbsoluteValueAt(selectedRow,"CurrencyDetails").toString())) {
				FlowFactory.getInstance().getFlowController().fireAction("ExchangeRateInformationScreen");
			}
		}
	}

	/**
	 * Notify view payment advice action
	 * @param adviceType
	 */
	private void notifyViewPaymentAdviceAction(String adviceType) {
		int selectedRow = -1;
		selectedRow = getTransferToPnl().getTransactionTable().getSBAbstractTable3().getSelectedRow();
		Data transactionData = getTransferToPnl().getTransactionTable().getSBAbstractTable3().getDataForRow(selectedRow);

		String transactionID = transactionData.getValue(TRANSACTION_ID);
		String instructionKey = transactionData.getValue(INSTRUCTION_KEY);
		// A row without the advice key counts as having no advice, so nothing opens.
		String isPaymentAdvicePresent = transactionData.hasValueKey(IS_PAYMENT_ADVICE)? transactionData.getValue(IS_PAYMENT_ADVICE) : "";
		if (VIEW_PAYMENT_ADVICE.equalsIgnoreCase(adviceType) && STRING_Y.equalsIgnoreCase(isPaymentAdvicePresent)) {
			// A cached advice opens without a server call; otherwise it is fetched and cached
			// first, then opened from the cache.
			if(paymentAdviceMap.containsKey(transactionID)) {
				DocumentUtils.openDocument(FileConverter.convertByteArrayToFile(paymentAdviceMap.get(transactionID), PAYMENT_ADVICE_FILE_NAME, PDF));
			}
			else{
				fetchPaymentAdvice(transactionID,instructionKey,isPaymentAdvicePresent);
				DocumentUtils.openDocument(FileConverter.convertByteArrayToFile(paymentAdviceMap.get(transactionID), PAYMENT_ADVICE_FILE_NAME, PDF));
			}
		}
	}

	/**
	 * fetch the Payment advice PDF to be viewed
	 * @param transactionID
	 * @param instructionKey
	 * @param isAdvicePresent
	 */
	private void fetchPaymentAdvice(String transactionID,String instructionKey, String isAdvicePresent){

		TransactionQueryTO transactionQueryTO = new TransactionQueryTO();

		transactionQueryTO.setTransactionKey(transactionID);
		// The instruction key from the row is parsed as a Long for the query.
		transactionQueryTO.setEntityKey(Long.valueOf(instructionKey));

		TransactionCRUDTO transactionCrudTO = new TransactionCRUDTO();

		// The server is asked only when the advice flag is "Y"; otherwise the empty object has no
		// advice and nothing is cached.
		if (STRING_Y.equalsIgnoreCase(isAdvicePresent)) {
			transactionCrudTO = (TransactionCRUDTO) FlowFactory.getInstance().getFlowController().getTO("fetchPaymentAdvice",
					transactionQueryTO);
		}

		// Only a non-null advice is cached.
		if(transactionCrudTO.getPaymentAdvice() != null) {
			paymentAdviceMap.put(transactionID, transactionCrudTO.getPaymentAdvice());
		}

	}

	public void updateCurrencyDetailsRealtime (InstructionDetailsTO instructionDetailsTO,InterimAuditInstructionReportTO interimAuditPrintTO){
		//Checks for the Instruction as a whole level.
		utilizationamount = new BigDecimal (0);
		// With any FX flag set, the utilized amounts of every exchange rate entry of every credit
		// are summed, for example 100 + 50 + 25 = 175.
		if (instructionDetailsTO.getFxOnInstruction() != null){
			List<TransactionCRUDTO> creditTransactionCRUDTOfxList = instructionDetailsTO.getCreditTransactions();
			for (TransactionCRUDTO creditTransactionCRUDTO:creditTransactionCRUDTOfxList){
				List<TransactionExchangeRateCRUDTO> texchangerateCURDTOlist = creditTransactionCRUDTO.getTransactionExchangeRateList();
				if (texchangerateCURDTOlist != null){
					for(TransactionExchangeRateCRUDTO texchangerateCURDTO: texchangerateCURDTOlist){

						utilizationamount = utilizationamount.add(texchangerateCURDTO.getUtilizedAmount());
					}
				}
			}
		}

		//Take the crudTO from the first transaction
		TransactionCRUDTO creditTransactionCRUDTOfx = instructionDetailsTO.getCreditTransactions().get(0);
		List<TransactionExchangeRateCRUDTO> exchangeRateList = creditTransactionCRUDTOfx.getTransactionExchangeRateList();

		if (instructionDetailsTO.getFxOnInstruction() != null && instructionDetailsTO.getFxOnInstruction().equalsIgnoreCase("YES")){
			interimAuditPrintTO.setFxInvolved(true);

			if (creditTransactionCRUDTOfx.getRateRequestType() != null){
				//pre booked deal
				if (creditTransactionCRUDTOfx.getRateRequestType().contains("deal")){
					interimAuditPrintTO.setPbdVisible(true);
					interimAuditPrintTO.setRfqVisible(false);
					if (exchangeRateList != null) {
						for (TransactionExchangeRateCRUDTO transactionExchangeRateCRUDTO : exchangeRateList) {
							if (transactionExchangeRateCRUDTO.getFecNumber() == null) {
								transactionExchangeRateCRUDTO.setFecNumber(Internationalizer.getInstance().retrieveValue("INIawaitingCoverNumberShort"));
							}
						}
					}
				}
				//Request for quote
				else if (creditTransactionCRUDTOfx.getRateRequestType().contains("quote")){
					interimAuditPrintTO.setPbdVisible(true);
					if (exchangeRateList != null) {
						for (TransactionExchangeRateCRUDTO transactionExchangeRateCRUDTO : exchangeRateList) {
							if (transactionExchangeRateCRUDTO.getFecNumber() == null) {
								transactionExchangeRateCRUDTO.setFecNumber(Internationalizer.getInstance().retrieveValue("INIawaitingCoverNumberShort"));
							}
							transactionExchangeRateCRUDTO.setUtilizedAmount(utilizationamount);
							utilizationamount = BigDecimal.ZERO;
						}
					}
				} else {
					interimAuditPrintTO.setPbdVisible(false);
				}
			}

			//Exchange rate Information
			if (creditTransactionCRUDTOfx.getExchangeRateInformation() != null) {
				interimAuditPrintTO.setEriVisible(true);
			} else {
				interimAuditPrintTO.setEriVisible(false);
			}
		} else if (creditTransactionCRUDTOfx.getRateRequestType() != null && creditTransactionCRUDTOfx.getRateRequestType().contains("quote")){
			//Old flow: request for quote
			interimAuditPrintTO.setPbdVisible(true);
			if (exchangeRateList != null) {
				for (TransactionExchangeRateCRUDTO transactionExchangeRateCRUDTO : exchangeRateList) {
					if (transactionExchangeRateCRUDTO.getFecNumber() == null) {
						transactionExchangeRateCRUDTO.setFecNumber(Internationalizer.getInstance().retrieveValue("INIawaitingCoverNumberShort"));
					}
					transactionExchangeRateCRUDTO.setUtilizedAmount(utilizationamount);
					utilizationamount = BigDecimal.ZERO;
				}
			}
		} else {
			// With no recognised FX data, all three report sections are switched off.
			interimAuditPrintTO.setFxInvolved(false);
			interimAuditPrintTO.setPbdVisible(false);
			interimAuditPrintTO.setEriVisible(false);

		}
		// The report carries a mapped copy of the first credit, after the updates made above.
		interimAuditPrintTO.setTransactionCRUDTO(DozerMapper.map(creditTransactionCRUDTOfx, za.co.sb.payments.common.to.instruction.TransactionCRUDTO.class));
	}

	private void getPreBookDeals(InstructionCRUDTO instructionCRUDTO,int rowNumber) {
		TransactionCRUDTO transactionCRUDTOL = instructionCRUDTO.getCreditTransactions().get(rowNumber);
		// Copies the entries into a new list, which stays empty when the credit has none.
		List<TransactionExchangeRateCRUDTO> transExRateTOList = new ArrayList<TransactionExchangeRateCRUDTO>();
		if (transactionCRUDTOL.getTransactionExchangeRateList() != null) {
			for (TransactionExchangeRateCRUDTO exRateTO : transactionCRUDTOL.getTransactionExchangeRateList()) {
				transExRateTOList.add(exRateTO);
			}
		}
		setTransactionExchangeRateList(transExRateTOList);

	}

	private void getPreBookDealsERI(InstructionCRUDTO instructionCRUDTO, int rowNumber) {
		TransactionCRUDTO transactionCRUDTOL = instructionCRUDTO.getCreditTransactions().get(rowNumber);
		// Stores the selected credit for the exchange rate information part of the combined popup.
		setTransactionCRUDTO(transactionCRUDTOL);
	}

	public void prepareBoPData(){
		int row = getTransferToPnl().getTransactionTable().getSBAbstractTable3().getSelectedRow();
		Data transactionData = getTransferToPnl().getTransactionTable().getSBAbstractTable3().getDataForRow(row);
		// Assembles the BOP synthesis for the selected row, with "IAT" as the type.
		bopSynthesisDetailsTO = new CVAOTTAssembleSynthesisBopDetails().prepareBopData(transactionData, instructionDetailsTO, row, null, "IAT", null, false);
		setBopSynthesisDetailsTO(bopSynthesisDetailsTO);
	}

	/**
	 * @return the finalAuditPrintTO
	 */
	public FinalAuditInstructionReportTO getFinalAuditPrintTO() {
		return finalAuditPrintTO;
	}

	/**
	 * @param finalAuditPrintTO the finalAuditPrintTO to set
	 */
	public void setFinalAuditPrintTO(FinalAuditInstructionReportTO finalAuditPrintTO) {
		this.finalAuditPrintTO = finalAuditPrintTO;
	}



	public void notifyReturn(String actionKey) {
	}

	@Override
	public void setupForNotifyReturn(String originalActionKey) {

	}

	@Override
	public Object fetchNotifyReturnData(String originalActionKey) {

		return null;
	}

	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey,Object dataFromFetch) {

	}

	/**
	 * Displays a popup asking if the user wants to proceed with the action
	 */
	public boolean validateScreen(String action) {
		// Authorise proceeds only when the user picks option 0; the dialog text warns about the
		// cut-off when the last result reported one.
		if (("Authorise").equals(action)) {
			String[] options = {
					"INIproceedWithAuthorisation",
					"INIcancel"
					};

			int returnValue = 0;

			if (cutOffTimeExceeded) {
				returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNcutOffTimeAuthorisation",
						"INIwarning", JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE, options);
			}
			else {
				returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("MSGproceedAuthorisation",
						"INIwarning", JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE, options);
			}

			if (returnValue == 0) {
				return true;
			}
			else {
				return false;
			}
		}

		if (("StopOwnTransfer").equals(action)) {
			List<Long> instructionIDs = new ArrayList<Long>();
			instructionIDs.add(instructionDetailsTO.getInstructionId());
			// The warning names the instruction id, built with StringUtility.array2string.
			SBMessage sbMessage =  new SBMessage(SBMessage.WARNING_MESSAGE,"PAY_WRNproceedStopOwnTransferInstruction",new String[] {StringUtility.array2string("<", instructionIDs.toArray(), ", ", ">")});

			String[] options = {
					INI_PROCEED,
					INI_CANCEL
					};

			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(sbMessage, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);

			// Any answer other than option 0 cancels the stop.
			if (returnValue == 0) {
				return true;
			}
			else {
				return false;
			}
		}

		if (("Approve").equals(action)) {
			String[] options = {
					"INIproceedWithApproval",
					"INIcancel"
					};
			int returnValue = 0;

			// Approve mirrors Authorise: the cut-off warning replaces the normal message, and only
			// option 0 proceeds.
			if (cutOffTimeExceeded) {
				returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNcutOffTimeApproval",
						INI_WARNING, JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE, options);
			}
			else {
				returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("MSGproceedApproval",
						INI_WARNING, JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE, options);
			}

			if (returnValue == 0) {
				return true;
			}
			else {
				return false;
			}
		}

		if (("DeleteOwnTransfer").equals(action)) {
			String[] options = {
					"INIdeleteOwnTransfer",
					"INIdontDeleteOwnTransfer"
					};
			// Option 0 is the delete choice.
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("MSGproceedDeleteOwnTransfer",
					INI_WARNING, JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE, options);

			if (returnValue == 0) {
				return true;
			}
			else {
				return false;
			}
		}

		if (("CancelOwnTransfer").equals(action)) {
			String[] options = {
					"INIcancelOwnTransfer",
					"INIdontCancelOwnTransfer"
					};
			// Option 0 is the cancel-transfer choice.
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGproceedCancelOwnTransfer",
					INI_WARNING, JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE, options);

			if (returnValue == 0) {
				return true;
			}
			else {
				return false;
			}
		}

		if (("AuditOwnTransferReport").equals(action)) {
			// When interim DAP is allowed, the user confirms; otherwise the DAP issues are shown
			// as a message. A blocked or cancelled request returns false.
			if(!instructionDetailsTO.isNoInterimDAP()) {
				String[] options = {
						INI_PROCEED,
						INI_CANCEL
						};

				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNinterimAuditTransferConfirmationRequest", INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);

				if (returnValue == 0) {
					return true;
				}
			}
			else {
				setMessage(getNoInterimDAPMessage(instructionDetailsTO.getInterimDAPIssues().getIssues()));
			}
			return false;
		}

		// These two actions need no dialog; they proceed only when interim DAP is allowed, and
		// otherwise show the DAP issues.
		if (("PrintInterimAuditReport").equals(action) || ("ExportAudit").equals(action)) {
			if(!instructionDetailsTO.isNoInterimDAP()) {
				return true;
			}
			else {
				setMessage(getNoInterimDAPMessage(instructionDetailsTO.getInterimDAPIssues().getIssues()));
			}
			return false;
		}

		if (("DeleteSelected").equals(action)) {
			String[] options = {
					INI_PROCEED,
					INI_CANCEL
					};
			String	message = "PAY_WRNdeleteSelectedTransaction";

			SBAbstractTable3 tblList = getTransferToPnl().getTransactionTable().getSBAbstractTable3();
			int selectedRowCount = getTransferToPnl().getTransactionTable().getSBAbstractTable3().getSelectedRowCount();

			// The message depends on the selection: all rows of a one-row table, all rows of a
			// larger table, or only some rows.
			if (selectedRowCount == tblList.getRowCount()) {
				if (tblList.getRowCount() == 1) {
					message = "PAY_WRNdeleteSelectedOneTransInOneInstr";
				}
				else {
					message = "PAY_WRNdeleteSelectedAllTransInOneInstr";
				}
			}

			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);

			if (returnValue == 0) {
				// The keys are gathered and the flag is set before returning true, since
				// notifyAction and getCRUDTO read both for this action.
				prepareDataForDelete();
				deleteSelectedPressed = true;

				return true;
			}
			else {
				return false;
			}
		}

		// Actions without a dialog proceed.
		return true;
	}

	/**
	 * Builds a message for the frontend from the interim DAP issues
	 * @param listIssueTO list of interim DAP issues
	 * @return messageFailure - a message
	 */
	private SBMessage getNoInterimDAPMessage( List<IssueTO> listIssueTO ) {
		// The message on screen is cleared first; the last issue in the list becomes the message,
		// and an empty list returns null.
		SBMessage messageFailure = null;

		// reset the message on the frontend
		resetMessage();

		for (IssueTO issueTO : listIssueTO) {
			// The last issue becomes the message
			messageFailure = new SBMessage(SBMessage.ERROR_MESSAGE, issueTO.getMessageCode(), issueTO.getConstraint(), issueTO.getDomain(), issueTO.getMessageParams());
		}

		return messageFailure;
	}

	/**
	 * Used for audit filtering
	 * @return instructionAction
	 */
	public String getInstructionAction() {
		return instructionAction;
	}

	/**
	 * @return PaymentPrintTransactionTO
	 */
	public PaymentPrintTransactionTO getTransactionPrintTO() {
		return printTO;
	}

	public InstructionAuditListTO getInstructionAuditListTO() {
		// Reads from the audit trail panel, which holds the result of its most recent query.
		return getInstructionAuditTrail().getInstructionAuditListTO();
	}

	public String getInstructionType() {
		return "InterAccountTransfer";
	}

	public Long getInstructionKey() {
		return instructionCRUDTO.getInstructionId();
	}

	public Long getInstructionVersionNumber() {
		// Boxes the version number of the instruction as it was last fetched.
		return new Long(instructionCRUDTO.getVersionNumber());
	}

	/**
	 * Get the original instruction
	 *
	 * @return Returns the instructionCRUDTO.
	 *
	 */
	public InstructionCRUDTO getOriginalInstruction() {
		return instructionCRUDTO;
	}

	/**
	 * @param instructionKeyList the instructionKeyList to set
	 */
	public void setInstructionKeyList(String[] instructionKeyList) {
		this.instructionKeyList = instructionKeyList;
	}

	public InterimAuditInstructionReportTO getInterimAuditPrintTO() {
		return interimAuditPrintTO;
	}

	public void reportRendered(String action) {
		// After the interim audit report has been shown, fires AuditOwnTransfer, which
		// notifyAction turns into an interimAuditComplete action.
		if ("AuditOwnTransferReport".equalsIgnoreCase(action)) {
			FlowFactory.getInstance().getFlowController().fireAction("AuditOwnTransfer");
		}
	}

	/**
	 * @return the instructionStatusCodeForInterimAudit
	 */
	public static String getInstructionStatusCodeForInterimAudit() {
		return instructionStatusCodeForInterimAudit;
	}

	/**
	 * @param instructionStatusCodeForInterimAudit the instructionStatusCodeForInterimAudit to set
	 */
	public static void setInstructionStatusCodeForInterimAudit(String instructionStatusCodeForInterimAudit) {
		// Static setters affect every instance of this view.
		ManageOwnTransferView.instructionStatusCodeForInterimAudit = instructionStatusCodeForInterimAudit;
	}

	/**
	 * @return executionSystemForFinalAudit
	 */
	public static String getExecutionSystemForFinalAudit() {
		return executionSystemForFinalAudit;
	}

	/**
	 * @param executionSystemForFinalAudit
	 */
	public static void setExecutionSystemForFinalAudit(String executionSystemForFinalAudit) {
		ManageOwnTransferView.executionSystemForFinalAudit = executionSystemForFinalAudit;
	}

	/**
	 * @return transactionFeedbackStatusForFinalAudit
	 */
	public static String getTransactionFeedbackStatusForFinalAudit() {
		return transactionFeedbackStatusForFinalAudit;
	}

	/**
	 * @param transactionFeedbackStatusForFinalAudit
	 */
	public static void setTransactionFeedbackStatusForFinalAudit(String transactionFeedbackStatusForFinalAudit) {
		ManageOwnTransferView.transactionFeedbackStatusForFinalAudit = transactionFeedbackStatusForFinalAudit;
	}

	/**
	 * This method sets instructionGroupDetailsTO
	 *
	 * @param instructionGroupDetailsTO
	 */
	public void setInstructionGroupDetailsTO(InstructionGroupDetailsTO instructionGroupDetailsTO) {
		this.instructionGroupDetailsTO = instructionGroupDetailsTO;
	}

	/**
	 * This method gets instructionGroupDetailsTO
	 *
	 * @return instructionGroupDetailsTO
	 */
	public InstructionGroupDetailsTO getInstructionGroupDetailsTO() {
		return instructionGroupDetailsTO;
	}


	/**
	 * Gets CurrencyDetailsAutoRate
	 * @return CurrencyDetailsAutoRate
	 */
	public CurrencyDetailsAutoRate getCurrencyDetailsAutorate() {
		if (this.currencyDetailsAutoRatePnl == null) {
			this.currencyDetailsAutoRatePnl = new CurrencyDetailsAutoRate();
		}
		return currencyDetailsAutoRatePnl;
	}


	public CurrencyDetailsRequestForQuote getCurrencyDetailsRequestForQuote() {
		if (this.currencyDetailsRequestForQuotePnl == null) {
			this.currencyDetailsRequestForQuotePnl = new CurrencyDetailsRequestForQuote();
		}
		return currencyDetailsRequestForQuotePnl;
	}

	/**
	 * @return the instructionGroupKey.
	 *
	 */
	public Long getInstructionGroupKey() {
		return instructionGroupKey;
	}

	/**
	 * @param statusCode
	 * @param executionSystem
	 * @param transactionFeedback
	 * @return final
	 */
	private boolean isFinal(String statusCode, String executionSystem, String transactionFeedback) {
		// A null status is never final. IP, IS, IF or any listed failed code is final. PR is final
		// only when the execution system is null or empty. Any other status is final when the
		// execution system is non-empty and the feedback is "N", ignoring case. For example,
		// ("PR", "", x) gives true, and ("XX", null, "N") gives false.
		if (statusCode != null) {
			if ("IP".equalsIgnoreCase(statusCode)
					|| "IS".equalsIgnoreCase(statusCode)
					|| "IF".equalsIgnoreCase(statusCode)
					|| onlyContainsInstructionFailedStatus(statusCode) ) {
				return true;
			}

			if ("PR".equalsIgnoreCase(statusCode)) {
				if (executionSystem == null) {
					return true;
				}
				if ("".equalsIgnoreCase(executionSystem)) {
					return true;
				}
			}
			else if(executionSystem != null && !"".equalsIgnoreCase(executionSystem)){
				if (transactionFeedback != null && "N".equalsIgnoreCase(transactionFeedback)) {
					return true;
				}
			}
		}

		return false;
	}
	
	private boolean onlyContainsInstructionFailedStatus(String status) {
		// Exact-case membership in either failed-status list.
		if(INSTRUCTION_FAILED_STATUSES.contains(status) || DEBIT_TRANSACTION_FAILED_STATUSES.contains(status)) {
				return true;
		}
		return false;
	}

	/**
	 * @return Returns the currencyAmount.
	 */
	public String getCurrencyAmount() {
	    return currencyAmount;
	}

	/**
	 * @param currencyRate The currencyAmount to set.
	 */
	public void setCurrencyAmount(String currencyRate) {
	    this.currencyAmount = currencyRate;
	}

	public void setInstructionKeyIndex (int instructionKeyIndex) {
		this.instructionKeyIndex = instructionKeyIndex;
	}

	/**
	 * Handles the overridable issues raised when re-releasing the instruction
	 *
	 * @return boolean
	 */
	@Override
	public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
		// Handles only ReRelease issues. Each recognised issue shows a dialog with the glass pane
		// switched off, and then removes that issue. The method always returns false.
		if ("ReRelease".equalsIgnoreCase(actionKey)) {
			// Cut-off time breached
			if (IssueFinder.hasIssue("HistoryOrm", "60365", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "60100", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "60362", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "60393", issues)
							) {
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				SBI18NDisplayDialog.showI18NOptionsDialog ("PAY_MSGcutofftimebreachRerelease", INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, new String[]{"INIok"});
				FlowFactory.getInstance().getFlowController().activateGlasspane();
				removeIssues(issues, "60365");
				removeIssues(issues, "60100");
				removeIssues(issues, "60362");
				removeIssues(issues, "60393");


				getOwnTransferButtonPnl().getBtnReRelease().setEnabled(false);

				// Setup action to rerelease the instruction
				setCheckAFC(true);
			}

			// This code shows the fund-check message and switches AFC checking back on.
			if (IssueFinder.hasIssue("HistoryOrm", "19161", issues)) {
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				SBI18NDisplayDialog.showI18NOptionsDialog ("gERRfundChecksInsufficientFunds", INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, new String[]{"INIok"});
				FlowFactory.getInstance().getFlowController().activateGlasspane();
				removeIssues(issues, "19161");

				// Setup action to rerelease the instruction
				setCheckAFC(true);
			}

			// Proceed switches AFC checking off and fires ReRelease again at once; cancel keeps
			// AFC checking on.
			if (IssueFinder.hasIssue("HistoryOrm", "19162", issues)) {
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog ("gWRNnetworkTimesout", INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, new String[]{"INIproceed", INI_CANCEL});
				removeIssues(issues, "19162");

				if (optionSelected == 0) {
					// Setup action to rerelease the instruction
					setCheckAFC(false);

					// Rerelease the instruction in no afc connection
					FlowFactory.getInstance().getFlowController().fireAction("ReRelease");
				}
				else {
					// Setup action to rerelease the in afc mode
					setCheckAFC(true);
				}
			}

			return false;
		}

		return false;
	}

	public List<GroupIssueTO> removeIssues(List issues, String issueKey) {
		Integer issueIndex = 0;
		GroupIssueTO groupIssueTO = null;
		IssueTO issueTO = null;
		List<Integer> issueIndexes = new ArrayList<Integer>();

		// Matching indexes are collected first, so the list is not changed while it is being
		// iterated.
		for (Object issueObj : issues) {
			if (issueObj instanceof GroupIssueTO) {
				groupIssueTO = (GroupIssueTO) issueObj;
			}
			else {
				issueTO = (IssueTO) issueObj;
			}

			if (groupIssueTO != null) {
				if ((groupIssueTO.getMessageCode()).equalsIgnoreCase(issueKey)) {
					issueIndexes.add(issueIndex);
				}
			}

			if (issueTO != null) {
				if ((issueTO.getMessageCode()).equalsIgnoreCase(issueKey)) {
					issueIndexes.add(issueIndex);
				}
			}

			++issueIndex;
		}

		int tempCounter = 0;

		for (Integer index : issueIndexes) {
			// The expression is an int, so List.remove(int) removes by position, and each position
			// moves down by the number already removed. For example, matches at 1 and 3 remove
			// index 1 and then index 2.
			issues.remove((index - tempCounter));
			++tempCounter;
		}

		// Returns the same list it was given, now changed, cast to GroupIssueTO.
		return (List<GroupIssueTO>) issues;
	}

	/**
	 * @return checkAFC true/false
	 */
	public boolean isCheckAFC() {
		return checkAFC;
	}

	/**
	 * @param checkAFC true/false
	 */
	public void setCheckAFC(boolean checkAFC) {
		this.checkAFC = checkAFC;
	}

	public BOPSynthesisDetailsTO getBopSynthesisDetailsTO() {
		return bopSynthesisDetailsTO;
	}

	public void setBopSynthesisDetailsTO(BOPSynthesisDetailsTO bopSynthesisDetailsTO) {
		this.bopSynthesisDetailsTO = bopSynthesisDetailsTO;
	}

	public String getExchangeRate() {

		// Only a selected row whose data has ExchangeRateInformation replaces the stored rate;
		// otherwise the previous value is returned.
		if (getTransferToPnl().getTransactionTable().getSBAbstractTable3().getSelectedRow() >= 0){
			int selectedRow =  getTransferToPnl().getTransactionTable().getSBAbstractTable3().getSelectedRow();
			Data data = getTransferToPnl().getTransactionTable().getSBAbstractTable3().getDataForRow(selectedRow);
	        if (data.hasValueKey("ExchangeRateInformation")) {
	            exchangeRate = data.getValue("ExchangeRateInformation");
	        }
		}
		return exchangeRate;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}
}

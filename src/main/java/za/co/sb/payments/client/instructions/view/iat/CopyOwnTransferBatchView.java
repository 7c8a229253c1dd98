/*
 * Copies an existing own-account transfer batch into a new batch on a Swing screen.
 * fetchInitializationData fetches each source instruction once and turns it into a create-style
 * InstructionCRUDTO dated today. The table shows one row per instruction, and each row's "id"
 * value is the index of that instruction in list. Add and edit results come back through
 * setNotifyReturnDataOnScreen and may be split into on-us and off-us instructions; remove and
 * reset work on the table directly, and each change recomputes the currency label and batch total.
 * On submit, validateScreen checks the rows and notifyAction builds the group; overrideIssues
 * turns server issues into row errors or proceed/cancel dialogs, and notifyActionDone re-fires
 * Submit when a dialog answer asks for it.
 */
package za.co.sb.payments.client.instructions.view.iat;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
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
import za.co.sb.payments.client.bulkupload.issuemapper.IssueMapper;
import za.co.sb.payments.client.instructions.view.tpp.IssueUtil;
import za.co.sb.payments.client.instrumentresolver.InstrumentFactory;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountTO;
import za.co.sb.payments.common.utils.availablefunds.AvailableFundsState;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.instructionservice.to.FXQueryListTO;
import za.co.sb.payments.instructionservice.to.FXQueryTO;
import za.co.sb.payments.instructionservice.to.InstructionAuditListTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTOList;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountQueryTO;
import za.co.sb.payments.instructionservice.to.SetupPaymentScreenTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO;
import za.co.sb.payments.to.instruction.GroupIssueTO;
import za.co.sb.platform.common.directory.SubmissionMechanism;

/**
 * The ScreenComponent hooks (fetchInitializationData, notifyAction, validateScreen, getCRUDTO,
 * setCRUDTO, overrideIssues, notifyActionDone and the notify-return methods) share their state
 * only through the fields below, so the order in which they run decides what each one sees.
 */
public class CopyOwnTransferBatchView extends SBPanel implements ScreenComponent {
    //** Business Class Name */
    private final String className = this.getClass().getName();
    //** Logger */
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 1L;

    /** The mainPanel */
    private SBPanel mainPanel = null;

    /** The payment details paymentBatchDetailsPanel */
    private SBPanel paymentBatchDetailsPanel = null;

    /** The buttonPanel */
    private SBPanel buttonPanel = null;

    /** The instruction button panel */
    private SBPanel instructionButtonPanel = null;

    /** The instrcutionGrid panel */
    private SBPanel instrcutionGridpnl = null;

    /** The reference grid panel */
    private SBPanel pnlTable;

    /** The label of the currency */
    private SBLabel lblCurrency = null;

    /**
     * Header value labels: each is created lazily by its getter and placed in the batch details
     * panel, and populateScreen writes the payment type, created date, batch id and file name into
     * them.
     */
    private SBLabel lblPaymenttype = null;

    private SBLabel lblDateCreated = null;

    private SBLabel lblBatchId = null;

    private SBLabel lblStatus = null;

    private SBLabel lblFileName = null;

    private SBLabel lblBatchTotal = null;

    /**
     * Holds lblBatchTotal centred between two gaps under the instruction table.
     */
    private SBPanel batchTotalPanel = null;

    /** The submit button */
    protected SBNavButton submitBtn = null;

    /** The add instruction button */
    protected SBI18NButton addInstructionBtn = null;

    /** The remove instruction button */
    protected SBI18NButton removeInstructionBtn = null;

    /** The edit instruction Button */
    protected SBNavButton editInstructionBtn = null;

    /** The cancel button. */
    private SBNavButton cancelBtn = null;

    /** The reset instruction button. */
    protected SBI18NButton resetBtn = null;

    /** Table to display Instructions */
    private SBScrollableTable3 tblList;

    /** List to hold instruction crudtos */
    private List<InstructionCRUDTO> list = new ArrayList<InstructionCRUDTO>();
    /**
     * Instruction keys already loaded by fetchInitializationData. Set.add returns false for a key
     * seen before, so a repeated key is never fetched or added to list a second time.
     */
    private Set<Long> instructionKeys = new HashSet<Long>();

    /** List to hold instruction crudtos for reset functionality */
    private List<InstructionCRUDTO> listForReset = new ArrayList<InstructionCRUDTO>();

    /** newly added instruction */
    private InstructionCRUDTO newlyAddedIns;

    /*
     * to get nwly added instruction
     */
    public InstructionCRUDTO getNewlyAddedIns() {
        return newlyAddedIns;
    }

    public void setNewlyAddedIns(InstructionCRUDTO newlyAddedIns) {
        this.newlyAddedIns = newlyAddedIns;
    }

    /**
     * Warning messases
     */
    private static final String WRN_19162 = "19162";
    /**
     * Issue codes and dialog keys. WRN_19162 and WRN_19165 are the issue codes checked in
     * prepareAFCWarningMessage; the 60364 and 60393 codes are matched as literals in
     * overrideIssues.
     */
    private static final String WRN_19165 = "19165";
    private static final String INI_WARNING = "INIwarning";
    private static final String INI_PROCEED = "INIproceed";
    private static final String INI_CANCEL = "INIcancel";
    private static final String AMOUNT = "Amount";
    private static final String FROM_ACCOUNT = "FromAccount";
    private static final String TOTAL_NUMBER_OF_CREDIT_TRANSACTIONS = "TotalNumberOfCreditTransactions";
    private static final String WRN_DO_YOU_WISH_TO_PROCEED = "WRNdoYouWishToProceed";
    private static final String WRN_60364 = "60364";
    private static final String WRN_60393 = "60393";
    /**
     * Flow-controller data method that returns an InstructionDetailsTO for the instructionId on
     * the query object; used when loading the copy and when validateScreen needs a row's first
     * credit transaction again.
     */
    private static final String DM_FETCH_TPP_INSTR_DETAILS = "FetchTPPInstructionDetails";
    /**
     * Replaces a "ForEdit" temporary status when an edit starts in notifyAction.
     */
    private static final String COPIED = "Copied";

    /**
     * One- or two-entry result of checkForInstructionSplit while setNotifyReturnDataOnScreen walks
     * it; updateAfterAddOrEditInstruction sets it back to null.
     */
    private InstructionCRUDTOList instructionCRUDTOListTemp = new InstructionCRUDTOList();
    /**
     * On-us half built by checkForInstructionSplit. That method appends it to its result whenever
     * it is non-null, so it must be cleared after each add or edit, which
     * updateAfterAddOrEditInstruction does.
     */
    protected InstructionCRUDTO splittedOnusinstructionCRUDTO;

    /**
     * Kept by this screen from one submit to the next. overrideIssues sets it on "proceed", and
     * notifyAction copies it into the new group.
     */
    private boolean submitFlag = false;

    /** List to hold any new error messages which need to be displayed to the user */
    private List<SBMessage> listErrorMessages = null;
    /**
     * Row Data list handed to the table with setData. The setupTable* methods create it lazily,
     * and its positions are used as row positions by setupTableForEdit, setupTableForEditExisting
     * and populateExecutionDate.
     */
    private List<Data> instrDataList = null;

    /**
     * Written into the TemporaryStatus column of rows built by addValues and
     * setupTableForEditExisting. createDataForTable sets it to NewlyAddedInstruction, and
     * notifyAction sets it from the selected row when an edit starts.
     */
    private String temporaryStatus;

    /** Variable which holds the no.of rows in table */
    private Integer tableRowcount = 0;

    /** Variable which holds the selected row for edit */
    private Integer selectedRowForEdit;

    /** The transferCurrency variable from Pay To panel screen in case of Multicurreney payments */
    protected static String payToPanelTransferCurrency = "";

    /** The payment type. */
    private String paymentTypeName = null;

    /** The payment type key. */
    public Long paymentProfileEntityKey = null;

    /** The instruction returned from an add or edit. */
    protected InstructionCRUDTO instructionCRUDTO;

    /**
     * Either set through setTransferCurrency or, on return from an edit while it is still null,
     * taken from the edited instruction's currency.
     */
    private String transferCurrency = null;
    private String debitAccountCountry = null;
    /**
     * Account query built by setupInstrumentResolverQuery and sent by
     * performInstrumentResolverQuery; it must exist before fetchInitializationData runs.
     */
    protected PaymentAccountQueryTO queryTO = null;
    /**
     * Built by performInstrumentResolverQuery. findAccountKey and getCurrentInstrument dereference
     * it directly, so both need that query to have run first.
     */
    protected InstrumentResolverOwnTransfer instrumentResolver = null;
    /**
     * The instruction behind the row currently being looked at.
     * isFxDetailsAvailableForSelectedInstruction, getRfqAndPbdAvailableOnSelectedInstruction,
     * validateNewInstructionDetails and notifyAction all overwrite it as a side effect.
     * validateScreen fetches from the server or reuses this object depending on whether it is
     * null.
     */
    private InstructionCRUDTO originalInstruction = null;

    /*
     * To get instructionId
     */
    public String getInstructionId() {
        return instructionId;
    }

    /*
     * To set instructionId
     */
    public void setInstructionId(String instructionId) {
        this.instructionId = instructionId;
    }

    /**
     * Set by notifyAction on MultipleAccountPopup to the selected row's list index as a string,
     * for example "2" for the third instruction.
     */
    private String instructionId = null;

    /** The table selection listener */
    protected ListSelectionListener tableSelectionListener = null;

    public Long customerKey;

    /**
     * The group's display currency from instructionGroupDetailsTO. populateCurrency shows it
     * whenever the rows hold more than one transfer currency.
     */
    private String customerReferenceCurrency;
    /**
     * Distinct transfer currencies in the batch. Its size chooses between showing one currency and
     * converting amounts through FX in populateCurrency and calculateBatchTotal, so every add,
     * edit, remove and reset must keep it in step with the rows.
     */
    private Set<String> currencies = new HashSet<String>();

    /**
     * Group built by prepareInstructionGroupCRUDTO on edit and on submit; overrideIssues writes
     * the limit-warning and ignore-validation answers onto it before a resubmit.
     */
    private InstructionGroupCRUDTO instructionGroupCRUDTO;
    /**
     * Set by getCRUDTO to the group being sent and then replaced in setCRUDTO by the returned
     * group; populateExecutionDate reads it after the cut-off prompt.
     */
    private InstructionGroupCRUDTO createdInstructionGroupCRUDTO;
    /**
     * Header of the source batch. It must be set before fetchInitializationData and
     * populateScreen, which read its key, payment type, currency, creation date and file name.
     */
    private InstructionGroupDetailsTO instructionGroupDetailsTO = null;
    /**
     * Summaries of the source instructions. fetchInitializationData fetches details for each
     * distinct key, and updateInstructionList updates matching entries after an edit.
     */
    private List<InstructionTO> instructions;
    /**
     * Becomes true in overrideIssues once a submit has returned issues. setupTable and
     * setupTableForNewInstructions then copy issue codes into rows, but only when they are given a
     * non-null issue list.
     */
    boolean errorFlag = false;
    /**
     * Row count captured by notifyAction for every action while the table model has data.
     */
    private Integer currentBatchSize;
    /**
     * Set by dialog answers in overrideIssues and displayAFCWarningMessage. When it is true,
     * notifyActionDone clears it and fires Submit once more.
     */
    private boolean performSubmitAgain = false;
    /**
     * Paired with performSubmitAgain. When both are false at the end of overrideIssues, the cancel
     * and reset buttons are enabled again.
     */
    protected boolean canProceed = false;
    /**
     * Last action key passed to notifyAction. setNotifyReturnDataOnScreen skips an edit return
     * when this is "Cancel".
     */
    private String action;
    private InstructionAuditListTO instructionAuditListTO = null;
    /**
     * Running sum that calculateBatchTotal rebuilds from zero on each call.
     */
    private BigDecimal batchtotal = BigDecimal.ZERO;
    /**
     * Set by getCurrentInstrument and read by the add button when the batch has exactly one row.
     */
    protected boolean isAllowedInBatch = Boolean.FALSE;
    /**
     * Becomes true when the user proceeds past issue 120037; notifyAction passes it to
     * setDuplicateCheck on every later submit.
     */
    private boolean batchDuplicateOverride = false;
    /**
     * PaymentAccountList response; performInstrumentResolverQuery maps it to the common
     * SetupPaymentScreenTO to build the resolver.
     */
    protected SetupPaymentScreenTO setupPaymentScreenTO;
    protected PaymentTypeCRUDTO paymentTypeDetailTO = null;
    protected String creditReferenceCode = null;
    /**
     * Starts true and becomes false when the user proceeds past an available-funds warning;
     * getCRUDTO copies it onto the group sent.
     */
    private boolean afcRequired = true;

    /**
     * Action keys fired to or matched from the flow controller, followed by the Data keys used for
     * table columns and row flags.
     */
    private static final String ADD_INSTRUCTION = "AddInstruction";
    private static final String EDIT_INSTRUCTION = "EditInstruction";
    private static final String ERROR_REASON = "ErrorReason";
    private static final String EXECUTION_DATE = "ExecutionDate";
    private static final String FX_AMOUNT = "FXAmount";
    private static final String INI_OK = "INIok";
    private static final String PAY_INI_BATCH_TOTAL = "PAY_INIbatchTotal";
    private static final String SUBMIT = "Submit";
    private static final String TRANSFRE_CURRENCY = "TransferCurrency";
    private static final String INSTRUCTION_KEY = "InstructionKey";
    private static final String TEMPORARY_STATUS = "TemporaryStatus";
    /**
     * USER_COPIED_INSTRUCTION is both a row key and the value that marks rows loaded from the
     * source batch. Rows added or edited here get USER_CREATED_INSTRUCTION under the same key, and
     * isUserCopiedInstruction tests for the copied value.
     */
    private static final String NEWLY_ADDED_INSTRUCTION = "NewlyAddedInstruction";
    private static final String USER_CREATED_INSTRUCTION = "UserCreatedInstruction";
    private static final String USER_COPIED_INSTRUCTION = "UserCopiedInstruction";
    /**
     * Comma-terminated instruction ids, for example "12,15,", appended by checkForInstructionSplit
     * each time an instruction that already has an id is split, and sent with the group by
     * prepareInstructionGroupCRUDTO.
     */
    private String listOfSplitInstructionKeys;
    /**
     * notifyAction sets this to false, and repairBatchForAdd to true, when MultipleAccountPopup is
     * notified.
     */
    private boolean repairBatch = false;

    /**
     * @return repairBatch
     */
    public boolean isRepairBatch() {
        return repairBatch;
    }

    /**
     * @param repairBatch
     */
    public void setRepairBatch(boolean repairBatch) {
        this.repairBatch = repairBatch;
    }

    /**
     * @return repairBatchForAdd
     */
    public boolean isRepairBatchForAdd() {
        return repairBatchForAdd;
    }

    /**
     * @param repairBatchForAdd
     */
    public void setRepairBatchForAdd(boolean repairBatchForAdd) {
        this.repairBatchForAdd = repairBatchForAdd;
    }

    private boolean repairBatchForAdd = false;

    /** The credit transactions per table row. */
    private Map<Data, TransactionCRUDTO> creditTransactions = new HashMap<Data, TransactionCRUDTO>();
    /** Key for AFC Status Column */
    public static final String AFC_STATUS_COLUMN = "AFCState";

    /**
     * This method initializes the components.
     *
     * @return Nothing
     */
    public void initializeAndLayoutComponents() {
        // A single-cell GridLayout lets the main panel fill the whole screen.
        this.setLayout(new GridLayout());
        this.setSize(new Dimension(918, 286));
        this.add(setupMainPanel());
        // The currency label stays hidden but still holds the batch currency: calculateBatchTotal
        // returns an empty total while its text is blank, and prepareInstructionGroupCRUDTO sends
        // its text as the display currency.
        this.getValueCurrencyLabel().setVisible(false);
        // Only the query is prepared here. The resolver itself is built later by
        // performInstrumentResolverQuery in fetchInitializationData, so paymentProfileEntityKey
        // must be set before this method runs.
        if (instrumentResolver == null) {
            // Set up the details for the Query Class(PaymentAccountQueryTO class) for populating the Instrument based fields based on
            // customer's Payment Profile
            setupInstrumentResolverQuery(paymentProfileEntityKey);
        }
        // Setups listener variables used in table
        setUpListeners();
        // The listener field is created by setUpListeners just above. Registering it in the other
        // order would pass a null field to the selection model.
        addAllListeners();

    }

    /**
     * This method sets up the table selection listener
     *
     * @return Nothing
     */
    public void setUpListeners() {

        // Any selection enables remove and edit. An empty selection disables them, and disables
        // submit as well when the table has no rows. reset and abortBackEvent detach this listener
        // while they change the table.
        tableSelectionListener = new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent listSelection) {
                if (!((ListSelectionModel) listSelection.getSource()).isSelectionEmpty()) {

                    CopyOwnTransferBatchView.this.enableButtons();
                } else {
                    CopyOwnTransferBatchView.this.disableButtons();
                }
            }

        };

    }

    /**
     * This method is invoked before the screen is displayed
     *
     * @return Nothing
     */

    public void populateScreen() {
        // Populate all the required fields on the screen.
        currencies.clear();
        // Needs paymentTypeName, instructionGroupDetailsTO and instructions to be set, and list to
        // have been filled by fetchInitializationData; setupTable below appends rows built from
        // list.
        getValuePaymentTypeLabel().setText(paymentTypeName);
        // The group's display currency is shown first; populateCurrency replaces it with the
        // single row currency when all rows share one.
        customerReferenceCurrency = instructionGroupDetailsTO.getDisplayCurrency();
        getValueCurrencyLabel().setText(customerReferenceCurrency);
        getbatchIdlabel().setText(instructionGroupDetailsTO.getInstructionGroupKey().toString());
        // The creation date is shown as a short date with no time part, in the server time zone.
        String dateCreated = DateConverter2.renderDateAsString(instructionGroupDetailsTO.getDateCreated(), SBDateFormats.SHORT,
                SBDateFormats.NONE, SBTimeZones.SERVER);
        getValueDateCreatedLabel().setText(dateCreated);
        getFileNameLabel().setText(instructionGroupDetailsTO.getFileName());
        // Currencies are collected before setupTable and populateCurrency because the number of
        // distinct currencies picks the branch in populateCurrency and calculateBatchTotal.
        for (InstructionTO instruction : instructions) {
            CopyOwnTransferBatchView.this.currencies.add(instruction.getTransferCurrency());

        }
        // No issue list is passed, so no error reasons are written while loading.
        setupTable(list, null);
        // The currency is settled before the total because calculateBatchTotal returns an empty
        // string while the label is blank. With more than one currency, populateCurrency also
        // fetches the FX amounts that the total then adds up.
        populateCurrency();
        getBatchTotal().setText(Internationalizer.getInstance().retrieveValue(PAY_INI_BATCH_TOTAL, new String[] { calculateBatchTotal(),
                CopyOwnTransferBatchView.this.getValueCurrencyLabel().getText() }));
    }

    /**
     * This method is invoked when the initialization data is received
     *
     * @return Nothing
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // The fetched object is ignored (fetchInitializationData returns null); everything is
        // drawn from the fields it filled.
        populateScreen();
    }

    /**
     * Replaces the screen's messages with a single statement-reference warning.
     */
    protected void addStatementReferenceRuleWrnMsg() {
        ArrayList<SBMessage> message = new ArrayList<SBMessage>();
        message.add(new SBMessage(SBMessage.WARNING_MESSAGE, "WRNStatementReferenceRuleChange"));
        this.setMessages(message);
    }

    /**
     * This method is used to setup main panel
     *
     * @return SBPanel - the main panel
     */
    public SBPanel setupMainPanel() {
        // Built once, and later calls return the same panel. The row weights .10, .85 and .05 give
        // almost all spare height to the instruction grid.
        if (mainPanel == null) {
            mainPanel = new SBPanel();
            mainPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
            helper.x(0).y(0).anchorNW().fillHoriz().weightX(1).weightY(.10F).insets(5, 10, 5, 10).add(getPaymentBatchDetailsPanel());
            helper.x(0).y(1).anchorNW().fillBoth().weightX(1).weightY(.85F).insets(0, 10, 5, 10).add(getInstructionGridPanel());
            helper.x(0).y(2).anchorNW().fillHoriz().weightX(1).weightY(.05F).insets(0, 5, 0, 10).add(getButtonPanel());
        }
        return mainPanel;
    }

    /**
     * This method is used to setup paymentBatchDetailsPanel for batch details
     *
     * @return SBPanel - the batch details panel
     */
    private SBPanel getPaymentBatchDetailsPanel() {
        if (paymentBatchDetailsPanel == null) {
            paymentBatchDetailsPanel = new SBPanel();
            paymentBatchDetailsPanel.setLayout(new GridBagLayout());
            // The details grid has five equally weighted columns per row; the last three hold
            // empty labels that keep the two real fields on the left.
            paymentBatchDetailsPanel.setBorder(new SBI18NTitledBorder("PAY_INIownTransferBatchDetail"));
            FluentGridBagHelper helper = new FluentGridBagHelper(paymentBatchDetailsPanel);
            helper.x(0).y(0).anchorNW().fillHoriz().weightX(.20F).weightY(1).insets(5, 10, 5, 10)
                    .addSimpleField("paymentType", getValuePaymentTypeLabel(), false, FillBehavior.NONE, "PAY_INIownTransferType");
            helper.x(1).y(0).anchorNW().fillHoriz().weightX(.20F).weightY(1).insets(5, 10, 5, 10)
                    .addSimpleField("dateCreated", getValueDateCreatedLabel(), false, FillBehavior.NONE, "PAY_INIdateCreated");
            helper.x(2).y(0).anchorNW().fillNone().weightX(.20F).weightY(1).insets(5, 10, 5, 10).add(new SBLabel());
            helper.x(3).y(0).anchorNW().fillNone().weightX(.20F).weightY(1).insets(5, 10, 5, 10).add(new SBLabel());
            helper.x(4).y(0).anchorNW().fillNone().weightX(.20F).weightY(1).insets(5, 10, 5, 10).add(new SBLabel());
            helper.x(0).y(1).anchorNW().fillHoriz().weightX(.20F).weightY(1).insets(5, 10, 5, 10)
                    .addSimpleField("batchId", getbatchIdlabel(), false, FillBehavior.NONE, "PAY_INIbatchId");
            helper.x(1).y(1).anchorNW().fillHoriz().weightX(.20F).weightY(1).insets(5, 10, 5, 10)
                    .addSimpleField("status", getStatusLabel(), false, FillBehavior.NONE, "PAY_INIstatus");
            helper.x(2).y(1).anchorNW().fillNone().weightX(.20F).weightY(1).insets(5, 10, 5, 10).add(new SBLabel());
            helper.x(3).y(1).anchorNW().fillNone().weightX(.20F).weightY(1).insets(5, 10, 5, 10).add(new SBLabel());
            helper.x(4).y(1).anchorNW().fillNone().weightX(.20F).weightY(1).insets(5, 10, 5, 10).add(new SBLabel());
        }
        return paymentBatchDetailsPanel;
    }

    /**
     * This method is used to setup instructions panel in the screen
     *
     * @return SBPanel - the reference grid panel
     */
    public SBPanel getInstructionGridPanel() {
        // Buttons sit above the table and the batch total below it; the table takes .95 of the
        // vertical weight.
        if (instrcutionGridpnl == null) {
            instrcutionGridpnl = new SBPanel();
            instrcutionGridpnl.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(instrcutionGridpnl);
            helper.x(0).y(0).anchorNW().fillHoriz().weightX(1).weightY(.05F).insets(0, 0, 0, 0).add(getInstructionsButtonsPanel());
            helper.x(0).y(1).anchorNW().fillBoth().weightX(1).weightY(.95F).insets(0, 0, 0, 0).add(setupTablePanel());
            helper.x(0).y(2).anchorNW().fillHoriz().weightX(1).weightY(.05F).insets(0, 0, 0, 0).add(getBatchTotalPanel());

        }
        return instrcutionGridpnl;
    }

    /**
     * This method is used to setup table panel
     *
     * @return SBPanel - the panel holding the instructions table
     */
    public SBPanel setupTablePanel() {
        if (pnlTable == null) {
            pnlTable = new SBPanel();
            pnlTable.setLayout(new GridBagLayout());
            // The table is created, or reused, through getInstructionsTable and fills its cell in
            // both directions.
            tblList = getInstructionsTable();
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.insets = new Insets(0, 0, 0, 0);
            constraints.gridy = 0;
            constraints.ipadx = 0;
            constraints.ipady = 0;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.gridx = 0;
            pnlTable.add(tblList, constraints);
        }
        return pnlTable;
    }

    /**
     * This method is used to create and setup the table to display the list
     *
     * @return SBScrollableTable3 - The Table to display list
     */
    private SBScrollableTable3 getInstructionsTable() {

        // The table is created once, with its column layout read from the pay_iatCopyBatch.xml
        // resource on the thread's context class loader.
        if (tblList == null) {
            tblList = new SBScrollableTable3(new SBErrorTable(Thread.currentThread().getContextClassLoader()
                    .getResourceAsStream("pay_iatCopyBatch.xml")) {

                /*
                 * (non-Javadoc)
                 *
                 * @see za.co.sb.core.client.components.table.SBErrorTable#prepareRenderer(javax.swing.table.TableCellRenderer, int, int)
                 */
                @Override
                public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                    // The view row is converted to a model row before the AFC state is read, so
                    // the colour follows the row's data. Breached rows turn orange and
                    // technical-error rows yellow; any other state keeps the renderer's
                    // background.
                    Component comp = super.prepareRenderer(renderer, row, column);
                    int modelRow = tblList.getSBTable3().convertRowIndexToModel(row);
                    if (getAFCStatusValue(modelRow) == AvailableFundsState.BREACHED.getState()) {
                        comp.setBackground(Color.ORANGE);
                    }
                    if (getAFCStatusValue(modelRow) == AvailableFundsState.TECHNICAL_ERROR.getState()) {
                        comp.setBackground(Color.YELLOW);
                    }
                    return comp;
                }

            });
            // Hidden columns: the error reason until validation or issues show it, the FX amount
            // used for multi-currency totals, and the row flags. Sorting is off, so view rows keep
            // model order, and that order is also what the list-by-row lookups here rely on.
            tblList.getSBErrorTable().hideColumn(ERROR_REASON);
            tblList.getSBErrorTable().hideColumn(FX_AMOUNT);
            tblList.getSBErrorTable().hideColumn(TEMPORARY_STATUS);
            tblList.getSBErrorTable().hideColumn(INSTRUCTION_KEY);
            tblList.getSBErrorTable().enableSorting(false);
        }
        // The editable-cell controller is installed on every call. Every cell is enabled, but only
        // the ExecutionDate cell can be edited.
        tblList.getSBAbstractTable3().setEditableCellController(new EditableCellController() {

            @Override
            public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                return true;
            }

            @Override
            public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                // The date can be edited only when the row's instruction lacks an RFQ contract
                // that has exchange rates. The row number is used directly as an index into list.
                if (EXECUTION_DATE.equals(colDataKey))
                    return !isFxDetailsAvailableForSelectedInstruction(row);
                else
                    return false;
            }

        });

        return tblList;
    }

    /**
     * True only when the first credit transaction's FX contract is "RFQ" and its exchange-rate
     * list is non-empty. As a side effect it stores that instruction in originalInstruction.
     */
    private boolean isFxDetailsAvailableForSelectedInstruction(int selectedRow) {
        originalInstruction = list.get(selectedRow);
        TransactionCRUDTO creditTransactionCRUDTO = originalInstruction.getCreditTransactions().get(0);
        return creditTransactionCRUDTO.getFxContract() != null
                && "RFQ".equals(creditTransactionCRUDTO.getFxContract())
                && !CollectionUtils.isEmpty(creditTransactionCRUDTO.getTransactionExchangeRateList());
    }

    /**
     * Reads the AFCState column for a model row. A row without a state, as every row has before
     * the first submit response, counts as NOT_APPLICABLE.
     */
    public int getAFCStatusValue(int modelRow) {
        Integer integer = (Integer) tblList.getSBTable3().getTableModel().getAbsoluteValueAt(modelRow, AFC_STATUS_COLUMN);
        return (integer == null) ? AvailableFundsState.NOT_APPLICABLE.getState() : integer;

    }

    /**
     * This method is used to set up panel which contains all buttons on the panel
     *
     * @return SBPanel - the button panel
     */
    private SBPanel getButtonPanel() {
        // Submit sits on the left, a gap weighted .85 pushes reset and cancel to the right edge.
        if (buttonPanel == null) {
            buttonPanel = new SBPanel();
            buttonPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
            helper.x(0).y(0).anchorNW().fillNone().weightX(.05F).weightY(1).insets(0, 5, 0, 0).add(getSubmitBtn());
            helper.x(1).y(0).anchorNW().fillNone().weightX(.85F).weightY(1).insets(0, 5, 0, 0).add(new Gap());
            helper.x(2).y(0).anchorNW().fillNone().weightX(.05F).weightY(1).anchorSE().insets(0, 0, 0, 0).add(getResetBtn());
            helper.x(3).y(0).anchorNW().fillNone().weightX(.05F).weightY(1).anchorSE().insets(0, 0, 0, 5).add(getCancelBtn());
        }
        return buttonPanel;
    }

    /**
     * This method is used to set up panel which contains the instruction buttons
     *
     * @return SBPanel - the instruction button panel
     */
    private SBPanel getInstructionsButtonsPanel() {
        // Add, remove and edit are packed on the left, and a gap weighted .85 takes the rest of
        // the row.
        if (instructionButtonPanel == null) {
            instructionButtonPanel = new SBPanel();
            instructionButtonPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(instructionButtonPanel);
            helper.x(0).y(0).anchorNW().fillNone().weightX(.05F).weightY(1).insets(0, 5, 0, 0).add(getAddInstruction());
            helper.x(1).y(0).anchorNW().fillNone().weightX(.05F).weightY(1).insets(0, 10, 0, 0).add(getRemoveInstruction());
            helper.x(2).y(0).anchorNW().fillNone().weightX(.05F).weightY(1).insets(0, 10, 0, 0).add(getEditInstruction());
            helper.x(3).y(0).anchorNW().fillNone().weightX(.85F).weightY(1).insets(0, 5, 0, 0).add(new Gap());
        }
        return instructionButtonPanel;
    }

    /**
     * This method is used to set up batch total panel
     *
     * @return SBPanel - the batch total panel
     */
    private SBPanel getBatchTotalPanel() {
        if (batchTotalPanel == null) {
            batchTotalPanel = new SBPanel();
            batchTotalPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(batchTotalPanel);
            helper.x(0).y(0).anchorNW().fillNone().weightX(.40F).weightY(1).insets(0, 5, 0, 0).add(new Gap());
            helper.x(1).y(0).anchorNW().fillHoriz().weightX(.40F).weightY(1).insets(0, 0, 0, 0).add(getBatchTotal());
            helper.x(2).y(0).anchorNW().fillNone().weightX(.20F).weightY(1).insets(0, 5, 0, 0).add(new Gap());
        }
        return batchTotalPanel;
    }

    /**
     * This method is used to add add Instruction Button.Once user clicks this button transfer selection screen is populated
     *
     * @return SBI18NButton - add Instruction Button
     */
    protected SBI18NButton getAddInstruction() {
        // The button opens the add flow; whether the single existing row first has to pass a batch
        // check is decided in the listener.
        if (addInstructionBtn == null) {
            addInstructionBtn = new SBI18NButton("PAY_INIaddInstruction");
            addInstructionBtn.setPreferredSize(new Dimension(150, 22));
        }
        addInstructionBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // With exactly one row, the debit account, bank code and currency of the first
                // instruction are checked through the resolver, and the add goes ahead only if
                // that instrument is allowed in a batch. With no rows, or several rows, the add
                // flow opens directly.
                if (tblList.getSBErrorTable().getTableModel().getData().size() == 1) {
                    InstructionCRUDTO crud = list.get(0);
                    String account = crud.getDebitTransactions().get(0).getAccountNumber();
                    String bic = crud.getDebitTransactions().get(0).getBankCode();
                    String transferCurrency = crud.getCurrency();
                    // findAccountKey returns null when the resolver's domestic account number
                    // differs from the row's account, and that key is passed on to
                    // getCurrentInstrument unchanged.
                    Long accountKey = findAccountKey(account, bic);
                    // The returned instrument is not used; the call matters for setting
                    // isAllowedInBatch, which the next line reads.
                    getCurrentInstrument(accountKey, transferCurrency, null);
                    if (isAllowedInBatch) {
                        FlowFactory.getInstance().getFlowController().fireAction(ADD_INSTRUCTION);
                    } else {
                        resetMessage();
                        setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERR_IAT_CannotBeAddedToBatch"));

                    }
                } else {
                    FlowFactory.getInstance().getFlowController().fireAction(ADD_INSTRUCTION);
                }
            }
        });
        return addInstructionBtn;
    }

    /**
     * This method is used to add remove Instruction Button. Once user clicks this button records get deleted from Reference grid
     *
     * @return SBI18NButton - add removeInstruction Button
     */
    protected SBI18NButton getRemoveInstruction() {
        // Created disabled; the table selection listener enables it.
        if (removeInstructionBtn == null) {
            removeInstructionBtn = new SBI18NButton("PAY_INIremoveInstruction");
            removeInstructionBtn.setPreferredSize(new Dimension(150, 22));
            removeInstructionBtn.setEnabled(false);
        }
        removeInstructionBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                int[] selectedRows = tblList.getSBErrorTable().getSelectedRows();
                int tableSize = tblList.getSBErrorTable().getTableModel().getData().size();
                // Selecting every row is refused with a warning, so this button never empties the
                // batch.
                if (selectedRows.length == tableSize) {
                    SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNallOTCantBeDeleted");
                    String[] options = { INI_OK };
                    SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                } else {

                    // removeInstructions asks for confirmation, plus a second one for selected new
                    // rows that carry exchange rates. If either is declined, nothing is removed
                    // and the buttons stay enabled.
                    if (removeInstructions()) {
                        // Rows are handled from the last selected to the first, so removing one
                        // list entry does not shift entries still to be removed. Example: selected
                        // ids 1 and 3 remove index 3 first and then index 1; removing 1 first
                        // would move the instruction at 3 to index 2.
                        for (int i = selectedRows.length - 1; i >= 0; i--) {
                            int idx = Integer.valueOf(tblList.getSBErrorTable().getDataForRow(selectedRows[i]).getValue("id"));
                            InstructionCRUDTO crud = list.get(idx);
                            // The currency is dropped even if another row still uses it; the loop
                            // below refills the set from the remaining rows.
                            currencies.remove(crud.getCurrency());
                            list.remove(idx);
                        }

                        // After the table rows go, the remaining rows get ids 0..n-1 in row order,
                        // so ids match positions in the shrunk list again. Example: rows with ids
                        // 0 and 2 left after removing id 1 become 0 and 1.
                        tblList.getSBErrorTable().removeSelectedRows();
                        tableRowcount = tblList.getSBErrorTable().getRowCount();
                        if (tableRowcount > 0) {

                            for (int i = 0; i < tableRowcount; i++) {
                                currencies.add(tblList.getSBErrorTable().getDataForRow(i).getValue(TRANSFRE_CURRENCY));
                                tblList.getSBErrorTable().getDataForRow(i).addValue("id", String.valueOf(i));
                            }
                        }
                        // The selection is gone, so remove and edit are disabled, and submit too
                        // if the table is empty.
                        disableButtons();
                        addAllListeners();

                    } else {
                        enableButtons();
                    }

                }
                // With no currencies left the label is cleared, which makes calculateBatchTotal
                // return an empty total.
                if (currencies.size() > 0) {

                    populateCurrency();
                } else {

                    getValueCurrencyLabel().setText("");
                }
                getBatchTotal().setText(
                        Internationalizer.getInstance().retrieveValue(PAY_INI_BATCH_TOTAL,
                                new String[] { calculateBatchTotal(), getValueCurrencyLabel().getText() }));

            }
        });
        return removeInstructionBtn;
    }

    /**
     * This method is used to add edit Instruction Button.
     *
     * @return SBNavButton - editInstruction Button
     */
    protected SBNavButton getEditInstruction() {
        // Created disabled with the EditInstruction action key, which notifyAction and
        // validateScreen match; the selection listener enables it.
        if (editInstructionBtn == null) {
            editInstructionBtn = new SBNavButton(EDIT_INSTRUCTION, "PAY_INIeditInstruction");
            editInstructionBtn.setPreferredSize(new Dimension(150, 22));
            editInstructionBtn.setEnabled(false);
        }
        return editInstructionBtn;
    }

    /**
     * This method is used to setup submit Button in the screen
     *
     * @return SBNavButton - submit Button
     */
    protected SBNavButton getSubmitBtn() {
        // Carries the Submit action key that notifyAction, validateScreen, overrideIssues and
        // notifyActionDone match.
        if (submitBtn == null) {
            submitBtn = new SBNavButton(SUBMIT, "INIsubmit");
            submitBtn.setPreferredSize(new Dimension(100, 22));
        }
        return submitBtn;
    }

    /**
     * The selection listener is detached first, so clearing and refilling the table does not
     * toggle buttons through selection events.
     */
    public void reset() {
        // remove the listeners so table changes do not launch them
        removeAllListeners();
        tableRowcount = 0;
        resetMessage();
        tblList.getSBErrorTable().removeAllRows();
        tblList.getSBErrorTable().hideColumn(ERROR_REASON);
        // After this, list is a separate copy of listForReset, and populateScreen rebuilds
        // the table from it.
        list = new ArrayList<InstructionCRUDTO>(listForReset);
        populateScreen();
        // Submit is enabled again only when the restored batch has rows; disableButtons turns it
        // off whenever the table becomes empty.
        if (tblList.getSBErrorTable().getTableModel().getData().size() != 0) {
            getSubmitBtn().setEnabled(true);
        }
        //add the listeners again to let them be active
        addAllListeners();
    }

    /**
     * This method is used to setup reset button of the screen.When user clicks this button all the user inputs are removed from the screen.
     *
     * @return SBI18NButton - reset Button
     */
    private SBI18NButton getResetBtn() {
        // Only option 0 ("INIreset") resets; cancelling or closing the dialog leaves the screen as
        // it is.
        if (resetBtn == null) {
            resetBtn = new SBI18NButton("INIreset");
            resetBtn.setPreferredSize(new Dimension(100, 22));
            resetBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    String[] options = { "INIreset", "INIcancel" };
                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                    if (returnValue == 0) {
                        reset();
                    }
                }
            });
        }
        return resetBtn;
    }

    /**
     * This method is used to setup cancel button of the screen.
     *
     * @return SBNavButton - cancel Button
     */
    private SBNavButton getCancelBtn() {
        // Carries the "Cancel" action key. notifyAction disables it during a submit, and
        // overrideIssues enables it again when the submit will not go on.
        if (cancelBtn == null) {
            cancelBtn = new SBNavButton("Cancel", "INIcancel");
            cancelBtn.setPreferredSize(new Dimension(100, 22));

        }
        return cancelBtn;
    }

    /**
     * This method is used to setup display the currency field in the screen
     *
     * @return SBLabel - Currency Label
     */
    public SBLabel getValueCurrencyLabel() {
        // Each value-label getter builds its label once, with size, minimum, maximum and preferred
        // size all 150x22, so the layout can neither stretch nor shrink it.
        if (lblCurrency == null) {
            lblCurrency = new SBLabel();
            Dimension dimensions = new Dimension(150, 22);
            lblCurrency.setSize(dimensions);
            lblCurrency.setMinimumSize(dimensions);
            lblCurrency.setMaximumSize(dimensions);
            lblCurrency.setPreferredSize(dimensions);
        }
        return lblCurrency;
    }

    /**
     * This method is used to setup display the Payment Type field in the screen
     *
     * @return SBlabel - Payment type Label
     */
    public SBLabel getValuePaymentTypeLabel() {
        if (lblPaymenttype == null) {
            lblPaymenttype = new SBLabel();
            Dimension dimensions = new Dimension(150, 22);
            lblPaymenttype.setSize(dimensions);
            lblPaymenttype.setMinimumSize(dimensions);
            lblPaymenttype.setMaximumSize(dimensions);
            lblPaymenttype.setPreferredSize(dimensions);
        }
        return lblPaymenttype;
    }

    /**
     * This method is used to setup display the Batch Total field in the screen
     *
     * @return SBlabel - Batch Total Label
     */
    public SBLabel getBatchTotal() {
        // Its text is the PAY_INIbatchTotal message, filled with the total and the currency
        // label's text.
        if (lblBatchTotal == null) {
            lblBatchTotal = new SBLabel();
            Dimension dimensions = new Dimension(150, 22);
            lblBatchTotal.setSize(dimensions);
            lblBatchTotal.setMinimumSize(dimensions);
            lblBatchTotal.setMaximumSize(dimensions);
            lblBatchTotal.setPreferredSize(dimensions);
        }
        return lblBatchTotal;
    }

    /**
     * This method is used to setup display the date created field in the screen
     *
     * @return SBlabel - date created Label
     */

    public SBLabel getValueDateCreatedLabel() {
        if (lblDateCreated == null) {
            lblDateCreated = new SBLabel();
            Dimension dimensions = new Dimension(150, 22);
            lblDateCreated.setSize(dimensions);
            lblDateCreated.setMinimumSize(dimensions);
            lblDateCreated.setMaximumSize(dimensions);
            lblDateCreated.setPreferredSize(dimensions);
        }
        return lblDateCreated;
    }

    /**
     * This method is used to setup display the batch id field in the screen
     *
     * @return SBlabel
     */
    public SBLabel getbatchIdlabel() {
        if (lblBatchId == null) {
            lblBatchId = new SBLabel();
            Dimension dimensions = new Dimension(150, 22);
            lblBatchId.setSize(dimensions);
            lblBatchId.setMinimumSize(dimensions);
            lblBatchId.setMaximumSize(dimensions);
            lblBatchId.setPreferredSize(dimensions);
        }
        return lblBatchId;
    }

    /**
     * This method is used to setup display the status field in the screen
     *
     * @return SBLabel - Status Label
     */
    public SBLabel getStatusLabel() {
        if (lblStatus == null) {
            lblStatus = new SBLabel();
            Dimension dimensions = new Dimension(150, 22);
            lblStatus.setSize(dimensions);
            lblStatus.setMinimumSize(dimensions);
            lblStatus.setMaximumSize(dimensions);
            lblStatus.setPreferredSize(dimensions);
        }
        return lblStatus;
    }

    /**
     * This method is used to setup display the file name field in the screen
     *
     * @return SBLabel - file Name Label
     */
    public SBLabel getFileNameLabel() {
        if (lblFileName == null) {
            lblFileName = new SBLabel();
            Dimension dimensions = new Dimension(150, 22);
            lblFileName.setSize(dimensions);
            lblFileName.setMinimumSize(dimensions);
            lblFileName.setMaximumSize(dimensions);
            lblFileName.setPreferredSize(dimensions);
        }
        return lblFileName;
    }

    /**
     * The resolver is built first because createInstructionCrudTO calls findAccountKey for each
     * debit transaction of every fetched instruction.
     */
    @Override
    public Object fetchInitializationData() {
        // Filling the TO and sending to the flow as ParameterObject

        performInstrumentResolverQuery();
        if (!CollectionUtils.isEmpty(instructions)) {
            // One query object is reused for every fetch; only its instructionId changes.
            InstructionCRUDTO temp = new InstructionCRUDTO();
            for (InstructionTO instr : instructions) {
                // Set.add returns false for a key already loaded, so each instruction is fetched
                // and added once.
                if (instructionKeys.add(instr.getInstructionKey())) {
                    temp.setInstructionId(instr.getInstructionKey());
                    // Each fetched InstructionDetailsTO becomes a create-style CRUD object whose
                    // uniqueId equals the position it takes in list.
                    list.add(createInstructionCrudTO((InstructionDetailsTO) FlowFactory.getInstance().getFlowController()
                            .getTO(DM_FETCH_TPP_INSTR_DETAILS, temp)));
                }
            }
            // listForReset holds the same InstructionCRUDTO objects as list, not copies. reset
            // restores which instructions are in the batch and their order, while changes made on
            // the objects themselves, such as updateValueDates setting execution dates, carry
            // over.
            listForReset.addAll(list);
        }
        // Nothing is returned; the data lives in list, listForReset and instructionKeys.
        return null;
    }

    /**
     * Records the action, and the current row count, for every action before branching on the key.
     */
    public void notifyAction(String arg0) {

        action = arg0;
        if (tblList.getSBErrorTable().getTableModel().getData() != null) {
            setCurrentBatchSize(tblList.getSBErrorTable().getTableModel().getData().size());
        }
        // Both the edit and the MultipleAccountPopup branches need a selected row; with no
        // selection neither runs.
        if (tblList.getSBErrorTable().getSelectedRow() >= 0) {
            setSelectedRowForEdit(tblList.getSBErrorTable().getSelectedRow());
            if (EDIT_INSTRUCTION.equalsIgnoreCase(arg0)) {
                // The edit screen shows the batch's currency and total from the group, as in CreateOwnTransferBatchView.
                if (instructionGroupCRUDTO == null) {
                    instructionGroupCRUDTO = new InstructionGroupCRUDTO();
                }
                // Besides filling the group, this copies the table's execution dates into list
                // through updateValueDates.
                prepareInstructionGroupCRUDTO();
                // Rows loaded from the source carry "ForEdit", which becomes "Copied" for the
                // edit; rows added here keep their own status.
                temporaryStatus = tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).getValue(TEMPORARY_STATUS);
                if (temporaryStatus != null && temporaryStatus.contains("ForEdit"))
                    temporaryStatus = COPIED;
                Data data = tblList.getSBAbstractTable3().getDataForRow(selectedRowForEdit);
                // The instruction is found through the row's id rather than the row number, and
                // its uniqueId is set to that same id.
                originalInstruction = list.get(Integer.valueOf(data.getValue("id")));
                this.originalInstruction.setUniqueId(Long.valueOf(data.getValue("id")));
            }
            // Marks the screen as repairing for an add, and exposes the selected instruction
            // through getNewlyAddedIns and its list index through getInstructionId.
            if ("MultipleAccountPopup".equalsIgnoreCase(arg0)) {
                setRepairBatch(false);
                setRepairBatchForAdd(true);
                int index = Integer.parseInt(tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).getValue("id"));
                InstructionCRUDTO crud = list.get(index);
                this.instructionId = String.valueOf(index);
                this.setNewlyAddedIns(crud);
            }
        }
        // Every submit starts from a new group object. When an earlier group existed, submitFlag
        // is copied onto the new one, so a "proceed" answer from a limit prompt carries over to
        // the resubmit.
        if (SUBMIT.equalsIgnoreCase(arg0)) {
            if (instructionGroupCRUDTO == null) {
                instructionGroupCRUDTO = new InstructionGroupCRUDTO();
            } else {
                instructionGroupCRUDTO = new InstructionGroupCRUDTO();
                instructionGroupCRUDTO.setLimitWarning(submitFlag);
            }
            // submitFlag is read back from the group, so it always equals the limit-warning value
            // being sent.
            submitFlag = instructionGroupCRUDTO.getLimitWarning();
            prepareInstructionGroupCRUDTO();

            // The duplicate override from an earlier 120037 prompt goes out with every later
            // submit.
            instructionGroupCRUDTO.setDuplicateCheck(batchDuplicateOverride);
            // Cancel and reset stay disabled while the submit runs; overrideIssues enables them
            // again when nothing will be resubmitted.
            getCancelBtn().setEnabled(false);
            getResetBtn().setEnabled(false);
        }
    }

    /**
     * Always clears the screen messages first. Submit checks every row; EditInstruction checks the
     * selected row for RFQ FX details; any other action passes.
     */
    public boolean validateScreen(String action) {
        // Clean up errors first
        resetMessage();
        int errorsSize = 0;
        if (SUBMIT.equalsIgnoreCase(action)) {
            // Clean up Error Reason column in table
            List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
            // Every error reason is blanked before the check, so reasons from an earlier submit do
            // not linger.
            for (Data data : dataList) {
                data.addValue(ERROR_REASON, "");
            }
            tblList.getSBErrorTable().setData(dataList);
            int tableRowIndex = 0;

            if (tblList.getSBErrorTable().getTableModel().getData().size() > 0) {
                // Run a check on the table for any errors
                for (Data data : tblList.getSBErrorTable().getTableModel().getData()) {
                    ArrayList<SBMessage> errorMessages = new ArrayList<SBMessage>();
                    Date valueDate = null;
                    // The execution date is held as a millisecond string; a missing date is
                    // reported as a mandatory-field error.
                    if (data.getValue(EXECUTION_DATE) != null) {
                        valueDate = new Date(new Long(data.getValue(EXECUTION_DATE).toString()));
                    }
                    if (valueDate == null) {
                        String[] params = { Internationalizer.getInstance().retrieveValue("INIvalueDate") };
                        errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
                    } else {
                        // Today is taken at midnight in the server time zone, so a date of today
                        // passes and any earlier date fails. Example: a date of yesterday at 00:00
                        // is before today's midnight, so currentDate.after returns true and an
                        // error is added.
                        Date currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));
                        if (currentDate.after(valueDate)) {
                            String[] params = { Internationalizer.getInstance().retrieveValue("INIvalueDate") };
                            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRdateEnteredisPastDate", params));
                        }
                    }
                    // Rows loaded from the source batch also fail when the instruction at the same
                    // list position has exchange-rate information or a non-empty rate list.
                    if (isUserCopiedInstruction(data)) {
                        if (isFxDetailsAvailableOnSelectedInstruction(tableRowIndex)) {
                            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRdisableCopyFxTrans"));
                        }
                    }
                    // assemble error messages
                    String errorMessage = "";
                    if (errorMessages.size() > 0) {
                        for (SBMessage sbMessage : errorMessages) {
                            errorMessage += sbMessage.getMessage();
                        }
                        dataList.get(new Long(tableRowIndex).intValue()).addValue(ERROR_REASON, errorMessage);
                        tblList.getSBErrorTable().setData(dataList);
                        tblList.getSBErrorTable().showColumn(ERROR_REASON);
                        // errorsSize counts failing rows, not messages.
                        errorsSize += 1;
                    }

                    tableRowIndex += 1;
                }
            }
            // Any failing row adds one screen-level error and blocks the action; otherwise the
            // reason column is hidden again.
            if (errorsSize > 0) {
                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRvalueDateOccursInThePastOT"));
                return false;
            } else {
                tblList.getSBErrorTable().hideColumn(ERROR_REASON);
            }
        }

        // For an edit, the first credit transaction comes from one of three places. Rows with an
        // instruction key and no temporary status, or with a status while originalInstruction is
        // null, are fetched from the server. Keyed rows with a status reuse originalInstruction.
        // Rows without a key use the instruction at their id. An RFQ contract with exchange rates
        // blocks the edit.
        if (action.equalsIgnoreCase(EDIT_INSTRUCTION) && tblList.getSBErrorTable().getSelectedRow() >= 0) {
            TransactionCRUDTO creditTransactionCRUDTO = null;
            setSelectedRowForEdit(tblList.getSBErrorTable().getSelectedRow());
            InstructionCRUDTO instructionCRUDTOOnEdit = new InstructionCRUDTO();
            if (tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).hasValueKey(INSTRUCTION_KEY)) {
                if (!tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).hasValueKey(TEMPORARY_STATUS)
                        || (tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).hasValueKey(TEMPORARY_STATUS) && originalInstruction == null)) {
                    instructionCRUDTOOnEdit.setInstructionId(Long.valueOf(tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit())
                            .getValue(INSTRUCTION_KEY)));
                    InstructionDetailsTO originalInstructionOnEdit = (InstructionDetailsTO) TypeCastTransferObject.typeCast(FlowFactory
                            .getInstance().getFlowController().getTO(DM_FETCH_TPP_INSTR_DETAILS, instructionCRUDTOOnEdit));
                    creditTransactionCRUDTO = originalInstructionOnEdit.getCreditTransactions().get(0);
                } else if (tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).hasValueKey(TEMPORARY_STATUS)
                        && originalInstruction != null) {
                    creditTransactionCRUDTO = originalInstruction.getCreditTransactions().get(0);
                }
            } else {
                // Rows without an instruction key are new. The list index is taken from the
                // selected row's id.
                originalInstruction = list.get(Integer.valueOf(tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).getValue("id")));
                creditTransactionCRUDTO = originalInstruction.getCreditTransactions().get(0);

            }
            if (creditTransactionCRUDTO.getFxContract() != null && "RFQ".equals(creditTransactionCRUDTO.getFxContract())
                    && creditTransactionCRUDTO.getTransactionExchangeRateList() != null
                    && creditTransactionCRUDTO.getTransactionExchangeRateList().size() > 0) {
                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRdisableRFQ"));
                return false;
            }
        }

        // Reached by every action that found no error above.
        return true;
    }

    /**
     * Remove all listeners to allow screen transition
     */

    public boolean abortBackEvent() {
        // The listener is detached before the dialog. Answer 0 returns false and leaves it
        // detached; any other answer re-attaches it and returns true.
        resetMessage();
        removeAllListeners();
        String[] options = { "INIyes", "INIno" };
        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
        if (returnValue == 0) {

            return false;
        } else {
            addAllListeners();
            return true;
        }
    }

    /**
     * Asks the user to confirm the removal of instructions
     *
     * @return boolean
     *
     */
    public boolean cancelPaymentEvent() {

        // Only option 0 (proceed) returns true; cancelling or closing the dialog returns false.
        SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNconfirmOTDelete");
        String[] options = { INI_PROCEED, INI_CANCEL };
        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
        if (returnValue == 0) {
            return true;
        } else {
            return false;
        }

    }

    public void setInstructionCRUDTO(InstructionCRUDTO instructionCRUDTO) {
        this.instructionCRUDTO = instructionCRUDTO;
    }

    public InstructionCRUDTO getInstructionCRUDTO() {
        return instructionCRUDTO;
    }

    /**
     * @param instruction
     * @param issues
     */
    public void setupTableForNewInstructions(InstructionCRUDTO instruction, List<IssueTO> issues) {
        // Appends one row for a newly added instruction. Its id is list.size() at that moment,
        // which becomes the instruction's index because addNewInstruction appends to list right
        // after this call.
        if (instruction != null) {
            if (instrDataList == null) {
                instrDataList = new ArrayList<Data>();
            }
            Data data = createDataForTable(instruction);
            // Issue reasons are indexed by tableRowcount in both instrDataList and the issue list;
            // addNewInstruction passes null issues, so this branch is skipped there.
            if (errorFlag && issues != null) {
                (instrDataList.get(tableRowcount)).addValue(ERROR_REASON, (issues.get(tableRowcount)).getMessageCode());
                tblList.getSBErrorTable().showColumn(ERROR_REASON);
            }
            instrDataList.add(data);
            // tableRowcount becomes the index of the row just appended.
            tableRowcount = instrDataList.size() - 1;
            tblList.getSBErrorTable().setData(instrDataList);
            if (!instrDataList.isEmpty()) {
                // The row's first credit transaction is kept in creditTransactions, keyed by the
                // row's Data object.
                creditTransactions.put(instrDataList.get(tableRowcount), instruction.getCreditTransactions().get(0));
            }

        }
    }

    /**
     * @param instruction
     * @param data
     */
    public void setupTableForEdit(InstructionCRUDTO instruction, Data data) {
        // Rewrites the selected row's values from the edited instruction and stores the row back
        // at selectedRowForEdit. addValues does not touch "id", so the row keeps its list index.
        if (instruction != null) {

            addValues(instruction, data);
            instrDataList.set(getSelectedRowForEdit(), data);
            // Unlike setupTableForNewInstructions, tableRowcount here is the row count, not the
            // last index.
            tableRowcount = instrDataList.size();
            tblList.getSBErrorTable().setData(instrDataList);
            creditTransactions.put(instrDataList.get(getSelectedRowForEdit()),
                    instruction.getCreditTransactions().get(0));
        }
    }

    /**
     * @param instruction
     * @return
     */
    private Data createDataForTable(InstructionCRUDTO instruction) {
        // Sets temporaryStatus to NewlyAddedInstruction as a side effect, and the row gets it
        // through addValues. Example: with three instructions in list, the new row's id is "3".
        Data dataImpl = new DataImpl();
        temporaryStatus = NEWLY_ADDED_INSTRUCTION;
        addValues(instruction, dataImpl);
        dataImpl.addValue("id", String.valueOf(list.size()));
        return dataImpl;
    }

    /**
     * @param instruction
     * @param data
     */
    private void addValues(InstructionCRUDTO instruction, Data data) {
        // Several debit transactions are shown as a translated "multiple from accounts" text;
        // otherwise the first debit account number is shown.
        if (instruction.getDebitTransactions().size() > 1) {
            data.addValue(FROM_ACCOUNT, Internationalizer.getInstance().retrieveValue("PAY_INImultipleFromAccounts"));
        } else {
            data.addValue(FROM_ACCOUNT, instruction.getDebitTransactions().get(0).getAccountNumber());
        }
        // Marks the row as user-created, so checks meant only for copied rows skip it.
        data.addValue(USER_COPIED_INSTRUCTION, USER_CREATED_INSTRUCTION);
        data.addValue(TOTAL_NUMBER_OF_CREDIT_TRANSACTIONS, Integer.toString(instruction.getCreditTransactions().size()));
        data.addValue(TRANSFRE_CURRENCY, instruction.getCurrency());
        // The amount comes from batchTotal, and the execution date is stored as a millisecond
        // string that validateScreen and updateValueDates parse back.
        data.addValue(AMOUNT, instruction.getBatchTotal().toString());
        data.addValue(EXECUTION_DATE, instruction.getExecutionDate().toString());
        data.addValue(TEMPORARY_STATUS, temporaryStatus);
    }

    /**
     * @param instruction
     */
    public void setupTableForEditExisting(InstructionTO instruction) {
        // Rebuilds the selected row from an instruction summary and replaces the row at
        // selectedRowForEdit. The instruction key is written only when present.
        if (instruction != null) {
            if (instrDataList == null) {
                instrDataList = new ArrayList<Data>();
            }
            Data dataImpl = new DataImpl();
            dataImpl.addValue(FROM_ACCOUNT, instruction.getFromAccount());
            dataImpl.addValue(TOTAL_NUMBER_OF_CREDIT_TRANSACTIONS, Integer.toString(instruction.getTotalCreditTransactions().intValue()));
            dataImpl.addValue(TRANSFRE_CURRENCY, instruction.getTransferCurrency());
            dataImpl.addValue(AMOUNT, instruction.getInstructionAmount().toString());
            dataImpl.addValue(USER_COPIED_INSTRUCTION, USER_CREATED_INSTRUCTION);
            dataImpl.addValue(EXECUTION_DATE, instruction.getExecutionDate().toString());
            dataImpl.addValue(TEMPORARY_STATUS, temporaryStatus);
            if (instruction.getInstructionKey() != null) {
                dataImpl.addValue(INSTRUCTION_KEY, instruction.getInstructionKey().toString());
            }

            instrDataList.set(getSelectedRowForEdit(), dataImpl);
            tblList.getSBErrorTable().setData(instrDataList);
            // Credit transactions are fetched from the server only when none are cached for this
            // row; the first one is cached when the response has any.
            if (creditTransactions.get(dataImpl) == null) {
                EntityKeyQueryTO entityKeyQueryTO = new EntityKeyQueryTO();
                entityKeyQueryTO.setEntityKey(instruction.getInstructionKey());
                InstructionDetailsTO instructionDetails = (InstructionDetailsTO) TypeCastTransferObject.typeCast(FlowFactory
                        .getInstance().getFlowController().getTO("FetchTransactionDetailsForInstruction", entityKeyQueryTO));
                if (!instructionDetails.getCreditTransactions().isEmpty())
                    creditTransactions.put(dataImpl, instructionDetails.getCreditTransactions().get(0));
            }
        }
    }

    /**
     * @param instructions
     * @param issues
     */
    public void setupTable(List<InstructionCRUDTO> instructions, List<IssueTO> issues) {
        // Builds one row per instruction with ids 0..n-1 in list order. Each row is marked as
        // copied, with temporary status "ForEdit" and the source instruction id as InstructionKey.
        if (instructions != null) {
            if (instrDataList == null) {
                instrDataList = new ArrayList<Data>();
            }
            int idIdx = 0;
            for (InstructionCRUDTO instructionTO : instructions) {
                Data data = new DataImpl();
                data.addValue(INSTRUCTION_KEY, String.valueOf(instructionTO.getInstructionId()));
                data.addValue(USER_COPIED_INSTRUCTION, USER_COPIED_INSTRUCTION);
                data.addValue(TOTAL_NUMBER_OF_CREDIT_TRANSACTIONS, String.valueOf(instructionTO.getTotalNumberOfCreditTransactions()));
                data.addValue(AMOUNT, String.valueOf(instructionTO.getBatchTotal()));
                data.addValue(TRANSFRE_CURRENCY, instructionTO.getCurrency());
                data.addValue(EXECUTION_DATE, instructionTO.getExecutionDate().toString());
                data.addValue(TEMPORARY_STATUS, "ForEdit");
                data.addValue("id", String.valueOf(idIdx));
                // Several debit transactions are shown as the translated "multiple from accounts"
                // text; otherwise the instruction's account number is shown.
                if (instructionTO.getDebitTransactions().size() > 1) {
                    data.addValue(FROM_ACCOUNT, Internationalizer.getInstance().retrieveValue("PAY_INImultipleFromAccounts"));
                } else {
                    data.addValue(FROM_ACCOUNT, instructionTO.getAccountNumber());
                }
                // Issue codes are copied by tableRowcount only when a submit has failed and an
                // issue list is given; populateScreen passes null.
                if (errorFlag && issues != null) {
                    (instrDataList.get(tableRowcount)).addValue(ERROR_REASON, (issues.get(tableRowcount)).getMessageCode());
                    tblList.getSBErrorTable().showColumn(ERROR_REASON);
                }
                instrDataList.add(data);
                tblList.getSBTable3().setData(instrDataList);
                idIdx++;
            }
            // Setting the data once more after the loop also covers an empty instruction list.
            tblList.getSBTable3().setData(instrDataList);
        }
    }

    /**
     * Set the payment profile name
     */
    public void setPaymentProfileName(String aPaymentProfileName) {

        this.paymentTypeName = aPaymentProfileName;
    }

    /**
     * Get the payment profile description
     *
     * @return String
     */
    public String getPaymentProfileName() {
        return this.paymentTypeName;
    }

    /**
     * Get the Payment profile entity key
     *
     * @return Long
     */
    public Long getPaymentProfileEntityKey() {
        return this.paymentProfileEntityKey;
    }

    /**
     * Set the transfer currency
     */
    public void setTransferCurrency(String transferCurrencyParam) {
        this.transferCurrency = transferCurrencyParam;
    }

    /**
     * @param paymentProfileEntityKey
     *            The paymentProfileEntityKey to set.
     */
    public void setPaymentProfileEntityKey(Long paymentProfileEntityKey) {
        this.paymentProfileEntityKey = paymentProfileEntityKey;
    }

    /**
     * Nothing needs preparing before a notify return; the work happens in
     * setNotifyReturnDataOnScreen.
     */
    @Override
    public void setupForNotifyReturn(String originalActionKey) {

    }

    @Override
    public Object fetchNotifyReturnData(String originalActionKey) {
        // Hands back the instruction set by setCRUDTO after an add or edit flow, or null once
        // updateAfterAddOrEditInstruction has cleared it.
        return instructionCRUDTO;

    }

    @Override
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
        // After an add, the returned instruction may be split into its off-us part (the same
        // object) and a new on-us part, and each part is appended as a new row.
        if ((ADD_INSTRUCTION.equals(originalActionKey) || "CreateOwnTransfer".equals(originalActionKey)) && instructionCRUDTO != null) {
            instructionCRUDTOListTemp = checkForInstructionSplit(instructionCRUDTO);
            for (InstructionCRUDTO instructionTemp : instructionCRUDTOListTemp.getInstructionListCRUDTO()) {
                addNewInstruction(instructionTemp);
            }
            updateAfterAddOrEditInstruction();
        }
        // After an edit that was not cancelled, the first part replaces the instruction at the
        // edited row's id in both list and table, and a second part from a split is appended as a
        // new row.
        if ((EDIT_INSTRUCTION.equals(originalActionKey)) && instructionCRUDTO != null && !"Cancel".equalsIgnoreCase(action)) {
            if (transferCurrency == null) {
                transferCurrency = instructionCRUDTO.getCurrency();
            }
            instructionCRUDTOListTemp = checkForInstructionSplit(instructionCRUDTO);
            int i = 0;
            for (InstructionCRUDTO instructionTemp : instructionCRUDTOListTemp.getInstructionListCRUDTO()) {
                if (i == 1) {
                    addNewInstruction(instructionTemp);
                }
                if (i == 0) {
                    currencies.add(instructionTemp.getCurrency());
                    // The row index comes from selectedRowForEdit, set by notifyAction when the
                    // edit started; the row's id gives the list index to replace.
                    int idx = Integer.valueOf(tblList.getSBErrorTable().getDataForRow(selectedRowForEdit).getValue("id"));
                    list.remove(idx);
                    list.add(idx, instructionTemp);
                    setupTableForEdit(list.get(idx), tblList.getSBErrorTable().getDataForRow(selectedRowForEdit));
                }
                i++;
            }
            updateAfterAddOrEditInstruction();
        }

    }

    public String getDebitAccountCountry() {
        return debitAccountCountry;
    }

    public Integer getSelectedRowForEdit() {
        return selectedRowForEdit;
    }

    /**
     * @param selectedRowForEdit
     */
    private void setSelectedRowForEdit(Integer selectedRowForEdit) {
        this.selectedRowForEdit = selectedRowForEdit;
    }

    /**
     * Asks for debit accounts only (credit accounts off) under the given payment profile, for the
     * InterAccountTransfer banking service.
     */
    public void setupInstrumentResolverQuery(Long paymentTypeEntityKey) {
        this.queryTO = new PaymentAccountQueryTO();

        this.queryTO.setCreditAccountsInd(false);
        this.queryTO.setCustomerPaymentProfileKey(paymentTypeEntityKey);
        // Query Class is set up with "InterAccountTransfer" as the Banking Service
        this.queryTO.setBankingServiceName("InterAccountTransfer");

    }

    /**
     * Fetches the account list, maps it with DozerMapper to the common SetupPaymentScreenTO type,
     * and builds the own-transfer resolver from it. findAccountKey and getCurrentInstrument need
     * this to have run.
     */
    public void performInstrumentResolverQuery() {
        this.setupPaymentScreenTO = (SetupPaymentScreenTO) FlowFactory.getInstance().getFlowController()
                .getTO("PaymentAccountList", queryTO);
        this.instrumentResolver = InstrumentFactory
                .getInstrumentResolverOwnTransfer(DozerMapper.map(
                        setupPaymentScreenTO, za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO.class));

    }

    public InstrumentResolverOwnTransfer getInstrumentResolver() {

        return instrumentResolver;

    }

    public InstructionCRUDTO getOriginalInstruction() {
        return originalInstruction;
    }

    public void setOriginalInstruction(InstructionCRUDTO originalInstruction) {
        this.originalInstruction = originalInstruction;
    }

    /**
     * Used around table rebuilds and dialogs so selection events do not toggle the buttons.
     */
    public void removeAllListeners() {

        tblList.getSBErrorTable().getSelectionModel().removeListSelectionListener(tableSelectionListener);

    }

    public void addAllListeners() {
        tblList.getSBErrorTable().getSelectionModel().addListSelectionListener(tableSelectionListener);
    }

    /**
     * Remove and edit are always disabled; submit is disabled only when the table has no rows.
     */
    public void disableButtons() {
        removeInstructionBtn.setEnabled(false);
        editInstructionBtn.setEnabled(false);
        if (tblList.getSBErrorTable().getTableModel().getData().size() == 0) {
            getSubmitBtn().setEnabled(false);
        }
    }

    public void enableButtons() {
        removeInstructionBtn.setEnabled(true);
        editInstructionBtn.setEnabled(true);
    }

    /**
     * This method populates the currency for payment batch.
     */

    public void populateCurrency() {
        // With more than one currency, the label shows the group's display currency and each row's
        // amount is converted to it through getFXAmounts; with exactly one, that currency is
        // shown. Callers must make sure currencies is non-empty, because next() on an empty set
        // throws NoSuchElementException.
        if (currencies.size() > 1) {

            getValueCurrencyLabel().setText(customerReferenceCurrency);
            getFXAmounts();
        } else {
            getValueCurrencyLabel().setText(currencies.iterator().next());
        }
    }

    public InstructionGroupCRUDTO getInstructionGroupCRUDTO() {
        return instructionGroupCRUDTO;
    }

    public void setInstructionGroupCRUDTO(InstructionGroupCRUDTO instructionGroupCRUDTO) {
        this.instructionGroupCRUDTO = instructionGroupCRUDTO;
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        // Sends the group built by notifyAction. Each instruction is stamped with uniqueId equal
        // to its position, which setCRUDTO and populateExecutionDate use to find its row. Example:
        // the third instruction gets uniqueId 2, so its returned AFC state lands on row 2.
        this.createdInstructionGroupCRUDTO = instructionGroupCRUDTO;
        InstructionCRUDTOList crudtoList = createdInstructionGroupCRUDTO.getInstructionCRUDTOList();
        List<InstructionCRUDTO> crudtos = crudtoList.getInstructionListCRUDTO();
        for (int i = 0; i < crudtos.size(); i++) {
            crudtos.get(i).setInstrumentClassification("InterAccountTransfer");
            crudtos.get(i).setUniqueId((long) i);
            // Setting unique Id to identify the TO when it is received back.
        }
        // False only after the user accepted an available-funds warning.
        createdInstructionGroupCRUDTO.setAfcRequired(afcRequired);
        return createdInstructionGroupCRUDTO;
    }

    /**
     * A single instruction is kept for the add/edit return. Any other non-null object is taken as
     * the returned group, and each instruction's AFC state is written to the row at its uniqueId,
     * with NOT_APPLICABLE when the state is missing.
     */
    public void setCRUDTO(TransferObject arg0) {
        if (arg0 != null) {
            if (arg0 instanceof InstructionCRUDTO) {
                instructionCRUDTO = (InstructionCRUDTO) arg0;
            } else {
                createdInstructionGroupCRUDTO = (InstructionGroupCRUDTO) arg0;
                List<Data> dataList = this.tblList.getSBErrorTable().getTableModel().getData();

                for (InstructionCRUDTO instructionCRUDTOOnSubmit : createdInstructionGroupCRUDTO.getInstructionCRUDTOList()
                        .getInstructionListCRUDTO()) {
                    dataList.get(instructionCRUDTOOnSubmit.getUniqueId().intValue()).addValue(
                            "AFCState",
                            (instructionCRUDTOOnSubmit.getAfcState() != null) ? instructionCRUDTOOnSubmit.getAfcState().toString() : String
                                    .valueOf(AvailableFundsState.NOT_APPLICABLE.getState()));
                }
                tblList.getSBErrorTable().setData(dataList);
            }

        }
    }

    @Override
    public boolean overrideIssues(String actionKey, List issues) {

        // Lets only the first limit prompt found, in the order 8006, 8007/8012, 8009, 8010, 8011,
        // be shown per call, even when several of these codes are present.
        boolean LimitMsgDisplayed = false;

        // Only Submit is handled; any other action key returns false without looking at the
        // issues.
        if (SUBMIT.equalsIgnoreCase(actionKey)) {
            listErrorMessages = new ArrayList<SBMessage>();
            // canProceed is cleared on each call, so only an answer given in this call can set it
            // again.
            this.canProceed = false;

            IssueMapper issueMapper = new IssueMapper(issues);
            List<IssueTO> instrErrorIssueTO = issueMapper.getAllNonTransactionalIssues();
            IssueTO issue = new IssueTO();
            // Available-funds warnings are shown first and removed from the list, so later checks
            // do not see them; accepting one clears afcRequired.
            issues = prepareAFCWarningMessage(issues);

            // Issue 70003 is kept out of the error messages because it gets its own information
            // dialog below.
            if ((issue = IssueFinder.findIssue("HistoryOrm", "70003", instrErrorIssueTO)) != null) {
                instrErrorIssueTO.remove(issue);
            }
            for (IssueTO errorIssueTO : instrErrorIssueTO) {
                // assemble the error message
                listErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, errorIssueTO.getMessageCode(), errorIssueTO.getMessage(), errorIssueTO
                        .getDomain(), errorIssueTO.getMessageParams(), errorIssueTO.getConstraint()));
            }

            // If any of these codes is present, every row-linked issue is written into the rows
            // through setupIssues.
            if (IssueFinder.hasIssue("HistoryOrm", "1400064", issues)
                    || IssueFinder.hasIssue("HistoryOrm", "1400071", issues)
                    || IssueFinder.hasIssue("HistoryOrm", "1400072", issues)
                    || IssueFinder.hasIssue("HistoryOrm", "1400073", issues)
                    || IssueFinder.hasIssue("HistoryOrm", "1400097", issues)
                    || IssueFinder.hasIssue("HistoryOrm", "1400057", issues)
                    || IssueFinder.hasIssue("HistoryOrm", "1400058", issues)
                    || IssueFinder.hasIssue("HistoryOrm", "1400074", issues)
                    || IssueFinder.hasIssue("HistoryOrm", "1400079", issues)
                    || IssueFinder.hasIssue("HistoryOrm", "1400081", issues)
                    || IssueFinder.hasIssue("HistoryOrm", "1400096", issues)
                    || IssueFinder.hasIssue("HistoryOrm", "150111", issues)
                    || IssueFinder.hasIssue("HistoryOrm", "150112", issues)
                    || IssueFinder.hasIssue("HistoryOrm", "1400075", issues)
                    || IssueFinder.hasIssue("HistoryOrm", "1400076", issues)
                    || IssueFinder.hasIssue("HistoryOrm", "1400090", issues)
                    || IssueFinder.hasIssue("HistoryOrm", "140008", issues)
                    || IssueFinder.hasIssue("HistoryOrm", "8007", issues)) {
                setupIssues(issues);
            }
            // Issue 70003 shows an information dialog, stops any resubmit and returns true at
            // once, so none of the later checks run.
            if (IssueFinder.hasIssue("HistoryOrm", "70003", issues)) {
                // The glass pane is lowered around each dialog, so the user can answer it, and
                // raised again afterwards.
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGcreatedAchLimitExceeded", "INIinformation", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
                        new String[] { INI_OK });
                FlowFactory.getInstance().getFlowController().activateGlasspane();
                this.performSubmitAgain = false;
                return true;
            }

            errorFlag = true;
            // Issue 60365 adds a screen-level error and is then removed, so it does not reach
            // setupIssues or the size checks below.
            if (IssueFinder.hasIssue("HistoryOrm", "60365", issues)) {
                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRunableToMeetCutoffTimeForHighlightedPayments"));
            }
            issues = removeIssues(issues, "60365");
            // The remaining issues are written into the rows unless the 8006 limit prompt is
            // pending.
            if (!IssueFinder.hasIssue("HistoryOrm", "8006", issues)) {
                if (!issues.isEmpty()) {

                    setupIssues(issues);

                }
            }
            // Issue 170100 only shows an information dialog; it does not change resubmit state.
            if (IssueFinder.hasIssue("ValidationWarningOrm", "170100", issues)) {
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGExconMsgRepair", "INIinformation", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
                        new String[] { INI_OK });
                FlowFactory.getInstance().getFlowController().activateGlasspane();

            }
            // Proceed sets submitFlag and the group's limit warning to true and asks for a
            // resubmit. Cancel stops the resubmit and writes submitFlag back unchanged. Closing
            // the dialog changes nothing.
            if (IssueFinder.hasIssue("HistoryOrm", "8006", issues)) {
                if (!LimitMsgDisplayed) {
                    LimitMsgDisplayed = true;
                    String[] buttonOptions = { INI_PROCEED, INI_CANCEL };
                    FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                            buttonOptions, issues);
                    FlowFactory.getInstance().getFlowController().activateGlasspane();
                    if (returnValue == 0) {
                        submitFlag = true;
                        this.performSubmitAgain = true;
                        this.canProceed = true;
                        instructionGroupCRUDTO.setLimitWarning(submitFlag);

                    }
                    if (returnValue == 1) {
                        this.performSubmitAgain = false;
                        this.canProceed = false;
                        instructionGroupCRUDTO.setLimitWarning(submitFlag);
                    }
                }
            }
            // Unlike the other limit prompts, cancelling here also sets submitFlag back to false.
            if (IssueFinder.hasIssue("HistoryOrm", "8007", issues) || IssueFinder.hasIssue("HistoryOrm", "8012", issues)) {
                if (!LimitMsgDisplayed) {
                    LimitMsgDisplayed = true;
                    String[] buttonOptions = { INI_PROCEED, INI_CANCEL };
                    FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                            buttonOptions, issues);
                    FlowFactory.getInstance().getFlowController().activateGlasspane();
                    if (returnValue == 0) {
                        submitFlag = true;
                        this.performSubmitAgain = true;
                        this.canProceed = true;
                        instructionGroupCRUDTO.setLimitWarning(submitFlag);

                    }
                    if (returnValue == 1) {
                        submitFlag = false;
                        this.performSubmitAgain = false;
                        this.canProceed = false;
                        instructionGroupCRUDTO.setLimitWarning(submitFlag);
                    }
                }
            }
            if (IssueFinder.hasIssue("HistoryOrm", "8009", issues)) {
                if (!LimitMsgDisplayed) {
                    LimitMsgDisplayed = true;
                    String[] buttonOptions = { INI_PROCEED, INI_CANCEL };
                    FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                            buttonOptions, issues);
                    FlowFactory.getInstance().getFlowController().activateGlasspane();
                    if (returnValue == 0) {

                        submitFlag = true;
                        this.performSubmitAgain = true;
                        this.canProceed = true;
                        instructionGroupCRUDTO.setLimitWarning(submitFlag);

                    }
                    if (returnValue == 1) {
                        this.performSubmitAgain = false;
                        this.canProceed = false;
                        instructionGroupCRUDTO.setLimitWarning(submitFlag);
                    }
                }

            }
            // On a cut-off warning, proceeding copies the returned execution dates into the rows
            // through populateExecutionDate, removes both cut-off codes and asks for a resubmit.
            if (IssueFinder.hasIssue("HistoryOrm", "60364", issues) || IssueFinder.hasIssue("HistoryOrm", "60393", issues)) {
                String[] buttonOptions = { "INIproceedWithSubmit", INI_CANCEL };
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcutOffBreached", INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                        buttonOptions);
                FlowFactory.getInstance().getFlowController().activateGlasspane();
                if (returnValue == 0) {
                    populateExecutionDate(createdInstructionGroupCRUDTO);
                    if (IssueFinder.hasIssue("HistoryOrm", "60364", issues)) {
                        issues = removeIssues(issues, "60364");
                    }
                    if (IssueFinder.hasIssue("HistoryOrm", "60393", issues)) {
                        issues = removeIssues(issues, "60393");
                    }
                    this.performSubmitAgain = true;
                    this.canProceed = true;

                } else if (returnValue == 1) {
                    this.performSubmitAgain = false;
                    this.canProceed = false;
                }
            }

            // Proceeding past 120037 asks for a resubmit and sets batchDuplicateOverride, which
            // the next notifyAction sends; canProceed is left as it was.
            if (IssueFinder.hasIssue("HistoryOrm", "120037", issues)) {
                String[] buttonOptions = { INI_PROCEED, INI_CANCEL };
                IssueTO issueTO = IssueFinder.findIssue("HistoryOrm", "120037", issues);
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNbatchNotUnique",
                        issueTO.getMessageParams()), INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions);
                FlowFactory.getInstance().getFlowController().activateGlasspane();
                if (returnValue == 0) {
                    this.performSubmitAgain = true;
                    batchDuplicateOverride = true;
                }

            }
            if (IssueFinder.hasIssue("HistoryOrm", "8010", issues)) {
                if (!LimitMsgDisplayed) {
                    LimitMsgDisplayed = true;
                    String[] buttonOptions = { INI_PROCEED, INI_CANCEL };
                    FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                            buttonOptions, issues);
                    FlowFactory.getInstance().getFlowController().activateGlasspane();
                    if (returnValue == 0) {
                        submitFlag = true;
                        this.performSubmitAgain = true;
                        this.canProceed = true;
                        instructionGroupCRUDTO.setLimitWarning(submitFlag);

                    }
                    if (returnValue == 1) {
                        this.performSubmitAgain = false;
                        this.canProceed = false;
                        instructionGroupCRUDTO.setLimitWarning(submitFlag);
                    }
                }

            }
            if (IssueFinder.hasIssue("HistoryOrm", "8011", issues)) {
                if (!LimitMsgDisplayed) {
                    LimitMsgDisplayed = true;
                    String[] buttonOptions = { INI_PROCEED, INI_CANCEL };
                    FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                            buttonOptions, issues);
                    FlowFactory.getInstance().getFlowController().activateGlasspane();
                    if (returnValue == 0) {

                        submitFlag = true;
                        this.performSubmitAgain = true;
                        this.canProceed = true;

                        instructionGroupCRUDTO.setLimitWarning(submitFlag);

                    }
                    if (returnValue == 1) {
                        this.performSubmitAgain = false;
                        this.canProceed = false;
                        instructionGroupCRUDTO.setLimitWarning(submitFlag);
                    }
                }

            }

            // IssueUtil.ignoreDuplicateIssuesAtBatchLevel is applied to the list before the checks
            // below test whether exactly one issue is left.
            IssueUtil.ignoreDuplicateIssuesAtBatchLevel(issues);

            // When 900030 is the only issue left, a warning lists a name-mismatch message built
            // from the server's parameters. Proceeding sets ignoreValidationExceptions, asks for a
            // resubmit and returns true.
            if (issues.size() == 1 && IssueFinder.hasIssue("HistoryOrm", "900030", issues)) {
                IssueTO serverIssueTO = IssueFinder.findIssue("HistoryOrm", "900030", issues);
                String[] options = { INI_PROCEED, INI_CANCEL };
                List<IssueTO> issuesList = new ArrayList<IssueTO>();
                IssueTO issueTO = new IssueTO();
                issueTO.setIssueType("WARNING");
                issueTO.setMessageCode("gWRNNIPActNameMismatch");
                issueTO.setMessageParams(serverIssueTO.getMessageParams());
                issuesList.add(issueTO);

                FlowFactory.getInstance().getFlowController().deactivateGlasspane();

                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNNIPpleaseProceedWithPayment", "gINIaccountNameMisatch",
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options, issuesList);

                FlowFactory.getInstance().getFlowController().activateGlasspane();
                if (returnValue == 0) {
                    this.performSubmitAgain = true;
                    this.canProceed = true;
                    instructionGroupCRUDTO.setIgnoreValidationExceptions(true);
                    return true;
                }

            }

            // When 900034 is the only issue left, an information dialog is shown and the batch is
            // always resubmitted with validation exceptions ignored.
            if (issues.size() == 1 && IssueFinder.hasIssue("HistoryOrm", "900034", issues)) {
                IssueTO serverIssueTO = IssueFinder.findIssue("HistoryOrm", "900034", issues);

                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                SBMessage message = new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGNIPPayActNameMatch", serverIssueTO.getMessageParams());
                String[] okOption = { INI_OK };
                SBI18NDisplayDialog.showI18NOptionsDialog(message, "gINIaccountNameMatch", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, okOption);
                FlowFactory.getInstance().getFlowController().activateGlasspane();

                this.performSubmitAgain = true;
                this.canProceed = true;
                instructionGroupCRUDTO.setIgnoreValidationExceptions(true);
                return true;
            }

            // When nothing will be resubmitted, cancel and reset are enabled again after
            // notifyAction disabled them.
            if ((canProceed == false) && !(performSubmitAgain)) {
                getCancelBtn().setEnabled(true);
                getResetBtn().setEnabled(true);

            }
        }
        // Reached for non-submit actions and for every submit path that did not return early.
        return false;
    }

    /**
     * Displays warning message, when single payment batch breaches AFC. Warning messages WRN_19162 and WRN_19165 will be prepared with
     * WRNsinglePaymentBatchAFCConfirmationRequest, when both messages exist
     *
     * @param issues
     * @return List<IssueTO>
     */
    private List prepareAFCWarningMessage(List issues) {
        // Shows at most one dialog per call: a combined warning when both codes are present,
        // otherwise the message for the one found. Each code handled is removed from the list
        // before it is returned.
        if ((IssueFinder.hasIssue("HistoryOrm", WRN_19165, issues))
                && (IssueFinder.hasIssue("HistoryOrm", WRN_19162, issues))) {
            SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE,
                    "WRNsinglePaymentBatchAFCConfirmationRequest");
            displayAFCWarningMessage(message);
            issues = removeIssues(issues, WRN_19165);
            issues = removeIssues(issues, WRN_19162);
        } else if ((IssueFinder.hasIssue("HistoryOrm", WRN_19165, issues))) {
            SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNamountExceedsBalance");
            displayAFCWarningMessage(message);
            issues = removeIssues(issues, WRN_19165);
        } else if ((IssueFinder.hasIssue("HistoryOrm", WRN_19162, issues))) {
            SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNunableToFetchBalance");
            displayAFCWarningMessage(message);
            issues = removeIssues(issues, WRN_19162);
        }
        return issues;
    }

    /**
     * Display the available fund check warning message pop up screen.
     *
     * @param message
     */
    private void displayAFCWarningMessage(SBMessage message) {
        // Proceed clears afcRequired and asks for a resubmit; cancel stops it. A later prompt in
        // overrideIssues can still overwrite performSubmitAgain and canProceed.
        String[] options = { INI_PROCEED, INI_CANCEL };
        FlowFactory.getInstance().getFlowController().deactivateGlasspane();
        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
        FlowFactory.getInstance().getFlowController().activateGlasspane();
        if (returnValue == 0) {
            this.afcRequired = false;
            this.performSubmitAgain = true;
            this.canProceed = true;
        }
        if (returnValue == 1) {
            this.performSubmitAgain = false;
            this.canProceed = false;
        }
    }

    /**
     * @param responseCRUDTO
     */
    private void populateExecutionDate(InstructionGroupCRUDTO responseCRUDTO) {
        // Each returned instruction's uniqueId is its row index in instrDataList, and its
        // execution date is stored as a millisecond string.
        for (InstructionCRUDTO i : responseCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO()) {
            (instrDataList.get(i.getUniqueId().intValue())).addValue("ExecutionDate", i.getExecutionDate().toString());
        }
        tblList.getSBErrorTable().setData(instrDataList);

    }

    public void setInstructions(List<InstructionTO> instructions) {
        this.instructions = instructions;
    }

    public void setInstructionGroupDetailsTO(InstructionGroupDetailsTO instructionGroupDetailsTO) {
        this.instructionGroupDetailsTO = instructionGroupDetailsTO;
    }

    public InstructionGroupDetailsTO getInstructionGroupDetailsTO() {
        return instructionGroupDetailsTO;
    }

    /**
     * This method is used to create InstructionCRUDTO using InstrudctionDetailsTO fetched through FetchTPPInstructionDetails method
     *
     * @param to
     * @return
     */
    private InstructionCRUDTO createInstructionCrudTO(InstructionDetailsTO to) {
        InstructionCRUDTO crud = new InstructionCRUDTO();
        // Version 0 and the create-style fields below make the copied instruction a new one.
        crud.setVersionNumber(0L);
        crud.setAmount(to.getAmount().toString());
        // setupTable and calculateBatchTotal read the instruction's total from batchTotal.
        crud.setBatchTotal(to.getAmount());
        crud.setBatchId(to.getBatchId().toString());
        crud.setBaseCurrency(to.getCurrency());
        crud.setBatchStatus(to.getBatchStatus());
        crud.setServiceLevel(to.getServiceLevel());
        crud.setPostingOption(to.getPostingOption());
        crud.setStatusCode(to.getCustomerStatus());
        crud.setCurrency(to.getCurrency());
        crud.setStatusDesc(to.getStatus());

        // Today is reduced to midnight by formatting and re-parsing it as dd/MM/yyyy in the
        // default time zone; for example a time of 14:30 becomes 00:00 of the same day. If parsing
        // fails, the current time is kept.
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        java.util.Date today = new java.util.Date();
        try {
            today = formatter.parse(formatter.format(today));
        } catch (ParseException e) {
            log.info("exception occured on parning date:" + e);
        }
        crud.setExecutionDate(today.getTime());
        // Who pays the charges is taken from the first debit transaction.
        crud.setChargesPaidBy(to.getDebitTransactions().get(0).getChargesPaidBy());
        crud.setCreditTransactions(to.getCreditTransactions());
        // The source's credit transactions are changed in place: action "create", copy flag set,
        // submission flag "New" and submission mechanism cleared.
        for (Object transactionCRUDTOObj : to.getCreditTransactions()) {
            TransactionCRUDTO transactionCRUDTO = (TransactionCRUDTO) transactionCRUDTOObj;
            transactionCRUDTO.setAction("create");
            transactionCRUDTO.setCopyPaymentAction(true);
            transactionCRUDTO.setSubmissionFlag("New");
            transactionCRUDTO.setSubmissionMechanism(null);
        }

        crud.setAccountNumber(to.getDebitTransactions().get(0).getAccountNumber());
        crud.setDebitTransactions(to.getDebitTransactions());
        if (to.getTotalNumberOfCreditTxns() != null) {
            crud.setTotalNoOfInstructions(to.getTotalNumberOfCreditTxns().toString());
        }
        crud.setBaseAmount(to.getBatchTotal());
        // The source instruction id is kept; setupTable shows it as the row's InstructionKey.
        crud.setInstructionId(to.getInstructionId());
        crud.setPaymentType(to.getPaymentType());
        crud.setSubmissionMechanism(SubmissionMechanism.ONLINE_CAPTURE.getId());
        // Group key and payment profile come from the source batch header.
        crud.setInstructionGroupKey(instructionGroupDetailsTO.getInstructionGroupKey());
        crud.setCustomerPaymentProfileKey(instructionGroupDetailsTO.getPaymentTypeKey());
        crud.setCustomerPaymentProfileName(instructionGroupDetailsTO.getPaymentType());
        crud.setInstrumentKey(to.getInstrumentId());
        crud.setFundingOptions(to.getFundingOptions());
        crud.setFxOnInstruction(to.getFxOnInstruction());
        // Each debit transaction gets its account key from the resolver, or null when the
        // resolver's account number does not match.
        for (int debitTransactionIndex = 0; debitTransactionIndex < to.getDebitTransactions().size(); debitTransactionIndex++) {
            crud.getDebitTransactions().get(debitTransactionIndex).setAccountKey(findAccountKey(
                    to.getDebitTransactions().get(debitTransactionIndex).getAccountNumber(),
                    to.getDebitTransactions().get(debitTransactionIndex).getBicCode()));
        }
        // list.size() is read before the caller appends this object, so the uniqueId equals the
        // index it will take.
        crud.setUniqueId((long) list.size());
        return crud;
    }

    /**
     * @param editedInstructionCRUDTO
     * @param index
     *
     */
    public void updateInstructionList(InstructionCRUDTO editedInstructionCRUDTO, int index) {
        // For the summary whose key matches the edited instruction, copies the account, date,
        // amount, currency and counts across and rebuilds its row at selectedRowForEdit.
        for (InstructionTO instructionTO : instructions) {
            if (instructionTO.getInstructionKey().equals(editedInstructionCRUDTO.getInstructionId())) {
                instructionTO.setFromAccount(editedInstructionCRUDTO.getDebitTransactions().get(0).getAccountNumber());
                instructionTO.setExecutionDate(editedInstructionCRUDTO.getExecutionDate());
                instructionTO.setInstructionAmount(editedInstructionCRUDTO.getBatchTotal());
                instructionTO.setTransferCurrency(editedInstructionCRUDTO.getCurrency());
                instructionTO.setTotalNoOfInstructions(editedInstructionCRUDTO.getTotalNoOfInstructions());
                instructionTO.setTotalCreditTransactions((long) (editedInstructionCRUDTO.getCreditTransactions().size()));
                setupTableForEditExisting(instructionTO);
            }
        }
    }

    /**
     * This method is used to calculate Batch total
     */
    public String calculateBatchTotal() {
        // Restarts from zero. With more than one currency the rows' FX amounts are summed,
        // otherwise their transfer amounts. With several currencies every row must already carry
        // FXAmount, which populateCurrency sets through getFXAmounts. Example: amounts 100.50 and
        // 20 give "120.50". The result is a plain string, or empty while the currency label is
        // blank.
        batchtotal = BigDecimal.ZERO;
        if (tblList.getSBErrorTable().getTableModel().getData().size() > 0) {

            for (Data data : tblList.getSBErrorTable().getTableModel().getData()) {
                if (currencies.size() > 1) {
                    this.batchtotal = batchtotal.add(new BigDecimal(data.getValue(FX_AMOUNT)));

                } else {
                    this.batchtotal = batchtotal.add(new BigDecimal(data.getValue(AMOUNT)));

                }
            }
        }
        if (!getValueCurrencyLabel().getText().isEmpty()) {
            return batchtotal.toPlainString();

        } else {
            return "";
        }

    }

    /**
     * @return instructionAuditListTO
     */
    public InstructionAuditListTO getInstructionAuditListTO() {
        return instructionAuditListTO;
    }

    /**
     * @return action
     */
    public String getAction() {
        return action;
    }

    /** @param action */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Builds one FX query per row, in row order, from each row's amount and currency to the
     * label's currency, and sends them all in one FetchFXAmounts call.
     */
    public void getFXAmounts() {
        FXQueryListTO fxQueryListTO = null;
        FXQueryTO fxQueryTO = null;
        if (tblList.getSBErrorTable().getTableModel().getData().size() > 0) {

            for (Data data : tblList.getSBErrorTable().getTableModel().getData()) {
                fxQueryTO = new FXQueryTO();
                fxQueryTO.setOriginatingCurrencyAmount(new BigDecimal(data.getValue(AMOUNT).toString()));
                fxQueryTO.setOriginatingCurrencyCode(data.getValue(TRANSFRE_CURRENCY).toString());
                fxQueryTO.setTargetCurrencyCode(getValueCurrencyLabel().getText());
                if (fxQueryListTO == null) {
                    fxQueryListTO = new FXQueryListTO();
                }
                fxQueryListTO.addFXQueryTO(fxQueryTO);
                fxQueryTO = null;
            }
            fxQueryListTO = (FXQueryListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController()
                    .getTO("FetchFXAmounts", fxQueryListTO));

            setupFxAmount(fxQueryListTO);
        }
    }

    /** @param fxQueryListTO */
    public void setupFxAmount(FXQueryListTO fxQueryListTO) {

        // The response list is read by position, so it must hold one result per row in row order;
        // the i-th target amount goes to the i-th row.
        List<Data> DataList = tblList.getSBErrorTable().getTableModel().getData();
        int fxQueryListIndex = 0;
        for (Data data : DataList) {
            data.addValue(FX_AMOUNT, fxQueryListTO.getList().get(fxQueryListIndex).getTargetCurrencyAmount().toString());
            fxQueryListIndex++;
        }

        tblList.getSBErrorTable().setData(DataList);
    }

    /**
     * @return InstructionCRUDTOList
     */
    private InstructionCRUDTOList getInstructionsList() {
        // Builds the submit list in table row order, taking each row's instruction from list
        // through its id.
        InstructionCRUDTOList newInstructionCRUDTOList = new InstructionCRUDTOList();
        for (int i = 0; i < tblList.getSBErrorTable().getTableModel().getRowCount(); i++) {
            Integer idx = Integer.valueOf(tblList.getSBErrorTable().getDataForRow(i).getValue("id"));
            newInstructionCRUDTOList.addInstructionCRUDTO(list.get(idx));
            (newInstructionCRUDTOList.getInstructionListCRUDTO().get(idx)).setInstructionId(null);
        }

        return newInstructionCRUDTOList;
    }

    /**
     * @return InstructionCRUDTOList
     */
    public InstructionCRUDTOList getNewlyAddedinstructions(List<Integer> deletedNewInstructionIndexes) {
        // Wraps every instruction in list, in list order, whatever the table rows show.
        InstructionCRUDTOList newInstructionCRUDTOList = new InstructionCRUDTOList();
        for (InstructionCRUDTO crud : list) {

            newInstructionCRUDTOList.addInstructionCRUDTO(crud);

        }

        return newInstructionCRUDTOList;
    }

    /**
     *
     * This method is used to update Value Dates in traversing throught table
     */
    public void updateValueDates() {
        // Copies each row's edited execution date into the instruction at the row's id, because
        // the date is edited only in the table.
        if (!tblList.getSBErrorTable().getTableModel().getData().isEmpty()) {
            for (Data data : tblList.getSBErrorTable().getTableModel().getData()) {
                InstructionCRUDTO crud = list.get(Integer.valueOf(data.getValue("id")));
                crud.setExecutionDate(Long.valueOf(data.getValue(EXECUTION_DATE)));
            }
        }
    }

    /**
     * @return boolean
     */
    public boolean checkPayAlertsFap() {
        // True when the user holds the SelfPaymentsThirdPartyPaymentPayAlerts permission.
        if (AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsThirdPartyPaymentPayAlerts")) {
            return true;
        }
        return false;

    }

    /**
     * This method is used to prepare Instruction TO
     */
    public void prepareInstructionGroupCRUDTO() {
        // Dates are copied first, so the instructions placed in the group carry the dates edited
        // in the table.
        updateValueDates();

        instructionGroupCRUDTO.setVersionNumber(0L);
        instructionGroupCRUDTO.setSubmissionMechanism(SubmissionMechanism.ONLINE_CAPTURE.getId());
        instructionGroupCRUDTO.setCustomerPaymentProfileKey(paymentProfileEntityKey);
        boolean payAlertsEnabled = checkPayAlertsFap();
        instructionGroupCRUDTO.setPayAlertsEnabledFAP(payAlertsEnabled);
        // The instruction list is set only when list has entries; otherwise the count below stays
        // 0.
        if (!CollectionUtils.isEmpty(this.list)) {
            instructionGroupCRUDTO.setInstructionCRUDTOList(getInstructionsList());
            instructionGroupCRUDTO.setSubmissionUpdateFlag(true);
        }
        // Commas are stripped before parsing. The currency label must be set, because
        // calculateBatchTotal returns an empty string otherwise and new BigDecimal("") throws
        // NumberFormatException.
        instructionGroupCRUDTO.setDisplayAmount(new BigDecimal(calculateBatchTotal().replaceAll(",", "")));
        instructionGroupCRUDTO.setDisplayCurrency(this.getValueCurrencyLabel().getText());
        instructionGroupCRUDTO.setInstrumentClassification("InterAccountTransfer");
        int totalNoOfInstructions = 0;
        if (instructionGroupCRUDTO.getInstructionCRUDTOList() != null
                && instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO() != null) {
            totalNoOfInstructions += instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO().size();
        }
        instructionGroupCRUDTO.setTotalNoOfInstructions(totalNoOfInstructions);
        instructionGroupCRUDTO.setInstructionGroupKey(instructionGroupDetailsTO.getInstructionGroupKey());
        instructionGroupCRUDTO.setDateCreated(System.currentTimeMillis());
        instructionGroupCRUDTO.setSkipAllMetroValidations(true);
        instructionGroupCRUDTO.setListOfSplitInstructionKeys(listOfSplitInstructionKeys);
    }

    @Override
    public void notifyActionDone(String actionKey) {
        // The flag is cleared before Submit is fired, so each prompt answer causes exactly one
        // resubmit.
        if (SUBMIT.equals(actionKey) && (this.performSubmitAgain)) {
            this.performSubmitAgain = false;
            FlowFactory.getInstance().getFlowController().fireAction(SUBMIT);
        }
    }

    /**
     * Clears every row's reason, then appends each GroupIssueTO's translated message to the row at
     * its instrIssueReference. A reference of -1 means the issue is not tied to a row; other issue
     * types are skipped. Several issues on one row are joined with no separator.
     */
    public void setupIssues(List<GroupIssueTO> issues) {
        List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
        String errorMessage;
        GroupIssueTO groupIssueTO = null;
        for (Data data : dataList) {
            data.addValue(ERROR_REASON, "");
        }
        tblList.getSBErrorTable().setData(dataList);

        for (Object issueObj : issues) {
            groupIssueTO = null;
            if (issueObj instanceof GroupIssueTO) {
                groupIssueTO = (GroupIssueTO) issueObj;
            }
            if (groupIssueTO != null && groupIssueTO.getInstrIssueReference() != -1) {
                errorMessage = "";
                errorMessage += (dataList.get((int) groupIssueTO.getInstrIssueReference())).getValue(ERROR_REASON)
                        + Internationalizer.getInstance().retreiveIssueValue(groupIssueTO.getDomain(), groupIssueTO.getMessageCode(),
                                groupIssueTO.getMessageParams());
                (dataList.get((int) groupIssueTO.getInstrIssueReference())).addValue(ERROR_REASON, errorMessage);
            }
        }

        tblList.getSBErrorTable().setData(dataList);
        tblList.getSBErrorTable().showColumn(ERROR_REASON);
    }

    /**
     * @param accountKey
     * @param transferCurrency
     * @param creditAccountCurrency
     */
    public InstrumentTO getCurrentInstrument(Long accountKey, String transferCurrency, String creditAccountCurrency) {
        // isAllowedInBatch is updated only when the instrument states allowedInBatch, and
        // otherwise keeps its earlier value; finding no instrument, or several, sets it to false
        // and returns null.
        try {
            InstrumentTO instrumentTO = this.instrumentResolver.getOwnTransferInstrument(accountKey, transferCurrency,
                    creditAccountCurrency);
            if (instrumentTO.getAllowedInBatch() != null) {
                this.isAllowedInBatch = instrumentResolver.isAllowedInBatch(instrumentTO);
            }
            return instrumentTO;
        } catch (NoInstrumentFoundException ex) {
            this.isAllowedInBatch = false;
            return null;
        } catch (MultipleInstrumentFoundException ex) {
            this.isAllowedInBatch = false;
            return null;
        }
    }

    /**
     * @param fromAccountNumber
     * @param BIC
     * @return
     */
    public Long findAccountKey(String fromAccountNumber, String BIC) {
        // Looks the account up by number and bank code and returns its key only when the
        // resolver's domestic account number matches, ignoring case; otherwise it returns null.
        Long accountKey = null;
        PaymentAccountTO accountTO = this.instrumentResolver.getAccountKey(fromAccountNumber, BIC);
        if (fromAccountNumber.equalsIgnoreCase(accountTO.getDomesticAccountNumber())) {
            accountKey = accountTO.getAccountID();

        }
        return accountKey;
    }

    public Integer getCurrentBatchSize() {
        return currentBatchSize;
    }

    public void setCurrentBatchSize(Integer currentBatchSize) {
        this.currentBatchSize = currentBatchSize;
    }

    /**
     * @param issues
     * @param issueKey
     *            to be removed
     */
    public List<GroupIssueTO> removeIssues(List<GroupIssueTO> issues, String issueKey) {
        // First records the positions whose message code matches, ignoring case, for both
        // GroupIssueTO and IssueTO entries; then removes them, shifting each position by the
        // removals already made. Example: matches at 1 and 3 lead to remove(1) and then remove(2),
        // which is the former position 3. The given list is changed and returned.
        Integer issueIndex = 0;
        GroupIssueTO groupIssueTO = null;
        IssueTO issueTO = null;
        List<Integer> issueIndexes = new ArrayList<Integer>();

        for (Object issueObj : issues) {
            groupIssueTO = null;
            issueTO = null;
            if (issueObj instanceof GroupIssueTO) {
                groupIssueTO = (GroupIssueTO) issueObj;
            } else {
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
            issueIndex++;
        }
        int tempCounter = 0;
        for (Integer index : issueIndexes) {
            // index - tempCounter is an int, so List.remove(int) removes by position, not by
            // value.
            issues.remove(index - tempCounter);
            tempCounter++;
        }

        return issues;
    }

    public InstructionGroupCRUDTO getCreatedInstructionGroupCRUDTO() {
        return createdInstructionGroupCRUDTO;
    }

    public void setCreatedInstructionGroupCRUDTO(InstructionGroupCRUDTO createdInstructionGroupCRUDTO) {
        this.createdInstructionGroupCRUDTO = createdInstructionGroupCRUDTO;
    }

    /**
     * Splits only when splitting is allowed, the submission mechanism is online capture or online
     * capture repaired, and both on-us and off-us credits are present. The original then keeps its
     * off-us credits and a new instruction gets the on-us ones with the same header fields. The
     * result is [original] or [original, on-us part].
     */
    public InstructionCRUDTOList checkForInstructionSplit(InstructionCRUDTO instructionCRUDTO) {
        InstructionCRUDTOList instructionCRUDTOList = new InstructionCRUDTOList();
        try {
            if (instructionCRUDTO.getIsInstructionSplitAllowed()
                    && (("Online capture").equalsIgnoreCase(instructionCRUDTO.getSubmissionMechanism()) || ("Online capture repaired")
                            .equalsIgnoreCase(instructionCRUDTO.getSubmissionMechanism())) && hasOnUsAndOffUsCredits(instructionCRUDTO)) {
                splittedOnusinstructionCRUDTO = new InstructionCRUDTO();
                splittedOnusinstructionCRUDTO.setAction(instructionCRUDTO.getAction());
                splittedOnusinstructionCRUDTO.setCustomerPaymentProfileKey(instructionCRUDTO.getCustomerPaymentProfileKey());
                splittedOnusinstructionCRUDTO.setCustomerPaymentProfileName(instructionCRUDTO.getCustomerPaymentProfileName());
                splittedOnusinstructionCRUDTO.setInstrumentClassification(instructionCRUDTO.getInstrumentClassification());
                splittedOnusinstructionCRUDTO.setPaymentMethod(instructionCRUDTO.getPaymentMethod());
                splittedOnusinstructionCRUDTO.setServiceLevel(instructionCRUDTO.getServiceLevel());
                splittedOnusinstructionCRUDTO.setPostingOption(instructionCRUDTO.getPostingOption());
                splittedOnusinstructionCRUDTO.setExecutionDate(instructionCRUDTO.getExecutionDate());
                splittedOnusinstructionCRUDTO.setDebitTransactions(instructionCRUDTO.getDebitTransactions());
                updateCreditTransactions(instructionCRUDTO);
                splittedOnusinstructionCRUDTO.setCurrency(instructionCRUDTO.getCurrency());
                splittedOnusinstructionCRUDTO.setSkipAllMetroValidations(instructionCRUDTO.isSkipAllMetroValidations());
                splittedOnusinstructionCRUDTO.setAccountKey(instructionCRUDTO.getAccountKey());
                splittedOnusinstructionCRUDTO.setDealConfirm(null);
                // This later call replaces the execution date set above with getExecutionDateCopy.
                splittedOnusinstructionCRUDTO.setExecutionDate(instructionCRUDTO.getExecutionDateCopy());
                splittedOnusinstructionCRUDTO.setSubmissionMechanism(instructionCRUDTO.getSubmissionMechanism());
                // Only instructions that already have an id are recorded in the split key list.
                if (instructionCRUDTO.getInstructionId() != null) {

                    if (listOfSplitInstructionKeys == null) {
                        listOfSplitInstructionKeys = instructionCRUDTO.getInstructionId() + ",";
                    } else
                        listOfSplitInstructionKeys += instructionCRUDTO.getInstructionId() + ",";
                }
            }

            instructionCRUDTOList.addInstructionCRUDTO(instructionCRUDTO);
            // The on-us part is appended whenever the field is non-null, which is why it is
            // cleared after each add or edit.
            if (splittedOnusinstructionCRUDTO != null) {
                instructionCRUDTOList.addInstructionCRUDTO(splittedOnusinstructionCRUDTO);
            }

            return instructionCRUDTOList;
        } catch (Exception ex) {
            log.logp(Level.SEVERE, className, "Prepare Instruction ", CommonLogUtil.stack2string(ex));

        }
        return null;
    }

    /**
     * Credits whose destination is "On", ignoring case, move to the on-us instruction, and all
     * others stay on the original. Example: credits On, Off, On leave one on the original and give
     * two to the split part.
     */
    public void updateCreditTransactions(InstructionCRUDTO instructionCRUDTO) {
        List creditTransactionsOnUpldate = instructionCRUDTO.getCreditTransactions();
        List<TransactionCRUDTO> onUsTransactions = new ArrayList<TransactionCRUDTO>();
        List<TransactionCRUDTO> offUsTransactions = new ArrayList<TransactionCRUDTO>();
        for (Object obj : creditTransactionsOnUpldate) {
            if (((TransactionCRUDTO) obj).getDestination().equalsIgnoreCase("On")) {

                onUsTransactions.add(((TransactionCRUDTO) obj));
            } else {
                offUsTransactions.add(((TransactionCRUDTO) obj));
            }
        }
        instructionCRUDTO.setCreditTransactions(offUsTransactions);
        splittedOnusinstructionCRUDTO.setCreditTransactions(onUsTransactions);

    }

    /**
     * True only when at least one on-us and one off-us credit exist; no credits gives false.
     */
    private boolean hasOnUsAndOffUsCredits(InstructionCRUDTO instruction) {
        boolean onUs = false;
        boolean offUs = false;
        for (Object obj : instruction.getCreditTransactions()) {
            if (((TransactionCRUDTO) obj).getDestination().equalsIgnoreCase("On")) {
                onUs = true;
            } else {
                offUs = true;
            }
        }
        return onUs && offUs;
    }

    /**
     * The row is built before the list append, because createDataForTable uses list.size() as the
     * new row's id.
     */
    public void addNewInstruction(InstructionCRUDTO instructionTemp) {
        if (instructionTemp != null) {
            currencies.add(instructionTemp.getCurrency());
            setupTableForNewInstructions(instructionTemp, null);
            list.add(list.size(), instructionTemp);
        }
    }

    /**
     * Refreshes currency and total, enables submit, and clears the per-return state so the next
     * add or edit starts clean.
     */
    public void updateAfterAddOrEditInstruction() {
        populateCurrency();
        getBatchTotal().setText(
                Internationalizer.getInstance().retrieveValue(PAY_INI_BATCH_TOTAL,
                        new String[] { calculateBatchTotal(), getValueCurrencyLabel().getText() }));
        getSubmitBtn().setEnabled(true);
        this.instructionCRUDTO = null;
        this.splittedOnusinstructionCRUDTO = null;
        instructionCRUDTOListTemp = null;
    }

    /**
     * @param selectedRow
     * @param dataImpl
     * @return
     */
    private boolean fetchInstructionDetailsAndValidate(int selectedRow, Data dataImpl) {
        // True when the first credit transaction has a non-empty exchange-rate list. It is taken
        // from originalInstruction for rows with a temporary status, and otherwise fetched from
        // the server by the row's instruction key.
        if (dataImpl.hasValueKey(TEMPORARY_STATUS) && originalInstruction != null) {
            TransactionCRUDTO creditTransactionCRUDTO = originalInstruction.getCreditTransactions().get(0);
            return creditTransactionCRUDTO.getTransactionExchangeRateList() != null
                    && !creditTransactionCRUDTO.getTransactionExchangeRateList().isEmpty();
        } else {
            InstructionCRUDTO instructionCRUDTOForEditInstruction = new InstructionCRUDTO();
            instructionCRUDTOForEditInstruction.setInstructionId(Long.valueOf(tblList.getSBErrorTable().getDataForRow(selectedRow)
                    .getValue(INSTRUCTION_KEY)));
            InstructionDetailsTO originalInstructionForEditInstruction = (InstructionDetailsTO) TypeCastTransferObject.typeCast(FlowFactory
                    .getInstance().getFlowController().getTO(DM_FETCH_TPP_INSTR_DETAILS, instructionCRUDTOForEditInstruction));
            TransactionCRUDTO creditTransaction = originalInstructionForEditInstruction.getCreditTransactions().get(0);
            return creditTransaction.getTransactionExchangeRateList() != null && !creditTransaction.getTransactionExchangeRateList().isEmpty();
        }
    }

    /**
     * Only option 0 (proceed) confirms removing instructions that carry realtime FX deals.
     */
    public boolean removePaymentWarningForRealtimeDeals() {
        SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNFxCapturedInstructionRemoveConfirmation");
        String[] options = { INI_PROCEED, INI_CANCEL };
        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
        if (returnValue == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The first confirmation always runs; the realtime-deal warning follows only when a selected
     * new row carries exchange rates.
     */
    boolean removeInstructions() {
        if (cancelPaymentEvent()) {
            if (getRfqAndPbdAvailableOnSelectedInstruction()) // Show warning only when user deletes instructions with deal confirm
            {
                return removePaymentWarningForRealtimeDeals();
            } else
                return true;
        } else {
            return false;
        }
    }

    /**
     * @return
     */
    private boolean getRfqAndPbdAvailableOnSelectedInstruction() {
        // Only rows not marked as copied are checked, and each selected view row is used directly
        // as a list index.
        int[] selectedRows = tblList.getSBErrorTable().getSelectedRows();
        for (int selectedRow : selectedRows) {
            originalInstruction = list.get(selectedRow);
            TransactionCRUDTO creditTransactionCRUDTO = originalInstruction.getCreditTransactions().get(0);
            if (!isUserCopiedInstruction(tblList.getSBErrorTable().getDataForRow(selectedRow))
                    && creditTransactionCRUDTO.getTransactionExchangeRateList() != null
                    && !creditTransactionCRUDTO.getTransactionExchangeRateList().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return
     */
    private boolean validateNewInstructionDetails(int selectedRow) {
        // Stores the instruction at the given list index in originalInstruction and reports
        // whether its first credit has exchange rates.
        originalInstruction = list.get(selectedRow);
        TransactionCRUDTO creditTransactionCRUDTO = originalInstruction.getCreditTransactions().get(0);
        return creditTransactionCRUDTO.getTransactionExchangeRateList() != null && !creditTransactionCRUDTO.getTransactionExchangeRateList().isEmpty();

    }

    /**
     * Broader than isFxDetailsAvailableForSelectedInstruction: any exchange-rate information, or a
     * non-empty rate list, counts, and no RFQ contract is needed.
     */
    private boolean isFxDetailsAvailableOnSelectedInstruction(int selectedRow) {
        originalInstruction = list.get(selectedRow);
        TransactionCRUDTO creditTransactionCRUDTO = originalInstruction.getCreditTransactions().get(0);
        return creditTransactionCRUDTO.getExchangeRateInformation() != null
                || (creditTransactionCRUDTO.getTransactionExchangeRateList() != null && !creditTransactionCRUDTO.getTransactionExchangeRateList()
                        .isEmpty());
    }

    /**
     * @param data
     * @return
     */
    public boolean isUserCopiedInstruction(Data data) {
        // True only for rows loaded from the source batch, which setupTable marks with the copied
        // value.
        return (data.hasValueKey(USER_COPIED_INSTRUCTION) && data.getValue(USER_COPIED_INSTRUCTION).equalsIgnoreCase(
                USER_COPIED_INSTRUCTION));
    }

}

/*
 * Runs a Swing screen where the user builds a batch of own-account transfer instructions in a
 * table, adds, edits, removes or resets rows, and submits them together as one instruction group.
 * The surrounding flow controller drives it: initializeAndLayoutComponents builds the panels,
 * setInitializationDataOnScreen seeds the first instruction and fires CreateOwnTransfer once, and
 * setNotifyReturnDataOnScreen merges instructions that come back from add and edit actions. The
 * batch lives in index-aligned lists that must move together: the table rows (instrDataList),
 * instructionCRUDTOList, currencies, and the debitTrnsactions map keyed by row Data. On Submit,
 * notifyAction fills an InstructionGroupCRUDTO and getCRUDTO hands it over. setCRUDTO writes the
 * returned funds-check states onto rows, overrideIssues shows warning dialogs, and
 * notifyActionDone presses Submit again when the user chose to proceed.
 */
package za.co.sb.payments.client.instructions.view.iat;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

import za.co.sb.cashmanutils.client_utils.Gap;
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
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.instructions.view.FutureDateValidationHelper;
import za.co.sb.payments.client.instructions.view.tpp.IssueUtil;
import za.co.sb.payments.client.instrumentresolver.InstrumentFactory;
import za.co.sb.payments.common.to.instruction.FXQueryTO;
import za.co.sb.payments.common.utils.availablefunds.AvailableFundsState;
import za.co.sb.payments.cva.to.instruction.FXQueryListTO;
import za.co.sb.payments.cva.utils.GenerateTokenUtil;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.instructionservice.to.CustomerPaymentBatchTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTOList;
import za.co.sb.payments.instructionservice.to.InstructionGroupCRUDTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountQueryTO;
import za.co.sb.payments.instructionservice.to.SetupPaymentScreenTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.to.instruction.GroupIssueTO;

public class CreateOwnTransferBatchView extends SBPanel implements ScreenComponent {
    private static final long serialVersionUID = 1L;

    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(
            CreateOwnTransferBatchView.class.getName());

    /**
     * Rebuilt by setupInstrumentResolverQuery before each account-list fetch, so it always carries
     * the current payment profile key.
     */
    protected PaymentAccountQueryTO queryTO = null;
    /**
     * Request token for the next submit. It is regenerated at layout time and again in
     * overrideIssues, so every round of warnings gets a fresh token.
     */
    private String token;
    /**
     * Holds the tokens already used for a Submit. HashSet.add returns false for a token that is
     * already present, so notifyAction prepares the group only once per token.
     */
    private HashSet tokenSet = new HashSet();

    //Instruction vars
    protected InstructionCRUDTO splittedOnusinstructionCRUDTO;

    //Table vars
    private SBScrollableTable3 tblList;
    /**
     * Set from the table's row count whenever notifyAction receives an action other than
     * CreateOwnTransfer.
     */
    private Integer currentBatchSize = Integer.valueOf(0);

    // Buttons
    protected SBNavButton submitBtn = null;

    // Listeners
    protected ListSelectionListener tableSelectionListener = null;
    protected PropertyChangeListener valueDateItemListener = null;
    protected FutureDateValidationHelper futureDateValidationHelper;

    // Components
    protected SBI18NButton removeInstructionBtn = null;
    protected SBNavButton editInstructionBtn = null;

    private SBPanel mainPanel = null;
    private SBPanel transferBatchDetailsPanel = null;
    private SBPanel instrcutionGridpnl = null;
    private SBPanel buttonPanel = null;
    private SBLabel lblTransfertype = null;
    private SBLabel lblDateCreated = null;
    protected SBI18NButton resetBtn = null;
    private SBNavButton cancelBtn = null;
    private SBPanel instructionButtonPanel = null;
    private SBPanel pnlTable;
    private SBPanel batchTotalPanel = null;
    protected SBI18NButton addInstructionBtn = null;
    private SBLabel lblBatchTotal = null;
    /**
     * True until the first call to setInitializationDataOnScreen or setNotifyReturnDataOnScreen.
     * While it is true, validateScreen skips the value-date checks, and it makes the automatic
     * CreateOwnTransfer fire only once.
     */
    private Boolean isOnLoad = Boolean.TRUE;

    /**
     * Written by getCurrentInstrument only when the resolved instrument carries an
     * allowed-in-batch value. A failed lookup leaves the previous value in place.
     */
    protected Boolean isAllowedInBatch = true;
    boolean shouldDisplayMT101SuccessMsg = false;

    protected SetupPaymentScreenTO setupPaymentScreenTO;
    /**
     * Counter used by updateValueDates to number instructions 0, 1, 2... in row order. setCRUDTO
     * later uses these numbers as row indexes.
     */
    long uniqueIdCount = 0;

    protected InstructionCRUDTO instructionCRUDTO;
    /**
     * Output of checkForInstructionSplit: either the received instruction alone, or the
     * instruction followed by its split part.
     */
    private InstructionCRUDTOList instructionCRUDTOListTemp = new InstructionCRUDTOList();

    private InstructionCRUDTO instructionFromCreate = null;

    public InstructionCRUDTO getInstructionFromCreate() {
        return instructionFromCreate;
    }

    public void setInstructionFromCreate(InstructionCRUDTO instructionFromCreate) {
        this.instructionFromCreate = instructionFromCreate;
    }

    /**
     * Maps each table row's Data to that instruction's first debit transaction. The editable-cell
     * controller reads it to decide whether the execution date may be changed.
     */
    private Map<Data, TransactionCRUDTO> debitTrnsactions = new HashMap();
    protected  Long customerKey;

    private CustomerPaymentBatchTO customerPaymentBatchTO;

    private InstructionCRUDTO originalInstruction = null;

    public InstructionCRUDTO getOriginalInstruction() {
        return originalInstruction;
    }

    /**
     * Set when the user chooses proceed in a warning dialog. While it is true, showIssues returns
     * false, and notifyActionDone clears it and clicks Submit again.
     */
    private boolean performSubmitAgain = false;
    protected boolean canProceed = false;
    /**
     * Row index captured when an edit starts. setNotifyReturnDataOnScreen replaces this index in
     * the table, in instructionCRUDTOList and in currencies.
     */
    private Integer selectedRowForEdit;

    public Integer getSelectedRowForEdit() {
        return selectedRowForEdit;
    }

    private void setSelectedRowForEdit(Integer selectedRowForEdit) {
        this.selectedRowForEdit = selectedRowForEdit;
    }

    private InstructionGroupCRUDTO createdInstructionGroupCRUDTO;
    private String action;


    /**
     * Reset to zero on every calculateBatchTotal call, so it only holds the last computed sum.
     */
    private Double batchtotal = Double.valueOf(0);
    /**
     * Row Data list handed to the table. It is null until the first row is added, and
     * resetTableGrid sets it back to null so the next add starts a new list.
     */
    private List<Data> instrDataList = null;
    /**
     * Counts the rows appended by setupTable, which uses it to find the newest Data. Removal and
     * reset resynchronise it with the table.
     */
    private Integer tableRowcount = Integer.valueOf(0);
    private SBLabel lblCurrency = null;
    private String customerReferenceCurrency;
    private String transferCurrencyParam = null;
    /**
     * Turned on by overrideIssues for Submit. After that, setupTableForEdit writes issue text into
     * the row when it is given an issue list.
     */
    boolean errorFlag = false;

    /**
     * Transfer currency of each row, at the same index as the row. populateCurrency and
     * calculateBatchTotal compare these values to choose between plain amounts and FX amounts.
     */
    private List<String> currencies;
    private InstructionCRUDTOList instructionCRUDTOList;
    protected InstrumentResolverOwnTransfer instrumentResolver = null;
    private String accNo;
    private boolean isCreateBatch = false;
    private InstructionGroupCRUDTO instructionGroupCRUDTO;
    private String paymentProfileName;
    private String className = CreateOwnTransferBatchView.class.getName();
    private Logger logger = LoggerFactory.getLoggerComponent().getLogger(
            className);
    /**
     * Copied onto the group in getCRUDTO. displayAFCWarningMessage turns it off once the user
     * chooses to proceed past a funds warning.
     */
    private boolean afcRequired = true;
    /**
     * Issue message codes looked up under the "HistoryOrm" domain in prepareAFCWarningMessage and
     * removed once their dialog has been shown.
     */
    private static final String WRN_19162 = "19162";
    private static final String WRN_19165 = "19165";
    private static final String INI_WARNING = "INIwarning";
    private static final String INI_PROCEED = "INIproceed";
    private static final String INI_CANCEL = "INIcancel";
    /**
     * AddInstruction, CreateOwnTransfer, EditInstruction and Submit are action keys compared
     * against the flow controller's actions. Amount, ErrorReason, ExecutionDate, FXAmount and
     * TransferCurrency are column keys of the row Data.
     */
    private static final String ADD_INSTRUCTION = "AddInstruction";
    private static final String AMOUNT = "Amount";
    private static final String CREATE_OWN_TRANSFER = "CreateOwnTransfer";
    private static final String EDIT_INSTRUCTION = "EditInstruction";
    private static final String ERROR_REASON = "ErrorReason";
    private static final String EXECUTION_DATE = "ExecutionDate";
    private static final String FX_AMOUNT = "FXAmount";
    private static final String SUBMIT = "Submit";
    private static final String TRANSFER_CURRENCY = "TransferCurrency";
    private InstructionCRUDTO createdInstructionCRUDTO = null;

    public boolean isCreateBatch() {
        return isCreateBatch;
    }

    public void setCreateBatch(boolean isCreateBatch) {
        this.isCreateBatch = isCreateBatch;
    }

    public String getAction() {
        return action;
    }

    public Integer getCurrentBatchSize() {
        return currentBatchSize;
    }

    public void setCurrentBatchSize(Integer currentBatchSize) {
        this.currentBatchSize = currentBatchSize;
    }

    /**
     * Builds the panel tree first, because that also creates the table and buttons that
     * addAllListeners needs. setUpListeners must run before addAllListeners, since it creates the
     * listener objects that get registered.
     */
    public void initializeAndLayoutComponents() {
        logger.logp(Level.FINE, className, "initializeAndLayoutComponents",
                "Entering initializeAndLayoutComponents");
        token = GenerateTokenUtil.getNewRequestToken();
        setLayout(new GridLayout());
        setSize(new Dimension(918,286));

        add(setupMainPanel());

        setUpListeners();
        addAllListeners();
        // Submit stays disabled until updateAfterAddOrEditInstruction adds the first instruction.
        getSubmitBtn().setEnabled(Boolean.FALSE);

        logger.logp(Level.FINE, className, "initializeAndLayoutComponents",
                "Exiting initializeAndLayoutComponents");
    }

    public void setUpListeners() {
        // Enables Remove and Edit while any row is selected, and disables both when the selection
        // becomes empty.
        tableSelectionListener = new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent arg0) {
                if (getInstructionsTable().getSBErrorTable().getSelectedRow() >= 0) {
                    enableButtons();
                } else {
                    removeInstructionBtn.setEnabled(false);
                    editInstructionBtn.setEnabled(false);
                }

            }
        };

        // Runs on any property change of the table. It only acts when the cell being edited sits
        // in the column whose header matches the localized "PAY_INIvalueDate" text.
        valueDateItemListener = new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {

                int column = getInstructionsTable().getSBAbstractTable3()
                        .getEditingColumn();
                int row = getInstructionsTable().getSBAbstractTable3()
                        .getEditingRow();
                // A column index above zero excludes both the first column and the -1 returned
                // when no cell is being edited.
                if (column > 0
                        && getInstructionsTable()
                        .getSBAbstractTable3()
                        .getColumnName(column)
                        .equalsIgnoreCase(
                                Internationalizer.getInstance().retrieveValue(
                                        "PAY_INIvalueDate"))) {

                    Date selectedValueDate = (Date) getInstructionsTable()
                            .getSBAbstractTable3().getValueAt(row, EXECUTION_DATE);
                    if (selectedValueDate != null) {
                        // The chosen date is normalised by the helper before the past-date warning
                        // check, so the check compares the adjusted value.
                        Date selectedValueDateforCompare = getFutureDateValidatorHelper()
                                .getFormattedMAXDateValue(selectedValueDate);
                        getFutureDateValidatorHelper()
                                .showWarningMessageForPastDate(selectedValueDateforCompare);
                    }
                }
            }
        };
    }

    /**
     * Creates the date helper lazily on first use and reuses the same instance afterwards.
     */
    protected FutureDateValidationHelper getFutureDateValidatorHelper() {
        if (futureDateValidationHelper == null) {
            futureDateValidationHelper = new FutureDateValidationHelper();

        }
        return futureDateValidationHelper;
    }

    /**
     * Ignores its argument. It fills the currency and date labels and, when an instruction was
     * handed over through setInstructionCRUDTO, adds it as the first row.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        logger.logp(Level.FINE, className, "setInitializationDataOnScreen",
                "Entering setInitializationDataOnScreen");
        if (customerReferenceCurrency != null) {
            getValueCurrencyLabel().setText(customerReferenceCurrency);
        } else {
            getValueCurrencyLabel().setText(""); // Should be rendered as a
            // blank label
        }

        // Date created starts as today in server time. It is overwritten below with the
        // instruction's execution date when that date is present.
        String dateCreated = DateConverter2.renderDateAsString(new Date(),
                SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER);
        getValueDateCreatedLabel().setText(dateCreated);

        if (instructionCRUDTO != null) {

            if (instructionCRUDTO.getExecutionDate() != null) {
                String convertedDate = DateConverter2.renderDateAsString(
                        new Date(instructionCRUDTO.getExecutionDate()),
                        SBDateFormats.SHORT, SBDateFormats.NONE,
                        SBTimeZones.SERVER);
                getValueDateCreatedLabel().setText(convertedDate);
            }
            // The own transfer added to the batch from the create screen becomes the batch's first
            // instruction (table row, instruction list and currency), as later additions do.
            addNewInstruction(instructionCRUDTO);
            updateAfterAddOrEditInstruction();

        }
        // The first call fires CreateOwnTransfer through autoSubmitNavigation. Because isOnLoad is
        // cleared first, later calls do not fire it again.
        if (isOnLoad) {
            isOnLoad = Boolean.FALSE;
            autoSubmitNavigation();
        }
        logger.logp(Level.FINE, className, "setInitializationDataOnScreen",
                "Exiting setInitializationDataOnScreen");
    }

    /**
     * Asks only for debit accounts (the credit-accounts flag is false) of the given payment
     * profile under the "InterAccountTransfer" banking service.
     */
    public void setupInstrumentResolverQuery(Long ownTransferTypeEntityKey) {

        queryTO = new PaymentAccountQueryTO();
        queryTO.setCreditAccountsInd(false);
        queryTO.setCustomerPaymentProfileKey(ownTransferTypeEntityKey);
        queryTO
                .setBankingServiceName("InterAccountTransfer");
    }

    /**
     * Payment profile key used for both the account-list query and the submitted group. It is
     * written by setPaymentProfileEntityKey.
     */
    protected Long ownTransferTypeEntityKey = null;
    /**
     * Row Data key that holds a row's funds-check state. setCRUDTO writes it, and the row renderer
     * reads it through getAFCStatusValue.
     */
    public static final String AFC_STATUS_COLUMN = "AFCState";

    public void setPaymentProfileEntityKey(Long ownTransferTypeEntityKey) {
        this.ownTransferTypeEntityKey = ownTransferTypeEntityKey;
    }

    public String getPaymentProfileName() {
        return paymentProfileName;
    }

    public void setPaymentProfileName(String paymentProfileName) {
        this.paymentProfileName = paymentProfileName;
    }

    public Long getPaymentProfileEntityKey() {
        return ownTransferTypeEntityKey;
    }

    public InstructionCRUDTO getInstructionCRUDTO() {
        return instructionCRUDTO;
    }

    public void setInstructionCRUDTO(InstructionCRUDTO instructionCRUDTO) {
        this.instructionCRUDTO = instructionCRUDTO;
    }

    public InstructionGroupCRUDTO getInstructionGroupCRUDTO() {
        return instructionGroupCRUDTO;
    }

    public void setInstructionGroupCRUDTO(
            InstructionGroupCRUDTO instructionGroupCRUDTO) {
        this.instructionGroupCRUDTO = instructionGroupCRUDTO;
    }

    public void setOriginalInstruction(InstructionCRUDTO originalInstruction) {
        this.originalInstruction = originalInstruction;
    }

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public InstrumentResolverOwnTransfer getInstrumentResolver() {
        return instrumentResolver;
    }

    public void setTransferCurrencyParam(String transferCurrencyParam) {
        this.transferCurrencyParam = transferCurrencyParam;
    }

    public void setInstrumentResolver(
            InstrumentResolverOwnTransfer instrumentResolver) {
        this.instrumentResolver = instrumentResolver;
    }

    /**
     * Lazily stacks three rows: batch details, instruction grid and buttons. Their vertical
     * weights of 0.10, 0.85 and 0.05 give the grid most of the extra height, and later calls
     * return the same panel.
     */
    public SBPanel setupMainPanel() {
        logger.logp(Level.FINE, className, "setupMainPanel",
                "Entering setupMainPanel");
        if (mainPanel == null) {
            mainPanel = new SBPanel();
            mainPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);

            helper.x(0).y(0).anchorNW().fillHoriz().weightX(1)
                    .weightY(0.10f).insets(5, 10, 5, 10)
                    .add(getTransferBatchDetailsPanel());

            helper.x(0).y(1).anchorNW().fillBoth().weightX(1)
                    .weightY(0.85f).insets(0, 10, 5, 10)
                    .add(getInstructionGridPanel());

            helper.x(0).y(2).anchorNW().fillHoriz().weightX(1)
                    .weightY(0.05f).insets(0, 5, 0, 10).add(getButtonPanel());
        }
        logger.logp(Level.FINE, className, "setupMainPanel",
                "Exiting setupMainPanel");
        return mainPanel;
    }

    /**
     * Puts the transfer type and date created fields in the first two of five columns, each with
     * weight 0.2. Empty labels fill the other three so the two fields keep a fifth of the width
     * each.
     */
    private SBPanel getTransferBatchDetailsPanel() {
        logger.logp(Level.FINE, className, "getTransferBatchDetailsPanel",
                "Entering getTransferBatchDetailsPanel");
        if (transferBatchDetailsPanel == null) {
            transferBatchDetailsPanel = new SBPanel();
            transferBatchDetailsPanel.setLayout(new GridBagLayout());
            transferBatchDetailsPanel
                    .setBorder(new SBI18NTitledBorder(
                            "PAY_INIownTransferBatchDetail"));
            FluentGridBagHelper helper = new FluentGridBagHelper(transferBatchDetailsPanel);

            helper.x(0).y(0).anchorNW().fillHoriz().weightX(0.2f).weightY(1)
                    .insets(5, 10, 5, 10).addSimpleField("OwnTransferType",
                    getValueTransferTypeLabel(), false, FillBehavior.NONE,
                    "PAY_INIownTransferType");

            helper.x(1).y(0).anchorNW().fillHoriz().weightX(0.2f).weightY(1)
                    .insets(5, 10, 5, 10).addSimpleField("dateCreated",
                    getValueDateCreatedLabel(), false, FillBehavior.NONE,
                    "PAY_INIdateCreated");

            helper.x(2).y(0).anchorNW().fillNone().weightX(0.2f).weightY(1)
                    .insets(5, 10, 5, 10).add(new SBLabel());

            helper.x(3).y(0).anchorNW().fillNone().weightX(0.2f).weightY(1)
                    .insets(5, 10, 5, 10).add(new SBLabel());

            helper.x(4).y(0).anchorNW().fillNone().weightX(0.2f).weightY(1)
                    .insets(5, 10, 5, 10).add(new SBLabel());

        }
        logger.logp(Level.FINE, className, "getTransferBatchDetailsPanel",
                "Exiting getTransferBatchDetailsPanel");
        return transferBatchDetailsPanel;
    }

    /**
     * Stacks the add/remove/edit buttons, the table and the batch total, giving the table 0.95 of
     * the vertical weight.
     */
    public SBPanel getInstructionGridPanel() {
        logger.logp(Level.FINE, className, "getInstructionGridPanel",
                "Entering getInstructionGridPanel");
        if (instrcutionGridpnl == null) {
            instrcutionGridpnl = new SBPanel();
            instrcutionGridpnl.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(instrcutionGridpnl);

            helper.x(0).y(0).anchorNW().fillHoriz().weightX(1).weightY(0.05f)
                    .insets(0, 0, 0, 0).add(getInstructionsButtonsPanel());
            helper.x(0).y(1).anchorNW().fillBoth().weightX(1).weightY(0.95f)
                    .insets(0, 0, 0, 0).add(setupTablePanel());
            helper.x(0).y(2).anchorNW().fillHoriz().weightX(1).weightY(0.05f)
                    .insets(0, 0, 0, 0).add(getBatchTotalPanel());
        }
        logger.logp(Level.FINE, className, "getInstructionGridPanel",
                "Exiting getInstructionGridPanel");
        return instrcutionGridpnl;
    }

    /**
     * Wraps the table in a panel that fills both directions. Calling getInstructionsTable here is
     * what creates tblList when the layout is built.
     */
    public SBPanel setupTablePanel() {
        logger.logp(Level.FINE, className, "setupTablePanel",
                "Entering setupTablePanel");
        if (pnlTable == null) {
            pnlTable = new SBPanel();
            pnlTable.setLayout(new GridBagLayout());

            tblList = getInstructionsTable();

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.insets = new java.awt.Insets(0, 0, 0, 0);
            constraints.gridy = 0;
            constraints.ipadx = 0;
            constraints.ipady = 0;
            constraints.fill = java.awt.GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.gridx = 0;

            pnlTable.add(tblList, constraints);
        }
        logger.logp(Level.FINE, className, "setupTablePanel",
                "Exiting setupTablePanel");
        return pnlTable;
    }

    /**
     * Builds the table from its XML definition on first use. The editable-cell controller is
     * installed on each call.
     */
    private SBScrollableTable3 getInstructionsTable() {
        logger.logp(Level.FINE, className, "getInstructionsTable",
                "Entering getInstructionsTable");
        if (tblList == null) {

            tblList = new SBScrollableTable3(new SBErrorTable(Thread.currentThread()
                    .getContextClassLoader().getResourceAsStream(
                    "pay_iatInstructionMultipleAccountTable.xml")) {
                @Override
                public Component prepareRenderer(TableCellRenderer renderer,
                                                 int row, int column) {
                    // Colours a row orange when its funds state is breached and yellow on a
                    // technical error. The view row is converted to a model row first because
                    // getAFCStatusValue reads the model.
                    Component comp = super.prepareRenderer(renderer, row, column);

                    int modelRow = tblList.getSBTable3().convertRowIndexToModel(
                            row);

                    if (getAFCStatusValue(modelRow) == AvailableFundsState.BREACHED
                            .getState()) {
                        comp.setBackground(Color.ORANGE);
                    }
                    if (getAFCStatusValue(modelRow) == AvailableFundsState.TECHNICAL_ERROR
                            .getState()) {
                        comp.setBackground(Color.YELLOW);
                    }

                    return comp;
                }
            });
            // The error reason and FX amount columns start hidden. validateScreen and setupIssues
            // show the error column when there is something to display.
            tblList.getSBErrorTable().hideColumn("ErrorReason");
            tblList.getSBErrorTable().hideColumn(FX_AMOUNT);

            // Sorting is turned off, so the selected row indexes used elsewhere are meant to match
            // positions in instructionCRUDTOList and currencies.
            tblList.getSBErrorTable().enableSorting(false);
        }
        logger.logp(Level.FINE, className, "getInstructionsTable",
                "Exiting getInstructionsTable");

        // Only the execution date is editable, and only when the debit account currency matches the transfer currency
        tblList.getSBAbstractTable3().setEditableCellController(
                new EditableCellController() {

                    public boolean shouldCellBeEnabled(int index,
                                                       String colKey, Object value, Data data,
                                                       SBAbstractTable3 table) {
                        return true;
                    }

                    public boolean shouldCellBeEditable(int index,
                                                        String colKey, Object value, Data data,
                                                        SBAbstractTable3 table) {

                        // The execution date is editable when the row has no recorded debit
                        // transaction, when either currency is missing, or when the debit account
                        // currency equals the transfer currency ignoring case. For example, a USD
                        // account with a usd transfer is editable, but a USD account with an EUR
                        // transfer is not.
                        if (EXECUTION_DATE.equals(colKey)) {
                            TransactionCRUDTO debitTransactionCRUDTO = debitTrnsactions
                                    .get(data);
                            return debitTransactionCRUDTO == null
                                    || debitTransactionCRUDTO
                                    .getAccountCurrency() == null
                                    || debitTransactionCRUDTO.getCurrency() == null
                                    || debitTransactionCRUDTO
                                    .getAccountCurrency()
                                    .equalsIgnoreCase(
                                            debitTransactionCRUDTO
                                                    .getCurrency());
                        } else {
                            return false;
                        }

                    }
                });
        return tblList;
    }

    /**
     * Reads the raw state from the model by column key. A missing value counts as NOT_APPLICABLE,
     * so rows without a funds result keep their default background.
     */
    public int getAFCStatusValue(int row) {
        Integer integer = (Integer) tblList.getSBTable3().getTableModel()
                .getAbsoluteValueAt(row, AFC_STATUS_COLUMN);

        return integer == null ? AvailableFundsState.NOT_APPLICABLE.getState()
                : integer.intValue();
    }

    /**
     * Fetches the payment account list for the current profile through the flow controller and
     * maps it into the common SetupPaymentScreenTO type to build a new resolver.
     * getCurrentInstrument depends on the resolver set here.
     */
    public void performInstrumentResolverQuery() {
        setupInstrumentResolverQuery(ownTransferTypeEntityKey);
        setupPaymentScreenTO = (SetupPaymentScreenTO) FlowFactory
                .getInstance().getFlowController().getTO("PaymentAccountList",
                queryTO);

        instrumentResolver = InstrumentFactory.getInstrumentResolverOwnTransfer(DozerMapper.map(setupPaymentScreenTO, za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO.class));

    }

    /**
     * Puts Submit on the left, a gap with weight 0.85 in the middle, and Reset and Cancel anchored
     * to the right.
     */
    private SBPanel getButtonPanel() {
        logger.logp(Level.FINE, className, "getButtonPanel",
                "Entering getButtonPanel");
        if (buttonPanel == null) {
            buttonPanel = new SBPanel();
            buttonPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);

            helper.x(0).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1)
                    .insets(0, 5, 0, 0).add(getSubmitBtn());

            helper.x(1).y(0).anchorNW().fillNone().weightX(0.85f).weightY(1)
                    .insets(0, 5, 0, 0).add(new Gap());

            helper.x(2).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1)
                    .anchorSE().insets(0, 0, 0, 0).add(getResetBtn());

            helper.x(3).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1)
                    .anchorSE().insets(0, 0, 0, 5).add(getCancelBtn());
        }
        logger.logp(Level.FINE, className, "getButtonPanel",
                "Exiting getButtonPanel");
        return buttonPanel;
    }

    /**
     * Lines up Add, Remove and Edit on the left, with a wide gap taking the remaining width.
     */
    private SBPanel getInstructionsButtonsPanel() {
        logger.logp(Level.FINE, className, "getInstructionsButtonsPanel",
                "Entering getInstructionsButtonsPanel");
        if (instructionButtonPanel == null) {
            instructionButtonPanel = new SBPanel();
            instructionButtonPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(instructionButtonPanel);
            helper.x(0).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1)
                    .insets(0, 5, 0, 0).add(getAddInstruction());

            helper.x(1).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1)
                    .insets(0, 10, 0, 0).add(getRemoveInstruction());

            helper.x(2).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1)
                    .insets(0, 10, 0, 0).add(getEditInstruction());

            helper.x(3).y(0).anchorNW().fillNone().weightX(0.85f).weightY(1)
                    .insets(0, 5, 0, 0).add(new Gap());
        }
        logger.logp(Level.FINE, className, "getInstructionsButtonsPanel",
                "Exiting getInstructionsButtonsPanel");
        return instructionButtonPanel;
    }

    /**
     * Places the batch total label between two gaps with weights 0.4 and 0.2, so it sits right of
     * centre.
     */
    private SBPanel getBatchTotalPanel() {
        logger.logp(Level.FINE, className, "getBatchTotalPanel",
                "Entering getBatchTotalPanel");
        if (batchTotalPanel == null) {
            batchTotalPanel = new SBPanel();
            batchTotalPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(batchTotalPanel);
            helper.x(0).y(0).anchorNW().fillNone().weightX(0.4f).weightY(1)
                    .insets(0, 5, 0, 0).add(new Gap());
            helper.x(1).y(0).anchorNW().fillHoriz().weightX(0.4f).weightY(1)
                    .insets(0, 0, 0, 0).add(getBatchTotal());
            helper.x(2).y(0).anchorNW().fillNone().weightX(0.2f).weightY(1)
                    .insets(0, 5, 0, 0).add(new Gap());

        }
        logger.logp(Level.FINE, className, "getBatchTotalPanel",
                "Exiting getBatchTotalPanel");
        return batchTotalPanel;
    }

    /**
     * When the batch holds exactly one row, the instrument of that row must allow batching before
     * AddInstruction fires. With zero rows or more than one, AddInstruction fires directly.
     */
    protected SBI18NButton getAddInstruction() {

        logger.logp(Level.FINE, className, "getAddInstruction",
                "Entering getAddInstruction");
        if (addInstructionBtn == null) {
            addInstructionBtn = new SBI18NButton("PAY_INIaddInstruction");
            addInstructionBtn.setPreferredSize(new Dimension(150, 22));
        }

        addInstructionBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                if (tblList.getSBErrorTable().getTableModel().getData() != null
                        && tblList.getSBErrorTable().getTableModel().getData().size() == 1) {
                    // Uses the first debit and first credit transaction of the first instruction.
                    // The instrument is resolved from the debit account, the transfer currency and
                    // the credit account's currency.
                    Long accountKey = instructionCRUDTOList
                            .getInstructionListCRUDTO().get(0)
                            .getDebitTransactions().get(0).getAccountKey();
                    String transferCurrency = instructionCRUDTOList
                            .getInstructionListCRUDTO().get(0).getCurrency();
                    String creditAccountCurrency = instructionCRUDTOList
                            .getInstructionListCRUDTO().get(0)
                            .getCreditTransactions().get(0)
                            .getAccountCurrency();
                    // The resolver is rebuilt before the lookup so the check uses a fresh account
                    // list. If the lookup finds no instrument or several, isAllowedInBatch keeps
                    // its last value.
                    performInstrumentResolverQuery();
                    getCurrentInstrument(accountKey, transferCurrency,
                            creditAccountCurrency);

                    if (isAllowedInBatch) {
                        FlowFactory.getInstance().getFlowController().fireAction(
                                ADD_INSTRUCTION);
                    } else {
                        resetMessage();
                        setMessage(new SBMessage(
                                SBMessage.ERROR_MESSAGE,
                                "PAY_ERR_IAT_CannotBeAddedToBatch"));
                    }
                } else {
                    FlowFactory.getInstance().getFlowController().fireAction(
                            ADD_INSTRUCTION);
                }

            }
        });
        logger.logp(Level.FINE, className, "getAddInstruction",
                "Exiting getAddInstruction");
        return addInstructionBtn;
    }

    /**
     * Remove asks for confirmation through removeInstructions. After that, the selected rows are
     * deleted from the instruction list, the table and currencies together, which keeps the three
     * aligned.
     */
    protected SBI18NButton getRemoveInstruction() {
        logger.logp(Level.FINE, className, "getRemoveInstruction",
                "Entering getRemoveInstruction");
        if (removeInstructionBtn == null) {
            removeInstructionBtn = new SBI18NButton("PAY_INIremoveInstruction");
            removeInstructionBtn.setPreferredSize(new Dimension(150, 22));
            removeInstructionBtn.setEnabled(false);
        }

        removeInstructionBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                if (removeInstructions()) {
                    int[] selectedRows = tblList.getSBErrorTable()
                            .getSelectedRows();
                    // get the rows to be deleted
                    int counter = 0;
                    // Each earlier deletion shifts the later rows up by one, so the offset grows
                    // with every delete. With rows 1 and 3 selected, row 1 is removed first, then
                    // index 3 - 1 = 2, which is where the original row 3 now sits.
                    for (int i = 0; i < selectedRows.length; i++) {
                        instructionCRUDTOList.getInstructionListCRUDTO().remove(
                                selectedRows[i] - counter);
                        tblList.getSBErrorTable().removeRow(selectedRows[i] - counter);
                        currencies.remove(selectedRows[i] - counter);
                        counter++;
                    }
                    // Resynchronises the counter with the real row count, so setupTable keeps
                    // finding the newest row.
                    tableRowcount = tblList.getSBErrorTable().getRowCount();

                    disableButtons();
                    addAllListeners();
                } else {
                    // When the user cancels, the selection is still there, so Remove and Edit are
                    // re-enabled.
                    enableButtons();
                }
                // Recomputes the display currency from the rows that remain. An empty batch shows
                // a blank currency, which also makes calculateBatchTotal return an empty string.
                if (currencies.size() > 0) {
                    populateCurrency();
                } else {

                    getValueCurrencyLabel().setText("");
                }

                // Shows the localized batch total, filled with the formatted sum and the currency
                // label text.
                getBatchTotal().setText(
                        Internationalizer.getInstance().retrieveValue(
                                "PAY_INIbatchTotal", new String[]{
                                        calculateBatchTotal(),
                                        getValueCurrencyLabel().getText()}));

            }
        });
        logger.logp(Level.FINE, className, "getRemoveInstruction",
                "Exiting getRemoveInstruction");
        return removeInstructionBtn;
    }

    /**
     * Created with EditInstruction as its action key, the same key that notifyAction and
     * validateScreen check. It starts disabled until a row is selected.
     */
    protected SBNavButton getEditInstruction() {
        if (editInstructionBtn == null) {
            editInstructionBtn = new SBNavButton(EDIT_INSTRUCTION,
                    "PAY_INIeditInstruction");
            editInstructionBtn.setPreferredSize(new Dimension(150, 22));
            editInstructionBtn.setEnabled(false);
        }
        return editInstructionBtn;
    }

    /**
     * Its "Submit" key matches the SUBMIT constant that notifyAction, validateScreen,
     * overrideIssues and notifyActionDone compare against.
     */
    protected SBNavButton getSubmitBtn() {
        if (submitBtn == null) {
            submitBtn = new SBNavButton("Submit", "INIsubmit");
            submitBtn.setPreferredSize(new Dimension(100, 22));
        }
        return submitBtn;
    }

    /**
     * Asks for confirmation, and clears the whole batch when the first option (reset) is chosen.
     * The currency and total labels are left as they are.
     */
    private SBI18NButton getResetBtn() {
        logger.logp(Level.FINE, className, "getResetBtn",
                "Entering getResetBtn");
        if (resetBtn == null) {
            resetBtn = new SBI18NButton("INIreset");
            resetBtn.setPreferredSize(new Dimension(100, 22));
        }
        resetBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                String[] options = {"INIreset", INI_CANCEL};
                int returnValue;
                returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
                        "gWRNreset", INI_WARNING, JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE, options);
                if (returnValue == 0) {
                    resetTableGrid();
                }

            }
        });
        logger.logp(Level.FINE, className, "getResetBtn",
                "Exiting getResetBtn");
        return resetBtn;
    }

    private SBNavButton getCancelBtn() {
        if (cancelBtn == null) {
            cancelBtn = new SBNavButton("Cancel", "INIcancel");
            cancelBtn.setPreferredSize(new Dimension(100, 22));
        }
        return cancelBtn;
    }

    /**
     * Fixes all four size properties at 150 by 22, so the layout neither stretches nor shrinks the
     * label. The other value labels below do the same.
     */
    public SBLabel getValueCurrencyLabel() {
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

    public SBLabel getValueTransferTypeLabel() {
        if (lblTransfertype == null) {
            lblTransfertype = new SBLabel();
            Dimension dimensions = new Dimension(150, 22);
            lblTransfertype.setSize(dimensions);
            lblTransfertype.setMinimumSize(dimensions);
            lblTransfertype.setMaximumSize(dimensions);
            lblTransfertype.setPreferredSize(dimensions);
            // The profile name is read only when the label is first created, so
            // setPaymentProfileName must be called before the panels are built.
            lblTransfertype.setText(paymentProfileName);
        }
        return lblTransfertype;
    }

    public SBLabel getBatchTotal() {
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
     * Returns null; setInitializationDataOnScreen does its work without any fetched data.
     */
    public Object fetchInitializationData() {
        return null;
    }

    /**
     * Records the action, then handles actions other than CreateOwnTransfer. It stores the batch
     * size, starts an edit of the selected row, or prepares the group on Submit.
     */
    public void notifyAction(String actionKey) {
        logger.logp(Level.FINE, className, "notifyAction",
                "Entering notifyAction");
        action = actionKey;
        if (actionKey != null) {

            if (!actionKey.equalsIgnoreCase(CREATE_OWN_TRANSFER)) {
                if (tblList.getSBErrorTable().getTableModel().getData() != null) {
                    setCurrentBatchSize(tblList.getSBErrorTable()
                            .getTableModel().getData().size());
                }

                if (tblList.getSBErrorTable().getSelectedRow() >= 0
                        && (actionKey.equalsIgnoreCase(EDIT_INSTRUCTION))) {
                    // Execution dates edited in the table are copied into the instructions first,
                    // so the instruction picked for editing carries the date shown on screen.
                    updateValueDates();
                    originalInstruction = instructionCRUDTOList
                            .getInstructionListCRUDTO().get(
                                    tblList.getSBErrorTable().getSelectedRow());
                    setSelectedRowForEdit(tblList.getSBErrorTable()
                            .getSelectedRow());
                }

                if (actionKey.equalsIgnoreCase(SUBMIT)) {
                    if (tokenSet.contains(token) && !tokenSet.contains(token)) {
                        log.info("Duplicate Request");
                        throw new RuntimeException();
                    }
                    // A request token is submitted only once
                    if (tokenSet.add(token)) {
                        getCancelBtn().setEnabled(false);
                        getResetBtn().setEnabled(false);

                        // The group is created once and reused, so limit-warning flags that
                        // overrideIssues set on it stay there for the repeated submit.
                        if (instructionGroupCRUDTO == null) {
                            instructionGroupCRUDTO = new InstructionGroupCRUDTO();
                        }

                        prepareInstructionGroupCRUDTO();
                    }
                }

            }



        }

        // Runs for every action, including a null one, whenever a row is selected. EditInstruction
        // also prepares the group. MultipleAccountPopup marks the screen as creating a batch and
        // remembers the selected instruction.
        if (getInstructionsTable().getSBErrorTable().getSelectedRow() >= 0) {
            if (EDIT_INSTRUCTION.equalsIgnoreCase(actionKey)) {
                updateValueDates();

                originalInstruction = instructionCRUDTOList
                        .getInstructionListCRUDTO().get(
                                tblList.getSBErrorTable().getSelectedRow());
                setSelectedRowForEdit(tblList.getSBErrorTable()
                        .getSelectedRow());

                if (instructionGroupCRUDTO == null) {
                    instructionGroupCRUDTO = new InstructionGroupCRUDTO();
                }

                prepareInstructionGroupCRUDTO();

            }

            if ("MultipleAccountPopup".equalsIgnoreCase(actionKey)) {
                setCreateBatch(true);
                instructionFromCreate = instructionCRUDTOList
                        .getInstructionListCRUDTO().get(
                                tblList.getSBErrorTable().getSelectedRow());
            }
        }
        logger.logp(Level.FINE, className, "notifyAction",
                "Exiting notifyAction");
    }

    /**
     * Resets the message, then checks rows only for Submit after the initial load. For
     * EditInstruction it also refuses to edit an instruction that already carries exchange rates
     * when its instrument is RFQ-enabled.
     */
    public boolean validateScreen(String action) {
        logger.logp(Level.FINE, className, "validateScreen",
                "Entering validateScreen");
        //For submit button validation
        resetMessage();

        int errorsSize = 0;
        if (!isOnLoad) {

            if (action.equalsIgnoreCase(SUBMIT)) {
                // Clears every row's error reason first, so errors from an earlier validation do
                // not remain.
                List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
                for (Data rowData : dataList) {
                    rowData.addValue(ERROR_REASON, "");
                }
                tblList.getSBErrorTable().setData(dataList);
                int tableRowIndex = 0;
                //Value date validation:
                if (tblList.getSBErrorTable().getTableModel().getData()
                        .size() > 0) {
                    for (Data data : tblList.getSBErrorTable().getTableModel()
                            .getData()) {
                        ArrayList<SBMessage> errorMessages = new ArrayList<SBMessage>();
                        String errorMessage;

                        Date valueDate = null;
                        if (data.getValue(EXECUTION_DATE) != null) {
                            // The execution date is stored as a string of epoch milliseconds (see
                            // setupTable), so it is parsed back to a Long to build the Date.
                            valueDate = new Date(new Long(data.getValue(
                                    EXECUTION_DATE).toString()));
                        }

                        if (valueDate == null) {

                            String[] params = {Internationalizer.getInstance()
                                    .retrieveValue("INIvalueDate")};

                            errorMessages.add(new SBMessage(
                                    SBMessage.ERROR_MESSAGE,
                                    "gERRmandatoryField",
                                    params));
                        } else {
                            // Today is taken at midnight in server time. A date earlier today is
                            // still accepted, while any date before today's midnight is reported
                            // as past.
                            Date currentDate = DateUtilities.minimizeTime(new Date(),
                                    DateConverter2.getTimeZone(SBTimeZones.SERVER));

                            if (currentDate.after(valueDate)) {

                                String[] params = {Internationalizer.getInstance()
                                        .retrieveValue("INIvalueDate")};
                                errorMessages.add(new SBMessage(
                                        SBMessage.ERROR_MESSAGE,
                                        "gERRdateEnteredisPastDate",
                                        params));
                            }
                        }

                        errorMessage = "";

                        // The messages for one row are joined into a single string, placed in that
                        // row's ErrorReason and shown. errorsSize counts failing rows, not
                        // messages.
                        if (errorMessages.size() > 0) {
                            for (SBMessage sbMessage : errorMessages) {
                                errorMessage += sbMessage.getMessage();
                            }
                            dataList.get(tableRowIndex).addValue(ERROR_REASON,
                                    errorMessage);
                            tblList.getSBErrorTable().setData(dataList);

                            tblList.getSBErrorTable().showColumn(ERROR_REASON);

                            errorsSize++;
                        }

                        tableRowIndex++;
                    }
                }

                // Any failing row blocks the action with a single summary message. When nothing
                // fails, the error column is hidden again.
                if (errorsSize > 0) {
                    setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
                            "PAY_ERRvalueDateOccursInThePast"));
                    return false;
                } else {
                    tblList.getSBErrorTable().hideColumn(
                            ERROR_REASON);
                }
            }
        }
        if (action.equalsIgnoreCase(EDIT_INSTRUCTION)) {
            originalInstruction = instructionCRUDTOList
                    .getInstructionListCRUDTO().get(
                            tblList.getSBErrorTable().getSelectedRow());
            setSelectedRowForEdit(tblList.getSBErrorTable()
                    .getSelectedRow());

            Long accountKey = originalInstruction
                    .getDebitTransactions().get(0).getAccountKey();
            String transferCurrency = originalInstruction.getCurrency();
            String creditAccountCurrency = originalInstruction
                    .getCreditTransactions().get(0).getAccountCurrency();
            InstrumentTO instrumentTO = getCurrentInstrument(accountKey, transferCurrency,
                    creditAccountCurrency);

            TransactionCRUDTO creditTransactionCRUDTO = originalInstruction.getCreditTransactions().get(0);
            // Editing is blocked only when three things hold together: the instrument resolves,
            // its RFQ flag is "Y" ignoring case, and the first credit transaction has a non-empty
            // exchange rate list.
            if (instrumentTO != null && "Y".equalsIgnoreCase(instrumentTO.getRFQenabled())
                    && creditTransactionCRUDTO.getTransactionExchangeRateList() != null
                    && !creditTransactionCRUDTO.getTransactionExchangeRateList().isEmpty()) {
                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRdisableRFQ"));
                return false;
            }
        }
        logger.logp(Level.FINE, className, "validateScreen",
                "Exiting validateScreen");
        return true;
    }

    /**
     * Returns false when the first option ("INIyes") is chosen, and true for any other result of
     * the dialog.
     */
    public boolean abortBackEvent() {
        String[] options = {"INIyes", "INIno"};
        int returnValue;
        returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel",
                "INIwarning", JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE, options);

        if (returnValue == 0)
            return false;
        return true;
    }

    /**
     * Shows a different warning when every row is selected than when only some are. Either way,
     * true comes back only for the first option (proceed).
     */
    public boolean cancelPaymentEvent() {
        logger.logp(Level.FINE, className, "cancelPaymentEvent",
                "Entering cancelPaymentEvent");
        int[] selectedRows = tblList.getSBErrorTable().getSelectedRows();
        int tableSize = tblList.getSBErrorTable().getTableModel().getData()
                .size();
        if (selectedRows.length == tableSize) {
            SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE,
                    "PAY_WRNconfirmAllOTDelete");
            String[] options = {INI_PROCEED, INI_CANCEL};
            int returnValue;
            returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message,
                    INI_WARNING, JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE, options);
            if (returnValue == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE,
                    "PAY_WRNconfirmOTDelete");
            String[] options = {INI_PROCEED, INI_CANCEL};
            int returnValue;
            returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message,
                    INI_WARNING, JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE, options);
            if (returnValue == 0) {
                return true;
            }

        }
        logger.logp(Level.FINE, className, "cancelPaymentEvent",
                "Exiting cancelPaymentEvent");
        return false;
    }

    /**
     * Shows the same delete confirmation as a partial removal and returns true only when proceed
     * is chosen.
     */
    public boolean totalInstructionsCheck(Integer totalInstructionsCount) {
        SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE,
                "PAY_WRNconfirmOTDelete");
        String[] options = {INI_PROCEED, INI_CANCEL};
        int returnValue;
        returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message,
                INI_WARNING, JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE, options);
        if (returnValue == 0) {
            return true;
        }
        return false;
    }

    /**
     * Appends one row built from the instruction: placeholder from-account text, credit count,
     * currency, batch total and execution date as epoch milliseconds. Any exception is logged at
     * SEVERE and not rethrown.
     */
    public void setupTable(InstructionCRUDTO instruction, List<IssueTO> issues) {

        try {
            if (instruction != null) {
                if (instrDataList == null) {
                    instrDataList = new ArrayList<Data>();
                }
                Data data = new DataImpl();
                data.addValue("FromAccount", "From account/s");
                data.addValue("TotalNumberOfCreditTransactions", Integer
                        .toString(instruction
                                .getTotalNumberOfCreditTransactions()));
                data.addValue(TRANSFER_CURRENCY, instruction.getCurrency());

                data.addValue(AMOUNT, instruction.getBatchTotal().toString());
                data.addValue(EXECUTION_DATE, String.valueOf(instruction.getExecutionDate()));

                instrDataList.add(data);
                tblList.getSBErrorTable().setData(instrDataList);

                // The counter is increased before it is used, so count - 1 is the row just added.
                // For example, on an empty table the count becomes 1 and get(0) returns the new
                // row.
                this.tableRowcount++;
                debitTrnsactions.put(
                        instrDataList.get(this.tableRowcount - 1),
                        instruction
                                .getDebitTransactions().get(0));
            }
            // Only makes sure the total label exists; the text is set by the caller's later
            // update.
            getBatchTotal();
        } catch (Exception e) {
            log.log(Level.SEVERE, e.getMessage());
        }
    }

    /**
     * Builds a replacement row showing the real debit account number, puts it at the row being
     * edited, and maps the new Data to the instruction's first debit transaction.
     */
    public void setupTableForEdit(InstructionCRUDTO instruction,
                                  List<IssueTO> issues) {
        logger.logp(Level.FINE, className, "setupTableForEdit",
                "Entering setupTableForEdit");
        if (instruction != null) {
            if (instrDataList == null) {
                instrDataList = new ArrayList<Data>();
            }

            TransactionCRUDTO debitTransaction = instruction
                    .getDebitTransactions().get(0);

            Data data = new DataImpl();
            data.addValue("FromAccount", debitTransaction.getAccountNumber());
            data.addValue("TotalNumberOfCreditTransactions", Integer
                    .toString(instruction
                            .getTotalNumberOfCreditTransactions()));
            data.addValue(TRANSFER_CURRENCY, instruction.getCurrency());

            data.addValue(AMOUNT, instruction.getBatchTotal().toString());
            data.addValue(EXECUTION_DATE, instruction.getExecutionDate().toString());

            // The issue text is written only after a Submit turned errorFlag on and an issue list
            // is given. setNotifyReturnDataOnScreen passes null, so there the ErrorReason column
            // is hidden.
            if (errorFlag && issues != null) {
                instrDataList.get(tableRowcount).addValue(
                        ERROR_REASON,
                        Internationalizer.getInstance().retreiveIssueValue(
                                issues.get(tableRowcount).getDomain(),
                                issues.get(tableRowcount).getMessageCode(),
                                issues.get(tableRowcount).getMessageParams()));
                tblList.getSBErrorTable().showColumn(ERROR_REASON);
            } else {
                tblList.getSBErrorTable().hideColumn(
                        ERROR_REASON);
            }
            // set replaces the row at the edited index instead of adding one, so the row count
            // stays the same.
            instrDataList.set(getSelectedRowForEdit(), data);

            tblList.getSBErrorTable().setData(instrDataList);
            debitTrnsactions.put(data,
                    instruction.getDebitTransactions().get(
                            0));
        }
        logger.logp(Level.FINE, className, "setupTableForEdit",
                "Exiting setupTableForEdit");
    }

    /**
     * Fetches the customer reference currency through "FetchCurrencyCode" and caches it. If the
     * response has no currency, the next call asks again. The method always returns null.
     */
    @SuppressWarnings("unused")
    public Object fetchNotifyReturnData(String originalActionKey) {
        if (customerReferenceCurrency == null) {
            // Call DA to get Customer Reference Currency

            customerPaymentBatchTO = (CustomerPaymentBatchTO) FlowFactory
                    .getInstance().getFlowController().getTO("FetchCurrencyCode",
                    null);
            if (customerPaymentBatchTO.getCustomerReferenceCurrency() != null) {
                customerReferenceCurrency = customerPaymentBatchTO
                        .getCustomerReferenceCurrency();
            }

        }

        return null;
    }

    /**
     * Returns false while a repeated submit is pending, so issues the user already accepted are
     * not shown again before the automatic resubmit.
     */
    public boolean showIssues() {
        if (performSubmitAgain == true)
            return false;
        return true;
    }

    /**
     * Merges the instruction that came back from an add, create or edit flow. The instruction is
     * first passed through checkForInstructionSplit, so one result may become one or two
     * instructions.
     */
    @SuppressWarnings("unchecked")
    public void setNotifyReturnDataOnScreen(String originalActionKey,
                                            Object dataFromFetch) {
        logger.logp(Level.FINE, className, "setNotifyReturnDataOnScreen",
                "Entering setNotifyReturnDataOnScreen");
        if (isOnLoad) {
            isOnLoad = false;
        }
        // For add or create, each resulting instruction becomes a new row. The date created label
        // ends up showing the execution date of the last one processed.
        if ((ADD_INSTRUCTION.equals(originalActionKey) || CREATE_OWN_TRANSFER
                .equals(originalActionKey)) && instructionCRUDTO != null) {
            if (customerReferenceCurrency != null) {
                getValueCurrencyLabel().setText(customerReferenceCurrency);
            } else {
                getValueCurrencyLabel().setText(""); // Should be rendered as a
                // blank label
            }

            String dateCreated = DateConverter2.renderDateAsString(new Date(),
                    SBDateFormats.SHORT, SBDateFormats.NONE,
                    SBTimeZones.SERVER);
            getValueDateCreatedLabel().setText(dateCreated);
            instructionCRUDTOListTemp = checkForInstructionSplit(instructionCRUDTO);

            for (InstructionCRUDTO instructionTemp : instructionCRUDTOListTemp
                    .getInstructionListCRUDTO()) {
                if (instructionTemp != null
                        && instructionTemp.getExecutionDate() != null) {
                    String convertedDate = DateConverter2.renderDateAsString(
                            new Date(instructionTemp.getExecutionDate()),
                            SBDateFormats.SHORT, SBDateFormats.NONE,
                            SBTimeZones.SERVER);
                    getValueDateCreatedLabel().setText(convertedDate);
                }
                addNewInstruction(instructionTemp);
            }

            updateAfterAddOrEditInstruction();
        }

        // Edit scenario

        if (EDIT_INSTRUCTION.equals(originalActionKey)
                && instructionCRUDTO != null) {
            // For edit, the first instruction replaces the edited row in the table, the
            // instruction list and the currencies. A split second part is appended as a new row.
            // For example, editing row 2 into off-us and on-us parts leaves the off-us part at row
            // 2 and adds the on-us part at the end.
            instructionCRUDTOListTemp = checkForInstructionSplit(instructionCRUDTO);
            int i = 0;

            for (InstructionCRUDTO instructionTemp : instructionCRUDTOListTemp
                    .getInstructionListCRUDTO()) {

                // Filled from the first instruction only while it is null. populateCurrency sets
                // it back to null during the update that follows.
                if (transferCurrencyParam == null) {
                    transferCurrencyParam = instructionTemp.getCurrency();
                }

                if (i == 1) {
                    addNewInstruction(instructionTemp);
                }
                if (i == 0) {
                    setupTableForEdit(instructionTemp, null);
                    instructionCRUDTOList.getInstructionListCRUDTO().remove(
                            getSelectedRowForEdit().intValue());
                    instructionCRUDTOList.getInstructionListCRUDTO().add(
                            getSelectedRowForEdit().intValue(), instructionTemp);
                    currencies.remove(getSelectedRowForEdit().intValue());
                    currencies.add(getSelectedRowForEdit(),
                            instructionTemp.getCurrency());
                }
                i++;
            }
            updateAfterAddOrEditInstruction();
        }
        logger.logp(Level.FINE, className, "setNotifyReturnDataOnScreen",
                "Exiting setNotifyReturnDataOnScreen");
    }

    /**
     * Removes each listener before adding it, so repeated calls, such as after a removal, never
     * register the same listener twice.
     */
    public void addAllListeners() {
        tblList.getSBErrorTable().getSelectionModel().removeListSelectionListener(
                tableSelectionListener);
        tblList.getSBErrorTable().getSelectionModel().addListSelectionListener(
                tableSelectionListener);

        getInstructionsTable().getSBAbstractTable3().removePropertyChangeListener(
                valueDateItemListener);
        getInstructionsTable().getSBAbstractTable3().addPropertyChangeListener(
                valueDateItemListener);

    }

    /**
     * Edit and Remove are always disabled here. Submit is disabled only when no rows remain.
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
     * One currency, or several identical ones, is shown as is. Mixed currencies show the customer
     * reference currency and trigger an FX lookup. The label is set before getFXAmounts because
     * the lookup reads it as the target currency.
     */
    public void populateCurrency() {
        if (currencies == null) {
            currencies = new ArrayList<String>();
        }
        transferCurrencyParam = null;
        if (currencies.size() > 1) {
            if (checkIfAllCurrenciesAreEqual(currencies)) {
                getValueCurrencyLabel().setText(currencies.get(0));
            } else {
                getValueCurrencyLabel().setText(customerReferenceCurrency);
                getFXAmounts();
            }
        } else {
            getValueCurrencyLabel().setText(currencies.get(0));

        }
    }

    /**
     * Sends one query per row (amount, row currency, label currency) in a single "FetchFXAmounts"
     * call, converting between the two FXQueryListTO packages on the way out and back.
     */
    public void getFXAmounts() {

        FXQueryListTO fxQueryListTO = null;
        FXQueryTO fxQueryTO = null;
        if (tblList.getSBErrorTable().getTableModel().getData().size() > 0) {
            for (Data data : tblList.getSBErrorTable().getTableModel()
                    .getData()) {
                fxQueryTO = new FXQueryTO();
                fxQueryTO.setOriginatingCurrencyAmount(new BigDecimal(data
                        .getValue(AMOUNT).toString()));
                fxQueryTO.setOriginatingCurrencyCode(data.getValue(TRANSFER_CURRENCY).toString());
                fxQueryTO.setTargetCurrencyCode(getValueCurrencyLabel().getText());
                if (fxQueryListTO == null) {
                    fxQueryListTO = new FXQueryListTO();
                }
                fxQueryListTO.addFXQueryTO(fxQueryTO);
                //Reset
                fxQueryTO = null;
            }


            TransferObject resultTO = FlowFactory.getInstance().getFlowController().getTO("FetchFXAmounts", DozerMapper.map(fxQueryListTO, za.co.sb.payments.instructionservice.to.FXQueryListTO.class));
            fxQueryListTO = DozerMapper.map(resultTO,FXQueryListTO.class);

            // The answers are matched to rows by position, so the response must keep the request's
            // order and size.
            setupFxAmount(fxQueryListTO);
        }
    }

    /**
     * Writes the i-th converted amount into the i-th row's FXAmount, then reloads the table data.
     */
    public void setupFxAmount(FXQueryListTO fxQueryListTO) {
        List<Data> DataList = tblList.getSBErrorTable().getTableModel()
                .getData();
        int fxQueryListIndex = 0;
        for (Data data : DataList) {
            data.addValue(
                    FX_AMOUNT,
                    fxQueryListTO.getList().get(fxQueryListIndex)
                            .getTargetCurrencyAmount().toString());
            fxQueryListIndex++;
        }

        tblList.getSBErrorTable().setData(DataList);
    }

    /**
     * Compares every pair of entries. An empty list gives TRUE, and ["USD","USD","EUR"] gives
     * FALSE at the first mismatch. A null list or a null entry that throws is caught and also
     * gives FALSE.
     */
    public Boolean checkIfAllCurrenciesAreEqual(List<String> currencies) {
        try {
            for (String i : currencies) {
                for (String j : currencies) {
                    if (!i.equals(j)) {
                        return Boolean.FALSE;
                    }
                }
            }
        } catch (Exception e) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;

    }

    /**
     * Fires CreateOwnTransfer, which setInitializationDataOnScreen triggers once on first load.
     */
    public void autoSubmitNavigation() {

        FlowFactory.getInstance().getFlowController().fireAction(
                CREATE_OWN_TRANSFER);
    }

    /**
     * Returns the group prepared in notifyAction, with the current funds-check flag.
     * instructionGroupCRUDTO must already exist, which the Submit handling in notifyAction
     * ensures.
     */
    public AbstractCRUDTO getCRUDTO() {
        createdInstructionGroupCRUDTO = instructionGroupCRUDTO;
        //changes for AFC
        createdInstructionGroupCRUDTO.setAfcRequired(this.afcRequired);
        return createdInstructionGroupCRUDTO;
    }

    public void setCRUDTO(TransferObject transferObject) {
        if (transferObject != null
                && transferObject instanceof InstructionCRUDTO) {
            // The stored instruction is used by the next setNotifyReturnDataOnScreen to add or
            // replace rows, and it is cleared once merged.
            instructionCRUDTO = (InstructionCRUDTO) transferObject;
        }

        // Show the AFC state returned for each instruction on its table row
        if (transferObject != null
                && transferObject instanceof InstructionGroupCRUDTO) {
            // The returned group keeps the uniqueId values from updateValueDates, so uniqueId 2
            // updates the third row. A missing state is written as NOT_APPLICABLE.
            createdInstructionGroupCRUDTO = (InstructionGroupCRUDTO) transferObject;
            List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
            for (InstructionCRUDTO createdInstructionCRUDTOFromInstructionGroup : createdInstructionGroupCRUDTO
                    .getInstructionCRUDTOList().getInstructionListCRUDTO()) {
                dataList
                        .get(
                                createdInstructionCRUDTOFromInstructionGroup.getUniqueId()
                                        .intValue()).addValue(
                                AFC_STATUS_COLUMN,
                                createdInstructionCRUDTOFromInstructionGroup.getAfcState() != null
                                        ? createdInstructionCRUDTOFromInstructionGroup.getAfcState().toString()
                                        : String.valueOf(AvailableFundsState.NOT_APPLICABLE.getState()));
            }
            tblList.getSBErrorTable().setData(dataList);
        }

    }

    /**
     * Gets a new token first so the automatic resubmit passes the tokenSet check in notifyAction.
     * For Submit, funds warnings are handled first, then limit warnings, then the remaining issues
     * are shown on rows. It always returns false.
     */
    public boolean overrideIssues(String actionKey, List issues) {

        logger.logp(Level.FINE, className, "overrideIssues",
                "Entering overrideIssues");
        token = GenerateTokenUtil.getNewRequestToken();
        performSubmitAgain = false;
        canProceed = false;
        boolean LimitMsgDisplayed = false;

        if (createdInstructionGroupCRUDTO != null) {
            if (actionKey.equalsIgnoreCase(SUBMIT)) {
                errorFlag = true;

                issues = prepareAFCWarningMessage(issues);

                // Issue codes 8007, 8011 and 8012 open the first limit dialog, and 8009 opens the
                // second. LimitMsgDisplayed lets only one of them appear, so when both 8007 and
                // 8009 are present, only the first dialog shows.
                if ((IssueFinder.hasIssue("HistoryOrm",
                        "8007",
                        issues)
                        || IssueFinder.hasIssue("HistoryOrm",
                        "8012",
                        issues)
                        || IssueFinder.hasIssue("HistoryOrm",
                        "8011",
                        issues))
                        && LimitMsgDisplayed == false) {
                    LimitMsgDisplayed = true;
                    String[] buttonOptions = {
                            INI_PROCEED,
                            INI_CANCEL};
                    FlowFactory.getInstance().getFlowController()
                            .deactivateGlasspane();
                    int returnValue;
                    returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
                            "WRNdoYouWishToProceed", INI_WARNING,
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.WARNING_MESSAGE, buttonOptions,
                            issues);
                    FlowFactory.getInstance().getFlowController()
                            .activateGlasspane();
                    // Proceed marks the limit warning on both group objects and arranges the
                    // automatic resubmit through performSubmitAgain.
                    if (returnValue == 0) {
                        performSubmitAgain = true;
                        canProceed = true;

                        if (createdInstructionGroupCRUDTO != null) {
                            createdInstructionGroupCRUDTO.setLimitWarning(true);
                            instructionGroupCRUDTO.setLimitWarning(true);
                        } else {
                            createdInstructionCRUDTO.setLimitWarning(true);
                        }
                    }
                }

                if (IssueFinder.hasIssue("HistoryOrm",
                        "8009",
                        issues)
                        && LimitMsgDisplayed == false) {
                    LimitMsgDisplayed = true;
                    String[] buttonOptions = {
                            INI_PROCEED,
                            INI_CANCEL};

                    FlowFactory.getInstance().getFlowController()
                            .deactivateGlasspane();
                    int returnValue;
                    returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
                            "WRNdoYouWishToProceed", INI_WARNING,
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.WARNING_MESSAGE, buttonOptions,
                            issues);
                    FlowFactory.getInstance().getFlowController()
                            .activateGlasspane();
                    if (returnValue == 0) {
                        performSubmitAgain = true;
                        canProceed = true;
                        createdInstructionGroupCRUDTO.setLimitWarning(true);
                        instructionGroupCRUDTO.setLimitWarning(true);
                    }
                }
                // Runs after the funds-warning codes have been removed, so those codes never
                // appear as row errors.
                setupIssues(issues);

            }
            // Ignore duplicate issues at batch level
            IssueUtil.ignoreDuplicateIssuesAtBatchLevel(issues);
        }
        logger.logp(Level.FINE, className, "overrideIssues",
                "Exiting overrideIssues");
        return false;
    }

    /**
     * When both funds codes are present, one combined dialog replaces the two separate ones. Each
     * code is removed after its dialog so it is not reported again in later steps.
     */
    @SuppressWarnings("unchecked")
    private List prepareAFCWarningMessage(List issues) {

        if (IssueFinder.hasIssue("HistoryOrm", WRN_19165, issues) &&
                IssueFinder.hasIssue("HistoryOrm", WRN_19162, issues)) {
            SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE,
                    "WRNsinglePaymentBatchAFCConfirmationRequest");
            displayAFCWarningMessage(message);
            issues = removeIssues(issues, WRN_19165);
            issues = removeIssues(issues, WRN_19162);

            return issues;
        } else {
            if (IssueFinder.hasIssue("HistoryOrm", WRN_19165, issues)) {
                SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE,
                        "WRNamountExceedsBalance");
                displayAFCWarningMessage(message);
                issues = removeIssues(issues, WRN_19165);
            }

            if (IssueFinder.hasIssue("HistoryOrm", WRN_19162, issues)) {
                SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE,
                        "WRNunableToFetchBalance");
                displayAFCWarningMessage(message);
                issues = removeIssues(issues, WRN_19162);
            }
        }
        return issues;
    }


    /**
     * The glasspane is deactivated while the dialog is open and reactivated afterwards. Proceed
     * turns off the funds check and schedules a resubmit.
     */
    private void displayAFCWarningMessage(SBMessage message) {
        String[] options = {INI_PROCEED, INI_CANCEL};
        FlowFactory.getInstance().getFlowController()
                .deactivateGlasspane();
        int returnValue;
        returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message,
                INI_WARNING, JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE, options);
        FlowFactory.getInstance().getFlowController()
                .activateGlasspane();
        if (returnValue == 0) {
            afcRequired = false;
            performSubmitAgain = true;
            canProceed = true;
        }

    }

    /**
     * Collects the matching positions first and removes them afterwards, which avoids changing the
     * list while iterating over it. Each entry may be a GroupIssueTO or an IssueTO, and message
     * codes are compared ignoring case.
     */
    public List<GroupIssueTO> removeIssues(List<GroupIssueTO> issues,
                                               String issueKey) {
        Integer issueIndex = 0;
        GroupIssueTO groupIssueTO = null;
        IssueTO issueTO = null;

        List<Integer> issueIndexes = new ArrayList<Integer>();

        // Get issue to be ignored
        for (Object issueObj : issues) {
            if (issueObj instanceof GroupIssueTO) {
                groupIssueTO = (GroupIssueTO) issueObj;
            } else {
                issueTO = (IssueTO) issueObj;
            }

            if (groupIssueTO != null) {
                if (groupIssueTO.getMessageCode().equalsIgnoreCase(
                        issueKey)) {
                    issueIndexes.add(issueIndex);
                }
            }

            if (issueTO != null) {
                if (issueTO.getMessageCode().equalsIgnoreCase(issueKey)) {
                    issueIndexes.add(issueIndex);
                }
            }
            issueIndex++;
        }

        // Remove the issues
        Integer tempCounter = 0;
        for (Integer index : issueIndexes) {
            // Integer minus Integer unboxes to an int, so this removes by position rather than by
            // object. With positions 1 and 4, it removes 1 and then 4 - 1 = 3.
            issues.remove(index - tempCounter);
            tempCounter++;
        }
        return issues;
    }

    /**
     * Adds up the Amount column when all row currencies match, and the FXAmount column otherwise.
     * The sum is formatted in the label's currency, for example 100.00 + 250.50 = 350.5 before
     * formatting. A blank label, an unparsable amount or a missing key returns an empty string.
     */
    public String calculateBatchTotal() {
        batchtotal = Double.valueOf(0);
        try {
            if (tblList.getSBErrorTable().getTableModel().getData().size() > 0) {
                for (Data data : tblList.getSBErrorTable().getTableModel()
                        .getData()) {
                    if (checkIfAllCurrenciesAreEqual(currencies)) {

                        batchtotal += Double.valueOf(data
                                .getValue(AMOUNT));
                    } else {

                        batchtotal += Double.valueOf(data
                                .getValue(FX_AMOUNT));
                    }
                }
            }

            if (!getValueCurrencyLabel().getText().isEmpty()) {
                return CurrencyDetails.getInstance().getFormattedAmount(
                        batchtotal.toString(),
                        getValueCurrencyLabel().getText());
            } else {
                return "";
            }
        } catch (NumberFormatException e) {
            log.log(Level.SEVERE, e.getMessage());
        } catch (KeyNotFoundException e) {
            log.log(Level.SEVERE, e.getMessage());
        }
        return "";
    }

    /**
     * Copies each row's execution date back into the instruction at the same index, and numbers
     * the instructions 0 to n-1 as their uniqueId. It relies on row i and instruction i being the
     * same instruction.
     */
    public void updateValueDates() {
        if (tblList.getSBErrorTable().getTableModel().getData().size() > 0) {
            int i = 0;
            uniqueIdCount = new Long(0);
            for (Data data : tblList.getSBErrorTable().getTableModel().getData()) {
                instructionCRUDTOList.getInstructionListCRUDTO().get(i)
                        .setExecutionDate(
                                new Long(data.getValue(
                                        EXECUTION_DATE).toString()));
                instructionCRUDTOList.getInstructionListCRUDTO().get(i)
                        .setUniqueId(Long.valueOf(uniqueIdCount));
                uniqueIdCount = uniqueIdCount + 1;
                i++;
            }
        }
    }

    /**
     * Clears every parallel store together (rows, debit map, currencies and instructions) so the
     * next add starts at index 0. Labels are not touched.
     */
    public void resetTableGrid() {
        tblList.getSBErrorTable().getTableModel().removeAllRows();
        tableRowcount = 0;
        instrDataList = null;
        debitTrnsactions.clear();
        if (currencies != null) {
            currencies.clear();
        }
        if (instructionCRUDTOList != null) {
            instructionCRUDTOList.getInstructionListCRUDTO().clear();
        }
    }

    /**
     * After a Submit finishes, and only if the user chose proceed, the flag is cleared before
     * clicking Submit again so the repeated submit does not loop.
     */
    public void notifyActionDone(String actionKey) {
        if (SUBMIT.equals(actionKey)) {
            if (performSubmitAgain == true) {
                performSubmitAgain = false;
                getSubmitBtn().doClick();
            }
        }
    }

    /**
     * Syncs the dates and uniqueIds first, then fills the group. Commas are stripped from the
     * formatted total, so "1,250.00" becomes the BigDecimal 1250.00, and the display currency is
     * taken from the currency label.
     */
    public void prepareInstructionGroupCRUDTO() {
        updateValueDates();
        instructionGroupCRUDTO.setTotalNoOfInstructions(instructionCRUDTOList
                .getInstructionListCRUDTO().size());
        instructionGroupCRUDTO
                .setCustomerPaymentProfileKey(ownTransferTypeEntityKey);
        instructionGroupCRUDTO.setInstructionCRUDTOList(instructionCRUDTOList);
        instructionGroupCRUDTO.setDisplayAmount(new BigDecimal(
                calculateBatchTotal().replaceAll(",", "")));
        instructionGroupCRUDTO.setDisplayCurrency(getValueCurrencyLabel()
                .getText());
        instructionGroupCRUDTO
                .setInstrumentClassification("InterAccountTransfer");
        instructionGroupCRUDTO.setDateCreated(new Date().getTime());
        instructionGroupCRUDTO.setSkipAllMetroValidations(true);
    }

    /**
     * Clears all error reasons, then appends each issue's localized text to the row its
     * instruction reference points to. A reference of -1 belongs to the batch and is skipped, and
     * several issues on one row are joined.
     */
    public void setupIssues(List<GroupIssueTO> issues) {
        List<Data> DataList = tblList.getSBErrorTable().getTableModel()
                .getData();

        for (Data data : DataList) {
            data.addValue(ERROR_REASON, "");
        }
        tblList.getSBErrorTable().setData(DataList);

        for (GroupIssueTO issue : issues) {
            if (issue.getInstrIssueReference() != -1) {

                String errorMessage = "";

                errorMessage = errorMessage
                        + DataList
                        .get(
                                new Long(issue.getInstrIssueReference())
                                        .intValue())
                        .getValue(ERROR_REASON)
                        + Internationalizer.getInstance().retreiveIssueValue(
                        issue.getDomain(), issue.getMessageCode(),
                        issue.getMessageParams());
                DataList.get(
                        new Long(issue.getInstrIssueReference()).intValue()).addValue(
                        ERROR_REASON,
                        errorMessage);
            }
        }

        tblList.getSBErrorTable().setData(DataList);
        tblList.getSBErrorTable().showColumn(ERROR_REASON);
    }

    /**
     * Resolves the own-transfer instrument for the debit account, transfer currency and credit
     * account currency. Finding none or several returns null and leaves isAllowedInBatch
     * unchanged. The resolver must already be set by performInstrumentResolverQuery.
     */
    public InstrumentTO getCurrentInstrument(Long selectedOrderingAccountId, String transferCurrency, String creditAccountCurrency) {
        za.co.sb.payments.common.to.instruction.InstrumentTO ownTransferInstrument = null;
        try {
            ownTransferInstrument = instrumentResolver.getOwnTransferInstrument(selectedOrderingAccountId, transferCurrency, creditAccountCurrency);
            if(ownTransferInstrument.getAllowedInBatch() != null) {
                isAllowedInBatch = instrumentResolver.isAllowedInBatch(ownTransferInstrument);
            }
        } catch (NoInstrumentFoundException ex) {
            return null;
        } catch (MultipleInstrumentFoundException ex) {
            return null;
        }
        return DozerMapper.map(ownTransferInstrument, InstrumentTO.class);
    }

    /**
     * Splits only when splitting is allowed and the submission mechanism is "Online capture"
     * ignoring case. The copy takes the header fields and debit transactions, and the credit
     * transactions are divided by UpdateCreditTransactions. Any exception returns null.
     */
    public InstructionCRUDTOList checkForInstructionSplit(
            InstructionCRUDTO instructionCRUDTO) {
        logger.logp(Level.FINE, className, "checkForInstructionSplit",
                "Entering checkForInstructionSplit");
        InstructionCRUDTOList instructionSplitCRUDTOList = new InstructionCRUDTOList();
        try {
            if (instructionCRUDTO.getIsInstructionSplitAllowed()
                    && "Online capture"
                    .equalsIgnoreCase(instructionCRUDTO.getSubmissionMechanism())) {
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
                // Must run after the split object is created, because it gives that object the
                // "On" credits and leaves the rest on the original.
                UpdateCreditTransactions(instructionCRUDTO);
                splittedOnusinstructionCRUDTO.setCurrency(instructionCRUDTO.getCurrency());
                splittedOnusinstructionCRUDTO.setSkipAllMetroValidations(instructionCRUDTO.isSkipAllMetroValidations());

                splittedOnusinstructionCRUDTO.setAccountKey(instructionCRUDTO.getAccountKey());

                splittedOnusinstructionCRUDTO.setDealConfirm(null);
                // This second assignment overrides the execution date set a few lines above, so
                // the split part uses the copied execution date.
                splittedOnusinstructionCRUDTO.setExecutionDate(instructionCRUDTO.getExecutionDateCopy());
                splittedOnusinstructionCRUDTO.setSubmissionMechanism(instructionCRUDTO.getSubmissionMechanism());


            }
            instructionSplitCRUDTOList.addInstructionCRUDTO(instructionCRUDTO);
            // The field is not reset here, so the caller must have cleared it after the previous
            // merge, which updateAfterAddOrEditInstruction does.
            if (splittedOnusinstructionCRUDTO != null) {
                instructionSplitCRUDTOList
                        .addInstructionCRUDTO(splittedOnusinstructionCRUDTO);
            }
            logger.logp(Level.FINE, className, "checkForInstructionSplit",
                    "Exiting checkForInstructionSplit");

            return instructionSplitCRUDTOList;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Sorts credits by destination ignoring case. With credits On, Off and on, the first and third
     * move to the split instruction and the second stays on the original.
     */
    public void UpdateCreditTransactions(InstructionCRUDTO instructionCRUDTO) {
        List creditTransactions = instructionCRUDTO.getCreditTransactions();
        List<TransactionCRUDTO> onUsTransactions = new ArrayList<TransactionCRUDTO>();
        List<TransactionCRUDTO> offUsTransactions = new ArrayList<TransactionCRUDTO>();
        for (Object o : creditTransactions) {
            if (((TransactionCRUDTO) o).getDestination().equalsIgnoreCase(
                    "On")) {
                onUsTransactions.add((TransactionCRUDTO) o);
            } else {
                offUsTransactions.add((TransactionCRUDTO) o);
            }
        }
        instructionCRUDTO.setCreditTransactions(offUsTransactions);
        splittedOnusinstructionCRUDTO.setCreditTransactions(onUsTransactions);

    }

    /**
     * Appends to currencies, the table and the instruction list in the same order so the three
     * stay index-aligned. A null instruction is ignored.
     */
    public void addNewInstruction(InstructionCRUDTO instructionTemp) {

        if (instructionTemp != null) {
            if (currencies == null) {
                currencies = new ArrayList<String>();
            }
            currencies.add(instructionTemp.getCurrency());
            setupTable(instructionTemp, null);

            if (instructionCRUDTOList == null) {
                instructionCRUDTOList = new InstructionCRUDTOList();
            }
            instructionCRUDTOList.addInstructionCRUDTO(instructionTemp);

        }

    }

    /**
     * The currency is set before the total because the total is formatted in the label's currency
     * and may need FX amounts. The per-merge fields are then cleared so stale data is not merged
     * twice.
     */
    public void updateAfterAddOrEditInstruction() {
        populateCurrency();
        getBatchTotal().setText(
                Internationalizer.getInstance().retrieveValue(
                        "PAY_INIbatchTotal",
                        new String[]{calculateBatchTotal(),
                                getValueCurrencyLabel().getText()}));

        // Enable submit button
        getSubmitBtn().setEnabled(true);
        instructionCRUDTO = null;
        splittedOnusinstructionCRUDTO = null;
        instructionCRUDTOListTemp = null;

    }

    /**
     * First asks for delete confirmation. If any selected instruction already carries exchange
     * rates, a second confirmation is required, and only proceeding in both returns true.
     */
    boolean removeInstructions() {
        if (cancelPaymentEvent()) {
            if (getRfqAndPbdAvailableOnSelectedInstruction())
                return removePaymentWarningForRealtimeDeals();
            else return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true as soon as a selected instruction's first credit transaction has a non-empty
     * exchange rate list. As it scans, it leaves originalInstruction pointing at the last
     * instruction inspected.
     */
    private boolean getRfqAndPbdAvailableOnSelectedInstruction() {
        int[] getSelectedRows = tblList.getSBErrorTable().getSelectedRows();
        for(int rowIndex: getSelectedRows) {
            if (tblList.getSBErrorTable().getSelectedRow() >= 0) {
                originalInstruction = instructionCRUDTOList
                        .getInstructionListCRUDTO().get(rowIndex);

                TransactionCRUDTO creditTransactionCRUDTO = originalInstruction.getCreditTransactions().get(0);
                if (creditTransactionCRUDTO.getTransactionExchangeRateList() != null && !creditTransactionCRUDTO.getTransactionExchangeRateList().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when proceed, the first option, is chosen in the removal warning for
     * instructions that carry captured exchange rates.
     */
    public boolean removePaymentWarningForRealtimeDeals() {
        SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNFxCapturedInstructionRemoveConfirmation");
        String[] options = {INI_PROCEED, INI_CANCEL};
        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
        return returnValue == 0;
    }

}

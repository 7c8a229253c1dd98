/*
 * Builds and runs a Swing screen on which a user assembles a batch of collection instructions in a
 * table and then submits them as one instruction group. The table rows, instructionCRUDTOList,
 * currencies and instrDataList are kept in the same row order, and most methods index one list
 * with a row number taken from another. The flow controller drives the screen. On first load,
 * setInitializationDataOnScreen fires CreateCollection. notifyAction records each action before it
 * runs and fills the group on Submit. setNotifyReturnDataOnScreen adds or replaces instructions
 * that come back from the add and edit steps, and may split one instruction into off-us and on-us
 * parts first. After a submit, overrideIssues writes server issues into the table's ErrorReason
 * column, and a warning the user accepts triggers one more Submit click through notifyActionDone.
 */
package za.co.sb.payments.client.collection.create;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionListener;

import org.mapstruct.factory.Mappers;

import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.collectionservice.cva.to.InstructionCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionCRUDTOList;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.InstrumentTO;
import za.co.sb.payments.collectionservice.cva.to.TransactionCRUDTO;
import za.co.sb.payments.common.utils.CollectionsUtils;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeCRUDTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverCollection;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.instructionservice.to.CustomerPaymentBatchTO;
import za.co.sb.payments.instructionservice.to.FXQueryListTO;
import za.co.sb.payments.instructionservice.to.FXQueryTO;
import za.co.sb.payments.interfacemapper.CollectionServiceMapper;
import za.co.sb.payments.to.instruction.GroupIssueTO;

public class CreateCollection extends SBPanel implements ScreenComponent {

    /**
     * One shared MapStruct mapper; getCurrentInstrument uses it to turn the resolver's common
     * InstrumentTO into the collection-service InstrumentTO that it returns.
     */
    private static final CollectionServiceMapper MAPPER = Mappers.getMapper(CollectionServiceMapper.class);


    private SBPanel collBatchDetailsPanel;
    private SBPanel mainBatchPanel;
    private SBPanel batchButtonsPanel;
    protected SBScrollableTable3 tblBatch = null;

    private SBI18NLabel collTypeLbl = null;
    private SBLabel collTypeTxt = null;
    private SBI18NLabel dateCreatedLbl = null;
    private SBLabel dateCreatedTxt = null;
    private SBI18NLabel currencyLbl = null;
    /**
     * Set by overrideIssues when the user accepts a warning dialog; notifyActionDone clears it and
     * clicks Submit once more.
     */
    private boolean performSubmitAgain;
    private SBLabel currencyTxt = null;
    private SBI18NButton btnAddInst = null;
    private SBI18NButton btnRemove = null;
    private SBI18NButton btnEdit = null;
    private SBI18NButton batchSubmitBtn = null;
    private SBI18NButton batchCancelBtn = null;
    private static final String ADD_INSTRUCTION = "AddInstruction";
    private static final String AMOUNT = "Amount";
    private static final String CREATE_COLLECTION = "CreateCollection";
    private static final String EDIT_INSTRUCTION = "EditInstruction";
    private static final String ERROR_REASON = "ErrorReason";

    private static final String FX_AMOUNT = "FXAmount";
    private static final String INI_CANCEL = "INIcancel";

    private static final String INI_PROCEED = "INIproceed";
    private static final String INI_WARNING = "INIwarning";
    private static final String PAY_INI_BATCH_TOTAL = "PAY_INIbatchTotal";
    private static final String SUBMIT = "Submit";
    private static final String TRANSFER_CURRENCY = "TransferCurrency";
    private static final String VALUE_DATE = "ValueDate";
    private static final String WRN_DO_YOU_WISH_TO_PROCEED = "WRNdoYouWishToProceed";

    /**
     * Row count taken by notifyAction for every action except CreateCollection, so it holds the
     * batch size from just before that action ran.
     */
    private Integer currentBatchSize = 0;
    /**
     * The instruction at the selected row, captured when EditInstruction fires and before the
     * edited version replaces it in the list.
     */
    private InstructionCRUDTO originalInstruction = null;
    /**
     * Set when the user accepts the issue with code 60380 and cleared when an edit starts. While
     * it is set, updateValueDates leaves execution dates alone, and a Submit uses
     * createdInstructionGroupCRUDTO as the group.
     */
    private boolean cutOffTimeExceeded = false;
    /**
     * Row index captured when EditInstruction fires; setupTableForEdit and the edit branch of
     * setNotifyReturnDataOnScreen replace the entry at this index in every aligned list.
     */
    private Integer selectedRowForEdit;
    /**
     * Holds one currency per table row, in row order. Rows are added, removed and replaced here
     * together with the table, and populateCurrency picks the display currency from this list.
     */
    transient List<String> currencies;
    /**
     * populateCurrency clears this on every call; during an edit it takes the currency of the
     * first returned instruction when it is still null.
     */
    private String transferCurrencyParam = null;
    private CollectionTypeCRUDTO collectionTypeDetailTO = null;

    protected boolean canProceed = false;

    /**
     * Upper limit on table rows. validateScreen refuses AddInstruction once the row count reaches
     * it, and disableButtons re-enables Add only while the count is below it.
     */
    private int maxInstructions = 2000;

    /**
     * Loaded at most once by fetchNotifyReturnData. It is the display currency when the batch
     * mixes currencies, and the target currency of the FX queries.
     */
    private String customerReferenceCurrency;

    /**
     * Holds the batch's instructions in table row order; prepareInstructionGroupCRUDTO places this
     * list in the group that is submitted.
     */
    protected InstructionCRUDTOList instructionCRUDTOList;
    private String action;
    /**
     * Backing list passed to the table's setData. setupTable appends a row at index tableRowcount,
     * and setupTableForEdit replaces the row at the selected index.
     */
    transient List<Data> instrDataList = null;
    /**
     * Index that setupTable writes into instrDataList, so it must equal the list's size before
     * each append. It goes up by one per added row and is reset to the table's row count after a
     * removal.
     */
    private Integer tableRowcount = 0;
    protected transient ListSelectionListener tableSelectionListener = null;
    private transient ActionListener addInstructionListener = null;
    private transient ActionListener removeInstructionListener = null;
    private InstructionCRUDTO instructionCRUDTO = null;
    private InstructionGroupCRUDTO instructionGroupCRUDTO;
    private InstructionGroupCRUDTO createdInstructionGroupCRUDTO;
    /**
     * Set on any Submit that returns issues; once it is set, setupTable reads an ErrorReason from
     * the issue at the same index as the new row whenever it is given a list of issues.
     */
    boolean errorFlag = false;
    /**
     * Counter that updateValueDates restarts at 0 on each pass, giving the instructions the ids 0,
     * 1, 2 and so on in row order.
     */
    long uniqueIdCount = 0;
    private SBLabel lblBatchTotal = null;
    /**
     * Stays true until the first initialization or the first return from a flow step. It limits
     * the automatic CreateCollection action to one firing, and while it is true validateScreen
     * skips the Submit checks.
     */
    private boolean isOnLoad = true;
    private String collectionProfileName = null;
    private Long collectionProfileEntityKey = null;
    private SBLabel lblCurrency = null;
    private InstrumentResolverCollection instrumentResolver = null;
    private SBPanel batchTotalPanel = null;
    /**
     * Written only by getCurrentInstrument, and only when the resolved instrument carries a
     * non-null allowed-in-batch flag; in every other case it keeps its previous value, which
     * starts as false.
     */
    protected Boolean isAllowedInBatch = false;
    /**
     * The two breach flags choose the execution dates in setExecutionDateForInstructions: while a
     * flag is false, that part of a split instruction gets the execution-date copy.
     */
    private boolean offUsBreach = false;
    private boolean onUsBreach = false;

    public boolean isOffUsBreach() {
        return offUsBreach;
    }

    public void setOffUsBreach(boolean offUsBreach) {
        this.offUsBreach = offUsBreach;
    }
    public boolean isOnUsBreach() {
        return onUsBreach;
    }

    public void setOnUsBreach(boolean onUsBreach) {
        this.onUsBreach = onUsBreach;
    }

    /**
     * Holds the result of checkForInstructionSplit for the instruction being added or edited;
     * updateAfterAddOrEditInstruction clears it.
     */
    private InstructionCRUDTOList instructionCRUDTOListTemp = new InstructionCRUDTOList();

    /**
     * The on-us part built by checkForInstructionSplit. updateAfterAddOrEditInstruction clears it;
     * if it stayed set, a later instruction that is not split would also get this stale part
     * appended.
     */
    protected InstructionCRUDTO splittedOnusinstructionCRUDTO;
    private static final String ONLINE_CAPTURE = "Online capture";
    private static final String ON_US_ONLY = "OnUsOnly";
    private static final String OFF_US_ONLY = "OffUsOnly";

    /**
     * Lays out the fields
     */
    public void initializeAndLayoutComponents() {
        // Uses three grid rows. The details panel is row 0; the instructions panel is row 1 and
        // takes all extra space through weights of 1.0; Submit and Cancel share row 2, with Submit
        // anchored to the north-west and Cancel to the north-east, so they sit at opposite ends of
        // the row.
        this.setLayout(new GridBagLayout());
        GridBagConstraints gcDetailsPnl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(30, 5, 0, 30), 0, 0);
        this.getBatchDetailsPnl().setBorder(new SBI18NTitledBorder("PAY_INIcollectionBatchDetails"));
        this.add(this.getBatchDetailsPnl(), gcDetailsPnl);

        GridBagConstraints gcMainPanel = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(5, 5, 15, 30), 0, 0);
        this.getmainPnl().setBorder(new SBI18NTitledBorder("PAY_INIcollectionInstructions"));
        this.add(this.getmainPnl(), gcMainPanel);


        GridBagConstraints batchSubmitButton = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(10, 5, 10, 0), 30, 0);
        this.add(this.getBatchSubmitButton(), batchSubmitButton);

        GridBagConstraints batchCancelButton = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST,
                GridBagConstraints.NONE, new Insets(10, 0, 10, 10), 30, 0);
        this.add(this.getBatchCancelButton(), batchCancelButton);
        // setUpListeners creates the listener objects that addAllListeners attaches, so it has to
        // run first.
        setUpListeners();
        this.addAllListeners();
        // Submit starts disabled; updateAfterAddOrEditInstruction enables it once the instruction
        // list holds at least one entry.
        this.getBatchSubmitButton().setEnabled(false);
    }

    private SBPanel getBatchTotalPanel() {
        if (batchTotalPanel == null) {
            batchTotalPanel = new SBPanel();
            batchTotalPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(batchTotalPanel);

            // Two leading gaps and one trailing gap surround the total label in column 2, which
            // fills its cell horizontally; the weights 0.4, 0.4, 0.4 and 0.2 share out the spare
            // width.
            helper.x(0).y(0).anchorNW().fillNone().weightX(0.4f).weightY(1.0f).insets(50, 5, 0, 0).add(new Gap());
            helper.x(1).y(0).anchorNW().fillNone().weightX(0.4f).weightY(1.0f).insets(50, 5, 0, 0).add(new Gap());
            helper.x(2).y(0).anchorNW().fillHoriz().weightX(0.4f).weightY(1.0f).insets(0, 0, 0, 0).add(getBatchTotal());
            helper.x(3).y(0).anchorNW().fillNone().weightX(0.2f).weightY(1.0f).insets(0, 5, 0, 0).add(new Gap());
        }
        return batchTotalPanel;
    }

    private SBPanel getBatchDetailsPnl() {
        if (collBatchDetailsPanel == null) {
            collBatchDetailsPanel = new SBPanel();
            collBatchDetailsPanel.setLayout(new GridBagLayout());

            // Puts the collection type in column 0 and the creation date in column 1 of a single
            // row.
            GridBagConstraints gcCollType = new GridBagConstraints(0, 0, 1, 1, 0.01, 0.01, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
            collBatchDetailsPanel.add(this.getCollectionTypePanel(), gcCollType);

            GridBagConstraints gcDateCreated = new GridBagConstraints(1, 0, 1, 1, 0.01, 0.01, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
            collBatchDetailsPanel.add(this.getDateCreatedPanel(), gcDateCreated);
        }
        return collBatchDetailsPanel;
    }

    /**
     * Builds the panel showing the collection type
     *
     * @return the panel containing the collection type label and text
     */
    private SBPanel getCollectionTypePanel() {
        // A two-row GridLayout places the label above its value; each call builds a new panel
        // around the same cached label instances.
        SBPanel collTypeP = new SBPanel(new GridLayout(2, 1, 0, 0));
        collTypeP.add(getCollectionTypeLbl());
        collTypeP.add(getCollectionTypeTxt());
        return collTypeP;
    }

    private SBPanel getDateCreatedPanel() {
        SBPanel dateCreatedP = new SBPanel(new GridLayout(2, 1, 0, 0));
        dateCreatedP.add(getDateCreatedLbl());
        dateCreatedP.add(getDateCreatedTxt());

        return dateCreatedP;
    }

    public SBI18NLabel getCollectionTypeLbl() {
        if (collTypeLbl == null) {
            collTypeLbl = new SBI18NLabel("PAY_INIcollectionType");
        }
        return collTypeLbl;
    }

    public SBLabel getCollectionTypeTxt() {
        if (collTypeTxt == null) {
            collTypeTxt = new SBLabel();
            PaymentConstants.setStandard200Dimension(collTypeTxt);
        }
        return collTypeTxt;
    }

    public SBI18NLabel getDateCreatedLbl() {
        if (dateCreatedLbl == null) {
            dateCreatedLbl = new SBI18NLabel("PAY_INIdateCreated");
        }
        return dateCreatedLbl;
    }


    public SBLabel getDateCreatedTxt() {
        if (dateCreatedTxt == null) {
            dateCreatedTxt = new SBLabel();
            PaymentConstants.setStandard200Dimension(dateCreatedTxt);
        }
        return dateCreatedTxt;
    }

    /**
     * Gets the Currency label
     *
     * @return SBI18NLabel
     */
    public SBI18NLabel getCurrencyLbl() {
        if (currencyLbl == null) {
            currencyLbl = new SBI18NLabel("INIcurrency");
        }
        return currencyLbl;
    }

    /**
     * Gets the Currency Text field
     *
     * @return SBLabel
     */
    public SBLabel getCurrencyTxt() {
        if (currencyTxt == null) {
            currencyTxt = new SBLabel();
            PaymentConstants.setStandard200Dimension(currencyTxt);
        }
        return currencyTxt;
    }

    private SBPanel getmainPnl() {
        if (mainBatchPanel == null) {
            mainBatchPanel = new SBPanel();
            mainBatchPanel.setLayout(new GridBagLayout());

            // Stacks the buttons row at gridy 2, the table at gridy 3 and the total at gridy 4.
            // The table's weighty of 1.5 gives it more of the extra height than the total panel's
            // 1.0.
            GridBagConstraints gcButtonsPanel = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(5, 15, 0, 5), 0, 0);
            mainBatchPanel.add(getButtonsPanel(), gcButtonsPanel);

            GridBagConstraints gcBatchTablePanel = new GridBagConstraints();
            gcBatchTablePanel.fill = GridBagConstraints.BOTH;
            gcBatchTablePanel.gridx = 0;
            gcBatchTablePanel.gridy = 3;
            gcBatchTablePanel.ipadx = 0;
            gcBatchTablePanel.ipady = 10;
            gcBatchTablePanel.gridwidth = 1;
            gcBatchTablePanel.gridheight = 1;
            gcBatchTablePanel.weightx = 1.0;
            gcBatchTablePanel.weighty = 1.5;
            gcBatchTablePanel.insets = new Insets(20, 15, 0, 5);
            mainBatchPanel.add(this.getBatchTable(), gcBatchTablePanel);

            GridBagConstraints gcTotalBatch = new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.BOTH, new Insets(5, 5, 15, 30), 0, 0);
            mainBatchPanel.add(this.getBatchTotalPanel(), gcTotalBatch);
        }
        return mainBatchPanel;
    }

    /**
     * Gets the Collection Instruction Table
     *
     * @return the table to hold all the collection instructions
     */

    public SBScrollableTable3 getBatchTable() {
        if (tblBatch == null) {
            // Loads the column layout from an XML resource through the context class loader.
            // ErrorReason and FXAmount stay hidden until validation, issues or FX amounts need
            // them.
            InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_collectionInstructionsListTable.xml");
            tblBatch = new SBScrollableTable3(new SBErrorTable(inputStream));

            tblBatch.getSBErrorTable().hideColumn(ERROR_REASON);
            tblBatch.getSBErrorTable().hideColumn(FX_AMOUNT);
            // With sorting off, view rows keep the model order, which the remove and edit code
            // relies on when it uses selected row numbers as indexes into instructionCRUDTOList
            // and currencies.
            tblBatch.getSBErrorTable().enableSorting(false);
        }
        return tblBatch;
    }

    /**
     * Gets the Collection Instruction buttons panel
     *
     * @return the JPanel for all the buttons on a collection
     */
    private SBPanel getButtonsPanel() {
        if (batchButtonsPanel == null) {
            batchButtonsPanel = new SBPanel();
            batchButtonsPanel.setLayout(new GridBagLayout());

            // Add sits in column 0, Remove in column 1 and Edit in column 2. Edit's weight of 1.0
            // takes the spare width, so all three buttons stay packed to the left.
            GridBagConstraints gcBtnAddInst = new GridBagConstraints(0, 0, 1, 1, 0.01, 0.01, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 20), 30, 0);
            batchButtonsPanel.add(this.getBtnAddInst(), gcBtnAddInst);

            GridBagConstraints gcBtnRemove = new GridBagConstraints(1, 0, 1, 1, 0.01, 0.01, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 45, 0);
            batchButtonsPanel.add(this.getBtnRemove(), gcBtnRemove);

            GridBagConstraints gcBtnEdit = new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 45, 0);
            batchButtonsPanel.add(this.getBtnEdit(), gcBtnEdit);
        }
        return batchButtonsPanel;
    }

    /**
     * Gets the Add button
     *
     * @return the add button
     */
    private SBI18NButton getBtnAddInst() {
        if (btnAddInst == null) {
            btnAddInst = new SBI18NButton("PAY_INIaddInstruction");
            btnAddInst.setPreferredSize(new Dimension(70, 22));
        }
        return btnAddInst;
    }

    /**
     * Resolves the collection instrument for an account, transfer currency, service level and bank
     * country code. As a side effect it updates isAllowedInBatch, and it returns the mapped
     * instrument, or null when the resolver finds no instrument or more than one.
     */
    public InstrumentTO getCurrentInstrument(Long accountKey, String transferCurrency, String servicelevel,
                                             String bankCountryCode) {
        try {
            za.co.sb.payments.common.to.instruction.InstrumentTO instrumentTO = instrumentResolver
                    .getCollectionInstrument(accountKey, transferCurrency, servicelevel, bankCountryCode);
            // When the flag is null, isAllowedInBatch keeps its previous value and is not set to
            // false.
            if (instrumentTO.getAllowedInBatch() != null) {
                this.isAllowedInBatch = instrumentResolver.isAllowedInBatch(instrumentTO);
            }
            return MAPPER.map(instrumentTO);

        } catch (NoInstrumentFoundException | MultipleInstrumentFoundException e) {
            return null;
        }
    }

    /**
     * Gets the Remove button
     *
     * @return the remove button
     */
    private SBI18NButton getBtnRemove() {
        if (btnRemove == null) {
            btnRemove = new SBI18NButton();
            btnRemove.setText("PAY_INIremoveSelected");
            btnRemove.setPreferredSize(new Dimension(70, 22));
            // Remove and Edit start disabled; enableButtons turns them on once a row is selected.
            btnRemove.setEnabled(false);
        }
        return btnRemove;
    }

    /**
     * Builds one FX query per table row, in row order: the row's amount and transfer currency
     * convert into the currency shown on the display label. It sends the whole list through the
     * FetchFXAmounts flow request and passes the answer to setupFxAmount, which matches results to
     * rows by position. An empty table sends nothing.
     */
    public void getFXAmounts() {
        FXQueryListTO fxQueryListTO = null;
        FXQueryTO fxQueryTO = null;

        if (!tblBatch.getSBErrorTable().getTableModel().getData().isEmpty()) {
            for (Data data : tblBatch.getSBErrorTable().getTableModel().getData()) {
                fxQueryTO = new FXQueryTO();
                // The Amount cell is parsed as a BigDecimal, so a cell that is not numeric throws
                // NumberFormatException here.
                fxQueryTO.setOriginatingCurrencyAmount(new BigDecimal(data.getValue(AMOUNT)));
                fxQueryTO.setOriginatingCurrencyCode(data.getValue(TRANSFER_CURRENCY));
                fxQueryTO.setTargetCurrencyCode(getValueCurrencyLabel().getText());
                if (fxQueryListTO == null) {
                    fxQueryListTO = new FXQueryListTO();
                }
                fxQueryListTO.addFXQueryTO(fxQueryTO);
            }
            fxQueryListTO = (FXQueryListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance()
                    .getFlowController().getTO("FetchFXAmounts", fxQueryListTO));

            setupFxAmount(fxQueryListTO);
        }
    }

    /**
     * Chooses the display currency from the per-row currencies. With more than one entry: if all
     * are equal, that currency is used, for example USD,USD gives USD; if they differ, for example
     * USD,EUR, the customer reference currency is used and FX amounts are fetched. With exactly
     * one entry, that entry is used. Callers check that the list is not empty, because get(0)
     * would throw on an empty list.
     */
    public void populateCurrency() {

        if (currencies == null) {
            currencies = new ArrayList<>();
        }
        transferCurrencyParam = null;
        if (currencies.size() > 1) {
            if (CollectionsUtils.allEqual(currencies)) {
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
     * Writes the i-th FX result's target amount into the i-th table row as FXAmount, then pushes
     * the rows back into the table. The result list must have at least as many entries as the
     * table has rows, or get throws IndexOutOfBoundsException.
     */
    public void setupFxAmount(FXQueryListTO fxQueryListTO) {
        List<Data> dataList = tblBatch.getSBErrorTable().getTableModel().getData();
        int fxQueryListIndex = 0;
        for (Data data : dataList) {
            data.addValue(FX_AMOUNT,
                    (fxQueryListTO.getList().get(fxQueryListIndex).getTargetCurrencyAmount().toString()));
            fxQueryListIndex++;
        }
        tblBatch.getSBErrorTable().setData(dataList);
    }

    /**
     * Gets the Edit button
     *
     * @return the Edit button
     */
    private SBI18NButton getBtnEdit() {
        if (btnEdit == null) {
            btnEdit = new SBI18NButton();
            btnEdit.setText("PAY_INIeditSelected");
            btnEdit.setPreferredSize(new Dimension(50, 22));
            btnEdit.setEnabled(false);
            // Edit only fires EditInstruction; notifyAction then records the selected row and the
            // original instruction before the edit step runs.
            btnEdit.addActionListener(actionEvent -> FlowFactory.getInstance().getFlowController()
                    .fireAction(EDIT_INSTRUCTION));
        }
        return btnEdit;
    }

    public void addAllListeners() {
        // Pairs with removeAllListeners, which detaches the same three listener objects; both
        // methods need the fields that setUpListeners fills.
        this.getBatchTable().getSBErrorTable().getSelectionModel().addListSelectionListener(tableSelectionListener);

        this.getBtnAddInst().addActionListener(addInstructionListener);
        this.getBtnRemove().addActionListener(removeInstructionListener);
    }

    public void removeAllListeners() {
        // The remove listener calls this before deleting rows, so that selection changes caused by
        // removeRow do not run enableButtons while its loop is still going.
        this.getBatchTable().getSBErrorTable().getSelectionModel()
                .removeListSelectionListener(tableSelectionListener);

        this.getBtnAddInst().removeActionListener(addInstructionListener);
        this.getBtnRemove().removeActionListener(removeInstructionListener);
    }

    public void setUpListeners() {

        // Any change to the table selection runs enableButtons.
        this.tableSelectionListener = listSelection -> enableButtons();

        this.addInstructionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // With exactly one row in the table, the first instruction's instrument is
                // resolved to see whether it allows more instructions in the batch. With zero
                // rows, or with two or more, the add goes ahead without that check.
                if (CreateCollection.this.tblBatch.getSBErrorTable().getTableModel().getData() != null
                        && CreateCollection.this.tblBatch.getSBErrorTable().getTableModel().getData().size() == 1) {
                    // check if existing instruction allows other instructions, if none allowed then not allowed
                    Long accountKey = CreateCollection.this.instructionCRUDTOList.getInstructionListCRUDTO().get(0)
                            .getCreditTransactions().get(0).getAccountKey();
                    String transferCurrency = CreateCollection.this.instructionCRUDTOList.getInstructionListCRUDTO()
                            .get(0).getCurrency();
                    String serviceLevel = CreateCollection.this.instructionCRUDTOList.getInstructionListCRUDTO().get(0)
                            .getServiceLevel();
                    String bankCountryCode = CreateCollection.this.instructionCRUDTOList.getInstructionListCRUDTO()
                            .get(0).getDebitTransactions().get(0).getBankAddressTO().getCountryCode();
                    CreateCollection.this.getCurrentInstrument(accountKey, transferCurrency, serviceLevel,
                            bankCountryCode);

                    // getCurrentInstrument's return value is ignored. If resolution failed, this
                    // flag still holds whatever value an earlier resolution left, or false.
                    if (CreateCollection.this.isAllowedInBatch) {
                        FlowFactory.getInstance().getFlowController().fireAction(ADD_INSTRUCTION);
                    } else {
                        CreateCollection.this.resetMessage();
                        CreateCollection.this.setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
                                "PAY_ERRnoFurtherInstructionsCanBeAddedToBatch"));
                    }

                } else {
                    FlowFactory.getInstance().getFlowController().fireAction(ADD_INSTRUCTION);
                }
            }
        };

        this.removeInstructionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                CreateCollection.this.resetMessage();
                // Rows are removed only after the user confirms in the dialog that
                // cancelCollectionEvent shows.
                if (CreateCollection.this.cancelCollectionEvent()) {
                    CreateCollection.this.removeAllListeners();

                    // JTable returns the selected rows in ascending order. Each removal moves the
                    // later rows up by one, so counter is subtracted. For example, selected rows
                    // 1, 3 and 4 are removed at indexes 1, 2 and 2.
                    int[] selectedRows = CreateCollection.this.tblBatch.getSBErrorTable().getSelectedRows();

                    int counter = 0;
                    for (int selectedRow : selectedRows) {
                        // The instruction list, the table and the currencies lose the same index
                        // in each pass, which keeps the three in step.
                        CreateCollection.this.instructionCRUDTOList.getInstructionListCRUDTO().remove(selectedRow - counter);
                        CreateCollection.this.tblBatch.getSBErrorTable().removeRow(selectedRow - counter);
                        CreateCollection.this.currencies.remove(selectedRow - counter);
                        // Increment after each run -> increments to 0 -1 -2 -3
                        // etc
                        counter++;
                    }
                    // Resets tableRowcount to the remaining row count, so the next setupTable call
                    // writes at that index.
                    CreateCollection.this.tableRowcount = CreateCollection.this.tblBatch.getSBErrorTable().getRowCount();
                    CreateCollection.this.disableButtons();
                    CreateCollection.this.addAllListeners();

                } else {
                    // When the user cancels, the buttons are left as they suit the selection that
                    // is still in place.
                    CreateCollection.this.enableButtons();
                }

                // An empty currency list clears the label, because populateCurrency reads the
                // first entry and would fail on an empty list.
                if (!CreateCollection.this.currencies.isEmpty()) {
                    CreateCollection.this.populateCurrency();
                } else {
                    CreateCollection.this.getValueCurrencyLabel().setText("");
                }
                // Fills the PAY_INIbatchTotal message with the formatted total and the display
                // currency. calculateBatchTotal returns an empty string while the currency label
                // is empty.
                CreateCollection.this.getBatchTotal().setText(Internationalizer.getInstance().retrieveValue(PAY_INI_BATCH_TOTAL,
                        new String[]{CreateCollection.this.calculateBatchTotal(),
                                CreateCollection.this.getValueCurrencyLabel().getText()}));
            }

        };

    }

    /**
     * Called after a removal, when nothing is selected. Add comes back only below maxInstructions,
     * and Submit is turned off once the table is empty; this method never turns Submit on.
     */
    public void disableButtons() {
        this.getBtnRemove().setEnabled(false);
        this.getBtnEdit().setEnabled(false);
        if (this.getBatchTable().getSBErrorTable().getTableModel().getRowCount() < maxInstructions) {
            this.getBtnAddInst().setEnabled(true);
        }
        if (this.getBatchTable().getSBErrorTable().getTableModel().getData().isEmpty()) {
            this.getBatchSubmitButton().setEnabled(false);
        }
    }

    /**
     * Remove is enabled on any selection event; Edit is enabled only when exactly one row is
     * selected. The fields are used directly, so the buttons must already exist, which the layout
     * code makes sure of.
     */
    public void enableButtons() {

        this.btnRemove.setEnabled(true);

        int[] selectedRows = this.tblBatch.getSBErrorTable().getSelectedRows();
        this.btnEdit.setEnabled(selectedRows.length == 1);
    }

    /**
     * Gets the Submit button
     *
     * @return the sumbmit button
     */
    private SBI18NButton getBatchSubmitButton() {
        if (batchSubmitBtn == null) {
            // Created with the Submit action key; notifyActionDone clicks this same button when a
            // submit has to be repeated.
            batchSubmitBtn = new SBNavButton(SUBMIT, "PAY_INIsubmit");
        }
        return batchSubmitBtn;
    }

    /**
     * Gets the Cancel button
     *
     * @return the cancel button
     */
    public SBI18NButton getBatchCancelButton() {
        if (batchCancelBtn == null) {
            batchCancelBtn = new SBI18NButton("PAY_INIcancel");
            batchCancelBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    // Cancel fires only when the user chooses the first option, Yes; No or closing
                    // the dialog leaves the screen unchanged.
                    String[] options = {"INIyes", "INIno"};
                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
                            "gWRNcancel", INI_WARNING,
                            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                    if (returnValue == JOptionPane.YES_OPTION) {
                        FlowFactory.getInstance().getFlowController().fireAction("Cancel");
                    }
                }
            });
        }
        return batchCancelBtn;
    }

    @Override
    public void initializeScreen() {
    }

    @Override
    public Object fetchInitializationData() {
        return null;
    }

    /**
     * Set the fetched data onto the screen
     *
     * @param dataFromFetch fetched data
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {

        // Fills the header: the currency comes from the customer reference currency, or is blank,
        // and the creation date is today in the server time zone. A pending instruction with an
        // execution date overwrites that date, and the pending instruction is added as a row. The
        // total is refreshed in both cases.
        getCollectionTypeLbl().setText("PAY_INIcollectionType");

        if (customerReferenceCurrency != null) {
            getValueCurrencyLabel().setText(customerReferenceCurrency);
        } else {
            getValueCurrencyLabel().setText("");
        }

        String dateCreated = DateConverter2.renderDateAsString(new Date(), SBDateFormats.SHORT, SBDateFormats.NONE,
                SBTimeZones.SERVER);
        getDateCreatedTxt().setText(dateCreated);

        getCollectionTypeTxt().setText(getCollectionProfileName());

        if (instructionCRUDTO != null) {
            if (instructionCRUDTO.getExecutionDate() != null) {
                String convertedDate = DateConverter2.renderDateAsString(
                        new Date(instructionCRUDTO.getExecutionDate().longValue()), SBDateFormats.SHORT,
                        SBDateFormats.NONE, SBTimeZones.SERVER);

                getDateCreatedTxt().setText(convertedDate);
            }
            addNewInstruction(instructionCRUDTO);
        }
        getBatchTotal().setText(Internationalizer.getInstance().retrieveValue(PAY_INI_BATCH_TOTAL,
                new String[]{calculateBatchTotal(), getValueCurrencyLabel().getText()}));
        // isOnLoad is cleared before the action fires, so later calls do not fire CreateCollection
        // again.
        if (isOnLoad) { // on first load, fire the create collection action
            isOnLoad = false;
            this.autoSubmitNavigation();
        }

    }

    /**
     * For Submit after the first load, every row's ErrorReason is cleared and each ValueDate is
     * checked. A missing date gives a mandatory-field error, and a date before today's minimized
     * current date in the server time zone gives a past-date error; each row's messages are joined
     * into its ErrorReason, and any error makes the method return false. For AddInstruction, it
     * refuses once the row count reaches maxInstructions.
     */
    public boolean validateScreen(String action) {
        this.resetMessage();
        int errorsSize = 0;
        boolean isDateNull = false;
        boolean isDateinPast = false;
        if (!isOnLoad
                && action.equalsIgnoreCase(SUBMIT)) {
            List<Data> dataList = tblBatch.getSBErrorTable().getTableModel().getData();
            for (Data data : dataList) {
                data.addValue(ERROR_REASON, "");
            }
            tblBatch.getSBErrorTable().setData(dataList);

            int tableRowIndex = 0;
            if (!tblBatch.getSBErrorTable().getTableModel().getData().isEmpty()) {

                for (Data data : tblBatch.getSBErrorTable().getTableModel().getData()) {

                    ArrayList<SBMessage> errorMessages = new ArrayList<SBMessage>();

                    Date valueDate = null;
                    if (data.getValue(VALUE_DATE) != null) {
                        // ValueDate holds epoch milliseconds as text, because setupTable stores
                        // the execution date's toString; text that is not numeric throws
                        // NumberFormatException.
                        valueDate = new Date(new Long(data.getValue(VALUE_DATE)));

                    }
                    if (valueDate == null) {
                        String[] params = {Internationalizer.getInstance().retrieveValue("INIvalueDate")};
                        errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
                        isDateNull = true;
                    } else {
                        Date currentDate = DateUtilities.minimizeTime(new Date(),
                                DateConverter2.getTimeZone(SBTimeZones.SERVER));
                        // The current date has its time part minimized, so a value date at or
                        // after that point on the current day passes; only earlier days are
                        // flagged.
                        if (currentDate.after(valueDate)) {
                            String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INIvalue")};
                            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRdateEnteredisPastDate", params));
                            isDateinPast = true;
                        }
                    }

                    String errorMessage = "";
                    if (!errorMessages.isEmpty()) {
                        for (SBMessage sbMessage : errorMessages) {
                            errorMessage = errorMessage + sbMessage.getMessage();
                        }
                        // tableRowIndex counts rows of the same data list in the same order, so it
                        // points at the row being checked.
                        dataList.get(new Long(tableRowIndex).intValue()).addValue(ERROR_REASON, errorMessage);
                        tblBatch.getSBErrorTable().setData(dataList);
                        tblBatch.getSBErrorTable().showColumn(ERROR_REASON);
                        errorsSize++;
                    }
                    tableRowIndex++;
                }
            }
            // Besides the per-row reasons, each error kind found sets one screen-level message.
            if (isDateNull) {
                String[] params = {Internationalizer.getInstance().retrieveValue("INIvalueDate")};
                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
            }
            if (isDateinPast) {
                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRdateEnteredisPastDate"));
            }
            if (errorsSize > 0) {
                return false;
            } else {
                // With no row errors, the ErrorReason column that was cleared above is hidden
                // again.
                tblBatch.getSBErrorTable().hideColumn(ERROR_REASON);
            }

        }
        if (action.equalsIgnoreCase(ADD_INSTRUCTION)) {
            if (this.getBatchTable().getSBErrorTable().getRowCount() >= maxInstructions) {
                this.setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGmaxNoInstructionExeededForBatch",
                        new String[]{String.valueOf(maxInstructions)}));
                // Add is disabled at the limit; disableButtons enables it again once removals
                // bring the row count below the limit.
                btnAddInst.setEnabled(false);
                return false;
            }else
            {
                return true;
            }
        }
        return true;
    }

    /**
     * Locate and override the selected issues
     *
     * @param actionKey type of action performed by user
     * @param issues    list of issues
     * @return always false
     */
    @Override
    public boolean overrideIssues(String actionKey, List issues) {
        // Local and false on every call, so at most one of the three warning blocks below shows
        // its proceed dialog in a single call.
        boolean limitMsgDisplayed = false;

        // The blocks for Submit run only for that action; the code-specific checks after this
        // block run for every action key.
        if (actionKey.equalsIgnoreCase(SUBMIT)) {

            errorFlag = true;

            if (IssueFinder.hasIssue("HistoryOrm", "120027", issues) && !limitMsgDisplayed) {
                limitMsgDisplayed = true;
                String[] buttonOptions = {INI_PROCEED, INI_CANCEL};
                // The glass pane is deactivated while the modal dialog is open and activated again
                // after the dialog closes.
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED,
                        INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions, issues);
                FlowFactory.getInstance().getFlowController().activateGlasspane();

                // Proceed marks the submit for repeating and sets the limit warning on the group,
                // which notifyAction created before Submit ran. Cancel writes the issues into the
                // table instead.
                if (returnValue == JOptionPane.YES_OPTION) {
                    performSubmitAgain = true;
                    canProceed = true;
                    instructionGroupCRUDTO.setLimitWarning(true);
                } else {
                    setupIssues(issues);
                }
            }
            if (IssueFinder.hasIssue("HistoryOrm", "120028", issues) && !limitMsgDisplayed) {
                limitMsgDisplayed = true;
                String[] buttonOptions = {INI_PROCEED, INI_CANCEL};
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED,
                        INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions, issues);
                FlowFactory.getInstance().getFlowController().activateGlasspane();

                if (returnValue == JOptionPane.YES_OPTION) {
                    performSubmitAgain = true;
                    canProceed = true;
                    instructionGroupCRUDTO.setLimitWarning(true);
                } else {
                    setupIssues(issues);
                }
            }
            if ((IssueFinder.hasIssue("HistoryOrm", "2411001", issues) || IssueFinder.hasIssue("HistoryOrm", "2411002", issues)) && !limitMsgDisplayed) {
                limitMsgDisplayed = true;
                String[] buttonOptions = {INI_PROCEED, INI_CANCEL};
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED,
                        INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions, issues);
                FlowFactory.getInstance().getFlowController().activateGlasspane();

                if (returnValue == JOptionPane.YES_OPTION) {
                    performSubmitAgain = true;
                    canProceed = true;
                    instructionGroupCRUDTO.setLimitWarning(true);
                } else {
                    setupIssues(issues);
                }
            }
            // This code gets its own dialog. Submit removes the issue, sets cutOffTimeExceeded and
            // arranges a repeat submit; Cancel first shows the issues and then changes each 60380
            // code in the list to 60382.
            if (IssueFinder.hasIssue("HistoryOrm", "60380", issues)) {
                String[] buttonOptions = {"INIsubmit", "INIcancel"};
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNcutOffTimeBreachNoSplit",
                        INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions);

                FlowFactory.getInstance().getFlowController().activateGlasspane();

                if (returnValue == JOptionPane.YES_OPTION) {
                    issues = removeIssues(issues, "60380");
                    cutOffTimeExceeded = true;
                    performSubmitAgain = true;
                    canProceed = true;
                } else {
                    setupIssues(issues);
                    // The list arrives as a raw List, so its elements are read as IssueTO here and
                    // as GroupIssueTO below.
                    Iterator<IssueTO> iterator = issues.iterator();
                    while (iterator.hasNext()) {

                        IssueTO issue = iterator.next();
                        if ("60380".equals(issue.getMessageCode())) {
                            issue.setMessageCode("60382");
                        }
                    }

                }
            }

            // Removes 1400096 issues whose instruction reference is negative; setupIssues uses
            // that reference as a row index and would throw on a negative value.
            Iterator<GroupIssueTO> issue = issues.iterator();

            while (issue.hasNext()) {
                GroupIssueTO issueTO = issue.next();
                if ("1400096".equals(issueTO.getMessageCode()) && issueTO.getInstrIssueReference() < 0) {
                    issue.remove();
                }
            }
            // 60365 issues are shown in the table and then removed, so the checks that follow do
            // not see them.
            if (IssueFinder.hasIssue("HistoryOrm", "60365", issues)) {
                setupIssues(issues);
            }
            issues = removeIssues(issues, "60365");

        }

        // The remaining 1400096 issues, which all have non-negative references, are shown with a
        // batch-level error message and then removed from the list.
        if (IssueFinder.hasIssue("HistoryOrm", "1400096", issues)) {
            setupIssues(issues);
            this.setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRmultipleInstructionNotAllowed"));
            issues = removeIssues(issues, "1400096");
        }

        // Each ValidationErrorOrm code below sets its own error message and shows the issues.
        // setupIssues clears every reason and rebuilds them all from the whole list, so calling it
        // more than once produces the same table.
        if (IssueFinder.hasIssue("ValidationErrorOrm", "770001", issues)) {
            this.setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRmandatecurrencyandcollectioncurrencymismatch"));
            setupIssues(issues);
        }

        if (IssueFinder.hasIssue("ValidationErrorOrm", "770002", issues)) {
            this.setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRnomandateavailable"));
            setupIssues(issues);
        }

        if (IssueFinder.hasIssue("ValidationErrorOrm", "770003", issues)) {
            this.setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRcollectionamountexceedsmandateamount"));
            setupIssues(issues);
        }

        if (IssueFinder.hasIssue("ValidationErrorOrm", "770004", issues)) {
            this.setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRmandateearmarked"));
            setupIssues(issues);
        }
        if (IssueFinder.hasIssue("ValidationErrorOrm", "770005", issues)) {
            this.setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRinactivemandate"));
            setupIssues(issues);
        }

        if (IssueFinder.hasIssue("HistoryOrm", "1400096", issues)) {
            setupIssues(issues);
        }

        return false;
    }

    public void autoSubmitNavigation() {
        // notifyAction ignores CreateCollection, so firing it does not touch the batch state.
        FlowFactory.getInstance().getFlowController().fireAction(CREATE_COLLECTION);
    }

    public void notifyAction(String actionName) {

        // The action name is stored before any filtering, so getAction also returns
        // CreateCollection and any null value.
        this.action = actionName;
        if (actionName != null && (!actionName.equalsIgnoreCase(CREATE_COLLECTION))) {
            if (this.getBatchTable().getSBErrorTable().getTableModel().getData() != null) {
                this.setCurrentBatchSize(this.getBatchTable().getSBErrorTable().getTableModel().getData().size());
            }
            // Edit needs a selected row: the date sync and the capture of the original instruction
            // and its row happen before the edit screen opens, and cutOffTimeExceeded is cleared
            // so that updateValueDates copies the dates.
            if (this.getBatchTable().getSBErrorTable().getSelectedRow() >= 0
                    && actionName.equalsIgnoreCase(EDIT_INSTRUCTION)) {
                cutOffTimeExceeded = false;
                updateValueDates();
                this.originalInstruction = this.instructionCRUDTOList.getInstructionListCRUDTO()
                        .get(this.getBatchTable().getSBErrorTable().getSelectedRow());
                this.setSelectedRowForEdit(this.getBatchTable().getSBErrorTable().getSelectedRow());
            }
            // On Submit the group is created if needed and then filled from the current batch.
            // When the cut-off warning was accepted, the group is replaced by the one stored by
            // setCRUDTO.
            if (actionName.equalsIgnoreCase(SUBMIT)) {
                if (instructionGroupCRUDTO == null) {
                    instructionGroupCRUDTO = new InstructionGroupCRUDTO();
                }
                if (instructionGroupCRUDTO != null) {
                    if (!instructionGroupCRUDTO.getLimitWarning()) {
                        this.prepareInstructionGroupCRUDTO();
                    } else
                    {
                         this.prepareInstructionGroupCRUDTO();
                    }
                }
                if(cutOffTimeExceeded){
                    instructionGroupCRUDTO = createdInstructionGroupCRUDTO;
                }
            }

        }
    }

    @Override
    public void notifyActionDone(String actionKey) {
        // if proceed instruction is true, call submit again
        if (SUBMIT.equals(actionKey) && performSubmitAgain) {
            performSubmitAgain = false;
            getBatchSubmitButton().doClick();
        }
    }

    /**
     * First syncs execution dates and unique ids from the table, then copies the instruction
     * count, profile key, instruction list, display amount and currency, classification and
     * creation time into the group. Commas are removed before the total is parsed, so "1,234.50"
     * becomes 1234.50. An empty currency label makes the total an empty string, which BigDecimal
     * cannot parse.
     */
    public void prepareInstructionGroupCRUDTO() {
        updateValueDates();

        instructionGroupCRUDTO.setTotalNoOfInstructions(instructionCRUDTOList.getInstructionListCRUDTO().size());
        instructionGroupCRUDTO.setCustomerPaymentProfileKey(getCollectionProfileEntityKey());
        instructionGroupCRUDTO.setInstructionCRUDTOList(instructionCRUDTOList);

        // Calculate amount and currency
        instructionGroupCRUDTO
                .setDisplayAmount((new BigDecimal(this.calculateBatchTotal().replaceAll(",", ""))));
        instructionGroupCRUDTO.setDisplayCurrency(getValueCurrencyLabel().getText());
        instructionGroupCRUDTO.setInstrumentClassification("Collection");
        instructionGroupCRUDTO.setDateCreated(new Date().getTime());
    }

    public void notifyReturn(String actionName) {
    }

    public void setCurrentBatchSize(Integer currentBatchSize) {
        this.currentBatchSize = currentBatchSize;
    }

    /**
     * Asks the user to confirm the deletion of a single or multiple
     * instructions
     *
     * @return true if the user confirmed the deletion
     */
    public boolean cancelCollectionEvent() {
        // When every row is selected, the warning asks to delete the whole collection; otherwise
        // it asks to remove the selected instructions.
        SBMessage message;
        int selectedRowsForDelete = this.tblBatch.getSBErrorTable().getSelectedRowCount();
        int totalRowCount = this.tblBatch.getSBErrorTable().getRowCount();
        if (selectedRowsForDelete == totalRowCount) {
            message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNconfirmCollectionDelete");

        } else {
            message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNRemoveInstruction");

        }

        String[] options = {"INIdelete", INI_CANCEL};
        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
                message, "INIwarning",
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);

        // Returns true only for the first option, INIdelete; INIcancel and closing the dialog
        // return false.
        return returnValue == JOptionPane.YES_OPTION;

    }

    /**
     * Walks the table rows and the instruction list by the same index. Unless cutOffTimeExceeded
     * is set, each ValueDate is copied into the matching instruction's execution date, and every
     * instruction gets a fresh unique id. For example, three rows get the ids 0, 1 and 2.
     */
    public void updateValueDates() {

        if (!this.getBatchTable().getSBErrorTable().getTableModel().getData().isEmpty()) {
            int index = 0;
            uniqueIdCount = 0;
            for (Data data : this.getBatchTable().getSBErrorTable().getTableModel().getData()) {
                if (!cutOffTimeExceeded) {
                    if (data.getValue(VALUE_DATE) != null) {
                        instructionCRUDTOList.getInstructionListCRUDTO().get(index)
                                .setExecutionDate(new Long(data.getValue(VALUE_DATE)));
                    }
                }
                instructionCRUDTOList.getInstructionListCRUDTO().get(index).setUniqueId(uniqueIdCount);
                uniqueIdCount++;
                index++;
            }
        }
    }

    private void setSelectedRowForEdit(Integer selectedRowForEdit) {
        this.selectedRowForEdit = selectedRowForEdit;
    }

    /**
     * Method to calculate the batch total
     *
     * @return the total amount of all instructions
     */
    public String calculateBatchTotal() {
        // Adds up the Amount cells when every row's currency is the same, and the FXAmount cells
        // filled by setupFxAmount otherwise. The total is formatted with the display currency, so
        // rows of 100.00 and 50.50 in USD give a formatted 150.5 in USD. An empty table gives a
        // formatted zero, and an empty currency label gives an empty string.
        Double batchtotal = 0d;
        if (tblBatch.getSBErrorTable().getTableModel().getData() != null
                && !tblBatch.getSBErrorTable().getTableModel().getData().isEmpty()) {

            // Computed once here because every row uses the same choice between Amount and
            // FXAmount.
            boolean allEqual = CollectionsUtils.allEqual(currencies);

            for (Data data : this.tblBatch.getSBErrorTable().getTableModel().getData()) {
                if (allEqual) {
                    batchtotal = batchtotal + Double.valueOf(data.getValue(AMOUNT));
                } else {
                    batchtotal = batchtotal + Double.valueOf(data.getValue(FX_AMOUNT));
                }
            }
        }
        if (!getValueCurrencyLabel().getText().isEmpty()) {
            return CurrencyDetails.getInstance().getFormattedAmount(batchtotal.toString(),
                    getValueCurrencyLabel().getText());
        } else {
            return "";
        }
    }

    /*
     * method is used to create a dat object from the instruction to and then
     * add the data object to a list. This data list is then used to feed into
     * the table. instruction Our instruction TO
     */
    public void setupTable(InstructionCRUDTO instruction, List<IssueTO> issues) {
        // Turns the instruction into a Data row and adds the display columns: the account of the
        // first credit transaction, the execution date as epoch milliseconds, the debit count, the
        // display amount and the currency. The row is appended and written at tableRowcount, so
        // tableRowcount must equal the list size before the append. A null instruction adds
        // nothing.
        if (instruction != null) {
            if (instrDataList == null) {
                instrDataList = new ArrayList<Data>();
            }
            instrDataList.add(TransferObjectUtil.returnAsData(instruction));

            TransactionCRUDTO creditTransaction = instruction.getCreditTransactions().get(0);
            instrDataList.get(this.tableRowcount).addValue("TOAccount", creditTransaction.getAccountNumber());
            instrDataList.get(this.tableRowcount).addValue(VALUE_DATE, instruction.getExecutionDate().toString());
            instrDataList.get(this.tableRowcount).addValue("TotalNumberOfDebitTransactions",
                    Long.toString(instruction.getTotalNumberOfDebitTxns()));
            instrDataList.get(this.tableRowcount).addValue(AMOUNT, instruction.getDisplayAmount().toString());
            instrDataList.get(this.tableRowcount).addValue(TRANSFER_CURRENCY, instruction.getCurrency());

            // Only after a submit returned issues is the issue at this row's index turned into
            // text; the issue list must then have an entry for that index.
            if (errorFlag && issues != null) {
                instrDataList.get(this.tableRowcount).addValue(ERROR_REASON,
                        Internationalizer.getInstance()
                                .retreiveIssueValue(issues.get(this.tableRowcount.intValue()).getDomain(),
                                        issues.get(this.tableRowcount.intValue()).getMessageCode(),
                                        issues.get(this.tableRowcount.intValue()).getMessageParams()));
                this.tblBatch.getSBErrorTable().showColumn(ERROR_REASON);
            }
            // The whole list is passed to the table each time, so the table shows all rows built
            // so far.
            this.tblBatch.getSBErrorTable().setData(instrDataList);

            this.tableRowcount++;

        }
        this.getBatchTotal();
    }

    public SBLabel getBatchTotal() {
        if (lblBatchTotal == null) {
            lblBatchTotal = new SBLabel();
            PaymentConstants.setStandard150Dimension(lblBatchTotal);
        }

        return lblBatchTotal;
    }

    @Override
    public Object fetchNotifyReturnData(String originalActionKey) {

        // The reference currency is requested through FetchCurrencyCode until a non-null value
        // arrives; the returned batch object must not be null.
        if (customerReferenceCurrency == null) {
            CustomerPaymentBatchTO customerPaymentBatchTO = (CustomerPaymentBatchTO) (Object) FlowFactory.getInstance()
                    .getFlowController().getTO("FetchCurrencyCode", null);
            if (customerPaymentBatchTO.getCustomerReferenceCurrency() != null) {
                customerReferenceCurrency = customerPaymentBatchTO.getCustomerReferenceCurrency();
            }
        }
       return null;
    }

    @Override
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
        // A return from any step counts as past the first load, which switches on the Submit
        // checks in validateScreen.
        if (isOnLoad) {
            isOnLoad = false;
        }
        // After an add, or the initial create, the header is refreshed and the pending instruction
        // is split if it qualifies, then each part is added as a new row. When there is no pending
        // instruction, the null makes checkForInstructionSplit return null, so no row is added.
        if (ADD_INSTRUCTION.equals(originalActionKey) || CREATE_COLLECTION.equals(originalActionKey)) {

            getCollectionTypeTxt().setText(getCollectionProfileName());

            if (customerReferenceCurrency != null) {
                getValueCurrencyLabel().setText(customerReferenceCurrency);
            } else {
                getValueCurrencyLabel().setText("");
            }

            // get the current date and time
            String dateCreated = DateConverter2.renderDateAsString(new Date(), SBDateFormats.SHORT, SBDateFormats.NONE,
                    SBTimeZones.SERVER);
            getDateCreatedTxt().setText(dateCreated);

            instructionCRUDTOListTemp = checkForInstructionSplit(instructionCRUDTO);

            if (instructionCRUDTOListTemp != null) {
                for (InstructionCRUDTO instructionTemp : instructionCRUDTOListTemp.getInstructionListCRUDTO()) {

                    if (instructionTemp != null) {
                        if (instructionTemp.getExecutionDate() != null) {
                            String convertedDate = DateConverter2.renderDateAsString(
                                    new Date(instructionTemp.getExecutionDate().longValue()), SBDateFormats.SHORT,
                                    SBDateFormats.NONE, SBTimeZones.SERVER);
                            // When there are two parts, the label ends up with the execution date
                            // of the last part that has one.
                            getDateCreatedTxt().setText(convertedDate);
                        }
                    }
                    addNewInstruction(instructionTemp);
                }
            }

            updateAfterAddOrEditInstruction();
        }
        if (EDIT_INSTRUCTION.equals(originalActionKey)) {
            if (instructionCRUDTO != null) {
                // The first returned part replaces the selected row in the table, the instruction
                // list and the currencies, all at the same index. A second part is the split-off
                // on-us instruction and is appended as a new row at the end.
                instructionCRUDTOListTemp = checkForInstructionSplit(instructionCRUDTO);
                int instructionCounter = 0;
                for (InstructionCRUDTO instructionTemp : instructionCRUDTOListTemp.getInstructionListCRUDTO()) {
                    if (transferCurrencyParam == null) {
                        transferCurrencyParam = instructionTemp.getCurrency();
                    }
                    if (instructionCounter == 1) {
                        // the second instruction is the split-off on-us part; add it to the batch table
                        addNewInstruction(instructionTemp);
                    }

                    if (instructionCounter == 0) {
                        setupTableForEdit(instructionTemp);
                        // replace the edited instruction in the instruction list
                        instructionCRUDTOList.getInstructionListCRUDTO().remove(getSelectedRowForEdit().intValue());
                        instructionCRUDTOList.getInstructionListCRUDTO().add(getSelectedRowForEdit().intValue(),
                                instructionTemp);
                        currencies.remove(getSelectedRowForEdit().intValue());
                        currencies.add(getSelectedRowForEdit().intValue(), instructionTemp.getCurrency());
                    }
                    instructionCounter++;

                }
                // Runs before the edit branch hides the error column, so currency, total, Submit
                // state and split state are all refreshed first.
                updateAfterAddOrEditInstruction();

                hideErrorReasonColumn();
            }

        }
    }


    /**
     * Picks the display currency again when there are rows, clears the pending instruction, and
     * refreshes the total. Submit is enabled only while the instruction list is not empty, the
     * error column is hidden when no row has a reason, and the split state is cleared so the next
     * instruction starts clean.
     */
    public void updateAfterAddOrEditInstruction() {
        //validate the batch table for multiple currencies
        if (currencies != null && !currencies.isEmpty()) {
            populateCurrency();
        }
        instructionCRUDTO = null;
        getBatchTotal().setText(Internationalizer.getInstance().retrieveValue(PAY_INI_BATCH_TOTAL,
                new String[]{calculateBatchTotal(), getValueCurrencyLabel().getText()}));
        getBatchSubmitButton().setEnabled(instructionCRUDTOList != null
                && !instructionCRUDTOList.getInstructionListCRUDTO().isEmpty());
        hideErrorReasonColumn();
        splittedOnusinstructionCRUDTO = null;
        instructionCRUDTOListTemp = null;
    }



    /**
     * Splits only when splitting is allowed and the submission mechanism is Online capture,
     * compared ignoring case. The on-us copy takes the header fields, the debit transactions whose
     * destination is On go to it, and the rest stay on the original, which is marked OffUsOnly.
     * The result holds the original first and then the on-us part, but only if that part has debit
     * transactions. Any exception, including a null instruction, returns null.
     */
    public InstructionCRUDTOList checkForInstructionSplit(InstructionCRUDTO instructionCRUDTO) {
        InstructionCRUDTOList instructionCRUDTOList = new InstructionCRUDTOList();
        try {
            // split online captured instructions into an off-us and an on-us instruction
            if (instructionCRUDTO.getIsInstructionSplitAllowed() && ONLINE_CAPTURE.equalsIgnoreCase(instructionCRUDTO.getSubmissionMechanism())) {
                splittedOnusinstructionCRUDTO = new InstructionCRUDTO();

                splittedOnusinstructionCRUDTO.setAction(instructionCRUDTO.getAction());
                splittedOnusinstructionCRUDTO.setCustomerPaymentProfileKey(instructionCRUDTO.getCustomerPaymentProfileKey());
                splittedOnusinstructionCRUDTO.setCustomerPaymentProfileName(instructionCRUDTO.getCustomerPaymentProfileName());
                splittedOnusinstructionCRUDTO.setInstrumentClassification(instructionCRUDTO.getInstrumentClassification());
                splittedOnusinstructionCRUDTO.setServiceLevel(instructionCRUDTO.getServiceLevel());
                splittedOnusinstructionCRUDTO.setPostingOption(instructionCRUDTO.getPostingOption());

                splittedOnusinstructionCRUDTO.setCreditTransactions(instructionCRUDTO.getCreditTransactions());
                // Must run after splittedOnusinstructionCRUDTO has been created, because it fills
                // that object's debits, count and amount. For example, debits marked On, Off and
                // On leave one debit on the original and move two to the copy.
                updateDebitTransactions(instructionCRUDTO);
                splittedOnusinstructionCRUDTO.setAccountKey(splittedOnusinstructionCRUDTO.getCreditTransactions().get(0).getAccountKey());
                instructionCRUDTO.setAccountKey(instructionCRUDTO.getCreditTransactions().get(0).getAccountKey());


                splittedOnusinstructionCRUDTO.setAwaitingNextBusinessday(instructionCRUDTO.getAwaitingNextBusinessday());
                splittedOnusinstructionCRUDTO.setBaseAmountIndicative(instructionCRUDTO.getBaseAmountIndicative());
                splittedOnusinstructionCRUDTO.setClassification(instructionCRUDTO.getClassification());
                splittedOnusinstructionCRUDTO.setCurrency(instructionCRUDTO.getCurrency());
                splittedOnusinstructionCRUDTO.setCustomerPaymentProfileKey(instructionCRUDTO.getCustomerPaymentProfileKey());
                splittedOnusinstructionCRUDTO.setCustomerPaymentProfileName(instructionCRUDTO.getCustomerPaymentProfileName());
                splittedOnusinstructionCRUDTO.setDestination(ON_US_ONLY);
                instructionCRUDTO.setDestination(OFF_US_ONLY);

                splittedOnusinstructionCRUDTO.setInstrumentClassification(instructionCRUDTO.getInstrumentClassification());
                splittedOnusinstructionCRUDTO.setInstrumentKey(instructionCRUDTO.getInstrumentKey());
                splittedOnusinstructionCRUDTO.setPostingOption(instructionCRUDTO.getPostingOption());
                splittedOnusinstructionCRUDTO.setServiceLevel(instructionCRUDTO.getServiceLevel());
                splittedOnusinstructionCRUDTO.setSkipAllMetroValidations(instructionCRUDTO.isSkipAllMetroValidations());
                splittedOnusinstructionCRUDTO.setSelectedInstructionProcessingOption(instructionCRUDTO
                        .getSelectedInstructionProcessingOption());

                splittedOnusinstructionCRUDTO.setDealConfirm(null);
                // Assigns the execution dates of both parts; it must run after the destinations
                // are set, and it returns the off-us instruction.
                instructionCRUDTO = setExecutionDateForInstructions(instructionCRUDTO);
                splittedOnusinstructionCRUDTO.setSubmissionMechanism(instructionCRUDTO.getSubmissionMechanism());

                // Gets 0 when no id is set; updateValueDates gives it its real position later.
                if (splittedOnusinstructionCRUDTO.getUniqueId() == null) {
                    splittedOnusinstructionCRUDTO.setUniqueId(0l);
                }

            }

            instructionCRUDTOList.addInstructionCRUDTO(instructionCRUDTO);
            if (splittedOnusinstructionCRUDTO != null
                    && !splittedOnusinstructionCRUDTO.getDebitTransactions().isEmpty()) {
                instructionCRUDTOList.addInstructionCRUDTO(splittedOnusinstructionCRUDTO);
            }

        } catch (Exception ex) {
            return null;
        }
        return instructionCRUDTOList;
    }

    private InstructionCRUDTO setExecutionDateForInstructions(InstructionCRUDTO offUsInstructions) {
        // The on-us part reads the off-us execution date before the off-us date may be reset
        // below, so this order must be kept. Without its breach flag it takes the execution-date
        // copy instead.
        if (!onUsBreach) {
            splittedOnusinstructionCRUDTO.setExecutionDate(offUsInstructions.getExecutionDateCopy());
        } else {
            splittedOnusinstructionCRUDTO.setExecutionDate(offUsInstructions.getExecutionDate());
        }

        // Without an off-us breach the off-us part goes back to its execution-date copy; with a
        // breach it keeps its current execution date.
        if (!offUsBreach) {
            offUsInstructions.setExecutionDate(offUsInstructions.getExecutionDateCopy());
        }
        return offUsInstructions;
    }

    public void updateDebitTransactions(InstructionCRUDTO instructionCRUDTO) {
        // Debits whose destination equals On, ignoring case, go to the on-us part and all others
        // stay off-us. Each side's count and display amount are then recalculated from its own
        // debits, and a null destination throws NullPointerException.
        List debitTransactions = instructionCRUDTO.getDebitTransactions();
        List<TransactionCRUDTO> onUsTransactions = new ArrayList();
        List<TransactionCRUDTO> offUsTransactions = new ArrayList();
        for (Object o : debitTransactions) {
            if (((TransactionCRUDTO) o).getDestination().equalsIgnoreCase("On")) {
                onUsTransactions.add((TransactionCRUDTO) o);
            } else {
                offUsTransactions.add((TransactionCRUDTO) o);
            }
        }
        instructionCRUDTO.setDebitTransactions(offUsTransactions);
        instructionCRUDTO.setTotalNumberOfDebitTxns(new Long(offUsTransactions.size()));
        instructionCRUDTO.setDisplayAmount(calculateAmount(offUsTransactions));

        splittedOnusinstructionCRUDTO.setDebitTransactions(onUsTransactions);
        splittedOnusinstructionCRUDTO.setTotalNumberOfDebitTxns(new Long(onUsTransactions.size()));
        splittedOnusinstructionCRUDTO.setDisplayAmount(calculateAmount(onUsTransactions));

    }

    private BigDecimal calculateAmount(List<TransactionCRUDTO> transactions) {
        // Starts from 0.00 at scale 2 and adds each amount, so an empty list gives 0.00 and
        // amounts of 10.5 and 2.25 give 12.75.
        BigDecimal total = BigDecimal.valueOf(0.0);
        total = total.setScale(2);
        for (TransactionCRUDTO eachTransaction : transactions) {
            total = total.add(eachTransaction.getAmount());
        }
        return total;
    }

    /**
     * The currency, the table row and the instruction-list entry are added together, which keeps
     * the three lists aligned; a null instruction is ignored.
     */
    public void addNewInstruction(InstructionCRUDTO instructionTemp) {
        // Ensure that the instruction is not null
        if (instructionTemp != null) {

            if (currencies == null) {
                currencies = new ArrayList<>();
            }

            currencies.add(instructionTemp.getCurrency());
            // Create table data
            setupTable(instructionTemp, null);
            if (instructionCRUDTOList == null) {
                this.instructionCRUDTOList = new InstructionCRUDTOList();
            }
            instructionCRUDTOList.addInstructionCRUDTO(instructionTemp);
        }
    }

    private void hideErrorReasonColumn() {
        // The column is hidden only when every row's ErrorReason is null or blank; a single row
        // with text keeps it visible.
        boolean showErrorColumn = false;
        for (int row = 0; row < tblBatch.getSBErrorTable().getRowCount(); row++) {
            if (tblBatch.getSBErrorTable().getTableModel().getValueAt(row, ERROR_REASON) != null &&
                    !tblBatch.getSBErrorTable().getTableModel().getValueAt(row, ERROR_REASON).toString().trim().isEmpty()) {
                showErrorColumn = true;
                break;
            }
        }
        if (!showErrorColumn) {
            tblBatch.getSBErrorTable().hideColumn(ERROR_REASON);
        }
    }

    /**
     * Displays the issues for a particular entity, which may be one or more
     * instructions
     *
     * @param issues an object representing an detailed issue message on an entity
     */
    public void setupIssues(List<GroupIssueTO> issues) {
        // Clears every row's reason, then appends each issue's localized text to the row at its
        // instruction reference, so several issues on one row are joined together. For example,
        // references 0, 0 and 2 give two texts on row 0 and one on row 2. Each reference must be a
        // valid row index.
        List<Data> dataList = tblBatch.getSBErrorTable().getTableModel().getData();
        for (Data data : dataList) {
            data.addValue(ERROR_REASON, "");
        }

        tblBatch.getSBErrorTable().setData(dataList);
        for (GroupIssueTO issue : issues) {

            String errorMessage = "";
            errorMessage = errorMessage + dataList.get(new Long(issue.getInstrIssueReference()).intValue())
                    .getValue(ERROR_REASON)
                    + Internationalizer.getInstance().retreiveIssueValue(issue.getDomain(), issue.getMessageCode(),
                    issue.getMessageParams());
            dataList.get(new Long(issue.getInstrIssueReference()).intValue()).addValue(ERROR_REASON,
                    errorMessage);
        }

        tblBatch.getSBErrorTable().setData(dataList);

        tblBatch.getSBErrorTable().showColumn(ERROR_REASON);

    }

    /**
     * Removes the issues with the given message code
     */
    public List<GroupIssueTO> removeIssues(List<GroupIssueTO> issues, String issueKey) {

        // First collects the indexes whose message code matches, ignoring case. Each later removal
        // is shifted by the number already removed, so matches at 1 and 3 are removed at 1 and
        // then 2. The list passed in is changed and also returned.
        Integer issueIndex = 0;
        List<Integer> issueIndexes = new ArrayList<Integer>();
        for (GroupIssueTO issue : issues) {
            if (issue.getMessageCode().equalsIgnoreCase(issueKey)) {
                issueIndexes.add(issueIndex);
            }
            issueIndex++;
        }
        // Decrement the index after an item from the list has been deleted
        int tempCounter = 0;
        for (Integer index : issueIndexes) {
            issues.remove(index.intValue() - tempCounter);
            tempCounter++;
        }
        return issues;
    }

    public SBLabel getValueCurrencyLabel() {
        if (lblCurrency == null) {
            lblCurrency = new SBLabel();
            PaymentConstants.setStandard150Dimension(lblCurrency);
        }
        return lblCurrency;
    }

    /**
     * Builds a new row for the selected index with the same display columns as setupTable but no
     * ErrorReason, which clears that row's error text, and then pushes the whole list back into
     * the table. selectedRowForEdit must already be set by notifyAction.
     */
    public void setupTableForEdit(InstructionCRUDTO instruction) {
        if (instruction != null) {
            if (instrDataList == null) {
                instrDataList = new ArrayList<Data>();
            }

            TransactionCRUDTO creditTransaction = instruction.getCreditTransactions().get(0);
            Data dataImpl = new DataImpl();
            dataImpl.addValue("TOAccount", creditTransaction.getAccountNumber());
            dataImpl.addValue("TotalNumberOfDebitTransactions",
                    Long.toString(instruction.getTotalNumberOfDebitTxns()));
            dataImpl.addValue(TRANSFER_CURRENCY, instruction.getCurrency());
            dataImpl.addValue(AMOUNT, instruction.getDisplayAmount().toString());
            dataImpl.addValue(VALUE_DATE, instruction.getExecutionDate().toString());

            instrDataList.set(this.getSelectedRowForEdit(), dataImpl);

            this.tblBatch.getSBErrorTable().setData(instrDataList);

        }
    }

    public InstructionCRUDTO getInstructionCRUDTO() {
        return instructionCRUDTO;
    }

    public void setInstructionCRUDTO(InstructionCRUDTO instructionCRUDTO) {
        this.instructionCRUDTO = instructionCRUDTO;
    }

    public InstrumentResolverCollection getInstrumentResolver() {
        return instrumentResolver;
    }

    public InstructionCRUDTO getOriginalInstruction() {
        return originalInstruction;
    }

    public Integer getCurrentBatchSize() {
        return currentBatchSize;
    }

    public String getAction() {
        return action;
    }

    public String getCollectionProfileName() {
        return collectionProfileName;
    }

    public void setCollectionProfileName(String collectionProfileName) {
        this.collectionProfileName = collectionProfileName;
    }

    public Long getCollectionProfileEntityKey() {
        return collectionProfileEntityKey;
    }

    public void setCollectionProfileEntityKey(Long collectionProfileEntityKey) {
        this.collectionProfileEntityKey = collectionProfileEntityKey;
    }

    public void setTransferCurrencyParam(String transferCurrencyParam) {
        this.transferCurrencyParam = transferCurrencyParam;
    }

    public void setInstrumentResolver(InstrumentResolverCollection instrumentResolver) {
        this.instrumentResolver = instrumentResolver;
    }

    public Integer getSelectedRowForEdit() {
        return selectedRowForEdit;
    }

    public CollectionTypeCRUDTO getCollectionTypeDetailTO() {
        return collectionTypeDetailTO;
    }

    public void setCollectionTypeDetailTO(CollectionTypeCRUDTO collectionTypeDetailTO) {
        this.collectionTypeDetailTO = collectionTypeDetailTO;
    }


    public void setCRUDTO(TransferObject crudto) {

        //set the returned value to createdInstructionGroupCRUDTO
        if (crudto instanceof InstructionGroupCRUDTO) {
            // Stores the group returned from the server and picks its success message key: one key
            // when the collection type has no auth profile key and another when it has one.
            // collectionTypeDetailTO must be set before this runs.
            createdInstructionGroupCRUDTO = (InstructionGroupCRUDTO) crudto;

            if (collectionTypeDetailTO.getAuthProfileKey() == null) {
                createdInstructionGroupCRUDTO.setIssueKey("PAY_MSGCollectionSuccessWOAudit");
            } else {
                createdInstructionGroupCRUDTO.setIssueKey("PAY_MSGCollectionSuccess");
            }
        }
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        // Returns the group that notifyAction prepared on Submit, or the created group once the
        // cut-off warning has been accepted.
        return instructionGroupCRUDTO;
    }


}

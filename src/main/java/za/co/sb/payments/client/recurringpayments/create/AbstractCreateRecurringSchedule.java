package za.co.sb.payments.client.recurringpayments.create;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBComboTable3Listener;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NEditableColumnNoteLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.NavigationActionController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.table3.xml.Action;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.client.instructions.view.tpp.AbstractPaymentView;
import za.co.sb.payments.client.instructions.view.tpp.TransactionTypeComboRenderer;
import za.co.sb.payments.client.instrumentresolver.InstrumentFactory;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.client.utils.RecurringPaymentsUtils;
import za.co.sb.payments.common.to.AddressTO;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountListTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountTO;
import za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.to.instruction.PaymentAccountQueryTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.cva.utils.instrumentresolver.OrderingAccountUtil;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.InstrumentNotAvailableException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AccountTypeTO;
import za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO;
import za.co.sb.payments.to.bop.BopCodeListTO;
import za.co.sb.payments.to.bop.BopCodeQueryTO;
import za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO;
import za.co.sb.payments.to.customerpaymenttypes.StatementReferenceTypeTO;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;
import za.co.sb.payments.to.recurringpayments.TransactionTemplateCRUDTO;

/**
 * The panel and button fields stay null until their getters first run, so code should reach them
 * through the getters rather than the fields.
 */
public class AbstractCreateRecurringSchedule extends SBPanel implements PopupAddParentPanel {

    /**
     * Sub-panels created on first use by getInstructionDetailsPnl, getPayFromPnl, getTabbedPnl and
     * getPayToPnl; each getter returns the same instance afterwards.
     */
    protected CreateInstructionDetailsPanel detailsPnl = null;
    protected CreateInstructionPayFromPanel payFromPnl = null;
    protected SBI18NTabbedPane tabbedPane = null;
    public InstructionDetailsPayToPanel payToPnl = null;
    protected SBI18NEditableColumnNoteLabel lblNote = null;
    /**
     * Set by performInstrumentResolverQuery through setInstrumentResolver; many methods and
     * listeners dereference it directly, so it has to be set before the listeners are registered
     * and fire.
     */
    protected InstrumentResolverThirdParty instrumentResolver = null;
    /**
     * Statement-reference rules of the selected payment type; getPaymentTypeDetails does nothing
     * while it is null, and buildDebitReferences then skips its rule scan.
     */
    protected PaymentTypeCRUDTO paymentTypeDetailTO = null;

    /**
     * Credit statement-reference rule string, set from the payment type in getPaymentTypeDetails
     * and buildDebitReferences; buildCreditReference splits it into tokens, and a null or empty
     * value means the beneficiary's own reference is used as it is, then capped at 35 characters.
     */
    protected String creditReferenceCode = null;
    protected boolean dConsolidatedRefDef = false;//flag to identify is there is a consolidated reference
    protected boolean dItemizedRefDef = false;//flag to identify is there is a itemized reference
    /**
     * cConsolidatedRefDef becomes true once a credit reference rule is seen; creditRefNotEditable
     * is true when that rule is marked "F" and has a reference, and the cell controllers read it
     * at call time to lock the CounterPartyReference column.
     */
    protected boolean cConsolidatedRefDef, creditRefNotEditable;
    protected String shortName;
    protected SetupPaymentScreenTO setupPaymentScreenTO;
    protected PaymentAccountQueryTO queryTO = null;
    protected SBComboTable3Listener sBComboTableListener = null;
    /**
     * Updated by getCurrentInstrument whenever the resolved instrument states a batch value; it is
     * not reset when no instrument is found, so it keeps the last known answer.
     */
    protected Boolean isAllowedInBatch = false;
    protected static final String BIC_CODE_SB_KEN = "SBICKEN"; //BIC prefix of the Kenyan bank accounts
    /**
     * Incremented once per file upload in addImportedTransactionsToTable; while above zero,
     * choosing another row of the same account prompts to clear the table, and accepting sets it
     * back to zero.
     */
    protected int uploadCount = 0;
    /**
     * Name of the column, "Bop" or "PaymentReason", last chosen by enableBopColumn; the hide
     * branch of that method reads it, so it is null until a BOP-required case has run.
     */
    protected String bopColumn;
    /**
     * True when enableBopColumn picks the PaymentReason column and false when it picks Bop.
     */
    protected boolean paymentReasonDisplayFlag = false;
    protected ItemListener postingOptionListener = null;
    /**
     * Posting option text that was selected before the latest change; the posting-option listener
     * compares against it to decide whether to clear the debit reference, and
     * postingOptionsPopulate keeps it only if the new option set still contains it.
     */
    protected String previouslySelectedPostionOption = null;
    /**
     * Refreshed from the resolver by enableValidComponents and read by buildDebitReferences, so it
     * reflects the selection at the last enableValidComponents run.
     */
    protected boolean isCreditReferenceMandatory = false;

    /**
     * Helper objects.
     */
    protected final String className = AbstractPaymentView.class.getName();
    protected final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    /**
     * Listener objects created by setupListeners and registered by addAllListeners; they stay null
     * until setupListeners has run.
     */
    protected ListSelectionListener tableSelectionListener = null;
    protected TableModelListener tableModelListener = null;
    protected String transferCurrencyParam;
    /**
     * Raised when rows are deleted, when the first CDI beneficiary is added or when rows go into
     * an empty table; the next UPDATE event in tableModelListener reloads the service-level list
     * and lowers it again.
     */
    protected boolean repopulateServiceLevelFlag = false;
    protected String action;
    protected TableModelListener totalRowListener = null;
    protected ItemListener serviceLevelItemListener = null;
    /**
     * Beneficiary rows handed over by setSelectedBeneficiaryDetail and consumed by
     * addSelectedBeneficiariesToTable; resetNavigationParameters sets it back to null.
     */
    protected ArrayList<Data> selectedBeneficiaryDataList = null;
    protected BeneficiaryCRUDTO adHocBeneficiary = null;
    /**
     * importedTransactions is filled by setUploadedTxList and read by
     * addImportedTransactionsToTable; successfulTransactions is filled by setListSuccessfulTx and
     * read by setSuccessfulTransactionsToTable.
     */
    protected ArrayList<TransactionTemplateCRUDTO> importedTransactions = null;
    protected ArrayList<TransactionTemplateCRUDTO> importedTransactionsList = null;
    protected ArrayList<TransactionTemplateCRUDTO> successfulTransactions = null;
    protected String balanceOfPaymentReason = null;
    protected String instructionCode = null;
    protected String instructionText = null;
    protected String regulatoryReporting = null;
    protected boolean popupFlag;
    /**
     * noOfTransactions, transferCurrency, debitAccountId, serviceLevel and
     * selectedBeneficiaryCountryCode are snapshots taken by the no-argument setters further down;
     * they do not follow later UI changes until the matching setter runs again.
     */
    protected Integer noOfTransactions = 0;
    protected String PaymentProfileName = null;
    protected String transferCurrency = null;
    protected Long debitAccountId = null;
    protected String serviceLevel = null;
    protected String selectedBeneficiaryCountryCode = null;
    /**
     * Value written to CounterPartyType for beneficiaries chosen from the popup.
     */
    private static final String BEN_TYPE_PREDEFINED = "Pre-defined";
    private SBPanel mainButtonPnl = null;
    private SBI18NButton btnSave = null;
    private SBI18NButton btnReset = null;
    private SBNavButton btnCancel = null;

    /**
     * Funding option kept across fundingOptionsPopulate when the new option set still contains it,
     * so repopulating does not reset the user's choice.
     */
    protected String previouslySelectedFundingOption = null;

    /**
     * Permission key for the credit facility funding option, checked through hasCreditFacilityFAP.
     */
    public static final String THIRDPARTYPAYMENT_CREDIT_FACILTIY_FAP = "SelfPaymentsThirdPartyPaymentCreditFacility";
    /**
     * Cache for hasCreditFacilityFAP: the permission is looked up once and the stored answer
     * reused for the rest of the panel's life.
     */
    protected boolean creditFacilityFAPAlreadyChecked = false;
    protected boolean hasCreditFacilityFAP = false;

    //========================================================
    /**
     *
     * This method initializes SBI18NTabbedPane
     *
     * @return SBI18NTabbedPane tabbedPane
     */
    public SBI18NTabbedPane getTabbedPnl() {
        // Created on first call with a single tab holding the pay-to panel under the key
        // "INIpayTo"; later calls return the same pane.
        if (tabbedPane == null) {
            tabbedPane = new SBI18NTabbedPane();
            tabbedPane.addTab("INIpayTo", getPayToPnl());
        }
        return tabbedPane;
    }

    //========================================================
    /**
     * This method initializes SBPanel
     *
     * @return SBPanel mainButtonPnl
     */
    public SBPanel getMainButtonPnl() {
        // The three buttons share row 0 in columns 0, 1 and 2 with equal insets; save anchors
        // north-west and reset and cancel north-east. The panel is built once and later calls
        // return it unchanged.
        if (mainButtonPnl == null) {
            mainButtonPnl = new SBPanel();
            mainButtonPnl.setLayout(new GridBagLayout());

            //save
            GridBagConstraints gbcbtnSave = new GridBagConstraints();
            gbcbtnSave.fill = GridBagConstraints.NONE;
            gbcbtnSave.gridx = 0;
            gbcbtnSave.gridy = 0;
            gbcbtnSave.anchor = GridBagConstraints.NORTHWEST;
            gbcbtnSave.insets = new Insets(5, 5, 10, 5);
            //reset
            GridBagConstraints gbcBtnReset = new GridBagConstraints();
            gbcBtnReset.fill = GridBagConstraints.NONE;
            gbcBtnReset.gridx = 1;
            gbcBtnReset.gridy = 0;
            gbcBtnReset.anchor = GridBagConstraints.NORTHEAST;
            gbcBtnReset.insets = new Insets(5, 5, 10, 5);
            //cancel
            GridBagConstraints gbcBtnCancel = new GridBagConstraints();
            gbcBtnCancel.fill = GridBagConstraints.NONE;
            gbcBtnCancel.gridx = 2;
            gbcBtnCancel.gridy = 0;
            gbcBtnCancel.anchor = GridBagConstraints.NORTHEAST;
            gbcBtnCancel.insets = new Insets(5, 5, 10, 5);

            mainButtonPnl.add(getBtnSave(), gbcbtnSave);
            mainButtonPnl.add(getResetBtn(), gbcBtnReset);
            mainButtonPnl.add(getCancelBtn(), gbcBtnCancel);
        }
        return mainButtonPnl;
    }

    //========================================================
    /**
     * This method initializes SBI18NButton
     *
     * @return SBI18NButton btnReset
     */
    public SBI18NButton getResetBtn() {
        if (btnReset == null) {
            btnReset = new SBI18NButton("INIreset");
            btnReset.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    String[] options = {"INIreset", "INIcancel"};
                    // Confirms with reset and cancel options; the result is compared with
                    // OK_OPTION, whose value 0 equals YES_OPTION, and only that answer clears the
                    // message and calls reset.
                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                    if (returnValue == JOptionPane.OK_OPTION) {
                        resetMessage();
                        reset();
                    }
                }
            });
        }
        return btnReset;
    }

    /**
     * Hook called after the user confirms the reset dialog; it is empty here, so subclasses supply
     * the clearing of fields.
     */
    public void reset() {
    }

    //========================================================
    /**
     * This method initializes SBNavButton
     *
     * @return SBNavButton btnCancel
     */
    public SBNavButton getCancelBtn() {
        if (btnCancel == null) {
            // Created once; unlike save and reset, no action listener is attached to it in this
            // class.
            btnCancel = new SBNavButton("Cancel", "INIcancel");
        }
        return btnCancel;
    }

    //========================================================
    /**
     * This method initializes SBI18NEditableColumnNoteLabel
     *
     * @return SBI18NEditableColumnNoteLabel lblNote
     */
    public SBI18NEditableColumnNoteLabel getNotelabel() {
        if (lblNote == null) {
            lblNote = new SBI18NEditableColumnNoteLabel();
        }
        return lblNote;
    }

//==============================================================================  
    /**
     * This method initializes InstructionDetailsPayToPanel
     *
     * @return InstructionDetailsPayToPanel payToPnl
     */
    public InstructionDetailsPayToPanel getPayToPnl() {
        if (payToPnl == null) {
            payToPnl = new InstructionDetailsPayToPanel();
        }
        return payToPnl;
    }

//==============================================================================  
    /**
     * This method initializes CreateInstructionDetailsPanel
     *
     * @return CreateInstructionDetailsPanel
     */
    public CreateInstructionDetailsPanel getInstructionDetailsPnl() {
        if (detailsPnl == null) {
            detailsPnl = new CreateInstructionDetailsPanel();
        }
        return detailsPnl;
    }

//==============================================================================  
    /**
     * This method initializes CreateInstructionPayFromPanel
     *
     * @return CreateInstructionPayFromPanel
     */
    public CreateInstructionPayFromPanel getPayFromPnl() {
        if (payFromPnl == null) {
            payFromPnl = new CreateInstructionPayFromPanel();
        }
        return payFromPnl;
    }

//==============================================================================
    /**
     * Populates the debit account table with the ordering accounts provided by
     * the instrument resolver.
     */
    public void populateDebitAccountTable() {
        // Needs the resolver set by performInstrumentResolverQuery; the accounts come from that
        // resolver's list, not from a fresh query.
        getPayFromPnl().populateAccountTable(getInstrumentResolver().getOrderingAccountsList());
    }

//==========================================================================
    /**
     * work out debit reference requirements upon changing of payment profile
     */
    public void getPaymentTypeDetails() {
        // Reads the payment type's statement-reference rules into the fields. This class only ever
        // sets dItemizedRefDef, dConsolidatedRefDef and cConsolidatedRefDef to true, so a second
        // call for another payment type keeps flags raised by the first.
        if (paymentTypeDetailTO != null) {
            List<StatementReferenceTypeTO> stRefList = paymentTypeDetailTO.getStatementReferenceListTO();
            for (StatementReferenceTypeTO stRef : stRefList) {
                // Debit rules record which posting options have a predefined debit reference;
                // buildDebitReferences checks these flags before opening the debit reference field
                // for typing.
                if (stRef.getStatementReferenceType().equalsIgnoreCase(StatementReferenceUtil.DEBIT_REFERENCE)) {
                    if (stRef.getPostingOptions().equalsIgnoreCase(StatementReferenceUtil.ITEMIZED)) {
                        dItemizedRefDef = true;
                    } else if (stRef.getPostingOptions().equalsIgnoreCase(StatementReferenceUtil.CONSOLIDATED)) {
                        dConsolidatedRefDef = true;
                    }


                } else if (stRef.getStatementReferenceType().equalsIgnoreCase(StatementReferenceUtil.CREDIT_REFERENCE)) {
                    shortName = stRef.getShortName();
                    cConsolidatedRefDef = true;
                    //check credit reference required input
                    creditRefNotEditable = stRef.getStatmentReferenceEditable().equalsIgnoreCase("F");
                    creditReferenceCode = stRef.getStatementReference();

                    if (creditRefNotEditable) {
                        if (creditReferenceCode != null) {
                            getPayToPnl().getTxtUpdateReference().setEnabled(false);
                            getPayToPnl().setEnabledLinkApply(false);
                        } else {
                            // revert creditRefNotEditable if no statement reference is created
                            creditRefNotEditable = false;
                        }
                    } else {
                        getPayToPnl().getTxtUpdateReference().setEnabled(true);
                        getPayToPnl().setEnabledLinkApply(true);
                    }

                    // The controller reads creditRefNotEditable at call time, so later changes to
                    // that field change which cells can be edited. Every column except
                    // CounterPartyReference stays enabled and editable; that column is locked only
                    // while creditRefNotEditable is true.
                    getPayToPnl().getTblBeneficiary().getSBAbstractTable3().setEditableCellController(new EditableCellController() {

                        @Override
                        public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                            if (!"CounterPartyReference".equals(colDataKey) || !creditRefNotEditable) {
                                if ("Amount".equals(colDataKey)) {
                                    return true;
                                }
                                return true;
                            }
                            return false;
                        }

                        @Override
                        public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                            if (!"CounterPartyReference".equals(colDataKey) || !creditRefNotEditable) {
                                return true;
                            }
                            return false;
                        }
                    });

                }
            }
            // Runs only while cConsolidatedRefDef is false, that is, when no credit rule has been
            // seen; the controller installed here leaves every cell enabled and editable.
            if (!cConsolidatedRefDef) {
                getPayToPnl().getTblBeneficiary().getSBAbstractTable3().setEditableCellController(new EditableCellController() {
                    public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                        if ("CounterPartyReference".equals(colDataKey)) {
                            return true;
                        }
                        if ("Amount".equals(colDataKey)) {
                            return true;
                        }
                        return true;
                    }

                    public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                        return true;
                    }
                });
            }
        }
    }
//==============================================================================
    /*
     * retrieve the payment account list and set up the instrument resolver
     */

    public void performInstrumentResolverQuery() {
        // Requires setupInstrumentResolverQuery to have built queryTO first; the
        // TPPPaymentAccountList flow call returns the setup TO with the payment accounts, and
        // InstrumentFactory builds the third-party resolver from it, replacing the previous
        // resolver.
        setupPaymentScreenTO = (SetupPaymentScreenTO) FlowFactory.getInstance().getFlowController().getTO("TPPPaymentAccountList", queryTO);
        setInstrumentResolver(InstrumentFactory.getInstrumentResolverThirdParty(setupPaymentScreenTO));
    }

    public void setupInstrumentResolverQuery(Long paymentTypeEntityKey) {
        // Prepares a debit-side account query for the given customer payment profile under the
        // ThirdPartyPayment banking service; nothing is fetched until
        // performInstrumentResolverQuery runs.
        queryTO = new PaymentAccountQueryTO();
        queryTO.setCreditAccountsInd(false);
        queryTO.setCustomerPaymentProfileKey(paymentTypeEntityKey);
        queryTO.setBankingServiceName("ThirdPartyPayment");
    }
//==============================================================================  
    /*
     * 
     * Method used to open the bop/payment reason popups from the table hyperlinks
     */

    public void setupNavigationActionControllerOnTable() {
        // Routes hyperlink clicks in the beneficiary table to flow actions. A "Bop" click fires
        // BopListAndReason, BopList or BopReason depending on the resolver's answer, and a
        // "paymentReason" click maps the same answers to the ForPaymentReason variants; for
        // example a paymentReason click answered with "BopList" fires BopListForPaymentReason.
        // Answers are compared case-insensitively, action names case-sensitively, and any other
        // answer fires nothing.
        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().setNavigationActionController(new NavigationActionController() {
            @Override
            public void actionTriggeredOnTable(Action action, Collection<Data> selectedRows, SBAbstractTable3 sourceTable) {
                if (action.getName().equals("Bop")) {
                    String display = displayBopListPopUpAndOrReason();
                    if (display.equalsIgnoreCase("BopListAndReason")) {
                        FlowFactory.getInstance().getFlowController().fireAction("BopListAndReason");
                    }
                    if (display.equalsIgnoreCase("BopList")) {
                        FlowFactory.getInstance().getFlowController().fireAction("BopList");
                    }
                    if (display.equalsIgnoreCase("PaymentReason")) {
                        FlowFactory.getInstance().getFlowController().fireAction("BopReason");
                    }
                }

                if (action.getName().equals("paymentReason")) {
                    String display = displayBopListPopUpAndOrReason();
                    if (display.equalsIgnoreCase("BopListAndReason")) {
                        FlowFactory.getInstance().getFlowController().fireAction("BopListAndReasonForPaymentReason");
                    }
                    if (display.equalsIgnoreCase("BopList")) {
                        FlowFactory.getInstance().getFlowController().fireAction("BopListForPaymentReason");
                    }
                    if (display.equalsIgnoreCase("PaymentReason")) {
                        FlowFactory.getInstance().getFlowController().fireAction("BopReasonForPaymentReason");
                    }

                }

            }
        });
    }

    /**
     *
     * method used to display the BOP/reason dependant on country combination
     * with and/or currency.
     *
     */
    protected String displayBopListPopUpAndOrReason() {
        // Asks the resolver which popup fits the current account, transfer currency, service
        // level, beneficiary country and the transaction type of the selected row; the navigation
        // controller compares the answer with BopListAndReason, BopList and PaymentReason.
        Long accountId = getPayFromPnl().getSelectedAccountId();
        String transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
        String countryCode = getPayToPnl().getSelectedBeneficiaryCountryCode();
        String serviceLvl = getInstructionDetailsPnl().getSelectedServiceLevel();
        Long instrumentTransactionTypeKey = getPayToPnl().
                getSelectedInstrumentTransactionTypeKey(getPayToPnl().getSelectedRow());

        return getInstrumentResolver().
                displayBOPCountryCodesAndOrReasonPopup(accountId, transferCurrency, serviceLvl, countryCode,
                instrumentTransactionTypeKey);
    }

    /**
     * @return the instrumentResolver
     */
    public InstrumentResolverThirdParty getInstrumentResolver() {
        return instrumentResolver;
    }

    /**
     * @param instrumentResolver the instrumentResolver to set
     */
    public void setInstrumentResolver(InstrumentResolverThirdParty instrumentResolver) {
        this.instrumentResolver = instrumentResolver;
    }


    /**
     * This method should be called immediately after the UI objects have been
     * instantiated.
     */
    public void setupListeners() {
        // Only creates listener objects and attaches the remove button's listener; addAllListeners
        // registers the rest. When the posting option changes to a different value the debit
        // reference text is cleared, so buildDebitReferences, which writes an example only into an
        // empty editable field, can show the example for the new option.
        postingOptionListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                // re-set debit reference 
                if (getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedIndex() != -1) {
                    if (previouslySelectedPostionOption != null && !previouslySelectedPostionOption.equalsIgnoreCase(getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem().toString())) {
                        //theres been a change of posting options
                        getPayFromPnl().getDebitReferenceTxF().setText("");
                    }
                    previouslySelectedPostionOption = getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem().toString();
                } else {
                    previouslySelectedPostionOption = null;
                }

                buildDebitReferences();
            }
        };

        // Handles a click in the ordering account combo table. Nothing beyond the opening steps
        // happens when the clicked row, as a model index, equals the stored previous row.
        // Otherwise a click on the same account number, BIC country and currency keeps the rows
        // after warnings, and any other click is treated as a change of account that empties the
        // table and rebuilds currencies and options.
        sBComboTableListener = new SBComboTable3Listener() {
            @Override
            public void comboTableClicked(SBComboTable3 comboTable) {
                SBTable3 table = getPayFromPnl().getAccountNumberComboTable().getScrollableTable().getSBTable3();
                //always be enabled
                getPayToPnl().setEnabledLinkApply(true);
                //then retrieve the selected instument for the currently selected account
                InstrumentTO instr = getCurrentInstrument();
                fetchAccountTypeForSelectedOrderingAccount();
                if (table.convertRowIndexToModel(table.getSelectedRow()) != getPayFromPnl().getPreviouslySelectedAccountRowIndx()) {
                    // In this branch the stored previous row index is not updated, so later clicks
                    // still compare against the row stored at the last real account change.
                    if ((isBicCountryAndCurrencySame()) && (isAccountNumberSame())) {
                        if (isGridPopulated()) {
                            if (instr != null) {
                                //single count.
                                if (uploadCount > 0) {
                                    if (clearTableWarning("WRNinvalidOrderingAccountRemoveBeneficiary", "INIThirdPartyPayment")) {
                                        uploadCount = 0;
                                        getPayToPnl().clearTable();
                                    } else {
                                        revertDebitAccount();
                                    }
                                } //is the total transactions exceeded?
                                else if (getPayToPnl().getNoOfTransactionsOnTbl().intValue() > instr.getMaxCreditTransactionsAllowed()) {
                                    if (clearTableWarning("WRNmaxTransactionsExceededANDDeleteTransactions")) {
                                        getPayToPnl().clearTable();
                                    } else {
                                        revertDebitAccount();
                                    }
                                }
                            } else {
                                // No instrument serves the new selection, so the rows cannot stay;
                                // declining reverts to the previous account.
                                if (clearTableWarning("WRNdebitAccountChangePaymentNotValid")) {
                                    getPayToPnl().clearTable();
                                } else {
                                    revertDebitAccount();
                                }
                            }
                        }

                    } else { //bic/country or account number or currency code is not same
                        //change account attempt.
                        if (isGridPopulated()) {
                            // The table selection is cleared before the dialog; a changed BIC
                            // country gets the reset-all warning and any other difference the
                            // general one, and declining reverts and returns before anything is
                            // cleared.
                            getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getSelectionModel().clearSelection();
                            if (!isBicCountrySame()) {
                                if (!clearTableWarning("WRNdebitAccountBICchangedANDresetAllPaymentDetails")) {
                                    revertDebitAccount();
                                    return;
                                }
                            } else {
                                if (!clearTableWarning("WRNOrderingAccountChanged")) {
                                    revertDebitAccount();
                                    return;
                                }
                            }
                        }
                        // Order matters: the table is emptied first, then
                        // changeDebitAccountRepopulateTransferCurrencies stores the new row index
                        // and currencies, and only then are posting and funding options rebuilt
                        // for the new account before enableValidComponents sets which controls are
                        // enabled.
                        getPayToPnl().clearTable();
                        changeDebitAccountRepopulateTransferCurrencies();
                        postingOptionsPopulate();
                        fundingOptionsPopulate();
                        enableValidComponents();
                    }
                }
            }
        };

        // A change of row selection re-evaluates enabled controls, since the selected
        // beneficiary's country and transaction type feed the resolver queries and
        // isShortnameMandatory.
        tableSelectionListener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent listSelection) {
                enableValidComponents();
            }
        };

        // Reacts to inserts, updates and deletes in the beneficiary table model. The local
        // transferCurrency hides the field of the same name; only transferCurrencyParam is written
        // here.
        tableModelListener = new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent tableModelEvent) {

                Long accountId = getPayFromPnl().getSelectedAccountId();
                String transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
                transferCurrencyParam = transferCurrency;
                String selectedServiceLevel = getInstructionDetailsPnl().getSelectedServiceLevel();
                String countryCode = null;

                // A delete only raises the flag; the service levels are reloaded on a later UPDATE
                // event.
                if (tableModelEvent.getType() == TableModelEvent.DELETE) {
                    repopulateServiceLevelFlag = true;
                }
                if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0) {
                    if (tableModelEvent.getType() != TableModelEvent.DELETE) {
                        SBAbstractTable3 table = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();

                        // The country code of the first changed model row decides whether service
                        // level and charges-paid-by are shown.
                        countryCode = (String) table.getTableModel().getAbsoluteValueAt(tableModelEvent.getFirstRow(), "BankCountryCode");
                        //enable controls most restrictive 
                        getInstructionDetailsPnl().enableServiceLevel(
                                instrumentResolver.showServiceLevelComponent(accountId, transferCurrency, countryCode));

                        getInstructionDetailsPnl().enableChargesPaidBy(
                                instrumentResolver.showChargesPaidComponent(accountId, transferCurrency, selectedServiceLevel, countryCode));

                        //check if selected transaction type is valid for the selected service level and beneficiary country code
                        if (checkIfValidBeneficiaryUponInstrumentTransactionTypeChange(accountId, transferCurrency, selectedServiceLevel, countryCode, tableModelEvent.getFirstRow())) {
                            table.getTableModel().removeRows(tableModelEvent.getFirstRow(), tableModelEvent.getLastRow());
                        }

                        // Stores the current service level as the previous one, since
                        // serviceLevelItemListener ignores a selection equal to the stored
                        // previous level.
                        getInstructionDetailsPnl().setPreviousSelectedServiceLevel();
                        //if service level, posting option or funding option changed - need to repopulate
                        postingOptionsPopulate();
                        fundingOptionsPopulate();
                    }
                } else if (getPayToPnl().getCdiBeneficiaryCounter() != 0) {
                    getPayToPnl().setCdiBeneficiaryCounter(0);
                }

                if (tableModelEvent.getType() == TableModelEvent.UPDATE) {
                    // Service levels are reloaded once per raised flag, passing whether any CDI
                    // beneficiary remains as the last argument and the current level as the
                    // preferred selection.
                    if (repopulateServiceLevelFlag) {
                        getInstructionDetailsPnl().populateServiceLevels(
                                instrumentResolver.getServiceLevelList(accountId, transferCurrency, getPayToPnl().getSelectedBeneficiaryCountryCode(), getPayToPnl().getCdiBeneficiaryCounter() > 0), selectedServiceLevel);
                        repopulateServiceLevelFlag = false;
                    }

                    enableValidComponents();
                    if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0) {
                        // When nothing is selected, the event's first model row is mapped to a
                        // view index before forced transaction types are checked.
                        int selectedRow = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getSelectedRow();
                        if (selectedRow == -1) {
                            //selected row can be 0
                            selectedRow = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().convertRowIndexToView(tableModelEvent.getFirstRow());
                        }
                        removeForcedTransactionType(selectedRow);
                    }

                }

            }
        };

        // Listens to the totals table; each UPDATE of the totals recomputes the debit amount shown
        // on the pay-from panel.
        totalRowListener = new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent tableModelEvent) {
                if (tableModelEvent.getType() == TableModelEvent.UPDATE) {
                    calculateDebitAmount();
                }
            }
        };

        getPayToPnl().getBtnRemoveSelected().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                int selected;
                SBAbstractTable3 table = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();
                int[] selectedRows = table.getSelectedRows();
                // Singular or plural wording depends on whether exactly one row is selected; with
                // nothing selected the plural dialog still shows, and confirming then only re-runs
                // enableValidComponents and enableBopColumn.
                if (selectedRows.length == 1) {
                    String[] options = new String[2];
                    options[0] = "INIremoveBeneficiary";
                    options[1] = "INIcancel";
                    selected = SBI18NDisplayDialog.showI18NOptionsDialog("WRNremoveBeneficiary", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                } else {
                    String[] options = new String[2];
                    options[0] = "INIremoveBeneficiaries";
                    options[1] = "INIcancel";
                    selected = SBI18NDisplayDialog.showI18NOptionsDialog("WRNremoveBeneficiaries", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                }

                if (selected == JOptionPane.OK_OPTION) {
                    // Selected view rows are converted to model indices, and each removed row with
                    // a non-blank CDI number lowers the CDI counter by one; removing three rows of
                    // which two carry CDI numbers lowers it by two.
                    int[] modelRows = new int[selectedRows.length];
                    for (int i = 0; i < selectedRows.length; i++) {
                        modelRows[i] = table.convertRowIndexToModel(selectedRows[i]);

                        //decrement - The CDI number is no longer valid if
                        //there are no beneficiaries from this selection
                        String cdiNumber = (String) table.getTableModel().getAbsoluteValueAt(modelRows[i], "CdiNumber");
                        if (cdiNumber != null && !cdiNumber.trim().equals("")) {
                            int counter = getPayToPnl().getCdiBeneficiaryCounter();
                            getPayToPnl().setCdiBeneficiaryCounter(--counter);
                        }
                    }

                    // check if all rows are selected
                    boolean allRowsSelected = table.getSelectedRowCount() == table.getTableModel().getRowCount();
                    // When every row is selected the whole model is emptied in one call; otherwise
                    // the model indices are sorted ascending before the partial removal.
                    if (allRowsSelected) {
                        //if all the rows are selected use the remove all method
                        table.getTableModel().removeAllRows();
                    } else {
                        Arrays.sort(modelRows);
                        table.getTableModel().removeRows(modelRows);
                    }
                    // After a removal the add, ad hoc and upload controls are re-enabled and
                    // service level, charges and option lists are recomputed for the beneficiaries
                    // left.
                    if (modelRows.length > 0) {
                        resetMessage();
                        getPayToPnl().enableSelectBeneficiary(true);
                        enableAdHocBeneficiary(true);
                        getPayToPnl().enableUploadTnx(instrumentResolver.allowBulkUpload(getPayFromPnl().getSelectedAccountId(),
                                getPayFromPnl().getSelectedTransferCurrency()));

                        getInstructionDetailsPnl().enableServiceLevel(
                                instrumentResolver.showServiceLevelComponent(getPayFromPnl().getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(), getPayToPnl().getSelectedBeneficiaryCountryCode()));
                        getInstructionDetailsPnl().enableChargesPaidBy(
                                instrumentResolver.showChargesPaidComponent(getPayFromPnl().getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(),
                                getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode()));

                        postingOptionsPopulate();
                        fundingOptionsPopulate();

                        // Scans the remaining rows for a non-blank CDI number and stops at the
                        // first hit; the column is hidden when none is found. If the column is
                        // already hidden, no scan runs and hideColumn is called again.
                        int row = 0;
                        boolean showCdiColumn = false;
                        if (table.isColumnVisible("CdiNumber")) {
                            while (!showCdiColumn && row < table.getTableModel().getRowCount()) {
                                String cdiNumber = (String) table.getTableModel().getAbsoluteValueAt(row, "CdiNumber");
                                if ((cdiNumber != null) && (!cdiNumber.trim().equals(""))) {
                                    showCdiColumn = true;
                                }
                                row++;
                            }
                        }
                        if (!showCdiColumn) {
                            table.hideColumn("CdiNumber");
                        }
                    }
                    enableValidComponents();
                    enableBopColumn();
                }
            }
        });

        // Acts only on a SELECTED event whose level differs from the stored previous one. With
        // rows on the table the user must confirm; the listener detaches itself while it changes
        // state or the selection, since setSelectedItem on a combo box fires item events that
        // would re-enter it.
        serviceLevelItemListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                String previousSelectedServiceLevel = getInstructionDetailsPnl().getPreviouslySelectedServiceLevel();
                if ((getInstructionDetailsPnl().getSelectedServiceLevel() != null) && (!getInstructionDetailsPnl().getSelectedServiceLevel().equals(previousSelectedServiceLevel))) {
                    if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                        if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0) {
                            if (clearTableWarning("PAY_WRNserviceLevelChange")) {
                                getInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(serviceLevelItemListener);
                                getInstructionDetailsPnl().setPreviousSelectedServiceLevel();

                                // The returned instrument is not kept here; the call refreshes
                                // isAllowedInBatch for the new service level.
                                getCurrentInstrument();

                                getInstructionDetailsPnl().enableChargesPaidBy(
                                        instrumentResolver.showChargesPaidComponent(getPayFromPnl().getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(),
                                        getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode()));

                                // Transaction types for the new level are rebuilt and pushed into
                                // the combo renderer, which also resets each row's type,
                                // preferring "Normal".
                                List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = getInstrumentTransactionTypeList(getPayFromPnl().getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(),
                                        getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode());
                                populateTransactionTypeDropDown(instrumentTransactionTypeList);

                                //performed to have the repaint of the drop down work
                                repaint();

                                getInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(serviceLevelItemListener);
                                //if service level, posting option or funding option changed - need to repopulate
                                postingOptionsPopulate();
                                fundingOptionsPopulate();
                            } else {
                                // Declined: the previous level is selected again by its translated
                                // text, built from the "INI" prefix and the lower-cased level
                                // code, with the listener detached so the revert is not handled as
                                // a new change.
                                getInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(serviceLevelItemListener);
                                getInstructionDetailsPnl().getServiceLevelCmBx().setSelectedItem(Internationalizer.getInstance().retrieveValue("INI" + previousSelectedServiceLevel.toLowerCase()));
                                getInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(serviceLevelItemListener);
                            }
                        } else {
                            // With an empty table the new level is accepted without a prompt and
                            // only charges-paid-by visibility is recomputed.
                            getInstructionDetailsPnl().setPreviousSelectedServiceLevel();
                            getInstructionDetailsPnl().enableChargesPaidBy(
                                    instrumentResolver.showChargesPaidComponent(getPayFromPnl().getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(),
                                    getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode()));
                        }
                    }
                }
            }
        };
    }

    /**
     * Without the urgent permission, every type whose name is neither null nor "Normal" is
     * removed, iterating from the end so removals do not shift unvisited indices. The list is
     * changed in place, so the caller's list shrinks too. A null or empty list leaves the current
     * renderer, but rows are still reset below.
     */
    protected void populateTransactionTypeDropDown(List<InstrumentTransactionTypeTO> instrumentTransactionTypeList) {
        List<String> faps = new ArrayList<String>();
        faps.add("SelfPaymentsThirdPartyPaymentUrgent");

        if ((instrumentTransactionTypeList != null) && (instrumentTransactionTypeList.size() > 0)) {
            if (!checkHasPermission(faps)) {
                for (int i = (instrumentTransactionTypeList.size() - 1); i >= 0; i--) {
                    String transactionType = instrumentTransactionTypeList.get(i).getTransactionType();
                    if (transactionType != null && !transactionType.equals("Normal")) {
                        instrumentTransactionTypeList.remove(i);
                    }
                }
            }
            getPayToPnl().getTblBeneficiary().getSBAbstractTable3().setComboRendererDataProvider(RecurringPaymentsUtils.newTransactionTypeComboRenderer(instrumentTransactionTypeList));
        }

        //set transaction type value back to the beneficiaries, defaulting to "Normal" when available
        int tableRowCount = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount();
        SBTableModel3 tableModel = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel();
        for (int row = 0; row < tableRowCount; row++) {
            Data data = tableModel.getDataForRow(row);
            List<ValueDisplayTextTO> valueDisplayList = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getComboRendererDataProvider().get(row, "InstrumentTxTypeName", data, new JTable());
            int column = tableModel.getColumnDefinitionIndex("InstrumentTxTypeName");

            boolean isDefaultTransactionTypeSet = false;
            for (ValueDisplayTextTO valueDisplayTextTO : valueDisplayList) {
                if (valueDisplayTextTO.getDisplayText() != null && valueDisplayTextTO.getDisplayText().equals("Normal")) {
                    tableModel.setAbsoluteValueAt(valueDisplayTextTO.getDisplayText(), row, column);
                    isDefaultTransactionTypeSet = true;
                }
            }
            if (!isDefaultTransactionTypeSet && !valueDisplayList.isEmpty()) {
                tableModel.setAbsoluteValueAt(valueDisplayList.get(0).getDisplayText(), row, column);
            }
        }
    }

    /**
     * Returns the resolver's transaction types for the current panel selections, or an empty list
     * after logging when the resolver finds no instrument or several.
     */
    protected List<InstrumentTransactionTypeTO> getInstrumentTransactionTypeList(Long selectedOrderingAccountId, String selectedTransferCurrency,
            String selectedServiceLevel, String beneficiaryCountryCode) {

        List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = new ArrayList<InstrumentTransactionTypeTO>();
        try {
            instrumentTransactionTypeList = instrumentResolver.getInstrumentTransactionTypes(getPayFromPnl().getSelectedAccountId(),
                    getPayFromPnl().getSelectedTransferCurrency(), getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode());
        } catch (MultipleInstrumentFoundException ex) {
            log.logp(Level.SEVERE, className, "getInstrumentTransactionTypes method", "MULTIPLE INSTRUMENT FOUND");
        } catch (NoInstrumentFoundException ex) {
            log.logp(Level.SEVERE, className, "getInstrumentTransactionTypes method", "NO INSTRUMENT FOUND");
        }
        return instrumentTransactionTypeList;
    }

    /**
     * Works only when the given row is the one being edited and its OriginalInstrumentTxTypeName
     * is a forced type. If the user picked another type, the forced entry is dropped from the
     * offered list unless another row still uses it; the remaining entries become transaction-type
     * TOs and a new renderer is installed.
     */
    protected void removeForcedTransactionType(int selectedRow) {
        if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().getRowCount() > 0) {
            //if deleted, force back the deleted transaction type to the possible transaction types
            int editingRow = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getEditingRow();
            if (selectedRow == editingRow) {
                SBTableModel3 tableModel = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel();
                Object instrumentTxTypeName = tableModel.getAbsoluteValueAt(selectedRow, "InstrumentTxTypeName");
                Object originalInstrumentTxTypeName = tableModel.getAbsoluteValueAt(selectedRow, "OriginalInstrumentTxTypeName");
                if (isOriginalTxTypeForced(originalInstrumentTxTypeName)) {
                    Data data = tableModel.getDataForRow(selectedRow);
                    List<ValueDisplayTextTO> valueDisplayList = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getComboRendererDataProvider().get(selectedRow, "InstrumentTxTypeName", data, new JTable());
                    if (!originalInstrumentTxTypeName.equals(instrumentTxTypeName)) {
                        for (int i = (valueDisplayList.size() - 1); i >= 0; i--) {
                            String transactionType = valueDisplayList.get(i).getDisplayText();
                            if ((transactionType != null) && (transactionType.equals(originalInstrumentTxTypeName.toString()))
                                    && checkIfTransactionTypeValueCanBeRemoved(selectedRow, (String) originalInstrumentTxTypeName)) {
                                valueDisplayList.remove(i);
                            }
                        }
                    }


                    List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = new ArrayList<InstrumentTransactionTypeTO>();
                    for (ValueDisplayTextTO displayTextTO : valueDisplayList) {
                        InstrumentTransactionTypeTO transactionTypeTO = new InstrumentTransactionTypeTO();
                        // Each entry's value is parsed as the transaction-type key, so entries
                        // must hold numeric strings; Long.valueOf throws NumberFormatException
                        // otherwise.
                        transactionTypeTO.setInstrumentTransactionTypeKey(Long.valueOf(displayTextTO.getValue()));
                        transactionTypeTO.setTransactionType(displayTextTO.getDisplayText());
                        instrumentTransactionTypeList.add(transactionTypeTO);
                    }
                    getPayToPnl().getTblBeneficiary().getSBAbstractTable3().setComboRendererDataProvider(RecurringPaymentsUtils.newTransactionTypeComboRenderer(instrumentTransactionTypeList));
                }
            }
        }
    }

    /**
     * True when the text starts with the translated PAY_INIforced text and is strictly longer than
     * it; null or the prefix alone is not forced. If the prefix were "Forced", "Forced Urgent"
     * would pass and "Forced" would not.
     */
    protected boolean isOriginalTxTypeForced(Object obj) {
        if (obj != null) {
            String originalInstrumentTxTypeName = obj.toString();
            String i18value = Internationalizer.getInstance().retrieveValue("PAY_INIforced");

            if ((originalInstrumentTxTypeName.length() > i18value.length())
                    && (originalInstrumentTxTypeName.substring(0, i18value.length())).equals(i18value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false when any row other than selectedRow holds the same InstrumentTxTypeName, so a
     * type still in use stays offered; when selectedRow is the only row it returns true.
     */
    protected boolean checkIfTransactionTypeValueCanBeRemoved(int selectedRow, String instrumentTxTypeName) {
        /*
         * if anything in the table still has the same value as the deleted value,    
         * dont delete the value
         */
        boolean flagRemove = true;
        int rowCount = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().getRowCount();
        SBTableModel3 tableModel = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel();
        for (int i = 0; i < rowCount; i++) {
            if (i != selectedRow) {
                if (instrumentTxTypeName.equals(tableModel.getAbsoluteValueAt(i, "InstrumentTxTypeName"))) {
                    flagRemove = false;
                }
            }
        }
        return flagRemove;
    }

    /**
     * Returns true, meaning the caller should drop the rows, only when the resolver finds no
     * instrument for the account, currency, level and country and the country is restricted for
     * the row's transaction type; an error dialog is shown first. A found instrument gives false.
     */
    protected boolean checkIfValidBeneficiaryUponInstrumentTransactionTypeChange(Long accountId, String transferCurrency, String serviceLevel, String countryCode, int row) {
        try {

            instrumentResolver.getThirdPartyTransferInstrument(accountId, transferCurrency, serviceLevel, countryCode);
        } catch (NoInstrumentFoundException ex) {
            List<String> restrictedCountries = instrumentResolver.getRestrictedCountryCodeList(accountId, transferCurrency, getPayToPnl().getSelectedInstrumentTransactionTypeKey(row));
            if (restrictedCountries.contains(countryCode)) {
                SBI18NDisplayDialog.showI18NErrorDialog(AbstractCreateRecurringSchedule.this, "PAY_ERRinvalidBeneficiaryRestrictedCountryForInstrumentTransactionType", "INIerror");
                return true;
            }
        }
        return false;
    }

    /**
     * Method that returns true only when the Bic country and Currency from the
     * FROM panel are the same
     */
    protected boolean isBicCountryAndCurrencySame() {

        // Characters at index 4 and 5 of a BIC are its country part; a null or blank BIC yields no
        // country. Matching country parts and equal account currencies give true, while a blank
        // previous BIC or a null previous currency gives false.
        String prevBic = getPayFromPnl().getPreviousSelectedBankBic();
        String prevCurr = getPayFromPnl().getPreviousCurrencyCode();
        String prevBicCountry = null;
        if ((prevBic != null) && (!prevBic.trim().isEmpty())) {
            prevBicCountry = prevBic.substring(4, 6);
        }

        String currBic = getPayFromPnl().getSelectedAccountBankCode();
        String currCurrency = getPayFromPnl().getSelectedAccountCurrency();
        String currBicCountry = null;
        if ((currBic != null) && (!currBic.trim().isEmpty())) {
            currBicCountry = currBic.substring(4, 6);
        }

        if ((prevBicCountry != null) && (!prevBicCountry.trim().isEmpty()) && (prevBicCountry.equals(currBicCountry))
                && ((prevCurr != null) && (prevCurr.equals(currCurrency)))) {
            return true;
        } else {
            return false;
        }
    }

//================================================================================
    /**
     * Returns the Instrument TO that is used to complete the payment
     *
     * @return the instrumentTO
     */
    public InstrumentTO getCurrentInstrument() {
        // Resolves the instrument for the current account, currency, service level and beneficiary
        // country and updates isAllowedInBatch when it states a batch value; a missing or
        // ambiguous instrument gives null and leaves isAllowedInBatch unchanged.
        try {
            InstrumentTO instrumentTO = instrumentResolver.getThirdPartyTransferInstrument(getPayFromPnl().getSelectedAccountId(),
                    getPayFromPnl().getSelectedTransferCurrency(), getInstructionDetailsPnl().getSelectedServiceLevel(),
                    getPayToPnl().getSelectedBeneficiaryCountryCode());
            if ((instrumentTO != null) && (instrumentTO.getAllowedInBatch() != null)) {
                isAllowedInBatch = instrumentResolver.isAllowedInBatch(instrumentTO);
            }
            return instrumentTO;
        } catch (NoInstrumentFoundException ex) {
            return null;
        } catch (MultipleInstrumentFoundException ex) {
            return null;
        }
    }

    /*
     method to fetch the account type code for the selected account in the ordering account drop down by making
     a flow call and setting the value in the TO. This is only done for accounts whose BIC starts with BIC_CODE_SB_KEN.
     */

    public void fetchAccountTypeForSelectedOrderingAccount() {
        // Runs only for a selected account whose BIC starts with BIC_CODE_SB_KEN and whose id is
        // known; the type fetched through the RecurringFetchAccountTypeForAccount flow is written
        // into the PaymentAccountTO that OrderingAccountUtil finds in the resolver's account list.
        Long selectedOrderingAccountId = getPayFromPnl().getSelectedAccountId();
        String selectedOrderingAccountBIC = getPayFromPnl().getSelectedAccountBankCode();

//Step1: check if the selected BIC is for SBK
        if ((selectedOrderingAccountBIC != null) && (selectedOrderingAccountBIC.startsWith(BIC_CODE_SB_KEN))) {

//Step 2 : Get the PaymentAccountListTO from the resolver.
            PaymentAccountListTO paymentAccountListTO = instrumentResolver.getPaymentAccountListTO();
//Step3 : look up the selected ordering account
            if (selectedOrderingAccountId != null) {
                PaymentAccountTO paymentAccountTo = OrderingAccountUtil.getOrderingAccount(selectedOrderingAccountId, paymentAccountListTO);
//Step 4: query the account type for the account and set the account type code
                if (paymentAccountTo != null) {
                    AccountTypeTO accountTypeTO = (AccountTypeTO) FlowFactory.getInstance().getFlowController().
                            getTO("RecurringFetchAccountTypeForAccount", paymentAccountTo);
// update the account type code in paymentAccountTO returned
                    paymentAccountTo.setAccountTypeCode(accountTypeTO.getAccountTypeCode());
                }
            }
        }
    }

    /**
     * True only when a previous account number exists and equals the current one; with no previous
     * account it is false, which sends the combo listener into its change-of-account branch.
     */
    protected boolean isAccountNumberSame() {
        if ((getPayFromPnl().getPreviousAccountNumber() != null)
                && (getPayFromPnl().getPreviousAccountNumber().equals(getPayFromPnl().getSelectedAccountNumber()))) {
            return true;
        } else {
            return false;
        }
    }

    protected boolean isGridPopulated() {
        // Used by the account listener to decide whether a warning is needed before rows are
        // cleared.
        if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0) {
            return true;
        } else {
            return false;
        }

    }

    protected boolean clearTableWarning(String warningKey, String... paramKeys) {

        // Each param key is translated before it goes into the message, so callers pass keys, not
        // text; ("WRNinvalidOrderingAccountRemoveBeneficiary", "INIThirdPartyPayment") yields one
        // translated parameter. Returns true only for OK_OPTION (0) from the proceed/cancel
        // dialog.
        String[] params = new String[paramKeys.length];
        for (int i = 0; i < params.length; ++i) {
            params[i] = Internationalizer.getInstance().retrieveValue(paramKeys[i]);
        }
        SBMessage message = new SBMessage(JOptionPane.WARNING_MESSAGE, warningKey, params);
        int selected = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, PaymentConstants.getProceedCancelOptions());
        return (selected == JOptionPane.OK_OPTION);
    }

    public void changeTransferCurrency() {
        // Records the new transfer currency as the previous one, opens the add, ad hoc and upload
        // buttons, passes the currency to the pay-to panel and refreshes the BOP column. Ad hoc is
        // enabled on the panel directly here, without the resolver check in
        // enableAdHocBeneficiary.
        getPayFromPnl().setPreviousSelectedTransferCurrency();
        getPayToPnl().enableSelectBeneficiary(true);
        getPayToPnl().enableAdHocBeneficiary(true);
        getPayToPnl().enableUploadTnx(true);
        String tfCurrency = getPayFromPnl().getSelectedTransferCurrency();
        getPayToPnl().setAssociatedCurrency(tfCurrency);

        enableBopColumn();
    }

    /*
     * To enable the Bop and or reason popups
     */
    protected void enableBopColumn() {
        SBAbstractTable3 tbl = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();

        // When BOP reporting applies, codes for the ordering account's country come from the
        // BopCodeList flow; a first code starting with "X*" selects PaymentReason, another
        // non-empty first code selects Bop, and a null code list keeps PaymentReason. The chosen
        // column is shown and each row gets the select link text.
        if (checkIfBopRequired()) {//is bop required?
            String countryCode = getOrderingAccountCountryCode();
            paymentReasonDisplayFlag = true;
            bopColumn = "PaymentReason";
            BopCodeQueryTO query = new BopCodeQueryTO(countryCode);
            BopCodeListTO listBopCodes = (BopCodeListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("BopCodeList", query));

            if (listBopCodes.getCodeList() != null) {
                if ((listBopCodes.getCodeList()) != null && listBopCodes.getAsList().get(0).startsWith("X*")) {
                    bopColumn = "PaymentReason";
                    paymentReasonDisplayFlag = true;
                } else if (listBopCodes.getAsList().get(0).length() > 0) {
                    bopColumn = "Bop";
                    paymentReasonDisplayFlag = false;
                }
            }
            if (!tbl.isColumnVisible(bopColumn)) {
                tbl.showColumn(bopColumn);
            }

            displaySelectHyperlink(bopColumn);
        } else {
            // When BOP reporting does not apply, each row's BOPCodes and BOPReason values are
            // cleared before the previously shown column is hidden.
            if (tbl.isColumnVisible(bopColumn)) {

                for (int i = 0; i < tbl.getRowCount(); i++) {
                    setTableValue(null, i, "BOPCodes");
                    setTableValue(null, i, "BOPReason");
                }
                tbl.hideColumn(bopColumn);
            }
        }
    }

    /*
     * check if instument requires bop reporting
     */
    protected boolean checkIfBopRequired() {

        // Needs at least one row and a resolvable instrument; the answer comes from that
        // instrument's first transaction type alone, true when it carries a balance-of-payment
        // limit. An instrument without transaction types gives false, and getCurrentInstrument
        // runs twice, refreshing isAllowedInBatch each time.
        if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0 && getCurrentInstrument() != null) {
            for (InstrumentTransactionTypeTO instrumentTransactionTypeTO : getCurrentInstrument().getInstrumentTransactionTypeTOs()) {
                return instrumentTransactionTypeTO.getBalanceOfPaymentLimit() != null;
            }
        }
        return false;
    }

    /*
     * get account country code
     */
    protected String getOrderingAccountCountryCode() {
        // Country of the selected ordering account as held by the resolver; enableBopColumn uses
        // it to query BOP codes.
        Long panelSelectedAccountId = getPayFromPnl().getSelectedAccountId();
        PaymentAccountTO paymentAccountTO = instrumentResolver.getOrderingAccount(panelSelectedAccountId);
        return paymentAccountTO.getCountryCode();
    }

    /*
     * display selected hyperlink in specific cell
     */
    protected void displaySelectHyperlink(String bopColumn) {

        SBAbstractTable3 tbl = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();


        // Writes the translated INIselect text into the given column for every row, converting
        // view rows to model rows, so each cell shows the link text whatever it held before.
        for (int row = 0; row < tbl.getRowCount(); row++) {
            //change hyperlink text to selected
            String selectedHyperlinkText = Internationalizer.getInstance().retrieveValue("INIselect");

            tbl.getTableModel().setAbsoluteValueAt(selectedHyperlinkText, tbl.convertRowIndexToModel(row), bopColumn);
        }
    }

    /*
     * set value for each specific row cell in table
     */
    protected void setTableValue(String valueToSet, int tableRow, String columnName) {

        // tableRow is a view index and is mapped to the model row before writing, so callers
        // looping over view rows reach the right data when the table is sorted.
        int modelRow = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().convertRowIndexToModel(tableRow);
        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().setAbsoluteValueAt(valueToSet, modelRow, columnName);

    }

    public void revertDebitAccount() {
        // Puts the account combo back on the row stored by
        // changeDebitAccountRepopulateTransferCurrencies, mapping that model index to the current
        // view index; with no stored row (-1) the selection is cleared. If this triggers the combo
        // listener, the reselected row matches the stored index, so only its opening steps run.
        int previouslySelectedAccountRowIndx = getPayFromPnl().getPreviouslySelectedAccountRowIndx();
        if (previouslySelectedAccountRowIndx != -1) {
            getPayFromPnl().getAccountNumberComboTable().setSelectedRow(getPayFromPnl().getAccountNumberComboTable().getScrollableTable().getSBTable3().convertRowIndexToView(getPayFromPnl().getPreviouslySelectedAccountRowIndx()));
        } else {
            getPayFromPnl().getAccountNumberComboTable().setSelectedIndex(-1);
        }
    }

    protected boolean isBicCountrySame() {
        // Same country comparison as isBicCountryAndCurrencySame without the currency test; the
        // account listener uses it to choose the reset-all warning when the bank's country
        // changes.
        String prevBic = getPayFromPnl().getPreviousSelectedBankBic();
        String prevBicCountry = null;
        if ((prevBic != null) && (!prevBic.trim().isEmpty())) {
            prevBicCountry = prevBic.substring(4, 6);
        }

        String currBic = getPayFromPnl().getSelectedAccountBankCode();
        String currBicCountry = null;
        if ((currBic != null) && (!currBic.trim().isEmpty())) {
            currBicCountry = currBic.substring(4, 6);
        }

        if ((prevBicCountry != null) && (!prevBicCountry.trim().isEmpty()) && (prevBicCountry.equals(currBicCountry))) {
            return true;
        } else {
            return false;
        }
    }

    public void changeDebitAccountRepopulateTransferCurrencies() {
        // Stores the current row as the fallback for revertDebitAccount before anything else, then
        // loads the transfer currencies the resolver allows for the account and records the
        // selected one as previous. Service level, posting option, charges, ad hoc and upload
        // controls are switched off until later steps enable them.
        getPayFromPnl().setPreviousSelectedAccountRowIdx();
        Long panelSelectedAccountId = getPayFromPnl().getSelectedAccountId();
        Set<String> transferCurrencies = instrumentResolver.getTransferCurrenciesForOrderingAccount(panelSelectedAccountId);
        getPayFromPnl().populateTransferCurrencies(transferCurrencies);
        getPayFromPnl().setPreviousSelectedTransferCurrency();
        calculateDebitAmount();

        getInstructionDetailsPnl().enableServiceLevel(false);
        getInstructionDetailsPnl().enablePostingOption(false);
        getInstructionDetailsPnl().enableChargesPaidBy(false);
        getPayToPnl().enableSelectBeneficiary(true);
        enableAdHocBeneficiary(false);
        getPayToPnl().enableUploadTnx(false);

        enableBopColumn();
    }

    protected void calculateDebitAmount() {
        // With no transfer total the label shows a formatted zero in the account currency, or is
        // blank when there is no account currency. With a total it is written only when account
        // and transfer currency match; a ZAR account paying in USD leaves the previous text in
        // place.
        String debitAccountCurrency = getPayFromPnl().getSelectedAccountCurrency();
        BigDecimal totalTransferAmount = getPayToPnl().getTransferAmountTotal();
        if (totalTransferAmount == null) {
            if (debitAccountCurrency == null) {
                getPayFromPnl().getDebitAmountValue().setText("");
            } else {
                String debitAmountStrValue = CurrencyDetails.getInstance().getFormattedAmount("0", debitAccountCurrency);
                getPayFromPnl().getDebitAmountValue().setText(debitAmountStrValue + " (" + debitAccountCurrency + ")");
            }
        } else if (debitAccountCurrency != null && debitAccountCurrency.equals(getPayFromPnl().getSelectedTransferCurrency())) {
            String debitAmountString = CurrencyDetails.getInstance().getFormattedAmount(totalTransferAmount.toString(),
                    debitAccountCurrency);
            getPayFromPnl().getDebitAmountValue().setText(debitAmountString + " (" + debitAccountCurrency + ")");
        }
    }

    public void enableAdHocBeneficiary(boolean enableAdhocBeneficiaryBtn) {
        // The ad hoc button is enabled only when the resolver allows ad hoc counterparties;
        // otherwise the argument is ignored and the button disabled.
        if (instrumentResolver.isAdhocCounterpartyAllowed()) {
            getPayToPnl().enableAdHocBeneficiary(enableAdhocBeneficiaryBtn);
        } else {
            getPayToPnl().enableAdHocBeneficiary(false);
        }
    }

    public void postingOptionsPopulate() {
        // Detaches the posting listener while the combo is refilled so intermediate item events
        // are not handled. Without the itemized permission ITEMIZED is removed from the set the
        // resolver returned.
        getInstructionDetailsPnl().getPostingOptionCbBx().removeItemListener(postingOptionListener);
        List<String> faps = new ArrayList<String>();
        faps.add("SelfPaymentsThirdPartyPaymentItemized");

        SortedSet<String> postingOptions = instrumentResolver.getPostingOptions(getPayFromPnl().getSelectedAccountId(),
                getPayFromPnl().getSelectedTransferCurrency(), getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode());

        if (!checkHasPermission(faps)) {
            postingOptions.remove(StatementReferenceUtil.ITEMIZED);
        }
        // The current choice is kept only if still offered; an itemized selection held before the
        // option disappears falls back to the first entry.
        if (getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedIndex() != -1 && postingOptions.contains(getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem().toString())) {
            previouslySelectedPostionOption = getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem().toString();
        } else {
            previouslySelectedPostionOption = null;
        }
        getInstructionDetailsPnl().populatePostingOptions(postingOptions, null);
        // The listener is attached again before the selection is set, so a changed selection also
        // rebuilds references through it; the explicit buildDebitReferences call covers a
        // selection that fires no event.
        getInstructionDetailsPnl().getPostingOptionCbBx().addItemListener(postingOptionListener);
        if (getInstructionDetailsPnl().getPostingOptionCbBx().getItemCount() > 0) {
            if (previouslySelectedPostionOption != null) {
                getInstructionDetailsPnl().getPostingOptionCbBx().setSelectedItem(previouslySelectedPostionOption);
                buildDebitReferences();
            } else {
                //default to first
                getInstructionDetailsPnl().getPostingOptionCbBx().setSelectedIndex(0);
                buildDebitReferences();
            }
        } else {
            // With no options the debit reference text is emptied and the combo is made
            // non-editable.
            getPayFromPnl().getDebitReferenceTxF().setText("");
            getInstructionDetailsPnl().getPostingOptionCbBx().setEditable(false);
        }
        // The pay-from panel receives the selected index, which is -1 when there are no options.
        getPayFromPnl().setPostingOptionSelected(getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedIndex());
    }

    public void fundingOptionsPopulate() {
        // Keeps the previous funding choice when the resolver still offers it and refills the
        // combo; without the credit facility permission that entry is removed by its translated
        // text. The first remaining entry becomes the default otherwise.
        String creditFacility = Internationalizer.getInstance().retrieveValue("PAY_INIcreditFacility");
        SortedSet<String> fundingOptions = instrumentResolver.getFundingOptions(getPayFromPnl().getSelectedAccountId(),
                getPayFromPnl().getSelectedTransferCurrency(), getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode());

        if ((getInstructionDetailsPnl().getFundingOptionCbBx().getSelectedIndex() != -1) && (fundingOptions.contains(getInstructionDetailsPnl().getFundingOptionCbBx().getSelectedItem().toString()))) {
            previouslySelectedFundingOption = getInstructionDetailsPnl().getFundingOptionCbBx().getSelectedItem().toString();
        } else {
            previouslySelectedFundingOption = null;
        }
        getInstructionDetailsPnl().populateFundingOptions(fundingOptions, null);

        // remove the credit facility option when the user lacks the permission for it
        if (!hasCreditFacilityFAP()) {
            getInstructionDetailsPnl().getFundingOptionCbBx().removeItem(creditFacility);
        }

        if (getInstructionDetailsPnl().getFundingOptionCbBx().getItemCount() > 0) {
            if (previouslySelectedFundingOption != null) {
                getInstructionDetailsPnl().getFundingOptionCbBx().setSelectedItem(previouslySelectedFundingOption);
            } else {
                getInstructionDetailsPnl().getFundingOptionCbBx().setSelectedIndex(0);
            }
        }
        // With fewer than two entries the combo is made non-editable; nothing here makes it
        // editable again.
        if (getInstructionDetailsPnl().getFundingOptionCbBx().getItemCount() < 2) {
            getInstructionDetailsPnl().getFundingOptionCbBx().setEditable(false);
        }
    }

    public boolean checkHasPermission(List<String> faps) {
        // True when every key is granted; a null or empty list counts as permitted, and the loop
        // stops at the first missing key.
        boolean premission = true;
        if (faps != null && !faps.isEmpty()) {
            for (String requiredComponentFap : faps) {
                if (!AccessPermissionsSingleton.getInstance().hasPermission(requiredComponentFap)) {
                    premission = false;
                    break;
                }
            }
        }
        return premission;
    }

    public void buildDebitReferences() {
        // Applies the debit reference rule for the selected posting option to the pay-from
        // reference field. Needs a selected posting option and a loaded payment type; otherwise
        // only the mandatory check at the end runs.
        String postingOptionSelected = null;
        if (getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedIndex() != -1) {
            postingOptionSelected = getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem().toString();
        }
        if (paymentTypeDetailTO != null && postingOptionSelected != null) {
            List<StatementReferenceTypeTO> stRefList = paymentTypeDetailTO.getStatementReferenceListTO();
            for (StatementReferenceTypeTO stRef : stRefList) {
                if (stRef.getStatementReferenceType().equalsIgnoreCase(StatementReferenceUtil.DEBIT_REFERENCE)) {
                    if (stRef.getPostingOptions().equalsIgnoreCase(postingOptionSelected)) {
                        // An editable rule ("T") writes a grey italic example only into an empty
                        // field, so typed text survives, stores the rule on the pay-from panel and
                        // opens the field for input.
                        if (stRef.getStatmentReferenceEditable().equalsIgnoreCase("T")) {
                            if (getPayFromPnl().getDebitReferenceTxF().getText().isEmpty()) {
                                getPayFromPnl().getDebitReferenceTxF().setForeground(Color.GRAY);
                                Font italic = new Font(getPayFromPnl().getDebitReferenceTxF().getFont().getName(), Font.ITALIC, getPayFromPnl().getDebitReferenceTxF().getFont().getSize());
                                getPayFromPnl().getDebitReferenceTxF().setFont(italic);
                                if (stRef.getStatementReference() != null) {
                                    getPayFromPnl().getDebitReferenceTxF().setText(StatementReferenceUtil.setStatementReferenceExample(stRef.getStatementReference()));
                                }
                            }
                            if (stRef.getStatementReference() != null) {
                                getPayFromPnl().setDebitReferenceRule(stRef.getStatementReference());
                            }
                            getPayFromPnl().getDebitReferenceTxF().setEnabled(true);
                            getPayFromPnl().getDebitReferenceTxF().setEditable(true);
                        } else {
                            // A non-editable rule with a reference overwrites the field with the
                            // example and locks it; a non-editable rule without a reference
                            // changes nothing.
                            if (stRef.getStatementReference() != null) {
                                getPayFromPnl().getDebitReferenceTxF().setForeground(Color.GRAY);
                                Font italic = new Font(getPayFromPnl().getDebitReferenceTxF().getFont().getName(), Font.ITALIC, getPayFromPnl().getDebitReferenceTxF().getFont().getSize());
                                getPayFromPnl().getDebitReferenceTxF().setFont(italic);
                                getPayFromPnl().getDebitReferenceTxF().setText(StatementReferenceUtil.setStatementReferenceExample(stRef.getStatementReference()));
                                getPayFromPnl().setDebitReferenceRule(stRef.getStatementReference());
                                getPayFromPnl().getDebitReferenceTxF().setEnabled(false);
                                getPayFromPnl().getDebitReferenceTxF().setEditable(false);
                            }
                        }
                    }
                } else // check credit reference required input
                {
                    // Any reference type other than debit replaces creditReferenceCode, so with
                    // several such entries the last one in the list wins.
                    creditReferenceCode = stRef.getStatementReference();

                }
            }
        }
        // If the field is still empty and the credit reference is mandatory, it is opened for
        // typing when the payment type defines no debit rule for the selected option; itemized is
        // matched through the constant, consolidated through the literal text.
        if (getPayFromPnl().getDebitReferenceTxF().getText().isEmpty() && (postingOptionSelected != null) && (isCreditReferenceMandatory == true)) {
            if (postingOptionSelected.equalsIgnoreCase(StatementReferenceUtil.ITEMIZED)) {
                if (!dItemizedRefDef) {
                    getPayFromPnl().getDebitReferenceTxF().setEnabled(true);
                    getPayFromPnl().getDebitReferenceTxF().setEditable(true);
                }
            } else if (postingOptionSelected.equalsIgnoreCase("Consolidated")) {
                if (!dConsolidatedRefDef) {
                    getPayFromPnl().getDebitReferenceTxF().setEnabled(true);
                    getPayFromPnl().getDebitReferenceTxF().setEditable(true);
                }
            }
        }
    }

    protected void enableValidComponents() {
        // Recomputes enabled controls from resolver answers for the current account, currency,
        // service level and beneficiary country. It also refreshes isCreditReferenceMandatory,
        // prunes service levels and may repopulate posting options, so it changes state beyond
        // enabling.
        Long accountId = getPayFromPnl().getSelectedAccountId();
        String transferCurrency = getPayFromPnl().getSelectedTransferCurrency();

        String serviceLvl = getInstructionDetailsPnl().getSelectedServiceLevel();
        String countryCode = getPayToPnl().getSelectedBeneficiaryCountryCode();

        boolean enableServiceLevel = getInstrumentResolver().showServiceLevelComponent(accountId, transferCurrency, countryCode);
        boolean enableChargesBy = getInstrumentResolver().showChargesPaidComponent(accountId, transferCurrency, serviceLvl, countryCode);
        boolean enableBulkUpload = getInstrumentResolver().allowBulkUpload(accountId, transferCurrency);

        boolean isDebitReferenceMandatory = getInstrumentResolver().isDebitReferenceMandatory(accountId, transferCurrency, serviceLvl, countryCode);
        isCreditReferenceMandatory = getInstrumentResolver().isCreditReferenceMandatory(accountId, transferCurrency, serviceLvl, countryCode);

        boolean enablePostingOption = getInstrumentResolver().showPostingOptionComponent(accountId, transferCurrency, countryCode);
        boolean enableFundingOption = getInstrumentResolver().showFundingOptionComponent(accountId, transferCurrency, countryCode, serviceLvl);
        boolean isShortnameMandatory = isShortnameMandatory();

        // The mandatory short-name label is only made visible here; no branch in this class hides
        // it again.
        if (isShortnameMandatory) {
            getPayFromPnl().setVisibleMandatoryShortNameLbl();
        }
        if (isDebitReferenceMandatory) {
            getPayFromPnl().setVisibleMandatoryDebitReferenceLbl();
        } else {
            getPayFromPnl().setVisibleDebitReferenceLbl();
        }

        //remove service levels whose max transactions are below the transactions on the table
        if (enableServiceLevel && serviceLvl != null) {
            for (int i = getInstructionDetailsPnl().getServiceLevelCmBx().getItemCount() - 1; i >= 0; i--) {
                String currentItem = getInstructionDetailsPnl().serviceLevelMap.get((String) getInstructionDetailsPnl().getServiceLevelCmBx().getItemAt(i));
                if (!(serviceLvl.equals(currentItem))) {
                    try {
                        Long maxCreditTransactions = getInstrumentResolver().getMaximumCreditTransactionsAllowed(accountId, transferCurrency, currentItem, countryCode);
                        if (!(maxCreditTransactions >= getPayToPnl().getNoOfTransactionsOnTbl())) {
                            getInstructionDetailsPnl().getServiceLevelCmBx().removeItemAt(i);
                            getInstructionDetailsPnl().serviceLevelMap.remove(currentItem);
                        }

                    } catch (MultipleInstrumentFoundException ex) {
                        log.logp(Level.SEVERE, className, "getMaximumCreditTransactionsAllowed method", "MULTIPLE INSTRUMENT FOUND");
                    } catch (NoInstrumentFoundException ex) {
                        log.logp(Level.SEVERE, className, "getMaximumCreditTransactionsAllowed method", "NO INSTRUMENT FOUND");
                    }
                }
            }
        }

        //disable control if there is only a dependent service level
        if (getInstructionDetailsPnl().getServiceLevelCmBx().getItemCount() == 1) {
            enableServiceLevel = false;
        }
        // for posting option and funding option
        if (getInstructionDetailsPnl().getPostingOptionCbBx().getItemCount() < 2 || getInstructionDetailsPnl().getServiceLevelCmBx().getItemCount() == 0) {
            enablePostingOption = false;
        }
        if (getInstructionDetailsPnl().getFundingOptionCbBx().getItemCount() < 2 || getInstructionDetailsPnl().getServiceLevelCmBx().getItemCount() == 0) {
            enableFundingOption = false;
        }
        // When posting is not selectable, the debit reference field is disabled if there are no
        // posting options, and the options are repopulated, which also rebuilds the debit
        // references.
        if (!enablePostingOption) {
            if (getInstructionDetailsPnl() != null) {
                if (getInstructionDetailsPnl().getPostingOptionCbBx().getItemCount() == 0) {
                    getPayFromPnl().getDebitReferenceTxF().setEnabled(enablePostingOption);
                }
            }
            postingOptionsPopulate();
        }

        getInstructionDetailsPnl().enablePostingOption(enablePostingOption);
        getInstructionDetailsPnl().enableServiceLevel(enableServiceLevel);
        getInstructionDetailsPnl().enableChargesPaidBy(enableChargesBy);
        getInstructionDetailsPnl().enableFundingOption(enableFundingOption);

        // With account and currency chosen, adding beneficiaries is opened and upload follows the
        // resolver; the apply link is disabled in both branches.
        if (getPayFromPnl().getSelectedAccountId() != null && getPayFromPnl().getSelectedTransferCurrency() != null) {
            enableAdHocBeneficiary(true);
            getPayToPnl().enableSelectBeneficiary(true);
            getPayToPnl().getBtnUploadTx().setEnabled(enableBulkUpload);
            getPayToPnl().setEnabledLinkApply(false);
        } else {
            getPayToPnl().setEnabledLinkApply(false);
        }

        calculateDebitAmount();
    }

    public void addAllListeners() {
        // Registers the listeners built by setupListeners, which must run first. Swing keeps
        // duplicates, so calling this twice would handle each event twice.
        getPayFromPnl().getAccountNumberComboTable().addComboTableListener(sBComboTableListener);
        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().addTableModelListener(tableModelListener);
        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getSelectionModel().addListSelectionListener(tableSelectionListener);
        getPayToPnl().getTblBeneficiary().getSBTotalTable3().getTableModel().addTableModelListener(totalRowListener);
        getInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(serviceLevelItemListener);
        getInstructionDetailsPnl().getPostingOptionCbBx().addItemListener(postingOptionListener);
    }

    /**
     * Resets navigation parameters associated with the conversation
     */
    public void resetNavigationParameters() {
        // Reset navigation parameters associated with the conversation
        selectedBeneficiaryDataList = null;
        // Clears the values passed in by popups and uploads; the snapshot fields such as
        // noOfTransactions and transferCurrency are left as they are.
        adHocBeneficiary = null;
        importedTransactions = null;
        successfulTransactions = null;
        balanceOfPaymentReason = null;
        instructionCode = null;
        instructionText = null;
        regulatoryReporting = null;
    }

    /**
     * Returns the number of transactions currently in the table.
     *
     * @return
     */
    public Integer getNoOfTransactions() {
        return noOfTransactions;
    }

    /**
     * Sets the number of transactions that have be entered in the table.
     *
     */
    public void setNoOfTransactions() {
        // Copies the pay-to panel's current count; getNoOfTransactions returns this snapshot, not
        // a live count.
        this.noOfTransactions = getPayToPnl().getNoOfTransactionsOnTbl();
    }

    /**
     * Returns the transfer currency selected for the payment.
     *
     * @return
     */
    public String getTransferCurrency() {
        return transferCurrency;
    }

    /**
     * Sets the selected transfer currency.
     *
     */
    public void setTransferCurrency() {
        this.transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
    }

    /**
     * Returns the entity key of the debit account selected for the payment
     * (i.e. payment from account).
     *
     * @return
     */
    public Long getDebitAccountId() {
        return debitAccountId;
    }

    /**
     * Sets the entity key of the debit account selected for the payment.
     *
     */
    public void setDebitAccountId() {
        this.debitAccountId = getPayFromPnl().getSelectedAccountId();
    }

    /**
     * Returns the service level selected for the payment.
     *
     * @return
     */
    public String getServiceLevel() {
        return serviceLevel;
    }

    /**
     * Sets the selected service level.
     *
     */
    public void setServiceLevel() {
        this.serviceLevel = getInstructionDetailsPnl().getSelectedServiceLevel();
    }

    /**
     * Returns the beneficiary country code for the payment.
     *
     * @return
     */
    public String getSelectedBeneficiaryCountryCode() {
        return selectedBeneficiaryCountryCode;
    }

    /**
     * Sets the selected beneficiary country code.
     *
     */
    public void setSelectedBeneficiaryCountryCode() {
        this.selectedBeneficiaryCountryCode = getPayToPnl().getSelectedBeneficiaryCountryCode();
    }

    /**
     * Use this to insert the selected data into the table, and return the
     * acceptance event.
     *
     * @return <code>-1L</code> - if the table is empty after adding -
     * <code>List ("number of transactions remaining", "beneficiary country
     * code", "maximum number of transactions allowed")</code> - otherwise.
     */
    public Object processPopupAdd() {
        //get Max Transactions information
        addSelectedBeneficiariesToTable();
        // Adds the popup's beneficiaries and refreshes controls before reporting back. The
        // transaction maximum stays at 1 when the resolver finds no instrument or several.
        enableValidComponents();
        @SuppressWarnings("unchecked")
        List<Object> dataList = new ArrayList<Object>(3);

        Long maxNumberOfTransactions = 1L;
        try {
            maxNumberOfTransactions = instrumentResolver.getMaximumCreditTransactionsAllowed(getPayFromPnl().getSelectedAccountId(),
                    getPayFromPnl().getSelectedTransferCurrency(), getInstructionDetailsPnl().getSelectedServiceLevel(),
                    getPayToPnl().getSelectedBeneficiaryCountryCode());
        } catch (MultipleInstrumentFoundException ex) {
            log.logp(Level.SEVERE, className, "getMaximumCreditTransactionsAllowed/getInstrumentTransactionTypes method", "MULTIPLE INSTRUMENT FOUND");
        } catch (NoInstrumentFoundException ex) {
            log.logp(Level.SEVERE, className, "getMaximumCreditTransactionsAllowed/getInstrumentTransactionTypes method", "NO INSTRUMENT FOUND");
        }

        int benRowCount = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().getRowCount();

        // An empty table after adding returns -1L instead of the list.
        if (benRowCount == 0) {
            return -1L;
        }

        // Remaining slots are the maximum minus the model rows, floored at zero: maximum 10 with 3
        // rows gives 7, maximum 10 with 12 rows gives 0. The list is built as remaining,
        // beneficiary country, maximum.
        int remaining = maxNumberOfTransactions.intValue() - benRowCount;
        if (remaining < 0) {
            remaining = 0;
        }
        dataList.add((long) remaining);

        if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().getRowCount() > 0) {
            dataList.add(getPayToPnl().getSelectedBeneficiaryCountryCode());
        } else {
            dataList.add(null);
        }

        dataList.add(maxNumberOfTransactions);

        //populate transaction type
        List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = getInstrumentTransactionTypeList(getPayFromPnl().getSelectedAccountId(),
                getPayFromPnl().getSelectedTransferCurrency(),
                getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode());
        // Transaction types are rebuilt for the new rows and each row's type reset before the BOP
        // column is refreshed.
        populateTransactionTypeDropDown(instrumentTransactionTypeList);
        enableBopColumn();
        return dataList;
    }

    /**
     * Add the selected beneficiaries in the Create Recurring window.
     */
    public void addSelectedBeneficiariesToTable() {
        // Does nothing until setSelectedBeneficiaryDetail has supplied a list. The flag lowered
        // here is raised again when the first CDI beneficiary arrives or when the table held no
        // transactions before these rows.
        if (selectedBeneficiaryDataList != null) {
            boolean showCdiColumn = false;
            repopulateServiceLevelFlag = false;
            String creditRef = null;
            for (Data data : selectedBeneficiaryDataList) {
                // Each incoming row is marked as a create of a predefined counterparty before its
                // credit reference is built.
                data.addValue("TransactionAction", "create");
                data.addValue("CounterPartyType", BEN_TYPE_PREDEFINED);
                String cdiNumber = data.getValue("CdiNumber");
                if (cdiNumber != null && !cdiNumber.equals("")) {
                    //increment
                    int counter = getPayToPnl().getCdiBeneficiaryCounter();
                    repopulateServiceLevelFlag = repopulateServiceLevelFlag || (counter == 0);
                    getPayToPnl().setCdiBeneficiaryCounter(++counter);
                    //Only show the column when there is a CDI number
                    if (!showCdiColumn) {
                        showCdiColumn = true;
                    }
                }
                // The built reference goes into both reference columns, replacing the
                // beneficiary's own reference that buildCreditReference read from
                // CounterPartyReference.
                creditRef = buildCreditReference(data);
                data.addValue("CounterPartyReference", creditRef);
                data.addValue("CounterPartyCreditReference", creditRef);

            }
            // Check if the CDI column should be shown
            SBAbstractTable3 abstractTable3 = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();
            // The CDI column is shown once and moved from the last position to just after the
            // position given by ReferenceIDX's column definition index.
            if (!abstractTable3.isColumnVisible("CdiNumber") && showCdiColumn) {
                abstractTable3.showColumn("CdiNumber");
                abstractTable3.moveColumn(abstractTable3.getColumnCount() - 1,
                        abstractTable3.getTableModel().getColumnDefinitionIndex("ReferenceIDX") + 1);
            }

            // The empty-table test runs before setData, so it describes the table before these
            // rows were added.
            if (!repopulateServiceLevelFlag) {
                repopulateServiceLevelFlag = getPayToPnl().getNoOfTransactionsOnTbl() == 0;
            }
            abstractTable3.setData(selectedBeneficiaryDataList);

            enableValidComponents();
        }
    }

    /**
     * Builds a credit reference for one beneficiary from the creditReferenceCode rule. Each token
     * adds its fixed length to a running total, and remainingCharLen carries characters a token
     * left unused into the next token's budget. The result is cut to 35 characters.
     */
    public String buildCreditReference(Data d) {

        String creditReference = "";

        String beneficiaryRef = d.getValue("CounterPartyReference");
        int remainingCharLen = 0;
        int totalLen = 0;

        /*
         * if have any other credit statement reference variables to be 
         * processed then need to add an else if to below statement
         */
        String sName = null;
        String sNameAndBenCode = null;
        String benRef = null;

        if (creditReferenceCode != null && !creditReferenceCode.isEmpty()) {
            List<String> tokens = StatementReferenceUtil.deconstructRule(creditReferenceCode);
            for (String code : tokens) {

                // Short name token: the short name is copied whole when shorter than its budget
                // plus carried characters, otherwise cut to that length; with a budget of B and 3
                // spare characters carried in, it is cut at B + 3.
                if (code.equalsIgnoreCase("<ShortName>")) {
                    totalLen += StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>");
                    if (shortName != null && !shortName.isEmpty()) {
                        if (shortName.length() < (remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>"))) {
                            sName = shortName.substring(0);
                        } else {
                            sName = shortName.substring(0, remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>"));
                        }
                        creditReference += sName;
                    }
                    remainingCharLen = (totalLen - creditReference.length());

                } else if (code.equalsIgnoreCase("<ShortNameAndBeneficiaryStatementReference>")) {
                    // short name followed by the first 24 characters of the beneficiary statement reference
                    totalLen += StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>");
                    if (shortName != null && !shortName.isEmpty()) {
                        if (shortName.length() < (remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>"))) {
                            sNameAndBenCode = shortName.substring(0);
                        } else {
                            sNameAndBenCode = shortName.substring(0, remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>"));
                        }
                        creditReference += sNameAndBenCode;
                    }
                    remainingCharLen = (totalLen - creditReference.length());


                    int fist24 = 24;
                    totalLen += fist24;
                    if (beneficiaryRef != null && !beneficiaryRef.isEmpty()) {
                        if (beneficiaryRef.length() < (remainingCharLen + fist24)) {
                            benRef = beneficiaryRef.substring(0);
                        } else {
                            benRef = beneficiaryRef.substring(0, remainingCharLen + fist24);
                        }
                        creditReference += benRef;
                    }
                    remainingCharLen = (totalLen - creditReference.length());

                } else if (code.equalsIgnoreCase("<UseBeneficiaryStatementReference>")) {
                    // Beneficiary reference token: uses that token's length as its budget, plus
                    // any characters carried over from earlier tokens.
                    totalLen += StatementReferenceUtil.getPayTypeStatmentReferenceLength("<UseBeneficiaryStatementReference>");
                    if (beneficiaryRef != null && !beneficiaryRef.isEmpty()) {
                        if (beneficiaryRef.length() < (remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<UseBeneficiaryStatementReference>"))) {
                            benRef = beneficiaryRef.substring(0);
                        } else {
                            benRef = beneficiaryRef.substring(0, remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<UseBeneficiaryStatementReference>"));
                        }
                        creditReference += benRef;
                    }
                    remainingCharLen = (totalLen - creditReference.length());
                }
            }

            // When the rule is exactly <ShortName> and the transaction type needs a short name,
            // the beneficiary's reference is appended after the short name; the 35-character cut
            // still applies.
            if (isShortnameMandatory() && creditReferenceCode.equals("<ShortName>") && beneficiaryRef != null) {
                creditReference += beneficiaryRef;
            }
        } else {
            // With no rule the beneficiary's own reference is used, which may be null, and null is
            // then returned as it is.
            creditReference = beneficiaryRef;
        }
        // A 40-character result is returned as its first 35 characters.
        if (creditReference != null && creditReference.length() > 35) {
            return creditReference.substring(0, 35);
        }
        return creditReference;
    }

    /**
     * gets the selected beneficiaries from the popup
     *
     * @param selectedBeneficiaryDetail
     */
    public void setSelectedBeneficiaryDetail(ArrayList<Data> selectedBeneficiaryDetail) {
        this.selectedBeneficiaryDataList = selectedBeneficiaryDetail;
    }

    /**
     * Sets the upload transaction list.
     *
     * @param uploadedTxList the upload transaction list.
     */
    public void setUploadedTxList(ArrayList<TransactionTemplateCRUDTO> uploadedTxList) {
        importedTransactions = uploadedTxList;
    }

    /**
     * After uploading transaction. Put the imported beneficiaries to the table
     */
    public void addImportedTransactionsToTable() throws NullValueException {
        // Turns uploaded transactions into table rows. The renderer is built from the first
        // transaction's country only, so its transaction types serve every imported row, and each
        // row gets the default type chosen from that renderer.
        repopulateServiceLevelFlag = false;
        boolean showCdiColumn = false;
        if (importedTransactions != null && !importedTransactions.isEmpty()) {
            // Put the correct combo renderer 
            putComboRenderer(getInstrumentTransactionTypeList(getBeneficiaryCountryCode(importedTransactions.get(0))));

            ArrayList<Data> dataList = new ArrayList<Data>();

            // Counts uploads so a later click on another row of the same account asks to clear the
            // uploaded rows.
            uploadCount++;

            String beneficiaryCountryCode;
            String defaultTransactionType = getDefaultTransactionType();
            for (TransactionTemplateCRUDTO tcTO : importedTransactions) {
                beneficiaryCountryCode = null;
                Data data = new DataImpl();
                data.addValue("CounterPartyName", tcTO.getAccountName());
                data.addValue("AccountNumber", tcTO.getAccountNumber());
                data.addValue("Iban", tcTO.getIban());
                data.addValue("BranchSortCode", tcTO.getBranchSortCode());
                data.addValue("BicSwiftCode", tcTO.getInternationalBankCode());
                // getAmount is converted with toString, so each imported transaction must carry an
                // amount.
                data.addValue("TransferAmount", tcTO.getAmount().toString());
                data.addValue("CounterPartyReference", tcTO.getDescription());
                data.addValue("CounterPartyCreditReference", tcTO.getDescription());

                // A transaction without a bank country takes the ordering account's country.
                if (tcTO.getBankAddressTO() != null && tcTO.getBankAddressTO().getCountryCode() != null) {
                    beneficiaryCountryCode = tcTO.getBankAddressTO().getCountryCode();
                } else {
                    beneficiaryCountryCode = getUploadedBeneficiaryCountryCode();
                }

                data.addValue("BankCountryCode", beneficiaryCountryCode);

                // A CDI number makes the CDI column visible; rows without one get an empty string,
                // which the CDI scans treat as blank.
                if (tcTO.getCdiNumber() != null) {
                    data.addValue("CdiNumber", tcTO.getCdiNumber());
                    getPayToPnl().getTblBeneficiary().getSBAbstractTable3().showColumn("CdiNumber");
                    showCdiColumn = true;
                } else {
                    data.addValue("CdiNumber", "");
                }
                data.addValue("TransactionAction", "create");
                data.addValue("InstrumentTxTypeName", defaultTransactionType);
                data.addValue("BOPCodes", tcTO.getBopCodes());
                data.addValue("BOPReason", tcTO.getBopReasonForPayment());
                data.addValue("FileType", tcTO.getFileType());
                data.addValue("PayAlert", "");

                dataList.add(data);
            }



            // The repopulate flag is raised when the table held no transactions before these rows
            // are added.
            boolean isTableEmpty = getPayToPnl().getNoOfTransactionsOnTbl() == 0;
            repopulateServiceLevelFlag = isTableEmpty;

            /*
             * Recalculating of total is not necessary here as total is updated
             * at a later stage.
             */
            getPayToPnl().getTblBeneficiary().getSBTotalTable3().setUpdateTotalDisabled(true);
            getPayToPnl().getTblBeneficiary().getSBAbstractTable3().setData(dataList);
            // All rows are selected after insertion, so selection-based checks such as
            // isShortnameMandatory read the first selected row.
            getPayToPnl().getTblBeneficiary().getSBAbstractTable3().selectAll();
            SBAbstractTable3 abstractTable3 = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();

            if (showCdiColumn) {
                abstractTable3.showColumn("CdiNumber");
                abstractTable3.moveColumn(abstractTable3.getColumnCount() - 1,
                        abstractTable3.getTableModel().getColumnDefinitionIndex("ReferenceIDX") + 1);
            }

            enableValidComponents();
            getPayToPnl().getTblBeneficiary().getSBTotalTable3().setUpdateTotalDisabled(false);
            enableBopColumn();
        }
        // set the default transaction type values for the beneficiaries
        List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = getInstrumentTransactionTypeList(getPayFromPnl().getSelectedAccountId(),
                getPayFromPnl().getSelectedTransferCurrency(),
                getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode());
        // Runs even when nothing was imported, rebuilding transaction types from the current
        // selections and resetting each row's type.
        populateTransactionTypeDropDown(instrumentTransactionTypeList);



    }

    protected String getBeneficiaryCountryCode(TransactionTemplateCRUDTO transactionTO) {
        // Country of the transaction's bank address, or the ordering account's country when the
        // address or its code is missing.
        String beneficiaryCountryCode = null;
        boolean isBeneficiaryCountryCodePopulated = transactionTO.getBankAddressTO() != null && transactionTO.getBankAddressTO().getCountryCode() != null;
        if (isBeneficiaryCountryCodePopulated) {
            beneficiaryCountryCode = transactionTO.getBankAddressTO().getCountryCode();
        } else {
            beneficiaryCountryCode = getUploadedBeneficiaryCountryCode();
        }
        return beneficiaryCountryCode;
    }

    private String getDefaultTransactionType() {
        // Requires the table's combo provider to be a TransactionTypeComboRenderer and throws
        // IllegalStateException otherwise. It asks for row 0 with no row data and returns "Normal"
        // if offered, else the first entry, else an empty string.
        SBAbstractTable3 table = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();

        if (!(table.getComboRendererDataProvider() instanceof TransactionTypeComboRenderer)) {
            throw new IllegalStateException("TransactionTypeComboRenderer was expected. Current type: " + table.getComboRendererDataProvider().getClass().getName());
        }
        List<ValueDisplayTextTO> valueDisplayList = table.getComboRendererDataProvider().get(0, "InstrumentTxTypeName", null, table);

        String defaultComboValue = "";
        if (valueDisplayList != null && !valueDisplayList.isEmpty()) {
            defaultComboValue = valueDisplayList.get(0).getDisplayText();
            for (ValueDisplayTextTO valueDisplayTextTO : valueDisplayList) {
                if ("Normal".equals(valueDisplayTextTO.getDisplayText())) {
                    defaultComboValue = "Normal";
                    break;
                }
            }
        }
        return defaultComboValue;
    }

    /*
     * method to retrieve the account country code for the account that the
     * uploaded beneficiaries are to be paid from.
     */
    protected String getUploadedBeneficiaryCountryCode() {
        // Returns null when the resolver holds no account for the selected id.
        PaymentAccountTO paymentAccTo = instrumentResolver.getOrderingAccount(getPayFromPnl().getSelectedAccountId());
        if (paymentAccTo != null) {
            return paymentAccTo.getCountryCode();
        } else {
            return null;
        }
    }

    private List<InstrumentTransactionTypeTO> getInstrumentTransactionTypeList(String beneficiaryCountryCode) {
        // Same query as the four-argument variant but with the beneficiary country given, so it
        // can run before imported rows are in the table.
        List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = new ArrayList<InstrumentTransactionTypeTO>();
        try {
            instrumentTransactionTypeList = instrumentResolver.getInstrumentTransactionTypes(getPayFromPnl().getSelectedAccountId(),
                    getPayFromPnl().getSelectedTransferCurrency(), getInstructionDetailsPnl().getSelectedServiceLevel(), beneficiaryCountryCode);
        } catch (MultipleInstrumentFoundException ex) {
            log.logp(Level.SEVERE, className, "getInstrumentTransactionTypes method", "MULTIPLE INSTRUMENT FOUND");
        } catch (NoInstrumentFoundException ex) {
            log.logp(Level.SEVERE, className, "getInstrumentTransactionTypes method", "NO INSTRUMENT FOUND");
        }
        return instrumentTransactionTypeList;
    }

    private void putComboRenderer(List<InstrumentTransactionTypeTO> instrumentTransactionTypeList) {
        // Filters like populateTransactionTypeDropDown, except that an entry with a null name is
        // removed as well, since only an exact "Normal" survives without the urgent permission.
        // Rows are not touched, and an empty list installs nothing.
        SBAbstractTable3 table = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();
        List<String> faps = new ArrayList<String>();
        faps.add("SelfPaymentsThirdPartyPaymentUrgent");
        if ((instrumentTransactionTypeList != null) && (instrumentTransactionTypeList.size() > 0)) {
            if (!checkHasPermission(faps)) {
                for (int i = (instrumentTransactionTypeList.size() - 1); i >= 0; i--) {
                    String transactionType = instrumentTransactionTypeList.get(i).getTransactionType();
                    if (!"Normal".equals(transactionType)) {
                        instrumentTransactionTypeList.remove(i);
                    }
                }
            }
            table.setComboRendererDataProvider(RecurringPaymentsUtils.newTransactionTypeComboRenderer(instrumentTransactionTypeList));

        }
    }

    /**
     * Retrieves the list of transactions that were sent successfully to the
     * backend
     *
     * @param successfulTx The list of successfully sent transactions
     */
    public void setListSuccessfulTx(ArrayList<TransactionTemplateCRUDTO> successfulTx) {
        this.successfulTransactions = successfulTx;
    }

    /**
     * Sets the successful transactions list to the table
     */
    public void setSuccessfulTransactionsToTable() {
        // Rebuilds the beneficiary table from the transactions the backend accepted; a null or
        // empty list leaves the table as it is.
        if (successfulTransactions != null && successfulTransactions.size() != 0) {
            List<Data> tableDataList = new ArrayList<Data>();
            for (TransactionTemplateCRUDTO transactionCRUDTO : successfulTransactions) {
                Data data = new DataImpl();
                if (transactionCRUDTO.getBeneficiaryKey() != null) {
                    data.addValue("EntityKey", transactionCRUDTO.getBeneficiaryKey().toString());
                }

                data.addValue("CounterPartyName", transactionCRUDTO.getAccountOwnerName());
                data.addValue("AccountNumber", transactionCRUDTO.getAccountNumber());
                data.addValue("Iban", transactionCRUDTO.getIban());
                data.addValue("ReferenceIDX", transactionCRUDTO.getCustomerId());

                //when a cdi number is available, use it and the cdi name
                if (transactionCRUDTO.getCdiNumber() != null && !transactionCRUDTO.getCdiNumber().trim().equals("")) {
                    // A CDI number replaces the counterparty name set above with the CDI name.
                    data.addValue("CdiNumber", transactionCRUDTO.getCdiNumber());
                    data.addValue("CounterPartyName", transactionCRUDTO.getCdiName());
                }
                if (transactionCRUDTO.getBranchSortCode() != null) {
                    data.addValue("BranchSortCode", transactionCRUDTO.getBranchSortCode());
                }
                if (transactionCRUDTO.getInternationalBankCode() != null) {
                    data.addValue("BicSwiftCode", transactionCRUDTO.getInternationalBankCode());
                }
                if (transactionCRUDTO.getTransactionLimit() != null) {
                    data.addValue("TransactionLimit", transactionCRUDTO.getTransactionLimit().toString());
                }

                //trasnaction limit currency
                data.addValue("TransactionLimitCurrency", transactionCRUDTO.getTransactionLimitCurrency());
                data.addValue("TransferAmount", transactionCRUDTO.getAmount().toString());
                data.addValue("CounterPartyReference", transactionCRUDTO.getDescription());

                if (transactionCRUDTO.getBopReasonForPayment() != null) {
                    data.addValue("BOPReason", transactionCRUDTO.getBopReasonForPayment());
                }
                if (transactionCRUDTO.getBopCodes() != null) {
                    data.addValue("BOPCodes", transactionCRUDTO.getBopCodes());
                }
                // Bop and PaymentReason start blank and get the select link text after insertion.
                data.addValue("Bop", "");
                data.addValue("PaymentReason", "");

                if (transactionCRUDTO.getRegulatoryReporting() != null) {
                    data.addValue("RegulatoryReporting", transactionCRUDTO.getRegulatoryReporting());
                }
                if (transactionCRUDTO.getInstructionCode() != null) {
                    data.addValue("InstructionCode", transactionCRUDTO.getInstructionCode());
                }
                if (transactionCRUDTO.getInstructionText() != null) {
                    data.addValue("InstructionText", transactionCRUDTO.getInstructionText());
                }
                //BANK COUNTRY CODE
                AddressTO bankAddressTO = transactionCRUDTO.getBankAddressTO();
                if (bankAddressTO != null) {
                    if (bankAddressTO.getCountryCode() != null) {
                        data.addValue("BankCountryCode", bankAddressTO.getCountryCode());
                    } else {
                        data.addValue("BankCountryCode", getUploadedBeneficiaryCountryCode());
                    }
                } else {
                    data.addValue("BankCountryCode", getUploadedBeneficiaryCountryCode());
                }
                // data for ad hoc beneficiary CRUDTO
                BeneficiaryCRUDTO beneficiaryCRUDTO = transactionCRUDTO.getAdhocBeneficiary();
                if (beneficiaryCRUDTO != null) {
                    try {
                        data.addChild("BeneficiaryCrudTo", TransferObjectUtil.returnAsData(beneficiaryCRUDTO));
                    } catch (NullValueException e) {
                        log.logp(Level.SEVERE, className, "setListSuccessfulTx - Null value ad hoc ben", CommonLogUtil.stack2string(e));
                    }
                }
                // for updated transactions the transaction data is attached as a child

                data.addValue("TransactionId", transactionCRUDTO.getTransactionId().toString());
                data.addValue("TransactionAction", transactionCRUDTO.getAction());
                data.addValue("InstrumentTxTypeName", transactionCRUDTO.getInstrumentTxTypeName());
                data.addValue("FileType", transactionCRUDTO.getFileType());
                data.addValue("PayAlert", "");
                // Transactions with action "update" also carry the whole transaction TO as a
                // child; a conversion failure is logged and the row kept without it.
                if (transactionCRUDTO.getAction().equals("update")) {
                    try {
                        Data tnxData = TransferObjectUtil.returnAsData(transactionCRUDTO);
                        data.addChild("TransactionCRUDTO", tnxData);
                    } catch (NullValueException ex) {
                        log.logp(Level.SEVERE, className, "setListSuccessfulTx - Null value transaction", CommonLogUtil.stack2string(ex));
                    }
                }
                tableDataList.add(data);
            }
            // Existing rows are removed before insertion, so the table shows only the accepted
            // transactions.
            getPayToPnl().getTblBeneficiary().getSBAbstractTable3().removeAllRows();
            getPayToPnl().getTblBeneficiary().getSBAbstractTable3().insertData(tableDataList);
            /*
             * displays the bop and reason columns as hyperlink
             * after successful transaction.
             */
            displaySelectHyperlink("Bop");
            displaySelectHyperlink("PaymentReason");
        }
    }
//===============================================================================    

    /**
     * This method initializes SBI18NButton
     *
     * @return SBI18NButton btnSave
     */
    public SBI18NButton getBtnSave() {
        if (btnSave == null) {
            // Created once; a click only fires the flow action "Save", and nothing is validated in
            // this class.
            btnSave = new SBI18NButton("INIsave");
            btnSave.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    FlowFactory.getInstance().getFlowController().fireAction("Save");
                }
            });
        }

        return btnSave;
    }

    protected boolean hasCreditFacilityFAP() {
        // The answer is computed on the first call and reused; later permission changes in the
        // session are not seen.
        List<String> faps = new ArrayList<String>();
        faps.add(THIRDPARTYPAYMENT_CREDIT_FACILTIY_FAP);

        if (!creditFacilityFAPAlreadyChecked) {
            creditFacilityFAPAlreadyChecked = true;
            hasCreditFacilityFAP = checkHasPermission(faps);
        }
        return hasCreditFacilityFAP;
    }

    protected boolean isShortnameMandatory() {
        // Uses the transaction type of the first selected row, or of row 0 when none is selected,
        // and an empty type when the table is empty. True only if the instrument has a type with
        // that name, case-insensitive, whose ShortNameRequired is "Y"; any resolver exception
        // gives false.
        String transactionType = "";
        int[] selectedRow = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getSelectedRows();

        if (selectedRow.length != 0) {

            transactionType = (String) getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(selectedRow[0], "InstrumentTxTypeName");
        } else if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0) {

            transactionType = (String) getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(0, "InstrumentTxTypeName");
        }

        try {
            InstrumentTO instrument = getInstrumentResolver().getThirdPartyTransferInstrument(getPayFromPnl().getSelectedAccountId(),
                    getPayFromPnl().getSelectedTransferCurrency(), getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode());

            if (instrument != null && transactionType != null) {
                for (InstrumentTransactionTypeTO instrumenttype : instrument.getInstrumentTransactionTypeTOs()) {
                    if (transactionType.equalsIgnoreCase(instrumenttype.getTransactionType()) && "Y".equalsIgnoreCase(instrumenttype.getShortNameRequired())) {
                        return true;
                    }
                }
            }
            return false;
        } catch (NoInstrumentFoundException ex) {
            return false;
        } catch (MultipleInstrumentFoundException ex) {
            return false;
        } catch (InstrumentNotAvailableException ex) {
            return false;
        }
    }
}

/*
 * Drives the screen for creating an inter-account (own) transfer instruction. It lays out the
 * details, from, to and currency panels, fills them from a copied instruction when an action type
 * is set, validates input, builds the instruction and group transfer objects, and reacts to issues
 * the server returns. The methods are callbacks, and many of them fire further flow actions
 * through FlowFactory, often re-firing submit or add to batch themselves. Shared fields carry one
 * submission across these calls: the request token, performSubmitAgain, crudActionKey,
 * repopulateCRUDTOFlag, and fxResponseHolder, which keeps FX quotes per credit row or under an
 * instruction-level key. A submit sends a group wrapping one instruction, while add to batch sends
 * the single instruction and clears the group.
 */
package za.co.sb.payments.client.instructions.view.iat;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.SerializationUtils;
import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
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
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.client.bulkupload.issuemapper.IssueMapper;
import za.co.sb.payments.client.instructions.view.CutoffTimeValidationIdetifier;
import za.co.sb.payments.client.instructions.view.MetoMeAssister;
import za.co.sb.payments.client.instructions.view.tpp.IssueUtil;
import za.co.sb.payments.client.view.DocumentSightPopUp;
import za.co.sb.payments.common.utils.payments.instructions.PreBookDealRealTimeAssister;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeTO;
import za.co.sb.payments.customerpaymenttypeservice.to.TransferTypeCRUDTO;
import za.co.sb.payments.cva.utils.BopValidationUtils;
import za.co.sb.payments.cva.utils.GenerateTokenUtil;
import za.co.sb.payments.cva.utils.ServerConversionCodes;
import za.co.sb.payments.fxservice.to.FXResponseTO;
import za.co.sb.payments.instructionservice.to.AccountTO;
import za.co.sb.payments.instructionservice.to.AgreementTO;
import za.co.sb.payments.instructionservice.to.BankToBankQueryTo;
import za.co.sb.payments.instructionservice.to.BankingServiceAttributeListTO;
import za.co.sb.payments.instructionservice.to.BankingServiceAttributeTO;
import za.co.sb.payments.instructionservice.to.BanktoBankInformationListTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTOList;
import za.co.sb.payments.instructionservice.to.InstructionGroupCRUDTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.OwntransferDebitAccountTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionExchangeRateCRUDTO;
import za.co.sb.payments.interfacemapper.FxServiceMapper;
import za.co.sb.payments.to.fx.FxProcessorTO;
import za.co.sb.platform.common.utils.calculator.Calculator;

/**
 * Create own transfer screen.
 * Allows Creation of the Instruction Of Inter account transfer.
 */
public class CreateOwnTransferView extends AbstractOwnTransferView implements ScreenComponent {

    /**
     * Column names of the transfer tables, action keys and message keys for Internationalizer. The
     * action keys are compared with equals against the keys the flow controller passes in, so each
     * must match the fired name exactly, or the branch that handles it never runs.
     */
    private static final String TRANSFER_AMOUNT = "TransferAmount";
    private static final String ERR_MAX_NO_TRANSACTION_EXEEDED_FOR_INSTRUCTION = "ERRmaxNoTransactionExeededForInstruction";
    private static final String DOMESTIC_ACCOUNT_NUMBER = "DomesticAccountNumber";
    private static final String RFQSA_CONFIRM_MSG_ID = "RFQSAConfirmMsgId";
    private static final String RATE_REQUEST_TYPE = "RateRequestType";
    private static final String REQUEST_FOR_QUOTE_MSG = "RequestForQuoteMsg";
    private static final String SORT_CODE = "SortCode";
    private static final String SUBMIT_OWN_TRANSFER = "SubmitOwnTransfer";
    private static final String WRN_DO_YOU_WISH_TO_PROCEED = "WRNdoYouWishToProceed";
    private static final String INI_PROCEED = "INIproceed";
    private static final String INI_CANCEL = "INIcancel";
    private static final String PREPARE_INSTRUCTION = "Prepare Instruction ";
    private static final String INSTRUCTION_LEVEL_RFQ = "InstructionLevelRFQ";
    private static final String INI_WARNING = "INIwarning";
    private static final String INI_OWN_TRANSFER = "INIownTransfer";
    private static final String DEBIT_REFERENCE = "DebitReference";
    private static final String ACCOUNT_ID = "AccountID";
    private static final String ACCOUNT_NAME = "AccountName";
    private static final String ADD_TO_OT_BATCH = "AddToOTBatch";
    private static final String AVAILABLE_BALANCE = "AvailableBalance";
    private static final String BASE_CURRENCY_CODE = "BaseCurrencyCode";
    private static final String BIC_CODE = "BicCode";
    private static final String COUNTRY_CODE = "CountryCode";
    private static final String CURRENCY_CODE = "CurrencyCode";
    private static final String CURRENCY_DETAILS = "CurrencyDetails";
    /**
     * Request token for the current submission. notifyAction refuses a submit whose token is
     * already in tokenSet, so every path that allows a resubmit (overrideIssues, the billing
     * account return, the instruction-level RFQ confirmation) first takes a new token.
     */
    private String token;
    /**
     * Tokens already used for a submit. Entries are only ever added, so a given token can be
     * submitted once for the life of the screen.
     */
    private HashSet tokenSet = new HashSet();
    private Long ownTransferTypeEntityKey = null;
    private String ownTransferTypeName = null;
    private List<SBMessage> listErrorMessages = null;
    private final String className = CreateOwnTransferView.class.getName();
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    private InstructionCRUDTO createdInstructionCRUDTO = null;
    /**
     * Set when the user chooses to proceed past a returned issue. notifyActionDone and
     * setNotifyReturnDataOnScreen clear it before re-firing the action, which keeps the re-fired
     * action from repeating itself, and showIssues hides the issue list while it is set.
     */
    private boolean performSubmitAgain = false;
    private InstructionGroupCRUDTO createdInstructionGroupCRUDTO;
    private InstructionCRUDTOList instructionCRUDTOList;
    /**
     * Set when the user accepts the proposed date after a cut-off issue. prepareCRUDTO then copies
     * only the value date into the execution date instead of rebuilding the details, and add to
     * batch marks the instruction as awaiting the next business day.
     */
    private boolean cutOffTimeExceeded = false;
    private EditableCreateOwnTransferDetailsPanel detailsPnl = null;
    private TransferTypeCRUDTO transferTypeDetailTO = null;
    /**
     * Rate source codes. overrideIssues and notifyReturn compare them with the first debit
     * transaction's rate source to decide which confirmation to fire.
     */
    private static final String AUTO_RATE = "ATR";
    private static final String REQUEST_FOR_QUOTE = "RFQ";
    private static final String ACCEPT_QUOTE = "accept";
    /**
     * Action (submit or add to batch) that a confirmation or billing account dialog resumes. It is
     * stored in overrideIssues and read when the dialog returns.
     */
    private String crudActionKey = "";
    /**
     * Deal confirmation answer. It is null until the user answers, is then compared
     * case-insensitively with accept or reject, and is reset to null whenever the transfer objects
     * must be rebuilt.
     */
    private String dealConfirmationStatus = null;
    /**
     * While true, submit and add to batch rebuild the transfer objects, and doSubmit runs the FX
     * confirmation check. Confirmation returns set it false, so the re-fired action sends the
     * objects already prepared; overrideIssues sets it true again.
     */
    private boolean repopulateCRUDTOFlag = true;
    /**
     * Asks notifyActionDone to clear the screen messages once the submit or add-to-batch action
     * finishes. It is set after global markets errors or a rejected deal.
     */
    private boolean msgClearFlag = false;
    private boolean metroIssueFlag;
    private InstructionCRUDTO instructionCRUDTO;
    /**
     * Non-null when the screen opens on an existing instruction (instructionCRUDTO). reset and
     * setInitializationDataOnScreen then copy its data, and prepareCRUDTO takes it as the action.
     */
    private String actionType = null;
    private Integer noOfTransactions;
    /**
     * Counts how often the FX value date warning in validateScreen has been shown. It is
     * incremented before the dialog, so the warning appears at most once per screen instance, and
     * reset does not clear it.
     */
    int countShowFXWrnAngola = 0;
    private boolean isAddToOTBatch = false;
    /**
     * Copied onto the group in getCRUDTO. overrideIssues sets it false when the user proceeds past
     * the two warnings that rebuild the instruction (issues 19165 and 19162).
     */
    private boolean afcRequired = true;
    private AccountTO accountTO;
    /**
     * Becomes true once the declaration dialog is accepted, or once the action finishes for a ZA
     * bank account with the declaration check active. After that, doSubmit no longer shows the
     * declaration.
     */
    private boolean disclaimerValidatorEnable = false;
    protected DocumentSightPopUp documentSightPopUp = new DocumentSightPopUp();
    protected String debitAccCurrency;
    protected String debitAccBicCode;
    protected String debitTransferCurrency;
    protected BigDecimal rowAmount;
    /**
     * MapStruct mapper that turns FX responses into the types stored on fxProcessorTO and
     * responseTOForRateId.
     */
    private static final FxServiceMapper
            FX_SERVICE_MAPPER = Mappers.getMapper(FxServiceMapper.class);

    @Override
    public BigDecimal getRowAmount() {
        return rowAmount;
    }

    @Override
    public void setRowAmount(final BigDecimal rowAmount) {
        this.rowAmount = rowAmount;
    }

    @Override
    public String getDebitAccBicCode() {
        return debitAccBicCode;
    }

    @Override
    public void setDebitAccBicCode(String debitAccBicCode) {
        this.debitAccBicCode = debitAccBicCode;
    }

    @Override
    public String getDebitAccCurrency() {
        return debitAccCurrency;
    }

    public void setDebitAccCurrency(String debitAccCurrency) {
        this.debitAccCurrency = debitAccCurrency;
    }

    @Override
    public String getDebitTransferCurrency() {
        return debitTransferCurrency;
    }

    @Override
    public void setDebitTransferCurrency(String debitTransferCurrency) {
        this.debitTransferCurrency = debitTransferCurrency;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
        // Listeners are detached for the whole reset and added back at the end, so the panel
        // resets and the repopulation below run without them.
        removeAllListeners();

        enableBOP = false;
        getTransferToPnl().clearTable();
        getTransferToPnl().removeAll();
        // A copied instruction with exactly one credit transaction gets the many-to-one layout. A
        // fresh screen (null instructionCRUDTO), or a copy with any other count, gets one-to-one.
        if ((instructionCRUDTO != null) && (instructionCRUDTO.getCreditTransactions().size() == 1)) {
            getTransferToPnl().reInitializeToPanle("Many-To-One");
        } else {
            getTransferToPnl().reInitializeToPanle("One-To-One");
        }
        getTransferToPnl().reset();
        getTransferFromPnl().reset();
        // The add and remove buttons for several debit accounts start disabled. The many-to-one
        // branch below switches on multiple-account mode when a copy needs it.
        getTransferFromPnl().getBtnMultipleAddFromAccount().setEnabled(false);
        getTransferFromPnl().getBtnRemoveSelected().setEnabled(false);
        getCurrencyDetailsPnl().reset();
        getDetailsPnl().reset();
        // Tab 1 is the tab the FX code tests with isEnabledAt(1). It starts disabled here and is
        // enabled only when FX applies.
        getTabbedPane().setEnabledAt(1, false);
        getTabbedPane().setSelectedIndex(0);
        this.getSubmitBtn().setEnabled(false);
        this.setMultipleAcctSelected(false);
        getTransferToPnl().setMultipleAcctSelected(false);
        // Defaults to 1, so that without an action type neither copy branch runs. With an action
        // type it becomes the number of debit transactions in the copied instruction.
        int i = 1;
        if (actionType != null) {
            i = checkDebitTransactionCount();
            getSubmitBtn().setEnabled(true);
        }

        // One debit transaction fills both panels from the copy, limits the transfer currencies
        // and sets up FX. More than one switches to many-to-one mode, with the credit amount set
        // to the sum of the debits. A copy with zero debits matches neither branch but still
        // leaves submit enabled.
        if ((actionType != null) && (i == 1)) {
            populateDataFromTransferAgain();
            restrictTransferCurrencies();

            this.setMultipleAcctSelected(false);
            getTransferToPnl().setMultipleAcctSelected(false);
            fxInitializeForCopyOwntransfer();
        } else {
            if ((actionType != null) && (i > 1)) {
                getTransferFromPnl().initializeForMultiAccountCreate(instructionCRUDTO);
                populateDataFromTransferAgainManyToOne();
                toPanelCreditColumnUpdate(instructionCRUDTO);
                // Once the credit table has a row, the credit account selector is disabled, so a
                // many-to-one copy keeps its single credit account.
                if (getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount() > 0) {
                    getTransferToPnl().getBtnSelectAccounts().setEnabled(false);
                }
                this.setMultipleAcctSelected(true);
                getTransferToPnl().setMultipleAcctSelected(true);
            }
        }

        enableValidComponents();
        repaint();
        revalidate();

        addAllListeners();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initializeScreen() {

    }

    /**
     * {@inheritDoc}
     */
    public void initializeAndLayoutComponents() {
        // Each layout starts with a fresh request token, so the duplicate-submit guard in
        // notifyAction treats a newly opened screen as a new request.
        token = GenerateTokenUtil.getNewRequestToken();
        try {
            initialize();

            // A copy with one credit and several debits needs the many-to-one transfer-to layout
            // before the rest of the screen is built.
            if ((getInstructionCRUDTO() != null) && (getInstructionCRUDTO().getCreditTransactions().size() == 1) && (getInstructionCRUDTO().getDebitTransactions().size() > 1)) {
                getTransferToPnl().removeAll();
                getTransferToPnl().reInitializeToPanle("Many-To-One");
            }
            getDetailsPnl().initializeComponentsForCreate();

            // The instrument resolver is set up for the copied instruction's payment profile when
            // there is one, and otherwise for the profile key set on this screen.
            if (instructionCRUDTO != null) {
                setupInstrumentResolverQuery(instructionCRUDTO.getCustomerPaymentProfileKey());
            } else {
                setupInstrumentResolverQuery(ownTransferTypeEntityKey);
            }

        } catch (Exception e) {
            log.logp(Level.SEVERE, className, "CreateOwnTransferView - Constructor ", CommonLogUtil.stack2string(e));
            // Any failure while building the screen is logged with its stack trace and surfaces as
            // a runtime exception carrying the ERRloadingFailure message key.
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initialize() {
        this.setLayout(new GridBagLayout());
        // The details panel goes in grid row 1. It stretches horizontally with weight 1.0 and does
        // not grow vertically. super.initialize() is called after it to add the remaining panels.
        GridBagConstraints gcDetailsPnl = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
        getDetailsPnl().setBorder(new SBI18NTitledBorder("PAY_INIcreateDetails"));
        add(getDetailsPnl(), gcDetailsPnl);

        super.initialize();

    }


    /**
     * Validates the whole screen for submit or add to batch, collecting messages from each panel.
     * Any message blocks the action; after that, the indicative check, the FX confirmation and the
     * declaration can still stop it. Returns true only when every check passes, and when the
     * declaration dialog is shown its answer decides the result.
     */
    private boolean doSubmit(String action) {

        String fxType = null;

        // Only shows a notice here. The same condition adds a blocking error further down.
        if (!isTransactionFxApplicableOnBoth() && getTabbedPane().isEnabledAt(1) && (getCurrencyDetailsPnl().getFxType().getSelectedIndex() == -1)) {
            showInformationMessage("PAY_ERRnoRateRequestType");
        }

        ArrayList<SBMessage> errorMessages = new ArrayList<SBMessage>();
        try {
            // A business exception from the details panel is logged, and the remaining panels are
            // still validated.
            errorMessages = this.getDetailsPnl().validatePanel(errorMessages, instrumentResolver.getThresholdDate());
            if (getTabbedPane().isEnabledAt(1) && !isTransactionFxApplicableOnBoth()) {
                if ((getCurrencyDetailsPnl().getFxType().getSelectedItem() != null)) {
                    fxType = (getCurrencyDetailsPnl().getFxType().getSelectedItem()).toString();
                }
                // Today's date at midnight in server time. For an auto rate with a value date on
                // or after today, the limit is moved two days on, and a value date before that
                // limit is refused. Example: today is the 10th and the value date is the 11th; the
                // limit is the 12th, so the 11th gets the today-or-tomorrow message. Date.setDate
                // rolls over month ends.
                Date currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));
                Date valueDate = getDetailsPnl().getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
                if ((valueDate.compareTo(currentDate) >= 0) && (fxType != null) && ("Auto rate".equalsIgnoreCase(fxType))) {
                    currentDate.setDate(currentDate.getDate() + 2);
                    boolean isValueDate = valueDate.before(currentDate);
                    if (isValueDate) {
                        // Added as an information message, but it still blocks the submit, because
                        // doSubmit stops on any message in the list.
                        errorMessages.add(new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_ERRtodayTomorrowValuedate"));
                    }
                }
            }
        } catch (TanzaniteBusinessException tbex) {
            log.logp(Level.SEVERE, className, PREPARE_INSTRUCTION, CommonLogUtil.stack2string(tbex));
        }
        getTransferFromPnl().setMultipleAcctSelected(this.getMultipleAcctSelected());
        errorMessages = getTransferFromPnl().validatePanel(errorMessages);


        if (getTabbedPane().isEnabledAt(1) && (getCurrencyDetailsPnl().getFxType().getSelectedIndex() == -1) && !isTransactionFxApplicableOnBoth()) {
            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRnoRateRequestType"));
        }

        if (getTabbedPane().isEnabledAt(1) && !isTransactionFxApplicableOnBoth()) {
            errorMessages = getCurrencyDetailsPnl().validatePanel(errorMessages, getCurrentInstrument().getInstrumentTimeZone());
        }

        errorMessages = getTransferToPnl().validatePanel(errorMessages, instrumentResolver, isCreditReferenceMandatory);
        // The debit amount is taken from the total of the transfer-to table. When that gives null,
        // it is parsed back from the debit amount text.
        BigDecimal debitAmount = calculateAmount(getTransferToPnl().getTransferAmountTotal());
        String debitAmountTxt = null;
        if ((debitAmount == null) && (getTransferFromPnl().getDebitAmountTxt().getText().length() > 0)) {
            // The text has the form written by populateDataFromTransferAgain: the amount, a space,
            // then the currency in brackets. For "100.00 (ZAR)", dropping five characters leaves
            // "100.00 " and dropping one more leaves "100.00". A text shorter than five
            // characters, or with another layout, throws from substring or from the BigDecimal
            // constructor.
            debitAmountTxt = getTransferFromPnl().getDebitAmountTxt().getText().substring(0, ((getTransferFromPnl().getDebitAmountTxt().getText().length()) - 5));

        }
        if ((debitAmount == null) && (debitAmountTxt != null)) {
            String amount = debitAmountTxt.substring(0, debitAmountTxt.length() - 1);
            debitAmount = new BigDecimal(amount);
        }
        if (debitAmount == null) {
            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidDebitAmount"));
        }
        // With several debit accounts, every row of the from table must have a positive amount.
        // The first failing row adds one message and ends the loop.
        if (this.getMultipleAcctSelected()) {
            SBTableModel3 tableModel = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getTableModel();

            for (int i = 0; i < tableModel.getRowCount(); i++) {
                BigDecimal zeroAmount = new BigDecimal(0);
                BigDecimal zero = new BigDecimal(0);
                zeroAmount = (BigDecimal) getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getTableModel().getValueAt(i, TRANSFER_AMOUNT);
                int comparision = 0;
                if (zeroAmount != null) {
                    // compareTo returns 1 when zero is the larger value, so a result of 0 or 1
                    // means the amount is zero or negative.
                    comparision = zero.setScale(zeroAmount.scale()).compareTo(zeroAmount);
                }
                if ((comparision == 0) || (comparision == 1)) {
                    errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRzeroDebitAmount"));
                    break;
                }
                if (zeroAmount == null) {
                    errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidDebitAmount"));
                    break;
                }

            }
        }

        // All messages are shown together and nothing else runs, so the later dialogs appear only
        // for input that passed every panel.
        if (errorMessages.size() > 0) {
            setMessages(errorMessages);
            return false;
        }

        // A true result from the indicative panel check stops the action.
        if (validateIndicativePnl()) {
            return false;
        }

        // The FX confirmation is skipped while repopulateCRUDTOFlag is false, as it is after a
        // confirmation return, when the prepared objects are being resent.
        if (((SUBMIT_OWN_TRANSFER.equals(action) || ADD_TO_OT_BATCH.equals(action)) && repopulateCRUDTOFlag) && validateFXConfirmation()) {
            return false;
        }

        // The declaration is asked for only once: disclaimerValidator sets
        // disclaimerValidatorEnable on acceptance, and the user's answer becomes the result here.
        if (((SUBMIT_OWN_TRANSFER.equals(action) || ADD_TO_OT_BATCH.equals(action)) && !disclaimerValidatorEnable) && checkSADisclaimer()) {
            return disclaimerValidator();
        }

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object fetchInitializationData() {
        // A copied instruction supplies the payment profile name and key and overwrites this
        // screen's own values. Otherwise the values already set on the screen are used.
        PaymentTypeTO paymentTypeTO = new PaymentTypeTO();
        if (this.instructionCRUDTO != null) {
            paymentTypeTO.setPaymentTypeName(instructionCRUDTO.getCustomerPaymentProfileName());
            paymentTypeTO.setPaymentTypeKey(instructionCRUDTO.getCustomerPaymentProfileKey());
            setPaymentProfileName(instructionCRUDTO.getCustomerPaymentProfileName());
            setPaymentProfileEntityKey(instructionCRUDTO.getCustomerPaymentProfileKey());
        } else {
            paymentTypeTO.setPaymentTypeName(getPaymentProfileName());
            paymentTypeTO.setPaymentTypeKey(getPaymentProfileEntityKey());
        }
        this.transferTypeDetailTO = (TransferTypeCRUDTO) FlowFactory.getInstance().getFlowController().getTO("CVAownTransferTypeDetail", paymentTypeTO);
        // An instruction fetched for transfer again may carry only the profile key; the name shown
        // then comes from the transfer type.
        if (getPaymentProfileName() == null && transferTypeDetailTO != null) {
            setPaymentProfileName(transferTypeDetailTO.getName());
        }
        // The service attributes of the agreement named by the transfer type are fetched.
        // overrideIssues reads them later to see whether the indicative fallback is allowed.
        bankingServiceAttributeListTO = new BankingServiceAttributeListTO();
        AgreementTO agreementTo = new AgreementTO();
        agreementTo.setAgreementKey(transferTypeDetailTO.getAgreementKey());
        agreementTo.setAgreementName("InterAccountTransfer");
        bankingServiceAttributeListTO = (BankingServiceAttributeListTO) FlowFactory.getInstance().getFlowController().getTO("FetchAgreementServiceDetails", agreementTo);
        // The resolver is queried only once; a screen that already has one keeps it.
        if (instrumentResolver == null) {
            performInstrumentResolverQuery();
        }
        BankToBankQueryTo bankToBankQueryTo = new BankToBankQueryTo();
        // Bank-to-bank information is fetched for the IAT product and kept in
        // banktoBankInformationListTO.
        bankToBankQueryTo.setProduct("IAT");
        banktoBankInformationListTO = (BanktoBankInformationListTO) FlowFactory.getInstance().getFlowController().getTO("fetchBanktoBankInformation", bankToBankQueryTo);
        // All fetched data is kept in fields, so the return value is always null and
        // setInitializationDataOnScreen does not use its argument.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // Fills the screen after the fetch: debit accounts, listeners, then the copied data when
        // an action type is set, with the same branching as reset. The listeners are added back
        // only at the end, and the default account selection runs after them.
        getDetailsPnl().setOwnTransferTypeName(ownTransferTypeName);
        populateDebitAccountTable();
        this.getSubmitBtn().setEnabled(false);
        getTransferToPnl().enableSelectAccountsBtn(false);
        setupListeners();
        getDetailsPnl().getValueDateTxt().requestFocusInWindow();
        // Clears any deal answer left from an earlier use of the screen.
        setDealConfirmationStatus(null);
        int i = 1;
        if (actionType != null) {

            i = checkDebitTransactionCount();
            getSubmitBtn().setEnabled(true);
        }

        if ((actionType != null) && (i == 1)) {

            populateDataFromTransferAgain();
            restrictTransferCurrencies();
            enableValidComponents();
            fxInitializeForCopyOwntransfer();
        } else {
            if ((actionType != null) && (i > 1)) {
                getTransferFromPnl().initializeForMultiAccountCreate(instructionCRUDTO);
                populateDataFromTransferAgainManyToOne();
                toPanelCreditColumnUpdate(instructionCRUDTO);


                int creditRowCount = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount();
                if (creditRowCount > 0) {
                    getTransferToPnl().getBtnSelectAccounts().setEnabled(false);
                }
                enableValidComponents();
            }
        }
        getTransferFromPnl().setEditableTransferToPanel(getTransferToPnl());
        addAllListeners();
        setDefaultAccountNumber();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDefaultAccountNumber() {
        // With exactly one debit account in the combo table, that account is selected. With none
        // or several, the user must choose.
        if (getTransferFromPnl().getAccountNumberComboTable().getScrollableTable().getSBTable3().getRowCount() == 1) {
            getTransferFromPnl().getAccountNumberComboTable().setSelectedRow(0);
        }
    }

    /**
     * This method updates amount field in to Panel for Many To One instruction created using copy tansfer.
     *
     * @param instrucinctionCopyTO the copied instruction
     */
    public void toPanelCreditColumnUpdate(InstructionCRUDTO instrucinctionCopyTO) {
        // Writes the sum of the copied debit amounts into the transfer amount column of the credit
        // table; debits of 100 and 250.50 give 350.50. An empty list writes 0, and a null debit
        // amount makes BigDecimal.add throw a NullPointerException.
        List<TransactionCRUDTO> dataList = instrucinctionCopyTO.getDebitTransactions();
        BigDecimal amount = new BigDecimal(0);
        for (int i = 0; i < dataList.size(); i++) {
            TransactionCRUDTO list = dataList.get(i);
            amount = amount.add(list.getAmount());
        }
        SBTableModel3 tableModel = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel();
        tableModel.updateColumn(amount, tableModel.getColumnDefinitionIndex(TRANSFER_AMOUNT));

    }

    /**
     * {@inheritDoc}
     */
    public boolean validateScreen(String action) {

        // Old messages are cleared first, so each action shows only its own result.
        resetMessage();

        if ("SelectAccounts".equals(action)) {
            // Records the credit row count before another credit account can be chosen. When the
            // count already equals the instrument's maximum, the selection is refused and the
            // selector disabled; with a maximum of 5 and 5 rows, an error naming the limit is
            // shown. A null instrument or a null maximum means no limit is checked.
            setNoOfTransactions(getTransferToPnl().getTblRowCount());
            InstrumentTO instrument = getCurrentInstrument();
            if (instrument != null) {
                Long maxTransactions = instrument.getMaxCreditTransactionsAllowed();
                if ((maxTransactions != null) && (maxTransactions.intValue() == getTransferToPnl().getTblRowCount().intValue())) {
                    String[] params = {Internationalizer.getInstance().retrieveValue(INI_OWN_TRANSFER), maxTransactions.toString()};
                    setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, ERR_MAX_NO_TRANSACTION_EXEEDED_FOR_INSTRUCTION, params));
                    getTransferToPnl().enableSelectAccountsBtn(false);
                    return false;
                }
            }
        }

        if ("SelectDebitAcc".equals(action)) {
            // Multiple-account mode is switched on before the limit test, so it stays on even when
            // the selection is refused. The debit row count is compared with the maximum debit
            // count in the same way as for credits.
            this.setMultipleAcctSelected(true);
            InstrumentTO instrument = getCurrentInstrument();
            setNoOfTransactions(getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount());
            if (instrument != null) {
                Long maxTransactionsDebit = instrument.getMaxDebitTransactionsAllowed();
                if ((maxTransactionsDebit != null) && (maxTransactionsDebit.intValue() == (getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount()))) {

                    String[] params = {Internationalizer.getInstance().retrieveValue(INI_OWN_TRANSFER), maxTransactionsDebit.toString()};
                    setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, ERR_MAX_NO_TRANSACTION_EXEEDED_FOR_INSTRUCTION, params));
                    getTransferToPnl().enableSelectAccountsBtn(false);
                    return false;
                }
            }
        }

        if (SUBMIT_OWN_TRANSFER.equals(action) || ADD_TO_OT_BATCH.equals(action)) {

            // For submit and add to batch, these checks run in order. The BOP check runs only when
            // BOP-reportable rows exist. Then a legal account must be available. Then, when the
            // compliance column is shown, compliance information must be selected.
            if ((bopReporatbleMap != null) && !bopReporatbleMap.isEmpty() && !BopValidationUtils.isValidBopTransaction(bopReporatbleMap, updatedBopSynthesisDetailsTO, getTransferToPnl().getTblTransfers().getSBAbstractTable3())) {
                return false;
            }

            if (!isLegalAcctAvailable()) {
                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRLegalAcctNotAvailable"));
                return false;
            }
            SBTableModel3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel();

            if (tbl.isColumnVisible("ComplianceInformation")) {
                if (!getSaOnUsComplianceCheckHelper().isComplianceInfoSelected(getComplianceResponseToHolderMap(), tbl)) {
                    setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRMandatoryComplianceInformation"));
                    return false;
                }
            }


            // The FX checks below apply only to a single debit account; with several accounts,
            // doSubmit runs directly.
            if (getMultipleAcctSelected() == false) {
                String currBic = getTransferFromPnl().getSelectedAccountBankCode();

                Long accountId = getTransferFromPnl().getSelectedAccountId();
                String transferCurrency = getTransferFromPnl().getSelectedTransferCurrency();
                String creditCurrency = getTransferToPnl().getSelectedCreditAccountCurrency();
                boolean isFxInvolved = false;
                // FX involvement is tested only when both an account and a transfer currency are
                // set; otherwise the transfer is treated as having no FX.
                if (accountId != null && transferCurrency != null) {
                    isFxInvolved = instrumentResolver.isFXinvolved(accountId, transferCurrency, creditCurrency);
                }

                String rateReqType = null;
                boolean pbdValidator = false;
                if (getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem() != null) {
                    rateReqType = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString();
                }

                // A pre booked deal gets its own validation in the real-time currency panel. When
                // exchange rate information is chosen but its text is empty,
                // validateScreenElements supplies the mandatory-field error.
                if (isFxInvolved && rateReqType != null && rateReqType.equalsIgnoreCase("Pre Booked Deal")) {
                    pbdValidator = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().validateScreen(action);
                    if (!pbdValidator) {
                        return false;
                    }
                }
                /*Exchange rate information*/
                else if (isFxInvolved && rateReqType != null && rateReqType.equalsIgnoreCase("Exchange rate Information")
                        && getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().getScrollPane().getText() != null
                        && getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().getScrollPane().getText().toString().trim().equalsIgnoreCase("")) {
                    ArrayList<SBMessage> errorMessages = validateScreenElements();
                    if (errorMessages.size() > 0) {
                        setMessages(errorMessages);
                        return false;
                    }
                }

                // For FX where the debit account's bank code equals that fixed BIC, a value date
                // warning is shown once. Option 1 (cancel) stops the action, and any other answer
                // goes on to doSubmit.
                if (isFxInvolved && "SBICAOLU".equalsIgnoreCase(currBic) && countShowFXWrnAngola == 0) {
                    countShowFXWrnAngola++;
                    int returnValue = 0;
                    String[] options = {INI_PROCEED, INI_CANCEL};
                    returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNFXInstructionValueDateNotGuaranteed", INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                    if (returnValue == 1) {
                        return false;
                    } else {
                        return doSubmit(action);
                    }
                } else {
                    return doSubmit(action);
                }
            } else {
                return doSubmit(action);
            }
        }
        // Any other action is always allowed.
        return true;
    }

    /**
     * Returns the mandatory field error for missing exchange rate information.
     */
    protected ArrayList<SBMessage> validateScreenElements() {
        // Builds the single mandatory-field error, with the translated exchange rate information
        // label as its parameter.
        ArrayList<SBMessage> message = new ArrayList<SBMessage>();
        String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INIexchangeRateInfo")};
        message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        return message;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void prepareCRUDTO() {
        // Builds createdInstructionCRUDTO from the panels. The object is reused across calls, so
        // values set earlier, such as the limit warning, account details or nominated key, stay
        // unless overwritten here. Any exception is logged and rethrown as ERRloadingFailure. The
        // template debit below is handed to the from panel, which returns the debit list built
        // from it.
        TransactionCRUDTO debitTransactionCRUDTO = new TransactionCRUDTO();
        debitTransactionCRUDTO.setAction("create");
        debitTransactionCRUDTO.setTransactionType("D");

        try {
            if (createdInstructionCRUDTO == null) {
                createdInstructionCRUDTO = new InstructionCRUDTO();
            }
            createdInstructionCRUDTO.setAction("create");
            createdInstructionCRUDTO.setCustomerPaymentProfileKey(ownTransferTypeEntityKey);
            // After an accepted cut-off issue, only the chosen value date is copied as the
            // execution date; the other details are left as already prepared.
            if (!cutOffTimeExceeded) {
                createdInstructionCRUDTO = getDetailsPnl().prepareInstruction(createdInstructionCRUDTO);
            } else {
                createdInstructionCRUDTO.setExecutionDate((getDetailsPnl().getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE).getTime()));
            }
            // A copied instruction's action type replaces the inherited action field.
            if ((actionType != null)) {
                this.action = getActionType();
            }

            // The nominated billing account is looked up only while the instruction has no
            // AccountTO. getNominatedBillingAccountDetails returns null for a non-ZA bank, and
            // then no nominated key is set. After an overdrawn billing account choice,
            // isOverdrawnBillingaccount keeps the key the user picked.
            if (createdInstructionCRUDTO.getAccountTO() == null) {
                accountTO = getNominatedBillingAccountDetails();
                createdInstructionCRUDTO.setAccountTO(accountTO);
                if (!isOverdrawnBillingaccount && accountTO != null) {
                    // The key is parsed from the domestic account number, so a non-numeric number
                    // throws NumberFormatException. The outer catch then logs it and raises
                    // ERRloadingFailure, so the partly filled TO is not sent.
                    createdInstructionCRUDTO.setNominatedAccountKey(Long.valueOf(accountTO.getDomesticAccountNumber()));
                    createdInstructionCRUDTO.setNominatedAccountCurrency(accountTO.getCurrency());
                }
            }

            // The instrument values, the fixed payment method and the fixed service level are
            // copied on every call.
            InstrumentTO instrument = getCurrentInstrument();
            createdInstructionCRUDTO.setInstrumentKey(instrument.getInstrumentID());
            createdInstructionCRUDTO.setInstrumentClassification(instrument.getInstrumentClassification());
            createdInstructionCRUDTO.setPaymentMethod("TRF");
            createdInstructionCRUDTO.setServiceLevel("Normal");


            // This debit list is later replaced by the single debit from prepareDebitTransaction
            // when FX applies on both sides or on credit.
            createdInstructionCRUDTO.setDebitTransactions(getTransferFromPnl().prepareDebitTransactionPayFromDetails(debitTransactionCRUDTO));

            prepareOTTRelatedDetails();

            createdInstructionCRUDTO.setCurrency(getTransferFromPnl().getSelectedTransferCurrency());

            List<TransactionCRUDTO> debitTrxns = createdInstructionCRUDTO.getDebitTransactions();

            List<OwntransferDebitAccountTO> owntransferDebitAccountTOList = new ArrayList<OwntransferDebitAccountTO>();

            // Each debit gets the currency panel's FX details when tab 1 is enabled or a rate
            // request type was chosen. A debit whose preparation throws is logged and left out of
            // the account and amount list, but it stays in the debit transactions.
            for (TransactionCRUDTO debitTrxnCRUDTO : debitTrxns) {
                try {
                    if (getTabbedPane().isEnabledAt(1) || isRateRequestTypeSelected) {
                        debitTrxnCRUDTO = getCurrencyDetailsPnl().prepareDebitTransaction(debitTrxnCRUDTO);
                    }
                    owntransferDebitAccountTOList.add(new OwntransferDebitAccountTO(debitTrxnCRUDTO.getAccountKey(), debitTrxnCRUDTO.getAmount()));
                } catch (TanzaniteBusinessException ex) {
                    log.logp(Level.SEVERE, className, "Prepare Debit Transaction", CommonLogUtil.stack2string(ex));
                }
            }

            createdInstructionCRUDTO.setOwntransferDebitAccountTOList(owntransferDebitAccountTOList);
            createdInstructionCRUDTO.setOwntransferDebitAccountTOList(owntransferDebitAccountTOList);

            getTransferToPnl().setIsExchangeRateInfoFromPBD(isExchangeRateCheckBoxFromPBD());
            // Credit transactions take the first instrument transaction type key. An instrument
            // without transaction types throws here, which ends in ERRloadingFailure.
            createdInstructionCRUDTO.setCreditTransactions(getTransferToPnl().prepareCreditTransactions(instrument.getInstrumentTransactionTypeTOs().get(0).getInstrumentTransactionTypeKey(), ottDetailsHolderTO));
            // FX on both sides or on credit: an entire-instruction choice sets the rate request
            // type on the instruction and its credit transactions, while a per-transaction choice
            // only marks FX as not instruction level. In both cases the debit list is then
            // replaced by the single debit from prepareDebitTransaction.
            if (isTransactionFxApplicableOnBoth() || isFxOnCreditTransaction()) {
                if (getEntireInstruction() != null) {
                    createdInstructionCRUDTO.setFxOnInstruction("Yes");
                    TransactionExchangeRateCRUDTO rfqTransactionExchangeRate = null;
                    List<TransactionCRUDTO> tranCRUDTOList = createdInstructionCRUDTO.getCreditTransactions();
                    // A pre booked deal needs at least one deal row. With the request rate box
                    // ticked and PBDSAcallRequired set, an RFQ call is requested and the held
                    // instruction-level quote, if any, is mapped for the deal. Otherwise, with the
                    // box ticked, the deal is marked as captured by RFQ and no real-time deal
                    // object is built. Without the box, only the deal service call is flagged.
                    if ("Pre Booked Deal".equalsIgnoreCase(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString()) && getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getPrebookedDealTbl(null).getSBAbstractTable3().getRowCount() > 0) {
                        /**using this variable for setting the Rate request type instructionlevel to InstructionCRUDTO*/
                        createdInstructionCRUDTO.setRateRequestType("Pre Booked Deal");
                        if (getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRequestRateCheckBox().isSelected()) {
                            if (createdInstructionCRUDTO.isPBDSAcallRequired())// if it's not from PBD at this point we have to do the rfq
                            {
                                isPreBookDealWithRFQCaptureIdentifier = Boolean.FALSE;
                                //and invoke the rfqsa services
                                createdInstructionCRUDTO.setRFQSAcallRequired(true);
                                if (fxResponseHolder.containsKey(INSTRUCTION_LEVEL_RFQ)) {
                                    rfqTransactionExchangeRate = DozerMapper.map(fxResponseHolder.get(INSTRUCTION_LEVEL_RFQ).getTransactionExchangeRateCRUDTO().get(0), TransactionExchangeRateCRUDTO.class);
                                }
                            } else {
                                isPreBookDealWithRFQCaptureIdentifier = Boolean.TRUE;
                            }
                        } else {
                            createdInstructionCRUDTO.setPBDSAcallRequired(true);
                        }
                        if (getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().isSelected()) {
                            preBookedDealWithExchangeInformation = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getExchangeRateInfoPanel().getScrollPane().getText();
                        }
                        if (!isPreBookDealWithRFQCaptureIdentifier) {
                            prepareRealTimePreBookDealCrudObject(tranCRUDTOList, rfqTransactionExchangeRate, preBookedDealWithExchangeInformation);
                        }
                    } else if ("Exchange rate Information".equalsIgnoreCase(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString()) && !"".equalsIgnoreCase(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().getScrollPane().getText().trim())) {
                        // Copies the text from the exchange rate information panel onto every
                        // credit transaction. An empty text matches no branch.
                        createdInstructionCRUDTO.setRateRequestType("Exchange rate Information");
                        for (TransactionCRUDTO tranCRUDTO : tranCRUDTOList) {
                            tranCRUDTO.setRateRequestType("Exchange rate Information");
                            tranCRUDTO.setExchangeRateInformation(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().getScrollPane().getText());
                        }
                    } else if ("Request for quote".equalsIgnoreCase(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString())) {
                        createdInstructionCRUDTO.setRateRequestType("Request for quote");
                        // Each credit gets its own serialised clone of the instruction-level
                        // quote, with the utilised amount set to that credit's amount, so the held
                        // quote itself is left unchanged. Example: credits of 100 and 200 get rate
                        // lists with utilised amounts 100 and 200. Without a held quote, only the
                        // rate request type is set.
                        if (fxResponseHolder.containsKey(INSTRUCTION_LEVEL_RFQ)) {
                            for (TransactionCRUDTO txn : tranCRUDTOList) {
                                FxProcessorTO updatedFxProcessorTo = (FxProcessorTO) SerializationUtils.clone((Serializable) fxResponseHolder.get(INSTRUCTION_LEVEL_RFQ));
                                updatedFxProcessorTo.getTransactionExchangeRateCRUDTO().get(0).setUtilizedAmount(txn.getAmount());
                                txn.setTransactionExchangeRateList(DozerMapper.mapList(updatedFxProcessorTo.getTransactionExchangeRateCRUDTO(), TransactionExchangeRateCRUDTO.class));
                                if (isFxOnCreditTransaction()) {
                                    txn.setAccountCurrencyAmount(PreBookDealRealTimeAssister.prepareRealTimeCreditFxAmount(txn.getTransactionExchangeRateList()));
                                }

                                txn.setRateRequestType("Request for quote");
                            }
                        }

                    }
                } else if (getPerTransaction() != null) {
                    createdInstructionCRUDTO.setFxOnInstruction("No");
                }
                createdInstructionCRUDTO.setDebitTransactions(this.prepareDebitTransaction());
            }
            if (getCurrencyDetailsPnl().getFxType().getSelectedItem() != null) {
                // FX type combo path. For a request for quote with a held quote, every credit gets
                // the quote rate and a rate list mapped from one clone, whose utilised amount is
                // overwritten before each mapping. Every debit in the earlier debit list gets the
                // quote's total foreign exchange amount and rate. Any other selected type clears
                // the FX-on-instruction value.
                if ("Request for quote".equalsIgnoreCase(getCurrencyDetailsPnl().getFxType().getSelectedItem().toString())) {
                    createdInstructionCRUDTO.setFxOnInstruction("Yes");
                    createdInstructionCRUDTO.setSkipAllMetroValidations(false);
                    createdInstructionCRUDTO.setRateRequestType("Request for quote");
                    if (fxResponseHolder.containsKey(INSTRUCTION_LEVEL_RFQ)) {
                        List<TransactionCRUDTO> credittranCRUDTOList = createdInstructionCRUDTO.getCreditTransactions();
                        FxProcessorTO updatedFxProcessorTo = (FxProcessorTO) SerializationUtils.clone((Serializable) fxResponseHolder.get(INSTRUCTION_LEVEL_RFQ));
                        for (TransactionCRUDTO txn : credittranCRUDTOList) {
                            updatedFxProcessorTo.getTransactionExchangeRateCRUDTO().get(0).setUtilizedAmount(txn.getAmount());
                            txn.setTransactionExchangeRateList(DozerMapper.mapList(updatedFxProcessorTo.getTransactionExchangeRateCRUDTO(), TransactionExchangeRateCRUDTO.class));
                            txn.setFxContract(ServerConversionCodes.getCurrencyType("Request for quote"));
                            txn.setExchangeRate(String.valueOf(updatedFxProcessorTo.getFxResponseTO().getRate()));
                            txn.setRateRequestType("Request for quote");
                            if (isCreditFxInstruction()) {
                                txn.setAccountCurrencyAmount(PreBookDealRealTimeAssister.prepareRealTimeCreditFxAmount(txn.getTransactionExchangeRateList()));
                            }
                        }

                        for (TransactionCRUDTO debitTrxnCRUDTO : debitTrxns) {
                            debitTrxnCRUDTO.setAccountCurrencyAmount(updatedFxProcessorTo.getTotalForeignExchangeAmount());
                            debitTrxnCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Request for quote"));
                            debitTrxnCRUDTO.setExchangeRate(String.valueOf(updatedFxProcessorTo.getFxResponseTO().getRate()));
                            debitTrxnCRUDTO.setRateRequestType("Request for quote");
                        }
                    }

                } else {
                    createdInstructionCRUDTO.setFxOnInstruction(null);
                }
            }
            // The limit warning of the instruction opened for copy is carried over.
            if (instructionCRUDTO != null) {
                createdInstructionCRUDTO.setLimitWarning(instructionCRUDTO.getLimitWarning());
            }
            createdInstructionCRUDTO.setLegalDebitCustomerNumber(getLegalDebitAccountOwner());

        } catch (Exception ex) {
            log.logp(Level.SEVERE, className, PREPARE_INSTRUCTION, CommonLogUtil.stack2string(ex));
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }

    }

    /**
     * Create and prepare Instruction Crudto Group based on the selected accounts.
     */
    public void prepareInstructionGroupCRUDTO() {
        // Wraps the single prepared instruction in a new list on the group, so the total is always
        // one. The group must already exist, as notifyAction creates it. Exceptions here are only
        // logged and can leave the group partly set.
        try {
            instructionCRUDTOList = new InstructionCRUDTOList();
            instructionCRUDTOList.addInstructionCRUDTO(createdInstructionCRUDTO);
            createdInstructionGroupCRUDTO.setInstructionCRUDTOList(instructionCRUDTOList);
            createdInstructionGroupCRUDTO.setTotalNoOfInstructions(instructionCRUDTOList.getInstructionListCRUDTO().size());
            createdInstructionGroupCRUDTO.setAction("create");
            createdInstructionGroupCRUDTO.setCustomerPaymentProfileKey(ownTransferTypeEntityKey);
            createdInstructionGroupCRUDTO.setInstrumentClassification(createdInstructionCRUDTO.getInstrumentClassification());
            createdInstructionGroupCRUDTO.setDisplayAmount(createdInstructionCRUDTO.getBatchTotal());
            createdInstructionGroupCRUDTO.setDisplayCurrency(getTransferCurrency());
        } catch (Exception ex) {
            log.logp(Level.SEVERE, className, "Prepare Instruction Group ", CommonLogUtil.stack2string(ex));
        }
    }

    /**
     * Prepare debit transaction.
     *
     * @return list transaction CRUDTO
     */
    public List<TransactionCRUDTO> prepareDebitTransaction() {
        // Builds one debit transaction from the details and from panels, using only the first
        // debit the from panel returns. FX details come from the per-transaction exchange rate
        // when tab 1 is off and a per-transaction choice exists. Otherwise they come from the
        // real-time rate request type, whose selected item must not be null.
        List<TransactionCRUDTO> debitTransactions = new ArrayList<TransactionCRUDTO>();

        TransactionCRUDTO debitTransactionCRUDTO = new TransactionCRUDTO();
        debitTransactionCRUDTO.setAction("create");
        debitTransactionCRUDTO.setTransactionType("D");
        debitTransactionCRUDTO = getDetailsPnl().prepareDebitTransaction(debitTransactionCRUDTO);
        debitTransactionCRUDTO = getTransferFromPnl().prepareDebitTransactionPayFromDetails(debitTransactionCRUDTO).get(0);
        if (isTransactionFxApplicableOnBoth() || isFxOnCreditTransaction()) {
            if (!getTabbedPane().isEnabledAt(1) && (getPerTransaction() != null)) {
                debitTransactionCRUDTO = prepareExchangeRate(debitTransactionCRUDTO);
            } else {
                debitTransactionCRUDTO.setRateRequestType((getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem()).toString());
                if ("Pre Booked Deal".equalsIgnoreCase(debitTransactionCRUDTO.getRateRequestType())) {
                    // Pre booked deal: the amount and rate come from the deal helpers, with FXC as
                    // the rate source and multiplier quotation.
                    debitTransactionCRUDTO.setAccountCurrencyAmount(preparetotalForeignExchangeAmountPBD());
                    debitTransactionCRUDTO.setExchangeRate(calculateExchangeRate().toString());
                    debitTransactionCRUDTO.setRateSource("FXC");
                    debitTransactionCRUDTO.setQuotationMethod("Multiplier");
                    debitTransactionCRUDTO.setQuotationDate(new Date());
                    debitTransactionCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Pre Booked Deal"));
                    if (getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().isSelected()) {
                        debitTransactionCRUDTO.setExchangeRateInformation(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getExchangeRateInfoPanel().getScrollPane().getText());
                    }
                } else if ("Exchange rate Information".equalsIgnoreCase(debitTransactionCRUDTO.getRateRequestType())) {
                    debitTransactionCRUDTO.setRateSource("FFX");
                    debitTransactionCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Exchange rate Information"));
                    debitTransactionCRUDTO.setQuotationMethod("Multiplier");
                    debitTransactionCRUDTO.setQuotationDate(new Date());

                } else if ("Request for quote".equalsIgnoreCase(debitTransactionCRUDTO.getRateRequestType())) {
                    // Request for quote: the amount starts at 0.0000 (scale 4; mode 4 is
                    // ROUND_HALF_UP). It takes the instruction-level quote's total when one is
                    // held, rounded the same way, so 1234.56789 becomes 1234.5679.
                    totalForeignExchangeConvertedAmount = BigDecimal.valueOf(0.0);
                    totalForeignExchangeConvertedAmount = totalForeignExchangeConvertedAmount.setScale(4, 4);
                    if (fxResponseHolder.containsKey(INSTRUCTION_LEVEL_RFQ)) {
                        totalForeignExchangeConvertedAmount = fxResponseHolder.get(INSTRUCTION_LEVEL_RFQ).getTotalForeignExchangeAmount();
                    }
                    totalForeignExchangeConvertedAmount = totalForeignExchangeConvertedAmount.setScale(4, 4);
                    debitTransactionCRUDTO.setAccountCurrencyAmount(totalForeignExchangeConvertedAmount);
                    debitTransactionCRUDTO.setExchangeRate(calculateExchangeRate().toString());
                    debitTransactionCRUDTO.setRateSource("RTR");
                    debitTransactionCRUDTO.setQuotationMethod("Multiplier");
                    debitTransactionCRUDTO.setQuotationDate(new Date());
                    debitTransactionCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Request for quote"));
                }

                try {
                    // The currency panel fills its own fields after the type-specific ones. A
                    // business exception there is only logged.
                    debitTransactionCRUDTO = getCurrencyDetailsPnl().prepareDebitTransaction(debitTransactionCRUDTO);
                    calculateDebitAmount();
                } catch (TanzaniteBusinessException ex) {
                    log.logp(Level.SEVERE, className, PREPARE_INSTRUCTION, CommonLogUtil.stack2string(ex));
                }
                calculateDebitAmount();
            }
        } else if (getTabbedPane().isEnabledAt(1) || isRateRequestTypeSelected) {
            // Without FX on both sides or on credit, the currency panel fills the debit only when
            // tab 1 is enabled or a rate request type was chosen.
            try {
                debitTransactionCRUDTO = getCurrencyDetailsPnl().prepareDebitTransaction(debitTransactionCRUDTO);
            } catch (TanzaniteBusinessException ex) {
                log.logp(Level.SEVERE, className, "Prepare Debit Transaction", CommonLogUtil.stack2string(ex));
            }
        }
        debitTransactions.add(debitTransactionCRUDTO);

        return debitTransactions;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AbstractCRUDTO getCRUDTO() {
        // Submit returns the group, with each instruction numbered from 0 in list order and the
        // afcRequired flag set. Add to batch sets the group to null, so the single
        // instructionCRUDTO is returned with id 0, and it must not be null then.
        if (createdInstructionGroupCRUDTO != null) {
            if ((createdInstructionGroupCRUDTO.getInstructionCRUDTOList() != null) && !CollectionUtils.isEmpty(createdInstructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO())) {
                List<InstructionCRUDTO> crudtos = createdInstructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO();
                for (int i = 0; i < crudtos.size(); i++) {
                    crudtos.get(i).setUniqueId((long) i);
                }
            }
            createdInstructionGroupCRUDTO.setAfcRequired(afcRequired);
            return createdInstructionGroupCRUDTO;
        } else {
            this.instructionCRUDTO.setUniqueId(new Long(0));
            return this.instructionCRUDTO;
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setCRUDTO(TransferObject transferObject) {
        // A group replaces the group field. An instruction becomes both the prepared instruction
        // and the copied instruction. Null, or any other type, changes nothing.
        if (transferObject != null) {
            if (transferObject instanceof InstructionGroupCRUDTO) {
                createdInstructionGroupCRUDTO = (InstructionGroupCRUDTO) transferObject;
            }
            if (transferObject instanceof InstructionCRUDTO) {
                createdInstructionCRUDTO = (InstructionCRUDTO) transferObject;
                this.instructionCRUDTO = createdInstructionCRUDTO;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("checkstyle:EmptyForIteratorPad")
    public void notifyAction(String action) {

        if ("SelectAccounts".equals(action)) {
            String ref = null;
            String bal = null;

            // The debit reference and available balance of row 0 are read before
            // prepareSelectAccountNavParameters and written back after it, so those two cells keep
            // their values whatever that call does to the row.
            if (getTransferFromPnl().getTransferFromSingleDebitTblModel() != null && getTransferFromPnl().getTransferFromSingleDebitTblModel().getAbsoluteValueAt(0, DEBIT_REFERENCE) != null) {
                ref = getTransferFromPnl().getTransferFromSingleDebitTblModel().getAbsoluteValueAt(0, DEBIT_REFERENCE).toString();
            }

            if (getTransferFromPnl().getTransferFromSingleDebitTblModel() != null && getTransferFromPnl().getTransferFromSingleDebitTblModel().getAbsoluteValueAt(0, AVAILABLE_BALANCE) != null) {
                bal = (String) getTransferFromPnl().getTransferFromSingleDebitTblModel().getAbsoluteValueAt(0, AVAILABLE_BALANCE);
            }
            prepareSelectAccountNavParameters();
            popupFlag = true;

            if (ref != null) {
                getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(ref, 0, DEBIT_REFERENCE);
            }

            if (bal != null) {
                getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(bal, 0, AVAILABLE_BALANCE);
            }
        }
        if ("SelectDebitAcc".equals(action)) {

            // Once a credit row exists, the credit selector is disabled before the debit selection
            // opens.
            int creditRowCount = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount();
            if (creditRowCount > 0) {
                getTransferToPnl().getBtnSelectAccounts().setEnabled(false);
            }
            prepareSelectDebitAccNavParameters();
        }
        if ("BopSynthesisPopUp".equals(action)) {
            prepareBoPData();
        }

        // Submit rebuilds the objects only while repopulateCRUDTOFlag is true. A token already in
        // tokenSet logs a duplicate request and raises a RuntimeException, so the same token is
        // never submitted twice.
        if (SUBMIT_OWN_TRANSFER.equals(action)) {
            if (repopulateCRUDTOFlag) {
                if (tokenSet.contains(token)) {
                    log.info("Duplicate Request");
                    throw new RuntimeException();
                }
                if (tokenSet.add(token)) {
                    // The group is created on the first submit and reused afterwards. Without a
                    // limit warning, FX instructions also skip the metro validations. Once the
                    // user has accepted a limit warning, the group is rebuilt without setting that
                    // flag.
                    if (this.createdInstructionGroupCRUDTO == null) {
                        this.createdInstructionGroupCRUDTO = new InstructionGroupCRUDTO();
                    }
                    if ((this.createdInstructionGroupCRUDTO != null) && !this.createdInstructionGroupCRUDTO.getLimitWarning()) {
                        prepareCRUDTO();
                        prepareInstructionGroupCRUDTO();
                        if (isTransactionFxApplicableOnBoth() || isFxOnCreditTransaction()) {
                            this.createdInstructionGroupCRUDTO.setSkipAllMetroValidations(true);
                        }
                    } else {
                        prepareCRUDTO();
                        prepareInstructionGroupCRUDTO();
                    }
                }
            }
        }

        if (ADD_TO_OT_BATCH.equals(action)) {
            if (repopulateCRUDTOFlag) {
                // Add to batch sends the single instruction. It is rebuilt and stored as
                // instructionCRUDTO, marked to skip metro validations when FX applies, and marked
                // for the next business day after an accepted cut-off. The group is then cleared,
                // so getCRUDTO returns the instruction.
                isAddToOTBatch = true;
                if (isAddToOTBatch) {
                    log.logp(Level.SEVERE, className, "cashba-1529", "");
                }
                prepareCRUDTO();
                instructionCRUDTO = createdInstructionCRUDTO;
                if (isTransactionFxApplicableOnBoth() || isFxOnCreditTransaction()) {
                    instructionCRUDTO.setSkipAllMetroValidations(true);
                }
                if (this.cutOffTimeExceeded) {
                    instructionCRUDTO.setAwaitingNextBusinessday(true);
                }
                this.createdInstructionGroupCRUDTO = null;
            }
        }

        // FX details per credit row are held in fxResponseHolder under the row's unique ID. An
        // existing entry is marked as captured and passed on.
        if ("ExchangeRateInformation".equalsIgnoreCase(action) && fxResponseHolder.containsKey(getTransferToPnl().getSelectedRowUniqueID())) {
            fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).setAlreadyFxCaptured(true);
            this.setFxProcessorTO(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()));
        }

        if ("PreBookedDeal".equalsIgnoreCase(action)) {
            if (fxResponseHolder.containsKey(getTransferToPnl().getSelectedRowUniqueID())) {
                fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).setAlreadyFxCaptured(true);
                this.setFxProcessorTO(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()));
            } else {
                // With no entry yet for the row, the current fxProcessorTO is marked as not
                // captured and tied to the selected row.
                fxProcessorTO.setAlreadyFxCaptured(false);
                fxProcessorTO.setRowAccountId(getTransferToPnl().getSelectedRowUniqueID());
                this.setFxProcessorTO(fxProcessorTO);
            }
        }
        if ("DocPopUp".equals(action)) {
            int row = getTransferToPnl().getSelectedRow();
            Data transferToData = getTransferToPnl().getSelectedData(row);
            // The account key for the document popup is the account number, an underscore and the
            // row index; account 123456 on row 2 gives "123456_2", so the same account on two rows
            // gives two keys.
            selectedAccountNo = transferToData.getValue(DOMESTIC_ACCOUNT_NUMBER);
            selectedAccountNo = selectedAccountNo + "_" + row;
        }

        if (CURRENCY_DETAILS.equals(action)) {
            SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
            selectedRow = table.getSelectedRow();
            // Editing currency details re-opens the screen for the row's rate request type. The
            // cell must hold a value, as toString is called on it.
            if ("Pre Booked Deal".equalsIgnoreCase(table.getTableModel().getAbsoluteValueAt(selectedRow, RATE_REQUEST_TYPE).toString())) {
                pbdOnEdit = true;
                FlowFactory.getInstance().getFlowController().fireAction("PreBookedDeal");
            }

            if ("Exchange rate Information".equalsIgnoreCase(table.getTableModel().getAbsoluteValueAt(selectedRow, RATE_REQUEST_TYPE).toString())) {
                FlowFactory.getInstance().getFlowController().fireAction("ExchangeRateInformation");
            }
            if ("Request for quote".equalsIgnoreCase(table.getTableModel().getAbsoluteValueAt(selectedRow, RATE_REQUEST_TYPE).toString())) {
                FlowFactory.getInstance().getFlowController().fireAction("RFQSATxnLevelView");
            }
        }
        // The RFQ confirmation is fired only when the transaction-level check returns false.
        if ("RequestForQuote".equalsIgnoreCase(action) && !validateFXConfirmationTransctionLevel()) {
            FlowFactory.getInstance().getFlowController().fireAction(RFQSA_CONFIRM_MSG_ID);
        }
        if ("RFQSATxnLevelView".equals(action) && fxResponseHolder.containsKey(getTransferToPnl().getSelectedRowUniqueID())) {
            this.setFxProcessorTO(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void notifyActionDone(String actionKey) {

        if (SUBMIT_OWN_TRANSFER.equals(actionKey)) {


            // For a ZA bank account, the declaration counts as given once the action completes, so
            // doSubmit does not ask again.
            if ("ZA".equals(getTransferFromPnl().getSelectedAccountBankCountryCode()) && (!disclaimerValidatorEnable) && checkSADisclaimer()) {
                disclaimerValidatorEnable = true;
            }

            // performSubmitAgain is cleared before the action is fired again, so the re-fired
            // action does not repeat itself.
            if (performSubmitAgain == true) {
                performSubmitAgain = false;
                FlowFactory.getInstance().getFlowController().fireAction("SubmitOwnTransfer");
            }

            if (msgClearFlag) {
                resetMessage();
                msgClearFlag = false;
            }
        }

        if (ADD_TO_OT_BATCH.equals(actionKey)) {

            if ("ZA".equals(getTransferFromPnl().getSelectedAccountBankCountryCode()) && (!disclaimerValidatorEnable) && checkSADisclaimer()) {
                disclaimerValidatorEnable = true;
            }

            if (performSubmitAgain == true) {
                performSubmitAgain = false;
                // For add to batch, the repeat is also marked as an automatic submit.
                isAutoSubmit = true;
                FlowFactory.getInstance().getFlowController().fireAction(ADD_TO_OT_BATCH);
            }

            if (msgClearFlag) {
                resetMessage();
                msgClearFlag = false;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void notifyReturn(String returnKey) {

        // Copies the deal answer to the copied instruction and to the group's first instruction.
        // It then re-fires the stored action with repopulateCRUDTOFlag false, so the objects
        // holding the answer are sent as they are.
        if ("RequestForQuoteConfirmMsg".equals(returnKey)) {
            if (instructionCRUDTO != null) {
                instructionCRUDTO.setDealConfirm(getDealConfirmationStatus());
            }
            if (createdInstructionGroupCRUDTO != null) {
                (createdInstructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO().get(0)).setDealConfirm(getDealConfirmationStatus());
            }
            repopulateCRUDTOFlag = false;
            FlowFactory.getInstance().getFlowController().fireAction(crudActionKey);
        }

        if ("BopSynthesisPopUp".equalsIgnoreCase(returnKey)) {
            BOPSynthesisDetailsTO bopSynthesisDetails = updatedBopSynthesisDetailsTO.get(getSelectedAccountNo());
            // With valid BOP data for the selected account, per-transaction FX shows the rate
            // request column, and entire-instruction FX enables tab 1.
            if (bopSynthesisDetails != null && bopSynthesisDetails.getCustomData().isValid() && getTransferToPnl() != null) {

                if ("PerTransaction".equalsIgnoreCase(getPerTransaction())) {
                    enableRateRequestTypeColumn();
                } else {
                    if ((isTransactionFxApplicableOnBoth() || isFxOnCreditTransaction()) && "EntireInstruction".equalsIgnoreCase(getEntireInstruction())) {
                        getTabbedPane().setEnabledAt(1, true);
                    }

                }

            }
        }

        if ("SelectAccounts".equals(returnKey)) {

            if (!isLegalAcctAvailable()) {
                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRLegalAcctNotAvailable"));
            }
            if (getPerTransaction() != null) {
                enableRateRequestTypeColumn();
            }

            // The illegal or unknown account warning offers only Proceed. Answering with it
            // removes those beneficiaries and clears the flag. The glasspane is deactivated while
            // the dialog is up and activated again afterwards.
            if (getCurrentInstrument() != null && bopSynthesisResponseDetails != null && bopSynthesisResponseDetails.isIllegalOrUnKnownAccount()) {
                SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNillegalorUnknownAccount");
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                String[] options = {INI_PROCEED};
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                FlowFactory.getInstance().getFlowController().activateGlasspane();
                if (returnValue == 0) {
                    removeIllegalBeneficiary();
                    bopSynthesisResponseDetails.setIllegalOrUnKnownAccount(false);
                }
            }

            // After accounts are chosen, the beneficiary currencies are checked. FX on credit then
            // switches to entire-instruction mode with tab 1 off, and the value date is checked,
            // with a failure there only logged. The spot warning shows only when both spot flags
            // are set.
            validateTransferBeneficaryCurrency();
            if (isFxOnCreditTransaction()) {
                setEntireInstruction("EntireInstruction");
                getTabbedPane().setEnabledAt(1, false);
                getCurrencyDetailsPnl().initializeForSA("InterAccountTransfer");
            }
            try {
                enableValueDateValidation(getDetailsPnl().getValueDateTxt().getTxtDate().getDate());
            } catch (Exception e) {
                log.logp(Level.SEVERE, className, "Notify Return", CommonLogUtil.stack2string(e));
            }
            if (isSpotValueDateValidationDone && isSpotWrnMsgNeeded) {
                setMessage(CutoffTimeValidationIdetifier.addSpotWrnMsg(getDetailsPnl().getValueDateTxt().getTxtDate().getText()));
            }
            if (MetoMeAssister.isDebitAndCreditCustomerMatch(getCurrentInstrument())) {
                MetoMeAssister.creditDebitCIFNumberMatchCheck(getTransferToPnl().getTblTransfers().getSBAbstractTable3(), prepareMetoMeOrderingAccountDetails());
            }

        }
        // Both capture options disable tab 1. Per-transaction shows the rate column; otherwise the
        // currency panel is set up for the inter account transfer.
        if ("CaptureOptions".equals(returnKey)) {
            if ("PerTransaction".equalsIgnoreCase(getPerTransaction())) {
                getTabbedPane().setEnabledAt(1, false);
                enableRateRequestTypeColumn();
            } else {
                getTabbedPane().setEnabledAt(1, false);
                getCurrencyDetailsPnl().initializeForSA("InterAccountTransfer");
            }
        }
        // An accepted quote, or a first debit with an ATR rate source, re-fires the stored action
        // without rebuilding and with metro validations skipped on whichever object that action
        // sends. The ATR branch reads the first debit of createdInstructionCRUDTO, which must
        // exist.
        if ("RequestForQuoteMsg".equals(returnKey) && getDealConfirmationStatus() != null && ACCEPT_QUOTE.equalsIgnoreCase(getDealConfirmationStatus())) {
            repopulateCRUDTOFlag = false;

            if (ADD_TO_OT_BATCH.equals(crudActionKey)) {
                if (instructionCRUDTO != null) {
                    instructionCRUDTO.setSkipAllMetroValidations(true);
                }
                FlowFactory.getInstance().getFlowController().fireAction(ADD_TO_OT_BATCH);

            } else {
                if (createdInstructionGroupCRUDTO != null) {
                    createdInstructionGroupCRUDTO.setSkipAllMetroValidations(true);
                }
                FlowFactory.getInstance().getFlowController().fireAction(SUBMIT_OWN_TRANSFER);
            }

        } else if ("RequestForQuoteMsg".equals(returnKey) && createdInstructionCRUDTO.getDebitTransactions().get(0).getRateSource().equals(AUTO_RATE)) {

            repopulateCRUDTOFlag = false;

            if (ADD_TO_OT_BATCH.equals(crudActionKey)) {
                if (this.instructionCRUDTO != null) {
                    this.instructionCRUDTO.setSkipAllMetroValidations(true);
                }
                FlowFactory.getInstance().getFlowController().fireAction(ADD_TO_OT_BATCH);

            } else {
                if (this.createdInstructionGroupCRUDTO != null) {
                    this.createdInstructionGroupCRUDTO.setSkipAllMetroValidations(true);
                }
                FlowFactory.getInstance().getFlowController().fireAction(SUBMIT_OWN_TRANSFER);
            }
        }


        if ("SelectedBillingAccount".equals(returnKey)) {

            // A chosen billing account key must be numeric, as Long.parseLong throws otherwise.
            // isOverdrawnBillingaccount stops prepareCRUDTO from replacing this key with the
            // nominated billing account.
            if (this.nominatedAccountKey != null) {

                Long nominatedAccountKeyValue = Long.parseLong(this.nominatedAccountKey);
                isOverdrawnBillingaccount = true;
                createdInstructionCRUDTO.setNominatedAccountKey(nominatedAccountKeyValue);
                // The first prepareCRUDTO keeps the existing AccountTO, whose fields are then
                // taken from the first selected account row, and the second rebuild runs with that
                // account in place. The new token lets the re-fired action pass the duplicate
                // check.
                prepareCRUDTO();
                if (createdInstructionCRUDTO.getAccountTO() != null) {
                    createdInstructionCRUDTO.getAccountTO().setDomesticAccountNumber(
                            (this.getSelectedAccountData().get(0)).getValue(DOMESTIC_ACCOUNT_NUMBER));
                    createdInstructionCRUDTO.getAccountTO().setCurrency(
                            (this.getSelectedAccountData().get(0)).getValue(CURRENCY_CODE));
                    createdInstructionCRUDTO.getAccountTO().setSwiftBicCode(
                            (this.getSelectedAccountData().get(0)).getValue(BIC_CODE));
                    createdInstructionCRUDTO.getAccountTO().setDomesticBranchIdentifier(
                            (this.getSelectedAccountData().get(0)).getValue(SORT_CODE));
                    createdInstructionCRUDTO.setNominatedBillingRequired(false);
                }
                prepareCRUDTO();
                token = GenerateTokenUtil.getNewRequestToken();
                performSubmitAgain = false;

                if (ADD_TO_OT_BATCH.equals(crudActionKey)) {
                    FlowFactory.getInstance().getFlowController().fireAction(ADD_TO_OT_BATCH);
                } else {
                    FlowFactory.getInstance().getFlowController().fireAction(SUBMIT_OWN_TRANSFER);
                }
            } else {
                // With no billing account chosen, nominated billing is switched off and nothing is
                // re-fired.
                isOverdrawnBillingaccount = false;
                createdInstructionCRUDTO.setNominatedBillingRequired(false);
                performSubmitAgain = false;
            }

        }

        if ("ExchangeRateInformation".equals(returnKey)) {
            // A valid capture enables the currency details column and stores the processor under
            // its row account ID; an invalid one resets the row's rate request type. The pre
            // booked deal return below does the same.
            if (fxProcessorTO.isValidRateRequestTypeIdentifier()) {
                enableCurrencyDetailsColumn("ExchangeRateInformation", -1);
                fxResponseHolder.put(fxProcessorTO.getRowAccountId(), getFxProcessorTO());
            } else {
                resetRateRequestTypePerTransaction();
            }
        }

        if ("PreBookedDeal".equals(returnKey)) {
            if (fxProcessorTO.isValidRateRequestTypeIdentifier()) {
                enableCurrencyDetailsColumn("ExchangeRateInformation", -1);
                fxResponseHolder.put(fxProcessorTO.getRowAccountId(), getFxProcessorTO());
            } else {
                resetRateRequestTypePerTransaction();
            }
        }
        // The RFQ currency details link appears only when exchange rate information is held.
        if ("RequestForQuote".equals(returnKey) && exchangeRateInformation != null) {
            enableCurrencyDetailsColumn(("RequestForQuote"), -1);
        }

        if ("RFQSAConfirmMsgId".equalsIgnoreCase(returnKey) && "PerTransaction".equalsIgnoreCase(getPerTransaction())) {
            // Per-transaction RFQ: a valid quote is stored under the selected row, shown in a
            // popup with the glasspane off, and the column link is enabled.
            if (fxProcessorTO.isValidRFQTransaction()) {
                fxResponseHolder.put(getTransferToPnl().getSelectedRowUniqueID(), fxProcessorTO);
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                JOptionPane.showConfirmDialog(null, new za.co.sb.payments.client.instructions.view.RequestForQuotePopup(fxProcessorTO.getFxResponseTO()), "FX deal successful", JOptionPane.DEFAULT_OPTION, JOptionPane.DEFAULT_OPTION);
                FlowFactory.getInstance().getFlowController().activateGlasspane();
                enableCurrencyDetailsColumn("RequestForQuote", -1);
            } else {
                resetRateRequestTypePerTransaction();
            }
        }
        // Clears pbdOnEdit when the selected row is a pre booked deal. A null rate cell is
        // skipped.
        if ("CreatePayment".equals(action)) {
            SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
            selectedRow = table.getSelectedRow();
            if ((table.getTableModel().getAbsoluteValueAt(selectedRow, RATE_REQUEST_TYPE) != null) && ("Pre Booked Deal".equalsIgnoreCase(table.getTableModel().getAbsoluteValueAt(selectedRow, RATE_REQUEST_TYPE).toString()))) {
                pbdOnEdit = false;
            }
        }
    }

    /**
     * Shows the currency details column with an edit link when the rate request type column is visible.
     */
    protected void enableCurrencyDetailsColumn(String currencyDetail, int row) {
        // The currency details link is shown only when the rate request type column is visible and
        // a detail name is given.
        SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
        if (tbl.isColumnVisible(RATE_REQUEST_TYPE) && currencyDetail != null) {
            displayEditHyperlink(CURRENCY_DETAILS, currencyDetail, row);
            tbl.showColumn(CURRENCY_DETAILS);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setupForNotifyReturn(String originalActionKey) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object fetchNotifyReturnData(String originalActionKey) {
        return null;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {

        // Pending resubmit after a returned issue: the value date field takes the instruction's
        // execution date, in server time and short format, and the action then resumes. A submit
        // goes to add to batch when the user chose to split the instruction, and is re-submitted
        // when the user chose not to. With no split choice, nothing is fired for a submit. An
        // add-to-batch action is re-fired whatever the split choice.
        if (performSubmitAgain == true) {
            performSubmitAgain = false;
            isAutoSubmit = true;
            String valueDateString = DateConverter2.renderDateAsString(new Date(createdInstructionCRUDTO.getExecutionDate()), SBDateFormats.SHORT,
                    SBDateFormats.NONE, SBTimeZones.SERVER);
            getDetailsPnl().getValueDateTxt().getTxtDate().setText(valueDateString);

            if ((userSelectedToSplitInstruction != null) && (userSelectedToSplitInstruction) && SUBMIT_OWN_TRANSFER.equals(crudActionKey)) {
                FlowFactory.getInstance().getFlowController().fireAction(ADD_TO_OT_BATCH);
            }
            if ((userSelectedToSplitInstruction != null) && (!userSelectedToSplitInstruction) && SUBMIT_OWN_TRANSFER.equals(crudActionKey)) {
                FlowFactory.getInstance().getFlowController().fireAction(SUBMIT_OWN_TRANSFER);
            }

            if (ADD_TO_OT_BATCH.equals(crudActionKey)) {
                FlowFactory.getInstance().getFlowController().fireAction(ADD_TO_OT_BATCH);
            }

        }
        // Instruction-level RFQ confirmation, when there is no per-transaction choice. A quote
        // with a deal ID sets both service-call flags and is stored under the instruction-level
        // key that prepareCRUDTO and prepareDebitTransaction read. The stored action is then
        // re-fired with a new token and with metro validations skipped. A valid quote without a
        // deal ID does nothing; an invalid quote resets the rate selection to its first entry.
        if (RFQSA_CONFIRM_MSG_ID.equals(originalActionKey) && getPerTransaction() == null) {
            if (fxProcessorTO.isValidRFQTransaction() && fxProcessorTO.getFxResponseTO() != null) {
                responseTOForRateId = FX_SERVICE_MAPPER.map(fxProcessorTO.getFxResponseTO());
                if (responseTOForRateId != null && responseTOForRateId.getFxDealId() != null) {
                    createdInstructionCRUDTO.setRFQSAcallRequired(true);
                    createdInstructionCRUDTO.setPBDSAcallRequired(true);
                    fxResponseHolder.put(INSTRUCTION_LEVEL_RFQ, fxProcessorTO);
                    FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                    JOptionPane.showConfirmDialog(null, new za.co.sb.payments.client.instructions.view.RequestForQuotePopup(fxProcessorTO.getFxResponseTO()), "FX deal successful", JOptionPane.DEFAULT_OPTION, JOptionPane.DEFAULT_OPTION);
                    this.createdInstructionCRUDTO.setSkipAllMetroValidations(true);
                    this.token = GenerateTokenUtil.getNewRequestToken();
                    this.performSubmitAgain = false;
                    this.canProceed = true;
                    FlowFactory.getInstance().getFlowController().activateGlasspane();
                    if (ADD_TO_OT_BATCH.equals(crudActionKey)) {
                        FlowFactory.getInstance().getFlowController().fireAction(ADD_TO_OT_BATCH);
                    } else {
                        FlowFactory.getInstance().getFlowController().fireAction(SUBMIT_OWN_TRANSFER);
                    }
                }
            } else {
                if (getEntireInstruction() != null && "EntireInstruction".equalsIgnoreCase(getEntireInstruction())) {
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedIndex(0);
                } else {
                    createdInstructionCRUDTO.setRateRequestType(null);
                    getCurrencyDetailsPnl().getFxType().setSelectedIndex(0);
                }
                performSubmitAgain = false;
            }
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
        // Handles issues returned for submit or add to batch. A new token and cleared flags come
        // first, so only a choice made here can trigger a resubmit. The instruction examined is
        // the group's first one, or the copied instruction when there is no group. Every path
        // returns false.
        token = GenerateTokenUtil.getNewRequestToken();
        performSubmitAgain = false;
        canProceed = false;
        boolean LimitMsgDisplayed = false;

        if (this.createdInstructionGroupCRUDTO != null) {
            createdInstructionCRUDTO = this.createdInstructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO().get(0);
        } else {
            createdInstructionCRUDTO = this.instructionCRUDTO;
        }
        IssueTO issue;


        if (createdInstructionCRUDTO != null) {
            List<IssueTO> instrErrorIssueTO = new ArrayList<IssueTO>();

            // IssueMapper separates out the non-transactional issues. Some checks below search
            // that list and others search the full list.
            IssueMapper issueMapper = new IssueMapper(issues);
            instrErrorIssueTO = issueMapper.getAllNonTransactionalIssues();
            listErrorMessages = new ArrayList<SBMessage>();

            // The maximum-transactions issue is shown with its fifth message parameter in the
            // place where validateScreen puts the instrument's maximum, and is then removed from
            // the issue list.
            if ((issue = IssueFinder.findIssue("HistoryOrm", "60372", issues)) != null) {
                String[] params = {Internationalizer.getInstance().retrieveValue(INI_OWN_TRANSFER), issue.getMessageParams()[4]};
                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, ERR_MAX_NO_TRANSACTION_EXEEDED_FOR_INSTRUCTION, params));
                issues.remove(issue);
            }

            // Proceed (option 0) on this warning, or on the next one, turns off afcRequired,
            // rebuilds the instruction and asks for a resubmit. The issue is removed from the full
            // list whatever the answer; removeIssues returns the new list.
            if ((issue = IssueFinder.findIssue("HistoryOrm", "19165", instrErrorIssueTO)) != null) {
                SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNnoAvailableFunds");
                String[] options = {INI_PROCEED, INI_CANCEL};
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                FlowFactory.getInstance().getFlowController().activateGlasspane();

                if (returnValue == 0) {
                    afcRequired = false;
                    prepareCRUDTO();
                    performSubmitAgain = true;
                    canProceed = true;
                }
                issues = removeIssues(issues, "19165");
            }


            if ((issue = IssueFinder.findIssue("HistoryOrm", "19162", instrErrorIssueTO)) != null) {
                SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNNetworktimesout");
                String[] options = {INI_PROCEED, INI_CANCEL};
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                FlowFactory.getInstance().getFlowController().activateGlasspane();

                if (returnValue == 0) {
                    afcRequired = false;
                    prepareCRUDTO();
                    performSubmitAgain = true;
                    canProceed = true;
                }
                issues = removeIssues(issues, "19162");
            }


            // Proposed value date: proceeding writes the server's execution date into the value
            // date field, then rebuilds the instruction and asks for a resubmit.
            if (IssueFinder.hasIssue("HistoryOrm", "60361", issues)) {
                String valueDateString = DateConverter2.renderDateAsString(new Date(createdInstructionCRUDTO.getExecutionDate()), SBDateFormats.SHORT,
                        SBDateFormats.NONE, SBTimeZones.SERVER);

                String[] options = {"INIproceedWithProposedDate", "INIcancelAmendDate"};
                String oldDate = getDetailsPnl().getValueDateTxt().getTxtDate().getText();
                String[] params = {oldDate, valueDateString};

                SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNvalueDateChanged", params);
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                FlowFactory.getInstance().getFlowController().activateGlasspane();
                if (returnValue == 0) {
                    getDetailsPnl().getValueDateTxt().getTxtDate().setText(valueDateString);
                    prepareCRUDTO();
                    performSubmitAgain = true;
                    canProceed = true;
                }
            }
            // Limit issues: LimitMsgDisplayed lets only the first matching limit check show its
            // dialog in one call. Proceeding sets the limit warning on the group, or on the
            // instruction when there is no group, and asks for a resubmit; notifyAction then
            // rebuilds without skipping metro validations.
            if (IssueFinder.hasIssue("HistoryOrm", "8007", issues) && !LimitMsgDisplayed) {
                LimitMsgDisplayed = true;
                String[] buttonOptions = {INI_PROCEED, INI_CANCEL};
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions, issues);
                FlowFactory.getInstance().getFlowController().activateGlasspane();

                if (returnValue == 0) {
                    performSubmitAgain = true;
                    canProceed = true;
                    if (this.createdInstructionGroupCRUDTO != null) {
                        this.createdInstructionGroupCRUDTO.setLimitWarning(true);
                    } else {
                        this.createdInstructionCRUDTO.setLimitWarning(true);
                    }

                }
            }

            if (IssueFinder.hasIssue("HistoryOrm", "8009", issues) && !LimitMsgDisplayed) {
                LimitMsgDisplayed = true;
                String[] buttonOptions = {INI_PROCEED, INI_CANCEL};
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions, issues);
                FlowFactory.getInstance().getFlowController().activateGlasspane();

                if (returnValue == 0) {
                    performSubmitAgain = true;
                    canProceed = true;
                    if (this.createdInstructionGroupCRUDTO != null) {
                        this.createdInstructionGroupCRUDTO.setLimitWarning(true);
                    } else {
                        this.createdInstructionCRUDTO.setLimitWarning(true);
                    }
                }
            }

            if ((IssueFinder.hasIssue("HistoryOrm", "8010", issues) || IssueFinder.hasIssue("HistoryOrm", "8011", issues) || IssueFinder.hasIssue("HistoryOrm", "2411003", issues)) && !LimitMsgDisplayed) {
                LimitMsgDisplayed = true;
                String[] buttonOptions = {INI_PROCEED, INI_CANCEL};
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions, issues);
                FlowFactory.getInstance().getFlowController().activateGlasspane();
                if (returnValue == 0) {
                    performSubmitAgain = true;
                    canProceed = true;
                    if (this.createdInstructionGroupCRUDTO != null) {
                        this.createdInstructionGroupCRUDTO.setLimitWarning(true);
                    } else if (this.createdInstructionCRUDTO != null) {
                        this.createdInstructionCRUDTO.setLimitWarning(true);
                    }
                }
            }

            if (IssueFinder.hasIssue("HistoryOrm", "8012", issues) && !LimitMsgDisplayed) {
                LimitMsgDisplayed = true;
                String[] buttonOptions = {INI_PROCEED, INI_CANCEL};
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions, issues);
                FlowFactory.getInstance().getFlowController().activateGlasspane();
                if (returnValue == 0) {
                    performSubmitAgain = true;
                    canProceed = true;
                    if (this.createdInstructionGroupCRUDTO != null) {
                        this.createdInstructionGroupCRUDTO.setLimitWarning(true);
                    } else if (this.createdInstructionCRUDTO != null) {
                        this.createdInstructionCRUDTO.setLimitWarning(true);
                    }
                }
            }

            // Cut-off breached: the proposed date is used only if the user proceeds and the debit
            // account's base currency matches the transfer currency. cutOffTimeExceeded then makes
            // the next rebuild use only the value date.
            if (IssueFinder.hasIssue("HistoryOrm", "60364", issues)) {

                String ordAccCurrency = this.getTransferFromPnl().getSelectedAccountBaseCurrency();
                String transferCurrency = this.getTransferFromPnl().getSelectedTransferCurrency();
                String valueDateString = DateConverter2.renderDateAsString(new Date(createdInstructionCRUDTO.getExecutionDate()), SBDateFormats.SHORT,
                        SBDateFormats.NONE, SBTimeZones.SERVER);

                String[] buttonOptions = {INI_PROCEED, INI_CANCEL};
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcutOffBreached", INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions);
                FlowFactory.getInstance().getFlowController().activateGlasspane();
                if ((returnValue == 0) && getFutureDateValidatorHelper().validateCurrencyMatch(ordAccCurrency, transferCurrency)) {
                    getDetailsPnl().getValueDateTxt().getTxtDate().setText(valueDateString);
                    cutOffTimeExceeded = true;
                    performSubmitAgain = true;
                    canProceed = true;
                }
            }

            // Global markets unavailable: after the error dialog, the indicative rate entry is
            // removed from the FX type combo, unless the agreement has AllowIndicativeFallback
            // with the value T. The deal answer is then cleared, and the objects will be rebuilt.
            if ((issues != null) && ((IssueFinder.hasIssue("HistoryOrm", "150083", issues))
                    || (IssueFinder.hasIssue("HistoryOrm", "150084", issues))
                    || (IssueFinder.hasIssue("HistoryOrm", "150085", issues))
                    || (IssueFinder.hasIssue("HistoryOrm", "150086", issues))
                    || (IssueFinder.hasIssue("HistoryOrm", "150087", issues))
                    || (IssueFinder.hasIssue("HistoryOrm", "150088", issues))
                    || (IssueFinder.hasIssue("HistoryOrm", "150119", issues)))) {

                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                SBI18NDisplayDialog.showI18NOptionsDialog("PAY_ERRgmUnavailable", "PAY_INIglobalMarketsUnavailable", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, new String[]{"INIok"});
                Boolean indicativeFallBackFlag = false;
                ArrayList<String> serviceAttributeValues = new ArrayList<String>();
                int fxRateIndex = 0;
                String attributeDefinitionName = null;
                if (bankingServiceAttributeListTO != null) {
                    for (BankingServiceAttributeTO bankingServiceAttributeTO : bankingServiceAttributeListTO.getBankingServiceAttributeTO()) {
                        if (bankingServiceAttributeTO.getValue().equalsIgnoreCase("T")) {
                            attributeDefinitionName = bankingServiceAttributeTO.getAttributeDefinitionName();
                            serviceAttributeValues.add(attributeDefinitionName);
                            if (attributeDefinitionName.equalsIgnoreCase("AllowIndicativeFallback")) {
                                indicativeFallBackFlag = true;
                            }
                        }
                    }
                }
                // Finds the index of the indicative rate entry in the FX type combo.
                for (fxRateIndex = 0; (fxRateIndex < getCurrencyDetailsPnl().getFxType().getItemCount()) && (!"Indicative rate".equals((getCurrencyDetailsPnl().getFxType().getItemAt(
                        fxRateIndex)).toString())); fxRateIndex++) {
                }
                // The empty loop leaves fxRateIndex at the indicative entry, or at the item count
                // when there is none; in that second case nothing is removed.
                if (!indicativeFallBackFlag && fxRateIndex < getCurrencyDetailsPnl().getFxType().getItemCount()) {
                    getCurrencyDetailsPnl().getFxType().removeItemAt(fxRateIndex);
                }
                setDealConfirmationStatus(null);
                createdInstructionCRUDTO.setDealConfirm(null);
                msgClearFlag = true;
                repopulateCRUDTOFlag = true;
                FlowFactory.getInstance().getFlowController().activateGlasspane();
            } else if ((issues != null) && (!IssueFinder.hasIssue("HistoryOrm", "120044", issues))) {
                // Without issue 120044, any deal answer is discarded and the objects are rebuilt.
                // A rejected deal also clears the messages once the action finishes.
                if ((getDealConfirmationStatus() != null) && ("reject".equalsIgnoreCase(getDealConfirmationStatus()))) {
                    msgClearFlag = true;
                }
                setDealConfirmationStatus(null);
                createdInstructionCRUDTO.setDealConfirm(null);
                repopulateCRUDTOFlag = true;
            }

            if (issues != null && IssueFinder.hasIssue("HistoryOrm", "120044", issues)) {
                // With issue 120044 and a first debit whose rate source is RFQ, the stored action
                // is remembered and the first issue removed. With no answer yet and an exchange
                // rate present, the confirmation opens. An accepted deal opens the quote message,
                // and a new INFO issue 120044 is added back. A rejected deal resets everything for
                // a rebuild. The submit check reads the group's first instruction, so the group
                // must exist.
                if ((createdInstructionCRUDTO.getDebitTransactions().get(0).getRateSource()).equals(REQUEST_FOR_QUOTE)) {
                    if (ADD_TO_OT_BATCH.equals(actionKey) || SUBMIT_OWN_TRANSFER.equals(actionKey)) {
                        crudActionKey = actionKey;
                        issues.remove(0);
                        if (ADD_TO_OT_BATCH.equals(actionKey) && getDealConfirmationStatus() == null && this.instructionCRUDTO.getDebitTransactions().get(0).getExchangeRate() != null) {
                            FlowFactory.getInstance().getFlowController().fireAction("RequestForQuoteConfirmMsg");
                        } else if (SUBMIT_OWN_TRANSFER.equals(actionKey) && getDealConfirmationStatus() == null && (((this.createdInstructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO()).get(0)).getDebitTransactions().get(0)).getExchangeRate() != null) {
                            FlowFactory.getInstance().getFlowController().fireAction("RequestForQuoteConfirmMsg");
                        } else if (this.getDealConfirmationStatus() != null && this.getDealConfirmationStatus().equals(ACCEPT_QUOTE)) {
                            FlowFactory.getInstance().getFlowController().fireAction(REQUEST_FOR_QUOTE_MSG);

                            IssueTO issueTo = new IssueTO();
                            issueTo.setDomain("HistoryOrm");
                            issueTo.setMessageCode("120044");
                            issueTo.setIssueType("INFO");
                            issues.add(issueTo);

                        } else if (getDealConfirmationStatus() != null && "reject".equalsIgnoreCase(getDealConfirmationStatus())) {
                            setDealConfirmationStatus(null);

                            if (instructionCRUDTO != null) {

                                instructionCRUDTO.setDealConfirm(null);
                            }
                            repopulateCRUDTOFlag = true;
                            msgClearFlag = true;
                        }
                    }

                } else if ((createdInstructionCRUDTO.getDebitTransactions().get(0).getRateSource()).equals(AUTO_RATE)) {
                    // With an ATR rate source, only the quote message opens, and only when there
                    // is no answer yet and an exchange rate is present.
                    if (ADD_TO_OT_BATCH.equals(actionKey) || SUBMIT_OWN_TRANSFER.equals(actionKey)) {
                        crudActionKey = actionKey;
                        if (ADD_TO_OT_BATCH.equals(actionKey) && getDealConfirmationStatus() == null && this.instructionCRUDTO.getDebitTransactions().get(0).getExchangeRate() != null) {
                            FlowFactory.getInstance().getFlowController().fireAction(REQUEST_FOR_QUOTE_MSG);
                        } else if (SUBMIT_OWN_TRANSFER.equals(actionKey) && getDealConfirmationStatus() == null && (((this.createdInstructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO()).get(0)).getDebitTransactions().get(0)).getExchangeRate() != null) {
                            FlowFactory.getInstance().getFlowController().fireAction(REQUEST_FOR_QUOTE_MSG);
                        }

                    }
                }

            }
            // Non-transactional issues are turned into error messages once IssueUtil has handled
            // duplicates at batch level.
            IssueUtil.ignoreDuplicateIssuesAtBatchLevel(instrErrorIssueTO);
            for (IssueTO errorIssueTO : instrErrorIssueTO) {
                listErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, errorIssueTO.getMessageCode(), errorIssueTO.getMessage(),
                        errorIssueTO.getDomain(), errorIssueTO.getMessageParams(), errorIssueTO.getConstraint()));
            }

            // Overdrawn account: proceeding opens billing account selection and marks the
            // instruction as needing nominated billing. The SelectedBillingAccount branch of
            // notifyReturn then resumes the stored action.
            if ((issue = IssueFinder.findIssue("HistoryOrm", "180022", instrErrorIssueTO)) != null) {
                SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNAccOverdrawn");
                String[] options = {INI_PROCEED, INI_CANCEL};
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                FlowFactory.getInstance().getFlowController().activateGlasspane();

                if (returnValue == 0) {
                    FlowFactory.getInstance().getFlowController().fireAction("SelectedBillingAccount");
                    createdInstructionCRUDTO.setNominatedBillingRequired(true);
                    performSubmitAgain = true;
                    canProceed = true;
                    crudActionKey = actionKey;
                }
            }

            // This issue triggers a transaction-level RFQ call. A valid response fills
            // fxProcessorTO for the selected row and opens the confirmation, whose return resumes
            // the stored action; otherwise the rate selection is reset.
            if ((issue = IssueFinder.findIssue("HistoryOrm", "170103", issues)) != null) {
                issues = removeIssues(issues, "170103");
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                FXResponseTO fxResponseTO = requestForQouteHelper.requestForQuoteCaller(prepareRFQRequestTOforTransaction(rfqRequestTO, getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRequestRateCheckBox().isSelected()));
                if (fxResponseTO != null && fxResponseTO.isValidResponse()) {
                    fxProcessorTO = getFxProcessorCreator();
                    fxProcessorTO.setFxResponseTO(FX_SERVICE_MAPPER.mapResponseTO(fxResponseTO));
                    fxProcessorTO.setRowAccountId(getTransferToPnl().getSelectedRowUniqueID());
                    FlowFactory.getInstance().getFlowController().fireAction("RFQSAConfirmMsgId");
                    crudActionKey = actionKey;
                    this.performSubmitAgain = false;
                    return false;
                } else {
                    if (getEntireInstruction() != null && "EntireInstruction".equalsIgnoreCase(getEntireInstruction())) {
                        getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedIndex(0);
                    } else {
                        createdInstructionCRUDTO.setRateRequestType(null);
                        getCurrencyDetailsPnl().getFxType().setSelectedIndex(0);
                    }
                    performSubmitAgain = false;
                    return false;
                }
            }

        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public boolean showIssues() {
        // Issues are hidden while a resubmit is pending or while metroIssueFlag is set.
        if (performSubmitAgain == true) {
            return false;
        }
        if (metroIssueFlag) {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public boolean abortBackEvent() {
        resetMessage();
        // The cancel warning is replaced by an FX-specific one when fxWarningMessageEvaluator
        // reports the held responses as an FX-based instruction.
        SBMessage warningMessage = new SBMessage(SBMessage.WARNING_MESSAGE, "gWRNcancel");
        if (fxWarningMessageEvaluator.validateFxBasedInstruction(fxResponseHolder)) {
            fxResponseHolder = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().validateInstructionLevelFXCompenent(fxResponseHolder);
            warningMessage = fxWarningMessageEvaluator.evaluateFXWarningMessgaeType(fxResponseHolder, getCurrentInstrument().getGmContactdetails(), "CANCEL");
        }
        String[] options = {"INIyes", "INIno"};
        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(warningMessage, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
        // Yes (option 0) removes the listeners, clears every held FX response and returns false.
        // Any other answer returns true and leaves everything as it is.
        if (returnValue == 0) {
            removeAllListeners();
            fxResponseHolder.clear();
            return false;
        }
        return true;
    }

    /**
     * To get the debit and credit transaction data and populate on screen with many to one accounts
     * with respect to credit transaction.
     */
    @SuppressWarnings("checkstyle:AvoidNestedBlocks")
    private void populateDataFromTransferAgainManyToOne() {


        // Fills the credit table from the copied credit transactions, and records the debit
        // account IDs and currency for many-to-one mode.
        List<Data> dataList = new ArrayList<Data>();
        List<TransactionCRUDTO> creditTransList = this.instructionCRUDTO.getCreditTransactions();
        for (int i = 0; i < creditTransList.size(); i++) {

            TransactionCRUDTO instrTO = creditTransList.get(i);

            Data data = new DataImpl();

            String accountNumber = null;
            String serialNumber = null;
            String[] saAccNumDetails = null;
            // Account numbers of the form account/serial are split at the slash: "12345/001" gives
            // account 12345 and serial 001. Without a slash, the serial stays null.
            if ((instrTO.getAccountNumber() != null) && (instrTO.getAccountNumber().contains("/"))) {
                saAccNumDetails = instrTO.getAccountNumber().split("/");
                accountNumber = saAccNumDetails[0];
                serialNumber = saAccNumDetails[1];
            } else {
                accountNumber = instrTO.getAccountNumber();
            }

            data.addValue(DOMESTIC_ACCOUNT_NUMBER, accountNumber);
            data.addValue("SerialNumber", serialNumber);
            data.addValue(BIC_CODE, instrTO.getBicOrSortCode());
            data.addValue(SORT_CODE, instrTO.getBranchSortCode());
            data.addValue(ACCOUNT_NAME, instrTO.getAccountName());
            data.addValue(TRANSFER_AMOUNT, instrTO.getAmount().toString());
            data.addValue(CURRENCY_CODE, instrTO.getAccountCurrency());
            data.addValue("CreditReference", instrTO.getTransactionReference());
            data.addValue(COUNTRY_CODE, instrTO.getCountryCode());
            data.addValue(BASE_CURRENCY_CODE, instrTO.getAccountCurrency());

            if (instrTO.getAccountKey() != null) {
                data.addValue(ACCOUNT_ID, instrTO.getAccountKey().toString());
            } else {
                // Without an account key, the key is looked up from the full account number, slash
                // included.
                data.addValue(ACCOUNT_ID, String.valueOf(this.findCreditAccountKey(instrTO.getAccountNumber())));
            }
            dataList.add(data);

        }
        List<TransactionCRUDTO> debitTransList = this.instructionCRUDTO.getDebitTransactions();
        List<Long> debitAcctIDs = new ArrayList<Long>();
        String transferCurrency = "";
        for (int i = 0; i < debitTransList.size(); i++) {
            TransactionCRUDTO transCRUDTO = debitTransList.get(i);
            debitAcctIDs.add(transCRUDTO.getAccountKey());
            // The debit currency recorded is that of the last debit transaction.
            transferCurrency = transCRUDTO.getAccountCurrency();
        }
        setManyToOneDebitAcctIDs(debitAcctIDs);
        setManyToOneDebitCurrency(transferCurrency);

        this.setMultipleAcctSelected(true);

        getTransferToPnl().getTblTransfers().getSBAbstractTable3().setData(dataList);
    }


    /**
     * To get the debit and credit transaction data and populate on screen
     * with respect to debit transaction.
     */
    @SuppressWarnings("checkstyle:AvoidNestedBlocks")
    private void populateDataFromTransferAgain() {


        List<Data> dataListFrom = new ArrayList<Data>();
        // Fills the from panel and the credit table from the copied instruction. reset and
        // setInitializationDataOnScreen call it only when there is one debit transaction, so row 0
        // of the single-debit table is the row written.
        List<TransactionCRUDTO> debitTransList = instructionCRUDTO.getDebitTransactions();
        BigDecimal transferAmount = null;
        BigDecimal rate = null;
        String quotationType = null;
        boolean pnlFecOrSpot = false;
        String debitAccountBaseCurrency = null;
        for (int i = 0; i < debitTransList.size(); i++) {

            TransactionCRUDTO instrTO = debitTransList.get(i);
            Data data = new DataImpl();
            setAccountNumber(instrTO.getAccountNumber(), instrTO.getAccountCurrency());

            // Finds the 1-based position of the limit currency while iterating the ordering
            // account's transfer currencies. The combo is filled from a second call to the same
            // resolver method, and the combo index is the position minus one; for ZAR, USD, EUR
            // with limit currency USD, the position is 2 and the index 1. No match leaves 0, so -1
            // is passed.
            Set<String> transferCurrency = instrumentResolver.getTransferCurrenciesForOrderingAccount(instrTO.getAccountKey());
            int index = 0;
            int loc = 0;
            Iterator itr = transferCurrency.iterator();
            while (itr.hasNext()) {
                String str = (String) itr.next();
                loc++;
                if (str.equals(instrTO.getTransactionLimitCurrency())) {
                    index = loc;
                }
            }

            populateTransferCurrencies(instrumentResolver.getTransferCurrenciesForOrderingAccount(instrTO.getAccountKey()));
            getTransferFromPnl().getTransferCurrencyCmbox().setSelectedIndex(index - 1);
            getTransferFromPnl().setAccountID(instrTO.getAccountKey());
            getTransferFromPnl().setAccountNumber(instrTO.getAccountNumber(), instrTO.getAccountCurrency());

            if (instrTO.getAmount() != null) {
                // The debit amount text is written as the amount, a space and the currency in
                // brackets, e.g. "100.00 (ZAR)". This is the form doSubmit parses back when the
                // credit total is null.
                String str = String.valueOf(instrTO.getAmount()) + " (" + instrTO.getAccountCurrency() + ")";
                getTransferFromPnl().getDebitAmountTxt().setText(str);
            } else {
                getTransferFromPnl().getDebitAmountTxt().setText(String.valueOf(instrTO.getAmount()));
            }
            getTransferFromPnl().getDebitReferenceTxt().setText(instrTO.getTransactionReference());
            getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(instrTO.getTransactionReference(), 0, DEBIT_REFERENCE);

            getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(instrTO.getAmount(), 0, TRANSFER_AMOUNT);
            getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(instrTO.getAccountCurrency(), 0, "DebitCurrency");

            data.addValue(DOMESTIC_ACCOUNT_NUMBER, instrTO.getAccountNumber());
            data.addValue(BIC_CODE, instrTO.getBicOrSortCode());
            data.addValue(SORT_CODE, instrTO.getBranchSortCode());
            data.addValue(ACCOUNT_NAME, instrTO.getAccountName());
            data.addValue(TRANSFER_AMOUNT, instrTO.getAmount().toString());
            data.addValue(CURRENCY_CODE, instrTO.getAccountCurrency());
            data.addValue(DEBIT_REFERENCE, instrTO.getTransactionReference());
            data.addValue(COUNTRY_CODE, instrTO.getCountryCode());
            data.addValue(BASE_CURRENCY_CODE, instrTO.getAccountCurrency());

            if (instrTO.getAccountKey() != null) {
                data.addValue("AccountID", instrTO.getAccountKey().toString());
            } else {
                data.addValue("AccountID", String.valueOf(this.findCreditAccountKey(instrTO.getAccountNumber())));
            }
            debitAccountBaseCurrency = instrTO.getAccountCurrency();
            // When the debit account currency differs from the transaction currency, a credit
            // amount is worked out with the platform calculator from the amount, rate and
            // quotation method. A set FX contract counts as FEC or spot.
            if ((instrTO.getAccountCurrency() != null) && !(instrTO.getAccountCurrency().toString()).equals(instrTO.getCurrency())) {
                if (instrTO.getFxContract() != null) {
                    pnlFecOrSpot = true;
                } else if (instrTO.getRateSource() != null) {
                    pnlFecOrSpot = false;
                }
                if (instrTO.getQuotationMethod() != null) {
                    quotationType = instrTO.getQuotationMethod();
                }

                transferAmount = instrTO.getAmount();
                if (instrTO.getExchangeRate() != null) {
                    // The exchange rate text must be a valid decimal, or the BigDecimal
                    // constructor throws.
                    rate = new BigDecimal(new String(instrTO.getExchangeRate()));
                    BigDecimal creditAmount = calculateCreditAmount(transferAmount, rate, quotationType, pnlFecOrSpot);
                    data.addValue("CreditAmount", creditAmount.toString());
                }
            }
            dataListFrom.add(data);

        }

        List<Data> dataList = new ArrayList<Data>();
        List<TransactionCRUDTO> creditTransList = instructionCRUDTO.getCreditTransactions();
        boolean showCreditColumn = false;
        for (int i = 0; i < creditTransList.size(); i++) {

            TransactionCRUDTO instrTO = creditTransList.get(i);
            String accountNumber = null;
            String serialNumber = null;
            String[] saAccNumDetails = null;
            if ((instrTO.getAccountNumber() != null) && (instrTO.getAccountNumber().contains("/"))) {
                saAccNumDetails = instrTO.getAccountNumber().split("/");
                accountNumber = saAccNumDetails[0];
                serialNumber = saAccNumDetails[1];
            } else {
                accountNumber = instrTO.getAccountNumber();
            }

            Data data = new DataImpl();

            data.addValue(DOMESTIC_ACCOUNT_NUMBER, accountNumber);
            data.addValue("SerialNumber", serialNumber);
            data.addValue(BIC_CODE, instrTO.getBicOrSortCode());
            data.addValue(SORT_CODE, instrTO.getBranchSortCode());
            data.addValue(ACCOUNT_NAME, instrTO.getAccountName());
            data.addValue(TRANSFER_AMOUNT, instrTO.getAmount().toString());
            data.addValue(CURRENCY_CODE, instrTO.getAccountCurrency());
            data.addValue("CreditReference", instrTO.getTransactionReference());
            data.addValue(COUNTRY_CODE, instrTO.getCountryCode());
            data.addValue(BASE_CURRENCY_CODE, instrTO.getAccountCurrency());

            if (instrTO.getAccountKey() != null) {
                data.addValue(ACCOUNT_ID, instrTO.getAccountKey().toString());
            } else {
                data.addValue(ACCOUNT_ID, String.valueOf(this.findCreditAccountKey(instrTO.getAccountNumber())));
            }
            if ((instrTO.getAccountCurrency() != null)) {
                // A credit row counts as FX when its account currency differs from the transaction
                // currency or from the debit account currency. When a row does not set the
                // quotation method or the FEC/spot flag, the values from earlier rows or from the
                // debit carry over.
                if ((!(instrTO.getAccountCurrency().toString()).equals(instrTO.getCurrency())) || (!(instrTO.getAccountCurrency().toString()).equals(debitAccountBaseCurrency))) {
                    if (instrTO.getFxContract() != null) {
                        pnlFecOrSpot = true;
                    } else if (instrTO.getRateSource() != null) {
                        pnlFecOrSpot = false;
                    }
                    if (instrTO.getQuotationMethod() != null) {
                        quotationType = instrTO.getQuotationMethod();
                    }
                    transferAmount = instrTO.getAmount();
                    if (instrTO.getExchangeRate() != null) {
                        rate = new BigDecimal(new String(instrTO.getExchangeRate()));
                        BigDecimal creditAmount = calculateCreditAmount(transferAmount, rate, quotationType, pnlFecOrSpot);
                        data.addValue("CreditAmount", creditAmount.toString());
                        // Any computed credit amount shows the credit column, as toString never
                        // returns null.
                        if (creditAmount.toString() != null) {
                            showCreditColumn = true;
                        }
                    }
                }
            }

            dataList.add(data);

        }
        // The credit column is enabled and recalculated before the new rows are loaded into the
        // table.
        if (showCreditColumn) {
            enableCreditColumn();
            recalculateCreditAmountColumn();
        }
        SBAbstractTable3 abstractTable3 = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
        abstractTable3.setData(dataList);

    }

    /**
     * Selects the debit account row matching the given account number and currency.
     */
    public void setAccountNumber(String accountNumber, String currency) {
        // Scans every row, so the last row matching both the account number and the currency ends
        // up selected. No match leaves the selection unchanged.
        SBAbstractTable3 accountTbl = getTransferFromPnl().getAccountNumberComboTable().getScrollableTable().getSBAbstractTable3();
        for (int row = 0; row < accountTbl.getRowCount(); row++) {
            if (accountTbl.getValueAt(row, DOMESTIC_ACCOUNT_NUMBER).equals(accountNumber) && accountTbl.getValueAt(row, CURRENCY_CODE).equals(currency)) {
                getTransferFromPnl().getAccountNumberComboTable().setSelectedRow(row);
            }
        }
    }

    /**
     * Adds the given currencies to the transfer currency combo.
     */
    public void populateTransferCurrencies(Set<String> transferCurrencies) {
        // Items are appended in the set's iteration order, and the combo is not cleared first.
        Iterator<String> it = transferCurrencies.iterator();
        while (it.hasNext()) {
            String currency = it.next();
            getTransferFromPnl().getTransferCurrencyCmbox().addItem(currency);
        }
    }

    /**
     * To check the debit transaction count .
     *
     * @return int
     */
    private int checkDebitTransactionCount() {
        // Needs instructionCRUDTO to be set; it is only called when an action type is set.
        return this.instructionCRUDTO.getDebitTransactions().size();

    }

    /**
     * Sets the own transfer type entity key.
     */
    @Override
    public void setPaymentProfileEntityKey(Long aOwnTransferTypeEntityKey) {
        ownTransferTypeEntityKey = aOwnTransferTypeEntityKey;
    }

    /**
     * Returns the entity key of Own Transfer Type.
     */
    @Override
    public Long getPaymentProfileEntityKey() {
        return ownTransferTypeEntityKey;
    }

    /**
     * Sets the Own Tranfer Type Name.
     */
    public void setPaymentProfileName(String aOwnTransferTypeName) {
        ownTransferTypeName = aOwnTransferTypeName;
    }

    /**
     * Returns own transfer type name.
     */
    public String getPaymentProfileName() {
        return ownTransferTypeName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EditableCreateOwnTransferDetailsPanel getDetailsPnl() {
        // Created on first use, so initialize, reset and the validation code all share one details
        // panel.
        if (detailsPnl == null) {
            detailsPnl = new EditableCreateOwnTransferDetailsPanel();
        }
        return detailsPnl;
    }

    /**
     * Returns the deal confirmation status.
     *
     * @return dealConfirmationStatus
     */
    public String getDealConfirmationStatus() {
        return dealConfirmationStatus;
    }

    /**
     * Sets DealConfirmationStatus.
     *
     * @param dealConfirmationStatus
     */
    public void setDealConfirmationStatus(String dealConfirmationStatus) {
        this.dealConfirmationStatus = dealConfirmationStatus;
    }

    /**
     * Getting the instruction Group CRUDTO.
     *
     * @return InstructionGroupCRUDTO
     */
    public InstructionGroupCRUDTO getCreatedInstructionGroupCRUDTO() {
        return createdInstructionGroupCRUDTO;
    }

    /**
     * Sets the instruction Group CRUDTO.
     *
     * @param createdInstructionGroupCRUDTO .
     */
    public void setCreatedInstructionGroupCRUDTO(InstructionGroupCRUDTO createdInstructionGroupCRUDTO) {
        this.createdInstructionGroupCRUDTO = createdInstructionGroupCRUDTO;
    }

    /**
     * Returns the instructionCRUDTO object.
     *
     * @return InstructionCRUDTO
     */
    public InstructionCRUDTO getInstructionCRUDTO() {
        return instructionCRUDTO;
    }

    /**
     * Setting the InstructionCRUDTO.
     *
     * @param instructionCRUDTO .
     */
    public void setInstructionCRUDTO(InstructionCRUDTO instructionCRUDTO) {
        this.instructionCRUDTO = instructionCRUDTO;
    }

    /**
     * Returns action type.
     */
    public String getActionType() {
        return actionType;
    }

    /**
     * Sets action type.
     */
    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    /**
     * Returns number of transactions.
     */
    @Override
    public Integer getNoOfTransactions() {
        return noOfTransactions;
    }

    /**
     * Sets number of Transactions.
     */
    public void setNoOfTransactions(Integer noOfTransactions) {
        this.noOfTransactions = noOfTransactions;
    }

    /**
     * Passes the arguments unchanged to Calculator.calculateDebitAmount. It supplies the credit
     * amount column for copied FX transfers.
     */
    public BigDecimal calculateCreditAmount(BigDecimal transferAmountTotal, BigDecimal rate, String quotationType, boolean fecOrSpot) {

        return Calculator.calculateDebitAmount(transferAmountTotal, rate, quotationType, fecOrSpot);

    }

    /**
     * Populates the FX types and currency details when copying an
     * Inter account transfer that involves FX.
     **/

    private void fxInitializeForCopyOwntransfer() {
        // FX on the debit side is checked first, with no credit currency, and fills the currency
        // details from the first debit. Otherwise, FX against the credit currency fills them from
        // the first credit and shows the credit amount column. In both cases tab 1 is enabled and
        // the FX types are filled, and the FEC panel is reset whenever tab 1 is on.
        List<TransactionCRUDTO> debitTransList = instructionCRUDTO.getDebitTransactions();
        List<TransactionCRUDTO> creditTransList = instructionCRUDTO.getCreditTransactions();
        if (instrumentResolver.isFXinvolved(getTransferFromPnl().getSelectedAccountId(), getTransferFromPnl().getSelectedTransferCurrency(), null)) {
            getTabbedPane().setEnabledAt(1, true);
            fxTypesPopulate();
            resetMessage();
            getCurrencyDetailsPnl().populateCurrencyDetails(debitTransList.get(0), getTransferFromPnl().getSelectedAccountCurrency(), getTransferFromPnl().getSelectedTransferCurrency());
        } else if (instrumentResolver.isFXinvolved(getTransferFromPnl().getSelectedAccountId(), getTransferFromPnl().getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency())) {
            getTabbedPane().setEnabledAt(1, true);
            fxTypesPopulate();
            resetMessage();
            getCurrencyDetailsPnl().populateCurrencyDetails((creditTransList.get(0)), getTransferToPnl().getSelectedCreditAccountCurrency(),
                    getTransferFromPnl().getSelectedTransferCurrency());
            enableCreditColumn();
            recalculateCreditAmountColumn();
        }
        if (getTabbedPane().isEnabledAt(1) && getCurrencyDetailsPnl() != null && getCurrencyDetailsPnl().getCurrencyDetailsFECPnl() != null) {
            getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().resetFEC();
        }
    }

    /**
     * get Nominated Billing Account Details.
     *
     * @return AccountTO object.
     */
    @Override
    protected AccountTO getNominatedBillingAccountDetails() {
        // Only ZA bank accounts get a nominated billing account from the server, looked up by
        // agreement key, instrument classification and ordering account ID. Any other country
        // returns null, which prepareCRUDTO treats as having no nominated account.
        AccountTO accountTO = new AccountTO();
        accountTO.setAgreementAccountKey(ownTransferTypeEntityKey);
        accountTO.setAccountType(getCurrentInstrument().getInstrumentClassification());
        accountTO.setEntityKey(getTransferFromPnl().getSelectedAccountId());
        if(getTransferFromPnl().getSelectedAccountBankCountryCode().equals("ZA")) {
            accountTO = (AccountTO) FlowFactory.getInstance().getFlowController().getTO("FetchNominatedBillingAccountByOrderingAccount", accountTO);
        }
        else{
            accountTO = null;
        }
        return accountTO;
    }

        /**
         * Shows the declaration with Accept and Cancel. Accept (option 0) records acceptance, so
         * later submits skip the dialog, and returns true; any other answer returns false and the
         * action stops.
         */
        private boolean disclaimerValidator() {
                     String[] buttonOptions = {"INIaccept", "INIcancel"};
                     FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                     int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_INIconfirmationOfDeclarationMessage", "PAY_INIconfirmationOfDeclaration", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, buttonOptions);
                     if (returnValue == 0) {
                           disclaimerValidatorEnable = true;
                           return true;
                      }
                     return false;
    }

    @Override
    public String getExchangeRateInformation() {
        return exchangeRateInformation;
    }

    @Override
    public void setExchangeRateInformation(String exchangeRateInformation) {
        this.exchangeRateInformation = exchangeRateInformation;
    }
}

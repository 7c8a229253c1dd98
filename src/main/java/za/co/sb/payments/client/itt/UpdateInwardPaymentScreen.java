/*
 * Drives a Swing screen on which a user updates or repairs one inward payment of type ITT. It
 * shows the payment's details, a one-row pay-to table and, for payments that are not new, an audit
 * trail, and it turns the user's choices into an InwardPaymentsCRUDTO. Several components read the
 * status given to setInwardPaymentsTO when they are first built, so that call has to come first.
 * The flow controller then calls fetchInitializationData and setInitializationDataOnScreen, then
 * notifyAction and notifyReturn around the FX and balance-of-payment sub-screens, and finally
 * validateScreen and getCRUDTO on submit. FX captures are kept in fxResponseHolder, keyed by
 * account number plus row index, and BOP captures in updatedBopSynthesisDetailsTO, keyed by a
 * per-row token; prepareCRUDTO reads both.
 */
package za.co.sb.payments.client.itt;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.mapstruct.factory.Mappers;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.NavigationActionController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.table3.xml.Action;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisRequestdDetailsTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisResponseDetails;
import za.co.sb.payments.client.compliance.ComplianceChecker;
import za.co.sb.payments.client.instructions.view.FutureDateValidationHelper;
import za.co.sb.payments.client.instructions.view.FxWarningMessageEvaluator;
import za.co.sb.payments.client.instructions.view.RequestForQouteHelper;
import za.co.sb.payments.client.instructions.view.RequestForQuotePopup;
import za.co.sb.payments.client.instrumentresolver.InstrumentFactory;
import za.co.sb.payments.client.utils.ITTBopValidationUtils;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.payments.instructions.ITTRateRequestType;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.cva.utils.BopValidationUtils;
import za.co.sb.payments.cva.utils.GenerateTokenUtil;
import za.co.sb.payments.cva.utils.ServerConversionCodes;
import za.co.sb.payments.cva.utils.bopsynthesis.CVAITTAssembleSynsthesisBopDetails;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.InstrumentNotAvailableException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.itt.InstrumentResolverInwardPayment;
import za.co.sb.payments.fxservice.to.FXRequestTO;
import za.co.sb.payments.fxservice.to.FXResponseTO;
import za.co.sb.payments.instructionservice.to.BankToBankQueryTo;
import za.co.sb.payments.instructionservice.to.BanktoBankInformationListTO;
import za.co.sb.payments.instructionservice.to.ComplianceQueryTo;
import za.co.sb.payments.instructionservice.to.ComplianceResponseTO;
import za.co.sb.payments.interfacemapper.BopthirdpartyserviceMapper;
import za.co.sb.payments.interfacemapper.FxServiceMapper;
import za.co.sb.payments.interfacemapper.InwardpaymentsserviceMapper;
import za.co.sb.payments.inwardpaymentsservice.cva.to.ITTInstrumentDetailsTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsCRUDTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.PaymentAccountTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.SetupPaymentScreenTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.TransactionExchangeRateCRUDTO;
import za.co.sb.payments.to.fx.FxProcessorTO;
import za.co.sb.platform.common.utils.currency.CurrencyDetails;

public class UpdateInwardPaymentScreen extends SBPanel implements ScreenComponent {
    /**
     * MapStruct mappers are obtained once and shared by every instance. This one turns stored BOP
     * synthesis details into the synthesis and reporting-decision objects that prepareCRUDTO puts
     * on the CRUD TO.
     */
    private static final BopthirdpartyserviceMapper BOPTHIRDYPARTY_SERIVCE_MAPPER =
            Mappers.getMapper(BopthirdpartyserviceMapper.class);
    /**
     * Builds the instrument-resolver query from setupPaymentScreenTO, maps resolved instruments to
     * ITTInstrumentDetailsTO, and converts exchange-rate lists in both directions between the FX
     * processor and the CRUD TO.
     */
    private static final InwardpaymentsserviceMapper INWARDPAYMENT_SERIVCE_MAPPER =
            Mappers.getMapper(InwardpaymentsserviceMapper.class);
    /**
     * These keys are shared by table cells, column show and hide calls, and action names. The same
     * string is used to read and write a cell, to toggle its column and, for the BOP keys, to
     * match the action fired from the navigation controller, so renaming one affects all three
     * uses.
     */
    private static final String BENEFICIARY_REFERENCE = "BeneficiaryReference";
    private static final String TRANSFER_AMOUNT = "TransferAmount";
    private static final String CREDIT_AMOUNT = "CreditAmount";
    private static final String SELECT_BALANCE_OF_PAYMENT = "SelectBalanceOfPayment";
    private static final String RATE_REQUEST_TYPE = "RateRequestType";
    private static final String CURRENCY_DETAILS = "CurrencyDetails";
    private static final String ACCOUNT_NUMBER = "AccountNumber";
    private static final String TRANSFER_CURRENCY = "TransferCurrency";
    private static final String EDIT_BALANCE_OF_PAYMENT = "EditBalanceOfPayment";
    /**
     * When any value in bopReporatbleMap equals this text, validateBOP skips the BOP check
     * entirely.
     */
    private static final String NOT_REPORTABLE = "not Reportable";
    private static final String BOP = "BalanceOfPayment";
    private static final long serialVersionUID = -342830292359198430L;
    /**
     * initialize does not place this label in the layout. It only carries the transaction id text
     * that populateScreen writes and prepareCRUDTO parses back into a Long.
     */
    private SBLabel transactionId;
    protected String perTransaction = null;
    protected TransactionExchangeRateCRUDTO transactionExchangeRateCRUDTO = null;
    /**
     * Written by the navigation controller when the currency-details link is clicked, so it holds
     * the view row of the last such click.
     */
    protected int selectedRow;
    private SBLabel transactionReference;
    private SBLabel dateReceived;
    //RFQ and Pre Booked Deal request to
    protected FXRequestTO rfqRequestTO = null;
    protected FXRequestTO pBDRequestTO = null;
    protected FXResponseTO pBDresponseTO = null;
    protected FXResponseTO responseTO = null;
    protected FXResponseTO responseTOForRateId = null;
    private SBLabel amount;
    private SBLabel currency;
    private SBLabel inwardPaymentType;
    private SBLabel remitter;
    private SBLabel chargesPaidBy;
    private SBLabel status;
    private SBNavButton submitButton;
    private SBI18NButton resetButton;
    private SBNavButton cancelButton;
    private SBI18NTabbedPane tabbedPanel;
    private SBPanel payToPanel;
    private SBPanel auditTrailPanel;
    private SBScrollableTable3 payToTable;
    private SBScrollableTable3 auditTrailTable;
    /**
     * Holds the status description that setInwardPaymentsTO looks up from the payment's raw
     * status. It is compared case-insensitively with InwardPaymentsUtils constants to choose the
     * submit action, the reset button, the audit tab, the table XML and how a past value date is
     * defaulted. It stays empty until a non-null payment is set.
     */
    private String inwardPaymentStatus = "";
    private InwardPaymentsTO inwardPaymentsTO;
    private String exchangeRateInformation;
    private int selectedRowforexchangeRateInfo = 0;
    private String debitAccCurrency;
    private String debitAccBicCode;
    private String debitTransferCurrency;
    protected String selectedAccountNo;
    private Double exchangeRateDefault = 0.0;
    private InwardPaymentsCRUDTO inwardPaymentsCRUDTO;
    private static final String INWARD_PAYMENT_TYPE = "ITT";
    protected BOPSynthesisResponseDetails bopSynthesisResponseDetails = null;
    private BOPSynthesisRequestdDetailsTO bopSynthesisRequiredDetailsTO = null;
    /**
     * Passed into each new BOP response in checkIfBopRequired and overwritten with the flag that
     * comes back, so each check starts from the result of the previous one.
     */
    boolean isLegalAcctAvailable = true;
    protected BOPSynthesisDetailsTO bopSynthesisDetailsTO;
    protected String beneficiaryCurrency = null;
    protected Boolean isAllowedInBatch = false;
    protected Boolean isInstructionSplitAllowed = false;
    protected boolean isSubmissionCodeAllowed = false;
    boolean isTransferAmountForBopValue = true;
    /**
     * Filled by checkIfBopRequired and by ITTBopValidationUtils.getBopDetailsForITT when a
     * captured payment is restored. validateBOP reads it to decide whether BOP data must be
     * checked on submit.
     */
    private Map<String, String> bopReporatbleMap = new HashMap<>();
    protected String legalDebitAccountOwner = null;

    protected InstrumentResolverInwardPayment instrumentResolver = null;
    /**
     * Holds captured BOP details, keyed by the UniqueColumnID token that populatePayToTable
     * generates for the row. The editable-cell controller, prepareCRUDTO and validateBOP look
     * entries up by that token.
     */
    private Map<String, BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO = new HashMap<String, BOPSynthesisDetailsTO>();
    protected int selectedRowforRFQ;
    private String rfqAccept = null;
    private String rfqDecline = null;
    private SBCalendarTextField valueDateTextFiled;
    protected InwardPaymentsCRUDTO transaction;
    private SetupPaymentScreenTO setupPaymentScreenTO;
    /**
     * Both maps are keyed by the beneficiary account number. They supply the optional BicSwift and
     * SortCode cells when populatePayToTable builds the row.
     */
    private Map<String, String> accountBICMap = new HashMap<String, String>();
    private Map<String, String> sortCodeMap = new HashMap<String, String>();
    /**
     * Holds the pay-to rows built by populatePayToTable. prepareBoPData indexes it by the selected
     * table row, and checkIfBopRequired passes it to the BOP synthesis builder.
     */
    private List<Data> selectedBeneficiaryDataList = new ArrayList<Data>();
    protected FxProcessorTO fxProcessorTO;
    /**
     * Holds one FX capture per row. The key is the account number with the row index appended as
     * text, so account "12345" on row 0 gives "123450". buildITTFxDetails, notifyReturn and
     * prepareCRUDTO all build the key in that same form.
     */
    private Map<String, FxProcessorTO> fxResponseHolder = new HashMap<>();
    protected RequestForQouteHelper requestForQouteHelper = new RequestForQouteHelper();
    protected FxWarningMessageEvaluator fxWarningMessageEvaluator = new FxWarningMessageEvaluator();
    /**
     * Set by calculateFXConvertedDebitAmount as the sum of the captured foreign amounts.
     * prepareITTTransactionDetails sends it as the amount for pre-booked deals and quotes.
     */
    protected BigDecimal totalForeignExchangeConvertedAmount = BigDecimal.valueOf(0.0);
    /**
     * populateScreen replaces this with the payment's transfer amount. It is then used as the sell
     * amount of quote requests and as the processor's base amount.
     */
    protected BigDecimal totalBaseCurrencyAmount = BigDecimal.valueOf(0.0);
    /**
     * The rate request type whose FX capture is currently active. The table listener ignores a
     * reselection of the same type, and resetRateRequestTypePerTransaction clears this value.
     */
    protected String previouslyCapturedRateRequest = null;
    private static final String UNIQUE_COLUMN_ID = "UniqueColumnID";
    private static final String COMPLIANCETYPE = "ComplianceType";
    private Long accountCapGrpKey;
    private static final String BANKTOBANK = "B2B";
    private ComplianceChecker saOnUsComplianceCheckHelper = null;
    private Map<String, ComplianceResponseTO> complianceResponseToHolderMap;
    private BanktoBankInformationListTO banktoBankInformationListTO;
    private Long accountId;
    private String accountCurrency = null;
    /**
     * Written by setFxCalcPending and read back by getFxCalcPending. populatePayToTable passes it
     * to the credit-amount formatter.
     */
    private boolean isFxCalcDone = false;
    private Date valueDate;
    private final Logger log =
            LoggerFactory.getLoggerComponent().getLogger(UpdateInwardPaymentScreen.class.getName());
    private PropertyChangeListener valueDateListener;
    private FutureDateValidationHelper futureDateValidationHelper;
    /**
     * Comes from the payment in populateScreen. The value-date listener and validateDate
     * dereference it, so it must be set before either runs.
     */
    private Timestamp expiryDate;

    private static final FxServiceMapper FX_SERVICE_MAPPER = Mappers.getMapper(FxServiceMapper.class);

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public Map<String, String> getAccountBICMap() {
        return accountBICMap;
    }

    public SetupPaymentScreenTO getSetupPaymentScreenTO() {
        return setupPaymentScreenTO;
    }

    public void setSetupPaymentScreenTO(
            SetupPaymentScreenTO setupPaymentScreenTO) {
        this.setupPaymentScreenTO = setupPaymentScreenTO;
    }

    public void setAccountBICMap(Map<String, String> accountBICMap) {
        this.accountBICMap = accountBICMap;
    }

    /**
     * Created on first use with today's date in the server time zone. populateScreen replaces that
     * date with the payment's value date only for payments awaiting repair.
     */
    public SBCalendarTextField getValueDateTextFiled() {
        if (valueDateTextFiled == null) {
            valueDateTextFiled = new SBCalendarTextField(new java.util.Date(), SBTimeZones.SERVER);
            PaymentConstants.setStandard100Dimension(valueDateTextFiled);
        }
        return valueDateTextFiled;
    }

    public void setValueDateTextField(SBCalendarTextField valueDateTextFiled) {
        this.valueDateTextFiled = valueDateTextFiled;
    }

    public Double getExchangeRateDefault() {
        return exchangeRateDefault;
    }

    public void setExchangeRateDefault(Double exchangeRateDefault) {
        this.exchangeRateDefault = exchangeRateDefault;
    }

    /**
     * Refreshes the cached value from the payment whenever one is set. Without a payment it
     * returns whatever setDebitTransferCurrency stored last.
     */
    public String getDebitTransferCurrency() {
        if (inwardPaymentsTO != null) {
            debitTransferCurrency = inwardPaymentsTO.getTransferCurrency();
        }
        return debitTransferCurrency;
    }

    public void setDebitTransferCurrency(String debitTransferCurrency) {
        this.debitTransferCurrency = debitTransferCurrency;
    }

    public String getDebitAccBicCode() {
        // Needs inwardPaymentsTO to be set. If the account has no entry in the BIC map, the
        // previously stored code is returned unchanged.
        if (getAccountBICMap().containsKey(inwardPaymentsTO.getAccountNumber())) {
            debitAccBicCode = getAccountBICMap().get(inwardPaymentsTO.getAccountNumber());
        }
        return debitAccBicCode;
    }

    public void setDebitAccBicCode(String debitAccBicCode) {
        this.debitAccBicCode = debitAccBicCode;
    }

    /**
     * Same refresh rule as getDebitTransferCurrency, but it reads the payment's currency.
     */
    public String getDebitAccCurrency() {
        if (inwardPaymentsTO != null) {
            debitAccCurrency = inwardPaymentsTO.getCurrency();
        }
        return debitAccCurrency;
    }

    public void setDebitAccCurrency(String debitAccCurrency) {
        this.debitAccCurrency = debitAccCurrency;
    }

    public int getSelectedRowforexchangeRateInfo() {
        return selectedRowforexchangeRateInfo;
    }

    public void setSelectedRowforexchangeRateInfo(
            int selectedRowforexchangeRateInfo) {
        this.selectedRowforexchangeRateInfo = selectedRowforexchangeRateInfo;
    }

    public String getExchangeRateInformation() {
        return exchangeRateInformation;
    }

    public void setExchangeRateInformation(String exchangeRateInformation) {
        this.exchangeRateInformation = exchangeRateInformation;
    }

    public void setInwardPaymentsTO(InwardPaymentsTO inwardPaymentsTO) {
        // A null argument is ignored, which keeps the previous payment and status. The raw status
        // is first turned into a string and then mapped through the "cvainwardtransactionstatus"
        // lookup, so inwardPaymentStatus holds the looked-up value rather than the raw code.
        if (inwardPaymentsTO != null) {
            this.inwardPaymentsTO = inwardPaymentsTO;
            this.inwardPaymentStatus = InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getStatus());
            this.inwardPaymentStatus = RetrieveStatusUtility.retrieveStatus("cvainwardtransactionstatus",
                                                                            inwardPaymentStatus, "inwardTransaction");
        }
    }

    public void initializeAndLayoutComponents() {
        // initialize builds the layout. setUpColumn then resolves the instrument, so
        // inwardPaymentsTO and setupPaymentScreenTO must already be set.
        initialize();
        setUpColumn();
    }

    public void initialize() {
        // Lays out a details box of two four-field rows, a tabbed table area and a button bar. It
        // then hides the compliance column and installs the cell-enable rules.
        SBPanel paymentDetailsPanel = new SBPanel();
        FluentGridBagHelper paymentDetailsHelper = new FluentGridBagHelper(paymentDetailsPanel);
        // First row: reference, received amount, status and value date. The value-date field uses
        // FillBehavior.NONE, so it keeps its standard width instead of stretching.
        paymentDetailsHelper.weightX(1.0f).weightY(1.0f).fillBoth().addSimpleField("",
                                                                                  getTransactionReference(),
                                                                                  false,
                                                                                  FillBehavior.HORIZONTAL,
                                                                                  "INI_transactionReference").addSimpleField("",
                                                                                                                             getAmount(),
                                                                                                                             false,
                                                                                                                             FillBehavior.HORIZONTAL,
                                                                                                                             "INIreceivedAmount").addSimpleField("",
                                                                                                                                                                 getStatus(),
                                                                                                                                                                 false,
                                                                                                                                                                 FillBehavior.HORIZONTAL,
                                                                                                                                                                 "INIstatus").addSimpleField("",
                                                                                                                                                                                             getValueDateTextFiled(),
                                                                                                                                                                                             false,
                                                                                                                                                                                             FillBehavior.NONE,
                                                                                                                                                                                             "INIvalueDate").newRow();
        paymentDetailsHelper.addSimpleField("", getInwardPaymentType(), false,
                                            FillBehavior.HORIZONTAL, "INIinwardPaymentType").addSimpleField("",
                                                                                                            getRemitter(),
                                                                                                            false,
                                                                                                            FillBehavior.HORIZONTAL,
                                                                                                            "INIremitter").addSimpleField("",
                                                                                                                                          getChargesPaidBy(),
                                                                                                                                          false,
                                                                                                                                          FillBehavior.HORIZONTAL,
                                                                                                                                          "INIchargesPaidBy").addSimpleField("",
                                                                                                                                                                             getDateReceived(),
                                                                                                                                                                             false,
                                                                                                                                                                             FillBehavior.HORIZONTAL,
                                                                                                                                                                             "INIdateReceived");
        paymentDetailsPanel.setBorder(new SBI18NTitledBorder("PAY_INIpaymentDetails"));
        SBPanel firstButtonsPanel = new SBPanel();
        FluentGridBagHelper firstButtonsHelper = new FluentGridBagHelper(firstButtonsPanel);
        firstButtonsHelper.weightX(1.0f).weightX(1.0f).add(getSubmitButton());
        SBPanel secondButtonsPanel = new SBPanel();
        FluentGridBagHelper secondButtonsHelper = new FluentGridBagHelper(secondButtonsPanel);
        // The reset button appears only for payments awaiting customer repair. Every other status
        // shows just the cancel button next to submit.
        if (InwardPaymentsUtils.AWAITING_CUSTOMER_REPAIR.equalsIgnoreCase(inwardPaymentStatus)) {
            secondButtonsHelper.weightX(1.0f).weightY(1.0f).add(getResetButton()).add(getCancelButton());
        } else {
            secondButtonsHelper.weightX(1.0f).weightY(1.0f).add(getCancelButton());
        }
        SBPanel buttonsPanel = new SBPanel();
        FluentGridBagHelper buttonsHelper = new FluentGridBagHelper(buttonsPanel);
        buttonsHelper.weightX(1.0f).add(firstButtonsPanel).anchorE().add(secondButtonsPanel);
        FluentGridBagHelper helper4 = new FluentGridBagHelper(this);
        // Vertical weights of 0.25, 1.0 and 0.0 give most spare height to the tabbed tables, some
        // to the details box and none to the button bar.
        helper4.weightX(1.0f).weightY(0.25f).fillBoth().add(paymentDetailsPanel).newRow().weightY(1.0f).add(getTabbedPanel()).newRow().weightY(0.0f).add(buttonsPanel);
        // The compliance column stays hidden until enableComplianceColumn finds compliance data
        // for the row.
        getPayToTable().getSBAbstractTable3().hideColumn(COMPLIANCETYPE);
        // Must run after the pay-to table exists, because it installs the controller that decides
        // which cells can be enabled and edited.
        setupPaymentsTable();
    }

    public SBLabel getTransactionId() {
        if (transactionId == null) {
            transactionId = new SBLabel();
        }
        return transactionId;
    }

    public SBLabel getTransactionReference() {
        if (transactionReference == null) {
            transactionReference = new SBLabel();
        }
        return transactionReference;
    }

    public SBLabel getDateReceived() {
        if (dateReceived == null) {
            dateReceived = new SBLabel();
        }
        return dateReceived;
    }

    public SBLabel getAmount() {
        if (amount == null) {
            amount = new SBLabel();
        }
        return amount;
    }

    public SBLabel getCurrency() {
        if (currency == null) {
            currency = new SBLabel();
        }
        return currency;
    }

    public SBLabel getInwardPaymentType() {
        if (inwardPaymentType == null) {
            inwardPaymentType = new SBLabel();
        }
        return inwardPaymentType;
    }

    public SBLabel getRemitter() {
        if (remitter == null) {
            remitter = new SBLabel();
        }
        return remitter;
    }

    public SBLabel getChargesPaidBy() {
        if (chargesPaidBy == null) {
            chargesPaidBy = new SBLabel();
        }
        return chargesPaidBy;
    }

    public SBLabel getStatus() {
        if (status == null) {
            status = new SBLabel();
        }
        return status;
    }

    public SBNavButton getSubmitButton() {
        // The action name fired on click depends on the status when the button is first built:
        // "RepairSubmit" for payments awaiting repair and "UpdateSubmit" otherwise. validateScreen
        // accepts both names.
        if (submitButton == null) {
            if (InwardPaymentsUtils.AWAITING_CUSTOMER_REPAIR.equalsIgnoreCase(inwardPaymentStatus)) {
                submitButton = new SBNavButton("RepairSubmit", "INIsubmit");
            } else {
                submitButton = new SBNavButton("UpdateSubmit", "INIsubmit");
            }
        }
        return submitButton;
    }

    public SBI18NButton getResetButton() {
        if (resetButton == null) {
            resetButton = new SBI18NButton("INIreset");
        }
        return resetButton;
    }

    public SBNavButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new SBNavButton("BackToList", "INIcancel");
        }
        return cancelButton;
    }

    public SBI18NTabbedPane getTabbedPanel() {
        if (tabbedPanel == null) {
            tabbedPanel = new SBI18NTabbedPane();
            tabbedPanel.add("INIpayTo", getPayToPanel());
            // New payments get only the pay-to tab. All other statuses also get the audit trail
            // tab.
            if (!InwardPaymentsUtils.NEW_INWARD_PAYMENT.equalsIgnoreCase(inwardPaymentStatus)) {
                tabbedPanel.add("INI_auditTrail", getAuditTrailPanel());
            }
        }
        return tabbedPanel;
    }

    public SBPanel getPayToPanel() {
        if (payToPanel == null) {
            payToPanel = new SBPanel();
            FluentGridBagHelper payToHelper = new FluentGridBagHelper(payToPanel);
            payToHelper.weightX(1.0f).weightY(1.0f).fillBoth().add(getPayToTable());
        }
        return payToPanel;
    }

    public SBPanel getAuditTrailPanel() {
        if (auditTrailPanel == null) {
            auditTrailPanel = new SBPanel();
            FluentGridBagHelper auditTrailHelper = new FluentGridBagHelper(auditTrailPanel);
            auditTrailHelper.weightX(1.0f).weightY(1.0f).fillBoth().add(getAuditTrailTable());
        }
        return auditTrailPanel;
    }

    public SBScrollableTable3 getPayToTable() {
        // Built once. The XML resource, chosen by status, defines the columns, and a combo
        // renderer supplies dropdown values. The table-model listener below reacts to changes of
        // the rate request type cell. After that, the FX and compliance columns start hidden.
        if (payToTable == null) {

            InputStream inputStream = null;
            // New payments use the update layout and payments awaiting repair use the repair
            // layout. Any other status leaves the stream null.
            if (InwardPaymentsUtils.NEW_INWARD_PAYMENT.equalsIgnoreCase(inwardPaymentStatus)) {
                inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_inwardPaymentUpdatePayToTable.xml");
            } else if (InwardPaymentsUtils.AWAITING_CUSTOMER_REPAIR.equalsIgnoreCase(inwardPaymentStatus)) {
                inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_inwardPaymentRepairPayToTable.xml");
            }
            payToTable = new SBScrollableTable3(new SBTable3(inputStream));
            payToTable.getSBTable3().setComboRendererDataProvider(new PayToTableComboRenderer());
            // The listener acts only on UPDATE events that name a real column while a row is
            // selected, and only when the changed column is RateRequestType and holds a value. All
            // other table changes pass through untouched.
            payToTable.getSBTable3().getModel().addTableModelListener(new TableModelListener() {
                @Override
                public void tableChanged(TableModelEvent tableModelEvent) {
                    int row = getPayToTable().getSBAbstractTable3().getSelectedRow();
                    SBTableModel3 tableModel = getPayToTable().getSBAbstractTable3().getTableModel();
                    // Looked up on every event, because getCurrentInstrument rebuilds the resolver
                    // on each call. It is null when no single instrument resolves.
                    String gmContactDetails =
                            getCurrentInstrument() != null ? getCurrentInstrument().getGmContactDetails() : null;
                    int column = tableModelEvent.getColumn();

                    if (TableModelEvent.UPDATE == tableModelEvent.getType() &&
                        tableModelEvent.getColumn() != -1 && row > -1 && column > -1) {
                        if (RATE_REQUEST_TYPE.equalsIgnoreCase(tableModel.getColumnKey(column)) &&
                            tableModel.getAbsoluteValueAt(row, RATE_REQUEST_TYPE) != null) {
                            String rateRequestTyp = tableModel.getAbsoluteValueAt(row, RATE_REQUEST_TYPE).toString();
                            // True when this row already holds an FX capture of a different type,
                            // which is the case that needs the user's consent before the capture
                            // is replaced.
                            boolean checkIfFxAlreadyCapturedValidator =
                                checkIfFxAlreadyCapturedValidator(rateRequestTyp);
                            boolean overrideExistingFxRateRquestType = false;

                            // Exchange rate information needs no service call. The processor is
                            // primed and the flow moves to the exchange-rate screen, whose outcome
                            // notifyReturn handles.
                            if ("Exchange rate Information".equalsIgnoreCase(rateRequestTyp)) {
                                if (checkIfFxAlreadyCapturedValidator) {
                                    overrideExistingFxRateRquestType =
                                            fxWarningMessageEvaluator.warningRateRequestTypeChange(previouslyCapturedRateRequest,
                                                                                                   gmContactDetails,
                                                                                                   null);

                                }
                                if (!rateRequestTyp.equalsIgnoreCase(previouslyCapturedRateRequest)) {
                                    // The XOR allows the change when nothing else is captured
                                    // (true ^ false) or the user agreed to replace it (false ^
                                    // true). It reverts the cell only when an earlier capture
                                    // exists and the user declined (false ^ false).
                                    if (!checkIfFxAlreadyCapturedValidator ^ overrideExistingFxRateRquestType) {
                                        //if not same RateRequestType of previously captured are selected then remove the previously captured RateRequestType data
                                        alreadyCapturedFxRemover();
                                        previouslyCapturedRateRequest = rateRequestTyp;
                                        // Removing the old capture nulls fxProcessorTO, so this
                                        // call creates a fresh processor with the ITT product
                                        // code.
                                        fxProcessorTO = getFxProcessorCreator();
                                        fxProcessorTO.setAlreadyFxCaptured(false);
                                        fxProcessorTO.setFxTypeIdentifier(rateRequestTyp);
                                        fxProcessorTO.setRowAccountId(getSelectedRowAccountNumber());
                                        FlowFactory.getInstance().getFlowController().fireAction("ExchangeRateInformation");
                                    } else {
                                        // Puts back the rate request type of the capture the user
                                        // chose to keep.
                                        tableModel.setAbsoluteValueAt(fxResponseHolder.get(getSelectedRowAccountNumber()).getFxTypeIdentifier(),
                                                                      row, column);
                                    }
                                }
                            } else if ("Pre booked deal".equalsIgnoreCase(rateRequestTyp)) {

                                if (checkIfFxAlreadyCapturedValidator) {
                                    overrideExistingFxRateRquestType =
                                            fxWarningMessageEvaluator.warningRateRequestTypeChange(previouslyCapturedRateRequest,
                                                                                                   gmContactDetails,
                                                                                                   null);
                                }
                                if (!rateRequestTyp.equalsIgnoreCase(previouslyCapturedRateRequest)) {
                                    if (!checkIfFxAlreadyCapturedValidator ^ overrideExistingFxRateRquestType) {
                                        //if not same RateRequestType of previously captured are selected then remove the previously captured RateRequestType data
                                        alreadyCapturedFxRemover();
                                        // A pre-booked deal asks the FX service for the customer's
                                        // deals first, and it moves to the deal screen only when
                                        // the response is valid.
                                        fxProcessorTO = getFxProcessorCreator();
                                        FXRequestTO rfqRequestTO =
                                                prepareRFQRequestTOforTransaction(UpdateInwardPaymentScreen.this.rfqRequestTO);
                                        // Nulling the field makes preparePBDRequestTO build a new
                                        // request, so the current value date and contact details
                                        // are always sent.
                                        pBDRequestTO = null;
                                        FXRequestTO preparedPBDRequestTO = preparePBDRequestTO(pBDRequestTO);
                                        previouslyCapturedRateRequest = rateRequestTyp;
                                        pBDresponseTO =
                                                requestForQouteHelper.fxIntegrationResponseEvaluator(preparedPBDRequestTO);
                                        if (pBDresponseTO.isValidResponse()) {
                                            fxProcessorTO.setFxResponseTO(FX_SERVICE_MAPPER.mapResponseTO(pBDresponseTO));
                                            fxProcessorTO.setFxTypeIdentifier(rateRequestTyp);
                                            fxProcessorTO.setTotalBaseCurrencyAmount(getTotalBaseCurrencyAmount());
                                            fxProcessorTO.setRfqReuestTO(FX_SERVICE_MAPPER.mapRequestTO(rfqRequestTO));
                                            // Beneficiary account currency first, then transfer
                                            // currency, joined by a comma, the same form
                                            // currencyPair returns; for example "ZAR,USD".
                                            fxProcessorTO.setCurrencyPair(inwardPaymentsTO.getBenCustomerAcctCurrency() +
                                                                          ',' +
                                                                          inwardPaymentsTO.getTransferCurrency());
                                            FlowFactory.getInstance().getFlowController().fireAction("PreBookedDeal");
                                        } else {
                                            // Reseting rate request type since PBD failed
                                            resetRateRequestTypePerTransaction();
                                        }

                                    } else {
                                        tableModel.setAbsoluteValueAt(fxResponseHolder.get(getSelectedRowAccountNumber()).getFxTypeIdentifier(),
                                                                      row, column);
                                    }
                                }
                            } else if ("Request for quote".equalsIgnoreCase(rateRequestTyp)) {

                                if (checkIfFxAlreadyCapturedValidator) {
                                    overrideExistingFxRateRquestType =
                                            fxWarningMessageEvaluator.warningRateRequestTypeChange(previouslyCapturedRateRequest,
                                                                                                   gmContactDetails,
                                                                                                   null);
                                }
                                if (!rateRequestTyp.equalsIgnoreCase(previouslyCapturedRateRequest)) {

                                    if (!checkIfFxAlreadyCapturedValidator ^ overrideExistingFxRateRquestType) {
                                        //if not same RateRequestType of previously captured are selected then remove the previously captured RateRequestType data
                                        alreadyCapturedFxRemover();
                                        previouslyCapturedRateRequest = rateRequestTyp;
                                        fxProcessorTO = getFxProcessorCreator();
                                        fxProcessorTO.setFxTypeIdentifier(rateRequestTyp);
                                        // Here rfqRequestTO is the outer field. While that field
                                        // is null, each prepare call builds a new request, so the
                                        // request stored on the processor and the one sent to the
                                        // service are separate objects with their own timestamps.
                                        fxProcessorTO.setRfqReuestTO(FX_SERVICE_MAPPER.mapRequestTO(prepareRFQRequestTOforTransaction(rfqRequestTO)));
                                        fxProcessorTO.setTotalBaseCurrencyAmount(getTotalBaseCurrencyAmount());
                                        FXResponseTO fxResponseTO =
                                            requestForQouteHelper.requestForQuoteCaller(prepareRFQRequestTOforTransaction(rfqRequestTO));
                                        if (fxResponseTO != null && fxResponseTO.isValidResponse()) {
                                            fxProcessorTO.setFxResponseTO(FX_SERVICE_MAPPER.mapResponseTO(fxResponseTO));
                                            FlowFactory.getInstance().getFlowController().fireAction("RFQSAConfirmMsgId");
                                        } else {
                                            // Reseting rate request type since RFQ failed
                                            resetRateRequestTypePerTransaction();
                                        }
                                    } else {
                                        tableModel.setAbsoluteValueAt(fxResponseHolder.get(getSelectedRowAccountNumber()).getFxTypeIdentifier(),
                                                                      row, column);
                                    }
                                }
                            }
                        }
                    }
                }
            });

            // FX and compliance columns start hidden. setUpColumn, enableCurrencyDetailsColumn and
            // enableComplianceColumn show them when the instrument or the captured data calls for
            // it.
            getPayToTable().getSBAbstractTable3().hideColumn(TRANSFER_AMOUNT);
            getPayToTable().getSBAbstractTable3().hideColumn(TRANSFER_CURRENCY);
            getPayToTable().getSBAbstractTable3().hideColumn(CURRENCY_DETAILS);
            getPayToTable().getSBAbstractTable3().hideColumn(RATE_REQUEST_TYPE);
            getPayToTable().getSBAbstractTable3().hideColumn(COMPLIANCETYPE);
        }
        return payToTable;
    }


    public SBScrollableTable3 getAuditTrailTable() {
        // Built once from its own XML layout. This class only places it in the audit trail tab and
        // never fills it.
        if (auditTrailTable == null) {
            InputStream inputStream =
                Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_inwardPaymentAuditTrailTable.xml");
            auditTrailTable = new SBScrollableTable3(new SBTable3(inputStream));
        }
        return auditTrailTable;
    }


    @Override
    public Object fetchInitializationData() {
        // The resolver is built here only if it does not exist yet. The BOP account id is then
        // derived and the bank-to-bank data for product ITT is fetched into a field, because the
        // flow receives null instead of a data object.
        if (instrumentResolver == null) {
            performInstrumentResolverQuery();
        }
        setAccountId(getAccountIdForBop());
        BankToBankQueryTo bankToBankQueryTo = new BankToBankQueryTo();
        bankToBankQueryTo.setProduct(INWARD_PAYMENT_TYPE);
        banktoBankInformationListTO =
                (BanktoBankInformationListTO)FlowFactory.getInstance().getFlowController().getTO("fetchBanktoBankInformation",
                                                                                                 bankToBankQueryTo);
        return null;
    }

    public void performInstrumentResolverQuery() {
        // Rebuilds the resolver from setupPaymentScreenTO on every call. getCurrentInstrument
        // calls it each time, so instrument lookups always reflect the current setup data.
        instrumentResolver =
                InstrumentFactory.getInstrumentResolverInwardPayment(INWARDPAYMENT_SERIVCE_MAPPER.performInstrumentResolverQueryMap(setupPaymentScreenTO));
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // Order matters. setupListeners must create the value-date listener before addAllListeners
        // registers it, because otherwise a null listener would be added. Populating before the
        // listener is attached also keeps the initial value-date set from triggering value-date
        // checks.
        setupNavigationActionControllerOnTable();
        populateScreen(inwardPaymentsTO);
        setupListeners();
        addAllListeners();
        setUpColumn();
    }

    public void populateScreen(InwardPaymentsTO inwardPaymentsTO) {
        // A null payment leaves the screen untouched. For status "CR", an earlier FX capture and
        // BOP data are restored; for every payment, the BOP and compliance columns are then shown
        // or hidden from the rebuilt row.
        if (inwardPaymentsTO != null) {
            getInwardPaymentType().setText(inwardPaymentsTO.getInwardPaymentType());
            getTransactionId().setText(InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getTransactionId()));
            getTransactionReference().setText(InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getTransactionReference()));
            getDateReceived().setText((inwardPaymentsTO.getDateReceived() != null ?
                                       InwardPaymentsUtils.getDateFormat().format(inwardPaymentsTO.getDateReceived()) :
                                       ""));
            // Only payments awaiting repair show their stored value date, and they get a warning,
            // not an error, when that date is already past. Other statuses keep the field's
            // default of today.
            if (InwardPaymentsUtils.AWAITING_CUSTOMER_REPAIR.equalsIgnoreCase(inwardPaymentStatus)) {
                getValueDateTextFiled().setSelectedDate(inwardPaymentsTO.getValueDate());
                if (getFutureDateValidatorHelper().isValueDateinPastDate(inwardPaymentsTO.getValueDate())) {
                    setMessage(new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_ERRvalueDatePast"));
                }
            }
            // The amount is formatted for the UI locale in the payment's currency, followed by
            // that currency's formatted code.
            String formattedReceivedAmt =
                CurrencyDetails.getInstance().getFormattedAmount(Internationalizer.getInstance().getLocale(),
                                                                 InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getTransferAmount()),
                                                                 inwardPaymentsTO.getCurrency());
            getAmount().setText(formattedReceivedAmt +
                                " " + InwardPaymentsUtils.getIttformattedCurrency(inwardPaymentsTO.getCurrency()));
            totalBaseCurrencyAmount = totalBaseCurrencyAmount.setScale(2, BigDecimal.ROUND_HALF_EVEN);
            // The transfer amount becomes the base-currency total that quote requests sell and
            // that the FX processor carries.
            setTotalBaseCurrencyAmount(inwardPaymentsTO.getTransferAmount());
            // Must come before populatePayToTable, which formats the credit amount in this
            // currency.
            setAccountCurrency(inwardPaymentsTO.getBenCustomerAcctCurrency());
            getInwardPaymentType().setText(InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getInwardPaymentType()));
            getRemitter().setText(InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getRemitter()));
            getChargesPaidBy().setText(InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getChargesPaidBy()));
            getStatus().setText(RetrieveStatusUtility.retrieveStatus("cvainwardtransactionstatus",
                                                                     InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getStatus()),
                                                                     "inwardTransaction"));
            // Replaces the table data with the single rebuilt row, which also resets
            // selectedBeneficiaryDataList.
            getPayToTable().getSBTable3().setData(populatePayToTable(inwardPaymentsTO));
            // Needed later by the value-date listener and by validateDate.
            setExpiryDate(inwardPaymentsTO.getExpiryDate());
            if ("CR".equalsIgnoreCase(inwardPaymentsTO.getStatus())) {
                if (inwardPaymentsTO.getRateSource() != null) {
                    // Recomputes the credit amount from the capture that populatePayToTable just
                    // put back in fxResponseHolder. It then shows the currency-details link under
                    // the stored rate source's description.
                    calculateFXConvertedDebitAmount();
                    enableCurrencyDetailsColumn(ITTRateRequestType.getRateReqTypeDesc(inwardPaymentsTO.getRateSource()));
                }
                ITTBopValidationUtils.getBopDetailsForITT(inwardPaymentsTO, updatedBopSynthesisDetailsTO,
                                                          bopReporatbleMap, payToTable.getSBTable3());
            }
            // Runs after the row exists, because both methods read or write its cells and the BOP
            // check fills bopReporatbleMap and the legal account owner.
            enableBopColumn();
            enableComplianceColumn();
        }
    }

    public List<Data> populatePayToTable(InwardPaymentsTO inwardPaymentsTO) {
        // Builds the table's single row from the payment. For status "CR" it also restores the
        // rate request type, the currency details and the compliance type, so the table shows what
        // was captured before.
        List<Data> dataList = new ArrayList<>();
        Data newRow = new DataImpl();
        newRow.addValue(ACCOUNT_NUMBER,
                        InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getAccountNumber()));
        newRow.addValue("Accountcurrency",
                        InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getBenCustomerAcctCurrency()));
        // A fresh token per row. Captured BOP details are stored and looked up under it, so
        // rebuilding the row loses the link to earlier BOP captures unless the map is refilled.
        newRow.addValue(UNIQUE_COLUMN_ID, GenerateTokenUtil.getNewRequestToken());
        if (getAccountBICMap().containsKey(inwardPaymentsTO.getAccountNumber())) {
            newRow.addValue("BicSwift", getAccountBICMap().get(inwardPaymentsTO.getAccountNumber()));
        }
        if (getSortCodeMap().containsKey(inwardPaymentsTO.getAccountNumber())) {
            newRow.addValue("SortCode", getSortCodeMap().get(inwardPaymentsTO.getAccountNumber()));
        }
        // Keeps the first eight characters of the ordering BIC, the bank, country and location
        // part of a SWIFT code. The BIC must therefore have at least eight characters.
        newRow.addValue("DebitAccountBIC",
                        InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getOrderingAccountBic().substring(0,
                                                                                                                          8)));
        // Formatted in the beneficiary account currency. The last argument is the flag stored by
        // setFxCalcPending.
        newRow.addValue(CREDIT_AMOUNT, InwardPaymentsUtils.getFormattedCreditAmount(inwardPaymentsTO.getAmount(),
                                                                                    getAccountCurrency(), getFxCalcPending()));
        newRow.addValue(BENEFICIARY_REFERENCE,
                        InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getBeneficiaryReference()));
        // The BOP cell starts as "select". displaySelectHyperlink later replaces that text with
        // the localized link.
        newRow.addValue(BOP, "select");
        // Needs instrumentResolver, so fetchInitializationData or performInstrumentResolverQuery
        // must have run before this.
        Long accountKeyOfBen =
            instrumentResolver.getAccountKeyForBenAccount(inwardPaymentsTO.getAccountNumber(),
                                                          inwardPaymentsTO.getBenCustomerAcctCurrency());
        newRow.addValue("CreditAccountKey", InwardPaymentsUtils.checkNullAndConvertToString(accountKeyOfBen));
        newRow.addValue("ReceivedAmount",
                        InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getTransferAmount()));
        if ("CR".equalsIgnoreCase(inwardPaymentsTO.getStatus())) {
            if (inwardPaymentsTO.getRateSource() != null) {
                buildITTFxDetails(inwardPaymentsTO, newRow);
            }
            if (!StringUtils.isBlank(inwardPaymentsTO.getComplianceType())) {
                newRow.addValue(COMPLIANCETYPE, inwardPaymentsTO.getComplianceType());
            }
        }
        dataList.add(newRow);
        // Replaces the stored list with this row, so prepareBoPData indexes the rows that are
        // currently shown.
        setSelectedBeneficiaryDataList(dataList);
        return dataList;
    }

    /**
     * Rebuilds an FX processor from a capture already stored on the payment. It marks the capture
     * as done and stores it under the row-0 key (account number plus "0"), so that the listener
     * and prepareCRUDTO find it as they would a capture made on this screen.
     */
    private void buildITTFxDetails(InwardPaymentsTO inwardPaymentsTO, Data newRow) {
        //Preparing data for Fx columns
        String rateRequestType = null;
        int defaultRow = 0;
        fxProcessorTO = getFxProcessorCreator();
        // The transfer amount is the base side and the payment's amount is the foreign side.
        // calculateFXConvertedDebitAmount sums the foreign side.
        fxProcessorTO.setTotalBaseCurrencyAmount(inwardPaymentsTO.getTransferAmount());
        fxProcessorTO.setTotalForeignExchangeAmount(inwardPaymentsTO.getAmount());
        fxProcessorTO.setTransactionExchangeRateCRUDTO(INWARDPAYMENT_SERIVCE_MAPPER.buildITTFxDetailsMapList(inwardPaymentsTO.getTransactionExchangeRateList()));
        fxProcessorTO.setRowAccountId((inwardPaymentsTO.getAccountNumber() + defaultRow));
        fxProcessorTO.setAlreadyFxCaptured(true);
        fxProcessorTO.setCurrencyPair(currencyPair());
        // Left empty here. enableCurrencyDetailsColumn later writes the Edit or View link into
        // this cell.
        newRow.addValue(CURRENCY_DETAILS, "");
        /* Calling method to get rateRequestType for the Fx captured data.*/
        rateRequestType = ITTRateRequestType.getRateReqTypeDesc(inwardPaymentsTO.getRateSource());
        newRow.addValue(RATE_REQUEST_TYPE, rateRequestType);
        //Setting Exchange free text information
        if (inwardPaymentsTO.getExchangeFreeTextInfo() != null) {
            fxProcessorTO.setExchangeRateInformation(inwardPaymentsTO.getExchangeFreeTextInfo());
        }

        fxProcessorTO.setFxTypeIdentifier(rateRequestType);
        // The "+ defaultRow" appends "0" as text, so account "12345" is stored under "123450", the
        // same key getSelectedRowAccountNumber gives when row 0 is selected.
        fxResponseHolder.put(inwardPaymentsTO.getAccountNumber() + defaultRow, fxProcessorTO);
        setFxProcessorTO(fxProcessorTO);
    }


    public void notifyAction(String actionKey) {
        // Runs before the flow moves to a sub-screen. For the FX actions it points fxProcessorTO
        // at the row's stored capture, so the sub-screen edits that capture rather than a blank
        // one.
        if (SELECT_BALANCE_OF_PAYMENT.equals(actionKey)) {
            prepareBoPData();
        }
        if ("ExchangeRateInformation".equalsIgnoreCase(actionKey)) {
            // When nothing is stored for the row, fxProcessorTO keeps the processor the table
            // listener prepared.
            if (fxResponseHolder.containsKey(getSelectedRowAccountNumber())) {
                fxResponseHolder.get(getSelectedRowAccountNumber()).setAlreadyFxCaptured(true);
                setFxProcessorTO(fxResponseHolder.get(getSelectedRowAccountNumber()));
            }

        }
        if ("PreBookedDeal".equalsIgnoreCase(actionKey)) {
            if (fxResponseHolder.containsKey(getSelectedRowAccountNumber())) {
                fxResponseHolder.get(getSelectedRowAccountNumber()).setAlreadyFxCaptured(true);
                // The stored capture gets a fresh quote request built from the current payment and
                // value date before the deal screen opens.
                fxResponseHolder.get(getSelectedRowAccountNumber()).setRfqReuestTO(FX_SERVICE_MAPPER.mapRequestTO(prepareRFQRequestTOforTransaction(rfqRequestTO)));
                setFxProcessorTO(fxResponseHolder.get(getSelectedRowAccountNumber()));
            } else {
                // No stored deal for the row: the processor primed by the listener is marked as
                // not yet captured and tied to the selected row's key.
                fxProcessorTO.setAlreadyFxCaptured(false);
                fxProcessorTO.setRowAccountId(getSelectedRowAccountNumber());
                setFxProcessorTO(fxProcessorTO);
            }
        }
        // This case uses a case-sensitive match, while the other FX actions match
        // case-insensitively.
        if ("RFQSATxnLevelView".equals(actionKey)) {
            if (fxResponseHolder.containsKey(getSelectedRowAccountNumber())) {
                fxResponseHolder.get(getSelectedRowAccountNumber()).setRfqReuestTO(FX_SERVICE_MAPPER.mapRequestTO(prepareRFQRequestTOforTransaction(rfqRequestTO)));
                setFxProcessorTO(fxResponseHolder.get(getSelectedRowAccountNumber()));
            }
        }
        if (EDIT_BALANCE_OF_PAYMENT.equals(actionKey)) {
            prepareBoPData();
        }
    }

    protected FXRequestTO prepareRFQRequestTOforTransaction(FXRequestTO rfqRequestTO) {
        // A non-null request is returned unchanged. Otherwise a quote request is built that sells
        // the base-currency total in the transfer currency and buys an amount of zero in the
        // beneficiary account currency. It needs a payment, a resolvable instrument and a value
        // date.
        if (rfqRequestTO == null) {
            rfqRequestTO = new FXRequestTO();
            rfqRequestTO.setInitiatinguserid(UserSingleton.getPersonId());
            // Beneficiary BIC is the first eight characters of the ordering account BIC, and the
            // country comes from characters 4-5 of the beneficiary account BIC.
            rfqRequestTO.setBeneficiaryBIC(inwardPaymentsTO.getOrderingAccountBic().substring(0, 8));
            rfqRequestTO.setBIC(inwardPaymentsTO.getBeneficiaryAccountBic());
            rfqRequestTO.setAmount(getTotalBaseCurrencyAmount());
            rfqRequestTO.setInstrumentType("ITT");
            rfqRequestTO.setOrderingAccount(inwardPaymentsTO.getOrderingCustomerAccount());
            rfqRequestTO.setCountry(getCountryCode(inwardPaymentsTO.getBeneficiaryAccountBic()));
            rfqRequestTO.setCustomerNumber(getLegalDebitAccountOwner());
            rfqRequestTO.setReqtimestamp(new java.sql.Timestamp((new Date()).getTime()));
            rfqRequestTO.setOrderCurrency(inwardPaymentsTO.getBenCustomerAcctCurrency());
            rfqRequestTO.setTransferCurrency(inwardPaymentsTO.getTransferCurrency());
            rfqRequestTO.setContactNumber(getCurrentInstrument().getGmContactDetails());
            // Midnight of today in the server time zone, as epoch milliseconds.
            Long currentDate =
                DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER)).getTime();
            rfqRequestTO.setCurrentDate(currentDate);
            rfqRequestTO.setValueDate(getValueDate().getTime());
            rfqRequestTO.setReqType("Request for quote");
            rfqRequestTO.setSellCurrencyAmount(getTotalBaseCurrencyAmount());
            rfqRequestTO.setSellCurrency(inwardPaymentsTO.getTransferCurrency());
            rfqRequestTO.setBuyCurrency(inwardPaymentsTO.getBenCustomerAcctCurrency());
            rfqRequestTO.setBuyCurrencyAmount(BigDecimal.ZERO);

        }
        return rfqRequestTO;
    }


    protected FXRequestTO preparePBDRequestTO(FXRequestTO pBDRequestTO) {
        // Same null rule as the quote builder. A deal request carries no amounts, only the
        // currencies, the customer, the value date and the contact, because it asks for deals
        // already booked.
        if (pBDRequestTO == null) {
            pBDRequestTO = new FXRequestTO();
            pBDRequestTO.setInitiatinguserid(UserSingleton.getPersonId());
            pBDRequestTO.setTransferCurrency(inwardPaymentsTO.getTransferCurrency());
            pBDRequestTO.setOrderCurrency(inwardPaymentsTO.getBenCustomerAcctCurrency());
            // Filled by checkIfBopRequired. Until that runs, the deal request carries a null
            // customer number.
            pBDRequestTO.setCustomerNumber(legalDebitAccountOwner);
            pBDRequestTO.setInstrumentType("ITT");
            pBDRequestTO.setReqtimestamp(new Date());
            pBDRequestTO.setValueDate(getValueDate().getTime());
            pBDRequestTO.setContactNumber(getCurrentInstrument().getGmContactDetails());
            pBDRequestTO.setReqType("Pre booked deal");
        }
        return pBDRequestTO;
    }


    public void prepareCRUDTO() {
        // Builds a new CRUD TO from row 0 only. It reads the value date, the labels and the table
        // cells, adds the stored FX capture when a rate request type is chosen and the stored BOP
        // details for the row's token, and moves status "CR" to "RD".
        inwardPaymentsCRUDTO = new InwardPaymentsCRUDTO();
        SBTableModel3 tableModel = payToTable.getSBAbstractTable3().getTableModel();
        String accountNumberRow = null;
        String rateRequestType = null;
        SBTable3 ittPayToTable = getPayToTable().getSBTable3();
        inwardPaymentsCRUDTO.setValueDate(getValueDate());
        // The label must hold a number, because Long.valueOf throws NumberFormatException on empty
        // or non-numeric text.
        inwardPaymentsCRUDTO.setTransactionId(Long.valueOf(InwardPaymentsUtils.checkNullAndConvertToString(getTransactionId().getText())));
        inwardPaymentsCRUDTO.setBeneficiaryReference(InwardPaymentsUtils.checkNullAndConvertToString(ittPayToTable.getValueAt(0,
                                                                                                                              BENEFICIARY_REFERENCE)));
        inwardPaymentsCRUDTO.setTransactionReference(InwardPaymentsUtils.checkNullAndConvertToString(getTransactionReference().getText()));
        inwardPaymentsCRUDTO.setInwardPaymentTypeKey(inwardPaymentsTO.getInwardPaymentTypeKey());
        inwardPaymentsCRUDTO.setAccountNumber(inwardPaymentsTO.getAccountNumber());
        inwardPaymentsCRUDTO.setBenCustomerAccCurrency(inwardPaymentsTO.getBenCustomerAcctCurrency());
        ITTInstrumentDetailsTO currentInstrumentTo = getCurrentInstrument();
        // Dereferences the instrument, so submitting fails with no single instrument for the
        // account and currencies.
        inwardPaymentsCRUDTO.setInstrumentKey(currentInstrumentTo.getIttInstrumentKey());
        inwardPaymentsCRUDTO.setInstrumentTypeKey(currentInstrumentTo.getInstrumentTypeKey());
        //Method call to prepare FX transaction details
        if (tableModel.getAbsoluteValueAt(0, RATE_REQUEST_TYPE) != null) {
            rateRequestType = (tableModel.getAbsoluteValueAt(0, RATE_REQUEST_TYPE)).toString();
            inwardPaymentsCRUDTO.setRateSource(ITTRateRequestType.getRateReqTypeCode(rateRequestType));
            inwardPaymentsCRUDTO.setRateRequestType(rateRequestType);
            // Appends "0" to the account number to get row 0's fxResponseHolder key, for example
            // "12345" becomes "123450".
            accountNumberRow = (String)tableModel.getAbsoluteValueAt(0, ACCOUNT_NUMBER) + 0;
            prepareITTTransactionDetails(accountNumberRow, inwardPaymentsCRUDTO, rateRequestType, fxResponseHolder);
        } else {
            inwardPaymentsCRUDTO.setAmount(inwardPaymentsTO.getAmount());
        }

        // BOP details are attached only when the row carries a token and a capture is stored for
        // it.
        if (ittPayToTable.getDataForRow(0).hasValueKey(UNIQUE_COLUMN_ID)) {
            if (getUpdatedBopSynthesisDetailsTO().get(ittPayToTable.getDataForRow(0).getValue(UNIQUE_COLUMN_ID)) !=
                null) {
                BOPSynthesisDetailsTO bopSynDetailTO =
                    getUpdatedBopSynthesisDetailsTO().get(ittPayToTable.getDataForRow(0).getValue(UNIQUE_COLUMN_ID));
                inwardPaymentsCRUDTO.setBopSynthesisDetailsTO(BOPTHIRDYPARTY_SERIVCE_MAPPER.mapBopSynthesis(bopSynDetailTO));
                inwardPaymentsCRUDTO.setBopReportingDecisionTO(BOPTHIRDYPARTY_SERIVCE_MAPPER.mapBopReporting(bopSynDetailTO.getBopReportingDecisionTo()));
            }
        }
        if (tableModel.getAbsoluteValueAt(0, COMPLIANCETYPE) != null) {
            inwardPaymentsCRUDTO.setComplianceType(tableModel.getAbsoluteValueAt(0, COMPLIANCETYPE).toString());
        }

        inwardPaymentsCRUDTO.setBeneficiaryBic(getCurrentInstrument().getBic());
        // Only status "CR" is changed, to "RD". Other statuses leave the CRUD status unset here.
        if ("CR".equalsIgnoreCase(inwardPaymentsTO.getStatus())) {
            inwardPaymentsCRUDTO.setStatus("RD");
        }
    }


    @Override
    public AbstractCRUDTO getCRUDTO() {
        // Rebuilds the CRUD TO from the screen state on every call, replacing the previous one.
        prepareCRUDTO();
        return inwardPaymentsCRUDTO;
    }

    public boolean validateScreen(String action) {
        // Only the two submit actions are checked; every other action passes. Field errors are
        // collected first. When they exist they are shown and false is returned. When only BOP
        // validation fails, false is returned with no messages set here.
        if ("UpdateSubmit".equalsIgnoreCase(action) || "RepairSubmit".equalsIgnoreCase(action)) {
            resetMessage();
            List<SBMessage> errorMessages = new ArrayList<>();
            Data data = payToTable.getSBTable3().getDataForRow(0);
            validateColumn(data, errorMessages, BENEFICIARY_REFERENCE, "INIbeneficiaryReference");
            validateColumn(data, errorMessages, COMPLIANCETYPE, "PAY_INIcomplianceType");
            validateColumn(data, errorMessages, RATE_REQUEST_TYPE, "INIrateRequestType");
            validateDate(getValueDate(), errorMessages);
            if (!validateBOP() && errorMessages.isEmpty()) {
                return false;
            }
            if (!errorMessages.isEmpty()) {
                setMessages(errorMessages);
                return false;
            }
        }
        return true;
    }

    private void validateColumn(Data data, List<SBMessage> errorMessages, String column, String iniMsg) {
        // Only visible columns are mandatory. A hidden compliance or rate-request column never
        // blocks submission. A cell counts as missing when its key is absent or its value is
        // blank.
        if (getPayToTable().getSBAbstractTable3().isColumnVisible(column) &&
            (!data.getValueMap().containsKey(column) || StringUtils.isBlank(data.getValue(column)))) {
            final String[] params = {Internationalizer.getInstance().retrieveValue(iniMsg)};
            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        }
    }


    private boolean validateBOP() {
        boolean isValidBopTransaction = true;
        // The check runs only when the reportable map has entries and none of them is "not
        // Reportable"; otherwise BOP is treated as valid.
        if (bopReporatbleMap != null && !bopReporatbleMap.isEmpty() && !bopReporatbleMap.containsValue(NOT_REPORTABLE)) {
            if (!BopValidationUtils.isValidBopTransactionforITT(bopReporatbleMap,
                                                                updatedBopSynthesisDetailsTO, payToTable.getSBAbstractTable3())) {
                isValidBopTransaction = false;
            }
        }
        return isValidBopTransaction;
    }


    public ITTInstrumentDetailsTO getCurrentInstrument() {
        // Rebuilds the resolver, then resolves one instrument from the account number, transfer
        // currency and beneficiary account currency. No match, several matches or an unavailable
        // instrument all give null, so callers must allow for null.
        ITTInstrumentDetailsTO instrumentTO = new ITTInstrumentDetailsTO();
        try {
            performInstrumentResolverQuery();
            instrumentTO =
                    INWARDPAYMENT_SERIVCE_MAPPER.getCurrentInstrumentMap(instrumentResolver.getInwardPaymentTransferInstrument(inwardPaymentsTO.getAccountNumber(),
                                                                                                                               inwardPaymentsTO.getTransferCurrency(),
                                                                                                                               inwardPaymentsTO.getBenCustomerAcctCurrency()));
            return instrumentTO;
        } catch (NoInstrumentFoundException | MultipleInstrumentFoundException | InstrumentNotAvailableException e) {
            return null;
        }
    }

    protected void enableBopColumn() {
        // Shows the BOP column and writes the select link when the BOP check says it is needed.
        // Otherwise the column is hidden if it was visible.
        SBAbstractTable3 tbl = getPayToTable().getSBAbstractTable3();
        String bopColumn = BOP;
        if (checkIfBopRequired()) {
            if (!tbl.isColumnVisible(bopColumn)) {
                tbl.showColumn(bopColumn);
            }
            displaySelectHyperlink(bopColumn);
        } else if (tbl.isColumnVisible(bopColumn)) {
            tbl.hideColumn(bopColumn);
        }
    }

    public void displaySelectHyperlink(String bopColumn) {
        // Writes the localized select text into every visible row, converting each view index to
        // its model index.
        String hyperText = Internationalizer.getInstance().retrieveValue("INIselect");
        SBAbstractTable3 tbl = getPayToTable().getSBAbstractTable3();
        for (int row = 0; row < tbl.getRowCount(); row++) {
            tbl.getTableModel().setAbsoluteValueAt(hyperText, tbl.convertRowIndexToModel(row), bopColumn);
        }
    }

    private boolean checkIfBopRequired() {
        // Builds a BOP synthesis request for the row and asks the builder whether the transaction
        // is reportable. It stores the reportable map, the legal-account flag and the legal debit
        // account owner that come back. Without an instrument, the answer comes from a fresh
        // response object with nothing filled in.
        ITTInstrumentDetailsTO currentInstrumentTo = getCurrentInstrument();
        long customerKey = UserSingleton.getCustomerKey();
        bopSynthesisResponseDetails = new BOPSynthesisResponseDetails();
        bopSynthesisResponseDetails.setLegalAccountAvilable(isLegalAcctAvailable);
        CVAITTAssembleSynsthesisBopDetails bopSynthesisBuilder = new CVAITTAssembleSynsthesisBopDetails();
        if (currentInstrumentTo != null && getPayToTable().getSBAbstractTable3().getRowCount() > -1) {
            // The country here is characters 4-5 of the instrument's BIC, and the ordering BIC is
            // cut to its first eight characters.
            BOPSynthesisRequestdDetailsTO bopSynthesisRequestDetails =
                bopSynthesisBuilder.buildBopSynthesisRequestObject(inwardPaymentsTO.getAccountNumber(),
                                                                   inwardPaymentsTO.getOrderingAccountBic().substring(0,
                                                                                                                      8),
                                                                   currentInstrumentTo.getBic().substring(4, 6),
                                                                   inwardPaymentsTO.getTransferCurrency(),
                                                                   currentInstrumentTo.getBic(),
                                                                   inwardPaymentsTO.getBenCustomerAcctCurrency(), null,
                                                                   getAccountId(), null);
            // Uses the payment's stored value date as text, not the date currently in the
            // value-date field.
            bopSynthesisRequestDetails.setValueDate(inwardPaymentsTO.getValueDate().toString());
            bopSynthesisBuilder.checkBopReportableTransactionForITT(currentInstrumentTo, bopSynthesisRequestDetails,
                                                                    bopSynthesisResponseDetails, selectedBeneficiaryDataList,
                                                                    INWARD_PAYMENT_TYPE, customerKey);
            isLegalAcctAvailable = bopSynthesisResponseDetails.isLegalAccountAvilable();
            bopReporatbleMap = bopSynthesisResponseDetails.getBopReportableMap();
            setLegalDebitAccountOwner(bopSynthesisResponseDetails.getDebitLegalAcctCustomerNumber());
        }
        return bopSynthesisResponseDetails.isShowBopColumn();
    }

    private long getAccountIdForBop() {
        // Finds the credit account whose domestic number matches the payment's account, ignoring
        // case. If several match, the last one wins; if none match, it returns 0. As a side effect
        // it stores the matching account's capability group key.
        List<PaymentAccountTO> paymentAccountTO =
            setupPaymentScreenTO.getInwardPaymentAccountListTO().getCreditAccountList();
        long accountKey = 0;
        if (paymentAccountTO != null) {
            for (PaymentAccountTO inwardPaymentAccountTO : paymentAccountTO) {
                if (inwardPaymentAccountTO != null &&
                    inwardPaymentAccountTO.getDomesticAccountNumber().equalsIgnoreCase(inwardPaymentsTO.getAccountNumber())) {
                    accountKey = inwardPaymentAccountTO.getAccountID();
                    setAccountCapGrpKey(inwardPaymentAccountTO.getAccountCapabilityGroupKey());
                }
            }
        }
        return accountKey;
    }

    public void prepareBoPData() {
        // Builds the BOP capture request for the selected row and stores the prepared details,
        // along with the beneficiary currency, for the BOP sub-screen to use.
        CVAITTAssembleSynsthesisBopDetails bopSynthesisHelper = new CVAITTAssembleSynsthesisBopDetails();
        SBTable3 ittPayToTable = getPayToTable().getSBTable3();
        int row = ittPayToTable.getSelectedRow();
        // Expects a selected row, because the view row index is used directly as the index into
        // selectedBeneficiaryDataList.
        Data beneficiaryData = selectedBeneficiaryDataList.get(row);
        // Despite the field name, this stores the row's UniqueColumnID token, the key under which
        // BOP details are kept.
        selectedAccountNo = beneficiaryData.getValue(UNIQUE_COLUMN_ID);
        BOPSynthesisRequestdDetailsTO bopSynthesisRequestDetails =
            bopSynthesisHelper.buildBopSynthesisRequestObject(inwardPaymentsTO.getAccountNumber(),
                                                              inwardPaymentsTO.getOrderingAccountBic().substring(0,
                                                                                                                 8),
                                                              inwardPaymentsTO.getOrderingAccountBic().substring(4,
                                                                                                                 6),
                                                              inwardPaymentsTO.getTransferCurrency(),
                                                              getCurrentInstrument().getBic(),
                                                              inwardPaymentsTO.getBenCustomerAcctCurrency(),
                                                              getUpdatedBopSynthesisDetailsTO(), null, null);
        // The value date currently in the field, formatted as year-month-day, for example
        // 2024-03-05.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String simpleDate = formatter.format(getValueDate());
        bopSynthesisRequestDetails.setValueDate(simpleDate);
        bopSynthesisDetailsTO =
                bopSynthesisHelper.prepareBopData(beneficiaryData, bopSynthesisRequestDetails, getBopSynthesisResponseDetails(),
                                                  INWARD_PAYMENT_TYPE, row, getInwardPaymentsTO());
        bopSynthesisDetailsTO.setOrderingAccountCurrency(inwardPaymentsTO.getDebitAccountCurrency());
        setBopSynthesisDetailsTO(bopSynthesisDetailsTO);
        setBeneficiaryCurrency(bopSynthesisRequestDetails.getSelectedBenecifiaryCurrency());
    }

    public InwardPaymentsTO getInwardPaymentsTO() {
        return inwardPaymentsTO;
    }

    public BOPSynthesisResponseDetails getBopSynthesisResponseDetails() {
        return bopSynthesisResponseDetails;
    }

    public void setBopSynthesisResponseDetails(BOPSynthesisResponseDetails bopSynthesisResponseDetails) {
        this.bopSynthesisResponseDetails = bopSynthesisResponseDetails;
    }

    public BOPSynthesisRequestdDetailsTO getBopSynthesisRequiredDetailsTO() {
        return bopSynthesisRequiredDetailsTO;
    }

    public void setBopSynthesisRequiredDetailsTO(BOPSynthesisRequestdDetailsTO bopSynthesisRequiredDetailsTO) {
        this.bopSynthesisRequiredDetailsTO = bopSynthesisRequiredDetailsTO;
    }

    public BOPSynthesisDetailsTO getBopSynthesisDetailsTO() {
        return bopSynthesisDetailsTO;
    }

    public void setBopSynthesisDetailsTO(BOPSynthesisDetailsTO bopSynthesisDetailsTO) {
        this.bopSynthesisDetailsTO = bopSynthesisDetailsTO;
    }

    public Map<String, BOPSynthesisDetailsTO> getUpdatedBopSynthesisDetailsTO() {
        return updatedBopSynthesisDetailsTO;
    }

    public void setUpdatedBopSynthesisDetailsTO(Map<String, BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO) {
        this.updatedBopSynthesisDetailsTO = updatedBopSynthesisDetailsTO;
    }

    public void notifyReturn(String returnedAction) {
        //For ITT Instrument
        if ("ExchangeRateInformation".equals(returnedAction)) {
            if (fxProcessorTO.isValidRateRequestTypeIdentifier()) {
                enableCurrencyDetailsColumn("ExchangeRateInformation");
                // Stored under the processor's own row key, which the listener set to the selected
                // row's key before navigating.
                fxResponseHolder.put(fxProcessorTO.getRowAccountId(), getFxProcessorTO());
                setExchangeRateInformation(fxProcessorTO.getExchangeRateInformation());
                calculateFXConvertedDebitAmount();
            } else {
                resetRateRequestTypePerTransaction();
            }
        }
        if ("PreBookedDeal".equals(returnedAction)) {
            if (fxProcessorTO.isValidRateRequestTypeIdentifier()) {
                enableCurrencyDetailsColumn("ExchangeRateInformation");
                fxResponseHolder.put(fxProcessorTO.getRowAccountId(), getFxProcessorTO());
                calculateFXConvertedDebitAmount();
            } else {
                resetRateRequestTypePerTransaction();
            }
        }

        if ("RFQSAConfirmMsgId".equalsIgnoreCase(returnedAction)) {
            if (fxProcessorTO.isValidRFQTransaction()) {
                // Stored under the key of the row selected now, not the processor's own row key.
                fxResponseHolder.put(getSelectedRowAccountNumber(), fxProcessorTO);
                // The glass pane is lifted so the modal confirmation dialog can be used, then
                // restored after the dialog closes.
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                JOptionPane.showConfirmDialog(null, new RequestForQuotePopup(fxProcessorTO.getFxResponseTO()),
                                              "FX deal successful", JOptionPane.DEFAULT_OPTION,
                                              JOptionPane.PLAIN_MESSAGE);
                FlowFactory.getInstance().getFlowController().activateGlasspane();
                // "RequestForQuote" makes displayEditHyperlink write a View link instead of Edit.
                enableCurrencyDetailsColumn("RequestForQuote");
                calculateFXConvertedDebitAmount();
            } else {
                resetRateRequestTypePerTransaction();
            }
        }
    }

    private void enableCurrencyDetailsColumn(String rateRequestType) {
        // The link column is shown only while the rate request column is visible and a type is
        // given.
        SBAbstractTable3 tbl = getPayToTable().getSBAbstractTable3();
        if (tbl.isColumnVisible(RATE_REQUEST_TYPE) && rateRequestType != null) {
            displayEditHyperlink(CURRENCY_DETAILS, rateRequestType);
            tbl.showColumn(CURRENCY_DETAILS);
        }
    }

    private void displayEditHyperlink(String datakey, String rateRequestType) {
        SBAbstractTable3 tbl = getPayToTable().getSBAbstractTable3();
        // Only the exact text "RequestForQuote" (ignoring case) gets a View link. The descriptions
        // passed by populateScreen and the "ExchangeRateInformation" key get Edit. With no
        // selection, the link goes into row 0.
        if (StringUtils.isNotEmpty(rateRequestType) && !rateRequestType.equalsIgnoreCase("RequestForQuote")) {
            tbl.getTableModel().setAbsoluteValueAt(Internationalizer.getInstance().retrieveValue("INIedit"),
                                                   tbl.convertRowIndexToModel(tbl.getSelectedRow() ==
                                                                              -1 ? 0 : tbl.getSelectedRow()), datakey);
        } else {
            tbl.getTableModel().setAbsoluteValueAt(Internationalizer.getInstance().retrieveValue("INIview"),
                                                   tbl.convertRowIndexToModel(tbl.getSelectedRow() ==
                                                                              -1 ? 0 : tbl.getSelectedRow()), datakey);
        }
    }

    public boolean abortBackEvent() {
        // Returns false, so this screen never blocks the back navigation.
        return false;
    }

    public String getLegalDebitAccountOwner() {
        return legalDebitAccountOwner;
    }

    public void setLegalDebitAccountOwner(String legalDebitAccountOwner) {
        this.legalDebitAccountOwner = legalDebitAccountOwner;
    }

    public String getBeneficiaryCurrency() {
        return beneficiaryCurrency;
    }

    public void setBeneficiaryCurrency(String beneficiaryCurrency) {
        this.beneficiaryCurrency = beneficiaryCurrency;
    }

    public FXResponseTO getResponseTO() {
        return responseTO;
    }

    public void setResponseTO(FXResponseTO responseTO) {
        this.responseTO = responseTO;
    }

    public FXResponseTO getResponseTOForRateId() {
        return responseTOForRateId;
    }

    public void setResponseTOForRateId(FXResponseTO responseTOForRateId) {
        this.responseTOForRateId = responseTOForRateId;
    }

    public String getRfqAccept() {
        return rfqAccept;
    }

    public void setRfqAccept(String rfqAccept) {
        this.rfqAccept = rfqAccept;
    }

    public String getRfqDecline() {
        return rfqDecline;
    }

    public void setRfqDecline(String rfqDecline) {
        this.rfqDecline = rfqDecline;
    }

    public String getPerTransaction() {
        return perTransaction;
    }

    public void setPerTransaction(String perTransaction) {
        this.perTransaction = perTransaction;
    }

    public void setupNavigationActionControllerOnTable() {
        // Clicking the currency-details link reopens the sub-screen that matches the row's current
        // rate request type. The two BOP links are forwarded as flow actions of the same name,
        // which then reach notifyAction.
        getPayToTable().getSBAbstractTable3().setNavigationActionController(new NavigationActionController() {
            public void actionTriggeredOnTable(Action action, Collection<Data> selectedRows,
                                               SBAbstractTable3 source) {
                if (CURRENCY_DETAILS.equals(action.getName())) {
                    SBAbstractTable3 table = getPayToTable().getSBAbstractTable3();
                    // The view row is used directly against the model below. This works for the
                    // single-row table but would need converting if rows were sorted or filtered.
                    selectedRow = table.getSelectedRow();
                    if ("Pre booked deal".equalsIgnoreCase((table.getTableModel().getAbsoluteValueAt(selectedRow,
                                                                                                     RATE_REQUEST_TYPE)).toString())) {
                        FlowFactory.getInstance().getFlowController().fireAction("PreBookedDeal");
                    }
                    if ("Exchange rate Information".equalsIgnoreCase((table.getTableModel().getAbsoluteValueAt(selectedRow,
                                                                                                               RATE_REQUEST_TYPE)).toString())) {
                        FlowFactory.getInstance().getFlowController().fireAction("ExchangeRateInformation");
                    }
                    if ("Request for quote".equals((table.getTableModel().getAbsoluteValueAt(selectedRow,
                                                                                             RATE_REQUEST_TYPE)).toString())) {
                        FlowFactory.getInstance().getFlowController().fireAction("RFQSATxnLevelView");
                    }
                }
                if (action.getName().equals(SELECT_BALANCE_OF_PAYMENT)) {
                    FlowFactory.getInstance().getFlowController().fireAction(SELECT_BALANCE_OF_PAYMENT);
                }
                if (action.getName().equals(EDIT_BALANCE_OF_PAYMENT)) {
                    FlowFactory.getInstance().getFlowController().fireAction(EDIT_BALANCE_OF_PAYMENT);
                }
            }
        });
    }

    public InwardPaymentsCRUDTO getInwardPaymentsCRUDTO() {
        return inwardPaymentsCRUDTO;
    }

    public void setInwardPaymentsCRUDTO(InwardPaymentsCRUDTO inwardPaymentsCRUDTO) {
        this.inwardPaymentsCRUDTO = inwardPaymentsCRUDTO;
    }

    public Map<String, String> getSortCodeMap() {
        return sortCodeMap;
    }

    public void setSortCodeMap(Map<String, String> sortCodeMap) {
        this.sortCodeMap = sortCodeMap;
    }

    public void setUpColumn() {
        // Shows the rate request column only for instruments set up for FX conversion. For
        // payments not in status "CR", it also sets the flag that populatePayToTable passes to the
        // credit-amount formatter.
        if (checkIfFxRequired()) {
            getPayToTable().getSBAbstractTable3().showColumn(RATE_REQUEST_TYPE);
            if (!"CR".equalsIgnoreCase(inwardPaymentsTO.getStatus())) {
                setFxCalcPending(true);
            }
        }
    }

    public FxProcessorTO getFxProcessorCreator() {
        // Reuses the current processor if there is one. The ITT product code is set only when a
        // new one is created, and alreadyCapturedFxRemover nulls the field so the next call
        // creates one.
        if (fxProcessorTO == null) {
            fxProcessorTO = new FxProcessorTO();
            fxProcessorTO.setProductCode(INWARD_PAYMENT_TYPE);
        }
        return fxProcessorTO;
    }

    public FxProcessorTO getFxProcessorTO() {
        return fxProcessorTO;
    }

    public void setFxProcessorTO(FxProcessorTO fxProcessorTO) {
        this.fxProcessorTO = fxProcessorTO;
    }

    public BigDecimal getTotalBaseCurrencyAmount() {
        return totalBaseCurrencyAmount;
    }

    public void setTotalBaseCurrencyAmount(BigDecimal totalBaseCurrencyAmount) {
        this.totalBaseCurrencyAmount = totalBaseCurrencyAmount;
    }

    public void setAccountCurrency(String currency) {
        this.accountCurrency = currency;
    }

    public String getAccountCurrency() {
        return this.accountCurrency;
    }

    public void setFxCalcPending(boolean value) {
        // The setter and getter both use isFxCalcDone, so the value read is exactly the last value
        // set.
        this.isFxCalcDone = value;
    }

    public boolean getFxCalcPending() {
        return this.isFxCalcDone;
    }

    protected boolean checkIfFxAlreadyCapturedValidator(String newRateRequestType) {
        String alreadycapturedRateRequestType = null;
        // Returns true only when the selected row already holds a capture of a different type. No
        // capture, or the same type, returns false.
        if (fxResponseHolder.containsKey(getSelectedRowAccountNumber())) {
            alreadycapturedRateRequestType =
                    (fxResponseHolder.get(getSelectedRowAccountNumber())).getFxTypeIdentifier();
            if (!alreadycapturedRateRequestType.equalsIgnoreCase(newRateRequestType)) {
                //a different rateRequestType is already captured
                return true;
            }
        }
        return false;
    }

    //This method is to remove the transaction from HashMap Holder.
    protected void alreadyCapturedFxRemover() {
        // Does nothing when the row has no capture. Otherwise it drops the capture, nulls the
        // current processor and hides the currency-details column.
        if (fxResponseHolder.containsKey(getSelectedRowAccountNumber())) {
            fxResponseHolder.remove(getSelectedRowAccountNumber());
            fxProcessorTO = null;
            getPayToTable().getSBAbstractTable3().hideColumn(CURRENCY_DETAILS);
        }

    }

    public String getSelectedRowAccountNumber() {
        // The account number cell of the selected row followed by the view row index as text, for
        // example "12345" on row 0 gives "123450". With no selection the index is -1, which would
        // give "12345-1".
        return getSelectedDataValueByKey(ACCOUNT_NUMBER) + getSelectedRow();
    }

    private String getSelectedDataValueByKey(String key) {
        int row = getPayToTable().getSBAbstractTable3().getSelectedRow();
        // Converts the view row to a model row before reading, so a sorted view still reads the
        // right cell.
        int modelRow = getPayToTable().getSBAbstractTable3().convertRowIndexToModel(row);
        return (String)getPayToTable().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(modelRow, key);
    }

    public int getSelectedRow() {
        return getPayToTable().getSBAbstractTable3().getSelectedRow();
    }

    //This method is to make rateRequestType field empty
    protected void resetRateRequestTypePerTransaction() {
        // Acts only when a row is selected and its rate request cell is non-null. It blanks the
        // cell, forgets the previous type and drops any capture, returning the row to a state with
        // no FX chosen.
        int selectedRowNum = getPayToTable().getSBAbstractTable3().getSelectedRow();
        if (selectedRowNum != -1 &&
            getPayToTable().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(selectedRowNum,
                                                                                     RATE_REQUEST_TYPE) != null) {
            // If this write raises a table event, the empty value matches none of the listener's
            // three rate-type branches, so no new FX flow starts.
            getPayToTable().getSBAbstractTable3().getTableModel().setAbsoluteValueAt("", selectedRowNum,
                                                                                     RATE_REQUEST_TYPE);
            previouslyCapturedRateRequest = null;
            alreadyCapturedFxRemover();
        }
    }


    public List<Data> getSelectedBeneficiaryDataList() {
        return selectedBeneficiaryDataList;
    }

    public void setSelectedBeneficiaryDataList(List<Data> selectedBeneficiaryDataList) {
        this.selectedBeneficiaryDataList = selectedBeneficiaryDataList;
    }

    public String getSelectedAccountNo() {
        return selectedAccountNo;
    }

    public void setSelectedAccountNo(String selectedAccountNo) {
        this.selectedAccountNo = selectedAccountNo;
    }

    public String getCountryCode(String bic) {
        // Takes characters 4-5 of a BIC, its country part: "ABCDZAJJ" gives "ZA". A null BIC gives
        // null, and a string shorter than six characters throws StringIndexOutOfBoundsException.
        if (bic != null) {
            return bic.substring(4, 6);
        }
        return null;
    }

    public Long getAccountCapGrpKey() {
        return accountCapGrpKey;
    }

    public void setAccountCapGrpKey(Long accountCapGrpKey) {
        this.accountCapGrpKey = accountCapGrpKey;
    }

    //Checking feasibility of fx
    private boolean checkIfFxRequired() {
        // True only when an instrument resolves and its FX conversion setting is "YES", ignoring
        // case.
        ITTInstrumentDetailsTO currentInstrumentTo = getCurrentInstrument();
        return currentInstrumentTo != null && currentInstrumentTo.getFxConversion() != null &&
                currentInstrumentTo.getFxConversion().equalsIgnoreCase("YES") ? true : false;
    }

    protected void setupPaymentsTable() {
        // Cell rules chain the columns. BOP is enabled once a compliance type is chosen, or when
        // compliance is hidden. The rate request type is enabled only after valid BOP details are
        // stored for the row. Currency details are enabled and editable only after a rate request
        // type is set.
        getPayToTable().getSBAbstractTable3().setEditableCellController(new EditableCellController() {
            @Override
            public boolean shouldCellBeEnabled(int row, String colDataKey, Object value,
                                               Data dataForRow, SBAbstractTable3 source) {
                if (BOP.equals(colDataKey)) {
                    return !getPayToTable().getSBAbstractTable3().isColumnVisible(COMPLIANCETYPE) ||
                            (getPayToTable().getSBAbstractTable3().getValueAt(row, COMPLIANCETYPE) != null);
                } else if (RATE_REQUEST_TYPE.equals(colDataKey)) {
                    BOPSynthesisDetailsTO bopSynthesisDetails = null;
                    if (getPayToTable().getSBAbstractTable3().getDataForRow(row).hasValueKey(UNIQUE_COLUMN_ID)) {
                        bopSynthesisDetails =
                                updatedBopSynthesisDetailsTO.get(getPayToTable().getSBAbstractTable3().getDataForRow(row).getValue(UNIQUE_COLUMN_ID));
                    }
                    // Valid BOP details must be stored under the row's token. Without them, FX
                    // cannot be chosen.
                    return bopSynthesisDetails != null && bopSynthesisDetails.getCustomData().isValid();
                } else if (CURRENCY_DETAILS.equals(colDataKey)) {
                    return (getPayToTable().getSBAbstractTable3().getValueAt(row, RATE_REQUEST_TYPE) != null);
                }
                return true;
            }

            @Override
            public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow,
                                                SBAbstractTable3 source) {
                return !CURRENCY_DETAILS.equals(colDataKey) ||
                        (getPayToTable().getSBAbstractTable3().getValueAt(row, RATE_REQUEST_TYPE) != null);
            }
        });
    }

    private boolean isHideAmount() {
        // True only when an instrument resolves and its hide-transfer-amount setting is "YES",
        // ignoring case.
        ITTInstrumentDetailsTO currenInstrument = getCurrentInstrument();
        return currenInstrument != null && currenInstrument.getHideTransferAmount() != null &&
                "YES".equalsIgnoreCase(currenInstrument.getHideTransferAmount());
    }
    //Method to calculate sum of all foreign converted amount

    private void calculateFXConvertedDebitAmount() {
        // Sums the foreign-exchange amounts of all stored captures and writes the total into row
        // 0's credit amount. For example, captures of 100.00 and 50.25 show 150.25. If a capture
        // holds exchange-rate free text and the instrument hides amounts, row 0 shows the hide
        // text instead and the loop stops.
        boolean hideDebitAmountEnabler = false;
        SBTableModel3 tableModel = getPayToTable().getSBAbstractTable3().getTableModel();
        totalForeignExchangeConvertedAmount = BigDecimal.valueOf(0.0);
        // The sum starts at zero with two decimals, so the displayed total keeps at least two
        // decimal places.
        totalForeignExchangeConvertedAmount =
                totalForeignExchangeConvertedAmount.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        for (Map.Entry<String, FxProcessorTO> entry : fxResponseHolder.entrySet()) {
            // isHideAmount resolves the instrument again, once for every capture that carries free
            // text.
            if (entry.getValue().getExchangeRateInformation() != null && isHideAmount()) {
                tableModel.setAbsoluteValueAt(Internationalizer.getInstance().retrieveValue("PAY_INIhideDebitAmount"),
                                              0, CREDIT_AMOUNT);
                hideDebitAmountEnabler = true;
                break;
            } else if (entry.getValue().getTotalForeignExchangeAmount() != null) {
                totalForeignExchangeConvertedAmount =
                        totalForeignExchangeConvertedAmount.add(entry.getValue().getTotalForeignExchangeAmount());
            }
        }
        // The total is formatted in the beneficiary account currency, with the flag argument fixed
        // to false.
        if (!hideDebitAmountEnabler) {
            tableModel.setAbsoluteValueAt(InwardPaymentsUtils.getFormattedCreditAmount(totalForeignExchangeConvertedAmount,
                                                                                       getAccountCurrency(), false),
                                          0, CREDIT_AMOUNT);
        }
    }


    private InwardPaymentsCRUDTO prepareITTTransactionDetails(String accountNumberRow,
        InwardPaymentsCRUDTO inwardPaymentsCRUDTO, String rateRequestType, Map<String, FxProcessorTO> fxResponseHolder) {
        // Fills the CRUD TO's FX fields from the capture stored under the row key. If no capture
        // exists, the CRUD TO keeps no amount. Each type sets its own contract reference and the
        // quotation date and method.
        if (fxResponseHolder.containsKey(accountNumberRow)) {
            if ("Pre booked deal".equalsIgnoreCase(rateRequestType)) {
                preparePreBookedDealCaptured(INWARDPAYMENT_SERIVCE_MAPPER.mapList(fxResponseHolder.get(accountNumberRow).getTransactionExchangeRateCRUDTO()));
                // For a pre-booked deal, only the deal lines that were used (those with a utilized
                // amount) are sent, and the amount is the total from the last
                // calculateFXConvertedDebitAmount run.
                inwardPaymentsCRUDTO.setTransactionExchangeRateList(preparePreBookedDealCaptured(INWARDPAYMENT_SERIVCE_MAPPER.mapList(fxResponseHolder.get(accountNumberRow).getTransactionExchangeRateCRUDTO())));
                if (fxResponseHolder.get(accountNumberRow).getExchangeRateInformation() != null) {
                    inwardPaymentsCRUDTO.setExchangeRateFreeTxtInfo(fxResponseHolder.get(accountNumberRow).getExchangeRateInformation());
                }
                inwardPaymentsCRUDTO.setAmount(totalForeignExchangeConvertedAmount);
                inwardPaymentsCRUDTO.setExchangeContractReference(ServerConversionCodes.getCurrencyType("Pre booked deal"));
                setQuotationDateAndMtd();
            }
            if ("Exchange rate Information".equalsIgnoreCase(rateRequestType)) {
                // Exchange rate information sends the free text held on the screen and an amount
                // of zero, leaving the conversion to whoever processes the free text.
                inwardPaymentsCRUDTO.setExchangeRateFreeTxtInfo(getExchangeRateInformation());
                inwardPaymentsCRUDTO.setAmount(BigDecimal.valueOf(0.0));
                inwardPaymentsCRUDTO.setExchangeContractReference(ServerConversionCodes.getCurrencyType("Exchange rate Information"));
                setQuotationDateAndMtd();

            }
            if ("Request for quote".equalsIgnoreCase(rateRequestType)) {
                // A quote sends every exchange-rate line of the capture, not only the utilized
                // ones.
                inwardPaymentsCRUDTO.setTransactionExchangeRateList(INWARDPAYMENT_SERIVCE_MAPPER.mapList(fxResponseHolder.get(accountNumberRow).getTransactionExchangeRateCRUDTO()));
                inwardPaymentsCRUDTO.setAmount(totalForeignExchangeConvertedAmount);
                inwardPaymentsCRUDTO.setExchangeContractReference(ServerConversionCodes.getCurrencyType("Request for quote"));
                setQuotationDateAndMtd();
            }
        }
        return inwardPaymentsCRUDTO;
    }

    private void setQuotationDateAndMtd() {
        // The quotation date is the moment the CRUD TO is built, not when the rate was obtained.
        inwardPaymentsCRUDTO.setExchangeQuotationDate(new Date());
        inwardPaymentsCRUDTO.setExchangeQuotationMethod("Multiplier");
    }


    private ArrayList<TransactionExchangeRateCRUDTO> preparePreBookedDealCaptured(List<TransactionExchangeRateCRUDTO> transactionExchangeRateCRUDTO) {
        // Keeps only lines with a non-null utilized amount, in their original order. An empty
        // input gives an empty list.
        ArrayList<TransactionExchangeRateCRUDTO> prebookDealCapturedTransactionList = new ArrayList<>();
        for (TransactionExchangeRateCRUDTO transactionIterator : transactionExchangeRateCRUDTO) {
            if (transactionIterator.getUtilizedAmount() != null) {
                prebookDealCapturedTransactionList.add(transactionIterator);
            }
        }
        return prebookDealCapturedTransactionList;
    }

    // Checking Compliance column requirement for the transaction
    private boolean enableComplianceColumn() {
        // Only instruments whose ITT exchange-control setting is "B2B" (ignoring case) run the
        // compliance check. The column is shown when the response map holds entries and hidden
        // otherwise, and the return value reports which happened.
        SBAbstractTable3 payToTbl = getPayToTable().getSBAbstractTable3();
        if (getCurrentInstrument() != null && BANKTOBANK.equalsIgnoreCase(getCurrentInstrument().getIttExcon())) {
            getSaOnUsComplianceCheckHelper().checkComplianceInfo(buildComplianceQueryTo(), payToTbl,
                                                                 getComplianceResponseToHolderMap(),
                                                                 banktoBankInformationListTO,
                                                                 getSaOnUsComplianceCheckHelper().deriveReportingDecisionForIAT(payToTbl,
                                                                                                                                bopSynthesisResponseDetails,
                                                                                                                                getUpdatedBopSynthesisDetailsTO()));
        }
        if (!getComplianceResponseToHolderMap().isEmpty()) {
            PayToTableComboRenderer payToTableComboRenderer =
                (PayToTableComboRenderer)getPayToTable().getSBAbstractTable3().getComboRendererDataProvider();
            payToTableComboRenderer.setComplianceResponseToHolderMap(getComplianceResponseToHolderMap());
            payToTbl.showColumn(COMPLIANCETYPE);
            return true;
        }
        payToTbl.hideColumn(COMPLIANCETYPE);
        return false;
    }

    public ComplianceChecker getSaOnUsComplianceCheckHelper() {
        // The field is not set anywhere in this class, so each call builds a new checker while it
        // stays null.
        if (saOnUsComplianceCheckHelper == null) {
            return new ComplianceChecker();
        }
        return saOnUsComplianceCheckHelper;
    }

    public Map<String, ComplianceResponseTO> getComplianceResponseToHolderMap() {
        // Created on first use, so callers never get null and can call isEmpty directly.
        if (complianceResponseToHolderMap == null) {
            setComplianceResponseToHolderMap(new HashMap<String, ComplianceResponseTO>());
        }
        return complianceResponseToHolderMap;
    }

    public void setComplianceResponseToHolderMap(Map<String, ComplianceResponseTO> complianceResponseToHolderMap) {
        this.complianceResponseToHolderMap = complianceResponseToHolderMap;
    }

    protected ComplianceQueryTo buildComplianceQueryTo() {
        // The data-key settings tell the compliance checker which pay-to row columns hold the
        // account number, base currency and account type. The destination country comes from
        // characters 4-5 of the beneficiary account BIC.
        ComplianceQueryTo complianceQueryTo = new ComplianceQueryTo();
        complianceQueryTo.setPaymentClassification(INWARD_PAYMENT_TYPE);
        complianceQueryTo.setAccNumDataKey(ACCOUNT_NUMBER);
        complianceQueryTo.setBaseCurrDataKey("Accountcurrency");
        complianceQueryTo.setAccountTypeDataKey("AccountType");
        complianceQueryTo.setDestinationCountry(getCountryCode(inwardPaymentsTO.getBeneficiaryAccountBic()));
        complianceQueryTo.setOrderingAccountBic(inwardPaymentsTO.getOrderingAccountBic());
        complianceQueryTo.setTransferCurrency(getDebitTransferCurrency());
        return complianceQueryTo;
    }


    /**
     * Currency pair of the beneficiary account currency followed by the transfer currency.
     *
     * @return String
     */
    protected String currencyPair() {
        return inwardPaymentsTO.getBenCustomerAcctCurrency() + ',' + inwardPaymentsTO.getTransferCurrency();
    }

    public java.util.Date getValueDate() {
        // Reads the date from the field, not from the valueDate field. If the text cannot be
        // parsed, the error is logged and now is returned, so callers always get a date.
        try {
            return getValueDateTextFiled().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
        } catch (TanzaniteBusinessException ex) {
            log.logp(Level.SEVERE, this.getClass().getName(), "Value Date failed to parse",
                     CommonLogUtil.stack2string(ex));
            return new java.util.Date();
        }

    }

    public void setValueDate(Date valueDate) {
        this.valueDate = valueDate;
    }

    private void addAllListeners() {
        // Needs setupListeners to have run first; otherwise the listener is still null.
        getValueDateTextFiled().getTxtDate().addPropertyChangeListener(valueDateListener);
    }

    private void removeAllListeners() {
        getValueDateTextFiled().getTxtDate().removePropertyChangeListener(valueDateListener);
    }

    private FutureDateValidationHelper getFutureDateValidatorHelper() {
        // Created once on first use and reused by every later date check.
        if (futureDateValidationHelper == null) {
            futureDateValidationHelper = new FutureDateValidationHelper();
        }
        return futureDateValidationHelper;
    }

    private void setupListeners() {
        // Reacts only to "value" changes from this field's text component, and only when both old
        // and new values are non-null. Each change clears messages, resets a past or beyond-expiry
        // date and then runs the FX check.
        valueDateListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equalsIgnoreCase("value") &&
                    evt.getSource().equals(getValueDateTextFiled().getTxtDate()) && evt.getNewValue() != null &&
                    evt.getOldValue() != null) {
                    resetMessage();
                    defaultValueDateForPastOrExpDate(getFutureDateValidatorHelper().showWarningMessageForPastDate(FutureDateValidationHelper.parseDate((evt.getNewValue()).toString())));
                    // Needs expiryDate, which populateScreen sets, and which must not be null at
                    // this point.
                    defaultValueDateForPastOrExpDate(InwardPaymentsUtils.checkValueDatePastExp(FutureDateValidationHelper.parseDate((evt.getNewValue()).toString()),
                                                                                               getExpiryDate().getTime()));
                    checkIfPaymentInvolveFx();
                }
            }
        };
    }
    // Show a warning message if payment involve any FX

    private void checkIfPaymentInvolveFx() {
        // Runs only when the selected date is today or earlier. It passes the stored rate type and
        // the row's current rate type to the helper, and resets the value date when the helper
        // returns false.
        try {
            int selectedRowNum = getPayToTable().getSBAbstractTable3().getSelectedRow();
            String rateRequestType = null;
            if (InwardPaymentsUtils.isDateInThePastIgnoringTime(getValueDateTextFiled().getSelectedDate(SBDateFormattedField.DateType.DATE),
                                                                new Date()) ||
                InwardPaymentsUtils.isDateSelectedSameToTodayDateIgnoringTime(getValueDateTextFiled().getSelectedDate(SBDateFormattedField.DateType.DATE),
                                                                              new Date())) {
                // Compared including the time of day, so a date earlier than now, or any status
                // other than new, sends an empty current rate type to the helper.
                if ((getValueDateTextFiled().getSelectedDate(SBDateFormattedField.DateType.DATE)).before(new Date()) ||
                    !InwardPaymentsUtils.NEW_INWARD_PAYMENT.equalsIgnoreCase(inwardPaymentStatus)) {
                    rateRequestType = "";
                } else {
                    // Needs a selected row whose rate request cell is non-null; otherwise toString
                    // fails on null.
                    rateRequestType =
                            getPayToTable().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(selectedRowNum,
                                                                                                     RATE_REQUEST_TYPE).toString();
                }

                //show warning message if fx is applied and date is selected in the past
                if (!getFutureDateValidatorHelper().showWarningMessageIfFxApplied(ITTRateRequestType.getRateReqTypeDesc(inwardPaymentsTO.getRateSource()),
                                                                                  rateRequestType)) {
                    defaultValueDateForPastOrExpDate(true);
                }
            }
        } catch (TanzaniteBusinessException e) {
            // A date that cannot be parsed only logs at info level and leaves the value date
            // unchanged.
            log.info("Checking if payment involve FX failed. " + e.getMessage());
        }
    }

    //Defaulting the value date if it is not allowed to be in the past or after the expiry date
    private void defaultValueDateForPastOrExpDate(boolean warningMessageForPastDate) {
        // Does nothing when the flag is false. Payments awaiting repair fall back to their stored
        // value date, and all other statuses fall back to today.
        if (warningMessageForPastDate) {
            if (InwardPaymentsUtils.AWAITING_CUSTOMER_REPAIR.equalsIgnoreCase(inwardPaymentStatus)) {
                getValueDateTextFiled().setSelectedDate(inwardPaymentsTO.getValueDate());
            } else {
                getValueDateTextFiled().setSelectedDate(new Date());
            }
        }
    }

    //validate Value Date based on past and expiry date
    private void validateDate(java.util.Date valueDate, List<SBMessage> errorMessages) {
        // Adds an expiry error carrying the formatted expiry date when the helper finds valueDate
        // past expDate, and a separate error when the value date is past. Needs a non-null expiry
        // date.
        Long expDateMilliSecs = getExpiryDate().getTime();
        Date expDate = new Date(expDateMilliSecs);
        if (InwardPaymentsUtils.isDateInThePastIgnoringTime(valueDate, expDate)) {
            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRvalueDatePastExpiry", new String[] {
                                            (InwardPaymentsUtils.getDateFormat().format(expDate))}));
        }
        // Reads the date from the field again instead of using the parameter, which is the same
        // value when called from validateScreen.
        if (getFutureDateValidatorHelper().isValueDateinPastDate(getValueDate())) {
            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRvalueDatePast"));
        }
    }

    public Timestamp getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Timestamp expiryDate) {
        this.expiryDate = expiryDate;
    }
}

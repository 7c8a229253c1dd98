/*
 * Builds the capture screen for a transfer between accounts under the "InterAccountTransfer"
 * banking service. The screen has a debit panel with an account combo table and a transfer
 * currency, a tab pane whose first tab holds the credit grid and whose second holds currency
 * details, and a button bar. performInstrumentResolverQuery loads accounts and instruments into
 * instrumentResolver, which then decides the currencies, rate request types, columns and buttons
 * on offer. setupListeners builds the listeners and addAllListeners attaches them; many methods
 * detach one while they change a combo or table in code. Captured FX, BOP and compliance data are
 * kept in maps keyed by each grid row's UniqueColumnID.
 */
package za.co.sb.payments.client.instructions.view.iat;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import javax.swing.event.TableModelListener;
import org.mapstruct.factory.Mappers;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBComboTable3Listener;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisResponseDetails;
import za.co.sb.payments.bopthirdpartyservice.to.BopReportingDecisionTO;
import za.co.sb.payments.client.compliance.ComplianceChecker;
import za.co.sb.payments.client.instructions.view.AccountExternalDataProvider;
import za.co.sb.payments.client.instructions.view.EditableCurrencyDetails;
import za.co.sb.payments.client.instructions.view.EditableInstructionFromOwnTransferPanel;
import za.co.sb.payments.client.instructions.view.FutureDateValidationHelper;
import za.co.sb.payments.client.instructions.view.FxWarningMessageEvaluator;
import za.co.sb.payments.client.instructions.view.RequestForQouteHelper;
import za.co.sb.payments.client.instructions.view.tpp.FxHelper;
import za.co.sb.payments.client.utils.KycValidator;
import za.co.sb.payments.cva.utils.OTTDetailsHolderTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.fxservice.to.FXRequestTO;
import za.co.sb.payments.fxservice.to.FXResponseTO;
import za.co.sb.payments.instructionservice.to.AccountTO;
import za.co.sb.payments.instructionservice.to.BankingServiceAttributeListTO;
import za.co.sb.payments.instructionservice.to.BanktoBankInformationListTO;
import za.co.sb.payments.instructionservice.to.ComplianceResponseTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountQueryTO;
import za.co.sb.payments.instructionservice.to.SetupPaymentScreenTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionExchangeRateCRUDTO;
import za.co.sb.payments.interfacemapper.FxServiceMapper;
import za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO;
import za.co.sb.payments.to.fx.FxProcessorTO;
import za.co.synthesis.rule.core.IEvaluationDecision;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.LinkedHashMap;
import javax.swing.JScrollPane;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.instrumentresolver.InstrumentFactory;
import za.co.sb.payments.instructionservice.to.BankToBankQueryTo;
import za.co.sb.payments.instructionservice.to.PaymentAccountTO;
import za.co.sb.payments.instructionservice.to.TransferDocTO;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.text.ParseException;
import java.util.Arrays;
import java.util.logging.Level;
import javax.swing.event.TableModelEvent;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.table.editors.SBCurrencyEditor3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.payments.client.exception.CurrencyRateNotDefinedException;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.instructionservice.to.CuttOffLimitRequestResponseTO;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisRequestdDetailsTO;
import za.co.sb.payments.cva.utils.bopsynthesis.CVAOTTAssembleSynthesisBopDetails;
import org.apache.commons.lang.StringUtils;
import java.util.SortedSet;
import javax.swing.JOptionPane;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import java.util.Set;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones3;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.payments.client.instructions.view.tpp.TransactionTypeComboRenderer;
import za.co.sb.payments.cva.utils.GenerateTokenUtil;
import za.co.sb.payments.instructionservice.to.CounterPartyDetailTO;
import java.sql.Timestamp;
import za.co.sb.core.translator.DataTranslator;
import za.co.sb.payments.common.utils.payments.instructions.PreBookDealRealTimeAssister;
import za.co.sb.payments.cva.utils.ServerConversionCodes;
import za.co.sb.payments.client.metrofx.FxErrorHandler;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.payments.cva.utils.BopValidationUtils;
import za.co.sb.payments.instructionservice.to.AccountOwnerDetailsTO;
import za.co.sb.payments.instructionservice.to.ComplianceQueryTo;

/**
 * Abstract base panel for the transfer capture screen. It implements processPopupAdd so that
 * account selection popups can hand their chosen rows back, and it leaves getDetailsPnl, reset,
 * prepareCRUDTO and setDefaultAccountNumber to subclasses. Most state lives in protected fields
 * that the listeners built in setupListeners read and write, so a subclass that changes one of
 * those fields changes what every listener sees.
 */
@SuppressWarnings({"serial","PMD.SignatureDeclareThrowsException"})
public abstract class AbstractOwnTransferView extends  SBPanel  implements PopupAddParentPanel {
	

	private static final String TRANSFER_AMOUNT = "TransferAmount";
	private static final String REQUEST_FOR_QUOTE = "Request for quote";
	private static final String RATE_REQUEST_TYPE = "RateRequestType";

	private static final String PAY_WRN_CURRENCY_DETAILS_NOW_REQUIRED = "PAY_WRNcurrencyDetailsNowRequired";
	private static final String INSTRUCTION_LEVEL_FX = "InstructionLevelFX";
	private static final String INI_WARNING = "INIwarning";
	private static final String INI_PROCEED = "INIproceed";
	private static final String INI_CANCEL = "INIcancel";
	private static final String DOMESTIC_ACCOUNT_NUMBER = "DomesticAccountNumber";
	private static final String DEBIT_CURRENCY = "DebitCurrency";
	private static final String CURRENCY_DETAILS = "CurrencyDetails";
	private static final String CURRENCY_CODE = "CurrencyCode";
	private static final String CREDIT_AMOUNT = "CreditAmount";

	private static final String BIC_CODE = "BicCode";
	// AUTO_RATE and REQUEST_FOR_QUOTE are compared with equals, so case matters, against the FX
	// type combo item in validateFXConfirmation. Most other checks in this class compare the same
	// literal texts with equalsIgnoreCase.
	private static final String AUTO_RATE = "Auto rate";
	private static final String ADD_TO_OT_BATCH = "AddToOTBatch";

	private static final String ACCOUNT_ID = "AccountID";
	private static final String UNIQUE_COLUMN_ID = "UniqueColumnID";
    private static final String BOP_SYNTHESIS = "BopSynthesis";
	private static final String className = AbstractOwnTransferView.class.getName();
    private static final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
	// Debit account combo table, created once in populateDebitAccountTable. The KYC check in
	// comboTableClicked reads its table and resets the combo when validation fails.
	SBComboTable3 sbComboTable3;
	private KycValidator kycValidator = new KycValidator();  
  
	// Resolves accounts, currencies, rate request types and instruments for the current selection.
	// It stays null until performInstrumentResolverQuery runs, and almost every method here
	// dereferences it, so that query must run first.
	protected InstrumentResolverOwnTransfer instrumentResolver = null;
	protected Map<String, BigDecimal>ADBMap = new HashMap<>();
	protected Map<String, Boolean> coverNoMap = new HashMap<>();
	// getInstrumentResolverForBilling copies instrumentResolver into this field before returning
	// it, so a read through that getter yields the main resolver.
	protected InstrumentResolverOwnTransfer instrumentResolverForBilling = null;
	
	private SBI18NTabbedPane tabbedPane = null;
	protected boolean isAutoSubmit = false;
	protected boolean canCopy = true;  
	// Set true by isFxOnCreditTransaction, by checkIfRateRequestTypeRequired and by the transfer
	// currency listener in "Both" mode. Cleared by changeTransferCurrency and
	// addCreditAccountsToTable.
	public boolean isRateRequestTypeSelected = false;
	private String rfqAccept = null;
	private String rfqDecline = null;
	protected String legalDebitAccountOwner = null;
	protected String beneficiaryCurrency = null;
	protected boolean directDealerClient ;
	
	protected FXResponseTO responseTOForRateId = null;
	protected BigDecimal totalForeignExchangeConvertedAmount =BigDecimal.valueOf(0.00);
	public Boolean userSelectedToSplitInstruction = null;
	boolean nonBaseFilter;
	
	
    private EditableCurrencyDetails currencyDetailsPnl = null;
    private EditableTransferToPanel transferToPnl = null;
    private EditableInstructionFromOwnTransferPanel transferFromPnl = null;
    private SBPanel buttonPnl = null;

    protected SBNavButton submitBtn = null;
    protected SBI18NButton resetBtn = null;
	protected SBNavButton cancelBtn = null;

    // Every listener field stays null until setupListeners assigns it. addAllListeners and
    // removeAllListeners pass these fields straight to the components, so setupListeners has to
    // run before either of them.
    protected SBComboTable3Listener cboTblAccNumListener = null;
    protected ItemListener transferCurrencyItemListener = null;
    protected ActionListener multipleAccountActionListener = null;
    protected ActionListener removeBeneficiaryActionListener = null;
    protected ItemListener currencyDetailsItemListener = null;
    protected KeyAdapter rateTxtFieldKeyListener = null;
    protected ItemListener quotationCboItemListener = null;
    protected PropertyChangeListener valueDateListener = null;
	// Dates of the latest value date change, parsed by valueDateListener from the event's new and
	// old values. previousDate is the date the field is set back to when the user cancels the
	// change.
	private Date previousDate = null;
	private Date currentDate = null;

    protected TableModelListener transferTblModelListener = null;
    protected TableModelListener totalRowListener = null;
	// True after restrictTransferCurrencies has narrowed the transfer currency combo. When the
	// credit grid becomes empty, transferTblModelListener refills the full currency list, keeps
	// the chosen currency and clears this flag.
	private boolean currenciesRestricted;
	protected PaymentAccountQueryTO queryTO = null;
	
	private String creditAccountCurrency = null;
	private String selectedTransferCurrency = null;
    private Integer noOfTransactions = null;
	private List listOfCreditAccounts = null;
	private List<Data> selectedCreditAccountsDetail = null;
	// Read by validateIndicativePnl and validateFXConfirmation; while it is false those methods
	// show their confirmation dialogs. Nothing in this class sets it.
	protected boolean canProceed = false;
	  
	// previousTransferAmount is the amount an edit started from and currentTransferAmount is the
	// amount it ended with. transferAmountItemListener reads both from SBCurrencyEditor3 instances
	// and compares them to decide whether the FX warnings apply.
	protected BigDecimal previousTransferAmount;
	protected BigDecimal currentTransferAmount;
	protected boolean canProceedInstructionLevel = false;
    // Recomputed by enableValidComponents from the resolver, for the chosen account and
    // currencies, each time that method runs.
    protected boolean isCreditReferenceMandatory = false;
    private Long selectedDebitAccountId = null;
    
    protected BankingServiceAttributeListTO bankingServiceAttributeListTO;
    protected boolean popupFlag = false;
    public InstructionGroupDetailsTO instructionGroupDetailsTO = null;
    public InstructionDetailsTO instructionDetailsTO = null;
    // Non-null when an existing instruction is being edited. The rate source on its first debit
    // transaction decides whether the currency, account, amounts and rate request type may still
    // change: a rate obtained as "Request for quote" or "Auto rate" locks them.
    protected InstructionCRUDTO originalInstruction = null;

	protected PropertyChangeListener transferAmountItemListener = null; 
	// Set false when the user moves to "Request for quote" or "Auto rate" from another rate type.
	// Set back to true when a locked original rate is restored.
	protected boolean requestDealBookingFlag = true;
	protected TableModelListener transferTableListener = null;
	protected String exchangeRateInformation = null;
	protected boolean isExchangeRateInfo = false;
	protected List<Data> selectedAccountData;
	protected String beneficiaryRef = null;
	protected String nominatedAccountKey = null;
	protected ItemListener rateRequestListener = null;
	protected AccountTO accountTO ;
	protected boolean instructionLevelOwnTransfer = false;
	protected boolean transactionLevelOwnTransfer = false;  
	protected PaymentTypeCRUDTO paymentTypeDetailTO = null;
	protected Long paymentProfileEntityKey = null;
	boolean currencyCheck=false;

    private List listOfDebitAccounts;
    private List debitAccountsList;
	protected List<Data> selectedDebitAccountsDetail = null;
	private SBLabel lblRowFilter = null; 
	protected ItemListener quotationComboBoxListener = null; 
	protected ItemListener currencyDetailsListener = null;
	protected TableModelListener payTableListener = null;
	protected int selectedRow;
	protected boolean isComplianceRequired = false;
	protected FXResponseTO responseTO=null;
	protected String debitAccCurrency;
	protected String debitAccBicCode;
	private boolean dtfmTransaction = false;
	// Result of the last warningRateRequestTypeChange call in rateRequestListener. False means the
	// user did not agree to switch, so the previous rate request type is selected again.
	boolean changeRateRequest = false;
	protected BanktoBankInformationListTO banktoBankInformationListTO;
	protected String debitTransferCurrency;
	protected BigDecimal rowAmount;
	protected boolean pbdOnEdit;

	public String getDebitAccBicCode() {
		return debitAccBicCode;
	}

	public void setDebitAccBicCode(String debitAccBicCode) {
		this.debitAccBicCode = debitAccBicCode;
	}

	public boolean isCanProceedInstructionLevel() {
		return canProceedInstructionLevel;
	}

	public void setCanProceedInstructionLevel(boolean canProceedInstructionLevel) {
		this.canProceedInstructionLevel = canProceedInstructionLevel;
	}

	public String getDebitAccCurrency() {
		return debitAccCurrency;
	}

	public String getDebitTransferCurrency() {
		return debitTransferCurrency;
	}

	public void setDebitTransferCurrency(String debitTransferCurrency) {
		this.debitTransferCurrency = debitTransferCurrency;
	}

	public BigDecimal getRowAmount() {
		return rowAmount;
	}

	public void setRowAmount(BigDecimal rowAmount) {
		this.rowAmount = rowAmount;
	}

	protected FXResponseTO pBDresponseTO = null;
	private SBLabel lblAmount = null; 
	protected String action;
	private boolean allowMultipleDebit;
	// True once many-to-one mode has been entered, through multipleAccountActionListener or
	// setDebitAccountId. From then on, currencies, instruments and debit amounts are taken from
	// the debit grid instead of from the account combo table.
	private boolean multipleAcctSelected = false;
	List<InstrumentTO> instruments = new ArrayList<>();
	// Account IDs of the debit accounts in many-to-one mode. chooseSelectedAcctID and
	// enableManyToOneComp read it, and the multiple-account listener appends the currently
	// selected account when the mode starts.
	private List<Long> manyToOneDebitAcctIDs = new ArrayList<>();
	// BOP synthesis details captured per credit row, keyed by the row's UniqueColumnID. A removed
	// row loses its entry; reset and a currency mismatch clear the whole map.
	protected Map<String, BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO = new HashMap<>();
	protected String selectedAccountNo;
	private String manyToOneDebitCurrency;
	private boolean isRepair = false;
	private static final int ONE=1;
	private static final String IAT_PAYMENT_TYPE="IAT";
	protected static final String B2B="B2B";
	protected BOPSynthesisDetailsTO bopSynthesisDetailsTO;
	protected IEvaluationDecision decision;
    // Filled by enableBOPColumn with putAll, so entries from earlier calls remain beside the new
    // ones.
    protected Map<String,String> bopReporatbleMap = new HashMap<>();
    protected Map<String, BopReportingDecisionTO> synthesisReportDecisionMap = new HashMap<>();
	protected SetupPaymentScreenTO setupPaymentScreenTO;
	private AccountExternalDataProvider accountExternalDataProvider;
	protected SBI18NButton addToBatchBtn = null;
	// Refreshed by getCurrentInstrument whenever the resolved instrument has an allowed-in-batch
	// value. The add-to-batch button state and its action both read it.
	protected Boolean isAllowedInBatch = false;
	// Number of instructions already in the batch, set from outside. The add-to-batch action
	// compares it with zero for new instructions and with one for edits, so it has to be set
	// before that button is pressed in those modes.
	private Integer currentBatchSize;
	// Whether the BOP links are active, set by enableBOPColumn. The BOP column can be shown while
	// this is false, when only a limit value applies.
	protected boolean enableBOP = false;
	protected BOPSynthesisResponseDetails bopSynthesisResponseDetails = new BOPSynthesisResponseDetails();
	// Last rate request type accepted at instruction level. rateRequestListener sets it to the
	// empty string when a non-FX item is chosen, and treats only the empty string as "no earlier
	// choice", which skips the warning about changing type.
	protected String previousRateRequestType = null;
	protected TransactionCRUDTO transCRUDTOforPBD;
	protected int selectedRowforPBD;
	public boolean errMandatoryFXC = false;
	protected int selectedRowforexchangeRateInfo;
	public String entireInstruction = null;
	public String perTransaction = null;
	protected Map<String,Object> rateRequestMap = new HashMap<>();
	// Exchange rate per grid row, keyed by the row index as a string ("0", "1", ...).
	// calculateAmount uses it only when it holds one entry per row, and calculateExchangeRate
	// averages it.
	protected Map<String,Double> exchangeRateMap = new HashMap<>();
	protected Map<Integer,Double> utilisedAmountMap = new HashMap<>();
	protected boolean isDomesticFxOwnTransfer;
	protected TransactionExchangeRateCRUDTO transactionExchangeRateCRUDTO = null;
	protected int selectedRowforRFQ;
	protected FXRequestTO rfqRequestTO = null;
	protected FXRequestTO pBDRequestTO = null;
	protected Double exchangeRateDefault = 0.0;
	protected Double exchangeRateFromPBD = 0.0;
	protected FxProcessorTO fxProcessorTO;
	// Captured FX details. Per-transaction entries are keyed by the row's UniqueColumnID and the
	// instruction-level entry by "InstructionLevelFX". An empty map means no FX has been captured,
	// which several listeners test before asking for confirmation.
	protected Map<String , FxProcessorTO> fxResponseHolder = new HashMap<>();
	protected RequestForQouteHelper requestForQouteHelper = new RequestForQouteHelper();
	protected FxWarningMessageEvaluator fxWarningMessageEvaluator = new FxWarningMessageEvaluator();
	// Rate request type last accepted for each row, keyed by UniqueColumnID. payTableListener
	// compares the cell's new value with it, so selecting the same type again starts nothing.
	protected Map<String,String> previouslyCapturedRateRequest = new HashMap<>();
	// Last valid PBD response from the instruction-level rate request listener.
	// fxBaseAmountCalcualtorFinder reads its first deal to choose between multiply and divide.
	private FXResponseTO finalPrebookDealValidResponseTO =null;
	protected String preBookedDealWithExchangeInformation = null;
	protected boolean isPreBookDealWithRFQCaptureIdentifier;
	// isSpotValueDateValidationDone is set once checkTransactionwithinCutOff has passed its today
	// test. isSpotWrnMsgNeeded marks that the value date field was coloured orange, so the next
	// date change resets the message and the colour.
	protected boolean isSpotValueDateValidationDone = false;
	protected boolean isBeneficiaryValueDateValidationDone = false;
	protected boolean isSpotWrnMsgNeeded = false;
	protected boolean isOverdrawnBillingaccount = false;
	private ItemListener exchangeRateCheckBxItemListener = null;
	public boolean exchangeRateCheckBoxFromPBD = false;
	protected String flow;
	protected String reportingQualifier;
	protected String isBopReportable;
	// False when the instrument's TransferAmountForBop is "YES" in any case, otherwise true.
	// enableBOPColumn recomputes it on each call that has an instrument and rows.
	boolean isTransferAmountForBopValue = true;
	protected FxHelper fxHelper = new FxHelper();
	// Starts true and is overwritten by enableBOPColumn from the synthesis response. While it is
	// false, the BOP link and rate request type cells in the grid are disabled.
	boolean isLegalAcctAvailable = true;
	protected FutureDateValidationHelper futureDateValidationHelper;
	// Results of the value date helper: isFutureDateValidation comes from
	// enableValueDateValidation and isPastDate from the past-date warning. Either one being true
	// stops the cut-off checks in valueDateListener.
	private boolean isFutureDateValidation =false;
	private boolean isPastDate =false;
	protected ComplianceChecker saOnUsComplianceCheckHelper = null;
	// Compliance answers per beneficiary. The getter below creates the map lazily, so callers of
	// that getter never receive null.
	protected Map<String, ComplianceResponseTO> complianceResponseToHolderMap;
	// The value date that the last cut-off check moved the field to, or the date restored after a
	// cancelled change. valueDateListener skips its work when the new date equals it.
	private Date lastSelectedDate = null;
	// Set by checkTransactionwithinCutOff to true when it ran for a beneficiary selection. The
	// next value date event then skips the cut-off check, and valueDateListener clears the flag.
	private boolean isOnSelectionOfBeneficiary = false;
	protected boolean isRateRequestTypeReset;
	// MapStruct mapper that turns FX response and request objects into the forms stored on
	// FxProcessorTO. Mappers.getMapper builds one shared instance for the class.
	private static final FxServiceMapper FX_SERVICE_MAPPER = Mappers.getMapper(FxServiceMapper.class);
	// Bundle of FX, BOP and instruction-level values that prepareOTTRelatedDetails fills before
	// OTT calls.
	protected transient OTTDetailsHolderTO ottDetailsHolderTO = new OTTDetailsHolderTO();
	// Creates and stores an empty HashMap on first use, so later callers share the same map
	// instance.
	public Map<String, ComplianceResponseTO> getComplianceResponseToHolderMap() {
		if (complianceResponseToHolderMap == null) {
			setComplianceResponseToHolderMap(new HashMap<String, ComplianceResponseTO>());
		}
		return complianceResponseToHolderMap;
	}

	public void setComplianceResponseToHolderMap(
			Map<String, ComplianceResponseTO> complianceResponseToHolderMap) {
		this.complianceResponseToHolderMap = complianceResponseToHolderMap;
	}
	
	

	// When no helper has been set, a new ComplianceChecker is returned on each call and is not
	// stored, so nothing kept inside it carries over to the next call. Setting a helper makes
	// every caller share one instance.
	public ComplianceChecker getSaOnUsComplianceCheckHelper() {
		if(saOnUsComplianceCheckHelper == null) {

			return new ComplianceChecker();
		}
		return saOnUsComplianceCheckHelper;
	}

	public void setSaOnUsComplianceCheckHelper(
			ComplianceChecker saOnUsComplianceCheckHelper) {
		this.saOnUsComplianceCheckHelper = saOnUsComplianceCheckHelper;
	}

	public boolean isLegalAcctAvailable() {
		return isLegalAcctAvailable;
	}

	public void setLegalAcctAvailable(boolean isLegalAcctAvailable) {
		this.isLegalAcctAvailable = isLegalAcctAvailable;
	}

	public int getSelectedRowforPBD() {
		return selectedRowforPBD;
	}

	public void setSelectedRowforPBD(int selectedRowforPBD) {
		this.selectedRowforPBD = selectedRowforPBD;
	}
	
	// Shared request object; preparePBDRequestTO stores each PBD request it builds here.
	public FXRequestTO requestTO = new FXRequestTO(); 
	public FXRequestTO getRequestTO() {
		return requestTO;
	}

	public void setRequestTO(FXRequestTO requestTO) {
		this.requestTO = requestTO;
	}

	public InstrumentResolverOwnTransfer getInstrumentResolver() {
		return instrumentResolver;
	}

	public void setInstrumentResolver(
			InstrumentResolverOwnTransfer instrumentResolver) {
		this.instrumentResolver = instrumentResolver;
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

	public boolean isCanCopy() {
		return canCopy;
	}

	public void setCanCopy(boolean canCopy) {
		this.canCopy = canCopy;
	}

	public FXResponseTO getResponseTO() {
		return responseTO;
	}

	public void setResponseTO(FXResponseTO responseTO) {
		this.responseTO = responseTO;
	}

	public boolean isPbdOnEdit() {
		return pbdOnEdit;
	}

	public void setPbdOnEdit(boolean pbdOnEdit) {
		this.pbdOnEdit = pbdOnEdit;
	}

	public int getSelectedRowforexchangeRateInfo() {
		return selectedRowforexchangeRateInfo;
	}

	public void setSelectedRowforexchangeRateInfo(int selectedRowforexchangeRateInfo) {
		this.selectedRowforexchangeRateInfo = selectedRowforexchangeRateInfo;
	}

	public FXResponseTO getPBDresponseTO() {
		return pBDresponseTO;
	}

	public void setPBDresponseTO(FXResponseTO pBDresponseTO) {
		this.pBDresponseTO = pBDresponseTO;
	}

	public Map<String, Object> getRateRequestMap() {
		return rateRequestMap;
	}

	public void setRateRequestMap(Map<String, Object> rateRequestMap) {
		this.rateRequestMap = rateRequestMap;
	}

	public Map<String, Double> getExchangeRateMap() {
		return exchangeRateMap;
	}

	public void setExchangeRateMap(Map<String, Double> exchangeRateMap) {
		this.exchangeRateMap = exchangeRateMap;
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	public void setSelectedRow(int selectedRow) {
		this.selectedRow = selectedRow;
	}

	public InstructionCRUDTO getOriginalInstruction() {
		return originalInstruction;
	}

	public void setOriginalInstruction(InstructionCRUDTO original) {
		originalInstruction = original;
	}

	public String getEntireInstruction() {
		return entireInstruction;
	}

	public void setEntireInstruction(String entireInstruction) {
		this.entireInstruction = entireInstruction;
	}
	public String getPerTransaction() {
		return perTransaction;
	}

	public void setPerTransaction(String perTransaction) {
		this.perTransaction = perTransaction;
	}

	protected Map<Integer, String> rateRequestTypeMap = new HashMap<>();

	 
	 /* ****** Usage of Doc sight */
		private List<TransferDocTO> docSightDetailsTO = new ArrayList<TransferDocTO>();
		// Uploaded document details per key. A LinkedHashMap keeps insertion order when the map is
		// iterated.
		protected Map<String, List<TransferDocTO>> updatedDocSightUploadDetails = new LinkedHashMap<>();

    // Last instrument list fetched by checkIfRateRequestTypeRequired; each call of that method
    // that reaches the resolver overwrites it.
    private List<InstrumentTO> instrumentListTO = null;

	// Returns isDomesticFxOwnTransfer, which isTransactionFxApplicableOnBoth sets to true every
	// time it runs. The setter below writes the same field.
	public boolean isIsSA_ICM_OwnTransfer() {
		return isDomesticFxOwnTransfer;
	}

	public void setSA_ICM_OwnTransfer(boolean isSA_ICM_OwnTransfer) {
		this.isDomesticFxOwnTransfer = isSA_ICM_OwnTransfer;
	}

	public int getSelectedRowforRFQ() {
		return selectedRowforRFQ;
	}

	public void setSelectedRowforRFQ(int selectedRowforRFQ) {
		this.selectedRowforRFQ = selectedRowforRFQ;
	}
	public Double getExchangeRateDefault() {
		return exchangeRateDefault;
	}

	public void setExchangeRateDefault(Double exchangeRateDefault) {
		this.exchangeRateDefault = exchangeRateDefault;
	}

	public Double getExchangeRateFromPBD() {
		return exchangeRateFromPBD;
	}

	public void setExchangeRateFromPBD(Double exchangeRateFromPBD) {
		this.exchangeRateFromPBD = exchangeRateFromPBD;
	}


	public boolean isExchangeRateCheckBoxFromPBD() {
		return exchangeRateCheckBoxFromPBD;
	}
	 
	public void setExchangeRateCheckBoxFromPBD(boolean exchangeRateCheckBoxFromPBD) {
		this.exchangeRateCheckBoxFromPBD = exchangeRateCheckBoxFromPBD;
	}
		public Map<String, List<TransferDocTO>> getUpdatedDocSightUploadDetails() {
			return updatedDocSightUploadDetails;
		}
		public void setUpdatedDocSightUploadDetails(Map<String, List<TransferDocTO>> updatedDocSightUploadDetails) {
			this.updatedDocSightUploadDetails = updatedDocSightUploadDetails;
		}
		/* ****** Usage of Doc sight */
	
	/**
	 * This method initializes this panel.
	 * 
	 * @return void
	 */
	public void initialize() {
		// Adds the three parts in one GridBag column: the debit panel at row 2 with vertical
		// weight 0.5, the scroll pane holding the tabs at row 3 with 0.85, and the button bar at
		// row 4 with no vertical weight. Extra height therefore goes mostly to the tabs. Rows 0
		// and 1 are not filled here.
		GridBagConstraints gcTransferFromPnl = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.5, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 5, 10, 5), 0, 0);
		getTransferFromPnl().setBorder(new SBI18NTitledBorder("INItransferFrom"));
		add(getTransferFromPnl(), gcTransferFromPnl);

		GridBagConstraints gcTabbedPane = new GridBagConstraints(0, 3, 1, 1, 1.0, 0.85, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 5, 0, 5), 0, 0);
		add(getTransferTOScrollPane(), gcTabbedPane);

		GridBagConstraints gcBtnPnl = new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0);
		add(getButtonPnl(), gcBtnPnl);

		// For "AddInstruction" and "EditInstruction" the submit button is hidden, so action has to
		// be set before initialize for this to apply. A null action keeps the button visible.
		if (action != null)
			if (action.equalsIgnoreCase("AddInstruction") || action.equalsIgnoreCase("EditInstruction"))
				getSubmitBtn().setVisible(false);
	}
	public void setupNavigationActionControllerOnTable() {
		
	}

	// Looks up, ignoring case, the account ID whose domestic number equals fromAccountNumber in
	// the debit list of the loaded setup screen. It returns the first match, or null when nothing
	// matches or performInstrumentResolverQuery has not loaded the screen yet. fromAccountNumber
	// must not be null.
	public Long findAccountKey(String fromAccountNumber) {
		Long accountKey = null;

		if (setupPaymentScreenTO != null) {
			final List<PaymentAccountTO> debitAccountList = setupPaymentScreenTO.getPaymentAccountListTO().getDebitAccountList();
			for (final PaymentAccountTO accountTO : debitAccountList) {

				if (fromAccountNumber.equalsIgnoreCase(accountTO.getDomesticAccountNumber())) {
					accountKey = accountTO.getAccountID();
					break;
				}
			}
		}
		return accountKey;
	}

	// Works like findAccountKey but over the credit list. Each candidate is written as
	// number/serial when a serial number is present: number "1234" with serial "02" matches
	// "1234/02", and "1234" alone does not match it.
	public Long findCreditAccountKey(String fromAccountNumber) {
		Long accountKey = null;

		if (setupPaymentScreenTO != null) {

			final List<PaymentAccountTO> debitAccountList = setupPaymentScreenTO.getPaymentAccountListTO().getCreditAccountList();
			for (final PaymentAccountTO accountTO : debitAccountList) {
				String accountNum = accountTO.getDomesticAccountNumber();
				if (accountTO.getSerialNumber() != null && !accountTO.getSerialNumber().equals("")) {
				    accountNum = accountNum + "/" + accountTO.getSerialNumber();	
				}
				if (fromAccountNumber.equalsIgnoreCase(accountNum)) {
					accountKey = accountTO.getAccountID();
					break;
				}
			}
		}
		return accountKey;
	}

	// Subclass panel that owns the value date field. The listeners, the cut-off checks and the FX
	// requests all read the value date through it.
	public abstract AbstractEditableOwnTransferDetailsPanel getDetailsPnl();

	public EditableInstructionFromOwnTransferPanel getTransferFromPnl() {
		if (transferFromPnl == null) {
			transferFromPnl = new EditableInstructionFromOwnTransferPanel();
		}
		return transferFromPnl;
	}

	/**
	 * This method initializes tabbedPane
	 * 
	 * @return SBI18NTabbedPane
	 */
	public SBI18NTabbedPane getTabbedPane() {
		// Tab 0 holds the credit grid and tab 1 the currency details, which start disabled. The
		// rest of the class enables, disables and selects the currency details tab by index 1, so
		// the tab order must stay as added.
		if (tabbedPane == null) {
			tabbedPane = new SBI18NTabbedPane();
			tabbedPane.addTab("INItransferTo", getTransferToPnl());
			tabbedPane.addTab("INIcurrencyDetails", getCurrencyDetailsPnl());
			getTabbedPane().setEnabledAt(1, false);
		}
		return tabbedPane;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return JScrollPane
	 */
	private JScrollPane getTransferTOScrollPane() {
		// Creates a new scroll pane on each call around the shared tab pane. It has no horizontal
		// scroll bar, so the tabs fit the width, and its height ranges from 120 to 500.
		final JScrollPane transferToScrollPane = new JScrollPane(getTabbedPane(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		transferToScrollPane.setBorder(null);
		transferToScrollPane.setMinimumSize(new Dimension(200, 120));
		transferToScrollPane.setPreferredSize(new Dimension(200, 120));
		transferToScrollPane.setMaximumSize(new Dimension(200, 500));
		transferToScrollPane.setSize(new Dimension(200, 120));
		return transferToScrollPane;
	}

	/**
	 * This method initializes TransferToPnl
	 * 
	 * @return EditableTransferToPanel
	 */
	public EditableTransferToPanel getTransferToPnl() {
		if (transferToPnl == null) {
			transferToPnl = new EditableTransferToPanel();
		}
		return transferToPnl;
	}

	/**
	 * This method initializes CurrencyDetailsPnl
	 * 
	 * @return EditableCurrencyDetails
	 */
	public EditableCurrencyDetails getCurrencyDetailsPnl() {
		if (currencyDetailsPnl == null) {
			currencyDetailsPnl = new EditableCurrencyDetails();
		}
		return currencyDetailsPnl;
	}

	/**
	 * This method initializes ButtonPnl
	 * 
	 * @return SBPanel
	 */
	public SBPanel getButtonPnl() {
		if (buttonPnl == null) {
			buttonPnl = new SBPanel();
			buttonPnl.setLayout(new GridBagLayout());
			// Submit and add-to-batch share grid cell (0,0); the add-to-batch insets of 75 on the
			// left and 200 on the right place it beside submit. The filler label in column 1 takes
			// all spare width and pushes reset and cancel to the right edge.
			final GridBagConstraints gcSubmitBtn = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0);
			buttonPnl.add(getSubmitBtn(), gcSubmitBtn);
			final GridBagConstraints gcAddToBatchBtn = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 75, 0, 200), 0, 0);
			buttonPnl.add(getAddToBatchBtn(), gcAddToBatchBtn);

			final GridBagConstraints gcFiller = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0), 0, 0);
			buttonPnl.add(new SBLabel(), gcFiller);

			final GridBagConstraints gcResetBtn = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 20), 0, 0);
			buttonPnl.add(getResetBtn(), gcResetBtn);
			final GridBagConstraints gcCancelBtn = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0);
			buttonPnl.add(getCancelBtn(), gcCancelBtn);
		}
		return buttonPnl;
	}

	/**
	 * This method initialize submitBtn
	 * 
	 * @return SBNavButton
	 */
	public SBNavButton getSubmitBtn() {
		if (submitBtn == null) {
			// Navigation button bound to the "SubmitOwnTransfer" action. transferTblModelListener
			// enables it while the credit grid has rows and disables it when the grid is empty.
			submitBtn = new SBNavButton("SubmitOwnTransfer", "INIsubmit");


		}
		return submitBtn;
	}

	public SBI18NButton getResetBtn() {
		if (resetBtn == null) {
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionevent) {
					// Asks for confirmation before resetting. When FX has been captured, the
					// instruction-level entry is validated first and the evaluator picks a warning
					// that fits the captured FX; otherwise the generic reset warning is shown.
					// Option 0 is "INIreset"; cancelling or closing the dialog changes nothing.
					String[] options = { "INIreset", "INIcancel" };
					SBMessage warningMessage = new SBMessage(SBMessage.WARNING_MESSAGE, "gWRNreset");
					if(fxWarningMessageEvaluator.validateFxBasedInstruction(fxResponseHolder))
					{ 
						fxResponseHolder = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().validateInstructionLevelFXCompenent(fxResponseHolder);
						warningMessage = fxWarningMessageEvaluator.evaluateFXWarningMessgaeType(fxResponseHolder, getCurrentInstrument().getGmContactdetails(), "RESET");

					}
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(warningMessage, "INIwarning", JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE, options);
					if (returnValue == 0) {
						resetMessage();
						// After the subclass reset, the spot flags and the BOP and FX maps are
						// cleared so the next capture starts fresh. The value date becomes
						// editable again and the default debit account is selected again.
						AbstractOwnTransferView.this.reset();
						isSpotValueDateValidationDone= false;
						isBeneficiaryValueDateValidationDone= false;
						isSpotWrnMsgNeeded = false;
						updatedBopSynthesisDetailsTO.clear();
						fxResponseHolder.clear();
						getDetailsPnl().getValueDateTxt().setEnabled(true);
						setDefaultAccountNumber();
					}
				}
			});
		}
		return resetBtn;
	}
	public abstract void reset();

	public SBNavButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new SBNavButton("Cancel", "INIcancel");
		}
		return cancelBtn;
	}

		public void setupInstrumentResolverQuery(Long ownTransferTypeEntityKey) {
			// Prepares the debit-side account query for the given payment profile key.
			// performInstrumentResolverQuery sends this query, so this method has to run first or
			// the query object is null.
			queryTO = new PaymentAccountQueryTO();
			queryTO.setCreditAccountsInd(false);

			queryTO.setCustomerPaymentProfileKey(ownTransferTypeEntityKey);
			queryTO.setBankingServiceName("InterAccountTransfer");

		}

		public void performInstrumentResolverQuery() {
			// Fetches the payment account list through the flow controller, builds the resolver
			// from it, then loads bank-to-bank information for "IAT". The resolver's instruments
			// are appended to instruments, so repeated calls add them again instead of replacing
			// them.
			setupPaymentScreenTO = (SetupPaymentScreenTO) FlowFactory.getInstance().getFlowController().getTO("PaymentAccountList",
					queryTO);
			instrumentResolver = InstrumentFactory.getInstrumentResolverOwnTransfer(DozerMapper
					.map(setupPaymentScreenTO, za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO.class));

			BankToBankQueryTo bankToBankQueryTo = new BankToBankQueryTo();
			bankToBankQueryTo.setProduct("IAT");
			banktoBankInformationListTO = (BanktoBankInformationListTO) FlowFactory.getInstance().getFlowController()
					.getTO("fetchBanktoBankInformation", bankToBankQueryTo);
			instruments.addAll(DozerMapper.mapList(instrumentResolver.getInstruments(), InstrumentTO.class));
		}

		public void populateDebitAccountTable() {
			// For getting the accounts from IR

			listOfDebitAccounts = instrumentResolver.getOrderingAccountsList();
			
			// Rewrites each account's DomesticAccountNumber in place as number/serial when a
			// serial is present. For example "1234" with serial "02" becomes "1234/02", the same
			// form that findCreditAccountKey compares with.
			for (int i = 0; i < listOfDebitAccounts.size(); i++) {
				Data debitAccount = (Data) listOfDebitAccounts.get(i);
				String serialNum = debitAccount.getValue("SerialNumber");
				String acctNum = debitAccount.getValue("DomesticAccountNumber");
				if (serialNum != null)
				debitAccount.addValue("DomesticAccountNumber",acctNum+"/"+serialNum);
			}
			// The provider and the combo table are built only on the first call; later calls reuse
			// them and only refresh the account list. The combo's item listener enables the
			// show-balance button and blanks AvailableBalance in the first debit row, which clears
			// any balance shown before.
			if (accountExternalDataProvider == null) {
				accountExternalDataProvider = new AccountExternalDataProvider();
				sbComboTable3 = new SBComboTable3(listOfDebitAccounts, "pay_paymentsAccountTable.xml", 0, 6);
				hideColumns(sbComboTable3.getScrollableTable().getSBTable3());
				sbComboTable3.addItemListener(new ItemListener() {

					@Override
					public void itemStateChanged(ItemEvent e) {
						AbstractOwnTransferView.this.getTransferFromPnl().getShowBalanceBtn().setEnabled(true);
						List<Data> dataList = AbstractOwnTransferView.this.getTransferFromPnl().getTransferFromSingleDebitTbl().getSBTable3()
								.getTableModel().getData();
						dataList.get(0).addValue("AvailableBalance", "");

					}
				});

				accountExternalDataProvider.setSbComboTable3(sbComboTable3);
				accountExternalDataProvider.setCurrencyComboBox(new SBJComboBox());
			}

			// The provider renders and edits the cells of the single debit table. Its currency
			// list is reset to an empty list here.
			getTransferFromPnl().setAccountExternalDataProvider(accountExternalDataProvider);
			getTransferFromPnl().getTransferFromSingleDebitTbl().getSBTable3()
					.setExternalTableCellRendererProvider(accountExternalDataProvider);
			getTransferFromPnl().getTransferFromSingleDebitTbl().getSBTable3().setExternalTableCellEditorProvider(accountExternalDataProvider);
			
			accountExternalDataProvider.setAccountList(listOfDebitAccounts);
			accountExternalDataProvider.setCurrencyList(new ArrayList<>());
			getTransferFromPnl().populateAccountTable(listOfDebitAccounts);
		}

		public void hideColumns(SBTable3 table) {
			table.hideColumn("KycLegalEntity");
			table.hideColumn("KycAccountFeed");
			table.hideColumn("DebitAllowed");
			table.hideColumn("CreditAllowed");
			table.hideColumn("AccountStatus");
			table.hideColumn("Pledged");
			table.hideColumn("StopDebitsOnly");
			table.hideColumn("StopAllActivities");
			table.hideColumn("Closed");
			table.hideColumn("OtherStatus");
		}

		// Attaches every listener built by setupListeners. It needs both setupListeners and
		// populateDebitAccountTable to have run, since it dereferences
		// accountExternalDataProvider. removeAllListeners detaches the same set, and the pair is
		// used to rebind the listeners after panels are rebuilt.
		public void addAllListeners() {
			accountExternalDataProvider.getSbComboTable3().addComboTableListener(cboTblAccNumListener);
			accountExternalDataProvider.getCurrencyComboBox().addItemListener(transferCurrencyItemListener);
			getTransferFromPnl().getBtnMultipleAddFromAccount().addActionListener(multipleAccountActionListener);
			getCurrencyDetailsPnl().getFxType().addItemListener(currencyDetailsItemListener);
			getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().addItemListener(rateRequestListener);
			getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel().addTableModelListener(payTableListener);
			getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getRateTxt().addKeyListener(rateTxtFieldKeyListener);
			getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().addItemListener(quotationCboItemListener);
			getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().addTableModelListener(transferTblModelListener);
			getTransferToPnl().getTblTransfers().getSBTotalTable3().getTableModel().addTableModelListener(totalRowListener);
			getTransferToPnl().getTblTransfers().getSBAbstractTable3().addPropertyChangeListener(transferAmountItemListener);
			getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel().addTableModelListener(transferTableListener);
			getTransferToPnl().getBtnRemoveSelected().addActionListener(removeBeneficiaryActionListener);
			getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().addItemListener(exchangeRateCheckBxItemListener);
			final SBDateFormattedField text = getDetailsPnl().getValueDateTxt().getTxtDate();
			text.addPropertyChangeListener(valueDateListener);
		}

    public void removeAllListeners() {
        // Mirror of addAllListeners. The multiple-account listener calls it just before
        // addAllListeners, so that the rebuilt components receive the listeners again.
        accountExternalDataProvider.getSbComboTable3().removeComboTableListener(cboTblAccNumListener);
        accountExternalDataProvider.getCurrencyComboBox().removeItemListener(transferCurrencyItemListener);
        getTransferFromPnl().getBtnMultipleAddFromAccount().removeActionListener(multipleAccountActionListener);
        getTransferToPnl().getBtnRemoveSelected().removeActionListener(removeBeneficiaryActionListener);
        getCurrencyDetailsPnl().getFxType().removeItemListener(currencyDetailsItemListener);
        getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType()
                .removeItemListener(rateRequestListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel().removeTableModelListener(payTableListener);
        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getRateTxt().removeKeyListener(rateTxtFieldKeyListener);
        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox()
                .removeItemListener(quotationCboItemListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel()
                .removeTableModelListener(transferTblModelListener);
        getTransferToPnl().getTblTransfers().getSBTotalTable3().getTableModel()
                .removeTableModelListener(totalRowListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3()
                .removePropertyChangeListener(transferAmountItemListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel()
                .removeTableModelListener(transferTableListener);
        getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox()
                .removeItemListener(exchangeRateCheckBxItemListener);
        SBDateFormattedField text = getDetailsPnl().getValueDateTxt().getTxtDate();
        text.removePropertyChangeListener(valueDateListener);
    }

    public void setInstructionGroupDetailsTO(InstructionGroupDetailsTO instructionGroupDetailsTO) {
        // Loads the first instruction of the group through the "FetchTPPInstructionDetails" call
        // and turns it into originalInstruction. The group must contain at least one instruction.
        // Once originalInstruction is set, the listeners apply their edit-mode rate locks.
        this.instructionGroupDetailsTO = instructionGroupDetailsTO;
        InstructionCRUDTO instructionCRUDTO = new InstructionCRUDTO();
        instructionCRUDTO.setInstructionId(instructionGroupDetailsTO.getInstructions().get(0)
                .getInstructionKey());
        instructionDetailsTO = (InstructionDetailsTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance()
                .getFlowController().getTO("FetchTPPInstructionDetails", instructionCRUDTO));
        originalInstruction = populateCrudTo(instructionDetailsTO);
    }

    public InstructionCRUDTO populateCrudTo(InstructionDetailsTO instructionDetailsTO) {
        // Fills originalInstruction, creating it only if it is absent, from the fetched details.
        // Amount and batch ID are converted with toString, so both must be present, and
        // charges-paid-by is taken from the first debit transaction.
        if (originalInstruction == null) {
            originalInstruction = new InstructionCRUDTO();
        }
        originalInstruction.setVersionNumber(instructionDetailsTO.getVersionNumber());
        originalInstruction.setAmount(instructionDetailsTO.getAmount().toString());
        originalInstruction.setBatchId(instructionDetailsTO.getBatchId().toString());
        originalInstruction.setBaseCurrency(instructionDetailsTO.getCurrency());
        originalInstruction.setBatchStatus(instructionDetailsTO.getBatchStatus());
        originalInstruction.setServiceLevel(instructionDetailsTO.getServiceLevel());
        originalInstruction.setStatusCode(instructionDetailsTO.getCustomerStatus());
        originalInstruction.setStatusDesc(instructionDetailsTO.getStatus());
        originalInstruction.setExecutionDate(instructionDetailsTO.getExecutionDate());
        originalInstruction.setChargesPaidBy(instructionDetailsTO.getDebitTransactions().get(0)
                .getChargesPaidBy());
        originalInstruction.setCreditTransactions(instructionDetailsTO.getCreditTransactions());
        originalInstruction.setDebitTransactions(instructionDetailsTO.getDebitTransactions());
        if (instructionDetailsTO.getTotalNumberOfCreditTxns() != null) {
            originalInstruction.setTotalNoOfInstructions(instructionDetailsTO.getTotalNumberOfCreditTxns().toString());
        }
        originalInstruction.setBaseAmount(instructionDetailsTO.getBatchTotal());
        originalInstruction.setInstructionId(instructionDetailsTO.getInstructionId());
        originalInstruction.setPaymentType(instructionDetailsTO.getPaymentType());
        originalInstruction.setCustomerPaymentProfileKey(instructionGroupDetailsTO.getPaymentTypeKey());
        originalInstruction.setFxOnInstruction(instructionDetailsTO.getFxOnInstruction());
        return originalInstruction;
    }

    /**
     * Sets up the listeners.
     */
    public void setupListeners() {
        /**
         * Listener for the account combo box table.
         */
        cboTblAccNumListener = new SBComboTable3Listener() {
            // Runs when a debit account is picked. If one of the chosen instruments requires KYC
            // validation and the check fails, the combo is reset. If the row differs from the
            // previous one, the change is classed by comparing BIC country, currency and account
            // number with the previous account, and each path either reverts the account or
            // confirms and adjusts the grid.
            public void comboTableClicked(SBComboTable3 comboTable) {

                // When both the debit account and the selected credit account have type code
                // "CDep", the credit grid is cleared before any other check.
                if ("CDep".equalsIgnoreCase(getTransferFromPnl().getSelectedDebitAccountTypeCode()) && getTransferToPnl() != null && "CDep".equalsIgnoreCase(getTransferToPnl().getSelectedAccountTypeCode())) {
                    getTransferToPnl().clearTable();
                }

                List<InstrumentTO> instrumentListTO = DozerMapper.mapList(instrumentResolver.getOwnTransferInstrumentList(getTransferFromPnl().getSelectedAccountId(), null, null), InstrumentTO.class);

                if (instrumentListTO != null) {
                    //show kyc alert flag
                    boolean shouldKycBeValidated = false;

                    // A single instrument asking for KYC validation ("Y" in any case) is enough to
                    // run the check.
                    for (InstrumentTO itrTO : instrumentListTO) {

                        if (itrTO != null && (itrTO.getKycValidation() != null && ("Y").equalsIgnoreCase(itrTO.getKycValidation()))) {
                            shouldKycBeValidated = true;
                            break;
                        }
                    }

                    if (shouldKycBeValidated && !kycValidator.isKycValidationSuccess(sbComboTable3.getScrollableTable().getSBTable3())) {
                        sbComboTable3.reset();
                    }
                }

                // holds the decision of the user.
                int returnValue = 0;
                // holds options for the dialog box.
                String options[] = null;

                try {
                    resetMessage();
                    // The previous index is stored as a model index, so the view row is converted
                    // before the comparison. No selection, or the same row as before, skips
                    // straight to enableValidComponents.
                    SBTable3 table = accountExternalDataProvider.getSbComboTable3().getScrollableTable().getSBTable3();
                    // checking if the table has a unique row selected.
                    if (table.getSelectedRow() != -1 &&
                            (table.convertRowIndexToModel(table.getSelectedRow()) != getTransferFromPnl().getPreviouslySelectedAccountRowIndx())) {
                        // Neither the same BIC country with the same currency, nor the same
                        // account number: the credit grid no longer fits. With rows present, an
                        // original rate captured as "Request for quote" or "Auto rate" locks the
                        // account and it is reverted; otherwise the user confirms clearing the
                        // grid, which also drops the captured BOP data.
                        if (!isBicCountrySame() && !isAccountNumberSame()) {
                            if (isGridPopulated()) {
                                // checking if an instruction has been captured from the network and if so the debit account cannot
                                // change.
                                if (originalInstruction != null && originalInstruction.getDebitTransactions().get(0).getRateSource() != null &&
                                        ("Request for quote".equals(PaymentConstants.getRateRequestType(originalInstruction.getDebitTransactions().get(0).getRateSource()))
                                                || "Auto rate".equals(PaymentConstants.getRateRequestType(originalInstruction.getDebitTransactions().get(0).getRateSource())))) {

                                    resetMessage();
                                    showInformationMessage("PAY_ERRnotUpdatetransferAmount");
                                    revertDebitAccount();
                                } else {
                                    options = new String[]{"INIproceed", "INIcancel"};
                                    // show a warning confirming change of account.
                                    returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdebitAccountBICchangedANDresetAllTransferDetails",
                                            "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);

                                    // Dialog result 1 is the second option ("INIcancel") and -1
                                    // means the dialog was closed; both put the previous account
                                    // back.
                                    if (returnValue == 1 || returnValue == -1) {
                                        revertDebitAccount();
                                    } else {
                                        getTransferToPnl().clearTable();
                                        // Refills the currencies for the new account from scratch
                                        // and remembers its row index.
                                        changeDebitAccountRepopulateTransferCurrencies();
                                        updatedBopSynthesisDetailsTO.clear();
                                    }
                                }
                            } else {
                                changeDebitAccountRepopulateTransferCurrencies();
                            }
                        } else {
                            // Same BIC country and currency, or the same account number: the grid
                            // is kept if the new account's instrument accepts it. No instrument,
                            // too many credit rows for its limit, or a credit row with the same
                            // account each offer to clear the grid. Otherwise the currency details
                            // are checked and the currencies narrowed.
                            if (isGridPopulated()) {
                                // Getting the current instrument after account number has been selected.
                                InstrumentTO instrumentTO = getCurrentInstrument();
                                // checking if the max number of transactions has been exceeded for the selected instrument.
                                if (instrumentTO == null) {
                                    options = new String[]{"INIproceed", "INIcancel"};
                                    returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdebitAccountChangeTransferNotValid",
                                            "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);

                                    if (returnValue == 1 || returnValue == -1) {
                                        revertDebitAccount();
                                    } else {
                                        getTransferToPnl().clearTable();
                                        changeDebitAccountRepopulateTransferCurrencies();
                                    }
                                } else {
                                    // For example, an instrument allowing 2 credit transactions
                                    // with 3 grid rows triggers the warning; with 2 rows it
                                    // passes.
                                    if (instrumentTO.getMaxCreditTransactionsAllowed() < (getTransferToPnl().getTblRowCount().intValue())) {
                                        // warning credit transactions exceeded for instrument.
                                        options = new String[]{"INIproceed", "INIcancel"};
                                        returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNmaxTransactionsExceededANDDeleteTransactions",
                                                "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);

                                        if (returnValue == 1 || returnValue == -1) {
                                            revertDebitAccount();
                                        } else {
                                            // Clearing the grid keeps the new account. The
                                            // currencies are refilled with the earlier choice kept
                                            // where possible, the debit amount is recomputed and
                                            // the account's row index is remembered.
                                            getTransferToPnl().clearTable();
                                            repopulateTransferCurrencies();
                                            calculateDebitAmount();
                                            getTransferFromPnl().setPreviousSelectedAccountRowIdx();
                                        }
                                    } else if (debitAccountMatchesACreditAccount()) {
                                        //warn debit and credit accounts are the same.
                                        options = new String[]{"INIproceed", "INIcancel"};
                                        returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdebitCreditAccountSame",
                                                "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);

                                        if (returnValue == 1 || returnValue == -1) {
                                            revertDebitAccount();
                                        } else {
                                            getTransferToPnl().clearTable();
                                            repopulateTransferCurrencies();
                                            calculateDebitAmount();
                                            getTransferFromPnl().setPreviousSelectedAccountRowIdx();
                                        }
                                    } else {
                                        // currencyDetailsRequired returns false only when the user
                                        // cancels its dialog, and in that case the account change
                                        // is undone.
                                        if (currencyDetailsRequired()) {
                                            restrictTransferCurrencies();
                                            calculateDebitAmount();
                                            getTransferFromPnl().setPreviousSelectedAccountRowIdx();
                                        } else {
                                            revertDebitAccount();
                                        }
                                    }
                                }
                            } else {
                                if (currencyDetailsRequired()) {
                                    repopulateTransferCurrencies();
                                    calculateDebitAmount();
                                    getTransferFromPnl().setPreviousSelectedAccountRowIdx();
                                } else {
                                    revertDebitAccount();
                                }
                            }
                        }

                        // Selecting the account's base currency fires
                        // transferCurrencyItemListener, which handles any currency change that
                        // follows from the new account.
                        if (getTransferFromPnl().getSelectedAccountId() != null) {
                            PaymentAccountTO paymentAccTo = null;
                            paymentAccTo = DozerMapper.map(instrumentResolver.getOrderingAccount(getTransferFromPnl().getSelectedAccountId()), PaymentAccountTO.class);
                            getTransferFromPnl().getTransferCurrencyCmbox().setSelectedItem(paymentAccTo.getBaseCurrencyCode());
                        }
                    }
                    // Enabling or disabling relevant components
                    enableValidComponents();
                } catch (CurrencyRateNotDefinedException crnde) {
                }
            }
        };

        /**
         * Listener for the 'transfer currency' combo box.
         */
        transferCurrencyItemListener = new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent itemEvent) {
                // Acts only on a currency that differs from the remembered previous one. Once
                // changeTransferCurrency has recorded the new currency, a second event for the
                // same selection fails that comparison, so the dialogs appear once per change.
                try {
                    resetMessage();
                    // checking if an item has been selected.
                    if (getTransferFromPnl().getSelectedTransferCurrency() != null && (!getTransferFromPnl().getSelectedTransferCurrency()
                            .equals(getTransferFromPnl().getPreviouslySelectedTransferCurrency())) && (itemEvent.getStateChange() == ItemEvent.DESELECTED || itemEvent.getStateChange() == ItemEvent.SELECTED)) {

                        // currencyDetailsRequired may prompt to enable or disable the currency
                        // tab. False means the user cancelled, so the currency is put back.
                        if (currencyDetailsRequired()) {
                            // holds the decision of the user
                            int returnValue = 0;
                            // holds options for the dialog box
                            String options[] = null;

                            if (isGridPopulated()) {
                                // warning that the transfer currency change affects the currency details.
                                SBI18NDisplayDialog.showI18NMessageDialog("WRNtransferCurrencyChangedANDFECValid",
                                        "INIwarning");
                                InstrumentTO instrumentTO = getCurrentInstrument();
                                if (instrumentTO != null) {
                                    // checking if an instruction has been captured from the network and if so the currency cannot change.
                                    if (originalInstruction != null && originalInstruction.getDebitTransactions().get(0).getRateSource() != null &&
                                            ("Request for quote".equals(PaymentConstants.getRateRequestType(originalInstruction.getDebitTransactions().get(0).getRateSource()))
                                                    || "Auto rate".equals(PaymentConstants.getRateRequestType(originalInstruction.getDebitTransactions().get(0).getRateSource())))) {

                                        resetMessage();
                                        showInformationMessage("PAY_ERRnotUpdatetransferCurrency");

                                        repaint();
                                        revalidate();

                                        revertTransferCurrency();
                                        TransactionCRUDTO debitTransactionCRUDTO = originalInstruction.getDebitTransactions().get(0);

                                        String debitAmountString = CurrencyDetails.getInstance().getFormattedAmount(debitTransactionCRUDTO.getAccountCurrencyAmount().toString(),
                                                debitTransactionCRUDTO.getAccountCurrency());

                                        getTransferFromPnl().getDebitAmountTxt().setText(debitAmountString + " (" + debitTransactionCRUDTO.getAccountCurrency() + ")");
                                        getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitAmountString, 0, "TransferAmount");
                                        getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitTransactionCRUDTO.getAccountCurrency(), 0, "DebitCurrency");
                                    } else {
                                        // Grid within the instrument's credit limit: proceeding
                                        // clears only the amounts. Over the limit: proceeding
                                        // clears the whole grid. The comparison here uses >=, so a
                                        // row count equal to the limit is allowed.
                                        if (instrumentTO.getMaxCreditTransactionsAllowed() >= getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount()) {

                                            options = new String[]{"INIproceed", "INIcancel"};
                                            returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNtransferCurrencyChangedANDclearTranferAmounts",
                                                    "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);

                                            if (returnValue == 1 || returnValue == -1) {
                                                revertTransferCurrency();
                                            } else {
                                                getTransferToPnl().clearTransferAmounts();
                                                changeTransferCurrency();
                                            }
                                        } else {
                                            options = new String[]{"INIproceed", "INIcancel"};
                                            returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNmaxTransactionsExceededANDDeleteTransactions",
                                                    "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);

                                            if (returnValue == 1 || returnValue == -1) {
                                                revertTransferCurrency();
                                            } else {
                                                getTransferToPnl().clearTable();
                                                changeTransferCurrency();
                                            }
                                        }
                                    }
                                } else {
                                    // No instrument fits the new currency, so proceeding clears
                                    // the grid.
                                    options = new String[]{"INIproceed", "INIcancel"};
                                    returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNinvalidTransferCurrencyForTransfer",
                                            "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);

                                    if (returnValue == 1 || returnValue == -1) {
                                        revertTransferCurrency();
                                    } else {
                                        getTransferToPnl().clearTable();
                                        changeTransferCurrency();
                                    }
                                }
                            } else {
                                changeTransferCurrency();
                            }
                            enableValidComponents();
                            // For instruments with "Both" FX, the instruction switches to
                            // whole-instruction FX mode and the currency panel is set up again for
                            // "InterAccountTransfer".
                            if (isTransactionFxApplicableOnBoth()) {
                                setEntireInstruction("EntireInstruction");
                                isRateRequestTypeSelected = true;
                                getCurrencyDetailsPnl().initializeForSA("InterAccountTransfer");
                            }
                        } else {
                            revertTransferCurrency();
                            enableValidComponents();
                        }
                    }
                    // Runs on every event, changed or not, so that the cached transfer currency
                    // returned by getTransferCurrency stays in step with the combo.
                    setTransferCurrency();
                } catch (CurrencyRateNotDefinedException crnde) {
                }
            }
        };

        currencyDetailsItemListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent itemEvent) {

                // Serves the FX type combo on the currency tab and does nothing when the
                // instrument captures FX on "Both". In that mode the real-time rate request type
                // combo and rateRequestListener are used instead.
                if (!isTransactionFxApplicableOnBoth()) {
                    if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                        String selectedRateRequestType = getCurrencyDetailsPnl().getFxType().getSelectedItem().toString();
                        // setting the index of the fxType as the previously selected index.
                        getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();

                        // Shows the panel for the chosen type and fills its rates before the edit
                        // checks below run.
                        ChangeRateRequestType(selectedRateRequestType);

                        // When editing, a rate originally obtained as "Request for quote" or "Auto
                        // rate" cannot be replaced: the original type is selected again and
                        // requestDealBookingFlag is set true. Moving from another original type to
                        // one of those two sets the flag false, as it does for new instructions.
                        if (originalInstruction != null) {
                            TransactionCRUDTO transactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
                            // if a rate source is not null then.
                            if (transactionCRUDTO.getRateSource() != null) {
                                // holds the value of the rate request type.
                                String rateRequestType = PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                                // checking if the selected value and the originally captured value are the same.
                                if (!rateRequestType.equalsIgnoreCase(selectedRateRequestType)) {
                                    if ("Request for quote".equalsIgnoreCase(rateRequestType) ||
                                            "Auto rate".equalsIgnoreCase(rateRequestType)) {
                                        // warn the user that a rate captured from the network cannot be changed.
                                        resetMessage();
                                        showInformationMessage("PAY_ERRnotUpdateRate");

                                        // reset the rate request type to previously captured rate request type.
                                        getCurrencyDetailsPnl().getFxType().setSelectedItem(rateRequestType);
                                        // request has not changed.
                                        requestDealBookingFlag = true;
                                    } else if ("Request for quote".equalsIgnoreCase(selectedRateRequestType) ||
                                            "Auto rate".equalsIgnoreCase(selectedRateRequestType)) {
                                        // setting the flag to show that it is an indirect request (network).
                                        requestDealBookingFlag = false;
                                    }
                                }
                            }
                        } else {
                            if ("Request for quote".equalsIgnoreCase(selectedRateRequestType) ||
                                    "Auto rate".equalsIgnoreCase(selectedRateRequestType)) {
                                // setting the flag to show that it is an indirect request (network).
                                requestDealBookingFlag = false;
                            }
                        }
                        // finally need to calculate the debit amount.
                        calculateDebitAmount();
                        // Credit amounts depend on the same rate, so they are recomputed after the
                        // debit amount.
                        recalculateCreditAmountColumn();
                    } else {
                        // On deselection, while the tab is enabled, the indicative panel is shown
                        // with an empty rate so no earlier rate stays on screen.
                        if (getTabbedPane().isEnabledAt(1)) {
                            getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(true);
                            getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
                        }
                    }

                }
            }
        };
        /**
         * Listener for the quotation number combo box
         */
        quotationComboBoxListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                // The stored previous quotation index filters out the second event of a change and
                // a reselection of the same quotation, so the debit amount is recomputed once per
                // real change.
                int currentSelectedIdx = getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().getSelectedIndex();
                if (itemEvent.getStateChange() == ItemEvent.SELECTED &&
                        (getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getPreviousQuotationIndex() != currentSelectedIdx)) {
                    // setting the previous selected index.
                    getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setPreviousQuotationIndex();
                    // finally need to calculate the debit amount.
                    calculateDebitAmount();
                }
            }
        };
        // Variant of the FX type handling that sets panel visibility itself instead of calling
        // ChangeRateRequestType. For "Pre booked deal", the quotation combo is refilled with
        // quotationComboBoxListener removed, so the refill triggers no recalculation.
        currencyDetailsListener = new ItemListener() {
            public void itemStateChanged(ItemEvent itemEvent) {

                if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                    // holds the selected rate request type.
                    String selectedRateRequestType = getCurrencyDetailsPnl().getFxType().getSelectedItem().toString();
                    // setting the index of the fxType as the previously selected index.
                    getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();

                    if ("Pre booked deal".equalsIgnoreCase(selectedRateRequestType)) {
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(true);
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().removeItemListener(quotationComboBoxListener);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox(getTransferFromPnl().getSelectedTransferCurrency(),
                                getTransferFromPnl().getSelectedAccountCurrency());
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().addItemListener(quotationComboBoxListener);
                        getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);

                    } else if ("Indicative rate".equalsIgnoreCase(selectedRateRequestType)) {
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(true);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRate(getTransferFromPnl().getSelectedTransferCurrency(),
                                getTransferFromPnl().getSelectedAccountCurrency(), getTransferFromPnl().getSelectedAccountBankCode());
                        getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);
                    } else if ("Request for quote".equalsIgnoreCase(selectedRateRequestType)) {

                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(true);
                        getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);

                    } else if ("Auto rate".equalsIgnoreCase(selectedRateRequestType)) {

                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(true);
                        getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);

                    } else if ("Exchange rate Information".equalsIgnoreCase(selectedRateRequestType)) {

                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);

                    }

                    // A rate source of "---" is treated the same as no rate source at all.
                    if (originalInstruction != null) {
                        TransactionCRUDTO transactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
                        // if a rate source is not null then.
                        if (transactionCRUDTO.getRateSource() != null && !"---".equals(transactionCRUDTO.getRateSource())) {
                            // holds the value of the rate request type.
                            String rateRequestType = PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                            // checking if the selected value and the originally captured value are the same.
                            if (!rateRequestType.equalsIgnoreCase(selectedRateRequestType)) {
                                if ("Request for quote".equalsIgnoreCase(rateRequestType) ||
                                        "Auto rate".equalsIgnoreCase(rateRequestType)) {
                                    // warn the user that a rate captured from the network cannot be changed.
                                    resetMessage();
                                    showInformationMessage("PAY_ERRnotUpdateRate");

                                    // reset the rate request type to previously captured rate request type.
                                    getCurrencyDetailsPnl().getFxType().setSelectedItem(rateRequestType);
                                    // request has not changed.
                                    requestDealBookingFlag = true;
                                } else if ("Request for quote".equalsIgnoreCase(selectedRateRequestType) || "Auto rate".equalsIgnoreCase(selectedRateRequestType)) {
                                    // setting the flag to show that it is an indirect request (network).
                                    requestDealBookingFlag = false;
                                }
                            }
                        } else {
                            if ("Request for quote".equalsIgnoreCase(selectedRateRequestType) ||
                                    "Auto rate".equalsIgnoreCase(selectedRateRequestType)) {
                                // setting the flag to show that it is an indirect request (network).
                                requestDealBookingFlag = false;
                            }
                        }
                    }
                } else {
                    if (getTabbedPane().isEnabledAt(1)) {
                        getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(true);
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
                    }
                }

                // Recalculates only when a debit account currency is known.
                if (getTransferFromPnl().getSelectedAccountCurrency() != null) {
                    calculateDebitAmount();
                }
            }
        };

        /**
         * Listener for the rate request type combo box.
         */
        rateRequestListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                // Handles the instruction-level rate request type combo. For the three FX types,
                // the evaluator asks before a different earlier type is replaced; a refusal
                // selects previousRateRequestType again. Acceptance shows the matching panels,
                // records the new type, recalculates, and stores an instruction-level
                // FxProcessorTO under "InstructionLevelFX". Any other item hides the panels and
                // resets the remembered type to the empty string.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    String selectedRateRequestType = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString();
                    changeRateRequest = false;

                    // GM contact details come from the current instrument, and are null when no
                    // instrument resolves.
                    String gmContactDetails = (getCurrentInstrument() != null) ? getCurrentInstrument().getGmContactdetails() : null;

                    if (("Exchange rate Information").equalsIgnoreCase(selectedRateRequestType)) {

                        if (!("Exchange rate Information").equalsIgnoreCase(previousRateRequestType) && !("").equalsIgnoreCase(previousRateRequestType)) {
                            changeRateRequest = fxWarningMessageEvaluator
                                    .warningRateRequestTypeChange(previousRateRequestType, gmContactDetails, originalInstruction);
                        }

                        if (!changeRateRequest && !("").equalsIgnoreCase(previousRateRequestType)) {
                            // reset the rate request type to previously selected rate request type.
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedItem(previousRateRequestType);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(true);

                        } else {
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(false);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(false);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().setVisible(false);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(true);

                            previousRateRequestType = selectedRateRequestType;
                            calculateDebitAmount();
                            fxProcessorTO = getFxProcessorCreator();
                            fxProcessorTO.setFxTypeIdentifier(selectedRateRequestType);
                            fxProcessorTO.setInstructionLevelPayment(true);
                            // This instruction-level entry is what fxWarningMessageEvaluator later
                            // finds in fxResponseHolder when it picks the reset and remove
                            // warnings.
                            fxResponseHolder.put("InstructionLevelFX", fxProcessorTO);

                        }

                    } else if (("Request for quote").equalsIgnoreCase(selectedRateRequestType)) {
                        // executes only if a rate request type is selected and changed.
                        if (!("Request for quote").equalsIgnoreCase(previousRateRequestType) && !("").equalsIgnoreCase(previousRateRequestType)) {
                            changeRateRequest = fxWarningMessageEvaluator
                                    .warningRateRequestTypeChange(previousRateRequestType, gmContactDetails, originalInstruction);

                        }
                        // executes only if change request has been denied and a rate request type has been previously selected.

                        if (!changeRateRequest && !("").equalsIgnoreCase(previousRateRequestType)) {
                            // reset the rate request type to previously selected rate request type.
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedItem(previousRateRequestType);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(true);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().gethelpLbl().setVisible(true);
                        } else {
                            // applying the newly selected rate request type.
                            isRateRequestTypeReset = true;
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(true);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(false);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(false);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().gethelpLbl().setVisible(true);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().setVisible(false);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel1().setVisible(false);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().setVisible(false);
                            previousRateRequestType = selectedRateRequestType;
                            calculateDebitAmount();
                            fxProcessorTO = getFxProcessorCreator();
                            fxProcessorTO.setFxTypeIdentifier(selectedRateRequestType);
                            fxProcessorTO.setInstructionLevelPayment(true);
                            fxResponseHolder.put("InstructionLevelFX", fxProcessorTO);
                        }

                    } else if (("Pre booked deal").equalsIgnoreCase(selectedRateRequestType)) {

                        if (!("Pre booked deal").equalsIgnoreCase(previousRateRequestType) && !("").equalsIgnoreCase(previousRateRequestType)) {
                            changeRateRequest = fxWarningMessageEvaluator
                                    .warningRateRequestTypeChange(previousRateRequestType, gmContactDetails, originalInstruction);
                        }

                        if (!changeRateRequest && !("").equalsIgnoreCase(previousRateRequestType)) {
                            // reset the rate request type to previously selected rate request type.
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedItem(previousRateRequestType);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(true);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(true);
                            SBAbstractTable3 table = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getPrebookedDealTbl(null).getSBAbstractTable3();

                            int rowCount = table.getRowCount();

                            for (int row = 0; row < rowCount; row++) {
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getPrebookedDealTbl(null).getSBTable3().setValueAt("", row, "UtilisationAmount");
                            }
                        } else {
                            // A new PBD request is built by nulling pBDRequestTO first, then sent
                            // through fxCall. Only a valid response switches the panels and
                            // records the type. An invalid or null response leaves
                            // previousRateRequestType unchanged; when the error handler declines a
                            // retry, fxCall has already reset the combo.
                            pBDRequestTO = null;
                            FXRequestTO preparedPBDRequestTO = preparePBDRequestTO(pBDRequestTO);
                            FXResponseTO pBDResponseTO = fxCall(preparedPBDRequestTO);
                            if (pBDResponseTO != null && pBDResponseTO.isValidResponse()) {
                                // Kept for fxBaseAmountCalcualtorFinder, which reads the currency
                                // of the first deal to choose between multiply and divide.
                                finalPrebookDealValidResponseTO = pBDResponseTO;
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().setSelected(false);
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(true);
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setTotalTransferAmount(getTransferToPnl().getTransferAmountTotal());
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setTransferCurrency(getTransferCurrency());
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(pBDResponseTO).setVisible(true);
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(pBDResponseTO).getHelpLabel().setText(Internationalizer.getInstance().retrieveValue("INIdefaultMessagePreBooked",
                                        new String[]{fxWarningMessageEvaluator.getGMConactNumber(getCurrentInstrument().getGmContactdetails())}));
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().setVisible(true);
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().gethelpLbl().setVisible(false);
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().setVisible(false);
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel1().setVisible(true);
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(false);

                                previousRateRequestType = selectedRateRequestType;
                                calculateDebitAmount();
                                fxProcessorTO = getFxProcessorCreator();
                                fxProcessorTO.setFxTypeIdentifier(selectedRateRequestType);
                                fxProcessorTO.setInstructionLevelPayment(true);
                                fxResponseHolder.put("InstructionLevelFX", fxProcessorTO);
                            }
                        }
                    } else {
                        getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().setVisible(false);
                        previousRateRequestType = "";
                    }

                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestTypeField().setVisible(true);

                } else if (e.getStateChange() == ItemEvent.DESELECTED) {
                    // The item being left has its panels hidden, its exchange rate text cleared
                    // and the PBD exchange rate checkbox unticked, so the SELECTED event for the
                    // new item starts from a clean panel.
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(false);
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().getScrollPane().setText(null);
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(false);
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(false);
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().setVisible(false);
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().setSelected(false);
                }
            }
        };

        /**
         * Value date Listener.
         */
        valueDateListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Reacts only to the "value" property of the value date field, and only when both
                // the old and the new value exist, so the first assignment from empty is ignored.
                if (evt.getPropertyName().equalsIgnoreCase("value")) {
                    if (evt.getSource().equals(getDetailsPnl().getValueDateTxt().getTxtDate())) {
                        if (evt.getNewValue() != null && evt.getOldValue() != null) {
                            currentDate = parseDate(evt.getNewValue().toString());
                            previousDate = parseDate(evt.getOldValue().toString());
                            // disableValueDate is applied with the current instrument first. The
                            // past-date warning and the future-date range check then stop the
                            // cut-off logic below when either of them fails.
                            isPastDate = getFutureDateValidatorHelper().showWarningMessageForPastDate(currentDate);
                            getFutureDateValidatorHelper().disableValueDate(getDetailsPnl().getValueDateTxt(), getCurrentInstrument());

                            if (getCurrentInstrument() != null && "Yes".equalsIgnoreCase(getCurrentInstrument().getValueDateDaysCheck())) {

                                try {
                                    enableValueDateValidation(null);
                                } catch (ParseException e) {
                                    log.logp(Level.SEVERE, className, "ValueDateListener", CommonLogUtil.stack2string(e));
                                }
                            }
                            // A spot warning from an earlier cut-off check is cleared, and the
                            // field's orange background reset to white, once the user picks
                            // another date.
                            if (isSpotValueDateValidationDone && isSpotWrnMsgNeeded) {
                                resetMessage();
                                getDetailsPnl().getValueDateTxt().getTxtDate().setBackground(Color.WHITE);
                                isSpotWrnMsgNeeded = false;
                            }
                            // Cut-off checks apply only to instruments with "Both" FX. With no
                            // captured FX and no instruction-level rate request type, the cut-off
                            // is checked unless the change came from a beneficiary selection or
                            // lands on the date the last check corrected to. That corrected date
                            // is remembered so the correction itself is not checked again.
                            if (!isPastDate && !isFutureDateValidation && getCurrentInstrument() != null && "Both".equalsIgnoreCase(getCurrentInstrument().getTransactionFx())) {
                                List<Data> dataList = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().getData();
                                // no FX captured and no rate request type selected: only the cut-off is checked.
                                //Enter into else block if at least one row of transfer is fx captured by user
                                if (fxResponseHolder.isEmpty() && (getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem() == null || ("").equalsIgnoreCase(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString()))) {
                                    // checking the cut-off only when the date differs from the last corrected value date
                                    if (!isOnSelectionOfBeneficiary && (lastSelectedDate == null || !getFutureDateValidatorHelper().isDateOnlyEqual(currentDate, lastSelectedDate))) {
                                        CuttOffLimitRequestResponseTO cuttOffLimitRequestResponseTO = checkTransactionwithinCutOff(dataList, false);
                                        lastSelectedDate = (cuttOffLimitRequestResponseTO != null) ? cuttOffLimitRequestResponseTO.getCorrectedValueDate() : null;
                                    } else {
                                        lastSelectedDate = null;
                                    }

                                } else {
                                    //check the previous value to enter date in cutoff and check blocked limit validation
                                    if ((lastSelectedDate == null || currentDate.compareTo(lastSelectedDate) != 0) && currentDate.compareTo(previousDate) != 0) {
                                        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNchngVD", "INIwarning", JOptionPane.YES_NO_OPTION,
                                                JOptionPane.WARNING_MESSAGE, PaymentConstants.getProceedCancelOptions());
                                        if (returnValue == 1 || returnValue == -1) {
                                            // Selection of cancel button
                                            lastSelectedDate = previousDate;
                                            getDetailsPnl().getValueDateTxt().setSelectedDate(previousDate);
                                        } else {
                                            if ("Pre booked deal".equalsIgnoreCase((String) getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem())) {
                                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().setpBRequestTO(preparePBDRequestTO(pBDRequestTO));
                                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setValueDate(FxHelper.getDateformat().format(currentDate));
                                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().validateValueDateAgainstDeals();
                                            }
                                            checkTransactionwithinCutOff(dataList, false);
                                            lastSelectedDate = null;
                                        }
                                    }
                                }
                            }
                        }
                        // The beneficiary-selection flag covers a single value date event, so it
                        // is cleared after every "value" change from this field.
                        isOnSelectionOfBeneficiary = false;
                    }
                }
            }
        };
        /**
         * Listener for the quotation number combo box
         */
        quotationCboItemListener = new ItemListener() {
            // Recomputes on both the DESELECTED and the SELECTED event of a change, so the
            // calculation runs twice for each quotation switch.
            public void itemStateChanged(ItemEvent itemEvent) {

                calculateDebitAmount();

                recalculateCreditAmountColumn();

            }
        };
        rateTxtFieldKeyListener = new KeyAdapter() {

            // Recomputes after each released key, so the amounts follow the rate while it is
            // typed.
            @Override
            public void keyReleased(KeyEvent released) {
                calculateDebitAmount();

                recalculateCreditAmountColumn();

            }

        };
        /**
         * Listener for the payments table model.
         */
        transferTblModelListener = new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent tableModelEvent) {
                // Keeps the grid's dependents in step. An amount edit in model column 4, or an
                // inserted row, recomputes the credit amounts. Inserts and deletes also update the
                // submit and add-to-batch buttons, restore the full currency list when the grid
                // empties, and refresh the credit-side FX tab for a single debit account.
                try {
                    resetMessage();
                    if ((tableModelEvent.getType() == TableModelEvent.UPDATE || tableModelEvent.getType() == TableModelEvent.INSERT
                            || tableModelEvent.getType() == TableModelEvent.DELETE)) {
                        // recalculating the credit amounts when the amount column changes or a row is inserted
                        if ((tableModelEvent.getColumn() == 4) || tableModelEvent.getType() == TableModelEvent.INSERT) {
                            // recalculates the credit column amount.
                            recalculateCreditAmountColumn();
                        }
                    }

                    // checking if the change effected is the deletion or insert of a row.
                    if (tableModelEvent.getType() == TableModelEvent.INSERT || tableModelEvent.getType() == TableModelEvent.DELETE) {
                        // holds the total row count.
                        int tableRowCount = getTransferToPnl().getTblRowCount();

                        if (tableRowCount > 0) {
                            getSubmitBtn().setEnabled(true);
                            if (addToBatchBtn != null) {
                                // Add-to-batch is allowed for batch-capable instruments and for
                                // repairs, but it is disabled whenever copying is not allowed.
                                addToBatchBtn.setEnabled(isAllowedInBatch || isRepair);
                                if (!isCanCopy())
                                    addToBatchBtn.setEnabled(false);
                            }
                        } else {
                            // An empty grid disables submit and, if the currencies were narrowed,
                            // offers all currencies again while keeping the chosen one selected.
                            getSubmitBtn().setEnabled(false);
                            // checking if the table has been reset and if so reset the transfer currency restriction.
                            if (currenciesRestricted) {
                                // saving the currently selected transfer currency.
                                String selectedItem = getTransferFromPnl().getSelectedTransferCurrency();
                                // setting the available transfer currencies (which is all the account currencies).
                                changeDebitAccountRepopulateTransferCurrencies();
                                // restoring the previously selected transfer currency.
                                getTransferFromPnl().getTransferCurrencyCmbox().setSelectedItem(selectedItem);
                                // resetting the transfer currencies restricted flag.
                                currenciesRestricted = false;
                            }
                        }

                        if (getMultipleAcctSelected() != true) {
                            enableCreditColumn();
                            enableCurrencyDetailsForCreditAccount();
                        }

                        recalculateCreditAmountColumn();
                    }

                    // Enabling or disabling relevant components
                    enableValidComponents();
                    // With more than one debit row in many-to-one mode, no further credit accounts
                    // can be selected.
                    if (getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount() > 1) {

                        getTransferToPnl().getBtnSelectAccounts().setEnabled(false);
                    }
                } catch (CurrencyRateNotDefinedException crnde) {
                }
            }
        };

        totalRowListener = new TableModelListener() {
            @Override
            public void tableChanged(final TableModelEvent tableModelEvent) {
                // An update of the total row means the sum of transfer amounts changed, so the
                // debit amount is recalculated.
                if (tableModelEvent.getType() == TableModelEvent.UPDATE) {
                    calculateDebitAmount();
                }
                if (addToBatchBtn != null) {
                    addToBatchBtn.setEnabled(isAllowedInBatch || isRepair);
                    if (!isCanCopy())
                        addToBatchBtn.setEnabled(false);
                }
            }
        };

        transferAmountItemListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent event) {
                // Listens to every property change on the grid. The editing column and row are
                // read first, because the amount checks apply only to the "Transfer amount" column
                // (matched by header name) and column 0 is skipped.
                int column = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getEditingColumn();
                int row = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getEditingRow();

                // A new SBCurrencyEditor3 value means the table has installed an editor, so an
                // edit began; the value the editor holds is kept as the amount before the edit.
                if (event.getNewValue() != null && event.getNewValue() instanceof SBCurrencyEditor3) {
                    previousTransferAmount = (BigDecimal) ((SBCurrencyEditor3) event.getNewValue()).getCellEditorValue();
                }
                if (column > 0) {
                    if ("Transfer amount".equalsIgnoreCase(getTransferToPnl().getTblTransfers().getSBAbstractTable3().getColumnName(column))) {

                        if (isGridPopulated()) {
                            InstrumentTO instr = getCurrentInstrument();

                            if (instr != null && originalInstruction != null) {

                                // checking if an auto rate transfer has been done from the network, in which case the transfer
                                // amounts are restored.
                                TransactionCRUDTO transactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
                                // if a rate source is not null then.
                                if (transactionCRUDTO.getRateSource() != null) {
                                    // holds the value of the rate request type.
                                    String rateRequestType = PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                                    // When editing an instruction whose original rate was "Auto
                                    // rate", amounts cannot change. Each row's amount is set back
                                    // to its original credit transaction amount, with a message
                                    // when the two differed. This is done only while the grid has
                                    // no more rows than there were original credit transactions.
                                    if (("Auto rate").equalsIgnoreCase(rateRequestType)) {
                                        List<TransactionCRUDTO> creditTransactionCRUDTO = originalInstruction.getCreditTransactions();

                                        for (int i = 0; i < getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount() && (getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount() <= creditTransactionCRUDTO.size()); i++) {
                                            resetMessage();
                                            TransactionCRUDTO transactionCRUDTO1 = creditTransactionCRUDTO.get(i);

                                            String previousValue = CurrencyDetails.getInstance().getformattedAmount(transactionCRUDTO1.getAmount().toString());
                                            String newValue = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getValueAt(i, "TransferAmount").toString();

                                            if (!previousValue.equalsIgnoreCase(newValue)) {
                                                showInformationMessage("PAY_ERRnotUpdateDebitAmount");
                                            }
                                            getTransferToPnl().getTblTransfers().getSBAbstractTable3().setValueAt(previousValue, i, "TransferAmount");
                                        }

                                    }
                                }
                                if (addToBatchBtn != null) {
                                    addToBatchBtn.setEnabled(isAllowedInBatch || isRepair);
                                    if (!isCanCopy())
                                        addToBatchBtn.setEnabled(false);
                                }
                            }
                        }

                        // For "Both" FX, the old editor value gives the edited amount. When it
                        // differs from the starting amount and FX has been captured or a rate
                        // request type chosen, the user confirms. Proceeding with a "Pre booked
                        // deal" updates the deal panel's total; cancelling writes the starting
                        // amount back into the model column.
                        if (isTransactionFxApplicableOnBoth()) {

                            if (event.getOldValue() != null)
                                currentTransferAmount = (BigDecimal) ((SBCurrencyEditor3) event.getOldValue()).getCellEditorValue();

                            if (fxWarningMessageEvaluator.isTransferAmtChanged(previousTransferAmount, currentTransferAmount)) {
                                if (!fxResponseHolder.isEmpty() || fxWarningMessageEvaluator.isRateRequestTypeSelected(getCurrencyDetailsPnl())) {

                                    int returnValue = fxWarningMessageEvaluator
                                            .getConfirmFXMsgOnAmtChange(getCurrentInstrument().getGmContactdetails());
                                    if (returnValue == 0 && fxWarningMessageEvaluator.isPrebookedDealSelectedAsRRT(getCurrencyDetailsPnl())) {

                                        getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setTotalTransferAmount(getTransferToPnl().getTransferAmountTotal());

                                    } else if (returnValue == 1 || returnValue == -1) {
                                        int modelIndex = getTransferToPnl().getTblTransfers().getSBAbstractTable3().convertColumnIndexToModel(column);
                                        getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().setAbsoluteValueAt(previousTransferAmount, row, modelIndex);
                                    }
                                }
                            }
                        }
                    }

                }

            }

        };

        // Refills the FX types of the currency tab when the tab is enabled outside "Both" mode,
        // except for an edited instruction whose original rate was "Request for quote" or "Auto
        // rate". getCurrentInstrument is called only for its side effect of refreshing
        // isAllowedInBatch before the add-to-batch button state is set.
        transferTableListener = new TableModelListener() {
            public void tableChanged(TableModelEvent tableModelEvent) {
                //executes only if no fx transaction and instruction level fx.
                if (getTabbedPane().isEnabledAt(1) && !isTransactionFxApplicableOnBoth()) {

                    if (originalInstruction != null) {

                        TransactionCRUDTO transactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
                        // if a rate source is not null then.
                        if (transactionCRUDTO.getRateSource() != null) {
                            // holds the value of the rate request type.
                            String rateRequestType = PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                            // fx types are repopulated only if the original rate was not captured from the network.
                            if (!("Request for quote").equalsIgnoreCase(rateRequestType) && !("Auto rate").equalsIgnoreCase(rateRequestType)) {
                                fxTypesPopulate();
                            }
                        }
                    } else {
                        fxTypesPopulate();
                    }
                }
                if (addToBatchBtn != null) {
                    if (!isRepair) {
                        getCurrentInstrument();
                    }
                    addToBatchBtn.setEnabled(isAllowedInBatch || isRepair);
                    if (!isCanCopy())
                        addToBatchBtn.setEnabled(false);
                }
            }
        };

        /*
         * This action listener is used when multiple accounts are to be added to the Payments Table.
         */
        multipleAccountActionListener = new ActionListener() {

            // Only the "Add multiple from account" command asks for confirmation; any other
            // command keeps the initial result 1, which is handled as cancel. On proceed, the
            // selected account joins the many-to-one list, the credit panel is rebuilt for
            // "Many-To-One" with a copy of its rows, and the listeners are bound again to the new
            // components.
            public void actionPerformed(ActionEvent e) {
                String[] options = null;

                // holds the decision of the user.
                int returnValue = 1;
                if ("Add multiple from account".equalsIgnoreCase(e.getActionCommand())) {

                    options = new String[]{"INIproceed", "INIcancel"};
                    returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNMultipleAccounts", "INIwarning",
                            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                }

                if (returnValue == 0) {

                    List<Long> selectedDebitAccIds = getManyToOneDebitAcctIDs();
                    selectedDebitAccIds.add(getTransferFromPnl().getSelectedAccountId());
                    setManyToOneDebitAcctIDs(selectedDebitAccIds);

                    getTransferFromPnl().initializeForMultiAccount();

                    List<Data> s = null;
                    List<Data> tableData = null;

                    // The grid data is copied before the panel is cleared. If it cannot be read,
                    // null is restored instead and the submit button keeps its state.
                    try {
                        s = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().getData();
                        tableData = new ArrayList<Data>(s);
                    } catch (NullPointerException npe) {
                        tableData = null;
                    }

                    getTransferToPnl().clearTable();
                    getTransferToPnl().removeAll();
                    getTransferToPnl().reInitializeToPanle("Many-To-One");
                    removeAllListeners();
                    addAllListeners();
                    getTransferToPnl().getTblTransfers().getSBAbstractTable3().setData(tableData);
                    getTransferToPnl().revalidate();
                    getTransferToPnl().repaint();
                    getTransferFromPnl().revalidate();
                    getTransferFromPnl().repaint();
                    if (tableData != null) {
                        int rowcount = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount();
                        // In many-to-one mode submit is enabled only when there is exactly one
                        // credit row.
                        if (rowcount == 1) {
                            getSubmitBtn().setEnabled(true);
                        } else {
                            getSubmitBtn().setEnabled(false);
                        }
                    }

                    setMultipleAcctSelected(true);
                    getTransferToPnl().setMultipleAcctSelected(true);
                }
            }

        };

        /*
         * This listener is used to remove beneficiaries
         */
        removeBeneficiaryActionListener = new ActionListener() {
            // Removes the selected credit rows after a warning. It is an FX-specific warning when
            // FX was captured, and otherwise one worded for one row or for several; option 0
            // confirms.
            public void actionPerformed(final ActionEvent actionEvent) {
                SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
                int[] selectedRows = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getSelectedRows();

                int removeValue = 1;
                String[] options = null;
                SBMessage warningMessage = new SBMessage(SBMessage.WARNING_MESSAGE, "gWRNcancel");

                if (fxWarningMessageEvaluator.validateFxBasedInstruction(fxResponseHolder)) {
                    fxResponseHolder = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().validateInstructionLevelFXCompenent(fxResponseHolder);

                    warningMessage = fxWarningMessageEvaluator
                            .evaluateFXWarningMessgaeType(fxResponseHolder, getCurrentInstrument().getGmContactdetails(), "REMOVE");

                    options = new String[]{"INIproceed", "INIcancel"};
                    removeValue = SBI18NDisplayDialog
                            .showI18NOptionsDialog(warningMessage, "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);

                } else if (selectedRows.length == 1) {
                    options = new String[]{"INIremoveTransaction", "INIcancel"};
                    removeValue = SBI18NDisplayDialog
                            .showI18NOptionsDialog("WRNremoveTransaction", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                } else {
                    options = new String[]{"INIremoveTransactions", "INIcancel"};
                    removeValue = SBI18NDisplayDialog
                            .showI18NOptionsDialog("WRNremoveTransactions", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);

                }
                if (removeValue == 0) {
                    // removing the row from the table using the table model.

                    int modelRows[] = new int[selectedRows.length];

                    // Selected rows are view indices, so they are converted to model indices
                    // before anything is removed.
                    for (int i = 0; i < selectedRows.length; i++) {
                        modelRows[i] = getTransferToPnl().getTblTransfers().getSBAbstractTable3()
                                .convertRowIndexToModel(selectedRows[i]);

                    }
                    boolean allRowsSelected = (table.getSelectedRowCount() == table.getTableModel().getRowCount());

                    // Removing every row also disables the currency tab, clears the
                    // instruction-level rate request type and makes the value date editable again.
                    if (allRowsSelected) {
                        isSpotWrnMsgNeeded = false;
                        getTabbedPane().setEnabledAt(1, false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedIndex(-1);
                        getDetailsPnl().getValueDateTxt().setEnabled(true);

                    }
                    // The FX and BOP entries of the removed rows are dropped by each row's
                    // UniqueColumnID, which is read while the rows still exist.
                    for (int i = 0; i < selectedRows.length; i++) {
                        int row = modelRows[i];
                        String uniqueRowIdenfier = table.getDataForRow(row).getValueMap()
                                .get("UniqueColumnID");

                        if (fxResponseHolder != null && !fxResponseHolder.isEmpty()
                                && fxResponseHolder.containsKey(uniqueRowIdenfier)) {

                            fxResponseHolder.remove(uniqueRowIdenfier);
                        }
                        if (updatedBopSynthesisDetailsTO != null && updatedBopSynthesisDetailsTO.get(uniqueRowIdenfier) != null) {
                            updatedBopSynthesisDetailsTO.remove(uniqueRowIdenfier);
                        }
                    }
                    // Rows are removed from the highest model index down, so earlier removals do
                    // not shift later ones: for model rows {1, 3}, row 3 goes first and then row
                    // 1.
                    Arrays.sort(modelRows);

                    for (int i = modelRows.length - 1; i > -1; i--) {
                        getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel()
                                .removeRow(modelRows[i]);
                    }
                    // reset to the default.
                    if (modelRows.length > 0) {
                        resetGridDetials();
                    }

                    // Compliance answers that belonged to removed beneficiaries are filtered
                    // against the remaining grid.
                    if (!getComplianceResponseToHolderMap().isEmpty()) {
                        getSaOnUsComplianceCheckHelper().filterComplianceOnBenRemoved(getComplianceResponseToHolderMap(), getTransferToPnl().getTblTransfers().getSBAbstractTable3());
                    }
                }
            }
        };

        // Handles changes to a row's rate request type. It works when per-transaction FX is active
        // with rows present, or when the edited original has FxOnInstruction "No". Each FX type is
        // started only when the cell's value differs from the row's last accepted type.
        payTableListener = new TableModelListener() {
            /**
             * This method is called when the table changes either insertion, updation or deletion
             *
             */
            public void tableChanged(final TableModelEvent tableModelEvent) {
                //executes only if no fx transaction and instruction level fx.
                if (getTabbedPane().isEnabledAt(1) && !isTransactionFxApplicableOnBoth()) {

                    if (originalInstruction != null) {

                        TransactionCRUDTO transactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
                        // if a rate source is not null then.
                        if (transactionCRUDTO.getRateSource() != null) {
                            // holds the value of the rate request type.
                            String rateRequestType = PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                            // fx types are repopulated only if the original rate was not captured from the network.
                            if (!("Request for quote").equalsIgnoreCase(rateRequestType) && !("Auto rate").equalsIgnoreCase(rateRequestType)) {
                                fxTypesPopulate();
                            }
                        }
                    } else {
                        fxTypesPopulate();
                    }
                }
                SBTableModel3 tableModel = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel();
                if (perTransaction != null && tableModel.getRowCount() > 0
                        || originalInstruction != null && originalInstruction.getFxOnInstruction() != null
                        && "No".equalsIgnoreCase(originalInstruction.getFxOnInstruction())) {
                    int row = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getSelectedRow();
                    int column = tableModelEvent.getColumn();
                    if (row > -1 && column > -1) {
                        if ("RateRequestType".equalsIgnoreCase(tableModel.getColumnKey(column))) {

                            if (tableModel.getAbsoluteValueAt(row, "RateRequestType") != null) {
                                String gmContactDetails = (getCurrentInstrument() != null) ? getCurrentInstrument().getGmContactdetails() : null;

                                String rateRequestTyp = tableModel.getAbsoluteValueAt(row, "RateRequestType").toString();
                                String uniqueRowID = tableModel.getDataForRow(row).getValue("UniqueColumnID");
                                // checkIfFxAlreadyCapturedValidator is true when the row already
                                // has FX of another type; only then is the user asked whether to
                                // override it.
                                boolean checkIfFxAlreadyCapturedValidator = checkIfFxAlreadyCapturedValidator(rateRequestTyp);
                                boolean overrideExistingFxRateRquestType = false;

                                if ("Exchange rate Information".equalsIgnoreCase(rateRequestTyp)) {

                                    if (checkIfFxAlreadyCapturedValidator) {

                                        overrideExistingFxRateRquestType = fxWarningMessageEvaluator
                                                .warningRateRequestTypeChange(previouslyCapturedRateRequest.get(uniqueRowID), gmContactDetails, originalInstruction);
                                    }
                                    if (!rateRequestTyp.equalsIgnoreCase(previouslyCapturedRateRequest.get(uniqueRowID))) {

                                        // !(captured ^ override) is true when both values match:
                                        // no earlier FX (false, false), or earlier FX that the
                                        // user agreed to replace (true, true). Captured but
                                        // refused (true, false) writes the captured type back into
                                        // the cell instead.
                                        if (!(checkIfFxAlreadyCapturedValidator ^ overrideExistingFxRateRquestType)) {
                                            // user captured a new request and wishes to enter FX details for the request.
                                            alreadyCapturedFxRemover();

                                            // Records the accepted type and fires the
                                            // "ExchangeRateInformation" action with a processor
                                            // holding the row's ID.
                                            previouslyCapturedRateRequest.put(uniqueRowID, rateRequestTyp);
                                            fxProcessorTO = getFxProcessorCreator();
                                            fxProcessorTO.setAlreadyFxCaptured(false);
                                            fxProcessorTO.setFxTypeIdentifier(rateRequestTyp);
                                            fxProcessorTO.setRowAccountId(getTransferToPnl().getSelectedRowUniqueID());
                                            FlowFactory.getInstance().getFlowController().fireAction("ExchangeRateInformation");

                                        } else {
                                            tableModel.setAbsoluteValueAt(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).getFxTypeIdentifier(), row, column);
                                        }
                                    }

                                } else if ("Pre booked deal".equalsIgnoreCase(rateRequestTyp)) {

                                    if (checkIfFxAlreadyCapturedValidator) {

                                        overrideExistingFxRateRquestType = fxWarningMessageEvaluator
                                                .warningRateRequestTypeChange(previouslyCapturedRateRequest.get(uniqueRowID), gmContactDetails, originalInstruction);
                                    }
                                    if (!rateRequestTyp.equalsIgnoreCase(previouslyCapturedRateRequest.get(uniqueRowID))) {
                                        if (!(checkIfFxAlreadyCapturedValidator ^ overrideExistingFxRateRquestType)) {
                                            // user captured a new request and wishes to enter FX details for the request.
                                            alreadyCapturedFxRemover();
                                            // An RFQ request is built beside the PBD request. Both
                                            // go into the processor together with the available
                                            // deal balance before the "PreBookedDeal" action
                                            // fires; an invalid response clears the row's type.
                                            fxProcessorTO = getFxProcessorCreator();
                                            FXRequestTO rfqRequestTO1 = prepareRFQRequestTOforTransaction(rfqRequestTO, false);
                                            pBDRequestTO = null;

                                            FXRequestTO preparedPBDRequestTO = preparePBDRequestTO(pBDRequestTO);

                                            previouslyCapturedRateRequest.put(uniqueRowID, rateRequestTyp);

                                            pBDresponseTO = requestForQouteHelper.fxIntegrationResponseEvaluator(preparedPBDRequestTO);
                                            if (pBDresponseTO.isValidResponse()) {
                                                FXResponseTO fxResponseTO = requestForQouteHelper.calculateAvailableDealBalance(pBDresponseTO);
                                                pBDresponseTO.setPreBookedResults(fxResponseTO.getPreBookedResults());
                                                fxProcessorTO.setFxResponseTO(FX_SERVICE_MAPPER.mapResponseTO(pBDresponseTO));
                                                fxProcessorTO.setFxTypeIdentifier(rateRequestTyp);
                                                fxProcessorTO.setRowAccountId(getTransferToPnl().getSelectedRowUniqueID());
                                                fxProcessorTO.setTotalBaseCurrencyAmount(getTransferToPnl().getSelectedTransferAmount());
                                                fxProcessorTO.setRfqReuestTO(FX_SERVICE_MAPPER.mapRequestTO(rfqRequestTO1));
                                                fxProcessorTO.setCurrencyPair(currencyPair());
                                                FlowFactory.getInstance().getFlowController().fireAction("PreBookedDeal");

                                            } else {
                                                resetRateRequestTypePerTransaction();
                                            }

                                        } else {
                                            tableModel.setAbsoluteValueAt(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).getFxTypeIdentifier(), row, column);
                                        }
                                    }

                                } else if ("Request for quote".equalsIgnoreCase(rateRequestTyp)) {

                                    if (checkIfFxAlreadyCapturedValidator) {

                                        overrideExistingFxRateRquestType = fxWarningMessageEvaluator
                                                .warningRateRequestTypeChange(previouslyCapturedRateRequest.get(uniqueRowID), gmContactDetails, originalInstruction);
                                    }
                                    if (!rateRequestTyp.equalsIgnoreCase(previouslyCapturedRateRequest.get(uniqueRowID))) {
                                        if (!(checkIfFxAlreadyCapturedValidator ^ overrideExistingFxRateRquestType)) {
                                            // user captured a new request and wishes to enter FX details for the request.
                                            alreadyCapturedFxRemover();
                                            previouslyCapturedRateRequest.put(uniqueRowID, rateRequestTyp);
                                            fxProcessorTO = getFxProcessorCreator();
                                            fxProcessorTO.setFxTypeIdentifier(rateRequestTyp);
                                            // prepareRFQRequestTOforTransaction returns a new
                                            // request each time because rfqRequestTO stays null
                                            // here. The processor's copy and the one sent to
                                            // requestForQuoteCaller are therefore separate objects
                                            // with their own timestamps.
                                            fxProcessorTO.setRfqReuestTO(FX_SERVICE_MAPPER.mapRequestTO(prepareRFQRequestTOforTransaction(rfqRequestTO, false)));
                                            fxProcessorTO.setTotalBaseCurrencyAmount(getTransferToPnl().getSelectedTransferAmount());
                                            FXResponseTO fxResponseTO = requestForQouteHelper.requestForQuoteCaller(prepareRFQRequestTOforTransaction(rfqRequestTO, false));
                                            if (fxResponseTO != null && fxResponseTO.isValidResponse()) {
                                                fxProcessorTO.setFxResponseTO(FX_SERVICE_MAPPER.mapResponseTO(fxResponseTO));
                                                fxProcessorTO.setRowAccountId(getTransferToPnl().getSelectedRowUniqueID());
                                                // Only a valid quote fires "RFQSAConfirmMsgId";
                                                // otherwise the row's type is cleared and its
                                                // captured FX removed.
                                                FlowFactory.getInstance().getFlowController().fireAction("RFQSAConfirmMsgId");
                                            } else {
                                                resetRateRequestTypePerTransaction();
                                            }

                                        } else {
                                            tableModel.setAbsoluteValueAt(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).getFxTypeIdentifier(), row, column);
                                        }

                                    }
                                }

                            }
                        }

                    }

                }

            }
        };
        /**
         * Listener for exchange rate info check box.
         */
        exchangeRateCheckBxItemListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Both states keep the request amount box enabled; only the PBD exchange rate
                // panel's visibility follows the checkbox. The debit amount is recalculated
                // because the hide-amount display in calculateDebitAmount depends on the tick.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getExchangeRateInfoPanel().setVisible(true);
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRequestAmountTextBox().setEnabled(true);
                    calculateDebitAmount();
                } else if (e.getStateChange() == ItemEvent.DESELECTED) {
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getExchangeRateInfoPanel().setVisible(false);
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRequestAmountTextBox().setEnabled(true);
                    calculateDebitAmount();
                }

            }
        };

    }

    // Shows the currency tab panel for the chosen type and fills its rates. Rates come from the
    // debit account's currency and bank code when the transfer currency differs from that
    // currency, and from the credit account's currency and BIC otherwise. On the debit side they
    // are filled only when the transfer currency, account currency and bank code are all known.
    public void ChangeRateRequestType(String selectedRateRequestType) {
        if ("Pre booked deal".equalsIgnoreCase(selectedRateRequestType)) {
            getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(true);
            getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
            if (useDebitAccountForCurrencyDetails()) {
                if (getTransferFromPnl().getSelectedTransferCurrency() != null && getTransferFromPnl().getSelectedAccountCurrency() != null && getTransferFromPnl().getSelectedAccountBankCode() != null) {
                    getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRate(getTransferFromPnl().getSelectedTransferCurrency(),
                            getTransferFromPnl().getSelectedAccountCurrency(), getTransferFromPnl().getSelectedAccountBankCode());
                    getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency());
                }
            } else {
                getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRateForCreditAccount(getTransferFromPnl().getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency(), getTransferToPnl().getCreditAccountBankBic());
                getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox(getTransferFromPnl().getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency());
            }
            getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
            getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
            getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);
        } else if ("Indicative rate".equalsIgnoreCase(selectedRateRequestType)) {
            getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
            getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(true);
            if (useDebitAccountForCurrencyDetails()) {
                if (getTransferFromPnl().getSelectedTransferCurrency() != null && getTransferFromPnl().getSelectedAccountCurrency() != null && getTransferFromPnl().getSelectedAccountBankCode() != null) {
                    getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRate(getTransferFromPnl().getSelectedTransferCurrency(),
                            getTransferFromPnl().getSelectedAccountCurrency(), getTransferFromPnl().getSelectedAccountBankCode());
                }
            } else {
                getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRateForCreditAccount(getTransferFromPnl().getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency(), getTransferToPnl().getCreditAccountBankBic());
            }
            getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
            getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
            getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);
        } else if ("Request for quote".equalsIgnoreCase(selectedRateRequestType)) {
            getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
            getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
            getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
            getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);
            getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(true);
        } else if ("Auto rate".equalsIgnoreCase(selectedRateRequestType)) {
            getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
            getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
            getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
            getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);
            getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(true);
        } else if ("Exchange rate Information".equalsIgnoreCase(selectedRateRequestType)) {
            getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
            getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
            getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().setVisible(true);
            if (useDebitAccountForCurrencyDetails()) {
                if (getTransferFromPnl().getSelectedTransferCurrency() != null && getTransferFromPnl().getSelectedAccountCurrency() != null && getTransferFromPnl().getSelectedAccountBankCode() != null) {
                    getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().populateSpotRate(getTransferFromPnl().getSelectedTransferCurrency(),
                            getTransferFromPnl().getSelectedAccountCurrency(), getTransferFromPnl().getSelectedAccountBankCode());
                }
            } else {
                getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().populateSpotRateForCreditAccount(getTransferFromPnl().getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency(), getTransferToPnl().getCreditAccountBankBic());
            }
            getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
            getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
        }
    }

    /**
     * Enables the components of transferTo previously disabled based on the
     * instrument selected features.
     */
    protected void enableValidComponents() {

        // Uses the account chosen by chooseSelectedAcctID. With no transfer currency selected, the
        // many-to-one debit currency stands in, then the panel's own transfer currency. The debit
        // and credit reference labels are then made mandatory or optional from the resolver.
        Long selectedAccountId = chooseSelectedAcctID();
        String selectedTransferCurrency = getTransferFromPnl().getSelectedTransferCurrency();
        String selectedCreditAccountCurrency = getTransferToPnl().getSelectedCreditAccountCurrency();

        if (selectedTransferCurrency == null) {
            selectedTransferCurrency = getManyToOneDebitCurrency();
            if (getManyToOneDebitCurrency() == null) {
                selectedTransferCurrency = getTransferFromPnl().getTransferCurrency();
            }
        }

        boolean isDebitReferenceMandatory = instrumentResolver.isDebitReferenceMandatory(selectedAccountId, selectedTransferCurrency, selectedCreditAccountCurrency);
        isCreditReferenceMandatory = instrumentResolver.isCreditReferenceMandatory(selectedAccountId, selectedTransferCurrency, selectedCreditAccountCurrency);

        if (isDebitReferenceMandatory) {
            getTransferFromPnl().setVisibleMandatoryDebitReferenceLbl();
        } else {
            getTransferFromPnl().setVisibleDebitReferenceLbl();
        }

        // A chosen transfer currency enables account selection, unless an edited instruction's
        // original rate was "Request for quote" or "Auto rate", which disables select and remove.
        // No currency disables selection and the currency tab, and returns to tab 0.
        if (getTransferFromPnl().getTransferCurrencyCmbox().getSelectedIndex() > -1) {
            if (getTransferFromPnl().getSelectedAccountId() != null && getTransferFromPnl().getSelectedTransferCurrency() != null) {
                if (originalInstruction != null && !isTransactionFxApplicableOnBoth()) {
                    TransactionCRUDTO transactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
                    if (transactionCRUDTO.getRateSource() != null) {
                        String rateRequestType = PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                        if (!(rateRequestType.equalsIgnoreCase("Request for quote")) && !(rateRequestType.equalsIgnoreCase("Auto rate"))) {
                            getTransferToPnl().enableSelectAccountsBtn(true);
                        } else {
                            getTransferToPnl().getBtnSelectAccounts().setEnabled(false);
                            getTransferToPnl().getBtnRemoveSelected().setEnabled(false);
                        }
                    }
                } else {
                    getTransferToPnl().enableSelectAccountsBtn(true);
                }

            }
        } else {
            getTransferToPnl().enableSelectAccountsBtn(false);
            getTabbedPane().setEnabledAt(1, false);
            getTabbedPane().setSelectedIndex(0);
        }

        // Outside "Both" mode, the FX types of the enabled tab are filled again, except for
        // originals with those two rate types. With no FX type chosen, the indicative rate text is
        // blanked.
        if (getTabbedPane().isEnabledAt(1) && !isTransactionFxApplicableOnBoth()) {
            if (originalInstruction == null) {
                fxTypesPopulate();
            } else {
                TransactionCRUDTO transactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
                if (transactionCRUDTO.getRateSource() != null) {
                    String rateRequestType = PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                    if (!(rateRequestType.equalsIgnoreCase("Request for quote")) && !("Auto rate".equalsIgnoreCase(rateRequestType))) {
                        fxTypesPopulate();
                    }
                }
            }
        }
        if (getTabbedPane().isEnabledAt(1) && getCurrencyDetailsPnl().getFxType().getSelectedIndex() == -1) {
            getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
        }
        // With debit rows present, the many-to-one rules decide the buttons. Otherwise, with an
        // account and currency selected and the many-to-one permission, the first instrument
        // needing more than one debit enables the multiple button and stops the scan. One needing
        // exactly one disables it but the scan goes on, so for minimums [1, 2] the button ends
        // enabled.
        if (getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount() >= 1) {
            int noOfDebitTrns = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount();
            enableManyToOneComp(getManyToOneDebitAcctIDs(), selectedTransferCurrency, selectedCreditAccountCurrency, noOfDebitTrns);
        } else if (getTransferFromPnl().getAccountNumberComboTable().getScrollableTable().getSBTable3().getSelectedRow() >= 0 && selectedTransferCurrency != null && AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferManyToOne")) {

            Long accountNo = getTransferFromPnl().getSelectedAccountId();

            List<InstrumentTO> instrumentList = DozerMapper.mapList((instrumentResolver.getOwnTransferInstrumentList(accountNo, selectedTransferCurrency, selectedCreditAccountCurrency)), InstrumentTO.class);
            if (instrumentList != null && instrumentList.size() > 0) {
                for (InstrumentTO instrumentTO : instrumentList) {
                    if (instrumentTO.getMinDebitTransAllowed() != null && instrumentTO.getMinDebitTransAllowed() > 1) {
                        enableMultipleAccountButton(true);
                        break;
                    } else if (instrumentTO.getMinDebitTransAllowed() != null && instrumentTO.getMinDebitTransAllowed() == 1) {
                        enableMultipleAccountButton(false);
                    }
                }
            }
        }
		
        // Every call ends by recording the transfer currency and recalculating the debit amount,
        // so callers do not need to do either themselves.
        changeTransferCurrency();
        calculateDebitAmount();
    }
    

    // Asks the BOP synthesis helper whether the grid's transfers are reportable, which fills
    // bopSynthesisResponseDetails. The BOP column is shown with enableBOP true when the response
    // says so. When only a limit value comes back and the instrument's TransferAmountForBop is not
    // "YES", the column is shown with enableBOP false. No instrument or an empty grid hides the
    // column.
    public void enableBOPColumn() {
        SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
        enableBOP = false;
        InstrumentTO currentInstrumentTo = getCurrentInstrument();
        bopSynthesisResponseDetails.setLegalAccountAvilable(isLegalAcctAvailable);

        if (currentInstrumentTo != null && getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount() > 0) {
            isTransferAmountForBopValue = !"YES".equalsIgnoreCase(currentInstrumentTo.getTransferAmountForBop());
            CVAOTTAssembleSynthesisBopDetails bopSynthesisHelper = new CVAOTTAssembleSynthesisBopDetails();
            BOPSynthesisRequestdDetailsTO bopSynthesisRequestDetails
                    = bopSynthesisHelper.buildBopSynthesisRequestObject(getTransferFromPnl().getSelectedAccountNumber(), null, null, null, getTransferFromPnl().getSelectedAccountBankCode(),
                            getTransferFromPnl().getSelectedAccountBaseCurrency(), getUpdatedBopSynthesisDetailsTO(), getTransferFromPnl().getSelectedAccountId(), null);
            bopSynthesisRequestDetails.setSelectedDebitAccgroup(getTransferFromPnl().getSelectedAccountGroup());
            bopSynthesisHelper.checkBopReportableTransaction(DozerMapper.map(currentInstrumentTo, za.co.sb.payments.common.to.instruction.InstrumentTO.class), bopSynthesisRequestDetails, bopSynthesisResponseDetails, selectedCreditAccountsDetail, "IAT", UserSingleton.getCustomerKey());
            // The response overrides isLegalAcctAvailable and supplies the legal debit account
            // owner and the direct-dealer flag. The FX request builders and processPopupAdd use
            // those values later.
            isLegalAcctAvailable = bopSynthesisResponseDetails.isLegalAccountAvilable();

            bopReporatbleMap.putAll(bopSynthesisResponseDetails.getBopReportableMap());
            setLegalDebitAccountOwner(bopSynthesisResponseDetails.getDebitLegalAcctCustomerNumber());
            setDirectDealerClient(bopSynthesisResponseDetails.isDirectDealer());
            if (bopSynthesisResponseDetails.isShowBopColumn()) {
                if (!tbl.isColumnVisible("BopSynthesis")) {
                    tbl.showColumn("BopSynthesis");

                }
                enableBOP = true;
            } else if (isTransferAmountForBopValue && bopSynthesisResponseDetails.getBalanceOfPaymentLimitVal() != null) {
                if (!tbl.isColumnVisible("BopSynthesis")) {
                    tbl.showColumn("BopSynthesis");
                }
                enableBOP = false;
            }
        } else if (tbl.isColumnVisible("BopSynthesis")) {
            tbl.hideColumn("BopSynthesis");
        }
        

    }

 // Installs a cell controller on the grid that enables or disables cells by column. With an empty
 // grid none is installed and the previous controller stays in place.
 private void enableBopLink() {

        SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
        int rowCount = tbl.getRowCount();

        for (int i = 0; i < rowCount; i++) {

            tbl.setEditableCellController(new EditableCellController() {

                @Override
                public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                    boolean bopEnabledLink=true;
                              
                    Object transferAmountObj = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getValueAt(row, "TransferAmount");

                    // The BOP link is enabled only when a legal account is available and the row
                    // has a transfer amount.
                    if ("BopSynthesis".equals(colDataKey)) {//Maintaining the boplink cell enabled for diff values.
                        if (isLegalAcctAvailable) {
                            if (transferAmountObj != null) {
                                bopEnabledLink = true;                             
                            } else {
                                bopEnabledLink = false;
                            }
                        }else{
                            bopEnabledLink = false;
                        }
                        
                        return bopEnabledLink;

                    } else if ("TransferAmount".equals(colDataKey)) {                       

                        // Enables or disables the currency details tab depending on the transfer amount.
                        if (bopSynthesisResponseDetails.isFxRequired() && (isTransactionFxApplicableOnBoth() || isFxOnCreditTransaction()) && getEntireInstruction() != null && "EntireInstruction".equalsIgnoreCase(getEntireInstruction())) {
                            // In whole-instruction FX mode the transfer amount cell toggles the
                            // currency tab. A null value, or one whose text is exactly "0.00",
                            // disables the tab; any other value enables it. The amount cell itself
                            // stays enabled.
                            if ((transferAmountObj != null && !((transferAmountObj != null && "0.00".equals(transferAmountObj.toString()))))) {
                                getTabbedPane().setEnabledAt(1, true);
                            } else {
                                getTabbedPane().setEnabledAt(1, false);
                            }                            
                        }
                        return true;
                    } else {
                        // BOP details are looked up under selectedAccountNo, which prepareBoPData
                        // sets to the selected row's ID.
                        BOPSynthesisDetailsTO bopSynthesisDetails = updatedBopSynthesisDetailsTO.get(getSelectedAccountNo());
                        // With a legal account, the rate request type is enabled when valid BOP
                        // data exists under that key and an amount is present, or when an amount
                        // is present and FX is required.
                        if ("RateRequestType".equals(colDataKey)) {
                            boolean rateRequestTypeEnabled = true;
                            if (isLegalAcctAvailable) {
                                if (bopSynthesisDetails != null && transferAmountObj != null && bopEnabledLink && bopSynthesisDetails.getCustomData().isValid()) {
                                    rateRequestTypeEnabled = true;
                                } else if (transferAmountObj != null && bopSynthesisResponseDetails.isFxRequired()) {
                                    rateRequestTypeEnabled = true;
                                } else {
                                    rateRequestTypeEnabled = false;
                                }
                            }else{
                            rateRequestTypeEnabled = false;
                            }
                            return rateRequestTypeEnabled;
                        } else if ("CurrencyDetails".equals(colDataKey)) {
                            // Currency details need a rate request type in the row first. Exchange
                            // rate information is enabled only on row 0.
                            if (getTransferToPnl().getTblTransfers().getSBAbstractTable3().getValueAt(row, "RateRequestType") == null) {

                                return false;
                            }
                        } else if ("ExchangeRateInformation".equalsIgnoreCase(colDataKey)) {
                            return row == 0;
                        } else if ("ComplianceInformation".equalsIgnoreCase(colDataKey)) {
                            // Compliance is enabled when the row carries a ComplianceRequired
                            // value or when the helper finds that compliance applies to it.
                            return (dataForRow.hasValueKey("ComplianceRequired") || (getSaOnUsComplianceCheckHelper().isComplianceApplicableForThisBen(dataForRow, getComplianceResponseToHolderMap())));  
                        }
                        return true;
                    }
                }

                @Override
                public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                    // Editability repeats the enable rules for currency details and exchange rate
                    // information only; every other cell is editable.
                    if ("CurrencyDetails".equals(colDataKey)) {
                        if (getTransferToPnl().getTblTransfers().getSBAbstractTable3().getValueAt(row, "RateRequestType") == null) {
                            return false;
                        }
                    } else if ("ExchangeRateInformation".equalsIgnoreCase(colDataKey)) {
                        return row == 0;
                    }
                    return true;
                }
            });
        }          
    }

 // Compares the resolver's FX answer for the credit currency with the tab state. A disabled tab is
 // enabled and filled with indicative credit-side rates when FX applies outside "Both" mode. An
 // enabled tab is disabled when FX no longer applies, moving to tab 0 first if the currency tab is
 // showing.
 public void enableCurrencyDetailsForCreditAccount() {

  // Check to see whether FX permutation exists for By Account combinations
  boolean enableTabForCreditAccount = instrumentResolver.isFXinvolved(
    getTransferFromPnl().getSelectedAccountId(),
    getTransferFromPnl().getSelectedTransferCurrency(),
    getTransferToPnl().getSelectedCreditAccountCurrency());

  // Enable or disable currency details tab based on return value
  if (!getTabbedPane().isEnabledAt(1)) {
   if (enableTabForCreditAccount && !(isTransactionFxApplicableOnBoth())) {
    getTabbedPane().setEnabledAt(1, enableTabForCreditAccount);
    getCurrencyDetailsPnl()
    .setPreviousSelectedFxTypeIndex();
    getCurrencyDetailsPnl()
    .displayIndicativeCurrencyDetailsForCreditAccount(
      getTransferFromPnl()
      .getSelectedTransferCurrency(),
      getTransferToPnl()
      .getSelectedCreditAccountCurrency(),
      getTransferToPnl()
      .getCreditAccountBankBic());
   }
  } else {
   if (!enableTabForCreditAccount) {
    if (getTabbedPane().getSelectedIndex() == 1) {
     getTabbedPane().setSelectedIndex(0);
    }
    getTabbedPane().setEnabledAt(1, enableTabForCreditAccount);
   }
  }
 }

 // Clears the stored exchange rate information. The ExchangeRateInformation column is hidden only
 // while the RateRequestType column is visible.
 protected void disableExchangeRateInformation() {
  SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers()
  .getSBAbstractTable3();
  setExchangeRateInformation(null);
  if (tbl.isColumnVisible("RateRequestType")) {
   tbl.hideColumn("ExchangeRateInformation");
  }
 }

 // Shows or hides the RateRequestType column to match checkIfRateRequestTypeRequired, and returns
 // whether it is shown.
 protected boolean enableRateRequestTypeColumn() {
  SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers()
  .getSBAbstractTable3();

  if (checkIfRateRequestTypeRequired()) {
   if (!tbl.isColumnVisible("RateRequestType")) {
    tbl.showColumn("RateRequestType");
   }
   return true;
  } else {
   if (tbl.isColumnVisible("RateRequestType")) {
    tbl.hideColumn("RateRequestType");
   }
   return false;
  }

 }
 // Decides whether each row needs a rate request type. No ordering currency gives false. Matching
 // ordering and transfer currencies with FX on the credit side give true at once. Otherwise each
 // instrument is examined and the last one seen sets the result, except that an edited original
 // with FxOnInstruction "No" returns true immediately. For example, a "Both" instrument with
 // perTransaction set followed by a non-"Both" one ends false.
 private boolean checkIfRateRequestTypeRequired()
 {
	 
  // The local currencyCheck shadows the field of the same name, which this method leaves
  // unchanged.
  boolean currencyCheck = false;

  String orderingCurrency = getTransferFromPnl().getSelectedAccountBaseCurrency();
  String transferCurrency = getTransferFromPnl().getSelectedTransferCurrency();
  if (orderingCurrency != null) 
  { 

	  if (orderingCurrency.equalsIgnoreCase(transferCurrency) && isFxOnCreditTransaction()) 
	  {	
		  if (isFxOnCreditTransaction())
		  {
			  currencyCheck = true;
			  return currencyCheck;
		  }
		  else
		  {
			  currencyCheck = false;
			  return currencyCheck;
		  }
	  } 
	  else
	  {
		  instrumentListTO = 
				  DozerMapper.mapList( instrumentResolver.getOwnTransferInstrumentList(getTransferFromPnl()
						  .getSelectedAccountId(), 
				  getTransferFromPnl().getSelectedTransferCurrency(),
				  getTransferToPnl().getSelectedCreditAccountCurrency()),InstrumentTO.class);

		  if(instrumentListTO !=null)
		  {
			  for(InstrumentTO instru : instrumentListTO)
			  {
				  if (instru.getTransactionFx() !=null && instru.getDisplayFEC() != null )
				  {
					  if ("Both".equalsIgnoreCase(instru.getTransactionFx()))
					  {

						  // Per-transaction mode moves FX capture into the grid, so the
						  // instruction-level currency tab is disabled.
						  if (perTransaction != null) {
							  getTabbedPane().setEnabledAt(1, false);

							  currencyCheck = true;                     
						  }
						  if (originalInstruction != null && "No".equalsIgnoreCase(originalInstruction.getFxOnInstruction())) 
						  {
							  isRateRequestTypeSelected = true;
							  getTabbedPane().setEnabledAt(1, false);
							  currencyCheck = true;
							  return currencyCheck;
						  }

					  }
					  else
					  {
						  currencyCheck = false;
					  }
				  }
				  else
				  {
					  currencyCheck = false;
				  }
			  }
		  }
	  }
  }
  return currencyCheck;
 }
 // Writes the link text into the given column: "INIedit" for a non-empty type other than
 // "RequestForQuote" (ignoring case), else "INIview". A row of -1 means the grid's selected row.
 // The comparison text has no spaces, so a type of "Request for quote" gets "INIedit".
 protected void displayEditHyperlink(String datakey, String rateRequestType, int row) 
 {
  SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers()
  .getSBAbstractTable3();
  if (row == -1) {
   row = tbl.getSelectedRow();
  }

  if (StringUtils.isNotEmpty(rateRequestType)
    && !rateRequestType.equalsIgnoreCase("RequestForQuote")) 
  {
   tbl.getTableModel().setAbsoluteValueAt(
     Internationalizer.getInstance().retrieveValue("INIedit"), row,
     datakey);
  } 
  else 
  {
   tbl.getTableModel().setAbsoluteValueAt(
     Internationalizer.getInstance().retrieveValue("INIview"), row,
     datakey);
  }
 }
 
 // Fills the debit amount text and the first row of the single debit table. The debit currency
 // comes from the many-to-one currency or from the selected account. No total gives a blank or
 // zero amount; the same debit and transfer currency shows the total as it is; otherwise
 // calculateAmount converts it.
 protected void calculateDebitAmount() {
  String debitAmountTxt = null;
  String debitAccountCurrency = null;
  if (getMultipleAcctSelected()) {
   debitAccountCurrency = getManyToOneDebitCurrency();
  } else {
   debitAccountCurrency = getTransferFromPnl().getSelectedAccountCurrency();
  }
  BigDecimal totalTransferAmount = getTransferToPnl().getTransferAmountTotal();
  if (totalTransferAmount == null) {
   if (debitAccountCurrency == null) {
    getTransferFromPnl().getDebitAmountTxt().setText("");
    getTransferFromPnl().getTransferFromSingleDebitTblModel()
    .setAbsoluteValueAt("", 0, "TransferAmount");

    getTransferFromPnl().getTransferFromSingleDebitTblModel()
    .setAbsoluteValueAt("", 0, "DebitCurrency");

   } else {
    String debitAmountStrValue = CurrencyDetails.getInstance()
    .getFormattedAmount("0", debitAccountCurrency);
    getTransferFromPnl().getDebitAmountTxt().setText(
      debitAmountStrValue + " (" + debitAccountCurrency + ")");
    getTransferFromPnl().getTransferFromSingleDebitTblModel()
    .setAbsoluteValueAt(debitAmountStrValue, 0,
      "TransferAmount");

    getTransferFromPnl().getTransferFromSingleDebitTblModel()
    .setAbsoluteValueAt(debitAccountCurrency, 0,
      "DebitCurrency");
   }
  } else {
   if (debitAccountCurrency != null) {
    // Same currency: no conversion is done, and the amount label is updated as well.
    if (debitAccountCurrency
      .equals(getTransferFromPnl().getSelectedTransferCurrency())) {
     String debitAmountString = CurrencyDetails.getInstance()
     .getFormattedAmount(totalTransferAmount.toString(),
       debitAccountCurrency);
     getAmountLabel().setText(debitAmountString);
     getTransferFromPnl().getDebitAmountTxt().setText(
       debitAmountString + " (" + debitAccountCurrency + ")");
     getTransferFromPnl().getTransferFromSingleDebitTblModel()
     .setAbsoluteValueAt(debitAmountString, 0,
       "TransferAmount");
     getTransferFromPnl().getTransferFromSingleDebitTblModel()
     .setAbsoluteValueAt(debitAccountCurrency, 0,
       "DebitCurrency");
    } else {
     // If conversion yields null, the amount is read back from the current text by dropping the
     // last five characters and then the trailing space: "250.00 (USD)" gives "250.00". An empty
     // text means zero. This relies on a three-letter currency code in the bracketed suffix.
     BigDecimal debitAmount = calculateAmount(totalTransferAmount);
     if (debitAmount == null) {
      if (getTransferFromPnl().getDebitAmountTxt().getText()
        .length() > 0) {
       debitAmountTxt = getTransferFromPnl()
       .getDebitAmountTxt()
       .getText()
       .substring(
         0,
         getTransferFromPnl()
         .getDebitAmountTxt()
         .getText()
         .length()
         - 5);
       String amount = debitAmountTxt.substring(0,
         debitAmountTxt.length() - 1);
       debitAmount = new BigDecimal(amount);
      } else {
       debitAmount = BigDecimal.ZERO;
      }
     }
     String debitAmountString = CurrencyDetails.getInstance()
     .getFormattedAmount(debitAmount.toString(),
       debitAccountCurrency);
     getTransferFromPnl().getDebitAmountTxt().setText(
       debitAmountString + " (" + debitAccountCurrency + ")");
     getTransferFromPnl().getTransferFromSingleDebitTblModel()
     .setAbsoluteValueAt(debitAmountString, 0,
       "TransferAmount");
     getTransferFromPnl().getTransferFromSingleDebitTblModel()
     .setAbsoluteValueAt(debitAccountCurrency, 0,
       "DebitCurrency");
     // With an instruction-level rate request type and an instrument that hides amounts, the debit
     // row shows the hide text for "Exchange rate Information", or for "Pre Booked Deal" with the
     // checkbox ticked. && binds tighter than ||, so the checkbox matters only for the deal. Any
     // other type shows "0.00".
     if (getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem() != null) {
      if (isHideAmount())
      {
       String selectedRateRequestTypefrEntireInst = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString();
       Boolean selectedCheckBox = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().isSelected();

       if ("Exchange rate Information".equalsIgnoreCase(selectedRateRequestTypefrEntireInst) || "Pre Booked Deal".equalsIgnoreCase(selectedRateRequestTypefrEntireInst) && selectedCheckBox)
       {
        getTransferFromPnl().getTransferFromSingleDebitTblModel()
        .setAbsoluteValueAt(Internationalizer.getInstance().retrieveValue("PAY_INIhideDebitAmount"), 0,
          "TransferAmount");

       }
       else
       {
        getTransferFromPnl().getTransferFromSingleDebitTblModel()
        .setAbsoluteValueAt("0.00", 0,
          "TransferAmount");
       }
      } else {
       getTransferFromPnl().getTransferFromSingleDebitTblModel()
       .setAbsoluteValueAt(debitAmountString, 0,
         "TransferAmount");
      }
     }
    }
   }
  }
  // A currency tab FX type matching the "ATR" or "RFQ" label shows a zero debit amount for new
  // instructions, and for edits whose status description is not "CR".
  if ( getCurrencyDetailsPnl().getFxType().getSelectedItem() != null &&
    (getCurrencyDetailsPnl().getFxType().getSelectedItem().toString().equalsIgnoreCase(PaymentConstants.getRateRequestType("ATR"))
      || getCurrencyDetailsPnl().getFxType().getSelectedItem().toString().equalsIgnoreCase(PaymentConstants.getRateRequestType("RFQ"))))
  {
   if (originalInstruction != null && !"CR".equals(originalInstruction.getStatusDesc()) )
   {
    getTransferFromPnl().getDebitAmountTxt().setText("0.0" + " (" + debitAccountCurrency + ")");
    getTransferFromPnl().getTransferFromSingleDebitTblModel()
    .setAbsoluteValueAt("0.00", 0, "TransferAmount");
    getTransferFromPnl().getTransferFromSingleDebitTblModel()
    .setAbsoluteValueAt(debitAccountCurrency, 0,
      "DebitCurrency");
   }
   if (originalInstruction == null)
   {
    getTransferFromPnl().getDebitAmountTxt().setText("0.0" + " (" + debitAccountCurrency + ")");
    getTransferFromPnl().getTransferFromSingleDebitTblModel()
    .setAbsoluteValueAt("0.00", 0, "TransferAmount");
    getTransferFromPnl().getTransferFromSingleDebitTblModel()
    .setAbsoluteValueAt(debitAccountCurrency, 0,
      "DebitCurrency");
   }
  }
 }

 /**
  * Calculates the debit amount for the given sum of transfer amounts.
  *
  * @param transferAmountTotal the sum of transfer amounts for the instruction.
  * @return the debit amount which corresponds to the transferAmountTotal above.
  */
 public BigDecimal calculateAmount(BigDecimal transferAmountTotal) {
  // With the currency tab enabled and FX on "Both" or on credit, the debit total is the sum of
  // each row's amount times its rate from exchangeRateMap, used only when the map has one entry
  // per row. Rows of 100 and 200 at rates 0.5 and 2.0 give 50 + 400 = 450. An incomplete map
  // returns the input unchanged; the other enabled-tab cases use the currency panel's calculation.
  if( getTabbedPane().isEnabledAt(1)) {
   if (isTransactionFxApplicableOnBoth() || isFxOnCreditTransaction()) {
    SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
    int rowCount = table.getRowCount();
    Double exchangeRate=0.0;
    Double totalDebitAmount=0.0;
    for(int i=0;i<rowCount;i++){
     if(exchangeRateMap.get(String.valueOf(i))!=null && exchangeRateMap.size() == rowCount){
      Double debitAmount=Double.valueOf(table.getTableModel().getAbsoluteValueAt(i, "TransferAmount").toString());
      exchangeRate= exchangeRateMap.get(String.valueOf(i));
      debitAmount=debitAmount*exchangeRate;
      totalDebitAmount=totalDebitAmount+debitAmount;
      transferAmountTotal = BigDecimal.valueOf(totalDebitAmount);
     }
    }
    return transferAmountTotal;
   } 
   return getCurrencyDetailsPnl().calculateDebitAmount(transferAmountTotal);
  }

  else if (getCurrentInstrument() != null && getCurrentInstrument().getDisplayFEC() != null && "FFX".equalsIgnoreCase(getCurrentInstrument().getDisplayFEC())){
   // Tab disabled with an "FFX" display instrument: the exchange rate information panel fetches a
   // spot rate and does the conversion.
   getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().populateSpotRate(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(),
     getTransferFromPnl().getSelectedAccountBankCode());
   return getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().calculateDebitAmount(transferAmountTotal);
  }
  else if(getCurrentInstrument() != null && getCurrentInstrument().getDisplayFEC() != null && isTransactionFxApplicableOnBoth() && perTransaction != null)
  {
   // Tab disabled in per-transaction "Both" mode: the same row sum as above, but an incomplete map
   // gives zero instead of the input.
   SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
   int rowCount = table.getRowCount();
   Double exchangeRate = 0.0;
   Double totalDebitAmount = 0.0;
   for(int i=0;i<rowCount;i++)
   {
    if(exchangeRateMap.get(String.valueOf(i))!=null && exchangeRateMap.size() == rowCount){
     Double debitAmount=Double.valueOf(table.getTableModel().getAbsoluteValueAt(i, "TransferAmount").toString());
     exchangeRate= exchangeRateMap.get(String.valueOf(i));
     debitAmount=debitAmount*exchangeRate;
     totalDebitAmount=totalDebitAmount+debitAmount;
    }
   }
   return BigDecimal.valueOf(totalDebitAmount);
  }
  else  {
   // No FX case applies, so the amount passes through unconverted.
   return transferAmountTotal;
  }


 }

 // Compares the country codes, characters 5-6 of a BIC under ISO 9362, of the previous and current
 // debit banks, together with the account currencies. "AAAAZAXX" and "BBBBZAYY" with the same
 // currency count as the same. Each non-blank BIC must have at least six characters.
 private boolean isBicCountrySame() {
  String prevBic = getTransferFromPnl().getPreviousSelectedBankBic();
  String prevCurr = getTransferFromPnl().getPreviousCurrencyCode();
  String prevBicCountry = null;
  if (prevBic != null && !prevBic.trim().isEmpty()) {
   prevBicCountry = prevBic.substring(4, 6);
  }
  String currBic = getTransferFromPnl().getSelectedAccountBankCode();
  String currCurrency = getTransferFromPnl().getSelectedAccountCurrency();
  String currBicCountry = null;

  if (currBic != null && !currBic.trim().isEmpty()) {
   currBicCountry = currBic.substring(4, 6);
  }

  if ((prevBicCountry != null ) && !prevBicCountry.trim().isEmpty()
    && (prevBicCountry.equals(currBicCountry)) && prevCurr != null
    && prevCurr.equals(currCurrency)) {
   return true;

  }
  return false;
 }

 private boolean isAccountNumberSame() {
  if (getTransferFromPnl().getPreviousAccountNumber() != null
    && getTransferFromPnl().getPreviousAccountNumber().equals(
      getTransferFromPnl().getSelectedAccountNumber())) {

   return true;

  }
  return false;
 }

 private boolean isGridPopulated() {
  return getTransferToPnl().getTblRowCount().intValue() > 0;
 }

 // Scans the grid until a row's account equals the selected debit account. Rows without an
 // AccountID are resolved through the resolver from their domestic number and BicCode.
 private boolean debitAccountMatchesACreditAccount() {
  int row = 0;
  boolean sameAccounts = false;
  while (!sameAccounts && row < getTransferToPnl().getTblRowCount().intValue()) {
   SBTableModel3 tableModel = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel();
   Object accountId = tableModel.getAbsoluteValueAt(row, "AccountID");
   if (accountId == null) {
    // No account id in the table: look the account up by account number and bank code.
    PaymentAccountTO accountTO = DozerMapper.map(
    instrumentResolver.getCreditAccount(
      (String) tableModel.getAbsoluteValueAt(row, "DomesticAccountNumber"),
      (String) tableModel.getAbsoluteValueAt(row, "BicCode")), PaymentAccountTO.class);
    accountId = accountTO.getAccountID();

   }
   if (getTransferFromPnl().getSelectedAccountId().equals(accountId)) {
    sameAccounts = true;
   } else {
    row++;
   }
  }
  return sameAccounts;
 }

 // True unless both currencies are known and equal; when they are equal, callers use the credit
 // account's currency and BIC for rates instead.
 private boolean useDebitAccountForCurrencyDetails() {
  boolean flag = false;
  String debitAccountCurrency = getTransferFromPnl()
  .getSelectedAccountCurrency();
  String transferCurrency = getTransferFromPnl()
  .getSelectedTransferCurrency();

  if (debitAccountCurrency != null && transferCurrency != null
    && debitAccountCurrency.equals(transferCurrency)) {
   flag = false;
  } else {
   flag = true;
  }

  return flag;
 }
 
 // Selects the remembered account again. The index is stored in model terms and converted to a
 // view index because the table may be sorted. With nothing remembered, the selection is cleared.
 public void revertDebitAccount()
 {
  if (getTransferFromPnl().getPreviouslySelectedAccountRowIndx() != -1) {
   getTransferFromPnl()
   .getAccountNumberComboTable()
   .setSelectedRow(
     getTransferFromPnl()
     .getAccountNumberComboTable()
     .getScrollableTable()
     .getSBTable3()
     .convertRowIndexToView(
       getTransferFromPnl()
       .getPreviouslySelectedAccountRowIndx()));
  } else {
   getTransferFromPnl().getAccountNumberComboTable()
   .setSelectedIndex(-1);
  }
 }

 // Accepts the new debit account. Its index becomes the remembered one, and the currency combo is
 // refilled with its listener detached so the refill runs no change dialogs. The debit amount is
 // recomputed, and account selection stays disabled until a currency is chosen.
 public void changeDebitAccountRepopulateTransferCurrencies() 
 {
  getTransferFromPnl().setPreviousSelectedAccountRowIdx();
  getTransferFromPnl().getTransferCurrencyCmbox().removeItemListener(
    transferCurrencyItemListener);

  getTransferFromPnl().populateTransferCurrencies(
    instrumentResolver
    .getTransferCurrenciesForOrderingAccount(getTransferFromPnl()
      .getSelectedAccountId()));
  getTransferFromPnl().getTransferCurrencyCmbox().addItemListener(
    transferCurrencyItemListener);
  calculateDebitAmount();
  getTransferToPnl().enableSelectAccountsBtn(false); 
 }

 // Refills the currency combo for the account with its listener detached and selects the previous
 // currency again. If that currency is no longer offered, account selection is disabled and the
 // empty selection becomes the remembered one.
 public void repopulateTransferCurrencies() {

  getTransferFromPnl().getTransferCurrencyCmbox().removeItemListener(
    transferCurrencyItemListener);
  getTransferFromPnl().populateTransferCurrencies(
    instrumentResolver
    .getTransferCurrenciesForOrderingAccount(getTransferFromPnl()
      .getSelectedAccountId()));
  getTransferFromPnl()
  .getTransferCurrencyCmbox()
  .setSelectedItem(
    getTransferFromPnl().getPreviouslySelectedTransferCurrency());
  if (getTransferFromPnl().getTransferCurrencyCmbox().getSelectedIndex() > -1) {
   getTransferToPnl().enableSelectAccountsBtn(true);
  } else {
   getTransferToPnl().enableSelectAccountsBtn(false);
   getTransferFromPnl().setPreviousSelectedTransferCurrency();
  }
  getTransferFromPnl().getTransferCurrencyCmbox().addItemListener(
    transferCurrencyItemListener);
 }

    /**
     * Method is used to check whether CurrencyDetailsTab is required or not.
     * @param fxInvolved
     *            whether the transfer involves foreign exchange
     * @return false if the user cancelled the change, otherwise true
     */
    public boolean currencyDetailsRequired(boolean fxInvolved) {
        // Four cases. Tab disabled with FX involved asks to enable it; tab enabled without FX asks
        // to disable it; tab enabled with FX refreshes the visible panel; tab disabled without FX
        // does nothing. Only a cancelled or closed dialog returns false.
        if (!getTabbedPane().isEnabledAt(1)) {
            if (fxInvolved) {
                String[] options = {"INIproceed", "INIcancel"};
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNowRequired", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                if (returnValue == JOptionPane.NO_OPTION || returnValue == JOptionPane.CLOSED_OPTION) {
                    return false;
                } else {
                    // The user elected to proceed - enable the currency tab
                    getTabbedPane().setEnabledAt(1, true);
                    getCurrencyDetailsPnl().displayIndicativeCurrencyDetails(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(), getTransferFromPnl().getSelectedAccountBankCode());
                    getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
                    return true;
                }
            }
        } else {
            // Currency details tab currently enabled
            if (!fxInvolved) {
                resetMessage();
                String[] options = {"INIproceed", "INIcancel"};
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNoLongerRequired", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                if (returnValue == JOptionPane.NO_OPTION || returnValue == JOptionPane.CLOSED_OPTION) {
                    return false;
                } else {
                    // Go back to the first tab if the user is currently on the currency details tab
                    if (getTabbedPane().getSelectedIndex() == 1) {
                        getTabbedPane().setSelectedIndex(0);
                    }
                    getTabbedPane().setEnabledAt(1, false);
                    return true;
                }
            } else {
                // Refresh whichever currency details panel is shown
                if (getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().isVisible()) {
                    // Refresh the indicative rate fields
                    getCurrencyDetailsPnl().displayIndicativeCurrencyDetails(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(), getTransferFromPnl().getSelectedAccountBankCode());
                } else {
                    // Refresh the FEC deal detail fields
                    getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox((getTransferFromPnl().getSelectedTransferCurrency()), (getTransferFromPnl().getSelectedAccountCurrency()));
                }
            }
        }
        return true;
    }

    /**
     * Method is used to check whether CurrencyDetailsTab is required or not.
     * returns boolean
     */
    public boolean currencyDetailsRequired() {
        // Decides through three checks in order, each of which may prompt. First: no FX type
        // chosen, a debit text present, and a transfer currency different from the code in the
        // text's trailing brackets; "500.00 (ZAR)" has length 12, so characters 8-10 give "ZAR",
        // which differs from a selected "USD". Second: FX involved on the debit side. Third: FX
        // involved for the credit currency, or the tab no longer needed. False means the user
        // cancelled.
        boolean currencyDetailsForDebitAccount = instrumentResolver.isFXinvolved((getTransferFromPnl().getSelectedAccountId()), getTransferFromPnl().getSelectedTransferCurrency(), null);
        int length = getTransferFromPnl().getDebitAmountTxt().getText().toString().length();
        // if user has selected no fx type
        if ((getCurrencyDetailsPnl().getFxType().getSelectedIndex() == -1)
                && (length > 0)
                && (getTransferFromPnl().getTransferCurrencyCmbox().getSelectedItem() != null)
                && !(getTransferFromPnl().getTransferCurrencyCmbox().getSelectedItem().toString().equalsIgnoreCase(getTransferFromPnl().getDebitAmountTxt().getText().toString().substring(length - 4, length - 1)))) {
            getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
            if (!getTabbedPane().isEnabledAt(1)) {
                // The Currency details tab is not currently enabled
                String[] options = {"INIproceed", "INIcancel"};
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNowRequired", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                if (returnValue == JOptionPane.NO_OPTION || returnValue == JOptionPane.CLOSED_OPTION) {
                    return false;
                } else {
                    // In "Both" mode, proceeding does not enable the tab here, and the method
                    // returns true at its end.
                    if (!isTransactionFxApplicableOnBoth()) {
                        // The user elected to proceed - enable the currency tab
                        getTabbedPane().setEnabledAt(1, true);
                        getCurrencyDetailsPnl().displayIndicativeCurrencyDetails(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(), getTransferFromPnl().getSelectedAccountBankCode());
                        getCurrencyDetailsPnl().getFxType().setSelectedItem("Auto rate");
                        getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
                        // "Auto rate" is chosen as the default before fxTypesPopulate, which can
                        // keep that choice when it is permitted, and the panel then follows the
                        // selected type.
                        fxTypesPopulate();
                        if (getCurrencyDetailsPnl().getFxType().getSelectedItem() != null) {
                            ChangeRateRequestType(getCurrencyDetailsPnl().getFxType().getSelectedItem().toString());
                        }
                        return true;
                    }
                }
            }
        } else if (currencyDetailsForDebitAccount) {
            // The transfer has been flagged as an fx transfer
            if (!getTabbedPane().isEnabledAt(1)) {
                // The Currency details tab is not currently enabled
                String[] options = {"INIproceed", "INIcancel"};
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNowRequired", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                if (returnValue == JOptionPane.NO_OPTION || returnValue == JOptionPane.CLOSED_OPTION) {
                    return false;
                } else {
                    // The user elected to proceed - enable the currency tab
                    getTabbedPane().setEnabledAt(1, true);
                    getCurrencyDetailsPnl().displayIndicativeCurrencyDetails(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(), getTransferFromPnl().getSelectedAccountBankCode());
                    getCurrencyDetailsPnl().getFxType().setSelectedItem("Auto rate");
                    getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
                    fxTypesPopulate();
                    if (getCurrencyDetailsPnl().getFxType().getSelectedItem() != null) {
                        ChangeRateRequestType(getCurrencyDetailsPnl().getFxType().getSelectedItem().toString());
                    }
                    return true;
                }
            } else {
                // Currency details tab currently enabled
                // Refresh whichever currency details panel is shown
                if (getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().isVisible()) {
                    // Refresh the indicative rate fields
                    getCurrencyDetailsPnl().displayIndicativeCurrencyDetails(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(), getTransferFromPnl().getSelectedAccountBankCode());
                } else {
                    // Refresh the FEC deal detail fields
                    getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox((getTransferFromPnl().getSelectedTransferCurrency()), (getTransferFromPnl().getSelectedAccountCurrency()));
                }
            }
        } else {
            // Check whether FX is involved for the credit account currency
            boolean currencyDetailsForCreditAccount = instrumentResolver.isFXinvolved((getTransferFromPnl().getSelectedAccountId()), getTransferFromPnl().getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency());
            if (currencyDetailsForCreditAccount) {
                // The transfer has been flagged as an fx transfer
                if (getTabbedPane().isEnabledAt(1)) {
                    // Currency details tab currently enabled
                    // Refresh whichever currency details panel is shown
                    if (getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().isVisible()) {
                        // Refresh the indicative rate fields
                        getCurrencyDetailsPnl().displayIndicativeCurrencyDetailsForCreditAccount(getTransferFromPnl().getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency(), getTransferToPnl().getCreditAccountBankBic());
                    } else {
                        // Refresh the FEC deal detail fields
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox((getTransferFromPnl().getSelectedTransferCurrency()), (getTransferToPnl().getSelectedCreditAccountCurrency()));
                    }
                } else {
                    // The Currency details tab is not currently enabled
                    String[] options = {"INIproceed", "INIcancel"};
                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNowRequired", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                    if (returnValue == JOptionPane.NO_OPTION || returnValue == JOptionPane.CLOSED_OPTION) {
                        return false;
                    } else {
                        if (!isTransactionFxApplicableOnBoth()) {
                            getTabbedPane().setEnabledAt(1, true);
                            getCurrencyDetailsPnl().displayIndicativeCurrencyDetailsForCreditAccount(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(), getTransferFromPnl().getSelectedAccountBankCode());
                            getCurrencyDetailsPnl().getFxType().setSelectedItem("Auto rate");
                            fxTypesPopulate();
                            if (getCurrencyDetailsPnl().getFxType().getSelectedItem() != null) {
                                ChangeRateRequestType(getCurrencyDetailsPnl().getFxType().getSelectedItem().toString());
                            }
                            getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
                            return true;
                        }
                    }
                }
            } else if (getTabbedPane().isEnabledAt(1)) {
                resetMessage();
                String[] options = {"INIproceed", "INIcancel"};
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNoLongerRequired", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                if (returnValue == JOptionPane.NO_OPTION || returnValue == JOptionPane.CLOSED_OPTION) {
                    return false;
                } else {
                    // Go back to the first tab if the user is currently on the currency details tab
                    if (getTabbedPane().getSelectedIndex() == 1) {
                        getTabbedPane().setSelectedIndex(0);
                    }
                    getTabbedPane().setEnabledAt(1, false);
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Populates the Fx Types with the rate request types the user is permitted to use.
     */
    public void fxTypesPopulate() {
        // Lists the resolver's rate request types for the current selection in sorted order. "Auto
        // rate", "Request for quote" and "Pre booked deal" are removed when the user lacks the
        // matching permission. The FX combo's listener and payTableListener are detached while the
        // combo is refilled, so the refill triggers neither a recalculation nor another refill.
        resetMessage();
        // Rate request types available for the selected accounts and currencies
        SortedSet<String> rateRequestTypeValueSet = instrumentResolver.getRateRequestTypes(getTransferFromPnl().getSelectedAccountId(), getTransferFromPnl().getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency());
        List<String> rateRequestTypes = new ArrayList<>(rateRequestTypeValueSet);
        getCurrencyDetailsPnl().getFxType().removeItemListener(currencyDetailsItemListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel().removeTableModelListener(payTableListener);
        if (!AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferAutoRate")) {
            rateRequestTypes.remove("Auto rate");
        }
        if (!AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferRequestForQuote")) {
            rateRequestTypes.remove("Request for quote");
        }
        if (!AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferPreBookedDeal")) {
            rateRequestTypes.remove("Pre booked deal");
        }

        String rateRequestTypeSelector = null;
        // The previous selection is applied again by name when one exists; otherwise the first
        // type is selected. The currencyDetailsPnl field is non-null here because
        // getCurrencyDetailsPnl built it above.
        if (currencyDetailsPnl.getPreviousSelectedFxTypeIndex() != -1) {
            rateRequestTypeSelector = currencyDetailsPnl.getSelectedFxTypeIndexName();
        }
        currencyDetailsPnl.populateFxTypeCmbox(rateRequestTypes, rateRequestTypeSelector);
        if ((getCurrencyDetailsPnl().getFxType().getItemCount() > 0) && (getCurrencyDetailsPnl().getFxType().getSelectedIndex() == -1)) {
            getCurrencyDetailsPnl().getFxType().setSelectedIndex(0);
        }
        getCurrencyDetailsPnl().getFxType().addItemListener(currencyDetailsItemListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel().addTableModelListener(payTableListener);
        
    }

    /**
     * Displays Message on Instructions Header
     *
     * @param iniMessage
     *            -Instruction Message
     */
    public void showInformationMessage(String iniMessage){
        // Puts the message key on the panel header as an error-type SBMessage.
        log.logp(Level.FINE, className, "showInformationMessage", "Entering into showInformationMessage method");
        SBMessage[] message=new SBMessage[1];
        message[0]=new SBMessage(SBMessage.ERROR_MESSAGE, iniMessage);
        setMessage(message[0]);
        log.logp(Level.FINE, className, "showInformationMessage", "Exiting from showInformationMessage method");
    }

    /**
     * Resolves the instrument for the current transfer selection
     *
     * @return the resolved instrument, or null if no single instrument could be resolved
     */
    public InstrumentTO getCurrentInstrument() {
        // Starts from an empty InstrumentTO, so with no account and currency chosen and no debit
        // rows, that empty object is returned, not null. Null comes back only when the resolver
        // reports no instrument or several. Each call also resets the DTFM flag.
        InstrumentTO instrumentTO = new InstrumentTO();
        setDtfmTransaction(Boolean.FALSE);
        try {
            if (!getMultipleAcctSelected() && getTransferFromPnl().getSelectedAccountId() != null && getTransferFromPnl().getSelectedTransferCurrency() != null) {
                List<InstrumentTO> instList = DozerMapper.mapList(instrumentResolver.getOwnTransferInstrumentList(getTransferFromPnl().getSelectedAccountId(), getTransferFromPnl().getSelectedTransferCurrency(),
                        getTransferToPnl().getSelectedCreditAccountCurrency()), InstrumentTO.class);
                // Single-debit rules. When either account has type "CDep", only a "DTFM"
                // instrument qualifies and it is taken at once. Without "CDep", the first
                // instrument with a minimum debit count below 2 wins; failing that, the last
                // non-"DTFM" instrument seen is kept.
                for (InstrumentTO instrument : instList) {
                    if (("CDep".equalsIgnoreCase(getTransferFromPnl().getSelectedDebitAccountTypeCode()) || "CDep".equalsIgnoreCase(getTransferToPnl().getSelectedAccountTypeCode())) && "DTFM".equalsIgnoreCase(instrument.getAccountTypeDTFM())) {
                        // if any of the accounts are DTFM then find DTFM instrument
                        instrumentTO = instrument;
                        // set DTFM transaction
                        setDtfmTransaction(Boolean.TRUE);
                        break;
                    } else {
                        if (!"CDep".equalsIgnoreCase(getTransferFromPnl().getSelectedDebitAccountTypeCode()) && !"CDep".equalsIgnoreCase(getTransferToPnl().getSelectedAccountTypeCode())) {
                            if (getMultipleAcctSelected() && ((instrument.getMinDebitTransAllowed() != null) && (instrument.getMinDebitTransAllowed().longValue() == Long.valueOf(2).longValue()))) {
                                instrumentTO = instrument;
                                break;
                            } else if ((!getMultipleAcctSelected()) && ((instrument.getMinDebitTransAllowed() != null) && (instrument.getMinDebitTransAllowed() < Long.valueOf(2)))) {
                                instrumentTO = instrument;
                                break;
                            } else if (!("DTFM".equalsIgnoreCase(instrument.getAccountTypeDTFM()))) {
                                // don't pick DTFM instrument
                                instrumentTO = instrument;
                            }
                        }
                    }
                }
            } else {
                // Debit rows path: instruments are resolved for the first debit row, using its
                // CurrencyCode as both the transfer and the credit currency. In many-to-one mode
                // one with a minimum of exactly 2 wins; otherwise the last instrument is kept.
                if (getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount() > 0) {
                    Data data = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getDataForRow(0);
                    List<InstrumentTO> instList = DozerMapper.mapList(instrumentResolver.getOwnTransferInstrumentList(Long.parseLong(data.getValue("AccountID")), data.getValue("CurrencyCode"), data.getValue("CurrencyCode")), InstrumentTO.class);
                    for (InstrumentTO instrument : instList) {
                        if (getMultipleAcctSelected() && ((instrument.getMinDebitTransAllowed() != null) && (instrument.getMinDebitTransAllowed().longValue() == Long.valueOf(2).longValue()))) {
                            instrumentTO = instrument;
                            break;
                        } else if ((!getMultipleAcctSelected()) && ((instrument.getMinDebitTransAllowed() != null) && (instrument.getMinDebitTransAllowed() < Long.valueOf(2)))) {
                            instrumentTO = instrument;
                            break;
                        } else  {
                            instrumentTO = instrument;
                        } 
                        
                    }
                }
            }
            // Mark every transfer row as updated
            if (action != null) {
                SBTableModel3 tableModel = getTransferToPnl().getTblTransfers().
                        getSBAbstractTable3().getTableModel();
                int tableRowCount = tableModel.getRowCount();
                for (int row = 0; row < tableRowCount; row++) {
                    tableModel.setAbsoluteValueAt("update", row, "TransactionAction");
                }
            }
        } catch (NoInstrumentFoundException ex) {
            return null;
        } catch (MultipleInstrumentFoundException ex) {
            return null;
        }
        // isAllowedInBatch is refreshed only when the instrument carries an allowed-in-batch
        // value; otherwise it keeps its earlier value.
        if (instrumentTO != null && instrumentTO.getAllowedInBatch() != null) {
            isAllowedInBatch = instrumentResolver.isAllowedInBatch(DozerMapper.map(instrumentTO, za.co.sb.payments.common.to.instruction.InstrumentTO.class));
        }
        return instrumentTO;
    }

    /**
     * Re-selects the previously selected currency.
     */
    public void revertTransferCurrency() {
        // Selecting the remembered currency again fires the combo listener, which ignores it
        // because it equals the remembered value. The currency tab is then enabled exactly when
        // the resolver reports FX for the account and currencies.
        if (getTransferFromPnl().getPreviouslySelectedTransferCurrency() != null) {
            getTransferFromPnl().getTransferCurrencyCmbox().setSelectedItem(getTransferFromPnl().getPreviouslySelectedTransferCurrency());
            getTransferToPnl().enableSelectAccountsBtn(true);
        } else {
            getTransferFromPnl().getTransferCurrencyCmbox().setSelectedIndex(-1);
            getTransferToPnl().enableSelectAccountsBtn(false);
        }
        // Display the credit account amount if necessary
        enableCreditColumn();
        getTabbedPane().setEnabledAt(1, instrumentResolver.isFXinvolved((getTransferFromPnl().getSelectedAccountId()), getTransferFromPnl().getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency()));
    }

    /**
     * Remembers the selected transfer currency and passes it on to the transfer to panel
     */
    public void changeTransferCurrency() {
        // Records the combo's currency as the remembered one, hands it to the credit panel and
        // refreshes the credit column; isRateRequestTypeSelected is cleared as well.
        isRateRequestTypeSelected = false;
        getTransferFromPnl().setPreviousSelectedTransferCurrency();
        getTransferToPnl().setAssociatedCurrency(getTransferFromPnl().getSelectedTransferCurrency());
        enableCreditColumn();
    }

    /**
     * Method used to clear the transfer currencies
     */
    private void clearTransferCurrencies() {
        getTransferFromPnl().getTransferCurrencyCmbox().removeAllItems();
    }


	// Narrows the currency combo. The debit account currency is added when offered; with the
	// "SelfPaymentsInterAccountTransferNonBase" permission, the credit currency and the earlier
	// choice are added too when offered. With debit ZAR, credit USD, earlier EUR and all offered,
	// the combo holds ZAR, USD, EUR and EUR stays selected; without the permission only ZAR
	// remains and is selected.
	protected void restrictTransferCurrencies() {
		final SBJComboBox cbxTransferCurrency = getTransferFromPnl().getTransferCurrencyCmbox();
		// The listener is detached so that clearing and refilling run no currency change dialogs;
		// it is attached again at the end.
		cbxTransferCurrency.removeItemListener(transferCurrencyItemListener);

		Object selectedItem = cbxTransferCurrency.getSelectedItem();

		clearTransferCurrencies();

		currenciesRestricted = true;

		final Set<String> availableTransferCurrencies = instrumentResolver
																			.getTransferCurrenciesForOrderingAccount(
																																	getTransferFromPnl()
																																						.getSelectedAccountId());

		final String debitAccountCurrency = getTransferFromPnl()
																.getSelectedAccountCurrency();
		final String creditAccountCurrency = transferToPnl.getSelectedCreditAccountCurrency();
		if (debitAccountCurrency != null) {
			if		(availableTransferCurrencies != null && availableTransferCurrencies.contains(debitAccountCurrency)) {
                cbxTransferCurrency.addItem(debitAccountCurrency);			}

			if (selectedItem == null) {
				selectedItem = cbxTransferCurrency.getSelectedItem();
			}
			if (AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferNonBase")) {
				// The credit currency must be non-null here, since it is trimmed before the
				// comparison.
				if (!creditAccountCurrency.trim().equals("") && !creditAccountCurrency.equals(debitAccountCurrency)
						&& availableTransferCurrencies != null
						&& availableTransferCurrencies.contains(creditAccountCurrency)) {
					cbxTransferCurrency.addItem(creditAccountCurrency);
				}
				if (!selectedItem.equals(debitAccountCurrency) && !selectedItem.equals(creditAccountCurrency)
						&& availableTransferCurrencies != null
						&& availableTransferCurrencies.contains(selectedItem)) {
					cbxTransferCurrency.addItem(selectedItem);
				}
			}
		}
		cbxTransferCurrency.setSelectedItem(selectedItem);
		if (cbxTransferCurrency.getSelectedIndex() == -1 && cbxTransferCurrency.getItemCount() > 0) {
			cbxTransferCurrency.setSelectedIndex(0);
		}
		getTransferFromPnl().setPreviousSelectedTransferCurrency();
		// Handling selection of currencies in transfer from panel
		if (getTransferFromPnl().getSelectedTransferCurrency() == null ) {
			getTransferFromPnl().getTransferCurrencyCmbox().addItem(selectedItem);
			getTransferFromPnl().getTransferCurrencyCmbox().setSelectedItem(selectedItem);
			getTransferFromPnl().getTransferCurrencyCmbox().setSelectedIndex(0);
		}
		cbxTransferCurrency.addItemListener(transferCurrencyItemListener);
	}

	protected void enableCreditColumn() {
		Object selectedTransferCurrency = getTransferFromPnl().getSelectedTransferCurrency();
		if (selectedTransferCurrency != null) {
			getTransferToPnl().enableCreditColumn(selectedTransferCurrency.toString());
		}
	}

	// Credit amounts are written only when the CreditAmount column is visible and the grid has
	// exactly 10 columns. Setting values fires table and property events, and
	// transferTblModelListener would call this method again, so the four grid listeners are
	// detached first and attached again afterwards.
	public void recalculateCreditAmountColumn() {
		//Remove table listeners while the credit amounts are recalculated
		getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel()
				.removeTableModelListener(transferTblModelListener);
		getTransferToPnl().getTblTransfers().getSBTotalTable3().getTableModel().removeTableModelListener(totalRowListener);
		getTransferToPnl().getTblTransfers().getSBAbstractTable3().removePropertyChangeListener(transferAmountItemListener);
		getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel().removeTableModelListener(transferTableListener);

		final SBAbstractTable3 transferTable = getTransferToPnl().getTblTransfers().getSBAbstractTable3();

		final ColumnDefinition creditAccountColumnDefinition = transferTable.getTableModel()
				.getColumnDefinition(transferTable.getTableModel().getColumnDefinitionIndex("CreditAmount"));

		if (creditAccountColumnDefinition.isVisible() && transferTable.getColumnCount() == 10) {
			for (int i = 0; i < getTransferToPnl().getTblRowCount().intValue(); i++) {
				setCreditAmountInRow(i);
			}
		}

		getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel()
				.addTableModelListener(transferTblModelListener);
		getTransferToPnl().getTblTransfers().getSBTotalTable3().getTableModel().addTableModelListener(totalRowListener);
		getTransferToPnl().getTblTransfers().getSBAbstractTable3().addPropertyChangeListener(transferAmountItemListener);
		getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel()
				.addTableModelListener(transferTableListener);
	}

	// Converts one row's amount, which the model must hold as a BigDecimal, through
	// calculateAmount, and stores the result in the CreditAmount column while that column is
	// visible.
	private void setCreditAmountInRow(int updateRowNO) {
		final SBAbstractTable3 transferTable = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
		final SBTableModel3 tableModel = transferTable.getTableModel();
		int colInd = tableModel.getColumnDefinitionIndex("TransferAmount");

		BigDecimal transferAmountValue = (BigDecimal)tableModel.getValueAt(updateRowNO, colInd);
		BigDecimal creditAmountValue = calculateAmount(transferAmountValue);
		final ColumnDefinition creditAccountColumnDefinition = transferTable.getTableModel()
				.getColumnDefinition(transferTable.getTableModel().getColumnDefinitionIndex("CreditAmount"));

		colInd = tableModel.getColumnDefinitionIndex("CreditAmount");

		if (creditAccountColumnDefinition.isVisible())
            tableModel.setValueAt(creditAmountValue, updateRowNO, colInd);
	}

	public abstract void prepareCRUDTO();

	@Override
	public Object processPopupAdd() {
		// Called when an account popup returns. "TransferFromPopup" adds debit rows and switches
		// the action to "TransferToPopup"; any other action adds credit rows. Spot rates, BOP,
		// compliance, cell rules, value date and rate request mode are then refreshed. The first
		// grid row's currency is returned, or null when the grid is empty.
		resetMessage();
		String senderCurrency=null;
		if (getAction() != null && getAction().equals("TransferFromPopup")) {
			addDebitAccountsToTable();
			setAction("TransferToPopup");
		} else {
			addCreditAccountsToTable();
			setAction(getAction());
		}
		// An undefined currency rate returns null and skips every later step.
		try {
			if (!getMultipleAcctSelected()) {
				if (useDebitAccountForCurrencyDetails()) {
					getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRate(
							getTransferFromPnl().getSelectedTransferCurrency(),
							getTransferFromPnl().getSelectedAccountCurrency(),
							getTransferFromPnl().getSelectedAccountBankCode());
				} else if (selectedCreditAccountsDetail != null) {
					for (Data data : selectedCreditAccountsDetail) {
						getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl()
								.populateSpotRateForCreditAccount(getTransferFromPnl().getSelectedTransferCurrency(),
										data.getValue("CurrencyCode"), data.getValue("BicCode"));
					}
				}
			}
		} catch (CurrencyRateNotDefinedException crnd) {
			return null;
		}
		enableBOPColumn();
		enableComplianceInformation();
		enableBopLink();
		getFutureDateValidatorHelper().disableValueDate(getDetailsPnl().getValueDateTxt(),
				getCurrentInstrument());
		// For "Both" FX without a direct dealer, whole-instruction mode updates the real-time rate
		// request types, and per-transaction mode marks the combo renderer of the total table as
		// non-direct-dealer.
		if (isTransactionFxApplicableOnBoth() && !isDirectDealerClient()) {
			if (entireInstruction != null) {
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().updateRateRequestType("InterAccountTransfer");
				
			} else if (perTransaction != null) {
				final TransactionTypeComboRenderer transactionTypeComboRenderer = (TransactionTypeComboRenderer) getTransferToPnl().getTblTransfers().getSBTotalTable3()
						.getComboRendererDataProvider();
				transactionTypeComboRenderer.setNonDirectDealer(!isDirectDealerClient());
				
			}
		} 
		// The cut-off check on beneficiary selection runs until one check has gone through,
		// because checkTransactionwithinCutOff then sets isBeneficiaryValueDateValidationDone.
		if (!isBeneficiaryValueDateValidationDone)
			checkTransactionwithinCutOff(selectedCreditAccountsDetail,true)	;	

		// Return the currency of the first credit account, if any
		if (getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().getRowCount() > 0) {
			senderCurrency = (String) (getTransferToPnl().getTblTransfers()
					.getSBAbstractTable3().getTableModel().getAbsoluteValueAt(
							0, "CurrencyCode"));
		}
		return senderCurrency ;
	}
     
	// Runs only with rows present and an instrument whose OrderingCutoffTimeCheck is "Y",
	// returning null otherwise. Each row's country, BIC and currency become a counterparty, and
	// ordering details and the value date are added. fxHelper.cutOffTimeCheck may return a
	// corrected value date, which is written to the field.
	private CuttOffLimitRequestResponseTO checkTransactionwithinCutOff(List<Data> dataList,boolean isSelectBeneficiarySelected) {
		CuttOffLimitRequestResponseTO cuttOffLimitRequestResponseTO = null;

		if(dataList != null && dataList.size() > 0 && !dataList.isEmpty() && getCurrentInstrument() != null && "Y".equalsIgnoreCase(getCurrentInstrument().getOrderingCutoffTimeCheck())) {
			cuttOffLimitRequestResponseTO = new CuttOffLimitRequestResponseTO();
			List<CounterPartyDetailTO> beneficiaryList = new ArrayList<CounterPartyDetailTO>();
			for (Data data : dataList) {
				CounterPartyDetailTO counterpartdetails = new CounterPartyDetailTO();
				counterpartdetails.setCountryCode(data.getValue("CountryCode"));
				counterpartdetails.setBicSwiftCode(data.getValue("BicCode"));
				counterpartdetails.setCurrency(data.getValue("CurrencyCode"));
			
			beneficiaryList.add(counterpartdetails);
			}
			cuttOffLimitRequestResponseTO.setCounterPartyDetails(beneficiaryList);

			if (getTransferFromPnl().getSelectedAccountId() != null && getTransferFromPnl().getSelectedTransferCurrency() != null && getDetailsPnl().getValueDateTxt().getTxtDate() != null) {
				cuttOffLimitRequestResponseTO.setTransferCurrencyCode(getTransferFromPnl().getSelectedTransferCurrency());
				cuttOffLimitRequestResponseTO.setPaymentType("IAT");
				cuttOffLimitRequestResponseTO.setOrderingCurrencyCode(getTransferFromPnl().getSelectedAccountBaseCurrency());
				try {
					cuttOffLimitRequestResponseTO.setValueDate(getDetailsPnl().getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE));

					// The spot check stays pending while the value date is today in the server
					// time zone and has not yet been done; any other date marks it done until the
					// flag is reset.
					if (!isSpotValueDateValidationDone && DateUtilities.isDateTheSameAsTodayIgnoringTime(getDetailsPnl().getValueDateTxt()
							.getSelectedDate(SBDateFormattedField.DateType.TO_DATE), SBTimeZones3.resolveTimeZoneById("SERVER")))
					{
						cuttOffLimitRequestResponseTO.setSpotDateValidationDone(false);
					}
					else {
						isSpotValueDateValidationDone = true;
						cuttOffLimitRequestResponseTO.setSpotDateValidationDone(true);
					}


				} catch (TanzaniteBusinessException e) {
					log.info("Failure in cutoftimes" + e);
				}
				cuttOffLimitRequestResponseTO.setOrderingBic(getTransferFromPnl().getSelectedAccountBankCode());
			}
			if (getCurrentInstrument() != null) {
				cuttOffLimitRequestResponseTO.setInstrumentDetails(getCurrentInstrument());
			}
			cuttOffLimitRequestResponseTO = fxHelper.cutOffTimeCheck(cuttOffLimitRequestResponseTO);
			isBeneficiaryValueDateValidationDone = true;
			// A correction caused by "spotDayValidation" on an instrument whose SpotValueDate is
			// "Yes" colours the field orange and flags the warning, so the next date change clears
			// it; other corrections leave the field white. The issue log must hold at least one
			// entry whenever a corrected date comes back.
			if(cuttOffLimitRequestResponseTO.getCorrectedValueDate() !=null) {
				getDetailsPnl().getValueDateTxt().setSelectedDate(cuttOffLimitRequestResponseTO.getCorrectedValueDate());				
				if("Yes".equalsIgnoreCase(getCurrentInstrument().getSpotValueDate()) && cuttOffLimitRequestResponseTO.getIssueLogTo().get(0).getIssueReference().equalsIgnoreCase("spotDayValidation")) {
					getDetailsPnl().getValueDateTxt().getTxtDate().setBackground(Color.ORANGE);
					isSpotValueDateValidationDone = cuttOffLimitRequestResponseTO.isSpotDateValidationDone();
					repaint();
					isSpotWrnMsgNeeded = true;
				}else {
					getDetailsPnl().getValueDateTxt().getTxtDate().setBackground(Color.WHITE);
					repaint();
					isSpotWrnMsgNeeded =false;
				}
			}
			isOnSelectionOfBeneficiary = isSelectBeneficiarySelected;
		} 
		return cuttOffLimitRequestResponseTO;	
	}

	// Adds the popup's credit rows to the grid. The debit total text is stripped of its bracketed
	// currency and its commas, so "1,250.00(ZAR)" becomes "1250.00"; that text must not be null.
	// Each row gets a new UniqueColumnID, a RowNum continuing after the existing rows (3 existing
	// rows give 3, 4, ...) and TransactionAction "create".
	private void addCreditAccountsToTable() {
		isRateRequestTypeSelected=false;
		// Add Data to Credit Panel
		if (selectedCreditAccountsDetail != null) {
			log.logp(Level.FINE, className, "setSelectedCreditAccountsDetail", "Entering");

			String totalDebitAmount = getTransferFromPnl().getTotalDebitAmount().getText();
			String currency = null;
			if (getMultipleAcctSelected()) {
				currency = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getTableModel()
						.getAbsoluteValueAt(0, "CurrencyCode").toString();
			} else if (getTransferFromPnl().getTransferCurrencyCmbox() != null && getTransferFromPnl().getTransferCurrencyCmbox().getSelectedItem() != null) {
				currency = getTransferFromPnl().getTransferCurrencyCmbox().getSelectedItem().toString();
			}
			
			if (totalDebitAmount != null && totalDebitAmount.contains("(")) {
				int braceStrtIndex = totalDebitAmount.indexOf("(");
				totalDebitAmount = totalDebitAmount.substring(0, braceStrtIndex);
			}
			totalDebitAmount = totalDebitAmount.replaceAll(",", "");
			int i = 0;
			for (Data data : selectedCreditAccountsDetail) {
				data.addValue("UniqueColumnID", GenerateTokenUtil.getNewRequestToken());
				data.addValue("RowNum",
						String.valueOf(getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount() + i++));
				data.addValue("TransactionAction", "create");
				// In many-to-one mode each new credit row takes the whole debit total as its
				// amount.
				if (getMultipleAcctSelected() && totalDebitAmount != null && !"".equals(totalDebitAmount)) {
					data.addValue("TransferAmount",totalDebitAmount);
				}
			}
			getTransferToPnl().getTblTransfers().getSBAbstractTable3().insertData(selectedCreditAccountsDetail);
					
			totalDebitAmount = CurrencyDetails.getInstance().getFormattedAmount(totalDebitAmount, currency);
			getTransferFromPnl().getTransferToPanel().getTotalDebitAmount()
					.setText(totalDebitAmount + "(" + currency + ")");
			// The currencies are narrowed only for a single debit account.
			if(!getMultipleAcctSelected()) {
			restrictTransferCurrencies();
			}
			log.logp(Level.FINE, className, "setSelectedCreditAccountsDetail", "Exit");
		}
	}

	// Adds the popup's debit rows in many-to-one mode. The currency comes from the first existing
	// debit row, so at least one must already be there. The credit grid's TransferAmount column is
	// zeroed first, and the running total grows by each new row's amount.
	private void addDebitAccountsToTable() {
		final SBAbstractTable3 sbTable3 = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3();

			if (selectedDebitAccountsDetail != null && selectedDebitAccountsDetail.size() > 0) {
			List<Data> dataList = new ArrayList<Data>();

			log.logp(Level.FINE, className, "setselectedDebitAccountsDetail", "Entering");
			String currency = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getTableModel()
					.getAbsoluteValueAt(0, "CurrencyCode").toString();
			String transferAmount = "";
			BigDecimal delAmount = new BigDecimal(0);
			final SBTableModel3 tableModel = getTransferFromPnl().getTransferToPanel().getTblTransfers()
					.getSBAbstractTable3().getTableModel();
			tableModel.updateColumn(delAmount,tableModel.getColumnDefinitionIndex("TransferAmount"));
			for (Data data : selectedDebitAccountsDetail) {
				dataList.add(data);
				if(data.getValueKeyList().contains("TransferAmount") && data.getValue("TransferAmount") != null){
					transferAmount = data.getValue("TransferAmount");
					}
				String totalDebitAmount = getTransferFromPnl().getTotalDebitAmount().getText();
				if (totalDebitAmount != null && totalDebitAmount.contains("(")) {
					int braceStrtIndex = totalDebitAmount.indexOf("(");
					totalDebitAmount = totalDebitAmount.substring(0, braceStrtIndex);
					totalDebitAmount = totalDebitAmount.replaceAll(",", "");
				}

					if (transferAmount != null) {
                         if(totalDebitAmount != null && !transferAmount.trim().isEmpty()	) {
						if(totalDebitAmount.trim().isEmpty())
							totalDebitAmount = "0.00";

					// The total text is read again on each iteration, so amounts accumulate:
					// "100.00(ZAR)" plus rows of 50 and 25 gives 150 and then 175. The sum is also
					// written into the first credit row when one exists.
					double totalDebitValue = Double.parseDouble(totalDebitAmount);
					double transferAmountValue = Double.parseDouble(transferAmount);
					double result = totalDebitValue + transferAmountValue;

                        String amtValue = String.valueOf(result);
					if (selectedCreditAccountsDetail != null && tableModel.getRowCount() != 0) {
						getTransferToPnl().getTblTransfers().getSBAbstractTable3().setValueAt(amtValue, 0,
								"TransferAmount");
					}
                          String finalValue = CurrencyDetails.getInstance().getFormattedAmount(amtValue, currency);
					getTransferFromPnl().getTotalDebitAmount().setText(finalValue + "(" + currency + ")");
					if (tableModel.getRowCount() != 0) {
                             getTransferToPnl().setTotalDebitAmount(finalValue + "(" + currency + ")");
						}

                 }
                         else 
                                 	getTransferFromPnl().getTotalDebitAmount().setText(totalDebitAmount + "(" + currency + ")");
				}

				}

			sbTable3.insertData(dataList);
			
			

			log.logp(Level.FINE, className, "setselectedDebitAccountsDetail", "Exit");
		}
	}


	public void setSelectedCreditAccountsDetail(ArrayList<Data> selectedCreditAccounts) {
		this.selectedCreditAccountsDetail = selectedCreditAccounts;

	}
	

	// Clears the popup results, so a later processPopupAdd adds nothing for them.
	public void resetNavigationInputParameters()
	{
		selectedCreditAccountsDetail = null;
		selectedDebitAccountsDetail = null;

	}


	// Gathers what the credit account popup needs, in this order: transaction count, filtered
	// credit accounts, transfer currency, credit currency, debit table and debit account ID.
	public void prepareSelectAccountNavParameters()
	{
		setNoOfCreditTransactions();
		setCreditAccountList();
		setTransferCurrency();
		setCreditAccountCurrency();
		populateDebitAccountTable();
		setDebitAccountId();
	}

	// Gathers what the debit account popup needs: transaction count, transfer currency, debit
	// account ID, debit table, credit currency and the filtered debit accounts.
	public void prepareSelectDebitAccNavParameters()
	{
		setNoOfTransactions();
		setTransferCurrency();
		setDebitAccountId();
		populateDebitAccountTable();
		setCreditAccountCurrency();
		setDebitAccountList();
	}
		

	public Integer getNoOfTransactions()
	{
		return noOfTransactions;
	}

	/**
	 * Method to set the no of CR/DR transactions
	 */
	private void setNoOfTransactions()
	{
		// getCurrentInstrument must resolve here to an instrument with a maximum credit count.
		// With a limit of 1 the count comes from the debit rows, otherwise from the credit rows;
		// setNoOfCreditTransactions makes the opposite choice.
		InstrumentTO instrument = getCurrentInstrument();
		//if only one credit transaction is allowed
		if(instrument.getMaxCreditTransactionsAllowed().longValue() == 1L)
		{
			noOfTransactions = this.getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount();

		}
		else
			noOfTransactions = this.getTransferToPnl().getTblRowCount();
	}
	
	/**
	 * Method to set the No of CR transactions 
	 */
	private void setNoOfCreditTransactions()
	{
		InstrumentTO instrument = getCurrentInstrument();
		//if only one credit transaction is allowed
		if(instrument.getMaxCreditTransactionsAllowed().longValue() == 1L)
		{
			noOfTransactions = this.getTransferToPnl().getTblRowCount();
		}
		else
		{
			noOfTransactions = this.getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount();
		}
		
	}
	public String getCreditAccountCurrency()
	{
		return creditAccountCurrency;
	}

	private void setCreditAccountCurrency()
	{
		creditAccountCurrency = this.getTransferToPnl().getSelectedCreditAccountCurrency();
	}

	public String getTransferCurrency()
	{
		return selectedTransferCurrency;
	}

	public void setTransferCurrency()
	{
		selectedTransferCurrency = this.getTransferFromPnl().getSelectedTransferCurrency();
		if(getMultipleAcctSelected())
		{
			final Data data = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getDataForRow(0);
			selectedTransferCurrency =getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getValue(data, "CurrencyCode");
		}
	}
	
	public List getCreditAccountsList()
	{
		return listOfCreditAccounts;
	}
	
	
	
	// Collects the debit account IDs: the selected account, else the panel's account ID, else in
	// many-to-one mode every debit row's AccountID. With at least one ID, the resolver filters the
	// credit accounts for them and the chosen currencies; with none, the earlier list is kept.
	public void setCreditAccountList()
	{
		Long accID = null;
		final List<Long> accIDs = new ArrayList<Long>();
		SBTableModel3 tableModel;

		if (!getMultipleAcctSelected() && (getTransferFromPnl().getSelectedAccountId() != null))
		{
			accID = getTransferFromPnl().getSelectedAccountId();
			accIDs.add(accID);

		}

		else if (!getMultipleAcctSelected() && (getTransferFromPnl().getAccountID() != null))
		{
			accID = getTransferFromPnl().getAccountID();
			accIDs.add(accID);

		}

		else
		{
			tableModel = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getTableModel();

			if (tableModel.getRowCount() > 0)
			{
				for (int i = 0; i < tableModel.getRowCount(); i++)
				{
					accID = (Long) tableModel.getAbsoluteValueAt(i, "AccountID");

					accIDs.add(accID);
				}
			}
		}

		//Call for filtering the Credit Account List
		if(accIDs.size()>0)
		{
		listOfCreditAccounts = instrumentResolver.filterCreditAccountList(accIDs,
		        getTransferFromPnl().getSelectedTransferCurrency(),
		        getTransferToPnl().getSelectedCreditAccountCurrency());
		}
		
	}

	/**
	 * Validation of Indicative Rate
	 */
	protected boolean validateIndicativePnl()
	{
		// Returns true when the user cancels or closes the indicative rate notice, which tells the
		// caller to stop. Returns false when no notice was needed or the user proceeded.
		if(!canProceed  && getTabbedPane().isEnabledAt(1)  && getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().isVisible())
		{
			final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("MSGindicativeRateForIAT", "INIinformation", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, PaymentConstants.getProceedCancelOptions());
			if(returnValue == 1 || returnValue == -1)
			{
				return true;
			}
		}
		return false;
	}
	
	
	

	/**
	 * Prepares the real time pre booked deal cru object to be persisted
	 * @param creditTransactionCRUDTOList
	 * @param requestForQouteDealCrudObject
	 * @param exchangeRateInformation
	 */
	protected void prepareRealTimePreBookDealCrudObject(
			List<TransactionCRUDTO> creditTransactionCRUDTOList,
			TransactionExchangeRateCRUDTO requestForQouteDealCrudObject,String exchangeRateInformation)
	{		
		// Builds exchange rate entries from the PBD deal table. When an RFQ entry is given, it is
		// added with the typed request amount as its utilised amount. All entries are combined
		// into the credit transactions. For FX on credit, each credit transaction's account
		// currency amount is then derived from its own rate list.
		List<TransactionExchangeRateCRUDTO> transactionExchangeRateCRUDTOList = new ArrayList<TransactionExchangeRateCRUDTO>();				
		final SBTableModel3 tableModel = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getPrebookedDealTbl(null).getSBAbstractTable3().getTableModel();
		transactionExchangeRateCRUDTOList = PreBookDealRealTimeAssister.extractDataFromPreBookDeal(tableModel,getTransferFromPnl().getSelectedTransferCurrency());		
				
		if (requestForQouteDealCrudObject != null)
		{
			requestForQouteDealCrudObject.setUtilizedAmount(new BigDecimal(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRequestAmountTextBox().getText().toString().trim()));
			transactionExchangeRateCRUDTOList.add(requestForQouteDealCrudObject);
		}
				
		PreBookDealRealTimeAssister.prepareCombinedPrebookDealCrudObject(
				creditTransactionCRUDTOList, transactionExchangeRateCRUDTOList,
				exchangeRateInformation, getTransferToPnl().getTransferAmountTotal());
				
		if (isFxOnCreditTransaction())// checking credit fx
		{				
			for (TransactionCRUDTO creditTransaction : creditTransactionCRUDTOList)
			{						
				creditTransaction.setAccountCurrencyAmount(PreBookDealRealTimeAssister.prepareRealTimeCreditFxAmount(creditTransaction.getTransactionExchangeRateList()));		
			}						
		}

	}
		
	
	public TransactionCRUDTO prepareExchangeRate(TransactionCRUDTO debitTransactionCRUDTO)
	{
		final SBAbstractTable3 table= getTransferToPnl().getTblTransfers().getSBAbstractTable3();
		int rowCount = table.getRowCount();
		String transactionRateType;
		int preBookedDealCount = 0, exchangeRateInfoCount = 0, requestForQuoteCount = 0;
		// Counts each row's rate request type; every row must have one, since the value is
		// converted with toString.
		for (int row = 0; row < rowCount; row++)
		{
			transactionRateType = table.getTableModel().getAbsoluteValueAt(row, "RateRequestType").toString();
			
			//To check whether preBookedDeal,ExchangeRateInfo and RequestforQuote are used in the transactions
			
			if ("Pre booked deal".equalsIgnoreCase(transactionRateType))
			{
				preBookedDealCount++;
			}
			else if ("Exchange rate Information".equalsIgnoreCase(transactionRateType))
			{
				exchangeRateInfoCount++;
			}
			else if ("Request for quote".equalsIgnoreCase(transactionRateType))
			{
				requestForQuoteCount++;
			}
			
		}
		// All rows of one type give that type's rate source. A mix with some PBD rows gives "FFX"
		// with the PBD contract, and that test comes before the mix with RFQ rows; two PBD rows
		// and one exchange rate row give "FFX" with PBD. An empty grid passes the first test (0
		// equals 0) and gets "FXC". Rows of none of these types leave the rate source untouched.
		if (preBookedDealCount == rowCount)
		{
			debitTransactionCRUDTO.setRateSource("FXC");
			debitTransactionCRUDTO.setQuotationMethod("Multiplier");
			debitTransactionCRUDTO.setQuotationDate(new Date());
			debitTransactionCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Pre booked deal"));
			
		  }
		else if (exchangeRateInfoCount == rowCount)
		{
			debitTransactionCRUDTO.setRateSource("FFX");
			debitTransactionCRUDTO.setQuotationMethod("Multiplier");
			debitTransactionCRUDTO.setQuotationDate(new Date());
			debitTransactionCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Exchange rate Information"));
		}
		else if (requestForQuoteCount == rowCount)
		{
			debitTransactionCRUDTO.setRateSource("RTR");
			debitTransactionCRUDTO.setQuotationMethod("Multiplier");
			debitTransactionCRUDTO.setQuotationDate(new Date());
			debitTransactionCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Request for quote"));
		}
		else if ((preBookedDealCount != rowCount) && (preBookedDealCount > 0))
		{
			debitTransactionCRUDTO.setRateSource("FFX");
			debitTransactionCRUDTO.setQuotationMethod("Multiplier");
			debitTransactionCRUDTO.setQuotationDate(new Date());
			debitTransactionCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Pre booked deal"));
			
		}
		else if ((requestForQuoteCount != rowCount) && (requestForQuoteCount > 0))
		{
			debitTransactionCRUDTO.setRateSource("FFX");
			debitTransactionCRUDTO.setQuotationMethod("Multiplier");
			debitTransactionCRUDTO.setQuotationDate(new Date());
			debitTransactionCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Request for quote"));
			
		}
		
		// The average from calculateExchangeRate is stored as text on the debit transaction.
		debitTransactionCRUDTO.setExchangeRate(calculateExchangeRate().toString());
		return debitTransactionCRUDTO;
	}
	
	// Averages the per-row rates. Keys "0" to size-1 are read, a missing key reuses the previous
	// rate, and the sum is divided by the grid's row count: rates 1.5 and 2.5 over two rows give
	// 2.0.
	public Double calculateExchangeRate()
	{
		final SBAbstractTable3 table= getTransferToPnl().getTblTransfers().getSBAbstractTable3();
		int rowCount = table.getRowCount();
		Double exchangeRate = 0.0,totalExchangeRate = 0.0;
		for (int i = 0; i < exchangeRateMap.size(); i++)
		{
			if ((exchangeRateMap.get(String.valueOf(i))!= null) && (exchangeRateMap.size()>0) )
			{
				exchangeRate = exchangeRateMap.get(String.valueOf(i));
			}

			totalExchangeRate += exchangeRate;
		}
		return totalExchangeRate / (rowCount);
	}
	
	
	
	public Long getDebitAccountId()
	{
		return selectedDebitAccountId;
	}

	// Single debit: the selected account ID, else the panel's account ID. Many-to-one: the first
	// debit row's AccountID, and the multiple-account flags are set on both panels.
	private void setDebitAccountId()
	{
		
		
		if(!getMultipleAcctSelected())
		{
			if (getTransferFromPnl().getSelectedAccountId() != null)
				selectedDebitAccountId = getTransferFromPnl().getSelectedAccountId();
			else if (getTransferFromPnl().getAccountID() != null)
				selectedDebitAccountId = getTransferFromPnl().getAccountID();
		}

		else
		{
			final Data data = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getDataForRow(0);

			selectedDebitAccountId = Long.valueOf(getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getValue(data, "AccountID"));

			// Setting the variable for Multiple Accounts selected
			setMultipleAcctSelected(true);
			getTransferToPnl().setMultipleAcctSelected(true);

		}
	}

	public InstrumentResolverOwnTransfer getInstrumentResolverOwnTransfer(){
		return instrumentResolver;
	}
		
	// True when every listed permission is held; a null or empty list needs none.
	public boolean checkHasPermission(List<String> faps)
	{
		if (faps != null && !faps.isEmpty())
		{
			for (String requiredComponentFap : faps) 
			{
				if (!AccessPermissionsSingleton.getInstance().hasPermission(requiredComponentFap)) 
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Method to retrieve the amount label
	 * 
	 * @return lblAmount
	 */
	public SBLabel getAmountLabel()
	{

		if (lblAmount == null)
		{
			lblAmount = new SBLabel();
			Dimension dimensions = new Dimension(150, 22);
			lblAmount.setSize(dimensions);
			lblAmount.setMinimumSize(dimensions);
			lblAmount.setMaximumSize(dimensions);
			lblAmount.setPreferredSize(dimensions);
		}
		return lblAmount;
	}
	
	
	
	/**
	 * validates the fx confirmation 
	 */
	protected boolean validateFXConfirmation()
	{
		// Asks for FX trade booking confirmation only when canProceed is false, outside "Both"
		// mode, with the currency tab enabled and an "Auto rate" or "Request for quote" type
		// selected. True means the user cancelled.
		if (!canProceed && !isTransactionFxApplicableOnBoth() && getTabbedPane().isEnabledAt(1) && (AUTO_RATE.equals(getCurrencyDetailsPnl().getFxType().getSelectedItem()) || REQUEST_FOR_QUOTE.equals(getCurrencyDetailsPnl().getFxType().getSelectedItem())))
		{
			final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNautorateConfirm", "PAY_WRNconfirmFXTradeBooking", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, PaymentConstants.getProceedCancelOptions());
			if (returnValue == 1 || returnValue == -1)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Preparetion of FXRequestTO for PBD
	 * 
	 * @return FXRequestTO request
	 */
	protected FXRequestTO preparePBDRequestTO(FXRequestTO pBDRequestTO)
	{
		// Builds a request only when none is passed in; a given request is returned unchanged. A
		// new request is also handed to the real-time panel and stored as requestTO. A value date
		// that cannot be read is logged and left unset.
		if (pBDRequestTO == null)
		{
			pBDRequestTO = new FXRequestTO();
			pBDRequestTO.setInstrumentType("IAT");
			pBDRequestTO.setTransferCurrency(getTransferFromPnl().getSelectedTransferCurrency());
			pBDRequestTO.setOrderCurrency(getTransferFromPnl().getSelectedAccountBaseCurrency());
			pBDRequestTO.setCustomerNumber(getLegalDebitAccountOwner());
			pBDRequestTO.setBeneficaryCurrency(getTransferToPnl().getSelectedCreditAccountCurrency());
			pBDRequestTO.setReqtimestamp(new Date());
			try
			{
				pBDRequestTO.setValueDate(getDetailsPnl().getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE).getTime());
			}
			catch (TanzaniteBusinessException e)
			{
				log.info("Error occured in "+e);
			}
			pBDRequestTO.setReqType("Pre booked deal");
			getCurrencyDetailsPnl().getCurrencyDetailsRealTime().setpBRequestTO(pBDRequestTO);
			this.setRequestTO(pBDRequestTO);
		}
		return pBDRequestTO;
	}

	/**
	 * preparation of Request for Quote
	 * 
	 * @param rfqRequestTO
	 * @param isPDBRFQ
	 * @return FXRequestTO requestTO
	 */
	protected FXRequestTO prepareRFQRequestTOforTransaction(FXRequestTO rfqRequestTO, boolean isPDBRFQ)
	{
		// Builds a new request only when none is given. Amount order: the selected row's amount in
		// per-transaction mode, else the typed request amount when isPDBRFQ is set, else the grid
		// total. The current instrument must resolve, since its FX currency code fills the
		// country.
		if (rfqRequestTO == null)
		{
			rfqRequestTO = new FXRequestTO();
			rfqRequestTO.setInitiatinguserid(UserSingleton.getPersonId());
			if(perTransaction != null)
			{
				rfqRequestTO.setAmount(getTransferToPnl().getSelectedTransferAmount());
			}
			else if (isPDBRFQ)
			{
				rfqRequestTO.setAmount(new BigDecimal(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRequestAmountTextBox().getText().toString().trim()));
			}
			else
			{
				rfqRequestTO.setAmount(getTransferToPnl().getTransferAmountTotal());
			}
			rfqRequestTO.setOrderCurrency(getTransferFromPnl().getSelectedAccountBaseCurrency());
			rfqRequestTO.setTransferCurrency(getTransferFromPnl().getSelectedTransferCurrency());
			rfqRequestTO.setInstrumentType("IAT");
			rfqRequestTO.setOrderingAccount(getTransferFromPnl().getSelectedAccountNumber());
			rfqRequestTO.setCustomerNumber(getLegalDebitAccountOwner());
			rfqRequestTO.setBeneficaryCurrency(getTransferToPnl().getSelectedCreditAccountCurrency());
			rfqRequestTO.setCountry(getCurrentInstrument().getFxCurrencyCode());
			rfqRequestTO.setBIC(getSelectedAccountBicCode());
			rfqRequestTO.setBeneficiaryBIC(getTransferToPnl().getCreditAccountBankBic());
			rfqRequestTO.setReqtimestamp(new Timestamp(new Date().getTime()));
			try
			{
				rfqRequestTO.setValueDate(getDetailsPnl().getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE).getTime());
			}
			catch (TanzaniteBusinessException e)
			{
				log.info("Error occured in "+e);
			}
			rfqRequestTO.setReqType("Request for quote");
		}
		return rfqRequestTO;
	}
	
	/**
	 * Validation of FX Confirmation at Transaction Level
	 */
	protected boolean validateFXConfirmationTransctionLevel()
	{
		// Always shows the dialog; true means the user cancelled or closed it.
		final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNautorateConfirm", "PAY_WRNconfirmFXTradeBooking", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
		        PaymentConstants.getProceedCancelOptions());
		if (returnValue == 1 || returnValue == -1)
		{
			return true;
		}
		return false;
	}

	/**
	 * returns the list of Debit Accounts
	 */
	public List getDebitAccountsList()
	{
		return debitAccountsList;
	}

	/**
	 * Builds the filtered list of debit accounts matching the selected debit account number
	 */
	public void setDebitAccountList()
	{
		// Takes the account number from the combo selection or from the first debit row, and
		// collects the AccountID of every row with that domestic number. The resolver filters the
		// debit accounts for those IDs, and the result is converted to Data rows.
		final List<Long> acctIDs = new ArrayList<Long>();
		SBTableModel3 tableModel;
		String acctNum;
		//To set the Debit Account Number,selected in the drop down or the accound number in the first row.
		if(getTransferFromPnl().getAccountNumberComboTable().getSelectedItem() != null)
		{
			acctNum = getTransferFromPnl().getAccountNumberComboTable().getSelectedItem().toString();
			tableModel = getTransferFromPnl().getAccountNumberComboTable().getScrollableTable().getSBAbstractTable3().getTableModel();
		}
		else
		{
			final Data data = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getDataForRow(0);
			acctNum= getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getValue(data, "DomesticAccountNumber");
			tableModel = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getTableModel();
		}
		if (tableModel.getRowCount() > 0)
		{
			for (int i = 0; i < tableModel.getRowCount(); i++)
			{
				// The AccountID text is turned into a Long, so every row must hold a numeric ID.
				final Long acctID = new Long(tableModel.getAbsoluteValueAt(i, "AccountID").toString());

				if (acctNum.equals(tableModel.getAbsoluteValueAt(i, "DomesticAccountNumber").toString()))

				{
					acctIDs.add(acctID);
				}
			}
		}

		
		debitAccountsList = instrumentResolver.filterDebitAccountList(acctIDs, getTransferToPnl().getSelectedCreditAccountCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency());
		debitAccountsList = DataTranslator.getListOfDataFromTOList(debitAccountsList);
	}

	public List<Data> getSelectedDebitAccountsDetail()
	{
		return selectedDebitAccountsDetail;
	}

	public void setSelectedDebitAccountsDetail(ArrayList<Data> selectedDebitAccountsDetail)
	{
		this.selectedDebitAccountsDetail = selectedDebitAccountsDetail;
	}

	/**
	 * Method to Retrieve the Row Filter Label
	 */
	public SBLabel getLblRowFilter()
	{
		if (lblRowFilter == null)
		{
			lblRowFilter = new SBLabel(" ");
		}
		return lblRowFilter;
	}
	
	public String getAction()
	{
		return action;
	}
	
	public void setAction(String action)
	{
		this.action = action;
	}

	public void enableMultipleAccountButton(boolean enable) {
		getTransferFromPnl().getBtnMultipleAddFromAccount().setEnabled(enable);
	}

	// When the resolver allows several debits, the permission is held and a currency is known, the
	// multiple and debit-select buttons are enabled. One credit row locks credit selection; more
	// than one enables it again and disables the multiple button. Otherwise the multiple button
	// follows whether there is more than one debit row, and both select buttons are disabled.
	// Resolver failures disable the multiple and debit-select buttons.
	private void enableManyToOneComp(List<Long> selectAccountIds, String selectedTransferCurrency,
			String selectedCreditAccountCurrency, int noOfDebitTrns) {
		try {
			allowMultipleDebit = instrumentResolver.allowMultipleDebits(selectAccountIds, selectedTransferCurrency,
					selectedCreditAccountCurrency, noOfDebitTrns);
			if (allowMultipleDebit && AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferManyToOne") && selectedTransferCurrency != null){
				enableMultipleAccountButton(true);
				getTransferFromPnl().getBtnSelectAccounts().setEnabled(true);	
				if(getTransferToPnl().getTblRowCount() == 1){
				getTransferToPnl().getBtnSelectAccounts().setEnabled(false);
				}
				else {
					getTransferToPnl().getBtnRemoveSelected().setEnabled(false);
				}
				if(getTransferToPnl().getTblRowCount() > 1){
					getTransferToPnl().getBtnSelectAccounts().setEnabled(true);
					enableMultipleAccountButton(false);
				}
				
			}
			else{
				if(noOfDebitTrns>1){
					enableMultipleAccountButton(true);
				}
				else{
					enableMultipleAccountButton(false);
				}
				getTransferFromPnl().getBtnSelectAccounts().setEnabled(false);
				getTransferToPnl().getBtnSelectAccounts().setEnabled(false);
				
			}

		} catch (NoInstrumentFoundException ex) {
			enableMultipleAccountButton(false);
			getTransferFromPnl().getBtnSelectAccounts().setEnabled(false);
		} catch (MultipleInstrumentFoundException ex) {
			enableMultipleAccountButton(false);
			getTransferFromPnl().getBtnSelectAccounts().setEnabled(false);
		}
	}

	public boolean getMultipleAcctSelected() {
		return multipleAcctSelected;
	}

	public void setMultipleAcctSelected(boolean multipleAcctSelected) {
		this.multipleAcctSelected = multipleAcctSelected;
	}

	public List<Long> getManyToOneDebitAcctIDs() {
		return manyToOneDebitAcctIDs;
	}

	public void setManyToOneDebitAcctIDs(List<Long> manyToOneDebitAcctIDs) {
		this.manyToOneDebitAcctIDs = manyToOneDebitAcctIDs;
	}

	public String getManyToOneDebitCurrency() {
		return manyToOneDebitCurrency;
	}

	public void setManyToOneDebitCurrency(String manyToOneDebitCurrency) {
		this.manyToOneDebitCurrency = manyToOneDebitCurrency;
	}

	// Builds a BOP synthesis request for the selected credit row and prepares its details.
	// selectedAccountNo is set to the row's UniqueColumnID, the same key that
	// updatedBopSynthesisDetailsTO and the FX maps use.
	public void prepareBoPData() {
		CVAOTTAssembleSynthesisBopDetails bopSynthesisHelper = new CVAOTTAssembleSynthesisBopDetails();
		final int row = getTransferToPnl().getSelectedRow();
		long customerKey = UserSingleton.getCustomerKey();
		Data beneficiaryData = getTransferToPnl().getSelectedData(row);
		
		selectedAccountNo = getTransferToPnl().getSelectedRowUniqueID();
		BOPSynthesisRequestdDetailsTO bopSynthesisRequestDetails = bopSynthesisHelper.buildBopSynthesisRequestObject(
				getTransferFromPnl().getSelectedAccountNumber(),
				getTransferFromPnl().getSelectedAccountBankCode(),
				getTransferFromPnl().getSelectedAccountBankCountryCode(),
				getTransferFromPnl().getSelectedTransferCurrency(), 
				getSelectedAccountBicCode(), 
				getTransferFromPnl().getSelectedAccountBaseCurrency(),
				getUpdatedBopSynthesisDetailsTO(),
				null,
				getDetailsPnl().getValueDateTxt());
		bopSynthesisDetailsTO = bopSynthesisHelper.prepareBopData(beneficiaryData,
				DozerMapper.map(originalInstruction,za.co.sb.payments.common.to.instruction.InstructionCRUDTO.class), 
				bopSynthesisRequestDetails, getBopSynthesisResponseDetails(), "IAT", row, customerKey);
		setBopSynthesisDetailsTO(bopSynthesisDetailsTO);
		setBeneficiaryCurrency(bopSynthesisRequestDetails.getSelectedBenecifiaryCurrency());
	}

	// Order: the panel's account ID; if that is null and many-to-one IDs exist, the first of them;
	// otherwise, when the panel holds debit IDs, their first replaces the account ID and the
	// panel's list becomes the many-to-one list; finally the selected account ID fills any
	// remaining null. Account ID 7 with panel debit IDs [9, 11] yields 9.
	public Long chooseSelectedAcctID() {
		Long selectedAccountId = getTransferFromPnl().getAccountID();
		if (selectedAccountId == null && getManyToOneDebitAcctIDs().size() > 0) {
			selectedAccountId = Long.valueOf(getManyToOneDebitAcctIDs().get(0).toString());
			setManyToOneDebitAcctIDs(getManyToOneDebitAcctIDs());
		} else {
			if (getTransferFromPnl().getDebitAcctIDs().size() > 0) {
				selectedAccountId = getTransferFromPnl().getDebitAcctIDs().get(0);
				setManyToOneDebitAcctIDs(getTransferFromPnl().getDebitAcctIDs());
			}
		}

		if (selectedAccountId == null) {
			selectedAccountId = getTransferFromPnl().getSelectedAccountId();
		}
		return selectedAccountId;
	}
    
    public SBI18NButton getAddToBatchBtn() {
        if(addToBatchBtn == null) {
              addToBatchBtn = new SBI18NButton("PAY_INIaddToBatch");
              addToBatchBtn.setEnabled(false);
        }
        
        addToBatchBtn.addActionListener( new ActionListener() {
              @Override
              public void actionPerformed(ActionEvent actionEvent) {
                  
            	  // Pressing the button refreshes isAllowedInBatch first. Batch-capable
            	  // instruments go straight to "AddToOTBatch". Otherwise a new transfer is added,
            	  // an added instruction only to an empty batch, and an edited one only when the
            	  // batch holds it alone (size 1); the other cases show the cannot-add error.
            	  // currentBatchSize must be set for the add and edit cases.
            	  getCurrentInstrument();
                  if( !isAllowedInBatch ) {
                	 if ("CreateOwnTransfer".equals(action)) 
                	 {
                		 FlowFactory.getInstance().getFlowController().fireAction("AddToOTBatch");
                	 }
               	     else if ("AddInstruction".equals(action)){
        				if (currentBatchSize == 0) 
         				 {
         					 FlowFactory.getInstance().getFlowController().fireAction("AddToOTBatch");
         				 }
         				else
					     {				    
					    displayAddToBatchErrorMessage();
					     }
        			}
                     else if ("EditInstruction".equals(action)){
      				if (currentBatchSize -1 == 0) 
       				 {
       					 FlowFactory.getInstance().getFlowController().fireAction("AddToOTBatch");
       				 }
       				else
					     {				    
					    displayAddToBatchErrorMessage();
					     }
			
       			}
                  }
                    else
                    {
                        FlowFactory.getInstance().getFlowController().fireAction("AddToOTBatch");
                    }
              }
        });
        return addToBatchBtn;
  }
 
  public void displayAddToBatchErrorMessage() {
        resetMessage();
        setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERR_IAT_CannotBeAddedToBatch"));
  }

	public boolean isRepair() {
		return isRepair;
	}

	public void setRepair(boolean isRepair) {
		this.isRepair = isRepair;
	}

	public Integer getCurrentBatchSize() {
		return currentBatchSize;
	}

	public void setCurrentBatchSize(Integer currentBatchSize) {
		this.currentBatchSize = currentBatchSize;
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

	public String getSelectedAccountNo() {
		return selectedAccountNo;
	}

	public void setSelectedAccountNo(String selectedAccountNo) {
		this.selectedAccountNo = selectedAccountNo;
	}
	
	public IEvaluationDecision getDecision() {
		return decision;
	}
	
	public void setDecision(IEvaluationDecision decision) {
		this.decision = decision;
	}

	public String getExchangeRateInformation() {
		return exchangeRateInformation;
	}

	public void setExchangeRateInformation(String exchangeRateInformation) {
		this.exchangeRateInformation = exchangeRateInformation;
	}

	public boolean isExchangeRateInfo() {
		return isExchangeRateInfo;
	}

	public void setExchangeRateInfo(boolean isExchangeRateInfo) {
		this.isExchangeRateInfo = isExchangeRateInfo;
	}

	public InstrumentResolverOwnTransfer getInstrumentResolverForBilling() {
		instrumentResolverForBilling=instrumentResolver;
		return instrumentResolverForBilling;
	}

	public void setInstrumentResolverForBilling(
	InstrumentResolverOwnTransfer instrumentResolverForBilling) {
		this.instrumentResolverForBilling = instrumentResolver;
	}

	public String getNominatedAccountKey() {
		return nominatedAccountKey;
	}

	public void setNominatedAccountKey(String nominatedAccountKey) {
		this.nominatedAccountKey = nominatedAccountKey;
	}

	public List<Data> getSelectedAccountData() {
		return selectedAccountData;
	}

	public void setSelectedAccountData(List<Data> selectedAccountData) {
		this.selectedAccountData = selectedAccountData;
	}

	public String getBeneficiaryRef() {
		return beneficiaryRef;
	}

	public void setBeneficiaryRef(String beneficiaryRef) {
		this.beneficiaryRef = beneficiaryRef;
	}

	public PaymentTypeCRUDTO getPaymentTypeDetailTO() {
		return paymentTypeDetailTO;
	}

	public void setPaymentTypeDetailTO(PaymentTypeCRUDTO paymentTypeDetailTO) {
		this.paymentTypeDetailTO = paymentTypeDetailTO;
	}

	public void setPaymentProfileEntityKey(Long aOwnTransferTypeEntityKey) {
		paymentProfileEntityKey =aOwnTransferTypeEntityKey;
	} 

	public Long getPaymentProfileEntityKey(){
		return paymentProfileEntityKey;
	}

	/**
	 * Fetches the nominated billing account for the selected ordering account.
	 * 
	 * @return the nominated billing account, or null when the ordering account is not a ZA account
	 */
	protected AccountTO getNominatedBillingAccountDetails() {
		// Queries the nominated billing account only when the ordering account's bank country is
		// "ZA", and returns null otherwise. The query carries the profile key, the instrument
		// classification and the account ID, so an instrument must resolve.
		AccountTO accountTO = new AccountTO();
		
		accountTO.setAgreementAccountKey(getPaymentProfileEntityKey());
		accountTO.setAccountType(getCurrentInstrument().getInstrumentClassification());
		accountTO.setEntityKey(getTransferFromPnl().getSelectedAccountId());
		if(getTransferFromPnl().getSelectedAccountBankCountryCode().equals("ZA")){
			accountTO = (AccountTO) FlowFactory.getInstance().getFlowController().getTO("FetchNominatedBillingAccountByOrderingAccount", accountTO);	
		}
		else{
			accountTO =null;
		}

		return accountTO;
	}	

	// Reads BicCode from the selected debit combo row; a row without it gives null.
	private String getSelectedAccountBicCode() {
		String bic = null;
		HashMap debitTransaction = getTransferFromPnl().getAccountNumberComboTable().getSelectedRowValues();
		bic = (String) debitTransaction.get("BicCode");
		return bic;
	}
	
	// Removes every issue whose message code matches, ignoring case. Indices are collected first,
	// then removed with an offset equal to the number already removed: matches at 1 and 3 remove
	// index 1, then 3 - 1 = 2. Integer minus int gives an int, so remove works by position.
	public List<IssueTO> removeIssues(List<IssueTO> issues, String issueKey)
	{
		Integer issueIndex = new Integer(0);
		List<Integer> issueIndexes = new ArrayList<Integer>();
		for (IssueTO issue : issues) {
			if (issue.getMessageCode().equalsIgnoreCase(issueKey)) {
				issueIndexes.add(issueIndex);
			}
			issueIndex ++;
		}
		int tempCounter =0;
		for ( Integer index : issueIndexes) {
			issues.remove(index-tempCounter);
			tempCounter++;
		}
		return issues;

	}

	public void enableExchangeRateInformationOnEdit(String exchangeInformation) {
		if (exchangeInformation != null) {
			setExchangeRateInformation(exchangeInformation);
		}
	}

	protected boolean checkSADisclaimer()
	{
		boolean isSADisclaimer = false;
		if(getCurrentInstrument() != null && getCurrentInstrument().getSaDisclaimer() != null && getCurrentInstrument().getSaDisclaimer().equals("Yes"))
		{
			isSADisclaimer = true;
		} 
		return isSADisclaimer;
	}
	
	 /**
     * Check if the current instrument has the hide amount option set.
     * @return boolean
    */
    public boolean isHideAmount()
    {
    	// True only for an instrument whose HideAmount is "YES" in any case.
    	InstrumentTO currenInstrument = getCurrentInstrument();
    	if(currenInstrument != null && currenInstrument.getHideAmount()!=null && "YES".equalsIgnoreCase(currenInstrument.getHideAmount())){
    		return true;
    	}	
    	return false;
    }

	public boolean isTransactionFxApplicableOnBoth() {
		// True when any instrument for the selection has TransactionFx "Both" and the resolver
		// reports FX for the account and currencies. Every call also sets isDomesticFxOwnTransfer
		// to true.
		isDomesticFxOwnTransfer=true;
		boolean captureOptions = false;
		String transferCurrency = getTransferFromPnl().getSelectedTransferCurrency();
		String creditAccountCurrency = getTransferToPnl().getSelectedCreditAccountCurrency();
		List<za.co.sb.payments.common.to.instruction.InstrumentTO> instrumentList = instrumentResolver
				.getOwnTransferInstrumentList(getTransferFromPnl().getSelectedAccountId(),
						getTransferFromPnl().getSelectedTransferCurrency(),
						getTransferToPnl().getSelectedCreditAccountCurrency());
		if (instrumentList != null) {
			for (za.co.sb.payments.common.to.instruction.InstrumentTO instru : instrumentList) {
				if (instru.getTransactionFx() != null && "Both".equalsIgnoreCase(instru.getTransactionFx())) {
					captureOptions = true;
				}
			}
		}
		if (captureOptions && instrumentResolver.isFXinvolved(getTransferFromPnl().getSelectedAccountId(), transferCurrency,
				creditAccountCurrency))
			return true;

		return false;
	}
	
	protected void removeIllegalBeneficiary()
	{
		// Deletes the rows whose domestic account number maps, in the synthesis response's
		// decision map, to an illegal or unknown account. Rows are removed from the highest index
		// down so the remaining indices stay valid, and the same model is then set on the table
		// again.
		synthesisReportDecisionMap = bopSynthesisResponseDetails.getBopReportingDecisionMap();
		int tableRowCount = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount();
		SBTableModel3 tableModel = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel();
		List<Integer> toBeDeletedIndexRowList = new ArrayList<Integer>();
		
		for(int row=0; row<tableRowCount;row++)
		{
			Data data = tableModel.getDataForRow(row);
			String accountNumber = data.getValue("DomesticAccountNumber");
			BopReportingDecisionTO bopReportingDecisionTO = synthesisReportDecisionMap.get(accountNumber);
			if (bopReportingDecisionTO != null && bopReportingDecisionTO.isIllegalOrUnKnownAccount()) {
				toBeDeletedIndexRowList.add(row);
			}
		}
		for(int i = toBeDeletedIndexRowList.size() - 1; i >= 0; i--)
		{
			tableModel.removeRow(toBeDeletedIndexRowList.get(i));
		}
		getTransferToPnl().getTblTransfers().getSBAbstractTable3().setModel(tableModel);
	}
	
	public FXResponseTO fxCall(FXRequestTO fxRequestTO)
  	{
  		// Sends the request with the instrument's GM contact details. An error code lets
  		// FxErrorHandler decide: a retry sends the same request again recursively; a refusal
  		// clears the rate request type (the row's cell in per-transaction mode, the combo's first
  		// item otherwise) and zeroes the retry count. Success zeroes the count and marks the
  		// response valid; a null response is returned as it is.
  		fxRequestTO.setContactNumber(getCurrentInstrument().getGmContactdetails());
      	FXResponseTO responseTO=null;


      	responseTO = (FXResponseTO)FlowFactory.getInstance().getFlowController().getTO("PrepareRFQRequest", fxRequestTO);

  		
  	    if(responseTO != null && responseTO.getErrorCode() != null)
  	    {
  	    	FxErrorHandler fxError=new FxErrorHandler();
  	    	if(fxError.fxResponseHandler(fxRequestTO,responseTO)){
  	    		responseTO=fxCall(fxRequestTO);
  	    	}else{
  	    		if(perTransaction!=null){
  	    			resetRateRequestTypePerTransaction();
  	    	}else{
  	    			getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedIndex(0);
  	    		}
  	    		FxErrorHandler.setRetryCountforRFQRequest(0);
  	    	}
  	    }
      	else
    	{
      		FxErrorHandler.setRetryCountforRFQRequest(0);
      		if (responseTO != null) {
  	    		responseTO.setValidResponse(true);
      		}
    	}

	return responseTO;
  }
	
	
     protected void resetRateRequestTypePerTransaction() {
		// Clears the selected row's rate request type and forgets its accepted type and captured
		// FX. With no selection or an empty cell, nothing changes.
		int selectedRow = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getSelectedRow();
		if(selectedRow != -1 && getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(selectedRow, "RateRequestType")!= null){
			getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().setAbsoluteValueAt(null, selectedRow,
					"RateRequestType");
			previouslyCapturedRateRequest.remove(getTransferToPnl().getSelectedRowUniqueID());
			alreadyCapturedFxRemover();
		}
	}
	
	
	/**
	 * Method for check whether this instruction is a FX on Credit Transaction.
	 * @return true if the transfer currency matches the ordering account but not the credit account
	 */
	public boolean isFxOnCreditTransaction() {
		// True for a "Both" instrument when the transfer currency equals the ordering account's
		// base currency and the credit currency differs: ordering ZAR, transfer ZAR and credit USD
		// give true. A true result also sets isRateRequestTypeSelected. The ordering currency must
		// be non-null.
		InstrumentTO instrumentList = getCurrentInstrument();
        if (instrumentList != null && instrumentList.getTransactionFx() != null && "Both".equalsIgnoreCase(instrumentList.getTransactionFx())) {

            String transferCurrency = getTransferFromPnl().getSelectedTransferCurrency();

            String orderingAccountCurrency = getTransferFromPnl().getSelectedAccountBaseCurrency();
            String creditAccountCurrency = getTransferToPnl().getSelectedCreditAccountCurrency();

            if(orderingAccountCurrency.equalsIgnoreCase(transferCurrency) && 
            		creditAccountCurrency != null && !creditAccountCurrency.equalsIgnoreCase(transferCurrency) ) {
            	isRateRequestTypeSelected = true;
            	return true;
            }
            
        }
        return false;
	}

	public TransactionCRUDTO getTransCRUDTOforPBD() {
		return transCRUDTOforPBD;
	}

	public void setTransCRUDTOforPBD(TransactionCRUDTO transCRUDTOforPBD) {
		this.transCRUDTOforPBD = transCRUDTOforPBD;
	}

	public FxProcessorTO getFxProcessorTO() {
		return fxProcessorTO;
	}

	public void setFxProcessorTO(FxProcessorTO fxProcessorTO) {
		this.fxProcessorTO = fxProcessorTO;
	}
	
	/**
     * Gets the compliance query to.
     * @return the compliance query to
     */
    private ComplianceQueryTo getComplianceQueryTo() {
        // Describes the ordering side for the compliance check and names the Data keys under which
        // grid rows hold the account number, currency and account type.
        ComplianceQueryTo complianceQueryTo = new ComplianceQueryTo();
        complianceQueryTo.setSelectedAccountNumber(getTransferFromPnl().getSelectedAccountNumber());
        complianceQueryTo.setBaseCurrency(getTransferFromPnl().getSelectedAccountBaseCurrency());
        complianceQueryTo.setCurrentInstrumentTo(getCurrentInstrument());
        complianceQueryTo.setPaymentClassification("IAT");
        complianceQueryTo.setAccNumDataKey("DomesticAccountNumber");
        complianceQueryTo.setBaseCurrDataKey("CurrencyCode");
        complianceQueryTo.setAccountTypeDataKey("AccountTypeCode");
        complianceQueryTo.setDestinationCountry(getTransferFromPnl().getSelectedAccountBankCountryCode());
        complianceQueryTo.setOrderingAccountBic(getTransferFromPnl().getSelectedAccountBankCode());
        complianceQueryTo.setTransferCurrency(getTransferFromPnl().getSelectedTransferCurrency());
        return complianceQueryTo;
    }
    
    /**
     * Method to enable the Compliance information row.
     * @return true if compliance information is shown
     */
	protected boolean enableComplianceInformation() {
		 // Runs the compliance check only for instruments whose Excon is "B2B", which fills the
		 // holder map. The map's contents then decide the column: entries show
		 // ComplianceInformation and hand the map to the combo renderer, and an empty map hides
		 // the column.
		 SBAbstractTable3 tbl =  getTransferToPnl().getTblTransfers().getSBAbstractTable3();
		 if(getCurrentInstrument() != null && "B2B".equalsIgnoreCase(getCurrentInstrument().getExcon())) {
		        getSaOnUsComplianceCheckHelper().checkComplianceInfo(getComplianceQueryTo(), tbl,
		                getComplianceResponseToHolderMap(), banktoBankInformationListTO, 
		                getSaOnUsComplianceCheckHelper().deriveReportingDecisionForIAT(tbl, bopSynthesisResponseDetails,getUpdatedBopSynthesisDetailsTO()));
		 }
		  
        if (!getComplianceResponseToHolderMap().isEmpty()) {
            TransactionTypeComboRenderer transactionTypeComboRenderer = (TransactionTypeComboRenderer) 
            		getTransferToPnl().getTblTransfers().getSBAbstractTable3().getComboRendererDataProvider();
            transactionTypeComboRenderer.setComplianceResponseToHolderMap(getComplianceResponseToHolderMap());
            tbl.showColumn("ComplianceInformation");
            return true;
        } else {
            if (tbl.isColumnVisible("ComplianceInformation")) {
                tbl.hideColumn("ComplianceInformation");
            }
            return false;
        }
    }
	
	/**
     * Name of the legal account owned at a bank.
     * @return legalAccountOwner String
     */
    public String getLegalDebitAccountOwner() {
        return legalDebitAccountOwner;
    }

    /**
     * Set the name of the legal account owned at a bank.
     * @param legalDebitAccountOwner String
     */
    public void setLegalDebitAccountOwner(String legalDebitAccountOwner) {
        this.legalDebitAccountOwner = legalDebitAccountOwner;
    }
    /**
     * Gets the beneficiaryCurrency.
     * @return the beneficiaryCurrency
     */
    public String getBeneficiaryCurrency() {
        return beneficiaryCurrency;
    }

    /**
     * Sets the beneficiaryCurrency.
     * @param beneficiaryCurrency the beneficiaryCurrency to set
     */
    public void setBeneficiaryCurrency(String beneficiaryCurrency) {
        this.beneficiaryCurrency = beneficiaryCurrency;
    }

    /**
     * Checks if is direct dealer client.
     * @return the directDealerClient
     */
    public boolean isDirectDealerClient() {
        return directDealerClient;
    }

    /**
     * Sets the direct dealer client.
     * @param directDealerClient the directDealerClient to set
     */
    public void setDirectDealerClient(boolean directDealerClient) {
        this.directDealerClient = directDealerClient;
    }

	/**
	 * @return the bopSynthesisResponseDetails
	 */
	public BOPSynthesisResponseDetails getBopSynthesisResponseDetails() {
		return bopSynthesisResponseDetails;
	}

	/**
	 * @param bopSynthesisResponseDetails the bopSynthesisResponseDetails to set
	 */
	public void setBopSynthesisResponseDetails(BOPSynthesisResponseDetails bopSynthesisResponseDetails) {
		this.bopSynthesisResponseDetails = bopSynthesisResponseDetails;
	}
	/**
	 * Check if the instruction is a DTFM transaction.
	 * @return boolean
	 */
	public boolean getDtfmTransaction() {
		return dtfmTransaction;
	}

	/**
	 * Set if the instruction is a DTFM transaction.
	 * @param dTFMTransaction boolean
	 */
	public void setDtfmTransaction(boolean dTFMTransaction) {
		this.dtfmTransaction = dTFMTransaction;
	}
	
	/**
	 * Create a new fx processor transfer object for validations.
	 * @return The FXProcessor Trasfer object.
	 */
	public FxProcessorTO getFxProcessorCreator() {
		// Each call replaces fxProcessorTO with a new object and returns it, so earlier references
		// keep the old object.
		fxProcessorTO = new FxProcessorTO();
		return fxProcessorTO;
	}

	/**
	 * This method checks already captured rateRequestType and newly caught.
	 * @param newRateRequestType the new rate request type
	 * @return true, if successful
	 */
	protected boolean checkIfFxAlreadyCapturedValidator(String newRateRequestType) {
		// True only when the selected row already has captured FX of a different type; the same
		// type, or none, gives false.
		String alreadycapturedRateRequestType = null;
		if(fxResponseHolder.containsKey(getTransferToPnl().getSelectedRowUniqueID())) {
			alreadycapturedRateRequestType = fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).getFxTypeIdentifier();
			if(!alreadycapturedRateRequestType.equalsIgnoreCase(newRateRequestType)){
				return true;
			}
		}
		return false;
	}

	/**
	 * alreadyCaptured rateRequestType remove fxResponseHolder data.
	 */
	protected void alreadyCapturedFxRemover() {
		if(fxResponseHolder.containsKey(getTransferToPnl().getSelectedRowUniqueID())) {
			fxResponseHolder.remove(getTransferToPnl().getSelectedRowUniqueID());
		}
	}
	/** Maps the currency Pair. 
	 * @return the account currency and transfer currency separated by a comma
	 */
	protected String currencyPair() {
		// The left operand is a String, so the char is appended as text: account "ZAR" and
		// transfer "USD" give "ZAR,USD", with no spaces. The repair screen fills the transfer
		// currency only on a currency change, navigation or save.
		setTransferCurrency();
		return getTransferFromPnl().getSelectedAccountCurrency() + ','  + getTransferCurrency();
	}
	/**
     * Parse date helper method.
     * 
     * @param text
     *            the text
     * @return the parsed date, or null if it cannot be parsed
     */
    private static Date parseDate(String text) {
    	// Parses with the short date format in the user's time zone; a string that cannot be
    	// parsed is logged and gives null.
    	try {
    		return DateConverter2.parseStringForDate(text, SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.USER);
    	} catch (ParseException e) {
    			log.warning("ParseException in AbstractOwnTRansfer View class"+e);
    		}
		return null;
            
    }

	/**
	 * Compares the beneficiary currency with the transfer currency.
	 */
	protected void validateTransferBeneficaryCurrency() {
		// Runs the currency match only for instruments whose TransferCurrencyMatch is "Y"; both
		// branches pass the same list.
		if (isValidTransactionCurrencyMatch()) {
			if(selectedCreditAccountsDetail != null) {
				currencyCheckBeneficarySelected(selectedCreditAccountsDetail);
			}else {
				currencyCheckBeneficarySelected(selectedCreditAccountsDetail);
			}
		}
		
	}
	
	/**
     * Flag to indicate if the Currency Match is required or not
     * in the table.
     * @return boolean
     */
    protected boolean isValidTransactionCurrencyMatch() {
        InstrumentTO instrument = getCurrentInstrument();
        return instrument != null && "Y".equalsIgnoreCase(instrument.getTransferCurrencyMatch());
    }

	/**
	 * Checks the currency of each row in the transfer table against the transfer currency.
	 * @param BeneficiaryList 
	 */
	protected void currencyCheckBeneficarySelected(List<Data> BeneficiaryList) {		
		// Compares each grid row's CurrencyCode with the transfer currency, which must be
		// non-null; rows without a currency pass. On a mismatch the grid data is set again and the
		// glass pane is lifted while the error dialog is open. Pressing OK clears the grid, the
		// BOP map and the remove button; closing the dialog keeps the rows.
		String beneficiaryCurrency = null;
		SBAbstractTable3 transactiontbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();

		// Retrieve the transfer currency from the base panel
		String transferCurrency = getTransferFromPnl().getSelectedTransferCurrency();
		Boolean failedCurrencyCheck = false;
		
		// Iterate through the data rows and also refresh the credit accounts
		List<Data> datas = new ArrayList<>();
		for(int RowCount = 0 ; RowCount < transactiontbl.getRowCount(); RowCount++) {
			Data data = transactiontbl.getDataForRow(RowCount);
			beneficiaryCurrency = data.getValueMap().get("CurrencyCode");
			
			// compare the two values
			if(beneficiaryCurrency != null && !transferCurrency.equals(beneficiaryCurrency)){
				failedCurrencyCheck = true;
			}
			datas.add(data);
		}
		// Handle error message if one of the currencies did not match
		if (failedCurrencyCheck) {
			
			// Reset the credit accounts table data with recently added items
			transactiontbl.setData(datas);
			SBMessage message = new SBMessage(SBMessage.ERROR_MESSAGE, "ERRcurrencyMismatch");
			String[] options = { "INIok" };
			FlowFactory.getInstance().getFlowController().deactivateGlasspane();
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIerror", 
					JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, options);
			FlowFactory.getInstance().getFlowController().activateGlasspane();
			// Delete credit accounts from the table after capturing a currency mismatch
			if (returnValue == 0) {
				getTransferToPnl().clearTable();
				updatedBopSynthesisDetailsTO.clear();
				getTransferToPnl().getBtnRemoveSelected().setEnabled(false);
			} 
		}
	}
	
	/**
	 * Reset the Grid details.
	 */
	private void resetGridDetials() {
		// Reset the total of transfer amounts.
        getTransferToPnl().setTotalDebitAmount("");     
        // Re-enable account selection
        getTransferToPnl().getBtnSelectAccounts().setEnabled(true);	
        // Called after rows are removed. It clears the total, enables account selection again,
        // hides the BOP column and clears its map when the grid is empty, and hides the rate
        // request type and currency details columns along with their stored exchange rate
        // information.
        SBAbstractTable3 tbl =  getTransferToPnl().getTblTransfers().getSBAbstractTable3();
        if (tbl.isColumnVisible("BopSynthesis") && tbl.getRowCount() == 0)
        {
        	tbl.hideColumn("BopSynthesis");
        	updatedBopSynthesisDetailsTO.clear();
        }
        if(tbl.isColumnVisible("RateRequestType")){
        	tbl.hideColumn("RateRequestType");	
        	setExchangeRateInformation(null);
    	}
        if(tbl.isColumnVisible("CurrencyDetails")){
        	tbl.hideColumn("CurrencyDetails");
        	// Clear the pre-booked deal flag.
        	exchangeRateCheckBoxFromPBD = false;			
			setExchangeRateInformation(null);
    	}
      
	}
	/**
     * Gets the Future date Validator helper instance.
     * @return the future date validation helper.
     */
    protected FutureDateValidationHelper getFutureDateValidatorHelper() {
    	if(futureDateValidationHelper == null) {
    		futureDateValidationHelper = new FutureDateValidationHelper();
    	}
        return futureDateValidationHelper;
    }
	
    /**
	 * Method to check if the Value Date Validation has to enabled or not
	 * and perform the validations accordingly
	 * @param previousSelectedValueDate
	 * @return isFutureDateValidation
	 * @throws ParseException
	 */
	protected boolean enableValueDateValidation(Date previousSelectedValueDate) throws ParseException{
		// Validates the typed value date against the instrument's range only when a range exists
		// and ValueDateDaysCheck is "Yes"; otherwise the previously stored result is returned
		// unchanged.
		InstrumentTO instrument = getCurrentInstrument();
		if(getCurrentInstrument() != null && instrument.getValueDateRange() != null
				&& "Yes".equalsIgnoreCase(instrument.getValueDateDaysCheck())) {
			Date selectedValueDate = null;
			try {
				selectedValueDate = getDetailsPnl().getValueDateTxt().getTxtDate().getDate();
			} catch (TanzaniteBusinessException e) {
				log.logp(Level.SEVERE, className, "enableValueDateValidation()", CommonLogUtil.stack2string(e));
			}
	        isFutureDateValidation = getFutureDateValidatorHelper()
		            .valueDateValidation(selectedValueDate, previousSelectedValueDate, instrument.getValueDateRange());
    	}
	        return isFutureDateValidation;	        
	}
	
	/**
	 * Method to calculate the total foreignExchangeAmount for PBDs.
	 * @return the total foreign exchange amount
	 */
	protected BigDecimal preparetotalForeignExchangeAmountPBD() {
		// Prepare total foreignExchangeAmount
		SBTableModel3 tableModel = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null)
				.getPrebookedDealTbl(null).getSBAbstractTable3().getTableModel();
		// Sums the foreign exchange amounts of the PBD deal table with the captured FX, using the
		// multiply or divide rule chosen below.
		String operator = fxBaseAmountCalcualtorFinder();
		return PreBookDealRealTimeAssister.preparetotalForeignExchangeAmountPBD(operator, tableModel, fxResponseHolder);
	}

	/**
	 * Fx base amount calcualtor finder.
	 * @return the string
	 */
	private String fxBaseAmountCalcualtorFinder() {
		// Multiplies when the first deal's currency equals the base of its pair (the text before
		// "/"), and divides otherwise: pair "USD/ZAR" with deal currency "USD" multiplies, and
		// with "ZAR" divides. Without a valid deal response it multiplies. The pair must contain
		// "/".
		if (finalPrebookDealValidResponseTO != null) {
			if (finalPrebookDealValidResponseTO.getPreBookedResults().get(0).getDealCurrency()
					.equalsIgnoreCase(finalPrebookDealValidResponseTO.getPreBookedResults().get(0).getCurrencyPair()
							.substring(0, finalPrebookDealValidResponseTO.getPreBookedResults().get(0).getCurrencyPair().indexOf("/")))) {
				return "multiply";
			}
			return "divide";
		}
		return "multiply";
	}
	
	/**
	 * Method to get account details of bop for Me to Me transaction which is not there in UI.
	 * @return accountOwnerDetailsTo
	 */
	protected AccountOwnerDetailsTO prepareMetoMeOrderingAccountDetails() {
		// Uses the first eight characters of the bank code, the BIC without branch under ISO 9362,
		// so the code must have at least eight characters.
		AccountOwnerDetailsTO accountOwnerDetailsTo = new AccountOwnerDetailsTO(getTransferFromPnl().getSelectedAccountNumber(),
				getTransferFromPnl().getSelectedAccountBankCode().substring(0, 8), getTransferFromPnl().getSelectedAccountCurrency());
		return accountOwnerDetailsTo;
	}
	
	
	/**
     * select default from account in the combo box to display the preferred account details.
     */
	public abstract void setDefaultAccountNumber();
	
	/**
	 * Method to check if an instruction is FX on Credit.
	 * @return boolean
	 */
	protected boolean isCreditFxInstruction() {
		// True when the credit currency differs from the transfer currency, ignoring case; the
		// credit currency must be non-null.
		return !getTransferToPnl().getSelectedCreditAccountCurrency().equalsIgnoreCase(getTransferFromPnl().getSelectedTransferCurrency());
	}
	/** 
     * Prepare the OTTDetailsTOHolder(ottDetailsHolderTO) object for OTT calls.
     */
	protected void prepareOTTRelatedDetails() {
		// Passes the FX map, converts the BOP details to the instruction service form, and flags
		// FX on instruction when whole-instruction mode is set.
		ottDetailsHolderTO.setFxResponseHolder(fxResponseHolder);
		ottDetailsHolderTO.setUpdatedBopSynthesisDetailsTO(BopValidationUtils.convertBOPdetailsToInstructionServiceObj(getUpdatedBopSynthesisDetailsTO()));
		ottDetailsHolderTO.setFxOnInstruction(getEntireInstruction() != null);
	}
}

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

/**
 * This is the abstract base for the own-transfer view. It holds the shared state for debit and
 * credit accounts, FX rates and deals, BOP reporting and compliance responses, and exposes it
 * through accessors. The serial warning is suppressed because the Swing panel hierarchy is
 * Serializable and no serialVersionUID is declared here.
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
	private static final String AUTO_RATE = "Auto rate";
	private static final String ADD_TO_OT_BATCH = "AddToOTBatch";

	private static final String ACCOUNT_ID = "AccountID";
	private static final String UNIQUE_COLUMN_ID = "UniqueColumnID";
    private static final String BOP_SYNTHESIS = "BopSynthesis";
	// The logger is named after this base class, so messages from all subclasses appear under the
	// same name.
	private static final String className = AbstractOwnTransferView.class.getName();
    private static final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
	SBComboTable3 sbComboTable3;
	private KycValidator kycValidator = new KycValidator();  
  
	protected InstrumentResolverOwnTransfer instrumentResolver = null;
	protected Map<String, BigDecimal>ADBMap = new HashMap<>();
	protected Map<String, Boolean> coverNoMap = new HashMap<>();
	protected InstrumentResolverOwnTransfer instrumentResolverForBilling = null;
	
	private SBI18NTabbedPane tabbedPane = null;
	protected boolean isAutoSubmit = false;
	protected boolean canCopy = true;  
	public boolean isRateRequestTypeSelected = false;
	private String rfqAccept = null;
	private String rfqDecline = null;
	protected String legalDebitAccountOwner = null;
	protected String beneficiaryCurrency = null;
	protected boolean directDealerClient ;
	
	protected FXResponseTO responseTOForRateId = null;
	// BigDecimal.valueOf(double) goes through Double.toString, so this value is 0.0 with scale 1.
	// equals against BigDecimal.ZERO (scale 0) is false, but compareTo returns 0. Use compareTo
	// for zero checks on this total.
	protected BigDecimal totalForeignExchangeConvertedAmount =BigDecimal.valueOf(0.00);
	// This is boxed, so it can stay null apart from true and false. Unboxing it in a condition
	// while it is null throws NullPointerException.
	public Boolean userSelectedToSplitInstruction = null;
	boolean nonBaseFilter;
	
	
    private EditableCurrencyDetails currencyDetailsPnl = null;
    private EditableTransferToPanel transferToPnl = null;
    private EditableInstructionFromOwnTransferPanel transferFromPnl = null;
    private SBPanel buttonPnl = null;

    protected SBNavButton submitBtn = null;
    protected SBI18NButton resetBtn = null;
	protected SBNavButton cancelBtn = null;

    protected SBComboTable3Listener cboTblAccNumListener = null;
    protected ItemListener transferCurrencyItemListener = null;
    protected ActionListener multipleAccountActionListener = null;
    protected ActionListener removeBeneficiaryActionListener = null;
    protected ItemListener currencyDetailsItemListener = null;
    protected KeyAdapter rateTxtFieldKeyListener = null;
    protected ItemListener quotationCboItemListener = null;
    protected PropertyChangeListener valueDateListener = null;
	private Date previousDate = null;
	private Date currentDate = null;

    protected TableModelListener transferTblModelListener = null;
    protected TableModelListener totalRowListener = null;
	private boolean currenciesRestricted;
	protected PaymentAccountQueryTO queryTO = null;
	
	private String creditAccountCurrency = null;
	private String selectedTransferCurrency = null;
    private Integer noOfTransactions = null;
	private List listOfCreditAccounts = null;
	private List<Data> selectedCreditAccountsDetail = null;
	protected boolean canProceed = false;
	  
	protected BigDecimal previousTransferAmount;
	protected BigDecimal currentTransferAmount;
	protected boolean canProceedInstructionLevel = false;
    protected boolean isCreditReferenceMandatory = false;
    private Long selectedDebitAccountId = null;
    
    protected BankingServiceAttributeListTO bankingServiceAttributeListTO;
    protected boolean popupFlag = false;
    public InstructionGroupDetailsTO instructionGroupDetailsTO = null;
    public InstructionDetailsTO instructionDetailsTO = null;
    protected InstructionCRUDTO originalInstruction = null;

	protected PropertyChangeListener transferAmountItemListener = null; 
	protected boolean requestDealBookingFlag = true;
	protected TableModelListener transferTableListener = null;
	protected String exchangeRateInformation = null;
	protected boolean isExchangeRateInfo = false;
	// Both this list and selectedDebitAccountsDetail hold Data rows. The raw List fields nearby
	// carry no element type, so reads from those need casts.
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

	// This starts as null until a response is set. Callers of getPBDresponseTO must handle null
	// before any response is stored.
	protected FXResponseTO pBDresponseTO = null;
	private SBLabel lblAmount = null; 
	protected String action;
	private boolean allowMultipleDebit;
	private boolean multipleAcctSelected = false;
	List<InstrumentTO> instruments = new ArrayList<>();
	private List<Long> manyToOneDebitAcctIDs = new ArrayList<>();
	protected Map<String, BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO = new HashMap<>();
	protected String selectedAccountNo;
	private String manyToOneDebitCurrency;
	private boolean isRepair = false;
	private static final int ONE=1;
	private static final String IAT_PAYMENT_TYPE="IAT";
	protected static final String B2B="B2B";
	protected BOPSynthesisDetailsTO bopSynthesisDetailsTO;
	protected IEvaluationDecision decision;
    protected Map<String,String> bopReporatbleMap = new HashMap<>();
    protected Map<String, BopReportingDecisionTO> synthesisReportDecisionMap = new HashMap<>();
	protected SetupPaymentScreenTO setupPaymentScreenTO;
	private AccountExternalDataProvider accountExternalDataProvider;
	protected SBI18NButton addToBatchBtn = null;
	// This is boxed but starts at false. If null is ever assigned, any plain boolean test on it
	// throws NullPointerException.
	protected Boolean isAllowedInBatch = false;
	private Integer currentBatchSize;
	protected boolean enableBOP = false;
	protected BOPSynthesisResponseDetails bopSynthesisResponseDetails = new BOPSynthesisResponseDetails();
	protected String previousRateRequestType = null;
	protected TransactionCRUDTO transCRUDTOforPBD;
	protected int selectedRowforPBD;
	public boolean errMandatoryFXC = false;
	protected int selectedRowforexchangeRateInfo;
	public String entireInstruction = null;
	public String perTransaction = null;
	protected Map<String,Object> rateRequestMap = new HashMap<>();
	protected Map<String,Double> exchangeRateMap = new HashMap<>();
	protected Map<Integer,Double> utilisedAmountMap = new HashMap<>();
	protected boolean isDomesticFxOwnTransfer;
	protected TransactionExchangeRateCRUDTO transactionExchangeRateCRUDTO = null;
	protected int selectedRowforRFQ;
	protected FXRequestTO rfqRequestTO = null;
	protected FXRequestTO pBDRequestTO = null;
	// These boxed defaults start at 0.0, not null. The setters accept null, and after that
	// unboxing them in arithmetic or comparisons throws NullPointerException.
	protected Double exchangeRateDefault = 0.0;
	protected Double exchangeRateFromPBD = 0.0;
	protected FxProcessorTO fxProcessorTO;
	protected Map<String , FxProcessorTO> fxResponseHolder = new HashMap<>();
	// Helpers built here exist for every instance, including views that never use them, and can be
	// read without a null check.
	protected RequestForQouteHelper requestForQouteHelper = new RequestForQouteHelper();
	protected FxWarningMessageEvaluator fxWarningMessageEvaluator = new FxWarningMessageEvaluator();
	protected Map<String,String> previouslyCapturedRateRequest = new HashMap<>();
	private FXResponseTO finalPrebookDealValidResponseTO =null;
	protected String preBookedDealWithExchangeInformation = null;
	protected boolean isPreBookDealWithRFQCaptureIdentifier;
	protected boolean isSpotValueDateValidationDone = false;
	protected boolean isBeneficiaryValueDateValidationDone = false;
	protected boolean isSpotWrnMsgNeeded = false;
	protected boolean isOverdrawnBillingaccount = false;
	private ItemListener exchangeRateCheckBxItemListener = null;
	public boolean exchangeRateCheckBoxFromPBD = false;
	protected String flow;
	protected String reportingQualifier;
	protected String isBopReportable;
	boolean isTransferAmountForBopValue = true;
	protected FxHelper fxHelper = new FxHelper();
	boolean isLegalAcctAvailable = true;
	// Unlike the helpers above, this one is not initialized here and stays null until assigned.
	protected FutureDateValidationHelper futureDateValidationHelper;
	private boolean isFutureDateValidation =false;
	private boolean isPastDate =false;
	protected ComplianceChecker saOnUsComplianceCheckHelper = null;
	protected Map<String, ComplianceResponseTO> complianceResponseToHolderMap;
	private Date lastSelectedDate = null;
	private boolean isOnSelectionOfBeneficiary = false;
	protected boolean isRateRequestTypeReset;
	// A single mapper is created once when the class loads and is shared by every view instance
	// and subclass.
	private static final FxServiceMapper FX_SERVICE_MAPPER = Mappers.getMapper(FxServiceMapper.class);
	// transient keeps this holder out of Java serialization. A deserialized view has it as null,
	// because field initializers do not run again on deserialization.
	protected transient OTTDetailsHolderTO ottDetailsHolderTO = new OTTDetailsHolderTO();
	// This getter creates the map on first use, so it never returns null. Code that reads
	// complianceResponseToHolderMap directly instead of calling this getter can still see null
	// before that first call.
	public Map<String, ComplianceResponseTO> getComplianceResponseToHolderMap() {
		if (complianceResponseToHolderMap == null) {
			setComplianceResponseToHolderMap(new HashMap<String, ComplianceResponseTO>());
		}
		return complianceResponseToHolderMap;
	}

	// Null is accepted here. The next call to the getter then replaces it with a new empty map,
	// which drops any responses stored before.
	public void setComplianceResponseToHolderMap(
			Map<String, ComplianceResponseTO> complianceResponseToHolderMap) {
		this.complianceResponseToHolderMap = complianceResponseToHolderMap;
	}
	
	

	// When no helper has been set, every call returns a new ComplianceChecker and does not store
	// it in the field. State kept on one returned instance is therefore not seen by the next
	// caller. Call the setter first if several calls must share one checker.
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
	
	// This starts as a non-null request, so getRequestTO never returns null unless the setter is
	// passed null. The getter returns this same instance, so edits through it reach the view.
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

	// The view's own map is returned, not a copy, so callers that change it change the view's rate
	// request state directly.
	public Map<String, Object> getRateRequestMap() {
		return rateRequestMap;
	}

	// The given map is kept by reference. Later changes made through the caller's handle show up
	// here, and the old map is no longer tracked.
	public void setRateRequestMap(Map<String, Object> rateRequestMap) {
		this.rateRequestMap = rateRequestMap;
	}

	// This returns the live map, so entries a caller adds or removes are seen by every other user
	// of this view.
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

	// The instruction is stored as given. Later changes to the passed object show through
	// getOriginalInstruction.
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

	// This accessor pair reads and writes isDomesticFxOwnTransfer. The SA_ICM name and the field
	// name are the same flag, so a change through either one shows through the other.
	public boolean isIsSA_ICM_OwnTransfer() {
		return isDomesticFxOwnTransfer;
	}

	// This writes the same field that isIsSA_ICM_OwnTransfer reads.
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


}

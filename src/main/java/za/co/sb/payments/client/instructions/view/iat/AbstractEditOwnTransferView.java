package za.co.sb.payments.client.instructions.view.iat;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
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
import org.apache.commons.lang.StringUtils;
import org.mapstruct.factory.Mappers;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBComboTable3Listener;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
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
import za.co.sb.payments.common.to.BankingServiceAttributeListTO;
import za.co.sb.payments.cva.utils.OTTDetailsHolderTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.fxservice.to.FXRequestTO;
import za.co.sb.payments.fxservice.to.FXResponseTO;
import za.co.sb.payments.instructionservice.to.BanktoBankInformationListTO;
import za.co.sb.payments.instructionservice.to.ComplianceResponseTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupCRUDTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountQueryTO;
import za.co.sb.payments.instructionservice.to.SetupPaymentScreenTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionExchangeRateCRUDTO;
import za.co.sb.payments.interfacemapper.FxServiceMapper;
import za.co.sb.payments.to.fx.FxProcessorTO;
import za.co.synthesis.rule.core.IEvaluationDecision;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import javax.swing.JScrollPane;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.instrumentresolver.InstrumentFactory;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.payments.instructions.PreBookDealRealTimeAssister;
import za.co.sb.payments.cva.utils.ServerConversionCodes;
import za.co.sb.payments.instructionservice.to.BankToBankQueryTo;
import java.sql.Timestamp;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.text.ParseException;
import java.util.Arrays;
import java.util.logging.Level;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import za.co.sb.core.client.components.table.editors.SBCurrencyEditor3;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.payments.client.exception.CurrencyRateNotDefinedException;
import za.co.sb.payments.instructionservice.to.CuttOffLimitRequestResponseTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountTO;
import java.util.Set;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisRequestdDetailsTO;
import za.co.sb.payments.client.metrofx.FxErrorHandler;
import za.co.sb.payments.cva.utils.bopsynthesis.CVAOTTAssembleSynthesisBopDetails;
import za.co.sb.payments.fxservice.to.PreBookedResults;
import za.co.synthesis.rule.core.ResidenceStatus;
import java.util.SortedSet;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones3;
import za.co.sb.payments.client.instructions.view.tpp.TransactionTypeComboRenderer;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.instructionservice.to.CounterPartyDetailTO;
import za.co.sb.core.translator.DataTranslator;
import za.co.sb.payments.cva.utils.GenerateTokenUtil;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.payments.cva.utils.BopValidationUtils;
import za.co.sb.payments.instructionservice.to.ComplianceQueryTo;
import za.co.sb.payments.to.fx.AccountOwnerDetailsTO;

public abstract class AbstractEditOwnTransferView extends SBPanel
  implements PopupAddParentPanel
{
  
  /**
   * Data key of the per-row token that addCreditAccountsToTable gives each new credit row; the
   * same literal is used as the key into fxResponseHolder, previouslyCapturedRateRequest and
   * updatedBopSynthesisDetailsTO, so removing or re-keying a row must update all three.
   */
  private static final String UNIQUE_COLUMN_ID = "UniqueColumnID";

  /**
   * Column key of the BOP link column that enableBOPColumn shows or hides and that the row-removal
   * handler hides once the table is empty.
   */
  private static final String BOP_SYNTHESIS = "BopSynthesis";
  

  /**
   * Passed as the source class to every logp call so log records from this view share one class
   * name.
   */
  private final String className = AbstractEditOwnTransferView.class.getName();

  private final Logger log = LoggerFactory.getLoggerComponent()
      .getLogger(className);

   
  /**
   * Used by the debit-account combo listener: when any instrument for the chosen account has
   * KycValidation "Y" and this validator rejects the selection, the combo is reset.
   */
  private KycValidator kycValidator = new KycValidator();
  /**
   * The debit-account drop-down table, built once by populateDebitAccountTable and handed to
   * accountExternalDataProvider; the KYC check reads and resets it.
   */
  SBComboTable3 sbComboTable3;

  /**
   * Set by performInstrumentResolverQuery; almost every rule check below dereferences it, so that
   * query has to run before listeners fire or components are enabled.
   */
  protected InstrumentResolverOwnTransfer instrumentResolver = null;

  
  /** The panel which contains the various panels. */
  private SBI18NTabbedPane tabbedPane = null;

  
  /** The currencyDetails information holding panel. */
  private EditableCurrencyDetails currencyDetailsPnl = null;

  /** The transferTo information panel. */
  private EditableTransferToPanel transferToPnl = null;

  /** The transferFrom information panel. */
  private EditableInstructionFromOwnTransferPanel transferFromPnl = null;

  /** The master button panel. */
  private SBPanel buttonPnl = null;

  /** The 'submitted' button. */
  protected SBNavButton submitBtn = null;

  /** The reset button. */
  protected SBI18NButton resetBtn = null;

  /** The 'cancel' button. */
  protected SBNavButton cancelBtn = null;

  // Listener for the transfer screen.
  protected SBComboTable3Listener cboTblAccNumListener = null;

  protected ItemListener transferCurrencyItemListener = null;

  protected ActionListener multipleAccountActionListener = null;

  protected ActionListener removeBeneficiaryActionListener = null;
  
  protected ItemListener currencyDetailsItemListener = null;

  protected KeyAdapter rateTxtFieldKeyListener = null;
  
  protected ItemListener quotationCboItemListener = null;
  
  protected TableModelListener transferTblModelListener = null;
  
  protected TableModelListener totalRowListener = null;

  // A boolean flag indicating whether only specific currencies can be used for transfers.
  private boolean currenciesRestricted = false;
  
  
  /**
   * Built by setupInstrumentResolverQuery and sent by performInstrumentResolverQuery; if the setup
   * call is skipped, a null query goes to the flow controller.
   */
  protected PaymentAccountQueryTO queryTO = null;
  
  protected String debitTransferCurrency;
  
  /**
   * Snapshot of the credit currency taken by setCreditAccountCurrency during navigation
   * preparation; isFxOnCreditTransaction reads this snapshot, not the live table value.
   */
  private String creditAccountCurrency = null;

  /**
   * Snapshot taken by setTransferCurrency: the selected transfer currency, or in many-to-one mode
   * the CurrencyCode of the first debit row. currencyPair refreshes it before use.
   */
  private String selectedTransferCurrency = null;
  
  
  /**
   * Row count chosen by setNoOfTransactions or setNoOfCreditTransactions, depending on whether the
   * instrument allows only one credit transaction.
   */
  private Integer noOfTransactions = null;
  
  /**
   * Credit accounts offered to the account-selection popup, filtered by setCreditAccountList for
   * the debit account and currencies.
   */
  private List listOfCreditAccounts = null;
  
  protected Map<String, Object> rateRequestMap = new HashMap<String, Object>();
  
  protected Map<Integer, String> rateRequestTypeMap = new HashMap<Integer, String>();
  
  
  /**
   * Rate per credit row keyed by the row index as a string ("0", "1", ...). calculateAmount
   * multiplies each row's transfer amount by its entry only when the map has exactly one entry per
   * row; calculateExchangeRate averages the entries over the row count.
   */
  protected Map<String, Double> exchangeRateMap = new HashMap<String, Double>();
  
   
  /**
   * Cover (FEC) number to total utilised amount, filled by calculateUtilizedAmount and subtracted
   * from each deal's balance by calculateADB. Entries are overwritten per cover and never cleared
   * here.
   */
  protected Map<String, BigDecimal> ADBMap = new HashMap<String, BigDecimal>();
  
  /**
   * Working flags for calculateUtilizedAmount: true marks a cover number whose duplicates still
   * have to be summed, false marks one already totalled in the current pass.
   */
  protected Map<String, Boolean> coverNoMap = new HashMap<String, Boolean>();
  
  protected Map<Integer, Double> utilisedAmountMap = new HashMap<Integer, Double>();
  
  /**
   * Rate object kept for subclasses; prepareRealTimePreBookDealCrudObject takes its own rate
   * object as a parameter instead.
   */
  protected TransactionExchangeRateCRUDTO transactionExchangeRateCRUDTO = null;
  
  /**
   * Credit rows chosen in the account-selection popup, set by setSelectedCreditAccountsDetail,
   * consumed by processPopupAdd and cleared by resetNavigationInputParameters. enableBOPColumn
   * also hands it to the BOP reportability check.
   */
  private List<Data> selectedCreditAccountsDetail = null;
  
  private SBLabel lblAmount =null;
  
  /**
   * When true, validateIndicativePnl and validateFXConfirmation skip their confirmation dialogs
   * and report that processing may continue.
   */
  protected boolean canProceed;

  /**
   * Refreshed by every enableValidComponents call from the resolver for the current account and
   * currencies.
   */
  protected boolean isCreditReferenceMandatory = false;
  
  /**
   * One response object shared across calls: checkBopReportableTransaction fills it in place, and
   * enableBopLink's cell controller reads its FX-required flag each time a cell is rendered.
   */
  protected  BOPSynthesisResponseDetails bopSynthesisResponseDetails=new BOPSynthesisResponseDetails();


  private static final String IAT_PAYMENT_TYPE="IAT";

  /**
   * Compliance checker injected by setter; while it is null the getter hands out a fresh
   * ComplianceChecker.
   */
  protected ComplianceChecker saOnUsComplianceCheckHelper = null;

  /**
   * Created lazily by getComplianceResponseToHolderMap, so read it through that getter rather than
   * the field.
   */
  protected Map<String , ComplianceResponseTO> complianceResponseToHolderMap;

  protected String beneficiaryCurrency = null;

  /**
   * Filled by setDebitAccountId: the selected or fallback account ID, or in many-to-one mode the
   * AccountID of the first debit row.
   */
  private Long selectedDebitAccountId=null;

  /**
   * Banking-service attributes kept for subclasses; nothing in this class reads it.
   */
  protected BankingServiceAttributeListTO bankingServiceAttributeListTO;
  
  protected boolean popupFlag;
  
  /**
   * Set by enableBOPColumn from the BOP response's debit legal-account customer number;
   * preparePBDRequestTO sends it as the customer number of a pre-booked-deal request.
   */
  protected String legalDebitAccountOwner=null;
  
  protected BigDecimal rowAmount;
 

  public BigDecimal getRowAmount() {
	return rowAmount;
}


public void setRowAmount(BigDecimal rowAmount) {
	this.rowAmount = rowAmount;
}


/**
 * Runs the cut-off time check in checkTransactionwithinCutOff; its static date format also formats
 * the pre-booked-deal value date.
 */
protected FxHelper fxHelper = new FxHelper();
  
  /**
   * Set by enableBOPColumn from the BOP response; processPopupAdd only adjusts rate-request-type
   * handling for "Both" instruments when this is false.
   */
  protected boolean directDealerClient;
  
  protected BigDecimal totalForeignExchangeConvertedAmount=BigDecimal.valueOf(0.0);
  
  /**
   * False when the instrument's TransferAmountForBop is "YES". While true and the BOP response
   * carries a limit value, enableBOPColumn shows the BOP column but leaves enableBOP false.
   */
  boolean isTransferAmountForBopValue=true;
  
  /**
   * Bank-to-bank data for the IAT product, fetched in performInstrumentResolverQuery and passed to
   * the compliance check in enableComplianceInformation.
   */
  protected BanktoBankInformationListTO banktoBankInformationListTO;
  
  /**
   * Default rate exposed through its accessors; nothing in this class reads it.
   */
  protected Double exchangeRateDefault = 0.0;

  public Double getExchangeRateDefault() {
		return exchangeRateDefault;
	}


	public void setExchangeRateDefault(Double exchangeRateDefault) {
		this.exchangeRateDefault = exchangeRateDefault;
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





public String getDebitTransferCurrency() {
	return debitTransferCurrency;
}


public void setDebitTransferCurrency(String debitTransferCurrency) {
	this.debitTransferCurrency = debitTransferCurrency;
}
  /**
   * BIC of the debit account, exposed through its accessors.
   */
  protected String debitAccBicCode;


public String getDebitAccBicCode() {
	return debitAccBicCode;
}


public void setDebitAccBicCode(String debitAccBicCode) {
	this.debitAccBicCode = debitAccBicCode;
}


public String getDebitAccCurrency() {
	return debitAccCurrency;
}


/**
 * Debit account currency; this class only reads it through getDebitAccCurrency.
 */
protected String debitAccCurrency;


public TransactionCRUDTO getTransCRUDTOforPBD() {
	return transCRUDTOforPBD;
}


public void setTransCRUDTOforPBD(TransactionCRUDTO transCRUDTOforPBD) {
	this.transCRUDTOforPBD = transCRUDTOforPBD;
}

public int getSelectedRowforRFQ() {
	return selectedRowforRFQ;
}


public void setSelectedRowforRFQ(int selectedRowforRFQ) {
	this.selectedRowforRFQ = selectedRowforRFQ;
}


public int getSelectedRowforPBD() {
	return selectedRowforPBD;
}


public void setSelectedRowforPBD(int selectedRowforPBD) {
	this.selectedRowforPBD = selectedRowforPBD;
}


public int getSelectedRowforexchangeRateInfo() {
	return selectedRowforexchangeRateInfo;
}


public void setSelectedRowforexchangeRateInfo(int selectedRowforexchangeRateInfo) {
	this.selectedRowforexchangeRateInfo = selectedRowforexchangeRateInfo;
}


/**
 * Transaction used for pre-booked-deal processing, exposed through its accessors.
 */
protected TransactionCRUDTO transCRUDTOforPBD;

  /**
   * Selected-row indexes that other classes set and read for pre-booked deal, request for quote
   * and exchange rate information; nothing here assigns them.
   */
  protected int selectedRowforPBD;

  protected int selectedRowforRFQ;

  protected int selectedRowforexchangeRateInfo;

  /**
   * Instruction group being edited. populateCrudTo reads its customer payment profile key, so it
   * has to be set before that method runs, as setInstructionGroupDetailsTO does.
   */
  public InstructionGroupCRUDTO instructionGroupCRUDTO = null;
  
/**
	 * @return the instructionGroupCRUDTO
	 */
	public InstructionGroupCRUDTO getInstructionGroupCRUDTO() {
		return instructionGroupCRUDTO;
	}


	/**
	 * @param instructionGroupCRUDTO the instructionGroupCRUDTO to set
	 */
	public void setInstructionGroupCRUDTO(InstructionGroupCRUDTO instructionGroupCRUDTO) {
		this.instructionGroupCRUDTO = instructionGroupCRUDTO;
	}
	
	
	/**
	 * @return the instructionCRUDTO
	 */
	public InstructionCRUDTO getInstructionCRUDTO() {
		return instructionCRUDTO;
	}


	/**
	 * @param instructionCRUDTO the instructionCRUDTO to set
	 */
	public void setInstructionCRUDTO(InstructionCRUDTO instructionCRUDTO) {
		this.instructionCRUDTO = instructionCRUDTO;
	}


/*
	 * @return the bopSynthesisDetailsTO
	 */
	public BOPSynthesisDetailsTO getBopSynthesisDetailsTO() {
		return bopSynthesisDetailsTO;
	}


	/**
	 * @param bopSynthesisDetailsTO the bopSynthesisDetailsTO to set
	 */
	public void setBopSynthesisDetailsTO(BOPSynthesisDetailsTO bopSynthesisDetailsTO) {
		this.bopSynthesisDetailsTO = bopSynthesisDetailsTO;
	}


	/**
	 * @return the updatedBopSynthesisDetailsTO
	 */
	public Map<String ,BOPSynthesisDetailsTO> getUpdatedBopSynthesisDetailsTO() {
		return updatedBopSynthesisDetailsTO;
	}


	/**
	 * @param updatedBopSynthesisDetailsTO the updatedBopSynthesisDetailsTO to set
	 */
	public void setUpdatedBopSynthesisDetailsTO(Map<String, BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO) {
		this.updatedBopSynthesisDetailsTO = updatedBopSynthesisDetailsTO;
	}


	/**
	 * @return the selectedAccountNo
	 */
	public String getSelectedAccountNo() {
		return selectedAccountNo;
	}


	/**
	 * @param selectedAccountNo the selectedAccountNo to set
	 */
	public void setSelectedAccountNo(String selectedAccountNo) {
		this.selectedAccountNo = selectedAccountNo;
	}


/**
 * Last BOP data built by prepareBoPData for the selected credit row.
 */
protected BOPSynthesisDetailsTO bopSynthesisDetailsTO;
  
  
  /**
   * Despite its name, prepareBoPData stores the selected row's UniqueColumnID token here, and
   * enableBopLink uses it as the key into updatedBopSynthesisDetailsTO.
   */
  protected String selectedAccountNo;
  
  /**
   * BOP details per credit row, keyed by row token. Entries are removed with their rows and the
   * whole map is cleared when a debit account with a different BIC country wipes the table.
   */
  protected Map<String ,BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO=new HashMap<String ,BOPSynthesisDetailsTO>();
  
  /**
   * BOP reporting decision fields; prepareBopReportingDecision copies decision, isBopReportable
   * and reportingQualifier into the target object, and none of them is assigned in this class.
   */
  protected BopReportingDecisionTO bopReportingDecisionTO;
  
  protected String flow;

  
  protected String reportingQualifier;
  
  protected IEvaluationDecision decision;
  
  protected String isBopReportable; 
  
  /**
   * Fed into the BOP response before each reportability check and read back afterwards. While
   * false, enableBopLink disables the BOP link and rate-request-type cells on every row.
   */
  boolean isLegalAcctAvailable=true;

/**
	 * @return the originalInstruction
	 */
	public InstructionCRUDTO getOriginalInstruction() {
		// originalInstruction is the stored instruction being edited; many handlers read the rate
		// source of its first debit transaction and block changes when that source maps to
		// "Request for quote" or "Auto rate".
		return originalInstruction;
	}


/** Holds the main view instruction */
  public InstructionCRUDTO instructionCRUDTO = null;
  
  /** Holds the association class instruction if present. */
  protected InstructionCRUDTO originalInstruction = null;
  
  
  /**
   * Attached to the transfer table as a property-change listener; see the handler in
   * setupListeners for how it tracks amount edits.
   */
  protected PropertyChangeListener transferAmountItemListener = null;
    
  /**
   * Cleared when the user picks "Request for quote" or "Auto rate" on a new instruction or one
   * stored with another type; set back to true when a stored RFQ or Auto rate type is forced back
   * into the combo.
   */
  protected boolean requestDealBookingFlag = true;
  
  /**
   * Editor value captured when a transfer-amount edit starts; compared with currentTransferAmount
   * to decide whether captured FX needs confirming.
   */
  protected BigDecimal previousTransferAmount;
  
  /**
   * Editor value captured when the transfer-amount edit ends.
   */
  protected BigDecimal currentTransferAmount;
  
protected TableModelListener transferTableListener=null;
  
  /**
   * Holds "EntireInstruction" once FX is captured for the whole instruction; enableBopLink and
   * prepareOTTRelatedDetails test it, while perTransaction marks per-row capture instead.
   */
  public String entireInstruction =null;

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

/**
 * Non-null when FX is captured per credit row: per-row rate request types are then handled in
 * payTableListener and RFQ amounts come from the selected row.
 */
public String perTransaction =null;

/**
 * FX response tied to a rate ID, exposed through its accessors.
 */
protected FXResponseTO responseTOForRateId=null;


public FXResponseTO getResponseTOForRateId() {
	return responseTOForRateId;
}


public void setResponseTOForRateId(FXResponseTO responseTOForRateId) {
	this.responseTOForRateId = responseTOForRateId;
}


private String rfqAccept=null;
  
  public String getRfqAccept() {
	return rfqAccept;
}


public void setRfqAccept(String rfqAccept) {
	this.rfqAccept = rfqAccept;
}


/**
 * When null, prepareRFQRequestTOforTransaction builds a new request from the current screen; a
 * non-null value is returned unchanged.
 */
protected FXRequestTO rfqRequestTO=null;

/**
 * Selected row exposed through its accessors; nothing in this class assigns it.
 */
protected int selectedRow;


public int getSelectedRow() {
	return selectedRow;
}


public void setSelectedRow(int selectedRow) {
	this.selectedRow = selectedRow;
}


/**
 * Ordering accounts from the resolver; populateDebitAccountTable appends "/serial" to each account
 * number that has a serial number before showing them.
 */
private List listOfDebitAccounts = null;

  /**
   * Debit accounts for the popup, rebuilt by setDebitAccountList as a list of Data rows.
   */
  private List debitAccountsList = null;
  
  /**
   * Debit rows chosen in the many-to-one popup, consumed by addDebitAccountsToTable and cleared by
   * resetNavigationInputParameters.
   */
  protected List<Data> selectedDebitAccountsDetail = null;
  
  private SBLabel lblRowFilter = null;
  
  /**
   * Screen mode. "AddInstruction" and "EditInstruction" hide the submit button,
   * "TransferFromPopup" routes processPopupAdd to the debit table, and any non-null value makes
   * getCurrentInstrument mark every credit row as "update".
   */
  protected String action;
  
  protected boolean isSA_ICM_OwnTransfer_Ins_Lvl = false;

  /**
   * When true, checkIfRateRequestTypeRequired treats a "Both" instrument as needing a per-row rate
   * request type and disables the currency-details tab.
   */
  protected boolean isSA_ICM_OwnTransfer_Trans_Lvl = false;
  
  protected ItemListener quotationComboBoxListener = null;
  
  protected ItemListener currencyDetailsListener = null;
  
  protected  TableModelListener  payTableListener  = null;
  
  
  /**
   * Subclasses supply the details panel; the reset and row-removal handlers re-enable its value
   * date field.
   */
  public  abstract AbstractEditableOwnTransferDetailsPanel getDetailsPnl();
  
  /**
   * Last answer from the resolver's allowMultipleDebits, computed in enableManyToOneComp.
   */
  private  boolean allowMultipleDebit;

  /**
   * True once many-to-one mode is on; getCurrentInstrument, calculateDebitAmount,
   * addCreditAccountsToTable and the navigation setters then read the debit table instead of the
   * single-account combo.
   */
  private  boolean multipleAcctSelected = false;
  
  /**
   * performInstrumentResolverQuery appends to this list, so a second query adds the instruments
   * again rather than replacing them.
   */
  List<InstrumentTO> instruments = new ArrayList<InstrumentTO>();
  
  /**
   * Debit account IDs collected in many-to-one mode; chooseSelectedAcctID may replace it with the
   * from-panel's own list.
   */
  private List<Long> manyToOneDebitAcctIDs = new ArrayList<Long>();
  
  /**
   * Fallback transfer currency in enableValidComponents and the debit currency used by
   * calculateDebitAmount in many-to-one mode.
   */
  private String  manyToOneDebitCurrency;
  
  private static final int ONE = 1;
  
  private static final String B2B = "B2B";
  
  /**
   * Nominated account key exposed through its accessors.
   */
  protected String nominatedAccountKey=null;
  
  protected List <Data> selectedAccountData;
  
  /**
   * Payment profile key exposed through its accessors.
   */
  protected Long paymentProfileEntityKey=null;
  
  /**
   * Always overwritten with instrumentResolver when its getter is called.
   */
  protected InstrumentResolverOwnTransfer instrumentResolverForBilling = null;
  
  protected ItemListener rateRequestListener = null;
  
  protected PropertyChangeListener valueDateListener = null;
  
  /**
   * previousDate and currentDate hold the old and new values of the last value-date change, parsed
   * in the user time zone.
   */
  private Date previousDate=null;
  
  private Date currentDate=null;
  
  /**
   * Set true when FX is captured for the whole instruction, when the stored instruction has FX off
   * the instruction level, or when isFxOnCreditTransaction finds FX on the credit side.
   */
  public boolean isRateRequestTypeSelected = false;
  
  /**
   * Exchange rate information text, reset to null when the rate request type or currency details
   * column is hidden on row removal.
   */
  protected String exchangeRateInformation=null;

  /**
   * True only when the latest BOP response asked for the BOP column; a column shown only because
   * of a BOP limit leaves it false.
   */
  protected boolean enableBOP = false;

  /**
   * Accumulates the BOP response's reportable map with putAll on each enableBOPColumn call; keys
   * from earlier calls stay.
   */
  protected Map<String, String> bopReporatbleMap = new HashMap<String, String>();

  /**
   * Screen setup returned by the "PaymentAccountList" flow call; the resolver is built from a
   * Dozer copy of it.
   */
  protected SetupPaymentScreenTO setupPaymentScreenTO;

  /**
   * Created on the first populateDebitAccountTable call and kept; it owns the account combo table
   * and currency combo that addAllListeners and removeAllListeners touch, so those fail until it
   * exists.
   */
  private AccountExternalDataProvider accountExternalDataProvider;

  /**
   * Last accepted instruction-level rate request type; "" means none. It starts null, and from
   * null a first selection still goes through the change warning, because both "not equal to the
   * same type" and "not empty" hold.
   */
  private String previousRateRequestType = null;

  /**
   * Pre-booked-deal request; callers set it to null just before preparePBDRequestTO so that a
   * fresh request is built from the current values.
   */
  protected FXRequestTO pBDRequestTO = null;

  protected FXResponseTO responseTO = null;

  /**
   * Replaced by getFxProcessorCreator on every new capture, then filled and either stored in
   * fxResponseHolder or read by the flow action that follows.
   */
  protected FxProcessorTO fxProcessorTO;

  /**
   * Captured FX per credit row, keyed by row token, plus one "InstructionLevelFX" entry for
   * instruction-wide capture. Reset and removal handlers clear or prune it.
   */
  protected Map<String, FxProcessorTO> fxResponseHolder = new HashMap<String, FxProcessorTO>();

  protected RequestForQouteHelper requestForQouteHelper = new RequestForQouteHelper();

  protected FxWarningMessageEvaluator fxWarningMessageEvaluator = new FxWarningMessageEvaluator();

  /**
   * Row token to the last rate request type accepted for that row; reselecting the same type
   * leaves the row untouched, and resetRateRequestTypePerTransaction forgets the row.
   */
  protected Map<String, String> previouslyCapturedRateRequest = new HashMap<String, String>();

  /**
   * Last valid instruction-level pre-booked-deal response; fxBaseAmountCalcualtorFinder reads its
   * first deal to choose multiply or divide.
   */
  private FXResponseTO finalPrebookDealValidResponseTO = null;

  protected String preBookedDealWithExchangeInformation = null;

  protected boolean isPreBookDealWithRFQCaptureIdentifier;

  /**
   * Becomes true once a cut-off check has run for a value date other than today, or when the
   * service reports the spot check done; reset by the reset button.
   */
  protected boolean isSpotValueDateValidationDone = false;

  /**
   * processPopupAdd runs the cut-off check only while this is false; checkTransactionwithinCutOff
   * sets it once it runs, and reset clears it.
   */
  protected boolean isBeneficiaryValueDateValidationDone = false;

  /**
   * True after a cut-off correction flagged a spot-day issue and coloured the date orange; the
   * next value-date change clears the message and colour.
   */
  protected boolean isSpotWrnMsgNeeded = false;

  /**
   * Overdrawn-billing flag kept for subclasses; nothing here reads it.
   */
  protected boolean isOverdrawnBillingaccount = false;

  protected boolean pbdOnEdit;

public boolean isPbdOnEdit() {
	return pbdOnEdit;
}


public void setPbdOnEdit(boolean pbdOnEdit) {
	this.pbdOnEdit = pbdOnEdit;
}


public FXResponseTO getResponseTO() {
	return responseTO;
}


public void setResponseTO(FXResponseTO responseTO) {
	this.responseTO = responseTO;
}


  /**
   * Per-row pre-booked-deal response from payTableListener, after available deal balances are
   * applied.
   */
  protected FXResponseTO pBDresponseTO = null;

  /**
   * Set to true on every isTransactionFxApplicableOnBoth call regardless of its result;
   * setSA_ICM_OwnTransfer can override it until the next call.
   */
  protected boolean isDomesticFxOwnTransfer;

public FXResponseTO getPBDresponseTO() {
	return pBDresponseTO;
}


public void setPBDresponseTO(FXResponseTO pBDresponseTO) {
	this.pBDresponseTO = pBDresponseTO;
}


  private ItemListener exchangeRateCheckBxItemListener = null;

  /**
   * Cleared when row removal hides the currency details column.
   */
  public boolean exchangeRateCheckBoxFromPBD = false;

public boolean isExchangeRateCheckBoxFromPBD() {
	return exchangeRateCheckBoxFromPBD;
}


public void setExchangeRateCheckBoxFromPBD(boolean exchangeRateCheckBoxFromPBD) {
	this.exchangeRateCheckBoxFromPBD = exchangeRateCheckBoxFromPBD;
}


public void setOriginalInstruction(InstructionCRUDTO original) {
	originalInstruction = original;
}


  /**
   * Created by getButtonPnl; handlers still null-check it before toggling it.
   */
  protected SBI18NButton addToBatchBtn = null;

  /**
   * Updated as a side effect of getCurrentInstrument from the instrument's AllowedInBatch flag,
   * which is why handlers call getCurrentInstrument and ignore its result just before enabling the
   * batch button.
   */
  protected Boolean isAllowedInBatch = false;

  /**
   * Filled by prepareOTTRelatedDetails with the FX holder, converted BOP details and the
   * instruction-level FX flag.
   */
  protected transient OTTDetailsHolderTO ottDetailsHolderTO = new OTTDetailsHolderTO();

  protected FutureDateValidationHelper futureDateValidationHelper;

  /**
   * Date that the next value-date event should not prompt or check again: the date just restored
   * after a cancelled change, or the date a cut-off check just corrected to.
   */
  private Date lastSelectedDate = null;

  /**
   * Result of the last value-date range validation; when true the value-date listener skips the FX
   * confirmation and cut-off check.
   */
  private boolean isFutureDateValidation = false;

  /**
   * Set when the new value date is in the past; the listener then skips the FX confirmation and
   * cut-off check.
   */
  private boolean isPastDate = false;

  /**
   * Set after the cut-off check run on beneficiary selection so the value-date event caused by its
   * date correction does not run the check again; the listener clears it after each value event.
   */
  private boolean isOnSelectionOfBeneficiary = false;

  /**
   * MapStruct mapper that converts fxservice requests and responses into the types FxProcessorTO
   * stores.
   */
  private static final FxServiceMapper FX_SERVICE_MAPPER = Mappers.getMapper(FxServiceMapper.class);
  
  /**
   * Adds the transfer-from panel, the scrolled tabbed pane and the button row to grid rows 2 to 4.
   * In the constraints, 18 is GridBagConstraints.NORTHWEST, fill 1 is BOTH and fill 2 is
   * HORIZONTAL; weighty 0.85 against 0.5 gives the tabbed pane most spare height.
   */
  public void initialize() {
    // Main Panel
    GridBagConstraints gcTransferFromPnl = new GridBagConstraints(0, 2, 1, 1,
        0.0D, 0.5D, 18, 1, new Insets(0, 5, 10, 5), 0, 0);
    this.getTransferFromPnl().setBorder(
        new SBI18NTitledBorder("INItransferFrom"));
    this.add(this.getTransferFromPnl(), gcTransferFromPnl);

    GridBagConstraints gcTabbedPane = new GridBagConstraints(0, 3, 1, 1, 1.0D,
        0.85D, 18, 1, new Insets(0, 5, 0, 5), 0, 0);
     this.add(getTransferTOScrollPane(), gcTabbedPane);
        
    GridBagConstraints gcBtnPnl = new GridBagConstraints(0, 4, 1, 1, 1.0D,
        0.0D, 18, 2, new Insets(0, 0, 0, 0), 0, 0);
    this.add(this.getButtonPnl(), gcBtnPnl);
    
    // Submit is hidden for these modes (compared without case); the button row itself is still
    // built.
    if(action != null && (action.equalsIgnoreCase("AddInstruction") || action.equalsIgnoreCase("EditInstruction"))) {
    	this.getSubmitBtn().setVisible(false);	
    }
  }

  
  /**
   * Set true when an instruction-level request for quote is accepted in rateRequestListener.
   */
  protected boolean isRateRequestTypeReset;
    /**
     * Returns an instance of EditableInstructionFromOwnTransferPanel.
     *
     * @return {@link EditableInstructionFromOwnTransferPanel}.
     */
    public EditableInstructionFromOwnTransferPanel getTransferFromPnl() {
        // Created once and reused, so all callers share the same panel and its listeners.
        if (this.transferFromPnl == null) {
            this.transferFromPnl = new EditableInstructionFromOwnTransferPanel();
        }
        return this.transferFromPnl;
    }

  /**
   * Returns an instance of SBI18NTabbedPane.
   *
   * @return {@link SBI18NTabbedPane}.
   */
  public SBI18NTabbedPane getTabbedPane() {
    // Tab index 1 is the currency-details tab; it starts disabled and the rest of the class uses
    // setEnabledAt(1, ...) as the on/off switch for FX capture. The getTabbedPane call inside the
    // block is safe because the field is already assigned.
    if (this.tabbedPane == null) {
      this.tabbedPane = new SBI18NTabbedPane();
      
      this.tabbedPane.addTab("INItransferTo", this.getTransferToPnl());
      this.tabbedPane.addTab("INIcurrencyDetails",this.getCurrencyDetailsPnl());
      
      //Disable the CurrencyDetails tab.
	  getTabbedPane().setEnabledAt(1, false);
      
      
    }
    return this.tabbedPane;
  }

    
    /**
     * Created lazily with today's date in the server time zone and fixed to 100 by 22 pixels by
     * setting minimum, maximum and preferred size alike.
     */
    SBCalendarTextField valueDateTxt= null;

	/**
	 * Cache of the instruments last fetched by checkIfRateRequestTypeRequired.
	 */
	private List<InstrumentTO> instrumentListTO = null;
    
    /**
     * 
     * Returns an instance of Value Date field
     * 
     * @return {@link SBCalendarTextField}
     */
    public SBCalendarTextField getValueDateTxt() {
        if (valueDateTxt == null) {
        	valueDateTxt = new SBCalendarTextField(new Date(),
                    SBTimeZones.SERVER);
            Dimension dimensions = new Dimension(100, 22);
            valueDateTxt.setSize(dimensions);
            valueDateTxt.setMinimumSize(dimensions);
            valueDateTxt.setMaximumSize(dimensions);
            valueDateTxt.setPreferredSize(dimensions);            
        }
        return valueDateTxt;
    }

  
  /**
   * Acts only when the rate request type column is visible and a type is given; it writes the edit
   * or view link text into every row before showing the column.
   */
  protected void enableCurrencyDetailsColumn(String rateRequestType) {
    SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
    if (tbl.isColumnVisible("RateRequestType") && rateRequestType!=null) {
      
    		   displayEditHyperlink("CurrencyDetails",rateRequestType);
		       tbl.showColumn("CurrencyDetails");
    	  
    }
    
  }


  /**
   * This method displays the hyperlinks (edit /view) in the field passed as per parameters.
   * @param datakey - The field key in which the edit/view hyperlink needs to be displayed 
   * @param rateRequestType - The rate request type that decides between the edit and view hyperlink
   */
  protected void displayEditHyperlink(final String datakey, String rateRequestType) {
	       
	SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
	for (int row=0; row<tbl.getRowCount(); row++) {
		
	     // Every rate request type except "Request for quote" gets the edit text; "Request for
	     // quote", null and empty get view. For example "Pre booked deal" shows edit. The view row
	     // is converted to a model row because setAbsoluteValueAt addresses the model, which
	     // differs from the view when sorted or filtered.
	     if( StringUtils.isNotEmpty(rateRequestType)&& !rateRequestType.equalsIgnoreCase("Request for quote")) {
	        	tbl.getTableModel().setAbsoluteValueAt(Internationalizer.getInstance().retrieveValue("INIedit"), tbl.convertRowIndexToModel(row), datakey);
	        	
	          }else {
	         	tbl.getTableModel().setAbsoluteValueAt(Internationalizer.getInstance().retrieveValue("INIview"), tbl.convertRowIndexToModel(row), datakey);
	               }
	     
	         }
  }

	/**
	 * Derives the debit transaction's rate source and FX contract from the per-row rate request
	 * types. Every row must hold a non-null type because each is converted to text. All rows PBD
	 * gives FXC, all exchange rate information gives FFX, all RFQ gives RTR; a mix containing a
	 * PBD row gives FFX with the PBD contract, otherwise a mix containing RFQ gives FFX with the
	 * RFQ contract. Example: PBD, ERI, ERI gives FFX with the PBD contract.
	 */
	public TransactionCRUDTO prepareExchangeRate(TransactionCRUDTO debitTransactionCRUDTO)
	{
		SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
		int rowCount = table.getRowCount();
		int preBookedDealCount = 0;
		int exchangeRateInfoCount = 0;
		int requestForQuoteCount = 0;

		for (int row = 0; row < rowCount; row++)
		{
			String rateRequestType = table.getTableModel().getAbsoluteValueAt(row, "RateRequestType").toString();
			if ("Pre booked deal".equalsIgnoreCase(rateRequestType))
			{
				preBookedDealCount++;
			}
			else if ("Exchange rate Information".equalsIgnoreCase(rateRequestType))
			{
				exchangeRateInfoCount++;
			}
			else if ("Request for quote".equalsIgnoreCase(rateRequestType))
			{
				requestForQuoteCount++;
			}
		}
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
		else if (preBookedDealCount != rowCount && preBookedDealCount > 0)
		{
			debitTransactionCRUDTO.setRateSource("FFX");
			debitTransactionCRUDTO.setQuotationMethod("Multiplier");
			debitTransactionCRUDTO.setQuotationDate(new Date());
			debitTransactionCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Pre booked deal"));
		}
		else if (requestForQuoteCount != rowCount && requestForQuoteCount > 0)
		{
			debitTransactionCRUDTO.setRateSource("FFX");
			debitTransactionCRUDTO.setQuotationMethod("Multiplier");
			debitTransactionCRUDTO.setQuotationDate(new Date());
			debitTransactionCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Request for quote"));
		}
		// The stored rate is the average from calculateExchangeRate, whatever branch chose the
		// source.
		debitTransactionCRUDTO.setExchangeRate(calculateExchangeRate().toString());
		return debitTransactionCRUDTO;

	}

	/**
	 * Averages the per-row rates: it sums exchangeRateMap entries under keys "0" up to size minus
	 * one and divides by the table's row count. Rates 18.0 and 20.0 for two rows give 19.0; an
	 * empty map with rows present gives 0.0.
	 */
	public Double calculateExchangeRate()
	{
		SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
		int rowCount = table.getRowCount();
		Double exchangeRate = 0.0;
		Double totalExchangeRate = 0.0;
		for (int i = 0; i < exchangeRateMap.size(); i++)
		{
			if (exchangeRateMap.size() > 0)
			{
				exchangeRate = exchangeRateMap.get(String.valueOf(i));

			}
			totalExchangeRate = totalExchangeRate + exchangeRate;
		}
		return (totalExchangeRate / rowCount);
	}

	/**
	 * Convenience method to return and configure the ScrollPane holding the tabbed pane.
	 * 
	 * @return JScrollPane pre-configured
	 */
	private JScrollPane getTransferTOScrollPane()
	{

		// Builds a new scroll pane around the shared tabbed pane on each call; horizontal
		// scrolling is turned off, so content is laid out to the pane's width.
		JScrollPane transferToScrollPane = new JScrollPane(getTabbedPane(),
				javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		transferToScrollPane.setBorder(null);
		transferToScrollPane.setMinimumSize(new Dimension(200, 120));
		transferToScrollPane.setPreferredSize(new Dimension(200, 120));
		transferToScrollPane.setMaximumSize(new Dimension(200, 500));
		transferToScrollPane.setSize(new Dimension(200, 120));
		return transferToScrollPane;
	}

	/**
	 * @return TransferToPanel
	 */
	public EditableTransferToPanel getTransferToPnl()
	{
		if (transferToPnl == null)
		{
			transferToPnl = new EditableTransferToPanel();
		}
		return transferToPnl;
	}

	/**
	 * @return CurrencyDetailsPanel
	 */
	public EditableCurrencyDetails getCurrencyDetailsPnl()
	{
		if (currencyDetailsPnl == null)
		{
			currencyDetailsPnl = new EditableCurrencyDetails();
		}
		return currencyDetailsPnl;
	}

	/**
	 * @return SBPanel
	 */
	public SBPanel getButtonPnl()
	{
		// Submit and add-to-batch share cell (0,0); the batch button's left inset of 75 places it
		// beside submit. The empty label in column 1 takes all horizontal weight, pushing reset
		// and cancel to the right edge.
		if (buttonPnl == null)
		{
			buttonPnl = new SBPanel();
			buttonPnl.setLayout(new GridBagLayout());

			GridBagConstraints gcSubmitBtn = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			buttonPnl.add(getSubmitBtn(), gcSubmitBtn);

			GridBagConstraints gcAddToBatchBtn = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 75, 0, 200), 0, 0);
			buttonPnl.add(getAddToBatchBtn(), gcAddToBatchBtn);

			GridBagConstraints gcFiller = new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			buttonPnl.add(new SBLabel(), gcFiller);

			GridBagConstraints gcResetBtn = new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.NORTHEAST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0);
			buttonPnl.add(getResetBtn(), gcResetBtn);

			GridBagConstraints gcCancelBtn = new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.NORTHEAST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			buttonPnl.add(getCancelBtn(), gcCancelBtn);
		}

		return buttonPnl;
	}

	public SBNavButton getSubmitBtn()
	{
		if (submitBtn == null)
		{
			// The first argument is the navigation action fired on click; this class never adds a
			// handler for it.
			submitBtn = new SBNavButton("SubmitOwnTransfer", "INIsubmit");
		}
		return submitBtn;
	}

	public SBI18NButton getResetBtn()
	{
		if (resetBtn == null)
		{
			// Reset asks for confirmation first; when FX has been captured the evaluator supplies
			// a stronger warning naming the group's contact details.
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent actionEvent)
				{
					String[] options =
					{ "INIreset", "INIcancel" };
					SBMessage warningMessage = new SBMessage(SBMessage.WARNING_MESSAGE, "gWRNreset");
					if (fxWarningMessageEvaluator.validateFxBasedInstruction(fxResponseHolder))
					{
						// The helper may hand back a different map, so the field is reassigned
						// before the warning is evaluated.
						fxResponseHolder = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().validateInstructionLevelFXCompenent(fxResponseHolder);
						warningMessage = fxWarningMessageEvaluator.evaluateFXWarningMessgaeType(fxResponseHolder,getCurrentInstrument().getGmContactdetails(),"RESET");
					}
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(warningMessage, "INIwarning",
							JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
					// 0 is the first option, "INIreset". Listeners are detached before reset so
					// the subclass can clear widgets without firing change handlers, and
					// re-attached afterwards; the validation flags, FX holder and value-date state
					// are then returned to their starting values.
					if (returnValue == 0)
					{
						AbstractEditOwnTransferView.this.resetMessage();
						AbstractEditOwnTransferView.this.removeAllListeners();
						AbstractEditOwnTransferView.this.reset();
						AbstractEditOwnTransferView.this.addAllListeners();
						isSpotValueDateValidationDone = false;
						isBeneficiaryValueDateValidationDone = false;
						isSpotWrnMsgNeeded = false;
						getTabbedPane().setSelectedIndex(0);
						fxResponseHolder.clear();
						getDetailsPnl().getValueDateTxt().setEnabled(true);
					}
				}
			});
		}
		return resetBtn;
	}
	
	/**
	 * Restores the view to its initial state.
	 */
	public abstract void reset();

	/**
	 * @return SBNavButton
	 */
	public SBNavButton getCancelBtn()
	{
		if (cancelBtn == null)
		{
			cancelBtn = new SBNavButton("Cancel", "INIcancel");
		}
		return cancelBtn;
	}

	/**
	 * Must run before performInstrumentResolverQuery. It asks only for debit accounts (credit
	 * indicator false) of the given payment profile under the InterAccountTransfer service.
	 */
	public void setupInstrumentResolverQuery(Long ownTransferTypeEntityKey)
	{
		queryTO = new PaymentAccountQueryTO();
		queryTO.setCreditAccountsInd(false);
		queryTO.setCustomerPaymentProfileKey(ownTransferTypeEntityKey);
		queryTO.setBankingServiceName("InterAccountTransfer");

	}

	/**
	 * BIC of the row selected in the debit-account combo; prepareBoPData passes it as the selected
	 * account's BIC.
	 */
	private String getSelectedAccountBicCode()
	{
		HashMap debitTransaction = getTransferFromPnl().getAccountNumberComboTable().getSelectedRowValues();
		return (String) debitTransaction.get("BicCode");
	}

	/**
	 * Builds the rate rows for credit transactions from the pre-booked-deal table filtered by
	 * transfer currency. When an RFQ rate object is given, its utilised amount is parsed from the
	 * request amount box, which must then hold a valid number. The combined rows are spread over
	 * the credit transactions against the table total, and credit-side FX amounts are added when
	 * FX sits on the credit side.
	 */
	protected void prepareRealTimePreBookDealCrudObject(List<TransactionCRUDTO> creditTransactionCRUDTOList,
			TransactionExchangeRateCRUDTO requestForQouteDealCrudObject, String exchangeRateInformation)
	{
		List<TransactionExchangeRateCRUDTO> transactionExchangeRateCRUDTOList = new ArrayList<TransactionExchangeRateCRUDTO>();
		SBTableModel3 tableModel = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getPrebookedDealTbl(null).getSBAbstractTable3()
				.getTableModel();
		transactionExchangeRateCRUDTOList = PreBookDealRealTimeAssister.extractDataFromPreBookDeal(tableModel, getTransferFromPnl().getSelectedTransferCurrency());
		if (requestForQouteDealCrudObject != null)
		{
			requestForQouteDealCrudObject.setUtilizedAmount(new BigDecimal(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRequestAmountTextBox().getText()
					.toString().trim()));
			transactionExchangeRateCRUDTOList.add(requestForQouteDealCrudObject);
		}
		PreBookDealRealTimeAssister.prepareCombinedPrebookDealCrudObject(creditTransactionCRUDTOList, transactionExchangeRateCRUDTOList, exchangeRateInformation,
				getTransferToPnl().getTransferAmountTotal());
		if (isFxOnCreditTransaction())
		{
			for (TransactionCRUDTO creditTransaction : creditTransactionCRUDTOList)
			{
				PreBookDealRealTimeAssister.prepareRealTimeCreditFxAmount(creditTransaction.getTransactionExchangeRateList());
			}
		}
	}

	/**
	 * Returns true when the user cancels (index 1) or closes the dialog (-1), meaning processing
	 * should stop; choosing proceed returns false.
	 */
	protected boolean validateFXConfirmationTransctionLevel()
	{
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNautorateConfirm", "PAY_WRNconfirmFXTradeBooking",
				JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, PaymentConstants.getProceedCancelOptions());
		if (returnValue == 1 || returnValue == -1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Loads the account setup for queryTO through the "PaymentAccountList" flow call, builds the
	 * own-transfer resolver from a Dozer copy, fetches IAT bank-to-bank data, and appends the
	 * resolver's instruments to instruments.
	 */
	public void performInstrumentResolverQuery()
	{
		setupPaymentScreenTO = (SetupPaymentScreenTO) FlowFactory.getInstance().getFlowController().getTO("PaymentAccountList", queryTO);
		instrumentResolver = InstrumentFactory.getInstrumentResolverOwnTransfer(DozerMapper.map(setupPaymentScreenTO,
				za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO.class));

		BankToBankQueryTo bankToBankQueryTo = new BankToBankQueryTo();
		bankToBankQueryTo.setProduct("IAT");
		banktoBankInformationListTO = (BanktoBankInformationListTO) FlowFactory.getInstance().getFlowController().getTO("fetchBanktoBankInformation", bankToBankQueryTo);

		instruments.addAll(DozerMapper.mapList(instrumentResolver.getInstruments(), InstrumentTO.class));
	}

	/**
	 * Prepares the debit account combo. Account numbers with a serial get it appended, e.g.
	 * "123456" with serial "001" becomes "123456/001". The provider and combo table are built only
	 * on the first call; later calls only refresh the provider's account list and the panel's
	 * table.
	 */
	public void populateDebitAccountTable()
	{
		listOfDebitAccounts = instrumentResolver.getOrderingAccountsList();
		for (int i = 0; i < listOfDebitAccounts.size(); i++)
		{
			Data debitAccount = (Data) listOfDebitAccounts.get(i);
			String serialNum = debitAccount.getValue("SerialNumber");
			String acctNum = debitAccount.getValue("DomesticAccountNumber");
			if (serialNum != null)
			{
				debitAccount.addValue("DomesticAccountNumber", acctNum + "/" + serialNum);
			}
		}
		if (accountExternalDataProvider == null)
		{
			accountExternalDataProvider = new AccountExternalDataProvider();
			sbComboTable3 = new SBComboTable3(listOfDebitAccounts, "pay_paymentsAccountTable.xml",
					0, 6);
			hideColumns(sbComboTable3.getScrollableTable().getSBTable3());
			accountExternalDataProvider.setSbComboTable3(sbComboTable3);
			accountExternalDataProvider.setCurrencyComboBox(new SBJComboBox());
		}
		getTransferFromPnl().setAccountExternalDataProvider(accountExternalDataProvider);
		getTransferFromPnl().getTransferFromSingleDebitTbl().getSBTable3().setExternalTableCellRendererProvider(accountExternalDataProvider);
		getTransferFromPnl().getTransferFromSingleDebitTbl().getSBTable3().setExternalTableCellEditorProvider(accountExternalDataProvider);
		accountExternalDataProvider.setAccountList(listOfDebitAccounts);
		accountExternalDataProvider.setCurrencyList(new ArrayList<>());
		getTransferFromPnl().populateAccountTable(listOfDebitAccounts);
	}
	
	/**
	 * Removes the status and KYC columns from the drop-down's view.
	 */
	public void hideColumns(SBTable3 table)
	{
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

	/**
	 * Removing first keeps each listener registered once however often this is called. Requires
	 * populateDebitAccountTable (for the provider) and setupListeners (for the listener objects)
	 * to have run; a listener that is still null is passed through as is.
	 */
	public void addAllListeners()
	{
		this.removeAllListeners();
		accountExternalDataProvider.getSbComboTable3().addComboTableListener(cboTblAccNumListener);
		accountExternalDataProvider.getCurrencyComboBox().addItemListener(transferCurrencyItemListener);
		getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel().addTableModelListener(payTableListener);
		getTransferFromPnl().getBtnMultipleAddFromAccount().addActionListener(multipleAccountActionListener);
		getCurrencyDetailsPnl().getFxType().addItemListener(currencyDetailsItemListener);
		getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getRateTxt().addKeyListener(rateTxtFieldKeyListener);
		getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().addItemListener(quotationCboItemListener);
		getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().addTableModelListener(transferTblModelListener);
		getTransferToPnl().getTblTransfers().getSBTotalTable3().getTableModel().addTableModelListener(totalRowListener);
		getTransferToPnl().getTblTransfers().getSBAbstractTable3().addPropertyChangeListener(transferAmountItemListener);
		getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel().addTableModelListener(transferTableListener);
		getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().addItemListener(rateRequestListener);
		getTransferToPnl().getBtnRemoveSelected().addActionListener(removeBeneficiaryActionListener);
		SBDateFormattedField text = getValueDateTxt().getTxtDate();
		text.addPropertyChangeListener(valueDateListener);
		getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().addItemListener(exchangeRateCheckBxItemListener);
	}

    /**
     * Mirror of addAllListeners; callers use the pair to make programmatic changes without
     * triggering handlers.
     */
    public void removeAllListeners() {
        accountExternalDataProvider.getSbComboTable3().removeComboTableListener(cboTblAccNumListener);
        accountExternalDataProvider.getCurrencyComboBox().removeItemListener(transferCurrencyItemListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3()
                .getModel().removeTableModelListener(payTableListener);
        getTransferFromPnl().getBtnMultipleAddFromAccount().removeActionListener(multipleAccountActionListener);
        getTransferToPnl().getBtnRemoveSelected().removeActionListener(removeBeneficiaryActionListener);
        getCurrencyDetailsPnl().getFxType().removeItemListener(currencyDetailsItemListener);
        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getRateTxt().removeKeyListener(rateTxtFieldKeyListener);
        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().removeItemListener(quotationCboItemListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().removeTableModelListener(transferTblModelListener);
        getTransferToPnl().getTblTransfers().getSBTotalTable3().getTableModel().removeTableModelListener(totalRowListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().removePropertyChangeListener(transferAmountItemListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel().removeTableModelListener(transferTableListener);
        getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().removeItemListener(rateRequestListener);
        SBDateFormattedField text = getValueDateTxt().getTxtDate();
        text.removePropertyChangeListener(valueDateListener);
        getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().removeItemListener(exchangeRateCheckBxItemListener);
    }

    /**
     * The group is stored first because populateCrudTo reads its customer payment profile key.
     * Instruction details are fetched through "FetchTPPInstructionDetails" with an empty request
     * object; the local variable shadows the public instructionCRUDTO field, which is left
     * unchanged.
     */
    public void setInstructionGroupDetailsTO(InstructionGroupCRUDTO instructionGroupDetailsTO) {
        instructionGroupCRUDTO = instructionGroupDetailsTO;
        InstructionCRUDTO instructionCRUDTO = new InstructionCRUDTO();

        instructionCRUDTO = (InstructionCRUDTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("FetchTPPInstructionDetails", instructionCRUDTO));
        originalInstruction = populateCrudTo(instructionCRUDTO);
    }

    /**
     * A non-null request is returned unchanged, so callers null pBDRequestTO first to force a
     * rebuild. If the value date cannot be read, the error is logged and the request goes out
     * without one.
     */
    protected FXRequestTO preparePBDRequestTO(FXRequestTO pBDRequestTO) {

        if (pBDRequestTO == null) {
            pBDRequestTO = new FXRequestTO();
            pBDRequestTO.setTransferCurrency(getTransferFromPnl().getSelectedTransferCurrency());
            pBDRequestTO.setOrderCurrency(getTransferFromPnl().getSelectedAccountBaseCurrency());
            pBDRequestTO.setInstrumentType("IAT");
            pBDRequestTO.setCustomerNumber(getLegalDebitAccountOwner());
            pBDRequestTO.setBeneficaryCurrency(getTransferToPnl().getSelectedCreditAccountCurrency());
            pBDRequestTO.setReqtimestamp(new Date());
            try {
                pBDRequestTO.setValueDate(getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE).getTime());
            } catch (TanzaniteBusinessException e) {
                log.info("Error occured in " + e);
            }
            pBDRequestTO.setReqType("Pre booked deal");
        }

        return pBDRequestTO;

    }

    /**
     * The quote amount depends on the capture mode: per-transaction uses the selected row's
     * amount, a PBD-linked RFQ parses the request amount box, and otherwise the table total is
     * used. For example, with per-transaction set and a selected row of 500, the amount is 500
     * even when the total is 1500.
     */
    protected FXRequestTO prepareRFQRequestTOforTransaction(FXRequestTO rfqRequestTO, boolean isPBDRFQ) {

        if (rfqRequestTO == null) {
            rfqRequestTO = new FXRequestTO();
            rfqRequestTO.setInitiatinguserid(UserSingleton.getUserName());
            if (perTransaction != null) {
                rfqRequestTO.setAmount(getTransferToPnl().getSelectedTransferAmount());
            } else if (isPBDRFQ) {
                rfqRequestTO.setAmount(new BigDecimal(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRequestAmountTextBox().getText().toString().trim()));
            } else {
                rfqRequestTO.setAmount(getTransferToPnl().getTransferAmountTotal());
            }

            rfqRequestTO.setOrderCurrency(getTransferFromPnl().getSelectedAccountBaseCurrency());
            rfqRequestTO.setTransferCurrency(getTransferFromPnl().getSelectedTransferCurrency());
            rfqRequestTO.setSourceApplication("nBOL");
            rfqRequestTO.setInstrumentType("IAT");
            rfqRequestTO.setOrderingAccount(getTransferFromPnl().getSelectedAccountNumber());
            rfqRequestTO.setCountry("ZA");
            rfqRequestTO.setSegmentCode("Retail");
            rfqRequestTO.setReqtimestamp(new Timestamp(new Date().getTime()));

            try {
                rfqRequestTO.setValueDate(getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE).getTime());
            } catch (TanzaniteBusinessException e) {
                log.info("Error occured in " + e);
            }
            rfqRequestTO.setReqType("Request for quote");
        }

        return rfqRequestTO;
    }

    /**
     * Copies selected fields of the fetched instruction into originalInstruction, creating it only
     * when absent, otherwise overwriting in place. The instruction needs a non-null amount and at
     * least one debit transaction, whose charges bearer is copied, and instructionGroupCRUDTO must
     * be set. A null credit count leaves the previous total unchanged.
     */
    public InstructionCRUDTO populateCrudTo(InstructionCRUDTO instructionCRUDTO) {

        if (originalInstruction == null) {
            originalInstruction = new InstructionCRUDTO();
        }
        originalInstruction.setVersionNumber(instructionCRUDTO.getVersionNumber());
        originalInstruction.setAmount(instructionCRUDTO.getAmount().toString());
        originalInstruction.setBatchId(instructionCRUDTO.getBatchId());
        originalInstruction.setBaseCurrency(instructionCRUDTO.getCurrency());
        originalInstruction.setBatchStatus(instructionCRUDTO.getBatchStatus());
        originalInstruction.setServiceLevel(instructionCRUDTO.getServiceLevel());
        originalInstruction.setStatusCode(instructionCRUDTO.getStatusCode());
        originalInstruction.setStatusDesc(instructionCRUDTO.getStatusDesc());
        originalInstruction.setExecutionDate(instructionCRUDTO.getExecutionDate());
        originalInstruction.setChargesPaidBy(instructionCRUDTO.getDebitTransactions().get(0).getChargesPaidBy());
        originalInstruction.setCreditTransactions(instructionCRUDTO.getCreditTransactions());
        originalInstruction.setDebitTransactions(instructionCRUDTO.getDebitTransactions());
        if (instructionCRUDTO.getTotalNumberOfCreditTxns() != null) {
            originalInstruction.setTotalNoOfInstructions(instructionCRUDTO.getTotalNumberOfCreditTxns().toString());
        }
        originalInstruction.setBaseAmount(instructionCRUDTO.getBatchTotal());
        originalInstruction.setInstructionId(instructionCRUDTO.getInstructionId());
        originalInstruction.setPaymentType(instructionCRUDTO.getPaymentType());
        originalInstruction.setCustomerPaymentProfileKey(instructionGroupCRUDTO.getCustomerPaymentProfileKey());

        return originalInstruction;
    }
	/**
	 * Initializes all listeners.
	 */
	public void setupListeners() {

		// Debit-account selection handler. It first applies the KYC check, then acts only when the
		// selected model row differs from the one last committed: same BIC country and currency,
		// or the same account number, keeps rows where the new account's instrument allows them; a
		// different BIC country asks to clear the transfer. Either path reverts the selection when
		// the user cancels.
		cboTblAccNumListener = new SBComboTable3Listener() {
			@Override
			public void comboTableClicked(final SBComboTable3 comboTable) {


				// Currencies are passed as null so all instruments of the newly chosen account are
				// checked for a KYC requirement.
				List<za.co.sb.payments.common.to.instruction.InstrumentTO> instrumentListTO = instrumentResolver.getOwnTransferInstrumentList(
						getTransferFromPnl().getSelectedAccountId(), null, null);

				if(instrumentListTO != null){
					boolean shouldKycBeValidated = false;

					for(za.co.sb.payments.common.to.instruction.InstrumentTO instrumentTO : instrumentListTO){
						if(instrumentTO != null &&
								instrumentTO.getKycValidation() != null && "Y".equalsIgnoreCase(instrumentTO.getKycValidation()))
						{
							shouldKycBeValidated = true;
							break;
						}
					}

					if(shouldKycBeValidated && ! kycValidator.isKycValidationSuccess(sbComboTable3.getScrollableTable().getSBTable3())){
						sbComboTable3.reset();
					}
				}

				try {
					// reset the warning and then based situation decide
					resetMessage();
					SBTable3 table = accountExternalDataProvider.getSbComboTable3().getScrollableTable().getSBTable3();
					// The stored index is a model index, so the view selection is converted before
					// comparing; the same row selected again skips the whole change branch.
					if(table.getSelectedRow()!=-1){
						if(table.convertRowIndexToModel(table.getSelectedRow()) != getTransferFromPnl().getPreviouslySelectedAccountRowIndx()){
							//check BIC and CId is same
							if(isBicCountrySame() || isAccountNumberSame()){
								//check if payments exist
								if(isGridPopulated()){
									// No instrument for the new account, currency and credit
									// currency means the existing rows cannot be kept; proceeding
									// clears them and reloads the transfer currencies.
									InstrumentTO instrumentTO = getCurrentInstrument();
									if(instrumentTO == null){
										String[] options = { //
												"INIproceed", //
												"INIcancel" }; //
										int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
												"WRNdebitAccountChangeTransferNotValid", //
												"INIwarning", //
												JOptionPane.YES_NO_OPTION, //
												JOptionPane.WARNING_MESSAGE, //
												options);
										// NO_OPTION (1) is the cancel choice and CLOSED_OPTION
										// (-1) closing the dialog; both restore the previous debit
										// account.
										if((returnValue == JOptionPane.NO_OPTION) || (returnValue == JOptionPane.CLOSED_OPTION)){
											revertDebitAccount();
										} else {
											getTransferToPnl().clearTable();
											changeDebitAccountRepopulateTransferCurrencies();
										}
									} else if(instrumentTO.getMaxCreditTransactionsAllowed() < getTransferToPnl().getTblRowCount()){
										String[] options = { //
												"INIproceed", //
												"INIcancel" }; //
										int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
												"WRNmaxTransactionsExceededANDDeleteTransactions", //
												"INIwarning", //
												JOptionPane.YES_NO_OPTION, //
												JOptionPane.WARNING_MESSAGE, //
												options);
										if((returnValue == JOptionPane.NO_OPTION) || (returnValue == JOptionPane.CLOSED_OPTION)){
											revertDebitAccount();
										} else {
											getTransferToPnl().clearTable();
											repopulateTransferCurrencies();
											calculateDebitAmount();
											getTransferFromPnl().setPreviousSelectedAccountRowIdx();
										}
									}else if(debitAccountMatchesACreditAccount()){
										String[] options = { //
												"INIproceed", //
												"INIcancel" }; //
										int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
												"WRNdebitCreditAccountSame", //
												"INIwarning", //
												JOptionPane.YES_NO_OPTION, //
												JOptionPane.WARNING_MESSAGE, //
												options);
										if((returnValue == JOptionPane.NO_OPTION) || (returnValue == JOptionPane.CLOSED_OPTION)){
											revertDebitAccount();
										} else {
											getTransferToPnl().clearTable();
											repopulateTransferCurrencies();
											calculateDebitAmount();
											getTransferFromPnl().setPreviousSelectedAccountRowIdx();
										}
									} else if(currencyDetailsRequired()){
										restrictTransferCurrencies();
										calculateDebitAmount();
										getTransferFromPnl().setPreviousSelectedAccountRowIdx();
									} else {//Currency restrictions are not required
										revertDebitAccount();
									}
								}else if(currencyDetailsRequired()){
									repopulateTransferCurrencies();
									calculateDebitAmount();
									getTransferFromPnl().setPreviousSelectedAccountRowIdx();
								}else {//Currency restrictions are not required
									revertDebitAccount();
								}
							}else{
								if(isGridPopulated()){
									// A stored instruction whose rate was fixed by request for
									// quote or auto rate cannot move to a debit account in another
									// BIC country; the message is shown and the selection
									// reverted.
									if(originalInstruction != null && (
											originalInstruction.getDebitTransactions().get(0)).getRateSource() != null &&
											("Request for quote".equals(PaymentConstants.getRateRequestType( //
													originalInstruction.getDebitTransactions().get(0).getRateSource())) ||
													("Auto rate").equals(PaymentConstants.getRateRequestType( //
															originalInstruction.getDebitTransactions().get(0).getRateSource())))) { // Not allowed to load another instruction with difference account number and debit account
										resetMessage();
										showInformationMessage("PAY_ERRnotUpdatetransferAmount");
										revertDebitAccount();
									} else {
										String[] options = { //
												"INIproceed", //
												"INIcancel" }; //
										int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
												"WRNdebitAccountBICchangedANDresetAllTransferDetails", //
												"INIwarning", //
												JOptionPane.YES_NO_OPTION, //
												JOptionPane.WARNING_MESSAGE, //
												options);
										if((returnValue == JOptionPane.NO_OPTION) || (returnValue == JOptionPane.CLOSED_OPTION)){
											revertDebitAccount();
										} else {
											getTransferToPnl().clearTable();
											changeDebitAccountRepopulateTransferCurrencies();
											// BOP details are keyed by credit rows that were just
											// cleared, so they are dropped with them.
											updatedBopSynthesisDetailsTO.clear();
										}
									}
								}else{
									changeDebitAccountRepopulateTransferCurrencies();
								}
							}
							// select the base currency of the newly selected debit account
							if(getTransferFromPnl().getSelectedAccountId() != null){
								// After any accepted change the transfer currency is preset to the
								// new account's base currency.
								PaymentAccountTO paymentAccTo = DozerMapper.map(
										instrumentResolver.getOrderingAccount(getTransferFromPnl().getSelectedAccountId()), PaymentAccountTO.class);
								getTransferFromPnl().getTransferCurrencyCmbox().setSelectedItem(paymentAccTo.getBaseCurrencyCode());
							}
						}
					}
					// Runs on every click, including a re-selection of the same row, so labels and
					// buttons always match the current selection.
					enableValidComponents();
				}catch (CurrencyRateNotDefinedException crnde) {
					// nothing further to do
				}
			}

		};

		// Two duties: refresh the rate-request-type list on the currency tab for non-"Both"
		// instruments (unless the stored instruction is RFQ or auto rate), and handle per-row rate
		// request type changes when capture is per transaction or the stored instruction has FX
		// off the instruction level.
		payTableListener = new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent tableModelEvent) {

				if(getTabbedPane().isEnabledAt(1)){
					if (!isTransactionFxApplicableOnBoth()) {
						// FX POPULATION TO COMBO BASED ON THE NEW RULE
						if(originalInstruction != null){
							TransactionCRUDTO transactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
							if(transactionCRUDTO.getRateSource() != null){
								String source = transactionCRUDTO.getRateSource().toString().trim();
								String rateRequestType = PaymentConstants.getRateRequestType(source);
								if (!("Request for quote".equalsIgnoreCase(rateRequestType)) && !("Auto rate".equalsIgnoreCase(rateRequestType))) {
									fxTypesPopulate();
								}
							}
						}else{
							fxTypesPopulate();
						}
					}
				}

				SBTableModel3 tableModel = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel();
				if ((perTransaction !=null && tableModel.getRowCount() > 0) ||
						(originalInstruction !=null && originalInstruction.getFxOnInstruction() !=null &&
						"No".equalsIgnoreCase(originalInstruction.getFxOnInstruction()))) {
					int row = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getSelectedRow();
					int column = tableModelEvent.getColumn();
					// Events spanning all columns report -1, and no selected row gives -1; both
					// are ignored.
					if (row > -1 && column > -1) {
						if ("RateRequestType".equalsIgnoreCase(tableModel.getColumnKey(column)) &&
								null !=tableModel.getAbsoluteValueAt(row, "RateRequestType")) {
							String gmContactDetails = getCurrentInstrument()!=null?getCurrentInstrument().getGmContactdetails():null;
							String rateRequestTyp = tableModel.getAbsoluteValueAt(row, "RateRequestType").toString();
							String uniqueRowID = tableModel.getDataForRow(row).getValue("UniqueColumnID");
							// True when the row already has FX captured under a different type;
							// the evaluator then asks whether to override it.
							boolean checkIfFxAlreadyCapturedValidator =checkIfFxAlreadyCapturedValidator(rateRequestTyp);
							boolean overrideExistingFxRateRquestType = false;
							if("Exchange rate Information".equalsIgnoreCase(rateRequestTyp)) {
								if(checkIfFxAlreadyCapturedValidator){
									overrideExistingFxRateRquestType = fxWarningMessageEvaluator.warningRateRequestTypeChange(
											previouslyCapturedRateRequest.get(uniqueRowID),gmContactDetails, originalInstruction);
								}
								if(!(rateRequestTyp.equalsIgnoreCase(previouslyCapturedRateRequest.get(uniqueRowID)))){
									// Continues when nothing was captured (false, false) or the
									// user agreed to override (true, true). A captured row whose
									// override was declined (true, false) gets its old type
									// written back. Example: PBD captured, user picks exchange
									// rate information and declines, so the cell returns to "Pre
									// booked deal".
									if(!(checkIfFxAlreadyCapturedValidator ^ overrideExistingFxRateRquestType)){
										alreadyCapturedFxRemover();
										previouslyCapturedRateRequest.put(uniqueRowID, rateRequestTyp);
										fxProcessorTO = getFxProcessorCreator();
										fxProcessorTO.setAlreadyFxCaptured(false);
										fxProcessorTO.setFxTypeIdentifier(rateRequestTyp);
										//set current row id
										fxProcessorTO.setRowAccountId(getTransferToPnl().getSelectedRowUniqueID());
										// The "ExchangeRateInformation" flow action picks up
										// fxProcessorTO to capture the rate for this row.
										FlowFactory.getInstance().getFlowController()
										.fireAction("ExchangeRateInformation");
									} else {
										tableModel.setAbsoluteValueAt(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).getFxTypeIdentifier(), row, column);
									}
								}
							} else if ("Pre booked deal".equalsIgnoreCase(rateRequestTyp)) {
								if(checkIfFxAlreadyCapturedValidator){
									overrideExistingFxRateRquestType = fxWarningMessageEvaluator.warningRateRequestTypeChange(
											previouslyCapturedRateRequest.get(uniqueRowID),gmContactDetails, originalInstruction);
								}
								if(!(rateRequestTyp.equalsIgnoreCase(previouslyCapturedRateRequest.get(uniqueRowID)))){
									if(!(checkIfFxAlreadyCapturedValidator ^ overrideExistingFxRateRquestType)){
										alreadyCapturedFxRemover();
										fxProcessorTO = getFxProcessorCreator();
										FXRequestTO rfqRequestTO1 = prepareRFQRequestTOforTransaction(rfqRequestTO,false);
										// Nulling the field forces preparePBDRequestTO to build a
										// new request with the current currencies and value date.
										pBDRequestTO = null;
										FXRequestTO preparedPBDRequestTO = preparePBDRequestTO(pBDRequestTO);
										previouslyCapturedRateRequest.put(uniqueRowID, rateRequestTyp);
										pBDresponseTO = requestForQouteHelper.fxIntegrationResponseEvaluator(preparedPBDRequestTO);
										if(pBDresponseTO.isValidResponse()){
											// Available balances are worked out from the deals
											// before the response is stored, so the deal screen
											// shows remaining balances.
											FXResponseTO fxResponseTO = requestForQouteHelper.calculateAvailableDealBalance(pBDresponseTO);
											pBDresponseTO.setPreBookedResults(fxResponseTO.getPreBookedResults());
											fxProcessorTO.setFxResponseTO(FX_SERVICE_MAPPER.mapResponseTO(pBDresponseTO));
											fxProcessorTO.setFxTypeIdentifier(rateRequestTyp);
											fxProcessorTO.setRowAccountId(getTransferToPnl().getSelectedRowUniqueID());
											fxProcessorTO.setTotalBaseCurrencyAmount(getTransferToPnl().getSelectedTransferAmount());
											fxProcessorTO.setRfqReuestTO(FX_SERVICE_MAPPER.mapRequestTO(rfqRequestTO1));
											fxProcessorTO.setCurrencyPair(currencyPair());
											FlowFactory.getInstance().getFlowController()
											.fireAction("PreBookedDeal");
										} else {
											// An invalid deal response clears the row's type and
											// any captured FX so the user can choose again.
											resetRateRequestTypePerTransaction();
										}
									} else {
										tableModel.setAbsoluteValueAt(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).getFxTypeIdentifier(), row, column);
									}
								}
							} else if ("Request for quote".equalsIgnoreCase(rateRequestTyp)) {
								if(checkIfFxAlreadyCapturedValidator){
									overrideExistingFxRateRquestType = fxWarningMessageEvaluator.warningRateRequestTypeChange(
											previouslyCapturedRateRequest.get(uniqueRowID),gmContactDetails, originalInstruction);
								}
								if(!(rateRequestTyp.equalsIgnoreCase(previouslyCapturedRateRequest.get(uniqueRowID)))){
									if(!(checkIfFxAlreadyCapturedValidator ^ overrideExistingFxRateRquestType)){
										alreadyCapturedFxRemover();
										previouslyCapturedRateRequest.put(uniqueRowID, rateRequestTyp);
										fxProcessorTO = getFxProcessorCreator();
										fxProcessorTO.setFxTypeIdentifier(rateRequestTyp);
										fxProcessorTO.setRfqReuestTO(FX_SERVICE_MAPPER.mapRequestTO(prepareRFQRequestTOforTransaction(rfqRequestTO,false)));
										fxProcessorTO.setTotalBaseCurrencyAmount(getTransferToPnl().getSelectedTransferAmount());
										FXResponseTO fxResponseTO = requestForQouteHelper.requestForQuoteCaller(prepareRFQRequestTOforTransaction(rfqRequestTO,false));
										// Only a valid quote is stored and sent to the
										// confirmation flow; a null or invalid one clears the
										// row's type.
										if(fxResponseTO != null && fxResponseTO.isValidResponse()){
											//Recording RFQ response
											fxProcessorTO.setFxResponseTO(FX_SERVICE_MAPPER.mapResponseTO(fxResponseTO));
											fxProcessorTO.setRowAccountId(getTransferToPnl().getSelectedRowUniqueID());
											FlowFactory.getInstance().getFlowController()
											.fireAction("RFQSAConfirmMsgId");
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
		};

		// Transfer-currency handler. It reacts only when the selection differs from the last
		// committed currency, so the DESELECTED and SELECTED pair of one change is handled once,
		// and a revert's own events are ignored because the reverted value equals the committed
		// one.
		transferCurrencyItemListener = new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent e) {
				try {
					resetMessage();
					// transfer currency has been changed
					if ((getTransferFromPnl().getSelectedTransferCurrency() != null) && //
							(!getTransferFromPnl().getSelectedTransferCurrency().equals(getTransferFromPnl()
									.getPreviouslySelectedTransferCurrency()))) {

						if ((e.getStateChange() == ItemEvent.SELECTED) || //
								(e.getStateChange() == ItemEvent.DESELECTED)) {

							// currencyDetailsRequired decides whether the tab must change and may
							// prompt; a false result reverts the currency.
							if (currencyDetailsRequired()) {
								if(isGridPopulated()){
									SBI18NDisplayDialog.showI18NMessageDialog("WRNtransferCurrencyChangedANDFECValid" //
											, "INIwarning");
									InstrumentTO instrumentTO = getCurrentInstrument();
									// No instrument for the new currency means the existing rows
									// cannot be kept; proceeding clears them.
									if(instrumentTO == null){
										String[] options = { //
												"INIproceed", //
												"INIcancel" }; //
										int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
												"WRNinvalidTransferCurrencyForTransfer", //
												"INIwarning", //
												JOptionPane.YES_NO_OPTION, //
												JOptionPane.WARNING_MESSAGE, //
												options);
										if((returnValue == JOptionPane.NO_OPTION) || (returnValue == JOptionPane.CLOSED_OPTION)){
											revertTransferCurrency();
										} else {
											getTransferToPnl().clearTable();
											changeTransferCurrency();
										}
									} else if(originalInstruction != null && (
											originalInstruction.getDebitTransactions().get(0)).getRateSource() != null &&
											("Request for quote".equals(PaymentConstants.getRateRequestType( //
													originalInstruction.getDebitTransactions().get(0).getRateSource())) ||
													("Auto rate").equals(PaymentConstants.getRateRequestType( //
															originalInstruction.getDebitTransactions().get(0).getRateSource())))) {
										// Not allowed to load another instruction with difference account number and debit account
										resetMessage();
										// A stored RFQ or auto-rate instruction cannot change
										// currency; after reverting, the debit amount fields are
										// rebuilt from the stored debit transaction so they show
										// the booked amount.
										showInformationMessage("PAY_ERRnotUpdatetransferCurrency");
										repaint();
										revalidate();
										revertTransferCurrency();
										TransactionCRUDTO debitTransactionCRUDTO  = originalInstruction.getDebitTransactions().get(0);
										String debitAmountString = CurrencyDetails.getInstance().getFormattedAmount(debitTransactionCRUDTO.getAccountCurrencyAmount().toString(), debitTransactionCRUDTO.getAccountCurrency());
										getTransferFromPnl().getDebitAmountTxt().setText(debitAmountString + " (" + debitTransactionCRUDTO.getAccountCurrency() + ")");
										getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitAmountString, 0, "TransferAmount");
										getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitTransactionCRUDTO.getAccountCurrency(), 0, "DebitCurrency");
									}else if(instrumentTO.getMaxCreditTransactionsAllowed() >= getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount()){
										String[] options = { //
												"INIproceed", //
												"INIcancel" }; //
										int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
												"WRNtransferCurrencyChangedANDclearTranferAmounts", //
												"INIwarning", //
												JOptionPane.YES_NO_OPTION, //
												JOptionPane.WARNING_MESSAGE, //
												options);
										if((returnValue == JOptionPane.NO_OPTION) || (returnValue == JOptionPane.CLOSED_OPTION)){
											revertTransferCurrency();
										} else {
											getTransferToPnl().clearTransferAmounts();// clear the amounts
											changeTransferCurrency();
										}
									} else {
										String[] options = { //
												"INIproceed", //
												"INIcancel" }; //
										int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
												"WRNmaxTransactionsExceededANDDeleteTransactions", //
												"INIwarning", //
												JOptionPane.YES_NO_OPTION, //
												JOptionPane.WARNING_MESSAGE, //
												options);
										if((returnValue == JOptionPane.NO_OPTION) || (returnValue == JOptionPane.CLOSED_OPTION)){
											revertTransferCurrency();
										} else {
											getTransferToPnl().clearTable();
											changeTransferCurrency();
										}
									}
								}else{
									changeTransferCurrency();
								}
								enableValidComponents();
								// For "Both" instruments the new currency switches capture to
								// instruction level and reinitialises the currency-details panel
								// for that mode.
								if(isTransactionFxApplicableOnBoth()){
									setEntireInstruction("EntireInstruction");
									isRateRequestTypeSelected = true;
									getCurrencyDetailsPnl().initializeForSA("InterAccountTransfer");
								}
							} else {
								//Currency restrictions are not required
								revertTransferCurrency();
								enableValidComponents();
							}
						}
					}
				}catch (CurrencyRateNotDefinedException crnde) {
					// nothing further to do
				}

			}
		};

		// Rate-request-type handler for instruments not marked "Both". The chosen type decides
		// which sub-panel is visible; spot rates and quotation lists come from the debit account
		// when its currency differs from the transfer currency, otherwise from the credit account.
		currencyDetailsItemListener = new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent e) {
				if (!isTransactionFxApplicableOnBoth()) {
					if (e.getStateChange() == ItemEvent.SELECTED) {

						String selectedRateRequestType = getCurrencyDetailsPnl().getFxType().getSelectedItem().toString();
						getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();

						if (selectedRateRequestType.equalsIgnoreCase("Pre booked deal")) {

							getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(true);
							getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);

							if (useDebitAccountForCurrencyDetails()) {
								if((getTransferFromPnl().getSelectedTransferCurrency() != null) &&
										(getTransferFromPnl().getSelectedAccountCurrency() != null) &&
										(getTransferFromPnl().getSelectedAccountBankCode() != null)){

									getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRate(//
											getTransferFromPnl().getSelectedTransferCurrency(), //
											getTransferFromPnl().getSelectedAccountCurrency(),//
											getTransferFromPnl().getSelectedAccountBankCode());

									getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox(//
											getTransferFromPnl().getSelectedTransferCurrency(), //
											getTransferFromPnl().getSelectedAccountCurrency());
								}
							} else {
								getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRateForCreditAccount(//
										getTransferFromPnl().getSelectedTransferCurrency(), //
										getTransferToPnl().getSelectedCreditAccountCurrency(),//
										getTransferToPnl().getCreditAccountBankBic());

								getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox(//
										getTransferFromPnl().getSelectedTransferCurrency(), //
										getTransferToPnl().getSelectedCreditAccountCurrency());
							}

							getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);

						} else if (selectedRateRequestType.equalsIgnoreCase("Indicative rate")) {

							getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(true);

							if (useDebitAccountForCurrencyDetails()) {
								if((getTransferFromPnl().getSelectedTransferCurrency() != null) &&
										(getTransferFromPnl().getSelectedAccountCurrency() != null) &&
										(getTransferFromPnl().getSelectedAccountBankCode() != null)){

									getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRate(//
											getTransferFromPnl().getSelectedTransferCurrency(), //
											getTransferFromPnl().getSelectedAccountCurrency(),//
											getTransferFromPnl().getSelectedAccountBankCode());
								}
							} else {
								getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRateForCreditAccount(//
										getTransferFromPnl().getSelectedTransferCurrency(), //
										getTransferToPnl().getSelectedCreditAccountCurrency(),//
										getTransferToPnl().getCreditAccountBankBic());
							}

							getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);

						} else if (selectedRateRequestType.equalsIgnoreCase("Request for quote")) {

							getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(true);

						} else if (selectedRateRequestType.equalsIgnoreCase("Auto rate")) {

							getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(true);

						}
						// A stored RFQ or auto-rate type cannot be changed: the combo is set back,
						// which fires this listener again with the stored type and, now equal,
						// leaves it. Otherwise picking RFQ or auto rate clears
						// requestDealBookingFlag.
						if(originalInstruction != null){
							TransactionCRUDTO transactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
							if(transactionCRUDTO.getRateSource() != null){
								String source = transactionCRUDTO.getRateSource().toString().trim();
								String rateRequestType = PaymentConstants.getRateRequestType(source);
								if (!(rateRequestType.equalsIgnoreCase(selectedRateRequestType))) {
									if (("Request for quote".equalsIgnoreCase(rateRequestType))
											|| ("Auto rate".equalsIgnoreCase(rateRequestType))) {
										resetMessage();
										showInformationMessage("PAY_ERRnotUpdateRate");
										getCurrencyDetailsPnl().getFxType().setSelectedItem(rateRequestType);
										requestDealBookingFlag = true;
									} else if (("Request for quote".equalsIgnoreCase(selectedRateRequestType))
											|| ("Auto rate".equalsIgnoreCase(selectedRateRequestType))) {
										requestDealBookingFlag = false;
									}
								}
							}
						}else{
							if (("Request for quote".equalsIgnoreCase(selectedRateRequestType))
									|| ("Auto rate".equalsIgnoreCase(selectedRateRequestType))) {
								requestDealBookingFlag = false;
							}
						}
						calculateDebitAmount();
						recalculateCreditAmountColumn();
					} else if(getTabbedPane().isEnabledAt(1)) {
						getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(true);
						getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
					}
				}
			}
		};
		// Recalculates on every item event of the quotation combo, both selection and deselection.
		quotationCboItemListener = new ItemListener() {

			@Override
			public void itemStateChanged(final ItemEvent itemEvent) {
				calculateDebitAmount();
				recalculateCreditAmountColumn();

			}
		};
		// Recalculating on each key release lets the debit and credit amounts follow the rate as
		// it is typed.
		rateTxtFieldKeyListener = new KeyAdapter() {
			@Override
			public void keyReleased(final KeyEvent released) {
				calculateDebitAmount();
				recalculateCreditAmountColumn();
			}
		};

		// Credit amounts are recomputed when model column 4 changes or rows are inserted; row
		// inserts and deletes also update the buttons and the currency list.
		transferTblModelListener = new TableModelListener() {

			@Override
			public void tableChanged(final TableModelEvent tableModelEvent) {

				try {
					resetMessage();
					if (((tableModelEvent.getType() == TableModelEvent.INSERT)//
							|| (tableModelEvent.getType() == TableModelEvent.UPDATE)//
							||  (tableModelEvent.getType() == TableModelEvent.DELETE)) //
							&& ((tableModelEvent.getColumn() == 4)//
									|| (tableModelEvent.getType() == TableModelEvent.INSERT))) {
						recalculateCreditAmountColumn();
					}
					if ((tableModelEvent.getType() == TableModelEvent.INSERT)//
							|| (tableModelEvent.getType() == TableModelEvent.DELETE)) {

						int tableRowCount = getTransferToPnl().getTblRowCount();

						// Submit is enabled as soon as any credit row exists; with none it is
						// disabled and a currency list narrowed by restrictTransferCurrencies is
						// restored to the full list while keeping the selected currency.
						if (tableRowCount > 0) {
							getSubmitBtn().setEnabled(true);
							if(addToBatchBtn != null){
								getCurrentInstrument();
								addToBatchBtn.setEnabled(isAllowedInBatch);
							}
						}else{
							getSubmitBtn().setEnabled(false);
							if(currenciesRestricted){
								//Revert to the original list of transfer currencies
								String selectedItem = getTransferFromPnl().getSelectedTransferCurrency();
								changeDebitAccountRepopulateTransferCurrencies();
								getTransferFromPnl().getTransferCurrencyCmbox().setSelectedItem(selectedItem);
								currenciesRestricted = false;
							}
						}
						// In single-debit mode each row change may switch the credit column and
						// the currency-details tab for the credit account's currency.
						if(!getMultipleAcctSelected()){
							enableCreditColumn();
							enableCurrencyDetailsForCreditAccount();
						}
						recalculateCreditAmountColumn();
					}
					enableValidComponents();
					// enable the Select Accounts button when there is more than one debit row
					if(getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount()>1){
						getTransferToPnl().getBtnSelectAccounts().setEnabled(true);
					}
				} catch (CurrencyRateNotDefinedException crnde) {
					// nothing further to do
				}
			}

		};

		// Totals-row updates change the debit amount; the getCurrentInstrument call refreshes
		// isAllowedInBatch before the batch button is toggled.
		totalRowListener = new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent tableModelEvent) {

				if (tableModelEvent.getType() == TableModelEvent.UPDATE) {
					calculateDebitAmount();
				}

				if(addToBatchBtn != null){
					getCurrentInstrument();
					addToBatchBtn.setEnabled(isAllowedInBatch);
				}
			}

		};
		// Tracks edits of the transfer amount column
		transferAmountItemListener =  new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent event) {

				int column = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getEditingColumn();
				int row = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getEditingRow();

				// A JTable reports installing or removing its cell editor as a property change: a
				// new currency editor marks the start of an edit and its value is kept as the
				// amount before editing.
				if (event.getNewValue() != null && event.getNewValue() instanceof SBCurrencyEditor3) {

					previousTransferAmount = (BigDecimal) ((SBCurrencyEditor3) event.getNewValue()).getCellEditorValue();
				}
				// Column 0 and other columns are ignored; only the column headed "Transfer amount"
				// is checked.
				if(column > 0 && getTransferToPnl().getTblTransfers().getSBAbstractTable3().getColumnName(column).equalsIgnoreCase("Transfer amount")){
					if(isGridPopulated()){
						InstrumentTO instr = getCurrentInstrument();
						if(instr != null && originalInstruction != null){
							TransactionCRUDTO transactionCRUDTO = originalInstruction.getDebitTransactions().get(0);

							if(transactionCRUDTO.getRateSource() != null){
								String source = transactionCRUDTO.getRateSource().toString().trim();
								String rateRequestType = PaymentConstants.getRateRequestType(source);
								// A stored auto-rate instruction keeps its booked credit amounts:
								// each row is reset to the stored amount, with a message when the
								// user had changed it. The loop stops when the table has more rows
								// than stored credits.
								if (rateRequestType.equalsIgnoreCase("Auto rate")) {

									List<TransactionCRUDTO> creditTransactionCRUDTO = originalInstruction.getCreditTransactions();

									for (int i = 0; i < getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount(); i++) {
										if (getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount() > creditTransactionCRUDTO.size()) {
											break;
										}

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
						}
						if(addToBatchBtn != null){
							getCurrentInstrument();
							addToBatchBtn.setEnabled(isAllowedInBatch);
						}
					}
					// For "Both" instruments a changed amount with FX captured or a type chosen
					// needs confirmation: OK on a pre-booked deal updates the deal total, while
					// cancel or close writes the earlier amount back.
					if(isTransactionFxApplicableOnBoth()){
						if(event.getOldValue() != null){
							currentTransferAmount = (BigDecimal) ((SBCurrencyEditor3) event.getOldValue()).getCellEditorValue();
						}

						if(fxWarningMessageEvaluator.isTransferAmtChanged(previousTransferAmount, currentTransferAmount) && //
								(!(fxResponseHolder.isEmpty()) || fxWarningMessageEvaluator.isRateRequestTypeSelected(getCurrencyDetailsPnl()))){
							int returnValue = fxWarningMessageEvaluator.getConfirmFXMsgOnAmtChange(getCurrentInstrument().getGmContactdetails());
							if(returnValue == JOptionPane.OK_OPTION && (fxWarningMessageEvaluator.isPrebookedDealSelectedAsRRT(getCurrencyDetailsPnl()))){
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setTotalTransferAmount(getTransferToPnl().getTransferAmountTotal());
							} else if(returnValue == JOptionPane.NO_OPTION || returnValue == JOptionPane.CLOSED_OPTION){
								// setAbsoluteValueAt takes the model column index, so the view column
								// is converted first.
								int modelIndex = getTransferToPnl().getTblTransfers().getSBAbstractTable3().convertColumnIndexToModel(column);
								getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().setAbsoluteValueAt(previousTransferAmount, row, modelIndex);
							}
						}
					}
				}

			}
		};

		valueDateListener = new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Only "value" changes of the date field with both old and new values are handled;
				// other properties and first assignments are ignored.
				if(evt.getPropertyName().equalsIgnoreCase("value") && evt.getSource().equals(getValueDateTxt().getTxtDate())){
					if(evt.getNewValue() != null && evt.getOldValue() !=null){
						currentDate = parseDate(evt.getNewValue().toString());
						previousDate = parseDate(evt.getOldValue().toString());
						isPastDate = getFutureDateValidatorHelper().showWarningMessageForPastDate(currentDate);

						getFutureDateValidatorHelper().disableValueDate(getValueDateTxt(),getCurrentInstrument());

						// Range validation runs only for instruments with ValueDateDaysCheck
						// "Yes"; its result is stored in isFutureDateValidation and blocks the
						// checks below.
						if (getCurrentInstrument() != null && "Yes".equalsIgnoreCase(getCurrentInstrument().getValueDateDaysCheck())) {
							try {
								enableValueDateValidation(null);
							} catch (ParseException e) {
								log.logp(Level.SEVERE, className, "ValueDateListener", CommonLogUtil.stack2string(e));
							}
						}

						if(isSpotValueDateValidationDone && isSpotWrnMsgNeeded){
							// reset the warning message on changing of value date & clear the color
							resetMessage();
							getValueDateTxt().getTxtDate().setBackground(Color.WHITE);
							isSpotWrnMsgNeeded = false;
						}

						// For "Both" instruments with a valid date, the handling depends on
						// whether FX is involved yet: captured FX or a chosen rate request type
						// needs the user to confirm the new date; otherwise the cut-off check runs
						// directly.
						if(!isPastDate && !isFutureDateValidation && getCurrentInstrument() != null && //
								"Both".equalsIgnoreCase(getCurrentInstrument().getTransactionFx())){
							List<Data> dataList = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().getData();
							if(!(fxResponseHolder.isEmpty()) || getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem() != null &&
									!"".equalsIgnoreCase(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString())){
								// No prompt when the date equals lastSelectedDate or the previous
								// value. Example: a change from the 10th to the 12th is cancelled,
								// lastSelectedDate becomes the 10th and the field is set back;
								// that event's new value equals lastSelectedDate, so it does not
								// prompt again.
								if((lastSelectedDate == null || currentDate.compareTo(lastSelectedDate) != 0) &&
										currentDate.compareTo(previousDate) != 0) {
									// confirm the change of value date with the user
									String[] options = PaymentConstants.getProceedCancelOptions();

									int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
											"PAY_WRNchngVD", //
											"INIwarning", //
											JOptionPane.YES_NO_OPTION, //
											JOptionPane.WARNING_MESSAGE, //
											options);
									if ((returnValue == JOptionPane.NO_OPTION) || (returnValue == JOptionPane.CLOSED_OPTION)) {
										lastSelectedDate = previousDate;
										getValueDateTxt().setSelectedDate(previousDate);
									} else {
										// A pre-booked deal must be revalidated against the new
										// date: a new request is prepared, the deal panel's date
										// updated and the deals checked.
										if("Pre booked deal".equalsIgnoreCase(
												((String)getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem())))
										{
											getCurrencyDetailsPnl().getCurrencyDetailsRealTime().setpBRequestTO(preparePBDRequestTO(pBDRequestTO));
											getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).
												setValueDate(FxHelper.getDateformat().format(currentDate));
											getCurrencyDetailsPnl().getCurrencyDetailsRealTime().validateValueDateAgainstDeals();
										}
										checkTransactionwithinCutOff(dataList,false);
										lastSelectedDate = null;
									}
								}
							}else{
								// Without captured FX, the cut-off check runs unless this event
								// follows a beneficiary selection or repeats the date just
								// corrected; the corrected date is remembered so the correction's
								// own event is skipped.
								if(!isOnSelectionOfBeneficiary && (lastSelectedDate == null ||
										!getFutureDateValidatorHelper().isDateOnlyEqual(currentDate, lastSelectedDate))){
									CuttOffLimitRequestResponseTO cuttOffLimitRequestResponseTO = checkTransactionwithinCutOff(dataList,false);
									lastSelectedDate = cuttOffLimitRequestResponseTO!=null?cuttOffLimitRequestResponseTO.getCorrectedValueDate():null;
								}else{
									lastSelectedDate=null;
								}
							}
						}
					}
					isOnSelectionOfBeneficiary = false;
				}
			}
		};

		// Refreshes the rate-request-type list for non-"Both" instruments whenever the transfer
		// table changes, unless the stored instruction is fixed to RFQ or auto rate.
		transferTableListener = new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent tableModelEvent) {
				if(getTabbedPane().isEnabledAt(1) && !isTransactionFxApplicableOnBoth()){
					if(originalInstruction != null){
						TransactionCRUDTO transactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
						if(transactionCRUDTO.getRateSource() != null){
							String source = transactionCRUDTO.getRateSource().toString().trim();
							String rateRequestType = PaymentConstants.getRateRequestType(source);
							if (!rateRequestType.equalsIgnoreCase("Request for quote") && !rateRequestType.equalsIgnoreCase("Auto rate")) {
								fxTypesPopulate();
							}
						}
					}else{
						fxTypesPopulate();
					}
				}
			}
		};

		// Switches to many-to-one mode: the current debit account joins the ID list, both panels
		// are rebuilt for several debit accounts, and the credit rows are carried across. Submit
		// is enabled only when exactly one row was carried over.
		multipleAccountActionListener = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				List<Long> selectedDebitAccIds = getManyToOneDebitAcctIDs();
				selectedDebitAccIds.add(getTransferFromPnl().getSelectedAccountId());
				setManyToOneDebitAcctIDs(selectedDebitAccIds);
				getTransferFromPnl().initializeForMultiAccount();
				//save data provided for one-to-one to preserve data of that form
				List<Data> s = null;
				List<Data> tableData = null;
				try{
					s = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().getData();
					// A separate list keeps the rows even if clearing the table empties the
					// model's own list; a null pointer leaves tableData null and the submit button
					// unchanged.
					tableData = new ArrayList<Data>(s);
				}catch(NullPointerException npe){
					tableData=null;
				}

				//clear the table and reinitialize it to many-to-one mode
				getTransferToPnl().clearTable();
				getTransferToPnl().removeAll();
				getTransferToPnl().reInitializeToPanle("Many-To-One");
				// The to-panel was rebuilt, so listeners are attached to whatever components it
				// now returns.
				addAllListeners();

				//populate table from existing data
				getTransferToPnl().getTblTransfers().getSBAbstractTable3().setData(tableData);
				if(tableData!=null){
					int rowcount = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount();
					if(rowcount == 1){
						getSubmitBtn().setEnabled(true);
					}else{
						getSubmitBtn().setEnabled(false);
					}
				}
				setMultipleAcctSelected(true);
				getTransferToPnl().setMultipleAcctSelected(true);
			}

		};

		removeBeneficiaryActionListener = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
				int[] selectedRows = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getSelectedRows();
				int removeValue = JOptionPane.NO_OPTION;
				String[] options = null;
				SBMessage warningMessage = new SBMessage(SBMessage.WARNING_MESSAGE, "gWRNcancel");
				// With FX captured, the evaluator's warning and proceed/cancel options replace the
				// plain remove prompt, whose wording depends on whether one row or several are
				// selected.
				if (fxWarningMessageEvaluator.validateFxBasedInstruction(fxResponseHolder)) {
					fxResponseHolder = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().validateInstructionLevelFXCompenent(fxResponseHolder);
					warningMessage = fxWarningMessageEvaluator.evaluateFXWarningMessgaeType(fxResponseHolder,
							getCurrentInstrument().getGmContactdetails(), "REMOVE");
					options = new String[]{ //
						"INIproceed", //
						"INIcancel" }; //
					removeValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
						warningMessage, //
						"INIwarning", //
						JOptionPane.YES_NO_OPTION, //
						JOptionPane.WARNING_MESSAGE, //
						options);
				} else {
					if (selectedRows.length == 1) {
						options = new String[]{ //
							"INIremoveTransaction", //
							"INIcancel" } ; //
						removeValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
							"WRNremoveTransaction", //
							"INIwarning", //
							JOptionPane.YES_NO_OPTION, //
							JOptionPane.WARNING_MESSAGE, //
							options);
					} else {
						options = new String[]{ //
							"INIremoveTransactions", //
							"INIcancel" }; //
						removeValue = SBI18NDisplayDialog.showI18NOptionsDialog(//
							"WRNremoveTransactions", //
							"INIwarning", //
							JOptionPane.YES_NO_OPTION, //
							JOptionPane.WARNING_MESSAGE, //
							options);
					}
				}
				// remove the particular transfer account between the rows selected

				if (removeValue == JOptionPane.OK_OPTION) {

					// View rows are mapped to model rows and deleted from the highest index down,
					// so each deletion leaves the remaining indexes valid. Example: model rows 1
					// and 3 are removed as 3 then 1.
					int[] modelRows = new int[selectedRows.length];
					for (int i=0; i<selectedRows.length; i++) {
						modelRows[i] = getTransferToPnl().getTblTransfers().getSBAbstractTable3().convertRowIndexToModel(selectedRows[i]);
					}
					Arrays.sort(modelRows);
					for (int i = modelRows.length - 1; i > -1; i--) {
						int row = modelRows[i];
						// FX and BOP entries are dropped by the row token before the row itself
						// disappears, while its data can still be read.
						String uniqueRowIdenfier =table.getDataForRow(row).getValueMap().get("UniqueColumnID");
						if(fxResponseHolder != null && !fxResponseHolder.isEmpty() && fxResponseHolder.containsKey(uniqueRowIdenfier)){
							fxResponseHolder.remove(uniqueRowIdenfier);
						}
						if(updatedBopSynthesisDetailsTO != null && updatedBopSynthesisDetailsTO.get(uniqueRowIdenfier) != null){
							updatedBopSynthesisDetailsTO.remove(uniqueRowIdenfier);
						}
						getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().removeRow(modelRows[i]);
					}
					boolean allRowsSelected = table.getSelectedRowCount() == table.getTableModel().getRowCount() ;
					if(allRowsSelected){
						isSpotWrnMsgNeeded = false;
						getDetailsPnl().getValueDateTxt().setEnabled(true);
					}
					// After any removal the total is cleared and the rate request type and
					// currency details columns are hidden, together with their exchange-rate
					// state; the BOP column is hidden once the table is empty.
					if (modelRows.length > 0) {
						getTransferToPnl().setTotalDebitAmount("");
						getTransferToPnl().getBtnSelectAccounts().setEnabled(true);
						//If the BOP synthesis column is visible and all rows are deleted, hide it.
						SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
						if (tbl.isColumnVisible("BopSynthesis") && tbl.getRowCount() == 0) {
							tbl.hideColumn("BopSynthesis");
						}

						//Hide the Currency Details column when rows are deleted.
						if(tbl.isColumnVisible("CurrencyDetails")) {
							tbl.hideColumn("CurrencyDetails");
							exchangeRateCheckBoxFromPBD =false;
							setExchangeRateInformation(null);
						}
						
						if(tbl.isColumnVisible("RateRequestType")){
							tbl.hideColumn("RateRequestType");
							setExchangeRateInformation(null);
						}

					}
					// Compliance results are filtered to the remaining rows.
					if(!(getComplianceResponseToHolderMap().isEmpty())){
						getSaOnUsComplianceCheckHelper().filterComplianceOnBenRemoved(getComplianceResponseToHolderMap(), getTransferToPnl().getTblTransfers().getSBAbstractTable3());
					}
				}
			}
		};

		// Recalculates only on a real selection change: the index must differ from the stored
		// previous index, which is updated first.
		quotationComboBoxListener = new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent itemEvent) {
				int currentSelectedIdx = getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().getSelectedIndex();
				if ((itemEvent.getStateChange() == ItemEvent.SELECTED)) {
					if(getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getPreviousQuotationIndex() != currentSelectedIdx){
						getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setPreviousQuotationIndex();
						calculateDebitAmount();
					}
				}

			}
		};

		// Variant of the rate-request-type handler that also covers exchange rate information and
		// treats a stored rate source of "---" as no stored type.
		currencyDetailsListener = new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent e) {

				if (e.getStateChange() == ItemEvent.SELECTED) {

					String selectedRateRequestType = getCurrencyDetailsPnl().getFxType().getSelectedItem().toString();
					getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();

					if ("Pre booked deal".equalsIgnoreCase(selectedRateRequestType)) {

						getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(true);
						getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
						// The quotation listener is detached while the combo is refilled so
						// filling it does not recalculate, then attached again.
						getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().removeItemListener(quotationComboBoxListener);
						getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox(//
								getTransferFromPnl().getSelectedTransferCurrency(), //
								getTransferFromPnl().getSelectedAccountCurrency());

						getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().addItemListener(quotationComboBoxListener);

						getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);


					} else if ("Indicative rate".equalsIgnoreCase(selectedRateRequestType)) {

						getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(true);
						getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRate(//
								getTransferFromPnl().getSelectedTransferCurrency(), //
								getTransferFromPnl().getSelectedAccountCurrency(), //
								getTransferFromPnl().getSelectedAccountBankCode());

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
						getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(true);

					} else if ("Exchange rate Information".equalsIgnoreCase(selectedRateRequestType)) {

						getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);

					}
					if (originalInstruction != null) {
						TransactionCRUDTO transactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
						if (transactionCRUDTO.getRateSource() != null && !("---".equals(transactionCRUDTO.getRateSource()))) {
							String source = transactionCRUDTO.getRateSource().toString().trim();
							String rateRequestType = PaymentConstants.getRateRequestType(source);
							// A stored RFQ or auto-rate type is forced back; picking RFQ or auto
							// rate otherwise clears requestDealBookingFlag.
							if (!(rateRequestType.equalsIgnoreCase(selectedRateRequestType))) {
								if ("Request for quote".equalsIgnoreCase(rateRequestType)
										|| "Auto rate".equalsIgnoreCase(rateRequestType)) {
									resetMessage();
									showInformationMessage("PAY_ERRnotUpdateRate");
									getCurrencyDetailsPnl().getFxType().setSelectedItem(rateRequestType);
									requestDealBookingFlag = true;
								} else if ("Request for quote".equalsIgnoreCase(selectedRateRequestType)
										|| "Auto rate".equalsIgnoreCase(selectedRateRequestType)) {
									requestDealBookingFlag = false;
								}
							}
						} else {
							if ("Request for quote".equalsIgnoreCase(selectedRateRequestType)
									|| "Auto rate".equalsIgnoreCase(selectedRateRequestType)) {
								requestDealBookingFlag = false;
							}
						}
					}
				} else if(getTabbedPane().isEnabledAt(1)) {
					getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
					getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
					getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
					getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);
					getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(true);
					getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
				}
				// The debit amount is recalculated only when a debit currency is known.
				if(getTransferFromPnl().getSelectedAccountCurrency() != null){
					calculateDebitAmount();
				}

			}
		};

		// Instruction-level rate request type handler. Switching from one type to another asks the
		// evaluator first; when accepted, or when no type was set ("") before, the matching panels
		// are shown and an instruction-level FxProcessorTO is stored under "InstructionLevelFX". A
		// refusal sets the combo back to the previous type.
		rateRequestListener = new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent e) {
				if ((e.getStateChange() == ItemEvent.SELECTED)) {
					String selectedRateRequestType = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().
							getRateRequestType().getSelectedItem().toString();
					boolean changeRateRequest = false;
					String gmContactDetails = getCurrentInstrument()!=null?getCurrentInstrument().getGmContactdetails():null;

					if ("Exchange rate Information".equalsIgnoreCase(selectedRateRequestType)) {
						if (!(("Exchange rate Information").equalsIgnoreCase(previousRateRequestType))
								&& !(("").equalsIgnoreCase(previousRateRequestType))) {
							changeRateRequest = fxWarningMessageEvaluator.warningRateRequestTypeChange(previousRateRequestType,gmContactDetails,originalInstruction);
						}
						if (changeRateRequest || ("").equalsIgnoreCase(previousRateRequestType) ) {
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(true);
							previousRateRequestType = selectedRateRequestType;
							calculateDebitAmount();
							fxProcessorTO = getFxProcessorCreator();
							fxProcessorTO.setFxTypeIdentifier(selectedRateRequestType);
							//mark as global
							fxProcessorTO.setInstructionLevelPayment(true);
							fxResponseHolder.put("InstructionLevelFX", fxProcessorTO);
						} else {
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().
							setSelectedItem(previousRateRequestType);
						}							
					} else if ("Request for quote".equalsIgnoreCase(selectedRateRequestType)) {
						if (!(("Request for quote").equalsIgnoreCase(previousRateRequestType))
								&& !(("").equalsIgnoreCase(previousRateRequestType))) {
							changeRateRequest = fxWarningMessageEvaluator.warningRateRequestTypeChange(previousRateRequestType,gmContactDetails,originalInstruction);
						}
						if (changeRateRequest || ("").equalsIgnoreCase(previousRateRequestType) ) {
							isRateRequestTypeReset = true;
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(true);
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().gethelpLbl().setVisible(true);
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().setVisible(false);
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel1().setVisible(false);
							previousRateRequestType = selectedRateRequestType;
							calculateDebitAmount();
							fxProcessorTO = getFxProcessorCreator();
							fxProcessorTO.setFxTypeIdentifier(selectedRateRequestType);
							//mark as global
							fxProcessorTO.setInstructionLevelPayment(true);
							fxResponseHolder.put("InstructionLevelFX", fxProcessorTO);
						} else {
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().
							setSelectedItem(previousRateRequestType);
						}
					} else if ("Pre booked deal".equalsIgnoreCase(selectedRateRequestType)) {
						if (!("Pre booked deal".equalsIgnoreCase(previousRateRequestType))
								&& !(("").equalsIgnoreCase(previousRateRequestType))) {
							changeRateRequest = fxWarningMessageEvaluator.warningRateRequestTypeChange(previousRateRequestType,gmContactDetails,originalInstruction);
						}
						if (changeRateRequest || ("").equalsIgnoreCase(previousRateRequestType) ) {
							// A pre-booked deal needs a valid deal response first; an invalid one
							// leaves previousRateRequestType and the holder unchanged, and fxCall
							// itself may have reset the combo to its first entry.
							pBDRequestTO = null;
							FXRequestTO preparedPBDRequestTO = preparePBDRequestTO(pBDRequestTO);
							FXResponseTO pBDResponseTO = fxCall(preparedPBDRequestTO);
							if (pBDResponseTO != null && pBDResponseTO.isValidResponse()) {
								//Getting the final response from PBD which will be used while validating Value date
								finalPrebookDealValidResponseTO = pBDResponseTO;
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().setSelected(false);
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(true);
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setTotalTransferAmount(getTransferToPnl().getTransferAmountTotal());
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setTransferCurrency(getTransferCurrency());
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(pBDResponseTO).setVisible(true);
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(pBDResponseTO).getHelpLabel().setText(Internationalizer.getInstance().retrieveValue("INIdefaultMessagePreBooked",
										new String[] { fxWarningMessageEvaluator.getGMConactNumber(getCurrentInstrument().getGmContactdetails())}));
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().setVisible(true);
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().gethelpLbl().setVisible(false);
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().setVisible(false);
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel1().setVisible(true);
								getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(false);
								previousRateRequestType = selectedRateRequestType;
								calculateDebitAmount();
								fxProcessorTO = getFxProcessorCreator();
								fxProcessorTO.setFxTypeIdentifier(selectedRateRequestType);
								//mark as global
								fxProcessorTO.setInstructionLevelPayment(true);
								fxResponseHolder.put("InstructionLevelFX", fxProcessorTO);
							}
						} else {
							getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().
							setSelectedItem(previousRateRequestType);
						}
					} else {
						// Any other selection, such as a blank entry, hides the FX panels and
						// records "" so the next choice needs no confirmation.
						getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(false);
						getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(false);
						previousRateRequestType = "";
					}
					getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestTypeField().setVisible(true);
				}
			}
		};
		// The check box shows or hides the exchange-rate panel inside the pre-booked-deal panel;
		// either way the request amount box stays enabled and the debit amount is recalculated.
		exchangeRateCheckBxItemListener = new ItemListener(){

			@Override
			public void itemStateChanged(ItemEvent e) {
				if ((e.getStateChange() == ItemEvent.SELECTED)) {
					getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getExchangeRateInfoPanel().setVisible(true);
					getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRequestAmountTextBox().setEnabled(true);
					calculateDebitAmount();
				} else if ((e.getStateChange() == ItemEvent.DESELECTED)) {
					getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getExchangeRateInfoPanel().setVisible(false);				
					getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRequestAmountTextBox().setEnabled(true);
					calculateDebitAmount();
				}
			}
		};
	}

    /**
     * Sends the RFQ request; retries while the FX error handler asks for it,
     * otherwise resets the rate request type.
     */
    public FXResponseTO fxCall(FXRequestTO fxRequestTO) {
        // The group's contact number goes on the request first. A response with an error code lets
        // FxErrorHandler decide on a retry, done by calling this method again with the same
        // request; when no retry follows, the per-row cell or the instruction combo is reset and
        // the static retry count returns to 0. A null response is returned as null.
        fxRequestTO.setContactNumber(getCurrentInstrument().getGmContactdetails());
        FXResponseTO responseTO = null;
        responseTO = (FXResponseTO) FlowFactory.getInstance().getFlowController().getTO("PrepareRFQRequest", fxRequestTO);
        if (responseTO != null && responseTO.getErrorCode() != null) {
            FxErrorHandler fxError = new FxErrorHandler();
            if (fxError.fxResponseHandler(fxRequestTO, responseTO)) {
                responseTO = fxCall(fxRequestTO);
            } else {
                if (perTransaction != null) {
                    resetRateRequestTypePerTransaction();
                } else {
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedIndex(0);
                }
                FxErrorHandler.setRetryCountforRFQRequest(0);
            }

        } else {
            FxErrorHandler.setRetryCountforRFQRequest(0);
            if (responseTO != null) {
                responseTO.setValidResponse(true);
            }
        }

        return responseTO;
    }

    /**
     * Totals utilised amounts per cover number into ADBMap. All covers are first flagged; at the
     * first occurrence of each cover the later duplicates are added and the flag cleared so they
     * are not counted twice. A null amount counts as 0. Example: A 100, B 50, A 25 gives A 125 and
     * B 50.
     */
    public void calculateUtilizedAmount(FXResponseTO responseTO) {
        List<za.co.sb.payments.fxservice.to.TransactionExchangeRateCRUDTO> transExList = responseTO.getTransactionExchangeRateList();
        if (transExList.size() > 0) {
            for (int k = 0; k < transExList.size(); k++) {
                String coverNumber = transExList.get(k).getFecNumber();
                coverNoMap.put(coverNumber, true);
            }

            for (int i = 0; i < transExList.size(); i++) {
                Double utilisedAmnt = 0.0;
                String coverNumber = transExList.get(i).getFecNumber();
                utilisedAmnt = transExList.get(i).getUtilizedAmount() != null ? transExList.get(i).getUtilizedAmount().doubleValue() : 0.0;
                if (transExList.size() == 1) {
                    ADBMap.put(coverNumber, BigDecimal.valueOf(utilisedAmnt));
                } else {
                    if (coverNoMap.get(coverNumber)) {
                        for (int j = i + 1; j < transExList.size(); j++) {
                            if (coverNumber.equals(transExList.get(j).getFecNumber())) {
                                utilisedAmnt = utilisedAmnt + (transExList.get(j).getUtilizedAmount() != null ? transExList.get(j).getUtilizedAmount().doubleValue() : 0.0);

                            }

                        }
                        ADBMap.put(coverNumber, BigDecimal.valueOf(utilisedAmnt));
                        coverNoMap.put(coverNumber, false);
                    }
                }
            }

        }
    }

    /**
     * Sets each deal's available balance to its balance minus the utilised total in ADBMap for its
     * cover, or to the full balance when the cover is not in the map. Example: balance 1000 with
     * 125 used gives "875.0", since the double is turned into text. A non-null response must carry
     * a non-null deal list.
     */
    public void calculateADB(FXResponseTO pBDResponseTO) {
        if (pBDResponseTO != null && pBDResponseTO.getPreBookedResults().size() > 0) {
            Set<String> keySet = ADBMap.keySet();
            for (PreBookedResults preBookedResult : pBDResponseTO.getPreBookedResults()) {
                if (preBookedResult.getCoverNumber() != null && keySet.contains(preBookedResult.getCoverNumber())) {
                    preBookedResult.setAvailableBalance(String.valueOf(preBookedResult.getDealBalance().doubleValue() - ADBMap.get(preBookedResult.getCoverNumber()).doubleValue()));
                } else {
                    preBookedResult.setAvailableBalance(preBookedResult.getDealBalance().toString());
                }
            }
        }
    }

    /**
     * Refreshes components for the current account and currency. The transfer currency falls back
     * from the combo to the many-to-one currency to the panel's own value; the reference labels
     * follow the resolver's mandatory rules.
     */
    protected void enableValidComponents() {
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

        if (getTransferFromPnl().getTransferCurrencyCmbox().getSelectedIndex() > -1) {

            if (getTransferFromPnl().getSelectedAccountId() != null && getTransferFromPnl().getSelectedTransferCurrency() != null) {
                if (originalInstruction != null) {
                    TransactionCRUDTO transactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
                    if (transactionCRUDTO.getRateSource() != null) {
                        String rateRequestType = PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                        // A stored RFQ or auto-rate instruction keeps its credit rows fixed, so
                        // both the select and remove buttons are disabled.
                        if (rateRequestType.equalsIgnoreCase("Request for quote") || rateRequestType.equalsIgnoreCase("Auto rate")) {
                            getTransferToPnl().getBtnSelectAccounts().setEnabled(false);
                            getTransferToPnl().getBtnRemoveSelected().setEnabled(false);
                        } else {
                            getTransferToPnl().enableSelectAccountsBtn(true);
                        }
                    }

                } else {
                    getTransferToPnl().enableSelectAccountsBtn(true);
                }

            }
        } else {
            // Without a transfer currency nothing FX-related can be chosen: selecting accounts and
            // the currency tab are both turned off.
            getTransferToPnl().enableSelectAccountsBtn(false);
            getTabbedPane().setEnabledAt(1, false);
            getTabbedPane().setSelectedIndex(0);
        }

        if (getTabbedPane().isEnabledAt(1) && !isTransactionFxApplicableOnBoth()) {
            if (originalInstruction == null) {
                fxTypesPopulate();
            } else {
                TransactionCRUDTO transactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
                if (transactionCRUDTO.getRateSource() != null) {
                    String rateRequestType = PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                    if (!(rateRequestType.equalsIgnoreCase("Request for quote") || rateRequestType.equalsIgnoreCase("Auto rate"))) {
                        fxTypesPopulate();
                    }
                }

            }

        }
        if (getTabbedPane().isEnabledAt(1) && getCurrencyDetailsPnl().getFxType().getSelectedIndex() == -1) {
            getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
        }
        // Any row in the debit table means many-to-one mode, which has its own enabling rules.
        if (getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount() >= 1) {

            int noOfDebitTrns = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount();
            enableManyToOneComp(getManyToOneDebitAcctIDs(), selectedTransferCurrency, selectedCreditAccountCurrency,
                    noOfDebitTrns);

        } else if (getTransferFromPnl().getAccountNumberComboTable().getScrollableTable().getSBTable3().getSelectedRow()
                >= 0 && selectedTransferCurrency != null) {
            if (AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferManyToOne")) {
                Long accountNo = getTransferFromPnl().getSelectedAccountId();
                List<za.co.sb.payments.common.to.instruction.InstrumentTO> instrumentList = instrumentResolver.getOwnTransferInstrumentList(accountNo, selectedTransferCurrency,
                        selectedCreditAccountCurrency);
                if (null != instrumentList && instrumentList.size() > 0) {
                    // The button ends enabled when any instrument needs more than one debit,
                    // disabled when none does and one requires exactly one, and unchanged
                    // otherwise, since the loop stops at the first instrument above one.
                    for (za.co.sb.payments.common.to.instruction.InstrumentTO instrumentTO : instrumentList) {
                        if (instrumentTO.getMinDebitTransAllowed() != null && instrumentTO.getMinDebitTransAllowed() > 1L) {
                            enableMultipleAccountButton(true);
                            break;
                        } else if (instrumentTO.getMinDebitTransAllowed() != null && instrumentTO.getMinDebitTransAllowed().longValue() == 1) {
                            enableMultipleAccountButton(false);
                        }
                    }
                }
            }

        }

        // Every call also commits the current transfer currency as the previous one and
        // recalculates the debit amount.
        changeTransferCurrency();
        calculateDebitAmount();
    }

    /**
     * Decides whether the BOP column is shown. With an instrument and credit rows it builds a
     * request from the debit account, runs the reportability check, which updates the shared
     * response, and copies back the legal-account flag, reportable map, legal owner and
     * direct-dealer flag. Without an instrument or rows the column is hidden.
     */
    public void enableBOPColumn() {
        SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
         enableBOP = false;
        InstrumentTO currentInstrumentTo = getCurrentInstrument();
         bopSynthesisResponseDetails.setLegalAccountAvilable(isLegalAcctAvailable);
        if (currentInstrumentTo != null && getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount() > 0) {
            isTransferAmountForBopValue = !"YES".equalsIgnoreCase(currentInstrumentTo.getTransferAmountForBop());
            CVAOTTAssembleSynthesisBopDetails bopSynthesisHelper = new CVAOTTAssembleSynthesisBopDetails();
            BOPSynthesisRequestdDetailsTO bopSynthesisRequestDetails = bopSynthesisHelper.buildBopSynthesisRequestObject(getTransferFromPnl().getSelectedAccountNumber(), null, null, null, getTransferFromPnl()
                    .getSelectedAccountBankCode(), getTransferFromPnl().getSelectedAccountBaseCurrency(), getUpdatedBopSynthesisDetailsTO(), getTransferFromPnl().getSelectedAccountId(), null);
            bopSynthesisRequestDetails.setSelectedDebitAccgroup(getTransferFromPnl().getSelectedAccountGroup());
            bopSynthesisHelper.checkBopReportableTransaction(DozerMapper.map(currentInstrumentTo,
                            za.co.sb.payments.common.to.instruction.InstrumentTO.class), bopSynthesisRequestDetails, bopSynthesisResponseDetails, selectedCreditAccountsDetail,
                    "IAT", UserSingleton.getCustomerKey());

            isLegalAcctAvailable = bopSynthesisResponseDetails.isLegalAccountAvilable();
            bopReporatbleMap.putAll(bopSynthesisResponseDetails.getBopReportableMap());
            setLegalDebitAccountOwner(bopSynthesisResponseDetails.getDebitLegalAcctCustomerNumber());
            setDirectDealerClient(bopSynthesisResponseDetails.isDirectDealer());

            // The response's show flag makes the column active; with a BOP limit value and
            // TransferAmountForBop not "YES" it is shown but enableBOP stays false. If neither
            // applies, the column keeps its current visibility.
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

        } else {
            if (tbl.isColumnVisible("BopSynthesis")) {
                tbl.hideColumn("BopSynthesis");
            }

        }

    }

    /**
     * Maps a one-letter residence flag to the rules library's ResidenceStatus: "N" and "Y",
     * compared without case, map as coded below, and null, empty or any other value gives Unknown.
     */
    public ResidenceStatus convertNBOLToSynthesisResidentStatus(String residentStatus) {
        if ((residentStatus == null) || (residentStatus == "")) {
            return ResidenceStatus.Unknown;
        } else if (residentStatus.equalsIgnoreCase("N")) {
            return ResidenceStatus.Resident;
        } else if (residentStatus.equalsIgnoreCase("Y")) {
            return ResidenceStatus.NonResident;
        }

        return ResidenceStatus.Unknown;
    }

    /**
     * Installs a cell controller that decides per cell whether BOP, amount, rate request type,
     * currency details, exchange rate and compliance cells are active, using the shared BOP
     * response and the legal-account flag.
     */
    private void enableBopLink() {
        final SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
        int rowCount = tbl.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            tbl.setEditableCellController(new EditableCellController() {

                @Override
                public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                    boolean bopEnabledLink = true;
                    Object transferAmountObj = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getValueAt(row, "TransferAmount");
                    // The BOP link needs a legal account and an amount in the row.
                    if ("BopSynthesis".equals(colDataKey)) {
                        if (isLegalAcctAvailable) {
                            if (transferAmountObj != null) {
                                bopEnabledLink = true;
                            } else {
                                bopEnabledLink = false;
                            }
                        } else {
                            bopEnabledLink = false;
                        }
                        return bopEnabledLink;
                    } else if ("TransferAmount".equals(colDataKey)) {

                        // Rendering the amount cell also switches the currency tab in
                        // instruction-level mode when FX is required: on for a non-null amount
                        // other than "0.00", off otherwise.
                        if (bopSynthesisResponseDetails.isFxRequired() && getEntireInstruction() != null && "EntireInstruction".equalsIgnoreCase(getEntireInstruction())) {
                            if (transferAmountObj != null && (transferAmountObj == null || !"0.00".equals(transferAmountObj.toString()))) {
                                getTabbedPane().setEnabledAt(1, true);
                            } else {
                                getTabbedPane().setEnabledAt(1, false);
                            }
                        }
                        return true;
                    } else {
                        // BOP details are looked up under selectedAccountNo, the row token last
                        // stored by prepareBoPData.
                        BOPSynthesisDetailsTO bopSynthesisDetails = updatedBopSynthesisDetailsTO.get(getSelectedAccountNo());
                        if ("RateRequestType".equals(colDataKey)) {

                            boolean rateRequestTypeEnabled = true;
                            // The rate request type cell needs a legal account and an amount,
                            // together with stored BOP details or an FX requirement in the BOP
                            // response.
                            if (isLegalAcctAvailable) {
                                if (bopSynthesisDetails != null && transferAmountObj != null && bopEnabledLink) {
                                    rateRequestTypeEnabled = true;
                                } else {
                                    if (transferAmountObj != null && bopSynthesisResponseDetails.isFxRequired()) {
                                        rateRequestTypeEnabled = true;
                                    } else {
                                        rateRequestTypeEnabled = false;
                                    }
                                }
                            } else {
                                rateRequestTypeEnabled = false;
                            }

                            return rateRequestTypeEnabled;
                        } else if ("CurrencyDetails".equals(colDataKey)) {
                            Object rateRequestTypeObj = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getValueAt(row, "RateRequestType");
                            // Currency details stay inactive until the row has a rate request
                            // type.
                            if (rateRequestTypeObj == null) {
                                return false;
                            }

                        } else if ("ExchangeRateInformation".equalsIgnoreCase(colDataKey)) {
                            // Exchange rate information is active only on the first row.
                            if (row == 0) {
                                return true;
                            }
                            return false;
                        } else if ("ComplianceInformation".equalsIgnoreCase(colDataKey)) {
                            // Compliance is active for rows already flagged ComplianceRequired or
                            // that the checker finds applicable.
                            return (dataForRow.hasValueKey("ComplianceRequired") || getSaOnUsComplianceCheckHelper().isComplianceApplicableForThisBen(dataForRow, getComplianceResponseToHolderMap()));
                        }
                        return true;
                    }

                }

                @Override
                public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {

                    // Editing follows the same rules as enabling for currency details and exchange
                    // rate information; all other cells are editable.
                    if ("CurrencyDetails".equals(colDataKey)) {
                        Object rateRequestTypeObj = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getValueAt(row, "RateRequestType");
                        if (rateRequestTypeObj == null) {
                            return false;
                        }
                    } else if ("ExchangeRateInformation".equalsIgnoreCase(colDataKey)) {
                        if (row == 0) {
                            return true;
                        }
                        return false;
                    }
                    return true;
                }

            });
        }
    }

    /**
     * Enables the currency tab when the credit account's currency brings FX in for a non-"Both"
     * instrument and shows indicative rates for that credit account; when FX is no longer involved
     * the tab is left and disabled.
     */
    public void enableCurrencyDetailsForCreditAccount() {
        boolean enableTabForCreditAccount = instrumentResolver.isFXinvolved(getTransferFromPnl().getSelectedAccountId(),
                getTransferFromPnl().getSelectedTransferCurrency(),
                getTransferToPnl().getSelectedCreditAccountCurrency());
        if (!getTabbedPane().isEnabledAt(1)) {
            if (enableTabForCreditAccount && !isTransactionFxApplicableOnBoth()) {
                getTabbedPane().setEnabledAt(1, enableTabForCreditAccount);
                getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
                getCurrencyDetailsPnl().displayIndicativeCurrencyDetailsForCreditAccount(getTransferFromPnl()
                                .getSelectedTransferCurrency(),
                        getTransferToPnl().getSelectedCreditAccountCurrency(), getTransferToPnl().getCreditAccountBankBic());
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

	/**
     * Calculates the transfer amount (in the debit currency)
     * that will be deducted from the selected debit account
     * to settle the transaction.
     */
    protected void calculateDebitAmount() {
    	String debitAmountTxt=null;
        String debitAccountCurrency = null;
        // In many-to-one mode the debit currency comes from the debit rows rather than the combo.
        if (getMultipleAcctSelected()) {
            debitAccountCurrency = getManyToOneDebitCurrency();
        } else {
            debitAccountCurrency = getTransferFromPnl().getSelectedAccountCurrency();
        }
        
        BigDecimal totalTransferAmount = getTransferToPnl().getTransferAmountTotal();

        // Calculate the debit amount using the selected debit & transfer currencies
        // and update the debit amount fields.
        String debitAmountStrValue=null;
        if (totalTransferAmount == null) {
            // No amount entered - show a zero debit amount, or clear the fields when there is no debit currency.
           if (debitAccountCurrency != null) {
        	   debitAmountStrValue = CurrencyDetails.getInstance().getFormattedAmount("0", debitAccountCurrency);
        	   getTransferFromPnl().getDebitAmountTxt().setText(debitAmountStrValue + " (" + debitAccountCurrency + ")"); 
        	   getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitAmountStrValue, 0, "TransferAmount"); 
        	   getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitAccountCurrency, 0, "DebitCurrency");
           } else {
        	   debitAmountStrValue = ""; 
        	   getTransferFromPnl().getDebitAmountTxt().setText(debitAmountStrValue); 
        	   getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitAmountStrValue, 0, "TransferAmount"); 
        	   getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt("", 0, "DebitCurrency"); 
        	   
           }
            
        } else {
            // An amount value has been entered.
            if (debitAccountCurrency != null) {
            	// Same currency needs no conversion: the formatted total is shown in the label and
            	// text field with the currency suffix.
            	if (debitAccountCurrency.equals(getTransferFromPnl().getSelectedTransferCurrency())) {
            		
            		String debitAmountString = CurrencyDetails.getInstance().getFormattedAmount(totalTransferAmount.toString(), debitAccountCurrency);
            		getAmountLabel().setText(debitAmountString);
            				getTransferFromPnl().getDebitAmountTxt().setText(debitAmountString+ " (" + debitAccountCurrency + ")"); 
            				getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitAccountCurrency, 0, "DebitCurrency");
            	} else {
            		// Currencies differ - convert the transfer amount into the debit currency.
                BigDecimal debitAmount = calculateAmount(totalTransferAmount);
                
				// When no converted amount is available, the number is taken from the text already
				// shown by removing its " (CCY)" suffix. Example: "250.00 (USD)" loses five
				// characters and then the space, leaving "250.00". An empty field gives zero.
				if (debitAmount == null) {
					// Fall back to the amount already shown, without the " (CCY)" suffix.
					if(getTransferFromPnl().getDebitAmountTxt().getText().length() > 0){
						debitAmountTxt =  getTransferFromPnl().getDebitAmountTxt().getText().substring(0, getTransferFromPnl().getDebitAmountTxt().getText().length() - 5);
						String amount = debitAmountTxt.substring(0,debitAmountTxt.length() - 1);
						debitAmount = new BigDecimal (amount);
					} else {
						debitAmount = BigDecimal.ZERO;
					}
                }
            	debitAmountStrValue = CurrencyDetails.getInstance().getFormattedAmount(debitAmount.toString(), debitAccountCurrency);
            	getTransferFromPnl().getDebitAmountTxt().setText(debitAmountStrValue + " (" + debitAccountCurrency + ")"); 
            	getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitAmountStrValue, 0, "TransferAmount"); 
            	getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitAccountCurrency, 0, "DebitCurrency");
            	if(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem() != null){
	            	String selectedRateRequestTypefrEntireInst = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString();
	            	Boolean selectedCheckBox = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().isSelected();
	            								
	            	// With instruction-level exchange rate information, or a pre-booked deal with
	            	// the exchange-rate box ticked, the table shows the hide-amount text instead
	            	// of a number; any other selected type shows "0.00".
	            	if("Exchange rate Information".equalsIgnoreCase(selectedRateRequestTypefrEntireInst) || ( "Pre booked deal".equalsIgnoreCase(selectedRateRequestTypefrEntireInst) && selectedCheckBox == true)){
	            	  // If combination box item is "Exchange rate Information or (Pre booked deal and check box is selected)" - (hide debit amount)
	            	  getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(Internationalizer.getInstance().retrieveValue("PAY_INIhideDebitAmount"), 0, "TransferAmount");
	            	  
	            	}else{
	            	  // (zero debit amount)
	            	  getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt("0.00", 0, "TransferAmount");
	            	}
            	}else{
            		getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitAmountStrValue, 0, "TransferAmount");
            	}
                
            }
            }
        }
        
        // Applied after everything above: a stored instruction whose status description is not
        // "CR" shows zero debit when the FX type combo displays the auto-rate or RFQ type name.
        if(getCurrencyDetailsPnl().getFxType().getSelectedItem() != null && (getCurrencyDetailsPnl().getFxType().getSelectedItem().toString().equalsIgnoreCase(PaymentConstants.getRateRequestType("ATR"))||  getCurrencyDetailsPnl().getFxType().getSelectedItem().toString().equalsIgnoreCase(PaymentConstants.getRateRequestType("RFQ"))) && originalInstruction!=null && !"CR".equals(originalInstruction.getStatusDesc())){
			// Show a zero debit amount for ATR / RFQ rate request types.
		    getTransferFromPnl().getDebitAmountTxt().setText("0.0 (" + debitAccountCurrency + ")"); 
			getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt("0.00", 0, "TransferAmount"); 
			getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitAccountCurrency, 0, "DebitCurrency");
		}
    }
    
    /**
     * Converts a transfer amount into the debit currency. With the currency tab on and a "Both"
     * instrument, each row's amount is multiplied by its exchangeRateMap rate and summed, e.g. 100
     * at 18.5 plus 200 at 19 gives 5650; if the map lacks one entry per row the input is returned
     * unchanged. A non-"Both" instrument uses the currency panel's own calculation.
     */
    public BigDecimal calculateAmount(BigDecimal transferAmountTotal){
	if(getTabbedPane().isEnabledAt(1)){
	    if(isTransactionFxApplicableOnBoth()){
	    	SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
	    	int rowCount = table.getRowCount();

			Double exchangeRate = new Double(0.0);
			Double totalDebitAmount = new Double(0.0);
			for(int i =0;i<rowCount;i++){
			    if(exchangeRateMap.size() == rowCount){
				Double debitAmount = Double.valueOf(table.getTableModel().getAbsoluteValueAt(i, "TransferAmount").toString());
				exchangeRate = exchangeRateMap.get(String.valueOf(i));
				debitAmount = debitAmount*exchangeRate;
				totalDebitAmount +=debitAmount;
				transferAmountTotal = BigDecimal.valueOf(totalDebitAmount);
			    }
			}
	    	return transferAmountTotal;
	    }else{
	    return getCurrencyDetailsPnl().calculateDebitAmount(transferAmountTotal);
	    }
	}else {
	    // With the tab off, an instrument with DisplayFEC "FFX" loads spot rates and converts
	    // through the exchange rate panel; per-transaction capture on a "Both" instrument sums
	    // rows as above but yields 0 when rates are missing; otherwise no conversion.
	    if(getCurrentInstrument()!=null && getCurrentInstrument().getDisplayFEC()!=null && "FFX".equalsIgnoreCase(getCurrentInstrument().getDisplayFEC())){
	    	getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().populateSpotRate(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(),getTransferFromPnl().getSelectedAccountBankCode());
	        return getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().calculateDebitAmount(transferAmountTotal); 
	    }else if(getCurrentInstrument()!=null && getCurrentInstrument().getDisplayFEC()!=null && isTransactionFxApplicableOnBoth() && perTransaction != null ){
	    	SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
	    	int rowCount = table.getRowCount();

			Double exchangeRate = new Double(0.0);
			Double totalDebitAmount = new Double(0.0);
			for(int i =0;i<rowCount;i++){
			    if(exchangeRateMap.size() == rowCount){
				Double debitAmount = Double.valueOf(table.getTableModel().getAbsoluteValueAt(i, "TransferAmount").toString());
				exchangeRate = exchangeRateMap.get(String.valueOf(i));
				debitAmount = debitAmount*exchangeRate;
				totalDebitAmount +=debitAmount;
			    }
			}
	    	return BigDecimal.valueOf(totalDebitAmount);
	    }else{
	    	return transferAmountTotal;
	    }
	}
	}
    
	/**
	 * Compares characters five and six of the previous and current BIC, which in the BIC format
	 * are the country code, e.g. "AAAAZA22" gives "ZA", and also requires the previous account
	 * currency to equal the current one. A missing BIC on either side gives false.
	 */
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
		
		if (prevBicCountry != null && !prevBicCountry.trim().isEmpty() && prevBicCountry.equals(currBicCountry)) {
			if (prevCurr != null && prevCurr.equals(currCurrency)) {
			    return true;
			}
		}
		return false;
	}
	/**
	 * True only when a previous account number exists and equals the current one.
	 */
	private boolean isAccountNumberSame() {
		if (getTransferFromPnl().getPreviousAccountNumber() != null) {
			if (getTransferFromPnl().getPreviousAccountNumber().equals(getTransferFromPnl().getSelectedAccountNumber())) {
				return true;
			}
		}
		return false;
	}
	
	private boolean isGridPopulated() {
		if (getTransferToPnl().getTblRowCount().intValue() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Walks the credit rows until one has the selected debit account's ID; a row without AccountID
	 * is resolved through the resolver by account number and BIC. Requires a selected debit
	 * account.
	 */
	private boolean debitAccountMatchesACreditAccount() {
		int row = 0;
		boolean sameAccounts = false;
		while ((!sameAccounts) && (row < getTransferToPnl().getTblRowCount().intValue())) {
			SBTableModel3 tableModel = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel();
			Object accountId = tableModel.getAbsoluteValueAt(row, "AccountID");
			if (accountId == null) {
				PaymentAccountTO accountTO = DozerMapper.map(instrumentResolver.getCreditAccount(
						(String) tableModel.getAbsoluteValueAt(row, "DomesticAccountNumber"),
						(String) tableModel.getAbsoluteValueAt(row, "BicCode")), PaymentAccountTO.class);
				accountId = accountTO.getAccountID();
			}
			if (getTransferFromPnl().getSelectedAccountId().equals(accountId)) sameAccounts = true;
			else row++;
		}
		return sameAccounts;
	}
	
	/**
	 * Returns false only when the debit account and transfer currencies are both known and equal;
	 * any null also gives true.
	 */
	private boolean useDebitAccountForCurrencyDetails() {
		boolean flag = false;
		String debitAccountCurrency = getTransferFromPnl().getSelectedAccountCurrency();
		String transferCurrency = getTransferFromPnl().getSelectedTransferCurrency();
		if (debitAccountCurrency != null && transferCurrency != null && debitAccountCurrency.equals(transferCurrency)) flag = false;
		else flag = true;
		return flag;
	}
	
	/**
	 * The stored index is a model index and is converted back to the combo's view order; with no
	 * stored index the selection is cleared. If this re-fires the combo listener, the stored row
	 * matches and no prompt follows.
	 */
	public void revertDebitAccount() {
		if (getTransferFromPnl().getPreviouslySelectedAccountRowIndx() != -1) {
			getTransferFromPnl().getAccountNumberComboTable().setSelectedRow(getTransferFromPnl().getAccountNumberComboTable().getScrollableTable().getSBTable3().convertRowIndexToView(getTransferFromPnl().getPreviouslySelectedAccountRowIndx()));
		} else {
			getTransferFromPnl().getAccountNumberComboTable().setSelectedIndex(-1);
		}
	}
	
	/**
	 * Commits the new account as the previous one and refills its currencies with the currency
	 * listener detached, so the refill does not trigger currency-change prompts. Selecting
	 * accounts stays disabled afterwards.
	 */
	public void changeDebitAccountRepopulateTransferCurrencies() {
		getTransferFromPnl().setPreviousSelectedAccountRowIdx();
		getTransferFromPnl().getTransferCurrencyCmbox().removeItemListener(transferCurrencyItemListener);
		getTransferFromPnl().populateTransferCurrencies(instrumentResolver.getTransferCurrenciesForOrderingAccount(
						getTransferFromPnl().getSelectedAccountId()));
		getTransferFromPnl().getTransferCurrencyCmbox().addItemListener(transferCurrencyItemListener);
		calculateDebitAmount();
		getTransferToPnl().enableSelectAccountsBtn(false);
	}
	
	/**
	 * Refills the currencies and restores the previous currency when still offered; if it is gone,
	 * account selection is disabled and the empty selection becomes the new previous currency.
	 */
	public void repopulateTransferCurrencies() {
		getTransferFromPnl().getTransferCurrencyCmbox().removeItemListener(transferCurrencyItemListener);
		getTransferFromPnl().populateTransferCurrencies(instrumentResolver.getTransferCurrenciesForOrderingAccount(
						getTransferFromPnl().getSelectedAccountId()));
		getTransferFromPnl().getTransferCurrencyCmbox().setSelectedItem(getTransferFromPnl().getPreviouslySelectedTransferCurrency());
		if (getTransferFromPnl().getTransferCurrencyCmbox().getSelectedIndex() > -1) {
			getTransferToPnl().enableSelectAccountsBtn(true);
		} else {
			getTransferToPnl().enableSelectAccountsBtn(false);
			getTransferFromPnl().setPreviousSelectedTransferCurrency();
		}
		getTransferFromPnl().getTransferCurrencyCmbox().addItemListener(transferCurrencyItemListener);
	}
	
	/**
	 * Switches the currency tab on or off to match fxInvolved after asking the user. Cancel (1) or
	 * close (-1) returns false so the caller can revert; otherwise the tab is changed or its
	 * labels refreshed and true is returned.
	 */
	public boolean currencyDetailsRequired(boolean fxInvolved){
		// If the currency details tab is not visible, show it if fx is involved
		if (!getTabbedPane().isEnabledAt(1)) {
			if (fxInvolved) {
				 String[] options = { "INIproceed","INIcancel"} ;
                          int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNowRequired", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);

				if (returnValue != 1 && returnValue != -1) {
					
					getTabbedPane().setEnabledAt(1, true);
					// Populate the labels on the currency details tab
					getCurrencyDetailsPnl().displayIndicativeCurrencyDetails(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(),getTransferFromPnl().getSelectedAccountBankCode());
					
					getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
				} else {
					
					return false;
				}
			}
		} else {
			// Else if the currency details tab is visible, remove it if fx is not involved
			if (!fxInvolved) {
				resetMessage();
				String[] options = { "INIproceed","INIcancel"} ;
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNoLongerRequired", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
				                
				if (returnValue != 1 && returnValue != -1) {
					if (getTabbedPane().getSelectedIndex() == 1) {
						getTabbedPane().setSelectedIndex(0);
					}
					
					getTabbedPane().setEnabledAt(1, false);
				} else {
					return false;
				}
			} else {
				// populate labels on the visible panel
				if (getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().isVisible()) {
					getCurrencyDetailsPnl().displayIndicativeCurrencyDetails(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(),getTransferFromPnl().getSelectedAccountBankCode());
				} else {
					getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency());
				}
			}
		}
		return true;
	}
	
	/**
	 * Decides whether the currency tab must be turned on or off, prompting as needed; false means
	 * the user refused and the caller reverts. Three cases are tried in order: no FX type chosen
	 * while the transfer currency differs from the debit amount's currency, FX on the debit
	 * account, then FX on the credit account.
	 */
	public boolean currencyDetailsRequired() {
		boolean currencyDetailsForDebitAccount = instrumentResolver.isFXinvolved(getTransferFromPnl().getSelectedAccountId(), getTransferFromPnl().getSelectedTransferCurrency(), null);
		int length = getTransferFromPnl().getDebitAmountTxt().getText().toString().length();
		// The debit amount's currency is the three letters inside its trailing parentheses:
		// "100.00 (USD)" has length 12, so characters 8 to 10 give "USD".
		if (getCurrencyDetailsPnl().getFxType().getSelectedIndex() == -1 //check ref to 'Rate request type' Drpdwn box.
				&& length>0 && (getTransferFromPnl().getTransferCurrencyCmbox().getSelectedItem() != null)
			     && !getTransferFromPnl().getTransferCurrencyCmbox().getSelectedItem().toString() //transfer currency differs from the debit amount's currency
			     .equalsIgnoreCase(getTransferFromPnl().getDebitAmountTxt().getText().toString().substring(length-4, length-1)))
			{
			getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
			if (!getTabbedPane().isEnabledAt(1)) {
				
					 String[] options = { "INIproceed","INIcancel"} ;
	                          int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNowRequired", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
	
					if (returnValue != 1 && returnValue != -1) {
						
						if (!isTransactionFxApplicableOnBoth()) {
							getTabbedPane().setEnabledAt(1, true);
							// Populate the labels on the currency details tab
							getCurrencyDetailsPnl().displayIndicativeCurrencyDetails(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(),getTransferFromPnl().getSelectedAccountBankCode());
							
							// Accepting turns the tab on with "Auto rate" preselected and the type
							// list refreshed; for "Both" instruments the tab is left alone.
							getCurrencyDetailsPnl().getFxType().setSelectedItem("Auto rate");
							getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
							getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
							fxTypesPopulate();
						}
					} else {
						
						return false;
					}
				
			}
		}else if (currencyDetailsForDebitAccount) {
			if (!getTabbedPane().isEnabledAt(1)) {
				
					 String[] options = { "INIproceed","INIcancel"} ;
	                          int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNowRequired", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
	
					if (returnValue != 1 && returnValue != -1) {
						
						getTabbedPane().setEnabledAt(1, true);
						// Populate the labels on the currency details tab
						getCurrencyDetailsPnl().displayIndicativeCurrencyDetails(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(),getTransferFromPnl().getSelectedAccountBankCode());
						
						getCurrencyDetailsPnl().getFxType().setSelectedItem("Auto rate");
						getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
						fxTypesPopulate();
					} else {
						
						return false;
					}
				
			} else {
				// populate labels on the visible panel
				if (getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().isVisible()) {
					getCurrencyDetailsPnl().displayIndicativeCurrencyDetails(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(),getTransferFromPnl().getSelectedAccountBankCode());
				} else {
					getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency());
				}
			}
		} else {
			// With no FX on the debit side, the credit account's currency decides: FX keeps or
			// turns on the tab, no FX asks to turn it off.
			boolean currencyDetailsForCreditAccount = instrumentResolver.isFXinvolved(getTransferFromPnl().getSelectedAccountId(), 
					getTransferFromPnl().getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency());
				if (currencyDetailsForCreditAccount) {
					if (getTabbedPane().isEnabledAt(1)) {							
						if (getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().isVisible()) {
							getCurrencyDetailsPnl().displayIndicativeCurrencyDetailsForCreditAccount(getTransferFromPnl().getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency(),getTransferToPnl().getCreditAccountBankBic());
						} else {
							getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox(getTransferFromPnl().getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency()); 
						}
					} else {
							
							 String[] options = { "INIproceed","INIcancel"} ;
		                          int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNowRequired", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
		
						if (returnValue != 1 && returnValue != -1) {
							
							if (getTabbedPane().isEnabledAt(1)) {
								// Update currency details fields with those of the debit account.
								getCurrencyDetailsPnl().displayIndicativeCurrencyDetailsForCreditAccount(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(),getTransferFromPnl().getSelectedAccountBankCode());
								getCurrencyDetailsPnl().getFxType().setSelectedItem("Auto rate");
								fxTypesPopulate();
								getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
							}
						} else {
							
							return false;
						}
					}
				} else {
						if (getTabbedPane().isEnabledAt(1)) {
							resetMessage();
							 String[] options = { "INIproceed","INIcancel"} ;
		                          int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNoLongerRequired", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
		
							if (returnValue != 1 && returnValue != -1) {
								if (getTabbedPane().getSelectedIndex() == 1) {
									getTabbedPane().setSelectedIndex(0);
								}

								getTabbedPane().setEnabledAt(1, false);
							} else {
    							return false;
							}
						}
				} 
		}
		return true;
	}

    /**
     * Fills the rate-request-type combo with the resolver's types for the current account and
     * currencies, minus those the user lacks permission for. The item listener is detached while
     * refilling and the previous choice is kept by name when one existed.
     */
    public void fxTypesPopulate() {
        resetMessage();
        SortedSet<String> rateRequestTypeValueSet =
                instrumentResolver.getRateRequestTypes(getTransferFromPnl().
                getSelectedAccountId(), getTransferFromPnl().getSelectedTransferCurrency(),
                getTransferToPnl().getSelectedCreditAccountCurrency());
        List<String> rateRequestTypes = new ArrayList<String>(rateRequestTypeValueSet);
        getCurrencyDetailsPnl().getFxType().removeItemListener(currencyDetailsItemListener);

        if (!(AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferAutoRate"))) {
            rateRequestTypes.remove("Auto rate");
        }

        if (!(AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferRequestForQuote"))) {
            rateRequestTypes.remove("Request for quote");
        }

        if (!(AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferPreBookedDeal"))) {
            rateRequestTypes.remove("Pre booked deal");
        }

        String rateRequestTypeSelector = null;
        // The field is read directly here; the getCurrencyDetailsPnl call above has already
        // created the panel.
        if (currencyDetailsPnl.getPreviousSelectedFxTypeIndex() != -1) {
            rateRequestTypeSelector = currencyDetailsPnl.getSelectedFxTypeIndexName();
        }

        currencyDetailsPnl.populateFxTypeCmbox(rateRequestTypes, rateRequestTypeSelector);
        getCurrencyDetailsPnl().getFxType().addItemListener(currencyDetailsItemListener);

        // When nothing ends up selected, the first type is chosen and a synthetic SELECTED event
        // is also passed straight to the handler so its panels are set up.
        if (getCurrencyDetailsPnl().getFxType().getItemCount() > 0
                && getCurrencyDetailsPnl().getFxType().getSelectedIndex() == -1) {
            getCurrencyDetailsPnl().getFxType().setSelectedIndex(0);
            ItemEvent evt = new ItemEvent(getCurrencyDetailsPnl().getFxType(),
                    ItemEvent.ITEM_STATE_CHANGED, this, ItemEvent.SELECTED);
            if (currencyDetailsItemListener != null) {
                currencyDetailsItemListener.itemStateChanged(evt);
            }
        }
    }

    /**
     * Method which displays an information message.
     *
     * @param iniMessage to be used for information message.
     */
    public void showInformationMessage(String iniMessage) {
        // The message is set as an error-type SBMessage.
        log.logp(Level.FINE, className, "showInformationMessage", "Entering into showInformationMessage method");
        SBMessage[] message = new SBMessage[1];

        message[0] = new SBMessage(SBMessage.ERROR_MESSAGE, iniMessage);
        setMessage(message[0]);
        log.logp(Level.FINE, className, "showInformationMessage", "Exiting from showInformationMessage method");
    }

    /**
     * Finds the instrument for the current account and currencies. It starts from an empty
     * InstrumentTO, so it returns null only when the resolver finds none or several; an empty list
     * returns the empty object. Single mode takes the first instrument with fewer than two minimum
     * debits, or else the last one examined.
     */
    public InstrumentTO getCurrentInstrument() {

        InstrumentTO instrumentTO = new InstrumentTO();
        try {
            if (!(getMultipleAcctSelected()) && getTransferFromPnl().getSelectedAccountId() != null
                    && getTransferFromPnl().getSelectedTransferCurrency() != null) {
                 List<InstrumentTO> instList = DozerMapper.mapList(instrumentResolver.
                            getOwnTransferInstrumentList(getTransferFromPnl().
                            getSelectedAccountId(), getTransferFromPnl().getSelectedTransferCurrency(),
                            getTransferToPnl().getSelectedCreditAccountCurrency()), InstrumentTO.class);

                 for (InstrumentTO instrument : instList) {
                            if (getMultipleAcctSelected() && instrument.getMinDebitTransAllowed() != null
                                && instrument.getMinDebitTransAllowed().longValue() == Long.valueOf(2).longValue()) {
                                instrumentTO = instrument;
                                break;
                            } else if (!(getMultipleAcctSelected()) && instrument.getMinDebitTransAllowed() != null
                                && instrument.getMinDebitTransAllowed() < Long.valueOf(2)) {
                                instrumentTO = instrument;
                                break;
                            } else {
                                instrumentTO = instrument;
                            }
                }
            } else if (getTransferFromPnl().getTblTransfers1().
                    getSBAbstractTable3().getRowCount() > 0) {
                // In many-to-one mode the first debit row's account and currency are used, with
                // that currency standing for both transfer and credit currency.
                Data data =
                        getTransferFromPnl().getTblTransfers1().
                        getSBAbstractTable3().getDataForRow(0);
                List<InstrumentTO> instList = DozerMapper.mapList(instrumentResolver.getOwnTransferInstrumentList(Long.parseLong(data.getValue("AccountID")), data.
                        getValue("CurrencyCode"),
                        data.getValue("CurrencyCode")), InstrumentTO.class);

                for (InstrumentTO instrument : instList) {
                    if (getMultipleAcctSelected() && instrument.getMinDebitTransAllowed() != null
                            && instrument.getMinDebitTransAllowed().longValue() == Long.valueOf(2).longValue()) {
                        instrumentTO = instrument;
                        break;
                    } else if (!(getMultipleAcctSelected()) && instrument.getMinDebitTransAllowed() != null
                            && instrument.getMinDebitTransAllowed() < Long.valueOf(2)) {
                        instrumentTO = instrument;
                        break;
                    } else {
                        instrumentTO = instrument;
                    }
                }
            }

            // Side effect: in any screen mode every credit row is marked for update.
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

        // Side effect read by the batch button handlers.
        if (instrumentTO != null && instrumentTO.getAllowedInBatch() != null) {
            isAllowedInBatch = "Y".equalsIgnoreCase(instrumentTO.getAllowedInBatch());
        }

        return instrumentTO;
    }

    /**
     * Restores the previously committed currency, or clears the selection and disables account
     * selection when there was none; the currency tab is then set to whether FX is involved.
     */
    public void revertTransferCurrency() {
        if (getTransferFromPnl().getPreviouslySelectedTransferCurrency() != null) {
            getTransferFromPnl().getTransferCurrencyCmbox().
                    setSelectedItem(getTransferFromPnl().
                    getPreviouslySelectedTransferCurrency());
            getTransferToPnl().enableSelectAccountsBtn(true);
        } else {
            getTransferFromPnl().getTransferCurrencyCmbox().setSelectedIndex(-1);
            getTransferToPnl().enableSelectAccountsBtn(false);
        }

        enableCreditColumn();


        getTabbedPane().setEnabledAt(1, instrumentResolver.
                isFXinvolved(getTransferFromPnl().getSelectedAccountId(), getTransferFromPnl().
                getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency()));
    }

    /**
     * Commits the current currency as the previous one and passes it to the credit table for its
     * currency column.
     */
    public void changeTransferCurrency() {
        getTransferFromPnl().setPreviousSelectedTransferCurrency();
        getTransferToPnl().setAssociatedCurrency(getTransferFromPnl().getSelectedTransferCurrency());
        enableCreditColumn();
    }

    private void clearTransferCurrencies() {
        getTransferFromPnl().getTransferCurrencyCmbox().removeAllItems();
    }

    /**
     * Narrows the transfer currencies to the debit currency, plus, with the NonBase permission,
     * the credit currency and the current choice when they differ and the account offers them.
     * Example: debit ZAR, credit USD, current EUR, all offered: ZAR, USD, EUR; without permission
     * only ZAR. With the permission the current choice and credit currency must be non-null.
     */
    protected void restrictTransferCurrencies() {
        SBJComboBox cbxTransferCurrency = getTransferFromPnl().getTransferCurrencyCmbox();
        cbxTransferCurrency.removeItemListener(transferCurrencyItemListener);
        Object selectedItem = cbxTransferCurrency.getSelectedItem();
        clearTransferCurrencies();
        // Recorded so the transfer table listener restores the full list once the table is empty.
        currenciesRestricted = true;
        Set<String> availableTransferCurrencies = instrumentResolver.
                getTransferCurrenciesForOrderingAccount(getTransferFromPnl().
                getSelectedAccountId());
        String debitAccountCurrency = getTransferFromPnl().getSelectedAccountCurrency();
        String creditAccountCurrency = transferToPnl.getSelectedCreditAccountCurrency();
        if (debitAccountCurrency != null) {
            if (availableTransferCurrencies != null && availableTransferCurrencies.contains(debitAccountCurrency)) {
                cbxTransferCurrency.addItem(debitAccountCurrency);
            }

            if (AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferNonBase")) {
                if (!creditAccountCurrency.trim().equals("") && !creditAccountCurrency.equals(debitAccountCurrency)
                        && availableTransferCurrencies != null && availableTransferCurrencies.contains(creditAccountCurrency)) {
                    cbxTransferCurrency.addItem(creditAccountCurrency);
                }
                if (!selectedItem.equals(debitAccountCurrency) && !selectedItem.equals(creditAccountCurrency)
                        && availableTransferCurrencies != null && availableTransferCurrencies.contains(selectedItem)) {
                    cbxTransferCurrency.addItem(selectedItem);
                }
            }
        }
        cbxTransferCurrency.setSelectedItem(selectedItem);
        // If the old choice is no longer offered, the first remaining currency is chosen; if
        // nothing is selectable, the old choice is put back as the only item.
        if (cbxTransferCurrency.getSelectedIndex() == -1 && cbxTransferCurrency.getItemCount() > 0) {
            cbxTransferCurrency.setSelectedIndex(0);
        }
        getTransferFromPnl().setPreviousSelectedTransferCurrency();

        if (getTransferFromPnl().getSelectedTransferCurrency() == null) {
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

    /**
     * The four table listeners are detached while credit amounts are written, since writing to the
     * model would otherwise call them again, and one of them calls this method. Amounts are
     * written only when the CreditAmount column is visible and the table shows exactly 10 columns.
     */
    public void recalculateCreditAmountColumn() {

        getTransferToPnl().getTblTransfers().getSBAbstractTable3().
                getTableModel().removeTableModelListener(transferTblModelListener);
        getTransferToPnl().getTblTransfers().getSBTotalTable3().
                getTableModel().removeTableModelListener(totalRowListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().
                removePropertyChangeListener(transferAmountItemListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().
                getModel().removeTableModelListener(transferTableListener);

        SBAbstractTable3 transferTable = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
        ColumnDefinition creditAccountColumnDefinition = transferTable.getTableModel().getColumnDefinition(
                transferTable.getTableModel().getColumnDefinitionIndex("CreditAmount"));
        if (creditAccountColumnDefinition.isVisible()) {
            if (transferTable.getColumnCount() == 10) {
                for (int i = 0; i < getTransferToPnl().getTblRowCount().intValue(); i++) {
                    setCreditAmountInRow(i);
                }
            }
        }

        getTransferToPnl().getTblTransfers().getSBAbstractTable3().
                getTableModel().addTableModelListener(transferTblModelListener);
        getTransferToPnl().getTblTransfers().getSBTotalTable3().
                getTableModel().addTableModelListener(totalRowListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().
                addPropertyChangeListener(transferAmountItemListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().
                getModel().addTableModelListener(transferTableListener);
    }

    /**
     * Reads a row's transfer amount from the model as a BigDecimal, converts it with
     * calculateAmount and writes it to the visible CreditAmount column.
     */
    private void setCreditAmountInRow(int updateRowNO) {
        SBAbstractTable3 transferTable = getTransferToPnl().getTblTransfers().
                getSBAbstractTable3();
        SBTableModel3 tableModel = transferTable.getTableModel();
        int colInd = tableModel.getColumnDefinitionIndex("TransferAmount");
        BigDecimal transferAmountValue =
                (BigDecimal) tableModel.getValueAt(updateRowNO, colInd);
        BigDecimal creditAmountValue = calculateAmount(transferAmountValue);
        ColumnDefinition creditAccountColumnDefinition = transferTable.getTableModel().getColumnDefinition(
                transferTable.getTableModel().getColumnDefinitionIndex("CreditAmount"));
        colInd = tableModel.getColumnDefinitionIndex("CreditAmount");
        if (creditAccountColumnDefinition.isVisible()) {
            tableModel.setValueAt(creditAmountValue, updateRowNO, colInd);
        }
    }

    public abstract void prepareCRUDTO();

    /**
     * Called when an account popup closes. "TransferFromPopup" adds debit rows and switches the
     * mode for the credit popup; any other mode adds credit rows. Then rates, BOP, compliance,
     * link rules and value date are refreshed, and the first credit row's currency is returned, or
     * null when no rows exist or a spot rate is undefined.
     */
    @Override
    public Object processPopupAdd() {
        resetMessage();
        if (getAction() != null && getAction().equals("TransferFromPopup")) {
            addDebitAccountsToTable();
            setAction("TransferToPopup");
        } else {
            addCreditAccountsToTable();
            setAction(getAction());
        }

        try {
            if (!getMultipleAcctSelected()) {

                if (useDebitAccountForCurrencyDetails()) {
                    getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRate(
                            getTransferFromPnl().getSelectedTransferCurrency(),
                            getTransferFromPnl().getSelectedAccountCurrency(),
                            getTransferFromPnl().getSelectedAccountBankCode());
                } else {
                    if (selectedCreditAccountsDetail != null) {
                        for (Data data : selectedCreditAccountsDetail) {
                            getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().
                                    populateSpotRateForCreditAccount(
                                    getTransferFromPnl().getSelectedTransferCurrency(), data.
                                    getValue("CurrencyCode"),
                                    data.getValue("BicCode"));
                        }
                    }
                }
            }
        } catch (CurrencyRateNotDefinedException crnd) {
            return null;
        }
        enableBOPColumn();
        enableComplianceInformation();
        enableBopLink();
        getFutureDateValidatorHelper().disableValueDate(getValueDateTxt(), getCurrentInstrument());

        // The cut-off check on beneficiary selection runs only the first time.
        if (!isBeneficiaryValueDateValidationDone) {
            checkTransactionwithinCutOff(selectedCreditAccountsDetail, true);
        }

        // For "Both" instruments of clients who are not direct dealers, instruction-level capture
        // refreshes its rate types, while per-transaction capture tells the renderer about the
        // client.
        if (isTransactionFxApplicableOnBoth()
                && !isDirectDealerClient()) {
            if (entireInstruction != null) {
                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().updateRateRequestType("InterAccountTransfer");
            } else if (perTransaction != null) {
                TransactionTypeComboRenderer transactionTypeComboRenderer =
                        (TransactionTypeComboRenderer) getTransferToPnl().getTblTransfers().
                        getSBTotalTable3().getComboRendererDataProvider();
                transactionTypeComboRenderer.setNonDirectDealer(!isDirectDealerClient());
            }
        }

        String creditAccountCurrency = null;

        if (getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().getRowCount() > 0) {
            creditAccountCurrency = (String) getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().
                    getAbsoluteValueAt(0, "CurrencyCode");
        }

        return creditAccountCurrency;
    }


    /**
     * Runs the cut-off check only when the instrument has OrderingCutoffTimeCheck "Y" and rows are
     * given; otherwise returns null. Each row becomes a counterparty with country, BIC and
     * currency, and the ordering account, currency and value date are added when known.
     */
    private CuttOffLimitRequestResponseTO checkTransactionwithinCutOff(
            final List<Data> dataList, boolean isSelectBeneficiarySelected) {
        CuttOffLimitRequestResponseTO cuttOffLimitRequestResponseTO = null;
        if (getCurrentInstrument() != null && "Y".equalsIgnoreCase(getCurrentInstrument().getOrderingCutoffTimeCheck())
                && dataList != null && !dataList.isEmpty()
                && dataList.size() > 0) {
            cuttOffLimitRequestResponseTO = new CuttOffLimitRequestResponseTO();
            List<CounterPartyDetailTO> beneficiaryList = new ArrayList<>();
            for (Data data : dataList) {
                CounterPartyDetailTO counterpartdetails = new CounterPartyDetailTO();
                counterpartdetails.setCountryCode(data.getValue("CountryCode"));
                counterpartdetails.setBicSwiftCode(data.getValue("BicCode"));
                counterpartdetails.setCurrency(data.getValue("CurrencyCode"));
                beneficiaryList.add(counterpartdetails);
            }
            cuttOffLimitRequestResponseTO.setCounterPartyDetails(beneficiaryList);

            if (getTransferFromPnl().getSelectedAccountId() != null
                    && getTransferFromPnl().getSelectedTransferCurrency() != null
                    && getValueDateTxt().getTxtDate() != null) {
                cuttOffLimitRequestResponseTO.setTransferCurrencyCode(getTransferFromPnl().getSelectedTransferCurrency());
                cuttOffLimitRequestResponseTO.setPaymentType("IAT");
                cuttOffLimitRequestResponseTO.setOrderingCurrencyCode(getTransferFromPnl().getSelectedAccountBaseCurrency());
                try {
                    cuttOffLimitRequestResponseTO.setValueDate(getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE));

                    // Spot validation is left pending only the first time and only for today's
                    // date in server time; any other case marks it done.
                    if (!isSpotValueDateValidationDone
                            && DateUtilities.
                            isDateTheSameAsTodayIgnoringTime(getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.TO_DATE),
                            SBTimeZones3.resolveTimeZoneById("SERVER"))) {
                        cuttOffLimitRequestResponseTO.setSpotDateValidationDone(false);
                    } else {
                        this.isSpotValueDateValidationDone = true;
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
            this.isBeneficiaryValueDateValidationDone = true;
            // A corrected date replaces the selected one; for spot instruments whose first issue
            // is "spotDayValidation" the field turns orange and a later date change clears it. The
            // issue list must then hold at least one entry.
            if (cuttOffLimitRequestResponseTO.getCorrectedValueDate() != null) {
                getValueDateTxt().setSelectedDate(cuttOffLimitRequestResponseTO.getCorrectedValueDate());

                if ("Yes".equalsIgnoreCase(getCurrentInstrument().getSpotValueDate())
                        && cuttOffLimitRequestResponseTO.getIssueLogTo().get(0).getIssueReference().
                        equalsIgnoreCase("spotDayValidation")) {
                    getValueDateTxt().getTxtDate().setBackground(Color.ORANGE);
                    this.isSpotValueDateValidationDone = cuttOffLimitRequestResponseTO.isSpotDateValidationDone();
                    repaint();
                    this.isSpotWrnMsgNeeded = true;
                } else {
                    getValueDateTxt().getTxtDate().setBackground(Color.WHITE);
                    repaint();
                    this.isSpotWrnMsgNeeded = false;
                }
            }
            this.isOnSelectionOfBeneficiary = isSelectBeneficiarySelected;
        }
        return cuttOffLimitRequestResponseTO;
    }

    /**
     * Adds the popup's credit rows. Each gets a new token, the "create" action and a running row
     * number after the existing rows, e.g. two existing rows and three new ones number 2, 3 and 4.
     * In many-to-one mode each new row's amount is the total debit amount with its "(CCY)" suffix
     * and commas removed; the total field must hold text.
     */
    private void addCreditAccountsToTable() {
        if (selectedCreditAccountsDetail != null) {
            log.logp(Level.FINE, className, "setSelectedCreditAccountsDetail", "Entering");
            String totalDebitAmount = getTransferFromPnl().getTotalDebitAmount().getText();            
            String currency = null;
            if (getMultipleAcctSelected()) {
                currency = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(0, "CurrencyCode").toString();

            } else {

                if (getTransferFromPnl().getTransferCurrencyCmbox() != null && getTransferFromPnl().getTransferCurrencyCmbox().getSelectedItem() != null) {
                    currency = getTransferFromPnl().getTransferCurrencyCmbox().getSelectedItem().toString();
                }

            }
             if(totalDebitAmount !=null && totalDebitAmount.contains("("))
            {
                int braceStrtIndex=totalDebitAmount.indexOf("(");
                totalDebitAmount=totalDebitAmount.substring(0,braceStrtIndex);
               
            }
              totalDebitAmount=totalDebitAmount.replaceAll(",","");
            int row=0;
           
            for (Data data : selectedCreditAccountsDetail) {
                data.addValue("UniqueColumnID",GenerateTokenUtil.getNewRequestToken());              
                data.addValue("TransactionAction", "create");
                data.addValue("RowNum", String.valueOf(getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount()+row++));
                if (getMultipleAcctSelected()&& totalDebitAmount!=null && !"".equals(totalDebitAmount)) {
                    data.addValue("TransferAmount", totalDebitAmount);                       
                }
               
            }
            getTransferToPnl().getTblTransfers().getSBAbstractTable3().insertData(selectedCreditAccountsDetail);
            totalDebitAmount=CurrencyDetails.getInstance().getFormattedAmount(totalDebitAmount, currency);
            getTransferFromPnl().getTransferToPanel().getTotalDebitAmount().setText(totalDebitAmount + "(" + currency + ")");

            // A single-debit transfer then narrows its currencies to those the chosen credit
            // accounts allow.
            if (!getMultipleAcctSelected()) {
                restrictTransferCurrencies();
            }
            log.logp(Level.FINE, className, "setSelectedCreditAccountsDetail", "Exit");
        }
    }

    /**
     * Adds debit rows for many-to-one mode. The currency comes from the first existing debit row,
     * so that table must already have a row. The credit table's amounts are zeroed, then each
     * selected account's amount is added to the shown total, e.g. 100 and 200 from zero give 100
     * then 300.
     */
    private void addDebitAccountsToTable() {
        SBAbstractTable3 sbTable3 = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3();
        if (selectedDebitAccountsDetail != null && selectedDebitAccountsDetail.size() > 0) {
            List<Data> dataList = new ArrayList<Data>();
            log.logp(Level.FINE, className, "setselectedDebitAccountsDetail", "Entering");
            String currency = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(0, "CurrencyCode").toString();
            String transferAmount = "";
            BigDecimal delAmount=new BigDecimal(0);
            SBTableModel3 tableModel = getTransferFromPnl().getTransferToPanel().getTblTransfers().getSBAbstractTable3().getTableModel();
            tableModel.updateColumn(delAmount, tableModel.getColumnDefinitionIndex("TransferAmount"));
            for (Data data : selectedDebitAccountsDetail) {

                dataList.add(data);

                if (data.getValueKeyList().contains("TransferAmount") && data.getValue("TransferAmount") != null) {
                    transferAmount = data.getValue("TransferAmount");
                }

                    // The total is read back on each pass, so each account adds to the sum written
                    // in the previous pass.
                    String totalDebitAmount = getTransferFromPnl().getTotalDebitAmount().getText();
                      
                     if(totalDebitAmount !=null && totalDebitAmount.contains("("))
                     {
                     int braceStrtIndex=totalDebitAmount.indexOf("(");
                     totalDebitAmount=totalDebitAmount.substring(0,braceStrtIndex);
                     totalDebitAmount=totalDebitAmount.replaceAll(",","");
                     }  

                    if (transferAmount != null) {
                        if (totalDebitAmount != null && !transferAmount.trim().isEmpty()) {
                            
                            if (totalDebitAmount.trim().isEmpty()) {
                                totalDebitAmount="0.00";
                            }
                            
                            
                            double totalDebitValue = Double.parseDouble(totalDebitAmount);
                            double transferAmountValue = Double.parseDouble(transferAmount);
                            double result = totalDebitValue + transferAmountValue;
                            String amtValue = String.valueOf(result);
                            if (selectedCreditAccountsDetail != null && tableModel.getRowCount() != 0) {
                                getTransferToPnl().getTblTransfers().getSBAbstractTable3().setValueAt(amtValue, 0, "TransferAmount");
                            }
                            String finalValue=CurrencyDetails.getInstance().getFormattedAmount(amtValue, currency);
                            getTransferFromPnl().getTotalDebitAmount().setText(finalValue+"("+currency+")");
                            
                            if(tableModel.getRowCount() != 0){
                               getTransferToPnl().setTotalDebitAmount(finalValue+"("+currency+")"); 
                            }
                        }else{
                            getTransferFromPnl().getTotalDebitAmount().setText(totalDebitAmount+"("+currency+")");
                        }

                    }
            }
            sbTable3.insertData(dataList);
            log.logp(Level.FINE, className, "setselectedDebitAccountsDetail", "Exit");
        }

    }

    public void setSelectedCreditAccountsDetail(ArrayList<Data> selectedCreditAccounts) {
        this.selectedCreditAccountsDetail = selectedCreditAccounts;
    }

    public void resetNavigationInputParameters() {
        selectedCreditAccountsDetail = null;
        selectedDebitAccountsDetail = null;

    }

    /**
     * Gathers the state the credit-account popup needs; the row count uses the current instrument,
     * which must then carry a maximum credit count.
     */
    public void prepareSelectAccountNavParameters() {
        setNoOfCreditTransactions();
        setCreditAccountList();
        setTransferCurrency();
        setCreditAccountCurrency();

        populateDebitAccountTable();

        setDebitAccountId();
    }

    /**
     * Same preparation for the debit-account popup, in the order it needs.
     */
    public void prepareSelectDebitAccNavParameters() {
        setNoOfTransactions();
        setTransferCurrency();
        setDebitAccountId();
        populateDebitAccountTable();
        setCreditAccountCurrency();
        setDebitAccountList();
    }

    public Integer getNoOfTransactions() {
        return noOfTransactions;
    }

    /**
     * With at most one credit transaction allowed, the debit row count is used; otherwise the
     * credit row count.
     */
    private void setNoOfTransactions() {
        InstrumentTO instrument = getCurrentInstrument();
        if ((instrument.getMaxCreditTransactionsAllowed()).longValue() == 1) {
            noOfTransactions = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount();
        } else {
            noOfTransactions = getTransferToPnl().getTblRowCount();
        }
    }

    /**
     * The reverse choice: one credit allowed uses the credit row count, otherwise the debit row
     * count.
     */
    private void setNoOfCreditTransactions() {
        InstrumentTO instrument = getCurrentInstrument();
        if ((instrument.getMaxCreditTransactionsAllowed()).longValue() == 1) {
            noOfTransactions = getTransferToPnl().getTblRowCount();
        } else {
            noOfTransactions = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount();
        }
    }

    public String getCreditAccountCurrency() {
        return creditAccountCurrency;
    }

    private void setCreditAccountCurrency() {
        creditAccountCurrency = getTransferToPnl().getSelectedCreditAccountCurrency();
    }

    public String getTransferCurrency() {
        return selectedTransferCurrency;
    }

    public void setTransferCurrency() {
        selectedTransferCurrency = getTransferFromPnl().getSelectedTransferCurrency();

        if (getMultipleAcctSelected()) {
            Data data = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getDataForRow(0);
            selectedTransferCurrency = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getValue(data, "CurrencyCode");
        }

    }

    public List getCreditAccountsList() {
        return listOfCreditAccounts;
    }

    /**
     * Single mode uses the selected account or the panel's AccountID; many-to-one mode reads
     * AccountID from the debit rows, and the loop leaves the last row's ID. The credit accounts
     * are then filtered for that ID and the currencies.
     */
    public void setCreditAccountList() {
        Long accID = null;
        List<Long> accIDs = new ArrayList<Long>();
        if (!getMultipleAcctSelected() && getTransferFromPnl().getSelectedAccountId() != null) {
            accID = getTransferFromPnl().getSelectedAccountId();
        } else if (!getMultipleAcctSelected() && getTransferFromPnl().getAccountID() != null) {
            accID = getTransferFromPnl().getAccountID();
        } else {
            SBTableModel3 tableModel = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getTableModel();
            if (tableModel.getRowCount() > 0) {
                for (int i = 0; i < tableModel.getRowCount(); i++) {
                    accID = (Long) tableModel.getAbsoluteValueAt(i, "AccountID");
                }
            }
        }
        accIDs.add(accID);
        if (accIDs.size() > 0) {
            listOfCreditAccounts = this.instrumentResolver.filterCreditAccountList(accIDs, getTransferFromPnl().getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency());
        }

    }

    /**
     * Asks for confirmation before submitting with an indicative rate; true means the user
     * cancelled or closed and processing should stop. No dialog when canProceed is set, the tab is
     * off or the indicative panel is hidden.
     */
    protected boolean validateIndicativePnl() {
        if (!(this.canProceed) && getTabbedPane().isEnabledAt(1) && getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().isVisible()) {
            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
                    "MSGindicativeRateForIAT",
                    "INIinformation",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.INFORMATION_MESSAGE, PaymentConstants.getProceedCancelOptions());

            // Cancelled or closed: stop here
            if (returnValue == 1 || returnValue == -1) {
                return true;
            }
        }
        return false;
    }

    public Long getDebitAccountId() {
        return selectedDebitAccountId;
    }

    /**
     * In many-to-one mode the first debit row's account is used and multi-account mode is switched
     * on in both panels.
     */
    private void setDebitAccountId() {
        if (!getMultipleAcctSelected()) {
            if (getTransferFromPnl().getSelectedAccountId() != null) {
                selectedDebitAccountId = getTransferFromPnl().getSelectedAccountId();
            } else if (getTransferFromPnl().getAccountID() != null) {
                selectedDebitAccountId = getTransferFromPnl().getAccountID();
            }
        } else {
            Data data = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getDataForRow(0);
            selectedDebitAccountId = Long.valueOf(getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getValue(data, "AccountID"));

            setMultipleAcctSelected(true);
            getTransferToPnl().setMultipleAcctSelected(true);
        }

    }

    public InstrumentResolverOwnTransfer getInstrumentResolverOwnTransfer() {
        return instrumentResolver;
    }

    /**
     * Null or empty lists pass; otherwise every listed permission must be held.
     */
    public boolean checkHasPermission(List<String> faps) {
        if (faps != null && !faps.isEmpty()) {
            for (String requiredComponentFap : faps) {
                if (!AccessPermissionsSingleton.getInstance().hasPermission(requiredComponentFap)) {
                    return false;
                }
            }
        }
        return true;
    }

    public SBLabel getAmountLabel() {
        if (lblAmount == null) {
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
     * Same stop-or-proceed dialog for auto-rate or RFQ on non-"Both" instruments with the currency
     * tab on.
     */
    protected boolean validateFXConfirmation() {
        if (!(this.canProceed) && !(isTransactionFxApplicableOnBoth()) && getTabbedPane().isEnabledAt(1) && ("Auto rate".equals(getCurrencyDetailsPnl().getFxType().getSelectedItem()) || "Request for quote".equals(getCurrencyDetailsPnl().getFxType().getSelectedItem()))) {
            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
                    "PAY_WRNautorateConfirm",
                    "PAY_WRNconfirmFXTradeBooking",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.INFORMATION_MESSAGE, PaymentConstants.getProceedCancelOptions());
            // Cancelled or closed: stop here
            if (returnValue == 1 || returnValue == -1) {
                return true;
            }
        }

        return false;
    }

    public List getDebitAccountsList() {
        return debitAccountsList;
    }

    /**
     * Populates the debit accounts list from the accounts matching the
     * selected debit account number.
     */
    public void setDebitAccountList() {
        // Collects the IDs of all rows whose account number matches the chosen one, taken from the
        // combo or else the first debit row. Example: rows with IDs 7 and 9 sharing a number give
        // [7, 9]. The resolver filters with the credit currency passed for both currency
        // arguments.
        List<Long> acctIDs = new ArrayList<>();
        String acctNum;
        SBTableModel3 tableModel;
        if (getTransferFromPnl().getAccountNumberComboTable().getSelectedItem() != null) {
            acctNum = getTransferFromPnl().getAccountNumberComboTable().getSelectedItem().toString();
            tableModel = getTransferFromPnl().getAccountNumberComboTable().getScrollableTable().getSBAbstractTable3().getTableModel();
        } else {
            Data data = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getDataForRow(0);

            acctNum = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getValue(data, "DomesticAccountNumber");

            tableModel = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getTableModel();
        }

        if (tableModel.getRowCount() > 0) {
            for (int i = 0; i < tableModel.getRowCount(); i++) {

                Long acctID = new Long(tableModel.getAbsoluteValueAt(i, "AccountID").toString());

                if (acctNum.equals(tableModel.getAbsoluteValueAt(i, "DomesticAccountNumber").toString())) {
                    acctIDs.add(acctID);
                }

            }
        }

        debitAccountsList = this.instrumentResolver.filterDebitAccountList(acctIDs, getTransferToPnl().getSelectedCreditAccountCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency());
        debitAccountsList =  DataTranslator.getListOfDataFromTOList(debitAccountsList);

    }

    public List<Data> getSelectedDebitAccountsDetail() {
        return selectedDebitAccountsDetail;
    }

    public void setSelectedDebitAccountsDetail(ArrayList<Data> selectedDebitAccountsDetail) {
        this.selectedDebitAccountsDetail = selectedDebitAccountsDetail;
    }

    public SBLabel getLblRowFilter() {
        if (lblRowFilter == null) {
            lblRowFilter = new SBLabel(" ");
        }
        return lblRowFilter;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void enableMultipleAccountButton(boolean enable) {
        getTransferFromPnl().getBtnMultipleAddFromAccount().setEnabled(enable);
    }

    /**
     * Sets the multi-account and select buttons for many-to-one mode from the resolver's
     * allowMultipleDebits answer. When allowed and permitted, one credit row locks the credit
     * selection and several rows re-enable it while locking further debits; otherwise the
     * multi-account button needs more than one debit row. A failed instrument lookup disables
     * both.
     */
    private void enableManyToOneComp(List<Long> selectAccountIds, String selectedTransferCurrency, String selectedCreditAccountCurrency, int noOfDebitTrns) {
        try {
            allowMultipleDebit = this.instrumentResolver.allowMultipleDebits(selectAccountIds, selectedTransferCurrency, selectedCreditAccountCurrency, noOfDebitTrns);
            if (allowMultipleDebit && AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferManyToOne") && selectedTransferCurrency != null) {
                enableMultipleAccountButton(true);
                getTransferFromPnl().getBtnSelectAccounts().setEnabled(true);
                 if(getTransferToPnl().getTblRowCount()==1){
               getTransferToPnl().getBtnSelectAccounts().setEnabled(false);
              }
               else
                  getTransferToPnl().getBtnRemoveSelected().setEnabled(false); 
                if (getTransferToPnl().getTblRowCount() > 1) {
                    getTransferToPnl().getBtnSelectAccounts().setEnabled(true);
                    enableMultipleAccountButton(false);
                }
            } else {
               
                if (noOfDebitTrns > 1 ) {
                    enableMultipleAccountButton(true);
                } else {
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

    /**
     * Picks the account ID driving reference rules. The panel's AccountID comes first; if it is
     * null, the first many-to-one ID is used. When the panel has its own debit IDs, the first of
     * them wins even over a non-null AccountID and replaces the many-to-one list. Example:
     * AccountID 5 with debit IDs [7, 8] gives 7.
     */
    public Long chooseSelectedAcctID() {
        Long selectedAccountId = getTransferFromPnl().getAccountID();

        if (selectedAccountId == null && getManyToOneDebitAcctIDs().size() > 0) {
            selectedAccountId = Long.valueOf(getManyToOneDebitAcctIDs().get(0).toString());
            setManyToOneDebitAcctIDs(getManyToOneDebitAcctIDs());
        } else if (getTransferFromPnl().getDebitAcctIDs().size() > 0) {
            selectedAccountId = getTransferFromPnl().getDebitAcctIDs().get(0);
            setManyToOneDebitAcctIDs(getTransferFromPnl().getDebitAcctIDs());
        }

        if (selectedAccountId == null) {
            selectedAccountId = getTransferFromPnl().getSelectedAccountId();
        }

        return selectedAccountId;
    }

    public SBI18NButton getAddToBatchBtn() {
        if (addToBatchBtn == null) {
            addToBatchBtn = new SBI18NButton("PAY_INIaddToBatch");
            addToBatchBtn.setEnabled(true);
            addToBatchBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    // The "AddToOTBatch" flow action takes over from here.
                    FlowFactory.getInstance().getFlowController().fireAction("AddToOTBatch");
                }
            });
        }
        return addToBatchBtn;
    }

    public void displayAddToBatchErrorMessage() {
        resetMessage();
        setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRtransfersCannotBeAddedToBatch"));
    }

    public String getNominatedAccountKey() {
        return nominatedAccountKey;
    }

    public void setNominatedAccountKey(String nominatedAcctKey) {
        nominatedAccountKey = nominatedAcctKey;
    }

    public List<Data> getSelectedAccountData() {
        return this.selectedAccountData;
    }

    public void setSelectedAccountData(List<Data> aSelectedAccountData) {
        this.selectedAccountData = aSelectedAccountData;
    }

    public void setPaymentProfileEntityKey(Long aOwnTransferTypeEntityKey) {
        this.paymentProfileEntityKey = aOwnTransferTypeEntityKey;

    }

    public Long getPaymentProfileEntityKey() {
        return paymentProfileEntityKey;
    }

    /**
     * Always hands back instrumentResolver, storing it in the billing field first.
     */
    public InstrumentResolverOwnTransfer getInstrumentResolverForBilling() {
        this.instrumentResolverForBilling = instrumentResolver;
        return instrumentResolverForBilling;
    }

    public void setInstrumentResolverForBilling(InstrumentResolverOwnTransfer instrumentResolverForBilling) {
        this.instrumentResolverForBilling = instrumentResolver;
    }

    public String getExchangeRateInformation()
    {
        return exchangeRateInformation;
    }

    public void setExchangeRateInformation(String aExchangeRateInformation)
    {
        this.exchangeRateInformation = aExchangeRateInformation;
    }
       
    /**
     * Shows the rate request type column when checkIfRateRequestTypeRequired says so, hides it
     * otherwise; returns whether it is required.
     */
    protected boolean enableRateRequestTypeColumn() {
        SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
        if (checkIfRateRequestTypeRequired()) {
            if (tbl.isColumnVisible("RateRequestType") == false) {
                tbl.showColumn("RateRequestType");
            }
            return true;
        } else {
            if (tbl.isColumnVisible("RateRequestType") == true) {
                tbl.hideColumn("RateRequestType");
            }
        }
        return false;
    }

    /**
     * Needed only when the debit account's base currency differs from the transfer currency. A
     * "Both" instrument with DisplayFEC requires it for transaction-level or per-transaction
     * capture, or when the stored instruction has FX off the instruction level, which also ends
     * the search. Any later instrument that is not "Both" sets the answer back to false.
     */
    private boolean checkIfRateRequestTypeRequired() {
        final String orderingCurrency = getTransferFromPnl().getSelectedAccountBaseCurrency();
        String transferCurrency;
        transferCurrency = getTransferFromPnl().getSelectedTransferCurrency();
        boolean currencyCheck = false;
        if (orderingCurrency != null) {

            if (!orderingCurrency.equalsIgnoreCase(transferCurrency)) {

                instrumentListTO = DozerMapper.mapList(
                        instrumentResolver.getOwnTransferInstrumentList(getTransferFromPnl().getSelectedAccountId(),
                                getTransferFromPnl().getSelectedTransferCurrency(),
                                getTransferToPnl().getSelectedCreditAccountCurrency()), InstrumentTO.class);

                if (instrumentListTO != null) {
                    for (final InstrumentTO instru : instrumentListTO) {
                        // Resolve FX Applicable or not FX table drop dowh List
                        if (instru.getTransactionFx() != null && instru.getDisplayFEC() != null && "Both".equalsIgnoreCase(instru.getTransactionFx())) {
                            if (isSA_ICM_OwnTransfer_Trans_Lvl || perTransaction != null) {
                                getTabbedPane().setEnabledAt(1, false);

                                currencyCheck = true;
                            }
                            // If FX on Instruction toggle is No then the rate request type is required
                            if (originalInstruction != null && "No".equalsIgnoreCase(originalInstruction.getFxOnInstruction())) {
                                isRateRequestTypeSelected = true;
                                getTabbedPane().setEnabledAt(1, false);

                                currencyCheck = true;
                                break;
                            }
                        } else {
                            currencyCheck = false;
                        }
                    }
                }

            } else {
                currencyCheck = false;
            }
        }

        return currencyCheck;

    }

    /**
     * Does nothing for null; otherwise stores the text and shows the currency details column.
     */
    public void enableExchangeRateInformationOnEdit(final String exchangeInformation) {
        if (exchangeInformation != null) {

            setExchangeRateInformation(exchangeInformation);

            enableExchangeRateInformation("CurrencyDetails");

        }

    }

    /**
     * Enable user to capture rate request
     */
    protected void enableExchangeRateInformation(final String exchangeRateInfo) {

        final SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();

        if (tbl.isColumnVisible("RateRequestType") && exchangeRateInfo != null) {
            displayEditHyperlink("CurrencyDetails");
            tbl.showColumn("CurrencyDetails");

        }

    }

    /**
     * Clears the stored text and hides the exchange rate information column when the rate request
     * type column is visible.
     */
    protected void disableExchangeRateInformation() {

        final SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
        setExchangeRateInformation(null);

        if (tbl.isColumnVisible("RateRequestType")) {
            tbl.hideColumn("ExchangeRateInformation");
        }

    }

    /**
     * Unlike the two-argument version, every row gets the edit text whatever its rate request
     * type.
     */
    protected void displayEditHyperlink(final String datakey) {
        final SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();

        for (int row = 0; row < tbl.getRowCount(); row++) {
            // Show the edit link text in the given column for every row
            tbl.getTableModel().setAbsoluteValueAt(Internationalizer.getInstance().retrieveValue("INIedit"), tbl.convertRowIndexToModel(row),
                    datakey);
        }
    }

    /**
     * This method prepares BOP Details(contains BOP Data and Decisioning) with respect to selected
     * row or beneficiary or instrument.
     */
    public void prepareBoPData() {
        // Builds BOP data for the selected credit row from the debit account details, the existing
        // per-row BOP map, the value date field and the stored instruction. The row's token is
        // kept in selectedAccountNo so enableBopLink can find these details.
        CVAOTTAssembleSynthesisBopDetails bopSynthesisHelper = new CVAOTTAssembleSynthesisBopDetails();
        final int row = getTransferToPnl().getSelectedRow();
        final long customerKey = UserSingleton.getCustomerKey();
        final Data beneficiaryData = getTransferToPnl().getSelectedData(row);
        selectedAccountNo = getTransferToPnl().getSelectedRowUniqueID();

        BOPSynthesisRequestdDetailsTO bopSynthesisRequestDetails = bopSynthesisHelper.buildBopSynthesisRequestObject(
                getTransferFromPnl().getSelectedAccountNumber(), getTransferFromPnl().getSelectedAccountBankCode(),
                getTransferFromPnl().getSelectedAccountBankCountryCode(), getTransferFromPnl().getSelectedTransferCurrency(),
                getSelectedAccountBicCode(), 
                getTransferFromPnl().getSelectedAccountBaseCurrency(),
                getUpdatedBopSynthesisDetailsTO(), null, getValueDateTxt());
        bopSynthesisDetailsTO = bopSynthesisHelper.prepareBopData(beneficiaryData,
                DozerMapper.map(originalInstruction,
                        za.co.sb.payments.common.to.instruction.InstructionCRUDTO.class),
                bopSynthesisRequestDetails, getBopSynthesisResponseDetails(), "IAT", row, customerKey);

        setBopSynthesisDetailsTO(bopSynthesisDetailsTO);
        setBeneficiaryCurrency(bopSynthesisRequestDetails.getSelectedBenecifiaryCurrency());

    }

    /**
     * For instruments whose Excon is "B2B", the checker fills the compliance map for the table. A
     * non-empty map goes to the combo renderer and shows the compliance column, returning true; an
     * empty one hides it and returns false.
     */
    protected boolean enableComplianceInformation() {

        final SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();

        if (getCurrentInstrument() != null && "B2B".equalsIgnoreCase(getCurrentInstrument().getExcon())) {
            getSaOnUsComplianceCheckHelper().checkComplianceInfo(getComplianceQueryTo(), tbl, getComplianceResponseToHolderMap(),
                    banktoBankInformationListTO,
                    getSaOnUsComplianceCheckHelper().deriveReportingDecisionForIAT(tbl, bopSynthesisResponseDetails, getUpdatedBopSynthesisDetailsTO()));
        }
        if (!getComplianceResponseToHolderMap().isEmpty()) {
            // Set the complianceResponseToHolderMap to comboRenderer so that it can diaply the instrument code against the values showed in the
            // comboBox
            final TransactionTypeComboRenderer transactionTypeComboRenderer = (TransactionTypeComboRenderer) getTransferToPnl().getTblTransfers()
                    .getSBAbstractTable3().getComboRendererDataProvider();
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
     * The data keys tell the checker which table columns hold the account number, currency and
     * account type.
     */
    private ComplianceQueryTo getComplianceQueryTo() {
        final ComplianceQueryTo complianceQueryTo = new ComplianceQueryTo();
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
     * Prepare BOP Reporting Decision
     *
     * @param bopReportingDecisionTO - BopReportingDecisionTO
     * @param bopDetailsMap - Map<String, String>
     */
    public void prepareBopReportingDecision(BopReportingDecisionTO bopReportingDecisionTO, Map<String, String> bopDetailsMap) {
        bopReportingDecisionTO.setFlowType(flow); // Sets flow type to DTO
        bopReportingDecisionTO.setAccountNumber(bopDetailsMap.get("AccountNumber")); // Sets AccountNumber

        if (decision != null) {

            if (decision.getResAccountType() != null) {
                bopReportingDecisionTO.setResidentAccountIdentifier(decision.getResAccountType().getName());
            }
            if (decision.getNonResAccountType() != null) {
                bopReportingDecisionTO.setNonResidentAccountIdentifier(decision.getNonResAccountType().getName());
            }
            if (decision.getResException() != null) {
                bopReportingDecisionTO.setExceptionType("ResException"); // Sets ExceptionType to DTO
                // Sets ExceptionName to DTO
                bopReportingDecisionTO.setExceptionName(decision.getResException());
                bopReportingDecisionTO.setExceptionAccountNumber(bopDetailsMap.get("AccountNumber")); // Sets AccountNumber of an Exception
            }
            if (decision.getNonResException() != null) {
                bopReportingDecisionTO.setExceptionType("NonResException"); // Sets ExceptionType to DTO
                // Sets ExceptionName to DTO
                bopReportingDecisionTO.setExceptionName(decision.getNonResException());
                bopReportingDecisionTO.setExceptionAccountNumber(bopDetailsMap.get("PayFromAccountNumber")); // Sets AccountNumber of an Exception
            }
            bopReportingDecisionTO.setReportableType(isBopReportable); // Sets Reportable Decision
            // Sets Reporting Qualifier Decision
            bopReportingDecisionTO.setReportingQualifierType(reportingQualifier);

        }

    }

    public BOPSynthesisResponseDetails getBopSynthesisResponseDetails() {
        return bopSynthesisResponseDetails;
    }

    public void setBopSynthesisResponseDetails(BOPSynthesisResponseDetails bopSynthesisResponseDetails) {
        this.bopSynthesisResponseDetails = bopSynthesisResponseDetails;
    }

    /**
     * True only when some instrument for the current account and currencies has TransactionFx
     * "Both" and the resolver says FX is involved. Each call queries the resolver again and sets
     * isDomesticFxOwnTransfer.
     */
    public boolean isTransactionFxApplicableOnBoth() {

        isDomesticFxOwnTransfer = true;

        boolean captureOptions = false;

        final String transferCurrency = getTransferFromPnl().getSelectedTransferCurrency();
        final String creditAccountCurrency = getTransferToPnl().getSelectedCreditAccountCurrency();

        final List<InstrumentTO> instrumentList = DozerMapper.mapList(instrumentResolver.getOwnTransferInstrumentList(
                getTransferFromPnl().getSelectedAccountId(), getTransferFromPnl().getSelectedTransferCurrency(),
                getTransferToPnl().getSelectedCreditAccountCurrency()), InstrumentTO.class);
        if (instrumentList != null) {
            for (final InstrumentTO instru : instrumentList) {
                if (instru.getTransactionFx() != null && "Both".equalsIgnoreCase(instru.getTransactionFx())) {
                    captureOptions = true;
                }
            }
        }

        if (captureOptions && instrumentResolver.isFXinvolved(getTransferFromPnl().getSelectedAccountId(), transferCurrency, creditAccountCurrency)) {
            return true;
        } else {
            return false;
        }

    }

    public boolean isIsSA_ICM_OwnTransfer() {
        return isDomesticFxOwnTransfer;
    }

    public void setSA_ICM_OwnTransfer(boolean isSA_ICM_OwnTransfer) {
        isDomesticFxOwnTransfer = isSA_ICM_OwnTransfer;
    }

    /**
     * Replaces fxProcessorTO with a new object so getFxProcessorTO returns the one being filled.
     */
    public FxProcessorTO getFxProcessorCreator() {
        fxProcessorTO = new FxProcessorTO();
        return fxProcessorTO;
    }

    public FxProcessorTO getFxProcessorTO() {
        return fxProcessorTO;
    }

    public void setFxProcessorTO(FxProcessorTO fxProcessorTO) {
        this.fxProcessorTO = fxProcessorTO;
    }

    /**
     * True only when the selected row already has FX captured under a different type; no entry or
     * the same type gives false. A stored entry must carry a type.
     */
    protected boolean checkIfFxAlreadyCapturedValidator(String newRateRequestType) {
        String alreadycapturedRateRequestType = null;

        if (fxResponseHolder.containsKey(getTransferToPnl().getSelectedRowUniqueID())) {
            alreadycapturedRateRequestType = fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).getFxTypeIdentifier();

            if (!alreadycapturedRateRequestType.equalsIgnoreCase(newRateRequestType)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Drops the selected row's captured FX, if any.
     */
    protected void alreadyCapturedFxRemover() {
        if (fxResponseHolder.containsKey(getTransferToPnl().getSelectedRowUniqueID())) {
            fxResponseHolder.remove(getTransferToPnl().getSelectedRowUniqueID());
        }
    }

    protected String currencyPair() {
        // The edit and repair screens fill the transfer currency only on navigation or save.
        setTransferCurrency();
        // Example: debit account ZAR and transfer USD give "ZAR,USD".
        return getTransferFromPnl().getSelectedAccountCurrency() + ',' + getTransferCurrency();
    }

    /**
     * Clears the selected row's type, its remembered type and captured FX so the same type can be
     * chosen again. The resulting table event carries a null type, which payTableListener ignores.
     */
    protected void resetRateRequestTypePerTransaction() {
        final int selectedRow = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getSelectedRow();
        if ((selectedRow != -1)
                && getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(selectedRow, "RateRequestType") != null) {
            getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().setAbsoluteValueAt(null, selectedRow, "RateRequestType");

            previouslyCapturedRateRequest.remove(getTransferToPnl().getSelectedRowUniqueID());

            alreadyCapturedFxRemover();

        }

    }

    public boolean isDirectDealerClient() {
        return directDealerClient;
    }

    /**
     * Created on first use, so callers always receive a map.
     */
    public Map<String, ComplianceResponseTO> getComplianceResponseToHolderMap() {
        if (complianceResponseToHolderMap == null) {
            setComplianceResponseToHolderMap(new HashMap<String, ComplianceResponseTO>());
        }
        return complianceResponseToHolderMap;
    }

    public void setDirectDealerClient(boolean directDealerClient) {
        this.directDealerClient = directDealerClient;
    }

    public void setComplianceResponseToHolderMap(Map<String, ComplianceResponseTO> complianceResponseToHolderMap) {
        this.complianceResponseToHolderMap = complianceResponseToHolderMap;
    }

    public ComplianceChecker getSaOnUsComplianceCheckHelper() {
        if (saOnUsComplianceCheckHelper == null) {
            return new ComplianceChecker();
        } else {
            return saOnUsComplianceCheckHelper;
        }
    }

    public void setSaOnUsComplianceCheckHelper(ComplianceChecker saOnUsComplianceCheckHelper) {
        this.saOnUsComplianceCheckHelper = saOnUsComplianceCheckHelper;
    }

    /**
     * Created on first use and reused.
     */
    protected FutureDateValidationHelper getFutureDateValidatorHelper() {

        if (futureDateValidationHelper == null) {
            futureDateValidationHelper = new FutureDateValidationHelper();
        }

        return futureDateValidationHelper;
    }

    /**
     * Validates the value date against the instrument's range when ValueDateDaysCheck is "Yes";
     * otherwise the previous result stored in isFutureDateValidation is returned unchanged.
     */
    protected boolean enableValueDateValidation(final Date previousSelectedValueDate) throws ParseException {
        final InstrumentTO instrument = getCurrentInstrument();
        if (getCurrentInstrument() != null && instrument.getValueDateRange() != null && "Yes".equalsIgnoreCase(instrument.getValueDateDaysCheck())) {
            Date selectedValueDate = null;

            try {
                selectedValueDate = getValueDateTxt().getTxtDate().getDate();
            } catch (final TanzaniteBusinessException e) {
                log.logp(Level.SEVERE, className, "enableValueDateValidation()", CommonLogUtil.stack2string(e));
            }

            isFutureDateValidation = getFutureDateValidatorHelper().valueDateValidation(selectedValueDate, previousSelectedValueDate,
                    instrument.getValueDateRange());

        }

        return isFutureDateValidation;
    }

    /**
     * Parses the short date format in the user time zone; a parse failure is logged and gives
     * null.
     */
    private Date parseDate(final String text) {
        try {
            return DateConverter2.parseStringForDate(text, SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.USER);
        } catch (final ParseException exception) {
            log.warning("ParseException in AbstractEditOwnTransfer View class" + exception);
            return null;
        }
    }

    /*
     * Method is used to prepare total foreign amount from multiple prebooked deal added for single tranasaction
     * It will check the operation, if the Deal Currency is the first currency of the pair then we multiple the tranaction amount and rate, or else divide them
     */
    protected BigDecimal preparetotalForeignExchangeAmountPBD() {

        final SBTableModel3 tableModel = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null)
                .getPrebookedDealTbl(null).getSBAbstractTable3().getTableModel();

        // The operator comes from the last valid instruction-level deal response; the assister
        // applies it to the deal table rows and captured FX.
        final String operator = fxBaseAmountCalcualtorFinder();
        return PreBookDealRealTimeAssister.preparetotalForeignExchangeAmountPBD(operator, tableModel, fxResponseHolder);

    }

    /**
     * Amount Calculator due prebook deal calculation
     *
     * return Operator
     */
    private String fxBaseAmountCalcualtorFinder() {

        // Compares the first deal's currency with the part of its currency pair before "/":
        // "USD/ZAR" with deal currency USD gives multiply, ZAR gives divide, and no response gives
        // multiply. The pair must contain "/".
        if (finalPrebookDealValidResponseTO != null) {
            if (finalPrebookDealValidResponseTO.getPreBookedResults().get(0).getDealCurrency().equalsIgnoreCase(
                    finalPrebookDealValidResponseTO.getPreBookedResults().get(0).getCurrencyPair().substring(0,
                            finalPrebookDealValidResponseTO.getPreBookedResults().get(0).getCurrencyPair().indexOf("/")))) {

                return "multiply";

            } else {
                return "divide";
            }
        } else {
            return "multiply";
        }
    }

    /**
     * The first eight characters of the BIC identify the bank without its branch, so the BIC must
     * be at least eight characters long.
     */
    protected AccountOwnerDetailsTO prepareMetoMeOrderingAccountDetails() {
        return new AccountOwnerDetailsTO(getTransferFromPnl().getSelectedAccountNumber(),
                getTransferFromPnl().getSelectedAccountBankCode().substring(0, 8), getTransferFromPnl().getSelectedAccountCurrency());

    }

    /**
     * True for a "Both" instrument when the transfer is in the debit account's base currency and
     * the credit currency snapshot differs, e.g. ZAR account, ZAR transfer, USD credit; it then
     * also marks a rate request type as selected.
     */
    public boolean isFxOnCreditTransaction() {
        final InstrumentTO currentInstrumentTO = getCurrentInstrument();
        if (currentInstrumentTO != null && "Both".equalsIgnoreCase(currentInstrumentTO.getTransactionFx())) {

            final String transferCurrency = getTransferFromPnl().getSelectedTransferCurrency();
            final String orderingAccountCurrency = getTransferFromPnl().getSelectedAccountBaseCurrency();
            if (orderingAccountCurrency.equalsIgnoreCase(transferCurrency) && getCreditAccountCurrency() != null
                    && !getCreditAccountCurrency().equalsIgnoreCase(transferCurrency)) {
                isRateRequestTypeSelected = true;
                return true;
            }

        }

        return false;

    }

    /**
     * Compares the live credit currency with the transfer currency; the credit currency must be
     * non-null.
     */
    protected boolean isCreditFxInstruction() {
        return !getTransferToPnl().getSelectedCreditAccountCurrency().equalsIgnoreCase(getTransferFromPnl().getSelectedTransferCurrency());
    }

    /**
     * Hands the FX holder itself, not a copy, together with converted BOP details and whether FX
     * is captured for the whole instruction.
     */
    protected void prepareOTTRelatedDetails() {
        ottDetailsHolderTO.setFxResponseHolder(fxResponseHolder);
        ottDetailsHolderTO.setUpdatedBopSynthesisDetailsTO(BopValidationUtils.convertBOPdetailsToInstructionServiceObj(getUpdatedBopSynthesisDetailsTO()));
        ottDetailsHolderTO.setFxOnInstruction(getEntireInstruction() != null);

    }
}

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

/**
 * Base panel for editing an own-account transfer. It lays out the transfer-from panel, the
 * transfer-to area and the button row, and leaves the details panel to subclasses through
 * getDetailsPnl.
 */
public abstract class AbstractEditOwnTransferView extends SBPanel
  implements PopupAddParentPanel
{
  
  private static final String UNIQUE_COLUMN_ID = "UniqueColumnID";

  private static final String BOP_SYNTHESIS = "BopSynthesis";
  

  private final String className = AbstractEditOwnTransferView.class.getName();

  /**
   * The logger is named after this abstract class, not the running subclass, because className is
   * taken from the class literal rather than getClass().
   */
  private final Logger log = LoggerFactory.getLoggerComponent()
      .getLogger(className);

   
  private KycValidator kycValidator = new KycValidator();
  SBComboTable3 sbComboTable3;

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
  
  
  protected PaymentAccountQueryTO queryTO = null;
  
  protected String debitTransferCurrency;
  
  private String creditAccountCurrency = null;

  private String selectedTransferCurrency = null;
  
  
  private Integer noOfTransactions = null;
  
  private List listOfCreditAccounts = null;
  
  protected Map<String, Object> rateRequestMap = new HashMap<String, Object>();
  
  protected Map<Integer, String> rateRequestTypeMap = new HashMap<Integer, String>();
  
  
  protected Map<String, Double> exchangeRateMap = new HashMap<String, Double>();
  
   
  protected Map<String, BigDecimal> ADBMap = new HashMap<String, BigDecimal>();
  
  protected Map<String, Boolean> coverNoMap = new HashMap<String, Boolean>();
  
  protected Map<Integer, Double> utilisedAmountMap = new HashMap<Integer, Double>();
  
  protected TransactionExchangeRateCRUDTO transactionExchangeRateCRUDTO = null;
  
  private List<Data> selectedCreditAccountsDetail = null;
  
  private SBLabel lblAmount =null;
  
  protected boolean canProceed;

  protected boolean isCreditReferenceMandatory = false;
  
  protected  BOPSynthesisResponseDetails bopSynthesisResponseDetails=new BOPSynthesisResponseDetails();


  private static final String IAT_PAYMENT_TYPE="IAT";

  protected ComplianceChecker saOnUsComplianceCheckHelper = null;

  protected Map<String , ComplianceResponseTO> complianceResponseToHolderMap;

  protected String beneficiaryCurrency = null;

  private Long selectedDebitAccountId=null;

  protected BankingServiceAttributeListTO bankingServiceAttributeListTO;
  
  protected boolean popupFlag;
  
  protected String legalDebitAccountOwner=null;
  
  protected BigDecimal rowAmount;
 

  public BigDecimal getRowAmount() {
	return rowAmount;
}


public void setRowAmount(BigDecimal rowAmount) {
	this.rowAmount = rowAmount;
}


protected FxHelper fxHelper = new FxHelper();
  
  protected boolean directDealerClient;
  
  /**
   * Starts at zero with scale 1 (0.0), so equals against BigDecimal.ZERO (scale 0) is false while
   * compareTo gives 0.
   */
  protected BigDecimal totalForeignExchangeConvertedAmount=BigDecimal.valueOf(0.0);
  
  boolean isTransferAmountForBopValue=true;
  
  protected BanktoBankInformationListTO banktoBankInformationListTO;
  
  /**
   * Initialised to 0.0, so the getter returns null only after a caller has set null.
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


protected TransactionCRUDTO transCRUDTOforPBD;

  protected int selectedRowforPBD;

  protected int selectedRowforRFQ;

  protected int selectedRowforexchangeRateInfo;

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


protected BOPSynthesisDetailsTO bopSynthesisDetailsTO;
  
  
  protected String selectedAccountNo;
  
  protected Map<String ,BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO=new HashMap<String ,BOPSynthesisDetailsTO>();
  
  protected BopReportingDecisionTO bopReportingDecisionTO;
  
  protected String flow;

  
  protected String reportingQualifier;
  
  protected IEvaluationDecision decision;
  
  protected String isBopReportable; 
  
  boolean isLegalAcctAvailable=true;

/**
	 * @return the originalInstruction
	 */
	public InstructionCRUDTO getOriginalInstruction() {
		return originalInstruction;
	}


/** Holds the main view instruction */
  public InstructionCRUDTO instructionCRUDTO = null;
  
  /** Holds the association class instruction if present. */
  protected InstructionCRUDTO originalInstruction = null;
  
  
  protected PropertyChangeListener transferAmountItemListener = null;
    
  protected boolean requestDealBookingFlag = true;
  
  protected BigDecimal previousTransferAmount;
  
  protected BigDecimal currentTransferAmount;
  
protected TableModelListener transferTableListener=null;
  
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

public String perTransaction =null;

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


protected FXRequestTO rfqRequestTO=null;

protected int selectedRow;


public int getSelectedRow() {
	return selectedRow;
}


public void setSelectedRow(int selectedRow) {
	this.selectedRow = selectedRow;
}


private List listOfDebitAccounts = null;

  private List debitAccountsList = null;
  
  protected List<Data> selectedDebitAccountsDetail = null;
  
  private SBLabel lblRowFilter = null;
  
  protected String action;
  
  protected boolean isSA_ICM_OwnTransfer_Ins_Lvl = false;

  protected boolean isSA_ICM_OwnTransfer_Trans_Lvl = false;
  
  protected ItemListener quotationComboBoxListener = null;
  
  protected ItemListener currencyDetailsListener = null;
  
  protected  TableModelListener  payTableListener  = null;
  
  
  /**
   * Subclasses supply the details panel.
   */
  public  abstract AbstractEditableOwnTransferDetailsPanel getDetailsPnl();
  
  private  boolean allowMultipleDebit;

  private  boolean multipleAcctSelected = false;
  
  List<InstrumentTO> instruments = new ArrayList<InstrumentTO>();
  
  private List<Long> manyToOneDebitAcctIDs = new ArrayList<Long>();
  
  private String  manyToOneDebitCurrency;
  
  private static final int ONE = 1;
  
  private static final String B2B = "B2B";
  
  protected String nominatedAccountKey=null;
  
  protected List <Data> selectedAccountData;
  
  protected Long paymentProfileEntityKey=null;
  
  protected InstrumentResolverOwnTransfer instrumentResolverForBilling = null;
  
  protected ItemListener rateRequestListener = null;
  
  protected PropertyChangeListener valueDateListener = null;
  
  private Date previousDate=null;
  
  private Date currentDate=null;
  
  public boolean isRateRequestTypeSelected = false;
  
  protected String exchangeRateInformation=null;

  protected boolean enableBOP = false;

  protected Map<String, String> bopReporatbleMap = new HashMap<String, String>();

  protected SetupPaymentScreenTO setupPaymentScreenTO;

  private AccountExternalDataProvider accountExternalDataProvider;

  private String previousRateRequestType = null;

  protected FXRequestTO pBDRequestTO = null;

  protected FXResponseTO responseTO = null;

  protected FxProcessorTO fxProcessorTO;

  protected Map<String, FxProcessorTO> fxResponseHolder = new HashMap<String, FxProcessorTO>();

  protected RequestForQouteHelper requestForQouteHelper = new RequestForQouteHelper();

  protected FxWarningMessageEvaluator fxWarningMessageEvaluator = new FxWarningMessageEvaluator();

  protected Map<String, String> previouslyCapturedRateRequest = new HashMap<String, String>();

  private FXResponseTO finalPrebookDealValidResponseTO = null;

  protected String preBookedDealWithExchangeInformation = null;

  protected boolean isPreBookDealWithRFQCaptureIdentifier;

  protected boolean isSpotValueDateValidationDone = false;

  protected boolean isBeneficiaryValueDateValidationDone = false;

  protected boolean isSpotWrnMsgNeeded = false;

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


  protected FXResponseTO pBDresponseTO = null;

  protected boolean isDomesticFxOwnTransfer;

public FXResponseTO getPBDresponseTO() {
	return pBDresponseTO;
}


public void setPBDresponseTO(FXResponseTO pBDresponseTO) {
	this.pBDresponseTO = pBDresponseTO;
}


  private ItemListener exchangeRateCheckBxItemListener = null;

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


  protected SBI18NButton addToBatchBtn = null;

  protected Boolean isAllowedInBatch = false;

  /**
   * Marked transient, so default Java serialization of the panel skips it and it comes back null
   * after deserialization.
   */
  protected transient OTTDetailsHolderTO ottDetailsHolderTO = new OTTDetailsHolderTO();

  protected FutureDateValidationHelper futureDateValidationHelper;

  private Date lastSelectedDate = null;

  private boolean isFutureDateValidation = false;

  private boolean isPastDate = false;

  private boolean isOnSelectionOfBeneficiary = false;

  /**
   * One MapStruct-generated mapper is shared by every instance.
   */
  private static final FxServiceMapper FX_SERVICE_MAPPER = Mappers.getMapper(FxServiceMapper.class);
  
  /**
   * Places the parts with GridBagConstraints in a single column: transfer-from in row 2, the
   * transfer-to area in row 3 and the buttons in row 4. Rows 0 and 1 are not filled here. Set
   * action before calling, because it decides the submit button's visibility at the end.
   */
  public void initialize() {
    // Main Panel
    GridBagConstraints gcTransferFromPnl = new GridBagConstraints(0, 2, 1, 1,
        0.0D, 0.5D, 18, 1, new Insets(0, 5, 10, 5), 0, 0);
    // The from-panel uses anchor 18 (NORTHWEST) and fill 1 (BOTH). It has no horizontal weight and
    // a vertical weight of 0.5.
    this.getTransferFromPnl().setBorder(
        new SBI18NTitledBorder("INItransferFrom"));
    this.add(this.getTransferFromPnl(), gcTransferFromPnl);

    // The transfer-to area takes all the spare width and the larger share of spare height (weighty
    // 0.85 against 0.5 for the from-panel).
    GridBagConstraints gcTabbedPane = new GridBagConstraints(0, 3, 1, 1, 1.0D,
        0.85D, 18, 1, new Insets(0, 5, 0, 5), 0, 0);
     this.add(getTransferTOScrollPane(), gcTabbedPane);
        
    // The buttons use fill 2 (HORIZONTAL) and zero vertical weight, so they keep their height and
    // only stretch across.
    GridBagConstraints gcBtnPnl = new GridBagConstraints(0, 4, 1, 1, 1.0D,
        0.0D, 18, 2, new Insets(0, 0, 0, 0), 0, 0);
    this.add(this.getButtonPnl(), gcBtnPnl);
    
    // Submit is hidden for the "AddInstruction" and "EditInstruction" actions, compared ignoring
    // case. A null or any other action leaves it visible.
    if(action != null && (action.equalsIgnoreCase("AddInstruction") || action.equalsIgnoreCase("EditInstruction"))) {
    	this.getSubmitBtn().setVisible(false);	
    }
  }

  
  protected boolean isRateRequestTypeReset;
    /**
     * Returns an instance of EditableInstructionFromOwnTransferPanel.
     *
     * @return {@link EditableInstructionFromOwnTransferPanel}.
     */
    public EditableInstructionFromOwnTransferPanel getTransferFromPnl() {
        // Created on first call; later calls return the same instance.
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
    // Built once on first call; later calls return the same pane.
    if (this.tabbedPane == null) {
      this.tabbedPane = new SBI18NTabbedPane();
      
      // The order of adding fixes the tab indexes: transfer-to is 0 and currency details is 1.
      this.tabbedPane.addTab("INItransferTo", this.getTransferToPnl());
      // Currency details must stay the second tab, because index 1 is disabled just after. The
      // nested getTabbedPane() call there does not recurse, since the field is already assigned.
      this.tabbedPane.addTab("INIcurrencyDetails",this.getCurrencyDetailsPnl());
      
      //Disable the CurrencyDetails tab.
	  getTabbedPane().setEnabledAt(1, false);
      
      
    }
    return this.tabbedPane;
  }

    
    SBCalendarTextField valueDateTxt= null;
    
    /**
     * 
     * Returns an instance of Value Date field
     * 
     * @return {@link SBCalendarTextField}
     */
    public SBCalendarTextField getValueDateTxt() {
        // Created once, defaulting to the current date in the server time zone.
        if (valueDateTxt == null) {
        	valueDateTxt = new SBCalendarTextField(new Date(),
                    SBTimeZones.SERVER);
            // Actual, minimum, maximum and preferred size are all pinned to 100 x 22, so a layout
            // manager neither stretches nor shrinks the field.
            Dimension dimensions = new Dimension(100, 22);
            valueDateTxt.setSize(dimensions);
            valueDateTxt.setMinimumSize(dimensions);
            valueDateTxt.setMaximumSize(dimensions);
            valueDateTxt.setPreferredSize(dimensions);            
        }
        return valueDateTxt;
    }

  
  /**
   * Fills the CurrencyDetails column with edit or view links and shows it, but only while the
   * RateRequestType column is visible and a type was given. Otherwise the table is left unchanged.
   * An empty type passes the null check and gives view links.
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
	       
	// Rows are walked in view order, and each index is converted to its model index before
	// writing. This way the label lands on the right record when the table is sorted or filtered.
	SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
	for (int row=0; row<tbl.getRowCount(); row++) {
		
	     // Any non-empty type other than "Request for quote" (compared ignoring case) gets the
	     // edit label. A quote request, a null type or an empty type gets the view label. Every
	     // row gets the same label, since one type is passed for the whole table.
	     if( StringUtils.isNotEmpty(rateRequestType)&& !rateRequestType.equalsIgnoreCase("Request for quote")) {
	        	tbl.getTableModel().setAbsoluteValueAt(Internationalizer.getInstance().retrieveValue("INIedit"), tbl.convertRowIndexToModel(row), datakey);
	        	
	          }else {
	         	tbl.getTableModel().setAbsoluteValueAt(Internationalizer.getInstance().retrieveValue("INIview"), tbl.convertRowIndexToModel(row), datakey);
	               }
	     
	         }
  }


}

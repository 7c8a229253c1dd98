package za.co.sb.payments.client.recurringpayments.create;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import org.mapstruct.factory.Mappers;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBComboTable3Listener;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NEditableColumnNoteLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.client.instructions.view.tpp.AbstractPaymentView;
import za.co.sb.payments.client.utils.KycValidator;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeCRUDTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.interfacemapper.BeneficiaryServiceMapper;
import za.co.sb.payments.interfacemapper.CustomerPaymentTypeServiceMapper;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AddressTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.BeneficiaryCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.CustomerPaymentTypeShortNameTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionDetailsTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.PaymentAccountQueryTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.PaymentAccountTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.SetupPaymentScreenTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

public class AbstractCreateInstructionDetails extends SBPanel implements PopupAddParentPanel {

	private static final BeneficiaryServiceMapper BENEFICIARY_SERVICE_MAPPER = Mappers
			.getMapper(BeneficiaryServiceMapper.class);

	private static final String AMOUNT = "Amount";
	private static final String TRANSFER_AMOUNT = "TransferAmount";
	protected CreateInstructionDetailsPanel detailsPnl = null;
	protected EditInstructionDetailsPanel editDetailsPnl = null;

	private EditRecurringCurrencyDetails currencyDetailsPnl = null;
	protected CreateInstructionPayFromPanel payFromPnl = null;
	protected SBI18NTabbedPane tabbedPane = null;
	protected boolean canProceed = false;
	private InstructionDetailsPayToPanel payToPnl = null;
	protected SBI18NEditableColumnNoteLabel lblNote = null;
	protected InstrumentResolverThirdParty instrumentResolver = null;
	protected PaymentTypeCRUDTO paymentTypeDetailTO = null;
	protected String creditReferenceCode = null;
	protected String dConsolidatedReference = null;
	protected String dItemisedReference = null;
	protected boolean dConsolidatedRefDef = false;
	protected boolean dItemizedRefDef = false;
	protected boolean cConsolidatedRefDef;
	private String selectedTransferCurrency = null;
	private List<InstrumentTO> instrumentListTO = null;
	protected String shortName;
	protected boolean creditRefNotEditable;
	protected SetupPaymentScreenTO setupPaymentScreenTO;
	protected PaymentAccountQueryTO queryTO = null;
	protected SBComboTable3Listener sBComboTableListener = null;
	protected Boolean isAllowedInBatch = false;
	protected int uploadCount = 0;
	protected String bopColumn;
	protected int index = 0;
	protected Boolean onUsBreach = false;
	protected Boolean onlyOffUsBreach = false;
	protected Boolean payAlertsEnabledCPT = false;
	private static final String BEN_TYPE_ADHOC = "Ad-hoc";
	protected Boolean offUsBreach = false;
	protected boolean paymentReasonDisplayFlag = false;
	protected ItemListener postingOptionListener = null;
	protected ItemListener postingOptionEditListener = null;
	protected ItemListener shortNameListener = null;
	protected ItemListener classOfEntryItemListener = null;
	protected ItemListener classOfEntryEditItemListener = null;
	protected String previouslySelectedPostionOption = null;
	protected boolean isCreditReferenceMandatory = false;
	/**
	 * Log output appears under AbstractPaymentView's class name, not this class's name.
	 */
	protected final String className = AbstractPaymentView.class.getName();
	protected InstructionDetailsTO instructionDetailsTO = null;
	protected InstructionTemplateTO recurringInstructionTO;

	protected Long selectedInstructionId;
	protected SBNavButton transactionReportBtn = null;

	protected final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
	protected ListSelectionListener tableSelectionListener = null;
	protected TableModelListener tableModelListener = null;

	protected String transferCurrencyParam;
	protected boolean repopulateServiceLevelFlag = false;
	private List<String> restrictedCountryCodesList = null;

	protected String action;
	protected TableModelListener totalRowListener = null;
	protected ItemListener serviceLevelItemListener = null;
	protected ItemListener serviceLevelEditItemListener = null;
	protected ItemListener itemListener = null;
	protected ArrayList<Data> selectedBeneficiaryDataList = null;
	protected BeneficiaryCRUDTO adHocBeneficiary = null;
	protected ArrayList<TransactionTemplateCRUDTO> importedTransactions = null;
	protected ArrayList<TransactionTemplateCRUDTO> importedTransactionsList = null;
	protected ArrayList<TransactionTemplateCRUDTO> successfulTransactions = null;
	protected String balanceOfPaymentReason = null;
	protected String instructionCode = null;
	protected String instructionText = null;
	protected String regulatoryReporting = null;
	protected boolean popupFlag;
	protected Integer noOfTransactions = 0;
	protected String PaymentProfileName = null;
	protected String transferCurrency = null;
	protected Long debitAccountId = null;
	protected String serviceLevel = null;
	private String selectedServiceLevel = null;
	protected String selectedBeneficiaryCountryCode = null;
	private static final String BEN_TYPE_PREDEFINED = "Pre-defined";
	private SBPanel mainButtonPnl = null;
	private SBPanel resetCancelPnl = null;
	private SBNavButton btnSave = null;
	private SBI18NButton btnReset = null;
	private SBNavButton btnCancel = null;
	protected InstrumentTO instrumentTO = null;
	private za.co.sb.payments.instructionservice.to.AlertDetailsListTO payAlertDetailsListView = null;
	protected AlertDetailsListTO payAlertDetailsList = new AlertDetailsListTO();
	private String debitAccountCountry = null;
	protected ItemListener currencyDetailsListener = null;
	protected ItemListener quotationComboBoxListener = null;
	protected KeyAdapter rateTxtFieldKeyListener = null;
	protected PropertyChangeListener transferAmountItemListener = null;
	protected TableModelListener payTableListener = null;
	protected boolean requestDealBookingFlag = true;
	protected boolean payAlertCPTAndInstrument = false;
	protected Boolean blankTransferCurrencyBeneficiary = false;
	private Boolean nonDomestic = null;
	protected Long agreementKey;
	protected ArrayList<Data> selectedTaskScheduleDetail = null;
	protected ArrayList<Data> selectedTransactionList = new ArrayList<Data>();
	protected InstructionTemplateCRUDTO recurringInstructionCRUDTO = null;
	private HashMap<String, InstructionTemplateCRUDTO> instructionCRUDTOMap;
	protected ArrayList<TransactionTemplateCRUDTO> deletedTransactionTemplateCRUDTOList = new ArrayList<TransactionTemplateCRUDTO>();

	protected String uniqueId = null;
	private String originalBOPReason = null;
	protected boolean istransDeleted = false;
	protected ArrayList<String> selectedCodes;
	private boolean bopMandatory;
	private int maxBopCodes;
	private int minBopCodes;
	private String bopCountryCode;

	protected boolean isDebitReferenceMandatory = false;
	private boolean payAlertsEnabledFAPAndServiceAgreement = false;
	private boolean payalertsEnabledInstrument = false;
	protected boolean isShortnameMandatory = false;
	private List<PaymentAccountTO> accountList;
	protected CustomerPaymentTypeShortNameTO shortnameTO = null;
	protected String previouslySelectedFundingOption = null;
	public static final String THIRDPARTYPAYMENT_CREDIT_FACILTIY_FAP = "SelfPaymentsThirdPartyPaymentCreditFacility";

	protected boolean creditFacilityFAPAlreadyChecked = false;
	protected boolean hasCreditFacilityFAP = false;

	private String selectedCOE = null;

	private KycValidator kycValidator = new KycValidator();
	private Long startDate = null;

	public Map<String, String> i18nFundingOptionsMap;
	private boolean isAccountUpdated;
	private static final CustomerPaymentTypeServiceMapper PAYMENTTYPE_SERVICE_MAPPER = Mappers
			.getMapper(CustomerPaymentTypeServiceMapper.class);

	/**
	 * Built lazily once. Tab order is fixed, with pay-to at index 0 and currency details at index
	 * 1, so any code that selects tabs by index depends on this order.
	 */
	public SBI18NTabbedPane getTabbedPnl() {
		if (tabbedPane == null) {
			tabbedPane = new SBI18NTabbedPane();
			tabbedPane.addTab("INIpayTo", getPayToPnl());
			tabbedPane.addTab("INIcurrencyDetails", getCurrencyDetailsPnl());
		}
		return tabbedPane;
	}

	/**
	 * The getter maps to a different PaymentTypeCRUDTO class than the setter accepts, so it does
	 * not hand back the stored field. A null field is passed to the mapper as is.
	 */
	public za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO getPaymentTypeDetailTO() {
		return PAYMENTTYPE_SERVICE_MAPPER.map(paymentTypeDetailTO);
	}

	public void setPaymentTypeDetailTO(PaymentTypeCRUDTO paymentTypeDetailTO) {
		this.paymentTypeDetailTO = paymentTypeDetailTO;
	}

	public Long getStartDate() {

		return startDate;
	}

	public void setStartDate(Long startDate) {

		this.startDate = startDate;
	}

	/**
	 * Built once on first call. Later calls return the same panel and do not reset the save
	 * button's enabled state.
	 */
	public SBPanel getMainButtonPnl() {
		if (mainButtonPnl == null) {
			mainButtonPnl = new SBPanel();
			mainButtonPnl.setLayout(new GridBagLayout());
			GridBagConstraints gcSubmitBtn = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			mainButtonPnl.add(getBtnSave(), gcSubmitBtn);
			// Save starts disabled. Code elsewhere has to enable it.
			getBtnSave().setEnabled(false);
			// The 70-pixel left inset sets the gap before the transaction report button.
			GridBagConstraints gcTransactionReportBtn = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 70, 0, 0), 0, 0);
			// The filler's weightx of 1.0 takes all spare width, so the buttons stay at their
			// preferred sizes on the left.
			GridBagConstraints gcFiller = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			mainButtonPnl.add(new SBLabel(), gcFiller);
			mainButtonPnl.add(getTransactionReportBtn(), gcTransactionReportBtn);
		}
		return mainButtonPnl;
	}

	/**
	 * Adds one to the pay-to panel's CDI beneficiary counter for each transaction with a non-blank
	 * CDI number. It adds to the existing value and never resets it, so calling this twice counts
	 * the same list twice.
	 */
	protected void prepareCdiBeneficiaryCounter(List<TransactionTemplateCRUDTO> creditTransactions) {
		for (TransactionTemplateCRUDTO transactionCRUDTO : creditTransactions) {
			// Whitespace-only CDI numbers count as blank. For example, starting at 2 with CDI
			// numbers "A", " " and "B" leaves the counter at 4.
			if (transactionCRUDTO.getCdiNumber() != null && !transactionCRUDTO.getCdiNumber().trim().equals("")) {
				int counter = getPayToPnl().getCdiBeneficiaryCounter();
				getPayToPnl().setCdiBeneficiaryCounter(++counter);
			}
		}
	}

	/**
	 * Returns the country of the first credit transaction's bank address. Returns null when there
	 * are no credit transactions or that address or country is missing.
	 */
	protected String getBeneficiaryCountryCode() {
		String beneficiaryCountryCode = null;
		List creditTransactions = null;
		// Same source rule as in getResolvedInstrumentTransactionTypes: the CRUD TO is used when
		// instructionDetailsTO is null.
		if (instructionDetailsTO == null) {
			creditTransactions = getRecurringInstructionCRUDTO().getCreditTransactions();
		} else {
			creditTransactions = instructionDetailsTO.getCreditTransactions();
		}
		if (creditTransactions != null && creditTransactions.size() > 0) {
			// Only the first credit transaction is looked at. Later transactions with other bank
			// countries do not affect the result.
			AddressTO bankAddressTO = ((TransactionTemplateCRUDTO) creditTransactions.get(0)).getBankAddressTO();
			if (bankAddressTO != null && bankAddressTO.getCountryCode() != null) {
				beneficiaryCountryCode = bankAddressTO.getCountryCode();
			}
		}
		return beneficiaryCountryCode;
	}

	/**
	 * Returns the transaction types of the instruction's own instrument, keeping only "Normal"
	 * ones and any with no type. The result is a new list and is never null. It is empty when no
	 * resolved instrument has the instruction's instrument ID.
	 */
	protected List<InstrumentTransactionTypeTO> getResolvedInstrumentTransactionTypes() {
		List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = new ArrayList<>();
		List<InstrumentTO> instrumentList = new ArrayList<>();
		String beneficiaryCountryCode = getBeneficiaryCountryCode();
		String serviceLevel = null;
		Long instrumentId = null;
		// Use instructionDetailsTO when it is set, otherwise the CRUD TO.
		// getRecurringInstructionCRUDTO() must then return non-null, or this throws.
		if (instructionDetailsTO == null) {
			serviceLevel = getRecurringInstructionCRUDTO().getServiceLevel();
			instrumentId = getRecurringInstructionCRUDTO().getInstrumentKey();

		} else {
			serviceLevel = instructionDetailsTO.getServiceLevel();
			instrumentId = instructionDetailsTO.getInstrumentId();
		}
		// Resolution uses the pay-from panel's current account and transfer currency. Changing
		// that panel before calling this changes the result. beneficiaryCountryCode may be null
		// here.
		instrumentList = instrumentResolver.getListOfThirdPartyTransferInstruments(getPayFromPnl().getSelectedAccountId(),
				getPayFromPnl().getSelectedTransferCurrency(), serviceLevel, beneficiaryCountryCode);

		// Every resolved instrument whose ID equals instrumentId adds all of its types, so
		// duplicate IDs add duplicate entries. A null instrumentId matches nothing.
		for (InstrumentTO instrumentTO : instrumentList) {
			if (instrumentTO.getInstrumentID().equals(instrumentId)) {
				instrumentTransactionTypeList.addAll(instrumentTO.getInstrumentTransactionTypeTOs());
			}
		}

		List<String> faps = new ArrayList<>();

		faps.add("SelfPaymentsThirdPartyPaymentUrgent");

		// keep only the normal transaction types
		if (instrumentTransactionTypeList != null && instrumentTransactionTypeList.size() > 0) {
			// Walk backwards so that removing index i never shifts an element that has not been
			// checked yet. For example, [Normal, Urgent, Normal] becomes [Normal, Normal] after
			// one removal at index 1. Entries whose transaction type is null are kept.
			for (int i = (instrumentTransactionTypeList.size() - 1); i >= 0; i--) {
				String transactionType = instrumentTransactionTypeList.get(i).getTransactionType();
				if (transactionType != null)
					if (!transactionType.equals("Normal"))
						instrumentTransactionTypeList.remove(i);
			}
		}
		return instrumentTransactionTypeList;
	}
}

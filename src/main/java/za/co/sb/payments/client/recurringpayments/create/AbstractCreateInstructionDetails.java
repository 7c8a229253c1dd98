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
import java.awt.event.ItemEvent;
import java.util.logging.Level;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.client.utils.RecurringPaymentsUtils;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionCRUDTO;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JOptionPane;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import java.util.Collection;
import javax.swing.SwingUtilities;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.NavigationActionController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table3.xml.Action;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.client.instrumentresolver.InstrumentFactory;
import za.co.sb.payments.customerpaymenttypeservice.to.StatementReferenceTypeTO;
import java.util.SortedSet;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.util.Arrays;
import java.util.Set;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.payments.client.exception.CurrencyRateNotDefinedException;
import javax.swing.JTable;
import org.apache.commons.collections.CollectionUtils;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.payments.client.instructions.view.tpp.TransactionTypeComboRenderer;
import za.co.sb.payments.common.to.instruction.PaymentAccountListTO;
import za.co.sb.payments.cva.utils.instrumentresolver.OrderingAccountUtil;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.InstrumentNotAvailableException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AccountTypeTO;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TreeSet;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.payments.instructionservice.to.BopCodeListTO;
import za.co.sb.payments.instructionservice.to.BopCodeQueryTO;
import java.awt.Color;
import java.awt.Font;
import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsTO;
import java.util.Collections;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.payments.to.instruction.GroupIssueTO;
import javax.swing.table.TableColumn;
import za.co.sb.payments.customerpaymenttypeservice.to.CustPaymentTypeShortNameDefaultsTO;
import za.co.sb.payments.to.clazzofentry.ClassOfEntryTO;
import za.co.sb.payments.to.clazzofentry.ClassOfEntryTypeTO;

/**
 * A concrete panel that owns the sub-panels, listeners and shared state of the instruction screen.
 * Implementing PopupAddParentPanel lets a child popup hand its selection back through
 * processPopupAdd. Most members are protected, and copyAmount is documented as a hook for the
 * relevant panels to override.
 */
public class AbstractCreateInstructionDetails extends SBPanel implements PopupAddParentPanel {

	/**
	 * MapStruct mapper used only by setCreatedBeneficiary, turning the beneficiary-service
	 * BeneficiaryCRUDTO handed back from the create-beneficiary flow into the
	 * recurring-instruction BeneficiaryCRUDTO kept in adHocBeneficiary.
	 */
	private static final BeneficiaryServiceMapper BENEFICIARY_SERVICE_MAPPER = Mappers
			.getMapper(BeneficiaryServiceMapper.class);

	private static final String AMOUNT = "Amount";
	private static final String TRANSFER_AMOUNT = "TransferAmount";
	/**
	 * Create-mode details panel, built lazily by getInstructionDetailsPnl. The resolver queries in
	 * enableValidComponents, fundingOptionsPopulate, getCurrentInstrument and the listeners take
	 * their service level from this panel.
	 */
	protected CreateInstructionDetailsPanel detailsPnl = null;
	/**
	 * Edit-mode details panel, built lazily by getEditInstructionDetailsPnl. populateUpdateScreen
	 * fills it, and postingOptionsPopulate, fundingOptionsPopulate and populateEditClassOfEntry
	 * switch to it whenever the stored recurring instruction has an instruction key.
	 */
	protected EditInstructionDetailsPanel editDetailsPnl = null;

	/**
	 * Content of tab index 1. getCurrencyDetailsPnl creates it disabled; fxTypesPopulate reads
	 * this field directly rather than through the getter, so the getter must already have run once
	 * before fxTypesPopulate is called.
	 */
	private EditRecurringCurrencyDetails currencyDetailsPnl = null;
	/**
	 * Pay-from panel holding the ordering account combo table, the transfer currency combo, the
	 * short name combo and the debit reference field; it also remembers the previously accepted
	 * account row, BIC, currency and transfer currency that the listeners compare against.
	 */
	protected CreateInstructionPayFromPanel payFromPnl = null;
	protected SBI18NTabbedPane tabbedPane = null;
	protected boolean canProceed = false;
	/**
	 * Pay-to panel with the beneficiary table. Rows are Data objects keyed by column names such as
	 * Amount, TransferAmount, BankCountryCode, CdiNumber, InstrumentTxTypeName, EntryClass and
	 * PayAlert, and the panel keeps the CDI beneficiary counter that service level queries depend
	 * on.
	 */
	private InstructionDetailsPayToPanel payToPnl = null;
	protected SBI18NEditableColumnNoteLabel lblNote = null;
	/**
	 * Set by performInstrumentResolverQuery or setInstrumentResolver. The populate methods,
	 * listeners and component checks call it without null checks, so it has to be set before any
	 * of them run.
	 */
	protected InstrumentResolverThirdParty instrumentResolver = null;
	/**
	 * Payment type configuration. Its statement reference list drives getPaymentTypeDetails and
	 * buildDebitReferences, and applyDefaultShortName reads its short name defaults
	 * unconditionally, so it must be set before short names are populated.
	 */
	protected PaymentTypeCRUDTO paymentTypeDetailTO = null;
	/**
	 * Credit reference rule text, split into tokens such as <ShortName> by
	 * StatementReferenceUtil.deconstructRule. getPaymentTypeDetails and buildDebitReferences set
	 * it; buildCreditReference and isShortnameRequiredPmtType consume it.
	 */
	protected String creditReferenceCode = null;
	/**
	 * Debit reference rules recorded per posting option by getPaymentTypeDetails, consolidated and
	 * itemised; isShortnameRequiredPmtType scans both for a <ShortName> token.
	 */
	protected String dConsolidatedReference = null;
	protected String dItemisedReference = null;
	/**
	 * Flags telling whether the payment type defines a debit rule for the consolidated or itemised
	 * posting option; when the credit reference is mandatory, buildDebitReferences opens the debit
	 * reference field only for an option without such a rule.
	 */
	protected boolean dConsolidatedRefDef = false;
	protected boolean dItemizedRefDef = false;
	/**
	 * Set once any credit reference entry is seen in getPaymentTypeDetails; while still false
	 * after the scan, a controller that leaves every table cell editable and enabled is installed.
	 * Nothing in this class sets it back to false.
	 */
	protected boolean cConsolidatedRefDef;
	/**
	 * Snapshot taken by setSelectedTransferCurrency, separate from the live combo value returned
	 * by getTransferCurrency and from the transferCurrency field.
	 */
	private String selectedTransferCurrency = null;
	/**
	 * Filled by setInstrumentTOList from the current account, transfer currency, create-panel
	 * service level and beneficiary country, and mapped to the instruction-service type on every
	 * getInstrumentListTO call.
	 */
	private List<InstrumentTO> instrumentListTO = null;
	/**
	 * Short name inserted by buildCreditReference wherever the credit rule holds <ShortName>; it
	 * is set only through setShortName, not from the short name combo.
	 */
	protected String shortName;
	/**
	 * True when the credit reference entry is marked F and carries a rule. The editable-cell
	 * controllers read it at each cell check, so a later change takes effect without reinstalling
	 * them.
	 */
	protected boolean creditRefNotEditable;
	/**
	 * Account setup returned by the RecurringPaymentAccountList flow in
	 * performInstrumentResolverQuery, mapped into the instrument resolver.
	 */
	protected SetupPaymentScreenTO setupPaymentScreenTO;
	/**
	 * Built by setupInstrumentResolverQuery and sent by performInstrumentResolverQuery, so those
	 * two have to run in that order.
	 */
	protected PaymentAccountQueryTO queryTO = null;
	/**
	 * Listener on the ordering-account combo table, created in setupListeners and attached by
	 * addAllListeners.
	 */
	protected SBComboTable3Listener sBComboTableListener = null;
	/**
	 * Updated as a side effect of getCurrentInstrument and
	 * getCurrentInstrumentForBeneficiaryCountry whenever the resolved instrument states whether it
	 * is allowed in batch.
	 */
	protected Boolean isAllowedInBatch = false;
	/**
	 * Count of import batches added since the last reset. While above zero, a transfer currency or
	 * ordering account change requires the whole beneficiary table to be cleared; reset sets it
	 * back to zero, and so does clearing the table in those flows.
	 */
	protected int uploadCount = 0;
	/**
	 * Name of the BOP column shown in the table, Bop or PaymentReason, chosen by enableBopColumn;
	 * it stays null until enableBopColumn first runs with BOP required.
	 */
	protected String bopColumn;
	protected int index = 0;
	/**
	 * Breach flags filled by updateSplitInstructionIndexes from group issues; that method only
	 * ever sets them to true.
	 */
	protected Boolean onUsBreach = false;
	protected Boolean onlyOffUsBreach = false;
	/**
	 * Whether the customer payment type allows pay alerts. It is combined with the instrument's
	 * pay alert flag to set payAlertCPTAndInstrument and to decide whether PayAlert cells show the
	 * edit label.
	 */
	protected Boolean payAlertsEnabledCPT = false;
	private static final String BEN_TYPE_ADHOC = "Ad-hoc";
	protected Boolean offUsBreach = false;
	/**
	 * True when enableBopColumn chose the PaymentReason column, false when it chose Bop.
	 */
	protected boolean paymentReasonDisplayFlag = false;
	/**
	 * Posting option listeners for the create and edit panels; both clear the debit reference when
	 * the option really changes and then rebuild it through buildDebitReferences.
	 */
	protected ItemListener postingOptionListener = null;
	protected ItemListener postingOptionEditListener = null;
	/**
	 * Clears the short name combo's error state on any item change.
	 */
	protected ItemListener shortNameListener = null;
	/**
	 * Class of entry listeners for the create and edit panels; both copy the chosen Code into
	 * selectedCOE and into every table row's EntryClass.
	 */
	protected ItemListener classOfEntryItemListener = null;
	protected ItemListener classOfEntryEditItemListener = null;
	/**
	 * Last accepted posting option text, shared by both posting option listeners and
	 * postingOptionsPopulate; a selection that differs from it clears the debit reference.
	 */
	protected String previouslySelectedPostionOption = null;
	/**
	 * Refreshed from the resolver by enableValidComponents and read by buildDebitReferences to
	 * decide whether the debit reference field may be opened for typing.
	 */
	protected boolean isCreditReferenceMandatory = false;
	/**
	 * Source class name used for the logger and in logp calls; it holds AbstractPaymentView's
	 * name, not this class's.
	 */
	protected final String className = AbstractPaymentView.class.getName();
	/**
	 * Non-null only after populateUpdateScreen loaded a stored instruction through the
	 * CVARecurringTransactions flow. The listeners use it to tell editing from creating and read
	 * its first debit transaction's rate source to refuse changes for request for quote and auto
	 * rate.
	 */
	protected InstructionDetailsTO instructionDetailsTO = null;
	/**
	 * Stored instruction summary. A non-null instruction key on it switches posting, funding and
	 * class of entry population to the edit panel, and the populate methods read service level,
	 * posting option, funding option and reference from it.
	 */
	protected InstructionTemplateTO recurringInstructionTO;

	/**
	 * Shown in the edit panel by populateUpdateScreen, which calls toString on it, so it must be
	 * set before that runs.
	 */
	protected Long selectedInstructionId;
	/**
	 * Report button, created disabled by getTransactionReportBtn and placed in the main button
	 * panel.
	 */
	protected SBNavButton transactionReportBtn = null;

	protected final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
	/**
	 * Table listeners created in setupListeners: the selection listener re-runs
	 * enableValidComponents, the model listener handles added, changed and deleted rows.
	 */
	protected ListSelectionListener tableSelectionListener = null;
	protected TableModelListener tableModelListener = null;

	/**
	 * Last transfer currency seen by the table model listener.
	 */
	protected String transferCurrencyParam;
	/**
	 * Asks the table model listener to refill the edit panel's service levels on the next UPDATE
	 * event. Row deletes, the first CDI beneficiary and inserts into an empty table set it; the
	 * refill clears it.
	 */
	protected boolean repopulateServiceLevelFlag = false;
	/**
	 * Restricted beneficiary country codes for the account and currency, captured by
	 * setRestrictedCountries for the ad-hoc beneficiary flow.
	 */
	private List<String> restrictedCountryCodesList = null;

	/**
	 * Name of the navigation action that led back to this screen; only SelectBeneficiary,
	 * CreateBeneficiary and UploadTransactions let a non-empty table enable Save.
	 */
	protected String action;
	protected TableModelListener totalRowListener = null;
	/**
	 * Service level listeners for the create and edit panels. Several methods detach them while
	 * they insert rows or set the level themselves, then attach them again.
	 */
	protected ItemListener serviceLevelItemListener = null;
	protected ItemListener serviceLevelEditItemListener = null;
	protected ItemListener itemListener = null;
	/**
	 * Rows handed back by the beneficiary selection popup; consumed by
	 * addSelectedBeneficiariesToTable and cleared by resetNavigationParameters.
	 */
	protected ArrayList<Data> selectedBeneficiaryDataList = null;
	/**
	 * Ad-hoc beneficiary set by setCreatedBeneficiary and turned into a table row by
	 * addAdhocBeneficiaryToTable.
	 */
	protected BeneficiaryCRUDTO adHocBeneficiary = null;
	/**
	 * Uploaded transactions set by setUploadedTxList and turned into rows by
	 * addImportedTransactionsToTable.
	 */
	protected ArrayList<TransactionTemplateCRUDTO> importedTransactions = null;
	protected ArrayList<TransactionTemplateCRUDTO> importedTransactionsList = null;
	/**
	 * Transactions returned as saved, set by setListSuccessfulTx and shown by
	 * setSuccessfulTransactionsToTable, which replaces all rows with them.
	 */
	protected ArrayList<TransactionTemplateCRUDTO> successfulTransactions = null;
	/**
	 * BOP reason handed back by the reason popup via setBOPReason; addBOPReasonForTransaction
	 * writes it into the selected row.
	 */
	protected String balanceOfPaymentReason = null;
	protected String instructionCode = null;
	protected String instructionText = null;
	protected String regulatoryReporting = null;
	protected boolean popupFlag;
	/**
	 * Transaction count shown by populateEditScreen; setNoOfTransactions snapshots it from the
	 * table.
	 */
	protected Integer noOfTransactions = 0;
	protected String PaymentProfileName = null;
	protected String transferCurrency = null;
	protected Long debitAccountId = null;
	protected String serviceLevel = null;
	private String selectedServiceLevel = null;
	protected String selectedBeneficiaryCountryCode = null;
	private static final String BEN_TYPE_PREDEFINED = "Pre-defined";
	/**
	 * Button panels and buttons, each created lazily by its getter.
	 */
	private SBPanel mainButtonPnl = null;
	private SBPanel resetCancelPnl = null;
	private SBNavButton btnSave = null;
	private SBI18NButton btnReset = null;
	private SBNavButton btnCancel = null;
	protected InstrumentTO instrumentTO = null;
	/**
	 * Alert list in the instruction-service type, set when a row receives pay alert details.
	 */
	private za.co.sb.payments.instructionservice.to.AlertDetailsListTO payAlertDetailsListView = null;
	/**
	 * Starts empty. addSelectedBeneficiariesToTable and the create service level listener replace
	 * it with the last qualifying row's alert list, and prepareCreateAdhocBeneficiaryNavParameters
	 * resets it to a new empty list.
	 */
	protected AlertDetailsListTO payAlertDetailsList = new AlertDetailsListTO();
	private String debitAccountCountry = null;
	/**
	 * Listeners of the currency details tab: FX type, quotation combo, rate text field and the
	 * table property listener for amounts.
	 */
	protected ItemListener currencyDetailsListener = null;
	protected ItemListener quotationComboBoxListener = null;
	protected KeyAdapter rateTxtFieldKeyListener = null;
	protected PropertyChangeListener transferAmountItemListener = null;
	/**
	 * Repopulates the FX types on any beneficiary table model change while the FX tab is enabled.
	 */
	protected TableModelListener payTableListener = null;
	/**
	 * Cleared when a stored instruction is switched to request for quote or auto rate, and set
	 * back when the listener forces a stored request for quote or auto rate type back into the
	 * combo.
	 */
	protected boolean requestDealBookingFlag = true;
	/**
	 * True only when the first credit transaction's instrument pay alert flag is Y and
	 * payAlertsEnabledCPT is true; passed to populateTransactions when stored rows are shown.
	 */
	protected boolean payAlertCPTAndInstrument = false;
	/**
	 * Set by blankTransferCurrencyAndBeneficiary; nothing in this class clears it.
	 */
	protected Boolean blankTransferCurrencyBeneficiary = false;
	/**
	 * Snapshot of the pay-from panel's non-domestic flag taken for the ad-hoc beneficiary flow.
	 */
	private Boolean nonDomestic = null;
	protected Long agreementKey;
	/**
	 * Task schedule rows kept for other screens through the getter and setter.
	 */
	protected ArrayList<Data> selectedTaskScheduleDetail = null;
	/**
	 * Transaction rows kept for other screens through the getter and setter.
	 */
	protected ArrayList<Data> selectedTransactionList = new ArrayList<Data>();
	/**
	 * In-session copy of the instruction being edited. populateEditScreen reads its transactions
	 * and populateUpdateScreen uses them instead of the loaded ones when instructionCRUDTOMap
	 * holds an entry for uniqueId.
	 */
	protected InstructionTemplateCRUDTO recurringInstructionCRUDTO = null;
	/**
	 * When this map contains the current uniqueId, populateUpdateScreen takes debit and credit
	 * transactions from recurringInstructionCRUDTO instead of the loaded instructionDetailsTO.
	 */
	private HashMap<String, InstructionTemplateCRUDTO> instructionCRUDTOMap;
	/**
	 * Stored transactions removed from the table, each flagged deleted and not new by the
	 * remove-selected handler, so the deletions can be sent when saving.
	 */
	protected ArrayList<TransactionTemplateCRUDTO> deletedTransactionTemplateCRUDTOList = new ArrayList<TransactionTemplateCRUDTO>();

	/**
	 * Key looked up in instructionCRUDTOMap by populateUpdateScreen.
	 */
	protected String uniqueId = null;
	/**
	 * Selected row's BOP reason saved by prepareBOPNavParameters before the reason popup opens.
	 */
	private String originalBOPReason = null;
	protected boolean istransDeleted = false;
	/**
	 * BOP codes of the selected row, split by prepareBOPListNavParameters and joined back by
	 * addBOPListForTransaction.
	 */
	protected ArrayList<String> selectedCodes;
	/**
	 * BOP rules for the selected row's instrument transaction type, captured by
	 * prepareBOPListNavParameters for the BOP list popup.
	 */
	private boolean bopMandatory;
	private int maxBopCodes;
	private int minBopCodes;
	private String bopCountryCode;

	/**
	 * Declared here but enableValidComponents uses a local of the same name, so this field keeps
	 * its initial value within this class.
	 */
	protected boolean isDebitReferenceMandatory = false;
	/**
	 * Set by the caller; gates copying pay alert details in addSelectedBeneficiariesToTable and
	 * the PayAlert pass of the create service level listener.
	 */
	private boolean payAlertsEnabledFAPAndServiceAgreement = false;
	/**
	 * Instrument pay alert flag last read by checkPayAlertsEnabledInstrumentTxnType or set by the
	 * create service level listener.
	 */
	private boolean payalertsEnabledInstrument = false;
	/**
	 * Written by enableValidComponents from the isShortnameMandatory method's result and read by
	 * setDefaultShortName.
	 */
	protected boolean isShortnameMandatory = false;
	/**
	 * Debit accounts mapped from the resolver by the populateShortNames methods; the selected
	 * account's short name list is taken from it.
	 */
	private List<PaymentAccountTO> accountList;
	/**
	 * Short name lists for the selected account, created lazily by getShortnameTO. The
	 * populateShortNames methods pass this field straight to the panels, which works because
	 * getShortnameTO ran just before and created it.
	 */
	protected CustomerPaymentTypeShortNameTO shortnameTO = null;
	/**
	 * Last funding option kept across a refill by fundingOptionsPopulate; null makes the first
	 * item get selected.
	 */
	protected String previouslySelectedFundingOption = null;
	public static final String THIRDPARTYPAYMENT_CREDIT_FACILTIY_FAP = "SelfPaymentsThirdPartyPaymentCreditFacility";

	/**
	 * Cache for the credit facility permission: the first hasCreditFacilityFAP call stores the
	 * result in hasCreditFacilityFAP, later calls return it without asking again.
	 */
	protected boolean creditFacilityFAPAlreadyChecked = false;
	protected boolean hasCreditFacilityFAP = false;

	/**
	 * Class of entry code last chosen in either details panel; written into EntryClass of rows
	 * added by selection, import or the ad-hoc flow.
	 */
	private String selectedCOE = null;

	/**
	 * KYC check applied in comboTableClicked to the account table when any instrument for the
	 * account requires KYC validation.
	 */
	private KycValidator kycValidator = new KycValidator();
	/**
	 * Cut-off compared with getTime of each class of entry's effective start date;
	 * populateClassOfEntry and populateEditClassOfEntry unbox it, so it must be set before class
	 * of entry becomes mandatory.
	 */
	private Long startDate = null;

	/**
	 * Maps each translated funding option shown in the combo back to the instrument's untranslated
	 * value; fundingOptionsPopulate replaces it with a new map on every call.
	 */
	public Map<String, String> i18nFundingOptionsMap;
	/**
	 * Set by populateUpdateScreen when setAccountNumber returns false for the stored debit
	 * account; populateEditClassOfEntry then reads the transaction types from getCurrentInstrument
	 * instead of asking the resolver with the edit service level.
	 */
	private boolean isAccountUpdated;
	/**
	 * MapStruct mapper used by getPaymentTypeDetailTO to convert the stored payment type into the
	 * customerpaymenttypes type.
	 */
	private static final CustomerPaymentTypeServiceMapper PAYMENTTYPE_SERVICE_MAPPER = Mappers
			.getMapper(CustomerPaymentTypeServiceMapper.class);

	/**
	 * Built once: tab 0 holds the pay-to panel, tab 1 the currency details. Code across the class
	 * uses isEnabledAt(1) as the FX-involved state, so the tab order must not change.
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
	 * Returns the stored payment type converted by the MapStruct mapper into the
	 * customerpaymenttypes PaymentTypeCRUDTO; the field itself keeps the
	 * customerpaymenttypeservice type.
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
	 * Save goes in column 0 and starts disabled until the table model listener enables it; a
	 * horizontally stretching filler and the report button, with a 70-pixel left inset, both go in
	 * column 1.
	 */
	public SBPanel getMainButtonPnl() {
		if (mainButtonPnl == null) {
			mainButtonPnl = new SBPanel();
			mainButtonPnl.setLayout(new GridBagLayout());
			GridBagConstraints gcSubmitBtn = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			mainButtonPnl.add(getBtnSave(), gcSubmitBtn);
			getBtnSave().setEnabled(false);
			GridBagConstraints gcTransactionReportBtn = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 70, 0, 0), 0, 0);
			GridBagConstraints gcFiller = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			mainButtonPnl.add(new SBLabel(), gcFiller);
			mainButtonPnl.add(getTransactionReportBtn(), gcTransactionReportBtn);
		}
		return mainButtonPnl;
	}

	/**
	 * Adds one to the pay-to panel's CDI counter for each transaction with a non-blank CDI number,
	 * on top of the counter's current value. For example three transactions of which two carry CDI
	 * numbers raise a counter of 0 to 2; calling it twice counts them twice.
	 */
	protected void prepareCdiBeneficiaryCounter(List<TransactionTemplateCRUDTO> creditTransactions) {
		for (TransactionTemplateCRUDTO transactionCRUDTO : creditTransactions) {
			if (transactionCRUDTO.getCdiNumber() != null && !transactionCRUDTO.getCdiNumber().trim().equals("")) {
				int counter = getPayToPnl().getCdiBeneficiaryCounter();
				getPayToPnl().setCdiBeneficiaryCounter(++counter);
			}
		}
	}

	/**
	 * Country code of the first credit transaction's bank address, taken from the loaded
	 * instructionDetailsTO when there is one, otherwise from recurringInstructionCRUDTO; null when
	 * there are no credit transactions, no bank address or no country.
	 */
	protected String getBeneficiaryCountryCode() {
		String beneficiaryCountryCode = null;
		List creditTransactions = null;
		if (instructionDetailsTO == null) {
			creditTransactions = getRecurringInstructionCRUDTO().getCreditTransactions();
		} else {
			creditTransactions = instructionDetailsTO.getCreditTransactions();
		}
		if (creditTransactions != null && creditTransactions.size() > 0) {
			// Only the first credit transaction is read; the cast expects a
			// TransactionTemplateCRUDTO in both sources.
			AddressTO bankAddressTO = ((TransactionTemplateCRUDTO) creditTransactions.get(0)).getBankAddressTO();
			if (bankAddressTO != null && bankAddressTO.getCountryCode() != null) {
				beneficiaryCountryCode = bankAddressTO.getCountryCode();
			}
		}
		return beneficiaryCountryCode;
	}

	/**
	 * Finds the stored instrument by ID among the instruments the resolver lists for the selected
	 * account and currency, the stored service level and the beneficiary country, collects its
	 * transaction types and then keeps only those named Normal. If no listed instrument has the
	 * stored ID the result is empty.
	 */
	protected List<InstrumentTransactionTypeTO> getResolvedInstrumentTransactionTypes() {
		List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = new ArrayList<>();
		List<InstrumentTO> instrumentList = new ArrayList<>();
		String beneficiaryCountryCode = getBeneficiaryCountryCode();
		String serviceLevel = null;
		Long instrumentId = null;
		// Stored service level and instrument ID come from the loaded instruction when there is
		// one, otherwise from the in-session CRUD copy.
		if (instructionDetailsTO == null) {
			serviceLevel = getRecurringInstructionCRUDTO().getServiceLevel();
			instrumentId = getRecurringInstructionCRUDTO().getInstrumentKey();

		} else {
			serviceLevel = instructionDetailsTO.getServiceLevel();
			instrumentId = instructionDetailsTO.getInstrumentId();
		}
		instrumentList = instrumentResolver.getListOfThirdPartyTransferInstruments(getPayFromPnl().getSelectedAccountId(),
				getPayFromPnl().getSelectedTransferCurrency(), serviceLevel, beneficiaryCountryCode);

		for (InstrumentTO instrumentTO : instrumentList) {
			if (instrumentTO.getInstrumentID().equals(instrumentId)) {
				instrumentTransactionTypeList.addAll(instrumentTO.getInstrumentTransactionTypeTOs());
			}
		}

		List<String> faps = new ArrayList<>();

		faps.add("SelfPaymentsThirdPartyPaymentUrgent");

		// keep only the normal transaction types
		if (instrumentTransactionTypeList != null && instrumentTransactionTypeList.size() > 0) {
			// Walks backwards so removing index i does not shift entries not yet visited; for
			// example Normal, Urgent, Normal becomes Normal, Normal. Entries with a null type are
			// kept.
			for (int i = (instrumentTransactionTypeList.size() - 1); i >= 0; i--) {
				String transactionType = instrumentTransactionTypeList.get(i).getTransactionType();
				if (transactionType != null)
					if (!transactionType.equals("Normal"))
						instrumentTransactionTypeList.remove(i);
			}
		}
		return instrumentTransactionTypeList;
	}

    /**
     * Fills the instruction details screen from an existing recurring instruction, wiring up
     * the pay-from, pay-to, service level, funding, posting and FX panels.
     */
    public void populateUpdateScreen() {

        // Cleared here and set again only in the branch where the stored debit account cannot be
        // selected.
        isAccountUpdated = false;

        List debitTransactions = null;

        List creditTransactions = null;

        // The edit panel shows the stored instruction ID and total transaction count;
        // selectedInstructionId and recurringInstructionTO must both be set before this method
        // runs.
        getEditInstructionDetailsPnl().getInstructionIdLbl().setVisible(true);
        getEditInstructionDetailsPnl().getInstructionIdValue().setText(getSelectedInstructionId().toString());
        getEditInstructionDetailsPnl().getNoOfTransactionsValue().setText(String.valueOf(getRecurringInstructionTO().getTotalTransactions()));

        // Loads the full stored instruction through the CVARecurringTransactions flow. From here
        // on a non-null instructionDetailsTO marks the whole screen as editing a stored
        // instruction.
        instructionDetailsTO = (InstructionDetailsTO) FlowFactory.getInstance().getFlowController().getTO("CVARecurringTransactions", getRecurringInstructionTO());

        if (instructionDetailsTO != null) {
            if (instructionDetailsTO != null && instructionDetailsTO.getCreditTransactions() != null
                    && instructionDetailsTO.getCreditTransactions().size() > 0) {
                // The pay alert toggle is only on when both the instrument and the client allow pay alerts
                final TransactionCRUDTO transactionCrud = (TransactionCRUDTO) instructionDetailsTO.getCreditTransactions().get(0);
                final String instrumentTxPayAlert = transactionCrud.getInstrumentTxPayAlert();
                // Example: an instrument pay alert flag of y with payAlertsEnabledCPT true turns
                // the toggle on; a flag of N or a payment type without pay alerts turns it off.
                if ("Y".equalsIgnoreCase(instrumentTxPayAlert) && payAlertsEnabledCPT) {
                    payAlertCPTAndInstrument = true;
                } else {
                    payAlertCPTAndInstrument = false;
                }
            }
        }
        if (instructionDetailsTO != null) {
            if (instructionDetailsTO != null && instructionDetailsTO.getCreditTransactions() != null
                    && instructionDetailsTO.getCreditTransactions().size() > 0) {
                final TransactionCRUDTO transactionCrud = (TransactionCRUDTO) instructionDetailsTO.getCreditTransactions().get(0);
                final String instrumentTxPayAlert = transactionCrud.getInstrumentTxPayAlert();
                if ("Y".equalsIgnoreCase(instrumentTxPayAlert) && payAlertsEnabledCPT) {
                    payAlertCPTAndInstrument = true;
                } else {
                    payAlertCPTAndInstrument = false;
                }
            }
        }
        // Transactions default to the loaded instruction; the map check that follows replaces them
        // with the in-session CRUD copy when instructionCRUDTOMap holds an entry for uniqueId.
        if (null != instructionDetailsTO) {
            debitTransactions = instructionDetailsTO.getDebitTransactions();
            creditTransactions = instructionDetailsTO.getCreditTransactions();
        }
        if (null != instructionCRUDTOMap) {
            if (instructionCRUDTOMap.containsKey(getUniqueId())) {
                debitTransactions = getRecurringInstructionCRUDTO().getDebitTransactions();
                creditTransactions = getRecurringInstructionCRUDTO().getCreditTransactions();
            }
        }
        // Charges paid by choices are refilled before anything that depends on the account is
        // restored.
        getEditInstructionDetailsPnl().populateChargesPaidBy();

        // The first debit transaction supplies account number, short name, quotation details and
        // rate source; debitTransactions must be non-null and non-empty at this point.
        final TransactionTemplateCRUDTO debitTransactionCRUDTO = (TransactionTemplateCRUDTO) debitTransactions.get(0);

        getEditInstructionDetailsPnl().populateTransactionLevelDetail(debitTransactionCRUDTO);

        // Currencies, short names, service levels and transactions are restored only when
        // setAccountNumber returns true for the stored account; otherwise the else branch disables
        // beneficiary actions and marks isAccountUpdated.
        if (getPayFromPnl().setAccountNumber(debitTransactionCRUDTO.getAccountNumber())) {
            fetchAccountTypeForSelectedOrderingAccount();
            // Transfer currencies offered by the resolver for the account are loaded before
            // populateDetails selects the stored values from the recurring instruction.
            getPayFromPnl().populateTransferCurrencies(instrumentResolver.getTransferCurrenciesForOrderingAccount(getPayFromPnl().getSelectedAccountId()));
            getPayFromPnl().populateDetails(getRecurringInstructionTO());

            // A stored short name makes the short name controls visible and is kept as the
            // selected value; without one the combo is refilled from the account's list and may
            // take the default.
            final String shortname = debitTransactionCRUDTO.getShortName();
            if (debitTransactionCRUDTO.getShortName() != null) {
                getPayFromPnl().getShortNameLbl().setVisible(true);
                getPayFromPnl().getMandatoryshortNameLbl().setVisible(false);
                getPayFromPnl().getShortNameCmbx().setVisible(true);
            populateShortNames(shortname);
            }else {
                populateShortNames();
            }

            // The CDI counter is rebuilt from the credit transactions just before the service
            // level query, whose last argument asks whether any CDI beneficiary exists.
            prepareCdiBeneficiaryCounter(creditTransactions);
            getEditInstructionDetailsPnl().populateServiceLevels(instrumentResolver.
                    getServiceLevelList(getPayFromPnl().getSelectedAccountId(),
                            getPayFromPnl().getSelectedTransferCurrency(), getBeneficiaryCountryCode(),
                            getPayToPnl().getCdiBeneficiaryCounter() > 0), getRecurringInstructionTO().getServiceLevel());
            // Records the restored level as previous so the service level listener treats it as
            // unchanged.
            getEditInstructionDetailsPnl().setPreviousSelectedServiceLevel();

            //populate Posting options
            postingOptionsPopulate();
            populateEditClassOfEntry();
            //set posting option
            if (getEditInstructionDetailsPnl().getPostingOptionCbBx() != null) {
                if (getRecurringInstructionTO().getPostingOption() != null) {
                    getEditInstructionDetailsPnl().getPostingOptionCbBx().setSelectedItem(getRecurringInstructionTO().getPostingOption());
                }
            }

            // Transactions, references and FX are restored only when the stored service level is
            // still offered and ended up selected; otherwise the CDI counter is zeroed and the
            // levels are refilled without restoring transactions.
            if (getRecurringInstructionTO().getServiceLevel().equals(getEditInstructionDetailsPnl().getSelectedServiceLevel())) {
                try {

                    // Records the debit and credit reference rules and installs the editable-cell
                    // controller before the rows are inserted.
                    getPaymentTypeDetails();

                    if (null != creditReferenceCode) {
                        getPayToPnl().setCreditReferenceRules(StatementReferenceUtil.deconstructRule(creditReferenceCode));
                    }

                    // Credit transactions are inserted with only the Normal transaction types of
                    // the stored instrument available.
                    getPayToPnl().populateTransactions(creditTransactions, getResolvedInstrumentTransactionTypes(),
                            payAlertCPTAndInstrument
                            );

                } catch (final NullValueException ex) {
                    // Logs the failure and carries on, so the references and FX below are still
                    // restored.
                    log.logp(Level.SEVERE, className, "RepairPaymentView - Populate adhoc beneficiary", CommonLogUtil.stack2string(ex));
                }
                //set funding Option
                if (null != getEditInstructionDetailsPnl().getFundingOptionCbBx()) {
                    // Funding options are refilled only when the edit panel has a funding combo,
                    // then the stored option is selected if present.
                    fundingOptionsPopulate();

                    if (getRecurringInstructionTO().getFundingOption() != null) {
                        getEditInstructionDetailsPnl().getFundingOptionCbBx().setSelectedItem(getRecurringInstructionTO().getFundingOption());
                    }
                }
                // When the short name is mandatory and the debit reference rule does not hold it,
                // strip the short name from the front of the stored reference
                buildDebitReferences();

                // The rule is the one buildDebitReferences just stored on the pay-from panel for
                // the selected posting option.
                final String debRefRule = getPayFromPnl().getDebitReferenceRule();
                String debRef = getRecurringInstructionTO().getCreditReference();

                if (isShortnameMandatory() && shortname != null && !shortname.isEmpty()) {
                    if (debRefRule != null && !debRefRule.contains("<ShortName>")) {
                    // Example: short name ACME and stored reference ACMEINV42 give INV42, which is
                    // also written back to the stored instruction; a reference not longer than the
                    // short name is left as it is.
                    if (debRef != null && debRef.length() > shortname.length()) {
                        debRef = debRef.substring(shortname.length());
                        getRecurringInstructionTO().setCreditReference(debRef);
                    }
                }

                }
                //populate the debit reference without the short name

                getPayFromPnl().getDebitReferenceTxF().setText(debRef);

                // see if this component needs to be shown
                getEditInstructionDetailsPnl().enableServiceLevel(instrumentResolver.showServiceLevelComponent(getPayFromPnl().getSelectedAccountId(),
                        getPayFromPnl().getSelectedTransferCurrency(), getPayToPnl().
                        getSelectedBeneficiaryCountryCode()));

                // Charges paid by is shown according to the resolver for account, currency,
                // selected service level and beneficiary country.
                getEditInstructionDetailsPnl().enableChargesPaidBy(instrumentResolver.showChargesPaidComponent(getPayFromPnl().getSelectedAccountId(),
                        getPayFromPnl().getSelectedTransferCurrency(), getEditInstructionDetailsPnl().getSelectedServiceLevel(),
                        getPayToPnl().getSelectedBeneficiaryCountryCode()));

                //see if this can upload files
                getPayToPnl().enableUploadTnx(instrumentResolver.allowBulkUpload(getPayFromPnl().getSelectedAccountId(),
                        getPayFromPnl().getSelectedTransferCurrency()));

                // Existing beneficiaries may be added to, so both add actions are enabled without
                // asking the resolver here.
                getPayToPnl().enableAdHocBeneficiary(true);
                getPayToPnl().enableSelectBeneficiary(true);

                final Long selectedAccountId = getPayFromPnl().getSelectedAccountId();
                final String selectedTransferCurrency = getPayFromPnl().getSelectedTransferCurrency();

                //for fetching whether to enable the Fx panel or not
                final boolean fxinvolved = instrumentResolver.
                        isFXinvolved(selectedAccountId, selectedTransferCurrency);

                // The FX tab is enabled and the stored quotation rebuilt from its quotation method
                // and the currency pair before fxTypesPopulate and populateCurrencyDetails show
                // the stored rate details.
                if (fxinvolved) {
                    getTabbedPnl().setEnabledAt(1, true);
                    debitTransactionCRUDTO.setQuotation(PaymentConstants.setQuotation(
                            debitTransactionCRUDTO.getQuotationMethod(), selectedTransferCurrency, debitTransactionCRUDTO.getAccountCurrency()));

                    // Fills the FX type combo and fires currencyDetailsListener if it exists, so
                    // the matching sub-panel is visible before the stored details are written into
                    // it.
                    fxTypesPopulate();

                    getCurrencyDetailsPnl().populateCurrencyDetails(RecurringPaymentsUtils.map(debitTransactionCRUDTO), getPayFromPnl().getSelectedAccountCurrency(), selectedTransferCurrency);
                    // Remembers the FX type now selected so later selection changes can be
                    // compared against it.
                    getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex(); //here we set previous selected index of fxType
                }

            } else {
                // The stored level is not offered any more: the CDI counter is zeroed and the
                // levels refilled for the selected beneficiary country, with the stored level
                // passed as preferred.
                getPayToPnl().setCdiBeneficiaryCounter(0);
                getEditInstructionDetailsPnl().populateServiceLevels(instrumentResolver.
                        getServiceLevelList(getPayFromPnl().getSelectedAccountId(),
                                getPayFromPnl().getSelectedTransferCurrency(), getPayToPnl().getSelectedBeneficiaryCountryCode(),
                                getPayToPnl().getCdiBeneficiaryCounter() > 0),
                        getRecurringInstructionTO().getServiceLevel());

            }

        } else {
            // The stored debit account cannot be selected: beneficiary actions are disabled, the
            // debit reference cleared, and isAccountUpdated makes class of entry come from
            // getCurrentInstrument.
            isAccountUpdated = true;
            getPayToPnl().enableUploadTnx(false);
            getPayToPnl().enableAdHocBeneficiary(false);
            getPayToPnl().enableSelectBeneficiary(false);
            getPayFromPnl().setDebitRefTextWithMode("");
        }

        // The steps from here run in both branches, using whatever account, currency, level and
        // country the panels now hold.
        final String countryCode = getPayToPnl().getSelectedBeneficiaryCountryCode();
        final String selectedServiceLevel = getEditInstructionDetailsPnl().getSelectedServiceLevel();
        final String transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
        final Long accountId = getPayFromPnl().getSelectedAccountId();

        //This will handle the enabling or disabling of the FX type
        final boolean mt101Instrument = instrumentResolver.showOffshoreDetailsButton(accountId, transferCurrency,
                selectedServiceLevel, countryCode);
        // FX type choice is disabled when the resolver shows the offshore details button for this
        // combination, and enabled otherwise.
        if (mt101Instrument) {
            getCurrencyDetailsPnl().getFxType().setEnabled(false);
        } else {
            getCurrencyDetailsPnl().getFxType().setEnabled(true);
        }

        // BOP column and component states are re-evaluated after all panels are filled.
        enableBopColumn();
        enableValidComponents();
        //If the FX Type is either Request for Quote or Auto Rate
        final String fxType = instructionDetailsTO != null
                ? ((TransactionCRUDTO) instructionDetailsTO.getDebitTransactions().get(0)).getRateSource() : null;
        // A stored instruction whose rate source is request for quote or auto rate is locked while
        // the FX tab is enabled: no beneficiary changes, no removal, and the debit amount label is
        // blanked.
        if (instructionDetailsTO != null && getTabbedPnl().isEnabledAt(1) && fxType != null && (fxType.equalsIgnoreCase("Request for quote") || fxType.equalsIgnoreCase("Auto rate"))) {
            getPayToPnl().enableSelectBeneficiary(false);
            getPayToPnl().enableAdHocBeneficiary(false);
            getPayToPnl().enableUploadTnx(false);
            getPayToPnl().getBtnRemoveSelected().setEnabled(false);
            getPayFromPnl().getDebitAmountValue().setText("");
        }
        // Installs the navigation controller that routes the Bop and paymentReason cell actions to
        // their popups.
        setupNavigationActionControllerOnTable();

        // Listeners are attached so the FX type restore below runs through the real handlers;
        // removeAllListeners at the end detaches them again, and the reset button handler attaches
        // them after calling this method.
        addAllListeners();

        //======================don't remove Auto-populate the FX type======================
        if (getTabbedPnl().isEnabledAt(1)) {
            int rateRequestedTypeIndex = -1;
            // When the FX tab is enabled this reads instructionDetailsTO, so it relies on the tab
            // having been enabled in this method's restore path. The stored rate source is
            // compared with each FX type's short form to find the item to select.
            final String rateSource = ((TransactionCRUDTO) instructionDetailsTO.getDebitTransactions().get(0)).getRateSource();
            //Find the index of the fxType for selection
            for (int i = 0; i <= getCurrencyDetailsPnl().getFxType().getItemCount(); i++) {
                if (rateSource != null && rateSource.equals(PaymentConstants.getRateRequestTypeShortForm((String) getCurrencyDetailsPnl().getFxType().getItemAt(i)))) {
                    rateRequestedTypeIndex = i;
                    break;
                }
            }

            // With items present, no matching short form selects item 0, otherwise the matching
            // index.
            if (getCurrencyDetailsPnl().getFxType().getItemCount() > 0) {
                if (rateRequestedTypeIndex == -1) {
                    getCurrencyDetailsPnl().getFxType().setSelectedIndex(0);
                } else {
                    getCurrencyDetailsPnl().getFxType().setSelectedIndex(rateRequestedTypeIndex);
                }
                // The synthetic SELECTED event pushes the chosen FX type through
                // currencyDetailsListener, which shows the matching sub-panel and recalculates the
                // debit amount, as a user selection would.
                final ItemEvent evt = new ItemEvent(getCurrencyDetailsPnl().getFxType(), ItemEvent.ITEM_STATE_CHANGED, this, ItemEvent.SELECTED);
                if (currencyDetailsListener != null) {
                    currencyDetailsListener.itemStateChanged(evt);
                }
            }
        }
        //======================Auto-populate the FX type======================


        checkforTransferCurrencyOnInstrument();
        // Charges paid by is enabled at the end, after enableValidComponents may have disabled it.
        getEditInstructionDetailsPnl().getChargesPaidByCbBx().setEnabled(true);
        // Leaves the screen with every listener from addAllListeners detached; callers attach them
        // again when needed.
        removeAllListeners();
    }

    /**
     * Method to populate the database values for update
     */
    public void populateEditScreen() {

        // Works from recurringInstructionCRUDTO, the in-session copy, and the create-mode details
        // panel, unlike populateUpdateScreen which uses the loaded instructionDetailsTO and the
        // edit panel.
        getInstructionDetailsPnl().getNoOfTransactionsValue().setText(String.valueOf(noOfTransactions));
        //check if the instrument transaction has payments alerts
        postingOptionsPopulate();
        // Same pay alert rule as populateUpdateScreen: the instrument flag Y and the payment
        // type's pay alerts must both hold.
        if (getRecurringInstructionCRUDTO() !=null && getRecurringInstructionCRUDTO().getCreditTransactions() !=null && getRecurringInstructionCRUDTO().getCreditTransactions().size() > 0){
            TransactionTemplateCRUDTO transactionCrud = getRecurringInstructionCRUDTO().getCreditTransactions().get(0);
            String instrumentTxPayAlert = transactionCrud.getInstrumentTxPayAlert();
            if ("Y".equalsIgnoreCase(instrumentTxPayAlert) && payAlertsEnabledCPT){
                payAlertCPTAndInstrument = true;
            } else {
                payAlertCPTAndInstrument = false;
            }
        }

        // recurringInstructionCRUDTO must be set with at least one debit transaction; its first
        // supplies account, short name, quotation and rate source.
        TransactionTemplateCRUDTO debitTransactionCRUDTO = getRecurringInstructionCRUDTO().getDebitTransactions().get(0);
        getInstructionDetailsPnl().getNoOfTransactionsValue().setText(String.valueOf(getRecurringInstructionTO().getTotalTransactions()));
        // Update charges paid by
        getInstructionDetailsPnl().getChargesPaidByCbBx().setSelectedItem(getRecurringInstructionTO().getChargesPaidBy());
        //Populate Paying account details in Paying account Panel
        if (getPayFromPnl().setAccountNumber(debitTransactionCRUDTO.getAccountNumber())) {
            fetchAccountTypeForSelectedOrderingAccount();
            getPayFromPnl().populateTransferCurrencies(instrumentResolver.getTransferCurrenciesForOrderingAccount(getPayFromPnl().getSelectedAccountId()));
            getPayFromPnl().populateDetails(getRecurringInstructionTO());
            String shortname = debitTransactionCRUDTO.getShortName();
            if (debitTransactionCRUDTO.getShortName() != null) {
                getPayFromPnl().getShortNameLbl().setVisible(true);
                getPayFromPnl().getMandatoryshortNameLbl().setVisible(false);
                getPayFromPnl().getShortNameCmbx().setVisible(true);
                populateShortNames(shortname);
            } else {
                populateShortNames();
            }

            //Populate the Service Level panels in Beneficiary Details and Payment Details Panel
            //prepareCdiBeneficiaryCounter
            prepareCdiBeneficiaryCounter(getRecurringInstructionCRUDTO().getCreditTransactions());
            // The CDI counter, rebuilt just above from the CRUD copy, decides whether CDI-only
            // levels are queried; the stored level is passed as preferred.
            getInstructionDetailsPnl().populateServiceLevels(instrumentResolver.getServiceLevelList(getPayFromPnl().getSelectedAccountId(),
                    getPayFromPnl().getSelectedTransferCurrency(),
                    getBeneficiaryCountryCode(),
                    (getPayToPnl().getCdiBeneficiaryCounter() > 0)), getRecurringInstructionTO().getServiceLevel());
            getInstructionDetailsPnl().setPreviousSelectedServiceLevel();
            // Rows, references and FX are restored only when the stored level ended up selected.
            if (getRecurringInstructionTO().getServiceLevel().equals(getInstructionDetailsPnl().getSelectedServiceLevel())) {
                try {
                    getPaymentTypeDetails();
                    if (creditReferenceCode != null) {
                        getPayToPnl().setCreditReferenceRules(StatementReferenceUtil.deconstructRule(creditReferenceCode));
                    }
                    getPayToPnl().populateTransactions(getRecurringInstructionCRUDTO().getCreditTransactions(), getResolvedInstrumentTransactionTypes(),payAlertCPTAndInstrument);
                }catch (NullValueException ex) {
                    log.logp(Level.SEVERE, className ,"RepairPaymentView - Populate adhoc beneficiary", CommonLogUtil.stack2string(ex));
                }
                // Update posting options
                postingOptionsPopulate();
                getInstructionDetailsPnl().getPostingOptionCbBx().setSelectedItem(getRecurringInstructionTO().getPostingOption());
                buildDebitReferences();
                String debRefRule=getPayFromPnl().getDebitReferenceRule();
                String debRef=getRecurringInstructionTO().getCreditReference();
                // Same short name trimming as populateUpdateScreen in one condition: with
                // mandatory short name, a rule without <ShortName> and a reference longer than the
                // short name, the short name's length is cut from the front.
                if(isShortnameMandatory() && shortname !=null && !shortname.isEmpty() && debRefRule!=null && !debRefRule.contains("<ShortName>")  && debRef!=null && debRef.length()>shortname.length()){
                  debRef=debRef.substring(shortname.length());
                  getRecurringInstructionTO().setCreditReference(debRef);
                }
                getPayFromPnl().getDebitReferenceTxF().setText(debRef);
                getInstructionDetailsPnl().enableServiceLevel(instrumentResolver.showServiceLevelComponent(getPayFromPnl().getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(), getPayToPnl().getSelectedBeneficiaryCountryCode()));
                getInstructionDetailsPnl().enableChargesPaidBy(instrumentResolver.showChargesPaidComponent(getPayFromPnl().getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(), getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode()));
                getPayToPnl().enableUploadTnx(instrumentResolver.allowBulkUpload(getPayFromPnl().getSelectedAccountId(),getPayFromPnl().getSelectedTransferCurrency()));
                getPayToPnl().enableAdHocBeneficiary(true);
                getPayToPnl().enableSelectBeneficiary(true);
                //Populate the Currency Details from the Database
                if (instrumentResolver.isFXinvolved(getPayFromPnl().getSelectedAccountId(),getPayFromPnl().getSelectedTransferCurrency())) {
                    getTabbedPnl().setEnabledAt(1, true);
                    debitTransactionCRUDTO.setQuotation(PaymentConstants.setQuotation(debitTransactionCRUDTO.getQuotationMethod(),getPayFromPnl().getSelectedTransferCurrency(), debitTransactionCRUDTO.getAccountCurrency()));
                    fxTypesPopulate();
                    getCurrencyDetailsPnl().populateCurrencyDetails(RecurringPaymentsUtils.map(debitTransactionCRUDTO), getPayFromPnl().getSelectedAccountCurrency(), getPayFromPnl().getSelectedTransferCurrency());
                    getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
                }
                // Funding options are refilled only when the create panel has a funding combo and
                // the stored instruction has a funding option.
                if(getInstructionDetailsPnl().getFundingOptionCbBx() != null && getRecurringInstructionTO().getFundingOption() != null){
                    fundingOptionsPopulate();
                    if(getRecurringInstructionTO().getFundingOption()!=null) {
                        getInstructionDetailsPnl().getFundingOptionCbBx().setSelectedItem(getRecurringInstructionTO().getFundingOption());
                    }
                }

            } else {
                // The stored level is not offered: the CDI counter is zeroed and the levels
                // refilled with the CRUD copy's level as preferred.
                getPayToPnl().setCdiBeneficiaryCounter(0);
                getInstructionDetailsPnl().populateServiceLevels(instrumentResolver.getServiceLevelList(getPayFromPnl().getSelectedAccountId(),
                        getPayFromPnl().getSelectedTransferCurrency(),
                        getPayToPnl().getSelectedBeneficiaryCountryCode(), getPayToPnl().getCdiBeneficiaryCounter() > 0), getRecurringInstructionCRUDTO().getServiceLevel());
            }
        } else{
            getPayToPnl().enableUploadTnx(false);
            getPayToPnl().enableAdHocBeneficiary(false);
            getPayToPnl().enableSelectBeneficiary(false);
            getPayFromPnl().setDebitRefTextWithMode("");
        }

        // The stored posting option is selected again, in case refills above changed the
        // selection.
        getInstructionDetailsPnl().getPostingOptionCbBx().setSelectedItem(getRecurringInstructionTO().getPostingOption());
        String countryCode = getPayToPnl().getSelectedBeneficiaryCountryCode();
        String selectedServiceLevel = getInstructionDetailsPnl().getSelectedServiceLevel();
        String transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
        Long selectedAccountId = getPayFromPnl().getSelectedAccountId();
        boolean mt101Instrument = instrumentResolver.showOffshoreDetailsButton(selectedAccountId, transferCurrency, selectedServiceLevel, countryCode);
        if (mt101Instrument) {
            getCurrencyDetailsPnl().getFxType().setEnabled(false);
        } else {
            getCurrencyDetailsPnl().getFxType().setEnabled(true);
        }
        enableBopColumn();
        enableValidComponents();
        // Rate source of the CRUD copy's first debit transaction, used to lock request for quote
        // and auto rate instructions.
        String fxType = ((TransactionCRUDTO) getRecurringInstructionCRUDTO().getDebitTransactions().get(0)).getRateSource();
        if (getRecurringInstructionCRUDTO() != null && getTabbedPnl().isEnabledAt(1) && fxType != null && (fxType.equalsIgnoreCase("Request for quote") || fxType.equalsIgnoreCase("Auto rate"))) {
            getPayToPnl().enableSelectBeneficiary(false);
            getPayToPnl().enableAdHocBeneficiary(false);
            getPayToPnl().enableUploadTnx(false);
            getPayToPnl().getBtnRemoveSelected().setEnabled(false);
            getPayFromPnl().getDebitAmountValue().setText("");
        }
        // Writes the stored reference into the field again, which already holds the trimmed value
        // when trimming applied, replacing any example text written by the refills since.
        getPayFromPnl().getDebitReferenceTxF().setText(recurringInstructionTO.getCreditReference());

        setupNavigationActionControllerOnTable();
        addAllListeners();
        if (getTabbedPnl().isEnabledAt(1)) {
            int rateRequestedTypeIndex = -1;
            String rateSource = ((TransactionCRUDTO) getRecurringInstructionCRUDTO().getDebitTransactions().get(0)).getRateSource();
            // The stored rate source must be non-null when the FX tab is enabled, as it is
            // compared without a null check.
            for (int i = 0; i < getCurrencyDetailsPnl().getFxType().getItemCount(); i++) {
                if (rateSource.equals(PaymentConstants.getRateRequestTypeShortForm((String) getCurrencyDetailsPnl().getFxType().getItemAt(i)))) {
                    rateRequestedTypeIndex = i;
                    break;
                }
            }
            if (getCurrencyDetailsPnl().getFxType().getItemCount() > 0) {
                if (rateRequestedTypeIndex == -1) {
                    getCurrencyDetailsPnl().getFxType().setSelectedIndex(0);
                } else {
                    getCurrencyDetailsPnl().getFxType().setSelectedIndex(rateRequestedTypeIndex);
                }

                // State change value 1 is ItemEvent.SELECTED, so currencyDetailsListener handles
                // this like a user selection.
                ItemEvent evt = new ItemEvent(getCurrencyDetailsPnl().getFxType(), ItemEvent.ITEM_STATE_CHANGED, AbstractCreateInstructionDetails.this, 1);
                if(currencyDetailsListener!=null) {
                    currencyDetailsListener.itemStateChanged(evt);
                }
            }
        }
        // The transfer currency is checked against the instrument last, after listeners were
        // attached; unlike populateUpdateScreen, listeners stay attached when this method returns.
        checkforTransferCurrencyOnInstrument();
        getInstructionDetailsPnl().getChargesPaidByCbBx().setEnabled(true);

    }

    /**
     * Blanks the transfer currency and the beneficiary table when no instrument resolves for the
     * current choices, or when the selected currency is not in the first currency group of the
     * instrument's first transaction type.
     */
    public  void checkforTransferCurrencyOnInstrument(){
        Boolean transferCurrencyRemovedFromInstrument = true;
        InstrumentTO instrumentTO =  getCurrentInstrument();
        //Check Transfer Currency on Instrument
        setTransferCurrency();
        String  selectedTransferCurrency =  getTransferCurrency();
        if(instrumentTO == null){
           blankTransferCurrencyAndBeneficiary();
        }
        else {
            // Only the first transaction type and its first currency group are examined; a
            // currency offered only in a later group counts as removed.
            InstrumentTransactionTypeTO instrumentTransactionTypeTO = instrumentTO.getInstrumentTransactionTypeTOs().get(0);
            String[] transferCurrencyArray = instrumentTransactionTypeTO.getInstrumentCurrencyGroupTOs().get(0).getTransferCurrenciesArray();
            for (String transferCurrency : transferCurrencyArray) {
                // selectedTransferCurrency must be non-null here. Example: a group of ZAR and USD
                // with USD selected keeps everything; EUR selected blanks the currency and empties
                // the table.
                if (selectedTransferCurrency.equals(transferCurrency)) {
                    transferCurrencyRemovedFromInstrument = false;

                }
            }
            if (transferCurrencyRemovedFromInstrument) {
                blankTransferCurrencyAndBeneficiary();
            }
        }


    }

    /**
     * A horizontally stretching filler with a 450-pixel left inset pushes Reset and Cancel to the
     * right; grid column 2 is left empty between them.
     */
    public SBPanel getResetCancelButtonPnl() {
        if (resetCancelPnl == null) {
            resetCancelPnl = new SBPanel();
            resetCancelPnl.setLayout(new GridBagLayout());

            GridBagConstraints gcFiller1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 450, 0, 0), 0, 0);
            resetCancelPnl.add(new SBLabel(), gcFiller1);

            GridBagConstraints gcResetBtn = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.EAST, new Insets(0, 5, 5, 5), 0, 0);
            resetCancelPnl.add(getResetBtn(), gcResetBtn);

            GridBagConstraints gcCancelBtn = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.EAST, new Insets(0, 0, 5, 0), 0, 0);
            resetCancelPnl.add(getCancelBtn(), gcCancelBtn);
        }
        return resetCancelPnl;
    }

    /**
     * Empties the table, clears the transfer currency and records that blank as previous, so the
     * next currency choice counts as a change in itemListener; then disables the three beneficiary
     * actions and the debit reference.
     */
    public void blankTransferCurrencyAndBeneficiary(){
        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().removeAllRows();
        getPayFromPnl().getTransferCurrencyCmBx().setSelectedItem(null);
        getPayFromPnl().setPreviousSelectedTransferCurrency();
        enableAdHocBeneficiary(false);
        getPayToPnl().enableSelectBeneficiary(false);
        getPayToPnl().enableUploadTnx(false);
        getPayFromPnl().setDebitRefTextWithMode("");
        blankTransferCurrencyBeneficiary = true;
    }

    /**
     * On confirmation a loaded instruction is repopulated from storage and a new one is reset to
     * blank with tab 0 selected. Listeners are removed before either path and attached again
     * afterwards, also when the user cancels.
     */
    public SBI18NButton getResetBtn() {
        if (btnReset == null) {
            btnReset = new SBI18NButton("INIreset");
            btnReset.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    String[] options = {"INIreset", "INIcancel"};
                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning",
                            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                    removeAllListeners();
                    // Option 0 of the two-button dialog, INIreset, counts as yes.
                    if (returnValue == JOptionPane.YES_OPTION) {
                        if (instructionDetailsTO != null) {/** populate details back if instruction details TO is populated**/
                            populateUpdateScreen();
                        } else {
                            resetMessage();
                            removeAllListeners();
                            reset();
                            getTabbedPnl().setSelectedIndex(0);
                        }
                    }
                    addAllListeners();
                }
            });
        }
        return btnReset;
    }

    /**
     * Clears the four panels, disables the FX tab and Save, sets the count label to 0 and zeroes
     * uploadCount. The reset button handler detaches listeners before calling it, since the panel
     * resets change combos and the table.
     */
    public void reset() {
        getInstructionDetailsPnl().reset();
        getPayFromPnl().reset();
        getPayToPnl().reset();
        getCurrencyDetailsPnl().reset();
        getTabbedPnl().setEnabledAt(1, false);
        getBtnSave().setEnabled(false);
        getInstructionDetailsPnl().getNoOfTransactionsValue().setText("0");
        uploadCount = 0;
    }

    public SBNavButton getCancelBtn() {
       if (btnCancel == null) {
           btnCancel = new SBNavButton("Cancel", "INIcancel");
       }
        return btnCancel;
    }

    public SBI18NEditableColumnNoteLabel getNotelabel(){
        if(lblNote == null){
            lblNote = new SBI18NEditableColumnNoteLabel();
        }
        return lblNote;
    }

    public InstructionDetailsPayToPanel getPayToPnl() {
        if (payToPnl == null) {
            payToPnl = new InstructionDetailsPayToPanel();
        }
        return payToPnl;
    }

    /**
     * Created disabled; whether its tab can be opened is controlled separately through tab index
     * 1.
     */
    public EditRecurringCurrencyDetails getCurrencyDetailsPnl() {
        if (currencyDetailsPnl == null) {
            currencyDetailsPnl = new EditRecurringCurrencyDetails();
            currencyDetailsPnl.setEnabled(false);
        }
        return currencyDetailsPnl;
    }

    public CreateInstructionDetailsPanel getInstructionDetailsPnl() {
        if (detailsPnl == null) {
            detailsPnl = new CreateInstructionDetailsPanel();
        }
        return detailsPnl;
    }

    public EditInstructionDetailsPanel getEditInstructionDetailsPnl() {
        if (editDetailsPnl == null) {
            editDetailsPnl = new EditInstructionDetailsPanel();
        }
        return editDetailsPnl;
    }

    public CreateInstructionPayFromPanel getPayFromPnl() {
        if (payFromPnl == null) {
            payFromPnl = new CreateInstructionPayFromPanel();
        }
        return payFromPnl;
    }

	/**
	 * Loads ordering accounts into the pay-from table. When checkDomesticOrCrossBorderPayments
	 * finds a row whose bank country clashes with the instrument's domestic or cross-border type,
	 * it shows an error and the beneficiary rows are removed. The repaint is queued on the event
	 * dispatch thread to run after the model change.
	 */
	public void populateDebitAccountTable() {
		getPayFromPnl().populateAccountTable(getInstrumentResolver().getOrderingAccountsList());
		if (checkDomesticOrCrossBorderPayments()) {
			getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().removeAllRows();
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				getPayToPnl().getTblBeneficiary().getSBTable3().repaint();
			}
		});
	}

	/**
	 * Scans the payment type's statement reference entries. Debit entries record the itemised or
	 * consolidated rule and flag; credit entries record the credit rule and whether it may be
	 * edited, locking or unlocking the update-reference controls. Does nothing when
	 * paymentTypeDetailTO is null.
	 */
	public void getPaymentTypeDetails() {
		if (paymentTypeDetailTO != null) {
			List<StatementReferenceTypeTO> stRefList = paymentTypeDetailTO.getStatementReferenceListTO();
			for (StatementReferenceTypeTO stRef : stRefList) {
				if (stRef.getStatementReferenceType().equalsIgnoreCase(StatementReferenceUtil.DEBIT_REFERENCE)) {
					if (stRef.getPostingOptions().equalsIgnoreCase(StatementReferenceUtil.ITEMIZED)) {
						dItemizedRefDef = true;
						dItemisedReference = stRef.getStatementReference();
					} else if (stRef.getPostingOptions().equalsIgnoreCase(StatementReferenceUtil.CONSOLIDATED)) {
						dConsolidatedRefDef = true;
						dConsolidatedReference = stRef.getStatementReference();
					}
				} else if (stRef.getStatementReferenceType().equalsIgnoreCase(StatementReferenceUtil.CREDIT_REFERENCE)) {
					cConsolidatedRefDef = true;
					// Editable flag F means not editable; any other value means editable.
					creditRefNotEditable = (stRef.getStatmentReferenceEditable().equalsIgnoreCase("F")) ? true : false;
					creditReferenceCode = stRef.getStatementReference();

					// A non-editable entry without a rule is treated as editable, so a missing
					// rule never locks the reference column or the apply link.
					if (creditRefNotEditable) {
						if (creditReferenceCode != null) {
							getPayToPnl().getTxtUpdateReference().setEnabled(false);
							getPayToPnl().setEnabledLinkApply(false);
						} else {
							creditRefNotEditable = false;
						}
					} else {
						getPayToPnl().getTxtUpdateReference().setEnabled(true);
						getPayToPnl().setEnabledLinkApply(true);
					}
					// A controller is installed for each credit entry, the later replacing the
					// earlier. Only CounterPartyReference can be locked, and only while
					// creditRefNotEditable is true at the moment a cell is checked.
					getPayToPnl().getTblBeneficiary().getSBAbstractTable3().setEditableCellController(new EditableCellController() {
						@Override
						public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow,
								SBAbstractTable3 source) {
							if ("CounterPartyReference".equals(colDataKey) && creditRefNotEditable) {
								return false;
							} else if ("Amount".equals(colDataKey)) {
								return true;
							} else {
								return true;
							}
						}

						@Override
						public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow,
								SBAbstractTable3 source) {
							if ("CounterPartyReference".equals(colDataKey) && creditRefNotEditable) {
								return false;
							} else {
								return true;
							}
						}

					});
				}
			}
			// With no credit entry seen so far every cell is both editable and enabled.
			if (!cConsolidatedRefDef) {
				getPayToPnl().getTblBeneficiary().getSBAbstractTable3().setEditableCellController(new EditableCellController() {
					@Override
					public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
						if ("CounterPartyReference".equals(colDataKey)) {
							return true;
						} else if ("Amount".equals(colDataKey)) {
							return true;
						} else {
							return true;
						}
					}

					@Override
					public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
						return true;
					}

				});
			}
		}
	}

	/**
	 * This method will fetch the instruments from instrument resolver service.
	 */
	public List<za.co.sb.payments.instructionservice.to.InstrumentTO> getInstrumentListTO() {
		// Refreshes instrumentListTO from the current selections on every call before mapping it
		// to the instruction-service type.
		setInstrumentTOList();
		return RecurringPaymentsUtils.mapInstrumentTOList(instrumentListTO);
	}

	/**
	 * The service level comes from the create panel and the country from the pay-to panel's
	 * selected beneficiary country.
	 */
	public void setInstrumentTOList() {
		instrumentListTO = instrumentResolver.getListOfThirdPartyTransferInstruments(getPayFromPnl().getSelectedAccountId(),
				getPayFromPnl().getSelectedTransferCurrency(), getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode());
	}

	/**
	 * This method is used to map the beneficiary object to BeneficiaryCrudTO
	 */
	public void setCreatedBeneficiary(za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO beneficiaryCrudTo) {
		// Stores the mapped beneficiary only; addAdhocBeneficiaryToTable turns it into a row
		// later.
		adHocBeneficiary = BENEFICIARY_SERVICE_MAPPER.mapServiceBeneficiaryCRUDToRecurring(beneficiaryCrudTo);
	}

	/**
	 * Turns the ad-hoc beneficiary handed back from the create flow into one new table row marked
	 * create and Ad-hoc, with an empty transfer amount, blank Bop and PaymentReason, the current
	 * class of entry, and a credit reference built from the beneficiary's statement reference. The
	 * beneficiary itself travels along as the BeneficiaryCrudTo child.
	 */
	public void addAdhocBeneficiaryToTable() {
		// Both service-level listeners are detached while the row, transaction types and
		// components are rebuilt, so those changes do not fire the service-level handlers. They
		// are reattached at the end, also when there is no beneficiary to add.
		getInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(serviceLevelItemListener);
		getEditInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(serviceLevelEditItemListener);
		// Cleared first and decided again after the row is built, from whether the table was
		// empty.
		repopulateServiceLevelFlag = false;
		String benRef = null;
		if (adHocBeneficiary != null) {
			ArrayList<Data> dataList = new ArrayList<Data>();
			try {
				Data oneRow = new DataImpl();
				oneRow.addValue("CounterPartyName", adHocBeneficiary.getCounterPartyName());
				if (adHocBeneficiary.getIban() != null) {
					oneRow.addValue("Iban", adHocBeneficiary.getIban());
				}
				if (adHocBeneficiary.getAccountNumber() != null) {
					oneRow.addValue("AccountNumber", adHocBeneficiary.getAccountNumber());
				}
				oneRow.addValue("ReferenceIDX", adHocBeneficiary.getReferenceIDX());
				// The international bank BIC wins; a blank one falls back to the intermediary bank
				// BIC.
				String bicSwiftCode = adHocBeneficiary.getInternationalBankBicCode();
				if (bicSwiftCode == null || bicSwiftCode.trim().equals("")) {
					bicSwiftCode = adHocBeneficiary.getIntermediaryBankBicCode();
				}
				oneRow.addValue("BicSwiftCode", bicSwiftCode);
				oneRow.addValue("BranchSortCode", adHocBeneficiary.getBranchSortCode());
				// A null bank branch address or transaction limit throws here; the catch below
				// logs it and no row is added, while the table steps after the catch still run.
				oneRow.addValue("BankCountryCode", adHocBeneficiary.getBankBranchAddress().getCountryCode());
				oneRow.addValue("TransferAmount", null);
				if (adHocBeneficiary.getCounterPartyReference() != null && !adHocBeneficiary.getCounterPartyReference().trim().equals("")) {
					oneRow.addValue("CounterPartyReference", adHocBeneficiary.getCounterPartyReference());
				} else {
					oneRow.addValue("CounterPartyReference", null);
				}
				oneRow.addValue("TransactionLimit", adHocBeneficiary.getTransactionLimit().toString());
				oneRow.addValue("TransactionLimitCurrency", adHocBeneficiary.getTransactionLimitCurrency());
				oneRow.addValue("TransactionAction", "create");
				oneRow.addValue("CounterPartyType", "Ad-hoc");
				oneRow.addChild("BeneficiaryCrudTo", TransferObjectUtil.returnAsData(adHocBeneficiary));
				oneRow.addValue("Bop", "");
				oneRow.addValue("EntryClass", selectedCOE);
				oneRow.addValue("PaymentReason", "");
				oneRow.addValue("CdiNumber", adHocBeneficiary.getCdiNumber());
				// The raw reference was stored just above so buildCreditReference can read it from
				// the row; it is then replaced by the built reference.
				benRef = buildCreditReference(oneRow);
				oneRow.addValue("CounterPartyReference", benRef);

				if (adHocBeneficiary.getAlertDetailsListTO() != null) {
					// PayAlert shows the translated edit label only when the beneficiary has at
					// least one alert and the payment type allows pay alerts; otherwise it is
					// blank.
					if (adHocBeneficiary.getAlertDetailsListTO().getAlertDetailsList().size() > 0 && checkPayAlertsEnabled()) {
						oneRow.addValue("PayAlert", Internationalizer.getInstance().retrieveValue("INIedit"));
						AlertDetailsListTO payAlertDetails = adHocBeneficiary.getAlertDetailsListTO();
						Data payAlertsData = TransferObjectUtil.returnAsData(payAlertDetails);
						oneRow.addChild("AlertDetailsListTO", payAlertsData);
						setPayAlertDetailsListView(RecurringPaymentsUtils.map(payAlertDetails));
					} else {
						oneRow.addValue("PayAlert", "");
					}
				} else {
					oneRow.addValue("PayAlert", "");
				}
				dataList.add(oneRow);
			} catch (Exception e) {
				log.logp(Level.SEVERE, className, "setBeneficiaryCrudTo -Cannot add BeneficiaryCrudTo", CommonLogUtil.stack2string(e));
			}
			// Inserting into an empty table flags the service levels for a refill on the next
			// table update; the count is read before the insert.
			repopulateServiceLevelFlag = ((getPayToPnl().getNoOfTransactionsOnTbl().intValue() == 0) ? true : false);
			getPayToPnl().getTblBeneficiary().getSBAbstractTable3().insertData(dataList);
			// Transaction types are requeried after the insert for the current account, currency,
			// create-panel service level and beneficiary country, and applied to every row.
			List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = getInstrumentTransactionTypeList(getPayFromPnl().getSelectedAccountId(),
					getPayFromPnl().getSelectedTransferCurrency(), getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode());
			populateTransactionTypeDropDown(instrumentTransactionTypeList);
			enableBopColumn();
			enableValidComponents();
		}
		getInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(serviceLevelItemListener);
		getEditInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(serviceLevelEditItemListener);
	}

	/**
	 * @return the payAlertDetailsListView
	 */
	public za.co.sb.payments.instructionservice.to.AlertDetailsListTO getPayAlertDetailsListView() {
		return payAlertDetailsListView;
	}

	/**
	 * @param payAlertDetailsListTO
	 *                                    the payAlertDetailsListView to set
	 */
	public void setPayAlertDetailsListView(za.co.sb.payments.instructionservice.to.AlertDetailsListTO payAlertDetailsListTO) {
		this.payAlertDetailsListView = payAlertDetailsListTO;
	}

	/**
	 * This method will be used to check whether pay alerts are enabled for
	 * customer payment types entity key.
	 */
	public boolean checkPayAlertsEnabled() {
		return payAlertsEnabledCPT;
	}

	/**
	 * Needs queryTO from setupInstrumentResolverQuery. Fetches the account setup through the
	 * RecurringPaymentAccountList flow and replaces instrumentResolver with one built from it.
	 */
	public void performInstrumentResolverQuery() {
		setupPaymentScreenTO = (SetupPaymentScreenTO) (Object) FlowFactory.getInstance().getFlowController().getTO("RecurringPaymentAccountList", queryTO);
		setInstrumentResolver(InstrumentFactory.getInstrumentResolverThirdParty(RecurringPaymentsUtils.map(setupPaymentScreenTO)));
	}

	/**
	 * Asks for debit accounts only, credit accounts flag false, of the given payment profile under
	 * the RecurringPayment banking service.
	 */
	public void setupInstrumentResolverQuery(Long paymentTypeEntityKey) {
		queryTO = new PaymentAccountQueryTO();
		queryTO.setCreditAccountsInd(false);
		queryTO.setCustomerPaymentProfileKey(paymentTypeEntityKey);
		queryTO.setBankingServiceName("RecurringPayment");
	}

	/**
	 * Routes the table's Bop and paymentReason cell actions to flows chosen by
	 * displayBopListPopUpAndOrReason: BopListAndReason, BopList and PaymentReason each map to one
	 * flow action, with ForPaymentReason variants for the paymentReason column. Any other answer
	 * fires nothing.
	 */
	public void setupNavigationActionControllerOnTable() {
		getPayToPnl().getTblBeneficiary().getSBAbstractTable3().setNavigationActionController(new NavigationActionController() {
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
	 * Asks the resolver which BOP popup fits the current selections and the selected row's
	 * instrument transaction type key.
	 */
	protected String displayBopListPopUpAndOrReason() {
		Long accountId = getPayFromPnl().getSelectedAccountId();
		String transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
		String countryCode = getPayToPnl().getSelectedBeneficiaryCountryCode();
		String serviceLvl = getInstructionDetailsPnl().getSelectedServiceLevel();
		Long instrumentTransactionTypeKey = getPayToPnl().getSelectedInstrumentTransactionTypeKey(getPayToPnl().getSelectedRow());
		return getInstrumentResolver().displayBOPCountryCodesAndOrReasonPopup(accountId, transferCurrency, serviceLvl, countryCode, instrumentTransactionTypeKey);
	}

	public InstrumentResolverThirdParty getInstrumentResolver() {
		return instrumentResolver;
	}

	public void setInstrumentResolver(InstrumentResolverThirdParty instrumentResolver) {
		this.instrumentResolver = instrumentResolver;
	}

	/**
	 * Show information message.
	 *
	 * @param iniMessage
	 *                       the ini message
	 */
	public void showInformationMessage(String iniMessage) {
		log.logp(Level.FINE, className, "showInformationMessage", "Entering into showInformationMessage method");
		SBMessage[] message = new SBMessage[1];
		// The message is posted with ERROR_MESSAGE severity through setMessage.
		message[0] = new SBMessage(SBMessage.ERROR_MESSAGE, iniMessage);
		setMessage(message[0]);
		log.logp(Level.FINE, className, "showInformationMessage", "Exiting from showInformationMessage method");
	}

	/**
	 * Puts the combo back to the last accepted currency, or to no selection when there was none,
	 * and records that as previous. itemListener may fire but returns early, because the new value
	 * is then null or equal to the previous one.
	 */
	public void revertTransferCurrency() {
		if (getPayFromPnl().getPreviouslySelectedTransferCurrency() != null) {
			getPayFromPnl().getTransferCurrencyCmBx().setSelectedItem(getPayFromPnl().getPreviouslySelectedTransferCurrency());
			getPayFromPnl().setPreviousSelectedTransferCurrency();
		} else {
			getPayFromPnl().getTransferCurrencyCmBx().setSelectedIndex(-1);
			getPayFromPnl().setPreviousSelectedTransferCurrency();
		}
	}

	public InstrumentResolverThirdParty getInstrumentResolverThirdParty() {
		return instrumentResolver;
	}

	/**
	 * Shorthand that also refreshes the spot rate.
	 */
	private void checkIndicativeAndFEC() {
		checkIndicativeAndFEC(true);
	}
	/**
   * Populates the Fx Types together with their selected values 
   */
	public void fxTypesPopulate(){
	  // Clears messages first; the FX type listener is detached while the items are replaced so
	  // the refill does not fire it, and it is fired once explicitly at the end.
	  resetMessage();
	  getCurrencyDetailsPnl().getFxType().removeItemListener(currencyDetailsListener);	
	  
	  List<String> faps = new ArrayList<String>();
	  faps.add("SelfPaymentsThirdPartyPaymentAutoRate");
	  // Rate request types come from the resolver for account, currency, create-panel service
	  // level and beneficiary country; the set is changed in place below.
	  SortedSet<String> rateRequestTypes = instrumentResolver.getRateRequestTypes(getPayFromPnl().getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(), 
        getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode());
	  // Auto rate is offered only with the SelfPaymentsThirdPartyPaymentAutoRate permission.
	  if (!AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsThirdPartyPaymentAutoRate")){
      rateRequestTypes.remove("Auto rate");
    }
    rateRequestTypes.remove("Request for quote"); // the RFQ and pre booked options are not offered here
    rateRequestTypes.remove("Pre booked deal");
    String rateRequestTypeSelector = null;
    
    // The currently selected FX type is passed as the one to keep only when a previous selection
    // index was recorded; these lines use the field directly, so getCurrencyDetailsPnl must have
    // run first.
    if (currencyDetailsPnl.getPreviousSelectedFxTypeIndex() != -1) {// keep the previously selected FX type
      rateRequestTypeSelector = currencyDetailsPnl.getSelectedFxTypeIndexName();
    }
    currencyDetailsPnl.populateFxTypeCmbox(rateRequestTypes, rateRequestTypeSelector);
    getCurrencyDetailsPnl().getFxType().addItemListener(currencyDetailsListener);

    // An empty selection falls back to the first item, then the listener runs as it would for a
    // user selection.
    if (getCurrencyDetailsPnl().getFxType().getItemCount() > 0) {
      if (getCurrencyDetailsPnl().getFxType().getSelectedIndex() == -1) {
        getCurrencyDetailsPnl().getFxType().setSelectedIndex(0);
      }
      final ItemEvent evt = new ItemEvent(getCurrencyDetailsPnl().getFxType(), ItemEvent.ITEM_STATE_CHANGED, AbstractCreateInstructionDetails.this, ItemEvent.SELECTED);
      if (currencyDetailsListener != null) {            
        currencyDetailsListener.itemStateChanged(evt);
      }      
    }  
	}

	/**
	 * Sets up the FX type and, where an indicative rate applies, the spot rate.
	 * 
	 * @param updateIndicativeRate whether the spot rate is to be populated
	 */
	private void checkIndicativeAndFEC(boolean updateIndicativeRate) {
		// Inputs are read at call time from the pay-from, pay-to and create details panels.
		Long accountId = getPayFromPnl().getSelectedAccountId();
		String transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
		String countryCode = getPayToPnl().getSelectedBeneficiaryCountryCode();
		String serviceLvl = getInstructionDetailsPnl().getSelectedServiceLevel();
		String accountCurrency = getPayFromPnl().getSelectedAccountCurrency();
		String bankCode = getPayFromPnl().getSelectedAccountBankCode();
		getCurrencyDetailsPnl().getFxType().setEnabled(true);

		boolean showIndicative = getInstrumentResolverThirdParty().showIndicativeRate(accountId, transferCurrency, serviceLvl, countryCode);

		// without an indicative rate only a pre booked deal applies
		if (!showIndicative) {
			// Selecting Pre booked deal fires the FX type listener if it is attached, before the
			// combo is disabled.
			getCurrencyDetailsPnl().getFxType().setSelectedItem("Pre booked deal");
			getCurrencyDetailsPnl().getFxType().setEnabled(false);
		} else {
			if (updateIndicativeRate) {
				getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRate(transferCurrency, accountCurrency, bankCode);
			}
		}
		// The debit amount label reads as amount followed by the currency in brackets; substring
		// from length minus 4 to length minus 1 takes the three letters before the closing
		// bracket. Example: 1,000.00 (ZAR) has length 14, giving indexes 10 to 13, which is ZAR.
		int length = getPayFromPnl().getDebitAmountValue().getText().toString().length();

		// When no FX type is selected and the transfer currency differs from the debit amount's
		// currency, the FX tab is enabled and the rate text cleared.
		if (getCurrencyDetailsPnl().getFxType().getSelectedIndex() == -1
				&& getPayFromPnl().getTransferCurrencyCmBx().getSelectedItem() != null
				&& !getPayFromPnl().getTransferCurrencyCmBx().getSelectedItem().toString()
						.equalsIgnoreCase(getPayFromPnl().getDebitAmountValue().getText().toString().substring(length - 4, length - 1))) {
			getTabbedPnl().setEnabledAt(1, true);
			getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
		}
	}

	
	/**
	 * Checks if currency details are needed and asks the user to confirm a change.
	 * 
	 * @return <code>true</code> if the user may go on, <code>false</code> otherwise
	 */
	private boolean fxInvolvedCheck() {
		Long accountId = getPayFromPnl().getSelectedAccountId();
		String transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
		boolean isFxInvolved = false;

		// An existing instruction with an RFQ or auto rate source is not prompted for.
		if (instructionDetailsTO != null && instructionDetailsTO.getDebitTransactions().get(0).getRateSource() != null
				&& ("Request for quote".equals(PaymentConstants.getRateRequestType(instructionDetailsTO.getDebitTransactions().get(0).getRateSource().toString().trim()))
						|| "Auto rate".equals(PaymentConstants.getRateRequestType(instructionDetailsTO.getDebitTransactions().get(0).getRateSource().toString().trim())))) {
			return false;
		}

		// Without both an account and a transfer currency FX counts as not involved.
		if (accountId != null && transferCurrency != null) {
			isFxInvolved = getInstrumentResolverThirdParty().isFXinvolved(accountId, transferCurrency);
		}

		// Four outcomes: FX needed with the tab on refreshes the FX type and goes on; FX needed
		// with the tab off asks and enables it on proceed; FX not needed with the tab on asks and
		// disables it on proceed; neither goes on. Cancelling returns false and leaves the tab
		// unchanged.
		if (isFxInvolved) {
			if (isCurrencyDetailsEnabled()) {
				checkIndicativeAndFEC();
				return true;

			} else {
				final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNowRequired", "INIwarning",
						JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, PaymentConstants.getProceedCancelOptions());
				// Option 0 of the proceed and cancel options counts as proceed.
				if (returnValue == 0) {
					setCurrencyDetailsEnabled(true);
					checkIndicativeAndFEC();
					return true;
				} else {
					return false;
				}
			}
		} else {
			if (!isCurrencyDetailsEnabled()) {
				return true;
			} else {
				final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNoLongerRequired", "INIwarning",
						JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, PaymentConstants.getProceedCancelOptions());
				if (returnValue == 0) {
					setCurrencyDetailsEnabled(false);
					return true;
				} else {
					return false;
				}
			}
		}
	}

	
	/**
	 * Tells whether currency details are going to be used by this framing. <br>
	 * This currently means if the tab with currency details is enabled.
	 * 
	 * @return <code>true</code> if the currency details will be used, <code>false</code> otherwise
	 */
	private boolean isCurrencyDetailsEnabled() {
		return getTabbedPnl().isEnabledAt(1);
	}

	/**
	 * Enables or disables the currency details tab.
	 */
	private void setCurrencyDetailsEnabled(boolean enabled) {
		getTabbedPnl().setEnabledAt(1, enabled);
		if (!enabled) getTabbedPnl().setSelectedIndex(0); // go back to the first tab
	}


    /**
     * Setup listeners.
     */
    public void setupListeners() {

        // Creates every listener field but attaches only the remove-selected button's action
        // listener, below; addAllListeners attaches the rest. A second call creates new instances,
        // and removeAllListeners then cannot detach those attached through the earlier ones.
        classOfEntryItemListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                // The chosen Code is kept in selectedCOE so rows added later get the same
                // EntryClass.
                selectedCOE =
                        (String) getInstructionDetailsPnl().getClassOfEntryComboTable().getSelectedRowValues().get(
                                "Code");
                int noOfRows = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount();
                if (noOfRows > 0) {
                    SBAbstractTable3 paymentsTable = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();
                    // Writes the code into each row's Data by row index, then repaints the table
                    // so the new values show.
                    for (int i = 0; i < noOfRows; i++) {
                        paymentsTable.getDataForRow(i).addValue("EntryClass", selectedCOE);
                    }
                    getPayToPnl().getTblBeneficiary().getSBTable3().repaint();

                }

            }
        };

        // Edit-panel twin of the listener above, reading the Code from the edit panel's class of
        // entry combo.
        classOfEntryEditItemListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                selectedCOE =
                        (String) getEditInstructionDetailsPnl().getClassOfEntryComboTable().getSelectedRowValues().get(
                                "Code");
                int noOfRows = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount();
                if (noOfRows > 0) {
                    SBAbstractTable3 paymentsTable = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();
                    for (int i = 0; i < noOfRows; i++) {
                        paymentsTable.getDataForRow(i).addValue("EntryClass", selectedCOE);
                    }
                    getPayToPnl().getTblBeneficiary().getSBTable3().repaint();

                }

            }
        };
        // For a stored instruction whose rate source is not request for quote or auto rate the
        // message area is cleared. When the posting option really changed, the debit reference
        // text is emptied first so buildDebitReferences can default it for the new option.
        postingOptionListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent itemEvent) {

                if (instructionDetailsTO != null) {
                    TransactionTemplateCRUDTO transactionCRUDTO =
                                                                  instructionDetailsTO.getDebitTransactions().get(0);
                    if (transactionCRUDTO.getRateSource() != null) {
                        String rateRequestType =
                                                 PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                        if ((!rateRequestType.equalsIgnoreCase("Request for quote"))
                            && (!rateRequestType.equalsIgnoreCase("Auto rate"))) {
                            resetMessage();

                        }
                    }
                }

                // A deselection clears the remembered option, so the next selection does not count
                // as a change.
                if (getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedIndex() != -1) {
                    if ((previouslySelectedPostionOption != null)
                        && !previouslySelectedPostionOption.equalsIgnoreCase(getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem().toString())) {

                        getPayFromPnl().setDebitRefTextWithMode("");
                    }
                    previouslySelectedPostionOption =
                                                      getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem().toString();

                } else {
                    previouslySelectedPostionOption = null;
                }

                buildDebitReferences();

            }
        };

        // Edit-panel twin of the posting option listener, reading the edit panel's combo.
        postingOptionEditListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent itemEvent) {

                if (instructionDetailsTO != null) {
                    TransactionTemplateCRUDTO transactionCRUDTO =
                                                                  instructionDetailsTO.getDebitTransactions().get(0);
                    if (transactionCRUDTO.getRateSource() != null) {
                        String rateRequestType =
                                                 PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                        if ((!rateRequestType.equalsIgnoreCase("Request for quote"))
                            && (!rateRequestType.equalsIgnoreCase("Auto rate"))) {
                            resetMessage();

                        }
                    }
                }

                if (getEditInstructionDetailsPnl().getPostingOptionCbBx().getSelectedIndex() != -1) {
                    if ((previouslySelectedPostionOption != null)
                        && !previouslySelectedPostionOption.equalsIgnoreCase(getEditInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem().toString())) {

                        getPayFromPnl().setDebitRefTextWithMode("");
                    }
                    previouslySelectedPostionOption =
                                                      getEditInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem().toString();

                } else {
                    previouslySelectedPostionOption = null;
                }

                buildDebitReferences();

            }
        };

        // Handles a user change of transfer currency; it returns early when the new value is null
        // or equals the previous one, which also ignores programmatic reverts. After
        // fxInvolvedCheck agrees, an empty table adopts the currency and refreshes levels and
        // options; a populated table asks before clearing rows or amounts, and every refusal
        // restores the previous currency and tab state.
        itemListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                try {
                    if (getPayFromPnl().getSelectedTransferCurrency() != null
                        && !getPayFromPnl().getSelectedTransferCurrency().equals(
                                getPayFromPnl().getPreviouslySelectedTransferCurrency())) {

                        // If the transfer currency has been modified by user interaction
                        if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                            resetMessage();
                            // Remembered so a refusal can put the FX tab back as it was before
                            // fxInvolvedCheck changed it.
                            boolean currencyDetailsStatus = isCurrencyDetailsEnabled();

                            Long accountId = getPayFromPnl().getSelectedAccountId();
                            String transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
                            String countryCode = getPayToPnl().getSelectedBeneficiaryCountryCode();

                            String selectedServiceLevel =
                                                          getInstructionDetailsPnl().getSelectedServiceLevel();
                            if (fxInvolvedCheck()) {
                                if (isGridPopulated()) {
                                    InstrumentTO instr = getCurrentInstrument();
                                    if (instr != null) {
                                        // Imported rows cannot be kept across a currency change:
                                        // the whole table must be cleared, and uploadCount goes
                                        // back to zero.
                                        if (uploadCount > 0) {
                                            if (clearTableWarning("WRNinvalidTransferCurrencyRemoveBeneficiary")) {
                                                getPayToPnl().clearTable();
                                                changeTransferCurrency();
                                                enableValidComponents();
                                                uploadCount = 0;

                                            } else {
                                                setCurrencyDetailsEnabled(currencyDetailsStatus);
                                                revertTransferCurrency();
                                            }

                                        } else if (getPayToPnl().getNoOfTransactionsOnTbl().intValue() > instr.getMaxCreditTransactionsAllowed()) {
                                            if (clearTableWarning("WRNinvalidTransferCurrencyRemoveBeneficiary")) {
                                                getPayToPnl().clearTable();
                                                changeTransferCurrency();
                                                enableValidComponents();
                                            } else {
                                                setCurrencyDetailsEnabled(currencyDetailsStatus);
                                                revertTransferCurrency();
                                            }

                                        } else {

                                            // A stored request for quote or auto rate instruction
                                            // cannot change currency: the message is shown, the
                                            // currency reverted and the stored debit amount
                                            // redisplayed in account currency, e.g. formatted
                                            // amount followed by (ZAR).
                                            if ((instructionDetailsTO != null)
                                                && (instructionDetailsTO.getDebitTransactions().get(0).getRateSource() != null)
                                                && ("Request for quote".equals(PaymentConstants.getRateRequestType(instructionDetailsTO.getDebitTransactions().get(0).getRateSource().toString().trim())) || "Auto rate".equals(PaymentConstants.getRateRequestType(instructionDetailsTO.getDebitTransactions().get(0).getRateSource().toString().trim())))) {
                                                resetMessage();
                                                showInformationMessage("PAY_ERRnotUpdatetransferCurrency");
                                                repaint();
                                                revalidate();
                                                revertTransferCurrency();
                                                TransactionTemplateCRUDTO debitTransactionCRUDTO =
                                                                                                   instructionDetailsTO.getDebitTransactions().get(0);
                                                if (debitTransactionCRUDTO.getAccountCurrencyAmount() != null) {

                                                    String debitAmountString =
                                                                               CurrencyDetails.getInstance().getFormattedAmount(debitTransactionCRUDTO.getAccountCurrencyAmount().toString(), debitTransactionCRUDTO.getAccountCurrency());

                                                    getPayFromPnl().getDebitAmountValue().setText(
                                                            debitAmountString + " ("
                                                                + debitTransactionCRUDTO.getAccountCurrency() + ")");

                                                }

                                            } else if (clearTableWarning("PAY_WRNtransferCurrencyChangedANDclearTransferAmounts")) {
                                                getPayToPnl().clearTransferAmounts();
                                                changeTransferCurrency();

                                                List<InstrumentTransactionTypeTO> instrumentTransactionTypeList =
                                                                                                                  getInstrumentTransactionTypeList(
                                                                                                                          accountId, transferCurrency,
                                                                                                                          selectedServiceLevel,
                                                                                                                          countryCode);
                                                populateTransactionTypeDropDown(instrumentTransactionTypeList);
                                                enableValidComponents();

                                            } else {
                                                setCurrencyDetailsEnabled(currencyDetailsStatus);
                                                revertTransferCurrency();
                                            }

                                        }
                                        // Posting and funding options are refilled after any of
                                        // the outcomes above, including reverts.
                                        postingOptionsPopulate();
                                        fundingOptionsPopulate();

                                        // If the table ended up empty, class of entry is rebuilt
                                        // on the edit panel for a stored instruction and on the
                                        // create panel otherwise.
                                        if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() == 0) {
                                            if ((getRecurringInstructionTO() != null)
                                                && (getRecurringInstructionTO().getInstructionKey() != null)) {
                                                populateEditClassOfEntry();
                                            } else {
                                                populateClassOfEntry();
                                            }
                                        }

                                    } else {
                                        // Instrument is null
                                        if (clearTableWarning("WRNinvalidTransferCurrencyRemoveBeneficiary")) {
                                            getPayToPnl().clearTable();

                                            changeTransferCurrency();

                                            enableValidComponents();
                                        } else {
                                            setCurrencyDetailsEnabled(currencyDetailsStatus);
                                            revertTransferCurrency();
                                        }

                                    }

                                } else {

                                    // Empty table: the currency is accepted without asking and the
                                    // create panel's service levels refilled, keeping the current
                                    // level when offered.
                                    changeTransferCurrency();

                                    getInstructionDetailsPnl().populateServiceLevels(
                                            instrumentResolver.getServiceLevelList(accountId, transferCurrency,
                                                    countryCode, getPayToPnl().getCdiBeneficiaryCounter() > 0),
                                            selectedServiceLevel);
                                    enableValidComponents();
                                    postingOptionsPopulate();
                                    fundingOptionsPopulate();

                                }
                            } else {
                                // fxInvolvedCheck refused. A stored request for quote or auto rate
                                // instruction gets the same message and revert as above; anything
                                // else restores the tab state and the previous currency.
                                if ((instructionDetailsTO != null)
                                    && (instructionDetailsTO.getDebitTransactions().get(0).getRateSource() != null)
                                    && ("Request for quote".equals(PaymentConstants.getRateRequestType(instructionDetailsTO.getDebitTransactions().get(0).getRateSource().toString().trim())) || "Auto rate".equals(PaymentConstants.getRateRequestType(instructionDetailsTO.getDebitTransactions().get(0).getRateSource().toString().trim())))) {
                                    resetMessage();
                                    showInformationMessage("PAY_ERRnotUpdatetransferCurrency");
                                    repaint();
                                    revalidate();
                                    revertTransferCurrency();
                                    TransactionTemplateCRUDTO debitTransactionCRUDTO =
                                                                                       instructionDetailsTO.getDebitTransactions().get(0);
                                    if (debitTransactionCRUDTO.getAccountCurrencyAmount() != null) {

                                        String debitAmountString =
                                                                   CurrencyDetails.getInstance().getFormattedAmount(debitTransactionCRUDTO.getAccountCurrencyAmount().toString(), debitTransactionCRUDTO.getAccountCurrency());

                                        getPayFromPnl().getDebitAmountValue().setText(
                                                debitAmountString + " (" + debitTransactionCRUDTO.getAccountCurrency()
                                                    + ")");

                                    }
                                } else {
                                    setCurrencyDetailsEnabled(currencyDetailsStatus);
                                    revertTransferCurrency();
                                }

                            }

                        }
                    }
                } catch (CurrencyRateNotDefinedException crnd) {
                    // A missing currency rate disables the FX tab, which also returns to tab 0.
                    setCurrencyDetailsEnabled(false);
                }

            }
        };

        sBComboTableListener = new SBComboTable3Listener() {

            /**
             * Keeps the previous transfer currency when the new ordering account supports it,
             * otherwise repopulates the transfer currencies.
             *
             * @param repopulateTransactionTypeDropDown
             *          whether the transaction types, posting, funding and class of entry options are repopulated
             */
            private void doFxCheck(boolean repopulateTransactionTypeDropDown) {
                // The currency listener is detached so repopulating the combo does not fire it.
                // Only the keep-currency path attaches it again here;
                // changeDebitAccountRepopulateTransferCurrencies attaches it itself, and the
                // revert path leaves it detached.
                getPayFromPnl().getTransferCurrencyCmBx().removeItemListener(itemListener);
                Long panelSelectedAccountId = getPayFromPnl().getSelectedAccountId();
                Set<String> transferCurrencies =
                                                 instrumentResolver.getTransferCurrenciesForOrderingAccount(panelSelectedAccountId);
                String previousTransferCurrency =
                                                  getPayFromPnl().getPreviouslySelectedTransferCurrency();
                // The previous currency is kept only if the new account also offers it and
                // fxInvolvedCheck agrees; a refusal reverts the account. Every other case rebuilds
                // the currency list from scratch and disables the dependent components.
                if ((previousTransferCurrency != null) && !previousTransferCurrency.trim().equals("")) {
                    if (transferCurrencies != null) {
                        if (transferCurrencies.contains(previousTransferCurrency)) {
                            if (fxInvolvedCheck()) {
                                getPayFromPnl().setPreviousSelectedAccountRowIdx();
                                getPayFromPnl().populateTransferCurrencies(transferCurrencies);
                                getPayFromPnl().getTransferCurrencyCmBx().setSelectedItem(previousTransferCurrency);
                                getPayFromPnl().setPreviousSelectedTransferCurrency();
                                getPayFromPnl().getTransferCurrencyCmBx().addItemListener(itemListener);
                                // Recomputes the debit amount for the new account's currency.
                                calculateDebitAmount();
                                // Only the confirmed change of a new instruction's populated table
                                // asks for this; it refreshes transaction types, posting, funding
                                // and class of entry.
                                if (repopulateTransactionTypeDropDown) {
                                    List<InstrumentTransactionTypeTO> instrumentTransactionTypeList =
                                                                                                      getInstrumentTransactionTypeList(
                                                                                                              getPayFromPnl().getSelectedAccountId(),

                                                                                                              getPayFromPnl().getSelectedTransferCurrency(),
                                                                                                              getInstructionDetailsPnl().getSelectedServiceLevel(),
                                                                                                              getPayToPnl().getSelectedBeneficiaryCountryCode());
                                    populateTransactionTypeDropDown(instrumentTransactionTypeList);
                                    postingOptionsPopulate();
                                    fundingOptionsPopulate();
                                    populateClassOfEntry();

                                }
                            } else {
                                revertDebitAccount();

                            }
                        } else {
                            changeDebitAccountRepopulateTransferCurrencies();
                        }
                    } else {
                        changeDebitAccountRepopulateTransferCurrencies();
                    }

                } else {
                    changeDebitAccountRepopulateTransferCurrencies();
                }
                // Component states and the BOP column are re-evaluated after every outcome,
                // including a revert.
                enableValidComponents();
                enableBopColumn();
            }
            
           

            // Runs on each click in the account table. First, when any instrument for the account
            // needs KYC and validation fails, the selection is reset. Then, only if the row
            // differs from the previously accepted one, it handles a same-country change that may
            // keep rows or a different one that clears the table, with warnings and reverts, and
            // finally refreshes short names and preselects the base currency.
            public void comboTableClicked(SBComboTable3 arg0) {

                SBTable3 table = getPayFromPnl().getAccountNumberComboTable().getScrollableTable().getSBTable3();
                // Instruments for the selected account with no currency filter.
                List<InstrumentTO> instrumentListTO =
                        instrumentResolver.getListOfThirdPartyTransferInstruments(
                                getPayFromPnl().getSelectedAccountId(), null);
                if (null != instrumentListTO) {
                    boolean shouldKycBeValidated = false;
                    for (InstrumentTO instrumentTO : instrumentListTO) {

                        // One instrument with KYC validation Y is enough to require the check.
                        if (instrumentTO != null && instrumentTO.getKycValidation() != null
                                && "Y".equalsIgnoreCase(instrumentTO.getKycValidation())) {
                            shouldKycBeValidated = true;
                            break;
                        }
                    }

                    if (shouldKycBeValidated) {
                        if (!kycValidator.isKycValidationSuccess(
                                getPayFromPnl().getAccountNumberComboTable().getScrollableTable().getSBTable3())) {
                            getPayFromPnl().getAccountNumberComboTable().reset();
                        }
                    }
                }

                InstrumentTO instr = getCurrentInstrument();
                fetchAccountTypeForSelectedOrderingAccount();
                // The view row is converted to model order before comparing, because the
                // previously accepted index is kept in model order.
                if ((table.getSelectedRow() != -1)
                    && (table.convertRowIndexToModel(table.getSelectedRow()) != getPayFromPnl().getPreviouslySelectedAccountRowIndx())) {

                    // Check if the bic and country clicked is the same as the bic and country
                    // of the payto

                    if (isBicCountryAndCurrencySame() && isAccountNumberSame()) {

                        if (isGridPopulated()) {
                            if (instr != null) {
                                // Imported rows force clearing the whole table, with the payment
                                // type label filled into the warning.
                                if (uploadCount > 0) {
                                    if (clearTableWarning("WRNinvalidOrderingAccountRemoveBeneficiary",
                                            "INIThirdPartyPayment")) {
                                        uploadCount = 0;
                                        getPayToPnl().clearTable();

                                        doFxCheck(false);
                                    } else {

                                        revertDebitAccount();
                                    }

                                } else if (getPayToPnl().getNoOfTransactionsOnTbl().intValue() > instr.getMaxCreditTransactionsAllowed()) {

                                    if (clearTableWarning("WRNmaxTransactionsExceededANDDeleteTransactions")) {

                                        getPayToPnl().clearTable();
                                        doFxCheck(false);

                                    } else {

                                        revertDebitAccount();

                                    }

                                } else {
                                    // A stored request for quote or auto rate instruction cannot
                                    // change debit account and is reverted; any other stored rate
                                    // source leaves the change in place without calling doFxCheck.
                                    if (instructionDetailsTO != null) {
                                        TransactionTemplateCRUDTO transactionCRUDTO =
                                                                                      instructionDetailsTO.getDebitTransactions().get(0);
                                        if (transactionCRUDTO.getRateSource() != null) {
                                            String rateRequestType =
                                                                     PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                                            if ((rateRequestType.equalsIgnoreCase("Request for quote"))
                                                || (rateRequestType.equalsIgnoreCase("Auto rate"))) {

                                                if (instructionDetailsTO != null) {

                                                    resetMessage();
                                                    showInformationMessage("PAY_ERRnotUpdatetransferAmount");
                                                    revertDebitAccount();

                                                }
                                            }

                                        }

                                    } else if (clearTableWarning("PAY_WRNdebitAccountChanged")) {
                                        // For a new instruction the user confirms, and
                                        // doFxCheck(true) also refreshes transaction types and
                                        // options.
                                        doFxCheck(true);
                                    } else {
                                        revertDebitAccount();

                                    }

                                }

                            } else if (clearTableWarning("WRNdebitAccountChangePaymentNotValid")) {

                                getPayToPnl().clearTable();
                                doFxCheck(false);

                            } else {
                                revertDebitAccount();

                            }

                        } else {
                            // Empty table: no warning is needed.
                            doFxCheck(false);
                        }
                    } else {
                        // The debit account is changed.... Refresh data grid if it is populated
                        if (isGridPopulated()) {
                            // Unselect table
                            getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getSelectionModel().clearSelection();

                            // Stored request for quote or auto rate instructions are reverted
                            // before any warning is shown, and the method stops.
                            if ((instructionDetailsTO != null)) {
                                TransactionTemplateCRUDTO transactionCRUDTO =
                                                                              instructionDetailsTO.getDebitTransactions().get(0);
                                if (transactionCRUDTO.getRateSource() != null) {
                                    String rateRequestType =
                                                             PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                                    if (("Request for quote".equalsIgnoreCase(rateRequestType))
                                        || "Auto rate".equalsIgnoreCase(rateRequestType)) {
                                        if (instructionDetailsTO != null) {
                                            resetMessage();
                                            showInformationMessage("PAY_ERRnotUpdatetransferAmount");
                                            revertDebitAccount();
                                            return;
                                        }
                                    }
                                }

                            }

                            // A different BIC country warns that all payment details reset; the
                            // same country warns only of the account change; a refusal reverts the
                            // account and stops.
                            if (!isBicCountrySame()) {

                                if (!clearTableWarning("WRNdebitAccountBICchangedANDresetAllPaymentDetails")) {
                                    revertDebitAccount();
                                    return;
                                }

                            } else if (!clearTableWarning("WRNOrderingAccountChanged")) {
                                revertDebitAccount();
                                return;
                            }
                        }

                        // Also runs when the table was already empty.
                        getPayToPnl().clearTable();
                        changeDebitAccountRepopulateTransferCurrencies();

                        postingOptionsPopulate();
                        fundingOptionsPopulate();
                        enableValidComponents();

                    }
                    // Reached after every path above that did not return, including those that
                    // reverted the account.
                    populateShortNames();
                    if(null != getPayFromPnl().getSelectedAccountId()) {
                    	za.co.sb.payments.common.to.instruction.PaymentAccountTO paymentAccTo = instrumentResolver.getOrderingAccount(getPayFromPnl().getSelectedAccountId());
                    	// Preselects the account's base currency, which can fire itemListener when
                    	// it is attached and the currency differs from the previous one.
                    	getPayFromPnl().getTransferCurrencyCmBx().setSelectedItem(paymentAccTo.getBaseCurrencyCode());
                    }
                }

            }

        };

        // On selection, shows the sub-panel for the chosen FX type: the FEC panel with a refilled
        // quotation combo for Pre booked deal, the indicative panel with a fresh spot rate for
        // Indicative rate, and the help panels for Request for quote and Auto rate. The debit
        // amount is recomputed whenever the account currency is known.
        currencyDetailsListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                    String selectedRateRequestType =
                                                     getCurrencyDetailsPnl().getFxType().getSelectedItem().toString();
                    getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
                    if (selectedRateRequestType.equalsIgnoreCase("Pre booked deal")) {
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(true);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getHelpLbl().setVisible(true);
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
                        // The quotation listener is detached while the quotation combo is refilled
                        // for the currency pair.
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().removeItemListener(
                                quotationComboBoxListener);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox(
                                getPayFromPnl().getSelectedTransferCurrency(),
                                getPayFromPnl().getSelectedAccountCurrency());
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().addItemListener(
                                quotationComboBoxListener);
                        getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
                    } else if (selectedRateRequestType.equalsIgnoreCase("Indicative rate")) {

                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(true);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRate(
                                getPayFromPnl().getSelectedTransferCurrency(),
                                getPayFromPnl().getSelectedAccountCurrency(),
                                getPayFromPnl().getSelectedAccountBankCode());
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

                    // For a stored instruction, a switch away from a stored request for quote or
                    // auto rate source is refused, and a switch into those types clears
                    // requestDealBookingFlag.
                    if (instructionDetailsTO != null) {
                        TransactionTemplateCRUDTO transactionCRUDTO =
                                                                      instructionDetailsTO.getDebitTransactions().get(0);
                        // --- counts as no rate source.
                        if ((transactionCRUDTO.getRateSource() != null)
                            && !"---".equals(transactionCRUDTO.getRateSource())) {
                            String rateRequestType =
                                                     PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                            if (!rateRequestType.equalsIgnoreCase(selectedRateRequestType)) {
                                if ((rateRequestType.equalsIgnoreCase("Request for quote"))
                                    || (rateRequestType.equalsIgnoreCase("Auto rate"))) {
                                    resetMessage();
                                    showInformationMessage("PAY_ERRnotUpdateRate");
                                    // Selecting the stored type fires this listener again with
                                    // that type, which then matches and passes.
                                    getCurrencyDetailsPnl().getFxType().setSelectedItem(rateRequestType);
                                    requestDealBookingFlag = true;

                                } else {
                                    if (("Request for quote".equalsIgnoreCase(selectedRateRequestType))
                                        || "Auto rate".equalsIgnoreCase(selectedRateRequestType)) {
                                        requestDealBookingFlag = false;
                                    }
                                }
                            }

                        } else {
                            if (("Request for quote".equalsIgnoreCase(selectedRateRequestType))
                                || "Auto rate".equalsIgnoreCase(selectedRateRequestType)) {
                                requestDealBookingFlag = false;
                            }

                        }
                    }

                } else {
                    // A deselection with the FX tab on shows an empty indicative panel and hides
                    // the others.
                    if (getTabbedPnl().isEnabledAt(1)) {
                        getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(true);
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
                    }
                }
                if (getPayFromPnl().getSelectedAccountCurrency() != null) {
                    calculateDebitAmount();
                }

            }
        };

        // Recalculates only when a different quotation index is selected; comparing with the
        // stored previous index filters repeated events for the same choice.
        quotationComboBoxListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent itemEvent) {

                int currentSelectedIdx =
                                         getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().getSelectedIndex();

                if ((itemEvent.getStateChange() == ItemEvent.SELECTED)
                    && (getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getPreviousQuotationIndex() != currentSelectedIdx)) {
                    getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setPreviousQuotationIndex();
                    calculateDebitAmount();
                }

            }
        };

        tableSelectionListener = new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent listSelection) {
                enableValidComponents();

            }

        };
        

        // Reacts to beneficiary table changes: enables Save for the selection, creation and upload
        // actions, re-evaluates service level and charges for the changed row's country, removes
        // rows whose country is restricted for their instrument transaction type, and refreshes
        // posting, funding and class of entry. UPDATE events also refill the edit service levels
        // when flagged and reconsider forced transaction types.
        tableModelListener = new TableModelListener() {
            

            @Override
            public void tableChanged(TableModelEvent tableModelEvent) {

                Long accountId = getPayFromPnl().getSelectedAccountId();
                String transferCurrency =
                                          getPayFromPnl().getSelectedTransferCurrency();
                transferCurrencyParam = transferCurrency;
                String selectedServiceLevel =
                                              getInstructionDetailsPnl().getSelectedServiceLevel();
                String countryCode = null;

                // Deletes request a service level refill on the next UPDATE event.
                if (tableModelEvent.getType() == TableModelEvent.DELETE) {
                    repopulateServiceLevelFlag = true;
                }

                if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0) {
                    if ((action != null)
                        && (action.equalsIgnoreCase("SelectBeneficiary")
                            || action.equalsIgnoreCase("CreateBeneficiary") || action.equalsIgnoreCase("UploadTransactions"))) {
                        getBtnSave().setEnabled(true);
                    }

                    if (tableModelEvent.getType() != TableModelEvent.DELETE) {
                        SBAbstractTable3 table = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();
                        // Country of the first changed row, read by model index.
                        countryCode =
                                      (String) table.getTableModel().getAbsoluteValueAt(tableModelEvent.getFirstRow(),
                                              "BankCountryCode");

                        getInstructionDetailsPnl().enableServiceLevel(
                                instrumentResolver.showServiceLevelComponent(accountId, transferCurrency, countryCode));
                        getInstructionDetailsPnl().enableChargesPaidBy(
                                instrumentResolver.showChargesPaidComponent(accountId, transferCurrency,
                                        selectedServiceLevel, countryCode));

                        // The restriction check runs only when no instrument resolves for the
                        // row's country; a restricted country shows an error and the changed rows
                        // are removed.
                        if (checkIfValidBeneficiaryUponInstrumentTransactionTypeChange(accountId, transferCurrency,
                                selectedServiceLevel, countryCode, tableModelEvent.getFirstRow())) {
                            table.getTableModel().removeRows(tableModelEvent.getFirstRow(),
                                    tableModelEvent.getLastRow());
                        }

                        getInstructionDetailsPnl().setPreviousSelectedServiceLevel();
                        postingOptionsPopulate();
                        fundingOptionsPopulate();

                        if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() == 0) {
                            if ((getRecurringInstructionTO() != null)
                                && (getRecurringInstructionTO().getInstructionKey() != null)) {
                                populateEditClassOfEntry();
                            } else {
                                populateClassOfEntry();
                            }

                        }

                    }
                } else {
                    // An empty table disables Save and zeroes the CDI counter.
                    getBtnSave().setEnabled(false);
                    // reset the counter
                    if (getPayToPnl().getCdiBeneficiaryCounter() != 0) {
                        getPayToPnl().setCdiBeneficiaryCounter(0);
                    }

                }
                // false keeps the spot rate from being refetched on table changes.
                checkIndicativeAndFEC(false);
                if (tableModelEvent.getType() == TableModelEvent.UPDATE) {
                    if (repopulateServiceLevelFlag) {
                        // The edit service level listener is detached while the levels are
                        // refilled, so the refill does not run the change-warning flow. It is
                        // re-attached right after, unless the change came while it was detached
                        // (an import or added beneficiaries re-attach it themselves).
                        boolean attached = Arrays.asList(getEditInstructionDetailsPnl().getServiceLevelCmBx().getItemListeners())
                                .contains(serviceLevelEditItemListener);
                        getEditInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(
                                serviceLevelEditItemListener);

                        getEditInstructionDetailsPnl().populateServiceLevels(
                                instrumentResolver.getServiceLevelList(accountId, transferCurrency,
                                        getPayToPnl().getSelectedBeneficiaryCountryCode(),
                                        getPayToPnl().getCdiBeneficiaryCounter() > 0),
                                selectedServiceLevel);

                        repopulateServiceLevelFlag = false;
                        if (attached) {
                            getEditInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(
                                    serviceLevelEditItemListener);
                        }
                    }

                    enableValidComponents();
                    if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0) {
                        int selectedRow = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getSelectedRow();
                        if (selectedRow == -1) {
                            // Without a selection the first changed row is used, converted from
                            // model to view order.
                            selectedRow = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().convertRowIndexToView(tableModelEvent.getFirstRow());
                        }
                        removeForcedTransactionType(selectedRow);

                    }

                }

            }


        };

        // Mirrors the row count into the create panel's transaction count, leaving it unchanged
        // when the table is empty, and recomputes the debit amount on updates of the total table.
        totalRowListener = new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent tableModelEvent) {

                if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0) {
                    String noOfTransaction = "";
                    int count = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount();

                    noOfTransaction += count;

                    getInstructionDetailsPnl().getNoOfTransactionsValue().setText(noOfTransaction);

                }
                if (tableModelEvent.getType() == TableModelEvent.UPDATE) {
                    calculateDebitAmount();

                }
            }
        };

        // Recomputes the debit amount after each key release in the FEC rate field.
        rateTxtFieldKeyListener = new KeyAdapter() {

            public void keyReleased(KeyEvent released) {
                calculateDebitAmount();

            }

        };

        // The only listener attached inside setupListeners; removeAllListeners does not detach it.
        getPayToPnl().getBtnRemoveSelected().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                SBAbstractTable3 table = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();

                int[] selectedRows = table.getSelectedRows();
                int removeValue = 0;
                // One selected row and several selected rows use different confirmation texts;
                // option 0 proceeds.
                if (selectedRows.length == 1) {
                    String[] options = {"INIremoveBeneficiary", "INIcancel"};
                    removeValue =
                            SBI18NDisplayDialog.showI18NOptionsDialog("WRNremoveBeneficiary", "INIwarning",  JOptionPane.YES_NO_OPTION,
                                    JOptionPane.WARNING_MESSAGE, options);
                }

                if (selectedRows.length > 1) {
                    String[] options = {"INIproceed", "INIcancel"};
                    removeValue =
                            SBI18NDisplayDialog.showI18NOptionsDialog("WRNremoveBeneficiaryRecurring", "INIwarning", JOptionPane.YES_NO_OPTION,
                                    JOptionPane.WARNING_MESSAGE, options);
                }

                if (removeValue == JOptionPane.YES_OPTION) {

                    int[] modelRows = new int[selectedRows.length];

                    for (int i = 0; i < selectedRows.length; i++) {
                        // Each selected view row is converted to model order for the CDI lookup
                        // and for removal.
                        modelRows[i] = table.convertRowIndexToModel(selectedRows[i]);

                        String cdiNumber =
                                           (String) table.getTableModel().getAbsoluteValueAt(modelRows[i], "CdiNumber");

                        // Each removed row with a CDI number lowers the CDI counter by one.
                        if ((cdiNumber != null) && !cdiNumber.trim().equals("")) {
                            int counter = getPayToPnl().getCdiBeneficiaryCounter();
                            getPayToPnl().setCdiBeneficiaryCounter(--counter);
                        }

                        // If the TOs which have been deleted are existing TransactionTO
                        // then add them to a list
                        Data dataForRow = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getDataForRow(selectedRows[i]);
                        // Rows that came from a stored transaction carry a TransactionCRUDTO
                        // child; it is flagged deleted and not new, istransDeleted is set, and it
                        // is kept in deletedTransactionTemplateCRUDTOList.
                        if ((dataForRow != null) && dataForRow.hasChildKey("TransactionCRUDTO")) {
                            TransactionTemplateCRUDTO transactionCRUDTO =
                                                                          (TransactionTemplateCRUDTO) TransferObjectUtil.returnInstanceFromData(
                                                                                  new TransactionTemplateCRUDTO(),
                                                                                  dataForRow.getChild(
                                                                                        "TransactionCRUDTO"));
                            transactionCRUDTO.setIsDeleted(true);
                            transactionCRUDTO.setIsNewTransaction(false);
                            istransDeleted = true;
                            deletedTransactionTemplateCRUDTOList.add(transactionCRUDTO);
                        }
                    }
                    // When every row is selected all are removed at once; otherwise the model
                    // indexes are sorted ascending before removeRows.
                    boolean allRowsSelected = table.getSelectedRowCount() == table.getTableModel().getRowCount();

                    if (allRowsSelected) {
                        table.getTableModel().removeAllRows();
                        table.removeSelection();
                    } else {
                        Arrays.sort(modelRows);
                        table.getTableModel().removeRows(modelRows);
                        table.removeSelection();
                    }

                    // After a removal the beneficiary actions, upload, service level, charges,
                    // posting and funding are re-evaluated for what remains.
                    if (modelRows.length > 0) {
                        resetMessage();

                        getPayToPnl().enableSelectBeneficiary(true);
                        enableAdHocBeneficiary(true);

                        getPayToPnl().enableUploadTnx(
                                instrumentResolver.allowBulkUpload(getPayFromPnl().getSelectedAccountId(),
                                        getPayFromPnl().getSelectedTransferCurrency()));
                        getInstructionDetailsPnl().enableServiceLevel(
                                instrumentResolver.showServiceLevelComponent(getPayFromPnl().getSelectedAccountId(),
                                        getPayFromPnl().getSelectedTransferCurrency(),
                                        getPayToPnl().getSelectedBeneficiaryCountryCode()));
                        getInstructionDetailsPnl().enableChargesPaidBy(
                                instrumentResolver.showChargesPaidComponent(
                                        getPayFromPnl().getSelectedAccountId(),
                                        getPayFromPnl().getSelectedTransferCurrency(),
                                        getInstructionDetailsPnl().getSelectedServiceLevel(),
                                        getPayToPnl().getSelectedBeneficiaryCountryCode()));
                        postingOptionsPopulate();
                        fundingOptionsPopulate();
                        if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() == 0) {
                            if ((getRecurringInstructionTO() != null)
                                && (getRecurringInstructionTO().getInstructionKey() != null)) {
                                populateEditClassOfEntry();
                            } else {
                                populateClassOfEntry();
                            }
                        }

                        // keep the CDI column only while a remaining row has a CDI number
                        int row = 0;
                        boolean showCdiColumn = false;
                        // The scan stops at the first remaining row with a CDI number; if the
                        // column was already hidden it stays hidden.
                        if (table.isColumnVisible("CdiNumber")) {

                            while ((!showCdiColumn) && (row < table.getTableModel().getRowCount())) {
                                String cdiNumber =
                                                   (String) table.getTableModel().getAbsoluteValueAt(row,
                                                           "CdiNumber");
                                if ((cdiNumber != null) && !cdiNumber.trim().equals("")) {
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

        // Handles a user change of service level on the create panel. With rows present it asks
        // first; then, when the ordering bank country is ZA and Urgent is chosen while on-us or
        // CDI rows exist, it asks again and removes those rows on yes or restores the previous
        // level on no. Accepted changes refresh charges, transaction types, posting, funding and
        // class of entry and clear every row's EntryClass.
        serviceLevelItemListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                String previousSelectedServiceLevel =
                                                      getInstructionDetailsPnl().getPreviouslySelectedServiceLevel();
                Data data = new DataImpl();
                String showPayAlerts = null;
                if ((getInstructionDetailsPnl().getSelectedServiceLevel() != null)
                    && !getInstructionDetailsPnl().getSelectedServiceLevel().equals(previousSelectedServiceLevel)) {
                    if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                        if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0) {
                            if (clearTableWarning("PAY_WRNserviceLevelChange")) {
                                boolean isChangeAllowed = true;

                                // ZA, Urgent and rows marked by containsOnusCdiHiglighted together
                                // trigger the second question.
                                if (getPayFromPnl().getSelectedAccountBankCountryCode().equalsIgnoreCase("ZA")
                                    && getInstructionDetailsPnl().getSelectedServiceLevel().equalsIgnoreCase("Urgent")
                                    && containsOnusCdiHiglighted()) {

                                    getPayToPnl().repaint();
                                    isChangeAllowed = clearTableWarningYesNo("PAY_WRNNotUrgentTransaction");

                                    if (isChangeAllowed) {
                                        removeOnUsbeneficiary();
                                    } else {

                                        // The listener is detached while the combo is set back, so
                                        // the revert does not re-enter this handler.
                                        getInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(

                                        serviceLevelItemListener);
                                        // The combo holds translated labels, so the previous level
                                        // is looked up as INI plus its lower-case name; for
                                        // example Urgent becomes INIurgent.
                                        getInstructionDetailsPnl().getServiceLevelCmBx().setSelectedItem(

                                        Internationalizer.getInstance().retrieveValue(
                                                "INI" + previousSelectedServiceLevel.toLowerCase()));
                                        getInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(
                                                serviceLevelItemListener);

                                    }

                                }

                                if (isChangeAllowed) {
                                    getInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(
                                            serviceLevelItemListener);
                                    getInstructionDetailsPnl().setPreviousSelectedServiceLevel();
                                    // Called for its side effect of refreshing instrumentTO and
                                    // isAllowedInBatch for the new level.
                                    getCurrentInstrument();
                                    getInstructionDetailsPnl().enableChargesPaidBy(
                                            instrumentResolver.showChargesPaidComponent(
                                                    getPayFromPnl().getSelectedAccountId(),
                                                    getPayFromPnl().getSelectedTransferCurrency(),
                                                    getInstructionDetailsPnl().getSelectedServiceLevel(),
                                                    getPayToPnl().getSelectedBeneficiaryCountryCode()));
                                    List<InstrumentTransactionTypeTO> instrumentTransactionTypeList =
                                                                                                      getInstrumentTransactionTypeList(
                                                                                                              getPayFromPnl().getSelectedAccountId(),

                                                                                                              getPayFromPnl().getSelectedTransferCurrency(),
                                                                                                              getInstructionDetailsPnl().getSelectedServiceLevel(),
                                                                                                              getPayToPnl().getSelectedBeneficiaryCountryCode());
                                    populateTransactionTypeDropDown(instrumentTransactionTypeList);
                                    repaint();
                                    getInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(
                                            serviceLevelItemListener);
                                    postingOptionsPopulate();
                                    fundingOptionsPopulate();

                                    populateClassOfEntry();
                                    getPayToPnl().repaint();
                                    // The class of entry selection is reset and each row's
                                    // EntryClass cleared while its listener is detached, so the
                                    // clearing is not undone by a class of entry event.
                                    getInstructionDetailsPnl().getClassOfEntryComboTable().reset();
                                    getInstructionDetailsPnl().getClassOfEntryComboTable().removeItemListener(
                                            classOfEntryItemListener);
                                    int noOfRows = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount();
                                    if (noOfRows > 0) {
                                        SBAbstractTable3 paymentsTable = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();
                                        for (int i = 0; i < noOfRows; i++) {
                                            paymentsTable.getDataForRow(i).addValue("EntryClass", null);
                                        }

                                    }
                                    getInstructionDetailsPnl().getClassOfEntryComboTable().addItemListener(
                                            classOfEntryItemListener);

                                } else {

                                    getInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(
                                            serviceLevelItemListener);
                                    getInstructionDetailsPnl().getServiceLevelCmBx().setSelectedItem(

                                    Internationalizer.getInstance().retrieveValue(
                                            "INI" + previousSelectedServiceLevel.toLowerCase()));
                                    getInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(
                                            serviceLevelItemListener);

                                }

                            } else {

                                getInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(
                                        serviceLevelItemListener);
                                getInstructionDetailsPnl().getServiceLevelCmBx().setSelectedItem(
                                        Internationalizer.getInstance().retrieveValue(
                                                "INI" + previousSelectedServiceLevel.toLowerCase()));

                                getInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(
                                        serviceLevelItemListener);

                            }
                        } else {
                            // No rows: the level is accepted without asking and only charges paid
                            // by is re-evaluated.
                            getInstructionDetailsPnl().setPreviousSelectedServiceLevel();
                            getInstructionDetailsPnl().enableChargesPaidBy(
                                    instrumentResolver.showChargesPaidComponent(
                                            getPayFromPnl().getSelectedAccountId(),
                                            getPayFromPnl().getSelectedTransferCurrency(),
                                            getInstructionDetailsPnl().getSelectedServiceLevel(),
                                            getPayToPnl().getSelectedBeneficiaryCountryCode()));
                        }
                        // Runs for every selection of a different level, whether accepted or
                        // reverted above, and leaves class of entry unselected.
                        populateClassOfEntry();
                        getInstructionDetailsPnl().getClassOfEntryComboTable().reset();
                        getInstructionDetailsPnl().getClassOfEntryComboTable().setSelectedIndex(-1);
                        getPayToPnl().getTblBeneficiary().getSBTable3().repaint();

                        List<InstrumentTransactionTypeTO> instrumentTransactionTypeList =

                        getInstrumentTransactionTypeList(
                                getPayFromPnl().getSelectedAccountId(),

                                getPayFromPnl().getSelectedTransferCurrency(),
                                getServiceLevel(),
                                getPayToPnl().getSelectedBeneficiaryCountryCode());
                        populateTransactionTypeDropDown(instrumentTransactionTypeList);
                        
                        SBAbstractTable3 tbl = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();
                        // PayAlert cells are recalculated only when the FAP and service agreement
                        // allow pay alerts; each transaction type in turn rewrites the cells, so
                        // the last type's flag decides the result.
                        for (InstrumentTransactionTypeTO instrTransactionType : instrumentTransactionTypeList) {
                            showPayAlerts = instrTransactionType.getPayAlerts();
                            if (isPayAlertsEnabledFAPAndServiceAgreement()) {
                                for (int i = 0; i < tbl.getRowCount(); i++) {
                                    data = tbl.getDataForRow(i);
                                    if (data.hasChildKey("AlertDetailsListTO")) {
                                        Data data2 = data.getChild("AlertDetailsListTO");
                                        if (data2 != null) {
                                            AlertDetailsListTO payAlertDetailsListTO =
                                                                                       (AlertDetailsListTO) TransferObjectUtil.returnInstanceFromData(new AlertDetailsListTO(), data2);
                                            // A row shows the edit label when it has alerts, the
                                            // payment type allows pay alerts and the type's flag
                                            // is Y; otherwise the cell is blanked.
                                            if ((payAlertDetailsListTO != null)
                                                && (payAlertDetailsListTO.getAlertDetailsList() != null)
                                                && (payAlertDetailsListTO.getAlertDetailsList().size() > 0)
                                                && checkPayAlertsEnabled() && (showPayAlerts != null)
                                                && showPayAlerts.equalsIgnoreCase("Y")) {

                                                payAlertDetailsList = payAlertDetailsListTO;
                                                payalertsEnabledInstrument = true;
                                                setTableValue(Internationalizer.getInstance().retrieveValue("INIedit"),
                                                    i, "PayAlert");
                                            } else {
                                                payalertsEnabledInstrument = false;
                                                setTableValue("", i, "PayAlert");
                                            }
                                        } else {
                                            setTableValue("", i, "PayAlert");
                                        }
                                    }
                                }
                            }
                        }
                        repaint();

                    }

                }

            }
        };

        // Edit-panel counterpart of the service level listener, without the on-us question and the
        // PayAlert pass; an empty table still refreshes class of entry on the edit panel.
        serviceLevelEditItemListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                String previousSelectedServiceLevel =
                                                      getEditInstructionDetailsPnl().getPreviouslySelectedServiceLevel();
                if ((getEditInstructionDetailsPnl().getSelectedServiceLevel() != null)
                    && !getEditInstructionDetailsPnl().getSelectedServiceLevel().equals(previousSelectedServiceLevel)) {
                    if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                        if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0) {
                            if (clearTableWarning("PAY_WRNserviceLevelChange")) {
                                getEditInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(
                                        serviceLevelEditItemListener);
                                getEditInstructionDetailsPnl().setPreviousSelectedServiceLevel();
                                getCurrentInstrument();
                                getEditInstructionDetailsPnl().enableChargesPaidBy(
                                        instrumentResolver.showChargesPaidComponent(
                                                getPayFromPnl().getSelectedAccountId(),
                                                getPayFromPnl().getSelectedTransferCurrency(),
                                                getEditInstructionDetailsPnl().getSelectedServiceLevel(),
                                                getPayToPnl().getSelectedBeneficiaryCountryCode()));

                                List<InstrumentTransactionTypeTO> instrumentTransactionTypeList =
                                                                                                  getInstrumentTransactionTypeList(
                                                                                                          getPayFromPnl().getSelectedAccountId(),

                                                                                                          getPayFromPnl().getSelectedTransferCurrency(),
                                                                                                          getEditInstructionDetailsPnl().getSelectedServiceLevel(),
                                                                                                          getPayToPnl().getSelectedBeneficiaryCountryCode());
                                populateTransactionTypeDropDown(instrumentTransactionTypeList);
                                repaint();
                                getEditInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(
                                        serviceLevelEditItemListener);
                                postingOptionsPopulate();
                                fundingOptionsPopulate();
                                populateEditClassOfEntry();

                                getPayToPnl().repaint();
                                getEditInstructionDetailsPnl().getClassOfEntryComboTable().reset();
                                getEditInstructionDetailsPnl().getClassOfEntryComboTable().removeItemListener(
                                        classOfEntryEditItemListener);
                                int noOfRows = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount();
                                if (noOfRows > 0) {
                                    SBAbstractTable3 paymentsTable = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();
                                    for (int i = 0; i < noOfRows; i++) {
                                        paymentsTable.getDataForRow(i).addValue("EntryClass", null);
                                    }

                                }
                                getEditInstructionDetailsPnl().getClassOfEntryComboTable().addItemListener(
                                        classOfEntryEditItemListener);
                            } else {

                                getEditInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(
                                        serviceLevelEditItemListener);
                                getEditInstructionDetailsPnl().getServiceLevelCmBx().setSelectedItem(

                                Internationalizer.getInstance().retrieveValue(
                                        "INI" + previousSelectedServiceLevel.toLowerCase()));

                                getEditInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(
                                        serviceLevelEditItemListener);
                            }
                        } else {
                            getEditInstructionDetailsPnl().setPreviousSelectedServiceLevel();
                            getEditInstructionDetailsPnl().enableChargesPaidBy(
                                    instrumentResolver.showChargesPaidComponent(
                                            getPayFromPnl().getSelectedAccountId(),
                                            getPayFromPnl().getSelectedTransferCurrency(),
                                            getEditInstructionDetailsPnl().getSelectedServiceLevel(),
                                            getPayToPnl().getSelectedBeneficiaryCountryCode()));
                            populateEditClassOfEntry();
                        }

                    }

                }

            }
        };

        transferAmountItemListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent event) {
                int column = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getEditingColumn();
                // Acts only while view column 9 is being edited and its name is amount; the name
                // check guards against the column having been moved.
                if ((column == 9)
                    && getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getColumnName(column).equalsIgnoreCase(
                            "amount")) {
                    // fxInvolvedCheck can show dialogs here. With a resolvable instrument and no
                    // imports, a stored instruction's amounts go through transferAmountPopulate.
                    if (fxInvolvedCheck() && isGridPopulated()) {
                        InstrumentTO instr = getCurrentInstrument();
                        if (instr != null) {
                            if (uploadCount <= 0) {
                                if ((instructionDetailsTO != null)) {

                                    transferAmountPopulate();
                                }

                            }
                        }

                    }

                    // A stored instruction with status CR also goes through
                    // transferAmountPopulate.
                    if ((instructionDetailsTO != null) && "CR".equals(instructionDetailsTO.getStatus())) {
                        transferAmountPopulate();
                    }

                }

            }
        };

        // Any model change with the FX tab enabled repopulates FX types, which fires
        // currencyDetailsListener and recalculates the debit amount.
        payTableListener = new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent tableModelEvent) {
                if (getTabbedPnl().isEnabledAt(1)) {
                    fxTypesPopulate();
                }

            }
        };

        shortNameListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                getPayFromPnl().getShortNameCmbx().resetError();

            }
        };

    }

    /**
     * For a stored request for quote or auto rate instruction, writes each stored credit amount
     * back over the row at the same position, showing a message whenever the row's text differs.
     * Does nothing when the table has more rows than stored credit transactions.
     */
    private void transferAmountPopulate() {
        if (instructionDetailsTO != null) {
            TransactionTemplateCRUDTO transactionCRUDTO = instructionDetailsTO.getDebitTransactions().get(0);
            if (transactionCRUDTO.getRateSource() != null) {
                String rateRequestType = PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                if ("Request for quote".equalsIgnoreCase(rateRequestType) || "Auto rate".equalsIgnoreCase(rateRequestType)) {
                    List<TransactionTemplateCRUDTO> creditTransactionCRUDTO = instructionDetailsTO.getCreditTransactions();
                    for (int i = 0; (i < getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount())
                            && (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() <= creditTransactionCRUDTO.size()); i++) {
                        TransactionTemplateCRUDTO transactionCRUDTO1 = creditTransactionCRUDTO.get(i);
                        String previousValue = CurrencyDetails.getInstance().getformattedAmount(transactionCRUDTO1.getAmount().toString());
                        String newValue = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getValueAt(i, "Amount").toString();
                        // Compared as formatted text ignoring case; any difference, even in
                        // formatting, shows the message, and the stored value is written either
                        // way.
                        if (!previousValue.equalsIgnoreCase(newValue)) {
                            resetMessage();
                            showInformationMessage("PAY_ERRnotUpdateDebitAmount");
                        }
                        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().setValueAt(previousValue, i, "Amount");
                    }
                }
            }
        }
    }

    /**
     * Method to populate the Transaction Type Drop Down
     *
     */
    protected void populateTransactionTypeDropDown(List<InstrumentTransactionTypeTO> instrumentTransactionTypeList) {
        // Without the urgent permission only Normal types stay in the list, null types kept; the
        // list passed in is changed in place.
        List<String> faps = new ArrayList<>();
        faps.add("SelfPaymentsThirdPartyPaymentUrgent");
        if (CollectionUtils.isNotEmpty(instrumentTransactionTypeList)) {
            if (checkHasPermission(faps) == false) {
                for (int i = instrumentTransactionTypeList.size() - 1; i >= 0; i--) {
                    String transactionType;
                    transactionType = instrumentTransactionTypeList.get(i).getTransactionType();
                    if (transactionType != null) {
                        if (transactionType.equals("Normal") == false) {
                            instrumentTransactionTypeList.remove(i);
                        }
                    }
                }
            }
            // The renderer filters by the selected service level label, the ordering bank's
            // country and the previously selected BIC, read at call time.
            Data filterConditions = new DataImpl();
            filterConditions.addValue("ServiceLevel", (String) getInstructionDetailsPnl().getServiceLevelCmBx().getSelectedItem());
            filterConditions.addValue("CountryCode", getPayFromPnl().getSelectedAccountBankCountryCode());
            filterConditions.addValue("BicSwiftCode", getPayFromPnl().getPreviousSelectedBankBic());
            TransactionTypeComboRenderer comboRenderer = RecurringPaymentsUtils.newTransactionTypeComboRenderer(instrumentTransactionTypeList, filterConditions);
            getPayToPnl().getTblBeneficiary().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);
        }
        // Each row defaults to the "Normal" option when one exists, otherwise to the first option.
        // A row with no options keeps its value.
        int tableRowCount = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount();
        SBTableModel3 tableModel = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel();
        for (int row = 0; row < tableRowCount; row++) {
            Data data = tableModel.getDataForRow(row);
            // Asks the current renderer for the row's choices, passing a new JTable as the table
            // argument; with an empty input list the previous renderer answers.
            List<ValueDisplayTextTO> valueDisplayList = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getComboRendererDataProvider().get(row, "InstrumentTxTypeName", data, new JTable());
            int column = tableModel.getColumnDefinitionIndex("InstrumentTxTypeName");
            boolean isDefaultTransactionTypeSet = false;
            // Normal wins even when it is not first; for example Urgent, Normal sets Normal, while
            // Urgent, RTGS sets Urgent.
            for (ValueDisplayTextTO valueDisplayTextTO : valueDisplayList) {
                if (valueDisplayTextTO.getDisplayText() != null) {
                    if (valueDisplayTextTO.getDisplayText().equals("Normal")) {
                        tableModel.setAbsoluteValueAt(valueDisplayTextTO.getDisplayText(), row, column);
                        isDefaultTransactionTypeSet = true;
                    }
                }
            }
            if (!isDefaultTransactionTypeSet && !valueDisplayList.isEmpty()) {
                tableModel.setAbsoluteValueAt(valueDisplayList.get(0).getDisplayText(), row, column);
            }
        }

    }

    /**
     * Method to get the Instrument Transaction Type List
     *
     * @param selectedOrderingAccountId
     * @param selectedTransferCurrency
     * @param selectedServiceLevel
     * @param beneficiaryCountryCode
     * @return
     */
    protected List<InstrumentTransactionTypeTO> getInstrumentTransactionTypeList(Long selectedOrderingAccountId, String selectedTransferCurrency, String selectedServiceLevel, String beneficiaryCountryCode) {
        // Of the parameters only selectedServiceLevel reaches the resolver; account, currency and
        // beneficiary country are read from the panels. No or several instruments give an empty
        // list after logging.
        List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = new ArrayList<InstrumentTransactionTypeTO>();

        try {
            instrumentTransactionTypeList = instrumentResolver.getInstrumentTransactionTypes(getPayFromPnl().getSelectedAccountId(),
                    getPayFromPnl().getSelectedTransferCurrency(), selectedServiceLevel, getPayToPnl().getSelectedBeneficiaryCountryCode());

        } catch (MultipleInstrumentFoundException ex) {
            log.logp(Level.SEVERE, className, "getInstrumentTransactionTypes method", "MULTIPLE INSTRUMENT FOUND");
        } catch (NoInstrumentFoundException ex) {
            log.logp(Level.SEVERE, className, "getInstrumentTransactionTypes method", "NO INSTRUMENT FOUND");
        }
        return instrumentTransactionTypeList;
    }

    /**
     * Method to Remove Forced Transaction Type
     *
     * @param selectedRow
     */
    protected void removeForcedTransactionType(int selectedRow) {
        // Acts only on the row being edited, and only when its OriginalInstrumentTxTypeName starts
        // with the forced prefix. If the row's type moved away from that forced type and no other
        // row still uses it, the forced type is dropped from the choices; the remaining choices
        // then replace the table-wide renderer.
        if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().getRowCount() > 0) {
            int editingRow = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getEditingRow();
            if (selectedRow == editingRow) {
                SBTableModel3 tableModel = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel();
                Object instrumentTxTypeName = tableModel.getAbsoluteValueAt(selectedRow, "InstrumentTxTypeName");
                Object originalInstrumentTxTypeName = tableModel.getAbsoluteValueAt(selectedRow, "OriginalInstrumentTxTypeName");
                if (isOriginalTxTypeForced(originalInstrumentTxTypeName)) {
                    Data data = tableModel.getDataForRow(selectedRow);
                    List<ValueDisplayTextTO> valueDisplayList = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getComboRendererDataProvider().get(selectedRow, "InstrumentTxTypeName", data, new JTable());
                    if (!originalInstrumentTxTypeName.equals(instrumentTxTypeName)) {
                        for (int i = valueDisplayList.size() - 1; i >= 0; i--) {
                            String transactionType;
                            transactionType = valueDisplayList.get(i).getDisplayText();
                            if (transactionType != null) {
                                if (transactionType.equals(originalInstrumentTxTypeName.toString())) {
                                    if (checkIfTransactionTypeValueCanBeRemoved(selectedRow, (String) originalInstrumentTxTypeName)) {
                                        valueDisplayList.remove(i);
                                    }
                                }
                            }
                        }
                    }
                    List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = new ArrayList();
                    for (ValueDisplayTextTO displayTextTO : valueDisplayList) {
                        InstrumentTransactionTypeTO transactionTypeTO = new InstrumentTransactionTypeTO();
                        // Each choice's value must parse as a Long key; the new renderer is built
                        // without filter conditions.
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
     * Method to check if the Original Transaction Type is Forced
     *
     * @param obj
     * @return
     */
    protected boolean isOriginalTxTypeForced(Object obj) {
        // True when the text is longer than the PAY_INIforced translation and begins with it. For
        // example, if the translation were Forced followed by a space, Forced RTGS would match and
        // the translation alone would not.
        if (obj != null) {
            String originalInstrumentTxTypeName = obj.toString();
            String i18value = Internationalizer.getInstance().retrieveValue("PAY_INIforced");
            if (originalInstrumentTxTypeName.length() > i18value.length()) {
                if (originalInstrumentTxTypeName.substring(0, i18value.length()).equals(i18value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Method to check if Transaction Type value can be removed
     *
     * @param selectedRow
     * @param instrumentTxTypeName
     * @return
     */
    protected boolean checkIfTransactionTypeValueCanBeRemoved(int selectedRow, String instrumentTxTypeName) {
        // False when any other row, by model index, holds the same type name; every row is scanned
        // without stopping early.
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
     * Method to check if the Beneficiary country is restricted for the
     * Instrument Transaction Type; returns true if it is.
     *
     * @param accountId
     * @param transferCurrency
     * @param serviceLevel
     * @param countryCode
     * @param row
     * @return
     */
    protected boolean checkIfValidBeneficiaryUponInstrumentTransactionTypeChange(Long accountId, String transferCurrency, String serviceLevel, String countryCode, int row) {
        try {

            // Only when no instrument resolves is the restricted list consulted, keyed by the
            // row's instrument transaction type key; a match shows an error and returns true so
            // the caller removes the row.
            instrumentResolver.getThirdPartyTransferInstrument(accountId, transferCurrency, serviceLevel, countryCode);
        } catch (NoInstrumentFoundException ex) {
            List<String> restrictedCountries = instrumentResolver.getRestrictedCountryCodeList(accountId, transferCurrency, getPayToPnl().getSelectedInstrumentTransactionTypeKey(row));
            if (restrictedCountries.contains(countryCode)) {
                SBI18NDisplayDialog.showI18NErrorDialog(this, "PAY_ERRinvalidBeneficiaryRestrictedCountryForInstrumentTransactionType", "INIerror");
                return true;
            }
        }
        return false;
    }

    /**
     * Method to Check for the Similar Bic Country and Currency
     *
     * @return
     */
    protected boolean isBicCountryAndCurrencySame() {
        // Compares characters 4 and 5 of the previous and current bank BICs, the country part, and
        // the previous and current account currencies; for example ABCDZAJJ and WXYZZAJJ both give
        // ZA.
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

        // A blank previous BIC or a null previous currency gives false, so the first account
        // choice counts as different.
        if ((prevBicCountry != null) && (!prevBicCountry.trim().isEmpty())
                && (prevBicCountry.equals(currBicCountry))
                && (prevCurr != null)
                && (prevCurr.equals(currCurrency))) {
            return true;
        }
        return false;
    }

    /**
     * Method to Get the Current Instrument
     *
     * @return
     */
    public InstrumentTO getCurrentInstrument() {
        // Resolves the instrument for the current account, currency, create-panel service level
        // and beneficiary country, stores it in instrumentTO and refreshes isAllowedInBatch when
        // the instrument states it. Returns null when none, several or an unavailable instrument
        // is found; instrumentTO then keeps its earlier value.
        try {
            instrumentTO = instrumentResolver.getThirdPartyTransferInstrument(getPayFromPnl().getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(), getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode());
            if (instrumentTO != null) {
                if (instrumentTO.getAllowedInBatch() != null) {
                    isAllowedInBatch = instrumentResolver.isAllowedInBatch(instrumentTO);
                }
            }
        } catch (NoInstrumentFoundException ex) {
            log.info("Exception occured" + ex);
            return null;
        } catch (MultipleInstrumentFoundException ex) {
            log.info("Exception occured" + ex);
            return null;
        } catch (InstrumentNotAvailableException ex) {
            return null;
        }
        return instrumentTO;
    }

    /**
     * Method to Get the Current Instrument for the given Beneficiary Country
     *
     * @param beneficiaryCountry
     * @return
     */
    public InstrumentTO getCurrentInstrumentForBeneficiaryCountry(String beneficiaryCountry) {
        // Same as getCurrentInstrument with the beneficiary country given, except that
        // InstrumentNotAvailableException is not caught here.
        try {
            instrumentTO = instrumentResolver.getThirdPartyTransferInstrument(getPayFromPnl().getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(), getInstructionDetailsPnl().getSelectedServiceLevel(), beneficiaryCountry);
            if (instrumentTO != null) {
                if (instrumentTO.getAllowedInBatch() != null) {
                    isAllowedInBatch = instrumentResolver.isAllowedInBatch(instrumentTO);
                }
            }
        } catch (NoInstrumentFoundException ex) {
            log.info("Exception is occured" + ex);
            return null;
        } catch (MultipleInstrumentFoundException ex) {
            log.info("Exception is occured" + ex);
            return null;
        }
        return instrumentTO;
    }

    /**
     * Method to fetch Account Type for Selected Ordering Account
     */
    public void fetchAccountTypeForSelectedOrderingAccount() {
        // Runs only with a bank code and an account ID; fetches the account type for the mapped
        // ordering account through the RecurringFetchAccountTypeForAccount flow and sets its code
        // on that mapped account.
        Long selectedOrderingAccountId = getPayFromPnl().getSelectedAccountId();
        String selectedOrderingAccountBIC = getPayFromPnl().getSelectedAccountBankCode();
        if (selectedOrderingAccountBIC != null) {
            if (selectedOrderingAccountBIC.startsWith(getPayFromPnl().getSelectedAccountBankCode())) {
                PaymentAccountListTO paymentAccountListTO = instrumentResolver.getPaymentAccountListTO();
                if (selectedOrderingAccountId != null) {
                    PaymentAccountTO paymentAccountTo = RecurringPaymentsUtils.map(OrderingAccountUtil.getOrderingAccount(selectedOrderingAccountId, paymentAccountListTO));
                    if (paymentAccountTo != null) {
                        AccountTypeTO accountTypeTO = (AccountTypeTO) (Object) FlowFactory.getInstance().
                                getFlowController().
                                getTO("RecurringFetchAccountTypeForAccount", paymentAccountTo);
                        paymentAccountTo.setAccountTypeCode(accountTypeTO.getAccountTypeCode());
                    }
                }
            }
        }

    }

    /**
     * Method to check if the Previous Account Number is same as the Selected
     * Account Number and returns true - if they are same.
     */
    protected boolean isAccountNumberSame() {

        // False when no previous account number was recorded.
        if (getPayFromPnl().getPreviousAccountNumber() != null) {
            if (getPayFromPnl().getPreviousAccountNumber().equals(getPayFromPnl().getSelectedAccountNumber())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Method to verify if the Table is populated with Data
     */
    protected boolean isGridPopulated() {
        return getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0;
    }

    /**
     * Method to Prompt a Dialog box with the specified modifiable messages in
     * the params parameter.
     *
     * @param warningKey
     * @param paramKeys
     * @return
     */
    protected boolean clearTableWarning(String warningKey, String... paramKeys) {
        // Translates each parameter key, builds a warning message and shows the proceed and cancel
        // dialog; only option 0 returns true. For example, one key passed as a parameter fills the
        // warning with its translated label.
        String[] params = new String[paramKeys.length];
        for (int i = 0; i < params.length; i++) {
            params[i] = Internationalizer.getInstance().retrieveValue(paramKeys[i]);
        }
        SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, warningKey, params);
        int selected = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIwarning",
                JOptionPane.YES_NO_OPTION, JOptionPane.OK_CANCEL_OPTION, PaymentConstants.getProceedCancelOptions());
        return selected == 0;
    }

    /**
     * Same as clearTableWarning but with INIyes and INIno buttons.
     */
    private boolean clearTableWarningYesNo(String warningKey, String... paramKeys) {
        String[] options = {"INIyes", "INIno"};
        String[] params = new String[paramKeys.length];
        for (int i = 0; i < params.length; i++) {
            params[i] = Internationalizer.getInstance().retrieveValue(paramKeys[i]);
        }
        SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, warningKey,
                params);
        int selected = SBI18NDisplayDialog.showI18NOptionsDialog(message,
                "INIwarning",
                JOptionPane.YES_NO_OPTION, JOptionPane.OK_CANCEL_OPTION, options);
        return selected == 0;

    }

    /**
     * Accepts the currency: records it as previous, enables the three beneficiary actions without
     * asking the resolver, tells the pay-to panel the currency and re-evaluates the BOP column.
     * Callers follow with enableValidComponents, which applies the resolver's rules to the
     * buttons.
     */
    public void changeTransferCurrency() {
        getPayFromPnl().setPreviousSelectedTransferCurrency();
        getPayToPnl().enableSelectBeneficiary(true);
        getPayToPnl().enableAdHocBeneficiary(true);
        getPayToPnl().enableUploadTnx(true);
        String tfCurrency = getPayFromPnl().getSelectedTransferCurrency();
        getPayToPnl().setAssociatedCurrency(tfCurrency);
        enableBopColumn();
    }

    /**
     * Enable the Column for BOP and set the default value for the BOP Column.
     */
    protected void enableBopColumn(){
        // When BOP is required, asks the BopCodeList flow for the ordering account country's
        // codes, shows the chosen column and writes the Select label into it. When not required
        // and the column is visible, every row's BOP codes and reason are cleared and the column
        // hidden.
        SBAbstractTable3 tbl = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();
        if(checkIfBopRequired()){
            String countryCode =  getOrderingAccountCountryCode();

            paymentReasonDisplayFlag =  true;
            bopColumn = "PaymentReason" ;
            BopCodeQueryTO query = new BopCodeQueryTO(countryCode);

            BopCodeListTO listBopCodes = (BopCodeListTO)TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("BopCodeList",query));

            if(listBopCodes.getCodeList() != null){
                // PaymentReason is the default; a first code starting with X* keeps it and a
                // non-empty first code switches to Bop. For example X*1 keeps PaymentReason, while
                // 101 switches to Bop.
                if(listBopCodes.getCodeList() != null && listBopCodes.getAsList().get(0).startsWith("X*")){
                    bopColumn = "PaymentReason";
                    paymentReasonDisplayFlag =  true;
                }else if(listBopCodes.getAsList().get(0).length() > 0){
                    bopColumn= "Bop";
                    paymentReasonDisplayFlag =  false;
                }
            }

            if(!tbl.isColumnVisible(bopColumn)){
                tbl.showColumn(bopColumn);
            }
            displaySelectHyperlink(bopColumn);
        }else{
            if(tbl.isColumnVisible(bopColumn)){
                for (int i = 0; i < tbl.getRowCount(); i++) {
                    setTableValue(null, i, "BOPCodes");
                    setTableValue(null, i, "BOPReason");
                }
                tbl.hideColumn(bopColumn);
            }
        }
    }
    /**
     * Check if the Bop code details are required for the payment.
     * @return
     */
    protected boolean checkIfBopRequired() {
        // True when the table has rows and the current instrument's first transaction type has a
        // BOP limit; the loop returns on its first element, and getCurrentInstrument runs twice,
        // refreshing instrumentTO each time.
        if(getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0 && (getCurrentInstrument() != null)){
            for (Iterator iterator = getCurrentInstrument().getInstrumentTransactionTypeTOs().iterator(); iterator.hasNext();) {
                InstrumentTransactionTypeTO instrumentTransactionTypeTO = (InstrumentTransactionTypeTO) iterator.next();
                return((instrumentTransactionTypeTO.getBalanceOfPaymentLimit() != null));
            }
        }
        return false;
    }

    /**
     * Method to determine country code of the selected ordering account.
     *
     * @return Country code of the selected ordering account.
     */
    protected String getOrderingAccountCountryCode() {
        // The selected account must resolve to an ordering account, since its country is read
        // without a null check.
        Long panelSelectedAccountId = getPayFromPnl().getSelectedAccountId();
        za.co.sb.payments.common.to.instruction.PaymentAccountTO paymentAccountTO = instrumentResolver.getOrderingAccount(panelSelectedAccountId);

        return paymentAccountTO.getCountryCode();

    }

    /**
     * Method to display select hyperlink
     *
     * @param bopColumn
     */
    protected void displaySelectHyperlink(String bopColumn) {
        // Writes the translated INIselect label into the given column of every row, converting
        // view to model indexes.
        SBAbstractTable3 tbl = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();
        for (int row = 0; row < tbl.getRowCount(); row++) {
            tbl.getTableModel().setAbsoluteValueAt(Internationalizer.getInstance().retrieveValue("INIselect"),
                tbl.convertRowIndexToModel(row), bopColumn);
        }
    }

    /**
     * Handles setting the value in the table.
     */
    protected void setTableValue(String valueToSet, int tableRow, String columnName) {
        // tableRow is a view index; it is converted to model order before writing.
        int modelRow = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().convertRowIndexToModel(tableRow);

        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().setAbsoluteValueAt(valueToSet,
            modelRow,
            columnName);
    }

    /**
     * Reverts to previously selected debit account number, if user selects debit account with different currency to
     * that of previous one.
     */
    public void revertDebitAccount() {
        // The stored previous index is in model order and is converted to view order for the combo
        // table; -1 clears the selection.
        if (getPayFromPnl().getPreviouslySelectedAccountRowIndx() != -1) {
            getPayFromPnl().getAccountNumberComboTable().setSelectedRow(getPayFromPnl().getAccountNumberComboTable()
                .getScrollableTable().getSBTable3().convertRowIndexToView(getPayFromPnl()
                .getPreviouslySelectedAccountRowIndx()));
        }
        else {
            // -1 can be treated as previous value i.e blank value hence no
            // selection is applicable.
            getPayFromPnl().getAccountNumberComboTable().setSelectedIndex(-1);
        }
    }

    /**
     * This method returns true if the bank BIC of the currently selected debit account has the same country as the
     * bank BIC of the previously selected one. In all other scenarios it will return false.
     *
     * @return boolean
     */
    protected boolean isBicCountrySame() {
        String prevBic = getPayFromPnl().getPreviousSelectedBankBic();
        String prevBicCountry = null;
        if (prevBic != null && !prevBic.trim().isEmpty()) {
            prevBicCountry = prevBic.substring(4, 6);
        }
        String currBic = getPayFromPnl().getSelectedAccountBankCode();
        String currBicCountry = null;
        if (currBic != null && !currBic.trim().isEmpty()) {
            currBicCountry = currBic.substring(4, 6);
        }
        // Example: previous ABCDZAJJ and current WXYZGB2L give ZA and GB, so false; a blank
        // previous BIC also gives false.
        if ((prevBicCountry == null || prevBicCountry.trim().isEmpty()) || (!prevBicCountry.equals(currBicCountry))) {
            return false;
        }

        return true;
    }

    /**
     * Populates the transfer currency drop down when debit account is changed.
     */
    public void changeDebitAccountRepopulateTransferCurrencies() {
        // Accepts the new account, rebuilds its currency list with itemListener detached and
        // records the new selection as previous, then disables service level, posting, charges,
        // all beneficiary actions and the FX tab until a currency is picked.
        getPayFromPnl().setPreviousSelectedAccountRowIdx();

        getPayFromPnl().getTransferCurrencyCmBx().removeItemListener(itemListener);

        Long panelSelectedAccountId = getPayFromPnl().getSelectedAccountId();

        Set<String> transferCurrencies = instrumentResolver.getTransferCurrenciesForOrderingAccount(panelSelectedAccountId);

        getPayFromPnl().populateTransferCurrencies(transferCurrencies);

        getPayFromPnl().setPreviousSelectedTransferCurrency();
        getPayFromPnl().getTransferCurrencyCmBx().addItemListener(itemListener);
        calculateDebitAmount();

        getInstructionDetailsPnl().enableServiceLevel(false);
        getInstructionDetailsPnl().enablePostingOption(false);
        getInstructionDetailsPnl().enableChargesPaidBy(false);

        getPayToPnl().enableSelectBeneficiary(false);
        enableAdHocBeneficiary(false);
        getPayToPnl().enableUploadTnx(false);
        enableBopColumn();

        // Leaves tab 1 first so it is not left selected while disabled.
        if (getTabbedPnl().getSelectedIndex() == 1) {
            getTabbedPnl().setSelectedIndex(0);
        }

        getTabbedPnl().setEnabledAt(1, false);
    }

    /**
     * With FX on, converts through the currency details panel; otherwise the transfer total is
     * used as the debit amount unchanged.
     */
    public BigDecimal calculateAmount(BigDecimal transferAmountTotal) {

        if (getTabbedPnl().isEnabledAt(1)) {
            return getCurrencyDetailsPnl().calculateDebitAmount(transferAmountTotal);
        } else {
            return transferAmountTotal;
        }
    }

    /**
     * Calculates the debit amount value and displays it on payFrom Panel.
     *
     */
    protected void calculateDebitAmount() {

        // The label always takes the form formatted amount followed by the currency in brackets,
        // which checkIndicativeAndFEC relies on when it reads the currency back.
        String debitAccountCurrency = getPayFromPnl().getSelectedAccountCurrency();
        BigDecimal totalTransferAmount = getPayToPnl().getTransferAmountTotal();

        // No amounts: blank without an account currency, otherwise a formatted zero in that
        // currency.
        if (totalTransferAmount == null) {
            if (debitAccountCurrency == null) {
                getPayFromPnl().getDebitAmountValue().setText("");
            }
            else {
                String debitAmountStrValue = CurrencyDetails.getInstance().getFormattedAmount("0",
                    debitAccountCurrency);
                getPayFromPnl().getDebitAmountValue().setText(debitAmountStrValue + " (" + debitAccountCurrency + ")");
            }
        } else {
            // Same currency: the transfer total is shown as is; for example a 1500 total in ZAR to
            // ZAR shows 1500 formatted with (ZAR).
            if (debitAccountCurrency != null && debitAccountCurrency.equals(getPayFromPnl()
                    .getSelectedTransferCurrency())) {
                String debitAmountString = CurrencyDetails.getInstance().getFormattedAmount(totalTransferAmount
                            .toString(), debitAccountCurrency);
                getPayFromPnl().getDebitAmountValue().setText(debitAmountString + " (" + debitAccountCurrency + ")");
                }
            else {

                // Different currencies: converted through calculateAmount, showing a formatted
                // zero when conversion gives null; nothing is shown without an account currency.
                BigDecimal debitAmount = calculateAmount(totalTransferAmount);
                String debitAmountString = CurrencyDetails.getInstance().getFormattedAmount("0",
                    debitAccountCurrency);
                if (debitAmount != null) {
                    debitAmountString = CurrencyDetails.getInstance().getFormattedAmount(debitAmount.toString(),
                        debitAccountCurrency);
                }
                if (debitAccountCurrency != null) {
                    getPayFromPnl().getDebitAmountValue().setText(debitAmountString + " (" + debitAccountCurrency
                        + ")");
                }
            }

        }
        // The ATR and RFQ short codes are mapped to display names before comparing with the
        // selected FX type; this runs last, so for a new instruction it overrides any value set
        // above.
        if (instructionDetailsTO == null && getCurrencyDetailsPnl().getFxType().getSelectedItem() != null &&
            (getCurrencyDetailsPnl().getFxType().getSelectedItem().toString().equalsIgnoreCase(PaymentConstants
            .getRateRequestType("ATR")) || getCurrencyDetailsPnl().getFxType().getSelectedItem().toString().equalsIgnoreCase(
                                                                                                                            PaymentConstants
                                                                                                                                .getRateRequestType(
                                                                                                                                "RFQ")))) {
            /* when ATR or RFQ selected, we keep debit amount as zero */
            getPayFromPnl().getDebitAmountValue().setText("0.0 (" + debitAccountCurrency + ")");
        }
    }

    /**
     * Enables the ad hoc beneficiary button as requested, only when the instrument allows ad hoc counterparties.
     */
    public void enableAdHocBeneficiary(boolean enableAdhocBeneficiaryBtn) {
        // The resolver's ad-hoc rule takes precedence over the requested state, so a request to
        // enable is ignored when ad-hoc counterparties are not allowed.
        if (instrumentResolver.isAdhocCounterpartyAllowed()) {
            getPayToPnl().enableAdHocBeneficiary(enableAdhocBeneficiaryBtn);
        }
        else {
            getPayToPnl().enableAdHocBeneficiary(false);
        }
    }

    /**
     * Handles posting option population.
     */
    public void postingOptionsPopulate(){

        // Refills the edit panel's posting combo when the stored instruction has a key, otherwise
        // the create panel's. Options come from the resolver, Itemized is dropped without its
        // permission, the current choice is kept if still offered, otherwise the first item is
        // chosen, and the debit reference is rebuilt; an empty list clears the debit reference.
        if(getRecurringInstructionTO() != null && getRecurringInstructionTO().getInstructionKey() != null){
            /* since one of the prerequisites of the posting options is the service level, if the service
             * level changes then a new group of posting options should be populated into the list
             */
            int noOfRedundantListeners = getEditInstructionDetailsPnl().getPostingOptionCbBx().getItemListeners().length;

            // Removes this listener as many times as the combo has listeners of any kind, so
            // duplicates left by repeated attaches are all removed.
            for (int i = 0; i < noOfRedundantListeners; i++) {
                getEditInstructionDetailsPnl().getPostingOptionCbBx().removeItemListener(postingOptionEditListener);
            }

            List<String> faps = new ArrayList<>();
            faps.add("SelfPaymentsThirdPartyPaymentItemized");
            SortedSet<String> postingOptions = instrumentResolver.getPostingOptions(getPayFromPnl()
                    .getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(),
                    getEditInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl()
                    .getSelectedBeneficiaryCountryCode());
            boolean hasPermission = checkHasPermission(faps);
            if (!hasPermission) {
                postingOptions.remove(StatementReferenceUtil.ITEMIZED);
            }
            /* this code will catch whether the posting option is still applicable(present in the postingOptions)
             * with the newly populated ones or not. if it is applicable, it sets the previousPositionOption
             * and everything else is taken care of by the rest of this code
             */
            if (!(getEditInstructionDetailsPnl().getPostingOptionCbBx().getSelectedIndex() == -1) &&
                postingOptions.contains(getEditInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem()
                        .toString())) {
                previouslySelectedPostionOption = getEditInstructionDetailsPnl().getPostingOptionCbBx()
                        .getSelectedItem().toString();
            } else {
                /* the previous option is no longer present in the newly generated posting options hence the
                 * previouslySelectedPostionOption is set to null and the first value in the combo list is
                 * selected below.
                 */
                previouslySelectedPostionOption = null;

            }
            // The refill happens while the listener is detached; it is attached again before the
            // explicit selection below, so that selection can fire it.
            getEditInstructionDetailsPnl().populatePostingOptions(postingOptions, previouslySelectedPostionOption);
            getEditInstructionDetailsPnl().getPostingOptionCbBx().addItemListener(postingOptionEditListener);

            /* this code will execute if the combo is populated. if the combo is for some reason empty then there will
             * also be no selected index, therefore the debit reference is cleared.
             */
            if (getEditInstructionDetailsPnl().getPostingOptionCbBx().getItemCount() > 0) {
                if (previouslySelectedPostionOption != null) {
                    getEditInstructionDetailsPnl().getPostingOptionCbBx().setSelectedItem(previouslySelectedPostionOption);
                    buildDebitReferences();
                } else {
                    getEditInstructionDetailsPnl().getPostingOptionCbBx().setSelectedIndex(0);
                    buildDebitReferences();
                }
            } else {
                getPayFromPnl().setDebitRefTextWithMode("");
            }

            // The pay-from panel is told the selected index, -1 when the combo is empty.
            getPayFromPnl().setPostingOptionSelected(getEditInstructionDetailsPnl().getPostingOptionCbBx()
                .getSelectedIndex());

        }else{
            /* since one of the prerequisites of the posting options is the service level, if the service
             * level changes then a new group of posting options should be populated into the list
             */
            int noOfRedundantListeners = getInstructionDetailsPnl().getPostingOptionCbBx().getItemListeners().length;

            // Same duplicate removal for the create panel's listener.
            for (int i = 0; i < noOfRedundantListeners; i++) {
                getInstructionDetailsPnl().getPostingOptionCbBx().removeItemListener(postingOptionListener);
            }

            List<String> faps = new ArrayList<>();
            faps.add("SelfPaymentsThirdPartyPaymentItemized");
            SortedSet<String> postingOptions = instrumentResolver.getPostingOptions(getPayFromPnl()
                    .getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(),
                    getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl()
                    .getSelectedBeneficiaryCountryCode());
            boolean hasPermission = checkHasPermission(faps);
            if (!hasPermission) {
                postingOptions.remove(StatementReferenceUtil.ITEMIZED);
            }
            /* this code will catch whether the posting option is still applicable(present in the postingOptions)
             * with the newly populated ones or not. if it is applicable, it sets the previousPositionOption
             * and everything else is taken care of by the rest of this code
             */
            if (!(getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedIndex() == -1) && postingOptions
                    .contains(getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem().toString())) {
                previouslySelectedPostionOption = getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem()
                        .toString();
            } else {
                /* the previous option is no longer present in the newly generated posting options hence the
                 * previouslySelectedPostionOption is set to null and the first value in the combo list is
                 * selected below.
                 */
                previouslySelectedPostionOption = null;

            }
            getInstructionDetailsPnl().populatePostingOptions(postingOptions, previouslySelectedPostionOption);
            getInstructionDetailsPnl().getPostingOptionCbBx().addItemListener(postingOptionListener);

            /* this code will execute if the combo is populated. if the combo is for some reason empty then there will
             * also be no selected index, therefore the debit reference is cleared.
             */
            if (getInstructionDetailsPnl().getPostingOptionCbBx().getItemCount() > 0) {
                if (previouslySelectedPostionOption != null) {
                    getInstructionDetailsPnl().getPostingOptionCbBx().setSelectedItem(previouslySelectedPostionOption);

                    buildDebitReferences();

                } else {
                    getInstructionDetailsPnl().getPostingOptionCbBx().setSelectedIndex(0);
                    buildDebitReferences();
                }
            } else {
                getPayFromPnl().setDebitRefTextWithMode("");
            }
            getPayFromPnl().setPostingOptionSelected(getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedIndex());
        }
    }

    /**
     * Handles funding option population.
     */
    public void fundingOptionsPopulate(){
        // Translates each resolver funding option with the gINI key group and maps the translation
        // back to the raw value; the translated set, sorted by translation, fills the combo. The
        // credit facility option is removed without its permission, and fewer than two items make
        // the combo non-editable.
        String creditFacility = Internationalizer.getInstance().retrieveValue("PAY_INIcreditFacility");
        SortedSet<String> fundingOptionsfrmInst = instrumentResolver.getFundingOptions(getPayFromPnl()
                .getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(),
                getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl()
                .getSelectedBeneficiaryCountryCode());

        SortedSet<String> fundingOptions = new TreeSet<>();

        i18nFundingOptionsMap = new LinkedHashMap<>();
        // Example: raw option X with translation T is stored as T mapped to X, and T goes into the
        // combo's set.
        for (Iterator iterator = fundingOptionsfrmInst.iterator(); iterator.hasNext();) {
            Object fundingOption = (String) iterator.next();
            String i18nValue = Internationalizer.getInstance().retrieveValue("gINI",fundingOption.toString());
            i18nFundingOptionsMap.put(i18nValue,(String)fundingOption);
             fundingOptions.add(i18nValue);
        }

        if(getRecurringInstructionTO() != null && getRecurringInstructionTO().getInstructionKey() != null){
            if (!(getEditInstructionDetailsPnl().getFundingOptionCbBx().getSelectedIndex() == -1) && fundingOptions
                        .contains(getEditInstructionDetailsPnl().getFundingOptionCbBx().getSelectedItem().toString())) {
                    previouslySelectedFundingOption = getEditInstructionDetailsPnl().getFundingOptionCbBx()
                            .getSelectedItem().toString();
            } else {
                /* the previous option is no longer present in the newly generated funding options hence the
                 * previouslySelectedFundingOption is set to null and the first value in the combo list is
                 * selected below.
                 */
                previouslySelectedFundingOption = null;

            }
            // The edit combo is told the stored funding option as its preferred value; the create
            // combo gets none.
            getEditInstructionDetailsPnl().populateFundingOptions(fundingOptions,
                    getRecurringInstructionTO().getFundingOption());
            if(!hasCreditFacilityFAP()){
                getEditInstructionDetailsPnl().getFundingOptionCbBx().removeItem(creditFacility);
            }

            if(getEditInstructionDetailsPnl().getFundingOptionCbBx().getItemCount() > 0){
                if (previouslySelectedFundingOption != null) {
                    getEditInstructionDetailsPnl().getFundingOptionCbBx().setSelectedItem(previouslySelectedFundingOption);
                } else {
                    getEditInstructionDetailsPnl().getFundingOptionCbBx().setSelectedIndex(0);
                }
            }

            if(getEditInstructionDetailsPnl().getFundingOptionCbBx().getItemCount() < 2){
                getEditInstructionDetailsPnl().getFundingOptionCbBx().setEditable(false);
            }
        }else{
            if (!(getInstructionDetailsPnl().getFundingOptionCbBx().getSelectedIndex() == -1) && fundingOptions
                    .contains(getInstructionDetailsPnl().getFundingOptionCbBx().getSelectedItem().toString())) {
                previouslySelectedFundingOption = getInstructionDetailsPnl().getFundingOptionCbBx().getSelectedItem()
                        .toString();
            } else {
                /* the previous option is no longer present in the newly generated funding options hence the
                 * previouslySelectedFundingOption is set to null and the first value in the combo list is
                 * selected below.
                 */
                previouslySelectedFundingOption = null;

            }
            getInstructionDetailsPnl().populateFundingOptions(fundingOptions, null);
            if(!hasCreditFacilityFAP()){
                getInstructionDetailsPnl().getFundingOptionCbBx().removeItem(creditFacility);
            }

            if(getInstructionDetailsPnl().getFundingOptionCbBx().getItemCount() > 0){
                if (previouslySelectedFundingOption != null) {
                    getInstructionDetailsPnl().getFundingOptionCbBx().setSelectedItem(previouslySelectedFundingOption);
                } else {
                    getInstructionDetailsPnl().getFundingOptionCbBx().setSelectedIndex(0);
                }
            }

            if(getInstructionDetailsPnl().getFundingOptionCbBx().getItemCount() < 2){
                getInstructionDetailsPnl().getFundingOptionCbBx().setEditable(false);
            }
        }
    }

    
    
    /**
     * This method is used to populates the shortname list based on selected debit account number.
     */
    public void populateShortNames() {
        
        // With the basevalue == null the short name dropdown is reset.
        if(isShortnameRequiredPmtType()) {

        // The list is cleared first, so an account without a match leaves the combo empty; the
        // loop stops at the account whose ID matches the selection.
        getShortnameTO().setCustShortNameList(null);

        accountList = RecurringPaymentsUtils.mapPaymentAccountTOList(instrumentResolver.getPaymentAccountListTO().getDebitAccountList());
        /*TODO need to check if there are mulitple corporate level accounts*/
        if (!CollectionUtils.isEmpty(accountList)) {

        for (PaymentAccountTO account : accountList) {
        if (account.getAccountID().equals(getPayFromPnl().getSelectedAccountId())) {
                getShortnameTO().setCustShortNameList(account.getShortNameList().getCustShortNamesListTO());
                break;

        } // end if
        } // end for
        } // end if

        // Refills with no existing value, then applies the default short name if allowed.
        getPayFromPnl().populateShortNames(shortnameTO, null /* hard code set to null for  basevalue*/);
        setDefaultShortName(null /*hard code to null for basevalue*/);

        getPayToPnl().setShortnameTO(shortnameTO);
        }
    }
    
    /**
     * Applies the panel's default short name only when the combo is visible, no existing short
     * name was given, the short name is mandatory and the payment type allows defaults for this
     * account. A selection that already differs from the default is kept and only logged.
     */
    public void setDefaultShortName(String existingShortName) {
        final boolean applyDefaultShortName = applyDefaultShortName();
        
    // Apply default shortname only if field is not disabled i.e. basevalue = null
       if(getPayFromPnl().getShortNameCmbx().isVisible() && existingShortName == null) {
        if(isShortnameMandatory && applyDefaultShortName
                && getPayFromPnl().getShortNameCmbx().getSelectedItem() != null 
                && !getPayFromPnl().getShortNameCmbx().getSelectedItem().equals(getPayFromPnl().getDefaultShortName())) {
        log.fine(" Default Short name is overridden by selected shortname");
        } else {
        if(isShortnameMandatory && applyDefaultShortName && getPayFromPnl().getDefaultShortName() != null) {
            getPayFromPnl().getShortNameCmbx().setSelectedItem(getPayFromPnl().getDefaultShortName());
        }
        }
        }
    }   
        
     /**
      * Same as the no-argument version but keeps the given short name as the existing value, and
      * also runs when the instrument requires a short name even if no reference rule uses one.
      */
     public void populateShortNames(String shortName) {
        
        // With the basevalue != null the given short name is kept as the existing value
        if(isShortnameMandatory() || isShortnameRequiredPmtType()) {

        getShortnameTO().setCustShortNameList(null);

        accountList = RecurringPaymentsUtils.mapPaymentAccountTOList(instrumentResolver.getPaymentAccountListTO().getDebitAccountList());
        /*TODO need to check if there are mulitple corporate level accounts*/
        if (!CollectionUtils.isEmpty(accountList)) {

        for (PaymentAccountTO account : accountList) {
        if (account.getAccountID().equals(getPayFromPnl().getSelectedAccountId())) {
                getShortnameTO().setCustShortNameList(account.getShortNameList().getCustShortNamesListTO());
                break;

        } // end if
        } // end for
        } // end if

        getPayFromPnl().populateShortNames(shortnameTO, shortName);
        setDefaultShortName(shortName);

        getPayToPnl().setShortnameTO(shortnameTO);
        }
    }
    
    /**
     * Returns true is the user has permissions to operate the components on the screen, otherwise returns false
     *
     * @param faps list of permission IDs to check
     * @return true is the user has permissions to operate the components on the screen, otherwise returns false
     *
     */
    public boolean checkHasPermission(List<String >faps){
        // Requires every listed permission; a null or empty list gives true.
        if(faps!=null && !faps.isEmpty()){
            for(String requiredComponentFap:faps){
               if(!AccessPermissionsSingleton.getInstance().hasPermission(requiredComponentFap)){
                   return false;
               }         
            }
        }
        return true;
    }
    
    /**
     * builds debit references
     *
     */

    public void buildDebitReferences() {
        // Reads the posting option from the edit panel when a stored instruction is loaded,
        // otherwise from the create panel. The matching debit entry sets the rule and enables the
        // field, writing an example in grey italic: for editable entries only when the field is
        // empty, for non-editable ones every time. Other entries refresh creditReferenceCode.
        String postingOptionSelected=null;
        int selectedIndex =-1;
        if (instructionDetailsTO != null) {
            selectedIndex = getEditInstructionDetailsPnl().getPostingOptionCbBx().getSelectedIndex();
            if (selectedIndex != -1) {
                postingOptionSelected = getEditInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem().toString();
            }
        } else {
            selectedIndex = getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedIndex();
            if (selectedIndex != -1) {
                postingOptionSelected = getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem().toString();
            }
        }
        if (paymentTypeDetailTO != null && postingOptionSelected != null) {
            List<StatementReferenceTypeTO> stRefList = paymentTypeDetailTO.getStatementReferenceListTO();
            for (StatementReferenceTypeTO stRef : stRefList) {
                if (stRef.getStatementReferenceType().equalsIgnoreCase(StatementReferenceUtil.DEBIT_REFERENCE)) {
                    // Entries are matched on posting option text ignoring case.
                    if (stRef.getPostingOptions().equalsIgnoreCase(postingOptionSelected)) {

                        if (stRef.getStatmentReferenceEditable().equalsIgnoreCase("T")) {
                            if (getPayFromPnl().getDebitReferenceTxF().getText().isEmpty()) {
                                getPayFromPnl().getDebitReferenceTxF().setForeground(Color.GRAY);
                                Font italic = new Font(getPayFromPnl().getDebitReferenceTxF().getFont().getName(), Font.ITALIC,
                                        getPayFromPnl().getDebitReferenceTxF().getFont().getSize());
                                getPayFromPnl().getDebitReferenceTxF().setFont(italic);
                                //Do default defaulting of debit reference only if one is returned from SB.
                                if (stRef.getStatementReference()!=null ) {
                                    getPayFromPnl().getDebitReferenceTxF().setText(StatementReferenceUtil.setStatementReferenceExample(stRef.getStatementReference()));
                                }

                            }
                            //setting of Debit reference rule. When the textfield is editable in any case, reference rule needs to be set.
                            if (stRef.getStatementReference()!=null ) {
                            getPayFromPnl().setDebitReferenceRule(stRef.getStatementReference());
                            }
                             
                            getPayFromPnl().getDebitReferenceTxF().setEnabled(true);
                            getPayFromPnl().getDebitReferenceTxF().setEditable(true);
                        } else {
                      //If the reference is non-editable then default even if it is an empty string.                      
                        if (stRef.getStatementReference() != null) {
                            getPayFromPnl().getDebitReferenceTxF().setForeground(Color.GRAY);
                            Font italic = new Font(getPayFromPnl().getDebitReferenceTxF().getFont().getName(), Font.ITALIC,
                                    getPayFromPnl().getDebitReferenceTxF().getFont().getSize());
                            getPayFromPnl().getDebitReferenceTxF().setFont(italic);
                            getPayFromPnl().getDebitReferenceTxF().setText(StatementReferenceUtil.setStatementReferenceExample(stRef.getStatementReference()));
                            //setting of Debit reference rule. When the textfield is not editable, reference rule needs to be set.
                            getPayFromPnl().setDebitReferenceRule(stRef.getStatementReference());
                            //enable (and keep it editable) the debit reference txf so the user can edit the defaulted value
                            getPayFromPnl().getDebitReferenceTxF().setEnabled(true);
                            getPayFromPnl().getDebitReferenceTxF().setEditable(true);
                              }                            
                             }                              
                    }
                } else              
        {//sets the credit reference value to be used as a default.
                    creditReferenceCode = stRef.getStatementReference();
                }

            }
       }
        // When the credit reference is not mandatory, or no debit rule exists for the chosen
        // option, the field is opened for typing.
        if (postingOptionSelected != null) {
            if (isCreditReferenceMandatory) {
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
            else {
                    getPayFromPnl().getDebitReferenceTxF().setEnabled(true);
                    getPayFromPnl().getDebitReferenceTxF().setEditable(true);
            }

        }
    }

    /**
     * To enable all components based on the values in the models. The font labels on this screen need to be coloured correctly.
     * Some components need to be disable if there are no options to choose from.
     *
     */
    protected void enableValidComponents() {

        // Inputs are read at call time from the pay-from panel, the create details panel and the
        // pay-to panel.
        Long accountId = getPayFromPnl().getSelectedAccountId();
        String transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
        String serviceLvl = getInstructionDetailsPnl().getSelectedServiceLevel();
        String countryCode = getPayToPnl().getSelectedBeneficiaryCountryCode();

        boolean enableServiceLevel = getInstrumentResolver().showServiceLevelComponent(accountId, transferCurrency, countryCode);
        boolean enableChargesBy = getInstrumentResolver().showChargesPaidComponent( accountId, transferCurrency, serviceLvl, countryCode);
        boolean enableBulkUpload = getInstrumentResolver().allowImportTrans(accountId, transferCurrency, serviceLvl);
        boolean isDebitReferenceMandatory = getInstrumentResolver().isDebitReferenceMandatory(accountId, transferCurrency, serviceLvl, countryCode);
        // Stored in the field for buildDebitReferences; the debit flag stays a local.
        isCreditReferenceMandatory = getInstrumentResolver().isCreditReferenceMandatory(accountId, transferCurrency, serviceLvl, countryCode);
        boolean enablePostingOption = getInstrumentResolver().showPostingOptionComponent( accountId, transferCurrency, countryCode);
        boolean enableFundingOption = getInstrumentResolver().showFundingOptionComponent( accountId, transferCurrency, countryCode,serviceLvl);


            // Short name labels change only when a reference rule uses <ShortName>; the mandatory
            // flag comes from the selected or first row's transaction type, and the default short
            // name is applied only when no stored instruction is set.
            if(isShortnameRequiredPmtType()) {
           isShortnameMandatory = isShortnameMandatory();
           if (isShortnameMandatory) {
               getPayFromPnl().setVisibleMandatoryShortNameLbl();
            if(getRecurringInstructionTO() == null) { // applying default short name for non edit mode
                setDefaultShortName(null /* hard code to null for basevalue*/);
            }
           } else {
                getPayFromPnl().setVisibleShortNameLbl();
           }
            }

            if (isDebitReferenceMandatory) {
                getPayFromPnl().setVisibleMandatoryDebitReferenceLbl();
            } else {
                getPayFromPnl().setVisibleDebitReferenceLbl();
            }
            //Remove the other service levels whose maximum credit transactions allowed
            //is lower than the number of transactions in the beneficiary table.
            if(enableServiceLevel && serviceLvl != null) {
            // Walks backwards so removals do not shift unvisited items. A level whose instrument
            // allows fewer credits than the table holds is removed; for example 12 rows with a
            // level limited to 10 drops that level. The selected level is never removed.
            for (int i = getInstructionDetailsPnl().getServiceLevelCmBx().getItemCount() - 1; i >= 0; i--) {

                String currentItem = getInstructionDetailsPnl().serviceLevelMap.get((String) getInstructionDetailsPnl().getServiceLevelCmBx().getItemAt(i));
                if (!serviceLvl.equals(currentItem)) {
                    try {
                        Long maxCreditTransactions = getInstrumentResolver().getMaximumCreditTransactionsAllowed(accountId, transferCurrency, currentItem, countryCode);

                        if (maxCreditTransactions < getPayToPnl().getNoOfTransactionsOnTbl()) {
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

            if (getInstructionDetailsPnl().getServiceLevelCmBx().getItemCount() == 1) {
            // Disable the component when only one service level is available
            enableServiceLevel = false;
            } 
           
           // Posting and funding combos with fewer than two options, or with no service levels at
           // all, are disabled.
           if (getInstructionDetailsPnl().getPostingOptionCbBx().getItemCount() < 2 || 
                   getInstructionDetailsPnl().getServiceLevelCmBx().getItemCount() == 0) {
               enablePostingOption = false;
           }

           if (getInstructionDetailsPnl().getFundingOptionCbBx().getItemCount() < 2 || 
                   getInstructionDetailsPnl().getServiceLevelCmBx().getItemCount() == 0) {
               enableFundingOption = false;
           }
           
           //populate class of entry - if the beneficiary table is empty
           //or the class of entry field is not visible
           if(getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() == 0 || 
                   !getInstructionDetailsPnl().getClassOfEntryComboTable().isVisible()) {
            
            // Class of entry is rebuilt when the table is empty or the create panel's class of
            // entry is hidden, on the edit panel for a stored instruction and on the create panel
            // otherwise.
            if(getRecurringInstructionTO() != null && getRecurringInstructionTO().getInstructionKey() != null) {
            populateEditClassOfEntry();
            } else {
            populateClassOfEntry();
            }
           } 
           
           // A disabled posting option with no options also disables the debit reference, and the
           // posting options are refilled.
           if (!enablePostingOption) {
            
           if (getInstructionDetailsPnl() != null) {
                if (getInstructionDetailsPnl().getPostingOptionCbBx().getItemCount() == 0) {
                    getPayFromPnl().getDebitReferenceTxF().setEnabled(enablePostingOption);
                }
            }
            postingOptionsPopulate();
        }

        getInstructionDetailsPnl().enableServiceLevel(enableServiceLevel);
        getInstructionDetailsPnl().enableChargesPaidBy(enableChargesBy);
        getInstructionDetailsPnl().enableFundingOption(enableFundingOption);
                  
        // With an account and a currency selected, beneficiary actions are enabled, ad-hoc subject
        // to the resolver and upload following allowImportTrans; the apply link is enabled either
        // way.
        if (getPayFromPnl().getSelectedAccountId() != null && getPayFromPnl().getSelectedTransferCurrency() != null) {
            enableAdHocBeneficiary(true);
            getPayToPnl().enableSelectBeneficiary(true);
            getPayToPnl().getBtnUploadTx().setEnabled(enableBulkUpload);
            getPayToPnl().setEnabledLinkApply(true);
        } else {            
            getPayToPnl().setEnabledLinkApply(true);
        }

        // The debit amount is recomputed after every component check.
        calculateDebitAmount();
    }

    

 /**
  * Compares the ordering BIC's country with each row's bank country against the instrument's
  * Domestic or CrossBorder type. A domestic instrument with a foreign row, or a cross-border one
  * with a home row, shows an error and stops with true; no instrument found also errors and
  * returns true, while several instruments are logged and the scan continues.
  */
 protected boolean checkDomesticOrCrossBorderPayments() {
        int tableRowCount = 0;
        SBTableModel3 tableModel;
        boolean isInvalidBankCountryCode = false;
        HashMap debitTransaction = getPayFromPnl().getAccountNumberComboTable().getSelectedRowValues();

        String accountBicCode = (String) debitTransaction.get("BicCode");
        String accountCountryCode = null;
        if (!StringUtils.isBlank(accountBicCode)) {
             // Characters 4 and 5 of the BIC; a blank BIC leaves the country null.
             accountCountryCode = accountBicCode.substring(4, 6);
        }

         String benBankCountryCode=null;
        tableRowCount = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount();
        for (int row = 0; row < tableRowCount; row++) {
            tableModel = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel();

             benBankCountryCode = (String) tableModel.getAbsoluteValueAt(row, "BankCountryCode");
           

            try {
                InstrumentTO currentIns = instrumentResolver.getThirdPartyTransferInstrument(getPayFromPnl().getSelectedAccountId(),
                        getPayFromPnl().getSelectedTransferCurrency(), getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode());
                if (currentIns.getDomXborder().equalsIgnoreCase("Domestic") && (!accountCountryCode.equalsIgnoreCase(benBankCountryCode))) {
                    isInvalidBankCountryCode = true;
                    SBI18NDisplayDialog.showI18NErrorDialog(this, "PAY_ERRinvalidBeneficiaryBankCountry", "INIerror");
                    break;
                } else if (currentIns.getDomXborder().equalsIgnoreCase("CrossBorder") && (accountCountryCode.equalsIgnoreCase(benBankCountryCode))) {
                    isInvalidBankCountryCode = true;
                    SBI18NDisplayDialog.showI18NErrorDialog(this, "PAY_ERRinvalidBeneficiaryBankCountry", "INIerror");
                    break;
                }
            } catch (MultipleInstrumentFoundException ex) {
                log.warning("za.co.sb.payments.client.instrumentresolver.exceptions.MultipleInstrumentFoundException thrown : " + ex);
            } catch (NoInstrumentFoundException ex) {
                log.logp(Level.SEVERE, className, "checkDomesticOrCrossBorderPayments method", "NO INSTRUMENT FOUND");
                SBI18NDisplayDialog.showI18NErrorDialog(this, "PAY_ERRinvalidBeneficiaryBankCountry", "INIerror");
                isInvalidBankCountryCode = true;
                break;
            }

        }
        return isInvalidBankCountryCode;
    }

    /**
     * Adds all listeners
     */
    public void addAllListeners() {
        // PayFrom Panel Listeners
        getPayFromPnl().getAccountNumberComboTable()
                .addComboTableListener(sBComboTableListener);
        // Each call adds another registration of each listener and removeAllListeners removes one
        // per call, so add and remove calls need to stay paired.
        getPayFromPnl().getTransferCurrencyCmBx().addItemListener(itemListener);
        getCurrencyDetailsPnl().getFxType().addItemListener(currencyDetailsListener);
        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getRateTxt().addKeyListener(rateTxtFieldKeyListener);
        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().addItemListener(quotationComboBoxListener);
        
        // PayTo Panel Listeners
        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel()
                .addTableModelListener(tableModelListener);
        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getSelectionModel()
                .addListSelectionListener(tableSelectionListener);
        getPayToPnl().getTblBeneficiary().getSBTotalTable3().getTableModel()
                .addTableModelListener(totalRowListener);
        
        // InstructionDetails Panel Listeners
        getInstructionDetailsPnl().getServiceLevelCmBx()
                .addItemListener(serviceLevelItemListener);
        getEditInstructionDetailsPnl().getServiceLevelCmBx()
                .addItemListener(serviceLevelEditItemListener);
        getInstructionDetailsPnl().getPostingOptionCbBx().addItemListener(postingOptionListener);
        getEditInstructionDetailsPnl().getPostingOptionCbBx().addItemListener(postingOptionEditListener);
        
        // transferAmountItemListener hears every property change of the table, not only cell
        // edits.
        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().addPropertyChangeListener(transferAmountItemListener);
        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getModel().addTableModelListener(payTableListener);
        getInstructionDetailsPnl().getClassOfEntryComboTable().addItemListener(classOfEntryItemListener);
        getEditInstructionDetailsPnl().getClassOfEntryComboTable().addItemListener(classOfEntryEditItemListener);
        getPayFromPnl().getShortNameCmbx().addItemListener(shortNameListener);
    }
    
    /**
     * Removes all listeners
     */
    public void removeAllListeners() {
        // PayFrom Panel Listeners
        getPayFromPnl().getAccountNumberComboTable()
                .removeComboTableListener(sBComboTableListener);
        // Mirrors addAllListeners; the remove-selected button's listener stays attached.
        getPayFromPnl().getTransferCurrencyCmBx()
                .removeItemListener(itemListener);
        getCurrencyDetailsPnl().getFxType().removeItemListener(currencyDetailsListener);
        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getRateTxt().removeKeyListener(rateTxtFieldKeyListener);
        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().removeItemListener(quotationComboBoxListener);
        
        // PayTo Panel Listeners
        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel()
                .removeTableModelListener(tableModelListener);
        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getSelectionModel()
                .removeListSelectionListener(tableSelectionListener);
        getPayToPnl().getTblBeneficiary().getSBTotalTable3().getTableModel()
                .removeTableModelListener(totalRowListener);

        // InstructionDetails Panel Listeners
        getInstructionDetailsPnl().getServiceLevelCmBx()
                .removeItemListener(serviceLevelItemListener);
        getEditInstructionDetailsPnl().getServiceLevelCmBx()
                .removeItemListener(serviceLevelEditItemListener);
        getInstructionDetailsPnl().getPostingOptionCbBx().removeItemListener(postingOptionListener);
        getEditInstructionDetailsPnl().getPostingOptionCbBx().removeItemListener(postingOptionEditListener);
        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().removePropertyChangeListener(transferAmountItemListener);
        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getModel().removeTableModelListener(payTableListener);
        getInstructionDetailsPnl().getClassOfEntryComboTable().removeItemListener(classOfEntryItemListener);
        getEditInstructionDetailsPnl().getClassOfEntryComboTable().removeItemListener(classOfEntryEditItemListener);
        getPayFromPnl().getShortNameCmbx().removeItemListener(shortNameListener);
    }
    
    
    /**
     * Resets the parameters from the navigation
     */
    public void resetNavigationParameters() {
        // Clears the popup hand-back fields; addSelectedBeneficiariesToTable and
        // addAdhocBeneficiaryToTable do nothing while theirs are null. importedTransactionsList is
        // not cleared.
        selectedBeneficiaryDataList = null;
        adHocBeneficiary = null;
        importedTransactions = null;
        successfulTransactions = null;
        balanceOfPaymentReason = null;
        instructionCode = null;
        instructionText = null;
        regulatoryReporting = null;
    }

    /**
     * Get the number of transactions in the beneficiary table
     */
    public Integer getNoOfTransactions() {
        return noOfTransactions;
    }

    /**
     * Set the number of transactions in the beneficiary table
     */
    public void setNoOfTransactions() {
        // Snapshots the table's transaction count into noOfTransactions, which populateEditScreen
        // shows.
        noOfTransactions = getPayToPnl().getNoOfTransactionsOnTbl();
    }

    /**
     * Get the transfer currency
     */
    public String getTransferCurrency() {
        // Live combo value, unlike the transferCurrency and selectedTransferCurrency snapshot
        // fields.
        return getPayFromPnl().getSelectedTransferCurrency();
    }

    /**
     * Set the transfer currency
     */
    public void setTransferCurrency() {
        // Snapshot set before navigation; checkforTransferCurrencyOnInstrument also refreshes it.
        transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
    }

    /**
     * Get the debit account ID
     */
    public Long getDebitAccountId() {
        return debitAccountId;
    }

    /**
     * Set the debit account ID
     */
    public void setDebitAccountId() {
        // Snapshot of the selected ordering account ID for the ad-hoc beneficiary flow.
        debitAccountId = getPayFromPnl().getSelectedAccountId();
    }

    /**
     * Get the service level
     */
    public String getServiceLevel() {
        // Live value from the create panel; the serviceLevel field is only a snapshot set by
        // setServiceLevel.
        return getInstructionDetailsPnl().getSelectedServiceLevel();
    }

    /**
     * Set the service level
     */
    public void setServiceLevel() {
        serviceLevel = getInstructionDetailsPnl().getSelectedServiceLevel();
    }

    /**
     * Get the selected beneficiary country code
     */
    public String getSelectedBeneficiaryCountryCode() {
        return getPayToPnl().getSelectedBeneficiaryCountryCode();
    }

    /**
     * Set the selected beneficiary country code
     */
    public void setSelectedBeneficiaryCountryCode() {
        // Snapshot of the pay-to panel's selected beneficiary country for the ad-hoc beneficiary
        // flow.
        selectedBeneficiaryCountryCode =
                getPayToPnl().getSelectedBeneficiaryCountryCode();
    }
    
    /**
     * Returns the transactionReportBtn
     * 
     * @return transactionReportBtn
     */
    public SBNavButton getTransactionReportBtn() {
        if (transactionReportBtn == null) {
            // Starts disabled; it navigates through RecurringViewErrorReport.
            transactionReportBtn = new SBNavButton("RecurringViewErrorReport", "INIviewErrorReport");
            transactionReportBtn.setEnabled(false);
        }
        return transactionReportBtn;
    }
    
    
    /**
     * Processes a popup add event from a child popup panel: adds the selected
     * beneficiaries to the table and repopulates the transaction types.
     * 
     * @return -1 when the beneficiary table is empty, otherwise a list holding
     *         the remaining number of transactions, the selected beneficiary
     *         country code and the maximum number of transactions.
     */
    @Override
    public Object processPopupAdd() {
        // Remove listeners
        getInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(serviceLevelItemListener);
        // Both service level listeners stay detached until the end, so inserts and
        // enableValidComponents do not open the change warning; both return paths attach them
        // again.
        getEditInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(serviceLevelEditItemListener);
        
        addSelectedBeneficiariesToTable();
        enableValidComponents();

        List dataList = new ArrayList(3);
        // Stays 1 when no single instrument resolves.
        Long maxNumberOfTransactions = 1L;
        
        try{
            maxNumberOfTransactions = instrumentResolver
                .getMaximumCreditTransactionsAllowed(getPayFromPnl().getSelectedAccountId(),
                            getPayFromPnl().getSelectedTransferCurrency(), 
                            getInstructionDetailsPnl().getSelectedServiceLevel(), 
                            getPayToPnl().getSelectedBeneficiaryCountryCode());
        } catch (MultipleInstrumentFoundException ex) {
            log.logp(Level.SEVERE, className, "getMaximumCreditTransactionsAllowed/getInstrumentTransactionTypes method", "MULTIPLE INSTRUMENT FOUND");
        } catch (NoInstrumentFoundException ex) {
            log.logp(Level.SEVERE, className, "getMaximumCreditTransactionsAllowed/getInstrumentTransactionTypes method", "NO INSTRUMENT FOUND");
        }
        int benRowCount = 
            getPayToPnl().getTblBeneficiary().getSBAbstractTable3()
                .getTableModel().getRowCount();

        // Return -1 when there are no transactions in the table, after
        // restoring the service level listeners
        if (benRowCount == 0) {
            getInstructionDetailsPnl().getServiceLevelCmBx()
                    .addItemListener(serviceLevelItemListener);
            getEditInstructionDetailsPnl().getServiceLevelCmBx()
                    .addItemListener(serviceLevelEditItemListener);
            return -1L;
        } else {
            // Example: a limit of 10 with 7 rows gives 3; 12 rows gives 0, never negative.
            int remaining = maxNumberOfTransactions.intValue() - benRowCount;
            if (remaining < 0) {
                remaining = 0;
            }
            dataList.add(Long.valueOf(remaining));
            
            if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().getRowCount() > 0) {
                dataList.add(getPayToPnl().getSelectedBeneficiaryCountryCode());
            } else {
                dataList.add(null);
            }
            dataList.add(maxNumberOfTransactions);
            
            List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = getInstrumentTransactionTypeList(getPayFromPnl().getSelectedAccountId(), 
                    getPayFromPnl().getSelectedTransferCurrency(),
                    getInstructionDetailsPnl().getSelectedServiceLevel(),
                    getPayToPnl().getSelectedBeneficiaryCountryCode());
            if (instrumentTransactionTypeList == null
                    || (instrumentTransactionTypeList != null && instrumentTransactionTypeList.isEmpty())) {
                if (instrumentTransactionTypeList == null) {
                    instrumentTransactionTypeList = new ArrayList<InstrumentTransactionTypeTO>();
                }
                // Fall back to the normal transaction type
                InstrumentTransactionTypeTO to = new InstrumentTransactionTypeTO();
                to.setTransactionType("Normal");
                instrumentTransactionTypeList.add(to);
            }
            // The types, with a Normal fallback when empty, are applied to every row before the
            // BOP column is re-evaluated.
            populateTransactionTypeDropDown(instrumentTransactionTypeList);
            
            enableBopColumn();
            // Restore listeners
            getInstructionDetailsPnl().getServiceLevelCmBx()
                    .addItemListener(serviceLevelItemListener);
            getEditInstructionDetailsPnl().getServiceLevelCmBx()
                    .addItemListener(serviceLevelEditItemListener);
            return dataList;
        }
    }

    /**
     * Add the selected beneficiaries to the beneficiary table.
     */
    public void addSelectedBeneficiariesToTable() {
        // Marks every selected row as a new Pre-defined transaction, copies its amount and class
        // of entry, counts CDI rows, builds the credit reference and, when allowed, sets pay alert
        // details, then inserts all rows in one call.
        if (selectedBeneficiaryDataList != null) {
            boolean showCdiColumn = false;
            
            repopulateServiceLevelFlag = false;
            String creditRef = null;
            
            for (Data data : selectedBeneficiaryDataList) {
                data.addValue("TransactionAction", "create");
                data.addValue("CounterPartyType", "Pre-defined");
                // copyAmount puts TransferAmount into Amount; subclasses may override it.
                copyAmount(data);
                data.addValue("EntryClass", selectedCOE);

                // Count the beneficiaries with a CDI number; the first one
                // requires the service levels to be repopulated
                String cdiNumber = data.getValue("CdiNumber");
                
                // Each beneficiary with a non-empty CDI number increments the pay-to panel's CDI
                // counter. The flag is set when any of them finds the counter still at zero.
                if (cdiNumber != null && !cdiNumber.equals("")) {
                    int counter = getPayToPnl().getCdiBeneficiaryCounter();
                    // Example: counter 0 with two CDI rows: the first sets the flag and the
                    // counter to 1, the second raises the counter to 2.
                    repopulateServiceLevelFlag = repopulateServiceLevelFlag || (counter == 0);
                    getPayToPnl().setCdiBeneficiaryCounter(++counter);
                    
                    // Show the CDI column in the beneficiary table if not
                    // already shown
                    if (!showCdiColumn) {
                        showCdiColumn = true;
                    }
                }
                
                // The raw beneficiary reference is read first, then both reference columns get the
                // built reference.
                creditRef = buildCreditReference(data);
                data.addValue("CounterPartyReference", creditRef);
                data.addValue("CounterPartyCreditReference", creditRef);
                
                // Copy over the alert details if pay alerts are supported
                if(isPayAlertsEnabledFAPAndServiceAgreement()
                        && data.hasChildKey("AlertDetailsListTO")){
                    
                    Data data2 = data.getChild("AlertDetailsListTO");
                    if (data2 != null) {
                        AlertDetailsListTO payAlertDetailsListTO = 
                            (AlertDetailsListTO) TransferObjectUtil
                            .returnInstanceFromData(new AlertDetailsListTO(), data2);
                        // Replace the alert details with a single fixed active alert
                        AlertDetailsTO alertdetailsTO = new AlertDetailsTO();
                        List<AlertDetailsTO> arrayList = new ArrayList<AlertDetailsTO>();
                        
                        // After this replacement the list holds exactly one entry, so the size
                        // checks below pass and the outcome depends on the payment type and
                        // instrument flags.
                        alertdetailsTO.setAlertId("11");
                        alertdetailsTO.setAlertStatus("active");
                        alertdetailsTO.setTitleAndName("alert");
                        
                        arrayList.add(alertdetailsTO);
                        payAlertDetailsListTO.setAlertDetailsList(arrayList); 

                        // Check whether pay alerts are enabled for this instrument and transaction type
                        if (payAlertDetailsListTO.getAlertDetailsList().size() > 0 && checkPayAlertsEnabled() && checkPayAlertsEnabledInstrumentTxnType(data.getValue("BankCountryCode"))){

                            if (payAlertDetailsListTO.getAlertDetailsList().size() > 0) {
                              payAlertDetailsList = payAlertDetailsListTO;
                                data.addValue("PayAlert", 
                                        Internationalizer.getInstance().retrieveValue("INIedit"));
                            } else {
                                data.addValue("PayAlert", "");//not configured, not enabled
                            }
                        } else {
                            data.addValue("PayAlert", "");//not configured, not enabled
                        } 
                    }
                    //If alert details is null, then don't enable view/edit. Only default alertstatus should be visible
                }
                               
           }
            
            // Check if the CDI Column needs to be shown
            SBAbstractTable3 abstractTable3 = getPayToPnl()
                    .getTblBeneficiary().getSBAbstractTable3();
            
            // The CDI column is shown only if it was hidden and at least one new row has a CDI
            // number.
            if (!abstractTable3.isColumnVisible("CdiNumber") && showCdiColumn) {
                abstractTable3.showColumn("CdiNumber");
                // Move the CDI column next to the reference column
                abstractTable3.moveColumn(abstractTable3.getColumnCount() - 1,
                        abstractTable3.getTableModel()
                            .getColumnDefinitionIndex("ReferenceIDX") + 1);
            }
            
            // If beneficiaries are added to an empty beneficiary table set
            // repopulateServiceLevelFlag to true so that all service levels
            // are re-populated
            if (repopulateServiceLevelFlag == false) {
                repopulateServiceLevelFlag = 
                        getPayToPnl().getNoOfTransactionsOnTbl() == 0;
            }
            
            // Rows are inserted after the flags are set, so the table model listener sees the
            // final repopulateServiceLevelFlag.
            abstractTable3.insertData(selectedBeneficiaryDataList);
            
            enableValidComponents();
        }
    }
    
    /**
     * Populates the amount. 
     * Override in the relevant panels.
     */
    protected void copyAmount(Data data) {
        // Rows without TransferAmount keep their Amount unchanged.
        if (data.hasValueKey("TransferAmount")) {
            data.addValue("Amount", data.getValue("TransferAmount"));
        }
    }
    
    /**
     * Builds the credit reference from the short name and the beneficiary
     * statement reference, following the credit reference code. The result
     * is limited to 35 characters.
     * 
     * @param data the beneficiary data
     * @return the credit reference
     */
    public String buildCreditReference(Data data){
        // Tokens are processed left to right; each adds its configured length to totalLen and
        // appends as much text as fits. remainingCharLen carries room unused by earlier tokens
        // into the next, so a short short name leaves extra room for the beneficiary reference.
        String creditReference = "";
        String beneficiaryRef = data.getValue("CounterPartyReference");
        int remainingCharLen = 0;
        int totalLen = 0;
        String sName = null, sNameAndBenCode = null, benRef = null;
        
        if (creditReferenceCode != null && !creditReferenceCode.isEmpty()) {
            List<String> tokens = StatementReferenceUtil.deconstructRule(creditReferenceCode);
            for (String code:tokens) {
                if (code.equalsIgnoreCase("<ShortName>")) {
                    totalLen += StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>");
                    // Display the available characters of the short name
                    if(shortName != null && !shortName.isEmpty()){
                        // Example: if the <ShortName> length were 10 with no room carried over,
                        // ACMETRADING of 11 characters becomes ACMETRADIN and leaves 0 spare; ACME
                        // is kept whole and leaves 6 spare.
                        if (shortName.length() < remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>")) {
                            sName = shortName;
                        } else {
                            sName = shortName.substring(0, remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>"));
                        }
                        creditReference = creditReference + sName;
                    }
                    remainingCharLen = totalLen - creditReference.length();
                }
                else if(code.equalsIgnoreCase("<ShortNameAndBeneficiaryStatementReference>")){
                    // The combined token reserves the <ShortName> length for the short name and 24
                    // characters for the beneficiary reference, which also gains any room the
                    // short name left.
                    totalLen += StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>");
                    if(shortName != null && !shortName.isEmpty()){
                        // Display the available characters of the short name
                        if (shortName.length() < remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>")) {
                            sNameAndBenCode = shortName.substring(0);
                        } else {
                            sNameAndBenCode = shortName.substring(0, remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>"));
                        }
                        creditReference = creditReference + sNameAndBenCode;
                    }
                    remainingCharLen = totalLen - creditReference.length();
                    
                    // Display the available characters of the beneficiary statement reference
                    final int fist24 = 24; 
                    totalLen += fist24;
                    if(beneficiaryRef != null && !beneficiaryRef.isEmpty()){
                        // Example: with a short name length of 10, ACME leaves 6 spare, so up to
                        // 30 characters of the beneficiary reference are taken.
                        if (beneficiaryRef.length() < remainingCharLen + fist24) {
                            benRef = beneficiaryRef.substring(0);
                        } else {
                            benRef = beneficiaryRef.substring(0, remainingCharLen + fist24);
                        }
                        creditReference = creditReference + benRef;
                    }
                    remainingCharLen = totalLen - creditReference.length();
                }
                
                // Display the available characters of the beneficiary statement reference
                else if(code.equalsIgnoreCase("<UseBeneficiaryStatementReference>")){
                    // <UseBeneficiaryStatementReference> uses its own configured length in the
                    // same way, plus any room carried over.
                    totalLen += StatementReferenceUtil.getPayTypeStatmentReferenceLength("<UseBeneficiaryStatementReference>");
                    if(beneficiaryRef != null && !beneficiaryRef.isEmpty()){
                        if (beneficiaryRef.length() < remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<UseBeneficiaryStatementReference>")) {
                            benRef = beneficiaryRef.substring(0);
                        } else {
                            benRef = beneficiaryRef.substring(0, remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<UseBeneficiaryStatementReference>"));
                        }
                        creditReference = creditReference + benRef;
                    }
                    remainingCharLen = totalLen - creditReference.length();
                }
            }
        } else {
            // Without a rule the beneficiary reference is used unchanged and may be null.
            creditReference = beneficiaryRef;
        }
        
        // Whatever the rule, the result is cut to 35 characters; 40 characters become the first
        // 35.
        if (creditReference != null && (creditReference.length() > 35)) {
            return creditReference.substring(0, 35); 
        }
        
        return creditReference;
    }

    public void setSelectedBeneficiaryDetail(ArrayList<Data> selectedBeneficiaryDetail) {
        this.selectedBeneficiaryDataList = selectedBeneficiaryDetail;
    }

    public void setUploadedTxList(ArrayList<TransactionTemplateCRUDTO> uploadedTxList) {
        this.importedTransactions = uploadedTxList;
    }

    /**
     * This adds the uploaded transactions after the beneficiary table's rows as new "create" rows, then
     * refreshes the transaction type dropdown. NullValueException from building the rows is passed
     * on to the caller.
     */
    public void addImportedTransactionsToTable() throws NullValueException {

        // Cleared first and set again below from whether the table was empty before the import.
        repopulateServiceLevelFlag = false;
        boolean showCdiColumn = false;

        if ((importedTransactions != null) && !importedTransactions.isEmpty()) {

            // Types for the first imported row's bank country, or the ordering account's country
            // when it has none, are narrowed to Normal and installed as the renderer before rows
            // are built, so getDefaultTransactionType can read them.
            List<InstrumentTransactionTypeTO> instructtnTxnTypeList = getInstrumentTransactionTypeList(getBeneficiaryCountryCode((TransactionCRUDTO) importedTransactions.get(0)));
            putComboRenderer(instructtnTxnTypeList);

            ArrayList<Data> dataList = new ArrayList<>();
            // Counted once per import call, not per row.
            uploadCount++;

            String beneficiaryCountryCode = null;
            String defaultTransactionType = getDefaultTransactionType();

            for (TransactionTemplateCRUDTO importedTransaction : importedTransactions) {
                Data data = new DataImpl();
                TransactionCRUDTO tcTO = (TransactionCRUDTO) importedTransaction;

                data.addValue("CounterPartyName", tcTO.getAccountName());
                data.addValue("AccountNumber", tcTO.getAccountNumber());
                data.addValue("Iban", tcTO.getIban());
                data.addValue("BranchSortCode", tcTO.getBranchSortCode());
                data.addValue("BicSwiftCode", tcTO.getInternationalBankCode());
                // Each imported amount must be non-null; every row gets the same default
                // transaction type.
                data.addValue("Amount", tcTO.getAmount().toString());
                data.addValue("CounterPartyReference", tcTO.getDescription());
                data.addValue("CounterPartyCreditReference", tcTO.getDescription());

                if ((tcTO.getBankAddressTO() != null) && tcTO.getBankAddressTO().getCountryCode() != null) {
                    beneficiaryCountryCode = tcTO.getBankAddressTO().getCountryCode();
                } else {
                    // Rows without a bank country take the ordering account's country.
                    beneficiaryCountryCode = getUploadedBeneficiaryCountryCode();
                }
                data.addValue("BankCountryCode", beneficiaryCountryCode);

                // Any non-null CDI number, even empty, shows the CDI column.
                if (tcTO.getCdiNumber() != null) {
                    data.addValue("CdiNumber", tcTO.getCdiNumber());
                    getPayToPnl().getTblBeneficiary().getSBAbstractTable3().showColumn("CdiNumber");
                    showCdiColumn = true;
                } else {
                    data.addValue("CdiNumber", "");
                }

                //INSTRUMENT TRANSACTION TYPE
                data.addValue("TransactionAction", "create");
                data.addValue("InstrumentTxTypeName", defaultTransactionType);
                data.addValue("BOPCodes", tcTO.getBopCodes());
                data.addValue("BOPReason", tcTO.getBopReasonForPayment());
                
                //FILE TYPE
                data.addValue("FileType", tcTO.getFileType());
                
                // PAY ALERTS
                data.addValue("PayAlert","");
                
                //ACH fields
                data.addValue("EntryClass", selectedCOE);

                dataList.add(data);
            }

            // Imports into an empty table ask for a service level refill on the next table update.
            boolean isTableEmpty = getPayToPnl().getNoOfTransactionsOnTbl() == 0;
            this.repopulateServiceLevelFlag = isTableEmpty;

            //disable total updates while the table is filled
            getPayToPnl().getTblBeneficiary().getSBTotalTable3().setUpdateTotalDisabled(true);
            /*Detach the service level listeners while the imported rows join the table's rows.
             */
            getInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(this.serviceLevelItemListener);
            // Service level listeners are attached again right after the insert, before the rows
            // are all selected.
            getEditInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(this.serviceLevelEditItemListener);
            getPayToPnl().getTblBeneficiary().getSBAbstractTable3().insertData(dataList);
            getInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(this.serviceLevelItemListener);
            getEditInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(this.serviceLevelEditItemListener);
            getPayToPnl().getTblBeneficiary().getSBAbstractTable3().selectAll();

            SBAbstractTable3 abstractTable3 = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();

            if (showCdiColumn) {
                abstractTable3.showColumn("CdiNumber");
                // The CDI column is moved to just after the ReferenceIDX column.
                abstractTable3.moveColumn(abstractTable3.getColumnCount() - 1, abstractTable3.getTableModel().getColumnDefinitionIndex("ReferenceIDX") + 1);
            }

            enableValidComponents();
            //re-enable total updates
            getPayToPnl().getTblBeneficiary().getSBTotalTable3().setUpdateTotalDisabled(false);
            enableBopColumn();
        }

        /*Populate the TX dropdown once when the transactions have been added to
         * the table.
         */
        List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = getInstrumentTransactionTypeList(getPayFromPnl().getSelectedAccountId(),
                getPayFromPnl().getSelectedTransferCurrency(),
                getInstructionDetailsPnl().getSelectedServiceLevel(),
                getPayToPnl().getSelectedBeneficiaryCountryCode());

        // Runs even with nothing imported, so every row's transaction type is reset to Normal or
        // its first option.
        populateTransactionTypeDropDown(instrumentTransactionTypeList);
    }

    /**
     * Bank country of the given transaction, or the ordering account's country when it has none.
     */
    protected String getBeneficiaryCountryCode(TransactionCRUDTO transactionTO) {
        String beneficiaryCountryCode = null;
        boolean isBeneficiaryCountryCodePopulated = (transactionTO.getBankAddressTO() != null)
                && (transactionTO.getBankAddressTO().getCountryCode() != null);

        if (isBeneficiaryCountryCodePopulated) {
            beneficiaryCountryCode = transactionTO.getBankAddressTO().getCountryCode();
        } else {
            beneficiaryCountryCode = getUploadedBeneficiaryCountryCode();
        }
        return beneficiaryCountryCode;
    }

    /**
     * Asks the installed renderer for row 0's choices and prefers Normal, else the first; an empty
     * or null list gives an empty string, and any other renderer type throws
     * IllegalStateException.
     */
    private String getDefaultTransactionType() {
        SBAbstractTable3 table = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();

        if (table.getComboRendererDataProvider() instanceof TransactionTypeComboRenderer) {
            List<ValueDisplayTextTO> valueDisplayList = ((TransactionTypeComboRenderer) table.getComboRendererDataProvider()).get(0, "InstrumentTxTypeName", null, table);
            String defaultComboValue = "";

            if ((valueDisplayList != null) && !valueDisplayList.isEmpty()) {
                defaultComboValue = valueDisplayList.get(0).getDisplayText();

                for (ValueDisplayTextTO valueDisplayTextTO : valueDisplayList) {
                    if ("Normal".equals(valueDisplayTextTO.getDisplayText())) {
                        defaultComboValue = "Normal";
                        break;
                    }
                }

                return defaultComboValue;
            }
        } else {
            throw new IllegalStateException("TransactionTypeComboRenderer was expected. Current type: " + ((Object) table.getComboRendererDataProvider()).getClass().getName());
        }
        return "";
    }

    /**
     * Country of the selected ordering account, or null when the resolver has no such account.
     */
    protected String getUploadedBeneficiaryCountryCode() {
        za.co.sb.payments.common.to.instruction.PaymentAccountTO paymentAccTo = instrumentResolver.getOrderingAccount(getPayFromPnl().getSelectedAccountId());

        if (paymentAccTo != null) {
            return paymentAccTo.getCountryCode();
        }
        return null;
    }

    /**
     * Same query as the public overload but with the given beneficiary country; failures give an
     * empty list after logging.
     */
    private List<InstrumentTransactionTypeTO> getInstrumentTransactionTypeList(String beneficiaryCountryCode) {
        List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = new ArrayList<>();

        try {
            instrumentTransactionTypeList = instrumentResolver.getInstrumentTransactionTypes(getPayFromPnl().getSelectedAccountId(),
                    getPayFromPnl().getSelectedTransferCurrency(),
                    getInstructionDetailsPnl().getSelectedServiceLevel(),
                    beneficiaryCountryCode);
        } catch (MultipleInstrumentFoundException ex) {
            log.logp(Level.SEVERE, className, "getInstrumentTransactionTypes method", "MULTIPLE INSTRUMENT FOUND");
        } catch (NoInstrumentFoundException ex) {
            log.logp(Level.SEVERE, className, "getInstrumentTransactionTypes method", "NO INSTRUMENT FOUND");
        }
        return instrumentTransactionTypeList;
    }

    /**
     * Keeps only Normal types, without a permission check or filter conditions, and installs them
     * as the renderer; a null or empty input list leaves the current renderer in place.
     */
    private void putComboRenderer(List<InstrumentTransactionTypeTO> instrumentTransactionTypeList) {
        SBAbstractTable3 table = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();
        List<String> faps = new ArrayList<>();
        faps.add("SelfPaymentsThirdPartyPaymentUrgent");

        if ((instrumentTransactionTypeList != null) && (instrumentTransactionTypeList.size() > 0)) {
            for (int i = instrumentTransactionTypeList.size() - 1; i >= 0; i--) {
                String transactionType = instrumentTransactionTypeList.get(i).getTransactionType();

                if (!"Normal".equals(transactionType)) {
                    instrumentTransactionTypeList.remove(i);
                }
            }

            TransactionTypeComboRenderer comboRenderer = RecurringPaymentsUtils.newTransactionTypeComboRenderer(instrumentTransactionTypeList);
            table.setComboRendererDataProvider(comboRenderer);
        }
    }

    public void setListSuccessfulTx(ArrayList<TransactionTemplateCRUDTO> successfulTx) {
        this.successfulTransactions = successfulTx;
    }

    /**
     * Replaces all rows with the transactions returned as saved, rebuilding each row's values, the
     * ad-hoc beneficiary child, the pay alert label and, for update actions, a TransactionCRUDTO
     * child that the remove-selected handler later reads. Does nothing when the list is null or
     * empty.
     */
    public void setSuccessfulTransactionsToTable() {
        if ((this.successfulTransactions == null) || (this.successfulTransactions.size() == 0)) {
            return;
        }

        List<Data> tableDataList = new ArrayList<>();

        for (TransactionTemplateCRUDTO transactionCRUDTO : this.successfulTransactions) {

            Data data = new DataImpl();

            if (transactionCRUDTO.getBeneficiaryKey() != null) {
                data.addValue("EntityKey", transactionCRUDTO.getBeneficiaryKey().toString());
            }
            data.addValue("CounterPartyName", transactionCRUDTO.getAccountOwnerName());
            data.addValue("AccountNumber", transactionCRUDTO.getAccountNumber());
            data.addValue("Iban", transactionCRUDTO.getIban());
            data.addValue("ReferenceIDX", transactionCRUDTO.getCustomerId());

            /*A populated CDI number replaces the counterparty name with the
             * CDI name.
             */
            if ((transactionCRUDTO.getCdiNumber() != null) && !transactionCRUDTO.getCdiNumber().trim().equals("")) {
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

            data.addValue("TransactionLimitCurrency", transactionCRUDTO.getTransactionLimitCurrency());
            // Amount, transaction ID and action must be non-null; the amount is copied into Amount
            // by copyAmount at the end.
            data.addValue("TransferAmount", transactionCRUDTO.getAmount().toString());
            data.addValue("CounterPartyReference", transactionCRUDTO.getDescription());

            if (transactionCRUDTO.getBopReasonForPayment() != null) {
                data.addValue("BOPReason", transactionCRUDTO.getBopReasonForPayment());
            }
            if (transactionCRUDTO.getBopCodes() != null) {
                data.addValue("BOPCodes", transactionCRUDTO.getBopCodes());
            }

            data.addValue("Bop", "");
            data.addValue("PaymentReason", "");

            if (transactionCRUDTO.getRegulatoryReporting() != null) {
                data.addValue("RegulatoryReporting", transactionCRUDTO.getRegulatoryReporting());
            }

            /*Set the value for instruction code & text
             */
            if (transactionCRUDTO.getInstructionCode() != null) {
                data.addValue("InstructionCode", transactionCRUDTO.getInstructionCode());
            }
            if (transactionCRUDTO.getInstructionText() != null) {
                data.addValue("InstructionText", transactionCRUDTO.getInstructionText());
            }

            AddressTO bankAddressTO = transactionCRUDTO.getBankAddressTO();

            if (bankAddressTO != null) {

                if (bankAddressTO.getCountryCode() != null) {
                    data.addValue("BankCountryCode", bankAddressTO.getCountryCode());
                } else {
                    // A missing bank address or country falls back to the ordering account's
                    // country.
                    data.addValue("BankCountryCode", this.getUploadedBeneficiaryCountryCode());
                }
            } else {
                data.addValue("BankCountryCode", this.getUploadedBeneficiaryCountryCode());
            }

            if (transactionCRUDTO.getEntryClass() != null) {
                data.addValue("EntryClass", transactionCRUDTO.getEntryClass());
            }

            //Add the new AdhocBeneficiary data to the table.
            BeneficiaryCRUDTO beneficiaryCRUDTO = transactionCRUDTO.getAdhocBeneficiary();

            if (beneficiaryCRUDTO != null) {
                try {
                    data.addChild("BeneficiaryCrudTo", TransferObjectUtil.returnAsData(beneficiaryCRUDTO));
                } catch (NullValueException e) {
                    log.logp(Level.SEVERE, className, "setListSuccessfulTx - Null value ad hoc ben", CommonLogUtil.stack2string(e));
                }
            }

            //Add the Transaction Id to the Table.
            data.addValue("TransactionId", transactionCRUDTO.getTransactionId().toString());

            //Add the transaction action to the table
            data.addValue("TransactionAction", transactionCRUDTO.getAction());

            //Add the Instrument transaction type to the table
            data.addValue("InstrumentTxTypeName", transactionCRUDTO.getInstrumentTxTypeName());

            //File type
            data.addValue("FileType", transactionCRUDTO.getFileType());

            //Only set the data if the Pay Alert details have been retrieved
            //Only set the data if Pay Alerts are enabled
            //Only set the data if the beneficiary has pay alert contact data
            //Only set the data if the instrument transaction type requires pay alerts
            if (transactionCRUDTO.getAlertDetailsListTO() != null) {

                // Alert rows need at least one alert, pay alerts on for the payment type, some
                // non-empty alert field, and the instrument flag for the row's bank country.
                if ((transactionCRUDTO.getAlertDetailsListTO().getAlertDetailsList().size() > 0) && checkPayAlertsEnabled()
                        && hasPayAlertData(transactionCRUDTO.getAlertDetailsListTO())
                        && checkPayAlertsEnabledInstrumentTxnType(data.getValue("BankCountryCode"))) {

                    // Saved rows show the PAY_INIviewDetails label rather than INIedit.
                    data.addValue("PayAlert", Internationalizer.getInstance().retrieveValue("PAY_INIviewDetails"));
                    AlertDetailsListTO payAlertDetails = transactionCRUDTO.getAlertDetailsListTO();

                    // Add the AlertDetailsListTO data to the table
                    Data payAlertsData = TransferObjectUtil.returnAsData(payAlertDetails);

                    try {
                        data.addChild("AlertDetailsListTO", payAlertsData);
                    } catch (NullValueException e) {
                        log.logp(Level.SEVERE, className, "setListSuccessfulTx - Null value transaction", CommonLogUtil.stack2string(e));
                    }

                    setPayAlertDetailsListView(RecurringPaymentsUtils.map(payAlertDetails));
                } else {
                    data.addValue("PayAlert", "");
                }
            } else {
                data.addValue("PayAlert", "");
            }

            // Add the TransactionCRUDTO data of updated transactions to the table
            if (transactionCRUDTO.getAction().equals("update")) {
                try {
                    Data tnxData = TransferObjectUtil.returnAsData(transactionCRUDTO);
                    data.addChild("TransactionCRUDTO", tnxData);
                } catch (NullValueException ex) {
                    log.logp(Level.SEVERE, className, "setListSuccessfulTx - Null value transaction", CommonLogUtil.stack2string(ex));
                }
            }
            // the pay-to table reads the amount as Amount, as for a selected beneficiary
            copyAmount(data);
            tableDataList.add(data);
        }
        // All rows are removed before the rebuilt ones go in, and both BOP columns then get the
        // Select label.
        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().removeAllRows();
        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().insertData(tableDataList);
        displaySelectHyperlink("Bop");
        displaySelectHyperlink("PaymentReason");
    }

    public SBNavButton getBtnSave() {
        if (this.btnSave == null) {
            this.btnSave = new SBNavButton("Save", "INI_addToSchedule");
        }
        return this.btnSave;
    }

    public InstrumentTO getInstrumentTO() {
        return instrumentTO;
    }

    public void setInstrumentTO(InstrumentTO instrumentTO) {
        this.instrumentTO = instrumentTO;
    }

    public HashMap getSelectedAccountHashMap() {
        return this.getPayFromPnl().getAccountNumberComboTable().getSelectedRowValues();
    }

    public void setSelectedAccountHashMap(Map<String, String> selectedAccountHashMap) {
    }

    public String getSelectedTransferCurrency() {
        return selectedTransferCurrency;
    }

    public void setSelectedTransferCurrency() {
        selectedTransferCurrency = getPayFromPnl().getSelectedTransferCurrency();
    }

    /**
     * Same lookup as getUploadedBeneficiaryCountryCode: the ordering account's country.
     */
    public String getOrderingAccCountryCode() {
        return this.getUploadedBeneficiaryCountryCode();
    }

    /**
     * Converted to the beneficiaries alert type on each call.
     */
    public za.co.sb.payments.to.beneficiaries.AlertDetailsListTO getPayAlertDetailsList() {
        return RecurringPaymentsUtils.mapToBeneficiaryAlertDetailsListTO(payAlertDetailsList);
    }

    public void setPayAlertDetailsList(
            za.co.sb.payments.to.beneficiaries.AlertDetailsListTO payAlertDetailsList) {
        this.payAlertDetailsList = RecurringPaymentsUtils.map(payAlertDetailsList);
    }


    public int getIndex() {
        return this.index;
    }

    public void setIndex(int i) {
        this.index = i;
    }
    public Boolean getPayAlertsEnabledCPT()
    {
    	return payAlertsEnabledCPT;
    }
    public void setPayAlertsEnabledCPT(Boolean payAlertsEnabledCPT)
    {
    	this.payAlertsEnabledCPT = payAlertsEnabledCPT;
    }
    public Long getAgreementKey()
    {
    	return agreementKey;
    }
    
    public void setAgreementKey(Long agreementKey)
    {
    	this.agreementKey = agreementKey;
    }
   
    
    /**
     * Scans group issues for message code 60393: a transaction destination Off sets offUsBreach
     * and On sets onUsBreach, each recording the instruction destination, with the last match
     * winning. onlyOffUsBreach is set when that destination is Both and onUsBreach is still false.
     * Entries of other types are skipped.
     */
    public void updateSplitInstructionIndexes(List issues) {
    	String instructionDestination = "";
    	GroupIssueTO groupIssueTO = null;
    	for(Object issueObj : issues){
    		if (!(issueObj instanceof GroupIssueTO)){
    			continue;
    		}
    		groupIssueTO = (GroupIssueTO)issueObj;
	   		if("60393".equals(groupIssueTO.getMessageCode()) && "Off".equalsIgnoreCase(groupIssueTO.getTransactionDestination())){
	   			offUsBreach = true;
	   			instructionDestination = groupIssueTO.getInstructionDestination();
	   		}
	   		 if("60393".equals(groupIssueTO.getMessageCode()) && "On".equalsIgnoreCase(groupIssueTO.getTransactionDestination())){
				 onUsBreach = true;
				 instructionDestination = groupIssueTO.getInstructionDestination();
		   	}
	   		
	   	}    	if("Both".equalsIgnoreCase(instructionDestination) && !onUsBreach && offUsBreach){
   			onlyOffUsBreach = true;
   		}
	}
    
    /**
     * True when the FX tab is on, the indicative panel is showing and its rate is empty or zero.
     * The last eight characters of the rate text are dropped before parsing, so a text of length
     * 14 parses its first six characters.
     */
    protected boolean validateExchangeRateForNoRate(){
    	
    	if(getTabbedPnl().isEnabledAt(1)){
    		if(getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().isVisible()){
    			String rate = getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().getText();
    			if(rate==null|| rate.trim().isEmpty()){
    	    		return true;
    	    	}else{
    	    		rate = rate.substring(0,rate.length()- 8);
    	    		BigDecimal bd = new BigDecimal(rate);
    	    		if(bd.doubleValue()==0){
    	    			return true;
    	    		}
    	    	}
    			
    		}
    	}
    	return false;
    }
    

    
    public String getSelectedServiceLevel() {
        return selectedServiceLevel;
    }

    public void setSelectedServiceLevel(String selectedServiceLevel) {
        this.selectedServiceLevel = selectedServiceLevel;
    }
      
    public Long getSelectedInstructionId()
    {
    	return this.selectedInstructionId;
    	
    }
    public void setSelectedInstructionId(Long selectedInstructionId)
    {
    	this.selectedInstructionId = selectedInstructionId;
    }


    public InstructionTemplateTO getRecurringInstructionTO() {
        return recurringInstructionTO;
    }

    public void setRecurringInstructionTO(InstructionTemplateTO recurringInstructionTO) {
        this.recurringInstructionTO = recurringInstructionTO;
    }

    /**
     * Snapshots service level, domestic flag, debit account country, beneficiary country,
     * instrument list, restricted countries, transfer currency and account ID for the ad-hoc
     * beneficiary flow, and starts an empty alert list.
     */
    public void prepareCreateAdhocBeneficiaryNavParameters() {

        setServiceLevel();
        setNonDomestic();
        setDebitAccountCountry();
        setSelectedBeneficiaryCountryCode();
        
        setInstrumentTOList();
        setRestrictedCountries();
        
        setTransferCurrency();
        setDebitAccountId();
        payAlertDetailsList = new AlertDetailsListTO();
    }

    public String getDebitAccountCountry() {
        return debitAccountCountry;
    }

    private void setDebitAccountCountry() {
        this.debitAccountCountry = getPayFromPnl().getSelectedAccountBankCountryCode();
    }

    public Boolean getNonDomestic() {
        return nonDomestic;
    }

    private void setNonDomestic() {
        this.nonDomestic = getPayFromPnl().getNonDomestic();
    }


    public List<String> getRestrictedCountryList() {
        return restrictedCountryCodesList;
    }

    private void setRestrictedCountries() {
        // No instrument transaction type key is passed, only the account and currency.
        restrictedCountryCodesList = instrumentResolver.getRestrictedCountryCodeList(getPayFromPnl().getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(), null);
    }


    public ArrayList<Data> getSelectedTaskScheduleDetail() {
        return selectedTaskScheduleDetail;
    }

    public void setSelectedTaskScheduleDetail(ArrayList<Data> selectedTaskScheduleDetail) {
        this.selectedTaskScheduleDetail = selectedTaskScheduleDetail;
    }

    public ArrayList<Data> getSelectedTransactionList() {
        return selectedTransactionList;
    }

    public void setSelectedTransactionList(ArrayList<Data> selectedTransactions) {
        this.selectedTransactionList = selectedTransactions;
    }

    public InstructionTemplateCRUDTO getRecurringInstructionCRUDTO() {
        return recurringInstructionCRUDTO;
    }

    public void setRecurringInstructionCRUDTO(InstructionTemplateCRUDTO recurringInstructionCRUDTO) {
        this.recurringInstructionCRUDTO = recurringInstructionCRUDTO;
    }

    public HashMap<String, InstructionTemplateCRUDTO> getInstructionCRUDTOMap() {
        return instructionCRUDTOMap;
    }

    public void setInstructionCRUDTOMap(HashMap<String, InstructionTemplateCRUDTO> instructionCRUDTOMap) {
        this.instructionCRUDTOMap = instructionCRUDTOMap;
    }
    
    public String getUniqueId()
    {
        return uniqueId;
    }
    
    public void setUniqueId(String uniqueId)
    {
         this.uniqueId = uniqueId;
    }

    protected boolean validateBopInformation() {
        // Returns true here; subclasses may override it.
        return true;
    }
    
    public void prepareBOPNavParameters()
    {
        // Keeps the selected row's BOP reason before the reason popup opens.
        originalBOPReason = this.getPayToPnl().getSelectedRowBOPReason();
    }
    
    
    public void prepareBOPListNavParameters() {
        // Splits the selected row's comma list, trimming spaces around commas; for example 101 ,
        // 102,103 gives 101, 102 and 103. Then asks the resolver whether BOP is mandatory for the
        // row's amount and type, and for its BOP country code and minimum and maximum code counts.
        String code = getPayToPnl().getSelectedRowBOPCodeList();
        selectedCodes = new ArrayList<String>();
        
        if (code != null && !code.trim().equals("")) {
            String[] codeStrings = code.split(" *, *");
            Collections.addAll(selectedCodes, codeStrings);
        }
        
        Long accountId = getPayFromPnl().getSelectedAccountId();
        String transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
        String countryCode = getPayToPnl().getSelectedBeneficiaryCountryCode();
        String serviceLvl = getInstructionDetailsPnl().getSelectedServiceLevel();
        InstrumentResolverThirdParty instrumentResolver = getInstrumentResolverThirdParty();
        Long instrumentTransactionTypeKey = this.getPayToPnl().getSelectedInstrumentTransactionTypeKey(this.getPayToPnl().getSelectedRow());
        bopMandatory = instrumentResolver.isBOPRequired(accountId,
                                                        transferCurrency,
                                                        serviceLvl,
                                                        countryCode,
                                                        getPayToPnl().getSelectedTransferAmount(),
                                                        instrumentTransactionTypeKey);
         bopCountryCode = instrumentResolver.getBOPCountryCode(accountId,
                                                        transferCurrency,
                                                        serviceLvl,
                                                        countryCode,
                                                        instrumentTransactionTypeKey);
         maxBopCodes = instrumentResolver.getMaxNumberOfBoPCodesAllowed(accountId,
                                                                        transferCurrency,
                                                                        serviceLvl,
                                                                        countryCode, 
                                                                        instrumentTransactionTypeKey);
         minBopCodes = instrumentResolver.getMinNumberOfBoPCodesAllowed(accountId,
                                                                        transferCurrency,
                                                                        serviceLvl,
                                                                        countryCode, 
                                                                        instrumentTransactionTypeKey);            
    }
    
    public void addBOPReasonForTransaction() {
        // Writes the reason only when the popup handed one back; the target is the selected row.
        if (balanceOfPaymentReason != null) {
            setTableValue(balanceOfPaymentReason, "BOPReason");
        }
    }
    
    private void setTableValue(String valueToSet, String columnName) {
        // Writes to the selected row, converted from view to model order.
        int row = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getSelectedRow();
        int modelRow = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().convertRowIndexToModel(row);
        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().setAbsoluteValueAt(valueToSet, modelRow, columnName);
    }
    
    public void addBOPListForTransaction() {
        // Joins selectedCodes with commas and no spaces, so 101 and 102 become 101,102, and stores
        // the result in BOPCodes of the selected row.
        if (selectedCodes != null && !selectedCodes.isEmpty()) {
            StringBuilder str = new StringBuilder();


            boolean first = true;
            for (String code : selectedCodes) {
                if (first) {
                    first = false ;
                } else {
                    str.append(",");
                }
                str.append(code);
           }

            setTableValue(str.toString(), "BOPCodes");
        }
    }
    
    /**
      * Method to clear reason from  'BOP Reason'column for a particular row
      * @param rowId
      */
     public void clearBOPReason(int rowId) {
         // rowId is a model index; a null or blank reason is left as it is.
         SBTableModel3 model = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel();
         if ((model.getAbsoluteValueAt(rowId, "BOPReason") != null)
                && !((String) model.getAbsoluteValueAt(rowId, "BOPReason")).trim().isEmpty()) {
            model.setAbsoluteValueAt("", rowId, "BOPReason");
         }
     }


      /**
       * Marks a row onUSCDIColumnstatus true when its BIC equals the previously selected ordering
       * BIC, or it is classified cdi, or it has a CDI number; returns whether any row was marked.
       * Marks are never cleared here.
       */
      protected boolean containsOnusCdiHiglighted() {
          String orderingBIC = getPayFromPnl().getPreviousSelectedBankBic();
          int tableRowCount = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount();
          SBTableModel3 tableModel = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel();
          ArrayList rowNum = new ArrayList();
          for (int row = 0; row < tableRowCount; row++) {
              Data data = tableModel.getDataForRow(row);
              String benfBicCode = "";


              if (data.hasValueKey("BicSwiftCode")) {
                  benfBicCode = data.getValue("BicSwiftCode");
              }
              String benClassification = "";
              if (data.hasValueKey("InsClassification")) {
                  benClassification = data.getValue("InsClassification");
              }
              
              String cdiNumber = "";
              if (data.hasValueKey("CdiNumber")) {
                  cdiNumber = data.getValue("CdiNumber");
              }
              
              
              if (benfBicCode != null && !"".equals(benfBicCode) && benfBicCode.equalsIgnoreCase(orderingBIC)) {
                  getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().setAbsoluteValueAt("true", row, "onUSCDIColumnstatus");
                  rowNum.add(row);
              } else if ((!"".equals(benClassification) && "cdi".equalsIgnoreCase(benClassification)) || (cdiNumber != null && !"".equals(cdiNumber)))
              {
                  getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().setAbsoluteValueAt("true", row, "onUSCDIColumnstatus");
                  rowNum.add(row);
              }
          }
          if (!rowNum.isEmpty()) {
              return true;
          }
          return false;


      }
      
      protected boolean validatForcedRTGS(boolean isSAForcedRTGs, int row, String toBic, BigDecimal amount, String benTxnType) {
          // For a row to another bank, returns true and marks isForcedRTGS when a Normal type's
          // ACH limit is below the amount, the row is Normal and a forced RTGS value exists; for
          // example a limit of 5000 and an amount of 7500 qualify. Otherwise it returns the flag
          // passed in.
          if (!getPayFromPnl().getSelectedAccountBankCode().equalsIgnoreCase(toBic)) {
              for (InstrumentTransactionTypeTO txTypeTO : getCurrentInstrument().getInstrumentTransactionTypeTOs()) {
                  if (txTypeTO.getAchLimit() != null && amount != null && txTypeTO.getAchLimit().compareTo(amount) < 0 && "Normal".equalsIgnoreCase(txTypeTO.getTransactionType()) && "Normal".equalsIgnoreCase(benTxnType) && txTypeTO.getForcedRTGS() != null) {
                      isSAForcedRTGs = true;
                      getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().setAbsoluteValueAt("true", row, "isForcedRTGS");
                      break;
                  }


              }
          }
          return isSAForcedRTGs;
      }

      protected boolean processCDITransaction(boolean iscdiOnus, BigDecimal amount, String benTxnType) {

          // Same limit test without the bank check or marking; returns the flag passed in when
          // nothing qualifies.
          for (InstrumentTransactionTypeTO txTypeTO : getCurrentInstrument().getInstrumentTransactionTypeTOs()) {
              if (txTypeTO.getAchLimit() != null && amount != null && txTypeTO.getAchLimit().compareTo(amount) < 0 && "Normal".equalsIgnoreCase(txTypeTO.getTransactionType()) && "Normal".equalsIgnoreCase(benTxnType) && txTypeTO.getForcedRTGS() != null) {
                  iscdiOnus = true;
                  break;
              }
          }
          return iscdiOnus;
      }

      protected void processSAForcedRTGS() {

          // Sets the transaction type to Urgent on each row that goes to another bank, is Normal
          // and exceeds a Normal type's ACH limit; values are read by view row and Amount must
          // hold a BigDecimal.
          SBScrollableTable3 recipientTbl = getPayToPnl().getTblBeneficiary();

                      for (int row = 0; row < recipientTbl.getSBAbstractTable3().getRowCount(); row++) {
            String toBic = (String)getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().getValueAt(row, "BicSwiftCode");
            BigDecimal amount = (BigDecimal)getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getValueAt(row, "Amount");
            String benTxnType = (String)getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getValueAt(row, "InstrumentTxTypeName");
            if (toBic!=null && !"".equals(toBic) && !getPayFromPnl().getSelectedAccountBankCode().equalsIgnoreCase(toBic)) {
                for (InstrumentTransactionTypeTO txTypeTO : getCurrentInstrument().getInstrumentTransactionTypeTOs()) {
                    if (txTypeTO.getAchLimit() != null && amount != null && txTypeTO.getAchLimit().compareTo(amount) < 0 && "Normal".equalsIgnoreCase(txTypeTO.getTransactionType()) && "Normal".equalsIgnoreCase(benTxnType) && txTypeTO.getForcedRTGS() != null) {
                        setTableValue("Urgent", row, "InstrumentTxTypeName");
                        break;
                    }
                }
                               
            }
        }

      }
      
      protected void processRoAForcedRTGS() {
          
          // Selects the translated urgent level with the create listener detached, sets every row
          // to RTGS, selects urgent again and attaches the listener.
          getInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(serviceLevelItemListener);
          String serviceLevel = Internationalizer.getInstance().retrieveValue("PAY_INIurgent");
		  getInstructionDetailsPnl().getServiceLevelCmBx().setSelectedItem(serviceLevel);

          SBScrollableTable3 recipientTbl = getPayToPnl().getTblBeneficiary();

          for (int row = 0; row < recipientTbl.getSBAbstractTable3().getRowCount(); row++) {
            setTableValue("RTGS", row, "InstrumentTxTypeName");
                               
            
        }
          getInstructionDetailsPnl().getServiceLevelCmBx().setSelectedItem(serviceLevel);
          
          getInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(serviceLevelItemListener);
      }
      
    protected void removeOnUsbeneficiary() {
        // Removes the rows matched as in containsOnusCdiHiglighted. With more than one row in the
        // table all matches are removed by model index; with a single row, the first match is
        // removed by its view index.
        String orderingBIC = getPayFromPnl().getPreviousSelectedBankBic();
        int tableRowCount = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount();
        SBTableModel3 tableModel = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel();
        ArrayList rowNum = new ArrayList();
        for (int row = 0; row < tableRowCount; row++) {
            Data data = tableModel.getDataForRow(row);
            String benfBicCode = "";


            if (data.hasValueKey("BicSwiftCode")) {
                benfBicCode = data.getValue("BicSwiftCode");
            }
            String benClassification = "";
            if (data.hasValueKey("InsClassification")) {
                benClassification = data.getValue("InsClassification");
            }

            String cdiNumber = "";
            if (data.hasValueKey("CdiNumber")) {
                cdiNumber = data.getValue("CdiNumber");
            }

            if (benfBicCode != null && !"".equals(benfBicCode) && benfBicCode.equalsIgnoreCase(orderingBIC)) {
                rowNum.add(row);
            } else if ((!"".equals(benClassification) && "cdi".equalsIgnoreCase(benClassification)) || (cdiNumber != null && !"".equals(cdiNumber))) {
                rowNum.add(row);
            }
        }
        if (!rowNum.isEmpty()) {
            int[] rowsToDelete = new int[rowNum.size()];
              for (int i = 0;i < rowNum.size();i++) 
              {
                  rowsToDelete[i] = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().convertRowIndexToModel((Integer)rowNum.get(i));
              }
              if (tableRowCount>1)
              {  
                  getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().removeRows(rowsToDelete);
              }
              else
              {
                  getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().removeRow((Integer)rowNum.get(0));
              }
        }
    }      
    
    public ArrayList<String> getSelectedCodes() {
        return selectedCodes;
    } 

    public void setSelectedCodes(ArrayList<String> selectedCodes) {
        this.selectedCodes = selectedCodes;
    }

    public String getOriginalBOPReason() {
        return originalBOPReason;
    }

    public String getBopColumn() {
        return bopColumn;
    }

    public void setBopColumn(String bopColumn) {
        this.bopColumn = bopColumn;
    }

    public boolean isBopMandatory() {
        return bopMandatory;
    }

    public void setBopMandatory(boolean bopMandatory) {
        this.bopMandatory = bopMandatory;
    }

    public int getMaxBopCodes() {
        return maxBopCodes;
    }

    public void setMaxBopCodes(int maxBopCodes) {
        this.maxBopCodes = maxBopCodes;
    }

    public int getMinBopCodes() {
        return minBopCodes;
    }

    public void setMinBopCodes(int minBopCodes) {
        this.minBopCodes = minBopCodes;
    }

    public String getBopCountryCode() {
        return bopCountryCode;
    }

    public void setBopCountryCode(String bopCountryCode) {
        this.bopCountryCode = bopCountryCode;
    }

    public void setBOPReason(String reason) {
        balanceOfPaymentReason = reason;
    }
    
    protected boolean shouldDisplayBopListPopUp() {
        // Asks the resolver whether the BOP country list popup applies to the selected row's
        // instrument transaction type.
        Long accountId = getPayFromPnl().getSelectedAccountId();
        String transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
        String countryCode = getPayToPnl().getSelectedBeneficiaryCountryCode();
        String serviceLvl = getInstructionDetailsPnl().getSelectedServiceLevel();
        Long instrumentTransactionTypeKey = getPayToPnl().getSelectedInstrumentTransactionTypeKey(getPayToPnl().getSelectedRow());

        return getInstrumentResolverThirdParty().displayBOPCountryCodesPopup(accountId, transferCurrency, serviceLvl,
                countryCode, instrumentTransactionTypeKey);
    }

    public boolean isPayAlertsEnabledFAPAndServiceAgreement() {
        return payAlertsEnabledFAPAndServiceAgreement;
    }

    public void setPayAlertsEnabledFAPAndServiceAgreement(boolean payAlertsEnabledFAPAndServiceAgreement) {
        this.payAlertsEnabledFAPAndServiceAgreement = payAlertsEnabledFAPAndServiceAgreement;

    }

    public boolean checkPayAlertsEnabledInstrumentTxnType(String selectedBeneficiaryCountryCode) {
        // Reads the first transaction type's pay alert flag of the instrument for the given
        // country into payalertsEnabledInstrument, true only for Y; no instrument gives false
        // without touching the field.
        InstrumentTO instrumentTO = getCurrentInstrumentForBeneficiaryCountry(selectedBeneficiaryCountryCode);
        if (instrumentTO != null) {
            InstrumentTransactionTypeTO instrumentTransactionTypeTO = instrumentTO.getInstrumentTransactionTypeTOs().get(0);
            payalertsEnabledInstrument = instrumentTransactionTypeTO.getPayAlerts().equals("Y") ? true : false;

            if (payalertsEnabledInstrument) {

                return true;
            }
        }
        return false;
    }

    private Boolean hasPayAlertData(AlertDetailsListTO alertDetailsListTO) {
        // True as soon as any alert has a non-empty type, notify, contact or title; nulls count as
        // empty.
        for (AlertDetailsTO payAlertDetails : alertDetailsListTO.getAlertDetailsList()) {

            String titleName = "";
            String emailOrNumber = "";
            String alertType = "";
            String notify = "";

             if (payAlertDetails.getNotify() != null) {
                notify = payAlertDetails.getNotify();
            }
            if (payAlertDetails.getAlertType() != null) {
                alertType = payAlertDetails.getAlertType();
            }
            if (payAlertDetails.getTitleAndName() != null) {
                titleName = payAlertDetails.getTitleAndName();
            }
            if (payAlertDetails.getEmailOrNumber() != null) {
                emailOrNumber = payAlertDetails.getEmailOrNumber();
            }

            if (!(alertType.isEmpty() && notify.isEmpty() && emailOrNumber.isEmpty() && titleName.isEmpty())) {

                return true;
            }
        }
        return false;
    }

    public CustomerPaymentTypeShortNameTO getShortnameTO() {
        if (shortnameTO == null) {
            shortnameTO = new CustomerPaymentTypeShortNameTO();
        }
        return shortnameTO;
    }

    public void setShortnameTO(CustomerPaymentTypeShortNameTO shortnameTO) {
        this.shortnameTO = shortnameTO;
    }

    protected boolean hasCreditFacilityFAP() {
        //the faps to search for
        List<String> faps = new ArrayList<>();
        faps.add("SelfPaymentsThirdPartyPaymentCreditFacility");
        //check if we have already checked for the credit facility fap
        if (!creditFacilityFAPAlreadyChecked) {
            creditFacilityFAPAlreadyChecked = true;
            hasCreditFacilityFAP = checkHasPermission(faps);
        }
        return hasCreditFacilityFAP;
    }

    /**
     * Then true when the current instrument has a transaction type of the same name, ignoring
     * case, with short name required Y; any resolver exception gives false. With an empty table
     * the type stays empty text and matches nothing.
     */
    protected boolean isShortnameMandatory() {
        // take the transaction type of the selected row, or of the first row if none is selected
        String transactionType = "";
        int[] selectedRow = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getSelectedRows();
        if (selectedRow.length != 0) {
            transactionType = (String) getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel()
                    .getAbsoluteValueAt(selectedRow[0], "InstrumentTxTypeName");
        } else if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0) {
            transactionType = (String) getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel()
                    .getAbsoluteValueAt(0, "InstrumentTxTypeName");
        }
        //make call to resolver to get instruments
        InstrumentTO instrument;
        try {
            instrument = getInstrumentResolver().getThirdPartyTransferInstrument(
                    getPayFromPnl().getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(),
                    getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode());
            if (instrument != null && transactionType != null) {
                for (InstrumentTransactionTypeTO instrumenttype : instrument.getInstrumentTransactionTypeTOs()) {
                    if (transactionType.equalsIgnoreCase(instrumenttype.getTransactionType()) && "Y".equalsIgnoreCase(
                            instrumenttype.getShortNameRequired())) {
                        return true;
                    }
                }
            }
        } catch (NoInstrumentFoundException ex) {

            return false;
        } catch (MultipleInstrumentFoundException ex) {

            return false;
        } catch (InstrumentNotAvailableException ex) {

            return false;
        }
        return false;
    }

    protected boolean isShortnameRequiredPmtType() {
        // True when the credit, consolidated debit or itemised debit rule contains a <ShortName>
        // token; the rules are those recorded by getPaymentTypeDetails and buildDebitReferences.
        if (creditReferenceCode != null) {
            List<String> creditReferenceRules = StatementReferenceUtil.deconstructRule(creditReferenceCode);
            if (creditReferenceRules.contains("<ShortName>")) {
                return true;
            }
        }

        if (dConsolidatedReference != null) {
            List<String> debitReferenceRules = StatementReferenceUtil.deconstructRule(dConsolidatedReference);
            if (debitReferenceRules.contains("<ShortName>")) {
                return true;
            }
        }

        if (dItemisedReference != null) {
            List<String> debitReferenceRules = StatementReferenceUtil.deconstructRule(dItemisedReference);
            if (debitReferenceRules.contains("<ShortName>")) {
                return true;
            }
        }

        return false;
    }

    protected boolean isClassOfEntryMandatory() {
        // Only the first transaction type of the current instrument decides; no instrument or no
        // types gives false.
        boolean isClassOfEntryMandatory = false;

        InstrumentTO currentInstrument = getCurrentInstrument();
        if (currentInstrument != null) {
            List<InstrumentTransactionTypeTO> instrTransTypeTOs = currentInstrument.getInstrumentTransactionTypeTOs();
            if (instrTransTypeTOs != null) {
                for (InstrumentTransactionTypeTO instrTransTypeTO : instrTransTypeTOs) {
                    String classOfEntryMandatory = instrTransTypeTO.getClassOfEntryMandatory();
                    isClassOfEntryMandatory = ((classOfEntryMandatory != null) && classOfEntryMandatory.equalsIgnoreCase(
                            "Y") ? true : false);
                    break;
                }
            }
        }

        return isClassOfEntryMandatory;
    }

    private void populateClassOfEntry() {
        // When mandatory, shows the class of entry controls and loads the codes of the first
        // transaction type whose effective start is at or before startDate into the create combo
        // and the row editor, with nothing selected; a code effective after startDate is left out.
        // Otherwise the EntryClass column and create controls are hidden.
        boolean isClassOfEntryMandatory = isClassOfEntryMandatory();
        if (isClassOfEntryMandatory) {
            if (!getInstructionDetailsPnl().getClassOfEntryComboTable().isVisible()) {
                showClassOfEntry();
            }
            List<Data> classOfEntryDataList = new ArrayList<>();
            InstrumentTO instrumentTO = getCurrentInstrument();
            Data row;
            // only the first transaction type is used
            for (InstrumentTransactionTypeTO instrumentTransactionTypeTO : instrumentTO.getInstrumentTransactionTypeTOs()) {
                for (ClassOfEntryTypeTO classOfEntryTypeTO : instrumentTransactionTypeTO.getEntryClassTypeList()) {
                    for (ClassOfEntryTO classOfEntryTO : classOfEntryTypeTO.getClassOfEntryTOList()) {
                        if(getStartDate() >= classOfEntryTO.getEffectiveStartDate().getTime()) {
                            row = new DataImpl();
                            // Example: code A1 with description Salary gives A1-Salary in the
                            // combined column, which is hidden afterwards.
                            row.addValue("CodeDiscription", classOfEntryTO.getCode() + "-" + classOfEntryTO.getDescription());
                            row.addValue("Code", classOfEntryTO.getCode().toString());
                            row.addValue("Description", classOfEntryTO.getDescription());
                            classOfEntryDataList.add(row);
                        }
                    }
                    }
                break;
            }
           
            //set data for table
            getPayToPnl().setClassOfEntryDataList(classOfEntryDataList);
            getInstructionDetailsPnl().getClassOfEntryComboTable().getScrollableTable().getSBTable3().removeAllRows();                  
            getInstructionDetailsPnl().getClassOfEntryComboTable().getScrollableTable().getSBTable3().setData(classOfEntryDataList);
            getInstructionDetailsPnl().getClassOfEntryComboTable().setSelectedIndex(-1);
            
            getPayToPnl().entryClassEditorComboTable.getScrollableTable().getSBAbstractTable3().getSelectionModel().clearSelection();
            getPayToPnl().entryClassEditorComboTable.setTableData(getPayToPnl().getClassOfEntryDataList());
            getPayToPnl().entryClassEditorComboTable.getScrollableTable().getSBTable3().hideColumn("CodeDiscription");
            
            getInstructionDetailsPnl().getClassOfEntryComboTable().getScrollableTable().getSBTable3().hideColumn("CodeDiscription");
        } else {
            getPayToPnl().getTblBeneficiary().getSBAbstractTable3().hideColumn("EntryClass");
            getInstructionDetailsPnl().getClassOfEntryComboTable().hide();
            getInstructionDetailsPnl().getClassOfEntryLbl().hide();
        }
    }

    /**
     * Shows the class of entry combo and label on both panels and the EntryClass column, removes
     * the custom renderer from the total table column whose header is the translated class of
     * entry label, and moves EntryClass to view position 6.
     */
    private void showClassOfEntry() {
        //show components on create tab
         getInstructionDetailsPnl().getClassOfEntryComboTable().setVisible(true);
        getInstructionDetailsPnl().getClassOfEntryLbl().setVisible(true);
        
        //show components on edit tab
        getEditInstructionDetailsPnl().getClassOfEntryComboTable().setVisible(true);
        getEditInstructionDetailsPnl().getClassOfEntryLbl().setVisible(true);
        
        //re-show column in pay-to table
        SBAbstractTable3 payToTable = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();        
        payToTable.showColumn("EntryClass");
        
        //reset the renderer of the entry class column
        String entryClassI18NHeaderVal = Internationalizer.getInstance().retrieveValue("PAY_INIclassOfEntry");
        for (int i = 0; i < getPayToPnl().getTblBeneficiary().getSBTotalTable3().getColumnModel().getColumnCount(); i++) {
            TableColumn aColumn = getPayToPnl().getTblBeneficiary().getSBTotalTable3().getColumnModel().getColumn(i);
            if (aColumn.getIdentifier().equals(entryClassI18NHeaderVal)) {
                aColumn.setCellRenderer(null);
                break;
            }
        }
        
        int coeColumnModelIndex = payToTable.getTableModel().getColumnDefinitionIndex("EntryClass");
        int coeColumnViewIndex = payToTable.convertColumnIndexToView(coeColumnModelIndex);
        if (coeColumnViewIndex != -1) {
            //move the column to view position 6
            getPayToPnl().getTblBeneficiary().getSBAbstractTable3().moveColumn(coeColumnViewIndex, 6);
        }
    }

    private void populateEditClassOfEntry() {
        // Edit-panel version. Types come from the resolver with the edit service level, or from
        // getCurrentInstrument when the stored account could not be selected; the first type's
        // flag Y makes class of entry mandatory, otherwise only the edit controls are hidden.
        List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = new ArrayList<>();
        if(!isAccountUpdated){
        instrumentTransactionTypeList =getInstrumentTransactionTypeList(
                        getPayFromPnl().getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(),
                        getEditInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode());
        }else{
            // getCurrentInstrument must resolve here, since its result is used without a null
            // check.
            instrumentTransactionTypeList = getCurrentInstrument().getInstrumentTransactionTypeTOs();        
        }        
        if ((instrumentTransactionTypeList != null) && !instrumentTransactionTypeList.isEmpty() && ("Y".equalsIgnoreCase(
                instrumentTransactionTypeList.get(0).getClassOfEntryMandatory()))) {
            
            if (!getEditInstructionDetailsPnl().getClassOfEntryComboTable().isVisible()) {
                showClassOfEntry();
            }
            
            List<Data> classOfEntryDataList = new ArrayList<>();
            Data row;
            // only the first transaction type is used
            for (InstrumentTransactionTypeTO instrumentTransactionTypeTO : instrumentTransactionTypeList) {
                for (ClassOfEntryTypeTO classOfEntryTypeTO : instrumentTransactionTypeTO.getEntryClassTypeList()) {
                    for (ClassOfEntryTO classOfEntryTO : classOfEntryTypeTO.getClassOfEntryTOList()) {
                        if(getStartDate() >= classOfEntryTO.getEffectiveStartDate().getTime()) {
                            row = new DataImpl();
                            row.addValue("CodeDiscription", classOfEntryTO.getCode() + "-" + classOfEntryTO.getDescription());
                            row.addValue("Code", classOfEntryTO.getCode().toString());
                            row.addValue("Description", classOfEntryTO.getDescription());
                            classOfEntryDataList.add(row);
                        }
                    }
                }
                break;
            }
                     
            //set data for table
            getPayToPnl().setClassOfEntryDataList(classOfEntryDataList);
            getEditInstructionDetailsPnl().getClassOfEntryComboTable().getScrollableTable().getSBTable3().removeAllRows();           
            getEditInstructionDetailsPnl().getClassOfEntryComboTable().getScrollableTable().getSBTable3().setData(classOfEntryDataList);
            getEditInstructionDetailsPnl().getClassOfEntryComboTable().setSelectedIndex(-1);
            
            getPayToPnl().entryClassEditorComboTable.getScrollableTable().getSBAbstractTable3().getSelectionModel().clearSelection();
            getPayToPnl().entryClassEditorComboTable.setTableData(getPayToPnl().getClassOfEntryDataList());
            
            getPayToPnl().entryClassEditorComboTable.getScrollableTable().getSBTable3().hideColumn("CodeDiscription");
            
            getEditInstructionDetailsPnl().getClassOfEntryComboTable().getScrollableTable().getSBTable3().hideColumn("CodeDiscription");
        } else {
            getEditInstructionDetailsPnl().getClassOfEntryComboTable().setVisible(false);
            getEditInstructionDetailsPnl().getClassOfEntryLbl().setVisible(false);
        }
        
    }
    
    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public boolean applyDefaultShortName() {
        // True when the payment type has a short name defaults entry for the selected account that
        // allows defaults; the first matching entry decides and no entry gives false.
        boolean setDefaultShortName = false;
        List<CustPaymentTypeShortNameDefaultsTO> custPaymentTypeShortNameDefaultsTOs = paymentTypeDetailTO.getCustPaymentTypeShortNameDefaultsTOs();
        if ((custPaymentTypeShortNameDefaultsTOs != null) && !custPaymentTypeShortNameDefaultsTOs.isEmpty()) {
            for (CustPaymentTypeShortNameDefaultsTO custPaymentTypeShortNameDefaultsTO : custPaymentTypeShortNameDefaultsTOs) {
                if (custPaymentTypeShortNameDefaultsTO.getAccountKey().equals(getPayFromPnl().getSelectedAccountId())) {
                    setDefaultShortName = custPaymentTypeShortNameDefaultsTO.isAllowDefaultShortName();
                    break;
                }
            }
        }
        return setDefaultShortName;
    }
}

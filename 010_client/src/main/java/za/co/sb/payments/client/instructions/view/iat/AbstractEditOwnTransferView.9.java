package za.co.sb.payments.client.instructions.view.iat;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisRequestdDetailsTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisResponseDetails;
import za.co.sb.payments.bopthirdpartyservice.to.BopReportingDecisionTO;
import za.co.sb.payments.client.compliance.ComplianceChecker;
import za.co.sb.payments.client.instructions.view.FutureDateValidationHelper;
import za.co.sb.payments.client.instructions.view.tpp.TransactionTypeComboRenderer;
import za.co.sb.payments.common.utils.payments.instructions.PreBookDealRealTimeAssister;
import za.co.sb.payments.cva.utils.BopValidationUtils;
import za.co.sb.payments.cva.utils.OTTDetailsHolderTO;
import za.co.sb.payments.cva.utils.bopsynthesis.CVAOTTAssembleSynthesisBopDetails;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.fxservice.to.FXResponseTO;
import za.co.sb.payments.fxservice.to.PreBookedResults;
import za.co.sb.payments.instructionservice.to.BanktoBankInformationListTO;
import za.co.sb.payments.instructionservice.to.ComplianceQueryTo;
import za.co.sb.payments.instructionservice.to.ComplianceResponseTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.to.fx.AccountOwnerDetailsTO;
import za.co.sb.payments.to.fx.FxProcessorTO;
import za.co.synthesis.rule.core.IEvaluationDecision;

public abstract class AbstractEditOwnTransferView extends SBPanel implements PopupAddParentPanel
{
    private final String className = AbstractEditOwnTransferView.class.getName();
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    protected InstrumentResolverOwnTransfer instrumentResolver = null;
    protected BOPSynthesisResponseDetails bopSynthesisResponseDetails = new BOPSynthesisResponseDetails();
    protected ComplianceChecker saOnUsComplianceCheckHelper = null;
    protected Map<String, ComplianceResponseTO> complianceResponseToHolderMap;
    protected boolean directDealerClient;
    protected BanktoBankInformationListTO banktoBankInformationListTO;
    protected BOPSynthesisDetailsTO bopSynthesisDetailsTO;
    protected String selectedAccountNo;
    protected String flow;
    protected String reportingQualifier;
    protected IEvaluationDecision decision;
    protected String isBopReportable;
    protected InstructionCRUDTO originalInstruction = null;

    public String perTransaction = null;
    protected boolean isSA_ICM_OwnTransfer_Trans_Lvl = false;
    public boolean isRateRequestTypeSelected = false;
    protected FxProcessorTO fxProcessorTO;

    /**
     * Keyed by the selected row's unique ID, the same key used for previously captured rate
     * requests.
     */
    protected Map<String, FxProcessorTO> fxResponseHolder = new HashMap<>();

    protected Map<String, String> previouslyCapturedRateRequest = new HashMap<>();
    private FXResponseTO finalPrebookDealValidResponseTO = null;
    protected boolean isDomesticFxOwnTransfer;

    protected transient OTTDetailsHolderTO ottDetailsHolderTO = new OTTDetailsHolderTO();

    protected FutureDateValidationHelper futureDateValidationHelper;
    private boolean isFutureDateValidation = false;

    private List<InstrumentTO> instrumentListTO = null;

    /**
     * Returns true only when the ordering account's base currency differs from the transfer
     * currency and an instrument with transactionFx "Both" and a non-null displayFEC is found.
     * That instrument must also have the transaction-level flag or perTransaction set, or the
     * original instruction must have FX on instruction "No". A null base currency always gives
     * false.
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
                    // Only the FX-on-instruction branch stops the loop. Otherwise the result
                    // reflects the last instrument examined, and a later instrument that is not
                    // "Both" sets it back to false.
                    for (final InstrumentTO instru : instrumentListTO) {
                        // Resolve FX Applicable or not FX table drop dowh List
                        if (instru.getTransactionFx() != null && instru.getDisplayFEC() != null && "Both".equalsIgnoreCase(instru.getTransactionFx())) {
                            if (isSA_ICM_OwnTransfer_Trans_Lvl || perTransaction != null) {
                                // Tab index 1 is disabled whenever the rate request type is
                                // captured per transaction.
                                getTabbedPane().setEnabledAt(1, false);

                                currencyCheck = true;
                            }
                            // If FX on Instruction toggle is No then the rate request type is required
                            if (originalInstruction != null && "No".equalsIgnoreCase(originalInstruction.getFxOnInstruction())) {
                                // Marks that a rate request type must be chosen, so callers see
                                // the flag even though the method only returns a boolean.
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

        // The currency details link is shown only when the rate request type column is visible and
        // some exchange information is given.
        if (tbl.isColumnVisible("RateRequestType") && exchangeRateInfo != null) {
            displayEditHyperlink("CurrencyDetails");
            tbl.showColumn("CurrencyDetails");

        }

    }

    protected void disableExchangeRateInformation() {

        final SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
        setExchangeRateInformation(null);

        if (tbl.isColumnVisible("RateRequestType")) {
            tbl.hideColumn("ExchangeRateInformation");
        }

    }

    protected void displayEditHyperlink(final String datakey) {
        final SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();

        // View rows are converted to model rows so that the correct record receives the link text
        // when the table is sorted or filtered.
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
        // The original instruction is mapped to the common instruction type that the synthesis
        // helper expects, and the payment classification is fixed to "IAT".
        bopSynthesisDetailsTO = bopSynthesisHelper.prepareBopData(beneficiaryData,
                (za.co.sb.payments.common.to.instruction.InstructionCRUDTO) DozerMapper.map(originalInstruction,
                        za.co.sb.payments.common.to.instruction.InstructionCRUDTO.class),
                bopSynthesisRequestDetails, getBopSynthesisResponseDetails(), "IAT", row, customerKey);

        setBopSynthesisDetailsTO(bopSynthesisDetailsTO);
        // The beneficiary currency is read from the request details built above, so this must run
        // after that request is assembled.
        setBeneficiaryCurrency(bopSynthesisRequestDetails.getSelectedBenecifiaryCurrency());

    }

    protected boolean enableComplianceInformation() {

        final SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();

        // The compliance check runs only for instruments whose excon is "B2B".
        if (getCurrentInstrument() != null && "B2B".equalsIgnoreCase(getCurrentInstrument().getExcon())) {
            getSaOnUsComplianceCheckHelper().checkComplianceInfo(getComplianceQueryTo(), tbl, getComplianceResponseToHolderMap(),
                    banktoBankInformationListTO,
                    getSaOnUsComplianceCheckHelper().deriveReportingDecisionForIAT(tbl, bopSynthesisResponseDetails, getUpdatedBopSynthesisDetailsTO()));
        }
        // The column is shown whenever any compliance responses are held, including ones stored by
        // earlier calls when the current instrument is not "B2B". The return value tells callers
        // whether the column is visible.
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

        // With a null decision only the flow type and account number are set on the DTO.
        if (decision != null) {

            if (decision.getResAccountType() != null) {
                bopReportingDecisionTO.setResidentAccountIdentifier(decision.getResAccountType().getName());
            }
            if (decision.getNonResAccountType() != null) {
                bopReportingDecisionTO.setNonResidentAccountIdentifier(decision.getNonResAccountType().getName());
            }
            // If both exceptions are present, the non-resident block below overwrites the type,
            // name and account. The non-resident exception uses PayFromAccountNumber rather than
            // AccountNumber.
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

    public boolean isTransactionFxApplicableOnBoth() {

        // This flag is always set to true as a side effect, whatever this method returns.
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

        // Both conditions are required: at least one instrument marked "Both", and the resolver
        // confirming FX is involved.
        if (captureOptions && instrumentResolver.isFXinvolved(getTransferFromPnl().getSelectedAccountId(), transferCurrency, creditAccountCurrency)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Reads the same field that isTransactionFxApplicableOnBoth sets.
     */
    public boolean isIsSA_ICM_OwnTransfer() {
        return isDomesticFxOwnTransfer;
    }

    public void setSA_ICM_OwnTransfer(boolean isSA_ICM_OwnTransfer) {
        isDomesticFxOwnTransfer = isSA_ICM_OwnTransfer;
    }

    /**
     * Replaces the held processor on every call, so anything captured in the previous instance is
     * no longer reachable through this view.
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
     * True only when this row already holds an FX response whose type differs, ignoring case, from
     * the new one. A row with no stored response gives false.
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

    protected void alreadyCapturedFxRemover() {
        if (fxResponseHolder.containsKey(getTransferToPnl().getSelectedRowUniqueID())) {
            fxResponseHolder.remove(getTransferToPnl().getSelectedRowUniqueID());
        }
    }

    /**
     * Produces the account currency and transfer currency separated by a comma, for example
     * "USD,ZAR".
     */
    protected String currencyPair() {
        return getTransferFromPnl().getSelectedAccountCurrency() + ',' + getTransferCurrency();
    }

    protected void resetRateRequestTypePerTransaction() {
        // The cell, the previously captured rate request and the stored FX response are all
        // cleared together, so no stale rate stays attached to the row's unique ID.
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
     * Created on first use and kept, so callers may add entries to the returned map.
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

    /**
     * When no helper has been set, a new instance is returned on every call and is not stored.
     */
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

    protected FutureDateValidationHelper getFutureDateValidatorHelper() {

        if (futureDateValidationHelper == null) {
            futureDateValidationHelper = new FutureDateValidationHelper();
        }

        return futureDateValidationHelper;
    }

    /**
     * Validation runs only when the instrument has a value date range and its days check is "Yes".
     * Otherwise the result of the last validation is returned unchanged.
     */
    protected boolean enableValueDateValidation(final Date previousSelectedValueDate) throws ParseException {
        final InstrumentTO instrument = getCurrentInstrument();
        if (getCurrentInstrument() != null && instrument.getValueDateRange() != null && "Yes".equalsIgnoreCase(instrument.getValueDateDaysCheck())) {
            Date selectedValueDate = null;

            try {
                // If reading the date fails, the error is logged and a null selected date is
                // passed to the validator.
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
     * Returns null instead of throwing when the text cannot be parsed in the user's short date
     * format and time zone.
     */
    private Date parseDate(final String text) {
        try {
            final Date enteredDate = DateConverter2.parseStringForDate(text, SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.USER);
            return enteredDate;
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

        // The multiply-or-divide choice must be made before the totals are summed, because the
        // helper applies one operator to every prebooked row.
        final String operator = fxBaseAmountCalcualtorFinder();
        return PreBookDealRealTimeAssister.preparetotalForeignExchangeAmountPBD(operator, tableModel, fxResponseHolder);

    }

    /**
     * Amount Calculator due prebook deal calculation
     *
     * return Operator
     */
    private String fxBaseAmountCalcualtorFinder() {

        // The operator is taken from the first prebooked result only. When its deal currency
        // matches the part of the currency pair before "/", amounts are multiplied, otherwise
        // divided. For example, pair "USD/ZAR" with deal currency "USD" gives "multiply", and with
        // "ZAR" gives "divide". With no validated response the default is "multiply".
        if (finalPrebookDealValidResponseTO != null) {
            if (((PreBookedResults) finalPrebookDealValidResponseTO.getPreBookedResults().get(0)).getDealCurrency().equalsIgnoreCase(
                    ((PreBookedResults) finalPrebookDealValidResponseTO.getPreBookedResults().get(0)).getCurrencyPair().substring(0,
                            ((PreBookedResults) finalPrebookDealValidResponseTO.getPreBookedResults().get(0)).getCurrencyPair().indexOf("/")))) {

                return "multiply";

            } else {
                return "divide";
            }
        } else {
            return "multiply";
        }
    }

    /**
     * Keeps only the first eight characters of the bank code, so for example "ABCDZAJJXXX" becomes
     * "ABCDZAJJ". The code must therefore have at least eight characters.
     */
    protected AccountOwnerDetailsTO prepareMetoMeOrderingAccountDetails() {
        return new AccountOwnerDetailsTO(getTransferFromPnl().getSelectedAccountNumber(),
                getTransferFromPnl().getSelectedAccountBankCode().substring(0, 8), getTransferFromPnl().getSelectedAccountCurrency());

    }

    /**
     * True when the instrument is "Both", the transfer currency equals the ordering account's base
     * currency, and the credit account currency differs. For example, ordering ZAR, transfer ZAR
     * and credit USD gives true, and the rate request type flag is set. The base currency must not
     * be null.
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
     * FX on the credit side means the credit account currency differs from the transfer currency,
     * ignoring case.
     */
    protected boolean isCreditFxInstruction() {
        return !getTransferToPnl().getSelectedCreditAccountCurrency().equalsIgnoreCase(getTransferFromPnl().getSelectedTransferCurrency());
    }

    protected void prepareOTTRelatedDetails() {
        ottDetailsHolderTO.setFxResponseHolder(fxResponseHolder);
        ottDetailsHolderTO.setUpdatedBopSynthesisDetailsTO(BopValidationUtils.convertBOPdetailsToInstructionServiceObj(getUpdatedBopSynthesisDetailsTO()));
        // FX on instruction is reported as true whenever an entire instruction is present.
        ottDetailsHolderTO.setFxOnInstruction(getEntireInstruction() != null);

    }

}

package za.co.sb.payments.client.instructions.view.iat;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisRequestdDetailsTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisResponseDetails;
import za.co.sb.payments.client.metrofx.FxErrorHandler;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.bopsynthesis.CVAOTTAssembleSynthesisBopDetails;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.fxservice.to.FXRequestTO;
import za.co.sb.payments.fxservice.to.FXResponseTO;
import za.co.sb.payments.fxservice.to.PreBookedResults;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.synthesis.rule.core.ResidenceStatus;

/**
 * This panel is used in the Edit transfer functionality. Most of the enablement
 * logic is done internally in this panel.
 *
 */
public abstract class AbstractEditOwnTransferView extends SBPanel implements PopupAddParentPanel {

    protected InstrumentResolverOwnTransfer instrumentResolver = null;

    /**
     * Used amount per cover number, built from the RFQ response and subtracted from deal balances
     * in calculateADB.
     */
    protected Map<String, BigDecimal> ADBMap = new HashMap<>();
    protected Map<String, Boolean> coverNoMap = new HashMap<>();

    private List<Data> selectedCreditAccountsDetail = null;

    protected boolean isCreditReferenceMandatory = false;
    protected BOPSynthesisResponseDetails bopSynthesisResponseDetails = new BOPSynthesisResponseDetails();
    boolean isTransferAmountForBopValue = true;
    protected Map<String, BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO = new HashMap<String, BOPSynthesisDetailsTO>();
    /**
     * Starts true and is updated by each BOP synthesis check.
     */
    boolean isLegalAcctAvailable = true;
    protected InstructionCRUDTO originalInstruction = null;

    /**
     * When non-null, a failed RFQ resets the rate type per transaction instead of on the currency
     * panel.
     */
    public String perTransaction = null;
    protected boolean enableBOP = false;
    protected Map<String, String> bopReporatbleMap = new HashMap<>();

    /**
     * Sends the RFQ request; retries while the FX error handler asks for it,
     * otherwise resets the rate request type.
     */
    public FXResponseTO fxCall(FXRequestTO fxRequestTO) {
        fxRequestTO.setContactNumber(getCurrentInstrument().getGmContactdetails());
        FXResponseTO responseTO = null;
        responseTO = (FXResponseTO) FlowFactory.getInstance().getFlowController().getTO("PrepareRFQRequest", fxRequestTO);
        if (responseTO != null && responseTO.getErrorCode() != null) {
            FxErrorHandler fxError = new FxErrorHandler();
            // The handler decides whether to retry, and the same request is sent again by
            // recursion. Once the handler stops retrying, the rate request type goes back to its
            // first entry and the retry counter is cleared, so the next RFQ starts from zero.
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
            // A response without an error code clears the retry counter and is marked valid.
            FxErrorHandler.setRetryCountforRFQRequest(0);
            responseTO.setValidResponse(true);
        }

        return responseTO;
    }

    public void calculateUtilizedAmount(FXResponseTO responseTO) {
        List<za.co.sb.payments.fxservice.to.TransactionExchangeRateCRUDTO> transExList = responseTO.getTransactionExchangeRateList();
        if (transExList.size() > 0) {
            for (int k = 0; k < transExList.size(); k++) {
                String coverNumber = transExList.get(k).getFecNumber();
                // Marks every cover number in the response; the map is a field, so marks from
                // earlier calls stay.
                coverNoMap.put(coverNumber, true);
            }

            for (int i = 0; i < coverNoMap.size(); i++) {
                Double utilisedAmnt = 0.0;
                String coverNumber = transExList.get(i).getFecNumber();
                utilisedAmnt = transExList.get(i).getUtilizedAmount() != null ? transExList.get(i).getUtilizedAmount().doubleValue() : 0.0;
                // With a single rate line, its used amount is stored for its cover as it is.
                if (transExList.size() == 1) {
                    ADBMap.put(coverNumber, BigDecimal.valueOf(utilisedAmnt));
                } else {
                    if (coverNoMap.get(coverNumber)) {
                        // Adds the used amounts of later rate lines that share this cover number;
                        // two lines on one cover with 100 and 50 leave 150 stored for it. A null
                        // used amount counts as 0.
                        for (int j = i + 1; j < transExList.size(); j++) {
                            if (coverNumber.equals(transExList.get(j).getFecNumber())) {
                                utilisedAmnt = utilisedAmnt + (transExList.get(j).getUtilizedAmount() != null ? transExList.get(j).getUtilizedAmount().doubleValue() : 0.0);
                                ADBMap.put(coverNumber, BigDecimal.valueOf(utilisedAmnt));
                                if (j == transExList.size()) {
                                    coverNoMap.put(coverNumber, false);
                                }

                            }

                        }
                    }
                }
            }

        }
    }

    public void calculateADB(FXResponseTO pBDResponseTO) {
        if (pBDResponseTO != null && pBDResponseTO.getPreBookedResults().size() > 0) {
            Set<String> keySet = ADBMap.keySet();
            for (PreBookedResults preBookedResult : pBDResponseTO.getPreBookedResults()) {
                if (preBookedResult.getCoverNumber() != null && keySet.contains(preBookedResult.getCoverNumber())) {
                    // Available balance is the deal balance minus the amount already used on that
                    // cover, kept as text; for example, a deal balance of 1000 with 150 used gives
                    // "850.0". ADBMap has to be filled by calculateUtilizedAmount before this
                    // runs.
                    preBookedResult.setAvailableBalance(String.valueOf(preBookedResult.getDealBalance().doubleValue() - ADBMap.get(preBookedResult.getCoverNumber()).doubleValue()));
                } else {
                    // Covers with no recorded use, or with no cover number, show the whole deal
                    // balance as available.
                    preBookedResult.setAvailableBalance(preBookedResult.getDealBalance().toString());
                }
            }
        }
    }

    protected void enableValidComponents() {
        Long selectedAccountId = chooseSelectedAcctID();
        String selectedTransferCurrency = getTransferFromPnl().getSelectedTransferCurrency();
        String selectedCreditAccountCurrency = getTransferToPnl().getSelectedCreditAccountCurrency();

        // The transfer currency falls back in order: the panel selection, then the many-to-one
        // debit currency, then the panel's transfer currency.
        if (selectedTransferCurrency == null) {
            selectedTransferCurrency = getManyToOneDebitCurrency();
            if (getManyToOneDebitCurrency() == null) {
                selectedTransferCurrency = getTransferFromPnl().getTransferCurrency();
            }
        }

        boolean isDebitReferenceMandatory = instrumentResolver.isDebitReferenceMandatory(selectedAccountId, selectedTransferCurrency, selectedCreditAccountCurrency);
        // The credit flag is kept in a field; the debit flag only sets the label here.
        isCreditReferenceMandatory = instrumentResolver.isCreditReferenceMandatory(selectedAccountId, selectedTransferCurrency, selectedCreditAccountCurrency);

        if (isDebitReferenceMandatory) {
            getTransferFromPnl().setVisibleMandatoryDebitReferenceLbl();
        } else {
            getTransferFromPnl().setVisibleDebitReferenceLbl();
        }

        if (getTransferFromPnl().getTransferCurrencyCmbox().getSelectedIndex() > -1) {

            if (getTransferFromPnl().getSelectedAccountId() != null && getTransferFromPnl().getSelectedTransferCurrency() != null) {
                // When an existing instruction is edited and its first debit transaction uses
                // "Request for quote" or "Auto rate", credit accounts cannot be added or removed.
                // With no rate source, the buttons are left unchanged.
                if (originalInstruction != null) {
                    TransactionCRUDTO transactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
                    if (transactionCRUDTO.getRateSource() != null) {
                        String rateRequestType = PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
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
            // With no transfer currency chosen, the currency tab is disabled and tab 0 is
            // selected.
            getTransferToPnl().enableSelectAccountsBtn(false);
            getTabbedPane().setEnabledAt(1, false);
            getTabbedPane().setSelectedIndex(0);
        }

        // FX types are reloaded only for new instructions, or for edited ones whose first debit
        // transaction has a rate source other than RFQ or auto rate.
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
        // The indicative rate is cleared when the currency tab is open but no FX type is chosen.
        if (getTabbedPane().isEnabledAt(1) && getCurrencyDetailsPnl().getFxType().getSelectedIndex() == -1) {
            getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
        }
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
                    for (za.co.sb.payments.common.to.instruction.InstrumentTO instrumentTO : instrumentList) {
                        // The multiple-account button is enabled as soon as any instrument allows
                        // more than one debit transaction. An instrument that allows exactly one
                        // disables it only until a later one enables it. Instruments with no
                        // minimum leave the button unchanged.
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

        // These run after enablement because they read the currency selections set above.
        changeTransferCurrency();
        calculateDebitAmount();
    }

    public void enableBOPColumn() {
        SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
         // enableBOP starts false on every call and is set only by the branches below.
         enableBOP = false;
        InstrumentTO currentInstrumentTo = getCurrentInstrument();
         // The legal account flag goes out through the response details and is read back after the
         // check, so it carries over between calls.
         bopSynthesisResponseDetails.setLegalAccountAvilable(isLegalAcctAvailable);
        if (currentInstrumentTo != null && getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount() > 0) {
            // The flag is true unless the instrument's TransferAmountForBop is "YES", ignoring
            // case.
            isTransferAmountForBopValue = !"YES".equalsIgnoreCase(currentInstrumentTo.getTransferAmountForBop());
            CVAOTTAssembleSynthesisBopDetails bopSynthesisHelper = new CVAOTTAssembleSynthesisBopDetails();
            BOPSynthesisRequestdDetailsTO bopSynthesisRequestDetails = bopSynthesisHelper.buildBopSynthesisRequestObject(getTransferFromPnl().getSelectedAccountNumber(), null, null, null, getTransferFromPnl()
                    .getSelectedAccountBankCode(), getTransferFromPnl().getSelectedAccountBaseCurrency(), getUpdatedBopSynthesisDetailsTO(), getTransferFromPnl().getSelectedAccountId(), null);
            bopSynthesisRequestDetails.setSelectedDebitAccgroup(getTransferFromPnl().getSelectedAccountGroup());
            bopSynthesisHelper.checkBopReportableTransaction((za.co.sb.payments.common.to.instruction.InstrumentTO) DozerMapper.map(currentInstrumentTo,
                            za.co.sb.payments.common.to.instruction.InstrumentTO.class), bopSynthesisRequestDetails, bopSynthesisResponseDetails, selectedCreditAccountsDetail,
                    "IAT", UserSingleton.getCustomerKey());

            isLegalAcctAvailable = bopSynthesisResponseDetails.isLegalAccountAvilable();
            // Reportable entries are added to bopReporatbleMap and never cleared here, so they
            // build up over calls.
            bopReporatbleMap.putAll(bopSynthesisResponseDetails.getBopReportableMap());
            setLegalDebitAccountOwner(bopSynthesisResponseDetails.getDebitLegalAcctCustomerNumber());
            setDirectDealerClient(bopSynthesisResponseDetails.isDirectDealer());

            // The column is shown and BOP is enabled when synthesis asks for it. When
            // TransferAmountForBop is not "YES" and a limit comes back, the column is shown but
            // BOP stays disabled. If neither holds, visibility is left as it was.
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
            // With no current instrument or no credit rows, the BOP column is hidden.
            if (tbl.isColumnVisible("BopSynthesis")) {
                tbl.hideColumn("BopSynthesis");
            }

        }

    }

    /**
     * Maps "N" to Resident and "Y" to NonResident, ignoring case; null or any other value gives
     * Unknown.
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

    private void enableBopLink() {
        final SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
        int rowCount = tbl.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            tbl.setEditableCellController(new EditableCellController() {

                @Override
                public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                    boolean bopEnabledLink = true;
                    Object transferAmountObj = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getValueAt(row, "TransferAmount");
                    if ("BopSynthesis".equals(colDataKey)) {
                        // The BOP link needs a legal account and a transfer amount in the row.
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

                        // In entire-instruction mode with FX required, tab 1 is enabled while the
                        // row has an amount other than "0.00". This is a side effect of the
                        // enablement check; the amount cell itself is always enabled.
                        if (bopSynthesisResponseDetails.isFxRequired() && getEntireInstruction() != null && "EntireInstruction".equalsIgnoreCase(getEntireInstruction())) {
                            if (transferAmountObj != null && (transferAmountObj == null || !"0.00".equals(transferAmountObj.toString()))) {
                                getTabbedPane().setEnabledAt(1, true);
                            } else {
                                getTabbedPane().setEnabledAt(1, false);
                            }
                        }
                        return true;
                    } else {
                        BOPSynthesisDetailsTO bopSynthesisDetails = updatedBopSynthesisDetailsTO.get(getSelectedAccountNo());
                        if ("RateRequestType".equals(colDataKey)) {

                            boolean rateRequestTypeEnabled = true;
                            // The rate request type needs a legal account and a transfer amount,
                            // plus either BOP details for the selected account or an FX
                            // requirement.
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
                            // Currency details need a rate request type chosen in the same row
                            // first.
                            if (rateRequestTypeObj == null) {
                                return false;
                            }

                        } else if ("ExchangeRateInformation".equalsIgnoreCase(colDataKey)) {
                            // Exchange rate information is available only on the first row.
                            if (row == 0) {
                                return true;
                            }
                            return false;
                        } else if ("ComplianceInformation".equalsIgnoreCase(colDataKey)) {
                            // Compliance is enabled when the row is flagged as requiring it or the
                            // helper finds it applies to this beneficiary.
                            return (dataForRow.hasValueKey("ComplianceRequired") || getSaOnUsComplianceCheckHelper().isComplianceApplicableForThisBen(dataForRow, getComplianceResponseToHolderMap()));
                        }
                        return true;
                    }

                }

                @Override
                public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {

                    // Editability follows the same rules as enablement for these two columns.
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

    public void enableCurrencyDetailsForCreditAccount() {
        boolean enableTabForCreditAccount = instrumentResolver.isFXinvolved(getTransferFromPnl().getSelectedAccountId(),
                getTransferFromPnl().getSelectedTransferCurrency(),
                getTransferToPnl().getSelectedCreditAccountCurrency());
        // The tab is opened only when FX is involved for the debit account, transfer currency and
        // credit currency, and FX does not apply on both sides. The previous FX type index is
        // saved before indicative details are shown.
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
                // Tab 0 is selected first so that a disabled tab is never left selected.
                if (getTabbedPane().getSelectedIndex() == 1) {
                    getTabbedPane().setSelectedIndex(0);
                }
                getTabbedPane().setEnabledAt(1, enableTabForCreditAccount);
            }
        }
    }

}

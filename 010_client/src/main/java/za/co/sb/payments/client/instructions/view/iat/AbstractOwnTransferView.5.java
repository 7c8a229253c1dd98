package za.co.sb.payments.client.instructions.view.iat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisRequestdDetailsTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisResponseDetails;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.bopsynthesis.CVAOTTAssembleSynthesisBopDetails;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * Base panel for own-account transfer screens. It keeps the FX, reference and BOP widgets in step
 * with the selected debit account, transfer currency and credit rows. Subclasses supply the
 * panels, the tabbed pane and the FX hooks.
 */
public abstract class AbstractOwnTransferView extends SBPanel implements PopupAddParentPanel {

    protected InstrumentResolverOwnTransfer instrumentResolver = null;
    private List<Data> selectedCreditAccountsDetail = null;
    protected boolean isCreditReferenceMandatory = false;
    protected InstructionCRUDTO originalInstruction = null;
    protected Map<String, BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO = new HashMap<>();
    protected Map<String, String> bopReporatbleMap = new HashMap<String, String>();
    protected boolean enableBOP = false;
    protected BOPSynthesisResponseDetails bopSynthesisResponseDetails = new BOPSynthesisResponseDetails();
    boolean isTransferAmountForBopValue = true;
    boolean isLegalAcctAvailable = true;

    /**
     * Shows the currency-details sub-panel that matches the rate request type, compared
     * case-insensitively. An unrecognised or null type changes nothing.
     */
    public void ChangeRateRequestType(String selectedRateRequestType) {
        if ("Pre booked deal".equalsIgnoreCase(selectedRateRequestType)) {
            getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(true);
            getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
            if (useDebitAccountForCurrencyDetails()) {
                // In debit-account mode, the rate is looked up only when transfer currency,
                // account currency and bank code are all set. In credit-account mode, the values
                // are passed on without a null check.
                if (getTransferFromPnl().getSelectedTransferCurrency() != null && getTransferFromPnl().getSelectedAccountCurrency() != null && getTransferFromPnl().getSelectedAccountBankCode() != null) {
                    getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRate(getTransferFromPnl().getSelectedTransferCurrency(),
                            getTransferFromPnl().getSelectedAccountCurrency(), getTransferFromPnl().getSelectedAccountBankCode());
                    // A pre-booked deal also loads the quotation list for the same currency pair.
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

        Long selectedAccountId = chooseSelectedAcctID();
        String selectedTransferCurrency = getTransferFromPnl().getSelectedTransferCurrency();
        String selectedCreditAccountCurrency = getTransferToPnl().getSelectedCreditAccountCurrency();

        // The currency falls back in order: selected transfer currency, then the many-to-one debit
        // currency, then the panel's transfer currency.
        if (selectedTransferCurrency == null) {
            selectedTransferCurrency = getManyToOneDebitCurrency();
            if (getManyToOneDebitCurrency() == null) {
                selectedTransferCurrency = getTransferFromPnl().getTransferCurrency();
            }
        }

        boolean isDebitReferenceMandatory = instrumentResolver.isDebitReferenceMandatory(selectedAccountId, selectedTransferCurrency, selectedCreditAccountCurrency);
        // Kept in a field so that credit-reference validation elsewhere uses the result of the
        // last resolution.
        isCreditReferenceMandatory = instrumentResolver.isCreditReferenceMandatory(selectedAccountId, selectedTransferCurrency, selectedCreditAccountCurrency);

        if (isDebitReferenceMandatory) {
            getTransferFromPnl().setVisibleMandatoryDebitReferenceLbl();
        } else {
            getTransferFromPnl().setVisibleDebitReferenceLbl();
        }

        // A selected index of -1 means no transfer currency is chosen. In that case account
        // selection is blocked and the user is returned to the first tab.
        if (getTransferFromPnl().getTransferCurrencyCmbox().getSelectedIndex() > -1) {
            if (getTransferFromPnl().getSelectedAccountId() != null && getTransferFromPnl().getSelectedTransferCurrency() != null) {
                if (originalInstruction != null && !isTransactionFxApplicableOnBoth()) {
                    // For an existing instruction, the first debit transaction's rate source
                    // decides. The instruction must hold at least one debit transaction. If the
                    // rate source is null, the button states are left unchanged.
                    TransactionCRUDTO transactionCRUDTO = (TransactionCRUDTO) originalInstruction.getDebitTransactions().get(0);
                    if (transactionCRUDTO.getRateSource() != null) {
                        String rateRequestType = PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                        // A stored Request for quote or Auto rate locks the credit account
                        // selection.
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

        // For an existing instruction, FX types are repopulated only when a rate source is set and
        // it is neither Request for quote nor Auto rate. This keeps those stored selections.
        if (getTabbedPane().isEnabledAt(1) && !isTransactionFxApplicableOnBoth()) {
            if (originalInstruction == null) {
                fxTypesPopulate();
            } else {
                TransactionCRUDTO transactionCRUDTO = (TransactionCRUDTO) originalInstruction.getDebitTransactions().get(0);
                if (transactionCRUDTO.getRateSource() != null) {
                    String rateRequestType = PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                    if (!(rateRequestType.equalsIgnoreCase("Request for quote")) && !("Auto rate".equalsIgnoreCase(rateRequestType))) {
                        fxTypesPopulate();
                    }
                }
            }
        }
        // With no FX type chosen, a stale indicative rate is cleared.
        if (getTabbedPane().isEnabledAt(1) && getCurrencyDetailsPnl().getFxType().getSelectedIndex() == -1) {
            getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
        }
        // Rows in the debit table mean many-to-one mode, and the row count is passed on as the
        // number of debit transactions.
        if (getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount() >= 1) {
            int noOfDebitTrns = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount();
            enableManyToOneComp(getManyToOneDebitAcctIDs(), selectedTransferCurrency, selectedCreditAccountCurrency, noOfDebitTrns);
        } else if (getTransferFromPnl().getAccountNumberComboTable().getScrollableTable().getSBTable3().getSelectedRow() >= 0 && selectedTransferCurrency != null && AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferManyToOne")) {

            Long accountNo = getTransferFromPnl().getSelectedAccountId();

            List<InstrumentTO> instrumentList = DozerMapper.mapList((instrumentResolver.getOwnTransferInstrumentList(accountNo, selectedTransferCurrency, selectedCreditAccountCurrency)), InstrumentTO.class);
            if (instrumentList != null && instrumentList.size() > 0) {
                for (InstrumentTO instrumentTO : instrumentList) {
                    // Any instrument allowing more than one debit transaction enables the
                    // multiple-account button and ends the scan. A value of 1 disables the button,
                    // but a later instrument can still re-enable it. Null values and an empty list
                    // leave the button unchanged.
                    if (instrumentTO.getMinDebitTransAllowed() != null && instrumentTO.getMinDebitTransAllowed() > 1) {
                        enableMultipleAccountButton(true);
                        break;
                    } else if (instrumentTO.getMinDebitTransAllowed() != null && instrumentTO.getMinDebitTransAllowed() == 1) {
                        enableMultipleAccountButton(false);
                    }
                }
            }
        }
		
        // These two calls run on every call, whichever branch was taken above.
        changeTransferCurrency();
        calculateDebitAmount();
    }
    

    public void enableBOPColumn() {
        SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
        // Reset on every call. It becomes true only when the response asks for the BOP column.
        enableBOP = false;
        InstrumentTO currentInstrumentTo = getCurrentInstrument();
        // The current legal-account flag is fed into the check and read back afterwards (line
        // 202). A false result therefore carries into the next call.
        bopSynthesisResponseDetails.setLegalAccountAvilable(isLegalAcctAvailable);

        if (currentInstrumentTo != null && getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount() > 0) {
            // The flag is true unless the instrument says "YES" in any case. A null value also
            // counts as true.
            isTransferAmountForBopValue = !"YES".equalsIgnoreCase(currentInstrumentTo.getTransferAmountForBop());
            CVAOTTAssembleSynthesisBopDetails bopSynthesisHelper = new CVAOTTAssembleSynthesisBopDetails();
            BOPSynthesisRequestdDetailsTO bopSynthesisRequestDetails
                    = bopSynthesisHelper.buildBopSynthesisRequestObject(getTransferFromPnl().getSelectedAccountNumber(), null, null, null, getTransferFromPnl().getSelectedAccountBankCode(),
                            getTransferFromPnl().getSelectedAccountBaseCurrency(), getUpdatedBopSynthesisDetailsTO(), getTransferFromPnl().getSelectedAccountId(), null);
            bopSynthesisRequestDetails.setSelectedDebitAccgroup(getTransferFromPnl().getSelectedAccountGroup());
            bopSynthesisHelper.checkBopReportableTransaction(DozerMapper.map(currentInstrumentTo, za.co.sb.payments.common.to.instruction.InstrumentTO.class), bopSynthesisRequestDetails, bopSynthesisResponseDetails, selectedCreditAccountsDetail, "IAT", UserSingleton.getCustomerKey());
            isLegalAcctAvailable = bopSynthesisResponseDetails.isLegalAccountAvilable();

            // putAll merges into the existing map and never clears it. Keys from earlier calls
            // remain unless they are overwritten.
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

 /**
  * Installs one cell controller on the credit transfers table. Each pass of the loop replaces the
  * previous controller, so the row count only decides whether one is installed at all. With zero
  * rows, none is installed.
  */
 private void enableBopLink() {

        SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
        int rowCount = tbl.getRowCount();

        for (int i = 0; i < rowCount; i++) {

            tbl.setEditableCellController(new EditableCellController() {

                @Override
                public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                    boolean bopEnabledLink=true;
                              
                    // The amount is read from the transfers table by row index, not from
                    // dataForRow.
                    Object transferAmountObj = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getValueAt(row, "TransferAmount");

                    // The BOP link is clickable only when a legal account is available and the row
                    // already has a transfer amount.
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
                            // The zero check is an exact string match on "0.00". An amount
                            // rendered as "0" or "0.000" still enables the tab.
                            if ((transferAmountObj != null && !((transferAmountObj != null && "0.00".equals(transferAmountObj.toString()))))) {
                                getTabbedPane().setEnabledAt(1, true);
                            } else {
                                getTabbedPane().setEnabledAt(1, false);
                            }                            
                        }
                        return true;
                    } else {
                        // BOP details are looked up by the selected account number, not by the
                        // row. Every row therefore sees the same entry, or null.
                        BOPSynthesisDetailsTO bopSynthesisDetails = updatedBopSynthesisDetailsTO.get(getSelectedAccountNo());
                        if ("RateRequestType".equals(colDataKey)) {
                            boolean rateRequestTypeEnabled = true;
                            if (isLegalAcctAvailable) {
                                // bopEnabledLink is only changed in the BopSynthesis branch, so it
                                // is still true here. The custom data of a non-null entry must
                                // itself be non-null.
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
                            // Currency details stay disabled until the row has a rate request
                            // type.
                            if (getTransferToPnl().getTblTransfers().getSBAbstractTable3().getValueAt(row, "RateRequestType") == null) {

                                return false;
                            }
                        } else if ("ExchangeRateInformation".equalsIgnoreCase(colDataKey)) {
                            // Exchange rate information is only available on the first row.
                            return row == 0;
                        } else if ("ComplianceInformation".equalsIgnoreCase(colDataKey)) {
                            // Compliance information is enabled when the row carries
                            // ComplianceRequired or the helper finds compliance applicable to this
                            // beneficiary.
                            return (dataForRow.hasValueKey("ComplianceRequired") || (getSaOnUsComplianceCheckHelper().isComplianceApplicableForThisBen(dataForRow, getComplianceResponseToHolderMap())));  
                        }
                        return true;
                    }
                }

                @Override
                public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                    // Editability follows the same rules as enablement for CurrencyDetails and
                    // ExchangeRateInformation. All other cells are editable.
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
}

package za.co.sb.payments.client.recurringpayments.create;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.client.instructions.view.tpp.AbstractPaymentView;
import za.co.sb.payments.client.instructions.view.tpp.TransactionTypeComboRenderer;
import za.co.sb.payments.client.utils.RecurringPaymentsUtils;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AddressTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.BeneficiaryCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.PaymentAccountTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

/**
 * This panel fills the beneficiary table of a recurring instruction, either from uploaded
 * transactions or from transactions returned as successful.
 */
public class AbstractCreateInstructionDetails extends SBPanel implements PopupAddParentPanel {

    protected InstrumentResolverThirdParty instrumentResolver = null;
    private String selectedTransferCurrency = null;
    protected int uploadCount = 0;
    /**
     * Log entries from this class are recorded under AbstractPaymentView's class name.
     */
    protected final String className = AbstractPaymentView.class.getName();
    protected final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    protected boolean repopulateServiceLevelFlag = false;
    protected ItemListener serviceLevelItemListener = null;
    protected ItemListener serviceLevelEditItemListener = null;
    protected ArrayList<Data> selectedBeneficiaryDataList = null;
    protected ArrayList<TransactionTemplateCRUDTO> importedTransactions = null;
    protected ArrayList<TransactionTemplateCRUDTO> successfulTransactions = null;
    private SBNavButton btnSave = null;
    protected InstrumentTO instrumentTO = null;
    protected AlertDetailsListTO payAlertDetailsList = new AlertDetailsListTO();
    private String selectedCOE = null;

    public void setSelectedBeneficiaryDetail(ArrayList<Data> selectedBeneficiaryDetail) {
        this.selectedBeneficiaryDataList = selectedBeneficiaryDetail;
    }

    public void setUploadedTxList(ArrayList<TransactionTemplateCRUDTO> uploadedTxList) {
        this.importedTransactions = uploadedTxList;
    }

    /**
     * This loads the uploaded transactions into the beneficiary table as new "create" rows, then
     * refreshes the transaction type dropdown. NullValueException from building the rows is passed
     * on to the caller.
     */
    public void addImportedTransactionsToTable() throws NullValueException {

        // The flag is reset on every call. It becomes true only if this import goes into an empty
        // table.
        repopulateServiceLevelFlag = false;
        boolean showCdiColumn = false;

        if ((importedTransactions != null) && !importedTransactions.isEmpty()) {

            // The transaction types are resolved once, from the first imported row's country code,
            // and that single combo renderer is used for every row in the import.
            List<InstrumentTransactionTypeTO> instructtnTxnTypeList = getInstrumentTransactionTypeList(getBeneficiaryCountryCode((TransactionCRUDTO) importedTransactions.get(0)));
            // This must run before getDefaultTransactionType, which reads its default from the
            // renderer set here. If the list is empty, the previous renderer is kept.
            putComboRenderer(instructtnTxnTypeList);

            ArrayList<Data> dataList = new ArrayList<>();
            // This counts only imports that contained at least one transaction.
            uploadCount++;

            String beneficiaryCountryCode = null;
            // This throws IllegalStateException if the table's renderer is not a
            // TransactionTypeComboRenderer. It returns "" when the renderer offers no types.
            String defaultTransactionType = getDefaultTransactionType();

            for (TransactionTemplateCRUDTO importedTransaction : importedTransactions) {
                Data data = new DataImpl();
                TransactionCRUDTO tcTO = (TransactionCRUDTO) importedTransaction;

                data.addValue("CounterPartyName", tcTO.getAccountName());
                data.addValue("AccountNumber", tcTO.getAccountNumber());
                data.addValue("Iban", tcTO.getIban());
                data.addValue("BranchSortCode", tcTO.getBranchSortCode());
                data.addValue("BicSwiftCode", tcTO.getInternationalBankCode());
                // The amount must be non-null, or toString throws and the whole import is
                // abandoned.
                data.addValue("Amount", tcTO.getAmount().toString());
                data.addValue("CounterPartyReference", tcTO.getDescription());
                // The same description fills both the reference and the credit reference.
                data.addValue("CounterPartyCreditReference", tcTO.getDescription());

                // The country code rule matches getBeneficiaryCountryCode: the bank address
                // country is used first, then the ordering account's country, and the result can
                // be null.
                if ((tcTO.getBankAddressTO() != null) && tcTO.getBankAddressTO().getCountryCode() != null) {
                    beneficiaryCountryCode = tcTO.getBankAddressTO().getCountryCode();
                } else {
                    beneficiaryCountryCode = getUploadedBeneficiaryCountryCode();
                }
                data.addValue("BankCountryCode", beneficiaryCountryCode);

                if (tcTO.getCdiNumber() != null) {
                    data.addValue("CdiNumber", tcTO.getCdiNumber());
                    // One imported row with a CDI number is enough to show the column for the
                    // whole table.
                    getPayToPnl().getTblBeneficiary().getSBAbstractTable3().showColumn("CdiNumber");
                    showCdiColumn = true;
                } else {
                    data.addValue("CdiNumber", "");
                }

                //INSTRUMENT TRANSACTION TYPE
                data.addValue("TransactionAction", "create");
                // Every imported row starts with the same default type, "Normal" if it is offered,
                // otherwise the first type listed.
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

            // The flag is true only when the table had no rows before this import. It was reset to
            // false at the start, so an empty import leaves it false.
            boolean isTableEmpty = getPayToPnl().getNoOfTransactionsOnTbl() == 0;
            this.repopulateServiceLevelFlag = isTableEmpty;

            //disable total updates while the table is filled
            getPayToPnl().getTblBeneficiary().getSBTotalTable3().setUpdateTotalDisabled(true);
            /*Detach the service level listeners while the table data is set.
             */
            getInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(this.serviceLevelItemListener);
            getEditInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(this.serviceLevelEditItemListener);
            getPayToPnl().getTblBeneficiary().getSBAbstractTable3().setData(dataList);
            getInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(this.serviceLevelItemListener);
            getEditInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(this.serviceLevelEditItemListener);
            getPayToPnl().getTblBeneficiary().getSBAbstractTable3().selectAll();

            SBAbstractTable3 abstractTable3 = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();

            // The CdiNumber column is taken to be the last column. It is moved to just after
            // ReferenceIDX. For example, with 10 columns and ReferenceIDX at index 3, column 9
            // moves to index 4.
            if (showCdiColumn) {
                abstractTable3.showColumn("CdiNumber");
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

        populateTransactionTypeDropDown(instrumentTransactionTypeList);
    }

    /**
     * This returns the bank address country code, or else the ordering account's country code. It
     * can return null when neither is found.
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

    private String getDefaultTransactionType() {
        SBAbstractTable3 table = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();

        if (table.getComboRendererDataProvider() instanceof TransactionTypeComboRenderer) {
            List<ValueDisplayTextTO> valueDisplayList = ((TransactionTypeComboRenderer) table.getComboRendererDataProvider()).get(0, "InstrumentTxTypeName", null, table);
            String defaultComboValue = "";

            if ((valueDisplayList != null) && !valueDisplayList.isEmpty()) {
                // The first entry is the fallback when no entry displays as "Normal".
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
        // This is reached only when the renderer returned a null or empty list.
        return "";
    }

    protected String getUploadedBeneficiaryCountryCode() {
        // instrumentResolver starts as null and must be assigned before this is called. The method
        // returns null when no ordering account is found for the selected account.
        za.co.sb.payments.common.to.instruction.PaymentAccountTO paymentAccTo = instrumentResolver.getOrderingAccount(getPayFromPnl().getSelectedAccountId());

        if (paymentAccTo != null) {
            return paymentAccTo.getCountryCode();
        }
        return null;
    }

    private List<InstrumentTransactionTypeTO> getInstrumentTransactionTypeList(String beneficiaryCountryCode) {
        List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = new ArrayList<>();

        // Multiple or missing instruments are logged and not rethrown. The caller then receives an
        // empty, modifiable list.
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

    private void putComboRenderer(List<InstrumentTransactionTypeTO> instrumentTransactionTypeList) {
        SBAbstractTable3 table = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();
        List<String> faps = new ArrayList<>();
        faps.add("SelfPaymentsThirdPartyPaymentUrgent");

        if ((instrumentTransactionTypeList != null) && (instrumentTransactionTypeList.size() > 0)) {
            // The loop walks backwards so that removing an entry does not shift the indices still
            // to be visited. For example, with [Urgent, Normal, Express], index 2 and then index 0
            // are removed, leaving [Normal].
            for (int i = instrumentTransactionTypeList.size() - 1; i >= 0; i--) {
                String transactionType = instrumentTransactionTypeList.get(i).getTransactionType();

                if (!"Normal".equals(transactionType)) {
                    // This removes entries from the caller's list in place, so after the call the
                    // list passed in holds only "Normal" types.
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
     * This rebuilds the table from the successful transactions, keeping keys, ids, actions and any
     * pay alert and ad hoc beneficiary data as children of each row.
     */
    public void setSuccessfulTransactionsToTable() {
        // With nothing to show, the table is left as it is rather than cleared.
        if ((this.successfulTransactions == null) || (this.successfulTransactions.size() == 0)) {
            return;
        }

        List<Data> tableDataList = new ArrayList<>();

        for (TransactionTemplateCRUDTO successfulTransaction : this.successfulTransactions) {

            Data data = new DataImpl();

            TransactionTemplateCRUDTO transactionCRUDTO = successfulTransaction;

            if (transactionCRUDTO.getBeneficiaryKey() != null) {
                data.addValue("EntityKey", transactionCRUDTO.getBeneficiaryKey().toString());
            }
            // This value is overwritten by the CDI name further down when a CDI number is present,
            // so the order of these steps matters.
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
            // The amount must be non-null, as must the transaction id and action used below.
            data.addValue("TransferAmount", transactionCRUDTO.getAmount().toString());
            data.addValue("CounterPartyReference", transactionCRUDTO.getDescription());

            if (transactionCRUDTO.getBopReasonForPayment() != null) {
                data.addValue("BOPReason", transactionCRUDTO.getBopReasonForPayment());
            }
            if (transactionCRUDTO.getBopCodes() != null) {
                data.addValue("BOPCodes", transactionCRUDTO.getBopCodes());
            }

            // Bop and PaymentReason start empty. After the rows are inserted they are shown as
            // select hyperlinks.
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
            if (successfulTransaction.getAlertDetailsListTO() != null) {

                // A pay alert is shown only when alert details exist and are non-empty, pay alerts
                // are enabled, the details contain contact data, and the row's instrument
                // transaction type needs alerts. The conditions are checked left to right, and
                // getAlertDetailsList must not be null.
                if ((successfulTransaction.getAlertDetailsListTO().getAlertDetailsList().size() > 0) && checkPayAlertsEnabled()
                        && hasPayAlertData(successfulTransaction.getAlertDetailsListTO())
                        && checkPayAlertsEnabledInstrumentTxnType(data.getValue("BankCountryCode"))) {

                    data.addValue("PayAlert", Internationalizer.getInstance().retrieveValue("PAY_INIviewDetails"));
                    AlertDetailsListTO payAlertDetails = successfulTransaction.getAlertDetailsListTO();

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
            tableDataList.add(data);
        }
        // This replaces every existing row instead of appending to them.
        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().removeAllRows();
        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().insertData(tableDataList);
        // This is called after the rows are inserted.
        displaySelectHyperlink("Bop");
        displaySelectHyperlink("PaymentReason");
    }

    public SBNavButton getBtnSave() {
        // The button is created on first use, and the same instance is returned after that.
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

    /**
     * This stores the pay-from panel's current currency. The getter returns that stored value,
     * which is null until this has been called.
     */
    public void setSelectedTransferCurrency() {
        selectedTransferCurrency = getPayFromPnl().getSelectedTransferCurrency();
    }

    /**
     * This is the same lookup used as the fallback for beneficiary country codes.
     */
    public String getOrderingAccCountryCode() {
        return this.getUploadedBeneficiaryCountryCode();
    }

    public za.co.sb.payments.to.beneficiaries.AlertDetailsListTO getPayAlertDetailsList() {
        // A new mapped object is built on every call from the current alert details.
        return RecurringPaymentsUtils.mapToBeneficiaryAlertDetailsListTO(payAlertDetailsList);
    }
}

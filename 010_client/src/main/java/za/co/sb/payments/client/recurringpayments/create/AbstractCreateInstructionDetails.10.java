package za.co.sb.payments.client.recurringpayments.create;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBComboTable3Listener;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.client.instructions.view.tpp.AbstractPaymentView;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.BeneficiaryCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

/**
 * Base panel for the create instruction details screens. It holds the listeners wired to the
 * pay-from, pay-to, currency and instruction details panels, and the navigation state used when
 * beneficiaries are added from a popup.
 */
public class AbstractCreateInstructionDetails extends SBPanel
        implements PopupAddParentPanel {
    protected InstrumentResolverThirdParty instrumentResolver = null;
    /**
     * Rule parsed by buildCreditReference. When it is null or empty, the beneficiary reference is
     * used unchanged.
     */
    protected String creditReferenceCode = null;
    /**
     * Text for the <ShortName> part of the credit reference. When it is null or empty, that part
     * adds nothing, and its length carries over.
     */
    protected String shortName;
    /**
     * The SBComboTableListener listening to the event when a new
     * debit account is selected
     */
    protected SBComboTable3Listener sBComboTableListener = null;
    /**
     * The ItemListener for the posting options
     */
    protected ItemListener postingOptionListener = null;
    /**
     * The ItemListener for the posting options at edit instruction page
     */
    protected ItemListener postingOptionEditListener = null;
    protected ItemListener shortNameListener = null;
    /**
     * The ItemListener for the classOfEntry
     */
    protected ItemListener classOfEntryItemListener = null;
    /**
     * The ItemListener for the classOfEntry at edit instruction page
     */
    protected ItemListener classOfEntryEditItemListener = null;
    /**
    * The class name used for logging
    */
    protected final String className = AbstractPaymentView.class.getName();
    /**
     * The transaction report button for "create" payments
     */
    protected SBNavButton transactionReportBtn = null;
    /**
     * The Logger
     */
    protected final Logger log =
            LoggerFactory.getLoggerComponent().getLogger(className);
    /**
     * The table selection listener
     */
    protected ListSelectionListener tableSelectionListener = null;
    /**
     * The table model listener
     */
    protected TableModelListener tableModelListener = null;
    /**
     * Whether the service levels must be repopulated.
     */
    protected boolean repopulateServiceLevelFlag = false;
    /**
     * The table total row listener
     */
    protected TableModelListener totalRowListener = null;
    /**
     * The ItemListener for the service level
     */
    protected ItemListener serviceLevelItemListener = null;
    /**
     * The ItemListener for the service level at edit instruction page
     */
    protected ItemListener serviceLevelEditItemListener = null;
    /**
     * The ItemListener for all other components
     */
    protected ItemListener itemListener = null;
    /**
     * The selected beneficiary details <code>Data</code>
     */
    protected ArrayList<Data> selectedBeneficiaryDataList = null;
    /**
     * The ad-hoc beneficiary TO
     */
    protected BeneficiaryCRUDTO adHocBeneficiary = null;
    /**
     * The imported transactions TO
     */
    protected ArrayList<TransactionTemplateCRUDTO> importedTransactions = null;
    /**
     * The successfuly imported transactions TO
     */
    protected ArrayList<TransactionTemplateCRUDTO> successfulTransactions = null;
    /**
     * The balanceOfPaymentReason
     */
    protected String balanceOfPaymentReason = null;
    /**
     * The instructionCode
     */
    protected String instructionCode = null;
    /**
     * The instructionText
     */
    protected String instructionText = null;
    /**
     * The regulatoryReporting
     */
    protected String regulatoryReporting = null;
    /**
     * The number of transactions in the beneficiary table
     */
    protected Integer noOfTransactions = 0;
    /**
     * The transfer currency
     */
    protected String transferCurrency = null;
    /**
     * The selected account ID
     */
    protected Long debitAccountId = null;
    /**
     * The selected service level
     */
    protected String serviceLevel = null;
    /**
     * The selected beneficiary country code
     */
    protected String selectedBeneficiaryCountryCode = null;
    /**
     * Pay alert attribute
     */
    protected AlertDetailsListTO payAlertDetailsList = new AlertDetailsListTO();
    /**
     * The ItemListener for the currency details
     */
    protected ItemListener currencyDetailsListener = null;
    /**
     * The ItemListener for the quotation combo box
     */
    protected ItemListener quotationComboBoxListener = null;
    /**
     * The Rate text field key listener
     */
    protected KeyAdapter rateTxtFieldKeyListener = null;
    /**
     * The value changed property change listener for the transfer amount
     */
    protected PropertyChangeListener transferAmountItemListener = null;
    /**
     * The pay beneficiary table model listener
     */
    protected TableModelListener payTableListener = null;

    /** The selected class of entry */
    private String selectedCOE = null;

    /**
     * Adds all listeners
     */
    public void addAllListeners() {
        // PayFrom Panel Listeners
        getPayFromPnl().getAccountNumberComboTable()
                .addComboTableListener(sBComboTableListener);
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
        // Removal mirrors addAllListeners item for item. A listener added there but missing here
        // stays attached after removal, and adding again would attach it a second time.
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
        // Only the values passed in through navigation are cleared. Cached selections such as
        // debitAccountId, and the attached listeners, are kept.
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
        // Returns the count cached by setNoOfTransactions, which can lag behind the table.
        return noOfTransactions;
    }

    /**
     * Set the number of transactions in the beneficiary table
     */
    public void setNoOfTransactions() {
        noOfTransactions = getPayToPnl().getNoOfTransactionsOnTbl();
    }

    /**
     * Get the transfer currency
     */
    public String getTransferCurrency() {
        // Reads the live selection from the pay-from panel, not the transferCurrency field cached
        // by setTransferCurrency.
        return getPayFromPnl().getSelectedTransferCurrency();
    }

    /**
     * Set the transfer currency
     */
    public void setTransferCurrency() {
        transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
    }

    /**
     * Get the debit account ID
     */
    public Long getDebitAccountId() {
        // Returns the value cached by setDebitAccountId, which can differ from the current panel
        // selection.
        return debitAccountId;
    }

    /**
     * Set the debit account ID
     */
    public void setDebitAccountId() {
        debitAccountId = getPayFromPnl().getSelectedAccountId();
    }

    /**
     * Get the service level
     */
    public String getServiceLevel() {
        // Reads the live selection, not the serviceLevel field cached by setServiceLevel.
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
        // Reads the live value, not the field cached by setSelectedBeneficiaryCountryCode.
        return getPayToPnl().getSelectedBeneficiaryCountryCode();
    }

    /**
     * Set the selected beneficiary country code
     */
    public void setSelectedBeneficiaryCountryCode() {
        selectedBeneficiaryCountryCode =
                getPayToPnl().getSelectedBeneficiaryCountryCode();
    }
    
    /**
     * Returns the transactionReportBtn
     * 
     * @return transactionReportBtn
     */
    public SBNavButton getTransactionReportBtn() {
        // Created lazily and disabled at first. Later calls return the same button, so state set
        // on it is kept.
        if (transactionReportBtn == null) {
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
        // Both service level listeners stay detached while the table and transaction types are
        // rebuilt below, so those updates do not trigger service level handling.
        getEditInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(serviceLevelEditItemListener);
        
        // Beneficiaries are inserted before the row count is read, so benRowCount includes them.
        addSelectedBeneficiariesToTable();
        enableValidComponents();

        // Callers read this list by position: remaining transactions (Long), then beneficiary
        // country code, then maximum transactions (Long).
        List dataList = new ArrayList(3);
        // Stays 1 when the resolver throws either instrument exception. The error is only logged
        // and processing continues with this value.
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

        // Return -1 when there are no transactions in the table; the
        // service level listeners are not restored in that case
        if (benRowCount == 0) {
            return -1L;
        } else {
            // Clamped at zero. A maximum of 5 with 2 rows gives 3; with 7 rows it gives 0.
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
            // A null or empty list is replaced by a single "Normal" transaction type, so the
            // drop-down is never populated with nothing.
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
        // Does nothing when no beneficiaries were passed from the popup. The same Data objects are
        // changed in place and then inserted into the table.
        if (selectedBeneficiaryDataList != null) {
            boolean showCdiColumn = false;
            
            repopulateServiceLevelFlag = false;
            String creditRef = null;
            
            for (Data data : selectedBeneficiaryDataList) {
                data.addValue("TransactionAction", "create");
                data.addValue("CounterPartyType", "Pre-defined");
                copyAmount(data);
                data.addValue("EntryClass", selectedCOE);

                // Count the beneficiaries with a CDI number; the first one
                // requires the service levels to be repopulated
                String cdiNumber = data.getValue("CdiNumber");
                
                // Each beneficiary with a non-empty CDI number increments the pay-to panel's CDI
                // counter. The flag is set from the counter value before that increment for each
                // such beneficiary in turn, so it ends holding the value for the last one.
                if (cdiNumber != null && !cdiNumber.equals("")) {
                    int counter = getPayToPnl().getCdiBeneficiaryCounter();
                    repopulateServiceLevelFlag = (counter == 0);
                    getPayToPnl().setCdiBeneficiaryCounter(++counter);
                    
                    // Show the CDI column in the beneficiary table if not
                    // already shown
                    if (!showCdiColumn) {
                        showCdiColumn = true;
                    }
                }
                
                // Must run before CounterPartyReference is overwritten, because
                // buildCreditReference reads the beneficiary reference from that key. Both
                // reference keys then hold the built value.
                creditRef = buildCreditReference(data);
                data.addValue("CounterPartyReference", creditRef);
                data.addValue("CounterPartyCreditReference", creditRef);
                
                // Copy over the alert details if pay alerts are supported
                if(isPayAlertsEnabledFAPAndServiceAgreement()
                        && data.hasChildKey("AlertDetailsListTO")){
                    
                    // PayAlert is only written when pay alerts are supported and the beneficiary
                    // carries an AlertDetailsListTO child. Otherwise this step leaves it unset.
                    Data data2 = data.getChild("AlertDetailsListTO");
                    if (data2 != null) {
                        AlertDetailsListTO payAlertDetailsListTO = 
                            (AlertDetailsListTO) TransferObjectUtil
                            .returnInstanceFromData(new AlertDetailsListTO(), data2);
                        // Replace the alert details with a single fixed active alert
                        AlertDetailsTO alertdetailsTO = new AlertDetailsTO();
                        List<AlertDetailsTO> arrayList = new ArrayList<AlertDetailsTO>();
                        
                        alertdetailsTO.setAlertId("11");
                        alertdetailsTO.setAlertStatus("active");
                        alertdetailsTO.setTitleAndName("alert");
                        
                        arrayList.add(alertdetailsTO);
                        payAlertDetailsListTO.setAlertDetailsList(arrayList); 

                        // Check whether pay alerts are enabled for this instrument and transaction type
                        if (payAlertDetailsListTO.getAlertDetailsList().size() > 0 && checkPayAlertsEnabled() && checkPayAlertsEnabledInstrumentTxnType(data.getValue("BankCountryCode"))){

                            if (payAlertDetailsListTO.getAlertDetailsList().size() > 0) {
                              // This is a shared field, so when several beneficiaries qualify, the
                              // last one processed wins.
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
            
            // Only done while the column is hidden, so later CDI beneficiaries do not move the
            // column again.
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
                // Checked before insertData below, so the count covers only the rows present
                // before this batch.
                repopulateServiceLevelFlag = 
                        getPayToPnl().getNoOfTransactionsOnTbl() == 0;
            }
            
            // The whole list is inserted, including beneficiaries without a CDI number or alert
            // details.
            abstractTable3.insertData(selectedBeneficiaryDataList);
            
            enableValidComponents();
        }
    }
    
    /**
     * Populates the amount. 
     * Override in the relevant panels.
     */
    protected void copyAmount(Data data) {
        // Amount is left untouched when there is no TransferAmount value.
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
        // The reference is built slot by slot, in the order of the rule's tokens, and each token
        // adds its slot length to totalLen.
        String creditReference = "";
        String beneficiaryRef = data.getValue("CounterPartyReference");
        // Characters that earlier slots left unused. They are added to the next slot's own length,
        // so creditReference never grows past totalLen and this never drops below zero.
        int remainingCharLen = 0;
        int totalLen = 0;
        String sName = null, sNameAndBenCode = null, benRef = null;
        
        // Without a rule, the beneficiary's own reference is used as it is, and it may be null.
        // The 35 character cap below still applies.
        if (creditReferenceCode != null && !creditReferenceCode.isEmpty()) {
            List<String> tokens = StatementReferenceUtil.deconstructRule(creditReferenceCode);
            // Tokens other than the three handled below add no text and reserve no length.
            for (String code:tokens) {
                if (code.equalsIgnoreCase("<ShortName>")) {
                    totalLen += StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>");
                    // Display the available characters of the short name
                    if(shortName != null && !shortName.isEmpty()){
                        // Worked example: with a <ShortName> slot of 10 and nothing carried over,
                        // a 12 character short name is cut to its first 10. A 3 character name is
                        // kept whole and leaves 7 characters for the next slot.
                        if (shortName.length() < remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>")) {
                            sName = shortName;
                        } else {
                            sName = shortName.substring(0, remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>"));
                        }
                        creditReference = creditReference + sName;
                    }
                    // Recomputed even when the short name is null or empty, so the whole slot
                    // carries over to the next token.
                    remainingCharLen = totalLen - creditReference.length();
                }
                else if(code.equalsIgnoreCase("<ShortNameAndBeneficiaryStatementReference>")){
                    // This token reserves the <ShortName> slot length for the short name part,
                    // then a further 24 characters for the beneficiary reference.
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
                    // Must be recomputed before the reference part, so that space the short name
                    // left unused is added to the 24. For example, a slot of 10 filled with 3
                    // characters lets the beneficiary reference take up to 31.
                    remainingCharLen = totalLen - creditReference.length();
                    
                    // Display the available characters of the beneficiary statement reference
                    final int fist24 = 24; 
                    totalLen += fist24;
                    if(beneficiaryRef != null && !beneficiaryRef.isEmpty()){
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
                    // The slot length comes from the <UseBeneficiaryStatementReference> entry, not
                    // from the 24 used by the combined token.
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
            creditReference = beneficiaryRef;
        }
        
        // Slot lengths can add up to more than 35, so the joined reference is cut here whatever
        // the rule says.
        if (creditReference != null && (creditReference.length() > 35)) {
            return creditReference.substring(0, 35); 
        }
        
        return creditReference;
    }
}

package za.co.sb.payments.client.instructions.view.iat;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.translator.DataTranslator;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.GenerateTokenUtil;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.instructionservice.to.InstrumentTO;

/**
 * Base view for editing own-account transfers. The "from" panel's table holds the debit accounts
 * and the "to" panel's table holds the credit accounts. The selections made between navigations
 * are kept here.
 */
public abstract class AbstractEditOwnTransferView extends SBPanel implements PopupAddParentPanel {

    private final String className = AbstractEditOwnTransferView.class.getName();
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    protected InstrumentResolverOwnTransfer instrumentResolver = null;
    private String creditAccountCurrency = null;
    private String selectedTransferCurrency = null;
    private Integer noOfTransactions = null;
    private List listOfCreditAccounts = null;
    private List<Data> selectedCreditAccountsDetail = null;
    private SBLabel lblAmount = null;
    /**
     * When true, both the indicative-rate and the FX confirmation dialogs are skipped.
     */
    protected boolean canProceed;
    private Long selectedDebitAccountId = null;
    private List debitAccountsList = null;
    protected List<Data> selectedDebitAccountsDetail = null;
    private SBLabel lblRowFilter = null;
    protected String action;
    private boolean allowMultipleDebit;
    private boolean multipleAcctSelected = false;
    private List<Long> manyToOneDebitAcctIDs = new ArrayList<Long>();
    private String manyToOneDebitCurrency;
    protected String nominatedAccountKey = null;
    protected List<Data> selectedAccountData;
    protected Long paymentProfileEntityKey = null;
    protected InstrumentResolverOwnTransfer instrumentResolverForBilling = null;
    protected String exchangeRateInformation = null;

    protected SBI18NButton addToBatchBtn = null;

    /**
     * Adds the selected credit accounts to the credit table. The total-debit label text has the
     * form "1,250.00(ZAR)". It is cut at "(" and its commas are dropped to give "1250.00", then
     * reformatted and given the suffix again.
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
                // RowNum continues from the rows already in the table. With 3 existing rows, two
                // new accounts get "3" and "4".
                data.addValue("RowNum", String.valueOf(getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount()+row++));
                // With several debit accounts, each new credit row receives the whole debit total
                // as its transfer amount.
                if (getMultipleAcctSelected()&& totalDebitAmount!=null && !"".equals(totalDebitAmount)) {
                    data.addValue("TransferAmount", totalDebitAmount);                       
                }
               
            }
            getTransferToPnl().getTblTransfers().getSBAbstractTable3().insertData(selectedCreditAccountsDetail);
            // The label is rewritten in the same "amount(currency)" form that is parsed above, so
            // later reads can strip it the same way.
            totalDebitAmount=CurrencyDetails.getInstance().getFormattedAmount(totalDebitAmount, currency);
            getTransferFromPnl().getTransferToPanel().getTotalDebitAmount().setText(totalDebitAmount + "(" + currency + ")");

            // Transfer currencies are only restricted when a single debit account is in use.
            if (!getMultipleAcctSelected()) {
                restrictTransferCurrencies();
            }
            log.logp(Level.FINE, className, "setSelectedCreditAccountsDetail", "Exit");
        }
    }

    /**
     * Re-sums the debit total row by row. The credit table's TransferAmount column is zeroed
     * first. Each debit row's amount is then added to the label's running total, and that sum is
     * written to the label and to credit row 0.
     */
    private void addDebitAccountsToTable() {
        SBAbstractTable3 sbTable3 = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3();
        if (selectedDebitAccountsDetail != null && selectedDebitAccountsDetail.size() > 0) {
            List<Data> dataList = new ArrayList<Data>();
            log.logp(Level.FINE, className, "setselectedDebitAccountsDetail", "Entering");
            // The currency comes from row 0 of the debit table, so that table must already hold at
            // least one row when this runs.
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

                    String totalDebitAmount = getTransferFromPnl().getTotalDebitAmount().getText();
                      
                     if(totalDebitAmount !=null && totalDebitAmount.contains("("))
                     {
                     int braceStrtIndex=totalDebitAmount.indexOf("(");
                     totalDebitAmount=totalDebitAmount.substring(0,braceStrtIndex);
                     // Commas are only removed when a "(" suffix was found. A label without a
                     // suffix is parsed as it stands.
                     totalDebitAmount=totalDebitAmount.replaceAll(",","");
                     }  

                    if (transferAmount != null) {
                        if (totalDebitAmount != null && !transferAmount.trim().isEmpty()) {
                            
                            // A blank label counts as a zero total, so the first debit row starts
                            // the sum from 0.00.
                            if (totalDebitAmount.trim().isEmpty()) {
                                totalDebitAmount="0.00";
                            }
                            
                            
                            // The sum uses double arithmetic. For example, a label of
                            // "1,250.00(ZAR)" and a row amount of "500" give 1250.0 + 500.0 =
                            // 1750.0, so amtValue is "1750.0" before it is formatted for the
                            // currency.
                            double totalDebitValue = Double.parseDouble(totalDebitAmount);
                            double transferAmountValue = Double.parseDouble(transferAmount);
                            double result = totalDebitValue + transferAmountValue;
                            String amtValue = String.valueOf(result);
                            // Credit row 0 only receives the new total when credit accounts were
                            // selected and the credit table has rows.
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
            // Rows are inserted only after every row's amount has been added to the label. The
            // label is read again on each pass, so its text carries the total between rows.
            sbTable3.insertData(dataList);
            log.logp(Level.FINE, className, "setselectedDebitAccountsDetail", "Exit");
        }

    }

    public void setSelectedCreditAccountsDetail(ArrayList<Data> selectedCreditAccounts) {
        this.selectedCreditAccountsDetail = selectedCreditAccounts;
    }

    /**
     * Clears both selections so the same accounts are not added again on the next navigation.
     */
    public void resetNavigationInputParameters() {
        selectedCreditAccountsDetail = null;
        selectedDebitAccountsDetail = null;

    }

    /**
     * setDebitAccountId runs after populateDebitAccountTable because in multiple-account mode it
     * reads row 0 of the debit table. The transfer currency is set before the credit-side values.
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
     * The same steps as prepareSelectAccountNavParameters, in a different order, plus the debit
     * account list. The debit ID is again read only after the debit table is populated.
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
     * This mirrors setNoOfCreditTransactions. When the instrument allows one credit transaction,
     * this counts debit rows and the other counts credit rows. getCurrentInstrument and its
     * maximum must not be null.
     */
    private void setNoOfTransactions() {
        InstrumentTO instrument = getCurrentInstrument();
        if ((instrument.getMaxCreditTransactionsAllowed()).longValue() == 1) {
            noOfTransactions = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount();
        } else {
            noOfTransactions = getTransferToPnl().getTblRowCount();
        }
    }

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

    /**
     * In multiple-account mode, row 0's currency in the debit table replaces the combo box
     * selection.
     */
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
     * Precedence for the debit account: the selected account ID, then the panel's AccountID, then
     * the debit table. The loop keeps only the last row's AccountID. accIDs therefore always holds
     * exactly one entry, which may be null.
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
     * Returns true when the caller should stop. The dialog only appears when canProceed is false,
     * tab 1 is enabled and the indicative-rate panel is shown.
     */
    protected boolean validateIndicativePnl() {
        if (!(this.canProceed) && getTabbedPane().isEnabledAt(1) && getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().isVisible()) {
            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
                    "MSGindicativeRateForIAT",
                    "INIinformation",
                    0,
                    1, PaymentConstants.getProceedCancelOptions());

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
     * In single-account mode, the previous ID is kept when neither panel value is set. In
     * multiple-account mode, row 0's AccountID is used and both panels are flagged for multiple
     * accounts.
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
     * An empty or null list grants access. Otherwise every listed permission must be held.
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
            // The same size is set on every size hint so layout managers neither grow nor shrink
            // the label.
            Dimension dimensions = new Dimension(150, 22);
            lblAmount.setSize(dimensions);
            lblAmount.setMinimumSize(dimensions);
            lblAmount.setMaximumSize(dimensions);
            lblAmount.setPreferredSize(dimensions);
        }
        return lblAmount;
    }

    protected boolean validateFXConfirmation() {
        // Returns true when the caller should stop. The confirmation is only asked when canProceed
        // is false, FX does not apply on both sides, tab 1 is enabled, and the FX type is auto
        // rate or request for quote.
        if (!(this.canProceed) && !(isTransactionFxApplicableOnBoth()) && getTabbedPane().isEnabledAt(1) && ((getCurrencyDetailsPnl().getFxType().getSelectedItem() == "Auto rate") || (getCurrencyDetailsPnl().getFxType().getSelectedItem() == "Request for quote"))) {
            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
                    "PAY_WRNautorateConfirm",
                    "PAY_WRNconfirmFXTradeBooking",
                    0,
                    1, PaymentConstants.getProceedCancelOptions());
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
        List<Long> acctIDs = new ArrayList<>();
        String acctNum;
        SBTableModel3 tableModel;
        // The account number comes from the combo selection. Without one, it comes from row 0 of
        // the debit table.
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

                // Every row whose DomesticAccountNumber matches is kept, so several account IDs
                // sharing one number are all passed to the resolver.
                if (acctNum.equals(tableModel.getAbsoluteValueAt(i, "DomesticAccountNumber").toString())) {
                    acctIDs.add(acctID);
                }

            }
        }

        debitAccountsList = this.instrumentResolver.filterDebitAccountList(acctIDs, getTransferToPnl().getSelectedCreditAccountCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency());
        // The resolver's transfer objects are converted to Data for the table.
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
     * Precedence for the account ID: first the panel's AccountID. If that is null and many-to-one
     * IDs are stored, the first stored ID is used. Otherwise a non-empty panel debit list replaces
     * the result with its first entry, even a non-null AccountID, and that list is stored. The
     * selected account ID is the last fallback.
     */
    public Long chooseSelectedAcctID() {
        Long selectedAccountId = getTransferFromPnl().getAccountID();

        if (selectedAccountId == null && getManyToOneDebitAcctIDs().size() > 0) {
            selectedAccountId = Long.valueOf(getManyToOneDebitAcctIDs().get(0).toString());
            setManyToOneDebitAcctIDs(getManyToOneDebitAcctIDs());
        } else if (getTransferFromPnl().getDebitAcctIDs().size() > 0) {
            selectedAccountId = (Long) getTransferFromPnl().getDebitAcctIDs().get(0);
            setManyToOneDebitAcctIDs(getTransferFromPnl().getDebitAcctIDs());
        }

        if (selectedAccountId == null) {
            selectedAccountId = getTransferFromPnl().getSelectedAccountId();
        }

        return selectedAccountId;
    }

    public SBI18NButton getAddToBatchBtn() {
        // Built once, so the action listener is only attached once.
        if (addToBatchBtn == null) {
            addToBatchBtn = new SBI18NButton("PAY_INIaddToBatch");
            addToBatchBtn.setEnabled(true);
            addToBatchBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    FlowFactory.getInstance().getFlowController().fireAction("AddToOTBatch");
                }
            });
        }
        return addToBatchBtn;
    }

    /**
     * Earlier messages are cleared first so only this error shows.
     */
    public void displayAddToBatchErrorMessage() {
        resetMessage();
        setMessage(new SBMessage(0, "PAY_ERRtransfersCannotBeAddedToBatch"));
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
     * Each call copies the main resolver into the billing field, so this always returns the same
     * resolver as getInstrumentResolverOwnTransfer.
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
     * Shows the RateRequestType column when it is required and hides it otherwise. Returns true
     * only when it is required. The visibility checks avoid showing or hiding a column that is
     * already in that state.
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
}

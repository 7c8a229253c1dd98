package za.co.sb.payments.client.recurringpayments.create;

import java.util.ArrayList;
import java.util.List;
import javax.swing.table.TableColumn;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CustPaymentTypeShortNameDefaultsTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeCRUDTO;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.InstrumentNotAvailableException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.CustomerPaymentTypeShortNameTO;
import za.co.sb.payments.to.clazzofentry.ClassOfEntryTO;
import za.co.sb.payments.to.clazzofentry.ClassOfEntryTypeTO;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

/**
 * Holds the payment-type, statement-reference, BOP, pay-alert and short-name state shared by the
 * instruction screens, and fills the class-of-entry lists on the create and edit tabs.
 */
public class AbstractCreateInstructionDetails extends SBPanel implements PopupAddParentPanel {

    protected PaymentTypeCRUDTO paymentTypeDetailTO = null;
    //details for the payment type to be currently selected
    protected String creditReferenceCode = null;
    protected String dConsolidatedReference = null;
    protected String dItemisedReference = null;
    protected String shortName;
    protected String bopColumn;
    protected String balanceOfPaymentReason = null;
    
    protected InstrumentTO instrumentTO = null;
    private String originalBOPReason = null;
    protected ArrayList<String> selectedCodes;
    private boolean bopMandatory;
    private int maxBopCodes;
    private int minBopCodes;
    private String bopCountryCode;
    private boolean payAlertsEnabledFAPAndServiceAgreement = false;
    private boolean payalertsEnabledInstrument = false;
    protected boolean isShortnameMandatory = false;
    protected CustomerPaymentTypeShortNameTO shortnameTO = null;
    
       //data members to hold whether or not the credit facility FAP has already been checked, and the result
    protected boolean creditFacilityFAPAlreadyChecked = false;
    protected boolean  hasCreditFacilityFAP = false;
    
    private boolean isAccountUpdated; 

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
    
    /**
     * The resolver decides from the selected account, transfer currency, service level,
     * beneficiary country and the selected pay-to row's transaction type key.
     */
    protected boolean shouldDisplayBopListPopUp() {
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

    /**
     * Only the first transaction type of the instrument is consulted, and the match against "Y" is
     * case-sensitive. The result is also stored in payalertsEnabledInstrument. When no instrument
     * is found, that field keeps its previous value and false is returned.
     */
    public boolean checkPayAlertsEnabledInstrumentTxnType(String selectedBeneficiaryCountryCode) {
        // This local shadows the instrumentTO field, which is not updated here.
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

    /**
     * Returns true as soon as any alert has at least one non-empty field. Null fields count as
     * empty, but whitespace does not. An empty list gives false.
     */
    private Boolean hasPayAlertData(AlertDetailsListTO alertDetailsListTO) {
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

    /**
     * Never returns null. After setShortnameTO(null), the next call creates a fresh empty object.
     */
    public CustomerPaymentTypeShortNameTO getShortnameTO() {
        if (shortnameTO == null) {
            shortnameTO = new CustomerPaymentTypeShortNameTO();
        }
        return shortnameTO;
    }

    public void setShortnameTO(CustomerPaymentTypeShortNameTO shortnameTO) {
        this.shortnameTO = shortnameTO;
    }

    /**
     * The permission is looked up once per panel and then cached. Clear
     * creditFacilityFAPAlreadyChecked to force a fresh lookup, for example after the user or
     * account context changes.
     */
    protected boolean hasCreditFacilityFAP() {
        //the faps to search for
        List<String> faps = new ArrayList<>();
        faps.add("SelfPaymentsThirdPartyPaymentCreditFacility");
        //check if we have already checked for the credit facility fap
        if (!creditFacilityFAPAlreadyChecked) {
            // The flag is set before the permission call, so if checkHasPermission throws, later
            // calls return the cached false and do not retry.
            creditFacilityFAPAlreadyChecked = true;
            hasCreditFacilityFAP = checkHasPermission(faps);
        }
        return hasCreditFacilityFAP;
    }

    /**
     * Only the first selected row is read when several are selected. With an empty table the type
     * stays "". Any resolver failure means the short name is not mandatory. The instrument is
     * resolved afresh here rather than taken from getCurrentInstrument.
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

    /**
     * True when any of the credit, consolidated debit or itemised debit reference rules contains
     * the <ShortName> token. Null references are skipped, so all three null gives false.
     */
    protected boolean isShortnameRequiredPmtType() {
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

    /**
     * Only the first transaction type decides, because of the break. Anything other than a
     * case-insensitive "Y", or no instrument, gives false.
     */
    protected boolean isClassOfEntryMandatory() {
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
        boolean isClassOfEntryMandatory = isClassOfEntryMandatory();
        if (isClassOfEntryMandatory) {
            if (!getInstructionDetailsPnl().getClassOfEntryComboTable().isVisible()) {
                showClassOfEntry();
            }
            List<Data> classOfEntryDataList = new ArrayList<>();
            // This local shadows the instrumentTO field. It is read only after
            // isClassOfEntryMandatory has found a current instrument.
            InstrumentTO instrumentTO = getCurrentInstrument();
            Data row;
            // only the first transaction type is used
            for (InstrumentTransactionTypeTO instrumentTransactionTypeTO : instrumentTO.getInstrumentTransactionTypeTOs()) {
                for (ClassOfEntryTypeTO classOfEntryTypeTO : instrumentTransactionTypeTO.getEntryClassTypeList()) {
                    for (ClassOfEntryTO classOfEntryTO : classOfEntryTypeTO.getClassOfEntryTOList()) {
                        // Only entries already in effect on the instruction's start date are
                        // offered. The comparison is in milliseconds and inclusive: with a start
                        // of 1000, an entry effective from 1000 is listed and one from 1001 is
                        // not.
                        if(getStartDate() >= classOfEntryTO.getEffectiveStartDate().getTime()) {
                            row = new DataImpl();
                            // The combined value joins code and description with a dash, e.g. code
                            // 12 and description "Salary" give "12-Salary".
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
            // Index -1 clears any code picked for the previous instrument, so a stale class of
            // entry is not carried over.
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
     * Shows the class-of-entry components on both the create and edit tabs and restores the pay-to
     * column, so either populate method can call it.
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
                // With a null renderer, JTable falls back to its default renderer for the column's
                // class. The column is matched by its translated header, because that is its
                // identifier in the total table.
                aColumn.setCellRenderer(null);
                break;
            }
        }
        
        // showColumn must run first. convertColumnIndexToView returns -1 while the column is not
        // in the view, and the move is skipped in that case.
        int coeColumnModelIndex = payToTable.getTableModel().getColumnDefinitionIndex("EntryClass");
        int coeColumnViewIndex = payToTable.convertColumnIndexToView(coeColumnModelIndex);
        if (coeColumnViewIndex != -1) {
            //move the column to view position 6
            getPayToPnl().getTblBeneficiary().getSBAbstractTable3().moveColumn(coeColumnViewIndex, 6);
        }
    }

    private void populateEditClassOfEntry() {
        List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = new ArrayList<>();
        // Until the account is changed, the types are resolved with the edit tab's service level.
        // After a change, the current instrument's types are used instead.
        if(!isAccountUpdated){
        instrumentTransactionTypeList =getInstrumentTransactionTypeList(
                        getPayFromPnl().getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(),
                        getEditInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode());
        }else{
            instrumentTransactionTypeList = getCurrentInstrument().getInstrumentTransactionTypeTOs();        
        }        
        // As on the create tab, the first transaction type alone decides whether class of entry is
        // mandatory.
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

    /**
     * The first default whose account key equals the selected pay-from account decides. No match
     * or no defaults gives false. paymentTypeDetailTO must be set before this is called.
     */
    public boolean applyDefaultShortName() {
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

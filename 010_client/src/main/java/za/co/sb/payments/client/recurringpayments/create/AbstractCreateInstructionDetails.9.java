package za.co.sb.payments.client.recurringpayments.create;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.payments.client.instructions.view.tpp.AbstractPaymentView;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.client.utils.RecurringPaymentsUtils;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.StatementReferenceTypeTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.CustomerPaymentTypeShortNameTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionDetailsTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.PaymentAccountTO;

public class AbstractCreateInstructionDetails extends SBPanel implements PopupAddParentPanel {

    protected InstrumentResolverThirdParty instrumentResolver = null;
    protected PaymentTypeCRUDTO paymentTypeDetailTO = null;
    
    protected String creditReferenceCode = null;
    protected boolean dConsolidatedRefDef = false;//(dConsolidatedRefDef) true if the consolidated debit reference is defaulted false else
    protected boolean dItemizedRefDef = false;//(dItemizedRefDef) true if the Itemized debit reference is defaulted false else
    protected boolean isCreditReferenceMandatory = false;
    /**
     * The logger and log records are named after AbstractPaymentView, not this class.
     */
    protected final String className = AbstractPaymentView.class.getName();
    protected InstructionDetailsTO instructionDetailsTO = null;
    protected final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    
    protected boolean isShortnameMandatory = false;
    private List<PaymentAccountTO> accountList;
    protected CustomerPaymentTypeShortNameTO shortnameTO = null;

    
    
    /**
     * This method is used to populates the shortname list based on selected debit account number.
     */
    public void populateShortNames() {
        
        // With the basevalue == null the short name dropdown is reset.
        if(isShortnameRequiredPmtType()) {

        // Clear the list first so that, if no debit account matches the selection, the dropdown is
        // left empty rather than showing the previous account's short names.
        getShortnameTO().setCustShortNameList(null);

        accountList = RecurringPaymentsUtils.mapPaymentAccountTOList(instrumentResolver.getPaymentAccountListTO().getDebitAccountList());
        /*TODO need to check if there are mulitple corporate level accounts*/
        if (!CollectionUtils.isEmpty(accountList)) {

        for (PaymentAccountTO account : accountList) {
        // The first account whose ID matches the selection supplies the list; the break ignores
        // any later duplicates.
        if (account.getAccountID().equals(getPayFromPnl().getSelectedAccountId())) {
                getShortnameTO().setCustShortNameList(account.getShortNameList().getCustShortNamesListTO());
                break;

        } // end if
        } // end for
        } // end if

        getPayFromPnl().populateShortNames(shortnameTO, null /* hard code set to null for  basevalue*/);
        setDefaultShortName(null /*hard code to null for basevalue*/);

        getPayToPnl().setShortnameTO(shortnameTO);
        }
    }
    
    /**
     * This only acts when the combo is visible and no existing short name is given. A mandatory
     * selection that differs from the default is kept. Otherwise, including when nothing is
     * selected, the default is selected if one exists.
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
      * Unlike populateShortNames(), this also runs when a short name is mandatory for a type that
      * is not flagged as requiring one. The given short name is passed through as the existing
      * value, so a non-null value suppresses the default.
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
        // A null or empty list requires no permissions and returns true. Any single missing
        // permission returns false at once.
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
        String postingOptionSelected=null;
        int selectedIndex =-1;
        // A non-null instructionDetailsTO means edit mode, so the posting option is read from the
        // edit panel's combo instead of the create panel's.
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
                    if (stRef.getPostingOptions().equalsIgnoreCase(postingOptionSelected)) {

                        // A flag of "T" marks the debit reference as editable. Example text is
                        // written only into an empty field, so text the user typed is never
                        // overwritten. Gray italic marks the text as an example.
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
                    // Any reference type other than debit lands here. When the list holds several,
                    // the last one wins.
                    creditReferenceCode = stRef.getStatementReference();
                }

            }
       }
        // When a credit reference is mandatory, the debit field is enabled here only if the debit
        // reference is not defaulted for the chosen posting option. Otherwise the field keeps the
        // state set above. Without that requirement it is always enabled.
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

        Long accountId = getPayFromPnl().getSelectedAccountId();
        String transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
        String serviceLvl = getInstructionDetailsPnl().getSelectedServiceLevel();
        String countryCode = getPayToPnl().getSelectedBeneficiaryCountryCode();

        boolean enableServiceLevel = getInstrumentResolver().showServiceLevelComponent(accountId, transferCurrency, countryCode);
        boolean enableChargesBy = getInstrumentResolver().showChargesPaidComponent( accountId, transferCurrency, serviceLvl, countryCode);
        boolean enableBulkUpload = getInstrumentResolver().allowImportTrans(accountId, transferCurrency, serviceLvl);
        boolean isDebitReferenceMandatory = getInstrumentResolver().isDebitReferenceMandatory(accountId, transferCurrency, serviceLvl, countryCode);
        // Stored in a field because buildDebitReferences reads it, so that method sees the value
        // from the most recent call here.
        isCreditReferenceMandatory = getInstrumentResolver().isCreditReferenceMandatory(accountId, transferCurrency, serviceLvl, countryCode);
        boolean enablePostingOption = getInstrumentResolver().showPostingOptionComponent( accountId, transferCurrency, countryCode);
        boolean enableFundingOption = getInstrumentResolver().showFundingOptionComponent( accountId, transferCurrency, countryCode,serviceLvl);


            if(isShortnameRequiredPmtType()) {
           isShortnameMandatory = isShortnameMandatory();
           if (isShortnameMandatory) {
               getPayFromPnl().setVisibleMandatoryShortNameLbl();
            // The default short name is applied only when creating, that is, when there is no
            // recurring instruction.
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
            // Walk the combo from the last index down, because removeItemAt shifts every later
            // item up one place and a forward loop would skip the item after each removal.
            for (int i = getInstructionDetailsPnl().getServiceLevelCmBx().getItemCount() - 1; i >= 0; i--) {

                String currentItem = getInstructionDetailsPnl().serviceLevelMap.get((String) getInstructionDetailsPnl().getServiceLevelCmBx().getItemAt(i));
                // The currently selected service level is never checked or removed; only the other
                // levels are tested against the beneficiary row count.
                if (!serviceLvl.equals(currentItem)) {
                    try {
                        Long maxCreditTransactions = getInstrumentResolver().getMaximumCreditTransactionsAllowed(accountId, transferCurrency, currentItem, countryCode);

                        // A level is dropped when its limit is below the row count. For example, a
                        // limit of 50 with 60 beneficiary rows removes it, while a limit of 60
                        // keeps it.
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

            // This runs after the removals above, so a combo left with a single level is disabled
            // because there is nothing to choose.
            if (getInstructionDetailsPnl().getServiceLevelCmBx().getItemCount() == 1) {
            // Disable the component when only one service level is available
            enableServiceLevel = false;
            } 
           
           // With fewer than two options there is no real choice. With no service levels at all,
           // the option cannot be resolved either way.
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
            
            // An existing instruction with a key gets the edit variant, so its saved class of
            // entry is shown.
            if(getRecurringInstructionTO() != null && getRecurringInstructionTO().getInstructionKey() != null) {
            populateEditClassOfEntry();
            } else {
            populateClassOfEntry();
            }
           } 
           
           if (!enablePostingOption) {
            
           if (getInstructionDetailsPnl() != null) {
                // The debit reference field is disabled only when there are no posting options at
                // all; with one option it keeps its current state.
                if (getInstructionDetailsPnl().getPostingOptionCbBx().getItemCount() == 0) {
                    getPayFromPnl().getDebitReferenceTxF().setEnabled(enablePostingOption);
                }
            }
            postingOptionsPopulate();
        }

        getInstructionDetailsPnl().enableServiceLevel(enableServiceLevel);
        getInstructionDetailsPnl().enableChargesPaidBy(enableChargesBy);
        getInstructionDetailsPnl().enableFundingOption(enableFundingOption);
                  
        // Beneficiary selection and upload need both an account and a currency. The apply link is
        // enabled either way.
        if (getPayFromPnl().getSelectedAccountId() != null && getPayFromPnl().getSelectedTransferCurrency() != null) {
            enableAdHocBeneficiary(true);
            getPayToPnl().enableSelectBeneficiary(true);
            getPayToPnl().getBtnUploadTx().setEnabled(enableBulkUpload);
            getPayToPnl().setEnabledLinkApply(true);
        } else {            
            getPayToPnl().setEnabledLinkApply(true);
        }

        // This runs last so the amount reflects the components as enabled above.
        calculateDebitAmount();
    }

    

 protected boolean checkDomesticOrCrossBorderPayments() {
        int tableRowCount = 0;
        SBTableModel3 tableModel;
        boolean isInvalidBankCountryCode = false;
        // The values of the selected row are keyed by column name, such as "BicCode".
        HashMap debitTransaction = getPayFromPnl().getAccountNumberComboTable().getSelectedRowValues();

        String accountBicCode = (String) debitTransaction.get("BicCode");
        String accountCountryCode = null;
        if (!StringUtils.isBlank(accountBicCode)) {
             // A BIC holds the ISO country code in its fifth and sixth characters, so indices 4 to
             // 6 take those two letters. A blank BIC leaves the account country code null, and a
             // non-blank BIC shorter than six characters throws StringIndexOutOfBoundsException.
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
                // The instrument lookup uses the selected beneficiary country, not the row's, so
                // it is the same on every pass; only the row's bank country changes. Domestic
                // requires the same country as the debit account and CrossBorder requires a
                // different one. The first mismatch shows one dialog and stops the loop.
                if (currentIns.getDomXborder().equalsIgnoreCase("Domestic") && (!accountCountryCode.equalsIgnoreCase(benBankCountryCode))) {
                    isInvalidBankCountryCode = true;
                    SBI18NDisplayDialog.showI18NErrorDialog(new JFrame(), "PAY_ERRinvalidBeneficiaryBankCountry", "INIerror");
                    break;
                } else if (currentIns.getDomXborder().equalsIgnoreCase("CrossBorder") && (accountCountryCode.equalsIgnoreCase(benBankCountryCode))) {
                    isInvalidBankCountryCode = true;
                    SBI18NDisplayDialog.showI18NErrorDialog(new JFrame(), "PAY_ERRinvalidBeneficiaryBankCountry", "INIerror");
                    break;
                }
            } catch (MultipleInstrumentFoundException ex) {
                log.warning("za.co.sb.payments.client.instrumentresolver.exceptions.MultipleInstrumentFoundException thrown : " + ex);
            } catch (NoInstrumentFoundException ex) {
                log.logp(Level.SEVERE, className, "checkDomesticOrCrossBorderPayments method", "NO INSTRUMENT FOUND");
                SBI18NDisplayDialog.showI18NErrorDialog(new JFrame(), "PAY_ERRinvalidBeneficiaryBankCountry", "INIerror");
                isInvalidBankCountryCode = true;
                break;
            }

        }
        // True means at least one row failed the check and an error dialog has already been shown.
        return isInvalidBankCountryCode;
    }
}

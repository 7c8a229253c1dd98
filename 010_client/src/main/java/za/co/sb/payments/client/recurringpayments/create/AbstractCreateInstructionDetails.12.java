package za.co.sb.payments.client.recurringpayments.create;

import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.client.utils.RecurringPaymentsUtils;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateTO;
import za.co.sb.payments.to.instruction.GroupIssueTO;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

public class AbstractCreateInstructionDetails extends SBPanel implements PopupAddParentPanel {
    protected InstrumentResolverThirdParty instrumentResolver = null;
    //Variable to store current tabs index
    protected int index = 0;
    //Boolean for checking any Onus Breach occurred.
    protected Boolean onUsBreach = false;
    //Boolean for checking only off Onus Breach occurred.
    protected Boolean onlyOffUsBreach = false;
    
    protected Boolean payAlertsEnabledCPT = false;
    //Boolean for checking any offUsBreach occurred
    protected Boolean offUsBreach = false;
    private List<String> restrictedCountryCodesList = null;
    protected ItemListener serviceLevelItemListener = null;
    protected String balanceOfPaymentReason = null;
    private String selectedServiceLevel = null;
    private String debitAccountCountry = null;
    private Boolean nonDomestic = null;
    protected InstructionTemplateTO recurringInstructionTO;
    protected Long agreementKey  = null;
    protected Long selectedInstructionId  = null;

    //collection of selected Data elements (SBTable model)
    protected ArrayList<Data> selectedTaskScheduleDetail = null;
    //collection of selected Transactions elements (Custom)
    protected ArrayList<Data> selectedTransactionList = new ArrayList<Data>();
    protected InstructionTemplateCRUDTO recurringInstructionCRUDTO = null;
    
    private HashMap<String, InstructionTemplateCRUDTO> instructionCRUDTOMap;
    
    protected String uniqueId = null;
    private String originalBOPReason = null;
    protected ArrayList<String> selectedCodes;
    private boolean bopMandatory;
    private int maxBopCodes;
    private int minBopCodes;
    private String bopCountryCode;

    /**
     * The incoming list is a beneficiaries AlertDetailsListTO and is mapped into the
     * recurring-instruction AlertDetailsListTO type held by the field below.
     */
    public void setPayAlertDetailsList(
            za.co.sb.payments.to.beneficiaries.AlertDetailsListTO payAlertDetailsList) {
        this.payAlertDetailsList = RecurringPaymentsUtils.map(payAlertDetailsList);
    }
    protected AlertDetailsListTO payAlertDetailsList = new AlertDetailsListTO();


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
     * Scans the issues for message code "60393" and raises the on-us or off-us breach flag by the
     * issue's transaction destination. These flags are only ever set to true here and never
     * cleared, so they keep their value across calls.
     */
    public void updateSplitInstructionIndexes(List issues) {
    	String instructionDestination = "";
    	GroupIssueTO groupIssueTO = null;
    	for(Object issueObj : issues){
    		if (issueObj instanceof GroupIssueTO){
    			groupIssueTO = (GroupIssueTO)issueObj;
    		}
	   		if("60393".equals(groupIssueTO.getMessageCode()) && "Off".equalsIgnoreCase(groupIssueTO.getTransactionDestination())){
	   			offUsBreach = true;
	   			// The destination kept is from the last matching issue in list order, whichever
	   			// flag that issue raised.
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
     * Returns true ("no rate") only when tab 1 is enabled, the indicative panel is visible, and
     * the rate text is blank or parses to zero.
     */
    protected boolean validateExchangeRateForNoRate(){
    	
    	if(getTabbedPnl().isEnabledAt(1)){
    		if(getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().isVisible()){
    			String rate = getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().getText();
    			if(rate==null|| rate.trim().isEmpty()){
    	    		return true;
    	    	}else{
    	    		// Everything except the trailing 8 characters must parse as a BigDecimal. For
    	    		// example, a 12-character text parses its first 4.
    	    		rate = rate.substring(0,rate.length()- 8);
    	    		BigDecimal bd = new BigDecimal(rate);
    	    		// Any zero scale counts as no rate, so "0.0000" returns true like "0".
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
     * Captures the pay-from and pay-to panel state into fields before navigating. The pay alert
     * list is replaced with an empty one last, so the new beneficiary starts with no alerts.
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
        // Uses the instrumentResolver field, which starts as null and must be assigned before this
        // runs.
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
        return true;
    }
    
    public void prepareBOPNavParameters()
    {
        originalBOPReason = this.getPayToPnl().getSelectedRowBOPReason();
    }
    
    
    /**
     * Splits the selected row's comma-separated codes, dropping spaces next to each comma. For
     * example, "101, 102 ,103" gives [101, 102, 103]. A null or blank list leaves selectedCodes
     * empty rather than null.
     */
    public void prepareBOPListNavParameters() {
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
        // This local resolver hides the field of the same name, so these lookups do not depend on
        // the field having been set.
        InstrumentResolverThirdParty instrumentResolver = getInstrumentResolverThirdParty();
        Long instrumentTransactionTypeKey = this.getPayToPnl().getSelectedInstrumentTransactionTypeKey(this.getPayToPnl().getSelectedRow());
        // All four lookups take the same account, currency, service level, country and transaction
        // type. Only the mandatory check also takes the transfer amount.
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
        // A null reason leaves the cell unchanged. An empty string is still written.
        if (balanceOfPaymentReason != null) {
            setTableValue(balanceOfPaymentReason, "BOPReason");
        }
    }
    
    private void setTableValue(String valueToSet, String columnName) {
        int row = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getSelectedRow();
        // The selected view row is converted to its model row so the value lands on the right
        // record when the view is sorted or filtered.
        int modelRow = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().convertRowIndexToModel(row);
        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().setAbsoluteValueAt(valueToSet, modelRow, columnName);
    }
    
    /**
     * Joins codes with bare commas, so [101, 102] is written as "101,102". A null or empty list
     * leaves the existing cell value untouched.
     */
    public void addBOPListForTransaction() {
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
         SBTableModel3 model = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel();
         if ((model.getAbsoluteValueAt(rowId, "BOPReason") != null)
                && !((String) model.getAbsoluteValueAt(rowId, "BOPReason")).trim().isEmpty()) {
            model.setAbsoluteValueAt("", rowId, "BOPReason");
         }
     }


      /**
       * Marks each row that is on-us or CDI with "true" in onUSCDIColumnstatus. A row is on-us
       * when its BIC equals the previously selected bank BIC, ignoring case. A row is CDI when its
       * classification is "cdi" or its CdiNumber is non-empty. Flags on other rows are not
       * cleared. The result is true when at least one row matched.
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
      
      /**
       * Returns the incoming flag unless the destination differs from the debit bank code. In that
       * case it also needs a "Normal" transaction type with a forced RTGS setting whose ACH limit
       * is strictly below the amount, and the beneficiary type must also be "Normal". The flag is
       * only raised, never lowered.
       */
      protected boolean validatForcedRTGS(boolean isSAForcedRTGs, int row, String toBic, BigDecimal amount, String benTxnType) {
          if (!getPayFromPnl().getSelectedAccountBankCode().equalsIgnoreCase(toBic)) {
              for (InstrumentTransactionTypeTO txTypeTO : getCurrentInstrument().getInstrumentTransactionTypeTOs()) {
                  // Strict comparison: with a limit of 5000, an amount of 5000.01 forces RTGS but
                  // 5000 does not.
                  if (txTypeTO.getAchLimit() != null && amount != null && txTypeTO.getAchLimit().compareTo(amount) < 0 && "Normal".equalsIgnoreCase(txTypeTO.getTransactionType()) && "Normal".equalsIgnoreCase(benTxnType) && txTypeTO.getForcedRTGS() != null) {
                      isSAForcedRTGs = true;
                      getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().setAbsoluteValueAt("true", row, "isForcedRTGS");
                      break;
                  }


              }
          }
          return isSAForcedRTGs;
      }

      /**
       * Applies the same ACH-limit rule as validatForcedRTGS, but with no bank comparison and no
       * table update.
       */
      protected boolean processCDITransaction(boolean iscdiOnus, BigDecimal amount, String benTxnType) {

          for (InstrumentTransactionTypeTO txTypeTO : getCurrentInstrument().getInstrumentTransactionTypeTOs()) {
              if (txTypeTO.getAchLimit() != null && amount != null && txTypeTO.getAchLimit().compareTo(amount) < 0 && "Normal".equalsIgnoreCase(txTypeTO.getTransactionType()) && "Normal".equalsIgnoreCase(benTxnType) && txTypeTO.getForcedRTGS() != null) {
                  iscdiOnus = true;
                  break;
              }
          }
          return iscdiOnus;
      }

      /**
       * Rows whose non-empty BIC differs from the debit bank code and whose amount exceeds a
       * forced-RTGS ACH limit are switched to "Urgent". Other rows keep their type.
       */
      protected void processSAForcedRTGS() {

          SBScrollableTable3 recipientTbl = getPayToPnl().getTblBeneficiary();

                      for (int row = 0; row < recipientTbl.getSBAbstractTable3().getRowCount(); row++) {
            String toBic = (String)getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().getValueAt(row, "BicSwiftCode");
            BigDecimal amount = (BigDecimal)getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getValueAt(row, "TransferAmount");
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
          
          // The listener is detached so the programmatic service-level change below does not
          // trigger the normal service-level handling. It must be re-attached at the end.
          getInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(serviceLevelItemListener);
          String serviceLevel = Internationalizer.getInstance().retrieveValue("PAY_INIurgent");
		  getInstructionDetailsPnl().getServiceLevelCmBx().setSelectedItem(serviceLevel);

          SBScrollableTable3 recipientTbl = getPayToPnl().getTblBeneficiary();

          // Every row becomes "RTGS", regardless of amount or bank.
          for (int row = 0; row < recipientTbl.getSBAbstractTable3().getRowCount(); row++) {
            setTableValue("RTGS", row, "InstrumentTxTypeName");
                               
            
        }
          // The urgent service level is selected again after the rows change, while the listener
          // is still detached.
          getInstructionDetailsPnl().getServiceLevelCmBx().setSelectedItem(serviceLevel);
          
          getInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(serviceLevelItemListener);
      }
      
    /**
     * Uses the same on-us and CDI rule as containsOnusCdiHiglighted, but removes the matching rows
     * instead of flagging them.
     */
    protected void removeOnUsbeneficiary() {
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
                  // View rows are converted to model indices before deleting, so sorting or
                  // filtering cannot remove the wrong records.
                  rowsToDelete[i] = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().convertRowIndexToModel((Integer)rowNum.get(i));
              }
              if (tableRowCount>1)
              {  
                  getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().removeRows(rowsToDelete);
              }
              else
              {
                  // With a single row, the view index and model index are both 0, so the
                  // unconverted index is used.
                  getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().removeRow((Integer)rowNum.get(0));
              }
        }
    }      
    
    public ArrayList<String> getSelectedCodes() {
        return selectedCodes;
    }

}

/*
 * Supplies the option lists for combo-box cells in a table, picked by the column's data key passed
 * to get. Transaction-type options come from the instrument transaction type list given at
 * construction, sorted by display text. The Urgent option is removed for rows whose beneficiary
 * matches the filter conditions. Rate-request, charges-paid-by and compliance options are built on
 * each call. The filter conditions, dealer flag and compliance map are set through the
 * constructors or setters and shared by every row, and most branches store their list in a field
 * before returning it.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.table.ComboBoxCellDataProvider;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.instructionservice.to.BanktoBankInformationListTO;
import za.co.sb.payments.instructionservice.to.ComplianceResponseTO;
import za.co.sb.payments.instructionservice.to.InstrumentTransactionTypeTO;
import za.co.sb.payments.instructionservice.to.PossibleComplianceTypesTO;

public class TransactionTypeComboRenderer implements ComboBoxCellDataProvider {
    
    private static final String COUNTRY_CODE = "CountryCode";
	private static final String BIC_SWIFT_CODE = "BicSwiftCode";
	private List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = new ArrayList<InstrumentTransactionTypeTO>();
    private List<ValueDisplayTextTO> valueDisplayList = null;
    private Data filterConditions;
    /**
     * Compared ignoring case with the filter's BicSwiftCode; the Urgent option is removed only
     * when the filter names this bank code.
     */
    private String bicCode = "SBZAZAJJ";
    /**
     * Matched ignoring case against a row's InsClassification to mark the beneficiary as CDI.
     */
    private String bicCdi = "cdi";
	private static final String DOM_ACC_NUM = "AccountNumber";
	private static final String BASE_CURR_CODE = "Currency";
    /**
     * Matched case-sensitively with the filter's ServiceLevel, so a lower-case "normal" in the
     * filter does not lead to the Urgent removal.
     */
    private String serviceLvl = "Normal";
    private String selectedTransfercurrency = null;
    private boolean nonDirectDealer;
    private List<ValueDisplayTextTO> fxValueList = null;
    private List<ValueDisplayTextTO> chargesPaidByValueList = null;
    private List<ValueDisplayTextTO> complianceInfoList= null;
    private BanktoBankInformationListTO banktoBankInformationListTO = null;
    /**
     * Keyed by account number followed directly by currency; for example, account "123" and
     * currency "USD" give "123USD". Read only by setComplianceForAccount.
     */
    private Map<String, ComplianceResponseTO> complianceResponseToHolderMap;
    private static final String ORDER_TYPE = "orderType";
    
    /**
     * Builds the sorted options at once, so get can return them even before any filter conditions
     * exist.
     */
    public TransactionTypeComboRenderer( List<InstrumentTransactionTypeTO> TransactionTypeList) {
        instrumentTransactionTypeList = TransactionTypeList;
        valueDisplayList = createValueList();
    }
    
    /**
     * Delegates to the list constructor so the sorted option list is ready before the filter is
     * stored.
     */
    public TransactionTypeComboRenderer(List<InstrumentTransactionTypeTO> TransactionTypeList, Data filterConditions) {
    	this(TransactionTypeList);
        this.filterConditions = filterConditions;
        this.nonDirectDealer = nonDirectDealer;
    }
    
    /**
     * Here nonDirectDealer set to true hides the pre-booked deal and request-for-quote options,
     * and the map feeds both compliance branches of get.
     */
    public TransactionTypeComboRenderer(List<InstrumentTransactionTypeTO> TransactionTypeList, Data filterConditions, boolean nonDirectDealer, Map<String, ComplianceResponseTO> complianceResponseToHolderMap) {
    	this(TransactionTypeList);
        this.filterConditions = filterConditions;
        this.nonDirectDealer = nonDirectDealer;
        this.complianceResponseToHolderMap = complianceResponseToHolderMap;
    }
    
    /**
     * New conditions take effect on the next get call; lists already handed out are not rebuilt.
     */
    public void setFilterConditions(Data filterConditions) {
        this.filterConditions = filterConditions;
    }
    
    /**
     * Turns each transaction type into an option: the type name is the display text and its key,
     * as text, is the value. For example, type "Urgent" with key 3 gives display "Urgent" and
     * value "3". The result is sorted by display text ignoring case, so "urgent" and "Normal" come
     * out as "Normal", "urgent".
     */
    private List<ValueDisplayTextTO> createValueList() {
        List<ValueDisplayTextTO> valueDisplayList = new ArrayList<>();
        for (InstrumentTransactionTypeTO rateRequestTypeTO : instrumentTransactionTypeList) {
            valueDisplayList.add(createVDTTO(rateRequestTypeTO.getTransactionType(), String.valueOf(rateRequestTypeTO.getInstrumentTransactionTypeKey())));
        }
        Collections.sort(valueDisplayList, new Comparator<ValueDisplayTextTO>() {

            public int compare(ValueDisplayTextTO o1, ValueDisplayTextTO o2) {
                return o1.getDisplayText().compareToIgnoreCase(o2.getDisplayText());
            }

        });
        return valueDisplayList;
    }

    /**
     * InstrumentTxTypeName, RateRequestType and chargesPaidBy are matched ignoring case;
     * BankToBankInformation and ComplianceInformation are matched exactly. Any other key gets an
     * empty list.
     */
    public List<ValueDisplayTextTO> get(int row, String dataKey, Data dataForRow, JTable table) {
    	if ("InstrumentTxTypeName".equalsIgnoreCase(dataKey)) {
    		// With no filter or no row, the list from the last call, or from the constructor, is
    		// returned unchanged and no Urgent check runs.
    		if (filterConditions == null || dataForRow == null) {
    		} else {
                // Rebuilt from the full type list each time, so an Urgent option removed for an
                // earlier row comes back for rows that do not match.
                valueDisplayList = createValueList();
                String benfCountryCode = "";
                // The beneficiary country comes from CountryCode when the row has that key,
                // otherwise from BankCountryCode.
                if(dataForRow.hasValueKey(COUNTRY_CODE)){
                	benfCountryCode = dataForRow.getValue(COUNTRY_CODE);
                }else{
                	benfCountryCode = dataForRow.getValue("BankCountryCode");
                }              
                String benfBicCode = "";
                // The bank code falls back to Key5 when BicSwiftCode is absent, and stays empty
                // when Key5 is missing or null.
                if(dataForRow.hasValueKey(BIC_SWIFT_CODE)){
                	benfBicCode = dataForRow.getValue(BIC_SWIFT_CODE); 
                }else{
                	if(dataForRow.hasValueKey("Key5")){  
                    	if(dataForRow.getValue("Key5")!=null){
                    		benfBicCode = dataForRow.getValue("Key5");
                    	}
                    }                 	
                }               
                boolean isBenfCdi = false;
                String cdiValue = "";                
                // A row is CDI when InsClassification equals "cdi" ignoring case; only rows
                // without that key fall back to a non-empty CdiNumber.
                if (dataForRow.hasValueKey("InsClassification")) { 
                    if (bicCdi.equalsIgnoreCase(dataForRow.getValue("InsClassification"))) {
                    	isBenfCdi = true;
                    }                                      
                }else if(dataForRow.hasValueKey("CdiNumber")){
                	cdiValue = dataForRow.getValue("CdiNumber");
                	if(cdiValue!=null && ! "".equals(cdiValue)){
                		isBenfCdi = true;
                	}
                }
                // For CDI beneficiaries, a non-null BillerBic replaces the bank code found above.
                if(isBenfCdi){
                	if(dataForRow.hasValueKey("BillerBic") && dataForRow.getValue("BillerBic")!=null){
                		 benfBicCode = dataForRow.getValue("BillerBic");
                	}
                }
                // The Urgent option is dropped when the beneficiary matches the filter's bank, country and service level
                if(benfBicCode != null && benfCountryCode != null) {
	                // All four tests must hold. The filter bank code must equal bicCode ignoring
	                // case, and the filter level must be exactly "Normal". The beneficiary's
	                // country and bank code must equal the filter's exactly. For example, a
	                // beneficiary bank code that differs from the filter's only in letter case
	                // keeps Urgent.
	                if (bicCode.equalsIgnoreCase(filterConditions.getValue(BIC_SWIFT_CODE)) && 
	                		serviceLvl.equals(filterConditions.getValue("ServiceLevel")) &&                		
	                		benfCountryCode.equals(filterConditions.getValue(COUNTRY_CODE)) && 
	                		benfBicCode.equals(filterConditions.getValue(BIC_SWIFT_CODE))) {
	                    
	                    // Only the first option displayed exactly as "Urgent" is removed; the
	                    // break stops the loop right after the removal shifts the later elements
	                    // down.
	                    for (int i = 0; i < valueDisplayList.size(); i++) {
	                        if ("Urgent".equals(valueDisplayList.get(i).getDisplayText())) {
	                            valueDisplayList.remove(i);
	                            break;
	                        }
	                    }
	                    
	                }
                }else if(isBenfCdi){
                	if(serviceLvl.equals(filterConditions.getValue("ServiceLevel")) && 
                			benfCountryCode!=null && benfCountryCode.equals(filterConditions.getValue(COUNTRY_CODE)) &&
                			benfBicCode!=null && benfBicCode.equals(filterConditions.getValue(BIC_SWIFT_CODE))){
                		 for (int i = 0; i < valueDisplayList.size(); i++) {
 	                        if ("Urgent".equals(valueDisplayList.get(i).getDisplayText())) {
 	                            valueDisplayList.remove(i);
 	                            break;
 	                        }
 	                    }
                	}
                }
    		}
            return valueDisplayList;
        }
    	else if ("BankToBankInformation".equals(dataKey)) {    		
    		// Starts empty so a row that lacks Currency or AccountNumber gets no compliance
    		// options.
    		complianceInfoList = new ArrayList<>();                    
            if(dataForRow.hasValueKey(BASE_CURR_CODE) && dataForRow.hasValueKey(DOM_ACC_NUM)){
            	complianceInfoList = setComplianceForAccount(dataForRow.getValue(DOM_ACC_NUM), dataForRow.getValue(BASE_CURR_CODE));    
            }
           return complianceInfoList;
    	}else if ("RateRequestType".equalsIgnoreCase(dataKey)) {
			fxValueList = new ArrayList<>();
			// The list stays empty when the row, the filter or the filter's orderType is missing.
			if (dataForRow == null || filterConditions == null) {
			}else if (filterConditions != null && filterConditions.hasValueKey(ORDER_TYPE))  {
				String orderType = filterConditions.getValue(ORDER_TYPE);
			 	// A blank option always comes first, followed by exchange rate information,
			 	// whatever the dealer flag or permissions are.
			 	ValueDisplayTextTO exchangeRate = new ValueDisplayTextTO();
				exchangeRate.setDisplayText("");
				exchangeRate.setValue("");
				fxValueList.add(exchangeRate);
				
				ValueDisplayTextTO exchangeRate2 = new ValueDisplayTextTO();
				exchangeRate2.setDisplayText("Exchange rate Information");
				exchangeRate2.setValue("ExchangeRateInformation");
				fxValueList.add(exchangeRate2);
				if(!nonDirectDealer) {
					// Each extra option needs a permission named from the order type; for example,
					// order type "Single" checks "SelfPaymentsSinglePreBookedDeal".
					if (AccessPermissionsSingleton.getInstance().hasPermission(getFapAccessString("PreBookedDeal", orderType))) {
						ValueDisplayTextTO prebooked = new ValueDisplayTextTO();
						prebooked.setDisplayText("Pre booked deal");
						prebooked.setValue("PreBookedDeal");
						fxValueList.add(prebooked);
					}
					
					if (AccessPermissionsSingleton.getInstance().hasPermission(getFapAccessString("RequestForQuote", orderType))) {
						ValueDisplayTextTO requestQuote2 = new ValueDisplayTextTO();
						requestQuote2.setDisplayText("Request for quote");
						requestQuote2.setValue("RequestForQuote");
						fxValueList.add(requestQuote2);
					}
				}
				
			} 
			return fxValueList;	
		}else if ("chargesPaidBy".equalsIgnoreCase(dataKey)) {
			// With a null row, the list from the previous call is returned; it is null until some
			// call with a row has built it.
			if (dataForRow == null ) {
			}else {
				// Three options in fixed order BEN, SHA and OUR. Their display text is looked up
				// through Internationalizer keys and the codes themselves are the values.
				chargesPaidByValueList = new ArrayList<>();
				
				ValueDisplayTextTO chargesTypeBENObj = new ValueDisplayTextTO();
				chargesTypeBENObj.setDisplayText(Internationalizer.getInstance().retrieveValue("INIBEN"));
				chargesTypeBENObj.setValue("BEN");
				chargesPaidByValueList.add(chargesTypeBENObj);
				
				ValueDisplayTextTO chargesTypeSHAObj = new ValueDisplayTextTO();
				chargesTypeSHAObj.setDisplayText(Internationalizer.getInstance().retrieveValue("INISHA"));
				chargesTypeSHAObj.setValue("SHA");
				chargesPaidByValueList.add(chargesTypeSHAObj);
				
				ValueDisplayTextTO chargesTypeOURObj = new ValueDisplayTextTO();
				chargesTypeOURObj.setDisplayText(Internationalizer.getInstance().retrieveValue("INIOUR"));
				chargesTypeOURObj.setValue("OUR");
				chargesPaidByValueList.add(chargesTypeOURObj);
			
			}
			return chargesPaidByValueList;
		}
    	else if ("ComplianceInformation".equals(dataKey)){       	
    		// Reads the account and currency under different keys from the BankToBankInformation
    		// branch: DomesticAccountNumber and CurrencyCode.
    		return setComplianceForAccount(dataForRow.getValue("DomesticAccountNumber"), dataForRow.getValue("CurrencyCode"));
    	}
    	
        return Collections.emptyList();
    }
    
   /**
    * Looks up the compliance response by account plus currency and turns each non-null possible
    * compliance type into an option whose display text and value are the same string. Returns an
    * empty list when the map is null or empty, lacks the key, or the response has no types. A null
    * account or currency becomes the text "null" inside the key. The result is also stored in
    * complianceInfoList.
    */
   private List<ValueDisplayTextTO> setComplianceForAccount(String accountKey, String currency){
	   complianceInfoList = new ArrayList<>();
	  if(complianceResponseToHolderMap != null && !complianceResponseToHolderMap.isEmpty() && complianceResponseToHolderMap.containsKey(accountKey+currency)) {     		   
     		   ComplianceResponseTO value = complianceResponseToHolderMap.get(accountKey+currency);
     		   if(value != null
     				  && value.getPossibleCompliancetypes() != null &&
	   value.getPossibleCompliancetypes().size() > 0){
     		   for (PossibleComplianceTypesTO possibleCompliancetypes : value.getPossibleCompliancetypes()) {
     			if(possibleCompliancetypes != null){
     				ValueDisplayTextTO text = new ValueDisplayTextTO();
    				text.setDisplayText(possibleCompliancetypes.getPossibleCompliancetype());
    				text.setValue(possibleCompliancetypes.getPossibleCompliancetype());
    				complianceInfoList.add(text);
     			}				
     		}
     		   }
     	   }
	   return complianceInfoList;
   }
    
    private ValueDisplayTextTO createVDTTO(String displayText, String value) {
        ValueDisplayTextTO valueDisplayTextTO = new ValueDisplayTextTO();
        valueDisplayTextTO.setDisplayText(displayText);
        valueDisplayTextTO.setValue(value);
        return valueDisplayTextTO;
    }

	/**
	 * Fullest constructor; besides the shared fields, it stores the bank-to-bank information and
	 * selected transfer currency exposed by the getters below.
	 */
	public TransactionTypeComboRenderer(List<InstrumentTransactionTypeTO> instrumentTransactionTypeList2,
			Data filterConditions, BanktoBankInformationListTO banktoBankInformationListTO, String Currency, boolean nonDirectDealer, Map<String, ComplianceResponseTO> complianceResponseToHolderMap) {
		 this(instrumentTransactionTypeList2);
	        this.filterConditions = filterConditions;
	        this.banktoBankInformationListTO = banktoBankInformationListTO;
	        this.selectedTransfercurrency = Currency;
	        this.nonDirectDealer = nonDirectDealer;
	        this.complianceResponseToHolderMap = complianceResponseToHolderMap;
	}

	public Map<String, ComplianceResponseTO> getComplianceResponseToHolderMap() {
		return complianceResponseToHolderMap;
	}

	public void setComplianceResponseToHolderMap(Map<String, ComplianceResponseTO> complianceResponseToHolderMap) {
		this.complianceResponseToHolderMap = complianceResponseToHolderMap;
	}

	public BanktoBankInformationListTO getBanktoBankInformationListTO() {
		return banktoBankInformationListTO;
	}

	public void setBanktoBankInformationListTO(BanktoBankInformationListTO banktoBankInformationListTO) {
		this.banktoBankInformationListTO = banktoBankInformationListTO;
	}

	public String getSelectedTransfercurrency() {
		return selectedTransfercurrency;
	}

	public void setSelectedTransfercurrency(String selectedTransfercurrency) {
		this.selectedTransfercurrency = selectedTransfercurrency;
	}

	public boolean isNonDirectDealer() {
		return nonDirectDealer;
	}

	public void setNonDirectDealer(boolean nonDirectDealer) {
		this.nonDirectDealer = nonDirectDealer;
	}
	/**
	 * Builds the permission name by plain concatenation; for example, "SelfPayments" + "Bulk" +
	 * "RequestForQuote" gives "SelfPaymentsBulkRequestForQuote". A null order type becomes the
	 * text "null".
	 */
	private String getFapAccessString(String rateRequestType, String orderType) {
		return "SelfPayments" +orderType + rateRequestType;
	}
	
}

package za.co.sb.payments.client.itt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.table.ComboBoxCellDataProvider;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.instructionservice.to.ComplianceResponseTO;
import za.co.sb.payments.instructionservice.to.PossibleComplianceTypesTO;

/**
 * Implements {@link ComboBoxCellDataProvider} in order to provide the data to be populated on the ITT table's Pay To
 * drop down box on a row by row basis.
 */
public class PayToTableComboRenderer implements ComboBoxCellDataProvider {
    /**
     * Built once in the constructor and returned as the same instance for every row. Changing it
     * from a caller changes every row's combo.
     */
    ArrayList<ValueDisplayTextTO> rateRequestTypeList = new ArrayList<>();
    ArrayList<ValueDisplayTextTO> complianceTypeList  = new ArrayList<>();
    private Map<String,ComplianceResponseTO> complianceResponseToHolderMap;

    public PayToTableComboRenderer(){
        // Must run first so the permission-gated types precede exchange rate information. Exchange
        // rate information is always added, whatever the user's permissions. Permissions are read
        // only here, at construction.
        fapCheckForRateRequestType();
        ValueDisplayTextTO exchangeRateInformation = new ValueDisplayTextTO();
        exchangeRateInformation.setDisplayText(InwardPaymentsUtils.EXCHANGE_RATE_INFORMATION);
        // Value and display text are the same localized string, which is what
        // fireRateRequestTypeAction later matches on.
        exchangeRateInformation.setValue(InwardPaymentsUtils.EXCHANGE_RATE_INFORMATION);
        rateRequestTypeList.add(exchangeRateInformation);
    }

    @Override
    public List<ValueDisplayTextTO> get(int row, String dataKey, Data dataForRow, JTable table) {
        // Any other column key gets an immutable empty list, so callers must not add to it.
        if (InwardPaymentsUtils.RATE_REQUEST_TYPE.equals(dataKey)) {
            return rateRequestTypeList;
        }else if(InwardPaymentsUtils.COMPLIANCE_TYPE.equals(dataKey)){
            // Compliance options depend on the row's account number and account currency together.
            return setComplianceForAccount(dataForRow.getValue(InwardPaymentsUtils.ACCOUNT_NUMBER),dataForRow.getValue(InwardPaymentsUtils.ACCOUNT_CURRENCY));
        }

        return Collections.emptyList();
    }


    /**
     * Looks up the map by account key concatenated with currency, for example "12345" and "USD"
     * give "12345USD". A null part concatenates as "null". A missing or empty map or no entry
     * gives an empty list, and a new list is built on every call.
     */
    private List<ValueDisplayTextTO> setComplianceForAccount(String accountKey, String currency) {
        List<ValueDisplayTextTO> complianceInfoList = new ArrayList<>();
        if(complianceResponseToHolderMap!=null && !complianceResponseToHolderMap.isEmpty() ){
            if(complianceResponseToHolderMap.containsKey(accountKey+currency)){
                ComplianceResponseTO value = complianceResponseToHolderMap.get(accountKey+currency);
                if(value!=null && value.getPossibleCompliancetypes()!=null && !value.getPossibleCompliancetypes().isEmpty()){
                    for(PossibleComplianceTypesTO possibleCompliancetypes : value.getPossibleCompliancetypes()){
                        // Null entries are skipped. Each option uses the compliance type text as
                        // both value and display text.
                        if(possibleCompliancetypes!=null){
                            ValueDisplayTextTO text =  new ValueDisplayTextTO();
                            text.setDisplayText(possibleCompliancetypes.getPossibleCompliancetype());
                            text.setValue(possibleCompliancetypes.getPossibleCompliancetype());
                            complianceInfoList.add(text);
                        }
                    }
                }
           }
         }
        return complianceInfoList;
    }

    public Map<String,ComplianceResponseTO> getComplianceResponseToHolderMap() {
        return this.complianceResponseToHolderMap;
    }

    /**
     * Keeps the given map reference as is, so later changes to that map show up on the next
     * render.
     */
    public void setComplianceResponseToHolderMap(Map<String,ComplianceResponseTO> complianceResponseToHolderMap) {
        this.complianceResponseToHolderMap = complianceResponseToHolderMap;
    }

    /**
     * Populates the list of rate request type values the user will see in the table for the current instruction. This is done using the
     * logged on user permissions to determine which rate request type the currently logged on user can assign to the rows for an instruction..
     */
    private void fapCheckForRateRequestType() {
        // The permission checked here is "InwardPaymentsInwardPaymentsPreBookedDeal".
        if (AccessPermissionsSingleton.getInstance().hasPermission(buildFapAccessString("PreBookedDeal"))) {
            ValueDisplayTextTO prebookedDeal = new ValueDisplayTextTO();
            prebookedDeal.setDisplayText(InwardPaymentsUtils.PREBOOKED_DEAL);
            prebookedDeal.setValue(InwardPaymentsUtils.PREBOOKED_DEAL);
            rateRequestTypeList.add(prebookedDeal);
        }
        if (AccessPermissionsSingleton.getInstance().hasPermission(buildFapAccessString(InwardPaymentsUtils.REQUSET_FOR_QUOTE_ACTION))) {
            ValueDisplayTextTO requestForQuote = new ValueDisplayTextTO();
            requestForQuote.setDisplayText(InwardPaymentsUtils.REQUEST_FOR_QUOTE);
            requestForQuote.setValue(InwardPaymentsUtils.REQUEST_FOR_QUOTE);
            rateRequestTypeList.add(requestForQuote);
        }
    }

    /**
     * Builds the FAP string required to check FAP for a rate request type by adding the FAP prefix to the rate request type
     * name.
     *
     * @param rateRequestType
     *            The rate request type name used to check FAP.
     * @return The rate request type parameter preceded with the FAP prefix ("InwardPaymentsInwardPayments" + rateRequestType).
     */
    private String buildFapAccessString(String rateRequestType) {
        // Example: "RequestForQuote" gives "InwardPaymentsInwardPaymentsRequestForQuote".
        return "InwardPaymentsInwardPayments" + rateRequestType;
    }
}

/*
 * Converts an instruction-details transfer object to and from the generic key-value Data form, and
 * extends it with account, decline, class-of-entry and available-balance fields. returnAsData
 * writes each scalar as a string under a fixed key. It writes Date fields as epoch milliseconds,
 * the short-name array as a length entry plus indexed entries, and nested transfer objects and
 * lists as child Data nodes through TransferObjectUtil. returnInstanceFromData reverses this on a
 * fresh instance. It first requires the Data's class name to equal this class's name, so both
 * methods must keep the same keys and encodings for a value to survive a round trip. Fields
 * inherited from InstructionDetailsTO are reached only through their getters and setters.
 */
package za.co.sb.payments.instructionservice.to;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

/**
 * Subclass that overrides both conversion methods so they carry the inherited fields as well as
 * the fields declared here. A field added in either class reaches Data only if returnAsData lists
 * it, and comes back only if returnInstanceFromData reads the same key with a matching parse.
 */
public class InstructionDetailsForRestTO extends InstructionDetailsTO {

    private static final long serialVersionUID = 1L;
    
    private String classOfEntryDescription;
    
    private String classOfEntryCode;
    
    /**
     * Returned and set by the overriding accessors further down, so code holding this object
     * through its base type still reads and writes this field.
     */
    private Long instructionGroupKey;
    
    private String declineReason;
    
    private String declineUserName;
    
    /**
     * Travels through Data as the millisecond count from getTime rather than as formatted text,
     * and is rebuilt with new Date(long) on the way back.
     */
    private Date declineTimestamp;
    
    private String accountBaseCurrencyCode;

    private String accountBic;

    private String accountIBAN;

    /**
     * Has no single Data key. It is flattened into an "AccountShortNames._ARRAY_LENGTH" entry plus
     * one "AccountShortNames.<i>" entry per element, and rebuilt from those on the way back.
     */
    private String[] accountShortNames;
    
    private String accountSortCode;
    
    private String accountCountry;
    
    /**
     * Carried as decimal text under "AccountKey" and parsed back with new Long, so only whole
     * numbers within the long range survive the round trip.
     */
    private Long accountKey;
    
    /**
     * Written with BigDecimal.toString and read with new BigDecimal(String), which together keep
     * both value and scale. For example, 12.50 goes out as "12.50" and returns with scale 2, not
     * as 12.5.
     */
    private BigDecimal availableBalanceAmount;
    
    private String availableBalanceCurrency;
    

    /**
     * Builds a new DataImpl tagged with the runtime class name and fills it one field at a time in
     * a fixed order. Most scalars are written even when null, so their key exists with a null
     * value. The short-name array, the nested transfer objects and the lists are written only when
     * non-null. The two flags and VersionNumber are written without a null check. When a nested
     * conversion throws NullValueException, the message is printed to standard error and only that
     * child is left out; the rest of the Data is still built and returned.
     */
    @Override
    public Data returnAsData() {
        Data data = new DataImpl();
        // returnInstanceFromData compares against exactly this name, so Data built here can be
        // read back only by an object whose runtime class matches.
        data.setDTOClassName(this.getClass().getName());
        String currentKey = "";

        // Each null-checked block stores the value's toString. The null branch still creates the
        // key, with a null value, and the reader's null checks then skip that key, so the field
        // stays null on the rebuilt instance.
        if (getClassOfEntryDescription() != null) {
            data.addValue("ClassOfEntryDescription", getClassOfEntryDescription().toString());
        } else {
            data.addValue("ClassOfEntryDescription", null);
        }
        if (getClassOfEntryCode() != null) {
            data.addValue("ClassOfEntryCode", getClassOfEntryCode().toString());
        } else {
            data.addValue("ClassOfEntryCode", null);
        }
        if (getInstructionGroupKey() != null) {
            data.addValue("InstructionGroupKey", getInstructionGroupKey().toString());
        } else {
            data.addValue("InstructionGroupKey", null);
        }
        if (getDeclineReason() != null) {
            data.addValue("DeclineReason", getDeclineReason().toString());
        } else {
            data.addValue("DeclineReason", null);
        }
        if (getDeclineUserName() != null) {
            data.addValue("DeclineUserName", getDeclineUserName().toString());
        } else {
            data.addValue("DeclineUserName", null);
        }
        
        // Dates go out as epoch milliseconds. For example, a Date whose getTime() is 1000 is
        // stored as "1000", and the reader turns that back into new Date(1000) with
        // Long.parseLong.
        if (getDeclineTimestamp() != null) {
            data.addValue("DeclineTimestamp", Long.toString(getDeclineTimestamp().getTime()));
        } else {
            data.addValue("DeclineTimestamp", null);
        }
        
        if (getAccountBaseCurrencyCode() != null) {
            data.addValue("AccountBaseCurrencyCode", getAccountBaseCurrencyCode().toString());
        } else {
            data.addValue("AccountBaseCurrencyCode", null);
        }
        if (getAccountBic() != null) {
            data.addValue("AccountBic", getAccountBic().toString());
        } else {
            data.addValue("AccountBic", null);
        }
        if (getAccountIBAN() != null) {
            data.addValue("AccountIBAN", getAccountIBAN().toString());
        } else {
            data.addValue("AccountIBAN", null);
        }
        // When the array is null, no keys are added at all, unlike the scalar fields, which get a
        // null-valued key. For an array of two names this writes "_ARRAY_LENGTH" as "2", then
        // "AccountShortNames.0" and "AccountShortNames.1". A null element is stored as a null
        // value under its index key.
        if (getAccountShortNames() != null) {
            data.addValue("AccountShortNames._ARRAY_LENGTH", Integer.toString(getAccountShortNames().length));
            for (int i = 0; i < getAccountShortNames().length; i++) {
                data.addValue("AccountShortNames." + i, getAccountShortNames()[i]);
            }
        }
        if (getAccountSortCode() != null) {
            data.addValue("AccountSortCode", getAccountSortCode().toString());
        } else {
            data.addValue("AccountSortCode", null);
        }
        if (getAccountCountry() != null) {
            data.addValue("AccountCountry", getAccountCountry().toString());
        } else {
            data.addValue("AccountCountry", null);
        }
        if (getAccountKey() != null) {
            data.addValue("AccountKey", getAccountKey().toString());
        } else {
            data.addValue("AccountKey", null);
        }
        
        if (getAvailableBalanceAmount() != null) {
            data.addValue("AvailableBalanceAmount", getAvailableBalanceAmount().toString());
        } else {
            data.addValue("AvailableBalanceAmount", null);
        }
        if (getAvailableBalanceCurrency() != null) {
            data.addValue("AvailableBalanceCurrency", getAvailableBalanceCurrency().toString());
        } else {
            data.addValue("AvailableBalanceCurrency", null);
        }
        // From here on, the values mostly come from getters inherited from InstructionDetailsTO.
        // Their types can be read only from how each is converted here and parsed back in
        // returnInstanceFromData.
        if (getExecutionSystem() != null) {
            data.addValue("ExecutionSystem", getExecutionSystem().toString());
        } else {
            data.addValue("ExecutionSystem", null);
        }
        if (getTransactionFeedbackStatus() != null) {
            data.addValue("TransactionFeedbackStatus", getTransactionFeedbackStatus().toString());
        } else {
            data.addValue("TransactionFeedbackStatus", null);
        }
        if (getInstructionId() != null) {
            data.addValue("InstructionId", getInstructionId().toString());
        } else {
            data.addValue("InstructionId", null);
        }
        if (getStatus() != null) {
            data.addValue("Status", getStatus().toString());
        } else {
            data.addValue("Status", null);
        }
        if (getTotalNumberOfCreditTxns() != null) {
            data.addValue("TotalNumberOfCreditTxns", getTotalNumberOfCreditTxns().toString());
        } else {
            data.addValue("TotalNumberOfCreditTxns", null);
        }

        // ExecutionDate is written with toString rather than getTime and read back with new Long,
        // so its text must be a plain whole number for the reader to accept it.
        if (getExecutionDate() != null) {
            data.addValue("ExecutionDate", getExecutionDate().toString());
        } else {
            data.addValue("ExecutionDate", null);
        }
        if (getServiceLevel() != null) {
            data.addValue("ServiceLevel", getServiceLevel().toString());
        } else {
            data.addValue("ServiceLevel", null);
        }
        if (getBatchId() != null) {
            data.addValue("BatchId", getBatchId().toString());
        } else {
            data.addValue("BatchId", null);
        }
        if (getPaymentType() != null) {
            data.addValue("PaymentType", getPaymentType().toString());
        } else {
            data.addValue("PaymentType", null);
        }
        if (getPaymentTypeKey() != null) {
            data.addValue("PaymentTypeKey", getPaymentTypeKey().toString());
        } else {
            data.addValue("PaymentTypeKey", null);
        }
        if (getBatchStatus() != null) {
            data.addValue("BatchStatus", getBatchStatus().toString());
        } else {
            data.addValue("BatchStatus", null);
        }
        // DateCreated, WhenModified, AcceptedDate and SubmittedDate use the same millisecond
        // encoding as DeclineTimestamp, and the reader turns their null entries back into null
        // dates.
        if (getDateCreated() != null) {
            data.addValue("DateCreated", Long.toString(getDateCreated().getTime()));
        } else {
            data.addValue("DateCreated", null);
        }
        if (getWhenModified() != null) {
            data.addValue("WhenModified", Long.toString(getWhenModified().getTime()));
        } else {
            data.addValue("WhenModified", null);
        }
        if (getAmount() != null) {
            data.addValue("Amount", getAmount().toString());
        } else {
            data.addValue("Amount", null);
        }
        if (getCurrency() != null) {
            data.addValue("Currency", getCurrency().toString());
        } else {
            data.addValue("Currency", null);
        }
        if (getCustomerId() != null) {
            data.addValue("CustomerId", getCustomerId().toString());
        } else {
            data.addValue("CustomerId", null);
        }
        if (getCustomerName() != null) {
            data.addValue("CustomerName", getCustomerName().toString());
        } else {
            data.addValue("CustomerName", null);
        }
        if (getCustomerKey() != null) {
            data.addValue("CustomerKey", getCustomerKey().toString());
        } else {
            data.addValue("CustomerKey", null);
        }
        if (getCustomerStatus() != null) {
            data.addValue("CustomerStatus", getCustomerStatus().toString());
        } else {
            data.addValue("CustomerStatus", null);
        }
        if (getDescription() != null) {
            data.addValue("Description", getDescription().toString());
        } else {
            data.addValue("Description", null);
        }
        // Written as "true" or "false". The reader uses new Boolean(String), which yields true
        // only for "true" in any letter case, so this pair of calls keeps the flag intact.
        data.addValue("NoInterimDAP", Boolean.toString(isNoInterimDAP()));

        if (getSubmissionMechanism() != null) {
            data.addValue("SubmissionMechanism", getSubmissionMechanism().toString());
        } else {
            data.addValue("SubmissionMechanism", null);
        }
        if (getProcessingMechanism() != null) {
            data.addValue("ProcessingMechanism", getProcessingMechanism().toString());
        } else {
            data.addValue("ProcessingMechanism", null);
        }
        if (getCustomerBatchReference() != null) {
            data.addValue("CustomerBatchReference", getCustomerBatchReference().toString());
        } else {
            data.addValue("CustomerBatchReference", null);
        }
        if (getInstrGroupsubmissionMechanism() != null) {
            data.addValue("InstrGroupsubmissionMechanism", getInstrGroupsubmissionMechanism().toString());
        } else {
            data.addValue("InstrGroupsubmissionMechanism", null);
        }
        if (getAgreementKey() != null) {
            data.addValue("AgreementKey", getAgreementKey().toString());
        } else {
            data.addValue("AgreementKey", null);
        }
        // Same boolean encoding as NoInterimDAP. A null or unexpected value on the reading side
        // becomes false, not an absent field.
        data.addValue("PayAlertsEnabledCpt", Boolean.toString(isPayAlertsEnabledCpt()));

        // The issue log becomes one child node under a fixed key. If its conversion throws
        // NullValueException, the message is printed and the child is left out. The reader then
        // finds no "InterimDAPIssues" child and leaves that field unset.
        if (getInterimDAPIssues() != null) {
            try {
                data.addChild("InterimDAPIssues", TransferObjectUtil.returnAsData(getInterimDAPIssues()));
            } catch (NullValueException ex) {
                System.err.println(ex.getMessage());
            }
        }

        if (getInstructionGroupKey() != null) {
            data.addValue("InstructionGroupKey", getInstructionGroupKey().toString());
        } else {
            data.addValue("InstructionGroupKey", null);
        }
        if (getCountryCode() != null) {
            data.addValue("CountryCode", getCountryCode().toString());
        } else {
            data.addValue("CountryCode", null);
        }
        if (getBaseCurrency() != null) {
            data.addValue("BaseCurrency", getBaseCurrency().toString());
        } else {
            data.addValue("BaseCurrency", null);
        }
        if (getTotalAmountInBaseCurrency() != null) {
            data.addValue("TotalAmountInBaseCurrency", getTotalAmountInBaseCurrency().toString());
        } else {
            data.addValue("TotalAmountInBaseCurrency", null);
        }
        if (getInstrumentId() != null) {
            data.addValue("InstrumentId", getInstrumentId().toString());
        } else {
            data.addValue("InstrumentId", null);
        }
        if (getBillerValidationAllowed() != null) {
            data.addValue("BillerValidationAllowed", getBillerValidationAllowed().toString());
        } else {
            data.addValue("BillerValidationAllowed", null);
        }
        if (getCollectionModel() != null) {
            data.addValue("CollectionModel", getCollectionModel().toString());
        } else {
            data.addValue("CollectionModel", null);
        }
        if (getLegalDebitCustomerNumber() != null) {
            data.addValue("LegalDebitCustomerNumber", getLegalDebitCustomerNumber().toString());
        } else {
            data.addValue("LegalDebitCustomerNumber", null);
        }
        if (getAmlInfo() != null) {
            data.addValue("AmlInfo", getAmlInfo().toString());
        } else {
            data.addValue("AmlInfo", null);
        }
        if (getAmlInfoType() != null) {
            data.addValue("AmlInfoType", getAmlInfoType().toString());
        } else {
            data.addValue("AmlInfoType", null);
        }
        if (getEnhancedUnpaidNarrativeValue() != null) {
            data.addValue("EnhancedUnpaidNarrativeValue", getEnhancedUnpaidNarrativeValue().toString());
        } else {
            data.addValue("EnhancedUnpaidNarrativeValue", null);
        }
        // The reader inserts each list element at the index taken from its key. The gap-free
        // numbering from 0 produced here is therefore what lets it rebuild the list in order.
        if (getCreditTransactions() != null) {
            int creditIndex = 0;
            for (int i = 0; i < getCreditTransactions().size(); i++) {
                try {
                    // Each element is written as a separate child keyed by its position among the
                    // written elements. The elements must be TransferObject instances, or the cast
                    // throws ClassCastException.
                    data.addChild("CreditTransactions." + creditIndex,
                            TransferObjectUtil.returnAsData(getCreditTransactions().get(i)));
                    creditIndex++;
                } catch (NullValueException ex) {
                    // An element whose conversion throws NullValueException is printed to standard
                    // error and not written. The written elements keep consecutive indices,
                    // e.g. ".0" and ".1" for a three-element list with one skipped.
                    System.err.println(ex.getMessage());
                }
            }
        }
        // Same scheme as the credit list, under "DebitTransactions." keys. If element 0 fails with
        // NullValueException, element 1 is written as "DebitTransactions.0", so the rebuilt list
        // is one shorter and shifted down.
        if (getDebitTransactions() != null) {
            int debitIndex = 0;
            for (int i = 0; i < getDebitTransactions().size(); i++) {
                try {
                    data.addChild("DebitTransactions." + debitIndex,
                            TransferObjectUtil.returnAsData(getDebitTransactions().get(i)));
                    debitIndex++;
                } catch (NullValueException ex) {
                    System.err.println(ex.getMessage());
                }
            }
        }
        // The fields from here down to FxOnInstruction are plain scalars again, written under
        // their own names with null-valued keys when empty.
        if (getPostingOption() != null) {
            data.addValue("PostingOption", getPostingOption().toString());
        } else {
            data.addValue("PostingOption", null);
        }
        if (getTotalNoOfErrorDetailTransactions() != null) {
            data.addValue("TotalNoOfErrorDetailTransactions", getTotalNoOfErrorDetailTransactions().toString());
        } else {
            data.addValue("TotalNoOfErrorDetailTransactions", null);
        }
        if (getFinalStatus() != null) {
            data.addValue("FinalStatus", getFinalStatus().toString());
        } else {
            data.addValue("FinalStatus", null);
        }
        // AcceptedDate and SubmittedDate are Date values encoded as milliseconds, while
        // ExecutionDate above is not, so the two kinds must be parsed differently on the way back.
        if (getAcceptedDate() != null) {
            data.addValue("AcceptedDate", Long.toString(getAcceptedDate().getTime()));
        } else {
            data.addValue("AcceptedDate", null);
        }
        if (getSubmittedDate() != null) {
            data.addValue("SubmittedDate", Long.toString(getSubmittedDate().getTime()));
        } else {
            data.addValue("SubmittedDate", null);
        }
        if (getFundingOptions() != null) {
            data.addValue("FundingOptions", getFundingOptions().toString());
        } else {
            data.addValue("FundingOptions", null);
        }
        if (getSuccessfultransactions() != null) {
            data.addValue("Successfultransactions", getSuccessfultransactions().toString());
        } else {
            data.addValue("Successfultransactions", null);
        }
        if (getFailedtransactions() != null) {
            data.addValue("Failedtransactions", getFailedtransactions().toString());
        } else {
            data.addValue("Failedtransactions", null);
        }
        if (getSubmissionCode() != null) {
            data.addValue("SubmissionCode", getSubmissionCode().toString());
        } else {
            data.addValue("SubmissionCode", null);
        }
        if (getFxOnInstruction() != null) {
            data.addValue("FxOnInstruction", getFxOnInstruction().toString());
        } else {
            data.addValue("FxOnInstruction", null);
        }
        // Six single nested objects follow. Each is written as a child under its own name only
        // when non-null, and a NullValueException drops just that child without stopping the
        // method.
        if (getReceiptTO() != null) {
            try {
                data.addChild("ReceiptTO", TransferObjectUtil.returnAsData(getReceiptTO()));
            } catch (NullValueException ex) {
                System.err.println(ex.getMessage());
            }
        }
        if (getBankingServiceAttributeListTO() != null) {
            try {
                data.addChild("BankingServiceAttributeListTO",
                        TransferObjectUtil.returnAsData(getBankingServiceAttributeListTO()));
            } catch (NullValueException ex) {
                System.err.println(ex.getMessage());
            }
        }
        if (getTransactionStatusTO() != null) {
            try {
                data.addChild("TransactionStatusTO", TransferObjectUtil.returnAsData(getTransactionStatusTO()));
            } catch (NullValueException ex) {
                System.err.println(ex.getMessage());
            }
        }
        if (getBillerQueryTO() != null) {
            try {
                data.addChild("BillerQueryTO", TransferObjectUtil.returnAsData(getBillerQueryTO()));
            } catch (NullValueException ex) {
                System.err.println(ex.getMessage());
            }
        }
        if (getBillListTO() != null) {
            try {
                data.addChild("BillListTO", TransferObjectUtil.returnAsData(getBillListTO()));
            } catch (NullValueException ex) {
                System.err.println(ex.getMessage());
            }
        }
        if (getInstrumentDetailsTO() != null) {
            try {
                data.addChild("InstrumentDetailsTO", TransferObjectUtil.returnAsData(getInstrumentDetailsTO()));
            } catch (NullValueException ex) {
                System.err.println(ex.getMessage());
            }
        }
        // Pay-code values use the same indexed-child scheme as the transaction lists. A
        // three-element list with all conversions succeeding gives children ".0", ".1" and ".2"
        // under "InstructionCustomerPayCodeValueTOList".
        if (getInstructionCustomerPayCodeValueTOList() != null) {
            int payCodeIndex = 0;
            for (int i = 0; i < getInstructionCustomerPayCodeValueTOList().size(); i++) {
                try {
                    data.addChild("InstructionCustomerPayCodeValueTOList." + payCodeIndex,
                            TransferObjectUtil.returnAsData(getInstructionCustomerPayCodeValueTOList().get(i)));
                    payCodeIndex++;
                } catch (NullValueException ex) {
                    System.err.println(ex.getMessage());
                }
            }
        }
        if (getAction() != null) {
            data.addValue("Action", getAction().toString());
        } else {
            data.addValue("Action", null);
        }
        // Written with Long.toString and no null check, and read back with Long.parseLong. The
        // reader therefore needs numeric text here, and it gets one for whatever getVersionNumber
        // returns.
        data.addValue("VersionNumber", Long.toString(getVersionNumber()));

        // Each call returns a newly built Data, so the caller may change it without affecting this
        // object's fields.
        return data;
    }

    /**
     * Rebuilds a new InstructionDetailsForRestTO from Data. The receiver supplies only the
     * expected class name, and its own fields are never touched. Each read sits in its own try, so
     * a KeyNotFoundException for one key leaves just that field at its default. A value that fails
     * to parse, such as a NumberFormatException from new Long, new BigDecimal or Long.parseLong,
     * is not caught and ends the call. Nested objects are created by reflection from the class
     * name stored in each child, and reflection failures are printed and rethrown as
     * RuntimeException.
     */
    @Override
    public TransferObject returnInstanceFromData(Data data) {
        // Exact string comparison on the class name. Data from another class's returnAsData, or
        // with a null class name, goes to the else branch and raises RuntimeException, because
        // equals returns false for null.
        if (this.getClass().getName().equals(data.getDTOClassName())) {
            // The result is always a fresh object of exactly this class. Fields whose keys are
            // missing or null keep the values that the no-argument constructor gives them.
            InstructionDetailsForRestTO instance = new InstructionDetailsForRestTO();
            try {
                // String fields follow this pattern: a null value is skipped and the field stays
                // null, otherwise new String makes a separate String with the same text.
                if (data.getValue("ClassOfEntryDescription") != null) {
                    instance.setClassOfEntryDescription(new String(data.getValue("ClassOfEntryDescription")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("ClassOfEntryCode") != null) {
                    instance.setClassOfEntryCode(new String(data.getValue("ClassOfEntryCode")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("InstructionGroupKey") != null) {
                    // new Long(String) accepts only an optional sign and decimal digits. Text such
                    // as "12.0" or "" throws NumberFormatException, which this try does not catch
                    // and which therefore leaves the method.
                    instance.setInstructionGroupKey(new Long(data.getValue("InstructionGroupKey")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("DeclineReason") != null) {
                    instance.setDeclineReason(new String(data.getValue("DeclineReason")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("DeclineUserName") != null) {
                    instance.setDeclineUserName(new String(data.getValue("DeclineUserName")));
                }
            } catch (KeyNotFoundException ex) {
            }
            
        // Dates are handled differently from the other scalars. Null, empty and whitespace-only
        // text explicitly set the field to null; for example, "  " gives null and "1000" gives new
        // Date(1000). Any other non-numeric text throws NumberFormatException from Long.parseLong.
        String DeclineTimestampTm = data.getValue("DeclineTimestamp");
            if (DeclineTimestampTm != null && !DeclineTimestampTm.trim().equals("")) {
                Date DeclineTimestampTime = new Date(Long.parseLong(DeclineTimestampTm));
                instance.setDeclineTimestamp(DeclineTimestampTime);
            } else {
                instance.setDeclineTimestamp(null);
            }
            
            try {
                if (data.getValue("AccountBaseCurrencyCode") != null) {
                    instance.setAccountBaseCurrencyCode(new String(data.getValue("AccountBaseCurrencyCode")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("AccountBic") != null) {
                    instance.setAccountBic(new String(data.getValue("AccountBic")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("AccountIBAN") != null) {
                    instance.setAccountIBAN(new String(data.getValue("AccountIBAN")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                // The length entry drives the loop. For example, "3" reads the keys ".0" to ".2"
                // into a three-element array, while -1 leaves the field unset. If reading the
                // length raises KeyNotFoundException, the field stays null, which matches a null
                // array on the writing side. A null or non-numeric length throws
                // NumberFormatException out of the method.
                int AccountShortNamesLength =
                        Integer.parseInt(data.getValue("AccountShortNames._ARRAY_LENGTH"));
                if (AccountShortNamesLength != -1) {
                    List AccountShortNamesList = new ArrayList();
                    for (int i = 0; i < AccountShortNamesLength; i++) {
                        AccountShortNamesList.add(data.getValue("AccountShortNames." + i));
                    }
                    // toArray(new String[0]) returns a String[] sized to the list, so the cast
                    // holds. Null entries read from the indexed keys stay null in the array.
                    instance.setAccountShortNames((String[]) AccountShortNamesList.toArray(new String[0]));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("AccountSortCode") != null) {
                    instance.setAccountSortCode(new String(data.getValue("AccountSortCode")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("AccountCountry") != null) {
                    instance.setAccountCountry(new String(data.getValue("AccountCountry")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("AccountKey") != null) {
                    instance.setAccountKey(new Long(data.getValue("AccountKey")));
                }
            } catch (KeyNotFoundException ex) {
            }
            
            try {
                if (data.getValue("AvailableBalanceAmount") != null) {
                    // new BigDecimal(String) accepts both plain and exponent forms, such as
                    // "1.5E+3", which BigDecimal.toString can produce on the writing side.
                    instance.setAvailableBalanceAmount(new BigDecimal(data.getValue("AvailableBalanceAmount")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("AvailableBalanceCurrency") != null) {
                    instance.setAvailableBalanceCurrency(new String(data.getValue("AvailableBalanceCurrency")));
                }
            } catch (KeyNotFoundException ex) {
            }
            
            
            try {
                if (data.getValue("ExecutionSystem") != null) {
                    instance.setExecutionSystem(new String(data.getValue("ExecutionSystem")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("TransactionFeedbackStatus") != null) {
                    instance.setTransactionFeedbackStatus(new String(data.getValue("TransactionFeedbackStatus")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("InstructionId") != null) {
                    instance.setInstructionId(new Long(data.getValue("InstructionId")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("Status") != null) {
                    instance.setStatus(new String(data.getValue("Status")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("TotalNumberOfCreditTxns") != null) {
                    instance.setTotalNumberOfCreditTxns(new Long(data.getValue("TotalNumberOfCreditTxns")));
                }
            } catch (KeyNotFoundException ex) {
            }

            // The writer stored this with toString, and here it must parse as a Long. A value
            // written from a non-numeric type would throw NumberFormatException at this point.
            try {
                if (data.getValue("ExecutionDate") != null) {
                    instance.setExecutionDate(new Long(data.getValue("ExecutionDate")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("ServiceLevel") != null) {
                    instance.setServiceLevel(new String(data.getValue("ServiceLevel")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("BatchId") != null) {
                    instance.setBatchId(new Long(data.getValue("BatchId")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("PaymentType") != null) {
                    instance.setPaymentType(new String(data.getValue("PaymentType")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("PaymentTypeKey") != null) {
                    instance.setPaymentTypeKey(new Long(data.getValue("PaymentTypeKey")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("BatchStatus") != null) {
                    instance.setBatchStatus(new String(data.getValue("BatchStatus")));
                }
            } catch (KeyNotFoundException ex) {
            }
            // Same blank-to-null handling as DeclineTimestamp. The writer's null branch stores a
            // null value, which arrives here as null and sets the field to null explicitly.
            String DateCreatedTm = data.getValue("DateCreated");
            if (DateCreatedTm != null && !DateCreatedTm.trim().equals("")) {
                Date DateCreatedTime = new Date(Long.parseLong(DateCreatedTm));
                instance.setDateCreated(DateCreatedTime);
            } else {
                instance.setDateCreated(null);
            }
            String WhenModifiedTm = data.getValue("WhenModified");
            if (WhenModifiedTm != null && !WhenModifiedTm.trim().equals("")) {
                Date WhenModifiedTime = new Date(Long.parseLong(WhenModifiedTm));
                instance.setWhenModified(WhenModifiedTime);
            } else {
                instance.setWhenModified(null);
            }
            try {
                if (data.getValue("Amount") != null) {
                    instance.setAmount(new BigDecimal(data.getValue("Amount")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("Currency") != null) {
                    instance.setCurrency(new String(data.getValue("Currency")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("CustomerId") != null) {
                    instance.setCustomerId(new String(data.getValue("CustomerId")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("CustomerName") != null) {
                    instance.setCustomerName(new String(data.getValue("CustomerName")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("CustomerKey") != null) {
                    instance.setCustomerKey(new Long(data.getValue("CustomerKey")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("CustomerStatus") != null) {
                    instance.setCustomerStatus(new String(data.getValue("CustomerStatus")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("Description") != null) {
                    instance.setDescription(new String(data.getValue("Description")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                // There is no null check: new Boolean(null) and any text other than "true" (in any
                // case) give false. A stored null therefore becomes false, while a
                // KeyNotFoundException leaves the default untouched.
                instance.setNoInterimDAP(new Boolean(data.getValue("NoInterimDAP")));
            } catch (KeyNotFoundException ex) {
            }

            try {
                if (data.getValue("SubmissionMechanism") != null) {
                    instance.setSubmissionMechanism(new String(data.getValue("SubmissionMechanism")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("ProcessingMechanism") != null) {
                    instance.setProcessingMechanism(new String(data.getValue("ProcessingMechanism")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("CustomerBatchReference") != null) {
                    instance.setCustomerBatchReference(new String(data.getValue("CustomerBatchReference")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("InstrGroupsubmissionMechanism") != null) {
                    instance.setInstrGroupsubmissionMechanism(new String(data
                            .getValue("InstrGroupsubmissionMechanism")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("AgreementKey") != null) {
                    instance.setAgreementKey(new Long(data.getValue("AgreementKey")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                // Same boolean rule as NoInterimDAP: only "true" in any case turns the flag on.
                instance.setPayAlertsEnabledCpt(new Boolean(data.getValue("PayAlertsEnabledCpt")));
            } catch (KeyNotFoundException ex) {
            }

            // If the child is absent and getChild reports that with KeyNotFoundException, the
            // field stays unset. The class named inside the child must be loadable and have an
            // accessible no-argument constructor for newInstance to work. Otherwise the reflection
            // error is printed and rethrown as RuntimeException, and a result that is not an
            // IssueLogTO fails the cast with ClassCastException.
            try {
                Class interimDAPIssuesClass = Class.forName(data.getChild("InterimDAPIssues").getDTOClassName());
                TransferObject interimDAPIssuesTO = (TransferObject) interimDAPIssuesClass.newInstance();
                instance.setInterimDAPIssues((IssueLogTO) TransferObjectUtil.returnInstanceFromData(
                        interimDAPIssuesTO, data.getChild("InterimDAPIssues")));
            } catch (ClassNotFoundException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (InstantiationException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (IllegalAccessException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (KeyNotFoundException ex) {
            }

            try {
                if (data.getValue("InstructionGroupKey") != null) {
                    instance.setInstructionGroupKey(new Long(data.getValue("InstructionGroupKey")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("CountryCode") != null) {
                    instance.setCountryCode(new String(data.getValue("CountryCode")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("BaseCurrency") != null) {
                    instance.setBaseCurrency(new String(data.getValue("BaseCurrency")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("TotalAmountInBaseCurrency") != null) {
                    // Parsed as BigDecimal like Amount, so the scale written by toString is kept,
                    // for example "100.00" stays at scale 2.
                    instance.setTotalAmountInBaseCurrency(new BigDecimal(data
                            .getValue("TotalAmountInBaseCurrency")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("InstrumentId") != null) {
                    instance.setInstrumentId(new Long(data.getValue("InstrumentId")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("BillerValidationAllowed") != null) {
                    instance.setBillerValidationAllowed(new String(data.getValue("BillerValidationAllowed")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("CollectionModel") != null) {
                    instance.setCollectionModel(new String(data.getValue("CollectionModel")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("LegalDebitCustomerNumber") != null) {
                    instance.setLegalDebitCustomerNumber(new String(data.getValue("LegalDebitCustomerNumber")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("AmlInfo") != null) {
                    instance.setAmlInfo(new String(data.getValue("AmlInfo")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("AmlInfoType") != null) {
                    instance.setAmlInfoType(new String(data.getValue("AmlInfoType")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("EnhancedUnpaidNarrativeValue") != null) {
                    instance.setEnhancedUnpaidNarrativeValue(new String(data.getValue("EnhancedUnpaidNarrativeValue")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                // getChildrenKeyList returns every child key of this node, including nested
                // objects and the other lists. The indexOf test passes only when the name starts
                // at position 0, so "CreditTransactions.2" is kept, "DebitTransactions.0" is
                // skipped, and a key like "XCreditTransactions.0" would also be skipped.
                List CreditTransactionsKeys = data.getChildrenKeyList();
                ArrayList CreditTransactionsList = new ArrayList();

                Class creditTransactionsClass = null;
                TransferObject creditTransactionsTO = null;

                for (int i = 0; i < CreditTransactionsKeys.size(); i++) {
                    if (((String) CreditTransactionsKeys.get(i)).indexOf("CreditTransactions") > -1 && ((String) CreditTransactionsKeys.get(i)).indexOf("CreditTransactions") < 1) {
                        try {
                            creditTransactionsClass =
                                    Class.forName(data.getChild((String) CreditTransactionsKeys.get(i)).getDTOClassName());
                            creditTransactionsTO = (TransferObject) creditTransactionsClass.newInstance();
                            // The number after the first dot becomes the insert position for
                            // ArrayList.add(index, element), which needs it to be no greater than
                            // the list's current size. Keys visited as .0, .1, .2 fill positions
                            // 0, 1 and 2, while a .1 seen before any .0 throws
                            // IndexOutOfBoundsException. A key without a dot makes split(...)[1]
                            // throw ArrayIndexOutOfBoundsException.
                            CreditTransactionsList.add(Integer.parseInt(((String) CreditTransactionsKeys.get(i)).split("\\.")[1]),
                                    TransferObjectUtil.returnInstanceFromData(creditTransactionsTO, data.getChild((String) CreditTransactionsKeys.get(i))));
                        } catch (ClassNotFoundException ex) {
                            System.err.println(ex.getMessage());
                            throw new RuntimeException(ex);
                        } catch (InstantiationException ex) {
                            System.err.println(ex.getMessage());
                            throw new RuntimeException(ex);
                        } catch (IllegalAccessException ex) {
                            System.err.println(ex.getMessage());
                            throw new RuntimeException(ex);
                        }
                    }
                }
                // The list is set even when no key matched. A null credit list on the writing side
                // therefore comes back as an empty list, not as null.
                instance.setCreditTransactions(CreditTransactionsList);
            } catch (KeyNotFoundException ex) {
            }

            try {
                // The debit list fetches the full child key list again and filters it by its own
                // prefix. Position, reflection and ordering rules are the same as for the credit
                // list, and an empty list is set when nothing matches.
                List DebitTransactionsKeys = data.getChildrenKeyList();
                ArrayList DebitTransactionsList = new ArrayList();

                Class debitTransactionsClass = null;
                TransferObject debitTransactionsTO = null;

                for (int i = 0; i < DebitTransactionsKeys.size(); i++) {
                    if (((String) DebitTransactionsKeys.get(i)).indexOf("DebitTransactions") > -1 && ((String) DebitTransactionsKeys.get(i)).indexOf("DebitTransactions") < 1) {
                        try {
                            debitTransactionsClass =
                                    Class.forName(data.getChild((String) DebitTransactionsKeys.get(i)).getDTOClassName());
                            debitTransactionsTO = (TransferObject) debitTransactionsClass.newInstance();
                            DebitTransactionsList.add(Integer.parseInt(((String) DebitTransactionsKeys.get(i)).split("\\.")[1]),
                                    TransferObjectUtil.returnInstanceFromData(debitTransactionsTO, data.getChild((String) DebitTransactionsKeys.get(i))));
                        } catch (ClassNotFoundException ex) {
                            System.err.println(ex.getMessage());
                            throw new RuntimeException(ex);
                        } catch (InstantiationException ex) {
                            System.err.println(ex.getMessage());
                            throw new RuntimeException(ex);
                        } catch (IllegalAccessException ex) {
                            System.err.println(ex.getMessage());
                            throw new RuntimeException(ex);
                        }
                    }
                }
                instance.setDebitTransactions(DebitTransactionsList);
            } catch (KeyNotFoundException ex) {
            }

            try {
                if (data.getValue("PostingOption") != null) {
                    instance.setPostingOption(new String(data.getValue("PostingOption")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("TotalNoOfErrorDetailTransactions") != null) {
                    // The count is parsed as an Integer rather than a Long, so values outside the
                    // int range throw NumberFormatException.
                    instance.setTotalNoOfErrorDetailTransactions(new Integer(data
                            .getValue("TotalNoOfErrorDetailTransactions")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("FinalStatus") != null) {
                    instance.setFinalStatus(new String(data.getValue("FinalStatus")));
                }
            } catch (KeyNotFoundException ex) {
            }

            // Same blank-to-null date rule as the other Date fields. The millisecond text written
            // by returnAsData is turned back into an equal Date.
            String AcceptedDateTm = data.getValue("AcceptedDate");
            if (AcceptedDateTm != null && !AcceptedDateTm.trim().equals("")) {
                Date AcceptedDateTime = new Date(Long.parseLong(AcceptedDateTm));
                instance.setAcceptedDate(AcceptedDateTime);
            } else {
                instance.setAcceptedDate(null);
            }
            String SubmittedDateTm = data.getValue("SubmittedDate");
            if (SubmittedDateTm != null && !SubmittedDateTm.trim().equals("")) {
                Date SubmittedDateTime = new Date(Long.parseLong(SubmittedDateTm));
                instance.setSubmittedDate(SubmittedDateTime);
            } else {
                instance.setSubmittedDate(null);
            }
            try {
                if (data.getValue("FundingOptions") != null) {
                    instance.setFundingOptions(new String(data.getValue("FundingOptions")));
                }
            } catch (KeyNotFoundException ex) {
            }
            // The two transaction counts are parsed as Long, so they must be plain whole-number
            // text as written by toString.
            try {
                if (data.getValue("Successfultransactions") != null) {
                    instance.setSuccessfultransactions(new Long(data.getValue("Successfultransactions")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("Failedtransactions") != null) {
                    instance.setFailedtransactions(new Long(data.getValue("Failedtransactions")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("SubmissionCode") != null) {
                    instance.setSubmissionCode(new String(data.getValue("SubmissionCode")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                if (data.getValue("FxOnInstruction") != null) {
                    instance.setFxOnInstruction(new String(data.getValue("FxOnInstruction")));
                }
            } catch (KeyNotFoundException ex) {
            }

            try {
                // The object from newInstance is passed with the child to
                // TransferObjectUtil.returnInstanceFromData, and the result is cast to ReceiptTO.
                // A child naming an unrelated class therefore throws ClassCastException, which is
                // not among the caught exceptions.
                Class receiptTOClass = Class.forName(data.getChild("ReceiptTO").getDTOClassName());
                TransferObject receiptTOTO = (TransferObject) receiptTOClass.newInstance();
                instance.setReceiptTO((ReceiptTO) TransferObjectUtil
                        .returnInstanceFromData(receiptTOTO, data.getChild("ReceiptTO")));
            } catch (ClassNotFoundException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (InstantiationException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (IllegalAccessException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (KeyNotFoundException ex) {
            }

            // Same reflective pattern as ReceiptTO: a missing child leaves the field unset,
            // reflection errors become RuntimeException, and the result must be a
            // BankingServiceAttributeListTO.
            try {
                Class bankingServiceAttributeListTOClass =
                        Class.forName(data.getChild("BankingServiceAttributeListTO").getDTOClassName());
                TransferObject bankingServiceAttributeListTOTO =
                        (TransferObject) bankingServiceAttributeListTOClass.newInstance();
                instance.setBankingServiceAttributeListTO((BankingServiceAttributeListTO) TransferObjectUtil
                        .returnInstanceFromData(bankingServiceAttributeListTOTO,
                                data.getChild("BankingServiceAttributeListTO")));
            } catch (ClassNotFoundException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (InstantiationException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (IllegalAccessException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (KeyNotFoundException ex) {
            }

            // Transaction status is restored the same way; the stored class name decides which
            // TransferObject is instantiated before the cast.
            try {
                Class transactionStatusTOClass =
                        Class.forName(data.getChild("TransactionStatusTO").getDTOClassName());
                TransferObject transactionStatusTOTO =
                        (TransferObject) transactionStatusTOClass.newInstance();
                instance.setTransactionStatusTO((TransactionStatusTO) TransferObjectUtil
                        .returnInstanceFromData(transactionStatusTOTO,
                                data.getChild("TransactionStatusTO")));
            } catch (ClassNotFoundException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (InstantiationException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (IllegalAccessException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (KeyNotFoundException ex) {
            }

            // Biller query child restored with the same reflection and cast; only the child key
            // and target type differ.
            try {
                Class billerQueryTOClass =
                        Class.forName(data.getChild("BillerQueryTO").getDTOClassName());
                TransferObject billerQueryTOTO =
                        (TransferObject) billerQueryTOClass.newInstance();
                instance.setBillerQueryTO((BillerQueryTO) TransferObjectUtil
                        .returnInstanceFromData(billerQueryTOTO, data.getChild("BillerQueryTO")));
            } catch (ClassNotFoundException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (InstantiationException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (IllegalAccessException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (KeyNotFoundException ex) {
            }

            try {
                // Bill list child restored with the same reflection and cast.
                Class billListTOClass = Class.forName(data.getChild("BillListTO").getDTOClassName());
                TransferObject billListTOTO = (TransferObject) billListTOClass.newInstance();
                instance.setBillListTO((BillListTO) TransferObjectUtil
                        .returnInstanceFromData(billListTOTO, data.getChild("BillListTO")));
            } catch (ClassNotFoundException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (InstantiationException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (IllegalAccessException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (KeyNotFoundException ex) {
            }

            // Instrument details child is the last single nested object, restored with the same
            // rules as ReceiptTO.
            try {
                Class instrumentDetailsTOClass =
                        Class.forName(data.getChild("InstrumentDetailsTO").getDTOClassName());
                TransferObject instrumentDetailsTOTO =
                        (TransferObject) instrumentDetailsTOClass.newInstance();
                instance.setInstrumentDetailsTO((InstrumentDetailsTO) TransferObjectUtil
                        .returnInstanceFromData(instrumentDetailsTOTO,
                                data.getChild("InstrumentDetailsTO")));
            } catch (ClassNotFoundException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (InstantiationException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (IllegalAccessException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (KeyNotFoundException ex) {
            }
            try {
                // The pay-code list uses the same prefix filter and position-from-key insert as
                // the transaction lists. For example, children ".0" and ".1" become a two-element
                // list in that order, provided they are visited in that order.
                List InstructionCustomerPayCodeValueTOListKeys = data.getChildrenKeyList();
                ArrayList InstructionCustomerPayCodeValueTOListList = new ArrayList();

                Class instructionCustomerPayCodeValueTOListClass = null;
                TransferObject instructionCustomerPayCodeValueTOListTO = null;

                for (int i = 0; i < InstructionCustomerPayCodeValueTOListKeys.size(); i++) {
                    if (((String) InstructionCustomerPayCodeValueTOListKeys.get(i)).indexOf("InstructionCustomerPayCodeValueTOList") > -1 && ((String) InstructionCustomerPayCodeValueTOListKeys.get(i)).indexOf("InstructionCustomerPayCodeValueTOList") < 1) {
                        try {
                            instructionCustomerPayCodeValueTOListClass =
                                    Class.forName(data.getChild((String) InstructionCustomerPayCodeValueTOListKeys.get(i)).getDTOClassName());
                            instructionCustomerPayCodeValueTOListTO = (TransferObject) instructionCustomerPayCodeValueTOListClass.newInstance();
                            InstructionCustomerPayCodeValueTOListList.add(Integer.parseInt(((String) InstructionCustomerPayCodeValueTOListKeys.get(i)).split("\\.")[1]),
                                    TransferObjectUtil.returnInstanceFromData(instructionCustomerPayCodeValueTOListTO, data.getChild((String) InstructionCustomerPayCodeValueTOListKeys.get(i))));
                        } catch (ClassNotFoundException ex) {
                            System.err.println(ex.getMessage());
                            throw new RuntimeException(ex);
                        } catch (InstantiationException ex) {
                            System.err.println(ex.getMessage());
                            throw new RuntimeException(ex);
                        } catch (IllegalAccessException ex) {
                            System.err.println(ex.getMessage());
                            throw new RuntimeException(ex);
                        }
                    }
                }
                // Set even when empty, so a pay-code list that was null when written reads back as
                // an empty list.
                instance.setInstructionCustomerPayCodeValueTOList(InstructionCustomerPayCodeValueTOListList);
            } catch (KeyNotFoundException ex) {
            }
            
            try {
                if (data.getValue("Action") != null) {
                    instance.setAction(new String(data.getValue("Action")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                // Long.parseLong yields a primitive long. A null or non-numeric value throws
                // NumberFormatException, which is not caught, while a KeyNotFoundException leaves
                // the version number at its default.
                instance.setVersionNumber(Long.parseLong(data.getValue("VersionNumber")));
            } catch (KeyNotFoundException ex) {
            }

            return instance;
        }

        else {
            // The message names this class, not the class name found in the Data.
            throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
        }
    }
    
    
    /**
     * @return the accountKey
     */
    public Long getAccountKey() {
        return accountKey;
    }

    /**
     * @param accountKey the accountKey to set
     */
    public void setAccountKey(Long accountKey) {
        this.accountKey = accountKey;
    }
    
    /**
     * Returns the stored array itself, so a caller that changes its elements also changes what a
     * later returnAsData writes.
     */
    public String[] getAccountShortNames() {
        return accountShortNames;
    }

    /**
     * Keeps the caller's array reference; later changes to that array by the caller show up in
     * this object.
     */
    public void setAccountShortNames(String[] accountShortNames) {
        this.accountShortNames = accountShortNames;
    }

    public String getAccountBaseCurrencyCode() {
        return accountBaseCurrencyCode;
    }

    public void setAccountBaseCurrencyCode(String accountBaseCurrencyCode) {
        this.accountBaseCurrencyCode = accountBaseCurrencyCode;
    }

    public String getAccountBic() {
        return accountBic;
    }

    public void setAccountBic(String accountBic) {
        this.accountBic = accountBic;
    }

    public String getAccountIBAN() {
        return accountIBAN;
    }

    public void setAccountIBAN(String accountIBAN) {
        this.accountIBAN = accountIBAN;
    }
    
    
    /**
     * @return the accountSortCode
     */
    public String getAccountSortCode() {
        return accountSortCode;
    }

    /**
     * @param accountSortCode the accountSortCode to set
     */
    public void setAccountSortCode(String accountSortCode) {
        this.accountSortCode = accountSortCode;
    }

    /**
     * @return the accountCountry
     */
    public String getAccountCountry() {
        return accountCountry;
    }

    /**
     * @param accountCountry the accountCountry to set
     */
    public void setAccountCountry(String accountCountry) {
        this.accountCountry = accountCountry;
    }

    
    /**
     * @return the classOfEntryDescription
     */
    public String getClassOfEntryDescription() {
        return classOfEntryDescription;
    }

    /**
     * @param classOfEntryDescription the classOfEntryDescription to set
     */
    public void setClassOfEntryDescription(String classOfEntryDescription) {
        this.classOfEntryDescription = classOfEntryDescription;
    }

    /**
     * @return the classOfEntryCode
     */
    public String getClassOfEntryCode() {
        return classOfEntryCode;
    }

    /**
     * @param classOfEntryCode the classOfEntryCode to set
     */
    public void setClassOfEntryCode(String classOfEntryCode) {
        this.classOfEntryCode = classOfEntryCode;
    }
    
  

    /**
     * @return the instructionGroupKey
     */
    @Override
    public Long getInstructionGroupKey() {
        return instructionGroupKey;
    }

    /**
     * @param instructionGroupKey the instructionGroupKey to set
     */
    @Override
    public void setInstructionGroupKey(Long instructionGroupKey) {
        this.instructionGroupKey = instructionGroupKey;
    }

    /**
     * @return the declineReason
     */
    public String getDeclineReason() {
        return declineReason;
    }

    /**
     * @param declineReason the declineReason to set
     */
    public void setDeclineReason(String declineReason) {
        this.declineReason = declineReason;
    }

    /**
     * @return the declineUserName
     */
    public String getDeclineUserName() {
        return declineUserName;
    }

    /**
     * @param declineUserName the declineUserName to set
     */
    public void setDeclineUserName(String declineUserName) {
        this.declineUserName = declineUserName;
    }

    /**
     * @return the declineTimestamp
     */
    public Date getDeclineTimestamp() {
        return declineTimestamp;
    }

    /**
     * @param declineTimestamp the declineTimestamp to set
     */
    public void setDeclineTimestamp(Date declineTimestamp) {
        this.declineTimestamp = declineTimestamp;
    }

    /**
     * @return the availableBalanceAmount
     */
    public BigDecimal getAvailableBalanceAmount() {
        return availableBalanceAmount;
    }

    /**
     * @param availableBalanceAmount the availableBalanceAmount to set
     */
    public void setAvailableBalanceAmount(BigDecimal availableBalanceAmount) {
        this.availableBalanceAmount = availableBalanceAmount;
    }

    /**
     * @return the availableBalanceCurrency
     */
    public String getAvailableBalanceCurrency() {
        return availableBalanceCurrency;
    }

    /**
     * @param availableBalanceCurrency the availableBalanceCurrency to set
     */
    public void setAvailableBalanceCurrency(String availableBalanceCurrency) {
        this.availableBalanceCurrency = availableBalanceCurrency;
    }
}

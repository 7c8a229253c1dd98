/*
 * Carries one debtor mandate's details and converts them to and from the generic Data key-value
 * form used by TransferObject. returnAsData writes every instance field under a capitalised key as
 * text: dates become epoch milliseconds, Longs use toString, and null fields are written with a
 * null value. returnInstanceFromData first checks that the Data names this class, then reads the
 * same keys into a new instance, parsing Longs and dates back from text. Amounts are held as
 * strings; the BigDecimal setter overloads convert to engineering notation and are hidden from
 * Jackson. The two conversion methods must use matching key names, or a field is lost on the round
 * trip.
 */
package za.co.sb.payments.biller.to;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Date;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

/**
 * Any field added here needs a write in returnAsData and a read in returnInstanceFromData under
 * the same key; otherwise it is silently dropped when the object passes through Data.
 */
public class DebtorMandateDetailsTO implements TransferObject {

    private static final long serialVersionUID = 7611408124814029359L;
    private Long entityKey;
    private String mandateId;
    private String mandateType;
    private String frequency;
    /**
     * Held as a java.util.Date but carried through Data as a millisecond count, so the round trip
     * keeps the full instant, milliseconds included.
     */
    private Date beginDate;
    private Date endDate;
    private Long debitDay;
    /**
     * Amounts are kept as text, either set directly or produced by the BigDecimal setters, and are
     * copied into Data unchanged without any parsing or checks.
     */
    private String minAmount;
    private String maxAmount;
    private String fixedAmount;
    private String currency;
    private String status;
    private String inactiveReason;
    /**
     * Passed through Data as a decimal string like the other Long fields; nothing in this class
     * reads or changes it.
     */
    private Long version;
    private Long debtorKey;
    private String isEarMarked;
    private String errorReason;




    /**
     * Builds a Data holding this class name plus one entry per field, 20 in all, in declaration
     * order followed by action, beginDateStr and endDateStr. A null field is still written with a
     * null value rather than left out.
     */
    public Data returnAsData() {
        Data data = new DataImpl(); 
        data.setDTOClassName(getClass().getName());
        String currentKey = "";


        if (this.getEntityKey() != null){  
            data.addValue("EntityKey", this.getEntityKey().toString());
        } else {
            data.addValue("EntityKey", null);
        }

        if (this.getMandateId() != null){  
            data.addValue("MandateId", this.getMandateId().toString());
        } else {
            data.addValue("MandateId", null);
        }

        if (this.getMandateType() != null){  
            data.addValue("MandateType", this.getMandateType().toString());
        } else {
            data.addValue("MandateType", null);
        }

        if (this.getFrequency() != null){  
            data.addValue("Frequency", this.getFrequency().toString());
        } else {
            data.addValue("Frequency", null);
        }

        // A date is written as its epoch millisecond count, e.g. a Date whose getTime() is 1000
        // becomes "1000"; returnInstanceFromData parses exactly this form back.
        if (this.getBeginDate() != null){  
            data.addValue("BeginDate", Long.toString(this.getBeginDate().getTime()));
        } else {
            data.addValue("BeginDate", null);
        }

        if (this.getEndDate() != null){  
            data.addValue("EndDate", Long.toString(this.getEndDate().getTime()));
        } else {
            data.addValue("EndDate", null);
        }

        if (this.getDebitDay() != null){  
            data.addValue("DebitDay", this.getDebitDay().toString());
        } else {
            data.addValue("DebitDay", null);
        }

        if (this.getMinAmount() != null){  
            data.addValue("MinAmount", this.getMinAmount().toString());
        } else {
            data.addValue("MinAmount", null);
        }

        if (this.getMaxAmount() != null){  
            data.addValue("MaxAmount", this.getMaxAmount().toString());
        } else {
            data.addValue("MaxAmount", null);
        }

        if (this.getFixedAmount() != null){  
            data.addValue("FixedAmount", this.getFixedAmount().toString());
        } else {
            data.addValue("FixedAmount", null);
        }

        if (this.getCurrency() != null){
            data.addValue("Currency", this.getCurrency().toString());
        } else {
            data.addValue("Currency", null);
        }

        if (this.getStatus() != null){
            data.addValue("Status", this.getStatus().toString());
        } else {
            data.addValue("Status", null);
        }

        if (this.getInactiveReason() != null){
            data.addValue("InactiveReason", this.getInactiveReason().toString());
        } else {
            data.addValue("InactiveReason", null);
        }
        
        if (this.getVersion() != null){  
            data.addValue("Version", this.getVersion().toString());
        } else {
            data.addValue("Version", null);
        }

        if (this.getDebtorKey() != null){  
            data.addValue("DebtorKey", this.getDebtorKey().toString());
        } else {
            data.addValue("DebtorKey", null);
        }

        if (this.getIsEarMarked() != null){
            data.addValue("IsEarMarked", this.getIsEarMarked().toString());
        } else {
            data.addValue("IsEarMarked", null);
        }

        if (this.getErrorReason() != null){
            data.addValue("ErrorReason", this.getErrorReason().toString());
        } else {
            data.addValue("ErrorReason", null);
        }

        // Action is written even when it was never set, so a fresh instance carries "Created"
        // here, not null.
        if (this.getAction() != null){
            data.addValue("Action", this.getAction().toString());
        } else {
            data.addValue("Action", null);
        }

        if (this.getBeginDateStr() != null){
            data.addValue("BeginDateStr", this.getBeginDateStr().toString());
        } else {
            data.addValue("BeginDateStr", null);
        }

        if (this.getEndDateStr() != null){
            data.addValue("EndDateStr", this.getEndDateStr().toString());
        } else {
            data.addValue("EndDateStr", null);
        }

        return data; 
    } 

    /**
     * Builds and returns a new instance; this object supplies only the class name to compare with,
     * and none of its own fields are read or changed. Data written for any other class raises
     * RuntimeException. A key holding null skips its setter, so that field keeps the new
     * instance's initial value.
     */
    public TransferObject returnInstanceFromData(Data data) {
        if(this.getClass().getName().equals(data.getDTOClassName())){ 
            DebtorMandateDetailsTO instance = new DebtorMandateDetailsTO();

            try {
                // A KeyNotFoundException from an absent key is caught and ignored, leaving the
                // field unset. new Long accepts only decimal integer text, e.g. "42", and throws
                // NumberFormatException otherwise, which these catch blocks do not handle.
                if (data.getValue("EntityKey") != null) {
                    instance.setEntityKey(new Long(data.getValue("EntityKey")));
                }
            } catch (KeyNotFoundException ex) { 
            } 

            try {
                if (data.getValue("MandateId") != null) {
                    // new String copies the stored text; the same pattern repeats for every String
                    // field below.
                    instance.setMandateId(new String(data.getValue("MandateId")));
                }
            } catch (KeyNotFoundException ex) { 
            } 

            try {
                if (data.getValue("MandateType") != null) {
                    instance.setMandateType(new String(data.getValue("MandateType")));
                }
            } catch (KeyNotFoundException ex) { 
            } 

            try {
                if (data.getValue("Frequency") != null) {
                    instance.setFrequency(new String(data.getValue("Frequency")));
                }
            } catch (KeyNotFoundException ex) { 
            } 

            // A null, empty or whitespace-only value gives a null date; any other text must be a
            // millisecond count, e.g. "1000" becomes one second after the epoch, or Long.parseLong
            // throws NumberFormatException.
            String BeginDateTm = data.getValue("BeginDate");

            if (BeginDateTm != null && !BeginDateTm.trim().equals("")) {
                Date BeginDateTime = new java.util.Date(java.lang.Long.parseLong(BeginDateTm));
                instance.setBeginDate(BeginDateTime);
            } else {
                instance.setBeginDate(null);
            }


            String EndDateTm = data.getValue("EndDate");

            if (EndDateTm != null && !EndDateTm.trim().equals("")) {
                Date EndDateTime = new java.util.Date(java.lang.Long.parseLong(EndDateTm));
                instance.setEndDate(EndDateTime);
            } else {
                instance.setEndDate(null);
            }
            try {
                if (data.getValue("DebitDay") != null) {
                    // Parsed with new Long exactly like EntityKey, so a non-numeric value throws
                    // NumberFormatException.
                    instance.setDebitDay(new Long(data.getValue("DebitDay")));
                }
            } catch (KeyNotFoundException ex) { 
            } 

            try {
                if (data.getValue("MinAmount") != null) {
                    // Amount text is copied as stored; nothing here checks it as a number or
                    // converts it to BigDecimal.
                    instance.setMinAmount(new String(data.getValue("MinAmount")));
                }
            } catch (KeyNotFoundException ex) { 
            } 

            try {
                if (data.getValue("MaxAmount") != null) {
                    instance.setMaxAmount(new String(data.getValue("MaxAmount")));
                }
            } catch (KeyNotFoundException ex) { 
            } 

            try {
                if (data.getValue("FixedAmount") != null) {
                    instance.setFixedAmount(new String(data.getValue("FixedAmount")));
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
                if (data.getValue("Status") != null) {
                    instance.setStatus(new String(data.getValue("Status")));
                }
            } catch (KeyNotFoundException ex) { 
            } 


            try {
                if (data.getValue("InactiveReason") != null) {
                    instance.setInactiveReason(new String(data.getValue("InactiveReason")));
                }
            } catch (KeyNotFoundException ex) { 
            } 

            try {
                if (data.getValue("Version") != null) {
                    instance.setVersion(new Long(data.getValue("Version")));
                }
            } catch (KeyNotFoundException ex) { 
            } 

            try {
                if (data.getValue("DebtorKey") != null) {
                    instance.setDebtorKey(new Long(data.getValue("DebtorKey")));
                }
            } catch (KeyNotFoundException ex) { 
            } 

            try {
                if (data.getValue("IsEarMarked") != null) {
                    instance.setIsEarMarked(new String(data.getValue("IsEarMarked")));
                }
            } catch (KeyNotFoundException ex) { 
            } 

            try {
                if (data.getValue("ErrorReason") != null) {
                    instance.setErrorReason(new String(data.getValue("ErrorReason")));
                }
            } catch (KeyNotFoundException ex) { 
            } 

            try {
                if (data.getValue("Action") != null) {
                    // A null Action value skips this setter, so the new instance keeps its initial
                    // "Created".
                    instance.setAction(new String(data.getValue("Action")));
                }
            } catch (KeyNotFoundException ex) { 
            } 

            try {
                if (data.getValue("BeginDateStr") != null) {
                    instance.setBeginDateStr(new String(data.getValue("BeginDateStr")));
                }
            } catch (KeyNotFoundException ex) { 
            } 

            try {
                if (data.getValue("EndDateStr") != null) {
                    instance.setEndDateStr(new String(data.getValue("EndDateStr")));
                }
            } catch (KeyNotFoundException ex) { 
            } 


            return instance;
        } else { 
            // Data produced by another class, for example DebtorUpdatedAudit, is refused here
            // rather than read field by field.
            throw new java.lang.RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
        } 
    } 


    /**
     * Every new instance, including one built by returnInstanceFromData, starts with "Created"
     * until setAction replaces it.
     */
    private String action = "Created";
    /**
     * Text forms of the begin and end dates kept alongside beginDate and endDate; this class never
     * derives one from the other, so they can disagree.
     */
    private String beginDateStr;
    private String endDateStr;

    public Long getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(Long entityKey) {
        this.entityKey = entityKey;
    }

    public String getMandateId() {
        return mandateId;
    }

    public void setMandateId(String custId) {
        this.mandateId = custId;
    }

    public String getMandateType() {
        return mandateType;
    }

    public void setMandateType(String mandateType) {
        this.mandateType = mandateType;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Long getDebitDay() {
        return debitDay;
    }

    public void setDebitDay(Long debitDay) {
        this.debitDay = debitDay;
    }

    /**
     * Jackson exposes the stored text under the JSON name minAmount, whichever setter produced it.
     */
    @JsonProperty("minAmount")
    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    /**
     * Named maxAmount in JSON; the value is the stored text, in engineering notation when set from
     * a BigDecimal.
     */
    @JsonProperty("maxAmount")
    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    @JsonProperty("fixedAmount")
    public String getFixedAmount() {
        return fixedAmount;
    }

    public void setFixedAmount(String fixedAmount) {
        this.fixedAmount = fixedAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public void setDebtorKey(Long debtorKey) {
        this.debtorKey = debtorKey;
    }

    public Long getDebtorKey() {
        return debtorKey;
    }

    public String getIsEarMarked() {
        return isEarMarked;
    }

    public void setIsEarMarked(String isEarMarked) {
        this.isEarMarked = isEarMarked;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Ignored by Jackson, so JSON binding goes through the String setter and the overload is never
     * ambiguous. toEngineeringString keeps exponents a multiple of three: 1E+4 is stored as
     * "10E+3", while 150.00 stays "150.00". A null argument clears the value.
     */
    @JsonIgnore
    public void setMinAmount(BigDecimal minAmount) {
        this.minAmount = (minAmount == null) ? null : minAmount.toEngineeringString();
    }

    /**
     * Same null handling and engineering-notation conversion as setMinAmount(BigDecimal), applied
     * to the maximum; being ignored by Jackson, JSON input reaches the String setter instead.
     */
    @JsonIgnore
    public void setMaxAmount(BigDecimal maxAmount) {
        this.maxAmount = (maxAmount == null) ? null : maxAmount.toEngineeringString();
    }
    /**
     * Same conversion as setMinAmount(BigDecimal), including clearing the value on a null
     * argument.
     */
    @JsonIgnore
    public void setFixedAmount(BigDecimal fixedAmount) {
        this.fixedAmount = (fixedAmount == null) ? null : fixedAmount.toEngineeringString();
    }

    

    public String getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(String error) {
        this.errorReason = error;
    }

    /**
     * Returns the stored text as set; it is not computed from beginDate.
     */
    public String getBeginDateStr() {
        return beginDateStr;
    }

    public void setBeginDateStr(String beginDateStr) {
        this.beginDateStr = beginDateStr;
    }

    public String getEndDateStr() {
        return endDateStr;
    }

    public void setEndDateStr(String endDateStr) {
        this.endDateStr = endDateStr;
    }

    public String getInactiveReason() {
        return inactiveReason;
    }

    public void setInactiveReason(String inactiveReason) {
        this.inactiveReason = inactiveReason;
    }


}

/*
 * Holds one debtor mandate's details as a mutable transfer object and converts it to and from the
 * flat Data key/value map. returnAsData writes every field as text under a capitalised key, with
 * dates as epoch milliseconds. returnInstanceFromData checks the class name stored in the Data and
 * fills a fresh instance by parsing that text back. The three amount limits are kept as strings.
 * They can be set directly or from a BigDecimal, and both routes write the same field.
 */
package za.co.sb.payments.instructionservice.to;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Date;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

/**
 * Conversion in either direction never changes this object: reading always returns a newly built
 * instance.
 */
public class DebtorMandateDetailsTO implements TransferObject {
	private static final long serialVersionUID = 7611408124814029359L;
	private Long entityKey;
	private String mandateId;
	private String mandateType;
	private String frequency;

	/**
	 * Converted to decimal epoch-millisecond text in Data and parsed back with Long.parseLong, so
	 * only millisecond precision survives a round trip.
	 */
	private Date beginDate;
	private Date endDate;
	private Long debitDay;
	
	/**
	 * The String setter and the BigDecimal setter both write this field, so the last one called
	 * wins.
	 */
	private String minAmount;
	
	private String maxAmount;
	
	private String fixedAmount;

	private String currency;
	private String status;
	
	private String inactiveReason;
	
	private Long version;

	private Long debtorKey;

	private String isEarMarked;

	private String errorReason;
	
	
	/**
	 * Writes all 20 keys every time and stores null for an unset field instead of leaving the key
	 * out. Calling toString on a String field returns that String unchanged.
	 */
	@Override
	public Data returnAsData(){

	    Data d = new DataImpl();
	    d.setDTOClassName(this.getClass().getName());
	    String currentKey="";

	    if(getEntityKey()!=null){ d.addValue("EntityKey",getEntityKey().toString());}else{d.addValue("EntityKey",null);}
	    if(getMandateId()!=null){ d.addValue("MandateId",getMandateId().toString());}else{d.addValue("MandateId",null);}
	    if(getMandateType()!=null){ d.addValue("MandateType",getMandateType().toString());}else{d.addValue("MandateType",null);}
	    if(getFrequency()!=null){ d.addValue("Frequency",getFrequency().toString());}else{d.addValue("Frequency",null);}
	    // getTime() gives milliseconds since the epoch, so a Date 86,400,000 ms after the epoch is
	    // written as "86400000".
	    if(getBeginDate()!=null){ d.addValue("BeginDate",Long.toString(getBeginDate().getTime()));}else{d.addValue("BeginDate",null);}
	    if(getEndDate()!=null){ d.addValue("EndDate",Long.toString(getEndDate().getTime()));}else{d.addValue("EndDate",null);}
	    if(getDebitDay()!=null){ d.addValue("DebitDay",getDebitDay().toString());}else{d.addValue("DebitDay",null);}
	    if(getMinAmount()!=null){ d.addValue("MinAmount",getMinAmount().toString());}else{d.addValue("MinAmount",null);}
	    if(getMaxAmount()!=null){ d.addValue("MaxAmount",getMaxAmount().toString());}else{d.addValue("MaxAmount",null);}
	    if(getFixedAmount()!=null){ d.addValue("FixedAmount",getFixedAmount().toString());}else{d.addValue("FixedAmount",null);}
	    if(getCurrency()!=null){ d.addValue("Currency",getCurrency().toString());}else{d.addValue("Currency",null);}
	    if(getStatus()!=null){ d.addValue("Status",getStatus().toString());}else{d.addValue("Status",null);}
	    if(getInactiveReason()!=null){ d.addValue("InactiveReason",getInactiveReason().toString());}else{d.addValue("InactiveReason",null);}
	    if(getVersion()!=null){ d.addValue("Version",getVersion().toString());}else{d.addValue("Version",null);}
	    if(getDebtorKey()!=null){ d.addValue("DebtorKey",getDebtorKey().toString());}else{d.addValue("DebtorKey",null);}
	    if(getIsEarMarked()!=null){ d.addValue("IsEarMarked",getIsEarMarked().toString());}else{d.addValue("IsEarMarked",null);}
	    if(getErrorReason()!=null){ d.addValue("ErrorReason",getErrorReason().toString());}else{d.addValue("ErrorReason",null);}
	    // Action is initialised to "Created", so it is non-null here unless setAction(null) was
	    // called.
	    if(getAction()!=null){ d.addValue("Action",getAction().toString());}else{d.addValue("Action",null);}
	    if(getBeginDateStr()!=null){ d.addValue("BeginDateStr",getBeginDateStr().toString());}else{d.addValue("BeginDateStr",null);}
	    if(getEndDateStr()!=null){ d.addValue("EndDateStr",getEndDateStr().toString());}else{d.addValue("EndDateStr",null);}

		return d;
	}

	/**
	 * Data carrying any other class name is rejected. This object supplies only its class name;
	 * the result is a new instance. For each key, a KeyNotFoundException is swallowed and a null
	 * value skips the setter, so that field keeps its default.
	 */
	@Override
	public TransferObject returnInstanceFromData(Data d){
		if(  !this.getClass().getName().equals(d.getDTOClassName())) {
			throw new RuntimeException("DTO Name does not match the current class - "+this.getClass().getName());
		}

		DebtorMandateDetailsTO inst = new DebtorMandateDetailsTO ();
		try {
			if(d.getValue("EntityKey")!=null){
				// new Long parses decimal text. Non-numeric text throws NumberFormatException,
				// which is not caught and aborts the whole conversion.
				inst.setEntityKey(new Long (d.getValue("EntityKey")));
			}
		} catch (KeyNotFoundException k){}
		try {
			if(d.getValue("MandateId")!=null){
				inst.setMandateId(new String (d.getValue("MandateId")));
			}
		} catch (KeyNotFoundException k){}
		try {
			if(d.getValue("MandateType")!=null){
				inst.setMandateType(new String (d.getValue("MandateType")));
			}
		} catch (KeyNotFoundException k){}
		try {
			if(d.getValue("Frequency")!=null){
				inst.setFrequency(new String (d.getValue("Frequency")));
			}
		} catch (KeyNotFoundException k){}

		// Null, empty or whitespace-only text gives a null date. Any other text must be an
		// epoch-millisecond number such as "86400000", or Long.parseLong throws
		// NumberFormatException.
		String BeginDateTm =  d.getValue("BeginDate");
		Date BeginDateTime = null;

		if(BeginDateTm!=null && !BeginDateTm.trim().equals("")) {
			BeginDateTime = new Date(  Long.parseLong(BeginDateTm) );
			inst.setBeginDate(BeginDateTime);
		} else {
			inst.setBeginDate(null);
		}
	
		String EndDateTm =  d.getValue("EndDate");
		Date EndDateTime = null;

		if(EndDateTm!=null && !EndDateTm.trim().equals("")) {
			EndDateTime = new Date(  Long.parseLong(EndDateTm) );
			inst.setEndDate(EndDateTime);
		} else {
			inst.setEndDate(null);
		}

		try {
			if(d.getValue("DebitDay")!=null){
				// Parsed the same way as EntityKey, so a non-numeric DebitDay also aborts the
				// conversion.
				inst.setDebitDay(new Long (d.getValue("DebitDay")));
			}
		} catch (KeyNotFoundException k){}
		try {
			if(d.getValue("MinAmount")!=null){
				inst.setMinAmount(new String (d.getValue("MinAmount")));
			}
		} catch (KeyNotFoundException k){}
		try {
			if(d.getValue("MaxAmount")!=null){
				inst.setMaxAmount(new String (d.getValue("MaxAmount")));
			}
		} catch (KeyNotFoundException k){}
		try {
			if(d.getValue("FixedAmount")!=null){
				inst.setFixedAmount(new String (d.getValue("FixedAmount")));
			}
		} catch (KeyNotFoundException k){}
		try {
			if(d.getValue("Currency")!=null){
				inst.setCurrency(new String (d.getValue("Currency")));
			}
		} catch (KeyNotFoundException k){}
		try {
			if(d.getValue("Status")!=null){
				inst.setStatus(new String (d.getValue("Status")));
			}
		} catch (KeyNotFoundException k){}	
		
		try {
			if(d.getValue("InactiveReason")!=null){
				inst.setInactiveReason(new String (d.getValue("InactiveReason")));
			}
		} catch (KeyNotFoundException k){}	
		
		try {
			if(d.getValue("Version")!=null){
				// Version and DebtorKey are also parsed with new Long and fail the same way on
				// non-numeric text.
				inst.setVersion(new Long (d.getValue("Version")));
			}
		} catch (KeyNotFoundException k){}
		try {
			if(d.getValue("DebtorKey")!=null){
				inst.setDebtorKey(new Long (d.getValue("DebtorKey")));
			}
		} catch (KeyNotFoundException k){}
		try {
			if(d.getValue("IsEarMarked")!=null){
				inst.setIsEarMarked(new String (d.getValue("IsEarMarked")));
			}
		} catch (KeyNotFoundException k){}	
		
		try {
			if(d.getValue("ErrorReason")!=null){
				inst.setErrorReason(new String (d.getValue("ErrorReason")));
			}
		} catch (KeyNotFoundException k){}
		try {
			// A null or absent Action leaves the field at its initialiser. An action written out
			// as null therefore comes back as "Created".
			if(d.getValue("Action")!=null){
				inst.setAction(new String (d.getValue("Action")));
			}
		} catch (KeyNotFoundException k){}	
		
		try {
			if(d.getValue("BeginDateStr")!=null){
				// The two date strings are copied as plain text and are not checked against
				// BeginDate or EndDate.
				inst.setBeginDateStr(new String (d.getValue("BeginDateStr")));
			}
		} catch (KeyNotFoundException k){}
		try {
			if(d.getValue("EndDateStr")!=null){
				inst.setEndDateStr(new String (d.getValue("EndDateStr")));
			}
		} catch (KeyNotFoundException k){}	

		return inst;
	}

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
	@JsonProperty("minAmount")
	public String getMinAmount() {
		return minAmount;
	}
	public void setMinAmount(String minAmount) {
		this.minAmount = minAmount;
	}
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
	 * Ignored by Jackson so the String setter is the only one bound for minAmount. A null argument
	 * clears the value.
	 */
	@JsonIgnore
	public void setMinAmount(BigDecimal minAmount){
		// toEngineeringString keeps the scale and adds an exponent only when one is needed, always
		// a multiple of three. For example, 150.00 stays "150.00", while 1.5E+4 (unscaled 15,
		// scale -3) becomes "15E+3".
		this.minAmount = (minAmount == null) ? null : minAmount.toEngineeringString();
	}
	
	@JsonIgnore
	public void setMaxAmount(BigDecimal maxAmount){
		// Uses the same conversion and null handling as the BigDecimal minAmount setter, writing
		// to maxAmount.
		this.maxAmount = (maxAmount == null) ? null : maxAmount.toEngineeringString();
	}
	
	@JsonIgnore
	public void setFixedAmount(BigDecimal fixedAmount){
		// Uses the same conversion and null handling, writing to fixedAmount.
		this.fixedAmount = (fixedAmount == null) ? null : fixedAmount.toEngineeringString();
	}

	public String getErrorReason() {
		return errorReason;
	}

	public void setErrorReason(String error) {
		this.errorReason = error;
	}

	/**
	 * Every new instance, including the one built by returnInstanceFromData, starts with action
	 * "Created".
	 */
	private String action="Created";
	/**
	 * Carried through conversion unchanged. Nothing in this class keeps these in step with
	 * beginDate and endDate.
	 */
	private String beginDateStr;
	private String endDateStr;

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

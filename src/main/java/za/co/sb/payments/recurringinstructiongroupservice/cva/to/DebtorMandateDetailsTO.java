package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Date;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

/**
 * Transfer object for one debtor mandate. returnAsData and returnInstanceFromData convert it to
 * and from the string map in Data, so the two must change together, key for key.
 */
public class DebtorMandateDetailsTO implements TransferObject {
	/**
	 * Changing this value stops instances serialized under the old value from deserializing.
	 */
	private static final long serialVersionUID = 7611408124814029359L;

	private Long entityKey;
	private String mandateId;
	private String mandateType;
	private String frequency;
	private Date beginDate;
	private Date endDate;
	private Long debitDay;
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
	 * Turns every field into a string keyed by its property name. Null fields are written as null
	 * entries, so every key is always present. Dates become epoch milliseconds, so
	 * 1970-01-01T00:00:01Z is written as "1000".
	 */
	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
		if (this.getEntityKey() != null) {
			data.addValue("EntityKey", this.getEntityKey().toString());
		}
		else {
			data.addValue("EntityKey", null);
		}
		if (this.getMandateId() != null) {
			data.addValue("MandateId", this.getMandateId().toString());
		}
		else {
			data.addValue("MandateId", null);
		}
		if (this.getMandateType() != null) {
			data.addValue("MandateType", this.getMandateType().toString());
		}
		else {
			data.addValue("MandateType", null);
		}
		if (this.getFrequency() != null) {
			data.addValue("Frequency", this.getFrequency().toString());
		}
		else {
			data.addValue("Frequency", null);
		}
		if (this.getBeginDate() != null) {
		    data.addValue("BeginDate", Long.toString(this.getBeginDate().getTime()));
		}
		else {
			data.addValue("BeginDate", null);
		}
		if (this.getEndDate() != null) {
		    data.addValue("EndDate", Long.toString(this.getEndDate().getTime()));
		}
		else {
			data.addValue("EndDate", null);
		}
		if (this.getDebitDay() != null) {
			data.addValue("DebitDay", this.getDebitDay().toString());
		}
		else {
			data.addValue("DebitDay", null);
		}
		if (this.getMinAmount() != null) {
			data.addValue("MinAmount", this.getMinAmount().toString());
		}
		else {
			data.addValue("MinAmount", null);
		}
		if (this.getMaxAmount() != null) {
			data.addValue("MaxAmount", this.getMaxAmount().toString());
		}
		else {
			data.addValue("MaxAmount", null);
		}
		if (this.getFixedAmount() != null) {
			data.addValue("FixedAmount", this.getFixedAmount().toString());
		}
		else {
			data.addValue("FixedAmount", null);
		}
		if (this.getCurrency() != null) {
			data.addValue("Currency", this.getCurrency().toString());
		}
		else {
			data.addValue("Currency", null);
		}
		if (this.getStatus() != null) {
			data.addValue("Status", this.getStatus().toString());
		}
		else {
			data.addValue("Status", null);
		}
		if (this.getInactiveReason() != null) {
			data.addValue("InactiveReason", this.getInactiveReason().toString());
		}
		else {
			data.addValue("InactiveReason", null);
		}
		if (this.getVersion() != null) {
			data.addValue("Version", this.getVersion().toString());
		}
		else {
			data.addValue("Version", null);
		}
		if (this.getDebtorKey() != null) {
			data.addValue("DebtorKey", this.getDebtorKey().toString());
		}
		else {
			data.addValue("DebtorKey", null);
		}
		if (this.getIsEarMarked() != null) {
			data.addValue("IsEarMarked", this.getIsEarMarked().toString());
		}
		else {
			data.addValue("IsEarMarked", null);
		}
		if (this.getErrorReason() != null) {
			data.addValue("ErrorReason", this.getErrorReason().toString());
		}
		else {
			data.addValue("ErrorReason", null);
		}
		if (this.getAction() != null) {
			data.addValue("Action", this.getAction().toString());
		}
		else {
			data.addValue("Action", null);
		}
		if (this.getBeginDateStr() != null) {
			data.addValue("BeginDateStr", this.getBeginDateStr().toString());
		}
		else {
			data.addValue("BeginDateStr", null);
		}
		if (this.getEndDateStr() != null) {
			data.addValue("EndDateStr", this.getEndDateStr().toString());
		}
		else {
			data.addValue("EndDateStr", null);
		}
		return (data);		
	}
	
	public TransferObject returnInstanceFromData (Data data) {
		// Rebuilds only from Data whose recorded class name equals this class's fully qualified
		// name. Moving or renaming the class therefore stops Data stored earlier from loading and
		// raises the RuntimeException below.
		if (this.getClass().getName().equals(data.getDTOClassName()) == true) {
			DebtorMandateDetailsTO instance = new DebtorMandateDetailsTO();
            try {
		    	// A missing key or a null value leaves the field at its default. Key names must
		    	// match the ones returnAsData writes. Non-numeric text for a Long field makes new
		    	// Long throw NumberFormatException, which is not caught.
		    	if (data.getValue("EntityKey") != null) {
				instance.setEntityKey(new Long(data.getValue("EntityKey")));
			}
		    }
		    catch (KeyNotFoundException e){
		    	/*If this Exception is thrown, just ignore it!!!*/
		    }
            try {
		    	if (data.getValue("MandateId") != null) {
				instance.setMandateId(new String(data.getValue("MandateId")));
			}
		    }
		    catch (KeyNotFoundException e){
		    	/*If this Exception is thrown, just ignore it!!!*/
		    }
            try {
		    	if (data.getValue("MandateType") != null) {
				instance.setMandateType(new String(data.getValue("MandateType")));
			}
		    }
		    catch (KeyNotFoundException e){
		    	/*If this Exception is thrown, just ignore it!!!*/
		    }
            try {
		    	if (data.getValue("Frequency") != null) {
				instance.setFrequency(new String(data.getValue("Frequency")));
			}
		    }
		    catch (KeyNotFoundException e){
		    	/*If this Exception is thrown, just ignore it!!!*/
		    }
			// Dates are stored as epoch milliseconds in decimal text, the form returnAsData
			// writes. A null or blank value clears the date. Non-numeric text makes Long.parseLong
			// throw NumberFormatException. These reads sit outside a try block, so a
			// KeyNotFoundException is not swallowed here as it is for the other fields.
			String BeginDateTm = data.getValue("BeginDate");
			if ((BeginDateTm != null) && (BeginDateTm.trim().equals("") == false)) {
				Date BeginDateTime = new Date(Long.parseLong(BeginDateTm));
				instance.setBeginDate(BeginDateTime);
			} else {
				instance.setBeginDate(null);
			}
			String EndDateTm = data.getValue("EndDate");
			if ((EndDateTm != null) && (EndDateTm.trim().equals("") == false)) {
				Date EndDateTime = new Date(Long.parseLong(EndDateTm));
				instance.setEndDate(EndDateTime);
			} else {
				instance.setEndDate(null);
			}
            try {
		    	if (data.getValue("DebitDay") != null) {
				instance.setDebitDay(new Long(data.getValue("DebitDay")));
			}
		    }
		    catch (KeyNotFoundException e){
		    	/*If this Exception is thrown, just ignore it!!!*/
		    }
            try {
		    	if (data.getValue("MinAmount") != null) {
				instance.setMinAmount(new String(data.getValue("MinAmount")));
			}
		    }
		    catch (KeyNotFoundException e){
		    	/*If this Exception is thrown, just ignore it!!!*/
		    }
            try {
		    	if (data.getValue("MaxAmount") != null) {
				instance.setMaxAmount(new String(data.getValue("MaxAmount")));
			}
		    }
		    catch (KeyNotFoundException e){
		    	/*If this Exception is thrown, just ignore it!!!*/
		    }
            try {
		    	if (data.getValue("FixedAmount") != null) {
				instance.setFixedAmount(new String(data.getValue("FixedAmount")));
			}
		    }
		    catch (KeyNotFoundException e){
		    	/*If this Exception is thrown, just ignore it!!!*/
		    }
            try {
		    	if (data.getValue("Currency") != null) {
				instance.setCurrency(new String(data.getValue("Currency")));
			}
		    }
		    catch (KeyNotFoundException e){
		    	/*If this Exception is thrown, just ignore it!!!*/
		    }
            try {
		    	if (data.getValue("Status") != null) {
				instance.setStatus(new String(data.getValue("Status")));
			}
		    }
		    catch (KeyNotFoundException e){
		    	/*If this Exception is thrown, just ignore it!!!*/
		    }
            try {
		    	if (data.getValue("InactiveReason") != null) {
				instance.setInactiveReason(new String(data.getValue("InactiveReason")));
			}
		    }
		    catch (KeyNotFoundException e){
		    	/*If this Exception is thrown, just ignore it!!!*/
		    }
            try {
		    	if (data.getValue("Version") != null) {
				instance.setVersion(new Long(data.getValue("Version")));
			}
		    }
		    catch (KeyNotFoundException e){
		    	/*If this Exception is thrown, just ignore it!!!*/
		    }
            try {
		    	if (data.getValue("DebtorKey") != null) {
				instance.setDebtorKey(new Long(data.getValue("DebtorKey")));
			}
		    }
		    catch (KeyNotFoundException e){
		    	/*If this Exception is thrown, just ignore it!!!*/
		    }
            try {
		    	if (data.getValue("IsEarMarked") != null) {
				instance.setIsEarMarked(new String(data.getValue("IsEarMarked")));
			}
		    }
		    catch (KeyNotFoundException e){
		    	/*If this Exception is thrown, just ignore it!!!*/
		    }
            try {
		    	if (data.getValue("ErrorReason") != null) {
				instance.setErrorReason(new String(data.getValue("ErrorReason")));
			}
		    }
		    catch (KeyNotFoundException e){
		    	/*If this Exception is thrown, just ignore it!!!*/
		    }
            try {
		    	if (data.getValue("Action") != null) {
				instance.setAction(new String(data.getValue("Action")));
			}
		    }
		    catch (KeyNotFoundException e){
		    	/*If this Exception is thrown, just ignore it!!!*/
		    }
            try {
		    	if (data.getValue("BeginDateStr") != null) {
				instance.setBeginDateStr(new String(data.getValue("BeginDateStr")));
			}
		    }
		    catch (KeyNotFoundException e){
		    	/*If this Exception is thrown, just ignore it!!!*/
		    }
            try {
		    	if (data.getValue("EndDateStr") != null) {
				instance.setEndDateStr(new String(data.getValue("EndDateStr")));
			}
		    }
		    catch (KeyNotFoundException e){
		    	/*If this Exception is thrown, just ignore it!!!*/
		    }
            return instance;
		}
		else {
			throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
		}
	}
	/**
	 * Defaults to "Created". On rebuild from Data the setter runs only for a non-null value, so an
	 * instance saved with a null action comes back as "Created".
	 */
	private String action = "Created";
	private String beginDateStr;
	private String endDateStr;
	/**
	 * @return, entityKey
	 */
	public Long getEntityKey() {
		return entityKey;
	}
	/**
	 * @param entityKey, new entityKey
	 */
	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}
	/**
	 * @return the mandateId
	 */
	public String getMandateId() {
		return mandateId;
	}
	/**
	 * @param custId the mandateId to set
	 */
	public void setMandateId(String custId) {
		this.mandateId = custId;
	}
	/**
	 * @return the mandateType
	 */
	public String getMandateType() {
		return mandateType;
	}
	/**
	 * @param mandateType the mandateType to set
	 */
	public void setMandateType(String mandateType) {
		this.mandateType = mandateType;
	}
	/**
	 * @return the frequency
	 */
	public String getFrequency() {
		return frequency;
	}
	/**
	 * @param frequency the frequency to set
	 */
	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}
	/**
	 * @return the beginDate
	 */
	public Date getBeginDate() {
		return beginDate;
	}
	/**
	 * @param beginDate the beginDate to set
	 */
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}
	/**
	 * @return the endDate
	 */
	public Date getEndDate() {
		return endDate;
	}
	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	/**
	 * @return the debitDay
	 */
	public Long getDebitDay() {
		return debitDay;
	}
	/**
	 * @param debitDay the debitDay to set
	 */
	public void setDebitDay(Long debitDay) {
		this.debitDay = debitDay;
	}
	/**
	 * @return the minAmount
	 */
	@JsonProperty("minAmount")
	public String getMinAmount() {
		return minAmount;
	}
	/**
	 * @param minAmount the minAmount to set
	 */
	public void setMinAmount(String minAmount) {
		this.minAmount = minAmount;
	}
	/**
	 * @return the maxAmount
	 */
	@JsonProperty("maxAmount")
	public String getMaxAmount() {
		return maxAmount;
	}
	/**
	 * @param maxAmount the maxAmount to set
	 */
	public void setMaxAmount(String maxAmount) {
		this.maxAmount = maxAmount;
	}
	/**
	 * @return the fixedAmount
	 */
	@JsonProperty("fixedAmount")
	public String getFixedAmount() {
		return fixedAmount;
	}
	/**
	 * @param fixedAmount the fixedAmount to set
	 */
	public void setFixedAmount(String fixedAmount) {
		this.fixedAmount = fixedAmount;
	}
	/**
	 * @return the currency
	 */
	public String getCurrency() {
		return currency;
	}
	/**
	 * @param currency the currency to set
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return the version
	 */
	public Long getVersion() {
		return version;
	}
	/**
	 * @param version the version to set
	 */
	public void setVersion(Long version) {
		this.version = version;
	}
	
	public void setDebtorKey(Long debtorKey) {
		this.debtorKey=debtorKey;
	}

	public Long getDebtorKey() {
		return debtorKey;
	}
	/**
	 * @return the isEarMarked
	 */
	public String getIsEarMarked() {
		return isEarMarked;
	}
	/**
	 * @param isEarMarked the isEarMarked to set
	 */
	public void setIsEarMarked(String isEarMarked) {
		this.isEarMarked = isEarMarked;
	}

	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * @param action the action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}	
	
	/**
	 * Stores the amount in engineering notation. A null amount clears the value.
	 */
	@JsonIgnore
	public void setMinAmount(BigDecimal minAmount) {
		this.minAmount = (minAmount == null) ? null : minAmount.toEngineeringString();
	}
	
	/**
	 * Same conversion and null rule as the BigDecimal setter for minAmount.
	 */
	@JsonIgnore
	public void setMaxAmount(BigDecimal maxAmount) {
		this.maxAmount = (maxAmount == null) ? null : maxAmount.toEngineeringString();
	}
	
	/**
	 * Same conversion and null rule as the BigDecimal setter for minAmount.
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

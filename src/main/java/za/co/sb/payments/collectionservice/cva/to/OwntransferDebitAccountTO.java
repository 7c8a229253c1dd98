/*
 * Holds one debit account and the amount to take from it, and converts it to and from the flat
 * key/value Data form. returnAsData writes both fields as text. returnInstanceFromData first
 * checks that the Data names this class, then reads the fields back into a new instance.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.io.Serializable;
import java.math.BigDecimal;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class OwntransferDebitAccountTO implements TransferObject {

	/**
	 * serialVersionUID indicates to the serializable mechanism that when
	 * creating java objects for this class, they must all have this
	 * number, thus helping the serializable mechanism to avoid incompatibilities
	 * caused by concurrent changes in the class that's being serialized.
	 */
	private static final long serialVersionUID = -3510316055636549269L;

	/**
	 * Each field is stored under its own name as its toString text, and a null field is still
	 * written with a null value, so both keys are always added.
	 */
	@Override
	public Data returnAsData() {
		
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
	
		if (getAccountKey() != null) 
		{  
			data.addValue("AccountKey", getAccountKey().toString());
		}else{  
			data.addValue("AccountKey", null);
		}
		if (getDebitAmount() != null) 
		{  
			data.addValue("DebitAmount", getDebitAmount().toString());
		}else{  
			data.addValue("DebitAmount", null);
		}
	
		return data;
	}

	@Override
	public TransferObject returnInstanceFromData(Data data) {
		
		// Data made for any other class is refused here rather than read into the wrong fields.
		if (!this.getClass().getName().equals(data.getDTOClassName())) {
			throw new RuntimeException(
					"DTO Name does not match the current class - "
							+ this.getClass().getName());
		}

		OwntransferDebitAccountTO instance = new OwntransferDebitAccountTO();
		try {
			if (data.getValue("AccountKey") != null) {
				// The key always comes back as a Long, whatever Serializable it was written as, so
				// its text must be a whole number: 12345 reads back as Long 12345, while
				// non-numeric text makes new Long throw NumberFormatException. A missing key or a
				// null value leaves the field null.
				instance.setAccountKey(new Long(data.getValue("AccountKey")));
			}
		} catch (KeyNotFoundException knfe) {}
		try {
			if (data.getValue("DebitAmount") != null) {
				instance.setDebitAmount(new BigDecimal(data.getValue("DebitAmount")));
			}
		} catch (KeyNotFoundException knfe) {}
	
		return instance;
		
 	}

	private Serializable accountKey;
	private BigDecimal debitAmount;
	
	public OwntransferDebitAccountTO() {}
	
	public OwntransferDebitAccountTO(Serializable accountKey, BigDecimal debitAmount) {
	
		super();
		this.accountKey = accountKey;
		this.debitAmount = debitAmount;
		
	}
	
	public Serializable getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(Serializable accountKey) {
		this.accountKey = accountKey;
	}

	public BigDecimal getDebitAmount() {
		return debitAmount;
	}

	public void setDebitAmount(BigDecimal debitAmount) {
		this.debitAmount = debitAmount;
	}

}

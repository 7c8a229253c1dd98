/*
 * Pairs a creditor account number with the creditor's abbreviated short name, both as strings, and
 * TransferObjectUtil converts the pair to and from Data.
 */
package za.co.sb.payments.mandatesservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CreditorAccountDetailTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String creditorAbbreviatedShortName;

	/**
	 * Held as a String, so leading zeros in the number are kept, which a numeric type would drop.
	 */
	private String creditorAccountNumber;

	public String getCreditorAbbreviatedShortName() {
		return creditorAbbreviatedShortName;
	}

	public void setCreditorAbbreviatedShortName(String creditorAbbreviatedShortName) {
		this.creditorAbbreviatedShortName = creditorAbbreviatedShortName;
	}

	public String getCreditorAccountNumber() {
		return creditorAccountNumber;
	}

	public void setCreditorAccountNumber(String creditorAccountNumber) {
		this.creditorAccountNumber = creditorAccountNumber;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

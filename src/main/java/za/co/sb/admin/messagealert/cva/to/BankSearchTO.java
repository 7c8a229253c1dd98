/*
 * Wraps one bankList string so it can travel as a Data map tagged with this class name.
 * returnAsData always writes the "BankList" key, with a null value when the field is unset.
 * returnInstanceFromData builds a new instance from that key and leaves bankList null when the key
 * is missing or null.
 */
package za.co.sb.admin.messagealert.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class BankSearchTO implements TransferObject {
	private static final long serialVersionUID = 6047184111006017490L;
	private String bankList;

	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";

		if (getBankList() != null) {
			data.addValue("BankList", getBankList().toString());
		} else {
			data.addValue("BankList", null);
		}

		return data;
	}

	public TransferObject returnInstanceFromData(Data data) {

		// Data tagged with another class name ends in a RuntimeException rather than an empty
		// instance.
		if (this.getClass().getName().equals(data.getDTOClassName())) {
			BankSearchTO instance = new BankSearchTO();
			try {
				if (data.getValue("BankList") != null) {
					instance.setBankList(new String(data.getValue("BankList")));
				}
			} catch (KeyNotFoundException knfe) {
			}
			return instance;
		} else {
			throw new RuntimeException(
					"DTO Name does not match the current class - " + this.getClass().getName());
		}

	}

	public String getBankList() {
		return bankList;
	}

	public void setBankList(String bankList) {
		this.bankList = bankList;
	}
}

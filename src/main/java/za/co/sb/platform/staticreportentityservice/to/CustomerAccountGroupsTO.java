/*
 * Carries one customer account group entry and converts it to and from the generic Data form. The
 * entry holds a group name, account number, user name, selection flag, numeric group key and
 * status, and every field is stored as a string value under a fixed key.
 */
package za.co.sb.platform.staticreportentityservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class CustomerAccountGroupsTO implements TransferObject {

	private static final long serialVersionUID = 2076528778415726691L;
	private String accountGroupName;
	private String accountNumber;
	private String userName;
	private boolean select;
	private long accountGroupKey;
	private String status;
	
	@Override
	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
		if (getAccountGroupName() == null) {
			data.addValue("AccountGroupName", null);
		} else {
			data.addValue("AccountGroupName", getAccountGroupName().toString());
		}
		if (getAccountNumber() == null) {
			data.addValue("AccountNumber", null);
		} else {
			data.addValue("AccountNumber", getAccountNumber().toString());
		}
		if (getUserName() == null) {
			data.addValue("UserName", null);
		} else {
			data.addValue("UserName", getUserName().toString());
		}
		data.addValue("Select", Boolean.toString(isSelect()));
		data.addValue("AccountGroupKey", Long.toString(getAccountGroupKey()));
		if (getStatus() == null) {
			data.addValue("Status", null);
		}else {
			data.addValue("Status", getStatus().toString());
		}
		return data;
	}

	@Override
	public TransferObject returnInstanceFromData(Data data) {
		if (this.getClass().getName().equals(data.getDTOClassName())) {
			CustomerAccountGroupsTO to = new CustomerAccountGroupsTO();
			try {
				if (data.getValue("AccountGroupName") == null ) {
					
				} else {
					to.setAccountGroupName(new String(data.getValue("AccountGroupName")));
				}
			} catch (KeyNotFoundException k) {

			}
			try {
				if (data.getValue("AccountNumber") == null ) {
					
				} else {
					to.setAccountNumber(new String(data.getValue("AccountNumber")));
				}
			} catch (KeyNotFoundException k) {

			}
			try {
				if (data.getValue("UserName") == null ) {
					
				} else {
					to.setUserName(new String(data.getValue("UserName")));
				}
			} catch (KeyNotFoundException k) {

			}
			try {
				// The Boolean conversion gives true only for "true" in any letter case. "TRUE"
				// gives true, while "yes" or a null value gives false.
				to.setSelect(new Boolean(data.getValue("Select")));
			} catch (KeyNotFoundException k) {

			}
			try {
				// Only KeyNotFoundException is caught here. A value that is not a valid long, such
				// as null or "abc", throws NumberFormatException out of the method.
				to.setAccountGroupKey(Long.parseLong(data.getValue("AccountGroupKey")));
			} catch (KeyNotFoundException k) {

			}
			try {
				if (data.getValue("Status") == null ) {
					
				} else {
					to.setStatus(new String(data.getValue("Status")));
				}
			} catch (KeyNotFoundException k) {

			}
			return to;
		} else {
			throw new RuntimeException(
					"DTO Name does not match the current class - "
							+ this.getClass().getName());
		}
	}

	public String getAccountGroupName() {
		return accountGroupName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getUserName() {
		return userName;
	}

	public void setAccountGroupName(String accountGroupName) {
		this.accountGroupName = accountGroupName;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public long getAccountGroupKey() {
		return accountGroupKey;
	}

	public void setAccountGroupKey(long accountGroupKey) {
		this.accountGroupKey = accountGroupKey;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	
}

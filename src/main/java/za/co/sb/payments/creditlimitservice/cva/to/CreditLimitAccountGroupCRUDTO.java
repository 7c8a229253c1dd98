/*
 * Extends AbstractCRUDTO with the fields of a credit limit account group: its name and
 * description, a status and an authorisation status, and its accounts as
 * CreditLimitAccountDetailTO items. These fields sit on top of whatever the base class holds. Like
 * the other transfer objects, it converts to and from Data through TransferObjectUtil, passing
 * this instance.
 */
package za.co.sb.payments.creditlimitservice.cva.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CreditLimitAccountGroupCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String authoriseStatus;

	private List<CreditLimitAccountDetailTO> creditLimitAccountDetails;

	private String creditLimitAccountGroupDesc;

	private String creditLimitAccountGroupName;

	private String status;

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public List<CreditLimitAccountDetailTO> getCreditLimitAccountDetails() {
		return creditLimitAccountDetails;
	}

	/**
	 * Keeps the given list itself, so an account added to the caller's list after this call also
	 * appears here. A null list stays null.
	 */
	public void setCreditLimitAccountDetails(List<CreditLimitAccountDetailTO> creditLimitAccountDetails) {
		this.creditLimitAccountDetails = creditLimitAccountDetails;
	}

	public String getCreditLimitAccountGroupDesc() {
		return creditLimitAccountGroupDesc;
	}

	public void setCreditLimitAccountGroupDesc(String creditLimitAccountGroupDesc) {
		this.creditLimitAccountGroupDesc = creditLimitAccountGroupDesc;
	}

	public String getCreditLimitAccountGroupName() {
		return creditLimitAccountGroupName;
	}

	public void setCreditLimitAccountGroupName(String creditLimitAccountGroupName) {
		this.creditLimitAccountGroupName = creditLimitAccountGroupName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

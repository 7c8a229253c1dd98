package za.co.sb.payments.debtorservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorCollectionHistoryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String debtorAction;

	private String debtorAuthoriseStatus;

	private String debtorCountry;

	private String status;

	public String getDebtorAction() {
		return debtorAction;
	}

	public void setDebtorAction(String debtorAction) {
		this.debtorAction = debtorAction;
	}

	public String getDebtorAuthoriseStatus() {
		return debtorAuthoriseStatus;
	}

	public void setDebtorAuthoriseStatus(String debtorAuthoriseStatus) {
		this.debtorAuthoriseStatus = debtorAuthoriseStatus;
	}

	public String getDebtorCountry() {
		return debtorCountry;
	}

	public void setDebtorCountry(String debtorCountry) {
		this.debtorCountry = debtorCountry;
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

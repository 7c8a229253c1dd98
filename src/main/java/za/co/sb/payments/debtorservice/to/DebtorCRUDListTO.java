/*
 * Carries two lists of debtor records, with conversion to and from the framework's Data form.
 */
package za.co.sb.payments.debtorservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorCRUDListTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Both lists hold DebtorCRUDTO and stay null until set; nothing here stops a record from
	 * appearing in both lists.
	 */
	private List<DebtorCRUDTO> debtorList;

	private List<DebtorCRUDTO> existingDebtList;

	public List<DebtorCRUDTO> getDebtorList() {
		return debtorList;
	}

	public void setDebtorList(List<DebtorCRUDTO> debtorList) {
		this.debtorList = debtorList;
	}

	public List<DebtorCRUDTO> getExistingDebtList() {
		return existingDebtList;
	}

	public void setExistingDebtList(List<DebtorCRUDTO> existingDebtList) {
		this.existingDebtList = existingDebtList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

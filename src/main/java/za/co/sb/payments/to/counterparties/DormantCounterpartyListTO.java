/*
 * Wraps one list of BeneficiaryCRUDTO entries, dormantCounterpartyList, and converts to and from
 * Data through TransferObjectUtil.
 */
package za.co.sb.payments.to.counterparties;

import za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DormantCounterpartyListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The list is null until set, and the setter keeps the caller's list reference, so the list is
	 * shared with the caller rather than copied.
	 */
	private List<BeneficiaryCRUDTO> dormantCounterpartyList;

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}

	public List<BeneficiaryCRUDTO> getDormantCounterpartyList() {
		return dormantCounterpartyList;
	}

	public void setDormantCounterpartyList(List<BeneficiaryCRUDTO> dormantCounterpartyList) {
		this.dormantCounterpartyList = dormantCounterpartyList;
	}
}

/*
 * Collects BeneficiaryDetailTO entries from the beneficiary package as a list transfer object,
 * with getList and the named getter returning the same backing list.
 */
package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.beneficiary.to.BeneficiaryDetailTO;

public class CounterPartyListTO extends ListTransferObject<BeneficiaryDetailTO> {

	private static final long serialVersionUID = 1L;

	private List<BeneficiaryDetailTO> beneficiaryDetailTOs;

	public List<BeneficiaryDetailTO> getBeneficiaryDetailTOs() {
		return beneficiaryDetailTOs;
	}

	public void setBeneficiaryDetailTOs(List<BeneficiaryDetailTO> beneficiaryDetailTOs) {
		this.beneficiaryDetailTOs = beneficiaryDetailTOs;
	}

	public List<BeneficiaryDetailTO> getList() {
		return beneficiaryDetailTOs;
	}

	/**
	 * Creates the list on first use, then appends. A null subList makes addAll throw
	 * NullPointerException, and an unmodifiable list given to the setter makes it throw
	 * UnsupportedOperationException.
	 */
	public void incrementList(List<BeneficiaryDetailTO> subList) {
		if (beneficiaryDetailTOs == null) {
			beneficiaryDetailTOs = new ArrayList<BeneficiaryDetailTO>();
		}
		beneficiaryDetailTOs.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

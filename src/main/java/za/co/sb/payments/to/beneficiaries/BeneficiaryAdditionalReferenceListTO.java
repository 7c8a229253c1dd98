/*
 * Holds BeneficiaryAdditionalReferenceTO items in one list that can be grown in batches. The same
 * list is reached through getAdditionalRefList and getList. The object converts to and from Data
 * through TransferObjectUtil.
 */
package za.co.sb.payments.to.beneficiaries;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BeneficiaryAdditionalReferenceListTO extends ListTransferObject<BeneficiaryAdditionalReferenceTO> {

	private static final long serialVersionUID = 1L;

	private List<BeneficiaryAdditionalReferenceTO> additionalRefList;

	public List<BeneficiaryAdditionalReferenceTO> getAdditionalRefList() {
		return additionalRefList;
	}

	public void setAdditionalRefList(List<BeneficiaryAdditionalReferenceTO> additionalRefList) {
		this.additionalRefList = additionalRefList;
	}

	/**
	 * Returns the same reference as getAdditionalRefList: null until the list is set or first
	 * grown.
	 */
	public List<BeneficiaryAdditionalReferenceTO> getList() {
		return additionalRefList;
	}

	/**
	 * Creates the list only when none is held, then appends subList in order: 1 held plus 4 given
	 * leaves 5. A null subList throws NullPointerException.
	 */
	public void incrementList(List<BeneficiaryAdditionalReferenceTO> subList) {
		if (additionalRefList == null) {
			additionalRefList = new ArrayList<BeneficiaryAdditionalReferenceTO>();
		}
		additionalRefList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

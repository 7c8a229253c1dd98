/*
 * Carries a list of AgreementTO objects as one TransferObject. Conversion to and from the Data
 * model is handed to TransferObjectUtil in both directions.
 */
package za.co.sb.payments.inwardpaymenttypeservice.cva.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AgreementResultTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setAgreements is called; the getter hands back this same reference, not a copy.
	 */
	private List<AgreementTO> agreements;

	public List<AgreementTO> getAgreements() {
		return agreements;
	}

	public void setAgreements(List<AgreementTO> agreements) {
		this.agreements = agreements;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

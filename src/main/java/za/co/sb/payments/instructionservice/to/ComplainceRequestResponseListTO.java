/*
 * Bundles compliance requests and compliance responses as two separate lists in one transfer
 * object, with Data conversion delegated to TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ComplainceRequestResponseListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The field and its accessors are spelled complainceRequestTO, while the response list uses
	 * complianceResponseTO. The two lists are not linked by index or key here, so nothing ensures
	 * there is a response for each request.
	 */
	private List<ComplianceRequestTO> complainceRequestTO;

	private List<ComplianceResponseTO> complianceResponseTO;

	public List<ComplianceRequestTO> getComplainceRequestTO() {
		return complainceRequestTO;
	}

	public void setComplainceRequestTO(List<ComplianceRequestTO> complainceRequestTO) {
		this.complainceRequestTO = complainceRequestTO;
	}

	public List<ComplianceResponseTO> getComplianceResponseTO() {
		return complianceResponseTO;
	}

	public void setComplianceResponseTO(List<ComplianceResponseTO> complianceResponseTO) {
		this.complianceResponseTO = complianceResponseTO;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Carries a single Long interchange key, null until set, as a TransferObject converted to and from
 * Data through TransferObjectUtil; InstructionCRUDTO keeps its own interchangeKey as a String, so
 * moving a value between them needs a parse or toString.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class H2HAuditReportInfoTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private Long interchangeKey;

	public Long getInterchangeKey() {
		return interchangeKey;
	}

	public void setInterchangeKey(Long interchangeKey) {
		this.interchangeKey = interchangeKey;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

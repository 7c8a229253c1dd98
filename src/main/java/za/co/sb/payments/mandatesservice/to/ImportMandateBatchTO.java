/*
 * Groups the import results of one batch as a list of per-instruction entries. It sits between the
 * file-level report and single instructions, and converts to Data through TransferObjectUtil.
 */
package za.co.sb.payments.mandatesservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ImportMandateBatchTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<ImportMandateInstructionTO> mandateList;

	public List<ImportMandateInstructionTO> getMandateList() {
		return mandateList;
	}

	public void setMandateList(List<ImportMandateInstructionTO> mandateList) {
		this.mandateList = mandateList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

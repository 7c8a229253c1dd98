/*
 * Top level of an import report: a list of batch entries, each of which holds instruction entries.
 * The list is stored and returned by reference, is null until set, and Data conversion goes
 * through TransferObjectUtil.
 */
package za.co.sb.payments.mandatesservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ImportMandateFileReportTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<ImportMandateBatchTO> batchList;

	public List<ImportMandateBatchTO> getBatchList() {
		return batchList;
	}

	public void setBatchList(List<ImportMandateBatchTO> batchList) {
		this.batchList = batchList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Wraps a list of RecallTransactionDetailExportTO rows as one TransferObject for export. It does
 * not extend ListTransferObject, so the rows are set as a whole list, and the getter returns that
 * same list, null until set.
 */
package za.co.sb.payments.recallservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class RecallTransactionDetailListExportTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<RecallTransactionDetailExportTO> recallTransactionDetailListForExport;

	public List<RecallTransactionDetailExportTO> getRecallTransactionDetailListForExport() {
		return recallTransactionDetailListForExport;
	}

	public void setRecallTransactionDetailListForExport(List<RecallTransactionDetailExportTO> recallTransactionDetailListForExport) {
		this.recallTransactionDetailListForExport = recallTransactionDetailListForExport;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

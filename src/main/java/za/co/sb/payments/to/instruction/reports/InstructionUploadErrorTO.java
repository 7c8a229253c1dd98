/*
 * Holds the upload errors for one instruction as a list of TransactionUploadErrorTO. It is the
 * middle level under BatchUploadErrorReportDetailsTO.
 */
package za.co.sb.payments.to.instruction.reports;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionUploadErrorTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The list is stored and returned by reference, so edits made through the getter change this
	 * object. It is null until set.
	 */
	private List<TransactionUploadErrorTO> transactionUploadErrors;

	public List<TransactionUploadErrorTO> getTransactionUploadErrors() {
		return transactionUploadErrors;
	}

	public void setTransactionUploadErrors(List<TransactionUploadErrorTO> transactionUploadErrors) {
		this.transactionUploadErrors = transactionUploadErrors;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

/*
 * Holds the filters for listing uploaded files: a date range, file name, status and uploader, with
 * conversion to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class SfiFileQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The range bounds are Long values rather than dates, so whoever sets them and whoever reads
	 * them must agree on the encoding. Both are null until set, and nothing here checks that the
	 * from value is not above the to value.
	 */
	private Long actionFromDate;

	private Long actionToDate;

	private String fileName;

	private String status;

	private String uploadedBy;

	public Long getActionFromDate() {
		return actionFromDate;
	}

	public void setActionFromDate(Long actionFromDate) {
		this.actionFromDate = actionFromDate;
	}

	public Long getActionToDate() {
		return actionToDate;
	}

	public void setActionToDate(Long actionToDate) {
		this.actionToDate = actionToDate;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUploadedBy() {
		return uploadedBy;
	}

	public void setUploadedBy(String uploadedBy) {
		this.uploadedBy = uploadedBy;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

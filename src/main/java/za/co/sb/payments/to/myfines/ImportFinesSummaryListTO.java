/*
 * Collects the outcome of importing fines records. It holds separate lists of MyFinesSetUpCRUDTO
 * for new, duplicate-name, duplicate-number, error and total records, plus an issue log, a
 * validation message, a schema flag and a page size. Nothing here sorts records into the lists or
 * relates totalRecords to the others; each list is set on its own. Conversion to and from Data
 * goes through TransferObjectUtil.
 */
package za.co.sb.payments.to.myfines;

import java.util.List;
import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ImportFinesSummaryListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<MyFinesSetUpCRUDTO> dupNameRecords;

	private List<MyFinesSetUpCRUDTO> dupNumberRecords;

	private List<MyFinesSetUpCRUDTO> errorRecords;

	private IssueLogTO issueLog;

	private List<MyFinesSetUpCRUDTO> newRecords;

	/**
	 * pageSize is a primitive int, so it is 0 until set, and no lower or upper bound is enforced.
	 */
	private int pageSize;

	/**
	 * The flag starts false, so an unset value cannot be told apart from an explicit false.
	 */
	private boolean schemaValidated;

	/**
	 * All five record lists are null until set and are returned by reference. A summary with no
	 * records in a category may therefore carry either null or an empty list.
	 */
	private List<MyFinesSetUpCRUDTO> totalRecords;

	private String validationMsg;

	public List<MyFinesSetUpCRUDTO> getDupNameRecords() {
		return dupNameRecords;
	}

	public void setDupNameRecords(List<MyFinesSetUpCRUDTO> dupNameRecords) {
		this.dupNameRecords = dupNameRecords;
	}

	public List<MyFinesSetUpCRUDTO> getDupNumberRecords() {
		return dupNumberRecords;
	}

	public void setDupNumberRecords(List<MyFinesSetUpCRUDTO> dupNumberRecords) {
		this.dupNumberRecords = dupNumberRecords;
	}

	public List<MyFinesSetUpCRUDTO> getErrorRecords() {
		return errorRecords;
	}

	public void setErrorRecords(List<MyFinesSetUpCRUDTO> errorRecords) {
		this.errorRecords = errorRecords;
	}

	public IssueLogTO getIssueLog() {
		return issueLog;
	}

	public void setIssueLog(IssueLogTO issueLog) {
		this.issueLog = issueLog;
	}

	public List<MyFinesSetUpCRUDTO> getNewRecords() {
		return newRecords;
	}

	public void setNewRecords(List<MyFinesSetUpCRUDTO> newRecords) {
		this.newRecords = newRecords;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public boolean isSchemaValidated() {
		return schemaValidated;
	}

	public void setSchemaValidated(boolean schemaValidated) {
		this.schemaValidated = schemaValidated;
	}

	public List<MyFinesSetUpCRUDTO> getTotalRecords() {
		return totalRecords;
	}

	public void setTotalRecords(List<MyFinesSetUpCRUDTO> totalRecords) {
		this.totalRecords = totalRecords;
	}

	public String getValidationMsg() {
		return validationMsg;
	}

	public void setValidationMsg(String validationMsg) {
		this.validationMsg = validationMsg;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

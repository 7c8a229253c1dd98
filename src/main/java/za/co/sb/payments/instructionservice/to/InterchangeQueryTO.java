/*
 * Carries filter values for an interchange query: a file name, a user ID, a set of status codes
 * and a from/to date window. The Date and array fields are stored and returned by reference, so
 * later changes by the caller alter this query, and conversion to and from Data goes through
 * TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InterchangeQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String fileName;

	private String userId;

	private String[] statusCodes;

	/**
	 * fromDate and toDate are not compared with each other here, so a window with fromDate after
	 * toDate is kept as given.
	 */
	private Date fromDate;

	private Date toDate;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String[] getStatusCodes() {
		return statusCodes;
	}

	public void setStatusCodes(String[] statusCodes) {
		this.statusCodes = statusCodes;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

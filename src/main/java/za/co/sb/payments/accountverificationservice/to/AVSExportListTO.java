/*
 * Collects the rows of a batch export as a ListTransferObject. Alongside the rows it holds the
 * batch itself and customer and date fields, all kept as plain strings. getAvsExportList and
 * getList read the same field. incrementList grows that list in place, so rows can arrive over
 * several calls before the object is read.
 */
package za.co.sb.payments.accountverificationservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AVSExportListTO extends ListTransferObject<AVSExportTO> {

	private static final long serialVersionUID = 1L;

	/**
	 * Backs both getAvsExportList and getList. setAvsExportList replaces it outright, while
	 * incrementList appends to it.
	 */
	private List<AVSExportTO> avsExportList;

	private AVSBatchDetailTO batchTO;

	/**
	 * The date fields here are Strings, unlike the Timestamp and Date fields of AVSBatchDetailTO.
	 * Whatever text format is stored is returned unchanged.
	 */
	private String createdDate;

	private String currentDate;

	private String customerID;

	private String customerName;

	private String customerStatus;

	private String responseDate;

	public List<AVSExportTO> getAvsExportList() {
		return avsExportList;
	}

	public void setAvsExportList(List<AVSExportTO> avsExportList) {
		this.avsExportList = avsExportList;
	}

	public AVSBatchDetailTO getBatchTO() {
		return batchTO;
	}

	public void setBatchTO(AVSBatchDetailTO batchTO) {
		this.batchTO = batchTO;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}

	public String getCustomerID() {
		return customerID;
	}

	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerStatus() {
		return customerStatus;
	}

	public void setCustomerStatus(String customerStatus) {
		this.customerStatus = customerStatus;
	}

	public String getResponseDate() {
		return responseDate;
	}

	public void setResponseDate(String responseDate) {
		this.responseDate = responseDate;
	}

	public List<AVSExportTO> getList() {
		return avsExportList;
	}

	/**
	 * Creates an ArrayList on first use, then appends. For example, starting from null, adding 3
	 * rows and then 2 leaves one list of 5. A list supplied through setAvsExportList is appended
	 * to directly, so it must support addAll. A null subList makes addAll throw
	 * NullPointerException.
	 */
	public void incrementList(List<AVSExportTO> subList) {
		if (avsExportList == null) {
			avsExportList = new ArrayList<AVSExportTO>();
		}
		avsExportList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}

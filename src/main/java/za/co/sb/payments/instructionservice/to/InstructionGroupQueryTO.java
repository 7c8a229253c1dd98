/*
 * Carries search criteria for instruction groups: names, references, a date window, a group key,
 * status codes and a search type. Each is stored as its own property and converted to and from
 * Data through TransferObjectUtil. Nothing here checks the criteria against each other, for
 * example whether fromDate falls before toDate.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionGroupQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String beneficiaryName;

	private String custReference;

	/**
	 * A primitive boolean, so a query on which it was never set reads false.
	 */
	private boolean dashboardCall;

	private String fileName;

	/**
	 * fromDate and toDate are mutable Date objects, stored and returned by reference; changing one
	 * after setting it changes this query too.
	 */
	private Date fromDate;

	private Long instructionGroupKey;

	/**
	 * The array is stored and returned as is, so a caller that edits its elements alters this
	 * query. It is null until set, and an empty array stays distinct from null.
	 */
	private String[] instructionStatusCodes;

	private String paymentStatus;

	private String searchType;

	private String statusAttribute;

	private Date toDate;

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	public String getCustReference() {
		return custReference;
	}

	public void setCustReference(String custReference) {
		this.custReference = custReference;
	}

	public boolean getDashboardCall() {
		return dashboardCall;
	}

	public void setDashboardCall(boolean dashboardCall) {
		this.dashboardCall = dashboardCall;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Long getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(Long instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public String[] getInstructionStatusCodes() {
		return instructionStatusCodes;
	}

	public void setInstructionStatusCodes(String[] instructionStatusCodes) {
		this.instructionStatusCodes = instructionStatusCodes;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public String getStatusAttribute() {
		return statusAttribute;
	}

	public void setStatusAttribute(String statusAttribute) {
		this.statusAttribute = statusAttribute;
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

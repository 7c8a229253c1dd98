/*
 * Carries search criteria for instructions: an action date range, status codes, a payment status,
 * a search type and a dashboard flag, with no checks between them.
 */
package za.co.sb.payments.common.to.instruction;

import za.co.sb.core.to.TransferObject;

public class InstructionQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Both bounds are nullable Longs, and the class does not check that the from value is not
	 * after the to value.
	 */
	private Long actionFromDate;

	private Long actionToDate;

	private boolean dashboardCall;

	/**
	 * The array is shared by reference with the caller. Null and an empty array are both kept
	 * exactly as given.
	 */
	private String[] instructionStatusCodes;

	private String paymentStatus;

	private String searchType;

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

	public boolean getDashboardCall() {
		return dashboardCall;
	}

	public void setDashboardCall(boolean dashboardCall) {
		this.dashboardCall = dashboardCall;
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
}

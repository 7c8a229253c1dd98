/*
 * Extends AbstractCRUDTO with an instruction's id, execution date, status, options, profile name,
 * two flags and its credit and debit transaction lists. Each accessor reads or writes one field
 * with no checks, conversion or copying.
 */
package za.co.sb.payments.common.to.instruction;

import java.util.List;
import za.co.sb.core.to.AbstractCRUDTO;

public class InstructionCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so it stays false until setCanRepair(true) is called.
	 */
	private boolean canRepair;

	/**
	 * Credit and debit sides are held as separate lists of TransactionCRUDTO. The class neither
	 * links them nor checks their counts, and it stores each list reference as given.
	 */
	private List<TransactionCRUDTO> creditTransactions;

	private String customerPaymentProfileName;

	private List<TransactionCRUDTO> debitTransactions;

	/**
	 * Held as text, and no date format is parsed or checked here.
	 */
	private String executionDate;

	private Long instructionId;

	/**
	 * Unlike getCanRepair, this boolean is read through an is-prefixed getter. Bean introspection
	 * accepts either form for a primitive boolean.
	 */
	private boolean nibVisible;

	private String postingOption;

	private String serviceLevel;

	/**
	 * statusCode and statusDesc are set separately, so nothing here keeps the description matching
	 * the code.
	 */
	private String statusCode;

	private String statusDesc;

	public boolean getCanRepair() {
		return canRepair;
	}

	public void setCanRepair(boolean canRepair) {
		this.canRepair = canRepair;
	}

	public List<TransactionCRUDTO> getCreditTransactions() {
		return creditTransactions;
	}

	public void setCreditTransactions(List<TransactionCRUDTO> creditTransactions) {
		this.creditTransactions = creditTransactions;
	}

	public String getCustomerPaymentProfileName() {
		return customerPaymentProfileName;
	}

	public void setCustomerPaymentProfileName(String customerPaymentProfileName) {
		this.customerPaymentProfileName = customerPaymentProfileName;
	}

	public List<TransactionCRUDTO> getDebitTransactions() {
		return debitTransactions;
	}

	public void setDebitTransactions(List<TransactionCRUDTO> debitTransactions) {
		this.debitTransactions = debitTransactions;
	}

	public String getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(String executionDate) {
		this.executionDate = executionDate;
	}

	public Long getInstructionId() {
		return instructionId;
	}

	public void setInstructionId(Long instructionId) {
		this.instructionId = instructionId;
	}

	public boolean isNibVisible() {
		return nibVisible;
	}

	public void setNibVisible(boolean nibVisible) {
		this.nibVisible = nibVisible;
	}

	public String getPostingOption() {
		return postingOption;
	}

	public void setPostingOption(String postingOption) {
		this.postingOption = postingOption;
	}

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
}

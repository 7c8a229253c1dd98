package za.co.sb.payments.client.recurringpayments.create;

import java.util.List;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO;
import za.co.sb.payments.cva.to.instruction.PaymentAccountQueryTO;
import za.co.sb.payments.to.instruction.GroupIssueTO;

/**
 * Holds state shared by the recurring-payment views; subclasses supply reset and prepareCRUDTO.
 */
public abstract class AbstractRecurringView extends SBPanel implements PopupAddParentPanel {

	/**
	 * Both panels stay null until their getter first runs, so read them through the getters rather
	 * than the fields.
	 */
	protected PaymentScheduleDetailsPanel payDetailsPnl = null;
	protected BVATPPRecurrenceDetailsPanel recurrencePnl = null;
	protected PaymentAccountQueryTO queryTO = null;
	protected SetupPaymentScreenTO setupPaymentScreenTO;

	protected String transferCurrency = null;
	protected String serviceLevel = null;
	protected String chargesPaidBy = null;
	protected String postingOption = null;
	protected String fundingOption = null;
	protected String debitReference = null;
	protected Long selectedAccountId = null;
	protected String selectedAccountCurrency = null;
	protected String selectedAccountBankCode = null;
	protected String selectedAccountNumber = null;
	protected String selectedAccountBankCountryCode = null;
	private String selectedBeneficiaryCountryCode = null;

	/**
	 * Only updateSplitInstructionIndexes sets these, and it only ever turns them on. Nothing here
	 * clears them, so they carry over between calls.
	 */
	protected Boolean onlyOffUsBreach = false;
	protected Boolean offUsBreach = false;
	protected Boolean onUsBreach = false;

	/**
	 * Getter for the Payment Details panel
	 */
	public PaymentScheduleDetailsPanel getPayDetailsPnl() {
		// Created on the first call; later calls return the same panel.
		if (payDetailsPnl == null) {
			payDetailsPnl = new PaymentScheduleDetailsPanel();
		}
		return payDetailsPnl;
	}

	/**
	 * Getter for the Recurring Payment Details panel
	 */
	public BVATPPRecurrenceDetailsPanel getRecurrencePnl() {
		if (recurrencePnl == null) {
			recurrencePnl = new BVATPPRecurrenceDetailsPanel();
		}
		return recurrencePnl;
	}

	/**
	 * Reset the screen
	 */
	public abstract void reset();

	/**
	 * Prepare CRUD transfer object
	 */
	public abstract void prepareCRUDTO();

	/**
	 * @return the transferCurrency
	 */
	public String getTransferCurrency() {
		return transferCurrency;
	}

	/**
	 * @param transferCurrency the transferCurrency to set
	 */
	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}

	/**
	 * @return the serviceLevel
	 */
	public String getServiceLevel() {
		return serviceLevel;
	}

	/**
	 * @param serviceLevel the serviceLevel to set
	 */
	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	/**
	 * @return the chargesPaidBy
	 */
	public String getChargesPaidBy() {
		return chargesPaidBy;
	}

	/**
	 * @param chargesPaidBy the chargesPaidBy to set
	 */
	public void setChargesPaidBy(String chargesPaidBy) {
		this.chargesPaidBy = chargesPaidBy;
	}

	/**
	 * @return the postingOption
	 */
	public String getPostingOption() {
		return postingOption;
	}

	/**
	 * @param postingOption the postingOption to set
	 */
	public void setPostingOption(String postingOption) {
		this.postingOption = postingOption;
	}

	/**
	 * @return the fundingOption
	 */
	public String getFundingOption() {
		return fundingOption;
	}

	/**
	 * @param fundingOption the fundingOption to set
	 */
	public void setFundingOption(String fundingOption) {
		this.fundingOption = fundingOption;
	}

	/**
	 * @return the debitReference
	 */
	public String getDebitReference() {
		return debitReference;
	}

	/**
	 * @param debitReference the debitReference to set
	 */
	public void setDebitReference(String debitReference) {
		this.debitReference = debitReference;
	}

	/**
	 * @return the selectedAccountId
	 */
	public Long getSelectedAccountId() {
		return selectedAccountId;
	}

	/**
	 * @param selectedAccountId the selectedAccountId to set
	 */
	public void setSelectedAccountId(Long selectedAccountId) {
		this.selectedAccountId = selectedAccountId;
	}

	/**
	 * @return the selectedAccountCurrency
	 */
	public String getSelectedAccountCurrency() {
		return selectedAccountCurrency;
	}

	/**
	 * @param selectedAccountCurrency the selectedAccountCurrency to set
	 */
	public void setSelectedAccountCurrency(String selectedAccountCurrency) {
		this.selectedAccountCurrency = selectedAccountCurrency;
	}

	/**
	 * @return the selectedAccountBankCode
	 */
	public String getSelectedAccountBankCode() {
		return selectedAccountBankCode;
	}

	/**
	 * @param selectedAccountBankCode the selectedAccountBankCode to set
	 */
	public void setSelectedAccountBankCode(String selectedAccountBankCode) {
		this.selectedAccountBankCode = selectedAccountBankCode;
	}

	/**
	 * @return the selectedAccountNumber
	 */
	public String getSelectedAccountNumber() {
		return selectedAccountNumber;
	}

	/**
	 * @param selectedAccountNumber the selectedAccountNumber to set
	 */
	public void setSelectedAccountNumber(String selectedAccountNumber) {
		this.selectedAccountNumber = selectedAccountNumber;
	}

	/**
	 * @return the selectedAccountBankCountryCode
	 */
	public String getSelectedAccountBankCountryCode() {
		return selectedAccountBankCountryCode;
	}

	/**
	 * @param selectedAccountBankCountryCode the selectedAccountBankCountryCode to set
	 */
	public void setSelectedAccountBankCountryCode(String selectedAccountBankCountryCode) {
		this.selectedAccountBankCountryCode = selectedAccountBankCountryCode;
	}

	/**
	 * @return the selectedBeneficiaryCountryCode
	 */
	public String getSelectedBeneficiaryCountryCode() {
		return selectedBeneficiaryCountryCode;
	}

	/**
	 * @param selectedBeneficiaryCountryCode the selectedBeneficiaryCountryCode to set
	 */
	public void setSelectedBeneficiaryCountryCode(String selectedBeneficiaryCountryCode) {
		this.selectedBeneficiaryCountryCode = selectedBeneficiaryCountryCode;
	}

	/**
	 * Split payment To indicate which one is the decisive
	 * for the off-us transaction, on-us transaction or
	 * both
	 */
	public void updateSplitInstructionIndexes(List issues) {
		// Stays empty unless an issue with code 60393 is found, so an empty list or no such issue
		// leaves every flag unchanged.
		String instructionDestination = "";
		GroupIssueTO groupIssueTO = null;
		for (Object issueObj : issues) {
			if (!(issueObj instanceof GroupIssueTO)) {
				continue;
			}
			groupIssueTO = (GroupIssueTO) issueObj;
			// Only issues with message code 60393 count, and the destinations match
			// case-insensitively. Each match overwrites instructionDestination, so the last
			// matching issue decides the value.
			if ("60393".equals(groupIssueTO.getMessageCode()) && "Off".equalsIgnoreCase(groupIssueTO.getTransactionDestination())) {
				this.offUsBreach = true;
				instructionDestination = groupIssueTO.getInstructionDestination();
			}

			if ("60393".equals(groupIssueTO.getMessageCode()) && "On".equalsIgnoreCase(groupIssueTO.getTransactionDestination())) {
				this.onUsBreach = true;
				instructionDestination = groupIssueTO.getInstructionDestination();
			}
		}

		// Example: a single 60393/Off issue whose instruction destination is Both sets offUsBreach
		// and onlyOffUsBreach. Adding a 60393/On issue sets onUsBreach, which keeps
		// onlyOffUsBreach from being set, but a true value from an earlier call remains.
		if ("Both".equalsIgnoreCase(instructionDestination) && !onUsBreach && offUsBreach) {
			onlyOffUsBreach = true;
		}
	}
}

package za.co.sb.payments.util.limits;

/**
 * The kinds of debit limit a customer can have.
 */
public enum LimitTypeEnum {
	ACCOUNT_LIMIT("Account Limit"),
	CASH_DEPOSIT_LIMIT("Cash Deposit Limit"),
	FX_LIMIT("FX Limit"),
	INSTRUCTION_LIMIT("Instruction Type Limit"),
	OVERALL_COLLECTION_LIMIT("Overall Collection Limit"),
	OVERALL_LIMIT("Overall Limit"),
	OVERALL_PAYMENT_LIMIT("Overall Payment Limit"),
	OVERALL_TRANSFER_LIMIT("Overall Transfer Limit"),
	USER_LIMIT("User Limit");

	private final String description;

	LimitTypeEnum(String description) {
		this.description = description;
	}

	public String getCode() {
		return name();
	}

	/** The limit type as the limit TOs carry it (limitType). */
	public String getDescription() {
		return description;
	}
}

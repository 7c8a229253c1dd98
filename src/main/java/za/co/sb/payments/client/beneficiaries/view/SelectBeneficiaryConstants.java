/*
 * Holds the string keys under which beneficiary fields are stored in a Data record, such as the
 * counterparty name, BIC/SWIFT code, branch sort code, account number, IBAN, transaction limit and
 * its currency, and CDI number. Views read a chosen beneficiary by passing one of these keys to
 * Data.getValue. Each value must therefore match the field name the record was filled with
 * exactly, including case. A mismatch is not caught at compile time; the lookup simply does not
 * find the field. COMBINED_ACCOUNT_IBAN_DATA_KEY names a single field that holds the account
 * number and IBAN together.
 */
package za.co.sb.payments.client.beneficiaries.view;

/**
 * The keys are declared in an interface so that a view can implement it and use them unqualified,
 * as SelectBeneficiaryDetailsView does. Every field is implicitly public, static and final.
 * Because they are compile-time String constants, they are inlined into the classes that use them,
 * so a changed value takes effect there only after those classes are recompiled. The HIDDEN_ keys
 * and DIRECT_ACCOUNT_DATA_KEY use a lower-case style unlike the rest, and
 * BENEFICIARY_CLASSIFICATION lacks the _DATA_KEY suffix. Rely on the stored string values, not on
 * the constant names.
 */
public interface SelectBeneficiaryConstants
{

	/*******************************************************************************************************************
	 * BENEFICIARY NAME.
	 ******************************************************************************************************************/
	public static final String BENEFICIARY_NAME_DATA_KEY = "CounterPartyName";

	/*******************************************************************************************************************
	 * BIC/SWIFT.
	 ******************************************************************************************************************/
	public static final String BIC_DATA_KEY = "BicSwiftCode";

	/*******************************************************************************************************************
	 * ACCOUNT NUMBER.
	 ******************************************************************************************************************/
	public static final String ACCOUNT_NUMBER_DATA_KEY = "AccountNumber";

	/******************************************************************************************************************
	 * ACCOUNT CDI NUMBER.
	 ******************************************************************************************************************/
	public static final String HIDDEN_ACCOUNT_NUMBER_DATA_KEY = "account_CDI";

	/*******************************************************************************************************************
	 * SORT CODE.
	 ******************************************************************************************************************/
	public static final String SORT_CODE_DATA_KEY = "BranchSortCode";

	/*******************************************************************************************************************
	 * Hidden SORT CODE.
	 ******************************************************************************************************************/
	public static final String HIDDEN_SORT_CODE_DATA_KEY = "branch_CDI";

	/*******************************************************************************************************************
	 * IBAN.
	 ******************************************************************************************************************/
	public static final String IBAN_DATA_KEY = "Iban";

	/*******************************************************************************************************************
	 * Combine of ACCOUNT NUMBER and Iban .
	 ******************************************************************************************************************/
	public static final String COMBINED_ACCOUNT_IBAN_DATA_KEY = "CombinedAccountIban";

	/*******************************************************************************************************************
	 * TRANSACTION LIMIT.
	 ******************************************************************************************************************/
	public static final String TRANSACTION_LIMIT_DATA_KEY = "TransactionLimit";

	/*******************************************************************************************************************
	 * TRANSACTION LIMIT CURRENCY.
	 ******************************************************************************************************************/
	public static final String TRANSACTION_LIMIT_CURRENCY_DATA_KEY = "TransactionLimitCurrency";

	/*******************************************************************************************************************
	 * CDI NUMBER.
	 ******************************************************************************************************************/
	public static final String CDI_NUMBER_DATA_KEY = "CdiNumber";

	/*******************************************************************************************************************
	 * DIRECT PAYMENT FLAG.
	 ******************************************************************************************************************/
	public static final String DIRECT_PAYMENT_DATA_KEY = "AllowDirectAccountPaymentFlag";

	/*******************************************************************************************************************
	 * DIRECT PAYMENT.
	 ******************************************************************************************************************/
	public static final String DIRECT_ACCOUNT_DATA_KEY = "directAccount";
	
	/*******************************************************************************************************************
	 * BENEFICIARY CLASSIFICATION.
	 ******************************************************************************************************************/
	public static final String BENEFICIARY_CLASSIFICATION = "InsClassification";

}

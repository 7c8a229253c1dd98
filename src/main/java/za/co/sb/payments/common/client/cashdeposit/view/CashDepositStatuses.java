/*
 * Holds the fixed set of cash deposit batch and bag statuses as shared constants, each built by
 * the private status factory from an English name and a server code. The factory looks up a
 * translated display text under a message key formed from the code and falls back to the English
 * name. Every constant is created once, when the class is first used. So the Internationalizer
 * must be able to answer lookups by then, and a language change afterwards does not alter the
 * texts already built.
 */
package za.co.sb.payments.common.client.cashdeposit.view;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.client.cashdeposit.view.renderer.CDEntity;

/**
 * The statuses of cash deposit batches and bags, each with its display text (message key
 * "PAY_INIcashDeposit" + code, else the English name) and the code the server uses.
 */
public final class CashDepositStatuses
{
	/**
	 * Unlike the other constants, its code is a whole word rather than a short letter code. Its
	 * key is built the same way as the others: "PAY_INIcashDepositALL".
	 */
	public static final CDEntity ALL_STATUSES = status("All statuses", "ALL");

	public static final CDEntity AWAITING_AUDIT = status("Awaiting audit", "ACI");

	public static final CDEntity AWAITING_AUTHORISATION = status("Awaiting authorisation", "ACA");

	public static final CDEntity AWAITING_FEEDBACK = status("Awaiting feedback", "AFD");

	public static final CDEntity AWAITING_REPAIR = status("Awaiting repair", "ACR");

	public static final CDEntity FOR_MY_AUTHORISATION = status("For my authorisation", "FMA");

	public static final CDEntity PROCESSING = status("Processing", "ACT");

	public static final CDEntity RELEASED_PENDING_RECEIPT = status("Released, pending receipt", "RPR");

	public static final CDEntity FINAL_AUDIT_DOWNLOADED = status("Final audit downloaded", "FAD");

	public static final CDEntity SUBMITTED_FOR_PROCESSING = status("Submitted for processing", "SP");

	public static final CDEntity PROCESSING_FAILED = status("Processing failed", "CPF");

	public static final CDEntity PENDING_RECEIPT = status("Pending receipt", "CPR");

	public static final CDEntity PROCESSING_RECEIPT = status("Processing receipt", "PRP");

	public static final CDEntity FULLY_PROCESSED = status("Fully processed", "FP");

	public static final CDEntity PARTIALLY_PROCESSED = status("Partially processed", "PP");

	public static final CDEntity NOT_RECEIVED = status("Not received", "NR");

	public static final CDEntity REVERSED = status("Reversed", "RV");

	public static final CDEntity SUCCESSFUL = status("Successful", "SU");

	public static final CDEntity REQUEST_PROCESSED = status("Request processed", "RP");

	public static final CDEntity BALANCED = status("Balanced", "BA");

	public static final CDEntity NOT_BALANCED = status("Not balanced", "NB");

	public static final CDEntity BAG_RECORD_COUNTED = status("Bag record counted", "BC");

	public static final CDEntity BAG_RECORD_DELETED = status("Bag record deleted", "BD");

	public static final CDEntity FAILED_REQUEST = status("Failed: request", "FRQ");

	public static final CDEntity FAILED_COIN_COUNT = status("Failed: coin count", "FCC");

	public static final CDEntity FAILED_NOTE_COUNT = status("Failed: note count", "FNC");

	public static final CDEntity FAILED_BAG_SEQ_NO = status("Failed: bag sequence number", "FBS");

	public static final CDEntity FAILED_BAG = status("Failed: bag", "FBG");

	public static final CDEntity FAILED_BAG_COUNT = status("Failed: bag count", "FBC");

	public static final CDEntity FAILED_COUNTRY_CODE = status("Failed: country code", "FCO");

	public static final CDEntity FAILED_MESS_TYPE = status("Failed: message type", "FMT");

	public static final CDEntity FAILED_SOURCE_SYSTEM = status("Failed: source system", "FSS");

	public static final CDEntity FAILED_INTERCHANGE_ID = status("Failed: interchange id", "FII");

	public static final CDEntity FAILED_INSTRUCTION_ID = status("Failed: instruction id", "FIN");

	public static final CDEntity FAILED_FUND_REVERSAL = status("Failed: fund reversal", "FFR");

	public static final CDEntity FAILED_VALUE_PROCESSING = status("Failed: value processing", "FVP");

	public static final CDEntity FAILED_TOTAL_CASH_AMOUNT = status("Failed: total cash amount", "FTA");

	public static final CDEntity FAILED_ACC_NO = status("Failed: account number", "FAN");

	public static final CDEntity FAILED_BATCH_STATUS = status("Failed: batch status", "FBT");

	public static final CDEntity FAILED_DATE = status("Failed: date", "FDT");

	public static final CDEntity FAILED_MANDATORY_FIELDS = status("Failed: mandatory fields", "FMF");

	/**
	 * The private constructor prevents instances, so the class serves only as a holder of
	 * constants.
	 */
	private CashDepositStatuses()
	{
	}

	/**
	 * Builds one status entry; it is called once per constant, during class initialisation.
	 */
	private static CDEntity status(String name, String code)
	{
		// The key is the fixed prefix plus the code. For example, code "ACI" gives the key
		// "PAY_INIcashDepositACI", so every status needs its own entry in the message resources to
		// be translated.
		String key = "PAY_INIcashDeposit" + code;
		String text = Internationalizer.getInstance().retrieveValue(key);
		// A returned value equal to the key itself is treated as having no translation. In that
		// case the English name given here is shown, while the server code is kept unchanged in
		// either case.
		return new CDEntity(key.equals(text) ? name : text, code);
	}
}

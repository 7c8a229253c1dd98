package za.co.sb.payments.client.paymenttypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The parts a payment type's statement reference rule is built of. A rule is the codes of its parts
 * joined in order, e.g. "&lt;ShortName&gt;&lt;BatchId&gt;"; the screens list the parts by description, show
 * a rule by the examples of its codes and count the characters each part takes.
 */
public final class StatementReferenceUtil
{
	/** Statement reference types and posting options as the payment type stores them. */
	public static final String CREDIT_REFERENCE = "Credit reference";
	public static final String DEBIT_REFERENCE = "Debit reference";
	public static final String CONSOLIDATED = "Consolidated";
	public static final String ITEMIZED = "Itemized";

	/** The parts, as the screens list them. */
	public static final String SHORT_NAME_DESC = "Short name (10 characters)";
	public static final String BATCH_ID_DESC = "Batch id (last 10 characters)";
	public static final String LAST_AUTHORISATION_DATE_DESC = "Last authorisation date (8 characters)";
	public static final String LAST_AUTHORISERS_USER_ID_DESC = "Last authoriser's user id (8 characters)";
	public static final String LAST_AUTHORISERS_USER_ID = "Last authoriser's user account name (8 characters)";
	public static final String INSTRUCTION_ID_DESC = "Instruction id (last 10 characters)";
	public static final String BENEFICIARY_CODE_DESC = "Beneficiary code (last 10 characters)";
	public static final String BENEFICIARY_NAME_DESC = "Beneficiary name (first 15 characters)";
	public static final String USE_BENEFICIARY_STATEMENT_REF_DESC = "Use beneficiary statement reference (first 20 characters)";
	public static final String SHORT_NAME_AND_BEN_STATEMENT_REF_DESC = "Short name and beneficiary statement reference (34 characters)";
	public static final String CUSTOMER_TRANSACTION_REF_DESC = "Customer transaction reference (first 15 characters)";

	private static final int MAX_LENGTH = 34;
	private static final int MAX_LENGTH_ZA = 30;
	private static final int CREDIT_MAX_LENGTH = 35;

	private static final Pattern CODE = Pattern.compile("<[^<>]*>");
	private static final Map<String, String> CODES = new LinkedHashMap<String, String>();
	private static final Map<String, Integer> LENGTHS = new HashMap<String, Integer>();
	private static final HashMap<String, String> EXAMPLES = new HashMap<String, String>();

	static
	{
		part(SHORT_NAME_DESC, "<ShortName>", 10, "SHORTNAME1");
		part(BATCH_ID_DESC, "<BatchId>", 10, "0000012345");
		part(LAST_AUTHORISATION_DATE_DESC, "<LastAuthorisationDate>", 8, "20240131");
		part(LAST_AUTHORISERS_USER_ID_DESC, "<LastAuthorisersUserId>", 8, "USERID01");
		part(LAST_AUTHORISERS_USER_ID, "<LastAuthorisersUserName>", 8, "USERNAME");
		part(INSTRUCTION_ID_DESC, "<InstructionId>", 10, "0000067890");
		part(BENEFICIARY_CODE_DESC, "<BeneficiaryCode>", 10, "BENCODE001");
		part(BENEFICIARY_NAME_DESC, "<BeneficiaryName>", 15, "BENEFICIARYNAME");
		part(USE_BENEFICIARY_STATEMENT_REF_DESC, "<UseBeneficiaryStatementReference>", 20, "BENSTATEMENTREF00001");
		part(SHORT_NAME_AND_BEN_STATEMENT_REF_DESC, "<ShortNameAndBeneficiaryStatementReference>", 34,
				"SHORTNAME1BENSTATEMENTREF000000001");
		part(CUSTOMER_TRANSACTION_REF_DESC, "<CustomerTransactionReference>", 15, "CUSTTXNREF00001");
	}

	private StatementReferenceUtil()
	{
	}

	private static void part(String description, String code, int length, String example)
	{
		CODES.put(description, code);
		LENGTHS.put(code, Integer.valueOf(length));
		EXAMPLES.put(code, example);
	}

	/** The codes of a rule in order; anything between the codes (e.g. commas) is skipped. */
	public static List<String> deconstructRule(String rule)
	{
		List<String> tokens = new ArrayList<String>();
		if (rule != null)
		{
			Matcher matcher = CODE.matcher(rule);
			while (matcher.find())
			{
				tokens.add(matcher.group());
			}
		}
		return tokens;
	}

	/** The code of a part's description; an unknown description is its own code. */
	public static String getPayTypeStatementReferenceCode(String description)
	{
		String code = CODES.get(description);
		return code != null ? code : description;
	}

	/** The characters a code takes in the reference; 0 for an unknown code. */
	public static int getPayTypeStatmentReferenceLength(String code)
	{
		Integer length = LENGTHS.get(code);
		return length != null ? length.intValue() : 0;
	}

	/** Code to example text. */
	public static HashMap<String, String> getPayTypeStatmentReferenceEx()
	{
		return EXAMPLES;
	}

	/** Description to code, in the order the parts are offered. */
	public static Map<String, String> getPayTypeStatementReferenceList()
	{
		return CODES;
	}

	/** A rule shown by the examples of its codes, each in angle brackets; codes without one are left out. */
	public static String setStatementReferenceExample(String rule)
	{
		StringBuilder example = new StringBuilder();
		for (String code : deconstructRule(rule))
		{
			if (EXAMPLES.containsKey(code))
			{
				example.append('<').append(EXAMPLES.get(code)).append('>');
			}
		}
		return example.toString();
	}

	/** The longest statement reference an account of this country's banks takes (four less for South Africa). */
	public static int getMaxLengthForCountry(String countryCode)
	{
		return "ZA".equalsIgnoreCase(countryCode) ? MAX_LENGTH_ZA : MAX_LENGTH;
	}

	/** The longest credit reference an account of this country's banks takes. */
	public static int getCreditReferenceMaxLength(String countryCode)
	{
		return "ZA".equalsIgnoreCase(countryCode) ? MAX_LENGTH_ZA : CREDIT_MAX_LENGTH;
	}
}

package za.co.sb.payments.common.utils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Values and small helpers the payment screens share: component sizes, the rate request types of
 * the FX rate sources, the quotation of a currency pair and the codes of the collection statement
 * reference parts.
 */
public class PaymentConstants
{
	/** The statement reference types of collections into South African accounts. */
	public static final String CREDIT_REFERENCE_SA = "Credit reference SA";
	public static final String DEBIT_REFERENCE_SA = "Debit reference SA";

	private static final int STANDARD_HEIGHT = 25;

	/** Rate source code to rate request type. */
	private static final Map<String, String> RATE_REQUEST_TYPES = new LinkedHashMap<String, String>();

	/** Statement reference part (as the screens list it) to its code, length and example. */
	private static final Map<String, String> STATEMENT_REFERENCE_CODES = new LinkedHashMap<String, String>();
	private static final Map<String, Integer> STATEMENT_REFERENCE_LENGTHS = new HashMap<String, Integer>();
	private static final HashMap<String, String> STATEMENT_REFERENCE_EXAMPLES = new HashMap<String, String>();

	/** The SWIFT instruction codes an offshore (MT101) payment may carry. */
	private static final List<String> INSTRUCTION_CODES = Arrays.asList("CHQB", "HOLD", "INTC", "PHOB", "PHOI", "PHON",
			"REPA", "SDVA", "TELB", "TELE", "TELI");

	static
	{
		RATE_REQUEST_TYPES.put("INR", "Indicative rate");
		RATE_REQUEST_TYPES.put("FXC", "Pre booked deal");
		RATE_REQUEST_TYPES.put("ATR", "Auto rate");
		RATE_REQUEST_TYPES.put("RFQ", "Request for quote");
		RATE_REQUEST_TYPES.put("RTR", "Request for quote");
		RATE_REQUEST_TYPES.put("ERI", "Exchange rate information");
		statementReference("Use debtor statement reference(first 20 characters)", "<STATEMENT_REF_CODE>", 20,
				"DEBTORSTATEMENTREF01");
		statementReference("Short name (10 characters)", "<SHORTNAME_REF_CODE>", 10, "SHORTNAME1");
		statementReference("Batch id(last 10 characters)", "<BATCHID_REF_CODE>", 10, "0000012345");
		statementReference("Last authorisation date (8 characters)", "<AUTHDATE_REF_CODE>", 8, "20240131");
		statementReference("Last authoriser's user id(8 characters)", "<AUTHUSERID_REF_CODE>", 8, "USERID01");
		statementReference("Last authoriser's user account name(8 characters)", "<AUTHUSERNAME_REF_CODE>", 8, "USERNAME");
		statementReference("Debtor code(last 10 characters)", "<DEBTORCODE_REF_CODE>", 10, "DEBTOR0001");
		statementReference("Debtor name(first 15 characters)", "<DEBTORNAME_REF_CODE>", 15, "DEBTORNAMEABCDE");
		statementReference("Contract number (14 Characters)", "<CONTRACTNUMBER_REF_CODE>", 14, "CONTRACT000001");
		statementReference("Cycle date (6 characters)", "<CYCLEDATE_REF_CODE>", 6, "240131");
	}

	private PaymentConstants()
	{
	}

	private static void statementReference(String part, String code, int length, String example)
	{
		STATEMENT_REFERENCE_CODES.put(part, code);
		STATEMENT_REFERENCE_LENGTHS.put(code, Integer.valueOf(length));
		STATEMENT_REFERENCE_EXAMPLES.put(code, example);
	}

	/** Fixes a component's size at width x 25 so that layouts neither stretch nor shrink it. */
	public static void setDimension(JComponent component, int width)
	{
		Dimension size = new Dimension(width, STANDARD_HEIGHT);
		component.setPreferredSize(size);
		component.setSize(size);
		component.setMinimumSize(size);
		component.setMaximumSize(size);
	}

	public static void setStandard100Dimension(JComponent component)
	{
		setDimension(component, 100);
	}

	public static void setStandard150Dimension(JComponent component)
	{
		setDimension(component, 150);
	}

	public static void setStandard200Dimension(JComponent component)
	{
		setDimension(component, 200);
	}

	public static void setStandard250Dimension(JComponent component)
	{
		setDimension(component, 250);
	}

	public static void setStandard400Dimension(JComponent component)
	{
		setDimension(component, 400);
	}

	/** Constraints anchored north-west that fill horizontally. */
	public static GridBagConstraints createStandardGridBagConstraint(int gridx, int gridy, int gridwidth, int gridheight,
			double weightx, Insets insets)
	{
		return new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, insets, 0, 0);
	}

	/** The display text of a submission mechanism ("PAY_INIsubmissionMechanism" + code), or the code. */
	public static String getI18NSubmissionMechanism(String submissionMechanism)
	{
		if (submissionMechanism == null)
		{
			return null;
		}
		String key = "PAY_INIsubmissionMechanism" + submissionMechanism.replace(" ", "");
		String text = Internationalizer.getInstance().retrieveValue(key);
		return key.equals(text) ? submissionMechanism : text;
	}

	/** The rate request type (e.g. "Auto rate") of a rate source code (e.g. "ATR"); unknown codes are returned as they are. */
	public static String getRateRequestType(String rateSource)
	{
		String type = RATE_REQUEST_TYPES.get(rateSource);
		return type != null ? type : rateSource;
	}

	/** The rate source code of a rate request type; "Request for quote" gives "RFQ". */
	public static String getRateRequestTypeShortForm(String rateRequestType)
	{
		for (Map.Entry<String, String> entry : RATE_REQUEST_TYPES.entrySet())
		{
			if (entry.getValue().equalsIgnoreCase(rateRequestType))
			{
				return entry.getKey();
			}
		}
		return rateRequestType;
	}

	/**
	 * The currency pair a rate is quoted in: a "Multiplier" rate turns the first currency into the
	 * second ("USD/ZAR"), any other method the other way round.
	 */
	public static String setQuotation(String quotationMethod, String currency, String otherCurrency)
	{
		if (quotationMethod == null)
		{
			return null;
		}
		return "Multiplier".equalsIgnoreCase(quotationMethod) ? currency + "/" + otherCurrency : otherCurrency + "/" + currency;
	}

	/** The options of a proceed / cancel question, as message keys. */
	public static String[] getProceedCancelOptions()
	{
		return new String[] {"INIproceed", "INIcancel"};
	}

	public static List<String> getInstructionCodes()
	{
		return INSTRUCTION_CODES;
	}

	/** The code of a statement reference part; an unknown part is its own code. */
	public static String getStatementReferenceCode(String statementReference)
	{
		String code = STATEMENT_REFERENCE_CODES.get(statementReference);
		return code != null ? code : statementReference;
	}

	/** The number of characters a statement reference part contributes; 0 for an unknown code. */
	public static int getStatmentReferenceLength(String statementReferenceCode)
	{
		Integer length = STATEMENT_REFERENCE_LENGTHS.get(statementReferenceCode);
		return length != null ? length.intValue() : 0;
	}

	/** Statement reference code to example text. */
	public static HashMap<String, String> getStatmentReferenceEx()
	{
		return STATEMENT_REFERENCE_EXAMPLES;
	}

	/** Statement reference part to code. */
	public static Map<String, String> getStatementReferenceList()
	{
		return STATEMENT_REFERENCE_CODES;
	}
}

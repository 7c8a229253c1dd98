package za.co.sb.payments.common.utils.paymenttypes;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the statement reference rules of collection types. A rule is a sequence of part codes such
 * as "&lt;SHORTNAME_REF_CODE&gt;&lt;STATEMENT_REF_CODE&gt;", possibly separated by commas.
 */
public class StatementReferenceUtil
{
	private static final Pattern CODE = Pattern.compile("<[^<>]+>");

	private StatementReferenceUtil()
	{
	}

	/** The part codes of a rule in order; an empty list for a null rule. */
	public static List<String> deconstructRule(String rule)
	{
		List<String> codes = new ArrayList<String>();
		if (rule != null)
		{
			Matcher matcher = CODE.matcher(rule);
			while (matcher.find())
			{
				codes.add(matcher.group());
			}
		}
		return codes;
	}
}

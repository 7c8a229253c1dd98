package za.co.sb.payments.cva.utils.auditreport;

import za.co.sb.admin.to.auditlog.AuditRecordTO;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyException;
import za.co.sb.payments.cva.utils.dataprovider.AuditDataProvider;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventTO;

/**
 * Builds the text of an authorisation audit report: one line per audit record of the event.
 */
public final class AuditReportUtils
{
	private static final int TOKENS = 10;

	private AuditReportUtils()
	{
	}

	/**
	 * Sets the event's support text from its audit records: the message of each record's
	 * sub-category (or category when it has none) in its domain, filled with its tokens. A message
	 * that has no text is shown by its key. Nothing changes for an event without records.
	 */
	public static void setSupportTextData(AuditDataProvider dataProvider, StaticAuthorisationEventTO event)
	{
		if (event == null || event.getAuditRecordListTO() == null || event.getAuditRecordListTO().getAuditRecordList() == null
				|| event.getAuditRecordListTO().getAuditRecordList().isEmpty())
		{
			return;
		}
		StringBuffer supportText = new StringBuffer();
		for (Object item : event.getAuditRecordListTO().getAuditRecordList())
		{
			AuditRecordTO record = (AuditRecordTO) item;
			String message = record.getMessageSubCategory() == null ? record.getMessageCategory() : record.getMessageSubCategory();
			try
			{
				supportText.append(dataProvider.retreiveIssueValueForAuditFormatting(record.getMessageDomain(), message,
						tokens(dataProvider, record.getTokens()))).append("\n");
			}
			catch (UnableToFindInternationalizationKeyException e)
			{
				supportText.append(e.getMessage()).append("\n");
			}
		}
		event.setSupportTextReport(supportText);
	}

	/** The simple name of a qualified class name, e.g. "a.b.PaymentType" gives "PaymentType". */
	public static String getSimpleEntityName(String entityClassName)
	{
		int dot = entityClassName.lastIndexOf('.');
		return dot > 0 ? entityClassName.substring(dot + 1) : entityClassName;
	}

	/** Ten tokens, missing ones empty; a hardware token's name is shown as "token". */
	private static String[] tokens(AuditDataProvider dataProvider, String[] data)
	{
		String[] tokens = new String[TOKENS];
		for (int i = 0; i < TOKENS; i++)
		{
			tokens[i] = data != null && i < data.length && data[i] != null ? data[i] : "";
		}
		if (tokens[0].equalsIgnoreCase(dataProvider.retrieveValue("INIvascoGo3Caps")))
		{
			tokens[0] = dataProvider.retrieveValue("INItoken");
		}
		return tokens;
	}
}

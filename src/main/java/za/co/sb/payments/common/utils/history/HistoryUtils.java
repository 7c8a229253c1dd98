package za.co.sb.payments.common.utils.history;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import za.co.sb.payments.common.to.instruction.InstructionAuditTO;

/**
 * Reads who did what from an instruction's audit trail (events such as "CREATE", as the audit trail names
 * its creation, and "Authorisation", each with the user and the time; compared ignoring case).
 */
public final class HistoryUtils
{
	private static final String CREATION = "CREATE";
	private static final String AUTHORISATION = "Authorisation";
	private static final String AUDIT = "InterimAudit";
	private static final String REPAIR = "Repair";
	private static final String EDIT = "Edit";
	private static final String BATCH_COMMENT = "BatchComment";
	private static final String INSTRUCTION_COMMENT = "InstructionComment";

	private HistoryUtils()
	{
	}

	/** The latest authorisation; null when there is none. */
	public static InstructionAuditTO getLastAuthorisedUserAuditTO(List<InstructionAuditTO> audits)
	{
		InstructionAuditTO last = null;
		for (InstructionAuditTO audit : events(audits, AUTHORISATION))
		{
			if (last == null || time(audit) >= time(last))
			{
				last = audit;
			}
		}
		return last;
	}

	/** The earliest creation event; null when there is none. */
	public static InstructionAuditTO getInstructionCreateAuditTO(List<InstructionAuditTO> audits)
	{
		InstructionAuditTO first = null;
		for (InstructionAuditTO audit : events(audits, CREATION))
		{
			if (first == null || time(audit) < time(first))
			{
				first = audit;
			}
		}
		return first;
	}

	public static String[] getAutorizers(List<InstructionAuditTO> audits)
	{
		return users(audits, AUTHORISATION);
	}

	public static String[] getAuditors(List<InstructionAuditTO> audits)
	{
		return users(audits, AUDIT);
	}

	public static String[] getRepairs(List<InstructionAuditTO> audits)
	{
		return users(audits, REPAIR);
	}

	public static String[] getEditors(List<InstructionAuditTO> audits)
	{
		return users(audits, EDIT);
	}

	public static String[] getBatchComments(List<InstructionAuditTO> audits)
	{
		return comments(audits, BATCH_COMMENT);
	}

	public static String[] getInstructionComments(List<InstructionAuditTO> audits)
	{
		return comments(audits, INSTRUCTION_COMMENT);
	}

	private static List<InstructionAuditTO> events(List<InstructionAuditTO> audits, String event)
	{
		List<InstructionAuditTO> found = new ArrayList<InstructionAuditTO>();
		if (audits != null)
		{
			for (InstructionAuditTO audit : audits)
			{
				if (event.equalsIgnoreCase(audit.getAuditEvent()))
				{
					found.add(audit);
				}
			}
		}
		return found;
	}

	/** The users of the event, each once, in trail order. */
	private static String[] users(List<InstructionAuditTO> audits, String event)
	{
		Set<String> users = new LinkedHashSet<String>();
		for (InstructionAuditTO audit : events(audits, event))
		{
			if (audit.getCustomerUserName() != null)
			{
				users.add(audit.getCustomerUserName());
			}
		}
		return users.toArray(new String[users.size()]);
	}

	/** The comment texts (first event parameter) of the event, in trail order. */
	private static String[] comments(List<InstructionAuditTO> audits, String event)
	{
		List<String> comments = new ArrayList<String>();
		for (InstructionAuditTO audit : events(audits, event))
		{
			if (audit.getAuditEventParameters() != null && audit.getAuditEventParameters().length > 0)
			{
				comments.add(audit.getAuditEventParameters()[0]);
			}
		}
		return comments.toArray(new String[comments.size()]);
	}

	private static long time(InstructionAuditTO audit)
	{
		return audit.getAuditEventTimeStamp() == null ? Long.MIN_VALUE : audit.getAuditEventTimeStamp().longValue();
	}
}

package za.co.sb.payments.client.instructions.view.tpp;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.common.to.IssueTO;

/**
 * Picks the warnings of the SADC settlement system (SIRESS) out of the issues a batch submit
 * answered, as messages for one warning dialog.
 */
public final class SiressUtil {

	/** The domain the server gives the SIRESS warnings. */
	public static final String SIRESS_DOMAIN = "SiressWarningOrm";

	private SiressUtil() {
	}

	public static List<SBMessage> getSiressMessages(List<?> issues) {
		List<SBMessage> messages = new ArrayList<SBMessage>();
		if (issues != null) {
			for (Object item : issues) {
				if (item instanceof IssueTO && SIRESS_DOMAIN.equals(((IssueTO) item).getDomain())) {
					IssueTO issue = (IssueTO) item;
					messages.add(new SBMessage(SBMessage.WARNING_MESSAGE, issue.getMessageCode(), issue.getMessage(),
							issue.getDomain(), issue.getMessageParams(), issue.getConstraint()));
				}
			}
		}
		return messages;
	}
}

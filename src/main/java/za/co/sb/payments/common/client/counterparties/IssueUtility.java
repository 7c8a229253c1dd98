package za.co.sb.payments.common.client.counterparties;

import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.common.to.IssueTO;

/**
 * Utility used to obtain a {@link za.co.sb.core.client.components.navigation.SBMessage}
 * from various {@link za.co.sb.core.common.to.IssueTO} sources.
 */
public class IssueUtility {
    /**
     * Utility to create a {@link za.co.sb.core.client.components.navigation.SBMessage} from a
     * given {@link za.co.sb.core.common.to.IssueTO}
     * @param issueTO The TO to convert to an SBMessage
     * @return An SBMessage
     */
    public static SBMessage createSBMessage(IssueTO issueTO) {
        // Types match exactly and case-sensitively: WARNING gives a warning, INFO an information
        // message, and ERROR or a null type an error. Any other type returns null. Unlike
        // isDuplicateNameSearchCriteria, a lower-case "warning" is not matched.
        SBMessage message = null;
        if (issueTO == null) {
            throw new IllegalArgumentException("IssueTO can not be null");
        }
        if ("WARNING".equals(issueTO.getIssueType())) {
            message = new SBMessage(SBMessage.WARNING_MESSAGE, issueTO.getMessageCode(), issueTO.getMessage(), issueTO.getDomain(), issueTO.getMessageParams(), issueTO.getConstraint());
        }
        if ("INFO".equals(issueTO.getIssueType())) {
            message = new SBMessage(SBMessage.INFORMATION_MESSAGE, issueTO.getMessageCode(), issueTO.getMessage(), issueTO.getDomain(), issueTO.getMessageParams(), issueTO.getConstraint());
        }
        if(issueTO.getIssueType() == null || "ERROR".equals(issueTO.getIssueType())) {
            message = new SBMessage(SBMessage.ERROR_MESSAGE, issueTO.getMessageCode(), issueTO.getMessage(), issueTO.getDomain(), issueTO.getMessageParams(), issueTO.getConstraint());
        }
        return message;
    }
}

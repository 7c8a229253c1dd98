/*
 * Declares the remote EJB contract for message alerts. Callers pass a MessageAlertTO or a
 * MessageAlertListQueryTO and get a ResultTO back, and any failure is reported as an
 * IssueException.
 */
package za.co.sb.admin.messagealert.cva.client;

import javax.ejb.Remote;

import za.co.sb.admin.messagealert.cva.to.MessageAlertListQueryTO;
import za.co.sb.admin.messagealert.cva.to.MessageAlertTO;
import za.co.sb.core.common.to.IssueException;
import za.co.sb.core.common.to.ResultTO;

@Remote
public interface MessageAlertServiceRemote {
	
	ResultTO findMessageAlertById(MessageAlertTO message) throws IssueException;
	ResultTO search(MessageAlertListQueryTO msgAlertListQry)throws IssueException;
	ResultTO fetchCustUrgentMessageAlerts(MessageAlertListQueryTO msgAlertListQry)throws IssueException;
	ResultTO findPriorityById(MessageAlertTO msgAlertPriority)throws IssueException;
}

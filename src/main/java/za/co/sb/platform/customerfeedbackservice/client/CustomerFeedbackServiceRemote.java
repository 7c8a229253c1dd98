/*
 * Remote EJB contract through which clients fetch customer feedback matching a query or create a
 * feedback record, each returning a ResultTO and signalling failure through IssueException.
 */
package za.co.sb.platform.customerfeedbackservice.client;

import javax.ejb.Remote;

import za.co.sb.core.common.to.IssueException;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.platform.customerfeedbackservice.to.CustomerFeedbackCRUDTO;
import za.co.sb.platform.customerfeedbackservice.to.CustomerFeedbackQueryTO;

@Remote
public interface CustomerFeedbackServiceRemote {

	public ResultTO fetchCustomerFeedback(CustomerFeedbackQueryTO customerFeedbackQuery) throws IssueException;

	public ResultTO createCustomerFeedback(CustomerFeedbackCRUDTO customerFeedbackCRUD) throws IssueException;

}

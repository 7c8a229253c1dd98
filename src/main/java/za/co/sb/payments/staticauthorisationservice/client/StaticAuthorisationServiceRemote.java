/*
 * Remote EJB contract with a single call: it takes a static-authorisation event-list query and
 * returns a generic ResultTO, reporting failures as IssueException.
 */
package za.co.sb.payments.staticauthorisationservice.client;

import javax.ejb.Remote;

import za.co.sb.core.common.to.IssueException;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListQueryTO;

@Remote
public interface StaticAuthorisationServiceRemote {
	
	public ResultTO fetchAuthEvents(StaticAuthorisationEventListQueryTO query) throws IssueException;

}

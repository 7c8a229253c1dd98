package za.co.sb.platform.business.osdservice.client;

import javax.ejb.Remote;

import za.co.sb.core.common.to.IssueException;
import za.co.sb.platform.business.osdservice.to.LegalEntityCheckQueryListTO;

/**
 * Remote EJB interface, so the argument and result of checkAccountOwner must be Serializable; both
 * transfer objects used here implement it.
 */
@Remote
public interface AccountOwnerServiceRemote {

    /**
     * Verifies account owners.  The service determines whether the provided accounts to check belong
     * to the owner of the owner account.
     *
     * @param accounts the owner account and the accounts to check
     * @return LegalEntityCheckQueryListTO
     * @throws IssueException
     */
    LegalEntityCheckQueryListTO checkAccountOwner(LegalEntityCheckQueryListTO accounts) throws IssueException;

}

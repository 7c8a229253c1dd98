/*
 * Remote EJB contract: a caller passes a query object with account criteria and gets back a list
 * of account summary objects.
 */
package za.co.sb.platform.accountbilling.client;

import java.util.List;

import javax.ejb.Remote;

import za.co.sb.platform.accountbilling.to.AccountQueryTO;
import za.co.sb.platform.accountbilling.to.AccountSummaryTO;

@Remote
public interface AccountBillingServiceRemote
{
    /**
     * @param accountQueryTO
     * @return list of account summary
     */
    List<AccountSummaryTO> findAccount(AccountQueryTO accountQueryTO);
}

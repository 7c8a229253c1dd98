package za.co.sb.platform.bva.customeraccesspolicyservice.client;

import javax.ejb.Remote;

import za.co.sb.core.common.to.IssueException;
import za.co.sb.core.common.to.LongTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.platform.bva.customeraccesspolicyservice.to.CustomerAccessPolicyCRUDTO;

/**
 * Create, update and repair all take the same CRUD transfer object. All four calls return a
 * generic ResultTO whose content is not typed by this interface.
 */
@Remote
public interface CustomerAccessPolicyServiceRemote {
    /**
     * Create a customer access policy with overrides and exempt users
     * @throws IssueException
     */
    ResultTO createCustomerAccessPolicy(CustomerAccessPolicyCRUDTO customerAccessPolicy) throws IssueException;

    /**
     * Update a customer access policy with overrides and exempt users
     * @throws IssueException
     */
    ResultTO updateCustomerAccessPolicy(CustomerAccessPolicyCRUDTO customerAccessPolicy) throws IssueException;

    /**
     * Repair a customer access policy
     * @throws IssueException
     */
    ResultTO repairCustomerAccessPolicy(CustomerAccessPolicyCRUDTO customerAccessPolicy) throws IssueException;

    /**
     * Find a customer access policy with key customerAccessPolicyKey
     * @throws IssueException
     */
    ResultTO findCustomerAccessPolicy(LongTO customerAccessPolicyKey) throws IssueException;

}

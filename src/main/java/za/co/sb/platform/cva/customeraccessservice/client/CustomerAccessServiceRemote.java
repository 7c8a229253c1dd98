package za.co.sb.platform.cva.customeraccessservice.client;

import java.util.List;

import javax.ejb.Remote;

import za.co.sb.core.common.to.IssueException;
import za.co.sb.platform.cva.customeraccessservice.to.CustomerAccessTO;

/**
 * Interface for the Customer Access Service.
 *
 */
@Remote
public interface CustomerAccessServiceRemote {
	
	/**
	 * Method to fetch the customer access details for a logged in customer.
	 * @param customerUserKey
	 * 		The customer user key for the logged in customer
	 * @return
	 * Customer Access TO
	 * @throws IssueException
	 * throws an exception when there is any issue fetching the customer access
	 * 
	 */
	public CustomerAccessTO fetchCustomerAccess(Long customerUserKey) throws IssueException;
	
	/**
	 * Method to fetch the customer access details for a list of customer user keys.
	 * @param customerUserKeys
	 * 	The list of customer user keys
	 * @return
	 * list of CustomerAccess TOs
	 * @throws IssueException
	 * throws an exception when there is any issue fetching the customer access
	 * 
	 */
	public List<CustomerAccessTO> fetchCustomerAccess(List<Long> customerUserKeys) throws IssueException;

}

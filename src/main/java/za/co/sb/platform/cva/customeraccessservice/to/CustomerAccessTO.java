package za.co.sb.platform.cva.customeraccessservice.to;

import za.co.sb.core.to.TransferObject;

/**
 * Transfer object for the customer access details of a logged in customer.
 *
 */
public class CustomerAccessTO implements TransferObject {

	/**
	 * This TO is sent across the remote fetchCustomerAccess calls, so client and server must agree
	 * on this value.
	 */
	private static final long serialVersionUID = -2337702872638355073L;

	private Long customerUserKey;
	private Long customerKey;
	/**
	 * The flags are primitives that default to false, so a freshly built TO reads as no policy
	 * found, not exempted and access not allowed until they are set.
	 */
	private boolean policyFound;
	private boolean exempted;
	private boolean accessAllowed;
	/**
	 * These times are nullable Longs and stay null unless a setter is called, so callers must
	 * check for null before unboxing.
	 */
	private Long accessStartTime;
	private Long accessEndTime;
	private Long expirationTime;

	/**
	 * Method to return the CustomerUserKey
	 * @return
	 * 	Customer User Key
	 */
	public Long getCustomerUserKey() {
		return customerUserKey;
	}

	/**
	 * Method to set the CustomerUserKey
	 * @param customerUserKey
	 */
	public void setCustomerUserKey(Long customerUserKey) {
		this.customerUserKey = customerUserKey;
	}

	/**
	 * Method to return the CustomerKey
	 * @return
	 * Customer Key
	 */
	public Long getCustomerKey() {
		return customerKey;
	}

	/**
	 * Method to set the customer Key
	 * @param customerKey
	 */
	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	/**
	 * Method to return the information about the customer access allowed or not
	 * @return
	 * 	true if the customer access is allowed
	 */
	public boolean isAccessAllowed() {
		return accessAllowed;
	}

	/**
	 * Method to set the boolean flag to show if the customer access allowed or not
	 * @param accessAllowed
	 */
	public void setAccessAllowed(boolean accessAllowed) {
		this.accessAllowed = accessAllowed;
	}

	/**
	 * Method to return whether a policy for the customer access was found
	 * @return
	 *	true if a policy was found
	 */
	public boolean isPolicyFound() {
		return policyFound;
	}

	/**
	 * Method to set whether a policy for the customer access was found
	 * @param policyFound
	 */
	public void setPolicyFound(boolean policyFound) {
		this.policyFound = policyFound;
	}

	public boolean isExempted() {
		return exempted;
	}

	public void setExempted(boolean exempted) {
		this.exempted = exempted;
	}

	public Long getAccessStartTime() {
		return accessStartTime;
	}

	public void setAccessStartTime(Long accessStartTime) {
		this.accessStartTime = accessStartTime;
	}

	public Long getAccessEndTime() {
		return accessEndTime;
	}

	public void setAccessEndTime(Long accessEndTime) {
		this.accessEndTime = accessEndTime;
	}

	public Long getExpirationTime() {
		return expirationTime;
	}

	public void setExpirationTime(Long expirationTime) {
		this.expirationTime = expirationTime;
	}
	

}

/*
 * Extends the user type with its own exempt-user key, the key of its policy and a version number.
 * It is the element type of the exempt users list in CustomerAccessPolicyCRUDTO.
 */
package za.co.sb.platform.bva.customeraccesspolicyservice.to;

public class CustomerAccessPolicyExemptUserTO extends CustomerAccessPolicyUserTO {

	private static final long serialVersionUID = -2372255052460895228L;

    private Long customerAccessPolicyExemptUserKey;
    private Long customerAccessPolicyKey;
    /**
     * Boxed like the keys, so an unset version reads null rather than zero.
     */
    private Long versionNumber;

    public Long getCustomerAccessPolicyExemptUserKey() {
        return customerAccessPolicyExemptUserKey;
    }

    public void setCustomerAccessPolicyExemptUserKey(Long customerAccessPolicyExemptUserKey) {
        this.customerAccessPolicyExemptUserKey = customerAccessPolicyExemptUserKey;
    }

    public Long getCustomerAccessPolicyKey() {
        return customerAccessPolicyKey;
    }

    public void setCustomerAccessPolicyKey(Long customerAccessPolicyKey) {
        this.customerAccessPolicyKey = customerAccessPolicyKey;
    }

    public Long getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(Long versionNumber) {
        this.versionNumber = versionNumber;
    }
}

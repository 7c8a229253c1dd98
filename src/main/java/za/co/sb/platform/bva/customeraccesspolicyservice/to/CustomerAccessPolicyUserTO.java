/*
 * Names one customer user by user key, username, customer key, person id and person name. The
 * restricted users list holds this type directly, and CustomerAccessPolicyExemptUserTO extends it
 * with exempt-user fields.
 */
package za.co.sb.platform.bva.customeraccesspolicyservice.to;

import za.co.sb.core.to.TransferObject;

public class CustomerAccessPolicyUserTO implements TransferObject {
    private static final long serialVersionUID = -2619694661502313914L;

    /**
     * customerUserKey and customerKey are separate boxed keys that read null when unset; nothing
     * here checks that they belong together.
     */
    private Long customerUserKey;
    private String customerUsername;
    private Long customerKey;
    /**
     * The person id and name are plain strings, kept apart from the username.
     */
    private String personId;
    private String personName;

    public Long getCustomerUserKey() {
        return customerUserKey;
    }

    public void setCustomerUserKey(Long customerUserKey) {
        this.customerUserKey = customerUserKey;
    }

    public String getCustomerUsername() {
        return customerUsername;
    }

    public void setCustomerUsername(String customerUsername) {
        this.customerUsername = customerUsername;
    }

    public Long getCustomerKey() {
        return customerKey;
    }

    public void setCustomerKey(Long customerKey) {
        this.customerKey = customerKey;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }
}

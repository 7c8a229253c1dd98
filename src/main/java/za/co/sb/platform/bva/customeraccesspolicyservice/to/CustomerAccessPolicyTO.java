/*
 * Extends the policy CRUD type with a list of restricted users. Because the list is declared over
 * CustomerAccessPolicyUserTO, it may also hold CustomerAccessPolicyExemptUserTO entries.
 */
package za.co.sb.platform.bva.customeraccesspolicyservice.to;

import java.util.List;

public class CustomerAccessPolicyTO extends CustomerAccessPolicyCRUDTO{
    private static final long serialVersionUID = 7223328810724141858L;

    private List<CustomerAccessPolicyUserTO> restrictedUsers;

    public List<CustomerAccessPolicyUserTO> getRestrictedUsers() {
        return restrictedUsers;
    }

    public void setRestrictedUsers(List<CustomerAccessPolicyUserTO> restrictedUsers) {
        this.restrictedUsers = restrictedUsers;
    }

}

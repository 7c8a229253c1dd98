/*
 * Holds one override entry for a policy: a date, an access-allowed flag, start and end time
 * strings, the parent policy key and a version number. These entries make up the overrides list in
 * CustomerAccessPolicyCRUDTO.
 */
package za.co.sb.platform.bva.customeraccesspolicyservice.to;

import java.util.Date;

import za.co.sb.core.to.TransferObject;

public class CustomerAccessPolicyOverrideTO implements TransferObject {
    private static final long serialVersionUID = 6752138540476553354L;

    private Long customerAccessPolicyOverrideKey;
    private Long customerAccessPolicyKey;
    /**
     * Primitive, so an override whose flag is never set reads false.
     */
    private boolean accessAllowed;
    /**
     * A mutable java.util.Date kept by reference. The times of day are stored separately in
     * overrideStart and overrideEnd as unparsed strings, and nothing here reconciles them with any
     * time part of this Date.
     */
    private Date overrideDate;
    private String overrideStart;
    private String overrideEnd;
    /**
     * Boxed, so null marks a version that was never set, which stays distinct from any numeric
     * version.
     */
    private Long versionNumber;

    public Long getCustomerAccessPolicyOverrideKey() {
        return customerAccessPolicyOverrideKey;
    }

    public void setCustomerAccessPolicyOverrideKey(Long customerAccessPolicyOverrideKey) {
        this.customerAccessPolicyOverrideKey = customerAccessPolicyOverrideKey;
    }

    public Long getCustomerAccessPolicyKey() {
        return customerAccessPolicyKey;
    }

    public void setCustomerAccessPolicyKey(Long customerAccessPolicyKey) {
        this.customerAccessPolicyKey = customerAccessPolicyKey;
    }

    public boolean isAccessAllowed() {
        return accessAllowed;
    }

    public void setAccessAllowed(boolean accessAllowed) {
        this.accessAllowed = accessAllowed;
    }

    public Date getOverrideDate() {
        return overrideDate;
    }

    public void setOverrideDate(Date overrideDate) {
        this.overrideDate = overrideDate;
    }

    public String getOverrideStart() {
        return overrideStart;
    }

    public void setOverrideStart(String overrideStart) {
        this.overrideStart = overrideStart;
    }

    public String getOverrideEnd() {
        return overrideEnd;
    }

    public void setOverrideEnd(String overrideEnd) {
        this.overrideEnd = overrideEnd;
    }

    public Long getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(Long versionNumber) {
        this.versionNumber = versionNumber;
    }
}

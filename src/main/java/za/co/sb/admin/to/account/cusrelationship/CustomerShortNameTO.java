/*
 * Holds only the key of one customer link of a short name, as a Long that stays null until set;
 * AccShortNameTO keeps a list of these.
 */
package za.co.sb.admin.to.account.cusrelationship;

import za.co.sb.core.to.TransferObject;

/**
 * The link of a short name to a customer.
 */
public class CustomerShortNameTO implements TransferObject {

    private static final long serialVersionUID = 1L;

    private Long customerShortNameKey;

    public Long getCustomerShortNameKey() {
        return customerShortNameKey;
    }

    public void setCustomerShortNameKey(Long customerShortNameKey) {
        this.customerShortNameKey = customerShortNameKey;
    }
}

/*
 * Adds an account key, a customer key and a query type to the list query fields it inherits; all
 * three start null.
 */
package za.co.sb.admin.to.account.cusrelationship;

import za.co.sb.core.to.ListQueryTransferObject;

/**
 * Asks for the short names of a customer's account, for payments (PAYMENT) or collections (COLLECTION).
 */
public class AccShortNamesListQueryTO extends ListQueryTransferObject {

    private static final long serialVersionUID = 1L;

    private Long accountKey;

    private Long customerKey;

    /**
     * A plain String; nothing here restricts it to PAYMENT or COLLECTION, so any text set is
     * passed on.
     */
    private String queryType;

    public Long getAccountKey() {
        return accountKey;
    }

    public void setAccountKey(Long accountKey) {
        this.accountKey = accountKey;
    }

    public Long getCustomerKey() {
        return customerKey;
    }

    public void setCustomerKey(Long customerKey) {
        this.customerKey = customerKey;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }
}

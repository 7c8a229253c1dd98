/*
 * Carries a customer's entity key and an external id, both null until set; the key is a Long, so
 * null marks an unset key.
 */
package za.co.sb.admin.to.customer;

import za.co.sb.core.to.TransferObject;

/**
 * A customer, asked for by its entity key.
 */
public class CustomerTO implements TransferObject {

    private static final long serialVersionUID = 1L;

    private Long entityKey;

    private String externalId;

    public Long getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(Long entityKey) {
        this.entityKey = entityKey;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }
}

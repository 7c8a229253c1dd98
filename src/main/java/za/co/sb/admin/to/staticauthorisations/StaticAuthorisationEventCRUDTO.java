package za.co.sb.admin.to.staticauthorisations;

import za.co.sb.core.to.AbstractCRUDTO;

/**
 * Authorises, audits or declines a static entity (by type and key), with the reason of a decline.
 */
public class StaticAuthorisationEventCRUDTO extends AbstractCRUDTO {

    private static final long serialVersionUID = 1L;

    private Long entityKey;

    private String entityType;

    private String declineReason;

    public Long getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(Long entityKey) {
        this.entityKey = entityKey;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getDeclineReason() {
        return declineReason;
    }

    public void setDeclineReason(String declineReason) {
        this.declineReason = declineReason;
    }
}

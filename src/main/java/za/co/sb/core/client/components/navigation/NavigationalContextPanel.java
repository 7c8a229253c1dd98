package za.co.sb.core.client.components.navigation;

/**
 * Panel that represents a customer or bank in-context, making associated
 * customer information appear on the Context bar
 *
 *
 */
public interface NavigationalContextPanel {

    /**
     * CustomerPanel maps this to its customer id, where -1 means none.
     */
    Long getContextId();

    void setContextId(Long contextId);

    /**
     * @param text
     */
    void setContextLabelText(String text);
}

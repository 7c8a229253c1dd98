package za.co.sb.core.client.components.navigation;

/**
 * Panel that represents a customer in-context, making associated customer
 * information appear on the Context bar
 *
 *
 */
public interface NavigationalCustomerContextPanel extends NavigationalContextPanel {
}

package za.co.sb.core.client.components.navigation;

/**
 * Panel that represents a bank in-context, making associated bank information
 * appear on the Context bar
 *
 *
 */
public interface NavigationalBankContextPanel extends NavigationalContextPanel {
}

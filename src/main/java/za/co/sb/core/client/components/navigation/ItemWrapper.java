package za.co.sb.core.client.components.navigation;

/**
 * Marker interface for an item wrapped by a DashboardItemWrapper.
 *
 *
 */
public interface ItemWrapper {

}

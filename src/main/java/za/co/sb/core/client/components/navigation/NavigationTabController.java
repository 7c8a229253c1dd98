package za.co.sb.core.client.components.navigation;

/**
 * Handles navigation events.
 *
 */
public interface NavigationTabController {

    /**
     * Called when a navigation tab is clicked.
     *
     *
     * @param navigationKey one of the plug-able constants used as "type" to
     * identify the button.
     *
     */
    void navigationTabClicked(NavigationKey navigationKey);
}

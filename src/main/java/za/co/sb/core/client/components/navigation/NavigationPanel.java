package za.co.sb.core.client.components.navigation;

/**
 * interface for a panel holding a stack of navigated components.
 *
 *
 */
public interface NavigationPanel {

    /**
     * Components are added under a String key, while getNavigationKey returns a NavigationKey.
     */
    void addSBComponent(final SBComponent sbComponent, final String navigationKey);

    void first();

    SBComponent getCurrentComponent();

    NavigationKey getNavigationKey();

    /**
     * Navigates back to the previous component in this panel's stack.
     */
    void goBack();

    /**
     * Navigates forward to the next component in this panel's stack.
     */
    void goNext();

    void last();

    /**
     * Components can be removed by the component itself or by the key string used in
     * addSBComponent.
     */
    void removeSBComponent(SBComponent sbComponent);

    /**
     * Removes an sbComponent from the navigation panel's stack correlated to the
     * given key.
     *
     * @param navigationKey
     */
    void removeSBComponent(String navigationKey);

    /**
     * Reports whether the stack holds no components.
     */
    boolean isEmpty();

    /**
     * clears and resets the navigation panel items
     *
     */
    void clearAndResetNavigationPanel();

}

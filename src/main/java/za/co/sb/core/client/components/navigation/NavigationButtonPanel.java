package za.co.sb.core.client.components.navigation;

import za.co.sb.core.client.components.button.SBI18NToggleButton;

/**
 * A panel of navigation toggle buttons.
 */
public interface NavigationButtonPanel {

    /**
     * @param navigationButton
     * @param breadCrumbParent
     * @param breadCrumbTitle
     */
    void addToggleButton(SBI18NToggleButton navigationButton, NavigationKey breadCrumbParent, String breadCrumbTitle);

    /**
     * Disabling and enabling navigational event mode is a pair. NavigationTab has the same pair.
     */
    void disableNavigationalEventMode();

    void enableNavigationalEventMode();

    /**
     * Returns the key of the currently selected toggle button.
     */
    NavigationKey getSelectedNavigationKey();

    /**
     * @param navigationKey
     */
    void setSelectedNavigationKey(NavigationKey navigationKey);
}

package za.co.sb.core.client.components.navigation;

import java.util.HashMap;

import za.co.sb.core.to.TransferObject;

/**
 * Frame-level factory for tabs, navigation panels, screen components and popups.
 */
public interface NavigationalFrame {

    /**
     * Horizontal and vertical tabs share the NavigationTab type, so callers do not distinguish
     * them after creation.
     */
    NavigationTab createHorizontalTab();

    /**
     * @param navigationKey
     * @return
     */
    NavigationPanel createNavigationPanel(NavigationKey navigationKey);

    NavigationTab createVerticalTab();

    void displayComponent(NavigationTab navigationComponent);

    NavigationButtonPanel getNavigationButtonPanel();

    /**
     * @param type
     * @param reload
     * @return
     */
    SBComponent instantiateScreenComponent(String type, boolean reload);

    /**
     * @param type
     * @param parameters
     * @param reload
     * @return
     */
    SBComponent instantiateScreenComponent(String type, String parameters, boolean reload);

    /**
     * @param sbc
     * @param title
     * @param help
     * @param btnList
     * @param width
     * @param height
     * @param isMax
     *
     * @return
     */
    NavigationDialog createPopup(SBComponent sbc, String title, String help, String[] btnList, int width, int height, boolean isMax);

    /**
     * @param sbc
     * @param title
     * @param help
     * @param btnList
     * @param width
     * @param height
     * @param isMax
     * @param isModal
     *
     * @return
     */
    NavigationDialog createPopup(SBComponent sbc, String title, String help, String[] btnList, int width, int height, boolean isMax, boolean isModal);

    /**
     * @param dialog
     */
    void displayPopup(NavigationDialog dialog);

    /**
     * Each call closes the top popup only, so closing stacked popups takes one call each.
     */
    void closeTopPopup();

    /**
     * @param c
     * @return
     */
    boolean isPopup(SBComponent c);

    /**
     * showOnScreen and mode are passed as Strings, not booleans or enums, and parameters is a raw
     * HashMap.
     */
    void createPrint(String tID, String tName, TransferObject transferObject, HashMap parameters, String outputName, String showOnScreen, String mode);
}

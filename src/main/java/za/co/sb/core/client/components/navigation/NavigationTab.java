/*
 * A strip of tabs identified by NavigationKey, some of them grouped, that holds a component per
 * key and tracks the selected key. Navigational event mode can be switched on and off.
 */
package za.co.sb.core.client.components.navigation;

import java.util.List;

public interface NavigationTab {

    void addTab(final String name, final NavigationKey navigationKey, final Object object);

    void setComponentForKey(NavigationKey key, Object component);

    void addTab(final boolean grouped, final String name, final NavigationKey navigationKey);

    void enableNavigationalEventMode();

    void disableNavigationalEventMode();

    NavigationKey getSelectedNavigationKey();

    void setSelectedNavigationKey(NavigationKey navigationKey);

    List<Integer> getIndexesOfGroupedTabs();

    Object getComponentForKey(NavigationKey navigationKey);

}

package za.co.sb.core.client.components.containers;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.UIManager;

import za.co.sb.core.client.components.navigation.NavigationKey;
import za.co.sb.core.client.components.navigation.NavigationTab;
import za.co.sb.core.client.components.navigation.NavigationTabController;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.plaf.containers.GroupedIndexInterface;

/**
 * The Class SBI18NCustomUISecondaryNavigationTabbedPane.
 */
public class SBI18NCustomUISecondaryNavigationTabbedPane extends SBI18NTabbedPane implements NavigationTab, GroupedIndexInterface {

  /** The Constant uiClassID. */
  private static final String uiClassID = "SBSecondaryNavigationTabbedPaneUI";

  /** The navigation keys. */
  private List<NavigationKey> navigationKeys = new ArrayList<NavigationKey>();

  /** The selected navigation key. */
  private NavigationKey selectedNavigationKey;

  /** The navigation driven event. */
  private boolean navigationDrivenEvent = true;

  /** The tab controller. */
  private NavigationTabController tabController;

  /** The indexes of grouped tabs. */
  private List<Integer> indexesOfGroupedTabs = new ArrayList<Integer>();

  /**
   * Instantiates a new custom ui secondary navigation tabbed pane.
   *
   * @param tabController the tab controller
   */
  public SBI18NCustomUISecondaryNavigationTabbedPane(NavigationTabController tabController) {
    // The controller is called only after disableNavigationalEventMode(), from setSelectedIndex.
    this.tabController = tabController;
  }

  /**
   * This method must be over ridden so it can return the UI id of a class
   * that exists within the UIManager.
   */
  @Override
  public String getUIClassID() {
    // If the look and feel has no UI registered under the custom id, the standard tabbed pane UI
    // is used.
    if (UIManager.get(uiClassID) == null) {
      return super.getUIClassID();
    }

    return uiClassID;
  }

  /**
   * Sets the selected navigation key.
   *
   * @param selectedNavigationKey the new selected navigation key
   */
  @Override
  public void setSelectedNavigationKey(NavigationKey selectedNavigationKey) {
    this.selectedNavigationKey = selectedNavigationKey;
    // The key is stored before selecting. An unknown key gives index -1, which clears the
    // selection in JTabbedPane. In the default mode the controller is not told.
    setSelectedIndex(navigationKeys.indexOf(selectedNavigationKey));
  }

  /**
   * Gets the selected navigation key.
   *
   * @return the selected navigation key
   */
  @Override
  public NavigationKey getSelectedNavigationKey() {
    return selectedNavigationKey;
  }

  /**
   * Adds the tab.
   *
   * @param heading the heading
   * @param navigationKey the navigation key
   * @param component the component
   */
  @Override
  public void addTab(String heading, NavigationKey navigationKey, Object component) {
    super.add(heading, (Component) component);
    // navigationKeys runs parallel to the tabs: key i belongs to tab i. Only the addTab methods
    // keep the two in step.
    navigationKeys.add(navigationKey);
  }

  /**
   * Adds the tab.
   *
   * @param includePadding the include padding
   * @param heading the heading
   * @param navigationKey the navigation key
   */
  @Override
  public void addTab(boolean includePadding, String heading, NavigationKey navigationKey) {
    // Adds a tab with no component. includePadding has no effect in this class.
    super.add(heading, null);
    navigationKeys.add(navigationKey);
  }

  /**
   * Sets the selected index.
   *
   * @param index the new selected index
   */
  @Override
  public void setSelectedIndex(int index) {
    // The tab is switched first, so the controller sees the new selection when notified.
    super.setSelectedIndex(index);
    // Starts true. Only after disableNavigationalEventMode() does a selection, such as a user
    // click, update the key and notify the controller.
    if (!navigationDrivenEvent && index >= 0) {
      selectedNavigationKey = navigationKeys.get(index);
      tabController.navigationTabClicked(getSelectedNavigationKey());
    }
  }

  /**
   * Gets the component for key.
   *
   * @param navigationKey the navigation key
   * @return the component for key
   */
  @Override
  public JComponent getComponentForKey(NavigationKey navigationKey) {
    // An unknown key gives -1, which getComponentAt rejects with IndexOutOfBoundsException. A tab
    // whose component is not a JComponent fails the cast.
    Component component = getComponentAt(navigationKeys.indexOf(navigationKey));
    if (component == null) {
      return null;
    } else {
      return (JComponent) component;
    }
  }

  /**
   * Sets the component for key.
   *
   * @param navigationKey the navigation key
   * @param component the component
   */
  @Override
  public void setComponentForKey(NavigationKey navigationKey, Object component) {
    setComponentAt(navigationKeys.indexOf(navigationKey), (JComponent) component);
  }

  /**
   * toggles the mode to have internal selection events generate navigation
   * driven events.
   */
  @Override
  public void enableNavigationalEventMode() {
    navigationDrivenEvent = true;
  }

  /**
   * disables the mode so that when an internal selection event occurs it
   * sends it to the navigation controller.
   */
  @Override
  public void disableNavigationalEventMode() {
    navigationDrivenEvent = false;
  }

  /**
   * Gets the indexes of grouped tabs.
   *
   * @return the indexes of grouped tabs
   */
  @Override
  public List<Integer> getIndexesOfGroupedTabs() {
    // Returns the live list, so callers change the grouping directly.
    return indexesOfGroupedTabs;
  }

  /**
   * Creates the tool tip.
   *
   * @return the j tool tip
   */
  @Override
  public JToolTip createToolTip() {
    return (new ToolTipFactory()).createToolTip();
  }

}

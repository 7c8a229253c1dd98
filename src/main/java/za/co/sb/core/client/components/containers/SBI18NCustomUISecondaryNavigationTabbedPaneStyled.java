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
 * The Class SBI18NCustomUISecondaryNavigationTabbedPaneStyled.
 */
public class SBI18NCustomUISecondaryNavigationTabbedPaneStyled extends SBI18NTabbedPane implements NavigationTab, GroupedIndexInterface {

  /** The Constant uiClassID. */
  private static final String uiClassID = "SBSecondaryNavigationTabbedPaneUIStyled";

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
   * Instantiates a new custom ui secondary navigation tabbed pane styled.
   *
   * @param tabController the tab controller
   */
  public SBI18NCustomUISecondaryNavigationTabbedPaneStyled(NavigationTabController tabController) {
    // The controller is only used once navigational event mode is disabled.
    this.tabController = tabController;
  }

  /**
   * This method must be over ridden so it can return the UI id of a class
   * that exists within the UIManager.
   */
  @Override
  public String getUIClassID() {
    // Falls back to the standard tabbed pane UI when the look and feel has no entry for the styled
    // id.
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
    // The key is recorded before the index lookup. A key not in navigationKeys yields -1, which
    // clears the tab selection.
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
    // navigationKeys must stay index-aligned with the tabs. Tabs added any other way leave later
    // keys on the wrong tab.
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
    // A heading-only tab with a null component. includePadding is ignored here.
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
    // Selection changes first, then the controller is told, in that order.
    super.setSelectedIndex(index);
    // True by default. Only in disabled mode does a selection change, such as a click, update the
    // key and reach the controller.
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
    // indexOf returns -1 for an unknown key, and getComponentAt then throws
    // IndexOutOfBoundsException.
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
    // The live list is handed out. Edits by callers change the grouping seen by the UI.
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

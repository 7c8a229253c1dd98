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
 * The Class SBI18NCustomUITertiaryNavigationTabbedPane.
 */
public class SBI18NCustomUITertiaryNavigationTabbedPane extends SBI18NTabbedPane implements NavigationTab, GroupedIndexInterface {

  /** The Constant uiClassID. */
  private static final String uiClassID = "SBTertiaryNavigationTabbedPaneUI";

  /** The indexes of grouped tabs. */
  private List<Integer> indexesOfGroupedTabs = new ArrayList<Integer>();

  /** The selected navigation key. */
  private NavigationKey selectedNavigationKey;

  /** The navigation keys. */
  private List<NavigationKey> navigationKeys = new ArrayList<NavigationKey>();

  /** The navigation driven event. */
  private boolean navigationDrivenEvent = true;

  /** The tab controller. */
  private NavigationTabController tabController;

  /**
   * Instantiates a new custom ui tertiary navigation tabbed pane.
   *
   * @param tabController the tab controller
   */
  public SBI18NCustomUITertiaryNavigationTabbedPane(NavigationTabController tabController) {
    this.tabController = tabController;
  }

  /**
   * This method must be over ridden so it can return the UI id of a class
   * that exists within the UIManager.
   */
  @Override
  public String getUIClassID() {
    // Without a UI registered under this id, the standard tabbed pane UI is used instead.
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
    // The key is stored even when its index is then ignored for a grouped tab. An unknown key
    // passes -1.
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
    super.add(heading, null);

    // Keys stay parallel to tabs, so key i belongs to tab i.
    navigationKeys.add(navigationKey);
    if (includePadding) {
      // The tab just added is the last one. With padding, "Rates" becomes "   Rates".
      int lastIndex = getTabCount() - 1;

      // modify the effect on the string passed in e.g. for the padding around the tab text
      setTitleAt(lastIndex, "   " + getTitleAt(lastIndex));
    }
  }

  /**
   * Sets the selected index.
   *
   * @param index the new selected index
   */
  @Override
  public void setSelectedIndex(int index) {
    // Only allow switching into a tab if that tab is not part of a tab group
    if (!indexesOfGroupedTabs.contains(index)) {
      // Grouped indexes are ignored without notice: the selection stays and the controller is not
      // called. contains() boxes the int, so it matches by value.
      super.setSelectedIndex(index);
      if (!navigationDrivenEvent) {
        selectedNavigationKey = navigationKeys.get(index);
        tabController.navigationTabClicked(getSelectedNavigationKey());
      }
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
    // An unknown key yields -1, which getComponentAt rejects. A non-JComponent tab fails the cast.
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
    return indexesOfGroupedTabs;
  }

  /**
   * Sets the indexes of grouped tabs.
   *
   * @param indexesOfGroupedTabs the new indexes of grouped tabs
   */
  public void setIndexesOfGroupedTabs(List<Integer> indexesOfGroupedTabs) {
    // The given list is kept by reference, so later changes by the caller alter which tabs can be
    // selected.
    this.indexesOfGroupedTabs = indexesOfGroupedTabs;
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

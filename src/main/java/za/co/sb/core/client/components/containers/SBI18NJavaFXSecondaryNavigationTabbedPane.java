package za.co.sb.core.client.components.containers;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;

import za.co.sb.core.client.components.navigation.NavigationKey;
import za.co.sb.core.client.components.navigation.NavigationTab;
import za.co.sb.core.client.components.navigation.NavigationTabController;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.plaf.containers.GroupedIndexInterface;

/**
 * <p>
 * This class represents a navigation pane in which each tab is headed by an internationalized title.
 * </p>
 * <p>
 * Any class implementing NavigationTabController, can add a number of tabs to this particular
 * TabPane.
 * </p>
 */
public class SBI18NJavaFXSecondaryNavigationTabbedPane extends TabPane implements NavigationTab, GroupedIndexInterface {

	/**
	 * Constructor
	 * 
	 * @param controller
	 *            The controller to be notified when the selected tab has changed.
	 */
	public SBI18NJavaFXSecondaryNavigationTabbedPane(NavigationTabController controller) {
		super();
		// The id lets CSS selectors and lookups find this pane.
		this.setId("secondaryMenu");
		tabController = controller;
		setTabClosingPolicy(TabClosingPolicy.UNAVAILABLE);
		// A tab's index must match the index of its key in navigationKeys. This holds only while
		// tabs are added through addTab.
		getSelectionModel().selectedIndexProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue,
					Number newValue) {
				// navigationDrivenEvent starts out true, so no selection change reaches the
				// controller until disableNavigationalEventMode is called. While event mode is
				// enabled, programmatic selections stay silent.
				if (!navigationDrivenEvent) {
					selectedNavigationKey = navigationKeys.get(newValue.intValue());
					tabController.navigationTabClicked(getSelectedNavigationKey());
				}
			}
		});
	}

	/**
	 * <p>
	 * Sets the navigation key of the tab to be selected in the pane.
	 * 
	 * @param selectedNavigationKey
	 *            the state key of the pane.
	 */
	@Override
	public void setSelectedNavigationKey(NavigationKey selectedNavigationKey) {
		this.selectedNavigationKey = selectedNavigationKey;
		this.getSelectionModel().select(navigationKeys.indexOf(selectedNavigationKey));
	}

	/**
	 * <p>
	 * Returns the selected navigation key.
	 * 
	 * @return NavigationKey the state key of the selected tab
	 */
	@Override
	public NavigationKey getSelectedNavigationKey() {
		return this.selectedNavigationKey;
	}

	@Override
	public void addTab(String heading, NavigationKey navigationKey, Object component) {
		// The tab is added and then its key, so both lists grow at the same index.
		add(heading, component);
		navigationKeys.add(navigationKey);
	}

	@Override
	public void addTab(boolean includePadding, String heading, NavigationKey navigationKey) {
		// includePadding has no effect in this pane. The tab has no content until
		// setComponentForKey supplies it.
		add(heading, null);
		navigationKeys.add(navigationKey);
	}

	@Override
	public Object getComponentForKey(NavigationKey navigationKey) {
		// An unknown key gives index -1, and get throws IndexOutOfBoundsException.
		Node component = this.getTabs().get(navigationKeys.indexOf(navigationKey)).getContent();
		if (component == null)
			return null;
		return component;
	}

	@Override
	public void setComponentForKey(NavigationKey navigationKey, Object component) {
		Tab tab = this.getTabs().get(navigationKeys.indexOf(navigationKey));
		// component must be a Node or null, otherwise the cast throws ClassCastException.
		tab.setContent((Node) component);
	}

	@Override
	public void enableNavigationalEventMode() {
		this.navigationDrivenEvent = true;
	}

	@Override
	public void disableNavigationalEventMode() {
		this.navigationDrivenEvent = false;
	}

	@Override
	public List<Integer> getIndexesOfGroupedTabs() {
		// This list is returned live. Nothing in this pane reads it.
		return indexesOfGroupedTabs;
	}

	private List<NavigationKey> navigationKeys = new ArrayList<NavigationKey>();
	private NavigationKey selectedNavigationKey;
	private boolean navigationDrivenEvent = true;
	private NavigationTabController tabController;
	private List<Integer> indexesOfGroupedTabs = new ArrayList<Integer>();

	private String getI18NValue(String titleKey) {
		// A null title passes through unchanged. Only titles containing "INI" are looked up, and
		// any other text is used as the heading as is.
		if (titleKey == null)
			return titleKey;
		else if (titleKey.contains("INI")) {
			return Internationalizer.getInstance().retrieveValue(titleKey);
		} else {
			return titleKey;
		}
	}

	private void add(String titleKey, Object component) {
		Tab tab = new Tab(getI18NValue(titleKey));
		tab.setContent((Node) component);
		this.getTabs().add(tab);
	}

}

/*
 * Left-side JavaFX tab pane whose tabs are tied to navigation keys by position: navigationKeys
 * holds each tab's key at the same index as getTabs(), and every key lookup turns the key into a
 * tab index through that list. A user selection reaches the NavigationTabController only while
 * navigation event mode is disabled, and only for indexes not listed as grouped. Tabs at grouped
 * indexes are also disabled as they are added. Those indexes must already be in the list when the
 * matching tabs are added, because a tab's disabled state is decided only at that moment.
 */
package za.co.sb.core.client.components.containers;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Side;
import javafx.scene.Node;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;

import za.co.sb.core.client.components.navigation.NavigationKey;
import za.co.sb.core.client.components.navigation.NavigationTab;
import za.co.sb.core.client.components.navigation.NavigationTabController;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.plaf.containers.GroupedIndexInterface;

public class SBI18NJavaFXTertiaryNavigationTabbedPane extends TabPane implements NavigationTab,
		GroupedIndexInterface {

	public SBI18NJavaFXTertiaryNavigationTabbedPane(NavigationTabController controller) {
		super();
		this.setId("tertiaryMenu");
		tabController = controller;
		this.setTabClosingPolicy(TabClosingPolicy.UNAVAILABLE);
		setSide(Side.LEFT);
		// This listener also fires for selections made in code, such as setSelectedNavigationKey
		// or the automatic selection of the first tab added. It notifies the controller only while
		// navigation event mode is off.
		getSelectionModel().selectedIndexProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue,
					Number newValue) {
				if (!indexesOfGroupedTabs.contains(newValue.intValue())) {
					if (!navigationDrivenEvent) {
						selectedNavigationKey = navigationKeys.get(newValue.intValue());
						tabController.navigationTabClicked(getSelectedNavigationKey());
					}
				}
			}
		});
	}

	@Override
	public void setSelectedNavigationKey(NavigationKey selectedNavigationKey) {
		this.selectedNavigationKey = selectedNavigationKey;
		this.getSelectionModel().select(navigationKeys.indexOf(selectedNavigationKey));
	}

	@Override
	public NavigationKey getSelectedNavigationKey() {
		return this.selectedNavigationKey;
	}

	@Override
	public void addTab(String heading, NavigationKey navigationKey, Object component) {
		// Tabs added with content are never padded. The key goes in first, because adding the first
		// tab selects it and the selection listener reads the key at that index.
		navigationKeys.add(navigationKey);
		add(heading, component, false);
	}

	@Override
	public void addTab(boolean includePadding, String heading, NavigationKey navigationKey) {
		// A tab added here has no content until setComponentForKey supplies a Node. When
		// includePadding is true, three spaces are put in front of the title, which indents it in
		// the side list.
		navigationKeys.add(navigationKey);
		add(heading, null, includePadding);
	}

	@Override
	public Object getComponentForKey(NavigationKey navigationKey) {
		// The key must have been added earlier. Otherwise indexOf returns -1 and the tab lookup
		// fails.
		Node component = this.getTabs().get(navigationKeys.indexOf(navigationKey))
				.getContent();
		if (component == null)
			return null;
		return component;
	}

	@Override
	public void setComponentForKey(NavigationKey navigationKey, Object component) {
		Tab tab = this.getTabs().get(navigationKeys.indexOf(navigationKey));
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
		return indexesOfGroupedTabs;
	}

	private List<Integer> indexesOfGroupedTabs = new ArrayList<Integer>();
	private NavigationKey selectedNavigationKey;
	private List<NavigationKey> navigationKeys = new ArrayList<NavigationKey>();
	/**
	 * This starts as true, so no selection change reaches the controller until
	 * disableNavigationalEventMode is called.
	 */
	private boolean navigationDrivenEvent = true;
	private NavigationTabController tabController;

	/**
	 * Only titles containing "INI" are looked up. For example, "INIhome" is replaced by its
	 * translated value, while "Home" or null is returned unchanged.
	 */
	private String getI18NValue(String titleKey) {
		if (titleKey == null)
			return titleKey;
		else if (titleKey.contains("INI")) {
			return Internationalizer.getInstance().retrieveValue(titleKey);
		} else {
			return titleKey;
		}
	}

	private void add(String titleKey, Object component, boolean includePadding) {
		Tab tab = new Tab(includePadding ? "   " + getI18NValue(titleKey) : getI18NValue(titleKey));
		tab.setContent((Node) component);
		this.getTabs().add(tab);
		// tabs at grouped indexes act as headings and cannot be selected
		if (indexesOfGroupedTabs.contains(this.getTabs().indexOf(tab))) {
			tab.setDisable(true);
		}
	}

}

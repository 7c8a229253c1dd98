/*
 * Holds a row of navigation buttons keyed by navigation key and marks the selected one with a
 * border. setKeyButtonMap supplies the key-to-button map. Selecting a key stores it and restyles
 * every button in the map on the JavaFX thread. The toggle-button and event-mode methods required
 * by NavigationButtonPanel do nothing here.
 */
package za.co.sb.core.client.components.containers;

import java.util.Map;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableMap;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;

import za.co.sb.core.client.components.button.SBI18NToggleButton;
import za.co.sb.core.client.components.navigation.NavigationButtonController;
import za.co.sb.core.client.components.navigation.NavigationButtonPanel;
import za.co.sb.core.client.components.navigation.NavigationKey;

public class MainButtonTab extends HBox implements NavigationButtonPanel {

    private NavigationKey selectedNavigationKey;

    protected NavigationButtonController navigationButtonController;


    /**
     * Starts as an empty observable map, so selection has no visible effect until setKeyButtonMap
     * supplies the buttons.
     */
    private ObservableMap<NavigationKey, Button> keyButtonMap = FXCollections.observableHashMap();

    public MainButtonTab(NavigationButtonController navigationButtonController) {
        this.navigationButtonController = navigationButtonController;
    }

    public void setKeyButtonMap(ObservableMap<NavigationKey, Button> keyButtonMap) {
        this.keyButtonMap = keyButtonMap;
    }

    /**
     * Not supported by this panel; does nothing.
     */
    public void addToggleButton(SBI18NToggleButton iconButton, NavigationKey navigationalKey, String ssoKey) {
    }

    /**
     * Not supported by this panel; does nothing.
     */
    public void disableNavigationalEventMode() {
    }

    /**
     * Not supported by this panel; does nothing.
     */
    public void enableNavigationalEventMode() {
    }

    public NavigationKey getSelectedNavigationKey() {
        return selectedNavigationKey;
    }

    public void setSelectedNavigationKey(final NavigationKey selectedNavigationKey) {
        this.selectedNavigationKey = selectedNavigationKey;

    // The runnable reads keyButtonMap when it runs, so a map set after this call but before the
    // run is the one that gets styled.
    Platform.runLater(new Runnable() {
        @Override public void run() {
            for (Map.Entry<NavigationKey, Button> entry : keyButtonMap.entrySet()) {
                // Only the button whose key equals the selected key gets a white one-pixel bottom
                // border. Every other button has its border width reset to zero, and a key missing
                // from the map leaves all buttons without a border.
                if (selectedNavigationKey.equals(entry.getKey())) {
                    Button selectedButton = keyButtonMap.get(selectedNavigationKey);
                    selectedButton.setStyle("-fx-border-width: 0 0 1 0; -fx-border-color: white; -fx-border-style: solid;");
                } else {
                    entry.getValue().setStyle("-fx-border-width: 0;");
                }

            }
        }
    });
    }


}

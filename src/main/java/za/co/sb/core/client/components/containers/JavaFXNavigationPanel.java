/*
 * Keeps an ordered stack of components for one navigation key and shows the component at the
 * current position in the center of a JavaFX border pane. Adding and removing update a list plus
 * two maps that link each component and its string key both ways, so a component can be dropped by
 * object or by key. Moving back, forward, first or last changes the position index, then queues a
 * center change on the JavaFX application thread with Platform.runLater. The queued code reads the
 * position when it runs, not when it was queued.
 */
package za.co.sb.core.client.components.containers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.layout.BorderPane;

import za.co.sb.core.client.components.navigation.NavigationKey;
import za.co.sb.core.client.components.navigation.NavigationPanel;
import za.co.sb.core.client.components.navigation.SBComponent;

public class JavaFXNavigationPanel extends BorderPane implements NavigationPanel {

    private NavigationKey navigationKey = null;
    private List<SBComponent> sbComponents = new ArrayList<>();
    private Map<String, SBComponent> stringComponentMap = new HashMap<>();
    private Map<SBComponent, String> componentStringMap = new HashMap<>();
    /**
     * Index into sbComponents of the shown component; it starts at 0 and is not checked against
     * the list size.
     */
    private int position = 0;


    public JavaFXNavigationPanel(NavigationKey navigationKey) {
        this.navigationKey = navigationKey;
    }

    public void addSBComponent(SBComponent sbComponent, String componentKey) {
        sbComponents.add(sbComponent);
        stringComponentMap.put(componentKey, sbComponent);
        componentStringMap.put(sbComponent, componentKey);
        // Shows whatever sits at the current position, which is not necessarily the component just
        // added; on the first add, position 0 makes the new component visible.
        Platform.runLater(new Runnable() {
            @Override public void run() {
                setCenter((Node) sbComponents.get(position));
            }
        });
    }

    public void first() {
        // Removes the component at each position from the current one down to index 1. With [a, b,
        // c] at position 2, c and then b go, leaving [a]; at position 1, only b goes, leaving [a,
        // c].
        while (position > 0) {
            removeSBComponent(sbComponents.get(position));
            position--;
        }
        Platform.runLater(new Runnable() {
            @Override public void run() {
                setCenter((Node) sbComponents.get(position));
            }
        });
    }

    public SBComponent getCurrentComponent() {
        return sbComponents.get(position);
    }

    public NavigationKey getNavigationKey() {
        return navigationKey;
    }

    public void goBack() {
        // The removal queues a clear of the pane's children before the setCenter below is queued;
        // runLater keeps that order, so the new current component is shown after the clear.
        removeSBComponent(sbComponents.get(position));
        position--;

        Platform.runLater(new Runnable() {
            @Override public void run() {
                setCenter((Node) sbComponents.get(position));
            }
        });
    }

    public void goNext() {
        position++;
        Platform.runLater(new Runnable() {
            @Override public void run() {
                setCenter((Node) sbComponents.get(position));
            }
        });

    }

    public void last() {
        // On an empty list this sets position to -1.
        position = sbComponents.size()-1;
        Platform.runLater(new Runnable() {
            @Override public void run() {
                setCenter((Node) sbComponents.get(position));
            }
        });
    }

    public void removeSBComponent(SBComponent sbComponent) {
        sbComponents.remove(sbComponent);
        stringComponentMap.remove(componentStringMap.get(sbComponent));
        componentStringMap.remove(sbComponent);
        // Clears every child of the pane, so nothing is shown until a later setCenter.
        Platform.runLater(new Runnable() {
            @Override public void run() {
                getChildren().clear();
            }
        });
    }

    public void removeSBComponent(String componentKey) {
        removeSBComponent(stringComponentMap.get(componentKey));
    }

    public boolean isEmpty() {
        return sbComponents.isEmpty();
    }

    public void clearAndResetNavigationPanel() {
        position = 0;
        sbComponents.clear();
        stringComponentMap.clear();
        componentStringMap.clear();
        Platform.runLater(new Runnable() {
            @Override public void run() {
                getChildren().clear();
            }
        });
    }
}

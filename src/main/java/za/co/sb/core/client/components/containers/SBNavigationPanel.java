/*
 * Shows one SBComponent at a time through a CardLayout and treats the added components as a stack,
 * with position as the index of the one shown. Each component is added under a string key, because
 * CardLayout shows cards by name, and two maps translate between keys and components. goNext moves
 * forward without removing anything, while goBack and first discard the components they leave
 * behind.
 */
package za.co.sb.core.client.components.containers;

import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JToolTip;

import za.co.sb.core.client.components.navigation.NavigationKey;
import za.co.sb.core.client.components.navigation.NavigationPanel;
import za.co.sb.core.client.components.navigation.SBComponent;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

public class SBNavigationPanel extends SBPanel implements NavigationPanel {
    private NavigationKey navigationKey = null;
    private List<SBComponent> sbComponents = new ArrayList<SBComponent>();
    private Map<String, SBComponent> stringComponentMap = new HashMap<String, SBComponent>();
    private Map<SBComponent, String> componentStringMap = new HashMap<SBComponent, String>();
    private CardLayout cardLayout = null;
    /**
     * Index into sbComponents of the card on show. Removing a component does not adjust it, so
     * removing one below it shifts which component it refers to.
     */
    private int position = 0;

    public SBNavigationPanel(NavigationKey navigationKey) {
        this.navigationKey = navigationKey;
        cardLayout = new CardLayout();
        this.setLayout(cardLayout);
    }

    @Override
    public void addSBComponent(SBComponent sbComponent, String componentKey) {
        super.add((JComponent) sbComponent, componentKey);
        sbComponents.add(sbComponent);
        stringComponentMap.put(componentKey, sbComponent);
        componentStringMap.put(sbComponent, componentKey);
    }

    @Override
    public void removeSBComponent(SBComponent sbComponent) {
        super.remove((JComponent) sbComponent);
        sbComponents.remove(sbComponent);

        stringComponentMap.remove(componentStringMap.get(sbComponent));
        componentStringMap.remove(sbComponent);
    }

    @Override
    public void removeSBComponent(String componentKey) {
        removeSBComponent(stringComponentMap.get(componentKey));
    }

    /**
     * There must be a component after position; otherwise get throws IndexOutOfBoundsException.
     */
    public void goNext() {
        position++;
        cardLayout.show(this, componentStringMap.get(sbComponents.get(position)));
    }

    /**
     * Position must be above 0. For example, with A, B and C and position 1 showing B, goBack
     * removes B, leaving A and C, and shows A; a later goNext then shows C.
     */
    public void goBack() {
        removeSBComponent(sbComponents.get(position));
        position--;
        cardLayout.show(this, componentStringMap.get(sbComponents.get(position)));
    }

    /**
     * Removes every component above index 0 and then shows the first one; on an empty list, get(0)
     * throws.
     */
    public void first() {
        while (position > 0) {
            removeSBComponent(sbComponents.get(position));
            position--;
        }
        
        cardLayout.show(this, componentStringMap.get(sbComponents.get(position)));
    }

    /**
     * Keeps every component; on an empty list, position becomes -1 and get throws.
     */
    public void last() {
        position = sbComponents.size() - 1;
        cardLayout.show(this, componentStringMap.get(sbComponents.get(position)));
    }

    public NavigationKey getNavigationKey() {
        return navigationKey;
    }

    public SBComponent getCurrentComponent() {
        return sbComponents.get(position);
    }

    public boolean isEmpty() {
        return sbComponents.isEmpty();
    }

    public void clearAndResetNavigationPanel() {
        position = 0;
        sbComponents.clear();
        stringComponentMap.clear();
        componentStringMap.clear();
        this.removeAll();
    }
    @Override
    public JToolTip createToolTip()
    {
  	  return new ToolTipFactory().createToolTip();
    }
}

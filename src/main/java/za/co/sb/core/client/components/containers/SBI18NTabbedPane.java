package za.co.sb.core.client.components.containers;

import java.awt.Component;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JToolTip;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Tab pane whose titles and component names pass through getI18NValue. The first tab added while
 * permitted becomes selected, and later adds leave the selection alone.
 */
public class SBI18NTabbedPane extends SBTabbedPane {
    /**
     * Set once the first permitted tab has been selected. No shown method clears it, so tabs added
     * after that never change the selection.
     */
    private boolean firstSelectableTabSet = false;
    /**
     * No shown method changes this from true. The fap-aware add methods declare a local of the
     * same name that hides it.
     */
    private boolean hasPermission = true;

    /** {@inheritDoc} */
    @Override
    public void insertTab(String titleKey, Icon icon, Component component, String tip, int index) {
        super.insertTab(getI18NValue(titleKey), icon, component, tip, index);
    }

    /**
     * Adds the component as a new tab titled by its name. The first tab added while permitted becomes
     * the selected tab.
     * @param component - the component to be displayed
     * @return the added component
     * @see #addTab(String, Component)
     * @see #insertTab(String, Icon, Component, String, int)
     * @see #removeTabAt(int)
     */
    @Override
    public Component add(Component component) {
    	// JTabbedPane uses the component's name as the tab title, which insertTab translates, so the
    	// name is translated after the tab is created.
        final Component comp = super.add(component);
    	component.setName(getI18NValue(component.getName()));
        if (hasPermission && !firstSelectableTabSet) {
            // The tab was appended, so its index is the last one, tabCount - 1.
            super.setSelectedIndex(super.getTabCount() - 1);
            firstSelectableTabSet = true;
        }
        return comp;
    }
    /**
     * Adds the component as a new tab with the given title. The first tab added while permitted becomes
     * the selected tab.
     * 
     * @param titleKey - the titleKey and name of the tab
     * @param component - the component to be displayed
     * @return the added component
     * @see #addTab(String, Component)
     * @see #insertTab(String, Icon, Component, String, int)
     * @see #removeTabAt(int)
     */
    @Override
    public Component add(String titleKey, Component component) {
        final Component comp = super.add(titleKey, component);
        if (hasPermission && !firstSelectableTabSet) {
            super.setSelectedIndex(super.getTabCount() - 1);
            firstSelectableTabSet = true;
        }
        return (comp);
    }

    /**
     * The tab is enabled only if the user holds every fap in the list. An empty list leaves it
     * enabled. A disabled tab is never picked as the first selection, so a later permitted tab
     * takes that role.
     */
    public Component add(String titleKey, Component component, List<String> faps) {
        boolean hasPermission = true;
        int numFap = 0;
        // Stops at the first fap the user lacks, since one missing permission is enough to disable
        // the tab.
        while (hasPermission && (numFap < faps.size())) {
            if (!AccessPermissionsSingleton.getInstance().hasPermission(faps.get(numFap))) {
                hasPermission = false;
            }
            numFap++;
        }
        final Component componentTab = super.add(titleKey, component);
        // Applies to the tab just appended, which is always the last index.
        super.setEnabledAt(super.getTabCount() - 1, hasPermission);
        if (hasPermission && !firstSelectableTabSet) {
            super.setSelectedIndex(super.getTabCount() - 1);
            firstSelectableTabSet = true;
        }
        return (componentTab);
    }

    /**
     * Adds the component as a new tab at the specified index. The first tab added while permitted becomes
     * the selected tab.</br> The name of the component is translated by the Internationalizer.
     * 
     * @param component - the component to be displayed
     * @param index - the position to place the new component
     * @return the added component
     * @throws IndexOutOfBoundsException if the index is out of range
     *         (<code>index < 0 || index > tab count</code>)
     * @see #addTab(String, Component)
     * @see #insertTab(String, Icon, Component, String, int)
     * @see #removeTabAt(int)
     */
    @Override
    public Component add(Component component, int index) {
        final Component comp = super.add(component, index);
    	component.setName(getI18NValue(component.getName()));
        if (hasPermission && !firstSelectableTabSet) {
            // Inserted at index rather than appended, so the selection uses index and not tabCount
            // - 1.
            super.setSelectedIndex(index);
            firstSelectableTabSet = true;
        }
        return comp;
    }
    /**
     * Adds the component as a new tab at the specified index. The first tab added while permitted becomes
     * the selected tab. </br> This method will also set the tab enabled or disabled depending on its
     * permissions. The name of the component is translated by the Internationalizer.
     * 
     * @param component - the component to be displayed
     * @param index - the position to place the new component
     * @param faps List containing all the faps associated with the tab
     * @return the added component
     * @throws IndexOutOfBoundsException if the index is out of range
     *         (<code>index < 0 || index > tab count</code>)
     * @see #addTab(String, Component)
     * @see #insertTab(String, Icon, Component, String, int)
     * @see #removeTabAt(int)
     */
    public Component add(Component component, int index, List<String> faps) {
        boolean hasPermission = true;
        int numFap = 0;
        while (hasPermission && (numFap < faps.size())) {
            if (!AccessPermissionsSingleton.getInstance().hasPermission(faps.get(numFap))) {
                hasPermission = false;
            }
            numFap++;
        }
        final Component componentTab = super.add(component, index);
        component.setName(getI18NValue(component.getName()));
        // Enables or disables the tab at the position where it was just inserted.
        super.setEnabledAt(index, hasPermission);
        if (hasPermission && !firstSelectableTabSet) {
            super.setSelectedIndex(index);
            firstSelectableTabSet = true;
        }
        return componentTab;
    }

    /** {@inheritDoc} */
    @Override
    public void add(Component component, Object constraints) {
        // Constraint-based adding is rejected. Use the title, index or fap overloads instead.
        throw new TanzaniteRuntimeException("Not implemented");
    }

    /** {@inheritDoc} */
    @Override
    public void add(Component component, Object constraints, int index) {
        throw new TanzaniteRuntimeException("Not implemented");
    }

    /**
     * Retrieves the translated value for the key from the Internationalizer when the key contains
     * "INI"; otherwise the key is returned unchanged.
     * 
     * @param titleKey - the key to retrieve the value for
     * @return the translated value, or the key itself
     */
    private String getI18NValue(String titleKey) {
        // Null comes back as null. Only keys containing "INI" are looked up; any other text is
        // used as the title unchanged.
        if (titleKey == null){
        	return titleKey;
        	}
        else if(titleKey.contains("INI"))
        	return Internationalizer.getInstance().retrieveValue(titleKey);
        else
        	return titleKey;
    }
    @Override
    public JToolTip createToolTip() 
    {
  	  // Tooltips come from ToolTipFactory, as in the other containers of this package.
  	  return new ToolTipFactory().createToolTip();
    }
}

package za.co.sb.core.client.components.checkboxincombobox;

import java.util.EventListener;

/** 
 * A listener interface notified when the selection of a checkbox changes
 */
interface CheckComboBoxSelectionChangedListener extends EventListener
{
    /** 
     * Event method triggered when a checkbox selection changes
     * 
     * @param index The index of the checkbox which was changed
     */
    void selectionChanged(int index);
}

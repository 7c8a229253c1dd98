/*
 * Performs a popup add and returns the resulting object.
 */
package za.co.sb.core.client.components.navigation;

public interface PopupAddParentPanel {

    public Object processPopupAdd();
}

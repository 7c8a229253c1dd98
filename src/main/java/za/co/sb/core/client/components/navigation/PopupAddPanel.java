/*
 * Receives the object produced by a popup add, for processing.
 */
package za.co.sb.core.client.components.navigation;

public interface PopupAddPanel {

    /**
     * @param updatedObj
     */
    public void processPopupAddResult(Object updatedObj);
}

package za.co.sb.core.client.components.navigation;

/**
 * A popup dialog created by the navigational frame.
 *
 *
 */
public interface NavigationDialog {

    /**
     * @param bln
     */
    public void setVisible(boolean bln);

}

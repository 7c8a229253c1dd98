/*
 * Implemented by anything that can be told to refresh itself.
 */
package za.co.sb.core.client.components.navigation;

public interface Refreshable {

    public void refresh();
}

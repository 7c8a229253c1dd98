package za.co.sb.core.client.components.navigation;

/**
 * Listens for FAP calls for a screen or component.
 *
 *
 */
public interface FAPListener {

    /**
     * @param enabled
     */
    void setFapState(boolean enabled);
}

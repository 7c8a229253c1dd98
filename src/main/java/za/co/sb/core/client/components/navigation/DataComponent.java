package za.co.sb.core.client.components.navigation;

import java.util.Map;

/**
 * A component which has backing data
 *
 *
 */
public interface DataComponent {

    /**
     * Sets the initialisation data for a specific component.
     *
     *
     * @param collection is a Map of objects used for the initilisation
     * of the component.
     *
     */
    void setComponentData(Map collection);

    /**
     * Records that the screen has been initialized. isScreenInitilized reports this state.
     */
    void screenIsInitilized();

    boolean isScreenInitilized();
}

package za.co.sb.core.client.components.navigation;

import java.util.Map;

/**
 * A navigation component which provides a getter map.
 *
 *
 */
public interface GetterMapPanel {

    /**
     * String keys map to values of any type.
     */
    Map<String, Object> getGetterMap();
}

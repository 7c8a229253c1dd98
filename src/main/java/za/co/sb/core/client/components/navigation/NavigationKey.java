package za.co.sb.core.client.components.navigation;

import java.util.List;

/**
 * A Generic navigation key which is inserted into the navigation panel (or
 * tab). This key must be hashable in the sense that it must implement the equals
 * and hashCode methods and must uniquely resolve to the correct navigation
 * strategy.
 *
 *
 */
public interface NavigationKey {

    /**
     * Keys are used for lookup, so equals and hashCode must agree and must resolve uniquely to one
     * navigation strategy.
     */
    @Override
    boolean equals(Object obj);

    List<NavigationKey> getChildrenKeys();

    String getKey();

    int getKeyDepth();

    String getKeyHierarchy();

    NavigationKey getParentKey();

    void setChildrenKeys(List<NavigationKey> childrenKeys);

    /**
     * @param child
     */
    void setKey(String child);

    void setParentKey(NavigationKey parentKey);

    @Override
    String toString();

    /**
     * Returns the top of the parent chain reached through getParentKey.
     */
    NavigationKey getRootKey();

}

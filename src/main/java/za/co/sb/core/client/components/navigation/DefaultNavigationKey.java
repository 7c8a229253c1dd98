/*
 * Builds a tree of navigation keys in which each key points up to its parent, and the constructor
 * adds the new key to that parent's child list. Depth, dotted path and root are all found by
 * walking the parent links upward.
 */
package za.co.sb.core.client.components.navigation;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain NavigationKey: a name under a parent. Two keys are equal when their hierarchies
 * ("payments.batches") are equal.
 */
public class DefaultNavigationKey implements NavigationKey {

    private String key;
    private NavigationKey parentKey;
    private List<NavigationKey> childrenKeys = new ArrayList<NavigationKey>();

    /**
     * The link to the parent's child list is made only here; setParentKey and setChildrenKeys each
     * change one side of the link and leave the other as it is.
     */
    public DefaultNavigationKey(String key, NavigationKey parentKey) {
        this.key = key;
        this.parentKey = parentKey;
        if (parentKey != null) {
            parentKey.getChildrenKeys().add(this);
        }
    }

    public List<NavigationKey> getChildrenKeys() {
        return childrenKeys;
    }

    public void setChildrenKeys(List<NavigationKey> childrenKeys) {
        this.childrenKeys = childrenKeys;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public NavigationKey getParentKey() {
        return parentKey;
    }

    public void setParentKey(NavigationKey parentKey) {
        this.parentKey = parentKey;
    }

    /**
     * Counts the keys up to the root, so a key under a parent under a root has depth 3.
     */
    public int getKeyDepth() {
        return parentKey == null ? 1 : parentKey.getKeyDepth() + 1;
    }

    public String getKeyHierarchy() {
        // For example, key "batches" under root "payments" gives "payments.batches".
        return parentKey == null ? key : parentKey.getKeyHierarchy() + "." + key;
    }

    public NavigationKey getRootKey() {
        return parentKey == null ? this : parentKey.getRootKey();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NavigationKey && getKeyHierarchy().equals(((NavigationKey) obj).getKeyHierarchy());
    }

    @Override
    public int hashCode() {
        return getKeyHierarchy().hashCode();
    }

    @Override
    public String toString() {
        return getKeyHierarchy();
    }
}

/*
 * Forwards each AccessPermissionSupplier call to a wrapped delegate. By default the delegate is
 * the in-package supplier backed by a Vector. It also adds a Collection overload of setPermissions
 * and an extra deprecated getter that returns the delegate's list.
 */
package za.co.sb.core.client.authentication;

import java.util.Collection;
import java.util.Vector;

/**
 * Wrapper for holding permissions from an agreed API that the user session
 * has access to.
 *
 */
public class AccessPermissionSupplierImpl implements AccessPermissionSupplier {

    private AccessPermissionSupplier permissionSupplier;

    public AccessPermissionSupplierImpl() {

        // The default delegate's hasPermission searches a list that stays null until
        // setPermissions runs, so calling hasPermission first throws NullPointerException.
        permissionSupplier = new DefaultAccessPermissionSupplier();
    }

    public AccessPermissionSupplierImpl(AccessPermissionSupplier accessPermissionSupplier) {

        permissionSupplier = accessPermissionSupplier;
    }

    @SuppressWarnings("unchecked")
    public void setPermissions(Collection<String> faps) {

        // Copies the collection into a new Vector and passes it through the Vector overload, so
        // later changes to the caller's collection are not seen by the delegate.
        setPermissions(new Vector<String>(faps));
    }

    public boolean hasPermission(String fap) {

        return permissionSupplier.hasPermission(fap);
    }

    @Deprecated
    public Vector<String> getAccessPermissions() {

        return permissionSupplier.getPermissions();
    }

    @Override
    public void setPermissions(Vector<String> faps) {

        permissionSupplier.setPermissions(faps);
    }

    @Deprecated
    @Override
    public Vector<String> getPermissions() {

        return permissionSupplier.getPermissions();
    }
}

package za.co.sb.core.client.authentication;

import java.io.Serializable;
import java.util.Vector;

/**
 * Wrapper for holding permissions from an agreed API that the user session
 * has access to.
 *
 */
class DefaultAccessPermissionSupplier implements AccessPermissionSupplier, Serializable {

    private static final long serialVersionUID = 1L;
    private Vector<String> faps = null;

    @Override
    public boolean hasPermission(String fap) {

        // setPermissions must be called first. Until then faps is null and this throws
        // NullPointerException.
        return faps.contains(fap);
    }

    @Override
    public void setPermissions(Vector<String> faps) {

        // Keeps the caller's Vector itself, not a copy.
        this.faps = faps;
    }

    @Deprecated
    @Override
    public Vector<String> getPermissions() {

        return faps;
    }
}

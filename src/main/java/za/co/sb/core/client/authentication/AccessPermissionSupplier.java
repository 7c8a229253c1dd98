/*
 * Contract for storing a session's permission strings and checking whether one given string is
 * among them.
 */
package za.co.sb.core.client.authentication;

import java.util.Vector;

public interface AccessPermissionSupplier {

    public void setPermissions(Vector<String> faps);

    public boolean hasPermission(String fap);

    @Deprecated
    public Vector<String> getPermissions();

}

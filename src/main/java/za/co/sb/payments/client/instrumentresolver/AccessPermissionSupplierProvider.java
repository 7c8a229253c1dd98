/*
 * Picks the access permission source for subclasses: a supplier given to the setter is returned,
 * and while none is set every call falls back to AccessPermissionsSingleton.getInstance().
 */
package za.co.sb.payments.client.instrumentresolver;

import za.co.sb.core.client.authentication.AccessPermissionSupplier;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;

public abstract class AccessPermissionSupplierProvider {

    /**
     * Null until the setter is called; setting null again brings back the singleton fallback.
     */
    private AccessPermissionSupplier accessPermissionSupplier;

    public AccessPermissionSupplier getAccessPermissionSupplier() {
        if (accessPermissionSupplier != null) {
            return accessPermissionSupplier;
        } else {
            return AccessPermissionsSingleton.getInstance();
        }
    }
    public void setAccessPermissionSupplier(AccessPermissionSupplier accessPermissionSupplier) {
        this.accessPermissionSupplier = accessPermissionSupplier;
    }
}

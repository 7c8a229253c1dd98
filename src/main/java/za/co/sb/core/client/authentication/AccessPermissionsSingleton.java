/*
 * Keeps one process-wide permission holder, created lazily by whichever getInstance overload runs
 * first and returned again by every later call.
 */
package za.co.sb.core.client.authentication;

/**
 * Singleton for holding permissions from an agreed API that the user session
 * has access to.
 *
 */
public class AccessPermissionsSingleton extends AccessPermissionSupplierImpl {

    private static AccessPermissionsSingleton instance = null;

    private AccessPermissionsSingleton() {
    }

    private AccessPermissionsSingleton(AccessPermissionSupplier accessPermissionSupplier) {

        super(accessPermissionSupplier);
    }

    public static AccessPermissionsSingleton getInstance() {

        if (instance == null) {
            instance = new AccessPermissionsSingleton();
        }

        return instance;
    }

    public static AccessPermissionsSingleton getInstance(AccessPermissionSupplier accessPermissionSupplier) {

        // The supplier argument only takes effect on the very first call; once an instance exists,
        // the given supplier is ignored and the existing instance is returned.
        if (instance == null) {
            instance = new AccessPermissionsSingleton(accessPermissionSupplier);
        }

        return instance;
    }
}

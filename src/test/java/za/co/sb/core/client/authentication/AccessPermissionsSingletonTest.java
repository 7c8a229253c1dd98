/*
 * Checks that AccessPermissionsSingleton sends each permission check to the supplier it was first
 * created with, and keeps that supplier for later getInstance calls. Its static instance field is
 * reset before and after each test so that one test's supplier cannot carry into another.
 */
package za.co.sb.core.client.authentication;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AccessPermissionsSingletonTest
{
    @BeforeEach
    @AfterEach
    void forgetInstance() throws Exception
    {
        // The name "instance" must match the singleton's private static field, or getDeclaredField
        // throws NoSuchFieldException.
        Field instance = AccessPermissionsSingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    void permissionsAreLookedUpThroughThePluggedSupplier()
    {
        List<String> asked = new ArrayList<String>();
        // The supplier records every permission it is asked about, so the test can see that each
        // hasPermission call reaches it, in order.
        AccessPermissionSupplier supplier = new AccessPermissionSupplier()
        {
            private Vector<String> faps;

            public void setPermissions(Vector<String> faps)
            {
                this.faps = faps;
            }

            public boolean hasPermission(String fap)
            {
                asked.add(fap);
                return faps.contains(fap);
            }

            public Vector<String> getPermissions()
            {
                return faps;
            }
        };
        AccessPermissionsSingleton permissions = AccessPermissionsSingleton.getInstance(supplier);
        List<String> given = new ArrayList<String>(Arrays.asList("CreatePayment", "AuthorisePayment"));
        permissions.setPermissions(given);
        // AuthorisePayment is still found after this clear, so the permissions the supplier holds
        // are not the caller's list.
        given.clear();

        assertTrue(permissions.hasPermission("CreatePayment"));
        assertFalse(permissions.hasPermission("DeleteUser"));
        assertEquals(Arrays.asList("CreatePayment", "DeleteUser"), asked);
        // Once made, the instance keeps its supplier whatever a later caller passes.
        assertSame(permissions, AccessPermissionsSingleton.getInstance(new DefaultAccessPermissionSupplier()));
        // The no-argument getInstance returns the same instance, still backed by the first
        // supplier.
        assertTrue(AccessPermissionsSingleton.getInstance().hasPermission("AuthorisePayment"));
    }
}

/*
 * Checks that every required permission code in a list is granted. One overload asks the shared
 * AccessPermissionsSingleton; the deprecated one compares against a vector sent by the server.
 * They disagree on empty input: a null or empty list is valid for the first overload and invalid
 * for the second.
 */
package za.co.sb.core.client.components.common.validations;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;

public class CheckFAP {

    public static boolean isFAPSValid(final List<String> fapsWithComponent) {

        if (null != fapsWithComponent && !fapsWithComponent.isEmpty()) {

            // Returns false at the first code the singleton does not grant, without checking the
            // rest.
            for (String requiredComponentFap : fapsWithComponent) {
                if (!AccessPermissionsSingleton.getInstance().hasPermission(requiredComponentFap)) {
                    return false;
                }
            }
        }

        return true;
    }

    @Deprecated
    public static boolean isFAPSValid(final List<String> fapsWithComponent, final Vector<String> fapsFromServer) {

        boolean bFAPSValid = false;
        if (null != fapsWithComponent && fapsWithComponent.size() != 0) {
            int count = 0;
            Iterator itrField = fapsWithComponent.iterator();
            while (itrField.hasNext()) {
                String fap = (String) itrField.next();

                if (fapsFromServer.contains(fap)) {
                    count++;
                }
            }
            // Each duplicate counts on its own, so a list [A, A] against a server vector [A] gives
            // count 2 and passes. fapsFromServer must be non-null whenever the list has entries.
            if (fapsWithComponent.size() == count) {
                bFAPSValid = true;
            }
        }
        return bFAPSValid;
    }
}

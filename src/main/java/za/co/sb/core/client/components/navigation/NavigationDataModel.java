/*
 * Lets subclasses expose values by name: getValue reflectively calls a no-argument getter named
 * "get" plus the key, e.g. Amount calls getAmount.
 */
package za.co.sb.core.client.components.navigation;

import java.lang.reflect.Method;

import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;

public abstract class NavigationDataModel {

    public Object getValue(String dataNavigationKey) {
        try {
            Method method = getClass().getDeclaredMethod("get" + dataNavigationKey, (Class<?>[]) null);
            return method.invoke(this, (Object[]) null);
        } catch (Exception e) {
            // getDeclaredMethod finds only getters declared in the runtime class, so inherited
            // ones also end up here.
            throw new TanzaniteRuntimeException("ERRundeclaredMethod", new String[]{"get" + dataNavigationKey, this.getClass().getName()}, e);
        }
    }
}

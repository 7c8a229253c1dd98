/*
 * Installs a FlowController built as a dynamic proxy. Its fireAction records each action name
 * together with the form data the bridge holds at that moment, and counts down a latch of three.
 * The test makes three bridge calls in turn and waits on the latch instead of assuming the actions
 * fired before the calls returned. Each action is stored under its own name, so three distinct
 * keys show that each call fired a different action.
 */
package za.co.sb.core.client.components.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import za.co.sb.core.client.components.navigation.FlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;

/**
 * The calls the BoP form's script makes that run off the JavaFX thread. (The validation upcalls
 * answer through Platform.runLater, which needs a display.)
 */
class WebBrowserUtilTest {

    private final WebBrowserUtil bridge = new WebBrowserUtil();
    /**
     * The map is concurrent because the proxy may be invoked on a thread other than the test's.
     */
    private final Map<String, String> fired = new ConcurrentHashMap<>();
    private final CountDownLatch threeActions = new CountDownLatch(3);

    @Test
    void formEventsFireTheirFlowActions() throws Exception {
        FlowFactory.createInstance((FlowController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { FlowController.class }, (proxy, method, args) -> {
                    // Only the one-argument fireAction is recorded; every other controller call
                    // falls through to the default return below.
                    if (method.getName().equals("fireAction") && args.length == 1) {
                        // the screen reads the captured form from the bridge while handling the action
                        fired.put((String) args[0], String.valueOf(bridge.getBopFormData()));
                        threeActions.countDown();
                    }
                    // Methods that return primitive boolean get TRUE, because returning null from
                    // a proxy for a primitive type fails when unboxed; all other methods get null.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));

        bridge.setPass();
        bridge.sendBOPFormData("{\"category\":\"101\",\"amount\":\"500.00\"}");
        bridge.setBOPFormValidationFailed();

        assertTrue(threeActions.await(5, TimeUnit.SECONDS));
        // The captured action saw the JSON that was just sent, so sendBOPFormData stores the text
        // before it fires BOPFormCaptured.
        assertEquals("{\"category\":\"101\",\"amount\":\"500.00\"}", fired.get("BOPFormCaptured"));
        assertEquals(3, fired.size());
        // The remaining two keys are the actions fired by the other two calls.
        assertTrue(fired.containsKey("FormLaunchedSuccessfully") && fired.containsKey("BOPFormIsNotCaptured"));
    }
}

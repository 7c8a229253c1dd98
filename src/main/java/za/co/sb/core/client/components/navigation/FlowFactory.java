/*
 * Keeps one process-wide FlowController in a static holder. createInstance must run before any
 * getInstance call, which otherwise throws. A later createInstance replaces the holder, so callers
 * that fetch the controller afterwards get the new one.
 */
package za.co.sb.core.client.components.navigation;

import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;

/**
 * Singleton. Holds a reference to the FlowController instance.
 *
 *
 */
public class FlowFactory {

    private FlowController flowController;
    /**
     * Written only by createInstance, with no synchronisation.
     */
    private static FlowFactory flowFactoryField;

    /**
     * @param flowController
     */
    private FlowFactory(final FlowController flowController) {
        this.flowController = flowController;
    }

    /**
     * @param flowController
     */
    public static void createInstance(FlowController flowController) {
        flowFactoryField = new FlowFactory(flowController);
    }

    public static FlowFactory getInstance() {
        if (flowFactoryField == null) {
            throw new TanzaniteRuntimeException("ERRflowFactoryNotCreated");
        }

        return flowFactoryField;
    }

    public FlowController getFlowController() {
        return flowController;
    }
}

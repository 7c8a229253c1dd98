/*
 * Builds a DefaultFlowController from flow lines: a menu entry that opens BatchList, the screen
 * classes, and push, popup and close action rules, with a wildcard Close that applies to any
 * screen. After the frame and menu are built on the event thread, the test fires actions and waits
 * for screen changes with awaitValue, which polls a supplier on the event thread. It checks three
 * things. The pushed BatchDetail receives the batch reference and its fetched data. A popup's
 * Proceed closes the popup while a Close in the same event is dropped. Closing the detail returns
 * to the same BatchList instance, which is told the opening action.
 */
package za.co.sb.payments.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import za.co.sb.core.client.components.containers.SBNavigationalFrame;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.payments.client.model.GenericModel;

/**
 * A fired action opens the screen flow.properties names for it and hands it the source's value
 * (getter to same-named setter); leaving it returns to the source with the opening action. Needs a
 * display (Xvfb).
 */
class FiredActionTest {

    /**
     * Serves as the first screen and as the base class of the pushed screen; getBatchReference is
     * the getter whose value the flow hands on.
     */
    public static class BatchList extends SBPanel implements ScreenComponent {
        String returnedFrom;

        public String getBatchReference() {
            return "B-17";
        }

        /**
         * The lifecycle methods are empty because this screen needs no layout or data.
         */
        public void initializeAndLayoutComponents() {
        }

        public Object fetchInitializationData() {
            return null;
        }

        public void setInitializationDataOnScreen(Object data) {
        }

        public void notifyAction(String action) {
        }

        @Override
        public void notifyReturn(String action) {
            // Records the name of the action that opened the screen being left.
            returnedFrom = action;
        }
    }

    /**
     * Extending BatchList gives the detail screen the same getter and return hook, while await
     * compares exact classes so the two screens are still told apart.
     */
    public static class BatchDetail extends BatchList {
        String batchReference;
        Object shown;

        /**
         * Receives the value of BatchList.getBatchReference, matched by property name.
         */
        public void setBatchReference(String batchReference) {
            this.batchReference = batchReference;
        }

        @Override
        public Object fetchInitializationData() {
            // The result contains the reference the setter stored, so the setter must run before
            // this call.
            return "details of " + batchReference;
        }

        @Override
        public void setInitializationDataOnScreen(Object data) {
            shown = data;
        }
    }

    private final Properties flowLines = new Properties();
    private DefaultFlowController flow;

    @Test
    void firedActionOpensConfiguredScreenWithValueAndReturns() throws Exception {
        flowLines.setProperty("menu.payments", "10, INIpayments");
        // The menu entry naming BatchList is what shows that screen once the menu is built.
        flowLines.setProperty("menu.payments.batches", "10, INIbatches, BatchList");
        flowLines.setProperty("screen.BatchList", BatchList.class.getName());
        flowLines.setProperty("screen.BatchDetail", BatchDetail.class.getName() + ", INIbatchDetail");
        // Action rules are keyed by screen id and action name; push stacks BatchDetail on top of
        // BatchList.
        flowLines.setProperty("action.BatchList.DoubleClickAction", "push:BatchDetail");
        // The asterisk makes Close apply on every screen.
        flowLines.setProperty("action.*.Close", "close");
        // Layout reuses the BatchList class, so the test identifies it by screen id rather than by
        // class.
        flowLines.setProperty("screen.Layout", BatchList.class.getName());
        // popup opens Layout over the detail screen, and Proceed on Layout closes it.
        flowLines.setProperty("action.BatchDetail.Print", "popup:Layout");
        flowLines.setProperty("action.Layout.Proceed", "close");
        flow = new DefaultFlowController(flowLines, new Properties(), GenericModel.class);
        FlowFactory.createInstance(flow);
        // The frame is built and attached to the controller before the menu is built.
        SwingUtilities.invokeAndWait(() -> {
            SBNavigationalFrame frame = new SBNavigationalFrame("INItitle", flow, flow);
            flow.setFrame(frame);
            frame.showMenu();
            flow.buildMenu();
        });
        // The first screen appears through the menu build, so the test waits for it instead of
        // reading it at once.
        BatchList list = await(BatchList.class);

        flow.fireAction("DoubleClickAction");
        BatchDetail detail = await(BatchDetail.class);
        // B-17 is the value the list's getter returned, passed to the detail's setter.
        assertEquals("B-17", detail.batchReference);
        assertEquals("details of B-17", detail.shown);
        assertEquals("BatchDetail", flow.getCurrentScreenId());

        // a popup button's choice closes the popup; the Close the button fires next in that event is dropped
        flow.fireAction("Print");
        // The popup opens asynchronously, so the test waits until the current screen id is Layout.
        awaitValue(() -> "Layout".equals(flow.getCurrentScreenId()) ? Boolean.TRUE : null);
        AtomicReference<String> after = new AtomicReference<String>();
        // Both actions run in one event-thread task, which puts the Close in the same event as the
        // Proceed.
        SwingUtilities.invokeAndWait(() -> {
            flow.fireAction("Proceed");
            flow.fireAction("Close");
            after.set(flow.getCurrentScreenId());
        });
        // Only the popup closed, so the detail screen is still current.
        assertEquals("BatchDetail", after.get());

        // This Close runs in its own event, so it leaves the detail screen.
        flow.fireAction("Close");
        // The same BatchList instance is current again, not a new one.
        assertEquals(list, await(BatchList.class));
        // notifyReturn received the action that opened the detail screen.
        assertEquals("DoubleClickAction", awaitValue(() -> list.returnedFrom));
    }

    /** The screen on top of the current stack once it is exactly a T. */
    private <T> T await(Class<T> type) throws Exception {
        return awaitValue(() -> {
            // An empty navigation panel has no current component, so emptiness is checked first.
            Object screen = flow.getNavigationPanel().isEmpty() ? null : flow.getNavigationPanel().getCurrentComponent().getScreenComponent();
            // The class must be exactly equal, since BatchDetail is a subclass of BatchList.
            return screen != null && screen.getClass() == type ? type.cast(screen) : null;
        });
    }

    private static <T> T awaitValue(Supplier<T> supplier) throws Exception {
        AtomicReference<T> value = new AtomicReference<T>();
        // Null means "not yet", so suppliers return null until the awaited state appears; the loop
        // runs up to 200 rounds of 50 ms, about 10 seconds.
        for (int i = 0; i < 200 && value.get() == null; i++) {
            Thread.sleep(50);
            // Suppliers read Swing state, so each one runs on the event thread.
            SwingUtilities.invokeAndWait(() -> value.set(supplier.get()));
        }
        // A value that is still null after the loop fails with the message timed out.
        assertNotNull(value.get(), "timed out");
        return value.get();
    }
}

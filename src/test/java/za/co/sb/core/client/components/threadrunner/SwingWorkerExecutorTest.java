/*
 * Hands a SwingWorker to SwingWorkerExecutor.execute and uses two futures to record which thread
 * ran doInBackground, which thread ran done, and the value that get returned in done. The
 * assertions require the background step to run off the event dispatch thread and done to run on
 * it with the worker's result.
 */
package za.co.sb.core.client.components.threadrunner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.junit.jupiter.api.Test;

class SwingWorkerExecutorTest {

    @Test
    void workerRunsInThePoolAndFinishesOnTheEventThread() throws Exception {
        // The futures carry answers from the worker's threads back to the test thread, and their
        // timed get fails a worker that never runs after 5 seconds instead of hanging.
        CompletableFuture<Boolean> backgroundOnEdt = new CompletableFuture<>();
        CompletableFuture<String> doneOnEdt = new CompletableFuture<>();

        SwingWorkerExecutor.execute(new SwingWorker<String, Void>() {
            @Override
            protected String doInBackground() {
                backgroundOnEdt.complete(SwingUtilities.isEventDispatchThread());
                return "42 rows";
            }

            @Override
            protected void done() {
                try {
                    // By the time done runs the work has finished, so get returns at once; the
                    // thread check and the result are joined so one assertion covers both.
                    doneOnEdt.complete(SwingUtilities.isEventDispatchThread() + ":" + get());
                } catch (Exception e) {
                    // A failure in get completes the future exceptionally, so the test's get
                    // rethrows it instead of waiting out the timeout.
                    doneOnEdt.completeExceptionally(e);
                }
            }
        });

        assertFalse(backgroundOnEdt.get(5, TimeUnit.SECONDS));
        assertEquals("true:42 rows", doneOnEdt.get(5, TimeUnit.SECONDS));
    }
}

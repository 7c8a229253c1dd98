/*
 * Tests SingleThreadExecutor and SimpleExecutor using Step tasks, which log run, failure, cancel
 * and finish events, and the thread that ran them, into synchronized lists. The single-thread
 * executor takes tasks from a QueueTaskProvider on one background worker. That worker waits when
 * idle and wakes when a task is added later or when it is given a new provider. SimpleExecutor
 * runs its task on the caller's thread. The expected event orders show that AbstractExecutorTask
 * reports failed or canceled before finished.
 */
package za.co.sb.core.client.components.executor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ExecutorTest {

    /**
     * Synchronized because the worker thread adds to these lists while the test thread reads them;
     * each test gets new lists with its own instance.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final List<Thread> threads = Collections.synchronizedList(new ArrayList<Thread>());

    @Test
    void singleThreadExecutorWorksThroughTheQueueAndWakesForLaterTasks() throws Exception {
        QueueTaskProvider queue = new QueueTaskProvider();
        SingleThreadExecutor executor = new SingleThreadExecutor(queue);
        CountDownLatch firstTwo = new CountDownLatch(2);
        CountDownLatch third = new CountDownLatch(1);
        queue.add(new Step("a", null, firstTwo));
        queue.add(new Step("b", null, firstTwo));

        // The worker starts with two tasks already waiting in the queue.
        executor.execute();
        assertTrue(firstTwo.await(5, TimeUnit.SECONDS));
        // c is added after the queue has drained, so the idle worker has to wake up for it.
        queue.add(new Step("c", null, third));
        assertTrue(third.await(5, TimeUnit.SECONDS));

        assertEquals(List.of("run a", "finished a", "run b", "finished b", "run c", "finished c"), events);
        // All three steps ran on one thread, and that thread is not the test thread.
        assertEquals(1, threads.stream().distinct().count());
        assertNotSame(Thread.currentThread(), threads.get(0));
    }

    @Test
    void idleWorkerMovesToANewlySetProvider() throws Exception {
        QueueTaskProvider first = new QueueTaskProvider();
        SingleThreadExecutor executor = new SingleThreadExecutor(first);
        CountDownLatch ran = new CountDownLatch(1);
        first.add(new Step("a", null, ran));
        executor.execute();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // threads.get(0) is the worker. The test spins until it is parked in WAITING, so that the
        // provider is switched while the worker is idle, which is the case under test.
        while (threads.get(0).getState() != Thread.State.WAITING) {
            Thread.sleep(5);
        }

        QueueTaskProvider second = new QueueTaskProvider();
        // The task is added to the new provider only after the switch, and the worker must notice
        // it there.
        executor.setTaskProvider(second);
        CountDownLatch later = new CountDownLatch(1);
        second.add(new Step("b", null, later));

        assertTrue(later.await(5, TimeUnit.SECONDS));
    }

    @Test
    void simpleExecutorRunsOnCallerAndReportsFailureOrCancelBeforeFinish() {
        // An InterruptedException is reported as canceled rather than failed, and both cases still
        // end with finished.
        new SimpleExecutor(new Step("bad", new IllegalStateException("no data"), null)).execute();
        new SimpleExecutor(new Step("stopped", new InterruptedException(), null)).execute();

        assertEquals(List.of("run bad", "failed bad: no data", "finished bad",
                "run stopped", "canceled stopped", "finished stopped"), events);
        // The first recorded thread is the caller, because SimpleExecutor does not hand the task
        // to another thread.
        assertEquals(Thread.currentThread(), threads.get(0));
    }

    /**
     * An inner class, so each Step writes into the lists of the test instance that created it.
     */
    private class Step extends AbstractExecutorTask {
        private final String name;
        private final Exception error;
        private final CountDownLatch done;

        Step(String name, Exception error, CountDownLatch done) {
            this.name = name;
            this.error = error;
            this.done = done;
        }

        @Override
        protected void executeTask(Executor executor) throws Exception {
            threads.add(Thread.currentThread());
            events.add("run " + name);
            if (error != null) {
                // Checked exceptions such as InterruptedException can be thrown unchanged because
                // executeTask declares Exception.
                throw error;
            }
        }

        public void canceled() { events.add("canceled " + name); }

        public void failed(Exception e) { events.add("failed " + name + ": " + e.getMessage()); }

        public void finished() {
            events.add("finished " + name);
            // The latch is optional; the SimpleExecutor test passes null.
            if (done != null) {
                done.countDown();
            }
        }
    }
}

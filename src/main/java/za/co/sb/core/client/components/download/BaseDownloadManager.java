/*
 * Queues download tasks and runs them one at a time on a single background thread, taking
 * higher-priority tasks first, while it tracks which entities are pending, running, succeeded or
 * failed. addTask wraps each task in an entity that carries the shared stateListener, and the
 * executor task's state changes drive that listener. The listener records the current entity,
 * moves each ended entity out of queue into the success or failed list, and tells
 * DownloadListeners when work starts after idle and when the queue empties. queue holds entities
 * still pending or running, while taskQueue holds executor tasks in priority order, and an
 * executor task downloads only if its entity is still in queue. executeTask instead runs one
 * download synchronously, outside all of this bookkeeping.
 */
package za.co.sb.core.client.components.download;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import za.co.sb.core.client.components.download.entity.BaseDownloadEntity;
import za.co.sb.core.client.components.download.entity.DownloadEntity;
import za.co.sb.core.client.components.download.entity.DownloadState;
import za.co.sb.core.client.components.download.entity.DownloadStateListener;
import za.co.sb.core.client.components.download.entity.DownloadStateListenerAdapter;
import za.co.sb.core.client.components.executor.Executor;
import za.co.sb.core.client.components.executor.QueueTaskProvider;
import za.co.sb.core.client.components.executor.SimpleExecutor;
import za.co.sb.core.client.components.executor.SingleThreadExecutor;

/**
 * Default implementation of download manager.
 */
public class BaseDownloadManager implements DownloadManager {
    /**
     * File path of the most recently added task; only addTask sets it.
     */
    private volatile String lastPath;
    /**
     * Read and changed both by callers and by the executor thread, hence a concurrent queue.
     */
    private Queue<DownloadEntity> queue = new ConcurrentLinkedQueue<DownloadEntity>();
    private volatile DownloadEntity currentEntity = null;
    /**
     * This list and failedList are each guarded by their own monitor, not by this.
     */
    private List<DownloadEntity> successfulList = new ArrayList<DownloadEntity>();
    private List<DownloadEntity> failedList = new ArrayList<DownloadEntity>();
    /**
     * Guarded by this: add and remove are synchronized, and the fire methods copy it under the
     * same lock.
     */
    private List<DownloadListener> listeners = new ArrayList<DownloadListener>();
    private SingleThreadExecutor executor = null;
    /**
     * The PriorityQueue orders by DownloadExecutorTask.compareTo, so a HIGH task added later still
     * runs before waiting LOW tasks.
     */
    private QueueTaskProvider taskQueue = new QueueTaskProvider(new PriorityQueue());
    /**
     * Set on the first INITIALIZING after idle and cleared when queue empties.
     */
    private boolean inProgress = false;

    /**
     * Collects a failure from a synchronous download so executeTask can rethrow it in the caller's
     * thread; a second failure would overwrite the first.
     */
    private class FailureListener extends DownloadStateListenerAdapter {
        private RuntimeException exception;

        @Override
        public void failed(DownloadEntity entity, DownloadState fromState, Exception exception) {
            // Checked exceptions are wrapped so checkException can throw them without a throws
            // clause.
            this.exception = exception instanceof RuntimeException
                    ? (RuntimeException)exception
                    : new RuntimeException(exception);
        }

        /**
         * Does nothing if no failure was reported.
         */
        public void checkException() throws RuntimeException {
            if (exception != null) {
                throw exception;
            }
        }
    }

    // centralized listener for managing downloading progress
    private DownloadStateListener stateListener = new DownloadStateListenerAdapter() {
        // INITIALIZING is the first state DownloadExecutorTask sets, so this marks the moment a
        // queued download actually begins.
        @Override
        public void initializing(DownloadEntity entity, DownloadState fromState) {
            currentEntity = entity;
            if (!inProgress) {
                inProgress = true;
                fireDownloadingStarted();
            }
        }

        @Override
        public void downloaded(DownloadEntity entity, DownloadState fromState) {
            succeed(entity);
        }

        // A cancellation is counted in failedList, the same as an error.
        @Override
        public void canceled(DownloadEntity entity, DownloadState fromState) {
            failed(entity);
        }

        @Override
        public void failed(DownloadEntity entity, DownloadState fromState, Exception exception) {
            failed(entity);
        }

        private void succeed(DownloadEntity entity) {
            synchronized(successfulList) {
                successfulList.add(entity);
            }
            finished(entity);
        }

        private void failed(DownloadEntity entity) {
            synchronized(failedList) {
                failedList.add(entity);
            }
            finished(entity);
        }

        // The ended entity leaves the queue; downloadFinished fires only if no other added entity
        // is left in it. currentEntity is cleared after listeners are notified, so during
        // downloadFinished getDownloadingEntity still returns the entity that just ended.
        private void finished(DownloadEntity entity) {
            queue.remove(entity);
            if (queue.isEmpty()) {
                inProgress = false;
                fireDownloadingFinished();
            }
            currentEntity = null;
        }
    };

    /**
     * Creates download manager with new download queue; downloads will be executed in a separate thread.
     */
    public BaseDownloadManager() {
        // The executor is built on taskQueue, so tasks that addTask puts there are what it runs.
        executor = new SingleThreadExecutor(taskQueue);
    }

    @Override
    public String getLastPath() {
        return lastPath;
    }

    @Override
    public synchronized DownloadEntity addTask(DownloadTask downloadTask) {
        // Goes through newDownloadEntity so subclasses can supply their own entity type.
        BaseDownloadEntity entity = newDownloadEntity(downloadTask);
        entity.addDownloadStateListen(stateListener);
        // The entity must be in queue before its task can run, or the contains check below would
        // skip it.
        queue.add(entity);
        taskQueue.add(new DownloadExecutorTask(entity) {
            @Override
            public void execute(Executor executor) {
                // A task removed while it waited in the queue is not downloaded.
                if (queue.contains(entity)) {
                    super.execute(executor);
                }
            }
        });
        // Asks the single-thread executor to process taskQueue; the download itself happens later
        // on that thread.
        executor.execute();
        lastPath = downloadTask.getFilePath();
        return entity;
    }

    @Override
    public synchronized void addDownloadListener(DownloadListener listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized void removeDownloadListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getQueueSize() {
        // Includes the entity being downloaded, since an entity leaves queue only when it ends.
        return queue.size();
    }

    @Override
    public synchronized void removeTask(DownloadTask downloadTask) {
        // Only pending entities are skipped, because the contains check runs when a task starts;
        // an entity already downloading carries on and still lands in a result list. A skipped
        // entity is counted in neither list.
        queue.removeIf(entity -> entity.getTask().equals(downloadTask));
    }

    @Override
    public synchronized void stopDownloading() {
        // TODO method stub
    }

    @Override
    public synchronized void resumeDownloading() {
        // TODO method stub
    }

    @Override
    public int getDownloadedCount() {
        synchronized(successfulList) {
            return successfulList.size();
        }
    }

    @Override
    public DownloadEntity getDownloadingEntity() {
        return currentEntity;
    }

    /**
     * Copying under the lock lets a listener add or remove listeners while being notified, and the
     * callbacks run on the thread that changed the entity's state.
     */
    protected void fireDownloadingStarted() {
        List<DownloadListener> snapshot;
        synchronized(this) {
            snapshot = new ArrayList<DownloadListener>(listeners);
        }
        for (DownloadListener listner : snapshot) {
            listner.downloadStarted();
        }
    }

    protected void fireDownloadingFinished() {
        List<DownloadListener> snapshot;
        synchronized(this) {
            snapshot = new ArrayList<DownloadListener>(listeners);
        }
        for (DownloadListener listner : snapshot) {
            listner.downloadFinished();
        }
    }

    @Override
    public int getFailedCount() {
        synchronized(failedList) {
            return failedList.size();
        }
    }

    @Override
    public boolean isInProgress() {
        return inProgress;
    }

    @Override
    public DownloadEntity executeTask(DownloadTask downloadTask) {
        // This entity never gets stateListener, so it does not touch queue, the counts, inProgress
        // or DownloadListeners.
        BaseDownloadEntity entity = newDownloadEntity(downloadTask);
        FailureListener listener = new FailureListener();
        entity.addDownloadStateListen(listener);
        // Runs the download in the calling thread, as the DownloadManager contract states.
        new SimpleExecutor(new DownloadExecutorTask(entity)).execute();
        // A canceled download reports no failure, so it returns normally.
        listener.checkException();
        return entity;
    }

    /**
     * Creates new download entity for download task
     * @param downloadTask download task
     * @return download entity
     */
    protected BaseDownloadEntity newDownloadEntity(DownloadTask downloadTask) {
        // Every new entity starts in the NEW state.
        return new BaseDownloadEntity(downloadTask, DownloadState.NEW);
    }

}

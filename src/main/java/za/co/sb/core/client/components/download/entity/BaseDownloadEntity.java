package za.co.sb.core.client.components.download.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import za.co.sb.core.client.components.download.DownloadTask;

/**
 * The download entity state management component.
 *
 */
public class BaseDownloadEntity implements DownloadEntity {

    /**
     * Always one of the shared constants in DownloadEntityState. Starting at NEW does not fire an
     * event, so the renewed event and its timer reset never run for a fresh entity.
     */
    private DownloadEntityState entityState = DownloadEntityState.NEW;

    private DownloadTask task;

    private double progress = 0d;

    private long totalSize = 0l;

    private long downloadedSize = 0l;

    /**
     * The accumulated downloading time of the finished download periods.
     */
    private long progressTime = 0l;

    /**
     * The date of start downloading, otherwise zero
     */
    private long startTime = 0l;

    /**
     * Events are fired over a snapshot of the list, so listeners may be added or removed, from
     * another thread or from a listener, while an event is being fired.
     */
    private List<DownloadStateListener> stateListeners = new CopyOnWriteArrayList<DownloadStateListener>();

    private List<DownloadProgressListener> progressListeners = new CopyOnWriteArrayList<DownloadProgressListener>();

    public BaseDownloadEntity(DownloadTask task) {
        setTask(task);
    }

    public BaseDownloadEntity(DownloadTask task, DownloadState initialState) {
        setTask(task);
        // The task is checked first, and then the state is set without any event or timer update.
        setInitialState(initialState);
    }

    /**
     * Set the initial state without firing any state change event.
     *
     * @param initialState The initial download state
     */
    protected void setInitialState(DownloadState initialState) {
        if (initialState == null) {
            throw new IllegalArgumentException("Initial state of Download Entity can't be null");
        }
        this.entityState = getEntityState(initialState);
    }

    /**
     * Set the download task of the entity.
     *
     * @param task The new task of the download entity
     */
    protected void setTask(DownloadTask task) {
        if (task == null) {
            throw new IllegalArgumentException("Download task can't be null");
        }
        this.task = task;
    }

    /**
     * Change the state and fire the state change event if the state differs.
     *
     * @param newState The new download state
     */
    public void setState(DownloadState newState) {
        // Setting the state the entity already has does nothing and fires no event. So resume()
        // while already RESUMING is silent.
        if (entityState.getState(this) != newState) {
            DownloadState oldState = entityState.getState(this);
            // The state is switched before firing, so listeners calling getState() see the new
            // state. The new state's fireStateChanged also updates startTime and progressTime.
            this.entityState = this.getEntityState(newState);
            this.fireStateChanged(oldState);
        }
    }

    public void setFailed(Exception exception) {
        // Compares with the shared FAILED constant, so a second failure is ignored. This goes
        // around setState so the exception reaches the listeners.
        if (this.entityState != DownloadEntityState.FAILED) {
            DownloadState oldState = entityState.getState(this);
            this.entityState = DownloadEntityState.FAILED;
            this.entityState.fireStateChanged(this, oldState, exception);
        }
    }

    /**
     * {@inheritDoc}
     */
    public DownloadState getState() {
        return entityState.getState(this);
    }

    public DownloadTask getTask() {
        return task;
    }

    public String getFilePath() {
        return task.getFilePath();
    }

    /**
     * {@inheritDoc}
     */
    public double getProgress() {
        return progress;
    }

    /**
     * Update the downloading progress and fire the progress change event
     * to all the download progress listeners.
     *
     * @param newProgress The new downloading progress
     */
    protected void setProgress(double newProgress) {
        // Exact double comparison. Listeners fire only when the value actually changes.
        if (progress != newProgress) {
            double oldProgress = progress;
            progress = newProgress;
            fireProgressChanged(oldProgress, newProgress);
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isComplete() {
        return getState() == DownloadState.DOWNLOADED;
    }

    /**
     * {@inheritDoc}
     */
    public void cancel() {
        entityState.cancel(this);
    }

    /**
     * {@inheritDoc}
     */
    public void reload() {
        entityState.reload(this);
    }

    /**
     * {@inheritDoc}
     */
    public void resume() {
        entityState.resume(this);
    }

    /**
     * {@inheritDoc}
     */
    public double getAverageSpeed() {
        return entityState.getAverageSpeed(this);
    }

    /**
     * {@inheritDoc}
     */
    public long getDownloadingTime() {
        return entityState.getDownloadingTime(this);
    }

    /**
     * {@inheritDoc}
     */
    public long getRemainTime() {
        return entityState.getRemainTime(this);
    }

    /**
     * {@inheritDoc}
     */
    public long getTotalTime() {
        return entityState.getTotalTime(this);
    }

    /**
     * {@inheritDoc}
     */
    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * {@inheritDoc}
     */
    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
        // Every size update recomputes the progress and may notify the progress listeners.
        setProgress(calculateProgress());
    }

    /**
     * Calculate the progress by using the formula:
     * <pre>
     * downloadedSize
     * --------------
     *   totalSize
     * </pre>
     *
     * @return The downloading progress (calculated)
     */
    private double calculateProgress() {
        // A zero downloaded size gives 0 no matter what totalSize holds. Otherwise, for example,
        // 250 of 1000 gives 0.25.
        if (downloadedSize == 0) {
            return 0;
        } else {
            return ((double) downloadedSize) / totalSize;
        }
    }

    /**
     * {@inheritDoc}
     */
    public void addDownloadStateListen(DownloadStateListener listener) {
        // Null is ignored. A listener added twice is notified twice, and a single remove takes out
        // only its first entry.
        if (listener != null) {
            this.stateListeners.add(listener);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void removeDownloadListener(DownloadStateListener listener) {
        if (listener != null) {
            this.stateListeners.remove(listener);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void addDownloadProgressListener(DownloadProgressListener listener) {
        if (listener != null) {
            this.progressListeners.add(listener);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void removeDownloadProgressListener(DownloadProgressListener listener) {
        if (listener != null) {
            this.progressListeners.remove(listener);
        }
    }

    /**
     * A new DownloadState constant needs a branch here. Without one, setState and setInitialState
     * throw IllegalArgumentException for it.
     */
    private DownloadEntityState getEntityState(DownloadState state) {
        if (state == DownloadState.INITIALIZING) {
            return DownloadEntityState.INITIALIZING;
        } else if (state == DownloadState.DOWNLOADING) {
            return DownloadEntityState.DOWNLAODING;
        } else if (state == DownloadState.DOWNLOADED) {
            return DownloadEntityState.DOWNLOADED;
        } else if (state == DownloadState.CANCELED) {
            return DownloadEntityState.CANCELED;
        } else if (state == DownloadState.FAILED) {
            return DownloadEntityState.FAILED;
        } else if (state == DownloadState.QUEUED) {
            return DownloadEntityState.QUEUED;
        } else if (state == DownloadState.NEW) {
            return DownloadEntityState.NEW;
        } else if (state == DownloadState.RESUMING) {
            return DownloadEntityState.RESUMING;
        }
        // Unknown download state
        throw new IllegalArgumentException("Can't handle download state [" + state + "]");
    }

    protected void fireStateChanged(DownloadState oldState) {
        this.entityState.fireStateChanged(this, oldState);
    }

    private void fireEntityInitializing(DownloadState oldState) {
        for (DownloadStateListener listener : this.stateListeners) {
            listener.initializing(this, oldState);
        }
    }

    private void fireEntityDownloading(DownloadState oldState) {
        for (DownloadStateListener listener : this.stateListeners) {
            listener.downloading(this, oldState);
        }
    }

    private void fireEntityDownloaded(DownloadState oldState) {
        for (DownloadStateListener listener : this.stateListeners) {
            listener.downloaded(this, oldState);
        }
    }

    private void fireEntityCanceled(DownloadState oldState) {
        for (DownloadStateListener listener : this.stateListeners) {
            listener.canceled(this, oldState);
        }
    }

    private void fireEntityFailed(DownloadState oldState, Exception exception) {
        for (DownloadStateListener listener : this.stateListeners) {
            listener.failed(this, oldState, exception);
        }
    }

    private void fireEntityQueued(DownloadState oldState) {
        for (DownloadStateListener listener : this.stateListeners) {
            listener.queued(this, oldState);
        }
    }

    private void fireEntityRenewed(DownloadState oldState) {
        for (DownloadStateListener listener : this.stateListeners) {
            listener.renewed(this, oldState);
        }
    }

    private void fireEntityResuming(DownloadState oldState) {
        for (DownloadStateListener listener : this.stateListeners) {
            listener.resuming(this, oldState);
        }
    }

    /**
     * Listeners get only the old value. The field already holds the new value, so they read it
     * through getProgress().
     */
    protected void fireProgressChanged(double oldProgress, double newProgress) {
        for (DownloadProgressListener listener : this.progressListeners) {
            listener.progress(this, oldProgress);
        }
    }

    /**
     * State pattern. Each constant is one instance shared by every entity, so implementations keep
     * no fields of their own. All per-download data lives on the entity passed in.
     */
    interface DownloadEntityState {

        /**
         * The new download task, has not yet been started.
         */
        DownloadEntityState NEW = new NewDownloadEntityState();

        /**
         * The queued download task, is in queue for downloading.
         */
        DownloadEntityState QUEUED = new QueuedDownloadEntityState();

        /**
         * The initializing download task.
         */
        DownloadEntityState INITIALIZING = new InitializingDownloadEntityState();

        /**
         * The downloading in progress.
         */
        DownloadEntityState DOWNLAODING = new InProgressDownloadEntityState();

        /**
         * Downloading complete.
         */
        DownloadEntityState DOWNLOADED = new FinishedDownloadEntityState();

        /**
         * Canceled state.
         */
        DownloadEntityState CANCELED = new CanceledDownloadEntityState();

        /**
         * The downloading failed because of exception.
         */
        DownloadEntityState FAILED = new FailedDownloadEntityState();

        /**
         * Resuming state
         */
        DownloadEntityState RESUMING = new ResumingDownloadEntityState();

        /**
         * The download entity can't calculate the time.
         */
        int UNKNOWN_REMAINING_TIME = -1;

        /**
         * The download entity had finished downloading. (No more time remains)
         */
        int NO_MORE_REMAINING_TIME = 0;

        long getTotalTime(BaseDownloadEntity entity);

        long getDownloadingTime(BaseDownloadEntity entity);

        long getRemainTime(BaseDownloadEntity entity);

        double getAverageSpeed(BaseDownloadEntity entity);

        void cancel(BaseDownloadEntity entity);

        void resume(BaseDownloadEntity entity);

        void reload(BaseDownloadEntity entity);

        boolean isComplete(BaseDownloadEntity entity);

        DownloadState getState(BaseDownloadEntity entity);

        void fireStateChanged(BaseDownloadEntity entity, DownloadState oldState);

        void fireStateChanged(BaseDownloadEntity entity, DownloadState oldState, Exception exception);

    }

    /**
     * States before any download period: time and speed read as zero, cancel moves to CANCELED,
     * and resume and reload are ignored.
     */
    static abstract class StartDownloadEntityState implements DownloadEntityState {

        /**
         * Downloading is not started yet, it should return zero.
         */
        public long getTotalTime(BaseDownloadEntity entity) {
            return 0l;
        }

        /**
         * Downloading is not started yet, it should return zero.
         */
        public long getDownloadingTime(BaseDownloadEntity entity) {
            return 0l;
        }

        /**
         * Downloading is not started yet, it should return zero.
         */
        public long getRemainTime(BaseDownloadEntity entity) {
            return 0l;
        }

        /**
         * Downloading is not started yet, it should return zero.
         */
        public double getAverageSpeed(BaseDownloadEntity entity) {
            return 0d;
        }

        /**
         * Change the download entity into cancel state.
         */
        public void cancel(BaseDownloadEntity entity) {
            entity.setState(DownloadState.CANCELED);
        }

        /**
         * Do nothing
         */
        public void resume(BaseDownloadEntity entity) {

        }

        /**
         * Do nothing
         */
        public void reload(BaseDownloadEntity entity) {

        }

        /**
         * The downloading is not started yet, it's not completed at all.
         */
        public boolean isComplete(BaseDownloadEntity entity) {
            return false;
        }

    }

    /**
     * New download task have not been started yet.
     */
    static class NewDownloadEntityState extends StartDownloadEntityState {

        /**
         * Return the NEW state
         */
        public DownloadState getState(BaseDownloadEntity entity) {
            return DownloadState.NEW;
        }

        /**
         * Reset the startTime, progressTime and progress, and then fire
         * the renewed event to all download state listeners.
         */
        public void fireStateChanged(BaseDownloadEntity entity,
                                     DownloadState oldState) {
            // Back to NEW clears the timers. Progress is written directly, so progress listeners
            // are not told of the reset.
            entity.startTime = 0l;
            entity.progressTime = 0l;
            entity.progress = 0d;

            entity.fireEntityRenewed(oldState);
        }

        /**
         * Same as "fireStateChanged(BaseDownloadEntity, DownloadState)",
         * the exception is ignored.
         */
        public void fireStateChanged(BaseDownloadEntity entity, DownloadState oldState, Exception exception) {
            fireStateChanged(entity, oldState);
        }

    }

    /**
     * Downloading is waiting in the queue.
     */
    static class QueuedDownloadEntityState extends StartDownloadEntityState {

        public DownloadState getState(BaseDownloadEntity entity) {
            return DownloadState.QUEUED;
        }

        /**
         * Reset the startTime as zero, fire entityQueued event to all download
         * state listeners.
         */
        public void fireStateChanged(BaseDownloadEntity entity, DownloadState oldState) {
            // A queued entity has no download period running.
            entity.startTime = 0l;
            entity.fireEntityQueued(oldState);
        }

        /**
         * Same as "fireStateChanged(BaseDownloadEntity, DownloadState)" because the
         * QUEUED state not completed, even when exception occurs.
         */
        public void fireStateChanged(BaseDownloadEntity entity, DownloadState oldState, Exception exception) {
            fireStateChanged(entity, oldState);
        }

    }

    static class InitializingDownloadEntityState extends StartDownloadEntityState {

        /**
         * Return state
         */
        public DownloadState getState(BaseDownloadEntity entity) {
            return DownloadState.INITIALIZING;
        }

        /**
         * Fire the "entityInitializing" event to all the download state listeners.
         */
        public void fireStateChanged(BaseDownloadEntity entity, DownloadState oldState) {
            entity.fireEntityInitializing(oldState);
        }

        /**
         * Same as "fireStateChanged(BaseDownloadEntity, DownloadState)" because the
         * INITIALIZING state not completed, even when exception occurs.
         */
        public void fireStateChanged(BaseDownloadEntity entity, DownloadState oldState, Exception exception) {
            entity.fireEntityInitializing(oldState);
        }

    }

    static class InProgressDownloadEntityState implements DownloadEntityState {

        public long getTotalTime(BaseDownloadEntity entity) {
            return getDownloadingTime(entity);
        }

        public long getDownloadingTime(BaseDownloadEntity entity) {
            // The time of earlier finished periods plus the running one, in milliseconds. For
            // example, 4000 ms already recorded plus a start 1500 ms ago gives 5500.
            return entity.progressTime + (System.currentTimeMillis() - entity.startTime);
        }

        /**
         * Use formula calculate remaining time:
         * <pre>
         * averageSpeed = downloadedSize / downloadingTime
         *
         * remainingTime = (totalSize - downloadedSize) / averageSpeed
         * </pre>
         */
        public long getRemainTime(BaseDownloadEntity entity) {
            double averageSpeed = getAverageSpeed(entity);
            double totalSize = entity.getTotalSize();
            double downloadedSize = entity.getDownloadedSize();

            if (averageSpeed == 0d) {
                return UNKNOWN_REMAINING_TIME;
            }
            // Example: 50000 of 150000 bytes in 5000 ms gives a speed of 10 per ms. That leaves
            // (150000 - 50000) / 10 = 10000 ms.
            return Double.valueOf((totalSize - downloadedSize) / averageSpeed).longValue();
        }

        public double getAverageSpeed(BaseDownloadEntity entity) {
            // The downloaded size is widened to double before the division, so the fraction is
            // kept. No measured time yet reads as zero speed.
            long downloadingTime = getDownloadingTime(entity);
            if (downloadingTime == 0) {
                return 0d;
            }
            return ((double) entity.getDownloadedSize()) / downloadingTime;
        }

        /**
         * Change the entity state into CANCELED.
         */
        public void cancel(BaseDownloadEntity entity) {
            entity.setState(DownloadState.CANCELED);
        }

        /**
         * Do nothing
         */
        public void resume(BaseDownloadEntity entity) {

        }

        /**
         * Do nothing
         */
        public void reload(BaseDownloadEntity entity) {

        }

        /**
         * The download is in progress, it isn't complete at all.
         */
        public boolean isComplete(BaseDownloadEntity entity) {
            return false;
        }

        public DownloadState getState(BaseDownloadEntity entity) {
            return DownloadState.DOWNLOADING;
        }

        /**
         * Notify all download state listeners that the download task was started.
         */
        public void fireStateChanged(BaseDownloadEntity entity, DownloadState oldState) {
            // Each DOWNLOADING period starts its own clock, while progressTime keeps the earlier
            // periods.
            entity.startTime = System.currentTimeMillis();
            entity.fireEntityDownloading(oldState);
        }

        /**
         * Same as "fireStateChanged(BaseDownloadEntity, DownloadState)"
         * because the DOWNLOADING state not completed, even when exception occurs.
         */
        public void fireStateChanged(BaseDownloadEntity entity, DownloadState oldState, Exception exception) {
            fireStateChanged(entity, oldState);
        }

    }

    static class FinishedDownloadEntityState implements DownloadEntityState {

        public long getTotalTime(BaseDownloadEntity entity) {
            return entity.progressTime;
        }

        public long getDownloadingTime(BaseDownloadEntity entity) {
            return entity.progressTime;
        }

        /**
         * The download task had finished, no more time remains.
         */
        public long getRemainTime(BaseDownloadEntity entity) {
            return NO_MORE_REMAINING_TIME;
        }

        public double getAverageSpeed(BaseDownloadEntity entity) {
            long totalTime = getTotalTime(entity);
            if (totalTime == 0) {
                return 0d;
            }
            return entity.getTotalSize() / totalTime;
        }

        /**
         * Do nothing
         */
        public void cancel(BaseDownloadEntity entity) {

        }

        /**
         * Do nothing
         */
        public void resume(BaseDownloadEntity entity) {

        }

        /**
         * Set the status to NEW.
         *
         * @param entity The download entity instance
         */
        public void reload(BaseDownloadEntity entity) {
            // Reloading a finished download returns it to NEW, which clears its timers.
            entity.setState(DownloadState.NEW);
        }

        public boolean isComplete(BaseDownloadEntity entity) {
            return true;
        }

        public DownloadState getState(BaseDownloadEntity entity) {
            return DownloadState.DOWNLOADED;
        }

        /**
         * Notify all download state listener that the download have been
         * completed.
         */
        public void fireStateChanged(BaseDownloadEntity entity,
                                     DownloadState oldState) {
            // The closing period is added to progressTime before listeners run, so their time
            // queries see the full total. startTime returns to zero.
            entity.progressTime += (System.currentTimeMillis() - entity.startTime);
            entity.startTime = 0l;
            entity.fireEntityDownloaded(oldState);
        }

        /**
         * Same as "fireStateChanged(BaseDownloadEntity, DownloadState)",
         * the exception is ignored.
         */
        public void fireStateChanged(BaseDownloadEntity entity, DownloadState oldState, Exception exception) {
            fireStateChanged(entity, oldState);
        }

    }

    /**
     * Interrupted entity state. (FAILED, CANCELED)
     */
    static abstract class IssueDownloadEntityState implements DownloadEntityState {

        public long getTotalTime(BaseDownloadEntity entity) {
            return entity.progressTime;
        }

        public long getDownloadingTime(BaseDownloadEntity entity) {
            return getTotalTime(entity);
        }

        /**
         * Download entity in this state has stopped downloading,
         * no more times remain.
         */
        public long getRemainTime(BaseDownloadEntity entity) {
            return NO_MORE_REMAINING_TIME;
        }

        public double getAverageSpeed(BaseDownloadEntity entity) {
            long totalTime = getTotalTime(entity);
            if (totalTime == 0) {
                return 0d;
            }
            return entity.getDownloadedSize() / totalTime;
        }

        /**
         * Do nothing
         */
        public void cancel(BaseDownloadEntity entity) {
        }

        /**
         * Set the state to RESUMING.
         */
        public void resume(BaseDownloadEntity entity) {
            entity.setState(DownloadState.RESUMING);
        }

        /**
         * Set the state to NEW.
         */
        public void reload(BaseDownloadEntity entity) {
            entity.setState(DownloadState.NEW);
        }

        public boolean isComplete(BaseDownloadEntity entity) {
            return false;
        }

        /**
         * Adds a running period to progressTime and returns startTime to zero. Does nothing when
         * no period is running.
         */
        protected void stopClock(BaseDownloadEntity entity) {
            if (entity.startTime != 0l) {
                entity.progressTime += (System.currentTimeMillis() - entity.startTime);
                entity.startTime = 0l;
            }
        }

    }

    static class FailedDownloadEntityState extends IssueDownloadEntityState {

        public DownloadState getState(BaseDownloadEntity entity) {
            return DownloadState.FAILED;
        }

        /**
         * FAILED reached through setState gives listeners a null exception.
         */
        public void fireStateChanged(BaseDownloadEntity entity, DownloadState oldState) {
            fireStateChanged(entity, oldState, null);
        }

        public void fireStateChanged(BaseDownloadEntity entity, DownloadState oldState, Exception exception) {
            // The running period is added to progressTime before listeners are told.
            stopClock(entity);
            entity.fireEntityFailed(oldState, exception);
        }

    }

    /**
     * The entity in canceled state, it can be reloaded or resumed.
     */
    static class CanceledDownloadEntityState extends IssueDownloadEntityState {

        public DownloadState getState(BaseDownloadEntity entity) {
            return DownloadState.CANCELED;
        }

        public void fireStateChanged(BaseDownloadEntity entity, DownloadState oldState) {
            // The running period is added to progressTime before listeners are told of the cancel.
            stopClock(entity);
            entity.fireEntityCanceled(oldState);
        }

        public void fireStateChanged(BaseDownloadEntity entity, DownloadState oldState, Exception exception) {
            fireStateChanged(entity, oldState);
        }

    }

    /**
     * The entity in resuming state, it is supported to cancel.
     */
    static class ResumingDownloadEntityState implements DownloadEntityState {

        /**
         * Timers stay at progressTime until DOWNLOADING starts a new clock.
         */
        public long getTotalTime(BaseDownloadEntity entity) {
            return entity.progressTime;
        }

        public long getDownloadingTime(BaseDownloadEntity entity) {
            return entity.progressTime;
        }

        public long getRemainTime(BaseDownloadEntity entity) {
            // Returns -1 because no speed is measured while resuming.
            return UNKNOWN_REMAINING_TIME;
        }

        public double getAverageSpeed(BaseDownloadEntity entity) {
            long totalTime = getTotalTime(entity);
            if (totalTime == 0) {
                return 0d;
            }
            return entity.getDownloadedSize() / totalTime;
        }

        public void cancel(BaseDownloadEntity entity) {
            entity.setState(DownloadState.CANCELED);
        }

        public void resume(BaseDownloadEntity entity) {
            // Has no effect, since setState ignores a change to the state already held.
            entity.setState(DownloadState.RESUMING);
        }

        public void reload(BaseDownloadEntity entity) {
            entity.setState(DownloadState.NEW);
        }

        public boolean isComplete(BaseDownloadEntity entity) {
            return false;
        }

        public DownloadState getState(BaseDownloadEntity entity) {
            return DownloadState.RESUMING;
        }

        public void fireStateChanged(BaseDownloadEntity entity, DownloadState oldState) {
            entity.fireEntityResuming(oldState);
        }

        public void fireStateChanged(BaseDownloadEntity entity, DownloadState oldState, Exception exception) {
            fireStateChanged(entity, oldState);
        }

    }

}

package za.co.sb.core.client.components.download.entity;

import za.co.sb.core.client.components.download.DownloadTask;

/**
 * The base download entity contains all the basic attributes (state), and
 * related operations.
 *
 */
public interface DownloadEntity {

    /**
     * Get the download state.
     *
     * @return The download state object
     */
    public DownloadState getState();

    /**
     * Get the path of downloaded file.
     *
     * @return File path
     */
    public String getFilePath();

    /**
     * Get the download progress.
     *
     * @return The value of download progress
     */
    public double getProgress();

    /**
     * Is the downloading completed.
     *
     * @return If completed, return true. Otherwise the reverse.
     */
    public boolean isComplete();

    /**
     * Cancel the download task.
     */
    public void cancel();

    /**
     * Reload the download task.
     */
    public void reload();

    /**
     * Resume the canceled download task
     */
    public void resume();

    /**
     * Get the download average speed.
     *
     * @return The value of downloading average speed
     */
    public double getAverageSpeed();

    /**
     * Get the used time of downloading task (from start to the last pause or finish)
     *
     * @return Used time of downloading task
     */
    public long getDownloadingTime();

    /**
     * Get the remaining time to complete the downloading task.
     *
     * @return The remaining time to complete the task.
     */
    public long getRemainTime();

    /**
     * Get the total time of download entity.
     *
     * @return Sum value of the time used in downloading states
     */
    public long getTotalTime();

    /**
     * Get the total size of the file to be downloaded.
     *
     * @return The size of the file to be downloaded
     */
    public long getTotalSize();

    /**
     * Get current downloaded size.
     *
     * @return The value of currently downloaded size
     */
    public long getDownloadedSize();

    /**
     * Add a download state listen.
     *
     * @param listener Download state listener
     */
    public void addDownloadStateListen(DownloadStateListener listener);

    /**
     * Remove a download state listener.
     *
     * @param listener Download state listener
     */
    public void removeDownloadListener(DownloadStateListener listener);

    /**
     * Add a download progress listener.
     *
     * @param listener Download progress listener object
     */
    public void addDownloadProgressListener(DownloadProgressListener listener);

    /**
     * Remove a download progress listener.
     *
     * @param listener Download progress listener
     */
    public void removeDownloadProgressListener(DownloadProgressListener listener);

    /**
     * Get the wrapped downloading task.
     *
     * @return Downloading task
     */
    public DownloadTask getTask();
}

package za.co.sb.core.client.components.download;

import za.co.sb.core.client.components.download.entity.DownloadEntity;

/**
 * Special interface with some downloading manager data.
 */
public interface DownloadManagerInfo {

    /**
     * Returns last file path of the queue
     * @return last path
     */
    public String getLastPath();

    /**
     * Size of downloading queue.
     * @return queue size which will be processed
     */
    int getQueueSize();

    /**
     * Count of downloaded queue
     * @return downloaded count
     */
    int getDownloadedCount();

    /**
     * Count of failed downloads.
     *
     * @return failed count
     */
    int getFailedCount();

    /**
     * Information about entity which is downloading now.
     * @return downloading entity
     */
    DownloadEntity getDownloadingEntity();

    /**
     * Shows if manager is in-progress (contains tasks for downloading)
     *
     * @return <code>true</code> if manager is in progress, <code>false</code> otherwise
     */
    boolean isInProgress();
}

package za.co.sb.core.client.components.download;

import za.co.sb.core.client.components.download.entity.DownloadEntity;

/**
 * The interface which specifies downloading manager contract.
 */
public interface DownloadManager extends DownloadManagerInfo {

    /**
     * Adds task for downloading in declared queue.
     *
     * @param downloadTask task for downloading
     * @return downloading entity
     */
    DownloadEntity addTask(DownloadTask downloadTask);

    /**
     * Executes download task in current thread (synchronously) or throws first downloading exception.
     * @param downloadTask download task
     * @return download entity
     */
    DownloadEntity executeTask(DownloadTask downloadTask);

    /**
     * Removes task from declared queue.
     *
     * @param downloadTask task for downloading
     */
    void removeTask(DownloadTask downloadTask);

    /**
     * Stops downloading calls if some tasks in progress.
     */
    void stopDownloading();

    /**
     * Resume over downloading calls in case when it was stopped previously.
     */
    void resumeDownloading();

    /**
     * Adds download listener.
     * @param listener download listener
     */
    void addDownloadListener(DownloadListener listener);

    /**
     * Removes download listener.
     * @param listener download listener
     */
    void removeDownloadListener(DownloadListener listener);
}

package za.co.sb.core.client.components.download.entity;

/**
 * Download State.
 *
 */
public enum DownloadState {

    /**
     * The new download task.
     */
    NEW,

    /**
     * The download task waiting in download queue.
     */
    QUEUED,

    /**
     * Before downloading in progress.
     */
    INITIALIZING,

    /**
     * The download task is in progress.
     */
    DOWNLOADING,

    /**
     * The download task had been downloaded.
     */
    DOWNLOADED,

    /**
     * The download task have been canceled.
     */
    CANCELED,

    /**
     * The download task failed because of issue.
     */
    FAILED,

    /**
     * The download task is in resuming state.
     */
    RESUMING

}

package za.co.sb.core.client.components.download.entity;

/**
 * The downloading state listener.
 *
 */
public interface DownloadStateListener {

    /**
     * A new download entity was recreated.
     *
     * @param entity The download entity
     */
    void renewed(DownloadEntity entity, DownloadState fromState);

    /**
     * The download task entered the INITIALIZING state.
     *
     * @param entity The download entity
     */
    void initializing(DownloadEntity entity, DownloadState fromState);

    /**
     * The downloading task was queued.
     *
     * @param entity Transfer entity instance
     */
    void queued(DownloadEntity entity, DownloadState fromState);

    /**
     * A new downloading task started.
     *
     * @param entity The download entity
     */
    void downloading(DownloadEntity entity, DownloadState fromState);

    /**
     * The downloading task finished.
     *
     * @param entity The download entity
     */
    void downloaded(DownloadEntity entity, DownloadState fromState);

    /**
     * The downloading task had been canceled.
     *
     * @param entity The download entity
     */
    void canceled(DownloadEntity entity, DownloadState fromState);

    /**
     * The downloading task start resume state.
     *
     * @param entity The download entity.
     */
    void resuming(DownloadEntity entity, DownloadState fromState);

    /**
     * The downloading task was failed, can't be downloaded.
     *
     * @param entity The download entity
     */
    void failed(DownloadEntity entity, DownloadState fromState, Exception exception);
}

package za.co.sb.core.client.components.download.entity;

/**
 * Downloading progress listener
 *
 */
public interface DownloadProgressListener {

    /**
     * If progress changed, the method will be invoked immediately.
     *
     * @param entity      Download Entity
     * @param oldProgress Old progress
     */
    void progress(DownloadEntity entity, double oldProgress);

}

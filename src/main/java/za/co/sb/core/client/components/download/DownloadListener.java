package za.co.sb.core.client.components.download;

/**
 * Download listener interface for notifying client code about download changing states.
 */
public interface DownloadListener {

    /**
     * Notifies about downloading started.
     */
    void downloadStarted();

    /**
     * Notifies about downloading finished.
     */
    void downloadFinished();

    /**
     * Notifies about downloading stopped (but whole downloading process isn't finished, e.g. some of files downloaded)
     */
    void downloadStopped();
}

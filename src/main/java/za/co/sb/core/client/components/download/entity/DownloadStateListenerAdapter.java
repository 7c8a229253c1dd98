/*
 * Implements every DownloadStateListener callback with an empty body, so a subclass overrides only
 * the events it needs and ignores the rest.
 */
package za.co.sb.core.client.components.download.entity;

/**
 * Adapter class for normal download state listener.
 *
 */
public class DownloadStateListenerAdapter implements DownloadStateListener {

    /**
     * Called when an entity returns to NEW, after its start time, progress time and progress have
     * been reset.
     */
    @Override
    public void renewed(DownloadEntity entity, DownloadState fromState) {

    }

    @Override
    public void initializing(DownloadEntity entity, DownloadState fromState) {

    }

    @Override
    public void queued(DownloadEntity entity, DownloadState fromState) {

    }

    @Override
    public void downloading(DownloadEntity entity, DownloadState fromState) {

    }

    @Override
    public void downloaded(DownloadEntity entity, DownloadState fromState) {

    }

    @Override
    public void canceled(DownloadEntity entity, DownloadState fromState) {

    }

    /**
     * The exception can be null when FAILED is reached through setState rather than setFailed.
     */
    @Override
    public void failed(DownloadEntity entity, DownloadState fromState, Exception exception) {

    }

    @Override
    public void resuming(DownloadEntity entity, DownloadState fromState) {

    }

}

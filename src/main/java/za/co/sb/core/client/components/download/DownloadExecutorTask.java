/*
 * Performs one download for an entity, moving it through INITIALIZING, DOWNLOADING and DOWNLOADED.
 * It asks the task's model for a data stream, saves the raw bytes to a temporary file named by
 * adding the ".nbol" suffix to the target path, then gunzips that file into the target path. The
 * executor's cancel and failure hooks set the entity to CANCELED or failed. finished closes
 * whichever pair of streams the fields hold at that moment. compareTo makes a higher-priority task
 * sort first.
 */
package za.co.sb.core.client.components.download;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;

import za.co.sb.core.client.components.download.entity.BaseDownloadEntity;
import za.co.sb.core.client.components.download.entity.DownloadState;
import za.co.sb.core.client.components.executor.AbstractExecutorTask;
import za.co.sb.core.client.components.executor.Executor;
import za.co.sb.core.datamodel.DownloadingData;
import za.co.sb.core.to.StreamedTO;

/**
 * Implementation of Executor Task interface for downloading facility.
 */
public class DownloadExecutorTask extends AbstractExecutorTask implements Comparable<DownloadExecutorTask> {
    private static final Logger LOG = Logger.getLogger(DownloadExecutorTask.class.getName());
    private static final int BUFFER_SIZE = 8192;
    /**
     * Each downloaded chunk counts as 90% of its length, so progress stays short of the total
     * until decompression ends.
     */
    private static final double CORRECTION_FOR_DECOMPRESSION = 0.9;
    private static final String NBOL_EXTENSION = ".nbol";

    private BaseDownloadEntity entity;
    /**
     * Kept in fields rather than locals so that finished can close the streams of the phase in
     * progress.
     */
    private InputStream inputDataStream = null;
    private OutputStream outputFileStream = null;

    /**
     * Creates executor task for specified download entity details
     * @param entity current downloading entity
     */
    public DownloadExecutorTask(BaseDownloadEntity entity) {
        if (entity == null) {
            throw new IllegalArgumentException("Download entity can't be null");
        }
        this.entity = entity;
    }

    @Override
    protected void executeTask(Executor executor) throws Exception {
        entity.setState(DownloadState.INITIALIZING);

        DownloadTask task = entity.getTask();
        // The entity's current downloaded size is passed to the model together with the transfer
        // object.
        DownloadingData downloadingData = task.getModel().download(new StreamedTO(
                entity.getDownloadedSize(), task.getTransferObject()));

        // A negative size means the server reported a failure; the exception leaves executeTask
        // before any file is created.
        if (downloadingData.getSize() < 0) {
            throw new IllegalArgumentException("Downloading was failed on server side");
        }
        entity.setTotalSize(downloadingData.getSize());
        
        File nBolFile = new File(entity.getFilePath() + NBOL_EXTENSION);
        inputDataStream = downloadingData.getDataStream();
        outputFileStream = new BufferedOutputStream(new FileOutputStream(nBolFile));

        entity.setState(DownloadState.DOWNLOADING);
        download(inputDataStream, outputFileStream);
        // Closes the download streams before the fields are reassigned to the decompression pair.
        finished();

        // The temporary file is read as gzip data; content that is not gzip makes this stream
        // throw IOException.
        inputDataStream = new GZIPInputStream(new FileInputStream(nBolFile));
        outputFileStream = new BufferedOutputStream(new FileOutputStream(new File(entity.getFilePath())));
        decompress(inputDataStream, outputFileStream);
        finished();
        // Reached only when both phases have completed without an exception.
        nBolFile.delete();

        entity.setState(DownloadState.DOWNLOADED);
    }

    private void close(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Exception during closing output file", e);
        }
    }

    private void download(InputStream iStream, OutputStream oStream) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int length = 0;
        // The loop stops when read returns -1 at end of stream, and also if it ever returns 0.
        while ((length = iStream.read(buffer)) > 0) {
            oStream.write(buffer, 0, length);
            // For example, a full 8192-byte read adds (long)(8192 * 0.9) = 7372 to the downloaded
            // size.
            entity.setDownloadedSize(
                entity.getDownloadedSize() + (long)(length * CORRECTION_FOR_DECOMPRESSION));
        }
    }

    private void decompress(InputStream iStream, OutputStream oStream) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int length = 0;
        while ((length = iStream.read(buffer)) > 0) {
            oStream.write(buffer, 0, length);
        }
        // Set to the total only after the whole file is decompressed, so progress reads complete
        // just before DOWNLOADED is set.
        entity.setDownloadedSize(entity.getTotalSize());
    }

    @Override
    public void canceled() {
        LOG.log(Level.FINE, "Downloading was canceled [" + entity.getFilePath() + "]");
        // BaseDownloadManager's listener counts CANCELED as a failure.
        entity.setState(DownloadState.CANCELED);
    }

    @Override
    public void failed(Exception exception) {
        LOG.log(Level.WARNING, "Exception during downloading occured", exception);
        entity.setFailed(exception);
    }

    @Override
    public void finished() {
        close(inputDataStream);
        close(outputFileStream);
    }

    /**
     * BaseDownloadManager queues these tasks in a PriorityQueue, which takes the least first: the
     * task of higher priority counts as the lesser, so it is downloaded first.
     */
    @Override
    public int compareTo(DownloadExecutorTask other) {
        return other.entity.getTask().compareTo(entity.getTask());
    }
}
